package easy;

import com.drateto.function.BaseFragment;

public class EasyHomepagePage extends BaseFragment {
}
