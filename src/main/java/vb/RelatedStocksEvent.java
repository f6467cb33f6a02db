package vb;

/**
 * 新聞的相關個股陣列
 */
public class RelatedStocksEvent {
    public RelatedStock[] stocks;
}
