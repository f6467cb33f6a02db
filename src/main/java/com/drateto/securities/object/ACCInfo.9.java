package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;
import com.drateto.securities.utility.TickInfoUtil;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * 個人資訊物件
 * <p>
 * 交易密碼大小寫控制<br>
 * 密碼長度控制<br>
 * 基本資料是否顯示<br>
 */
public class ACCInfo implements Serializable, Parcelable {
    /**
     * Static, so restoring any instance from a parcel replaces this value for every instance in
     * the process.
     */
    public static String ctyMainUrl;
    /**
     * These tables are static and shared by all instances. The parcel constructor assigns a new
     * table rather than merging into the old one. Code that kept a reference to the earlier table
     * still sees the old entries.
     */
    public static Hashtable<String, String> accountNameMap = new Hashtable<String, String>();
    public static Hashtable<String, String> accountBranchMap = new Hashtable<String, String>();
    public static Hashtable<String, String> accountsSaveSelect = new Hashtable<String, String>();
    /**
     * Unlike the other tables, this one maps to Integer values, so its parcel read passes
     * Integer.class as the value type.
     */
    public static Hashtable<String, Integer> accountsSaveSelectOld = new Hashtable<String, Integer>();
    /**
     * The initial values below hold only for instances built without a parcel. The parcel
     * constructor overwrites every field it reads, even ones it reads as null or false.
     */
    private boolean NeedChackCA = true;
    private boolean PassMothed = true;
    private boolean enforceLoginType = false;
    private boolean menuBackButton = false;
    private int loginMode = -1;
    private boolean autoGetCA = false;
    private boolean canGetCA = true;
    private boolean TWCA = false;
    private boolean intoInputOrderMode = false;
    private boolean multiAccountManage = false;
    private boolean orderTurnStatus = true;
    private boolean dealTurnStatus = true;
    private boolean openGetCA = false;
    private String VAR = "";
    private String VARCOMM = "";
    private String HTML = "";
    private String BSMODE = "0";
    private boolean SMFLAG = false;
    private boolean ACTIVE = true;
    private boolean OVERDAY = false;
    private boolean ShowBranchName = false;
    private boolean ShowAccName = false;
    private boolean CostPrice = false;
    private boolean MULTI_SECURITIES = false;
    private boolean securitySingle = true;
    private int LASTMYVIEW = 0;
    private String W9904 = "N";
    private String W9905 = "N";
    private boolean EMORDER_ESTIMATE = false;
    private boolean EMSTATE = false;
    private boolean SEC_OPTION = false;
    private boolean FO_STOP = false;
    /**
     * Default of 7 applies until a restore or a setter replaces it. After a restore it is whatever
     * int sat at its slot in the parcel.
     */
    private int securitiesAccountLength = 7;
    private boolean HIDEID = false;
    /**
     * Public and mutable, and also restored from the parcel. A direct assignment elsewhere is lost
     * on the next restore.
     */
    public int HIDEID_COUNT = 4;
    public boolean HIDEID_REMOVE_ALL = false;
    private boolean HIDE_PERSONAL_ID = false;
    private boolean PW_KEY_LIMIT = true;
    private boolean PW_LIMIT = false;
    private int PW_LIMIT_MIN = 6;
    private int PW_LIMIT_MAX = 10;
    private boolean PW_KEY_UNLIMIT_OLD = false;
    private boolean PW_RULE_BTN_GONE = false;
    private boolean CA_PW_LIMIT = false;
    private int CA_PW_LIMIT_MIN = 6;
    private int CA_PW_LIMIT_MAX = 10;
    private int CA_PW_INPUT_TYPE = 0;
    private boolean isMenuSecFun = false;
    private String inputUserID = "";
    private boolean isTendyInfo = false;
    private boolean isCAEX = false;
    private boolean isNEWCG = false;
    private boolean multiAccountManage_CAP = false;
    private boolean isAccountManage = true;
    private boolean TWGETCA = true;
    private String CATYPE = "F";
    private boolean isOPENCA = false;
    private String MC_Defalut = "01";
    private String FTIME = "";
    private boolean CAPW = true;
    public int AC_Mode = 2;
    private boolean PWDMD5 = false;
    private boolean FO_POPULAR = false;
    private String ORDER_STYLE = "";
    private String RE_QUERY_FUNC = "";
    private boolean FO_ORDER_TOUCH = false;
    private boolean Login_7005 = false;
    public int Login_7005_Mode = 0;
    private boolean EO_PUSH = false;
    private boolean CustomList_Show = false;
    private boolean Option_Short = false;
    private boolean PNUM = false;
    private boolean SIGNSPACE = true;
    /**
     * Starts as null rather than "", and readString can restore null too. Callers must handle null
     * here, unlike the empty-string defaults above.
     */
    private String keyInBID = null;
    private String keyInAC = null;
    private boolean TWCA_GENKEY = false;
    private boolean TWCA_REG = false;
    private boolean TWCA_SINGLE = false;
    private boolean SIGNFLAG = false;
    private boolean MAM_SINGLE = false;
    private boolean ESUN_MAM = false;
    private boolean SAVEPW = false;
    private boolean KEEP_ORDER = true;
    private boolean CA_ACTIVE_MSG = true;
    /**
     * These arrays start as null. createStringArray also returns null when a null array was
     * written, so a restored instance can still hold null here.
     */
    private String[] VOICE_ORDER_NAME = null;
    private String[] VOICE_ORDER_TEL = null;
    private String[] LOGIN_OPTION_DATA = null;
    private String SERVICE_SETUP_TEL = "";
    private String URL_ORDER_TYPE = "";
    private String ORDER_SETUP_STATUS = "";
    private String ORDER_SETUP_MODE = "0";
    private boolean ORDER_SETUP_FLAG = false;
    private String APSOURCE = "";
    private String APID = "";
    private String APACCOUNT = "";
    private boolean AC_SEQUENCE = false;
    private boolean ACTIVE_MSG_ORDER = true;
    private boolean ACTIVE_MSG_DEAL = true;
    private boolean WLS_INFO = false;
    private boolean SO_ORDER_FIVE_BS = false;
    private boolean FO_ORDER_FIVE_BS = false;
    private int CA_KEY_SIZE = 1024;
    private boolean LOGIN_CHECKCA = true;
    private boolean Account_TradeMenu = true;
    private boolean Future_Short = true;
    private boolean TWCA_SN_TRANS = false;
    private boolean TWCA_GENKEY_LOGINPW = false;
    private boolean TWCA_GENKEY_LOGINPW_BIRTHDAY = false;
    public String productName = "";

    // Restores the fields in the order in which they were written to the parcel.
    private ACCInfo(Parcel in) {
        // Runs the no-argument constructor first. Anything it sets up that the parcel does not
        // carry keeps that setup, and everything read below overwrites it.
        this();
        // Every read below must match the writer's order and type exactly. Parcel has no field
        // names, so one read added, removed or moved shifts every later field onto the wrong data.
        TPProdID = in.readString();
        TPUniqueID = in.readString();
        simpleSN = in.readString();
        TPUniqueAccount = in.readString();
        // This assigns the static tables from inside an instance constructor. Unparceling one
        // ACCInfo replaces the account name and branch tables for all of them.
        accountNameMap = log.ParcelHelper.readHashtable(in, String.class, String.class);
        accountBranchMap = log.ParcelHelper.readHashtable(in, String.class, String.class);
        // readValue returns an Object that is cast to Boolean and then unboxed into a primitive.
        // If the slot holds a null value, unboxing throws NullPointerException.
        // boolean.class.getClassLoader() is null for a primitive type, so Parcel falls back to its
        // default loader, which is enough for Boolean.
        NeedChackCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        PassMothed = (Boolean) in.readValue(boolean.class.getClassLoader());
        enforceLoginType = (Boolean) in.readValue(boolean.class.getClassLoader());
        menuBackButton = (Boolean) in.readValue(boolean.class.getClassLoader());
        // Int fields are read raw with readInt, while the flags go through readValue, which first
        // consumes a type tag. Each read must use the same method as the matching write, or the
        // tag and value bytes are taken for the wrong field.
        loginType = in.readInt();
        loginMode = in.readInt();
        autoGetCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        canGetCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        // Read through log.ParcelHelper, so the layout of this map in the parcel is whatever that
        // helper expects.
        branch = log.ParcelHelper.readMap(in, String.class, String.class);
        directoryName = in.readString();
        TWCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        intoInputOrderMode = (Boolean) in.readValue(boolean.class.getClassLoader());
        multiAccountManage = (Boolean) in.readValue(boolean.class.getClassLoader());
        orderTurnStatus = (Boolean) in.readValue(boolean.class.getClassLoader());
        orderVideo = (Boolean) in.readValue(boolean.class.getClassLoader());
        orderVibrate = (Boolean) in.readValue(boolean.class.getClassLoader());
        dealTurnStatus = (Boolean) in.readValue(boolean.class.getClassLoader());
        dealVideo = (Boolean) in.readValue(boolean.class.getClassLoader());
        dealVibrate = (Boolean) in.readValue(boolean.class.getClassLoader());
        openGetCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        openStockInfo = (Boolean) in.readValue(boolean.class.getClassLoader());
        isTPHttpsProtocol = (Boolean) in.readValue(boolean.class.getClassLoader());
        // Can come back as null, like every createStringArray read here.
        checkTelegram = in.createStringArray();
        // Read as a length-prefixed long array, followed by a single raw long for
        // checkTelegramTime. The two must stay in this order.
        beforeSendTime = in.createLongArray();
        checkTelegramTime = in.readLong();
        relogin = (Boolean) in.readValue(boolean.class.getClassLoader());
        subscribeAccount = in.readString();
        VAR = in.readString();
        VARCOMM = in.readString();
        HTML = in.readString();
        BSMODE = in.readString();
        SMFLAG = (Boolean) in.readValue(boolean.class.getClassLoader());
        ACTIVE = (Boolean) in.readValue(boolean.class.getClassLoader());
        OVERDAY = (Boolean) in.readValue(boolean.class.getClassLoader());
        ShowBranchName = (Boolean) in.readValue(boolean.class.getClassLoader());
        ShowAccName = (Boolean) in.readValue(boolean.class.getClassLoader());
        CostPrice = (Boolean) in.readValue(boolean.class.getClassLoader());
        filename = in.readString();
        headername = in.readString();
        securitiesName = in.readString();
        MULTI_SECURITIES = (Boolean) in.readValue(boolean.class.getClassLoader());
        securitySingle = (Boolean) in.readValue(boolean.class.getClassLoader());
        LASTMYVIEW = in.readInt();
        W9904 = in.readString();
        W9905 = in.readString();
        clientIP = in.readString();
        EMSTATE = (Boolean) in.readValue(boolean.class.getClassLoader());
        EMORDER_ESTIMATE = (Boolean) in.readValue(boolean.class.getClassLoader());
        SEC_OPTION = (Boolean) in.readValue(boolean.class.getClassLoader());
        FO_STOP = (Boolean) in.readValue(boolean.class.getClassLoader());
        securitiesAccountLength = in.readInt();
        HIDEID = (Boolean) in.readValue(boolean.class.getClassLoader());
        HIDEID_COUNT = in.readInt();
        HIDEID_REMOVE_ALL = (Boolean) in.readValue(boolean.class.getClassLoader());
        HIDE_PERSONAL_ID = (Boolean) in.readValue(boolean.class.getClassLoader());
        PW_KEY_LIMIT = (Boolean) in.readValue(boolean.class.getClassLoader());
        PW_LIMIT = (Boolean) in.readValue(boolean.class.getClassLoader());
        PW_LIMIT_MIN = in.readInt();
        PW_LIMIT_MAX = in.readInt();
        PW_KEY_UNLIMIT_OLD = (Boolean) in.readValue(boolean.class.getClassLoader());
        PW_RULE_BTN_GONE = (Boolean) in.readValue(boolean.class.getClassLoader());
        CA_PW_LIMIT = (Boolean) in.readValue(boolean.class.getClassLoader());
        CA_PW_LIMIT_MIN = in.readInt();
        CA_PW_LIMIT_MAX = in.readInt();
        CA_PW_INPUT_TYPE = in.readInt();
        secFunCode = in.createStringArray();
        secHeaderName = in.readString();
        isMenuSecFun = (Boolean) in.readValue(boolean.class.getClassLoader());
        inputUserID = in.readString();
        isTendyInfo = (Boolean) in.readValue(boolean.class.getClassLoader());
        isCAEX = (Boolean) in.readValue(boolean.class.getClassLoader());
        isNEWCG = (Boolean) in.readValue(boolean.class.getClassLoader());
        multiAccountManage_CAP = (Boolean) in.readValue(boolean.class.getClassLoader());
        isAccountManage = (Boolean) in.readValue(boolean.class.getClassLoader());
        TWGETCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        CATYPE = in.readString();
        isOPENCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        MC_Defalut = in.readString();
        FTIME = in.readString();
        CAPW = (Boolean) in.readValue(boolean.class.getClassLoader());
        AC_Mode = in.readInt();
        PWDMD5 = (Boolean) in.readValue(boolean.class.getClassLoader());
        FO_POPULAR = (Boolean) in.readValue(boolean.class.getClassLoader());
        ORDER_STYLE = in.readString();
        RE_QUERY_FUNC = in.readString();
        FO_ORDER_TOUCH = (Boolean) in.readValue(boolean.class.getClassLoader());
        Login_7005 = (Boolean) in.readValue(boolean.class.getClassLoader());
        Login_7005_Mode = in.readInt();
        EO_PUSH = (Boolean) in.readValue(boolean.class.getClassLoader());
        CustomList_Show = (Boolean) in.readValue(boolean.class.getClassLoader());
        Option_Short = (Boolean) in.readValue(boolean.class.getClassLoader());
        PNUM = (Boolean) in.readValue(boolean.class.getClassLoader());
        SIGNSPACE = (Boolean) in.readValue(boolean.class.getClassLoader());
        keyInBID = in.readString();
        keyInAC = in.readString();
        TWCA_GENKEY = (Boolean) in.readValue(boolean.class.getClassLoader());
        TWCA_REG = (Boolean) in.readValue(boolean.class.getClassLoader());
        TWCA_SINGLE = (Boolean) in.readValue(boolean.class.getClassLoader());
        SIGNFLAG = (Boolean) in.readValue(boolean.class.getClassLoader());
        MAM_SINGLE = (Boolean) in.readValue(boolean.class.getClassLoader());
        ESUN_MAM = (Boolean) in.readValue(boolean.class.getClassLoader());
        ORDER_SETUP_ENABLE = in.createStringArray();
        ORDER_SETUP_PARAM = in.createStringArray();
        immutable_ORDER_SETUP_PARAM = in.createStringArray();
        MARGIN_TYPE_ENABLE = in.createStringArray();
        MARGIN_TYPE_PARAM = in.createStringArray();
        SAVEPW = (Boolean) in.readValue(boolean.class.getClassLoader());
        KEEP_ORDER = (Boolean) in.readValue(boolean.class.getClassLoader());
        CA_ACTIVE_MSG = (Boolean) in.readValue(boolean.class.getClassLoader());
        VOICE_ORDER_NAME = in.createStringArray();
        VOICE_ORDER_TEL = in.createStringArray();
        LOGIN_OPTION_DATA = in.createStringArray();
        SERVICE_SETUP_TEL = in.readString();
        URL_ORDER_TYPE = in.readString();
        URL_ORDER_DATA = in.createStringArray();
        ORDER_SETUP_STATUS = in.readString();
        ORDER_SETUP_MODE = in.readString();
        ORDER_SETUP_FLAG = (Boolean) in.readValue(boolean.class.getClassLoader());
        HIDE_ACC_QUERY = in.createStringArray();
        ACCOUNT_AUTO_REQUERY = in.createStringArray();
        // These two reads also replace static tables, so restoring an instance resets the saved
        // account selections process-wide.
        accountsSaveSelect = log.ParcelHelper.readHashtable(in, String.class, String.class);
        // The value class is Integer here to match the Integer-valued table. Passing String.class
        // like the neighbouring reads would not match its value type.
        accountsSaveSelectOld = log.ParcelHelper.readHashtable(in, String.class, Integer.class);
        APSOURCE = in.readString();
        APID = in.readString();
        APACCOUNT = in.readString();
        TEMPDATA = in.createStringArray();
        AC_SEQUENCE = (Boolean) in.readValue(boolean.class.getClassLoader());
        ACTIVE_MSG_ORDER = (Boolean) in.readValue(boolean.class.getClassLoader());
        ACTIVE_MSG_DEAL = (Boolean) in.readValue(boolean.class.getClassLoader());
        WLS_INFO = (Boolean) in.readValue(boolean.class.getClassLoader());
        SO_ORDER_FIVE_BS = (Boolean) in.readValue(boolean.class.getClassLoader());
        FO_ORDER_FIVE_BS = (Boolean) in.readValue(boolean.class.getClassLoader());
        CA_KEY_SIZE = in.readInt();
        LOGIN_CHECKCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        Account_TradeMenu = (Boolean) in.readValue(boolean.class.getClassLoader());
        Future_Short = (Boolean) in.readValue(boolean.class.getClassLoader());
        TWCA_SN_TRANS = (Boolean) in.readValue(boolean.class.getClassLoader());
        TWCA_GENKEY_LOGINPW = (Boolean) in.readValue(boolean.class.getClassLoader());
        NEARBASE_URL = in.readString();
        NEW_TECH_DIAGRAM = (Boolean) in.readValue(boolean.class.getClassLoader());
        ACC_QUERY_SAVE = in.createStringArray();
        STOCK_HIDE_INPUT = (Boolean) in.readValue(boolean.class.getClassLoader());
        ORDER_STOP_MARKETTYPE = in.createStringArray();
        PW_RULE = in.readString();
        CA_BIRTHDAY = (Boolean) in.readValue(boolean.class.getClassLoader());
        CA_GENKEY_INPUT_MODE = in.readInt();
        isEOUseTPWD = (Boolean) in.readValue(boolean.class.getClassLoader());
        BTN_CADEL_STATE = (Boolean) in.readValue(boolean.class.getClassLoader());
        BTN_CAUPLOAD_STATE = (Boolean) in.readValue(boolean.class.getClassLoader());
        BTN_CADOWNLOAD_STATE = (Boolean) in.readValue(boolean.class.getClassLoader());
        LOGIN_TRY_URL = in.readString();
        HNS_FC_URL = in.readString();
        HNS_ECounter_URL = in.readString();
        FSCA_GENKEY_MODE = in.readInt();
        FSCA_GENKEY_HASH = in.readInt();
        LOGIN_TRY_SHOW = (Boolean) in.readValue(boolean.class.getClassLoader());
        isOldCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        isShowDayTradeMsg = (Boolean) in.readValue(boolean.class.getClassLoader());
        isShowMsgBySymbol = (Boolean) in.readValue(boolean.class.getClassLoader());
        ShowDayTradeInConfirm = (Boolean) in.readValue(boolean.class.getClassLoader());
        DayTradeMsgInConfirm = in.readString();
        Use_New_FSCA_DB = (Boolean) in.readValue(boolean.class.getClassLoader());
        PRSInfo = (Boolean) in.readValue(boolean.class.getClassLoader());
        isFIRST_SELL = (Boolean) in.readValue(boolean.class.getClassLoader());
        isFORCE_FIRST_SELL_FLAG = (Boolean) in.readValue(boolean.class.getClassLoader());
        DayTradeFirstSellPic = in.readString();
        DayTradePic = in.readString();
        DAY_TRADE_ANOTHER_TEXT = (Boolean) in.readValue(boolean.class.getClassLoader());
        SHOW_FIRST_SELL_ALERT = (Boolean) in.readValue(boolean.class.getClassLoader());
        loginOpenAPP = (Boolean) in.readValue(boolean.class.getClassLoader());
        isNEWCGNoGK = (Boolean) in.readValue(boolean.class.getClassLoader());
        isTW_GENKEY_ACCOUNT_HIDE = (Boolean) in.readValue(boolean.class.getClassLoader());
        isGO_SAVE_TEMP = (Boolean) in.readValue(boolean.class.getClassLoader());
        MULTI_ACCOUNTS_MAX = in.readInt();
        DELETE_OVER_MAX_ACCOUNTS = (Boolean) in.readValue(boolean.class.getClassLoader());
        // A list, not a map. It is read through a different helper method than the surrounding
        // table reads.
        securitiesBranchCity = log.ParcelHelper.readList(in);
        securitiesBranchInfo = log.ParcelHelper.readMap(in, String.class, String.class);
        isCHTCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        isCHTCANOGK = (Boolean) in.readValue(boolean.class.getClassLoader());
        checkOverseasConnectionWithAccount = (Boolean) in.readValue(boolean.class.getClassLoader());
        hasOverseasAccounts = (Boolean) in.readValue(boolean.class.getClassLoader());
        overseasFuturesName = in.readString();
        accountOsfTabName = in.readString();
        singleBID = in.readString();
        singleAC = in.readString();
        phoneIP = in.readString();
        isV3Map = (Boolean) in.readValue(boolean.class.getClassLoader());
        subscription_caaply = (Boolean) in.readValue(boolean.class.getClassLoader());
        isGenkeyMode = (Boolean) in.readValue(boolean.class.getClassLoader());
        isTrimZero = (Boolean) in.readValue(boolean.class.getClassLoader());
        isPwShow = (Boolean) in.readValue(boolean.class.getClassLoader());
        isOrderPwShow = (Boolean) in.readValue(boolean.class.getClassLoader());
        isORDER_PASSWORD_STATUS_CHANGE = (Boolean) in.readValue(boolean.class.getClassLoader());
        isROC_CA_BIRTHDAY = (Boolean) in.readValue(boolean.class.getClassLoader());
        isFSCAState = (Boolean) in.readValue(boolean.class.getClassLoader());
        isLongTouchShowPw = (Boolean) in.readValue(boolean.class.getClassLoader());
        // HIDE_PERSONAL_ID was already read earlier. The value at this slot replaces that one. The
        // read must stay, because its slot still comes next in the stream.
        HIDE_PERSONAL_ID = (Boolean) in.readValue(boolean.class.getClassLoader());
        use7003Name = (Boolean) in.readValue(boolean.class.getClassLoader());
        isEstimateCost = (Boolean) in.readValue(boolean.class.getClassLoader());
        // readDouble consumes 8 bytes, unlike the surrounding 4-byte int reads. Swapping it for
        // readInt would shift everything after it.
        charge = in.readDouble();
        MinCharge = in.readInt();
        // Int array, length-prefixed, may be null.
        estimateSetting = in.createIntArray();
        forceCleanGOFault = (Boolean) in.readValue(boolean.class.getClassLoader());
        getNewsCount = in.readInt();
        isCGIgnoreBase64 = (Boolean) in.readValue(boolean.class.getClassLoader());
        productName = in.readString();
        CSKEY = in.readString();
        showPersonalInfo = (Boolean) in.readValue(boolean.class.getClassLoader());
        hideUnusePersonalList = (Boolean) in.readValue(boolean.class.getClassLoader());
        isUpdateGenkeyBirthday = (Boolean) in.readValue(boolean.class.getClassLoader());
        isFirst_ETF_limit = (Boolean) in.readValue(boolean.class.getClassLoader());
        isMessageAddAccount = (Boolean) in.readValue(boolean.class.getClassLoader());
        isTrail = (Boolean) in.readValue(boolean.class.getClassLoader());
        isXOREncrypt = (Boolean) in.readValue(boolean.class.getClassLoader());
        isActiveBackNew = (Boolean) in.readValue(boolean.class.getClassLoader());
        isVoteDebug = (Boolean) in.readValue(boolean.class.getClassLoader());
        isVoteWeb = (Boolean) in.readValue(boolean.class.getClassLoader());
        isMergeOverseasFutureAndOptionList = (Boolean) in.readValue(boolean.class.getClassLoader());
        preventFastClickInterval = in.readInt();
        notTradedClickItemName = in.readInt();
        isShowCustomList = (Boolean) in.readValue(boolean.class.getClassLoader());
        dateShowMode = in.readInt();
        isShowSOTradeLoanInfo = (Boolean) in.readValue(boolean.class.getClassLoader());
        FSCA_UPLOAD_PassLengthLimit = in.readInt();
        isAccountsToPersonalInfo = (Boolean) in.readValue(boolean.class.getClassLoader());
        FINGER_TOUCH = (Boolean) in.readValue(boolean.class.getClassLoader());
        ORDER_VOICE = (Boolean) in.readValue(boolean.class.getClassLoader());
        MOVE_OLD_CATALBE_TO_NEW_CATABLE = (Boolean) in.readValue(boolean.class.getClassLoader());
        STOCK_ORDER_BUTTONS = (Boolean) in.readValue(boolean.class.getClassLoader());
        LOGIN_COMBINE_ACCOUNT_ID = (Boolean) in.readValue(boolean.class.getClassLoader());
        // From here on, several Hashtable fields are restored through the same helper with String
        // keys and values.
        MapAuctionCode = log.ParcelHelper.readHashtable(in, String.class, String.class);
        areaList = log.ParcelHelper.readHashtable(in, String.class, String.class);
        ACCOUNTS_SAVED_DATE = log.ParcelHelper.readHashtable(in, String.class, String.class);
        isAccountSaveDatePeriod = (Boolean) in.readValue(boolean.class.getClassLoader());
        LOGIN_PW_LIMIT = (Boolean) in.readValue(boolean.class.getClassLoader());
        LOGIN_PW_LIMIT_MIN = in.readInt();
        LOGIN_PW_LIMIT_MAX = in.readInt();
        isW7006 = (Boolean) in.readValue(boolean.class.getClassLoader());
        FUNTINVEST_ENABLE = (Boolean) in.readValue(boolean.class.getClassLoader());
        isPayExplain = (Boolean) in.readValue(boolean.class.getClassLoader());
        isUSE_W9907_SYNC = (Boolean) in.readValue(boolean.class.getClassLoader());
        isUSE_W9907_AUTOSYNC = (Boolean) in.readValue(boolean.class.getClassLoader());
        is_ETF_Goup = (Boolean) in.readValue(boolean.class.getClassLoader());
        SCREEN_ON = (Boolean) in.readValue(boolean.class.getClassLoader());
        isShowMPMsg = (Boolean) in.readValue(boolean.class.getClassLoader());
        isOnlyShowPersonalInfo = (Boolean) in.readValue(boolean.class.getClassLoader());
        CTY_ELECBILL_URL = in.readString();
        isCTY_Token = (Boolean) in.readValue(boolean.class.getClassLoader());
        CTYTokenUrl = in.readString();
        TWCA_GENKEY_LOGINPW_BIRTHDAY = (Boolean) in.readValue(boolean.class.getClassLoader());
        CTY_SignOnlineUrl = in.readString();
        CTY_EditProfileUrl = in.readString();
        CTY_OrderServiceUrl = in.readString();
        // ctyMainUrl is static, so this read changes it for every instance, not just the one being
        // built.
        ctyMainUrl = in.readString();
        WearCustomListMode = in.readInt();
        ESUN_forgetMPUrl = in.readString();
        ESUN_NewsUrl = in.readString();
        isFIRST_BUY = (Boolean) in.readValue(boolean.class.getClassLoader());
        SHOW_FIRST_BUY_ALERT = (Boolean) in.readValue(boolean.class.getClassLoader());
        ACTIVE_POP_MSG = (Boolean) in.readValue(boolean.class.getClassLoader());
        ACTIVE_POP_MSG_DURATION = in.readInt();
        IS_SHOW_ALERT_ROOT_MSG = (Boolean) in.readValue(boolean.class.getClassLoader());
        DEFAULT_AUTO_LOGOUT_INDEX = in.readInt();
        autoLogoutItem = in.createStringArray();
        autoLogoutTime = in.createLongArray();
        hasSellStockForRepayment = (Boolean) in.readValue(boolean.class.getClassLoader());
        urlcallappCode = in.readString();
        urlcallappPARAM = in.readString();
        isCloundnotdownAfterEditorAdd = (Boolean) in.readValue(boolean.class.getClassLoader());
        isFromEditorAdd = (Boolean) in.readValue(boolean.class.getClassLoader());
        use7005Name = (Boolean) in.readValue(boolean.class.getClassLoader());
        SALE_TEL_ORDER = (Boolean) in.readValue(boolean.class.getClassLoader());
        FBS_robot_url = in.readString();
        CHKCODE = in.readString();
        ServerCHKCODE = in.readString();
        MatchWithCHKCODE = (Boolean) in.readValue(boolean.class.getClassLoader());
        disableTelOrder = (Boolean) in.readValue(boolean.class.getClassLoader());
        intoBGTime = in.readLong();
        intoBG = (Boolean) in.readValue(boolean.class.getClassLoader());
        show_withdraw_MSG = (Boolean) in.readValue(boolean.class.getClassLoader());
        CaTypeForOrder = in.readString();
        mainIDWebChannel = in.createStringArray();
        // The nested Parcelable is read with TickInfoUtil's class loader so its class can be
        // found. Its contents go to TickInfoUtil.restore rather than into a field of this object.
        // It still sits at a fixed position in the stream.
        TickInfoUtil.restore(in.readParcelable(TickInfoUtil.class.getClassLoader()));
        checkSubBrokerageAccount = (Boolean) in.readValue(boolean.class.getClassLoader());
        needShowPriceText = (Boolean) in.readValue(boolean.class.getClassLoader());
        needShowAlertText = (Boolean) in.readValue(boolean.class.getClassLoader());
        isNewActiveMessage = (Boolean) in.readValue(boolean.class.getClassLoader());
        forwardFuncId = in.readString();
        isUseCustomFonts = (Boolean) in.readValue(boolean.class.getClassLoader());
        FOIDTRAN = log.ParcelHelper.readHashtable(in, String.class, String.class);
        FO_ORDER_TOUCH_FUTURES = (Boolean) in.readValue(boolean.class.getClassLoader());
        FO_ORDER_TOUCH_OPTION = (Boolean) in.readValue(boolean.class.getClassLoader());
        STOCK_FO_FUTURE_ORDER_BUTTONS = (Boolean) in.readValue(boolean.class.getClassLoader());
        STOCK_FO_OPTION_ORDER_BUTTONS = (Boolean) in.readValue(boolean.class.getClassLoader());
        STOCK_EO_ORDER_BUTTONS = (Boolean) in.readValue(boolean.class.getClassLoader());
        hideBirthday = (Boolean) in.readValue(boolean.class.getClassLoader());
        showConfirmViewSwitch = (Boolean) in.readValue(boolean.class.getClassLoader());
        openStockMatching = (Boolean) in.readValue(boolean.class.getClassLoader());
        isUsingAccountsV2 = (Boolean) in.readValue(boolean.class.getClassLoader());
        HALF_TRANSPARENT_TIME = in.readInt();
        HALF_TRANSPARENT_TIME_DEAL = in.readInt();
        dontCheckCADate = (Boolean) in.readValue(boolean.class.getClassLoader());
        dontConnectList = in.createStringArray();
        ipxMap = in.createStringArray();
        isLoginPwdExpired = (Boolean) in.readValue(boolean.class.getClassLoader());
        enableFakeAppValidate = (Boolean) in.readValue(boolean.class.getClassLoader());
        newAccountPopupWindow = (Boolean) in.readValue(boolean.class.getClassLoader());
        sendCostExplanationLog = (Boolean) in.readValue(boolean.class.getClassLoader());
        hasGOTouch = (Boolean) in.readValue(boolean.class.getClassLoader());
        // This one passes Boolean.class's loader instead of boolean.class's. For a Boolean value
        // both resolve the same way.
        isOpenWarning_US = (Boolean) in.readValue(Boolean.class.getClassLoader());
        otpAuthNotesText = in.readString();
        otpAuthNotes2Text = in.readString();
        openOddLotTrading = (Boolean) in.readValue(boolean.class.getClassLoader());
        openFlagView = (Boolean) in.readValue(boolean.class.getClassLoader());
        isSHOW_Permission_Description = (Boolean) in.readValue(boolean.class.getClassLoader());
        isScreenshotSetting = (Boolean) in.readValue(boolean.class.getClassLoader());
        changePassWordState = in.readString();
        changePassWordMsg1 = in.readString();
        changePassWordMsg2 = in.readString();
        SAVE_TWO_LOGIN_PASSWORD = (Boolean) in.readValue(boolean.class.getClassLoader());
        isVIPconnect = (Boolean) in.readValue(boolean.class.getClassLoader());
        enableVIP = (Boolean) in.readValue(boolean.class.getClassLoader());
        muitiFinger = (Boolean) in.readValue(boolean.class.getClassLoader());
        isSoOpenSmartorder = (Boolean) in.readValue(boolean.class.getClassLoader());
        isFoOpenSmartorder = (Boolean) in.readValue(boolean.class.getClassLoader());
        CAAPPLY_MSG = in.readString();
        OffInternationalBtn = (Boolean) in.readValue(boolean.class.getClassLoader());
        signDoubleAuth = in.readString();
        PersonalInfoUpdate_URL = in.readString();
        GoOnlineOpenAccount_URL = in.readString();
        u7003 = in.readString();
        w7003 = in.readString();
        noIntoMenu = (Boolean) in.readValue(boolean.class.getClassLoader());
        secondLogin = (Boolean) in.readValue(boolean.class.getClassLoader());
        FBS_OpenOTP = (Boolean) in.readValue(boolean.class.getClassLoader());
        dontLimitAccountSearchEdit = (Boolean) in.readValue(boolean.class.getClassLoader());
        isEmulator = (Boolean) in.readValue(boolean.class.getClassLoader());
        basicInformationState = in.readString();
        UPDthenFRC = (Boolean) in.readValue(boolean.class.getClassLoader());
        showWarningDO = (Boolean) in.readValue(boolean.class.getClassLoader());
        hideMiddleName = (Boolean) in.readValue(boolean.class.getClassLoader());
        BIOMETRIC = (Boolean) in.readValue(boolean.class.getClassLoader());
        OTPBirthdayVerification = (Boolean) in.readValue(boolean.class.getClassLoader());
        OTPmaskPhoneNumberMediaUri = (Boolean) in.readValue(boolean.class.getClassLoader());
        OTPmaskEmailMediaUri = (Boolean) in.readValue(boolean.class.getClassLoader());
        enableCustomDisplayAccName = (Boolean) in.readValue(boolean.class.getClassLoader());
        customDisplayAccNameColors = in.createStringArray();
        enableOrderHint = (Boolean) in.readValue(boolean.class.getClassLoader());
        highlightOrderStockOrderButtons = (Boolean) in.readValue(boolean.class.getClassLoader());
        orderCountDownTime = in.readInt();
        manualActivePopMsgDurationSystem = (Boolean) in.readValue(boolean.class.getClassLoader());
        W7005CHANGEPASSWORDSTATE = in.readString();
        timeInterval = in.readInt();
        newsIp = in.readString();
        STOCKSPEEDORDER_WARN = in.readString();
        FUTURESSPEEDORDER_WARN = in.readString();
        OPTIONSPEEDORDER_WARN = in.readString();
        HNS_OpenOTP = (Boolean) in.readValue(boolean.class.getClassLoader());
        // These two strings were already read earlier. The values at these later slots overwrite
        // them, and both reads are needed to keep the stream aligned.
        otpAuthNotesText = in.readString();
        otpAuthNotes2Text = in.readString();
        // Second read of CAAPPLY_MSG. The later slot's value is the one that remains.
        CAAPPLY_MSG = in.readString();
        SO_QUICK_LAUNCH_BTN1 = in.readString();
        SO_QUICK_LAUNCH_BTN2 = in.readString();
        SO_QUICK_LAUNCH_BTN3 = in.readString();
        FO_QUICK_LAUNCH_BTN1 = in.readString();
        FO_QUICK_LAUNCH_BTN2 = in.readString();
        FO_QUICK_LAUNCH_BTN3 = in.readString();
        // Second read of isEmulator. The earlier value is replaced, and the slot must still be
        // consumed here.
        isEmulator = (Boolean) in.readValue(boolean.class.getClassLoader());
        secureAccountNumber = (Boolean) in.readValue(boolean.class.getClassLoader());
        // This is the last read. A new field has to be read after it, at the same position the
        // writer puts it.
        loginIDSaveImeiAndModel = (Boolean) in.readValue(boolean.class.getClassLoader());
    }

}
