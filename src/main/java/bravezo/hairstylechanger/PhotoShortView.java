package bravezo.hairstylechanger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker or text overlay of the editor. Dragging it moves it; while it is handled it shows a
 * frame, a delete control at its top left and a resize control at its bottom right, until
 * disableAll() hides them.
 */
public class PhotoShortView extends FrameLayout {

    /** The image of the overlay constructed last, for its creator to fill. */
    public static ImageView image;

    private final ImageView picture, delete, resize;
    private final GradientDrawable border = new GradientDrawable();
    private float lastX, lastY;
    private boolean moved;

    public PhotoShortView(Context context) {
        super(context);
        int control = (int) (24 * getResources().getDisplayMetrics().density);
        border.setStroke(control / 12, Color.WHITE);
        picture = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(picture, params);
        delete = addControl(android.R.drawable.ic_delete, Gravity.TOP | Gravity.START, control);
        resize = addControl(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END, control);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(PhotoShortView.this);
            }
        });
        resize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams size = picture.getLayoutParams();
                    if (size.width < 0) {
                        size.width = picture.getWidth();
                        size.height = picture.getHeight();
                    }
                    size.width = Math.max(control, size.width + (int) (event.getRawX() - lastX));
                    size.height = Math.max(control, size.height + (int) (event.getRawY() - lastY));
                    picture.setLayoutParams(size);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
        image = picture;
        disableAll();
    }

    private ImageView addControl(int drawable, int gravity, int size) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(drawable);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    /**
     * Hides the frame and the controls.
     */
    public void disableAll() {
        picture.setBackground(null);
        delete.setVisibility(INVISIBLE);
        resize.setVisibility(INVISIBLE);
    }

    /**
     * A drag moves the overlay; a tap goes to its click listener. Either way the overlay then
     * shows its frame and controls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        picture.setBackground(border);
        delete.setVisibility(VISIBLE);
        resize.setVisibility(VISIBLE);
        return true;
    }
}
