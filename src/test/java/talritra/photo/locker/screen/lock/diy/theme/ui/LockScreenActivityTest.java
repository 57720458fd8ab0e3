/*
 * Robolectric tests of the lock screen and the services that feed it. They cover the screen-off
 * broadcast that starts it, PIN entry, the forgotten-PIN question, swipes between the sleep view
 * and the keypad, notification rows kept by DBHelper, and phone-call handling. setUp starts the
 * local vendor API server and seeds twelve keys and PIN 1234 before each test. post hands
 * notifications straight to NotificationService.onNotificationPosted, and call changes the state
 * on the TelephonyManager shadow. tearDown puts back the default time zone that one test replaces.
 */
package talritra.photo.locker.screen.lock.diy.theme.ui;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.TestSupport;
import talritra.photo.locker.screen.lock.diy.theme.backgroundtask.LockscreenService;
import talritra.photo.locker.screen.lock.diy.theme.backgroundtask.NotificationService;
import talritra.photo.locker.screen.lock.diy.theme.util.Constants;
import talritra.photo.locker.screen.lock.diy.theme.util.DBHelper;
import talritra.photo.locker.screen.lock.diy.theme.util.NotificationInfo;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test object is built, so tearDown can restore the zone a test replaced.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // The server must exist before any activity is built, because it is what sets
        // vendor.api.url.
        TestSupport.server();
        TestSupport.seedLock();
        // These counters are static and would otherwise keep the values left by other test
        // classes.
        Constants.FromActivity = 0;
        Constants.StyleActivity = 0;
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void screenOffShowsLockInSavedStyleThemeKeysAndTime() {
        set("styleLock", "5");
        set("themeLock", "3");
        set("hour24Format", "1");
        // a zone where it is now 15:30, so 12 h and 24 h differ
        long day = 86400000L, off = (55800000L - System.currentTimeMillis() % day + day) % day;
        // off is 15:30 (55800000 ms) minus the time since UTC midnight, modulo a day. For example,
        // at 10:00 UTC it gives 19800000, a zone of +5:30. Offsets over half a day become
        // negative, so an offset of 20 h is used as -4 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (off > day / 2 ? off - day : off), "T"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Switch) main.findViewById(R.id.switch_activate)).setChecked(true);
        // Switching activation on starts LockscreenService; creating it with that intent is what
        // lets the screen-off broadcast reach it.
        Robolectric.buildService(LockscreenService.class, started(LockscreenService.class)).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent intent = started(LockScreenActivity.class);
        // The lock screen is started from outside an activity, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        final LockScreenActivity a = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        // themeLock "3" selects theme_4, so the stored value is zero-based while the drawable
        // names start at 1.
        assertEquals(R.drawable.theme_4, shadowOf(a.kenBurnsView.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 12; i++) {
            // Seeded colours are BLUE + i, so this proves key i shows seeded bitmap i in order.
            assertEquals(Color.BLUE + i, ((BitmapDrawable) a.imgArray[i].getDrawable()).getBitmap().getPixel(0, 0));
        }
        // Slot 10 holds pin0, so the keypad runs 1 to 9 and then 0.
        assertSame(a.imgArray[10], a.viewGroup.findViewById(R.id.pin0));
        // The clock text is filled in by looper work, so the test waits until the month appears.
        TestSupport.idleUntil(() -> a.txtMonth.length() > 0);
        // At 15:30 local time, 24-hour mode shows "15:" with an empty AM/PM field.
        assertEquals("15:", a.txtTime.getText().subSequence(0, 3));
        assertEquals("", a.txtAMPM.getText().toString());
        set("hour24Format", "0");
        // Switching to 12-hour mode while the screen is open takes effect on a later clock update,
        // showing "03:" and "PM".
        TestSupport.idleUntil(() -> a.txtAMPM.length() > 0);
        assertEquals("03:", a.txtTime.getText().subSequence(0, 3));
        assertEquals("PM", a.txtAMPM.getText().toString());
    }

    @Test
    public void rightPinUnlocksAndClearsNotificationsThreeWrongShowForgot() {
        // This notification is posted before the lock screen opens, so unlocking has a row to
        // clear.
        post(Robolectric.buildService(NotificationService.class).create().get(), "com.chat", "Hi");
        LockScreenActivity a = lock();
        // The forgot link stays hidden before each of the first three wrong PINs and appears after
        // the third.
        for (int n = 1; n <= 3; n++) {
            assertEquals(View.GONE, a.txtForgetPass.getVisibility());
            keys(a, "5555");
        }
        assertEquals(View.VISIBLE, a.txtForgetPass.getVisibility());
        assertFalse(a.isFinishing());
        // 1, 2 and 9 are typed, delete removes the 9, and then 3 and 4 complete 1234.
        keys(a, "129<34");
        assertTrue(a.isFinishing());
        assertFalse(a.viewGroup.isShown());
        // Unlocking empties the stored notification table.
        assertTrue(new DBHelper(app).getNotificationData().isEmpty());
    }

    @Test
    public void rightAnswerShowsPinWrongOneOnlyClears() {
        set("securityQue", "Pet?");
        set("securityAns", "rex");
        LockScreenActivity a = lock();
        a.txtForgetPass.performClick();
        assertEquals(View.VISIBLE, a.layoutForgotPass.getVisibility());
        assertEquals("Pet?", a.edtQue.getText().toString());
        a.edtPass.setText("cat");
        a.btnDone.performClick();
        // A wrong answer clears the field and shows no PIN; joining the two texts checks that both
        // are empty.
        assertEquals("", a.edtPass.getText().toString() + a.txtPass.getText());
        a.edtPass.setText("rex");
        a.btnDone.performClick();
        // The right answer puts the seeded PIN at the end of txtPass.
        assertTrue(a.txtPass.getText().toString().endsWith(TestSupport.PIN));
    }

    @Test
    public void swipeRightOpensKeypadSwipeLeftOrDotCloses() {
        LockScreenActivity a = lock();
        // A rightward move of 290 on the sleep layout opens the keypad page and hides the main
        // layout.
        swipe(a.layoutSleep, 10, 300);
        assertEquals(View.VISIBLE, a.lockPage.getVisibility());
        assertEquals(View.GONE, a.mainLayout.getVisibility());
        // A leftward move on the keypad page closes it again.
        swipe(a.lockPage, 300, 10);
        assertEquals(View.GONE, a.lockPage.getVisibility());
        assertEquals(View.VISIBLE, a.mainLayout.getVisibility());
        swipe(a.layoutSleep, 10, 300);
        // The pin dot also closes the keypad.
        a.viewGroup.findViewById(R.id.pinDot).performClick();
        assertEquals(View.GONE, a.lockPage.getVisibility());
    }

    @Test
    public void swipeNeedsDistanceAndTheRightDirection() {
        LockScreenActivity a = lock();
        // A move of 80 is under the 100 threshold, and a leftward swipe on the sleep layout opens
        // nothing.
        swipe(a.layoutSleep, 10, 90);
        swipe(a.layoutSleep, 300, 10);
        assertEquals(View.GONE, a.lockPage.getVisibility());
    }

    @Test
    public void notificationIsCountedAndListed() {
        NotificationService s = Robolectric.buildService(NotificationService.class).create().get();
        post(s, "com.chat", "Hi");
        // The first post creates a row with count "1". A repeat from the same package with the
        // same title raises it to "2" in that same row.
        assertEquals("1", rows().get(0).getCount());
        post(s, "com.chat", "Hi");
        assertEquals(1, rows().size());
        assertEquals("2", rows().get(0).getCount());
        LockScreenActivity a = lock();
        assertEquals(1, a.tableLayout.getChildCount());
        // The row's title text is the count followed by the title.
        assertEquals("2 Hi", ((TextView) a.tableLayout.findViewById(R.id.txtTitle)).getText().toString());
        post(s, "com.mail", "Bye");
        // A notification from another package arrives while the screen is open; idling lets the
        // screen add a second row.
        idle();
        assertEquals(2, a.tableLayout.getChildCount());
    }

    @Test
    public void sameTitleFromAnotherAppIsCountedApart() {
        NotificationService s = Robolectric.buildService(NotificationService.class).create().get();
        post(s, "com.chat", "Hi");
        post(s, "com.mail", "Hi");
        post(s, "com.chat", "Hi");
        // Rows are kept per package and title. The same title from com.mail gets its own row,
        // while the repeat from com.chat counts 2.
        assertEquals("com.chat 2 com.mail 1", rows().get(0).getPacName() + " " + rows().get(0).getCount()
                + " " + rows().get(1).getPacName() + " " + rows().get(1).getCount());
    }

    @Test
    public void incomingCallClosesLockIdleOpensItAgainOnce() {
        set("activateLock", "1");
        LockScreenActivity a = lock();
        // listen() reports IDLE at once, which ends no call
        assertNull(shadowOf(app).getNextStartedActivity());
        // Ringing finishes the lock screen and hides its view.
        call(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(a.isFinishing());
        assertFalse(a.viewGroup.isShown());
        // With activateLock "1", the call ending starts LockScreenActivity again, once.
        call(TelephonyManager.CALL_STATE_IDLE);
        started(LockScreenActivity.class);
        // the lock screen opened again listens for itself; this one has stopped
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unlockedLockScreenLetsGoOfClockNotificationsAndCalls() throws Exception {
        set("activateLock", "1");
        ActivityController<LockScreenActivity> c = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity a = c.get();
        keys(a, TestSupport.PIN);
        // The screen is unlocked and then torn down. The pause and the looper run let any pending
        // work settle before new events arrive.
        c.pause().stop().destroy();
        Thread.sleep(50);
        idle();
        a.txtTime.setText("");
        post(Robolectric.buildService(NotificationService.class).create().get(), "com.chat", "Hi");
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        // After the new time text, notification and call, the wait is followed by checks that the
        // torn-down screen did not update its clock, add a row or reopen.
        Thread.sleep(1200);
        idle();
        assertEquals("", a.txtTime.getText().toString());
        assertEquals(0, a.tableLayout.getChildCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callEndDoesNotOpenLockWhenLockIsOff() {
        // activateLock is never set in this test, so the end of a call must start nothing.
        lock();
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private LockScreenActivity lock() {
        return Robolectric.buildActivity(LockScreenActivity.class).setup().get();
    }

    private void set(String key, String value) {
        sharedPref.setData(app, key, value);
    }

    /** The next started service or activity, which must be of class c. */
    private Intent started(Class<?> c) {
        // LockscreenService intents come from the started-service queue; every other class is read
        // from the activity queue.
        Intent intent = c == LockscreenService.class ? shadowOf(app).getNextStartedService()
                : shadowOf(app).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private List<NotificationInfo> rows() {
        return new DBHelper(app).getNotificationData();
    }

    private void call(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the keys; '<' is the delete key. */
    private static void keys(LockScreenActivity a, String keys) {
        for (char c : keys.toCharArray()) {
            int d = c - '0';
            // '1' to '9' map to resourceLayout indexes 0 to 8, and '0' maps to 10. For '<', d is
            // negative but unused, since pinDelete is tapped instead.
            a.viewGroup.findViewById(c == '<' ? R.id.pinDelete : a.resourceLayout[d == 0 ? 10 : d - 1]).performClick();
        }
    }

    /** Down, move and up along y 10 within 100 ms, fast enough for a fling. */
    private static void swipe(View v, float from, float to) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Three events 50 ms apart at x equal to from, the midpoint and to; for example, 10 to
            // 300 gives 10, 155 and 300, all at y 10.
            v.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], from + (to - from) * i / 2, 10, 0));
        }
    }

    private static void post(NotificationService s, String pack, String title) {
        Notification n = new Notification();
        n.extras.putString(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, "text");
        // The package serves as both package and opPkg, with id 1, no tag and the current user.
        // Only the title and text extras are set on the notification.
        s.onNotificationPosted(new StatusBarNotification(pack, pack, 1, null, 0, 0, 0, n, Process.myUserHandle(), 0));
    }
}
