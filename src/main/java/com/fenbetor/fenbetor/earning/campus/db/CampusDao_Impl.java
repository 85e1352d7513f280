/*
 * Stores campus sessions in a Room database using two tables: `CampusSession` holds a session
 * still in progress, and `CompletedCampusSession` holds finished sessions, each with a `shown`
 * flag and a `synced` flag. Writes go through insertion adapters or shared update and delete
 * statements, and each write runs in its own transaction. That transaction commits only if the
 * work before `setTransactionSuccessful` finished without throwing. Reads come in two forms.
 * Blocking methods run a query once and map the cursor rows into entity objects. Flowable methods
 * pass the same mapping to RxRoom, which reruns it whenever the named table changes. `setShown`
 * and `setSynced` set a flag to 1, which takes that row out of `getNeedsShown` and `getNeedsSync`
 * and out of their reactive forms.
 */
package com.fenbetor.fenbetor.earning.campus.db;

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

public class CampusDao_Impl implements CampusDao {
  /**
   * The single database that every adapter, shared statement and query in this class uses; all
   * writes open and end their transactions on it.
   */
  private final RoomDatabase db;

  /**
   * Writes one `CampusSessionEntity` per insert call. Because the SQL uses INSERT OR ABORT, a row
   * that breaks a table constraint makes the insert throw instead of being skipped or replaced.
   */
  private final EntityInsertionAdapter campusSessionInsertionAdapter;

  /**
   * Writes one `CompletedCampusSessionEntity` per insert call, also with INSERT OR ABORT, so a
   * constraint violation throws back to `saveCompleted`.
   */
  private final EntityInsertionAdapter completedCampusSessionInsertionAdapter;

  /**
   * A reusable DELETE with no parameters, used by `removeCurrent`; it is acquired and released on
   * each call so its compiled form can be shared.
   */
  private final SharedSQLiteStatement removeCurrentStatement;

  /**
   * A reusable UPDATE with one id parameter that sets `shown` to 1, used by `setShown`.
   */
  private final SharedSQLiteStatement setShownStatement;

  /**
   * A reusable UPDATE with one id parameter that sets `synced` to 1, used by `setSynced`.
   */
  private final SharedSQLiteStatement setSyncedStatement;

  /**
   * Builds both insertion adapters and the three shared statements once per DAO. Each one's
   * `createQuery` supplies the SQL it compiles when a statement is needed, so the column lists
   * below must match the tables.
   */
  public CampusDao_Impl(RoomDatabase db) {
    this.db = db;
    this.campusSessionInsertionAdapter = new EntityInsertionAdapter<CampusSessionEntity>(db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions that `bind` uses: id is 1, start
        // is 2, startLocation is 3, fenceId is 4 and schoolId is 5.
        return "INSERT OR ABORT INTO `CampusSession`(`id`,`start`,`startLocation`,`fenceId`,`schoolId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CampusSessionEntity value) {
        // Each nullable string field is checked first, so a null getter result is stored as SQL
        // NULL through `bindNull` and not passed to `bindString`.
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
        if (value.getStartLocation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartLocation());
        }
        // `fenceId` and `schoolId` are read back with `getInt`, and they are bound here as longs
        // with no null branch.
        stmt.bindLong(4, value.getFenceId());
        stmt.bindLong(5, value.getSchoolId());
      }
    };
    this.completedCampusSessionInsertionAdapter = new EntityInsertionAdapter<CompletedCampusSessionEntity>(db) {
      @Override
      public String createQuery() {
        // There are eleven placeholders in this column order. `bind` below fills positions 1 to 5
        // with strings, 6 and 7 with ints, 8 and 9 with doubles, and 10 and 11 with flags.
        return "INSERT OR ABORT INTO `CompletedCampusSession`(`id`,`start`,`end`,`startLocation`,`endLocation`,`fenceId`,`schoolId`,`timePoints`,`campusPoints`,`shown`,`synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompletedCampusSessionEntity value) {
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
        if (value.getStartLocation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartLocation());
        }
        if (value.getEndLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndLocation());
        }
        stmt.bindLong(6, value.getFenceId());
        stmt.bindLong(7, value.getSchoolId());
        // Both point values are bound as doubles and read back with `getDouble`, so fractional
        // points such as 2.5 keep their fraction.
        stmt.bindDouble(8, value.getTimePoints());
        stmt.bindDouble(9, value.getCampusPoints());
        // SQLite has no boolean column type, so `shown` is stored as 1 for true and 0 for false.
        // The queries filter on shown = 0, so they depend on false being written as exactly 0.
        final int _tmp;
        _tmp = value.getShown() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        // `synced` uses the same 1 or 0 encoding; `getNeedsSync` selects rows where this value is
        // 0.
        _tmp_1 = value.getSynced() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
      }
    };
    this.removeCurrentStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this removes every row in `CampusSession`, not just one.
        final String _query = "DELETE FROM CampusSession";
        return _query;
      }
    };
    this.setShownStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // If `setShown` binds a null id, the condition id = NULL is never true in SQL, so the
        // update changes no rows.
        final String _query = "UPDATE CompletedCampusSession SET shown = 1 WHERE id = ?";
        return _query;
      }
    };
    this.setSyncedStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // This works like the `shown` update. An id with no matching row, or a null id, updates
        // zero rows without an error.
        final String _query = "UPDATE CompletedCampusSession SET synced = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the in-progress session inside a transaction. If `insert` throws,
   * `setTransactionSuccessful` is skipped and `endTransaction` rolls back. No earlier row is
   * removed first, so calling this twice can leave two rows unless a constraint aborts the second
   * one. In that case `getCurrentSession` returns whichever row SQLite yields first.
   */
  @Override
  public void saveCurrent(CampusSessionEntity session) {
    this.db.beginTransaction();
    try {
      this.campusSessionInsertionAdapter.insert(session);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Inserts a finished session inside a transaction and rolls back if the insert throws. The row
   * keeps whatever `shown` and `synced` values the entity carries, so an entity with both false
   * appears in both pending lists.
   */
  @Override
  public void saveCompleted(CompletedCampusSessionEntity session) {
    this.db.beginTransaction();
    try {
      this.completedCampusSessionInsertionAdapter.insert(session);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Empties `CampusSession`. The statement is acquired before the transaction begins and released
   * in finally after `endTransaction`, so it goes back for reuse even when the delete throws.
   */
  @Override
  public void removeCurrent() {
    final SupportSQLiteStatement _stmt = removeCurrentStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      removeCurrentStatement.release(_stmt);
    }
  }

  /**
   * Marks one completed session as shown by id, in its own transaction. Rows already marked shown
   * are set to 1 again with no other effect.
   */
  @Override
  public void setShown(String id) {
    final SupportSQLiteStatement _stmt = setShownStatement.acquire();
    this.db.beginTransaction();
    try {
      // The argument is bound on every call, because the shared statement is reused and must not
      // keep an id from an earlier call.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      setShownStatement.release(_stmt);
    }
  }

  /**
   * Marks one completed session as synced by id. The pattern matches `setShown`: acquire, bind,
   * execute inside the transaction, then release in finally.
   */
  @Override
  public void setSynced(String id) {
    final SupportSQLiteStatement _stmt = setSyncedStatement.acquire();
    this.db.beginTransaction();
    try {
      // The id is bound anew each call, and a null id binds NULL, which matches no row.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      setSyncedStatement.release(_stmt);
    }
  }

  /**
   * Reads the in-progress session on the calling thread. It returns the first row SQLite produces,
   * or null when the table is empty. LIMIT 1 has no ORDER BY, so when there are several rows the
   * one chosen is not fixed.
   */
  @Override
  public CampusSessionEntity getCurrentSession() {
    final String _sql = "SELECT * FROM CampusSession LIMIT 1";
    // The 0 is the number of bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up by name once before any row is read.
      // `getColumnIndexOrThrow` throws if a column is missing, so a table without one of these
      // five columns fails here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("startLocation");
      final int _cursorIndexOfFenceId = _cursor.getColumnIndexOrThrow("fenceId");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
      final CampusSessionEntity _result;
      // `moveToFirst` returns false on an empty cursor, and that is the only path that returns
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpStart;
        _tmpStart = _cursor.getString(_cursorIndexOfStart);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        final int _tmpFenceId;
        _tmpFenceId = _cursor.getInt(_cursorIndexOfFenceId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        _result = new CampusSessionEntity(_tmpId,_tmpStart,_tmpStartLocation,_tmpFenceId,_tmpSchoolId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exposes the same query as a stream of lists instead of a nullable entity, because a Flowable
   * cannot emit null. An empty table emits an empty list, and because of LIMIT 1 a non-empty table
   * emits a list of exactly one element.
   */
  @Override
  public Flowable<List<CampusSessionEntity>> rxGetCurrentSession() {
    final String _sql = "SELECT * FROM CampusSession LIMIT 1";
    // The query is acquired once, outside the Callable, and shared by every rerun. For that reason
    // it is released in `finalize` and not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom calls `call` again each time the `CampusSession` table is invalidated, for example
    // after `saveCurrent` or `removeCurrent` writes to it.
    return RxRoom.createFlowable(db, new String[]{"CampusSession"}, new Callable<List<CampusSessionEntity>>() {
      @Override
      public List<CampusSessionEntity> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
          final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("startLocation");
          final int _cursorIndexOfFenceId = _cursor.getColumnIndexOrThrow("fenceId");
          final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
          // The list is presized to the row count; with LIMIT 1 that count is 0 or 1.
          final List<CampusSessionEntity> _result = new ArrayList<CampusSessionEntity>(_cursor.getCount());
          // The cursor starts before the first row, so `moveToNext` visits every row and the loop
          // body never runs on an empty result.
          while(_cursor.moveToNext()) {
            final CampusSessionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpStartLocation;
            _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
            final int _tmpFenceId;
            _tmpFenceId = _cursor.getInt(_cursorIndexOfFenceId);
            final int _tmpSchoolId;
            _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
            _item = new CampusSessionEntity(_tmpId,_tmpStart,_tmpStartLocation,_tmpFenceId,_tmpSchoolId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the shared query stays open because the next emission
          // reuses it.
          _cursor.close();
        }
      }

      // Releases the shared query once the Callable itself is garbage collected, since no single
      // emission owns it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every completed session whose `synced` column is 0, read on the calling thread. When
   * none match, it returns an empty list, never null.
   */
  @Override
  public List<CompletedCampusSessionEntity> getNeedsSync() {
    final String _sql = "SELECT * FROM CompletedCampusSession WHERE synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // All eleven column positions are resolved by name before looping. The constructor call
      // below depends on these being passed in the same order as the entity's constructor
      // parameters.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("startLocation");
      final int _cursorIndexOfEndLocation = _cursor.getColumnIndexOrThrow("endLocation");
      final int _cursorIndexOfFenceId = _cursor.getColumnIndexOrThrow("fenceId");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
      final int _cursorIndexOfTimePoints = _cursor.getColumnIndexOrThrow("timePoints");
      final int _cursorIndexOfCampusPoints = _cursor.getColumnIndexOrThrow("campusPoints");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      // The list is sized to the number of rows the query matched, so adding to it does not resize
      // the array.
      final List<CompletedCampusSessionEntity> _result = new ArrayList<CompletedCampusSessionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompletedCampusSessionEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpStart;
        _tmpStart = _cursor.getString(_cursorIndexOfStart);
        final String _tmpEnd;
        _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        final String _tmpEndLocation;
        _tmpEndLocation = _cursor.getString(_cursorIndexOfEndLocation);
        final int _tmpFenceId;
        _tmpFenceId = _cursor.getInt(_cursorIndexOfFenceId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        final double _tmpTimePoints;
        _tmpTimePoints = _cursor.getDouble(_cursorIndexOfTimePoints);
        final double _tmpCampusPoints;
        _tmpCampusPoints = _cursor.getDouble(_cursorIndexOfCampusPoints);
        final boolean _tmpShown;
        final int _tmp;
        // Flags come back as ints, and any nonzero value counts as true. A stored 1 gives true, 0
        // gives false, and an unexpected 2 would also give true.
        _tmp = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp != 0;
        final boolean _tmpSynced;
        final int _tmp_1;
        // `synced` is decoded the same way. Every row here passed the WHERE synced = 0 filter, so
        // this value is always false for rows this method returns.
        _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp_1 != 0;
        _item = new CompletedCampusSessionEntity(_tmpId,_tmpStart,_tmpEnd,_tmpStartLocation,_tmpEndLocation,_tmpFenceId,_tmpSchoolId,_tmpTimePoints,_tmpCampusPoints,_tmpShown,_tmpSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the list of unsynced sessions again whenever `CompletedCampusSession` changes. After
   * `setSynced(id)`, the next emission leaves that row out. Any write to the table triggers a
   * rerun, including `setShown` and `saveCompleted`, even if the unsynced set stays the same.
   */
  @Override
  public Flowable<List<CompletedCampusSessionEntity>> rxGetNeedsSync() {
    final String _sql = "SELECT * FROM CompletedCampusSession WHERE synced = 0";
    // The query has no arguments, so one shared statement serves every rerun until `finalize`
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(db, new String[]{"CompletedCampusSession"}, new Callable<List<CompletedCampusSessionEntity>>() {
      @Override
      public List<CompletedCampusSessionEntity> call() throws Exception {
        // Each rerun opens a new cursor from the same shared query, so each emission is a fresh
        // list built from the current table contents.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
          final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
          final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("startLocation");
          final int _cursorIndexOfEndLocation = _cursor.getColumnIndexOrThrow("endLocation");
          final int _cursorIndexOfFenceId = _cursor.getColumnIndexOrThrow("fenceId");
          final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
          final int _cursorIndexOfTimePoints = _cursor.getColumnIndexOrThrow("timePoints");
          final int _cursorIndexOfCampusPoints = _cursor.getColumnIndexOrThrow("campusPoints");
          final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
          final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
          final List<CompletedCampusSessionEntity> _result = new ArrayList<CompletedCampusSessionEntity>(_cursor.getCount());
          // Rows are converted in cursor order, and each becomes a new entity added to the emitted
          // list.
          while(_cursor.moveToNext()) {
            final CompletedCampusSessionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final String _tmpStartLocation;
            _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
            final String _tmpEndLocation;
            _tmpEndLocation = _cursor.getString(_cursorIndexOfEndLocation);
            final int _tmpFenceId;
            _tmpFenceId = _cursor.getInt(_cursorIndexOfFenceId);
            final int _tmpSchoolId;
            _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
            final double _tmpTimePoints;
            _tmpTimePoints = _cursor.getDouble(_cursorIndexOfTimePoints);
            final double _tmpCampusPoints;
            _tmpCampusPoints = _cursor.getDouble(_cursorIndexOfCampusPoints);
            final boolean _tmpShown;
            final int _tmp;
            // The `shown` flag is decoded here the same way as in the blocking read, with nonzero
            // meaning true.
            _tmp = _cursor.getInt(_cursorIndexOfShown);
            _tmpShown = _tmp != 0;
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_1 != 0;
            _item = new CompletedCampusSessionEntity(_tmpId,_tmpStart,_tmpEnd,_tmpStartLocation,_tmpEndLocation,_tmpFenceId,_tmpSchoolId,_tmpTimePoints,_tmpCampusPoints,_tmpShown,_tmpSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the query must survive for later emissions.
          _cursor.close();
        }
      }

      // Releases the shared query when this Callable is garbage collected, matching the other
      // reactive reads.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every completed session whose `shown` column is 0, as a list, on the calling thread.
   * An empty table or no matches gives an empty list.
   */
  @Override
  public List<CompletedCampusSessionEntity> getNeedsShown() {
    final String _sql = "SELECT * FROM CompletedCampusSession WHERE shown = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column lookup and row mapping match `getNeedsSync`; only the WHERE clause differs.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("startLocation");
      final int _cursorIndexOfEndLocation = _cursor.getColumnIndexOrThrow("endLocation");
      final int _cursorIndexOfFenceId = _cursor.getColumnIndexOrThrow("fenceId");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
      final int _cursorIndexOfTimePoints = _cursor.getColumnIndexOrThrow("timePoints");
      final int _cursorIndexOfCampusPoints = _cursor.getColumnIndexOrThrow("campusPoints");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final List<CompletedCampusSessionEntity> _result = new ArrayList<CompletedCampusSessionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompletedCampusSessionEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpStart;
        _tmpStart = _cursor.getString(_cursorIndexOfStart);
        final String _tmpEnd;
        _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        final String _tmpEndLocation;
        _tmpEndLocation = _cursor.getString(_cursorIndexOfEndLocation);
        final int _tmpFenceId;
        _tmpFenceId = _cursor.getInt(_cursorIndexOfFenceId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        final double _tmpTimePoints;
        _tmpTimePoints = _cursor.getDouble(_cursorIndexOfTimePoints);
        final double _tmpCampusPoints;
        _tmpCampusPoints = _cursor.getDouble(_cursorIndexOfCampusPoints);
        final boolean _tmpShown;
        final int _tmp;
        // For rows returned here the `shown` value is always 0, so this decodes to false. `synced`
        // can still be either value.
        _tmp = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp != 0;
        final boolean _tmpSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp_1 != 0;
        _item = new CompletedCampusSessionEntity(_tmpId,_tmpStart,_tmpEnd,_tmpStartLocation,_tmpEndLocation,_tmpFenceId,_tmpSchoolId,_tmpTimePoints,_tmpCampusPoints,_tmpShown,_tmpSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the query in finally lets it be pooled again whether the loop finishes or
      // throws.
      _statement.release();
    }
  }

  /**
   * Emits the list of sessions not yet shown, again each time `CompletedCampusSession` changes.
   * Once `setShown(id)` updates a row, that row is absent from the next emission.
   */
  @Override
  public Flowable<List<CompletedCampusSessionEntity>> rxGetNeedsShown() {
    final String _sql = "SELECT * FROM CompletedCampusSession WHERE shown = 0";
    // As with the other reactive reads, the statement has no arguments and is kept until
    // `finalize`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(db, new String[]{"CompletedCampusSession"}, new Callable<List<CompletedCampusSessionEntity>>() {
      @Override
      public List<CompletedCampusSessionEntity> call() throws Exception {
        // A new cursor is opened each time the table changes, so each emission reflects the
        // current rows where shown = 0.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
          final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
          final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("startLocation");
          final int _cursorIndexOfEndLocation = _cursor.getColumnIndexOrThrow("endLocation");
          final int _cursorIndexOfFenceId = _cursor.getColumnIndexOrThrow("fenceId");
          final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
          final int _cursorIndexOfTimePoints = _cursor.getColumnIndexOrThrow("timePoints");
          final int _cursorIndexOfCampusPoints = _cursor.getColumnIndexOrThrow("campusPoints");
          final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
          final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
          final List<CompletedCampusSessionEntity> _result = new ArrayList<CompletedCampusSessionEntity>(_cursor.getCount());
          // The loop is skipped when nothing matches, which produces an empty list instead of no
          // emission.
          while(_cursor.moveToNext()) {
            final CompletedCampusSessionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final String _tmpStartLocation;
            _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
            final String _tmpEndLocation;
            _tmpEndLocation = _cursor.getString(_cursorIndexOfEndLocation);
            final int _tmpFenceId;
            _tmpFenceId = _cursor.getInt(_cursorIndexOfFenceId);
            final int _tmpSchoolId;
            _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
            final double _tmpTimePoints;
            _tmpTimePoints = _cursor.getDouble(_cursorIndexOfTimePoints);
            final double _tmpCampusPoints;
            _tmpCampusPoints = _cursor.getDouble(_cursorIndexOfCampusPoints);
            final boolean _tmpShown;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShown);
            _tmpShown = _tmp != 0;
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_1 != 0;
            _item = new CompletedCampusSessionEntity(_tmpId,_tmpStart,_tmpEnd,_tmpStartLocation,_tmpEndLocation,_tmpFenceId,_tmpSchoolId,_tmpTimePoints,_tmpCampusPoints,_tmpShown,_tmpSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per emission.
          _cursor.close();
        }
      }

      // The shared query is released here, once the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one completed session by id on the calling thread. It returns null when no row
   * matches, including when the id is null, because id = NULL never matches. If several rows share
   * an id, only the first one the cursor yields is returned.
   */
  @Override
  public CompletedCampusSessionEntity getCompleted(String id) {
    final String _sql = "SELECT * FROM CompletedCampusSession WHERE id = ?";
    // The 1 reserves one bind slot for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions start at 1, not 0, for SQLite arguments.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
      final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("startLocation");
      final int _cursorIndexOfEndLocation = _cursor.getColumnIndexOrThrow("endLocation");
      final int _cursorIndexOfFenceId = _cursor.getColumnIndexOrThrow("fenceId");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
      final int _cursorIndexOfTimePoints = _cursor.getColumnIndexOrThrow("timePoints");
      final int _cursorIndexOfCampusPoints = _cursor.getColumnIndexOrThrow("campusPoints");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final CompletedCampusSessionEntity _result;
      // An empty cursor makes `moveToFirst` return false, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpStart;
        _tmpStart = _cursor.getString(_cursorIndexOfStart);
        final String _tmpEnd;
        _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
        final String _tmpStartLocation;
        _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
        final String _tmpEndLocation;
        _tmpEndLocation = _cursor.getString(_cursorIndexOfEndLocation);
        final int _tmpFenceId;
        _tmpFenceId = _cursor.getInt(_cursorIndexOfFenceId);
        final int _tmpSchoolId;
        _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
        final double _tmpTimePoints;
        _tmpTimePoints = _cursor.getDouble(_cursorIndexOfTimePoints);
        final double _tmpCampusPoints;
        _tmpCampusPoints = _cursor.getDouble(_cursorIndexOfCampusPoints);
        final boolean _tmpShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShown);
        // Flags are decoded with nonzero meaning true, the same as in the list queries.
        _tmpShown = _tmp != 0;
        final boolean _tmpSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp_1 != 0;
        _result = new CompletedCampusSessionEntity(_tmpId,_tmpStart,_tmpEnd,_tmpStartLocation,_tmpEndLocation,_tmpFenceId,_tmpSchoolId,_tmpTimePoints,_tmpCampusPoints,_tmpShown,_tmpSynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the query are both returned in finally, so a failed mapping still releases
      // the query.
      _statement.release();
    }
  }

  /**
   * Streams the session with the given id, emitting a list of matching rows each time
   * `CompletedCampusSession` changes. A missing id emits an empty list. A later `saveCompleted`
   * with that id makes the next emission contain the row.
   */
  @Override
  public Flowable<List<CompletedCampusSessionEntity>> rxGetCompleted(String id) {
    final String _sql = "SELECT * FROM CompletedCampusSession WHERE id = ?";
    // The id is bound once here, before the Flowable is built, so every rerun queries the same id.
    // Streaming a different id requires another call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The observed table is `CompletedCampusSession`, so `setShown` and `setSynced` on any row,
    // not just this one, cause a rerun and a new emission.
    return RxRoom.createFlowable(db, new String[]{"CompletedCampusSession"}, new Callable<List<CompletedCampusSessionEntity>>() {
      @Override
      public List<CompletedCampusSessionEntity> call() throws Exception {
        // Each rerun reuses the already bound query, so the argument does not need to be bound
        // again inside `call`.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
          final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
          final int _cursorIndexOfStartLocation = _cursor.getColumnIndexOrThrow("startLocation");
          final int _cursorIndexOfEndLocation = _cursor.getColumnIndexOrThrow("endLocation");
          final int _cursorIndexOfFenceId = _cursor.getColumnIndexOrThrow("fenceId");
          final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
          final int _cursorIndexOfTimePoints = _cursor.getColumnIndexOrThrow("timePoints");
          final int _cursorIndexOfCampusPoints = _cursor.getColumnIndexOrThrow("campusPoints");
          final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
          final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
          final List<CompletedCampusSessionEntity> _result = new ArrayList<CompletedCampusSessionEntity>(_cursor.getCount());
          // Any rows matching the id are all added; the list size equals the number of such rows.
          while(_cursor.moveToNext()) {
            final CompletedCampusSessionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final String _tmpStartLocation;
            _tmpStartLocation = _cursor.getString(_cursorIndexOfStartLocation);
            final String _tmpEndLocation;
            _tmpEndLocation = _cursor.getString(_cursorIndexOfEndLocation);
            final int _tmpFenceId;
            _tmpFenceId = _cursor.getInt(_cursorIndexOfFenceId);
            final int _tmpSchoolId;
            _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
            final double _tmpTimePoints;
            _tmpTimePoints = _cursor.getDouble(_cursorIndexOfTimePoints);
            final double _tmpCampusPoints;
            _tmpCampusPoints = _cursor.getDouble(_cursorIndexOfCampusPoints);
            final boolean _tmpShown;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShown);
            _tmpShown = _tmp != 0;
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_1 != 0;
            _item = new CompletedCampusSessionEntity(_tmpId,_tmpStart,_tmpEnd,_tmpStartLocation,_tmpEndLocation,_tmpFenceId,_tmpSchoolId,_tmpTimePoints,_tmpCampusPoints,_tmpShown,_tmpSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed per emission, while the bound query is kept for later reruns.
          _cursor.close();
        }
      }

      // Releases the bound query, which this Callable alone holds, once the Callable is garbage
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
