/*
 * Horizontal palette of colour circles for the key-colour screens. Each row is the white circle
 * tinted with its colour; the selected row also shows a ring.
 */
package talritra.photo.locker.screen.lock.diy.theme.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import talritra.photo.locker.screen.lock.diy.theme.R;

import java.util.ArrayList;

public class SetColorAdapter extends RecyclerView.Adapter<SetColorAdapter.ViewHolder> {

    Activity activity;
    ArrayList<Integer> arrayList;
    /* -1 until a colour is selected, so no ring shows at first */
    int selected = -1;

    public SetColorAdapter(Activity activity, ArrayList<Integer> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imgColor.setColorFilter(arrayList.get(position), PorterDuff.Mode.SRC_ATOP);
        holder.imgColorRing.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgColor, imgColorRing;

        ViewHolder(View itemView) {
            super(itemView);
            imgColor = itemView.findViewById(R.id.imgColor);
            imgColorRing = itemView.findViewById(R.id.imgColorRing);
        }
    }
}
