/*
 * Grid of style thumbnails for StyleActivity; the selected cell, at first the saved style, shows a
 * ring. GridThemeAdapter shows the themes the same way.
 */
package talritra.photo.locker.screen.lock.diy.theme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.model.Style;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;

import java.util.ArrayList;

/**
 * The public constructor reads the saved "styleLock" choice. GridThemeAdapter calls the
 * package-private constructor with "themeLock" instead, then fills thumbs itself.
 */
public class GridAdapter extends BaseAdapter {

    Context context;
    ArrayList<Integer> thumbs = new ArrayList<>();
    /**
     * A cell index held as text and compared with String.valueOf(position), so "3" rings the
     * fourth cell.
     */
    String selection;

    public GridAdapter(Context context, ArrayList<Style> arrayList) {
        // Chaining first sets context and the saved selection before thumbs is filled.
        this(context, "styleLock");
        for (Style style : arrayList) {
            thumbs.add(style.getThumb());
        }
    }

    /* savedChoice: the sharedPref key of the choice marked at start */
    GridAdapter(Context context, String savedChoice) {
        this.context = context;
        selection = sharedPref.getData(context, savedChoice);
    }

    /**
     * The index is passed as text to match the saved form. notifyDataSetChanged redraws the grid
     * so only the new cell shows the ring.
     */
    public void setSelection(String index) {
        selection = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return thumbs.size();
    }

    @Override
    public Object getItem(int i) {
        return thumbs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled view is reused as it is. The image and the ring visibility are both set
            // on every call, so a reused cell never keeps an old ring.
            view = LayoutInflater.from(context).inflate(R.layout.row_grid, parent, false);
        }
        ((ImageView) view.findViewById(R.id.imgThumb)).setImageResource(thumbs.get(i));
        view.findViewById(R.id.imgSelected).setVisibility(selection.equals(String.valueOf(i)) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
