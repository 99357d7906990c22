// Stand-in for Firebase Cloud Messaging's RemoteMessage: a data message.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<String, String>(data));
    }

    public Map<String, String> getData() {
        return data;
    }

    // No sender here: messages are handed in by FirebaseMessaging.deliver.
    public String getFrom() {
        return null;
    }
}
