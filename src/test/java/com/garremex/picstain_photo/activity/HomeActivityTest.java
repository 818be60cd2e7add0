/*
 * Drives HomeActivity under Robolectric through its two buttons. pick clicks a button, answers the
 * recorded request with a given result and decodes the "image" bytes passed to makeup. One test
 * feeds a gallery URI whose stream is a registered PNG, checking the screen-bound scaling. The
 * other feeds a camera bitmap, then a cancelled pick. Solid red photos and assertRed's loose
 * bounds let the JPEG round trip shift colours slightly.
 */
package com.garremex.picstain_photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.garremex.picstain_photo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets a freshly created, started and
     * resumed activity.
     */
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    private static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /** Picks with the given button, answers with the given result and returns the decoded "image". */
    private Bitmap pick(int button, int requestCode, Intent result) {
        home.findViewById(button).performClick();
        IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // onActivityResult branches on the request code, so each button must send the code the
        // test expects for it.
        assertEquals(requestCode, request.requestCode);
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(makeup.class.getName(), opened.getComponent().getClassName());
        byte[] image = opened.getByteArrayExtra("image");
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    @Test
    public void aPickedPhotoOpensTheEditorNoLargerThanTheScreen() {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        for (int width : new int[]{40, 4 * 320}) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The source is saved as PNG, so only the activity's own JPEG step can alter the
            // colours.
            photo(width, 30).compress(Bitmap.CompressFormat.PNG, 100, png);
            shadowOf(home.getContentResolver()).registerInputStreamSupplier(uri,
                    () -> new ByteArrayInputStream(png.toByteArray()));
            // Each pass registers a new stream supplier for the same URI, so the second pick reads
            // the wide photo.
            Bitmap image = pick(R.id.gallery, makeup.REQUEST_CODE_GALLERY, new Intent().setData(uri));
            // The screen is 320 px wide: the wide photo is decoded at a quarter of its size.
            assertEquals(width == 40 ? 40 : 320, image.getWidth());
            assertRed(image.getPixel(5, 5));
        }
    }

    @Test
    public void theCamerasPhotoOpensTheEditorAndACancelOpensNothing() {
        Bitmap image = pick(R.id.camera, makeup.REQUEST_CODE_TAKE_PICTURE,
                new Intent().putExtra("data", photo(60, 80)));
        // The camera bitmap goes through without scaling, so its 80 px height survives.
        assertEquals(80, image.getHeight());
        assertRed(image.getPixel(30, 40));

        home.findViewById(R.id.gallery).performClick();
        IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // Leftover started activities are cleared, so the null check below reflects only what the
        // cancelled result starts.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    static void assertRed(int pixel) {
        assertTrue(Color.red(pixel) > 230 && Color.green(pixel) < 25 && Color.blue(pixel) < 25);
    }
}
