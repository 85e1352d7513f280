/*
 * Room data access for the recent_searches table. Inserts bind an entity's id, query and timestamp
 * into one prepared INSERT, and each write runs inside its own database transaction. Reads return
 * a Flowable that re-runs the query whenever Room reports a change to recent_searches, emitting
 * the latest distinct queries.
 */
package com.fenbetor.fenbetor.search.recentSearch;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.fenbetor.fenbetor.database.entities.RecentSearchEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class RecentSearchDao_Impl implements RecentSearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapter;

  public RecentSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<RecentSearchEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new row id. OR IGNORE silently
        // skips a row that would break a constraint instead of failing.
        return "INSERT OR IGNORE INTO `recent_searches`(`id`,`query`,`timestamp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearchEntity value) {
        stmt.bindLong(1, value.getId());
        // The query column may be null. The id and timestamp are bound as longs, so these getters
        // must return primitive-compatible values.
        if (value.getQuery() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuery());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
  }

  @Override
  public void insert(RecentSearchEntity entity) {
    // setTransactionSuccessful must run before endTransaction in finally, or the insert is rolled
    // back. An exception skips it and so rolls back.
    this.__db.beginTransaction();
    try {
      __insertionAdapter.insert(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Runs exactly the same INSERT OR IGNORE as insert, wrapped in its own transaction.
   */
  @Override
  public void update(RecentSearchEntity entity) {
    this.__db.beginTransaction();
    try {
      __insertionAdapter.insert(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public Flowable<List<String>> getRecentSearches() {
    // Returns at most three strings, ordered newest id first, with duplicates removed by DISTINCT.
    final String _sql = "SELECT DISTINCT query FROM recent_searches ORDER BY id DESC LIMIT 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name list tells Room which invalidations retrigger the callable, so each change to
    // recent_searches emits a fresh list.
    return RxRoom.createFlowable(__db, new String[]{"recent_searches"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // The cursor count only sizes the list up front. Rows are still read one by one until
          // moveToNext fails.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The acquired query goes back to Room's pool only when this callable is garbage
        // collected, not after each run, because it is reused on every re-query.
        _statement.release();
      }
    });
  }
}
