// Stand-in for the backend's coin (财币) endpoints and their neighbours: coin balances and statement, redeemable
// items and vouchers (c=Coupon), buying, moving and donating coins, phone-credit, data and fuel-card orders with
// subsidy plans (c=Oil), help articles (with the red-packet help pages of help.example) and feedback, the promotion QR
// link, invitees, statistics, and the subsidy and "love" figures. Love follows what the account and its invitees have
// paid (the wallet's bills); subsidies wait in a pending pool and are paid out by the back office's nightly run
// (c=Admin&a=settle), as the real backend's scheduled job would, together with the monthly instalments of recharge
// plans that have fallen due.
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
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

final class CoinsArea {

    /** One account's coin records: statement lines, love, the pending subsidy pool, donations and the days settled. */
    private static final class Purse {
        BigDecimal logged = BigDecimal.ZERO, stay = BigDecimal.ZERO, got = BigDecimal.ZERO, donated = BigDecimal.ZERO;
        int red, blue, green, sleep;
        final List<JsonObject> coinLog = new ArrayList<>(), loveLog = new ArrayList<>(), stayLog = new ArrayList<>();
        final List<JsonObject> donations = new ArrayList<>();
        final Set<String> settled = new HashSet<>();
    }

    /** A recharge order of c=Oil orderAdd. kind: 1 fuel card, 2 phone credit, 3 mobile data. */
    private static final class RechargeOrder {
        final String sn, kind, number, facilitator, intro;
        final State.Account account;
        final BigDecimal money, total, subsidy;
        final int num;
        JsonObject bill;

        RechargeOrder(String sn, State.Account account, String kind, String number, String facilitator, String intro,
                      BigDecimal money, int num, BigDecimal total, BigDecimal subsidy) {
            this.sn = sn;
            this.account = account;
            this.kind = kind;
            this.number = number;
            this.facilitator = facilitator;
            this.intro = intro;
            this.money = money;
            this.num = num;
            this.total = total;
            this.subsidy = subsidy;
        }
    }

    /** A voucher got by redeeming coins; usable once, before its end, to pay part of an instalment. */
    private static final class Voucher {
        final String id;
        final State.Account account;
        final BigDecimal money;
        final long start, end;
        String usedTime = "", usedSn = "", usedFor = "";

        Voucher(String id, State.Account account, BigDecimal money, long start, long end) {
            this.id = id;
            this.account = account;
            this.money = money;
            this.start = start;
            this.end = end;
        }
    }

    private static final int PAGE = 15;
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    private final State state;
    private final WalletArea wallet;
    private final JsonObject config;
    private final Map<String, Purse> purses = new HashMap<>();
    private final Map<String, RechargeOrder> recharges = new HashMap<>();
    private final Map<String, Voucher> vouchers = new LinkedHashMap<>();

    CoinsArea(StandInServer server, WalletArea wallet) {
        state = server.state;
        this.wallet = wallet;
        config = state.seed.getAsJsonObject("coins");
        server.on("User", "richstat", this::richstat);
        server.on("Coupon", "tmplist", this::items);
        server.on("Coupon", "tmpDetail", call -> item(call, itemOf(call.need("coupon_id", "兑换商品"))));
        server.on("Coupon", "convert", this::convert);
        server.on("Coupon", "myCoupon", this::myVouchers);
        server.on("Coupon", "myCouponDetail", this::voucherDetail);
        server.on("User", "getRichRechargeRate", call -> {
            call.user();
            return rate();
        });
        server.on("User", "transform", this::transform);
        server.on("User", "richdonate", this::donate);
        server.on("User", "donatelist", this::donations);
        server.on("User", "richLogList", this::coinStatement);
        server.on("User", "nickName", this::findUser);
        server.on("Oil", "guiShuDi", call -> carrier(call.need("mobile", "手机号")));
        server.on("Oil", "amoutList", this::amounts);
        server.on("Oil", "flowList", this::flows);
        server.on("Oil", "planList", call -> config.get("plans"));
        server.on("Oil", "orderAdd", this::orderAdd);
        server.on("Article", "categoryList", call -> state.seed.get("article_cats"));
        server.on("Article", "articleList", this::articles);
        server.on("Article", "detail", call -> article(call.param("article_id")));
        server.on("index", "lists", this::helpList);
        server.on("index", "show", call -> article(call.param("id")));
        server.on("member", "add_suggestion", this::feedback);
        server.on("User", "getQrcode", call -> call.url("index.php/Home/User/Reg/parentid/" + call.user().mobile));
        server.on("User", "getGradeIndex", this::friends);
        server.on("User", "getGrade", this::friendsOf);
        server.on("User", "Statistics", this::statistics);
        server.on("User", "newSubsidy", this::earnings);
        server.on("User", "richchangeList", this::subsidyDetail);
        server.on("User", "getLoveList", this::loveList);
        server.on("User", "richstayDetail", this::pendingList);
        server.on("Admin", "settle", this::settle);
        wallet.onPay("richRecharge", this::buyCoins);
        wallet.onPay("oil", this::payRecharge);
    }

    /**
     * Spends one of the account's vouchers on an order (for the instalment payment that offers them): marks it used
     * and returns its money. Fails when it is not the account's, used, or out of date.
     */
    BigDecimal useVoucher(State.Account a, String id, String orderSn, String usedFor) {
        Voucher v = vouchers.get(id);
        long now = now();
        if (v == null || v.account != a || !v.usedTime.isEmpty() || now < v.start || now > v.end) {
            throw new Call.Fail(0, "代金券不可用");
        }
        v.usedTime = String.valueOf(now);
        v.usedSn = orderSn;
        v.usedFor = usedFor;
        return v.money;
    }

    /** The money of one of the account's vouchers if it can be used now, without spending it (a payment checks it first). */
    BigDecimal voucherMoney(State.Account a, String id) {
        Voucher v = vouchers.get(id);
        long now = now();
        if (v == null || v.account != a || !v.usedTime.isEmpty() || now < v.start || now > v.end) {
            throw new Call.Fail(0, "代金券不可用");
        }
        return v.money;
    }

    /** How many of the account's vouchers can be used now (the count on the User tab). */
    int usableVouchers(State.Account a) {
        long now = now();
        int n = 0;
        for (Voucher v : vouchers.values()) if (v.account == a && v.usedTime.isEmpty() && now >= v.start && now <= v.end) n++;
        return n;
    }

    // ---- coins ----

    /** USER_RICH_DATA_URL: coins, the part that is frozen (subsidies, for spending only), the movable rest, the rate. */
    private Object richstat(Call call) {
        State.Account a = call.user();
        record(a, BigDecimal.ZERO, "", "");
        JsonObject o = new JsonObject();
        o.addProperty("rich", money(a.rich));
        o.addProperty("freeze", money(a.freeze));
        o.addProperty("withdrawal", money(a.rich.subtract(a.freeze)));
        o.addProperty("rate", money(rate()));
        call.msg = "获取成功";
        return o;
    }

    /** USER_RICH_LIST_URL: the redeemable items. */
    private Object items(Call call) {
        call.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject(), o = new JsonObject();
            o.add("id", it.get("id"));
            o.add("name", it.get("name"));
            o.add("price", it.get("price"));
            o.addProperty("img_url", call.url(badge("item" + it.get("id").getAsString(), it.get("color").getAsString())));
            out.add(o);
        }
        return out;
    }

    /** USER_RICH_DETAILS_URL: one item with its fee (price x formalities_fee, paid from the balance) and whether the user can redeem it. */
    private Object item(Call call, JsonObject it) {
        State.Account a = call.user();
        BigDecimal price = it.get("price").getAsBigDecimal(), fee = fee(it);
        JsonObject o = it.deepCopy();
        o.remove("days");
        o.remove("color");
        o.addProperty("img_url", call.url(badge("item" + it.get("id").getAsString(), it.get("color").getAsString())));
        o.addProperty("fee", money(fee));
        o.addProperty("total", money(fee));
        o.addProperty("use_end_time", String.valueOf(now() + it.get("days").getAsLong() * 86400));
        o.addProperty("convertible", a.rich.compareTo(price) >= 0 && a.userMoney.compareTo(fee) >= 0 ? "1" : "0");
        call.msg = "获取成功";
        return o;
    }

    /** USER_RICH_COMMIT_URL: redeems an item for coins (frozen ones first) plus its fee from the balance. */
    private Object convert(Call call) {
        State.Account a = call.user();
        JsonObject it = itemOf(call.need("coupon_id", "兑换商品"));
        String scenario = it.get("scenario").getAsString(), number = call.param("number"), name = it.get("name").getAsString();
        if (scenario.equals("oil") && oilCompany(number) == null) throw new Call.Fail(0, "请输入正确的加油卡号");
        if (scenario.equals("tariffe")) carrier(number);
        wallet.checkPayPwd(a, call.param("paypwd"));
        BigDecimal price = it.get("price").getAsBigDecimal(), fee = fee(it);
        if (a.rich.compareTo(price) < 0) throw new Call.Fail(0, "财币不足");
        if (a.userMoney.compareTo(fee) < 0) throw new Call.Fail(0, "余额不足，无法支付手续费");
        String sn = orderSn();
        record(a, BigDecimal.ZERO, "", "");
        a.rich = a.rich.subtract(price);
        a.freeze = a.freeze.subtract(price).max(BigDecimal.ZERO);
        record(a, price.negate(), "兑换" + name + (number.isEmpty() ? "" : "（" + number + "）"), "convert");
        if (fee.signum() > 0) {
            a.userMoney = a.userMoney.subtract(fee);
            wallet.bill(a, "12", "balance", fee.negate(), "兑换" + name + "手续费", "balance", sn);
        }
        BigDecimal face = it.get("money").getAsBigDecimal();
        if (scenario.equals("coupon")) {
            Voucher v = new Voucher(String.valueOf(vouchers.size() + 1), a, face, now(), now() + it.get("days").getAsLong() * 86400);
            vouchers.put(v.id, v);
        } else {
            StandInServer.log("redeemed " + name + " for " + a.mobile + ": " + money(face) + " credited to " + number);
        }
        call.msg = "兑换成功";
        return sn;
    }

    /** biz_type richRecharge: buys rich coins at the rate with the balance. */
    private Consumer<WalletArea.Order> buyCoins(Call call, State.Account payer, BigDecimal money) {
        if (!call.param("pay_code").equals("balance")) throw new Call.Fail(0, "购买财币请使用余额支付");
        BigDecimal count = positive(call.need("rich", "财币数量"));
        if (count.multiply(rate()).setScale(2, RoundingMode.HALF_UP).compareTo(money) != 0) throw new Call.Fail(0, "金额与财币数量不符");
        return order -> {
            record(payer, BigDecimal.ZERO, "", "");
            payer.rich = payer.rich.add(count);
            record(payer, count, "购买财币", "buy");
            wallet.payerBill(order, "12", "购买财币" + count.stripTrailingZeros().toPlainString() + "个");
        };
    }

    /** USER_TURN_BALANCE_URL: movable coins, in hundreds, into the balance less the service fee. */
    private Object transform(Call call) {
        State.Account a = call.user();
        BigDecimal amount = positive(call.need("amount", "转入数量"));
        BigDecimal unit = config.get("transform_unit").getAsBigDecimal();
        if (amount.remainder(unit).signum() != 0) throw new Call.Fail(0, "财币转入余额必须是" + unit.toPlainString() + "的整数倍");
        record(a, BigDecimal.ZERO, "", "");
        if (a.rich.subtract(a.freeze).compareTo(amount) < 0) throw new Call.Fail(0, "可转入余额的财币不足");
        wallet.checkPayPwd(a, call.param("paypwd"));
        BigDecimal net = amount.subtract(amount.multiply(config.get("transform_fee").getAsBigDecimal())).setScale(2, RoundingMode.HALF_UP);
        a.rich = a.rich.subtract(amount);
        record(a, amount.negate(), "转入余额", "transform");
        a.userMoney = a.userMoney.add(net);
        wallet.bill(a, "12", "balance", net, "财币转入余额", "rich", orderSn());
        JsonObject o = new JsonObject();
        o.addProperty("amount", money(amount));
        o.addProperty("tranUserMoney", money(net));
        o.addProperty("freezeMoney", "0.00");
        o.addProperty("remain", money(a.rich));
        call.msg = "转入成功，余额到账" + money(net) + "元";
        return o;
    }

    /** USER_TURN_CAIBAO_URL: donates movable coins to the charity project named by operate_name/operate_id. */
    private Object donate(Call call) {
        State.Account a = call.user();
        BigDecimal rich = positive(call.need("rich", "捐赠数量"));
        String project = call.need("operate_name", "捐赠项目") + "/" + call.need("operate_id", "捐赠项目");
        Purse p = record(a, BigDecimal.ZERO, "", "");
        if (a.rich.subtract(a.freeze).compareTo(rich) < 0) throw new Call.Fail(0, "可捐赠的财币不足");
        wallet.checkPayPwd(a, call.param("paypwd"));
        a.rich = a.rich.subtract(rich);
        record(a, rich.negate(), "公益直捐", "donate");
        p.donated = p.donated.add(rich);
        JsonObject d = new JsonObject();
        d.addProperty("rich", money(rich));
        d.addProperty("createtime", String.valueOf(now()));
        d.addProperty("project", project);
        p.donations.add(d);
        call.msg = "捐赠成功，感谢您的爱心";
        return "";
    }

    /** USER_TURN_CAIBAO_LIST_URL: the total donated and a page of donations, newest first. */
    private Object donations(Call call) {
        Purse p = record(call.user(), BigDecimal.ZERO, "", "");
        JsonObject o = new JsonObject();
        o.addProperty("total", money(p.donated));
        o.add("list", page(p.donations, call, "p", x -> true));
        call.msg = "获取成功";
        return o;
    }

    /** BIZ_TREASURE_LIST_URL: a page of the coin statement, newest first, grouped by month. */
    private Object coinStatement(Call call) {
        Purse p = record(call.user(), BigDecimal.ZERO, "", "");
        call.msg = "获取成功";
        return byMonth(page(p.coinLog, call, "p", x -> true), "month", "list");
    }

    // ---- transfers ----

    /**
     * USER_FIND_DATA_URL and the chat's MyURL.NICKNAME: the accounts with these phones (mobile=a,b,c; [] when none),
     * in that order; name fields only once an account is verified.
     */
    private Object findUser(Call call) {
        call.user();
        JsonArray out = new JsonArray();
        for (String phone : call.need("mobile", "手机号").split(",")) {
            State.Account f = state.accountsByPhone.get(phone.trim());
            if (f == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("mobile", f.mobile);
            o.addProperty("head_pic", f.headPic);
            if (!f.idcardStatus.equals("0")) {
                o.addProperty("nickname", f.nickname);
                o.addProperty("realname", f.realname);
            }
            out.add(o);
        }
        call.msg = "获取成功";
        return out;
    }

    // ---- phone credit, mobile data and fuel cards ----

    /** RECHARGE_PHONE_INFO_URL: the carrier of a mobile number, by its prefix. */
    private String carrier(String mobile) {
        if (mobile.matches("1\\d{10}")) {
            for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("carriers").entrySet()) {
                if (("," + e.getValue().getAsString() + ",").contains("," + mobile.substring(0, 3) + ",")) return e.getKey();
            }
        }
        throw new Call.Fail(0, "请输入正确的手机号码");
    }

    /** The fuel company of a card number (Sinopec or PetroChina), or null. */
    private JsonObject oilCompany(String card) {
        for (JsonElement e : config.getAsJsonArray("oil")) {
            if (card.matches(e.getAsJsonObject().get("pattern").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** RECHARGE_AMOUNT_LIST_URL: the amounts of typeid 1 phone credit, 2 Sinopec, 3 PetroChina. */
    private Object amounts(Call call) {
        String typeid = call.need("typeid", "充值类型");
        JsonArray list = config.getAsJsonObject("amounts").getAsJsonArray(typeid);
        if (list == null) throw new Call.Fail(0, "没有该充值类型");
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("proid", Integer.parseInt(typeid) * 100 + i + 1);
            o.add("money", list.get(i));
            o.addProperty("amount", list.get(i).getAsString());
            out.add(o);
        }
        return out;
    }

    /** RECHARGE_FLOW_AMOUNT_LIST_URL: the data packs of the number's carrier. */
    private Object flows(Call call) {
        JsonArray flows = new JsonArray();
        for (JsonObject f : flowsOf(carrier(call.need("mobile", "手机号")))) {
            JsonObject o = f.deepCopy();
            o.remove("carrier");
            o.addProperty("inprice", f.get("inprice").getAsString() + "元");
            flows.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("flows", flows);
        return out;
    }

    private List<JsonObject> flowsOf(String carrier) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : config.getAsJsonArray("flows")) {
            if (e.getAsJsonObject().get("carrier").getAsString().equals(carrier)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /**
     * RECHARGE_ORDER_CREATE_URL: an unpaid order of a product and a plan. The plan repeats the recharge num times, once a
     * month, for money x num x (1 + frate); once paid its subsidy, total x brate, waits in the pending pool.
     */
    private Object orderAdd(Call call) {
        State.Account a = call.user();
        String typeid = call.need("typeid", "充值类型"), number = call.need("number", "充值号码");
        BigDecimal money = positive(call.need("money", "充值金额"));
        JsonObject plan = null;
        for (JsonElement e : config.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("planid").getAsString().equals(call.param("planid"))) plan = e.getAsJsonObject();
        }
        if (plan == null) throw new Call.Fail(0, "请选择补贴方案");
        int num = plan.get("num").getAsInt();
        if (!call.param("cishu").matches(num + "(\\.0+)?")) throw new Call.Fail(0, "充值次数与方案不符");
        String facilitator, intro, amountList;
        if (typeid.equals("1")) {
            JsonObject company = oilCompany(number);
            if (company == null || !company.get("type").getAsString().equals(call.param("type"))) throw new Call.Fail(0, "请输入正确的加油卡号");
            facilitator = company.get("name").getAsString();
            amountList = call.param("type").equals("1") ? "2" : "3";
            intro = facilitator + "加油卡充值";
        } else if (typeid.equals("2")) {
            facilitator = carrier(number);
            amountList = "1";
            intro = "话费充值";
        } else if (typeid.equals("3")) {
            facilitator = carrier(number);
            amountList = null;
            JsonObject pack = null;
            for (JsonObject f : flowsOf(facilitator)) if (f.get("id").getAsString().equals(call.param("pid"))) pack = f;
            if (pack == null || pack.get("inprice").getAsBigDecimal().compareTo(money) != 0) throw new Call.Fail(0, "请选择流量套餐");
            intro = "流量充值" + pack.get("p").getAsString();
        } else {
            throw new Call.Fail(0, "没有该充值类型");
        }
        if (amountList != null) {
            boolean listed = false;
            for (JsonElement e : config.getAsJsonObject("amounts").getAsJsonArray(amountList)) {
                listed |= e.getAsBigDecimal().compareTo(money) == 0;
            }
            if (!listed) throw new Call.Fail(0, "请选择充值金额");
            intro += money.stripTrailingZeros().toPlainString() + "元";
        }
        BigDecimal total = money.multiply(BigDecimal.valueOf(num)).multiply(BigDecimal.ONE.add(plan.get("frate").getAsBigDecimal()))
                .setScale(2, RoundingMode.HALF_UP);
        BigDecimal subsidy = total.multiply(plan.get("brate").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
        intro += num > 1 ? "（" + plan.get("title").getAsString() + "）" : "";
        RechargeOrder r = new RechargeOrder("CZ" + orderSn(), a, typeid, number, facilitator, intro, money, num, total, subsidy);
        recharges.put(r.sn, r);
        JsonObject out = new JsonObject();
        out.addProperty("trade_sn", r.sn);
        out.addProperty("order_intro", intro);
        call.msg = "下单成功";
        return out;
    }

    /** biz_type oil: pays a recharge order (order_sn) for its total; the first instalment runs at once. */
    private Consumer<WalletArea.Order> payRecharge(Call call, State.Account payer, BigDecimal money) {
        RechargeOrder r = recharges.get(call.need("order_sn", "订单号"));
        if (r == null || r.account != payer) throw new Call.Fail(0, "充值订单不存在");
        if (r.bill != null) throw new Call.Fail(0, "该订单已支付");
        if (r.total.subtract(money).abs().compareTo(new BigDecimal("0.01")) > 0) throw new Call.Fail(0, "支付金额与订单金额不符");
        return order -> {
            if (order.payCode.equals("rich")) {
                payer.freeze = payer.freeze.subtract(order.money).max(BigDecimal.ZERO);
                record(payer, order.money.negate(), r.intro, "pay");
            }
            Purse was = love(payer);
            int red = was.red, blue = was.blue, green = was.green, sleep = was.sleep;
            JsonObject d = wallet.payerBill(order, r.kind.equals("1") ? "6" : r.kind.equals("2") ? "7" : "8", r.intro);
            d.addProperty("facilitator", r.facilitator);
            d.addProperty("reciprocal", r.facilitator);
            d.addProperty("totalmoney", money(r.total));
            d.addProperty("number", r.number);
            d.addProperty("cishu", r.num + "次");
            d.addProperty("trade_no", r.sn);
            JsonArray plan = new JsonArray();
            for (int i = 0; i < r.num; i++) {
                JsonObject step = new JsonObject();
                step.addProperty("money", money(r.money));
                step.addProperty("execution_date", LocalDate.now().plusMonths(i).toString());
                step.addProperty("isdone", "0");
                plan.add(step);
            }
            d.add("plan", plan);
            r.bill = d;
            runDue(r, LocalDate.now());
            if (r.subsidy.signum() > 0) {
                Purse p = love(payer);
                JsonObject s = new JsonObject();
                s.addProperty("uid", payer.userId);
                // The hearts this payment brought, as the pending-subsidy detail shows them.
                s.addProperty("redchange", String.valueOf(p.red - red));
                s.addProperty("bluechange", String.valueOf(p.blue - blue));
                s.addProperty("greenchange", String.valueOf(p.green - green));
                s.addProperty("bluesleepchange", String.valueOf(p.sleep - sleep));
                s.addProperty("type", r.kind);
                s.addProperty("typename", r.facilitator);
                s.addProperty("richstayold", money(p.stay));
                p.stay = p.stay.add(r.subsidy);
                s.addProperty("richstayadd", money(r.subsidy));
                s.addProperty("richstaysub", "0.00");
                s.addProperty("richstaychange", "+" + money(r.subsidy));
                s.addProperty("richstay", money(p.stay));
                s.addProperty("createtime", String.valueOf(now()));
                s.addProperty("date", LocalDate.now().toString());
                s.addProperty("msg", r.intro + "补贴");
                s.addProperty("order_sn", r.sn);
                p.stayLog.add(s);
            }
        };
    }

    /** Runs the plan's instalments due by the day: the number is credited and the bill's plan row is done. */
    private void runDue(RechargeOrder r, LocalDate day) {
        String next = "已完成";
        for (JsonElement e : r.bill.getAsJsonArray("plan")) {
            JsonObject step = e.getAsJsonObject();
            if (step.get("isdone").getAsString().equals("1")) continue;
            if (!LocalDate.parse(step.get("execution_date").getAsString()).isAfter(day)) {
                step.addProperty("isdone", "1");
                StandInServer.log(r.intro + ": " + money(r.money) + " credited to " + r.number + " (" + step.get("execution_date").getAsString() + ")");
            } else if (next.equals("已完成")) {
                next = step.get("execution_date").getAsString();
            }
        }
        r.bill.addProperty("next_execution_date", next);
        r.bill.addProperty("order_status_note", next.equals("已完成") ? "交易成功" : "执行中");
    }

    // ---- help, feedback, code, friends, statistics ----

    /** USER_HELP_LIST_URL: a page of the category's articles, newest first. */
    private Object articles(Call call) {
        String cat = call.need("cat_id", "分类");
        int size = Math.max(1, Math.min(50, number(call.param("pagesize"), 10)));
        List<JsonObject> inCat = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("cat_id").getAsString().equals(cat)) inCat.add(e.getAsJsonObject());
        }
        inCat.sort((x, y) -> y.get("add_time").getAsString().compareTo(x.get("add_time").getAsString()));
        int from = Math.min(inCat.size(), (Math.max(1, number(call.param("page"), 1)) - 1) * size);
        JsonArray out = new JsonArray();
        for (JsonObject x : inCat.subList(from, Math.min(inCat.size(), from + size))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"title", "add_time", "keywords", "thumb"}) o.add(k, x.get(k));
            o.addProperty("url", call.url("index.php/Api/Article/detail/article_id/" + x.get("article_id").getAsString()));
            out.add(o);
        }
        return out;
    }

    /**
     * The red-packet help pages (help.example, which RedPacketQAActivity opens): a category's page links its
     * sub-categories (a=lists) and its articles (a=show), which open as the other help articles do.
     */
    private Object helpList(Call call) {
        String cat = call.need("catid", "分类"), title = null;
        StringBuilder links = new StringBuilder();
        for (JsonElement e : state.seed.getAsJsonArray("help_cats")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("cat_id").getAsString().equals(cat)) title = x.get("cat_name").getAsString();
            if (!x.get("parent_id").getAsString().equals(cat)) continue;
            links.append("<li><a href=\"").append(call.url("index.php?m=content&c=index&a=lists&catid=" + x.get("cat_id").getAsString() + "&app=2"))
                    .append("\">").append(escape(x.get("cat_name").getAsString())).append("</a></li>");
        }
        if (title == null) throw new Call.Fail(0, "分类不存在");
        for (JsonElement e : state.seed.getAsJsonArray("articles")) {
            JsonObject x = e.getAsJsonObject();
            if (!x.get("cat_id").getAsString().equals(cat)) continue;
            links.append("<li><a href=\"").append(call.url("index.php?m=content&c=index&a=show&catid=" + cat + "&id=" + x.get("article_id").getAsString()))
                    .append("\">").append(escape(x.get("title").getAsString())).append("</a></li>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h3>"
                + escape(title) + "</h3><ul>" + links + "</ul></body></html>";
        return new Call.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }

    /** The page an article's url opens in the app's WebView. */
    private Object article(String id) {
        for (JsonElement e : state.seed.getAsJsonArray("articles")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("article_id").getAsString().equals(id)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(x.get("title").getAsString())
                        + "</title></head><body><h3>" + escape(x.get("title").getAsString()) + "</h3><p>"
                        + escape(x.get("content").getAsString()) + "</p></body></html>";
                return new Call.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
            }
        }
        throw new Call.Fail(0, "文章不存在");
    }

    /** USER_FEEDBACK_URL: keeps the user's feedback (type 2-6 as the screen's chips, content up to 100 characters). */
    private Object feedback(Call call) {
        State.Account a = call.user();
        if (!call.param("uid").equals(a.userId)) throw new Call.Fail(0, "请先登录");
        if (!call.param("type").matches("[2-6]")) throw new Call.Fail(0, "请选择反馈类型");
        String content = call.need("content", "反馈内容");
        if (content.length() > 100) throw new Call.Fail(0, "反馈内容不能超过100字");
        JsonObject f = new JsonObject();
        f.addProperty("user_id", a.userId);
        f.addProperty("type", call.param("type"));
        f.addProperty("content", content);
        f.addProperty("add_time", String.valueOf(now()));
        state.feedback.add(f);
        StandInServer.log("feedback " + state.feedback.size() + " from " + a.mobile + " (type " + call.param("type") + "): " + content);
        call.msg = "提交成功，感谢您的反馈";
        return "";
    }

    /** HAOYOUFENHONG_URL: the accounts that registered with this user as referrer, each with how many it invited. */
    private Object friends(Call call) {
        State.Account a = call.user();
        List<State.Account> mine = invitees(a);
        JsonArray res = new JsonArray();
        for (State.Account f : mine) {
            JsonObject o = person(f);
            o.addProperty("user_id", f.userId);
            o.addProperty("invite", String.valueOf(invitees(f).size()));
            res.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", String.valueOf(mine.size()));
        out.add("res", res);
        call.msg = "获取成功";
        return out;
    }

    /** HAOYOULV_URL: the accounts a friend of the user (or the user) invited. */
    private Object friendsOf(Call call) {
        State.Account a = call.user(), f = state.accountsById.get(call.need("uid", "好友"));
        if (f == null || f != a && !f.parentId.equals(a.userId)) throw new Call.Fail(0, "该用户不是您的好友");
        JsonArray out = new JsonArray();
        for (State.Account g : invitees(f)) out.add(person(g));
        call.msg = "获取成功";
        return out;
    }

    /** USER_STATISTICS_URL: money paid for goods and services, coins got as subsidies, coins donated. */
    private Object statistics(Call call) {
        State.Account a = call.user();
        Purse p = record(a, BigDecimal.ZERO, "", "");
        JsonObject o = new JsonObject();
        o.addProperty("totalmoney", money(wallet.paid(a)));
        o.addProperty("richget", money(p.got));
        o.addProperty("public_gift", money(p.donated));
        call.msg = "获取成功";
        return o;
    }

    // ---- vouchers ----

    /** USER_CHIT_LIST_URL: the user's unused vouchers (usable "1" while in date), or with used=1 the used ones. */
    private Object myVouchers(Call call) {
        State.Account a = call.user();
        boolean used = call.param("used").equals("1");
        JsonArray out = new JsonArray();
        for (Voucher v : vouchers.values()) {
            if (v.account == a && used != v.usedTime.isEmpty()) out.add(voucher(v));
        }
        call.msg = "获取成功";
        return out;
    }

    /** USER_CHIT_DETAILS_URL: one of the user's vouchers, with what it paid once used. */
    private Object voucherDetail(Call call) {
        Voucher v = vouchers.get(call.need("coupon_id", "代金券"));
        if (v == null || v.account != call.user()) throw new Call.Fail(0, "代金券不存在");
        call.msg = "获取成功";
        return voucher(v);
    }

    private JsonObject voucher(Voucher v) {
        long now = now();
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("money", money(v.money));
        o.addProperty("use_start_time", String.valueOf(v.start));
        o.addProperty("use_end_time", String.valueOf(v.end));
        o.addProperty("usable", v.usedTime.isEmpty() && now >= v.start && now <= v.end ? "1" : "0");
        o.addProperty("use_time", v.usedTime);
        o.addProperty("order_sn", v.usedSn);
        o.addProperty("order_type_msg", v.usedFor);
        return o;
    }

    // ---- subsidy and love ----

    /**
     * EARNINGS_URL2: the love figures and the subsidy pool. Red hearts: one per 100 yuan the user has paid; blue: one per
     * 100 yuan the invitees have paid, sleeping beyond the red count; green (the hearts that earn the daily subsidy):
     * red + awake blue. basics is the daily subsidy they earn at the green level's speed.
     */
    private Object earnings(Call call) {
        State.Account a = call.user();
        Purse p = love(a);
        String yesterday = LocalDate.now().minusDays(1).toString();
        BigDecimal yesterdayRich = BigDecimal.ZERO;
        for (JsonObject l : p.coinLog) {
            if (l.get("kind").getAsString().equals("subsidy") && l.get("day").getAsString().equals(yesterday)) {
                yesterdayRich = yesterdayRich.add(l.get("rich").getAsBigDecimal());
            }
        }
        int yesterdayBlue = 0;
        for (JsonObject l : p.loveLog) {
            if (now() - l.get("createtime").getAsLong() < 86400) yesterdayBlue += l.get("bluechange").getAsInt();
        }
        JsonObject o = new JsonObject();
        o.addProperty("red", String.valueOf(p.red));
        o.addProperty("blue", String.valueOf(p.blue));
        o.addProperty("green", String.valueOf(p.green));
        o.addProperty("bluesleep", String.valueOf(p.sleep));
        o.addProperty("staticLove", String.valueOf(p.red));
        o.addProperty("staticLoveValue", money(speed(a).multiply(BigDecimal.valueOf(p.red))));
        o.addProperty("dynamicLove", String.valueOf(p.blue));
        o.addProperty("yesterdayDynamicLove", String.valueOf(yesterdayBlue));
        o.addProperty("basics", money(speed(a).multiply(BigDecimal.valueOf(p.green))));
        o.addProperty("richget", money(p.got));
        o.addProperty("richstay", money(p.stay));
        o.addProperty("yesterday_rich", money(yesterdayRich));
        call.msg = "获取成功";
        return o;
    }

    /** DETAIL_URL: a page of the subsidies paid out, newest first, by month. */
    private Object subsidyDetail(Call call) {
        Purse p = record(call.user(), BigDecimal.ZERO, "", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : page(p.coinLog, call, "p", l -> l.get("kind").getAsString().equals("subsidy"))) {
            JsonObject l = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("title", "每日补贴");
            o.addProperty("img", badge("subsidy", "#E6212A"));
            o.addProperty("createtime", l.get("createtime").getAsString().substring(0, 16));
            o.add("richchange", l.get("rich"));
            o.add("content", l.get("content"));
            o.add("month", l.get("month"));
            out.add(o);
        }
        call.msg = "获取成功";
        return byMonth(out, "month", "list");
    }

    /** LOVE_DETAIL_URL: a page of the love changes, newest first; type=new_dynamic keeps the invitees' (type 1). */
    private Object loveList(Call call) {
        State.Account a = call.user();
        boolean dynamic = call.param("type").equals("new_dynamic");
        call.msg = "获取成功";
        return page(love(a).loveLog, call, "p", l -> !dynamic || l.get("type").getAsString().equals("1"));
    }

    /** SUBSIDY_FOR_URL: a page of the subsidies added to the pending pool, newest first. */
    private Object pendingList(Call call) {
        call.msg = "获取成功";
        return page(record(call.user(), BigDecimal.ZERO, "", "").stayLog, call, "p", x -> true);
    }

    /**
     * Back office, the nightly job for a day (date=yyyy-MM-dd, default yesterday): runs the recharge instalments due by
     * then and, once per account and day, pays the daily subsidy (green hearts x speed, at most the pending pool) into
     * frozen coins, which can be spent but not moved out; a payout over the free limit pays the service fee.
     */
    private Object settle(Call call) {
        LocalDate day;
        try {
            day = call.param("date").isEmpty() ? LocalDate.now().minusDays(1) : LocalDate.parse(call.param("date"));
        } catch (DateTimeParseException e) {
            throw new Call.Fail(0, "日期格式应为yyyy-MM-dd");
        }
        for (RechargeOrder r : recharges.values()) if (r.bill != null) runDue(r, day);
        int paid = 0;
        BigDecimal sum = BigDecimal.ZERO;
        for (State.Account a : state.accountsById.values()) {
            Purse p = love(a);
            if (p.stay.signum() <= 0 || p.green == 0 || p.settled.contains(day.toString())) continue;
            BigDecimal due = p.stay;
            for (JsonObject s : p.stayLog) {
                if (LocalDate.parse(s.get("date").getAsString()).isAfter(day)) due = due.subtract(s.get("richstayadd").getAsBigDecimal());
            }
            BigDecimal gross = speed(a).multiply(BigDecimal.valueOf(p.green)).min(due);
            if (gross.signum() <= 0) continue;
            BigDecimal net = gross.compareTo(config.get("gain_free").getAsBigDecimal()) <= 0 ? gross
                    : gross.subtract(gross.multiply(config.get("gain_fee").getAsBigDecimal())).setScale(2, RoundingMode.HALF_UP);
            p.settled.add(day.toString());
            p.stay = p.stay.subtract(gross);
            a.rich = a.rich.add(net);
            a.freeze = a.freeze.add(net);
            record(a, net, day + " 绿心" + p.green + "个×" + speed(a).toPlainString() + "元/天", "subsidy");
            p.coinLog.get(p.coinLog.size() - 1).addProperty("day", day.toString());
            p.got = p.got.add(net);
            paid++;
            sum = sum.add(net);
        }
        JsonObject out = new JsonObject();
        out.addProperty("date", day.toString());
        out.addProperty("accounts", paid);
        out.addProperty("rich", money(sum));
        call.msg = "结算完成";
        return out;
    }

    /** Brings the account's hearts up to its payments and its invitees', logging each change. */
    private Purse love(State.Account a) {
        Purse p = record(a, BigDecimal.ZERO, "", "");
        BigDecimal friends = BigDecimal.ZERO;
        for (State.Account f : invitees(a)) friends = friends.add(wallet.paid(f));
        int dyn = friends.divideToIntegralValue(HUNDRED).intValue();
        int red = wallet.paid(a).divideToIntegralValue(HUNDRED).intValue();
        loveStep(p, "1", "好友消费获得蓝心", p.red, dyn);
        loveStep(p, "3", "消费获得红心", red, dyn);
        return p;
    }

    private void loveStep(Purse p, String type, String msg, int red, int dyn) {
        int blue = Math.min(dyn, red), sleep = dyn - blue, green = red + blue;
        if (red == p.red && blue == p.blue && sleep == p.sleep) return;
        JsonObject l = new JsonObject();
        l.addProperty("type", type);
        l.addProperty("typemsg", type.equals("1") && blue == p.blue ? "好友消费，蓝心休眠" : msg);
        l.addProperty("order_sn", "");
        l.addProperty("createtime", String.valueOf(now()));
        l.addProperty("redchange", String.valueOf(red - p.red));
        l.addProperty("bluechange", String.valueOf(blue - p.blue));
        l.addProperty("greenchange", String.valueOf(green - p.green));
        l.addProperty("bluesleepchange", String.valueOf(sleep - p.sleep));
        l.addProperty("red", String.valueOf(red));
        l.addProperty("blue", String.valueOf(blue));
        l.addProperty("bluesleep", String.valueOf(sleep));
        p.red = red;
        p.blue = blue;
        p.sleep = sleep;
        p.green = green;
        p.loveLog.add(l);
    }

    // ---- helpers ----

    /**
     * The account's records after a coin change already made (signed; ZERO to just look). A difference from the last
     * logged amount was made by another business's payment with coins: it is logged first and, being spending, takes
     * frozen coins first.
     */
    private Purse record(State.Account a, BigDecimal signed, String content, String kind) {
        Purse p = purses.computeIfAbsent(a.userId, k -> new Purse());
        BigDecimal gap = a.rich.subtract(signed).subtract(p.logged);
        if (gap.signum() != 0) {
            if (gap.signum() < 0) a.freeze = a.freeze.add(gap).max(BigDecimal.ZERO);
            line(p, gap, gap.signum() < 0 ? "财币支付" : "财币入账", "other");
        }
        if (signed.signum() != 0) line(p, signed, content, kind);
        if (a.freeze.compareTo(a.rich) > 0) a.freeze = a.rich.max(BigDecimal.ZERO);
        return p;
    }

    private void line(Purse p, BigDecimal signed, String content, String kind) {
        p.logged = p.logged.add(signed);
        Date t = new Date();
        JsonObject l = new JsonObject();
        l.addProperty("rich", money(signed));
        l.addProperty("content", content);
        l.addProperty("after_rich", money(p.logged));
        l.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t));
        l.addProperty("month", new SimpleDateFormat("yyyy年MM").format(t));
        l.addProperty("day", LocalDate.now().toString());
        l.addProperty("kind", kind);
        p.coinLog.add(l);
    }

    /** A page (parameter pageParam, from 1) of the entries that pass, newest first. */
    private static JsonArray page(List<JsonObject> oldestFirst, Call call, String pageParam, Predicate<JsonObject> keep) {
        int page = Math.max(1, number(call.param(pageParam), 1)), skip = (page - 1) * PAGE;
        JsonArray out = new JsonArray();
        for (int i = oldestFirst.size() - 1; i >= 0 && out.size() < PAGE; i--) {
            if (keep.test(oldestFirst.get(i)) && skip-- <= 0) out.add(oldestFirst.get(i));
        }
        return out;
    }

    /** Groups entries (newest first) into [{month, list: [...]}] by their month field. */
    private static JsonArray byMonth(JsonArray entries, String monthField, String listField) {
        JsonArray out = new JsonArray();
        JsonArray group = null;
        String month = null;
        for (JsonElement e : entries) {
            String m = e.getAsJsonObject().get(monthField).getAsString();
            if (!m.equals(month)) {
                month = m;
                group = new JsonArray();
                JsonObject g = new JsonObject();
                g.addProperty("month", m);
                g.add(listField, group);
                out.add(g);
            }
            group.add(e);
        }
        return out;
    }

    private JsonObject itemOf(String id) {
        for (JsonElement e : config.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Call.Fail(0, "兑换商品不存在");
    }

    private static BigDecimal fee(JsonObject item) {
        return item.get("price").getAsBigDecimal().multiply(item.get("formalities_fee").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
    }

    private BigDecimal rate() {
        return config.get("rate").getAsBigDecimal();
    }

    /** Daily subsidy per green heart at the account's green level (0 normal, 1 advanced, 2 super). */
    private BigDecimal speed(State.Account a) {
        JsonArray speeds = config.getAsJsonArray("speeds");
        int lv = Math.max(0, Math.min(speeds.size() - 1, number(a.greenLv, 0)));
        return speeds.get(lv).getAsBigDecimal();
    }

    private List<State.Account> invitees(State.Account a) {
        List<State.Account> out = new ArrayList<>();
        for (State.Account f : state.accountsById.values()) if (f.parentId.equals(a.userId)) out.add(f);
        out.sort((x, y) -> Integer.compare(Integer.parseInt(x.userId), Integer.parseInt(y.userId)));
        return out;
    }

    /** InviteListData: the verified name, else the nickname, and the head picture. */
    private static JsonObject person(State.Account f) {
        JsonObject o = new JsonObject();
        o.addProperty("realname", f.realname.isEmpty() ? f.nickname : f.realname);
        o.addProperty("head_pic", f.headPic);
        return o;
    }

    /** A served solid-colour square standing in for a picture; returns its server path. */
    private String badge(String name, String color) {
        String path = "Public/coins/" + name + ".png";
        if (!state.files.containsKey(path)) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(color));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            state.files.put(path, new Call.Stored("", name + ".png", "image/png", png.toByteArray()));
        }
        return path;
    }

    private String orderSn() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + state.digits(4);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int number(String s, int otherwise) {
        return s.matches("\\d{1,6}") ? Integer.parseInt(s) : otherwise;
    }

    /** A positive amount with at most two decimals. */
    private static BigDecimal positive(String s) {
        try {
            BigDecimal v = new BigDecimal(s);
            if (v.signum() > 0 && v.stripTrailingZeros().scale() <= 2) return v;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Call.Fail(0, "数量不正确");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
