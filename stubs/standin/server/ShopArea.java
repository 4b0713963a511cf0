// Stand-in for the backend's shop catalogue (c=Index home actions, the catalogue actions of c=JingDong, c=Goods and
// c=Store): the shop home, flash-sale sessions, the category tree, JD goods with their skus, specs and stock per area,
// own-store goods with prices by spec, comments, store pages, collected goods and stores, footprints and the cart
// badge. The catalogue comes from seed.json "shop"; flash-sale sessions run by the clock of Asia/Shanghai (see now()).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.BiPredicate;

final class ShopArea {

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final int STORE_PAGE = 10, COMMENT_PAGE = 10;
    /** Goods keys the own-store detail parser demands that the catalogue does not vary. */
    private static final String[][] GOODS_FIXED = {{"brand_id", "0"}, {"store_cat_id1", "0"}, {"store_cat_id2", "0"},
            {"is_real", "1"}, {"is_on_sale", "1"}, {"sort", "50"}, {"goods_type", "0"}, {"give_integral", "0"}, {"distribut", "0"}};

    private final State state;
    private final JsonObject shop;
    /** user_id -> own-store goods_id / store_id the user collected, in the order collected. */
    final Map<String, Map<String, Long>> goodsCollect = new HashMap<>(), storeCollect = new HashMap<>();
    private int lastFootprint;

    ShopArea(StandInServer server) {
        state = server.state;
        shop = state.seed.getAsJsonObject("shop");
        server.on("Index", "getguangao", this::home);
        server.on("Index", "bdGoods", this::hotGoods);
        server.on("Index", "article", this::article);
        server.on("JingDong", "flashSale", this::flashSale);
        server.on("JingDong", "categoryTree", this::categoryTree);
        server.on("JingDong", "goodsList", this::goodsList);
        server.on("JingDong", "goodsInfo", this::jdGoodsInfo);
        server.on("JingDong", "goodsAttribute", this::attributes);
        server.on("JingDong", "choiceAttribute", this::choiceAttribute);
        server.on("JingDong", "getStockForList", this::stock);
        server.on("JingDong", "getRegion", this::regions);
        server.on("JingDong", "cartNum", call -> String.valueOf(state.cartCount(call.user().userId)));
        server.on("Goods", "goodsInfo", this::goodsInfo);
        server.on("Goods", "goodsPriceBySpec", this::priceBySpec);
        server.on("Goods", "collectGoods", this::collectGoods);
        server.on("Goods", "getGoodsComment", this::comments);
        server.on("Store", "index", this::store);
        server.on("Store", "indexGoods", this::storeGoods);
        server.on("Store", "collectStoreOrNo", this::collectStore);
    }

    // ---- lookups other areas use (the cart and orders read goods, prices and stock through these) ----

    /** The JD product holding the sku, or null. */
    static JsonObject jdProduct(State state, String sku) {
        for (JsonElement p : state.seed.getAsJsonObject("shop").getAsJsonArray("jd_goods")) {
            for (JsonElement s : p.getAsJsonObject().getAsJsonArray("skus")) {
                if (str(s, "sku").equals(sku)) return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** One JD sku as the cart shows it: sku, name, jdPrice, subsidy, imagePath, wareQD (its spec values), store_id, store_name. */
    static JsonObject jdSku(State state, String sku) {
        JsonObject p = jdProduct(state, sku);
        if (p == null) throw new Call.Fail(0, "商品不存在");
        JsonObject s = sku(p, sku), out = new JsonObject();
        out.addProperty("sku", sku);
        out.addProperty("name", p.get("name").getAsString() + " " + String.join(" ", strings(s.getAsJsonArray("specs"))));
        for (String k : new String[]{"jdPrice", "subsidy", "imagePath"}) out.add(k, s.get(k));
        out.addProperty("wareQD", String.join(",", strings(s.getAsJsonArray("specs"))));
        out.add("store_id", p.get("store_id"));
        out.add("store_name", store(state, str(p, "store_id")).get("store_name"));
        return out;
    }

    /** Pieces of the sku in stock for the area "province_city_county_town": the most specific region the seed lists, else 0. */
    static int jdStock(State state, String sku, String area) {
        JsonObject p = jdProduct(state, sku);
        if (p == null) return 0;
        JsonObject stock = sku(p, sku).getAsJsonObject("stock");
        String[] parts = area.split("_");
        for (int i = parts.length - 1; i >= 0; i--) if (stock.has(parts[i])) return stock.get(parts[i]).getAsInt();
        return 0;
    }

    /** The own-store goods, or null. */
    static JsonObject ownGoods(State state, String goodsId) {
        for (JsonElement g : state.seed.getAsJsonObject("shop").getAsJsonArray("own_goods")) {
            if (str(g, "goods_id").equals(goodsId)) return g.getAsJsonObject();
        }
        return null;
    }

    /** {price, store_count} of the own-store goods in the chosen spec items (none for goods without specs); price is the flash price while its session runs. */
    static JsonObject specEntry(State state, String goodsId, Collection<String> itemIds) {
        JsonObject g = ownGoods(state, goodsId);
        if (g == null) throw new Call.Fail(0, "商品不存在或已下架");
        if (g.getAsJsonArray("specs").size() == 0) {
            JsonObject e = new JsonObject(), flash = flashNow(state, goodsId);
            e.add("price", flash != null ? flash.get("sprice") : g.get("shop_price"));
            e.add("store_count", g.get("store_count"));
            return e;
        }
        String key = String.join("_", new TreeSet<>(itemIds));
        JsonObject e = g.getAsJsonObject("prices").getAsJsonObject(key), flash = flashNow(state, goodsId);
        if (e == null || itemIds.size() != g.getAsJsonArray("specs").size()) throw new Call.Fail(0, "请选择商品规格");
        e = e.deepCopy();
        if (flash != null) e.add("price", flash.get("sprice"));
        return e;
    }

    static JsonObject store(State state, String storeId) {
        for (JsonElement s : state.seed.getAsJsonObject("shop").getAsJsonArray("stores")) {
            if (str(s, "store_id").equals(storeId)) return s.getAsJsonObject();
        }
        throw new Call.Fail(0, "店铺不存在");
    }

    // ---- shop home ----

    /** HOME_URL: banner, nav grid, the five irregular ads and the article ticker. */
    private Object home(Call call) {
        JsonObject home = shop.getAsJsonObject("home"), out = new JsonObject(), adv = new JsonObject();
        out.add("ad", ads(call, home.getAsJsonArray("banner")));
        adv.add("left", ads(call, home.getAsJsonArray("left")));
        adv.add("right", ads(call, home.getAsJsonArray("right")));
        out.add("homeadv", adv);
        JsonArray nav = new JsonArray(), articles = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("nav")) {
            JsonObject n = new JsonObject();
            n.addProperty("code", call.url(str(e, "image")));
            n.add("name", e.getAsJsonObject().get("name"));
            nav.add(n);
        }
        for (JsonElement e : home.getAsJsonArray("articles")) {
            JsonObject a = new JsonObject();
            a.add("title", e.getAsJsonObject().get("title"));
            a.addProperty("url", articleUrl(call, str(e, "article_id")));
            articles.add(a);
        }
        out.add("nav", nav);
        out.add("articlelist", articles);
        return out;
    }

    private JsonArray ads(Call call, JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject ad = e.getAsJsonObject(), a = new JsonObject();
            a.addProperty("ad_code", call.url(str(ad, "ad_code")));
            a.add("ad_name", ad.get("ad_name"));
            a.addProperty("ad_link", ad.has("article_id") ? articleUrl(call, str(ad, "article_id")) : "");
            a.add("gid", ad.get("gid"));
            a.add("is_typed", ad.get("is_typed"));
            out.add(a);
        }
        return out;
    }

    private static String articleUrl(Call call, String id) {
        return call.url("index.php?m=Api&c=Index&a=article&article_id=" + id);
    }

    /** The page a ticker article or banner links to, for WebActivity. */
    private Object article(Call call) {
        for (JsonElement e : shop.getAsJsonObject("home").getAsJsonArray("articles")) {
            if (!str(e, "article_id").equals(call.param("article_id"))) continue;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(e, "title") + "</title></head><body><h3>"
                    + str(e, "title") + "</h3><p>" + str(e, "content") + "</p></body></html>";
            return new Call.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
        }
        throw new Call.Fail(0, "文章不存在");
    }

    /** HOMEURL2: the hot goods of both kinds, most sold first, paged (page from 1); is_jd 2 marks own-store goods. */
    private Object hotGoods(Call call) {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("jd_goods")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("hot").getAsBoolean()) continue;
            JsonObject s = p.getAsJsonArray("skus").get(0).getAsJsonObject(), h = new JsonObject();
            h.add("wareId", s.get("sku"));
            h.add("name", p.get("name"));
            h.add("jdPrice", s.get("jdPrice"));
            h.add("subsidy", s.get("subsidy"));
            h.addProperty("imagePath", "/" + str(s, "imagePath"));
            h.addProperty("is_jd", "1");
            h.add("sales", p.get("sales"));
            hot.add(h);
        }
        for (JsonElement e : shop.getAsJsonArray("own_goods")) {
            JsonObject g = e.getAsJsonObject(), h = new JsonObject();
            if (!str(g, "is_hot").equals("1")) continue;
            h.add("wareId", g.get("goods_id"));
            h.add("name", g.get("goods_name"));
            h.addProperty("jdPrice", price(g));
            h.add("subsidy", g.get("subsidy_price"));
            h.add("imagePath", g.get("original_img"));
            h.addProperty("is_jd", "2");
            h.add("sales", g.get("sales_sum"));
            hot.add(h);
        }
        hot.sort(Comparator.comparingInt((JsonObject h) -> h.get("sales").getAsInt()).reversed());
        int size = number(call, "pagesize", 10), page = number(call, "page", 1);
        JsonObject out = new JsonObject();
        out.addProperty("countpage", String.valueOf(Math.max(1, (hot.size() + size - 1) / size)));
        out.add("hotGoods", page(hot, page - 1, size));
        return out;
    }

    // ---- flash sale ----

    /** One session of today: it runs from its hour until the next session's hour (the last one until midnight). */
    private static final class Session {
        final JsonObject seed;
        final ZonedDateTime start, end;

        Session(JsonArray all, int index, ZonedDateTime midnight) {
            seed = all.get(index).getAsJsonObject();
            start = midnight.plusHours(seed.get("hour").getAsInt());
            end = index + 1 < all.size() ? midnight.plusHours(all.get(index + 1).getAsJsonObject().get("hour").getAsInt()) : midnight.plusDays(1);
        }

        /** -1 not started, 0 running, 1 over. */
        int phase(ZonedDateTime now) {
            return now.isBefore(start) ? -1 : now.isBefore(end) ? 0 : 1;
        }
    }

    /** The shop's clock: now in Asia/Shanghai, or the local time in the system property standin.shop.now (e.g. 2017-11-11T10:30). */
    static ZonedDateTime now() {
        String fixed = System.getProperty("standin.shop.now");
        return fixed == null ? ZonedDateTime.now(ZONE) : LocalDateTime.parse(fixed).atZone(ZONE);
    }

    private static List<Session> sessions(JsonObject shop) {
        ZonedDateTime midnight = now().toLocalDate().atStartOfDay(ZONE);
        JsonArray all = shop.getAsJsonObject("flash_sale").getAsJsonArray("sessions");
        List<Session> out = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) out.add(new Session(all, i, midnight));
        return out;
    }

    /** The running session's flash-sale entry of the own-store goods, if it is on sale now and not sold out; else null. */
    static JsonObject flashNow(State state, String goodsId) {
        JsonObject shop = state.seed.getAsJsonObject("shop");
        ZonedDateTime now = now();
        for (Session s : sessions(shop)) {
            if (s.phase(now) != 0) continue;
            for (JsonElement e : shop.getAsJsonObject("flash_sale").getAsJsonArray("goods")) {
                JsonObject f = e.getAsJsonObject();
                if (str(f, "session").equals(str(s.seed, "id")) && str(f, "goods_id").equals(goodsId)
                        && f.get("sold").getAsInt() < f.get("total").getAsInt()) {
                    JsonObject out = f.deepCopy();
                    out.addProperty("start_time", s.start.toEpochSecond());
                    out.addProperty("end_time", s.end.toEpochSecond());
                    return out;
                }
            }
        }
        return null;
    }

    /**
     * MIAOSHA_URL: the session asked by type (else the running one, else the next to come), the five sessions with their
     * state, and that session's goods paged (page from 1, pagesize 10 unless sent).
     */
    private Object flashSale(Call call) {
        ZonedDateTime now = now();
        List<Session> all = sessions(shop);
        Session chosen = null;
        for (Session s : all) if (s.seed.get("id").getAsString().equals(call.param("type"))) chosen = s;
        if (chosen == null && !call.param("type").isEmpty()) throw new Call.Fail(0, "秒杀场次不存在");
        for (Session s : all) if (chosen == null && s.phase(now) <= 0) chosen = s;
        if (chosen == null) chosen = all.get(all.size() - 1);
        int phase = chosen.phase(now);
        JsonObject out = new JsonObject();
        out.add("id", chosen.seed.get("id"));
        out.addProperty("name", chosen.seed.get("hour").getAsString());
        out.addProperty("timetypename", phase < 0 ? "距开始" : phase == 0 ? "距结束" : "已结束");
        out.addProperty("time", now.toEpochSecond());
        out.addProperty("endtime", (phase < 0 ? chosen.start : phase == 0 ? chosen.end : now).toEpochSecond());
        JsonArray tabs = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            Session s = all.get(i);
            int p = s.phase(now);
            out.addProperty("time" + (i + 1), p < 0 ? "即将开始" : p == 0 ? "抢购中" : "已结束");
            JsonObject tab = new JsonObject();
            tab.add("id", s.seed.get("id"));
            tab.addProperty("name", String.format("%02d:00", s.seed.get("hour").getAsInt()));
            tabs.add(tab);
        }
        out.add("extendResult", tabs);
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonObject("flash_sale").getAsJsonArray("goods")) {
            JsonObject f = e.getAsJsonObject();
            if (!str(f, "session").equals(str(chosen.seed, "id"))) continue;
            JsonObject g = ownGoods(state, str(f, "goods_id")), item = new JsonObject();
            int total = f.get("total").getAsInt(), sold = f.get("sold").getAsInt();
            boolean left = sold < total;
            item.add("goods_id", g.get("goods_id"));
            item.add("goods_name", g.get("goods_name"));
            item.add("original_img", g.get("original_img"));
            item.add("sprice", f.get("sprice"));
            item.add("shop_price", g.get("shop_price"));
            item.addProperty("sales", total == 0 ? 1.0 : (double) sold / total);
            item.addProperty("ifpay", phase < 0 ? "0" : phase == 0 && left ? "1" : "2");
            item.addProperty("paytype", phase < 0 ? "即将开始" : !left ? "已抢完" : phase == 0 ? "马上抢" : "已结束");
            goods.add(item);
        }
        out.add("list1", page(goods, number(call, "page", 1) - 1, number(call, "pagesize", 10)));
        return out;
    }

    // ---- categories and JD goods ----

    /** CLASS_URL: level 1 with its level 2, each with its level 3 (image under the site root). */
    private Object categoryTree(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e1 : shop.getAsJsonArray("categories")) {
            JsonObject c1 = new JsonObject();
            c1.add("catId", e1.getAsJsonObject().get("id"));
            c1.add("name", e1.getAsJsonObject().get("name"));
            JsonArray two = new JsonArray();
            for (JsonElement e2 : e1.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject c2 = new JsonObject();
                c2.add("catId", e2.getAsJsonObject().get("id"));
                c2.add("name", e2.getAsJsonObject().get("name"));
                JsonArray three = new JsonArray();
                for (JsonElement e3 : e2.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject c3 = new JsonObject();
                    c3.add("catId", e3.getAsJsonObject().get("id"));
                    c3.add("name", e3.getAsJsonObject().get("name"));
                    c3.addProperty("image", "Public/upload/category/" + str(e3, "id") + ".png");
                    three.add(c3);
                }
                c2.add("thr_menu", three);
                two.add(c2);
            }
            c1.add("two_menu", two);
            out.add(c1);
        }
        return out;
    }

    /** The ids and names of the category and its ancestors, level 1 first; empty when unknown. */
    private List<JsonObject> categoryPath(String id) {
        for (JsonElement e1 : shop.getAsJsonArray("categories")) {
            for (JsonElement e2 : e1.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement e3 : e2.getAsJsonObject().getAsJsonArray("children")) {
                    if (str(e3, "id").equals(id)) return List.of(e1.getAsJsonObject(), e2.getAsJsonObject(), e3.getAsJsonObject());
                }
            }
        }
        return List.of();
    }

    /**
     * CLASSMX_URL: JD products (each shown by its first sku) in the category catId (any level) whose name holds the keyword or
     * whose category (any level) is named by it; sorted by price=asc|desc, or by sales / averageScore (rank order: the
     * most sold or best rated first). The page count goes in a root "extendResult" beside the result.
     */
    private Object goodsList(Call call) {
        String catId = call.param("catId"), keyword = call.param("keyword").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("jd_goods")) {
            JsonObject p = e.getAsJsonObject();
            List<JsonObject> path = categoryPath(str(p, "cat"));
            if (!catId.isEmpty() && path.stream().noneMatch(c -> str(c, "id").equals(catId))) continue;
            if (!keyword.isEmpty() && !str(p, "name").toLowerCase().contains(keyword)
                    && path.stream().noneMatch(c -> str(c, "name").equalsIgnoreCase(keyword))) continue;
            found.add(p);
        }
        Comparator<JsonObject> order = null;
        if (!call.param("price").isEmpty()) {
            order = Comparator.comparingDouble(p -> first(p).get("jdPrice").getAsDouble());
            if (call.param("price").equalsIgnoreCase("desc")) order = order.reversed();
        } else if (!call.param("sales").isEmpty()) {
            order = Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed();
        } else if (!call.param("averageScore").isEmpty()) {
            order = Comparator.comparingDouble((JsonObject p) -> p.get("score").getAsDouble()).reversed();
        }
        if (order != null) found.sort(order);
        int size = number(call, "pageSize", 20), page = number(call, "pageNo", 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : found) {
            JsonObject s = first(p), row = new JsonObject();
            row.add("wareId", s.get("sku"));
            row.add("wareName", p.get("name"));
            row.add("jdPrice", s.get("jdPrice"));
            row.add("subsidy", s.get("subsidy"));
            row.add("imageUrl", s.get("imagePath"));
            rows.add(row);
        }
        JsonObject body = new JsonObject(), extend = new JsonObject();
        body.addProperty("status", 1);
        body.addProperty("msg", "获取成功");
        body.add("result", page(rows, page - 1, size));
        extend.addProperty("resultCount", String.valueOf(rows.size()));
        extend.addProperty("pageCount", String.valueOf((rows.size() + size - 1) / size));
        extend.addProperty("pageSize", String.valueOf(size));
        extend.addProperty("pageIndex", String.valueOf(page));
        body.add("extendResult", extend);
        return new Call.Raw("application/json; charset=utf-8", StandInServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8), null);
    }

    /** SHOPXQ_URL: one sku of a JD product: its price, pictures, HTML description and specification table. */
    private Object jdGoodsInfo(Call call) {
        String sku = call.need("sku", "商品编号");
        JsonObject out = jdSku(state, sku), p = jdProduct(state, sku);
        out.addProperty("wareQD", str(p, "wareQD"));
        out.add("introduction", p.get("introduction"));
        out.add("param", p.get("param"));
        JsonArray imgs = new JsonArray();
        imgs.add(out.get("imagePath"));
        p.getAsJsonArray("imgs").forEach(imgs::add);
        out.add("imgs", imgs);
        out.remove("store_name");
        return out;
    }

    /** GETSHOPSX_URL: the spec groups of the sku's product, every value offered, the sku's own values marked. */
    private Object attributes(Call call) {
        String sku = call.need("sku", "商品编号");
        JsonObject p = jdProduct(state, sku);
        if (p == null) throw new Call.Fail(0, "商品不存在");
        return specAnswer(p, sku(p, sku), (s, d) -> true);
    }

    /**
     * XUANZE_URL: skus lists the skuIds of every chosen value (see resolve). The answer offers in each group the values
     * that a listed sku pairs with the chosen sku's values in the other groups, and marks the chosen sku's values.
     */
    private Object choiceAttribute(Call call) {
        String current = call.need("sku", "商品编号");
        JsonObject p = jdProduct(state, current);
        if (p == null) throw new Call.Fail(0, "商品不存在");
        List<String> listed = new ArrayList<>();
        for (String id : call.param("skus").split(",")) if (!id.isBlank() && sku(p, id.trim()) != null) listed.add(id.trim());
        JsonObject chosen = sku(p, resolve(p, listed, current));
        return specAnswer(p, chosen, (s, d) -> listed.contains(str(s, "sku")) && sameElsewhere(s, chosen, d));
    }

    /**
     * The sku a choice names. The list holds the skuIds of the chosen value of each group, so a sku listed once per group
     * has every chosen value. When the values chosen have no sku in common, the value just picked is the one, unlike the
     * current sku's, whose skuIds are all listed: its sku sharing most values with the current sku wins. Else the current sku.
     */
    static String resolve(JsonObject p, List<String> listed, String current) {
        int dims = p.getAsJsonArray("dims").size();
        for (String id : listed) if (listed.stream().filter(id::equals).count() == dims) return id;
        JsonArray cur = sku(p, current).getAsJsonArray("specs");
        String best = current;
        int bestSame = -1;
        for (int d = 0; d < dims; d++) {
            Map<String, List<String>> byValue = new LinkedHashMap<>();
            for (JsonElement e : p.getAsJsonArray("skus")) {
                byValue.computeIfAbsent(str(e.getAsJsonObject().getAsJsonArray("specs").get(d)), k -> new ArrayList<>()).add(str(e, "sku"));
            }
            for (Map.Entry<String, List<String>> v : byValue.entrySet()) {
                if (v.getKey().equals(str(cur.get(d))) || !listed.containsAll(v.getValue())) continue;
                for (String id : v.getValue()) {
                    JsonArray sp = sku(p, id).getAsJsonArray("specs");
                    int same = 0;
                    for (int i = 0; i < dims; i++) if (str(sp.get(i)).equals(str(cur.get(i)))) same++;
                    if (same > bestSame) {
                        best = id;
                        bestSame = same;
                    }
                }
            }
        }
        return best;
    }

    /** ShopSXData: the chosen sku's price and id, and per group the values of the skus that pass the filter. */
    private JsonObject specAnswer(JsonObject p, JsonObject chosen, BiPredicate<JsonObject, Integer> offered) {
        JsonObject out = new JsonObject();
        out.add("jdPrice", chosen.get("jdPrice"));
        out.add("subsidy", chosen.get("subsidy"));
        out.add("rsku", chosen.get("sku"));
        JsonArray res = new JsonArray(), dims = p.getAsJsonArray("dims");
        for (int d = 0; d < dims.size(); d++) {
            final int dim = d;
            Map<String, JsonObject> values = new LinkedHashMap<>();
            for (JsonElement e : p.getAsJsonArray("skus")) {
                JsonObject s = e.getAsJsonObject();
                String v = str(s.getAsJsonArray("specs").get(d));
                JsonObject value = values.computeIfAbsent(v, k -> {
                    JsonObject a = new JsonObject();
                    a.addProperty("saleValue", k);
                    a.add("imagePath", s.get("imagePath"));
                    a.add("skuIds", new JsonArray());
                    a.addProperty("one", k.equals(str(chosen.getAsJsonArray("specs").get(dim))));
                    a.addProperty("offered", false);
                    return a;
                });
                value.getAsJsonArray("skuIds").add(s.get("sku"));
                if (offered.test(s, d)) value.addProperty("offered", true);
            }
            JsonArray list = new JsonArray();
            for (JsonObject v : values.values()) {
                if (v.remove("offered").getAsBoolean()) list.add(v);
            }
            JsonObject group = new JsonObject();
            group.addProperty("dim", String.valueOf(d + 1));
            group.add("saleName", dims.get(d));
            group.add("saleAttrList", list);
            res.add(group);
        }
        out.add("res", res);
        return out;
    }

    /** Whether two skus have the same values in every group but d. */
    private static boolean sameElsewhere(JsonObject a, JsonObject b, int d) {
        JsonArray x = a.getAsJsonArray("specs"), y = b.getAsJsonArray("specs");
        for (int i = 0; i < x.size(); i++) if (i != d && !str(x.get(i)).equals(str(y.get(i)))) return false;
        return true;
    }

    /** GETKUCUN_URL: "有货"/"无货" in the area for each listed sku, first the one the list names (see resolve). */
    private Object stock(Call call) {
        String area = call.need("area", "配送地区");
        List<String> listed = new ArrayList<>();
        for (String id : call.need("sku", "商品编号").split(",")) if (!id.isBlank()) listed.add(id.trim());
        JsonObject p = listed.isEmpty() ? null : jdProduct(state, listed.get(0));
        if (p == null || listed.stream().anyMatch(id -> sku(p, id) == null)) throw new Call.Fail(0, "商品不存在");
        String named = resolve(p, listed, listed.get(0));
        List<String> ids = new ArrayList<>(new LinkedHashSet<>(listed));
        ids.remove(named);
        ids.add(0, named);
        JsonArray out = new JsonArray();
        for (String id : ids) {
            int n = jdStock(state, id, area);
            JsonObject k = new JsonObject();
            k.addProperty("sku", id);
            k.addProperty("desc", n > 0 ? "有货" : "无货");
            k.addProperty("jd_area", area);
            out.add(k);
        }
        return out;
    }

    /** ADDRESS_URL: the seed's regions, level 1 provinces, 2 cities of pid, 3 districts of pid; there are no towns (level 4). */
    private Object regions(Call call) {
        String level = call.need("level", "地区级别"), pid = call.param("pid");
        JsonArray nodes = new JsonArray();
        if (level.equals("1")) nodes = state.seed.getAsJsonArray("regions");
        for (JsonElement prov : state.seed.getAsJsonArray("regions")) {
            if (level.equals("2") && str(prov, "id").equals(pid)) nodes = prov.getAsJsonObject().getAsJsonArray("city");
            for (JsonElement city : prov.getAsJsonObject().getAsJsonArray("city")) {
                if (level.equals("3") && str(city, "id").equals(pid)) nodes = city.getAsJsonObject().getAsJsonArray("area");
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement n : nodes) {
            JsonObject r = new JsonObject();
            r.add("id", n.getAsJsonObject().get("id"));
            r.add("name", n.getAsJsonObject().get("name"));
            r.addProperty("level", level);
            out.add(r);
        }
        return out;
    }

    // ---- own-store goods ----

    /** COMMODITY_DETAILS: store, goods (flash price and times while its session runs), gallery, prices by spec item, comments. */
    private Object goodsInfo(Call call) {
        JsonObject g = ownGoods(state, call.need("id", "商品编号"));
        if (g == null) throw new Call.Fail(0, "商品不存在或已下架");
        String id = str(g, "goods_id");
        State.Account user = loggedIn(call);
        JsonObject store = store(state, str(g, "store_id")), out = new JsonObject(), st = new JsonObject(), goods = new JsonObject();
        for (String k : new String[]{"store_id", "store_name", "grade_id", "seller_name", "company_name", "province_id", "city_id",
                "district", "store_address", "store_zip", "store_phone", "store_logo", "intro"}) st.add(k, store.get(k));
        out.add("store", st);
        for (String k : new String[]{"goods_id", "goods_sn", "goods_name", "store_id", "market_price", "cost_price", "subsidy_price",
                "goods_remark", "goods_content", "weight", "is_free_shipping", "is_recommend", "is_new", "is_hot", "on_time"}) {
            goods.addProperty(k, str(g, k));
        }
        for (String[] kv : GOODS_FIXED) goods.addProperty(kv[0], kv[1]);
        for (int i = 0; i < 3; i++) goods.addProperty("cat_id" + (i + 1), str(g.getAsJsonArray("cat").get(i)));
        goods.addProperty("original_img", call.url(str(g, "original_img").substring(1)));
        goods.addProperty("click_count", str(g, "click_count"));
        goods.addProperty("sales_sum", str(g, "sales_sum"));
        goods.addProperty("store_count", String.valueOf(storeCount(g)));
        goods.addProperty("last_update", str(g, "on_time"));
        goods.addProperty("comment_count", String.valueOf(comments(call, id).size()));
        JsonObject flash = flashNow(state, id);
        goods.addProperty("shop_price", flash != null ? str(flash, "sprice") : str(g, "shop_price"));
        goods.addProperty("prom_type", flash != null ? "1" : "0");
        goods.addProperty("prom_id", flash != null ? str(flash, "session") : "0");
        goods.addProperty("start_time", flash != null ? flash.get("start_time").getAsLong() : 0);
        goods.addProperty("end_time", flash != null ? flash.get("end_time").getAsLong() : 0);
        goods.addProperty("goods_collect", user != null && goodsCollect.getOrDefault(user.userId, Map.of()).containsKey(id) ? "1" : "0");
        JsonArray attrs = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("attrs")) {
            JsonObject a = new JsonObject();
            a.addProperty("goods_attr_id", id + (attrs.size() + 1));
            a.addProperty("goods_id", id);
            a.addProperty("attr_id", String.valueOf(attrs.size() + 1));
            a.addProperty("attr_name", str(e.getAsJsonArray().get(0)));
            a.addProperty("attr_value", str(e.getAsJsonArray().get(1)));
            a.addProperty("attr_price", "0");
            attrs.add(a);
        }
        goods.add("goods_attr_list", attrs);
        // goods_spec_list: spec name -> items; spec_goods_price: one price per item, in the items' order across the
        // groups, each the lowest price of the combinations holding that item.
        JsonObject specs = new JsonObject();
        JsonArray itemPrices = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("specs")) {
            JsonArray items = e.getAsJsonObject().getAsJsonArray("items");
            specs.add(str(e, "name"), items);
            for (JsonElement item : items) {
                String itemId = str(item, "item_id");
                double low = Double.MAX_VALUE;
                for (Map.Entry<String, JsonElement> c : g.getAsJsonObject("prices").entrySet()) {
                    if (Arrays.asList(c.getKey().split("_")).contains(itemId)) low = Math.min(low, c.getValue().getAsJsonObject().get("price").getAsDouble());
                }
                JsonObject ip = new JsonObject();
                ip.addProperty("key", itemId);
                ip.addProperty("price", flash != null ? str(flash, "sprice") : String.format("%.2f", low));
                itemPrices.add(ip);
            }
        }
        goods.add("goods_spec_list", specs);
        out.add("goods", goods);
        JsonArray gallery = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("gallery")) {
            JsonObject img = new JsonObject();
            img.addProperty("image_url", call.url(str(e).substring(1)));
            gallery.add(img);
        }
        out.add("gallery", gallery);
        out.add("spec_goods_price", itemPrices);
        JsonArray comments = new JsonArray();
        for (JsonObject c : comments(call, id)) {
            c.addProperty("order_id", "0");
            c.addProperty("store_id", str(g, "store_id"));
            comments.add(c);
        }
        out.add("comment", comments);
        if (user != null) footprint(user, store, g);
        return out;
    }

    private static int storeCount(JsonObject g) {
        if (g.getAsJsonArray("specs").size() == 0) return g.get("store_count").getAsInt();
        int n = 0;
        for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("prices").entrySet()) n += e.getValue().getAsJsonObject().get("store_count").getAsInt();
        return n;
    }

    /** The price a buyer pays now for goods without a spec choice: the flash price while its session runs. */
    private String price(JsonObject g) {
        JsonObject flash = flashNow(state, str(g, "goods_id"));
        return flash != null ? str(flash, "sprice") : str(g, "shop_price");
    }

    /** JIAGE_URL: the unit price of the goods in the spec items of spec_list (the flash price while its session runs). */
    private Object priceBySpec(Call call) {
        String id = call.need("goods_id", "商品编号");
        List<String> items = new ArrayList<>();
        for (String s : call.param("spec_list").split(",")) if (!s.isBlank()) items.add(s.trim());
        return str(specEntry(state, id, items), "price");
    }

    /** COLLECT_URL: type 0 collects the goods, type 1 cancels; the screen reacts to the exact messages. */
    private Object collectGoods(Call call) {
        State.Account a = call.user();
        String id = call.need("goods_id", "商品编号");
        if (ownGoods(state, id) == null) throw new Call.Fail(0, "商品不存在或已下架");
        Map<String, Long> mine = goodsCollect.computeIfAbsent(a.userId, k -> new LinkedHashMap<>());
        if (call.param("type").equals("1")) {
            if (mine.remove(id) == null) throw new Call.Fail(0, "您还没有收藏该商品");
            call.msg = "成功取消收藏";
        } else {
            call.msg = mine.containsKey(id) ? "您已收藏过该商品" : "收藏成功";
            mine.putIfAbsent(id, System.currentTimeMillis() / 1000);
        }
        return "";
    }

    /** GETCOMMENT_URL: the goods' comments, newest first, ten a page (p from 1), pictures as full addresses. */
    private Object comments(Call call) {
        String id = call.need("goods_id", "商品编号");
        if (ownGoods(state, id) == null) throw new Call.Fail(0, "商品不存在或已下架");
        call.msg = "获取成功";
        return page(comments(call, id), number(call, "p", 1) - 1, COMMENT_PAGE);
    }

    private List<JsonObject> comments(Call call, String goodsId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("comments")) {
            if (!str(e, "goods_id").equals(goodsId)) continue;
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray imgs = new JsonArray();
            for (JsonElement i : c.getAsJsonArray("img")) imgs.add(call.url(str(i).substring(1)));
            c.add("img", imgs);
            out.add(c);
        }
        out.sort(Comparator.comparingLong((JsonObject c) -> c.get("add_time").getAsLong()).reversed());
        return out;
    }

    // ---- stores ----

    /** SHOPDETALS_URL: the store's header, its sales (orders of all its goods) and whether the user collected it. */
    private Object store(Call call) {
        JsonObject s = store(state, call.need("store_id", "店铺编号")), out = new JsonObject();
        for (String k : new String[]{"store_id", "store_name", "store_logo", "store_banner", "store_slide", "store_phone",
                "store_servicecredit", "store_desccredit", "store_deliverycredit"}) out.add(k, s.get(k));
        int sales = 0;
        for (JsonElement e : shop.getAsJsonArray("own_goods")) if (str(e, "store_id").equals(str(s, "store_id"))) sales += e.getAsJsonObject().get("sales_sum").getAsInt();
        for (JsonElement e : shop.getAsJsonArray("jd_goods")) if (str(e, "store_id").equals(str(s, "store_id"))) sales += e.getAsJsonObject().get("sales").getAsInt();
        out.addProperty("store_sales", String.valueOf(sales));
        State.Account user = loggedIn(call);
        out.addProperty("store_collect_status", user != null && storeCollect.getOrDefault(user.userId, Map.of()).containsKey(str(s, "store_id")) ? "1" : "0");
        if (user != null) footprint(user, s, null);
        return out;
    }

    /**
     * SHOPDETALSBOTTOM_URL: the store's own goods as three lists (hot: most sold, new: newest, recommended), each at its
     * page (hot_page, new_page, recommend_page, from 0; ten a page). A later page that is empty is "没有更多数据".
     */
    private Object storeGoods(Call call) {
        String id = str(store(state, call.need("store_id", "店铺编号")), "store_id");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("own_goods")) if (str(e, "store_id").equals(id)) goods.add(e.getAsJsonObject());
        JsonObject out = new JsonObject();
        String[][] lists = {{"hot_goods", "hot_page", "is_hot"}, {"new_goods", "new_page", "is_new"}, {"recomend_goods", "recommend_page", "is_recommend"}};
        for (String[] l : lists) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : goods) {
                if (!str(g, l[2]).equals("1")) continue;
                JsonObject r = new JsonObject();
                for (String k : new String[]{"goods_id", "goods_name", "original_img", "sales_sum"}) r.addProperty(k, str(g, k));
                r.addProperty("shop_price", price(g));
                r.add("subsidy", g.get("subsidy_price"));
                r.add("on_time", g.get("on_time"));
                rows.add(r);
            }
            rows.sort(l[2].equals("is_new") ? Comparator.comparingLong((JsonObject r) -> r.get("on_time").getAsLong()).reversed()
                    : Comparator.comparingInt((JsonObject r) -> r.get("sales_sum").getAsInt()).reversed());
            int page = number(call, l[1], 0);
            JsonArray rowsPage = page(rows, page, STORE_PAGE);
            if (call.has(l[1]) && page > 0 && rowsPage.size() == 0) throw new Call.Fail(0, "没有更多数据");
            out.add(l[0], rowsPage);
        }
        return out;
    }

    /** STORE_URL: collects the store, or cancels it when already collected. */
    private Object collectStore(Call call) {
        State.Account a = call.user();
        String id = str(store(state, call.need("store_id", "店铺编号")), "store_id");
        Map<String, Long> mine = storeCollect.computeIfAbsent(a.userId, k -> new LinkedHashMap<>());
        if (mine.remove(id) != null) {
            call.msg = "取消成功";
        } else {
            mine.put(id, System.currentTimeMillis() / 1000);
            call.msg = "收藏成功";
        }
        return "";
    }

    // ---- helpers ----

    /** The account named by the request's token, or null for a visitor (pages that anyone may see). */
    private State.Account loggedIn(Call call) {
        String userId = state.sessions.get(call.param("token"));
        return userId == null ? null : state.accountsById.get(userId);
    }

    /** Puts a visit first in the user's footprints (goods: type 1, else the store: type 2), dropping the earlier visit. */
    private void footprint(State.Account a, JsonObject store, JsonObject goods) {
        String type = goods == null ? "2" : "1", key = goods == null ? "store_id" : "goods_id";
        JsonObject f = new JsonObject();
        f.addProperty("log_id", String.valueOf(++lastFootprint));
        f.addProperty("user_id", a.userId);
        f.addProperty("type", type);
        for (String k : new String[]{"store_id", "store_name", "store_logo", "sg_name"}) f.add(k, store.get(k));
        if (goods != null) for (String k : new String[]{"goods_id", "goods_name", "shop_price", "original_img"}) f.add(k, goods.get(k));
        f.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        List<JsonObject> list = state.footprints.computeIfAbsent(a.userId, k -> new ArrayList<>());
        list.removeIf(o -> str(o, "type").equals(type) && str(o, key).equals(str(f, key)));
        list.add(0, f);
    }

    private static JsonObject sku(JsonObject product, String sku) {
        for (JsonElement s : product.getAsJsonArray("skus")) if (str(s, "sku").equals(sku)) return s.getAsJsonObject();
        return null;
    }

    private static JsonObject first(JsonObject product) {
        return product.getAsJsonArray("skus").get(0).getAsJsonObject();
    }

    private static int number(Call call, String name, int fallback) {
        try {
            return call.param(name).isEmpty() ? fallback : Math.max(0, Integer.parseInt(call.param(name)));
        } catch (NumberFormatException e) {
            throw new Call.Fail(0, "参数错误: " + name);
        }
    }

    private static JsonArray page(List<JsonObject> all, int index, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, index) * size; i < all.size() && i < (Math.max(0, index) + 1) * size; i++) out.add(all.get(i));
        return out;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static String str(JsonElement e) {
        return e.getAsString();
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
