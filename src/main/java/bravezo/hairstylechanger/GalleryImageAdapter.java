/*
 * Supplies the items of the editor's effect gallery. The count and the labels come from
 * ImageFilters.getEffectName(), so each of its 21 names gets one TextView, with a thumbnail drawn
 * above the name. The thumbnail list comes in through setBlurPreviewImage, which has to be called
 * before the first getView because getView reads that list and adds to it.
 */
package bravezo.hairstylechanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import java.util.List;

/**
 * Items of the editor's effect gallery: one per name of ImageFilters.getEffectName(), each showing
 * a thumbnail of the sample image above the effect's name.
 */
public class GalleryImageAdapter extends BaseAdapter {

    private final Context context;
    private final Bitmap sample;
    private List<Bitmap> previews;

    public GalleryImageAdapter(Context context, Bitmap sample) {
        this.context = context;
        this.sample = sample;
    }

    /**
     * previews is where the thumbnails are kept once made.
     */
    public void setBlurPreviewImage(List<Bitmap> previews) {
        this.previews = previews;
    }

    @Override
    public int getCount() {
        return ImageFilters.getEffectName().size();
    }

    @Override
    public Object getItem(int position) {
        return ImageFilters.getEffectName().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On the first call with an empty list, one thumbnail is added: the sample scaled to a 56
        // dp square, which is 112 by 112 pixels at density 2.
        if (previews.isEmpty()) {
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            previews.add(Bitmap.createScaledBitmap(sample, size, size, true));
        }
        TextView item = convertView == null ? new TextView(context) : (TextView) convertView;
        item.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        item.setGravity(Gravity.CENTER);
        // Every item shows the first thumbnail in the list, whatever its position.
        item.setCompoundDrawablesWithIntrinsicBounds(null,
                new BitmapDrawable(context.getResources(), previews.get(0)), null, null);
        item.setText((String) getItem(position));
        return item;
    }
}
