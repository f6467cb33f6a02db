package com.drateto.securities.object;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import com.drateto.securities.utility.TickInfoUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import org.json.JSONObject;

import crypto.XorCipher;
import serialize.BundleHelper;
import serialize.JsonFieldWriter;

/**
 * Settings object that is both Serializable and Parcelable. The two public static tables below are
 * shared by every instance and are also copied into the bundle built by toJson.
 */
public class ACCInfo implements Serializable, Parcelable {
    private static ACCInfo instance;
    public static Hashtable<String, String> accountsSaveSelect = new Hashtable<>();
    public static Hashtable<String, Integer> accountsSaveSelectOld = new Hashtable<>();
    private boolean pwdCenterStatus;
    private boolean NeedChackCA = true;
    private boolean PassMothed = true;
    /**
     * -1 means no mode has been set yet. setLoginMode only ever replaces it with 0 or 1, so
     * getLoginMode can still return -1.
     */
    private int loginMode = -1;
    private boolean multiAccountManage = false;
    private boolean orderTurnStatus = true;
    private boolean dealTurnStatus = true;
    private String VAR = "";
    private String VARCOMM = "";
    private String BSMODE = "0";
    private boolean SMFLAG = false;
    private boolean ACTIVE = true;
    private boolean ShowBranchName = false;
    private boolean ShowAccName = false;
    private boolean MULTI_SECURITIES = false;
    private boolean securitySingle = true;
    private int LASTMYVIEW = 0;
    private String W9904 = "N";
    private String W9905 = "N";
    private boolean EMORDER_ESTIMATE = false;
    private boolean EMSTATE = false;
    private int securitiesAccountLength = 7;
    private int PW_LIMIT_MIN = 6;
    private boolean PW_RULE_BTN_GONE = false;
    private int CA_PW_LIMIT_MIN = 6;
    private boolean isCAEX = false;
    private boolean multiAccountManage_CAP = false;
    private boolean CAPW = true;
    private String RE_QUERY_FUNC = "";
    private boolean Login_7005 = false;
    private String keyInBID = null;
    private String keyInAC = null;
    private boolean MAM_SINGLE = false;
    private boolean ESUN_MAM = false;
    private boolean SAVEPW = false;
    private boolean KEEP_ORDER = true;
    private String[] VOICE_ORDER_NAME = null;
    private String[] VOICE_ORDER_TEL = null;
    private String[] LOGIN_OPTION_DATA = null;
    private String SERVICE_SETUP_TEL = "";
    private String URL_ORDER_TYPE = "";
    private String APSOURCE = "";
    private String APID = "";
    private boolean AC_SEQUENCE = false;
    private boolean ACTIVE_MSG_ORDER = true;
    private boolean ACTIVE_MSG_DEAL = true;
    private boolean Account_TradeMenu = true;
    private boolean Future_Short = true;
    private String[] ACC_QUERY_SAVE = null;
    private String PW_RULE = "";
    private boolean isEOUseTPWD = false;
    private boolean BTN_CADEL_STATE = false;
    private boolean BTN_CAPW_STATE = false;
    private String LOGIN_TRY_URL = "";
    private boolean LOGIN_TRY_SHOW = false;
    private boolean isShowDayTradeMsg = false;
    private boolean isShowMsgBySymbol = true;
    private boolean ShowDayTradeInConfirm = false;
    private String DayTradeMsgInConfirm = "";
    private boolean Use_New_FSCA_DB = false;
    private String DayTradePic = "binst";
    private boolean loginOpenAPP = false;
    private boolean isCHTCA = false;
    public String productName = "";
    private int preventFastClickInterval = 1000;
    private Hashtable<String, String> MapAuctionCode = new Hashtable<>();
    private Hashtable<String, String> ACCOUNTS_SAVED_DATE = new Hashtable<>();
    private boolean isAccountSaveDatePeriod = false;
    public boolean BIOMETRIC = false;
    private boolean MOVE_OLD_CATALBE_TO_NEW_CATABLE = false;
    private boolean multiAccountLoginProcess = false;
    private boolean LOGIN_COMBINE_ACCOUNT_ID = false;
    private boolean ACTIVE_POP_MSG = false;
    private int ACTIVE_POP_MSG_DURATION = 2500;
    private boolean show_withdraw_MSG = false;
    private Hashtable<String, String> FOIDTRAN = null;
    private boolean isNewActiveMessage = false;
    private boolean newAccountPopupWindow = true;
    public boolean dontCheckCADate = false;
    private boolean isLoginPwdExpired = false;
    private boolean isOpenWarning_US = false;
    private String FBS_LoginMode = "0";
    private boolean dontLimitAccountSearchEdit = false;
    private boolean enableCustomDisplayAccName = false;
    private boolean enableOrderHint = false;
    private boolean highlightOrderStockOrderButtons = false;
    private boolean loginIDSaveImeiAndModel = false;
    private String[] MARGIN_TYPE_ENABLE;
    private String simpleSN;
    private int loginType;
    private Hashtable<String, String[][]> branch;
    private boolean orderVideo;
    private boolean relogin;
    private String securitiesName;
    private String[] URL_ORDER_DATA;
    private String[][] securitiesBranchCity;
    public Hashtable<String, String[][]> securitiesBranchInfo;
    private String singleAC;
    private String phoneIP;
    private Hashtable<String, String> areaList;
    public String ESUN_forgetMPUrl;
    public String ESUN_NewsUrl;
    private String CaTypeForOrder;
    public String[] dontConnectList;
    private String changePassWordState;
    private boolean enableVIP;
    private String w7003;
    private String W7005CHANGEPASSWORDSTATE;

    public boolean isBiometric() {
        return BIOMETRIC;
    }

    public String getKeyInAC() {
        return keyInAC;
    }

    public String getServiceSetupTel() {
        return this.SERVICE_SETUP_TEL;
    }

    public boolean isFutureShort() {
        return Future_Short;
    }

    /**
     * Keeps the caller's array itself with no copy, so later changes to that array show up here.
     * The other array setters behave the same way.
     */
    public void setAccQuerySave(String[] saveArray) {
        ACC_QUERY_SAVE = saveArray;
    }

    public void setDayTradeMsgInConfirm(String value) {
        DayTradeMsgInConfirm = value;
    }

    public void setKeepOrder(boolean KEEP_ORDER) {
        this.KEEP_ORDER = KEEP_ORDER;
    }

    public void setPwLimitMin(int PW_LIMIT_MIN) {
        this.PW_LIMIT_MIN = PW_LIMIT_MIN;
    }

    public void setUrlOrderData(String[] data) {
        URL_ORDER_DATA = data;
    }

    // Writes every declared field into the JSON object (unreadable fields are skipped)
    // and stores the table-like fields in a nested bundle.
    public JSONObject toJson(Bundle bundle) {
        JSONObject ret = new JSONObject();
        Field[] fields = ACCInfo.class.getDeclaredFields();

        for (int i = 0; i < fields.length; ++i) {
            Field field = fields[i];
            try {
                if (Modifier.isStatic(field.getModifiers())) {
                    // Static fields are read with a null receiver, so the shared tables and the
                    // instance reference also become JSON entries.
                    JsonFieldWriter.put(field.get(null), field.getType(), ret, field.getName());
                } else {
                    JsonFieldWriter.put(field.get(instance), field.getType(), ret, field.getName());
                }
            } catch (Exception ignored) {
            }
        }

        Bundle bundle2 = new Bundle();
        BundleHelper.putArrayTable(bundle2, "branch", this.branch);
        // Several bundle keys differ from the field names: accountsSaveSelect is stored as
        // "ACCOUNTS_SAVE_SELECT" and areaList as "AREA_CODE". A reader must use these exact keys.
        BundleHelper.putStringTable(bundle2, "ACCOUNTS_SAVE_SELECT", accountsSaveSelect);
        BundleHelper.putIntegerTable(bundle2, "ACCOUNTS_SAVE_SELECT_OLD", ACCInfo.accountsSaveSelectOld);
        BundleHelper.putStringMatrix(bundle2, "securitiesBranchCity", securitiesBranchCity);
        BundleHelper.putArrayTable(bundle2, "securitiesBranchInfo", securitiesBranchInfo);
        BundleHelper.putStringTable(bundle2, "MapAuctionCode", this.MapAuctionCode);
        BundleHelper.putStringTable(bundle2, "AREA_CODE", this.areaList);
        BundleHelper.putStringTable(bundle2, "ACCOUNTS_SAVED_DATE", this.ACCOUNTS_SAVED_DATE);
        // Stores the TickInfoUtil singleton as it is at this moment, not a value held by this
        // object.
        bundle2.putParcelable("TickInfoUtil", TickInfoUtil.getInstance());
        BundleHelper.putNullableStringTable(bundle2, "FOIDTRAN", this.FOIDTRAN);
        // The nested bundle goes under the key "ACCInfo". Any bundle already stored under that key
        // in the caller's bundle is replaced.
        bundle.putBundle(ACCInfo.class.getSimpleName(), bundle2);
        return ret;
    }

    public String getKeyInBID() {
        return keyInBID;
    }

    public boolean isSmFlag() {
        return SMFLAG;
    }

    public boolean isHighlightOrderStockOrderButtons() {
        return this.highlightOrderStockOrderButtons;
    }

    public void setActive(boolean ACTIVE) {
        this.ACTIVE = ACTIVE;
    }

    public void setDayTradePic(String value) {
        DayTradePic = value;
    }

    public void setKeyInAC(String keyInAC) {
        this.keyInAC = keyInAC;
    }

    public void setPwRule(String value) {
        PW_RULE = value;
    }

    public void setUrlOrderType(String data) {
        URL_ORDER_TYPE = data;
    }

    public boolean isDontCheckCADate() {
        return dontCheckCADate;
    }

    public int getCaPwLimitMin() {
        return this.CA_PW_LIMIT_MIN;
    }

    public int getLastMyView() {
        return LASTMYVIEW;
    }

    public int getSecuritiesAccountLength() {
        return securitiesAccountLength;
    }

    public boolean isLoginCombineAccountId() {
        return LOGIN_COMBINE_ACCOUNT_ID;
    }

    public void setActiveMsgDeal(boolean isActive) {
        this.ACTIVE_MSG_DEAL = isActive;
    }

    public void setDontConnectList(String[] dontConnectList) {
        this.dontConnectList = dontConnectList;
    }

    public void setKeyInBID(String keyInBID) {
        this.keyInBID = keyInBID;
    }

    public void setPwRuleBtnGone(boolean pwRuleBtnGone) {
        this.PW_RULE_BTN_GONE = pwRuleBtnGone;
    }

    public void setUseNewFscaDb(boolean value) {
        Use_New_FSCA_DB = value;
    }

    public String getBsMode() {
        return BSMODE;
    }

    public String[] getLoginOptionData() {
        return LOGIN_OPTION_DATA;
    }

    public String getSecuritiesName() {
        return securitiesName;
    }

    public boolean isLoginIDSaveImeiAndModel() {
        return loginIDSaveImeiAndModel;
    }

    public void setActiveMsgOrder(boolean isActive) {
        this.ACTIVE_MSG_ORDER = isActive;
    }

    public void setEmOrderEstimate(boolean EMORDER_ESTIMATE) {
        this.EMORDER_ESTIMATE = EMORDER_ESTIMATE;
    }

    public void setLoginCombineAccountId(boolean value) {
        LOGIN_COMBINE_ACCOUNT_ID = value;
    }

    public void setPassMethod(boolean value) {
        PassMothed = value;
    }

    public void setVar(String VAR) {
        this.VAR = VAR;
    }

    public boolean isChtCa() {
        return isCHTCA;
    }

    public boolean isLoginTryShow() {
        return LOGIN_TRY_SHOW;
    }

    public String getSecuritySingleFlag() {
        // Turns the boolean into the "Y"/"N" text form. The default is true, so the result is "Y"
        // until something changes it.
        if (securitySingle) {
            return "Y";
        } else {
            return "N";
        }
    }

    public boolean isSpecialLoginType() {
        // True only for codes 5, 6, 8, 9, 10 and 13. An unset loginType is 0, so it counts as not
        // special.
        return (loginType == 5 ||
                loginType == 6 ||
                loginType == 8 ||
                loginType == 10 ||
                loginType == 9 ||
                loginType == 13);
    }

    public void setActivePopMsg(boolean isActivePopMsg) {
        ACTIVE_POP_MSG = isActivePopMsg;
    }

    public void setEmState(boolean EMSTATE) {
        this.EMSTATE = EMSTATE;
    }

    public void setLoginOptionData(String[] loginOptionData) {
        LOGIN_OPTION_DATA = loginOptionData;
    }

    public void setPhoneIp(String ip) {
        phoneIP = ip;
    }

    public void setVarComm(String VARCOMM) {
        this.VARCOMM = VARCOMM;
    }

    public String getLoginTryUrl() {
        return LOGIN_TRY_URL;
    }

    public boolean isShowAccName() {
        return ShowAccName;
    }

    public boolean isLogin7005() {
        return Login_7005;
    }

    public void setActivePopMsgDuration(int value) {
        ACTIVE_POP_MSG_DURATION = value;
    }

    public void setEoUseTpwd(boolean value) {
        isEOUseTPWD = value;
    }

    public void setLoginTryShow(boolean value) {
        LOGIN_TRY_SHOW = value;
    }

    public void setFbsLoginMode(String mode) {
        this.FBS_LoginMode = mode;
    }

    public void setVoiceOrderName(String[] VOICE_ORDER_NAME) {
        this.VOICE_ORDER_NAME = VOICE_ORDER_NAME;
    }

    public boolean isDontLimitAccountSearchEdit() {
        return dontLimitAccountSearchEdit;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public boolean isShowBranchName() {
        return ShowBranchName;
    }

    public boolean isMamSingle() {
        return MAM_SINGLE;
    }

    public void setAcSequence(boolean AC_SEQUENCE) {
        this.AC_SEQUENCE = AC_SEQUENCE;
    }

    public void setEsunMam(boolean value) {
        ESUN_MAM = value;
    }

    public void setLoginTryUrl(String url) {
        LOGIN_TRY_URL = url;
    }

    public void setPreventFastClickInterval(int interval) {
        this.preventFastClickInterval = interval;
    }

    public void setVoiceOrderTel(String[] VOICE_ORDER_TEL) {
        this.VOICE_ORDER_TEL = VOICE_ORDER_TEL;
    }

    public String getCaTypeForOrder() {
        return CaTypeForOrder;
    }

    public boolean isLoginOpenApp() {
        return this.loginOpenAPP;
    }

    public boolean isShowDayTradeInConfirm() {
        return ShowDayTradeInConfirm;
    }

    public boolean isMoveOldCatalbeToNewCatable() {
        return MOVE_OLD_CATALBE_TO_NEW_CATABLE;
    }

    public void setApid(String apid) {
        APID = apid;
    }

    public void setEsunNewsUrl(String url) {
        ESUN_NewsUrl = url;
    }

    public void setDontLimitAccountSearchEdit(boolean value) {
        this.dontLimitAccountSearchEdit = value;
    }

    public void setProductName(String name) {
        this.productName = name;
    }

    public void setW7003(String w7003) {
        this.w7003 = w7003;
    }

    public boolean isBtnCaDelState() {
        return BTN_CADEL_STATE;
    }

    public int getLoginType() {
        return loginType;
    }

    public boolean isShowDayTradeMsg() {
        return isShowDayTradeMsg;
    }

    public boolean isMultiAccountLoginProcess() {
        return this.multiAccountLoginProcess;
    }

    public void setApSource(String APSOURCE) {
        this.APSOURCE = APSOURCE;
    }

    public void setEsunForgetMPUrl(String url) {
        ESUN_forgetMPUrl = url;
    }

    public void setLoginIDSaveImeiAndModel(boolean loginIDSaveImeiAndModel) {
        this.loginIDSaveImeiAndModel = loginIDSaveImeiAndModel;
    }

    public void setPwdCenterStatus(boolean pwdCenterStatus) {
        this.pwdCenterStatus = pwdCenterStatus;
    }

    public void setW7005ChangePasswordState(String value) {
        W7005CHANGEPASSWORDSTATE = value;
    }

    public boolean isMultiAccountManage() {
        return multiAccountManage;
    }

    public boolean isShowMsgBySymbol() {
        return isShowMsgBySymbol;
    }

    public boolean isMultiSecurities() {
        return MULTI_SECURITIES;
    }

    public void setAccountSaveDatePeriod(boolean isPeriod) {
        this.isAccountSaveDatePeriod = isPeriod;
    }

    public void setEnableCustomDisplayAccName(boolean enableCustomDisplayAccName) {
        this.enableCustomDisplayAccName = enableCustomDisplayAccName;
    }

    public void setLoginMode(int value) {
        // Any other value is ignored without an error, and the previous mode is kept.
        if (value == 0 || value == 1) {
            loginMode = value;
        }
    }

    public void setReQueryFunc(String value) {
        RE_QUERY_FUNC = value;
    }

    public void setW9904(String value) {
        W9904 = value;
    }

    public boolean isBtnCaPwState() {
        return BTN_CAPW_STATE;
    }

    public String getChangePassWordState() {
        return changePassWordState;
    }

    public boolean isMultiAccountManageCap() {
        return multiAccountManage_CAP;
    }

    public boolean isShowWithdrawMsg() {
        return show_withdraw_MSG;
    }

    public boolean isNeedCheckCA() {
        return NeedChackCA;
    }

    public void setAccountTradeMenu(boolean isActive) {
        Account_TradeMenu = isActive;
    }

    public void setEnableOrderHint(boolean enableOrderHint) {
        this.enableOrderHint = enableOrderHint;
    }

    public void setLoginOpenApp(boolean loginOpenApp) {
        this.loginOpenAPP = loginOpenApp;
    }

    public void setRelogin(boolean relogin) {
        this.relogin = relogin;
    }

    public void setW9905(String value) {
        W9905 = value;
    }

    public boolean isCaEx() {
        return isCAEX;
    }

    public String getAuctionCode(String no) {
        // Returns null when the number has no entry. Hashtable throws NullPointerException if no
        // is null.
        return this.MapAuctionCode.get(no);
    }

    public String getSimpleSn() {
        return simpleSN;
    }

    public boolean isNewAccountPopupWindow() {
        return newAccountPopupWindow;
    }

    public void putAccountSavedDate(String account, String date) {
        // Removing first gives the same result as a plain put: an existing date for the account is
        // replaced. Hashtable rejects a null account or date with NullPointerException.
        if (ACCOUNTS_SAVED_DATE.get(account) != null) {
            ACCOUNTS_SAVED_DATE.remove(account);
        }
        ACCOUNTS_SAVED_DATE.put(account, date);
    }

    public void setEnableVip(boolean value) {
        enableVIP = value;
    }

    public void setLoginPwdExpired(boolean isLoginPwdExpired) {
        this.isLoginPwdExpired = isLoginPwdExpired;
    }

    public void setSavePw(boolean value) {
        SAVEPW = value;
    }

    public void setOpenWarningUs(boolean isOpenWarning_US) {
        this.isOpenWarning_US = isOpenWarning_US;
    }

    public boolean isCaPw() {
        return CAPW;
    }

    public String[] getMarginTypeEnable() {
        return MARGIN_TYPE_ENABLE;
    }

    public String getSingleAC() {
        return singleAC;
    }

    public boolean isNewActiveMessage() {
        return this.isNewActiveMessage;
    }

    // Comma-separated flags; positions 1 and 5 are not read.
    public void applyTurnStatusString(String status) {
        // The input needs at least 8 comma-separated parts, otherwise
        // ArrayIndexOutOfBoundsException is thrown. split drops trailing empty parts, so
        // "1,0,1,1,1,0,1," gives only 7 parts and fails. A null status throws
        // NullPointerException.
        String[] datas = status.split(",");
        // Only an exact "1" counts as true. Values are not trimmed, so " 1" is false. For example,
        // "1,0,1,0,1,0,0,1" sets order turn status to true, order video to true, order vibrate to
        // false, deal turn status to true, deal video to false and deal vibrate to true.
        this.orderTurnStatus = datas[0].equals("1");
        this.orderVideo = datas[2].equals("1");
        this.orderVibrate = datas[3].equals("1");
        this.dealTurnStatus = datas[4].equals("1");
        this.dealVideo = datas[6].equals("1");
        this.dealVibrate = datas[7].equals("1");
    }

    public void setFbsInfo(boolean value) {
        FBSInfo = value;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setSaveTwoLoginPassword(boolean value) {
        SAVE_TWO_LOGIN_PASSWORD = value;
    }

    public void enableXorEncrypt(Context context) {
        // The flag is set before XorCipher.init runs, so it is already true while the cipher is
        // being initialized.
        isXOREncrypt = true;
        XorCipher.init(context);
    }

    public String getClientIP() {
        return clientIP;
    }

    public String[] getMarginTypeParam() {
        return MARGIN_TYPE_PARAM;
    }

    public String getSingleBID() {
        return singleBID;
    }

    public boolean isOpenOddLotTrading() {
        return openOddLotTrading;
    }

    public void applyTurnStatusArray(String[] status) {
        // This is the compact six-slot layout. Indexes 1 and 2 here correspond to positions 2 and
        // 3 of the comma string, and indexes 4 and 5 correspond to positions 6 and 7. The array
        // needs at least 6 elements, and a null element throws NullPointerException.
        this.orderTurnStatus = status[0].equals("1");
        this.orderVideo = status[1].equals("1");
        this.orderVibrate = status[2].equals("1");
        this.dealTurnStatus = status[3].equals("1");
        this.dealVideo = status[4].equals("1");
        this.dealVibrate = status[5].equals("1");
    }

    public void setFbsOpenOtp(boolean value) {
        FBS_OpenOTP = value;
    }

    public void setLogin7005(boolean Login_7005) {
        this.Login_7005 = Login_7005;
    }

    public void setSecOption(boolean value) {
        SEC_OPTION = value;
    }

    public void setMcDefault(String value) {
        MC_Defalut = value;
    }

    public String[] getAccountAutoRequery() {
        return ACCOUNT_AUTO_REQUERY;
    }

    public int getMultiAccountsMax() {
        return MULTI_ACCOUNTS_MAX;
    }

    public String getDefaultSecurityId() {
        // Shorthand for the overload with false as its argument.
        return getDefaultSecurityId(false);
    }

    public boolean isOpenStockMatching() {
        return openStockMatching;
    }

    public void setActivity(Context activity) {
        this.activity = activity;
    }

    public void setFbsRobotUrl(String url) {
        FBS_robot_url = url;
    }

    public void setMultiAccountManage(boolean multiAccountManage) {
        this.multiAccountManage = multiAccountManage;
    }

    public void setServiceSetupTelValue(String value) {
        SERVICE_SETUP_TEL = value;
    }

    public void setUrlCallAppCode(String urlcallappCode) {
        this.urlcallappCode = urlcallappCode;
    }

    public boolean isCostPrice() {
        return CostPrice;
    }

    public String[] getMainIDWebChannel() {
        String[] mainIDWebChannel = this.mainIDWebChannel;
        // Never returns null: when nothing is stored, a new empty array comes back. A non-null
        // result is the stored array itself, so changes made by the caller affect this object.
        if (mainIDWebChannel != null) {
            return mainIDWebChannel;
        }
        return new String[0];
    }

    public String getUserSecurityId(UserInfo info) {
        // The answer comes from the UserGroup singleton. No state of this object is used.
        return UserGroup.getInstance().getUserSecurityId(info);
    }

    public boolean isOrderTurnStatus() {
        return orderTurnStatus;
    }

    public void setAreaList(Hashtable<String, String> areaList) {
        this.areaList = areaList;
    }

    public void setFingerTouch(boolean value) {
        FINGER_TOUCH = value;
    }

    public void setMultiAccountManageCap(boolean multiAccountManage_CAP) {
        this.multiAccountManage_CAP = multiAccountManage_CAP;
    }

    public void setSignSpace(boolean value) {
        SIGNSPACE = value;
    }

    public void setUrlCallAppParam(String urlcallappPARAM) {
        this.urlcallappPARAM = urlcallappPARAM;
    }
}
