/*
 * Declares a single callback that reports which of four positions was clicked.
 */
package talritra.photo.locker.screen.lock.diy.theme.util;

public interface DrawableClickListener {

    public static enum DrawablePosition {
        TOP, BOTTOM, LEFT, RIGHT
    }

    public void onClick(DrawablePosition target);
}
