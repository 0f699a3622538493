// Plain stand-in for the mobile ads SDK (no ads are served here): a banner size in dp; b(Context) is its height in pixels.
package z0;

import android.content.Context;

public class f_2 {
    public static final f_2 j = new f_2(320, 50);

    private final int width;
    private final int height;

    f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int a(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int b(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
