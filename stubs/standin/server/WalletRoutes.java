package standin.server;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of the Mine tab figures, points, wallet, top-ups, bank cards and withdrawals.
 */
final class WalletRoutes {

    private WalletRoutes() {
    }

    static void register(Routes r, final Store store) {
    }
}
