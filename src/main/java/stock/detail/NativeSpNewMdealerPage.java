package stock.detail;

import com.drateto.function.BaseFragment;

public class NativeSpNewMdealerPage extends BaseFragment {
}
