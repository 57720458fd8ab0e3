/*
 * Serves as the app's home screen: it mirrors a stored "activateLock" flag in a switch and starts
 * or stops LockscreenService to match, opens the settings, style and wallpaper screens, and
 * handles rate, share and more-apps actions. onCreate runs bindControl, initView and clickMethod
 * in that order, so the switch gets its saved state before its listener exists, and setup never
 * rewrites the flag or starts the service twice. Two Retrofit calls run asynchronously: one fills
 * the more-apps grid and one reports the install once. An interstitial ad is loaded and then shown
 * after a one-second progress dialog, and the callbacks reuse and reassign the shared pref and
 * edit fields.
 */
package talritra.photo.locker.screen.lock.diy.theme.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.backgroundtask.LockscreenService;
import talritra.photo.locker.screen.lock.diy.theme.util.ConnectionDetector;
import talritra.photo.locker.screen.lock.diy.theme.util.Constants;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;

import com.brilezo.lib.adapter.JsonGridAdapter;
import com.brilezo.lib.models.AppCount;
import com.brilezo.lib.models.ApplicationList;
import com.brilezo.lib.ui.AppAdsActivity;
import com.brilezo.lib.utils.ApiClient;
import com.brilezo.lib.utils.ApiInterface;
import com.brilezo.lib.utils.DWIConst;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    Animation slide_up, slide_down;
    Switch switchActivate;

    SharedPreferences pref;
    SharedPreferences.Editor edit;

    Activity activity = this;
    GridView moreAppGrid;

    /**
     * Created in loadInterstitialAd and read by displayIntertatialAds; it stays null if creation
     * throws, which the null check there covers.
     */
    private InterstitialAd mFacebookAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The editor kept in edit is later replaced by the ad and install callbacks.
        pref = getSharedPreferences(Constants.PRFS_NAME, MODE_PRIVATE);
        edit = pref.edit();
        // Each key is stored with its own name as the value, and bindControl treats that exact
        // value as the sign to load the interstitial. Because this runs before bindControl on
        // every creation, that check sees the key's name again even after displayIntertatialAds
        // has overwritten it.
        edit.putString(Constants.PRFS_ADS1, Constants.PRFS_ADS1);
        edit.putString(Constants.PRFS_ADS2, Constants.PRFS_ADS2);

        // commit writes synchronously, so the values are stored before bindControl reads them.
        edit.commit();

        bindControl();
        initView();
        clickMethod();
        // A new user sets the key colours and a PIN first; SetLockActivity sets oneTime to "1".
        if (sharedPref.getData(activity, sharedPref.oneTime).equals("0")) {
            startActivity(new Intent(activity, SetImageActivity.class));
        }
    }

    private void initView() {
        // Any stored value other than "0" counts as enabled, so the service is started again
        // whenever this screen is created with the lock on. This runs before clickMethod adds the
        // listener, so setChecked here does not write the flag or start the service a second time.
        if (!sharedPref.getData(activity, "activateLock").equals("0")) {
            //=== Start background service
            startService(new Intent(getApplicationContext(), LockscreenService.class));
            switchActivate.setChecked(true);
        } else {
            switchActivate.setChecked(false);
        }
    }


    private void bindControl() {
        switchActivate = findViewById(R.id.switch_activate);

        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        moreAppGrid = findViewById(R.id.moreAppGrid);

        // An empty install-count value means the install has not been reported yet. The report is
        // sent only when ConnectionDetector finds a connection.
        if (pref.getString(DWIConst.PRFS_INSTALL_COUNT, "").equals("")) {
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                postAppInstallCount();
            }
        }

        if (pref.getString(Constants.PRFS_ADS1, "").equals(Constants.PRFS_ADS1)) {
          loadInterstitialAd();
        }

        // Runs on every creation; the grid fills only when the response arrives and stays empty on
        // failure.
        getMoreApps();
    }

    private void clickMethod() {
        // The flag and the service always change together, "1" with startService and "0" with
        // stopService, so initView can restore the matching state next time.
        switchActivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    sharedPref.setData(activity, "activateLock", "1");

                    Intent startfirstrun = new Intent(getApplicationContext(), LockscreenService.class);
                    startService(startfirstrun);


                } else {

                    sharedPref.setData(activity, "activateLock", "0");

                    Intent intent = new Intent(getApplicationContext(), LockscreenService.class);
                    stopService(intent);

                }
            }
        });
    }

    public void layoutSetting(View view) {

        startActivity(new Intent(getApplicationContext(), SettingActivity.class));
    }


    public void layoutStyle(View view) {

        startActivity(new Intent(getApplicationContext(), StyleActivity.class));
    }


    public void layoutTheme(View view) {

        startActivity(new Intent(getApplicationContext(), WallpaperActivity.class));

    }

    public void layoutRate(View view) {

        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store page from the back stack once it is left, and MULTIPLE_TASK
        // with NEW_DOCUMENT opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }

    }

    public void layoutShare(View view) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Install this Photo Locker Screen Lock application.";

        // The shared text is the fixed message followed, on a new line, by a store details link
        // built from this package name.
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
        String ShareSub = shareBody + "\n" + url;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, ShareSub);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }


    public void imgMore(View view) {
        Intent intent = new Intent(this, AppAdsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //get more Apps
    private void getMoreApps() {

        // Both requests build a service from ApiClient.getSkylightClient() and use enqueue, so
        // their callbacks run after onCreate has returned.
        ApiInterface apiService = ApiClient.getSkylightClient().create(ApiInterface.class);
        Call<ApplicationList> call = apiService.getAppListByCatId(DWIConst.CAT_HOME_SCREEN, DWIConst.STR_ACC_APPLOCK);
        call.enqueue(new Callback<ApplicationList>() {
            @Override
            public void onResponse(Call<ApplicationList> call, Response<ApplicationList> response) {

                // A null body, or a status other than DWIConst.SUCEESS, leaves the grid empty.
                // After the adapter is set, DWIConst.setListViewHeightBasedOnItemsGrid resizes the
                // grid from its items.
                if (response.body() != null && response.body().getStatus().equals(DWIConst.SUCEESS)) {

                    moreAppGrid.setAdapter(new JsonGridAdapter(MainActivity.this, response.body().getResult()));
                    DWIConst.setListViewHeightBasedOnItemsGrid(moreAppGrid);
                }
            }

            @Override
            public void onFailure(Call<ApplicationList> call, Throwable t) {
            }
        });
    }

    //send Application Install Count
    private void postAppInstallCount() {

        ApiInterface apiService = ApiClient.getSkylightClient().create(ApiInterface.class);
        // Sends the app name, the Base64 launcher icon from getAppIcon, the package name and
        // DWIConst.STR_ACC_APPLOCK. The icon is encoded on the calling thread before the request
        // is queued.
        Call<AppCount> call = apiService.postApplicationCount(getResources().getString(R.string.app_name), getAppIcon(), getApplicationContext().getPackageName(), DWIConst.STR_ACC_APPLOCK);
        call.enqueue(new Callback<AppCount>() {
            @Override
            public void onResponse(Call<AppCount> call, Response<AppCount> response) {

                if (response.body() != null && response.body().getStatus().equals(DWIConst.SUCEESS)) {
                    Log.d("Response", "App Install  : " + response.body().getMessage());
                    // Only a successful response stores PRFS_INSTALLED, and a failure writes
                    // nothing. This reassigns the activity's pref and edit fields to the
                    // DWIConst.PRFS_NAME file.
                    pref = getSharedPreferences(DWIConst.PRFS_NAME, MODE_PRIVATE);
                    edit = pref.edit();
                    edit.putString(DWIConst.PRFS_INSTALL_COUNT, DWIConst.PRFS_INSTALLED);
                    edit.commit();
                }
            }

            @Override
            public void onFailure(Call<AppCount> call, Throwable t) {
            }
        });
    }

    /**
     * Returns the launcher icon as a JPEG at quality 60, encoded with Base64.DEFAULT, which wraps
     * lines in its output.
     */
    public String getAppIcon() {
        //get App Icon
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 60, baos); // bm is the bitmap
        // object
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    //Load Ads
    private void loadInterstitialAd() {
        Constants.setFacebookTest();

        Log.d("load","function");

        // Any exception from creating, wiring or loading the ad is printed and ignored, so the
        // screen works without an ad.
        try {
            mFacebookAds = new InterstitialAd(this, getResources().getString(R.string.fb_intertatials_ads1));

        mFacebookAds.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Erro load",adError.getErrorMessage());
                Log.d("Erro Code",adError.getErrorCode()+"");
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d("call post","method");
                // Showing is chained to the load callback, so the dialog and ad appear only after
                // an ad has loaded; load errors are only logged.
                displayIntertatialAds();
            }

            @Override
            public void onAdClicked(Ad ad) {
                mFacebookAds.show();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

        });
        mFacebookAds.loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    // Display Facebook  Ads
    public void displayIntertatialAds(){

        // Without a created and loaded ad nothing happens, so a failed load never shows the
        // dialog.
        if (mFacebookAds != null) {

            if (mFacebookAds.isAdLoaded()) {
                // A full-screen, non-cancelable dialog covers the screen for 1000 ms before the ad
                // shows, so touches and back cannot dismiss it early.
                final ProgressDialog pd = new ProgressDialog(this);
                pd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                pd.setMessage("Loading Ads");
                pd.setCanceledOnTouchOutside(false);
                pd.setCancelable(false);
                pd.show();

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The ad shows only if the dialog is still up when the delay ends.
                        // Afterwards PRFS_ADS1 is set to "ads11", which no longer matches the
                        // value bindControl looks for.
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                            mFacebookAds.show();
                            pref = getSharedPreferences(Constants.PRFS_NAME, MODE_PRIVATE);
                            edit = pref.edit();

                            edit.putString(Constants.PRFS_ADS1, "ads11");

                            edit.commit();
                        }
                    }
                }, 1000);

            }

        }

    }

    @Override
    protected void onDestroy() {
        if (mFacebookAds != null) {
            mFacebookAds.destroy();
        }
        super.onDestroy();
    }


}
