// Plain stand-in for the cocos2d-x engine's activity: the engine itself (its GL view and
// renderer) is not rebuilt here. It keeps the running activity for getContext() and loads the
// game's native library in onCreate, as the engine does.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    public void setEnableVirtualButton(boolean value) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        System.loadLibrary("MyGame");
    }
}
