/*
 * The image of one PIN key as a Base64 string. Gson stores a list of these in shared preferences,
 * so the field name "data" is part of the saved JSON.
 */
package talritra.photo.locker.screen.lock.diy.theme.model;

public class PinColor {

    private String data;

    public PinColor(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
