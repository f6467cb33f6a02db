package easy;

import com.drateto.function.BaseFragment;

public class NewEasyEditPage extends BaseFragment {
}
