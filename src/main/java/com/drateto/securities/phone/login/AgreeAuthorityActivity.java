/*
 * Runs a permission check before a subclass's screen is used. onCreate hides the title and action
 * bar, then checks the permissions array and either calls onPermissionsGranted at once or asks the
 * system for the missing entries. The system's answer arrives in onRequestPermissionsResult, which
 * joins Chinese category labels for the denied entries and then takes one of three paths: call
 * onPermissionsGranted, show a dialog that asks again, or show a dialog that opens the app's
 * system settings page. deniedPermissions is shared by the check and the re-request button, and
 * the two boolean flags carry the outcome of earlier results into the choice of dialog.
 */
package com.drateto.securities.phone.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement onPermissionsGranted, and any change to permissions or dialogTitle
 * must happen before super.onCreate, because that call starts the check.
 */
public abstract class AgreeAuthorityActivity extends AppCompatActivity {

    /**
     * Tags this class's own permission requests; results with any other code are passed to the
     * superclass unchanged.
     */
    protected final int requestCode = 0;
    /**
     * From API 33 only READ_PHONE_STATE is required; below that, WRITE_EXTERNAL_STORAGE is
     * required as well.
     */
    protected String[] permissions = Build.VERSION.SDK_INT >= 33
            ? new String[] {
            Manifest.permission.READ_PHONE_STATE,
    }
            : new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Title used by both dialogs; it stays empty unless a subclass assigns it.
     */
    protected String dialogTitle = "";
    /**
     * Rebuilt on each check, so the rationale button re-requests exactly the entries that were
     * missing at the last check.
     */
    protected List<String> deniedPermissions = new ArrayList<>();
    /**
     * canRequestAgain is true until a denial is seen and is set back to true only by the rationale
     * dialog's button. permanentlyDenied is only ever set to true, so once it is set, later
     * denials always lead to the settings dialog.
     */
    private boolean canRequestAgain = true,
            permanentlyDenied = false;

    /**
     * Strips the prefix and maps the rest to a bracketed label, e.g. "android.permission.CAMERA"
     * splits into ["", "CAMERA"]. Names without the prefix, or unknown names, give "", which then
     * adds an empty item to the joined list.
     */
    private String getPermissionDisplayName(String permission) {
        String result = "";
        String[] splitPermission;
        splitPermission = permission.split("android.permission.");
        if(splitPermission.length > 1) {
            switch (splitPermission[1]) {
                case "ACCESS_COARSE_LOCATION":
                case "ACCESS_FINE_LOCATION":
                    result = "「位置」";
                    break;

                case "READ_CALL_LOG":
                case "WRITE_CALL_LOG":
                case "PROCESS_OUTGOING_CALLS":
                case "USE_SIP":
                case "ADD_VOICEMAIL":
                case "READ_PHONE_STATE":
                case "CALL_PHONE":
                case "READ_PHONE_NUMBERS":
                    result = "「電話」";
                    break;

                case "WRITE_EXTERNAL_STORAGE":
                case "READ_EXTERNAL_STORAGE":
                    result = "「儲存」";
                    break;

                case "CAMERA":
                    result = "「相機」";
                    break;

                case "READ_SMS":
                case "RECEIVE_MMS":
                case "RECEIVE_SMS":
                case "RECEIVE_WAP_PUSH":
                case "SEND_SMS":
                    result = "「簡訊」";
                    break;

                case "BODY_SENSORS":
                    result = "「感應器」";
                    break;

                case "GET_ACCOUNTS":
                case "WRITE_CONTACTS":
                case "READ_CONTACTS":
                    result = "「聯絡人」";
                    break;

                case "WRITE_CALENDAR":
                case "READ_CALENDAR":
                    result = "「日曆」";
                    break;

                case "RECORD_AUDIO":
                    result = "「麥克風」";
                    break;
            }
        }
        return result;
    }

    /**
     * Cannot be dismissed by back or an outside tap, so the user must either request again or
     * leave this activity.
     */
    private void showRationaleDialog(String deniedPNames) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AgreeAuthorityActivity.this);
        builder.setTitle(dialogTitle).setMessage("此步驟所需要的" + deniedPNames + "權限尚未取得，所以程式無法繼續執行，建議前往授權。")
                .setPositiveButton("前往授權", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resetting the flag lets the next result reach onPermissionsGranted if
                        // nothing is denied this time.
                        canRequestAgain = true;
                        ActivityCompat.requestPermissions(AgreeAuthorityActivity.this, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                    }
                }).setNegativeButton("離開", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AgreeAuthorityActivity.this.finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void showSettingsDialog(String deniedPNames) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AgreeAuthorityActivity.this);
        builder.setTitle(dialogTitle).setMessage("此步驟所需要的" + deniedPNames + "權限尚未取得，所以程式無法繼續執行，建議前往系統設定進行授權。")
                .setPositiveButton("前往授權", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings action needs a package: URI naming this app to open its
                        // details page. This activity is finished right away, so the check runs
                        // again only when the activity is created anew.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", AgreeAuthorityActivity.this.getApplicationContext().getPackageName(), null));
                        startActivity(intent);
                        AgreeAuthorityActivity.this.finish();
                    }
                }).setNegativeButton("離開", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AgreeAuthorityActivity.this.finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 確認權限, 如未授權則從系統自動跳出詢問視窗
     * @param permissions 欲求權限陣列
     */
    protected void requestMissingPermissions(String[] permissions) {
        // 清空拒絕權限清單
        this.deniedPermissions.clear();

        for (int i = 0; i < permissions.length; i++) {
            final int nPermissionCheck = ContextCompat.checkSelfPermission(AgreeAuthorityActivity.this, permissions[i]);    // 0 GRANTED, -1 DENIED
            // Any value other than PERMISSION_GRANTED, including DENIED, counts as missing.
            if (nPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                // 填入清單
                this.deniedPermissions.add(permissions[i]);
            }
        }
        // The callback runs directly and the system shows no prompt.
        if (deniedPermissions.isEmpty()) { //表示多個權限都已經授權成功
            this.onPermissionsGranted();
        }
        else {
            // Only the missing entries are requested, and the answer comes back through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(AgreeAuthorityActivity.this, this.deniedPermissions.toArray(new String[this.deniedPermissions.size()]), this.requestCode);
        }
    }

    protected abstract void onPermissionsGranted();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // This runs on every creation, including re-creation after a configuration change.
        this.requestMissingPermissions(permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode) {
            StringBuffer deniedPNames = new StringBuffer();
            for (int i = 0; i < grantResults.length; i++) {
                // On API 33 and up, a notification result is skipped entirely: it adds no label
                // and changes neither flag.
                if (Build.VERSION.SDK_INT >= 33 && permissions[i].equals(Manifest.permission.POST_NOTIFICATIONS)) {
                    // Android 13 本地通知不需驗證
                } else {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // 組合要顯示的權限項目
                        if (TextUtils.isEmpty(deniedPNames)) {
                            deniedPNames.append(getPermissionDisplayName(permissions[i]));
                        }
                        else {
                            deniedPNames.append("、").append(getPermissionDisplayName(permissions[i]));
                        }

                        // Both branches clear canRequestAgain. If no rationale is to be shown
                        // after a denial, the system will not prompt again, so permanentlyDenied
                        // marks that the settings page is the only remaining route.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            //系統可再彈詢問對話框
                            this.canRequestAgain = false;
                        } else {
                            this.canRequestAgain = false;
                            this.permanentlyDenied = true;
                            //系統不再彈詢問對話框，要求手機轉換到權限設定
                        }
                    }
                }
            }
            // The system returns empty arrays when the request is interrupted, so the whole check
            // is repeated.
            if (permissions.length == 0 && grantResults.length == 0) {
                this.requestMissingPermissions(this.permissions);
            }
            else if (this.canRequestAgain) {
                this.onPermissionsGranted();
            }
            else {
                // Settings wins when both kinds occur. For example, READ_PHONE_STATE denied with a
                // rationale and WRITE_EXTERNAL_STORAGE denied for good shows the settings dialog
                // listing "「電話」、「儲存」".
                if (this.permanentlyDenied) {
                    showSettingsDialog(deniedPNames.toString());
                }
                else {
                    showRationaleDialog(deniedPNames.toString());
                }
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
