/*
 * Builds function-reference objects that either carry no receiver or carry an explicit one, and
 * passes arity, owner class, name, signature and flags on to FunctionReferenceBase.
 */
package com.baijiayun.videoplayer;

public class AdaptedFunctionReference extends FunctionReferenceBase {

    public AdaptedFunctionReference(
        int arity, CallableReference callableReference, String name, String signature) {
        // The owner comes from casting the given reference to KClassHolder, so any other type
        // throws ClassCastException; flags is 0 for a FunctionReferenceMarker and 1 otherwise.
        super(
            arity,
            NoReceiver.NO_RECEIVER,
            ((KClassHolder) callableReference).getJavaClass(),
            name,
            signature,
            callableReference instanceof FunctionReferenceMarker ? 0 : 1);
    }

    @SinceVersion(version = "1.4")
    public AdaptedFunctionReference(
        int arity, Class owner, String name, String signature, int flags) {
        super(arity, NoReceiver.NO_RECEIVER, owner, name, signature, flags);
    }

    @SinceVersion(version = "1.4")
    public AdaptedFunctionReference(
        int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
