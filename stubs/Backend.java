/*
 * Serves the app's endpoints from memory. The constructor renders one 64x64 PNG and starts a plain
 * HTTP server and an HTTPS server on free loopback ports, each with only the /webmaster/ context.
 * It then accepts connections on the given port in a daemon thread, and forward handles each one.
 * forward reads the request head byte by byte up to the blank line. It answers a CONNECT with 200
 * and tunnels it to the HTTPS server, or replays any other head to the plain server, then copies
 * bytes both ways until either side closes. handle is synchronized, so only one request at a time
 * touches bookings, the one mutable state. Query and body parameters are merged, with body values
 * winning on a duplicate key, and the last path segment picks the endpoint. Replies are hand-built
 * JSON or bare text with status 200, except that an unknown .php gives 404 and any other name the
 * image.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's PHP backend (services.php, login.php, api.php, detail.php, cancel.php and
 * the service images under /webmaster/), on the JDK's HTTP server with its state in memory.
 * Run: java stubs/Backend.java PORT. The app keeps its URLs and reaches it through the JVM's
 * http(s).proxyHost=127.0.0.1 and http(s).proxyPort=PORT: a CONNECT to PORT is tunnelled to the API over
 * HTTPS, with a self-signed certificate for api.example that clients trust through {@link #sslContext()};
 * plain HTTP serves the images only.
 */
public class Backend {

    /** id, name, mobile, email, password. */
    static final String[][] USERS = {
            {"1", "Ravi Kumar", "9876543210", "ravi@example.com", "ravi123"},
            {"2", "Lakshmi Devi", "9123456780", "lakshmi@example.com", "lakshmi123"}};
    /** id, name, time, dakshina, image, description. */
    static final String[][] SERVICES = {
            {"1", "Rudra Abhishekam", "6:00 AM", "1116", "abhishekam.png", "Holy bath of the lingam with milk and water."},
            {"2", "Ganga Harathi", "7:00 PM", "516", "harathi.png", "Evening lamp offering on the ghat."},
            {"3", "Pinda Pradanam", "9:00 AM", "2116", "pindam.png", "Offering to the ancestors by the river."}};

    /** Each booking: id, user id, service id, date, familystatus, typepurohit, comment, status. */
    public final List<String[]> bookings = new ArrayList<>();
    private static final File KEYSTORE = new File(System.getProperty("java.io.tmpdir"), "divinvite-backend.p12");
    private static final String PASSWORD = "stand-in";
    private final ServerSocket proxy;
    private final HttpServer server;
    private final HttpsServer secure;
    private final byte[] image;

    public Backend(int port) throws IOException {
        BufferedImage placeholder = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = placeholder.getGraphics();
        graphics.setColor(new Color(0xFF9800));
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(placeholder, "png", png);
        image = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/webmaster/", this::image);
        server.start();
        secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        secure.createContext("/webmaster/", this::handle);
        secure.start();
        proxy = new ServerSocket(port, 50, server.getAddress().getAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket client = proxy.accept();
                    new Thread(() -> forward(client)).start();
                }
            } catch (IOException closed) {
                // stopped
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
        secure.stop(0);
    }

    /** The stand-in's key and the trust in it, made once with the JDK's keytool. */
    public static synchronized SSLContext sslContext() throws IOException {
        try {
            if (!KEYSTORE.exists()) {
                new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keyalg", "RSA", "-alias", "backend", "-dname", "CN=api.example",
                        "-ext", "SAN=dns:api.example", "-validity", "3650", "-storetype", "PKCS12",
                        "-keystore", KEYSTORE.getPath(), "-storepass", PASSWORD).inheritIO().start().waitFor();
            }
            KeyStore keys = KeyStore.getInstance(KEYSTORE, PASSWORD.toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD.toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Proxies one connection: a CONNECT goes to the HTTPS server, any other request to the plain one. */
    private void forward(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.write(b);
            }
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            Socket target = new Socket("127.0.0.1", (connect ? secure : server).getAddress().getPort());
            if (connect) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                target.getOutputStream().write(head.toByteArray());
            }
            new Thread(() -> pipe(target, client)).start();
            pipe(client, target);
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException closed) {
            // either side closed
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String body;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "services.php":
                List<String> services = new ArrayList<>();
                for (String[] s : SERVICES) {
                    services.add("{\"id\":" + s[0] + ",\"name\":" + quote(s[1]) + ",\"time\":" + quote(s[2])
                            + ",\"dakshina\":" + quote(s[3]) + ",\"image\":" + quote(s[4])
                            + ",\"description\":" + quote(s[5]) + "}");
                }
                body = "[" + String.join(",", services) + "]";
                break;
            case "login.php":
                String[] user = find(USERS, 3, params.get("email"));
                body = user != null && user[4].equals(params.get("password"))
                        ? "{\"id\":" + user[0] + ",\"email\":" + quote(user[3]) + "}"
                        : "{\"message\":\"Invalid email or password\"}";
                break;
            case "api.php":
                if (find(USERS, 0, params.get("id")) == null || find(SERVICES, 0, params.get("id2")) == null) {
                    body = "Booking failed";
                    break;
                }
                bookings.add(new String[]{String.valueOf(bookings.size() + 1), params.get("id"), params.get("id2"),
                        params.get("date"), params.get("familystatus"), params.get("typepurohit"), params.get("comment"), "Waiting"});
                body = "success";
                break;
            case "detail.php":
                String[] owner = find(USERS, 0, params.get("myid"));
                List<String> rows = new ArrayList<>();
                for (String[] b : bookings) {
                    if (owner != null && b[1].equals(owner[0])) {
                        rows.add("{\"id\":" + b[0] + ",\"name\":" + quote(owner[1]) + ",\"mobile\":" + quote(owner[2])
                                + ",\"date\":" + quote(b[3]) + ",\"status\":" + quote(b[7])
                                + ",\"temple\":" + quote(find(SERVICES, 0, b[2])[1]) + "}");
                    }
                }
                body = "[" + String.join(",", rows) + "]";
                break;
            case "cancel.php":
                body = "Nothing to cancel";
                for (String[] b : bookings) {
                    if (b[1].equals(params.get("login_id")) && b[2].equals(params.get("booking_id")) && !b[7].equals("Cancelled")) {
                        b[7] = "Cancelled";
                        body = "success";
                        break;
                    }
                }
                break;
            default:
                image(exchange);
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers an unknown .php with 404 and anything else with the placeholder image. */
    private void image(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().endsWith(".php")) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "image/png", image);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String[] find(String[][] rows, int column, String value) {
        for (String[] row : rows) {
            if (row[column].equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in listening on 127.0.0.1:" + backend.port());
    }
}
