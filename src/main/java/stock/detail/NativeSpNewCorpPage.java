package stock.detail;

import com.drateto.function.BaseFragment;

public class NativeSpNewCorpPage extends BaseFragment {
}
