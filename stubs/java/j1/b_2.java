// Plain stand-in for the mobile ads SDK (no ads are served here): the interstitial's load callback: a(error) failed, b(ad) loaded.
package j1;

import z0.l_2;

public abstract class b_2 {
    public abstract void a(l_2 loadAdError);

    public abstract void b(a_2 interstitialAd);
}
