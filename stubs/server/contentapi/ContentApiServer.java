// Stand-in for the app's content API (host api.example), reached through the JVM's http proxy
// setting: GET /api/aplicacions/{app}.json answers the file {app}.json of a data folder, 404 when
// there is none. Runs by itself: java stubs/server/contentapi/ContentApiServer.java stubs/server/data 18641
package contentapi;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds only the loopback address and handles every path in one context: non-GET requests,
 * unmatched paths and missing files get a bodiless 404, and matching files are sent byte for byte
 * as JSON.
 */
public class ContentApiServer {
    private static final Pattern PATH = Pattern.compile("/api/aplicacions/([\\w-]+)\\.json");

    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // through a proxy the request line holds the absolute URI; its path is what counts
            Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
            File file = matcher.matches() ? new File(dataDir, matcher.group(1) + ".json") : null;
            if (!"GET".equals(exchange.getRequestMethod()) || file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18641;
        start(port, new File(args.length > 0 ? args[0] : "stubs/server/data"));
        System.out.println("Content API stand-in on 127.0.0.1:" + port);
    }
}
