/*
 * Starts the gallery picker or the camera for a result under request codes taken from makeup.
 * onActivityResult branches on the returned code: a gallery result is decoded from its content URI
 * through decodeUri, scaled to the screen, and a camera result is the bitmap in the "data" extra.
 * Either bitmap is then compressed and makeup is opened. A cancel, missing data or failed decode
 * returns without opening anything.
 */
package com.garremex.picstain_photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.garremex.picstain_photo.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a photo from the gallery or the camera and opens makeup with its encoded bytes under
 * "image".
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    public void gallery(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, makeup.REQUEST_CODE_GALLERY);
    }

    public void camera(View v) {
        // Without EXTRA_OUTPUT the camera returns a small bitmap under "data".
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                makeup.REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture, or a result with no Intent, stops here, so makeup only
        // opens with an image.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == makeup.REQUEST_CODE_GALLERY) {
            bitmap = decodeUri(data.getData());
        } else if (requestCode == makeup.REQUEST_CODE_TAKE_PICTURE && data.getExtras() != null) {
            // The extras are checked first, since calling get on a null Bundle would throw.
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 90 JPEG keeps the extra's byte array small; makeup receives these bytes, not the
        // Bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        Intent intent = new Intent(this, makeup.class);
        intent.putExtra("image", stream.toByteArray());
        startActivity(intent);
    }

    /**
     * Decodes the photo no larger than the screen, halving it until it fits, so that its bytes
     * fit in an Intent.
     */
    private Bitmap decodeUri(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            options.inSampleSize = 1;
            // The sample size doubles until both sides fit. For a 1280 px wide photo on a 320 px
            // wide screen, 1280 is too wide at 1 and 640 at 2. At 4 the width is 320, which is not
            // greater than the screen, so the loop stops.
            while (options.outWidth / options.inSampleSize > dm.widthPixels
                    || options.outHeight / options.inSampleSize > dm.heightPixels) {
                options.inSampleSize *= 2;
            }
            // The bounds pass used up its stream, so the URI is opened again for the real decode
            // with the chosen inSampleSize.
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // An unreadable URI gives null, which onActivityResult treats as no image.
            e.printStackTrace();
            return null;
        }
    }
}
