package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belbezo.R

/**
 * View binding of layout video_channel: the frame of the YouTube player fragment.
 */
class VideoChannelBinding private constructor(val root: FrameLayout) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoChannelBinding {
            val root = inflater.inflate(R.layout.video_channel, parent, false) as FrameLayout
            if (attachToParent) parent!!.addView(root)
            return VideoChannelBinding(root)
        }
    }
}
