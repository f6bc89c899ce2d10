/*
 * Implements LocationDAO over the RoomDatabase passed to the constructor, which also builds the
 * insert and delete statement holders once for reuse. Inserts go through an EntityInsertionAdapter
 * inside a transaction, and deleteAll runs a shared prepared statement in the same way. The three
 * reads each acquire a pooled RoomSQLiteQuery, walk a cursor and release both in a finally block.
 * Text columns map SQL NULL to a Java null in both directions. Room rejects these calls on the
 * main thread unless main-thread queries were allowed on the builder, and DatabaseClient does not
 * allow them.
 */
package com.lanvitia.peopledesk.roomdatabase;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the LocationAddress table, written in the form Room generates for LocationDAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDAO_Impl implements LocationDAO {
  // Every statement, transaction and cursor in this class runs against this database.
  private final RoomDatabase __db;

  // Holds the compiled INSERT so that repeated inserts do not rebuild it.
  private final EntityInsertionAdapter<LocationAddress> __insertionAdapterOfLocationAddress;

  // Hands out one compiled DELETE; each acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LocationDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationAddress = new EntityInsertionAdapter<LocationAddress>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) lets SQLite assign the id of a new row whose id is still 0.
        return "INSERT OR ABORT INTO `LocationAddress` (`id`,`latitude`,`longitude`,`address`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LocationAddress value) {
        // An id of 0, the int default of a new LocationAddress, reaches nullif and becomes NULL,
        // so SQLite picks the next id.
        stmt.bindLong(1, value.getId());
        // Each text column binds NULL explicitly, because bindString does not take null.
        if (value.getLatitude() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLongitude());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocationAddress";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LocationAddress locationAddress) {
    // Throws if called inside a suspending Room transaction, where this blocking call would misuse
    // the transaction's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationAddress.insert(locationAddress);
      // Marks the commit; if insert throws first, for example on an aborted conflict,
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared statement goes back even when the delete fails.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LocationAddress> getAll() {
    final String _sql = "SELECT * FROM LocationAddress";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied into memory first and cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing, which happens when the table's schema no longer matches
      // these names.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Sized from the row count to avoid regrowing the list.
      final List<LocationAddress> _result = new ArrayList<LocationAddress>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationAddress _item;
        _item = new LocationAddress();
        // The id is read without a null check because it is the integer primary key.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.setLatitude(null);
        } else {
          _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.setLongitude(null);
        } else {
          _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.setAddress(null);
        } else {
          _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool; it must not be used after this.
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM LocationAddress";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the fallback to 0 never changes the result.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getLastId() {
    final String _sql = "SELECT id FROM LocationAddress ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An empty table yields no row and therefore 0, the value LocationDAO documents for that
      // case.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No TypeConverters are needed, since every column is a plain int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
