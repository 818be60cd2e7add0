/*
 * Shows a photo passed in as encoded bytes and lets the user lay makeup and accessory images over
 * it as stickers, then saves the composed screen as a JPEG. Each category button toggles the
 * shared gallery strip and reloads it through showCategory, whose click listener decodes the
 * chosen resource into frameBitmap and hands it to selectedImageView. Pressing next runs
 * saveImage, which renders mlayout from its drawing cache into the temp file from createAppDir,
 * copies it to a numbered file and asks the media scanner to index it. mFileTemp must be set by
 * onCreate before saveImage or onDestroy run, and onDestroy deletes only that temp file.
 */
package com.garremex.picstain_photo.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garremex.picstain_photo.R;
import com.garremex.picstain_photo.adapter.Constants;
import com.garremex.picstain_photo.adapter.ImageAdapterGriddd;
import com.garremex.picstain_photo.sticker.StickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class makeup extends AppCompatActivity {
    /**
     * Static and reassigned to "PhotoMirror" on every save, so it acts as the base name of each
     * saved file rather than a fixed constant.
     */
    public static String SAVED_PHOTO_FILE_NAME;
    public static final int REQUEST_CODE_GALLERY = 1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    /**
     * Name of the intermediate JPEG that saveImage writes first and onDestroy deletes.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "PicStain.jpg";
    Button cancel, done;
    /**
     * Set once by createAppDir during onCreate; saveImage writes to it and onDestroy removes it.
     */
    File mFileTemp;
    /**
     * Receives every decoded sticker bitmap; each pick adds a new sticker rather than replacing
     * the previous one.
     */
    StickerView selectedImageView;
    Gallery simpleGallery, simpleGallery1;
    String name;
    private static ImageButton warbuy, lovee, buy, war;
    private int Dwidth = 0;
    private int Dheight = 0;
    private Matrix savedMatrix = new Matrix();
    private Matrix matrix = new Matrix();
    private int galleryId;
    private Gallery templateGallery;
    private RelativeLayout mlayout;
    private Point size;
    private Display display;
    private Dialog dialog;
    private boolean issaved;
    private TextView textDynamic;
    private ImageView mainImage;
    private RelativeLayout title;
    private Button nine, ten, next;
    private Uri imageFileUri;
    private Button one;
    private Button two;
    private Button three;
    private Button four;
    private Button five;
    private Button six;
    private Button seven;
    private Button eight;
    public File imageFile;
    public File imageSaveFile = null;

    private boolean isTextMode = true;
    Bitmap bitmap;
    /**
     * Holds the most recently decoded sticker and keeps it between gallery clicks.
     */
    Bitmap frameBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, because initViews looks up its views in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeup);
        initViews();

        mlayout = findViewById(R.id.mlayout);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Looked up after initViews, but only the button handlers use it, and they run after
        // onCreate returns.
        simpleGallery1 = findViewById(R.id.simpleGallery1);
        simpleGallery1.setSpacing(15);
        // Must run here so mFileTemp is set before next or onDestroy can use it.
        createAppDir();
    }

    /**
     * Besides finding views, sizes the title bar and the next button to the screen and shows the
     * photo from the starting intent.
     */
    public void initViews() {
        mainImage = findViewById(R.id.mainImage);
        title = findViewById(R.id.title);
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);
        six = findViewById(R.id.six);
        seven = findViewById(R.id.seven);
        eight = findViewById(R.id.eight);
        nine = findViewById(R.id.nine);
        ten = findViewById(R.id.ten);
        next = findViewById(R.id.next);

        // Sizes scaled from a 480x800 reference screen
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int wid = dm.widthPixels;
        int hei = dm.heightPixels;
        // Multiplying before dividing limits integer truncation; on a 1080x1920 screen title_hei
        // is 65*1920/800 = 156, btn_wid is 75600/480 = 157, btn_hei is 168 and btn_spc is
        // 16200/480 = 33.
        int title_hei = 65 * hei / 800;
        int btn_wid = 70 * wid / 480;
        int btn_hei = 70 * hei / 800;
        int btn_spc = 15 * wid / 480;


        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(wid, title_hei);
        tlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        title.setLayoutParams(tlp);

        // Right-aligned parameters are used only by the next button.
        RelativeLayout.LayoutParams clpp = new RelativeLayout.LayoutParams(btn_wid, btn_hei);
        clpp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(btn_wid, btn_hei);
        clp.setMargins(btn_spc, 0, 0, 0);

        next.setLayoutParams(clpp);

        // The starting intent must carry a byte array under "image"; without extras or that key,
        // getExtras or b is null and this step throws.
        Bundle extras = getIntent().getExtras();
        byte[] b = extras.getByteArray("image");
        // BitmapFactory returns null for bytes it cannot decode, which leaves mainImage blank
        // without an error.
        Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);

        mainImage.setImageBitmap(bmp);

        selectedImageView = findViewById(R.id.selectedImageView);
    }

    /**
     * Every category handler follows this pattern: a second tap hides the strip, yet the adapter
     * and listener are still replaced, so the next tap shows the newly loaded category.
     */
    public void one(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(11);
    }

    public void two(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(12);
    }

    public void three(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(13);
    }

    public void four(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(14);
    }

    public void five(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(15);
    }

    public void six(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(16);
    }

    public void seven(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(17);
    }

    public void eight(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(18);
    }

    public void nine(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(19);
    }

    public void ten(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(20);
    }

    /**
     * Category 21 maps to the general sticker array in showCategory.
     */
    public void ele(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(21);
    }

    public void twl(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        // Category numbers do not follow method order: twl 8, thirt 10, fort 1, fift 7, sixt 3,
        // sevent 2. Each must match a branch in showCategory.
        showCategory(8);
    }

    public void thirt(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(10);
    }

    public void fort(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(1);
    }

    public void fift(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(7);
    }

    public void sixt(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(3);
    }

    public void sevent(View v) {
        if (simpleGallery1.getVisibility() == View.VISIBLE) {
            simpleGallery1.setVisibility(View.GONE);
        } else {
            simpleGallery1.setVisibility(View.VISIBLE);
        }
        showCategory(2);
    }

    /**
     * Builds the temp folder under external storage and picks where the temp JPEG goes.
     */
    private void createAppDir() {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/"
                + getString(R.string.app_name) + "/temp");
        // The folder is created before the mount check and its boolean result is ignored, so a
        // failed mkdirs shows up only when saveImage opens the temp file.
        myDir.mkdirs();
        String ext = Environment.getExternalStorageState();
        // Mounted external storage gets the temp file in the app's temp folder; otherwise it goes
        // to the app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(ext))
            mFileTemp = new File(root + "/" + getString(R.string.app_name)
                    + "/temp/", TEMP_PHOTO_FILE_NAME);
        else
            mFileTemp = new File(this.getFilesDir(), TEMP_PHOTO_FILE_NAME);
    }

    /**
     * The category picks both the adapter contents and, in the click handler, the Constants
     * array; the gallery position indexes that array, so both must describe the same list. A
     * category with no branch leaves frameBitmap as it was, so the previous sticker bitmap is
     * added again.
     */
    private void showCategory(final int category) {
        // A new adapter is created on each call, so the strip always shows the category that was
        // tapped last.
        simpleGallery1.setAdapter(new ImageAdapterGriddd(this, category));
        simpleGallery1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The listener keeps the final category from its call, so each reload brings its
                // own mapping from gallery position to resource.
                if (category == 11) {
                    // position indexes the Constants array directly, so an adapter reporting more
                    // items than the array holds would throw ArrayIndexOutOfBoundsException here.
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.eyebrow[position]);

                } else if (category == 12) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.eyeshedow[position]);
                } else if (category == 13) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.macara[position]);
                } else if (category == 14) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.eyelense[position]);
                } else if (category == 15) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.blusher[position]);
                } else if (category == 16) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.lipstic[position]);
                } else if (category == 17) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.dogface[position]);
                } else if (category == 18) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.rbtface[position]);
                } else if (category == 19) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.renbow[position]);
                } else if (category == 20) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.masckra[position]);
                } else if (category == 21) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.sticker[position]);
                } else if (category == 8) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.crown[position]);
                } else if (category == 10) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.girlhair[position]);
                } else if (category == 1) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.caps[position]);
                } else if (category == 7) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.sun[position]);
                } else if (category == 3) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.gold_ear[position]);
                } else if (category == 2) {
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            Constants.gold_har[position]);
                }
                // Runs after every branch; if no branch has ever matched, frameBitmap is still
                // null when it is passed to addSticker.
                selectedImageView.addSticker(frameBitmap);
            }
        });
    }

    /**
     * Does nothing beyond saveImage; there is no navigation after saving.
     */
    public void next(View v){
        saveImage();



    }

    /**
     * Renders mlayout to a bitmap, writes it to mFileTemp, copies it to a numbered file, restores
     * the layout parameters, then reports and scans the result.
     */
    protected void saveImage() {

        SAVED_PHOTO_FILE_NAME = "PhotoMirror";
        // The drawing cache must be enabled before getDrawingCache can return the rendered layout.
        mlayout.setDrawingCacheEnabled(true);


        int wt = mlayout.getMeasuredWidth();
        int ht = mlayout.getMeasuredHeight();
        // Laying the view out at its measured size makes the cached bitmap cover the layout's full
        // current area.
        mlayout.layout(0, 0, wt, ht);
        Bitmap bitmapImage = mlayout.getDrawingCache(true);

        boolean saved = false;
        try {
            FileOutputStream out = new FileOutputStream(mFileTemp);
            // JPEG at quality 90; the saved flag becomes true only if compress and close both
            // finish without an IOException.
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The counter is stored and raised on every call, even if the write failed; the first save
        // reads 0, stores 1 and names the file PhotoMirror1.JPEG.
        int counter = sharedPreferences.getInt("count", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        counter++;
        editor.putInt("count", counter);
        // commit writes synchronously, so the new count is stored before the file name is built.
        editor.commit();
        String root = Environment.getExternalStorageDirectory().toString();
        // This nested folder is created, but the saved file itself is placed one level up,
        // directly in the app_name folder.
        File myDir = new File(root + "/"
                + getString(R.string.app_name) + "/"
                + getString(R.string.app_name));
        myDir.mkdirs();
        String ext = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(ext)) {
            imageSaveFile = new File(root + "/"
                    + getString(R.string.app_name) + "/"
                    + SAVED_PHOTO_FILE_NAME + counter + ".JPEG");

            try {
                // Opening and closing the stream creates or empties the target file before the
                // copy.
                new FileOutputStream(imageSaveFile).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Without external storage the name has no counter, so each save overwrites the same
            // private file.
            imageSaveFile = new File(this.getFilesDir(), SAVED_PHOTO_FILE_NAME);
        }

        try {
            // Copies only when mFileTemp was written above; the copy is what leaves a lasting
            // file, since the temp file is deleted in onDestroy.
            if (saved) {
                // copyFile overwrites imageSaveFile with the temp file's bytes.
                copyFile(mFileTemp, imageSaveFile);
            }

        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }

        RelativeLayout.LayoutParams new_lp = new RelativeLayout.LayoutParams(
                mainImage.getWidth(), mainImage.getHeight());
        // Margins scale from an 800-pixel-high reference; at 1920 pixels margintop is 24 and
        // marginbottom is 224640/800 = 280.
        int margintop = 10 * getResources().getDisplayMetrics().heightPixels / 800;
        int marginbottom = 117 * getResources().getDisplayMetrics().heightPixels / 800;
        new_lp.addRule(RelativeLayout.BELOW, R.id.title);
        new_lp.setMargins(0, margintop, 0,
                marginbottom);
        // mlayout is resized to mainImage's current size below the title, which fixes the area the
        // next save captures.
        mlayout.setLayoutParams(new_lp);
        // Disabling the cache releases the bitmap; it is done after the file copy, so the captured
        // pixels are no longer needed.
        mlayout.setDrawingCacheEnabled(false);
        // A failed write or copy is not reported as saved, and nothing is given to the scanner.
        if (!saved) {
            return;
        }

        Toast.makeText(this, "Save to : " + imageSaveFile.getAbsolutePath(),
                Toast.LENGTH_SHORT).show();

        try {
            // The completion callback is empty, so the scan result is neither awaited nor checked.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{imageSaveFile.getAbsolutePath()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            // Any exception from the scan request or this broadcast is caught and ignored; the
            // toast has already been shown by then.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://"
                            + Environment.getExternalStorageDirectory())));
        } catch (Exception e) {

        }
    }

    /**
     * Copies src to dst in 1024-byte chunks until read reports end of stream, replacing any
     * earlier contents of dst.
     */
    public void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Replaces the default back behaviour with a dialog; only Exit finishes the activity, while
     * Rate us opens the store page and leaves this screen open.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)

                .setTitle(getString(R.string.app_name))
                .setMessage("Rate us and help us to improve the Experience")
                .setPositiveButton("Rate us!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="
                                        + getPackageName())));
                    }
                })
                .setNegativeButton("Exit!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                })

                .setIcon(R.mipmap.ic_launcher)
                .show();
    }


    /**
     * These lifecycle overrides only call the superclass; no state is saved or restored between
     * them.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // mFileTemp is set in onCreate through createAppDir, so it is never null here. Only the
        // temp file is removed; saved copies remain.
        if (mFileTemp.exists()) {
            // The boolean result of delete is ignored, so a temp file that cannot be removed stays
            // in place without notice.
            mFileTemp.delete();
        }
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

}
