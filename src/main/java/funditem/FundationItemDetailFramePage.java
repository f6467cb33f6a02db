package funditem;

import com.drateto.function.BaseFragment;

public class FundationItemDetailFramePage extends BaseFragment {
}
