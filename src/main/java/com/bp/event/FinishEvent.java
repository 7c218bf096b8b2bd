package com.bp.event;

/** Posted on EventBus to close the main screen. */
public class FinishEvent {
}
