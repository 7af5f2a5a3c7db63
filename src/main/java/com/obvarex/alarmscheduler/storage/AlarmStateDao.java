package com.obvarex.alarmscheduler.storage;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Suspend functions in Java form: a trailing Continuation and an Object result. */
@Dao
public interface AlarmStateDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  Object insertEntity(AlarmStateEntity entity, Continuation<? super Long> continuation);

  @Delete
  Object removeEntity(AlarmStateEntity alarmStateEntity, Continuation<? super Unit> continuation);

  @Query("SELECT * FROM AlarmStateEntity")
  Object selectAll(Continuation<? super List<AlarmStateEntity>> continuation);
}
