package login;

import com.drateto.function.BaseFragment;

public class LoginWebViewPage extends BaseFragment {
}
