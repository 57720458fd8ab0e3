/*
 * Lets the user build a set of twelve lock circles and save it. Each circle is either tinted with
 * a color from a horizontal palette or filled with a gallery photo cropped to a circle. onCreate
 * binds the views first, then fills the palette and randomizes the slots, and only then attaches
 * listeners, because the listeners rely on the adapter and arrays set up before them. Tapping a
 * slot stores its index in click, shows the palette panel and highlights that slot's stroke. A
 * palette tap or a picked photo then paints imgArray[click]. Done renders every slot to a bitmap,
 * encodes it, stores the list and closes the screen.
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

public class ChangeLockThemeActivity extends AppCompatActivity {
    Activity activity = this;

    LinearLayout linAddPhoto;
    Switch scrollToColorSwitch;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    ImageView addImage;
    SetColorAdapter setColorAdapter;
    /**
     * Palette colors from DataBinder.fetchColors. Positions here match adapter positions, so a
     * palette tap's position indexes straight into this list.
     */
    ArrayList<Integer> arrayList = new ArrayList<>();
    /**
     * One palette index per slot, in imgArray order. A slot that was given a photo keeps its last
     * palette index.
     */
    ArrayList<Integer> finalarrayList = new ArrayList<>();
    Animation slide_up;
    ArrayList<PinColor> resultList = new ArrayList<>();
    int RESULT_LOAD_IMG = 1;
    /**
     * Parallel id tables: entry i here and in resimgArray belong to the same slot. bindControls
     * loops over this table's length to fill both ImageView arrays, so both tables must stay at
     * twelve entries.
     */
    int[] resimgStroke = {R.id.stroke1, R.id.stroke2, R.id.stroke3, R.id.stroke4, R.id.stroke5, R.id.stroke6, R.id.stroke7, R.id.stroke8, R.id.stroke9, R.id.stroke10, R.id.stroke11, R.id.stroke12};
    ImageView[] imgStroke = new ImageView[12];
    int[] resimgArray = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6, R.id.image7, R.id.image8, R.id.image9, R.id.image10, R.id.image11, R.id.image12};
    ImageView[] imgArray = new ImageView[12];
    /**
     * Set to 1 once any slot is recolored or given a photo, so that a shuffle asks before
     * discarding the edits. It returns to 0 only when a shuffle is confirmed.
     */
    int changesDone = 0;
    /**
     * Index of the slot last tapped. It starts at 0, so any edit made before a slot tap lands on
     * the first slot.
     */
    int click;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_lock_theme);
        bindToolbar();
        bindControls();
        initViews();
        clickEvents();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Change Colors");

    }

    private void clickEvents() {
        scrollToColorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A checked switch stores "0" and an unchecked one stores "1". Slot taps and
                // initViews both treat "0" as "scroll the palette to the slot's color".
                if (isChecked)
                    sharedPref.setData(activity, "scrollToColor", "0");
                else
                    sharedPref.setData(activity, "scrollToColor", "1");
            }
        });
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a gallery picker limited to images. The chosen image arrives in
                // onActivityResult and is applied to the slot at click.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, RESULT_LOAD_IMG);
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the tapped color in the adapter, tints a freshly loaded circle drawable
                // with it and shows it in the current slot. The position is stored so that
                // reopening this slot reselects the same color.
                setColorAdapter.setSelection(position);
                Drawable myIcon =
                        ContextCompat.getDrawable(getApplicationContext(), R.drawable.image_circle);
                myIcon.setColorFilter(arrayList.get(position), PorterDuff.Mode.SRC_ATOP);
                imgArray[click].setImageDrawable(myIcon);
                finalarrayList.set(click, position);
                changesDone = 1;
            }
        }));
        for (int i = 0; i < imgArray.length; i++) {
            // A per-iteration copy so each anonymous listener captures its own slot index.
            int finalI = i;
            imgArray[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click = finalI;
                    // The slide-up animation plays only when the panel is hidden, so tapping one
                    // slot after another does not replay it.
                    if (linAddPhoto.getVisibility() != View.VISIBLE) {
                        linAddPhoto.startAnimation(slide_up);
                        linAddPhoto.setVisibility(View.VISIBLE);
                    }
                    // Example: if slot 3 holds palette index 7, the palette scrolls to position 7
                    // when the setting is "0", and position 7 is then marked selected either way.
                    if (sharedPref.getData(activity, "scrollToColor").equals("0"))
                        recyclerView.smoothScrollToPosition(finalarrayList.get(finalI));
                    setColorAdapter.setSelection(finalarrayList.get(finalI));

                    // Exactly one stroke, the tapped slot's, stays visible; all others become
                    // invisible but keep their space.
                    for (int j = 0; j < imgStroke.length; j++) {
                        if (finalI == j)
                            imgStroke[j].setVisibility(View.VISIBLE);
                        else
                            imgStroke[j].setVisibility(View.INVISIBLE);
                    }

                }
            });
        }

    }

    private void initViews() {
        // The list is replaced before the adapter is built from it, so the adapter and the tint
        // lookups see the same colors.
        arrayList = DataBinder.fetchColors();
        setColorAdapter = new SetColorAdapter(activity, arrayList);
        recyclerView.setAdapter(setColorAdapter);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        if (sharedPref.getData(activity, "scrollToColor").equals("0"))
            scrollToColorSwitch.setChecked(true);
        else
            scrollToColorSwitch.setChecked(false);
        getRandomColor();
    }

    private void bindControls() {
        recyclerView = findViewById(R.id.searchListView);
        linAddPhoto = findViewById(R.id.linAddPhoto);
        addImage = findViewById(R.id.addImage);
        scrollToColorSwitch = findViewById(R.id.scrollToColorSwitch);
        // Horizontal, non-reversed layout for the palette strip.
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        for (int i = 0; i < resimgStroke.length; i++) {
            imgStroke[i] = findViewById(resimgStroke[i]);
            imgArray[i] = findViewById(resimgArray[i]);
        }
    }

    private void getRandomColor() {
        // Cleared and rebuilt so the list holds exactly twelve entries, entry i for slot i, which
        // finalarrayList.set(click, ...) depends on.
        finalarrayList.clear();
        Random random = new Random();
        for (int i = 0; i < imgArray.length; i++) {
            // Picks an index from 1 to size-1. For example, 10 colors give 1 to 9, so index 0 is
            // never chosen. nextInt needs a positive bound, so the palette must hold at least two
            // colors.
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
        // On success the photo replaces the current slot. A cancelled pick, or any other result
        // code, only shows the toast.
        if (resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            // Glide decodes the picked image as a center-cropped bitmap, and the setResource
            // override wraps it in a circular RoundedBitmapDrawable so the photo matches the
            // tinted circles.
            Glide.with(activity).load(imageUri.toString()).asBitmap().centerCrop().
                    into(new BitmapImageViewTarget(imgArray[click]) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            // A photo counts as an edit but leaves finalarrayList unchanged for that slot.
            changesDone = 1;
        } else
            Toast.makeText(activity, "You haven't picked Image", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true; only unrecognized items reach the default branch and report false, so
        // the framework can handle them.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_shuffle:
                // The confirmation appears only when edits exist. Confirm resets the flag and
                // rerolls every slot; Cancel leaves the slots as they are.
                if (changesDone == 1) {
                    AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(activity);
                    alertDialogbuilder.setMessage("Your changes will be lost. Do you want to continue?");
                    alertDialogbuilder.setPositiveButton("Confirm",
                            new DialogInterface.OnClickListener() {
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
                } else
                    getRandomColor();
                break;
            case R.id.menu_done:
                // Cleared so that repeated Done taps do not append to an earlier result.
                resultList.clear();
                for (int i = 0; i < imgArray.length; i++) {
                    // Each slot's drawing cache captures exactly what is shown, tint or photo. It
                    // is encoded to a Base64 string, wrapped in a PinColor in slot order, and the
                    // cache is destroyed before moving to the next slot.
                    imgArray[i].setDrawingCacheEnabled(true);
                    imgArray[i].buildDrawingCache();
                    imgArray[i].setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    Bitmap bitmap = imgArray[i].getDrawingCache();
                    String ans = DataBinder.encodeToBase64(bitmap);
                    resultList.add(new PinColor(ans));
                    imgArray[i].destroyDrawingCache();
                }
                // The whole list is stored before the activity finishes, so the next screen reads
                // the twelve encoded slots.
                sharedPref.setStringSet(activity, resultList);
                finish();
                Toast.makeText(activity, "Theme changed successfully", Toast.LENGTH_SHORT).show();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

}
