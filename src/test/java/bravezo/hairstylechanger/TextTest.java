/*
 * Robolectric tests for the editor's text tool. The toolbar text button opens a dialog holding a
 * text field, a colour button and a grid of fonts, and tapping a font turns the entered text into
 * an overlay. Setup launches a fresh editor with a blank 40x40 crop bitmap, opens that dialog and
 * keeps it and its font grid for each test. The colour helper works the ambilwarna picker through
 * a touch on its saturation-brightness square, then presses one of the picker's buttons.
 */
package bravezo.hairstylechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

    private Edit_Activity editor;
    private Dialog dialog;
    private GridView fonts;

    @Before
    public void openTextDialog() {
        Glob.crop_bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        editor = Robolectric.setupActivity(Edit_Activity.class);
        editor.findViewById(R.id.ivtext).performClick();
        dialog = ShadowDialog.getLatestDialog();
        fonts = dialog.findViewById(R.id.list);
    }

    private void pickColour(boolean right, int which) {
        dialog.findViewById(R.id.bcolor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // The top-right corner of the square gives full saturation and brightness of the picker's
        // current hue, which the test expects to be red, while the left edge gives no saturation.
        float x = right ? square.getMeasuredWidth() : 0;
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
        // Positive applies the picked colour to the text field and negative discards it, so the
        // later left-edge pick must leave the text red.
        picker.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFontTapAddsTheTextInThatFontAndThePickedColour() {
        assertEquals(46, fonts.getAdapter().getCount());
        // Building every one of the 46 rows makes each font's view get created, so a failure in
        // any row fails the test.
        for (int i = 0; i < 46; i++) {
            fonts.getAdapter().getView(i, null, fonts);
        }
        EditText text = dialog.findViewById(R.id.edtText);
        pickColour(true, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, text.getCurrentTextColor());
        pickColour(false, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.RED, text.getCurrentTextColor());

        text.setText("Hi");
        // With text present, tapping the third font closes the dialog and adds exactly one
        // overlay.
        fonts.performItemClick(null, 2, 2);
        assertFalse(dialog.isShowing());
        ViewGroup overlays = editor.findViewById(R.id.emojies_taker);
        assertEquals(1, overlays.getChildCount());
        Bitmap drawn = ((BitmapDrawable) PhotoShortView.image.getDrawable()).getBitmap();
        // The expected width comes from measuring "Hi" at text size 100 in the same asset the
        // editor lists at index 2. It is rounded to the nearest pixel by adding 0.5 before
        // truncating, so a measured 87.6 gives 88.
        Paint paint = new Paint();
        paint.setTextSize(100);
        paint.setTypeface(Typeface.createFromAsset(editor.getAssets(), editor.font[2]));
        assertEquals((int) (paint.measureText("Hi") + 0.5f), drawn.getWidth());
        // A row a third of the way down should cross a glyph stroke, and at least one pixel on it
        // must be exactly the picked red.
        boolean red = false;
        for (int x = 0; x < drawn.getWidth(); x++) {
            red |= drawn.getPixel(x, drawn.getHeight() / 3) == Color.RED;
        }
        assertTrue(red);
    }

    @Test
    public void aFontTapWithNoTextAsksForTextAndStays() {
        // With the text field still empty, a font tap only shows a toast: the dialog stays open
        // and no overlay is added.
        fonts.performItemClick(null, 0, 0);
        assertEquals("Please Enter Text..!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.emojies_taker)).getChildCount());
    }
}
