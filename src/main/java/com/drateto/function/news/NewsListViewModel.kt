/*
 * Loads a group's news in pages of pageSize items through NewsRequest and exposes the list, a
 * more-available flag and a stop signal. The UI uses the stop signal to end its refresh or
 * load-more spinner. A refresh resets hasMore and replaces the list. A load-more uses the last
 * item's NewsID as a cursor and appends the results. Timeouts, error replies and replies that
 * reach parsing each post "StopGetMore" or "StopSwipeRefresh", matching the kind of request.
 */
package com.drateto.function.news

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.drateto.variable.`object`.news.GetNewsData
import com.drateto.variable.utility.AlertUtil
import com.drateto.variable.utility.ConfigLoader
import app.news.request.NewsRequest
import trade.TelegramCallback
import trade.TelegramResponse
import org.json.JSONObject

class NewsListViewModel(private val application: Application) : AndroidViewModel(application) {
    private val newsList = MutableLiveData<ArrayList<GetNewsData>>()
    private val stopSignal = MutableLiveData<String>()
    /**
     * Starts as false, so a load-more before any refresh stops at once.
     */
    private val hasMore = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Holds the highest serialNumber handled so far. Refresh and load-more replies share it.
     */
    private var lastTotal = 0
    private val pageSize = 50

    fun getStopSignal(): MutableLiveData<String> = stopSignal
    fun getHasMore(): MutableLiveData<Boolean> = hasMore
    fun getNewsList(): MutableLiveData<ArrayList<GetNewsData>> = newsList
    fun getPageSize(): Int = pageSize

    fun loadNews(gid: String, isLoadMore: Boolean) {
        val date = if (isLoadMore) {
            if (hasMore.value != true) {
                stopSignal.postValue("StopGetMore")
                return
            }
            // The cursor is the NewsID of the last loaded item. An empty or null list gives "",
            // the same as a refresh.
            newsList.value?.takeIf { it.isNotEmpty() }?.let { it[it.size - 1].NewsID } ?: ""
        } else {
            // Set on the calling thread before the request, so a load-more made while a refresh is
            // still running passes the hasMore check.
            hasMore.value = true
            ""
        }

        NewsRequest(application).requestNews(pageSize.toString(), gid, date, object : TelegramCallback {
            override fun onTimeout() {
                AlertUtil.showMessage(
                    application,
                    ConfigLoader.getProperties(application).getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT")
                )
                stopSignal.postValue(if (isLoadMore) "StopGetMore" else "StopSwipeRefresh")
            }

            override fun onResponse(resp: TelegramResponse?) {
                // Responses older than the last handled one are ignored
                if (resp!!.serialNumber < lastTotal) {
                    // No stop signal is posted on this path. A reply with a serial number equal to
                    // lastTotal is still handled.
                    return
                }
                lastTotal = resp.serialNumber

                if (resp.status != 0 || resp.errorCode != 0) {
                    AlertUtil.showMessage(application, resp.message)
                    stopSignal.postValue(if (isLoadMore) "StopGetMore" else "StopSwipeRefresh")
                    return
                }

                try {
                    // Expects a {"root":{"item":[...]}} shape. A missing root or item throws, and
                    // the catch below handles it.
                    val items = JSONObject(resp.content).optJSONObject("root").getJSONArray("item")
                    val gson = Gson()
                    val fetched = ArrayList<GetNewsData>()
                    for (i in 0 until items.length()) {
                        fetched.add(gson.fromJson(items.getJSONObject(i).toString(), GetNewsData::class.java))
                    }

                    // A full page means more may exist. For example, 50 items sets true and 37
                    // sets false.
                    if (fetched.size < pageSize) {
                        hasMore.postValue(false)
                    } else {
                        hasMore.postValue(true)
                    }

                    if (isLoadMore) {
                        if (fetched.isNotEmpty()) {
                            val result = newsList.value
                            // Appends to the current list object in place, then posts that same
                            // list again.
                            result?.addAll(fetched)
                            newsList.postValue(result)
                        }
                    } else {
                        // A refresh always replaces the list, even with an empty page.
                        newsList.postValue(fetched)
                    }
                } catch (e: Exception) {
                    // Malformed data is ignored; the stop signal is still sent
                } finally {
                    stopSignal.postValue(if (isLoadMore) "StopGetMore" else "StopSwipeRefresh")
                }
            }
        })
    }
}
