package standin.server;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of goods (mall home, categories, shelves, commodity detail).
 */
final class CommodityRoutes {

    private CommodityRoutes() {
    }

    static void register(Routes r, final Store store) {
    }
}
