package com.drateto.variable.object;

/**
 * Told the outcome of a permission request; true when it handled it.
 */
public interface EventListener {
    boolean onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
