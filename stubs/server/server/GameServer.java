/*
 * Stand-in for the game's servers (login, pay order, log upload), on the address of the
 * dalvorio.server setting. The login answers stubs/server/login.json, each order gets a new oid,
 * each log upload is kept in uploads and answered with 0. Each request prints one line.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {

    /** Each order's form, in the order they came. */
    public static final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<>());
    /** Each log upload: its account and its data. */
    public static final List<String[]> uploads = Collections.synchronizedList(new ArrayList<>());

    private static final AtomicInteger orderNumber = new AtomicInteger();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI address = URI.create(System.getProperty("dalvorio.server"));
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/abgame_admin/ab_api/login.php", exchange -> {
            Map<String, String> form = form(exchange);
            System.out.println("server: login apk_key=" + form.get("apk_key") + " imei=" + form.get("imei"));
            answer(exchange, new String(Files.readAllBytes(Paths.get("stubs/server/login.json")), StandardCharsets.UTF_8));
        });
        server.createContext("/game_admin/api/order.php", exchange -> {
            Map<String, String> form = form(exchange);
            orders.add(form);
            String oid = form.get("item_code") + "-" + orderNumber.incrementAndGet();
            System.out.println("server: order item_code=" + form.get("item_code") + " item_name=" + form.get("item_name")
                    + " item_price=" + form.get("item_price") + " oid=" + oid);
            answer(exchange, "{\"game\": \"\", \"type\": \"1\", \"sdk\": {\"oid\": \"" + oid
                    + "\", \"pay_rule\": {\"sim_type\": \"1\", \"pay_level\": \"1\", \"sdk_confirm\": \"0\"}}}");
        });
        server.createContext("/game/log.php", exchange -> {
            String account = exchange.getRequestURI().getQuery().replaceFirst("^account=", "");
            String data = form(exchange).get("data");
            uploads.add(new String[] {account, data});
            System.out.println("server: log account=" + account + " data=" + data);
            answer(exchange, "0");
        });
        server.start();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
