// Stand-in for Firebase Cloud Messaging's topic subscription (library not served). Written from
// the callers: the topics the app subscribes to are recorded, as the push host would keep them.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    /**
     * The topics this app is subscribed to, in subscription order.
     */
    public static final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        // Recorded at once; the library subscribes asynchronously.
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }
}
