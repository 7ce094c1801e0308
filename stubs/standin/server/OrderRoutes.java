package standin.server;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of cart, orders, coupons, addresses and reviews.
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(Routes r, final Store store) {
    }
}
