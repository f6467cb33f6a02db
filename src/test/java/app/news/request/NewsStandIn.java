package app.news.request;

import android.app.Application;

import c9.PrefStore;

import java.io.File;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceStore;
import standin.HttpStandIn;
import standin.TelegramServer;

/**
 * One news stand-in for all tests of a sandbox: NewsRequest2 reads the news server's address once
 * per process, so every test must find the server where the first one put it.
 */
public final class NewsStandIn {
    private static HttpStandIn http;
    private static String url;

    /** Starts the HTTP stand-in (and the telegram one it names) once; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (http == null) {
            File data = new File("stubs/data");
            http = new HttpStandIn(data, "127.0.0.1:" + new TelegramServer(data).start());
            url = http.start();
        }
        return url;
    }

    public static HttpStandIn server() {
        return http;
    }

    /** The news address in the app's settings, where GetServer's news line puts it. */
    public static void point() throws IOException {
        String ip = start().replace("http://", "").replace("/", "");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.instance.load(app);
        new PrefStore(app).putString("NewsIP", ip);
    }
}
