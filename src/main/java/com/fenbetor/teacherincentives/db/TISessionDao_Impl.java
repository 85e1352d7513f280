/*
 * Stores and reads teacher-incentive session rows in the TISessions table through Room. Writes go
 * through one insertion adapter and four reusable UPDATE statements, each run inside its own
 * transaction and returned to its pool in finally blocks. Reads map every column of a row into a
 * TISessionEntity. The shown and synced flags drive the queries: getNeedsShown and
 * listenNeedsShown return rows with shown = 0, getNeedsSync and listenNeedsSync return rows with
 * synced = 0, and the two listen methods return Flowables that re-run their query whenever Room
 * reports the table changed.
 */
package com.fenbetor.teacherincentives.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the TISessions table. Booleans are stored as integers: shown is 0 or 1, and synced
 * is 0, 1, 2 or 3 when set by the update statements below.
 */
@SuppressWarnings("unchecked")
public class TISessionDao_Impl implements TISessionDao {
  /**
   * Database that owns every statement and transaction below; all the shared statements are built
   * against it.
   */
  private final RoomDatabase __db;

  /**
   * Inserts whole entities. Its SQL uses OR ABORT, so a constraint conflict throws instead of
   * replacing the existing row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTISessionEntity;

  /**
   * The four shared UPDATE statements are compiled once and reused: acquire() hands one out, and
   * release() returns it so the next acquire() can reuse the compiled form.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetShown;

  private final SharedSQLiteStatement __preparedStmtOfSetSynced;

  private final SharedSQLiteStatement __preparedStmtOfSetSyncing;

  private final SharedSQLiteStatement __preparedStmtOfSetFailedSync;

  public TISessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTISessionEntity = new EntityInsertionAdapter<TISessionEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 6 used in bind(), so adding a column
        // means changing both places.
        return "INSERT OR ABORT INTO `TISessions`(`id`,`sessionId`,`type`,`incentivesProgress`,`shown`,`synced`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TISessionEntity value) {
        // Nullable strings go through bindNull, because the Android binding API throws when
        // bindString gets a null. Each of the four text columns follows this pattern.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getIncentivesProgress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIncentivesProgress());
        }
        // Booleans become 1 or 0, so inserting only ever writes synced as 0 or 1. The values 2 and
        // 3 come later from setSyncing and setFailedSync.
        stmt.bindLong(5, value.getShown() ? 1 : 0);
        stmt.bindLong(6, value.getSynced() ? 1 : 0);
      }
    };
    // Each shared statement is tied to this database; createQuery supplies the SQL when the
    // statement is first compiled.
    this.__preparedStmtOfSetShown = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TISessions SET shown = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TISessions SET synced = 1 WHERE id = ?";
        return _query;
      }
    };
    // Value 2 takes the row out of the synced = 0 queries just as 1 and 3 do; only the number
    // stored in the table tells these states apart.
    this.__preparedStmtOfSetSyncing = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TISessions SET synced = 2 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetFailedSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TISessions SET synced = 3 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(TISessionEntity item) {
    // The insert runs in a transaction. If insert throws, setTransactionSuccessful is skipped,
    // endTransaction rolls the insert back, and the exception then reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTISessionEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setShown(String id) {
    // The release comes after endTransaction in the finally block, so the statement is returned to
    // its pool even when binding or the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetShown.acquire();
    __db.beginTransaction();
    try {
      // A null id binds SQL NULL, and because id = NULL is never true in SQL, the update then
      // changes no rows. An id with no matching row is likewise a silent no-op, since the row
      // count returned by executeUpdateDelete is ignored.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetShown.release(_stmt);
    }
  }

  @Override
  public void setSynced(String id) {
    // Same flow as setShown. Setting synced = 1 removes the row from getNeedsSync and
    // listenNeedsSync.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSynced.acquire();
    __db.beginTransaction();
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSynced.release(_stmt);
    }
  }

  @Override
  public void setSyncing(String id) {
    // Same acquire, bind, update and release sequence as setShown, writing synced = 2.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSyncing.acquire();
    __db.beginTransaction();
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSyncing.release(_stmt);
    }
  }

  /**
   * Stores synced = 3. Such rows do not match synced = 0 and are left out of getNeedsSync and
   * listenNeedsSync.
   */
  @Override
  public void setFailedSync(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFailedSync.acquire();
    __db.beginTransaction();
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFailedSync.release(_stmt);
    }
  }

  @Override
  public TISessionEntity get(String id) {
    final String _sql = "SELECT * FROM TISessions WHERE id = ?";
    // Pooled query with one bind slot. It is released in finally together with the cursor closing,
    // so the pool gets it back even if mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once per query, and getColumnIndexOrThrow throws if
      // the result lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfIncentivesProgress = _cursor.getColumnIndexOrThrow("incentivesProgress");
      final int _cursorIndexOfShownColumn = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfSyncedColumn = _cursor.getColumnIndexOrThrow("synced");
      final TISessionEntity _result;
      // Only the first matching row is read. With no match the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpIncentivesProgress;
        _tmpIncentivesProgress = _cursor.getString(_cursorIndexOfIncentivesProgress);
        final boolean _tmpShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShownColumn);
        // Any nonzero integer maps to true.
        _tmpShown = _tmp != 0;
        final boolean _tmpSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSyncedColumn);
        // Stored values 1, 2 and 3 all become true here, so an entity read back cannot tell
        // synced, syncing and failed apart; only the SQL filters see the exact value. For example,
        // a row after setFailedSync holds synced = 3 and is returned with synced true.
        _tmpSynced = _tmp_1 != 0;
        _result = new TISessionEntity(_tmpId,_tmpSessionId,_tmpType,_tmpIncentivesProgress,_tmpShown,_tmpSynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TISessionEntity> getNeedsShown() {
    final String _sql = "SELECT * FROM TISessions WHERE shown = 0";
    // No bind arguments, hence the 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfIncentivesProgress = _cursor.getColumnIndexOrThrow("incentivesProgress");
      final int _cursorIndexOfShownColumn = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfSyncedColumn = _cursor.getColumnIndexOrThrow("synced");
      // The list is sized to the cursor's row count. An empty result gives an empty list, never
      // null.
      final List<TISessionEntity> _result = new ArrayList<TISessionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TISessionEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpIncentivesProgress;
        _tmpIncentivesProgress = _cursor.getString(_cursorIndexOfIncentivesProgress);
        final boolean _tmpShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShownColumn);
        _tmpShown = _tmp != 0;
        final boolean _tmpSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSyncedColumn);
        _tmpSynced = _tmp_1 != 0;
        _item = new TISessionEntity(_tmpId,_tmpSessionId,_tmpType,_tmpIncentivesProgress,_tmpShown,_tmpSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<TISessionEntity>> listenNeedsShown() {
    final String _sql = "SELECT * FROM TISessions WHERE shown = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the Callable on subscribe and again each time TISessions is reported changed,
    // emitting a fresh list each time. The table name array is what ties invalidation to this
    // query.
    return RxRoom.createFlowable(__db, new String[]{"TISessions"}, new Callable<List<TISessionEntity>>() {
      @Override
      public List<TISessionEntity> call() throws Exception {
        // The same pooled statement is queried on every emission, so only the cursor is closed
        // here.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfIncentivesProgress = _cursor.getColumnIndexOrThrow("incentivesProgress");
          final int _cursorIndexOfShownColumn = _cursor.getColumnIndexOrThrow("shown");
          final int _cursorIndexOfSyncedColumn = _cursor.getColumnIndexOrThrow("synced");
          final List<TISessionEntity> _result = new ArrayList<TISessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TISessionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpIncentivesProgress;
            _tmpIncentivesProgress = _cursor.getString(_cursorIndexOfIncentivesProgress);
            final boolean _tmpShown;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShownColumn);
            _tmpShown = _tmp != 0;
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSyncedColumn);
            _tmpSynced = _tmp_1 != 0;
            _item = new TISessionEntity(_tmpId,_tmpSessionId,_tmpType,_tmpIncentivesProgress,_tmpShown,_tmpSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released when the Callable is garbage collected rather than after each
      // call, because every re-query reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns only rows with synced = 0, so rows marked syncing or failed (2 and 3) and synced rows
   * (1) are excluded.
   */
  @Override
  public List<TISessionEntity> getNeedsSync() {
    final String _sql = "SELECT * FROM TISessions WHERE synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfIncentivesProgress = _cursor.getColumnIndexOrThrow("incentivesProgress");
      final int _cursorIndexOfShownColumn = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfSyncedColumn = _cursor.getColumnIndexOrThrow("synced");
      final List<TISessionEntity> _result = new ArrayList<TISessionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TISessionEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpIncentivesProgress;
        _tmpIncentivesProgress = _cursor.getString(_cursorIndexOfIncentivesProgress);
        final boolean _tmpShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShownColumn);
        _tmpShown = _tmp != 0;
        final boolean _tmpSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSyncedColumn);
        _tmpSynced = _tmp_1 != 0;
        _item = new TISessionEntity(_tmpId,_tmpSessionId,_tmpType,_tmpIncentivesProgress,_tmpShown,_tmpSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<TISessionEntity>> listenNeedsSync() {
    // Same query as getNeedsSync, but observed: a row drops out of the next emission once
    // setSyncing, setSynced or setFailedSync changes its synced value.
    final String _sql = "SELECT * FROM TISessions WHERE synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"TISessions"}, new Callable<List<TISessionEntity>>() {
      @Override
      public List<TISessionEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfIncentivesProgress = _cursor.getColumnIndexOrThrow("incentivesProgress");
          final int _cursorIndexOfShownColumn = _cursor.getColumnIndexOrThrow("shown");
          final int _cursorIndexOfSyncedColumn = _cursor.getColumnIndexOrThrow("synced");
          final List<TISessionEntity> _result = new ArrayList<TISessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TISessionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpIncentivesProgress;
            _tmpIncentivesProgress = _cursor.getString(_cursorIndexOfIncentivesProgress);
            final boolean _tmpShown;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShownColumn);
            _tmpShown = _tmp != 0;
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSyncedColumn);
            _tmpSynced = _tmp_1 != 0;
            _item = new TISessionEntity(_tmpId,_tmpSessionId,_tmpType,_tmpIncentivesProgress,_tmpShown,_tmpSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same deferred release as in listenNeedsShown, for the same reason.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
