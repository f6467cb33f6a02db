/*
 * EventListener that also receives text messages and key-down events, returning whether it
 * consumed the key.
 */
package app.bridge;

import android.view.KeyEvent;

import com.drateto.variable.object.EventListener;

public interface KeyHandler extends EventListener {
    void onMessage(String message);
    boolean onKeyDown(int keyCode, KeyEvent event);
}
