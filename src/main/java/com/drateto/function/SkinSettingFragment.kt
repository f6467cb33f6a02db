/*
 * Shows a swipeable set of skin preview pages with tabs and records the chosen skin. onCreate
 * reads the list of enabled skin values from configuration, and onCreateView builds one preview
 * page per value, setting each page view's id to its skin value. selectedIndex holds the current
 * position in that list. The tab listener and the left action-bar button both read it, and the
 * listener writes the matching skin value to the settings store. Depending on the fromMode
 * argument, that button either reports the show mode and position and asks for the menu, or pops
 * this fragment.
 */
package com.drateto.function

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.drateto.variable.`object`.AppConfig
import com.drateto.variable.`object`.PrefKeys
import com.drateto.variable.utility.ConfigLoader
import com.drateto.variable.utility.DisplayUtil
import com.drateto.variable.utility.SkinColorUtility
import com.drateto.widget.DratetoTabLayoutV2
import com.drateto.widget.DratetoViewPager
import app.browser.ActionDispatcher
import org.json.JSONException
import org.json.JSONObject
import settings.SettingsStore
import theme.ThemeColors

class SkinSettingFragment : BaseFragment() {

    private var viewPager: DratetoViewPager? = null
    private var tabLayout: DratetoTabLayoutV2? = null

    private var pagerAdapter: PageAdapter? = null

    /**
     * Built together with titles in the same loop, so both lists have the same length and order as
     * enableValues.
     */
    private var pageViews: ArrayList<View>? = null
    private var titles: ArrayList<String>? = null
    /**
     * Skin values as strings, in tab order; set in onCreate, so it must be read only after
     * onCreate has run.
     */
    private lateinit var enableValues: Array<String>
    
    private lateinit var rootView: View
    /**
     * A position in enableValues, not a skin value; kept in step with the selected tab.
     */
    private var selectedIndex = 0
    /**
     * Set from the fromMode argument when the action bar is built; it picks the left button's
     * handler.
     */
    private var fromMode = false

    private val backClickListener = View.OnClickListener { view -> onMenuButtonClick(view) }
    /**
     * 左側按鈕（fromMode 時）被點觸時的事件
     * @param v
     */
    private fun onMenuButtonClick(v: View) {

        // 記錄目前的顯示模式與主題
        val json = JSONObject()
        try {
            json.put("showMode", AppConfig.showMode)
            // This sends the tab position, not the skin value: with "2,1,3,0" and skin 3 chosen,
            // theme is 2.
            json.put("theme", selectedIndex)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ActionDispatcher.getInstance().send("First_ShowModeAndTheme", json)

        // 切換至選單
        val bundle = Bundle()
        bundle.putString("FunctionType", "EventManager")
        bundle.putString("FunctionEvent", "Menu")
        // The bundle names an event type and event for the callback to route; nothing happens if
        // the callback is null.
        callback?.doFunctionEvent(bundle)
    }

    private fun setupActionBar(inflater: LayoutInflater, container: ViewGroup?) {
        fromMode = args.getBoolean("fromMode", false)

        val actionbarLayout = inflater.inflate(DetailLayoutIds.actionbar_normal, container, false)
        val actionBar = getSupportActionBar()
        actionBar?.setDisplayShowCustomEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(false)
        actionBar?.setBackgroundDrawable(null)
        actionBar?.setCustomView(actionbarLayout)

        var btnLeft = actionbarLayout.findViewWithTag<View>("BtnLeft") as Button
        btnLeft.text = properties.getProperty("OK", "")
        // In fromMode the button reports the selection and opens the menu; otherwise it only pops
        // this fragment off the back stack.
        if (fromMode)
            btnLeft.setOnClickListener(backClickListener)
        else
            btnLeft.setOnClickListener { onCloseClick(it) }

        var txtTitle = actionbarLayout.findViewWithTag<View>("Text") as TextView
        txtTitle.setTextColor(Color.WHITE)
        txtTitle.text = properties.getProperty("SKIN_SETTING_TITLE")

        var btnRight = actionbarLayout.findViewWithTag<View>("BtnRight") as Button
        btnRight.visibility = View.GONE
    }

    /**
     * 關閉此Fragment
     * @param v
     */
    private fun onCloseClick(v: View) {
        getParentFragmentManager().popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 取得設定頁細項
        val property = ConfigLoader.getConfigProperties(activity).getProperty("SKIN_SETTING_ENABLE", "2,1,3,0")

        // The order of the values sets the tab order. Each entry is later parsed with toInt, so a
        // non-numeric entry throws in onCreateView.
        enableValues = property.split(",").toTypedArray()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setupActionBar(inflater, container)

        // 預設不顯示下方Menu
        callback?.setBottomMenuVisible(false)
        rootView = inflater.inflate(DetailLayoutIds.fragment_skin_setting, container, false)

        rootView.setBackgroundColor(SkinColorUtility.getSkinColor(ThemeColors.PAGE_BACKGROUND))

        // 取得佈局物件
        viewPager = rootView.findViewById<View>(DetailViewIds.viewpager) as DratetoViewPager
        tabLayout = rootView.findViewById<View>(DetailViewIds.tabs) as DratetoTabLayoutV2

        pageViews = ArrayList()
        titles = ArrayList()

        pagerAdapter = PageAdapter(pageViews, titles!!)

        // 設定ViewPager與對應Adapter
        viewPager!!.setAdapter(pagerAdapter)

        // 與ViewPager關聯
        if (tabLayout != null) {
            tabLayout!!.setVisibility(View.VISIBLE)
            tabLayout!!.setupWithViewPager(viewPager, true)
            tabLayout!!.refreshTabs()
        }

        val context = activity
        val store = SettingsStore(context)
        store.load()
        // Used when no skin is stored yet; the config value must parse as an integer.
        val defaultSkin = ConfigLoader.getConfigProperties(this.activity).getProperty("SKIN_SETTING_DEFAULT", "2").toInt()

        // storedSkin is a skin value, but selectedIndex is a position in enableValues. With "2,1,3,0" and
        // a stored 3, selectedIndex becomes 2.
        val storedSkin = store.getInt(PrefKeys.SKIN_SETTING, defaultSkin)
        selectedIndex = 0

        for (i in enableValues.indices) {
            // There is no break, so if a value appears twice, the last matching position wins. If
            // no entry matches, selectedIndex stays 0.
            if (enableValues[i].toInt() == storedSkin) {
                selectedIndex = i
            }

            val pageView = LayoutInflater
                    .from(activity).inflate(DetailLayoutIds.item_skin_setting_page, null)

            val iv_layout: ImageView = pageView.findViewById(DetailViewIds.image)!!
            iv_layout.setScaleType(ImageView.ScaleType.FIT_XY)

            when (enableValues[i]) {
               "0" -> iv_layout.setImageResource(DetailDrawableIds.skin_original)
                "1" -> iv_layout.setImageResource(DetailDrawableIds.skin_rich)
                "2" -> iv_layout.setImageResource(DetailDrawableIds.skin_clear)
                "3" -> iv_layout.setImageResource(DetailDrawableIds.skin_simple)
                else -> iv_layout.setImageResource(android.R.drawable.ic_dialog_info)
            }

            // Giving the page its skin value as id lets pageViews[index].id turn a tab position
            // back into a skin value.
            pageView.setId(enableValues[i].toInt())
            // Looks up a per-skin title key, e.g. SKIN_SETTING_3 for value "3".
            titles?.add(properties.getProperty("SKIN_SETTING_" + enableValues[i]))
            pageViews?.add(pageView)
        }

        // Built again now that both lists hold every page, then set on the pager before the tabs
        // are bound.
        pagerAdapter = PageAdapter(pageViews, titles!!)

        /*
         * 2.設定好viewPager＝>tabLayout
         */
        viewPager?.setAdapter(pagerAdapter)

        val tabsLayout = rootView.findViewById<View>(DetailViewIds.tabsLayout) as RelativeLayout
        // Fixes the tab strip at 56dp, converted to pixels for this display.
        tabsLayout.getLayoutParams().height = DisplayUtil.dpToPx(activity, 56f).toInt()

        if (tabLayout != null) {
            tabLayout!!.setVisibility(View.VISIBLE)
            tabLayout!!.setupWithViewPager(viewPager, true)
            tabLayout!!.setTabTextSize(DisplayUtil.dpToPx(activity, 14f))
            tabLayout!!.setTabIconSize(DisplayUtil.dpToPx(activity, 24f).toInt(), DisplayUtil.dpToPx(activity, 24f).toInt())
            tabLayout!!.setTabCheckIcon(selectedIndex, DetailDrawableIds.ic_rect_check_normal, DetailDrawableIds.ic_rect_check_pressed)
            
            // Writes back the skin for the chosen position. If the stored skin was 5 and the list
            // is "2,1,3,0", position 0 is chosen and 2 is stored.
            store.putInt(PrefKeys.SKIN_SETTING, pageViews!![selectedIndex].id)
        }
        
        // Opens the pager on the page that matches the stored skin.
        viewPager?.setCurrentItem(selectedIndex)

        // The listener is attached last, so selection changes made during setup above are not
        // passed to it.
        tabLayout?.addOnTabSelectedListener(tabSelectedListener)

        return rootView
    }

    /**
     * 頁面的pagerAdapter，重載實現自定義邏輯
     */
    private class PageAdapter(private val pageViews: ArrayList<View>?, private val titles: ArrayList<String>) : androidx.viewpager.widget.PagerAdapter() {

        override fun getCount(): Int {
            // Counts titles, whose size equals pageViews because both lists are filled together.
            return if (pageViews == null) {
                0
            } else titles.size
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            // Works because instantiateItem returns the page view itself as the key object.
            return arg0 === arg1
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Pages are kept in the list and reused, so removal only detaches the view from the
            // pager.
            container.removeView(pageViews!![position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Adds the prebuilt view at index 0 of the container; no new view is inflated.
            container.addView(pageViews!![position], 0)
            return pageViews[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }


    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {

        }

        // Each selection loads a fresh SettingsStore, moves the check icon, and stores the skin
        // value of the selected page.
        override fun onTabSelected(tab: TabLayout.Tab) {
            val context = activity
            val store = SettingsStore(context)
            store.load()
            selectedIndex = tab.getPosition()
            tabLayout?.setTabCheckIcon(selectedIndex, DetailDrawableIds.ic_rect_check_normal, DetailDrawableIds.ic_rect_check_pressed)

            
            // Maps position to skin value through the page id: tab 2 in "2,1,3,0" stores 3.
            store.putInt(PrefKeys.SKIN_SETTING, pageViews!![selectedIndex].id)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

    }
}
