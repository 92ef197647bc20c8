/*
 * Lets the user put a gallery picture under a frame image, change its opacity, apply a preset
 * effect, add sticker and text images on top, and save the result as a JPEG. bind connects every
 * button and effect thumbnail to onClick. onClick toggles one of four bottom panels, starts the
 * gallery or text screen, or applies an effect. Results return through onActivityResult and the
 * frame and sticker adapter callbacks, and each sticker or text image becomes a StickerImageView
 * child of mainframforsave, with its id kept in stickerid so removeBorder can hide its controls.
 * Saving draws mainframforsave to a bitmap, writes it and opens ShareActivity, and an interstitial
 * ad reloaded on each onResume is shown after a save if it is ready.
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
 * Serves as its own click listener and as the frame and sticker item callback for the adapters it
 * creates.
 */
public class SingleFrameActivity extends AppCompatActivity implements View.OnClickListener, ItemClickFrame, ItemClickSticker{

    //interstitialads,fb variable
    private InterstitialAd interstitialAdFB;

    /**
     * Absolute path of the last file saveImage tried to write; it is set before the write, so it
     * also holds the path after a failed save.
     */
    public static String _uri2;
    //create Effect imagview
    private ImageView ef_original,ef1,ef2,ef4,ef5,ef6,ef7,ef9,ef14,ef15,ef16,ef17,ef18,ef19,ef20,ef21,ef22;

    Context context;
    ImageView btnPickImage,btnText, btnSave, btnBrightness, btnEffect, btnFrame, btnSticker, frameImage;
    private FrameLayout mainframforsave;
    /**
     * Drives myImage's alpha through the listener set in bind.
     */
    SeekBar sb_value;
    ImageView myImage;
    private static final int PICK_IMAGE_GALLERY = 200;
    private static final int REQUEST_TEXT = 101;
    /**
     * Last sticker decoded by setOnClickSticker, read by addsticker.
     */
    Bitmap bitmapsticker;
    /**
     * Asset paths from the last Frame or Sticker press; both adapters' click positions index into
     * this one shared list.
     */
    ArrayList<String> assetlist;
    /**
     * Id of the most recently added sticker or text view, always made non-negative before use.
     */
    private int view_id;
    private StickerImageView stickerImageView;
    RecyclerView framerecyclerView, stickerrecyclerView;
    /**
     * Ids of every sticker and text view added, in order; removeBorder looks each one up in
     * mainframforsave.
     */
    ArrayList<Integer> stickerid = new ArrayList<>();

    //new menu for floating button
    private FloatingActionButton fab;
    /**
     * Last gallery picture decoded in onActivityResult; it is static, so it outlives this activity
     * instance.
     */
    public static Bitmap bitmap;
    HorizontalScrollView horizontalscroll;
    private Animation rotate_forward, rotate_backward, fab_open, fab_close;
    /**
     * Records whether the six action buttons are shown; animateFAB flips it.
     */
    private Boolean isFabOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_single_frame);
        context = SingleFrameActivity.this;

        // bind must run after setContentView, since every findViewById in it searches the inflated
        // layout.
        bind();

        // These four animations are used only by animateFAB, which runs on a click, so they are
        // loaded before any click can arrive.
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rotate_backward);
    }

    private void bind(){
        mainframforsave = findViewById(R.id.mainframforsave);
        // Touching the frame area hides every sticker's controls; returning false leaves the event
        // unconsumed.
        mainframforsave.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                removeBorder();
                return false;
            }
        });

        //crate imgview effect
        ef_original = findViewById(R.id.ef_original);
        ef1 = findViewById(R.id.ef1);
        ef2 = findViewById(R.id.ef2);
        ef4 = findViewById(R.id.ef4);
        ef5 = findViewById(R.id.ef5);
        ef6 = findViewById(R.id.ef6);
        ef7 = findViewById(R.id.ef7);
        ef9 = findViewById(R.id.ef9);
        ef14 = findViewById(R.id.ef14);
        ef15 = findViewById(R.id.ef15);
        ef16 = findViewById(R.id.ef16);
        ef17 = findViewById(R.id.ef17);
        ef18 = findViewById(R.id.ef18);
        ef19 = findViewById(R.id.ef19);
        ef20 = findViewById(R.id.ef20);
        ef21 = findViewById(R.id.ef21);
        ef22 = findViewById(R.id.ef22);

        //apply Click Event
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


        //apply filter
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

        btnPickImage = findViewById(R.id.btnPickImage);
        myImage = findViewById(R.id.myImage);
        // The photo gets its own touch handling, separate from the sticker views.
        myImage.setOnTouchListener(new MultiTouchListener());
        frameImage = findViewById(R.id.frameImage);
        fab = findViewById(R.id.fab);
        btnEffect = findViewById(R.id.btnEffect);
        btnFrame = findViewById(R.id.btnFrame);
        btnSticker = findViewById(R.id.btnSticker);
        btnSave = findViewById(R.id.btnSave);
        btnText = findViewById(R.id.btnText);
        btnBrightness = findViewById(R.id.btnBrightness);
        framerecyclerView = findViewById(R.id.framerecyclerView);
        stickerrecyclerView = findViewById(R.id.stickerrecyclerView);
        sb_value = findViewById(R.id.sb_value);
        horizontalscroll = findViewById(R.id.horizontalscroll);


        btnPickImage.setOnClickListener(this);
        fab.setOnClickListener(this);
        btnFrame.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnBrightness.setOnClickListener(this);
        btnFrame.setOnClickListener(this);
        btnEffect.setOnClickListener(this);
        btnSave.setOnClickListener(this);


        // The listener is attached after this call, so the starting progress does not change
        // myImage's alpha until the bar is moved.
        sb_value.setProgress(100);
        sb_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Alpha is progress divided by 250: progress 100 gives 0.4, and progress 250 would
                // give 1.0.
                myImage.setAlpha((float) i / 250);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //applying blink Animation
        Animation animBlink = AnimationUtils.loadAnimation(this, R.anim.blink);
        btnPickImage.startAnimation(animBlink);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: panel buttons toggle their panel, the pick and text
        // buttons start activities for a result, and each ef id applies its effect to myImage.
        switch (v.getId()) {

            case R.id.btnPickImage:
                // The chosen image comes back to onActivityResult under PICK_IMAGE_GALLERY.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, PICK_IMAGE_GALLERY);
                break;

            case R.id.btnSave:
                // Sticker controls are hidden first so they are not drawn into the saved picture.
                removeBorder();

                // The composed frame is stored in Glob.mainframebitmap before the write, so it is
                // set even when the write fails.
                Glob.mainframebitmap = getbitmap(mainframforsave);
                // ShareActivity opens only once the picture is written, and before the ad. The ad
                // only appears if one finished loading since the last onResume.
                if (saveImage(Glob.mainframebitmap)) {
                    startActivity(new Intent(context, ShareActivity.class));
                }

                showFBInterstitial();

                break;

            //////////////menu Fab///////////////////////

            case R.id.fab:
                animateFAB();
                break;

            case R.id.btnText:
                // Once TextActivity returns RESULT_OK, addtext picks up the rendered text.
                Intent textIntent = new Intent(SingleFrameActivity.this, TextActivity.class);
                startActivityForResult(textIntent, REQUEST_TEXT);
                break;

            case R.id.btnFrame:
                // Opening a panel hides the other three; pressing the same button again only hides
                // it.
                if (framerecyclerView.getVisibility() == View.GONE) {
                    framerecyclerView.setVisibility(View.VISIBLE);
                    sb_value.setVisibility(View.GONE);
                    stickerrecyclerView.setVisibility(View.GONE);
                    horizontalscroll.setVisibility(View.GONE);
                } else {
                    framerecyclerView.setVisibility(View.GONE);
                }

                // The list and adapter are rebuilt on every press, even one that just hid the
                // panel, and the new list replaces whatever the sticker panel had built.
                assetlist = new ArrayList<>();
                asset("singleframe");

                LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                framerecyclerView.setLayoutManager(llm);

                MyFrameAdapter ma = new MyFrameAdapter(context, assetlist, this);
                framerecyclerView.setAdapter(ma);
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
            case R.id.btnSticker:

                if (stickerrecyclerView.getVisibility() == View.GONE) {
                    stickerrecyclerView.setVisibility(View.VISIBLE);
                    framerecyclerView.setVisibility(View.GONE);
                    sb_value.setVisibility(View.GONE);
                    horizontalscroll.setVisibility(View.GONE);
                } else {
                    stickerrecyclerView.setVisibility(View.GONE);
                }

                // Same rebuild as the frame panel, here from the sticker folder.
                assetlist = new ArrayList<>();
                asset("sticker");

                LinearLayoutManager llm2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                stickerrecyclerView.setLayoutManager(llm2);

                MyStickerAdapter msa = new MyStickerAdapter(context, assetlist, this);
                stickerrecyclerView.setAdapter(msa);

                break;
            case R.id.btnBrightness:

                if (sb_value.getVisibility() == View.GONE) {
                    sb_value.setVisibility(View.VISIBLE);
                    framerecyclerView.setVisibility(View.GONE);
                    stickerrecyclerView.setVisibility(View.GONE);
                    horizontalscroll.setVisibility(View.GONE);
                } else {
                    sb_value.setVisibility(View.GONE);
                }
                break;


            /////////////////////////////////  Start Apply effect ///////////////////////////////
            case R.id.ef_original:
                // Each case hands myImage to the matching Effects method; frame and sticker views
                // are not touched here.
                Effects.applyEffectNone(myImage);
                break;
            case R.id.ef1:
                Effects.applyEffect1(myImage);
                break;
            case R.id.ef2:
                Effects.applyEffect2(myImage);
                break;
            case R.id.ef4:
                Effects.applyEffect4(myImage);
                break;
            case R.id.ef5:
                Effects.applyEffect5(myImage);
                break;
            case R.id.ef6:
                Effects.applyEffect6(myImage);
                break;
            case R.id.ef7:
                Effects.applyEffect7(myImage);
                break;
            case R.id.ef9:
                Effects.applyEffect9(myImage);
                break;
            case R.id.ef14:
                Effects.applyEffect14(myImage);
                break;
            case R.id.ef15:
                Effects.applyEffect15(myImage);
                break;
            case R.id.ef16:
                Effects.applyEffect16(myImage);
                break;
            case R.id.ef17:
                Effects.applyEffect17(myImage);
                break;
            case R.id.ef18:
                Effects.applyEffect18(myImage);
                break;
            case R.id.ef19:
                Effects.applyEffect19(myImage);
                break;
            case R.id.ef20:
                Effects.applyEffect20(myImage);
                break;
            case R.id.ef21:
                Effects.applyEffect21(myImage);
                break;
            case R.id.ef22:
                Effects.applyEffect22(myImage);
                break;
            /////////////////////////////////  End Apply effect ///////////////////////////////
        }

    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a folder under external storage, returning true
     * only when compress succeeded and no exception was thrown.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root +"/Love Photo Frame");
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream
        // throws and the catch reports it.
        myDir.mkdirs();
        // Names have one-second resolution, so two saves in the same second map to the same file
        // and the second overwrites the first.
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fname = s.format(new Date()) + ".jpeg";
        File file = new File(myDir, fname);
        // uri1 is only logged; _uri2 holds the plain path that Glob._url receives.
        String uri1="file://" + root +"/Love Photo Frame/" + fname;

        _uri2 = root +"/Love Photo Frame/" + fname;

        Log.d("cache uri=", uri1);

        // A failure while writing is printed and shown, and no media scan is requested.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress signals failure by returning false, so that is turned into an exception to
            // reach the same catch as a stream error.
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG not written: " + _uri2);
            }
            out.flush();
            out.close();
            // Glob._url holds the path only once the file is written.
            Glob._url=_uri2;
            // The scan broadcast asks the system to index the new file so gallery apps can list
            // it.
            SingleFrameActivity.this.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Renders the view, children included, into a new ARGB_8888 bitmap of its current size; the
     * view must already be laid out, since createBitmap rejects a zero width or height.
     */
    private Bitmap getbitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A text result carries nothing in the intent; addtext reads the rendered bitmap from
        // TextActivity's static field.
        if (requestCode == REQUEST_TEXT) {
            if (resultCode == RESULT_OK) {
                addtext();
            }
        }

        // The full-size image is decoded into the static bitmap and shown; a decode failure leaves
        // the previous picture in place and shows a toast.
        if (requestCode == PICK_IMAGE_GALLERY && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                myImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.pick_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Wraps TextActivity.finalBitmapText in a new StickerImageView, gives it a random non-negative
     * id, records the id and adds the view to mainframforsave.
     */
    private void addtext() {
        stickerImageView = new StickerImageView(this, onTouchSticker);
        stickerImageView.setImageBitmap(TextActivity.finalBitmapText);
        Random rd = new Random();
        view_id = rd.nextInt();
        if (view_id < 0) {
            // Subtracting twice the value negates it, for example -7 - (-14) = 7.
            view_id = view_id - (view_id * 2);
        }
        // The recorded id lets removeBorder find this view again.
        stickerImageView.setId(view_id);
        stickerid.add(view_id);

        // Tapping the view shows its controls again after removeBorder has hidden them.
        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        // Added last, so it is drawn above the children added before it.
        mainframforsave.addView(stickerImageView);
    }

    /**
     * Hides the controls of every recorded sticker; an id with no matching view gives null, which
     * fails the instanceof check and is skipped.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerid.size(); i++) {
            View view = mainframforsave.findViewById(stickerid.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Appends one folder/name path per entry of the given assets folder, so a.png under sticker
     * becomes sticker/a.png; on an IOException the list keeps whatever it already held.
     */
    private void asset(String path) {
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] arr = assetManager.list(path);
            if (arr != null) {
                for (int i = 0; i < arr.length; i++) {
                    assetlist.add(path+"/" + arr[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the six action buttons together: closing plays fab_close and makes them unclickable
     * so hidden buttons ignore taps, opening reverses both, and isFabOpen records the state
     * entered.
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

    /**
     * Given to every StickerImageView; when a sticker reports a touch, all stickers' controls are
     * hidden.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };

    /**
     * Decodes the frame asset at the clicked position into frameImage; try-with-resources closes
     * the stream, and an unreadable asset leaves the current frame.
     */
    @Override
    public void setOnClickFrame(int position) {
        AssetManager assetManager = getAssets();
        try (InputStream istr = assetManager.open(assetlist.get(position))) {

            frameImage.setImageBitmap(BitmapFactory.decodeStream(istr));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the chosen sticker asset into bitmapsticker and adds it at once as a new view, so
     * each click adds another copy.
     */
    @Override
    public void setOnClickSticker(int position) {
        AssetManager assetManager = getAssets();
        try (InputStream istr = assetManager.open(assetlist.get(position))) {

            bitmapsticker = BitmapFactory.decodeStream(istr);

            addsticker();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as addtext, with bitmapsticker as the image.
     */
    private void addsticker() {
        stickerImageView = new StickerImageView(this, onTouchSticker);
        stickerImageView.setImageBitmap(bitmapsticker);
        Random rd = new Random();
        view_id = rd.nextInt();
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
        mainframforsave.addView(stickerImageView);
    }


    //FB Interstitial ads
    private void loadFBInterstitialAd() {
        // A new ad object replaces the previous one on every call, so an ad loaded but not shown
        // is dropped at each onResume.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // The listener's callbacks are all empty; showFBInterstitial checks isAdLoaded instead.
        interstitialAdFB.setAdListener(interstitialAdListener);

        // Loading runs in the background; until it completes, showFBInterstitial does nothing.
        interstitialAdFB.loadAd();
    }

    /**
     * Shows the ad only when one exists and has finished loading; otherwise the save goes ahead
     * with no ad.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    /**
     * Reloading here gives each return to this screen, such as after ShareActivity or the picker,
     * a fresh ad for the next save.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadFBInterstitialAd();
    }
}
