// Stand-in for the app's backend (no such server can be had here): the cloud disk's paths.
package com.ixtavan.live.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each user's cloud disk, a tree of folders and files under the root "0", per account and
 * organisation; the organisation's public files show in every member's tree and can be opened and
 * copied but not changed. An upload keeps the file's bytes.
 * <p>
 * Table cloud_files {finder_id, owner (the account's mobile; absent for a public file), partner
 * (super_partner_id), parent_finder_id, name, is_directory (0/1), bytes (size), data (the file,
 * Base64), format (2: a slide deck kept with its animations), is_public, create_time,
 * update_time (seconds), video_id, video_token (a video the player opens)}. A seed may hold rows
 * of it; finder_id and times are filled in where missing.
 * <p>
 * A file's preview: a video gives the player's link (url with vid and token, no base_url); an image
 * or a web page gives base_url orgapp/user_file/file/&lt;finder_id&gt; of this host and url its
 * name; other files give none.
 */
public final class CloudRoutes implements RouteRegistry.Routes {

    static final String TABLE = "cloud_files";
    static final String ROOT = "0";

    @Override
    public void register(Router router) {
        router.add("orgapp/user_file/getFileList", CloudRoutes::fileList);
        router.add("orgapp/user_file/getDirectoryList", CloudRoutes::directoryList);
        router.add("orgapp/user_file/createDirectory", CloudRoutes::createDirectory);
        router.add("orgapp/user_file/editDirectory", CloudRoutes::rename);
        router.add("orgapp/user_file/copyFile", CloudRoutes::copy);
        router.add("orgapp/user_file/moveFiles", CloudRoutes::move);
        router.add("orgapp/user_file/deleteFiles", CloudRoutes::delete);
        router.add("orgapp/user_file/uploadFile", CloudRoutes::upload);
    }

    /**
     * {parent_finder_id, page, page_size, order_column (name, size, update_time), order_type (asc,
     * desc), keyword} → {list, total}: the folder's entries, folders first; with a keyword, every
     * entry under the folder (at any depth) whose name holds it.
     */
    static Object fileList(Request req) throws ApiException {
        JsonObject user = req.user();
        String parent = folderId(req, user, "parent_finder_id");
        String keyword = req.param("keyword");
        List<JsonObject> rows = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) {
            rows.addAll(children(req.store(), user, parent));
        } else {
            collectMatching(req.store(), user, parent, keyword.toLowerCase(Locale.ROOT), rows);
        }
        String column = req.param("order_column") == null ? "update_time" : req.param("order_column");
        Comparator<JsonObject> order;
        switch (column) {
            case "name":
                order = Comparator.comparing(row -> Store.text(row, "name").toLowerCase(Locale.ROOT));
                break;
            case "size":
                order = Comparator.comparingLong(row -> row.get("bytes").getAsLong());
                break;
            case "update_time":
                order = Comparator.comparingLong(row -> row.get("update_time").getAsLong());
                break;
            default:
                throw new ApiException(ApiException.BAD_PARAM, "参数 order_column 格式错误");
        }
        if ("desc".equals(req.param("order_type"))) {
            order = order.reversed();
        }
        rows.sort(Comparator.<JsonObject>comparingInt(row -> -row.get("is_directory").getAsInt()).thenComparing(order));
        int page = Math.max(1, req.intParam("page", 1));
        int pageSize = Math.max(1, req.intParam("page_size", 30));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(rows.size(), page * pageSize); i++) {
            list.add(describe(req, user, rows.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", rows.size());
        return data;
    }

    /** {parent_finder_id} → {list}: the folders under it, each with its own folders as children. */
    static Object directoryList(Request req) throws ApiException {
        JsonObject user = req.user();
        JsonObject data = new JsonObject();
        data.add("list", folderTree(req.store(), user, folderId(req, user, "parent_finder_id")));
        return data;
    }

    /** {parent_finder_id, name} → {finder_id} of the new folder. */
    static Object createDirectory(Request req) throws ApiException {
        JsonObject user = req.user();
        String parent = ownFolderId(req, user, "parent_finder_id");
        String name = checkedName(req);
        checkNameFree(req.store(), user, parent, name, null);
        JsonObject folder = newEntry(req, user, parent, name, 1);
        JsonObject data = new JsonObject();
        data.addProperty("finder_id", Store.text(folder, "finder_id"));
        return data;
    }

    /** {finder_id, name}: renames a folder or a file. */
    static Object rename(Request req) throws ApiException {
        JsonObject user = req.user();
        JsonObject entry = ownEntry(req, user, req.require("finder_id"));
        String name = checkedName(req);
        checkNameFree(req.store(), user, Store.text(entry, "parent_finder_id"), name, entry);
        entry.addProperty("name", name);
        entry.addProperty("update_time", req.now());
        return null;
    }

    /** {copy_finder_id, parent_finder_id} → {finder_id} of the copy; a folder is copied with all it holds. */
    static Object copy(Request req) throws ApiException {
        JsonObject user = req.user();
        JsonObject source = entry(req, user, req.require("copy_finder_id"));
        String parent = ownFolderId(req, user, "parent_finder_id");
        checkNotInside(req.store(), user, source, parent);
        String name = freeName(req.store(), user, parent, Store.text(source, "name"));
        JsonObject copy = copyInto(req, user, source, parent, name);
        JsonObject data = new JsonObject();
        data.addProperty("finder_id", Store.text(copy, "finder_id"));
        return data;
    }

    /** {finder_ids (comma-separated), parent_finder_id}: moves the entries into that folder. */
    static Object move(Request req) throws ApiException {
        JsonObject user = req.user();
        String parent = ownFolderId(req, user, "parent_finder_id");
        List<JsonObject> entries = new ArrayList<>();
        for (String id : req.require("finder_ids").split(",")) {
            JsonObject entry = ownEntry(req, user, id.trim());
            checkNotInside(req.store(), user, entry, parent);
            if (!parent.equals(Store.text(entry, "parent_finder_id"))) {
                checkNameFree(req.store(), user, parent, Store.text(entry, "name"), null);
            }
            entries.add(entry);
        }
        for (JsonObject entry : entries) {
            entry.addProperty("parent_finder_id", parent);
            entry.addProperty("update_time", req.now());
        }
        return null;
    }

    /** {finder_ids (comma-separated)}: deletes the entries, folders with all they hold. */
    static Object delete(Request req) throws ApiException {
        JsonObject user = req.user();
        List<JsonObject> entries = new ArrayList<>();
        for (String id : req.require("finder_ids").split(",")) {
            entries.add(ownEntry(req, user, id.trim()));
        }
        for (JsonObject entry : entries) {
            deleteTree(req.store(), user, entry);
        }
        return null;
    }

    /**
     * Multipart {attachment (the file), parent_finder_id, ppt_animation (1: a slide deck kept with
     * its animations)}: keeps the file in the folder, under a free name.
     */
    static Object upload(Request req) throws ApiException {
        JsonObject user = req.user();
        Request.Part file = req.file("attachment");
        if (file == null || file.filename == null || file.filename.isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAM, "缺少参数 attachment");
        }
        String parent = ownFolderId(req, user, "parent_finder_id");
        String name = freeName(req.store(), user, parent, file.filename);
        JsonObject entry = newEntry(req, user, parent, name, 0);
        entry.addProperty("bytes", file.bytes.length);
        entry.addProperty("data", Base64.getEncoder().encodeToString(file.bytes));
        entry.addProperty("format", "1".equals(req.param("ppt_animation")) ? 2 : 1);
        JsonObject data = new JsonObject();
        data.addProperty("finder_id", Store.text(entry, "finder_id"));
        return data;
    }

    // ---- the tree ----

    /** The rows of the store's table that this user sees: their own and their organisation's public ones. */
    private static List<JsonObject> visible(Store store, JsonObject user) {
        String mobile = Store.text(user, "mobile");
        String partner = Store.text(user, "super_partner_id");
        List<JsonObject> rows = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject row : store.table(TABLE)) {
            fillIn(store, row, now);
            boolean sameOrg = partner != null && partner.equals(Store.text(row, "partner"));
            if (sameOrg && (isPublic(row) || mobile.equals(Store.text(row, "owner")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Gives a seeded row the fields the routes read. */
    private static void fillIn(Store store, JsonObject row, long now) {
        if (!row.has("finder_id")) {
            row.addProperty("finder_id", String.valueOf(nextId(store)));
        }
        if (!row.has("parent_finder_id")) {
            row.addProperty("parent_finder_id", ROOT);
        }
        if (!row.has("is_directory")) {
            row.addProperty("is_directory", 0);
        }
        if (!row.has("bytes")) {
            String data = Store.text(row, "data");
            row.addProperty("bytes", data == null ? 0 : Base64.getDecoder().decode(data).length);
        }
        if (!row.has("create_time")) {
            row.addProperty("create_time", now);
        }
        if (!row.has("update_time")) {
            row.addProperty("update_time", row.get("create_time").getAsLong());
        }
    }

    private static long nextId(Store store) {
        long max = 0;
        for (JsonObject row : store.table(TABLE)) {
            String id = Store.text(row, "finder_id");
            if (id != null) {
                max = Math.max(max, Long.parseLong(id));
            }
        }
        return max + 1;
    }

    private static boolean isPublic(JsonObject row) {
        return row.has("is_public") && row.get("is_public").getAsBoolean();
    }

    private static boolean isFolder(JsonObject row) {
        return row.get("is_directory").getAsInt() == 1;
    }

    private static List<JsonObject> children(Store store, JsonObject user, String parent) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : visible(store, user)) {
            if (parent.equals(Store.text(row, "parent_finder_id"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static void collectMatching(Store store, JsonObject user, String parent, String keyword, List<JsonObject> into) {
        for (JsonObject row : children(store, user, parent)) {
            if (Store.text(row, "name").toLowerCase(Locale.ROOT).contains(keyword)) {
                into.add(row);
            }
            if (isFolder(row)) {
                collectMatching(store, user, Store.text(row, "finder_id"), keyword, into);
            }
        }
    }

    private static JsonArray folderTree(Store store, JsonObject user, String parent) {
        JsonArray list = new JsonArray();
        List<JsonObject> folders = new ArrayList<>();
        for (JsonObject row : children(store, user, parent)) {
            if (isFolder(row)) {
                folders.add(row);
            }
        }
        folders.sort(Comparator.comparing(row -> Store.text(row, "name")));
        for (JsonObject row : folders) {
            JsonObject folder = new JsonObject();
            folder.addProperty("finder_id", Store.text(row, "finder_id"));
            folder.addProperty("name", Store.text(row, "name"));
            folder.add("children", folderTree(store, user, Store.text(row, "finder_id")));
            list.add(folder);
        }
        return list;
    }

    /** An entry this user sees; otherwise NOT_FOUND. */
    private static JsonObject entry(Request req, JsonObject user, String finderId) throws ApiException {
        for (JsonObject row : visible(req.store(), user)) {
            if (finderId.equals(Store.text(row, "finder_id"))) {
                return row;
            }
        }
        throw new ApiException(ApiException.NOT_FOUND, "文件不存在");
    }

    /** An entry this user may change: not a public one. */
    private static JsonObject ownEntry(Request req, JsonObject user, String finderId) throws ApiException {
        JsonObject row = entry(req, user, finderId);
        if (isPublic(row)) {
            throw new ApiException(ApiException.BAD_PARAM, "公共文件不能修改");
        }
        return row;
    }

    /** The folder a field names: the root or a folder this user sees. */
    private static String folderId(Request req, JsonObject user, String field) throws ApiException {
        String id = req.param(field) == null || req.param(field).isEmpty() ? ROOT : req.param(field);
        if (!ROOT.equals(id) && !isFolder(entry(req, user, id))) {
            throw new ApiException(ApiException.BAD_PARAM, "目标不是文件夹");
        }
        return id;
    }

    /** A folder a field names that this user may put things in: the root or one of their own. */
    private static String ownFolderId(Request req, JsonObject user, String field) throws ApiException {
        String id = folderId(req, user, field);
        if (!ROOT.equals(id)) {
            ownEntry(req, user, id);
        }
        return id;
    }

    private static String checkedName(Request req) throws ApiException {
        String name = req.param("name") == null ? "" : req.param("name").trim();
        if (name.isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAM, "名称不能为空");
        }
        if (name.contains("/") || name.contains("\\")) {
            throw new ApiException(ApiException.BAD_PARAM, "名称不能包含 / 或 \\");
        }
        return name;
    }

    private static void checkNameFree(Store store, JsonObject user, String parent, String name, JsonObject self) throws ApiException {
        for (JsonObject row : children(store, user, parent)) {
            if (row != self && name.equals(Store.text(row, "name"))) {
                throw new ApiException(ApiException.BAD_PARAM, "该位置已有同名文件");
            }
        }
    }

    /** name, or "name(1).ext", "name(2).ext", … where the folder already holds it. */
    private static String freeName(Store store, JsonObject user, String parent, String name) {
        List<String> taken = new ArrayList<>();
        for (JsonObject row : children(store, user, parent)) {
            taken.add(Store.text(row, "name"));
        }
        if (!taken.contains(name)) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            String candidate = stem + "(" + i + ")" + ext;
            if (!taken.contains(candidate)) {
                return candidate;
            }
        }
    }

    /** Refuses to put a folder into itself or into a folder under it. */
    private static void checkNotInside(Store store, JsonObject user, JsonObject entry, String target) throws ApiException {
        String id = target;
        while (!ROOT.equals(id)) {
            if (id.equals(Store.text(entry, "finder_id"))) {
                throw new ApiException(ApiException.BAD_PARAM, "不能放到自身或其子文件夹中");
            }
            JsonObject folder = null;
            for (JsonObject row : visible(store, user)) {
                if (id.equals(Store.text(row, "finder_id"))) {
                    folder = row;
                }
            }
            id = folder == null ? ROOT : Store.text(folder, "parent_finder_id");
        }
    }

    private static JsonObject newEntry(Request req, JsonObject user, String parent, String name, int isDirectory) {
        JsonObject row = new JsonObject();
        row.addProperty("finder_id", String.valueOf(nextId(req.store())));
        row.addProperty("owner", Store.text(user, "mobile"));
        row.addProperty("partner", Store.text(user, "super_partner_id"));
        row.addProperty("parent_finder_id", parent);
        row.addProperty("name", name);
        row.addProperty("is_directory", isDirectory);
        row.addProperty("bytes", 0);
        row.addProperty("format", 1);
        row.addProperty("create_time", req.now());
        row.addProperty("update_time", req.now());
        return req.store().insert(TABLE, row);
    }

    private static JsonObject copyInto(Request req, JsonObject user, JsonObject source, String parent, String name) {
        JsonObject copy = newEntry(req, user, parent, name, isFolder(source) ? 1 : 0);
        for (String field : new String[]{"bytes", "data", "format", "video_id", "video_token"}) {
            if (source.has(field)) {
                copy.add(field, source.get(field).deepCopy());
            }
        }
        if (isFolder(source)) {
            for (JsonObject child : children(req.store(), user, Store.text(source, "finder_id"))) {
                copyInto(req, user, child, Store.text(copy, "finder_id"), Store.text(child, "name"));
            }
        }
        return copy;
    }

    private static void deleteTree(Store store, JsonObject user, JsonObject entry) {
        if (isFolder(entry)) {
            for (JsonObject child : children(store, user, Store.text(entry, "finder_id"))) {
                deleteTree(store, user, child);
            }
        }
        store.remove(TABLE, entry);
    }

    // ---- what the app reads ----

    private static JsonObject describe(Request req, JsonObject user, JsonObject row) {
        String name = Store.text(row, "name");
        boolean folder = isFolder(row);
        int dot = name.lastIndexOf('.');
        String ext = folder || dot <= 0 ? "" : name.substring(dot).toLowerCase(Locale.ROOT);
        JsonObject file = new JsonObject();
        file.addProperty("finder_id", Store.text(row, "finder_id"));
        file.addProperty("name", name);
        file.addProperty("ext", ext);
        file.addProperty("is_directory", folder ? 1 : 0);
        file.addProperty("size", folder ? "-" : readableSize(row.get("bytes").getAsLong()));
        file.addProperty("create_time", time(row.get("create_time").getAsLong()));
        file.addProperty("update_time", time(row.get("update_time").getAsLong()));
        file.addProperty("format", row.has("format") ? row.get("format").getAsInt() : 1);
        file.addProperty("is_public", isPublic(row));
        JsonObject preview = new JsonObject();
        if (row.has("video_id")) {
            preview.addProperty("url", "http://" + req.header("host") + "/vod/video/getPlayUrl?vid=" + Store.text(row, "video_id")
                    + "&token=" + Store.text(row, "video_token"));
        } else if (!folder && (ext.matches("\\.(jpg|jpeg|png|gif|bmp|webp)") || ext.equals(".html"))) {
            preview.addProperty("base_url", "http://" + req.header("host") + "/orgapp/user_file/file/" + Store.text(row, "finder_id"));
            preview.addProperty("url", name);
        }
        file.add("preview", preview);
        return file;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(seconds * 1000));
    }

    /** 512B, 3.4K, 1.2M, 2.0G. */
    static String readableSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"K", "M", "G"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f%s", value, units[unit]);
    }
}
