/*
 * Supplies fixed catalogues of styles, themes, question strings and colors, and converts a Bitmap
 * to Base64 text and back. All methods are static and share no state. Each fetch method builds a
 * new ArrayList on every call, so a caller can sort or remove entries without changing what the
 * next caller gets. Each Style and Theme is listed so that its first constructor argument equals
 * its list position, which means get(n) returns the entry built with n. encodeToBase64 and
 * decodeFromBase64 form a pair: a round trip goes from Bitmap to PNG bytes to text and back, and
 * it depends on both sides using the same Base64 flag.
 */
package talritra.photo.locker.screen.lock.diy.theme.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import talritra.photo.locker.screen.lock.diy.theme.R;
import talritra.photo.locker.screen.lock.diy.theme.model.Style;
import talritra.photo.locker.screen.lock.diy.theme.model.Theme;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Has no fields and only static methods, so callers use it without creating an instance.
 */
public class DataBinder {

    /**
     * Builds eight Style entries numbered 0 to 7, each pairing a drawable with the layout resource
     * of the same suffix number. Entry n uses style_thumb_(n+1) and style_layout_(n+1), so get(2)
     * pairs style_thumb_3 with style_layout_3. A new style has to be appended at the end with the
     * next number, or the number-to-position match breaks.
     */
    public static ArrayList<Style> fetchStyle() {
        ArrayList<Style> arrStyle = new ArrayList<>();
        // Each add appends, so the order of these lines alone sets each entry's position. The
        // literal first argument repeats that position by hand and must be kept in step if lines
        // are moved.
        arrStyle.add(new Style(0, R.drawable.style_thumb_1, R.layout.style_layout_1));
        arrStyle.add(new Style(1, R.drawable.style_thumb_2, R.layout.style_layout_2));
        arrStyle.add(new Style(2, R.drawable.style_thumb_3, R.layout.style_layout_3));
        arrStyle.add(new Style(3, R.drawable.style_thumb_4, R.layout.style_layout_4));
        arrStyle.add(new Style(4, R.drawable.style_thumb_5, R.layout.style_layout_5));
        arrStyle.add(new Style(5, R.drawable.style_thumb_6, R.layout.style_layout_6));
        arrStyle.add(new Style(6, R.drawable.style_thumb_7, R.layout.style_layout_7));
        arrStyle.add(new Style(7, R.drawable.style_thumb_8, R.layout.style_layout_8));
        return arrStyle;
    }

    /**
     * Builds fourteen Theme entries numbered 0 to 13, each holding two drawable resources. Entry n
     * uses theme_thumb_(n+1) and theme_(n+1), so entry 9 holds theme_thumb_10 and theme_10. The
     * list size of 14 bounds any index a caller passes to get.
     */
    public static ArrayList<Theme> fetchTheme() {
        ArrayList<Theme> arrTheme = new ArrayList<>();
        // As in fetchStyle, line order sets the position and the first argument is written to
        // match it, so theme_thumb_1 and theme_1 sit at index 0.
        arrTheme.add(new Theme(0, R.drawable.theme_thumb_1, R.drawable.theme_1));
        arrTheme.add(new Theme(1, R.drawable.theme_thumb_2, R.drawable.theme_2));
        arrTheme.add(new Theme(2, R.drawable.theme_thumb_3, R.drawable.theme_3));
        arrTheme.add(new Theme(3, R.drawable.theme_thumb_4, R.drawable.theme_4));
        arrTheme.add(new Theme(4, R.drawable.theme_thumb_5, R.drawable.theme_5));
        arrTheme.add(new Theme(5, R.drawable.theme_thumb_6, R.drawable.theme_6));
        arrTheme.add(new Theme(6, R.drawable.theme_thumb_7, R.drawable.theme_7));
        arrTheme.add(new Theme(7, R.drawable.theme_thumb_8, R.drawable.theme_8));
        arrTheme.add(new Theme(8, R.drawable.theme_thumb_9, R.drawable.theme_9));
        arrTheme.add(new Theme(9, R.drawable.theme_thumb_10, R.drawable.theme_10));
        arrTheme.add(new Theme(10, R.drawable.theme_thumb_11, R.drawable.theme_11));
        arrTheme.add(new Theme(11, R.drawable.theme_thumb_12, R.drawable.theme_12));
        arrTheme.add(new Theme(12, R.drawable.theme_thumb_13, R.drawable.theme_13));
        arrTheme.add(new Theme(13, R.drawable.theme_thumb_14, R.drawable.theme_14));
        return arrTheme;
    }

    /**
     * Returns five question strings at positions 0 to 4, in a fixed order, in a list built fresh
     * on each call. Only the position links an index to its text. Inserting a question in the
     * middle would make an index saved earlier point at a different question, while appending
     * keeps earlier indexes valid.
     */
    public static ArrayList<String> fetchQue() {

        ArrayList<String> arrQue = new ArrayList<>();
        arrQue.add("What was your childhood nickname?");
        arrQue.add("What is your favorite color?");
        arrQue.add("In which city were you born?");
        arrQue.add("What is your dream job?");
        arrQue.add("What is your favorite movie?");

        return arrQue;
    }

    /**
     * Builds a palette of 256 opaque colors in a fixed order. Indexes 0 and 1 hold white and
     * black. Sixteen blocks of fourteen follow at indexes 2 to 225, then three blocks of ten at
     * 226 to 255. Every value is parsed at call time, so each call does 256 parses and boxes 256
     * Integers.
     */
    public static ArrayList<Integer> fetchColors() {
        ArrayList<Integer> arrColor = new ArrayList<>();

        // Color.parseColor turns "#rrggbb" into an ARGB int with alpha 0xFF, so "#ffffff" becomes
        // 0xFFFFFFFF, which is -1 as a Java int, and "#000000" becomes 0xFF000000. A string in a
        // form it does not accept makes it throw IllegalArgumentException, which aborts the whole
        // method.
        arrColor.add(Color.parseColor("#ffffff"));
        arrColor.add(Color.parseColor("#000000"));

        // Each block of fourteen lists ten shades running from lightest to darkest, then four
        // more. This first block spans indexes 2 to 15 and the next starts at 16. In general,
        // block k, counting from 0, starts at 2 + 14k, so the sixteenth block (k = 15) covers 212
        // to 225.
        arrColor.add(Color.parseColor("#ffebee"));
        arrColor.add(Color.parseColor("#ffcdd2"));
        arrColor.add(Color.parseColor("#ef9a9a"));
        arrColor.add(Color.parseColor("#e57373"));
        arrColor.add(Color.parseColor("#ef5350"));
        arrColor.add(Color.parseColor("#f44336"));
        arrColor.add(Color.parseColor("#e53935"));
        arrColor.add(Color.parseColor("#d32f2f"));
        arrColor.add(Color.parseColor("#c62828"));
        arrColor.add(Color.parseColor("#b71c1c"));
        arrColor.add(Color.parseColor("#ff8a80"));
        arrColor.add(Color.parseColor("#ff5252"));
        arrColor.add(Color.parseColor("#ff1744"));
        arrColor.add(Color.parseColor("#d50000"));

        arrColor.add(Color.parseColor("#fce4ec"));
        arrColor.add(Color.parseColor("#f8bbd0"));
        arrColor.add(Color.parseColor("#f48fb1"));
        arrColor.add(Color.parseColor("#f06292"));
        arrColor.add(Color.parseColor("#ec407a"));
        arrColor.add(Color.parseColor("#e91e63"));
        arrColor.add(Color.parseColor("#d81b60"));
        arrColor.add(Color.parseColor("#c2185b"));
        arrColor.add(Color.parseColor("#ad1457"));
        arrColor.add(Color.parseColor("#880e4f"));
        arrColor.add(Color.parseColor("#ff80ab"));
        arrColor.add(Color.parseColor("#ff4081"));
        arrColor.add(Color.parseColor("#f50057"));
        arrColor.add(Color.parseColor("#c51162"));

        arrColor.add(Color.parseColor("#f3e5f5"));
        arrColor.add(Color.parseColor("#e1bee7"));
        arrColor.add(Color.parseColor("#ce93d8"));
        arrColor.add(Color.parseColor("#ba68c8"));
        arrColor.add(Color.parseColor("#ab47bc"));
        arrColor.add(Color.parseColor("#9c27b0"));
        arrColor.add(Color.parseColor("#8e24aa"));
        arrColor.add(Color.parseColor("#7b1fa2"));
        arrColor.add(Color.parseColor("#6a1b9a"));
        arrColor.add(Color.parseColor("#4a148c"));
        arrColor.add(Color.parseColor("#ea80fc"));
        arrColor.add(Color.parseColor("#e040fb"));
        arrColor.add(Color.parseColor("#d500f9"));
        arrColor.add(Color.parseColor("#aa00ff"));

        arrColor.add(Color.parseColor("#ede7f6"));
        arrColor.add(Color.parseColor("#d1c4e9"));
        arrColor.add(Color.parseColor("#b39ddb"));
        arrColor.add(Color.parseColor("#9575cd"));
        arrColor.add(Color.parseColor("#7e57c2"));
        arrColor.add(Color.parseColor("#673ab7"));
        arrColor.add(Color.parseColor("#5e35b1"));
        arrColor.add(Color.parseColor("#512da8"));
        arrColor.add(Color.parseColor("#4527a0"));
        arrColor.add(Color.parseColor("#311b92"));
        arrColor.add(Color.parseColor("#b388ff"));
        arrColor.add(Color.parseColor("#7c4dff"));
        arrColor.add(Color.parseColor("#651fff"));
        arrColor.add(Color.parseColor("#6200ea"));

        arrColor.add(Color.parseColor("#e8eaf6"));
        arrColor.add(Color.parseColor("#c5cae9"));
        arrColor.add(Color.parseColor("#9fa8da"));
        arrColor.add(Color.parseColor("#7986cb"));
        arrColor.add(Color.parseColor("#5c6bc0"));
        arrColor.add(Color.parseColor("#3f51b5"));
        arrColor.add(Color.parseColor("#3949ab"));
        arrColor.add(Color.parseColor("#303f9f"));
        arrColor.add(Color.parseColor("#283593"));
        arrColor.add(Color.parseColor("#1a237e"));
        arrColor.add(Color.parseColor("#8c9eff"));
        arrColor.add(Color.parseColor("#536dfe"));
        arrColor.add(Color.parseColor("#3d5afe"));
        arrColor.add(Color.parseColor("#304ffe"));

        arrColor.add(Color.parseColor("#e3f2fd"));
        arrColor.add(Color.parseColor("#bbdefb"));
        arrColor.add(Color.parseColor("#90caf9"));
        arrColor.add(Color.parseColor("#64b5f6"));
        arrColor.add(Color.parseColor("#42a5f5"));
        arrColor.add(Color.parseColor("#2196f3"));
        arrColor.add(Color.parseColor("#1e88e5"));
        arrColor.add(Color.parseColor("#1976d2"));
        arrColor.add(Color.parseColor("#1565c0"));
        arrColor.add(Color.parseColor("#0d47a1"));
        arrColor.add(Color.parseColor("#82b1ff"));
        arrColor.add(Color.parseColor("#448aff"));
        arrColor.add(Color.parseColor("#2979ff"));
        arrColor.add(Color.parseColor("#2962ff"));

        arrColor.add(Color.parseColor("#e1f5fe"));
        arrColor.add(Color.parseColor("#b3e5fc"));
        arrColor.add(Color.parseColor("#81d4fa"));
        arrColor.add(Color.parseColor("#4fc3f7"));
        arrColor.add(Color.parseColor("#29b6f6"));
        arrColor.add(Color.parseColor("#03a9f4"));
        arrColor.add(Color.parseColor("#039be5"));
        arrColor.add(Color.parseColor("#0288d1"));
        arrColor.add(Color.parseColor("#0277bd"));
        arrColor.add(Color.parseColor("#01579b"));
        arrColor.add(Color.parseColor("#80d8ff"));
        arrColor.add(Color.parseColor("#40c4ff"));
        arrColor.add(Color.parseColor("#00b0ff"));
        arrColor.add(Color.parseColor("#0091ea"));

        arrColor.add(Color.parseColor("#e0f7fa"));
        arrColor.add(Color.parseColor("#b2ebf2"));
        arrColor.add(Color.parseColor("#80deea"));
        arrColor.add(Color.parseColor("#4dd0e1"));
        arrColor.add(Color.parseColor("#26c6da"));
        arrColor.add(Color.parseColor("#00bcd4"));
        arrColor.add(Color.parseColor("#00acc1"));
        arrColor.add(Color.parseColor("#0097a7"));
        arrColor.add(Color.parseColor("#00838f"));
        arrColor.add(Color.parseColor("#006064"));
        arrColor.add(Color.parseColor("#84ffff"));
        arrColor.add(Color.parseColor("#18ffff"));
        arrColor.add(Color.parseColor("#00e5ff"));
        arrColor.add(Color.parseColor("#00b8d4"));

        arrColor.add(Color.parseColor("#e0f2f1"));
        arrColor.add(Color.parseColor("#b2dfdb"));
        arrColor.add(Color.parseColor("#80cbc4"));
        arrColor.add(Color.parseColor("#4db6ac"));
        arrColor.add(Color.parseColor("#26a69a"));
        arrColor.add(Color.parseColor("#009688"));
        arrColor.add(Color.parseColor("#00897b"));
        arrColor.add(Color.parseColor("#00796b"));
        arrColor.add(Color.parseColor("#00695c"));
        arrColor.add(Color.parseColor("#004d40"));
        arrColor.add(Color.parseColor("#a7ffeb"));
        arrColor.add(Color.parseColor("#64ffda"));
        arrColor.add(Color.parseColor("#1de9b6"));
        arrColor.add(Color.parseColor("#00bfa5"));

        arrColor.add(Color.parseColor("#e8f5e9"));
        arrColor.add(Color.parseColor("#c8e6c9"));
        arrColor.add(Color.parseColor("#a5d6a7"));
        arrColor.add(Color.parseColor("#81c784"));
        arrColor.add(Color.parseColor("#66bb6a"));
        arrColor.add(Color.parseColor("#4caf50"));
        arrColor.add(Color.parseColor("#43a047"));
        arrColor.add(Color.parseColor("#388e3c"));
        arrColor.add(Color.parseColor("#2e7d32"));
        arrColor.add(Color.parseColor("#1b5e20"));
        arrColor.add(Color.parseColor("#b9f6ca"));
        arrColor.add(Color.parseColor("#69f0ae"));
        arrColor.add(Color.parseColor("#00e676"));
        arrColor.add(Color.parseColor("#00c853"));

        arrColor.add(Color.parseColor("#f1f8e9"));
        arrColor.add(Color.parseColor("#dcedc8"));
        arrColor.add(Color.parseColor("#c5e1a5"));
        arrColor.add(Color.parseColor("#aed581"));
        arrColor.add(Color.parseColor("#9ccc65"));
        arrColor.add(Color.parseColor("#8bc34a"));
        arrColor.add(Color.parseColor("#7cb342"));
        arrColor.add(Color.parseColor("#689f38"));
        arrColor.add(Color.parseColor("#558b2f"));
        arrColor.add(Color.parseColor("#33691e"));
        arrColor.add(Color.parseColor("#ccff90"));
        arrColor.add(Color.parseColor("#b2ff59"));
        arrColor.add(Color.parseColor("#76ff03"));
        arrColor.add(Color.parseColor("#64dd17"));

        arrColor.add(Color.parseColor("#f9fbe7"));
        arrColor.add(Color.parseColor("#f0f4c3"));
        arrColor.add(Color.parseColor("#e6ee9c"));
        arrColor.add(Color.parseColor("#dce775"));
        arrColor.add(Color.parseColor("#d4e157"));
        arrColor.add(Color.parseColor("#cddc39"));
        arrColor.add(Color.parseColor("#c0ca33"));
        arrColor.add(Color.parseColor("#afb42b"));
        arrColor.add(Color.parseColor("#9e9d24"));
        arrColor.add(Color.parseColor("#827717"));
        arrColor.add(Color.parseColor("#f4ff81"));
        arrColor.add(Color.parseColor("#eeff41"));
        arrColor.add(Color.parseColor("#c6ff00"));
        arrColor.add(Color.parseColor("#aeea00"));

        arrColor.add(Color.parseColor("#fffde7"));
        arrColor.add(Color.parseColor("#fff9c4"));
        arrColor.add(Color.parseColor("#fff59d"));
        arrColor.add(Color.parseColor("#fff176"));
        arrColor.add(Color.parseColor("#ffee58"));
        arrColor.add(Color.parseColor("#ffeb3b"));
        arrColor.add(Color.parseColor("#fdd835"));
        arrColor.add(Color.parseColor("#fbc02d"));
        arrColor.add(Color.parseColor("#f9a825"));
        arrColor.add(Color.parseColor("#f57f17"));
        arrColor.add(Color.parseColor("#ffff8d"));
        arrColor.add(Color.parseColor("#ffff00"));
        arrColor.add(Color.parseColor("#ffea00"));
        arrColor.add(Color.parseColor("#ffd600"));

        arrColor.add(Color.parseColor("#fff8e1"));
        arrColor.add(Color.parseColor("#ffecb3"));
        arrColor.add(Color.parseColor("#ffe082"));
        arrColor.add(Color.parseColor("#ffd54f"));
        arrColor.add(Color.parseColor("#ffca28"));
        arrColor.add(Color.parseColor("#ffc107"));
        arrColor.add(Color.parseColor("#ffb300"));
        arrColor.add(Color.parseColor("#ffa000"));
        arrColor.add(Color.parseColor("#ff8f00"));
        arrColor.add(Color.parseColor("#ff6f00"));
        arrColor.add(Color.parseColor("#ffe57f"));
        arrColor.add(Color.parseColor("#ffd740"));
        arrColor.add(Color.parseColor("#ffc400"));
        arrColor.add(Color.parseColor("#ffab00"));

        arrColor.add(Color.parseColor("#fff3e0"));
        arrColor.add(Color.parseColor("#ffe0b2"));
        arrColor.add(Color.parseColor("#ffcc80"));
        arrColor.add(Color.parseColor("#ffb74d"));
        arrColor.add(Color.parseColor("#ffa726"));
        arrColor.add(Color.parseColor("#ff9800"));
        arrColor.add(Color.parseColor("#fb8c00"));
        arrColor.add(Color.parseColor("#f57c00"));
        arrColor.add(Color.parseColor("#ef6c00"));
        arrColor.add(Color.parseColor("#e65100"));
        arrColor.add(Color.parseColor("#ffd180"));
        arrColor.add(Color.parseColor("#ffab40"));
        arrColor.add(Color.parseColor("#ff9100"));
        arrColor.add(Color.parseColor("#ff6d00"));

        arrColor.add(Color.parseColor("#fbe9e7"));
        arrColor.add(Color.parseColor("#ffccbc"));
        arrColor.add(Color.parseColor("#ffab91"));
        arrColor.add(Color.parseColor("#ff8a65"));
        arrColor.add(Color.parseColor("#ff7043"));
        arrColor.add(Color.parseColor("#ff5722"));
        arrColor.add(Color.parseColor("#f4511e"));
        arrColor.add(Color.parseColor("#e64a19"));
        arrColor.add(Color.parseColor("#d84315"));
        arrColor.add(Color.parseColor("#bf360c"));
        arrColor.add(Color.parseColor("#ff9e80"));
        arrColor.add(Color.parseColor("#ff6e40"));
        arrColor.add(Color.parseColor("#ff3d00"));
        arrColor.add(Color.parseColor("#dd2c00"));

        // The last three blocks hold ten shades each, with no extra four. This one covers indexes
        // 226 to 235, the next 236 to 245 and the last 246 to 255.
        arrColor.add(Color.parseColor("#efebe9"));
        arrColor.add(Color.parseColor("#d7ccc8"));
        arrColor.add(Color.parseColor("#bcaaa4"));
        arrColor.add(Color.parseColor("#a1887f"));
        arrColor.add(Color.parseColor("#8d6e63"));
        arrColor.add(Color.parseColor("#795548"));
        arrColor.add(Color.parseColor("#6d4c41"));
        arrColor.add(Color.parseColor("#5d4037"));
        arrColor.add(Color.parseColor("#4e342e"));
        arrColor.add(Color.parseColor("#3e2723"));


        // Runs from #fafafa down to #212121, with equal red, green and blue components in each
        // value. Pure black is not repeated here because it already sits at index 1.
        arrColor.add(Color.parseColor("#fafafa"));
        arrColor.add(Color.parseColor("#f5f5f5"));
        arrColor.add(Color.parseColor("#eeeeee"));
        arrColor.add(Color.parseColor("#e0e0e0"));
        arrColor.add(Color.parseColor("#bdbdbd"));
        arrColor.add(Color.parseColor("#9e9e9e"));
        arrColor.add(Color.parseColor("#757575"));
        arrColor.add(Color.parseColor("#616161"));
        arrColor.add(Color.parseColor("#424242"));
        arrColor.add(Color.parseColor("#212121"));

        arrColor.add(Color.parseColor("#eceff1"));
        arrColor.add(Color.parseColor("#cfd8dc"));
        arrColor.add(Color.parseColor("#b0bec5"));
        arrColor.add(Color.parseColor("#90a4ae"));
        arrColor.add(Color.parseColor("#78909c"));
        arrColor.add(Color.parseColor("#607d8b"));
        arrColor.add(Color.parseColor("#546e7a"));
        arrColor.add(Color.parseColor("#455a64"));
        arrColor.add(Color.parseColor("#37474f"));
        arrColor.add(Color.parseColor("#263238"));

        // The size is fixed at 256, so an index taken from this list stays valid only while no
        // block is removed or shortened.
        return arrColor;
    }

    /**
     * Compresses the bitmap to PNG in memory and returns those bytes as Base64 text. PNG is
     * lossless and ignores the quality argument, so the 100 has no effect. A null image throws
     * NullPointerException at compress. Base64 output has about 4/3 as many characters as input
     * bytes, so 3000 PNG bytes become 4000 characters before line breaks are added. The whole
     * image is therefore held twice at once, as bytes and as text.
     */
    public static String encodeToBase64(Bitmap image) {
        // ByteArrayOutputStream grows as compress writes to it, and it needs no close because it
        // holds no system resource.
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
        // DEFAULT wraps lines every 76 characters and uses + and /. decodeFromBase64 passes the
        // same flag, so a string produced here decodes there unchanged.
        // Changing the flag on one side alone can break strings already stored.
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Reverses encodeToBase64. It returns null when the bytes are not an image BitmapFactory can
     * read.
     */
    public static Bitmap decodeFromBase64(String encodedImage) {
        // With DEFAULT, text that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException rather than return null, so callers passing stored strings must
        // expect either outcome.
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        // Offset 0 and the full length decode every byte that Base64.decode produced.
        // BitmapFactory accepts any image format it recognises, not only the PNG that
        // encodeToBase64 writes.
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }
}
