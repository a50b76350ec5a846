package registration;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's registration server, which can't be had here: a small HTTPS server on a
 * loopback port that answers each POST to /ws/service/storeGCM/&lt;vendor&gt; with 200 and records
 * the path and body it got. It serves a certificate for api.example, the host that the app's
 * serviceUrl names, made with the JDK's keytool when it starts. A second loopback port takes the
 * CONNECT requests that a proxy gets and tunnels them to the HTTPS server; routeHttps() points the
 * JVM's standard https.proxyHost/https.proxyPort settings at that port and makes HTTPS connections
 * trust the certificate, so the app's request reaches the stand-in unchanged. Runs on its own too:
 * java stubs/registration/RegistrationServer.java [proxy port]
 */
public class RegistrationServer {
    public final HttpsServer server;
    public final ServerSocket proxy;
    public final SSLContext tls;
    /** "path body" of each POST received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public RegistrationServer(int port) throws Exception {
        tls = certificateFor("api.example");
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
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
        proxy = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        start(this::tunnel);
    }

    /** A key and a self-signed certificate for host, made by keytool, in a TLS context that also trusts it. */
    private static SSLContext certificateFor(String host) throws Exception {
        File store = File.createTempFile("registration", ".p12");
        store.delete();
        store.deleteOnExit();
        char[] secret = "stand-in".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "stand-in", "-alias", host,
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + host,
                "-ext", "SAN=dns:" + host).redirectErrorStream(true).start();
        String said = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + said);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, secret);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, secret);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    /** Answers each CONNECT on the proxy port and joins the client to the HTTPS server. */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                // The request head ends with an empty line.
                for (int last = 0, b; last != 0x0d0a0d0a && (b = in.read()) >= 0; ) {
                    last = last << 8 | b;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                InputStream back = target.getInputStream();
                start(() -> pipe(in, target));
                start(() -> pipe(back, client));
            } catch (IOException e) {
                if (!proxy.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void pipe(InputStream in, Socket to) {
        try (Socket out = to) {
            in.transferTo(out.getOutputStream());
        } catch (IOException closed) {
            // the other side closed the connection
        }
    }

    private static void start(Runnable job) {
        Thread thread = new Thread(job);
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return proxy.getLocalPort();
    }

    /** Sends this JVM's HTTPS requests through this server, as a proxy would, and trusts its certificate. */
    public void routeHttps() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        RegistrationServer stub = new RegistrationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("registration stand-in: proxy for https://api.example on 127.0.0.1:" + stub.port());
    }
}
