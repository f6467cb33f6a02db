package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.belbezo.R
import com.google.android.material.tabs.TabLayout

/**
 * View binding of layout market_info_page: the channel tabs over their pages.
 */
class MarketInfoPage private constructor(val root: LinearLayout) {
    val tabLayout: TabLayout = root.findViewById<TabLayout>(R.id.tabLayout)!!
    val viewPager: ViewPager2 = root.findViewById<ViewPager2>(R.id.viewPager)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MarketInfoPage {
            val root = inflater.inflate(R.layout.market_info_page, parent, false) as LinearLayout
            if (attachToParent) parent!!.addView(root)
            return MarketInfoPage(root)
        }
    }
}
