package standin.server;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of home page, cities and search.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(Routes r, final Store store) {
    }
}
