package newsmodel;

import vb.RelatedListEvent;

/**
 * news_getnewsinfo 回傳的新聞資訊 (root.item 的第一筆), 帶相關個股
 */
public class NewsDetail extends RelatedListEvent {
}
