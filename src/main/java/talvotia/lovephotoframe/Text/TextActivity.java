/*
 * On Done, blank text gets a toast and the screen stays open. Other text is drawn into a bitmap
 * that is stored in the static finalBitmapText, and the screen finishes with RESULT_OK. No data
 * Intent carries the bitmap, so the caller reads the static after the result arrives.
 */
package talvotia.lovephotoframe.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvotia.lovephotoframe.R;

/**
 * Takes a text and hands it back to the editor as a bitmap in finalBitmapText.
 */
public class TextActivity extends AppCompatActivity {

    /**
     * Each successful Done overwrites it, and it keeps the last bitmap until then.
     */
    public static Bitmap finalBitmapText;
    EditText edtText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        edtText = findViewById(R.id.edtText);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtText.getText().toString();
                // Blank text would measure 0 wide and createBitmap would throw, so it is stopped
                // here.
                if (text.trim().isEmpty()) {
                    Toast.makeText(TextActivity.this, R.string.empty_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                finalBitmapText = textToBitmap(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Draws the text on a transparent bitmap just as large as the text.
     */
    private Bitmap textToBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 40 sp in pixels, so the text size follows the user's font scale.
        paint.setTextSize(40 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.RED);
        // ascent() is negative, so the baseline sits that far below the top. With ascent -37 and
        // descent 10, the baseline is at 37 and the height is 47.
        float baseline = -paint.ascent();
        // Rounding up keeps the last glyph from being cut.
        int width = (int) Math.ceil(paint.measureText(text));
        int height = (int) Math.ceil(baseline + paint.descent());
        // ARGB_8888 starts fully transparent, so only the glyphs show once the bitmap becomes a
        // sticker.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, baseline, paint);
        return bitmap;
    }
}
