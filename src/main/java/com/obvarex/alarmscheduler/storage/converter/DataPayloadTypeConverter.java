package com.obvarex.alarmscheduler.storage.converter;

import com.google.gson.Gson;
import com.obvarex.alarmscheduler.model.DataPayload;

/** Stores a DataPayload as JSON text. Null stays null both ways. */
public final class DataPayloadTypeConverter {
  private final Gson gson = new Gson();

  public String dataPayloadToString(DataPayload dataPayload) {
    return dataPayload == null ? null : gson.toJson(dataPayload);
  }

  public DataPayload stringToDataPayload(String value) {
    return value == null ? null : gson.fromJson(value, DataPayload.class);
  }
}
