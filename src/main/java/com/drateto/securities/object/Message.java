package com.drateto.securities.object;

import android.util.Log;

import java.util.Hashtable;

/**
 * The app's message texts by key.
 */
public class Message {

    private static Message instance;

    private final Hashtable<String, String> texts = new Hashtable<>();

    public static synchronized Message getInstance() {
        if (instance == null) {
            instance = new Message();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void reset() {
        texts.clear();
    }

    public void setMessage(String key, String msg) {
        texts.put(key, msg);
    }

    public boolean hasMessage(String key) {
        return texts.containsKey(key);
    }

    public String getText(String key) {
        return getText(key, "");
    }

    public String getText(String key, String defaultText) {
        String text = texts.get(key);
        return text != null ? text : defaultText;
    }

    public String getMessage(String key, String defaultText) {
        return getText(key, defaultText);
    }

    /**
     * The text of key, or title and msg joined by a line break when there is none.
     */
    public String getMessage(String key, String title, String msg) {
        return getText(key, title + "\n" + msg);
    }

    public void display(String msg) {
        Log.i("Message", msg);
    }
}
