/*
 * Settings screen with two entries: change the PIN (which starts again from the key colours) and
 * change the security question.
 */
package talritra.photo.locker.screen.lock.diy.theme.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import talritra.photo.locker.screen.lock.diy.theme.R;

/**
 * Nothing is saved on this screen; every change happens in the screens it opens.
 */
public class SettingActivity extends AppCompatActivity {

    /**
     * Held so the anonymous click listeners can pass it as the Intent context.
     */
    Activity activity = this;
    TextView layoutChangePin, layoutChangeQue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        bindToolbar();
        bindControls();
        // bindControls must run first, since clickEvents attaches listeners to the views it looks
        // up.
        clickEvents();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Settings");
    }

    private void bindControls() {
        layoutChangePin = findViewById(R.id.layoutChangePin);
        layoutChangeQue = findViewById(R.id.layoutChangeQue);
    }

    private void clickEvents() {
        // A new PIN starts with new key images, so this opens the colour screen first.
        layoutChangePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old PIN stays in effect until SetLockActivity saves a new one after two
                // matching entries.
                startActivity(new Intent(activity, SetImageActivity.class));
            }
        });

        layoutChangeQue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the question screen directly, without going through the PIN steps.
                startActivity(new Intent(activity, ChangeQuestionActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow takes the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
