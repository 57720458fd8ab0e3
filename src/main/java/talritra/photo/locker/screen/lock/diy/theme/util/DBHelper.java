/*
 * Stores notification records in one SQLite table, with package name, time, title, body and count
 * all kept as text under an autoincrement id. Callers insert rows, read every row or only rows
 * with a given title, update the count for a package-and-title pair, or wipe the table. Every
 * method obtains the database through getWritableDatabase and none closes it, so the helper's
 * cached connection serves all calls.
 */
package talritra.photo.locker.screen.lock.diy.theme.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade is empty, so raising this number leaves the existing table and rows as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Notification_DB";
    private static final String TABLE_NOTIFICATION = "Notification";

    private static final String KEY_ID = "id";
    private static final String KEY_APP_PACKAGE = "PackageName";
    private static final String KEY_TIME = "time";
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";
    private static final String KEY_COUNT = "count";


    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the indexes read back later: 0 id, 1 package, 2 time, 3 title, 4
        // body, 5 count.
        String CREATE_TABLE_APP = "CREATE TABLE " + TABLE_NOTIFICATION + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_APP_PACKAGE + " TEXT,"
                + KEY_TIME + " TEXT," + KEY_TITLE + " TEXT," + KEY_BODY + " TEXT," + KEY_COUNT + " TEXT" + ")";

        db.execSQL(CREATE_TABLE_APP);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public void addNotificationInfo(NotificationInfo info) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_APP_PACKAGE, info.getPacName());
        contentValues.put(KEY_TIME, info.getTime());
        contentValues.put(KEY_TITLE, info.getTitle());
        contentValues.put(KEY_BODY, info.getBody());
        contentValues.put(KEY_COUNT, info.getCount());

        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
        // result is not checked here.
        db.insert(TABLE_NOTIFICATION, null, contentValues);
    }

    public List<NotificationInfo> getNotificationData() {
        List<NotificationInfo> notificationList = new ArrayList<NotificationInfo>();

        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATION;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // The cursor starts before the first row, so moveToNext alone visits every row; an empty
        // table yields an empty list. The id in column 0 is not copied into the result.
        while (cursor.moveToNext()) {
            NotificationInfo info = new NotificationInfo();
            info.setPacName(cursor.getString(1));
            info.setTime(cursor.getString(2));
            info.setTitle(cursor.getString(3));
            info.setBody(cursor.getString(4));
            info.setCount(cursor.getString(5));

            notificationList.add(info);
        }

        cursor.close();
        // return notification list
        return notificationList;
    }

    public void deleteNotification() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table. Because of AUTOINCREMENT, new ids continue after
        // the highest id ever used.
        db.execSQL("delete from Notification");

    }

    public List<NotificationInfo> getNotificationSelectedData(String title) {
        List<NotificationInfo> notificationList = new ArrayList<NotificationInfo>();

        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATION + " where title=?";

        SQLiteDatabase db = this.getWritableDatabase();
        // The title is passed as a bound argument, so quotes in it match literally. String.valueOf
        // turns a null title into the text "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(title)});

        while (cursor.moveToNext()) {
            NotificationInfo info = new NotificationInfo();
            info.setPacName(cursor.getString(1));
            info.setTime(cursor.getString(2));
            info.setTitle(cursor.getString(3));
            info.setBody(cursor.getString(4));
            info.setCount(cursor.getString(5));
            notificationList.add(info);
        }

        cursor.close();
        // return notification list
        return notificationList;
    }

    public boolean updateCount(String pac, String title, String cnt) {
        SQLiteDatabase db = getWritableDatabase();
        // Sets count on every row matching both package and title, which may be zero, one or many
        // rows. The method returns true in all cases.
        db.execSQL("update Notification SET " + KEY_COUNT + "=? where " +
                KEY_APP_PACKAGE + "=? AND " + KEY_TITLE + "=?", new Object[]{cnt, pac, title});
        return true;
    }
}
