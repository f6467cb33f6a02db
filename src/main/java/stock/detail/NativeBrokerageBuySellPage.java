package stock.detail;

import com.drateto.function.NativeAfterViewPage;

/**
 * 買賣比: the buy and sell summary cards of the stock.
 */
public class NativeBrokerageBuySellPage extends NativeAfterViewPage {
    @Override
    protected String defaultKind() {
        return "Summary";
    }
}
