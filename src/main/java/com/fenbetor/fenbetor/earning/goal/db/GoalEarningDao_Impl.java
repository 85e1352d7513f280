/*
 * Stores goal sessions in two SQLite tables through Room. GoalSession holds an in-progress session
 * and CompletedGoalSession holds finished ones, each finished row carrying synced and shown flags
 * stored as 0 or 1. Writes go through insertion adapters or shared compiled statements built once
 * in the constructor, and each write runs in its own transaction that commits only if the
 * statement returns normally. Reads come in pairs: a blocking form that runs the query once and
 * maps the cursor, and a Flowable form that re-runs the same mapping whenever Room reports a
 * committed change to the queried table. A completed row saved with both flags false is returned
 * by getNeedsSync and getNeedsShown until setSynced or setShown sets the matching flag to 1.
 */
package com.fenbetor.fenbetor.earning.goal.db;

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
 * Each read repeats the full column-to-constructor mapping for its entity, so a new column has to
 * be added to every read method and to the matching insertion adapter. The unchecked suppression
 * covers the raw EntityInsertionAdapter fields, whose insert calls receive typed entities.
 */
@SuppressWarnings("unchecked")
public class GoalEarningDao_Impl implements GoalEarningDao {
  /**
   * Database that every statement, transaction and query here runs against. Its invalidation
   * tracker is also what makes the Flowable reads re-run after writes.
   */
  private final RoomDatabase __db;

  /**
   * Binds a GoalSessionEntity to the eight-column insert into GoalSession; used only by
   * saveCurrent.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGoalSessionEntity;

  /**
   * Binds a CompletedGoalSessionEntity to the fourteen-column insert into CompletedGoalSession;
   * used only by saveCompleted.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCompletedGoalSessionEntity;

  /**
   * Reusable compiled statement that empties GoalSession; acquired and released around each
   * removeCurrent call.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveCurrent;

  /**
   * Reusable compiled update that sets shown to 1 for one id; its single placeholder is bound on
   * each setShown call.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetShown;

  /**
   * Reusable compiled update that sets synced to 1 for one id; its single placeholder is bound on
   * each setSynced call.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetSynced;

  /**
   * All adapters and statements created here are tied to the same database passed in, so they
   * share its transactions and invalidation events.
   */
  public GoalEarningDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL text and bind fills its placeholders for each entity, where
    // index 1 matches the first column in the list.
    this.__insertionAdapterOfGoalSessionEntity = new EntityInsertionAdapter<GoalSessionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a repeated value in a unique or key
        // column, stop the statement and throw instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `GoalSession`(`id`,`points`,`start`,`goalDuration`,`startLat`,`startLon`,`schoolId`,`schoolName`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoalSessionEntity value) {
        // Android's SQLite statements reject a null argument to bindString, so each nullable text
        // field is routed to bindNull instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Points, duration and coordinates are primitives, so this adapter always binds a value
        // for them and never writes NULL into those columns.
        stmt.bindDouble(2, value.getPoints());
        if (value.getStart() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStart());
        }
        stmt.bindLong(4, value.getGoalDuration());
        stmt.bindDouble(5, value.getStartLat());
        stmt.bindDouble(6, value.getStartLon());
        // schoolId is a boxed Integer: null becomes SQL NULL, otherwise it is unboxed and widened
        // to a long for bindLong, so 42 is stored as the integer 42.
        if (value.getSchoolId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSchoolId());
        }
        if (value.getSchoolName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSchoolName());
        }
      }
    };
    // Same pattern for finished sessions, adding attempted points, end time, end coordinates and
    // the two flags.
    this.__insertionAdapterOfCompletedGoalSessionEntity = new EntityInsertionAdapter<CompletedGoalSessionEntity>(__db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders map to bind indexes 1 to 14 in the order of this column list;
        // adding or reordering a column means shifting every index in bind below.
        return "INSERT OR ABORT INTO `CompletedGoalSession`(`id`,`points`,`attemptedPoints`,`start`,`end`,`goalDuration`,`startLat`,`startLon`,`endLat`,`endLon`,`schoolId`,`schoolName`,`synced`,`shown`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompletedGoalSessionEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindDouble(2, value.getPoints());
        stmt.bindDouble(3, value.getAttemptedPoints());
        if (value.getStart() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStart());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnd());
        }
        stmt.bindLong(6, value.getGoalDuration());
        stmt.bindDouble(7, value.getStartLat());
        stmt.bindDouble(8, value.getStartLon());
        stmt.bindDouble(9, value.getEndLat());
        stmt.bindDouble(10, value.getEndLon());
        if (value.getSchoolId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSchoolId());
        }
        if (value.getSchoolName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSchoolName());
        }
        // SQLite has no boolean type, so each flag is written as 1 for true and 0 for false. The
        // synced = 0 and shown = 0 filters and the != 0 reads depend on this encoding.
        final int _tmp;
        _tmp = value.getSynced() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getShown() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
      }
    };
    // The SQL is supplied on demand, and the compiled statement is reused on later calls while no
    // other caller holds it.
    this.__preparedStmtOfRemoveCurrent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row rather than one session by id, so afterwards getCurrentSession returns
        // null and rxGetCurrentSession emits an empty list.
        final String _query = "DELETE FROM GoalSession";
        return _query;
      }
    };
    this.__preparedStmtOfSetShown = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // An id that matches no row updates nothing and raises no error.
        final String _query = "UPDATE CompletedGoalSession SET shown = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the shown update, but flips the flag that getNeedsSync and rxGetNeedsSync
        // filter on.
        final String _query = "UPDATE CompletedGoalSession SET synced = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one GoalSession row in its own transaction. Rows already in the table are not removed
   * here, and getCurrentSession reads back only one row.
   */
  @Override
  public void saveCurrent(GoalSessionEntity goalSessionEntity) {
    // If insert throws, setTransactionSuccessful is skipped, so endTransaction in the finally
    // block rolls the insert back before the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGoalSessionEntity.insert(goalSessionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one finished row. The entity's synced and shown values decide whether it shows up at
   * once in the needs-sync and needs-shown reads.
   */
  @Override
  public void saveCompleted(CompletedGoalSessionEntity completedGoalSessionEntity) {
    __db.beginTransaction();
    try {
      // A constraint failure here throws before the commit flag is set, so the row is not kept.
      __insertionAdapterOfCompletedGoalSessionEntity.insert(completedGoalSessionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears GoalSession inside a transaction. The finally block both ends the transaction and
   * returns the shared statement, so a failed delete still frees the statement for the next call.
   */
  @Override
  public void removeCurrent() {
    // Acquired before the transaction begins and released only after it ends, so the statement
    // stays held for the whole unit of work.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveCurrent.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, which is discarded; deleting zero
      // rows is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveCurrent.release(_stmt);
    }
  }

  /**
   * Marks one finished session as shown by id. Once the transaction ends, Room invalidates
   * CompletedGoalSession, so every Flowable over that table re-queries.
   */
  @Override
  public void setShown(String key) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetShown.acquire();
    __db.beginTransaction();
    try {
      // A null key binds SQL NULL, and id = NULL is never true in SQL, so setShown(null) changes
      // no row.
      if (key == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, key);
      }
      // The update count is ignored, so an unknown id passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetShown.release(_stmt);
    }
  }

  /**
   * Marks one finished session as synced by id. A row saved with synced false keeps appearing in
   * getNeedsSync until this is called with its id, after which the next call leaves it out.
   */
  @Override
  public void setSynced(String key) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSynced.acquire();
    __db.beginTransaction();
    try {
      // A null key follows the same rule as in setShown: nothing matches and nothing is updated.
      if (key == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, key);
      }
      // The update runs inside the transaction, so the flag change becomes visible to other
      // readers only when endTransaction commits it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the compiled statement is never handed to another caller
      // while this transaction still owns it.
      __preparedStmtOfSetSynced.release(_stmt);
    }
  }

  /**
   * Blocking read of the current session, or null when GoalSession is empty. It runs one query
   * with no transaction and maps the first row by column name.
   */
  @Override
  public GoalSessionEntity getCurrentSession() {
    // LIMIT 1 with no ORDER BY: if several rows exist, SQLite returns one of them with no
    // guaranteed choice.
    final String _sql = "SELECT * FROM GoalSession LIMIT 1";
    // Pooled query object with no arguments; it goes back to the pool in the finally block once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name because SELECT * follows the table's own column order.
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, for example
      // after a schema change that drops one.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfGoalDuration = _cursor.getColumnIndexOrThrow("goalDuration");
      final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("startLat");
      final int _cursorIndexOfStartLon = _cursor.getColumnIndexOrThrow("startLon");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
      final int _cursorIndexOfSchoolName = _cursor.getColumnIndexOrThrow("schoolName");
      final GoalSessionEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null branch below.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final double _tmpPoints;
        _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
        final String _tmpStart;
        _tmpStart = _cursor.getString(_cursorIndexOfStart);
        final long _tmpGoalDuration;
        _tmpGoalDuration = _cursor.getLong(_cursorIndexOfGoalDuration);
        final double _tmpStartLat;
        _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
        final double _tmpStartLon;
        _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLon);
        final Integer _tmpSchoolId;
        // getInt would return 0 for a NULL column, so isNull is checked first to keep a missing
        // school apart from a school id of 0.
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _tmpSchoolId = null;
        } else {
          _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        }
        final String _tmpSchoolName;
        // Text columns need no isNull check, because getString already returns null for a NULL
        // value.
        _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
        _result = new GoalSessionEntity(_tmpId,_tmpPoints,_tmpStart,_tmpGoalDuration,_tmpStartLat,_tmpStartLon,_tmpSchoolId,_tmpSchoolName);
      } else {
        // No row exists, so the caller receives null instead of an entity.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both steps also run when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Streams the current session as a list of zero or one element. RxJava 2 forbids null emissions,
   * so an empty list stands for the case where getCurrentSession would return null.
   */
  @Override
  public Flowable<List<GoalSessionEntity>> rxGetCurrentSession() {
    // Same single-row query as getCurrentSession, so the same unordered choice applies if several
    // rows exist.
    final String _sql = "SELECT * FROM GoalSession LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable runs call on subscription and again each time Room reports a committed write
    // to a table named in this array. Writes to CompletedGoalSession do not trigger it.
    return RxRoom.createFlowable(__db, new String[]{"GoalSession"}, new Callable<List<GoalSessionEntity>>() {
      @Override
      public List<GoalSessionEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
          final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
          final int _cursorIndexOfGoalDuration = _cursor.getColumnIndexOrThrow("goalDuration");
          final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("startLat");
          final int _cursorIndexOfStartLon = _cursor.getColumnIndexOrThrow("startLon");
          final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
          final int _cursorIndexOfSchoolName = _cursor.getColumnIndexOrThrow("schoolName");
          // Capacity is preset from getCount, which is at most 1 here because of LIMIT 1.
          final List<GoalSessionEntity> _result = new ArrayList<GoalSessionEntity>(_cursor.getCount());
          // moveToNext starts from before the first row, so an empty cursor skips the loop and an
          // empty list is emitted.
          while(_cursor.moveToNext()) {
            final GoalSessionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final double _tmpPoints;
            _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final long _tmpGoalDuration;
            _tmpGoalDuration = _cursor.getLong(_cursorIndexOfGoalDuration);
            final double _tmpStartLat;
            _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
            final double _tmpStartLon;
            _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLon);
            final Integer _tmpSchoolId;
            if (_cursor.isNull(_cursorIndexOfSchoolId)) {
              _tmpSchoolId = null;
            } else {
              _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
            }
            final String _tmpSchoolName;
            _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
            _item = new GoalSessionEntity(_tmpId,_tmpPoints,_tmpStart,_tmpGoalDuration,_tmpStartLat,_tmpStartLon,_tmpSchoolId,_tmpSchoolName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object must stay alive for the next
          // re-query.
          _cursor.close();
        }
      }

      // Every re-query reuses this statement, so it cannot be released inside call. It goes back
      // to the pool only when this Callable is finalized after nothing references the Flowable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of every finished session whose synced flag is 0, in no guaranteed order. It
   * returns an empty list, never null, when no row is waiting.
   */
  @Override
  public List<CompletedGoalSessionEntity> getNeedsSync() {
    // Matches rows saved with synced false; setSynced moves a row out of this set.
    final String _sql = "SELECT * FROM CompletedGoalSession WHERE synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfAttemptedPoints = _cursor.getColumnIndexOrThrow("attemptedPoints");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
      final int _cursorIndexOfGoalDuration = _cursor.getColumnIndexOrThrow("goalDuration");
      final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("startLat");
      final int _cursorIndexOfStartLon = _cursor.getColumnIndexOrThrow("startLon");
      final int _cursorIndexOfEndLat = _cursor.getColumnIndexOrThrow("endLat");
      final int _cursorIndexOfEndLon = _cursor.getColumnIndexOrThrow("endLon");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
      final int _cursorIndexOfSchoolName = _cursor.getColumnIndexOrThrow("schoolName");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      // Sized to the exact row count so adding items never resizes the list.
      final List<CompletedGoalSessionEntity> _result = new ArrayList<CompletedGoalSessionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompletedGoalSessionEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final double _tmpPoints;
        _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
        final double _tmpAttemptedPoints;
        _tmpAttemptedPoints = _cursor.getDouble(_cursorIndexOfAttemptedPoints);
        final String _tmpStart;
        _tmpStart = _cursor.getString(_cursorIndexOfStart);
        final String _tmpEnd;
        _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
        final long _tmpGoalDuration;
        _tmpGoalDuration = _cursor.getLong(_cursorIndexOfGoalDuration);
        final double _tmpStartLat;
        _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
        final double _tmpStartLon;
        _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLon);
        final double _tmpEndLat;
        _tmpEndLat = _cursor.getDouble(_cursorIndexOfEndLat);
        final double _tmpEndLon;
        _tmpEndLon = _cursor.getDouble(_cursorIndexOfEndLon);
        final Integer _tmpSchoolId;
        // Same null check as for the current session: a NULL schoolId stays null instead of
        // becoming 0.
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _tmpSchoolId = null;
        } else {
          _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        }
        final String _tmpSchoolName;
        _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
        // Flags are read as ints and any non-zero value counts as true; rows written through
        // saveCompleted only ever hold 0 or 1.
        final boolean _tmpSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp != 0;
        final boolean _tmpShown;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp_1 != 0;
        _item = new CompletedGoalSessionEntity(_tmpId,_tmpPoints,_tmpAttemptedPoints,_tmpStart,_tmpEnd,_tmpGoalDuration,_tmpStartLat,_tmpStartLon,_tmpEndLat,_tmpEndLon,_tmpSchoolId,_tmpSchoolName,_tmpSynced,_tmpShown);
        _result.add(_item);
      }
      // The list is built fresh on each call, so changing it does not touch the database.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Flowable form of getNeedsSync that re-emits the full unsynced list after writes to
   * CompletedGoalSession. A setShown update also triggers it even though the unsynced set is
   * unchanged, so subscribers can receive equal lists twice in a row.
   */
  @Override
  public Flowable<List<CompletedGoalSessionEntity>> rxGetNeedsSync() {
    final String _sql = "SELECT * FROM CompletedGoalSession WHERE synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only CompletedGoalSession is observed, so inserts or deletes on GoalSession do not re-run
    // this query.
    return RxRoom.createFlowable(__db, new String[]{"CompletedGoalSession"}, new Callable<List<CompletedGoalSessionEntity>>() {
      @Override
      public List<CompletedGoalSessionEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
          final int _cursorIndexOfAttemptedPoints = _cursor.getColumnIndexOrThrow("attemptedPoints");
          final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
          final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
          final int _cursorIndexOfGoalDuration = _cursor.getColumnIndexOrThrow("goalDuration");
          final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("startLat");
          final int _cursorIndexOfStartLon = _cursor.getColumnIndexOrThrow("startLon");
          final int _cursorIndexOfEndLat = _cursor.getColumnIndexOrThrow("endLat");
          final int _cursorIndexOfEndLon = _cursor.getColumnIndexOrThrow("endLon");
          final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
          final int _cursorIndexOfSchoolName = _cursor.getColumnIndexOrThrow("schoolName");
          final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
          final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
          final List<CompletedGoalSessionEntity> _result = new ArrayList<CompletedGoalSessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompletedGoalSessionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final double _tmpPoints;
            _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
            final double _tmpAttemptedPoints;
            _tmpAttemptedPoints = _cursor.getDouble(_cursorIndexOfAttemptedPoints);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final long _tmpGoalDuration;
            _tmpGoalDuration = _cursor.getLong(_cursorIndexOfGoalDuration);
            final double _tmpStartLat;
            _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
            final double _tmpStartLon;
            _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLon);
            final double _tmpEndLat;
            _tmpEndLat = _cursor.getDouble(_cursorIndexOfEndLat);
            final double _tmpEndLon;
            _tmpEndLon = _cursor.getDouble(_cursorIndexOfEndLon);
            final Integer _tmpSchoolId;
            if (_cursor.isNull(_cursorIndexOfSchoolId)) {
              _tmpSchoolId = null;
            } else {
              _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
            }
            final String _tmpSchoolName;
            _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
            final boolean _tmpSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp != 0;
            final boolean _tmpShown;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
            _tmpShown = _tmp_1 != 0;
            _item = new CompletedGoalSessionEntity(_tmpId,_tmpPoints,_tmpAttemptedPoints,_tmpStart,_tmpEnd,_tmpGoalDuration,_tmpStartLat,_tmpStartLon,_tmpEndLat,_tmpEndLon,_tmpSchoolId,_tmpSchoolName,_tmpSynced,_tmpShown);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on each run, including runs that throw while mapping.
          _cursor.close();
        }
      }

      // Released only at finalization, as in rxGetCurrentSession, because each re-query reuses
      // this statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of finished sessions whose shown flag is 0. This is independent of synced, so a
   * row can be synced but not yet shown, or the reverse.
   */
  @Override
  public List<CompletedGoalSessionEntity> getNeedsShown() {
    // A row leaves this result once setShown is called with its id.
    final String _sql = "SELECT * FROM CompletedGoalSession WHERE shown = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfAttemptedPoints = _cursor.getColumnIndexOrThrow("attemptedPoints");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
      final int _cursorIndexOfGoalDuration = _cursor.getColumnIndexOrThrow("goalDuration");
      final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("startLat");
      final int _cursorIndexOfStartLon = _cursor.getColumnIndexOrThrow("startLon");
      final int _cursorIndexOfEndLat = _cursor.getColumnIndexOrThrow("endLat");
      final int _cursorIndexOfEndLon = _cursor.getColumnIndexOrThrow("endLon");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
      final int _cursorIndexOfSchoolName = _cursor.getColumnIndexOrThrow("schoolName");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      // An empty table or a table with every row shown gives an empty list, never null.
      final List<CompletedGoalSessionEntity> _result = new ArrayList<CompletedGoalSessionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompletedGoalSessionEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final double _tmpPoints;
        _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
        final double _tmpAttemptedPoints;
        _tmpAttemptedPoints = _cursor.getDouble(_cursorIndexOfAttemptedPoints);
        final String _tmpStart;
        _tmpStart = _cursor.getString(_cursorIndexOfStart);
        final String _tmpEnd;
        _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
        final long _tmpGoalDuration;
        _tmpGoalDuration = _cursor.getLong(_cursorIndexOfGoalDuration);
        final double _tmpStartLat;
        _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
        final double _tmpStartLon;
        _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLon);
        final double _tmpEndLat;
        _tmpEndLat = _cursor.getDouble(_cursorIndexOfEndLat);
        final double _tmpEndLon;
        _tmpEndLon = _cursor.getDouble(_cursorIndexOfEndLon);
        final Integer _tmpSchoolId;
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _tmpSchoolId = null;
        } else {
          _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        }
        final String _tmpSchoolName;
        _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
        final boolean _tmpSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp != 0;
        final boolean _tmpShown;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp_1 != 0;
        _item = new CompletedGoalSessionEntity(_tmpId,_tmpPoints,_tmpAttemptedPoints,_tmpStart,_tmpEnd,_tmpGoalDuration,_tmpStartLat,_tmpStartLon,_tmpEndLat,_tmpEndLon,_tmpSchoolId,_tmpSchoolName,_tmpSynced,_tmpShown);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Flowable form of getNeedsShown. For example, when setShown marks the last unshown row, the
   * next emission is an empty list.
   */
  @Override
  public Flowable<List<CompletedGoalSessionEntity>> rxGetNeedsShown() {
    final String _sql = "SELECT * FROM CompletedGoalSession WHERE shown = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // CompletedGoalSession is observed, so a saveCompleted with shown false adds the new row to
    // the next emission.
    return RxRoom.createFlowable(__db, new String[]{"CompletedGoalSession"}, new Callable<List<CompletedGoalSessionEntity>>() {
      @Override
      public List<CompletedGoalSessionEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
          final int _cursorIndexOfAttemptedPoints = _cursor.getColumnIndexOrThrow("attemptedPoints");
          final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
          final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
          final int _cursorIndexOfGoalDuration = _cursor.getColumnIndexOrThrow("goalDuration");
          final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("startLat");
          final int _cursorIndexOfStartLon = _cursor.getColumnIndexOrThrow("startLon");
          final int _cursorIndexOfEndLat = _cursor.getColumnIndexOrThrow("endLat");
          final int _cursorIndexOfEndLon = _cursor.getColumnIndexOrThrow("endLon");
          final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
          final int _cursorIndexOfSchoolName = _cursor.getColumnIndexOrThrow("schoolName");
          final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
          final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
          final List<CompletedGoalSessionEntity> _result = new ArrayList<CompletedGoalSessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompletedGoalSessionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final double _tmpPoints;
            _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
            final double _tmpAttemptedPoints;
            _tmpAttemptedPoints = _cursor.getDouble(_cursorIndexOfAttemptedPoints);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final long _tmpGoalDuration;
            _tmpGoalDuration = _cursor.getLong(_cursorIndexOfGoalDuration);
            final double _tmpStartLat;
            _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
            final double _tmpStartLon;
            _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLon);
            final double _tmpEndLat;
            _tmpEndLat = _cursor.getDouble(_cursorIndexOfEndLat);
            final double _tmpEndLon;
            _tmpEndLon = _cursor.getDouble(_cursorIndexOfEndLon);
            final Integer _tmpSchoolId;
            if (_cursor.isNull(_cursorIndexOfSchoolId)) {
              _tmpSchoolId = null;
            } else {
              _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
            }
            final String _tmpSchoolName;
            _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
            final boolean _tmpSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp != 0;
            final boolean _tmpShown;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
            _tmpShown = _tmp_1 != 0;
            _item = new CompletedGoalSessionEntity(_tmpId,_tmpPoints,_tmpAttemptedPoints,_tmpStart,_tmpEnd,_tmpGoalDuration,_tmpStartLat,_tmpStartLon,_tmpEndLat,_tmpEndLon,_tmpSchoolId,_tmpSchoolName,_tmpSynced,_tmpShown);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released at finalization, as in the other Flowable reads.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup of one finished session by id. It returns null when no row matches, and always
   * returns null for a null key because id = NULL matches nothing.
   */
  @Override
  public CompletedGoalSessionEntity getCompleted(String key) {
    final String _sql = "SELECT * FROM CompletedGoalSession WHERE id = ?";
    // One argument slot, filled by the key before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfAttemptedPoints = _cursor.getColumnIndexOrThrow("attemptedPoints");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
      final int _cursorIndexOfGoalDuration = _cursor.getColumnIndexOrThrow("goalDuration");
      final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("startLat");
      final int _cursorIndexOfStartLon = _cursor.getColumnIndexOrThrow("startLon");
      final int _cursorIndexOfEndLat = _cursor.getColumnIndexOrThrow("endLat");
      final int _cursorIndexOfEndLon = _cursor.getColumnIndexOrThrow("endLon");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
      final int _cursorIndexOfSchoolName = _cursor.getColumnIndexOrThrow("schoolName");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final CompletedGoalSessionEntity _result;
      // If several rows share the id, only the first is mapped and the rest are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final double _tmpPoints;
        _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
        final double _tmpAttemptedPoints;
        _tmpAttemptedPoints = _cursor.getDouble(_cursorIndexOfAttemptedPoints);
        final String _tmpStart;
        _tmpStart = _cursor.getString(_cursorIndexOfStart);
        final String _tmpEnd;
        _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
        final long _tmpGoalDuration;
        _tmpGoalDuration = _cursor.getLong(_cursorIndexOfGoalDuration);
        final double _tmpStartLat;
        _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
        final double _tmpStartLon;
        _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLon);
        final double _tmpEndLat;
        _tmpEndLat = _cursor.getDouble(_cursorIndexOfEndLat);
        final double _tmpEndLon;
        _tmpEndLon = _cursor.getDouble(_cursorIndexOfEndLon);
        final Integer _tmpSchoolId;
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _tmpSchoolId = null;
        } else {
          _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        }
        final String _tmpSchoolName;
        _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
        final boolean _tmpSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp != 0;
        final boolean _tmpShown;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp_1 != 0;
        _result = new CompletedGoalSessionEntity(_tmpId,_tmpPoints,_tmpAttemptedPoints,_tmpStart,_tmpEnd,_tmpGoalDuration,_tmpStartLat,_tmpStartLon,_tmpEndLat,_tmpEndLon,_tmpSchoolId,_tmpSchoolName,_tmpSynced,_tmpShown);
      } else {
        // No row has this id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Streams the finished session with this id as a list, which is empty while no such row exists.
   * The key is bound once here, so every re-query looks up the same id.
   */
  @Override
  public Flowable<List<CompletedGoalSessionEntity>> rxGetCompleted(String key) {
    final String _sql = "SELECT * FROM CompletedGoalSession WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null key binds NULL, which never matches, so that Flowable only ever emits empty lists.
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    // Any write to CompletedGoalSession re-runs the lookup, including writes to other ids, so the
    // same unchanged row may be emitted again. A setSynced or setShown on this id shows up in the
    // next emission with that flag now true.
    return RxRoom.createFlowable(__db, new String[]{"CompletedGoalSession"}, new Callable<List<CompletedGoalSessionEntity>>() {
      @Override
      public List<CompletedGoalSessionEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
          final int _cursorIndexOfAttemptedPoints = _cursor.getColumnIndexOrThrow("attemptedPoints");
          final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
          final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
          final int _cursorIndexOfGoalDuration = _cursor.getColumnIndexOrThrow("goalDuration");
          final int _cursorIndexOfStartLat = _cursor.getColumnIndexOrThrow("startLat");
          final int _cursorIndexOfStartLon = _cursor.getColumnIndexOrThrow("startLon");
          final int _cursorIndexOfEndLat = _cursor.getColumnIndexOrThrow("endLat");
          final int _cursorIndexOfEndLon = _cursor.getColumnIndexOrThrow("endLon");
          final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
          final int _cursorIndexOfSchoolName = _cursor.getColumnIndexOrThrow("schoolName");
          final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
          final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
          // A list rather than a single entity, so a missing row is an empty emission instead of
          // null.
          final List<CompletedGoalSessionEntity> _result = new ArrayList<CompletedGoalSessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompletedGoalSessionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final double _tmpPoints;
            _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
            final double _tmpAttemptedPoints;
            _tmpAttemptedPoints = _cursor.getDouble(_cursorIndexOfAttemptedPoints);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final long _tmpGoalDuration;
            _tmpGoalDuration = _cursor.getLong(_cursorIndexOfGoalDuration);
            final double _tmpStartLat;
            _tmpStartLat = _cursor.getDouble(_cursorIndexOfStartLat);
            final double _tmpStartLon;
            _tmpStartLon = _cursor.getDouble(_cursorIndexOfStartLon);
            final double _tmpEndLat;
            _tmpEndLat = _cursor.getDouble(_cursorIndexOfEndLat);
            final double _tmpEndLon;
            _tmpEndLon = _cursor.getDouble(_cursorIndexOfEndLon);
            final Integer _tmpSchoolId;
            if (_cursor.isNull(_cursorIndexOfSchoolId)) {
              _tmpSchoolId = null;
            } else {
              _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
            }
            final String _tmpSchoolName;
            _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
            final boolean _tmpSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp != 0;
            final boolean _tmpShown;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
            _tmpShown = _tmp_1 != 0;
            _item = new CompletedGoalSessionEntity(_tmpId,_tmpPoints,_tmpAttemptedPoints,_tmpStart,_tmpEnd,_tmpGoalDuration,_tmpStartLat,_tmpStartLon,_tmpEndLat,_tmpEndLon,_tmpSchoolId,_tmpSchoolName,_tmpSynced,_tmpShown);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the Callable is finalized; until then the pooled statement keeps the bound
      // key.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
