package com.drateto.securities.object;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Holds login, certificate, order and display settings for one session. The instance fields are
 * refilled from a Bundle by restoreFromBundle. The three static fields are shared by every
 * instance, so restoring any instance changes them for all.
 */
public class ACCInfo implements Serializable,Parcelable {
	
	/**
	 * Static and shared. restoreFromBundle sets it from the key "GOSaveMarketype", so whatever
	 * fills the Bundle must store it under that key.
	 */
	public static String ctyMainUrl;
	/**
	 * Static and shared. restoreFromBundle replaces the whole table only when the Bundle yields
	 * one; otherwise the current contents stay.
	 */
	public static Hashtable<String, String> accountsSaveSelect = new Hashtable<String, String>();	
	/**
	 * Static and shared, with the same replace-only-when-present rule as accountsSaveSelect.
	 */
	public static Hashtable<String, Integer> accountsSaveSelectOld = new Hashtable<String, Integer>();	
	/**
	 * These initial values apply only to a freshly built object. restoreFromBundle overwrites most
	 * of them with Bundle's own fallbacks (false, 0 or null) when a key is missing, so these
	 * defaults are not kept after a restore.
	 */
	private boolean NeedChackCA = true;
	private boolean PassMothed = true;
	private boolean enforceLoginType = false;
	private boolean menuBackButton = false;
	/**
	 * -1 holds only until a restore. A Bundle without "loginMode" sets it to 0.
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
	private String VAR = "";
	private String VARCOMM = "";
	private String HTML = "";
	private String BSMODE = "0"; 
	private boolean SMFLAG = false;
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
	 * A restore from a Bundle without "securitiesAccountLength" sets this to 0, not 7.
	 */
	private int securitiesAccountLength = 7;
	private boolean HIDEID = false; 
	public int HIDEID_COUNT = 4; 
	public boolean HIDEID_REMOVE_ALL = false;
	private boolean HIDE_PERSONAL_ID = false;
	private boolean PW_KEY_LIMIT = true; 
	private boolean PW_LIMIT = false; 
	/**
	 * A missing key turns these limits into 0 on restore, giving a 0..0 range.
	 */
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
	/**
	 * A restore without "CA_KEY_SIZE" sets this to 0, not 1024.
	 */
	private int CA_KEY_SIZE = 1024;
	
	private boolean LOGIN_CHECKCA = true;
	private boolean Account_TradeMenu = true; 
	private boolean Future_Short = true; 
	private boolean TWCA_SN_TRANS  = false;
	private boolean TWCA_GENKEY_LOGINPW = false; 
	private boolean TWCA_GENKEY_LOGINPW_BIRTHDAY = false;
	private String NEARBASE_URL = "";
	private boolean NEW_TECH_DIAGRAM = false;
	private String[] ACC_QUERY_SAVE = null; 
	private String PW_RULE = "";  
	
	/**
	 * Copies every setting from data into this object and into the static fields. Reads that pass
	 * no default fall back to false, 0 or null when the key is missing. Bundle also returns that
	 * fallback when the stored value has another type. Each key must match the name the writer
	 * used, including the spots where key and field names differ. The reads are independent of
	 * each other, so their order does not matter.
	 */
	public void restoreFromBundle(Bundle data)
	{
		// String reads with no default become null when the key is absent, so callers must allow
		// null here.
		TPProdID = data.getString("TPProdID");
		TPUniqueID = data.getString("TPUniqueID");
		simpleSN = data.getString("simpleSN");
		TPUniqueAccount = data.getString("TPUniqueAccount");
		NeedChackCA = data.getBoolean("NeedChackCA");
		PassMothed = data.getBoolean("PassMothed");
		enforceLoginType = data.getBoolean("enforceLoginType");
		menuBackButton = data.getBoolean("menuBackButton");
		loginType =	data.getInt("loginType");
		loginMode = data.getInt("loginMode");

		autoGetCA = data.getBoolean("autoGetCA");
		canGetCA = data.getBoolean("canGetCA");
		// Object-valued entries are read through log.bundleHelper, not through Bundle getters.
		branch = log.bundleHelper.getSerializable(data,"branch");
		directoryName = data.getString("directoryName");
		TWCA = data.getBoolean("TWCA");
		intoInputOrderMode = data.getBoolean("intoInputOrderMode");
		multiAccountManage = data.getBoolean("multiAccountManage");

		orderTurnStatus = data.getBoolean("orderTurnStatus");
		orderVideo = data.getBoolean("orderVideo");
		orderVibrate = data.getBoolean("orderVibrate");

		dealTurnStatus = data.getBoolean("dealTurnStatus");
		dealVideo = data.getBoolean("dealVideo");
		dealVibrate = data.getBoolean("dealVibrate");

		openGetCA = data.getBoolean("openGetCA");
		openStockInfo = data.getBoolean("openStockInfo"); 
		isTPHttpsProtocol = data.getBoolean("isTPHttpsProtocol");
		 
		// Array reads return null when the key is absent, so this field and the other array fields
		// may be null after a restore.
		checkTelegram = data.getStringArray("checkTelegram");
		beforeSendTime = data.getLongArray("beforeSendTime");
		checkTelegramTime = data.getLong("checkTelegramTime");
					
		relogin = data.getBoolean("relogin");
		subscribeAccount = data.getString("subscribeAccount");
		VAR = data.getString("VAR");
		VARCOMM = data.getString("VARCOMM");
		HTML = data.getString("HTML");
		BSMODE = data.getString("BSMODE");
		SMFLAG = data.getBoolean("SMFLAG");
		OVERDAY = data.getBoolean("OVERDAY");
		ShowBranchName = data.getBoolean("ShowBranchName");
		ShowAccName = data.getBoolean("ShowAccName");
		CostPrice = data.getBoolean("CostPrice");
		filename = data.getString("filename");
		headername = data.getString("headername");
		securitiesName = data.getString("securitiesName");
		MULTI_SECURITIES = data.getBoolean("MULTI_SECURITIES");
		securitySingle = data.getBoolean("securitySingle");
		LASTMYVIEW = data.getInt("LASTMYVIEW");
		W9904 = data.getString("W9904");
		W9905 = data.getString("W9905");
		clientIP = data.getString("clientIP");
		EMSTATE = data.getBoolean("EMSTATE");
		EMORDER_ESTIMATE = data.getBoolean("EMORDER_ESTIMATE");
		SEC_OPTION = data.getBoolean("SEC_OPTION");
		FO_STOP = data.getBoolean("FO_STOP");
		// With no key this becomes 0, which changes any account-length check that relies on the
		// initial 7.
		securitiesAccountLength = data.getInt("securitiesAccountLength");		
		HIDEID = data.getBoolean("HIDEID");
		HIDEID_COUNT = data.getInt("HIDEID_COUNT");  
		HIDEID_REMOVE_ALL = data.getBoolean("HIDEID_REMOVE_ALL");
		HIDE_PERSONAL_ID = data.getBoolean("HIDE_PERSONAL_ID");
		PW_KEY_LIMIT = data.getBoolean("PW_KEY_LIMIT");
		PW_LIMIT = data.getBoolean("PW_LIMIT");
		PW_LIMIT_MIN = data.getInt("PW_LIMIT_MIN");
		PW_LIMIT_MAX = data.getInt("PW_LIMIT_MAX");
		PW_KEY_UNLIMIT_OLD = data.getBoolean("PW_KEY_UNLIMIT_OLD");  
		PW_RULE_BTN_GONE = data.getBoolean("PW_RULE_BTN_GONE");  
		CA_PW_LIMIT = data.getBoolean("CA_PW_LIMIT");
		CA_PW_INPUT_TYPE = data.getInt("CA_PW_INPUT_TYPE"); 
		CA_PW_LIMIT_MIN = data.getInt("CA_PW_LIMIT_MIN");
		CA_PW_LIMIT_MAX = data.getInt("CA_PW_LIMIT_MAX");
 
		secFunCode = data.getStringArray("secFunCode");
		secHeaderName = data.getString("secHeaderName");
		isMenuSecFun = data.getBoolean("isMenuSecFun");
		inputUserID = data.getString("inputUserID");

		isTendyInfo = data.getBoolean("isTendyInfo");
		isCAEX = data.getBoolean("isCAEX");
		isNEWCG = data.getBoolean("isNEWCG");
		multiAccountManage_CAP= data.getBoolean("multiAccountManage_CAP");
		isAccountManage = data.getBoolean("isAccountManage");
		TWGETCA = data.getBoolean("TWGETCA");  
		CATYPE = data.getString("CATYPE");
		isOPENCA = data.getBoolean("isOPENCA");
		MC_Defalut = data.getString("MC_Defalut");
		FTIME = data.getString("FTIME"); 
		CAPW = data.getBoolean("CAPW"); 
		AC_Mode = data.getInt("AC_Mode");
		PWDMD5 = data.getBoolean("PWDMD5"); 
		FO_POPULAR = data.getBoolean("FO_POPULAR"); 
		ORDER_STYLE = data.getString("ORDER_STYLE"); 
		RE_QUERY_FUNC = data.getString("RE_QUERY_FUNC"); 
		FO_ORDER_TOUCH = data.getBoolean("FO_ORDER_TOUCH");
		
		Login_7005 = data.getBoolean("Login_7005"); 
		Login_7005_Mode = data.getInt("Login_7005_Mode");
		EO_PUSH = data.getBoolean("EO_PUSH");  
		CustomList_Show = data.getBoolean("CustomList_Show"); 
	
        Option_Short = data.getBoolean("Option_Short");   
        
        PNUM = data.getBoolean("PNUM");  
        SIGNSPACE = data.getBoolean("SIGNSPACE"); 
        
        keyInBID = data.getString("keyInBID");
        keyInAC = data.getString("keyInAC");  
        
        TWCA_GENKEY = data.getBoolean("TWCA_GENKEY");
        TWCA_REG = data.getBoolean("TWCA_REG"); 
        TWCA_SINGLE = data.getBoolean("TWCA_SINGLE");   
        SIGNFLAG = data.getBoolean("SIGNFLAG"); 
        MAM_SINGLE = data.getBoolean("MAM_SINGLE");    
        ESUN_MAM = data.getBoolean("ESUN_MAM");    

        ORDER_SETUP_ENABLE = data.getStringArray("ORDER_SETUP_ENABLE");
        ORDER_SETUP_PARAM = data.getStringArray("ORDER_SETUP_PARAM"); 
        // The key starts with a capital "I", unlike the field name.
        immutable_ORDER_SETUP_PARAM = data.getStringArray("Immutable_ORDER_SETUP_PARAM"); 
        MARGIN_TYPE_ENABLE = data.getStringArray("MARGIN_TYPE_ENABLE"); 
        MARGIN_TYPE_PARAM = data.getStringArray("MARGIN_TYPE_PARAM");  
        SAVEPW = data.getBoolean("SAVEPW");  
        KEEP_ORDER = data.getBoolean("KEEP_ORDER");  
        CA_ACTIVE_MSG = data.getBoolean("CA_ACTIVE_MSG"); 
        
        VOICE_ORDER_NAME = data.getStringArray("VOICE_ORDER_NAME"); 
        VOICE_ORDER_TEL = data.getStringArray("VOICE_ORDER_TEL"); 
        LOGIN_OPTION_DATA = data.getStringArray("LOGIN_OPTION_DATA"); 
        SERVICE_SETUP_TEL = data.getString("SERVICE_SETUP_TEL"); 
        URL_ORDER_TYPE = data.getString("URL_ORDER_TYPE"); 
        URL_ORDER_DATA = data.getStringArray("URL_ORDER_DATA"); 
        ORDER_SETUP_STATUS = data.getString("ORDER_SETUP_STATUS"); 
        ORDER_SETUP_MODE = data.getString("ORDER_SETUP_MODE"); 
        ORDER_SETUP_FLAG = data.getBoolean("ORDER_SETUP_FLAG"); 
        HIDE_ACC_QUERY = data.getStringArray("HIDE_ACC_QUERY");
        ACCOUNT_AUTO_REQUERY = data.getStringArray("ACCOUNT_AUTO_REQUERY");
        // The static table is swapped only when the helper yields a table. A Bundle without this
        // key keeps whatever an earlier restore or earlier code put there.
        Hashtable<String, String> ACCOUNTS_SAVE_SELECT_temp = log.bundleHelper.getStringHashtable(data,"ACCOUNTS_SAVE_SELECT");
        if (ACCOUNTS_SAVE_SELECT_temp != null) {
        	 accountsSaveSelect = ACCOUNTS_SAVE_SELECT_temp;
		}
        // Same rule as above, for the Integer-valued table.
        Hashtable<String, Integer> ACCOUNTS_SAVE_SELECT_OLD_temp = log.bundleHelper.getIntegerHashtable(data,"ACCOUNTS_SAVE_SELECT_OLD");
        if (ACCOUNTS_SAVE_SELECT_OLD_temp != null) {
        	 accountsSaveSelectOld = ACCOUNTS_SAVE_SELECT_OLD_temp;
		}
        
        APSOURCE = data.getString("APSOURCE");
        APID = data.getString("APID");
        APACCOUNT= data.getString("APACCOUNT");
        TEMPDATA = data.getStringArray("TEMPDATA");
        
        AC_SEQUENCE = data.getBoolean("AC_SEQUENCE");
        ACTIVE_MSG_ORDER = data.getBoolean("ACTIVE_MSG_ORDER");
        ACTIVE_MSG_DEAL = data.getBoolean("ACTIVE_MSG_DEAL");
        WLS_INFO = data.getBoolean("WLS_INFO");
        SO_ORDER_FIVE_BS = data.getBoolean("SO_ORDER_FIVE_BS");
        FO_ORDER_FIVE_BS = data.getBoolean("FO_ORDER_FIVE_BS");
        CA_KEY_SIZE = data.getInt("CA_KEY_SIZE");
        
        LOGIN_CHECKCA = data.getBoolean("LOGIN_CHECKCA");
        Account_TradeMenu = data.getBoolean("Account_TradeMenu");
        Future_Short = data.getBoolean("Future_Short");
        TWCA_SN_TRANS = data.getBoolean("TWCA_SN_TRANS");
        TWCA_GENKEY_LOGINPW = data.getBoolean("TWCA_GENKEY_LOGINPW");
        NEARBASE_URL = data.getString("NEARBASE_URL");
        NEW_TECH_DIAGRAM = data.getBoolean("NEW_TECH_DIAGRAM");  
        ACC_QUERY_SAVE = data.getStringArray("ACC_QUERY_SAVE");

        STOCK_HIDE_INPUT = data.getBoolean("STOCK_HIDE_INPUT");  
        ORDER_STOP_MARKETTYPE = data.getStringArray("ORDER_STOP_MARKETTYPE");  
        PW_RULE = data.getString("PW_RULE");  
        CA_BIRTHDAY = data.getBoolean("CA_BIRTHDAY");  
        CA_GENKEY_INPUT_MODE = data.getInt("CA_GENKEY_INPUT_MODE");  
        isEOUseTPWD = data.getBoolean("isEOUseTPWD");  
        BTN_CADEL_STATE = data.getBoolean("BTN_CADEL_STATE");  
        BTN_CAUPLOAD_STATE = data.getBoolean("BTN_CAUPLOAD_STATE");  
        BTN_CADOWNLOAD_STATE = data.getBoolean("BTN_CADOWNLOAD_STATE");  
        LOGIN_TRY_URL = data.getString("LOGIN_TRY_URL");  
        HNS_FC_URL = data.getString("HNS_FC_URL");  
        HNS_ECounter_URL = data.getString("HNS_ECounter_URL");  
        FSCA_GENKEY_MODE = data.getInt("FSCA_GENKEY_MODE"); 
        FSCA_GENKEY_HASH = data.getInt("FSCA_GENKEY_HASH");
        LOGIN_TRY_SHOW = data.getBoolean("LOGIN_TRY_SHOW"); 
        isOldCA = data.getBoolean("isOldCA");  
        isShowDayTradeMsg = data.getBoolean("isShowDayTradeMsg");  
        ShowDayTradeInConfirm = data.getBoolean("ShowDayTradeInConfirm");  
        DayTradeMsgInConfirm = data.getString("DayTradeMsgInConfirm");  
        Use_New_FSCA_DB = data.getBoolean("Use_New_FSCA_DB");  
        PRSInfo = data.getBoolean("PRSInfo"); 
        isFIRST_SELL = data.getBoolean("isFIRST_SELL"); 
        isFORCE_FIRST_SELL_FLAG = data.getBoolean("isFORCE_FIRST_SELL_FLAG");  
        DayTradeFirstSellPic = data.getString("DayTradeFirstSellPic");  
        DayTradePic = data.getString("DayTradePic");  
        DAY_TRADE_ANOTHER_TEXT = data.getBoolean("DAY_TRADE_ANOTHER_TEXT");  
        SHOW_FIRST_SELL_ALERT = data.getBoolean("SHOW_FIRST_SELL_ALERT");  
        loginOpenAPP = data.getBoolean("loginOpenAPP");  
		isNEWCGNoGK = data.getBoolean("isNEWCGNoGK");	
		isTW_GENKEY_ACCOUNT_HIDE = data.getBoolean("isTW_GENKEY_ACCOUNT_HIDE");  
		isGO_SAVE_TEMP = data.getBoolean("isGO_SAVE_TEMP");  
		MULTI_ACCOUNTS_MAX = data.getInt("MULTI_ACCOUNTS_MAX");  
		DELETE_OVER_MAX_ACCOUNTS = data.getBoolean("DELETE_OVER_MAX_ACCOUNTS");  
		securitiesBranchCity = log.bundleHelper.getValueList(data, "securitiesBranchCity");  
		securitiesBranchInfo = log.bundleHelper.getSerializable(data,"securitiesBranchInfo");  
		isCHTCA = data.getBoolean("isCHTCA");  
		isCHTCANOGK = data.getBoolean("isCHTCANOGK");  
		checkOverseasConnectionWithAccount = data.getBoolean("checkOverseasConnectionWithAccount");  
		hasOverseasAccounts = data.getBoolean("hasOverseasAccounts");  
		overseasFuturesName = data.getString("overseasFuturesName");  
		accountOsfTabName = data.getString("accountOsfTabName");  
		singleBID = data.getString("singleBID");  
		singleAC = data.getString("singleAC");  
		phoneIP = data.getString("phoneIP");  
		isV3Map = data.getBoolean("isV3Map");  
		subscription_caaply = data.getBoolean("subscription_caaply");   
		isGenkeyMode = data.getBoolean("isGenkeyMode");   
		isTrimZero = data.getBoolean("isTrimZero");  
		isPwShow = data.getBoolean("isPwShow");   
		isOrderPwShow = data.getBoolean("isOrderPwShow"); 
		use7003Name = data.getBoolean("use7003Name"); 
		use7005Name = data.getBoolean("use7005Name"); 
		isEstimateCost = data.getBoolean("isEstimateCost"); 
		charge = data.getDouble("charge");  
		MinCharge = data.getInt("MinCharge");  
		estimateSetting = data.getIntArray("estimateSetting");  
		forceCleanGOFault = data.getBoolean("forceCleanGOFault");  
		isORDER_PASSWORD_STATUS_CHANGE = data.getBoolean("isORDER_PASSWORD_STATUS_CHANGE");  
		isROC_CA_BIRTHDAY = data.getBoolean("isROC_CA_BIRTHDAY");  
		isFSCAState = data.getBoolean("isFSCAState");  
		getNewsCount = data.getInt("getNewsCount");  
		isCGIgnoreBase64 = data.getBoolean("isCGIgnoreBase64");  
		isLongTouchShowPw = data.getBoolean("isLongTouchShowPw");  
		// The key is "ProductName" with a capital P, unlike the field.
		productName = data.getString("ProductName");
		CSKEY = data.getString("CSKEY");
		showPersonalInfo = data.getBoolean("showPersonalInfo");
		hideUnusePersonalList = data.getBoolean("hideUnusePersonalList");
		isUpdateGenkeyBirthday = data.getBoolean("isUpdateGenkeyBirthday");
		isFirst_ETF_limit = data.getBoolean("isFirst_ETF_limit");
		isMessageAddAccount = data.getBoolean("isMessageAddAccount");
		isTrail = data.getBoolean("isTrail");  
		isXOREncrypt = data.getBoolean("isXOREncrypt");  
		isActiveBackNew = data.getBoolean("isActiveBackNew");  
		isVoteDebug = data.getBoolean("isVoteDebug");  
		isVoteWeb = data.getBoolean("isVoteWeb");  
		notTradedClickItemName = data.getInt("notTradedClickItemName");  
		isShowCustomList = data.getBoolean("isShowCustomList");  
		dateShowMode = data.getInt("dateShowMode"); 
		isShowSOTradeLoanInfo = data.getBoolean("isShowSOTradeLoanInfo");  
		FSCA_UPLOAD_PassLengthLimit = data.getInt("FSCA_UPLOAD_PassLengthLimit");  
		isAccountsToPersonalInfo = data.getBoolean("isAccountsToPersonalInfo");	
		FINGER_TOUCH = data.getBoolean("FINGER_TOUCH");	
		ORDER_VOICE = data.getBoolean("ORDER_VOICE");	
		MOVE_OLD_CATALBE_TO_NEW_CATABLE = data.getBoolean("MOVE_OLD_CATALBE_TO_NEW_CATABLE");	
		STOCK_ORDER_BUTTONS = data.getBoolean("STOCK_ORDER_BUTTONS");	
		LOGIN_COMBINE_ACCOUNT_ID = data.getBoolean("LOGIN_COMBINE_ACCOUNT_ID");	
		WearCustomListMode = data.getInt("WearCustomListMode");	
		MapAuctionCode = log.bundleHelper.getStringHashtable(data,"MapAuctionCode");
		// This field is read from the key "AREA_CODE".
		areaList = log.bundleHelper.getStringHashtable(data,"AREA_CODE");
		
		// With no key this may be null. Unlike the two static tables above, it is overwritten
		// without a null check.
		ACCOUNTS_SAVED_DATE = log.bundleHelper.getStringHashtable(data,"ACCOUNTS_SAVED_DATE");
		isAccountSaveDatePeriod = data.getBoolean("isAccountSaveDatePeriod");	
		
		LOGIN_PW_LIMIT = data.getBoolean("LOGIN_PW_LIMIT");   
		LOGIN_PW_LIMIT_MIN = data.getInt("LOGIN_PW_LIMIT_MIN");   
		LOGIN_PW_LIMIT_MAX = data.getInt("LOGIN_PW_LIMIT_MAX");   
		isW7006 = data.getBoolean("isW7006");   
		FUNTINVEST_ENABLE = data.getBoolean("FUNTINVEST_ENABLE");   
		isPayExplain = data.getBoolean("isPayExplain");   
		isUSE_W9907_SYNC = data.getBoolean("isUSE_W9907_SYNC");   
		isUSE_W9907_AUTOSYNC = data.getBoolean("isUSE_W9907_AUTOSYNC");   
		is_ETF_Goup = data.getBoolean("is_ETF_Goup");   
		SCREEN_ON = data.getBoolean("SCREEN_ON");   
		isShowMPMsg = data.getBoolean("isShowMPMsg");   
		isOnlyShowPersonalInfo = data.getBoolean("isOnlyShowPersonalInfo");   
		CTY_ELECBILL_URL = data.getString("CTY_ELECBILL_URL");   
		isCTY_Token = data.getBoolean("isCTY_Token");  
		CTYTokenUrl = data.getString("CTYTokenUrl");   
		TWCA_GENKEY_LOGINPW_BIRTHDAY = data.getBoolean("TWCA_GENKEY_LOGINPW_BIRTHDAY");  
		CTY_SignOnlineUrl = data.getString("CTY_SignOnlineUrl");   
		CTY_EditProfileUrl = data.getString("CTY_EditProfileUrl");   
		CTY_OrderServiceUrl = data.getString("CTY_OrderServiceUrl");  
		// This assigns a static field, so every ACCInfo sees the new value. The key is
		// "GOSaveMarketype".
		ctyMainUrl = data.getString("GOSaveMarketype"); 
		ESUN_NewsUrl=data.getString("ESUN_NewsUrl");   
		ESUN_forgetMPUrl=data.getString("ESUN_forgetMPUrl");   
		isFIRST_BUY = data.getBoolean("isFIRST_BUY");   
		SHOW_FIRST_BUY_ALERT  = data.getBoolean("SHOW_FIRST_BUY_ALERT");   
		ACTIVE_POP_MSG  = data.getBoolean("ACTIVE_POP_MSG");  
		ACTIVE_POP_MSG_DURATION  = data.getInt("ACTIVE_POP_MSG_DURATION");  
		IS_SHOW_ALERT_ROOT_MSG  = data.getBoolean("IS_SHOW_ALERT_ROOT_MSG");   
		DEFAULT_AUTO_LOGOUT_INDEX  = data.getInt("DEFAULT_AUTO_LOGOUT_INDEX");   
		autoLogoutItem  = data.getStringArray("autoLogoutItem");   
		autoLogoutTime  = data.getLongArray("autoLogoutTime");   
		hasSellStockForRepayment  = data.getBoolean("hasSellStockForRepayment");   
		urlcallappCode  = data.getString("urlcallappCode");   
		urlcallappPARAM  = data.getString("urlcallappPARAM");   
		// These keys drop the "is" prefix that the field names carry.
		isCloundnotdownAfterEditorAdd  = data.getBoolean("CloundnotdownAfterEditorAdd");  
		isFromEditorAdd  = data.getBoolean("FromEditorAdd");  
		SALE_TEL_ORDER  = data.getBoolean("SALE_TEL_ORDER");  
		FBS_robot_url  = data.getString("FBS_robot_url");  
		CHKCODE = data.getString("CHKCODE");
		ServerCHKCODE = data.getString("ServerCHKCODE");
		MatchWithCHKCODE = data.getBoolean("MatchWithCHKCODE");
		mainIDWebChannel  = data.getStringArray("mainIDWebChannel");  
		// From here on, many reads pass an explicit default. A missing key then gives that default
		// instead of false, 0 or null.
		checkSubBrokerageAccount= data.getBoolean("checkSubBrokerageAccount",false);  
		disableTelOrder = data.getBoolean("disableTelOrder");
		intoBGTime = data.getLong("intoBGTime");
		intoBG = data.getBoolean("intoBG");
		show_withdraw_MSG = data.getBoolean("show_withdraw_MSG");
		CaTypeForOrder= data.getString("CaTypeForOrder");
		// Both default to true, so an older Bundle without these keys still shows the price and
		// alert text.
		needShowPriceText = data.getBoolean("needShowPriceText", true);
		needShowAlertText = data.getBoolean("needShowAlertText", true);
		isNewActiveMessage = data.getBoolean("isNewActiveMessage", false);
		forwardFuncId = data.getString("forwardFuncId");
		isUseCustomFonts = data.getBoolean("isUseCustomFonts", false);
		FOIDTRAN = log.bundleHelper.getStringHashtable(data,"FOIDTRAN");
		FO_ORDER_TOUCH_FUTURES = data.getBoolean("FO_ORDER_TOUCH_FUTURES", false);
		FO_ORDER_TOUCH_OPTION = data.getBoolean("FO_ORDER_TOUCH_OPTION", false);
		STOCK_FO_FUTURE_ORDER_BUTTONS = data.getBoolean("STOCK_FO_FUTURE_ORDER_BUTTONS");
		STOCK_FO_OPTION_ORDER_BUTTONS = data.getBoolean("STOCK_FO_OPTION_ORDER_BUTTONS");
		STOCK_EO_ORDER_BUTTONS = data.getBoolean("STOCK_EO_ORDER_BUTTONS");
		// The key is "HIDE_BIRTHDAY", not the field name.
		hideBirthday = data.getBoolean("HIDE_BIRTHDAY", false);
		showConfirmViewSwitch = data.getBoolean("showConfirmViewSwitch", false);
		openStockMatching = data.getBoolean("openStockMatching", false);
		isUsingAccountsV2 = data.getBoolean("isUsingAccountsV2", false);
		// A missing key gives 5000 and 8000 rather than 0.
		HALF_TRANSPARENT_TIME = data.getInt("HALF_TRANSPARENT_TIME", 5000);
		HALF_TRANSPARENT_TIME_DEAL = data.getInt("HALF_TRANSPARENT_TIME_DEAL", 8000); 
		dontCheckCADate = data.getBoolean("dontCheckCADate", false);
    	// No default here, so both arrays are null when absent.
    	dontConnectList = data.getStringArray("dontConnectList");
    	ipxMap = data.getStringArray("ipxMap");
    	hasGOTouch = data.getBoolean("hasGOTouch");
    	enableFakeAppValidate = data.getBoolean("enableFakeAppValidate", false);
    	isLoginPwdExpired = data.getBoolean("isLoginPwdExpired", false);
		// Defaults to true when the key is absent.
		newAccountPopupWindow = data.getBoolean("newAccountPopupWindow", true);
		sendCostExplanationLog = data.getBoolean("sendCostExplanationLog", false);
		openOddLotTrading = data.getBoolean("openOddLotTrading", false);
		openFlagView = data.getBoolean("openFlagView", false);
		isSHOW_Permission_Description = data.getBoolean("isSHOW_Permission_Description", false);
		isScreenshotSetting = data.getBoolean("isScreenshotSetting", false); 
		isOpenWarning_US = data.getBoolean("isOpenWarning_US", false); 
		changePassWordState= data.getString("changePassWordState"); 
		changePassWordMsg1= data.getString("changePassWordMsg1"); 
		changePassWordMsg2= data.getString("changePassWordMsg2"); 
		SAVE_TWO_LOGIN_PASSWORD = data.getBoolean("SAVE_TWO_LOGIN_PASSWORD", false); 

		isVIPconnect = data.getBoolean("isVIPconnect", false);
		enableVIP = data.getBoolean("enableVIP", false);
		muitiFinger = data.getBoolean("muitiFinger", false);
		isSoOpenSmartorder = data.getBoolean("isSoOpenSmartorder", false);
        isFoOpenSmartorder = data.getBoolean("isFoOpenSmartorder", false);
        FBS_OpenOTP = data.getBoolean("FBS_OpenOTP", false);
        PersonalInfoUpdate_URL = data.getString(PersonalInfoUpdate_URL);
        GoOnlineOpenAccount_URL = data.getString(GoOnlineOpenAccount_URL);
        // Defaults to true, unlike FBS_OpenOTP above, which defaults to false.
        HNS_OpenOTP = data.getBoolean("HNS_OpenOTP", true);

        // getString with a default returns "" both for a missing key and for a stored null, so
        // these fields are never null after a restore.
        otpAuthNotesText = data.getString("otpAuthNotesText", "");
        otpAuthNotes2Text = data.getString("otpAuthNotes2Text", "");
        basicInformationState = data.getString("basicInformationState", "");
        CAAPPLY_MSG = data.getString("CAAPPLY_MSG", "");
        OffInternationalBtn = data.getBoolean("OffInternationalBtn", false);
        // No default, so this is null when absent, unlike the neighbouring strings.
        signDoubleAuth = data.getString("signDoubleAuth");
        u7003 = data.getString("u7003", "");
        w7003 = data.getString("w7003", "");
        noIntoMenu = data.getBoolean("noIntoMenu", false);
        secondLogin = data.getBoolean("secondLogin", false);
        dontLimitAccountSearchEdit = data.getBoolean("dontLimitAccountSearchEdit", false);
        isEmulator = data.getBoolean("isEmulator", false); 
        UPDthenFRC = data.getBoolean("UPDthenFRC", false);
        showWarningDO = data.getBoolean("showWarningDO", false);
        hideMiddleName = data.getBoolean("hideMiddleName", false);
        BIOMETRIC = data.getBoolean("BIOMETRIC", false);
        OTPBirthdayVerification = data.getBoolean("OTPBirthdayVerification", false);
        OTPmaskPhoneNumberMediaUri = data.getBoolean("OTPmaskPhoneNumberMediaUri", false);
        OTPmaskEmailMediaUri = data.getBoolean("OTPmaskEmailMediaUri", false);
        enableCustomDisplayAccName = data.getBoolean("enableCustomDisplayAccName", false);
        // Null when the key is absent, even when enableCustomDisplayAccName is true.
        customDisplayAccNameColors = data.getStringArray("customDisplayAccNameColors");
        enableOrderHint = data.getBoolean("enableOrderHint", false);
        highlightOrderStockOrderButtons = data.getBoolean("highlightOrderStockOrderButtons", false);
        // A missing key gives 0 here and 500 for timeInterval below.
        orderCountDownTime = data.getInt("orderCountDownTime", 0);
        manualActivePopMsgDurationSystem = data.getBoolean("manualActivePopMsgDurationSystem", false);
        timeInterval = data.getInt("timeInterval", 500);
        newsIp = data.getString("newsIp", "");
        STOCKSPEEDORDER_WARN = data.getString("STOCKSPEEDORDER_WARN", "");
        FUTURESSPEEDORDER_WARN = data.getString("FUTURESSPEEDORDER_WARN", "");
        OPTIONSPEEDORDER_WARN = data.getString("OPTIONSPEEDORDER_WARN", "");
        SO_QUICK_LAUNCH_BTN1 = data.getString("SO_QUICK_LAUNCH_BTN1", "");
        SO_QUICK_LAUNCH_BTN2 = data.getString("SO_QUICK_LAUNCH_BTN2", "");
        SO_QUICK_LAUNCH_BTN3 = data.getString("SO_QUICK_LAUNCH_BTN3", "");
        FO_QUICK_LAUNCH_BTN1 = data.getString("FO_QUICK_LAUNCH_BTN1", "");
        FO_QUICK_LAUNCH_BTN2 = data.getString("FO_QUICK_LAUNCH_BTN2", "");
        FO_QUICK_LAUNCH_BTN3 = data.getString("FO_QUICK_LAUNCH_BTN3", "");
        loginIDSaveImeiAndModel = data.getBoolean("loginIDSaveImeiAndModel", false);
		// The current value is passed as the default, so a Bundle without this key leaves the
		// field unchanged instead of clearing it.
		W7005CHANGEPASSWORDSTATE = data.getString("W7005CHANGEPASSWORDSTATE", W7005CHANGEPASSWORDSTATE);
		secureAccountNumber = data.getBoolean("secureAccountNumber", false);
	}
	
}
