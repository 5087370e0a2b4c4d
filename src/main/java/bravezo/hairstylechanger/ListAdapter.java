/*
 * Feeds the font grid of the text dialog with one TextView per asset path in fonts, each showing
 * "Abc" at 24 sp in that font. A cell's typeface is loaded from the assets the first time the cell
 * is shown and kept in a parallel array, so later displays reuse it.
 */
package bravezo.hairstylechanger;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The font grid of the editor's text dialog: cell n shows a sample drawn in the asset font n.
 */
public class ListAdapter extends BaseAdapter {

    private final Context context;
    private final String[] fonts;
    private final Typeface[] typefaces;

    public ListAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
        // This array has the same length as fonts, so one position indexes both; each entry stays
        // null until its cell is first shown.
        this.typefaces = new Typeface[fonts.length];
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), fonts[position]);
        }
        // A recycled view is reset in full, because every property below is set again for each
        // position.
        TextView sample = convertView == null ? new TextView(context) : (TextView) convertView;
        sample.setGravity(Gravity.CENTER);
        sample.setTextSize(24);
        sample.setTypeface(typefaces[position]);
        sample.setText("Abc");
        return sample;
    }
}
