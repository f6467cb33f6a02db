package g9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belbezo.R;

public final class NewsItemBinding {
    private final ConstraintLayout rootView;

    public final TextView category;

    public final TextView stateLabel;

    public final TextView title;

    public final ImageView newsIcon;

    public final TextView source;

    public final TextView time;

    public final ImageView isRead;

    public final ImageView snapshot;

    private NewsItemBinding(ConstraintLayout rootView, TextView category, TextView stateLabel, TextView title, ImageView newsIcon, TextView source, TextView time, ImageView isRead, ImageView snapshot) {
        this.rootView = rootView;
        this.category = category;
        this.stateLabel = stateLabel;
        this.title = title;
        this.newsIcon = newsIcon;
        this.source = source;
        this.time = time;
        this.isRead = isRead;
        this.snapshot = snapshot;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static NewsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NewsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.news_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NewsItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.category;
            TextView category = rootView.findViewById(id);
            if (category == null) {
                break missingId;
            }

            id = R.id.state_label;
            TextView stateLabel = rootView.findViewById(id);
            if (stateLabel == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.news_icon;
            ImageView newsIcon = rootView.findViewById(id);
            if (newsIcon == null) {
                break missingId;
            }

            id = R.id.source;
            TextView source = rootView.findViewById(id);
            if (source == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            id = R.id.isRead;
            ImageView isRead = rootView.findViewById(id);
            if (isRead == null) {
                break missingId;
            }

            id = R.id.snapshot;
            ImageView snapshot = rootView.findViewById(id);
            if (snapshot == null) {
                break missingId;
            }

            return new NewsItemBinding((ConstraintLayout) rootView, category, stateLabel, title, newsIcon, source, time, isRead, snapshot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
