package adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.TickData;

/**
 * The latest tick rows of the item on an order page, one line each, at most maxRows of them.
 */
public class TickPriceAdapter extends RecyclerView.Adapter<TickPriceAdapter.RowHolder> {
    private final Activity activity;
    private final TickData tickData;
    private STKItem item;
    private int maxRows = Integer.MAX_VALUE;

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView view) {
            super(view);
            text = view;
        }
    }

    public TickPriceAdapter(Activity activity, TickData tickData) {
        this.activity = activity;
        this.tickData = tickData;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public void setItem(STKItem item) {
        this.item = item;
    }

    public void clear() {
        tickData.rows.clear();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(new TextView(activity));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.text.setText(item == null ? "" : String.join("  ", tickData.rows.get(position)));
    }

    @Override
    public int getItemCount() {
        return Math.min(maxRows, tickData.rows.size());
    }
}
