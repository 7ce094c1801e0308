package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: the table of paths it
 * answers. Each entry is a method, a path pattern relative to the server root without a leading
 * "/" (the way IWebService writes its paths), where "{name}" stands for one path segment, and the
 * handler that answers it. When several patterns fit, the one with the most literal segments wins,
 * so "api/users/current" is taken before "api/users/{id}".
 */
final class Routes {

    /** Answers one request; the returned value is sent as JSON with status 200 (or as bytes, see Raw). */
    interface Handler {
        Object handle(Req req) throws ApiError;
    }

    /** A non-JSON answer, such as an uploaded image. */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A found route and the values of its "{name}" segments. */
    static final class Match {
        final Handler handler;
        final Map<String, String> params;

        Match(Handler handler, Map<String, String> params) {
            this.handler = handler;
            this.params = params;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/", -1);
            this.handler = handler;
        }

        /** Number of literal segments when the path fits, otherwise -1. */
        int fit(String[] path, Map<String, String> params) {
            if (path.length != segments.length) {
                return -1;
            }
            int literals = 0;
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (s.equals(path[i])) {
                    literals++;
                } else {
                    return -1;
                }
            }
            return literals;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** The best route for this method and path, or null. */
    Match find(String method, String path) {
        String[] segs = path.split("/", -1);
        Match best = null;
        int bestScore = -1;
        for (Route r : routes) {
            if (!r.method.equals(method)) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            int score = r.fit(segs, params);
            if (score > bestScore) {
                bestScore = score;
                best = new Match(r.handler, params);
            }
        }
        return best;
    }

    /** True when some route fits the path with another method. */
    boolean knowsPath(String path) {
        String[] segs = path.split("/", -1);
        for (Route r : routes) {
            if (r.fit(segs, new HashMap<String, String>()) >= 0) {
                return true;
            }
        }
        return false;
    }
}
