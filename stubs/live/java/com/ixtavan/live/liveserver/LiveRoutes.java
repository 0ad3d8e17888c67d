// Stand-in for the live-class server (no such server can be had here): its HTTP calls on the app's backend stand-in.
package com.ixtavan.live.liveserver;

import com.ixtavan.live.backend.ApiException;
import com.ixtavan.live.backend.RouteRegistry;
import com.ixtavan.live.backend.Router;

/**
 * Registers the live-class server's HTTP calls (LiveStandIn.HTTP_PATHS: the enter-room calls and a
 * live show's calls) on the backend stand-in's router, answered by a running LiveStandIn, for an
 * app whose one host setting points every URL at the backend.
 */
public final class LiveRoutes implements RouteRegistry.Routes {

    private final LiveStandIn live;

    public LiveRoutes(LiveStandIn live) {
        this.live = live;
    }

    @Override
    public void register(Router router) {
        for (String path : LiveStandIn.HTTP_PATHS) {
            router.addUnsigned(path, request -> {
                try {
                    return live.answer(path, request.params());
                } catch (LiveError e) {
                    throw new ApiException(e.code, e.getMessage());
                }
            });
        }
    }
}
