package com.obvarex.alarmscheduler.storage;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Suspend functions in Java form: a trailing Continuation and an Object result. */
public interface AlarmStateDao {
  Object insertEntity(AlarmStateEntity entity, Continuation<? super Long> continuation);

  Object removeEntity(AlarmStateEntity alarmStateEntity, Continuation<? super Unit> continuation);

  Object selectAll(Continuation<? super List<AlarmStateEntity>> continuation);
}
