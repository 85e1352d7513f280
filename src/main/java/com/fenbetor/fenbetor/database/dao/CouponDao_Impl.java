/*
 * Implements the CouponDao contract over the coupons table of a Room database, turning
 * CouponEntity objects into SQL rows and back. Writes go through adapters and shared statements
 * built once in the constructor. Every write method wraps its work in a transaction that commits
 * only if no exception escapes the try block. Reads either run once on the calling thread and
 * return a list or a single entity, or are wrapped by RxRoom in RxJava Flowables that re-run the
 * same bound query whenever the coupons table is reported as changed. Every read maps the nineteen
 * columns by name onto entity setters, while the insert and update binds rely on fixed placeholder
 * positions that must match their column lists.
 */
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

import com.fenbetor.fenbetor.database.entities.CouponEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase and six reusable write helpers, all created in the constructor. The
 * unchecked suppression covers the raw adapter field types, which are later used with CouponEntity
 * values.
 */
@SuppressWarnings("unchecked")
public class CouponDao_Impl implements CouponDao {
  /**
   * Database that every statement and query runs against. It also supplies the begin,
   * mark-successful and end transaction calls used by each write, and the table change tracking
   * that drives the Flowable reads.
   */
  private final RoomDatabase __db;

  /**
   * Adapter for the INSERT OR REPLACE statement. It binds all nineteen entity fields in column
   * order and serves both insert overloads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCouponEntity;

  /**
   * Adapter that deletes by id alone; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCouponEntity;

  /**
   * Adapter for the full-row UPDATE OR REPLACE, which finds the row by the entity's current id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCouponEntity;

  /**
   * Reusable statement that changes only the available column of one row chosen by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAvailability;

  /**
   * Reusable statement that removes coupons whose company_id has no matching id in the companies
   * table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

  /**
   * Reusable statement that empties the coupons table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Builds every write helper up front. Each helper takes its SQL from createQuery and keeps the
   * compiled statement for reuse across calls. Because binding is by position, the column lists in
   * these SQL strings and the bind indexes below must be changed together.
   */
  public CouponDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCouponEntity = new EntityInsertionAdapter<CouponEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new row clashes with an existing row on a unique or primary key
        // constraint, SQLite deletes the existing row and inserts this one instead of failing. For
        // example, if id is the key, inserting a coupon whose id is already stored overwrites that
        // coupon.
        return "INSERT OR REPLACE INTO `coupons`(`id`,`name`,`details`,`raw_details`,`points`,`web_address`,`sort`,`company_id`,`action`,`available`,`message`,`next_available`,`user_d_limit`,`user_w_limit`,`user_m_limit`,`user_y_limit`,`user_l_limit`,`hour_limit`,`windows`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CouponEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDetails());
        }
        if (value.getRawDetails() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRawDetails());
        }
        stmt.bindLong(5, value.getPoints());
        if (value.getWebAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWebAddress());
        }
        stmt.bindLong(7, value.getOrder());
        stmt.bindLong(8, value.getCompanyId());
        if (value.getAction() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAction());
        }
        // SQLite has no boolean type, so availability is stored as the integer 1 for true and 0
        // for false. The read methods turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getMessage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMessage());
        }
        if (value.getNextAvailable() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNextAvailable());
        }
        // Indexes 13 to 17 carry the daily, weekly, monthly, yearly and lifetime limit getters
        // into the user_d through user_l limit columns, in that order. Index 18 carries the hour
        // limit.
        stmt.bindLong(13, value.getDailyLimit());
        stmt.bindLong(14, value.getWeeklyLimit());
        stmt.bindLong(15, value.getMonthlyLimit());
        stmt.bindLong(16, value.getYearlyLimit());
        stmt.bindLong(17, value.getLifetimeLimit());
        stmt.bindLong(18, value.getHourLimit());
        // windows is the last column, so its placeholder index 19 is also the total placeholder
        // count of the INSERT.
        if (value.getWindows() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWindows());
        }
      }
    };
    // Deletion needs only the id, so its bind fills a single placeholder.
    this.__deletionAdapterOfCouponEntity = new EntityDeletionOrUpdateAdapter<CouponEntity>(__db) {
      @Override
      public String createQuery() {
        // An id with no matching row deletes nothing and raises no error.
        return "DELETE FROM `coupons` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CouponEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter with twenty placeholders: nineteen for the SET list and one for the WHERE
    // clause.
    this.__updateAdapterOfCouponEntity = new EntityDeletionOrUpdateAdapter<CouponEntity>(__db) {
      @Override
      public String createQuery() {
        // Here OR REPLACE applies to conflicts that this update itself causes. If the new values
        // clash with another row on a unique constraint, that other row is removed rather than the
        // update failing.
        return "UPDATE OR REPLACE `coupons` SET `id` = ?,`name` = ?,`details` = ?,`raw_details` = ?,`points` = ?,`web_address` = ?,`sort` = ?,`company_id` = ?,`action` = ?,`available` = ?,`message` = ?,`next_available` = ?,`user_d_limit` = ?,`user_w_limit` = ?,`user_m_limit` = ?,`user_y_limit` = ?,`user_l_limit` = ?,`hour_limit` = ?,`windows` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CouponEntity value) {
        // Indexes 1 to 19 fill the SET list in the same order the insert adapter uses, so the two
        // bind bodies must stay in step when a column is added or moved.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDetails());
        }
        if (value.getRawDetails() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRawDetails());
        }
        stmt.bindLong(5, value.getPoints());
        if (value.getWebAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWebAddress());
        }
        stmt.bindLong(7, value.getOrder());
        stmt.bindLong(8, value.getCompanyId());
        if (value.getAction() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAction());
        }
        final int _tmp;
        // Availability again becomes 1 or 0, matching the value the insert path stores.
        _tmp = value.getAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getMessage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMessage());
        }
        if (value.getNextAvailable() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNextAvailable());
        }
        stmt.bindLong(13, value.getDailyLimit());
        stmt.bindLong(14, value.getWeeklyLimit());
        stmt.bindLong(15, value.getMonthlyLimit());
        stmt.bindLong(16, value.getYearlyLimit());
        stmt.bindLong(17, value.getLifetimeLimit());
        stmt.bindLong(18, value.getHourLimit());
        if (value.getWindows() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWindows());
        }
        // The WHERE id takes the same getId value as the SET id, so an update never moves a row to
        // a new id. An entity whose id has no row changes nothing.
        stmt.bindLong(20, value.getId());
      }
    };
    // Both of its parameters are bound on each call to updateAvailability. Because the statement
    // is shared, it must be acquired before use and released afterwards.
    this.__preparedStmtOfUpdateAvailability = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coupons SET available = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery reads the companies table, so the outcome depends on companies having been
        // stored first. With an empty companies table, every coupon written by this class is
        // deleted, because the insert path always binds a number for company_id.
        final String _query = "DELETE FROM coupons WHERE company_id NOT IN (SELECT id FROM companies)";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause: every coupon row is removed, and the companies table is left
        // untouched.
        final String _query = "DELETE FROM coupons";
        return _query;
      }
    };
  }

  /**
   * Inserts the entities in list order inside one transaction. Either every row is written, or, if
   * any bind or insert throws, none are. An empty list opens and commits a transaction that
   * changes nothing.
   */
  @Override
  public void insert(List<CouponEntity> list) {
    // beginTransaction sits before the try, so endTransaction in the finally block only runs for a
    // transaction that was actually opened.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCouponEntity.insert(list);
      // Marking success is the last step in the try. If an exception skips it, endTransaction
      // rolls the transaction back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of the list insert with the same all-or-nothing transaction. Calling it with no
   * arguments commits an empty transaction.
   */
  @Override
  public void insert(CouponEntity... arr) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCouponEntity.insert(arr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id matches the coupon's id. The affected-row count from handle is
   * discarded, so deleting a coupon that is not stored gives no signal.
   */
  @Override
  public void delete(CouponEntity coupon) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCouponEntity.handle(coupon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every listed id inside one transaction. A repeated entity deletes its row the first
   * time and then matches nothing.
   */
  @Override
  public void delete(List<CouponEntity> list) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCouponEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of each listed row from its entity inside one transaction. Entities
   * without a matching row are passed over with no error, and a throw partway through rolls back
   * the earlier updates.
   */
  @Override
  public void update(List<CouponEntity> list) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCouponEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of the list update, with the same transaction and missing-row behaviour.
   */
  @Override
  public void update(CouponEntity... arr) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCouponEntity.handleMultiple(arr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes one row's available flag and leaves every other column as it was. For example,
   * updateAvailability(false, 42) binds 0 and 42 and runs UPDATE coupons SET available = 0 WHERE
   * id = 42.
   */
  @Override
  public void updateAvailability(boolean available, int couponId) {
    // The shared statement is taken before the transaction and released only after the transaction
    // ends, so this call has the statement to itself while it binds and runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAvailability.acquire();
    __db.beginTransaction();
    try {
      // Arguments bind in placeholder order: index 1 gets the flag as 1 or 0, and index 2 gets the
      // coupon id.
      int _argIndex = 1;
      final int _tmp;
      _tmp = available ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, couponId);
      // The changed-row count is not returned, so an unknown couponId silently updates nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction, inside finally, returns the statement for reuse even when
      // the update threw.
      __preparedStmtOfUpdateAvailability.release(_stmt);
    }
  }

  /**
   * Removes coupons that point to no stored company, in one transaction. The result depends on the
   * companies table at the moment of the call.
   */
  @Override
  public void deleteOrphaned() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphaned.acquire();
    __db.beginTransaction();
    try {
      // Runs with no bound arguments, because the statement has no placeholders.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrphaned.release(_stmt);
    }
  }

  /**
   * Deletes all coupons in one transaction. Once the change is committed, the Flowable list
   * readers of the coupons table re-run and emit an empty list.
   */
  @Override
  public void clear() {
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

  /**
   * Returns a Flowable that runs SELECT * FROM coupons when subscribed, and runs it again each
   * time a write invalidates the coupons table, emitting a fresh list each time. The query has no
   * ORDER BY, so rows come in whatever order SQLite returns them and the sort column is not
   * applied here.
   */
  @Override
  public Flowable<List<CouponEntity>> rxGetAll() {
    final String _sql = "SELECT * FROM coupons";
    // The query object comes from the shared RoomSQLiteQuery pool with zero arguments. It is held
    // for the life of the Flowable and goes back to the pool only in finalize below, not after
    // each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the coupons table is watched, so a change to the companies table alone does not trigger
    // a re-query.
    return RxRoom.createFlowable(__db, new String[]{"coupons"}, new Callable<List<CouponEntity>>() {
      @Override
      public List<CouponEntity> call() throws Exception {
        // Each run of the callable opens a new cursor over the current table contents and closes
        // it in finally, so a re-run never reuses an earlier cursor.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name on every run, so the column order of SELECT *
          // does not matter. A missing column throws IllegalArgumentException before any row is
          // read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfRawDetails = _cursor.getColumnIndexOrThrow("raw_details");
          final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
          final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfAvailable = _cursor.getColumnIndexOrThrow("available");
          final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
          final int _cursorIndexOfNextAvailable = _cursor.getColumnIndexOrThrow("next_available");
          final int _cursorIndexOfDailyLimit = _cursor.getColumnIndexOrThrow("user_d_limit");
          final int _cursorIndexOfWeeklyLimit = _cursor.getColumnIndexOrThrow("user_w_limit");
          final int _cursorIndexOfMonthlyLimit = _cursor.getColumnIndexOrThrow("user_m_limit");
          final int _cursorIndexOfYearlyLimit = _cursor.getColumnIndexOrThrow("user_y_limit");
          final int _cursorIndexOfLifetimeLimit = _cursor.getColumnIndexOrThrow("user_l_limit");
          final int _cursorIndexOfHourLimit = _cursor.getColumnIndexOrThrow("hour_limit");
          final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
          // getCount sizes the list to the row count up front. An empty table yields an empty
          // list, never null.
          final List<CouponEntity> _result = new ArrayList<CouponEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CouponEntity _item;
            // A new entity is created for each row and filled through setters. Text columns stored
            // as NULL come back as null strings, while numeric columns are read with getInt.
            _item = new CouponEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            _item.setDetails(_tmpDetails);
            final String _tmpRawDetails;
            _tmpRawDetails = _cursor.getString(_cursorIndexOfRawDetails);
            _item.setRawDetails(_tmpRawDetails);
            final int _tmpPoints;
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
            _item.setPoints(_tmpPoints);
            final String _tmpWebAddress;
            _tmpWebAddress = _cursor.getString(_cursorIndexOfWebAddress);
            _item.setWebAddress(_tmpWebAddress);
            final int _tmpOrder;
            // The sort column is read into setOrder, which mirrors index 7 on the write side.
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final boolean _tmpAvailable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAvailable);
            // Any nonzero integer reads as true, so stored values of 1, 2 or -1 all mean
            // available, and only 0 means unavailable.
            _tmpAvailable = _tmp != 0;
            _item.setAvailable(_tmpAvailable);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _item.setMessage(_tmpMessage);
            final String _tmpNextAvailable;
            _tmpNextAvailable = _cursor.getString(_cursorIndexOfNextAvailable);
            _item.setNextAvailable(_tmpNextAvailable);
            final int _tmpDailyLimit;
            _tmpDailyLimit = _cursor.getInt(_cursorIndexOfDailyLimit);
            _item.setDailyLimit(_tmpDailyLimit);
            final int _tmpWeeklyLimit;
            _tmpWeeklyLimit = _cursor.getInt(_cursorIndexOfWeeklyLimit);
            _item.setWeeklyLimit(_tmpWeeklyLimit);
            final int _tmpMonthlyLimit;
            _tmpMonthlyLimit = _cursor.getInt(_cursorIndexOfMonthlyLimit);
            _item.setMonthlyLimit(_tmpMonthlyLimit);
            final int _tmpYearlyLimit;
            _tmpYearlyLimit = _cursor.getInt(_cursorIndexOfYearlyLimit);
            _item.setYearlyLimit(_tmpYearlyLimit);
            final int _tmpLifetimeLimit;
            _tmpLifetimeLimit = _cursor.getInt(_cursorIndexOfLifetimeLimit);
            _item.setLifetimeLimit(_tmpLifetimeLimit);
            final int _tmpHourLimit;
            _tmpHourLimit = _cursor.getInt(_cursorIndexOfHourLimit);
            _item.setHourLimit(_tmpHourLimit);
            final String _tmpWindows;
            _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
            _item.setWindows(_tmpWindows);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing in finalize ties the pooled query's return to garbage collection of this
      // callable, which can only happen after the Flowable and its subscribers no longer reference
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking counterpart of rxGetAll. It runs the same query once on the calling thread and
   * returns the list directly. Room rejects this query on the main thread unless the database was
   * built to allow main-thread queries.
   */
  @Override
  public List<CouponEntity> getAll() {
    final String _sql = "SELECT * FROM coupons";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs as soon as the method is called; nothing here observes later changes to the
    // table.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
      final int _cursorIndexOfRawDetails = _cursor.getColumnIndexOrThrow("raw_details");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfAvailable = _cursor.getColumnIndexOrThrow("available");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfNextAvailable = _cursor.getColumnIndexOrThrow("next_available");
      final int _cursorIndexOfDailyLimit = _cursor.getColumnIndexOrThrow("user_d_limit");
      final int _cursorIndexOfWeeklyLimit = _cursor.getColumnIndexOrThrow("user_w_limit");
      final int _cursorIndexOfMonthlyLimit = _cursor.getColumnIndexOrThrow("user_m_limit");
      final int _cursorIndexOfYearlyLimit = _cursor.getColumnIndexOrThrow("user_y_limit");
      final int _cursorIndexOfLifetimeLimit = _cursor.getColumnIndexOrThrow("user_l_limit");
      final int _cursorIndexOfHourLimit = _cursor.getColumnIndexOrThrow("hour_limit");
      final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
      // The result list is filled in cursor order, and a table with no rows gives an empty list.
      final List<CouponEntity> _result = new ArrayList<CouponEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CouponEntity _item;
        _item = new CouponEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpRawDetails;
        _tmpRawDetails = _cursor.getString(_cursorIndexOfRawDetails);
        _item.setRawDetails(_tmpRawDetails);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item.setPoints(_tmpPoints);
        final String _tmpWebAddress;
        _tmpWebAddress = _cursor.getString(_cursorIndexOfWebAddress);
        _item.setWebAddress(_tmpWebAddress);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final boolean _tmpAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp != 0;
        _item.setAvailable(_tmpAvailable);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpNextAvailable;
        _tmpNextAvailable = _cursor.getString(_cursorIndexOfNextAvailable);
        _item.setNextAvailable(_tmpNextAvailable);
        final int _tmpDailyLimit;
        _tmpDailyLimit = _cursor.getInt(_cursorIndexOfDailyLimit);
        _item.setDailyLimit(_tmpDailyLimit);
        final int _tmpWeeklyLimit;
        _tmpWeeklyLimit = _cursor.getInt(_cursorIndexOfWeeklyLimit);
        _item.setWeeklyLimit(_tmpWeeklyLimit);
        final int _tmpMonthlyLimit;
        _tmpMonthlyLimit = _cursor.getInt(_cursorIndexOfMonthlyLimit);
        _item.setMonthlyLimit(_tmpMonthlyLimit);
        final int _tmpYearlyLimit;
        _tmpYearlyLimit = _cursor.getInt(_cursorIndexOfYearlyLimit);
        _item.setYearlyLimit(_tmpYearlyLimit);
        final int _tmpLifetimeLimit;
        _tmpLifetimeLimit = _cursor.getInt(_cursorIndexOfLifetimeLimit);
        _item.setLifetimeLimit(_tmpLifetimeLimit);
        final int _tmpHourLimit;
        _tmpHourLimit = _cursor.getInt(_cursorIndexOfHourLimit);
        _item.setHourLimit(_tmpHourLimit);
        final String _tmpWindows;
        _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
        _item.setWindows(_tmpWindows);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups sit in finally, so a failing column lookup still closes the cursor and
      // returns the query object to the pool. This differs from the Flowable form, which keeps the
      // query until finalize.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a Flowable for one coupon by id. The id is bound once here, before the Flowable is
   * built, so every re-run looks up the same id.
   */
  @Override
  public Flowable<CouponEntity> rxGetCouponBy(int id) {
    final String _sql = "SELECT * FROM coupons WHERE id = ?";
    // The pool is asked for a query with one argument slot, matching the single placeholder in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Any write to the coupons table re-runs this lookup, even when the row with this id did not
    // change.
    return RxRoom.createFlowable(__db, new String[]{"coupons"}, new Callable<CouponEntity>() {
      @Override
      public CouponEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfRawDetails = _cursor.getColumnIndexOrThrow("raw_details");
          final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
          final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfAvailable = _cursor.getColumnIndexOrThrow("available");
          final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
          final int _cursorIndexOfNextAvailable = _cursor.getColumnIndexOrThrow("next_available");
          final int _cursorIndexOfDailyLimit = _cursor.getColumnIndexOrThrow("user_d_limit");
          final int _cursorIndexOfWeeklyLimit = _cursor.getColumnIndexOrThrow("user_w_limit");
          final int _cursorIndexOfMonthlyLimit = _cursor.getColumnIndexOrThrow("user_m_limit");
          final int _cursorIndexOfYearlyLimit = _cursor.getColumnIndexOrThrow("user_y_limit");
          final int _cursorIndexOfLifetimeLimit = _cursor.getColumnIndexOrThrow("user_l_limit");
          final int _cursorIndexOfHourLimit = _cursor.getColumnIndexOrThrow("hour_limit");
          final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
          final CouponEntity _result;
          // Only the first row is mapped and any further rows are ignored. When no row has the id,
          // the callable returns null instead of an entity.
          if(_cursor.moveToFirst()) {
            _result = new CouponEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            _result.setDetails(_tmpDetails);
            final String _tmpRawDetails;
            _tmpRawDetails = _cursor.getString(_cursorIndexOfRawDetails);
            _result.setRawDetails(_tmpRawDetails);
            final int _tmpPoints;
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
            _result.setPoints(_tmpPoints);
            final String _tmpWebAddress;
            _tmpWebAddress = _cursor.getString(_cursorIndexOfWebAddress);
            _result.setWebAddress(_tmpWebAddress);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result.setOrder(_tmpOrder);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _result.setAction(_tmpAction);
            final boolean _tmpAvailable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAvailable);
            // Same nonzero-is-true rule as the list readers, so a single coupon and a coupon in a
            // list report the same availability.
            _tmpAvailable = _tmp != 0;
            _result.setAvailable(_tmpAvailable);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _result.setMessage(_tmpMessage);
            final String _tmpNextAvailable;
            _tmpNextAvailable = _cursor.getString(_cursorIndexOfNextAvailable);
            _result.setNextAvailable(_tmpNextAvailable);
            final int _tmpDailyLimit;
            _tmpDailyLimit = _cursor.getInt(_cursorIndexOfDailyLimit);
            _result.setDailyLimit(_tmpDailyLimit);
            final int _tmpWeeklyLimit;
            _tmpWeeklyLimit = _cursor.getInt(_cursorIndexOfWeeklyLimit);
            _result.setWeeklyLimit(_tmpWeeklyLimit);
            final int _tmpMonthlyLimit;
            _tmpMonthlyLimit = _cursor.getInt(_cursorIndexOfMonthlyLimit);
            _result.setMonthlyLimit(_tmpMonthlyLimit);
            final int _tmpYearlyLimit;
            _tmpYearlyLimit = _cursor.getInt(_cursorIndexOfYearlyLimit);
            _result.setYearlyLimit(_tmpYearlyLimit);
            final int _tmpLifetimeLimit;
            _tmpLifetimeLimit = _cursor.getInt(_cursorIndexOfLifetimeLimit);
            _result.setLifetimeLimit(_tmpLifetimeLimit);
            final int _tmpHourLimit;
            _tmpHourLimit = _cursor.getInt(_cursorIndexOfHourLimit);
            _result.setHourLimit(_tmpHourLimit);
            final String _tmpWindows;
            _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
            _result.setWindows(_tmpWindows);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query stays with this callable until it is garbage collected, and only then
      // returns to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking single lookup. It binds the id to the single placeholder, maps at most the first
   * matching row, and returns null when none exists. For example, getCouponBy(99) on a table with
   * no id 99 returns null.
   */
  @Override
  public CouponEntity getCouponBy(int id) {
    final String _sql = "SELECT * FROM coupons WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // _argIndex starts at 1 because SQLite placeholders are 1-based.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
      final int _cursorIndexOfRawDetails = _cursor.getColumnIndexOrThrow("raw_details");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfAvailable = _cursor.getColumnIndexOrThrow("available");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfNextAvailable = _cursor.getColumnIndexOrThrow("next_available");
      final int _cursorIndexOfDailyLimit = _cursor.getColumnIndexOrThrow("user_d_limit");
      final int _cursorIndexOfWeeklyLimit = _cursor.getColumnIndexOrThrow("user_w_limit");
      final int _cursorIndexOfMonthlyLimit = _cursor.getColumnIndexOrThrow("user_m_limit");
      final int _cursorIndexOfYearlyLimit = _cursor.getColumnIndexOrThrow("user_y_limit");
      final int _cursorIndexOfLifetimeLimit = _cursor.getColumnIndexOrThrow("user_l_limit");
      final int _cursorIndexOfHourLimit = _cursor.getColumnIndexOrThrow("hour_limit");
      final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
      final CouponEntity _result;
      // moveToFirst returns false on an empty cursor, which is how the no-match case is detected
      // without counting rows.
      if(_cursor.moveToFirst()) {
        _result = new CouponEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _result.setDetails(_tmpDetails);
        final String _tmpRawDetails;
        _tmpRawDetails = _cursor.getString(_cursorIndexOfRawDetails);
        _result.setRawDetails(_tmpRawDetails);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _result.setPoints(_tmpPoints);
        final String _tmpWebAddress;
        _tmpWebAddress = _cursor.getString(_cursorIndexOfWebAddress);
        _result.setWebAddress(_tmpWebAddress);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _result.setAction(_tmpAction);
        final boolean _tmpAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp != 0;
        _result.setAvailable(_tmpAvailable);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
        final String _tmpNextAvailable;
        _tmpNextAvailable = _cursor.getString(_cursorIndexOfNextAvailable);
        _result.setNextAvailable(_tmpNextAvailable);
        final int _tmpDailyLimit;
        _tmpDailyLimit = _cursor.getInt(_cursorIndexOfDailyLimit);
        _result.setDailyLimit(_tmpDailyLimit);
        final int _tmpWeeklyLimit;
        _tmpWeeklyLimit = _cursor.getInt(_cursorIndexOfWeeklyLimit);
        _result.setWeeklyLimit(_tmpWeeklyLimit);
        final int _tmpMonthlyLimit;
        _tmpMonthlyLimit = _cursor.getInt(_cursorIndexOfMonthlyLimit);
        _result.setMonthlyLimit(_tmpMonthlyLimit);
        final int _tmpYearlyLimit;
        _tmpYearlyLimit = _cursor.getInt(_cursorIndexOfYearlyLimit);
        _result.setYearlyLimit(_tmpYearlyLimit);
        final int _tmpLifetimeLimit;
        _tmpLifetimeLimit = _cursor.getInt(_cursorIndexOfLifetimeLimit);
        _result.setLifetimeLimit(_tmpLifetimeLimit);
        final int _tmpHourLimit;
        _tmpHourLimit = _cursor.getInt(_cursorIndexOfHourLimit);
        _result.setHourLimit(_tmpHourLimit);
        final String _tmpWindows;
        _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
        _result.setWindows(_tmpWindows);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws partway through a
      // row.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the IN list at call time with one placeholder per element. For example, the list [3, 7]
   * gives SELECT * FROM coupons WHERE coupons.company_id IN (?,?), with 3 bound at index 1 and 7
   * at index 2.
   */
  @Override
  public Flowable<List<CouponEntity>> rxGetCouponsBy(List<Integer> companyId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM coupons WHERE coupons.company_id IN (");
    // A null list throws NullPointerException here, before any query object is taken from the
    // pool.
    final int _inputSize = companyId.size();
    // appendPlaceholders writes as many question marks as it is told, separated by commas. With an
    // empty list the SQL ends in IN (), which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Each element becomes one bound argument, and the SQL has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null element binds SQL NULL, and company_id IN (NULL) is never true, so a null id matches
    // nothing. A repeated id adds a placeholder but does not return its rows twice.
    for (Integer _item : companyId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The values are bound before the Flowable exists, so later changes to the caller's list do
    // not affect re-runs. Only writes to coupons trigger a re-run.
    return RxRoom.createFlowable(__db, new String[]{"coupons"}, new Callable<List<CouponEntity>>() {
      @Override
      public List<CouponEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfRawDetails = _cursor.getColumnIndexOrThrow("raw_details");
          final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
          final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfAvailable = _cursor.getColumnIndexOrThrow("available");
          final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
          final int _cursorIndexOfNextAvailable = _cursor.getColumnIndexOrThrow("next_available");
          final int _cursorIndexOfDailyLimit = _cursor.getColumnIndexOrThrow("user_d_limit");
          final int _cursorIndexOfWeeklyLimit = _cursor.getColumnIndexOrThrow("user_w_limit");
          final int _cursorIndexOfMonthlyLimit = _cursor.getColumnIndexOrThrow("user_m_limit");
          final int _cursorIndexOfYearlyLimit = _cursor.getColumnIndexOrThrow("user_y_limit");
          final int _cursorIndexOfLifetimeLimit = _cursor.getColumnIndexOrThrow("user_l_limit");
          final int _cursorIndexOfHourLimit = _cursor.getColumnIndexOrThrow("hour_limit");
          final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
          // The list is rebuilt on every run, so each emission is a new list rather than an edited
          // earlier one.
          final List<CouponEntity> _result = new ArrayList<CouponEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CouponEntity _item;
            _item = new CouponEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            _item.setDetails(_tmpDetails);
            final String _tmpRawDetails;
            _tmpRawDetails = _cursor.getString(_cursorIndexOfRawDetails);
            _item.setRawDetails(_tmpRawDetails);
            final int _tmpPoints;
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
            _item.setPoints(_tmpPoints);
            final String _tmpWebAddress;
            _tmpWebAddress = _cursor.getString(_cursorIndexOfWebAddress);
            _item.setWebAddress(_tmpWebAddress);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final boolean _tmpAvailable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAvailable);
            _tmpAvailable = _tmp != 0;
            _item.setAvailable(_tmpAvailable);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _item.setMessage(_tmpMessage);
            final String _tmpNextAvailable;
            _tmpNextAvailable = _cursor.getString(_cursorIndexOfNextAvailable);
            _item.setNextAvailable(_tmpNextAvailable);
            final int _tmpDailyLimit;
            _tmpDailyLimit = _cursor.getInt(_cursorIndexOfDailyLimit);
            _item.setDailyLimit(_tmpDailyLimit);
            final int _tmpWeeklyLimit;
            _tmpWeeklyLimit = _cursor.getInt(_cursorIndexOfWeeklyLimit);
            _item.setWeeklyLimit(_tmpWeeklyLimit);
            final int _tmpMonthlyLimit;
            _tmpMonthlyLimit = _cursor.getInt(_cursorIndexOfMonthlyLimit);
            _item.setMonthlyLimit(_tmpMonthlyLimit);
            final int _tmpYearlyLimit;
            _tmpYearlyLimit = _cursor.getInt(_cursorIndexOfYearlyLimit);
            _item.setYearlyLimit(_tmpYearlyLimit);
            final int _tmpLifetimeLimit;
            _tmpLifetimeLimit = _cursor.getInt(_cursorIndexOfLifetimeLimit);
            _item.setLifetimeLimit(_tmpLifetimeLimit);
            final int _tmpHourLimit;
            _tmpHourLimit = _cursor.getInt(_cursorIndexOfHourLimit);
            _item.setHourLimit(_tmpHourLimit);
            final String _tmpWindows;
            _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
            _item.setWindows(_tmpWindows);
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

  /**
   * Blocking form of the IN query. It builds and binds the placeholders the same way, then reads
   * once on the calling thread. Like the Flowable form, an empty list returns no rows and a null
   * list throws.
   */
  @Override
  public List<CouponEntity> getCouponsBy(List<Integer> companyId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM coupons WHERE coupons.company_id IN (");
    final int _inputSize = companyId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : companyId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The query text is only fixed at this point, since its length depends on the list size.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
      final int _cursorIndexOfRawDetails = _cursor.getColumnIndexOrThrow("raw_details");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfAvailable = _cursor.getColumnIndexOrThrow("available");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfNextAvailable = _cursor.getColumnIndexOrThrow("next_available");
      final int _cursorIndexOfDailyLimit = _cursor.getColumnIndexOrThrow("user_d_limit");
      final int _cursorIndexOfWeeklyLimit = _cursor.getColumnIndexOrThrow("user_w_limit");
      final int _cursorIndexOfMonthlyLimit = _cursor.getColumnIndexOrThrow("user_m_limit");
      final int _cursorIndexOfYearlyLimit = _cursor.getColumnIndexOrThrow("user_y_limit");
      final int _cursorIndexOfLifetimeLimit = _cursor.getColumnIndexOrThrow("user_l_limit");
      final int _cursorIndexOfHourLimit = _cursor.getColumnIndexOrThrow("hour_limit");
      final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
      final List<CouponEntity> _result = new ArrayList<CouponEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Each matching row becomes a new entity, in cursor order, with the same column mapping as
        // the other readers.
        final CouponEntity _item_1;
        _item_1 = new CouponEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item_1.setDetails(_tmpDetails);
        final String _tmpRawDetails;
        _tmpRawDetails = _cursor.getString(_cursorIndexOfRawDetails);
        _item_1.setRawDetails(_tmpRawDetails);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item_1.setPoints(_tmpPoints);
        final String _tmpWebAddress;
        _tmpWebAddress = _cursor.getString(_cursorIndexOfWebAddress);
        _item_1.setWebAddress(_tmpWebAddress);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item_1.setOrder(_tmpOrder);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item_1.setCompanyId(_tmpCompanyId);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _item_1.setAction(_tmpAction);
        final boolean _tmpAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp != 0;
        _item_1.setAvailable(_tmpAvailable);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item_1.setMessage(_tmpMessage);
        final String _tmpNextAvailable;
        _tmpNextAvailable = _cursor.getString(_cursorIndexOfNextAvailable);
        _item_1.setNextAvailable(_tmpNextAvailable);
        final int _tmpDailyLimit;
        _tmpDailyLimit = _cursor.getInt(_cursorIndexOfDailyLimit);
        _item_1.setDailyLimit(_tmpDailyLimit);
        final int _tmpWeeklyLimit;
        _tmpWeeklyLimit = _cursor.getInt(_cursorIndexOfWeeklyLimit);
        _item_1.setWeeklyLimit(_tmpWeeklyLimit);
        final int _tmpMonthlyLimit;
        _tmpMonthlyLimit = _cursor.getInt(_cursorIndexOfMonthlyLimit);
        _item_1.setMonthlyLimit(_tmpMonthlyLimit);
        final int _tmpYearlyLimit;
        _tmpYearlyLimit = _cursor.getInt(_cursorIndexOfYearlyLimit);
        _item_1.setYearlyLimit(_tmpYearlyLimit);
        final int _tmpLifetimeLimit;
        _tmpLifetimeLimit = _cursor.getInt(_cursorIndexOfLifetimeLimit);
        _item_1.setLifetimeLimit(_tmpLifetimeLimit);
        final int _tmpHourLimit;
        _tmpHourLimit = _cursor.getInt(_cursorIndexOfHourLimit);
        _item_1.setHourLimit(_tmpHourLimit);
        final String _tmpWindows;
        _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
        _item_1.setWindows(_tmpWindows);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cleanup order matches the other blocking readers: close the cursor, then return the query
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Single-company variant that uses = instead of IN. For example, getCouponsBy(5) returns every
   * coupon whose company_id is 5, or an empty list when there are none.
   */
  @Override
  public List<CouponEntity> getCouponsBy(int companyId) {
    final String _sql = "SELECT * FROM coupons WHERE company_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int company id binds as a long into the one placeholder.
    _statement.bindLong(_argIndex, companyId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
      final int _cursorIndexOfRawDetails = _cursor.getColumnIndexOrThrow("raw_details");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfAvailable = _cursor.getColumnIndexOrThrow("available");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfNextAvailable = _cursor.getColumnIndexOrThrow("next_available");
      final int _cursorIndexOfDailyLimit = _cursor.getColumnIndexOrThrow("user_d_limit");
      final int _cursorIndexOfWeeklyLimit = _cursor.getColumnIndexOrThrow("user_w_limit");
      final int _cursorIndexOfMonthlyLimit = _cursor.getColumnIndexOrThrow("user_m_limit");
      final int _cursorIndexOfYearlyLimit = _cursor.getColumnIndexOrThrow("user_y_limit");
      final int _cursorIndexOfLifetimeLimit = _cursor.getColumnIndexOrThrow("user_l_limit");
      final int _cursorIndexOfHourLimit = _cursor.getColumnIndexOrThrow("hour_limit");
      final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
      // The list is presized from the cursor count, so an unknown company id gives an empty list
      // rather than null.
      final List<CouponEntity> _result = new ArrayList<CouponEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CouponEntity _item;
        _item = new CouponEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpRawDetails;
        _tmpRawDetails = _cursor.getString(_cursorIndexOfRawDetails);
        _item.setRawDetails(_tmpRawDetails);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item.setPoints(_tmpPoints);
        final String _tmpWebAddress;
        _tmpWebAddress = _cursor.getString(_cursorIndexOfWebAddress);
        _item.setWebAddress(_tmpWebAddress);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final boolean _tmpAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp != 0;
        _item.setAvailable(_tmpAvailable);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpNextAvailable;
        _tmpNextAvailable = _cursor.getString(_cursorIndexOfNextAvailable);
        _item.setNextAvailable(_tmpNextAvailable);
        final int _tmpDailyLimit;
        _tmpDailyLimit = _cursor.getInt(_cursorIndexOfDailyLimit);
        _item.setDailyLimit(_tmpDailyLimit);
        final int _tmpWeeklyLimit;
        _tmpWeeklyLimit = _cursor.getInt(_cursorIndexOfWeeklyLimit);
        _item.setWeeklyLimit(_tmpWeeklyLimit);
        final int _tmpMonthlyLimit;
        _tmpMonthlyLimit = _cursor.getInt(_cursorIndexOfMonthlyLimit);
        _item.setMonthlyLimit(_tmpMonthlyLimit);
        final int _tmpYearlyLimit;
        _tmpYearlyLimit = _cursor.getInt(_cursorIndexOfYearlyLimit);
        _item.setYearlyLimit(_tmpYearlyLimit);
        final int _tmpLifetimeLimit;
        _tmpLifetimeLimit = _cursor.getInt(_cursorIndexOfLifetimeLimit);
        _item.setLifetimeLimit(_tmpLifetimeLimit);
        final int _tmpHourLimit;
        _tmpHourLimit = _cursor.getInt(_cursorIndexOfHourLimit);
        _item.setHourLimit(_tmpHourLimit);
        final String _tmpWindows;
        _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
        _item.setWindows(_tmpWindows);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Substring search on name. The pattern is built inside SQL by wrapping the bound value in %
   * signs, so the query "piz" becomes LIKE '%piz%' and matches any name containing it. SQLite LIKE
   * ignores ASCII case by default. Any % or _ typed in the query still acts as a wildcard, because
   * the value is concatenated without escaping.
   */
  @Override
  public List<CouponEntity> searchCoupons(String query) {
    final String _sql = "SELECT * FROM coupons WHERE name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null query makes the concatenation NULL, LIKE NULL is never true, and the method returns
    // an empty list. An empty string gives '%%', which matches every non-null name. Rows with a
    // NULL name never match either way.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The search runs once on the calling thread. The bound text lives only as long as this pooled
    // query, which is released in finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
      final int _cursorIndexOfRawDetails = _cursor.getColumnIndexOrThrow("raw_details");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfAvailable = _cursor.getColumnIndexOrThrow("available");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfNextAvailable = _cursor.getColumnIndexOrThrow("next_available");
      final int _cursorIndexOfDailyLimit = _cursor.getColumnIndexOrThrow("user_d_limit");
      final int _cursorIndexOfWeeklyLimit = _cursor.getColumnIndexOrThrow("user_w_limit");
      final int _cursorIndexOfMonthlyLimit = _cursor.getColumnIndexOrThrow("user_m_limit");
      final int _cursorIndexOfYearlyLimit = _cursor.getColumnIndexOrThrow("user_y_limit");
      final int _cursorIndexOfLifetimeLimit = _cursor.getColumnIndexOrThrow("user_l_limit");
      final int _cursorIndexOfHourLimit = _cursor.getColumnIndexOrThrow("hour_limit");
      final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
      // Matches come back in whatever order SQLite returns them, with no ranking by how well the
      // name matches.
      final List<CouponEntity> _result = new ArrayList<CouponEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CouponEntity _item;
        _item = new CouponEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpRawDetails;
        _tmpRawDetails = _cursor.getString(_cursorIndexOfRawDetails);
        _item.setRawDetails(_tmpRawDetails);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item.setPoints(_tmpPoints);
        final String _tmpWebAddress;
        _tmpWebAddress = _cursor.getString(_cursorIndexOfWebAddress);
        _item.setWebAddress(_tmpWebAddress);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final boolean _tmpAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp != 0;
        _item.setAvailable(_tmpAvailable);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpNextAvailable;
        _tmpNextAvailable = _cursor.getString(_cursorIndexOfNextAvailable);
        _item.setNextAvailable(_tmpNextAvailable);
        final int _tmpDailyLimit;
        _tmpDailyLimit = _cursor.getInt(_cursorIndexOfDailyLimit);
        _item.setDailyLimit(_tmpDailyLimit);
        final int _tmpWeeklyLimit;
        _tmpWeeklyLimit = _cursor.getInt(_cursorIndexOfWeeklyLimit);
        _item.setWeeklyLimit(_tmpWeeklyLimit);
        final int _tmpMonthlyLimit;
        _tmpMonthlyLimit = _cursor.getInt(_cursorIndexOfMonthlyLimit);
        _item.setMonthlyLimit(_tmpMonthlyLimit);
        final int _tmpYearlyLimit;
        _tmpYearlyLimit = _cursor.getInt(_cursorIndexOfYearlyLimit);
        _item.setYearlyLimit(_tmpYearlyLimit);
        final int _tmpLifetimeLimit;
        _tmpLifetimeLimit = _cursor.getInt(_cursorIndexOfLifetimeLimit);
        _item.setLifetimeLimit(_tmpLifetimeLimit);
        final int _tmpHourLimit;
        _tmpHourLimit = _cursor.getInt(_cursorIndexOfHourLimit);
        _item.setHourLimit(_tmpHourLimit);
        final String _tmpWindows;
        _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
        _item.setWindows(_tmpWindows);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Flowable form of searchCoupons. The search text is bound once, and the same pattern is re-run
   * each time the coupons table changes, so newly inserted matching coupons appear in the next
   * emission.
   */
  @Override
  public Flowable<List<CouponEntity>> rxSearchCoupons(String query) {
    final String _sql = "SELECT * FROM coupons WHERE name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null and empty queries behave as in the blocking search: null yields empty lists, and an
    // empty string matches every non-null name.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return RxRoom.createFlowable(__db, new String[]{"coupons"}, new Callable<List<CouponEntity>>() {
      @Override
      public List<CouponEntity> call() throws Exception {
        // Each re-run queries with the already bound pattern and opens a new cursor, which is
        // closed in finally.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfRawDetails = _cursor.getColumnIndexOrThrow("raw_details");
          final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
          final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfAvailable = _cursor.getColumnIndexOrThrow("available");
          final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
          final int _cursorIndexOfNextAvailable = _cursor.getColumnIndexOrThrow("next_available");
          final int _cursorIndexOfDailyLimit = _cursor.getColumnIndexOrThrow("user_d_limit");
          final int _cursorIndexOfWeeklyLimit = _cursor.getColumnIndexOrThrow("user_w_limit");
          final int _cursorIndexOfMonthlyLimit = _cursor.getColumnIndexOrThrow("user_m_limit");
          final int _cursorIndexOfYearlyLimit = _cursor.getColumnIndexOrThrow("user_y_limit");
          final int _cursorIndexOfLifetimeLimit = _cursor.getColumnIndexOrThrow("user_l_limit");
          final int _cursorIndexOfHourLimit = _cursor.getColumnIndexOrThrow("hour_limit");
          final int _cursorIndexOfWindows = _cursor.getColumnIndexOrThrow("windows");
          // Each emission carries a newly built list sized to the current number of matches.
          final List<CouponEntity> _result = new ArrayList<CouponEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CouponEntity _item;
            _item = new CouponEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            _item.setDetails(_tmpDetails);
            final String _tmpRawDetails;
            _tmpRawDetails = _cursor.getString(_cursorIndexOfRawDetails);
            _item.setRawDetails(_tmpRawDetails);
            final int _tmpPoints;
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
            _item.setPoints(_tmpPoints);
            final String _tmpWebAddress;
            _tmpWebAddress = _cursor.getString(_cursorIndexOfWebAddress);
            _item.setWebAddress(_tmpWebAddress);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final boolean _tmpAvailable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAvailable);
            _tmpAvailable = _tmp != 0;
            _item.setAvailable(_tmpAvailable);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _item.setMessage(_tmpMessage);
            final String _tmpNextAvailable;
            _tmpNextAvailable = _cursor.getString(_cursorIndexOfNextAvailable);
            _item.setNextAvailable(_tmpNextAvailable);
            final int _tmpDailyLimit;
            _tmpDailyLimit = _cursor.getInt(_cursorIndexOfDailyLimit);
            _item.setDailyLimit(_tmpDailyLimit);
            final int _tmpWeeklyLimit;
            _tmpWeeklyLimit = _cursor.getInt(_cursorIndexOfWeeklyLimit);
            _item.setWeeklyLimit(_tmpWeeklyLimit);
            final int _tmpMonthlyLimit;
            _tmpMonthlyLimit = _cursor.getInt(_cursorIndexOfMonthlyLimit);
            _item.setMonthlyLimit(_tmpMonthlyLimit);
            final int _tmpYearlyLimit;
            _tmpYearlyLimit = _cursor.getInt(_cursorIndexOfYearlyLimit);
            _item.setYearlyLimit(_tmpYearlyLimit);
            final int _tmpLifetimeLimit;
            _tmpLifetimeLimit = _cursor.getInt(_cursorIndexOfLifetimeLimit);
            _item.setLifetimeLimit(_tmpLifetimeLimit);
            final int _tmpHourLimit;
            _tmpHourLimit = _cursor.getInt(_cursorIndexOfHourLimit);
            _item.setHourLimit(_tmpHourLimit);
            final String _tmpWindows;
            _tmpWindows = _cursor.getString(_cursorIndexOfWindows);
            _item.setWindows(_tmpWindows);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the other Flowable readers, the pooled query is released only when this callable
      // is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
