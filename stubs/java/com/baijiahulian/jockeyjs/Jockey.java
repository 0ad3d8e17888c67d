/*
 * Stand-in for the Jockey bridge of the vendor's JockeyJS fork (com.baijiahulian.jockeyjs), which
 * no registry serves: only the type that JockeyHandlerWrapper hands to a handler; the project calls
 * none of its members.
 */
package com.baijiahulian.jockeyjs;

public interface Jockey {
}
