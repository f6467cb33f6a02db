package com.drateto.variable.object;

import android.os.Bundle;

public interface ActivityCallbacks {
    void notifyPreviousFragment(int requestCode, Bundle bundle);

    void logFileSaveError(Exception e, String message);

    void reloadToolBarIcons();
}
