// Stand-in for ShareSDK, a share and sign-in service that no registry here serves.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Platform {

    public static final int ACTION_SHARE = 9;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public PlatformDb getDb() { return db; }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Reports the signed-in account's data, or an error when none is signed in. */
    public void showUser(String account) {
        // User data is read from the locally stored JSON, whereas ShareSDK's showUser requests it
        // from the platform's server.
        String data = db.exportData();
        if (data == null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no account signed in to " + name));
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            HashMap<String, Object> user = new HashMap<String, Object>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                user.put(key, json.get(key));
            }
            listener.onComplete(this, ACTION_USER_INFOR, user);
        } catch (JSONException e) {
            listener.onError(this, ACTION_USER_INFOR, e);
        }
    }

    /** Forgets the signed-in account. */
    public void removeAccount(boolean removeCookie) {
        db.importData(null);
    }

    /** What is shared to a platform. */
    public static class ShareParams extends HashMap<String, Object> {
    }
}
