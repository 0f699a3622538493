// Small working replacement for the colour picker dialog library: three sliders set red, green
// and blue (0 to 255, the starting colour's alpha kept) and a swatch shows the colour. The
// positive button hands the colour on; the negative one only closes.
package m5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class f_2 {
    private final int alpha;
    private final SeekBar[] bars = new SeekBar[3];
    private final View swatch;
    private e_2 listener;

    public interface e_2 {
        void b(int color);
    }

    public static class d_2 {
        private final Context context;
        private int color = Color.WHITE;
        private String positive = "OK";
        private String negative = "Cancel";

        public d_2(Context context) {
            this.context = context;
        }

        public d_2 n(int color) {
            this.color = color;
            return this;
        }

        public d_2 o(String text) {
            positive = text;
            return this;
        }

        public d_2 k(String text) {
            negative = text;
            return this;
        }

        public d_2 l(boolean value) {
            return this;
        }

        public d_2 m(boolean value) {
            return this;
        }

        public d_2 p(boolean value) {
            return this;
        }

        public d_2 q(boolean value) {
            return this;
        }

        public f_2 j() {
            return new f_2(this);
        }
    }

    private f_2(d_2 builder) {
        alpha = Color.alpha(builder.color);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(builder.context);
        layout.addView(swatch, ViewGroup.LayoutParams.MATCH_PARENT, 120);
        int[] start = {Color.red(builder.color), Color.green(builder.color), Color.blue(builder.color)};
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(builder.context);
            bars[i].setMax(255);
            bars[i].setProgress(start[i]);
            bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    swatch.setBackgroundColor(color());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bars[i]);
        }
        swatch.setBackgroundColor(color());
        new AlertDialog.Builder(builder.context)
                .setView(layout)
                .setPositiveButton(builder.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.b(color());
                        }
                    }
                })
                .setNegativeButton(builder.negative, null)
                .show();
    }

    private int color() {
        return Color.argb(alpha, bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    public void g(e_2 listener) {
        this.listener = listener;
    }
}
