/*
 * Keeps one gesture's state in fields. One-finger moves add raw screen deltas to the view's
 * translation. A further finger snapshots distance, angle, scale and rotation, and later
 * two-finger moves scale and turn the view relative to that snapshot. Since the state lives in the
 * listener, each view needs its own instance.
 */
package talvotia.lovephotoframe.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a view with one finger, and scales and rotates it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * NaN after a finger lifts, so the next one-finger move only re-anchors.
     */
    private float lastX, lastY;
    private float startDistance, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Every further finger takes a new snapshot, so scaling carries on from the
                // current scale rather than jumping.
                startDistance = distance(view, event);
                startAngle = angle(view, event);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startDistance > 0) {
                        // Example: fingers 100 px apart at scale 1 spread to 200 px on screen,
                        // giving scale 2. At scale 2 the local gap is 100, and 100 × 2 = 200, so
                        // holding still keeps scale 2.
                        float scale = startScale * distance(view, event) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(startRotation + angle(view, event) - startAngle);
                } else {
                    // Raw coordinates are the screen's, so they do not shift as the view moves.
                    if (!Float.isNaN(lastX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down drags on from its next move.
                lastX = Float.NaN;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    // The event's coordinates are the view's own, so they shrink as it grows and turn as it turns.
    private static float distance(View view, MotionEvent event) {
        // Only pointers 0 and 1 are measured; any third finger does not count.
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        return (float) Math.hypot(dx, dy) * view.getScaleX();
    }

    private static float angle(View view, MotionEvent event) {
        double radians = Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
        // Adding the view's rotation gives the angle in the parent's frame, so its change from
        // startAngle is the twist of the fingers alone.
        return (float) Math.toDegrees(radians) + view.getRotation();
    }
}
