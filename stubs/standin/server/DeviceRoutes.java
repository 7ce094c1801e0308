package standin.server;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the paths of devices (positions, tracks, remote photos and videos).
 */
final class DeviceRoutes {

    private DeviceRoutes() {
    }

    static void register(Routes r, final Store store) {
    }
}
