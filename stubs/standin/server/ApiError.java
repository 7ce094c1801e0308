package standin.server;

import com.google.gson.JsonObject;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: an error answer. It is sent
 * with a non-2xx status and the body {code, message, timestamp} that the app's ErrorBean and Status
 * read; code is a number in a string, since ModelJsonResultRequest parses it with parseInt.
 * Business errors use 400 (or 401/403), never 404/500, which the app turns into a generic text.
 */
final class ApiError extends Exception {

    private static final long serialVersionUID = 1L;

    final int status;
    final String code;

    ApiError(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    /** A refused request (bad input, wrong code or password...). */
    static ApiError bad(String message) {
        return new ApiError(400, "400", message);
    }

    /** No user for this request; the message holds "token", which sends the app to its log-in screen. */
    static ApiError token(String message) {
        return new ApiError(401, "401", message);
    }

    /** A user asking for another user's things. */
    static ApiError forbidden(String message) {
        return new ApiError(403, "403", message);
    }

    JsonObject envelope() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", getMessage());
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return o;
    }
}
