package com.drateto.securities.phone.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belbezo.R;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.LoginResultInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import codec.StringCodec;

/**
 * The TP login dialog: login type, branch, account and password, the keep-password box, and the
 * login and cancel buttons. Subclasses build the account row, the keep-password box and the
 * login-type row; the id and password go to the notification, which runs the login. A session
 * naming a known user opens in dialog mode 1 with that user's id.
 */
public class TPLoginDialog extends Dialog {

    protected final ITPLoginHelper helper;
    protected final LoginSession session;
    protected final ITPNotification notification;
    protected final TPLoginInfo loginInfo;
    protected final LoginResultInfo resultInfo;
    protected final Activity activity;
    protected final ACCInfo accInfo = ACCInfo.getInstance();

    protected UserInfo userInfo;
    protected int dialogMode;
    protected TextView titleText;
    protected TextView subtitleText;
    protected EditText accountEdit;
    protected EditText passwordEdit;
    protected Spinner branchSpinner;
    protected Spinner branchCodeSpinner;
    protected View secondaryRow;
    protected CheckBox loginCheckBox;
    protected CheckBox savePasswordBox;
    protected Button loginButton;
    protected String[][] branchOptions = new String[0][];
    protected String selectedCode = "";
    protected String savedId;
    protected String formattedId = "";
    protected String cachedAccountId = "";
    protected boolean suppressWatcher;
    protected boolean savePassword;
    protected boolean keepPassword;
    protected LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    protected LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

    public TPLoginDialog(ITPLoginHelper helper, LoginSession session, ITPNotification notification,
                         TPLoginInfo loginInfo, LoginResultInfo resultInfo) {
        super(helper.getHostActivity());
        this.helper = helper;
        this.session = session;
        this.notification = notification;
        this.loginInfo = loginInfo;
        this.resultInfo = resultInfo;
        this.activity = helper.getHostActivity();
        this.userInfo = UserGroup.getInstance().findUser(session.userId);
        this.dialogMode = (userInfo == null) ? 0 : 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = createRootGroup(activity);
        subtitleText = new TextView(activity);
        root.addView(subtitleText);
        branchCodeSpinner = new Spinner(activity);
        LinearLayout branchRow = new LinearLayout(activity);
        branchRow.addView(branchCodeSpinner, editParams);
        secondaryRow = branchRow;
        refreshFields();
        loginCheckBox = new CheckBox(activity);
        savePasswordBox = new CheckBox(activity);
        savePasswordBox.setId(R.id.login_keep_password);
        savePasswordBox.setVisibility(View.GONE);
        passwordEdit = new EditText(activity);
        passwordEdit.setContentDescription("passwordET");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(createBranchSection(activity));
        root.addView(secondaryRow);
        root.addView(createAccountLayout());
        root.addView(passwordEdit);
        root.addView(savePasswordBox);
        root.addView(loginCheckBox);
        createKeepPasswordBox(root, dialogMode);

        LinearLayout buttons = new LinearLayout(activity);
        loginButton = new Button(activity);
        loginButton.setText(ACCInfo.getMessage("LOGIN_OK", "登入"));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(getAccountText(), passwordEdit.getText().toString());
            }
        });
        Button cancelButton = new Button(activity);
        cancelButton.setText(ACCInfo.getMessage("LOGIN_CANCEL", "取消"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                notification.onCancel();
            }
        });
        buttons.addView(loginButton, editParams);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    protected LinearLayout createRootGroup(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    protected ViewGroup createAccountLayout() {
        LinearLayout layout = new LinearLayout(activity);
        titleText = new TextView(activity);
        accountEdit = new EditText(activity);
        layout.addView(titleText, titleParams);
        layout.addView(accountEdit, editParams);
        return layout;
    }

    protected View createKeepPasswordBox(View loginView, int loginMode) {
        return loginView.findViewById(R.id.login_keep_password);
    }

    protected ViewGroup createBranchSection(Context context) {
        branchSpinner = new Spinner(context);
        return createRootGroup(context);
    }

    protected void setAccountId(String accountId) {
        savedId = accountId;
    }

    /**
     * The id the user means: the saved one while the field shows its mask, else the text typed.
     */
    protected String getAccountText() {
        String text = accountEdit.getText().toString().trim();
        if (text.indexOf("*") >= 0 && savedId != null && savedId.length() > 0) {
            return savedId;
        }
        return text.toUpperCase();
    }

    protected boolean isPadMode() {
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    protected boolean isFieldLocked() {
        return dialogMode == 2;
    }

    protected boolean hasSavedPassword(View loginView, CheckBox box) {
        return savePassword;
    }

    /**
     * With no password kept for the id, the password field starts empty.
     */
    protected void loadSavedPassword(Activity activity, View loginView) {
        passwordEdit.setText("");
    }

    protected void refreshFields() {
        String[] names = new String[branchOptions.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = branchOptions[i].length > 1 ? branchOptions[i][1] : branchOptions[i][0];
        }
        branchCodeSpinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, names));
    }

    protected void updateButtons() {
        if (loginButton != null) {
            loginButton.setEnabled(true);
        }
    }

    protected void clearFields() {
        savedId = null;
        formattedId = "";
        accountEdit.setText("");
        passwordEdit.setText("");
    }

    /**
     * Keeps the password for the id when the box is checked, then hands both to the notification.
     */
    protected void login(String userId, String password) {
        session.userId = userId;
        savedId = userId;
        if (savePasswordBox.getVisibility() == View.VISIBLE && savePasswordBox.isChecked()) {
            try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(),
                    accInfo.getTpProdId() + "_" + userId + "_loginpw"))) {
                out.write(StringCodec.encodeToBytes(password));
            } catch (IOException e) {
                helper.showMessage(e.getMessage());
            }
        }
        dismiss();
        notification.onLogin(userId, password);
    }
}
