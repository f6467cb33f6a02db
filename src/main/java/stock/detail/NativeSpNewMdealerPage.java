package stock.detail;

import com.drateto.function.NativeAfterViewPage;

/**
 * The stock-info page of one stock in the 個股資訊V2 pager: the stock's chip cards (主力).
 */
public class NativeSpNewMdealerPage extends NativeAfterViewPage {
    @Override
    protected String defaultKind() {
        return "Chip";
    }
}
