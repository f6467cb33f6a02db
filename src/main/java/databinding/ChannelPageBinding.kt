package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.R

/**
 * View binding of layout channel_page: one channel's select-all row over its stock list.
 */
class ChannelPageBinding private constructor(val root: LinearLayout) {
    val channelList: RecyclerView = root.findViewById<RecyclerView>(R.id.channelList)!!
    val selectAllText: TextView = root.findViewById<TextView>(R.id.selectAllText)!!
    val selectAllCheck: ImageView = root.findViewById<ImageView>(R.id.selectAllCheck)!!
    val selectAllRow: LinearLayout = root.findViewById<LinearLayout>(R.id.selectAllRow)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChannelPageBinding {
            val root = inflater.inflate(R.layout.channel_page, parent, false) as LinearLayout
            if (attachToParent) parent!!.addView(root)
            return ChannelPageBinding(root)
        }
    }
}
