/*
 * A picture used by articles, test drives and galleries: its source URL and caption, read through
 * getters.
 */
package com.melmeno.lib.models;

import org.parceler.Parcel;

@Parcel
public class Picture {
    public String src;
    public String caption;

    public String getImageUrl() {
        return src;
    }

    public String getCaption() {
        return caption;
    }
}
