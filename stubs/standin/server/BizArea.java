// Stand-in for the backend's home, nearby-merchant and red-packet endpoints (c=Index newIndex and getAllloveHistory, c=Article imgList,
// c=Shop, c=Seller, c=Store comments, the follow, comment and like actions of c=user, c=Payment entityPay/transfer,
// c=Gift, c=Greencost): merchants seeded with categories, areas, points, tags, albums and dishes, found, filtered and
// sorted by distance from the point the app reports; a payment to a merchant (dopay biz_type shop) moves the payer's
// money to the merchant owner's account, takes off the payer's red packet when it is at most half the price and pays
// the inviter's bounty; follows, comments with photos and likes, kept in memory for one run. Red packets run out by
// the back office's nightly job (c=Admin&a=expireRed), as the real backend's scheduled job would expire them.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

final class BizArea {

    private static final int PAGE = 10;

    private static final class Store {
        final JsonObject seed;
        final String id, sellerId, name, catId, district, mobile;
        final double lat, lng;
        final BigDecimal rebate;
        final List<String> tags = new ArrayList<>();
        /** Newest first. */
        final List<Comment> comments = new ArrayList<>();
        State.Account owner;
        int sales;

        Store(JsonObject s) {
            seed = s;
            id = s.get("store_id").getAsString();
            sellerId = s.get("seller_id").getAsString();
            name = s.get("store_name").getAsString();
            catId = s.get("cat_id").getAsString();
            district = s.get("district").getAsString();
            mobile = s.get("mobile").getAsString();
            lat = s.get("lat").getAsDouble();
            lng = s.get("lng").getAsDouble();
            rebate = s.get("rebate").getAsBigDecimal();
            sales = s.get("sales").getAsInt();
            for (JsonElement t : s.getAsJsonArray("tags")) tags.add(t.getAsString());
        }
    }

    private static final class Comment {
        String id, nickname, head = "", content;
        Store store;
        State.Account author;
        int score, baseZan;
        long time;
        final List<String> imgs = new ArrayList<>();
        final Set<State.Account> likers = new HashSet<>();
    }

    /** A payment to a merchant (from its QR, or by its phone), waiting for dopay. */
    private static final class MerchantOrder {
        final String sn, note;
        final State.Account payer;
        final Store store;
        final BigDecimal price, subsidy;
        Red red;
        boolean paid;
        long paidAt;
        Comment comment;

        MerchantOrder(String sn, State.Account payer, Store store, BigDecimal price, String note) {
            this.sn = sn;
            this.payer = payer;
            this.store = store;
            this.price = price;
            this.note = note;
            subsidy = price.multiply(store.rebate).setScale(2, RoundingMode.DOWN);
        }
    }

    /** The red packet an invitee got on registering under the inviter, and the inviter's bounty once it is used. */
    private static final class Red {
        final State.Account inviter, invitee;
        final BigDecimal money, bounty;
        final long add, expires;
        /** When it was used, in epoch milliseconds (0: not yet), so the latest bounties keep the order they were earned in. */
        long used;
        boolean expired;

        Red(State.Account inviter, State.Account invitee, BigDecimal money, BigDecimal bounty, long add, long expires) {
            this.inviter = inviter;
            this.invitee = invitee;
            this.money = money;
            this.bounty = bounty;
            this.add = add;
            this.expires = expires;
        }
    }

    private final State state;
    private final WalletArea wallet;
    private final JsonObject config, redConfig;
    private final Map<String, Store> stores = new LinkedHashMap<>();
    /** area id -> {city id, area name} */
    private final Map<String, String[]> areas = new HashMap<>();
    /** category id -> {parent id ("0" at the top), name} */
    private final Map<String, String[]> cats = new HashMap<>();
    private final Map<String, MerchantOrder> orders = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new HashMap<>();
    /** user -> followed stores, newest first */
    private final Map<State.Account, List<Store>> follows = new HashMap<>();
    /** The point each session (token, "" when logged out) last reported, and the last one of all. */
    private final Map<String, double[]> points = new HashMap<>();
    private double[] lastPoint;
    private final Map<String, Integer> searches = new HashMap<>();
    private final Map<String, Integer> rotation = new HashMap<>();
    private final Map<State.Account, Red> reds = new LinkedHashMap<>();
    private final Set<String> redChecked = new HashSet<>();
    private int lastComment, lastOrder;

    BizArea(StandInServer server, WalletArea wallet) {
        state = server.state;
        this.wallet = wallet;
        config = state.seed.getAsJsonObject("biz");
        redConfig = config.getAsJsonObject("red");
        for (JsonElement p : state.seed.getAsJsonArray("regions")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
                for (JsonElement a : c.getAsJsonObject().getAsJsonArray("area")) {
                    areas.put(str(a, "id"), new String[]{str(c, "id"), str(a, "name")});
                }
            }
        }
        for (JsonElement t : config.getAsJsonArray("cats")) {
            cats.put(str(t, "id"), new String[]{"0", str(t, "name")});
            for (JsonElement c : t.getAsJsonObject().getAsJsonArray("child")) cats.put(str(c, "id"), new String[]{str(t, "id"), str(c, "name")});
        }
        long now = now();
        for (JsonElement e : config.getAsJsonArray("stores")) {
            Store s = new Store(e.getAsJsonObject());
            // The merchant's own account, which its customers' payments are paid into.
            s.owner = state.accountsByPhone.get(s.mobile);
            if (s.owner == null) {
                s.owner = state.addAccount(s.mobile);
                s.owner.nickname = s.name;
            }
            for (JsonElement ce : s.seed.getAsJsonArray("comments")) {
                JsonObject j = ce.getAsJsonObject();
                Comment c = new Comment();
                c.id = String.valueOf(++lastComment);
                c.store = s;
                c.nickname = str(j, "nickname");
                c.score = j.get("score").getAsInt();
                c.content = str(j, "content");
                c.time = now - j.get("days").getAsLong() * 86400;
                c.baseZan = j.get("zan").getAsInt();
                s.comments.add(c);
                comments.put(c.id, c);
            }
            s.comments.sort(Comparator.comparingLong((Comment c) -> -c.time));
            stores.put(s.id, s);
        }
        server.on("Index", "newIndex", this::home);
        server.on("Index", "getAllloveHistory", this::loveHistory);
        server.on("Article", "imgList", this::ads);
        server.on("Shop", "getCatAll", this::categories);
        server.on("Shop", "getTag", call -> config.get("tags").deepCopy());
        server.on("Shop", "hotspot", this::hotWords);
        server.on("Shop", "hot", this::hot);
        server.on("Shop", "shopList", this::shopList);
        server.on("Shop", "related", this::related);
        server.on("Shop", "shopDetail", call -> storeJson(call, store(call.need("store_id", "商家")), point(call), viewer(call)));
        server.on("Shop", "getAlbum", this::album);
        server.on("Store", "entityCommentList", this::storeComments);
        server.on("Store", "entityComment", this::comment);
        server.on("user", "getIsCommentLine", this::waitingOrders);
        server.on("user", "getUserCommentLine", this::myComments);
        server.on("user", "entityCommentZan", this::like);
        server.on("user", "addOfflineFollow", call -> follow(call, true));
        server.on("user", "delOfflineFollow", call -> follow(call, false));
        server.on("user", "offlineFollowList", this::followed);
        server.on("Seller", "info", this::sellerByPhone);
        server.on("Shop", "shop", this::seller);
        server.on("Payment", "entityPay", this::storeOrder);
        server.on("Payment", "transfer", this::transferOrder);
        server.on("Gift", "possess", this::myRed);
        server.on("Gift", "profile", this::redHome);
        server.on("Gift", "giftlist", this::redRecords);
        server.on("Greencost", "RulesofActivitys", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("text", redText("rules"));
            return o;
        });
        server.on("Admin", "expireRed", this::expireReds);
        wallet.onPay("shop", new WalletArea.BizHook() {
            @Override
            public BigDecimal amount(Call call, State.Account payer) {
                MerchantOrder m = payable(call, payer);
                return m.red == null ? m.price : m.price.subtract(m.red.money);
            }

            @Override
            public Consumer<WalletArea.Order> check(Call call, State.Account payer, BigDecimal money) {
                MerchantOrder m = payable(call, payer);
                return o -> paid(call, m, o);
            }
        });
    }

    // ---- home ----

    /** HOME_DATA_URL: hearts (one per 100 yuan paid), merchant trade and subsidies today and in all (in 万), users, merchants. */
    private Object home(Call call) {
        BigDecimal trade = BigDecimal.ZERO, tradeToday = BigDecimal.ZERO, rebate = BigDecimal.ZERO, rebateToday = BigDecimal.ZERO;
        Set<State.Account> active = new HashSet<>();
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        for (MerchantOrder m : orders.values()) {
            if (!m.paid) continue;
            trade = trade.add(m.price);
            rebate = rebate.add(m.subsidy);
            if (m.paidAt >= today) {
                tradeToday = tradeToday.add(m.price);
                rebateToday = rebateToday.add(m.subsidy);
                active.add(m.payer);
            }
        }
        long hearts = 0, heartsToday = 0;
        Set<State.Account> owners = new HashSet<>();
        for (Store s : stores.values()) owners.add(s.owner);
        for (State.Account a : state.accountsById.values()) {
            long h = wallet.paid(a).divideToIntegralValue(BigDecimal.valueOf(100)).longValue();
            hearts += h;
            if (active.contains(a)) heartsToday += h;
        }
        JsonObject o = new JsonObject();
        o.addProperty("love", String.valueOf(hearts));
        o.addProperty("loveacTive", wan(BigDecimal.valueOf(heartsToday)));
        o.addProperty("rebate", wan(rebateToday));
        o.addProperty("business", wan(tradeToday));
        o.addProperty("businessSum", wan(trade));
        o.addProperty("rebateSum", wan(rebate));
        o.addProperty("userSum", String.valueOf(state.accountsById.size() - owners.size()));
        o.addProperty("sellerSum", String.valueOf(stores.size()));
        call.msg = "获取成功";
        return o;
    }

    /** GET_LOVE_URL: the nation's hearts (as on the home page) at the end of each of the last four days, today (so far) first. */
    private Object loveHistory(Call call) {
        JsonArray out = new JsonArray();
        for (int d = 0; d < 4; d++) {
            LocalDate day = LocalDate.now().minusDays(d);
            long end = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000;
            long hearts = 0;
            for (State.Account a : state.accountsById.values()) {
                hearts += wallet.paid(a, end).divideToIntegralValue(BigDecimal.valueOf(100)).longValue();
            }
            JsonObject o = new JsonObject();
            o.addProperty("alllove", String.valueOf(hearts));
            o.addProperty("createtime", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
            out.add(o);
        }
        call.msg = "获取成功";
        return out;
    }

    /** HOME_AD_DATA_URL: the seeded ads of the slot pid, with their pictures served. */
    private Object ads(Call call) {
        String pid = call.need("pid", "广告位");
        JsonArray out = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (!str(ad, "pid").equals(pid)) continue;
            String link = str(ad, "ad_link");
            JsonObject o = new JsonObject();
            o.add("ad_name", ad.get("ad_name"));
            o.addProperty("ad_code", image(call, str(ad, "ad_code"), str(ad, "ad_name")));
            o.addProperty("ad_link", link.isEmpty() || link.startsWith("http") ? link : call.url(link));
            o.add("gid", ad.get("gid"));
            o.add("is_typed", ad.get("is_typed"));
            out.add(o);
        }
        call.msg = "获取成功";
        return out;
    }

    // ---- merchants ----

    /** BIZ_TYPE_LIST_URL: pid 0 gives the top categories with their children; another pid gives that category's children. */
    private Object categories(Call call) {
        String pid = call.param("pid").isEmpty() ? "0" : call.param("pid");
        JsonArray out = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("cats")) {
            if (pid.equals("0")) out.add(e.deepCopy());
            else if (str(e, "id").equals(pid)) out.addAll(e.getAsJsonObject().getAsJsonArray("child").deepCopy());
        }
        return out;
    }

    /** BIZ_SEARCH_URL: the seeded hot words and the terms users searched with results, most searched first. */
    private Object hotWords(Call call) {
        List<String> words = new ArrayList<>();
        for (JsonElement e : config.getAsJsonArray("hot_words")) words.add(e.getAsString());
        for (String w : searches.keySet()) if (!words.contains(w)) words.add(w);
        words.sort(Comparator.comparingInt(w -> -searches.getOrDefault(w, 0)));
        JsonArray out = new JsonArray();
        for (String w : words.subList(0, Math.min(10, words.size()))) out.add(w);
        return out;
    }

    /** BIZ_HOT_SELF_URL: the ten merchants nearest the reported point (best sellers first while no point is known). */
    private Object hot(Call call) {
        double[] p = point(call);
        List<Store> list = new ArrayList<>(stores.values());
        list.sort(p == null ? Comparator.comparingInt((Store s) -> -s.sales) : Comparator.comparingLong(s -> distance(s, p)));
        return storeList(call, list.subList(0, Math.min(10, list.size())), p);
    }

    /**
     * BIZ_TYPE_LIST_URL2: the merchants of the district (a city or one of its areas), of cat_id (or its children),
     * matching search (name, category, address or tag) and every tag in tags (comma-separated), inside the box
     * east/west/south/north when it has a size, sorted by sort_type: 0 智能 (sales and comments), 1 好评, 2 离我最近,
     * 3 优惠 (rebate), 4 畅销 (sales).
     */
    private Object shopList(Call call) {
        double[] p = point(call);
        String district = call.param("district"), cat = call.param("cat_id"), search = call.param("search").toLowerCase();
        List<String> tags = new ArrayList<>();
        for (String t : call.param("tags").split(",")) if (!t.trim().isEmpty()) tags.add(t.trim());
        double[] box = box(call);
        List<Store> found = new ArrayList<>();
        for (Store s : stores.values()) {
            if (!district.isEmpty() && !district.equals(s.district) && !district.equals(areas.getOrDefault(s.district, new String[]{""})[0])) continue;
            if (!cat.isEmpty() && !cat.equals("0") && !cat.equals(s.catId) && !cat.equals(cats.get(s.catId)[0])) continue;
            if (!s.tags.containsAll(tags)) continue;
            if (box != null && (s.lng < box[1] || s.lng > box[0] || s.lat < box[2] || s.lat > box[3])) continue;
            if (!search.isEmpty()) {
                String text = s.name + " " + cats.get(s.catId)[1] + " " + cats.get(cats.get(s.catId)[0])[1] + " "
                        + str(s.seed, "store_address") + " " + String.join(" ", s.tags);
                if (!text.toLowerCase().contains(search)) continue;
            }
            found.add(s);
        }
        if (!search.isEmpty() && !found.isEmpty()) searches.merge(call.param("search"), 1, Integer::sum);
        Comparator<Store> near = Comparator.comparingLong(s -> distance(s, p));
        Comparator<Store> order;
        switch (call.param("sort_type")) {
            case "1":
                order = Comparator.comparing((Store s) -> grade(s)).reversed().thenComparingInt(s -> -s.comments.size());
                break;
            case "2":
                order = near;
                break;
            case "3":
                order = Comparator.comparing((Store s) -> s.rebate).reversed().thenComparing(near);
                break;
            case "4":
                order = Comparator.comparingInt((Store s) -> -s.sales).thenComparing(near);
                break;
            default:
                order = Comparator.comparingInt((Store s) -> -(s.sales + s.comments.size())).thenComparing(near);
        }
        found.sort(order);
        return storeList(call, found, p);
    }

    /** CHANGE_LOVE_URL (换一换): the next three merchants in order of distance from the point, in turn for the session. */
    private Object related(Call call) {
        double[] p = point(call);
        List<Store> list = new ArrayList<>(stores.values());
        list.sort(Comparator.comparingLong(s -> distance(s, p)));
        int from = rotation.getOrDefault(call.param("token"), 0) % list.size();
        List<Store> next = new ArrayList<>();
        for (int i = 0; i < Math.min(3, list.size()); i++) next.add(list.get((from + i) % list.size()));
        rotation.put(call.param("token"), from + next.size());
        return storeList(call, next, p);
    }

    /** BIZ_IMAGES_URL: the dishes (with prices) and the rooms of a merchant. */
    private Object album(Call call) {
        Store s = store(call.need("store_id", "商家"));
        JsonObject o = new JsonObject();
        o.add("recommend", dishes(call, s));
        JsonArray rooms = new JsonArray();
        int i = 0;
        for (JsonElement e : s.seed.getAsJsonArray("surroundings")) {
            JsonObject r = new JsonObject();
            r.addProperty("name", e.getAsString());
            r.addProperty("price", "");
            r.addProperty("url", image(call, "Public/biz/store" + s.id + "_s" + (++i) + ".png", s.name + e.getAsString()));
            rooms.add(r);
        }
        o.add("surroundings", rooms);
        call.msg = "获取成功";
        return o;
    }

    private JsonArray storeList(Call call, List<Store> list, double[] p) {
        State.Account viewer = viewer(call);
        JsonArray out = new JsonArray();
        for (Store s : list) out.add(storeJson(call, s, p, viewer));
        call.msg = "获取成功";
        return out;
    }

    /** AmbitusData: a merchant as the lists and the details screen read it; distance in whole metres from the point. */
    private JsonObject storeJson(Call call, Store s, double[] p, State.Account viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"store_id", "store_name", "lng", "lat", "store_address", "store_phone", "store_time", "store_end_time"}) {
            o.addProperty(k, str(s.seed, k));
        }
        o.addProperty("store_logo", logo(call, s));
        o.addProperty("cat_name", cats.get(s.catId)[1]);
        o.addProperty("district_name", areas.getOrDefault(s.district, new String[]{"", ""})[1]);
        o.addProperty("distance", String.valueOf(distance(s, p)));
        o.addProperty("store_grade", grade(s).toPlainString());
        o.addProperty("pic_num", String.valueOf(s.seed.getAsJsonArray("recommend").size() + s.seed.getAsJsonArray("surroundings").size()));
        o.addProperty("like", viewer != null && follows.getOrDefault(viewer, List.of()).contains(s) ? "1" : "0");
        JsonArray furnish = new JsonArray();
        for (String t : s.tags) furnish.add(t);
        o.add("furnish", furnish);
        o.add("recommend", dishes(call, s));
        return o;
    }

    private JsonArray dishes(Call call, Store s) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : s.seed.getAsJsonArray("recommend")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("url", image(call, "Public/biz/store" + s.id + "_r" + (++i) + ".png", s.name + str(d, "name")));
            out.add(d);
        }
        return out;
    }

    // ---- comments and follows ----

    /** BIZ_COMMENT_DEATAILS_URL: a page (p) of a merchant's comments, newest first, with their total. */
    private Object storeComments(Call call) {
        Store s = store(call.need("store_id", "商家"));
        JsonArray list = new JsonArray();
        for (Comment c : page(call, s.comments)) list.add(commentJson(call, c));
        JsonObject o = new JsonObject();
        o.addProperty("total", String.valueOf(s.comments.size()));
        o.add("list", list);
        call.msg = "获取成功";
        return o;
    }

    /**
     * BIZ_COMMENT_COMMIT_URL: the user's comment (score 1-5, content up to 200, anonymous 1|2, photos img_file[]) on a
     * paid merchant order of theirs. order_id is the order number; the payment result screen sends the store id there,
     * which names the user's oldest paid order at that store still waiting for a comment.
     */
    private Object comment(Call call) {
        State.Account a = call.user();
        String id = call.need("order_id", "订单");
        MerchantOrder m = orders.get(id);
        if (m == null || m.payer != a) {
            m = null;
            for (MerchantOrder o : orders.values()) {
                if (o.payer == a && o.paid && o.comment == null && o.store.id.equals(id)) {
                    m = o;
                    break;
                }
            }
            if (m == null) throw new Call.Fail(0, "没有待评价的订单");
        }
        if (!m.paid) throw new Call.Fail(0, "订单尚未支付");
        if (m.comment != null) throw new Call.Fail(0, "该订单已评价");
        if (!call.param("score").matches("[1-5]")) throw new Call.Fail(0, "请选择评分");
        String content = call.param("content");
        List<Call.Stored> photos = call.files("img_file[]");
        if (content.isEmpty() && photos.isEmpty()) throw new Call.Fail(0, "请输入您要评价的信息");
        if (content.length() > 200) throw new Call.Fail(0, "评价内容不能超过200字");
        if (photos.size() > 9) throw new Call.Fail(0, "最多上传9张图片");
        Comment c = new Comment();
        c.id = String.valueOf(++lastComment);
        c.store = m.store;
        c.author = a;
        boolean anonymous = call.param("anonymous").equals("2");
        c.nickname = anonymous ? "匿名用户" : display(a);
        c.head = anonymous ? "" : a.headPic;
        c.score = Integer.parseInt(call.param("score"));
        c.content = content;
        c.time = now();
        for (Call.Stored f : photos) c.imgs.add(state.store(f));
        m.comment = c;
        m.store.comments.add(0, c);
        comments.put(c.id, c);
        call.msg = "评价成功";
        return "";
    }

    /** BIZ_COMMENT_WAIT_URL: a page of the user's paid merchant orders not commented yet, newest first. */
    private Object waitingOrders(Call call) {
        State.Account a = call.user();
        List<MerchantOrder> mine = new ArrayList<>();
        for (MerchantOrder m : orders.values()) if (m.payer == a && m.paid && m.comment == null) mine.add(0, m);
        JsonArray out = new JsonArray();
        for (MerchantOrder m : page(call, mine)) {
            JsonObject o = new JsonObject();
            o.addProperty("order_id", m.sn);
            o.addProperty("store_name", m.store.name);
            o.addProperty("store_logo", logo(call, m.store));
            o.addProperty("order_amount", money(m.price));
            o.addProperty("add_time", date(m.paidAt));
            out.add(o);
        }
        call.msg = "获取成功";
        return out;
    }

    /** BIZ_COMMENT_LIST_MINE_URL: a page of the user's comments, newest first. */
    private Object myComments(Call call) {
        State.Account a = call.user();
        List<Comment> mine = new ArrayList<>();
        for (Comment c : comments.values()) if (c.author == a) mine.add(c);
        mine.sort(Comparator.comparingInt((Comment c) -> -Integer.parseInt(c.id)));
        JsonArray out = new JsonArray();
        for (Comment c : page(call, mine)) out.add(commentJson(call, c));
        call.msg = "获取成功";
        return out;
    }

    /** BIZ_COMMENT_GOOD_URL: likes the comment cid, or takes the user's like back; answers the new count. */
    private Object like(Call call) {
        State.Account a = call.user();
        Comment c = comments.get(call.need("cid", "评论"));
        if (c == null) throw new Call.Fail(0, "评论不存在");
        boolean liked = c.likers.add(a);
        if (!liked) c.likers.remove(a);
        call.msg = liked ? "点赞成功" : "已取消点赞";
        return c.baseZan + c.likers.size();
    }

    /** BIZ_FOLLOW_URL / BIZ_FOLLOW_UN_URL. */
    private Object follow(Call call, boolean on) {
        State.Account a = call.user();
        Store s = store(call.need("store_id", "商家"));
        List<Store> mine = follows.computeIfAbsent(a, k -> new ArrayList<>());
        if (on == mine.contains(s)) throw new Call.Fail(0, on ? "您已关注该商家" : "您未关注该商家");
        if (on) mine.add(0, s);
        else mine.remove(s);
        call.msg = on ? "关注成功" : "已取消关注";
        return "";
    }

    /** BIZ_STORE_FOLLOW_URL: a page of the followed merchants, latest first; the grade is whole stars here. */
    private Object followed(Call call) {
        State.Account a = call.user();
        double[] p = point(call);
        JsonArray out = new JsonArray();
        for (Store s : page(call, follows.getOrDefault(a, List.of()))) {
            JsonObject o = new JsonObject();
            o.addProperty("store_id", s.id);
            o.addProperty("store_name", s.name);
            o.addProperty("store_logo", logo(call, s));
            o.addProperty("store_grade", String.valueOf(grade(s).setScale(0, RoundingMode.HALF_UP).intValue()));
            o.addProperty("distance", String.valueOf(distance(s, p)));
            out.add(o);
        }
        call.msg = "获取成功";
        return out;
    }

    private JsonObject commentJson(Call call, Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("nickname", c.nickname);
        o.addProperty("head_pic", c.head);
        o.addProperty("content", c.content);
        o.addProperty("score", String.valueOf(c.score));
        o.addProperty("zan", String.valueOf(c.baseZan + c.likers.size()));
        o.addProperty("create_time", date(c.time));
        JsonArray imgs = new JsonArray();
        for (String path : c.imgs) imgs.add(call.url(path));
        o.add("imgs", imgs);
        return o;
    }

    // ---- payments ----

    /** USER_FIND_BIZ_URL: the merchant whose phone is mobile. */
    private Object sellerByPhone(Call call) {
        String mobile = call.need("mobile", "商家手机号");
        for (Store s : stores.values()) {
            if (s.mobile.equals(mobile)) {
                JsonObject o = new JsonObject();
                o.addProperty("store_name", s.name);
                o.addProperty("seller_id", s.sellerId);
                o.addProperty("store_id", s.id);
                o.addProperty("rebate", s.rebate.toPlainString());
                call.msg = "获取成功";
                return o;
            }
        }
        throw new Call.Fail(0, "未查找到该商家");
    }

    /** BIZ_PAYMENT_URL: the merchant seller_id's name, address, phone and rebate rate (the store's own, whatever rebate is sent). */
    private Object seller(Call call) {
        Store s = bySeller(call.need("seller_id", "商家"));
        JsonObject o = new JsonObject();
        o.addProperty("store_name", s.name);
        o.addProperty("store_address", str(s.seed, "store_address"));
        o.addProperty("mobile", s.mobile);
        o.addProperty("rebate", s.rebate);
        call.msg = "获取成功";
        return o;
    }

    /** BIZ_PAYMENT_ORDERNUMBER_URL: an order to pay price at the store (store_id of seller_id) scanned; note product_number. */
    private Object storeOrder(Call call) {
        State.Account a = call.user();
        Store s = call.param("store_id").isEmpty() ? bySeller(call.need("seller_id", "商家")) : store(call.param("store_id"));
        if (!call.param("seller_id").isEmpty() && !call.param("seller_id").equals(s.sellerId)) throw new Call.Fail(0, "商家信息不符");
        return order(call, a, s, amount(call, "price"), call.param("product_number"));
    }

    /** BIZ_TURN_ORDERNUMBER_URL: an order to pay money to the merchant whose phone is mobile, with its note. */
    private Object transferOrder(Call call) {
        State.Account a = call.user();
        String mobile = call.need("mobile", "商家手机号");
        for (Store s : stores.values()) if (s.mobile.equals(mobile)) return order(call, a, s, amount(call, "money"), call.param("note"));
        throw new Call.Fail(0, "未查找到该商家");
    }

    /** The order, with the payer's red packet taken off when it is at most half the price; dopay (biz_type shop) pays it. */
    private JsonObject order(Call call, State.Account a, Store s, BigDecimal price, String note) {
        if (a == s.owner) throw new Call.Fail(0, "不能向自己的店铺付款");
        MerchantOrder m = new MerchantOrder(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++lastOrder),
                a, s, price, note);
        Red red = usableRed(a);
        if (red != null && red.money.multiply(BigDecimal.valueOf(2)).compareTo(price) <= 0) m.red = red;
        orders.put(m.sn, m);
        JsonObject o = new JsonObject();
        o.addProperty("master_order_sn", m.sn);
        call.msg = "下单成功";
        return o;
    }

    /** The caller's unpaid merchant order master_order_sn, its red packet still good. */
    private MerchantOrder payable(Call call, State.Account payer) {
        MerchantOrder m = orders.get(call.need("master_order_sn", "订单号"));
        if (m == null || m.payer != payer) throw new Call.Fail(0, "订单不存在");
        if (m.paid) throw new Call.Fail(0, "该订单已支付");
        if (m.red != null && usableRed(payer) != m.red) throw new Call.Fail(0, "红包已失效，请重新下单");
        return m;
    }

    /** A paid merchant order: the owner gets the full price, the payer the subsidy (财宝), the inviter the red's bounty. */
    private void paid(Call call, MerchantOrder m, WalletArea.Order o) {
        m.paid = true;
        m.paidAt = now();
        m.store.sales++;
        JsonObject d = wallet.payerBill(o, "18", "商家消费-" + m.store.name);
        d.addProperty("store_name", m.store.name);
        d.addProperty("store_logo", logo(call, m.store));
        d.addProperty("reciprocal", m.store.name);
        d.addProperty("totalmoney", money(m.price));
        d.addProperty("good_info", m.note);
        m.store.owner.userMoney = m.store.owner.userMoney.add(m.price);
        wallet.bill(m.store.owner, "4", "balance", m.price, "顾客" + mask(m.payer.mobile) + "消费收款", o.payCode, o.sn)
                .addProperty("reciprocal", m.payer.mobile);
        m.payer.coin = m.payer.coin.add(m.subsidy);
        if (m.red != null) {
            Red r = m.red;
            r.used = System.currentTimeMillis();
            r.inviter.userMoney = r.inviter.userMoney.add(r.bounty);
            wallet.bill(r.inviter, "11", "balance", r.bounty, "好友" + display(r.invitee) + "使用红包，获得赏金", "balance", o.sn)
                    .addProperty("reciprocal", r.invitee.mobile);
        }
    }

    // ---- red packets ----

    /** BIZ_RED_URL: the amount of the user's red packet that can still be used, "0" when none. */
    private Object myRed(Call call) {
        Red r = usableRed(call.user());
        call.msg = "获取成功";
        return r == null ? "0" : money(r.money);
    }

    /** RED_INDEX_URL: red packets left to give, bounties earned, the latest bounties of all users, and the invitation to share. */
    private Object redHome(Call call) {
        State.Account a = call.user();
        syncReds();
        int given = 0;
        BigDecimal earned = BigDecimal.ZERO;
        List<Red> used = new ArrayList<>();
        for (Red r : reds.values()) {
            if (r.inviter == a) {
                given++;
                if (r.used > 0) earned = earned.add(r.bounty);
            }
            if (r.used > 0) used.add(r);
        }
        used.sort(Comparator.comparingLong((Red r) -> -r.used));
        JsonArray sta = new JsonArray();
        for (Red r : used.subList(0, Math.min(10, used.size()))) {
            JsonObject s = new JsonObject();
            s.addProperty("user_name", mask(r.inviter.mobile));
            s.addProperty("commission", money(r.bounty));
            sta.add(s);
        }
        JsonObject share = new JsonObject();
        share.addProperty("share_title", redText("share_title"));
        share.addProperty("share_info", redText("share_info"));
        share.addProperty("share_url", call.url("index.php/Home/User/Reg/parentid/" + a.mobile));
        share.addProperty("share_icon", image(call, "Public/biz/red.png", "red"));
        JsonObject o = new JsonObject();
        o.addProperty("remain", String.valueOf(Math.max(0, redConfig.get("quota").getAsInt() - given)));
        o.addProperty("commission", money(earned));
        o.add("sta", sta);
        o.add("share", share);
        call.msg = "获取成功";
        return o;
    }

    /** HONGBAO_URL: the user's invitations of one type: 1 bounties earned, 2 red packets not used yet, 3 run out unused. */
    private Object redRecords(Call call) {
        State.Account a = call.user();
        syncReds();
        int type = call.param("type").matches("[123]") ? Integer.parseInt(call.param("type")) : 1;
        BigDecimal earned = BigDecimal.ZERO, lost = BigDecimal.ZERO;
        int onWay = 0, failed = 0;
        JsonArray rows = new JsonArray();
        for (Red r : reds.values()) {
            if (r.inviter != a) continue;
            int t = r.used > 0 ? 1 : r.expired || now() >= r.expires ? 3 : 2;
            if (t == 1) earned = earned.add(r.bounty);
            if (t == 2) onWay++;
            if (t == 3) {
                failed++;
                lost = lost.add(r.money);
            }
            if (t != type) continue;
            JsonObject o = new JsonObject();
            o.addProperty("type", t);
            o.addProperty("realname", display(r.invitee));
            o.addProperty("money", money(t == 1 ? r.bounty : r.money));
            o.addProperty("add_time", String.valueOf(r.add));
            o.addProperty("used_time", r.used > 0 ? String.valueOf(r.used / 1000) : "");
            o.addProperty("expiration_time", String.valueOf(r.expires));
            rows.add(o);
        }
        JsonObject list = new JsonObject();
        list.addProperty("money", money(lost));
        list.addProperty("overtime", redConfig.get("days").getAsString());
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("cangift", money(earned));
        o.addProperty("inlu", String.valueOf(onWay));
        o.addProperty("yqsb", String.valueOf(failed));
        o.add("resurt", rows);
        call.msg = "获取成功";
        return o;
    }

    /** Back office, the nightly job as of date (yyyy-MM-dd, default today): red packets unused by the end of their days run out. */
    private Object expireReds(Call call) {
        LocalDate day;
        try {
            day = call.param("date").isEmpty() ? LocalDate.now() : LocalDate.parse(call.param("date"));
        } catch (DateTimeParseException e) {
            throw new Call.Fail(0, "日期格式应为yyyy-MM-dd");
        }
        syncReds();
        long end = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int n = 0;
        for (Red r : reds.values()) {
            if (r.used == 0 && !r.expired && r.expires < end) {
                r.expired = true;
                n++;
            }
        }
        call.msg = "已过期" + n + "个红包";
        return n;
    }

    /** Gives each account registered under an inviter its red packet, in order of registration, while the inviter has quota. */
    private void syncReds() {
        List<State.Account> all = new ArrayList<>(state.accountsById.values());
        all.sort(Comparator.comparingInt(x -> Integer.parseInt(x.userId)));
        int quota = redConfig.get("quota").getAsInt();
        long days = redConfig.get("days").getAsLong();
        for (State.Account a : all) {
            if (a.parentId.isEmpty() || !redChecked.add(a.userId)) continue;
            State.Account inviter = state.accountsById.get(a.parentId);
            if (inviter == null || reds.values().stream().filter(r -> r.inviter == inviter).count() >= quota) continue;
            long add = Long.parseLong(a.regTime);
            reds.put(a, new Red(inviter, a, redConfig.get("money").getAsBigDecimal(), redConfig.get("bounty").getAsBigDecimal(),
                    add, add + days * 86400));
        }
    }

    private Red usableRed(State.Account a) {
        syncReds();
        Red r = reds.get(a);
        return r == null || r.used > 0 || r.expired || now() >= r.expires ? null : r;
    }

    private String redText(String key) {
        String text = redConfig.get(key).getAsString();
        for (String k : new String[]{"money", "bounty", "days", "quota"}) text = text.replace("{" + k + "}", redConfig.get(k).getAsString());
        return text;
    }

    // ---- helpers ----

    private Store store(String id) {
        Store s = stores.get(id);
        if (s == null) throw new Call.Fail(0, "商家不存在");
        return s;
    }

    private Store bySeller(String sellerId) {
        for (Store s : stores.values()) if (s.sellerId.equals(sellerId)) return s;
        throw new Call.Fail(0, "商家不存在");
    }

    /** The logged-in account when a live token is sent, else null (the lists are open to all). */
    private State.Account viewer(Call call) {
        String id = state.sessions.get(call.param("token"));
        return id == null ? null : state.accountsById.get(id);
    }

    /** The point sent (local_lat/local_lng, remembered for the session), else the session's last, else the last of all. */
    private double[] point(Call call) {
        try {
            double lat = Double.parseDouble(call.param("local_lat")), lng = Double.parseDouble(call.param("local_lng"));
            if ((lat != 0 || lng != 0) && Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                lastPoint = new double[]{lat, lng};
                points.put(call.param("token"), lastPoint);
                return lastPoint;
            }
        } catch (NumberFormatException ignored) {
            // no point sent
        }
        return points.getOrDefault(call.param("token"), lastPoint);
    }

    /** {east, west, south, north} when all four are sent and the box has a size, else null (no box). */
    private static double[] box(Call call) {
        try {
            double[] b = new double[4];
            String[] keys = {"east", "west", "south", "north"};
            for (int i = 0; i < 4; i++) b[i] = Double.parseDouble(call.param(keys[i]));
            return b[0] > b[1] && b[3] > b[2] ? b : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in whole metres; 0 while no point is known. */
    private static long distance(Store s, double[] p) {
        if (p == null) return 0;
        double dLat = Math.toRadians(s.lat - p[0]), dLng = Math.toRadians(s.lng - p[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(p[0])) * Math.cos(Math.toRadians(s.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /** The mean score of the merchant's comments, one decimal; 0.0 with none. */
    private static BigDecimal grade(Store s) {
        if (s.comments.isEmpty()) return new BigDecimal("0.0");
        int sum = 0;
        for (Comment c : s.comments) sum += c.score;
        return BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(s.comments.size()), 1, RoundingMode.HALF_UP);
    }

    private static <T> List<T> page(Call call, List<T> all) {
        int p = call.param("p").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(call.param("p"))) : 1;
        int from = Math.min(all.size(), (p - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private String logo(Call call, Store s) {
        return image(call, "Public/biz/store" + s.id + ".png", s.name);
    }

    /** A served solid-colour picture standing in for a photo, its colour taken from the text; returns its URL. */
    private String image(Call call, String path, String text) {
        if (!state.files.containsKey(path)) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB((text.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f)));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            state.files.put(path, new Call.Stored("", path.substring(path.lastIndexOf('/') + 1), "image/png", png.toByteArray()));
        }
        return call.url(path);
    }

    private static String display(State.Account a) {
        return a.nickname != null && !a.nickname.isEmpty() ? a.nickname : mask(a.mobile);
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /** A positive amount with at most two decimals. */
    private static BigDecimal amount(Call call, String param) {
        try {
            BigDecimal v = new BigDecimal(call.need(param, "金额"));
            if (v.signum() > 0 && v.stripTrailingZeros().scale() <= 2) return v;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Call.Fail(0, "金额不正确");
    }

    private static String wan(BigDecimal v) {
        return v.divide(BigDecimal.valueOf(10000), 4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }
}
