/*
 * Runs every user flow twice through the parameterized runner, once per editor. The constructor
 * receives that editor's launcher button, class, pick buttons, photo views and frame asset folder.
 * Helpers start activities through Robolectric from the intents the app itself fires, answer
 * gallery requests with receiveResult, and drive touches with synthetic MotionEvents. settle
 * advances the main looper so posted work runs before the checks. Pictures are compared as decoded
 * assets, drawn views and saved files, pixel by pixel.
 */
package talvotia.lovephotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import talvotia.lovephotoframe.Album.ShareActivity;
import talvotia.lovephotoframe.DemoStickerTExt.StickerImageView;
import talvotia.lovephotoframe.SplashExit27.TokanData.Glob;
import talvotia.lovephotoframe.Text.TextActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does in both editors, started from the launcher as a user would.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = EditorTest.RealMedia.class)
public class EditorTest {

    /** Robolectric's own stand-in returns a blank bitmap; this lets the real decoder read the pick. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
    }

    /**
     * One colour per photo slot. Slot i is also 60 + 10 × i wide and 40 high, so slot 0 is 60×40
     * and slot 1 is 70×40, and the photos differ by size as well as colour.
     */
    static final int[] PHOTO_COLORS = {Color.rgb(220, 120, 60), Color.rgb(40, 160, 220)};

    /**
     * Every effect button, ef_original included; the preview check expects one distinct thumbnail
     * colour for each of the 17 entries.
     */
    static final int[] EFFECTS = {R.id.ef_original, R.id.ef1, R.id.ef2, R.id.ef4, R.id.ef5, R.id.ef6, R.id.ef7, R.id.ef9,
            R.id.ef14, R.id.ef15, R.id.ef16, R.id.ef17, R.id.ef18, R.id.ef19, R.id.ef20, R.id.ef21, R.id.ef22};

    /**
     * Index 0 names each run, so the runs show as single and double.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> editors() {
        // Each row holds the run name, launcher button, editor class, pick button ids, photo view
        // ids and frame asset folder. pickIds[i] must fill photoIds[i].
        return Arrays.asList(
                new Object[]{"single", R.id.btnSingle, SingleFrameActivity.class, new int[]{R.id.btnPickImage}, new int[]{R.id.myImage}, "singleframe"},
                new Object[]{"double", R.id.btnDouble, DoubleFrameActivity.class, new int[]{R.id.btnPickImage1, R.id.btnPickImage2}, new int[]{R.id.myImage1, R.id.myImage2}, "doubleframe"});
    }

    private final int editorButton;
    private final Class<?> editorClass;
    private final int[] pickIds, photoIds;
    private final String frameFolder;

    /**
     * The name only labels the run and is not stored.
     */
    public EditorTest(String name, int editorButton, Class<?> editorClass, int[] pickIds, int[] photoIds, String frameFolder) {
        this.editorButton = editorButton;
        this.editorClass = editorClass;
        this.pickIds = pickIds;
        this.photoIds = photoIds;
        this.frameFolder = frameFolder;
    }

    // ---- helpers ----

    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is resolved from the manifest rather than named, so the first test
        // checks what the launcher really opens.
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        return start(main.setClassName(app, name));
    }

    static Activity start(Intent intent) throws Exception {
        // setup() runs create, start, post-create, resume and visible, so the views are laid out
        // and can be drawn and touched. The class comes from the intent's component, so the intent
        // must be explicit.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    static void settle() {
        // Runs main-looper tasks due within the next 500 ms of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static Activity open(int editorButton) throws Exception {
        Activity main = launch();
        // The click only records the intent; start() turns that intent into a running activity.
        main.findViewById(editorButton).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }

    Activity openEditor() throws Exception {
        return open(editorButton);
    }

    static File png(Context context, int color, int width, int height) throws Exception {
        // A solid-colour PNG in the cache directory, which the editor decodes from a file Uri. PNG
        // keeps colours exact, which the equality checks on the photos need.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png", context.getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Taps the pick button, then answers as the gallery would. */
    static void pick(Activity editor, int pickId, int resultCode, File file) {
        editor.findViewById(pickId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // receiveResult delivers the answer to the editor's onActivityResult. A cancel carries no
        // data Intent at all.
        shadowOf(editor).receiveResult(request.intent, resultCode, file == null ? null : new Intent().setData(Uri.fromFile(file)));
    }

    /** The editor with a photo picked for each slot and its tools open. */
    Activity editorWithPhotos() throws Exception {
        Activity editor = openEditor();
        for (int i = 0; i < pickIds.length; i++) {
            // Slot i gets PHOTO_COLORS[i] at width 60 + 10 × i.
            pick(editor, pickIds[i], Activity.RESULT_OK, png(editor, PHOTO_COLORS[i], 60 + 10 * i, 40));
        }
        // The tools are opened last, so their buttons are clickable when the test goes on.
        openTools(editor);
        return editor;
    }

    static Bitmap bitmapOf(ImageView view) {
        // Null when the view has no drawable. The cast assumes a BitmapDrawable, as setImageBitmap
        // gives.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static Bitmap asset(Context context, String path) throws Exception {
        // Decoded the same way as the adapter decodes it, so sameAs can compare the two bitmaps.
        InputStream in = context.getAssets().open(path);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        return bitmap;
    }

    static Bitmap draw(View view) {
        // Renders at the laid-out size; createBitmap throws if the view still has zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void assertNear(int expected, int actual) {
        // Each colour channel may differ by up to 15, and alpha is not compared. A saved JPEG
        // shifts colours slightly, so exact equality would fail.
        String message = Integer.toHexString(expected) + " ~ " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 16);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) < 16);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    /** The centre of a view, in the coordinates of the ancestor it is inside. */
    static float[] centerIn(ViewGroup ancestor, View view) {
        // Sums each view's getX and getY, which include translation but not scale or rotation, up
        // to the ancestor. Example: a 100-wide sticker at left 40, translated by -80, has its
        // centre at x = 40 - 80 + 50 = 10. The view must be inside the ancestor, or the walk runs
        // past the root.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        for (View v = view; v != ancestor; v = (View) v.getParent()) {
            x += v.getX();
            y += v.getY();
        }
        return new float[]{x, y};
    }

    static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A one-pointer event with no meta state. Dispatch hit-tests it down to a child and
        // offsets its local coordinates, while the raw ones stay as given.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        target.dispatchTouchEvent(event);
        // The event is recycled only after dispatch has returned.
        event.recycle();
    }

    static void drag(View target, float[] from, float dx, float dy) {
        touch(target, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // Two moves, halfway and then the full way, so a raw-delta drag adds up to dx: with dx =
        // -80 the sticker moves -40 and then -40. The moves pass the touch slop, so the up is not
        // a click.
        touch(target, MotionEvent.ACTION_MOVE, from[0] + dx / 2, from[1] + dy / 2);
        touch(target, MotionEvent.ACTION_MOVE, from[0] + dx, from[1] + dy);
        touch(target, MotionEvent.ACTION_UP, from[0] + dx, from[1] + dy);
    }

    static void tap(View target, float[] at) {
        // Down and up at one point never leave the slop, so the sticker under the point takes them
        // as a click.
        touch(target, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(target, MotionEvent.ACTION_UP, at[0], at[1]);
        settle();
    }

    static void openTools(Activity editor) {
        editor.findViewById(R.id.fab).performClick();
    }

    static void chooseItem(Activity editor, int buttonId, int listId, int position) {
        editor.findViewById(buttonId).performClick();
        settle();
        RecyclerView list = editor.findViewById(listId);
        // The holder must already be bound, which the settle after the button click provides;
        // otherwise the lookup returns null.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static boolean controlsShown(StickerImageView sticker) {
        // Child 1 is the delete icon, added after the main view and before the handle; it is shown
        // and hidden together with the handle.
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    // ---- tests ----

    @Test
    public void launcherButtonOpensThisEditor() throws Exception {
        assertTrue(launch() instanceof MainActivity);
        assertSame(editorClass, openEditor().getClass());
    }

    @Test
    public void pickShowsEachPhotoInItsOwnViewAndCancelChangesNothing() throws Exception {
        Activity editor = openEditor();
        Bitmap[] shown = new Bitmap[pickIds.length];
        for (int i = 0; i < pickIds.length; i++) {
            // Each pick button already repeats its animation before any photo is picked.
            assertEquals(Animation.INFINITE, editor.findViewById(pickIds[i]).getAnimation().getRepeatCount());
            assertNull(bitmapOf((ImageView) editor.findViewById(photoIds[i])));
            pick(editor, pickIds[i], Activity.RESULT_OK, png(editor, PHOTO_COLORS[i], 60 + 10 * i, 40));
            shown[i] = bitmapOf((ImageView) editor.findViewById(photoIds[i]));
            // A cancel right after a pick must leave the photo as it was; the second loop checks
            // this by identity.
            pick(editor, pickIds[i], Activity.RESULT_CANCELED, null);
        }
        for (int i = 0; i < pickIds.length; i++) {
            // The same instance, width 60 or 70 and the exact colour show that the photo is
            // displayed unscaled and unfiltered.
            assertSame(shown[i], bitmapOf((ImageView) editor.findViewById(photoIds[i])));
            assertEquals(60 + 10 * i, shown[i].getWidth());
            assertEquals(PHOTO_COLORS[i], shown[i].getPixel(5, 5));
        }
    }

    @Test
    public void fabOpensAndClosesTheSixToolsTogether() throws Exception {
        Activity editor = openEditor();
        int[] tools = {R.id.btnFrame, R.id.btnEffect, R.id.btnSticker, R.id.btnText, R.id.btnBrightness, R.id.btnSave};
        // The first pass opens the tools (alpha ends at 1, buttons clickable); the second pass
        // closes them (alpha 0, not clickable).
        for (float endAlpha : new float[]{1, 0}) {
            openTools(editor);
            for (int id : tools) {
                View tool = editor.findViewById(id);
                Animation animation = tool.getAnimation();
                Transformation end = new Transformation();
                // Each tool's animation is evaluated at its end time directly instead of being
                // run.
                animation.setStartTime(0);
                animation.getTransformation(animation.getDuration(), end);
                assertEquals(endAlpha, end.getAlpha(), 0.01f);
                assertEquals(endAlpha == 1, tool.isClickable());
            }
            // fillAfter keeps the fab in its end state once its animation finishes.
            assertTrue(editor.findViewById(R.id.fab).getAnimation().getFillAfter());
        }
    }

    @Test
    public void openingOnePanelHidesTheOthers() throws Exception {
        Activity editor = openEditor();
        openTools(editor);
        int[][] buttonAndPanel = {{R.id.btnFrame, R.id.framerecyclerView}, {R.id.btnEffect, R.id.horizontalscroll},
                {R.id.btnSticker, R.id.stickerrecyclerView}, {R.id.btnBrightness, R.id.sb_value}};
        // Each click must show its own panel and hide the other three.
        for (int[] opened : buttonAndPanel) {
            editor.findViewById(opened[0]).performClick();
            for (int[] panel : buttonAndPanel) {
                assertEquals(panel == opened ? View.VISIBLE : View.GONE, editor.findViewById(panel[1]).getVisibility());
            }
        }
        // A second tap on the brightness button hides its own panel.
        editor.findViewById(R.id.btnBrightness).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.sb_value).getVisibility());
    }

    @Test
    public void seekBarSetsPhotoTransparency() throws Exception {
        Activity editor = editorWithPhotos();
        editor.findViewById(R.id.btnBrightness).performClick();
        SeekBar bar = editor.findViewById(R.id.sb_value);
        // Alpha is progress / 250: 250 gives 1 and 100 gives 0.4, for every photo.
        assertEquals(250, bar.getMax());
        for (int progress : new int[]{250, 100}) {
            bar.setProgress(progress);
            for (int id : photoIds) {
                assertEquals(progress / 250f, editor.findViewById(id).getAlpha(), 0.001f);
            }
        }
    }

    @Test
    public void frameListShowsEveryFrameAndTheTappedOneIsApplied() throws Exception {
        Activity editor = openEditor();
        openTools(editor);
        String[] frames = editor.getAssets().list(frameFolder);
        // At least two frames, so choosing position 1 differs from position 0.
        assertTrue(frames.length >= 2);
        chooseItem(editor, R.id.btnFrame, R.id.framerecyclerView, 1);
        RecyclerView list = editor.findViewById(R.id.framerecyclerView);
        assertEquals(frames.length, list.getAdapter().getItemCount());
        // Item i shows asset i, in the order list() returns, pixel for pixel.
        for (int i = 0; i < frames.length; i++) {
            ImageView item = (ImageView) list.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(asset(editor, frameFolder + "/" + frames[i]).sameAs(bitmapOf(item)));
        }
        // The tapped frame, position 1, becomes the frame image.
        assertTrue(asset(editor, frameFolder + "/" + frames[1]).sameAs(bitmapOf((ImageView) editor.findViewById(R.id.frameImage))));
    }

    @Test
    public void effectFiltersThePhotosAndOriginalRestoresThem() throws Exception {
        Activity editor = editorWithPhotos();
        editor.findViewById(R.id.btnEffect).performClick();
        settle();
        // The whole editing area, photos included, is drawn for each check.
        View frame = editor.findViewById(R.id.mainframforsave);
        editor.findViewById(R.id.ef1).performClick();
        Bitmap grey = draw(frame);
        editor.findViewById(R.id.ef_original).performClick();
        Bitmap original = draw(frame);
        for (int i = 0; i < photoIds.length; i++) {
            float[] at = centerIn((ViewGroup) frame, editor.findViewById(photoIds[i]));
            int pixel = grey.getPixel((int) at[0], (int) at[1]);
            // Grey means equal red, green and blue. The original must match the picked colour
            // exactly, so ef_original removes the filter rather than adding another.
            assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
            assertEquals(PHOTO_COLORS[i], original.getPixel((int) at[0], (int) at[1]));
        }
        // Every thumbnail shows the same sample under its own effect, and no two look alike.
        Set<Integer> previews = new HashSet<>();
        for (int id : EFFECTS) {
            // Every thumbnail is sampled at (28, 28). A set of 17 distinct values means no two
            // effects render alike there.
            previews.add(draw(editor.findViewById(id)).getPixel(28, 28));
        }
        assertEquals(EFFECTS.length, previews.size());
    }

    @Test
    public void stickerIsAddedDraggedSelectedDeletedAndTurned() throws Exception {
        Activity editor = openEditor();
        ViewGroup frame = editor.findViewById(R.id.mainframforsave);
        openTools(editor);
        chooseItem(editor, R.id.btnSticker, R.id.stickerrecyclerView, 0);
        settle();
        // A new sticker is appended, so it is the frame's last child.
        StickerImageView first = (StickerImageView) frame.getChildAt(frame.getChildCount() - 1);
        // Child 0 is the main view, which shows the first sticker asset.
        assertTrue(asset(editor, "sticker/" + editor.getAssets().list("sticker")[0]).sameAs(bitmapOf((ImageView) first.getChildAt(0))));
        // The drag goes to the frame, which routes it to the sticker under its centre. The
        // resulting translation equals the drag: -80 and -70.
        drag(frame, centerIn(frame, first), -80, -70);
        assertEquals(-80, first.getTranslationX(), 0.01f);
        assertEquals(-70, first.getTranslationY(), 0.01f);

        ((RecyclerView) editor.findViewById(R.id.stickerrecyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        StickerImageView second = (StickerImageView) frame.getChildAt(frame.getChildCount() - 1);
        assertNotSame(first, second);

        // Tapping one sticker shows its controls and hides the other's.
        tap(frame, centerIn(frame, first));
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));
        tap(frame, centerIn(frame, second));
        assertTrue(controlsShown(second));
        assertFalse(controlsShown(first));

        // Tapping the delete icon removes that sticker and leaves the other.
        tap(frame, centerIn(frame, second.getChildAt(1)));
        assertEquals(-1, frame.indexOfChild(second));
        assertTrue(frame.indexOfChild(first) >= 0);

        // Its handle, taken to twice its distance from the centre and a quarter turn on, doubles
        // and turns the sticker. Screen coordinates, as the handle reads them.
        tap(frame, centerIn(frame, first));
        View window = editor.getWindow().getDecorView();
        int[] origin = new int[2];
        frame.getLocationOnScreen(origin);
        float[] center = centerIn(frame, first), handle = centerIn(frame, first.getChildAt(2));
        // With y pointing down, turning the centre-to-handle vector (hx, hy) a quarter turn
        // clockwise gives (-hy, hx), and doubling it gives x and y. With the handle 30 right and
        // 30 below the centre, the finger goes 60 left and 60 below. The distance goes from 42.4
        // to 84.9 and the angle from 45 to 135 degrees, so the scale is 2 and the rotation 90.
        float x = origin[0] + center[0] - 2 * (handle[1] - center[1]), y = origin[1] + center[1] + 2 * (handle[0] - center[0]);
        // Events go to the decor view so hit-testing reaches the handle from window coordinates,
        // and the handle's listener reads their raw values.
        touch(window, MotionEvent.ACTION_DOWN, origin[0] + handle[0], origin[1] + handle[1]);
        touch(window, MotionEvent.ACTION_MOVE, x, y);
        touch(window, MotionEvent.ACTION_UP, x, y);
        assertEquals(2, first.getScaleX(), 0.01f);
        assertEquals(90, first.getRotation(), 0.1f);
    }

    @Test
    public void typedTextBecomesAStickerAndEmptyOrCancelledTextAddsNothing() throws Exception {
        Activity editor = openEditor();
        ViewGroup frame = editor.findViewById(R.id.mainframforsave);
        // The starting child count, to check later that exactly one sticker is added.
        int children = frame.getChildCount();
        openTools(editor);

        editor.findViewById(R.id.btnText).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // A cancelled text screen must add no child.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(children, frame.getChildCount());

        editor.findViewById(R.id.btnText).performClick();
        request = shadowOf(editor).getNextStartedActivityForResult();
        // The text screen is started for real from the intent the editor requested.
        Activity text = start(request.intent);
        EditText field = text.findViewById(R.id.edtText);
        // Whitespace trims to empty, so the screen stays open and shows the empty-text message.
        field.setText("  ");
        text.findViewById(R.id.btnDone).performClick();
        assertFalse(text.isFinishing());
        assertEquals(text.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());

        field.setText("Love");
        text.findViewById(R.id.btnDone).performClick();
        // Real text finishes the screen with RESULT_OK and leaves a bitmap in the static field,
        // wider than tall for a four-letter word.
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Bitmap typed = TextActivity.finalBitmapText;
        assertTrue(typed.getWidth() > typed.getHeight());
        // The editor gets RESULT_OK with no data, so it must take the bitmap from
        // TextActivity.finalBitmapText.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(children + 1, frame.getChildCount());
        StickerImageView sticker = (StickerImageView) frame.getChildAt(children);
        // The new sticker sits at the old child count and shows that very bitmap instance.
        assertSame(typed, bitmapOf((ImageView) sticker.getChildAt(0)));

        // Tapped after a later sticker was added and tapped, the text shows its own controls.
        chooseItem(editor, R.id.btnSticker, R.id.stickerrecyclerView, 0);
        settle();
        StickerImageView later = (StickerImageView) frame.getChildAt(children + 1);
        // The later sticker is tapped in its own coordinates; a click on the text sticker must
        // then move the shown controls to it.
        tap(later, new float[]{later.getWidth() / 2f, later.getHeight() / 2f});
        sticker.performClick();
        assertTrue(controlsShown(sticker));
    }

    /** Picks the photos, chooses the first frame, adds a sticker and saves. */
    Activity save() throws Exception {
        // Photos first, then frame 0, then sticker 0, so the saved file has content in every
        // layer.
        Activity editor = editorWithPhotos();
        chooseItem(editor, R.id.btnFrame, R.id.framerecyclerView, 0);
        chooseItem(editor, R.id.btnSticker, R.id.stickerrecyclerView, 0);
        settle();
        editor.findViewById(R.id.btnSave).performClick();
        return editor;
    }

    @Test
    public void saveWritesTheWholeFrameAsJpegWithoutStickerControlsOrSaysItFailed() throws Exception {
        // A file where the folder belongs makes the write fail: no path, no share screen, a message.
        File folder = new File(Environment.getExternalStorageDirectory(), "Love Photo Frame");
        folder.getParentFile().mkdirs();
        // createNewFile must succeed, so a plain file takes the folder's path before the save.
        assertTrue(folder.createNewFile());
        // Cleared first, so the null check below shows that the failing save set nothing.
        Glob._url = null;
        Activity editor = save();
        assertNull(Glob._url);
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).peekNextStartedActivity().getAction());
        assertEquals(editor.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        folder.delete();
        // With the file removed, the same editor saves again and succeeds.
        editor.findViewById(R.id.btnSave).performClick();

        ViewGroup frame = editor.findViewById(R.id.mainframforsave);
        File file = new File(Glob._url);
        // The file lands directly in the folder under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Love Photo Frame"), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        // The saved picture has exactly the frame view's size.
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());

        String frameName = editor.getAssets().list(frameFolder)[0];
        // A corner pixel matches the first frame asset, within the JPEG tolerance.
        assertNear(asset(editor, frameFolder + "/" + frameName).getPixel(5, 5), saved.getPixel(5, 5));
        StickerImageView sticker = (StickerImageView) frame.getChildAt(frame.getChildCount() - 1);
        float[] center = centerIn(frame, sticker);
        // The sticker's image shows at the sticker's centre in the saved picture.
        assertNear(Color.rgb(0xF4, 0x43, 0x36), saved.getPixel((int) center[0], (int) center[1]));
        float[] delete = centerIn(frame, sticker.getChildAt(1));
        // The first photo's colour shows at the delete icon's centre, so the controls were hidden
        // when the picture was drawn.
        assertNear(PHOTO_COLORS[0], saved.getPixel((int) delete[0], (int) delete[1]));

        // Only the successful save opens the share screen.
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareShowsTheSavedPictureAndSendsItsFile() throws Exception {
        Activity editor = save();
        Activity share = start(shadowOf(editor).getNextStartedActivity());
        // The share screen shows the very Bitmap held in Glob.mainframebitmap.
        assertSame(Glob.mainframebitmap, bitmapOf((ImageView) share.findViewById(R.id.finalImage)));
        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND, whose stream must be the file Uri of the saved
        // path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(Glob._url)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
