/*
 * Keeps stickers in two parallel lists, with bitmap i drawn through matrix i, so later additions
 * paint over earlier ones. addSticker centres each new bitmap in the view. On ACTION_DOWN,
 * onTouchEvent picks the matrix of the topmost sticker under the finger and holds it in current.
 * Moves then edit that same Matrix object, so the list entry itself changes and onDraw shows it
 * after invalidate. One finger translates by the movement since the last event; with two fingers,
 * scaling follows the ratio of their distances about their midpoint.
 */
package com.garremex.picstain_photo.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the stickers over the photo, each through its own Matrix, the newest on top. One finger
 * drags the topmost sticker under it; two fingers resize it by the change in their distance.
 */
public class StickerView extends View {
    private final List<Bitmap> stickers = new ArrayList<>();
    private final List<Matrix> matrices = new ArrayList<>();
    private Matrix current;
    private float lastX, lastY, lastDist;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Centring uses the view's size at the moment of the call. For example, a 64 px wide
        // bitmap in a 200 px wide view starts at x 68.
        matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f,
                (getHeight() - bitmap.getHeight()) / 2f);
        stickers.add(bitmap);
        matrices.add(matrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < stickers.size(); i++) {
            canvas.drawBitmap(stickers.get(i), matrices.get(i), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = null;
                // Scanning from the end finds the newest sticker first. mapRect gives the box the
                // transformed bitmap covers on screen, and the first box containing the touch
                // wins.
                for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                    Bitmap bitmap = stickers.get(i);
                    RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    matrices.get(i).mapRect(bounds);
                    if (bounds.contains(event.getX(), event.getY())) {
                        current = matrices.get(i);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                // Returning false when no sticker is hit means this view receives no further
                // events of that gesture.
                return current != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDist = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    break;
                }
                if (event.getPointerCount() == 1) {
                    current.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (lastDist > 0) {
                    float dist = distance(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    current.postScale(dist / lastDist, dist / lastDist, midX, midY);
                    lastDist = dist;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the photo drags on from where it is.
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                lastDist = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
