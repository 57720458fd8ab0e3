/*
 * Lets the user pick a security question from a spinner and type its answer over the current
 * theme's background image, then saves both to shared preferences and closes. bindControls loads
 * the question list and the background before clickEvents wires the done button and the answer
 * field's right-drawable toggle.
 */
package talritra.photo.locker.screen.lock.diy.theme.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.util.CustomEditText;
import talritra.photo.locker.screen.lock.diy.theme.util.DataBinder;
import talritra.photo.locker.screen.lock.diy.theme.util.DrawableClickListener;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;

import com.jaredrummler.materialspinner.MaterialSpinner;

public class ChangeQuestionActivity extends AppCompatActivity {
    LinearLayout btnDone;
    ImageView backgroundImg;
    CustomEditText editText;
    MaterialSpinner spinner;
    Activity activity = this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_que);
        bindControls();
        clickEvents();
    }

    private void clickEvents() {
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty answer is rejected. An answer made only of spaces passes
                // and is saved.
                if (editText.getText().toString().equals(""))
                    Toast.makeText(activity, "Please write your answer", Toast.LENGTH_SHORT).show();
                else
                    processDone();
            }
        });
        editText.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                // Only taps on the right drawable act. They flip the input type between a
                // visible and a hidden password, and any other current type becomes visible on the
                // first tap.
                switch (target) {
                    case RIGHT:
                        if (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                            editText.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        else
                            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void bindControls() {
        btnDone = findViewById(R.id.btnDone);
        backgroundImg = findViewById(R.id.backgroundImg);
        editText = findViewById(R.id.editText);
        spinner = findViewById(R.id.spinner);
        spinner.setItems(DataBinder.fetchQue());
        // The stored "themeLock" text is parsed as a position in DataBinder.fetchTheme's list.
        // parseInt throws if the stored value is not numeric.
        int pos = Integer.parseInt(sharedPref.getData(activity, "themeLock"));
        backgroundImg.setImageResource(DataBinder.fetchTheme().get(pos).getImage());
    }

    public void processDone() {
        Toast.makeText(activity, "Security question changed successfully", Toast.LENGTH_SHORT).show();
        // The question text is looked up by the spinner's selected index in a fresh fetchQue list,
        // so that list must keep the same order as the items set in bindControls.
        sharedPref.setData(activity, "securityQue",
                DataBinder.fetchQue().get(spinner.getSelectedIndex()));
        sharedPref.setData(activity, "securityAns", editText.getText().toString());
        finish();
    }

}
