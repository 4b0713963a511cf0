// Stand-in for the backend's request handling: one request to the stand-in server, read into its
// route (m/c/a query words, ThinkPHP path segments or "index.php?ctrl/action"), its parameters
// (query, form-urlencoded or multipart body), its uploaded files and its cookies.
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Call {

    /** An application error: answered with HTTP 200 and this status (0 error, -100 not logged in, -101 replaced). */
    public static final class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A non-JSON answer (an image), with an optional Set-Cookie value. */
    public static final class Raw {
        final String type;
        final byte[] body;
        final String cookie;

        public Raw(String type, byte[] body, String cookie) {
            this.type = type;
            this.body = body;
            this.cookie = cookie;
        }
    }

    /** A file: an uploaded multipart part, or one kept by the server. */
    public static final class Stored {
        public final String field, name, type;
        public final byte[] data;

        Stored(String field, String name, String type, byte[] data) {
            this.field = field;
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    public final String method, host, path;
    /** Controller and action, lower-case ("" when absent). */
    public final String c, a;
    public final State state;
    /** Message sent with a successful answer; endpoints set it. */
    public String msg = "操作成功";
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> cookies = new HashMap<>();
    private final List<Stored> files = new ArrayList<>();

    Call(HttpExchange ex, State state) throws IOException {
        this.state = state;
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h;
        URI uri = ex.getRequestURI();
        path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        // "index.php?member/add_suggestion?uid=1&type=1": the route comes before the first ? or &.
        int cut = query.replace('?', '&').indexOf('&');
        String route = cut < 0 ? query : query.substring(0, cut);
        if (route.contains("/") && !route.contains("=")) {
            query = cut < 0 ? "" : query.substring(cut + 1);
        } else {
            route = null;
        }
        readForm(query);
        String[] segs = path.replaceAll("^/+", "").split("/+");
        String controller = param("c"), action = param("a");
        if (segs.length >= 4 && segs[0].equals("index.php")) {
            // index.php/api/user/richstayDetail[/key/value...]
            controller = segs[2];
            action = segs[3];
            for (int i = 4; i + 1 < segs.length; i += 2) params.put(decode(segs[i]), decode(segs[i + 1]));
        } else if (route != null && route.contains("/")) {
            controller = decode(route.substring(0, route.indexOf('/')));
            action = decode(route.substring(route.indexOf('/') + 1));
        }
        c = controller.toLowerCase();
        a = action.toLowerCase();
        for (String line : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : line.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            readMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    /** The parameter, trimmed; "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The parameter, or a status-0 failure "请填写<label>" when it is empty. */
    public String need(String name, String label) {
        String v = param(name);
        if (v.isEmpty()) throw new Fail(0, "请填写" + label);
        return v;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    public String cookie(String name) {
        String v = cookies.get(name);
        return v == null ? "" : v;
    }

    /** Files uploaded under the given multipart field name. */
    public List<Stored> files(String field) {
        List<Stored> out = new ArrayList<>();
        for (Stored f : files) if (f.field.equals(field)) out.add(f);
        return out;
    }

    /** Host name without the port. */
    public String hostName() {
        int colon = host.indexOf(':');
        return colon < 0 ? host : host.substring(0, colon);
    }

    /** Absolute URL on the host that was asked, for a server path such as "Public/upload/1.jpg". */
    public String url(String serverPath) {
        return "http://" + (host.isEmpty() ? "www.shop.example" : host) + "/" + serverPath;
    }

    /** The logged-in account named by the token (and user_id) that HttpMap sends; else -100 / -101. */
    public State.Account user() {
        String token = param("token");
        String userId = state.sessions.get(token);
        if (userId == null && state.replacedTokens.contains(token)) {
            throw new Fail(-101, "您的账号已在其它地方登录，请重新登录");
        }
        if (userId == null || (!param("user_id").isEmpty() && !param("user_id").equals(userId))) {
            throw new Fail(-100, "请先登录");
        }
        return state.accountsById.get(userId);
    }

    private void readForm(String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private void readMultipart(byte[] body, byte[] delimiter) {
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerValue(head, "name"), filename = headerValue(head, "filename");
            if (filename == null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                String partType = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
                }
                files.add(new Stored(name, filename, partType, data));
            }
            at = next;
        }
    }

    private static String headerValue(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
