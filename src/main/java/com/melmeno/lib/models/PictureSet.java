package com.melmeno.lib.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo gallery (diaporama); date is in seconds.
 */
public class PictureSet {
    public String id;
    public String title;
    public long date;
    public List<Picture> pictures = new ArrayList<>();
}
