package dontopen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Replacement for outside code: loads a drawable resource through the support library.
 */
public class cv {

    public static Drawable a(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
