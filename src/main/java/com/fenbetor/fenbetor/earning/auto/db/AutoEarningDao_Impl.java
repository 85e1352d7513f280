/*
 * Saves and loads completed auto-earning sessions in the Room table CompletedAutoEarningSessions.
 * saveCompleted binds each entity field to an eleven-placeholder INSERT inside a transaction.
 * getCompleted finds a row by id and rebuilds the entity column by column. The insert's column
 * list must stay in step with bind indexes 1 to 11, and appOpen is stored as an integer.
 */
package com.fenbetor.fenbetor.earning.auto.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class AutoEarningDao_Impl implements AutoEarningDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfCompletedAutoEarningSessionEntity;

  public AutoEarningDao_Impl(RoomDatabase db) {
    this.db = db;
    // Built once per DAO and reused for every save. Room calls bind with the entity to fill the
    // placeholders.
    this.insertionAdapterOfCompletedAutoEarningSessionEntity = new EntityInsertionAdapter<CompletedAutoEarningSessionEntity>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that violates a constraint, such as a duplicate key, fail the
        // statement, so insert throws instead of replacing the existing session.
        return "INSERT OR ABORT INTO `CompletedAutoEarningSessions`(`id`,`start`,`end`,`startLat`,`startLon`,`endLat`,`endLon`,`fenceId`,`schoolId`,`points`,`appOpen`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          CompletedAutoEarningSessionEntity value) {
        // String columns are checked for null and bound as SQL NULL. The numeric columns below are
        // bound with no null check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStart() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStart());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEnd());
        }
        stmt.bindDouble(4, value.getStartLat());
        stmt.bindDouble(5, value.getStartLon());
        stmt.bindDouble(6, value.getEndLat());
        stmt.bindDouble(7, value.getEndLon());
        stmt.bindLong(8, value.getFenceId());
        stmt.bindLong(9, value.getSchoolId());
        stmt.bindDouble(10, value.getPoints());
        final int _tmp;
        // appOpen is written as 1 for true and 0 for false.
        _tmp = value.getAppOpen() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
  }

  @Override
  public void saveCompleted(CompletedAutoEarningSessionEntity session) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back. The exception still reaches the caller.
    db.beginTransaction();
    try {
      insertionAdapterOfCompletedAutoEarningSessionEntity.insert(session);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public CompletedAutoEarningSessionEntity getCompleted(String id) {
    final String _sql = "SELECT * FROM CompletedAutoEarningSessions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. Since id = NULL is never true in SQL, the lookup then matches no
    // row and returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up by name, so the order of SELECT * does not matter. A
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
      final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("startLat");
      final int _cursorIndexOfStartLon = _cursor.getColumnIndexOrThrow("startLon");
      final int _cursorIndexOfEndLat = _cursor.getColumnIndexOrThrow("endLat");
      final int _cursorIndexOfEndLon = _cursor.getColumnIndexOrThrow("endLon");
      final int _cursorIndexOfFenceId = _cursor.getColumnIndexOrThrow("fenceId");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfAppOpen = _cursor.getColumnIndexOrThrow("appOpen");
      final CompletedAutoEarningSessionEntity _result;
      // Only the first matching row is read. With no match the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpStart;
        _tmpStart = _cursor.getString(_cursorIndexOfStart);
        final String _tmpEnd;
        _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
        final double _tmpStartLat;
        _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
        final double _tmpStartLon;
        _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLon);
        final double _tmpEndLat;
        _tmpEndLat = _cursor.getDouble(_cursorIndexOfEndLat);
        final double _tmpEndLon;
        _tmpEndLon = _cursor.getDouble(_cursorIndexOfEndLon);
        final int _tmpFenceId;
        _tmpFenceId = _cursor.getInt(_cursorIndexOfFenceId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        final double _tmpPoints;
        _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
        final boolean _tmpAppOpen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAppOpen);
        // Any non-zero stored value reads as true, so the 1 and 0 written by bind come back as
        // true and false.
        _tmpAppOpen = _tmp != 0;
        _result = new CompletedAutoEarningSessionEntity(_tmpId,_tmpStart,_tmpEnd,_tmpStartLat,_tmpStartLon,_tmpEndLat,_tmpEndLon,_tmpFenceId,_tmpSchoolId,_tmpPoints,_tmpAppOpen);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when reading fails.
      _cursor.close();
      _statement.release();
    }
  }
}
