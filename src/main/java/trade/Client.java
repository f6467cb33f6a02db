package trade;

import com.drateto.loginflow.CertLoginTask;

/**
 * Runs a login task off the UI thread.
 */
public class Client {

    public static void send(CertLoginTask task) {
        new Thread(task, "CertLoginTask").start();
    }
}
