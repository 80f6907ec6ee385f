/*
 * Stand-in for the ad network's server (not its real code), on loopback. It answers ads and news
 * from data.json beside it, serves ad.png for every image, and records each request it gets (a
 * line on stdout and in received). Alone: mvn -q compile exec:java -Dexec.mainClass=adnetwork.AdServer
 */
package adnetwork;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServer implements HttpHandler {

    public static final Path dir = Paths.get("stubs", "adnetwork");
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    public final JsonObject data;
    public final HttpServer server;

    public AdServer(int port) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    // The address that ApiConfig.host takes.
    public String host() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String line = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body;
        System.out.println("adnetwork: " + line);
        received.add(line);
        Map<String, String> form = parseForm(body);
        byte[] out;
        if (path.startsWith("/img/")) {
            out = Files.readAllBytes(dir.resolve("ad.png"));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 1);
            answer.addProperty("message", "ok");
            if (path.equals("/ad/link/direct")) {
                String advertId = form.containsKey("advertId") ? form.get("advertId") : "";
                JsonObject ad = data.getAsJsonObject("ads").getAsJsonObject(advertId);
                if (ad == null) {
                    answer.addProperty("code", 40004);
                    answer.addProperty("message", "no ad for " + advertId);
                } else {
                    answer.addProperty("message", advertId);
                    answer.add("image", ad.get("image"));
                    answer.add("link", ad.get("link"));
                }
            } else if (path.equals("/news/list")) {
                String type = form.containsKey("type") ? form.get("type") : "";
                JsonArray news = data.getAsJsonObject("news").getAsJsonArray(type);
                answer.addProperty("newBatch", news == null ? 0 : news.size());
                answer.add("data", news == null ? new JsonArray() : news);
            }
            out = answer.toString().replace("{host}", "http://" + exchange.getRequestHeaders().getFirst("Host"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, out.length);
        OutputStream stream = exchange.getResponseBody();
        stream.write(out);
        stream.close();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    public static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        AdServer adServer = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("adnetwork: serving on " + adServer.host());
    }
}
