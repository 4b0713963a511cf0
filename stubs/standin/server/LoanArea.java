// Stand-in for the backend's loan endpoints: the monthly-instalment service 月供宝 (c=Installment, c=bank getBankList),
// paid through dopay biz_type installment, and the decoration loan 装修金 (c=Consumer, c=User checkUser), kept in
// memory for one run. Decisions that the real backend's staff make are back-office actions: c=Admin&a=checkInstallment
// (approve or refuse a paid monthly order; a refusal refunds it), c=Admin&a=settleInstallment (the daily run that pays
// the due periods out and credits the gift periods as 财币) and c=Admin&a=checkDecoration (approve a loan application,
// which lends its first part into the decoration fund, or refuse it).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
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
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

final class LoanArea {

    private static final int PAGE = 15;
    /** Bill type of the monthly-instalment movements (payment, refund, gift) in the wallet's bills. */
    private static final String BILL_TYPE = "19";
    private static final Map<String, String> MONTH_NOTES = Map.of("unpaid", "待支付", "pending", "审核中", "deny", "审核未通过",
            "repay", "代缴中", "over", "已完成");
    private static final String[] FIT_NOTES = {"待审核", "审核中", "审核未通过", "使用中", "已完成"};
    /** The six photo groups of an application, in FitStepActivity's upload types 1-6. */
    private static final String[][] GROUPS = {{"decoration_contract", "装修合同"}, {"id_card", "购房合同"},
            {"reference", "家人紧急联系人"}, {"credit", "征信证明"}, {"bank_statement", "银行流水"}, {"loan_contract", "贷款合同"}};

    /** A monthly order: json is the record the screens read (MonthRecordData); status is kept in it. */
    private static final class MonthOrder {
        final JsonObject json = new JsonObject();
        final State.Account user;
        final String sn, key;
        BigDecimal money, total;
        String payCode = "";

        MonthOrder(State.Account user, String sn, String key) {
            this.user = user;
            this.sn = sn;
            this.key = key;
        }

        String status() {
            return json.get("status").getAsString();
        }

        void status(String s) {
            json.addProperty("status", s);
            json.addProperty("status_note", MONTH_NOTES.get(s));
        }
    }

    /** A decoration-loan application. status 0 waiting for review, 2 refused, 3 in use (steps being paid), 4 done. */
    private static final class FitApply {
        final String id, key;
        final State.Account user;
        final JsonObject json = new JsonObject();
        final Map<String, List<String>> groups = new LinkedHashMap<>();
        final List<JsonObject> steps = new ArrayList<>(), lends = new ArrayList<>(), stages = new ArrayList<>();
        final long addTime = now();
        BigDecimal money, stageTotal;
        int status;
        long reviewTime;
        String note = "", orderSn = "";

        FitApply(String id, String key, State.Account user) {
            this.id = id;
            this.key = key;
            this.user = user;
        }
    }

    private final State state;
    private final WalletArea wallet;
    private final JsonObject config;
    private final List<MonthOrder> months = new ArrayList<>();
    private final List<FitApply> fits = new ArrayList<>();
    /** account -> its decoration-fund changes, oldest first */
    private final Map<State.Account, List<JsonObject>> goldLog = new HashMap<>();

    LoanArea(StandInServer server, WalletArea wallet) {
        state = server.state;
        this.wallet = wallet;
        config = state.seed.getAsJsonObject("loans");
        server.on("Installment", "product", this::products);
        server.on("bank", "getBankList", call -> {
            call.msg = "获取成功";
            return config.getAsJsonArray("month_banks").deepCopy();
        });
        server.on("Installment", "order", call -> call.param("act").equals("submit") ? submit(call) : plan(call));
        server.on("Installment", "orderList", this::monthList);
        server.on("Installment", "orderDetail", call -> monthOrder(call).json.deepCopy());
        server.on("Installment", "contract", this::monthContract);
        server.on("Admin", "checkInstallment", this::checkMonth);
        server.on("Admin", "settleInstallment", this::settleMonth);
        wallet.onPay("installment", new WalletArea.BizHook() {
            @Override
            public BigDecimal amount(Call call, State.Account payer) {
                return unpaid(call, payer).total;
            }

            @Override
            public Consumer<WalletArea.Order> check(Call call, State.Account payer, BigDecimal money) {
                return monthPaid(unpaid(call, payer));
            }
        });
        server.on("Consumer", "index", this::fitIndex);
        server.on("User", "checkUser", this::checkReferrer);
        server.on("Consumer", "decoration_apply", this::apply);
        server.on("Consumer", "myapply", this::applyList);
        server.on("Consumer", "myapplyInfo", call -> applyJson(call, myApply(call)));
        server.on("Consumer", "mygold", this::gold);
        server.on("Consumer", "mygoldLog", call -> page(call, goldLog.getOrDefault(call.user(), List.of()), true));
        server.on("Consumer", "projectPayment", this::payStep);
        server.on("Consumer", "myCatalogueg", this::stageList);
        server.on("Consumer", "myCatalogueInfo", this::stageDetail);
        server.on("Consumer", "contract", this::fitContract);
        server.on("Admin", "checkDecoration", this::checkFit);
    }

    // ---- 月供宝 ----

    /** MONTH_LIST_URL: the products with their plans, the first bill date and the service agreement's address. */
    private Object products(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("month_products")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("first_bill_date", firstBillDate().toString());
            p.addProperty("protocol_url", call.url("index.php?m=Api&c=Installment&a=contract&product_id=" + str(p, "product_id")));
            out.add(p);
        }
        call.msg = "获取成功";
        return out;
    }

    /** The bill day of next month: the first period is paid out then. */
    private LocalDate firstBillDate() {
        return LocalDate.now().plusMonths(1).withDayOfMonth(config.get("month_bill_day").getAsInt());
    }

    private JsonObject product(Call call) {
        for (JsonElement e : config.getAsJsonArray("month_products")) {
            if (str(e.getAsJsonObject(), "product_id").equals(call.param("product_id"))) return e.getAsJsonObject();
        }
        throw new Call.Fail(0, "月供产品不存在");
    }

    /** The product's plan of the period sent (12, 24, ...), which names its gift periods. */
    private static JsonObject projet(Call call, JsonObject product) {
        for (JsonElement e : product.getAsJsonArray("projet")) {
            if (str(e.getAsJsonObject(), "period").equals(call.param("period"))) return e.getAsJsonObject();
        }
        throw new Call.Fail(0, "请选择月供期数");
    }

    /** The monthly amount: positive, at most two decimals and the product's max. */
    private static BigDecimal monthMoney(Call call, JsonObject product) {
        BigDecimal money = amount(call, "period_money", "月供金额");
        if (money.compareTo(product.get("max").getAsBigDecimal()) > 0) {
            throw new Call.Fail(0, "月供金额不能超过" + product.get("max").getAsBigDecimal().toPlainString() + "元");
        }
        return money;
    }

    /** act=plan: the periods paid out monthly from the first bill date, then the gift periods (财币). */
    private Object plan(Call call) {
        JsonObject product = product(call), projet = projet(call, product);
        JsonObject out = new JsonObject();
        out.addProperty("order_sn", "");
        out.add("plan", plan(firstBillDate(), projet.get("period").getAsInt(), projet.get("income_period").getAsInt(), monthMoney(call, product)));
        call.msg = "获取成功";
        return out;
    }

    private static JsonArray plan(LocalDate first, int period, int income, BigDecimal money) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < period + income; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("period", String.valueOf(i + 1));
            r.addProperty("plan_type", i < period ? "withhold" : "income");
            r.addProperty("withholding", i < period ? "月供代缴" : "赠送财币");
            r.addProperty("bill_date", first.plusMonths(i).toString());
            r.addProperty("period_money", money(money));
            r.addProperty("status", "pending");
            out.add(r);
        }
        return out;
    }

    /**
     * act=submit: an unpaid order of the plan with the bank card the periods are paid into, the loan (or lease) it
     * pays, the property (house area and address, car plate, rented address) and the voucher photos (img_file[]).
     * It costs principal (money x period) plus the guarantee fee (guarantee x money x period).
     */
    private Object submit(Call call) {
        State.Account a = call.user();
        JsonObject product = product(call), projet = projet(call, product);
        BigDecimal money = monthMoney(call, product);
        JsonObject bank = null;
        for (JsonElement e : config.getAsJsonArray("month_banks")) {
            if (str(e.getAsJsonObject(), "id").equals(call.param("bank_id"))) bank = e.getAsJsonObject();
        }
        if (bank == null) throw new Call.Fail(0, "请选择您月供代缴的银行");
        String number = call.need("bank_number", "银行卡号").replace(" ", "");
        if (!number.matches("\\d{12,19}")) throw new Call.Fail(0, "银行卡号不正确");
        String holder = call.need("bank_username", "账号名");
        String loanPeriod = call.need("loan_period", "贷款期数").replaceAll("月$", "");
        if (!loanPeriod.matches("[1-9]\\d{0,2}")) throw new Call.Fail(0, "贷款期数不正确");
        int period = projet.get("period").getAsInt();
        if (period > Integer.parseInt(loanPeriod)) throw new Call.Fail(0, "代缴期数不能超过贷款期数");
        BigDecimal loanMoney = amount(call, "loan_money", "贷款总额");
        String[] area = {"", "", ""};
        String type = str(product, "product_id"), address = "", plate = "";
        if (type.equals("1")) {
            area = region(call.param("province_id"), call.param("city_id"), call.param("district"));
            if (area == null) throw new Call.Fail(0, "请选择您的房产地址");
            address = call.need("address", "房产详细地址");
        } else if (type.equals("2")) {
            plate = call.need("registration_number", "车牌号").toUpperCase();
            if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) throw new Call.Fail(0, "车牌号不正确");
        } else {
            address = call.need("address", "租赁房屋的详细地址");
        }
        List<Call.Stored> files = call.files("img_file[]");
        if (files.isEmpty()) throw new Call.Fail(0, "请上传相关凭证");
        if (files.size() > 11) throw new Call.Fail(0, "凭证和价目单最多11张");

        MonthOrder o = new MonthOrder(a, orderSn(), state.randomHex(8));
        o.money = money;
        BigDecimal principal = money.multiply(BigDecimal.valueOf(period));
        BigDecimal fee = product.get("guarantee").getAsBigDecimal().multiply(principal).setScale(2, RoundingMode.HALF_UP);
        o.total = principal.add(fee);
        JsonObject j = o.json;
        j.addProperty("id", String.valueOf(months.size() + 1));
        j.addProperty("order_sn", o.sn);
        j.addProperty("add_time", String.valueOf(now()));
        j.addProperty("product_id", type);
        j.add("product_name", product.get("product_name"));
        j.addProperty("period_money", money(money));
        j.addProperty("period", period);
        j.add("income_period", projet.get("income_period"));
        LocalDate first = firstBillDate();
        j.addProperty("first_bill_date", first.toString());
        j.addProperty("guarantee", money(fee));
        j.addProperty("total_money", money(principal));
        j.addProperty("pay_money", money(o.total));
        o.status("unpaid");
        j.addProperty("note", "");
        j.add("bank_name", bank.get("name"));
        j.addProperty("bank_number", number);
        j.addProperty("bank_username", holder);
        j.addProperty("province_name", area[0]);
        j.addProperty("city_name", area[1]);
        j.addProperty("district_name", area[2]);
        j.addProperty("address", address);
        j.addProperty("registration_number", plate);
        j.addProperty("loan_period", loanPeriod);
        j.addProperty("loan_money", money(loanMoney));
        j.addProperty("contract_url", call.url("index.php?m=Api&c=Installment&a=contract&key=" + o.key));
        j.add("plan", plan(first, period, projet.get("income_period").getAsInt(), money));
        JsonArray images = new JsonArray();
        for (Call.Stored f : files) images.add(call.url(state.store(f)));
        j.add("images", images);
        months.add(o);
        JsonObject out = new JsonObject();
        out.addProperty("order_sn", o.sn);
        out.add("plan", j.get("plan").deepCopy());
        call.msg = "订单已提交，请支付";
        return out;
    }

    /** The payer's unpaid order named by order_sn. */
    private MonthOrder unpaid(Call call, State.Account payer) {
        String sn = call.need("order_sn", "订单号");
        for (MonthOrder o : months) {
            if (o.sn.equals(sn) && o.user == payer) {
                if (!o.status().equals("unpaid")) throw new Call.Fail(0, "该订单已支付");
                return o;
            }
        }
        throw new Call.Fail(0, "订单不存在");
    }

    /** Once paid: the order waits for the back office's review; the payer's bill is written. */
    private Consumer<WalletArea.Order> monthPaid(MonthOrder o) {
        return paid -> {
            o.payCode = paid.payCode;
            o.status("pending");
            JsonObject d = wallet.payerBill(paid, BILL_TYPE, "月供代缴·" + str(o.json, "product_name"));
            d.add("goods_name", o.json.get("product_name"));
            d.add("reciprocal", o.json.get("bank_name"));
            StandInServer.log("installment order " + o.sn + " paid, waits for review: c=Admin&a=checkInstallment&order_sn="
                    + o.sn + "&pass=1 (or pass=0&note=...)");
        };
    }

    /** MONTH_RECORD_URL: a page of the user's orders, newest first, grouped by month ({month, bill}). */
    private Object monthList(Call call) {
        State.Account a = call.user();
        List<JsonObject> mine = new ArrayList<>();
        for (MonthOrder o : months) {
            if (o.user != a) continue;
            JsonObject row = o.json.deepCopy();
            row.remove("plan");
            row.remove("images");
            mine.add(row);
        }
        JsonArray out = new JsonArray();
        JsonArray group = null;
        String month = null;
        for (JsonElement e : page(call, mine, true)) {
            String m = new SimpleDateFormat("yyyy年MM月").format(new Date(e.getAsJsonObject().get("add_time").getAsLong() * 1000));
            if (!m.equals(month)) {
                month = m;
                group = new JsonArray();
                JsonObject g = new JsonObject();
                g.addProperty("month", m);
                g.add("bill", group);
                out.add(g);
            }
            group.add(e);
        }
        return out;
    }

    private MonthOrder monthOrder(Call call) {
        State.Account a = call.user();
        String id = call.need("id", "订单");
        for (MonthOrder o : months) {
            if (str(o.json, "id").equals(id) && o.user == a) {
                call.msg = "获取成功";
                return o;
            }
        }
        throw new Call.Fail(0, "订单不存在");
    }

    /** Back office: approves a paid order (pass=1: the periods start) or refuses it with a note, refunding the payment. */
    private Object checkMonth(Call call) {
        MonthOrder o = null;
        for (MonthOrder m : months) if (m.sn.equals(call.need("order_sn", "订单号"))) o = m;
        if (o == null) throw new Call.Fail(0, "订单不存在");
        if (!o.status().equals("pending")) throw new Call.Fail(0, "该订单不在审核中");
        if (call.param("pass").equals("1")) {
            o.status("repay");
            call.msg = "审核通过";
            return "";
        }
        o.json.addProperty("note", call.need("note", "驳回原因"));
        o.status("deny");
        if (o.payCode.equals("rich")) o.user.rich = o.user.rich.add(o.total);
        else o.user.userMoney = o.user.userMoney.add(o.total);
        wallet.bill(o.user, BILL_TYPE, o.payCode.equals("rich") ? "rich" : "balance", o.total, "月供订单退款", o.payCode, o.sn)
                .add("goods_name", o.json.get("product_name"));
        call.msg = "已驳回，款项已退回";
        return "";
    }

    /**
     * Back office's daily run for a date (default today): the due periods of approved orders are paid out to their
     * bank cards, the due gift periods are credited as 财币 (rich, with a bill), and an order with no period left is over.
     */
    private Object settleMonth(Call call) {
        LocalDate day = day(call);
        int n = 0;
        for (MonthOrder o : months) {
            if (!o.status().equals("repay")) continue;
            boolean left = false;
            for (JsonElement e : o.json.getAsJsonArray("plan")) {
                JsonObject r = e.getAsJsonObject();
                if (!str(r, "status").equals("pending")) continue;
                if (LocalDate.parse(str(r, "bill_date")).isAfter(day)) {
                    left = true;
                    continue;
                }
                r.addProperty("status", "paid");
                n++;
                if (str(r, "plan_type").equals("income")) {
                    o.user.rich = o.user.rich.add(o.money);
                    wallet.bill(o.user, BILL_TYPE, "rich", o.money, "月供赠送财币（第" + str(r, "period") + "期）", "", o.sn);
                }
            }
            if (!left) o.status("over");
        }
        call.msg = "已处理" + n + "期";
        return String.valueOf(n);
    }

    /** The service agreement of a product (product_id), or the contract of an order (key), as a page. */
    private Object monthContract(Call call) {
        MonthOrder o = null;
        for (MonthOrder m : months) if (m.key.equals(call.param("key"))) o = m;
        List<String[]> rows = new ArrayList<>();
        if (o != null) {
            JsonObject j = o.json;
            rows.add(new String[]{"订单编号", o.sn});
            rows.add(new String[]{"甲方（用户）", o.user.realname.isEmpty() ? o.user.mobile : o.user.realname});
            rows.add(new String[]{"产品", str(j, "product_name")});
            rows.add(new String[]{"月供金额", str(j, "period_money") + "元"});
            rows.add(new String[]{"代缴期数", str(j, "period") + "期，赠送" + str(j, "income_period") + "期"});
            rows.add(new String[]{"本金", str(j, "total_money") + "元"});
            rows.add(new String[]{"担保费", str(j, "guarantee") + "元"});
            rows.add(new String[]{"代缴账户", str(j, "bank_name") + " " + str(j, "bank_number") + " " + str(j, "bank_username")});
            rows.add(new String[]{"首期代缴日", str(j, "first_bill_date")});
            rows.add(new String[]{"状态", str(j, "status_note")});
        } else {
            JsonObject p = product(call);
            rows.add(new String[]{"产品", str(p, "product_name")});
            rows.add(new String[]{"月供上限", p.get("max").getAsBigDecimal().toPlainString() + "元"});
            rows.add(new String[]{"担保费率", p.get("guarantee").getAsBigDecimal().toPlainString()});
        }
        return html("月供电子合同", rows, str(config, "month_terms"));
    }

    // ---- 装修金 ----

    /** FIT_INDEX_URL: the pictures, the amounts on offer, the notes and the loan agreement's address. */
    private Object fitIndex(Call call) {
        JsonObject fit = config.getAsJsonObject("fit"), out = new JsonObject();
        out.addProperty("topimg", call.url(picture("fit_top", str(fit, "top_color"), 750, 300)));
        out.addProperty("img", call.url(picture("fit_middle", str(fit, "middle_color"), 750, 200)));
        out.add("quota", fit.get("quota").deepCopy());
        out.add("notes", fit.get("notes"));
        out.addProperty("contract_url", call.url("index.php?m=Api&c=Consumer&a=contract"));
        call.msg = "获取成功";
        return out;
    }

    /** FIT_CHECK_PHONE_URL: the referrer must be a registered user, and not the applicant. */
    private Object checkReferrer(Call call) {
        String mobile = call.need("mobile", "推荐人手机号");
        if (!mobile.matches("1\\d{10}")) throw new Call.Fail(0, "手机号格式不正确");
        State.Account ref = state.accountsByPhone.get(mobile);
        if (ref == null) throw new Call.Fail(0, "该推荐人未注册");
        if (ref.userId.equals(state.sessions.get(call.param("token")))) throw new Call.Fail(0, "推荐人不能是自己");
        call.msg = "验证通过";
        return "";
    }

    /** FIT_UPLOAD_URL: an application for an amount on offer, with its place, phone, referrer and six photo groups. */
    private Object apply(Call call) {
        State.Account a = call.user();
        FitApply last = null;
        for (FitApply f : fits) {
            if (f.user == a && f.status != 2 && f.status != 4) throw new Call.Fail(0, "您已有进行中的装修金申请");
            if (f.user == a) last = f;
        }
        // A re-application (FitPendingActivity's 重新申请) sends no amount nor referrer: those of the refused one stand.
        boolean again = call.param("money").isEmpty() && last != null && last.status == 2;
        JsonObject fit = config.getAsJsonObject("fit");
        String moneyText = again ? last.money.toPlainString() : call.need("money", "贷款额度");
        BigDecimal money = null;
        for (JsonElement q : fit.getAsJsonArray("quota")) if (q.getAsString().equals(moneyText)) money = q.getAsBigDecimal();
        if (money == null) throw new Call.Fail(0, "请选择贷款额度");
        String umobile = again ? str(last.json, "umobile") : call.need("umobile", "推荐人手机号");
        State.Account ref = state.accountsByPhone.get(umobile);
        if (ref == null) throw new Call.Fail(0, "该推荐人未注册");
        if (ref == a) throw new Call.Fail(0, "推荐人不能是自己");
        String[] area = region(call.param("province"), call.param("city"), call.param("area"));
        if (area == null) throw new Call.Fail(0, "请选择区域");
        String address = call.need("address", "详细地址"), mobile = call.need("mobile", "电话号码");
        if (!mobile.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) throw new Call.Fail(0, "电话号码不正确");
        FitApply f = new FitApply(String.valueOf(fits.size() + 1), state.randomHex(8), a);
        for (String[] g : GROUPS) {
            List<String> paths = new ArrayList<>();
            for (String p : call.param(g[0]).replaceAll("[\\[\\]\"\\\\]", "").split(",")) {
                String path = p.trim().replaceFirst("^https?://[^/]+/+", "").replaceFirst("^/+", "");
                if (path.isEmpty()) continue;
                if (!state.files.containsKey(path)) throw new Call.Fail(0, g[1] + "的图片未上传成功，请重新上传");
                paths.add(path);
            }
            if (paths.isEmpty()) throw new Call.Fail(0, "请上传" + g[1]);
            f.groups.put(g[0], paths);
        }
        f.money = money;
        f.json.addProperty("province_name", area[0]);
        f.json.addProperty("city_name", area[1]);
        f.json.addProperty("area_name", area[2]);
        f.json.addProperty("address", address);
        f.json.addProperty("mobile", mobile);
        f.json.addProperty("umobile", umobile);
        fits.add(f);
        StandInServer.log("decoration loan application " + f.id + " of " + money(money) + " waits for review: "
                + "c=Admin&a=checkDecoration&id=" + f.id + "&pass=1 (or pass=0&note=...)");
        call.msg = "申请已提交，请等待审核";
        return "";
    }

    /** FIT_APPLY_LIST_URL: the user's applications, newest first. */
    private Object applyList(Call call) {
        State.Account a = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (FitApply f : fits) {
            if (f.user != a) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", f.id);
            r.addProperty("add_time", String.valueOf(f.addTime));
            r.addProperty("money", money(f.money));
            r.addProperty("schedule", FIT_NOTES[f.status]);
            r.addProperty("schedule_sataus", String.valueOf(f.status));
            rows.add(r);
        }
        return page(call, rows, true);
    }

    private FitApply myApply(Call call) {
        State.Account a = call.user();
        String id = call.need("id", "申请");
        for (FitApply f : fits) {
            if (f.id.equals(id) && f.user == a) {
                call.msg = "获取成功";
                return f;
            }
        }
        throw new Call.Fail(0, "申请不存在");
    }

    /** FIT_APPLY_DETAILS_URL: the application (FitApplyData) with, once approved, its steps and lendings (FitUseData). */
    private JsonObject applyJson(Call call, FitApply f) {
        JsonObject out = f.json.deepCopy();
        out.addProperty("id", f.id);
        out.addProperty("status", String.valueOf(f.status));
        out.addProperty("schedule_sataus", String.valueOf(f.status));
        out.addProperty("totalmoney", money(f.money));
        out.addProperty("contract_url", call.url("index.php?m=Api&c=Consumer&a=contract&key=" + f.key));
        f.groups.forEach((k, paths) -> {
            List<String> urls = new ArrayList<>();
            for (String p : paths) urls.add(call.url(p));
            out.addProperty(k, String.join(",", urls));
        });
        JsonArray schedule = new JsonArray();
        String review = f.reviewTime == 0 ? "" : time(f.reviewTime);
        schedule.add(scheduleRow("提交申请", time(f.addTime), true));
        schedule.add(scheduleRow("资料审核", review, f.status != 0));
        if (f.status == 2) {
            schedule.add(scheduleRow("审核未通过：" + f.note, review, true));
        } else {
            schedule.add(scheduleRow("审核通过", review, f.status >= 3));
            schedule.add(scheduleRow("发放装修金", review, f.status >= 3));
        }
        out.add("schedule", schedule);
        JsonArray steps = new JsonArray(), lends = new JsonArray();
        f.steps.forEach(steps::add);
        f.lends.forEach(lends::add);
        out.add("project_step", steps);
        out.add("lendlist", lends);
        return out;
    }

    private static JsonObject scheduleRow(String title, String date, boolean done) {
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.addProperty("date", done ? date : "");
        r.addProperty("sataus", done ? "1" : "0");
        return r;
    }

    /**
     * Back office: approves an application waiting for review (pass=1) or refuses it with a note. Approval splits the
     * loan into the project steps (by the seeded rates, the last taking the rest), one lending per step, lends the first
     * part into the decoration fund, and starts the repayment plan: principal plus the service fee (stage_rate) in
     * stage_nums monthly instalments, each rounded down to the cent and the last taking the rest.
     */
    private Object checkFit(Call call) {
        FitApply f = null;
        for (FitApply x : fits) if (x.id.equals(call.need("id", "申请"))) f = x;
        if (f == null) throw new Call.Fail(0, "申请不存在");
        if (f.status != 0) throw new Call.Fail(0, "该申请不在审核中");
        f.reviewTime = now();
        if (!call.param("pass").equals("1")) {
            f.note = call.need("note", "驳回原因");
            f.status = 2;
            call.msg = "已驳回";
            return "";
        }
        JsonObject fit = config.getAsJsonObject("fit");
        f.status = 3;
        f.orderSn = orderSn();
        JsonArray steps = fit.getAsJsonArray("steps");
        BigDecimal rest = f.money;
        for (int i = 0; i < steps.size(); i++) {
            JsonObject s = steps.get(i).getAsJsonObject();
            BigDecimal part = i == steps.size() - 1 ? rest : f.money.multiply(s.get("rate").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
            rest = rest.subtract(part);
            JsonObject step = new JsonObject();
            step.addProperty("step", String.valueOf(i + 1));
            step.add("title", s.get("title"));
            step.addProperty("pay_money", money(part));
            stepState(step, "0");
            f.steps.add(step);
            JsonObject lend = new JsonObject();
            lend.addProperty("order_no", f.orderSn + "-" + (i + 1));
            lend.addProperty("money", money(part));
            lend.addProperty("lending_time", "");
            lend.addProperty("status", "0");
            f.lends.add(lend);
        }
        lend(f, 0);
        int n = fit.get("stage_nums").getAsInt();
        f.stageTotal = f.money.multiply(BigDecimal.ONE.add(fit.get("stage_rate").getAsBigDecimal())).setScale(2, RoundingMode.HALF_UP);
        BigDecimal each = f.stageTotal.divide(BigDecimal.valueOf(n), 2, RoundingMode.DOWN);
        LocalDate start = LocalDate.now();
        for (int i = 0; i < n; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("current_stage", "第" + (i + 1) + "期");
            s.addProperty("current_money", money(i == n - 1 ? f.stageTotal.subtract(each.multiply(BigDecimal.valueOf(n - 1))) : each));
            s.addProperty("expire_time", String.valueOf(start.plusMonths(i + 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
            s.addProperty("status", "0");
            f.stages.add(s);
        }
        call.msg = "审核通过，已放款";
        return "";
    }

    /** Lends part i into the decoration fund; its step can then be paid. */
    private void lend(FitApply f, int i) {
        JsonObject lend = f.lends.get(i);
        lend.addProperty("lending_time", String.valueOf(now()));
        lend.addProperty("status", "1");
        BigDecimal part = lend.get("money").getAsBigDecimal();
        f.user.gold = f.user.gold.add(part);
        goldChange(f.user, part, "装修金放款（第" + (i + 1) + "笔）");
        stepState(f.steps.get(i), "1");
    }

    /** sataus 0 waiting for its lending, 1 payable now, 2 paid. */
    private static void stepState(JsonObject step, String sataus) {
        step.addProperty("sataus", sataus);
        step.addProperty("operate", sataus.equals("0") ? "待放款" : sataus.equals("1") ? "立即支付" : "已支付");
    }

    /**
     * FIT_PAY_URL: pays the payable step (step, id) from the decoration fund after the pay password. The next part is
     * then lent; after the last step the loan is done.
     */
    private Object payStep(Call call) {
        FitApply f = myApply(call);
        if (f.status != 3) throw new Call.Fail(0, "该装修金不在使用中");
        String no = call.need("step", "款项");
        JsonObject step = null;
        for (JsonObject s : f.steps) if (str(s, "step").equals(no)) step = s;
        if (step == null || !str(step, "sataus").equals("1")) throw new Call.Fail(0, "该款项暂不能支付");
        wallet.checkPayPwd(f.user, call.param("paypwd"));
        BigDecimal pay = step.get("pay_money").getAsBigDecimal();
        if (f.user.gold.compareTo(pay) < 0) throw new Call.Fail(0, "装修金余额不足");
        f.user.gold = f.user.gold.subtract(pay);
        goldChange(f.user, pay.negate(), "支付" + str(step, "title"));
        stepState(step, "2");
        int i = f.steps.indexOf(step);
        if (i + 1 < f.steps.size()) lend(f, i + 1);
        else f.status = 4;
        call.msg = "支付成功";
        return "";
    }

    private void goldChange(State.Account a, BigDecimal change, String note) {
        JsonObject r = new JsonObject();
        r.addProperty("changegold", (change.signum() > 0 ? "+" : "") + money(change));
        r.addProperty("after_gold", money(a.gold));
        r.addProperty("note", note);
        r.addProperty("add_time", String.valueOf(now()));
        goldLog.computeIfAbsent(a, k -> new ArrayList<>()).add(r);
    }

    /** FIT_MONEY_URL: the decoration fund. */
    private Object gold(Call call) {
        JsonObject out = new JsonObject(), gold = new JsonObject();
        gold.addProperty("gold", money(call.user().gold));
        out.add("gold", gold);
        call.msg = "获取成功";
        return out;
    }

    /** FIT_STAGES_LIST_URL: the repayment plans of the approved loans, newest first. */
    private Object stageList(Call call) {
        State.Account a = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (FitApply f : fits) if (f.user == a && f.status >= 3) rows.add(stage(call, f, false));
        return page(call, rows, true);
    }

    private Object stageDetail(Call call) {
        FitApply f = myApply(call);
        if (f.status < 3) throw new Call.Fail(0, "该申请尚无分期");
        return stage(call, f, true);
    }

    /** FitStageData: the plan's sums, the next instalment due and the days to it (or overdue). */
    private JsonObject stage(Call call, FitApply f, boolean withList) {
        JsonObject s = new JsonObject();
        JsonObject fit = config.getAsJsonObject("fit");
        int n = f.stages.size(), paid = 0;
        BigDecimal remain = BigDecimal.ZERO;
        JsonObject next = null;
        for (JsonObject i : f.stages) {
            if (str(i, "status").equals("1")) {
                paid++;
            } else {
                remain = remain.add(i.get("current_money").getAsBigDecimal());
                if (next == null) next = i;
            }
        }
        s.addProperty("id", f.id);
        s.addProperty("apply_id", f.id);
        s.addProperty("order_sn", f.orderSn);
        s.addProperty("user_id", f.user.userId);
        s.addProperty("money", money(f.money));
        s.addProperty("total_money", money(f.stageTotal));
        s.addProperty("add_time", String.valueOf(f.reviewTime));
        s.addProperty("is_stage", "1");
        s.addProperty("status", next == null ? "1" : "0");
        s.addProperty("stage_nums", String.valueOf(n));
        s.addProperty("stage_time", day(f.reviewTime) + " 至 " + day(f.stages.get(n - 1).get("expire_time").getAsLong()));
        s.addProperty("note", "装修金贷款" + money(f.money) + "元，含服务费" + money(f.stageTotal.subtract(f.money)) + "元（费率"
                + fit.get("stage_rate").getAsBigDecimal().toPlainString() + "），分" + n + "期按月还款");
        s.addProperty("hasalso", String.valueOf(paid));
        s.addProperty("periods", paid + "/" + n + "期");
        s.addProperty("remain", money(remain));
        s.addProperty("current_money", next == null ? "0.00" : str(next, "current_money"));
        if (next == null) {
            s.addProperty("time_distance", "已还清");
        } else {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), day(next.get("expire_time").getAsLong()));
            s.addProperty("time_distance", days >= 0 ? "距还款日" + days + "天" : "已逾期" + -days + "天");
        }
        s.addProperty("payment_status", next == null ? "已还清" : "待还款");
        s.addProperty("contract_url", call.url("index.php?m=Api&c=Consumer&a=contract&key=" + f.key));
        if (withList) {
            JsonArray list = new JsonArray();
            f.stages.forEach(list::add);
            s.add("stagesList", list);
        }
        call.msg = "获取成功";
        return s;
    }

    /** The loan agreement (blank, with the amounts on offer), or the contract of an application (key), as a page. */
    private Object fitContract(Call call) {
        JsonObject fit = config.getAsJsonObject("fit");
        List<String[]> rows = new ArrayList<>();
        for (FitApply f : fits) {
            if (!f.key.equals(call.param("key"))) continue;
            rows.add(new String[]{"合同编号", f.orderSn.isEmpty() ? "（审核通过后生成）" : f.orderSn});
            rows.add(new String[]{"借款人", f.user.realname.isEmpty() ? f.user.mobile : f.user.realname});
            rows.add(new String[]{"借款金额", money(f.money) + "元"});
            rows.add(new String[]{"装修地址", str(f.json, "province_name") + str(f.json, "city_name") + str(f.json, "area_name") + str(f.json, "address")});
            rows.add(new String[]{"推荐人", str(f.json, "umobile")});
            rows.add(new String[]{"状态", FIT_NOTES[f.status]});
        }
        if (rows.isEmpty()) rows.add(new String[]{"可选额度", String.join("、", quota(fit)) + "元"});
        for (JsonElement s : fit.getAsJsonArray("steps")) {
            rows.add(new String[]{"项目款·" + str(s.getAsJsonObject(), "title"),
                    s.getAsJsonObject().get("rate").getAsBigDecimal().movePointRight(2).stripTrailingZeros().toPlainString() + "%"});
        }
        return html("装修金贷款电子协议", rows, str(fit, "terms"));
    }

    private static List<String> quota(JsonObject fit) {
        List<String> out = new ArrayList<>();
        for (JsonElement q : fit.getAsJsonArray("quota")) out.add(q.getAsString());
        return out;
    }

    // ---- helpers ----

    /** Names of a province, city and district chosen by id (each the child of the one before), or null. */
    private String[] region(String province, String city, String district) {
        for (JsonElement p : state.seed.getAsJsonArray("regions")) {
            if (!str(p.getAsJsonObject(), "id").equals(province)) continue;
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
                if (!str(c.getAsJsonObject(), "id").equals(city)) continue;
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("area")) {
                    if (str(d.getAsJsonObject(), "id").equals(district)) {
                        return new String[]{str(p.getAsJsonObject(), "name"), str(c.getAsJsonObject(), "name"), str(d.getAsJsonObject(), "name")};
                    }
                }
            }
        }
        return null;
    }

    /** A page (15 rows, page parameter from 1) of rows, newest first when asked. */
    private static JsonArray page(Call call, List<JsonObject> rows, boolean newestFirst) {
        List<JsonObject> list = new ArrayList<>(rows);
        if (newestFirst) java.util.Collections.reverse(list);
        int page = call.param("page").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(call.param("page"))) : 1;
        JsonArray out = new JsonArray();
        for (JsonObject r : list.subList(Math.min((page - 1) * PAGE, list.size()), Math.min(page * PAGE, list.size()))) out.add(r.deepCopy());
        call.msg = "获取成功";
        return out;
    }

    private LocalDate day(Call call) {
        try {
            return call.param("date").isEmpty() ? LocalDate.now() : LocalDate.parse(call.param("date"));
        } catch (DateTimeParseException e) {
            throw new Call.Fail(0, "日期格式应为yyyy-MM-dd");
        }
    }

    private static Call.Raw html(String title, List<String[]> rows, String terms) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3><table>");
        for (String[] r : rows) sb.append("<tr><td>").append(escape(r[0])).append("</td><td>").append(escape(r[1])).append("</td></tr>");
        sb.append("</table><p>").append(escape(terms)).append("</p></body></html>");
        return new Call.Raw("text/html; charset=utf-8", sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), null);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A served solid-colour picture standing in for a banner; returns its server path. */
    private String picture(String name, String color, int w, int h) {
        String path = "Public/loan/" + name + ".png";
        if (!state.files.containsKey(path)) {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(color));
            g.fillRect(0, 0, w, h);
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

    /** A positive amount with at most two decimals ("3000.0" is fine). */
    private static BigDecimal amount(Call call, String param, String label) {
        try {
            BigDecimal v = new BigDecimal(call.need(param, label));
            if (v.signum() > 0 && v.stripTrailingZeros().scale() <= 2) return v;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Call.Fail(0, label + "不正确");
    }

    private String orderSn() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + state.digits(4);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static LocalDate day(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
