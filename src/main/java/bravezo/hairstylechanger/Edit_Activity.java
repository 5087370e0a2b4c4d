/*
 * Runs the photo editor screen. It shows the cropped picture from Glob.crop_bmp and lets the user
 * change the frame behind it, apply one of the effect cases 0 to 20, and lay text and sticker
 * views over it. The composed layout can then be set as the wallpaper, shared or saved as a PNG.
 * Three horizontal pickers (frames, effects, sticker categories) share one place on screen, and
 * button_click toggles them through three 0/1 flags. Filters run in BlurImagesTask off the main
 * thread and always start from crop_dp. Text and stickers become views added to emogies_taker, and
 * disableall runs on them before each picker change and before each capture of savefeeldp.
 */
package bravezo.hairstylechanger;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Edit_Activity extends AppCompatActivity {

    /**
     * Preview of the edited picture; filter results replace its bitmap, while crop_dp keeps the
     * unfiltered source.
     */
    ImageView Feel_DP;
    RecyclerView frames_gallery;
    Gallery effect_gallery;
    /**
     * Source for every filter run, read from Glob.crop_bmp in onCreate and not reassigned anywhere
     * in this class, so effects never build on one another.
     */
    Bitmap crop_dp;
    EditText Add_Text;
    LinearLayout button_layout;
    /**
     * frame_layout takes the chosen frame as its background, savefeeldp is the view captured as a
     * bitmap for wallpaper, share and save, and emogies_taker holds the added text and sticker
     * views.
     */
    RelativeLayout frame_layout, savefeeldp, emogies_taker;
    ImageView diacancel;
    /**
     * Next id for an overlay view; each added text or sticker takes the current value and then
     * increments it, so ids run 0, 1, 2 in the order items are added.
     */
    int count;
    private GalleryImageAdapter galleryImageAdapter;
    private RecyclerView stick_gallery;
    private Bitmap bitmap;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Colour for new text; the colour picker updates it and AddText paints with it, so a chosen
     * colour carries over to later text items.
     */
    int default_color = Color.BLACK;
    Bitmap btp, effect_bp;
    private volatile boolean saveFrame;

    /**
     * Asset font file names. The text dialog's font grid adapter is built from this same array,
     * and the tapped cell's position indexes it again in AddText, so grid order and array order
     * always agree.
     */
    String font[] = new String[]{"f1.ttf", "f2.ttf",
            "f3.ttf", "f4.ttf", "f5.ttf", "f6.ttf", "f7.otf", "a.ttf", "b.ttf", "font15.ttf", "c.ttf",
            "d.TTF", "font16.ttf", "e.TTF", "g.TTF", "font8.ttf", "font9.ttf", "font10.ttf", "font11.ttf", "h.TTF", "font12.ttf",
            "font13.ttf", "font14.ttf", "i.TTF", "j.TTF", "font17.ttf", "k.TTF", "font18.ttf", "l.TTF", "font19.ttf", "m.TTF", "n.OTF",
            "font20.ttf", "font21.ttf", "font22.ttf", "f23.ttf", "f24.ttf", "f25.ttf", "o.TTF",
            "f45.otf", "f42.ttf", "f43.ttf", "f44.ttf", "f41.ttf", "f39.ttf", "f40.ttf"};

    int counter = 0;
    int count_effect = 0;
    /**
     * frame, count_effect and count_stick are the 0/1 open flags of the frame, effect and sticker
     * pickers; opening one picker resets the other two to 0.
     */
    int frame = 0;
    int reflection = 0;

    /**
     * Preview bitmaps handed to the effect gallery adapter; the list starts empty here.
     */
    private List<Bitmap> bitmapPreview = new ArrayList<>();
    private int count_stick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feel_edit_activity);

        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        savefeeldp = findViewById(R.id.save_layout);
        frame_layout = findViewById(R.id.frame_layout);
        // Both lists follow the order of their Glob arrays, which the row holders rely on when
        // they index Glob.frames or pick a sticker array by position.
        List<Data> gallery_list = fill_with_data();
        List<Data> stick_gallery_list = fill_with_data1();
        button_layout = findViewById(R.id.buttonlayout_edit);
        // crop_dp has to be set before setImageBlurSource, because effect taps filter this bitmap.
        crop_dp = Glob.crop_bmp;

        frames_gallery = findViewById(R.id.frame_gallery);
        stick_gallery = findViewById(R.id.stick_gallery);
        effect_gallery = findViewById(R.id.effect_gallery);
        emogies_taker = findViewById(R.id.emojies_taker);

        Stick_Gallery_Recycler_Adapter stick_gallery_recycler_adapter = new Stick_Gallery_Recycler_Adapter(getApplicationContext(), stick_gallery_list);
        stick_gallery.setAdapter(stick_gallery_recycler_adapter);
        stick_gallery.setLayoutManager(new LinearLayoutManager(Edit_Activity.this, LinearLayoutManager.HORIZONTAL, false));

        Frame_Gallery_Recycler_Adapter frame_gallery_recycler_adapter = new Frame_Gallery_Recycler_Adapter(getApplicationContext(), gallery_list);
        frames_gallery.setAdapter(frame_gallery_recycler_adapter);
        frames_gallery.setLayoutManager(new LinearLayoutManager(Edit_Activity.this, LinearLayoutManager.HORIZONTAL, false));

        Feel_DP = findViewById(R.id.feel_dp);
        // FIT_XY stretches the picture to the view bounds and ignores its aspect ratio.
        Feel_DP.setScaleType(ImageView.ScaleType.FIT_XY);
        Feel_DP.setImageBitmap(crop_dp);
        setImageBlurSource();
        // Tapping the composed area calls disableall on every overlay.
        savefeeldp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableall();
            }
        });
    }

    /**
     * Shows the given sticker drawable ids in a grid dialog. A tap wraps the chosen drawable in a
     * new PhotoShortView, adds it on top of emogies_taker with the next id and closes the dialog.
     * sticker must not be null, since the adapter and the click handler both index it.
     */
    public void showdialog_stickers(final int[] sticker) {
        final Dialog dia = new Dialog(Edit_Activity.this);
        dia.setCancelable(true);
        dia.setContentView(R.layout.gridview_dialog);
        ImageView close = dia.findViewById(R.id.btnClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        StickerAdapter gallery = new StickerAdapter(Edit_Activity.this, sticker);
        GridView item_grid = dia.findViewById(R.id.gvlist);
        item_grid.setAdapter(gallery);
        item_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    Drawable d = ContextCompat.getDrawable(getApplicationContext(), sticker[i]);
                    try {
                        PhotoShortView photoShortView = new PhotoShortView(Edit_Activity.this);
                        // image is a static member reached through the class; it is set right
                        // after the new view is built and before that view is added.
                        PhotoShortView.image.setImageDrawable(d);

                        emogies_taker.addView(photoShortView);
                        photoShortView.setId(count++);
                        photoShortView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                disableall();
                            }
                        });
                    } catch (Exception e) {

                    }
                    // Runs whether or not the inner block threw, because that block swallows its
                    // exceptions.
                    dia.cancel();
                } catch (NullPointerException nu) {

                }
            }
        });
        dia.show();
    }


    /**
     * Wraps each drawable id from Glob.frames in a Data, keeping index i at position i; an empty
     * array gives an empty list.
     */
    public List<Data> fill_with_data() {
        List<Data> data = new ArrayList<>();
        for (int i = 0; i < Glob.frames.length; i++) {
            data.add(new Data(Glob.frames[i]));
        }
        return data;
    }
    /**
     * Same as fill_with_data, but for the sticker category icons in Glob.stickcat.
     */
    public List<Data> fill_with_data1() {
        List<Data> data = new ArrayList<>();
        for (int i = 0; i < Glob.stickcat.length; i++) {
            data.add(new Data(Glob.stickcat[i]));
        }
        return data;
    }


    /**
     * Builds the effect gallery: effect_image is decoded as the sample picture for the adapter,
     * and each tap starts a BlurImagesTask for that position. The tapped position picks both the
     * effect name and the filter case, so the name list and the switch in doInBackground must stay
     * in the same order.
     */
    public void setImageBlurSource() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effect_image);
        btp = bitmap;
        galleryImageAdapter = new GalleryImageAdapter(this, btp);
        galleryImageAdapter.setBlurPreviewImage(bitmapPreview);

        Gallery gallery = this.findViewById(R.id.effect_gallery);
        gallery.setSelection(5);
        gallery.setAnimationDuration(3000);
        gallery.setAdapter(galleryImageAdapter);

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = ImageFilters.getEffectName().get(position);
                BlurImagesTask blurImageTask = new BlurImagesTask(position, str, Feel_DP);
                // The bitmap passed here is not what gets filtered; doInBackground reads crop_dp
                // directly, so the result is always based on the unfiltered picture.
                blurImageTask.execute(crop_dp);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume(); // call onResume() in every Activity
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause(); // call onPause() in every Activity
    }

    /**
     * Handles taps on the toolbar buttons by view id. Frames, effects and stickers toggle their
     * picker: a tap opens it when its flag is 0 and closes it when its flag is 1, and opening one
     * zeroes the other two flags. Example: a frames tap sets frame to 1; an effects tap then sets
     * count_effect to 1 and frame to 0, so the next frames tap opens frames again instead of
     * closing them.
     */
    public void button_click(View view) {

        switch (view.getId()) {
            case R.id.ivframes:

                disableall();
                if (frame == 0) {
                    frames_gallery.setVisibility(View.VISIBLE);
                    effect_gallery.setVisibility(View.INVISIBLE);
                    stick_gallery.setVisibility(View.INVISIBLE);
                    count_effect = 0;
                    count_stick = 0;
                    frame = 1;
                } else if (frame == 1) {
                    frames_gallery.setVisibility(View.INVISIBLE);
                    effect_gallery.setVisibility(View.INVISIBLE);
                    stick_gallery.setVisibility(View.INVISIBLE);
                    frame = 0;
                }
                break;
            case R.id.iveffects:

                disableall();
                if (count_effect == 0) {
                    effect_gallery.setVisibility(View.VISIBLE);
                    frames_gallery.setVisibility(View.INVISIBLE);
                    stick_gallery.setVisibility(View.INVISIBLE);
                    frame = 0;
                    count_stick = 0;
                    count_effect = 1;
                } else if (count_effect == 1) {
                    effect_gallery.setVisibility(View.INVISIBLE);
                    frames_gallery.setVisibility(View.INVISIBLE);
                    stick_gallery.setVisibility(View.INVISIBLE);
                    count_effect = 0;
                }
                break;
            case R.id.ivtext:

                disableall();
                addtext();
                effect_gallery.setVisibility(View.INVISIBLE);
                frames_gallery.setVisibility(View.INVISIBLE);
                break;
            case R.id.ivemoji:

                disableall();
                if (count_stick == 0) {
                    effect_gallery.setVisibility(View.INVISIBLE);
                    frames_gallery.setVisibility(View.INVISIBLE);
                    stick_gallery.setVisibility(View.VISIBLE);
                    frame = 0;
                    count_effect = 0;
                    count_stick = 1;
                } else if (count_stick == 1) {
                    effect_gallery.setVisibility(View.INVISIBLE);
                    frames_gallery.setVisibility(View.INVISIBLE);
                    stick_gallery.setVisibility(View.INVISIBLE);
                    count_stick = 0;
                }
                break;
            case R.id.ivwallpaper:
                // disableall runs before wallpaper() captures savefeeldp, and the ad follows; the
                // catch covers every step in this block.
                try {
                    disableall();
                    wallpaper();
                    effect_gallery.setVisibility(View.INVISIBLE);
                    frames_gallery.setVisibility(View.INVISIBLE);
                    StartAppAd.showAd(this); // show the ad
                } catch (java.lang.NoSuchMethodError e) {
                }
                break;

        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; with no
     * active network getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Captures savefeeldp through its drawing cache and sets it as the system wallpaper; the two
     * branches differ only in the suggested size. The suggested height is always the picture
     * height. The width is the screen width when the screen is shorter than the picture, else the
     * picture width. Example: on a 1080 by 1920 screen, a 900 by 2000 capture suggests 1080 by
     * 2000, while a 900 by 900 capture suggests 900 by 900.
     */
    private void wallpaper() {
        savefeeldp.setDrawingCacheEnabled(true);
        Bitmap dp_bp = savefeeldp.getDrawingCache();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        Edit_Activity.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int pic_height = dp_bp.getHeight();
        int pic_width = dp_bp.getWidth();

        int ScreenHeight = displaymetrics.heightPixels;
        int ScreenWidth = displaymetrics.widthPixels;

        WallpaperManager wpm = WallpaperManager.getInstance(Edit_Activity.this);
        try {
            if (ScreenHeight < pic_height) {
                wpm.setBitmap(dp_bp);
                wpm.suggestDesiredDimensions(ScreenWidth, pic_height);
                Toast.makeText(getApplicationContext(), "Set As Wallpaper", Toast.LENGTH_SHORT).show();
            } else {
                wpm.setBitmap(dp_bp);
                wpm.suggestDesiredDimensions(pic_width, pic_height);
                Toast.makeText(getApplicationContext(), "Set As Wallpaper", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // A failed setBitmap is only logged, and no toast is shown.
            e.printStackTrace();
        }
    }

    /**
     * Opens the text dialog. The user types text, may open the colour picker, then taps a font
     * cell, which renders the text through AddText and closes the dialog. Add_Text is pointed at
     * this dialog's field so colorpicker can recolour it.
     */
    private void addtext() {
        try {
            final Dialog dialog = new Dialog(Edit_Activity.this);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.text_dialog);
            final EditText editText = dialog.findViewById(R.id.edtText);
            Add_Text = editText;
            ImageView view = dialog.findViewById(R.id.bcolor);
            // Starts with the last chosen colour, so the typed text looks like what AddText will
            // paint.
            editText.setTextColor(default_color);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorpicker();
                }
            });
            final GridView item_grid = dialog.findViewById(R.id.list);
            item_grid.setAdapter(new ListAdapter(Edit_Activity.this, font));
            item_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (editText.getText().toString().equals("")) {
                        // When the text is empty the dialog stays open.
                        Toast.makeText(Edit_Activity.this, "Please Enter Text..!", Toast.LENGTH_LONG).show();
                    } else {
                        AddText(editText.getText().toString(), position);
                        dialog.cancel();
                    }
                    // Runs in both branches, so the overlay holder becomes visible even when only
                    // the empty-text toast was shown.
                    if (emogies_taker.getVisibility() == View.GONE) {
                        emogies_taker.setVisibility(View.VISIBLE);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Renders text into a bitmap just large enough for it, in font[position] and the current
     * default_color, then adds that bitmap as a new overlay view with the next id. position must
     * be a valid index into font.
     */
    private void AddText(String text, int position) {
        Typeface custfont = Typeface.createFromAsset(getAssets(), font[position]);
        Paint targetPaint = new Paint();
        targetPaint.setTextSize(100);
        targetPaint.setTypeface(custfont);
        targetPaint.setTextAlign(Paint.Align.LEFT);
        targetPaint.setColor(default_color);
        // ascent() is negative, so this rounds its size to the nearest whole pixel. With text size
        // 100, an ascent of -92.8 gives (int) 93.3 = 93 as the baseline, so the tallest glyphs
        // start at y 0.
        int baseline = (int) (0.5f - targetPaint.ascent());
        // Width is the measured text advance rounded to the nearest pixel.
        int width = (int) (targetPaint.measureText(text) + 0.5f); // round
        // Height is the baseline plus the descent plus 50 spare pixels; with baseline 93 and
        // descent 24.4 it is (int) 167.4 = 167.
        int height = (int) (baseline + targetPaint.descent() + 50);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // Drawn from x 0 with left alignment, so the text starts at the bitmap's left edge.
        canvas.drawText(text, 0, baseline, targetPaint);
        BitmapDrawable d = new BitmapDrawable(getResources(), b);
        PhotoShortView photoShortView = new PhotoShortView(this);
        PhotoShortView.image.setImageDrawable(d);

        emogies_taker.addView(photoShortView);
        photoShortView.setId(count++);
        photoShortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableall();
            }
        });
    }

    /**
     * Shows a colour picker that starts at default_color. OK stores the chosen colour as the new
     * default and recolours Add_Text, the field of the most recently opened text dialog, so it may
     * only be used after addtext has run. Cancel changes nothing.
     */
    public void colorpicker() {
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, default_color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                Add_Text.setTextColor(color);
                default_color = color;
            }
        });
        colorPicker.show();
    }

    /**
     * Calls disableAll on each PhotoShortView inside emogies_taker and skips other children; with
     * no overlays it does nothing. It runs before any picker change and before wallpaper, share
     * and save capture savefeeldp.
     */
    public void disableall() {
        for (int i = 0; i < emogies_taker.getChildCount(); i++) {
            if (emogies_taker.getChildAt(i) instanceof PhotoShortView) {
                ((PhotoShortView) emogies_taker.getChildAt(i)).disableAll();
            }
        }
    }

    //photo save

    private void saveImg() {
        // Saves savefeeldp as a PNG in a folder named Glob.app_name under external storage, then
        // asks the media scanner to index it. The file name carries the current time in
        // milliseconds, so each save makes a new file. On failure a toast is shown and the method
        // returns before the scan broadcast.
        savefeeldp.setDrawingCacheEnabled(true);
        Bitmap dp_bp = savefeeldp.getDrawingCache();
        // Set before the file is written, so Glob.final_dp holds the capture even when saving
        // fails.
        Glob.final_dp = dp_bp;
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + Glob.app_name);
        myDir.mkdirs();
        final File dstfile = new File(myDir, Glob.app_name + System.currentTimeMillis() + ".png");

        // The name holds a timestamp, so an existing file can only be met when two saves fall in
        // the same millisecond; it is then replaced.
        if (dstfile.exists()) {
            dstfile.delete();
        }
        try {
            if (!dstfile.exists()) {
                dstfile.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(dstfile);
            // PNG is lossless, so the quality value 10 does not change the output.
            dp_bp.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
            fileOutputStream.close();
            Toast.makeText(getApplicationContext(), "Picture Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Picture Not Saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after a successful write, since the catch returns.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(dstfile));
        sendBroadcast(intent);
    }

    //    share photo
    private void shareImg() {
        // Writes the capture to one fixed file, Glob.app_name + ".png", in the folder saveImg
        // uses, replacing the previous share. It then opens a chooser with an ACTION_SEND intent
        // that carries the file's content URI and a caption. A failed write shows a toast and
        // returns without sharing.
        savefeeldp.setDrawingCacheEnabled(true);
        Bitmap dp_bp = savefeeldp.getDrawingCache();
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + Glob.app_name);
        myDir.mkdirs();
        final File dstfile = new File(myDir, Glob.app_name + ".png");

        if (dstfile.exists()) {
            dstfile.delete();
        }
        try {
            if (!dstfile.exists()) {
                dstfile.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(dstfile);
            dp_bp.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Picture Not Saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "Share Image", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The FileProvider declared in the manifest serves the file as a content: URI that the
        // receiving app may read.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", dstfile);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Create By : " + Glob.package_name);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content URI; without it the provider would
        // refuse that app's read.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Share image using");
        startActivity(chooser);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_s, menu);
        return true;
    }

    /**
     * Handles five menu ids itself. For them it returns true even when their body throws, since
     * every exception is caught and logged. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();

        if (id == R.id.action_tell) {

            try {
                // Shares a plain text made of Glob.share_string followed by Glob.package_name.
                String app_url = Glob.share_string + Glob.package_name;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, app_url);
                startActivity(sendIntent);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.action_more) {
            try {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    Edit_Activity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.share) {
            try {
                // Overlays are disabled before shareImg captures the layout.
                disableall();
                shareImg();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.save) {
            try {
                // LastActivity is launched before the save runs, and saveImg catches its own
                // errors, so that screen opens even when saving fails.
                startActivity(new Intent(getApplicationContext(), LastActivity.class));
                disableall();
                saveImg();
                StartAppAd.showAd(this); // show the ad
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.action_rate) {
            try {
                // Glob.package_name is parsed as the URI to view; when no app can open it, only a
                // toast is shown.
                Uri uri1 = Uri.parse(Glob.package_name);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                try {
                    Edit_Activity.this.startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Runs one ImageFilters effect on crop_dp in the background while a progress dialog is shown,
     * then puts the result into imageView on the main thread. position alone selects the filter;
     * strEffectName is only stored.
     */
    public class BlurImagesTask extends AsyncTask<Bitmap, Void, Bitmap> {

        ProgressDialog pDialog;
        private int position;
        private String strEffectName;
        private ImageView imageView;

        public BlurImagesTask(int position, String str, ImageView imageView) {
            this.position = position;
            this.strEffectName = str;
            this.imageView = imageView;

            pDialog = new ProgressDialog(Edit_Activity.this);
            pDialog.setMessage("Loading Image ....");
            // Cancelable, so the user may close the dialog; that does not stop the task, which
            // still sets the image when done.
            pDialog.setCancelable(true);

        }

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.show();
        }

        /**
         * Reads crop_dp instead of arg0, so each effect starts from the unfiltered picture.
         * Example: choosing greyscale (10) and then invert (12) gives the inverted original, not
         * an inverted greyscale. Position 0 returns crop_dp itself. A position with no case leaves
         * effect_bp as it was, so it returns the previous result, or null before any run.
         */
        protected Bitmap doInBackground(Bitmap... arg0) {
            ImageFilters filter = new ImageFilters();
            switch (this.position) {
                case 0:
                    effect_bp = crop_dp;
                    break;
                case 1:
                    effect_bp = filter.applyBlackFilter(crop_dp);
                    break;
                case 2:

                    effect_bp = filter.applyBrightnessEffect(crop_dp, 80);
                    break;
                case 3:
                    effect_bp = filter.applyDecreaseColorDepthEffect(crop_dp, 70);
                    break;
                case 4:
                    effect_bp = filter.applyContrastEffect(crop_dp, 25);
                    break;
                case 5:
                    effect_bp = filter.applyEmbossEffect(crop_dp);
                    break;
                case 6:
                    effect_bp = filter.applyEngraveEffect(crop_dp);
                    break;
                case 7:
                    effect_bp = filter.applyFleaEffect(crop_dp);
                    break;
                case 8:
                    effect_bp = filter.applyGaussianBlurEffect(crop_dp);
                    break;
                case 9:
                    effect_bp = filter.applyGammaEffect(crop_dp, 1.8, 1.8, 1.8);
                    break;
                case 10:
                    effect_bp = filter.applyGreyscaleEffect(crop_dp);
                    break;
                case 11:
                    effect_bp = filter.applyHueFilter(crop_dp, 2);
                    break;
                case 12:
                    effect_bp = filter.applyInvertEffect(crop_dp);
                    break;
                case 13:
                    effect_bp = filter.applyMeanRemovalEffect(crop_dp);
                    break;
                case 14:
                    effect_bp = filter.applyRoundCornerEffect(crop_dp, 45.0f);
                    break;
                case 15:
                    effect_bp = filter.applySaturationFilter(crop_dp, 1);
                    break;
                case 16:
                    effect_bp = filter.applySepiaToningEffect(crop_dp, 10, 1.5, 0.6, 0.12);
                    break;
                case 17:
                    effect_bp = filter.applySmoothEffect(crop_dp, 100.0);
                    break;
                case 18:
                    effect_bp = filter.applyShadingFilter(crop_dp, Color.CYAN);
                    break;
                case 19:
                    effect_bp = filter.applyTintEffect(crop_dp, 100);
                    break;
                case 20:
                    effect_bp = filter.applyWaterMarkEffect(crop_dp, "#IndianDPMaker", 200, 200, Color.GREEN, 80, 24, false);
                    break;
            }

            return effect_bp;
        }

        /**
         * Runs on the main thread, so the view can be updated here; the dialog is dismissed once
         * the image is set.
         */
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            this.imageView.setImageBitmap(result);
            pDialog.dismiss();
        }
    }

    /**
     * Returns to Start_Activity instead of the default back step. Glob.bmp is cleared, this screen
     * finishes, and CLEAR_TOP removes any activities above an existing Start_Activity.
     * super.onBackPressed is not called, and a NoClassDefFoundError from any step is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {

            Intent intent = new Intent(getApplicationContext(), Start_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Glob.bmp = null;
            finish();
            startActivity(intent);
            startAppAd.onBackPressed(); // call onBackPressed() in every Activity
        } catch (NoClassDefFoundError ncd) {
        }
    }
    /**
     * Row holder for the frame picker. A tap sets frame_layout's background to Glob.frames at the
     * row's adapter position, which matches the row because fill_with_data keeps Glob.frames
     * order.
     */
    public class Gallery_Recycler_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cv;
        ImageView theme;
        Context context;
        private final Context mContext;

        public Gallery_Recycler_Holder(View row_View) {
            super(row_View);
            mContext = row_View.getContext();
            cv = row_View.findViewById(R.id.cardView);
            theme = row_View.findViewById(R.id.img);
            row_View.setClickable(true);
            row_View.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            frame_layout.setBackgroundResource(Glob.frames[getAdapterPosition()]);
            disableall();
        }
    }
    /**
     * Row holder for the sticker category picker; a tap opens the sticker dialog for its category.
     */
    public class Stick_Recycler_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cv;
        ImageView theme;
        Context context;
        private final Context mContext;

        public Stick_Recycler_Holder(View row_View) {
            super(row_View);
            mContext = row_View.getContext();
            cv = row_View.findViewById(R.id.cardView);
            theme = row_View.findViewById(R.id.img);
            row_View.setClickable(true);
            row_View.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Positions 0 to 4 pick Glob.glass_sticker, Glob.hair_sticker, Glob.mustach_sticker,
            // Glob.stickers and Glob.stickerextra in turn; any higher position only runs
            // disableall.
            disableall();
            if (getAdapterPosition() == 0) {
                showdialog_stickers(Glob.glass_sticker);

            } else if (getAdapterPosition() == 1) {
                showdialog_stickers(Glob.hair_sticker);
            }
            else if (getAdapterPosition() == 2) {
                showdialog_stickers(Glob.mustach_sticker);
            }
            else if (getAdapterPosition() == 3) {
                showdialog_stickers(Glob.stickers);
            }
            else if (getAdapterPosition() == 4) {
                showdialog_stickers(Glob.stickerextra);
            }
        }
    }
    /**
     * Adapter for the frame picker; it inflates Gallery_Recycler_Holder rows and binds each row's
     * image to the Data drawable id at its position.
     */
    public class Frame_Gallery_Recycler_Adapter extends RecyclerView.Adapter<Gallery_Recycler_Holder> {
        List<Data> list = Collections.emptyList();
        Context context;

        public Frame_Gallery_Recycler_Adapter(Context context, List<Data> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public Gallery_Recycler_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inde_row_layout, parent, false);
            Gallery_Recycler_Holder holder = new Gallery_Recycler_Holder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(Gallery_Recycler_Holder holder, int position) {
            holder.theme.setImageResource(list.get(position).images);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * insert and remove change the backing list and notify the view. They need a mutable list
         * such as the ArrayList from fill_with_data, because the default emptyList rejects
         * changes.
         */
        public void insert(int position, Data data) {
            list.add(position, data);
            notifyItemInserted(position);
        }

        /**
         * data must be in the list, matched by Data's equals; otherwise indexOf gives -1 and
         * remove(-1) throws IndexOutOfBoundsException.
         */
        public void remove(Data data) {
            int position = list.indexOf(data);
            list.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * Same as the frame adapter, but with Stick_Recycler_Holder rows for the sticker categories.
     */
    public class Stick_Gallery_Recycler_Adapter extends RecyclerView.Adapter<Stick_Recycler_Holder> {
        List<Data> list = Collections.emptyList();
        Context context;

        public Stick_Gallery_Recycler_Adapter(Context context, List<Data> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public Stick_Recycler_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inde_row_layout, parent, false);
            Stick_Recycler_Holder holder = new Stick_Recycler_Holder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(Stick_Recycler_Holder holder, int position) {
            holder.theme.setImageResource(list.get(position).images);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        public void insert(int position, Data data) {
            list.add(position, data);
            notifyItemInserted(position);
        }

        /**
         * Same rule as in the frame adapter: data must be in the list, or remove(-1) throws.
         */
        public void remove(Data data) {
            int position = list.indexOf(data);
            list.remove(position);
            notifyItemRemoved(position);
        }
    }
}
