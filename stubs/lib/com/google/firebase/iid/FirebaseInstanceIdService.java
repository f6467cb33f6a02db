// Stands in for com.google.firebase.iid.FirebaseInstanceIdService, which no served firebase-iid
// version holds. The token is handled by FirebaseMessagingService.onNewToken in firebase-messaging.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
