/*
 * Asks for runtime permissions before the app's main screen opens. onCreate picks the permission
 * list by API level and sets the dialog title, and the base AgreeAuthorityActivity handles the
 * requests. Once the base class reports them granted, this activity starts MyDrateto and finishes
 * itself.
 */
package com.belbezo;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.drateto.securities.phone.login.AgreeAuthorityActivity;
import com.drateto.variable.object.AppConfig;

import permission.PermissionUtil;

public class PermissionsActivity extends AgreeAuthorityActivity {
    @Override
    protected void onPermissionsGranted() {
        final Intent intent = new Intent(this, MyDrateto.class);
        startActivity(intent);
        // finish removes this screen, so Back from MyDrateto does not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 33) {
            // "android.permission.POST_NOTIFICATIONS" 需要在API >= 33才有
            if (!PermissionUtil.hasPermission(this,"android.permission.POST_NOTIFICATIONS")){
                // Notification permission is requested only while it is not yet held; otherwise
                // the list holds only the phone-state and call permissions.
                permissions = new String[]{
                        "android.permission.POST_NOTIFICATIONS",
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE};
            } else {
                permissions = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE};
            }

        } else {
            // Below API 33, the list swaps the notification permission for WRITE_EXTERNAL_STORAGE.
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }

        // The permissions array and dialogTitle are assigned before super.onCreate, so both are
        // set when the base class's onCreate runs.
        dialogTitle = AppConfig.appName;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.agree_authority_layout);
    }
}
