package easy;

import com.drateto.function.BaseFragment;

public class EasyInformationPage extends BaseFragment {
}
