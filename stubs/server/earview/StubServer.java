// Stand-in for the app's catalog, version and report server (the hosts the code names are never contacted).
package earview;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Serves the files under a folder (GET /earview/catalog.json, /earview/version.json) and saves each POST /earview/report body
 * under root/reports/. The app reaches it through the system property earview.server.
 * Run: java stubs/server/earview/StubServer.java stubs/www 8765
 */
public final class StubServer {
    public final HttpServer server;
    public final Path root;

    private StubServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    public static StubServer start(Path root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(server, root.toAbsolutePath().normalize());
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/earview/report")) {
                Path reports = Files.createDirectories(root.resolve("reports"));
                try (InputStream body = exchange.getRequestBody()) {
                    Files.copy(body, reports.resolve("report-" + System.nanoTime() + ".log"));
                }
                send(exchange, 200, "saved".getBytes());
                return;
            }
            Path file = root.resolve(path.substring(1)).normalize();
            if (!"GET".equals(exchange.getRequestMethod()) || !file.startsWith(root) || !Files.isRegularFile(file)) {
                send(exchange, 404, "not found".getBytes());
                return;
            }
            send(exchange, 200, Files.readAllBytes(file));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(Path.of(args.length > 0 ? args[0] : "stubs/www"), args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("Stub server on http://127.0.0.1:" + stub.port() + " serving " + stub.root);
    }
}
