package app.news.request;

import java.io.File;
import java.io.IOException;

import prefs.PreferenceStore;
import standin.HttpStandIn;

/**
 * One news stand-in for all tests of a sandbox: NewsRequest2 reads the news server's address once
 * per process, so every test must find the server where the first one put it.
 */
public final class NewsStandIn {
    private static String ip;

    public static synchronized void point() throws IOException {
        if (ip == null) {
            ip = new HttpStandIn(new File("stubs/data"), "127.0.0.1:1").start().replace("http://", "").replace("/", "");
        }
        PreferenceStore.instance.ip = ip;
    }
}
