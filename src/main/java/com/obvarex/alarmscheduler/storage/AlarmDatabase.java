/*
 * Abstract Room database whose table access goes through alarmStateDao.
 */
package com.obvarex.alarmscheduler.storage;

import androidx.room.RoomDatabase;

public abstract class AlarmDatabase extends RoomDatabase {
  public abstract AlarmStateDao alarmStateDao();
}
