package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbezo.FirebaseMessageReceiveService;
import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.HttpStandIn;
import standin.TelegramServer;

import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class PersonalMessagePageTest {
    private TelegramServer telegram;
    private HttpStandIn http;
    private ActivityController<MyDrateto> controller;
    private MyDrateto main;

    /** The app started and logged in to the quote server. */
    @Before
    public void start() throws Exception {
        File data = new File("stubs/data");
        telegram = new TelegramServer(data);
        http = new HttpStandIn(data, "127.0.0.1:" + telegram.start());
        pointAppAt(http.start());
        controller = startMain();
        main = controller.get();
        waitFor(() -> page() instanceof Menu);
    }

    @After
    public void stop() throws Exception {
        controller.pause();
        SessionManager.getInstance().clear();
        http.stop();
        telegram.stop();
    }

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void aTappedPushOpensItsMessageFromWhichBackGoesToTheMessageListThatKeepsItThenToTheMenu() throws Exception {
        RemoteMessage push = new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("msgid", "M23")
                .addData("message", "您的委託已成交").addData("msgtype", "1").addData("ctime", "20261219 09:30").build();
        Robolectric.setupService(FirebaseMessageReceiveService.class).onMessageReceived(push);

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification("M23".hashCode());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // the tap: the activity pauses, gets the notification's intent and resumes
        controller.pause();
        controller.newIntent(tap);
        controller.resume();
        waitFor(() -> page() instanceof PersonalMessageDetailPage);
        assertEquals("20261219 09:30\n您的委託已成交", ((TextView) page().getView()).getText().toString());

        // Back (the key, down and up) goes to the message list, then to the menu.
        back();
        waitFor(() -> page() instanceof PersonalMessageListPage);
        ListView list = (ListView) page().getView();
        shadowOf(list).populateItems();
        assertEquals("您的委託已成交", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        waitFor(() -> page() instanceof PersonalMessageDetailPage);
        assertTrue(((TextView) page().getView()).getText().toString().endsWith("您的委託已成交"));
        back();
        waitFor(() -> page() instanceof PersonalMessageListPage);
        back();
        waitFor(() -> page() instanceof Menu);
    }

    private void back() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
