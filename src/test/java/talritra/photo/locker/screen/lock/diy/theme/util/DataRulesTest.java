/*
 * Robolectric tests of the app's data helpers: DBHelper's notification table, DataBinder's Base64
 * bitmap encoding, sharedPref defaults and the row limit of JsonGridAdapter. Each test builds its
 * own objects on the Robolectric application, and the add helper inserts one notification row with
 * count "1".
 */
package talritra.photo.locker.screen.lock.diy.theme.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.brilezo.lib.adapter.JsonGridAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dbSelectsByTitleUpdatesOnePackageAndTitleAndDeletes() {
        // The three rows share either a package or a title, so updateCount must match both: only
        // p1/O'Neil becomes "5", while p2/O'Neil and p1/Other stay "1". The apostrophe checks
        // titles that contain a quote character.
        DBHelper db = new DBHelper(app);
        add(db, "p1", "O'Neil");
        add(db, "p2", "O'Neil");
        add(db, "p1", "Other");
        db.updateCount("p1", "O'Neil", "5");
        List<NotificationInfo> rows = db.getNotificationSelectedData("O'Neil");
        assertEquals(2, rows.size());
        for (NotificationInfo row : rows) {
            assertEquals(row.getPacName().equals("p1") ? "5" : "1", row.getCount());
        }
        assertEquals("1", db.getNotificationSelectedData("Other").get(0).getCount());
        // deleteNotification takes no arguments and must empty the whole table.
        db.deleteNotification();
        assertTrue(db.getNotificationData().isEmpty());
    }

    @Test
    public void base64RoundTripKeepsSizeAndPixels() {
        Bitmap b = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 6; i++) {
            // Pixels fill row by row, so i=4 lands at (1,1) as 0xFF102030 + 4*0x1F3B = 0xFF109D1C.
            // Only the low two bytes change, and alpha stays 0xFF, so premultiplied storage cannot
            // shift the colours.
            b.setPixel(i % 3, i / 3, 0xFF102030 + i * 0x1F3B);
        }
        Bitmap back = DataBinder.decodeFromBase64(DataBinder.encodeToBase64(b));
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());
        for (int i = 0; i < 6; i++) {
            assertEquals(b.getPixel(i % 3, i / 3), back.getPixel(i % 3, i / 3));
        }
    }

    @Test
    public void unsetPrefsReadAsZeroAndEmptyKeyList() {
        // get() without setup only constructs the activity, which is enough to use it as a Context
        // for preferences.
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // An unset pinLock reads as "0" rather than null, and an unset key set reads as an empty
        // set.
        assertEquals("0", sharedPref.getData(a, sharedPref.pinLock));
        assertTrue(sharedPref.getStringSet(a).isEmpty());
    }

    @Test
    public void gridAdapterKeepsTheFirstSix() {
        List<com.brilezo.lib.models.Application> apps = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            apps.add(new com.brilezo.lib.models.Application());
        }
        // The first six are copied before the adapter is built, so the identity check still holds
        // if the adapter trims the list it was given; assertSame requires the same objects, not
        // copies.
        List<com.brilezo.lib.models.Application> first = new ArrayList<>(apps.subList(0, 6));
        JsonGridAdapter adapter = new JsonGridAdapter(app, apps);
        assertEquals(6, adapter.getCount());
        for (int i = 0; i < 6; i++) {
            assertSame(first.get(i), adapter.getItem(i));
        }
    }

    private static void add(DBHelper db, String pac, String title) {
        NotificationInfo n = new NotificationInfo();
        n.setPacName(pac);
        n.setTitle(title);
        n.setCount("1");
        db.addNotificationInfo(n);
    }
}
