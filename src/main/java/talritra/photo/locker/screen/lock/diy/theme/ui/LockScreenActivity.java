/*
 * Shows a full-screen lock overlay built from a chosen style layout and theme image. The overlay
 * unlocks when the PIN view reports a correct PIN, and a security-question panel can reveal the
 * stored PIN. onCreate reads the style and theme indices, displayWindow inflates the root layout
 * and adds it to the window manager, bindControls finds views inside that root, initViews inflates
 * the style layout, fills the notification table and registers listeners, and clickEvents wires
 * gestures and starts a clock; this order matters because each step reads views or fields set by
 * the one before. A call-state listener removes the overlay when a call rings and starts a new
 * lock screen when that call ends.
 */
package talritra.photo.locker.screen.lock.diy.theme.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.backgroundtask.NotificationService;
import talritra.photo.locker.screen.lock.diy.theme.model.PinColor;
import talritra.photo.locker.screen.lock.diy.theme.pinlock.PinEntryAuthenticationListener;
import talritra.photo.locker.screen.lock.diy.theme.pinlock.PinView;
import talritra.photo.locker.screen.lock.diy.theme.util.Constants;
import talritra.photo.locker.screen.lock.diy.theme.util.DBHelper;
import talritra.photo.locker.screen.lock.diy.theme.util.DataBinder;
import talritra.photo.locker.screen.lock.diy.theme.util.NotificationInfo;
import talritra.photo.locker.screen.lock.diy.theme.util.OnSwipeTouchListener;
import talritra.photo.locker.screen.lock.diy.theme.util.StyleTextView;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the PIN listener so the pin view's results arrive in onPinCorrect and onPinWrong; the
 * screen is drawn in a window-manager overlay, not through setContentView.
 */
public class LockScreenActivity extends AppCompatActivity implements PinEntryAuthenticationListener {
    /*layout view which shows*/
    View layoutView;
    /**
     * Root of the overlay, inflated in displayWindow; every lookup in bindControls goes through
     * it, and exitFromLock removes it from the window manager.
     */
    ViewGroup viewGroup;
    WindowManager windowManager;
    WindowManager.LayoutParams params;
    StyleTextView txtDate, txtTime, txtDay, txtAMPM;
    StyleTextView txtMonth;
    EditText edtPass;
    Activity activity = this;
    LinearLayout layoutSleep, btnDone;
    RelativeLayout insideLayout, mainLayout, lockPage;
    /**
     * stylePos picks the style layout and also the date format branch in the clock task, where
     * styles 5, 6 and 7 are handled specially; wrongPassCounter counts failed PIN entries for this
     * instance only.
     */
    int stylePos, themePos, lockLayout, wrongPassCounter = 0;
    KenBurnsView kenBurnsView;
    Animation slide_up, slide_down;
    LinearLayout layoutForgotPass, layoutLock;
    TextView edtQue, txtPass, txtForgetPass;
    ShimmerTextView shimmerText;
    /*image button for come to back on lock pattern*/
    ImageView btnBack;
    /*Keyboard*/
    InputMethodManager inputMethodManager;
    /*show notification*/
    TableLayout tableLayout;
    DBHelper db;
    Drawable icon;
    PinView pinView;
    public StyleChangeListener styleChangeListener;
    public ThemeChangeListener themeChangeListener;
    StateListener phoneListener;
    TelephonyManager telephonyManager;
    /*set when a ringing call closed this lock screen, so that the call's end opens it again*/
    boolean leftForCall;
    Timer timer;
    /*quick launch*/
    ImageView[] imgArray;
    /**
     * Twelve keypad ids; index i is paired with imgArray[i] and arrayList entry i, and index 9
     * (pinDot) also returns from the lock page when clicked.
     */
    int[] resourceLayout = {R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9, R.id.pinDot,
            R.id.pin0, R.id.pinDelete};
    /**
     * Replaced by the stored list when one exists; bindControls reads entries 0 to 11, so the list
     * must hold at least twelve entries or get throws.
     */
    ArrayList<PinColor> arrayList = new ArrayList<>();
    /**
     * Appends one row per "Msg" broadcast without clearing the table, so rows pile up while the
     * screen is open. Each part is HTML-escaped before Html.fromHtml, so markup in a notification
     * shows as literal text, and String.valueOf turns a missing extra into "null".
     */
    private BroadcastReceiver onNotice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pack = intent.getStringExtra("package");
            String title = intent.getStringExtra("title");
            String text = intent.getStringExtra("text");

            TableRow tr = new TableRow(getApplicationContext());
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            TextView textview = new TextView(getApplicationContext());
            textview.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1f));
            textview.setTextSize(20);
            textview.setTextColor(Color.parseColor("#0B0719"));
            textview.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(pack)) + "<br>" + "<b>" + TextUtils.htmlEncode(String.valueOf(title)) + " : " + "</b>" + TextUtils.htmlEncode(String.valueOf(text))));
            tr.addView(textview);
            tableLayout.addView(tr);

        }
    };
    /**
     * Rebuilds the whole table from the database on each broadcast; removeAllViews runs first so
     * stored notifications are not shown twice. Each row shows the count, the title and the app
     * icon.
     */
    private final BroadcastReceiver toastOrNotificationCatcherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int i = 0;
            List<NotificationInfo> data = db.getNotificationData();
            PackageManager pm = getPackageManager();
            tableLayout.removeAllViews();
            while (i < data.size()) {
                try {
                    // Uses the shared icon field; when the package is not installed the icon is
                    // null and the image view is left empty.
                    icon = pm.getApplicationIcon(data.get(i).getPacName());

                } catch (PackageManager.NameNotFoundException e) {
                    icon = null;
                    e.printStackTrace();
                }
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                TableRow tableRow = new TableRow(getApplicationContext());
                // Inflated without a parent, so the row view gets default layout params inside the
                // table row.
                View v = inflater.inflate(R.layout.fragment_main, null);

                TextView txtTitle = v.findViewById(R.id.txtTitle);
                txtTitle.setText(data.get(i).getCount() + " " + data.get(i).getTitle());
                ImageView imgApp = v.findViewById(R.id.imgLiveo);
                imgApp.setImageDrawable(icon);

                tableRow.addView(v);
                tableLayout.addView(tableRow);

                i++;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*set data from sharedpreferences*/
        stylePos = Integer.parseInt(sharedPref.getData(activity, "styleLock"));
        // Integer.parseInt throws NumberFormatException if a stored value is missing or not a
        // number, which stops the screen from opening.
        themePos = Integer.parseInt(sharedPref.getData(activity, "themeLock"));
        // The style index chooses the layout resource that initViews inflates into insideLayout.
        lockLayout = DataBinder.fetchStyle().get(stylePos).getLayout();
        /*set activity without top and bottom navigation*/
        displayWindow();
        /*binding views*/
        bindControls(viewGroup);
        /*initialize views*/
        initViews();
        /*events of views*/
        clickEvents();
    }

    /**
     * Needs bindControls to have run, since it uses kenBurnsView, shimmerText, insideLayout and
     * edtQue.
     */
    private void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        db = new DBHelper(getApplicationContext());


        /*set background theme*/
        kenBurnsView.setImageResource(DataBinder.fetchTheme().get(themePos).getImage());

        /*set animation*/
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        /*set animation on text*/
        Shimmer shimmer = new Shimmer();
        shimmer.setDirection(Shimmer.ANIMATION_DIRECTION_LTR);
        shimmer.setDuration(1000);
        shimmer.start(shimmerText);

        /*set lock style*/

        layoutView = getLayoutInflater().inflate(lockLayout, insideLayout, false);
        // Inflated with attachToRoot false so the style's own layout params are kept, then added
        // by hand.
        insideLayout.addView(layoutView);
        /*set lock bindings*/
        txtDate = layoutView.findViewById(R.id.txtDate);

        txtDay = layoutView.findViewById(R.id.txtDay);
        txtTime = layoutView.findViewById(R.id.txtTime);
        txtAMPM = layoutView.findViewById(R.id.txtAMPM);
        tableLayout = layoutView.findViewById(R.id.tab);
        // Only style 5 has a month field; for other styles txtMonth stays null, and the clock task
        // reads it only when stylePos is 5.
        if (stylePos == 5) {

            txtMonth = layoutView.findViewById(R.id.txtMonth);
        }


        // Shows the stored security question, whose answer btnDone checks.
        edtQue.setText(sharedPref.getData(activity, "securityQue"));

         /*phone state call.....standby..ringing...offhook*/
        phoneListener = new StateListener();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The listener stays registered after the activity ends when a call closed it; see
        // onDestroy and StateListener.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);


        /*show notification*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            LocalBroadcastManager.getInstance(this).registerReceiver(onNotice, new IntentFilter("Msg"));
        else {
            // Below KitKat a service is started and a global receiver listens for two actions,
            // each of which triggers a full rebuild from the database.
            startService(new Intent(getApplicationContext(), NotificationService.class));
            IntentFilter mIntentFilter = new IntentFilter("com.mytest.accessibility.CATCH_NOTIFICATION");
            mIntentFilter.addAction("com.mytest.accessibility.CATCH_TOAST");
            registerReceiver(toastOrNotificationCatcherReceiver, mIntentFilter);
        }
        // Initial fill of the table with the same steps as toastOrNotificationCatcherReceiver, but
        // without clearing, since the table is new.
        int i = 0;
        List<NotificationInfo> data = db.getNotificationData();

        PackageManager pm = getPackageManager();
        while (i < data.size()) {

            try {
                icon = pm.getApplicationIcon(data.get(i).getPacName());

            } catch (PackageManager.NameNotFoundException e) {
                icon = null;
                e.printStackTrace();
            }
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TableRow tableRow = new TableRow(getApplicationContext());
            View v = inflater.inflate(R.layout.fragment_main, null);

            TextView txtTitle = v.findViewById(R.id.txtTitle);

            txtTitle.setText(data.get(i).getCount() + " " + data.get(i).getTitle());
            ImageView imgApp = v.findViewById(R.id.imgLiveo);
            imgApp.setImageDrawable(icon);
            tableRow.addView(v);
            tableLayout.addView(tableRow);
            i++;

        }

    }


    /**
     * Runs last in onCreate because the clock task writes to the text views found in initViews.
     */
    private void clickEvents() {

        /*forget password */
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String currentPass = sharedPref.getData(activity, "pinLock");
                // The answer must match the stored text exactly, case included; the field is
                // cleared on both outcomes so a wrong guess leaves nothing behind.
                if (edtPass.getText().toString().equals(sharedPref.getData(activity, "securityAns"))) {
                    txtPass.setText("Your password is :- " + currentPass);
                    edtPass.setText("");
                } else {
                    edtPass.setText("");
                }

            }
        });

        /*hide forget password*/
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the lock panel and the forgot link, then disables the answer field
                // while it is hidden.
                layoutForgotPass.setVisibility(View.GONE);
                layoutLock.setVisibility(View.VISIBLE);
                txtForgetPass.setVisibility(View.VISIBLE);
                dismissSoftKeyboard(inputMethodManager, edtPass);
            }
        });

        /*show forget password*/
        txtForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the lock panel and the link itself, so the link cannot be tapped again
                // while the question is open.
                layoutForgotPass.setVisibility(View.VISIBLE);
                layoutLock.setVisibility(View.GONE);
                txtForgetPass.setVisibility(View.GONE);
                showSoftKeyboard(inputMethodManager, edtPass);
            }
        });

        /*open new page */
        layoutSleep.setOnTouchListener(new OnSwipeTouchListener(this) {

            @Override
            public void onSwipeTop() {

            }

            @Override
            public void onSwipeRight() {
                // A right swipe on the sleep area slides up the lock page that holds the PIN view.
                openLock();

            }

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeBottom() {

            }

        });

        /*hide quick launch*/
        lockPage.setOnTouchListener(new OnSwipeTouchListener(this) {

            @Override
            public void onSwipeTop() {

            }

            @Override
            public void onSwipeRight() {

            }

            @Override
            public void onSwipeLeft() {
                // A left swipe on the lock page slides it back down to the clock screen.
                closeLock();
            }

            @Override
            public void onSwipeBottom() {

            }

        });
        /*also hide quick launch*/
        imgArray[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 9 of imgArray is the pinDot key, which gives a second way back to the
                // clock screen.
                closeLock();
            }
        });

        /*update time on screen*/
        timer = new Timer();
        //Set the schedule function and rate
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread, so view updates are posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat;
                        // A value of "0" selects 12-hour time: at 14:05 the time reads "02:05"
                        // with "PM" beside it; any other value gives "14:05" and an empty AM/PM
                        // field.
                        if (sharedPref.getData(activity, "hour24Format").equals("0")) {
                            simpleDateFormat = new SimpleDateFormat("hh:mm");
                            /*AM PM*/
                            txtAMPM.setText(new SimpleDateFormat("a").format(calendar.getTime()));
                        } else {
                            simpleDateFormat = new SimpleDateFormat("HH:mm");
                            txtAMPM.setText("");
                        }
                        txtTime.setText(simpleDateFormat.format(calendar.getTime()));

                        txtDay.setText(new SimpleDateFormat("EEEE").format(calendar.getTime()));
                        // The full weekday set above is overwritten with the short form for styles
                        // 6 and 7. Style 5 splits the day number and the short month into two
                        // fields, style 6 joins month, day and year with dots, style 7 drops the
                        // year, and all other styles show the full month name and the day.
                        if (stylePos == 5) {

                            txtDate.setText(new SimpleDateFormat("dd").format(calendar.getTime()));
                            txtMonth.setText(new SimpleDateFormat("MMM").format(calendar.getTime()));
                        } else if (stylePos == 6) {
                            txtDate.setText(new SimpleDateFormat("MMM.dd.yyyy").format(calendar.getTime()));
                            txtDay.setText(new SimpleDateFormat("EEE").format(calendar.getTime()));

                        } else if (stylePos == 7) {
                            txtDate.setText(new SimpleDateFormat("MMM.dd").format(calendar.getTime()));
                            txtDay.setText(new SimpleDateFormat("EEE").format(calendar.getTime()));

                        } else {
                            txtDate.setText(new SimpleDateFormat("MMMM, dd").format(calendar.getTime()));
                        }


                    }
                });
            }
        };
        // First run after 500 ms and then every 500 ms, so a new minute shows within half a
        // second; the timer is cancelled in onDestroy.
        timer.scheduleAtFixedRate(t, 500, 500);
    }


    /**
     * Reads views from the overlay root, so displayWindow must have run first.
     */
    private void bindControls(ViewGroup viewGroup) {
        btnBack = viewGroup.findViewById(R.id.btnBack);
        edtQue = viewGroup.findViewById(R.id.edtQue);
        txtPass = viewGroup.findViewById(R.id.txtPass);
        edtPass = viewGroup.findViewById(R.id.edtPass);
        insideLayout = viewGroup.findViewById(R.id.insideLayout);
        mainLayout = viewGroup.findViewById(R.id.mainLayout);
        layoutSleep = viewGroup.findViewById(R.id.layoutSleep);
        layoutForgotPass = viewGroup.findViewById(R.id.layoutForgotPass);
        layoutLock = viewGroup.findViewById(R.id.layoutLock);
        btnDone = viewGroup.findViewById(R.id.btnDone);
        kenBurnsView = viewGroup.findViewById(R.id.kenBurnsView);
        shimmerText = viewGroup.findViewById(R.id.shimmerText);
        lockPage = viewGroup.findViewById(R.id.lockPage);
        txtForgetPass = viewGroup.findViewById(R.id.txtForgetPass);
        pinView = viewGroup.findViewById(R.id.pinView);
        // Passes this activity, which implements PinEntryAuthenticationListener, to the pin view.
        pinView.setModeAuthenticate(this);
        // When no list is stored, the empty default stays and the loop below fails on its first
        // get.
        if (sharedPref.getStringSet(activity) != null) {
            arrayList = sharedPref.getStringSet(activity);
        }
        int i;
        imgArray = new ImageView[12];
        // Each keypad image is decoded from the Base64 data of the matching stored entry.
        for (i = 0; i < 12; i++) {

            imgArray[i] = viewGroup.findViewById(resourceLayout[i]);
            Bitmap bitmap = DataBinder.decodeFromBase64(arrayList.get(i).getData());
            imgArray[i].setImageBitmap(bitmap);
        }
    }

    /**
     * Slides up and shows the PIN page while hiding the clock screen; closeLock reverses both.
     */
    public void openLock() {
        lockPage.startAnimation(slide_up);
        lockPage.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    public void closeLock() {
        lockPage.startAnimation(slide_down);
        lockPage.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the overlay window: full screen, a system-level type, and flags to lay out over the
     * whole screen, show above the keyguard and dismiss it.
     */
    private void displayWindow() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Inflated without a parent because it is attached straight to the window manager, not to
        // the activity's content view.
        viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_lockscreen, null);

        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD), PixelFormat.TRANSLUCENT);

        // This application-context manager is the instance used by addView below and by removeView
        // in exitFromLock.
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);

        // The portrait, size and opaque settings after this call are all made before addView, so
        // the overlay is added with them.
        getWindow().setAttributes(params);
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.OPAQUE;

        windowManager.addView(viewGroup, params);
    }

    @Override
    public void onPinCorrect() {
        /*correct pin---close screen*/
        db.deleteNotification();
        exitFromLock();
    }

    @Override
    public void onPinWrong() {
        /*if you enter 3 time wrong password*/
        wrongPassCounter++;
        // Equality means the forgot link is shown once, on the third failure; later failures keep
        // counting but change nothing.
        if (wrongPassCounter == 3) {
            txtForgetPass.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the overlay first, since finishing the activity alone would leave it on screen. When
     * Constants.FromActivity is 1, that flag is reset and either the style listener (StyleActivity
     * flag 1, also reset) or the theme listener is told, and only this activity finishes;
     * otherwise the whole task is closed, with finishAndRemoveTask from Lollipop and
     * finishAffinity before.
     */
    public void exitFromLock() {
        windowManager.removeView(viewGroup);
        if (Constants.FromActivity == 1) {
            Constants.FromActivity = 0;
            if (Constants.StyleActivity == 1) {
                Constants.StyleActivity = 0;
                styleChangeListener = StyleActivity.styleChangeListener;
                if (styleChangeListener != null)
                    styleChangeListener.onStyleChange();
            } else {
                themeChangeListener = WallpaperActivity.themeChangeListener;
                if (themeChangeListener != null)
                    themeChangeListener.onThemeChange();
            }

            finish();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finishAffinity();
            }
        }
    }


    @Override
    protected void onDestroy() {
        /*stop the clock and the notification receivers; a call that closed the lock keeps its listener until it ends*/
        timer.cancel();
        // Unregisters the receiver through the same version branch that registered it in
        // initViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(onNotice);
        else
            unregisterReceiver(toastOrNotificationCatcherReceiver);
        // When a call closed the screen the listener stays active, so the call's end can start a
        // new lock screen.
        if (!leftForCall)
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Disables the field as well as hiding the keyboard, so it cannot take focus or input while
     * the question panel is hidden.
     */
    public void dismissSoftKeyboard(InputMethodManager inputMethodManager, EditText addTxtEditText) {
        addTxtEditText.setFocusable(false);
        addTxtEditText.setEnabled(false);
        addTxtEditText.setFocusableInTouchMode(false);
        addTxtEditText.setClickable(false);
        inputMethodManager.hideSoftInputFromWindow(addTxtEditText.getWindowToken(), 0);
        addTxtEditText.clearFocus();
    }

    public void showSoftKeyboard(InputMethodManager inputMethodManager, EditText addTxtEditText) {
        addTxtEditText.setFocusable(true);
        addTxtEditText.setEnabled(true);
        addTxtEditText.setFocusableInTouchMode(true);
        addTxtEditText.setClickable(true);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as dismissSoftKeyboard
        // does.
        inputMethodManager.toggleSoftInputFromWindow(addTxtEditText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        addTxtEditText.requestFocus();
    }

    /**
     * Read from static fields on StyleActivity and WallpaperActivity in exitFromLock; a null field
     * means no one is told.
     */
    public interface StyleChangeListener {
        void onStyleChange();
    }

    public interface ThemeChangeListener {
        void onThemeChange();
    }

    /*Phone State listener*/

    private class StateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // Only ringing and idle act; off-hook and any other state are ignored.
            switch (state) {

                case TelephonyManager.CALL_STATE_RINGING:
                    // isShown is false once the overlay is removed, so a later ring does not call
                    // exitFromLock a second time.
                    if (viewGroup.isShown()) {
                        // Set before exitFromLock so onDestroy keeps this listener registered.
                        leftForCall = true;
                        exitFromLock();
                    }

                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    /*only the end of the call that closed this lock screen opens it again; the new one listens itself*/
                    if (leftForCall) {
                        // Stops this instance's listener so later idle events do not start further
                        // lock screens.
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                        // A new lock screen starts only while the lock is turned on ("1").
                        if (sharedPref.getData(activity, "activateLock").equals("1")) {
                            startActivity(new Intent(getApplicationContext(), LockScreenActivity.class));
                        }
                    }

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    break;

                default:

                    break;

            }

        }


    }

}
