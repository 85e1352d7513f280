package com.fenbetor.fenbetor.gifts.coupons.purchases;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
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
 * Room DAO for the purchases table. Each write runs in its own transaction, and each Flowable
 * re-runs its query whenever purchases changes. The queries treat approved as a 0/1 flag.
 * purchased_at and expires_at are text compared with >, so now and afterDate must share the stored
 * values' lexically ordered format, and a null bound there matches no row.
 */
@SuppressWarnings("unchecked")
public class PurchaseDao_Impl implements PurchaseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPurchaseEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPurchaseEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPurchaseEntity;

  /**
   * Shared statements are acquired and released per call, so one compiled statement is reused
   * across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfUpdateApprove;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnapprove;

  private final SharedSQLiteStatement __preparedStmtOfExpireCoupon;

  public PurchaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next row id.
    this.__insertionAdapterOfPurchaseEntity = new EntityInsertionAdapter<PurchaseEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a non-zero id that already exists fails with a constraint error, and the
        // caller's transaction rolls back.
        return "INSERT OR ABORT INTO `purchases`(`id`,`company_id`,`coupon_id`,`user_id`,`purchased_at`,`expires_at`,`approved`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCompanyId());
        stmt.bindLong(3, value.getCouponId());
        stmt.bindLong(4, value.getUserId());
        // A null date is stored as NULL; such a row never passes the expires_at or purchased_at >
        // filters below.
        if (value.getPurchasedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPurchasedAt());
        }
        if (value.getExpiresAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExpiresAt());
        }
        stmt.bindLong(7, value.getApproved());
      }
    };
    // Deletes by id alone; the entity's other fields are ignored, and an id with no row deletes
    // nothing.
    this.__deletionAdapterOfPurchaseEntity = new EntityDeletionOrUpdateAdapter<PurchaseEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `purchases` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites every column of the row matched by id; an entity whose id has no row changes
    // nothing.
    this.__updateAdapterOfPurchaseEntity = new EntityDeletionOrUpdateAdapter<PurchaseEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `purchases` SET `id` = ?,`company_id` = ?,`coupon_id` = ?,`user_id` = ?,`purchased_at` = ?,`expires_at` = ?,`approved` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCompanyId());
        stmt.bindLong(3, value.getCouponId());
        stmt.bindLong(4, value.getUserId());
        if (value.getPurchasedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPurchasedAt());
        }
        if (value.getExpiresAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExpiresAt());
        }
        stmt.bindLong(7, value.getApproved());
        // The WHERE clause uses the same id as column 1, so the key itself never changes.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM purchases";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateApprove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only a row still at 0 changes, so approving twice leaves the row as it is.
        final String _query = "UPDATE purchases SET approved = 1 WHERE approved = 0 AND id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnapprove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only a row at 1 changes; a row already at 0 stays as it is.
        final String _query = "UPDATE purchases SET approved = 0 WHERE approved = 1 AND id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireCoupon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets approved from 0 to 1 for this id, which drops the row from every approved = 0 query
        // below.
        final String _query = "UPDATE purchases SET approved = 1 WHERE approved = 0 AND id = ?";
        return _query;
      }
    };
  }

  /**
   * All entities go in one transaction: if any insert aborts, none of them are kept.
   */
  @Override
  public void insert(PurchaseEntity... purchase) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPurchaseEntity.insert(purchase);
      // Reached only after every insert succeeded; without it endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs insert; an empty list inserts nothing.
   */
  @Override
  public void insert(List<PurchaseEntity> purchases) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPurchaseEntity.insert(purchases);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All updates share one transaction, so one aborted update undoes the others.
   */
  @Override
  public void update(PurchaseEntity... purchase) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPurchaseEntity.handleMultiple(purchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<PurchaseEntity> purchases) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPurchaseEntity.handleMultiple(purchases);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs in its own transaction; a missing row is not reported.
   */
  @Override
  public void delete(PurchaseEntity purchase) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPurchaseEntity.handle(purchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every purchase row, for all companies and users.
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
      // The statement is released in finally, after endTransaction, so it goes back even when the
      // delete throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * The number of changed rows is not returned, so an unknown id or an already approved row goes
   * unnoticed.
   */
  @Override
  public void updateApprove(final int purchaseId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateApprove.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, purchaseId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateApprove.release(_stmt);
    }
  }

  /**
   * As with updateApprove, an unknown id or an already unapproved row goes unnoticed.
   */
  @Override
  public void updateUnapprove(final int purchaseId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnapprove.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, purchaseId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnapprove.release(_stmt);
    }
  }

  /**
   * An unknown id or an already approved row goes unnoticed.
   */
  @Override
  public void expireCoupon(final int purchaseId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireCoupon.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, purchaseId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireCoupon.release(_stmt);
    }
  }

  /**
   * Emits the purchase with this id and again after every change to purchases. When no row
   * matches, Room emits nothing rather than null.
   */
  @Override
  public Flowable<PurchaseEntity> rxGetBy(final int id) {
    final String _sql = "SELECT * FROM purchases WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, new String[]{"purchases"}, new Callable<PurchaseEntity>() {
      @Override
      public PurchaseEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfCouponId = _cursor.getColumnIndexOrThrow("coupon_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfPurchasedAt = _cursor.getColumnIndexOrThrow("purchased_at");
          final int _cursorIndexOfExpiresAt = _cursor.getColumnIndexOrThrow("expires_at");
          final int _cursorIndexOfApproved = _cursor.getColumnIndexOrThrow("approved");
          final PurchaseEntity _result;
          // id is the primary key, so at most one row can match.
          if(_cursor.moveToFirst()) {
            _result = new PurchaseEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final int _tmpCouponId;
            _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
            _result.setCouponId(_tmpCouponId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpPurchasedAt;
            _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
            _result.setPurchasedAt(_tmpPurchasedAt);
            final String _tmpExpiresAt;
            _tmpExpiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
            _result.setExpiresAt(_tmpExpiresAt);
            final int _tmpApproved;
            _tmpApproved = _cursor.getInt(_cursorIndexOfApproved);
            _result.setApproved(_tmpApproved);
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
        // The bound statement is released only when this callable is finalized, since every re-run
        // of the Flowable needs it.
        _statement.release();
      }
    });
  }

  /**
   * Returns the whole row for this purchase id, or null when there is none. Blocking; Room rejects
   * it on the main thread unless main-thread queries are allowed.
   */
  @Override
  public PurchaseEntity getCouponId(final int purchaseId) {
    final String _sql = "SELECT * FROM purchases WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, purchaseId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfCouponId = _cursor.getColumnIndexOrThrow("coupon_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfPurchasedAt = _cursor.getColumnIndexOrThrow("purchased_at");
      final int _cursorIndexOfExpiresAt = _cursor.getColumnIndexOrThrow("expires_at");
      final int _cursorIndexOfApproved = _cursor.getColumnIndexOrThrow("approved");
      final PurchaseEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PurchaseEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final int _tmpCouponId;
        _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
        _result.setCouponId(_tmpCouponId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpPurchasedAt;
        _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
        _result.setPurchasedAt(_tmpPurchasedAt);
        final String _tmpExpiresAt;
        _tmpExpiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
        _result.setExpiresAt(_tmpExpiresAt);
        final int _tmpApproved;
        _tmpApproved = _cursor.getInt(_cursorIndexOfApproved);
        _result.setApproved(_tmpApproved);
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
   * Reads only: the argument is matched against company_id, and the approved row with the highest
   * id is returned, or null.
   */
  @Override
  public PurchaseEntity updatePurchaseId(final int id) {
    final String _sql = "SELECT * FROM purchases WHERE approved = 1 AND company_id = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfCouponId = _cursor.getColumnIndexOrThrow("coupon_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfPurchasedAt = _cursor.getColumnIndexOrThrow("purchased_at");
      final int _cursorIndexOfExpiresAt = _cursor.getColumnIndexOrThrow("expires_at");
      final int _cursorIndexOfApproved = _cursor.getColumnIndexOrThrow("approved");
      final PurchaseEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PurchaseEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final int _tmpCouponId;
        _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
        _result.setCouponId(_tmpCouponId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpPurchasedAt;
        _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
        _result.setPurchasedAt(_tmpPurchasedAt);
        final String _tmpExpiresAt;
        _tmpExpiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
        _result.setExpiresAt(_tmpExpiresAt);
        final int _tmpApproved;
        _tmpApproved = _cursor.getInt(_cursorIndexOfApproved);
        _result.setApproved(_tmpApproved);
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
   * Counts unapproved rows of the company whatever their expires_at. count(*) always yields one
   * row, so this emits 0 rather than nothing when no row matches.
   */
  @Override
  public Flowable<Integer> rxUnapprovedCount(final int id) {
    final String _sql = "SELECT count (*) FROM purchases WHERE approved = 0 AND company_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, new String[]{"purchases"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  /**
   * Unapproved purchases of the company whose expires_at is strictly later than now; returns 0
   * when none match.
   */
  @Override
  public int unapprovedCount(final int id, final String now) {
    final String _sql = "SELECT count (*) FROM purchases WHERE approved = 0 AND company_id = ? AND expires_at > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (now == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, now);
    }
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

  /**
   * Without ORDER BY, SQLite picks which of several matching rows comes first; returns null when
   * none match.
   */
  @Override
  public PurchaseEntity getCurrentPurchase(final int id, final String now) {
    final String _sql = "SELECT * FROM purchases WHERE approved = 0 AND company_id = ? AND expires_at > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (now == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, now);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfCouponId = _cursor.getColumnIndexOrThrow("coupon_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfPurchasedAt = _cursor.getColumnIndexOrThrow("purchased_at");
      final int _cursorIndexOfExpiresAt = _cursor.getColumnIndexOrThrow("expires_at");
      final int _cursorIndexOfApproved = _cursor.getColumnIndexOrThrow("approved");
      final PurchaseEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PurchaseEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final int _tmpCouponId;
        _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
        _result.setCouponId(_tmpCouponId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpPurchasedAt;
        _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
        _result.setPurchasedAt(_tmpPurchasedAt);
        final String _tmpExpiresAt;
        _tmpExpiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
        _result.setExpiresAt(_tmpExpiresAt);
        final int _tmpApproved;
        _tmpApproved = _cursor.getInt(_cursorIndexOfApproved);
        _result.setApproved(_tmpApproved);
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
   * Unapproved, unexpired purchases of every company. now is bound once when the Flowable is
   * built, so later re-runs still compare with that value, and a row past its expiry stays in the
   * list until a new Flowable is made.
   */
  @Override
  public Flowable<List<PurchaseEntity>> rxCheckCurrentPurchases(final String now) {
    final String _sql = "SELECT * FROM purchases WHERE approved = 0 and expires_at > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (now == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, now);
    }
    return RxRoom.createFlowable(__db, new String[]{"purchases"}, new Callable<List<PurchaseEntity>>() {
      @Override
      public List<PurchaseEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfCouponId = _cursor.getColumnIndexOrThrow("coupon_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfPurchasedAt = _cursor.getColumnIndexOrThrow("purchased_at");
          final int _cursorIndexOfExpiresAt = _cursor.getColumnIndexOrThrow("expires_at");
          final int _cursorIndexOfApproved = _cursor.getColumnIndexOrThrow("approved");
          // Sized to the row count; no matching rows gives an empty list, never null.
          final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PurchaseEntity _item;
            _item = new PurchaseEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final int _tmpCouponId;
            _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
            _item.setCouponId(_tmpCouponId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpPurchasedAt;
            _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
            _item.setPurchasedAt(_tmpPurchasedAt);
            final String _tmpExpiresAt;
            _tmpExpiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
            _item.setExpiresAt(_tmpExpiresAt);
            final int _tmpApproved;
            _tmpApproved = _cursor.getInt(_cursorIndexOfApproved);
            _item.setApproved(_tmpApproved);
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
   * Like getCurrentPurchase, but as a Flowable. now stays fixed at the value bound here for every
   * re-run.
   */
  @Override
  public Flowable<PurchaseEntity> rxGetCurrentPurchase(final int id, final String now) {
    final String _sql = "SELECT * FROM purchases WHERE approved = 0 AND company_id = ? AND expires_at > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (now == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, now);
    }
    return RxRoom.createFlowable(__db, new String[]{"purchases"}, new Callable<PurchaseEntity>() {
      @Override
      public PurchaseEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfCouponId = _cursor.getColumnIndexOrThrow("coupon_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfPurchasedAt = _cursor.getColumnIndexOrThrow("purchased_at");
          final int _cursorIndexOfExpiresAt = _cursor.getColumnIndexOrThrow("expires_at");
          final int _cursorIndexOfApproved = _cursor.getColumnIndexOrThrow("approved");
          final PurchaseEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new PurchaseEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final int _tmpCouponId;
            _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
            _result.setCouponId(_tmpCouponId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpPurchasedAt;
            _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
            _result.setPurchasedAt(_tmpPurchasedAt);
            final String _tmpExpiresAt;
            _tmpExpiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
            _result.setExpiresAt(_tmpExpiresAt);
            final int _tmpApproved;
            _tmpApproved = _cursor.getInt(_cursorIndexOfApproved);
            _result.setApproved(_tmpApproved);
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

  /**
   * Counts every purchase of the company, approved or not, expired or not.
   */
  @Override
  public Flowable<Integer> rxGetPurchaseCount(final int companyId) {
    final String _sql = "SELECT count (*) FROM purchases WHERE company_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, companyId);
    return RxRoom.createFlowable(__db, new String[]{"purchases"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  /**
   * Only rows whose purchased_at is strictly after afterDate as text are counted; a null afterDate
   * gives 0.
   */
  @Override
  public Flowable<Integer> rxGetPurchaseCount(final int companyId, final String afterDate) {
    final String _sql = "SELECT count (*) FROM purchases WHERE company_id = ? AND purchased_at > ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, companyId);
    _argIndex = 2;
    if (afterDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, afterDate);
    }
    return RxRoom.createFlowable(__db, new String[]{"purchases"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
  public Flowable<Integer> rxGetPendingApprovalCount(final String now) {
    // Counts across all companies; the ORDER BY has no effect on a single count row.
    final String _sql = "SELECT count (*) FROM purchases WHERE approved = 0 AND expires_at > ? ORDER BY expires_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (now == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, now);
    }
    return RxRoom.createFlowable(__db, new String[]{"purchases"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  /**
   * Newest first by purchased_at text; rows with NULL purchased_at sort last under DESC.
   */
  @Override
  public Flowable<List<PurchaseEntity>> rxGetPurchased(final int companyId) {
    final String _sql = "SELECT * FROM purchases WHERE company_id = ? ORDER BY purchased_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, companyId);
    return RxRoom.createFlowable(__db, new String[]{"purchases"}, new Callable<List<PurchaseEntity>>() {
      @Override
      public List<PurchaseEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfCouponId = _cursor.getColumnIndexOrThrow("coupon_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfPurchasedAt = _cursor.getColumnIndexOrThrow("purchased_at");
          final int _cursorIndexOfExpiresAt = _cursor.getColumnIndexOrThrow("expires_at");
          final int _cursorIndexOfApproved = _cursor.getColumnIndexOrThrow("approved");
          final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PurchaseEntity _item;
            _item = new PurchaseEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final int _tmpCouponId;
            _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
            _item.setCouponId(_tmpCouponId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpPurchasedAt;
            _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
            _item.setPurchasedAt(_tmpPurchasedAt);
            final String _tmpExpiresAt;
            _tmpExpiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
            _item.setExpiresAt(_tmpExpiresAt);
            final int _tmpApproved;
            _tmpApproved = _cursor.getInt(_cursorIndexOfApproved);
            _item.setApproved(_tmpApproved);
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
  public Flowable<List<PurchaseEntity>> rxGetPurchased(final int companyId, final String afterDate) {
    // The > filter drops rows with NULL purchased_at, unlike the single-argument rxGetPurchased.
    final String _sql = "SELECT * FROM purchases WHERE company_id = ? AND purchased_at > ? ORDER BY purchased_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, companyId);
    _argIndex = 2;
    if (afterDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, afterDate);
    }
    return RxRoom.createFlowable(__db, new String[]{"purchases"}, new Callable<List<PurchaseEntity>>() {
      @Override
      public List<PurchaseEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfCouponId = _cursor.getColumnIndexOrThrow("coupon_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfPurchasedAt = _cursor.getColumnIndexOrThrow("purchased_at");
          final int _cursorIndexOfExpiresAt = _cursor.getColumnIndexOrThrow("expires_at");
          final int _cursorIndexOfApproved = _cursor.getColumnIndexOrThrow("approved");
          final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PurchaseEntity _item;
            _item = new PurchaseEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final int _tmpCouponId;
            _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
            _item.setCouponId(_tmpCouponId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpPurchasedAt;
            _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
            _item.setPurchasedAt(_tmpPurchasedAt);
            final String _tmpExpiresAt;
            _tmpExpiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
            _item.setExpiresAt(_tmpExpiresAt);
            final int _tmpApproved;
            _tmpApproved = _cursor.getInt(_cursorIndexOfApproved);
            _item.setApproved(_tmpApproved);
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
   * Returns at most the 10 rows with the latest purchased_at, across all companies.
   */
  @Override
  public List<PurchaseEntity> getAll() {
    // LIMIT applies after the sort, so these are the newest ten by purchased_at text.
    final String _sql = "SELECT * FROM purchases ORDER BY purchased_at DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfCouponId = _cursor.getColumnIndexOrThrow("coupon_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfPurchasedAt = _cursor.getColumnIndexOrThrow("purchased_at");
      final int _cursorIndexOfExpiresAt = _cursor.getColumnIndexOrThrow("expires_at");
      final int _cursorIndexOfApproved = _cursor.getColumnIndexOrThrow("approved");
      final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchaseEntity _item;
        _item = new PurchaseEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCompanyId;
        _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final int _tmpCouponId;
        _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
        _item.setCouponId(_tmpCouponId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpPurchasedAt;
        _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
        _item.setPurchasedAt(_tmpPurchasedAt);
        final String _tmpExpiresAt;
        _tmpExpiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
        _item.setExpiresAt(_tmpExpiresAt);
        final int _tmpApproved;
        _tmpApproved = _cursor.getInt(_cursorIndexOfApproved);
        _item.setApproved(_tmpApproved);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
