// Plain stand-in for the mobile ads SDK (no ads are served here): the app-open ad, with the same
// rules as the interstitial it builds on.
package b1;

import android.app.Activity;
import android.content.Context;

import z0.e_2;
import z0.l_2;

public class a_2 extends j1.a_2 {
    public abstract static class a_3 {
        public abstract void a(l_2 loadAdError);

        public abstract void b(a_2 appOpenAd);
    }

    public static void b(Context context, String adUnitId, e_2 request, int orientation, a_3 loadCallback) {
        if (adUnitId.isEmpty()) {
            loadCallback.a(new l_2("empty ad unit id"));
        } else {
            loadCallback.b(new a_2());
        }
    }

    public void d(Activity activity) {
        e(activity);
    }
}
