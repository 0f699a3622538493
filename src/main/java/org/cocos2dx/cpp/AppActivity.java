/*
 * Bridges a Cocos2d-x game to Android services: ads, permission-gated image saving and sharing,
 * wallpapers, a color picker, dialogs and links. Callers get the activity through cppCall, which
 * returns the static instance set in onCreate, and most public methods post their work to the UI
 * thread. Results go back to native code through the static native methods. Ads start in onCreate:
 * a banner is added hidden over the game view, an interstitial is loaded and reloaded after each
 * dismissal, and an app-open ad is shown as soon as it loads. When storage permission is missing,
 * a save or share is parked in mSelectType and the image fields so that onRequestPermissionsResult
 * can replay it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bigwave.cherryblossomwallpaper.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

import top.defaults.colorpicker.ColorPickerPopup;

/**
 * Extends Cocos2dxActivity, whose onCreate runs before the setup here and whose getContext
 * supplies the context for every toast.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Ad unit IDs handed to the banner, interstitial and app-open loaders; app-open loading runs
     * only when ADMOB_APPOPEN_ID is non-empty.
     */
    String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    String ADMOB_INTER_ID = "YOUR_ADMOB_INTER_ID";
    String ADMOB_APPOPEN_ID = "";
    /**
     * Holds a loaded interstitial from its onAdLoaded until it is shown; it is null while loading,
     * after a failed load and after showing, which is what canShowInter reports.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * App-open ad, held only between loading and showing; onAdShowedFullScreenContent clears it.
     */
    private AppOpenAd mAppOpenAd = null;

    AdView mAdmobBannerView = null;
    /**
     * Full-window overlay added on top of the game view; the banner sits at its top, centred
     * horizontally.
     */
    RelativeLayout mAdmobBannerViewLayout;

    public String mVersionName;

    /**
     * Theme for every AlertDialog built here; set in onCreate.
     */
    int mThemeType;
    /**
     * Raw ARGB_8888 pixels, width and height of a share that waited for permission;
     * onRequestPermissionsResult passes them back to shareBitmap.
     */
    public byte[] mImageData;
    int mImageW;
    int mImageH;
    /**
     * Request code that ties requestPermissions in showPermissionPopup to
     * onRequestPermissionsResult.
     */
    private static final int RC_CHECK_PERMISSION = 111;
    /**
     * Dialog text and button label; while empty, showPermissionPopup substitutes its defaults.
     */
    public String mPermissionString = "";
    public String mPermissionOkString = "";
    /**
     * The running activity, stored in onCreate only when it is the task root; cppCall,
     * showAdmobInter and the app-open loader read it.
     */
    public static Object mActivity;
    public int mVersionNum = 0;
    /**
     * Image path of a save that may wait for permission; replayed from onRequestPermissionsResult.
     */
    String mSaveImagePath="";
    String CAT_TAG = "CatLab";
    /**
     * MediaStore entry created by the latest shareBitmap; deleted in onDestroy.
     */
    Uri mImageUri = null;
    /**
     * Banner height as a fraction of screen height, computed once in initAdmob.
     */
    float mAdmobBannerHPercent;

    /**
     * True only while a loaded interstitial has not been shown yet.
     */
    public boolean canShowInter()
    {
        boolean ret = false;
        if(mInterstitialAd != null){
            ret = true;
        }
        return ret;
    }

    /**
     * getPackageGids throws NameNotFoundException for a package the package manager cannot see, so
     * any successful lookup counts as installed.
     */
    public boolean isInstallApp(String appName){

        try {
            PackageManager pm = getPackageManager();
            pm.getPackageGids(appName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void printLog(String str)
    {
        printLog(str, 0);    }
    public void printLog(String str, int num)
    {
        android.util.Log.d(CAT_TAG, str);
    }

    public int getSDKInt()
    {
        return  Build.VERSION.SDK_INT;
    }
    /**
     * Returns the activity stored by onCreate; null before that assignment runs, or when onCreate
     * returned early because this activity was not the task root.
     */
    public static Object cppCall()
    {
        return mActivity;
    }

    public void selectAd(int index)
    {
    }


    public void sendTrackEvent(String msgStr1, String msgStr2, String msgStr3, String msgStr4, int msgType)
    {
    }

    public String getAppVersion()
    {
        return mVersionName;
    }
    public int getAppVersionNum()
    {
        return mVersionNum;
    }

    /**
     * A msgType of 1 makes the OK button show the interstitial; other values just close the
     * dialog. It builds the dialog directly, so it has to run on the UI thread.
     */
    void showMessgeBox(String msgStr1, String msgStr2, int msgType)
    {
        new android.app.AlertDialog.Builder(new ContextThemeWrapper(this, mThemeType))
                .setTitle(msgStr1)
                .setMessage(msgStr2)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(msgType == 1){
                            showAdmobInter();
                        }
                    }
                })
                .show();
    }
    void initTapjoy(){
    }

    /**
     * Order matters: the banner is created, placed in a full-window RelativeLayout above the game
     * view, asked to load, and then hidden so it takes no space until showBanner. The interstitial
     * and the optional app-open ad load afterwards. MobileAds.initialize is not awaited; the
     * requests are made right away.
     */
    void initAdmob()
    {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdmobBannerView = new AdView(this);
        mAdmobBannerView.setAdUnitId(ADMOB_BANNER_ID);
        AdSize adSize = AdSize.BANNER;
        mAdmobBannerView.setAdSize(adSize);

        mAdmobBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                printLog("onAdOpened");
            }
        });

        mAdmobBannerViewLayout = new RelativeLayout( this );
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );

        // The overlay fills the window; the gravity set below keeps the banner at the top centre.
        addContentView(mAdmobBannerViewLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

        mAdmobBannerViewLayout.addView(mAdmobBannerView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdmobBannerView.loadAd(adRequest);
        // GONE rather than INVISIBLE, so the loaded banner takes no layout space until showBanner.
        mAdmobBannerView.setVisibility(View.GONE);
        mAdmobBannerViewLayout.setGravity(Gravity.TOP);
        mAdmobBannerViewLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        hideBanner();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        printLog("x:"+dm.xdpi+",y:"+dm.ydpi);
        // Example: AdSize.BANNER is 50 dp tall; at density 3 that is 150 px, and on a 2400 px-tall
        // screen the result is 150 / 2400 = 0.0625.
        mAdmobBannerHPercent = adSize.getHeightInPixels(this)/(float)dm.heightPixels;



        loadAdmobInter();

        if(ADMOB_APPOPEN_ID.length() > 0) {
            loadAdmobAppOpen();
        }
    }

    /**
     * Returns the fraction cached by initAdmob, or 0 if initAdmob has not run.
     */
    public float getAdmobBannerHPercent()
    {
        printLog("banner per:"+mAdmobBannerHPercent);
        return mAdmobBannerHPercent;
    }


    /**
     * isShown is false when the banner or any ancestor is not visible, or when the view is not
     * attached, so all of these count as hidden. It needs initAdmob to have created the banner
     * first.
     */
    public boolean isBannerHidden()
    {
        return !mAdmobBannerView.isShown();
    }
    /**
     * Posted to the UI thread because view visibility may only change there; a caller on another
     * thread sees the change later, not on return.
     */
    public void showBanner()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if((mAdmobBannerView != null) && (!mAdmobBannerView.isShown())){
                    mAdmobBannerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * The null check covers calls made before initAdmob creates the banner; initAdmob itself calls
     * this after the banner exists.
     */
    public void hideBanner()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mAdmobBannerView != null){
                    mAdmobBannerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only the dialog's button triggers requestPermissions, and the answer arrives in
     * onRequestPermissionsResult. Only checkPermission calls this, and only on API 23 and above.
     */
    void showPermissionPopup()
    {
        // Below Android 13, checkPermission needs both write and read access.
        String[] requestPermission = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // From Android 13, READ_MEDIA_IMAGES is requested instead of them.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        if (mPermissionString.length() == 0){
           mPermissionString = "Requires access to photos, media and files on your device to save screenshots.";
        }
        if (mPermissionOkString.length() == 0){
           mPermissionOkString = "Confirm";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Copied into a final local because the anonymous listener can only capture
            // effectively final variables, and requestPermission is reassigned above.
            final String[] requestedPermission = requestPermission;
            new android.app.AlertDialog.Builder(new ContextThemeWrapper(this, mThemeType))
                    .setTitle("")
                    .setMessage(mPermissionString)
                    .setPositiveButton(mPermissionOkString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(requestedPermission, RC_CHECK_PERMISSION);
                        }
                    })
                    .show();
        }
    }

    /**
     * Below API 23, permissions are granted at install, so it returns true. From API 33 only
     * READ_MEDIA_IMAGES is needed; below that both storage permissions must be granted. When
     * anything is missing it opens the permission dialog and returns false, so the caller must
     * park its work for onRequestPermissionsResult.
     */
    private  boolean checkPermission(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String checkPermission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
            String checkPermission2 = android.Manifest.permission.READ_EXTERNAL_STORAGE;

            printLog("permission string:"+mPermissionString);
            // Check if the permission is already available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkPermission = android.Manifest.permission.READ_MEDIA_IMAGES;
                if (checkSelfPermission(checkPermission) == PackageManager.PERMISSION_GRANTED){
                    printLog("permission true");
                    return true;

                }
            }else {
                if (checkSelfPermission(checkPermission) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(checkPermission2) == PackageManager.PERMISSION_GRANTED){
                    printLog("permission true");
                    return true;

                }
            }
            shouldShowRequestPermissionRationale(checkPermission);
            showPermissionPopup();

            printLog("permission false");
            return false;
        }
        return true;
    }

    /**
     * Passing empty strings makes showPermissionPopup fall back to its built-in texts.
     */
    public void setCheckPermissionString(String str1, String str2)
    {
        mPermissionString = str1;
        mPermissionOkString = str2;
    }
    /**
     * Implemented in native code and called from the gallery-scan listener, the share-result
     * handler, interstitial dismissal and app-open dismissal.
     */
    static public native void nativeSaveImageGalleryComplete(String kind);
    static public native void nativeShareComplete();

    static public native void nativeShareStart();
    static public native void nativeReplaceTitleScene();

    /**
     * Only grantResults[0] is checked, so below API 33, where write and read are requested
     * together, a result of GRANTED then DENIED still proceeds. mSelectType picks the parked
     * action: 1 reruns shareBitmap with the stored pixels, anything else saves mSaveImagePath. A
     * denial or an empty result, as when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        printLog("requestCode:"+requestCode);
        switch (requestCode) {
            case RC_CHECK_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(mSelectType == 1){
                        shareBitmap(mImageData, mImageW, mImageH);
                    }else{
                        saveImageGalleryCallback(mSaveImagePath);
                    }

                }
                break;
            default:
                break;
        }
    }

    private void setAsWallpaper(String path) {
    }

    /**
     * Setup is skipped when this activity is not the task root; mActivity, the theme, the version
     * fields and the ads then keep their defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()
          
        ) {
            return;
        }
        // Keeps window content out of the display cutout area on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // for Android 9 (API level 28) and above.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(layoutParams);
        }
        mActivity = this;
        // Dialogs use the AppCompat light theme on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mThemeType = R.style.Theme_AppCompat_Light;
        } else {
            mThemeType = 0;
        }

        // Version name and code come from this package's PackageInfo; if the lookup fails they
        // become an empty string and 0.
        PackageManager pm  = getPackageManager();

        if (pm != null) {
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                info = null;
                mVersionName = "";
                mVersionNum = 0;
            }
            if (info != null) {
                mVersionName = info.versionName;
                mVersionNum = info.versionCode;
            }
        }

        // Lifts StrictMode's checks on the main thread; the gallery copy and the MediaStore writes
        // in this class run on the UI thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Ads start only after mActivity is set, because the app-open and interstitial show calls
        // cast that reference to an Activity.
        initAdmob();
        initTapjoy();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Posts the launch to the UI thread; the parameter is copied to a final local so the Runnable
     * can capture it.
     */
    public void openInstallApp(String appName)
    {
        final String tempName = appName;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                opneInstallAppCallback(tempName);
            }
        });
    }
    /**
     * getLaunchIntentForPackage returns null for a package that is not installed or has no
     * launcher entry; nothing is started then.
     */
    public void opneInstallAppCallback(String appName){

        Intent i = getPackageManager().getLaunchIntentForPackage(appName);
        if (i != null)
            startActivity(i);
    }

    /**
     * URLUtil.isValidUrl only checks the form of the string; a well-formed link that no app can
     * open lands in the ActivityNotFoundException branch instead. Both failures are reported with
     * a long toast.
     */
    public void openURL(String url) {
        try {
            if (!URLUtil.isValidUrl(url)) {
                Toast.makeText(Cocos2dxActivity.getContext()," This is not a valid link", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        }catch (ActivityNotFoundException e) {
            Toast.makeText(Cocos2dxActivity.getContext()," You don't have any browser to open web page", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shares one plain-text line: the title, a space, and then the store details link ending in
     * this package name. A title of Try therefore yields Try, a space and the link.
     */
    public void shareApp(String title)
    {
        String market_link = "https://play.google.com/store/apps/details?id=";

        String shareUrl = ""+title+" " + market_link + getBundleId();
        Intent intent1 = new Intent();
        intent1.setAction(Intent.ACTION_SEND);
        intent1.putExtra(Intent.EXTRA_TEXT, shareUrl);
        intent1.setType("text/plain");
        startActivity(Intent.createChooser(intent1, null));
    }

    /**
     * Both overloads may be called from any thread; the dialog itself is built on the UI thread.
     */
    public void addColorPicker()
    {
        printLog("addColorPicker!!!");
        final  AppActivity activity = this;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addColorPickerCallback();
            }
        });
    }

    /**
     * Same as above, but the picker starts from defaultColor, a packed ARGB int.
     */
    public void addColorPicker(int defaultColor)
    {
        printLog("addColorPicker!!!");
        final  AppActivity activity = this;
        final int fdefaultColor=defaultColor;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addColorPickerCallback(fdefaultColor);
            }
        });
    }

    // Opens the color picker dialog; the chosen color is passed to native code.
    public void addColorPickerCallback(int defaultColor){

        printLog("addColorPickerCallback!!!");

        // The alpha slider is on and the brightness slider off; the picked color reaches
        // nativeSelectColor as a packed ARGB int.
        ColorPickerPopup.Builder builder = new ColorPickerPopup.Builder(this);
        builder.initialColor(defaultColor)
                .enableBrightness(false)
                .enableAlpha(true)
                .okTitle("Choose")
                .cancelTitle("Cancel")
                .showIndicator(true)
                .showValue(false)
                .build()
                .show(new ColorPickerPopup.ColorPickerObserver(){
                    @Override
                    public void onColorPicked(int color) {
                        nativeSelectColor(color);
                    }
                });
    }

    public void addColorPickerCallback(){

        printLog("addColorPickerCallback!!!");

        ColorPickerPopup.Builder builder = new ColorPickerPopup.Builder(this);
        // Same dialog as the overload above, starting from white.
        builder.initialColor(Color.WHITE)
                .enableBrightness(false)
                .enableAlpha(true)
                .okTitle("Choose")
                .cancelTitle("Cancel")
                .showIndicator(true)
                .showValue(false)
                .build()
                .show(new ColorPickerPopup.ColorPickerObserver(){
                    @Override
                    public void onColorPicked(int color) {
                        nativeSelectColor(color);
                    }
                });
    }

    /**
     * Receives the packed ARGB color from either picker overload.
     */
    public static native void nativeSelectColor(int color);

    /**
     * The body carries the version name and code read in onCreate, the device model and the OS
     * release. The second setType replaces the first, so the intent goes out as message/rfc822,
     * the type email apps register for.
     */
    private void sendEmail(String title)
    {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/Text");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" Inquiry Mail");
        String message = "App version :"+getAppVersion()+"("+getAppVersionNum()+")\nmodel:"+android.os.Build.MODEL+"\nrelease ver:"+android.os.Build.VERSION.RELEASE+"\n\nContents :";
        email.putExtra(Intent.EXTRA_TEXT, message);
        email.setType("message/rfc822");

        try {
            // resolveActivity returns null when no installed app accepts the intent; a toast is
            // shown instead of starting it.
            if (email.resolveActivity(getPackageManager()) != null) {
                startActivity(email);
            } else {
                Toast.makeText(Cocos2dxActivity.getContext(), "No email clients installed.", Toast.LENGTH_SHORT).show();
            }

        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(Cocos2dxActivity.getContext(), "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the dialog directly, so it must run on the UI thread; showExitAlert arranges that.
     * The positive button finishes the activity and then kills the process, the negative button
     * only dismisses, and the neutral button opens a store page through openURL.
     */
    public void showExitAlertCallback(String msgStr1, String msgStr2, String msgStr3, String msgStr4){

        new android.app.AlertDialog.Builder(new ContextThemeWrapper(this, mThemeType))
                .setTitle(msgStr1)
                .setMessage(msgStr2)
                .setNeutralButton("more apps", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openURL("https://play.google.com/store/apps/developer?id=Sample+Studio");
                    }
                })
                .setPositiveButton(msgStr3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .setNegativeButton(msgStr4, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // user doesn't want to close the application
                    }
                })
                .show();
    }

    /**
     * The parameters are copied to finals so the Runnable can capture them and build the dialog on
     * the UI thread.
     */
    public void showExitAlert(String msgStr1, String msgStr2, String msgStr3, String msgStr4)
    {
        final String tempmsgStr1 = msgStr1;
        final String tempmsgStr2 = msgStr2;
        final String tempmsgStr3 = msgStr3;
        final String tempmsgStr4 = msgStr4;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showExitAlertCallback(tempmsgStr1, tempmsgStr2, tempmsgStr3, tempmsgStr4);
            }
        });
    }

    /**
     * Copies the whole source in one transferTo call from position 0. The output stream is opened
     * inside try, so if opening it fails the finally block still closes the input stream.
     * FileOutputStream empties an existing destFile first.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destFile);

            FileChannel inChannel = inputStream.getChannel();
            FileChannel outChannel = outputStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            inputStream.close();
            if (outputStream != null) outputStream.close();
        }
    }

    /**
     * Runs on the UI thread, from saveImageGallery or onRequestPermissionsResult. It copies the
     * file at path to a new PNG under DCIM/Wallpaper, then asks the media scanner to index it.
     * Native code hears about it only after the scan, and it receives the source path, not the
     * path of the copy.
     */
    public void saveImageGalleryCallback(String path)
    {
        printLog("saveImageGalleryCallback path:"+path);

        File imgFile = new  File(path);
        File destFile = getOutputMediaFile(0);

        if (destFile == null) {
            printLog("Error creating media file, check storage permisssaveImageGalleryons: ");
            return;
        }

        try {
            // A failed copy is printed, and then neither scanned nor reported to native code.
            copyFile(imgFile, destFile);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Captured as filePath because the listener's own parameter is also named path and would
        // hide the outer one.
        final String filePath = path;
        MediaScannerConnection.scanFile(this,
                new String[] { destFile.toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        printLog("onScanCompleted!!!");
                        printLog("filePath:"+filePath);
                        nativeSaveImageGalleryComplete(filePath);
                    }
                });
    }


    /**
     * The storage state is only logged; the method carries on in every branch. A type of 0 gives a
     * PNG name and 1 an MP4 name; any other type returns null, as does failing to create the
     * directory.
     */
    private File getOutputMediaFile(int type) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            printLog("Environment.MEDIA_MOUNTED");
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            printLog("Environment.MEDIA_MOUNTED_READ_ONLY");
        } else {
            printLog("MEDIA N/A");
        }
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Wallpaper" );
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                printLog("getOutputMediaFile : failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        // The timestamp has one-second resolution, so two calls within the same second get the
        // same name, and the second call finds the file already there and reuses it.
        if (type == 0) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".png");
        } else {
            if (type == 1) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
            } else {
                printLog("return null");
                return null;
            }
        }
        // A createNewFile failure is logged and the File is still returned, so an unwritable path
        // first shows up in the caller's copy.
        if(!mediaFile.exists()) {
            try {
                printLog("createNewFile!!!!");
                mediaFile.createNewFile();
            } catch (Exception ex) {
                printLog("Exception : " + ex.getLocalizedMessage());
            }
        }
        printLog("mediaFile.getAbsolutePath() : "+mediaFile.getAbsolutePath());
        return mediaFile;
    }
    /**
     * Tells onRequestPermissionsResult which action to replay after a grant: 1 for shareBitmap, 0
     * for saving mSaveImagePath. It is set only when permission was missing.
     */
    public int mSelectType = 0;
    /**
     * mSaveImagePath is stored before checkPermission, so the path is kept even when the dialog
     * route is taken; with permission, the copy runs at once on the UI thread.
     */
    public void saveImageGallery(String path) {
        final String tempPath = path;
        final  AppActivity activity = this;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSaveImagePath = tempPath;
                if(checkPermission()) {
                    saveImageGalleryCallback(tempPath);
                }else{
                    mSelectType = 0;
                    printLog("no permission!");
                }
            }
        });

    }


    public void selectImage(int size) {

    }

    /**
     * Posts shareImgCallback to the UI thread with a final copy of the path.
     */
    public void shareImage(String path) {
        final String tempPath = path;
        final  AppActivity activity = this;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareImgCallback(tempPath);
            }
        });
    }
    /**
     * Copies the image into DCIM/Wallpaper as saveImageGalleryCallback does, then waits for the
     * media scanner so it can share the content Uri the scan returns rather than a file path. The
     * message text is the store link for this package.
     */
    public void shareImgCallback(String path) {
        File imgFile = new  File(path);

        File destFile = getOutputMediaFile(0);

        if (destFile == null) {
            printLog("Error creating media file, check storage permissions: ");
            return;
        }

        try {
            copyFile(imgFile, destFile);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        MediaScannerConnection.scanFile(this,
                new String[] { destFile.toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Add data to the intent, the receiving app will decide what to do with it.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id="+getBundleId());
                        startActivity(Intent.createChooser(shareIntent, "Share"));
                    }
                });
    }


    /**
     * Expects w*h*4 bytes of ARGB_8888 pixels in the byte order Bitmap stores them. For example,
     * 1080x1920 needs 8,294,400 bytes, and a shorter array makes copyPixelsFromBuffer throw.
     * Without permission, the arguments are parked with mSelectType 1 for
     * onRequestPermissionsResult.
     */
    public void shareBitmap(final byte[] data, final int w, final int h)
    {
        printLog("shareBitmap w:"+w+",h:"+h);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(checkPermission()) {
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    printLog("shareBitmap 0");
                    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
                    printLog("shareBitmap 1");
                    byteBuffer.rewind();
                    printLog("shareBitmap 2");
                    bitmap.copyPixelsFromBuffer(byteBuffer);
                    printLog("shareBitmap 3");
                    // insertImage stores the bitmap in MediaStore and returns its content URI as a
                    // string, or null on failure; on null, the explicit JPEG insert in
                    // saveImageAndGetUri is tried.
                    String path =
                            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);

                    Uri uri = null;
                    if (path == null) {

                        uri = saveImageAndGetUri(bitmap);

                        printLog("shareBitmap 4");

                        if (uri == null) {
                            printLog("shareBitmap 5");
                            Toast.makeText(Cocos2dxActivity.getContext(), "Images cannot be shared.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }else {
                        uri = Uri.parse(path);
                    }

                    if (uri != null) {
                        // Kept so that onDestroy can delete this entry once the receiving app has
                        // had the time to read it.
                        mImageUri = uri;
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Add data to the intent, the receiving app will decide what to do with it.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Card");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Card");

                        // Request code 1111 is what onActivityResult looks for before reporting
                        // the share as complete.
                        startActivityForResult(Intent.createChooser(shareIntent, "Card"), 1111);
                    }else {
                        printLog("shareBitmap 6");
                        Toast.makeText(Cocos2dxActivity.getContext(), "Images cannot be shared.", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    mSelectType = 1;
                    mImageData = data;
                    mImageW = w;
                    mImageH = h;
                }

            }
        });
    }

    /**
     * Inserts a MediaStore row named image_name and writes the bitmap into it as a JPEG at quality
     * 100. A write exception is printed, not rethrown, and the uri from insert is returned either
     * way.
     */
    private Uri saveImageAndGetUri(final Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "image_name");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        final ContentResolver resolver = getContentResolver();
        final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            OutputStream outStream = resolver.openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            if (outStream != null) {
                outStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    public void wallpeperTest()
    {
    }

    /**
     * Opens a chooser of apps that handle ACTION_SET_WALLPAPER; no image is passed to them.
     */
    public void startWallpaper()
    {
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        String h_title = "set wallpaeper";
        startActivity(Intent.createChooser(intent, h_title));
    }

    /**
     * Builds the bitmap as shareBitmap does, then sets it on the calling thread. From API 24,
     * index picks the target: 0 is the home screen, 1 the lock screen, and any other value both.
     * Older versions have no per-screen flag, so index is ignored there. An IOException is
     * printed, not rethrown.
     */
    public void wallpaperBitmap(byte[] data, int w, int h, int index)
    {
        printLog("setAsWallpaper w:"+w+",h:"+h);


        WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);



        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.rewind();
        bitmap.copyPixelsFromBuffer(byteBuffer);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (index == 0) {
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                } else if (index == 1) {
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                } else {
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                }
            }else {
                manager.setBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same pixel conversion as wallpaperBitmap, but always calls the flagless setBitmap.
     */
    void setScreen(final byte[] data, final int w, final int h) {
        printLog("shareBitmap w:"+w+",h:"+h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.rewind();
        bitmap.copyPixelsFromBuffer(byteBuffer);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        try {
            wallpaperManager.setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The package name; it is also appended to the store links built in this class.
     */
    public String getBundleId() {
        return getPackageName();
    }


    /**
     * Shows the ad through the activity stored in mActivity. When nothing is loaded, only a log
     * line is written and no dismissal callback fires.
     */
    public void showAdmobInter()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    Activity activityContext = (Activity)mActivity;
                    mInterstitialAd.show(activityContext);
                } else {
                    printLog("admob inter: The interstitial ad wasn't ready yet.");
                }
            }
        });

    }

    /**
     * Loads in portrait orientation and shows from onAdLoaded itself, so the ad appears as soon as
     * loading ends; the dismissal callback is attached before show.
     */
    void loadAdmobAppOpen(){
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AppOpenAd.load(this, ADMOB_APPOPEN_ID, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                printLog("admob appopen error : "+loadAdError.getMessage());
                mAppOpenAd = null;
            }



            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                mAppOpenAd = appOpenAd;
                setAdmobAppOpenCallback();
                mAppOpenAd.show((Activity) mActivity);
                printLog("admob appopen : onAdLoaded");
            }
        });
    }

    /**
     * onAdLoaded stores the ad and attaches its callback, which loads a fresh interstitial after
     * each dismissal, so at most one is held at a time.
     */
    void loadAdmobInter()
    {
        // Create the InterstitialAd and set it up.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        InterstitialAd.load(this,ADMOB_INTER_ID , adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        printLog("admob inter error : "+loadAdError.getMessage());
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        setAdmobInterCallback();
                        printLog("admob inter : onAdLoaded");
                    }
                });

    }

    /**
     * Needs mAppOpenAd to be non-null; it is only called from onAdLoaded, right after the
     * assignment. Dismissal calls nativeReplaceTitleScene.
     */
    void setAdmobAppOpenCallback(){

        mAppOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
             @Override
             public void onAdDismissedFullScreenContent() {
                 // Called when fullscreen content is dismissed.
                 printLog("admob appopen: The ad was dismissed.");
                 nativeReplaceTitleScene();
             }

             @Override
             public void onAdShowedFullScreenContent() {
                 // Called when fullscreen content is shown.
                 mAppOpenAd = null;
                 printLog("admob appopen: The ad was shown.");
             }
         });
    }

    /**
     * Clearing mInterstitialAd when the ad shows makes canShowInter false while it is on screen.
     * On dismissal, a new ad is requested before nativeShareStart runs.
     */
    void setAdmobInterCallback(){

        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                printLog("admob inter: The ad was dismissed.");
                loadAdmobInter();
                nativeShareStart();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                mInterstitialAd = null;
                printLog("admob inter: The ad was shown.");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        printLog("onActivityResult requestCode:"+requestCode+", resultCode:"+resultCode);
        // 1111 matches the startActivityForResult call in shareBitmap. The chooser returns as soon
        // as a target is picked, so the MediaStore entry made for sharing stays until onDestroy,
        // and native code is told the share finished.
        if(requestCode == 1111){
            if(mImageUri != null){
                printLog("receivedPath :"+mImageUri.getPath());
            }
            nativeShareComplete();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the shared image from MediaStore before the base class tears the activity down, and
     * clears the field so it is deleted only once.
     */
    @Override
    protected void onDestroy() {
        if(mImageUri != null){
            getContentResolver().delete(mImageUri, null, null);
            mImageUri = null;
        }
        super.onDestroy();
    }


}
