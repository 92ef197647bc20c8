/*
 * Drives the single-photo editor with synthetic touches and checks how the picked photo moves.
 * editor() opens the editor through EditorTest and picks a 200×200 PNG. Each test then sends
 * finger events to the frame and reads translation, scale and rotation off the photo view. fingers
 * builds a single MotionEvent per call, so a test must send a gesture in order: down, pointer
 * down, then moves.
 */
package talvotia.lovephotoframe;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Fingers on the picked photo of the single editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditorTest.RealMedia.class)
public class GestureTest {

    private Activity editor() throws Exception {
        Activity editor = EditorTest.open(R.id.btnSingle);
        // Picking with RESULT_OK places the photo before any gesture, so the transforms start from
        // rest.
        EditorTest.pick(editor, R.id.btnPickImage, Activity.RESULT_OK, EditorTest.png(editor, EditorTest.PHOTO_COLORS[0], 200, 200));
        return editor;
    }

    private static void fingers(View target, int action, float... xy) {
        // xy holds x,y pairs, and pointer i gets id i; an odd trailing value is dropped by the
        // integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now; meta state, buttons, device, edges, source and flags
        // are 0, and precision is 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void oneFingerMovesThePhoto() throws Exception {
        Activity editor = editor();
        View frame = editor.findViewById(R.id.mainframforsave);
        // A drag of 40,30 must give the same translation, so the photo moves one pixel per pixel
        // of finger travel.
        EditorTest.drag(frame, new float[]{150, 150}, 40, 30);
        View photo = editor.findViewById(R.id.myImage);
        assertEquals(40, photo.getTranslationX(), 0.01f);
        assertEquals(30, photo.getTranslationY(), 0.01f);
    }

    @Test
    public void twoFingersScaleAndRotateThePhoto() throws Exception {
        Activity editor = editor();
        View frame = editor.findViewById(R.id.mainframforsave);
        // Pointer index 1 goes in the bits above ACTION_POINTER_INDEX_SHIFT: 5 | (1 << 8) = 261.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        fingers(frame, MotionEvent.ACTION_DOWN, 150, 150);
        fingers(frame, secondDown, 150, 150, 170, 150);
        // The second finger goes from 20 px right of the first to 40 px below it, in two steps.
        fingers(frame, MotionEvent.ACTION_MOVE, 150, 150, 175, 165);
        fingers(frame, MotionEvent.ACTION_MOVE, 150, 150, 150, 190);
        View photo = editor.findViewById(R.id.myImage);
        // The span goes from 20 to 40 px, so scale 2; the direction turns from +x to +y (y grows
        // downward), so rotation 90.
        assertEquals(2, photo.getScaleX(), 0.01f);
        assertEquals(2, photo.getScaleY(), 0.01f);
        assertEquals(90, photo.getRotation(), 0.1f);
    }
}
