package finance.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.R;

/**
 * A stock row (or the footer) of the diagram list: it shows the stock's name and reports a tap.
 */
public class DiagramViewHolder extends RecyclerView.ViewHolder {

    public interface DiagramCallbacks {
        void onItemClick(int position);

        void onImageClicked(int position, ImageView imageView);
    }

    private final TextView text;
    /** The row's place among the list's stocks, as the adapter binds it. */
    private int index;

    /** The footer row. */
    public DiagramViewHolder(View itemView, Activity activity, int viewType, boolean hasSavedState) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.text);
    }

    public DiagramViewHolder(View itemView, Activity activity, final DiagramCallbacks callbacks, Bundle state) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.text);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onItemClick(index);
            }
        });
    }

    public void bind(DiagramItem item, String groupCode, int index, boolean checkable) {
        this.index = index;
        refresh(item);
    }

    public void refresh(DiagramItem item) {
        if (text != null && item.stock != null) {
            text.setText(item.stock.name != null ? item.stock.name : item.stock.code);
        }
    }
}
