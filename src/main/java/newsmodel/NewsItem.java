package newsmodel;

/**
 * news_clickvideo 回傳的點擊記錄 (root.item 的第一筆)
 */
public class NewsItem {
    public String UrlID;
    public int clicks;
}
