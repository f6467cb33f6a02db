package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.belbezo.R

/**
 * View binding of layout action_bar: back, title, previous and next.
 */
class ActionBarBinding private constructor(val root: RelativeLayout) {
    val backButton: Button = root.findViewById<Button>(R.id.backButton)!!
    val titleText: TextView = root.findViewById<TextView>(R.id.titleText)!!
    val previousButton: Button = root.findViewById<Button>(R.id.previousButton)!!
    val nextButton: Button = root.findViewById<Button>(R.id.nextButton)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActionBarBinding {
            val root = inflater.inflate(R.layout.action_bar, parent, false) as RelativeLayout
            if (attachToParent) parent!!.addView(root)
            return ActionBarBinding(root)
        }
    }
}
