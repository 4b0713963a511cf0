// Stand-in for the app's own backend (www.shop.example, test.shop.example, the car hosts and help.example), which
// cannot be had. The app reaches it through the JVM proxy properties (http.proxyHost=127.0.0.1,
// http.proxyPort=<port>), so requests arrive in proxy form and are routed on the Host header, the path
// and the m/c/a query words. Each area class registers its endpoints into the route table here.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StandInServer {

    /** Hosts of the car server, which answers {status, message, data}; every other host is the main server. */
    static final Set<String> CAR_HOSTS = Set.of("car.example", "car.host-sample.example", "auto.portal.example");

    /** One endpoint: returns the result (any Gson-serialisable value, or a Call.Raw), or throws Call.Fail. */
    public interface Endpoint {
        Object answer(Call call);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final State state;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private HttpServer http;

    private StandInServer(State state) {
        this.state = state;
    }

    /** Registers an endpoint of the main server (www/test.shop.example); c and a match in any case. */
    public void on(String c, String a, Endpoint endpoint) {
        routes.put(key(false, c, a), endpoint);
    }

    /** Registers an endpoint of the car server. */
    public void onCar(String c, String a, Endpoint endpoint) {
        routes.put(key(true, c, a), endpoint);
    }

    private static String key(boolean car, String c, String a) {
        return (car ? "car:" : "main:") + c.toLowerCase() + "/" + a.toLowerCase();
    }

    public static StandInServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StandInServer server = new StandInServer(new State(State.loadSeed()));
        AccountArea account = new AccountArea(server);
        WalletArea wallet = new WalletArea(server);
        CoinsArea coins = new CoinsArea(server, wallet);
        new UserExtrasArea(server, account, wallet, coins);
        new ChatArea(server, wallet);
        new CarArea(server);
        new BizArea(server, wallet);
        new LoanArea(server, wallet);
        ShopArea shop = new ShopArea(server);
        new CartArea(server, wallet, shop);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // No executor: one thread handles the requests in turn, so the state needs no locks.
        server.http.createContext("/", server::handle);
        server.http.start();
        log("stand-in server listening on 127.0.0.1:" + server.port());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    static void log(String line) {
        System.out.println("[standin] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Call call = new Call(ex, state);
            boolean car = CAR_HOSTS.contains(call.hostName());
            Endpoint endpoint = routes.get(key(car, call.c, call.a));
            Call.Stored file = state.files.get(call.path.replaceAll("^/+", ""));
            if (endpoint == null && file != null && "GET".equals(call.method)) {
                send(ex, 200, file.type, file.data);
                return;
            }
            int status = 1;
            Object result;
            String msg;
            if (endpoint == null) {
                status = 0;
                result = "";
                msg = "stand-in server: no endpoint for " + call.hostName() + " c=" + call.c + " a=" + call.a;
            } else {
                try {
                    result = endpoint.answer(call);
                    msg = call.msg;
                } catch (Call.Fail fail) {
                    status = fail.status;
                    result = "";
                    msg = fail.getMessage();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 0;
                    result = "";
                    msg = "stand-in server error: " + e;
                }
            }
            log(call.method + " " + call.hostName() + " c=" + call.c + " a=" + call.a + " -> " + status + " " + msg);
            if (result instanceof Call.Raw) {
                Call.Raw raw = (Call.Raw) result;
                if (raw.cookie != null) ex.getResponseHeaders().add("Set-Cookie", raw.cookie);
                send(ex, 200, raw.type, raw.body);
                return;
            }
            JsonElement body = result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", status);
            if (car) {
                envelope.addProperty("message", msg);
                envelope.add("data", status == 1 ? body : new JsonArray());
            } else {
                envelope.addProperty("msg", msg);
                envelope.add("result", body);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 400, "text/plain; charset=utf-8", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
