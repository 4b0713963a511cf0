// Stand-in for the backend's shop trade endpoints (the cart, order, after-sale and address actions of c=JingDong, c=Cart,
// c=Coupon, c=Order, the order and collect-list actions of c=User, member/get_trace, and biz_type jd of Payment dopay):
// carts, addresses, orders split per store, payments through the wallet, shipping by the back office
// (c=Admin&a=shipOrder, as JD's warehouse would), receipt, comments, after-sale requests and coupons, kept in memory
// for one run. Goods, prices and stock come from ShopArea's catalogue (seed.json "shop"); freight, carriers, the
// after-sale period and the coupons every account gets at registration from seed.json "cart".
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CartArea {

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    private static final int CART_PAGE = 20, PAGE = 10, MAX_ADDRESSES = 20;
    private static final Map<String, String> INVOICE_CONTENT = Map.of("1", "明细", "3", "电脑配件", "19", "耗材", "22", "办公用品");
    /** JD's after-sale service types (customerExpect) and ways the goods go back (pickwareType). */
    private static final String[][] SERVICE_TYPES = {{"10", "退货"}, {"20", "换货"}, {"30", "维修"}};
    private static final String[][] RETURN_TYPES = {{"4", "上门取件"}, {"40", "客户发货"}, {"7", "客户送货"}};

    /** A sellable unit: a JD sku, or own-store goods in one choice of spec items (given a numeric sku here). */
    private static final class Item {
        String sku, goodsId, specKey = "", goodsSn = "", name, spec, image, storeId, storeName, marketPrice;
        BigDecimal price, subsidy;
        boolean own, freeShipping;
        /** The live seed entry of the own-store flash sale whose price applies, or null. */
        JsonObject flash;
    }

    /** An item and a quantity, with the cart row it came from (null for "buy now"). */
    private record Line(Item item, int num, JsonObject row) {
    }

    /** One store's part of an order. status: unpaid, unshipped, notreceived, unevaluated, done, cancel. */
    private static final class ShopOrder {
        String orderId, orderSn, masterSn, jdOrderId, storeId, storeName, shippingName, invoice, area, status = "unpaid";
        State.Account user;
        JsonObject address;
        final List<JsonObject> lines = new ArrayList<>();
        BigDecimal goods = BigDecimal.ZERO, shipping = BigDecimal.ZERO, subsidy = BigDecimal.ZERO;
        long addTime = now(), receiveTime;
        final JsonArray track = new JsonArray();

        BigDecimal amount() {
            return goods.add(shipping);
        }

        void track(String content) {
            JsonObject t = new JsonObject();
            t.addProperty("content", content);
            t.addProperty("msgTime", TIME.format(Instant.now()));
            track.add(t);
        }
    }

    /** An after-sale request for some pieces of one order line. */
    private static final class AfterSale {
        String id, expect, pickware, step = "审核中", desc;
        ShopOrder order;
        JsonObject line, contact, waybill;
        int num;
        List<String> pics = new ArrayList<>();
        long time = now();
        boolean cancelled;
        final JsonArray track = new JsonArray();

        void track(String title, String context, String by) {
            JsonObject t = new JsonObject();
            t.addProperty("title", title);
            t.addProperty("context", context);
            t.addProperty("createDate", TIME.format(Instant.now()));
            t.addProperty("createName", by);
            track.add(t);
        }
    }

    private final State state;
    private final ShopArea shop;
    private final WalletArea wallet;
    private final JsonObject config;
    /** own-store sku -> {goods_id, spec key} */
    private final Map<String, String[]> ownSkus = new HashMap<>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final Map<String, List<JsonObject>> coupons = new HashMap<>();
    private final List<ShopOrder> orders = new ArrayList<>();
    private final List<AfterSale> afterSales = new ArrayList<>();
    private int lastId;

    CartArea(StandInServer server, WalletArea wallet, ShopArea shop) {
        state = server.state;
        this.wallet = wallet;
        this.shop = shop;
        config = state.seed.getAsJsonObject("cart");
        server.on("JingDong", "addCart", this::addJd);
        server.on("Cart", "addCart", this::addOwn);
        server.on("JingDong", "cartList", this::cartList);
        server.on("JingDong", "editCartNum", this::editNums);
        server.on("JingDong", "editCart", this::editSpec);
        server.on("JingDong", "delCart", this::delete);
        server.on("Cart", "delCart", this::delete);
        server.on("JingDong", "cartConfirm", this::confirm);
        server.on("JingDong", "getFreight", this::freight);
        server.on("JingDong", "addOrder", this::addOrder);
        server.on("JingDong", "orderList", this::orderList);
        server.on("JingDong", "orderDetail", this::orderDetail);
        server.on("JingDong", "orderCancel", this::cancel);
        server.on("JingDong", "orderConfirm", call -> receive(call, true));
        server.on("User", "orderConfirm", call -> receive(call, false));
        server.on("JingDong", "getTrack", this::track);
        server.on("Order", "express", this::express);
        server.on("JingDong", "orderStatistics", this::statistics);
        server.on("JingDong", "notreceivedNum", call -> String.valueOf(mine(call.user(), o -> waiting(o.status)).size()));
        server.on("Admin", "shipOrder", this::ship);
        server.on("User", "add_comment", this::comment);
        server.on("JingDong", "afterSalesList", this::afterSaleOrders);
        server.on("JingDong", "afterSalesView", this::afterSaleView);
        server.on("User", "afterSalesView", this::afterSaleView);
        server.on("JingDong", "afterSalesCreate", call -> createAfterSale(call, false));
        server.on("User", "return_goods", call -> createAfterSale(call, true));
        server.on("JingDong", "afterSalesRecord", this::afterSaleRecords);
        server.on("JingDong", "afterSalesDetail", this::afterSaleDetail);
        server.on("JingDong", "auditCancel", this::cancelAfterSale);
        server.on("JingDong", "updateSendSku", this::waybill);
        server.on("JingDong", "addressList", this::addressList);
        server.on("JingDong", "addAddress", call -> saveAddress(call, null));
        server.on("JingDong", "addressUpdate", call -> saveAddress(call, call.need("id", "地址")));
        server.on("JingDong", "addressDel", this::deleteAddress);
        server.on("Coupon", "allCoupon", call -> coupons(call, null));
        server.on("Coupon", "myCouponList", call -> coupons(call, call.param("useable")));
        server.on("User", "getGoodsCollect", this::goodsCollect);
        server.on("User", "getUserCollectStore", this::storeCollect);
        server.on("member", "get_trace", this::footprints);
        wallet.onPay("jd", new WalletArea.BizHook() {
            @Override
            public BigDecimal amount(Call call, State.Account payer) {
                BigDecimal sum = BigDecimal.ZERO;
                for (ShopOrder o : payable(call, payer)) sum = sum.add(o.amount());
                return sum;
            }

            @Override
            public Consumer<WalletArea.Order> check(Call call, State.Account payer, BigDecimal money) {
                return paid(payable(call, payer));
            }
        });
    }

    // ---- goods ----

    private Item item(String sku) {
        String[] own = ownSkus.get(sku);
        return own != null ? own(own[0], List.of(own[1].split("_"))) : jd(sku);
    }

    private Item jd(String sku) {
        JsonObject s = ShopArea.jdSku(state, sku), p = ShopArea.jdProduct(state, sku);
        Item it = new Item();
        it.sku = sku;
        it.goodsId = str(p, "id");
        it.name = str(p, "name");
        it.spec = str(s, "wareQD");
        it.image = str(s, "imagePath");
        it.storeId = str(s, "store_id");
        it.storeName = str(s, "store_name");
        it.price = s.get("jdPrice").getAsBigDecimal();
        it.marketPrice = money(it.price);
        it.subsidy = s.get("subsidy").getAsBigDecimal();
        return it;
    }

    /** Own-store goods in the chosen spec items; the flash price applies while its session runs and pieces are left. */
    private Item own(String goodsId, List<String> itemIds) {
        JsonObject g = ShopArea.ownGoods(state, goodsId);
        JsonObject entry = ShopArea.specEntry(state, goodsId, itemIds);
        Item it = new Item();
        it.own = true;
        it.goodsId = goodsId;
        List<String> names = new ArrayList<>();
        for (JsonElement spec : g.getAsJsonArray("specs")) {
            for (JsonElement i : spec.getAsJsonObject().getAsJsonArray("items")) {
                if (itemIds.contains(str(i, "item_id"))) names.add(str(i, "item"));
            }
        }
        if (!names.isEmpty()) it.specKey = String.join("_", new TreeSet<>(itemIds));
        it.sku = "9" + String.format("%05d", Integer.parseInt(goodsId)) + it.specKey.replace("_", "");
        ownSkus.put(it.sku, new String[]{goodsId, it.specKey});
        it.goodsSn = str(g, "goods_sn");
        it.name = str(g, "goods_name");
        it.spec = String.join(",", names);
        it.image = str(g, "original_img");
        it.storeId = str(g, "store_id");
        it.storeName = str(ShopArea.store(state, it.storeId), "store_name");
        it.marketPrice = str(g, "market_price");
        it.price = entry.get("price").getAsBigDecimal();
        it.subsidy = g.get("subsidy_price").getAsBigDecimal();
        it.freeShipping = str(g, "is_free_shipping").equals("1");
        JsonObject flash = ShopArea.flashNow(state, goodsId);
        if (flash != null) {
            it.price = flash.get("sprice").getAsBigDecimal();
            for (JsonElement f : state.seed.getAsJsonObject("shop").getAsJsonObject("flash_sale").getAsJsonArray("goods")) {
                if (str(f, "session").equals(str(flash, "session")) && str(f, "goods_id").equals(goodsId)) it.flash = f.getAsJsonObject();
            }
        }
        return it;
    }

    /** Pieces in stock: JD goods per delivery area "province_city_county_town", own-store goods in all. */
    private int stock(Item it, String area) {
        if (!it.own) return ShopArea.jdStock(state, it.sku, area);
        int n = ShopArea.specEntry(state, it.goodsId, List.of(it.specKey.split("_"))).get("store_count").getAsInt();
        return it.flash == null ? n : Math.min(n, it.flash.get("total").getAsInt() - it.flash.get("sold").getAsInt());
    }

    /** Takes pieces out of stock (negative: puts them back), where stock() counts them. */
    private void changeStock(Item it, String area, int taken) {
        if (it.own) {
            JsonObject g = ShopArea.ownGoods(state, it.goodsId);
            JsonObject e = it.specKey.isEmpty() ? g : g.getAsJsonObject("prices").getAsJsonObject(it.specKey);
            e.addProperty("store_count", e.get("store_count").getAsInt() - taken);
            if (it.flash != null) it.flash.addProperty("sold", it.flash.get("sold").getAsInt() + taken);
            return;
        }
        for (JsonElement s : ShopArea.jdProduct(state, it.sku).getAsJsonArray("skus")) {
            if (!str(s, "sku").equals(it.sku)) continue;
            JsonObject stock = s.getAsJsonObject().getAsJsonObject("stock");
            String[] parts = area.split("_");
            for (int i = parts.length - 1; i >= 0; i--) {
                if (stock.has(parts[i])) {
                    stock.addProperty(parts[i], stock.get(parts[i]).getAsInt() - taken);
                    return;
                }
            }
        }
    }

    private void needStock(Item it, String area, int num) {
        if (stock(it, area) < num) {
            throw new Call.Fail(0, it.name + (it.own ? " 库存不足" : " 在所选地区库存不足"));
        }
    }

    // ---- cart ----

    /** ADDSHOP_URL: a JD sku for the delivery area (from the stock query); the same sku again adds to its row. */
    private Object addJd(Call call) {
        State.Account a = call.user();
        Item it = jd(call.need("sku", "商品"));
        return addRow(call, a, it, count(call, "num"), call.need("area", "配送地区"));
    }

    /** ADDSHOPPING_URL: own-store goods_id, goods_spec and goods_num. */
    private Object addOwn(Call call) {
        State.Account a = call.user();
        return addRow(call, a, ownByParams(call), count(call, "goods_num"), "");
    }

    /** Own-store goods named by goods_id and goods_spec: {\"<spec>\":\"<item_id>\", ...} (one or more objects) or item ids. */
    private Item ownByParams(Call call) {
        List<String> ids = new ArrayList<>();
        Matcher m = Pattern.compile("\"[^\"]*\"\\s*:\\s*\"([^\"]*)\"").matcher(call.param("goods_spec").replace("\\", ""));
        while (m.find()) ids.add(m.group(1));
        if (ids.isEmpty()) for (String s : call.param("goods_spec").split("[^0-9]+")) if (!s.isEmpty()) ids.add(s);
        return own(call.need("goods_id", "商品"), ids);
    }

    private Object addRow(Call call, State.Account a, Item it, int num, String area) {
        List<JsonObject> cart = state.carts.computeIfAbsent(a.userId, k -> new ArrayList<>());
        JsonObject row = null;
        for (JsonObject r : cart) if (str(r, "sku").equals(it.sku)) row = r;
        int total = num + (row == null ? 0 : row.get("goods_num").getAsInt());
        needStock(it, area, total);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", String.valueOf(++lastId));
            row.addProperty("sku", it.sku);
            row.addProperty("add_time", now());
            cart.add(0, row);
        }
        row.addProperty("goods_num", total);
        row.addProperty("area", area);
        call.msg = "加入购物车成功";
        return "";
    }

    /** The cart, newest rows first, a page of rows grouped by store, and the total of the whole cart. */
    private Object cartList(Call call) {
        State.Account a = call.user();
        List<JsonObject> cart = state.carts.getOrDefault(a.userId, List.of());
        int page = Math.max(1, number(call, "page", 1));
        List<Line> lines = new ArrayList<>();
        for (JsonObject r : cart) lines.add(new Line(item(str(r, "sku")), r.get("goods_num").getAsInt(), r));
        BigDecimal total = BigDecimal.ZERO;
        for (Line l : lines) total = total.add(l.item.price.multiply(BigDecimal.valueOf(l.num)));
        JsonObject out = new JsonObject();
        out.add("storeList", byStore(lines.subList(Math.min((page - 1) * CART_PAGE, lines.size()), Math.min(page * CART_PAGE, lines.size())), null));
        JsonObject price = new JsonObject();
        price.addProperty("total_fee", money(total));
        out.add("total_price", price);
        call.msg = "获取成功";
        return out;
    }

    /** Leaving edit mode: ids = [{"id":"5","num":"2"}, ...]; every new number is checked against the stock first. */
    private Object editNums(Call call) {
        State.Account a = call.user();
        Map<JsonObject, Integer> change = new LinkedHashMap<>();
        for (JsonElement e : jsonArray(call.need("ids", "商品"))) {
            JsonObject row = row(a, str(e, "id"));
            int num = positive(str(e, "num"));
            needStock(item(str(row, "sku")), str(row, "area"), num);
            change.put(row, num);
        }
        change.forEach((row, num) -> row.addProperty("goods_num", num));
        call.msg = "修改成功";
        return "";
    }

    /** Another sku of the same JD product (and its number) for the row holding sku; a row of new_sku takes it over. */
    private Object editSpec(Call call) {
        State.Account a = call.user();
        JsonObject row = null;
        for (JsonObject r : state.carts.getOrDefault(a.userId, List.of())) if (str(r, "sku").equals(call.need("sku", "商品"))) row = r;
        if (row == null) throw new Call.Fail(0, "购物车中没有该商品");
        Item it = item(call.need("new_sku", "规格"));
        if (it.own || ShopArea.jdProduct(state, it.sku) != ShopArea.jdProduct(state, str(row, "sku"))) {
            throw new Call.Fail(0, "只能改选同一商品的规格");
        }
        int num = positive(call.need("num", "数量"));
        needStock(it, str(row, "area"), num);
        List<JsonObject> cart = state.carts.get(a.userId);
        for (JsonObject r : cart) {
            if (r != row && str(r, "sku").equals(it.sku)) {
                cart.remove(r);
                break;
            }
        }
        row.addProperty("sku", it.sku);
        row.addProperty("goods_num", num);
        call.msg = "修改成功";
        return "";
    }

    /** ids = "12,15": the user's rows to remove. */
    private Object delete(Call call) {
        State.Account a = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (String id : call.need("ids", "商品").split(",")) if (!id.isBlank()) rows.add(row(a, id.trim()));
        state.carts.get(a.userId).removeAll(rows);
        call.msg = "删除成功";
        return "";
    }

    private JsonObject row(State.Account a, String id) {
        for (JsonObject r : state.carts.getOrDefault(a.userId, List.of())) if (str(r, "id").equals(id)) return r;
        throw new Call.Fail(0, "购物车中没有该商品");
    }

    /** The checkout: cart rows by ids, or "buy now" of sku and num (own-store: goods_id, goods_spec, goods_num); the default address; totals. */
    private Object confirm(Call call) {
        State.Account a = call.user();
        List<Line> lines = new ArrayList<>();
        if (!call.param("ids").isEmpty()) {
            for (String id : call.param("ids").split(",")) {
                JsonObject r = row(a, id.trim());
                lines.add(new Line(item(str(r, "sku")), r.get("goods_num").getAsInt(), r));
            }
        } else if (!call.param("goods_id").isEmpty()) {
            lines.add(new Line(ownByParams(call), count(call, "goods_num"), null));
        } else {
            lines.add(new Line(item(call.need("sku", "商品")), positive(call.need("num", "数量")), null));
        }
        BigDecimal total = BigDecimal.ZERO, subsidy = BigDecimal.ZERO;
        for (Line l : lines) {
            total = total.add(l.item.price.multiply(BigDecimal.valueOf(l.num)));
            subsidy = subsidy.add(l.item.subsidy.multiply(BigDecimal.valueOf(l.num)));
        }
        JsonObject out = new JsonObject(), price = new JsonObject(), address = new JsonObject();
        price.addProperty("total_fee", money(total));
        price.addProperty("gift_money", 0);
        price.addProperty("sum_subsidy", money(subsidy));
        out.add("total_price", price);
        for (JsonObject ad : addresses.getOrDefault(a.userId, List.of())) if (str(ad, "is_default").equals("1")) address = ad;
        out.add("addressList", address);
        out.add("storeList", byStore(lines, call));
        call.msg = "获取成功";
        return out;
    }

    /** Lines grouped by store in order of first appearance; with a call, each store also lists its carrier. */
    private JsonArray byStore(List<Line> lines, Call withShipping) {
        Map<String, JsonObject> stores = new LinkedHashMap<>();
        for (Line l : lines) {
            JsonObject s = stores.computeIfAbsent(l.item.storeId, id -> {
                JsonObject o = new JsonObject();
                o.addProperty("store_id", id);
                o.addProperty("store_name", l.item.storeName);
                if (withShipping != null) {
                    JsonArray shipping = new JsonArray();
                    shipping.add(carrier(id));
                    o.add("shippingList", shipping);
                }
                o.add("cartList", new JsonArray());
                return o;
            });
            JsonObject r = lineJson(l.item, l.num);
            if (l.row != null) r.add("id", l.row.get("id"));
            s.getAsJsonArray("cartList").add(r);
        }
        JsonArray out = new JsonArray();
        stores.values().forEach(out::add);
        return out;
    }

    private JsonObject lineJson(Item it, int num) {
        JsonObject r = new JsonObject();
        r.addProperty("sku", it.sku);
        r.addProperty("goods_id", it.goodsId);
        r.addProperty("spec_key", it.specKey);
        r.addProperty("goods_sn", it.goodsSn);
        r.addProperty("goods_num", String.valueOf(num));
        r.addProperty("goods_name", it.name);
        r.addProperty("wareqd", it.spec);
        r.addProperty("imagepath", it.image);
        r.addProperty("imagePath", it.image);
        r.addProperty("original_img", it.image);
        r.addProperty("jd_price", money(it.price));
        r.addProperty("price", it.marketPrice);
        r.addProperty("subsidy", money(it.subsidy));
        r.addProperty("store_id", it.storeId);
        r.addProperty("store_name", it.storeName);
        return r;
    }

    private JsonObject carrier(String storeId) {
        JsonObject all = config.getAsJsonObject("shipping");
        return (all.has(storeId) ? all.getAsJsonObject(storeId) : all.entrySet().iterator().next().getValue().getAsJsonObject()).deepCopy();
    }

    /** One store's freight to the address: sku = [{"num":2,"skuId":100}, ...], addressId. */
    private Object freight(Call call) {
        State.Account a = call.user();
        JsonObject address = address(a, call.need("addressId", "收货地址"));
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : jsonArray(call.need("sku", "商品"))) lines.add(new Line(item(id(e, "skuId")), positive(id(e, "num")), null));
        JsonObject out = new JsonObject();
        out.addProperty("freight", money(freight(lines, address)));
        call.msg = "获取成功";
        return out;
    }

    /** Free when every piece ships free or the goods reach free_over; else the address's province rate, or the base rate. */
    private BigDecimal freight(List<Line> lines, JsonObject address) {
        JsonObject rule = config.getAsJsonObject("freight");
        BigDecimal total = BigDecimal.ZERO;
        boolean free = true;
        for (Line l : lines) {
            total = total.add(l.item.price.multiply(BigDecimal.valueOf(l.num)));
            free &= l.item.freeShipping;
        }
        if (free || total.compareTo(rule.get("free_over").getAsBigDecimal()) >= 0) return BigDecimal.ZERO;
        JsonObject provinces = rule.getAsJsonObject("provinces");
        String province = str(address, "jd_province");
        return (provinces.has(province) ? provinces.get(province) : rule.get("base")).getAsBigDecimal();
    }

    // ---- orders ----

    /**
     * ORDER: skus = {"<store_id>":[{"num":2,"skuId":100}, ...]}, addressId, invoiceContent (1/3/19/22), selectedInvoiceTitle
     * (4 personal, 5 company with companyName), type (2 = buy now; else the ordered skus leave the cart). One order per
     * store under one master_order_sn (the answer); stock for the address's area is taken at once.
     */
    private Object addOrder(Call call) {
        State.Account a = call.user();
        String content = INVOICE_CONTENT.get(call.param("invoiceContent")), title = call.param("selectedInvoiceTitle");
        if (content == null || !title.matches("[45]")) throw new Call.Fail(0, "请选择发票信息");
        String company = call.param("companyName");
        if (title.equals("5") && (company.isEmpty() || company.equals("null"))) throw new Call.Fail(0, "请填写发票抬头单位名称");
        JsonObject address = address(a, call.need("addressId", "收货地址"));
        String area = String.join("_", str(address, "jd_province"), str(address, "jd_city"), str(address, "jd_county"), str(address, "jd_twon"));
        JsonObject skus = JsonParser.parseString(call.need("skus", "商品")).getAsJsonObject();
        Map<String, List<Line>> byStore = new LinkedHashMap<>();
        Map<String, Integer> wanted = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : skus.entrySet()) {
            for (JsonElement s : e.getValue().getAsJsonArray()) {
                Item it = item(id(s, "skuId"));
                if (!it.storeId.equals(e.getKey())) throw new Call.Fail(0, it.name + " 不属于该店铺");
                int num = positive(id(s, "num"));
                wanted.merge(it.sku, num, Integer::sum);
                needStock(it, area, wanted.get(it.sku));
                byStore.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(new Line(it, num, null));
            }
        }
        if (byStore.isEmpty()) throw new Call.Fail(0, "请选择商品");
        String master = "M" + sn();
        for (Map.Entry<String, List<Line>> e : byStore.entrySet()) {
            ShopOrder o = new ShopOrder();
            o.orderId = String.valueOf(++lastId);
            o.orderSn = sn();
            o.masterSn = master;
            o.jdOrderId = String.valueOf(70000000000L + state.random.nextInt(1_000_000_000));
            o.user = a;
            o.storeId = e.getKey();
            o.storeName = e.getValue().get(0).item.storeName;
            o.shippingName = str(carrier(o.storeId), "name");
            o.invoice = (title.equals("5") ? company : "个人") + " " + content;
            o.address = address.deepCopy();
            o.area = area;
            for (Line l : e.getValue()) {
                JsonObject r = lineJson(l.item, l.num);
                r.addProperty("rec_id", String.valueOf(++lastId));
                r.addProperty("order_id", o.orderId);
                r.addProperty("order_sn", o.orderSn);
                r.addProperty("jd_order_id", o.jdOrderId);
                r.addProperty("is_jd", l.item.own ? "2" : "1");
                r.addProperty("subsidy_coin", money(l.item.subsidy.multiply(BigDecimal.valueOf(l.num))));
                o.lines.add(r);
                o.goods = o.goods.add(l.item.price.multiply(BigDecimal.valueOf(l.num)));
                o.subsidy = o.subsidy.add(l.item.subsidy.multiply(BigDecimal.valueOf(l.num)));
                changeStock(l.item, area, l.num);
            }
            o.shipping = freight(e.getValue(), address);
            o.track("您提交了订单，请等待付款");
            orders.add(o);
        }
        if (!call.param("type").equals("2")) state.carts.getOrDefault(a.userId, new ArrayList<>()).removeIf(r -> wanted.containsKey(str(r, "sku")));
        call.msg = "下单成功";
        return master;
    }

    /** The user's unpaid orders named by order_sn, else by master_order_sn. */
    private List<ShopOrder> payable(Call call, State.Account payer) {
        String sn = call.param("order_sn"), master = call.param("master_order_sn");
        List<ShopOrder> out = mine(payer, o -> o.status.equals("unpaid") && (sn.isEmpty() ? o.masterSn.equals(master) : o.orderSn.equals(sn)));
        if (out.isEmpty()) throw new Call.Fail(0, "订单不存在或已支付");
        return out;
    }

    /** Once paid: the orders wait for shipping and the payer's bill (type 2, shop purchase) is written. */
    private Consumer<WalletArea.Order> paid(List<ShopOrder> list) {
        return order -> {
            List<String> names = new ArrayList<>();
            for (ShopOrder o : list) {
                o.status = "unshipped";
                o.track("您的订单已付款，等待" + o.storeName + "发货");
                for (JsonObject l : o.lines) names.add(str(l, "goods_name"));
            }
            JsonObject d = wallet.payerBill(order, "2", "商城购物");
            d.addProperty("goods_name", String.join("、", names));
            d.addProperty("store_name", list.get(0).storeName);
            d.addProperty("reciprocal", list.get(0).storeName);
        };
    }

    /** The back office ships a paid order (order_sn, or all of master_order_sn), as the warehouse would. */
    private Object ship(Call call) {
        String sn = call.param("order_sn"), master = call.param("master_order_sn");
        int n = 0;
        for (ShopOrder o : orders) {
            if (o.status.equals("unshipped") && (sn.isEmpty() ? !master.isEmpty() && o.masterSn.equals(master) : o.orderSn.equals(sn))) {
                o.status = "notreceived";
                o.track("您的订单已出库，" + o.shippingName + "运单号：" + state.digits(12));
                n++;
            }
        }
        if (n == 0) throw new Call.Fail(0, "没有待发货的订单");
        call.msg = "发货成功";
        return String.valueOf(n);
    }

    /** Orders of a tab: all, unpaid, notreceived (with those not yet shipped), done (received), cancel; newest first. */
    private Object orderList(Call call) {
        State.Account a = call.user();
        String type = call.param("ordertype");
        List<ShopOrder> list = mine(a, o -> switch (type) {
            case "unpaid", "cancel" -> o.status.equals(type);
            case "notreceived" -> waiting(o.status);
            case "done" -> received(o.status);
            default -> true;
        });
        JsonArray out = new JsonArray();
        int page = Math.max(1, number(call, "page", 1));
        for (int i = list.size() - 1 - (page - 1) * PAGE; i >= 0 && i > list.size() - 1 - page * PAGE; i--) out.add(orderJson(list.get(i)));
        call.msg = "获取成功";
        return out;
    }

    private JsonObject orderJson(ShopOrder o) {
        JsonObject r = new JsonObject();
        r.addProperty("order_id", o.orderId);
        r.addProperty("order_sn", o.orderSn);
        r.addProperty("sn", o.masterSn);
        r.addProperty("master_order_sn", o.masterSn);
        r.addProperty("jd_order_id", o.jdOrderId);
        r.add("is_jd", o.lines.get(0).get("is_jd"));
        r.addProperty("status_code", o.status);
        r.addProperty("order_status_code", Map.of("unpaid", "WAITPAY", "unshipped", "WAITSEND", "notreceived", "WAITRECEIVE",
                "cancel", "CANCEL").getOrDefault(o.status, "FINISH"));
        r.addProperty("store_id", o.storeId);
        r.addProperty("store_name", o.storeName);
        r.addProperty("goods_price", money(o.goods));
        r.addProperty("shipping_price", money(o.shipping));
        r.addProperty("order_amount", money(o.amount()));
        r.addProperty("subsidy_coin", money(o.subsidy));
        int pieces = 0;
        JsonArray goods = new JsonArray();
        for (JsonObject l : o.lines) {
            pieces += l.get("goods_num").getAsInt();
            goods.add(l.deepCopy());
        }
        r.addProperty("order_goods_num", String.valueOf(pieces));
        r.add("goods_list", goods);
        r.addProperty("add_time", o.addTime);
        r.addProperty("pay_btn", o.status.equals("unpaid") ? 1 : 0);
        r.addProperty("cancel_btn", o.status.equals("unpaid") ? 1 : 0);
        r.addProperty("return_btn", o.status.equals("unshipped") ? 1 : 0);
        r.addProperty("receive_btn", o.status.equals("notreceived") ? 1 : 0);
        r.addProperty("shipping_btn", o.status.equals("notreceived") ? 1 : 0);
        r.addProperty("comment_btn", o.status.equals("unevaluated") ? 1 : 0);
        return r;
    }

    /** ORDER DETAIL by order_sn, jd_order_id or master_order_sn (a master of several stores lists each store's goods). */
    private Object orderDetail(Call call) {
        List<ShopOrder> list = named(call, call.user());
        // A master whose orders went different ways answers with the one furthest behind; cancelled only when all are.
        List<String> steps = List.of("unpaid", "unshipped", "notreceived", "unevaluated", "done", "cancel");
        ShopOrder first = list.stream().min(Comparator.comparingInt(o -> steps.indexOf(o.status))).orElseThrow();
        JsonObject r = orderJson(first);
        if (list.size() > 1) {
            r.addProperty("order_sn", "");
            BigDecimal goods = BigDecimal.ZERO, shipping = BigDecimal.ZERO, subsidy = BigDecimal.ZERO;
            for (ShopOrder o : list) {
                goods = goods.add(o.goods);
                shipping = shipping.add(o.shipping);
                subsidy = subsidy.add(o.subsidy);
            }
            r.addProperty("goods_price", money(goods));
            r.addProperty("shipping_price", money(shipping));
            r.addProperty("order_amount", money(goods.add(shipping)));
            r.addProperty("subsidy_coin", money(subsidy));
        }
        JsonArray stores = new JsonArray();
        for (ShopOrder o : list) {
            JsonObject s = new JsonObject();
            s.addProperty("store_name", o.storeName);
            s.add("store_goods_list", orderJson(o).get("goods_list"));
            stores.add(s);
        }
        r.add("goods_list", stores);
        JsonObject ad = first.address, store = ShopArea.store(state, first.storeId);
        r.add("consignee", ad.get("name"));
        r.add("mobile", ad.get("mobile"));
        for (String k : new String[]{"province_name", "city_name", "twon_name", "address"}) r.add(k, ad.get(k));
        r.add("district_name", ad.get("county_name"));
        r.addProperty("shipping_name", first.shippingName);
        r.addProperty("invoiceContentString", first.invoice);
        r.addProperty("red_id", "0");
        r.addProperty("red_price", "0.00");
        r.add("store_phone", store.get("store_phone"));
        r.add("store_address", store.get("store_address"));
        call.msg = "获取成功";
        return r;
    }

    /** The user's orders named by order_sn, jd_order_id, order_id (or a JD order id) or master_order_sn, in that order of preference. */
    private List<ShopOrder> named(Call call, State.Account a) {
        for (String key : new String[]{"order_sn", "jd_order_id", "order_id", "master_order_sn"}) {
            String v = call.param(key);
            if (v.isEmpty()) continue;
            // The comment form sends the JD order id as order_id.
            List<ShopOrder> list = mine(a, o -> v.equals(switch (key) {
                case "order_sn" -> o.orderSn;
                case "jd_order_id" -> o.jdOrderId;
                case "order_id" -> v.equals(o.jdOrderId) ? o.jdOrderId : o.orderId;
                default -> o.masterSn;
            }));
            if (!list.isEmpty()) return list;
        }
        throw new Call.Fail(0, "订单不存在");
    }

    /** Cancels unpaid orders (order_sn, or every one of a master) and puts their stock back. */
    private Object cancel(Call call) {
        String sn = call.need("order_sn", "订单");
        List<ShopOrder> list = mine(call.user(), o -> o.orderSn.equals(sn) || o.masterSn.equals(sn));
        if (list.isEmpty()) throw new Call.Fail(0, "订单不存在");
        if (list.stream().anyMatch(o -> !o.status.equals("unpaid"))) throw new Call.Fail(0, "订单已支付，不能取消");
        for (ShopOrder o : list) {
            o.status = "cancel";
            for (JsonObject l : o.lines) changeStock(item(str(l, "sku")), o.area, -l.get("goods_num").getAsInt());
            o.track("您的订单已取消");
        }
        call.msg = "取消成功";
        return "";
    }

    /** Receipt of a shipped order (the JD form asks the pay password); the subsidy is credited as 财宝 (coin). */
    private Object receive(Call call, boolean withPassword) {
        State.Account a = call.user();
        if (withPassword) wallet.checkPayPwd(a, call.param("paypwd"));
        ShopOrder o = named(call, a).get(0);
        if (!o.status.equals("notreceived")) {
            throw new Call.Fail(0, o.status.equals("unshipped") ? "订单尚未发货" : "该订单不是待收货状态");
        }
        o.status = "unevaluated";
        o.receiveTime = now();
        a.coin = a.coin.add(o.subsidy);
        o.track("您已确认收货，获得财宝补贴" + money(o.subsidy));
        call.msg = "确认收货成功";
        return "";
    }

    /** GETTRACK: result.orderTrack [{content, msgTime}], newest first. */
    private Object track(Call call) {
        ShopOrder o = named(call, call.user()).get(0);
        JsonArray t = new JsonArray();
        for (int i = o.track.size() - 1; i >= 0; i--) t.add(o.track.get(i));
        JsonObject out = new JsonObject();
        out.add("orderTrack", t);
        call.msg = "获取成功";
        return out;
    }

    /** Order/express: the same track as [{remark, datetime}]. */
    private Object express(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ((JsonObject) track(call)).getAsJsonArray("orderTrack")) {
            JsonObject r = new JsonObject();
            r.add("remark", e.getAsJsonObject().get("content"));
            r.add("datetime", e.getAsJsonObject().get("msgTime"));
            out.add(r);
        }
        return out;
    }

    /** DINGADAN_URL: counts for the badges; returnOrReplacement counts after-sale requests still open. */
    private Object statistics(Call call) {
        State.Account a = call.user();
        JsonObject out = new JsonObject();
        out.addProperty("unpaid", String.valueOf(mine(a, o -> o.status.equals("unpaid")).size()));
        out.addProperty("notreceived", String.valueOf(mine(a, o -> waiting(o.status)).size()));
        out.addProperty("all", String.valueOf(mine(a, o -> true).size()));
        out.addProperty("returnOrReplacement", String.valueOf(afterSales.stream().filter(s -> s.order.user == a && !s.cancelled).count()));
        call.msg = "获取成功";
        return out;
    }

    /** add_comment: order_id (the JD order id), goods_id, content, the three ranks, files img_file; the order is then done. */
    private Object comment(Call call) {
        State.Account a = call.user();
        ShopOrder o = named(call, a).get(0);
        if (!o.status.equals("unevaluated")) throw new Call.Fail(0, "该订单不能评价");
        String goodsId = call.need("goods_id", "商品");
        if (o.lines.stream().noneMatch(l -> str(l, "goods_id").equals(goodsId))) throw new Call.Fail(0, "订单中没有该商品");
        String content = call.need("content", "评论内容");
        int[] ranks = new int[3];
        String[] names = {"goods_rank", "deliver_rank", "service_rank"};
        for (int i = 0; i < 3; i++) {
            ranks[i] = (int) Math.round(Double.parseDouble(call.need(names[i], "评分").replaceAll("[^0-9.]", "0")));
            if (ranks[i] < 1 || ranks[i] > 5) throw new Call.Fail(0, "评分须为1-5星");
        }
        JsonArray all = state.seed.getAsJsonObject("shop").getAsJsonArray("comments"), imgs = new JsonArray();
        for (Call.Stored f : call.files("img_file")) imgs.add("/" + state.store(f));
        int id = 0;
        for (JsonElement c : all) id = Math.max(id, Integer.parseInt(str(c, "comment_id")));
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", String.valueOf(id + 1));
        c.addProperty("goods_id", goodsId);
        c.addProperty("order_id", o.orderId);
        // A user without a nickname is shown by the phone number.
        String nick = call.param("nickname").isEmpty() ? a.nickname : call.param("nickname");
        c.addProperty("nike_name", nick == null || nick.isEmpty() ? a.mobile : nick);
        c.addProperty("content", content);
        c.addProperty("goods_rank", String.valueOf(ranks[0]));
        c.addProperty("deliver_rank", String.valueOf(ranks[1]));
        c.addProperty("service_rank", String.valueOf(ranks[2]));
        c.addProperty("add_time", String.valueOf(now()));
        c.addProperty("zan_num", "0");
        c.addProperty("ip_address", "");
        c.add("img", imgs);
        all.add(c);
        o.status = "done";
        call.msg = "评价成功";
        return c.get("comment_id");
    }

    // ---- after-sale ----

    /** Tab 0: received orders (newest first, key_word on order number or goods name), each goods flagged while it may be returned. */
    private Object afterSaleOrders(Call call) {
        State.Account a = call.user();
        String word = call.param("key_word");
        List<ShopOrder> list = mine(a, o -> received(o.status) && (word.isEmpty() || o.orderSn.contains(word)
                || o.lines.stream().anyMatch(l -> str(l, "goods_name").contains(word))));
        JsonArray out = new JsonArray();
        int page = Math.max(1, number(call, "page", 1));
        for (int i = list.size() - 1 - (page - 1) * PAGE; i >= 0 && i > list.size() - 1 - page * PAGE; i--) {
            ShopOrder o = list.get(i);
            JsonObject r = new JsonObject();
            r.addProperty("order_sn", o.orderSn);
            r.addProperty("order_id", o.orderId);
            r.addProperty("jd_order_id", o.jdOrderId);
            r.addProperty("add_time", o.addTime);
            r.add("is_jd", o.lines.get(0).get("is_jd"));
            JsonArray goods = new JsonArray();
            for (JsonObject l : o.lines) {
                JsonObject g = l.deepCopy();
                g.addProperty("flag", returnable(o, l) > 0 ? "yes" : "no");
                goods.add(g);
            }
            r.add("goods", goods);
            out.add(r);
        }
        call.msg = "获取成功";
        return out;
    }

    /** Pieces of the line that may still be returned: none once the after-sale period after receipt is over. */
    private int returnable(ShopOrder o, JsonObject line) {
        boolean open = o.status.equals("notreceived")
                || received(o.status) && now() - o.receiveTime <= config.get("after_sale_days").getAsLong() * 86400;
        if (!open) return 0;
        int n = line.get("goods_num").getAsInt();
        for (AfterSale s : afterSales) if (s.line == line && !s.cancelled) n -= s.num;
        return n;
    }

    /** The user's order line by rec_id, else by order_sn / order_id and goods_id. */
    private Object[] line(Call call, State.Account a) {
        String rec = call.param("rec_id"), goodsId = call.param("goods_id");
        for (ShopOrder o : mine(a, o -> true)) {
            for (JsonObject l : o.lines) {
                boolean byRec = !rec.isEmpty() && str(l, "rec_id").equals(rec);
                boolean byGoods = rec.isEmpty() && str(l, "goods_id").equals(goodsId)
                        && (o.orderSn.equals(call.param("order_sn")) || o.orderId.equals(call.param("order_id")));
                if (byRec || byGoods) return new Object[]{o, l};
            }
        }
        throw new Call.Fail(0, "订单商品不存在");
    }

    /** The apply form: the goods (with the pieces that may be returned), the service and return types, the consignee. */
    private Object afterSaleView(Call call) {
        Object[] found = line(call, call.user());
        ShopOrder o = (ShopOrder) found[0];
        JsonObject goods = ((JsonObject) found[1]).deepCopy();
        int n = returnable(o, (JsonObject) found[1]);
        if (n <= 0) throw new Call.Fail(0, "该商品已超过售后期或已申请售后");
        goods.addProperty("goods_num", String.valueOf(n));
        JsonObject out = new JsonObject(), order = new JsonObject();
        out.add("goods", goods);
        out.add("serviceType", codes(SERVICE_TYPES));
        out.add("returnType", codes(RETURN_TYPES));
        order.addProperty("order_sn", o.orderSn);
        order.addProperty("order_id", o.orderId);
        order.add("consignee", o.address.get("name"));
        order.add("mobile", o.address.get("mobile"));
        order.add("address", o.address.get("address"));
        String[][] keys = {{"province", "jd_province", "province_name"}, {"city", "jd_city", "city_name"},
                {"district", "jd_county", "county_name"}, {"twon", "jd_twon", "twon_name"}};
        for (String[] k : keys) {
            order.add(k[0], o.address.get(k[1]));
            order.add(k[0] + "_name", o.address.get(k[2]));
        }
        out.add("order", order);
        call.msg = "获取成功";
        return out;
    }

    /**
     * JD form (afterSalesCreate): customerExpect, pickwareType, skuNum, questionDesc, questionPic (uploaded paths), the
     * contact and the pick-up address. Own-store form (return_goods): type (0 = return), pickwareType, skuNum, imgs,
     * reason, by rec_id or by order_sn and goods_id.
     */
    private Object createAfterSale(Call call, boolean ownForm) {
        State.Account a = call.user();
        Object[] found = line(call, a);
        ShopOrder o = (ShopOrder) found[0];
        JsonObject line = (JsonObject) found[1];
        int left = returnable(o, line);
        if (left <= 0) throw new Call.Fail(0, "该商品已超过售后期或已申请售后");
        AfterSale s = new AfterSale();
        s.order = o;
        s.line = line;
        s.expect = ownForm ? (call.param("type").matches("|0") ? "10" : call.param("type")) : call.need("customerExpect", "服务类型");
        s.pickware = call.param("pickwareType").isEmpty() && ownForm ? "40" : call.need("pickwareType", "商品退回方式");
        if (name(SERVICE_TYPES, s.expect) == null) throw new Call.Fail(0, "请选择服务类型");
        if (name(RETURN_TYPES, s.pickware) == null) throw new Call.Fail(0, "请选择商品退回方式");
        s.num = call.param("skuNum").isEmpty() && ownForm ? left : positive(call.need("skuNum", "申请数量"));
        if (s.num > left) throw new Call.Fail(0, "最多可申请" + left + "件");
        s.desc = call.param(ownForm ? "reason" : "questionDesc");
        if (ownForm && s.desc.isEmpty()) throw new Call.Fail(0, "请填写退换货原因");
        for (String p : call.param(ownForm ? "imgs" : "questionPic").split(",")) {
            String path = p.trim().replaceFirst("^https?://[^/]+/+", "").replaceFirst("^/+", "");
            if (path.isEmpty()) continue;
            if (!state.files.containsKey(path)) throw new Call.Fail(0, "图片不存在，请重新上传");
            s.pics.add(path);
        }
        s.contact = new JsonObject();
        s.contact.addProperty("name", ownForm ? str(o.address, "name") : call.need("customerContactName", "联系人"));
        s.contact.addProperty("mobile", ownForm ? str(o.address, "mobile") : call.need("customerMobilePhone", "联系电话"));
        if (!ownForm) {
            String p = call.param("returnwareProvince");
            if (!p.isEmpty() && region(state.seed.getAsJsonArray("regions"), p) == null) throw new Call.Fail(0, "取件地址不正确");
            for (String k : new String[]{"returnwareProvince", "returnwareCity", "returnwareCounty", "returnwareVillage", "returnwareAddress"}) {
                s.contact.addProperty(k, call.param(k));
            }
            if (s.pickware.equals("4") && call.param("returnwareAddress").isEmpty()) throw new Call.Fail(0, "请填写取件地址");
        }
        s.id = String.valueOf(100000000 + ++lastId);
        s.track("提交申请", "您的服务单已提交，" + name(SERVICE_TYPES, s.expect) + s.num + "件，等待售后审核",
                str(s.contact, "name"));
        afterSales.add(s);
        call.msg = "提交成功";
        return s.id;
    }

    /** Tab 1: the user's requests, newest first (key_word on order number, goods name or service number). */
    private Object afterSaleRecords(Call call) {
        State.Account a = call.user();
        String word = call.param("key_word");
        List<AfterSale> list = new ArrayList<>();
        for (AfterSale s : afterSales) {
            if (s.order.user == a && (word.isEmpty() || s.order.orderSn.contains(word) || s.id.contains(word)
                    || str(s.line, "goods_name").contains(word))) list.add(0, s);
        }
        JsonArray out = new JsonArray();
        int page = Math.max(1, number(call, "page", 1));
        for (AfterSale s : list.subList(Math.min((page - 1) * PAGE, list.size()), Math.min(page * PAGE, list.size()))) {
            JsonObject r = new JsonObject();
            r.addProperty("afsServiceId", s.id);
            r.add("rec_id", s.line.get("rec_id"));
            r.addProperty("order_sn", s.order.orderSn);
            r.add("goods_name", s.line.get("goods_name"));
            r.add("imagepath", s.line.get("imagepath"));
            r.addProperty("afsServiceStepName", s.step);
            r.addProperty("aftersales_time", s.time);
            r.addProperty("pickware_type", s.pickware);
            r.addProperty("cancel", cancellable(s) ? 1 : 0);
            r.add("is_jd", s.line.get("is_jd"));
            out.add(r);
        }
        call.msg = "获取成功";
        return out;
    }

    private static boolean cancellable(AfterSale s) {
        return !s.cancelled && s.waybill == null;
    }

    /** Progress: afsServiceId (else the latest request of rec_id) -> type, time, photos and the steps, newest first. */
    private Object afterSaleDetail(Call call) {
        AfterSale s = afterSale(call);
        JsonObject out = new JsonObject();
        out.addProperty("afsServiceId", s.id);
        out.add("goods_name", s.line.get("goods_name"));
        out.addProperty("aftersales_type", name(SERVICE_TYPES, s.expect));
        out.addProperty("afsServiceStepName", s.step);
        out.addProperty("aftersales_time", s.time);
        out.addProperty("skuNum", String.valueOf(s.num));
        out.addProperty("questionDesc", s.desc);
        JsonArray pics = new JsonArray(), steps = new JsonArray();
        for (String p : s.pics) pics.add(call.url(p));
        out.add("questionPic", pics);
        for (int i = s.track.size() - 1; i >= 0; i--) steps.add(s.track.get(i));
        out.add("serviceTrackInfoDTOs", steps);
        if (s.waybill != null) out.add("waybill", s.waybill);
        call.msg = "获取成功";
        return out;
    }

    private AfterSale afterSale(Call call) {
        State.Account a = call.user();
        String id = call.param("afsServiceId"), rec = call.param("rec_id").isEmpty() ? call.param("id") : call.param("rec_id");
        AfterSale found = null;
        for (AfterSale s : afterSales) {
            if (s.order.user == a && (id.isEmpty() ? !rec.isEmpty() && str(s.line, "rec_id").equals(rec) : s.id.equals(id))) found = s;
        }
        if (found == null) throw new Call.Fail(0, "服务单不存在");
        return found;
    }

    private Object cancelAfterSale(Call call) {
        AfterSale s = afterSale(call);
        if (!cancellable(s)) throw new Call.Fail(0, s.cancelled ? "服务单已取消" : "商品已寄回，不能取消");
        s.cancelled = true;
        s.step = "取消";
        s.track("取消申请", "您已取消服务单", str(s.contact, "name"));
        call.msg = "取消成功";
        return "";
    }

    /** The waybill of goods the customer sends back (pickwareType 40): freightMoney, expressCompany, deliverDate, expressCode. */
    private Object waybill(Call call) {
        AfterSale s = afterSale(call);
        if (s.cancelled) throw new Call.Fail(0, "服务单已取消");
        if (!s.pickware.equals("40")) throw new Call.Fail(0, "该服务单由售后上门取件，无需填写发货信息");
        BigDecimal freight;
        LocalDate date;
        try {
            freight = new BigDecimal(call.need("freightMoney", "运费"));
            date = LocalDate.parse(call.need("deliverDate", "发货日期"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (NumberFormatException | DateTimeParseException e) {
            throw new Call.Fail(0, "运费或发货日期不正确");
        }
        if (freight.signum() < 0 || date.isAfter(LocalDate.now(ZONE))) throw new Call.Fail(0, "运费或发货日期不正确");
        s.waybill = new JsonObject();
        s.waybill.addProperty("freightMoney", money(freight));
        s.waybill.addProperty("expressCompany", call.need("expressCompany", "快递公司"));
        s.waybill.addProperty("deliverDate", date.toString());
        s.waybill.addProperty("expressCode", call.need("expressCode", "快递单号"));
        s.step = "商品返回中";
        s.track("客户发货", "您已寄回商品：" + str(s.waybill, "expressCompany") + " " + str(s.waybill, "expressCode"),
                str(s.contact, "name"));
        call.msg = "提交成功";
        return "";
    }

    // ---- addresses ----

    private Object addressList(Call call) {
        State.Account a = call.user();
        JsonArray out = new JsonArray();
        List<JsonObject> list = new ArrayList<>(addresses.getOrDefault(a.userId, List.of()));
        list.sort(Comparator.comparing((JsonObject ad) -> !str(ad, "is_default").equals("1")));
        list.forEach(out::add);
        call.msg = "获取成功";
        return out;
    }

    /**
     * addAddress / addressUpdate: name, mobile, address and the region ids jd_province, jd_city, jd_county (the seed's
     * region tree has no towns: jd_twon is 0). is_default 1 makes it the default; the first address always is.
     */
    private Object saveAddress(Call call, String id) {
        State.Account a = call.user();
        List<JsonObject> list = addresses.computeIfAbsent(a.userId, k -> new ArrayList<>());
        JsonObject ad = id == null ? new JsonObject() : address(a, id);
        if (id == null && list.size() >= MAX_ADDRESSES) throw new Call.Fail(0, "最多保存" + MAX_ADDRESSES + "个收货地址");
        String name = call.need("name", "收货人姓名"), mobile = call.need("mobile", "手机号码");
        String detail = call.need("address", "详细地址");
        if (!mobile.matches("1\\d{10}")) throw new Call.Fail(0, "手机号格式不正确");
        JsonObject p = region(state.seed.getAsJsonArray("regions"), call.param("jd_province"));
        JsonObject c = p == null ? null : region(p.getAsJsonArray("city"), call.param("jd_city"));
        JsonArray areas = c == null ? null : c.getAsJsonArray("area");
        JsonObject d = areas == null || areas.isEmpty() ? null : region(areas, call.param("jd_county"));
        if (c == null || areas != null && !areas.isEmpty() && d == null) throw new Call.Fail(0, "请选择所在地区");
        if (!call.param("jd_twon").matches("|0")) throw new Call.Fail(0, "所在地区不正确");
        if (id == null) {
            ad.addProperty("id", String.valueOf(++lastId));
            list.add(0, ad);
        }
        ad.addProperty("name", name);
        ad.addProperty("consignee", name);
        ad.addProperty("mobile", mobile);
        ad.addProperty("phone", mobile);
        ad.addProperty("address", detail);
        ad.addProperty("zip", "");
        String[][] keys = {{"jd_province", "province", "province_name"}, {"jd_city", "city", "city_name"}, {"jd_county", "district", "county_name"}};
        JsonObject[] nodes = {p, c, d};
        for (int i = 0; i < 3; i++) {
            String rid = nodes[i] == null ? "0" : str(nodes[i], "id");
            ad.addProperty(keys[i][0], rid);
            ad.addProperty(keys[i][1], rid);
            ad.addProperty(keys[i][2], nodes[i] == null ? "" : str(nodes[i], "name"));
        }
        ad.addProperty("jd_twon", "0");
        ad.addProperty("twon", "0");
        ad.addProperty("twon_name", "");
        boolean makeDefault = call.param("is_default").equals("1") || list.size() == 1;
        if (makeDefault) for (JsonObject other : list) other.addProperty("is_default", "0");
        if (makeDefault || !ad.has("is_default")) ad.addProperty("is_default", makeDefault ? "1" : "0");
        if (!makeDefault && list.stream().noneMatch(o -> str(o, "is_default").equals("1"))) list.get(0).addProperty("is_default", "1");
        call.msg = id == null ? "添加成功" : "修改成功";
        return ad;
    }

    /** Deletes an address; when it was the default, the newest one left becomes the default. */
    private Object deleteAddress(Call call) {
        State.Account a = call.user();
        JsonObject ad = address(a, call.need("id", "地址"));
        List<JsonObject> list = addresses.get(a.userId);
        list.remove(ad);
        if (str(ad, "is_default").equals("1") && !list.isEmpty()) list.get(0).addProperty("is_default", "1");
        call.msg = "删除成功";
        return "";
    }

    private JsonObject address(State.Account a, String id) {
        for (JsonObject ad : addresses.getOrDefault(a.userId, List.of())) if (str(ad, "id").equals(id)) return ad;
        throw new Call.Fail(0, "收货地址不存在");
    }

    private static JsonObject region(JsonArray nodes, String id) {
        if (nodes == null) return null;
        for (JsonElement n : nodes) if (str(n, "id").equals(id)) return n.getAsJsonObject();
        return null;
    }

    // ---- coupons ----

    /**
     * All the user's coupons (useable null), or those usable (1) / not usable (0) for store_id and an order of money.
     * Every account holds the seed's coupons from its registration on, each valid for its days.
     */
    private Object coupons(Call call, String useable) {
        State.Account a = call.user();
        List<JsonObject> mine = coupons.computeIfAbsent(a.userId, k -> {
            List<JsonObject> list = new ArrayList<>();
            long start = Long.parseLong(a.regTime);
            for (JsonElement t : config.getAsJsonArray("coupons")) {
                JsonObject c = t.getAsJsonObject().deepCopy();
                c.addProperty("id", String.valueOf(++lastId));
                // The validity in Unix seconds, as the coupon rows format it.
                c.addProperty("use_start_time", String.valueOf(start));
                c.addProperty("end", start + c.get("days").getAsLong() * 86400);
                c.addProperty("use_end_time", String.valueOf(c.get("end").getAsLong()));
                list.add(c);
            }
            return list;
        });
        String store = call.param("store_id");
        BigDecimal money = useable == null ? BigDecimal.ZERO : decimal(call.param("money").isEmpty() ? "0" : call.param("money"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : mine) {
            JsonObject r = c.deepCopy();
            String why = c.get("end").getAsLong() < now() ? "已过期" : null;
            if (why == null && useable != null && !str(c, "store_id").matches("0|" + Pattern.quote(store))) why = "不适用于该店铺";
            if (why == null && useable != null && money.compareTo(c.get("condition").getAsBigDecimal()) < 0) {
                why = "满" + str(c, "condition") + "元可用";
            }
            r.addProperty("status_msg", why == null ? "可使用" : why);
            if (useable == null || useable.equals("1") == (why == null)) list.add(r);
        }
        JsonArray out = new JsonArray();
        int page = Math.max(1, number(call, "page", 1));
        for (JsonObject r : list.subList(Math.min((page - 1) * PAGE, list.size()), Math.min(page * PAGE, list.size()))) out.add(r);
        call.msg = "获取成功";
        return out;
    }

    // ---- collect lists and footprints (ShopArea records them) ----

    private Object goodsCollect(Call call) {
        State.Account a = call.user();
        JsonArray out = new JsonArray();
        List<Map.Entry<String, Long>> list = new ArrayList<>(shop.goodsCollect.getOrDefault(a.userId, Map.of()).entrySet());
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject g = ShopArea.ownGoods(state, list.get(i).getKey()), r = new JsonObject();
            if (g == null) continue;
            r.addProperty("collect_id", a.userId + "-" + str(g, "goods_id"));
            r.addProperty("add_time", String.valueOf(list.get(i).getValue()));
            for (String k : new String[]{"goods_id", "goods_name", "shop_price", "original_img", "sales_sum"}) r.addProperty(k, str(g, k));
            r.addProperty("is_on_sale", "1");
            int n = 0;
            if (g.getAsJsonArray("specs").isEmpty()) n = g.get("store_count").getAsInt();
            else for (JsonElement e : g.getAsJsonObject("prices").asMap().values()) n += e.getAsJsonObject().get("store_count").getAsInt();
            r.addProperty("store_count", String.valueOf(n));
            r.add("store_logo", ShopArea.store(state, str(g, "store_id")).get("store_logo"));
            out.add(r);
        }
        call.msg = "获取成功";
        return out;
    }

    private Object storeCollect(Call call) {
        State.Account a = call.user();
        JsonArray out = new JsonArray();
        List<Map.Entry<String, Long>> list = new ArrayList<>(shop.storeCollect.getOrDefault(a.userId, Map.of()).entrySet());
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject s = ShopArea.store(state, list.get(i).getKey()), r = new JsonObject();
            r.addProperty("log_id", a.userId + "-" + str(s, "store_id"));
            r.addProperty("user_id", a.userId);
            r.addProperty("add_time", String.valueOf(list.get(i).getValue()));
            for (String k : new String[]{"store_id", "store_name", "sg_name", "store_logo"}) r.addProperty(k, str(s, k));
            out.add(r);
        }
        call.msg = "获取成功";
        return out;
    }

    /** FOOTPRINTLIST_URL: uid, type 1 goods / 2 stores, newest first. */
    private Object footprints(Call call) {
        State.Account a = call.user();
        if (!call.param("uid").isEmpty() && !call.param("uid").equals(a.userId)) throw new Call.Fail(-100, "请先登录");
        JsonArray out = new JsonArray();
        for (JsonObject f : state.footprints.getOrDefault(a.userId, List.of())) if (str(f, "type").equals(call.param("type"))) out.add(f);
        call.msg = "获取成功";
        return out;
    }

    // ---- helpers ----

    private List<ShopOrder> mine(State.Account a, Predicate<ShopOrder> filter) {
        List<ShopOrder> out = new ArrayList<>();
        for (ShopOrder o : orders) if (o.user == a && filter.test(o)) out.add(o);
        return out;
    }

    private static boolean waiting(String status) {
        return status.equals("unshipped") || status.equals("notreceived");
    }

    private static boolean received(String status) {
        return status.equals("unevaluated") || status.equals("done");
    }

    private static JsonArray codes(String[][] table) {
        JsonArray out = new JsonArray();
        for (String[] t : table) {
            JsonObject o = new JsonObject();
            o.addProperty("code", t[0]);
            o.addProperty("name", t[1]);
            out.add(o);
        }
        return out;
    }

    private static String name(String[][] table, String code) {
        for (String[] t : table) if (t[0].equals(code)) return t[1];
        return null;
    }

    private static JsonArray jsonArray(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Call.Fail(0, "参数格式不正确");
        }
    }

    /** A whole number sent as a number or a string ("2", 2, 2.0). */
    private static String id(JsonElement o, String key) {
        try {
            return decimal(str(o, key)).toBigIntegerExact().toString();
        } catch (ArithmeticException e) {
            throw new Call.Fail(0, "参数格式不正确");
        }
    }

    private static int count(Call call, String name) {
        return positive(call.param(name).isEmpty() ? "1" : call.param(name));
    }

    private static int positive(String v) {
        try {
            int n = decimal(v).intValueExact();
            if (n >= 1 && n <= 999) return n;
        } catch (ArithmeticException ignored) {
            // answered below
        }
        throw new Call.Fail(0, "数量须为1-999");
    }

    private static BigDecimal decimal(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            throw new Call.Fail(0, "参数格式不正确");
        }
    }

    private static int number(Call call, String name, int fallback) {
        return call.param(name).matches("\\d{1,6}") ? Integer.parseInt(call.param(name)) : fallback;
    }

    private String sn() {
        return DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZONE).format(Instant.now()) + state.digits(4);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
