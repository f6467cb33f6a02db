package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.belbezo.R;

public final class VideoChannelBinding {
    private final LinearLayout rootView;

    private VideoChannelBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static VideoChannelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoChannelBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new VideoChannelBinding((LinearLayout) rootView);
    }
}
