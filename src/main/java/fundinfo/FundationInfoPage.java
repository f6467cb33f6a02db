package fundinfo;

import com.drateto.function.BaseFragment;

public class FundationInfoPage extends BaseFragment {
}
