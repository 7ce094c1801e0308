package standin.server;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of vehicles, packages and services.
 */
final class VehicleRoutes {

    private VehicleRoutes() {
    }

    static void register(Routes r, final Store store) {
    }
}
