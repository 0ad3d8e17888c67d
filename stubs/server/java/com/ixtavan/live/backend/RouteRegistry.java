// Stand-in for the app's backend (no such server can be had here): the one place routes are registered.
package com.ixtavan.live.backend;

/** Each part of the API is one routes class; a new part adds one line here. */
public final class RouteRegistry {

    /** One part of the API: registers its paths. */
    public interface Routes {
        void register(Router router);
    }

    private RouteRegistry() {
    }

    public static Router build() {
        Router router = new Router();
        new StartRoutes().register(router);
        new PlaybackRoutes().register(router);
        new CloudRoutes().register(router);
        new AccountRoutes().register(router);
        new HomeRoutes().register(router);
        new TransportRoutes().register(router);
        new CourseRoutes().register(router);
        return router;
    }
}
