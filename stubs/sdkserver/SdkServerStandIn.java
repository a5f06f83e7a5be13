package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * SDK server stand-in: the ad SDK's server, on loopback. GET /config serves adsdk-config.json
 * beside this file; POST /upload prints each event. start() points the setting adsdk.server at it.
 */
public class SdkServerStandIn {

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", exchange -> {
            try (InputStream config = SdkServerStandIn.class.getResourceAsStream("adsdk-config.json")) {
                reply(exchange, config.readAllBytes());
            }
        });
        server.createContext("/upload", exchange -> {
            System.out.println("[sdk-server] upload " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        System.setProperty("adsdk.server", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
        return server;
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
