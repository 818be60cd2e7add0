/*
 * Adapts one category's drawables to the sticker strip. The constructor resolves the category
 * number once to a Constants array, and getCount, getItem and getView all read that array by
 * position. A number with no case gets an empty array, so the strip shows no items instead of
 * failing.
 */
package com.garremex.picstain_photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The sticker strip's items for one category, the number that makeup.showCategory gets: each
 * item is a drawable of the Constants array that it pairs with that number.
 */
public class ImageAdapterGriddd extends BaseAdapter {
    private Context mContext;
    private int[] images;

    public ImageAdapterGriddd(Context c, int category) {
        mContext = c;
        images = images(category);
    }

    /**
     * Numbers without a case, such as 0, 4, 5, 6, 9 or 22, fall to the default. For example, 8
     * gives crown and 2 gives gold_har.
     */
    private static int[] images(int category) {
        switch (category) {
            case 11: return Constants.eyebrow;
            case 12: return Constants.eyeshedow;
            case 13: return Constants.macara;
            case 14: return Constants.eyelense;
            case 15: return Constants.blusher;
            case 16: return Constants.lipstic;
            case 17: return Constants.dogface;
            case 18: return Constants.rbtface;
            case 19: return Constants.renbow;
            case 20: return Constants.masckra;
            case 21: return Constants.sticker;
            case 8: return Constants.crown;
            case 10: return Constants.girlhair;
            case 1: return Constants.caps;
            case 7: return Constants.sun;
            case 3: return Constants.gold_ear;
            case 2: return Constants.gold_har;
            default: return new int[0];
        }
    }

    public int getCount() {
        return images.length;
    }

    public Object getItem(int position) {
        // Returns the drawable id itself, boxed, not a view or a bitmap.
        return images[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a new ImageView and ignores convertView. The view is 150 by 150 pixels
        // in the Gallery, and FIT_CENTER scales the drawable to fit inside it without cropping.
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(images[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new Gallery.LayoutParams(150, 150));
        return imageView;
    }
}
