/*
 * Holds the drawable resource ids of each sticker category as int arrays of two entries each.
 * ImageAdapterGriddd hands these to the strip, and MakeupTest checks them item by item. An array's
 * order is the order of the strip's positions, so position 0 shows the first id.
 */
package com.garremex.picstain_photo.adapter;

import com.garremex.picstain_photo.R;

/**
 * The sticker drawables of each category, in the order the strip shows them.
 */
public class Constants {
    /**
     * ImageAdapterGriddd keeps these same arrays rather than copies, so an entry written here
     * shows in every strip built from it.
     */
    public static int[] eyebrow = {R.drawable.eyebrow1, R.drawable.eyebrow2};
    public static int[] eyeshedow = {R.drawable.eyeshedow1, R.drawable.eyeshedow2};
    public static int[] macara = {R.drawable.macara1, R.drawable.macara2};
    public static int[] eyelense = {R.drawable.eyelense1, R.drawable.eyelense2};
    public static int[] blusher = {R.drawable.blusher1, R.drawable.blusher2};
    public static int[] lipstic = {R.drawable.lipstic1, R.drawable.lipstic2};
    public static int[] dogface = {R.drawable.dogface1, R.drawable.dogface2};
    public static int[] rbtface = {R.drawable.rbtface1, R.drawable.rbtface2};
    public static int[] renbow = {R.drawable.renbow1, R.drawable.renbow2};
    public static int[] masckra = {R.drawable.masckra1, R.drawable.masckra2};
    public static int[] sticker = {R.drawable.sticker1, R.drawable.sticker2};
    public static int[] crown = {R.drawable.crown1, R.drawable.crown2};
    public static int[] girlhair = {R.drawable.girlhair1, R.drawable.girlhair2};
    public static int[] caps = {R.drawable.caps1, R.drawable.caps2};
    public static int[] sun = {R.drawable.sun1, R.drawable.sun2};
    public static int[] gold_ear = {R.drawable.gold_ear1, R.drawable.gold_ear2};
    public static int[] gold_har = {R.drawable.gold_har1, R.drawable.gold_har2};
}
