package com.drateto.securities.object;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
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

    /**
     * Adds the texts of a properties file the trade server sent (in the files directory of the
     * activity ACCInfo holds). A missing file adds nothing.
     */
    public void load(String fileName) {
        Context context = ACCInfo.getInstance().getActivity();
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return;
        }
        java.util.Properties properties = new java.util.Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        for (String key : properties.stringPropertyNames()) {
            texts.put(key, properties.getProperty(key));
        }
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

    /** The text the trade server sent, else the app's own (messages.properties), else defaultText. */
    public String getText(String key, String defaultText) {
        String text = texts.get(key);
        if (text == null) {
            text = com.drateto.variable.utility.ConfigLoader.getMessages(ACCInfo.getInstance().getActivity()).getProperty(key);
        }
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
