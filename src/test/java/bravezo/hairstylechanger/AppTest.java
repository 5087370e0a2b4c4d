/*
 * Drives the start screen and the editor under Robolectric with native graphics. The first test
 * follows a pick from the button to the editor: it answers the picker intent with a real PNG file,
 * then checks the decoded photo and the editor that starts. The second test seeds Glob with a
 * blank photo and checks what the editor shows. It also checks that Back clears Glob.bmp and
 * returns to the start screen, and that Up names the start screen as the parent.
 */
package bravezo.hairstylechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    @Test
    public void choosingAPhotoOpensTheEditor() throws Exception {
        Start_Activity start = Robolectric.setupActivity(Start_Activity.class);
        start.findViewById(R.id.btnChoose).performClick();
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A 30 by 20 all-red PNG on disk gives the activity a real file to decode, so any pixel,
        // here (5, 5), has to read back red.
        File png = File.createTempFile("photo", ".png");
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The reply carries a file URI, which the activity opens through its content resolver.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(Color.RED, Glob.bmp.getPixel(5, 5));
        assertSame(Glob.bmp, Glob.crop_bmp);
        Intent edit = shadowOf(start).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void editorShowsThePhotoAndBackAndUpReturnToTheStart() {
        // Both fields point at one bitmap, so the image view has to show that very object.
        Glob.bmp = Glob.crop_bmp = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        Edit_Activity editor = Robolectric.setupActivity(Edit_Activity.class);
        ImageView feelDp = editor.findViewById(R.id.feel_dp);
        assertSame(Glob.bmp, ((BitmapDrawable) feelDp.getDrawable()).getBitmap());
        Toolbar toolbar = editor.findViewById(R.id.app_bar);
        assertNotNull(toolbar.getNavigationIcon());
        assertNotNull(toolbar.getMenu().findItem(R.id.save));

        editor.onBackPressed();
        assertNull(Glob.bmp);
        assertTrue(editor.isFinishing());
        Intent back = shadowOf(editor).getNextStartedActivity();
        assertEquals(Start_Activity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // A fresh editor is needed here because the first one is already finishing.
        editor = Robolectric.setupActivity(Edit_Activity.class);
        assertTrue(shadowOf(editor).clickMenuItem(android.R.id.home));
        assertEquals(Start_Activity.class.getName(),
                editor.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
