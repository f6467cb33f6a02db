package easy;

import com.drateto.function.BaseFragment;

public class EasySelfchoosePage extends BaseFragment {
}
