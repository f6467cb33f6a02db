/*
 * Shows a screen for turning news subscriptions on or off, item by item, with one pager page per
 * channel and a two-column grid of items on each page. onCreateView builds a custom action bar and
 * attaches an empty pager adapter. onViewCreated then observes the view model: the channel list
 * sets the page count and the tab titles, and quote data triggers a redraw. Every toggle goes
 * through viewModel.updateSubscription and then refreshes the whole pager, so each page and
 * checkbox re-reads its state from the view model. Leaving the screen reports result 10002 to the
 * target fragment and pops the back stack.
 */
package com.drateto.function.news

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drateto.function.BaseFragment
import com.drateto.function.DetailLayoutIds
import com.drateto.function.DetailViewIds
import com.drateto.variable.`object`.IVariableFunction
import com.drateto.variable.utility.DisplayUtil
import app.cell.DialogUtil
import databinding.ChannelItemBinding
import databinding.ChannelPageBinding
import databinding.MarketInfoPage
import trade.ExchangeEvent

class NewsChannelEditSubscribe : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. The observers dereference it with !!, so
     * they may only fire while the view exists.
     */
    private var binding: MarketInfoPage? = null
    /**
     * Assigned in onCreateView. The observers registered in onViewCreated and the nested holders
     * call it, so that assignment has to happen first.
     */
    private lateinit var pageAdapter: PageAdapter
    /**
     * Kept so that the next channel list can detach the old mediator before a new one is attached.
     */
    private var tabMediator: TabLayoutMediator? = null
    private val viewModel: NewsChannelViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer is bound to viewLifecycleOwner, so callbacks stop with the view and match
        // the lifetime of binding.
        viewModel.getChannelList().observe(viewLifecycleOwner, this::onChannelsLoaded)
        viewModel.getGroupData().observe(viewLifecycleOwner, ::readGid)
        viewModel.getQuoteData().observe(viewLifecycleOwner, this::refreshPageAdapter)
    }

    private fun readGid(bundle: Bundle?) {
        if (bundle != null) {
            bundle.getString("gid")
        }
    }

    /**
     * The bundle is ignored. Rebinding every page makes the item holders read fresh quotes through
     * getQuote.
     */
    private fun refreshPageAdapter(bundle: Bundle?) {
        pageAdapter.notifyDataSetChanged()
    }

    override fun onEventReceived(exchangeEvent: ExchangeEvent?) {
        // The event must be non-null. Only code 0 with kind "S" requests quotes, and the result
        // comes back through the getQuoteData observer.
        if (exchangeEvent!!.code == 0 && exchangeEvent.kind == "S") {
            viewModel.requestAllQuotes()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The flag is set before super.onCreateView, so it already holds when the base
        // implementation runs.
        this.customActionBar = true
        super.onCreateView(layoutInflater, container, savedInstanceState)
        val inflate =
            layoutInflater.inflate(DetailLayoutIds.actionbar_news_channel_edit_subscribe, container, false)
        val back = inflate.findViewById<View>(DetailViewIds.back)!!
        back.setOnClickListener { view: View -> this.onBackClicked(view) }
        (this.activity as IVariableFunction).setLeftButton(back)
        val info = inflate.findViewById<View>(DetailViewIds.info)!!
        info.setVisibility(View.VISIBLE)
        // Width and height both come from the same scaled value of 25, so the help icon stays
        // square.
        info.layoutParams.width = DisplayUtil.scale(this.activity,25).toInt()
        info.layoutParams.height = DisplayUtil.scale(this.activity,25).toInt()
        info.setOnClickListener { view: View -> this.showHelpDialog(view) }
        (inflate.findViewById<View>(DetailViewIds.title) as TextView).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scale(this@NewsChannelEditSubscribe.activity,18))
            gravity = Gravity.CENTER
            setText("編輯訂閱個股")
        }
        this.supportActionBar?.customView = inflate
        // 16 equals ActionBar.DISPLAY_SHOW_CUSTOM. Passing it alone shows the custom view and
        // clears the other display options, such as the default title.
        this.supportActionBar?.setDisplayOptions(16)
        this.supportActionBar?.show()
        binding = MarketInfoPage.inflate(layoutInflater, container, false)
        pageAdapter = PageAdapter()
        // The adapter starts with no titles, so the pager has zero pages until onChannelsLoaded
        // supplies the channel list.
        binding!!.viewPager.adapter = pageAdapter
        return binding!!.root
    }

    private fun onBackClicked(view: View) {
        this.navigateBack()
    }

    private fun showHelpDialog(view: View){
        val helpDialog = DialogUtil.builder(activity)
        helpDialog.setTitle("訊息")
        helpDialog.setMessage("1. 此內容為您的自選群組個股，您可訂閱或取消該商品之新聞。\n2. 如需新增個股請於「自選報價」功能操作")
        helpDialog.setPositiveButton("關閉",null)
        helpDialog.create().show()
    }

    private fun onChannelsLoaded(strArr: Array<String>?) {
        // The mediator takes tab text from the same array that sets the page count through
        // setTitles. Each new channel list detaches the previous mediator before attaching its own.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            binding!!.tabLayout,
            binding!!.viewPager
        ) { tab: TabLayout.Tab, i: Int ->
            this.bindTabTitle(
                strArr,
                tab,
                i
            )
        }.also { it.attach() }
        pageAdapter.setTitles(strArr)
        pageAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onKeyDown(i: Int, keyEvent: KeyEvent?): Boolean {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Back is consumed here and routed to navigateBack,
        // while every other key goes to the base handler.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent)
        }
        navigateBack()
        return true
    }

    /**
     * With a target fragment, it calls onActivityResult(10002, 10002, null) on that fragment
     * before popping. Without one, it only pops the back stack.
     */
    fun navigateBack() {
        val targetFragment = this.targetFragment
        if (targetFragment != null) {
            targetFragment.onActivityResult(10002, 10002, null)
        }
        this.parentFragmentManager.popBackStack()
    }

    /**
     * The pager position indexes the same array that set the page count. A null array leaves the
     * tab text null.
     */
    private fun bindTabTitle(strArr: Array<String>?, tab: TabLayout.Tab, position: Int) {
        tab.text = strArr?.get(position)
    }

    private inner class PageAdapter :
        RecyclerView.Adapter<PageAdapter.PageViewHolder>() {
        /**
         * Only the size of this array matters here. It gives the page count, while page contents
         * are fetched from the view model by position.
         */
        private var titles: Array<String>? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            return PageViewHolder(
                ChannelPageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        fun setTitles(strArr: Array<String>?) {
            titles = strArr
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            // loadGroupData returns a Bundle for the page, and its "data" string array holds the
            // items on that page.
            holder.bindPage(viewModel.loadGroupData(position), position)
        }

        override fun getItemCount(): Int {
            return if (titles == null) 0 else titles!!.size
        }

        private inner class PageViewHolder(private val binding: ChannelPageBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // Each page holder creates its own item adapter once and reuses it on every
                // rebind, laid out two items per row.
                binding.channelList.adapter = CustomListAdapter()
                binding.channelList.layoutManager = GridLayoutManager(binding.root.context, 2)
                binding.selectAllText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scale(activity,17))
            }

            private fun onSelectAllClicked(
                strArr: Array<String>,
                newsChannelEditSubscribe: NewsChannelEditSubscribe,
                view: View
            ) {
                // The select-all state flips first, and the loop then reads the new state.
                // Example: items A, B, C with isNotSubscribed true only for A. Flipping to
                // selected calls updateSubscription(B, true) and updateSubscription(C, true), and
                // A is left alone. Flipping back calls updateSubscription(…, false) only for items
                // where isNotSubscribed is true.
                binding.selectAllCheck.isSelected = !binding.selectAllCheck.isSelected
                for (str in strArr) {
                    if (binding.selectAllCheck.isSelected) {
                        if (!newsChannelEditSubscribe.viewModel.isNotSubscribed(
                                str
                            )
                        ) {
                            newsChannelEditSubscribe.viewModel
                                .updateSubscription(str, true)
                        }
                    } else if (newsChannelEditSubscribe.viewModel.isNotSubscribed(
                            str
                        )
                    ) {
                        newsChannelEditSubscribe.viewModel
                            .updateSubscription(str, false)
                    }
                }
                // Refreshing the outer adapter rebinds every page, so the select-all state and the
                // item checkboxes are recomputed from the view model.
                newsChannelEditSubscribe.pageAdapter.notifyDataSetChanged()
            }

            fun bindPage(bundle: Bundle, position: Int) {
                // The bundle must contain "data"; the !! below throws otherwise.
                val stringArray = bundle.getStringArray("data")
                var i = 0
                for (str in stringArray!!) {
                    if (viewModel.isNotSubscribed(str)) {
                        i++
                    }
                }
                // Counts the items for which isNotSubscribed is true. Select-all is marked only
                // when all of them count: 3 of 3 marks it, 2 of 3 does not. An empty page gives 0
                // == 0, so it is marked.
                binding.selectAllCheck.isSelected = i == stringArray.size
                binding.selectAllText.text = "全選(" + stringArray.size + ")"
                // The listener is replaced on each bind, so it captures this page's current array
                // and not one from a recycled binding.
                binding.selectAllRow.setOnClickListener { view: View ->
                    this.onSelectAllClicked(
                        stringArray,
                        this@NewsChannelEditSubscribe,
                        view
                    )
                }
                // This is the adapter created in init, so every page keeps a single item adapter
                // that only swaps arrays.
                val itemListAdapter = binding.channelList.adapter as CustomListAdapter
                itemListAdapter.setItems(stringArray)
                itemListAdapter.notifyDataSetChanged()
            }
        } // end of private inner class PageViewHolder

    } // end of private inner class PageAdapter

    private inner class CustomListAdapter : RecyclerView.Adapter<CustomListAdapter.ItemViewHolder>( ) {
        /**
         * Null until setItems is called, which gives an item count of zero.
         */
        private var items: Array<String>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val from: LayoutInflater = LayoutInflater.from(parent.context)
            return ItemViewHolder(ChannelItemBinding.inflate(from, parent, false))
        }

        fun setItems(strArr: Array<String>?) {
            this.items = strArr
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int {
            return if (items == null) 0 else items!!.size
        }

        private inner class ItemViewHolder(private val binding: ChannelItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Sizing runs once per holder, not on every bind. Text sizes are scaled values of 17
             * and 14, and the row height is a scaled value of 64.
             */
            init {
                binding.nameText.setTextSize(
                    DisplayUtil.scale(
                        activity,
                        17
                    )
                )
                binding.nameText.setTextMargin(0)
                binding.nameText.setGravity(Gravity.LEFT)
                binding.codeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtil.scale(activity,14))
                binding.root.layoutParams.height = DisplayUtil.scale(activity,64).toInt()
            }

            private fun onItemClicked(
                newsChannelEditSubscribe: NewsChannelEditSubscribe,
                str: String,
                view: View
            ) {
                // Passes the opposite of the checkbox's current state, then rebinds the whole
                // pager so the page's select-all row reflects the change too.
                newsChannelEditSubscribe.viewModel.updateSubscription(str, !binding.checkBox.isSelected)
                newsChannelEditSubscribe.pageAdapter.notifyDataSetChanged()
            }

            fun bind(position: Int) {
                // A position outside a null array falls back to an empty string, which takes the
                // non-".US" branch.
                val str = items?.get(position) ?: ""
                binding.codeText.text = str
                // Codes containing ".US" show the raw code as the name and hide the code line.
                // Every other code gets its quote item from the view model and shows the item's
                // "NAME" field.
                if (str.contains(".US")) {
                    binding.nameText.setText(str)
                    binding.nameText.setSTKItem(null)
                    binding.codeText.visibility = View.GONE
                    binding.nameText.setStkItemKey(null)
                } else {
                    val item = viewModel.getQuote(str)
                    binding.nameText.setText(null)
                    binding.nameText.setSTKItem(item)
                    binding.codeText.visibility = View.VISIBLE
                    binding.nameText.setStkItemKey("NAME")
                }
                binding.nameText.invalidate()
                // The checkbox mirrors isNotSubscribed for this code, and a click sends the
                // opposite of that state to updateSubscription.
                binding.checkBox.isSelected = viewModel.isNotSubscribed(str)
                binding.root.setOnClickListener { view ->
                    this.onItemClicked(
                        this@NewsChannelEditSubscribe,
                        str,
                        view
                    )
                }
            }
        } // end of private inner class ItemViewHolder

    } // end of private inner class CustomListAdapter
}
