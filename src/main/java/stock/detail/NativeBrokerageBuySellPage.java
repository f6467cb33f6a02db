package stock.detail;

import com.drateto.function.BaseFragment;

public class NativeBrokerageBuySellPage extends BaseFragment {
}
