package bravezo.hairstylechanger;

import android.graphics.Bitmap;

/**
 * App-wide state shared between the screens, and the resource lists of the editor's strips.
 */
public class Glob {

    /** The photo picked on the start screen. */
    public static Bitmap bmp;
    /** The photo the editor works on. */
    public static Bitmap crop_bmp;
    /** The picture saved last, shown by LastActivity. */
    public static Bitmap final_dp;

    public static String app_name = "HairstyleChanger";
    public static String package_name = "https://play.google.com/store/apps/details?id=bravezo.hairstylechanger";
    public static String share_string = "Try this hairstyle changer: ";

    public static int[] frames = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4};
    /** Sticker categories, in the order Edit_Activity.Stick_Recycler_Holder opens them. */
    public static int[] stickcat = {R.drawable.cat_glass, R.drawable.cat_hair, R.drawable.cat_mustach,
            R.drawable.cat_sticker, R.drawable.cat_extra};
    public static int[] glass_sticker = {R.drawable.glass_1, R.drawable.glass_2, R.drawable.glass_3};
    public static int[] hair_sticker = {R.drawable.hair_1, R.drawable.hair_2, R.drawable.hair_3};
    public static int[] mustach_sticker = {R.drawable.mustach_1, R.drawable.mustach_2, R.drawable.mustach_3};
    public static int[] stickers = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3};
    public static int[] stickerextra = {R.drawable.extra_1, R.drawable.extra_2, R.drawable.extra_3};
}
