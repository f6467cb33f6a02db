package g9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.belbezo.R;

public final class NewsListBinding {
    private final LinearLayout rootView;

    public final TextView title;

    public final LinearLayout zoomBar;

    public final Button btnZoomIn;

    public final Button btnZoomOut;

    public final TextView notSupport;

    public final SwipeRefreshLayout swipeRefresh;

    public final RecyclerView list;

    public final FrameLayout detailContainer;

    public final FrameLayout newsDetail;

    private NewsListBinding(LinearLayout rootView, TextView title, LinearLayout zoomBar, Button btnZoomIn, Button btnZoomOut, TextView notSupport, SwipeRefreshLayout swipeRefresh, RecyclerView list, FrameLayout detailContainer, FrameLayout newsDetail) {
        this.rootView = rootView;
        this.title = title;
        this.zoomBar = zoomBar;
        this.btnZoomIn = btnZoomIn;
        this.btnZoomOut = btnZoomOut;
        this.notSupport = notSupport;
        this.swipeRefresh = swipeRefresh;
        this.list = list;
        this.detailContainer = detailContainer;
        this.newsDetail = newsDetail;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NewsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NewsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.news_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NewsListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.zoom_bar;
            LinearLayout zoomBar = rootView.findViewById(id);
            if (zoomBar == null) {
                break missingId;
            }

            id = R.id.btn_zoom_in;
            Button btnZoomIn = rootView.findViewById(id);
            if (btnZoomIn == null) {
                break missingId;
            }

            id = R.id.btn_zoom_out;
            Button btnZoomOut = rootView.findViewById(id);
            if (btnZoomOut == null) {
                break missingId;
            }

            id = R.id.not_support;
            TextView notSupport = rootView.findViewById(id);
            if (notSupport == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.detail_container;
            FrameLayout detailContainer = rootView.findViewById(id);
            if (detailContainer == null) {
                break missingId;
            }

            id = R.id.news_detail;
            FrameLayout newsDetail = rootView.findViewById(id);
            if (newsDetail == null) {
                break missingId;
            }

            return new NewsListBinding((LinearLayout) rootView, title, zoomBar, btnZoomIn, btnZoomOut, notSupport, swipeRefresh, list, detailContainer, newsDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
