package support;

import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.bridge.MessageHandler;

/**
 * Hands a message to the pages of one class in an activity: each page of that class that is a
 * MessageHandler gets a Message whose what is the event id and whose obj is the text.
 */
public class MessageHub {
    private final FragmentActivity activity;

    private MessageHub(FragmentActivity activity) {
        this.activity = activity;
    }

    public static MessageHub getInstance(FragmentActivity activity) {
        return new MessageHub(activity);
    }

    public void dispatch(String fragClass, int eventId, String msgText) {
        dispatch(activity.getSupportFragmentManager(), fragClass, eventId, msgText);
    }

    private void dispatch(FragmentManager manager, String fragClass, int eventId, String msgText) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getClass().getName().equals(fragClass) || fragment.getClass().getSimpleName().equals(fragClass)) {
                if (fragment instanceof MessageHandler) {
                    ((MessageHandler) fragment).handleMessage(Message.obtain(null, eventId, msgText));
                }
            }
            if (fragment.isAdded()) {
                dispatch(fragment.getChildFragmentManager(), fragClass, eventId, msgText);
            }
        }
    }
}
