/*
 * A four-digit PIN pad around the included layout_pin_keypad. It collects digits, shows one dot
 * per digit and hands each complete PIN to its listener, then starts over. The pinDot key is left
 * to the hosting screen.
 */
package talritra.photo.locker.screen.lock.diy.theme.pinlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.util.sharedPref;

public class PinView extends LinearLayout implements View.OnClickListener {

    /* digit keys in digit order, so a key's index is its digit */
    int[] digitKeys = {R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6,
            R.id.pin7, R.id.pin8, R.id.pin9};
    TextView txtPinDots;
    String pin = "";
    OnPinEnteredListener onPinEnteredListener;

    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        txtPinDots = findViewById(R.id.txtPinDots);
        for (int key : digitKeys) {
            findViewById(key).setOnClickListener(this);
        }
        findViewById(R.id.pinDelete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pinDelete) {
            if (pin.length() > 0) {
                pin = pin.substring(0, pin.length() - 1);
            }
        } else {
            for (int i = 0; i < digitKeys.length; i++) {
                if (digitKeys[i] == view.getId()) {
                    pin += i;
                }
            }
        }
        if (pin.length() < 4) {
            showDots();
            return;
        }
        // Fourth digit: clear the entry before the listener runs, so it can react freely.
        String entered = pin;
        pin = "";
        showDots();
        onPinEnteredListener.onPinEntered(entered);
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pin.length(); i++) {
            dots.append("\u25CF");
        }
        txtPinDots.setText(dots);
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.onPinEnteredListener = listener;
    }

    /* checks each complete PIN against the saved one */
    public void setModeAuthenticate(final PinEntryAuthenticationListener listener) {
        setOnPinEnteredListener(new OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pin) {
                if (pin.equals(sharedPref.getData(getContext(), "pinLock"))) {
                    listener.onPinCorrect();
                } else {
                    listener.onPinWrong();
                }
            }
        });
    }

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }
}
