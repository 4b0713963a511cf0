// Stand-in for the backend's database and its SMS gateway: accounts, sessions, verification codes and
// uploaded files, kept in memory for one run; catalogue data comes from seed.json.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class State {

    /** One user of the app. Money is kept as BigDecimal; the answers send it as "0.00" strings. */
    public static final class Account {
        public final String userId, mobile, regTime;
        public String password, nickname, sex = "0", headPic = "", email = "", openid = "", paypwd = "";
        public String parentId = "", parentsId = "", level = "0", validity = "0", greenLv = "0";
        /** The purse (balance or rich) that repays instalments automatically; "" until the user chooses one. */
        public String autoPay = "";
        public String realname = "", idcard = "", idcardStatus = "0";
        /** Real-name review record: status 3 = nothing submitted, 0 pending, 1 passed, 2 rejected, 4 verified. */
        public JsonObject idcardReview = new JsonObject();
        public BigDecimal userMoney = BigDecimal.ZERO, rich = BigDecimal.ZERO, freeze = BigDecimal.ZERO;
        public BigDecimal coin = BigDecimal.ZERO, gold = BigDecimal.ZERO, bonus = BigDecimal.ZERO;
        public BigDecimal distributMoney = BigDecimal.ZERO;

        Account(String userId, String mobile) {
            this.userId = userId;
            this.mobile = mobile;
            this.regTime = String.valueOf(System.currentTimeMillis() / 1000);
            for (String k : new String[]{"realname", "idcard", "img1", "img2", "img3", "note"}) idcardReview.addProperty(k, "");
            idcardReview.addProperty("status", "3");
        }
    }

    /** An SMS code sent to a phone for a scene (1 register, 2 forgotten password, 3 pay password, 4 change password). */
    static final class SmsCode {
        final String code, scene;
        final long expires;

        SmsCode(String code, String scene, long expires) {
            this.code = code;
            this.scene = scene;
            this.expires = expires;
        }
    }

    public final JsonObject seed;
    public final Map<String, Account> accountsByPhone = new HashMap<>();
    public final Map<String, Account> accountsById = new HashMap<>();
    /** token -> user_id */
    public final Map<String, String> sessions = new HashMap<>();
    /** Tokens ended by a later login of the same account. */
    public final Set<String> replacedTokens = new HashSet<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** image-code cookie value -> code */
    final Map<String, String> imageCodes = new HashMap<>();
    /** server path ("Public/upload/3.jpg") -> file */
    public final Map<String, Call.Stored> files = new HashMap<>();
    /** user_id -> the rows of the user's shop cart (written by CartArea), each with its goods_num. */
    public final Map<String, java.util.List<JsonObject>> carts = new HashMap<>();
    /** user_id -> the goods (type 1) and stores (type 2) the user viewed, newest first. */
    public final Map<String, java.util.List<JsonObject>> footprints = new HashMap<>();
    /** The feedback the users sent (kept by CoinsArea): user_id, type, content, add_time. */
    public final java.util.List<JsonObject> feedback = new java.util.ArrayList<>();
    final SecureRandom random = new SecureRandom();
    private int lastUserId, lastFile;

    State(JsonObject seed) {
        this.seed = seed;
    }

    /** seed.json from the class path (stubs/ or target/classes), else from stubs/standin/server/ under the working dir. */
    static JsonObject loadSeed() throws IOException {
        InputStream in = State.class.getResourceAsStream("seed.json");
        Path file = Path.of("stubs", "standin", "server", "seed.json");
        if (in == null && Files.exists(file)) in = Files.newInputStream(file);
        if (in == null) throw new IOException("seed.json not found on the class path nor at " + file.toAbsolutePath());
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            // Each region node carries the id of its parent, as the address beans read it.
            for (JsonElement province : seed.getAsJsonArray("regions")) setPid(province.getAsJsonObject(), "0");
            return seed;
        }
    }

    private static void setPid(JsonObject node, String pid) {
        node.addProperty("pid", pid);
        for (String child : new String[]{"city", "area"}) {
            JsonArray list = node.getAsJsonArray(child);
            if (list != null) for (JsonElement e : list) setPid(e.getAsJsonObject(), node.get("id").getAsString());
        }
    }

    /** Pieces in the user's shop cart: the sum of goods_num over the rows (the cart badge). */
    public int cartCount(String userId) {
        int n = 0;
        for (JsonObject row : carts.getOrDefault(userId, java.util.List.of())) n += row.has("goods_num") ? row.get("goods_num").getAsInt() : 1;
        return n;
    }

    public Account addAccount(String mobile) {
        Account account = new Account(String.valueOf(++lastUserId), mobile);
        accountsByPhone.put(mobile, account);
        accountsById.put(account.userId, account);
        return account;
    }

    /** Starts a session for the account; its earlier tokens now answer -101. */
    public String login(Account account) {
        sessions.entrySet().removeIf(e -> {
            boolean mine = e.getValue().equals(account.userId);
            if (mine) replacedTokens.add(e.getKey());
            return mine;
        });
        String token = randomHex(16);
        sessions.put(token, account.userId);
        return token;
    }

    /** Keeps an uploaded file and returns its server path, which GET serves back. */
    public String store(Call.Stored file) {
        String ext = file.name.contains(".") ? file.name.substring(file.name.lastIndexOf('.')).toLowerCase() : "";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
        String path = "Public/upload/" + (++lastFile) + ext;
        files.put(path, file);
        return path;
    }

    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    public String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    /** Checks an SMS code for the phone (any scene listed; none listed = any scene) and, if take, uses it up. */
    public boolean smsMatches(String phone, String code, boolean take, String... scenes) {
        SmsCode sms = smsCodes.get(phone);
        if (sms == null || sms.expires < System.currentTimeMillis() || !sms.code.equals(code)) return false;
        if (scenes.length > 0 && !Set.of(scenes).contains(sms.scene)) return false;
        if (take) smsCodes.remove(phone);
        return true;
    }
}
