package com.drateto.securities.object;
import android.os.Parcel;
import android.os.Parcelable;
import com.drateto.securities.utility.TickInfoUtil;

import java.io.Serializable;
import java.util.Hashtable;

import log.ParcelHelper;

// 账户与券商设定，支援 Parcel 序列化
public class ACCInfo implements Serializable, Parcelable {

	/**
	 * These maps are static and Hashtable, so they are shared by all instances and each single
	 * call is synchronized. Hashtable throws NullPointerException on a null key or value, so an
	 * entry with no value must be left out, not stored as null.
	 */
	public static Hashtable <String, String> accountNameMap = new Hashtable <String, String>();	// 账号 - 账户名称
	public static Hashtable <String, String> accountBranchMap = new Hashtable <String, String>();	// 账号 - 所属营业单位代码
	public static Hashtable <String, String> accountsSaveSelect = new Hashtable <String, String> ();	// 券商账号list的选择状态数据
	/**
	 * Unlike accountsSaveSelect, this map holds Integer values, so the two maps cannot be swapped
	 * where they are written or read.
	 */
	public static Hashtable <String, Integer> accountsSaveSelectOld = new Hashtable <String, Integer> ();	// 券商账号list的选择状态数据

	/**
	 * Static, so Java serialization of an ACCInfo skips it. It leaves the object only through
	 * writeToParcel.
	 */
	public static String ctyMainUrl;

	/** 是否检查CA **/
	private boolean NeedChackCA = true;
	/**
	 * 是否走验证密码接口，false:走；true:不走
	 */
	private boolean PassMothed = true;
	private boolean enforceLoginType = false;
	/**
	 * 是否有返回键来控制退出功能。
	 */
	private boolean menuBackButton = false;
	private int loginMode    = -1 ;
	private boolean autoGetCA = false;
	/**
	 * 是否可以获取CA
	 */
	private boolean canGetCA = true;
	private boolean TWCA = false;
	/*
	 * 是否不查详细帐户直接进入下单选单
	 */
	private boolean intoInputOrderMode = false;
	/**
	 * 是否需要多账号管理
	 */
	private boolean multiAccountManage = false;
	private boolean orderTurnStatus = true;
	private boolean dealTurnStatus = true;
	/**
	 * 开机自动获取证书
	 */
	private boolean openGetCA = false;
	private String VAR = "";
	private String VARCOMM = "";
	private String HTML = "";
	/**
	 * BSMODE holds a digit as a String and is written with writeString, so it must be read with
	 * readString, not readInt. The same applies to ORDER_SETUP_MODE.
	 */
	private String BSMODE = "0";
	private boolean SMFLAG = false;
	private boolean ACTIVE = true;
	/**
	 * 是否跨日
	 */
	private boolean OVERDAY = false;

	private boolean ShowBranchName = false;

	private boolean ShowAccName = false;
	/**
	 * 是否使用成本价
	 */
	private boolean CostPrice = false;

	/**
	 * 是否可勾选该券商同时登入多个会员
	 */
	private boolean MULTI_SECURITIES = false;

	/**
	 * 此券商是否不允许登入多组会员代码
	 */
	private boolean securitySingle = true;

	/* * 最后一次查看的页面 */
	private int LASTMYVIEW = 0;

	private String W9904 = "N";

	private String W9905 = "N";

	/**
	 * 美化下单「预估费用」
 	 */
	private boolean EMORDER_ESTIMATE = false;
	private boolean EMSTATE = false;

	private boolean SEC_OPTION = false;
	private boolean FO_STOP = false;

	/**
	 * 证券账号长度，初始值为7码
	 */
	private int securitiesAccountLength = 7;

	/*
	 * 是否需要隐藏身份证字号措施
	 */
	private boolean HIDEID = false;
	public int HIDEID_COUNT = 4;//资料保留几码,默认保留后4码
	public boolean HIDEID_REMOVE_ALL = false;

	private boolean HIDE_PERSONAL_ID = false;

	/* 密码是否限制字数 */
	private boolean PW_KEY_LIMIT = true;

	private boolean PW_LIMIT = false;
	private int PW_LIMIT_MIN = 6;
	private int PW_LIMIT_MAX = 10;

	private boolean PW_KEY_UNLIMIT_OLD = false;

	/* 是否隐藏密码规则按钮 */
	private boolean PW_RULE_BTN_GONE = false;
	private boolean CA_PW_LIMIT = false;
	/**
	 * CA密码最小位数 <br>
	 */
	private int CA_PW_LIMIT_MIN = 6;
	/**
	 * CA密码最大位数 <br>
	 */
	private int CA_PW_LIMIT_MAX = 10;
	/**
	 * CA密码输入控件
	 */
	private int CA_PW_INPUT_TYPE = 0;

	/* 是否為證期選單下的證券才顯示 */
	private boolean isMenuSecFun = false;

	/*
	 * 输入使用者帐号
	 */
	private String inputUserID = "";

	private boolean isTendyInfo = false;
	private boolean isCAEX = false;
	private boolean isNEWCG = false;
	private boolean multiAccountManage_CAP = false; /* 多账户管理 */

	private boolean isAccountManage = true;

	private boolean TWGETCA = true;
	private String CATYPE = "F";
	private boolean isOPENCA = false; // 开户版

	private String MC_Defalut = "01";

	/* 营运时间 */
	private String FTIME = "";

	private boolean CAPW = true;
	/*
	 * 帐号管理开关
	 */
	public int AC_Mode = 2;

	/*
	 * 是否将明文密码转MD5
	 */
	private boolean PWDMD5 = false;
	private boolean FO_POPULAR = false;
	private String ORDER_STYLE = "";
	private String RE_QUERY_FUNC = "";// 未成交合约重查功能
	private boolean FO_ORDER_TOUCH = false;//期货新增下单界面触控是否显示
	private boolean Login_7005 = false;
	public int Login_7005_Mode = 0;
	private boolean EO_PUSH = false;

	private boolean CustomList_Show = false;
	private boolean Option_Short = false;

	private boolean PNUM = false;

	private boolean SIGNSPACE = true;
	/**
	 * Both start as null. writeString accepts null and readString returns null again, so a round
	 * trip does not guarantee a non-null value.
	 */
	private String keyInBID = null;
	private String keyInAC = null;

	private boolean TWCA_GENKEY = false;
	private boolean TWCA_REG = false;

	/**
	 * 单一帐户登入开关，true同时只能一个帐户登入，false可多帐户同时登入
	 */
	private boolean TWCA_SINGLE = false;

	private boolean SIGNFLAG = false;

	private boolean MAM_SINGLE = false;

	/**
	 * true => 记住密码
	 * false => 不记住密码
	 */
	private boolean SAVEPW = false;

	private boolean KEEP_ORDER = true;

	private boolean CA_ACTIVE_MSG = true;

	private boolean ESUN_MAM = false;

	/**
	 * These arrays start as null. writeStringArray writes a length of -1 for null, and
	 * createStringArray on the reading side gives back null rather than an empty array.
	 */
	private String[] VOICE_ORDER_NAME = null;
	private String[] VOICE_ORDER_TEL = null;
	private String[] LOGIN_OPTION_DATA = null;
	private String SERVICE_SETUP_TEL = "";
	private String URL_ORDER_TYPE = "";
	private String ORDER_SETUP_STATUS = "";
	private String ORDER_SETUP_MODE = "0";
	private boolean ORDER_SETUP_FLAG = false;// 是否能使用挂单功能
	private String APSOURCE = "";
	private String APID = "";
	private String APACCOUNT = "";
	private boolean AC_SEQUENCE = false;

	private boolean ACTIVE_MSG_ORDER = true; //委托回报讯息
	private boolean ACTIVE_MSG_DEAL = true; //成交回报讯息

	private boolean WLS_INFO = false;


	private boolean SO_ORDER_FIVE_BS = false;
	private boolean FO_ORDER_FIVE_BS = false;

	/**
	 * 金鑰大小
	 */
	private int CA_KEY_SIZE = 1024;

	/**
	 * true  => 有啟動 CA 功能
	 * false => 不啟動 CA 功能
	 */
	private boolean LOGIN_CHECKCA = true;

	private boolean Account_TradeMenu = true;

	/**
	 * 期货放空下单
	 */
	private boolean Future_Short = true;

	private boolean TWCA_SN_TRANS = false;

	private boolean TWCA_GENKEY_LOGINPW = false;

	private boolean TWCA_GENKEY_LOGINPW_BIRTHDAY = false;

	public String productName = "";

	// 依序写入所有设定
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each value's place in the parcel is its only identity. Whatever reads this parcel must
		// take the values back in exactly this order, using the read call that matches each write.
		// Inserting, removing or reordering a single line shifts every value after it.
		dest.writeString(TPProdID);
		dest.writeString(TPUniqueID);
		dest.writeString(simpleSN);
		dest.writeString(TPUniqueAccount);
		// accountNameMap and accountBranchMap are static. Every instance therefore writes the same
		// class-wide data into its parcel, not anything owned by this object.
		ParcelHelper.writeMap(dest, flags, accountNameMap);
		ParcelHelper.writeMap(dest, flags, accountBranchMap);
		// Booleans go through writeValue, which autoboxes them and writes a type tag before the
		// value. The reader therefore has to use readValue and cast to Boolean; a plain readInt or
		// readByte here would put the stream out of step.
		dest.writeValue(NeedChackCA);
		dest.writeValue(PassMothed);
		dest.writeValue(enforceLoginType);
		dest.writeValue(menuBackButton);
		dest.writeInt(loginType );
		dest.writeInt(loginMode);
		dest.writeValue(autoGetCA );
		dest.writeValue(canGetCA);
		ParcelHelper.writeBranchData(dest, flags, branch);
		dest.writeString(directoryName);
		dest.writeValue(TWCA);

		dest.writeValue(intoInputOrderMode);
		dest.writeValue(multiAccountManage);
		dest.writeValue(orderTurnStatus);
		dest.writeValue(orderVideo);
		dest.writeValue(orderVibrate);

		dest.writeValue(dealTurnStatus);
		dest.writeValue(dealVideo);
		dest.writeValue(dealVibrate);

		dest.writeValue(openGetCA);
		dest.writeValue(openStockInfo);
		dest.writeValue(isTPHttpsProtocol);

		dest.writeStringArray(checkTelegram);
		// beforeSendTime goes out as a long array and checkTelegramTime as a single long. They
		// must be read back with createLongArray and then readLong, in that order.
		dest.writeLongArray(beforeSendTime);
		dest.writeLong(checkTelegramTime);

		dest.writeValue(relogin);
		dest.writeString(subscribeAccount);
		dest.writeString(VAR);
		dest.writeString(VARCOMM);
		dest.writeString(HTML);
		dest.writeString(BSMODE);
		dest.writeValue(SMFLAG);
		dest.writeValue(ACTIVE);
		dest.writeValue(OVERDAY);
		dest.writeValue(ShowBranchName);
		dest.writeValue(ShowAccName);
		dest.writeValue(CostPrice);
		dest.writeString(filename);
		dest.writeString(headername);
		dest.writeString(securitiesName);
		dest.writeValue(MULTI_SECURITIES);
		dest.writeValue(securitySingle);
		dest.writeInt(LASTMYVIEW);
		dest.writeString(W9904);
		dest.writeString(W9905);
		dest.writeString(clientIP);
		dest.writeValue(EMSTATE);
		dest.writeValue(EMORDER_ESTIMATE);
		dest.writeValue(SEC_OPTION);
		dest.writeValue(FO_STOP);

		dest.writeInt(securitiesAccountLength);
		dest.writeValue(HIDEID);
		dest.writeInt(HIDEID_COUNT);
		dest.writeValue(HIDEID_REMOVE_ALL);
		dest.writeValue(HIDE_PERSONAL_ID);
		dest.writeValue(PW_KEY_LIMIT);
		dest.writeValue(PW_LIMIT);
		dest.writeInt(PW_LIMIT_MIN);
		dest.writeInt(PW_LIMIT_MAX);
		dest.writeValue(PW_KEY_UNLIMIT_OLD);
		dest.writeValue(PW_RULE_BTN_GONE);
		dest.writeValue(CA_PW_LIMIT);
		dest.writeInt(CA_PW_LIMIT_MIN);
		dest.writeInt(CA_PW_LIMIT_MAX);
		dest.writeInt(CA_PW_INPUT_TYPE);
		dest.writeStringArray(secFunCode);
		dest.writeString(secHeaderName);
		dest.writeValue(isMenuSecFun);
		dest.writeString(inputUserID);
		dest.writeValue(isTendyInfo);
		dest.writeValue(isCAEX);
		dest.writeValue(isNEWCG);
		dest.writeValue(multiAccountManage_CAP);
		dest.writeValue(isAccountManage);
		dest.writeValue(TWGETCA);
		dest.writeString(CATYPE);
		dest.writeValue(isOPENCA);
		dest.writeString(MC_Defalut);
		dest.writeString(FTIME);
		dest.writeValue(CAPW);
		dest.writeInt(AC_Mode);
		dest.writeValue(PWDMD5);
		dest.writeValue(FO_POPULAR);
		dest.writeString(ORDER_STYLE);
		dest.writeString(RE_QUERY_FUNC);
		dest.writeValue(FO_ORDER_TOUCH);
		dest.writeValue(Login_7005);
		dest.writeInt(Login_7005_Mode);
		dest.writeValue(EO_PUSH);
		dest.writeValue(CustomList_Show);
		dest.writeValue(Option_Short);

		dest.writeValue(PNUM);
		dest.writeValue(SIGNSPACE);
		dest.writeString(keyInBID);
		dest.writeString(keyInAC);
		dest.writeValue(TWCA_GENKEY);

		dest.writeValue(TWCA_REG);
		dest.writeValue(TWCA_SINGLE);
		dest.writeValue(SIGNFLAG);
		dest.writeValue(MAM_SINGLE);
		dest.writeValue(ESUN_MAM);

		dest.writeStringArray(ORDER_SETUP_ENABLE);
		dest.writeStringArray(ORDER_SETUP_PARAM);
		dest.writeStringArray(immutable_ORDER_SETUP_PARAM);
		dest.writeStringArray(MARGIN_TYPE_ENABLE);
		dest.writeStringArray(MARGIN_TYPE_PARAM);
		dest.writeValue(SAVEPW);
		dest.writeValue(KEEP_ORDER);
		dest.writeValue(CA_ACTIVE_MSG);
		dest.writeStringArray(VOICE_ORDER_NAME);
		dest.writeStringArray(VOICE_ORDER_TEL);
		dest.writeStringArray(LOGIN_OPTION_DATA);
		dest.writeString(SERVICE_SETUP_TEL);
		dest.writeString(URL_ORDER_TYPE);
		dest.writeStringArray(URL_ORDER_DATA);
		dest.writeString(ORDER_SETUP_STATUS);
		dest.writeString(ORDER_SETUP_MODE);
		dest.writeValue(ORDER_SETUP_FLAG);
		dest.writeStringArray(HIDE_ACC_QUERY);
		dest.writeStringArray(ACCOUNT_AUTO_REQUERY);
		// Like the two maps at the top of the method, these are static class-wide state. They are
		// written here with String and Integer values respectively.
		ParcelHelper.writeMap(dest, flags, accountsSaveSelect);
		ParcelHelper.writeMap(dest, flags, accountsSaveSelectOld);

		dest.writeString(APSOURCE);
		dest.writeString(APID);
		dest.writeString(APACCOUNT);
		dest.writeStringArray(TEMPDATA);
		dest.writeValue(AC_SEQUENCE);
		dest.writeValue(ACTIVE_MSG_ORDER);
		dest.writeValue(ACTIVE_MSG_DEAL);
		dest.writeValue(WLS_INFO);
		dest.writeValue(SO_ORDER_FIVE_BS);
		dest.writeValue(FO_ORDER_FIVE_BS);
		dest.writeInt(CA_KEY_SIZE);
		dest.writeValue(LOGIN_CHECKCA);
		dest.writeValue(Account_TradeMenu);
		dest.writeValue(Future_Short);
		dest.writeValue(TWCA_SN_TRANS);
		dest.writeValue(TWCA_GENKEY_LOGINPW);
		dest.writeString(NEARBASE_URL);
		dest.writeValue(NEW_TECH_DIAGRAM);//技术图是否使用新形式
		dest.writeStringArray(ACC_QUERY_SAVE);
		dest.writeValue(STOCK_HIDE_INPUT);
		dest.writeStringArray(ORDER_STOP_MARKETTYPE);
		dest.writeString(PW_RULE);
		dest.writeValue(CA_BIRTHDAY);
		dest.writeInt(CA_GENKEY_INPUT_MODE);
		dest.writeValue(isEOUseTPWD);
		dest.writeValue(BTN_CADEL_STATE);
		dest.writeValue(BTN_CAUPLOAD_STATE);
		dest.writeValue(BTN_CADOWNLOAD_STATE);
		dest.writeString(LOGIN_TRY_URL);
		dest.writeString(HNS_FC_URL);
		dest.writeString(HNS_ECounter_URL);
		dest.writeInt(FSCA_GENKEY_MODE);
		dest.writeInt(FSCA_GENKEY_HASH);
		dest.writeValue(LOGIN_TRY_SHOW);
		dest.writeValue(isOldCA);
		dest.writeValue(isShowDayTradeMsg);
		dest.writeValue(isShowMsgBySymbol);
		dest.writeValue(ShowDayTradeInConfirm);
		dest.writeString(DayTradeMsgInConfirm);
		dest.writeValue(Use_New_FSCA_DB);
		dest.writeValue(PRSInfo);
		dest.writeValue(isFIRST_SELL);//第一次卖出提示
		dest.writeValue(isFORCE_FIRST_SELL_FLAG);
		dest.writeString(DayTradeFirstSellPic);
		dest.writeString(DayTradePic);
		dest.writeValue(DAY_TRADE_ANOTHER_TEXT);
		dest.writeValue(SHOW_FIRST_SELL_ALERT);
		dest.writeValue(loginOpenAPP);
		dest.writeValue(isNEWCGNoGK);
		dest.writeValue(isTW_GENKEY_ACCOUNT_HIDE);
		dest.writeValue(isGO_SAVE_TEMP);
		dest.writeInt(MULTI_ACCOUNTS_MAX);
		dest.writeValue(DELETE_OVER_MAX_ACCOUNTS);
        ParcelHelper.writeList(dest, securitiesBranchCity);
        ParcelHelper.writeBranchData(dest, flags, securitiesBranchInfo);

		dest.writeValue(isCHTCA);
		dest.writeValue(isCHTCANOGK);
		dest.writeValue(checkOverseasConnectionWithAccount);
		dest.writeValue(hasOverseasAccounts);
		dest.writeString(overseasFuturesName);

		dest.writeString(accountOsfTabName);

		dest.writeString(singleBID);
		dest.writeString(singleAC);
		dest.writeString(phoneIP);

		dest.writeValue(isV3Map);
		dest.writeValue(subscription_caaply);

		dest.writeValue(isGenkeyMode);
		dest.writeValue(isTrimZero);
		dest.writeValue(isPwShow);

		dest.writeValue(isOrderPwShow);
		dest.writeValue(isORDER_PASSWORD_STATUS_CHANGE);
		dest.writeValue(isROC_CA_BIRTHDAY);
		dest.writeValue(isFSCAState);
		dest.writeValue(isLongTouchShowPw);
		// HIDE_PERSONAL_ID was already written earlier in this method. This second copy still
		// takes its own slot, so dropping it would misalign every later field for the reader.
		dest.writeValue(HIDE_PERSONAL_ID);

		dest.writeValue(use7003Name);
		dest.writeValue(isEstimateCost);
		dest.writeDouble(charge);
		dest.writeInt(MinCharge);
		dest.writeIntArray(estimateSetting);
		dest.writeValue(forceCleanGOFault);
		dest.writeInt(getNewsCount);
		dest.writeValue(isCGIgnoreBase64);
		dest.writeString(productName);
		dest.writeString(CSKEY);
		dest.writeValue(showPersonalInfo);// 是否显示个人资料按钮 及内容
		dest.writeValue(hideUnusePersonalList); //隐藏不使用的客户资料项目

		dest.writeValue(isUpdateGenkeyBirthday);
		dest.writeValue(isFirst_ETF_limit);
		dest.writeValue(isMessageAddAccount);
		dest.writeValue(isTrail);
		dest.writeValue(isXOREncrypt);
		dest.writeValue(isActiveBackNew);
		dest.writeValue(isVoteDebug);
		dest.writeValue(isVoteWeb);
		dest.writeValue(isMergeOverseasFutureAndOptionList);
		dest.writeInt(preventFastClickInterval);
		dest.writeInt(notTradedClickItemName);
		dest.writeValue(isShowCustomList);
		dest.writeInt(dateShowMode);
		dest.writeValue(isShowSOTradeLoanInfo);
		dest.writeInt(FSCA_UPLOAD_PassLengthLimit);
		dest.writeValue(isAccountsToPersonalInfo);
		dest.writeValue(FINGER_TOUCH);
		dest.writeValue(ORDER_VOICE);
		dest.writeValue(MOVE_OLD_CATALBE_TO_NEW_CATABLE);

		dest.writeValue(STOCK_ORDER_BUTTONS);

		dest.writeValue(LOGIN_COMBINE_ACCOUNT_ID);

		ParcelHelper.writeMap(dest,flags , MapAuctionCode);
		ParcelHelper.writeMap(dest,flags, areaList);
		ParcelHelper.writeMap(dest,flags,ACCOUNTS_SAVED_DATE);
		dest.writeValue(isAccountSaveDatePeriod);

		dest.writeValue(LOGIN_PW_LIMIT);
		dest.writeInt(LOGIN_PW_LIMIT_MIN);
		dest.writeInt(LOGIN_PW_LIMIT_MAX);
		dest.writeValue(isW7006);
		dest.writeValue(FUNTINVEST_ENABLE);
		dest.writeValue(isPayExplain);
		dest.writeValue(isUSE_W9907_SYNC);
		dest.writeValue(isUSE_W9907_AUTOSYNC);
		dest.writeValue(is_ETF_Goup);
		dest.writeValue(SCREEN_ON); //是否常亮屏幕
		dest.writeValue(isShowMPMsg);
		dest.writeValue(isOnlyShowPersonalInfo);
		dest.writeString(CTY_ELECBILL_URL);
		dest.writeValue(isCTY_Token);
		dest.writeString(CTYTokenUrl);
		dest.writeValue(TWCA_GENKEY_LOGINPW_BIRTHDAY);
		dest.writeString(CTY_SignOnlineUrl);
		dest.writeString(CTY_EditProfileUrl);
		dest.writeString(CTY_OrderServiceUrl);
		// ctyMainUrl is static, so this records whatever shared value is current when the parcel
		// is made, not a per-object setting.
		dest.writeString(ctyMainUrl);
		dest.writeInt(WearCustomListMode);
		dest.writeString(ESUN_forgetMPUrl);
		dest.writeString(ESUN_NewsUrl);
		dest.writeValue(isFIRST_BUY);//首次买入提示
		dest.writeValue(SHOW_FIRST_BUY_ALERT);
		dest.writeValue(ACTIVE_POP_MSG);
		dest.writeInt(ACTIVE_POP_MSG_DURATION);
		dest.writeValue(IS_SHOW_ALERT_ROOT_MSG);
		dest.writeInt(DEFAULT_AUTO_LOGOUT_INDEX);
		dest.writeStringArray(autoLogoutItem);
		dest.writeLongArray(autoLogoutTime);

		dest.writeValue(hasSellStockForRepayment);
		dest.writeString(urlcallappCode);
		dest.writeString(urlcallappPARAM);
		dest.writeValue(isCloundnotdownAfterEditorAdd);
		dest.writeValue(isFromEditorAdd);
		dest.writeValue(use7005Name);
		dest.writeValue(SALE_TEL_ORDER);
		dest.writeString(FBS_robot_url);
		dest.writeString(CHKCODE);
		dest.writeString(ServerCHKCODE);
		dest.writeValue(MatchWithCHKCODE);
		dest.writeValue(disableTelOrder);
		dest.writeLong(intoBGTime);//app进入背景时的时间
		dest.writeValue(intoBG);
		dest.writeValue(show_withdraw_MSG);

		dest.writeString(CaTypeForOrder);
		dest.writeStringArray(mainIDWebChannel);
		// These write the current process-wide singletons, not fields of this object.
		// writeParcelable also records the class name, so the reading side needs a class loader
		// that can resolve TickInfoUtil and Message.
		dest.writeParcelable(TickInfoUtil.getInstance(), flags);
		dest.writeParcelable(Message.getInstance(), flags);
		dest.writeValue(checkSubBrokerageAccount);
		dest.writeValue(needShowPriceText);
		dest.writeValue(needShowAlertText);
		dest.writeValue(isNewActiveMessage);//是否为新版推播讯息
		dest.writeString(forwardFuncId);
		dest.writeValue(isUseCustomFonts);
		ParcelHelper.writeMap(dest, flags, FOIDTRAN);
		dest.writeValue(FO_ORDER_TOUCH_FUTURES);
		dest.writeValue(FO_ORDER_TOUCH_OPTION);
		dest.writeValue(STOCK_FO_FUTURE_ORDER_BUTTONS);
		dest.writeValue(STOCK_FO_OPTION_ORDER_BUTTONS);
		dest.writeValue(STOCK_EO_ORDER_BUTTONS);
		dest.writeValue(hideBirthday);//隐藏生日
		dest.writeValue(showConfirmViewSwitch);
		dest.writeValue(openStockMatching);
		dest.writeValue(isUsingAccountsV2);
		dest.writeInt(HALF_TRANSPARENT_TIME);
		dest.writeInt(HALF_TRANSPARENT_TIME_DEAL);
		dest.writeValue(dontCheckCADate);
		dest.writeStringArray(dontConnectList);

		dest.writeStringArray(ipxMap);

		dest.writeValue(isLoginPwdExpired);
		dest.writeValue(enableFakeAppValidate);

		dest.writeValue(newAccountPopupWindow);
		dest.writeValue(sendCostExplanationLog);
		dest.writeValue(hasGOTouch);
		dest.writeValue(isOpenWarning_US);
		dest.writeValue(FBS_OpenOTP);
		dest.writeValue(openOddLotTrading);

		dest.writeValue(openFlagView);
		dest.writeValue(isSHOW_Permission_Description);

		dest.writeValue(isScreenshotSetting);
		dest.writeString(changePassWordState);
		dest.writeString(changePassWordMsg1);
		dest.writeString(changePassWordMsg2);
		dest.writeValue(SAVE_TWO_LOGIN_PASSWORD);
		dest.writeValue(isVIPconnect);
		dest.writeValue(enableVIP);
		dest.writeValue(muitiFinger);
		dest.writeValue(isSoOpenSmartorder);
		dest.writeValue(isFoOpenSmartorder);
		dest.writeValue(OffInternationalBtn);

		dest.writeString(signDoubleAuth);
		dest.writeString(PersonalInfoUpdate_URL);
		dest.writeString(GoOnlineOpenAccount_URL);
		dest.writeString(u7003);
		dest.writeString(w7003);
		dest.writeValue(noIntoMenu);
		dest.writeValue(secondLogin);

		// FBS_OpenOTP is written here for the second time. Like every other line it holds a fixed
		// position, and removing it would shift everything below.
		dest.writeValue(FBS_OpenOTP);
		dest.writeValue(dontLimitAccountSearchEdit);
		dest.writeValue(isEmulator);
		dest.writeString(basicInformationState);
		dest.writeValue(UPDthenFRC);
		dest.writeValue(showWarningDO);
		dest.writeValue(hideMiddleName);
		dest.writeValue(BIOMETRIC);
		dest.writeValue(OTPBirthdayVerification);
		dest.writeValue(OTPmaskPhoneNumberMediaUri); //手机号码遮罩
		dest.writeValue(OTPmaskEmailMediaUri); //信箱遮罩
		dest.writeValue(enableCustomDisplayAccName);
		dest.writeStringArray(customDisplayAccNameColors);
		dest.writeValue(enableOrderHint);
		dest.writeValue(highlightOrderStockOrderButtons);
		dest.writeInt(orderCountDownTime);
		dest.writeValue(manualActivePopMsgDurationSystem);
		dest.writeString(W7005CHANGEPASSWORDSTATE);
		dest.writeInt(timeInterval);
		dest.writeValue(newsIp);
		dest.writeString(STOCKSPEEDORDER_WARN);
		dest.writeString(FUTURESSPEEDORDER_WARN);
		dest.writeString(OPTIONSPEEDORDER_WARN);

		dest.writeValue(HNS_OpenOTP);
		dest.writeString(otpAuthNotesText);
		dest.writeString(otpAuthNotes2Text);
		dest.writeString(CAAPPLY_MSG);

		dest.writeString(SO_QUICK_LAUNCH_BTN1);//个股
		dest.writeString(SO_QUICK_LAUNCH_BTN2);
		dest.writeString(SO_QUICK_LAUNCH_BTN3);

		dest.writeString(FO_QUICK_LAUNCH_BTN1);//期货
		dest.writeString(FO_QUICK_LAUNCH_BTN2);
		dest.writeString(FO_QUICK_LAUNCH_BTN3);
		// isEmulator was already written above. This repeat is a separate slot that the reader
		// must also consume.
		dest.writeValue(isEmulator); //虚拟机判别
		dest.writeValue(loginIDSaveImeiAndModel);
		dest.writeValue(secureAccountNumber);	//安全帐号机制
	}
}
