/*
 * Plain quiz record with an id, title, page URL and image, and no behaviour.
 */
package com.melmeno.lib.models;

public class Quiz {
    public String id;
    public String title;
    public String url;
    public String image;
}
