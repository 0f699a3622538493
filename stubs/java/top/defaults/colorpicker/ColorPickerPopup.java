// Small working replacement for the colour picker dialog library: three sliders set red, green
// and blue (0 to 255, the starting colour's alpha kept) and a swatch shows the colour. The
// positive button hands the colour on; the negative one only closes.
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerPopup {
    private final int alpha;
    private final SeekBar[] bars = new SeekBar[3];
    private final View swatch;
    private final AlertDialog.Builder dialog;
    private ColorPickerObserver observer;

    public interface ColorPickerObserver {
        void onColorPicked(int color);
    }

    public static class Builder {
        private final Context context;
        private int color = Color.WHITE;
        private String positive = "OK";
        private String negative = "Cancel";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            this.color = color;
            return this;
        }

        public Builder okTitle(String text) {
            positive = text;
            return this;
        }

        public Builder cancelTitle(String text) {
            negative = text;
            return this;
        }

        /**
         * These four toggles ignore their argument; in the library they show or hide the
         * brightness and alpha sliders, the indicator and the value.
         */
        public Builder enableBrightness(boolean value) {
            return this;
        }

        public Builder enableAlpha(boolean value) {
            return this;
        }

        public Builder showIndicator(boolean value) {
            return this;
        }

        public Builder showValue(boolean value) {
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }

    private ColorPickerPopup(Builder builder) {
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
        // Builds an AlertDialog, whereas the library's picker is a popup window; the test finds
        // the swatch and the sliders as children of this dialog's view.
        dialog = new AlertDialog.Builder(builder.context)
                .setView(layout)
                .setPositiveButton(builder.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (observer != null) {
                            observer.onColorPicked(color());
                        }
                    }
                })
                .setNegativeButton(builder.negative, null);
    }

    private int color() {
        return Color.argb(alpha, bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    public void show(ColorPickerObserver observer) {
        this.observer = observer;
        dialog.show();
    }
}
