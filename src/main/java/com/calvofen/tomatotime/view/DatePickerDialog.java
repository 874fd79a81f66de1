/*
 * Wraps a DatePicker in an AlertDialog with OK and Cancel buttons and seeds the picker with a
 * starting date. The chosen year, month and day go to the listener only when OK is pressed. The
 * dialog is itself the click handler for both buttons. getDatePicker exposes the picker, so
 * callers can change the date before OK is confirmed.
 */
package com.calvofen.tomatotime.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.DatePicker;

/**
 * Alert dialog holding a DatePicker: the platform's default one for layout 0, else the DatePicker
 * that the given layout holds as its root. OK reports the chosen date.
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private final DatePicker mDatePicker;
    private final OnDateSetListener mListener;

    public DatePickerDialog(Context context, int themeResId, int layoutId, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, themeResId);
        mListener = listener;
        // getContext() here is the themed dialog context, so a built or inflated picker takes the
        // dialog's theme; an inflated layout's root must be a DatePicker, or the cast throws.
        mDatePicker = layoutId == 0 ? new DatePicker(getContext())
                : (DatePicker) LayoutInflater.from(getContext()).inflate(layoutId, null);
        // The month is zero-based, as in Calendar, and the null change listener means edits are
        // reported only through OK.
        mDatePicker.init(year, month, dayOfMonth, null);
        setView(mDatePicker);
        setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), this);
    }

    public DatePicker getDatePicker() {
        return mDatePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel, and OK when no listener was given, do nothing here beyond the dismissal
        // AlertDialog already performs.
        if (which == BUTTON_POSITIVE && mListener != null) {
            // clearFocus commits a value still being typed into the picker's text fields before
            // its getters are read.
            mDatePicker.clearFocus();
            mListener.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker datePicker, int year, int month, int day);
    }
}
