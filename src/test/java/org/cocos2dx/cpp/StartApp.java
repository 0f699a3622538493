/*
 * Runs AppActivity through Robolectric's full setup, with log lines sent to standard output first
 * so startup logging appears. It then prints the version name and code, the banner's share of the
 * screen height, whether the banner is hidden, and whether cppCall() yields this instance. It
 * asserts nothing, so it fails only if startup throws.
 */
package org.cocos2dx.cpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Starts AppActivity as Android would (`mvn -q test -Dtest=StartApp`) and prints what came up.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("version: " + activity.getAppVersion() + " (" + activity.getAppVersionNum() + ")");
        System.out.println("banner height share: " + activity.getAdmobBannerHPercent()
                + ", hidden: " + activity.isBannerHidden());
        System.out.println("cppCall() returns the activity: " + (AppActivity.cppCall() == activity));
    }
}
