package y8;

import android.content.DialogInterface;

/**
 * The activity that asks runtime permissions for its pages.
 */
public interface PermissionHost {
    void requestPermission(String[] permissions, int requestCode, PermissionCallback callback);

    void showPermissionRationale(String permissionType);

    void showPermissionDialog(DialogInterface.OnClickListener onClickListener, String permissionType);
}
