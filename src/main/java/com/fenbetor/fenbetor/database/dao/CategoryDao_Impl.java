package com.fenbetor.fenbetor.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.fenbetor.fenbetor.database.entities.CategoryEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the categories table. show and hideEmpty move hide only between 0 and 1, and the
 * visible queries keep rows with hide = 0.
 */
@SuppressWarnings("unchecked")
public class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCategoryEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCategoryEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCategoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClearCachedAt;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE keeps a row already stored under the same id (and its hide flag).
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `categories`(`id`,`name`,`sort`,`display_type`,`hide`,`cached_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
        // Bind slots follow the column order in the query text. Null strings go through bindNull.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getSort());
        if (value.getDisplayType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayType());
        }
        stmt.bindLong(5, value.getHide());
        if (value.getCached_at() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCached_at());
        }
      }
    };
    this.__deletionAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `categories` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // UPDATE OR ABORT stops the statement and throws on a constraint clash. The surrounding
    // transaction then rolls back the whole batch.
    this.__updateAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `categories` SET `id` = ?,`name` = ?,`sort` = ?,`display_type` = ?,`hide` = ?,`cached_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getSort());
        if (value.getDisplayType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayType());
        }
        stmt.bindLong(5, value.getHide());
        if (value.getCached_at() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCached_at());
        }
        // Slot 7 feeds the WHERE clause. The id is also written to slot 1, so the row keeps its
        // key.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM categories";
        return _query;
      }
    };
    // Sets cached_at to NULL for one id. An id that is not stored changes nothing.
    this.__preparedStmtOfClearCachedAt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE categories SET cached_at = null WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(CategoryEntity... categories) {
    __db.beginTransaction();
    try {
      // With OR IGNORE, new ids are added and stored ids keep their row as it is. Overwriting a
      // stored category goes through update.
      __insertionAdapterOfCategoryEntity.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<CategoryEntity> categories) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryEntity.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CategoryEntity... categories) {
    __db.beginTransaction();
    try {
      // An entity whose id is not stored changes no row and raises no error.
      __updateAdapterOfCategoryEntity.handleMultiple(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<CategoryEntity> categories) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCategoryEntity.handleMultiple(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CategoryEntity category) {
    __db.beginTransaction();
    try {
      // Deleting an id that is not stored changes nothing.
      __deletionAdapterOfCategoryEntity.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<CategoryEntity> categories) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCategoryEntity.handleMultiple(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // The pooled statement is handed back in finally after endTransaction, so it returns to the
    // pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void clearCachedAt(final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCachedAt.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The id is bound on each call because the pooled statement is shared between calls.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCachedAt.release(_stmt);
    }
  }

  @Override
  public Flowable<List<CategoryEntity>> rxGetAll() {
    // Ordered by sort, while getAll below is not, so the two can return rows in different order.
    final String _sql = "SELECT * FROM categories ORDER BY sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"categories"}, new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfDisplayType = _cursor.getColumnIndexOrThrow("display_type");
          final int _cursorIndexOfHide = _cursor.getColumnIndexOrThrow("hide");
          final int _cursorIndexOfCached_at = _cursor.getColumnIndexOrThrow("cached_at");
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpDisplayType;
            _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType);
            final int _tmpHide;
            _tmpHide = _cursor.getInt(_cursorIndexOfHide);
            final String _tmpCached_at;
            _tmpCached_at = _cursor.getString(_cursorIndexOfCached_at);
            // The entity is built through its constructor, so every column is read before the
            // object exists.
            _item = new CategoryEntity(_tmpId,_tmpName,_tmpSort,_tmpDisplayType,_tmpHide,_tmpCached_at);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same query object is run on every emission, so it is released only when this callable
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CategoryEntity> getAll() {
    // Blocking read with no ORDER BY. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfDisplayType = _cursor.getColumnIndexOrThrow("display_type");
      final int _cursorIndexOfHide = _cursor.getColumnIndexOrThrow("hide");
      final int _cursorIndexOfCached_at = _cursor.getColumnIndexOrThrow("cached_at");
      final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final String _tmpDisplayType;
        _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType);
        final int _tmpHide;
        _tmpHide = _cursor.getInt(_cursorIndexOfHide);
        final String _tmpCached_at;
        _tmpCached_at = _cursor.getString(_cursorIndexOfCached_at);
        _item = new CategoryEntity(_tmpId,_tmpName,_tmpSort,_tmpDisplayType,_tmpHide,_tmpCached_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<CategoryEntity> rxGetBy(final int id) {
    // Emits again whenever any row of categories changes, not only this one.
    final String _sql = "Select * FROM categories WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, new String[]{"categories"}, new Callable<CategoryEntity>() {
      @Override
      public CategoryEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfDisplayType = _cursor.getColumnIndexOrThrow("display_type");
          final int _cursorIndexOfHide = _cursor.getColumnIndexOrThrow("hide");
          final int _cursorIndexOfCached_at = _cursor.getColumnIndexOrThrow("cached_at");
          final CategoryEntity _result;
          // No row with this id leaves _result null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpDisplayType;
            _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType);
            final int _tmpHide;
            _tmpHide = _cursor.getInt(_cursorIndexOfHide);
            final String _tmpCached_at;
            _tmpCached_at = _cursor.getString(_cursorIndexOfCached_at);
            _result = new CategoryEntity(_tmpId,_tmpName,_tmpSort,_tmpDisplayType,_tmpHide,_tmpCached_at);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CategoryEntity getBy(final int id) {
    // Returns null when no category has this id.
    final String _sql = "Select * FROM categories WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfDisplayType = _cursor.getColumnIndexOrThrow("display_type");
      final int _cursorIndexOfHide = _cursor.getColumnIndexOrThrow("hide");
      final int _cursorIndexOfCached_at = _cursor.getColumnIndexOrThrow("cached_at");
      final CategoryEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final String _tmpDisplayType;
        _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType);
        final int _tmpHide;
        _tmpHide = _cursor.getInt(_cursorIndexOfHide);
        final String _tmpCached_at;
        _tmpCached_at = _cursor.getString(_cursorIndexOfCached_at);
        _result = new CategoryEntity(_tmpId,_tmpName,_tmpSort,_tmpDisplayType,_tmpHide,_tmpCached_at);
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
  public Flowable<List<CategoryEntity>> rxGetVisible() {
    // Only rows with hide = 0, ordered by sort. It re-emits on every change to categories,
    // including those made by show and hideEmpty.
    final String _sql = "Select * FROM categories WHERE hide = 0 ORDER BY sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"categories"}, new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfDisplayType = _cursor.getColumnIndexOrThrow("display_type");
          final int _cursorIndexOfHide = _cursor.getColumnIndexOrThrow("hide");
          final int _cursorIndexOfCached_at = _cursor.getColumnIndexOrThrow("cached_at");
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpDisplayType;
            _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType);
            final int _tmpHide;
            _tmpHide = _cursor.getInt(_cursorIndexOfHide);
            final String _tmpCached_at;
            _tmpCached_at = _cursor.getString(_cursorIndexOfCached_at);
            _item = new CategoryEntity(_tmpId,_tmpName,_tmpSort,_tmpDisplayType,_tmpHide,_tmpCached_at);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CategoryEntity> getVisible() {
    // Blocking form of rxGetVisible with the same filter and order.
    final String _sql = "Select * FROM categories WHERE hide = 0 ORDER BY sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfDisplayType = _cursor.getColumnIndexOrThrow("display_type");
      final int _cursorIndexOfHide = _cursor.getColumnIndexOrThrow("hide");
      final int _cursorIndexOfCached_at = _cursor.getColumnIndexOrThrow("cached_at");
      final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final String _tmpDisplayType;
        _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType);
        final int _tmpHide;
        _tmpHide = _cursor.getInt(_cursorIndexOfHide);
        final String _tmpCached_at;
        _tmpCached_at = _cursor.getString(_cursorIndexOfCached_at);
        _item = new CategoryEntity(_tmpId,_tmpName,_tmpSort,_tmpDisplayType,_tmpHide,_tmpCached_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // count(*) always yields exactly one row, so the 0 fallback only covers a cursor that returns
    // none.
    final String _sql = "SELECT count (*) FROM categories ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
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
  public void show(List<Integer> visible) {
    // One placeholder per id; the statement is compiled for this call only, since its text varies
    // with the list size.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The hide = 1 condition restricts the update to rows whose state actually changes.
    _stringBuilder.append("UPDATE categories SET hide = 0 WHERE hide = 1 AND id IN (");
    final int _inputSize = visible.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : visible) {
      // A null id is bound as NULL, and IN never matches NULL, so it affects no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction begins, and only the execute runs
    // inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void hideEmpty(List<Integer> hidden) {
    // Mirror of show: sets hide = 1 only on categories that are visible now and listed in hidden.
    // The SQL text depends on the list size, so it is built and compiled on every call.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE categories SET hide = 1 WHERE hide = 0 AND id IN (");
    final int _inputSize = hidden.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : hidden) {
      // A null id is bound as NULL and matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
