/*
 * Feeds a grid of up to six apps, each row showing an icon loaded with Glide and the app name, and
 * sends a view intent for the app's URL when the row or its install button is tapped. The
 * constructor trims the list before any row is drawn, and getView then reads that same list by
 * position.
 */
package com.brilezo.lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilezo.lib.R;
import com.brilezo.lib.models.Application;

import java.util.List;

public class JsonGridAdapter extends BaseAdapter {

    private Context mContext;

    List<Application> mAppList;

    public JsonGridAdapter(Context c, List<Application> appList) {
        mAppList = appList;
        mContext = c;
        // subList(6, size).clear() removes the items from the list that was passed in, so the
        // caller's list shrinks too: with 9 apps, indexes 6 to 8 are removed and 6 remain.
        if (appList.size() > 6) {
            appList.subList(6, appList.size()).clear();
        }
    }

    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Application getItem(int i) {
        return mAppList.get(i);
    }

    public long getItemId(int position) {
        return position;
    }

    // inflate or reuse a grid row showing the app's icon and name
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v;
        // Reused rows still get fresh text, a new image and new listeners below, so a recycled
        // view never keeps the previous app's data.
        if (convertView == null) {
            v = inflater.inflate(R.layout.row_appgrid, parent, false);
        } else {
            v = convertView;
        }

        ImageView imgAppIcon = v.findViewById(R.id.imgIcon);
        TextView txtAppName = v.findViewById(R.id.txtAppName);
        Button btnInstall = v.findViewById(R.id.btnInstall);

        // skipMemoryCache(true) makes Glide bypass its memory cache for each icon load, and the
        // placeholder shows until the image arrives.
        Glide.with(mContext).load(mAppList.get(position).getIcon()).centerCrop().placeholder(R.drawable.placeholder)
                .skipMemoryCache(true).crossFade().into(imgAppIcon);

        txtAppName.setText(mAppList.get(position).getAppName());

        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inMoreapp = new Intent(Intent.ACTION_VIEW, Uri.parse(mAppList.get(position).getAppUrl()));
                mContext.startActivity(inMoreapp);
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inMoreapp = new Intent(Intent.ACTION_VIEW, Uri.parse(mAppList.get(position).getAppUrl()));
                mContext.startActivity(inMoreapp);
            }
        });

        return v;
    }
}
