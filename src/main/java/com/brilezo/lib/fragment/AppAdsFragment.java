/*
 * Shows the apps of one category. onCreateView binds the views and starts a Retrofit call for the
 * category id that newInstance stored, and the callback splits the result into a banner, a grid
 * and a list. The first app fills the banner, whose layout and install button both open the URL
 * held in mFirstAppUrl. With more than seven apps, the next six go to the grid through
 * TopNewAdapter and the rest go to the list through AppAdapter; otherwise the grid is hidden and
 * every app but the first goes to the list. The pending call is kept so onDestroyView can cancel
 * it.
 */
package com.brilezo.lib.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilezo.lib.R;
import com.brilezo.lib.models.Application;
import com.brilezo.lib.models.ApplicationList;
import com.brilezo.lib.models.Category;
import com.brilezo.lib.utils.ApiClient;
import com.brilezo.lib.utils.ApiInterface;
import com.brilezo.lib.utils.DWIConst;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppAdsFragment extends Fragment {

    ListView listRemainingApps;
    GridView listTopNewApps;
    ImageView imgBanner;
    TextView txtAppName,txtTopApps,txtRemainingApps;
    LinearLayout llBanner;
    Button btnInstall;
    /**
     * Empty until a response arrives, and the banner click handlers open nothing while it stays
     * empty.
     */
    String mFirstAppUrl="";
    /**
     * Set by getApplicationList and cancelled in onDestroyView.
     */
    Call<ApplicationList> mAppListCall;
    public AppAdsFragment() {
    }

    /**
     * Return a new instance of this fragment for the given category.
     */
    public static final AppAdsFragment newInstance(Category category) {
        AppAdsFragment f = new AppAdsFragment();
        // The arguments Bundle keeps cat_id and name when the fragment is re-created, and
        // onCreateView reads cat_id from it.
        Bundle bdl = new Bundle(1);
        bdl.putString("cat_id", category.getAppCatId());
        bdl.putString("name", category.getCategoryName());
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appads, container, false);
        listRemainingApps=view.findViewById(R.id.listApps);
        listTopNewApps=view.findViewById(R.id.moreAppGrid);
        imgBanner=view.findViewById(R.id.imgBanner);
        txtAppName=view.findViewById(R.id.txtAppName);
        llBanner=view.findViewById(R.id.llBanenr);
        btnInstall=view.findViewById(R.id.btnInstall);
        // The request starts only after every view is found, because the callback writes into
        // these fields, and each newly created view sends a fresh request.
        getApplicationList(getArguments().getString("cat_id"));
        return view;
    }

    @Override
    public void onDestroyView() {
        // An answer that came later would fill views that are gone; onCreateView asks again.
        mAppListCall.cancel();
        super.onDestroyView();
    }

    /**
     * Fetches the category's apps with the DWIConst.STR_ACC_APPLOCK constant as the second
     * argument; Retrofit's enqueue runs the request off the main thread and delivers the callbacks
     * on the Android main thread, where the views are filled.
     */
    private void getApplicationList(final String cat_id) {

        ApiInterface apiService = ApiClient.getSkylightClient().create(ApiInterface.class);
        mAppListCall = apiService.getAppListByCatId(cat_id, DWIConst.STR_ACC_APPLOCK);
        mAppListCall.enqueue(new Callback<ApplicationList>() {
            @Override
            public void onResponse(Call<ApplicationList> call, Response<ApplicationList> response) {

                // Only an HTTP 200 whose body reports the success status updates the views; any
                // other answer leaves them as they were.
                if (response.code() == 200) {
                    // The null check comes first, so getStatus is never called on a missing body
                    // before it is compared with DWIConst.SUCEESS.
                    if (response.body() != null && response.body().getStatus().equals(DWIConst.SUCEESS)) {

                        ArrayList<Application> topNewApp=new ArrayList<Application>();
                        ArrayList<Application> remainingApp=new ArrayList<Application>();

                        // More than seven results gives the grid its full six apps and the list at
                        // least one. With 10 results, index 0 is the banner, 1 to 6 go to the grid
                        // and 7 to 9 go to the list; exactly seven results falls to the else
                        // branch.
                        if (response.body().getResult().size() > 7) {

                            txtAppName.setText(response.body().getResult().get(0).getAppName());
                            Glide.with(getActivity()).load(response.body().getResult().get(0).getBanner()).centerCrop().placeholder(R.drawable.placeholder)
                                    .skipMemoryCache(true).crossFade().into(imgBanner);
                            // Kept in a field so the click listeners read the banner URL at tap
                            // time.
                            mFirstAppUrl=response.body().getResult().get(0).getAppUrl();

                            // Tapping the banner area and tapping its install button do the same
                            // thing, and each is guarded against the initial empty URL.
                            llBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if(!mFirstAppUrl.equals("")) {
                                        Intent inMoreapp = new Intent(Intent.ACTION_VIEW, Uri.parse(mFirstAppUrl));
                                        startActivity(inMoreapp);
                                    }
                                }
                            });

                            btnInstall.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if(!mFirstAppUrl.equals("")) {
                                        Intent inMoreapp = new Intent(Intent.ACTION_VIEW, Uri.parse(mFirstAppUrl));
                                        startActivity(inMoreapp);
                                    }
                                }
                            });

                            // Starts at 1 because index 0 is already shown as the banner.
                            for (int i=1;i<response.body().getResult().size();i++)
                            {
                                // i < 7 keeps indexes 1 to 6, so the grid never holds more than
                                // six apps.
                                if (i < 7) {
                                    topNewApp.add(response.body().getResult().get(i));
                                }
                                else {
                                    remainingApp.add(response.body().getResult().get(i));
                                }
                            }

                            TopNewAdapter adapter=new TopNewAdapter(getActivity(),topNewApp);
                            listTopNewApps.setAdapter(adapter);
                            // The height helpers run only after setAdapter, once each adapter
                            // holds its items.
                            DWIConst.setListViewHeightBasedOnItemsGrid(listTopNewApps);

                            AppAdapter adapter2=new AppAdapter(getActivity(),remainingApp);
                            listRemainingApps.setAdapter(adapter2);
                            DWIConst.setListViewHeightBasedOnItems(listRemainingApps,getActivity());
                        }
                        else {

                            // An empty result sets nothing, so the banner gets no click listeners
                            // at all.
                            if (response.body().getResult().size() > 0) {
                                // Copies every result and drops the first, so the list holds the
                                // rest: with 5 results the banner shows index 0 and the list shows
                                // 4 apps.
                                topNewApp.addAll(response.body().getResult());
                                topNewApp.remove(0);
                                txtAppName.setText(response.body().getResult().get(0).getAppName());
                                Glide.with(getActivity()).load(response.body().getResult().get(0).getBanner()).centerCrop().placeholder(R.drawable.placeholder)
                                        .skipMemoryCache(true).crossFade().into(imgBanner);
                                mFirstAppUrl=response.body().getResult().get(0).getAppUrl();


                                llBanner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if(!mFirstAppUrl.equals("")) {
                                            Intent inMoreapp = new Intent(Intent.ACTION_VIEW, Uri.parse(mFirstAppUrl));
                                            startActivity(inMoreapp);
                                        }
                                    }
                                });

                                btnInstall.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if(!mFirstAppUrl.equals("")) {
                                            Intent inMoreapp = new Intent(Intent.ACTION_VIEW, Uri.parse(mFirstAppUrl));
                                            startActivity(inMoreapp);
                                        }
                                    }
                                });
                                // With seven or fewer apps the grid is hidden, and every app
                                // except the banner appears in the list instead.
                                listTopNewApps.setVisibility(View.GONE);

                                AppAdapter adapter2=new AppAdapter(getActivity(),topNewApp);
                                listRemainingApps.setAdapter(adapter2);
                                DWIConst.setListViewHeightBasedOnItems(listRemainingApps,getActivity());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApplicationList> call, Throwable t) {

            }
        });

    }

    /**
     * An inner (non-static) class, so getView can use the fragment's getActivity and
     * startActivity; it shows the grid apps with the row_appgrid layout.
     */
    public class TopNewAdapter extends BaseAdapter {

        List<Application> mAppList;
        private Context mContext;

        public TopNewAdapter(Context c,List<Application> appList) {
            mAppList=appList;
            mContext = c;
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
            // Content and listeners are set again on reused rows, so a recycled view opens the app
            // at its current position, which the final parameter captures for the listeners.
            if (convertView == null) {
                v = inflater.inflate(R.layout.row_appgrid, parent, false);
            } else {
                v = convertView;
            }

            ImageView imgAppIcon = v.findViewById(R.id.imgIcon);
            TextView txtAppName=v.findViewById(R.id.txtAppName);
            Button btnInstall=v.findViewById(R.id.btnInstall);

            // Glide is bound through getActivity(), which is the same activity onResponse passed
            // in as mContext.
            Glide.with(getActivity()).load(mAppList.get(position).getIcon()).centerCrop().placeholder(R.drawable.placeholder)
                    .skipMemoryCache(true).crossFade().into(imgAppIcon);

            txtAppName.setText(mAppList.get(position).getAppName());

            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent inMoreapp=new Intent(Intent.ACTION_VIEW, Uri.parse(mAppList.get(position).getAppUrl()));
                    startActivity(inMoreapp);
                }
            });

            // The whole row and its install button start the same view intent for the app's URL.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent inMoreapp=new Intent(Intent.ACTION_VIEW, Uri.parse(mAppList.get(position).getAppUrl()));
                    startActivity(inMoreapp);
                }
            });

            return v;
        }
    }

    /**
     * An inner class for the list of remaining apps; it uses row_applist, which also has a
     * description field.
     */
    public class AppAdapter extends BaseAdapter {
        private Context mContext;

        List<Application> mAppList;

        public AppAdapter(Context c, List<Application> appList) {
            mContext = c;
            mAppList=appList;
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

        // inflate or reuse a list row showing the app's icon, name and description
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v;
            // The same reuse rule as the grid adapter applies here: every shown field and both
            // listeners are rebound for the current position.
            if (convertView == null) {
                v = inflater.inflate(R.layout.row_applist, parent, false);
            } else {
                v = convertView;
            }

            ImageView imgAppIcon = v.findViewById(R.id.imgIcon);
            TextView txtAppName=v.findViewById(R.id.txtAppName);
            TextView txtDescription=v.findViewById(R.id.txtDescription);
            Button btnInstall=v.findViewById(R.id.btnInstall);


            Glide.with(getActivity()).load(mAppList.get(position).getIcon()).centerCrop().placeholder(R.drawable.placeholder)
                    .skipMemoryCache(true).crossFade().into(imgAppIcon);

            txtAppName.setText(mAppList.get(position).getAppName());
            // The description is the one field this row adds over a grid row.
            txtDescription.setText(mAppList.get(position).getDescription());

            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent inMoreapp=new Intent(Intent.ACTION_VIEW, Uri.parse(mAppList.get(position).getAppUrl()));
                    startActivity(inMoreapp);
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent inMoreapp=new Intent(Intent.ACTION_VIEW, Uri.parse(mAppList.get(position).getAppUrl()));
                    startActivity(inMoreapp);
                }
            });

            return v;
        }
    }
}
