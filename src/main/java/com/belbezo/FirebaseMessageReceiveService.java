/*
 * Turns each incoming FCM data message into a mail-type Bundle and routes it. Values under msgid,
 * message, msgtype, stkid, ctime and login become Bundle entries, and PushHandler.isValid filters
 * the result. A valid bundle either becomes a notification that opens MyDrateto or is dispatched
 * to NOTIFICATION_RECEIVER observers through AppPrefsHolder.WindowEvents. Token refreshes are only
 * passed on to the base class.
 */
package com.belbezo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.browser.PushHandler;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;

import q9.AppPrefsHolder;

import trade.AppLogger;

public class FirebaseMessageReceiveService extends FirebaseMessagingService {

    /**
     * The tag is the base FirebaseMessagingService's simple name, so log lines carry that name
     * rather than this subclass's.
     */
    private static final String TAG = FirebaseMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The payload is dumped to the log only while AppLogger.level is positive.
        if (AppLogger.level > 0) {
            Log.d(TAG, " ## onMessageReceived = " + remoteMessage.getFrom());

            // Only the values are logged, at error level, one line per key.
            for (String key : remoteMessage.getData().keySet()) {
                Log.e(TAG, " ## fcm data:" + remoteMessage.getData().get(key));
            }
        }

        // Any of these keys may be absent, which leaves null in the matching Bundle entry.
        String serial = remoteMessage.getData().get("msgid");
        String message = remoteMessage.getData().get("message");
        String type = remoteMessage.getData().get("msgtype");
        String itemCode = remoteMessage.getData().get("stkid");
        String date = remoteMessage.getData().get("ctime");
        String time = remoteMessage.getData().get("time");
        String login = remoteMessage.getData().get("login");
        // A missing login flag counts as Y, so LOGIN becomes true; any present value other than
        // exactly Y, such as N or y, gives false.
        if (login == null)
            login = "Y";

        // set message
        Bundle data = new Bundle();
        // MESSAGE_TYPE is always MAIL for messages from this service.
        data.putString("MESSAGE_TYPE", "MAIL");
        data.putString("SN", serial);
        data.putString("ITEM_CODE", itemCode);
        data.putString("MESSAGE", message);
        data.putString("TYPE", type);
        data.putString("DATE", date);
        data.putBoolean("LOGIN", login.equals("Y"));

        // Messages rejected by PushHandler.isValid are dropped without notifying anyone.
        if (!PushHandler.isValid(this, data)) {
            return;
        }

        // With no NOTIFICATION_RECEIVER observer registered, or with customListEnabled off, the
        // app opens on MyDrateto. Otherwise the observers get the data tagged CheckCustomList.
        if (AppPrefsHolder.WindowEvents.getCount(EnumSet.ObserverType.NOTIFICATION_RECEIVER) == 0 || !AppConfig.customListEnabled) {
            Intent intent = new Intent(this, MyDrateto.class);
            PushHandler.showNotification(this, intent, data);
        } else {
            // The EventType tag is added only on this branch, after validation has passed.
            data.putString("EventType", "CheckCustomList");
            AppPrefsHolder.WindowEvents.dispatch(EnumSet.ObserverType.NOTIFICATION_RECEIVER, data, null);
        }

    }

}
