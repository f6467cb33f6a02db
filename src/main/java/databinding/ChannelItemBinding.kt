package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belbezo.R
import com.drateto.widget.DratetoTextView

/**
 * View binding of layout channel_item: a stock's name and code with its check box.
 */
class ChannelItemBinding private constructor(val root: LinearLayout) {
    val nameText: DratetoTextView = root.findViewById<DratetoTextView>(R.id.nameText)!!
    val codeText: TextView = root.findViewById<TextView>(R.id.codeText)!!
    val checkBox: ImageView = root.findViewById<ImageView>(R.id.checkBox)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChannelItemBinding {
            val root = inflater.inflate(R.layout.channel_item, parent, false) as LinearLayout
            if (attachToParent) parent!!.addView(root)
            return ChannelItemBinding(root)
        }
    }
}
