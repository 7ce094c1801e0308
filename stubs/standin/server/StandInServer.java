package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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
 * <p>Other hosts: the app also names absolute URLs on other hosts (IWebService.BASE_URL_C_CLIENT
 * on weixin.carservice.example, the premiums host in CommonHandlerNew, the OCR host netocr.com in
 * OKHttpUtil). They reach this same server, on the same table of paths, through settings of the
 * run: when the JVM has a hosts file (system property jdk.net.hosts.file, set by surefire's
 * argLine in pom.xml), start also listens with TLS on port 443 and plainly on port 80 of a
 * loopback address of its own (127.x.y.z, from the process id, so that runs side by side do not
 * meet) and writes the hosts file mapping those names to it. The certificate is in
 * standin-keys.p12 beside this file (standin.keystore; password "standin"); the run trusts it
 * through javax.net.ssl.trustStore=standin-trust.p12 (both made with keytool for these names,
 * valid for 100 years). Without a hosts file, or without the right to bind ports 80 and 443
 * (the log says so), only the first server runs.
 *
 * <p>New groups of paths register into the same table in {@link #routes(Store)}.
 */
public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The hosts besides BASE_URL's that the app's code names. */
    static final String[] OTHER_HOSTS = {"weixin.carservice.example", "premiums.service.example", "netocr.com"};

    private static HttpServer server;
    private static HttpsServer tlsServer;
    private static HttpServer port80Server;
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
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        if (hostsFile != null) {
            try {
                startOtherHosts(hostsFile);
            } catch (IOException e) {
                // Ports 80 and 443 need the right to bind them; BASE_URL's paths work without.
                System.out.println("Stand-in server does not answer " + String.join(" ", OTHER_HOSTS) + ": " + e);
                stopOtherHosts();
            }
        }
        return bound;
    }

    /**
     * Listens on 443 (TLS) and 80 of this process's own loopback address and maps OTHER_HOSTS to
     * it in the hosts file, so that the app's absolute URLs on those hosts reach this server.
     */
    private static void startOtherHosts(String hostsFile) throws IOException {
        InetAddress address = ownLoopbackAddress();
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            char[] password = "standin".toCharArray();
            try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("standin.keystore",
                    "stubs/standin/server/standin-keys.p12")))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            tlsServer = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException("stand-in TLS setup failed: " + e, e);
        }
        tlsServer.createContext("/", StandInServer::handle);
        tlsServer.start();
        port80Server = HttpServer.create(new InetSocketAddress(address, 80), 0);
        port80Server.createContext("/", StandInServer::handle);
        port80Server.start();
        StringBuilder names = new StringBuilder();
        for (String host : OTHER_HOSTS) {
            names.append(' ').append(host);
        }
        Files.write(Paths.get(hostsFile), ("127.0.0.1 localhost\n" + address.getHostAddress() + names + "\n")
                .getBytes(StandardCharsets.UTF_8));
        System.out.println("Stand-in server also answers" + names + " at " + address.getHostAddress()
                + " (https 443, http 80), mapped in " + hostsFile);
    }

    /** 127.x.y.z from the process id: one address per running JVM, the same for all its starts. */
    private static InetAddress ownLoopbackAddress() throws IOException {
        String name = ManagementFactory.getRuntimeMXBean().getName();
        int pid = Integer.parseInt(name.substring(0, name.indexOf('@')));
        return InetAddress.getByAddress(new byte[] {127, (byte) (1 + ((pid >> 16) & 0x7f)),
                (byte) (pid >> 8), (byte) pid});
    }

    /** Stops the server if it runs; what it kept is dropped. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            store = null;
            routes = null;
        }
        stopOtherHosts();
    }

    private static void stopOtherHosts() {
        if (tlsServer != null) {
            tlsServer.stop(0);
            tlsServer = null;
        }
        if (port80Server != null) {
            port80Server.stop(0);
            port80Server = null;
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
