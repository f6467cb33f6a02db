package app.browser;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.drateto.function.DrawableIds;
import com.drateto.function.StringIds;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Push messages from FCM and from the push server (function MSG): reads them into a bundle,
 * drops empty and already handled ones, keeps the others, and posts them as notifications that
 * open the main screen on the message.
 */
public class PushHandler {
    private static final String CHANNEL_ID = "ChannelPush";
    private static final Set<String> handled = new HashSet<>();
    /** The messages handled, by serial, for the personal message pages. */
    private static final Map<String, Bundle> messages = new LinkedHashMap<>();

    /**
     * The push server's MSG body is a JSON object with the FCM data keys (msgid, message,
     * msgtype, stkid, ctime, login).
     */
    public static Bundle parse(Context context, String content) {
        Bundle data = new Bundle();
        try {
            JSONObject json = new JSONObject(content);
            data.putString("MESSAGE_TYPE", "MAIL");
            data.putString("SN", json.optString("msgid", null));
            data.putString("ITEM_CODE", json.optString("stkid", null));
            data.putString("MESSAGE", json.optString("message", null));
            data.putString("TYPE", json.optString("msgtype", null));
            data.putString("DATE", json.optString("ctime", null));
            data.putBoolean("LOGIN", json.optString("login", "Y").equals("Y"));
        } catch (JSONException e) {
            return null;
        }
        return data;
    }

    public static synchronized boolean isValid(Context context, Bundle data) {
        if (data == null || TextUtils.isEmpty(data.getString("MESSAGE"))) {
            return false;
        }
        String serial = data.getString("SN");
        return serial == null || !handled.contains(serial);
    }

    public static synchronized void process(Bundle data) {
        String serial = data.getString("SN");
        if (serial != null) {
            handled.add(serial);
            messages.put(serial, data);
        }
    }

    /** The messages kept, oldest first. */
    public static synchronized List<Bundle> getMessages() {
        return new ArrayList<>(messages.values());
    }

    public static synchronized Bundle getMessage(String serial) {
        return messages.get(serial);
    }

    public static void showNotification(Context context, Intent intent, Bundle data) {
        process(data);
        if (data.getString("EventType") == null && "MAIL".equals(data.getString("MESSAGE_TYPE"))) {
            data.putString("EventType", "MailDC");
        }
        intent.putExtras(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int id = data.getString("SN") != null ? data.getString("SN").hashCode() : (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(StringIds.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(DrawableIds.new_ic_alert_icon)
                .setContentTitle(context.getString(StringIds.app_name))
                .setContentText(data.getString("MESSAGE"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
