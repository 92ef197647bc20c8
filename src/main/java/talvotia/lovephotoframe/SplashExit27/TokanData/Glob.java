/*
 * Holds two process-wide statics that start as null and that any class can set or read.
 */
package talvotia.lovephotoframe.SplashExit27.TokanData;

import android.graphics.Bitmap;

/**
 * The last saved picture, handed from the editors to ShareActivity.
 */
public class Glob {
    public static Bitmap mainframebitmap;
    public static String _url;
}
