// Stand-in for the backend's wallet endpoints (c=Payment dopay, c=Other payLimit/castInfo, c=Bank, c=Bill and the
// pay-password, withdrawal, offline-recharge and real-name actions of c=User): balances, bank cards, payment orders
// and bills, kept in memory for one run. WeChat Pay and Alipay orders are created and signed but stay unpaid, since
// their billing stand-ins never report a payment. An offline recharge waits for the back office
// (c=Admin&a=checkRecharge), as the real backend's staff check the transfer receipt before crediting it.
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

final class WalletArea {

    /**
     * What one biz_type of dopay does. check() runs before any money moves (throw Call.Fail to refuse) and returns
     * the effect of the paid order, which writes the payer's bill (payerBill) and makes the business's change.
     * For balance and rich the effect runs at once; for wxpay and alipay it would run on the provider's notice.
     */
    interface BizHook {
        Consumer<Order> check(Call call, State.Account payer, BigDecimal money);

        /** The amount to pay: the money parameter, unless the business knows what its order costs. */
        default BigDecimal amount(Call call, State.Account payer) {
            return WalletArea.amount(call, "money");
        }
    }

    /** A payment order. status: 0 unpaid (or waiting for review), 1 paid, 2 rejected. */
    static final class Order {
        final String sn, bizType, payCode;
        final State.Account payer;
        final BigDecimal money;
        String status = "0";
        Consumer<Order> effect;

        Order(String sn, String bizType, String payCode, State.Account payer, BigDecimal money) {
            this.sn = sn;
            this.bizType = bizType;
            this.payCode = payCode;
            this.payer = payer;
            this.money = money;
        }
    }

    /** One money movement of one account: signed money, the purse it moved (balance, rich, or the outside payer). */
    private static final class Bill {
        final String id, typeId, purse, profile;
        final State.Account account;
        final BigDecimal money, after;
        final Date time = new Date();
        final JsonObject detail = new JsonObject();

        Bill(String id, State.Account account, String typeId, String purse, BigDecimal money, String profile) {
            this.id = id;
            this.account = account;
            this.typeId = typeId;
            this.purse = purse;
            this.money = money;
            this.after = purse.equals("rich") ? account.rich : account.userMoney;
            this.profile = profile;
        }
    }

    /** A bank card, usable once saved (the second step of adding it). */
    private static final class Card {
        final String id, number, mobile;
        final JsonObject bank;
        final State.Account account;
        boolean saved;

        Card(String id, State.Account account, String number, String mobile, JsonObject bank) {
            this.id = id;
            this.account = account;
            this.number = number;
            this.mobile = mobile;
            this.bank = bank;
        }
    }

    private static final int PAGE = 15;
    private static final Map<String, String> PAY_NAMES = Map.of("balance", "余额支付", "rich", "财币兑换",
            "wxpay", "微信支付", "alipay", "支付宝支付", "offline", "银行转账");
    /** RecordOrderData's string fields, all sent so that no screen reads a null. */
    private static final String[] DETAIL_FIELDS = {"head_pic", "store_logo", "reciprocal", "store_name", "facilitator",
            "bank_name", "money", "totalmoney", "account", "order_status_note", "status", "pay_code", "pay_name", "pay_time",
            "paytime", "add_time", "order_sn", "trade_type", "trade_no", "number", "cishu", "next_execution_date",
            "good_info", "goods_name", "richstaychange", "address", "mode"};

    private final State state;
    private final JsonObject config;
    private final Map<String, BizHook> hooks = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Bill> bills = new ArrayList<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private PrivateKey alipayKey;
    private int lastCard;

    WalletArea(StandInServer server) {
        state = server.state;
        config = state.seed.getAsJsonObject("wallet");
        server.on("Other", "payLimit", call -> setting(call, "pay_limit"));
        server.on("Other", "castInfo", call -> setting(call, "cast"));
        server.on("Payment", "dopay", this::dopay);
        server.on("User", "offlineRecharge", this::offlineRecharge);
        server.on("Admin", "checkRecharge", this::checkRecharge);
        server.on("User", "withdrawals", this::withdraw);
        server.on("Bank", "card", this::cardList);
        server.on("Bank", "add", this::addCard);
        server.on("Bank", "save", this::saveCard);
        server.on("Bank", "info", call -> cardJson(call, card(call)));
        server.on("Bank", "del", this::deleteCard);
        server.on("User", "setPayPwd", this::setPayPwd);
        server.on("User", "modifyPayPwd", this::modifyPayPwd);
        server.on("User", "forgetPayPwd", this::forgetPayPwd);
        server.on("User", "idcardVerify", this::idcardVerify);
        server.on("Bill", "cat", this::billTypes);
        server.on("Bill", "lists", this::billList);
        server.on("Bill", "detail", this::billDetail);
        onPay("recharge", this::recharge);
        onPay("transfer", this::transfer);
        onPay("upgrade", this::upgrade);
    }

    /** Registers what dopay does for a biz_type. */
    void onPay(String bizType, BizHook hook) {
        hooks.put(bizType, hook);
    }

    /** Checks a pay password sent as the MD5 of its digits. */
    void checkPayPwd(State.Account a, String md5) {
        if (a.paypwd.isEmpty()) throw new Call.Fail(0, "请先设置支付密码");
        if (!a.paypwd.equalsIgnoreCase(md5)) throw new Call.Fail(0, "支付密码错误");
    }

    /** The payer's bill of a paid order (money out of the purse that paid); the caller adds its type's fields. */
    JsonObject payerBill(Order o, String typeId, String profile) {
        return bill(o.payer, typeId, o.payCode, o.money.negate(), profile, o.payCode, o.sn);
    }

    /** What the account has paid for goods and services: its outgoing bills but transfers (3), withdrawals (10) and coin exchanges (12). */
    BigDecimal paid(State.Account a) {
        return paid(a, Long.MAX_VALUE);
    }

    /** What the account had paid (as paid(a)) before the time until, in epoch milliseconds. */
    BigDecimal paid(State.Account a, long until) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Bill b : bills) {
            if (b.account == a && b.money.signum() < 0 && !Arrays.asList("3", "10", "12").contains(b.typeId)
                    && b.time.getTime() < until) sum = sum.subtract(b.money);
        }
        return sum;
    }

    /**
     * Writes a bill for a movement that has already changed the account: signed money (negative = out) through a
     * purse ("balance", "rich", or the outside pay_code). Returns its detail (RecordOrderData) for the writer to fill.
     */
    JsonObject bill(State.Account a, String typeId, String purse, BigDecimal signed, String profile, String payCode, String sn) {
        Bill b = new Bill(String.valueOf(bills.size() + 1), a, typeId, purse, signed, profile);
        JsonObject d = b.detail;
        for (String k : DETAIL_FIELDS) d.addProperty(k, "");
        String time = String.valueOf(b.time.getTime() / 1000);
        d.addProperty("id", b.id);
        d.addProperty("money", (signed.signum() < 0 ? "" : "+") + money(signed));
        d.addProperty("head_pic", a.headPic);
        d.addProperty("order_sn", sn);
        d.addProperty("pay_code", payCode);
        d.addProperty("pay_name", PAY_NAMES.getOrDefault(payCode, payCode));
        d.addProperty("pay_time", time);
        d.addProperty("paytime", time);
        d.addProperty("add_time", time);
        d.addProperty("trade_type", profile);
        d.addProperty("order_status_note", "交易成功");
        d.addProperty("status", "1");
        d.add("plan", new JsonArray());
        bills.add(b);
        return d;
    }

    /** USER_RECHARGE_ONLINE: pays an order of a biz_type from the balance or coins, or opens a WeChat/Alipay order. */
    private Object dopay(Call call) {
        State.Account payer = call.user();
        String bizType = call.need("biz_type", "业务类型"), payCode = call.need("pay_code", "支付方式");
        BizHook hook = hooks.get(bizType);
        if (hook == null) throw new Call.Fail(0, "暂不支持该业务的支付");
        if (!PAY_NAMES.containsKey(payCode) || payCode.equals("offline")) throw new Call.Fail(0, "不支持的支付方式");
        BigDecimal money = hook.amount(call, payer);
        boolean purse = payCode.equals("balance") || payCode.equals("rich");
        Consumer<Order> effect = hook.check(call, payer, money);
        if (purse) {
            checkPayPwd(payer, call.param("paypwd"));
            if ((payCode.equals("rich") ? payer.rich : payer.userMoney).compareTo(money) < 0) {
                throw new Call.Fail(0, payCode.equals("rich") ? "财币不足" : "余额不足");
            }
        }
        Order order = new Order(orderSn(), bizType, payCode, payer, money);
        orders.put(order.sn, order);
        if (purse) {
            if (payCode.equals("rich")) payer.rich = payer.rich.subtract(money);
            else payer.userMoney = payer.userMoney.subtract(money);
            order.status = "1";
            effect.accept(order);
            call.msg = "支付成功";
            return order.sn;
        }
        order.effect = effect;
        StandInServer.log("order " + order.sn + " (" + bizType + ", " + money(money) + ") waits for " + payCode + ": unpaid");
        call.msg = "下单成功";
        return payCode.equals("wxpay") ? weixinPay(order) : alipayOrder(order);
    }

    /** biz_type recharge: only WeChat Pay or Alipay, up to the online limit; once paid it credits the balance. */
    private Consumer<Order> recharge(Call call, State.Account payer, BigDecimal money) {
        if (!call.param("pay_code").matches("wxpay|alipay")) throw new Call.Fail(0, "在线充值请使用微信或支付宝");
        JsonObject limit = config.getAsJsonObject("pay_limit");
        if (money.compareTo(limit.get("max").getAsBigDecimal()) > 0) throw new Call.Fail(0, limit.get("msg").getAsString());
        return order -> {
            payer.userMoney = payer.userMoney.add(order.money);
            JsonObject d = bill(payer, "1", "balance", order.money, "在线充值", order.payCode, order.sn);
            d.addProperty("account", money(order.money));
        };
    }

    /** biz_type transfer: to another account by phone (payee_mobile, note); once paid it credits the payee's balance. */
    private Consumer<Order> transfer(Call call, State.Account payer, BigDecimal money) {
        State.Account payee = state.accountsByPhone.get(call.need("payee_mobile", "收款人"));
        if (payee == null) throw new Call.Fail(0, "收款人不存在");
        if (payee == payer) throw new Call.Fail(0, "不能给自己转账");
        String note = call.param("note");
        return order -> {
            payee.userMoney = payee.userMoney.add(order.money);
            payerBill(order, "3", note.isEmpty() ? "转账给" + payee.mobile : note).addProperty("reciprocal", payee.mobile);
            bill(payee, "4", "balance", order.money, note.isEmpty() ? "收到" + payer.mobile + "的转账" : note, order.payCode, order.sn)
                    .addProperty("reciprocal", payer.mobile);
        };
    }

    /**
     * biz_type upgrade: the member level aim_level (advanced 1 黄金, ultra 2 钻石, crown 3 皇冠, in the order of the
     * seed's prices) for its price; the green-heart level (green_lv) follows the member level.
     */
    private Consumer<Order> upgrade(Call call, State.Account payer, BigDecimal money) {
        JsonObject prices = config.getAsJsonObject("upgrade");
        String aim = call.need("aim_level", "升级等级");
        int level = new ArrayList<>(prices.keySet()).indexOf(aim) + 1;
        if (level == 0) throw new Call.Fail(0, "升级等级不正确");
        if (Integer.parseInt(payer.level) >= level) throw new Call.Fail(0, "您已是该等级或更高等级会员");
        if (prices.get(aim).getAsBigDecimal().compareTo(money) != 0) throw new Call.Fail(0, "支付金额与升级等级不符");
        return order -> {
            payer.level = String.valueOf(level);
            payer.greenLv = payer.level;
            JsonObject d = payerBill(order, "9", "升级" + state.seed.getAsJsonArray("levels").get(level).getAsString() + "会员");
            // RecordDetailsActivity shows this type's pay_time as it comes: it is sent as the screen shows the other types' times.
            d.addProperty("pay_time", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(d.get("pay_time").getAsLong() * 1000)));
        };
    }

    /** The pay request WeChat's SDK takes, signed with the merchant key (MD5, upper-case). */
    private JsonObject weixinPay(Order order) {
        JsonObject wx = config.getAsJsonObject("wxpay");
        TreeMap<String, String> p = new TreeMap<>();
        p.put("appid", wx.get("appid").getAsString());
        p.put("partnerid", wx.get("partnerid").getAsString());
        p.put("prepayid", "wx" + order.sn + state.randomHex(4));
        p.put("noncestr", state.randomHex(16));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.put("package", "Sign=WXPay");
        p.put("sign", md5(join(p, false) + "&key=" + wx.get("key").getAsString()).toUpperCase());
        JsonObject out = new JsonObject();
        p.forEach(out::addProperty);
        return out;
    }

    /** The order-info string Alipay's PayTask takes (alipay.trade.app.pay, RSA2-signed with this server's key). */
    private String alipayOrder(Order order) {
        JsonObject ali = config.getAsJsonObject("alipay");
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", order.sn);
        biz.addProperty("total_amount", money(order.money));
        biz.addProperty("subject", "招财汇宝订单" + order.sn);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        TreeMap<String, String> p = new TreeMap<>();
        p.put("app_id", ali.get("app_id").getAsString());
        p.put("biz_content", biz.toString());
        p.put("charset", "utf-8");
        p.put("format", "json");
        p.put("method", "alipay.trade.app.pay");
        p.put("notify_url", ali.get("notify_url").getAsString());
        p.put("sign_type", "RSA2");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        p.put("version", "1.0");
        try {
            if (alipayKey == null) {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
                gen.initialize(2048);
                alipayKey = gen.generateKeyPair().getPrivate();
            }
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(alipayKey);
            rsa.update(join(p, false).getBytes(StandardCharsets.UTF_8));
            return join(p, true) + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(rsa.sign()), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** USER_RECHARGE_OFFLINE_SUMBIT_URL: a bank-transfer recharge of account (a phone) with its receipt, for review. */
    private Object offlineRecharge(Call call) {
        State.Account payer = call.user();
        State.Account to = state.accountsByPhone.get(call.need("account", "充值账号"));
        if (to == null) throw new Call.Fail(0, "充值账号不存在");
        BigDecimal money = amount(call, "money");
        if (storedPath(call.need("img", "转账凭证")) == null) throw new Call.Fail(0, "请上传转账凭证");
        Order order = new Order(orderSn(), "recharge", "offline", payer, money);
        order.effect = o -> {
            to.userMoney = to.userMoney.add(o.money);
            bill(to, "5", "balance", o.money, "线下充值", "offline", o.sn).addProperty("account", money(o.money));
        };
        orders.put(order.sn, order);
        StandInServer.log("offline recharge " + order.sn + " of " + money(money) + " to " + to.mobile + " (receipt "
                + call.param("img") + ") waits for review: c=Admin&a=checkRecharge&order_sn=" + order.sn + "&pass=1");
        JsonObject out = new JsonObject();
        out.addProperty("order_sn", order.sn);
        call.msg = "提交成功，请等待审核";
        return out;
    }

    /** Back office: approves (pass=1, credits the balance) or rejects (pass=0) an offline recharge after its receipt. */
    private Object checkRecharge(Call call) {
        Order order = orders.get(call.need("order_sn", "订单号"));
        if (order == null || !order.payCode.equals("offline")) throw new Call.Fail(0, "没有该线下充值订单");
        if (!order.status.equals("0")) throw new Call.Fail(0, "该订单已审核");
        boolean pass = call.param("pass").equals("1");
        order.status = pass ? "1" : "2";
        if (pass) order.effect.accept(order);
        call.msg = pass ? "审核通过，已入账" : "已驳回";
        return "";
    }

    /** USER_WITHDRAWALS_URL: takes the amount from the balance for a saved card, within the withdrawal rules. */
    private Object withdraw(Call call) {
        State.Account a = call.user();
        Card card = cards.get(call.need("cardbind_id", "银行卡"));
        if (card == null || card.account != a || !card.saved) throw new Call.Fail(0, "请选择已绑定的银行卡");
        String mode = call.param("mode");
        if (!mode.matches("[12]")) throw new Call.Fail(0, "提现方式不正确");
        BigDecimal money = amount(call, "money");
        JsonObject cast = config.getAsJsonObject("cast");
        if (money.compareTo(BigDecimal.valueOf(100)) < 0) throw new Call.Fail(0, "提现至少100元");
        if (money.remainder(BigDecimal.valueOf(100)).signum() != 0) throw new Call.Fail(0, "提现金额必须是100的整数倍");
        if (money.compareTo(cast.get("max").getAsBigDecimal()) > 0) throw new Call.Fail(0, "单笔提现不能超过" + cast.get("max").getAsString() + "元");
        if (cast.get("open").getAsString().equals("0")) throw new Call.Fail(0, cast.get("close_msg").getAsString());
        if (mode.equals("1") && cast.get("open_fast").getAsString().equals("0")) {
            throw new Call.Fail(0, cast.get("close_fast_msg").getAsString());
        }
        LocalTime now = LocalTime.now().withSecond(0).withNano(0);
        String weekday = String.valueOf(LocalDate.now().getDayOfWeek().getValue() % 7);
        if (now.isBefore(LocalTime.parse(cast.get("limit_time_start").getAsString()))
                || now.isAfter(LocalTime.parse(cast.get("limit_time_end").getAsString()))
                || !Arrays.asList(cast.get("limit_date").getAsString().split(",")).contains(weekday)) {
            throw new Call.Fail(0, cast.get("limit_msg").getAsString());
        }
        checkPayPwd(a, call.param("paypwd"));
        if (a.userMoney.compareTo(money) < 0) throw new Call.Fail(0, "余额不足");
        a.userMoney = a.userMoney.subtract(money);
        String bank = card.bank.get("bank").getAsString() + "(尾号" + card.number.substring(card.number.length() - 4) + ")";
        JsonObject d = bill(a, "10", "balance", money.negate(), "提现到" + bank, "balance", orderSn());
        d.addProperty("bank_name", bank);
        d.addProperty("reciprocal", bank);
        d.addProperty("mode", mode.equals("1") ? "快速提现" : "普通提现");
        d.addProperty("status", "0");
        d.addProperty("order_status_note", "处理中");
        JsonObject out = new JsonObject();
        out.add("id", d.get("id"));
        out.addProperty("msg", "提现申请已提交，" + cast.get(mode.equals("1") ? "kuaisu" : "putong").getAsString());
        call.msg = "提交成功";
        return out;
    }

    /** USER_BANK_LOAD_URL: the saved cards. */
    private Object cardList(Call call) {
        State.Account a = call.user();
        JsonArray out = new JsonArray();
        for (Card c : cards.values()) if (c.account == a && c.saved) out.add(cardJson(call, c));
        call.msg = "获取成功";
        return out;
    }

    /** USER_BANK_ADD_URL: a debit card of a known bank in the verified user's name, waiting for Bank/save. */
    private Object addCard(Call call) {
        State.Account a = call.user();
        if (a.idcardStatus.equals("0")) throw new Call.Fail(0, "请先完成实名认证");
        String number = call.need("account", "银行卡号").replace(" ", "");
        String mobile = call.need("mobile", "预留手机号");
        if (!number.matches("\\d{16,19}") || !luhn(number)) throw new Call.Fail(0, "银行卡号不正确");
        if (!mobile.matches("1\\d{10}")) throw new Call.Fail(0, "手机号格式不正确");
        JsonObject bank = null;
        for (JsonElement e : config.getAsJsonArray("banks")) {
            if (number.startsWith(e.getAsJsonObject().get("bin").getAsString())) bank = e.getAsJsonObject();
        }
        if (bank == null) throw new Call.Fail(0, "暂不支持该银行卡，请使用储蓄卡");
        notBound(a, number);
        Card card = new Card(String.valueOf(++lastCard), a, number, mobile, bank);
        cards.put(card.id, card);
        JsonObject out = cardJson(call, card);
        out.addProperty("account", number);
        call.msg = "请确认银行卡信息";
        return out;
    }

    private Object saveCard(Call call) {
        Card card = cards.get(call.need("id", "银行卡"));
        if (card == null || card.account != call.user()) throw new Call.Fail(0, "银行卡不存在");
        notBound(card.account, card.number);
        card.saved = true;
        call.msg = "绑定成功";
        return "";
    }

    private Object deleteCard(Call call) {
        cards.remove(card(call).id);
        call.msg = "解绑成功";
        return "";
    }

    private void notBound(State.Account a, String number) {
        for (Card c : cards.values()) {
            if (c.account == a && c.saved && c.number.equals(number)) throw new Call.Fail(0, "该银行卡已绑定");
        }
    }

    /** The user's saved card named by the id parameter. */
    private Card card(Call call) {
        Card card = cards.get(call.need("id", "银行卡"));
        if (card == null || card.account != call.user() || !card.saved) throw new Call.Fail(0, "银行卡不存在");
        call.msg = "获取成功";
        return card;
    }

    /** UserBankData: the bank's name and card type, the number masked but for its last four digits. */
    private JsonObject cardJson(Call call, Card c) {
        JsonObject o = new JsonObject();
        String bank = c.bank.get("bank").getAsString(), type = c.bank.get("card_type").getAsString();
        o.addProperty("id", c.id);
        o.addProperty("account", c.number.substring(0, 4) + " **** **** " + c.number.substring(c.number.length() - 4));
        o.addProperty("account_tname", bank);
        o.addProperty("account_tsub", type);
        o.addProperty("bank", bank);
        o.addProperty("card_type", type);
        o.addProperty("bank_logo", call.url(badge("bank" + c.bank.get("bin").getAsString(), c.bank.get("color").getAsString())));
        return o;
    }

    /** USER_PAY_PWD_SET_URL: the first pay password. */
    private Object setPayPwd(Call call) {
        State.Account a = call.user();
        if (!a.paypwd.isEmpty()) throw new Call.Fail(0, "您已设置过支付密码");
        a.paypwd = md5Param(call, "paypwd");
        call.msg = "设置成功";
        return "";
    }

    /** USER_PAY_PWD_UPDATE_URL: a new pay password after the old one. */
    private Object modifyPayPwd(Call call) {
        State.Account a = call.user();
        String old = md5Param(call, "old_paypwd"), pwd = md5Param(call, "paypwd");
        if (a.paypwd.isEmpty()) throw new Call.Fail(0, "请先设置支付密码");
        if (!a.paypwd.equals(old)) throw new Call.Fail(0, "原支付密码错误");
        if (pwd.equals(old)) throw new Call.Fail(0, "新密码不能与原密码相同");
        a.paypwd = pwd;
        call.msg = "修改成功";
        return "";
    }

    /** USER_PAY_PWD_FORGET_URL: a new pay password after the real name, ID number and an SMS code of scene 3. */
    private Object forgetPayPwd(Call call) {
        State.Account a = call.user();
        if (a.idcardStatus.equals("0")) throw new Call.Fail(0, "请先完成实名认证");
        if (!a.realname.equals(call.need("realname", "姓名")) || !a.idcard.equalsIgnoreCase(call.need("idcard", "身份证号"))) {
            throw new Call.Fail(0, "姓名或身份证号与实名信息不符");
        }
        String pwd = md5Param(call, "paypwd");
        if (!state.smsMatches(a.mobile, call.need("code", "验证码"), true, "3")) throw new Call.Fail(0, "验证码错误或已过期");
        a.paypwd = pwd;
        call.msg = "重置成功";
        return "";
    }

    /**
     * USER_REALNAME_SUMBIT_URL: checks the name, the ID number (GB 11643 check digit and birth date, not used by
     * another account) and the three uploaded photos, then records the verification that idcardVerifyInfo shows.
     */
    private Object idcardVerify(Call call) {
        State.Account a = call.user();
        if (!a.idcardStatus.equals("0")) throw new Call.Fail(0, "您已经实名认证");
        String name = call.need("realname", "姓名"), id = call.need("idcard", "身份证号").toUpperCase();
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) throw new Call.Fail(0, "请填写真实姓名");
        if (!idcardValid(id)) throw new Call.Fail(0, "身份证号码不正确");
        for (State.Account other : state.accountsById.values()) {
            if (other != a && other.idcard.equals(id)) throw new Call.Fail(0, "该身份证已被其他账号认证");
        }
        JsonObject review = a.idcardReview;
        String[] labels = {"身份证正面照", "身份证反面照", "手持身份证照"};
        for (int i = 1; i <= 3; i++) {
            if (storedPath(call.need("img" + i, labels[i - 1])) == null) throw new Call.Fail(0, "请上传" + labels[i - 1]);
        }
        for (int i = 1; i <= 3; i++) review.addProperty("img" + i, call.param("img" + i));
        review.addProperty("realname", name);
        review.addProperty("idcard", id);
        review.addProperty("note", "");
        review.addProperty("status", "1");
        a.realname = name;
        a.idcard = id;
        a.idcardStatus = "1";
        call.msg = "实名认证成功";
        return "";
    }

    /** USER_ORDER_TYPE_URL: the bill types, "全部" (0) first. */
    private Object billTypes(Call call) {
        call.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("bill_types")) {
            JsonObject t = new JsonObject();
            t.add("typeid", e.getAsJsonObject().get("typeid"));
            t.add("name", e.getAsJsonObject().get("name"));
            out.add(t);
        }
        call.msg = "获取成功";
        return out;
    }

    /** USER_ORDER_LIST_URL: a page of the user's bills, newest first, of one type (0 all) and purse (billType), by month. */
    private Object billList(Call call) {
        State.Account a = call.user();
        String type = call.param("orderTypeid"), purse = call.param("billType");
        int page = Math.max(1, call.param("page").matches("\\d{1,6}") ? Integer.parseInt(call.param("page")) : 1);
        List<Bill> mine = new ArrayList<>();
        for (int i = bills.size() - 1; i >= 0; i--) {
            Bill b = bills.get(i);
            if (b.account == a && (type.isEmpty() || type.equals("0") || type.equals(b.typeId))
                    && (purse.isEmpty() || purse.equals(b.purse))) {
                mine.add(b);
            }
        }
        JsonArray out = new JsonArray();
        JsonArray group = null;
        String month = null;
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
        for (Bill b : mine.subList(Math.min((page - 1) * PAGE, mine.size()), Math.min(page * PAGE, mine.size()))) {
            String m = monthFormat.format(b.time);
            if (!m.equals(month)) {
                month = m;
                group = new JsonArray();
                JsonObject g = new JsonObject();
                g.addProperty("month", m);
                g.add("bill", group);
                out.add(g);
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", b.id);
            row.addProperty("ordertypeid", b.typeId);
            row.addProperty("add_date", m);
            row.addProperty("add_time", String.valueOf(b.time.getTime() / 1000));
            row.addProperty("money", money(b.money));
            row.addProperty("profile", b.profile);
            row.addProperty("user_money_after", money(b.after));
            row.addProperty("icon", call.url(badge("bill" + b.typeId, typeColor(b.typeId))));
            group.add(row);
        }
        call.msg = "获取成功";
        return out;
    }

    /** RECORD_DETAILS_TYPE_URL: one of the user's bills. */
    private Object billDetail(Call call) {
        State.Account a = call.user();
        String id = call.need("id", "账单");
        for (Bill b : bills) {
            if (b.id.equals(id) && b.account == a) {
                call.msg = "获取成功";
                return b.detail;
            }
        }
        throw new Call.Fail(0, "账单不存在");
    }

    private Object setting(Call call, String name) {
        call.user();
        call.msg = "获取成功";
        return config.getAsJsonObject(name).deepCopy();
    }

    private String typeColor(String typeId) {
        for (JsonElement e : config.getAsJsonArray("bill_types")) {
            if (e.getAsJsonObject().get("typeid").getAsString().equals(typeId)) return e.getAsJsonObject().get("color").getAsString();
        }
        return "#999999";
    }

    /** A served solid-colour square standing in for a logo or an icon; returns its server path. */
    private String badge(String name, String color) {
        String path = "Public/wallet/" + name + ".png";
        if (!state.files.containsKey(path)) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(color));
            g.fillRect(0, 0, 48, 48);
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

    /** The server path of an uploaded file named by a URL on any of the hosts or a path; null when not stored. */
    private String storedPath(String urlOrPath) {
        String path = urlOrPath.replaceFirst("^https?://[^/]+/+", "").replaceFirst("^/+", "");
        return state.files.containsKey(path) ? path : null;
    }

    private String orderSn() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + state.digits(4);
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

    private static String md5Param(Call call, String param) {
        String v = call.need(param, "支付密码");
        if (!v.matches("[0-9a-fA-F]{32}")) throw new Call.Fail(0, "支付密码格式不正确");
        return v.toLowerCase();
    }

    private static boolean idcardValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) return false;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.getYear() >= 1900 && !birth.isAfter(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String join(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(encode ? URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8) : e.getValue());
        }
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
