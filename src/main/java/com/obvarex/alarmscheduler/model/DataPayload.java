package com.obvarex.alarmscheduler.model;

import java.util.HashMap;

/** The data an alarm carries: String keys to String values. */
public final class DataPayload extends HashMap<String, String> {
}
