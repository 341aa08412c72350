/*
 * Stand-in server part (test code, not the vendor's): the account endpoints — log in with the
 * secure check's captcha, register with an SMS code, reset the password, third-party login, log
 * out, and the user's profile — on the seeded users.
 */
package com.synerel.stubserver;

import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class AccountEndpoints {
    /** Failed logins from one client (marsCid) before its secure check asks for a captcha. */
    static final int FAILURES_BEFORE_CAPTCHA = 3;
    static final int CODE_CAPTCHA_NEEDED = 10036;
    static final int CODE_CAPTCHA_WRONG = 20002;
    static final int CODE_USER_EXISTS = 20003;
    static final int CODE_SMS_WRONG = 20004;
    static final int CODE_USER_UNKNOWN = 20005;

    private final ShopServer server;
    private final Random random = new Random();
    /** marsCid → failed logins since its last good one. */
    private final Map<String, Integer> failures = new HashMap<String, Integer>();

    AccountEndpoints(ShopServer server) {
        this.server = server;
        server.route("/neptune/user/secure_check/v1", this::secureCheck);
        server.route("/neptune/user/login/v1", this::login);
        server.route("/neptune/user/get_register_captcha/v1", this::sendRegisterCode);
        server.route("/neptune/user/check_register_captcha/v1", this::checkRegisterCode);
        server.route("/neptune/user/register/v1", this::register);
        server.route("/neptune/user/get_reset_password_captcha/v1", this::sendResetCode);
        server.route("/neptune/user/reset_password/v1", this::resetPassword);
        server.route("/neptune/user/get_user_baseinfo/v1", p -> server.withUser(p, this::baseInfoOf));
        server.route("/neptune/user/update_user_baseinfo/v1", p -> server.withUser(p, user -> updateBaseInfo(user, p)));
        server.route("/neptune/user/update_personality_nickname/v1", p -> server.withUser(p, user ->
                update(user, "nickName", p.get("nickname"))));
        server.route("/zd/user/description/update", p -> server.withUser(p, user ->
                update(user, "signature", p.get("descSign"))));
        server.route("/neptune/user/upload_user_avatar/v1", p -> server.withUser(p, user ->
                update(user, "avatar", p.get("avatar"))));
        server.route("/sns/oauth2/access_token", this::weixinToken);
        server.route("/neptune/user/third_login/v1", this::thirdLogin);
        server.route("/neptune/user/logout/v1", p -> server.withUser(p, user -> {
            server.signOut(p.get("token"));
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
        }));
    }

    /**
     * The captcha asked in a secure check's session ("" when none was asked): kept in the server's
     * state "captchas" as {sessionId, code}, where a test reads what the user reads off the picture.
     */
    private String captchaOf(String sessionId) {
        JsonObject c = server.find("captchas", "sessionId", sessionId);
        return c == null ? null : c.get("code").getAsString();
    }

    private void askCaptcha(String sessionId, String code) {
        JsonObject c = new JsonObject();
        c.addProperty("sessionId", sessionId);
        c.addProperty("code", code);
        server.seedArray("captchas").add(c);
    }

    private synchronized Object secureCheck(Map<String, String> p) throws IOException {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", sessionId);
        Integer failed = failures.get(String.valueOf(p.get("marsCid")));
        if (failed == null || failed < FAILURES_BEFORE_CAPTCHA) {
            askCaptcha(sessionId, "");
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
        }
        String code = String.format("%04d", random.nextInt(10000));
        askCaptcha(sessionId, code);
        data.addProperty("captchaPic", picture(code));
        return ShopServer.envelope(CODE_CAPTCHA_NEEDED, "请输入验证码", data);
    }

    /** userName and the password's MD5 hex, as the app sends them, plus the secure check's session and captcha. */
    private synchronized Object login(Map<String, String> p) {
        String client = String.valueOf(p.get("marsCid"));
        if (wrongCaptcha(p)) {
            return ShopServer.envelope(CODE_CAPTCHA_WRONG, "验证码错误", null);
        }
        JsonObject user = server.find("users", "userName", p.get("userName"));
        if (user == null || !user.get("password").getAsString().equalsIgnoreCase(String.valueOf(p.get("password")))) {
            Integer failed = failures.get(client);
            failures.put(client, failed == null ? 1 : failed + 1);
            return ShopServer.envelope(ShopServer.CODE_LOGIN_FAILED, "用户名或密码错误", null);
        }
        failures.remove(client);
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", server.signIn(user));
    }

    /** True when the secure check's session asked for a captcha and the one sent differs. */
    private boolean wrongCaptcha(Map<String, String> p) {
        String asked = captchaOf(p.get("sessionId"));
        return asked != null && asked.length() > 0 && !asked.equalsIgnoreCase(String.valueOf(p.get("captchaCode")));
    }

    /**
     * Sends a registration code to the mobile: kept in the server's state "sms" as {mobile, code,
     * token, verified}, where a test reads what the phone received.
     */
    private synchronized Object sendRegisterCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "手机号码格式错误", null);
        }
        if (server.find("users", "userName", mobile) != null) {
            return ShopServer.envelope(CODE_USER_EXISTS, "该手机号已注册", null);
        }
        JsonObject sms = sendSms(mobile, "register");
        JsonObject data = new JsonObject();
        data.add("token", sms.get("token"));
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    private JsonObject sendSms(String mobile, String purpose) {
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("purpose", purpose);
        sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        sms.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        sms.addProperty("verified", false);
        server.seedArray("sms").add(sms);
        return sms;
    }

    /** Sends a password-reset code to a registered user's mobile; answers the reset token. */
    private synchronized Object sendResetCode(Map<String, String> p) {
        if (server.find("users", "userName", p.get("userName")) == null) {
            return ShopServer.envelope(CODE_USER_UNKNOWN, "该手机号未注册", null);
        }
        JsonObject sms = sendSms(p.get("userName"), "reset");
        JsonObject data = new JsonObject();
        data.add("resetPasswordToken", sms.get("token"));
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    /** Sets the new password (MD5 hex) when the code sent with the reset token is right; a code works once. */
    private synchronized Object resetPassword(Map<String, String> p) {
        JsonObject sms = server.find("sms", "token", p.get("resetPasswordToken"));
        if (sms == null || !"reset".equals(sms.get("purpose").getAsString()) || sms.get("verified").getAsBoolean()
                || !sms.get("code").getAsString().equals(p.get("verify"))) {
            return ShopServer.envelope(CODE_SMS_WRONG, "短信验证码错误", null);
        }
        if (p.get("newPassword") == null || p.get("newPassword").length() == 0) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "newPassword is required", null);
        }
        sms.addProperty("verified", true);
        server.find("users", "userName", sms.get("mobile").getAsString())
                .addProperty("password", p.get("newPassword").toLowerCase());
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
    }

    private synchronized Object checkRegisterCode(Map<String, String> p) {
        JsonObject sms = server.find("sms", "token", p.get("token"));
        if (sms == null || !"register".equals(sms.get("purpose").getAsString())
                || !sms.get("mobile").getAsString().equals(p.get("mobile"))
                || !sms.get("code").getAsString().equals(p.get("verify"))) {
            return ShopServer.envelope(CODE_SMS_WRONG, "短信验证码错误", null);
        }
        sms.addProperty("verified", true);
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
    }

    /** A new user for a mobile whose SMS code was checked; answers the signed-in user. */
    private synchronized Object register(Map<String, String> p) {
        String mobile = p.get("userName");
        boolean verified = false;
        for (com.google.gson.JsonElement e : server.seedArray("sms")) {
            JsonObject sms = e.getAsJsonObject();
            verified |= "register".equals(sms.get("purpose").getAsString()) && sms.get("mobile").getAsString().equals(mobile) && sms.get("verified").getAsBoolean();
        }
        if (!verified) {
            return ShopServer.envelope(CODE_SMS_WRONG, "请先验证手机号", null);
        }
        if (server.find("users", "userName", mobile) != null) {
            return ShopServer.envelope(CODE_USER_EXISTS, "该手机号已注册", null);
        }
        if (p.get("password") == null || p.get("password").length() == 0) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "password is required", null);
        }
        if (wrongCaptcha(p)) {
            return ShopServer.envelope(CODE_CAPTCHA_WRONG, "验证码错误", null);
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(20001 + server.seedArray("users").size()));
        user.addProperty("userName", mobile);
        user.addProperty("password", p.get("password").toLowerCase());
        user.addProperty("nickName", mobile);
        user.addProperty("gender", p.containsKey("gender") ? Integer.parseInt(p.get("gender")) : 0);
        user.addProperty("birthday", "");
        user.addProperty("signature", "");
        user.addProperty("avatar", "");
        server.seedArray("users").add(user);
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", server.signIn(user));
    }

    /**
     * WeChat's sign-in service (api.weixin.qq.com, rewritten here): a code from the WeChat client
     * is exchanged once for the WeChat user's openid and an access token, kept in the state
     * "weixinTokens". Answers WeChat's own bare JSON.
     */
    private synchronized Object weixinToken(Map<String, String> p) {
        String code = p.get("code");
        JsonObject answer = new JsonObject();
        // WeChat's codes also lapse after a few minutes. Here a code is refused only once it has
        // been used.
        if (code == null || code.length() == 0 || server.find("weixinTokens", "code", code) != null) {
            answer.addProperty("errcode", 40029);
            answer.addProperty("errmsg", "invalid code");
            return answer;
        }
        JsonObject token = new JsonObject();
        token.addProperty("code", code);
        // WeChat gives one openid per user and app, whatever the code. Here every code makes a new
        // openid, so each WeChat sign-in gets its own account in thirdLogin.
        token.addProperty("openid", "wx-" + code);
        token.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        server.seedArray("weixinTokens").add(token);
        answer.add("access_token", token.get("access_token"));
        answer.addProperty("expires_in", 7200);
        answer.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        answer.add("openid", token.get("openid"));
        answer.addProperty("scope", "snsapi_userinfo");
        return answer;
    }

    /**
     * Login with a WeChat or Weibo account: a WeChat token must be one the sign-in service above
     * gave for that openid (a Weibo token is Weibo's and taken as it comes). The account's user,
     * kept in the state "thirdAccounts", is signed in; on its first login a user is made for it.
     */
    private synchronized Object thirdLogin(Map<String, String> p) {
        String type = p.get("loginType");
        String thirdId = p.get("thridUserId");
        String token = p.get("thridAccessToken");
        if (!"WEIXIN".equals(type) && !"WEIBO".equals(type) || thirdId == null || thirdId.length() == 0
                || token == null || token.length() == 0) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "loginType, thridUserId and thridAccessToken are required", null);
        }
        if ("WEIXIN".equals(type)) {
            JsonObject issued = server.find("weixinTokens", "access_token", token);
            if (issued == null || !thirdId.equals(issued.get("openid").getAsString())) {
                return ShopServer.envelope(ShopServer.CODE_LOGIN_FAILED, "微信授权已失效，请重新登录", null);
            }
        }
        JsonObject account = null;
        for (com.google.gson.JsonElement e : server.seedArray("thirdAccounts")) {
            JsonObject a = e.getAsJsonObject();
            if (type.equals(a.get("loginType").getAsString()) && thirdId.equals(a.get("thirdUserId").getAsString())) {
                account = a;
            }
        }
        JsonObject user;
        if (account == null) {
            user = new JsonObject();
            user.addProperty("userId", String.valueOf(20001 + server.seedArray("users").size()));
            user.addProperty("userName", type.toLowerCase() + "_" + thirdId);
            user.addProperty("password", "");
            user.addProperty("nickName", type.toLowerCase() + "_" + thirdId);
            user.addProperty("gender", 0);
            user.addProperty("birthday", "");
            user.addProperty("signature", "");
            user.addProperty("avatar", "");
            server.seedArray("users").add(user);
            account = new JsonObject();
            account.addProperty("loginType", type);
            account.addProperty("thirdUserId", thirdId);
            account.add("userId", user.get("userId"));
            server.seedArray("thirdAccounts").add(account);
        } else {
            user = server.find("users", "userId", account.get("userId").getAsString());
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", server.signIn(user));
    }

    /** Sets one profile field; an empty value is refused. */
    private Object update(JsonObject user, String field, String value) {
        if (value == null || value.trim().length() == 0) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, field + " is required", null);
        }
        synchronized (user) {
            user.addProperty(field, value);
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
    }

    /** Gender as the profile screen reads it: the seed's 1/2 as MALE/FEMALE. */
    private Object baseInfoOf(JsonObject user) {
        JsonObject info = new JsonObject();
        info.add("userId", user.get("userId"));
        info.add("mobile", user.get("userName"));
        info.addProperty("nickName", text(user, "nickName", ""));
        String gender = text(user, "gender", "0");
        info.addProperty("gender", "1".equals(gender) ? "MALE" : "2".equals(gender) ? "FEMALE" : "");
        info.addProperty("birthday", text(user, "birthday", ""));
        info.addProperty("avatar", text(user, "avatar", ""));
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", server.absolute(info));
    }

    /** gender (MALE/FEMALE, kept as 1/2) or birthday (year-month-day). */
    private Object updateBaseInfo(JsonObject user, Map<String, String> p) {
        String gender = p.get("gender");
        if (gender != null) {
            if (!"MALE".equalsIgnoreCase(gender) && !"FEMALE".equalsIgnoreCase(gender)) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "gender is MALE or FEMALE", null);
            }
            synchronized (user) {
                user.addProperty("gender", "MALE".equalsIgnoreCase(gender) ? 1 : 2);
            }
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
        }
        String birthday = p.get("birthday");
        if (birthday == null || !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "gender or birthday is required", null);
        }
        return update(user, "birthday", birthday);
    }

    private static String text(JsonObject o, String field, String otherwise) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : otherwise;
    }

    /** 3x5 dot pictures of the digits 0-9, row by row (no font needed). */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    /** The code's digits drawn in 4-pixel dots on a small PNG, base64. */
    private static String picture(String code) throws IOException {
        BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        for (int i = 0; i < code.length(); i++) {
            String dots = DIGITS[code.charAt(i) - '0'];
            for (int d = 0; d < dots.length(); d++) {
                if (dots.charAt(d) == '1') {
                    g.fillRect(8 + i * 18 + (d % 3) * 4, 5 + (d / 3) * 4, 4, 4);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
