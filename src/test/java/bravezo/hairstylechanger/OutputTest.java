/*
 * Exercises what the editor does with the composed picture: setting it as wallpaper, saving it to
 * external storage and sharing it. It also covers the share-app and store menu links and the
 * connectivity check. Each test starts from editAPhoto, which puts a 40 by 40 photo in the editor,
 * sets a frame and adds the first sticker from the sticker dialog, so the save_layout view holds a
 * composition. clickMenu fires a menu item and returns the activity intent it started. The
 * Wallpaper shadow replaces the platform's wallpaper manager and records the bitmap it is given.
 */
package bravezo.hairstylechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = OutputTest.Wallpaper.class)
public class OutputTest {

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks, so this
     * one takes its place and keeps the wallpaper set.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * This field is static, so a test can read the bitmap set last without a manager instance;
         * it keeps its value from test to test.
         */
        static Bitmap set;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
            set = bitmap;
            return 1;
        }
    }

    private Edit_Activity editor;
    private View composed;

    @Before
    public void editAPhoto() {
        Glob.crop_bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        editor = Robolectric.setupActivity(Edit_Activity.class);
        editor.frame_layout.setBackgroundResource(Glob.frames[0]);
        editor.showdialog_stickers(Glob.stickers);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvlist)).performItemClick(null, 0, 0);
        composed = editor.findViewById(R.id.save_layout);
    }

    private Intent clickMenu(int item) {
        shadowOf(editor).clickMenuItem(item);
        // Returns null when nothing was started, which the checkActivities case depends on.
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void wallpaperSetsTheComposedPicture() {
        editor.findViewById(R.id.ivwallpaper).performClick();
        Bitmap wallpaper = Wallpaper.set;
        // The wallpaper has to be the composed view at its own size, not the 40 by 40 photo.
        assertEquals(composed.getWidth(), wallpaper.getWidth());
        assertEquals(composed.getHeight(), wallpaper.getHeight());
        assertEquals("Set As Wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesANewPictureEachTimeAndShowsIt() throws InterruptedException {
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
        ViewGroup sticker = (ViewGroup) editor.emogies_taker.getChildAt(0);
        // An UP with no move before it counts as a tap on the overlay and shows its controls.
        // Child 1 is the delete control, which saving has to hide again.
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent last = clickMenu(R.id.save);
        assertEquals(View.INVISIBLE, sticker.getChildAt(1).getVisibility());
        // The two saves have to leave two separate files, so the test waits a moment between them.
        Thread.sleep(5);
        clickMenu(R.id.save);
        File[] saved = folder.listFiles();
        assertEquals(2, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(composed.getWidth(), picture.getWidth());
        assertEquals(composed.getHeight(), picture.getHeight());
        // The first broadcast has to ask the media scanner to index a file that exists.
        List<Intent> broadcasts = shadowOf(editor.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        assertTrue(new File(broadcasts.get(0).getData().getPath()).exists());

        // The intent from the first save opens LastActivity, which has to show Glob.final_dp
        // itself.
        LastActivity shown = Robolectric.buildActivity(LastActivity.class, last).setup().get();
        ImageView image = shown.findViewById(R.id.final_dp);
        assertSame(Glob.final_dp, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndScansNothing() throws Exception {
        // A plain file where the app's folder should be makes the write fail, and the editor then
        // has to show a toast and skip the media scan.
        new File(Environment.getExternalStorageDirectory(), Glob.app_name).createNewFile();
        clickMenu(R.id.save);
        assertEquals("Picture Not Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void shareSendsTheSharedPicture() throws Exception {
        Intent chooser = clickMenu(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The receiver is granted read access to a content URI, and that stream has to decode to a
        // picture as wide as the composition.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        Bitmap picture = BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(stream));
        assertEquals(composed.getWidth(), picture.getWidth());
    }

    @Test
    public void menuLinksShareTheAppAndOpenTheStore() {
        Intent tell = clickMenu(R.id.action_tell);
        assertEquals(Intent.ACTION_SEND, tell.getAction());
        // The share-app text is the share string followed by the store link, and rate opens that
        // same link.
        assertEquals(Glob.share_string + Glob.package_name, tell.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(Glob.package_name), clickMenu(R.id.action_rate).getData());
        assertEquals(Intent.ACTION_VIEW, clickMenu(R.id.action_more).getAction());

        // With activity checking on, an intent that no activity resolves makes startActivity fail,
        // so rate starts nothing and shows a toast; the toast text is matched exactly, leading
        // space included.
        shadowOf(editor.getApplication()).checkActivities(true);
        assertEquals(null, clickMenu(R.id.action_rate));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void isOnlineNeedsAConnectedOrConnectingNetwork() {
        ConnectivityManager manager = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // CONNECTED and CONNECTING count as online and DISCONNECTED does not; having no active
        // network at all counts as offline as well.
        NetworkInfo.State[] states = {NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTING,
                NetworkInfo.State.DISCONNECTED};
        for (NetworkInfo.State state : states) {
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
                    ConnectivityManager.TYPE_WIFI, 0, true, state));
            assertEquals(state != NetworkInfo.State.DISCONNECTED, editor.isOnline());
        }
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(editor.isOnline());
    }
}
