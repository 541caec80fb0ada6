package com.melmeno.lib.models;

/**
 * Posted on the EventBus when the cached lists changed.
 */
public class RefreshEvent {
}
