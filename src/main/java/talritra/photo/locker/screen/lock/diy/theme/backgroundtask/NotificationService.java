/*
 * Records each posted notification in DBHelper, counting repeats of the same package and title,
 * and passes it on to the lock screen as a local "Msg" broadcast.
 */
package talritra.photo.locker.screen.lock.diy.theme.backgroundtask;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import talritra.photo.locker.screen.lock.diy.theme.util.DBHelper;
import talritra.photo.locker.screen.lock.diy.theme.util.NotificationInfo;

public class NotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pack = sbn.getPackageName();
        Bundle extras = sbn.getNotification().extras;
        String title = extras.getString(Notification.EXTRA_TITLE);
        String text = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT));
        String time = String.valueOf(sbn.getPostTime());

        // A row with the same title and package is counted up; otherwise a new row starts at 1.
        DBHelper db = new DBHelper(getApplicationContext());
        boolean found = false;
        for (NotificationInfo row : db.getNotificationSelectedData(title)) {
            if (pack.equals(row.getPacName())) {
                db.updateCount(pack, title, String.valueOf(Integer.parseInt(row.getCount()) + 1));
                found = true;
                break;
            }
        }
        if (!found) {
            NotificationInfo info = new NotificationInfo();
            info.setPacName(pack);
            info.setTime(time);
            info.setTitle(title);
            info.setBody(text);
            info.setCount("1");
            db.addNotificationInfo(info);
        }

        Intent msg = new Intent("Msg");
        msg.putExtra("package", pack);
        msg.putExtra("title", title);
        msg.putExtra("text", text);
        LocalBroadcastManager.getInstance(this).sendBroadcast(msg);
    }
}
