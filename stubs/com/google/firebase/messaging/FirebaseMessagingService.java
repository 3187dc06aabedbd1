// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging): no
// Firebase project or server, so nothing is ever delivered; a plain android.app.Service base with the
// overridable callbacks.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public FirebaseMessagingService() {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
