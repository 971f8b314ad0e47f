/*
 * Main menu screen with a navigation drawer of store links, four buttons that open a calculator
 * screen for a chosen type, a banner ad and a full-screen interstitial ad. Each button goes
 * through show_Ad, which counts taps in ad_counter and shows the interstitial on even counts from
 * 2 to 10. Closing the interstitial loads a new one and rewinds the counter.
 */
package com.raldeto.coneplus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

public class ConeplusActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Swapped for a freshly requested instance by load_Ad each time the current one is closed.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Tap count used by show_Ad; onCreate sets it to 0 and onAdClosed sets it to -2.
     */
    int ad_counter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coneplus);

        Toolbar toolbar = findViewById(R.id.toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The toggle links the toolbar's menu button to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);//set null to show icon

        toolbar.setTitle("Cone+ Calculator");


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // From 0, the first calculator tap makes it 1 and the second makes it 2, the first tap
        // that may show the interstitial.
        ad_counter = 0;

        //----------------------------------------------------------------------
        // Interstitial AD FOR FULL SCREEN AD
        //----------------------------------------------------------------------
        try {
            // An exception while creating or requesting the interstitial is caught below and only
            // logged, so the screen still opens.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
            AdRequest adReq = new AdRequest.Builder().build();

            mInterstitialAd.loadAd(adReq);


            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                    // Loading a replacement and putting this same listener on it keeps the cycle
                    // going. Setting the counter to -2 means four more taps (-1, 0, 1, 2) pass
                    // before the next ad may show.
                    load_Ad();
                    // The fresh interstitial reports its own close here too.
                    mInterstitialAd.setAdListener(this);
                    ad_counter = -2;
                }
            });
        } catch (Exception e) {
            Log.v("ErrCode:", e.getMessage());
        }

    }

    /**
     * callcone1 to callcone3 open the same screen and differ only in the type stored in
     * pointx.coneplus; callcone4 opens the second screen with type 4.
     */
    public void callcone1(View view) {
        startActivity(new Intent(getApplicationContext(), Coneplus1Activity.class));
        pointx.coneplus = 1;
        show_Ad();
    }

    public void callcone2(View view) {
        startActivity(new Intent(getApplicationContext(), Coneplus1Activity.class));
        pointx.coneplus = 2;
        show_Ad();
    }

    public void callcone3(View view) {
        startActivity(new Intent(getApplicationContext(), Coneplus1Activity.class));
        pointx.coneplus = 3;
        show_Ad();
    }

    public void callcone4(View view) {
        startActivity(new Intent(getApplicationContext(), Coneplus2Activity.class));
        pointx.coneplus = 4;
        show_Ad();
    }


    private void load_Ad()
    {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        AdRequest adReq = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adReq);
    }


    /**
     * The ad appears only if it has finished loading; otherwise the tap is still counted. Past 10
     * no value matches, so no more ads show until onAdClosed resets the counter.
     */
    private void show_Ad() {
        ++ad_counter;

        if (ad_counter==2 | ad_counter==4 | ad_counter==6 | ad_counter==8 | ad_counter==10) {
            if (mInterstitialAd.isLoaded())
                mInterstitialAd.show();
        }

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        String lLink=null;


        // Each matching id sets the store link; rateme builds it from this app's own package name.
        int id = item.getItemId();

        if (id == R.id.cone_cal) {
            lLink = "https://play.google.com/store/apps/details?id=com.raldeto.conecalculator";
        }
        if (id == R.id.cone_cal_lite) {
            lLink = "https://play.google.com/store/apps/details?id=com.raldeto.conecalculatorlite";
        }
        if (id == R.id.cone_plus) {
            lLink = "https://play.google.com/store/apps/details?id=com.raldeto.coneplus";
        }
        if (id == R.id.mat_cal) {
            lLink = "https://play.google.com/store/apps/details?id=com.itec.android.materialcalculator";
        }
        if (id == R.id.PLM) {
            lLink = "https://play.google.com/store/apps/details?id=itech.mould_calculator";
        }
        if (id == R.id.poly_cal) {
            lLink = "https://play.google.com/store/apps/details?id=itech.plygoncalculator";
        }
        if (id == R.id.tri_cal) {
            lLink = "https://play.google.com/store/apps/details?id=itech.trianglecalculator";
        }
        if (id == R.id.flangemaking) {
            lLink = "https://play.google.com/store/apps/details?id=com.raldeto.flangemaking";
        }

        if (id == R.id.rateme) {
            lLink = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        }
        boolean lExit = false;
        if (id == R.id.allfree) {
            lExit = true;
        }

        if (id == R.id.end) {
            lExit = true;
        }

        // allfree and end only set lExit, which skips opening a link and leaves the drawer open.
        // Other items open their link with a view intent, and if no app can handle it a toast is
        // shown instead.
        if (lExit != true) {
            Uri uri = Uri.parse(lLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "couldn't launch the Play Store", Toast.LENGTH_LONG).show();
            }

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (lExit != true)
            drawer.closeDrawer(GravityCompat.START);

        return true;
    }

}
