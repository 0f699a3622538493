/*
 * Shadows the package manager so that getPackageGids first looks the package up through
 * getPackageInfo, which throws NameNotFoundException for an unknown name; only packages that are
 * held reach the parent shadow's answer.
 */
package org.cocos2dx.cpp;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

// As on Android, getPackageGids throws for a package the package manager doesn't hold.
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowGids extends ShadowApplicationPackageManager {
    @Implementation
    protected int[] getPackageGids(String packageName) throws PackageManager.NameNotFoundException {
        getPackageInfo(packageName, 0);
        return super.getPackageGids(packageName);
    }
}
