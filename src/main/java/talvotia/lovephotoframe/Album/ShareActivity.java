/*
 * Reads the two Glob statics: the bitmap is shown as soon as the screen is created, and the path
 * becomes a file Uri only when Share is tapped. It is then sent as an image/jpeg ACTION_SEND
 * through the system chooser.
 */
package talvotia.lovephotoframe.Album;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import talvotia.lovephotoframe.R;
import talvotia.lovephotoframe.SplashExit27.TokanData.Glob;

/**
 * Shows the picture just saved and shares its file.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ImageView finalImage = findViewById(R.id.finalImage);
        // A null bitmap leaves the view empty.
        finalImage.setImageBitmap(Glob.mainframebitmap);
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // Glob._url must be set before Share is tapped, because new File(null) throws
                // NullPointerException.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob._url)));
                // The chooser's title comes from the share string resource.
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
