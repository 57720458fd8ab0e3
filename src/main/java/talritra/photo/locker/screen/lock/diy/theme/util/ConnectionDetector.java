/*
 * Tells whether the device currently has a connected network.
 */
package talritra.photo.locker.screen.lock.diy.theme.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, for example in airplane
        // mode, and the null check turns that into false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnected also returns false for a network that exists but is still connecting.
        return networkInfo != null && networkInfo.isConnected();
    }
}
