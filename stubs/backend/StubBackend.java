// Stand-in for the app's own backend, which can't be had here. It answers the three calls of
// network.ApiService: POST /check always refuses (status 0 with a message), and GET
// /courses/{id}/media and /courses/{id}/documents answer from the JSON data file beside it
// (courses.json), 404 for a course id it has no data for.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class StubBackend {
    static final String REFUSAL = "{\"msg\":{\"status\":0,\"message\":\"This device is not registered for the app.\"}}";

    /** Starts on this machine's port (0 for a free one) with the course data of the given file. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        JsonObject courses = new JsonParser().parse(
                new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/check", exchange -> answer(exchange, 200, REFUSAL));
        server.createContext("/courses/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            JsonObject course = path.length == 4 ? courses.getAsJsonObject(path[2]) : null;
            JsonElement part = course == null ? null : course.get(path[3]);
            if (part == null) {
                answer(exchange, 404, "{}");
            } else {
                answer(exchange, 200, new Gson().toJson(part));
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: the port (8080 by default) and the data file (stubs/backend/courses.json). */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/backend/courses.json");
        System.out.println("Stub backend on http://localhost:" + server.getAddress().getPort() + "/");
    }
}
