/*
 * Stores, deletes and lists alarm state rows in the AlarmStateEntity table of a RoomDatabase, with
 * each method returning the result of CoroutinesRoom.execute so callers suspend on it. The two
 * write adapters are built once in the constructor and reuse their SQL for every call. One
 * DataPayloadTypeConverter instance turns the payload into text when an insert binds it and back
 * into a DataPayload when a read maps it. Inserts and deletes wrap their adapter call in a
 * transaction, while reads map a cursor to entities and then free it.
 */
package com.obvarex.alarmscheduler.storage;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvarex.alarmscheduler.model.DataPayload;
import com.obvarex.alarmscheduler.storage.converter.DataPayloadTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AlarmStateDao_Impl implements AlarmStateDao {
  private final RoomDatabase db;

  private final DataPayloadTypeConverter dataPayloadTypeConverter = new DataPayloadTypeConverter();

  private final EntityInsertionAdapter<AlarmStateEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<AlarmStateEntity> deletionAdapter;

  public AlarmStateDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<AlarmStateEntity>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts with an existing row overwrite that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `AlarmStateEntity` (`type`,`triggerTime`,`dataPayload`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmStateEntity value) {
        // Bind positions are 1-based and follow the column order of the INSERT: type, triggerTime,
        // dataPayload, id.
        stmt.bindLong(1, value.getType());
        stmt.bindLong(2, value.getTriggerTime());
        final String tmp = dataPayloadTypeConverter.dataPayloadToString(value.getDataPayload());
        // When the converter gives null, the column is bound as SQL NULL instead of passing null
        // to bindString.
        if (tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, tmp);
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AlarmStateEntity>(db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the other fields of the passed entity play no part in
        // the delete.
        return "DELETE FROM `AlarmStateEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmStateEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Object insertEntity(final AlarmStateEntity entity,
      Continuation<? super Long> continuation) {
    // The true argument tells Room the callable runs as a transaction.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // The new row id is returned through the continuation as the Long result.
          final long _result = insertionAdapter.insertAndReturnId(entity);
          // Without this call, endTransaction in the finally block rolls the insert back.
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object removeEntity(final AlarmStateEntity alarmStateEntity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The affected-row count from handle is dropped, so deleting an id with no row finishes
          // without error.
          deletionAdapter.handle(alarmStateEntity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object selectAll(Continuation<? super List<AlarmStateEntity>> continuation) {
    final String _sql = "SELECT * FROM AlarmStateEntity";
    // The query has zero bind arguments, and the acquired statement must be released, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(db, false, new Callable<List<AlarmStateEntity>>() {
      @Override
      public List<AlarmStateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name once, so SELECT * column order does not matter, and a
          // missing column throws before any row is read.
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerTime");
          final int _cursorIndexOfDataPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "dataPayload");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is presized to the row count, and an empty table returns an empty list.
          final List<AlarmStateEntity> _result = new ArrayList<AlarmStateEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final long _tmpTriggerTime;
            _tmpTriggerTime = _cursor.getLong(_cursorIndexOfTriggerTime);
            final DataPayload _tmpDataPayload;
            _tmpDataPayload = dataPayloadTypeConverter.stringToDataPayload(_cursor.getString(_cursorIndexOfDataPayload));
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.add(new AlarmStateEntity(_tmpType,_tmpTriggerTime,_tmpDataPayload,_tmpId));
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
