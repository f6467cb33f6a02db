/*
 * Static slots for the installed bridge implementations; each stays null until assigned.
 */
package app.bridge;

public class Registry {
    public static PreferenceStore preferenceStore;
    public static StockActionHandler stockActionHandler;
    public static AppHost appHost;
    public static ModuleCallbacks moduleCallbacks;
    public static FragmentPlugin fragmentPlugin;
    public static ConfigProvider configProvider;
}
