// Plain stand-in for the mobile ads SDK (no ads are served here): the banner view, as large as its ad size; b(request) loads it.
package z0;

import android.content.Context;
import android.view.View;

public class h_2 extends View {
    private f_2 adSize = f_2.j;
    private b_2 listener;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void b(e_2 request) {
        if (listener != null) {
            listener.i();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(adSize.a(getContext()), adSize.b(getContext()));
    }
}
