/*
 * Inflates the fragment_result layout and wires its showResult button to start WebviewActivity,
 * passing the DatePicker's date as EXTRA_TEXT in yyyy-MM-dd form.
 */
package com.torrono.todayresult.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.torrono.todayresult.R;
import com.torrono.todayresult.activity.WebviewActivity;

import java.util.Locale;

/**
 * A date chooser, today at first, and a button that opens the results page of the chosen date.
 */
public class KhmerFragment extends Fragment {

    public static KhmerFragment newInstance() {
        return new KhmerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        final DatePicker datePicker = view.findViewById(R.id.datePicker);
        view.findViewById(R.id.showResult).setOnClickListener(new View.OnClickListener() {
            // The picker is read at tap time, so the last choice is sent; Locale.US keeps the
            // digits ASCII under any device locale, so 5 January 2026 (month index 0) becomes
            // "2026-01-05".
            @Override
            public void onClick(View v) {
                // DatePicker counts months from 0.
                String date = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra(Intent.EXTRA_TEXT, date));
            }
        });
        return view;
    }
}
