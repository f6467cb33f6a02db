package vb;

/**
 * 新聞的一檔相關個股: code 與 StockID 為股票代碼, name 為 URL 編碼的名稱
 */
public class RelatedStock {
    public String code;
    public String StockID;
    public String name;
}
