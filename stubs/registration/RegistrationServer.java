package registration;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's registration server, which can't be had here: a small HTTP server on a
 * loopback port that answers each POST to /ws/service/storeGCM/&lt;vendor&gt; with 200 and records
 * the path and body it got. The app's serviceUrl names the host api.example; routeHttp() points
 * the JVM's standard http.proxyHost/http.proxyPort settings at this server, so the app's request
 * reaches it unchanged. Runs on its own too: java stubs/registration/RegistrationServer.java [port]
 */
public class RegistrationServer {
    public final HttpServer server;
    /** "path body" of each POST received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public RegistrationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ws/service/storeGCM/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (post) {
                received.add(exchange.getRequestURI().getPath() + " " + body);
            }
            byte[] answer = (post ? "stored" : "POST only").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(post ? 200 : 405, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends this JVM's plain-HTTP requests through this server, as a proxy would. */
    public void routeHttp() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RegistrationServer stub = new RegistrationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("registration stand-in listening on 127.0.0.1:" + stub.port());
    }
}
