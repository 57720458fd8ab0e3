/*
 * Hosts the more-apps list. onCreate sets the layout, makes the toolbar the action bar with a back
 * arrow and a title, then adds an AppAdsFragment for category DWIConst.CAT_MORE_APPS into
 * R.id.container. The toolbar's home arrow goes through onOptionsItemSelected to the normal back
 * handling, so the arrow and the back key leave the screen the same way.
 */
package com.brilezo.lib.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.brilezo.lib.R;
import com.brilezo.lib.fragment.AppAdsFragment;
import com.brilezo.lib.models.Category;
import com.brilezo.lib.utils.DWIConst;

/**
 * "More Apps" screen: a toolbar with a back arrow above an AppAdsFragment for the more-apps
 * category.
 */
public class AppAdsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appads);

        bindToolbar();

        // On recreation the fragment manager restores the fragment itself, so it is added once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, AppAdsFragment.newInstance(new Category(DWIConst.CAT_MORE_APPS, "More Apps")))
                    .commit();
        }
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the bar after the setSupportActionBar call above. The
        // title is written into the layout's own toolbar_title view.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("More Apps");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // android.R.id.home is the id the up arrow reports; any other item goes to the
            // superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
