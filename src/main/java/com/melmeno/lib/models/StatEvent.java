/*
 * An audience statistics event made of a type and a name. getScreenEvent builds one of type
 * "screen", and toString gives the "type name" text that TagManager logs.
 */
package com.melmeno.lib.models;

/**
 * An audience statistics event.
 */
public class StatEvent {
    public String type;
    public String name;

    public static StatEvent getScreenEvent(String name) {
        StatEvent event = new StatEvent();
        event.type = "screen";
        event.name = name;
        return event;
    }

    @Override
    public String toString() {
        return type + " " + name;
    }
}
