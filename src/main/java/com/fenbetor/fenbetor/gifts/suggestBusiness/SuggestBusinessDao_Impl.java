/*
 * Stores and searches suggested business names in the suggested_businesses table. insert writes a
 * batch of entities through a prepared insert statement inside one transaction. rxSearchBusiness
 * returns a Flowable that runs a substring match on the name column and runs it again whenever the
 * table changes. Each row becomes a SuggestBusinessEntity built from its id and name.
 */
package com.fenbetor.fenbetor.gifts.suggestBusiness;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SuggestBusinessDao_Impl implements SuggestBusinessDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSuggestBusinessEntity;

  public SuggestBusinessDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSuggestBusinessEntity = new EntityInsertionAdapter<SuggestBusinessEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a table constraint without raising an error, and
        // nullif(?, 0) stores an id of 0 as NULL.
        return "INSERT OR IGNORE INTO `suggested_businesses`(`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuggestBusinessEntity value) {
        stmt.bindLong(1, value.getId());
        // A null name is stored as SQL NULL instead of failing to bind.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
  }

  @Override
  public void insert(List<SuggestBusinessEntity> suggestBusinessEntities) {
    // All rows go in one transaction: if an insert throws, endTransaction runs without
    // setTransactionSuccessful and the whole batch rolls back; rows skipped by IGNORE do not count
    // as failures.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSuggestBusinessEntity.insert(suggestBusinessEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<SuggestBusinessEntity>> rxSearchBusiness(String businessName) {
    // The wildcards match the text anywhere in the name, so "cafe" matches "Old Cafe Bar"; a null
    // argument makes the pattern NULL, so no row matches.
    final String _sql = "SELECT * FROM suggested_businesses WHERE name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (businessName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessName);
    }
    // Room re-runs this callable and emits a fresh list each time the suggested_businesses table
    // is invalidated, so subscribers see later inserts without querying again.
    return RxRoom.createFlowable(__db, new String[]{"suggested_businesses"}, new Callable<List<SuggestBusinessEntity>>() {
      @Override
      public List<SuggestBusinessEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          // Sizes the list to the row count so it does not grow while rows are read.
          final List<SuggestBusinessEntity> _result = new ArrayList<SuggestBusinessEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SuggestBusinessEntity _item;
            _item = new SuggestBusinessEntity();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is used on every re-run, so it goes back to the pool only once the
        // callable itself is collected.
        _statement.release();
      }
    });
  }
}
