/*
 * Replaces MediaScannerConnection.scanFile so that every path's callback fires before scanFile
 * returns, carrying Uri.fromFile of that path; the mime types and context are not used.
 * AppActivityTest expects exactly this uri when it checks shareImage.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Does the media scanner's part, which Robolectric leaves out: each scan completes with a uri.
@Implements(MediaScannerConnection.class)
public class ShadowScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            callback.onScanCompleted(path, Uri.fromFile(new File(path)));
        }
    }
}
