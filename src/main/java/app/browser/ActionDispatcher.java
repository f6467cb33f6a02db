package app.browser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.news.request.NewsEventRequest;

import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;

/**
 * Records what the user does in the log: the pages shown (EventCenter hands it every page it
 * opens), menu selections, steps back and named actions.
 */
public class ActionDispatcher {
    public static final int ACTION_PRIMARY = 9001;
    public static final int ACTION_SECONDARY = 9002;

    private static ActionDispatcher instance;

    public static synchronized ActionDispatcher getInstance() {
        if (instance == null) {
            instance = new ActionDispatcher();
        }
        return instance;
    }

    public static void prepare() {
        getInstance();
    }

    public static void dispatch(Activity activity, EnumSet.EventType eventType, Fragment fragment, Bundle bundle) {
        LogUtil.log("page " + eventType.name());
    }

    /**
     * The host names the page it shows by the event that opened it.
     */
    public static void dispatch(Activity activity, Bundle data) {
        LogUtil.log("page " + data.getString("FunctionEvent"));
    }

    public void select(String function) {
        LogUtil.log("select " + function);
    }

    public void onBack(String page) {
        LogUtil.log("back " + page);
    }

    /**
     * After a step back the page on top is shown again; its data holds the event that opened it.
     */
    public void onFragmentBack(Activity activity, String from, Fragment fragment, Bundle data) {
        LogUtil.log("back " + data.getString("EventTypeName"));
    }

    /** Records a user action by name in the log. */
    public void sendEvent(Context context, String event) {
        LogUtil.log("event " + event);
    }

    /** Records a user action by name in the log, with its data. */
    public void send(String event, org.json.JSONObject data) {
        LogUtil.log("event " + event + " " + data);
    }

    /** The user the app acts for now. */
    public String getCurrent() {
        return AppConfig.userId;
    }

    /** A button of the host's button bar was tapped. */
    public void onButtonClick(Activity activity, String code, int index) {
        LogUtil.log("button " + code + " " + index);
    }

    /** A pushed message was opened. */
    public void markRead(String sn, String type, String msgNo) {
        LogUtil.log("read " + type + " " + sn + " " + msgNo);
    }

    public void send(String sn, String type, String msgNo) {
        LogUtil.log("action " + type + " " + sn + " " + msgNo);
    }

    public void resume(Activity activity) {
        LogUtil.log("resume");
    }

    public void pause() {
        LogUtil.log("pause");
    }

    public void shutdown() {
        LogUtil.log("shutdown");
    }

    public void stopAll() {
        LogUtil.log("stop");
    }

    public void clearAll() {
        LogUtil.log("clear");
    }

    /** Records a user action on a page with its arguments in the log and posts it to the news server. */
    public void recordEvent(String page, org.json.JSONObject args) {
        LogUtil.log("event " + page + " " + args);
        new NewsEventRequest(null).postEvent(page, java.net.URLEncoder.encode(args.toString()), null);
    }

    /** A page opened for one of the actions returned to the page that asked for it. */
    public void handleAction(Context context, String page, int action) {
        LogUtil.log("action " + page + " " + action);
    }
}
