// Stand-in for the servers the app talks to (not their code): see README, "Stand-ins".
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;

/**
 * One local HTTP server answering for the http hosts the app names: the SDK server
 * (sdk.sdkhost.example/json.php: login check, orders, online time, certificate, reports) and the
 * report hosts' address look-up. The app reaches it as its
 * HTTP proxy (http.proxyHost/http.proxyPort, set for every test and run), so the addresses in the
 * code stay as they are and nothing leaves this machine. Answers are computed from each request
 * and the player accounts the run puts in.
 * <p>
 * The https hosts (the update CDN) are reached the same way, through https.proxyHost/Port: that
 * proxy tunnels each CONNECT to a local HTTPS server with the same answers, whose certificate
 * (made by the build, for the CDN's names only) the JVM trusts (javax.net.ssl.*).
 */
public final class StubServer {
    public static final String SDK_HOST = "sdk.sdkhost.example";
    public static final String REPORT_HOST = "sdkv6.report-host.example";

    /** One request as the server received it. */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;

        Request(String host, String path, Map<String, String> query, Map<String, String> form) {
            this.host = host;
            this.path = path;
            this.query = query;
            this.form = form;
        }

        /** The SDK server's "_c/_f" route, or the path for any other request. */
        public String route() {
            return query.containsKey("_c") ? query.get("_c") + "/" + query.get("_f") : path;
        }

        @Override
        public String toString() {
            return host + " " + route() + " " + form;
        }
    }

    /** A player as the account store knows them; age 0: no real-name check. */
    static final class Account {
        final String name;
        final String uniUserId;
        final int age;
        final int minutesToday;
        int secondsPlayed = 0;

        Account(String name, String uniUserId, int age, int minutesToday) {
            this.name = name;
            this.uniUserId = uniUserId;
            this.age = age;
            this.minutesToday = minutesToday;
        }

        boolean outOfTime() {
            return age < 18 && secondsPlayed >= minutesToday * 60;
        }
    }

    private static StubServer instance;

    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final List<String> tunnels = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<String, Account>());

    /** The server, started on this machine's proxy port on first use. */
    public static synchronized StubServer get() {
        if (instance == null) {
            instance = new StubServer();
        }
        return instance;
    }

    private StubServer() {
        try {
            int port = Integer.parseInt(System.getProperty("http.proxyPort"));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", this::handle);
            server.start();
            HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            tls.createContext("/", this::handle);
            tls.start();
            ServerSocket proxy = new ServerSocket(Integer.parseInt(System.getProperty("https.proxyPort")), 50, InetAddress.getByName("127.0.0.1"));
            daemon(() -> {
                while (true) {
                    try {
                        Socket client = proxy.accept();
                        daemon(() -> tunnel(client, tls.getAddress().getPort()));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "stub-https-proxy");
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers one CONNECT and then carries bytes both ways between the app and the HTTPS server. */
    private void tunnel(Socket client, int tlsPort) {
        try (Socket app = client; Socket server = new Socket("127.0.0.1", tlsPort)) {
            InputStream in = app.getInputStream();
            String connect = readLine(in);
            while (!readLine(in).isEmpty()) {
                // the CONNECT's headers
            }
            tunnels.add(connect.split(" ")[1]);
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException e) {
                    // one side closed
                }
            });
            server.getInputStream().transferTo(app.getOutputStream());
        } catch (IOException e) {
            // one side closed
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** A new run: no accounts, no requests. */
    public void reset() {
        requests.clear();
        tunnels.clear();
        accounts.clear();
    }

    /** Puts a player in the account store: age 0 has no real-name check; minors may play minutesToday. */
    public void addAccount(String name, int age, int minutesToday) {
        accounts.put(name, new Account(name, String.valueOf(10000 + accounts.size()), age, minutesToday));
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The "host:port" of each https connection the app opened through the proxy. */
    public List<String> tunnels() {
        synchronized (tunnels) {
            return new ArrayList<>(tunnels);
        }
    }

    /** The requests on one route ("login/check", "User/rptOnline", "/p2_res/...", ...). */
    public List<Request> requests(String route) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.route().equals(route)) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        Request request = new Request(host, uri.getPath(), parse(uri.getRawQuery()), parse(readBody(exchange.getRequestBody())));
        requests.add(request);
        System.out.println("[server] " + request);
        try {
            if (SDK_HOST.equals(host) && "/json.php".equals(request.path)) {
                reply(exchange, 200, sdk(request));
            } else if (REPORT_HOST.equals(host) && "Api/getIp".equals(request.route())) {
                reply(exchange, 200, ok(new JSONObject().put("ip", exchange.getRemoteAddress().getAddress().getHostAddress())));
            } else if (exchange instanceof HttpsExchange && UpdateCdn.serves(host, request.path)) {
                UpdateCdn.get().answer(exchange, request.path);
            } else {
                reply(exchange, 404, "");
            }
        } catch (JSONException e) {
            reply(exchange, 500, "");
        }
    }

    private String sdk(Request request) throws JSONException {
        switch (request.route()) {
            case "login/check":
                return loginCheck(request.form);
            case "User/rptOnline":
                return reportOnline(request.form);
            case "Api/getCert":
                return ok("cert-" + request.form.get("game_id"));
            case "pay/order":
                return order(request.form);
            case "rpt/updateResource":
                return report(request.form);
            case "rpt/registerAccount":
                return report(request.form, "account");
            case "rpt/enterGame":
                return report(request.form, "account", "server_id", "role_id");
            case "rpt/createRole":
                return report(request.form, "account", "server_id", "role_id", "role_name");
            case "rpt/recharge":
                return report(request.form, "account", "order_id", "money");
            default:
                return fail("unknown_route");
        }
    }

    /** Verifies the sid with the channel and answers the account, unless its anti-addiction state refuses it. */
    private String loginCheck(Map<String, String> form) throws JSONException {
        String name = UCGameSdk.defaultSdk().accountOfSid(form.get("token"));
        if (name == null) {
            return fail("sid_invalid");
        }
        Account account = accounts.get(name);
        if (account == null || account.age == 0) {
            return fail("age0_fail");
        }
        if (account.outOfTime()) {
            return fail("age18_timeout");
        }
        return ok(new JSONObject()
                .put("uni_user_id", account.uniUserId)
                .put("user_id", account.name)
                .put("age", account.age)
                .put("ticket", UUID.randomUUID().toString()));
    }

    /** Adds the reported seconds; a minor past today's minutes is refused more play. */
    private String reportOnline(Map<String, String> form) throws JSONException {
        Account account = byUniUserId(form.get("uni_user_id"));
        if (account == null) {
            return fail("user_unknown");
        }
        account.secondsPlayed += Integer.parseInt(form.get("addtime"));
        return account.outOfTime() ? fail("age18_timeout") : ok("");
    }

    /**
     * Creates the order unless the player's age forbids this payment: no real-name check, under 8,
     * over 50 yuan at once under 16, over 100 under 18. A refusal carries what the month allows.
     */
    private String order(Map<String, String> form) throws JSONException {
        Account account = byUniUserId(form.get("uni_user_id"));
        if (account == null) {
            return fail("user_unknown");
        }
        int amount = Integer.parseInt(form.get("amount"));
        String refusal = account.age == 0 ? "age0_err"
                : account.age < 8 ? "age8_err"
                : account.age < 16 && amount > 50 ? "age16_50_err"
                : account.age < 18 && amount > 100 ? "age18_100_err"
                : null;
        if (refusal != null) {
            return new JSONObject().put("ret", 1).put("msg", refusal)
                    .put("data", new JSONObject().put("remain_amount", account.age < 16 ? 200 : 400)).toString();
        }
        String orderId = String.format("%011d", Long.parseLong(account.uniUserId)) + UUID.randomUUID().toString().replace("-", "");
        return ok(new JSONObject().put("order_id", orderId).put("amount", String.valueOf(amount))
                .put("sign", md5(orderId + "|" + amount + "|" + form.get("product_id"))));
    }

    /** Takes a report that names the game, the channel, the device and the given fields. */
    private static String report(Map<String, String> form, String... fields) throws JSONException {
        List<String> required = new ArrayList<>(List.of("game_id", "channel_id", "device_id"));
        required.addAll(List.of(fields));
        for (String field : required) {
            String value = form.get(field);
            if (value == null || value.isEmpty()) {
                return fail("missing_" + field);
            }
        }
        return ok("");
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    Account byUniUserId(String uniUserId) {
        synchronized (accounts) {
            for (Account account : accounts.values()) {
                if (account.uniUserId.equals(uniUserId)) {
                    return account;
                }
            }
        }
        return null;
    }

    static String ok(Object data) throws JSONException {
        return new JSONObject().put("ret", 0).put("msg", "ok").put("data", data).toString();
    }

    static String fail(String msg) throws JSONException {
        return new JSONObject().put("ret", 1).put("msg", msg).toString();
    }

    static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }
}
