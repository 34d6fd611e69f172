// Stand-in for the app's backend server (the pack.php API and the sticker images it names): a small HTTP server on
// 127.0.0.1 for runs and tests. It serves stubs/backend/packs.json and stubs/backend/images/, read from the working
// directory (the project folder).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {

    // The header and token the app sends with every API call (app.network.AuthHeaderInterceptor).
    private static final String AUTH_HEADER = "Auth-Token";
    private static final String AUTH_TOKEN = "YOUR_AUTH_TOKEN";
    // Written in packs.json where the server's own base URL goes.
    private static final String BASE_PLACEHOLDER = "{base}";

    private static final File DATA_DIR = new File("stubs/backend");

    private final HttpServer server;
    private final AtomicInteger packRequests = new AtomicInteger();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    // Starts a server on a free port of 127.0.0.1.
    public static BackendServer start() throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final BackendServer backend = new BackendServer(httpServer);
        httpServer.createContext("/api/pack.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                backend.servePacks(exchange);
            }
        });
        httpServer.createContext("/api/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveImage(exchange);
            }
        });
        httpServer.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    // How many pack.php requests came in, answered or refused.
    public int requestCount() {
        return packRequests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void servePacks(HttpExchange exchange) throws IOException {
        packRequests.incrementAndGet();
        if (!AUTH_TOKEN.equals(exchange.getRequestHeaders().getFirst(AUTH_HEADER))) {
            send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = new String(Files.readAllBytes(new File(DATA_DIR, "packs.json").toPath()), StandardCharsets.UTF_8);
        send(exchange, 200, "application/json; charset=utf-8",
                json.replace(BASE_PLACEHOLDER, baseUrl()).getBytes(StandardCharsets.UTF_8));
    }

    private static void serveImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/images/".length());
        File image = new File(new File(DATA_DIR, "images"), name);
        if (!image.isFile()) {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
