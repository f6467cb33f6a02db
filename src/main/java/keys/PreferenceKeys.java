package keys;

/**
 * Keys of the stock detail pages' shared bundles. Names that stand for the same entry share one
 * value.
 */
public class PreferenceKeys {
    public static final String STK_ITEM = "stkItem";
    public static final String STOCK_ITEM = STK_ITEM;
    public static final String ITEM_KEY = STK_ITEM;
    public static final String STK_ITEM_LIST = "ItemSet";
    public static final String ITEM_SET_KEY = STK_ITEM_LIST;
    public static final String STK_INDEX = "ItemPosition";
    public static final String POSITION_KEY = STK_INDEX;
    public static final String ITEM_TABLE_KEY = "ItemTable";
    public static final String STATUS = "STATUS";
    public static final String WINDOW_STATUS = "WindowStatus";
    public static final String WINDOW_STATE = WINDOW_STATUS;
    public static final String WINDOW_STATUS_KEY = WINDOW_STATUS;
    public static final String SCROLL_Y = "ScrollY";
    public static final String STOCK_DETAIL_FRAME_KEY = "StockDetailFrame";
}
