package com.melmeno.lib.models;

import org.parceler.Parcel;

@Parcel
public class Image {
    public String url;

    /**
     * The height of a 3:2 picture of that width.
     */
    public static int getImageHeight(int width) {
        return width * 2 / 3;
    }
}
