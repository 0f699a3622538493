// Plain stand-in for the mobile ads SDK (no ads are served here): initialisation is done at once.
package com.google.android.gms.ads;

import android.content.Context;

import e1.b_2;
import e1.c_2;

public class MobileAds {
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
