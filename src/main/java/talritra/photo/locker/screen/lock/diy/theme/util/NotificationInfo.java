/*
 * One stored notification row: package name, post time, title, body and how many times it was
 * posted. DBHelper keeps every value as text.
 */
package talritra.photo.locker.screen.lock.diy.theme.util;

public class NotificationInfo {

    private String pacName;
    private String time;
    private String title;
    private String body;
    private String count;

    public String getPacName() {
        return pacName;
    }

    public void setPacName(String pacName) {
        this.pacName = pacName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
