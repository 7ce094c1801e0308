package standin.server;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of car insurance.
 */
final class InsuranceRoutes {

    private InsuranceRoutes() {
    }

    static void register(Routes r, final Store store) {
    }
}
