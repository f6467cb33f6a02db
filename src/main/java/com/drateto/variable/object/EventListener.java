package com.drateto.variable.object;

public interface EventListener {
    boolean onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
