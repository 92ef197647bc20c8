/*
 * Wraps a main view in a FrameLayout with a border drawable and two icons sized from 24 dp, and
 * handles three gestures. A drag on the body moves it by translation, a drag on the handle scales
 * and turns it about its centre, and a click on the delete icon removes it from its parent. The
 * body and the handle each keep their own gesture fields, fixed on ACTION_DOWN and read by later
 * moves. setControlItemsHidden switches off the border and icons without changing the layout.
 */
package talvotia.lovephotoframe.DemoStickerTExt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import talvotia.lovephotoframe.R;

/**
 * A movable sticker: the main view that its subclass gives, with a border, a delete control at
 * the top left and a handle at the bottom right that scales and rotates it. Dragging the sticker
 * moves it; a touch that does not move is a click.
 */
public abstract class DemoStickerView extends FrameLayout {

    /**
     * Called on every body touch-down, before any drag or click. The delete icon and the handle
     * consume their own touches, so they never trigger it.
     */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private OnTouchSticker onTouchSticker;
    private View mainView;
    private GradientDrawable border;
    private ImageView delete, handle;
    /**
     * Platform slop in pixels, scaled for the display.
     */
    private int touchSlop;
    private boolean moved;
    /**
     * Raw screen coordinates: down* is where the body touch began, last* is the previous event.
     */
    private float downX, downY, lastX, lastY;
    /**
     * All are fixed at the handle's ACTION_DOWN; the centre and the start values are screen-space,
     * the scale and rotation are the sticker's at that moment.
     */
    private float centerX, centerY, startDistance, startAngle, startScale, startRotation;

    protected DemoStickerView(Context context, OnTouchSticker onTouchSticker, View mainView) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        this.mainView = mainView;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 24 dp in pixels, rounded. At density 2 this gives 48: each icon is 48×48, the main view
        // is inset 24 on every side, and the stroke is 48 / 12 = 4 px.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);

        // The main view is inset by half a control, so the controls sit on its corners.
        LayoutParams mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(size / 2, size / 2, size / 2, size / 2);
        addView(mainView, mainParams);
        border = new GradientDrawable();
        // Integer division gives 0 for any size under 12, so max keeps the stroke at least 1 px.
        border.setStroke(Math.max(1, size / 12), Color.DKGRAY);
        // The border is the main view's background, so hiding it later only needs its alpha.
        mainView.setBackgroundDrawable(border);

        delete = new ImageView(context);
        delete.setImageResource(R.drawable.sticker_delete);
        addView(delete, new LayoutParams(size, size, Gravity.TOP | Gravity.LEFT));
        // Removal works only while the sticker's parent is a ViewGroup.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });

        handle = new ImageView(context);
        handle.setImageResource(R.drawable.sticker_handle);
        addView(handle, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT));
        handle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // The sticker turns and grows about its centre, which stays put on screen.
                    int[] origin = new int[2];
                    ((View) getParent()).getLocationOnScreen(origin);
                    // getX includes the drag translation, so the centre follows where the sticker
                    // was moved. Adding the parent's screen origin matches the raw coordinates the
                    // touches carry. The default pivot is the view's centre, so scaling and
                    // turning leave this point in place.
                    centerX = origin[0] + getX() + getWidth() / 2f;
                    centerY = origin[1] + getY() + getHeight() / 2f;
                }
                float dx = event.getRawX() - centerX;
                float dy = event.getRawY() - centerY;
                float distance = (float) Math.hypot(dx, dy);
                // Degrees from the positive x axis. Screen y points down, so a clockwise turn
                // increases the angle.
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startDistance = distance;
                    startAngle = angle;
                    startScale = getScaleX();
                    startRotation = getRotation();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startDistance > 0) {
                    // Scale follows the finger's distance from the centre, and rotation follows
                    // the angle swept. Example: start scale 1, distance 50 to 100 gives 2; angle
                    // 45 to 135 adds 90 degrees.
                    float scale = startScale * distance / startDistance;
                    setScaleX(scale);
                    setScaleY(scale);
                    setRotation(startRotation + angle - startAngle);
                }
                // Consuming the whole gesture keeps its moves away from the body's drag code.
                return true;
            }
        });

        // WRAP_CONTENT with Gravity.CENTER puts the sticker in the middle of a parent that reads
        // FrameLayout params.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected View getMainView() {
        return mainView;
    }

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE keeps the icons' space, so hiding them neither resizes the sticker nor moves
        // its main view. Alpha 0 hides the stroke but keeps the background.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setAlpha(hidden ? 0 : 255);
        delete.setVisibility(visibility);
        handle.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The owner is told first, on every touch-down.
                onTouchSticker.onTouchedSticker();
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Translation grows by the raw delta since the last event, so the finger's own
                // motion is followed exactly.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Once the finger has gone past touchSlop from the down point, moved stays true,
                // even if the finger comes back.
                moved |= Math.hypot(lastX - downX, lastY - downY) > touchSlop;
                break;
            case MotionEvent.ACTION_UP:
                // Only a touch that never left the slop counts as a click.
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Returning true for every event keeps the whole gesture on this sticker once it takes the
        // down.
        return true;
    }
}
