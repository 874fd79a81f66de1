/*
 * DialogFragment that shows a DatePickerDialog. The initial date comes from a Calendar argument,
 * and a boolean argument selects full mode. newInstance stores both, onCreate reads them back, and
 * onCreateDialog builds the dialog. In compact mode it uses a spinner layout and hides one spinner
 * column. When the user confirms, onDateSet writes the year, month and day into the same Calendar
 * and passes it to the optional listener.
 */
package com.calvofen.tomatotime.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calvofen.tomatotime.view.DatePickerDialog;
import com.qb.ad.sdk.R;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private OnDateChosenListener listener;
    /**
     * The argument Calendar, or now if none was given. onDateSet changes it in place, so the
     * listener receives this same object every time.
     */
    private Calendar calendar;
    private boolean fullMode;

    public static DatePickerDialogFragment newInstance(Calendar initialDate, boolean fullMode) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("calendar", initialDate);
        args.putBoolean("full", fullMode);
        fragment.setArguments(args);
        return fragment;
    }

    private void init(Bundle savedInstanceState) {

    }

    public void setOnDateChosenListener(@Nullable OnDateChosenListener listener) {
        this.listener = listener;
    }

    protected void getExtraArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, calendar stays null and fullMode stays false; onCreateDialog then
            // falls back to the current time.
            calendar = (Calendar) bundle.getSerializable("calendar");
            fullMode = bundle.getBoolean("full");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtraArguments();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, for example 2 for the third month. It is passed to the
        // dialog unchanged and comes back unchanged in onDateSet.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // A layout id of 0 is passed in full mode and the spinner layout otherwise; this object
        // receives the confirmed date.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.DatePickerDialogTheme, fullMode ? 0 : R.layout.view_date_picker_dialog_spinner, this, year, month, day);
        if (!fullMode) {
            DatePicker datePicker = dialog.getDatePicker();
            if (datePicker != null) {
                datePicker.setCalendarViewShown(false);
                // Goes two levels into the first child of the DatePicker, then hides the child at
                // index 2. This assumes that view structure; a different structure throws a
                // ClassCastException or NullPointerException here.
                ViewGroup pickers = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0);
                View thirdPicker = pickers.getChildAt(2);
                thirdPicker.setVisibility(View.GONE);
            }
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // set(year, month, day) changes only those fields, so the hour and minute from the
        // argument or from getInstance carry through.
        calendar.set(year, month, day);
        if (listener != null) {
            listener.onDateChosen(calendar);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    public interface OnDateChosenListener {
        void onDateChosen(Calendar calendar);
    }
}
