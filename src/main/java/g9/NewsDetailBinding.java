package g9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.belbezo.R;
import com.drateto.widget.NestedWebScrollView;

public final class NewsDetailBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout toolbarFrame;

    public final Button backButton;

    public final View anchorView;

    public final View topDivider;

    public final TextView titleText;

    public final NestedWebScrollView scrollView;

    public final WebView webView;

    public final FrameLayout youtubeContainer;

    public final View divider;

    public final Button relatedToggle;

    public final TextView relatedText;

    public final TextView relatedTextList;

    public final RecyclerView relatedRecycler;

    public final ImageView fontButton;

    public final Button moreButton;

    public final Button prevButton;

    public final Button nextButton;

    private NewsDetailBinding(ConstraintLayout rootView, FrameLayout toolbarFrame, Button backButton, View anchorView, View topDivider, TextView titleText, NestedWebScrollView scrollView, WebView webView, FrameLayout youtubeContainer, View divider, Button relatedToggle, TextView relatedText, TextView relatedTextList, RecyclerView relatedRecycler, ImageView fontButton, Button moreButton, Button prevButton, Button nextButton) {
        this.rootView = rootView;
        this.toolbarFrame = toolbarFrame;
        this.backButton = backButton;
        this.anchorView = anchorView;
        this.topDivider = topDivider;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.webView = webView;
        this.youtubeContainer = youtubeContainer;
        this.divider = divider;
        this.relatedToggle = relatedToggle;
        this.relatedText = relatedText;
        this.relatedTextList = relatedTextList;
        this.relatedRecycler = relatedRecycler;
        this.fontButton = fontButton;
        this.moreButton = moreButton;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static NewsDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NewsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.news_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NewsDetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar_frame;
            FrameLayout toolbarFrame = rootView.findViewById(id);
            if (toolbarFrame == null) {
                break missingId;
            }

            id = R.id.back_button;
            Button backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.anchor_view;
            View anchorView = rootView.findViewById(id);
            if (anchorView == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = rootView.findViewById(id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedWebScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.youtube_container;
            FrameLayout youtubeContainer = rootView.findViewById(id);
            if (youtubeContainer == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.related_toggle;
            Button relatedToggle = rootView.findViewById(id);
            if (relatedToggle == null) {
                break missingId;
            }

            id = R.id.related_text;
            TextView relatedText = rootView.findViewById(id);
            if (relatedText == null) {
                break missingId;
            }

            id = R.id.related_text_list;
            TextView relatedTextList = rootView.findViewById(id);
            if (relatedTextList == null) {
                break missingId;
            }

            id = R.id.related_recycler;
            RecyclerView relatedRecycler = rootView.findViewById(id);
            if (relatedRecycler == null) {
                break missingId;
            }

            id = R.id.font_button;
            ImageView fontButton = rootView.findViewById(id);
            if (fontButton == null) {
                break missingId;
            }

            id = R.id.more_button;
            Button moreButton = rootView.findViewById(id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.prev_button;
            Button prevButton = rootView.findViewById(id);
            if (prevButton == null) {
                break missingId;
            }

            id = R.id.next_button;
            Button nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            return new NewsDetailBinding((ConstraintLayout) rootView, toolbarFrame, backButton, anchorView, topDivider, titleText, scrollView, webView, youtubeContainer, divider, relatedToggle, relatedText, relatedTextList, relatedRecycler, fontButton, moreButton, prevButton, nextButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
