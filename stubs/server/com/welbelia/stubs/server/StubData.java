/*
 * Stand-in for the app's web service (IMerchantService): the stand-in's data. It starts from the
 * one seed file (merchant-service-seed.json beside these sources: one top-level section per part)
 * and changes in memory as calls change it. It also keeps the login sessions (token -> user) and
 * offers what most methods need: the user a call's UserId/UserToken belong to, a view of a record
 * without the server-only "_" keys and with texts in the call's language, paging and new ids.
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubData {
    public static final String SEED_FILE_NAME = "merchant-service-seed.json";
    /** System property naming another seed file. */
    public static final String SEED_PROPERTY = "stubserver.seed";

    // State codes the app's callers check (ServerResultErrorCodePreHandler callers,
    // CommonBadAuthorityErrorCodeViewUtils, the login presenters).
    public static final int OK = 1001;
    public static final int BAD_MASTER_SECRET = 1002;
    public static final int MISSING_ARGUMENT = 1003;
    public static final int KICKED_OUT = 1004;
    public static final int NO_PERMISSION = 1005;
    public static final int IDENTITY_INVALID = 1006;
    public static final int FAILED = 2001;
    public static final int WRONG_PASSWORD = 40001;
    public static final int NO_SUCH_USER = 40002;

    private final JsonObject mRoot;
    private final String mBaseUrl;
    private final Map<String, String> mTokenToUserId = new HashMap<>();
    private final Map<String, String> mRetiredTokenToUserId = new HashMap<>();

    StubData(JsonObject root, String baseUrl) {
        mRoot = root;
        mBaseUrl = baseUrl;
    }

    static JsonObject loadSeed() throws Exception {
        String prop = System.getProperty(SEED_PROPERTY);
        if (prop != null && !prop.isEmpty()) {
            return parse(new File(prop));
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (; dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/" + SEED_FILE_NAME);
            if (f.isFile()) {
                return parse(f);
            }
        }
        InputStream in = StubData.class.getResourceAsStream("/" + SEED_FILE_NAME);
        if (in == null) {
            throw new IllegalStateException("seed file " + SEED_FILE_NAME + " not found under stubs/server "
                    + "nor on the class path; set -D" + SEED_PROPERTY + "=<path>");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private static JsonObject parse(File f) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** The base address of the stand-in, e.g. http://127.0.0.1:PORT (no trailing slash). */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /** A part's top-level section of the seed (created empty when missing). */
    public JsonObject section(String name) {
        JsonElement s = mRoot.get(name);
        if (s == null || !s.isJsonObject()) {
            JsonObject o = new JsonObject();
            mRoot.add(name, o);
            return o;
        }
        return s.getAsJsonObject();
    }

    /** An array in a section (created empty when missing). */
    public JsonArray list(String section, String name) {
        JsonObject s = section(section);
        JsonElement a = s.get(name);
        if (a == null || !a.isJsonArray()) {
            JsonArray arr = new JsonArray();
            s.add(name, arr);
            return arr;
        }
        return a.getAsJsonArray();
    }

    /** The objects of an array whose field equals the value (compared as text, ignoring case). */
    public static List<JsonObject> where(JsonArray arr, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr) {
            if (e.isJsonObject() && value != null && value.equalsIgnoreCase(text(e.getAsJsonObject(), field))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public static JsonObject find(JsonArray arr, String field, String value) {
        List<JsonObject> l = where(arr, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** A field as text, or null. */
    public static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        if (v == null || v.isJsonNull()) {
            return null;
        }
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** One page (1-based) of a list; an empty array past the end. */
    public static <T> List<T> page(List<T> items, int page, int pageSize) {
        int p = Math.max(page, 1);
        int from = (p - 1) * pageSize;
        if (pageSize <= 0 || from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    /** One more than the largest numeric id in the array. */
    public static long nextId(JsonArray arr, String idField) {
        long max = 0;
        for (JsonElement e : arr) {
            if (e.isJsonObject()) {
                try {
                    max = Math.max(max, Long.parseLong(text(e.getAsJsonObject(), idField)));
                } catch (RuntimeException ignored) {
                    // not numeric
                }
            }
        }
        return max + 1;
    }

    /** The first record (object), anywhere in the data, with a field whose text is the given one; null when none. */
    public JsonObject recordWith(String text) {
        return recordWith(mRoot, text);
    }

    private static JsonObject recordWith(JsonElement e, String text) {
        Iterable<JsonElement> children = e.isJsonObject() ? e.getAsJsonObject().asMap().values()
                : e.isJsonArray() ? e.getAsJsonArray() : new ArrayList<JsonElement>();
        for (JsonElement v : children) {
            if (e.isJsonObject() && v.isJsonPrimitive() && text.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        for (JsonElement v : children) {
            JsonObject found = recordWith(v, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The server time in the form the app sends and reads, e.g. 2015-08-01T00:00:00. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /**
     * A copy to send: "_" keys (the server's own, e.g. a password) left out, texts given per
     * language as {"1":..,"2":..,"3":..} put in the call's language (English when it lacks one),
     * and "{base}" in texts replaced by the stand-in's address.
     */
    public JsonElement view(JsonElement v, int language) {
        if (v == null || v.isJsonNull()) {
            return v;
        }
        if (v.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : v.getAsJsonArray()) {
                out.add(view(e, language));
            }
            return out;
        }
        if (v.isJsonObject()) {
            JsonObject o = v.getAsJsonObject();
            if (isPerLanguage(o)) {
                JsonElement chosen = o.get(String.valueOf(language));
                return view(chosen != null ? chosen : o.get("1"), language);
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!e.getKey().startsWith("_")) {
                    out.add(e.getKey(), view(e.getValue(), language));
                }
            }
            return out;
        }
        if (v.getAsJsonPrimitive().isString()) {
            String s = v.getAsString();
            if (s.contains("{base}")) {
                return new com.google.gson.JsonPrimitive(s.replace("{base}", mBaseUrl));
            }
        }
        return v;
    }

    public JsonObject view(JsonObject o, int language) {
        return view((JsonElement) o, language).getAsJsonObject();
    }

    private static boolean isPerLanguage(JsonObject o) {
        if (o.size() == 0 || !o.has("1")) {
            return false;
        }
        for (String k : o.keySet()) {
            if (!k.matches("[1-9]")) {
                return false;
            }
        }
        return true;
    }

    // ---- users and sessions (the users live in the shell's section) ----

    public JsonArray users() {
        return list("shell", "users");
    }

    public JsonObject userByName(String userName) {
        return find(users(), "UserName", userName);
    }

    public JsonObject userById(String userId) {
        return find(users(), "UserId", userId);
    }

    /** Starts a session for the user: a new token, which retires the user's earlier one. */
    public String newSession(JsonObject user) {
        String userId = text(user, "UserId");
        String old = text(user, "UserToken");
        if (old != null && mTokenToUserId.remove(old) != null) {
            mRetiredTokenToUserId.put(old, userId);
        }
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        mTokenToUserId.put(token, userId);
        user.addProperty("UserToken", token);
        return token;
    }

    /** Ends the session of the token, if any. */
    public void endSession(String token) {
        String userId = token == null ? null : mTokenToUserId.remove(token);
        if (userId != null) {
            JsonObject user = userById(userId);
            if (user != null) {
                user.remove("UserToken");
            }
        }
    }

    /**
     * The user whose UserId/UserToken the call carries. A missing or unknown token gives 1006
     * (identity invalid), a token replaced by a later login 1004 (kicked out), a UserId that is
     * not the token's 1006.
     */
    public JsonObject requireUser(SoapRequest req) {
        String token = req.first("UserToken", "Token");
        if (token == null) {
            throw new ServiceException(IDENTITY_INVALID, "UserToken is missing");
        }
        String userId = mTokenToUserId.get(token);
        if (userId == null) {
            if (mRetiredTokenToUserId.containsKey(token)) {
                throw new ServiceException(KICKED_OUT, "The account has logged in on another device");
            }
            throw new ServiceException(IDENTITY_INVALID, "UserToken is invalid");
        }
        String given = req.first("UserId");
        if (given != null && !given.equals(userId)) {
            throw new ServiceException(IDENTITY_INVALID, "UserId does not match UserToken");
        }
        JsonObject user = userById(userId);
        if (user == null) {
            throw new ServiceException(NO_SUCH_USER, "User " + userId + " does not exist");
        }
        return user;
    }

    /** The caller's user when the call carries a token, else null (for calls open to guests). */
    public JsonObject optionalUser(SoapRequest req) {
        return req.first("UserToken", "Token") == null ? null : requireUser(req);
    }

    /** 1005 unless the user's AppPermission list holds the permission. */
    public static void requirePermission(JsonObject user, String permission) {
        String perms = text(user, "AppPermission");
        if (perms != null) {
            for (String p : perms.split(",")) {
                if (p.equals(permission)) {
                    return;
                }
            }
        }
        throw new ServiceException(NO_PERMISSION, "No permission " + permission);
    }
}
