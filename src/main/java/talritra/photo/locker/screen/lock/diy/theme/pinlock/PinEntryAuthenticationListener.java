/*
 * Told by PinView in authenticate mode whether the entered PIN matches the saved one.
 */
package talritra.photo.locker.screen.lock.diy.theme.pinlock;

public interface PinEntryAuthenticationListener {

    void onPinCorrect();

    void onPinWrong();
}
