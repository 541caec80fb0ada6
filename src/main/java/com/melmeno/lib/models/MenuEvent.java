package com.melmeno.lib.models;

/**
 * A section of the menu: its name, the URL of its article feed and the list type id.
 */
public class MenuEvent {
    public int id;
    public String name;
    public String url;
    public String type;

    public MenuEvent(String name, String url, int id) {
        this.name = name;
        this.url = url;
        this.id = id;
    }
}
