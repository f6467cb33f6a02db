package com.drateto.function;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.PrefUtil;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import settings.SettingsStore;
import trade.ExchangeEvent;

/**
 * A page of one stock's data: a title row, zoom buttons, a list of date and text rows, a progress
 * view, an unsupported notice and a pane for the row's detail.
 */
public class BaseStockFragment extends BaseFragment {
    public static final int REQUEST_NEWS_DETAIL = 101;

    protected final int MAX_TEXT_SIZE = 4;
    protected final int MIN_TEXT_SIZE = -4;

    protected Bundle arguments;
    protected Context context;
    protected Properties detailProperties;
    protected boolean isComposite;
    protected boolean compactMode;
    protected boolean requesting;
    protected boolean viewCreated;
    protected NewsAdapter adapter = new NewsAdapter();
    protected View progressView;
    protected View unsupportedView;
    protected String selectedNewsId;
    protected int selectedPosition = -1;
    protected View zoomUpButton;
    protected View zoomDownButton;
    protected int stage3TextSize;
    protected ImageButton stage3ZoomButton;
    protected final FrameLoader loader = new FrameLoader();

    private RecyclerView recyclerView;
    private int textSize;

    protected View.OnClickListener zoomUpListener = v -> changeTextSize(1);
    protected View.OnClickListener zoomDownListener = v -> changeTextSize(-1);
    protected View.OnClickListener stage3ZoomListener = v -> {
        // The stage-3 size steps 1..5 and wraps round.
        stage3TextSize = stage3TextSize % 5 + 1;
        SettingsStore store = new SettingsStore(context);
        store.init();
        store.putInt("NewsDetailStage3Textsize", stage3TextSize);
        setTextSize(stage3TextSize - 3);
        adapter.notifyDataChanged();
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        arguments = args;
        isComposite = arguments.getBoolean("Composite");
        properties = ConfigLoader.getProperties(context);
        detailProperties = ConfigLoader.getConfig(context);
        try {
            textSize = Integer.parseInt(PrefUtil.getString(context, "NEWS_FONT_SIZE"));
        } catch (Exception e) {
            textSize = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(context);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        root.addView(page);

        LinearLayout title = new LinearLayout(context);
        title.setTag("ViewNewsTitle");
        TextView titleText = new TextView(context);
        titleText.setTag("TextNewsList");
        title.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout zoomLayout = new LinearLayout(context);
        zoomLayout.setId(DetailViewIds.news_list_textsize_layout);
        Button zoomUp = new Button(context);
        zoomUp.setTag("BtnZoomUp");
        zoomUp.setText("+");
        Button zoomDown = new Button(context);
        zoomDown.setTag("BtnZoomDown");
        zoomDown.setText("-");
        zoomLayout.addView(zoomUp);
        zoomLayout.addView(zoomDown);
        title.addView(zoomLayout);
        LinearLayout stage3Layout = new LinearLayout(context);
        stage3Layout.setId(DetailViewIds.news_list_textsize_stage3_layout);
        stage3Layout.setVisibility(View.GONE);
        ImageButton stage3Button = new ImageButton(context);
        stage3Button.setId(DetailViewIds.stage3_zoom_button);
        stage3Layout.addView(stage3Button);
        title.addView(stage3Layout);
        page.addView(title);

        View line = new View(context);
        line.setTag("ViewLine");
        page.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        page.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout unsupported = new LinearLayout(context);
        unsupported.setGravity(Gravity.CENTER);
        unsupported.setVisibility(View.INVISIBLE);
        TextView unsupportedText = new TextView(context);
        unsupportedText.setTag("Text");
        unsupported.addView(unsupportedText);
        unsupportedView = unsupported;
        root.addView(unsupported, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ProgressBar progress = new ProgressBar(context);
        progress.setVisibility(View.INVISIBLE);
        progressView = progress;
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        FrameLayout detail = new FrameLayout(context);
        detail.setId(DetailViewIds.news_detail);
        detail.setVisibility(View.INVISIBLE);
        root.addView(detail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void onTelegramResult(ExchangeEvent event) {
        onPublishResult(event);
    }

    private void changeTextSize(int step) {
        setTextSize(Math.max(MIN_TEXT_SIZE, Math.min(MAX_TEXT_SIZE, textSize + step)));
        PrefUtil.putString(context, "NEWS_FONT_SIZE", String.valueOf(textSize));
        zoomUpButton.setEnabled(textSize != MAX_TEXT_SIZE);
        zoomDownButton.setEnabled(textSize != MIN_TEXT_SIZE);
        adapter.notifyDataChanged();
    }

    public NewsAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * A request that could not be sent (result below 0).
     */
    protected void reportSendError(int result) {
        AlertUtil.show(context, properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
    }

    /**
     * The stock's data kept for the page: load() reloads it.
     */
    protected DataHolder dataHolder() {
        return new DataHolder();
    }

    public void resetNewsView() {
    }

    protected void onPublishResult(ExchangeEvent event) {
    }

    protected void openNewsDetail(int position) {
    }

    public void refresh() {
    }

    public class DataHolder {
        public void load() {
            refresh();
        }
    }

    /**
     * Opens the page of a FunctionEvent bundle in a frame of the given fragment manager.
     */
    public class FrameLoader {
        public void stop() {
            if (progressView != null) {
                progressView.setVisibility(View.INVISIBLE);
            }
        }

        public void openFrame(Bundle bundle, FragmentManager manager, int frameId) {
            callback.saveState(bundle);
        }

        public void openFrameSized(Bundle bundle, FragmentManager manager, int frameId, int width, int height) {
            callback.saveState(bundle);
        }

        public int defaultFrameSize() {
            return 100;
        }
    }

    /**
     * Rows of a date and a text; a tap opens the row's detail.
     */
    public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<NameValuePair> data = new ArrayList<>();

        public void setData(List<NameValuePair> data) {
            this.data = data != null ? data : new ArrayList<>();
        }

        public void notifyDataChanged() {
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(compactMode ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            row.addView(new TextView(parent.getContext()));
            row.addView(new TextView(parent.getContext()));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout row = (LinearLayout) holder.itemView;
            TextView date = (TextView) row.getChildAt(0);
            TextView text = (TextView) row.getChildAt(1);
            date.setText(data.get(position).getName());
            text.setText(data.get(position).getValue());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 + textSize * 2);
            row.setSelected(position == selectedPosition);
            row.setOnClickListener(v -> {
                selectedPosition = holder.getAdapterPosition();
                openNewsDetail(selectedPosition);
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
