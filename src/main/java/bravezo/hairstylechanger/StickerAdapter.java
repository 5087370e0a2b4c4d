/*
 * Backs the sticker dialog's grid with one ImageView per drawable id in the array it is given,
 * such as one of Glob's sticker lists. getItem returns the id itself.
 */
package bravezo.hairstylechanger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The sticker grid of the editor's sticker dialog: one image per drawable id.
 */
public class StickerAdapter extends BaseAdapter {

    private final Context context;
    private final int[] stickers;

    public StickerAdapter(Context context, int[] stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.length;
    }

    @Override
    public Object getItem(int position) {
        return stickers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView sticker = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // Each cell is an 80 dp square, for example 240 pixels at density 3, and recycled views
        // get this size again.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        sticker.setLayoutParams(new AbsListView.LayoutParams(size, size));
        sticker.setImageResource(stickers[position]);
        return sticker;
    }
}
