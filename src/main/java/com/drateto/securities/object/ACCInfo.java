/*
 * Holds the login, certificate, order-screen and display settings of a securities trading client
 * in one lazily created singleton, alongside static string, cache and account tables that the
 * whole process shares. Most members are plain getters and setters, but a few setters also switch
 * on isGenkeyMode or copy a value into Properties. The state is carried in three ways: toBundle
 * and restoreFromBundle use fixed string keys; toJson and restoreFromJson use reflection over the
 * declared fields plus a nested Bundle for table-like fields; writeToParcel and the Parcel
 * constructor use strict positional order. Each pair must be kept in step, because a key renamed
 * on one side or a Parcel field added on one side loses or shifts values. The static message
 * helpers forward to Message's singleton, and clearCache drops the caches and the singleton so the
 * next getInstance builds a fresh object.
 */
package com.drateto.securities.object;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drateto.securities.phone.login.LoginEventObserver;
import com.drateto.securities.phone.login.LoginObserver;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.utility.TickInfoUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import bundleutil.BundleUtil;
import cipher.XorCipher;
import log.ParcelHelper;
import serialize.BundleHelper;
import serialize.JsonFieldWriter;

/**
 * 帐号物件
 */
public class ACCInfo implements Serializable, Parcelable {

    /**
     * Java serialization compares this value when it reads a serialized ACCInfo, so changing it
     * makes previously serialized data unreadable.
     */
    private static final long serialVersionUID = 4480091708441092086L;
    // 單例模式
    private static ACCInfo instance;
    public static String sharedText;
    /**
     * Because this table is static, one copy serves the whole process. toJson hands it to
     * JsonFieldWriter like every other declared field, and restoreFromJson's Hashtable branch can
     * replace it with a new table built from a JSON object whose values are strings.
     */
    public static Hashtable<String, String> stringTable = new Hashtable<>();
    public static Hashtable<String, String> extraStringTable = new Hashtable<>();
    // 重置時清空
    public static Hashtable<String, String> cachedStringTable = new Hashtable<>();
    /**
     * clearCache empties this table together with cachedStringTable and also drops the singleton.
     * toBundle and writeToParcel do not carry either cache table.
     */
    public static Hashtable<String, Integer> cachedIntTable = new Hashtable<>();

	/**
	 * This map is static and shared by every ACCInfo. Each run of the private constructor replaces
	 * it and accountBranchMap with new empty tables, so building any instance, including one from
	 * a Parcel, discards their contents first. toBundle carries neither map.
	 */
	public static Hashtable <String, String> accountNameMap = new Hashtable <String, String>();	// 账号 - 账户名称
	/**
	 * In the Parcel this map is written and read right after accountNameMap, and the Parcel
	 * constructor assigns it whatever readHashtable returns.
	 */
	public static Hashtable <String, String> accountBranchMap = new Hashtable <String, String>();	// 账号 - 所属营业单位代码
	/**
	 * restoreFromBundle and restoreFromJson replace this static table only when the restored table
	 * is non-null, so a missing entry keeps the current selections. The Parcel constructor assigns
	 * whatever readHashtable returns, with no such check.
	 */
	public static Hashtable <String, String> accountsSaveSelect = new Hashtable <String, String> ();	// 券商账号list的选择状态数据
	/**
	 * This table follows the same rules as accountsSaveSelect under the key
	 * ACCOUNTS_SAVE_SELECT_OLD. Its values are Integers, so toBundle and toJson write it through
	 * the Integer-table helpers.
	 */
	public static Hashtable <String, Integer> accountsSaveSelectOld = new Hashtable <String, Integer> ();	// 券商账号list的选择状态数据
    /**
     * This field is static, but toBundle and restoreFromBundle store it under the key
     * GOSaveMarketype rather than under its own name. Restoring any instance therefore changes it
     * for the whole process, and getCtyMainUrl reads it the same way from every instance.
     */
    public static String ctyMainUrl;
    /**
     * isNeedCheckCA exposes this flag. restoreFromBundle reads it with getBoolean and no default,
     * so a Bundle without the key turns its initial true into false.
     */
    private boolean NeedChackCA = true;                //是否需要check CA檔案
    private boolean PassMothed = true;                //login是否提供密碼登入
    private boolean enforceLoginType = false;        //是否強制指定密碼或靜態密碼登入
    private boolean menuBackButton = false;        //TWCA多帳號需不需要從主選單返回按鈕
    /**
     * setActivity stores this Context, and restoreFromJson passes it to TPLogin.init at the end,
     * so set it before that call.
     */
    private Context activity;
    /**
     * restoreFromBundle falls back to the current value when the customUrl key is missing, so an
     * older Bundle leaves this field unchanged.
     */
    private String customUrl;
    /**
     * setObserver fills this field. Its parameter is named observer, but it does not touch the
     * LoginEventObserver field below.
     */
    private LoginObserver loginObserver;
    private LoginEventObserver observer;
    private List<Object> observers;
    /**
     * setPwdCenterStatus writes this flag, and restoreFromBundle keeps the current value when the
     * key is absent.
     */
    private boolean pwdCenterStatus;
    /**
     * The value -1 means no mode has been chosen yet. setLoginMode only accepts 0 or 1, while
     * restoreFromBundle and the Parcel constructor copy any stored int straight in.
     */
    private int loginMode = -1;
    private boolean autoGetCA = false;                //是否自動登入民國網站抓取憑證
    private boolean canGetCA = true;                    //是否顯示民國憑證登入Icon
    private boolean TWCA = false;                    //是否為民國憑證
    private boolean intoInputOrderMode = false;    //是否進入下單模組
    private boolean multiAccountManage = false;    //是否有多帳號管理模組
    private boolean orderTurnStatus = true;        //當掉線重新登入時，是否回到委託頁面
    private boolean dealTurnStatus = true;        //當掉線重新登入時，是否回到成交頁面
    private boolean openGetCA = false;            //是否要執行取的CA檔方式
    /**
     * setVar writes this field and getVAR returns it unchanged, and it starts as an empty string
     * rather than null.
     */
    private String VAR = "";                      //是否要進行弱密碼檢查
    private String VARCOMM = "";                  //強制更新密碼的訊息
    private String HTML = "";
    /**
     * setBsMode and getBsMode access this field, and it starts as the text 0. restoreFromBundle
     * reads it without a default, so it becomes null when the key is missing.
     */
    private String BSMODE = "0";
    /**
     * setSmFlag also copies the value into Properties.getInstance().smFlag. The restore paths
     * assign this field on its own.
     */
    private boolean SMFLAG = false;               //獲取CA和登入的網址，是否跟CA檔路徑一樣
    private boolean ACTIVE = true;                //選單是否要顯示動畫特效
    private boolean OVERDAY = false;              //股票明細是否不用顯示前日價格
    private boolean ShowBranchName = false;       //是否要顯示分行名稱
    private boolean ShowAccName = false;          //是否要顯示登入者名稱
    private boolean CostPrice = false;            //是否要顯示明細的成本資訊
    private boolean MULTI_SECURITIES = false;     //是否有多券商
    /**
     * getSecuritySingleFlag turns this flag into the text Y or N for callers that expect a string.
     */
    private boolean securitySingle = true;        //券商檔是否是選單單選
    private int LASTMYVIEW = 0;                   // [我的資訊]頁籤,離開之前看到的頁面 0: login畫面 1: 主選單 2: 多帳號
    private String W9904 = "N";                   //1--開盤中為Y 2--開盤中為N 3--收盤後為Y 4--收盤後為N
    private String W9905 = "N";                   //如果是Y 需要跳出確定w9905內容視窗 否則直接轉頁
    private boolean EMORDER_ESTIMATE = false;     //是否有試算
    private boolean EMSTATE = false;              //是否需要口罩模式
    private boolean SEC_OPTION = false;
    private boolean FO_STOP = false;
    /**
     * The default length is 7. restoreFromBundle reads it with getInt and no default, so a missing
     * key gives 0.
     */
    private int securitiesAccountLength = 7;
    private boolean HIDEID = false;               //隱私遮蔽
    /**
     * HIDEID_COUNT starts at 4. It is public and is restored with getInt and no default, so a
     * Bundle without it yields 0.
     */
    public int HIDEID_COUNT = 4;
    public boolean HIDEID_REMOVE_ALL = false;
    private boolean HIDE_PERSONAL_ID = false;   //隱藏個人資料-智慧選單
    private boolean PW_KEY_LIMIT = true;        //密碼是否設定上限
    private boolean PW_LIMIT = false;           //simple login 密碼是否限制
    private int PW_LIMIT_MIN = 6;               //simple login 密碼下限
    private int PW_LIMIT_MAX = 10;              //simple login 密碼上限
    private boolean PW_KEY_UNLIMIT_OLD = false;   //舊sim密碼是否不控制
    private boolean PW_RULE_BTN_GONE = false;   //是否要隱藏密碼格式按鈕
    private boolean CA_PW_LIMIT = false;        //密碼是否限制
    private int CA_PW_LIMIT_MIN = 6;            //密碼下限
    private int CA_PW_LIMIT_MAX = 10;           //密碼上限
    private int CA_PW_INPUT_TYPE = 0;           //登入密碼輸入類型
    private boolean isMenuSecFun = false;       //主選單增加券商功能鈕
    private String inputUserID = "";            //使用者輸入的登入帳號
    private boolean isTendyInfo = false;
    private boolean isCAEX = false;             //是否為刷卡界面
    private boolean isNEWCG = false;            //是否使用新版推陣式金鑰
    private boolean multiAccountManage_CAP = false;   //是否進入打開CAP
    private boolean isAccountManage = true;            //多帳號/多CA是否需要帳號管理
    private boolean TWGETCA = true;            //是否要民國線上各式
    /**
     * getCertType returns this field and setCATYPE replaces it. Its starting value is F.
     */
    private String CATYPE = "F";                  // CA 類型  F:file K:key D:TWG
    private boolean isOPENCA = false;          //是否是開戶憑證
    private String MC_Defalut = "01";            //市場別預設, 現股、期貨、選擇權、海外、海外期、海外選預設值 01:現股;02:期貨;03:選擇權
    private String FTIME = "";                    //需請求old_logininfo 故須儲存ftime
    private boolean CAPW = true;                 //民國CA密碼限制
    public int AC_Mode = 2;                      //0:error 1:single 2:multi
    private boolean PWDMD5 = false;                //交易密碼是否MD5
    private boolean FO_POPULAR = false;            //是否顯示社群按鈕
    private boolean altDialogStyle = false;
    private boolean marketOrderEnabled = false;
    private String ORDER_STYLE = "";             //下單方式
    private String RE_QUERY_FUNC = "";              //選單暫存物件無資料，需要自動重新請求明細
    private boolean FO_ORDER_TOUCH = false;
    private boolean Login_7005 = false;
    public int Login_7005_Mode = 0;
    private boolean EO_PUSH = false;
    private boolean CustomList_Show = false;
    private boolean Option_Short = false;           //選擇權暫無放空
    private boolean PNUM = false;                   //開票型民國是否秀出本日密碼
    private boolean SIGNSPACE = true;              //簽章括號上有空白
    /**
     * getGlobalAccountKey puts this field, followed by keyInAC, after the prefix G:. Both fields
     * start null and are set by setKeyInBID and setKeyInAC.
     */
    private String keyInBID = null;                  //民國，存KEY值藏的 BID
    private String keyInAC = null;                  //民國，存KEY值藏的 AC
    private boolean TWCA_GENKEY = false;          //是否使用推陣式簽章
    private boolean TWCA_REG = false;             //是否使用簽章登錄
    private boolean TWCA_SINGLE = false;            //民國多帳號單CA模組
    private boolean SIGNFLAG = false;           //簽章是否含字母
    private boolean MAM_SINGLE = false;         //單CA多帳號模組
    private boolean ESUN_MAM = false;           //多帳號模組
    private boolean SAVEPW = false;           //是否要存密碼(金鑰用)
    private boolean KEEP_ORDER = true;        //是否要存單
    private boolean CA_ACTIVE_MSG = true;        //是否要判定憑證啟用
    private String[] VOICE_ORDER_NAME = null;
    private String[] VOICE_ORDER_TEL = null;
    private String[] LOGIN_OPTION_DATA = null;  //判定使用者是否要預設選取
    private String SERVICE_SETUP_TEL = "";
    private String URL_ORDER_TYPE = "";
    private String ORDER_SETUP_STATUS = "";
    private String ORDER_SETUP_MODE = "0";         //下單設定模式 0 不顯示設定紐  1 普通設定  2 特殊設定
    private boolean ORDER_SETUP_FLAG = false;
    public boolean USE_SUN_NEW_FIRST_LOGIN = false;
    private String APSOURCE = "";
    private String APID = "";
    private String APACCOUNT = "";
    private boolean AC_SEQUENCE = false;           //help頁 自動最後頁
    private boolean ACTIVE_MSG_ORDER = true;        //是否要顯示委託訊息
    private boolean ACTIVE_MSG_DEAL = true;        //是否要顯示成交訊息
    private boolean WLS_INFO = false;
    private boolean SO_ORDER_FIVE_BS = false;
    private boolean FO_ORDER_FIVE_BS = false;
    /**
     * getCaKeySize returns this value, which starts at 1024. A Bundle without CA_KEY_SIZE sets it
     * to 0 because getInt is used without a default.
     */
    private int CA_KEY_SIZE = 1024;             //憑證金鑰長度
    private boolean LOGIN_CHECKCA = true;      //是否有登入頁面勾選是否使用電子簽章登入。
    private boolean Account_TradeMenu = true;   //是否具有Account_TradeMenu的給筆頁面需求
    private boolean Future_Short = true;        //期貨是否有放空控制
    private boolean TWCA_SN_TRANS = false;        //民國的CA serialnumber轉換
    private boolean TWCA_GENKEY_LOGINPW = false;  //民國線上申請憑證，是否需要交易密碼
    private boolean TWCA_GENKEY_LOGINPW_BIRTHDAY = false;  //民國線上申請憑證，交易密碼是否顯示為生日
    private String NEARBASE_URL = "";             //群組區網IP 有值使用
    private boolean NEW_TECH_DIAGRAM = false;     //是否要使用新版本技術圖表
    private String[] ACC_QUERY_SAVE = null;       //保存帳號密碼是否存入flash，用於隨身碟切換帳號不洗帳號密碼
    private boolean STOCK_HIDE_INPUT = true;      //現股下單介面是否要縮減輸入
    private String[] ORDER_STOP_MARKETTYPE = null; //可接受停損單的的市場代碼 ex:TSE,OTC,SC
    private String PW_RULE = "";                  //民國交易密碼複雜度規則
    private boolean CA_BIRTHDAY = false;          //民國登入憑證密碼是否使用生日
    private int CA_GENKEY_INPUT_MODE = 0;         // 憑證登入選擇使用交易密碼或是生日登入登入 0：交易密碼 1：生日
    private boolean isEOUseTPWD = false;          //是否有使用TPS密碼
    private boolean BTN_CADEL_STATE = false;           //是否有推陣式憑證儲存
    public boolean BTN_CAUPLOAD_STATE = false;
    public boolean BTN_CADOWNLOAD_STATE = false;
    private boolean BTN_CAPW_STATE = false;        //是否有推陣式憑證上架
    private String LOGIN_TRY_URL = "";
    /**
     * setFscaGenkeyMode stores the mode and also switches isGenkeyMode on for any mode above 0.
     */
    private int FSCA_GENKEY_MODE = 0;
    // 0  推陣式:走舊版 非推陣式:走舊版
    // 1  推陣式:走新版  非推陣式:走新版
    // 2  推陣式:使用時要補憑證密碼 非推陣式:使用時要補憑證密碼
    // 3  推陣式:使用時要補憑證密碼與身分證字號 非推陣式:使用時要補憑證密碼
    // 4  不限制推陣式檔案(有JKS檔案就當作推陣式FSCA使用) 非推陣:使用時要補憑證密碼
    // 5  推陣式:使用時要補憑證密碼 非推陣式:通知更換憑證
    private int FSCA_GENKEY_HASH = 0;          //推陣式所使用的hashMode  1:sha1,2:sha256

    private boolean LOGIN_TRY_SHOW = false;    //是否使用誤試法登入
    private boolean isOldCA = false;           //是否使用舊式民國憑證上傳
    /**
     * isDayTradeEnabled also returns this flag, which is the same flag setShowDayTradeMsg sets.
     */
    private boolean isShowDayTradeMsg = false;   //當賣出後買進時，是否顯示當沖訊息
    private boolean isShowMsgBySymbol = true;   //是否依據商品點顯示當沖提醒訊息
    private boolean ShowDayTradeInConfirm = false;  //當賣出後，是否在Confirm view顯示當沖訊息
    private String DayTradeMsgInConfirm = "";
    private boolean Use_New_FSCA_DB = false;    //是否使用新版FSCA資料庫
    private boolean FBSInfo = false;    //交易資訊轉跳是否要轉到下單頁
    private boolean PRSInfo = false;    //成交彙總交易資訊是否要轉跳到一覽表
    private boolean isFIRST_SELL = false;       //是否有最新放空相關功能
    private boolean isFIRST_BUY = false;
    private boolean isFORCE_FIRST_SELL_FLAG = false;
    /**
     * getDayTradeBothIcon returns this name, so its getter's name differs from the field's.
     */
    private String DayTradeFirstSellPic = "bsinst";
    /**
     * getDayTradeBuyIcon returns this name, and setDayTradePic replaces it.
     */
    private String DayTradePic = "binst";
    private boolean DAY_TRADE_ANOTHER_TEXT = false;     //增加放空和借卷的Text
    private boolean SHOW_FIRST_SELL_ALERT = true;
    private boolean SHOW_FIRST_BUY_ALERT = true;
    private boolean loginOpenAPP = false;       //是否為開戶登入憑證後進入APP的登入頁，使用功能受限
    private boolean isNEWCGNoGK = false;        //是否使用新版推陣式金鑰且不用登入預先產生
    private boolean isTW_GENKEY_ACCOUNT_HIDE = false;  //營業員登入時，是否要隱藏登入帳號
    private boolean isGO_SAVE_TEMP = false;    //海外熟客是否要提早記住資料
    private boolean isCHTCA = false;           //是否使用中華的憑證
    public boolean isCHTCANOGK = false;           //是否使用中華的憑證沒有推陣式Key
    private boolean checkOverseasConnectionWithAccount = true;      //是否要檢查海期選與s818, w820的連線(w7003/7005登入後)
    public boolean isV3Map = false;             //是否使用V3地圖
    public boolean subscription_caaply = false;  //是否可以申請憑證
    /**
     * setFscaGenkeyMode (for a mode above 0), setNEWCG, setCHTCA and setTwcaGenkey set this flag
     * to true when given a true value. None of them sets it back to false, so only the restore
     * paths can clear it.
     */
    public boolean isGenkeyMode = false;        //是否為推陣式簽章
    public boolean isTrimZero = false;          //金鑰版下單輸入時是否過濾掉前面的0
    public boolean isPwShow = false;            //密碼輸入是否為明碼顯示
    public boolean isOrderPwShow = false;       //下單交易密碼輸入是否為明碼顯示
    public boolean use7003Name = false;                  //是否使用舊版w7003 用來登入
    public boolean use7005Name = false;                  //是否使用舊版w7005 用來變更密碼
    public boolean isEstimateCost = false;               //是否使用估算成本
    public double charge = 0.001425;                  //手續費
    public int MinCharge = 20;                      //最低手續費
    public int MinCharge50 = 50;                      //最低手續費
    public double transferTax = 0.003;                //證交稅
    public boolean LOGIN_PW_LIMIT = false;           //simple login密碼是否限制
    public int LOGIN_PW_LIMIT_MIN = 6;             //simple login密碼下限
    public int LOGIN_PW_LIMIT_MAX = 12;            //simple login密碼上限
    /**
     * The array holds eight slots in the order the comment lists. restoreFromBundle replaces it
     * with getIntArray, which returns null when the key is missing.
     */
    public int[] estimateSetting = {0, 0, 0, 0, 0, 0, 0, 0};       //估算成本選單，順序為"平盤","上漲一檔","上漲二檔","上漲三檔","上漲四檔","下跌一檔","下跌二檔","下跌三檔"
    public boolean forceCleanGOFault = false;  //強制執行GO斷線
    public boolean isORDER_PASSWORD_STATUS_CHANGE = false;           //下單密碼變更是否有開啟，設為最大值
    public boolean isROC_CA_BIRTHDAY = false;                       //設定生日不需要顯示KEY值、查詢憑證可變更密碼
    public boolean isFSCAState = false;                           //是否為FSCA
    public int getNewsCount = 100;               //抓取新聞長度
    public boolean isCGIgnoreBase64 = false;     //是否使用忽略Base64的特殊cgiHandler
    public boolean isLongTouchShowPw = false;    //長按顯示密碼功能
    public String productName = "";
    public String CSKEY = "";
    public boolean isORDER_SETUP_FLAG_new = false;           //下單設定是否有使用韌體更新
    public int TechDiagramSubChart = 2;
    public int TechDiagramHasFull = 0;               // 0: 不開圖表功能, 1: OHCL 折線圖表, 2: 民國特有的功能
    public boolean hideUnusePersonalList = false;
    public boolean isOnlyShowPersonalInfo = false;   //只顯示個人資料所有選項，不顯示子項
    public boolean showPersonalInfo = false;         //顯示個人資料所有選項
    public boolean isUpdateGenkeyBirthday = false;   //是否可更新個人帳戶生日
    public boolean isFirst_ETF_limit = false;        //是否為第一次進部位
    public boolean isMessageAddAccount = false;      //選單訊息提醒，是否只跟帳號有關
    public boolean isActiveBackNew = false;          //選單intoBG前進行提醒
    /**
     * restoreFromBundle keeps this interval when the key is absent, and
     * setPreventFastClickInterval can replace it at any time.
     */
    private int preventFastClickInterval = 1000;    //丕連點interval(單位毫秒) 如果無設定以零表示不啟用
    private String orderVol = "";              //下單按鈕是否顯示單量
    private int orderText_FKIND = 0;                //下單按鈕是否顯示開平 0->No show 1->'开' 2-> '平'
    private int orderText_FSELECT = 0;             //下單按鈕是否顯示多空單 0->No show 1-> '多'  2-> '空'
    public boolean isInSystem = false;              //是否為InSystem電子章
    public boolean isVoteDebug = false;
    public int notTradedClickItemName = 0;       //未成交/歷史成交 條列點選商品名稱可帶入訊號
    public boolean isShowCustomList = true;       //判定 債券類商品沒有交易 不需要顯示自訂分類表格
    public int dateShowMode = 0;              // 歷史成交(w825) 日期顯示格式
    public boolean isShowSOTradeLoanInfo = true; // 庫存清單(w819) datasource 增加 P5查詢
    public int FSCA_UPLOAD_PassLengthLimit = 1;   //推陣式+無KEY上傳CA限制; 預設為1 代表不做限制
    public boolean isAccountsToPersonalInfo = false; // 是否要將accounts 轉出到 個人資料頁與法令遵循並存
    public String CTY_ELECBILL_URL = "";              //登入過後需要的電子帳單URL網址
    public boolean isCTY_Token = false;
    public String CTYTokenUrl = "";
    /**
     * putMapAuctionCode fills this table one pair at a time and getAuctionCode reads it.
     * restoreFromBundle, restoreFromJson and the Parcel constructor each replace the whole table
     * with whatever their helper returns.
     */
    private Hashtable<String, String> MapAuctionCode = new Hashtable<String, String>();                   // 0->21 一拍 1->22 二拍 2->31 三拍
    /**
     * putAccountsSavedDate and getAccountSavedDate key this table by account. It is a Hashtable,
     * so neither a null account nor a null date can be stored.
     */
    private Hashtable<String, String> ACCOUNTS_SAVED_DATE = new Hashtable<String, String>();            // 紀錄上次帳號資料儲存時間
    private boolean isAccountSaveDatePeriod = false;     // 登入頁是否需要顯示此帳號距離上次登入已經多久
    public int goSearchMarketSelect = 0;            //提供外部轉入secHandler以簡碼附帶 判定市場別  0->台股上市上櫃  1-> 國內權證  2->國外海外
    public String goSearchItemText = "";            // 提供外部轉入secHandler以簡碼附帶 項目(商品)名稱
    public boolean FINGER_TOUCH = false;                 //指紋辨識
    public boolean BIOMETRIC = false;                 //提供生物辨識啟動
    private boolean ORDER_VOICE = true;
    private boolean SALE_TEL_ORDER = true;
    private boolean MOVE_OLD_CATALBE_TO_NEW_CATABLE = false;
    private boolean STOCK_ORDER_BUTTONS = false;   //開啟ETS現股3分鈕下單介面
    private boolean multiAccountLoginProcess = false;
    private boolean LOGIN_COMBINE_ACCOUNT_ID = false;   //是否進行帳號密碼合併編輯
    public boolean MatchWithCHKCODE = true;             //判斷登入時CHKCODE是否需要比對
    private int WearCustomListMode = 0;           //Wear自訂義清單模式 0:單商品(預設) 1:三商品 2:五商品
    private boolean ACTIVE_POP_MSG = false;        //登入後是否要下主動回報POP警示
    private int ACTIVE_POP_MSG_DURATION = 2500;
    private boolean IS_SHOW_ALERT_ROOT_MSG = false;    //是否顯示所有警示root
    private int DEFAULT_AUTO_LOGOUT_INDEX = -1;   //設定預設登出時機 -1 永不
    private String[] autoLogoutItem = null;     //登出時機選單
    private long[] autoLogoutTime = null;       //登出時機時間
    /**
     * setIntoBgTime stores this time and getIntoBgTime returns it. It travels as a long in the
     * Bundle and the Parcel, and is 0 until set.
     */
    private long intoBGTime = 0;
    private boolean intoBG = false;
    private boolean openAutoLogout = false;    //開啟登出時機時間
    public boolean isVoteWeb = true;           //設定為true  股東通訊網站可另開分頁
    private boolean hasSellStockForRepayment = false;  //借券1~5 是否有可賣出償還
    private String HNS_FC_URL = "";              //期貨自動交易APP連結網址
    private String HNS_ECounter_URL = "";          //期交局網址
    private int ORDER_EDIT_SIZE = 16;            //修改委託數量欄位大小
    private boolean show_withdraw_MSG = false;
    private boolean needShowAlertText = true;     //顯示的提醒訊息
    private boolean needShowPriceText = true;     //顯示的提醒訊息
    /**
     * This table stays null until setFoIdTran or a restore fills it. toJson stores it through the
     * nullable string-table helper, and toBundle stores it through BundleUtil.putFoIdTran.
     */
    private Hashtable<String, String> FOIDTRAN = null;          //期貨帳號需要轉換字典
    private boolean isNewActiveMessage = false;                 //主動回報電文是否直接將資料串成MultiData, 只限於支援帖圖資格
    private boolean FO_ORDER_TOUCH_FUTURES = false;      //控制期貨是否有啟用Touch下單書面
    private boolean FO_ORDER_TOUCH_OPTION = false;       //控制選擇權是否有啟用Touch下單書面
    private boolean isUseCustomFonts = false;     //是否啟用 客製化字型
    private boolean showConfirmViewSwitch = false; // 下單Confirm頁面是否有開關
    private boolean openStockMatching = false;   //是否開啟標的快速配對選單 [僅限臺股及選擇權]
    private boolean newAccountPopupWindow = true;                  //是否使用新版彈出視窗 (滿版)
    public boolean isUsingAccountsV2 = false;        //是否帳號資料統一取debuginfo_accounts->timo_info_accounts
    private int HALF_TRANSPARENT_TIME = 5000;    // 透明度消失時間
    private int HALF_TRANSPARENT_TIME_DEAL = 8000;   // 成交透明度消失時間
    private boolean STOCK_FO_FUTURE_ORDER_BUTTONS = false;  //開啟ETS現期選市場3分鈕下單介面
    private boolean STOCK_FO_OPTION_ORDER_BUTTONS = false;  //開啟ETS現期選市場3分鈕下單介面
    private boolean STOCK_EO_ORDER_BUTTONS = false;  //開啟ETS複委託市場3分鈕下單介面
    private boolean STOCK_GO_ORDER_BUTTONS = false; //開啟ETS海期3分鈕下單介面
    public boolean accountListUseNewIcon = true; //帳號管理圖偉使用新版
    public boolean dontCheckCADate = false;            //不需要登入前檢查憑證存效日期
    public boolean enableFakeAppValidate = false;        //開啟假App驗證
    private boolean isLoginPwdExpired = false;           //登入密碼是否逾期需改密碼
    public boolean openOddLotTrading = false;            //開啟零股AP交易介面
    private boolean isScreenshotSetting = true;          // 啟用螢幕截圖提醒
    private boolean isSoOpenSmartorder = false;          // Smartorder 開啟機制 true : 進backgound開啟, false : 接收到警示開啟
    private boolean isFoOpenSmartorder = false;          // Smartorder 開啟機制 true : 進backgound開啟, false : 接收到警示開啟
    private boolean isOpenWarning_US = false;          //這隻帖圖 prot12是否要開誤閉市警示
    private boolean SAVE_TWO_LOGIN_PASSWORD = false;    //是否存兩組密碼
    private boolean showWarningDO = false;            //要不要跳出當沖警示
    private String FBS_LoginMode = "0";               //期貨APP登入模式 用途DR or F 目前FBS使用 透過setup webview URL後方 ?Status=F
    private boolean FBS_OpenOTP = true;              //期貨需要SOTP.1chip
    private String signDoubleAuth = "5";              //( 登入密碼 & 下單密碼)加密驗證   0為直接合併 1為相乘 2為相加 3為相減  或單只有登入  or 單只有下單  或單只有除TPS  5只有登入密碼加密   6為 全加密
    private boolean dontLimitAccountSearchEdit = false;           //帳號更新 帳號 密碼 是否要有長度下限
    private boolean HNS_OpenOTP = true;              //OTP，是否顯示版號號碼
    private String basicInformationState = "";        //基本資料變更  State URL功能 P==>Phone F=>FAX M=>Mail
    private boolean OffInternationalBtn = false;      //關閉H5跳轉國際版功能按鈕
    private String PersonalInfoUpdate_URL = "";               //個人資料更新網址
    private String GoOnlineOpenAccount_URL = "";              //線上開戶網址
    private boolean isCustomHtml = false;        //是否為自訂義圖表
    private boolean enableCustomDisplayAccName = false;           // 啟用Login Manage 帳號顯示自定義顏色字串
    /**
     * The field starts with six colours. restoreFromBundle and the Parcel constructor overwrite it
     * with the stored array, which can be null when nothing was stored.
     */
    private String[] customDisplayAccNameColors = {"#ffffff", "#80ff80", "#80f2ff", "#ffDB80", "#ff80ca", "#d966ff"};    //[登入管理] 只要uid後四碼 自訂義顏色
    private boolean enableOrderHint = false;                 //啟用 期選海 委託提示(e.g.庫存不足)
    private boolean highlightOrderStockOrderButtons = false;           //啟用當個股有重複委託時，委託按鈕要增加highlight
    /**
     * Callers read this value through getConfirmDelay, not through a getter with the field's own
     * name.
     */
    private int orderCountDownTime = 0;                //btnFakeConfirm 隱藏時間
    private boolean manualActivePopMsgDurationSystem = false;       //看到長按主動回報統籌
    /**
     * Callers read this value through getConfirmInterval. restoreFromBundle also uses 500 as its
     * default, so a missing key keeps the initial value.
     */
    private int timeInterval = 500;                     //主機時間差異
    /**
     * getMainIDWebChannel never hands out null for this field; it returns an empty array instead.
     */
    private String[] mainIDWebChannel = null;           //連線webhandler APCODE設定
    public boolean secureAccountNumber = false;        //券商 顯示 登入編號，取代 uid
    private boolean loginIDSaveImeiAndModel = false;      //登入紀錄是否有加入 imei 與 版號
    private String changePassWordMsg1 = "";
    private String changePassWordMsg2 = "";
    public boolean isMergeOverseasFutureAndOptionList;    //海期選需不需要合併自訂義清單顯示
    public boolean isUSE_W9907_SYNC;                      //現股成交彙總，需不需要詴用w9907登入主禓端
    public boolean isUSE_W9907_AUTOSYNC;                  //是否只需要詴用w9907登入主禓端
    public boolean checkSubBrokerageAccount;              //登入後，是否需要詴用w9903確認子權帳號 才顯示所有帳號
    private String[] MARGIN_TYPE_ENABLE;
    private String[] MARGIN_TYPE_PARAM;
    /**
     * A non-empty value makes hasTradeControl return true, and getDefaultSecurityId returns this
     * ID whenever its multi-securities argument is false.
     */
    private String TPProdID;                               //提供推播service平台辨識碼
    private String TPUniqueID;                            //裝置唯一識別碼
    private String simpleSN;                              //裝置ID
    public String TPUniqueAccount;
    /**
     * isSpecialLoginType tests this value against the six codes 5, 6, 8, 9, 10 and 13.
     */
    private int loginType;            //是否識多多帳號  判定w7002,7004, 是否要登入2次
    /**
     * getBranch looks IDs up in this table without a null check, so setBranch or a restore must
     * fill it first.
     */
    private Hashtable<String, String[][]> branch;
    private String directoryName;
    private boolean orderVideo; //下單音效
    private boolean orderVibrate; //下單震動
    private boolean dealVideo; //成交音效
    private boolean dealVibrate; //成交震動
    private boolean openStockInfo;  //開啟個股資訊
    private boolean isTPHttpsProtocol;        //登入Https API GW。是否用https, 針對app使用。
    private String[] checkTelegram;   //會存2個商品 ，用來判斷是否要顯示確定視窗
    private long[] beforeSendTime;         //確定任何機制的上一次執行時間點   目前只有判斷是否要show出確認視窗
    private long checkTelegramTime;                //執行對照後的時間點
    private boolean relogin;        //是否確認視窗確定登入
    private String subscribeAccount;                 //df.ini-要將 Notification 送到固定帳號，設定 Account
    private String filename;                          //部分需求 另取存檔檔案名
    private String headername;                        //部分需求 另取存檔標頭名
    /**
     * getBrokerCode returns this value, and so does getDefaultSecurityId(true).
     */
    private String securitiesName;                    //防錯判斷用券商代碼
    private String clientIP;
    private String[] secFunCode;          //國內動態密碼，海外靜態密碼, 海外動態密碼
    private String secHeaderName;
    private String[] ORDER_SETUP_ENABLE;
    private String[] ORDER_SETUP_PARAM;
    /**
     * setOrderSetupParam fills this as a separate array holding the same elements. Later writes
     * into the caller's array therefore change ORDER_SETUP_PARAM but not this copy.
     */
    private String[] immutable_ORDER_SETUP_PARAM;
    private String[] URL_ORDER_DATA;
    private String[] HIDE_ACC_QUERY;
    private String[] ACCOUNT_AUTO_REQUERY;
    private String[] TEMPDATA;
    /**
     * The field has no initializer, so it reads 0 until setMultiAccountsMax or a restore sets it.
     */
    private int MULTI_ACCOUNTS_MAX;          // 多帳號最大帳號數
    private boolean DELETE_OVER_MAX_ACCOUNTS;   // 多帳號超過最大帳號數時是否需要刪除
    private String[][] securitiesBranchCity;  //分行縣市
    /**
     * putSecuritiesBranchInfo creates this table on first use, and the restore paths replace it as
     * a whole.
     */
    public Hashtable<String, String[][]> securitiesBranchInfo;
    private boolean hasOverseasAccounts;         // 是否有開海外帳號
    private String overseasFuturesName;
    private String accountOsfTabName;
    private String singleBID;
    private String singleAC;
    private String phoneIP;
    private String defaultUserInfo;                                 //券商預設連線網址
    public boolean isTrail;              //單機模擬 是否啟用
    /**
     * When this flag is false, xorEncrypt and xorDecrypt return their input unchanged.
     * enableXorEncrypt sets the flag and initializes XorCipher in the same call.
     */
    public boolean isXOREncrypt;         //是否變更加密方式
    private Hashtable<String, String> areaList;
    public boolean isW7006;
    public boolean FUNTINVEST_ENABLE;           //是否啟用 [基金] 功能
    public boolean isPayExplain;                //是否有支付條款
    public boolean is_ETF_Goup;
    public boolean SCREEN_ON;
    public boolean isShowMPMsg;
    public String CTY_SignOnlineUrl;
    public String CTY_EditProfileUrl;
    public String CTY_OrderServiceUrl;
    public String ESUN_forgetMPUrl;
    public String ESUN_NewsUrl;
    private String urlcallappCode;
    private String urlcallappPARAM;
    private boolean isCloundnotdownAfterEditorAdd;                   //自訂義學習 新增後 是否要重新下載 自訂義參數
    private boolean isFromEditorAdd;                                 //是否來自自訂義 新增
    private String FBS_robot_url;                                       //期貨保證金機器人 URL(Setup)
    public String CHKCODE;                                             //登入保密認證符號
    public String ServerCHKCODE;
    private boolean disableTelOrder;                               //禁止電話單輸入
    private String CaTypeForOrder;                                 //下單 限制 ForceFIRST 需判斷 憑證是哪一種
    private String forwardFuncId;                             // "<forwardfuncid>",eg:<forwardfuncid>s830</forwardfuncid>,client先把使用者帶到所指定的最下層功能，請注意要加在center的left marquee下方
    private boolean hideBirthday;                           //隱藏個人生日欄位
    public String[] dontConnectList;                         //黑名單
    private String[] ipxMap;                                        //對照IP
    private boolean sendCostExplanationLog;                 //是否要發送 費用說明 Log
    private boolean hasGOTouch;                             //是否可以使用GO-Touch功能
    private String otpAuthNotesText;
    private String otpAuthNotes2Text;
    private boolean openFlagView;                       //是否開啟 央行開放資料來源詳閱頁面
    private boolean isSHOW_Permission_Description;      //是否開啟 進入app權限請求頁面
    private String changePassWordState;                    // 密碼變更SetupWebView 網址
    /**
     * isVipConnected reports this flag only when enableVIP is also true.
     */
    private boolean isVIPconnect;                       //是否需要將主機連線方式修改為VIP 2.0 (IP的取得方式有改變)
    private boolean enableVIP;                          //是否需要用VIP2.0 進行登入
    private boolean muitiFinger;                        //批次已讀的指紋辨識
    private String CAAPPLY_MSG;                            //領取憑證畫面顯示文字
    private String u7003;                                 //登入請求方式 S:舊 M:新
    private String w7003;                                 //登入回復方式 S:舊 M:新
    private boolean noIntoMenu;                         //新的登入後不進menu
    private boolean secondLogin;                        //判斷是否需要再次登入
    private boolean isEmulator;                         //判斷是否為模擬器 若是需不可直接登入app
    private boolean UPDthenFRC;                         //使否有 UPD後再去打 FRC  (主要是 用來判斷當 upd的電文不是 ChangePassword時，要再打FRC申請下一次登入用的key)
    private boolean hideMiddleName;                     //是否要隱藏登入視窗的中間名字
    private boolean OTPBirthdayVerification;            //需要0926電文 來做驗證 只有登入用的fastPwd  若為facePic
    private boolean OTPmaskPhoneNumberMediaUri;         //若輸入電話時 需要加上*號遮蔽  跟PNUM時 發生衝突 PNUM 優先
    private boolean OTPmaskEmailMediaUri;               //用來mark 是否 需要遮蔽email
    /**
     * This field starts null. restoreFromBundle keeps the current value when the key is missing.
     */
    private String W7005CHANGEPASSWORDSTATE;               //w7005 預設顯示 changePassWordState 若為空就顯示原流程 但若改自訂義密碼變更畫面 則可以寫在這裡
    private String newsIp;                                 //如果新聞短暫IP與主機不在相同網路可以在此設定 短暫IP
    private String STOCKSPEEDORDER_WARN;                   //現股遮蔽下單後 百分比的顯示
    private String FUTURESSPEEDORDER_WARN;                   //期貨遮蔽下單後 百分比的顯示
    private String OPTIONSPEEDORDER_WARN;                  //選擇權遮蔽下單後 百分比的顯示

    /****************  快捷按鈕群 ****************/
    private String SO_QUICK_LAUNCH_BTN1;                     //現股自訂義按鈕群 按鈕1
    private String SO_QUICK_LAUNCH_BTN2;                     //現股自訂義按鈕群 按鈕2
    private String SO_QUICK_LAUNCH_BTN3;                     //現股自訂義按鈕群 按鈕3

    private String FO_QUICK_LAUNCH_BTN1;                       //期選自訂義按鈕群 按鈕1
    private String FO_QUICK_LAUNCH_BTN2;                       //期選自訂義按鈕群 按鈕2
    private String FO_QUICK_LAUNCH_BTN3;                       //期選自訂義按鈕群 按鈕3

    /**
     * The call forwards to Message's singleton, passing key, title and msg in that order to its
     * three-argument getMessage.
     */
    public static String getMessageWithParams(String key, String title, String msg) {
        return Message.getInstance().getMessage(key, title, msg);
    }

    /**
     * The call forwards to Message's two-argument getMessage and keeps nothing here.
     */
    public static String getMessageWithKey(String key, String param) {
        return Message.getInstance().getMessage(key, param);
    }

    public static void displayMessage(String msg) {
        Message.getInstance().display(msg);
    }

    /**
     * The text is stored in Message under the key, not in any of this class's static tables.
     */
    public static void setMessage(String key, String msg) {
        Message.getInstance().setMessage(key, msg);
    }

    /**
     * The singleton is built on the first call, and synchronizing on the class keeps two
     * simultaneous first calls from building two objects. clearCache sets instance back to null,
     * so the object returned can differ from one call to the next.
     */
    public synchronized static ACCInfo getInstance() {
        if (instance == null) {
            instance = new ACCInfo();
        }
        return instance;
    }

    /**
     * Only Message is released; the cache tables and the singleton here stay as they are.
     */
    public static void releaseMessages() {
        Message.release();
    }

    /**
     * Android uses this creator to rebuild an ACCInfo from a Parcel. Each call builds a new object
     * through the Parcel constructor and does not replace the instance that getInstance returns.
     */
    public final static Creator<ACCInfo> CREATOR = new Creator<ACCInfo>() {
        @Override
        public ACCInfo createFromParcel(Parcel in) {
            return new ACCInfo(in);
        }

        @Override
        public ACCInfo[] newArray(int size) {
            // The method returns an array of nulls of the requested size, as Parcelable.Creator
            // expects.
            return new ACCInfo[size];
        }
    };

    /**
     * clearCache empties both cache tables and drops the singleton, so the next getInstance builds
     * an object from the field initializers. Static tables such as stringTable and
     * accountsSaveSelect are left alone. accountNameMap and accountBranchMap are reset only once
     * that new object's constructor runs.
     */
    public static void clearCache() {
        cachedStringTable.clear();
        cachedIntTable.clear();
        instance = null;
    }

    /**
     * The reset is handled entirely by Message's singleton; no field of this class changes.
     */
    public static void resetMessage() {
        Message.getInstance().reset();
    }

    public static boolean hasMessage(String key) {
        return Message.getInstance().hasMessage(key);
    }

    public static String getMessageText(String key) {
        return Message.getInstance().getText(key);
    }

    /**
     * This overload gives the same result as getMessageText for the same key.
     */
    public static String getMessage(String key) {
        return getMessageText(key);
    }

    /**
     * defaultText is passed on to Message, which decides when to use it instead of a stored text.
     */
    public static String getMessage(String key, String defaultText) {
        return Message.getInstance().getText(key, defaultText);
    }

    //判斷是否刪除多餘帳號
    public boolean isDeleteOverMaxAccounts() {
        return DELETE_OVER_MAX_ACCOUNTS;
    }

    //取得推播Unique ID
    public String getTPUniqueID() {
        // setTpUniqueId or the restore paths fill this ID, and it is null before either runs.
        return TPUniqueID;
    }

    //是否為MD5加密
    public boolean isPwdMd5() {
        // setPWDMD5 writes the flag this method reads, and its Bundle and Parcel key is PWDMD5.
        return PWDMD5;
    }

    public void setBranch(Hashtable<String, String[][]> branch) {
        // The call replaces the whole table that getBranch reads, so passing null makes later
        // getBranch calls throw.
        this.branch = branch;
    }

    public void setFoOrderTouch(boolean FO_ORDER_TOUCH) {
        this.FO_ORDER_TOUCH = FO_ORDER_TOUCH;
    }

    public void setMultiAccountsMax(int MULTI_ACCOUNTS_MAX_TEMP) {
        // MULTI_ACCOUNTS_MAX has no initializer, so it reads 0 until this setter or a restore
        // runs.
        this.MULTI_ACCOUNTS_MAX = MULTI_ACCOUNTS_MAX_TEMP;
    }

    //判斷是否開啟股票期貨選擇權下單3分按鈕
    public void setStockFoOptionOrderButtons(boolean STOCK_FO_OPTION_ORDER_BUTTONS) {
        this.STOCK_FO_OPTION_ORDER_BUTTONS = STOCK_FO_OPTION_ORDER_BUTTONS;
    }

    //判斷是否開啟委託訊息
    public boolean isActiveMsgOrder() {
        return ACTIVE_MSG_ORDER;
    }

    public boolean isDayTradeAnotherText() {
        return DAY_TRADE_ANOTHER_TEXT;
    }

    //判斷是否為民國
    public boolean isTWCA() {
        return TWCA;
    }

    //判斷是否為密碼登入
    public boolean isPassMothed() {
        return PassMothed;
    }

    public void setBiometric(boolean biometric) {
        this.BIOMETRIC = biometric;
    }

    public void setFscaGenkeyHash(int FSCA_GENKEY_HASH_TEMP) {
        this.FSCA_GENKEY_HASH = FSCA_GENKEY_HASH_TEMP;
    }

    public void setMultiSecurities(boolean MULTI_SECURITIES) {
        this.MULTI_SECURITIES = MULTI_SECURITIES;
    }

    //判斷是否開啟股票海外下單3分按鈕
    public void setStockGoOrderButtons(boolean STOCK_GO_ORDER_BUTTONS) {
        this.STOCK_GO_ORDER_BUTTONS = STOCK_GO_ORDER_BUTTONS;
    }

    public int getActivePopMsgDuration() {
        return ACTIVE_POP_MSG_DURATION;
    }

    public String getDayTradeBothIcon() {
        // The method returns DayTradeFirstSellPic, which starts as bsinst, so its name does not
        // follow the field's name.
        return DayTradeFirstSellPic;
    }

    public boolean isMuitiFinger() {
        return muitiFinger;
    }

    public boolean isTWGETCA() {
        return TWGETCA;
    }

    //是否儲存密碼
    public boolean isSavePw() {
        return SAVEPW;
    }

    //設定下單方式
    public void setBsMode(String BSMODE) {
        this.BSMODE = BSMODE;
    }

    //傳入判斷是否推陣式
    public void setFscaGenkeyMode(int FSCA_GENKEY_MODE_TEMP) {
        // A mode above 0 also switches isGenkeyMode on. A mode of 0 or below leaves that flag as
        // it was, so setting mode 3 and then mode 0 still leaves isGenkeyMode true.
        this.FSCA_GENKEY_MODE = FSCA_GENKEY_MODE_TEMP;
        if (FSCA_GENKEY_MODE > 0) {
            isGenkeyMode = true;
        }
    }

    public void setMainIDWebChannel(String[] value) {
        this.mainIDWebChannel = value;
    }

    //判斷現股下單頁面輸入
    public void setStockHideInput(boolean STOCK_HIDE_INPUT) {
        this.STOCK_HIDE_INPUT = STOCK_HIDE_INPUT;
    }

    public boolean isAcSequence() {
        return AC_SEQUENCE;
    }

    public String getDayTradeMsgInConfirm() {
        return DayTradeMsgInConfirm;
    }

    //判斷否使用新版推陣式金鑰
    public boolean isNEWCG() {
        return isNEWCG;
    }

    public boolean isTWGenkeyAccountHide() {
        return isTW_GENKEY_ACCOUNT_HIDE;
    }

    // 是否在前景顯示所有警示訊息
    public boolean isShowAlertRootMsg() {
        return IS_SHOW_ALERT_ROOT_MSG;
    }

    public void setBtnCadelState(boolean BTN_CADEL_STATE) {
        this.BTN_CADEL_STATE = BTN_CADEL_STATE;
    }

    //需請求old_logininfo 故須儲存ftime
    public void setFtime(String FTIME) {
        this.FTIME = FTIME;
    }

    //是否使用新版推陣式金鑰
    public void setNEWCG(boolean isNEWCG) {
        // Passing true also switches isGenkeyMode on. Passing false clears only isNEWCG and leaves
        // isGenkeyMode as it was.
        this.isNEWCG = isNEWCG;
        if (isNEWCG) {
            isGenkeyMode = true;
        }
    }

    //判斷現股下單頁面按鈕
    public void setStockOrderButtons(boolean STOCK_ORDER_BUTTONS) {
        this.STOCK_ORDER_BUTTONS = STOCK_ORDER_BUTTONS;
    }

    //是否使用生日登入推陣式
    public boolean isCABirthday() {
        return CA_BIRTHDAY;
    }

    //當沖顯示提示圖片
    public String getDayTradeBuyIcon() {
        // The method returns DayTradePic, which starts as binst and is replaced by setDayTradePic.
        return DayTradePic;
    }

    //是否使用新版推陣式金鑰且不需要登入時預先產生
    public boolean isNEWCGNoGK() {
        return isNEWCGNoGK;
    }

    public boolean isTendyInfo() {
        return isTendyInfo;
    }

    //簽章是否有字母
    public boolean isSignFlag() {
        return SIGNFLAG;
    }

    public void setBtnCapwState(boolean BTN_CAPW_STATE) {
        this.BTN_CAPW_STATE = BTN_CAPW_STATE;
    }

    public void setShowFirstBuyAlert(boolean SHOW_FIRST_BUY_ALERT) {
        this.SHOW_FIRST_BUY_ALERT = SHOW_FIRST_BUY_ALERT;
    }

    //設定使否使用新版推陣式金鑰(無需登入時預產)
    public void setNEWCGNoGK(boolean isNEWCGNoGK) {
        this.isNEWCGNoGK = isNEWCGNoGK;
    }

    public void setSecuritiesAccountLength(int securitiesAccountLength) {
        this.securitiesAccountLength = securitiesAccountLength;
    }


    public String[] getDontConnectList() {
        return dontConnectList;
    }

    public String getNewsIp() {
        return newsIp;
    }

    public int getConfirmInterval() {
        // The value comes from timeInterval, which starts at 500 and is changed by
        // setTimeInterval.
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
        // The key joins getKeyInBID and getKeyInAC in that order, with no separator
        // between them.
        return "G:" + getKeyInBID() + getKeyInAC();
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
        // The table is created on first use. Hashtable rejects null keys and values, so city and
        // branches must both be non-null, and a second call with the same city replaces the
        // earlier branches.
        if (securitiesBranchInfo == null) {
            securitiesBranchInfo = new Hashtable<>();
        }
        securitiesBranchInfo.put(city, branches);
    }

    public String getApid() {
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
        ORDER_SETUP_ENABLE = orderSetupEnable;
    }

    public void setShowBranchName(boolean show) {
        ShowBranchName = show;
    }

    public String getApsource() {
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
        CA_KEY_SIZE = size;
    }

    public void setOpenGetCA(boolean openGetCA) {
        this.openGetCA = openGetCA;
    }

    // 另存一份不受後續修改影響的副本
    public void setOrderSetupParam(String[] params) {
        // A null params throws at params.length, after ORDER_SETUP_PARAM has already been set to
        // null. With params {"A","B"}, a later params[0] = "X" shows up in ORDER_SETUP_PARAM,
        // while immutable_ORDER_SETUP_PARAM still holds "A".
        ORDER_SETUP_PARAM = params;
        this.immutable_ORDER_SETUP_PARAM = new String[params.length];
        int i = 0;
        // The loop copies one element per pass until i reaches the copy's length, which equals
        // params.length. An empty params gives an empty copy and no passes.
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

    /**
     * An account that was never saved gives null, and a null account makes the Hashtable throw.
     */
    public String getAccountSavedDate(String account) {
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
        // TextUtils.isEmpty treats both null and an empty string as empty, so either one gives
        // false. restoreFromBundle defaults this text to an empty string.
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

    public void setSimpleSn(String simpleSN) {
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

    public int getConfirmDelay() {
        // The delay is orderCountDownTime, which starts at 0 and is set by setOrderCountDownTime.
        return orderCountDownTime;
    }

    public boolean hasSellStockForRepayment() {
        return hasSellStockForRepayment;
    }

    public boolean isTwcaReg() {
        return TWCA_REG;
    }

    public void setCHTCA(boolean isCHTCA) {
        // Passing true also switches isGenkeyMode on. Passing false clears only isCHTCA.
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
        // The method reads the static field, so every instance returns the same URL.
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

    public void setTpProdId(String prodId) {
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

    public void setTpUniqueId(String uniqueId) {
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

    public void setHostList(String[] ipxMap) {
        // The list is stored in ipxMap, which getIpxMap returns. Its Bundle and Parcel key is
        // ipxMap, not the method's name.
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

    public String getPhoneIp() {
        return phoneIP;
    }

    public String getDefaultUserInfo() {
        return defaultUserInfo;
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
        // A true value also switches isGenkeyMode on, and a false value leaves that flag as it
        // was.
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
        // The pair is added to whatever table the last restore left in MapAuctionCode. Hashtable
        // rejects a null key or value.
        MapAuctionCode.put(key, value);
    }

    public void setClientIp(String clientIP) {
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

    public String[] getImmutableOrderSetupParam() {
        // The method returns the copy made by setOrderSetupParam, or what a restore stored under
        // Immutable_ORDER_SETUP_PARAM. The array itself is handed out, so callers can still change
        // its elements.
        return immutable_ORDER_SETUP_PARAM;
    }

    public int getPreventFastClickInterval() {
        return preventFastClickInterval;
    }

    public boolean hasAccountColor() {
        // The result is enableCustomDisplayAccName; the colours themselves come from
        // getCustomDisplayAccNameColors.
        return enableCustomDisplayAccName;
    }

    public void setObserver(LoginObserver observer) {
        this.loginObserver = observer;
    }

    public void setCostPrice(boolean costPrice) {
        CostPrice = costPrice;
    }

    public void setIntoBg(boolean intoBG) {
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

    public String getInputUserId() {
        // inputUserID starts as an empty string, but restoreFromBundle reads it with no default,
        // so a missing key makes it null.
        return inputUserID;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isOrderHintEnabled() {
        return enableOrderHint;
    }

    public void setCustomDisplayAccNameColors(String[] customDisplayAccNameColors) {
        this.customDisplayAccNameColors = customDisplayAccNameColors;
    }

    public void setIntoBgTime(long intoBGTime) {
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

    @Override
    public int describeContents() {
        // Returning 0 means the Parcel carries no file descriptors.
        return 0;
    }

    public long getIntoBgTime() {
        return intoBGTime;
    }

    public boolean isSaleTelOrder() {
        return SALE_TEL_ORDER;
    }

    public boolean isFoOrderTouch() {
        return FO_ORDER_TOUCH;
    }
	
	/**
	 * Every setting is read back key by key from a Bundle that toBundle built. Keys read without a
	 * default give false, 0 or null when absent, so an older Bundle resets those fields instead of
	 * keeping their initializers. Later keys pass an explicit default, often the field's current
	 * value, so a missing key leaves those fields alone.
	 */
	public void restoreFromBundle(Bundle data)
	{
		TPProdID = data.getString("TPProdID");
		TPUniqueID = data.getString("TPUniqueID");
		simpleSN = data.getString("simpleSN");
		TPUniqueAccount = data.getString("TPUniqueAccount");
		// A missing key gives false here, even though the field starts as true.
		NeedChackCA = data.getBoolean("NeedChackCA");
		PassMothed = data.getBoolean("PassMothed");
		enforceLoginType = data.getBoolean("enforceLoginType");
		menuBackButton = data.getBoolean("menuBackButton");
		// The stored int is copied straight in and is not checked against the special codes that
		// isSpecialLoginType tests.
		loginType =	data.getInt("loginType");
		// The value is copied as stored, bypassing the check in setLoginMode that accepts only 0
		// or 1.
		loginMode = data.getInt("loginMode");

		autoGetCA = data.getBoolean("autoGetCA");
		canGetCA = data.getBoolean("canGetCA");
		// The table is read back with a serializable lookup, while toBundle writes it with
		// BundleUtil.putBranchData, so the two helpers must agree on the stored form.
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
		securitiesAccountLength = data.getInt("securitiesAccountLength");		
		HIDEID = data.getBoolean("HIDEID");
		HIDEID_COUNT = data.getInt("HIDEID_COUNT");  
		HIDEID_REMOVE_ALL = data.getBoolean("HIDEID_REMOVE_ALL");
		HIDE_PERSONAL_ID = data.getBoolean("HIDE_PERSONAL_ID");
		// Like NeedChackCA, a missing key turns this initially true limit into false.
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
		altDialogStyle = data.getBoolean("altDialogStyle");
		marketOrderEnabled = data.getBoolean("marketOrderEnabled");
		defaultUserInfo = data.getString("defaultUserInfo");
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
        // The key starts with a capital I, matching toBundle, unlike the field name.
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
        // A missing table leaves the static accountsSaveSelect as it was instead of clearing it.
        // The same check protects accountsSaveSelectOld below.
        Hashtable<String, String> ACCOUNTS_SAVE_SELECT_temp = log.bundleHelper.getStringHashtable(data,"ACCOUNTS_SAVE_SELECT");
        if (ACCOUNTS_SAVE_SELECT_temp != null) {
        	 accountsSaveSelect = ACCOUNTS_SAVE_SELECT_temp;
		}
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
        // A Bundle without this key sets the key size to 0, not to the initial 1024.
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
		// toBundle writes the branch cities with BundleUtil.putBranchCity, and they are read back
		// here as a two-level String array.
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
		// Because the flag is restored directly, this can set isGenkeyMode back to false, which
		// none of its setters do.
		isGenkeyMode = data.getBoolean("isGenkeyMode");   
		isTrimZero = data.getBoolean("isTrimZero");  
		isPwShow = data.getBoolean("isPwShow");   
		isOrderPwShow = data.getBoolean("isOrderPwShow"); 
		use7003Name = data.getBoolean("use7003Name"); 
		use7005Name = data.getBoolean("use7005Name"); 
		isEstimateCost = data.getBoolean("isEstimateCost"); 
		charge = data.getDouble("charge");  
		MinCharge = data.getInt("MinCharge");  
		// estimateSetting becomes null when the Bundle lacks this key.
		estimateSetting = data.getIntArray("estimateSetting");  
		forceCleanGOFault = data.getBoolean("forceCleanGOFault");  
		isORDER_PASSWORD_STATUS_CHANGE = data.getBoolean("isORDER_PASSWORD_STATUS_CHANGE");  
		isROC_CA_BIRTHDAY = data.getBoolean("isROC_CA_BIRTHDAY");  
		isFSCAState = data.getBoolean("isFSCAState");  
		getNewsCount = data.getInt("getNewsCount");  
		isCGIgnoreBase64 = data.getBoolean("isCGIgnoreBase64");  
		isLongTouchShowPw = data.getBoolean("isLongTouchShowPw");  
		// The key is ProductName with a capital P, matching toBundle.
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
		// The whole table is replaced without the null check used for the account selections, so
		// the field takes whatever the helper returns.
		MapAuctionCode = log.bundleHelper.getStringHashtable(data,"MapAuctionCode");
		// areaList is stored under AREA_CODE, not under its own name.
		areaList = log.bundleHelper.getStringHashtable(data,"AREA_CODE");
		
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
		// The static ctyMainUrl comes back from GOSaveMarketype, the same key toBundle writes it
		// under.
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
		// These two keys drop the is prefix of their fields: CloundnotdownAfterEditorAdd and
		// FromEditorAdd.
		isCloundnotdownAfterEditorAdd  = data.getBoolean("CloundnotdownAfterEditorAdd");  
		isFromEditorAdd  = data.getBoolean("FromEditorAdd");  
		SALE_TEL_ORDER  = data.getBoolean("SALE_TEL_ORDER");  
		FBS_robot_url  = data.getString("FBS_robot_url");  
		CHKCODE = data.getString("CHKCODE");
		ServerCHKCODE = data.getString("ServerCHKCODE");
		MatchWithCHKCODE = data.getBoolean("MatchWithCHKCODE");
		mainIDWebChannel  = data.getStringArray("mainIDWebChannel");  
		// The explicit false matches what the one-argument form would return for a missing key.
		checkSubBrokerageAccount= data.getBoolean("checkSubBrokerageAccount",false);  
		disableTelOrder = data.getBoolean("disableTelOrder");
		intoBGTime = data.getLong("intoBGTime");
		intoBG = data.getBoolean("intoBG");
		show_withdraw_MSG = data.getBoolean("show_withdraw_MSG");
		CaTypeForOrder= data.getString("CaTypeForOrder");
		// The default true matches the field initializer, so an older Bundle keeps the text shown.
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
		// hideBirthday is stored under HIDE_BIRTHDAY, the same key toBundle uses.
		hideBirthday = data.getBoolean("HIDE_BIRTHDAY", false);
		showConfirmViewSwitch = data.getBoolean("showConfirmViewSwitch", false);
		openStockMatching = data.getBoolean("openStockMatching", false);
		isUsingAccountsV2 = data.getBoolean("isUsingAccountsV2", false);
		// Both defaults match the field initializers, 5000 and 8000, so a missing key keeps them.
		HALF_TRANSPARENT_TIME = data.getInt("HALF_TRANSPARENT_TIME", 5000);
		HALF_TRANSPARENT_TIME_DEAL = data.getInt("HALF_TRANSPARENT_TIME_DEAL", 8000); 
		dontCheckCADate = data.getBoolean("dontCheckCADate", false);
    	dontConnectList = data.getStringArray("dontConnectList");
    	ipxMap = data.getStringArray("ipxMap");
    	hasGOTouch = data.getBoolean("hasGOTouch");
    	enableFakeAppValidate = data.getBoolean("enableFakeAppValidate", false);
    	isLoginPwdExpired = data.getBoolean("isLoginPwdExpired", false);
		newAccountPopupWindow = data.getBoolean("newAccountPopupWindow", true);
		sendCostExplanationLog = data.getBoolean("sendCostExplanationLog", false);
		openOddLotTrading = data.getBoolean("openOddLotTrading", false);
		openFlagView = data.getBoolean("openFlagView", false);
		isSHOW_Permission_Description = data.getBoolean("isSHOW_Permission_Description", false);
		// A missing key gives false here, although the field starts as true.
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
        // A missing key gives false, although the field starts as true.
        FBS_OpenOTP = data.getBoolean("FBS_OpenOTP", false);
        PersonalInfoUpdate_URL = data.getString("PersonalInfoUpdate_URL");
        GoOnlineOpenAccount_URL = data.getString("GoOnlineOpenAccount_URL");
        HNS_OpenOTP = data.getBoolean("HNS_OpenOTP", true);

        otpAuthNotesText = data.getString("otpAuthNotesText", "");
        otpAuthNotes2Text = data.getString("otpAuthNotes2Text", "");
        basicInformationState = data.getString("basicInformationState", "");
        CAAPPLY_MSG = data.getString("CAAPPLY_MSG", "");
        OffInternationalBtn = data.getBoolean("OffInternationalBtn", false);
        // There is no default, so a missing key sets null rather than the initial text 5.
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
        // No default array is given, so a Bundle without this key sets the colours to null instead
        // of the six built-in ones.
        customDisplayAccNameColors = data.getStringArray("customDisplayAccNameColors");
        enableOrderHint = data.getBoolean("enableOrderHint", false);
        highlightOrderStockOrderButtons = data.getBoolean("highlightOrderStockOrderButtons", false);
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
		// Falling back to the current value keeps the field unchanged when the key is missing, and
		// every key from here to the end follows that pattern.
		W7005CHANGEPASSWORDSTATE = data.getString("W7005CHANGEPASSWORDSTATE", W7005CHANGEPASSWORDSTATE);
		secureAccountNumber = data.getBoolean("secureAccountNumber", false);
		customUrl = data.getString("customUrl", customUrl);
		pwdCenterStatus = data.getBoolean("pwdCenterStatus", pwdCenterStatus);
		USE_SUN_NEW_FIRST_LOGIN = data.getBoolean("USE_SUN_NEW_FIRST_LOGIN", USE_SUN_NEW_FIRST_LOGIN);
		BTN_CAPW_STATE = data.getBoolean("BTN_CAPW_STATE", BTN_CAPW_STATE);
		FBSInfo = data.getBoolean("FBSInfo", FBSInfo);
		MinCharge50 = data.getInt("MinCharge50", MinCharge50);
		transferTax = data.getDouble("transferTax", transferTax);
		isORDER_SETUP_FLAG_new = data.getBoolean("isORDER_SETUP_FLAG_new", isORDER_SETUP_FLAG_new);
		TechDiagramSubChart = data.getInt("TechDiagramSubChart", TechDiagramSubChart);
		TechDiagramHasFull = data.getInt("TechDiagramHasFull", TechDiagramHasFull);
		orderVol = data.getString("orderVol", orderVol);
		orderText_FKIND = data.getInt("orderText_FKIND", orderText_FKIND);
		orderText_FSELECT = data.getInt("orderText_FSELECT", orderText_FSELECT);
		isInSystem = data.getBoolean("isInSystem", isInSystem);
		goSearchMarketSelect = data.getInt("goSearchMarketSelect", goSearchMarketSelect);
		goSearchItemText = data.getString("goSearchItemText", goSearchItemText);
		multiAccountLoginProcess = data.getBoolean("multiAccountLoginProcess", multiAccountLoginProcess);
		openAutoLogout = data.getBoolean("openAutoLogout", openAutoLogout);
		ORDER_EDIT_SIZE = data.getInt("ORDER_EDIT_SIZE", ORDER_EDIT_SIZE);
		STOCK_GO_ORDER_BUTTONS = data.getBoolean("STOCK_GO_ORDER_BUTTONS", STOCK_GO_ORDER_BUTTONS);
		accountListUseNewIcon = data.getBoolean("accountListUseNewIcon", accountListUseNewIcon);
		FBS_LoginMode = data.getString("FBS_LoginMode", FBS_LoginMode);
		isCustomHtml = data.getBoolean("isCustomHtml", isCustomHtml);
		ACTIVE = data.getBoolean("ACTIVE", ACTIVE);
		isShowMsgBySymbol = data.getBoolean("isShowMsgBySymbol", isShowMsgBySymbol);
		preventFastClickInterval = data.getInt("preventFastClickInterval", preventFastClickInterval);
		isMergeOverseasFutureAndOptionList = data.getBoolean("isMergeOverseasFutureAndOptionList", isMergeOverseasFutureAndOptionList);
		// getParcelable gives null when the TickInfoUtil entry is missing, and that null is passed
		// on as is to update the shared TickInfoUtil state.
		TickInfoUtil.restore(data.getParcelable("TickInfoUtil"));
	}

	public void setDeleteOverMaxAccounts(boolean flag) {
		DELETE_OVER_MAX_ACCOUNTS = flag;
	}

	public void setEmulator(boolean flag) {
		isEmulator = flag;
	}

	public void setPwKeyUnlimitOld(boolean flag) {
		this.PW_KEY_UNLIMIT_OLD = flag;
	}

	public void setTwGetca(boolean flag) {
		this.TWGETCA = flag;
	}

	public String[][] getBranch(String id) {
		// An unknown id gives null, and branch must have been filled before this call.
		return branch.get(id);
	}

	public String[] getIpxMap() {
		return ipxMap;
	}

	/**
	 * 是否將第二組密碼保存在手機
	 * 
	 */
	public boolean isSaveTwoLoginPassword() {
		return SAVE_TWO_LOGIN_PASSWORD;
	}

	/**
	 * 是否以觸價單下單期貨
	 */
	public boolean isFoOrderTouchFutures() {
		return FO_ORDER_TOUCH_FUTURES;
	}

	/**
	 * 
	 * 利用JSON及bundle還原設定檔
	 * 
	 * @param data 以欄位名稱為鍵的設定值
	 * @param bundle 內含以類別名稱為鍵的子bundle
	 */
	public void restoreFromJson(JSONObject data, Bundle bundle) {
		// Each declared field, static ones included, is visited, and the branch taken depends on
		// the field's exact type. Every branch swallows its own exceptions, so a key missing from
		// data or holding the wrong JSON type leaves that field as it was. Instance fields are
		// written on the singleton held in instance, not on this, so while instance is null only
		// static fields change.
		Field fields[] = ACCInfo.class.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field currentField = fields[i];
			String fieldName = currentField.getName();
			Class fieldType = currentField.getType();

			// Only String[], int[] and long[] are filled. An empty JSON array, or any other
			// element type, leaves the field untouched.
			if (fieldType.isArray()) {
				try {
					// getJSONArray throws when the key is missing or does not hold an array, and
					// the catch below then skips the field.
					JSONArray json_array = data.getJSONArray(fieldName);

					currentField.setAccessible(true);
					if (json_array != null && json_array.length() > 0) {
						currentField.setAccessible(true);
						if (fieldType.getSimpleName().equals("String[]")) {
							String[] _data = new String[json_array.length()];
							for (int j = 0; j < json_array.length(); j++) {
								_data[j] = json_array.getString(j);
							}
							// Static array fields are set with a null target, while instance
							// fields go to the singleton instead of this.
							if (Modifier.isStatic(currentField.getModifiers()))
								currentField.set(null, _data);
							else
								currentField.set(instance, _data);
						}

						else if (fieldType.getSimpleName().equals("int[]")) {
							int[] _data = new int[json_array.length()];
							for (int j = 0; j < json_array.length(); j++) {
								_data[j] = json_array.getInt(j);
							}
							if (Modifier.isStatic(currentField.getModifiers()))
								currentField.set(null, _data);
							else
								currentField.set(instance, _data);
						}

						else if (fieldType.getSimpleName().equals("long[]")) {
							long[] _data = new long[json_array.length()];
							for (int j = 0; j < json_array.length(); j++) {
								_data[j] = json_array.getLong(j);
							}
							if (Modifier.isStatic(currentField.getModifiers()))
								currentField.set(null, _data);
							else
								currentField.set(instance, _data);
						}

					}

				} catch (Exception e) {
				}
			}

			else if (fieldType.equals(String.class)) {
				// getString also turns JSON numbers and booleans into text, so a JSON 12 stored
				// for a String field becomes the string 12.
				try {

					if (Modifier.isStatic(currentField.getModifiers()))
						currentField.set(null, data.getString(fieldName));
					else
						currentField.set(instance, data.getString(fieldName));
				} catch (Exception e) {
				}

			}

			else if (fieldType.equals(int.class) || fieldType.equals(long.class)) {
				// Static int and long fields are both set with setInt from getInt. Instance fields
				// instead receive the raw JSON value through set, which unboxes and widens it, so
				// a JSON 7 fits an int field or a long field.
				try {

					if (Modifier.isStatic(currentField.getModifiers()))
						currentField.setInt(null, data.getInt(fieldName));
					else
						currentField.set(instance, data.get(fieldName));

				} catch (Exception e) {
				}
			}

			else if (fieldType.equals(float.class)) {
				// JSON numbers are read as double and narrowed to float before they are stored.
				try {

					if (Modifier.isStatic(currentField.getModifiers()))
						currentField
								.setFloat(null, (float) data.getDouble(fieldName));
					else
						currentField.setFloat(
								instance,
								(float) data.getDouble(fieldName));

				} catch (Exception e) {
				}

			}

			else if (fieldType.equals(double.class)) {
				// This branch covers double settings such as charge and transferTax, which are
				// stored without conversion.
				try {

					if (Modifier.isStatic(currentField.getModifiers()))
						currentField.setDouble(null, data.getDouble(fieldName));
					else
						currentField.setDouble(instance,
								data.getDouble(fieldName));

				} catch (Exception e) {
				}

			}

			else if (fieldType.equals(boolean.class)) {
				// getBoolean also accepts the strings true and false in any letter case.
				try {

					if (Modifier.isStatic(currentField.getModifiers()))
						currentField.setBoolean(null, data.getBoolean(fieldName));
					else
						currentField.setBoolean(instance,
								data.getBoolean(fieldName));

				} catch (Exception e) {
				}

			}

			else if (fieldType.equals(Bundle.class)) {
				// A new Bundle is built from the JSON object's entries, keeping ints, strings,
				// booleans and arrays (as String[]), and dropping other value types such as Long
				// or Double. The field receives the same subBundle object at each array value, so
				// entries read after that assignment still end up in it.
				try {
					JSONObject json = data.getJSONObject(fieldName);
					Bundle subBundle = new Bundle();
					Iterator<String> it = json.keys();
					while (it.hasNext()) {
						String key = it.next();
						Object value = json.get(key);
						if (value instanceof Integer) {
							subBundle.putInt(key, (Integer) value);
						} else if (value instanceof String) {
							subBundle.putString(key, (String) value);
						} else if (value instanceof Boolean) {
							subBundle.putBoolean(key, (Boolean) value);
						} else if (value instanceof JSONArray) {
							JSONArray jsonArr = (JSONArray) value;
							String[] arr = new String[jsonArr.length()];
							for (int idx = 0; idx < jsonArr.length(); idx++) {
								arr[idx] = jsonArr.getString(idx);
							}
							subBundle.putStringArray(key, arr);
							// 只在遇到陣列值時寫回欄位
							if (Modifier.isStatic(currentField.getModifiers()))
								currentField.set(null, subBundle);
							else
								currentField.set(instance, subBundle);
						}
					}

				} catch (Exception e) {
				}

			}

			else if (fieldType.equals(Hashtable.class)) {
				// The first value's type decides the outcome: a string starts a fresh String
				// table, and anything else leaves the field alone. A later non-string value throws
				// a ClassCastException before the assignment, so the field keeps its old table. An
				// empty JSON object changes nothing either.
				try {
					JSONObject json = data.getJSONObject(fieldName);
					Iterator<String> it = json.keys();
					// 以第一個值的型別判斷是否為字串表
					if (it.hasNext()) {
						String key = it.next();
						Object value = json.get(key);
						if (value instanceof String) {
							Hashtable<String, String> dataT = new Hashtable<String, String>();
							dataT.put(key, (String) value);
							while (it.hasNext()) {
								key = it.next();
								dataT.put(key, (String) json.get(key));
							}
							// Passing instance also works for static tables such as stringTable,
							// because reflection ignores the target object of a static field.
							currentField.set(instance, dataT);
						}
					}
				} catch (Exception e) {
				}
			}

			else if (fieldType.equals(HashMap.class)) {
				// The rules match the Hashtable branch: the first value must be a string, and any
				// failure leaves the old map in place.
				try {
					JSONObject json = data.getJSONObject(fieldName);
					Iterator<String> it = json.keys();
					if (it.hasNext()) {
						String key = it.next();
						Object value = json.get(key);
						if (value instanceof String) {
							HashMap<String, String> dataT = new HashMap<String, String>();
							dataT.put(key, (String) value);
							while (it.hasNext()) {
								key = it.next();
								dataT.put(key, (String) json.get(key));
							}
							currentField.set(instance, dataT);
						}
					}
				} catch (Exception e) {
				}

			}

			else if (fieldType.equals(LinkedHashMap.class)) {
				// The map keeps keys in the order json.keys() returns them, and otherwise follows
				// the same rules as the Hashtable branch.
				try {
					JSONObject json = data.getJSONObject(fieldName);
					Iterator<String> it = json.keys();
					if (it.hasNext()) {
						String key = it.next();
						Object value = json.get(key);
						if (value instanceof String) {
							AbstractMap<String, String> dataT = new LinkedHashMap<String, String>();
							dataT.put(key, (String) value);
							while (it.hasNext()) {
								key = it.next();
								dataT.put(key, (String) json.get(key));
							}
							currentField.set(instance, dataT);
						}
					}
				} catch (Exception e) {
				}

			}

		}

		// The nested Bundle is the one toJson stored under the class's simple name, ACCInfo, so
		// both methods must keep that key.
		Bundle innerBundle = bundle.getBundle(ACCInfo.class.getSimpleName());

		// These table assignments go to this object, while the reflective loop above wrote
		// instance fields on the singleton. Apart from the two static account selections, the
		// results are assigned with no null check.
		this.branch = BundleHelper.getStringArrayTable(innerBundle, "branch");

		// Like restoreFromBundle, a missing selection table keeps the current static one.
		Hashtable<String, String> acs = BundleHelper.getStringTable(innerBundle, "ACCOUNTS_SAVE_SELECT");
		if (acs != null) {
			accountsSaveSelect = acs;
		}

		Hashtable<String, Integer> acso = BundleHelper.getIntegerTable(innerBundle, "ACCOUNTS_SAVE_SELECT_OLD");
		if (acso != null) {
			accountsSaveSelectOld = acso;
		}

		// This restores the counterpart of BundleHelper.putStringMatrix in toJson, so the two
		// helpers have to stay paired.
		securitiesBranchCity = BundleHelper.getStringArray2D(innerBundle, "securitiesBranchCity");
		securitiesBranchInfo = BundleHelper.getStringArrayTable(innerBundle, "securitiesBranchInfo");
		MapAuctionCode = BundleHelper.getStringTable(innerBundle, "MapAuctionCode");

		areaList = BundleHelper.getStringTable(innerBundle, "AREA_CODE");

		ACCOUNTS_SAVED_DATE = BundleHelper.getStringTable(innerBundle, "ACCOUNTS_SAVED_DATE");

		// TickInfoUtil is reloaded, and TPLogin is initialized with the Context from setActivity,
		// before FOIDTRAN is restored.
		TickInfoUtil.load();
		TPLogin.init(activity);

		FOIDTRAN = BundleHelper.getStringTable(innerBundle, "FOIDTRAN");
	}

	public void setDayTradeAnotherText(boolean flag) {
		DAY_TRADE_ANOTHER_TEXT = flag;
	}

	public void setVoteDebug(boolean isDebug) {
		isVoteDebug = isDebug;
	}

	public void setPwLimit(boolean flag) {
		PW_LIMIT = flag;
	}

	public void setTwGenkeyAccountHide(boolean flag) {
		isTW_GENKEY_ACCOUNT_HIDE = flag;
	}

	/**
	 * enableVIP gates the answer: with enableVIP false the result is false whatever isVIPconnect
	 * holds, and with both true it is true.
	 */
	public boolean isVipConnected() {
		if (enableVIP)
			return isVIPconnect;
		return false;
	}

	public boolean isSecOption() {
		return SEC_OPTION;
	}

	/**
	 * 是否以觸價單下單選擇權
	 */
	public boolean isFoOrderTouchOption() {
		return FO_ORDER_TOUCH_OPTION;
	}

	public void setAccountAutoRequery(String[] acc) {
		ACCOUNT_AUTO_REQUERY = acc;
	}

	public void setDayTradeFirstSellPic(String pic) {
		DayTradeFirstSellPic = pic;
	}

	public void setVoteWeb(boolean flag) {
		isVoteWeb = flag;
	}

	public void setPwLimitMax(int max) {
		PW_LIMIT_MAX = max;
	}

	public void setTimeInterval(int timeInterval) {
		this.timeInterval = timeInterval;
	}

    // 將帳號設定打包成 Bundle
    public Bundle toBundle() {
        // The Bundle gets one entry per setting, under the keys restoreFromBundle reads. A few
        // keys differ from field names, such as ProductName, GOSaveMarketype, AREA_CODE,
        // HIDE_BIRTHDAY and Immutable_ORDER_SETUP_PARAM, and null strings and arrays are stored as
        // null entries.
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
        // BundleUtil.putBranchData writes the branch table here, and restoreFromBundle reads it
        // back with a serializable lookup.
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
        b.putBoolean("altDialogStyle", altDialogStyle);
        b.putBoolean("marketOrderEnabled", marketOrderEnabled);
        b.putString("defaultUserInfo", defaultUserInfo);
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
        // The key starts with a capital I, and restoreFromBundle must use the same spelling to get
        // the copy back.
        b.putStringArray("Immutable_ORDER_SETUP_PARAM", immutable_ORDER_SETUP_PARAM);
        b.putStringArray("MARGIN_TYPE_ENABLE", MARGIN_TYPE_ENABLE);
        b.putStringArray("MARGIN_TYPE_PARAM", MARGIN_TYPE_PARAM);
        b.putBoolean("SAVEPW", SAVEPW);
        b.putBoolean("KEEP_ORDER", KEEP_ORDER);
        b.putBoolean("CA_ACTIVE_MSG", CA_ACTIVE_MSG);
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
        // The static account selections travel inside each instance's Bundle, so restoring any
        // Bundle affects the whole process.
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

        // The city matrix and the branch table use separate BundleUtil helpers, which
        // restoreFromBundle pairs with getValueList and getSerializable.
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

        // productName is stored under ProductName, not under its field name.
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
        // areaList is stored under AREA_CODE, the key restoreFromBundle and toJson's bundle also
        // use.
        BundleUtil.putStringMap(b, "AREA_CODE", areaList);
        BundleUtil.putStringMap(b, "ACCOUNTS_SAVED_DATE", ACCOUNTS_SAVED_DATE);
        b.putBoolean("isAccountSaveDatePeriod", isAccountSaveDatePeriod);

        b.putBoolean("LOGIN_PW_LIMIT", LOGIN_PW_LIMIT);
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
        b.putBoolean("TWCA_GENKEY_LOGINPW_BIRTHDAY", TWCA_GENKEY_LOGINPW_BIRTHDAY);
        b.putString("CTY_SignOnlineUrl", CTY_SignOnlineUrl);
        b.putString("CTY_EditProfileUrl", CTY_EditProfileUrl);
        b.putString("CTY_OrderServiceUrl", CTY_OrderServiceUrl);
        // The static ctyMainUrl goes under GOSaveMarketype.
        b.putString("GOSaveMarketype", ctyMainUrl);
        b.putString("ESUN_NewsUrl", ESUN_NewsUrl);
        b.putString("ESUN_forgetMPUrl", ESUN_forgetMPUrl);
        b.putBoolean("isFIRST_BUY", isFIRST_BUY);
        b.putBoolean("SHOW_FIRST_BUY_ALERT", SHOW_FIRST_BUY_ALERT);


        b.putBoolean("ACTIVE_POP_MSG", ACTIVE_POP_MSG);
        b.putInt("ACTIVE_POP_MSG_DURATION", ACTIVE_POP_MSG_DURATION);
        b.putBoolean("IS_SHOW_ALERT_ROOT_MSG", IS_SHOW_ALERT_ROOT_MSG);
        // This is a snapshot of the process-wide TickInfoUtil singleton, not a field of this
        // object. restoreFromBundle passes it back to TickInfoUtil.restore.
        b.putParcelable("TickInfoUtil", TickInfoUtil.getInstance());

        b.putInt("DEFAULT_AUTO_LOGOUT_INDEX", DEFAULT_AUTO_LOGOUT_INDEX);
        b.putStringArray("autoLogoutItem", autoLogoutItem);
        b.putLongArray("autoLogoutTime", autoLogoutTime);
        b.putBoolean("hasSellStockForRepayment", hasSellStockForRepayment);
        b.putString("urlcallappCode", urlcallappCode);
        b.putString("urlcallappPARAM", urlcallappPARAM);
        // These two keys drop the is prefix of their fields and must match restoreFromBundle.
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
        // FOIDTRAN may be null, and BundleUtil.putFoIdTran is handed it as is.
        BundleUtil.putFoIdTran(b, "FOIDTRAN", FOIDTRAN);
        b.putBoolean("FO_ORDER_TOUCH_FUTURES", FO_ORDER_TOUCH_FUTURES);
        b.putBoolean("FO_ORDER_TOUCH_OPTION", FO_ORDER_TOUCH_OPTION);

        b.putBoolean("STOCK_FO_FUTURE_ORDER_BUTTONS", STOCK_FO_FUTURE_ORDER_BUTTONS);

        b.putBoolean("STOCK_FO_OPTION_ORDER_BUTTONS", STOCK_FO_OPTION_ORDER_BUTTONS);

        b.putBoolean("STOCK_EO_ORDER_BUTTONS", STOCK_EO_ORDER_BUTTONS);

        // hideBirthday is stored under HIDE_BIRTHDAY.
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

        b.putString("customUrl", customUrl);
        b.putBoolean("pwdCenterStatus", pwdCenterStatus);
        b.putBoolean("USE_SUN_NEW_FIRST_LOGIN", USE_SUN_NEW_FIRST_LOGIN);
        b.putBoolean("BTN_CAPW_STATE", BTN_CAPW_STATE);
        b.putBoolean("FBSInfo", FBSInfo);
        b.putInt("MinCharge50", MinCharge50);
        b.putDouble("transferTax", transferTax);
        b.putBoolean("isORDER_SETUP_FLAG_new", isORDER_SETUP_FLAG_new);
        b.putInt("TechDiagramSubChart", TechDiagramSubChart);
        b.putInt("TechDiagramHasFull", TechDiagramHasFull);
        b.putString("orderVol", orderVol);
        b.putInt("orderText_FKIND", orderText_FKIND);
        b.putInt("orderText_FSELECT", orderText_FSELECT);
        b.putBoolean("isInSystem", isInSystem);
        b.putInt("goSearchMarketSelect", goSearchMarketSelect);
        b.putString("goSearchItemText", goSearchItemText);
        b.putBoolean("multiAccountLoginProcess", multiAccountLoginProcess);
        b.putBoolean("openAutoLogout", openAutoLogout);
        b.putInt("ORDER_EDIT_SIZE", ORDER_EDIT_SIZE);
        b.putBoolean("STOCK_GO_ORDER_BUTTONS", STOCK_GO_ORDER_BUTTONS);
        b.putBoolean("accountListUseNewIcon", accountListUseNewIcon);
        b.putString("FBS_LoginMode", FBS_LoginMode);
        b.putBoolean("isCustomHtml", isCustomHtml);
        b.putBoolean("ACTIVE", ACTIVE);
        b.putBoolean("isShowMsgBySymbol", isShowMsgBySymbol);
        b.putInt("preventFastClickInterval", preventFastClickInterval);
        b.putBoolean("isMergeOverseasFutureAndOptionList", isMergeOverseasFutureAndOptionList);
        // secureAccountNumber is the last entry, and restoreFromBundle reads it with a false
        // default.
        b.putBoolean("secureAccountNumber", secureAccountNumber);
        return b;
    }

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
        // Reflective values come from the singleton in instance rather than from this, matching
        // restoreFromJson. While instance is null, only static fields reach the JSON, and
        // JsonFieldWriter decides how each type is written.
        JSONObject ret = new JSONObject();
        Field[] fields = ACCInfo.class.getDeclaredFields();

        for (int i = 0; i < fields.length; ++i) {
            Field field = fields[i];
            try {
                if (Modifier.isStatic(field.getModifiers())) {
                    JsonFieldWriter.put(field.get(null), field.getType(), ret, field.getName());
                } else {
                    JsonFieldWriter.put(field.get(instance), field.getType(), ret, field.getName());
                }
            } catch (Exception ignored) {
            }
        }

        // The table-like fields go into a separate Bundle, which the caller's bundle holds under
        // ACCInfo, the key restoreFromJson reads. The bundle argument must be non-null.
        Bundle bundle2 = new Bundle();
        BundleHelper.putArrayTable(bundle2, "branch", this.branch);
        BundleHelper.putStringTable(bundle2, "ACCOUNTS_SAVE_SELECT", accountsSaveSelect);
        BundleHelper.putIntegerTable(bundle2, "ACCOUNTS_SAVE_SELECT_OLD", ACCInfo.accountsSaveSelectOld);
        BundleHelper.putStringMatrix(bundle2, "securitiesBranchCity", securitiesBranchCity);
        BundleHelper.putArrayTable(bundle2, "securitiesBranchInfo", securitiesBranchInfo);
        BundleHelper.putStringTable(bundle2, "MapAuctionCode", this.MapAuctionCode);
        BundleHelper.putStringTable(bundle2, "AREA_CODE", this.areaList);
        BundleHelper.putStringTable(bundle2, "ACCOUNTS_SAVED_DATE", this.ACCOUNTS_SAVED_DATE);
        // The TickInfoUtil singleton is stored beside the tables, and restoreFromJson reloads it
        // through TickInfoUtil.load instead of reading this entry.
        bundle2.putParcelable("TickInfoUtil", TickInfoUtil.getInstance());
        BundleHelper.putNullableStringTable(bundle2, "FOIDTRAN", this.FOIDTRAN);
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

    public String getBrokerCode() {
        // The broker code is the securitiesName field, the same value getDefaultSecurityId(true)
        // returns.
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
        // The text Y stands for a true securitySingle and N for false.
        if (securitySingle) {
            return "Y";
        } else {
            return "N";
        }
    }

    public boolean isSpecialLoginType() {
        // Six codes qualify. For example, loginType 9 gives true and 7 gives false.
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

    public boolean isDayTradeEnabled() {
        // This reads isShowDayTradeMsg, the flag set by setShowDayTradeMsg.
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
        // Values other than 0 and 1 are ignored, so setLoginMode(2) keeps the previous mode, which
        // starts at -1.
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
        // An unknown number gives null, and MapAuctionCode must be non-null for the lookup.
        return this.MapAuctionCode.get(no);
    }

    public String getSimpleSn() {
        return simpleSN;
    }

    public boolean isNewAccountPopupWindow() {
        return newAccountPopupWindow;
    }

    public void putAccountsSavedDate(String account, String date) {
        // Removing first and then putting ends the same as a plain put on a Hashtable, so the
        // account ends up with the new date. A null account or date throws.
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
        // The string needs at least 8 fields after split, and split drops trailing empty fields,
        // so "1,0,1,1,0,0,1," yields 7 fields and datas[7] throws. For "1,x,0,1,0,y,1,1", order
        // status is true, order sound false, order vibration true, deal status false, deal sound
        // true and deal vibration true. A null status throws at once.
        String[] datas = status.split(",");
        // Each read position is true only for exactly 1; any other text, including 2 or an empty
        // field, gives false.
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
        // The flag is set before XorCipher.init runs, so if init throws, isXOREncrypt is already
        // true.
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
        // Six consecutive positions are read, unlike the string form, which skips positions 1 and
        // 5. A shorter array throws, and a null element throws a NullPointerException.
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
        // Passing false means this overload returns TPProdID whatever MULTI_SECURITIES holds.
        return getDefaultSecurityId(false);
    }

    public String getDefaultSecurityId(boolean isMultiSecurities) {
        // Only the argument decides: true gives securitiesName and false gives TPProdID, and the
        // MULTI_SECURITIES field is not consulted.
        return isMultiSecurities ? securitiesName : TPProdID;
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

    public void setUrlcallappCode(String urlcallappCode) {
        this.urlcallappCode = urlcallappCode;
    }

    public boolean isCostPrice() {
        return CostPrice;
    }

    public String[] getMainIDWebChannel() {
        // The result is never null: a missing channel list becomes a new empty array, so callers
        // can loop without a check, while a stored array is returned itself, not copied.
        String[] mainIDWebChannel = this.mainIDWebChannel;
        if (mainIDWebChannel != null) {
            return mainIDWebChannel;
        }
        return new String[0];
    }

    public String getUserSecurityId(UserInfo info) {
        // UserGroup's singleton does the lookup, and no setting of this class takes part.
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

    public void setUrlcallappParam(String urlcallappPARAM) {
        this.urlcallappPARAM = urlcallappPARAM;
    }

	// 依序写入所有设定
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each write here has a matching read at the same position in the Parcel constructor, so
		// adding, removing or reordering a field on one side shifts every later value. Booleans go
		// through writeValue, which also records a type tag, and must be read back with readValue.
		dest.writeString(TPProdID);
		dest.writeString(TPUniqueID);
		dest.writeString(simpleSN);
		dest.writeString(TPUniqueAccount);
		// The static maps travel inside each instance's Parcel, and reading them back replaces the
		// process-wide tables.
		ParcelHelper.writeMap(dest, flags, accountNameMap);
		ParcelHelper.writeMap(dest, flags, accountBranchMap);
		dest.writeValue(NeedChackCA);
		dest.writeValue(PassMothed);
		dest.writeValue(enforceLoginType);
		dest.writeValue(menuBackButton);
		dest.writeInt(loginType );
		dest.writeInt(loginMode);
		dest.writeValue(autoGetCA );
		dest.writeValue(canGetCA);
		// The branch table goes through ParcelHelper.writeBranchData, and the Parcel constructor
		// reads this position with readMap.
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
		dest.writeValue(altDialogStyle);
		dest.writeValue(marketOrderEnabled);
		dest.writeString(defaultUserInfo);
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
		// isShowMsgBySymbol sits here in the Parcel, between isShowDayTradeMsg and
		// ShowDayTradeInConfirm, while toBundle writes it near the end.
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
		// HIDE_PERSONAL_ID is written a second time here, and the reader reads it twice as well,
		// so both writes must stay for the positions to line up.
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
		// isMergeOverseasFutureAndOptionList and preventFastClickInterval come this early in the
		// Parcel, but near the end of the Bundle.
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
		// This writes the current process-wide singleton, not a field of this object.
		// writeParcelable also records the class name, so the reading side needs a class loader
		// that can resolve TickInfoUtil.
		dest.writeParcelable(TickInfoUtil.getInstance(), flags);
		// This is the first write after the TickInfoUtil Parcelable, and the reader consumes that
		// Parcelable at the same point.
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
		// This is the first of two writes of FBS_OpenOTP. The reader reads it at both positions,
		// and the later read is the one the field keeps.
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

		// This is the second write of FBS_OpenOTP, matched by the second read in the Parcel
		// constructor.
		dest.writeValue(FBS_OpenOTP);
		dest.writeValue(dontLimitAccountSearchEdit);
		// This is the first of two writes of isEmulator; the other follows the quick-launch
		// buttons, and the reader mirrors both.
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
		dest.writeString(newsIp);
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
		// This is the second write of isEmulator, matched by a second read, so removing either one
		// would misalign everything after it.
		dest.writeValue(isEmulator); //虚拟机判别
		dest.writeValue(loginIDSaveImeiAndModel);
		dest.writeValue(secureAccountNumber);	//安全帐号机制
		dest.writeString(customUrl);
		dest.writeValue(pwdCenterStatus);
		dest.writeValue(USE_SUN_NEW_FIRST_LOGIN);
		dest.writeValue(BTN_CAPW_STATE);
		dest.writeValue(FBSInfo);
		dest.writeInt(MinCharge50);
		dest.writeDouble(transferTax);
		dest.writeValue(isORDER_SETUP_FLAG_new);
		dest.writeInt(TechDiagramSubChart);
		dest.writeInt(TechDiagramHasFull);
		dest.writeString(orderVol);
		dest.writeInt(orderText_FKIND);
		dest.writeInt(orderText_FSELECT);
		dest.writeValue(isInSystem);
		dest.writeInt(goSearchMarketSelect);
		dest.writeString(goSearchItemText);
		dest.writeValue(multiAccountLoginProcess);
		dest.writeValue(openAutoLogout);
		dest.writeInt(ORDER_EDIT_SIZE);
		dest.writeValue(STOCK_GO_ORDER_BUTTONS);
		dest.writeValue(accountListUseNewIcon);
		dest.writeString(FBS_LoginMode);
		// This is the last field written, and the Parcel constructor's final read is isCustomHtml,
		// so new fields belong after both.
		dest.writeValue(isCustomHtml);
	}

	public boolean getManualActivePopMsgDurationSystem() {
		return manualActivePopMsgDurationSystem;
	}

	public String getUserGroupText(boolean isRefresh){
		// UserGroup builds the group text, and isRefresh is passed on unchanged.
		return UserGroup.getInstance().getGroupString(isRefresh);
	}
    public boolean getOrderVibrate() {
        return orderVibrate;
    }


    public void setAutoGetCA(boolean b) {
        this.autoGetCA = b;
    }

    public void setFoIdTran(Hashtable<String, String> foidtran) {

        FOIDTRAN = foidtran;
    }


    public void setMarginTypeEnable(String[] items) {
        MARGIN_TYPE_ENABLE = items;
    }

    public void setSmFlag(boolean b) {
        SMFLAG = b;
        // The new value is copied into Properties so both places agree after this call.
        Properties.getInstance().smFlag = SMFLAG;
    }


    //-----------------------------------------------XOR加解密------------------------------------------------------

    /**
     * XOR加解密
     */
    public String xorDecrypt(final String msg){
        // With encryption off, the input is returned as is, even null. With it on, the text is
        // encoded to bytes in the platform default charset, passed through XorCipher.decrypt, and
        // the result is decoded with the same charset, so a null msg throws at getBytes.
        String ret = msg;
        if(isXOREncrypt) {
            final byte[] data = msg.getBytes();

            final byte[] temp = XorCipher.decrypt(data, null, 0);
            ret = new String(temp);
        }
        return ret;
    }

    /**
     * XOR加解密
     */
    public String xorEncrypt(final String msg) {
        // This mirrors xorDecrypt, but the bytes go to XorCipher.encrypt as its second argument,
        // with null first and 0 last.
        String ret = msg;
        if(isXOREncrypt) {
            final byte[] data = msg.getBytes();

            final byte[] temp = XorCipher.encrypt(null, data, 0);
            ret = new String(temp);
        }
        return ret;
    }

    public String[] getCustomDisplayAccNameColors() {
        return customDisplayAccNameColors;
    }

    public String[] getTempData() {
        return TEMPDATA;
    }

    public boolean getOrderVideo() {
        return orderVideo;
    }


    public void setAutoLogoutItem(String[] item) {
        this.autoLogoutItem = item;
    }

    public void setFoPopular(boolean b) {
        FO_POPULAR = b;
    }

    public void setMarginTypeParam(String[] items) {
        MARGIN_TYPE_PARAM = items;
    }

    public void setStockEoOrderButtons(boolean b) {
        STOCK_EO_ORDER_BUTTONS = b;
    }

    
    public boolean getActiveMsgDeal() {
        return ACTIVE_MSG_DEAL;
    }

    public String getCertType() {
        // The certificate type is the CATYPE field, which starts as F.
        return CATYPE;
    }

    public int getDefaultAutoLogoutIndex() {
        return DEFAULT_AUTO_LOGOUT_INDEX;
    }


    public String getTpProdId() {
        return TPProdID;
    }

    public boolean getPnum() {
        return PNUM;
    }

    public void setAutoLogoutTime(long[] time) {
        this.autoLogoutTime = time;
    }


    public void setFoStop(boolean FO_STOP) {
        this.FO_STOP = FO_STOP;
    }

    public void setMoveOldCatalbeToNewCatable(boolean b) {
        MOVE_OLD_CATALBE_TO_NEW_CATABLE = b;
    }


    public void setStockFoFutureOrderButtons(boolean b) {
        STOCK_FO_FUTURE_ORDER_BUTTONS = b;
    }


    /**
     * The constructor is private, so outside code goes through getInstance or CREATOR. It resets
     * the static account name and branch maps, and starts both margin arrays empty instead of
     * null.
     */
    private ACCInfo() {
        accountNameMap = new Hashtable<>();
        accountBranchMap = new Hashtable<>();
        MARGIN_TYPE_ENABLE = new String[0];
        MARGIN_TYPE_PARAM = new String[0];
    }

    // Restores the fields in the order in which they were written to the parcel.
    private ACCInfo(Parcel in) {
        // The default constructor runs first, so the static maps are reset before they are read
        // back below.
        this();
        TPProdID = in.readString();
        TPUniqueID = in.readString();
        simpleSN = in.readString();
        TPUniqueAccount = in.readString();
        // The static tables are overwritten from the Parcel, which affects the whole process and
        // not only this object.
        accountNameMap = log.ParcelHelper.readHashtable(in, String.class, String.class);
        accountBranchMap = log.ParcelHelper.readHashtable(in, String.class, String.class);
        // Boolean values need no class loader, so boolean.class's loader serves only as the
        // argument. The Boolean returned is unboxed into the field.
        NeedChackCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        PassMothed = (Boolean) in.readValue(boolean.class.getClassLoader());
        enforceLoginType = (Boolean) in.readValue(boolean.class.getClassLoader());
        menuBackButton = (Boolean) in.readValue(boolean.class.getClassLoader());
        loginType = in.readInt();
        loginMode = in.readInt();
        autoGetCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        canGetCA = (Boolean) in.readValue(boolean.class.getClassLoader());
        // This position holds what writeBranchData wrote for branch, and it is read back as a map.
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
        checkTelegram = in.createStringArray();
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
        altDialogStyle = (Boolean) in.readValue(boolean.class.getClassLoader());
        marketOrderEnabled = (Boolean) in.readValue(boolean.class.getClassLoader());
        defaultUserInfo = in.readString();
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
        // These static selections are assigned without a null check, unlike the Bundle and JSON
        // restores.
        accountsSaveSelect = log.ParcelHelper.readHashtable(in, String.class, String.class);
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
        HIDE_PERSONAL_ID = (Boolean) in.readValue(boolean.class.getClassLoader());
        use7003Name = (Boolean) in.readValue(boolean.class.getClassLoader());
        isEstimateCost = (Boolean) in.readValue(boolean.class.getClassLoader());
        charge = in.readDouble();
        MinCharge = in.readInt();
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
        // The TickInfoUtil Parcelable is read with that class's own loader, at the position
        // writeToParcel placed it, and the shared singleton is restored from it.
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
        // This line uses Boolean.class's loader, which works the same as boolean.class's for
        // Boolean values.
        isOpenWarning_US = (Boolean) in.readValue(Boolean.class.getClassLoader());
        FBS_OpenOTP = (Boolean) in.readValue(boolean.class.getClassLoader());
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
        OffInternationalBtn = (Boolean) in.readValue(boolean.class.getClassLoader());
        signDoubleAuth = in.readString();
        PersonalInfoUpdate_URL = in.readString();
        GoOnlineOpenAccount_URL = in.readString();
        u7003 = in.readString();
        w7003 = in.readString();
        noIntoMenu = (Boolean) in.readValue(boolean.class.getClassLoader());
        secondLogin = (Boolean) in.readValue(boolean.class.getClassLoader());
        // This is the second read of FBS_OpenOTP, and it overwrites the value read a few positions
        // earlier.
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
        otpAuthNotesText = in.readString();
        otpAuthNotes2Text = in.readString();
        CAAPPLY_MSG = in.readString();
        SO_QUICK_LAUNCH_BTN1 = in.readString();
        SO_QUICK_LAUNCH_BTN2 = in.readString();
        SO_QUICK_LAUNCH_BTN3 = in.readString();
        FO_QUICK_LAUNCH_BTN1 = in.readString();
        FO_QUICK_LAUNCH_BTN2 = in.readString();
        FO_QUICK_LAUNCH_BTN3 = in.readString();
        // This is the second read of isEmulator, matching the second write, and it overwrites the
        // earlier read.
        isEmulator = (Boolean) in.readValue(boolean.class.getClassLoader());
        loginIDSaveImeiAndModel = (Boolean) in.readValue(boolean.class.getClassLoader());
        // Two statements share this line: secureAccountNumber is read first, then customUrl.
        secureAccountNumber = (Boolean) in.readValue(boolean.class.getClassLoader());        customUrl = in.readString();
        pwdCenterStatus = (Boolean) in.readValue(boolean.class.getClassLoader());
        USE_SUN_NEW_FIRST_LOGIN = (Boolean) in.readValue(boolean.class.getClassLoader());
        BTN_CAPW_STATE = (Boolean) in.readValue(boolean.class.getClassLoader());
        FBSInfo = (Boolean) in.readValue(boolean.class.getClassLoader());
        MinCharge50 = in.readInt();
        transferTax = in.readDouble();
        isORDER_SETUP_FLAG_new = (Boolean) in.readValue(boolean.class.getClassLoader());
        TechDiagramSubChart = in.readInt();
        TechDiagramHasFull = in.readInt();
        orderVol = in.readString();
        orderText_FKIND = in.readInt();
        orderText_FSELECT = in.readInt();
        isInSystem = (Boolean) in.readValue(boolean.class.getClassLoader());
        goSearchMarketSelect = in.readInt();
        goSearchItemText = in.readString();
        multiAccountLoginProcess = (Boolean) in.readValue(boolean.class.getClassLoader());
        openAutoLogout = (Boolean) in.readValue(boolean.class.getClassLoader());
        ORDER_EDIT_SIZE = in.readInt();
        STOCK_GO_ORDER_BUTTONS = (Boolean) in.readValue(boolean.class.getClassLoader());
        accountListUseNewIcon = (Boolean) in.readValue(boolean.class.getClassLoader());
        FBS_LoginMode = in.readString();
        // This is the final read, and it must stay the counterpart of the last writeValue in
        // writeToParcel.
        isCustomHtml = (Boolean) in.readValue(boolean.class.getClassLoader());
    }

    /** The product trades under trade-control settings (ParamSettings) of its own. */
    public boolean hasTradeControl() {
        // A null or empty TPProdID gives false, and setTpProdId or a restore sets it.
        return !TextUtils.isEmpty(getTpProdId());
    }

    /** Speed-order limit buttons of stocks place market orders instead of limit-up/down ones. */
    public boolean isMarketOrderEnabled() {
        // This flag is persisted under the key marketOrderEnabled in both the Bundle and the
        // Parcel.
        return marketOrderEnabled;
    }

    /** The account list dialog of the order pages takes ListDialog's alternate style. */
    public boolean useAltDialogStyle() {
        // This flag is persisted under the key altDialogStyle and written in the Parcel right
        // after FO_POPULAR.
        return altDialogStyle;
    }
}
