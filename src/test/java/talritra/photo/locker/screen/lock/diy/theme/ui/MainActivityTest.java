/*
 * Robolectric tests that drive MainActivity and the more-apps screens against the server returned
 * by TestSupport.server(). They check the lock switch and LockscreenService, the rate and share
 * intents, the app grid, install reporting, the first-run redirect, and the loading dialog that
 * comes before the interstitial. Before each test, setUp lets any network calls an earlier test
 * left running finish, clears ApiClient's static retrofitSky and calls TestSupport.seedLock. Tests
 * that start network work call awaitCalls before asserting. Each start() builds a fresh
 * MainActivity, so anything carried between starts lives in shared preferences or on the server.
 */
package talritra.photo.locker.screen.lock.diy.theme.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Switch;
import android.widget.TextView;

import com.brilezo.lib.adapter.JsonGridAdapter;
import com.brilezo.lib.fragment.AppAdsFragment;
import com.brilezo.lib.models.Category;
import com.brilezo.lib.ui.AppAdsActivity;
import com.brilezo.lib.utils.ApiClient;
import com.brilezo.lib.utils.DWIConst;
import com.facebook.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.TestSupport;
import talritra.photo.locker.screen.lock.diy.theme.backgroundtask.LockscreenService;
import talritra.photo.locker.screen.lock.diy.theme.util.Constants;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // retrofitSky is a private static field, so reflection reads and resets it; the wait is
        // skipped while it is still null.
        Field f = ApiClient.class.getDeclaredField("retrofitSky");
        f.setAccessible(true);
        if (f.get(null) != null) {
            awaitCalls(); // earlier tests' reports land before this one counts
        }
        // The field is cleared only after the wait, so answers from calls still running on the old
        // client land before this test counts anything.
        f.set(null, null);
        TestSupport.seedLock();
    }

    @Test
    public void switchStartsAndStopsTheServiceAndIsRestored() {
        // Each assertion takes the next recorded service start or stop. So the first click must
        // start LockscreenService and store "1" under activateLock, and the second must stop it
        // and store "0".
        Switch sw = (Switch) start().findViewById(R.id.switch_activate);
        sw.performClick();
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("1", sharedPref.getData(app, sharedPref.activateLock));
        sw.performClick();
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("0", sharedPref.getData(app, sharedPref.activateLock));
        sw.performClick();
        // The third click turns the switch back on, and a newly built MainActivity must show it
        // checked, so the state has to come from what the clicks stored and not from the old
        // activity.
        assertTrue(((Switch) start().findViewById(R.id.switch_activate)).isChecked());
    }

    @Test
    public void rateOpensStoreOrWebLinkAndShareSendsLink() {
        Activity a = start();
        String id = "details?id=" + app.getPackageName();
        click(a, "Rate");
        assertEquals("market://" + id, shadowOf(app).getNextStartedActivity().getDataString());
        // With checking on, starting an intent that nothing resolves fails, so the second Rate
        // click is expected to fall back to the web link; the browser ResolveInfo added below
        // makes that web intent resolve.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + id));
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = ri.activityInfo.name = "browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, ri);
        click(a, "Rate");
        // filterEquals compares action, data, type, class and categories, but not extras.
        assertTrue(web.filterEquals(shadowOf(app).getNextStartedActivity()));
        // Checking is switched off again so the chooser that Share starts is recorded without a
        // resolver.
        shadowOf(app).checkActivities(false);
        click(a, "Share");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT; if the text check
        // fails, the whole shared text is the failure message.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Install this") && text.contains("play.google.com/store/apps/" + id));
    }

    @Test
    public void homeGridShowsHomeAppsAndOpensTheirLinks() {
        AdapterView<?> grid = (AdapterView<?>) start().findViewById(R.id.moreAppGrid);
        // The grid fills only after the app list arrives, so the test idles until a child view
        // exists instead of asserting straight after setup.
        TestSupport.idleUntil(() -> grid.getChildCount() > 0);
        assertTrue(grid.getAdapter() instanceof JsonGridAdapter);
        assertEquals(4, grid.getAdapter().getCount());
        grid.getChildAt(1).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.example.tideclock", i.getDataString());
    }

    @Test
    public void moreAppsScreenShowsBannerGridAndListOrBannerAndList() {
        // The click only records an intent, so the test builds AppAdsActivity from that intent
        // itself.
        click(start(), "More apps");
        Activity more = Robolectric.buildActivity(AppAdsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The activity must show a banner, a six-item grid and a three-item list; the fragment for
        // CAT_HOME_SCREEN hides the grid (-1) but keeps a three-item list under a different banner
        // app.
        check(more.findViewById(R.id.container), "Pixel Paint", 6, 3);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                AppAdsFragment.newInstance(new Category(DWIConst.CAT_HOME_SCREEN, "Home"))).commitNow();
        check(host.findViewById(android.R.id.content), "Notes Pad", -1, 3);
    }

    @Test
    public void moreAppsScreenLeftBeforeTheAnswerIsLeftAlone() {
        // The activity runs through its whole lifecycle to destroy before any answer is handled.
        // awaitCalls then delivers the answer afterwards, and the test passes only if nothing
        // throws.
        Robolectric.buildActivity(AppAdsActivity.class).create().start().resume().pause().stop().destroy();
        awaitCalls();
    }

    @Test
    public void installIsReportedOnceAndAfterAFailedStart() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // Reports pile up on the shared server across tests, so counts are taken relative to this
        // starting size.
        int before = TestSupport.server().getInstallReports().size();
        // With no active network, a start must send no report.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        awaitCalls();
        assertEquals(before, TestSupport.server().getInstallReports().size());
        shadowOf(cm).setActiveNetworkInfo(net);
        start();
        awaitCalls();
        // After a successful report, the library's preferences hold PRFS_INSTALLED under
        // PRFS_INSTALL_COUNT, and the new report sits at index before with this app's package
        // name.
        assertEquals(DWIConst.PRFS_INSTALLED, app.getSharedPreferences(DWIConst.PRFS_NAME, 0)
                .getString(DWIConst.PRFS_INSTALL_COUNT, ""));
        assertEquals(before + 1, TestSupport.server().getInstallReports().size());
        assertEquals(app.getPackageName(), TestSupport.server().getInstallReports().get(before).get("package_name"));
        // A third start, with the flag already stored, must not report again.
        start();
        awaitCalls();
        assertEquals(before + 1, TestSupport.server().getInstallReports().size());
    }

    @Test
    public void firstStartOpensSetImageOnlyForANewUser() {
        // With oneTime at "0", MainActivity must start SetImageActivity.
        sharedPref.setData(app, sharedPref.oneTime, "0");
        start();
        assertEquals(SetImageActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        sharedPref.setData(app, sharedPref.oneTime, "1");
        start();
        // With "1" stored, the second start must start no activity; the first start's intent was
        // already taken off the queue above.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void interstitialShowsAfterTheLoadingDialog() throws Exception {
        Activity a = start();
        // The first idle runs the posted work, so the ProgressDialog is showing; advancing the
        // clock by 1000 ms must then dismiss it.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(pd.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(pd.isShowing());
        Field f = MainActivity.class.getDeclaredField("mFacebookAds");
        f.setAccessible(true);
        // mFacebookAds is private, so it is read by reflection. In the InterstitialAd class under
        // stubs, loadAd sets the loaded flag and show or destroy clear it, so after a load the
        // flag reads false only once one of those has run.
        assertFalse(((InterstitialAd) f.get(a)).isAdLoaded());
        assertEquals("ads11", app.getSharedPreferences(Constants.PRFS_NAME, 0).getString(Constants.PRFS_ADS1, ""));
    }

    private Activity start() {
        // setup() takes the activity through create, start, resume and visible, so every call
        // gives a new, fully shown MainActivity.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case.
        // The first match is clicked, and no match throws IndexOutOfBoundsException.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    // the banner name, then the grid's and the list's row counts (-1: grid gone)
    private static void check(View root, String banner, int grid, int list) {
        AdapterView<?> g = (AdapterView<?>) root.findViewById(R.id.moreAppGrid);
        AdapterView<?> l = (AdapterView<?>) root.findViewById(R.id.listApps);
        // The test waits for the list adapter and then reads the banner and grid at once, so it
        // relies on all three being filled by then.
        TestSupport.idleUntil(() -> l.getAdapter() != null);
        assertEquals(banner, ((TextView) root.findViewById(R.id.llBanenr)
                .findViewById(R.id.txtAppName)).getText().toString());
        // A negative grid count only checks that the grid is GONE; its adapter is never read.
        if (grid < 0) {
            assertEquals(View.GONE, g.getVisibility());
        } else {
            assertEquals(grid, g.getAdapter().getCount());
        }
        assertEquals(list, l.getAdapter().getCount());
    }

    // waits until the app's calls to the stand-in have ended and their answers are handled
    private static void awaitCalls() {
        // The Retrofit call factory is cast to OkHttpClient to reach its dispatcher, whose
        // runningCallsCount covers both synchronous and asynchronous calls in flight.
        OkHttpClient c = (OkHttpClient) ApiClient.getSkylightClient().callFactory();
        TestSupport.idleUntil(() -> c.dispatcher().runningCallsCount() == 0);
        // Idling after the wait runs the callbacks that the finished calls posted to the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
