package g9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belbezo.R;
import com.drateto.widget.DratetoTextView;

public final class StockItemBinding {
    private final LinearLayout rootView;

    public final TextView headerText;

    public final DratetoTextView nameText;

    public final DratetoTextView dealText;

    public final DratetoTextView changeText;

    public final DratetoTextView rangeText;

    public final ImageView indicator;

    private StockItemBinding(LinearLayout rootView, TextView headerText, DratetoTextView nameText, DratetoTextView dealText, DratetoTextView changeText, DratetoTextView rangeText, ImageView indicator) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.nameText = nameText;
        this.dealText = dealText;
        this.changeText = changeText;
        this.rangeText = rangeText;
        this.indicator = indicator;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static StockItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StockItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stock_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StockItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.header_text;
            TextView headerText = rootView.findViewById(id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.name_text;
            DratetoTextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.deal_text;
            DratetoTextView dealText = rootView.findViewById(id);
            if (dealText == null) {
                break missingId;
            }

            id = R.id.change_text;
            DratetoTextView changeText = rootView.findViewById(id);
            if (changeText == null) {
                break missingId;
            }

            id = R.id.range_text;
            DratetoTextView rangeText = rootView.findViewById(id);
            if (rangeText == null) {
                break missingId;
            }

            id = R.id.indicator;
            ImageView indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            return new StockItemBinding((LinearLayout) rootView, headerText, nameText, dealText, changeText, rangeText, indicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
