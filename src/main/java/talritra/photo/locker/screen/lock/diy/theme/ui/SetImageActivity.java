/*
 * Lets the user style twelve round buttons by giving each one a color from a list or a photo from
 * the gallery, then saves them all as images and opens SetLockActivity. Each button starts with a
 * random color. Tapping a button makes it current in click, shows the color panel, highlights its
 * stroke ring and selects its color in the adapter. finalarrayList keeps one color index per
 * button: tapping a button reads it and choosing a color writes it. changesDone records edits so
 * that shuffling asks before discarding them, and Done captures what each button currently draws.
 */
package talritra.photo.locker.screen.lock.diy.theme.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.adapter.SetColorAdapter;
import talritra.photo.locker.screen.lock.diy.theme.model.PinColor;
import talritra.photo.locker.screen.lock.diy.theme.util.DataBinder;
import talritra.photo.locker.screen.lock.diy.theme.util.RecyclerItemClickListener;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.Random;

/**
 * SetImageActivity class is to set color or image to the twelve buttons
 */
public class SetImageActivity extends AppCompatActivity {

    Activity activity = SetImageActivity.this;
    //variable to set the color
    ArrayList<Integer> arrayList = new ArrayList<>();
    /**
     * One entry per button holding the index into arrayList of that button's color. getRandomColor
     * fills it, color clicks update it, and a photo leaves it unchanged.
     */
    ArrayList<Integer> finalarrayList = new ArrayList<>();
    /**
     * Rebuilt on Done with one PinColor per button, holding that button's rendered image as
     * Base64.
     */
    ArrayList<PinColor> resultList = new ArrayList<>();

    SetColorAdapter setColorAdapter;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    LinearLayout linAddPhoto;
    ImageView addImage;
    /**
     * Request code for the gallery pick. onActivityResult does not check it, because this is the
     * only request started here.
     */
    int RESULT_LOAD_IMG = 1;
    Animation slide_up;
    Switch scrollToColorSwitch;

    /**
     * resimgStroke and resimgArray are parallel: entry i is the highlight ring and the image of
     * the same button. Both must stay twelve long to match imgStroke and imgArray.
     */
    int[] resimgStroke = new int[]{
            R.id.stroke1,
            R.id.stroke2,
            R.id.stroke3,
            R.id.stroke4,
            R.id.stroke5,
            R.id.stroke6,
            R.id.stroke7,
            R.id.stroke8,
            R.id.stroke9,
            R.id.stroke10,
            R.id.stroke11,
            R.id.stroke12
    };
    ImageView[] imgStroke = new ImageView[12];
    int[] resimgArray = new int[]{
            R.id.image1,
            R.id.image2,
            R.id.image3,
            R.id.image4,
            R.id.image5,
            R.id.image6,
            R.id.image7,
            R.id.image8,
            R.id.image9,
            R.id.image10,
            R.id.image11,
            R.id.image12
    };
    /**
     * Index of the button being edited. It starts at 0, so a color or photo chosen before any
     * button tap goes to the first button.
     */
    int click;
    ImageView[] imgArray = new ImageView[12];
    /**
     * Set to 1 once a color or photo has been applied since the last shuffle; only then does the
     * shuffle menu ask for confirmation.
     */
    int changesDone = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_image);

        // Order matters. bindControls finds the views, initViews needs them for the adapter and
        // colors, and clickEvents attaches listeners last so the initial setChecked does not write
        // the preference.
        bindToolbar();
        bindControls();
        initViews();
        clickEvents();
    }

    //click to detect event
    private void clickEvents() {

        scrollToColorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The stored value is the inverse of the switch: checked saves "0", which a button
                // tap reads as "scroll the list to this button's color".
                if (isChecked) {
                    sharedPref.setData(activity, "scrollToColor", "0");

                } else {
                    sharedPref.setData(activity, "scrollToColor", "1");
                }
            }
        });
        //add image
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, RESULT_LOAD_IMG);

            }
        });

        //click on a color in the list
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        setColorAdapter.setSelection(position);


                        Drawable myIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.image_circle);
                        // The color at the tapped position tints a fresh circle drawable with
                        // SRC_ATOP, so only the circle's opaque pixels take the color. It replaces
                        // whatever the current button showed, including a photo.
                        myIcon.setColorFilter(arrayList.get(position), PorterDuff.Mode.SRC_ATOP);
                        imgArray[click].setImageDrawable(myIcon);
                        finalarrayList.set(click, position);
                        changesDone = 1;
                    }
                })
        );

        //click twelve images
        for (int i = 0; i < imgArray.length; i++) {

            // finalI is a final copy of the loop index so that each listener keeps its own button.
            final int finalI = i;
            imgArray[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    click = finalI;


                    // The panel slides up only on the first tap; later taps leave it in place.
                    if (linAddPhoto.getVisibility() != View.VISIBLE) {
                        linAddPhoto.startAnimation(slide_up);
                        linAddPhoto.setVisibility(View.VISIBLE);
                    }

                    if (sharedPref.getData(activity, "scrollToColor").equals("0")) {
                        recyclerView.smoothScrollToPosition(finalarrayList.get(finalI));
                    }

                    // The adapter selection updates whether or not scrolling is on, so the
                    // highlighted color always matches the tapped button.
                    setColorAdapter.setSelection(finalarrayList.get(finalI));

                    // Only the tapped button's stroke ring is visible. The others are INVISIBLE,
                    // so the layout keeps their space.
                    for (int j = 0; j < imgStroke.length; j++) {
                        if (finalI == j) {
                            imgStroke[j].setVisibility(View.VISIBLE);
                        } else {
                            imgStroke[j].setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void initViews() {

        arrayList = DataBinder.fetchColors();

        setColorAdapter = new SetColorAdapter(activity, arrayList);
        recyclerView.setAdapter(setColorAdapter);

        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        // Runs before clickEvents adds the switch listener, so this setChecked only reflects the
        // stored value.
        if (sharedPref.getData(activity, "scrollToColor").equals("0")) {
            scrollToColorSwitch.setChecked(true);
        } else {
            scrollToColorSwitch.setChecked(false);
        }

        getRandomColor();

    }

    //basic initialization
    private void bindControls() {

        recyclerView = findViewById(R.id.searchListView);
        linAddPhoto = findViewById(R.id.linAddPhoto);
        addImage = findViewById(R.id.addImage);
        scrollToColorSwitch = findViewById(R.id.scrollToColorSwitch);
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        for (int i = 0; i < resimgStroke.length; i++) {

            imgStroke[i] = findViewById(resimgStroke[i]);
            imgArray[i] = findViewById(resimgArray[i]);
        }

    }

    private void getRandomColor() {

        // The loop appends, so clearing first keeps finalarrayList at exactly twelve entries, one
        // per button.
        finalarrayList.clear();

        Random random = new Random();
        for (int i = 0; i < imgArray.length; i++) {
            // nextInt(size - 1) + 1 picks from 1 to size - 1, so index 0 is never chosen; with ten
            // colors the roll is 1 to 9. At least two colors are needed, because nextInt(0) throws
            // IllegalArgumentException.
            int diceRoll = random.nextInt(arrayList.size() - 1) + 1;
            Drawable myIcon = getResources().getDrawable(R.drawable.image_circle);
            myIcon.setColorFilter(arrayList.get(diceRoll), PorterDuff.Mode.SRC_ATOP);
            imgArray[i].setImageDrawable(myIcon);
            finalarrayList.add(diceRoll);

        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Any result other than RESULT_OK, such as backing out of the picker, shows a toast and
        // changes nothing.
        if (resultCode == RESULT_OK) {

            Uri imageUri = data.getData();
            // Glide loads the picked image asynchronously and center-crops it to the button.
            // setResource then wraps it in a circular RoundedBitmapDrawable so it matches the
            // round color buttons.
            Glide
                    .with(activity)
                    .load(imageUri.toString())
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imgArray[click]) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            // Set as soon as the load starts, before the image arrives.
            changesDone = 1;
        } else {
            Toast.makeText(activity, "You haven't picked Image", Toast.LENGTH_SHORT).show();
        }
    }

    //toolbar with back button
    private void bindToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText("Set Colors");

    }

    //MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.menu_shuffle:
                // With unsaved edits a dialog asks first. Confirm clears the flag and re-rolls all
                // twelve buttons, dropping any photos; Cancel keeps everything.
                if (changesDone == 1) {
                    AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(activity);
                    alertDialogbuilder.setMessage("Your changes will be lost. Do you want to continue?");

                    alertDialogbuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            changesDone = 0;
                            getRandomColor();
                            dialog.dismiss();
                        }
                    });
                    alertDialogbuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogbuilder.setCancelable(true);
                    alertDialogbuilder.show();
                } else {
                    getRandomColor();
                }
                return true;

            case R.id.menu_done:
                // Cleared first so that repeated Done taps do not append a second set of twelve.
                resultList.clear();
                for (int i = 0; i < imgArray.length; i++) {
                    // Each button's current drawing, a color circle or a photo, is captured
                    // through its drawing cache and Base64-encoded by DataBinder. The cache is
                    // then destroyed so the next capture reflects fresh contents.
                    imgArray[i].setDrawingCacheEnabled(true);
                    imgArray[i].buildDrawingCache();
                    imgArray[i].setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    Bitmap bitmap = imgArray[i].getDrawingCache();
                    String ans = DataBinder.encodeToBase64(bitmap);
                    resultList.add(new PinColor(ans));
                    imgArray[i].destroyDrawingCache();

                }
                // All twelve are saved together before SetLockActivity opens, and this activity
                // stays on the back stack.
                sharedPref.setStringSet(activity,resultList);
                startActivity(new Intent(activity, SetLockActivity.class));
                return true;
        }

        return false;
    }
}
