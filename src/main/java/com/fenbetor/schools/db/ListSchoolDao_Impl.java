/*
 * Stores and reads school rows (id, name, lat, lon) in the listSchools table of a Room database.
 * The constructor prepares three statement adapters, for insert, for delete by id and for update
 * by id, which the write methods reuse. Each write runs inside its own transaction that commits
 * only if the adapter call returns without throwing. Reads map every row to a ListSchoolEntity,
 * either once as a List or as a Flowable that reruns the query when Room reports a change to
 * listSchools.
 */
package com.fenbetor.schools.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.fenbetor.schools.db.entities.ListSchoolEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ListSchoolDao_Impl implements ListSchoolDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfListSchoolEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfListSchoolEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfListSchoolEntity;

  public ListSchoolDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListSchoolEntity = new EntityInsertionAdapter<ListSchoolEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a repeated key, fail the statement
        // instead of replacing the existing row, so the error reaches the caller of insert.
        return "INSERT OR ABORT INTO `listSchools`(`id`,`name`,`lat`,`lon`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListSchoolEntity value) {
        stmt.bindLong(1, value.getId());
        // Placeholders are numbered from 1 in column order, and a null name goes through bindNull,
        // the separate call for SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindDouble(3, value.getLat());
        stmt.bindDouble(4, value.getLon());
      }
    };
    this.__deletionAdapterOfListSchoolEntity = new EntityDeletionOrUpdateAdapter<ListSchoolEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `listSchools` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListSchoolEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfListSchoolEntity = new EntityDeletionOrUpdateAdapter<ListSchoolEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `listSchools` SET `id` = ?,`name` = ?,`lat` = ?,`lon` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListSchoolEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindDouble(3, value.getLat());
        stmt.bindDouble(4, value.getLon());
        // The id is bound twice: position 5 feeds the WHERE clause, so the row is matched by its
        // own id and positions 1 to 4 rewrite it. An entity whose id has no row changes nothing.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insert(ListSchoolEntity school) {
    // endTransaction always runs in finally, and setTransactionSuccessful is reached only if the
    // adapter does not throw. A failure therefore rolls back and the exception propagates to the
    // caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListSchoolEntity.insert(school);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<ListSchoolEntity> schools) {
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so if the third of five entities fails, the first
      // two inserts are rolled back too.
      __insertionAdapterOfListSchoolEntity.insert(schools);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ListSchoolEntity school) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfListSchoolEntity.handle(school);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<ListSchoolEntity> schools) {
    __db.beginTransaction();
    try {
      // The delete runs once per entity, and the affected-row count that handleMultiple returns is
      // ignored, so ids with no row pass silently.
      __deletionAdapterOfListSchoolEntity.handleMultiple(schools);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ListSchoolEntity school) {
    __db.beginTransaction();
    try {
      __updateAdapterOfListSchoolEntity.handle(school);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<ListSchoolEntity> schools) {
    __db.beginTransaction();
    try {
      __updateAdapterOfListSchoolEntity.handleMultiple(schools);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ListSchoolEntity> getSchools() {
    final String _sql = "SELECT * FROM listSchools";
    // The query takes no arguments, hence 0. The statement is released in finally along with the
    // cursor, even if mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name once, before the loop; getColumnIndexOrThrow throws if any
      // of them is missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      // The list is sized to the row count, so an empty table yields an empty list rather than
      // null.
      final List<ListSchoolEntity> _result = new ArrayList<ListSchoolEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ListSchoolEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLon;
        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        _item = new ListSchoolEntity(_tmpId,_tmpName,_tmpLat,_tmpLon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ListSchoolEntity>> rxGetSchools() {
    final String _sql = "SELECT * FROM listSchools";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each subscriber gets the result of call, then a fresh list after every change Room reports
    // to the listSchools table.
    return RxRoom.createFlowable(__db, new String[]{"listSchools"}, new Callable<List<ListSchoolEntity>>() {
      // call reuses the one statement for every rerun, so it is released only when this Callable
      // is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<ListSchoolEntity> call() throws Exception {
        // Unlike getSchools, only the cursor is closed here, because the statement must stay
        // usable for later emissions.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
          final List<ListSchoolEntity> _result = new ArrayList<ListSchoolEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ListSchoolEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            _item = new ListSchoolEntity(_tmpId,_tmpName,_tmpLat,_tmpLon);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
