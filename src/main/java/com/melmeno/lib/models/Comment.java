package com.melmeno.lib.models;

/**
 * A reader's comment; date is in seconds.
 */
public class Comment {
    public String author;
    public String content;
    public long date;
}
