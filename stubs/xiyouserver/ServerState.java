// Stands in for the app's HTTP server's database: the in-memory state all endpoint areas of the server stand-in
// (XiyouServer) read and write. Rows are plain maps whose keys are the JSON field names the app's data beans
// (cn.fenreto.xiyou.data.*) read, so a row can be sent as it is.
package xiyouserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ServerState {

    /** Users by id (String). Keys as in data.UserData: id (long), mobile, password (md5 hex as the app sends it),
     *  passwordState, nickname, avatar, gender, latitude, longitude, cityName, registerTime, lastLoginTime,
     *  userLevel, rereviewState (0 verified, 1 not yet, 2 waiting, 3 refused), isPlayVoice, isVibrate ... */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
    /** Live sessions: EntrySecret -> user id. */
    public final Map<String, String> sessions = new LinkedHashMap<String, String>();
    /** Last SMS code sent to each mobile (tests read it here, as the phone would). */
    public final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    /** Uploaded files by name, served at /files/<name>. */
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    /** Tables of the other areas (comments, relations, wallets, tasks ...), made on first use. */
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
    /** Wishes; keys as in data.WishesData (id String, userID, title, imgSrc, state, addTime ...). */
    public final List<Map<String, Object>> wishes = table("wishes");

    private long lastId = 10100;
    private final Random random = new Random();

    /** A table by name, made empty on first use: state.table("comments").add(row). */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<Map<String, Object>>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** A new id, unique across all tables (user ids too). */
    public synchronized long nextId() {
        return ++lastId;
    }

    /** "yyyy-MM-dd HH:mm:ss", the time form the app's adapters read. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Lowercase hex MD5, the form util.PasswordEncryptUtil sends passwords in. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public Map<String, Object> user(String id) {
        return id == null ? null : users.get(id.trim());
    }

    public Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> user : users.values()) {
            if (user.get("mobile").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** The user id as the app sends it ("10101"). */
    public static String id(Map<String, Object> row) {
        Object id = row.get("id");
        return id instanceof Number ? String.valueOf(((Number) id).longValue()) : String.valueOf(id);
    }

    /** A user as others see it (data.UserData fields, no password). */
    public static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<String, Object>(user);
        view.remove("password");
        view.remove("passwordState");
        return view;
    }

    /** A wish as the lists send it: the row plus publishUser (the publisher's public data). */
    public Map<String, Object> wishView(Map<String, Object> wish) {
        Map<String, Object> view = new LinkedHashMap<String, Object>(wish);
        Map<String, Object> publisher = user(String.valueOf(wish.get("userID")));
        if (publisher != null) {
            view.put("publishUser", publicUser(publisher));
        }
        return view;
    }

    /** Registers a user; passwordMd5 as the app sends it (PasswordEncryptUtil.encrypt). */
    public synchronized Map<String, Object> addUser(String mobile, String passwordMd5, String nickname, String avatar,
                                                    String gender, double latitude, double longitude) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        long id = nextId();
        user.put("id", id);
        user.put("no", id);
        user.put("mobile", mobile);
        user.put("password", passwordMd5);
        user.put("passwordState", randomDigits(8));
        user.put("nickname", nickname);
        user.put("avatar", avatar);
        user.put("gender", gender);
        user.put("latitude", latitude);
        user.put("longitude", longitude);
        user.put("registerTime", now());
        user.put("lastLoginTime", now());
        user.put("userLevel", 1);
        user.put("rereviewState", 1);
        user.put("isPlayVoice", true);
        user.put("isVibrate", true);
        // Profile fields the profile screens read without null checks (ProfileApi.updateUserInfo writes them).
        user.put("imgList", avatar == null ? "" : avatar);
        user.put("PopularCoinValue", "");
        user.put("RichCoinValue", "");
        users.put(String.valueOf(id), user);
        return user;
    }

    /** Sets a new password; a new passwordState makes saved logins (autoLogin) of the old one fail. */
    public synchronized void setPassword(Map<String, Object> user, String passwordMd5) {
        user.put("password", passwordMd5);
        user.put("passwordState", randomDigits(8));
    }

    /** Opens a session for the user and returns its EntrySecret. */
    public synchronized String login(Map<String, Object> user) {
        String secret = md5(id(user) + ":" + System.nanoTime() + ":" + random.nextLong());
        sessions.put(secret, id(user));
        user.put("lastLoginTime", now());
        return secret;
    }

    public synchronized void logout(String secret) {
        sessions.remove(secret);
    }

    /** The user of a live session (EntryUser + EntrySecret), or null. */
    public synchronized Map<String, Object> sessionUser(String userId, String secret) {
        if (userId == null || secret == null || !userId.equals(sessions.get(secret))) {
            return null;
        }
        return users.get(userId);
    }

    /** Keeps an uploaded file; returns its name under /files/. */
    public synchronized String addFile(byte[] data, String extension) {
        String name = nextId() + "." + extension;
        files.put(name, data);
        return name;
    }

    /** Forgets everything (between tests). */
    public synchronized void reset() {
        users.clear();
        sessions.clear();
        smsCodes.clear();
        files.clear();
        for (List<Map<String, Object>> rows : tables.values()) {
            rows.clear();
        }
    }
}
