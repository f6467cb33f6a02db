package vb;

import java.util.List;

/**
 * 新聞的相關個股清單
 */
public class RelatedListEvent {
    public List<RelatedStock> stocks;

    public List<RelatedStock> getStocks() {
        return stocks;
    }
}
