package stock.detail;

import com.drateto.function.BaseFragment;

public class NativeSpBrokerPage extends BaseFragment {
}
