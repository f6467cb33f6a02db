package newsmodel;

import vb.RelatedStocksEvent;

/**
 * news_clickvideo 回傳的點擊記錄 (root.item 的第一筆), 帶相關個股
 */
public class NewsItem extends RelatedStocksEvent {
    public String UrlID;
    public int clicks;
}
