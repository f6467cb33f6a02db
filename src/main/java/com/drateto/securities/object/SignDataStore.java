package com.drateto.securities.object;

import android.app.Activity;

/**
 * The sign data of the order being deleted. currentRequest is the account it is asked for; fetch
 * gives the data in sign order, [0] left for the raw sign data built from it.
 */
public class SignDataStore {
    public static SignRequest currentRequest;

    public static String[] fetch(Activity activity, String productId, String serverType, String serverInfo) {
        SignRequest request = currentRequest;
        if (request == null) {
            return new String[] {"", productId, serverType, serverInfo};
        }
        return new String[] {"", productId, serverType, request.getCategory(), request.getBrokerId(), request.getAccount(),
                request.getAccountName(), request.getIp(), request.getDeleteDate(), serverInfo};
    }
}
