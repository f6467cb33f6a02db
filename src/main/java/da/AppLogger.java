package da;

/**
 * The app's log under the name some callers import; the same statics as trade.AppLogger.
 */
public class AppLogger extends trade.AppLogger {
}
