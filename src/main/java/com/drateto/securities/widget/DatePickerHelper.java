package com.drateto.securities.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A dialog to pick a date (month counted from 0). OK hands the picked date to the listener.
 */
public class DatePickerHelper {
    private final AlertDialog dialog;
    private final CustomDatePicker picker;

    public DatePickerHelper(Activity activity, final DateSetListener listener, int year, int month, int dayOfMonth) {
        picker = new CustomDatePicker(activity);
        picker.updateDate(year, month, dayOfMonth);
        dialog = new AlertDialog.Builder(activity)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        picker.clearFocus();
                        if (listener != null) {
                            listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void setDate(int year, int month, int dayOfMonth) {
        updateDate(null, year, month, dayOfMonth);
    }

    /**
     * Sets the date of the given picker, or of this dialog's picker when it is null.
     */
    public void updateDate(CustomDatePicker datePicker, int year, int month, int dayOfMonth) {
        (datePicker != null ? datePicker : picker).updateDate(year, month, dayOfMonth);
    }

    public void show() {
        dialog.show();
    }

    public interface DateSetListener {
        void onDateSet(CustomDatePicker datePicker, int year, int month, int dayOfMonth);
    }
}
