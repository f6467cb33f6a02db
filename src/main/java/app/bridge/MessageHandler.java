/*
 * Receives Android Message objects; ModuleFactory.createSession takes one.
 */
package app.bridge;

import android.os.Message;

public interface MessageHandler {
    void handleMessage(Message msg);
}
