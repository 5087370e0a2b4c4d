/*
 * Robolectric tests drive the photo editor activity through clicks and synthetic touches to check
 * frames, sticker overlays and the two thumbnail strips. Each test starts from a fresh editor
 * whose input picture is a blank 40x40 bitmap placed in the shared Glob.crop_bmp field before
 * launch. The open helper clicks a toolbar button, drains the main looper so posted work runs,
 * then returns the strip that button reveals. Results are checked by comparing shown bitmaps pixel
 * by pixel against freshly decoded resources and by counting the children of the overlay
 * container.
 */
package bravezo.hairstylechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp")
public class OverlayTest {

    private Edit_Activity editor;
    private ViewGroup overlays;

    @Before
    public void openEditor() {
        // Must be assigned before the activity is built, because setupActivity runs creation
        // through resume inside that one call; a small 40x40 bitmap keeps drawing cheap.
        Glob.crop_bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        editor = Robolectric.setupActivity(Edit_Activity.class);
        overlays = editor.findViewById(R.id.emojies_taker);
    }

    private RecyclerView open(int button, int strip) {
        editor.findViewById(button).performClick();
        // Idling the main looper runs whatever the click posted, so the strip's visibility and
        // children are settled before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return editor.findViewById(strip);
    }

    private Bitmap bitmap(int drawable) {
        return BitmapFactory.decodeResource(editor.getResources(), drawable);
    }

    /**
     * Down time, event time and meta state are all zero, and the event goes straight to the view
     * rather than through the window, so x and y are in that view's own coordinates.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void tappingAFrameSetsItBehindThePhoto() {
        RecyclerView frames = open(R.id.ivframes, R.id.frame_gallery);
        assertEquals(View.VISIBLE, frames.getVisibility());
        // Child 1 is the second thumbnail, so the frame layout's background must match the second
        // entry of Glob.frames; a second click on the frames button hides the strip as INVISIBLE
        // rather than GONE.
        frames.getChildAt(1).performClick();
        BitmapDrawable background = (BitmapDrawable) editor.findViewById(R.id.frame_layout).getBackground();
        assertTrue(background.getBitmap().sameAs(bitmap(Glob.frames[1])));
        editor.findViewById(R.id.ivframes).performClick();
        assertEquals(View.INVISIBLE, frames.getVisibility());
    }

    @Test
    public void eachCategoryOpensItsStickersAndATapAddsAnOverlay() {
        RecyclerView categories = open(R.id.ivemoji, R.id.stick_gallery);
        int[][] stickers = {Glob.glass_sticker, Glob.hair_sticker, Glob.mustach_sticker, Glob.stickers,
                Glob.stickerextra};
        // The five strip entries are expected in the same order as the stickers array: each opens
        // a dialog whose grid starts with that category's first drawable and holds exactly its
        // count, and the close button dismisses it.
        for (int i = 0; i < 5; i++) {
            categories.getChildAt(i).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            GridView grid = dialog.findViewById(R.id.gvlist);
            assertEquals(stickers[i][0], grid.getAdapter().getItem(0));
            assertEquals(stickers[i].length, grid.getAdapter().getCount());
            dialog.findViewById(R.id.btnClose).performClick();
            assertFalse(dialog.isShowing());
        }
        // Entry 3 maps to Glob.stickers; picking item 1 and then item 2 adds one overlay per pick,
        // and the static PhotoShortView.image holds the picture of the most recent overlay.
        for (int i = 1; i <= 2; i++) {
            categories.getChildAt(3).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            GridView grid = dialog.findViewById(R.id.gvlist);
            grid.performItemClick(null, i, i);
            assertFalse(dialog.isShowing());
            assertEquals(i, overlays.getChildCount());
            BitmapDrawable shown = (BitmapDrawable) PhotoShortView.image.getDrawable();
            assertTrue(shown.getBitmap().sameAs(bitmap(Glob.stickers[i])));
        }
        assertNotEquals(overlays.getChildAt(0).getId(), overlays.getChildAt(1).getId());
    }

    @Test
    public void overlaysMoveResizeHideTheirControlsAndDelete() {
        open(R.id.ivemoji, R.id.stick_gallery).getChildAt(0).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvlist)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PhotoShortView overlay = (PhotoShortView) overlays.getChildAt(0);
        // Each overlay's children are ordered picture, delete button, resize handle, and the
        // controls start hidden.
        View picture = overlay.getChildAt(0), delete = overlay.getChildAt(1), resize = overlay.getChildAt(2);
        assertEquals(View.INVISIBLE, delete.getVisibility());

        // A drag from (10,10) to (40,30) moves the overlay by (30,20); starting at the origin, it
        // ends exactly at (30,20), and touching it reveals the delete control.
        touch(overlay, MotionEvent.ACTION_DOWN, 10, 10);
        touch(overlay, MotionEvent.ACTION_MOVE, 40, 30);
        touch(overlay, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(30, overlay.getX(), 0.01);
        assertEquals(20, overlay.getY(), 0.01);
        assertEquals(View.VISIBLE, delete.getVisibility());

        int width = picture.getWidth();
        // After a press at x=0 and moves to 15 and then 25, the picture's layout width must end
        // exactly 25 pixels wider, the handle's total horizontal travel.
        touch(resize, MotionEvent.ACTION_DOWN, 0, 0);
        touch(resize, MotionEvent.ACTION_MOVE, 15, 5);
        touch(resize, MotionEvent.ACTION_MOVE, 25, 5);
        assertEquals(width + 25, picture.getLayoutParams().width);

        // Save hides both controls; the invisible delete button still handles a click, which
        // removes the overlay from the container.
        editor.findViewById(R.id.save_layout).performClick();
        assertEquals(View.INVISIBLE, delete.getVisibility());
        assertEquals(View.INVISIBLE, resize.getVisibility());
        delete.performClick();
        assertEquals(0, overlays.getChildCount());
    }

    @Test
    public void stripAdaptersInsertAndRemoveRows() {
        // Both adapters are fetched without opening their strips, so they already exist once setup
        // finishes.
        RecyclerView.Adapter<?>[] adapters = {((RecyclerView) editor.findViewById(R.id.frame_gallery)).getAdapter(),
                ((RecyclerView) editor.findViewById(R.id.stick_gallery)).getAdapter()};
        // One row instance is inserted at position 1 into both adapters and later removed by
        // value, so each count rises by one above its source array's length and then returns to
        // it.
        Data row = new Data(R.drawable.frame1);
        ((Edit_Activity.Frame_Gallery_Recycler_Adapter) adapters[0]).insert(1, row);
        ((Edit_Activity.Stick_Gallery_Recycler_Adapter) adapters[1]).insert(1, row);
        assertEquals(Glob.frames.length + 1, adapters[0].getItemCount());
        assertEquals(Glob.stickcat.length + 1, adapters[1].getItemCount());
        ((Edit_Activity.Frame_Gallery_Recycler_Adapter) adapters[0]).remove(row);
        ((Edit_Activity.Stick_Gallery_Recycler_Adapter) adapters[1]).remove(row);
        assertEquals(Glob.frames.length, adapters[0].getItemCount());
        assertEquals(Glob.stickcat.length, adapters[1].getItemCount());
    }
}
