/*
 * Supplies the concrete Room database for AlarmDatabase. It builds the SQLite open helper that
 * creates the single AlarmStateEntity table at schema version 1, and registers that table with the
 * invalidation tracker. It hands out one DAO built against this database, and clearAllTables
 * empties the table inside a transaction.
 */
package com.obvarex.alarmscheduler.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** The class that Room.databaseBuilder finds for AlarmDatabase, written by hand. */
public final class AlarmDatabase_Impl extends AlarmDatabase {
  /**
   * One DAO instance is created with the database and returned by every alarmStateDao call.
   */
  private final AlarmStateDao_Impl alarmStateDao = new AlarmStateDao_Impl(this);

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Callback(1) sets the schema version; onCreate runs when the database has no schema yet and
    // creates a table whose columns match the entity's four fields, with id as the integer primary
    // key.
    final SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmStateEntity` (`type` INTEGER NOT NULL, `triggerTime` INTEGER NOT NULL, `dataPayload` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      }

      @Override
      public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Connects the invalidation tracker to each opened database so table changes can be
        // observed.
        internalInitInvalidationTracker(db);
      }
    };
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(callback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches only AlarmStateEntity, the one table this database creates.
    return new InvalidationTracker(this, "AlarmStateEntity");
  }

  @Override
  public void clearAllTables() {
    // Calls on the main thread are refused, and the delete commits only if execSQL returns without
    // throwing; otherwise endTransaction rolls it back.
    assertNotMainThread();
    beginTransaction();
    try {
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `AlarmStateEntity`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public AlarmStateDao alarmStateDao() {
    return alarmStateDao;
  }
}
