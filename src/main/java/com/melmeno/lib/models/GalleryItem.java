package com.melmeno.lib.models;

import org.parceler.Parcel;

/**
 * One picture of a gallery screen, with its size (-1 when unknown) and legend.
 */
@Parcel
public class GalleryItem {
    public String src;
    public int width;
    public int height;
    public String legend;

    public GalleryItem() {
    }

    public GalleryItem(String src, int width, int height, String legend) {
        this.src = src;
        this.width = width;
        this.height = height;
        this.legend = legend;
    }

    public String getLegend() {
        return legend;
    }
}
