// Stand-in for the car server (car.example, car.host-sample.example: GET index.php?m=api&c=index&a=<action>): ads,
// car lists with the search conditions and their counts, car details with colours and their web tabs, brands and news,
// all computed from the "cars" part of seed.json and the request.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class CarArea {

    private final JsonObject seed;

    CarArea(StandInServer server) {
        seed = server.state.seed.getAsJsonObject("cars");
        server.onCar("index", "ad", this::ads);
        server.onCar("index", "car", this::cars);
        server.onCar("index", "good", this::car);
        server.onCar("index", "page", this::carPage);
        server.onCar("index", "brand_passed", this::hotBrands);
        server.onCar("index", "brand", this::brandGroups);
        server.onCar("index", "condition", this::conditions);
        server.onCar("index", "news", this::news);
        server.onCar("index", "news_show", this::newsPage);
    }

    /** a=ad&id=<slot> (12 banner, 13 header): [{id, catid, thumb}], each naming the car it opens. */
    private Object ads(Call call) {
        String slot = call.need("id", "广告位");
        JsonArray out = new JsonArray();
        for (JsonObject ad : list("ads")) {
            if (!ad.get("slot").getAsString().equals(slot)) continue;
            JsonObject car = find("cars", ad.get("car").getAsString());
            JsonObject o = new JsonObject();
            o.add("id", car.get("id"));
            o.add("catid", car.get("catid"));
            o.addProperty("thumb", call.url(ad.get("thumb").getAsString()));
            out.add(o);
        }
        call.msg = "获取成功";
        return out;
    }

    /**
     * a=car: the cars matching catid, bid (brand), hot/elite ("1" = only those) and the condition ids (price, level,
     * import, stage; "" or "0" = 不限), best-selling first, one page of pagesize (all when absent). "totalpages" is the
     * number of matching cars, which the condition screen shows as "共找到N个车型".
     */
    private Object cars(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject car : list("cars")) if (matches(call, car)) found.add(car);
        found.sort(Comparator.comparingInt((JsonObject c) -> -c.get("sales").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject car : page(call, found)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "catid", "bid", "title", "price", "gprice", "sales"}) o.add(k, car.get(k));
            o.addProperty("thumb", call.url(car.get("thumb").getAsString()));
            data.add(o);
        }
        return paged(call, data, found.size());
    }

    private boolean matches(Call call, JsonObject car) {
        for (String k : new String[]{"catid", "bid"}) {
            if (!call.param(k).isEmpty() && !call.param(k).equals(car.get(k).getAsString())) return false;
        }
        for (String k : new String[]{"hot", "elite"}) {
            if (call.param(k).equals("1") && !car.get(k).getAsString().equals("1")) return false;
        }
        for (JsonObject group : list("conditions")) {
            String key = group.get("key").getAsString(), id = call.param(key);
            if (id.isEmpty() || id.equals("0")) continue;
            JsonObject item = condition(group, id);
            if (item == null) throw new Call.Fail(0, "没有这个" + group.get("title").getAsString() + "条件");
            if (key.equals("price")) {
                double price = car.get("gprice").getAsDouble();
                if (item.has("min") && price < item.get("min").getAsDouble()) return false;
                if (item.has("max") && price >= item.get("max").getAsDouble()) return false;
            } else if (car.get(key).isJsonArray()) {
                if (!car.getAsJsonArray(key).contains(item.get("id"))) return false;
            } else if (!car.get(key).getAsString().equals(id)) {
                return false;
            }
        }
        return true;
    }

    /** a=good&catid&id: one car with its pictures, colours and the addresses of its four web tabs. */
    private Object car(Call call) {
        JsonObject car = find("cars", call.need("id", "车型"));
        if (!call.param("catid").isEmpty() && !call.param("catid").equals(car.get("catid").getAsString())) {
            throw new Call.Fail(0, "车型不存在");
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "catid", "bid", "title", "price", "gprice", "sales"}) o.add(k, car.get(k));
        o.addProperty("thumb", call.url(car.get("thumb").getAsString()));
        for (String tab : new String[]{"one", "two", "thr", "fro"}) {
            o.addProperty(tab, call.url("index.php?m=api&c=index&a=page&id=" + car.get("id").getAsString() + "&tab=" + tab));
        }
        JsonArray pictures = new JsonArray();
        for (JsonElement p : car.getAsJsonArray("pictures")) {
            JsonObject pic = new JsonObject();
            pic.addProperty("url", call.url(p.getAsString()));
            pictures.add(pic);
        }
        o.add("pictureurls", pictures);
        o.add("waicolor", car.get("waicolor").deepCopy());
        o.add("neicolor", car.get("neicolor").deepCopy());
        call.msg = "获取成功";
        return o;
    }

    /** a=page&id&tab: the web tabs of a car: one 购车说明, two 车型详情, thr 参数配置, fro 问答. */
    private Object carPage(Call call) {
        JsonObject car = find("cars", call.need("id", "车型"));
        String title = car.get("title").getAsString();
        StringBuilder body = new StringBuilder();
        switch (call.param("tab")) {
            case "one":
                BigDecimal gprice = car.get("gprice").getAsBigDecimal(), price = car.get("price").getAsBigDecimal();
                body.append("<p>指导价¥").append(gprice).append("万，平台价¥").append(price).append("万，立省¥")
                        .append(gprice.subtract(price)).append("万。</p><p>可选分期：").append(names("stage", car)).append("</p>");
                break;
            case "two":
                body.append("<p>").append(esc(car.get("intro").getAsString())).append("</p>");
                for (JsonElement p : car.getAsJsonArray("pictures")) {
                    body.append("<img src=\"").append(call.url(p.getAsString())).append("\">");
                }
                break;
            case "thr":
                String[][] rows = {{"品牌", find("brands", car.get("bid").getAsString()).get("name").getAsString()},
                        {"级别", names("level", car)}, {"产地", names("import", car)}, {"指导价", car.get("gprice").getAsString() + "万"},
                        {"外观颜色", colours(car, "waicolor")}, {"内饰颜色", colours(car, "neicolor")}};
                body.append("<table>");
                for (String[] row : rows) body.append("<tr><th>").append(row[0]).append("</th><td>").append(esc(row[1])).append("</td></tr>");
                body.append("</table>");
                break;
            case "fro":
                for (JsonObject qa : list("faq")) {
                    body.append("<p><b>").append(esc(qa.get("q").getAsString())).append("</b><br>")
                            .append(esc(qa.get("a").getAsString())).append("</p>");
                }
                break;
            default:
                throw new Call.Fail(0, "页面不存在");
        }
        return html(title, body.toString());
    }

    /** a=brand_passed: the hot brands [{id, name, logo}]. */
    private Object hotBrands(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject b : list("brands")) if (b.get("hot").getAsString().equals("1")) out.add(brand(call, b));
        call.msg = "获取成功";
        return out;
    }

    /** a=brand: all brands in groups by initial letter, A-Z: [{title, items:[{id, name, logo}]}]. */
    private Object brandGroups(Call call) {
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject b : list("brands")) {
            groups.computeIfAbsent(b.get("letter").getAsString().toUpperCase(), k -> new JsonArray()).add(brand(call, b));
        }
        JsonArray out = new JsonArray();
        groups.forEach((letter, items) -> {
            JsonObject g = new JsonObject();
            g.addProperty("title", letter);
            g.add("items", items);
            out.add(g);
        });
        call.msg = "获取成功";
        return out;
    }

    /** a=condition: the groups price, level, import, stage: [{key, title, items:[{id, name}]}], "不限" first. */
    private Object conditions(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject group : list("conditions")) {
            JsonObject g = new JsonObject();
            g.add("key", group.get("key"));
            g.add("title", group.get("title"));
            JsonArray items = new JsonArray();
            for (JsonElement e : group.getAsJsonArray("items")) {
                JsonObject item = new JsonObject();
                item.add("id", e.getAsJsonObject().get("id"));
                item.add("name", e.getAsJsonObject().get("name"));
                items.add(item);
            }
            g.add("items", items);
            out.add(g);
        }
        call.msg = "获取成功";
        return out;
    }

    /** a=news&catid&page&pagesize: news newest first [{id, title, inputtime, thumb, url}]; "totalpages" = the count. */
    private Object news(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : list("news")) {
            if (call.param("catid").isEmpty() || call.param("catid").equals(n.get("catid").getAsString())) found.add(n);
        }
        found.sort(Comparator.comparing((JsonObject n) -> n.get("inputtime").getAsString()).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject n : page(call, found)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "inputtime"}) o.add(k, n.get(k));
            o.addProperty("thumb", call.url(n.get("thumb").getAsString()));
            o.addProperty("url", call.url("index.php?m=api&c=index&a=news_show&id=" + n.get("id").getAsString()));
            data.add(o);
        }
        return paged(call, data, found.size());
    }

    /** a=news_show&id: the article as a web page. */
    private Object newsPage(Call call) {
        JsonObject n = find("news", call.need("id", "资讯"));
        return html(n.get("title").getAsString(), "<p>" + esc(n.get("inputtime").getAsString()) + "</p><p>"
                + esc(n.get("content").getAsString()) + "</p>");
    }

    private JsonObject brand(Call call, JsonObject b) {
        JsonObject o = new JsonObject();
        o.add("id", b.get("id"));
        o.add("name", b.get("name"));
        o.addProperty("logo", call.url(b.get("logo").getAsString()));
        return o;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String key, String id) {
        for (JsonObject o : list(key)) if (o.get("id").getAsString().equals(id)) return o;
        throw new Call.Fail(0, key.equals("news") ? "资讯不存在" : key.equals("brands") ? "品牌不存在" : "车型不存在");
    }

    private static JsonObject condition(JsonObject group, String id) {
        for (JsonElement e : group.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The names of the car's value(s) in a condition group, joined with 、. */
    private String names(String key, JsonObject car) {
        JsonObject group = null;
        for (JsonObject g : list("conditions")) if (g.get("key").getAsString().equals(key)) group = g;
        JsonArray ids = car.get(key).isJsonArray() ? car.getAsJsonArray(key) : new JsonArray();
        if (!car.get(key).isJsonArray()) ids.add(car.get(key));
        List<String> out = new ArrayList<>();
        for (JsonElement id : ids) out.add(condition(group, id.getAsString()).get("name").getAsString());
        return String.join("、", out);
    }

    private static String colours(JsonObject car, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : car.getAsJsonArray(key)) out.add(e.getAsJsonObject().get("name").getAsString());
        return String.join("、", out);
    }

    /** One page of the list: page from 1, pagesize items (the whole list when pagesize is absent). */
    private static <T> List<T> page(Call call, List<T> all) {
        int size = number(call, "pagesize", Math.max(all.size(), 1)), page = number(call, "page", 1);
        long from = (long) (page - 1) * size;
        return from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static int number(Call call, String name, int absent) {
        if (call.param(name).isEmpty()) return absent;
        try {
            int n = Integer.parseInt(call.param(name));
            if (n >= 1) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new Call.Fail(0, name + "不正确");
    }

    /** A list answer: the car envelope with "totalpages" beside data, which the server's own envelope lacks. */
    private static Object paged(Call call, JsonArray data, int total) {
        call.msg = data.size() == 0 ? "暂无数据" : "获取成功";
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", 1);
        envelope.addProperty("message", call.msg);
        envelope.add("data", data);
        envelope.addProperty("totalpages", String.valueOf(total));
        byte[] body = StandInServer.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        return new Call.Raw("application/json; charset=utf-8", body, null);
    }

    private static Object html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
        return new Call.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
