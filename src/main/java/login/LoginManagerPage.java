package login;

import android.os.Bundle;

import com.drateto.function.BaseFragment;
import com.drateto.variable.object.FlowCallback;

/**
 * The first page: the quote-server login (LoginFlow) reports to it, and on success the app goes on
 * to its menu.
 */
public class LoginManagerPage extends BaseFragment implements FlowCallback {

    @Override
    public void onSuccess(int code, Object data) {
        openPage("Menu", new Bundle());
    }

    @Override
    public void onFail(int code, Object data) {
    }
}
