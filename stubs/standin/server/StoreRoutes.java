package standin.server;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of stores (the mall list, filters, store map, store services and reviews).
 */
final class StoreRoutes {

    private StoreRoutes() {
    }

    static void register(Routes r, final Store store) {
    }
}
