/*
 * One background theme: its id, the thumbnail shown in the theme grid and the full image shown
 * behind the lock screen.
 */
package talritra.photo.locker.screen.lock.diy.theme.model;

public class Theme {

    private int position;
    private int thumb;
    private int image;

    public Theme(int position, int thumb, int image) {
        this.position = position;
        this.thumb = thumb;
        this.image = image;
    }

    public int getPosition() {
        return position;
    }

    public int getThumb() {
        return thumb;
    }

    public int getImage() {
        return image;
    }
}
