/*
 * Shared SQLite helper for the SDK database: getInstance lazily creates one helper, and
 * openDatabase and closeDatabase share a single writable connection through a reference count.
 * Each openDatabase call must be paired with a closeDatabase call; the connection opens on the
 * first open and is closed when the count falls back to zero. onCreate builds the active_log and
 * plan_frequency tables at version 1.
 */
package com.xyz.sdk.e.mediation.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DbHelper extends SQLiteOpenHelper {
  public static final String DB_NAME = "xyzSdk.db";
  public static final int DB_VERSION = 1;
  public SQLiteDatabase mDatabase;
  public static DbHelper mDBHelper;
  public AtomicInteger mOpenCounter = new AtomicInteger();

  /**
   * Double-checked locking on the class keeps concurrent first callers from each creating a
   * helper; later calls ignore the context argument.
   */
  public static DbHelper getInstance(Context context) {
    if (mDBHelper == null) {
      synchronized (DbHelper.class) {
        if (mDBHelper == null) {
          mDBHelper = new DbHelper(context);
        }
      }
    }
    return mDBHelper;
  }

  public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
  }

  public DbHelper(Context context, String name, int version) {
    this(context, name, null, version);
  }

  public DbHelper(Context context, String name) {
    this(context, name, DB_VERSION);
  }

  public DbHelper(Context context) {
    this(context, DB_NAME);
  }

  /**
   * Example: three opens give counts 1, 2 and 3, and only the first calls getWritableDatabase; all
   * three callers get the same object.
   */
  public synchronized SQLiteDatabase openDatabase() {
    if (mOpenCounter.incrementAndGet() == 1) {
      // Opening new database
      mDatabase = getWritableDatabase();
    }
    return mDatabase;
  }

  /**
   * With counts going from 3 to 0, only the third close reaches zero and closes the connection;
   * the next open, at count 1, reopens it.
   */
  public synchronized void closeDatabase() {
    if (mOpenCounter.decrementAndGet() == 0) {
      // Closing database
      if (mDatabase != null) {
        mDatabase.close();
      }
    }
  }

  /**
   * Looks the table up in sqlite_master and returns false for a null name or any query error.
   */
  private boolean sqlTableIsExist(SQLiteDatabase database, String tableName) {
    boolean exists = false;
    Cursor cursor = null;
    if (tableName == null) {
      return false;
    } else {
      try {
        cursor = database.rawQuery("select count(*) as c from Sqlite_master  where type ='table' and name =? ",
            new String[] {tableName.trim()});
        if (cursor.moveToNext()) {
          int i = cursor.getInt(0);
          if (i > 0) {
            exists = true;
          }
        }
      } catch (Exception e) {
        return exists;
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
      return exists;
    }
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(
        "CREATE TABLE IF NOT EXISTS active_log(" +
            "active_log_id  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "start_time text," +
            "end_time text," +
            "online_time text," +
            "open_way text" +
            ")");
    db.execSQL("CREATE TABLE IF NOT EXISTS plan_frequency(" +
        "tagid  text PRIMARY KEY NOT NULL," +
        "lastTime text," +
        "interval integer," +
        "hour_limit integer," +
        "hour_leave integer," +
        "day_limit integer," +
        "day_leave integer)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    //数据库升级
  }

}
