// Replacement for the maker's API, market and business servers, which can't be had here. It
// listens where the business URL (a setting) points, prints every request it gets (path and
// parameters) and answers 200; at the business URL's path it answers the ad config JSON from the
// file it was started with.
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReplacementServer {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The status of every answer; a test may set another. */
    public volatile int status = 200;

    private final HttpServer server;
    private final String businessPath;
    private final byte[] config;

    public ReplacementServer(String businessUrl, File configFile) throws IOException {
        URI uri = URI.create(businessUrl);
        businessPath = uri.getPath();
        config = Files.readAllBytes(configFile.toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String line = exchange.getRequestURI().getPath() + " " + URLDecoder.decode(body, StandardCharsets.UTF_8);
        System.out.println("[server] " + line);
        requests.add(line);
        byte[] answer = exchange.getRequestURI().getPath().equals(businessPath) ? config : "{}".getBytes();
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs it alone: arguments are the business URL and the ad config file. */
    public static void main(String[] args) throws IOException {
        new ReplacementServer(args[0], new File(args[1]));
    }
}
