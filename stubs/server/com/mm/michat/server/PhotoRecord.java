// Stand-in for the app's backend server (not available here): one photo on a user's wall.
package com.mm.michat.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A photo a user put on the wall. A locked (private) photo shows its picture to others only
 * after they paid its price in coins; likes and dislikes are counted once per user.
 */
public class PhotoRecord {

    /** Coins another user pays to see a locked photo. */
    public static final int DEFAULT_PRICE = 10;

    public final String id;
    public final String owner;
    public final String url;
    public boolean locked;
    public boolean cover;
    public int price = DEFAULT_PRICE;
    /** Upload time, seconds. */
    public final long dateline = System.currentTimeMillis() / 1000;
    public final Set<String> unlockedBy = new HashSet<>();
    public final Set<String> likedBy = new HashSet<>();
    public final Set<String> dislikedBy = new HashSet<>();

    public PhotoRecord(String id, String owner, String url, boolean locked) {
        this.id = id;
        this.owner = owner;
        this.url = url;
        this.locked = locked;
    }

    /**
     * The owner's photos, oldest first.
     */
    public static List<PhotoRecord> of(ServerState state, String owner) {
        List<PhotoRecord> result = new ArrayList<>();
        for (PhotoRecord photo : state.photos.values()) {
            if (photo.owner.equals(owner)) {
                result.add(photo);
            }
        }
        return result;
    }

    /**
     * True while the viewer may not see the picture: a locked photo of someone else not paid for.
     */
    public boolean lockedFor(String viewer) {
        return locked && !owner.equals(viewer) && !unlockedBy.contains(viewer);
    }

    /**
     * The photo as PhotoModel reads it, for the viewer: the picture urls are left out while it is
     * locked for the viewer. For the owner islock tells whether the photo is private.
     */
    public Map<String, Object> toModel(String viewer) {
        boolean hidden = lockedFor(viewer);
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("id", id);
        model.put("evaluationok", String.valueOf(likedBy.size()));
        model.put("evaluationno", String.valueOf(dislikedBy.size()));
        model.put("islock", (owner.equals(viewer) ? locked : hidden) ? "Y" : "N");
        model.put("lockhint", locked ? price + "币解锁" : "");
        model.put("converurl", hidden ? "" : url);
        model.put("url", hidden ? "" : url);
        model.put("verify", "1");
        model.put("reason", "");
        model.put("dateline", String.valueOf(dateline));
        model.put("unlocktick", String.valueOf(unlockedBy.size()));
        model.put("iscover", cover ? "1" : "0");
        return model;
    }
}
