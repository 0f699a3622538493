// Plain stand-in for the mobile ads SDK (no ads are served here): the interstitial. A load with an empty unit id fails; showing it
// is heard as shown, then dismissed, as when the user closes the ad.
package j1;

import android.app.Activity;
import android.content.Context;

import z0.e_2;
import z0.k_2;
import z0.l_2;

public class a_2 {
    private k_2 callback;

    public static void b(Context context, String adUnitId, e_2 request, b_2 loadCallback) {
        if (adUnitId.isEmpty()) {
            loadCallback.a(new l_2("empty ad unit id"));
        } else {
            loadCallback.b(new a_2());
        }
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }
}
