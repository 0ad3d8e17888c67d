// Stand-in for the app's backend (no such server can be had here): what the start and login screens call.
package com.ixtavan.live.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The anonymous token, the SMS code, login by SMS code or password with the organisation list and
 * choice, the organisation list of a logged-in user, the launch-time update check (and the desk
 * that publishes a release to it), the privacy
 * policy time, the settings' policy lists (the personal information collected, the information
 * shared with third parties: plain pages) and the server time.
 * <p>
 * Tables: accounts {mobile, password, name, email}, organisations {super_partner_id, company,
 * private_domain, partner_name, contact_name, avatar, live_charge_type, user_limit}, members
 * {mobile, super_partner_id, user_number, user_name, role}, sessions (see Store.newSession),
 * sms_codes {mobile, code, sent_at}, app_releases {app_type, platform, version, url, notice,
 * force, channels?}. Settings: privacy {updated_at}; policy_lists {page name: {title, rows [[cell]]}}
 * (the first row the heading).
 */
public final class StartRoutes implements RouteRegistry.Routes {

    /** LoginContract.MOBILE_LOGIN_VERIFY_BY_CODE / _BY_PWD. */
    static final int BY_CODE = 3;
    static final int BY_PASSWORD = 4;

    @Override
    public void register(Router router) {
        router.add("orgapp/auth/anonymous", StartRoutes::anonymous);
        router.add("orgapp/sms/send", StartRoutes::sendSms);
        router.add("orgapp/auth/getPartnerList", StartRoutes::partnersByCredentials);
        router.add("orgapp/auth/login", StartRoutes::login);
        router.add("orgapp/account/getPartnerList", StartRoutes::partnersOfUser);
        router.add("orgapp/privacy/check", StartRoutes::privacyTime);
        router.add("orgapp/common/getServerTime", StartRoutes::serverTime);
        router.addUnsigned("apk/upgrade", StartRoutes::upgrade);
        router.addUnsigned("apk/publish", StartRoutes::publish);
        router.addUnsigned("homepage/auth/personalInfoList", req -> policyList(req, "personalInfoList"));
        router.addUnsigned("homepage/auth/thirdPartySharing", req -> policyList(req, "thirdPartySharing"));
    }

    /** {uuid} → {auth_token} of a new anonymous session. */
    static Object anonymous(Request req) throws ApiException {
        JsonObject session = req.store().newSession(req.require("uuid"), null, null, req.now());
        JsonObject data = new JsonObject();
        data.addProperty("auth_token", Store.text(session, "token"));
        return data;
    }

    /**
     * {mobile} with a session's auth_token → a new code for the mobile, logged as the SMS. Sign-up
     * asks one for a mobile without an account too; such a mobile's login then finds no account
     * (NOT_REGISTERED).
     */
    static Object sendSms(Request req) throws ApiException {
        req.session();
        return AccountRoutes.sendCode(req, req.require("mobile"));
    }

    /** {mobile, type, verify_code, password} → {list: [{super_partner_id, company}]} of the account's organisations. */
    static Object partnersByCredentials(Request req) throws ApiException {
        JsonObject account = account(req, req.require("mobile"));
        checkCredentials(req, account);
        return partnerList(req.store(), Store.text(account, "mobile"));
    }

    /**
     * {mobile, type, verify_code, password, super_partner_id, uuid} → a user session in that
     * organisation: {auth_token, user_id, user_name, private_domain, mobile, has_user_info,
     * partner_info}. Sessions of the same account on another device are ended.
     */
    static Object login(Request req) throws ApiException {
        Store store = req.store();
        JsonObject account = account(req, req.require("mobile"));
        String mobile = Store.text(account, "mobile");
        checkCredentials(req, account);
        String partnerId = req.require("super_partner_id");
        JsonObject member = null;
        for (JsonObject row : store.where("members", "mobile", mobile)) {
            if (partnerId.equals(Store.text(row, "super_partner_id"))) {
                member = row;
            }
        }
        JsonObject org = store.first("organisations", "super_partner_id", partnerId);
        if (member == null || org == null) {
            throw new ApiException(ApiException.NOT_MEMBER, "该账号不属于所选机构");
        }
        if (req.intParam("type", BY_CODE) == BY_CODE) {
            store.remove("sms_codes", store.first("sms_codes", "mobile", mobile));
        }
        String uuid = req.param("uuid");
        for (JsonObject other : store.where("sessions", "mobile", mobile)) {
            if (uuid != null && !other.has("ended_reason") && !uuid.equals(Store.text(other, "uuid"))) {
                store.endSession(other, "您的账号已在其他设备登录");
            }
        }
        JsonObject session = store.newSession(uuid, mobile, partnerId, req.now());
        String userName = Store.text(member, "user_name") != null ? Store.text(member, "user_name") : Store.text(account, "name");
        session.addProperty("user_number", Store.text(member, "user_number"));
        session.addProperty("user_name", userName);
        session.add("role", member.has("role") ? member.get("role") : null);

        JsonObject data = new JsonObject();
        data.addProperty("auth_token", Store.text(session, "token"));
        data.addProperty("user_id", Store.text(member, "user_number"));
        data.addProperty("user_name", userName);
        data.addProperty("private_domain", Store.text(org, "private_domain"));
        data.addProperty("mobile", mobile);
        String name = Store.text(account, "name");
        data.addProperty("has_user_info", name == null || name.isEmpty() ? 0 : 1);
        data.add("partner_info", Store.pick(org, "avatar", "partner_name", "live_charge_type", "user_limit", "contact_name"));
        return data;
    }

    /** {auth_token} of a logged-in user → {list} of that account's organisations. */
    static Object partnersOfUser(Request req) throws ApiException {
        return partnerList(req.store(), Store.text(req.user(), "mobile"));
    }

    /** → {timestamp}: when the privacy policy last changed (setting privacy.updated_at; 0 if never). */
    static Object privacyTime(Request req) {
        JsonElement privacy = req.store().setting("privacy");
        long updatedAt = privacy != null && privacy.isJsonObject() && privacy.getAsJsonObject().has("updated_at")
                ? privacy.getAsJsonObject().get("updated_at").getAsLong() : 0;
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", updatedAt);
        return data;
    }

    /** The settings' policy list of that name as a plain page; one the stand-in does not hold is NOT_FOUND. */
    static Object policyList(Request req, String name) throws ApiException {
        JsonElement lists = req.store().setting("policy_lists");
        if (lists == null || !lists.getAsJsonObject().has(name)) {
            throw new ApiException(ApiException.NOT_FOUND, "no such page");
        }
        JsonObject list = lists.getAsJsonObject().getAsJsonObject(name);
        List<List<String>> rows = new ArrayList<>();
        for (JsonElement row : list.getAsJsonArray("rows")) {
            List<String> cells = new ArrayList<>();
            row.getAsJsonArray().forEach(cell -> cells.add(cell.getAsString()));
            rows.add(cells);
        }
        return Router.page(Store.text(list, "title"), rows);
    }

    /** → {timestamp}: the server's time in seconds. */
    static Object serverTime(Request req) {
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", req.now());
        return data;
    }

    /**
     * {app_type, version, channel, platform} → {has_update, force, new_version, url, notice} from the
     * newest release of that app type and platform (and channel, where a release lists channels).
     * force is set when any newer release than the caller's is marked force.
     */
    static Object upgrade(Request req) throws ApiException {
        String appType = req.require("app_type");
        String version = req.require("version");
        String platform = req.param("platform");
        String channel = req.param("channel");
        JsonObject newest = null;
        boolean force = false;
        for (JsonObject release : req.store().where("app_releases", "app_type", appType)) {
            String releasePlatform = Store.text(release, "platform");
            if (releasePlatform != null && platform != null && !releasePlatform.equalsIgnoreCase(platform)) {
                continue;
            }
            if (release.has("channels") && !contains(release.getAsJsonArray("channels"), channel)) {
                continue;
            }
            String releaseVersion = Store.text(release, "version");
            if (newest == null || compareVersions(releaseVersion, Store.text(newest, "version")) > 0) {
                newest = release;
            }
            if (compareVersions(releaseVersion, version) > 0 && release.has("force") && release.get("force").getAsBoolean()) {
                force = true;
            }
        }
        boolean hasUpdate = newest != null && compareVersions(Store.text(newest, "version"), version) > 0;
        JsonObject data = new JsonObject();
        data.addProperty("has_update", hasUpdate);
        data.addProperty("force", hasUpdate && force);
        data.addProperty("new_version", newest == null ? version : Store.text(newest, "version"));
        // A package the stand-in keeps (apk) is offered at its own download path, on the host the app asked.
        String url = hasUpdate && newest.has("apk")
                ? "http://" + req.header("host") + "/apk/download?name=" + Store.text(newest, "apk")
                : hasUpdate ? Store.text(newest, "url") : "";
        data.addProperty("url", url);
        data.addProperty("notice", hasUpdate ? Store.text(newest, "notice") : "");
        return data;
    }

    /**
     * The release desk (no app calls it; README, "Start the program"): a multipart {version,
     * notice?, force?, app_type?, platform?, apk file} → a new release with its package, which the
     * update check then offers at apk/download. The app type and platform default to those of the
     * releases held. A version the desk holds already is refused.
     */
    static Object publish(Request req) throws ApiException {
        String version = req.require("version");
        Request.Part apk = req.file("apk");
        if (apk == null || apk.bytes.length == 0) {
            throw new ApiException(ApiException.BAD_PARAM, "缺少安装包");
        }
        List<JsonObject> held = req.store().table("app_releases");
        for (JsonObject release : held) {
            if (version.equals(Store.text(release, "version"))) {
                throw new ApiException(ApiException.BAD_PARAM, "该版本已发布");
            }
        }
        JsonObject file = new JsonObject();
        file.addProperty("name", "ixtavan-" + version + ".apk");
        file.addProperty("base64", java.util.Base64.getEncoder().encodeToString(apk.bytes));
        req.store().insert("apk_files", file);
        JsonObject release = new JsonObject();
        String appType = req.param("app_type");
        String platform = req.param("platform");
        release.addProperty("app_type", appType != null ? appType : held.isEmpty() ? null : Store.text(held.get(0), "app_type"));
        release.addProperty("platform", platform != null ? platform : held.isEmpty() ? null : Store.text(held.get(0), "platform"));
        release.addProperty("version", version);
        release.addProperty("apk", Store.text(file, "name"));
        release.addProperty("notice", req.param("notice") == null ? "" : req.param("notice"));
        release.addProperty("force", "1".equals(req.param("force")) || "true".equals(req.param("force")));
        req.store().insert("app_releases", release);
        req.log("published release " + version + " (" + apk.bytes.length + " bytes)");
        return Store.pick(release, "app_type", "platform", "version", "apk", "notice", "force");
    }

    /** The account of a mobile; an unknown one is NOT_REGISTERED. */
    static JsonObject account(Request req, String mobile) throws ApiException {
        JsonObject account = req.store().first("accounts", "mobile", mobile);
        if (account == null) {
            throw new ApiException(ApiException.NOT_REGISTERED, "该手机号尚未注册");
        }
        return account;
    }

    /** type 3 checks verify_code against the last code sent to the mobile, type 4 the password. */
    static void checkCredentials(Request req, JsonObject account) throws ApiException {
        int type = req.intParam("type", BY_CODE);
        String mobile = Store.text(account, "mobile");
        if (type == BY_PASSWORD) {
            String password = req.param("password");
            if (password == null || !password.equals(Store.text(account, "password"))) {
                throw new ApiException(ApiException.WRONG_CREDENTIALS, "手机号或密码错误");
            }
        } else if (type == BY_CODE) {
            JsonObject sms = req.store().first("sms_codes", "mobile", mobile);
            String code = req.param("verify_code");
            if (sms == null || code == null || !code.equals(Store.text(sms, "code"))) {
                throw new ApiException(ApiException.WRONG_CREDENTIALS, "验证码错误");
            }
        } else {
            throw new ApiException(ApiException.BAD_PARAM, "不支持的登录方式 " + type);
        }
    }

    static JsonObject partnerList(Store store, String mobile) {
        JsonArray list = new JsonArray();
        List<JsonObject> members = store.where("members", "mobile", mobile);
        for (JsonObject member : members) {
            JsonObject org = store.first("organisations", "super_partner_id", Store.text(member, "super_partner_id"));
            if (org != null) {
                list.add(Store.pick(org, "super_partner_id", "company"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (!element.isJsonNull() && element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Dotted numbers compared part by part: "8.40.0" > "8.39.1"; missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\D+");
        String[] y = (b == null ? "" : b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
