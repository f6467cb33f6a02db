package crash;

/**
 * Errors to keep for the crash report.
 */
public class ErrorLogger {
    public static void log(String message) {
        CrashReporter.log(null, message);
    }

    public static void log(Exception e, String message) {
        CrashReporter.log(e, message);
    }

    public static void record(Exception e, String message) {
        CrashReporter.log(e, message);
    }
}
