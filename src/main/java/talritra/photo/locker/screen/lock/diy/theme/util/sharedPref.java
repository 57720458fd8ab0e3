/*
 * Stores app settings as strings in one private SharedPreferences file named by MyPref, under the
 * key constants declared here. A list of PinColor objects is kept as a single JSON string under
 * the key list. getData and setData handle single values, while setStringSet and getStringSet
 * convert the list with Gson in both directions.
 */
package talritra.photo.locker.screen.lock.diy.theme.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import talritra.photo.locker.screen.lock.diy.theme.model.PinColor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class sharedPref {

    public final static String MyPref = "MyPref";
    public final static String pinLock = "pinLock";
    public final static String themeLock = "themeLock";
    public final static String styleLock = "styleLock";
    public final static String notification = "notification";
    public final static String vibrate = "vibrate";
    public final static String securityAns = "securityAns";
    public final static String securityQue = "securityQue";
    public final static String activateLock = "activateLock";
    public final static String oneTime = "oneTime";
    public final static String scrollToColor = "scrollToColor";
    public final static String hour24Format = "hour24Format";
    public final static String doubleTap = "doubleTap";

    public final static String list = "list";


    public static String getData(Context context, String variable) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(sharedPref.MyPref, Context.MODE_PRIVATE);
        // A key that was never written reads as "0", so callers get "0" rather than null for unset
        // values.
        return sharedpreferences.getString(variable, "0");
    }

    public static void setData(Context context, String variable, String data) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(sharedPref.MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(variable, data);
        // commit() writes synchronously, blocking the calling thread until the write finishes.
        editor.commit();
    }

    public static void setStringSet(Activity activity, ArrayList<PinColor> settingList) {
        SharedPreferences settings = activity.getSharedPreferences(sharedPref.MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();


        // If Gson throws, the exception is dropped and commit still runs with nothing put, so the
        // stored list keeps its old value.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(settingList);
            editor.putString(sharedPref.list, json);
        } catch (Exception e) {

        }
        editor.commit();
    }

    public static ArrayList<PinColor> getStringSet(Activity activity) {
        ArrayList<PinColor> settingList = new ArrayList<>();
        SharedPreferences settings = activity.getSharedPreferences(sharedPref.MyPref, Context.MODE_PRIVATE);
        try {
            Gson gson = new Gson();
            String jsonLang = settings.getString(sharedPref.list, "");

            // A missing key yields "" and returns an empty list; a parse exception also returns
            // the empty list created first.
            if (jsonLang.isEmpty()) {
                settingList = new ArrayList<>();
            } else {
                // The TypeToken keeps the List<PinColor> element type, so Gson builds PinColor
                // objects rather than generic maps.
                Type type = new TypeToken<List<PinColor>>() {
                }.getType();
                settingList = gson.fromJson(jsonLang, type);
            }
        } catch (Exception e) {

        }

        return settingList;
    }
}
