package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands for the maker's servers (the stats server and the latest-version record), which cannot
 * be had here: a small working replacement on 127.0.0.1 that answers the app's
 * stat_server_base_url. Each stat it receives (stat/login, stat/active, stat/refer) is printed
 * and kept as "path params", e.g. "stat/refer refer=utm_source=mail"; GET update/latest answers
 * with the version record read from a JSON file (update-latest.json beside this file), and
 * GET update/&lt;name&gt; with the file of that name beside it (the update that the record names).
 * Not part of the app: tests start it in their JVM; by hand:
 * java stubs/server/MakerServer.java [port, default 8765] [version file]
 */
public final class MakerServer implements HttpHandler {
    private final HttpServer http;
    private final File versionFile;
    private final List<String> stats = new CopyOnWriteArrayList<String>();

    private MakerServer(HttpServer http, File versionFile) {
        this.http = http;
        this.versionFile = versionFile;
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes a free one.
     */
    public static MakerServer start(int port, File versionFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        MakerServer server = new MakerServer(http, versionFile);
        http.createContext("/", server);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * The stats received so far, in order.
     */
    public List<String> getStats() {
        return stats;
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        // A file of the update folder, by its name alone, so no path leaves the folder.
        File served = new File(versionFile.getParentFile(), new File(path).getName());
        if (path.startsWith("stat/")) {
            String params = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0) {
                params = new String(body, "UTF-8");
            }
            String stat = params == null ? path : path + " " + URLDecoder.decode(params, "UTF-8");
            stats.add(stat);
            System.out.println("MakerServer: " + stat);
            reply(exchange, 200, "ok".getBytes("UTF-8"));
        } else if (path.equals("update/latest") && versionFile.isFile()) {
            reply(exchange, 200, Files.readAllBytes(versionFile.toPath()));
        } else if (path.startsWith("update/") && served.isFile()) {
            reply(exchange, 200, Files.readAllBytes(served.toPath()));
        } else {
            reply(exchange, 404, new byte[0]);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File versionFile = args.length > 1 ? new File(args[1]) : new File("stubs/server/update-latest.json");
        MakerServer server = start(port, versionFile);
        System.out.println("MakerServer on http://127.0.0.1:" + server.getPort() + "/ (version record: "
                + versionFile + ")");
    }
}
