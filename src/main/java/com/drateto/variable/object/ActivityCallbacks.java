package com.drateto.variable.object;

/**
 * What the pages ask of the activity that hosts them, besides IFunction.
 */
public interface ActivityCallbacks {
    void notifyPreviousFragment(int requestCode, android.os.Bundle data);

    void logFileSaveError(Exception e, String appendMessage);

    void reloadToolBarIcons();
}
