/*
 * Builds a two-photo collage: the user picks two gallery photos, places them behind a frame image
 * taken from the assets, tints both with the same color effect, fades them with a slider, adds
 * sticker and text overlays, then saves the whole layout as a JPEG and opens the share screen. All
 * views are wired once in bind(), and every tap goes through one onClick switch. Picked photos and
 * text images come back through onActivityResult. The sticker and frame lists both read the shared
 * assetlist, so a list tap is resolved against whichever asset folder was loaded last. Sticker ids
 * are kept in stickerid so that removeBorder() can hide every sticker's controls before the layout
 * is captured.
 */
package talvotia.lovephotoframe;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import talvotia.lovephotoframe.Adapter.MyFrameAdapter;
import talvotia.lovephotoframe.Adapter.MyStickerAdapter;
import talvotia.lovephotoframe.Album.ShareActivity;
import talvotia.lovephotoframe.DemoStickerTExt.DemoStickerView;
import talvotia.lovephotoframe.DemoStickerTExt.StickerImageView;
import talvotia.lovephotoframe.Effectsdemo.Effects;
import talvotia.lovephotoframe.Interface.ItemClickFrame;
import talvotia.lovephotoframe.Interface.ItemClickSticker;
import talvotia.lovephotoframe.MyTouch.MultiTouchListener;
import talvotia.lovephotoframe.SplashExit27.TokanData.Glob;
import talvotia.lovephotoframe.Text.TextActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * The activity is its own click listener for every button, and the callback target for both list
 * adapters through ItemClickFrame and ItemClickSticker.
 */
public class DoubleFrameActivity extends AppCompatActivity implements View.OnClickListener,ItemClickFrame,ItemClickSticker  {
    Context context;
    ImageView btnPickImage1,btnPickImage2, myImage1,myImage2;
    private StickerImageView stickerImageView;
    ImageView btnEffect, btnSave,btnSticker,btnText,btnBrightness,btnFrame;
    private ImageView ef_original,ef1,ef2,ef4,ef5,ef6,ef7,ef9,ef14,ef15,ef16,ef17,ef18,ef19,ef20,ef21,ef22;
    /**
     * Asset paths such as "sticker/name" from the folder loaded by the last Sticker or Frame
     * press. setOnClickSticker and setOnClickFrame both index into this one list.
     */
    ArrayList<String> assetlist;
    RecyclerView stickerrecyclerView, framerecyclerView;
    /**
     * These request codes tell onActivityResult which of the two photo views receives the picked
     * image.
     */
    private static final int PICK_IMAGE_GALLERY1 = 100,PICK_IMAGE_GALLERY2=200;
    /**
     * Public static; it holds whichever photo was picked last, for either slot.
     */
    public static Bitmap bitmap;
    ImageView frameImage;
    private static final int REQUEST_TEXT = 101;
    private int view_id;
    private FloatingActionButton fab;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    /**
     * Toggled only by animateFAB; true means the six tool buttons are shown and clickable.
     */
    private Boolean isFabOpen = false;
    Bitmap bitmapsticker;
    /**
     * Set by saveImage before the write is attempted, so it holds the intended path even when
     * saving fails.
     */
    public static String _uri2;
    private FrameLayout mainframforsave;
    public static Bitmap mainframebitmapdouble;
    /**
     * Ids of every sticker and text view added to the layout, in the order they were added;
     * removeBorder walks this list.
     */
    ArrayList<Integer> stickerid = new ArrayList<>();
    SeekBar sb_value;
    HorizontalScrollView horizontalscroll;
    /**
     * A new ad object is created on each onResume; showFBInterstitial shows it only once it has
     * loaded.
     */
    private InterstitialAd interstitialAdFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is inflated without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_double_frame);
        context=this;
        bind();
        // animateFAB needs these four animations, so they must be loaded before the first fab tap.
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);
    }
    private void bind() {

        mainframforsave=findViewById(R.id.mainframforsave);
        // Any touch on the collage hides every sticker's controls. Returning false leaves the
        // event unconsumed, so normal touch handling continues.
        mainframforsave.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                removeBorder();
                return false;
            }
        });
        ef_original=findViewById(R.id.ef_original);
        ef1=findViewById(R.id.ef1);
        ef2=findViewById(R.id.ef2);
        ef4=findViewById(R.id.ef4);
        ef5=findViewById(R.id.ef5);
        ef6=findViewById(R.id.ef6);
        ef7=findViewById(R.id.ef7);
        ef9=findViewById(R.id.ef9);
        ef14=findViewById(R.id.ef14);
        ef15=findViewById(R.id.ef15);
        ef16=findViewById(R.id.ef16);
        ef17=findViewById(R.id.ef17);
        ef18=findViewById(R.id.ef18);
        ef19=findViewById(R.id.ef19);
        ef20=findViewById(R.id.ef20);
        ef21=findViewById(R.id.ef21);
        ef22=findViewById(R.id.ef22);
        ef_original.setOnClickListener(this);
        ef1.setOnClickListener(this);
        ef2.setOnClickListener(this);
        ef4.setOnClickListener(this);
        ef5.setOnClickListener(this);
        ef6.setOnClickListener(this);
        ef7.setOnClickListener(this);
        ef9.setOnClickListener(this);
        ef14.setOnClickListener(this);
        ef15.setOnClickListener(this);
        ef16.setOnClickListener(this);
        ef17.setOnClickListener(this);
        ef18.setOnClickListener(this);
        ef19.setOnClickListener(this);
        ef20.setOnClickListener(this);
        ef21.setOnClickListener(this);
        ef22.setOnClickListener(this);
        // Each preview thumbnail gets the same effect its button later applies to the photos, so
        // the button shows the look it gives.
        Effects.applyEffectNone(ef_original);
        Effects.applyEffect1(ef1);
        Effects.applyEffect2(ef2);
        Effects.applyEffect4(ef4);
        Effects.applyEffect5(ef5);
        Effects.applyEffect6(ef6);
        Effects.applyEffect7(ef7);
        Effects.applyEffect9(ef9);
        Effects.applyEffect14(ef14);
        Effects.applyEffect15(ef15);
        Effects.applyEffect16(ef16);
        Effects.applyEffect17(ef17);
        Effects.applyEffect18(ef18);
        Effects.applyEffect19(ef19);
        Effects.applyEffect20(ef20);
        Effects.applyEffect21(ef21);
        Effects.applyEffect22(ef22);

        btnPickImage1 = findViewById(R.id.btnPickImage1);
        btnPickImage2 = findViewById(R.id.btnPickImage2);

        myImage1 = findViewById(R.id.myImage1);
        // Each photo gets its own MultiTouchListener instance, so the two photos are handled
        // independently.
        myImage1.setOnTouchListener(new MultiTouchListener());

        myImage2 = findViewById(R.id.myImage2);
        myImage2.setOnTouchListener(new MultiTouchListener());

        frameImage = findViewById(R.id.frameImage);
        fab= findViewById(R.id.fab);

        btnEffect = findViewById(R.id.btnEffect);
        btnFrame = findViewById(R.id.btnFrame);
        btnSticker = findViewById(R.id.btnSticker);
        btnSave = findViewById(R.id.btnSave);
        btnText = findViewById(R.id.btnText);
        btnBrightness = findViewById(R.id.btnBrightness);

        framerecyclerView = findViewById(R.id.framerecyclerView);
        stickerrecyclerView = findViewById(R.id.stickerrecyclerView);
        sb_value=findViewById(R.id.sb_value);
        horizontalscroll=findViewById(R.id.horizontalscroll);
        btnPickImage1.setOnClickListener(this);
        btnPickImage2.setOnClickListener(this);
        fab.setOnClickListener(this);
        btnFrame.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnBrightness.setOnClickListener(this);
        btnFrame.setOnClickListener(this);
        btnEffect.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        // Progress is set before the listener is attached, so this first value fires no callback
        // and the photos keep their starting alpha.
        sb_value.setProgress(100);
        sb_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Alpha is progress / 250, so progress 100 gives 0.4, 125 gives 0.5, and full
                // opacity comes only at 250. The bar's maximum is set in the layout.
                myImage1.setAlpha((i / 250.0f));
                myImage2.setAlpha((i / 250.0f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //animation
        final Animation blink = AnimationUtils.loadAnimation(this,R.anim.blink);
        final Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);

        // The two pick buttons blink and the fab bounces to draw attention when the screen opens.
        btnPickImage1.startAnimation(blink);
        btnPickImage2.startAnimation(blink);
        fab.startAnimation(bounce);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPickImage1:
                startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE_GALLERY1);
                break;
            case R.id.btnPickImage2:
                startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE_GALLERY2);
                break;
            case R.id.fab:
                animateFAB();
                break;
            // Every effect case applies the same Effects method to both photos, so the two halves
            // of the collage always match.
            case R.id.ef_original:
                Effects.applyEffectNone(myImage1);
                Effects.applyEffectNone(myImage2);
                break;
            case R.id.ef1:
                Effects.applyEffect1(myImage1);
                Effects.applyEffect1(myImage2);
                break;
            case R.id.ef2:
                Effects.applyEffect2(myImage1);
                Effects.applyEffect2(myImage2);
                break;
            case R.id.ef4:
                Effects.applyEffect4(myImage1);
                Effects.applyEffect4(myImage2);
                break;
            case R.id.ef5:
                Effects.applyEffect5(myImage1);
                Effects.applyEffect5(myImage2);
                break;
            case R.id.ef6:
                Effects.applyEffect6(myImage1);
                Effects.applyEffect6(myImage2);
                break;
            case R.id.ef7:
                Effects.applyEffect7(myImage1);
                Effects.applyEffect7(myImage2);
                break;
            case R.id.ef9:
                Effects.applyEffect9(myImage1);
                Effects.applyEffect9(myImage2);
                break;
            case R.id.ef14:
                Effects.applyEffect14(myImage1);
                Effects.applyEffect14(myImage2);
                break;
            case R.id.ef15:
                Effects.applyEffect15(myImage1);
                Effects.applyEffect15(myImage2);
                break;
            case R.id.ef16:
                Effects.applyEffect16(myImage1);
                Effects.applyEffect16(myImage2);
                break;
            case R.id.ef17:
                Effects.applyEffect17(myImage1);
                Effects.applyEffect17(myImage2);
                break;
            case R.id.ef18:
                Effects.applyEffect18(myImage1);
                Effects.applyEffect18(myImage2);
                break;
            case R.id.ef19:
                Effects.applyEffect19(myImage1);
                Effects.applyEffect19(myImage2);
                break;
            case R.id.ef20:
                Effects.applyEffect20(myImage1);
                Effects.applyEffect20(myImage2);
                break;
            case R.id.ef21:
                Effects.applyEffect21(myImage1);
                Effects.applyEffect21(myImage2);
                break;
            case R.id.ef22:
                Effects.applyEffect22(myImage1);
                Effects.applyEffect22(myImage2);
                break;
            case R.id.btnText:
                Intent textIntent = new Intent(this, TextActivity.class);
                startActivityForResult(textIntent, REQUEST_TEXT);
                break;
            case R.id.btnSticker:

                // The four panels (stickers, frames, slider, effects) are exclusive: opening one
                // hides the other three, and pressing its button again only hides it.
                if (stickerrecyclerView.getVisibility() == View.GONE) {
                    stickerrecyclerView.setVisibility(View.VISIBLE);
                    framerecyclerView.setVisibility(View.GONE);
                    sb_value.setVisibility(View.GONE);
                    horizontalscroll.setVisibility(View.GONE);
                } else {
                    stickerrecyclerView.setVisibility(View.GONE);
                }
                // The list is rebuilt on every press, even when the panel is being closed, so a
                // later sticker tap always resolves against the "sticker" folder.
                assetlist = new ArrayList<>();
                asset("sticker");
                LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                stickerrecyclerView.setLayoutManager(llm);
                MyStickerAdapter myStickerAdapter = new MyStickerAdapter(context, assetlist, this);
                stickerrecyclerView.setAdapter(myStickerAdapter);
                // Any sticker controls that are showing are hidden when the sticker panel is
                // toggled.
                removeBorder();
                break;

            case R.id.btnFrame:

                if (framerecyclerView.getVisibility() == View.GONE) {
                    framerecyclerView.setVisibility(View.VISIBLE);
                    sb_value.setVisibility(View.GONE);
                    stickerrecyclerView.setVisibility(View.GONE);
                    horizontalscroll.setVisibility(View.GONE);
                } else {
                    framerecyclerView.setVisibility(View.GONE);
                }
                // assetlist now points at the "doubleframe" folder; if the sticker panel is
                // reopened, its own press reloads the sticker paths.
                assetlist = new ArrayList<>();
                asset("doubleframe");
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(DoubleFrameActivity.this, LinearLayoutManager.HORIZONTAL, false);
                framerecyclerView.setLayoutManager(mLayoutManager);
                MyFrameAdapter myFrameAdapter = new MyFrameAdapter(context, assetlist, this);
                framerecyclerView.setAdapter(myFrameAdapter);
                break;

            case R.id.btnBrightness:
                if(sb_value.getVisibility()==View.GONE){
                    sb_value.setVisibility(View.VISIBLE);
                    framerecyclerView.setVisibility(View.GONE);
                    stickerrecyclerView.setVisibility(View.GONE);
                    horizontalscroll.setVisibility(View.GONE);
                } else {
                    sb_value.setVisibility(View.GONE);
                }
                break;

            case R.id.btnEffect:
                if (horizontalscroll.getVisibility() == View.GONE) {
                    horizontalscroll.setVisibility(View.VISIBLE);
                    sb_value.setVisibility(View.GONE);
                    stickerrecyclerView.setVisibility(View.GONE);
                    framerecyclerView.setVisibility(View.GONE);
                } else {
                    horizontalscroll.setVisibility(View.GONE);
                }
                break;

            case R.id.btnSave:
                // Sticker controls are hidden first, otherwise their handles would be drawn into
                // the captured bitmap.
                removeBorder();
                // The capture is kept in the static Glob.mainframebitmap before the share screen
                // opens.
                Glob.mainframebitmap=getbitmap(mainframforsave);
                // The share screen opens only once the picture is written.
                if (saveImage(Glob.mainframebitmap)) {
                    startActivity(new Intent(context, ShareActivity.class));
                }
                // The ad is attempted whether or not the save succeeded.
                showFBInterstitial();
                break;
        }
    }
    /**
     * Writes the bitmap as a JPEG at quality 100 into "Love Photo Frame" under external storage,
     * named by timestamp. It records the path in _uri2, and in Glob._url once written. Write
     * errors are logged and shown, and give false.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // The folder is created under the external storage root; mkdirs does nothing if it already
        // exists.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Love Photo Frame");
        myDir.mkdirs();
        // Names have one-second resolution, so two saves within the same second target the same
        // file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // Create an image file name
        String imageFileName = timeStamp +".jpeg";
        File file = new File(myDir, imageFileName);

        String uri1="file://"+ root + "/Love Photo Frame/" + imageFileName;
        _uri2 = root + "/Love Photo Frame/" + imageFileName;

        Log.d("cache uri=", uri1);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returning false is turned into an IOException, so it reaches the same catch
            // as open and write errors: a toast is shown and the method returns false.
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG not written: " + _uri2);
            }
            out.flush();
            out.close();
            // The path is published only once the file is written.
            Glob._url = _uri2;
            // Asks the media scanner to index the new file, so it appears in gallery apps.
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
    }//saving image end
    private Bitmap getbitmap(View v) {
        // The bitmap matches the view's current size at 4 bytes per pixel, so a 1080 x 1080 layout
        // takes about 4.7 MB. The view must already be laid out, because a zero width or height
        // makes createBitmap throw.
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // draw renders the container and all its children in stacking order: the photos, the frame
        // image and every sticker.
        v.draw(canvas);
        return returnedBitmap;
    }
    private void asset(String folder) {
        AssetManager assetManager = getResources().getAssets();
        String[] files = null;

        try {
            // list returns bare file names, so each one is prefixed with the folder to make a path
            // that AssetManager.open accepts. The results are appended, so callers reset assetlist
            // first.
            files = assetManager.list(folder);

            if (files != null)
                for (int i = 0; i < files.length; i++) {
                    assetlist.add(folder + "/" + files[i]);

                }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Toggles the six tool buttons together. The close branch also makes them unclickable, so
     * hidden buttons ignore taps until the fab is pressed again.
     */
    public void animateFAB() {

        if (isFabOpen) {

            fab.startAnimation(rotate_backward);
            btnFrame.startAnimation(fab_close);
            btnBrightness.startAnimation(fab_close);
            btnSticker.startAnimation(fab_close);
            btnText.startAnimation(fab_close);
            btnEffect.startAnimation(fab_close);
            btnSave.startAnimation(fab_close);
            btnFrame.setClickable(false);
            btnBrightness.setClickable(false);
            btnSticker.setClickable(false);
            btnText.setClickable(false);
            btnEffect.setClickable(false);
            btnSave.setClickable(false);
            isFabOpen = false;
            Log.d("Sam", "close");

        } else {

            fab.startAnimation(rotate_forward);
            btnFrame.startAnimation(fab_open);
            btnBrightness.startAnimation(fab_open);
            btnSticker.startAnimation(fab_open);
            btnText.startAnimation(fab_open);
            btnEffect.startAnimation(fab_open);
            btnSave.startAnimation(fab_open);
            btnFrame.setClickable(true);
            btnBrightness.setClickable(true);
            btnSticker.setClickable(true);
            btnText.setClickable(true);
            btnEffect.setClickable(true);
            btnSave.setClickable(true);
            isFabOpen = true;
            Log.d("Sam", "open");
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker or text screen leaves the collage
        // unchanged.
        switch (requestCode) {
            case PICK_IMAGE_GALLERY1:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();

                    try {
                        // getBitmap decodes the picked image at full size; a read error leaves the
                        // previous photo in place and shows a toast.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        myImage1.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.pick_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case PICK_IMAGE_GALLERY2:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        myImage2.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.pick_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // TextActivity leaves the rendered text in its static finalBitmapText, which addtext
            // reads.
            case REQUEST_TEXT:
                if (resultCode == RESULT_OK) {
                    addtext();
                }
                break;

        }
    }
    private void addtext() {
        // A text overlay is added just like a sticker, using the bitmap from TextActivity instead
        // of an asset.
        stickerImageView = new StickerImageView(this, onTouchSticker);
        stickerImageView.setImageBitmap(TextActivity.finalBitmapText);
        Random r = new Random();
        // A random id is drawn so removeBorder can find this view again with findViewById.
        view_id = (r.nextInt());
        if (view_id < 0) {
            // Subtracting twice a value negates it, so for example -7 - (-14) = 7; this turns
            // negative ids positive.
            view_id = view_id - (view_id * 2);
        }

        stickerImageView.setId(view_id);
        stickerid.add(view_id);

        // Tapping a sticker shows its own controls; touching the background hides them again
        // through removeBorder.
        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        // Overlays go into mainframforsave, so they are part of the capture made on save.
        mainframforsave.addView(stickerImageView );
    }
    @Override
    public void setOnClickFrame(int position) {
        AssetManager assetManager = getAssets();
        // position indexes the assetlist loaded by the last Frame press. The new frame replaces
        // the old one on frameImage, and try-with-resources closes the stream.
        try (InputStream is = assetManager.open(assetlist.get(position))) {
            frameImage.setImageBitmap(BitmapFactory.decodeStream(is));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void setOnClickSticker(int position) {
        AssetManager assetManager = getAssets();

        try (InputStream is = assetManager.open(assetlist.get(position))) {
            // The decoded image is kept in bitmapsticker, which addsticker reads right after.
            bitmapsticker = BitmapFactory.decodeStream(is);
            addsticker();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same steps as addtext, but the image is the sticker bitmap from the assets.
     */
    private void addsticker() {
        stickerImageView = new StickerImageView(this, onTouchSticker);
        stickerImageView.setImageBitmap(bitmapsticker);
        Random r = new Random();
        view_id = (r.nextInt());
        if (view_id < 0) {
            view_id = view_id - (view_id * 2);
        }

        stickerImageView.setId(view_id);
        stickerid.add(view_id);

        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        mainframforsave.addView(stickerImageView );
    }
    /**
     * Shared by all stickers: touching any of them hides the controls on every sticker.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker =new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };
    private void removeBorder() {
        // Each saved id is looked up in the container. A null result or a view that is not a
        // StickerImageView fails the instanceof check and is skipped.
        for (int i = 0; i < stickerid.size(); i++) {

            View view = mainframforsave.findViewById(stickerid.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }

    //    ======================================================  Facebook Ads ===========================================================================
    private void loadFBInterstitialAd() {
        // Every listener callback is empty, so load errors are ignored and the ad simply stays
        // unloaded.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitialAdFB.setAdListener(interstitialAdListener);
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // If the ad has not finished loading, nothing is shown and the save flow carries on.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means a fresh ad is requested every time the user comes back to
        // this screen, for example from the share screen.
        loadFBInterstitialAd();
    }
}
