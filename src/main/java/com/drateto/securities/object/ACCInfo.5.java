package com.drateto.securities.object;
import android.os.Bundle;
import android.os.Parcelable;
import com.drateto.securities.utility.TickInfoUtil;

import java.io.Serializable;
import java.util.Hashtable;

import bundleutil.BundleUtil;

/**
 * Holds settings as plain fields and is both Serializable and Parcelable. toBundle writes the
 * fields into a Bundle under string keys, and those keys are the contract with any code that reads
 * the Bundle back.
 */
public class ACCInfo implements Serializable, Parcelable {
    /**
     * Static, so every ACCInfo shares it and Java serialization of an instance leaves it out;
     * toBundle still writes it. It stays null until assigned, and a null string is stored as null.
     */
    public static String ctyMainUrl;
    /**
     * Static and shared, so every Bundle built by any ACCInfo carries the same map contents.
     * Hashtable rejects null keys and null values, so callers must filter them out before putting.
     */
    public static Hashtable<String, String> accountsSaveSelect = new Hashtable<String, String>();
    /**
     * Shared in the same way as accountsSaveSelect but holds Integer values. It is written under
     * its own key, so the two maps travel side by side and neither replaces the other.
     */
    public static Hashtable<String, Integer> accountsSaveSelectOld = new Hashtable<String, Integer>();
    private boolean NeedChackCA = true;//登入時是否需要檢查CA
    private boolean PassMothed = true;
    private boolean enforceLoginType = false;
    private boolean menuBackButton = false;
    /**
     * Starts at -1 and is sent as -1 until assigned, so readers must accept a negative value.
     */
    private int loginMode = -1;
    private boolean autoGetCA = false;
    private boolean canGetCA = true;
    private boolean TWCA = false;
    private boolean intoInputOrderMode = false;
    private boolean multiAccountManage = false;
    private boolean orderTurnStatus = true;
    private boolean dealTurnStatus = true;
    private boolean openGetCA = false;
    /**
     * These strings default to "" rather than null, so a reader gets an empty string when nothing
     * was set.
     */
    private String VAR = "";
    private String VARCOMM = "";
    private String HTML = "";
    private String BSMODE = "0";
    private boolean SMFLAG = false;
    private boolean OVERDAY = false;//該帳號是否到期
    private boolean ShowBranchName = false;//是否要顯示分公司的名稱
    private boolean ShowAccName = false;//是否要顯示帳號姓名
    private boolean CostPrice = false;
    private boolean MULTI_SECURITIES = false;
    //securitySingle,true表示只有一家券商，false表示有多家券商
    private boolean securitySingle = true;
    private int LASTMYVIEW = 0;
    private String W9904 = "N";
    private String W9905 = "N";
    private boolean EMORDER_ESTIMATE = false;
    private boolean EMSTATE = false;
    private boolean SEC_OPTION = false;
    private boolean FO_STOP = false;//期貨是否有停損單功能
    // 用來擋證券帳號輸入長度
    private int securitiesAccountLength = 7;
    private boolean HIDEID = false;
    /**
     * Public and written directly by any code, so toBundle sends whatever value it holds at call
     * time.
     */
    public int HIDEID_COUNT = 4;
    public boolean HIDEID_REMOVE_ALL = false;
    private boolean HIDE_PERSONAL_ID = false;
    private boolean PW_KEY_LIMIT = true;
    private boolean PW_LIMIT = false;
    /**
     * The defaults give a range of 6 to 10. toBundle sends MIN and MAX as they are, without
     * checking that MIN is not above MAX.
     */
    private int PW_LIMIT_MIN = 6;
    private int PW_LIMIT_MAX = 10;
    private boolean PW_KEY_UNLIMIT_OLD = false;
    private boolean PW_RULE_BTN_GONE = false;
    private boolean CA_PW_LIMIT = false;
    /**
     * Same defaults and the same unchecked pairing as PW_LIMIT_MIN and PW_LIMIT_MAX.
     */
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
    /**
     * Public like HIDEID_COUNT; its default of 2 is what the Bundle carries until someone assigns
     * it.
     */
    public int AC_Mode = 2;
    private boolean PWDMD5 = false;
    private boolean FO_POPULAR = false;
    private String ORDER_STYLE = "";
    private String RE_QUERY_FUNC = "";
    private boolean FO_ORDER_TOUCH = false;
    private boolean Login_7005 = false;
    /**
     * Public, default 0; sent together with the Login_7005 flag under separate keys.
     */
    public int Login_7005_Mode = 0;
    private boolean EO_PUSH = false;
    private boolean CustomList_Show = false;
    private boolean Option_Short = false;
    private boolean PNUM = false;
    private boolean SIGNSPACE = true;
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
    private String NEARBASE_URL = "";
    private boolean NEW_TECH_DIAGRAM = false;
    private String[] ACC_QUERY_SAVE = null;
    private String PW_RULE = "";

    // 將帳號設定打包成 Bundle
    public Bundle toBundle() {
        // Each call builds a new Bundle from the current field values, so later changes to
        // primitive and String fields do not reach a Bundle already returned. Bundle is a keyed
        // map, so the order of the puts below has no effect; only the key strings matter, and they
        // must match the reading side exactly, case included. Putting a key twice keeps only the
        // later value. The reader must also use the getter of the same type, because a Bundle
        // getter for a different type returns its default instead of the stored value.
        Bundle b = new Bundle();
        b.putString("TPProdID", TPProdID);
        b.putString("TPUniqueID", TPUniqueID);
        b.putString("simpleSN", simpleSN);
        b.putString("TPUniqueAccount", TPUniqueAccount);

        b.putBoolean("NeedChackCA", NeedChackCA);
        b.putBoolean("PassMothed", PassMothed);

        b.putBoolean("enforceLoginType", enforceLoginType);
        b.putBoolean("menuBackButton", menuBackButton);

        b.putInt("loginType", loginType);
        b.putInt("loginMode", loginMode);
        b.putBoolean("autoGetCA", autoGetCA);
        b.putBoolean("canGetCA", canGetCA);
        BundleUtil.putBranchData(b, "branch", branch);
        b.putString("directoryName", directoryName);
        b.putBoolean("TWCA", TWCA);
        b.putBoolean("intoInputOrderMode", intoInputOrderMode);
        b.putBoolean("multiAccountManage", multiAccountManage);
        b.putBoolean("orderTurnStatus", orderTurnStatus);
        b.putBoolean("orderVideo", orderVideo);
        b.putBoolean("orderVibrate", orderVibrate);
        b.putBoolean("dealTurnStatus", dealTurnStatus);
        b.putBoolean("dealVideo", dealVideo);
        b.putBoolean("dealVibrate", dealVibrate);
        b.putBoolean("openGetCA", openGetCA);
        b.putBoolean("openStockInfo", openStockInfo);
        b.putBoolean("isTPHttpsProtocol", isTPHttpsProtocol);
        b.putStringArray("checkTelegram", checkTelegram);
        // beforeSendTime is a long array and checkTelegramTime a single long. Each needs its
        // matching getter.
        b.putLongArray("beforeSendTime", beforeSendTime);
        b.putLong("checkTelegramTime", checkTelegramTime);
        b.putBoolean("relogin", relogin);
        b.putString("subscribeAccount", subscribeAccount);

        b.putString("VAR", VAR);
        b.putString("VARCOMM", VARCOMM);
        b.putString("HTML", HTML);
        b.putString("BSMODE", BSMODE);
        b.putBoolean("SMFLAG", SMFLAG);
        b.putBoolean("OVERDAY", OVERDAY);
        b.putBoolean("ShowBranchName", ShowBranchName);
        b.putBoolean("ShowAccName", ShowAccName);
        b.putBoolean("CostPrice", CostPrice);

        b.putString("filename", filename);
        b.putString("headername", headername);
        b.putString("securitiesName", securitiesName);
        b.putBoolean("MULTI_SECURITIES", MULTI_SECURITIES);
        b.putBoolean("securitySingle", securitySingle);
        b.putInt("LASTMYVIEW", LASTMYVIEW);
        b.putString("W9904", W9904);
        b.putString("W9905", W9905);
        b.putString("clientIP", clientIP);
        b.putBoolean("EMSTATE", EMSTATE);
        b.putBoolean("EMORDER_ESTIMATE", EMORDER_ESTIMATE);
        b.putBoolean("SEC_OPTION", SEC_OPTION);
        b.putBoolean("FO_STOP", FO_STOP);
        b.putInt("securitiesAccountLength", securitiesAccountLength);
        b.putBoolean("HIDEID", HIDEID);
        b.putInt("HIDEID_COUNT", HIDEID_COUNT);
        b.putBoolean("HIDEID_REMOVE_ALL", HIDEID_REMOVE_ALL);
        b.putBoolean("HIDE_PERSONAL_ID", HIDE_PERSONAL_ID);
        b.putBoolean("PW_KEY_LIMIT", PW_KEY_LIMIT);
        b.putBoolean("PW_LIMIT", PW_LIMIT);
        b.putInt("PW_LIMIT_MIN", PW_LIMIT_MIN);
        b.putInt("PW_LIMIT_MAX", PW_LIMIT_MAX);
        b.putBoolean("PW_KEY_UNLIMIT_OLD", PW_KEY_UNLIMIT_OLD);
        b.putBoolean("PW_RULE_BTN_GONE", PW_RULE_BTN_GONE);
        b.putBoolean("CA_PW_LIMIT", CA_PW_LIMIT);
        b.putInt("CA_PW_LIMIT_MIN", CA_PW_LIMIT_MIN);
        b.putInt("CA_PW_LIMIT_MAX", CA_PW_LIMIT_MAX);
        b.putInt("CA_PW_INPUT_TYPE", CA_PW_INPUT_TYPE);
        b.putStringArray("secFunCode", secFunCode);
        b.putString("secHeaderName", secHeaderName);
        b.putBoolean("isMenuSecFun", isMenuSecFun);

        b.putString("inputUserID", inputUserID);
        b.putBoolean("isTendyInfo", isTendyInfo);
        b.putBoolean("isCAEX", isCAEX);
        b.putBoolean("isNEWCG", isNEWCG);
        b.putBoolean("multiAccountManage_CAP", multiAccountManage_CAP);
        b.putBoolean("isAccountManage", isAccountManage);
        b.putBoolean("TWGETCA", TWGETCA);
        b.putString("CATYPE", CATYPE);
        b.putBoolean("isOPENCA", isOPENCA);
        b.putString("MC_Defalut", MC_Defalut);
        b.putString("FTIME", FTIME);
        b.putBoolean("CAPW", CAPW);
        b.putInt("AC_Mode", AC_Mode);
        b.putBoolean("PWDMD5", PWDMD5);
        b.putBoolean("FO_POPULAR", FO_POPULAR);
        b.putString("ORDER_STYLE", ORDER_STYLE);
        b.putString("RE_QUERY_FUNC", RE_QUERY_FUNC);
        b.putBoolean("FO_ORDER_TOUCH", FO_ORDER_TOUCH);
        b.putBoolean("Login_7005", Login_7005);
        b.putInt("Login_7005_Mode", Login_7005_Mode);
        b.putBoolean("EO_PUSH", EO_PUSH);
        b.putBoolean("CustomList_Show", CustomList_Show);
        b.putBoolean("Option_Short", Option_Short);
        b.putBoolean("PNUM", PNUM);
        b.putBoolean("SIGNSPACE", SIGNSPACE);
        // keyInBID and keyInAC start as null. Bundle accepts a null string, so until they are
        // assigned the reader gets null back, not an empty string.
        b.putString("keyInBID", keyInBID);
        b.putString("keyInAC", keyInAC);
        b.putBoolean("TWCA_GENKEY", TWCA_GENKEY);
        b.putBoolean("TWCA_REG", TWCA_REG);
        b.putBoolean("TWCA_SINGLE", TWCA_SINGLE);
        b.putBoolean("SIGNFLAG", SIGNFLAG);
        b.putBoolean("MAM_SINGLE", MAM_SINGLE);
        b.putBoolean("ESUN_MAM", ESUN_MAM);
        b.putStringArray("ORDER_SETUP_ENABLE", ORDER_SETUP_ENABLE);
        b.putStringArray("ORDER_SETUP_PARAM", ORDER_SETUP_PARAM);
        b.putStringArray("Immutable_ORDER_SETUP_PARAM", immutable_ORDER_SETUP_PARAM);
        b.putStringArray("MARGIN_TYPE_ENABLE", MARGIN_TYPE_ENABLE);
        b.putStringArray("MARGIN_TYPE_PARAM", MARGIN_TYPE_PARAM);
        b.putBoolean("SAVEPW", SAVEPW);
        b.putBoolean("KEEP_ORDER", KEEP_ORDER);
        b.putBoolean("CA_ACTIVE_MSG", CA_ACTIVE_MSG);
        // These three arrays start as null and are stored as null until assigned, so readers must
        // handle a null array.
        b.putStringArray("VOICE_ORDER_NAME", VOICE_ORDER_NAME);
        b.putStringArray("VOICE_ORDER_TEL", VOICE_ORDER_TEL);
        b.putStringArray("LOGIN_OPTION_DATA", LOGIN_OPTION_DATA);
        b.putString("SERVICE_SETUP_TEL", SERVICE_SETUP_TEL);
        b.putString("URL_ORDER_TYPE", URL_ORDER_TYPE);
        b.putStringArray("URL_ORDER_DATA", URL_ORDER_DATA);
        b.putString("ORDER_SETUP_STATUS", ORDER_SETUP_STATUS);
        b.putString("ORDER_SETUP_MODE", ORDER_SETUP_MODE);
        b.putBoolean("ORDER_SETUP_FLAG", ORDER_SETUP_FLAG);
        b.putStringArray("HIDE_ACC_QUERY", HIDE_ACC_QUERY);
        b.putStringArray("ACCOUNT_AUTO_REQUERY", ACCOUNT_AUTO_REQUERY);
        // Both static maps go into every Bundle, whichever instance builds it.
        BundleUtil.putStringMap(b, "ACCOUNTS_SAVE_SELECT", accountsSaveSelect);
        BundleUtil.putIntegerMap(b, "ACCOUNTS_SAVE_SELECT_OLD", accountsSaveSelectOld);

        b.putString("APSOURCE", APSOURCE);
        b.putString("APID", APID);
        b.putString("APACCOUNT", APACCOUNT);
        b.putStringArray("TEMPDATA", TEMPDATA);
        b.putBoolean("AC_SEQUENCE", AC_SEQUENCE);
        b.putBoolean("ACTIVE_MSG_ORDER", ACTIVE_MSG_ORDER);
        b.putBoolean("ACTIVE_MSG_DEAL", ACTIVE_MSG_DEAL);
        b.putBoolean("WLS_INFO", WLS_INFO);
        b.putBoolean("SO_ORDER_FIVE_BS", SO_ORDER_FIVE_BS);
        b.putBoolean("FO_ORDER_FIVE_BS", FO_ORDER_FIVE_BS);
        b.putInt("CA_KEY_SIZE", CA_KEY_SIZE);
        b.putBoolean("LOGIN_CHECKCA", LOGIN_CHECKCA);
        b.putBoolean("Account_TradeMenu", Account_TradeMenu);
        b.putBoolean("Future_Short", Future_Short);
        b.putBoolean("TWCA_SN_TRANS", TWCA_SN_TRANS);
        b.putBoolean("TWCA_GENKEY_LOGINPW", TWCA_GENKEY_LOGINPW);
        b.putString("NEARBASE_URL", NEARBASE_URL);
        b.putBoolean("NEW_TECH_DIAGRAM", NEW_TECH_DIAGRAM);
        b.putStringArray("ACC_QUERY_SAVE", ACC_QUERY_SAVE);
        b.putBoolean("STOCK_HIDE_INPUT", STOCK_HIDE_INPUT);
        b.putStringArray("ORDER_STOP_MARKETTYPE", ORDER_STOP_MARKETTYPE);

        b.putString("PW_RULE", PW_RULE);

        b.putBoolean("CA_BIRTHDAY", CA_BIRTHDAY);
        b.putInt("CA_GENKEY_INPUT_MODE", CA_GENKEY_INPUT_MODE);
        b.putBoolean("isEOUseTPWD", isEOUseTPWD);

        b.putBoolean("BTN_CADEL_STATE", BTN_CADEL_STATE);
        b.putBoolean("BTN_CAUPLOAD_STATE", BTN_CAUPLOAD_STATE);
        b.putBoolean("BTN_CADOWNLOAD_STATE", BTN_CADOWNLOAD_STATE);

        b.putString("LOGIN_TRY_URL", LOGIN_TRY_URL);
        b.putString("HNS_FC_URL", HNS_FC_URL);
        b.putString("HNS_ECounter_URL", HNS_ECounter_URL);

        b.putInt("FSCA_GENKEY_MODE", FSCA_GENKEY_MODE);
        b.putInt("FSCA_GENKEY_HASH", FSCA_GENKEY_HASH);

        b.putBoolean("LOGIN_TRY_SHOW", LOGIN_TRY_SHOW);

        b.putBoolean("isOldCA", isOldCA);

        b.putBoolean("isShowDayTradeMsg", isShowDayTradeMsg);
        b.putBoolean("ShowDayTradeInConfirm", ShowDayTradeInConfirm);
        b.putString("DayTradeMsgInConfirm", DayTradeMsgInConfirm);

        b.putBoolean("Use_New_FSCA_DB", Use_New_FSCA_DB);
        b.putBoolean("PRSInfo", PRSInfo);

        b.putBoolean("isFIRST_SELL", isFIRST_SELL);
        b.putBoolean("isFORCE_FIRST_SELL_FLAG", isFORCE_FIRST_SELL_FLAG);
        b.putString("DayTradeFirstSellPic", DayTradeFirstSellPic);
        b.putString("DayTradePic", DayTradePic);
        b.putBoolean("DAY_TRADE_ANOTHER_TEXT", DAY_TRADE_ANOTHER_TEXT);
        b.putBoolean("SHOW_FIRST_SELL_ALERT", SHOW_FIRST_SELL_ALERT);

        b.putBoolean("loginOpenAPP", loginOpenAPP);

        b.putBoolean("isNEWCGNoGK", isNEWCGNoGK);

        b.putBoolean("isTW_GENKEY_ACCOUNT_HIDE", isTW_GENKEY_ACCOUNT_HIDE);
        b.putBoolean("isGO_SAVE_TEMP", isGO_SAVE_TEMP);
        b.putInt("MULTI_ACCOUNTS_MAX", MULTI_ACCOUNTS_MAX);
        b.putBoolean("DELETE_OVER_MAX_ACCOUNTS", DELETE_OVER_MAX_ACCOUNTS);

        BundleUtil.putBranchCity(b, "securitiesBranchCity", securitiesBranchCity);
        BundleUtil.putBranchData(b, "securitiesBranchInfo", securitiesBranchInfo);
        b.putBoolean("isCHTCA", isCHTCA);
        b.putBoolean("isCHTCANOGK", isCHTCANOGK);
        b.putBoolean("checkOverseasConnectionWithAccount", checkOverseasConnectionWithAccount);
        b.putBoolean("hasOverseasAccounts", hasOverseasAccounts);
        b.putString("overseasFuturesName", overseasFuturesName);
        b.putString("accountOsfTabName", accountOsfTabName);
        b.putString("singleBID", singleBID);
        b.putString("singleAC", singleAC);
        b.putString("phoneIP", phoneIP);

        b.putBoolean("isV3Map", isV3Map);
        b.putBoolean("subscription_caaply", subscription_caaply);
        b.putBoolean("isGenkeyMode", isGenkeyMode);

        b.putBoolean("isTrimZero", isTrimZero);

        b.putBoolean("isPwShow", isPwShow);
        b.putBoolean("isOrderPwShow", isOrderPwShow);

        b.putBoolean("use7003Name", use7003Name);
        b.putBoolean("use7005Name", use7005Name);
        b.putBoolean("isEstimateCost", isEstimateCost);

        // charge goes in as a double and MinCharge as an int. Reading either with another typed
        // getter returns the default, not the stored number.
        b.putDouble("charge", charge);
        b.putInt("MinCharge", MinCharge);
        b.putIntArray("estimateSetting", estimateSetting);

        b.putBoolean("forceCleanGOFault", forceCleanGOFault);

        b.putBoolean("isORDER_PASSWORD_STATUS_CHANGE", isORDER_PASSWORD_STATUS_CHANGE);
        b.putBoolean("isROC_CA_BIRTHDAY", isROC_CA_BIRTHDAY);

        b.putBoolean("isFSCAState", isFSCAState);
        b.putInt("getNewsCount", getNewsCount);

        b.putBoolean("isCGIgnoreBase64", isCGIgnoreBase64);
        b.putBoolean("isLongTouchShowPw", isLongTouchShowPw);

        // The key is "ProductName" while the field is productName; the key, not the field name, is
        // what readers look up.
        b.putString("ProductName", productName);
        b.putString("CSKEY", CSKEY);

        b.putBoolean("showPersonalInfo", showPersonalInfo);
        b.putBoolean("hideUnusePersonalList", hideUnusePersonalList);
        b.putBoolean("isUpdateGenkeyBirthday", isUpdateGenkeyBirthday);

        b.putBoolean("isFirst_ETF_limit", isFirst_ETF_limit);
        b.putBoolean("isMessageAddAccount", isMessageAddAccount);

        b.putBoolean("isTrail", isTrail);

        b.putBoolean("isXOREncrypt", isXOREncrypt);

        b.putBoolean("isActiveBackNew", isActiveBackNew);

        b.putBoolean("isVoteDebug", isVoteDebug);
        b.putBoolean("isVoteWeb", isVoteWeb);
        b.putInt("notTradedClickItemName", notTradedClickItemName);
        b.putBoolean("isShowCustomList", isShowCustomList);

        b.putInt("dateShowMode", dateShowMode);
        b.putBoolean("isShowSOTradeLoanInfo", isShowSOTradeLoanInfo);

        b.putInt("FSCA_UPLOAD_PassLengthLimit", FSCA_UPLOAD_PassLengthLimit);
        b.putBoolean("isAccountsToPersonalInfo", isAccountsToPersonalInfo);
        b.putBoolean("FINGER_TOUCH", FINGER_TOUCH);
        b.putBoolean("ORDER_VOICE", ORDER_VOICE);
        b.putBoolean("MOVE_OLD_CATALBE_TO_NEW_CATABLE", MOVE_OLD_CATALBE_TO_NEW_CATABLE);
        b.putBoolean("STOCK_ORDER_BUTTONS", STOCK_ORDER_BUTTONS);
        b.putBoolean("LOGIN_COMBINE_ACCOUNT_ID", LOGIN_COMBINE_ACCOUNT_ID);
        b.putInt("WearCustomListMode", WearCustomListMode);

        BundleUtil.putStringMap(b, "MapAuctionCode", MapAuctionCode);
        // The key "AREA_CODE" carries the areaList map, so the key and field names differ here on
        // purpose of the contract with readers and must change together.
        BundleUtil.putStringMap(b, "AREA_CODE", areaList);
        BundleUtil.putStringMap(b, "ACCOUNTS_SAVED_DATE", ACCOUNTS_SAVED_DATE);
        b.putBoolean("isAccountSaveDatePeriod", isAccountSaveDatePeriod);

        b.putBoolean("LOGIN_PW_LIMIT", LOGIN_PW_LIMIT);
        // Sent as an unchecked pair, like PW_LIMIT_MIN and PW_LIMIT_MAX.
        b.putInt("LOGIN_PW_LIMIT_MIN", LOGIN_PW_LIMIT_MIN);
        b.putInt("LOGIN_PW_LIMIT_MAX", LOGIN_PW_LIMIT_MAX);

        b.putBoolean("isW7006", isW7006);
        b.putBoolean("FUNTINVEST_ENABLE", FUNTINVEST_ENABLE);
        b.putBoolean("isPayExplain", isPayExplain);
        b.putBoolean("isUSE_W9907_SYNC", isUSE_W9907_SYNC);
        b.putBoolean("isUSE_W9907_AUTOSYNC", isUSE_W9907_AUTOSYNC);
        b.putBoolean("is_ETF_Goup", is_ETF_Goup);
        b.putBoolean("SCREEN_ON", SCREEN_ON);
        b.putBoolean("isShowMPMsg", isShowMPMsg);
        b.putBoolean("isOnlyShowPersonalInfo", isOnlyShowPersonalInfo);

        b.putString("CTY_ELECBILL_URL", CTY_ELECBILL_URL);

        b.putBoolean("isCTY_Token", isCTY_Token);
        b.putString("CTYTokenUrl", CTYTokenUrl);
        // Packed here rather than next to TWCA_GENKEY_LOGINPW; its position in this method does
        // not matter, only the key.
        b.putBoolean("TWCA_GENKEY_LOGINPW_BIRTHDAY", TWCA_GENKEY_LOGINPW_BIRTHDAY);
        b.putString("CTY_SignOnlineUrl", CTY_SignOnlineUrl);
        b.putString("CTY_EditProfileUrl", CTY_EditProfileUrl);
        b.putString("CTY_OrderServiceUrl", CTY_OrderServiceUrl);
        // The value stored under "GOSaveMarketype" is the static ctyMainUrl, not a field of that
        // name. A reader must ask for this key to get the URL back, so renaming either side alone
        // breaks the pairing.
        b.putString("GOSaveMarketype", ctyMainUrl);
        b.putString("ESUN_NewsUrl", ESUN_NewsUrl);
        b.putString("ESUN_forgetMPUrl", ESUN_forgetMPUrl);
        b.putBoolean("isFIRST_BUY", isFIRST_BUY);
        b.putBoolean("SHOW_FIRST_BUY_ALERT", SHOW_FIRST_BUY_ALERT);


        b.putBoolean("ACTIVE_POP_MSG", ACTIVE_POP_MSG);
        b.putInt("ACTIVE_POP_MSG_DURATION", ACTIVE_POP_MSG_DURATION);
        b.putBoolean("IS_SHOW_ALERT_ROOT_MSG", IS_SHOW_ALERT_ROOT_MSG);
        // This stores whatever TickInfoUtil.getInstance() returns at call time, so the Bundle
        // carries state that ACCInfo does not hold in a field. It is the only value put with
        // putParcelable.
        b.putParcelable("TickInfoUtil", TickInfoUtil.getInstance());

        b.putInt("DEFAULT_AUTO_LOGOUT_INDEX", DEFAULT_AUTO_LOGOUT_INDEX);
        b.putStringArray("autoLogoutItem", autoLogoutItem);
        b.putLongArray("autoLogoutTime", autoLogoutTime);
        b.putBoolean("hasSellStockForRepayment", hasSellStockForRepayment);
        b.putString("urlcallappCode", urlcallappCode);
        b.putString("urlcallappPARAM", urlcallappPARAM);
        // These two keys drop the "is" prefix of their fields; readers must use the key form.
        b.putBoolean("CloundnotdownAfterEditorAdd", isCloundnotdownAfterEditorAdd);
        b.putBoolean("FromEditorAdd", isFromEditorAdd);
        b.putBoolean("SALE_TEL_ORDER", SALE_TEL_ORDER);
        b.putString("FBS_robot_url", FBS_robot_url);
        b.putString("CHKCODE", CHKCODE);
        b.putString("ServerCHKCODE", ServerCHKCODE);
        b.putBoolean("MatchWithCHKCODE", MatchWithCHKCODE);
        b.putStringArray("mainIDWebChannel", mainIDWebChannel);
        b.putBoolean("checkSubBrokerageAccount", checkSubBrokerageAccount);
        b.putBoolean("disableTelOrder", disableTelOrder);
        b.putLong("intoBGTime", intoBGTime);
        b.putBoolean("intoBG", intoBG);
        b.putBoolean("show_withdraw_MSG", show_withdraw_MSG);
        b.putString("CaTypeForOrder", CaTypeForOrder);
        b.putBoolean("needShowPriceText", needShowPriceText);
        b.putBoolean("needShowAlertText", needShowAlertText);
        b.putBoolean("isNewActiveMessage", isNewActiveMessage);

        b.putString("forwardFuncId", forwardFuncId);
        b.putBoolean("isUseCustomFonts", isUseCustomFonts);
        BundleUtil.putFoIdTran(b, "FOIDTRAN", FOIDTRAN);
        b.putBoolean("FO_ORDER_TOUCH_FUTURES", FO_ORDER_TOUCH_FUTURES);
        b.putBoolean("FO_ORDER_TOUCH_OPTION", FO_ORDER_TOUCH_OPTION);

        b.putBoolean("STOCK_FO_FUTURE_ORDER_BUTTONS", STOCK_FO_FUTURE_ORDER_BUTTONS);

        b.putBoolean("STOCK_FO_OPTION_ORDER_BUTTONS", STOCK_FO_OPTION_ORDER_BUTTONS);

        b.putBoolean("STOCK_EO_ORDER_BUTTONS", STOCK_EO_ORDER_BUTTONS);

        // The key is "HIDE_BIRTHDAY" for the field hideBirthday.
        b.putBoolean("HIDE_BIRTHDAY", hideBirthday);
        b.putBoolean("showConfirmViewSwitch", showConfirmViewSwitch);
        b.putBoolean("openStockMatching", openStockMatching);

        b.putBoolean("isUsingAccountsV2", isUsingAccountsV2);
        b.putInt("HALF_TRANSPARENT_TIME", HALF_TRANSPARENT_TIME);
        b.putInt("HALF_TRANSPARENT_TIME_DEAL", HALF_TRANSPARENT_TIME_DEAL);

        b.putBoolean("dontCheckCADate", dontCheckCADate);
        b.putStringArray("dontConnectList", dontConnectList);

        b.putStringArray("ipxMap", ipxMap);
        b.putBoolean("hasGOTouch", hasGOTouch);
        b.putBoolean("enableFakeAppValidate", enableFakeAppValidate);
        b.putBoolean("isLoginPwdExpired", isLoginPwdExpired);
        b.putBoolean("newAccountPopupWindow", newAccountPopupWindow);
        b.putBoolean("sendCostExplanationLog", sendCostExplanationLog);
        b.putBoolean("openOddLotTrading", openOddLotTrading);

        b.putBoolean("openFlagView", openFlagView);
        b.putBoolean("isSHOW_Permission_Description", isSHOW_Permission_Description);
        b.putBoolean("isScreenshotSetting", isScreenshotSetting);
        b.putBoolean("isOpenWarning_US", isOpenWarning_US);
        b.putString("changePassWordState", changePassWordState);
        b.putString("changePassWordMsg1", changePassWordMsg1);
        b.putString("changePassWordMsg2", changePassWordMsg2);

        b.putBoolean("SAVE_TWO_LOGIN_PASSWORD", SAVE_TWO_LOGIN_PASSWORD);
        b.putBoolean("isVIPconnect", isVIPconnect);

        b.putBoolean("enableVIP", enableVIP);
        b.putBoolean("muitiFinger", muitiFinger);
        b.putBoolean("isSoOpenSmartorder", isSoOpenSmartorder);
        b.putBoolean("isFoOpenSmartorder", isFoOpenSmartorder);
        b.putBoolean("FBS_OpenOTP", FBS_OpenOTP);

        b.putString("PersonalInfoUpdate_URL", PersonalInfoUpdate_URL);
        b.putString("GoOnlineOpenAccount_URL", GoOnlineOpenAccount_URL);
        b.putBoolean("HNS_OpenOTP", HNS_OpenOTP);
        b.putString("otpAuthNotesText", otpAuthNotesText);
        b.putString("otpAuthNotes2Text", otpAuthNotes2Text);
        b.putString("basicInformationState", basicInformationState);
        b.putString("CAAPPLY_MSG", CAAPPLY_MSG);
        b.putBoolean("OffInternationalBtn", OffInternationalBtn);

        b.putString("signDoubleAuth", signDoubleAuth);
        b.putString("u7003", u7003);
        b.putString("w7003", w7003);

        b.putBoolean("noIntoMenu", noIntoMenu);
        b.putBoolean("secondLogin", secondLogin);
        b.putBoolean("dontLimitAccountSearchEdit", dontLimitAccountSearchEdit);
        b.putBoolean("isEmulator", isEmulator);
        b.putBoolean("UPDthenFRC", UPDthenFRC);
        b.putBoolean("showWarningDO", showWarningDO);
        b.putBoolean("hideMiddleName", hideMiddleName);
        b.putBoolean("BIOMETRIC", BIOMETRIC);
        b.putBoolean("OTPBirthdayVerification", OTPBirthdayVerification);
        b.putBoolean("OTPmaskPhoneNumberMediaUri", OTPmaskPhoneNumberMediaUri);
        b.putBoolean("OTPmaskEmailMediaUri", OTPmaskEmailMediaUri);

        b.putBoolean("enableCustomDisplayAccName", enableCustomDisplayAccName);
        b.putStringArray("customDisplayAccNameColors", customDisplayAccNameColors);
        b.putBoolean("enableOrderHint", enableOrderHint);
        b.putBoolean("highlightOrderStockOrderButtons", highlightOrderStockOrderButtons);
        b.putInt("orderCountDownTime", orderCountDownTime);
        b.putBoolean("manualActivePopMsgDurationSystem", manualActivePopMsgDurationSystem);
        b.putInt("timeInterval", timeInterval);

        b.putString("newsIp", newsIp);
        b.putString("STOCKSPEEDORDER_WARN", STOCKSPEEDORDER_WARN);
        b.putString("FUTURESSPEEDORDER_WARN", FUTURESSPEEDORDER_WARN);
        b.putString("OPTIONSPEEDORDER_WARN", OPTIONSPEEDORDER_WARN);
        b.putString("SO_QUICK_LAUNCH_BTN1", SO_QUICK_LAUNCH_BTN1);
        b.putString("SO_QUICK_LAUNCH_BTN2", SO_QUICK_LAUNCH_BTN2);
        b.putString("SO_QUICK_LAUNCH_BTN3", SO_QUICK_LAUNCH_BTN3);
        b.putString("FO_QUICK_LAUNCH_BTN1", FO_QUICK_LAUNCH_BTN1);
        b.putString("FO_QUICK_LAUNCH_BTN2", FO_QUICK_LAUNCH_BTN2);
        b.putString("FO_QUICK_LAUNCH_BTN3", FO_QUICK_LAUNCH_BTN3);
        b.putBoolean("loginIDSaveImeiAndModel", loginIDSaveImeiAndModel);
        b.putString("W7005CHANGEPASSWORDSTATE", W7005CHANGEPASSWORDSTATE);

        return b;
    }

}
