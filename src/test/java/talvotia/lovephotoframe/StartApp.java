/*
 * Launches the app through EditorTest, draws its decor view to a bitmap and saves it as a PNG.
 */
package talvotia.lovephotoframe;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does and writes what the window shows to target/start.png.
 * Not a test: run it with mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = EditorTest.launch();
        // The path is relative to the working directory, and target must already exist or
        // FileOutputStream throws.
        File png = new File("target", "start.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality of 100 is ignored.
        EditorTest.draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("The start screen is in " + png);
    }
}
