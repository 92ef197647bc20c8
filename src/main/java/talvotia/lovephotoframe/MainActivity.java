/*
 * Uses this activity as the shared click listener of the two launcher buttons and chooses the
 * editor class from the clicked view's id. At creation it also asks for storage permissions once
 * if write access is missing.
 */
package talvotia.lovephotoframe;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Start screen: one button opens the single-frame editor, the other the double-frame editor.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Identifies this permission request among any others the activity makes.
     */
    private static final int REQUEST_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnSingle).setOnClickListener(this);
        findViewById(R.id.btnDouble).setOnClickListener(this);

        // Saving writes to external storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Read and write are requested together whenever write is missing. The request is
            // asynchronous, and the buttons open the editors whether or not it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onClick(View v) {
        // Any id other than btnSingle opens the double-frame editor, so only these two buttons
        // should share this listener.
        startActivity(new Intent(this, v.getId() == R.id.btnSingle ? SingleFrameActivity.class : DoubleFrameActivity.class));
    }
}
