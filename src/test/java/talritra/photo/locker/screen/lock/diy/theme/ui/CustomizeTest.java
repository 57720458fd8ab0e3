/*
 * Robolectric tests that drive the style, theme, key-colour, PIN, question and settings screens
 * through real clicks, menu items and touch events. Each test checks what is stored through
 * sharedPref and what a LockScreenActivity built afterwards shows. build creates and sets up an
 * activity, while assertStarted and open consume the next started intent and follow it. enter taps
 * the keypad digit buttons one character at a time. reset runs before each test because the
 * counters and change listeners it clears are static.
 */
package talritra.photo.locker.screen.lock.diy.theme.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.TestSupport;
import talritra.photo.locker.screen.lock.diy.theme.util.Constants;
import talritra.photo.locker.screen.lock.diy.theme.util.CustomEditText;
import talritra.photo.locker.screen.lock.diy.theme.util.DataBinder;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The style, theme, key-colour, PIN, question and settings screens. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeTest {

    /**
     * These fields are static, so without this they would keep whatever an earlier test in the
     * same JVM left in them.
     */
    @Before
    public void reset() {
        Constants.FromActivity = 0;
        Constants.StyleActivity = 0;
        StyleActivity.styleChangeListener = null;
        WallpaperActivity.themeChangeListener = null;
    }

    @Test
    public void styleTapPreviewsUnlockShowsAd_24hSwitchSaves() throws Exception {
        StyleActivity a = build(StyleActivity.class);
        // Grid position 2 should be stored as "2", and the preview should use style_layout_3, so
        // the stored position is zero-based while the layout names start at 1.
        LockScreenActivity lock = previewUnlockShowsAd(a, a.gridStyle, 2);
        assertEquals("2", sharedPref.getData(a, sharedPref.styleLock));
        assertEquals(R.layout.style_layout_3, lock.lockLayout);
        // Each click toggles the switch and saves at once: the first click stores "1", and the
        // second stores "0" again.
        a.switch24hrFormat.performClick();
        assertEquals("1", sharedPref.getData(a, sharedPref.hour24Format));
        a.switch24hrFormat.performClick();
        assertEquals("0", sharedPref.getData(a, sharedPref.hour24Format));
    }

    @Test
    public void themeTapPreviewsUnlockShowsAd_linkOpensKeyColours() throws Exception {
        WallpaperActivity a = build(WallpaperActivity.class);
        // Theme position 3 is stored as "3", and the preview opened from it carries themePos 3.
        LockScreenActivity lock = previewUnlockShowsAd(a, a.gridWallpaper, 3);
        assertEquals("3", sharedPref.getData(a, sharedPref.themeLock));
        assertEquals(3, lock.themePos);
        a.txtChangeLockTheme.performClick();
        assertStarted(a, ChangeLockThemeActivity.class);
    }

    @Test
    public void paletteTapTintsOnlyThatSlot_doneSavesKeysTheLockShows() {
        ChangeLockThemeActivity a = build(ChangeLockThemeActivity.class);
        // Slot 5's colour index is taken first, so the test can show that tinting slot 4 leaves
        // slot 5's tint untouched.
        int other = a.finalarrayList.get(5);
        // Selecting slot 4 before the palette tap is what makes the tap apply to that slot.
        a.imgArray[4].performClick();
        tapPalette(a, 0);
        assertEquals(0, (int) a.finalarrayList.get(4));
        // changesDone counts the edits made; one palette tap makes it 1.
        assertEquals(1, a.changesDone);
        assertEquals(tint(a, 0), a.imgArray[4].getDrawable().getColorFilter());
        assertEquals(tint(a, other), a.imgArray[5].getDrawable().getColorFilter());
        // Done stores twelve keys and finishes the screen. The lock screen built next must show
        // key bitmaps as wide as the on-screen slot they were taken from.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertEquals(12, sharedPref.getStringSet(a).size());
        assertTrue(a.isFinishing());
        LockScreenActivity lock = build(LockScreenActivity.class);
        assertEquals(a.imgArray[0].getWidth(),
                ((BitmapDrawable) lock.imgArray[0].getDrawable()).getBitmap().getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoShowsInItsSlot_doneSavesItForTheLock() throws Exception {
        ChangeLockThemeActivity a = build(ChangeLockThemeActivity.class);
        // A 16 by 16 solid red PNG in the cache directory serves as the picked photo.
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(a.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.imgArray[4].performClick();
        a.addImage.performClick();
        // Answers the picker that addImage started with RESULT_OK and the file's URI. next(a)
        // supplies the intent that started it, so the result matches that request.
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The picked image only reaches the slot after looper work runs. This waits, up to ten
        // seconds, until slot 4 holds a RoundedBitmapDrawable.
        TestSupport.idleUntil(() -> a.imgArray[4].getDrawable() instanceof RoundedBitmapDrawable);
        assertTrue(((RoundedBitmapDrawable) a.imgArray[4].getDrawable()).isCircular());
        assertEquals(1, a.changesDone);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        LockScreenActivity lock = build(LockScreenActivity.class);
        Bitmap key = ((BitmapDrawable) lock.imgArray[4].getDrawable()).getBitmap();
        // A red centre pixel shows that the photo itself, not a palette tint, was saved as key 4.
        assertEquals(Color.RED, key.getPixel(key.getWidth() / 2, key.getHeight() / 2));
    }

    @Test
    public void cancelledPickOnlyTells_shuffleAsksOnlyAfterAnEdit() {
        ChangeLockThemeActivity a = build(ChangeLockThemeActivity.class);
        Drawable first = a.imgArray[0].getDrawable();
        a.addImage.performClick();
        // A cancelled pick with null data only shows a toast: the drawable stays the same and
        // changesDone stays 0.
        shadowOf(a).receiveResult(next(a), Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        assertSame(first, a.imgArray[0].getDrawable());
        assertEquals(0, a.changesDone);
        // With no edits pending, shuffle replaces the keys at once without asking, so slot 0 gets
        // a new drawable.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_shuffle));
        assertNull(ShadowDialog.getLatestDialog());
        assertNotSame(first, a.imgArray[0].getDrawable());

        a.imgArray[4].performClick();
        tapPalette(a, 0);
        // After an edit, shuffle opens a confirmation dialog instead. Until it is confirmed, slot
        // 4 keeps colour 0.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_shuffle));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, (int) a.finalarrayList.get(4));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main looper before the new colours are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, (int) a.finalarrayList.get(4)); // a reshuffle never picks colour 0
        // A confirmed shuffle sets the edit count back to 0.
        assertEquals(0, a.changesDone);
    }

    @Test
    public void setImageDoneOpensSetLock_samePinTwiceSavedOnFirstSetup() {
        SetImageActivity s = build(SetImageActivity.class);
        // Done on SetImageActivity stores the twelve keys before SetLockActivity is opened.
        s.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertEquals(12, sharedPref.getStringSet(s).size());
        SetLockActivity a = open(s, SetLockActivity.class);
        // Eight digits are the PIN and its confirmation. Here 2580 twice matches, so "2580" is
        // saved and oneTime becomes "1".
        enter(a.pinView, "25802580");
        assertEquals("2580", sharedPref.getData(a, sharedPref.pinLock));
        assertEquals("1", sharedPref.getData(a, sharedPref.oneTime));
        assertStarted(a, ChangeQuestionActivity.class); // started on top of MainActivity
        assertStarted(a, MainActivity.class);
    }

    @Test
    public void differentPinsNotSaved_laterSetupOnlyGoesHome() {
        // seedLock already leaves oneTime "1", so this counts as a later setup rather than the
        // first one.
        TestSupport.seedLock();
        SetLockActivity a = build(SetLockActivity.class);
        // 1111 followed by 2222 do not match, so the seeded PIN stays and no activity is started.
        enter(a.pinView, "11112222");
        assertEquals(TestSupport.PIN, sharedPref.getData(a, sharedPref.pinLock));
        assertNull(next(a));
        enter(a.pinView, "33333333");
        // 3333 entered twice replaces the PIN. On a later setup only MainActivity starts, and no
        // question screen follows.
        assertEquals("3333", sharedPref.getData(a, sharedPref.pinLock));
        assertStarted(a, MainActivity.class);
        assertNull(next(a));
    }

    @Test
    public void questionRefusesEmpty_savesChosen_eyeTogglesInputType() {
        ChangeQuestionActivity a = build(ChangeQuestionActivity.class);
        // An empty answer only shows a toast. securityAns keeps "0", and the screen stays open.
        a.btnDone.performClick();
        assertEquals("Please write your answer", ShadowToast.getTextOfLatestToast());
        assertEquals("0", sharedPref.getData(a, sharedPref.securityAns));
        assertFalse(a.isFinishing());

        CustomEditText e = a.editText;
        int hidden = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        int visible = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        assertEquals(hidden, e.getInputType());
        // An up event one pixel inside the right edge lands on the eye drawable and toggles
        // visibility. Repeating it hides the answer again.
        up(e, e.getWidth() - 1);
        assertEquals(visible, e.getInputType());
        up(e, 1); // left of the text: no drawable there
        assertEquals(visible, e.getInputType());
        up(e, e.getWidth() - 1);
        assertEquals(hidden, e.getInputType());

        a.spinner.setSelectedIndex(2);
        e.setText("Rex");
        a.btnDone.performClick();
        // Spinner index 2 saves the third entry of DataBinder.fetchQue() as the question.
        assertEquals(DataBinder.fetchQue().get(2), sharedPref.getData(a, sharedPref.securityQue));
        assertEquals("Rex", sharedPref.getData(a, sharedPref.securityAns));
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsOpensPinAndQuestionScreens() {
        SettingActivity a = build(SettingActivity.class);
        // The change-PIN row starts SetImageActivity, so changing the PIN goes through the
        // key-image screen first.
        a.layoutChangePin.performClick();
        assertStarted(a, SetImageActivity.class);
        a.layoutChangeQue.performClick();
        assertStarted(a, ChangeQuestionActivity.class);
    }

    /* taps a grid cell, unlocks the preview it opens, and sees the "Loading Ads" dialog give way to the ad */
    private static LockScreenActivity previewUnlockShowsAd(Activity a, GridView grid, int pos) throws Exception {
        // Seeding gives the preview keys and a PIN it can be unlocked with.
        TestSupport.seedLock();
        // The same value is passed as both position and id, so the activity sees the same number
        // whichever one it reads.
        grid.performItemClick(grid.getChildAt(pos), pos, pos);
        LockScreenActivity lock = open(a, LockScreenActivity.class);
        // The interstitial lives in the activity's private mFacebookAds field and is read by
        // reflection. It must already report loaded when the preview opens.
        Field field = a.getClass().getDeclaredField("mFacebookAds");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(a);
        assertTrue(ad.isAdLoaded());
        // The correct PIN finishes the preview, and the grid activity then shows a ProgressDialog
        // reading "Loading Ads".
        enter(lock.pinView, TestSupport.PIN);
        assertTrue(lock.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading Ads", shadowOf((ProgressDialog) dialog).getMessage().toString());
        // After one second of looper time the dialog has closed and the ad has been used, so
        // isAdLoaded reads false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(dialog.isShowing());
        assertFalse(ad.isAdLoaded());
        return lock;
    }

    /* a real tap (down, up) on the palette row at that position, through the RecyclerView */
    private static void tapPalette(ChangeLockThemeActivity a, int position) {
        // One second of looper time lets the RecyclerView lay out its rows; without it,
        // findViewByPosition could return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = a.recyclerView.getLayoutManager().findViewByPosition(position);
        // The row's centre in RecyclerView coordinates, which is where findChildViewUnder will
        // look for the child.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at the same point form a single tap. Dispatching both
        // through the RecyclerView lets its item-touch listener see the whole gesture.
        a.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static PorterDuffColorFilter tint(ChangeLockThemeActivity a, int colour) {
        // The expected tint: the palette colour at that index, applied with SRC_ATOP.
        return new PorterDuffColorFilter(a.arrayList.get(colour), PorterDuff.Mode.SRC_ATOP);
    }

    private static void up(View v, float x) {
        // Only an up event is sent, at height centre; the eye toggle reacts to its x position.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
    }

    private static void enter(View keypad, String digits) {
        // The array is indexed by the digit itself, so '0' through '9' map to pin0 through pin9.
        // Any other character would fall outside the array.
        int[] keys = {R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6,
                R.id.pin7, R.id.pin8, R.id.pin9};
        for (char c : digits.toCharArray()) {
            keypad.findViewById(keys[c - '0']).performClick();
        }
    }

    private static <T extends Activity> T build(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    private static Intent next(Activity a) {
        // Each call consumes one intent from the shadow's queue and returns null once none remain.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent assertStarted(Activity a, Class<?> c) {
        Intent intent = next(a);
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /* follows the activity that a started */
    private static <T extends Activity> T open(Activity a, Class<T> c) {
        // Builds the new activity with the very intent that was started, so any extras in it reach
        // that activity.
        return Robolectric.buildActivity(c, assertStarted(a, c)).setup().get();
    }
}
