/*
 * Hosts three tabs in a bottom navigation bar, swapping the fragment in the main layout on each
 * selection, and surrounds them with a banner and an interstitial ad. A live Firebase listener on
 * the last child of the Setting node copies remote ad unit ids and message fields into public
 * static fields. Those fields persist for the process and decide the interstitial id chosen on a
 * later onCreate; when the message flag is "true" a blocking dialog appears. UpdateHelper calls
 * back into onUpdateCheckListener, whose dialog either opens a store page or exits the process,
 * and onDestroy detaches both database listeners.
 */
package com.torrono.todayresult.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.torrono.todayresult.R;
import com.torrono.todayresult.firebase.UpdateHelper;
import com.torrono.todayresult.fragment.AboutUsFragment;
import com.torrono.todayresult.fragment.KhmerFragment;
import com.torrono.todayresult.fragment.VietnamFragment;
import com.torrono.todayresult.model.Setting;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements UpdateHelper.OnUpdateCheckListener {
    /**
     * These are static, so values written by UpdateAds replace these defaults for every later
     * instance in the same process; the three banner ids are written in this class but never read
     * here.
     */
    public static String BANNER_ID_1 = "ca-app-pub-0000000000000000/0000000001";
    public static String BANNER_ID_2 = "ca-app-pub-0000000000000000/0000000002";
    public static String BANNER_ID_3 = "ca-app-pub-0000000000000000/0000000003";
    /**
     * Both are filled from the remote setting; ShowMessage shows MESSAGE only when SHOW_MESSAGE
     * equals the exact string "true".
     */
    public static String MESSAGE = "";
    public static String SHOW_MESSAGE = "";
    /**
     * These are the interstitial unit candidates, picked by randomAds or through
     * DEFAULT_INTERSTITIAL.
     */
    public static String INTERSTITIAL_ID_1 = "ca-app-pub-0000000000000000/0000000004";
    public static String INTERSTITIAL_ID_2 = "ca-app-pub-0000000000000000/0000000005";
    public static String INTERSTITIAL_ID_3 = "ca-app-pub-0000000000000000/0000000006";
    /**
     * onCreate treats "1", "2" or "3" as a fixed choice of INTERSTITIAL_ID_1, _2 or _3; any other
     * value, including this initial one, falls through to a random pick.
     */
    public static String DEFAULT_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000004";
    BottomNavigationView navigation;
    private AdView mAdView1;
    private TextView mTextMessage;
    /**
     * Holds the last selected navigation item id, recorded in onSaveInstanceState and reapplied
     * after recreation and in onResume; it is 0 until the first save.
     */
    private int saveState;
    private FragmentManager manager = getSupportFragmentManager();
    /**
     * These objects are only used to call newInstance; the returned fragment is what goes into the
     * layout.
     */
    KhmerFragment khmerFragment = new KhmerFragment();
    VietnamFragment vietnamFragment = new VietnamFragment();
    AboutUsFragment aboutUsFragment = new AboutUsFragment();
    /**
     * Set by the navigation listener before the replace transaction; an unmatched item id leaves
     * the previous value in place.
     */
    Fragment selectedFragment = null;
    /**
     * Interstitial unit id applied to mInterstitialAd in onCreate; navigation and onAdClosed
     * reassign it through randomAds.
     */
    private String showAdsID = "ca-app-pub-0000000000000000/0000000004";
    private InterstitialAd mInterstitialAd;
    /**
     * Both listeners are kept so onDestroy can detach the same objects from the Setting query.
     */
    private ValueEventListener settingListener;
    private ValueEventListener updateListener;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Each tab follows one pattern: show the interstitial if it has finished loading,
            // otherwise draw a new random unit id, then pick the tab's fragment.
            switch (item.getItemId()) {
                case R.id.navigation_aboutus:
                    if (MainActivity.this.mInterstitialAd != null && MainActivity.this.mInterstitialAd.isLoaded()) {
                        MainActivity.this.mInterstitialAd.show();
                    } else {
                        MainActivity.this.showAdsID = MainActivity.this.randomAds();
                    }
                    MainActivity.this.selectedFragment = MainActivity.this.aboutUsFragment.newInstance();
                    break;
                case R.id.navigation_kh:
                    if (MainActivity.this.mInterstitialAd != null && MainActivity.this.mInterstitialAd.isLoaded()) {
                        MainActivity.this.mInterstitialAd.show();
                    } else {
                        MainActivity.this.showAdsID = MainActivity.this.randomAds();
                    }
                    MainActivity.this.selectedFragment = MainActivity.this.khmerFragment.newInstance();
                    break;
                case R.id.navigation_vn:
                    if (MainActivity.this.mInterstitialAd != null && MainActivity.this.mInterstitialAd.isLoaded()) {
                        MainActivity.this.mInterstitialAd.show();
                    } else {
                        MainActivity.this.showAdsID = MainActivity.this.randomAds();
                    }
                    MainActivity.this.selectedFragment = MainActivity.this.vietnamFragment.newInstance();
                    break;
            }
            // Replacing rather than adding keeps a single fragment in R.id.mainLayout, and
            // returning true lets the bar mark the item as selected.
            FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.mainLayout, MainActivity.this.selectedFragment);
            transaction.commit();
            return true;
        }
    };

    /**
     * Random.nextInt(3) returns 0 to 2, so the switch sees 1 to 3; a draw of 0 becomes 1 and gives
     * INTERSTITIAL_ID_1, a draw of 2 becomes 3 and gives INTERSTITIAL_ID_3. The default branch
     * only gives adsID a definite value for the compiler.
     */
    private String randomAds() {
        String adsID;
        switch (new Random().nextInt(3) + 1) {
            case 1:
                adsID = INTERSTITIAL_ID_1;
                break;
            case 2:
                adsID = INTERSTITIAL_ID_2;
                break;
            case 3:
                adsID = INTERSTITIAL_ID_3;
                break;
            default:
                adsID = INTERSTITIAL_ID_3;
                break;
        }
        return adsID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the listener returned by UpdateHelper so onDestroy can remove it; a required
        // update arrives later through onUpdateCheckListener.
        this.updateListener = UpdateHelper.with(this).onUpdateCheck(this).check();
        // The database callback is asynchronous, so DEFAULT_INTERSTITIAL checked below still holds
        // whatever the static had before this call: its initial value or one stored by an earlier
        // instance.
        GetAds();
        this.mAdView1 = findViewById(R.id.adView1);
        this.mAdView1.loadAd(new AdRequest.Builder().build());
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        if (DEFAULT_INTERSTITIAL.equals("1")) {
            this.showAdsID = INTERSTITIAL_ID_1;
        } else if (DEFAULT_INTERSTITIAL.equals("2")) {
            this.showAdsID = INTERSTITIAL_ID_2;
        } else if (DEFAULT_INTERSTITIAL.equals("3")) {
            this.showAdsID = INTERSTITIAL_ID_3;
        } else {
            this.showAdsID = randomAds();
        }
        // The interstitial is requested once here; the listener below picks a new showAdsID after
        // each close.
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(this.showAdsID);
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MainActivity.this.showAdsID = MainActivity.this.randomAds();
            }
        });
        this.mTextMessage = findViewById(R.id.message);
        this.navigation = findViewById(R.id.navigation);
        this.navigation.setOnNavigationItemSelectedListener(this.mOnNavigationItemSelectedListener);
        // The launching intent may name the tab to open; without the extra it defaults to
        // navigation_kh.
        int check = getIntent().getIntExtra("check", R.id.navigation_kh);
        // On recreation the fragment manager restores the previous fragment itself, so only the
        // bar selection is reapplied and no new transaction is committed.
        if (savedInstanceState != null) {
            this.navigation.setSelectedItemId(this.saveState);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (check) {
            case R.id.navigation_aboutus:
                transaction.replace(R.id.mainLayout, this.aboutUsFragment.newInstance());
                break;
            case R.id.navigation_kh:
                transaction.replace(R.id.mainLayout, this.khmerFragment.newInstance());
                break;
            case R.id.navigation_vn:
                transaction.replace(R.id.mainLayout, this.vietnamFragment.newInstance());
                break;
        }
        transaction.commit();
        // Syncs the bar's highlighted item with the fragment just committed.
        this.navigation.setSelectedItemId(check);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.navigation.setSelectedItemId(this.saveState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getSubQuery builds a new Query on the same path, and listener removal matches by
        // listener object, so this detaches settingListener, and updateListener if it was
        // registered on this same query.
        Query setting = getSubQuery(FirebaseDatabase.getInstance().getReference());
        setting.removeEventListener(this.settingListener);
        setting.removeEventListener(this.updateListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the selected item id is recorded, in the field that onCreate and onResume read.
        this.saveState = this.navigation.getSelectedItemId();
    }

    @Override
    public void onUpdateCheckListener(final String urlApp) {
        // setCancelable(false) below means back presses and outside taps don't close this dialog,
        // so the user must pick UPDATE or CANCEL.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("New Version Available").setMessage("Please update to new version to continue use").setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The target URL is urlApp with the package name appended; the flags open it
                // outside this activity's history.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(urlApp + MainActivity.this.getApplicationContext().getPackageName()));
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    MainActivity.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getApplicationContext().getPackageName())));
                }
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Declining ends the whole process rather than just this activity.
                System.exit(0);
            }
        }).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * The listener stays attached until onDestroy, so every later change to the node reapplies the
     * settings and can show the message dialog again. Errors are ignored.
     */
    public void GetAds() {
        this.settingListener = getSubQuery(FirebaseDatabase.getInstance().getReference()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node is skipped, so the statics keep their last values.
                if (dataSnapshot.exists()) {
                    MainActivity.this.UpdateAds(dataSnapshot);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * limitToLast(1) orders children by key and keeps only the last one, so GetAds and onDestroy
     * both address the same single Setting record.
     */
    private Query getSubQuery(DatabaseReference mDatabase) {
        return mDatabase.child("Setting").limitToLast(1);
    }

    private void UpdateAds(DataSnapshot dataSnapshot) {
        Setting ads = new Setting();
        // With limitToLast(1) the loop sees at most one child; if there were several, the last
        // would win because each setter overwrites. Every field decodes the child again with
        // getValue(Setting.class).
        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
            ads.setAds_banner_1(postSnapshot.getValue(Setting.class).getAds_banner_1());
            ads.setAds_banner_2(postSnapshot.getValue(Setting.class).getAds_banner_2());
            ads.setAds_banner_3(postSnapshot.getValue(Setting.class).getAds_banner_3());
            ads.setAds_interstitial_1(postSnapshot.getValue(Setting.class).getAds_interstitial_1());
            ads.setAds_interstitial_2(postSnapshot.getValue(Setting.class).getAds_interstitial_2());
            ads.setAds_interstitial_3(postSnapshot.getValue(Setting.class).getAds_interstitial_3());
            ads.setIsUpdate(postSnapshot.getValue(Setting.class).getIsUpdate());
            ads.setVersion(postSnapshot.getValue(Setting.class).getVersion());
            ads.setUpdate_url(postSnapshot.getValue(Setting.class).getUpdate_url());
            ads.setDefault_interstitial(postSnapshot.getValue(Setting.class).getDefault_interstitial());
            ads.setShow_message(postSnapshot.getValue(Setting.class).getShow_message());
            ads.setMessage(postSnapshot.getValue(Setting.class).getMessage());
        }
        // The update flag, version and update URL are copied into ads but not published; only the
        // ad ids and message fields become shared statics.
        BANNER_ID_1 = ads.getAds_banner_1();
        BANNER_ID_2 = ads.getAds_banner_2();
        BANNER_ID_3 = ads.getAds_banner_3();
        INTERSTITIAL_ID_1 = ads.getAds_interstitial_1();
        INTERSTITIAL_ID_2 = ads.getAds_interstitial_2();
        INTERSTITIAL_ID_3 = ads.getAds_interstitial_3();
        DEFAULT_INTERSTITIAL = ads.getDefault_interstitial();
        SHOW_MESSAGE = ads.getShow_message();
        MESSAGE = ads.getMessage();
        System.out.println("JORDAN Check update message1: " + SHOW_MESSAGE);
        // This runs on every data change, so each remote edit that leaves show_message as "true"
        // shows the dialog again.
        ShowMessage();
    }

    public void ShowMessage() {
        System.out.println("JORDAN Check update message2: " + SHOW_MESSAGE);
        // The literal comes first, so a null SHOW_MESSAGE yields false instead of throwing.
        if ("true".equals(SHOW_MESSAGE)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("ដំណឹងថ្មី").setMessage(MESSAGE).setPositiveButton("បិទផ្ទាំង", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }
}
