/*
 * Sets the PIN on the keypad styled by SetImageActivity: the PIN is entered twice and saved when
 * both entries match. The first time through, the user then goes on to the security question.
 */
package talritra.photo.locker.screen.lock.diy.theme.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.model.PinColor;
import talritra.photo.locker.screen.lock.diy.theme.pinlock.PinView;
import talritra.photo.locker.screen.lock.diy.theme.util.DataBinder;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;

import java.util.ArrayList;

/**
 * onCreate binds the toolbar, then the views and saved key images, then the PIN listener. The
 * listener works in two steps, tracked by whether firstPin is set.
 */
public class SetLockActivity extends AppCompatActivity {

    /**
     * Held as a field so the anonymous listener can pass it as a Context.
     */
    Activity activity = this;
    TextView txtPinTitle;
    PinView pinView;
    /* the first entry, null while the first prompt is showing */
    String firstPin;
    /* same order as the images saved by SetImageActivity */
    int[] resourceLayout = {R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9, R.id.pinDot,
            R.id.pin0, R.id.pinDelete};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lock);
        bindToolbar();
        bindControls();
        clickEvents();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Set PIN");
    }

    private void bindControls() {
        txtPinTitle = findViewById(R.id.txtPinTitle);
        pinView = findViewById(R.id.pinView);
        txtPinTitle.setText("Enter a new 4-digit PIN");
        // Show the twelve key images just saved.
        ArrayList<PinColor> arrayList = sharedPref.getStringSet(activity);
        // The saved list needs at least twelve entries. Entry i goes to resourceLayout[i], so
        // entry 9 lands on pinDot and entry 11 on pinDelete.
        for (int i = 0; i < resourceLayout.length; i++) {
            ImageView imageView = findViewById(resourceLayout[i]);
            // Each entry is a Base64 string that DataBinder turns into a bitmap.
            imageView.setImageBitmap(DataBinder.decodeFromBase64(arrayList.get(i).getData()));
        }
    }

    private void clickEvents() {
        pinView.setOnPinEnteredListener(new PinView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pin) {
                // Trace: 1234 then 1234 saves the PIN. 1234 then 1243 shows the toast and goes
                // back to the first prompt, so both entries must be typed again.
                if (firstPin == null) {
                    firstPin = pin;
                    txtPinTitle.setText("Enter the PIN again");
                } else if (firstPin.equals(pin)) {
                    savePin(pin);
                } else {
                    Toast.makeText(activity, "PINs do not match, try again", Toast.LENGTH_SHORT).show();
                    // Clearing firstPin resets the two-step flow. PinView has already emptied its
                    // own digits before calling this listener.
                    firstPin = null;
                    txtPinTitle.setText("Enter a new 4-digit PIN");
                }
            }
        });
    }

    private void savePin(String pin) {
        // Stored under "pinLock", the same key PinView.setModeAuthenticate checks each entered PIN
        // against.
        sharedPref.setData(activity, "pinLock", pin);
        Intent mainIntent = new Intent(activity, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task is brought back and
        // the screens above it are removed, rather than a new copy being stacked.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The first PIN ever set also leads to the security question, on top of MainActivity.
        if (sharedPref.getData(activity, "oneTime").equals("0")) {
            // The flag is written before navigating, so this branch runs only for the first PIN.
            sharedPref.setData(activity, "oneTime", "1");
            // startActivities builds the back stack in array order, so ChangeQuestionActivity
            // shows first and back from it lands on MainActivity.
            startActivities(new Intent[]{mainIntent, new Intent(activity, ChangeQuestionActivity.class)});
        } else {
            startActivity(mainIntent);
        }
        finish();
        Toast.makeText(activity, "PIN saved", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like back, so an unfinished first entry in firstPin is dropped
                // with the screen.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
