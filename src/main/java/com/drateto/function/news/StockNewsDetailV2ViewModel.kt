/*
 * Holds the news detail screen's state as LiveData and fills it from telegram requests.
 * queryNewsDetail records the id in PrefStore, requests the article and posts the first root.item
 * entry as a NewsDetail. queryRelatedStocks then reads that stored detail, so it does nothing
 * until newsDetail holds a value with a non-empty stocks list. loadNewsItem and queryStockItem
 * fill newsItem and stockItem the same way, from a click request and a single-code query. Timeouts
 * are ignored in loadNewsItem and queryRelatedStocks but raise an alert in the other two requests.
 */
package com.drateto.function.news

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browser.ActionDispatcher
import app.cell.DialogUtil
import app.news.request.NewsClickVideoRequest
import app.news.request.NewsInfoRequest
import c9.PrefStore
import com.google.gson.Gson
import com.drateto.telegram.parser.ParserTelegram
import com.drateto.telegram.publish.PublishTelegram
import com.drateto.variable.`object`.STKItem
import com.drateto.variable.utility.AlertUtil
import com.drateto.variable.utility.ConfigLoader
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import trade.TelegramCallback
import trade.TelegramResponse
import request.RequestBuilder
import newsmodel.NewsDetail
import newsmodel.NewsItem

class StockNewsDetailV2ViewModel(private val application: Application) : AndroidViewModel(application) {

    /**
     * Loaded once in init, before any call to queryNewsDetail writes to it through saveLastCode.
     */
    private var newsManager: PrefStore = PrefStore(application)

    var newsDetail: MutableLiveData<NewsDetail> = MutableLiveData()

    /**
     * Swaps in new LiveData objects instead of clearing values, so observers on the old instances
     * get no further updates and must observe again. relatedStocks is not replaced.
     */
    fun resetLiveData() {
        newsDetail = MutableLiveData()
        newsItem = MutableLiveData()
        stockItem = MutableLiveData()
    }

    var newsItem: MutableLiveData<NewsItem> = MutableLiveData()

    var relatedStocks: MutableLiveData<List<STKItem>> = MutableLiveData()

    var stockItem: MutableLiveData<STKItem> = MutableLiveData()

    init {
        newsManager.load()
    }

    fun loadNewsItem(newsId: String?) {
        // A null id returns at once: no request is sent and newsItem keeps its value.
        if (newsId == null) return
        NewsClickVideoRequest(application)
            .requestClickVideo(newsId, object : TelegramCallback {
                override fun onTimeout() {
                }

                override fun onResponse(telegramData: TelegramResponse) {
                    // Any non-zero status or errorCode leaves newsItem untouched.
                    if (telegramData.status == 0 && telegramData.errorCode == 0) {
                        val gson = Gson()
                        try {
                            val jsonObj = JSONObject(telegramData.json)
                            // Only the first entry of root.item is parsed. The reply arrives off
                            // the main thread, so the value is posted.
                            newsItem.postValue(gson.fromJson(
                                jsonObj.optJSONObject("root")
                                    ?.optJSONArray("item")
                                    ?.optJSONObject(0)
                                    ?.toString(),
                                NewsItem::class.java
                            ))
                        } catch (e: JSONException) {
                            // Observers must accept null here. Gson also returns null when root or
                            // item is missing, because the chain yields a null string.
                            newsItem.postValue(null)
                        }
                    }
                }
            })
    }

    fun queryRelatedStocks() {
        // newsDetail is filled by postValue, so this should run only after an observer has
        // received the detail; otherwise value may still be null and no request is sent.
        newsDetail.value?.stocks
            ?.takeIf { it.isNotEmpty() }
            ?.let { stocks ->
                // comma-separated list of the related stock codes
                val code = StringBuilder()
                // Joins the codes without a trailing separator. For example, stocks with codes A,
                // B and C give "A,B,C".
                for (i in stocks.indices) {
                    code.append(stocks[i].code)
                    if (i != stocks.size - 1) {
                        code.append(",")
                    }
                }
                // The same query builder as queryStockItem, here given several codes at once.
                val str = RequestBuilder.getInstance().buildQuery(code.toString(), null)
                PublishTelegram.getInstance().send("S", str, object : TelegramCallback {
                    override fun onTimeout() {
                    }

                    override fun onResponse(telegramData: TelegramResponse) {
                        if (telegramData.status == 0 && telegramData.errorCode == 0) {
                            val result = ParserTelegram.parse(
                                ParserTelegram.ParserType.QUERY,
                                ConfigLoader.decode(telegramData.data)
                            )
                            // Publishes the whole parsed list in the order the parser returns it.
                            // Failed replies leave the previous list in place.
                            relatedStocks.value = result.items
                        }
                    }
                })
            }
    }

    fun queryStockItem(code: String) {
        // Queries a single code on the same "S" channel that queryRelatedStocks uses.
        val str = RequestBuilder.getInstance().buildQuery(code, null)
        PublishTelegram.getInstance().send("S", str, object : TelegramCallback {
            override fun onTimeout() {
                // The timeout text is read from the config properties under a fixed key.
                AlertUtil.show(
                    application,
                    ConfigLoader.getProperties(application).getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT")
                )
            }

            override fun onResponse(telegramData: TelegramResponse) {
                if (telegramData.status == 0 && telegramData.errorCode == 0) {
                    val queryResult = ParserTelegram.parse(
                        ParserTelegram.ParserType.QUERY,
                        ConfigLoader.decode(telegramData.data)
                    )
                    // Only the first item is published, and a null or empty items list publishes null.
                    stockItem.postValue(queryResult.items?.firstOrNull())
                } else {
                    // On failure stockItem keeps its earlier value, and the server's message is
                    // shown instead.
                    AlertUtil.show(application, telegramData.message)
                }
            }
        })
    }

    fun queryNewsDetail(newsId: String?) {
        if (newsId == null) return
        // The id is saved before the request is sent, so it is recorded even if the request then
        // times out or fails.
        newsManager.saveLastCode(newsId, true)
        NewsInfoRequest(application)
            .requestNewsInfo(
                newsId,
                ActionDispatcher.getInstance().getCurrent(),
                object : TelegramCallback {
                    override fun onTimeout() {
                        AlertUtil.show(
                            application,
                            ConfigLoader.getProperties(application).getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT")
                        )
                    }

                    override fun onResponse(telegramData: TelegramResponse) {
                        if (telegramData.status == 0 && telegramData.errorCode == 0) {
                            val gson = Gson()
                            try {
                                val jsonObj = JSONObject(telegramData.json)
                                // Same parsing as loadNewsItem: only the first root.item entry is
                                // used, and a missing root or item posts null.
                                newsDetail.postValue(gson.fromJson(
                                    jsonObj.optJSONObject("root")
                                        ?.optJSONArray("item")
                                        ?.optJSONObject(0)
                                        ?.toString(),
                                    NewsDetail::class.java
                                ))
                            } catch (e: JSONException) {
                                newsDetail.postValue(null)
                            }
                        } else {
                            // viewModelScope dispatches on the main thread, so the dialog is
                            // created there even though the reply may arrive elsewhere.
                            viewModelScope.launch {
                                DialogUtil.createMessageDialog(application, telegramData.message).show()
                            }
                        }
                    }
                })
    }
}
