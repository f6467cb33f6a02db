package q9;

import android.os.Bundle;

import com.drateto.variable.object.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import r9.BundleKeys;

/**
 * App-wide state shared between screens: the appPrefs bundle, the pending deep-link fields and
 * the window observers.
 */
public class AppPrefsHolder {
    public static Bundle appPrefs = new Bundle();

    public static String code;
    public static String errorCode;
    public static String groupId;
    public static String eventType;
    public static String gid;
    public static String stkData;
    public static String thirdPartyData;
    public static boolean newGroupList;
    public static boolean newStkDetail;
    public static boolean addCustom;
    public static boolean isLogin;
    public static boolean isLoginSkipped;
    public static int position;

    public static final WindowEvents observers = new WindowEvents();

    public static Bundle getAppPrefs() {
        return appPrefs;
    }

    public static void fromJson(JSONObject json) {
        code = json.optString("code", null);
        errorCode = json.optString("errorCode", null);
        groupId = json.optString("groupId", null);
        eventType = json.optString("eventType", null);
        gid = json.optString("gid", null);
        stkData = json.optString("stkData", null);
        thirdPartyData = json.optString("thirdPartyData", null);
        newGroupList = json.optBoolean("newGroupList");
        newStkDetail = json.optBoolean("newStkDetail");
        addCustom = json.optBoolean("addCustom");
        isLogin = json.optBoolean("isLogin");
        isLoginSkipped = json.optBoolean("isLoginSkipped");
        position = json.optInt("position");
        appPrefs.putBoolean(BundleKeys.NEED_RELOAD, json.optBoolean(BundleKeys.NEED_RELOAD));
    }

    public static JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("errorCode", errorCode);
        json.put("groupId", groupId);
        json.put("eventType", eventType);
        json.put("gid", gid);
        json.put("stkData", stkData);
        json.put("thirdPartyData", thirdPartyData);
        json.put("newGroupList", newGroupList);
        json.put("newStkDetail", newStkDetail);
        json.put("addCustom", addCustom);
        json.put("isLogin", isLogin);
        json.put("isLoginSkipped", isLoginSkipped);
        json.put("position", position);
        // State saved here outlives the process only on disk, so its restore reloads the data.
        json.put(BundleKeys.NEED_RELOAD, true);
        return json;
    }

    /**
     * Observers of window events, kept per observer type. Each is told once per event, in the
     * order they registered.
     */
    public static class WindowEvents {
        private static final EnumMap<EnumSet.ObserverType, List<WindowObserver>> table = new EnumMap<>(EnumSet.ObserverType.class);

        public static synchronized void register(WindowObserver observer, EnumSet.ObserverType type) {
            List<WindowObserver> list = table.get(type);
            if (list == null) {
                list = new ArrayList<>();
                table.put(type, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }

        public static synchronized void unregister(WindowObserver observer, EnumSet.ObserverType type) {
            List<WindowObserver> list = table.get(type);
            if (list != null) {
                list.remove(observer);
            }
        }

        public static void addObserver(WindowObserver observer, EnumSet.ObserverType type) {
            register(observer, type);
        }

        public static void removeObserver(WindowObserver observer, EnumSet.ObserverType type) {
            unregister(observer, type);
        }

        public static synchronized int getCount(EnumSet.ObserverType type) {
            List<WindowObserver> list = table.get(type);
            return list == null ? 0 : list.size();
        }

        public static void dispatch(EnumSet.ObserverType type, Bundle before, Bundle after) {
            List<WindowObserver> list;
            synchronized (WindowEvents.class) {
                List<WindowObserver> registered = table.get(type);
                if (registered == null) {
                    return;
                }
                list = new ArrayList<>(registered);
            }
            for (WindowObserver observer : list) {
                observer.onObserverNotified(type, before, after);
            }
        }

        public static void post(EnumSet.ObserverType type, Bundle before, Bundle after) {
            dispatch(type, before, after);
        }

        public static void notifyObservers(EnumSet.ObserverType type, Bundle before, Bundle after) {
            dispatch(type, before, after);
        }
    }
}
