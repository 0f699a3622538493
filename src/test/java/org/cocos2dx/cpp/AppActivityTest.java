/*
 * Drives AppActivity under Robolectric the way the native game would: it calls the bridge methods
 * on the instance cppCall() returns, then checks the effects through shadows, namely started
 * intents, toasts, dialogs, CatLab log lines, permissions, stored wallpapers and deleted uris.
 * Before each test, start() builds a fresh activity with an interstitial unit id and an empty
 * app-open id. The ad stubs answer synchronously, so every ad callback has run by the time a call
 * returns. Dialog tests click a button and then drain the main looper. Storage tests either grant
 * READ_MEDIA_IMAGES first or pass through the rationale dialog and then replay the permission
 * result.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Eight bytes that serve both as file contents and as the pixels of a 2 by 1 bitmap at four
     * bytes a pixel; every check compares them byte for byte.
     */
    private static final byte[] PIXELS = {0x11, 0x22, 0x33, (byte) 0xff, 0x44, 0x55, 0x66, (byte) 0xff};

    /**
     * Replaced before each test; because ShadowLog, the toast and the dialog records are all read
     * as "latest", each test only asserts on what it has just caused.
     */
    private AppActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        // A non-empty interstitial id makes the stub load succeed, and an empty app-open id makes
        // that load fail, which is why the startup test finds no app-open onAdLoaded line.
        activity = launch("YOUR_ADMOB_INTER_ID", "");
        shadow = shadowOf(activity);
    }

    // Android starts the activity; the native half then reaches it through cppCall().
    private static AppActivity launch(String interId, String appOpenId) {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // The unit ids are set on the unbuilt activity because setup() runs onCreate, and onCreate
        // loads the ads with whatever ids are there at that moment.
        controller.get().ADMOB_INTER_ID = interId;
        controller.get().ADMOB_APPOPEN_ID = appOpenId;
        controller.setup();
        // The instance comes back through the static cppCall() rather than from controller.get(),
        // so the tests reach the activity by the same route the native side uses.
        return (AppActivity) AppActivity.cppCall();
    }

    /**
     * Matches whole messages only, and only under the CatLab tag; log lines from earlier calls in
     * the same test still count.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("CatLab").stream().anyMatch(item -> item.msg.equals(message));
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * The button handler runs its listener, and the dismissal, from a posted message, so the
     * looper must be idled before the effects can be asserted.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the intent is a chooser and returns the wrapped intent, which is the one the
     * user would pick a target for.
     */
    private Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Only the bytes matter here: the saving and sharing paths are expected to copy them
     * unchanged, so the copies are compared with PIXELS.
     */
    private File sourceImage() throws Exception {
        File source = new File(activity.getCacheDir(), "shot.png");
        Files.write(source.toPath(), PIXELS);
        return source;
    }

    private static File[] gallery() {
        // Saved images are expected in DCIM/Wallpaper; listFiles gives null while that folder does
        // not exist, and returning an empty array turns that case into a length of 0.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Wallpaper");
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    private void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private void answerPermissionRequest() {
        // Replays the last request with one GRANTED result, which fits the single-permission
        // requests made here; the tests call grantStorage first so that any recheck also passes.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void startReadsTheManifestSetsUpAdsAndPublishesItself() {
        // Version "1.0" and code 1 come from the manifest; after setup the banner view exists but
        // stays hidden, and the interstitial has already loaded.
        assertEquals("1.0", activity.getAppVersion());
        assertEquals(1, activity.getAppVersionNum());
        assertEquals(Build.VERSION.SDK_INT, activity.getSDKInt());
        assertEquals("com.bigwave.cherryblossomwallpaper", activity.getBundleId());
        assertNotNull(activity.mAdmobBannerView);
        assertTrue(activity.isBannerHidden());
        assertTrue(activity.canShowInter());
        assertFalse(logged("admob appopen : onAdLoaded"));
    }

    @Test
    public void aNonRootInstanceStopsAfterSuperOnCreate() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // A second instance that is not the task root is expected to return right after
        // super.onCreate: no banner is built, and cppCall() still returns the first activity.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        assertNull(controller.get().mAdmobBannerView);
        assertSame(activity, AppActivity.cppCall());
    }

    @Test
    public void isInstallAppTellsInstalledFromMissing() {
        shadowOf(activity.getPackageManager()).addPackage("com.example.other");
        assertTrue(activity.isInstallApp("com.example.other"));
        assertFalse(activity.isInstallApp("com.example.missing"));
    }

    @Test
    public void openInstallAppStartsTheLaunchIntentOnlyWhenThereIsOne() {
        // An installed package with no MAIN/LAUNCHER activity has no launch intent, so nothing may
        // start; adding that filter makes the launch go to the named component.
        shadowOf(activity.getPackageManager()).addPackage("com.example.plain");
        activity.openInstallApp("com.example.plain");
        assertNull(shadow.getNextStartedActivity());

        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        activity.openInstallApp("com.example.game");
        assertEquals(main, shadow.getNextStartedActivity().getComponent());
    }

    @Test
    public void openURLViewsAValidLinkAndToastsAnInvalidOne() {
        activity.openURL("https://example.com/page");
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/page"), view.getData());

        // Text that does not parse as a link starts nothing and only shows a toast, whose text
        // includes the leading space.
        activity.openURL("not a link");
        assertNull(shadow.getNextStartedActivity());
        assertEquals(" This is not a valid link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAppAndStartWallpaperOpenChoosers() {
        activity.shareApp("Look");
        Intent share = chosen(shadow.getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the given text, a space, and the store page link for the app's own
        // package id.
        assertEquals("Look https://play.google.com/store/apps/details?id=com.bigwave.cherryblossomwallpaper",
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.startWallpaper();
        assertEquals(Intent.ACTION_SET_WALLPAPER, chosen(shadow.getNextStartedActivity()).getAction());
    }

    @Test
    public void sendEmailToastsWithoutAClientAndMailsWithOne() throws Exception {
        // sendEmail is private, so reflection reaches it; with no app resolving ACTION_SEND of
        // type message/rfc822 it toasts, and once a client is registered it sends a mail whose
        // body starts with the version name, code and device model.
        java.lang.reflect.Method sendEmail = AppActivity.class.getDeclaredMethod("sendEmail", String.class);
        sendEmail.setAccessible(true);
        sendEmail.invoke(activity, "Hi");
        assertNull(shadow.getNextStartedActivity());
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());

        ResolveInfo client = new ResolveInfo();
        client.activityInfo = new ActivityInfo();
        client.activityInfo.packageName = "com.example.mail";
        client.activityInfo.name = "com.example.mail.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("message/rfc822"), client);
        sendEmail.invoke(activity, "Hi");
        Intent email = shadow.getNextStartedActivity();
        assertArrayEquals(new String[] {"support@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "App version :1.0(1)\nmodel:" + Build.MODEL + "\n"));
    }

    @Test
    public void messageBoxShowsItsTextsAndTypeOneChainsTheInterstitial() {
        // Type 0 only closes on the neutral button; type 1 also shows the interstitial, and
        // because its dismissal loads the next one, canShowInter is still true afterwards.
        activity.showMessgeBox("Title", "Body", 0);
        AlertDialog box = latestDialog();
        assertEquals("Title", shadowOf(box).getTitle().toString());
        assertEquals("Body", shadowOf(box).getMessage().toString());
        click(box, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(logged("admob inter: The ad was shown."));

        activity.showMessgeBox("Title", "Body", 1);
        click(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(logged("admob inter: The ad was shown."));
        assertTrue(logged("admob inter: The ad was dismissed."));
        assertTrue(activity.canShowInter());
    }

    @Test
    public void exitAlertButtonsOpenTheDeveloperPageQuitOrStay() {
        activity.showExitAlert("Quit?", "Sure?", "Yes", "No");
        // Neutral opens the developer's store page, negative leaves the activity running and
        // starts nothing, and positive finishes the activity and kills its own process.
        click(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"),
                shadow.getNextStartedActivity().getData());

        activity.showExitAlert("Quit?", "Sure?", "Yes", "No");
        AlertDialog alert = latestDialog();
        assertEquals("No", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(alert, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertNull(shadow.getNextStartedActivity());

        activity.showExitAlert("Quit?", "Sure?", "Yes", "No");
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void colorPickerStartsOnWhiteOrTheGivenColourAndHandsTheChoiceOn() {
        // The picker's view holds the swatch at child 0 and the red, green and blue sliders at
        // children 1 to 3; with no colour given it starts white.
        activity.addColorPicker();
        ViewGroup picker = (ViewGroup) shadowOf(latestDialog()).getView();
        assertEquals(0xffffffff, ((ColorDrawable) picker.getChildAt(0).getBackground()).getColor());
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());

        activity.addColorPicker(0xff336699);
        picker = (ViewGroup) shadowOf(latestDialog()).getView();
        // With 0xff336699 the sliders start at 0x33 and 0x99 for red and blue; moving red to 0xcc
        // turns the swatch 0xffcc6699, because green 0x66 and alpha 0xff are kept.
        assertEquals(0x33, ((SeekBar) picker.getChildAt(1)).getProgress());
        assertEquals(0x99, ((SeekBar) picker.getChildAt(3)).getProgress());
        ((SeekBar) picker.getChildAt(1)).setProgress(0xcc);
        assertEquals(0xffcc6699, ((ColorDrawable) picker.getChildAt(0).getBackground()).getColor());
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void saveImageGalleryCopiesTheFileWhenGranted() throws Exception {
        grantStorage();
        File source = sourceImage();
        activity.saveImageGallery(source.getPath());
        File[] saved = gallery();
        assertEquals(1, saved.length);
        // The name pattern requires eight date digits and six time digits, for example
        // IMG_20240101_120000.png, and the bytes must match the source exactly.
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.png"));
        assertArrayEquals(PIXELS, Files.readAllBytes(saved[0].toPath()));
        assertTrue(logged("filePath:" + source.getPath()));
    }

    @Test
    public void saveImageGalleryAsksForPermissionWithTheGivenOrBuiltInTextsAndSavesOnGrant() throws Exception {
        File source = sourceImage();
        activity.saveImageGallery(source.getPath());
        // Without the grant, a rationale dialog appears with built-in texts;
        // setCheckPermissionString replaces both texts for later calls.
        assertEquals("Requires access to photos, media and files on your device to save screenshots.",
                shadowOf(latestDialog()).getMessage().toString());
        assertEquals("Confirm", latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        activity.setCheckPermissionString("Photos, please", "Allow");
        activity.saveImageGallery(source.getPath());
        assertEquals("Photos, please", shadowOf(latestDialog()).getMessage().toString());
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_IMAGES},
                shadow.getLastRequestedPermission().requestedPermissions);
        // Pressing confirm only requests the permission, so nothing is saved until the grant comes
        // back through onRequestPermissionsResult.
        assertEquals(0, gallery().length);

        grantStorage();
        answerPermissionRequest();
        assertArrayEquals(PIXELS, Files.readAllBytes(gallery()[0].toPath()));
    }

    @Test
    public void shareImageSharesTheScannedCopy() throws Exception {
        // No grant is given here, yet a copy still lands in the gallery; the shared uri equals
        // Uri.fromFile of that copy because this is the uri ShadowScanner hands to the scan
        // callback.
        activity.shareImage(sourceImage().getPath());
        File copy = gallery()[0];
        assertArrayEquals(PIXELS, Files.readAllBytes(copy.toPath()));
        Intent share = chosen(shadow.getNextStartedActivity());
        assertEquals("image/png", share.getType());
        assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareBitmapSharesAMediaStoreImageAndDeletesItAtDestroy() {
        grantStorage();
        activity.shareBitmap(PIXELS, 2, 1);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // The chooser is started for result with request code 1111, and it carries a content uri
        // in EXTRA_STREAM.
        assertEquals(1111, started.requestCode);
        Uri image = chosen(started.intent).getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);

        shadow.receiveResult(started.intent, android.app.Activity.RESULT_OK, null);
        // A RESULT_OK reply does not delete the shared image; only onDestroy removes it, and it
        // removes that same uri.
        assertTrue(shadowOf(activity.getContentResolver()).getDeletedUris().isEmpty());
        activity.onDestroy();
        assertEquals(image, shadowOf(activity.getContentResolver()).getDeletedUris().get(0));
    }

    @Test
    public void shareBitmapWaitsForTheGrantThenShares() {
        activity.shareBitmap(PIXELS, 2, 1);
        // Without the grant nothing starts until the rationale is confirmed and the permission
        // result arrives; then the share goes ahead as in the granted case.
        assertNull(shadow.getNextStartedActivityForResult());

        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        grantStorage();
        answerPermissionRequest();
        assertEquals(1111, shadow.getNextStartedActivityForResult().requestCode);
    }

    /**
     * The buffer is sized to the expected bytes, so a stored bitmap with more bytes makes
     * copyPixelsToBuffer throw instead of passing a partial comparison.
     */
    private static void assertWallpaper(WallpaperManager manager, int which, byte[] expected) {
        ByteBuffer pixels = ByteBuffer.allocate(expected.length);
        shadowOf(manager).getBitmap(which).copyPixelsToBuffer(pixels);
        assertArrayEquals(expected, pixels.array());
    }

    @Test
    public void wallpaperBitmapSetsHomeLockOrBothAndSetScreenSetsIt() {
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // The last argument selects the target: 0 sets the home screen only, 1 sets the lock
        // screen only, and 2 sets both; setScreen sets the home screen.
        activity.wallpaperBitmap(PIXELS, 2, 1, 0);
        assertWallpaper(manager, WallpaperManager.FLAG_SYSTEM, PIXELS);
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));

        byte[] lock = PIXELS.clone();
        // Changing one byte tells the lock image apart, which shows that which=1 leaves the home
        // wallpaper as it was.
        lock[0] = 0x77;
        activity.wallpaperBitmap(lock, 2, 1, 1);
        assertWallpaper(manager, WallpaperManager.FLAG_LOCK, lock);
        assertWallpaper(manager, WallpaperManager.FLAG_SYSTEM, PIXELS);

        activity.wallpaperBitmap(new byte[8], 2, 1, 2);
        assertWallpaper(manager, WallpaperManager.FLAG_SYSTEM, new byte[8]);
        assertWallpaper(manager, WallpaperManager.FLAG_LOCK, new byte[8]);

        activity.setScreen(PIXELS, 2, 1);
        assertWallpaper(manager, WallpaperManager.FLAG_SYSTEM, PIXELS);
    }

    @Test
    public void bannerShowsHidesAndReportsItsHeightShare() {
        activity.showBanner();
        assertFalse(activity.isBannerHidden());
        activity.hideBanner();
        assertTrue(activity.isBannerHidden());

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The share is the 50 dp banner height in pixels over the screen height; for example, at
        // density 1 and 470 pixels high it is 50/470, about 0.106.
        assertEquals(Math.round(50 * dm.density) / (float) dm.heightPixels, activity.getAdmobBannerHPercent(), 1e-6);
    }

    @Test
    public void interstitialShownLoadsTheNextAndAFailedLoadLeavesNone() {
        activity.showAdmobInter();
        assertTrue(logged("admob inter: The ad was dismissed."));
        assertTrue(activity.canShowInter());

        // An empty interstitial id makes the stub load fail, so this new instance has nothing to
        // show and logs that the ad was not ready.
        AppActivity noInter = launch("", "");
        assertFalse(noInter.canShowInter());
        noInter.showAdmobInter();
        assertTrue(logged("admob inter: The interstitial ad wasn't ready yet."));
    }

    @Test
    public void appOpenAdIsLoadedShownAndDismissedWhenItsIdIsSet() {
        // With an app-open id set, the ad loads during startup and is shown at once; the stub then
        // reports it as both shown and dismissed.
        launch("YOUR_ADMOB_INTER_ID", "app-open-unit");
        assertTrue(logged("admob appopen: The ad was shown."));
        assertTrue(logged("admob appopen: The ad was dismissed."));
    }
}
