package dontopen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Replacement for outside code that no registry serves: a colour-picker dialog with a preview and
 * a red, a green and a blue slider, starting at the given colour. OK hands the picked colour to
 * onOk; Cancel, Back or a tap outside calls onCancel.
 */
public class uc {

    public interface a {
        void onCancel(uc dialog);

        void onOk(uc dialog, int color);
    }

    private final AlertDialog dialog;
    private final SeekBar[] sliders = new SeekBar[3];
    private final View preview;

    public uc(Context context, int initial, final a listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density));
        String[] names = {"red", "green", "blue"};
        for (int i = 0; i < 3; i++) {
            sliders[i] = new SeekBar(context);
            sliders[i].setMax(255);
            sliders[i].setProgress(initial >> (16 - 8 * i) & 0xff);
            sliders[i].setContentDescription(names[i]);
            ColorStateList tint = ColorStateList.valueOf(0xff000000 | 0xff << (16 - 8 * i));
            sliders[i].setProgressTintList(tint);
            sliders[i].setThumbTintList(tint);
            sliders[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    preview.setBackgroundColor(color());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(sliders[i]);
        }
        preview.setBackgroundColor(color());
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(uc.this, color());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(uc.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(uc.this);
                    }
                })
                .create();
    }

    private int color() {
        return Color.rgb(sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress());
    }

    /** Shows the dialog. */
    public void d() {
        dialog.show();
    }
}
