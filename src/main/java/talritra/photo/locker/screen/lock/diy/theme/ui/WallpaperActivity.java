/*
 * Shows a grid of lock-screen themes and saves the tapped theme's position to shared preferences
 * before opening LockScreenActivity. A text button leads to ChangeLockThemeActivity instead.
 * onCreate binds the toolbar, finds the views and starts an interstitial ad load, fills the grid
 * from DataBinder.fetchTheme, and then attaches listeners that rely on those fields. The static
 * themeChangeListener exposes this instance, and onThemeChange shows the loaded ad.
 */
package talritra.photo.locker.screen.lock.diy.theme.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.adapter.GridThemeAdapter;
import talritra.photo.locker.screen.lock.diy.theme.model.Theme;
import talritra.photo.locker.screen.lock.diy.theme.util.Constants;
import talritra.photo.locker.screen.lock.diy.theme.util.DataBinder;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class WallpaperActivity extends AppCompatActivity implements LockScreenActivity.ThemeChangeListener {

    /**
     * Points at the last WallpaperActivity created; this class assigns it in onCreate and clears
     * it when that instance is destroyed.
     */
    public static LockScreenActivity.ThemeChangeListener themeChangeListener;
    Activity activity = this;
    GridThemeAdapter gridAdapter;
    GridView gridWallpaper;
    TextView txtChangeLockTheme;
    /**
     * Swapped for the DataBinder list in initView. Item clicks read it by index, so it has to
     * match the list given to the adapter.
     */
    ArrayList<Theme> arrayList = new ArrayList<>();
    private InterstitialAd mFacebookAds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper);

        themeChangeListener = this;

        bindToolbar();

        bindControl();

        initView();

        clickMethod();


    }

    private void clickMethod() {
        gridWallpaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Stores the Theme's own getPosition() under themeLock, while the adapter's
                // selection is set to the grid index. For example, tapping cell 0 saves whatever
                // position that Theme carries, and selection becomes "0".
                String position = String.valueOf(arrayList.get(i).getPosition());
                sharedPref.setData(activity, "themeLock", position);
                gridAdapter.setSelection(String.valueOf(i));
                // Only FromActivity is set here; Constants.StyleActivity is left at its current
                // value, unlike in the style screen.
                Constants.FromActivity = 1;
                startActivity(new Intent(activity, LockScreenActivity.class));


            }
        });


        txtChangeLockTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ChangeLockThemeActivity.class));

            }
        });
    }

    private void initView() {

        // Must run after bindControl, because gridWallpaper is assigned there and setAdapter would
        // otherwise hit a null field.
        arrayList = DataBinder.fetchTheme();

        gridAdapter = new GridThemeAdapter(getApplicationContext(), arrayList);
        gridWallpaper.setAdapter(gridAdapter);

    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Theme");
    }

    private void bindControl() {

        gridWallpaper = findViewById(R.id.gridWallpaper);
        txtChangeLockTheme = findViewById(R.id.txtChangeLockTheme);
        // Starts the ad request while the screen is still being created, so the ad has time to
        // load before onThemeChange needs it.
        loadInterstitialAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void loadInterstitialAd() {
        Constants.setFacebookTest();
        Log.d("load", "function");
        try {
            // Uses the placement id in fb_intertatials_ads3. A failure inside the try is printed
            // and ignored; if the constructor itself failed, mFacebookAds remains null.
            mFacebookAds = new InterstitialAd(this, getResources().getString(R.string.fb_intertatials_ads3));

            mFacebookAds.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {


                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Load failures are only logged, so a failed ad is never shown and no new load
                    // is started.
                    Log.d("Erro load", adError.getErrorMessage());
                    Log.d("Erro Code", adError.getErrorCode() + "");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("call post", "method");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    mFacebookAds.show();

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            mFacebookAds.loadAd();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void displayIntertatialAds() {
        // Requires a non-null, fully loaded ad. If either is missing, it returns without showing
        // anything.
        if (mFacebookAds != null && mFacebookAds.isAdLoaded()) {

            final ProgressDialog pd = new ProgressDialog(this);
            // The same value serves as both flags and mask, turning on just that flag for the
            // dialog's window.
            pd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            pd.setMessage("Loading Ads");
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.show();
            Handler handler = new Handler();
            // After a one-second delay, the dialog is closed and the ad shown, but only if the
            // dialog is still visible at that point.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                        mFacebookAds.show();
                    }
                }
            }, 1000);

        }
    }

    @Override
    public void onThemeChange() {
        displayIntertatialAds();
    }

    @Override
    protected void onDestroy() {
        if (themeChangeListener == this) {
            themeChangeListener = null;
        }
        if (mFacebookAds != null) {
            mFacebookAds.destroy();
        }
        super.onDestroy();
    }
}
