/*
 * One lock-screen style: its id, the thumbnail shown in the style grid and the layout inflated on
 * the lock screen.
 */
package talritra.photo.locker.screen.lock.diy.theme.model;

public class Style {

    private int position;
    private int thumb;
    private int layout;

    public Style(int position, int thumb, int layout) {
        this.position = position;
        this.thumb = thumb;
        this.layout = layout;
    }

    public int getPosition() {
        return position;
    }

    public int getThumb() {
        return thumb;
    }

    public int getLayout() {
        return layout;
    }
}
