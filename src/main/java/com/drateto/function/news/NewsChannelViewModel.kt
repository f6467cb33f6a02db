/*
 * Holds the channel names, the chosen channel's codes and the latest quotes as LiveData for a
 * news-channel screen. It also keeps a set of subscribed codes, stored as a comma-joined string
 * under "NewsChannelEditSubscribe" in the "NewChannel" PrefStore. Building the model loads that
 * set, writes it straight back and asks for quotes on every code across all groups. The quote
 * reply comes back on a callback and is posted as one Bundle keyed by code, which getQuote then
 * reads.
 */
package com.drateto.function.news

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.drateto.telegram.parser.ParserTelegram
import com.drateto.telegram.publish.PublishTelegram
import com.drateto.variable.`object`.EnumSet.CustomListType
import com.drateto.variable.`object`.STKItem
import com.drateto.variable.utility.ConfigLoader
import customlist.CustomListManager
import customlist.CustomListUtils
import c9.PrefStore
import request.RequestBuilder
import trade.SessionManager
import trade.TelegramCallback
import trade.TelegramResponse

class NewsChannelViewModel(private val application: Application) : AndroidViewModel(application) {
    private val channelList = MutableLiveData<Array<String>>()
    private val groupData = MutableLiveData<Bundle>()
    private val quoteData = MutableLiveData<Bundle>()
    /**
     * Read once, when the model is built, with the same CustomListType.ALL as the names in
     * channelList, and indexed by position in loadGroupData. A null list gives the gid "".
     */
    private val groupIds: List<String>? = CustomListManager.getGroupIds(application, CustomListType.ALL)
    /**
     * A HashSet, so codes that repeat in the stored string merge into one entry.
     */
    private val subscribedCodes = HashSet<String>()

    init {
        channelList.setValue(CustomListManager.getGroupNames(application, CustomListType.ALL).toTypedArray())
        val store = PrefStore(application).apply { open("NewChannel") }
        if (store.contains("NewsChannelEditSubscribe")) {
            val str = store.getString("NewsChannelEditSubscribe", "")
            if (str.isNotEmpty()) {
                for (code in str.split(",")) {
                    if (!subscribedCodes.contains(code)) {
                        subscribedCodes.add(code)
                    }
                }
            }
        }
        // Saves the set again at once, so the stored string is rebuilt from the set. Empty codes
        // are skipped when it is written.
        saveSubscribed()
        requestAllQuotes()
    }

    private fun requestQuotes(codes: String) {
        val id = PublishTelegram.getInstance().getPublishKey(codes, true)
        // Returns without sending when there is no publish key, when session "S" is not connected
        // or when codes is empty. quoteData then keeps its previous value.
        if (id == "" || !SessionManager.getInstance().isConnected("S") || codes.isEmpty()) return

        PublishTelegram.getInstance().send(id, RequestBuilder.getInstance().buildQuery(codes, "0001,0005,0009"), object : TelegramCallback {
            override fun onResponse(resp: TelegramResponse?) {
                val parser = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, ConfigLoader.decode(resp!!.data))
                val bundle = Bundle().apply {
                    // Each parsed item is stored under its own code. A later item with the same
                    // code overwrites the earlier one.
                    parser.items.forEach { putParcelable(it.code, it) }
                }
                // Replaces the whole quote Bundle, so codes missing from this reply are dropped.
                // postValue is used because LiveData accepts it from any thread.
                getQuoteData().postValue(bundle)
            }

            override fun onTimeout() {}
        })
    }

    fun isNotSubscribed(code: String): Boolean = code !in subscribedCodes

    /**
     * pos must be a valid index into groupIds, or get throws. setValue must run on the main
     * thread.
     */
    fun loadGroupData(pos: Int): Bundle {
        val gid = groupIds?.get(pos) ?: ""
        return Bundle().apply {
            putString("gid", gid)
            putStringArray("data", CustomListUtils.getStockCodes(application, gid))
            groupData.setValue(this)
        }
    }

    fun getGroupData(): MutableLiveData<Bundle> = groupData
    fun getChannelList(): MutableLiveData<Array<String>> = channelList
    fun getQuoteData(): MutableLiveData<Bundle> = quoteData
    /**
     * Returns null until a quote reply arrives, or when the code is not in the latest one.
     */
    fun getQuote(code: String): STKItem? = quoteData.value?.getParcelable(code)

    fun requestAllQuotes() {
        // Reads the group ids again instead of using groupIds, so groups added after the model was
        // built are included.
        val groups = CustomListManager.getGroupIds(application, CustomListType.ALL)
        val allGroups = StringBuilder()
        for (i in groups.indices) {
            allGroups.append(CustomListUtils.getCodeString(groups[i]))
            // No separator while nothing has been collected yet
            if (i != groups.size - 1 && allGroups.isNotEmpty()) {
                allGroups.append(",")
            }
        }
        val unique = HashSet<String>()
        val sb = StringBuilder()
        val allCodes = allGroups.toString()
        if (allCodes.isNotEmpty()) {
            // Removes duplicates and keeps the order in which codes first appear. For example,
            // groups "A,B" and "B,C" join to "A,B,B,C", which becomes "A,B,C," with a trailing
            // comma.
            for (code in allCodes.split(",")) {
                if (code !in unique) {
                    unique.add(code)
                    sb.append(code).append(",")
                }
            }
        }
        // An empty string makes requestQuotes return without sending.
        requestQuotes(sb.toString())
    }

    fun saveSubscribed() {
        val sb = StringBuilder()
        if (subscribedCodes.isNotEmpty()) {
            // Follows HashSet order, so the stored order is not the order in which codes were
            // added.
            subscribedCodes.forEachIndexed { index, code ->
               if(!(code.isEmpty())){
                sb.append(code)
                if (index != subscribedCodes.size - 1) {
                    sb.append(",")
                }
               }
            }
        }
        // An empty set writes "", which init reads back as no subscriptions.
        PrefStore(application).apply {
            open("NewChannel")
            putString("NewsChannelEditSubscribe", sb.toString())
        }
    }

    fun updateSubscription(code: String, isUnsubscribe: Boolean) {
        if (isUnsubscribe) {
            if (subscribedCodes.contains(code)) {
                subscribedCodes.remove(code)
            }
        } else if (!subscribedCodes.contains(code)) {
            subscribedCodes.add(code)
        }
        // Writes to the store on every call, even when the set did not change.
        saveSubscribed()
    }
}
