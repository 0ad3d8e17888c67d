// Stand-in for the app's backend (no such server can be had here): the one place routes are registered.
package com.ixtavan.live.backend;

import com.ixtavan.live.liveserver.LiveRoutes;
import com.ixtavan.live.liveserver.LiveStandIn;

/** Each part of the API is one routes class; a new part adds one line here. */
public final class RouteRegistry {

    /** One part of the API: registers its paths. */
    public interface Routes {
        void register(Router router);
    }

    private RouteRegistry() {
    }

    /** The backend's routes, with the live-class server's HTTP calls answered by live. */
    public static Router build(LiveStandIn live) {
        Router router = new Router();
        new StartRoutes().register(router);
        new PlaybackRoutes().register(router);
        new CloudRoutes().register(router);
        new AccountRoutes().register(router);
        new HomeRoutes().register(router);
        new TransportRoutes().register(router);
        new CourseRoutes().register(router);
        new LiveRoutes(live).register(router);
        return router;
    }
}
