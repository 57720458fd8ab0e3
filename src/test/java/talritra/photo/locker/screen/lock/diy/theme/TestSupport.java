package talritra.photo.locker.screen.lock.diy.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import talritra.photo.locker.screen.lock.diy.theme.model.PinColor;
import talritra.photo.locker.screen.lock.diy.theme.util.DataBinder;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;
import vendorapi.VendorApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start: the vendor API stand-in on a free port of 127.0.0.1 (the app
 * is pointed at it through the vendor.api.url setting), the saved key images and PIN that a user's
 * first setup leaves, and running the main looper until something has arrived.
 */
public final class TestSupport {
    public static final String PIN = "1234";
    private static VendorApiServer server;

    public static synchronized VendorApiServer server() {
        if (server == null) {
            try {
                server = VendorApiServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("vendor.api.url", server.getBaseUrl());
        }
        return server;
    }

    /** Twelve key images of the given colour, the PIN and oneTime "1", as the first setup saves them. */
    public static ArrayList<PinColor> seedLock(int colour) {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<PinColor> keys = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour + i);
            keys.add(new PinColor(DataBinder.encodeToBase64(bitmap)));
        }
        context.getSharedPreferences(sharedPref.MyPref, Context.MODE_PRIVATE).edit()
                .putString(sharedPref.list, new Gson().toJson(keys)).commit();
        sharedPref.setData(context, sharedPref.pinLock, PIN);
        sharedPref.setData(context, sharedPref.oneTime, "1");
        return keys;
    }

    public static ArrayList<PinColor> seedLock() {
        return seedLock(Color.BLUE);
    }

    /** Runs what the main looper has, again and again, until done or ten seconds have passed. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private TestSupport() {
    }
}
