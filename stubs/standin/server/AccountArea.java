// Stand-in for the backend's account endpoints (c=User, c=Other version, c=Upload): register, log in,
// profile, password reset, the SMS gateway and the image code. Codes are written to the server log,
// which is how a user of the stand-in reads them.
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
import java.util.List;

final class AccountArea {

    private static final long SMS_VALID_MS = 10 * 60 * 1000;
    /** Seven-segment masks of the digits 0-9 (bits a..g = top, upper right, lower right, bottom, lower left, upper left, middle). */
    private static final int[] SEGMENTS = {63, 6, 91, 79, 102, 109, 125, 7, 127, 111};
    /** Segment rectangles {x, y, w, h} in a 20x36 digit cell, in bit order a..g. */
    private static final int[][] SEGMENT_RECTS = {{2, 0, 16, 4}, {16, 2, 4, 16}, {16, 18, 4, 16}, {2, 32, 16, 4},
            {0, 18, 4, 16}, {0, 2, 4, 16}, {2, 16, 16, 4}};

    private final State state;
    /** The User tab's counts of usable vouchers and shop coupons; UserExtrasArea sets them from the areas that keep those. */
    java.util.function.ToIntFunction<State.Account> vouchers = a -> 0, shopCoupons = a -> 0;

    AccountArea(StandInServer server) {
        state = server.state;
        server.on("Other", "version", this::version);
        server.on("User", "getRegion", call -> state.seed.get("regions"));
        server.on("User", "getVerify", this::imageCodeUrl);
        server.on("User", "verifyImage", this::imageCode);
        server.on("User", "sendSms", this::sendSms);
        server.on("User", "checkCode", this::checkCode);
        server.on("User", "reg", this::register);
        server.on("User", "login", this::login);
        server.on("User", "logout", this::logout);
        server.on("User", "userInfo", this::userInfo);
        server.on("User", "updateUserInfo", this::updateUserInfo);
        server.on("User", "forgetPassword", this::forgetPassword);
        server.on("User", "password", this::changePassword);
        server.on("User", "idcardVerifyInfo", this::idcardInfo);
        server.on("User", "getMoney", this::money);
        server.on("Upload", "image", this::uploadImage);
        server.on("Upload", "upLoadImg", this::uploadImages);
    }

    /** VERSION_URL: the seeded version for the client, with the notice articles. */
    private Object version(Call call) {
        for (JsonElement e : state.seed.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            if (!v.get("client").getAsString().equals(call.param("client"))
                    || !call.param("app_type").isEmpty() && !v.get("app_type").getAsString().equals(call.param("app_type"))) {
                continue;
            }
            v.addProperty("url", call.url(v.get("url").getAsString()));
            JsonArray notices = new JsonArray();
            for (JsonElement a : state.seed.getAsJsonArray("articles")) {
                JsonObject article = a.getAsJsonObject();
                if (!article.get("notice").getAsBoolean()) continue;
                JsonObject n = new JsonObject();
                n.add("title", article.get("title"));
                n.add("content", article.get("content"));
                n.addProperty("url", call.url("index.php/Api/Article/detail/article_id/" + article.get("article_id").getAsString()));
                notices.add(n);
            }
            v.addProperty("notice", notices.size() > 0 ? "1" : "0");
            v.add("articlelist", notices);
            call.msg = "获取成功";
            return v;
        }
        throw new Call.Fail(0, "没有" + call.param("client") + "版本信息");
    }

    /** USER_IMAGE_CODE_URL: the address of a fresh image code, which the app loads in a WebView. */
    private Object imageCodeUrl(Call call) {
        call.msg = "获取成功";
        return call.url("index.php?m=Api&c=User&a=verifyImage&scene=" + call.param("scene") + "&r=" + state.randomHex(4));
    }

    /** The image code itself: a PNG of new digits, kept for the PHPSESSID cookie it sets. */
    private Object imageCode(Call call) {
        String sid = call.cookie("PHPSESSID").isEmpty() ? state.randomHex(13) : call.cookie("PHPSESSID");
        String code = state.digits(4);
        state.imageCodes.put(sid, code);
        StandInServer.log("image code for PHPSESSID=" + sid + ": " + code);
        BufferedImage img = new BufferedImage(112, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 112, 48);
        g.setColor(new Color(0xC8C8C8));
        for (int i = 0; i < 6; i++) {
            g.drawLine(state.random.nextInt(112), state.random.nextInt(48), state.random.nextInt(112), state.random.nextInt(48));
        }
        g.setColor(new Color(0x2B4F81));
        for (int i = 0; i < 4; i++) {
            int mask = SEGMENTS[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                int[] r = SEGMENT_RECTS[s];
                if ((mask & (1 << s)) != 0) g.fillRect(8 + i * 26 + r[0], 6 + r[1], r[2], r[3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Call.Raw("image/png", png.toByteArray(), "PHPSESSID=" + sid + "; Path=/");
    }

    /** SEND_CODE: makes a 4-digit SMS code for the phone and scene, after the scene's checks. */
    private Object sendSms(Call call) {
        String phone = phone(call, "mobile");
        // The shop's forgotten-password form sends no scene.
        String scene = call.param("scene").isEmpty() ? "2" : call.param("scene");
        boolean registered = state.accountsByPhone.containsKey(phone);
        switch (scene) {
            case "1":
                String expected = state.imageCodes.get(call.cookie("PHPSESSID"));
                if (expected == null) throw new Call.Fail(0, "图形验证码已失效，请刷新后重试");
                if (!expected.equalsIgnoreCase(call.param("verify_code"))) throw new Call.Fail(0, "图形验证码错误");
                if (registered) throw new Call.Fail(0, "该手机号已注册");
                break;
            case "3":
                if (!call.user().mobile.equals(phone)) throw new Call.Fail(0, "请使用绑定的手机号");
                break;
            case "2":
            case "4":
                if (!registered) throw new Call.Fail(0, "该手机号未注册");
                break;
            default:
                throw new Call.Fail(0, "未知的验证码类型");
        }
        String code = state.digits(4);
        state.smsCodes.put(phone, new State.SmsCode(code, scene, System.currentTimeMillis() + SMS_VALID_MS));
        StandInServer.log("SMS to " + phone + " (scene " + scene + "): 验证码 " + code);
        call.msg = "验证码已发送";
        return "";
    }

    /** SEND_CODE_CHECK: checks the SMS code without using it up (register and reset use it). */
    private Object checkCode(Call call) {
        String phone = phone(call, "mobile");
        if (!state.smsMatches(phone, call.need("code", "验证码"), false)) throw new Call.Fail(0, "验证码错误或已过期");
        call.msg = "验证成功";
        return "";
    }

    /** USER_REGISTER_URL: a new account from the phone, the MD5 password, the SMS code and the referrer. */
    private Object register(Call call) {
        String phone = phone(call, "username");
        if (state.accountsByPhone.containsKey(phone)) throw new Call.Fail(0, "该手机号已注册");
        String password = call.need("password", "密码");
        // The shop's register form sends no nickname: the phone stands in.
        String nickname = call.param("nickname").isEmpty() ? phone : call.param("nickname");
        if (!state.smsMatches(phone, call.need("code", "验证码"), false, "1")) throw new Call.Fail(0, "验证码错误或已过期");
        State.Account parent = referrer(call, "parentid"), shop = referrer(call, "parentsid");
        state.smsMatches(phone, call.param("code"), true);
        State.Account account = state.addAccount(phone);
        account.password = password.toLowerCase();
        account.nickname = nickname;
        if ("weixin".equals(call.param("oauth"))) account.openid = call.param("openid");
        BigDecimal reward = BigDecimal.ZERO;
        if (parent != null || shop != null) {
            account.parentId = parent == null ? "" : parent.userId;
            account.parentsId = shop == null ? "" : shop.userId;
            reward = new BigDecimal(state.seed.getAsJsonObject("config").get("register_reward").getAsString());
            account.bonus = account.bonus.add(reward);
        }
        JsonObject user = user(call, account, "");
        user.addProperty("reward", money(reward));
        // The shop's register screen reads the stored password back from the answer.
        user.addProperty("password", account.password);
        call.msg = "注册成功";
        return user;
    }

    /** USER_LOGIN_URL: checks the phone and MD5 password against the account and opens a session. */
    private Object login(Call call) {
        State.Account account = state.accountsByPhone.get(call.need("username", "手机号"));
        if (account == null || !account.password.equalsIgnoreCase(call.need("password", "密码"))) {
            throw new Call.Fail(0, "账号或密码错误");
        }
        call.msg = "登录成功";
        return user(call, account, state.login(account));
    }

    private Object logout(Call call) {
        call.user();
        state.sessions.remove(call.param("token"));
        call.msg = "退出成功";
        return "";
    }

    private Object userInfo(Call call) {
        call.msg = "获取成功";
        return user(call, call.user(), call.param("token"));
    }

    /** USER_UPDATE_URL: a multipart head_pic, or any of nickname, sex (1 男, 2 女, 0 保密) and head_pic URL. */
    private Object updateUserInfo(Call call) {
        State.Account account = call.user();
        List<Call.Stored> heads = call.files("head_pic");
        if (!heads.isEmpty()) {
            account.headPic = call.url(state.store(heads.get(0)));
        } else if (!call.has("nickname") && !call.has("sex") && !call.has("head_pic")) {
            throw new Call.Fail(0, "没有要修改的资料");
        } else {
            if (call.has("nickname")) account.nickname = call.need("nickname", "昵称");
            if (call.has("sex")) {
                String sex = call.param("sex").replace("男", "1").replace("女", "2");
                if (!sex.matches("[012]")) throw new Call.Fail(0, "性别不正确");
                account.sex = sex;
            }
            if (call.has("head_pic")) account.headPic = call.param("head_pic");
        }
        call.msg = "修改成功";
        return "";
    }

    /** USER_FORGET_RESET_PASSWORD_URL: a new MD5 password for the phone, with the SMS code of scene 2 or 4. */
    private Object forgetPassword(Call call) {
        String phone = phone(call, "mobile");
        State.Account account = state.accountsByPhone.get(phone);
        if (account == null) throw new Call.Fail(0, "该手机号未注册");
        String password = call.need("password", "新密码");
        if (!state.smsMatches(phone, call.need("check_code", "验证码"), true, "2", "4")) {
            throw new Call.Fail(0, "验证码错误或已过期");
        }
        account.password = password.toLowerCase();
        call.msg = "密码重置成功";
        return "";
    }

    /** ALTER_URL (the shop's settings): new_password in plain text, kept as the MD5 that login compares. */
    private Object changePassword(Call call) {
        State.Account account = call.user();
        String password = call.need("new_password", "新密码");
        if (password.length() < 6) throw new Call.Fail(0, "密码不能少于6位");
        account.password = WalletArea.md5(password);
        call.msg = "修改成功";
        return "";
    }

    /** USER_IDCARD_STATUS_URL: the real-name review record. */
    private Object idcardInfo(Call call) {
        JsonObject review = call.user().idcardReview;
        JsonObject out = new JsonObject();
        out.add("status", review.get("status"));
        out.add("info", review.deepCopy());
        call.msg = "获取成功";
        return out;
    }

    /** USER_TREASURE_URL: balances and membership level. */
    private Object money(Call call) {
        JsonObject out = new JsonObject();
        addBalances(out, call.user());
        call.msg = "获取成功";
        return out;
    }

    /** IMG_UPLOAD: files in the multipart field "type" -> [{urlpath}]. */
    private Object uploadImage(Call call) {
        call.user();
        JsonArray out = new JsonArray();
        // The shop's after-sale forms send the files as "file[]" with a text field "type".
        for (Call.Stored file : nonEmpty(call.files("type").isEmpty() ? call.files("file[]") : call.files("type"))) {
            JsonObject o = new JsonObject();
            o.addProperty("urlpath", state.store(file));
            out.add(o);
        }
        call.msg = "上传成功";
        return out;
    }

    /** FIT_UPLOAD_IMG_URL: files in the multipart field "name[]" -> [path, ...], relative to the host root. */
    private Object uploadImages(Call call) {
        call.user();
        JsonArray out = new JsonArray();
        for (Call.Stored file : nonEmpty(call.files("name[]"))) out.add(state.store(file));
        call.msg = "上传成功";
        return out;
    }

    private static List<Call.Stored> nonEmpty(List<Call.Stored> files) {
        if (files.isEmpty()) throw new Call.Fail(0, "请选择图片");
        return files;
    }

    /** The user object the app stores (com.briravo.okhttputils.utils.User); all values are strings. */
    JsonObject user(Call call, State.Account a, String token) {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", a.userId);
        u.addProperty("token", token);
        u.addProperty("mobile", a.mobile);
        u.addProperty("phone", a.mobile);
        u.addProperty("nickname", a.nickname);
        u.addProperty("email", a.email);
        u.addProperty("head_pic", a.headPic.isEmpty() ? call.url("") : a.headPic); // the host root means no picture
        u.addProperty("sex", a.sex.equals("1") ? "男" : a.sex.equals("2") ? "女" : "保密");
        u.addProperty("realname", a.realname);
        u.addProperty("idcard", a.idcard);
        u.addProperty("idcard_status", a.idcardStatus);
        u.addProperty("freeze", money(a.freeze));
        u.addProperty("withdrawal", money(a.rich.subtract(a.freeze)));
        u.addProperty("distribut_money", money(a.distributMoney));
        u.addProperty("green_lv", a.greenLv);
        u.addProperty("paypwd", a.paypwd.isEmpty() ? "" : "1");
        u.addProperty("openid", a.openid);
        u.addProperty("auto_pay_code", a.autoPay);
        u.addProperty("is_change", a.autoPay.isEmpty() ? "0" : "1");
        u.addProperty("reg_time", a.regTime);
        addBalances(u, a);
        return u;
    }

    /** Balances and membership level, as USER_TREASURE_URL and the user object carry them. */
    private void addBalances(JsonObject out, State.Account a) {
        out.addProperty("user_money", money(a.userMoney));
        out.addProperty("rich", money(a.rich));
        out.addProperty("coin", money(a.coin));
        out.addProperty("gold", money(a.gold));
        out.addProperty("bonus", money(a.bonus));
        out.addProperty("coupon", String.valueOf(vouchers.applyAsInt(a)));
        out.addProperty("shop_coupon", String.valueOf(shopCoupons.applyAsInt(a)));
        JsonArray levels = state.seed.getAsJsonArray("levels");
        out.addProperty("level", a.level);
        out.addProperty("level_name", levels.get(Integer.parseInt(a.level)).getAsString());
        out.addProperty("level_limit", String.valueOf(levels.size() - 1));
        out.addProperty("validity", a.validity);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String phone(Call call, String param) {
        String phone = call.need(param, "手机号");
        if (!phone.matches("1\\d{10}")) throw new Call.Fail(0, "手机号格式不正确");
        return phone;
    }

    /** The account named by a referrer parameter (phone or user id); null when the parameter is empty. */
    private State.Account referrer(Call call, String param) {
        String ref = call.param(param);
        if (ref.isEmpty()) return null;
        State.Account a = state.accountsByPhone.containsKey(ref) ? state.accountsByPhone.get(ref) : state.accountsById.get(ref);
        if (a == null) throw new Call.Fail(0, "推荐人不存在");
        return a;
    }
}
