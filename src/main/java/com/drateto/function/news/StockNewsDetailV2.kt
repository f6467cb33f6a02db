/*
 * Shows one article from a list of news items, either as a themed web page in a WebView or as a
 * YouTube video, with previous/next buttons that move through the list. In onCreateView the layout
 * is wired for the device type: type 0 puts a custom top bar into the action bar and adds a "more"
 * share menu and a collapsible related-stocks list, while other types use an in-layout back
 * button. A view model feeds related stocks, news events and a queried stock item through
 * LiveData, observed in onViewCreated, which fill the clickable "相關：" texts, the stock list and a
 * stock action popup. Preferences under "NewChannel" hold per-news read flags and the light/dark
 * theme flag, and a separate store holds the WebView text-zoom index. An orientation listener lets
 * the activity rotate for video news and is disabled, with the orientation set back to 1, for web
 * news, when the view is destroyed, when the fragment is hidden and on window changes.
 */
package com.drateto.function.news

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.drateto.function.BaseFragment
import com.drateto.function.DetailDrawableIds
import com.drateto.function.DetailLayoutIds
import com.drateto.function.DetailViewIds
import com.drateto.function.StockActionMenu
import com.drateto.function.StringIds
import com.drateto.function.kernal.MainActivity
import com.drateto.variable.`object`.EnumSet
import com.drateto.variable.`object`.PrefKeys
import com.drateto.variable.`object`.AppConfig
import com.drateto.variable.`object`.STKItem
import com.drateto.variable.`object`.IVariableFunction
import com.drateto.variable.`object`.news.GetNewsData
import com.drateto.variable.utility.AlertUtil
import com.drateto.variable.utility.DisplayUtil
import com.drateto.variable.utility.ItemRecalc
import com.drateto.widget.StockActionPopup
import com.drateto.widget.SwitchButton
import c9.PrefStore
import c9.LogWriter
import g9.NewsDetailBinding
import g9.TopBarBinding
import g9.StockItemBinding
import g9.HeaderItemBinding
import r9.BundleKeys
import q9.AppPrefsHolder
import q9.WindowObserver
import app.browser.AppUtils
import vb.RelatedStock
import vb.RelatedStocksEvent
import vb.RelatedListEvent
import app.bridge.Registry
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class StockNewsDetailV2 : BaseFragment(), WindowObserver {
    /**
     * Assigned in onCreateView and read by nearly every method afterwards; being lateinit, any
     * access before inflation throws.
     */
    private lateinit var mBinding: NewsDetailBinding
    /**
     * Non-null only after onCreateView on device type 0; every `!!` use of it sits behind a
     * deviceType == 0 check.
     */
    private var topBarBinding: TopBarBinding? = null

    /**
     * Filled from the fragment arguments or the saved state; navigation code reads its size with
     * `!!`, so it must be non-null once the view exists.
     */
    private var newsList: java.util.ArrayList<GetNewsData>? = null
    private var currentNews: GetNewsData? = null
    /**
     * Position of currentNews in newsList, kept within 0..size-1 by the clamps in showNextNews and
     * showPreviousNews and saved in onSaveInstanceState.
     */
    private var currentIndex = 0
    private val newsViewModel: StockNewsDetailV2ViewModel by viewModels()


    private var prefs: c9.PrefStore? = null
    private var fontPopup: PopupWindow? = null

    /**
     * Themed URL of the article just opened by loadNews; when that page finishes loading,
     * NewsWebViewClient clears the WebView history and resets this to null.
     */
    private var pendingUrl: String? = null
    /**
     * Index into fontSizes, held between 0 and 4 by the plus/minus handlers and persisted as
     * "WebViewSize".
     */
    private var fontSizeIndex = 0
    private var youtubeFragment: YouTubePlayerSupportFragment? = null
    private var youtubePlayer: YouTubePlayer? = null
    private var isFullscreen = false
    private var orientationListener: OrientationEventListener? = null
    /**
     * Text-zoom percentages passed to WebSettings.setTextZoom; for example, index 2 renders the
     * page at 130%.
     */
    private val fontSizes = intArrayOf(100, 115, 130, 145, 160)
    /**
     * Set when YouTube initialization succeeds and cleared in onDestroyView;
     * applyThemeAndOrientation loads a video only while it is true.
     */
    private var playerReady = false
    private var moreMenu: ListPopupWindow? = null
    /**
     * Whether the related-stocks list is expanded; loadNews resets it to false for every new
     * article.
     */
    private var relatedVisible = false

    /**
     * Span over one related stock name; a tap asks the view model for that stock, and the answer
     * comes back through the stockItem LiveData to showStockActionMenu.
     */
    private inner class StockClickSpan(private val stockId: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            this@StockNewsDetailV2.newsViewModel.queryStockItem(this.stockId)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Span text is drawn in a fixed color without an underline, so names read as links
            // without looking like web links.
            ds.color = -14373386
            ds.isUnderlineText = false
        }
    }

    /**
     * Row 0 is a header with a time stamp and refresh icon; rows 1..5 show at most the first five
     * stocks of mData.
     */
    private inner class StockListAdapter :
        RecyclerView.Adapter<StockListAdapter.StockViewHolder>() {
        private var mData: ArrayList<STKItem>? = null
        private val viewTypeHeader: Int = 0x1
        private val viewTypeItem: Int = 0x2

        /**
         * Builds a new list, filling a fresh STKItem from each element through ItemRecalc.copy; a
         * null argument clears the data so only the header remains.
         */
        fun setItems(list: ArrayList<STKItem?>?) {
            var result: ArrayList<STKItem>? = null
            if (list != null) {
                result = java.util.ArrayList()
                for (value in list.indices) {
                    val stkItem = STKItem()
                    ItemRecalc.copy(stkItem, list[value])
                    result.add(stkItem)
                }
            }
            this.mData = result
        }

        /**
         * Header plus up to five stocks: null data gives 1, three stocks give 4, eight stocks give
         * 6.
         */
        override fun getItemCount(): Int {
            val items = mData ?: return 1
            return if (items.size > 5) 6 else items.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                return viewTypeHeader
            }
            return viewTypeItem
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            if (viewType == this.viewTypeHeader) {
                val headerItemBinding: HeaderItemBinding = HeaderItemBinding.inflate(inflater, parent, false)

                // Header sizes are given in dp and converted per context, so the row keeps the
                // same physical size on every screen density.
                headerItemBinding.root.layoutParams.height = DisplayUtil.dpInt(parent.context, 28)
                headerItemBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(headerItemBinding.title.context, 12))
                headerItemBinding.indicator.layoutParams.width =
                    DisplayUtil.dpInt(headerItemBinding.indicator.context, 16)
                headerItemBinding.indicator.layoutParams.height =
                    DisplayUtil.dpInt(headerItemBinding.indicator.context, 16)
                headerItemBinding.time.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(headerItemBinding.time.context, 12))
                // The header row gets no click handler; only its indicator reacts, as wired in
                // onBindViewHolder.
                headerItemBinding.root.setOnClickListener(null)

                return StockViewHolder(headerItemBinding.root, headerItemBinding)
            }
            val stockBinding: StockItemBinding = StockItemBinding.inflate(inflater, parent, false)

            stockBinding.root.layoutParams.height = DisplayUtil.dpInt(parent.context, 32)
            // Each stock column is given its field key once at creation, so binding only needs to
            // pass the item through setSTKItem.
            stockBinding.nameText.setStkItemKey("NAME")
            stockBinding.nameText.gravity = 3
            stockBinding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(stockBinding.nameText.context, 14))

            stockBinding.dealText.setStkItemKey("DEAL")
            stockBinding.dealText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(stockBinding.dealText.context, 14))

            stockBinding.changeText.setStkItemKey("UPDN_PRICE")
            stockBinding.changeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(stockBinding.changeText.context, 14))

            stockBinding.rangeText.setStkItemKey("RANGE")
            stockBinding.rangeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(stockBinding.rangeText.context, 14))

            stockBinding.indicator.layoutParams.width = DisplayUtil.dpInt(stockBinding.indicator.context, 16)
            stockBinding.indicator.layoutParams.height = DisplayUtil.dpInt(stockBinding.indicator.context, 16)

            // The notice text starts hidden; onBindViewHolder shows it in place of the price
            // columns when the item carries a notice.
            stockBinding.headerText.visibility = View.INVISIBLE
            stockBinding.headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(stockBinding.headerText.context, 14))
            stockBinding.headerText.setTextColor(-65536)
            return StockViewHolder(stockBinding.root, stockBinding)
        }

        override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
            val itemViewType = getItemViewType(position)
            if (itemViewType == this.viewTypeHeader) {
                val headerItemBinding: HeaderItemBinding = holder.headerBinding ?: return
                headerItemBinding.root.setBackgroundColor(-16777216)

                // The header shows the current time in GMT+08:00, formatted anew on each bind,
                // e.g. "03/05 14:07:09".
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.TAIWAN)
                val date = calendar.time
                val simpleDateFormat = SimpleDateFormat("MM/dd HH:mm:ss", Locale.TAIWAN)
                simpleDateFormat.timeZone = calendar.timeZone
                headerItemBinding.time.text = simpleDateFormat.format(date)
                // Tapping the header icon re-queries related stocks; the result arrives through
                // relatedStocks and is applied by updateStockList.
                headerItemBinding.indicator.setOnClickListener {
                    this@StockNewsDetailV2.newsViewModel.queryRelatedStocks()
                }

                headerItemBinding.root.setOnClickListener(null)
            } else if (itemViewType == this.viewTypeItem) {
                val stockBinding: StockItemBinding = holder.stockBinding ?: return
                // Rows alternate between two background colors by position parity, so neighbouring
                // stocks are easy to tell apart.
                if (position % 2 == 0) {
                    stockBinding.root.setBackgroundColor(-15132391)
                } else {
                    stockBinding.root.setBackgroundColor(-15527149)
                }

                // Adapter position 1 maps to mData[0]; item rows exist only when mData is
                // non-null, because getItemCount returns 1 otherwise.
                val actualStockItem = mData!!.get(position - 1)

                stockBinding.nameText.setSTKItem(actualStockItem)
                // A stock with a notice shows only its name and the notice text; price, change,
                // range and indicator are hidden.
                val str = actualStockItem.notice
                if (str == null) {
                    stockBinding.headerText.visibility = View.INVISIBLE
                    stockBinding.dealText.visibility = View.VISIBLE
                    stockBinding.changeText.visibility = View.VISIBLE
                    stockBinding.rangeText.visibility = View.VISIBLE
                    stockBinding.indicator.visibility = View.VISIBLE

                    stockBinding.dealText.setSTKItem(actualStockItem)
                    stockBinding.changeText.setSTKItem(actualStockItem)
                    stockBinding.rangeText.setSTKItem(actualStockItem)
                } else {
                    stockBinding.headerText.text = str
                    stockBinding.headerText.visibility = View.VISIBLE
                    stockBinding.dealText.visibility = View.INVISIBLE
                    stockBinding.changeText.visibility = View.INVISIBLE
                    stockBinding.rangeText.visibility = View.INVISIBLE
                    stockBinding.indicator.visibility = View.INVISIBLE
                }

                // The click uses the position captured at bind time; notice rows do nothing,
                // others pass the whole list and the tapped index to the host callback under
                // "Config", so the detail screen can page through all listed stocks.
                stockBinding.root.setOnClickListener {
                    val itemIndex = position - 1
                    val stockItem = mData?.get(itemIndex)
                    if (stockItem?.notice == null) {
                        val eventBundle = Bundle()
                        eventBundle.putString("FunctionType", "EventManager")
                        eventBundle.putString("FunctionEvent", "StockDetail")
                        val stockBundle = Bundle()
                        stockBundle.putParcelableArrayList("ItemSet", mData)
                        stockBundle.putInt("ItemPosition", itemIndex)
                        eventBundle.putBundle("Config", stockBundle)
                        this@StockNewsDetailV2.callback.saveState(eventBundle)
                    }
                }
            }
        }

        /**
         * Exactly one binding is non-null, chosen by the constructor that onCreateViewHolder
         * called for the row's view type.
         */
        inner class StockViewHolder : RecyclerView.ViewHolder {
            var headerBinding: HeaderItemBinding? = null
            var stockBinding: StockItemBinding? = null

            constructor(view: View, headerBinding: HeaderItemBinding) : super(view) {
                this.headerBinding = headerBinding
            }

            constructor(view: View, stockBinding: StockItemBinding) : super(view) {
                this.stockBinding = stockBinding
            }
        }
    }

    /**
     * Receives the player from YouTubePlayerSupportFragment.initialize in onCreateView and
     * configures it for the current article.
     */
    private inner class YouTubeInitListener : YouTubePlayer.OnInitializedListener {
        override fun onInitializationSuccess(
            provider: YouTubePlayer.Provider,
            player: YouTubePlayer,
            wasRestored: Boolean
        ) {
            // A restored player is marked ready but not reconfigured; only a fresh one is stored,
            // handed to MainActivity and given fullscreen settings and a listener.
            this@StockNewsDetailV2.playerReady = true
            if (!wasRestored) {
                this@StockNewsDetailV2.youtubePlayer = player
                if (this@StockNewsDetailV2.activity is MainActivity) {
                    (this@StockNewsDetailV2.activity as MainActivity).setYouTubePlayer(
                        this@StockNewsDetailV2.youtubePlayer
                    )
                }
                this@StockNewsDetailV2.youtubePlayer?.setFullscreen(false)
                this@StockNewsDetailV2.youtubePlayer?.setFullscreenControlFlags(1)
                this@StockNewsDetailV2.youtubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
                this@StockNewsDetailV2.youtubePlayer?.setOnFullscreenListener {
                    onFullscreenChanged(it)
                }
                // cueVideo prepares the current video without starting playback; later article
                // changes call loadVideo from applyThemeAndOrientation instead.
                if (this@StockNewsDetailV2.currentNews?.displayType == 1) {
                    this@StockNewsDetailV2.youtubePlayer?.cueVideo(this@StockNewsDetailV2.currentNews?.url)
                }
            }
        }

        override fun onInitializationFailure(provider: YouTubePlayer.Provider, error: YouTubeInitializationResult) {
            // Failure does not set playerReady, so later video articles skip loadVideo and show an
            // alert with the error name.
            AlertUtil.showAlert(this@StockNewsDetailV2.activity, "Youtube播放異常(" + error.name + ")")
        }

        /**
         * Records the state, forwards it to MainActivity and, on leaving fullscreen, sets the
         * activity orientation back to 1.
         */
        private fun onFullscreenChanged(fullscreen: Boolean) {
            this@StockNewsDetailV2.isFullscreen = fullscreen
            if (this@StockNewsDetailV2.activity is MainActivity) {
                (this@StockNewsDetailV2.activity as MainActivity).setYouTubeFullscreen(fullscreen)
            }
            if (!fullscreen) {
                this@StockNewsDetailV2.activity.requestedOrientation = 1
            }
        }
    }

    private inner class NewsWebViewClient() : WebViewClient() {
        /**
         * loadNews first loads about:blank and then the article, so clearing the history once the
         * pending article URL finishes removes the blank page and keeps the back key in onKeyDown
         * from stepping back to it.
         */
        override fun onPageFinished(view: WebView, url: String) {
            if (this@StockNewsDetailV2.pendingUrl != null && this@StockNewsDetailV2.pendingUrl == url) {
                this@StockNewsDetailV2.pendingUrl = null
                view.clearHistory()
            }
            super.onPageFinished(view, url)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The base class decides how the failed load is handled; this override only adds a log
            // entry with the error text.
            super.onReceivedSslError(view, handler, error)
            LogWriter.log(error.toString())
        }
    }

    /**
     * Runs on every previous/next move, after currentIndex and currentNews are updated, and resets
     * per-article state before showing the new item.
     */
    private fun loadNews() {
        // Dropping the popup makes showFontPopup rebuild it, so its height and theme switch follow
        // the new article's channel type.
        this.fontPopup = null
        mBinding.webView.loadUrl("about:blank")
        this.relatedVisible = false
        updateRelatedToggle()
        // Throws if newsList is null; an empty list leaves only the blank page and collapsed
        // related list.
        if (this.newsList?.size!! > 0) {
            val title = this.currentNews?.title ?: ""
            // Device type 0 shows the title in the action bar; other types show it in the layout,
            // except in window mode.
            if (AppConfig.deviceType == 0) {
                this.topBarBinding!!.title.text = URLDecoder.decode(title)
            } else {
                if (!this.isWindowMode) {
                    mBinding.titleText.text = URLDecoder.decode(title)
                }
            }
            // applyThemeAndOrientation loads the themed page for web news, and pendingUrl is built
            // by the same helper so onPageFinished can match it.
            applyThemeAndOrientation()
            this.pendingUrl = appendThemeParam(this.currentNews?.url)

            val prefs = PrefStore(this@StockNewsDetailV2.activity)
            prefs.open("NewChannel")
            // Marks this news id as read under "NewChannel".
            prefs.putBoolean(this.currentNews?.newsId, true)
            // Switches between web and video views and starts the view model query for the related
            // data of this article.
            updateYoutubeVisibility()
        }
    }

    /**
     * Both buttons are enabled first and then disabled at the list ends; a one-item list disables
     * both.
     */
    private fun updateNavButtons() {
        if (AppConfig.deviceType == 0) {
            this.topBarBinding!!.next.isEnabled = true
            this.topBarBinding!!.prev.isEnabled = true
            if (this.currentIndex == 0) {
                this.topBarBinding!!.prev.isEnabled = false
            }
            if (this.currentIndex == this.newsList?.size!! - 1) {
                this.topBarBinding!!.next.isEnabled = false
            }
        } else {
            mBinding.nextButton.isEnabled = true
            mBinding.prevButton.isEnabled = true
            if (this.currentIndex == 0) {
                mBinding.prevButton.isEnabled = false
            }
            if (this.currentIndex == this.newsList?.size!! - 1) {
                mBinding.nextButton.isEnabled = false
            }
        }
    }

    private fun appendThemeParam(url: String?): String? {
        var url = url
        if (this.currentNews?.channelType == 2 || this.currentNews?.channelType == 3) {
            val prefs = PrefStore(this@StockNewsDetailV2.activity)
            prefs.open("NewChannel")
            if (prefs.getBoolean(PrefKeys.THEME_LIGHT, true)) {
                url = url + "?theme=light"
            } else {
                url = url + "?theme=dark"
            }
        }
        return url
    }

    /**
     * At the last index the index stays put but the article is still reloaded; with 3 items, index
     * 2 stays 2.
     */
    private fun showNextNews() {
        this.currentIndex = if (this.currentIndex == this.newsList?.size!! - 1) this.newsList?.size!! - 1 else
            this.currentIndex + 1
        this.currentNews = this.newsList?.get(this.currentIndex)
        updateNavButtons()
        loadNews()
    }

    /**
     * Mirror of showNextNews, clamped at index 0.
     */
    private fun showPreviousNews() {
        this.currentIndex = if (this.currentIndex == 0) 0 else this.currentIndex - 1
        this.currentNews = this.newsList?.get(this.currentIndex)
        updateNavButtons()
        loadNews()
    }

    /**
     * Fills relatedText with "相關：" followed by URL-decoded names separated by "，", each name
     * covered by its own StockClickSpan. Example: names "AB" and "C" give spans [3,5) and [6,7),
     * since the prefix is 3 characters long and the separator adds 1.
     */
    private fun showRelatedStocksArray(stocks: Array<RelatedStock>?) {
        var start = "相關："
        val spannable = SpannableStringBuilder(start)
        val firstLength = spannable.length
        var currentPos = firstLength
        if (stocks != null) {
            for (i in stocks.indices) {
                val url = URLDecoder.decode(stocks[i].name)
                spannable.append(url)
                spannable.setSpan(
                    StockClickSpan(
                        stocks[i].StockID
                    ), currentPos, spannable.length, 17
                )
                // currentPos tracks where the next name starts; adding the decoded length and 1
                // per separator keeps it equal to the builder length.
                currentPos += url.length
                if (i != stocks.size - 1) {
                    spannable.append("，")
                    currentPos++
                }
            }
        }
        mBinding.relatedText.text = spannable
    }

    /**
     * Same layout as showRelatedStocksArray, but takes a List and writes to relatedTextList; a
     * null list leaves only the prefix.
     */
    private fun showRelatedStocksList(stocks: List<RelatedStock>?) {
        val spannable = SpannableStringBuilder("相關：")
        var currentPos = spannable.length
        if (stocks != null) {
            for (i in stocks.indices) {
                val str = URLDecoder.decode(stocks[i].name)
                spannable.append(str)
                spannable.setSpan(
                    StockClickSpan(
                        stocks[i].StockID
                    ), currentPos, spannable.length, 17
                )
                currentPos += str.length
                if (i != stocks.size - 1) {
                    spannable.append("，")
                    currentPos++
                }
            }
        }
        mBinding.relatedTextList.text = spannable
    }

    /**
     * Saved state takes precedence over arguments, so a recreated fragment keeps the article the
     * user had reached rather than the one it was opened with.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            this.currentIndex = this.requireArguments().getInt("Position")
            this.newsList = this.requireArguments().getParcelableArrayList<GetNewsData?>("NewsDataList")
        } else {
            this.currentIndex = savedInstanceState.getInt("Position")
            this.newsList = savedInstanceState.getParcelableArrayList<GetNewsData?>("NewsDataList")
        }

        // Throws if the stored position is outside the list.
        this.currentNews = this.newsList?.get(this.currentIndex)

        if (AppConfig.deviceType == 0) {
            if (this.topBarBinding != null) {
                val title = this.topBarBinding!!.title
                val str = this.currentNews?.title ?: ""
                title.text = URLDecoder.decode(str)
            }
        }

        // titleText is cleared for other device types and for window mode, and only filled for
        // device type 0 outside window mode.
        if (AppConfig.deviceType != 0 || this.isWindowMode) {
            mBinding.titleText.text = ""
        } else {
            mBinding.titleText.text = URLDecoder.decode(this.currentNews?.title ?: "")
        }

        // The more menu lists FontMenuAdapter's four labels under the host's title view; a chosen
        // row goes to onShareMenuItemClick by position.
        this.moreMenu = ListPopupWindow(this.activity)
        moreMenu!!.setHeight(-2)
        moreMenu!!.setAdapter(FontMenuAdapter())
        moreMenu!!.setAnchorView(this.callback.getTitleView())
        moreMenu!!.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            this@StockNewsDetailV2.onShareMenuItemClick(
                parent,
                view,
                position,
                id
            )
        })
        val listView = moreMenu!!.getListView()
        if (listView != null) {
            listView.isVerticalFadingEdgeEnabled = false
            listView.setFadingEdgeLength(0)
            listView.setDivider(ColorDrawable(-4079167))
            listView.setDividerHeight(DisplayUtil.dp(this.activity, 1).toInt())
        }

        // In window mode device type 0 hides the action bar; outside window mode the bar is shown
        // and the host's progress indicator hidden.
        if (this.isWindowMode) {
            if (AppConfig.deviceType == 0) {
                this.supportActionBar?.hide()
            }
        } else {
            this.supportActionBar?.show()
            this.callback.setProgressVisible(false)
        }

        // Observers are bound to the view lifecycle, so they stop with the view; onCreateView has
        // already reset the LiveData so old values from the retained instance do not replay.
        this.getNewsViewModel().relatedStocks.observe(this.getViewLifecycleOwner(), { list ->
            this@StockNewsDetailV2.updateStockList(
                list
            )
        })
        this.getNewsViewModel().newsItem.observe(this.getViewLifecycleOwner(), { event ->
            this@StockNewsDetailV2.onRelatedStocksLoaded(
                event
            )
        })
        this.getNewsViewModel().newsDetail.observe(this.getViewLifecycleOwner(), { event ->
            this@StockNewsDetailV2.onRelatedListLoaded(
                event
            )
        })
        this.getNewsViewModel().stockItem.observe(this.getViewLifecycleOwner(), { item ->
            this@StockNewsDetailV2.showStockActionMenu(
                item
            )
        })

        // The first article is set up here rather than through loadNews: related-data query first,
        // then button states, then theme and page or video loading.
        updateYoutubeVisibility()
        updateNavButtons()
        applyThemeAndOrientation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears LiveData values before new observers attach, since the instance is retained
        // across recreation.
        this.getNewsViewModel().resetLiveData()
        this.prefs = PrefStore(this.activity)
        // prefs must be loaded before currentIndexFontFromPrefs, which reads the saved zoom index
        // from it.
        this.prefs!!.load()
        this.retainInstance = true
        super.onCreateView(inflater, container, savedInstanceState)

        currentIndexFontFromPrefs()

        mBinding = NewsDetailBinding.inflate(inflater, container, false)

        // Device type 0 moves the top bar into the action bar and turns on the bottom toolbar with
        // the more button and related-stocks toggle.
        if (AppConfig.deviceType == 0) {
            topBarBinding = TopBarBinding.inflate(inflater, container, false)

            topBarBinding!!.back.text = this.properties.getProperty("BACK", "返回")
            topBarBinding!!.back.setOnClickListener(android.view.View.OnClickListener { v ->
                this@StockNewsDetailV2.onBackButtonClick(
                    v!!
                )
            })

            (activity as IVariableFunction).setBackButton(topBarBinding!!.back)

            topBarBinding!!.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(this.activity, 14))
            topBarBinding!!.font.setOnClickListener { v ->
                this@StockNewsDetailV2.onFontIconClick(
                    topBarBinding!!,
                    v!!
                )
            }
            topBarBinding!!.next.setOnClickListener(android.view.View.OnClickListener { v ->
                this@StockNewsDetailV2.onBottomNextClick(
                    v!!
                )
            })
            topBarBinding!!.prev.setOnClickListener(android.view.View.OnClickListener { v ->
                this@StockNewsDetailV2.onBottomPrevClick(
                    v!!
                )
            })

            val actionBar = this.supportActionBar
            actionBar?.setCustomView(topBarBinding!!.root)
            this.supportActionBar?.setDisplayOptions(16)
            AppUtils.initActionBar(topBarBinding!!.root)

            mBinding.topDivider.visibility = View.GONE

            // Without the in-layout title bar the scroll view is constrained below the anchor view
            // instead.
            val scrollLp = mBinding.scrollView.layoutParams as ConstraintLayout.LayoutParams
            scrollLp.topToBottom = mBinding.anchorView.id

            mBinding.toolbarFrame.visibility = View.VISIBLE

            val moreButton = mBinding.moreButton
            moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(this.activity, 14))
            moreButton.setTextColor(-1973791)
            moreButton.text = "更多功能"
            val moreDrawable = this.activity.resources.getDrawable(DetailDrawableIds.bk_icon_tab_more_normal)
            // setCompoundDrawables uses the drawable's own bounds, so the 36dp square must be set
            // before attaching it.
            moreDrawable.setBounds(
                0,
                0,
                DisplayUtil.dpInt(this.activity, 36),
                DisplayUtil.dpInt(this.activity, 36)
            )
            moreButton.setCompoundDrawables(moreDrawable, null, null, null)
            moreButton.setCompoundDrawablePadding(DisplayUtil.dpInt(this.activity, 16))
            moreButton.setOnClickListener(android.view.View.OnClickListener { v ->
                this@StockNewsDetailV2.onMoreButtonClick(
                    v!!
                )
            })

            mBinding.divider.layoutParams.height = DisplayUtil.dpInt(this.activity, 1)

            val relatedToggle = mBinding.relatedToggle
            relatedToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(this.activity, 14))
            relatedToggle.text = "相關個股"
            relatedToggle.setTextColor(-1973791)
            relatedToggle.setCompoundDrawablePadding(DisplayUtil.dpInt(this.activity, 16))
            relatedToggle.setOnClickListener { v ->
                this@StockNewsDetailV2.onRelatedToggleClick(
                    v!!
                )
            }

            // The related list gets its adapter here; updateRelatedToggle then starts it collapsed
            // with no data.
            val listView = mBinding.relatedRecycler
            listView.layoutManager = LinearLayoutManager(this.activity)
            listView.adapter = StockListAdapter()
            this.updateRelatedToggle()
        } else {
            // The root gets a click listener that does nothing, so taps on empty areas are handled
            // by this view.
            mBinding.root.setOnClickListener { v ->
                this@StockNewsDetailV2
                    .ignoreClick(v!!)
            }

            val backButton = mBinding.backButton
            backButton.layoutParams.width = DisplayUtil.dp(this.activity, 25).toInt()
            backButton.layoutParams.height = DisplayUtil.dp(this.activity, 25).toInt()
            backButton.text = ""
            backButton.setBackgroundResource(DetailDrawableIds.actionbar_back)

            backButton.setOnClickListener(android.view.View.OnClickListener { v ->
                this@StockNewsDetailV2.onTitleBackClick(
                    v!!
                )
            })
        }

        mBinding.fontButton.setOnClickListener(android.view.View.OnClickListener { v ->
            this@StockNewsDetailV2.onFontButtonClick(
                v!!
            )
        })

        mBinding.prevButton.setOnClickListener(android.view.View.OnClickListener { v ->
            this@StockNewsDetailV2.onTopPrevClick(
                v!!
            )
        })

        mBinding.nextButton.setOnClickListener(android.view.View.OnClickListener { v ->
            this@StockNewsDetailV2.onTopNextClick(
                v!!
            )
        })

        val relatedText = mBinding.relatedText
        // LinkTouchMethod makes the StockClickSpan names tappable.
        relatedText.setMovementMethod(LinkTouchMethod())
        relatedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(this.activity, 14))
        relatedText.text = "相關："

        val webView = mBinding.webView
        webView.setWebViewClient(NewsWebViewClient())
        webView.setFocusable(false)

        val settings = mBinding.webView.getSettings()
        settings.setJavaScriptEnabled(true)
        settings.setDisplayZoomControls(false)
        // The WebView starts at the saved zoom index, which the font popup changes later.
        settings.setTextZoom(fontSizes[fontSizeIndex])
        settings.setDomStorageEnabled(true)
        settings.setDatabaseEnabled(true)
        settings.setCacheMode(-1)
        settings.setAllowFileAccess(true)

        mBinding.scrollView.setNestedWebView(mBinding.webView)

        val relatedTextList = mBinding.relatedTextList
        relatedTextList.movementMethod = LinkTouchMethod()
        relatedTextList.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(this.activity, 14))
        relatedTextList.text = "相關："

        // The YouTube fragment from the layout is initialized with the key from resources;
        // YouTubeInitListener stores and configures the player.
        this.youtubeFragment =
            this.childFragmentManager.findFragmentById(DetailViewIds.youtube_player_fragment) as YouTubePlayerSupportFragment?
        this.youtubeFragment?.initialize(this.getString(StringIds.yt_key), YouTubeInitListener())
        // For video news, once the device is held near its natural upright angle (0..10 or 350 and
        // above degrees, e.g. 355), an orientation of 1 is released to -1 so the activity can
        // rotate again; device type 2 does this only when the ORIENTATION_MODE preference is 1.
        val listener = object : OrientationEventListener(this.activity, 3) {
            override fun onOrientationChanged(orientation: Int) {
                if (((orientation >= 0) && (orientation < 11)) || orientation >= 350) {
                    if (AppConfig.deviceType == 2) {
                        if (AppPrefsHolder.getAppPrefs().getInt(BundleKeys.ORIENTATION_MODE, -1) == 1) {
                            if (this@StockNewsDetailV2.currentNews?.displayType ==
                                1 && this@StockNewsDetailV2.activity.requestedOrientation == 1
                            ) {
                                this@StockNewsDetailV2.activity.requestedOrientation = -1
                            }
                        }
                    } else {
                        if (this@StockNewsDetailV2.currentNews?.displayType == 1 && this@StockNewsDetailV2
                                .activity.requestedOrientation == 1
                        ) {
                            this@StockNewsDetailV2.activity.requestedOrientation = -1
                        }
                    }
                }
            }
        }
        this.orientationListener = listener
        // The listener is enabled only when the sensor can report orientation.
        if (this.orientationListener!!.canDetectOrientation()) {
            this.orientationListener!!.enable()
        } else {
            this.orientationListener!!.disable()
        }
        return mBinding.root
    }

    /**
     * Applies the light/dark colors and then loads the current article by display type. For
     * channels 2 and 3 the dark theme also darkens the WebView and root; other channels darken
     * only relatedText. Also called when the theme switch changes, which reloads a web article
     * with the new theme parameter.
     */
    private fun applyThemeAndOrientation() {
        val prefs = PrefStore(this@StockNewsDetailV2.activity)
        prefs.open("NewChannel")
        val isLightTheme = prefs.getBoolean(PrefKeys.THEME_LIGHT, true)
        if (this.currentNews?.channelType == 2 || this.currentNews?.channelType == 3) {
            if (isLightTheme) {
                mBinding.relatedText.setBackgroundColor(-855310)
                mBinding.relatedText.setTextColor(-15064795)
                mBinding.webView.setBackgroundColor(-1)
                mBinding.root.setBackgroundColor(-1)
            } else {
                mBinding.relatedText.setBackgroundColor(-15526119)
                mBinding.relatedText.setTextColor(-3618616)
                mBinding.webView.setBackgroundColor(-15526119)
                mBinding.root.setBackgroundColor(-15526119)
            }
        } else if (isLightTheme) {
            mBinding.relatedText.setBackgroundColor(-855310)
            mBinding.relatedText.setTextColor(-15064795)
            mBinding.webView.setBackgroundColor(-1)
            mBinding.root.setBackgroundColor(-1)
        } else {
            mBinding.relatedText.setBackgroundColor(-15526119)
            mBinding.relatedText.setTextColor(-3618616)
            mBinding.webView.setBackgroundColor(-1)
            mBinding.root.setBackgroundColor(-1)
        }
        when (this.currentNews?.displayType) {
            // Web news: load the themed page, clear the player with an empty video id, and lock
            // orientation to 1 with the listener off.
            0 -> {
                val url = this.appendThemeParam(this.currentNews?.url)
                if (url != null) {
                    mBinding.webView.loadUrl(url)
                }

                // Exceptions from the player are swallowed so the page still loads.
                try {
                    this.youtubePlayer?.loadVideo("")
                } catch (e:Exception) {
                }


                if (this.orientationListener != null && this.orientationListener!!.canDetectOrientation()) {
                    this.orientationListener!!.disable()
                    this.activity.requestedOrientation = 1
                }
            }
            // Video news: blank the WebView and play the video if the player is ready; before
            // initialization the video is cued in onInitializationSuccess instead.
            1 -> {
                mBinding.webView.loadUrl("about:blank")
                if (this.playerReady) {
                    try {
                        this.youtubePlayer?.loadVideo(this.currentNews?.url)
                    } catch (e:Exception) {
                    }
                }
                // Rotation is unlocked with the listener on, on device type 2 only when the
                // ORIENTATION_MODE preference is 1.
                if (AppConfig.deviceType == 2) {
                    if (AppPrefsHolder.getAppPrefs().getInt(BundleKeys.ORIENTATION_MODE, -1) ==
                        1 && this.orientationListener != null && this.orientationListener!!.canDetectOrientation()
                    ) {
                        this.orientationListener!!.enable()
                        this.activity.requestedOrientation = -1
                    }
                } else {
                    if (this.orientationListener != null && this.orientationListener!!.canDetectOrientation()) {
                        this.orientationListener!!.enable()
                        this.activity.requestedOrientation = -1
                    }
                }
            }
        }
    }

    /**
     * Expanded shows the list and the pressed icon; collapsed empties the adapter and hides the
     * list, so reopening shows only fresh data from the next query.
     */
    private fun updateRelatedToggle() {
        val leftDrawable: Drawable?
        if (relatedVisible) {
            mBinding.relatedRecycler.visibility = View.VISIBLE

            mBinding.relatedToggle.setTextColor(-15954993)
            leftDrawable = this.activity.resources.getDrawable(
                DetailDrawableIds.bk_icon_tab_relatedprice_pressed
            )
        } else {
            val adapter = mBinding.relatedRecycler.adapter
            if (adapter != null) {
                (adapter as StockListAdapter).setItems(null)
                adapter.notifyDataSetChanged()
            }
            mBinding.relatedRecycler.visibility = View.GONE

            mBinding.relatedToggle.setTextColor(-1973791)
            leftDrawable = this.activity.resources.getDrawable(
                DetailDrawableIds.bk_icon_tab_relatedprice_normal
            )
        }
        // Bounds are set explicitly because setCompoundDrawables does not measure the drawable
        // itself.
        leftDrawable!!.setBounds(
            0,
            0,
            DisplayUtil.dp(this.activity, 36).toInt(),
            DisplayUtil.dp(this.activity, 36).toInt()
        )
        mBinding.relatedToggle.setCompoundDrawables(leftDrawable, null, null, null)
    }

    /**
     * Builds the font popup once per article and shows it below the font button, shifted 70dp
     * left. Channels 2 and 3 get an 80dp popup with the theme-switch group visible and the
     * guideline at half height; other channels get 40dp with the group hidden. Width is half the
     * screen.
     */
    private fun showFontPopup(fontButton: ImageView) {
        fontButton.setImageResource(DetailDrawableIds.bk_navibar_font_pressed)
        if (this.fontPopup == null) {
            this.fontPopup = PopupWindow()
            val contentView = LayoutInflater.from(this.activity).inflate(
                DetailLayoutIds.popupwindow_news_channel_font, null
            )

            fontPopup!!.contentView = contentView
            fontPopup!!.isOutsideTouchable = true
            fontPopup!!.isFocusable = true
            fontPopup!!.setBackgroundDrawable(BitmapDrawable())
            fontPopup!!.width = (DisplayUtil.screenWidth(this.activity) * 1 / 2).toInt()

            val popupGroup: Group = fontPopup!!.contentView.findViewById<Group>(
                DetailViewIds.group1
            )!!
            if (this.currentNews?.channelType == 2 || this.currentNews?.channelType == 3) {
                fontPopup!!.height = DisplayUtil.dp(this@StockNewsDetailV2.activity, 80).toInt()
                val h1: Guideline = fontPopup!!.contentView.findViewById<Guideline>(DetailViewIds.guideline_h1)!!
                h1.setGuidelinePercent(0.5f)
                popupGroup.visibility = View.VISIBLE
            } else {
                fontPopup!!.height = DisplayUtil.dp(this@StockNewsDetailV2.activity, 40).toInt()
                val h1: Guideline = fontPopup!!.contentView.findViewById<Guideline>(DetailViewIds.guideline_h1)!!
                h1.setGuidelinePercent(1f)
                popupGroup.visibility = View.GONE
            }


            val prefs = PrefStore(this@StockNewsDetailV2.activity)
            prefs.open("NewChannel")
            val isLightTheme = prefs.getBoolean(PrefKeys.THEME_LIGHT, true)
            val switchBtn: SwitchButton = fontPopup!!.contentView.findViewById<SwitchButton>(
                DetailViewIds.switch_btn
            )!!
            // The listener is removed before setting the initial state, so turnOn/turnOff do not
            // write the preference or reapply the theme.
            switchBtn.setOnCheckedChangeListener(null)

            if (isLightTheme) {
                switchBtn.turnOn()
            } else {
                switchBtn.turnOff()
            }
            switchBtn.setOnCheckedChangeListener(ChannelSwitchListener(prefs, this@StockNewsDetailV2))

            fontPopup!!.contentView.findViewById<View>(DetailViewIds.font_minus)!!
                .setOnClickListener { v ->
                    this@StockNewsDetailV2
                        .onFontMinusClick(
                            v!!
                        )
                }
            fontPopup!!.contentView.findViewById<View>(DetailViewIds.font_plus)!!
                .setOnClickListener { v ->
                    this@StockNewsDetailV2
                        .onFontPlusClick(
                            v!!
                        )
                }
            // Dismissing the popup restores the normal font icon, which was set to pressed at the
            // start of this method.
            fontPopup!!.setOnDismissListener(PopupWindow.OnDismissListener {
                this@StockNewsDetailV2
                    .onFontPopupDismissed(
                        fontButton
                    )
            })
        }
        if (this.fontPopup != null) {
            fontPopup!!.showAsDropDown(fontButton, (-DisplayUtil.dp(this.activity, 70)).toInt(), 0)
        }
    }

    /**
     * Pre-decrement with a floor: index 0 becomes -1 and is reset to 0, i.e. 100% zoom; the value
     * is saved and applied at once.
     */
    private fun onFontMinusClick(v: View) {
        if (--this.fontSizeIndex < 0) {
            this.fontSizeIndex = 0
        }
        this.prefs!!.putInt("WebViewSize", this.fontSizeIndex)
        mBinding.webView.getSettings().setTextZoom(fontSizes[fontSizeIndex])
    }

    /**
     * Bound 5 equals the size of fontSizes: index 4 becomes 5 and is reset to 4, i.e. 160% zoom.
     */
    private fun onFontPlusClick(v: View) {
        if (++this.fontSizeIndex >= 5) {
            this.fontSizeIndex = 4
        }
        this.prefs!!.putInt("WebViewSize", this.fontSizeIndex)
        mBinding.webView.getSettings().setTextZoom(fontSizes[fontSizeIndex])
    }

    private fun onFontPopupDismissed(fontButton: ImageView) {
        fontButton.setImageResource(DetailDrawableIds.bk_navibar_font_normal)
    }

    /**
     * A stored index of 5 or more is reset to 0 and written back.
     */
    private fun currentIndexFontFromPrefs() {
        this.fontSizeIndex = this.prefs!!.getInt("WebViewSize", 0)
        if (this.fontSizeIndex >= 5) {
            this.fontSizeIndex = 0
            this.prefs!!.putInt("WebViewSize", this.fontSizeIndex)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Pauses any playing video, disables and drops the orientation listener, sets orientation 1,
     * and clears playerReady so the next view waits for a new initialization.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            if (this.youtubePlayer != null && this.youtubePlayer!!.isPlaying()) {
                this.youtubePlayer!!.pause()
            }
        } catch (e:Exception) {
        }
        if (this.orientationListener != null) {
            this.orientationListener!!.disable()
        }
        this.orientationListener = null
        this.activity.requestedOrientation = 1
        this.playerReady = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only video news reacts: an orientation value of 2 enters player fullscreen, any other
        // value leaves it.
        if (this.currentNews?.displayType == 1) {
            if (newConfig.orientation == 2) {
                this.youtubePlayer?.setFullscreen(true)
            } else {
                this.youtubePlayer?.setFullscreen(false)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Outside window mode this key first closes an open more menu, then steps back in the
        // WebView history, and only then falls through to the base handling.
        if (!this.isWindowMode && keyCode == 4) {
            if (this.moreMenu != null && this.moreMenu!!.isShowing()) {
                this.moreMenu!!.dismiss()
                return true
            }
            if (mBinding.webView.canGoBack()) {
                mBinding.webView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        // Visible fragments resume orientation tracking; hidden ones stop it and set orientation
        // 1.
        if (visible) {
            if (this.orientationListener != null && this.orientationListener!!.canDetectOrientation()) {
                this.orientationListener!!.enable()
            }
        } else if (this.orientationListener != null && this.orientationListener!!.canDetectOrientation()) {
            this.orientationListener!!.disable()
            this.activity.requestedOrientation = 1
        }
    }

    override fun onObserverNotified(type: EnumSet.ObserverType?, before: Bundle?, after: Bundle?) {
        if (type == EnumSet.ObserverType.WINDOW_CHANGE) {
            // The status is read from the before bundle, which must be non-null. Statuses 0 and 2
            // lock orientation to 1; status 1 unlocks it for video news; errors are swallowed.
            when (before!!.getInt("AFTER_STATUS")) {
                0 -> try {
                    if (this.orientationListener != null && this.orientationListener!!.canDetectOrientation()) {
                        this.orientationListener!!.disable()
                        this.activity.requestedOrientation = 1
                    }
                } catch (e: Exception) {
                }
                1 -> try {
                    if (this.currentNews?.displayType == 1 && this.orientationListener != null && this.orientationListener!!.canDetectOrientation()) {
                        this.orientationListener!!.enable()
                        this.activity.requestedOrientation = -1
                    }
                } catch (e: Exception) {
                }
                2 -> try {
                    if (this.orientationListener != null && this.orientationListener!!.canDetectOrientation()) {
                        this.orientationListener!!.disable()
                        this.activity.requestedOrientation = 1
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Gives the delegated view model an explicit JVM name; callers in this class reach it through
     * this accessor.
     */
    @JvmName("newsViewModel")
    private fun getNewsViewModel(): StockNewsDetailV2ViewModel {
        return newsViewModel
    }

    private fun onMoreButtonClick(v: View) {
        this.moreMenu?.show()
    }

    /**
     * Flips the list state and queries related stocks; the result comes back through relatedStocks
     * to updateStockList.
     */
    private fun onRelatedToggleClick(v: View) {
        this.relatedVisible = !this.relatedVisible
        this.updateRelatedToggle()
        this.getNewsViewModel().queryRelatedStocks()
    }

    private fun ignoreClick(v: View) {
    }

    /**
     * Reports two results to the parent fragment, 10001 with result 1 and then 10000 with result
     * 0, both without data.
     */
    private fun onTitleBackClick(v: View) {
        this.parentFragment?.onActivityResult(10001 /* 0x2711 */, 1, null)
        this.parentFragment?.onActivityResult(10000 /* 0x2710 */, 0, null)
    }

    private fun onFontButtonClick(v: View) {
        showFontPopup(v as ImageView)
    }

    /**
     * Keys match the ones onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("Position", this.currentIndex)
        outState.putParcelableArrayList("NewsDataList", this.newsList)
    }

    private fun onTopPrevClick(v: View) {
        showPreviousNews()
    }

    private fun onTopNextClick(v: View) {
        showNextNews()
    }

    private fun onBackButtonClick(v: View) {
        // In window mode the parent is told first, with request code 10000 and result 0, before
        // the back stack is popped.
        if (this.isWindowMode) {
            this.parentFragment?.onActivityResult(10000 /* 0x2710 */, 0, null)
        }
        this.parentFragmentManager.popBackStack()
    }

    private fun onFontIconClick(binding: TopBarBinding, v: View) {
        this.showFontPopup(binding.font)
    }

    private fun onBottomPrevClick(v: View) {
        showPreviousNews()
    }

    private fun onBottomNextClick(v: View) {
        showNextNews()
    }

    /**
     * The shared URL is themed the same way as the loaded page. Row 0 shares it as text, row 1
     * opens it through a VIEW chooser, row 2 copies it and shows a confirmation; the last row only
     * closes the menu.
     */
    private fun onShareMenuItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val url = this.appendThemeParam(this.currentNews?.url)
        when (position) {
            0 -> {
                val shareIntent = Intent()
                shareIntent.setAction("android.intent.action.SEND")
                shareIntent.putExtra("android.intent.extra.TEXT", url)
                shareIntent.setType("text/plain")
                this.startActivity(Intent.createChooser(shareIntent, null))
            }
            1 -> this.startActivity(Intent.createChooser(Intent("android.intent.action.VIEW", Uri.parse(url)), null))
            2 -> {
                val clipboard = this.activity.getSystemService("clipboard")
                        as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("URL", url))
                AlertUtil.showAlert(this.activity, "已複製連結")
            }
        }
        this.moreMenu?.dismiss()
    }

    /**
     * The LiveData list is cast to ArrayList, and the adapter fills its own STKItem objects from
     * it before the list is redrawn.
     */
    private fun updateStockList(stockList: List<STKItem?>?) {
        val adapter = mBinding.relatedRecycler.adapter
        if (adapter != null) {
            (adapter as StockListAdapter).setItems(stockList as ArrayList<STKItem?>)
            adapter.notifyDataSetChanged()
        }
    }

    private fun onRelatedStocksLoaded(event: RelatedStocksEvent?) {
        showRelatedStocksArray(event?.stocks)
    }

    private fun onRelatedListLoaded(event: RelatedListEvent?) {
        showRelatedStocksList(event?.getStocks())
    }

    /**
     * Builds the stock action popup from code, name, code. When canTrade is true the menu also
     * gets add/remove callbacks, otherwise only the base actions are bound.
     */
    private fun showStockActionMenu(item: STKItem?) {
        val stockData = arrayOf<String?>(item?.code, item?.name, item?.code)
        val hasOption = Registry.stockActionHandler.canTrade(item)
        val popup = StockActionPopup(this.activity, stockData, hasOption)
        val menu = StockActionMenu(this.activity, this.callback, mBinding.root)

        if (hasOption) {
            menu.bindActionsWithWatchlist(popup, item?.name, item?.code, item?.code, {
                onStockOptionAdd(item, popup)
            }, {
                onStockOptionRemove(item, popup)
            })
        } else {
            menu.bindActions(popup, item?.name, item?.code, item?.code)
        }

        popup.showPopup()
    }

    /**
     * The add callback passes action 2 to the handler, the remove callback passes 3; both show the
     * action bar again and close the popup.
     */
    private fun onStockOptionAdd(item: STKItem?, popup: StockActionPopup) {
        Registry.stockActionHandler.onStockAction(this.activity, item, 2, item?.market, false)
        this.supportActionBar?.show()
        popup.dismiss()
    }

    private fun onStockOptionRemove(item: STKItem?, popup: StockActionPopup) {
        Registry.stockActionHandler.onStockAction(this.activity, item, 3, item?.market, false)
        this.supportActionBar?.show()
        popup.dismiss()
    }

    /**
     * Web news shows the scroll view, pauses any playing video and requests the news item; video
     * news shows the player and requests the news detail. Other display types change nothing.
     */
    private fun updateYoutubeVisibility() {
        when (this.currentNews?.displayType) {
            0 -> {
                mBinding.youtubeContainer.visibility = View.GONE
                mBinding.scrollView.visibility = View.VISIBLE

                try {
                    if (this.youtubePlayer != null && this.youtubePlayer!!.isPlaying()) {
                        this.youtubePlayer!!.pause()
                    }
                } catch (ignore: Exception) {
                }

                this.getNewsViewModel().loadNewsItem(this.currentNews?.newsId)
            }
            1 -> {
                mBinding.youtubeContainer.visibility = View.VISIBLE
                mBinding.scrollView.visibility = View.GONE

                this.getNewsViewModel().queryNewsDetail(this.currentNews?.newsId)
            }
        }
    }


    /**
     * Turns a touch into a text offset, adjusted for padding and scroll, and fires the first
     * ClickableSpan there on action 1. Actions 0 and 1 are both consumed, other actions clear the
     * selection, and every event returns true, so the TextView does not scroll or select on its
     * own.
     */
    private class LinkTouchMethod : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val action = event.action
            if (action == 0 || action == 1) {
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val layout = widget.layout
                val off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val links = buffer.getSpans(off, off + 1, ClickableSpan::class.java) as Array<ClickableSpan?>
                if (links.isNotEmpty() && action == 1) {
                    links[0]?.onClick(widget)
                }
            } else {
                Selection.removeSelection(buffer)
            }
            return true
        }
    }

    /**
     * Four fixed labels for the more menu; their order matches the positions handled in
     * onShareMenuItemClick.
     */
    private class FontMenuAdapter : BaseAdapter() {
        private val menuItems = arrayOf<String?>("分享", "使用瀏覽器開啟", "複製連結", "取消")

        override fun getCount(): Int {
            return this.menuItems.size
        }

        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return 0L
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val text: TextView
            val view: View
            // New rows are centered, 48dp tall TextViews; a recycled row is reused and only its
            // text and color are reset.
            if (convertView == null) {
                text = TextView(parent.context)
                text.gravity = 17
                text.setBackgroundColor(-2763049)
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp(parent.context, 16))
                text.setLayoutParams(AbsListView.LayoutParams(-1, DisplayUtil.dpInt(parent.context, 48)))
                view = text
            } else {
                text = convertView as TextView
                view = convertView
            }
            // The last row, the cancel entry, uses a different text color from the others.
            if (position == this.count - 1) {
                text.setTextColor(-15954993)
            } else {
                text.setTextColor(-15064795)
            }
            text.text = this.menuItems[position]
            return view
        }
    }

    /**
     * Saves the switch state as THEME_LIGHT and reapplies theme and content, so a web article
     * reloads with the new theme parameter.
     */
    private inner class ChannelSwitchListener(val prefs: c9.PrefStore, val instance: StockNewsDetailV2) :
        SwitchButton.SwitchButtonListener {
        override fun onCheckedChanged(isChecked: Boolean) {
            prefs.open("NewChannel")
            prefs.putBoolean(PrefKeys.THEME_LIGHT, isChecked)
            instance.applyThemeAndOrientation()
        }
    }
}
