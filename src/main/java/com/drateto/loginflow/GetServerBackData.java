package com.drateto.loginflow;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import com.drateto.variable.object.AppConfig;

import prefs.PreferenceStore;
import trade.SessionManager;

/**
 * A GetServer reply: UTF-8 lines "key=address[,address…]", an address being host:port, and one
 * line "ClientIP=ip". Each server's list goes into the session's server-IP table; the news server's
 * (key "news", HTTP) is stored as the news address, the sub-brokerage API's base URLs (key "qac",
 * HTTP, each ending in "/") as the sub-brokerage hosts.
 */
public class GetServerBackData {
    public Hashtable<String, ArrayList<String>> serverIP = new Hashtable<>();
    public String clientIP;

    public boolean parseData(FlowSettings settings, byte[] data) {
        if (data == null) {
            return false;
        }
        return parseResponse(settings, new String(data, StandardCharsets.UTF_8));
    }

    public boolean parseResponse(FlowSettings settings, String response) {
        if (response == null) {
            return false;
        }
        for (String line : response.split("\r?\n")) {
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if (key.equals("ClientIP")) {
                clientIP = value;
            } else if (key.equals("qac")) {
                AppConfig.qac = value;
                PreferenceStore.instance.setQac(value);
            } else if (key.equals("news")) {
                PreferenceStore.instance.setIp(value.split(",")[0]);
            } else if (value.length() > 0) {
                serverIP.put(key, new ArrayList<>(Arrays.asList(value.split(","))));
            }
        }
        if (serverIP.isEmpty()) {
            return false;
        }
        SessionManager sessionManager = SessionManager.getInstance();
        for (String key : serverIP.keySet()) {
            sessionManager.putServerIps(key, serverIP.get(key));
        }
        return true;
    }
}
