package app.seldarex.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.drateto.securities.utility.TPParameters;
import com.drateto.trade.seldarex.helper.SeldaRexHelper;

/**
 * The overseas speed order's order terms: the price type, from the trade server's list
 * (EO_PRICE_TYPE), and a day-trade switch.
 */
public class PriceTypeSpinner extends LinearLayout {

    public interface SelectListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    }

    private final Spinner spinner;
    private final CheckBox dayTrade;

    public PriceTypeSpinner(Context context, SeldaRexHelper helper) {
        super(context);
        spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,
                TPParameters.getInstance().getPriceTypeNames()));
        dayTrade = new CheckBox(context);
        dayTrade.setText("當沖");
        addView(spinner);
        addView(dayTrade);
    }

    public void setOrderPriceTypeSelectListener(final SelectListener listener) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public boolean isDayTrade() {
        return dayTrade.isChecked();
    }
}
