package easy;

import com.drateto.function.BaseFragment;

public class NewSelfEditPage extends BaseFragment {
}
