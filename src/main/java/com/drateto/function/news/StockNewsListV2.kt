/*
 * Shows a scrolling list of news rows for one stock item, fed by NewsListViewModel through three
 * LiveData streams. The first carries the list itself, the second a stop signal that ends
 * pull-to-refresh or paging, and the third a has-more flag that adds a trailing loading row.
 * setStockItem and the previous/next buttons swap the current item and ask the view model to
 * reload, while scrolling near the end asks for the next page. In layout mode 0 a tapped row is
 * pushed as a separate detail fragment; in other modes StockNewsDetailV2 is embedded in a child
 * container, and mode 2 also exchanges window events with AppPrefsHolder.WindowEvents. Read state
 * is kept per news id in a PrefStore named "NewChannel", and the view binding, adapter and layout
 * manager only exist once onCreateView has run.
 */
package com.drateto.function.news

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import c9.PrefStore
import com.drateto.function.BaseFragment
import com.drateto.function.DetailDrawableIds
import com.drateto.function.DetailViewIds
import com.drateto.function.StringIds
import com.drateto.variable.`object`.AppConfig
import com.drateto.variable.`object`.EnumSet
import com.drateto.variable.`object`.IVariableFunction
import com.drateto.variable.`object`.STKItem
import com.drateto.variable.`object`.news.GetNewsData
import com.drateto.variable.utility.ConfigLoader
import com.drateto.variable.utility.DisplayUtil
import com.drateto.variable.utility.ItemRecalc
import com.drateto.variable.utility.PrefUtil
import g9.ActionNormalBinding
import g9.LoadingItemBinding
import g9.NewsItemBinding
import g9.NewsListBinding
import q9.AppPrefsHolder
import q9.WindowObserver
import r9.BundleKeys
import app.browser.AppUtils
import permission.PermissionUtil
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Implements WindowObserver so that the window-change and window-touch events it registers for in
 * layout mode 2 arrive in onObserverNotified.
 */
class StockNewsListV2 : BaseFragment(), WindowObserver {

    private val viewModel: NewsListViewModel by viewModels()

    private lateinit var adapter: NewsAdapter
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * The item whose news is shown. setStockItem, onCreateView and the paging buttons replace it,
     * and every loadNews call passes its code, so it must be non-null once any load is triggered.
     */
    private var itemData: STKItem? = null
    private lateinit var stockItem: STKItem
    /**
     * The last list delivered by the view model. Tap handling indexes into this list directly,
     * while the adapter keeps its own copy made in setData.
     */
    private var newsList: ArrayList<GetNewsData>? = null
    private lateinit var binding: NewsListBinding

    private lateinit var preferenceManager: PrefStore

    /**
     * Sibling items for previous/next paging in layout mode 0, read from the shared stock bundle.
     * currentIndex points into this list.
     */
    private var newsItems: ArrayList<STKItem>? = null

    private var currentIndex = 0
    private var showGoogleAd: Boolean = false

    private var lastVisiblePosition: Int = 0
    private var firstVisiblePosition: Int = 0
    /**
     * Set when the scroll listener sends a next-page request and cleared only by the "StopGetMore"
     * signal. This keeps the listener from sending a second page request while one is pending.
     */
    private var loadingMore: Boolean = false
    /**
     * Decides whether the adapter appends a loading row and whether scrolling may request more. It
     * is forced false in layout mode 0 when isNewStockDetail is set.
     */
    private var hasMore: Boolean = false
    /**
     * Gates the one-time initial load in onViewCreated for layout mode 0. On recreation it is
     * restored from the "IsFirst" key of the saved bundle.
     */
    private var firstLaunch: Boolean = true

    private var supported: Boolean = false
    /**
     * Read by CustomLayoutManager. When false, the list refuses vertical scrolling.
     */
    private var scrollable: Boolean = true

    /**
     * Window state read from AppPrefsHolder and updated by WINDOW_CHANGE events. A value of 2
     * hides the zoom bar, and notifyFrameChange acts only when the state is 2.
     */
    private var windowState: Int = 0
    /**
     * A dp offset added to the row text sizes. The zoom buttons change it in steps of 2 and clamp
     * it to the range from minFontLevel to maxFontLevel.
     */
    private var fontSizeLevel: Int = 0

    private var maxFontLevel: Int = 0
    private var minFontLevel: Int = 0

    /**
     * True between onAttach and onDetach. Guards every childFragmentManager lookup, since that
     * manager is unavailable while the fragment is detached.
     */
    private var attached = false

    /**
     * Number of rows from the end at which the scroll listener requests the next page.
     */
    private val loadThreshold = 5

    /**
     * Switches the fragment to another item. Because it reads the lateinit binding, it must only
     * run after onCreateView has inflated the view.
     */
    override fun setStockItem(item: STKItem?) {
        super.setStockItem(item)

        try {
            itemData!!.code == item!!.code
        } catch (ex: Exception) {
        }

        // itemData is rebuilt as a new STKItem and filled through ItemRecalc.copy, rather than
        // holding on to the argument.
        itemData = STKItem()
        ItemRecalc.copy(itemData, item)

        if (AppConfig.layoutMode == 0) {
            val itemArr = ConfigLoader.getFunctionCodes(
                activity,
                itemData!!.type,
                itemData!!.marketType,
                itemData!!.code
            )

            // 功能代碼 "100023" 代表支援新聞
            supported = false
            // A null function-code list leaves supported false, so the not-supported notice is
            // shown.
            if (itemArr != null) {
                for (i in itemArr.indices) {
                    if (itemArr[i] == "100023") {
                        supported = true
                        break
                    }
                }
            }
            binding.title.text = itemData?.name
        }

        // The notice's visibility is only changed while the fragment is active. An inactive
        // fragment keeps whatever state it had.
        if (supported) {
            if (active) {
                binding.notSupport.visibility = View.GONE
            }
        } else {
            if (active) {
                binding.notSupport.visibility = View.VISIBLE
            }
        }

        // A load is skipped only when all three hold: layout mode 0, isNewStockDetail set, and the
        // item unsupported. Every other combination reloads while active.
        if (active && ((AppConfig.layoutMode != 0 || !isNewStockDetail) || supported)) {
            viewModel.loadNews(itemData!!.code, false)
        }

        // Hides any embedded detail that belonged to the previous item.
        if (binding.detailContainer.visibility == View.VISIBLE) {
            binding.detailContainer.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Each new list is copied into the adapter and the whole list is redrawn. Paging therefore
        // relies on the view model delivering the full accumulated list.
        viewModel.getNewsList().observe(viewLifecycleOwner) { value ->
            newsList = value
            adapter.setData(newsList)
            adapter.notifyDataSetChanged()
        }

        // "StopSwipeRefresh" ends the pull-to-refresh spinner. "StopGetMore" re-enables paging
        // from the scroll listener.
        viewModel.getStopSignal().observe(viewLifecycleOwner) { value ->
            if (value == "StopSwipeRefresh") {
                stopRefreshing()
            } else if (value == "StopGetMore") {
                loadingMore = false
            }
        }

        // Toggling hasMore adds or removes the trailing loading row, so the adapter must be
        // notified for its item count to change.
        viewModel.getHasMore().observe(viewLifecycleOwner) { value ->
            if (AppConfig.layoutMode == 0 && isNewStockDetail) {
                hasMore = false
            } else {
                hasMore = value as Boolean
            }
            adapter.notifyDataSetChanged()
        }

        // Only the first creation in layout mode 0 triggers a load here; later loads come from
        // setStockItem, scrolling or pull-to-refresh. An inactive fragment instead asks the host
        // to show its bottom menu.
        if (active) {
            if (AppConfig.layoutMode == 0 && firstLaunch) {
                firstLaunch = false

                if (supported) {
                    if (isNewStockDetail) {
                        // Under isNewStockDetail, news is loaded only if the parent fragment is
                        // currently visible.
                        val PID = requireParentFragment().isVisible
                        if (PID) {
                            viewModel.loadNews(itemData!!.code, false)
                        }
                    } else {
                        viewModel.loadNews(itemData!!.code, false)
                    }
                }
            }
        } else {
            callback.setBottomMenuVisible(true)
        }
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        // Layout mode 0 starts with the action bar hidden. onCreateView shows it only when the
        // "goto" argument is true.
        if (AppConfig.layoutMode == 0) {
            supportActionBar?.hide()
        }

        // Outside layout mode 0, an active and visible fragment refreshes its quote once the
        // activity exists.
        if (active && AppConfig.layoutMode != 0 && isVisible) {
            refreshQuote()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // 10000 為開啟新聞明細時使用的 requestCode
        when (requestCode) {
            // Returning from the detail pushed with requestCode 10000 redraws the rows, so the
            // read state stored on tap is shown.
            10000 -> {
                adapter.notifyDataSetChanged()
            }

            10001 -> {
                // Request code 10001 also collapses the embedded detail container before
                // redrawing.
                binding.detailContainer.visibility = View.GONE
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        stockItem = STKItem()
        // The "stkItem" argument is required here. Missing arguments throw at args!!.
        ItemRecalc.copy(stockItem, args!!.getParcelable("stkItem"))
    }

    /**
     * Builds the view and restores state, then branches on layout mode: mode 0 sets up the action
     * bar, mode 2 sets up window observation. It then creates the list, the zoom controls and the
     * refresh handlers. The adapter must exist before any zoom click or LiveData update reaches
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {

        preferenceManager = PrefStore(requireContext()).apply {
            setPrefName("NewChannel")
        }

        // Zoom limits come from the config properties, defaulting to 5 and -5. A non-numeric value
        // makes toInt throw.
        maxFontLevel =
            ConfigLoader.getConfigProperties(activity).getProperty("NEWS_CHANNEL_ZOOM_MAX", "5").toInt()

        minFontLevel =
            ConfigLoader.getConfigProperties(activity).getProperty("NEWS_CHANNEL_ZOOM_MIN", "-5").toInt()

        // A fresh start copies the "stkItem" argument into itemData when it is present. A restored
        // start takes only the first-launch flag from the bundle.
        if (bundle == null) {
            firstLaunch = true
            itemData = STKItem()
            if (args!!.containsKey("stkItem")) {
                ItemRecalc.copy(itemData, args.getParcelable("stkItem"))
            }
        } else {
            firstLaunch = bundle.getBoolean("IsFirst")
        }

        // Ads are never enabled under isNewStockDetail. Otherwise the GOOGLE_AD_FINANCE_NEWS_LIST
        // property turns them on when it equals "Y", ignoring case.
        showGoogleAd = when {
            isNewStockDetail -> false
            else -> ConfigLoader.getConfigProperties(requireContext())
                .getProperty("GOOGLE_AD_FINANCE_NEWS_LIST", "N")
                .equals("Y", true)
        }

        binding = NewsListBinding.inflate(inflater, group, false)

        when (AppConfig.layoutMode) {
            0 -> {
                // The shared stock bundle overrides itemData, the sibling list and the index taken
                // from the arguments. If reading it throws, the stack trace is printed and values
                // already read are kept.
                val bundle = PermissionUtil.getStockBundle()
                try {
                    itemData = bundle.getParcelable(BundleKeys.STOCK_ITEM)
                    newsItems =
                        bundle.getParcelableArrayList(BundleKeys.STOCK_LIST)
                    currentIndex = bundle.getInt(BundleKeys.STOCK_INDEX)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // 自定義 ActionBar
                val itemBinding =
                    ActionNormalBinding.inflate(LayoutInflater.from(requireContext()), null, false)

                // Back pops this fragment off the parent manager's back stack.
                itemBinding.btnBack.setOnClickListener {
                    parentFragmentManager.popBackStack()
                }

                (activity as IVariableFunction).setBackButton(itemBinding.btnBack)

                AppUtils.initActionBar(itemBinding.root)

                itemBinding.title.gravity = Gravity.CENTER
                itemBinding.title.setTextColor(Color.WHITE)
                itemBinding.title.text = ConfigLoader.getMessageProperties(activity).getProperty("NEWS_LIST")

                itemBinding.leftLayout.visibility = View.GONE
                itemBinding.rightLayout.visibility = View.VISIBLE

                val params = itemBinding.rightLayout.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

                val pre = itemBinding.btnPageUp
                val next = itemBinding.btnPageDown
                // Previous/next only make sense with at least two items. With zero or one item,
                // both buttons stay invisible but still take up space.
                if ((newsItems?.size ?: 0) > 1) {
                    pre.text = pre.resources.getString(StringIds.menu_header_pre)
                    pre.setTextColor(Color.WHITE)
                    pre.setOnClickListener { showPreviousItem() }

                    next.text = next.resources.getString(StringIds.menu_header_next)
                    next.setTextColor(Color.WHITE)
                    next.setOnClickListener { showNextItem() }
                } else {
                    pre.visibility = View.INVISIBLE
                    next.visibility = View.INVISIBLE
                }

                binding.title.text =
                    itemData?.name ?: ConfigLoader.getMessageProperties(activity).getProperty("NEWS_LIST")
                // 16: 顯示自訂 View
                supportActionBar?.setDisplayOptions(16)
                supportActionBar?.customView = itemBinding.root
                // The "goto" argument decides whether the custom action bar is shown at once. When
                // it is false, the bar and its custom view are both hidden.
                if (args!!.getBoolean("goto", false)) {
                    supportActionBar?.show()
                } else {
                    supportActionBar?.hide()
                    supportActionBar?.customView?.visibility = View.GONE
                }
            }

            2 -> {
                // Layout mode 2 starts from the stored window state and registers for both window
                // change and window touch events. These events reach onObserverNotified.
                windowState = AppPrefsHolder.appPrefs.getInt(BundleKeys.WINDOW_STATUS)
                AppPrefsHolder.WindowEvents.addObserver(this, EnumSet.ObserverType.WINDOW_CHANGE)
                AppPrefsHolder.WindowEvents.addObserver(this, EnumSet.ObserverType.WINDOW_TOUCH)

                if (windowState == 2) {
                    binding.zoomBar.visibility = View.GONE
                } else {
                    binding.zoomBar.visibility = View.VISIBLE
                }
            }
        }

        binding.title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DisplayUtil.dpToPx(activity, 16)
        )

        // Initial enabled state of the zoom buttons. Since fontSizeLevel starts at 0, both stay
        // enabled unless a configured limit equals 0.
        when (fontSizeLevel) {
            maxFontLevel -> {
                binding.btnZoomIn.isEnabled = false
                binding.btnZoomOut.isEnabled = true
            }

            minFontLevel -> {
                binding.btnZoomIn.isEnabled = true
                binding.btnZoomOut.isEnabled = false
            }

            else -> {
                binding.btnZoomIn.isEnabled = true
                binding.btnZoomOut.isEnabled = true
            }
        }

        // Example with a maximum of 5: clicks move the level 0, 2, 4, then 6, which is clamped to
        // 5 and disables zoom-in. The level is saved as a string preference, and zoom-out is
        // re-enabled because there is now room to shrink.
        binding.btnZoomIn.setOnClickListener {
            fontSizeLevel += 2
            if (fontSizeLevel >= maxFontLevel) {
                fontSizeLevel = maxFontLevel
                binding.btnZoomIn.isEnabled = false
            } else {
                binding.btnZoomIn.isEnabled = true
            }

            PrefUtil.putString(
                activity,
                "NEWS_CHANNEL_FONT_SIZE",
                fontSizeLevel.toString()
            )
            binding.btnZoomOut.isEnabled = true
            adapter.notifyDataSetChanged()
        }

        // Mirror of zoom-in. With a minimum of -5, the level goes 0, -2, -4, then -6, which is
        // clamped to -5 and disables zoom-out.
        binding.btnZoomOut.setOnClickListener {
            fontSizeLevel -= 2
            if (fontSizeLevel <= minFontLevel) {
                fontSizeLevel = minFontLevel
                binding.btnZoomOut.isEnabled = false
            } else {
                binding.btnZoomOut.isEnabled = true
            }

            PrefUtil.putString(
                activity,
                "NEWS_CHANNEL_FONT_SIZE",
                fontSizeLevel.toString()
            )
            binding.btnZoomIn.isEnabled = true
            adapter.notifyDataSetChanged()
        }

        // CustomLayoutManager consults scrollable on every scroll attempt.
        layoutManager = CustomLayoutManager(activity)

        // The list cannot scroll in layout mode 0 under isNewStockDetail, where the adapter also
        // caps the list at three rows.
        scrollable =
            !(AppConfig.layoutMode == 0 && isNewStockDetail)
        binding.list.setLayoutManager(layoutManager)
        binding.list.addItemDecoration(DividerDecoration())
        adapter = NewsAdapter()

        binding.list.setAdapter(adapter)

        // In that same capped mode the zoom bar is hidden and no paging listener is added, so only
        // the first page is ever shown.
        if (AppConfig.layoutMode == 0 && isNewStockDetail) {
            binding.zoomBar.visibility = View.GONE
            binding.list.isFocusable = false
        } else {
            binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // firstVisiblePosition holds the total item count here. Example: with 20
                    // items, reaching last-visible position 15 triggers a load since 20 <= 15 + 5,
                    // while position 14 does not.
                    firstVisiblePosition = layoutManager.itemCount
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    // 接近底部時載入更多
                    if (!loadingMore && firstVisiblePosition <= lastVisiblePosition + loadThreshold) {
                        if (hasMore) {
                            // The flag is set right after the request, so further scroll events
                            // are ignored until "StopGetMore" arrives.
                            viewModel.loadNews(itemData!!.code, true)
                            loadingMore = true
                        }
                    }
                }
            })
        }

        // Pull-to-refresh reloads from the first page. The "StopSwipeRefresh" signal then ends the
        // spinner.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadNews(itemData!!.code, false)
        }

        binding.notSupport.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DisplayUtil.dpToPx(activity, 16)
        )
        binding.notSupport.text = ConfigLoader.getMessageProperties(activity).getProperty("FUNCTION_NOT_SUPPORT_2")

        // The "isSupport" argument, defaulting to true, overrides the supported value that
        // setStockItem may have computed earlier.
        if (args!!.getBoolean("isSupport", true)) {
            binding.notSupport.visibility = View.GONE
            supported = true
        } else {
            binding.notSupport.visibility = View.VISIBLE
            supported = false
        }

        // A double tap anywhere on the root broadcasts a frame change through
        // FrameGestureListener.
        val gestureDetector = GestureDetector(activity, FrameGestureListener())
        binding.root.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(
                event
            )
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        attached = false
    }

    /**
     * Forwards visibility hints to the embedded detail fragment, which exists only once a row has
     * been tapped outside layout mode 0.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)

        if (attached) {
            val frag = childFragmentManager.findFragmentById(DetailViewIds.news_detail)

            if (frag != null) {
                frag.setUserVisibleHint(visible)
            }
        }
    }

    /**
     * WINDOW_CHANGE events carry the new state under "AFTER_STATUS" and show or hide the zoom bar.
     * Failures while touching the view are swallowed, so the event is still forwarded below.
     */
    override fun onObserverNotified(type: EnumSet.ObserverType, bundle: Bundle?, data: Bundle?) {
        if (type == EnumSet.ObserverType.WINDOW_CHANGE) {
            windowState = bundle!!.getInt("AFTER_STATUS")
            try {
                if (windowState == 2) {
                    binding.zoomBar.visibility = View.GONE
                } else {
                    binding.zoomBar.visibility = View.VISIBLE
                }
            } catch (ex: Exception) {
            }
        }

        // Every event type, not only window changes, is passed on to an embedded detail fragment
        // that is itself a WindowObserver.
        if (attached) {
            val frag = childFragmentManager.findFragmentById(DetailViewIds.news_detail)

            if (frag != null) {
                if (frag is WindowObserver) {
                    frag.onObserverNotified(type, bundle, data)
                }
            }
        }
    }

    /**
     * Acts only in window state 2 and when a "FRAME" argument exists. It picks state 0 for the
     * exact value compared below and 1 for any other frame, then broadcasts a
     * NOTIFICATION_WINDOW_CHANGE naming this frame.
     */
    private fun notifyFrameChange() {

        val win = args.getString("FRAME")
        if (null != win) {
            if (windowState == 2) {
                val bundle = Bundle()
                bundle.putString("FRAME", win)
                if (win == "FRAME_UP ") {
                    windowState = 0
                } else {
                    windowState = 1
                }

                AppPrefsHolder.WindowEvents.notifyObservers(
                    EnumSet.ObserverType.NOTIFICATION_WINDOW_CHANGE,
                    bundle,
                    null
                )

            }
        }
    }

    /**
     * Handles double taps on the whole fragment view. A double tap broadcasts a window change for
     * this fragment's "FRAME" argument whenever that argument is set.
     */
    private inner class FrameGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true on down consumes the first event, so the detector keeps receiving the
         * rest of the gesture and can recognise double taps.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val win = args.getString("FRAME")
            if (null != win) {
                val bundle = Bundle()
                bundle.putString("FRAME", win)
                AppPrefsHolder.WindowEvents.notifyObservers(
                    EnumSet.ObserverType.NOTIFICATION_WINDOW_CHANGE,
                    bundle,
                    null
                )
            }

            return true
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Advances through newsItems, wrapping to the start. With 3 items, index 2 becomes 0. The new
     * index and item are written back to the shared stock bundle before setStockItem reloads.
     */
    private fun showNextItem() {
        if ((newsItems?.size ?: 0) > 1) {
            currentIndex = if (currentIndex == newsItems!!.size - 1) 0 else currentIndex + 1
            val bundle = PermissionUtil.getStockBundle()
            bundle.putInt(BundleKeys.STOCK_INDEX, currentIndex)
            itemData = newsItems!![currentIndex]
            bundle.putParcelable(BundleKeys.STOCK_ITEM, itemData)
            setStockItem(itemData)
        }
    }

    private fun showPreviousItem() {
        if ((newsItems?.size ?: 0) > 1) {
            // Wraps backwards. With 3 items, index 0 is first set to 3, then decremented to 2, the
            // last item.
            if (currentIndex == 0) currentIndex = newsItems!!.size
            currentIndex -= 1
            val bundle = PermissionUtil.getStockBundle()
            bundle.putInt(BundleKeys.STOCK_INDEX, currentIndex)
            itemData = newsItems!![currentIndex]
            bundle.putParcelable(BundleKeys.STOCK_ITEM, itemData)
            setStockItem(itemData)
        }
    }

    /**
     * Ends the pull-to-refresh spinner only if it is running.
     */
    private fun stopRefreshing() {
        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.setRefreshing(false)
        }
    }

    /**
     * Adapter for news rows plus an optional trailing loading row. It keeps its own copy of the
     * list and reads the fragment's hasMore, fontSizeLevel and preferenceManager while binding.
     */
    private inner class NewsAdapter :
        RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {

        private var items: ArrayList<GetNewsData>? = null
        private var viewTypeNews = 0
        private val viewTypeHeader = 1
        private val viewTypeLoadMore = 2
        /**
         * When true, the item count and position mapping leave room for one extra slot after every
         * five news rows.
         */
        private var condensed = false

        /**
         * Timestamps are parsed and dates formatted in GMT+08:00, whatever the device time zone.
         */
        private val gmtTimeZone = TimeZone.getTimeZone("GMT+08:00")
        private val calendar = Calendar.getInstance(gmtTimeZone, Locale.TAIWAN)
        private val gmtSDF = SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN).apply {
            timeZone = gmtTimeZone
        }
        private val ddSDF = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).apply {
            timeZone = gmtTimeZone
        }

        /**
         * now is refreshed each time a relative time is formatted, so every relative time is
         * measured from when the row is bound.
         */
        private var now: Date = calendar.time
        /**
         * Article and video icons shown at the start of the source text. They are built once per
         * adapter and shared by all rows.
         */
        private val articleIcon: Drawable
        private val videoIcon: Drawable

        init {
            // Creating the adapter resets hasMore, so no loading row appears until the view model
            // reports more pages.
            hasMore = false
            // setCompoundDrawables draws a drawable only within its bounds, so both icons are
            // given a 16dp square here.
            articleIcon = activity.resources.getDrawable(DetailDrawableIds.news_mediaarticle_n_dark).apply {
                setBounds(
                    0,
                    0,
                    DisplayUtil.dpToPx(requireContext(), 16).toInt(),
                    DisplayUtil.dpToPx(requireContext(), 16).toInt()
                )
            }

            videoIcon = activity.resources.getDrawable(DetailDrawableIds.news_mediavideo_n_dark).apply {
                setBounds(
                    0,
                    0,
                    DisplayUtil.dpToPx(requireContext(), 16).toInt(),
                    DisplayUtil.dpToPx(requireContext(), 16).toInt()
                )
            }
        }

        // 基于 当前时间/ 相对比较时间
        private fun formatRelativeTime(timeString: String?): String? {
            // A null time shows an empty string. A time that cannot be parsed is shown unchanged.
            if (timeString == null) return ""
            now = Date()
            try {
                val targetTime = gmtSDF.parse(timeString)
                val currentTime = now.time - targetTime.time

                return when {
                    // Times at or after now show 0 seconds. For example, 90,000 ms ago gives 1
                    // minute, 18,000,000 ms ago gives 5 hours, and a full day or more shows the
                    // yyyy/MM/dd date.
                    currentTime <= 0 -> "0秒前"
                    currentTime < 60 * 1000 -> "${currentTime / 1000}秒前"
                    currentTime < 60 * 60 * 1000 -> "${currentTime / 1000 / 60}分鐘前"
                    currentTime < 24 * 60 * 60 * 1000 -> "${currentTime / 60 / 60 / 1000}小時前"
                    else -> ddSDF.format(targetTime)
                }
            } catch (e: Exception) {
                return timeString
            }
        }

        fun getItemList(): ArrayList<GetNewsData>? {
            return items
        }

        /**
         * A null list leaves items null, so the item count is 0. An empty list gives an empty
         * copy.
         */
        fun setData(data: ArrayList<GetNewsData>?) {  // 複製一份清單
            if (data == null) {
                items = null
            } else {
                items = ArrayList()
                for (i in 0..data.size - 1) {
                    items?.add(data[i])
                }
            }
        }

        /**
         * The count depends on the mode. isNewStockDetail shows at most 3 rows, condensed adds one
         * slot per five rows, and hasMore adds a final loading row. For example, 10 items with
         * hasMore give 11 rows.
         */
        override fun getItemCount(): Int {
            return when {
                isNewStockDetail -> {
                    when {
                        items != null -> items?.let {
                            if (it.size <= 3) {
                                it.size
                            } else {
                                3
                            }
                        }!!
                        else -> {
                            0
                        }
                    }
                }
                condensed -> {
                    when {
                        items == null -> 0
                        items!!.size < 5 -> items!!.size
                        // Condensed example: 10 items without more pages give 10 + 2 = 12 rows,
                        // and with more pages 13. Lists shorter than 5 keep their own size.
                        !hasMore -> items!!.size + items!!.size / 5
                        else -> items!!.size + items!!.size / 5 + 1
                    }
                }

                !hasMore -> {
                    when {
                        items == null -> 0
                        else -> items!!.size
                    }
                }
                else -> {
                    when {
                        items == null -> 0
                        else -> items!!.size + 1
                    }
                }
            }
        }

        /**
         * Any view type other than the load-more type gets a news row, so news and header types
         * share one layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
            if (viewType == viewTypeNews) {
                val binding = NewsItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                // The snapshot and media icon are sized in dp when the row is created, since only
                // their visibility changes during binding.
                binding.snapshot.layoutParams.width = DisplayUtil.dpToPx(parent.context, 77).toInt()
                binding.snapshot.layoutParams.height = DisplayUtil.dpToPx(parent.context, 48).toInt()

                binding.newsIcon.layoutParams.width = DisplayUtil.dpToPx(parent.context, 16).toInt()
                binding.newsIcon.layoutParams.height = DisplayUtil.dpToPx(parent.context, 16).toInt()

                return NewsViewHolder(binding.root).apply {
                    setNewsBinding(binding)
                }
            } else if (viewType == viewTypeLoadMore) {

                val loadingItemBinding = LoadingItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )

                return NewsViewHolder(loadingItemBinding.root).apply {
                    setLoadingBinding(loadingItemBinding)
                }
            } else {
                val binding = NewsItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                return NewsViewHolder(binding.root).apply {
                    setNewsBinding(binding)
                }
            }
        }

        override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
            val viewType = getItemViewType(position)

            if (viewType == viewTypeNews) {
                // In condensed mode the adapter position is mapped back to a list index by
                // dropping one slot per six positions. For example, position 6 binds item 5 and
                // position 12 binds item 10.
                val x = if (condensed) position - position / 6 else position
                holder.bindNews(x)
            } else if (viewType == viewTypeLoadMore) {
                holder.bindLoadMore()
            }
        }

        /**
         * The last position becomes the loading row only while hasMore is true. Toggling hasMore
         * therefore changes this position's type as well as the count.
         */
        override fun getItemViewType(position: Int): Int {
            return if (hasMore && position == itemCount - 1) {
                viewTypeLoadMore
            } else {
                viewTypeNews
            }
        }

        /**
         * Each holder wraps exactly one of the two bindings, so the bind method for the other kind
         * finds a null binding and does nothing.
         */
        inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var newsBinding: NewsItemBinding? = null
            private var loadMoreBinding: LoadingItemBinding? = null

            fun bindNews(position: Int) {
                // The position must be a valid index into items. This holds because getItemCount
                // never counts more news rows than the list holds.
                val newsData = items?.get(position)!!
                // The read flag comes from the "NewChannel" PrefStore under the news id. It is set
                // when a row is tapped.
                val overrideRead = preferenceManager.getBoolean(newsData.id, false)

                newsBinding?.apply {

                    // In the capped layout each row is one eighth of the screen tall, so three
                    // rows have a predictable height.
                    if (AppConfig.layoutMode == 0 && isNewStockDetail) {
                        root.layoutParams.height =
                            (DisplayUtil.getScreenHeight(requireContext()) / 8).toInt()
                    } else {
                        root.layoutParams.height =
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    }

                    category.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        DisplayUtil.dpToPx(requireContext(), 16)
                    )

                    stateLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        DisplayUtil.dpToPx(requireContext(), 12)
                    )


                    // Under isNewStockDetail the text sizes are fixed. Otherwise the zoom offset
                    // is added: at level 4, source and time get 16dp and the title 20dp.
                    if (isNewStockDetail) {
                        title.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            DisplayUtil.dpToPx(requireContext(), 16)
                        )

                        source.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            DisplayUtil.dpToPx(requireContext(), 12)
                        )

                        time.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            DisplayUtil.dpToPx(requireContext(), 12)
                        )
                    } else {
                        source.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            DisplayUtil.dpToPx(requireContext(), fontSizeLevel + 12)
                        )

                        time.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            DisplayUtil.dpToPx(requireContext(), fontSizeLevel + 12)
                        )

                        title.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            DisplayUtil.dpToPx(requireContext(), fontSizeLevel + 16)
                        )
                    }


                    // The view-state type selects the label: 1 gets a pin background and no text,
                    // 2 and 3 get text labels, and type 3 also changes colour when read. A null
                    // view state or any other type clears the label.
                    val viewState = newsData.viewState
                    when {
                        viewState != null && viewState.type == 1 -> {
                            stateLabel.setTextColor(-15954993)
                            stateLabel.setBackgroundResource(DetailDrawableIds.bk_label_value_pin_top_n)
                            stateLabel.text = ""
                        }

                        viewState != null && viewState.type == 2 -> {
                            stateLabel.setTextColor(-855310)
                            stateLabel.setBackgroundColor(Color.TRANSPARENT)
                            stateLabel.text = "觀看"
                        }

                        viewState != null && viewState.type == 3 -> {
                            if (overrideRead) {
                                stateLabel.setTextColor(-1695354126)
                            } else {
                                stateLabel.setTextColor(-855310)
                            }
                            stateLabel.setBackgroundColor(Color.TRANSPARENT)
                            stateLabel.text = "熱門"
                        }

                        else -> {
                            stateLabel.setBackgroundColor(Color.TRANSPARENT)
                            stateLabel.text = ""
                        }
                    }
                    // The category text is URL-decoded from the view state, and its colour comes
                    // from the state's colour string. Color.parseColor throws on a string it
                    // cannot parse.
                    category.text = if (viewState != null) URLDecoder.decode(viewState.text) else ""
                    if (viewState != null) category.setTextColor(Color.parseColor(viewState.color))

                    // Read rows get a separate colour set for source, title and time, plus the
                    // read icon below.
                    if (overrideRead) {
                        source.setTextColor(-1698661622)
                        title.setTextColor(-1712131342)
                        time.setTextColor(-1737393796)
                    } else {
                        source.setTextColor(-4162806)
                        title.setTextColor(-855310)
                        time.setTextColor(-9340548)
                    }

                    source.text = URLDecoder.decode(newsData.source)
                    title.text = URLDecoder.decode(newsData.title)
                    time.text = formatRelativeTime(newsData.time)

                    // Icon types 2 and 3 get the news icon; every other value gets the RSS icon.
                    if (newsData.iconType != 2 && newsData.iconType != 3) {
                        newsIcon.setImageResource(DetailDrawableIds.bk_icon_rss_line_15)
                    } else {
                        newsIcon.setImageResource(DetailDrawableIds.bk_icon_news_line_15)
                    }

                    if (overrideRead) {
                        isRead.setImageResource(DetailDrawableIds.bk_icon_notify_read_black)
                    } else {
                        isRead.setImageDrawable(null)
                    }

                    // The image is loaded even for article rows, where the snapshot is then
                    // hidden.
                    Glide.with(activity)
                        .load(newsData.imageUrl)
                        .into(snapshot)

                    when (newsData.mediaType) {
                        // Articles hide the snapshot and let the title extend up to the read icon.
                        // Videos show the snapshot and end the title before it.
                        0 -> {
                            source.setCompoundDrawables(articleIcon, null, null, null)
                            (title.layoutParams as ConstraintLayout.LayoutParams).endToStart =
                                DetailViewIds.isRead

                            snapshot.visibility = View.GONE
                        }

                        1 -> {
                            source.setCompoundDrawables(videoIcon, null, null, null)
                            (title.layoutParams as ConstraintLayout.LayoutParams).endToStart =
                                DetailViewIds.snapshot

                            snapshot.visibility = View.VISIBLE
                        }
                        else -> {
                            // Other media types only clear the source icon. The title constraint
                            // and snapshot visibility stay as the holder's previous bind left
                            // them.
                            source.setCompoundDrawables(null, null, null, null)
                        }
                    }

                    // A new detector is built on every bind so that taps report this row's list
                    // index.
                    val detectorFrag = GestureDetector(requireContext(), ItemGestureListener(position))
                    root.setOnTouchListener { _, event ->
                        detectorFrag.onTouchEvent(event)
                    }

                    // The title's tag holds the news id, which DividerDecoration compares against
                    // lastUpdatedTag to place its label.
                    itemView.tag = position
                    title.tag = newsData.id
                }
            }

            /**
             * The loading row is one eighth of the screen tall, and any earlier click listener is
             * removed.
             */
            fun bindLoadMore() {
                loadMoreBinding?.apply {
                    root.setOnClickListener(null)
                    root.layoutParams.height = (DisplayUtil.getScreenHeight(requireContext()) / 8).toInt()
                }
            }

            fun setNewsBinding(binding: NewsItemBinding) {
                newsBinding = binding
                loadMoreBinding = null
            }

            fun setLoadingBinding(binding: LoadingItemBinding) {
                newsBinding = null
                loadMoreBinding = binding
            }
        }
    }

    /**
     * Draws a 1dp divider under every row except the last. It also draws a labelled line above the
     * row whose title tag equals lastUpdatedTag.
     */
    private inner class DividerDecoration : RecyclerView.ItemDecoration() {

        /**
         * Shared between onDraw and onDrawOver, which each set their own colour before drawing.
         */
        private val dividerPaint = Paint().apply {
            color = -14539481
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL_AND_STROKE
        }

        private val labelPaint = Paint().apply {
            textSize = DisplayUtil.dpToPx(activity, 10)
            color = -1973791
            flags = Paint.ANTI_ALIAS_FLAG
        }

        private val updateLabel = "上次更新到這裡"
        /**
         * The label's text bounds are measured once and reused to centre the label on every draw.
         */
        private val labelBounds = Rect().apply {
            labelPaint.getTextBounds(updateLabel, 0, updateLabel.length, this)
        }
        private val labelRect = RectF()
        private var lastUpdatedTag: String? = null

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            // Reserves 1dp below each row, which is the space the divider is drawn into.
            outRect.set(
                0,
                0,
                0,
                DisplayUtil.dpToPx(activity, 1).toInt()
            )
        }

        override fun onDraw(
            canvas: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.onDraw(canvas, parent, state)

            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount

            // onDrawOver leaves a different colour on the shared paint, so it is reset before the
            // dividers are drawn.
            dividerPaint.apply {
                color = -14539481
            }

            // Stops one child short, so no divider is drawn under the last attached child. The
            // divider starts 10dp in from the left padding.
            for (i in 0..(childCount - 2)) {
                val view = parent.getChildAt(i)

                val params = view.layoutParams as RecyclerView.LayoutParams

                val top = view.bottom + params.bottomMargin
                val bottom = top + DisplayUtil.dpToPx(activity, 1).toInt()

                canvas.drawRect(
                    left + DisplayUtil.dpToPx(activity, 10),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    dividerPaint
                )
            }
        }

        override fun onDrawOver(
            canvas: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.onDrawOver(canvas, parent, state)

            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount

            dividerPaint.apply {
                color = -15954993
            }

            // Scans the attached children for the row whose title tag matches lastUpdatedTag.
            // Children without a title view, such as the loading row, get a null tag.
            for (i in 0..(childCount - 1)) {
                val view = parent.getChildAt(i)
                val tag = if (parent.getChildAt(i).findViewById<View>(DetailViewIds.title) != null) {
                    (parent.getChildAt(i).findViewById<View>(DetailViewIds.title)).run {
                        if (this != null && this.tag != null) {
                            this.tag as String
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }

                // The row at adapter position 0 never gets the label, since there is nothing above
                // it to mark.
                if (parent.getChildAdapterPosition(view) == 0) {
                    continue
                }

                // Neither tag may be null. While lastUpdatedTag is null, nothing is drawn.
                if (lastUpdatedTag != null && tag != null && lastUpdatedTag == tag) {
                    val params = view.layoutParams as RecyclerView.LayoutParams

                    val top = view.top.toFloat()
                    canvas.drawRect(
                        left.toFloat(),
                        top,
                        right.toFloat(),
                        (top + DisplayUtil.dpToPx(activity, 1).toInt()),
                        dividerPaint
                    )

                    // The label is centred horizontally between the paddings, and its text
                    // baseline sits half the text height below the row's top edge.
                    val textX = (left + right) / 2 - labelBounds.width() / 2
                    val centerY = top + labelBounds.height() / 2
                    // The pill extends 10dp beyond the text on each side, from 2dp above the
                    // text's top to 4dp below its baseline.
                    labelRect.set(
                        textX - DisplayUtil.dpToPx(activity, 10),
                        centerY - labelBounds.height() - DisplayUtil.dpToPx(activity, 2),
                        textX + labelBounds.width() + DisplayUtil.dpToPx(activity, 10),
                        centerY + DisplayUtil.dpToPx(activity, 4)
                    )
                    canvas.drawRoundRect(
                        labelRect,
                        DisplayUtil.dpToPx(activity, 10),
                        DisplayUtil.dpToPx(activity, 10),
                        dividerPaint
                    )
                    canvas.drawText(updateLabel, textX.toFloat(), centerY.toFloat(), labelPaint)

                    // Only the first matching row is labelled.
                    return
                }
            }
        }
    }

    /**
     * Per-row gesture handling. position is an index into the news list and is used for both the
     * read mark and the opened detail.
     */
    private inner class ItemGestureListener(var position: Int) :
        GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Only an active fragment in layout mode 2 with a "FRAME" argument broadcasts a window
            // change. Otherwise the double tap is not consumed.
            if (active && AppConfig.layoutMode == 2) {
                val frame = args.getString("FRAME")
                if (null != frame) {
                    val bundle = Bundle()
                    bundle.putString("FRAME", frame)
                    AppPrefsHolder.WindowEvents.notifyObservers(
                        EnumSet.ObserverType.NOTIFICATION_WINDOW_CHANGE,
                        bundle,
                        null
                    )
                }

                return true
            }

            return false
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // The row is marked read before navigating, so the redraw after returning from the
            // detail shows its read colours.
            preferenceManager.putBoolean(newsList!![position].id, true)
            // In layout mode 0 the host pushes a StockNewsDetailV2 event fragment with the
            // adapter's list and this position, using requestCode 10000.
            if (AppConfig.layoutMode == 0) {
                val params = Bundle()
                val config = Bundle()

                params.putString("FunctionType", "EventManager")
                params.putString("FunctionEvent", "StockNewsDetailV2")

                config.putParcelableArrayList(
                    "NewsDataList",
                    adapter.getItemList()
                )
                config.putInt("Position", position)

                params.putBundle("Config", config)

                // Under isNewStockDetail the push targets the great-grandparent fragment, and a
                // scroll notification is broadcast as well.
                if (isNewStockDetail) {
                    callback.pushFragment(
                        params,
                        10000,
                        requireParentFragment().requireParentFragment().parentFragment
                    )

                    AppPrefsHolder.WindowEvents.notifyObservers(
                        EnumSet.ObserverType.NEWSTOCKDETAIL_SCROLLY_NOTIFY,
                        null,
                        null
                    )
                } else {
                    callback.pushFragment(params, 10000, parentFragment)
                }
            } else {
                // Outside layout mode 0 the detail is embedded in this fragment's container. In
                // mode 2 the frame change is announced first.
                if (AppConfig.layoutMode == 2 && active) {
                    notifyFrameChange()
                }

                binding.detailContainer.visibility = View.VISIBLE
                val oldFragment =
                    childFragmentManager.findFragmentById(DetailViewIds.news_detail)
                val params = Bundle()

                params.putParcelableArrayList("NewsDataList", newsList)
                params.putInt("Position", position)
                params.putBoolean("Composite", true)

                val trans = childFragmentManager.beginTransaction()

                val stockNewsDetailFragment = StockNewsDetailV2()

                // An existing detail is removed in the same transaction, so the container never
                // holds two details.
                oldFragment?.let {
                    trans.remove(oldFragment)
                }

                stockNewsDetailFragment.arguments = params
                trans.add(
                    (DetailViewIds.news_detail),
                    stockNewsDetailFragment
                )

                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved, at the cost of losing the change if the state is later restored.
                trans.commitAllowingStateLoss()
            }

            return true
        }
    }

    /**
     * Lets the scrollable field switch vertical scrolling off without replacing the layout
     * manager.
     */
    inner class CustomLayoutManager(context: Context) : LinearLayoutManager(context) {

        override fun canScrollVertically(): Boolean {
            return scrollable && super.canScrollVertically()
        }
    }
}
