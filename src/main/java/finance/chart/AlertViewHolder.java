package finance.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.R;

/**
 * An alert row under a stock: it shows the alert's condition value; a tap edits the alert, a
 * long press deletes it.
 */
public class AlertViewHolder extends RecyclerView.ViewHolder {

    public interface AlertCallbacks {
        void onAlertEdit(int alertPostion, String stockCode);

        void onAlertDelete(int alertPosition, String stockCode);
    }

    private final TextView text;
    private Bundle alert;

    public AlertViewHolder(View itemView, Activity activity, final AlertCallbacks callbacks) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.text);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onAlertEdit(alert.getInt("childPosition"), alert.getString("StockCode"));
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callbacks.onAlertDelete(alert.getInt("childPosition"), alert.getString("StockCode"));
                return true;
            }
        });
    }

    public void bind(Bundle alert) {
        this.alert = alert;
        if (text != null) text.setText(alert.getString("ConditionValue"));
    }
}
