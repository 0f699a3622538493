// Plain stand-in for the mobile ads SDK (no ads are served here): the initialisation status.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
