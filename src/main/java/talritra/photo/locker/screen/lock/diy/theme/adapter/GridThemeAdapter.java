/*
 * Grid of theme thumbnails for WallpaperActivity; the selected cell, at first the saved theme,
 * shows a ring. It works as GridAdapter does, over the themes' thumbnails.
 */
package talritra.photo.locker.screen.lock.diy.theme.adapter;

import android.content.Context;

import talritra.photo.locker.screen.lock.diy.theme.model.Theme;

import java.util.ArrayList;

public class GridThemeAdapter extends GridAdapter {

    public GridThemeAdapter(Context context, ArrayList<Theme> arrayList) {
        super(context, "themeLock");
        for (Theme theme : arrayList) {
            thumbs.add(theme.getThumb());
        }
    }
}
