package r9;

/**
 * Keys of the app's saved-state and shared bundles.
 */
public class BundleKeys {
    public static final String APP_INFO_COMPOSITE = "AppInfoComposite";
    public static final String ITEM_LIST = "ItemList";
    public static final String ITEM_LIST_DATA = "ItemListData";
    public static final String ITEM_STRINGS = "ItemStrings";
    public static final String SLIDE_ITEM = "SlideItem";
    public static final String SLIDE_ITEM_DATA = "SlideItemData";
    public static final String NEED_RELOAD = "NeedReload";
    public static final String PENDING_NOTIFICATION = "PendingNotification";
    public static final String ENABLE_MEMBER_LOGIN = "EnableMemberLogin";
    public static final String ORIENTATION_MODE = "OrientationMode";
    public static final String STK_ITEM = "stkItem";
    public static final String STOCK_ITEM = STK_ITEM;
    public static final String ITEM_SET = "ItemSet";
    public static final String STOCK_LIST = ITEM_SET;
    public static final String ITEM_POSITION = "ItemPosition";
    public static final String STOCK_INDEX = ITEM_POSITION;
    public static final String ITEM_TABLE = "ItemTable";
    public static final String WINDOW_STATUS = "WindowStatus";
}
