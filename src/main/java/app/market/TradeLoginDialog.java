/*
 * Builds the account-entry row, the keep-password checkbox and the login-type row for the trading
 * login dialog, overriding three layout hooks of TPLoginDialog. Three fields tie the account
 * listeners together: savedId holds the real ID, formattedId holds its masked form from
 * AppHelper.maskId, and suppressWatcher lets one programmatic setText bypass the text watcher.
 * Losing focus masks the ID, and editing a masked value restores the real one. The login-type
 * spinner gets its listener after the first layout pass. Switching between account (position 0)
 * and ID number (position 1) swaps the titles, shows or hides the branch row, and refills the ID
 * and stored password.
 */
package app.market;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.LoginResultInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginSession;
import com.drateto.securities.phone.login.TPLoginDialog;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.belbezo.R;

import java.util.regex.Pattern;

import codec.StringCodec;
import log.AppHelper;

public class TradeLoginDialog extends TPLoginDialog {

    public TradeLoginDialog(ITPLoginHelper iTPLoginHelper, LoginSession loginSession,
                            ITPNotification tPNotification, TPLoginInfo tPLoginInfo, LoginResultInfo loginResultInfo) {
        super(iTPLoginHelper, loginSession, tPNotification, tPLoginInfo, loginResultInfo);
    }

    /**
     * Returns a horizontal row holding a title and the account EditText. The title depends on the
     * login type and dialog mode, and the ID shown is either savedId or its masked form. The
     * initial setText calls run before any listener is attached, so they are neither validated nor
     * masked.
     */
    @Override
    protected ViewGroup createAccountLayout() {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(this.activity);
        this.titleText = textView;
        textView.setTextColor(Color.WHITE);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.helper.getTextSize("TEXT_SIZE"));
        // Login types 8, 5, 10 and 6, or dialog mode 1 with isMamSingle, take the LOGIN2_TITLE2
        // text; every other case takes LOGIN_TITLE1.
        if (this.accInfo.getLoginType() == 8 ||
                this.accInfo.getLoginType() == 5 ||
                this.accInfo.getLoginType() == 10 ||
                this.accInfo.getLoginType() == 6) {
            this.titleText.setText(ACCInfo.getMessageText("LOGIN2_TITLE2"));
        } else if (this.dialogMode == 1 && this.accInfo.isMamSingle()) {
            this.titleText.setText(ACCInfo.getMessageText("LOGIN2_TITLE2"));
        } else {
            // The message text may hold a literal backslash followed by n; replacing it with a
            // real newline lets the title wrap onto two lines.
            this.titleText.setText(ACCInfo.getMessageText("LOGIN_TITLE1").replace("\\n", "\n"));
        }
        linearLayout.addView(this.titleText, this.titleParams);
        EditText editText = new EditText(this.activity);
        this.accountEdit = editText;
        editText.setContentDescription("accountET");
        float client = this.helper.getTextSize("TEXT_SIZE");
        this.accountEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, client);
        this.accountEdit.setEms(12);
        this.accountEdit.setInputType(524417);
        // In dialog mode 1 the ID comes from userInfo, and maskId is applied to whatever savedId
        // holds after setAccountId. A null userInfo leaves both fields as they were.
        if (this.dialogMode == 1) {
            UserInfo userInfo = this.userInfo;
            if (userInfo != null) {
                setAccountId(userInfo.getAccountId());
                this.formattedId = AppHelper.maskId(this.savedId);
            }
        }
        // The real ID is shown unless IDs are hidden and a masked form exists. An empty
        // formattedId means no mask; it must not be null here because equals is called on it.
        if (!this.accInfo.isHideId() || this.formattedId.equals("")) {
            this.accountEdit.setText(this.savedId);
        } else {
            this.accountEdit.setText(this.formattedId);
        }
        this.accountEdit.setTransformationMethod(new MaskIdTransformation());
        this.accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // suppressWatcher is a one-shot pass. Code sets it just before its own setText,
                // and this callback clears it and returns, so that text skips both the restore and
                // the character checks. Without it, writing a mask such as A12****789 would clear
                // the field, because '*' fails the alphanumeric check below.
                if (TradeLoginDialog.this.suppressWatcher) {
                    TradeLoginDialog.this.suppressWatcher = false;
                } else {
                    String newId = s.toString();
                    String trimmedUppercase = newId.trim().toUpperCase();
                    // A '*' in the text while savedId is set means the user is editing the masked
                    // display. If the text no longer matches formattedId (compared trimmed and
                    // upper-cased), the real ID is put back for editing. For example, with savedId
                    // A123456789 and formattedId A12****789, deleting the last character leaves
                    // A12****78, which differs, so the field returns to A123456789.
                    if (TradeLoginDialog.this.savedId != null &&
                            TradeLoginDialog.this.savedId.length() > 0 &&
                            newId.indexOf("*") >= 0 &&
                            !TradeLoginDialog.this.formattedId.equals(trimmedUppercase)) {
                        // Set before the nested setText, which re-enters this callback; the flag
                        // makes that re-entry return without running any checks.
                        TradeLoginDialog.this.suppressWatcher = true;
                        TradeLoginDialog.this.accountEdit.setText(TradeLoginDialog.this.savedId);
                        // The first element of the KEY_IN_RULE1 extra is the length limit, also
                        // used by the LengthFilter below. The filter can shorten savedId during
                        // setText, so the cursor is capped at the limit to stay inside the text; a
                        // limit of 0 skips the cap. With a limit of 8 and a ten-character savedId,
                        // the cursor goes to 8. parseInt throws if the value is not a whole
                        // number.
                        int maxInputLength = Integer.parseInt(((String[]) TradeLoginDialog.this.helper.getExtra("KEY_IN_RULE1"))[0]);
                        if (maxInputLength != 0) {
                            if (TradeLoginDialog.this.savedId.length() > maxInputLength) {
                                TradeLoginDialog.this.accountEdit.setSelection(maxInputLength);
                            } else {
                                TradeLoginDialog.this.accountEdit.setSelection(TradeLoginDialog.this.savedId.length());
                            }
                        } else {
                            TradeLoginDialog.this.accountEdit.setSelection(TradeLoginDialog.this.savedId.length());
                        }
                        // Clearing both makes the restore one-time: later edits go straight to the
                        // character checks until a focus loss sets these fields again.
                        TradeLoginDialog.this.savedId = null;
                        TradeLoginDialog.this.formattedId = "";
                    } else if (newId.length() > 0) {
                        // Only the characters just inserted are checked, taken from start to start
                        // + count; a deletion has count 0 and so passes. The third pattern matches
                        // anything outside ASCII letters and digits, so it also covers the first
                        // two, and the order of the if-chain picks the message. A full-width Ａ
                        // reports full-width text, 中 reports Chinese, and - reports a special
                        // symbol.
                        String insertedText = newId.substring(start, start + count);
                        boolean containsFullWidth = Pattern.compile("[\uFF00-\uFFFF]").matcher(insertedText).find();
                        boolean containsChinese = Pattern.compile("[\u4E00-\u9FFF]").matcher(insertedText).find();
                        boolean containsSpecial = Pattern.compile("[^0-9a-zA-Z]").matcher(insertedText).find();
                        if (containsFullWidth || containsChinese || containsSpecial) {
                            String errorMessage;
                            if (containsFullWidth) {
                                errorMessage = "輸入格式有誤(全型文字)，請重新輸入。";
                            } else if (containsChinese) {
                                errorMessage = "輸入格式有誤(中文字)，請重新輸入。";
                            } else if (containsSpecial) {
                                errorMessage = "輸入格式有誤(特殊符號)，請重新輸入。";
                            } else {
                                errorMessage = "";
                            }
                            TradeLoginDialog.this.helper.showMessage(errorMessage);
                            // Any rejected character clears the whole field, not just the
                            // insertion. The nested setText re-enters with empty text, which does
                            // nothing because its length is 0.
                            TradeLoginDialog.this.accountEdit.setText("");
                            TradeLoginDialog.this.accountEdit.setSelection(0);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // When IDs are shown in full, or the field is locked, focus loss first records the trimmed
        // text as savedId and masks only if hiding is on. Otherwise focus loss always tries to
        // mask.
        if (!this.accInfo.isHideId() || isFieldLocked()) {
            this.accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        TradeLoginDialog.this.savedId = TradeLoginDialog.this.accountEdit.getText().toString().trim();
                        if (TradeLoginDialog.this.accInfo.isHideId()) {
                            String idText = TradeLoginDialog.this.getAccountText();
                            String formatted = AppHelper.maskId(idText);
                            // The flag is raised only for a mask of at least seven characters that
                            // contains '*'. A shorter or star-free result is still written back,
                            // but it passes through the watcher's checks.
                            if (formatted.length() >= 7 && formatted.contains("*")) {
                                TradeLoginDialog.this.suppressWatcher = true;
                            }
                            // An empty mask result keeps the unmasked text in the field; savedId
                            // was already set above.
                            if (formatted.length() > 0) {
                                TradeLoginDialog.this.savedId = idText;
                                TradeLoginDialog.this.formattedId = formatted;
                                TradeLoginDialog.this.accountEdit.setText(TradeLoginDialog.this.formattedId);
                            }
                        }
                    }
                }
            });
        } else {
            this.accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String idText = TradeLoginDialog.this.getAccountText();
                        String formatted = AppHelper.maskId(idText);
                        if (formatted.length() >= 7 && formatted.contains("*")) {
                            TradeLoginDialog.this.suppressWatcher = true;
                        }
                        // An empty result from maskId leaves the field, savedId and formattedId
                        // unchanged.
                        if (formatted.length() > 0) {
                            TradeLoginDialog.this.savedId = idText;
                            TradeLoginDialog.this.formattedId = formatted;
                            TradeLoginDialog.this.accountEdit.setText(TradeLoginDialog.this.formattedId);
                        }
                    }
                }
            });
            if (this.accInfo.HIDEID_REMOVE_ALL) {
                this.accountEdit.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        // With HIDEID_REMOVE_ALL, pressing delete while the text still shows '*'
                        // wipes the masked text instead of editing it. Returning false lets the
                        // default key handling run as well.
                        if (keyCode == KeyEvent.KEYCODE_DEL &&
                                TradeLoginDialog.this.accountEdit.getText().toString().indexOf("*") >= 0) {
                            TradeLoginDialog.this.accountEdit.setText("");
                        }
                        return false;
                    }
                });
            }
        }
        // The maximum length comes from the same KEY_IN_RULE1 entry that the watcher uses for the
        // cursor cap; later input beyond it is cut off.
        this.accountEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(Integer.parseInt(((String[]) this.helper.getExtra("KEY_IN_RULE1"))[0]))
        });
        // The minimum width fits the ten-character sample A123456789 at the current text size,
        // plus 10 pixels.
        this.accountEdit.setMinimumWidth((int) (10 + AppHelper.measureTextWidth("A123456789", client)));
        // Dialog mode 2 shows the ID read-only. Replacing the color state list with its default
        // color keeps the disabled field from drawing in a disabled shade.
        if (this.dialogMode == 2) {
            this.accountEdit.setEnabled(false);
            EditText editText2 = this.accountEdit;
            editText2.setTextColor(editText2.getTextColors().getDefaultColor());
        }
        linearLayout.addView(this.accountEdit, this.editParams);
        return linearLayout;
    }

    /**
     * The checkbox is shown and filled only in login mode 0 with saving passwords enabled;
     * otherwise the layout's view is returned with its visibility untouched. The view with id
     * login_keep_password must be a CheckBox, since it is cast without a check.
     */
    @Override
    protected View createKeepPasswordBox(View loginView, int loginMode) {
        View checkBox = loginView.findViewById(R.id.login_keep_password);
        ACCInfo accInfo = ACCInfo.getInstance();
        Context context = loginView.getContext();
        if (loginMode == 0 && accInfo.isSavePw()) {
            checkBox.setVisibility(View.VISIBLE);
            ((CheckBox) checkBox).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.helper.getTextSize("TEXT_SIZE"));
            ((CheckBox) checkBox).setText(ACCInfo.getMessageText("LOGIN_CHECK_PW"));
            // The stored password is looked up only when savedId is non-empty. Its key is product
            // id + "_" + savedId + "_loginpw", or "_BIDloginpw" when tpProdId is YUCN in login
            // mode 0; for product X and ID A1234 the key is X_A1234_loginpw. A hit fills the
            // password field and checks the box, and a miss leaves the box unchecked.
            byte[] pwBytes = null;
            if (!TextUtils.isEmpty(this.savedId)) {
                if (accInfo.getTpProdId().equals("YUCN") && accInfo.getLoginMode() == 0) {
                    pwBytes = StringCodec.read(context, accInfo.getTpProdId() + "_" + this.savedId + "_BIDloginpw", true);
                } else {
                    pwBytes = StringCodec.read(context, accInfo.getTpProdId() + "_" + this.savedId + "_loginpw", true);
                }
            }
            if (pwBytes != null) {
                this.savePassword = true;
                this.passwordEdit.setText(StringCodec.decode(pwBytes).trim());
            } else {
                this.savePassword = false;
            }
            ((CheckBox) checkBox).setChecked(this.savePassword);
            if (!hasSavedPassword(loginView, (CheckBox) checkBox)) {
                loadSavedPassword(this.activity, loginView);
            }
        }
        return (CheckBox) checkBox;
    }

    /**
     * Returns a group holding the login-type row: a label and a spinner with two entries, account
     * at position 0 and ID number at position 1. The login mode in accInfo doubles as the spinner
     * position.
     */
    @Override
    protected ViewGroup createBranchSection(Context context) {
        ViewGroup viewGroup = createRootGroup(context);
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(this.activity);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.helper.getTextSize("TEXT_SIZE"));
        textView.setText("登　入：");
        String[] loginTypes = {"帳號", "身分證號"};
        ArrayAdapter adapter = null;
        // The pad and phone adapters differ only in their item layouts and in using TEXT_SIZE or
        // TEXT_SIZE_SMALL for the closed spinner's single-line label.
        if (isPadMode()) {
            adapter = new ArrayAdapter<String>(this.activity, R.layout.spinner_textview_pad_login, loginTypes) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View zView = super.getView(position, convertView, parent);
                    TextView textView1 = (TextView) zView;
                    textView1.setSingleLine();
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, TradeLoginDialog.this.helper.getTextSize("TEXT_SIZE"));
                    return zView;
                }
            };
            adapter.setDropDownViewResource(R.layout.spinner_drop_textview_pad);
        } else {
            adapter = new ArrayAdapter<String>(this.activity, android.R.layout.simple_spinner_item, loginTypes) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View zView = super.getView(position, convertView, parent);
                    TextView textView1 = (TextView) zView;
                    textView1.setSingleLine();
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, TradeLoginDialog.this.helper.getTextSize("TEXT_SIZE_SMALL"));
                    return zView;
                }
            };
            adapter.setDropDownViewResource(R.layout.spinner_drop_textview);
        }
        this.branchSpinner = new Spinner(this.activity);
        this.branchSpinner.setAdapter(adapter);
        // A stored LOGIN_ID_BRANCH_CHANGE_TRY preference overrides the login mode; it is decoded
        // to text and parsed as an int, which throws if the text is not numeric. Without the
        // preference, a mode of -1 becomes 0 and any other mode is kept.
        byte[] branchMode = AppHelper.readPreference(this.activity, "LOGIN_ID_BRANCH_CHANGE_TRY");
        if (branchMode == null) {
            if (this.accInfo.getLoginMode() == -1) {
                this.accInfo.setLoginMode(0);
            }
        } else {
            this.accInfo.setLoginMode(Integer.parseInt(StringCodec.decode(branchMode)));
        }
        this.branchSpinner.setSelection(this.accInfo.getLoginMode());
        // For product ids TBS and CBS in dialog mode 1 or 2, the spinner is forced to position 1
        // and the whole row is hidden; both branches of this test do the same thing for those two
        // ids. The login mode in accInfo is not changed here, and the initial state below is
        // applied from that mode.
        if (!this.accInfo.getTpProdId().equals("TBS") || (this.dialogMode != 1 && this.dialogMode != 2)) {
            if (this.accInfo.getTpProdId().equals("CBS") && (this.dialogMode == 1 || this.dialogMode == 2)) {
                this.branchSpinner.setSelection(1);
                textView.setVisibility(View.GONE);
                this.branchSpinner.setVisibility(View.GONE);
            }
        } else {
            this.branchSpinner.setSelection(1);
            textView.setVisibility(View.GONE);
            this.branchSpinner.setVisibility(View.GONE);
        }
        ViewGroup spinnerRow = new LinearLayout(this.activity);
        spinnerRow.addView(textView, this.titleParams);
        spinnerRow.addView(this.branchSpinner, this.editParams);
        viewGroup.addView(spinnerRow);
        viewGroup.addView(linearLayout);
        // The selection listener is attached only once the spinner has gone through a layout pass.
        // This layout listener then removes itself, so the setup runs once, and the state for the
        // current login mode is applied directly rather than through the selection callback.
        this.branchSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TradeLoginDialog.this.branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 (account) shows the branch code row, switches to the LOGIN2
                        // titles, and rebuilds the account and password fields.
                        if (position == 0) {
                            TradeLoginDialog.this.secondaryRow.setVisibility(View.VISIBLE);
                            TradeLoginDialog.this.branchCodeSpinner.setVisibility(View.VISIBLE);
                            TradeLoginDialog.this.titleText.setText(TradeLoginDialog.this.accInfo.getMessageText("LOGIN2_TITLE2"));
                            TradeLoginDialog.this.subtitleText.setText(TradeLoginDialog.this.accInfo.getMessageText("LOGIN2_TITLE3"));
                            String checkBoxText = TradeLoginDialog.this.accInfo.getMessageText("CUSTOM_LOGIN2_CHECK");
                            // A custom checkbox text is used unless it is null, empty, or comes
                            // back equal to its own key; in those cases the standard LOGIN2_CHECK
                            // text is used.
                            if (checkBoxText == null || checkBoxText.equals("") || checkBoxText.equals("CUSTOM_LOGIN2_CHECK")) {
                                checkBoxText = TradeLoginDialog.this.accInfo.getMessageText("LOGIN2_CHECK");
                            }
                            TradeLoginDialog.this.loginCheckBox.setText(checkBoxText);
                            TradeLoginDialog.this.refreshFields();
                            // Selects the branch entry whose first column equals selectedCode. The
                            // loop does not stop at a match, so the last match wins, and no match
                            // leaves the selection as it was.
                            for (int i = 0; i < TradeLoginDialog.this.branchOptions.length; i++) {
                                if (TradeLoginDialog.this.branchOptions[i][0].equals(TradeLoginDialog.this.selectedCode)) {
                                    TradeLoginDialog.this.branchCodeSpinner.setSelection(i);
                                }
                            }
                            if (TradeLoginDialog.this.savedId != null) {
                                // An ID of eight or more characters is not carried into account
                                // mode, so both fields are cleared. A shorter ID is shown as
                                // savedId, or as cachedAccountId under suppressWatcher when IDs
                                // are hidden and a cached form exists. With the keep box checked,
                                // the password is read under the _BIDloginpw key. For example,
                                // savedId A123456789 (10 characters) is cleared, while 1234567 (7)
                                // is kept.
                                if (TradeLoginDialog.this.savedId.length() >= 8) {
                                    TradeLoginDialog.this.accountEdit.setText("");
                                    TradeLoginDialog.this.passwordEdit.setText("");
                                } else {
                                    if (!TradeLoginDialog.this.accInfo.isHideId() ||
                                            TradeLoginDialog.this.cachedAccountId.equals("")) {
                                        TradeLoginDialog.this.accountEdit.setText(TradeLoginDialog.this.savedId);
                                        if (TradeLoginDialog.this.savePasswordBox.isChecked()) {
                                            byte[] pwBytes = StringCodec.read(TradeLoginDialog.this.activity,
                                                    TradeLoginDialog.this.accInfo.getTpProdId() + "_" + TradeLoginDialog.this.savedId + "_BIDloginpw", true);
                                            if (pwBytes != null) {
                                                TradeLoginDialog.this.passwordEdit.setText(StringCodec.decode(pwBytes).trim());
                                            }
                                        }
                                    } else {
                                        TradeLoginDialog.this.suppressWatcher = true;
                                        TradeLoginDialog.this.accountEdit.setText(TradeLoginDialog.this.cachedAccountId);
                                    }
                                }
                            } else {
                                TradeLoginDialog.this.accountEdit.setText("");
                            }
                            TradeLoginDialog.this.loginCheckBox.setChecked(TradeLoginDialog.this.keepPassword);
                            TradeLoginDialog.this.updateButtons();
                        } else {
                            // Position 1 (ID number) resets the branch code to "" for the four
                            // listed product ids, then hides the branch row and uses the LOGIN
                            // titles and check text.
                            if (TradeLoginDialog.this.accInfo.getTpProdId().equals("TBS") ||
                                    TradeLoginDialog.this.accInfo.getTpProdId().equals("CBS") ||
                                    TradeLoginDialog.this.accInfo.getTpProdId().equals("BOT") ||
                                    TradeLoginDialog.this.accInfo.getTpProdId().equals("YUCN")) {
                                TradeLoginDialog.this.selectedCode = "";
                            }
                            TradeLoginDialog.this.secondaryRow.setVisibility(View.GONE);
                            TradeLoginDialog.this.branchCodeSpinner.setVisibility(View.GONE);
                            TradeLoginDialog.this.titleText.setText(TradeLoginDialog.this.accInfo.getMessageText("LOGIN_TITLE1"));
                            TradeLoginDialog.this.subtitleText.setText(TradeLoginDialog.this.accInfo.getMessageText("LOGIN_TITLE2"));
                            String checkBoxText = TradeLoginDialog.this.accInfo.getMessageText("CUSTOM_LOGIN_CHECK");
                            if (checkBoxText == null || checkBoxText.equals("") || checkBoxText.equals("CUSTOM_LOGIN_CHECK")) {
                                checkBoxText = TradeLoginDialog.this.accInfo.getMessageText("LOGIN_CHECK");
                            }
                            TradeLoginDialog.this.loginCheckBox.setText(checkBoxText);
                            // Outside dialog modes 1 and 2, the fields are cleared before being
                            // refilled.
                            if (TradeLoginDialog.this.dialogMode != 1 &&
                                    TradeLoginDialog.this.dialogMode != 2) {
                                TradeLoginDialog.this.clearFields();
                            }
                            TradeLoginDialog.this.loginCheckBox.setChecked(TradeLoginDialog.this.keepPassword);
                            // In this mode, with hiding on and a mask longer than seven
                            // characters, the mask is shown under suppressWatcher. Otherwise an ID
                            // shorter than eight characters is cleared along with the password,
                            // and a longer one is shown in full. Both shown paths read the
                            // password under the _loginpw key when the keep box is checked. Dialog
                            // mode 1 or a null savedId clears the account field.
                            if (TradeLoginDialog.this.savedId != null && TradeLoginDialog.this.dialogMode != 1) {
                                if (TradeLoginDialog.this.accInfo.isHideId() &&
                                        !TradeLoginDialog.this.formattedId.equals("") &&
                                        TradeLoginDialog.this.formattedId.length() > 7) {
                                    TradeLoginDialog.this.suppressWatcher = true;
                                    TradeLoginDialog.this.accountEdit.setText(TradeLoginDialog.this.formattedId);
                                    if (TradeLoginDialog.this.savePasswordBox.isChecked()) {
                                        byte[] pwBytes = StringCodec.read(TradeLoginDialog.this.activity,
                                                TradeLoginDialog.this.accInfo.getTpProdId() + "_" + TradeLoginDialog.this.savedId + "_loginpw", true);
                                        if (pwBytes != null) {
                                            TradeLoginDialog.this.passwordEdit.setText(StringCodec.decode(pwBytes).trim());
                                        }
                                    }
                                } else if (TradeLoginDialog.this.savedId.length() < 8) {
                                    TradeLoginDialog.this.accountEdit.setText("");
                                    TradeLoginDialog.this.passwordEdit.setText("");
                                } else {
                                    TradeLoginDialog.this.accountEdit.setText(TradeLoginDialog.this.savedId);
                                    if (TradeLoginDialog.this.savePasswordBox.isChecked()) {
                                        byte[] pwBytes = StringCodec.read(TradeLoginDialog.this.activity,
                                                TradeLoginDialog.this.accInfo.getTpProdId() + "_" + TradeLoginDialog.this.savedId + "_loginpw", true);
                                        if (pwBytes != null) {
                                            TradeLoginDialog.this.passwordEdit.setText(StringCodec.decode(pwBytes).trim());
                                        }
                                    }
                                }
                            } else {
                                TradeLoginDialog.this.accountEdit.setText("");
                            }
                            TradeLoginDialog.this.updateButtons();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                TradeLoginDialog.this.branchSpinner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The initial state for login mode 0 follows the position-0 handler, with two
                // differences: no stored password is read, and an ID of eight or more characters
                // clears only the account field. The hide-ID test is written the other way round
                // but selects the same cases.
                if (TradeLoginDialog.this.accInfo.getLoginMode() == 0) {
                    TradeLoginDialog.this.accInfo.setLoginMode(0);
                    TradeLoginDialog.this.secondaryRow.setVisibility(View.VISIBLE);
                    TradeLoginDialog.this.branchCodeSpinner.setVisibility(View.VISIBLE);
                    TradeLoginDialog.this.titleText.setText(TradeLoginDialog.this.accInfo.getMessageText("LOGIN2_TITLE2"));
                    TradeLoginDialog.this.subtitleText.setText(TradeLoginDialog.this.accInfo.getMessageText("LOGIN2_TITLE3"));
                    String checkBoxText = TradeLoginDialog.this.accInfo.getMessageText("CUSTOM_LOGIN2_CHECK");
                    if (checkBoxText == null || checkBoxText.equals("") ||
                            checkBoxText.equals("CUSTOM_LOGIN2_CHECK")) {
                        checkBoxText = TradeLoginDialog.this.accInfo.getMessageText("LOGIN2_CHECK");
                    }
                    TradeLoginDialog.this.loginCheckBox.setText(checkBoxText);
                    TradeLoginDialog.this.refreshFields();
                    for (int i = 0; i < TradeLoginDialog.this.branchOptions.length; i++) {
                        if (TradeLoginDialog.this.branchOptions[i][0].equals(TradeLoginDialog.this.selectedCode)) {
                            TradeLoginDialog.this.branchCodeSpinner.setSelection(i);
                        }
                    }
                    if (TradeLoginDialog.this.savedId != null) {
                        if (TradeLoginDialog.this.savedId.length() >= 8) {
                            TradeLoginDialog.this.accountEdit.setText("");
                        } else if (TradeLoginDialog.this.accInfo.isHideId() &&
                                !TradeLoginDialog.this.cachedAccountId.equals("")) {
                            TradeLoginDialog.this.suppressWatcher = true;
                            TradeLoginDialog.this.accountEdit.setText(TradeLoginDialog.this.cachedAccountId);
                        } else {
                            TradeLoginDialog.this.accountEdit.setText(TradeLoginDialog.this.savedId);
                        }
                    } else {
                        TradeLoginDialog.this.accountEdit.setText("");
                    }
                    TradeLoginDialog.this.loginCheckBox.setChecked(TradeLoginDialog.this.keepPassword);
                    TradeLoginDialog.this.updateButtons();
                } else if (TradeLoginDialog.this.accInfo.getLoginMode() == 1) {
                    TradeLoginDialog.this.accInfo.setLoginMode(1);
                    TradeLoginDialog.this.secondaryRow.setVisibility(View.GONE);
                    TradeLoginDialog.this.branchCodeSpinner.setVisibility(View.GONE);
                }
            }
        });
        return viewGroup;
    }
}
