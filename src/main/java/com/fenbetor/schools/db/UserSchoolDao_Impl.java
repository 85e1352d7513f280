/*
 * Maps UserSchoolEntity objects to and from rows of the userSchools table through a RoomDatabase.
 * Writes go through three statement adapters built once in the constructor: insert binds all ten
 * columns, delete binds only id, and update binds all ten columns and then id again for its WHERE
 * clause. Each write method wraps its adapter call in a transaction, so a list is applied
 * all-or-nothing. Reads run SELECT queries, find columns by name and rebuild entities field by
 * field, turning the three 0/1 integer columns back into booleans. The rx variants return
 * Flowables that run the query again whenever Room reports the userSchools table as changed.
 */
package com.fenbetor.schools.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.fenbetor.schools.db.entities.UserSchoolEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields below are raw-typed, so passing typed entities and lists to them raises
 * unchecked warnings, which this silences.
 */
@SuppressWarnings("unchecked")
public class UserSchoolDao_Impl implements UserSchoolDao {
  /**
   * Shared by every adapter and query here; the write methods open and close their transactions on
   * this same instance.
   */
  private final RoomDatabase __db;
  /**
   * Pairs the INSERT statement with a bind method; its placeholder indexes must stay in step with
   * the column list in the SQL.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserSchoolEntity;
  /**
   * Used only for deletes, whose statement binds nothing but the id.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserSchoolEntity;
  /**
   * Used only for updates; its statement binds eleven parameters, the last of which is the id for
   * the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserSchoolEntity;
  /**
   * Builds all three adapters once, so every later call reuses the same SQL and bind logic instead
   * of rebuilding it.
   */
  public UserSchoolDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSchoolEntity = new EntityInsertionAdapter<UserSchoolEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint conflict, such as a duplicate key, fails the statement with
        // an exception instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `userSchools`(`id`,`name`,`abbrev`,`fences`,`freePoints`,`highSchool`,`corporate`,`address`,`blackoutRanges`,`windows`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSchoolEntity value) {
        // Placeholder indexes are 1-based and follow the column order in the INSERT, so index 1 is
        // id and index 10 is windows.
        stmt.bindLong(1, value.getId());
        // bindString does not accept null, so each nullable text column takes an explicit bindNull
        // instead.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAbbrev() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAbbrev());
        }
        if (value.getFences() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFences());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read paths turn
        // any nonzero value back into true.
        _tmp = value.getFreePoints() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHighSchool() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getCorporate() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getBlackoutRanges() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBlackoutRanges());
        }
        if (value.getWindows() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWindows());
        }
      }
    };
    this.__deletionAdapterOfUserSchoolEntity = new EntityDeletionOrUpdateAdapter<UserSchoolEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; the entity's other fields play no part in which row is
        // removed.
        return "DELETE FROM `userSchools` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSchoolEntity value) {
        // The single placeholder is the entity's id, so two entities with the same id delete the
        // same row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserSchoolEntity = new EntityDeletionOrUpdateAdapter<UserSchoolEntity>(__db) {
      @Override
      public String createQuery() {
        // SET also writes id, but the WHERE clause matches on that same id, so the key is
        // rewritten with its current value.
        return "UPDATE OR ABORT `userSchools` SET `id` = ?,`name` = ?,`abbrev` = ?,`fences` = ?,`freePoints` = ?,`highSchool` = ?,`corporate` = ?,`address` = ?,`blackoutRanges` = ?,`windows` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSchoolEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAbbrev() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAbbrev());
        }
        if (value.getFences() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFences());
        }
        final int _tmp;
        _tmp = value.getFreePoints() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHighSchool() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getCorporate() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getBlackoutRanges() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBlackoutRanges());
        }
        if (value.getWindows() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWindows());
        }
        // The eleventh placeholder repeats the id for the WHERE clause; if no row has that id, the
        // update changes nothing and raises no error.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  /**
   * Each write runs in its own transaction even for one entity.
   */
  @Override
  public void insert(UserSchoolEntity schools) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserSchoolEntity.insert(schools);
      // Reached only if the adapter call did not throw; endTransaction in the finally block
      // commits only when this flag is set and rolls back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<UserSchoolEntity> schools) {
    __db.beginTransaction();
    try {
      // Every entity in the list is inserted inside one transaction, so a failure on, say, the
      // third item also undoes the first two.
      __insertionAdapterOfUserSchoolEntity.insert(schools);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserSchoolEntity schools) {
    __db.beginTransaction();
    try {
      // Deletes the row whose id matches; a missing row just deletes nothing.
      __deletionAdapterOfUserSchoolEntity.handle(schools);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<UserSchoolEntity> schools) {
    __db.beginTransaction();
    try {
      // Runs the delete once per entity in the list, all within the surrounding transaction.
      __deletionAdapterOfUserSchoolEntity.handleMultiple(schools);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserSchoolEntity schools) {
    __db.beginTransaction();
    try {
      // Updates the row with the entity's id, overwriting every column with the entity's current
      // values.
      __updateAdapterOfUserSchoolEntity.handle(schools);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<UserSchoolEntity> schools) {
    __db.beginTransaction();
    try {
      // Applies each entity's update in turn; if one throws, the earlier updates in the list are
      // rolled back too.
      __updateAdapterOfUserSchoolEntity.handleMultiple(schools);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row as a new list; on an empty table the list is empty, not null.
   */
  @Override
  public List<UserSchoolEntity> getAll() {
    final String _sql = "SELECT * FROM userSchools";
    // The query takes no arguments, so zero bind slots are requested; the statement is handed back
    // with release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so the order of columns from SELECT * does not matter; a
      // missing column makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAbbrev = _cursor.getColumnIndexOrThrow("abbrev");
      final int _cursorIndexOfFences = _cursor.getColumnIndexOrThrow("fences");
      final int _cursorIndexOfFreePoints = _cursor.getColumnIndexOrThrow("freePoints");
      final int _cursorIndexOfHighSchool = _cursor.getColumnIndexOrThrow("highSchool");
      final int _cursorIndexOfCorporate = _cursor.getColumnIndexOrThrow("corporate");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfBlackoutRanges = _cursor.getColumnIndexOrThrow("blackoutRanges");
      final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
      // The list is presized to the cursor's row count, so no resizing happens while rows are
      // added.
      final List<UserSchoolEntity> _result = new ArrayList<UserSchoolEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserSchoolEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        // A NULL text column is read back as null, matching the bindNull used when the row was
        // written.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpAbbrev;
        _tmpAbbrev = _cursor.getString(_cursorIndexOfAbbrev);
        final String _tmpFences;
        _tmpFences = _cursor.getString(_cursorIndexOfFences);
        final boolean _tmpFreePoints;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFreePoints);
        // For example, a stored 1 gives true and 0 gives false; any other nonzero value also reads
        // as true.
        _tmpFreePoints = _tmp != 0;
        final boolean _tmpHighSchool;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHighSchool);
        _tmpHighSchool = _tmp_1 != 0;
        final boolean _tmpCorporate;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCorporate);
        _tmpCorporate = _tmp_2 != 0;
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final String _tmpBlackoutRanges;
        _tmpBlackoutRanges = _cursor.getString(_cursorIndexOfBlackoutRanges);
        final String _tmpWindows;
        _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
        // Argument order must match the entity constructor: id, name, abbrev, fences, the three
        // flags, address, blackoutRanges, windows.
        _item = new UserSchoolEntity(_tmpId,_tmpName,_tmpAbbrev,_tmpFences,_tmpFreePoints,_tmpHighSchool,_tmpCorporate,_tmpAddress,_tmpBlackoutRanges,_tmpWindows);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<UserSchoolEntity>> rxGetAll() {
    final String _sql = "SELECT * FROM userSchools";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing userSchools here makes the Flowable run the query again after any write that changes
    // that table.
    return RxRoom.createFlowable(__db, new String[]{"userSchools"}, new Callable<List<UserSchoolEntity>>() {
      @Override
      public List<UserSchoolEntity> call() throws Exception {
        // Each run opens a fresh cursor on the shared statement, so every emission reflects the
        // table as it is at that moment.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAbbrev = _cursor.getColumnIndexOrThrow("abbrev");
          final int _cursorIndexOfFences = _cursor.getColumnIndexOrThrow("fences");
          final int _cursorIndexOfFreePoints = _cursor.getColumnIndexOrThrow("freePoints");
          final int _cursorIndexOfHighSchool = _cursor.getColumnIndexOrThrow("highSchool");
          final int _cursorIndexOfCorporate = _cursor.getColumnIndexOrThrow("corporate");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfBlackoutRanges = _cursor.getColumnIndexOrThrow("blackoutRanges");
          final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
          final List<UserSchoolEntity> _result = new ArrayList<UserSchoolEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSchoolEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAbbrev;
            _tmpAbbrev = _cursor.getString(_cursorIndexOfAbbrev);
            final String _tmpFences;
            _tmpFences = _cursor.getString(_cursorIndexOfFences);
            final boolean _tmpFreePoints;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFreePoints);
            _tmpFreePoints = _tmp != 0;
            final boolean _tmpHighSchool;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHighSchool);
            _tmpHighSchool = _tmp_1 != 0;
            final boolean _tmpCorporate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCorporate);
            _tmpCorporate = _tmp_2 != 0;
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpBlackoutRanges;
            _tmpBlackoutRanges = _cursor.getString(_cursorIndexOfBlackoutRanges);
            final String _tmpWindows;
            _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
            _item = new UserSchoolEntity(_tmpId,_tmpName,_tmpAbbrev,_tmpFences,_tmpFreePoints,_tmpHighSchool,_tmpCorporate,_tmpAddress,_tmpBlackoutRanges,_tmpWindows);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement has to stay alive for later runs of the
          // query.
          _cursor.close();
        }
      }

      // Because the statement outlives every single call, it is released only when the callable
      // itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public UserSchoolEntity get(int id) {
    final String _sql = "SELECT * FROM userSchools WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the requested id to the single placeholder; the statement was acquired with exactly
    // one bind slot for this.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAbbrev = _cursor.getColumnIndexOrThrow("abbrev");
      final int _cursorIndexOfFences = _cursor.getColumnIndexOrThrow("fences");
      final int _cursorIndexOfFreePoints = _cursor.getColumnIndexOrThrow("freePoints");
      final int _cursorIndexOfHighSchool = _cursor.getColumnIndexOrThrow("highSchool");
      final int _cursorIndexOfCorporate = _cursor.getColumnIndexOrThrow("corporate");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfBlackoutRanges = _cursor.getColumnIndexOrThrow("blackoutRanges");
      final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
      final UserSchoolEntity _result;
      // moveToFirst returns false on an empty result, which is the path that yields null; any rows
      // after the first are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpAbbrev;
        _tmpAbbrev = _cursor.getString(_cursorIndexOfAbbrev);
        final String _tmpFences;
        _tmpFences = _cursor.getString(_cursorIndexOfFences);
        final boolean _tmpFreePoints;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFreePoints);
        _tmpFreePoints = _tmp != 0;
        final boolean _tmpHighSchool;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHighSchool);
        _tmpHighSchool = _tmp_1 != 0;
        final boolean _tmpCorporate;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCorporate);
        _tmpCorporate = _tmp_2 != 0;
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final String _tmpBlackoutRanges;
        _tmpBlackoutRanges = _cursor.getString(_cursorIndexOfBlackoutRanges);
        final String _tmpWindows;
        _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
        _result = new UserSchoolEntity(_tmpId,_tmpName,_tmpAbbrev,_tmpFences,_tmpFreePoints,_tmpHighSchool,_tmpCorporate,_tmpAddress,_tmpBlackoutRanges,_tmpWindows);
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
  public Flowable<List<UserSchoolEntity>> rxGet(int id) {
    final String _sql = "SELECT * FROM userSchools WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, when the Flowable is built, so every later run of the query looks up
    // that same id.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, new String[]{"userSchools"}, new Callable<List<UserSchoolEntity>>() {
      @Override
      public List<UserSchoolEntity> call() throws Exception {
        // Opens a new cursor on each emission, like rxGetAll, and rebuilds every matching row.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAbbrev = _cursor.getColumnIndexOrThrow("abbrev");
          final int _cursorIndexOfFences = _cursor.getColumnIndexOrThrow("fences");
          final int _cursorIndexOfFreePoints = _cursor.getColumnIndexOrThrow("freePoints");
          final int _cursorIndexOfHighSchool = _cursor.getColumnIndexOrThrow("highSchool");
          final int _cursorIndexOfCorporate = _cursor.getColumnIndexOrThrow("corporate");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfBlackoutRanges = _cursor.getColumnIndexOrThrow("blackoutRanges");
          final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
          final List<UserSchoolEntity> _result = new ArrayList<UserSchoolEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSchoolEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAbbrev;
            _tmpAbbrev = _cursor.getString(_cursorIndexOfAbbrev);
            final String _tmpFences;
            _tmpFences = _cursor.getString(_cursorIndexOfFences);
            final boolean _tmpFreePoints;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFreePoints);
            _tmpFreePoints = _tmp != 0;
            final boolean _tmpHighSchool;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHighSchool);
            _tmpHighSchool = _tmp_1 != 0;
            final boolean _tmpCorporate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCorporate);
            _tmpCorporate = _tmp_2 != 0;
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpBlackoutRanges;
            _tmpBlackoutRanges = _cursor.getString(_cursorIndexOfBlackoutRanges);
            final String _tmpWindows;
            _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
            _item = new UserSchoolEntity(_tmpId,_tmpName,_tmpAbbrev,_tmpFences,_tmpFreePoints,_tmpHighSchool,_tmpCorporate,_tmpAddress,_tmpBlackoutRanges,_tmpWindows);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes only the cursor; the bound statement is kept for the next time the table
          // changes.
          _cursor.close();
        }
      }

      // Returns the bound statement to the pool once the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
