/*
 * Builds 4×5 colour matrices in row-major order. Each output channel is a weighted sum of input
 * red, green, blue and alpha plus an offset in 0–255 units, and the result is clamped. Three
 * builders cover the effects: saturation for changes relative to grey, scale for per-channel gains
 * with one shared offset, and apply for a full custom matrix.
 */
package talvotia.lovephotoframe.Effectsdemo;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for photos and their thumbnails. Each one sets a ColorMatrix filter on the
 * ImageView, replacing the one before; applyEffectNone clears it.
 */
public class Effects {

    public static void applyEffectNone(ImageView imageView) {
        // Removes the filter, so the original pixels show again.
        imageView.clearColorFilter();
    }

    // greyscale
    public static void applyEffect1(ImageView imageView) {
        // Saturation 0 puts the same weighted luminance into red, green and blue.
        saturation(imageView, 0);
    }

    // sepia
    public static void applyEffect2(ImageView imageView) {
        // Each output channel is a weighted mix of the inputs. For white, red comes to 1.351 × 255
        // and clamps to 255, while blue comes to 0.937 × 255 ≈ 239.
        apply(imageView, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    // negative
    public static void applyEffect4(ImageView imageView) {
        // A gain of -1 with offset 255 maps each channel c to 255 - c, so 40 becomes 215. Alpha is
        // unchanged.
        scale(imageView, -1, -1, -1, 255);
    }

    // red tint
    public static void applyEffect5(ImageView imageView) {
        // Green and blue fall to 60%, so (200, 100, 50) becomes (200, 60, 30).
        scale(imageView, 1, 0.6f, 0.6f, 0);
    }

    // green tint
    public static void applyEffect6(ImageView imageView) {
        scale(imageView, 0.6f, 1, 0.6f, 0);
    }

    // blue tint
    public static void applyEffect7(ImageView imageView) {
        scale(imageView, 0.6f, 0.6f, 1, 0);
    }

    // brighter
    public static void applyEffect9(ImageView imageView) {
        // Adds 60 to each channel, clamped, so 220 becomes 255 and 100 becomes 160.
        scale(imageView, 1, 1, 1, 60);
    }

    // darker
    public static void applyEffect14(ImageView imageView) {
        scale(imageView, 0.6f, 0.6f, 0.6f, 0);
    }

    // more contrast
    public static void applyEffect15(ImageView imageView) {
        // 1.5c - 64 keeps 128 at 128 but pushes 200 to 236 and 60 to 26.
        scale(imageView, 1.5f, 1.5f, 1.5f, -64);
    }

    // less contrast
    public static void applyEffect16(ImageView imageView) {
        // 0.5c + 64 keeps 128 at 128 but pulls 200 to 164 and 60 to 94.
        scale(imageView, 0.5f, 0.5f, 0.5f, 64);
    }

    // vivid
    public static void applyEffect17(ImageView imageView) {
        // Saturation above 1 pushes each channel further from the pixel's grey value.
        saturation(imageView, 2);
    }

    // faded
    public static void applyEffect18(ImageView imageView) {
        saturation(imageView, 0.4f);
    }

    // red and blue swapped
    public static void applyEffect19(ImageView imageView) {
        // Output red takes input blue and output blue takes input red; green and alpha pass
        // through.
        apply(imageView, new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    // warm
    public static void applyEffect20(ImageView imageView) {
        // Red rises and blue falls by a fifth, so (200, 100, 200) becomes (240, 100, 160).
        scale(imageView, 1.2f, 1, 0.8f, 0);
    }

    // cool
    public static void applyEffect21(ImageView imageView) {
        scale(imageView, 0.8f, 1, 1.2f, 0);
    }

    // yellow
    public static void applyEffect22(ImageView imageView) {
        // Zeroing blue leaves red plus green.
        scale(imageView, 1, 1, 0, 0);
    }

    private static void saturation(ImageView imageView, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * A diagonal matrix: each colour channel gets its own gain, all three get the same offset, and
     * alpha is left alone.
     */
    private static void scale(ImageView imageView, float red, float green, float blue, float offset) {
        apply(imageView, new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static void apply(ImageView imageView, float[] matrix) {
        // The array must hold 20 values.
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
