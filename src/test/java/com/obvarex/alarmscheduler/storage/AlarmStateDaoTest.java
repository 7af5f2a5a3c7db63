/*
 * Checks the alarm-state DAO against a Room database under Robolectric: insertion with replacement
 * on a repeated id, removal by id, listing, and rows surviving a reopen of a named database.
 * Suspend DAO calls are driven from Java by wrapping them in runBlocking. Each test instance gets
 * a fresh in-memory database, and the one held in db at the end is closed afterward.
 */
package com.obvarex.alarmscheduler.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.Room;

import com.obvarex.alarmscheduler.model.DataPayload;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmStateDaoTest {
  private AlarmDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
      AlarmDatabase.class).build();

  @After
  public void close() {
    db.close();
  }

  /**
   * Runs one suspend call to completion on the calling thread; the lambda passes runBlocking's
   * continuation c as the DAO method's trailing argument, and runBlocking returns its result as T.
   */
  private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> call)
      throws InterruptedException {
    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
  }

  private void save(int type, long triggerTime, DataPayload dataPayload, int id) throws Exception {
    final long rowId = run((s, c) -> db.alarmStateDao()
        .insertEntity(new AlarmStateEntity(type, triggerTime, dataPayload, id), c));
    // The returned row id must equal the entity id, e.g. saving id 7 yields row 7, because an
    // integer primary key is the row id.
    assertEquals(id, rowId);
  }

  private List<AlarmStateEntity> list() throws Exception {
    return run((s, c) -> db.alarmStateDao().selectAll(c));
  }

  @Test
  public void saveStoresEveryFieldAndReplacesTheSameId() throws Exception {
    final DataPayload payload = new DataPayload();
    payload.put("label", "wake");
    payload.put("sound", "bell");
    save(1, 1000L, payload, 7);
    save(2, 2000L, null, 8);
    // Reads the raw table to confirm that the null payload of id 8 is stored as SQL NULL rather
    // than as text.
    try (Cursor cursor = db.getOpenHelper().getReadableDatabase()
        .query("SELECT id FROM AlarmStateEntity WHERE dataPayload IS NULL")) {
      assertTrue(cursor.moveToFirst());
      assertEquals(8, cursor.getInt(0));
    }
    List<AlarmStateEntity> rows = list();
    assertEquals(2, rows.size());
    assertEquals(1, rows.get(0).getType());
    assertEquals(1000L, rows.get(0).getTriggerTime());
    assertEquals(payload, rows.get(0).getDataPayload());
    assertEquals(7, rows.get(0).getId());
    assertEquals(2, rows.get(1).getType());
    assertEquals(2000L, rows.get(1).getTriggerTime());
    assertNull(rows.get(1).getDataPayload());
    assertEquals(8, rows.get(1).getId());

    // Reusing id 7 must overwrite the first row rather than add a third: still two rows, with
    // trigger time 3000 at index 0.
    save(3, 3000L, null, 7);
    rows = list();
    assertEquals(2, rows.size());
    assertEquals(3000L, rows.get(0).getTriggerTime());
  }

  @Test
  public void removeMatchesTheIdOnly() throws Exception {
    save(1, 1000L, null, 7);
    save(2, 2000L, null, 8);
    // The first entity shares only id 7 with a stored row yet removes it; the second copies row
    // 7's other fields but has id 99 and removes nothing, leaving id 8 alone.
    for (AlarmStateEntity other : new AlarmStateEntity[] {
        new AlarmStateEntity(9, 9000L, new DataPayload(), 7), new AlarmStateEntity(1, 1000L, null, 99)}) {
      run((s, c) -> db.alarmStateDao().removeEntity(other, c));
    }
    final List<AlarmStateEntity> rows = list();
    assertEquals(1, rows.size());
    assertEquals(8, rows.get(0).getId());
  }

  @Test
  public void listIsEmptyAtFirstAndANamedDatabaseKeepsItsRows() throws Exception {
    assertTrue(list().isEmpty());
    // The in-memory database is swapped for a file-backed one named alarms, which is closed and
    // reopened after saving to show the row outlives the first instance.
    db.close();
    db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AlarmDatabase.class, "alarms")
        .build();
    save(1, 1000L, null, 7);
    db.close();
    db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AlarmDatabase.class, "alarms")
        .build();
    assertEquals(7, list().get(0).getId());
  }
}
