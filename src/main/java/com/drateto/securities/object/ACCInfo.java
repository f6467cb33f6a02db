package com.drateto.securities.object;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.securities.phone.login.LoginEventObserver;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

import listener.LoginObserver;

/**
 * 帐号物件
 */
public class ACCInfo implements Serializable, Parcelable {

    /**
     * Changing this value makes ACCInfo streams written with the old value fail to deserialize
     * with InvalidClassException. Keep it when fields are added compatibly.
     */
    private static final long serialVersionUID = 4480091708441092086L;
    // 單例模式
    private static ACCInfo instance;
    public static String sharedText;
    /**
     * Static tables belong to the class, not to any object, so every ACCInfo shares them,
     * including unparceled copies. Java serialization writes only instance fields, so these tables
     * are never part of a serialized ACCInfo. Hashtable synchronizes each single call, but a
     * lookup followed by a put is still two separate steps.
     */
    public static Hashtable<String, String> stringTable = new Hashtable<>();
    public static Hashtable<String, String> extraStringTable = new Hashtable<>();
    // 重置時清空
    public static Hashtable<String, String> cachedStringTable = new Hashtable<>();
    public static Hashtable<String, Integer> cachedIntTable = new Hashtable<>();
    private boolean NeedChackCA = true;                //是否需要check CA檔案
    private boolean PassMothed = true;                //login是否提供密碼登入
    private boolean enforceLoginType = false;        //是否強制指定密碼或靜態密碼登入
    private boolean menuBackButton = false;        //TWCA多帳號需不需要從主選單返回按鈕
    private Context activity;
    private String customUrl;
    private LoginObserver loginObserver;
    private LoginEventObserver observer;
    private List<Object> observers;
    private boolean pwdCenterStatus;
    private int loginMode = -1;
    private boolean autoGetCA = false;                //是否自動登入民國網站抓取憑證
    private boolean canGetCA = true;                    //是否顯示民國憑證登入Icon
    private boolean TWCA = false;                    //是否為民國憑證
    private boolean intoInputOrderMode = false;    //是否進入下單模組
    private boolean multiAccountManage = false;    //是否有多帳號管理模組
    private boolean orderTurnStatus = true;        //當掉線重新登入時，是否回到委託頁面
    private boolean dealTurnStatus = true;        //當掉線重新登入時，是否回到成交頁面
    private boolean openGetCA = false;            //是否要執行取的CA檔方式
    private String VAR = "";                      //是否要進行弱密碼檢查
    private String VARCOMM = "";                  //強制更新密碼的訊息
    private String HTML = "";
    private String BSMODE = "0";
    private boolean SMFLAG = false;               //獲取CA和登入的網址，是否跟CA檔路徑一樣
    private boolean ACTIVE = true;                //選單是否要顯示動畫特效
    private boolean OVERDAY = false;              //股票明細是否不用顯示前日價格
    private boolean ShowBranchName = false;       //是否要顯示分行名稱
    private boolean ShowAccName = false;          //是否要顯示登入者名稱
    private boolean CostPrice = false;            //是否要顯示明細的成本資訊
    private boolean MULTI_SECURITIES = false;     //是否有多券商
    private boolean securitySingle = true;        //券商檔是否是選單單選
    private int LASTMYVIEW = 0;                   // [我的資訊]頁籤,離開之前看到的頁面 0: login畫面 1: 主選單 2: 多帳號
    private String W9904 = "N";                   //1--開盤中為Y 2--開盤中為N 3--收盤後為Y 4--收盤後為N
    private String W9905 = "N";                   //如果是Y 需要跳出確定w9905內容視窗 否則直接轉頁
    private boolean EMORDER_ESTIMATE = false;     //是否有試算
    private boolean EMSTATE = false;              //是否需要口罩模式
    private boolean SEC_OPTION = false;
    private boolean FO_STOP = false;
    private int securitiesAccountLength = 7;
    private boolean HIDEID = false;               //隱私遮蔽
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
    private String CATYPE = "F";                  // CA 類型  F:file K:key D:TWG
    private boolean isOPENCA = false;          //是否是開戶憑證
    private String MC_Defalut = "01";            //市場別預設, 現股、期貨、選擇權、海外、海外期、海外選預設值 01:現股;02:期貨;03:選擇權
    private String FTIME = "";                    //需請求old_logininfo 故須儲存ftime
    private boolean CAPW = true;                 //民國CA密碼限制
    public int AC_Mode = 2;                      //0:error 1:single 2:multi
    private boolean PWDMD5 = false;                //交易密碼是否MD5
    private boolean FO_POPULAR = false;            //是否顯示社群按鈕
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
    private String DayTradeFirstSellPic = "bsinst";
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
     * Public, and also switched on by setFscaGenkeyMode and setNEWCG, neither of which ever resets
     * it. Only a direct assignment, or a fresh instance after clearCache, brings it back to false.
     */
    public boolean isGenkeyMode = false;        //是否為推陣式簽章
    public boolean isTrimZero = false;          //金鑰版下單輸入時是否過濾掉前面的0
    public boolean isPwShow = false;            //密碼輸入是否為明碼顯示
    public boolean isOrderPwShow = false;       //下單交易密碼輸入是否為明碼顯示
    public boolean use7003Name = false;                  //是否使用舊版w7003 用來登入
    public boolean use7005Name = false;                  //是否使用舊版w7005 用來變更密碼
    public boolean isEstimateCost = false;               //是否使用估算成本
    /**
     * A fraction of the trade value: 100,000 × 0.001425 = 142.5. On 10,000 the rate gives 14.25,
     * which is below MinCharge of 20.
     */
    public double charge = 0.001425;                  //手續費
    public int MinCharge = 20;                      //最低手續費
    public int MinCharge50 = 50;                      //最低手續費
    /**
     * A fraction of the sell value: 100,000 × 0.003 = 300.
     */
    public double transferTax = 0.003;                //證交稅
    public boolean LOGIN_PW_LIMIT = false;           //simple login密碼是否限制
    public int LOGIN_PW_LIMIT_MIN = 6;             //simple login密碼下限
    public int LOGIN_PW_LIMIT_MAX = 12;            //simple login密碼上限
    /**
     * Eight slots, one per label in the order listed. Index 0 is flat, 1 to 4 are up one to four
     * ticks, and 5 to 7 are down one to three ticks. Keep eight entries so each label has its
     * slot; there is no slot for down four ticks.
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
     * Measured in milliseconds, so the default 1000 is one second.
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
    private Hashtable<String, String> MapAuctionCode = new Hashtable<String, String>();                   // 0->21 一拍 1->22 二拍 2->31 三拍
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
     * Six "#rrggbb" colour strings, the first one white.
     */
    private String[] customDisplayAccNameColors = {"#ffffff", "#80ff80", "#80f2ff", "#ffDB80", "#ff80ca", "#d966ff"};    //[登入管理] 只要uid後四碼 自訂義顏色
    private boolean enableOrderHint = false;                 //啟用 期選海 委託提示(e.g.庫存不足)
    private boolean highlightOrderStockOrderButtons = false;           //啟用當個股有重複委託時，委託按鈕要增加highlight
    private int orderCountDownTime = 0;                //btnFakeConfirm 隱藏時間
    private boolean manualActivePopMsgDurationSystem = false;       //看到長按主動回報統籌
    private int timeInterval = 500;                     //主機時間差異
    private String[] mainIDWebChannel = null;           //連線webhandler APCODE設定
    public boolean secureAccountNumber = false;        //券商 顯示 登入編號，取代 uid
    private boolean loginIDSaveImeiAndModel = false;      //登入紀錄是否有加入 imei 與 版號
    private String changePassWordMsg1 = "";
    private String changePassWordMsg2 = "";
    /**
     * Fields from here on are declared without a value, so they start as false, 0 or null. The
     * String arrays and Hashtables below stay null until something sets them.
     */
    public boolean isMergeOverseasFutureAndOptionList;    //海期選需不需要合併自訂義清單顯示
    public boolean isUSE_W9907_SYNC;                      //現股成交彙總，需不需要詴用w9907登入主禓端
    public boolean isUSE_W9907_AUTOSYNC;                  //是否只需要詴用w9907登入主禓端
    public boolean checkSubBrokerageAccount;              //登入後，是否需要詴用w9903確認子權帳號 才顯示所有帳號
    private String[] MARGIN_TYPE_ENABLE;
    private String[] MARGIN_TYPE_PARAM;
    private String TPProdID;                               //提供推播service平台辨識碼
    private String TPUniqueID;                            //裝置唯一識別碼
    private String simpleSN;                              //裝置ID
    public String TPUniqueAccount;
    private int loginType;            //是否識多多帳號  判定w7002,7004, 是否要登入2次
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
    private String securitiesName;                    //防錯判斷用券商代碼
    private String clientIP;
    private String[] secFunCode;          //國內動態密碼，海外靜態密碼, 海外動態密碼
    private String secHeaderName;
    private String[] ORDER_SETUP_ENABLE;
    private String[] ORDER_SETUP_PARAM;
    private String[] immutable_ORDER_SETUP_PARAM;
    private String[] URL_ORDER_DATA;
    private String[] HIDE_ACC_QUERY;
    private String[] ACCOUNT_AUTO_REQUERY;
    private String[] TEMPDATA;
    private int MULTI_ACCOUNTS_MAX;          // 多帳號最大帳號數
    private boolean DELETE_OVER_MAX_ACCOUNTS;   // 多帳號超過最大帳號數時是否需要刪除
    private String[][] securitiesBranchCity;  //分行縣市
    public Hashtable<String, String[][]> securitiesBranchInfo;
    private boolean hasOverseasAccounts;         // 是否有開海外帳號
    private String overseasFuturesName;
    private String accountOsfTabName;
    private String singleBID;
    private String singleAC;
    private String phoneIP;
    public boolean isTrail;              //單機模擬 是否啟用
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
     * These static helpers all forward to Message.getInstance(); they neither read nor change any
     * ACCInfo state.
     */
    public static String getMessageWithParams(String key, String title, String msg) {
        return Message.getInstance().getMessage(key, title, msg);
    }

    public static String getMessageWithKey(String key, String param) {
        return Message.getInstance().getMessage(key, param);
    }

    public static void displayMessage(String msg) {
        Message.getInstance().display(msg);
    }

    public static void setMessage(String key, String msg) {
        Message.getInstance().setMessage(key, msg);
    }

    /**
     * Returns the one shared object, creating it on first use. The method is synchronized on the
     * class, so two threads calling it at once still get the same object. After clearCache sets
     * instance back to null, the next call builds a fresh ACCInfo with every field at its declared
     * default, e.g. AC_Mode 2 and securitiesAccountLength 7.
     */
    public synchronized static ACCInfo getInstance() {
        if (instance == null) {
            instance = new ACCInfo();
        }
        return instance;
    }

    public static void releaseMessages() {
        // Independent of clearCache. Resetting ACCInfo leaves messages alone, and releasing
        // messages leaves ACCInfo's fields and tables alone.
        Message.release();
    }

    /**
     * Unparceling always builds a new ACCInfo through the Parcel constructor. It neither returns
     * nor replaces the singleton, so changes made to an unparceled copy are not seen through
     * getInstance().
     */
    public final static Creator<ACCInfo> CREATOR = new Creator<ACCInfo>() {
        @Override
        public ACCInfo createFromParcel(Parcel in) {
            return new ACCInfo(in);
        }

        @Override
        public ACCInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects; the
            // caller fills the slots.
            return new ACCInfo[size];
        }
    };

    public static void clearCache() {
        // Only the two cached tables are emptied here. stringTable, extraStringTable and
        // sharedText are static too, but they keep their contents across a reset.
        cachedStringTable.clear();
        cachedIntTable.clear();
        // Dropping the reference resets every per-login setting at once; nothing is carried over.
        // A caller that kept the old object keeps seeing its old values, so call getInstance()
        // again after a reset rather than holding the result.
        instance = null;
    }

    public static void resetMessage() {
        Message.getInstance().reset();
    }

    public static boolean hasMessage(String key) {
        return Message.getInstance().hasMessage(key);
    }

    public static String getMessageText(String key) {
        return Message.getInstance().getText(key);
    }

    public static String getMessageTextWithDefault(String key, String defaultText) {
        return Message.getInstance().getText(key, defaultText);
    }

    //判斷是否刪除多餘帳號
    public boolean isDeleteOverMaxAccounts() {
        return DELETE_OVER_MAX_ACCOUNTS;
    }

    //取得推播Unique ID
    public String getTPUniqueID() {
        return TPUniqueID;
    }

    //是否為MD5加密
    public boolean isPwdMd5() {
        return PWDMD5;
    }

    /**
     * Keeps the caller's table itself rather than a copy, so later changes the caller makes to it
     * show up here.
     */
    public void setBranch(Hashtable<String, String[][]> branch) {
        this.branch = branch;
    }

    public void setFoOrderTouch(boolean FO_ORDER_TOUCH) {
        this.FO_ORDER_TOUCH = FO_ORDER_TOUCH;
    }

    /**
     * Stored as given, with no range check. Until this is called, MULTI_ACCOUNTS_MAX is 0, the
     * Java default for an int field, and DELETE_OVER_MAX_ACCOUNTS is false.
     */
    public void setMultiAccountsMax(int MULTI_ACCOUNTS_MAX_TEMP) {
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

    /**
     * BIOMETRIC is also public, so it can be changed directly as well as through this setter.
     */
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

    public String getDayTradeFirstSellPic() {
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
        // The field is assigned before the test below because that test reads the field, not the
        // parameter. Swapping the two lines would test the previous mode instead of the new one.
        this.FSCA_GENKEY_MODE = FSCA_GENKEY_MODE_TEMP;
        // Only a positive mode switches isGenkeyMode on. A mode of 0 or below leaves it as it was,
        // so setting 3 and then 0 still leaves isGenkeyMode true. This setter never turns it off.
        if (FSCA_GENKEY_MODE > 0) {
            isGenkeyMode = true;
        }
    }

    /**
     * Keeps the caller's array itself, so changing its elements afterwards changes what this
     * object holds.
     */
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
        // Here the parameter shadows the field, so the test below reads the argument, and the
        // order of these two lines does not matter.
        this.isNEWCG = isNEWCG;
        // Same one-way rule as setFscaGenkeyMode. True switches isGenkeyMode on, while false
        // clears only isNEWCG and leaves isGenkeyMode untouched.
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
    public String getDayTradePic() {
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

    /**
     * No range check; the field holds 7 until this is called.
     */
    public void setSecuritiesAccountLength(int securitiesAccountLength) {
        this.securitiesAccountLength = securitiesAccountLength;
    }
}
