package y8;

/**
 * The answer to a runtime permission request: granted, or denied with or without the need to go
 * to the settings page, and the display name of the permission.
 */
public interface PermissionCallback {
    void onPermissionChecked(boolean isGranted, boolean needSettingGo, String permissionType);
}
