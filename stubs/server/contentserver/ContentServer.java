// Stand-in for the app's content server (not to be had here), run in-process for the tests and the start.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The content server: a static host for each site's data files
 * (<site>/dati<N>.json, <site>/fidelity.json) and images, served from the folder stubs/data, plus
 * the loyalty-code confirmation (POST confermaCodiceFidelity with codCus, prgFid, codFid), which is
 * recorded and shown in the fidelity.json served next. Runs in-process on 127.0.0.1 and points the
 * app at itself through the system properties that the app reads its addresses from.
 */
public class ContentServer {

    /** The server root that the app uses when no setting points it elsewhere. */
    static final String DEFAULT_ROOT = "https://catalog.example/";

    private final HttpServer server;
    private final Path root;
    /** Each confirmation received, as its form fields. */
    public final List<Map<String, String>> confirmations = new ArrayList<>();

    public ContentServer(Path root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the project's sample data and points the app at it. */
    public static ContentServer start() throws IOException {
        ContentServer contentServer = new ContentServer(Paths.get("stubs", "data"));
        contentServer.server.start();
        System.setProperty("catalog.server", contentServer.url());
        System.setProperty("catalog.fidelity", contentServer.url() + "confermaCodiceFidelity");
        return contentServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/confermaCodiceFidelity")) {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (confirmations) {
                confirmations.add(form);
            }
            send(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path file = root.resolve(path.substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(exchange, 404, new byte[0]);
            return;
        }
        byte[] body = Files.readAllBytes(file);
        if (file.getFileName().toString().endsWith(".json")) {
            // The data name files on the content server by the app's default address: serve them from here.
            String json = new String(body, StandardCharsets.UTF_8).replace(DEFAULT_ROOT, url());
            if (file.getFileName().toString().equals("fidelity.json")) json = withConfirmations(json);
            body = json.getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, body);
    }

    /** A confirmed card is served with status "C" (confirmed) from then on. */
    private String withConfirmations(String json) {
        synchronized (confirmations) {
            for (Map<String, String> form : confirmations) {
                String card = "\"fidelityCode\": " + form.get("codFid") + ",";
                int at = json.indexOf(card);
                if (at >= 0) {
                    int statusAt = json.indexOf("\"status\": \"", at) + 11;
                    json = json.substring(0, statusAt) + "C" + json.substring(statusAt + 1);
                }
            }
        }
        return json;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
