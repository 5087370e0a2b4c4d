/*
 * Checks the effect gallery in the editor, and the pixel arithmetic of ImageFilters on tiny
 * bitmaps whose expected values can be worked out by hand. The bitmap helper builds an ARGB_8888
 * bitmap from pixels given row by row.
 */
package bravezo.hairstylechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    private final ImageFilters filters = new ImageFilters();

    private static Bitmap bitmap(int w, int h, int... colors) {
        return Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void tappingAnEffectShowsItOnThePhoto() {
        Glob.crop_bmp = bitmap(2, 1, Color.rgb(10, 100, 250), Color.WHITE);
        Edit_Activity editor = Robolectric.setupActivity(Edit_Activity.class);
        // With tasks run inline, idling the main looper finishes the effect work and dismisses the
        // progress dialog.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Gallery gallery = editor.findViewById(R.id.effect_gallery);
        ImageView photo = editor.findViewById(R.id.feel_dp);
        editor.findViewById(R.id.iveffects).performClick();
        assertEquals(View.VISIBLE, gallery.getVisibility());
        assertEquals(21, gallery.getAdapter().getCount());

        // Position 12 is Invert, so (10, 100, 250) becomes (245, 155, 5) and white becomes black.
        gallery.performItemClick(null, 12, 12);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(Color.rgb(245, 155, 5), shown.getPixel(0, 0));
        assertEquals(Color.BLACK, shown.getPixel(1, 0));

        // Position 0, Normal, has to show the working photo object itself.
        gallery.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Glob.crop_bmp, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        // A second tap on the effects button hides the gallery again.
        editor.findViewById(R.id.iveffects).performClick();
        assertEquals(View.INVISIBLE, gallery.getVisibility());
    }

    @Test
    public void channelEffectsClampEachChannelAndKeepAlpha() {
        Bitmap src = bitmap(2, 1, Color.argb(128, 200, 10, 0), Color.rgb(100, 150, 255));
        // Brightness +80: 200 goes to 280 and clamps at 255, 10 goes to 90 and 0 to 80, while
        // alpha 128 stays.
        assertEquals(Color.argb(128, 255, 90, 80), filters.applyBrightnessEffect(src, 80).getPixel(0, 0));
        // Depth 70 rounds each channel to the nearest multiple of 70: 100 gives 70, 150 gives (150
        // + 35) / 70 * 70 = 140, and 255 gives 280, which clamps to 255.
        assertEquals(Color.rgb(70, 140, 255), filters.applyDecreaseColorDepthEffect(src, 70).getPixel(1, 0));
        // Contrast 100 gives a factor of 4: 200 maps to 417.5 and clamps to 255, and 10 maps to
        // -342.5 and clamps to 0. The OR supplies full alpha, since the source alpha of 128 is
        // kept.
        assertEquals(Color.rgb(255, 0, 0), filters.applyContrastEffect(src, 100).getPixel(0, 0) | 0xff000000);
        int grey = filters.applyGreyscaleEffect(src).getPixel(1, 0);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // Cyan has red 0 and green and blue 255, so red drops to 0 and the other two channels
        // stay.
        assertEquals(Color.rgb(0, 150, 255), filters.applyShadingFilter(src, Color.CYAN).getPixel(1, 0));
    }

    @Test
    public void convolutionsCountPixelsBeyondTheEdgeAsTheEdgePixel() {
        Bitmap flat = bitmap(3, 2, 0xff336699, 0xff336699, 0xff336699, 0xff336699, 0xff336699, 0xff336699);
        // A flat bitmap stays unchanged under kernels whose weights sum to their divisor: 16 for
        // the blur, 1 for mean removal and 108 for smooth at weight 100.
        Bitmap[] kept = {filters.applyGaussianBlurEffect(flat), filters.applyMeanRemovalEffect(flat),
                filters.applySmoothEffect(flat, 100)};
        for (Bitmap b : kept) {
            assertTrue(b.sameAs(flat));
        }
        // The emboss weights sum to 0, so a flat area becomes the offset, 127.
        assertEquals(Color.rgb(127, 127, 127), filters.applyEmbossEffect(flat).getPixel(0, 0));
        Bitmap edge = bitmap(2, 1, Color.BLACK, Color.WHITE);
        // At (0, 0) the clamped left column repeats black, and only the right column, with weights
        // 1, 2 and 1, sees white: 4 * 255 / 16 = 63.75, which rounds to 64.
        assertEquals(Color.rgb(64, 64, 64), filters.applyGaussianBlurEffect(edge).getPixel(0, 0));
    }

    @Test
    public void roundCornersAreTransparentOutsideTheRadius() {
        int[] white = new int[20 * 20];
        java.util.Arrays.fill(white, Color.WHITE);
        // With radius 6 on a 20 by 20 bitmap, each pixel centre is compared with the nearest point
        // of the inner square 6..14.
        Bitmap round = filters.applyRoundCornerEffect(bitmap(20, 20, white), 6);
        // (0, 0) is 5.5 off on both axes, and 60.5 > 36, so it is cleared; (1, 18) is 4.5 off on
        // both, and 40.5 > 36, so it is cleared too.
        assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, round.getPixel(19, 19));
        assertEquals(Color.TRANSPARENT, round.getPixel(1, 18));
        // (0, 10) and (10, 19) are 5.5 off on one axis only, giving 30.25, and (3, 3) is 2.5 off
        // on both, giving 12.5; all are within 36, so they stay white.
        assertEquals(Color.WHITE, round.getPixel(0, 10));
        assertEquals(Color.WHITE, round.getPixel(3, 3));
        assertEquals(Color.WHITE, round.getPixel(10, 19));
    }
}
