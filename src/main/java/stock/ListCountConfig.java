package stock;

/**
 * The number of custom groups and of securities lists a user starts with; the config's
 * CUSTOM_LIST_COUNT and SECURITIES_CUSTOM_LIST_COUNT set them at login.
 */
public class ListCountConfig {
    public static int customListCount = 5;
    public static int securitiesListCount = 5;
}
