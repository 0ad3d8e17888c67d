// Stand-in for the app's backend (no such server can be had here): what the account jobs call.
package com.ixtavan.live.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

/**
 * Join by code (the code login and the class-end link), password change and reset (HomeRoutes
 * answers the user's identity, the session check, logout and the switch), sign-up (SMS code by usage,
 * code check, register, area list, details), the older course screen's user sync and user center,
 * the profile's name and avatar, feedback with pictures, the diagnostic-log upload and the upgrade
 * package download.
 * <p>
 * Tables: join_codes {code, type "room"|"lesson", user_role, room {...}, lesson_list [...]}, where
 * a room's times are given relative to now (start_in, end_in, seconds) and written out as
 * start_time_ts/end_time_ts, and a room or lesson with a partner_key has its enter_params signed
 * with it as the live-class stand-in checks them; class_end_links {room_id, type, data {...}}; areas {id, name,
 * parent_id}; feedback {uuid, mobile, content, contacts, files [{name, filename, size}]};
 * log_uploads {client, files [...]}; avatars {mobile, filename, size, content_type, base64}; apk_files {name, base64}. Settings: log_upload {salts},
 * consult_url, product_url (the product's site in the user center). Accounts, organisations,
 * members, sessions and sms_codes are StartRoutes' tables; a sign-up adds to them.
 */
public final class AccountRoutes implements RouteRegistry.Routes {

    /** liveapp/user/getSmsCode usage: a new account, or a reset of a registered one's password. */
    static final String USAGE_REGISTER = "1";
    static final String USAGE_RESET = "2";

    @Override
    public void register(Router router) {
        router.add("liveapp/course_user/codeLogin", AccountRoutes::codeLogin);
        router.add("liveapp/course_user/getClassEndLinkData", AccountRoutes::classEndLink);
        router.add("orgapp/auth/setPassword", AccountRoutes::setPassword);
        router.add("liveapp/user/getSmsCode", AccountRoutes::sendSmsForUsage);
        router.add("liveapp/user/checkSmsCode", AccountRoutes::checkSmsCode);
        router.add("liveapp/user/resetPwd", AccountRoutes::resetPassword);
        router.add("liveapp/user/register", AccountRoutes::registerAccount);
        router.add("liveapp/user/newRegister", AccountRoutes::registerWithCompany);
        router.add("liveapp/user/setUserInfo", AccountRoutes::registerDetail);
        router.add("liveapp/user/getAreaInfo", AccountRoutes::areas);
        router.add("liveapp/user/feedback", AccountRoutes::feedback);
        router.add("liveapp/user/modifyContacts", AccountRoutes::modifyName);
        router.add("liveapp/user/getUserInfo", req -> sessionData(req.store(), req.user()));
        router.add("liveapp/user/userCenter", AccountRoutes::userCenter);
        router.add("liveapp/user/uploadAvatar", AccountRoutes::uploadAvatar);
        router.addUnsigned("upload.php", AccountRoutes::uploadLogs);
        router.addUnsigned("apk/download", AccountRoutes::downloadApk);
        router.addUnsigned("avatar/file", AccountRoutes::avatarFile);
    }

    /**
     * {code, user_name, uuid} → the join code's answer: {type, user_role, room | lesson_list}, with
     * the room's times made absolute from now and the nickname as the user's name in each room.
     * An unknown code is NOT_FOUND.
     */
    static Object codeLogin(Request req) throws ApiException {
        req.session();
        String code = req.require("code");
        JsonObject joinCode = req.store().first("join_codes", "code", code);
        if (joinCode == null) {
            throw new ApiException(ApiException.NOT_FOUND, "参加码不存在");
        }
        JsonObject data = Store.pick(joinCode, "type", "user_role", "lesson_list");
        if (joinCode.has("room")) {
            JsonObject room = joinCode.getAsJsonObject("room").deepCopy();
            if (room.has("start_in")) {
                room.addProperty("start_time_ts", req.now() + room.remove("start_in").getAsLong());
            }
            if (room.has("end_in")) {
                room.addProperty("end_time_ts", req.now() + room.remove("end_in").getAsLong());
            }
            sign(room, req.param("user_name"));
            data.add("room", room);
        }
        if (data.has("lesson_list")) {
            for (JsonElement lesson : data.getAsJsonArray("lesson_list")) {
                sign(lesson.getAsJsonObject(), req.param("user_name"));
            }
        }
        return data;
    }

    /**
     * A room or lesson row: its enter params take the nickname typed (where one was), and with a
     * partner_key they get the sign the live-class stand-in checks; the key is not handed out.
     */
    private static void sign(JsonObject row, String userName) {
        JsonElement key = row.remove("partner_key");
        JsonObject params = row.getAsJsonObject("enter_params");
        if (params != null && userName != null && !userName.isEmpty()) {
            params.addProperty("user_name", userName);
        }
        if (key != null && params != null) {
            params.addProperty("sign", HomeRoutes.sign(row.get("room_id").getAsLong(), Store.text(params, "user_number"),
                    Store.text(params, "user_name"), params.get("user_role").getAsInt(), Store.text(params, "user_avatar"), key.getAsString()));
        }
    }

    /** {room_id} → what the room's end links to: {type, data}; a room without one is NOT_FOUND. */
    static Object classEndLink(Request req) throws ApiException {
        JsonObject link = req.store().first("class_end_links", "room_id", req.require("room_id"));
        if (link == null) {
            throw new ApiException(ApiException.NOT_FOUND, "没有课后链接");
        }
        return Store.pick(link, "type", "data");
    }

    /**
     * {mobile, verify_code, password, super_partner_id} with a session → the account's password is
     * the new one, once the code sent to the mobile checks out; answered as a login to the
     * organisation.
     */
    static Object setPassword(Request req) throws ApiException {
        JsonObject session = req.session();
        JsonObject account = StartRoutes.account(req, req.require("mobile"));
        consumeCode(req, Store.text(account, "mobile"), req.param("verify_code"));
        account.addProperty("password", req.require("password"));
        return loginData(req, account, req.require("super_partner_id"), Store.text(session, "uuid"));
    }

    /**
     * {mobile, usage} → a code sent for that use: usage 1 needs a mobile without an account,
     * usage 2 one with an account.
     */
    static Object sendSmsForUsage(Request req) throws ApiException {
        req.session();
        String mobile = req.require("mobile");
        String usage = req.require("usage");
        boolean registered = req.store().first("accounts", "mobile", mobile) != null;
        if (USAGE_REGISTER.equals(usage) && registered) {
            throw new ApiException(ApiException.ALREADY_REGISTERED, "该手机号已注册");
        }
        if (USAGE_RESET.equals(usage) && !registered) {
            throw new ApiException(ApiException.NOT_REGISTERED, "该手机号尚未注册");
        }
        return sendCode(req, mobile);
    }

    /** {mobile, code, usage} → the code is the last one sent to the mobile (it stays valid for the next step). */
    static Object checkSmsCode(Request req) throws ApiException {
        req.session();
        checkCode(req, req.require("mobile"), req.param("code"));
        return "ok";
    }

    /** {mobile, password, code} → the registered account's password is the new one. */
    static Object resetPassword(Request req) throws ApiException {
        req.session();
        JsonObject account = StartRoutes.account(req, req.require("mobile"));
        consumeCode(req, Store.text(account, "mobile"), req.param("code"));
        account.addProperty("password", req.require("password"));
        return "ok";
    }

    /** {mobile, password, code} → a new account (no organisation yet), logged in. */
    static Object registerAccount(Request req) throws ApiException {
        JsonObject account = newAccount(req, req.param("contact"), req.param("email"));
        JsonObject session = req.store().newSession(req.param("uuid"), Store.text(account, "mobile"), null, req.now());
        JsonObject data = new JsonObject();
        data.addProperty("auth_token", Store.text(session, "token"));
        data.addProperty("mobile", Store.text(account, "mobile"));
        data.addProperty("has_user_info", 0);
        return data;
    }

    /**
     * {mobile, password, code, email, company, contact, address, province, city} → a new account
     * with a new organisation of its company (the account its first teacher), logged in there:
     * {succ: login, msg, url}.
     */
    static Object registerWithCompany(Request req) throws ApiException {
        String company = req.require("company");
        JsonObject account = newAccount(req, req.require("contact"), req.param("email"));
        JsonObject org = newOrganisation(req, company, req.param("contact"), req.param("province"), req.param("city"), req.param("address"));
        String mobile = Store.text(account, "mobile");
        JsonObject member = new JsonObject();
        member.addProperty("mobile", mobile);
        member.addProperty("super_partner_id", Store.text(org, "super_partner_id"));
        member.addProperty("user_number", req.store().newDigits(6));
        member.addProperty("user_name", Store.text(account, "name"));
        member.addProperty("role", 1);
        req.store().insert("members", member);
        JsonObject data = new JsonObject();
        data.add("succ", loginData(req, account, Store.text(org, "super_partner_id"), req.param("uuid")));
        data.addProperty("msg", "机构“" + company + "”已开通");
        data.addProperty("url", Store.text(org, "consult_url"));
        return data;
    }

    /**
     * {email, address, company, contact, province?, city?, product?, url?} of a logged-in account
     * without an organisation → its organisation is made with these details: {msg, url}.
     */
    static Object registerDetail(Request req) throws ApiException {
        JsonObject session = req.session();
        String mobile = Store.text(session, "mobile");
        if (mobile == null) {
            throw new ApiException(ApiException.LOGGED_OUT, "请先登录");
        }
        JsonObject account = StartRoutes.account(req, mobile);
        account.addProperty("email", req.param("email"));
        JsonObject org = newOrganisation(req, req.require("company"), req.require("contact"), req.param("province"), req.param("city"), req.param("address"));
        JsonObject member = new JsonObject();
        member.addProperty("mobile", mobile);
        member.addProperty("super_partner_id", Store.text(org, "super_partner_id"));
        member.addProperty("user_number", req.store().newDigits(6));
        member.addProperty("user_name", req.param("contact"));
        member.addProperty("role", 1);
        req.store().insert("members", member);
        JsonObject data = new JsonObject();
        data.addProperty("msg", "机构“" + Store.text(org, "company") + "”已开通");
        data.addProperty("url", Store.text(org, "consult_url"));
        return data;
    }

    /** → {area_list: {id: {id, name, parent_id}}}: the provinces (parent "0") and their cities. */
    static Object areas(Request req) {
        JsonObject list = new JsonObject();
        for (JsonObject area : req.store().table("areas")) {
            list.add(Store.text(area, "id"), Store.pick(area, "id", "name", "parent_id"));
        }
        JsonObject data = new JsonObject();
        data.add("area_list", list);
        return data;
    }

    /**
     * A multipart {uuid, content, contacts, attachment[i] files} → kept with the sender and the
     * files; feedback without text and files is refused.
     */
    static Object feedback(Request req) throws ApiException {
        JsonObject session = req.session();
        String content = req.param("content");
        if ((content == null || content.trim().isEmpty()) && req.files().isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAM, "反馈内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("uuid", req.param("uuid"));
        row.addProperty("mobile", Store.text(session, "mobile"));
        row.addProperty("content", content);
        row.addProperty("contacts", req.param("contacts"));
        row.add("files", parts(req.files()));
        row.addProperty("received_at", req.now());
        req.store().insert("feedback", row);
        JsonObject data = new JsonObject();
        data.add("id", row.get("id"));
        return data;
    }

    /** {new_name} of a logged-in account → its name (and its name in the organisation) is the new one. */
    static Object modifyName(Request req) throws ApiException {
        JsonObject session = req.user();
        String name = req.require("new_name");
        StartRoutes.account(req, Store.text(session, "mobile")).addProperty("name", name);
        JsonObject member = member(req.store(), Store.text(session, "mobile"), Store.text(session, "super_partner_id"));
        if (member != null) {
            member.addProperty("user_name", name);
        }
        return null;
    }

    /**
     * {uuid} of a logged-in account → {sections [[{title, detail, actionURL, type}]]}: business
     * consultation (its organisation's consult page) and the product's site.
     */
    static Object userCenter(Request req) throws ApiException {
        JsonObject org = req.store().first("organisations", "super_partner_id", Store.text(req.user(), "super_partner_id"));
        JsonElement consult = org != null && org.has("consult_url") ? org.get("consult_url") : req.store().setting("consult_url");
        JsonElement site = req.store().setting("product_url");
        JsonArray business = new JsonArray();
        business.add(centerItem("商务咨询", org == null ? "" : Store.text(org, "contact_name"), consult));
        JsonArray product = new JsonArray();
        product.add(centerItem("产品官网", "", site));
        JsonArray sections = new JsonArray();
        sections.add(business);
        sections.add(product);
        JsonObject data = new JsonObject();
        data.add("sections", sections);
        return data;
    }

    static JsonObject centerItem(String title, String detail, JsonElement url) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("detail", detail);
        item.addProperty("actionURL", url == null ? "" : url.getAsString());
        item.addProperty("type", 1);
        return item;
    }

    /** A multipart {avatar file} of a logged-in account → kept as its avatar, served at url (avatar/file): {partner_id, url}. */
    static Object uploadAvatar(Request req) throws ApiException {
        JsonObject session = req.user();
        Request.Part file = req.file("avatar");
        if (file == null) {
            throw new ApiException(ApiException.BAD_PARAM, "缺少头像文件");
        }
        JsonObject row = new JsonObject();
        row.addProperty("mobile", Store.text(session, "mobile"));
        row.addProperty("filename", file.filename);
        row.addProperty("size", file.bytes.length);
        row.addProperty("content_type", file.contentType == null ? "image/jpeg" : file.contentType);
        row.addProperty("base64", Base64.getEncoder().encodeToString(file.bytes));
        req.store().insert("avatars", row);
        String url = "http://" + req.header("host") + "/avatar/file?id=" + Store.text(row, "id");
        StartRoutes.account(req, Store.text(session, "mobile")).addProperty("avatar", url);
        JsonObject data = new JsonObject();
        data.addProperty("partner_id", Long.parseLong(Store.text(session, "super_partner_id")));
        data.addProperty("url", url);
        return data;
    }

    /**
     * The diagnostic-log upload (its own host): a multipart {ts, token, client, file…} whose token
     * is md5(salt-ts) for a salt the log server knows → the files are kept.
     */
    static Object uploadLogs(Request req) throws ApiException {
        String ts = req.require("ts");
        String token = req.require("token");
        boolean known = false;
        JsonElement logServer = req.store().setting("log_upload");
        if (logServer != null && logServer.getAsJsonObject().has("salts")) {
            for (JsonElement salt : logServer.getAsJsonObject().getAsJsonArray("salts")) {
                known |= token.equalsIgnoreCase(Router.md5(salt.getAsString() + "-" + ts));
            }
        }
        if (!known) {
            throw new ApiException(ApiException.BAD_SIGNATURE, "token 错误");
        }
        if (req.files().isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAM, "缺少文件");
        }
        JsonObject row = new JsonObject();
        row.addProperty("client", req.param("client"));
        row.add("files", parts(req.files()));
        row.addProperty("received_at", req.now());
        req.store().insert("log_uploads", row);
        return null;
    }

    /** apk/download?name= → the bytes of an upgrade package (not an envelope). */
    static Object downloadApk(Request req) throws ApiException {
        JsonObject apk = req.store().first("apk_files", "name", req.require("name"));
        if (apk == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no such package");
        }
        return new Router.Raw(Base64.getDecoder().decode(Store.text(apk, "base64")), "application/vnd.android.package-archive");
    }

    /** avatar/file?id= → the picture an account uploaded as its avatar (not an envelope). */
    static Object avatarFile(Request req) throws ApiException {
        JsonObject avatar = req.store().first("avatars", "id", req.require("id"));
        if (avatar == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no such avatar");
        }
        return new Router.Raw(Base64.getDecoder().decode(Store.text(avatar, "base64")), Store.text(avatar, "content_type"));
    }

    /** The member row of the account in the organisation, or null. */
    static JsonObject member(Store store, String mobile, String partnerId) {
        for (JsonObject row : store.where("members", "mobile", mobile)) {
            if (partnerId != null && partnerId.equals(Store.text(row, "super_partner_id"))) {
                return row;
            }
        }
        return null;
    }

    /** A new session of the account in the organisation, answered as StartRoutes.login answers. */
    static JsonObject loginData(Request req, JsonObject account, String partnerId, String uuid) throws ApiException {
        Store store = req.store();
        String mobile = Store.text(account, "mobile");
        JsonObject member = member(store, mobile, partnerId);
        JsonObject org = store.first("organisations", "super_partner_id", partnerId);
        if (member == null || org == null) {
            throw new ApiException(ApiException.NOT_MEMBER, "该账号不属于所选机构");
        }
        JsonObject session = store.newSession(uuid, mobile, partnerId, req.now());
        String userName = Store.text(member, "user_name") != null ? Store.text(member, "user_name") : Store.text(account, "name");
        session.addProperty("user_number", Store.text(member, "user_number"));
        session.addProperty("user_name", userName);
        return sessionData(store, session);
    }

    /**
     * The session's account in its organisation as a login answers it: {auth_token, user_id,
     * user_name, private_domain, mobile, has_user_info, partner_info} (no organisation: no domain and
     * partner_info).
     */
    static JsonObject sessionData(Store store, JsonObject session) {
        JsonObject account = store.first("accounts", "mobile", Store.text(session, "mobile"));
        JsonObject org = store.first("organisations", "super_partner_id", Store.text(session, "super_partner_id"));
        JsonObject data = new JsonObject();
        data.addProperty("auth_token", Store.text(session, "token"));
        data.addProperty("user_id", Store.text(session, "user_number"));
        data.addProperty("user_name", Store.text(session, "user_name"));
        data.addProperty("private_domain", Store.text(org, "private_domain"));
        data.addProperty("mobile", Store.text(session, "mobile"));
        String name = Store.text(account, "name");
        data.addProperty("has_user_info", name == null || name.isEmpty() ? 0 : 1);
        if (org != null) {
            data.add("partner_info", Store.pick(org, "avatar", "partner_name", "live_charge_type", "user_limit", "contact_name"));
        }
        return data;
    }

    static JsonObject sendCode(Request req, String mobile) throws ApiException {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException(ApiException.BAD_PARAM, "手机号格式错误");
        }
        Store store = req.store();
        JsonObject sms = store.first("sms_codes", "mobile", mobile);
        if (sms == null) {
            sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            store.insert("sms_codes", sms);
        }
        sms.addProperty("code", store.newDigits(6));
        sms.addProperty("sent_at", req.now());
        req.log("SMS to " + mobile + ": code " + Store.text(sms, "code"));
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("sent_at", req.now());
        return data;
    }

    static void checkCode(Request req, String mobile, String code) throws ApiException {
        JsonObject sms = req.store().first("sms_codes", "mobile", mobile);
        if (sms == null || code == null || !code.equals(Store.text(sms, "code"))) {
            throw new ApiException(ApiException.WRONG_CREDENTIALS, "验证码错误");
        }
    }

    /** Checks the code and uses it up. */
    static void consumeCode(Request req, String mobile, String code) throws ApiException {
        checkCode(req, mobile, code);
        req.store().remove("sms_codes", req.store().first("sms_codes", "mobile", mobile));
    }

    /** {mobile, password, code} → a new account, once the code sent to the mobile checks out. */
    static JsonObject newAccount(Request req, String name, String email) throws ApiException {
        req.session();
        String mobile = req.require("mobile");
        if (req.store().first("accounts", "mobile", mobile) != null) {
            throw new ApiException(ApiException.ALREADY_REGISTERED, "该手机号已注册");
        }
        consumeCode(req, mobile, req.param("code"));
        JsonObject account = new JsonObject();
        account.addProperty("mobile", mobile);
        account.addProperty("password", req.require("password"));
        account.addProperty("name", name);
        account.addProperty("email", email);
        return req.store().insert("accounts", account);
    }

    static JsonObject newOrganisation(Request req, String company, String contact, String province, String city, String address) {
        Store store = req.store();
        long id = 1000000;
        for (JsonObject org : store.table("organisations")) {
            id = Math.max(id, Long.parseLong(Store.text(org, "super_partner_id")));
        }
        JsonObject org = new JsonObject();
        org.addProperty("super_partner_id", String.valueOf(id + 1));
        org.addProperty("company", company);
        org.addProperty("partner_name", company);
        org.addProperty("private_domain", "org" + (id + 1));
        org.addProperty("contact_name", contact);
        org.addProperty("province", province);
        org.addProperty("city", city);
        org.addProperty("address", address);
        org.addProperty("avatar", "");
        org.addProperty("live_charge_type", 1);
        org.addProperty("user_limit", 50);
        JsonElement consult = store.setting("consult_url");
        org.addProperty("consult_url", consult == null ? "" : consult.getAsString());
        return store.insert("organisations", org);
    }

    static JsonArray parts(List<Request.Part> files) {
        JsonArray array = new JsonArray();
        for (Request.Part part : files) {
            JsonObject file = new JsonObject();
            file.addProperty("name", part.name);
            file.addProperty("filename", part.filename);
            file.addProperty("size", part.bytes.length);
            array.add(file);
        }
        return array;
    }
}
