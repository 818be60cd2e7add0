/*
 * Exercises the makeup editor under Robolectric with native graphics. open starts the editor with
 * a 200 by 300 red JPEG under "image" and keeps the controller, the activity and the sticker view.
 * addSticker, pixel and touch let the tests tap categories, read what the sticker view draws and
 * send finger gestures. The tests cover the shown photo, all seventeen category buttons, dragging
 * and resizing, numbered saves with the temp file's removal, saving without mounted storage, and
 * the back dialog.
 */
package com.garremex.picstain_photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.garremex.picstain_photo.R;
import com.garremex.picstain_photo.adapter.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

// Native graphics: the stickers are drawn through matrices, which legacy graphics leave undrawn.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeupTest {
    /**
     * The controller is kept so a test can drive the rest of the lifecycle, as the save test does
     * when it destroys the editor.
     */
    private ActivityController<makeup> controller;
    private makeup editor;
    private View stickers;

    private void open() {
        // The photo is red and sent as JPEG, the form HomeActivity produces, so its colour can be
        // told apart from sticker colours.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Intent intent = new Intent().putExtra("image", jpeg.toByteArray());
        controller = Robolectric.buildActivity(makeup.class, intent).setup();
        editor = controller.get();
        stickers = editor.findViewById(R.id.selectedImageView);
    }

    /**
     * Taps the category's button, checks that the strip shows the category, taps its item p and
     * returns that sticker's colour.
     */
    private int addSticker(int button, int[] category, int p) {
        // The colour at 32,32 is read from the decoded resource and from the strip's view of item
        // p; equal colours show the strip holds that category's drawable at position p.
        editor.findViewById(button).performClick();
        Gallery strip = editor.findViewById(R.id.simpleGallery1);
        assertEquals(category.length, strip.getAdapter().getCount());
        int colour = BitmapFactory.decodeResource(editor.getResources(), category[p]).getPixel(32, 32);
        ImageView item = (ImageView) strip.getAdapter().getView(p, null, strip);
        assertEquals(colour, ((BitmapDrawable) item.getDrawable()).getBitmap().getPixel(32, 32));
        // The click goes through the Gallery's item listener with a null view, as if item p had
        // been tapped, which is what adds the sticker.
        strip.performItemClick(null, p, p);
        return colour;
    }

    /**
     * Only the sticker view is drawn into a bitmap of its size, so the photo beneath is absent and
     * a spot with no sticker reads 0, fully transparent.
     */
    private int pixel(int x, int y) {
        Bitmap shot = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    /**
     * Pointer i gets id i and coordinates xy[2i], xy[2i+1]. The pointer count is half the number
     * of values, so one pair makes a one-finger event.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Each channel may differ by less than 30, which absorbs JPEG loss in the saved files.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 30
                && Math.abs(Color.green(expected) - Color.green(actual)) < 30
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 30);
    }

    @Test
    public void theEditorShowsThePhotoUnderTheTitleThatHoldsNext() {
        open();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
        // The shown bitmap keeps the photo's 200 by 300 size.
        assertEquals(200, shown.getWidth());
        assertEquals(300, shown.getHeight());
        // The next button must sit directly inside the title view.
        assertSame(editor.findViewById(R.id.title), editor.findViewById(R.id.next).getParent());
    }

    @Test
    public void eachCategoryButtonTogglesTheStripAndItsItemsAddThatCategorysStickers() {
        open();
        int[] buttons = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
                R.id.eight, R.id.nine, R.id.ten, R.id.ele, R.id.twl, R.id.thirt, R.id.fort, R.id.fift,
                R.id.sixt, R.id.sevent};
        int[][] categories = {Constants.eyebrow, Constants.eyeshedow, Constants.macara,
                Constants.eyelense, Constants.blusher, Constants.lipstic, Constants.dogface,
                Constants.rbtface, Constants.renbow, Constants.masckra, Constants.sticker,
                Constants.crown, Constants.girlhair, Constants.caps, Constants.sun,
                Constants.gold_ear, Constants.gold_har};
        View strip = editor.findViewById(R.id.simpleGallery1);
        // New stickers are centred and the newest is drawn last, so after each tap the centre
        // pixel must show the sticker just added.
        int cx = stickers.getWidth() / 2, cy = stickers.getHeight() / 2;
        for (int i = 0; i < buttons.length; i++) {
            for (int p = 0; p < 2; p++) {
                // The first tap shows the strip, the second hides it; both load the category.
                int colour = addSticker(buttons[i], categories[i], p);
                assertEquals(p == 0 ? View.VISIBLE : View.GONE, strip.getVisibility());
                assertEquals(colour, pixel(cx, cy));
            }
        }
    }

    @Test
    public void everyTapAddsAStickerThatOneFingerDragsAndTwoFingersResize() {
        open();
        // Both eyebrow stickers start centred, with the second on top.
        int below = addSticker(R.id.one, Constants.eyebrow, 0);
        int top = addSticker(R.id.one, Constants.eyebrow, 1);
        int cx = stickers.getWidth() / 2, cy = stickers.getHeight() / 2;
        // The down at the centre hits the top sticker because hit tests run newest first. The 80
        // px move drags only that sticker and uncovers the first one.
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx, cy));
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx + 80, cy));
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx + 80, cy));
        assertEquals(top, pixel(cx + 80, cy));
        assertEquals(below, pixel(cx, cy));

        // Before the pinch, the spot 50 px below the moved sticker's centre is empty.
        assertEquals(0, pixel(cx + 80, cy + 50));
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx + 70, cy));
        // The second finger lands at index 1, 20 px from the first, which sets lastDist. Spreading
        // to 40 px scales the top sticker by 2 around cx+80, its own centre, so it now reaches 50
        // px down while the lower sticker stays as it was.
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
                | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx + 70, cy, cx + 90, cy));
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx + 60, cy, cx + 100, cy));
        assertEquals(top, pixel(cx + 80, cy + 50));
        assertEquals(below, pixel(cx, cy));
    }

    @Test
    public void nextSavesNumberedCopiesWithTheStickersAndLeavingDeletesOnlyTheTempFile() throws Exception {
        // With mounted storage, copies go to the PicStain folder on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open();
        int colour = addSticker(R.id.two, Constants.eyeshedow, 1);
        File dir = new File(Environment.getExternalStorageDirectory(), "PicStain");
        // Two presses of next give PhotoMirror1 and then PhotoMirror2. Each is announced by a
        // toast and passed to the media scanner.
        for (int n = 1; n <= 2; n++) {
            editor.findViewById(R.id.next).performClick();
            File saved = new File(dir, "PhotoMirror" + n + ".JPEG");
            assertEquals("Save to : " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
            byte[] jpeg = Files.readAllBytes(saved.toPath());
            Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            // The saved image is read at sticker-view coordinates: its centre holds the sticker,
            // and y 5 still shows the red photo.
            assertNear(colour, image.getPixel(stickers.getWidth() / 2, stickers.getHeight() / 2));
            assertNear(Color.RED, image.getPixel(stickers.getWidth() / 2, 5));
        }
        // The temp file stays while the editor lives and is removed on destroy; the numbered
        // copies remain.
        File temp = new File(dir, "temp/PicStain.jpg");
        assertTrue(temp.exists());
        controller.pause().stop().destroy();
        assertFalse(temp.exists());
        assertTrue(new File(dir, "PhotoMirror1.JPEG").exists());
    }

    @Test
    public void withoutMountedStorageTheCopyGoesToTheFilesDir() {
        // With storage unmounted, the copy is written as PhotoMirror in the app's files dir
        // instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        open();
        editor.findViewById(R.id.next).performClick();
        assertTrue(new File(editor.getFilesDir(), "PhotoMirror").length() > 0);
    }

    @Test
    public void backAsksToRateOrExit() {
        open();
        // The positive button opens the app's store page with a view intent and keeps the editor
        // open; the negative button finishes it. idle runs the main-looper work posted by each
        // click before the checks.
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent rate = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.garremex.picstain_photo", rate.getDataString());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
