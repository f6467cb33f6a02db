package com.drateto.securities.object;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drateto.securities.phone.login.LoginObserver;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Holds account and broker feature settings as plain fields with getters and setters. Most setters
 * store their argument as given, with no checks and no copying. The exceptions are
 * setOrderSetupParam, setCHTCA and setTwcaGenkey, which do extra work.
 */
public class ACCInfo implements Serializable, Parcelable {
    /**
     * Static, so one value is shared by every ACCInfo instance. getCtyMainUrl reads this shared
     * value through an instance.
     */
    public static String ctyMainUrl;
    private Context activity;
    private boolean enforceLoginType = false;
    private boolean openGetCA = false;
    private String VAR = "";
    private boolean OVERDAY = false;
    private boolean ShowBranchName = false;
    private boolean ShowAccName = false;
    private String W9904 = "N";
    private boolean EMSTATE = false;
    private boolean FO_STOP = false;
    private boolean HIDEID = false;// 帳號隱碼
    private boolean HIDE_PERSONAL_ID = false;// 身分證隱碼
    /**
     * One of the few flags that start out true, along with CAPW, SIGNSPACE, CA_ACTIVE_MSG and
     * ORDER_VOICE. Turning it off needs an explicit setPwKeyLimit(false).
     */
    private boolean PW_KEY_LIMIT = true;
    private boolean CA_PW_LIMIT = false;
    private int CA_PW_LIMIT_MIN = 6;
    private int CA_PW_LIMIT_MAX = 10;
    private int CA_PW_INPUT_TYPE = 0;
    private boolean isCAEX = false;
    private String CATYPE = "F";
    private boolean isOPENCA = false;
    private String FTIME = "";
    private boolean CAPW = true;
    private boolean SIGNSPACE = true;
    private boolean TWCA_GENKEY = false;
    private boolean TWCA_REG = false;
    private boolean TWCA_SINGLE = false;
    private boolean CA_ACTIVE_MSG = true;
    private String[] VOICE_ORDER_TEL = null;
    private String URL_ORDER_TYPE = "";
    private String ORDER_SETUP_MODE = "0";
    private boolean ORDER_SETUP_FLAG = false;
    private String APSOURCE = "";
    private String APID = "";
    private int CA_KEY_SIZE = 1024;
    private boolean Account_TradeMenu = true;
    private boolean TWCA_GENKEY_LOGINPW = false;
    private boolean TWCA_GENKEY_LOGINPW_BIRTHDAY = false;
    private String[] ORDER_STOP_MARKETTYPE = null;
    private boolean CA_BIRTHDAY = false;
    private int CA_GENKEY_INPUT_MODE = 0;
    private int FSCA_GENKEY_MODE = 0;
    private int FSCA_GENKEY_HASH = 0;
    private boolean isOldCA = false;
    private boolean isShowDayTradeMsg = false;
    private boolean isShowMsgBySymbol = true;
    private boolean ShowDayTradeInConfirm = false;
    private boolean Use_New_FSCA_DB = false;
    private boolean isFIRST_SELL = false;
    private boolean isFIRST_BUY = false;
    private boolean isFORCE_FIRST_SELL_FLAG = false;
    private boolean SHOW_FIRST_SELL_ALERT = true;
    private boolean isGO_SAVE_TEMP = false;
    private boolean isCHTCA = false;
    /**
     * Public, so outside code may write it directly. Within this class, setCHTCA and setTwcaGenkey
     * only ever set it to true, and nothing sets it back to false.
     */
    public boolean isGenkeyMode = false;
    public String CTY_ELECBILL_URL = "";
    /**
     * Created with the object, so getAccountSavedDate can look up entries before any date has been
     * stored.
     */
    private Hashtable<String, String> ACCOUNTS_SAVED_DATE = new Hashtable<>();
    private boolean isAccountSaveDatePeriod = false;
    public boolean FINGER_TOUCH = false;// 指紋功能開關
    private boolean ORDER_VOICE = true;
    private boolean STOCK_ORDER_BUTTONS = false;
    private boolean ACTIVE_POP_MSG = false;
    private boolean openAutoLogout = false;
    private boolean hasSellStockForRepayment = false;
    private String HNS_FC_URL = "";
    private String HNS_ECounter_URL = "";
    /**
     * Starts out null, so getFOIDTRAN can return null.
     */
    private Hashtable<String, String> FOIDTRAN = null;
    private boolean isNewActiveMessage = false;
    private boolean isUseCustomFonts = false;
    private boolean showConfirmViewSwitch = false;
    private boolean newAccountPopupWindow = true;
    private boolean STOCK_FO_FUTURE_ORDER_BUTTONS = false;
    private boolean STOCK_FO_OPTION_ORDER_BUTTONS = false;
    private boolean STOCK_EO_ORDER_BUTTONS = false;
    private boolean STOCK_GO_ORDER_BUTTONS = false;
    private boolean isSoOpenSmartorder = false;//股票停損停利(智慧單)
    private boolean isFoOpenSmartorder = false;//期貨停損停利(智慧單)
    private boolean showWarningDO = false;
    private String signDoubleAuth = "5";
    private boolean HNS_OpenOTP = true;
    private String basicInformationState = "";
    private int orderCountDownTime = 0;
    private int timeInterval = 500;
    private String simpleSN;
    private String securitiesName;
    private String[] ORDER_SETUP_ENABLE;
    private String[] ORDER_SETUP_PARAM;
    private String[] immutable_ORDER_SETUP_PARAM;
    private String[] URL_ORDER_DATA;
    private String[] HIDE_ACC_QUERY;
    private String[][] securitiesBranchCity;
    public Hashtable<String, String[][]> securitiesBranchInfo;
    private boolean hasOverseasAccounts;
    private String singleBID;
    private String singleAC;
    public String CTY_EditProfileUrl;
    private String urlcallappCode;
    private String urlcallappPARAM;
    private String forwardFuncId;
    /**
     * Public and also returned as the same array by getDontConnectList, so it can be replaced or
     * edited from outside without a setter.
     */
    public String[] dontConnectList;
    private boolean sendCostExplanationLog;
    private String otpAuthNotesText;
    private boolean noIntoMenu;
    private boolean OTPBirthdayVerification;
    private boolean OTPmaskPhoneNumberMediaUri;
    private boolean OTPmaskEmailMediaUri;
    private String newsIp;

    public String[] getDontConnectList() {
        return dontConnectList;
    }

    public String getNewsIp() {
        return newsIp;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public boolean isSignSpace() {
        return SIGNSPACE;
    }

    public void setBasicInformationState(String basicInformationState) {
        this.basicInformationState = basicInformationState;
    }

    public void setFirstBuy(boolean isFIRST_BUY) {
        this.isFIRST_BUY = isFIRST_BUY;
    }

    public void setNewAccountPopupWindow(boolean newAccountPopupWindow) {
        this.newAccountPopupWindow = newAccountPopupWindow;
    }

    public void setSecuritiesBranchCity(String[][] securitiesBranchCity) {
        this.securitiesBranchCity = securitiesBranchCity;
    }

    public boolean isEmState() {
        return EMSTATE;
    }

    public boolean isNoIntoMenu() {
        return noIntoMenu;
    }

    // 以 "G:" 為前綴組出帳號鍵值
    public String getGlobalAccountKey() {
        // The key joins getAccountKeyHead and getAccountKeyTail in that order, with no separator
        // between them.
        return "G:" + getAccountKeyHead() + getAccountKeyTail();
    }

    public boolean isStockEoOrderButtons() {
        return STOCK_EO_ORDER_BUTTONS;
    }

    public void setCAEX(boolean isCAEX) {
        this.isCAEX = isCAEX;
    }

    public void setShowFirstSellAlert(boolean show) {
        SHOW_FIRST_SELL_ALERT = show;
    }

    public void setNewActiveMessage(boolean isNewActiveMessage) {
        this.isNewActiveMessage = isNewActiveMessage;
    }

    public void putSecuritiesBranchInfo(String city, String[][] branches) {
        // The table is created on first use, so securitiesBranchInfo stays null until a branch
        // list is stored. Since the field is public, readers must allow for null.
        if (securitiesBranchInfo == null) {
            securitiesBranchInfo = new Hashtable<>();
        }
        // Hashtable rejects a null city or null branches with NullPointerException. A second call
        // for the same city replaces the earlier list.
        securitiesBranchInfo.put(city, branches);
    }

    public String getAPID() {
        return APID;
    }

    public int getCaGenkeyInputMode() {
        return CA_GENKEY_INPUT_MODE;
    }

    public boolean isEnforceLoginType() {
        return enforceLoginType;
    }

    public boolean isOpenCA() {
        return isOPENCA;
    }

    public String[] getUrlOrderData() {
        return URL_ORDER_DATA;
    }

    public boolean isStockFoFutureOrderButtons() {
        return STOCK_FO_FUTURE_ORDER_BUTTONS;
    }

    public void setCAPW(boolean capw) {
        CAPW = capw;
    }

    public void setFirstSell(boolean isFIRST_SELL) {
        this.isFIRST_SELL = isFIRST_SELL;
    }

    public void setNewsIp(String newsIp) {
        this.newsIp = newsIp;
    }

    public void setSecuritiesName(String securitiesName) {
        this.securitiesName = securitiesName;
    }

    public int getCaKeySize() {
        return CA_KEY_SIZE;
    }

    public boolean isFingerTouch() {
        return FINGER_TOUCH;
    }

    public String[] getOrderSetupEnable() {
        return ORDER_SETUP_ENABLE;
    }

    public String getUrlOrderType() {
        return URL_ORDER_TYPE;
    }

    public boolean isStockFoOptionOrderButtons() {
        return STOCK_FO_OPTION_ORDER_BUTTONS;
    }

    public void setCATYPE(String caType) {
        CATYPE = caType;
    }

    public void setFoOpenSmartorder(boolean isFoOpenSmartorder) {
        this.isFoOpenSmartorder = isFoOpenSmartorder;
    }

    public void setNoIntoMenu(boolean noIntoMenu) {
        this.noIntoMenu = noIntoMenu;
    }

    public void setSendCostExplanationLog(boolean sendCostExplanationLog) {
        this.sendCostExplanationLog = sendCostExplanationLog;
    }

    public Hashtable<String, String> getFOIDTRAN() {
        return FOIDTRAN;
    }

    public boolean isOrderSetupFlag() {
        return ORDER_SETUP_FLAG;
    }

    public boolean isUseNewFscaDb() {
        return Use_New_FSCA_DB;
    }

    public boolean isStockGoOrderButtons() {
        return STOCK_GO_ORDER_BUTTONS;
    }

    public void setCaActiveMsg(boolean caActiveMsg) {
        CA_ACTIVE_MSG = caActiveMsg;
    }

    public void setForceFirstSellFlag(boolean isFORCE_FIRST_SELL_FLAG) {
        this.isFORCE_FIRST_SELL_FLAG = isFORCE_FIRST_SELL_FLAG;
    }

    public void setOpenCA(boolean isOPENCA) {
        this.isOPENCA = isOPENCA;
    }

    public void setShowAccName(boolean show) {
        ShowAccName = show;
    }

    public boolean isFoStop() {
        return FO_STOP;
    }

    public String getOrderSetupMode() {
        return ORDER_SETUP_MODE;
    }

    public String getVAR() {
        return VAR;
    }

    public boolean isStockOrderButtons() {
        return STOCK_ORDER_BUTTONS;
    }

    public void setCaBirthday(boolean caBirthday) {
        CA_BIRTHDAY = caBirthday;
    }

    public void setForwardFuncId(String forwardFuncId) {
        this.forwardFuncId = forwardFuncId;
    }

    public void setOrderSetupEnable(String[] orderSetupEnable) {
        // Stores the caller's array without copying, as the other array setters here do. Later
        // writes into it are visible through getOrderSetupEnable.
        ORDER_SETUP_ENABLE = orderSetupEnable;
    }

    public void setShowBranchName(boolean show) {
        ShowBranchName = show;
    }

    public String getAPSOURCE() {
        return APSOURCE;
    }

    public int getFscaGenkeyHash() {
        return FSCA_GENKEY_HASH;
    }

    public String[] getOrderSetupParam() {
        return ORDER_SETUP_PARAM;
    }

    public String[] getVoiceOrderTel() {
        return VOICE_ORDER_TEL;
    }

    public boolean isShowConfirmViewSwitch() {
        return showConfirmViewSwitch;
    }

    public void setCaGenkeyInputMode(int mode) {
        CA_GENKEY_INPUT_MODE = mode;
    }

    public void setGoSaveTemp(boolean isGO_SAVE_TEMP) {
        this.isGO_SAVE_TEMP = isGO_SAVE_TEMP;
    }

    public void setOrderSetupFlag(boolean flag) {
        ORDER_SETUP_FLAG = flag;
    }

    public void setShowDayTradeInConfirm(boolean show) {
        ShowDayTradeInConfirm = show;
    }

    public boolean isAccountSaveDatePeriod() {
        return isAccountSaveDatePeriod;
    }

    public int getFscaGenkeyMode() {
        return FSCA_GENKEY_MODE;
    }

    public String[] getOrderStopMarketType() {
        return ORDER_STOP_MARKETTYPE;
    }

    public String getW9904() {
        return W9904;
    }

    public boolean isShowWarningDO() {
        return showWarningDO;
    }

    public void setCaKeySize(int size) {
        // Any int is accepted. The default of 1024 applies until this is called.
        CA_KEY_SIZE = size;
    }

    public void setOpenGetCA(boolean openGetCA) {
        this.openGetCA = openGetCA;
    }

    // 另存一份不受後續修改影響的副本
    public void setOrderSetupParam(String[] params) {
        // ORDER_SETUP_PARAM keeps the caller's array itself, so later writes into that array show
        // through getOrderSetupParam but not through the copy. Example: pass {"A","B"} and then
        // set params[0] = "C"; getOrderSetupParam()[0] is "C" while
        // getImmutableOrderSetupParam()[0] stays "A".
        ORDER_SETUP_PARAM = params;
        // A null argument throws NullPointerException here, after ORDER_SETUP_PARAM has already
        // been set to null. An empty array gives an empty copy, and the loop returns at once.
        this.immutable_ORDER_SETUP_PARAM = new String[params.length];
        int i = 0;
        // Copies element references one by one. Because String is immutable, this shallow copy is
        // enough to freeze the values. The loop ends only through the return, once i reaches the
        // copy's length.
        while (true) {
            String[] immutable_ORDER_SETUP_PARAM = this.immutable_ORDER_SETUP_PARAM;
            if (i >= immutable_ORDER_SETUP_PARAM.length) {
                return;
            }
            immutable_ORDER_SETUP_PARAM[i] = params[i];
            i++;
        }
    }

    public void setShowDayTradeMsg(boolean isShowDayTradeMsg) {
        this.isShowDayTradeMsg = isShowDayTradeMsg;
    }

    public String getFTIME() {
        return FTIME;
    }

    public boolean isOrderVoice() {
        return ORDER_VOICE;
    }

    public String getUrlcallappCode() {
        return urlcallappCode;
    }

    // 固定回傳 false
    public boolean isExtraFeatureEnabled() {
        return false;
    }

    public void setCaPwInputType(int type) {
        CA_PW_INPUT_TYPE = type;
    }

    public void setHideId(boolean hide) {
        HIDEID = hide;
    }

    public void setOrderStopMarketType(String[] marketTypes) {
        ORDER_STOP_MARKETTYPE = marketTypes;
    }

    public void setShowMsgBySymbol(boolean isShowMsgBySymbol) {
        this.isShowMsgBySymbol = isShowMsgBySymbol;
    }

    public boolean isFirstBuy() {
        return isFIRST_BUY;
    }

    public boolean isOverday() {
        return OVERDAY;
    }

    public String getUrlcallappParam() {
        return urlcallappPARAM;
    }

    public boolean isTwcaGenkey() {
        return TWCA_GENKEY;
    }

    public void setCaPwLimit(boolean limit) {
        CA_PW_LIMIT = limit;
    }

    public void setHideAccQuery(String[] hideAccQuery) {
        HIDE_ACC_QUERY = hideAccQuery;
    }

    public void setOrderVoice(boolean orderVoice) {
        ORDER_VOICE = orderVoice;
    }

    public void setSignDoubleAuth(String signDoubleAuth) {
        this.signDoubleAuth = signDoubleAuth;
    }

    public String getAccountSavedDate(String account) {
        // Returns null when the account has no saved date. A null account throws
        // NullPointerException because Hashtable does not accept null keys.
        return ACCOUNTS_SAVED_DATE.get(account);
    }

    public int getCaPwInputType() {
        return CA_PW_INPUT_TYPE;
    }

    public boolean isShowFirstSellAlert() {
        return SHOW_FIRST_SELL_ALERT;
    }

    public boolean isOldCA() {
        return isOldCA;
    }

    public boolean hasOtpAuthNotesText() {
        // TextUtils.isEmpty treats null and "" alike, so either one counts as having no notes
        // text.
        return !TextUtils.isEmpty(otpAuthNotesText);
    }

    public boolean isTwcaGenkeyLoginPw() {
        return TWCA_GENKEY_LOGINPW;
    }

    public void setCaPwLimitMax(int max) {
        CA_PW_LIMIT_MAX = max;
    }

    public void setHidePersonalId(boolean hide) {
        HIDE_PERSONAL_ID = hide;
    }

    public void setOtpBirthdayVerification(boolean verification) {
        OTPBirthdayVerification = verification;
    }

    public void setSimpleSN(String simpleSN) {
        this.simpleSN = simpleSN;
    }

    public boolean isCaPwLimit() {
        return CA_PW_LIMIT;
    }

    public boolean isFirstSell() {
        return isFIRST_SELL;
    }

    public boolean isOpenAutoLogout() {
        return openAutoLogout;
    }

    public boolean hasOverseasAccounts() {
        return hasOverseasAccounts;
    }

    public boolean isTwcaGenkeyLoginPwBirthday() {
        return TWCA_GENKEY_LOGINPW_BIRTHDAY;
    }

    public void setCaPwLimitMin(int min) {
        // Min and max are set separately and not checked against each other, so keeping min at or
        // below max is left to the caller. The defaults are 6 and 10.
        CA_PW_LIMIT_MIN = min;
    }

    public void setHnsOpenOtp(boolean open) {
        HNS_OpenOTP = open;
    }

    public void setOtpMaskEmailMediaUri(boolean mask) {
        OTPmaskEmailMediaUri = mask;
    }

    public void setSingleAC(String singleAC) {
        this.singleAC = singleAC;
    }

    public Context getActivity() {
        return activity;
    }

    public boolean isForceFirstSellFlag() {
        return isFORCE_FIRST_SELL_FLAG;
    }

    public int getOrderCountDownTime() {
        return orderCountDownTime;
    }

    public boolean hasSellStockForRepayment() {
        return hasSellStockForRepayment;
    }

    public boolean isTwcaReg() {
        return TWCA_REG;
    }

    public void setCHTCA(boolean isCHTCA) {
        // Turning CHTCA on also turns on isGenkeyMode. Turning it off leaves isGenkeyMode as it
        // was, and no method here clears that flag.
        this.isCHTCA = isCHTCA;
        if (isCHTCA) {
            isGenkeyMode = true;
        }
    }

    public void setHnsECounterUrl(String url) {
        HNS_ECounter_URL = url;
    }

    public void setOtpMaskPhoneNumberMediaUri(boolean mask) {
        OTPmaskPhoneNumberMediaUri = mask;
    }

    public void setSingleBID(String singleBID) {
        this.singleBID = singleBID;
    }

    public int getCaPwLimitMax() {
        return CA_PW_LIMIT_MAX;
    }

    public String getCtyMainUrl() {
        return ctyMainUrl;
    }

    public String getOtpAuthNotesText() {
        return otpAuthNotesText;
    }

    public boolean isActivePopMsg() {
        return ACTIVE_POP_MSG;
    }

    public boolean isTwcaSingle() {
        return TWCA_SINGLE;
    }

    public void setCtyElecbillUrl(String url) {
        CTY_ELECBILL_URL = url;
    }

    public void setHnsFcUrl(String url) {
        HNS_FC_URL = url;
    }

    public void setOverday(boolean overday) {
        OVERDAY = overday;
    }

    public void setSoOpenSmartorder(boolean isSoOpenSmartorder) {
        this.isSoOpenSmartorder = isSoOpenSmartorder;
    }

    public boolean isGoSaveTemp() {
        return isGO_SAVE_TEMP;
    }

    public boolean isPwKeyLimit() {
        return PW_KEY_LIMIT;
    }

    public boolean isAccountTradeMenu() {
        return Account_TradeMenu;
    }

    public boolean isUseCustomFonts() {
        return isUseCustomFonts;
    }

    public void setCtyEditProfileUrl(String url) {
        CTY_EditProfileUrl = url;
    }

    public void setHasOverseasAccounts(boolean hasOverseasAccounts) {
        this.hasOverseasAccounts = hasOverseasAccounts;
    }

    public void setOldCA(boolean isOldCA) {
        this.isOldCA = isOldCA;
    }

    public void setSubscribeAccount(String subscribeAccount) {
        this.subscribeAccount = subscribeAccount;
    }

    public int getHalfTransparentTime() {
        return HALF_TRANSPARENT_TIME;
    }

    public boolean isPwLimit() {
        return PW_LIMIT;
    }

    public boolean isAutoGetCA() {
        return autoGetCA;
    }

    public void setCtyOrderServiceUrl(String url) {
        CTY_OrderServiceUrl = url;
    }

    public void setHasSellStockForRepayment(boolean hasSellStockForRepayment) {
        this.hasSellStockForRepayment = hasSellStockForRepayment;
    }

    public void setOpenOddLotTrading(boolean openOddLotTrading) {
        this.openOddLotTrading = openOddLotTrading;
    }

    public void setTempData(String[] tempData) {
        TEMPDATA = tempData;
    }

    public int getHalfTransparentTimeDeal() {
        return HALF_TRANSPARENT_TIME_DEAL;
    }

    public int getPwLimitMax() {
        return PW_LIMIT_MAX;
    }

    public boolean isCaActiveMsg() {
        return CA_ACTIVE_MSG;
    }

    public boolean isNeedShowAlertText() {
        return needShowAlertText;
    }

    public void setCtySignOnlineUrl(String url) {
        CTY_SignOnlineUrl = url;
    }

    public void setHideBirthday(boolean hideBirthday) {
        this.hideBirthday = hideBirthday;
    }

    public void setOpenStockMatching(boolean openStockMatching) {
        this.openStockMatching = openStockMatching;
    }

    public void setTPHttpsProtocol(boolean isTPHttpsProtocol) {
        this.isTPHttpsProtocol = isTPHttpsProtocol;
    }

    public String[] getAutoLogoutItem() {
        return autoLogoutItem;
    }

    public boolean isHideId() {
        return HIDEID;
    }

    public int getPwLimitMin() {
        return PW_LIMIT_MIN;
    }

    public boolean isDealTurnStatus() {
        return dealTurnStatus;
    }

    public boolean isNeedShowPriceText() {
        return needShowPriceText;
    }

    public void setCanGetCA(boolean canGetCA) {
        this.canGetCA = canGetCA;
    }

    public void setHideMiddleName(boolean hideMiddleName) {
        this.hideMiddleName = hideMiddleName;
    }

    public void setOrderCountDownTime(int orderCountDownTime) {
        this.orderCountDownTime = orderCountDownTime;
    }

    public void setTPProdID(String prodId) {
        TPProdID = prodId;
    }

    public long[] getAutoLogoutTime() {
        return autoLogoutTime;
    }

    public String[] getHideAccQuery() {
        return HIDE_ACC_QUERY;
    }

    public String getPwRule() {
        return PW_RULE;
    }

    public boolean isDealVibrate() {
        return dealVibrate;
    }

    public boolean isOpenWarningUS() {
        return isOpenWarning_US;
    }

    public void setChangePassWordMsg1(String changePassWordMsg1) {
        this.changePassWordMsg1 = changePassWordMsg1;
    }

    public void setHighlightOrderStockOrderButtons(boolean highlightOrderStockOrderButtons) {
        this.highlightOrderStockOrderButtons = highlightOrderStockOrderButtons;
    }

    public void setOrderSetupStatus(String status) {
        ORDER_SETUP_STATUS = status;
    }

    public void setTPUniqueID(String uniqueId) {
        TPUniqueID = uniqueId;
    }

    public boolean isHidePersonalId() {
        return HIDE_PERSONAL_ID;
    }

    public boolean isPwRuleBtnGone() {
        return PW_RULE_BTN_GONE;
    }

    public boolean isDealVideo() {
        return dealVideo;
    }

    public boolean isOpenFlagView() {
        return openFlagView;
    }

    public void setChangePassWordMsg2(String changePassWordMsg2) {
        this.changePassWordMsg2 = changePassWordMsg2;
    }

    public void setIpxMap(String[] ipxMap) {
        this.ipxMap = ipxMap;
    }

    public void setOrderTurnStatus(boolean orderTurnStatus) {
        this.orderTurnStatus = orderTurnStatus;
    }

    public void setTWCA(boolean twca) {
        TWCA = twca;
    }

    public boolean isHideBirthday() {
        return hideBirthday;
    }

    public String getPhoneIP() {
        return phoneIP;
    }

    public boolean isEOUseTPWD() {
        return isEOUseTPWD;
    }

    public boolean isOpenGetCA() {
        return openGetCA;
    }

    public void setChangePassWordState(String changePassWordState) {
        this.changePassWordState = changePassWordState;
    }

    public void setShowAlertRootMsg(boolean show) {
        IS_SHOW_ALERT_ROOT_MSG = show;
    }

    public void setOtpAuthNotesText(String otpAuthNotesText) {
        this.otpAuthNotesText = otpAuthNotesText;
    }

    public void setTwcaGenkey(boolean genkey) {
        // Same one-way rule as setCHTCA: true sets isGenkeyMode, false leaves it untouched, so
        // disabling TWCA_GENKEY does not leave genkey mode.
        TWCA_GENKEY = genkey;
        if (genkey) {
            isGenkeyMode = true;
        }
    }

    public boolean isSendCostExplanationLog() {
        return sendCostExplanationLog;
    }

    public boolean isHideMiddleName() {
        return hideMiddleName;
    }

    public String getFbsLoginMode() {
        return FBS_LoginMode;
    }

    public boolean isEsunMam() {
        return ESUN_MAM;
    }

    public void putMapAuctionCode(String key, String value) {
        // Replaces any value already stored under the same key.
        MapAuctionCode.put(key, value);
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public void setInputUserID(String inputUserID) {
        this.inputUserID = inputUserID;
    }

    public void setPNUM(boolean pnum) {
        PNUM = pnum;
    }

    public void setTwcaGenkeyLoginPw(boolean loginPw) {
        TWCA_GENKEY_LOGINPW = loginPw;
    }

    public boolean isCanGetCA() {
        return canGetCA;
    }

    /**
     * Returns the internal copy itself, not a new one, so a caller writing into it changes what
     * later callers see. It stays null until setOrderSetupParam has run.
     */
    public String[] getImmutableOrderSetupParam() {
        return immutable_ORDER_SETUP_PARAM;
    }

    public int getPreventFastClickInterval() {
        return preventFastClickInterval;
    }

    public boolean isEnableCustomDisplayAccName() {
        return enableCustomDisplayAccName;
    }

    public void setObserver(LoginObserver observer) {
        this.observer = observer;
    }

    public void setCostPrice(boolean costPrice) {
        CostPrice = costPrice;
    }

    public void setIntoBG(boolean intoBG) {
        this.intoBG = intoBG;
    }

    public void setPRSInfo(boolean prsInfo) {
        PRSInfo = prsInfo;
    }

    public void setTwcaGenkeyLoginPwBirthday(boolean birthday) {
        TWCA_GENKEY_LOGINPW_BIRTHDAY = birthday;
    }

    public boolean isCheckOverseasConnectionWithAccount() {
        return checkOverseasConnectionWithAccount;
    }

    public String getInputUserID() {
        return inputUserID;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isEnableOrderHint() {
        return enableOrderHint;
    }

    public void setCustomDisplayAccNameColors(String[] customDisplayAccNameColors) {
        this.customDisplayAccNameColors = customDisplayAccNameColors;
    }

    public void setIntoBGTime(long intoBGTime) {
        this.intoBGTime = intoBGTime;
    }

    public void setPWDMD5(boolean pwdMd5) {
        PWDMD5 = pwdMd5;
    }

    public void setTwcaReg(boolean reg) {
        TWCA_REG = reg;
    }

    public String getReQueryFunc() {
        return RE_QUERY_FUNC;
    }

    public boolean isFoPopular() {
        return FO_POPULAR;
    }

    public void setDefaultAutoLogoutIndex(int index) {
        DEFAULT_AUTO_LOGOUT_INDEX = index;
    }

    public void setIntoInputOrderMode(boolean intoInputOrderMode) {
        this.intoInputOrderMode = intoInputOrderMode;
    }

    public void setPwKeyLimit(boolean limit) {
        PW_KEY_LIMIT = limit;
    }

    public void setTwcaSingle(boolean single) {
        TWCA_SINGLE = single;
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getIntoBGTime() {
        return intoBGTime;
    }

    public boolean isSaleTelOrder() {
        return SALE_TEL_ORDER;
    }

    public boolean isFoOrderTouch() {
        return FO_ORDER_TOUCH;
    }
}
