// Stand-in for the app's backend server (not available here): everything the server knows.
package com.mm.michat.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's in-memory state: accounts (by userid, usernum, device and third-party login),
 * uploaded files, and the system parameters the app loads at start. Requests are answered one at
 * a time while this object is locked.
 */
public class ServerState {

    /** An uploaded file, served back under /files/&lt;id&gt;/&lt;name&gt;. */
    public static class Upload {
        public final String id;
        public final String owner;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String id, String owner, String filename, String contentType, byte[] bytes) {
            this.id = id;
            this.owner = owner;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A published app version, offered to clients running an older one. */
    public static class Release {
        public final String version;
        public final String url;
        public final String desc;
        public final boolean force;

        public Release(String version, String url, String desc, boolean force) {
            this.version = version;
            this.url = url;
            this.desc = desc;
            this.force = force;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, UserRecord> users = new LinkedHashMap<>();
    private final Map<String, String> deviceUsers = new LinkedHashMap<>();
    private final Map<String, String> thirdPartyUsers = new LinkedHashMap<>();
    /** Devices (udid) that may no longer sign in: the device sign-in answers errno -1. */
    public final java.util.Set<String> bannedDevices = new java.util.HashSet<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private int userCount;
    private int uploadCount;
    /** Coin packs, VIP products and their orders (never paid: billing is absent). */
    public final Payments payments = new Payments(this);

    /** Newest version first; empty while nothing has been published. */
    public final List<Release> releases = new ArrayList<>();
    public final SystemParams system = new SystemParams();
    /**
     * Parts other areas add to a user's profile as another user sees it (user.GET_OTHER_USER_INFO):
     * each puts its fields (photosList/photoscount, trendsList/trendscount, friendInfo...) into info.
     */
    public final List<ProfilePart> profileParts = new ArrayList<>();

    /** One area's fields of another user's profile. */
    public interface ProfilePart {
        void add(UserRecord viewer, UserRecord user, Map<String, Object> info);
    }
    /** Photos on users' walls and trends users published, by id, oldest first. */
    public final Map<String, PhotoRecord> photos = new LinkedHashMap<>();
    public final Map<String, TrendRecord> trends = new LinkedHashMap<>();
    /** Reports users made (on a user, a photo or a trend), oldest first. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** Feedback users sent (userid, content, contact, dateline), oldest first. */
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    private int itemCount;

    /**
     * A new account with fresh ids, a new IM signature, the given sex and password.
     */
    public UserRecord createUser(String sex, String password) {
        userCount++;
        UserRecord user = new UserRecord(String.valueOf(20000000 + userCount), String.valueOf(100000 + userCount));
        user.sex = sex;
        user.password = password;
        user.usersig = token(32);
        users.put(user.userid, user);
        return user;
    }

    public UserRecord user(String userid) {
        return userid == null ? null : users.get(userid);
    }

    /**
     * The account with the id, when it is not me (null: any account); otherwise the request is
     * refused with "用户不存在".
     */
    public UserRecord existingUser(String userid, UserRecord me) throws ApiError {
        UserRecord user = user(userid);
        if (user == null || user == me) {
            throw new ApiError(ApiError.BAD_REQUEST, "用户不存在");
        }
        return user;
    }

    public UserRecord userByNum(String usernum) {
        for (UserRecord user : users.values()) {
            if (user.usernum.equals(usernum)) {
                return user;
            }
        }
        return null;
    }

    public List<UserRecord> users() {
        return new ArrayList<>(users.values());
    }

    /**
     * The account the device last signed in with, or null.
     */
    public UserRecord userByDevice(String udid) {
        return user(deviceUsers.get(udid));
    }

    public void bindDevice(String udid, UserRecord user) {
        if (udid != null && !udid.isEmpty()) {
            deviceUsers.put(udid, user.userid);
        }
    }

    public UserRecord userByThirdParty(String type, String openid) {
        return user(thirdPartyUsers.get(type + ":" + openid));
    }

    public void bindThirdParty(String type, String openid, UserRecord user) {
        thirdPartyUsers.put(type + ":" + openid, user.userid);
        user.bindings.put(type, openid);
    }

    public Upload saveUpload(String owner, String filename, String contentType, byte[] bytes) {
        uploadCount++;
        Upload upload = new Upload(String.valueOf(uploadCount), owner, filename,
                contentType == null ? "application/octet-stream" : contentType, bytes);
        uploads.put(upload.id, upload);
        return upload;
    }

    public Upload upload(String id) {
        return uploads.get(id);
    }

    /**
     * A new id for a photo or a trend.
     */
    public String newItemId() {
        itemCount++;
        return String.valueOf(itemCount);
    }

    /**
     * A random string of hex digits.
     */
    public String token(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }
}
