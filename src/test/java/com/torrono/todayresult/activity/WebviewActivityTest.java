/*
 * Checks that WebviewActivity turns an EXTRA_TEXT date in yyyy-MM-dd form into a "dd / MM / yyyy"
 * label and loads a page address ending in the ddMMyyyy digits. "2026-12-09" is used because day
 * and month differ, so a swapped order would fail.
 */
package com.torrono.todayresult.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrono.todayresult.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void showsDateAndLoadsResultsPage() {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, "2026-12-09")).setup().get();
        assertEquals("09 / 12 / 2026", ((TextView) activity.findViewById(R.id.result_date_txt)).getText().toString());
        assertEquals("https://vina24h.com/ket-qua-xo-so-truc-tiep-09122026.html",
                shadowOf((WebView) activity.findViewById(R.id.mywebview)).getLastLoadedUrl());
    }
}
