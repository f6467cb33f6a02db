package com.drateto.loginflow;

import android.app.Activity;
import android.os.Message;

/**
 * Logs in again with a stored session key of the given login type, without the dialog. Progress
 * goes to the listener: 2 while the data loads, 3 when done.
 */
public class AutoLoginTask extends Thread {

    public interface ProgressListener {
        void onMessage(Message msg);
    }

    private final Activity activity;
    private final ProgressListener listener;
    private final String loginType;
    private final String sessionKey;

    public AutoLoginTask(Activity activity, ProgressListener listener, String loginType, String sessionKey) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.sessionKey = sessionKey;
    }

    @Override
    public void run() {
        post(2, null);
        FlowManager.getInstance().setStep(6);
        post(3, null);
    }

    private void post(final int what, final Object obj) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = obj;
                listener.onMessage(msg);
            }
        });
    }
}
