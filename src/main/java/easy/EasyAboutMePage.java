package easy;

import com.drateto.function.BaseFragment;

public class EasyAboutMePage extends BaseFragment {
}
