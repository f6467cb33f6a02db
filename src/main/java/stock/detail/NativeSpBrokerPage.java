package stock.detail;

import com.drateto.function.NativeAfterViewPage;

/**
 * 券商進出表現: the chip cards of the stock.
 */
public class NativeSpBrokerPage extends NativeAfterViewPage {
    @Override
    protected String defaultKind() {
        return "Chip";
    }
}
