package stock.detail;

import com.drateto.function.BaseFragment;

public class NativeSpCorpPage extends BaseFragment {
}
