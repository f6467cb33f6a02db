/*
 * Runs a one-time-passcode screen: the user picks a securities or futures account, the screen
 * fetches that account's phone and email channels, sends a code, verifies the typed code, and then
 * starts certificate registration or application. Requests go out through PublishTelegram. Their
 * TelegramCallback methods never touch views; they post numbered messages to uiHandler, which runs
 * on the main looper and updates views, shows dialogs, runs the countdown and starts the CA order.
 * The steps must run in order: account selection fills selectedMediaInfo, a successful send fills
 * otpItem and starts the countdown, and a verified code leads to message 7 and then to onStatus.
 * Sending too often, failing verification too often, or letting the countdown expire posts message
 * 10, which forces exitToLogin.
 */
package app.market;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.FragmentActivity;

import app.browser.AppUtils;
import app.bridge.Registry;
import app.cell.DialogUtil;
import session.SessionUtil;
import com.drateto.function.BaseFragment;
import com.drateto.function.EventCenter;
import com.drateto.securities.certificate.CAFactory;
import com.drateto.securities.certificate.ICACallBack;
import com.drateto.securities.certificate.ICAOrder;
import com.drateto.securities.certificate.TWCAOrder;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.object.TelegramBuilder;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.securities.tpparser.W7014;
import com.drateto.securities.tpparser.W7015;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.trade.account.TelegramParser;
import com.drateto.trade.setup.TradeUtility;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.ConstStrings;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.PrefUtil;
import com.belbezo.R;

import log.UsageLogger;
import ca.OtpRequest;
import q9.AppPrefsHolder;
import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements StatusListener so the TWCAOrder created in handler message 7 can report registration
 * results back through onStatus.
 */
public class OtpVerifyFragment extends BaseFragment implements ICAOrder.StatusListener {
    /**
     * 驗證碼重複傳送次數
     */
    private int sendCount = 0;
    /**
     * 驗證碼可重複傳送次數上限
     */
    private int sendLimit = 5;
    /**
     * 是否隱藏手機和信箱號碼
     */
    private boolean hideContact = false;
    private final String personalInfoFlow = "INPERSONOLINFO";
    /**
     * CA 狀態碼預設值
     */
    private String defaultCaStatus = "100";
    /**
     * CA 狀態碼：等於此值時不重新註冊
     */
    private String pendingCaStatus = "102";
    /**
     * CA 領憑參數，固定值
     */
    private String defaultInfor = "1234";
    /**
     * 驗證碼可輸入過次上限
     */
    private int verifyFailLimit = 2;
    /**
     * 已錯誤過次數
     */
    private int verifyFailCount = 0;
    protected View rootView;
    /**
     * 進度圈圈
     */
    private View progressLayout;
    private Button verifyOtpButton;
    private Button sendOtpButton;
    private Button backButton;
    private TextView noticeText;
    private TextView timerText;
    private EditText otpCodeInput;
    private CheckBox phoneCheckBox;
    private CheckBox mailCheckBox;
    private Spinner accountSpinner;
    /**
     * 帳號清單
     */
    private List<UserDetailInfo> userDetailList;
    /**
     * CA 狀態
     */
    private String caStatus = "";
    /**
     * OTP欄位最大數字長度
     */
    private int otpCodeMaxLength = 6;
    /**
     * Holds -1 while the placeholder row is selected; otherwise it is the spinner position minus
     * one and indexes userDetailList. For example, spinner position 3 maps to list index 2. The
     * send and verify handlers read the list at this index.
     */
    private int selectedAccountIndex;
    /**
     * 可傳送驗證碼的電報物件
     */
    private W7014.OtpMediaResult selectedMediaInfo;
    /**
     * Filled from the W7015 reply to a successful send and needed by verifyOtpCode for its GUID
     * and prefix. Null means no code is outstanding. It is cleared on a send timeout, on a send
     * failure and when the countdown finishes, and the verify handler refuses to run while it is
     * null.
     */
    private W7015.OtpItem otpItem;
    private ACCInfo accInfo;
    private UserInfo userInfo;
    /**
     * Built lazily by createOtpRequest the first time a CA order is created, then reused for later
     * orders.
     */
    private OtpRequest otpRequest;
    private String title = "OTP驗證";
    /**
     * At most one timer is kept. It is cancelled and nulled before a new one is built, when the
     * send limit is exceeded, on CA registration success and in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Mirrors the send button state. Only handler message 5 writes it, and the send click handler
     * checks it as a second guard beside the button's enabled flag.
     */
    private boolean sendEnabled;
    /**
     * Written together with the verify button's enabled flag in setVerifyButtonEnabled. The verify
     * click handler checks it before doing anything.
     */
    private boolean verifyEnabled;
    /**
     * When true, the verify button goes straight to the CA order without checking a code, and
     * choosing an account does not disable the verify button.
     */
    private boolean isCaRenew = false;
    /**
     * Looked up by account number whenever an account is chosen. A hit updates the contact options
     * at once; a miss sends a media inquiry.
     */
    private HashMap<String, W7014.OtpMediaResult> certificateCache;

    /**
     * The code length comes from the message catalog with "6" as the default. Integer.parseInt
     * throws NumberFormatException if the catalog returns a non-numeric value, so construction
     * would fail.
     */
    public OtpVerifyFragment() {
        certificateCache = new HashMap<String, W7014.OtpMediaResult>();
        // 驗證碼 長度設定
        otpCodeMaxLength = Integer.parseInt(com.drateto.securities.object.Message.getInstance().getMessage("OTP_CODE_MAX_LENGTH", "6"));
    }

    /**
     * 設定 帳號選單 及聯絡方式 是否可用
     *
     * @param enabled
     */
    private void setAccountSpinnerEnabled(boolean enabled) {
        // Goes through message 8 so the spinner and checkboxes change on the main thread. The
        // boolean is boxed into message.obj and unboxed again in the handler.
        this.uiHandler.sendMessage(this.uiHandler.obtainMessage(8, enabled));
    }

    /**
     * 設定 發送驗證碼 按鈕
     *
     * @param enabled
     */
    private void setSendButtonEnabled(boolean enabled) {
        // Message 5 updates both sendEnabled and the button itself, so callers from network
        // callbacks stay off the view directly.
        this.uiHandler.sendMessage(this.uiHandler.obtainMessage(5, enabled));
    }

    /**
     * 設定驗證鈕
     *
     * @param enabled
     */
    private void setVerifyButtonEnabled(boolean enabled) {
        // Touches the button directly rather than through the handler, so it must run on the main
        // thread. Its callers are onCreateView, the spinner listener, the countdown tick and
        // handler message 4, which all run there.
        this.verifyOtpButton.setEnabled(enabled);
        this.verifyEnabled = enabled;
    }

    /**
     * 設定手機、Email CheckBox 是否可點擊
     *
     * @param clickable 是否可點擊
     */
    private void setContactClickable(boolean clickable) {
        // Only blocks taps. The checked state, enabled state and tint stay as they are, so a box
        // can look active while it cannot be toggled.
        this.phoneCheckBox.setClickable(clickable);
        this.mailCheckBox.setClickable(clickable);

    }

    /**
     * 產生 OtpRequest
     *
     * @return
     */
    private OtpRequest createOtpRequest() {
        // Returns the cached request once built, so later changes in ACCInfo do not reach it.
        if (this.otpRequest != null)
            return this.otpRequest;
        String spid = this.accInfo.getTpProdId();
        this.otpRequest = new OtpRequest();
        this.otpRequest.prodId = spid;
        this.otpRequest.uniqueId = this.accInfo.getTPUniqueID();
        // Concatenates a fixed prefix, the product id and the device id; for example, product P1
        // and device D9 give "G:P1D9".
        this.otpRequest.userId = "G:" + spid + AppConfig.getDeviceId();
        this.otpRequest.appCode = AppConfig.appCode;
        this.otpRequest.platform = ConstStrings.PLATFORM;
        this.otpRequest.version = ConstStrings.VERSION;
        return this.otpRequest;
    }

    /**
     * 隱藏進度圈圈
     */
    private void hideProgress() {
        this.progressLayout.setVisibility(View.GONE);
    }

    /**
     * 更新可選擇的聯絡方式
     *
     * @param mediaInfo
     */
    private void updateMediaOptions(W7014.OtpMediaResult mediaInfo) {
        // A null result, from the placeholder row, a failed lookup or a timeout, greys out,
        // unchecks and locks both boxes and disables sending.
        if (mediaInfo == null) {
            this.phoneCheckBox.setText("行動電話：");
            this.mailCheckBox.setText("Email：");
            this.setContactClickable(false);
            this.setSendButtonEnabled(false);
            this.phoneCheckBox.setEnabled(false);
            this.mailCheckBox.setEnabled(false);

            // Both the checked and the default state map to gray, so the box tint is the same
            // whether it is checked or not.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked}, // enabled
                    new int[]{}, //disabled
            };

            int[] colors = new int[]{
                    Color.GRAY,
                    Color.GRAY,
            };

            ColorStateList myColorList = new ColorStateList(states, colors);
            CompoundButtonCompat.setButtonTintList(this.phoneCheckBox, myColorList);
            CompoundButtonCompat.setButtonTintList(this.mailCheckBox, myColorList);
            this.phoneCheckBox.setAlpha(0.5f);
            this.mailCheckBox.setAlpha(0.5f);
            this.phoneCheckBox.setChecked(false);
            this.mailCheckBox.setChecked(false);
            return;
        }

        // Only entries whose isEnabled is true are read. Within them, each empty URI greys out the
        // matching box and counts as missing; a non-empty URI shows the value (masked when
        // hideContact is set) and enables the box. When several entries carry the same type, the
        // last one processed decides the box.
        ArrayList<W7014.OtpMediaInfo> otpMediaInfoList = mediaInfo.mediaInfoList;
        int nullDataCount = 0;
        for (W7014.OtpMediaInfo otpMediaInfo : otpMediaInfoList) {
            if (otpMediaInfo.isEnabled()) {
                for (W7014.MediaUri uri : otpMediaInfo.mediaList) {
                    if (uri.uri.equals("")) {
                        nullDataCount++;
                        int[][] states = new int[][]{
                                new int[]{android.R.attr.state_checked}, // enabled
                                new int[]{}, //disabled
                        };

                        int[] colors = new int[]{
                                Color.GRAY,
                                Color.GRAY,
                        };

                        ColorStateList myColorList = new ColorStateList(states, colors);

                        if (uri.type == W7014.MediaType.phone) {
                            this.phoneCheckBox.setText("行動電話：無資料");
                            this.phoneCheckBox.setEnabled(false);
                            this.phoneCheckBox.setChecked(false);
                            CompoundButtonCompat.setButtonTintList(this.phoneCheckBox, myColorList);
                            this.phoneCheckBox.setAlpha(0.5f);
                        } else if (uri.type == W7014.MediaType.email) {
                            this.mailCheckBox.setText("Email：無資料");
                            this.mailCheckBox.setEnabled(false);
                            CompoundButtonCompat.setButtonTintList(this.mailCheckBox, myColorList);
                            this.mailCheckBox.setAlpha(0.5f);
                        }
                    } else {
                        int[][] states = new int[][]{
                                new int[]{android.R.attr.state_checked}, // enabled
                                new int[]{}, //disabled
                        };

                        int[] colors = new int[]{
                                Color.BLACK,
                                Color.BLACK,
                        };

                        ColorStateList myColorList = new ColorStateList(states, colors);

                        if (uri.type == W7014.MediaType.phone) {
                            this.phoneCheckBox.setText("行動電話：" + uri.uri);
                            if (this.hideContact) {
                                this.phoneCheckBox.setText("行動電話：" + this.maskMediaUri(uri));
                            }
                            this.phoneCheckBox.setEnabled(true);
                            this.phoneCheckBox.setClickable(true);
                            CompoundButtonCompat.setButtonTintList(this.phoneCheckBox, myColorList);
                            this.phoneCheckBox.setAlpha(1.0f);
                            // Only the phone box is pre-checked; the email box is enabled but left
                            // for the user to tick.
                            this.phoneCheckBox.setChecked(true);
                        } else if (uri.type == W7014.MediaType.email) {
                            this.mailCheckBox.setText("Email：" + uri.uri);
                            if (this.hideContact) {
                                this.mailCheckBox.setText("Email：" + this.maskMediaUri(uri));
                            }
                            this.mailCheckBox.setEnabled(true);
                            this.mailCheckBox.setClickable(true);
                            CompoundButtonCompat.setButtonTintList(this.mailCheckBox, myColorList);
                            this.mailCheckBox.setAlpha(1.0f);
                        }
                    }
                }
            }
        }
        // Sending is blocked once two or more contacts are empty, or when the count equals twice
        // the number of entries. For example, one entry with both phone and email empty gives 2
        // and blocks sending. An empty entry list gives 0 == 0 * 2, so it also blocks. Otherwise
        // send is re-enabled and no tip is shown.
        if (nullDataCount >= 2 || nullDataCount == otpMediaInfoList.size() * 2) {
            String tipMessage = ACCInfo.getMessage("OTP_GET_NULL_MEDIA", "※如您無留存上述基本資料則無法申請行動憑證，請您洽詢營業員處理。");
            this.uiHandler.sendMessage(this.uiHandler.obtainMessage(2, tipMessage));
            this.setSendButtonEnabled(false);
        } else {
            this.setSendButtonEnabled(true);
        }

    }

    /**
     * 帳號清單中，選取證券及期貨帳號
     *
     * @return
     */
    private List<UserDetailInfo> getFilteredUserDetails() {
        // The same list object is cleared and refilled on each call. Spinner positions index into
        // its current contents, so it must not change while the adapter built from these labels is
        // in use.
        if (userDetailList == null) {
            userDetailList = new ArrayList<UserDetailInfo>();
        }

        userDetailList.clear();
        for (UserDetailInfo detailInfo : userInfo.getAllAccounts()) {
            // Keeps only kind "S" and "F" accounts, in the order getAllAccounts returns them.
            if (detailInfo.getKindId().equals("S") || detailInfo.getKindId().equals("F")) {
                userDetailList.add(detailInfo);
            }
        }
        return userDetailList;
    }

    /**
     * Index 0 is the "請選擇" placeholder, and label i+1 describes userDetailList entry i; the
     * spinner listener relies on this one-row offset. For example, kind "S" with account 123
     * becomes "證", a full-width space, then "123". Kinds other than S and F keep their raw code,
     * but the filter has already removed them.
     */
    private String[] buildAccountLabels() {
        List<UserDetailInfo> filteredUserDetails = this.getFilteredUserDetails();
        List<String> accountLabelString = new ArrayList<String>();
        accountLabelString.add("請選擇");
        for (UserDetailInfo detailInfo : filteredUserDetails) {
            String typeCode = detailInfo.getKindId();
            if (detailInfo.getKindId().equals("S")) {
                typeCode = "證";
            } else if (detailInfo.getKindId().equals("F")) {
                typeCode = "期";
            }
            accountLabelString.add(typeCode + "　" + detailInfo.getAccountNo());
        }

        return accountLabelString.toArray(new String[0]);
    }

    /**
     * 隱碼處理手機、信箱號碼
     *
     * @param mediaInfo
     * @return
     */
    private String maskMediaUri(W7014.MediaUri mediaInfo) {
        String maskUri = mediaInfo.uri;
        try {
            if (mediaInfo.isPhone()) {
                maskUri = mediaInfo.uri.substring(0, 4) + "***" + mediaInfo.uri.substring(7);
            } else {
                String mediaUri = mediaInfo.uri;
                String beforeAt = mediaUri.substring(0, mediaUri.indexOf("@"));
                String afterAt = mediaUri.substring(mediaUri.indexOf("@") + 1);
                if (beforeAt.length() < 2) {
                    maskUri = beforeAt + "@" + afterAt;
                } else if (beforeAt.length() == 2) {
                    maskUri = beforeAt.substring(0, 1) + "*@" + afterAt;
                } else {
                    maskUri = beforeAt.substring(0, beforeAt.length() - 2) + "**@" + afterAt;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return maskUri;
    }

    /**
     * 取得目前帳號指定類型的聯絡資訊原始值
     *
     * @param type
     * @return
     */
    private String findMediaUri(W7014.MediaType type) {
        // Scans every enabled entry, so when more than one carries the requested type the last
        // match wins. Returns an empty string when no account result is held or nothing matches.
        String result = "";
        if (this.selectedMediaInfo == null || this.selectedMediaInfo.mediaInfoList == null) {
            return result;
        }
        for (W7014.OtpMediaInfo otpMediaInfo : this.selectedMediaInfo.mediaInfoList) {
            if (otpMediaInfo.isEnabled()) {
                for (W7014.MediaUri uri : otpMediaInfo.mediaList) {
                    if (uri.type == type) {
                        result = uri.uri;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 要求 W7014 聯絡資訊
     *
     * @param detailInfo
     */
    private void requestMediaInfo(UserInfo user, final UserDetailInfo detailInfo) {
        // Message 0 shows the progress overlay. Every callback path below ends with message 1,
        // which hides it again.
        this.uiHandler.sendEmptyMessage(0);
        this.sendMediaInquiry(user, detailInfo.getAccountId(), detailInfo.getAccountType(), detailInfo.getKindId(), "", new TelegramCallback() {
            @Override
            public void onTimeout() {
                // 電文逾時的處理
                AlertUtil.show(requireActivity(), ACCInfo.getMessage("OTP_W7014_CALLBACKTIMEOUT", "查詢基本資料逾時"));
                // A timeout posts message 3 with null, so the contact options reset as if no
                // account were chosen.
                uiHandler.sendMessage(uiHandler.obtainMessage(3, null));
                uiHandler.sendEmptyMessage(1);
            }
            @Override
            public void onResponse(TelegramResponse telegramResponse) {
                if (telegramResponse.isSuccess()) {
                    TPTelegramData tpData = TelegramParser.parse(requireActivity(), telegramResponse);
                    W7014.OtpMediaResult mediaInfo = ((W7014.OtpMediaResult) tpData.tp);
                    // A missing or errored result is stored as null, and updateMediaOptions then
                    // disables sending. This keeps sendOtpRequest from reading brokerId off an
                    // unusable result.
                    if (mediaInfo == null || mediaInfo.hasError()) {
                        selectedMediaInfo = null;
                    } else {
                        selectedMediaInfo = mediaInfo;
                    }
                    uiHandler.sendMessage(uiHandler.obtainMessage(3, selectedMediaInfo));
                } else {
                    // A transport-level failure opens the retry dialog of message 6 instead of
                    // resetting the options.
                    uiHandler.sendMessage(uiHandler.obtainMessage(6, null));
                }
                uiHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sending starts allowed and verifying starts blocked until a code has been sent.
        this.sendEnabled = true;
        this.verifyEnabled = false;
        this.accInfo = ACCInfo.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Reads the user and CA status from the arguments only on the first view creation. A
        // missing "CASTATUS" falls back to "100", which differs from the "102" value that selects
        // apply over register in message 7.
        if (this.userInfo == null) {
            this.userInfo = (UserInfo) this.args.getSerializable("user");

            caStatus = args.getString("CASTATUS", defaultCaStatus);
        }

        // Pan mode keeps the code field visible above the soft keyboard without resizing the
        // layout.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.callback.setProgressVisible(false);
        this.rootView = inflater.inflate(R.layout.otp_auth_otpcode_verify, container, false);

        this.progressLayout = this.rootView.findViewById(R.id.progress_layout);
        this.verifyOtpButton = rootView.findViewById(R.id.button_verification_otp_code);
        this.sendOtpButton = rootView.findViewById(R.id.button_send_otp_verify_code);
        this.timerText = rootView.findViewById(R.id.textview_timer);
        this.otpCodeInput = rootView.findViewById(R.id.edittext_otp_verify_code_input);
        this.noticeText = rootView.findViewById(R.id.textview_notice1);
        View viewActionBar = inflater.inflate(R.layout.yucn_actionbar_normal, container, false);
        this.getSupportActionBar().setDisplayShowCustomEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(false);
        this.getSupportActionBar().setBackgroundDrawable(null);
        this.getSupportActionBar().setCustomView(viewActionBar);
        TextView titleTxt = (TextView) viewActionBar.findViewWithTag("Text");
        DisplayUtil.setTextAutoSize(titleTxt, this.title, (int) (DisplayUtil.getScreenWidth(this.activity) * 3f / 7f), DisplayUtil.getTextSize(this.activity, 16));
        Button btnRight = (Button) viewActionBar.findViewWithTag("BtnRight");
        btnRight.setVisibility(View.INVISIBLE);
        this.backButton = (Button) viewActionBar.findViewWithTag("BtnLeft");
        this.backButton.setOnClickListener(this.backClickListener);
        this.setSendButtonEnabled(true);
        this.setVerifyButtonEnabled(false);

        // Building the labels also refills userDetailList. It must run before the adapter is set,
        // because the selection listener indexes that list.
        final String[] accountLabelString = this.buildAccountLabels();

        this.mailCheckBox = (CheckBox) this.rootView.findViewById(R.id.check_box_mail);
        this.phoneCheckBox = (CheckBox) this.rootView.findViewById(R.id.check_box_phone);
        this.accountSpinner = (Spinner) this.rootView.findViewById(R.id.spinner_select_account);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.requireActivity(), R.layout.otp_auth_account_non_selector_textview,
                accountLabelString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        this.accountSpinner.setAdapter(adapter);

        this.accountSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int position, long l) {
                // Each selection first re-enables sending. For the placeholder row,
                // updateMediaOptions then posts a disable message, and because handler messages
                // run in order the final state is disabled.
                setSendButtonEnabled(true);
                if (!isCaRenew) {
                    setVerifyButtonEnabled(false);
                }

                if (position == 0) {
                    selectedAccountIndex = -1;
                    updateMediaOptions(null);
                    return;
                }

                // The one-row offset skips the placeholder label, so list index equals position
                // minus one.
                UserDetailInfo detailInfo = userDetailList.get(position - 1);
                String key = detailInfo.getAccountNo();
                selectedAccountIndex = position - 1;
                W7014.OtpMediaResult mediaInfo = certificateCache.get(key);

                if (mediaInfo == null) {
                    // Takes the user fresh from the fragment arguments rather than from the
                    // userInfo field.
                    UserInfo user = (UserInfo) args.getSerializable("user");
                    requestMediaInfo(user, detailInfo);
                } else {
                    updateMediaOptions(mediaInfo);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

            }
        });

        // Caps input at the configured code length, so extra digits are dropped as they are typed.
        this.otpCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.otpCodeMaxLength)});
        this.otpCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guards run in order. Missing contact choice shows a tip, then a disabled
                // send flag or a fast repeat click returns silently. For the placeholder row both
                // boxes are unchecked, so the first guard stops the click before the list is read
                // at index -1.
                if (!phoneCheckBox.isChecked() && !mailCheckBox.isChecked()) {
                    String tipMessage = com.drateto.securities.object.Message.getInstance().getMessage("OTP_CHOOSE_NO_CONTACT", "請勾選欲接收認證碼之管道");
                    uiHandler.sendMessage(uiHandler.obtainMessage(2, tipMessage));
                    return;
                }

                if (!sendEnabled)
                    return;
                if (TradeUtility.isFastClick()) {
                    return;
                }

                UserDetailInfo detailInfo = userDetailList.get(selectedAccountIndex);
                String mobilePhoneNo = findMediaUri(W7014.MediaType.phone);
                String emailAddress = findMediaUri(W7014.MediaType.email);

                // An unticked channel is sent as an empty string even when a contact value exists,
                // so only ticked channels receive the code.
                if (mailCheckBox.isChecked() == false) {
                    emailAddress = "";
                }
                if (phoneCheckBox.isChecked() == false) {
                    mobilePhoneNo = "";
                }

                sendOtpRequest(userInfo, detailInfo, selectedMediaInfo, mobilePhoneNo, emailAddress, new TelegramCallback() {

                    @Override
                    public void onTimeout() {
                        // 電文逾時的處理
                        String tipMessage = ACCInfo.getMessage("OTP_TIMESUP", "驗證碼發送逾時，請稍後重新嘗試或連繫客服人員。");
                        uiHandler.sendMessage(uiHandler.obtainMessage(2, tipMessage));
                        // A timeout drops any earlier code and unlocks sending and account
                        // selection so the user can retry.
                        otpItem = null;
                        uiHandler.sendMessage(uiHandler.obtainMessage(5, true));
                        uiHandler.sendMessage(uiHandler.obtainMessage(8, true));
                    }

                    @Override
                    public void onResponse(TelegramResponse telegramResponse) {

                        if (telegramResponse.isSuccess()) {
                            TPTelegramData tpData = TelegramParser.parse(requireActivity(), telegramResponse);
                            otpItem = (W7015.OtpItem) tpData.tp;

                            // sendCount counts successful sends, and each new code resets the
                            // verify failure counter. With the default limit of 5, the sixth
                            // successful send stops the timer, locks the controls and forces
                            // logout through message 10.
                            sendCount++;
                            verifyFailCount = 0;
                            if (sendCount > sendLimit) {
                                String tipMessage = com.drateto.securities.object.Message.getInstance().getMessage("OTP_SEND_SEND_LIMIT_TIMES",
                                        "您已到達發送認證碼上限次數，為確保您個資安全，系統將強制登出。若有疑問，請您洽詢營業員處理。");
                                uiHandler.sendMessage(uiHandler.obtainMessage(10, tipMessage));

                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }

                                uiHandler.sendMessage(uiHandler.obtainMessage(5, false));
                                uiHandler.sendMessage(uiHandler.obtainMessage(8, false));
                            } else {
                                String tipMessage = com.drateto.securities.object.Message.getInstance().getMessage("OTP_SEND_SUCCESS_MSG", "驗證碼發送完成");
                                uiHandler.sendMessage(uiHandler.obtainMessage(2, tipMessage));
                                // Message 4 enables the verify button and starts a new countdown
                                // for this code.
                                uiHandler.sendEmptyMessage(4);
                            }
                        } else {
                            uiHandler.sendMessage(uiHandler.obtainMessage(2, telegramResponse.errorMessage));
                            otpItem = null;
                            uiHandler.sendMessage(uiHandler.obtainMessage(5, true));
                            uiHandler.sendMessage(uiHandler.obtainMessage(8, true));
                        }
                    }
                });

                // Runs as soon as the request is dispatched, before any reply, so a second tap
                // cannot send again. Failure callbacks unlock the controls; on success they stay
                // locked until the countdown reaches its resend point.
                setSendButtonEnabled(false);
                setAccountSpinnerEnabled(false);
            }
        });

        this.verifyOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isCaRenew path runs before the code checks, so renewal never needs a sent or
                // typed code.
                if (!verifyEnabled)
                    return;
                if (TradeUtility.isFastClick()) {
                    return;
                }
                AppUtils.hideSoftKeyboard(requireActivity(), otpCodeInput);
                if (isCaRenew) {
                    uiHandler.sendEmptyMessage(7);
                    return;
                }

                UserDetailInfo detailInfo = userDetailList.get(selectedAccountIndex);
                String otpCode = otpCodeInput.getText().toString();
                String birthday = userInfo.getBirthday();

                // Checks that a code has been sent before checking the input, so an empty field
                // with no code shows the "not sent" message.
                if (otpItem == null) {
                    String tipMessage = ACCInfo.getMessage("OTP_PLEASE_SENDCODE", "尚未發送OTP驗證碼。");
                    DialogUtil.createMessageDialog(requireActivity(), tipMessage).show();
                    return;
                }

                if (otpCode.equals("")) {
                    String tipMessage = ACCInfo.getMessage("OTP_NO_KEYIN_CODE", "請輸入驗證碼。");
                    DialogUtil.createMessageDialog(requireActivity(), tipMessage).show();
                    return;
                }

                uiHandler.sendEmptyMessage(0);
                verifyOtpCode(userInfo, detailInfo, selectedMediaInfo, otpItem, otpCode, birthday, new TelegramCallback() {
                    @Override
                    public void onTimeout() {
                        // 電文逾時的處理
                        String tipMessage = ACCInfo.getMessage("OTP_W7017_CALLBACKTIMEOUT", "驗證碼驗證逾時，請稍後再重新嘗試或連繫客服人員。");
                        uiHandler.sendMessage(uiHandler.obtainMessage(2, tipMessage));
                        uiHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(TelegramResponse telegramResponse) {
                        if (telegramResponse.isSuccess()) {
                            TPTelegramData tpData = TelegramParser.parse(requireActivity(), telegramResponse);

                            // A verified code starts the CA order through message 7. A reply that
                            // parses but does not verify shows an error and clears the input
                            // without counting toward the failure limit.
                            if (tpData.isOtpVerificationSuccess) {
                                uiHandler.sendEmptyMessage(7);
                            } else {
                                uiHandler.sendMessage(uiHandler.obtainMessage(2,
                                        ACCInfo.getMessage("OTP_W7017_ERROR", "驗證失敗，請確認輸入驗證碼是否正確。")));
                                uiHandler.sendEmptyMessage(9);
                            }
                        } else {
                            // Only non-success replies raise verifyFailCount. With the default
                            // limit of 2, the third such reply forces logout; earlier ones show
                            // the server's error message.
                            verifyFailCount++;
                            if (verifyFailCount > verifyFailLimit) {
                                String tipMessage = ACCInfo.getMessage("OTP_VERIFY_LIMIT",
                                        "驗證碼輸入錯誤已超過上限次數，為確保您個資安全，系統將強制登出。若有疑問，請您洽詢營業員處理。");
                                uiHandler.sendMessage(uiHandler.obtainMessage(10, tipMessage));
                            } else {
                                uiHandler.sendMessage(uiHandler.obtainMessage(2, telegramResponse.errorMessage));
                            }
                            uiHandler.sendEmptyMessage(9);
                        }

                        // Posted after either branch, so the overlay shown before the request
                        // always hides once a reply arrives.
                        uiHandler.sendEmptyMessage(1);
                    }
                });
            }
        });

        // The literal two-character sequence backslash-n from the catalog is turned into real
        // newlines before HTML rendering. Notes text held in ACCInfo replaces the catalog text
        // completely.
        String noticeString = com.drateto.securities.object.Message.getInstance()
                .getMessage("OPT_CODE_VALIDATE_PAGE_NOTES", "<p>1. 如上述資料有誤或未留存則無法申請行動憑證，請您洽詢營業員變更資本資料。 </p>\n" +
                        "<p>2. 請輸入手機簡訊收到之6碼驗證碼，如您未於2分鐘內收到請再點選[發送驗證碼]按鈕。\n(發送時間間隔為120秒)。\n </p>\n" +
                        "<p>3. 申請「拒收企業簡訊」或手機安裝攔截簡訊APP(如:whoscall)，有可能自動封鎖或攔截本系統所發送之簡訊，導致驗證碼無法正常接收。 </p>").replace("\\n", "\n");

        noticeString = accInfo.hasOtpAuthNotesText() ? accInfo.getOtpAuthNotesText() : noticeString;

        this.noticeText.setText(Html.fromHtml(noticeString));
        if (isCaRenew) {
            setVerifyButtonEnabled(true);
        }

        // Both values are read at the end of view creation, after the listeners are set.
        // verifyFailLimit replaces the field default with the catalog value; parseInt throws on a
        // non-numeric entry.
        this.hideContact = "Y".equals(ACCInfo.getMessage("OTP_HIDE_CONTACT", "Y"));
        this.verifyFailLimit = Integer.parseInt(ACCInfo.getMessage("OTP_VERIFY_FAIL_LIMIT", "2"));
        return rootView;
    }

    /**
     * Records usage, then acts only when the callback reports the screen is not in the foreground.
     * The "apply" button's listener does nothing, so the dialog just closes and the user stays
     * here; "exit" calls exitToLogin. In the foreground case the tap only logs.
     */
    protected View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UsageLogger.record(requireContext(), accInfo.getTpProdId(), userInfo.getAccountId());

            if (!OtpVerifyFragment.this.callback.isForeground()) {
                DialogUtil.createConfirmDialog(OtpVerifyFragment.this.requireActivity(), ACCInfo.getMessage("OTP_DOUBLE_AUTH_MSG", "使用本APP需要申請有效憑證"), ACCInfo.getMessage("OTP_DOUBLE_AUTH_OK", "申請"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, ACCInfo.getMessage("OTP_DOUBLE_AUTH_EXIT", "退出"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitToLogin();
                    }
                }, false, false).show();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its onTick and onFinish do not touch views after the fragment is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key is consumed and sent to the same listener as the action-bar back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.backButton.callOnClick();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the app host and restores the saved charge value on a worker thread; a missing or
     * non-numeric value makes parseInt throw, and the charge falls back to 0. Navigation then runs
     * on the UI thread. It clears the login flag, shows the login manager with startFlow 5 and
     * Back false, and resets the TP login flag last.
     */
    public void exitToLogin() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                Registry.appHost.reset();

                String charge = PrefUtil.getString(requireContext(), "charge");
                try {
                    SessionUtil.setCharge(Integer.parseInt(charge));
                } catch (Exception e) {
                    SessionUtil.setCharge(0);
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("Back", false);
                        bundle.putInt("startFlow", 5);

                        AppPrefsHolder.isLogin = false;
                        // 回到Login頁面
                        EventCenter.show(activity, ((FragmentActivity) activity).getSupportFragmentManager(), EnumSet.EventType.LOGIN_MANAGER, bundle, R.id.content_frame);
                        TPLibAdapter.getInstance(activity).resetLoginFlag();
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Every view change requested from network callbacks passes through here on the main looper.
     * Codes: 0 shows progress, 1 hides it, 2 shows a message dialog, 3 updates the contact
     * options, 4 starts the countdown, 5 sets send, 6 offers an inquiry retry, 7 starts the CA
     * order, 8 locks or unlocks account and contacts, 9 clears the code field, 10 forces logout,
     * 11 confirms completion.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    progressLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    hideProgress();
                    break;
                case 2:
                    String tipMessage = (String) message.obj;
                    DialogUtil.createMessageDialog(requireActivity(), tipMessage).show();
                    break;
                case 3:
                    W7014.OtpMediaResult mediaInfo = (W7014.OtpMediaResult) message.obj;
                    updateMediaOptions(mediaInfo);
                    break;
                case 4:
                    setVerifyButtonEnabled(true);
                    // Cancels any running timer before building a new one, so only one countdown
                    // ticks after a resend.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // Both durations are in milliseconds from the catalog. The defaults are 360000
                    // for code validity and 120000 before a resend is allowed.
                    int otpValidTime = Integer.parseInt(com.drateto.securities.object.Message.getInstance().getMessage("OTP_VALID_MILLISEC", "360000"));
                    int otpResendTime = Integer.parseInt(com.drateto.securities.object.Message.getInstance().getMessage("OTP_RESEND_MILLISEC", "120000"));
                    countDownTimer = new CountDownTimer(otpValidTime, 1000) {
                        private boolean resendReady = false;

                        @Override
                        public void onTick(long l) {
                            timerText.setVisibility(View.VISIBLE);
                            long currentSec = l / 1000;
                            // 倒數到此秒數時可重新發送
                            int calculateResendSec = (otpValidTime - otpResendTime) / 1000;
                            timerText.setText("驗證碼倒數：" + currentSec + "秒");
                            if (!resendReady && currentSec <= calculateResendSec) {
                                resendReady = true;
                                setSendButtonEnabled(true);
                                setContactClickable(true);
                            }
                            // Re-asserted on every tick, so the verify button stays enabled for
                            // the whole validity window.
                            setVerifyButtonEnabled(true);
                        }

                        @Override
                        public void onFinish() {
                            // Expiry posts the forced-logout alert, hides the timer, unlocks
                            // sending and account selection, and drops the stale code.
                            String tipMessage = ACCInfo.getMessage("OTP_TIME_UP", "驗證碼已超過六分鐘失效，為確保您個資安全，系統將強制登出。若有疑問，請您洽詢營業員處理。");
                            uiHandler.sendMessage(uiHandler.obtainMessage(10, tipMessage));
                            timerText.setVisibility(View.INVISIBLE);
                            countDownTimer = null;
                            setSendButtonEnabled(true);
                            setAccountSpinnerEnabled(true);
                            otpItem = null;
                        }
                    };
                    timerText.setVisibility(View.VISIBLE);
                    countDownTimer.start();
                    break;
                case 5:
                    // message.obj must hold a Boolean; the cast unboxes it and throws if obj is
                    // null.
                    sendEnabled = ((boolean) message.obj);
                    sendOtpButton.setEnabled(sendEnabled);
                    break;
                case 6:
                    DialogUtil.createConfirmDialog(requireActivity(), ACCInfo.getMessage("OTP_W7014_FAILED", "取得 接收方式資訊 失敗"), ACCInfo.getMessage("OTP_W7014_FAILED_OK", "重試"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 重試
                            int selected = accountSpinner.getSelectedItemPosition() - 1;
                            UserDetailInfo detailInfo = userDetailList.get(selected);
                            selectedAccountIndex = selected;
                            UserInfo user = (UserInfo) args.getSerializable("user");
                            requestMediaInfo(user, detailInfo);
                        }
                    }, ACCInfo.getMessage("OTP_W7014_FAILED_EXIT", "關閉"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    }, false, false).show();
                    break;
                case 7:
                    progressLayout.setVisibility(View.VISIBLE);
                    // Builds the order from the current CA provider, the user and the lazily built
                    // OtpRequest, and registers this fragment to receive its status callbacks.
                    TWCAOrder cm = (TWCAOrder) CAFactory.get(ICACallBack.CAType.TWCA).createOrder(TPLibAdapter.getInstance(activity).getCaProvider(), userInfo, createOtpRequest());
                    cm.setStatusListener(OtpVerifyFragment.this);
                    // Any status other than "102", including the default "100", takes the register
                    // path. That path sets mode 7, the fixed defaultInfor value and the birthday,
                    // and disables the back button during registration. Status "102" calls apply
                    // instead.
                    if (!pendingCaStatus.equals(caStatus)) {
                        cm.mode = 7;
                        cm.password = defaultInfor;
                        cm.birthday = userInfo.getBirthday();
                        backButton.setEnabled(false);
                        cm.register(userInfo.getBirthday());
                    } else {
                        cm.apply();
                    }
                    break;
                case 8:
                    boolean canClick = (boolean) message.obj;
                    accountSpinner.setEnabled(canClick);
                    setContactClickable(canClick);
                    break;
                case 9:
                    otpCodeInput.setText("");
                    break;
                case 10:
                    String errorMessage = (String) message.obj;
                    DialogUtil.createAlertDialog(activity, errorMessage, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitToLogin();
                        }
                    }, false).show();
                    break;
                case 11:
                    // Concatenating with an empty string turns message.obj into text whatever its
                    // type. Confirming refreshes the caller's views and pops this screen with
                    // onBackPressed.
                    DialogUtil.createAlertDialog(activity, "" + message.obj, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.initViews();
                            activity.onBackPressed();
                            return;
                        }
                    }, false).show();
                    break;
            }
        }
    };

    @Override
    public boolean onStatus(ICAOrder.Status status, Object object, Bundle bundle) {
        // On registration success the countdown is cancelled so it cannot force logout. A
        // completion text chosen by isRenew is posted as message 11, with literal backslash-n
        // turned into newlines, and the method returns true. caReNewFailed only refreshes the
        // caller's views. Every other status returns false.
        if (status.equals(ICAOrder.Status.caRegSuccess)) {
            TWCAOrder certificate = (TWCAOrder) object;

            Message msg = Message.obtain();
            msg.what = 11;

            // 取消 倒數計時
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (certificate.isRenew)// ca renew
            {
                msg.obj = ACCInfo.getMessage("FS_DONE_renew_pkcsca").replace("\\n", "\n");
            } else {
                msg.obj = ACCInfo.getMessage("FS_DONE_apply_pkcsca").replace("\\n", "\n");
            }
            uiHandler.sendMessage(msg);
            return true;
        } else if (status.equals(ICAOrder.Status.caReNewFailed)) {
            this.callback.initViews();
        }
        return false;
    }

    /**
     * 發送電文，查詢 W7014 聯絡資訊
     *
     * @param param
     */
    public void sendMediaInquiry(UserInfo param, String accountId, String accountType, String kindId, String chCountry, TelegramCallback callback) {
        // Builds the request body with the current product id and session id, then publishes it to
        // "TP_SERVER"; the reply or timeout arrives on the given callback.
        String SPID = ACCInfo.getInstance().getTpProdId();
        long sessionId = SessionManager.getInstance().getSessionId();
        String msgBody = TelegramBuilder.buildMediaInquiry(param, accountId, accountType, kindId, "",
                AppConfig.getPhoneInfo(), ConstStrings.VERSION, sessionId, "");

        PublishTelegram.getInstance().send("p", "TP_SERVER", SPID, msgBody, callback);
    }

    /**
     * 發送驗證碼
     *
     * @param account
     */
    public void sendOtpRequest(UserInfo param, UserDetailInfo account, W7014.OtpMediaResult mediaInfo, String phone,
                               String mail, TelegramCallback callback) {

        // mediaInfo must be non-null because its brokerId is read. The send click handler passes
        // selectedMediaInfo, which is non-null whenever sending is enabled.
        String SPID = ACCInfo.getInstance().getTpProdId();
        long sessionId = SessionManager.getInstance().getSessionId();
        String msgBody = TelegramBuilder.buildOtpSend(param, account, AppConfig.getPhoneInfo(), ConstStrings.VERSION, sessionId, "", phone, mail, "",
                mediaInfo.brokerId);

        PublishTelegram.getInstance().send("p", "TP_SERVER", SPID, msgBody, callback);
    }

    /**
     * 驗證碼驗證
     *
     * @param param
     * @param account
     * @param mediaInfo
     * @param callback
     */
    public void verifyOtpCode(UserInfo param, UserDetailInfo account, W7014.OtpMediaResult mediaInfo, W7015.OtpItem otpItem,
                              String otpCode, String birthday, TelegramCallback callback) {

        // Needs the GUID and prefix from the W7015 send result and the brokerId from the W7014
        // inquiry result, so both of those requests must have succeeded before verification.
        String SPID = ACCInfo.getInstance().getTpProdId();
        long sessionId = SessionManager.getInstance().getSessionId();
        String msgBody = TelegramBuilder.buildOtpVerify(param, account, AppConfig.getPhoneInfo(), ConstStrings.VERSION, sessionId,
                otpCode,
                birthday,
                otpItem.otpGUID,
                "",
                otpItem.otpPrefix,
                mediaInfo.brokerId,
                "");

        PublishTelegram.getInstance().send("p", "TP_SERVER", SPID, msgBody, callback);
    }
}
