package crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Collects errors and crashes. Logged errors wait in memory until saveReport writes them to the
 * report file under the app's files dir; a crash is written there at once. sendReport hands the
 * saved reports to Android's log and clears the file.
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final String FILE_NAME = "crash_report.txt";
    private static final List<String> pending = new ArrayList<>();

    public static void init(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                log(e, "Crash in " + thread.getName());
                saveReport(app);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public static void log(Throwable e, String message) {
        StringWriter text = new StringWriter();
        text.append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date()))
                .append(' ').append(String.valueOf(message)).append('\n');
        if (e != null) {
            e.printStackTrace(new PrintWriter(text));
        }
        Log.e(TAG, text.toString());
        synchronized (pending) {
            pending.add(text.toString());
        }
    }

    public static void saveReport(Context context) {
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            try (FileWriter out = new FileWriter(new File(context.getFilesDir(), FILE_NAME), true)) {
                for (String entry : pending) {
                    out.write(entry);
                }
                pending.clear();
            } catch (IOException e) {
                Log.e(TAG, "saveReport", e);
            }
        }
    }

    /** The saved reports, "" when there are none. */
    private static String readReport(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void sendReport(Context context) {
        String report = readReport(context);
        if (report.length() > 0) {
            Log.e(TAG, "Report:\n" + report);
            new File(context.getFilesDir(), FILE_NAME).delete();
        }
    }
}
