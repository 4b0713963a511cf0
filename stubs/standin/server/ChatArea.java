// Stand-in for the backend's chat endpoints (c=Huanxin the chat login of the logged-in user, c=red the red packets
// sent in chats): red packets paid through Payment dopay (biz_type red) and claimed share by share into the
// claimers' balances, kept in memory for one run. The red endpoints answer {status, msg, data}, as the chat
// module reads them. The nicknames the chat asks for (c=User&a=nickName) are answered by CoinsArea.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

final class ChatArea {

    /** A red packet. typeId 1 single, 2 group fixed, 3 group random; status 0 unpaid, 1 open, 2 expired, 3 all taken. */
    private static final class Red {
        final String sn, typeId, message;
        final State.Account sender, to;
        final BigDecimal total, unit;
        final int num;
        final Map<State.Account, BigDecimal> shares = new LinkedHashMap<>();
        final Map<State.Account, Long> times = new HashMap<>();
        String status = "0", purse = "balance";
        BigDecimal refund = BigDecimal.ZERO;
        long paidAt, doneAt;

        Red(String sn, String typeId, State.Account sender, State.Account to, BigDecimal total, BigDecimal unit, int num, String message) {
            this.sn = sn;
            this.typeId = typeId;
            this.sender = sender;
            this.to = to;
            this.total = total;
            this.unit = unit;
            this.num = num;
            this.message = message;
        }

        BigDecimal taken() {
            return shares.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
        }
    }

    /** An open packet is returned to its sender this long after it was paid. */
    private static final long EXPIRE_MS = 24 * 3600 * 1000L;
    private static final int MAX_NUM = 100;

    private final State state;
    private final WalletArea wallet;
    private final Map<String, Red> reds = new HashMap<>();
    /** The chat password of each account, made at its first chat login. */
    private final Map<State.Account, String> secrets = new HashMap<>();

    ChatArea(StandInServer server, WalletArea wallet) {
        state = server.state;
        this.wallet = wallet;
        server.on("Huanxin", "Index", this::credentials);
        server.on("red", "sendred", this::send);
        server.on("red", "openred", this::open);
        server.on("red", "getredinfo", this::info);
        wallet.onPay("red", new WalletArea.BizHook() {
            @Override
            public BigDecimal amount(Call call, State.Account payer) {
                return red(call, "order_sn").total;
            }

            @Override
            public Consumer<WalletArea.Order> check(Call call, State.Account payer, BigDecimal money) {
                return pay(red(call, "order_sn"), payer);
            }
        });
    }

    /** MyURL.HUANXIN: the chat user name (the phone) and the account's chat password. */
    private Object credentials(Call call) {
        State.Account a = call.user();
        JsonObject out = new JsonObject();
        out.addProperty("username", a.mobile);
        out.addProperty("password", secrets.computeIfAbsent(a, k -> state.randomHex(16)));
        call.msg = "获取成功";
        return out;
    }

    /** MyURL.SENDRED: an unpaid packet; its price is money (single, random) or unit_money × red_num (fixed). */
    private Object send(Call call) {
        State.Account a = call.user();
        String type = call.need("typeid", "红包类型");
        State.Account to = null;
        BigDecimal total, unit = null;
        int num = 1;
        if (type.equals("1")) {
            to = state.accountsByPhone.get(call.need("touser", "收红包的人"));
            if (to == null) throw new Call.Fail(0, "收红包的人不存在");
            if (to == a) throw new Call.Fail(0, "不能给自己发红包");
            total = amount(call.param("money"));
        } else if (type.matches("[23]")) {
            if (!call.param("red_num").matches("\\d{1,3}") || (num = Integer.parseInt(call.param("red_num"))) < 1 || num > MAX_NUM) {
                throw new Call.Fail(0, "红包个数为1到" + MAX_NUM + "个");
            }
            if (type.equals("2")) {
                unit = amount(call.param("unit_money"));
                total = unit.multiply(BigDecimal.valueOf(num));
            } else {
                total = amount(call.param("money"));
                if (total.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(num))) < 0) {
                    throw new Call.Fail(0, "每个红包至少0.01元");
                }
            }
        } else {
            throw new Call.Fail(0, "红包类型不正确");
        }
        String sn;
        do {
            sn = "HB" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + state.digits(4);
        } while (reds.containsKey(sn));
        Red red = new Red(sn, type, a, to, total, unit, num, call.param("message"));
        reds.put(sn, red);
        JsonObject order = new JsonObject();
        order.addProperty("sn", sn);
        order.addProperty("price", money(total));
        order.addProperty("toid", to == null ? "" : to.mobile);
        JsonObject data = new JsonObject();
        data.add("order", order);
        call.msg = "红包已生成，请支付";
        return data(call, data);
    }

    /** dopay biz_type red: the sender pays the unpaid packet once; then it opens. */
    private Consumer<WalletArea.Order> pay(Red red, State.Account payer) {
        if (red.sender != payer) throw new Call.Fail(0, "红包不存在");
        if (!red.status.equals("0")) throw new Call.Fail(0, "该红包已支付");
        return order -> {
            red.status = "1";
            red.purse = order.payCode.equals("rich") ? "rich" : "balance";
            red.paidAt = System.currentTimeMillis();
            wallet.payerBill(order, "11", red.to == null ? "发群红包" : "发红包给" + red.to.mobile)
                    .addProperty("reciprocal", red.to == null ? "" : red.to.mobile);
        };
    }

    /** MyURL.OPENRED: one share per user into the balance, as the type splits the packet. */
    private Object open(Call call) {
        State.Account a = call.user();
        Red red = red(call, "orderid");
        expire(red);
        if (red.status.equals("0")) throw new Call.Fail(0, "红包尚未支付");
        if (red.typeId.equals("1") && red.sender == a) throw new Call.Fail(0, "不能领取自己发给别人的红包");
        if (red.to != null && red.to != a) throw new Call.Fail(0, "这个红包不是发给你的");
        if (red.shares.containsKey(a)) throw new Call.Fail(0, "你已经领过这个红包了");
        if (red.status.equals("3")) throw new Call.Fail(0, "红包已被抢光");
        if (red.status.equals("2")) throw new Call.Fail(0, "红包已过期");
        BigDecimal share = share(red, state.random);
        a.userMoney = a.userMoney.add(share);
        red.shares.put(a, share);
        red.times.put(a, System.currentTimeMillis());
        if (red.shares.size() == red.num) {
            red.status = "3";
            red.doneAt = System.currentTimeMillis();
        }
        wallet.bill(a, "11", "balance", share, "领取" + name(red.sender) + "的红包", "balance", red.sn)
                .addProperty("reciprocal", red.sender.mobile);
        JsonObject data = new JsonObject();
        data.addProperty("money", money(share));
        call.msg = "领取成功";
        return data(call, data);
    }

    /**
     * The next share: single → the whole; fixed → the unit; random → between 0.01 and twice the mean of what is
     * left, leaving at least 0.01 for each share after it; the last share takes the rest.
     */
    private static BigDecimal share(Red red, java.util.Random random) {
        int left = red.num - red.shares.size();
        BigDecimal rest = red.total.subtract(red.taken());
        if (left == 1) return rest;
        if (red.unit != null) return red.unit;
        long cents = rest.movePointRight(2).longValueExact();
        long upper = Math.min(cents - (left - 1), 2 * cents / left);
        return BigDecimal.valueOf(1 + (long) (random.nextDouble() * upper), 2);
    }

    /** MyURL.GETREDINFO: the packet, the viewer's share ("0" when none) and who took how much. */
    private Object info(Call call) {
        State.Account a = call.user();
        Red red = red(call, "orderid");
        expire(red);
        State.Account best = null;
        for (Map.Entry<State.Account, BigDecimal> e : red.shares.entrySet()) {
            if (best == null || e.getValue().compareTo(red.shares.get(best)) > 0) best = e.getKey();
        }
        JsonArray users = new JsonArray();
        SimpleDateFormat shown = new SimpleDateFormat("MM-dd HH:mm");
        for (Map.Entry<State.Account, BigDecimal> e : red.shares.entrySet()) {
            long time = red.times.get(e.getKey());
            JsonObject u = new JsonObject();
            u.addProperty("realname", name(e.getKey()));
            u.addProperty("userid", e.getKey().userId);
            u.addProperty("headimg", e.getKey().headPic);
            u.addProperty("money", money(e.getValue()));
            u.addProperty("is_max", e.getKey() == best ? "1" : "0");
            u.addProperty("receive_time", shown.format(new Date(time)));
            u.addProperty("_create", String.valueOf(time / 1000));
            users.add(u);
        }
        JsonObject d = new JsonObject();
        d.addProperty("money", money(red.total));
        d.addProperty("refund_money", money(red.refund));
        d.addProperty("receive_money", money(red.taken()));
        d.addProperty("receive_num", String.valueOf(red.shares.size()));
        d.addProperty("typeid", red.typeId);
        d.addProperty("my_money", red.shares.containsKey(a) ? money(red.shares.get(a)) : "0");
        d.addProperty("red_num", String.valueOf(red.num));
        d.addProperty("headimg", red.sender.headPic);
        d.addProperty("receive_status", red.shares.containsKey(a) ? "1" : "0");
        d.addProperty("status", red.status);
        d.addProperty("realname", name(red.sender));
        d.addProperty("message", red.message);
        d.addProperty("overtime", red.status.equals("3") ? duration(red.doneAt - red.paidAt) : "");
        d.add("users", users);
        call.msg = "获取成功";
        return data(call, d);
    }

    /** An open packet past its time goes back, what is left of it, to the purse that paid it. */
    private void expire(Red red) {
        if (!red.status.equals("1") || System.currentTimeMillis() - red.paidAt < EXPIRE_MS) return;
        red.status = "2";
        red.refund = red.total.subtract(red.taken());
        if (red.refund.signum() == 0) return;
        State.Account s = red.sender;
        if (red.purse.equals("rich")) s.rich = s.rich.add(red.refund);
        else s.userMoney = s.userMoney.add(red.refund);
        wallet.bill(s, "11", red.purse, red.refund, "红包过期退款", red.purse, red.sn);
    }

    private Red red(Call call, String param) {
        Red red = reds.get(call.need(param, "红包"));
        if (red == null) throw new Call.Fail(0, "红包不存在");
        return red;
    }

    /** The {status, msg, data} answer of the red endpoints. */
    private static Call.Raw data(Call call, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("msg", call.msg);
        out.add("data", data);
        return new Call.Raw("application/json; charset=utf-8", StandInServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8), null);
    }

    /** The name the chat shows: the verified real name, else the phone. */
    private static String name(State.Account a) {
        return a.realname.isEmpty() ? a.mobile : a.realname;
    }

    private static String duration(long ms) {
        long s = Math.max(1, ms / 1000);
        return s < 60 ? s + "秒" : s < 3600 ? s / 60 + "分钟" : s / 3600 + "小时" + (s % 3600 / 60 > 0 ? s % 3600 / 60 + "分钟" : "");
    }

    /** A positive amount with at most two decimals. */
    private static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s);
            if (v.signum() > 0 && v.stripTrailingZeros().scale() <= 2) return v;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Call.Fail(0, "金额不正确");
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
