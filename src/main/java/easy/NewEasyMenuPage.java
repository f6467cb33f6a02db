package easy;

import com.drateto.function.BaseFragment;

public class NewEasyMenuPage extends BaseFragment {
}
