// Stand-in for Firebase Cloud Messaging's RemoteMessage (library not served). Written from the
// callers: the message bundle as it arrives, its data payload and its notification payload.
package c.d.b.k;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * One push message. The bundle holds "from", the data payload as plain string keys and the
 * notification payload under "gcm.notification.title", ".body", ".icon", ".sound" and ".color".
 */
public class b_2 {

    public final Bundle b;

    public b_2(Bundle bundle) {
        this.b = bundle;
    }

    /**
     * The data payload: every string key of the bundle except "from" and the "google." and "gcm."
     * keys of the message itself.
     */
    public Map<String, String> d() {
        Map<String, String> data = new HashMap<>();
        for (String key : b.keySet()) {
            if (!key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.") && b.get(key) instanceof String) {
                data.put(key, b.getString(key));
            }
        }
        return data;
    }

    /**
     * The notification payload, or null when the message carries none.
     */
    public a_2 e() {
        for (String key : b.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                return new a_2(b);
            }
        }
        return null;
    }

    /**
     * A notification payload: a title, b body, c icon, d sound, e color (null when not sent).
     */
    public static class a_2 {

        public final String a;
        public final String b;
        public final String c;
        public final String d;
        public final String e;

        a_2(Bundle bundle) {
            this.a = bundle.getString("gcm.notification.title");
            this.b = bundle.getString("gcm.notification.body");
            this.c = bundle.getString("gcm.notification.icon");
            this.d = bundle.getString("gcm.notification.sound");
            this.e = bundle.getString("gcm.notification.color");
        }
    }
}
