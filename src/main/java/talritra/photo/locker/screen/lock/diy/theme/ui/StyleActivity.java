/*
 * Shows a grid of lock-screen styles and a 24-hour clock switch, stores each choice in shared
 * preferences, and opens LockScreenActivity once a style is picked. onCreate binds the toolbar,
 * then the views (which also starts loading an interstitial ad), then fills the grid and finally
 * wires the listeners. initView and clickMethod depend on the views found by bindControl, so this
 * order has to stay. The static styleChangeListener gives outside code a handle on this instance,
 * and its onStyleChange callback shows the preloaded ad if loading has finished.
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
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.adapter.GridAdapter;
import talritra.photo.locker.screen.lock.diy.theme.model.Style;
import talritra.photo.locker.screen.lock.diy.theme.util.Constants;
import talritra.photo.locker.screen.lock.diy.theme.util.DataBinder;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class StyleActivity extends AppCompatActivity implements LockScreenActivity.StyleChangeListener {

    /**
     * Set in onCreate to the most recently created instance, and cleared when that instance is
     * destroyed.
     */
    public static LockScreenActivity.StyleChangeListener styleChangeListener;
    Activity activity = this;
    Switch switch24hrFormat;
    GridAdapter gridAdapter;
    GridView gridStyle;
    /**
     * Replaced in initView by the list from DataBinder.fetchStyle. The click handler indexes it by
     * grid position, so it must stay the same list the adapter displays.
     */
    ArrayList<Style> arrayList = new ArrayList<>();
    private InterstitialAd mFacebookAds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_style);

        // Registered before the views are bound. A call that arrives early is harmless, because
        // displayIntertatialAds does nothing until an ad has loaded.
        styleChangeListener = this;

        bindToolbar();

        bindControl();

        initView();

        clickMethod();


    }

    private void clickMethod() {
        switch24hrFormat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes "1" when checked and "0" otherwise under hour24Format. initView treats
                // only "0" as off.
                if (isChecked) {
                    sharedPref.setData(activity, "hour24Format", "1");
                } else {
                    sharedPref.setData(activity, "hour24Format", "0");
                }

            }
        });

        gridStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The saved value is the Style's own getPosition(), not the grid index. For
                // example, tapping the third cell (i = 2) stores that item's position, while the
                // adapter's selection is set to "2".
                String position = String.valueOf(arrayList.get(i).getPosition());
                sharedPref.setData(activity, "styleLock", position);
                gridAdapter.setSelection(String.valueOf(i));
                // Both shared flags are set to 1 before LockScreenActivity starts. Constants
                // starts them at 0, and nothing here resets them.
                Constants.FromActivity = 1;
                Constants.StyleActivity = 1;
                startActivity(new Intent(activity, LockScreenActivity.class));


            }
        });
    }

    private void initView() {


        // Only "0" leaves the switch off; any other stored value turns it on. The change listener
        // is attached later in clickMethod, so this setChecked call does not write the preference
        // back.
        if (sharedPref.getData(activity, "hour24Format").equals("0")) {
            switch24hrFormat.setChecked(false);
        } else {
            switch24hrFormat.setChecked(true);
        }


        arrayList = DataBinder.fetchStyle();

        // The adapter receives the application context and the same list object held in arrayList.
        gridAdapter = new GridAdapter(getApplicationContext(), arrayList);

        gridStyle.setAdapter(gridAdapter);

    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed by the line above, which is why it can
        // be dereferenced directly.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Style");
    }

    private void bindControl() {

        switch24hrFormat = findViewById(R.id.switch_24hr_format);
        gridStyle = findViewById(R.id.gridStyle);
        // Loading starts during onCreate, giving the ad time to arrive before onStyleChange asks
        // to show it.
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
            // The placement id comes from the string resource fb_intertatials_ads4. Any exception
            // from creating or loading the ad is printed and swallowed; if the constructor threw,
            // mFacebookAds stays null, which displayIntertatialAds checks for.
            mFacebookAds = new InterstitialAd(this, getResources().getString(R.string.fb_intertatials_ads4));

            mFacebookAds.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {


                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Errors are only logged and no reload is attempted, so isAdLoaded stays false
                    // and later display requests do nothing.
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
        // Does nothing unless an ad has finished loading. Otherwise it shows a non-cancelable
        // "Loading Ads" dialog, then dismisses it and shows the ad 1000 ms later on the main
        // thread.
        if (mFacebookAds != null && mFacebookAds.isAdLoaded()) {

            final ProgressDialog pd = new ProgressDialog(this);
            // Passing the same value as flags and mask switches that one window flag on and leaves
            // the others unchanged.
            pd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            pd.setMessage("Loading Ads");
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The ad appears only if the dialog is still showing when the delay ends; if
                    // the dialog was dismissed earlier, the ad is skipped.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                        mFacebookAds.show();
                    }
                }
            }, 1000);

        }
    }

    @Override
    public void onStyleChange() {
        displayIntertatialAds();
    }

    @Override
    protected void onDestroy() {
        if (styleChangeListener == this) {
            styleChangeListener = null;
        }
        if (mFacebookAds != null) {
            mFacebookAds.destroy();
        }
        super.onDestroy();
    }
}
