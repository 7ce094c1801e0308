package standin.server;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of fuel cards, their recharges and the payment of any order.
 */
final class FuelRoutes {

    private FuelRoutes() {
    }

    static void register(Routes r, final Store store) {
    }
}
