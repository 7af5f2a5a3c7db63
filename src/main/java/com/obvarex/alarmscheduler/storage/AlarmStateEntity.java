/*
 * Immutable row of the AlarmStateEntity table holding an alarm's type, trigger time, optional
 * payload and id, with the id serving as primary key.
 */
package com.obvarex.alarmscheduler.storage;

import com.obvarex.alarmscheduler.model.DataPayload;

public final class AlarmStateEntity {
  private final int type;

  private final long triggerTime;

  /**
   * May be null, which the nullable dataPayload column keeps as SQL NULL.
   */
  private final DataPayload dataPayload;

  /**
   * Primary key: saving another entity with the same id replaces the stored row.
   */
  private final int id;

  public AlarmStateEntity(int type, long triggerTime, DataPayload dataPayload, int id) {
    this.type = type;
    this.triggerTime = triggerTime;
    this.dataPayload = dataPayload;
    this.id = id;
  }

  public int getType() {
    return type;
  }

  public long getTriggerTime() {
    return triggerTime;
  }

  public DataPayload getDataPayload() {
    return dataPayload;
  }

  public int getId() {
    return id;
  }
}
