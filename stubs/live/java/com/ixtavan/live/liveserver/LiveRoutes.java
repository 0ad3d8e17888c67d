// Stand-in for the live-class server (no such server can be had here): its HTTP calls on the app's backend stand-in.
package com.ixtavan.live.liveserver;

import com.ixtavan.live.backend.ApiException;
import com.ixtavan.live.backend.RouteRegistry;
import com.ixtavan.live.backend.Router;

/**
 * Registers appapi/room/enter, appapi/room/quickenter and appapi/room/getAsCameraUrl on the backend stand-in's router, answered
 * by a running LiveStandIn, for an app whose one host setting points every URL at the backend.
 */
public final class LiveRoutes implements RouteRegistry.Routes {

    private final LiveStandIn live;

    public LiveRoutes(LiveStandIn live) {
        this.live = live;
    }

    @Override
    public void register(Router router) {
        router.addUnsigned("appapi/room/enter", request -> {
            try {
                return live.enter(request.params());
            } catch (LiveError e) {
                throw new ApiException(e.code, e.getMessage());
            }
        });
        router.addUnsigned("appapi/room/quickenter", request -> {
            try {
                return live.quickEnter(request.params());
            } catch (LiveError e) {
                throw new ApiException(e.code, e.getMessage());
            }
        });
        router.addUnsigned("appapi/room/getAsCameraUrl", request -> {
            try {
                return live.asCameraUrl(request.params());
            } catch (LiveError e) {
                throw new ApiException(e.code, e.getMessage());
            }
        });
    }
}
