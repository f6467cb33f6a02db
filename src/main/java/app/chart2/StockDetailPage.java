package app.chart2;

import com.drateto.function.StockDetailFragment;

public class StockDetailPage extends StockDetailFragment {
    public StockDetailPage() {
        hasDetailLayout = true;
    }
}
