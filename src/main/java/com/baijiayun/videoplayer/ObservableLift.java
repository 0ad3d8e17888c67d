package com.baijiayun.videoplayer;

/**
 * Applies an operator function to the downstream Observer and subscribes the
 * Observer it returns to the upstream source.
 * @param <R> the output value type
 * @param <T> the upstream value type
 */
public final class ObservableLift<R, T> extends SourceWrapper<T, R> {

    public final Operator<? extends R, ? super T> operator;

    /**
     * @param source the upstream ObservableSource to transform
     * @param operator the operator function to turn a child Observer into the parent's Observer
     */
    public ObservableLift(ObservableSource<T> source, Operator<? extends R, ? super T> operator) {
        super(source);
        this.operator = operator;
    }

    @Override
    public void subscribeActual(Observer<? super R> t) {
        Observer<? super T> st;
        try {
            st = ObjectHelper.requireNonNull(operator.apply(t), "Operator " + operator + " returned a null Observer");
        } catch (NullPointerException e) { // NOPMD
            throw e;
        } catch (Throwable e) {
            // Runs before reporting, so anything it rethrows is neither reported nor wrapped.
            Exceptions.throwIfFatal(e);
            // report the failure, then rethrow it wrapped in a NullPointerException
            RxErrorHandler.onError(e);

            // subscribe may only throw NullPointerException here, so the real failure travels as
            // its cause.
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        // The upstream is subscribed only after the operator returned a non-null Observer.
        source.subscribe(st);
    }
}
