/*
 * Plain make record with an id and a name, and no behaviour.
 */
package com.melmeno.lib.models;

public class Make {
    public String id;
    public String name;
}
