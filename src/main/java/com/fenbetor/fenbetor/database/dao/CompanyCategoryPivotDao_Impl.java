/*
 * Reads and writes rows of the company_category_pivot table for the CompanyCategoryPivotDao
 * interface. Each row links a company id to a category id and carries an image path and a sort
 * value. The constructor builds one adapter or shared statement per write operation against the
 * given RoomDatabase. Each public write method wraps its work in its own transaction, so a batch
 * either commits whole or not at all. Reads build a fresh query, copy every cursor row into a new
 * CompanyCategoryPivotEntity, and free the cursor and query in finally.
 */
package com.fenbetor.fenbetor.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.fenbetor.fenbetor.database.entities.CompanyCategoryPivotEntity;

import java.util.ArrayList;
import java.util.List;

public class CompanyCategoryPivotDao_Impl implements CompanyCategoryPivotDao {
  /**
   * Database that every adapter, shared statement and query here runs against; each write method
   * begins and ends its transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCompanyCategoryPivotEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCompanyCategoryPivotEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCompanyCategoryPivotEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearFor;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Only stores the database and builds the adapters and statements; no SQL runs until one of the
   * methods below is called.
   */
  public CompanyCategoryPivotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanyCategoryPivotEntity = new EntityInsertionAdapter<CompanyCategoryPivotEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity whose id was never set is written with
        // NULL in the id column instead of 0, while any other id is stored as given. OR ABORT
        // makes a constraint clash throw, and in insertPivot that skips setTransactionSuccessful
        // and rolls back the whole batch.
        return "INSERT OR ABORT INTO `company_category_pivot`(`id`,`company_id`,`category_id`,`image_path`,`sort`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyCategoryPivotEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCompanyId());
        stmt.bindLong(3, value.getCategoryId());
        // A null image path is stored as SQL NULL; the other four fields are primitives bound as
        // longs.
        if (value.getImagePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImagePath());
        }
        stmt.bindLong(5, value.getSort());
      }
    };
    this.__deletionAdapterOfCompanyCategoryPivotEntity = new EntityDeletionOrUpdateAdapter<CompanyCategoryPivotEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so only getId() of each passed entity matters; an id with
        // no matching row deletes nothing.
        return "DELETE FROM `company_category_pivot` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyCategoryPivotEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCompanyCategoryPivotEntity = new EntityDeletionOrUpdateAdapter<CompanyCategoryPivotEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, in slot 1 for SET and in slot 6 for WHERE, both from the same
        // getId(). The key therefore never changes, and an entity whose id has no row updates
        // nothing.
        return "UPDATE OR ABORT `company_category_pivot` SET `id` = ?,`company_id` = ?,`category_id` = ?,`image_path` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyCategoryPivotEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCompanyId());
        stmt.bindLong(3, value.getCategoryId());
        if (value.getImagePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImagePath());
        }
        stmt.bindLong(5, value.getSort());
        stmt.bindLong(6, value.getId());
      }
    };
    // clearFor and clear acquire these shared statements before running them and release them
    // afterwards so the compiled statement can be handed out again.
    this.__preparedStmtOfClearFor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM company_category_pivot WHERE category_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM company_category_pivot";
        return _query;
      }
    };
  }

  @Override
  public void insertPivot(List<CompanyCategoryPivotEntity> categoryCompanyPivots) {
    // Every insert, delete and update method follows this shape: if the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction in finally rolls back every row of
    // the call. For example, inserting three pivots where the second clashes leaves none of the
    // three stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompanyCategoryPivotEntity.insert(categoryCompanyPivots);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPivot(CompanyCategoryPivotEntity... categoryCompanyPivots) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompanyCategoryPivotEntity.insert(categoryCompanyPivots);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePivot(List<CompanyCategoryPivotEntity> categoryCompanyPivots) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity; an empty list deletes nothing and commits
      // an empty transaction.
      __deletionAdapterOfCompanyCategoryPivotEntity.handleMultiple(categoryCompanyPivots);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePivot(CompanyCategoryPivotEntity... categoryCompanyPivots) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCompanyCategoryPivotEntity.handleMultiple(categoryCompanyPivots);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePivot(CompanyCategoryPivotEntity... categoryCompanyPivots) {
    __db.beginTransaction();
    try {
      // Update is offered only in varargs form; each entity is written over the row sharing its
      // id.
      __updateAdapterOfCompanyCategoryPivotEntity.handleMultiple(categoryCompanyPivots);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearFor(int categoryId) {
    // The statement is acquired before the transaction and released only after endTransaction in
    // finally, so it goes back even if binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFor.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Fills the single ? of the DELETE. With categoryId 7, every pivot row whose category_id is
      // 7 is removed, whatever its company.
      _stmt.bindLong(_argIndex, categoryId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFor.release(_stmt);
    }
  }

  @Override
  public void clear() {
    // Same acquire, transaction and release order as clearFor, but with no argument, so every
    // pivot row is deleted.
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
  public List<CompanyCategoryPivotEntity> getAll() {
    final String _sql = "SELECT * FROM company_category_pivot";
    // The 0 is the number of ? arguments. The query object comes from a shared pool and goes back
    // there via release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is absent, and finally still closes the cursor.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("image_path");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<CompanyCategoryPivotEntity> _result = new ArrayList<CompanyCategoryPivotEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompanyCategoryPivotEntity _item;
        _item = new CompanyCategoryPivotEntity();
        final int _tmpId;
        // Each row becomes a new entity filled field by field through its setters, in the same
        // column order the insert adapter writes.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        _item.setImagePath(_tmpImagePath);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CompanyCategoryPivotEntity> getAllFor(int categoryId) {
    final String _sql = "SELECT * FROM company_category_pivot WHERE category_id = ?";
    // One ? argument, filled with categoryId on the next line, so only rows of that category are
    // read; the row mapping below matches getAll.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("image_path");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final List<CompanyCategoryPivotEntity> _result = new ArrayList<CompanyCategoryPivotEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompanyCategoryPivotEntity _item;
        _item = new CompanyCategoryPivotEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        _item.setImagePath(_tmpImagePath);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
