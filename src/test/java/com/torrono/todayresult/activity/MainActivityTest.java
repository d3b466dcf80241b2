/*
 * Robolectric tests of MainActivity's tabs, interstitial, Setting-driven message and update
 * prompts, and its result button. Each database test writes a temporary JSON file and points the
 * firebase.database.file property at it, and Query reads that file once the main looper idles.
 * start builds the activity with a "check" extra naming the tab, then idles so those posted reads
 * and any dialogs run before the assertions. reset clears the property and
 * MainActivity.DEFAULT_INTERSTITIAL before each test, since both are process-wide and would
 * otherwise leak from one test into the next.
 */
package com.torrono.todayresult.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torrono.todayresult.R;
import com.torrono.todayresult.fragment.AboutUsFragment;
import com.torrono.todayresult.fragment.KhmerFragment;
import com.torrono.todayresult.fragment.VietnamFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void reset() {
        MainActivity.DEFAULT_INTERSTITIAL = "";
        System.clearProperty("firebase.database.file");
    }

    /**
     * The argument must be comma-separated JSON members: for "\"a\": {…}" the file holds
     * {"Setting": {"a": {…}}}. Files.write stores it as UTF-8 with a trailing line break.
     */
    private static void database(String settingChildren) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), Collections.singleton("{\"Setting\": {" + settingChildren + "}}"));
        System.setProperty("firebase.database.file", file.getPath());
    }

    /**
     * setup runs create, start and resume; the idle after it delivers the posted database reads.
     */
    private static ActivityController<MainActivity> start(int check) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("check", check)).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
    }

    /**
     * Clicks the bottom navigation item's own view, then idles so the fragment transaction
     * commits.
     */
    private static void tap(MainActivity activity, int tab) {
        activity.navigation.findViewById(tab).performClick();
        idle();
    }

    @Test
    public void startShowsKhmerTabOrTheCheckedOne() {
        // Set before setup so the interstitial made during creation takes unit id 3; with no check
        // extra the Khmer tab is shown.
        MainActivity.DEFAULT_INTERSTITIAL = "3";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(KhmerFragment.class, shown(activity).getClass());
        assertEquals(R.id.navigation_kh, activity.navigation.getSelectedItemId());
        Object interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
        assertEquals(MainActivity.INTERSTITIAL_ID_3, ReflectionHelpers.getField(interstitial, "adUnitId"));

        activity = start(R.id.navigation_vn).get();
        assertEquals(VietnamFragment.class, shown(activity).getClass());
        assertEquals(R.id.navigation_vn, activity.navigation.getSelectedItemId());
    }

    @Test
    public void tabTapShowsLoadedInterstitialAndSwapsFragment() {
        MainActivity activity = start(R.id.navigation_kh).get();
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
        // Loading by hand makes isLoaded true, so the next tab tap shows the ad, and show clears
        // the flag, which assertFalse checks.
        interstitial.loadAd(new AdRequest.Builder().build());
        tap(activity, R.id.navigation_vn);
        assertFalse(interstitial.isLoaded());
        assertEquals(VietnamFragment.class, shown(activity).getClass());
        tap(activity, R.id.navigation_aboutus);
        assertEquals(AboutUsFragment.class, shown(activity).getClass());
    }

    @Test
    public void lastSettingChildOverwritesAdsAndShowsMessage() throws Exception {
        // Keys sort as "a" then "z", so limitToLast(1) keeps "z" even though it is written first,
        // and its values must win.
        database("\"z\": {\"isUpdate\": \"true\", \"version\": \"2\", \"default_interstitial\": \"2\","
                + " \"show_message\": \"true\", \"message\": \"new\"},"
                + "\"a\": {\"default_interstitial\": \"1\", \"show_message\": \"false\", \"message\": \"old\"}");
        // Creating and destroying before idling checks that the listeners are removed on destroy:
        // the posted read then skips them, so no dialog appears.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        start(R.id.navigation_kh);
        assertEquals("2", MainActivity.DEFAULT_INTERSTITIAL);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ដំណឹងថ្មី", shadowOf(dialog).getTitle());
        assertEquals("new", shadowOf(dialog).getMessage());
        assertEquals("បិទផ្ទាំង", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void noMessageUnlessShowMessageIsTrueAndNothingWithoutNode() throws Exception {
        // Uppercase "TRUE" fails the exact comparison, so MESSAGE is stored but no dialog is
        // built.
        database("\"a\": {\"show_message\": \"TRUE\", \"message\": \"hidden\"}");
        start(R.id.navigation_kh);
        assertEquals("hidden", MainActivity.MESSAGE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With no file the node reads as null, so nothing is copied: MESSAGE keeps "kept" and no
        // dialog appears.
        System.clearProperty("firebase.database.file");
        MainActivity.DEFAULT_INTERSTITIAL = "";
        MainActivity.MESSAGE = "kept";
        start(R.id.navigation_kh);
        assertEquals("kept", MainActivity.MESSAGE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionPromptsUpdate() throws Exception {
        // The installed versionName is "1.0" here, so "2.0" prompts; the started intent shows that
        // the package name is appended to update_url.
        database("\"a\": {\"isUpdate\": \"true\", \"version\": \"2.0\", \"update_url\": \"market://details?id=\"}");
        MainActivity activity = start(R.id.navigation_kh).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New Version Available", shadowOf(dialog).getTitle());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.torrono.todayresult", intent.getDataString());
    }

    @Test
    public void sameVersionPromptsNothing() throws Exception {
        // The version text equals the installed versionName, so UpdateHelper never calls its
        // listener.
        database("\"a\": {\"isUpdate\": \"true\", \"version\": \"1.0\", \"update_url\": \"market://details?id=\"}");
        start(R.id.navigation_kh);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resultButtonOpensChosenDate() {
        MainActivity activity = start(R.id.navigation_kh).get();
        View view = shown(activity).getView();
        ((DatePicker) view.findViewById(R.id.datePicker)).updateDate(2026, 0, 5);
        // updateDate takes a 0-based month, so (2026, 0, 5) is 5 January and the extra is
        // "2026-01-05".
        view.findViewById(R.id.showResult).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2026-01-05", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutUsTabShowsText() {
        MainActivity activity = start(R.id.navigation_aboutus).get();
        // The about page's root view is itself the TextView holding the about_us string.
        assertEquals(activity.getString(R.string.about_us), ((TextView) shown(activity).getView()).getText().toString());
    }

    @Test
    public void savedTabIsReselectedOnResumeAndKeptOnRecreation() {
        ActivityController<MainActivity> controller = start(R.id.navigation_kh);
        tap(controller.get(), R.id.navigation_vn);
        Fragment before = shown(controller.get());
        // Stopping and restarting with saved state must put a new VietnamFragment in place, so
        // resume reselects the saved tab rather than the Khmer default.
        controller.pause().stop().saveInstanceState(new Bundle()).restart().resume();
        idle();
        assertNotSame(before, shown(controller.get()));
        assertEquals(VietnamFragment.class, shown(controller.get()).getClass());

        // After recreation both the selected item and the fragment must come back from the saved
        // state.
        controller.recreate();
        idle();
        assertEquals(R.id.navigation_vn, controller.get().navigation.getSelectedItemId());
        assertEquals(VietnamFragment.class, shown(controller.get()).getClass());
    }
}
