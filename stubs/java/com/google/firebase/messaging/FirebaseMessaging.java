// Stand-in for Firebase Cloud Messaging: a token made once per process, and deliver(), through which a
// test or the runner hands a data message to the app's messaging service (the push server's part).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseMessaging {

    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    // Finds the service the manifest declares for MESSAGING_EVENT, creates it and gives it the message,
    // on the calling thread. Throws if none is declared.
    public static void deliver(Context context, Map<String, String> data) {
        Intent intent = new Intent(MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            throw new IllegalStateException("no service declared for " + MESSAGING_EVENT);
        }
        FirebaseMessagingService service;
        try {
            service = (FirebaseMessagingService) context.getClassLoader().loadClass(services.get(0).serviceInfo.name).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        service.attach(context.getApplicationContext());
        service.onCreate();
        service.onMessageReceived(new RemoteMessage(data));
    }
}
