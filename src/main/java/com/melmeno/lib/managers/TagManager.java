/*
 * Sends each statistics event to the app log at info level through MyLog, and does nothing else
 * with it.
 */
package com.melmeno.lib.managers;

import android.content.Context;

import com.melmeno.lib.models.StatEvent;
import com.melmeno.lib.tools.MyLog;

/**
 * Audience statistics: each event is logged.
 */
public class TagManager {
    public static void send(Context context, StatEvent event) {
        MyLog.i("TagManager send: " + event);
    }
}
