package setting;

/**
 * A page that takes the active-report settings of the trade server.
 */
public interface ActiveBackSettingPage {
}
