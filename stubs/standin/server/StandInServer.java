package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the shop's server, for runs and tests on this machine. A small HTTP server on
 * 127.0.0.1 that answers the paths the app's jobs call (IWebService.BASE_URL + path), keeping
 * what it is told in memory ({@link Store}, started from seed.json beside this file).
 *
 * <p>Answers: status 200 with a bare JSON body on success (the app's OkHttp callbacks take only
 * 200); on an error a 4xx status with {code, message, timestamp} ({@link ApiError}). A path that
 * needs a user reads the "token" header.
 *
 * <p>Start in-process with {@link #start(int)} and {@link #stop()}, or from the command line,
 * with the port from the system property standin.port (default 8090) and the seed file from
 * standin.seed (default stubs/standin/server/seed.json in the working directory):
 * {@code java -cp <classes>:<gson.jar> -Dstandin.port=8090 standin.server.StandInServer}.
 * SMS codes are written to standard output as "SMS to <mobile>: <code>".
 *
 * <p>New groups of paths register into the same table in {@link #routes(Store)}.
 */
public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static Routes routes;
    private static Store store;

    private StandInServer() {
    }

    /**
     * Starts the server on 127.0.0.1 at this port (0 picks a free one) with fresh data from the
     * seed file, stopping a running one first. Returns the port it listens on.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        store = Store.load();
        routes = routes(store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // One dispatcher thread answers every request in turn, so the store needs no locks.
        server.createContext("/", StandInServer::handle);
        server.start();
        int bound = server.getAddress().getPort();
        System.out.println("Stand-in server listening on http://127.0.0.1:" + bound + "/");
        return bound;
    }

    /** Stops the server if it runs; what it kept is dropped. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            store = null;
            routes = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("standin.port", 8090));
    }

    /** The table of all paths served. */
    private static Routes routes(Store store) {
        Routes r = new Routes();
        AccountRoutes.register(r, store);
        HomeRoutes.register(r, store);
        StoreRoutes.register(r, store);
        CommodityRoutes.register(r, store);
        OrderRoutes.register(r, store);
        WalletRoutes.register(r, store);
        VehicleRoutes.register(r, store);
        InsuranceRoutes.register(r, store);
        FuelRoutes.register(r, store);
        DeviceRoutes.register(r, store);
        return r;
    }

    private static void handle(HttpExchange ex) {
        String method = ex.getRequestMethod();
        // The app joins a base ending in "/" to relative paths; some constants end in a space
        // (which OkHttp trims) or start with "/", so both ends are tidied.
        String path = ex.getRequestURI().getPath().trim().replaceFirst("^/+", "");
        int status;
        try {
            Routes.Match m = routes.find(method, path);
            if (m == null) {
                throw routes.knowsPath(path)
                        ? new ApiError(405, "405", "不支持的请求方法: " + method + " " + path)
                        : new ApiError(404, "404", "没有这个接口: " + path);
            }
            Object result = m.handler.handle(new Req(ex, path, m.params));
            status = 200;
            if (result instanceof Routes.Raw) {
                Routes.Raw raw = (Routes.Raw) result;
                send(ex, status, raw.contentType, raw.bytes);
            } else {
                send(ex, status, GSON.toJson(result == null ? new Object() : result));
            }
        } catch (ApiError e) {
            status = e.status;
            send(ex, status, GSON.toJson(e.envelope()));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            send(ex, status, GSON.toJson(new ApiError(500, "500", "stand-in error: " + e).envelope()));
        } finally {
            ex.close();
        }
        System.out.println("[stand-in] " + method + " /" + path + " -> " + status);
    }

    private static void send(HttpExchange ex, int status, String json) {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) {
        try {
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (IOException e) {
            System.out.println("[stand-in] could not answer: " + e);
        }
    }
}
