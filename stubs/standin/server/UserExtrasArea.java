// Stand-in for the backend's remaining endpoints of the User tab: WeChat login, binding and unbinding by openid
// (c=User checkOpenid, tieUp, wx_delet); the 财宝 (coin) bill (c=User rebate) with the daily subsidy that the back
// office's nightly run pays at the member level's rate (c=Admin&a=treasureRebate); and instalment loans (c=Operate,
// c=Stages, the contract c=article zcht), which the back office grants (c=Admin&a=addStages) and audits
// (c=Admin&a=auditStages), and the user confirms or cancels, then repays stage by stage through dopay biz_type stages,
// with one of the coin vouchers taken off the payment.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

final class UserExtrasArea {

    /** An instalment loan. ifcheck: 0 waiting for the user, 1 confirmed, 2 cancelled; audit: 0 waiting, 1 passed, -1 refused. */
    private static final class Loan {
        final String id, sn, note;
        final State.Account account;
        final BigDecimal money, interest;
        final long addTime = System.currentTimeMillis() / 1000;
        final List<Stage> stages = new ArrayList<>();
        String ifcheck = "0", audit = "0";

        Loan(String id, String sn, State.Account account, BigDecimal money, BigDecimal interest, String note) {
            this.id = id;
            this.sn = sn;
            this.account = account;
            this.money = money;
            this.interest = interest;
            this.note = note;
        }

        /** The first stage not yet repaid; null once all are. */
        Stage current() {
            for (Stage s : stages) if (!s.paid) return s;
            return null;
        }
    }

    /** One monthly stage of a loan; late is the overdue interest it was repaid with. */
    private static final class Stage {
        final int number;
        final BigDecimal money;
        final LocalDate due;
        boolean paid;
        BigDecimal late = BigDecimal.ZERO;

        Stage(int number, BigDecimal money, LocalDate due) {
            this.number = number;
            this.money = money;
            this.due = due;
        }
    }

    /** One account's 财宝 records: the amount logged so far, its lines (oldest first) and the days whose subsidy is paid. */
    private static final class Treasure {
        BigDecimal logged = BigDecimal.ZERO;
        final List<JsonObject> lines = new ArrayList<>();
        final Set<String> settled = new HashSet<>();
    }

    private final State state;
    private final AccountArea accounts;
    private final WalletArea wallet;
    private final CoinsArea coins;
    private final JsonObject config;
    private final Map<String, Loan> loans = new LinkedHashMap<>();
    private final Map<String, Treasure> treasures = new HashMap<>();

    UserExtrasArea(StandInServer server, AccountArea accounts, WalletArea wallet, CoinsArea coins) {
        state = server.state;
        this.accounts = accounts;
        this.wallet = wallet;
        this.coins = coins;
        config = state.seed.getAsJsonObject("user_extras");
        server.on("User", "checkOpenid", this::wxLogin);
        server.on("User", "tieUp", this::wxBind);
        server.on("User", "wx_delet", this::wxUnbind);
        server.on("User", "rebate", this::treasureBill);
        server.on("Admin", "treasureRebate", this::treasureRebate);
        server.on("Admin", "addStages", this::addLoan);
        server.on("Admin", "auditStages", this::auditLoan);
        server.on("Operate", "StageApi", this::loanList);
        server.on("Operate", "stagesdetail", this::loanDetail);
        server.on("Stages", "checkStages", this::confirmLoan);
        server.on("Operate", "changepay", this::setAutoPay);
        server.on("Operate", "paychange", this::autoPayInfo);
        server.on("article", "zcht", this::contract);
        wallet.onPay("stages", new WalletArea.BizHook() {
            @Override
            public BigDecimal amount(Call call, State.Account payer) {
                return repayment(call, payer);
            }

            @Override
            public Consumer<WalletArea.Order> check(Call call, State.Account payer, BigDecimal money) {
                return repay(call, payer);
            }
        });
        accounts.vouchers = coins::usableVouchers;
        accounts.shopCoupons = this::shopCoupons;
    }

    // ---- WeChat ----

    /** USER_SAN_LOGIN_URL: logs in the account bound to the openid; status 0 when none is (the app then registers), 2 if malformed. */
    private Object wxLogin(Call call) {
        if (!call.param("from").equals("weixin")) throw new Call.Fail(2, "不支持的登录方式");
        if (call.param("openid").isEmpty()) throw new Call.Fail(2, "微信授权信息不完整");
        State.Account a = boundTo(call.param("openid"));
        if (a == null) throw new Call.Fail(0, "该微信尚未绑定手机号，请完善个人信息");
        call.msg = "登录成功";
        return accounts.user(call, a, state.login(a));
    }

    /** USER_SAN_BIND_URL: binds the WeChat openid to the logged-in account. */
    private Object wxBind(Call call) {
        State.Account a = call.user();
        if (!call.param("oauth").equals("weixin")) throw new Call.Fail(0, "不支持的绑定方式");
        String openid = call.need("openid", "openid");
        if (!a.openid.isEmpty()) throw new Call.Fail(0, "您已绑定微信");
        State.Account other = boundTo(openid);
        if (other != null) throw new Call.Fail(0, "该微信已绑定其他账号");
        a.openid = openid;
        call.msg = "绑定成功";
        return "";
    }

    /** USER_SAN_UNBIND_URL: unbinds WeChat after the pay password. */
    private Object wxUnbind(Call call) {
        State.Account a = call.user();
        if (a.openid.isEmpty()) throw new Call.Fail(0, "您尚未绑定微信");
        wallet.checkPayPwd(a, call.param("paypwd"));
        a.openid = "";
        call.msg = "解绑成功";
        return "";
    }

    private State.Account boundTo(String openid) {
        for (State.Account a : state.accountsById.values()) if (a.openid.equals(openid)) return a;
        return null;
    }

    /** The shop coupons the User tab counts: every account holds the cart seed's coupons for their days from registration. */
    private int shopCoupons(State.Account a) {
        int n = 0;
        for (JsonElement e : state.seed.getAsJsonObject("cart").getAsJsonArray("coupons")) {
            if (Long.parseLong(a.regTime) + e.getAsJsonObject().get("days").getAsLong() * 86400 >= now()) n++;
        }
        return n;
    }

    // ---- 财宝 ----

    /** CAIBAOZHANGDAN_URL (GET): the coin balance, yesterday's subsidy and a page (p, pagesize) of the bill by month. */
    private Object treasureBill(Call call) {
        State.Account a = call.user();
        Treasure t = treasure(a);
        int page = Math.max(1, number(call.param("p"), 1)), size = Math.max(1, Math.min(50, number(call.param("pagesize"), 10)));
        List<JsonObject> newest = new ArrayList<>(t.lines);
        Collections.reverse(newest);
        List<JsonObject> lines = newest.subList(Math.min(newest.size(), (page - 1) * size), Math.min(newest.size(), page * size));
        if (lines.isEmpty() && page > 1) throw new Call.Fail(0, "获取记录失败");
        JsonArray months = new JsonArray();
        JsonArray bills = null;
        String month = null;
        for (JsonObject l : lines) {
            String m = l.get("month").getAsString();
            if (!m.equals(month)) {
                month = m;
                bills = new JsonArray();
                JsonObject g = new JsonObject();
                g.addProperty("month", m);
                g.add("bill", bills);
                months.add(g);
            }
            JsonObject b = new JsonObject();
            for (String k : new String[]{"msg", "coinnew", "coinchange", "createtime"}) b.add(k, l.get(k));
            bills.add(b);
        }
        String yesterday = LocalDate.now().minusDays(1).toString();
        BigDecimal got = BigDecimal.ZERO;
        for (JsonObject l : t.lines) if (l.get("day").getAsString().equals(yesterday)) got = got.add(l.get("coinchange").getAsBigDecimal());
        JsonObject out = new JsonObject();
        out.addProperty("coin", money(a.coin));
        out.addProperty("yesterday", money(got));
        out.add("list", months);
        call.msg = "获取成功";
        return out;
    }

    /**
     * Back office, the nightly 财宝 subsidy for a day (date=yyyy-MM-dd, default yesterday): once per account and day,
     * the coin balance times the member level's daily rate is added to it.
     */
    private Object treasureRebate(Call call) {
        LocalDate day;
        try {
            day = call.param("date").isEmpty() ? LocalDate.now().minusDays(1) : LocalDate.parse(call.param("date"));
        } catch (DateTimeParseException e) {
            throw new Call.Fail(0, "日期格式应为yyyy-MM-dd");
        }
        JsonArray rates = config.getAsJsonArray("treasure_rates");
        int paid = 0;
        BigDecimal sum = BigDecimal.ZERO;
        for (State.Account a : state.accountsById.values()) {
            Treasure t = treasure(a);
            BigDecimal rate = rates.get(Math.max(0, Math.min(rates.size() - 1, number(a.level, 0)))).getAsBigDecimal();
            BigDecimal gain = a.coin.multiply(rate).setScale(2, RoundingMode.DOWN);
            if (gain.signum() <= 0 || !t.settled.add(day.toString())) continue;
            a.coin = a.coin.add(gain);
            line(t, gain, "每日补贴", day.toString());
            paid++;
            sum = sum.add(gain);
        }
        JsonObject out = new JsonObject();
        out.addProperty("date", day.toString());
        out.addProperty("accounts", paid);
        out.addProperty("coin", money(sum));
        call.msg = "结算完成";
        return out;
    }

    /** The account's 财宝 records, with any change made elsewhere (the shop's receipt subsidy) logged first. */
    private Treasure treasure(State.Account a) {
        Treasure t = treasures.computeIfAbsent(a.userId, k -> new Treasure());
        BigDecimal gap = a.coin.subtract(t.logged);
        if (gap.signum() != 0) line(t, gap, gap.signum() > 0 ? "购物补贴" : "财宝支出", "");
        return t;
    }

    private void line(Treasure t, BigDecimal signed, String msg, String day) {
        t.logged = t.logged.add(signed);
        JsonObject l = new JsonObject();
        l.addProperty("msg", msg);
        l.addProperty("coinchange", money(signed));
        l.addProperty("coinnew", money(t.logged));
        l.addProperty("createtime", String.valueOf(now()));
        l.addProperty("month", new SimpleDateFormat("yyyy年MM").format(new Date()));
        l.addProperty("day", day);
        t.lines.add(l);
    }

    // ---- instalments ----

    /**
     * Back office: grants a loan to the account of mobile: money in count_stage monthly stages from start (yyyy-MM-dd,
     * default today), with the seed's monthly interest; it waits for the user's confirmation.
     */
    private Object addLoan(Call call) {
        State.Account a = state.accountsByPhone.get(call.need("mobile", "手机号"));
        if (a == null) throw new Call.Fail(0, "用户不存在");
        BigDecimal money = amount(call.need("money", "借款金额"));
        JsonObject cfg = config.getAsJsonObject("stages");
        int count = number(call.need("count_stage", "分期数"), 0);
        if (count < 1 || count > cfg.get("max_stages").getAsInt()) throw new Call.Fail(0, "分期数不正确");
        LocalDate start;
        try {
            start = call.param("start").isEmpty() ? LocalDate.now() : LocalDate.parse(call.param("start"));
        } catch (DateTimeParseException e) {
            throw new Call.Fail(0, "日期格式应为yyyy-MM-dd");
        }
        BigDecimal interest = money.multiply(cfg.get("month_rate").getAsBigDecimal()).multiply(BigDecimal.valueOf(count))
                .setScale(2, RoundingMode.HALF_UP);
        BigDecimal sum = money.add(interest);
        BigDecimal each = sum.divide(BigDecimal.valueOf(count), 2, RoundingMode.DOWN);
        String note = call.param("note").isEmpty() ? "资产管理服务贷款" : call.param("note");
        String sn = "FQ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + state.digits(4);
        Loan l = new Loan(String.valueOf(loans.size() + 1), sn, a, money, interest, note);
        for (int i = 1; i <= count; i++) {
            l.stages.add(new Stage(i, i < count ? each : sum.subtract(each.multiply(BigDecimal.valueOf(count - 1))), start.plusMonths(i)));
        }
        loans.put(l.id, l);
        call.msg = "已生成分期";
        return row(l);
    }

    /** Back office: audits a loan that is not cancelled (id, pass=1 passes, else refuses). */
    private Object auditLoan(Call call) {
        Loan l = loans.get(call.need("id", "分期"));
        if (l == null || l.ifcheck.equals("2")) throw new Call.Fail(0, "分期不存在或已取消");
        if (!l.audit.equals("0")) throw new Call.Fail(0, "该分期已审核");
        l.audit = call.param("pass").equals("1") ? "1" : "-1";
        call.msg = l.audit.equals("1") ? "审核通过" : "审核不通过";
        return row(l);
    }

    /** USER_LOANS_URL: a page (page, pageSize) of the user's loans, newest first. */
    private Object loanList(Call call) {
        State.Account a = call.user();
        List<Loan> mine = new ArrayList<>();
        for (Loan l : loans.values()) if (l.account == a) mine.add(0, l);
        int page = Math.max(1, number(call.param("page"), 1)), size = Math.max(1, Math.min(50, number(call.param("pageSize"), 10)));
        JsonArray out = new JsonArray();
        for (Loan l : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) out.add(row(l));
        call.msg = "获取成功";
        return out;
    }

    /** USER_LOANS_DETAILS_URL: one of the user's loans with its stages. */
    private Object loanDetail(Call call) {
        Loan l = mine(call, "order_id");
        JsonObject o = new JsonObject();
        o.addProperty("order_sn", l.sn);
        o.addProperty("money", money(l.money));
        o.addProperty("rete_money", money(l.interest));
        o.addProperty("sum", money(l.money.add(l.interest)));
        o.addProperty("count_stage", String.valueOf(l.stages.size()));
        o.addProperty("note", l.note);
        o.addProperty("add_time", String.valueOf(l.addTime));
        JsonArray list = new JsonArray();
        for (Stage s : l.stages) {
            JsonObject r = new JsonObject();
            r.addProperty("current_stage", String.valueOf(s.number));
            r.addProperty("current_money", money(s.money));
            r.addProperty("expire_time", String.valueOf(epoch(s.due)));
            r.addProperty("overdue_insterest", money(s.paid ? s.late : late(s)));
            r.addProperty("status", s.paid ? "0" : "1");
            list.add(r);
        }
        o.add("list", list);
        call.msg = "获取成功";
        return o;
    }

    /** USER_LOANS_SURE_URL: the user confirms (check=1, once the auto-repayment is set) or cancels (2) a waiting loan. */
    private Object confirmLoan(Call call) {
        Loan l = mine(call, "id");
        String check = call.param("check");
        if (!check.matches("[12]")) throw new Call.Fail(0, "操作不正确");
        if (!l.ifcheck.equals("0")) throw new Call.Fail(0, "该分期已处理");
        if (check.equals("1") && l.audit.equals("-1")) throw new Call.Fail(0, "该分期审核未通过");
        if (check.equals("1") && l.account.autoPay.isEmpty()) throw new Call.Fail(0, "请先设置自动还款方式");
        l.ifcheck = check;
        call.msg = check.equals("1") ? "分期成功" : "取消分期成功";
        return "";
    }

    /** USER_LOANS_SUMBIT_URL: the auto-repayment purse (auto_pay_code balance or rich); returns it. */
    private Object setAutoPay(Call call) {
        State.Account a = call.user();
        String code = call.need("auto_pay_code", "还款方式");
        if (!code.matches("balance|rich")) throw new Call.Fail(0, "还款方式不正确");
        a.autoPay = code;
        call.msg = "设置成功";
        return code;
    }

    /** USER_LOANS_HK_URL: the auto-repayment setting, is_change "0" while none is set. */
    private Object autoPayInfo(Call call) {
        String code = call.user().autoPay;
        JsonObject o = new JsonObject();
        o.addProperty("auto_pay_code", code);
        o.addProperty("is_change", code.isEmpty() ? "0" : "1");
        call.msg = "获取成功";
        return o;
    }

    /** USER_LOANS_HT_URL&order_id=: the loan's contract page, which the app opens in a WebView. */
    private Object contract(Call call) {
        Loan l = loans.get(call.param("order_id"));
        if (l == null) throw new Call.Fail(0, "合同不存在");
        StringBuilder rows = new StringBuilder();
        for (Stage s : l.stages) rows.append("<tr><td>第").append(s.number).append("期</td><td>").append(s.due).append("</td><td>")
                .append(money(s.money)).append("</td></tr>");
        String m = l.account.mobile;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>电子合同</title></head><body><h3>" + l.note
                + "合同</h3><p>合同编号：" + l.sn + "</p><p>借款人：" + m.substring(0, 3) + "****" + m.substring(m.length() - 4)
                + "</p><p>借款金额：" + money(l.money) + "元，利息：" + money(l.interest) + "元，分" + l.stages.size()
                + "期按月偿还，逾期按日加收" + config.getAsJsonObject("stages").get("overdue_rate").getAsString()
                + "的逾期利息。</p><table>" + rows + "</table></body></html>";
        return new Call.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }

    /**
     * biz_type stages: repays the current stage of the loan order_sn (money = the stage's amount) with its overdue
     * interest, less the voucher coupon_id if one is given, which the payment then uses up.
     */
    private BigDecimal repayment(Call call, State.Account payer) {
        Stage s = dueStage(call, payer);
        if (amount(call.need("money", "还款金额")).compareTo(s.money) != 0) throw new Call.Fail(0, "还款金额与账单不符");
        BigDecimal due = s.money.add(late(s));
        String voucher = call.param("coupon_id");
        return voucher.isEmpty() ? due : due.subtract(coins.voucherMoney(payer, voucher)).max(BigDecimal.ZERO);
    }

    private Consumer<WalletArea.Order> repay(Call call, State.Account payer) {
        Loan l = loanBySn(call, payer);
        Stage s = dueStage(call, payer);
        BigDecimal late = late(s);
        String voucher = call.param("coupon_id");
        return order -> {
            s.paid = true;
            s.late = late;
            if (!voucher.isEmpty()) coins.useVoucher(payer, voucher, order.sn, "分期还款");
            JsonObject d = wallet.payerBill(order, "13", "分期还款（第" + s.number + "/" + l.stages.size() + "期）");
            d.addProperty("reciprocal", l.note);
            d.addProperty("trade_no", l.sn);
        };
    }

    /** The current stage of the payer's loan order_sn, which must be confirmed, audited and not yet repaid. */
    private Stage dueStage(Call call, State.Account payer) {
        Loan l = loanBySn(call, payer);
        if (!l.ifcheck.equals("1") || !l.audit.equals("1")) throw new Call.Fail(0, "该分期尚未生效");
        Stage s = l.current();
        if (s == null) throw new Call.Fail(0, "该分期已还清");
        return s;
    }

    private Loan loanBySn(Call call, State.Account payer) {
        String sn = call.need("order_sn", "订单号");
        for (Loan l : loans.values()) if (l.sn.equals(sn) && l.account == payer) return l;
        throw new Call.Fail(0, "分期不存在");
    }

    private Loan mine(Call call, String param) {
        Loan l = loans.get(call.need(param, "分期"));
        if (l == null || l.account != call.user()) throw new Call.Fail(0, "分期不存在");
        return l;
    }

    /** UserLoansData: the loan with its current stage (the last once all are repaid), due now with overdue interest. */
    private JsonObject row(Loan l) {
        Stage s = l.current(), shown = s != null ? s : l.stages.get(l.stages.size() - 1);
        BigDecimal late = s == null ? BigDecimal.ZERO : late(s);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", l.id);
        o.addProperty("order_sn", l.sn);
        o.addProperty("ifcheck", l.ifcheck);
        o.addProperty("audit", l.audit);
        o.addProperty("status", s == null ? "0" : "1");
        o.addProperty("current_stage", String.valueOf(shown.number));
        o.addProperty("count_stage", String.valueOf(l.stages.size()));
        o.addProperty("current_money", money(shown.money));
        o.addProperty("count_money", money(s == null ? BigDecimal.ZERO : shown.money.add(late)));
        o.addProperty("overdue_insterest", money(late));
        o.addProperty("overdue_days", String.valueOf(s == null ? 0 : overdueDays(s)));
        o.addProperty("date", String.valueOf(s == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), s.due))));
        o.addProperty("expire_time", String.valueOf(epoch(shown.due)));
        return o;
    }

    private static long overdueDays(Stage s) {
        return Math.max(0, ChronoUnit.DAYS.between(s.due, LocalDate.now()));
    }

    /** Overdue interest of an unpaid stage: its money x the daily overdue rate x the days past its due date. */
    private BigDecimal late(Stage s) {
        BigDecimal rate = config.getAsJsonObject("stages").get("overdue_rate").getAsBigDecimal();
        return s.money.multiply(rate).multiply(BigDecimal.valueOf(overdueDays(s))).setScale(2, RoundingMode.HALF_UP);
    }

    private static long epoch(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int number(String s, int otherwise) {
        return s.matches("\\d{1,6}") ? Integer.parseInt(s) : otherwise;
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
