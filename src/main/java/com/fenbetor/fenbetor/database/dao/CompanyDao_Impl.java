/*
 * Implements CompanyDao for the companies table on a Room database. The constructor prepares
 * insert, delete and update adapters plus two shared delete statements, and each write method runs
 * inside a begin / setTransactionSuccessful / end transaction. Read methods map each cursor row
 * onto a CompanyEntity or CompanyEntityModel. For models, they also hand each company id an empty
 * coupon list and an empty branch list, held in two ArrayMaps. Once the company cursor has been
 * read, two private helpers fill those lists with one batched IN query per table, so the lists
 * already attached to the models are completed in place. Methods with the rx prefix wrap the same
 * reading in an RxRoom Flowable that re-runs the query when any listed table changes, and they
 * keep one bound statement alive until the callable is finalized.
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
import android.support.v4.util.ArrayMap;

import com.fenbetor.fenbetor.database.entities.BranchesEntity;
import com.fenbetor.fenbetor.database.entities.CompanyEntity;
import com.fenbetor.fenbetor.database.entities.CouponEntity;
import com.fenbetor.fenbetor.gifts.model.CompanyEntityModel;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The suppression covers the adapter fields below, which are declared without type arguments and
 * are then called with CompanyEntity values and lists.
 */
@SuppressWarnings("unchecked")
public class CompanyDao_Impl implements CompanyDao {
  /**
   * Every transaction begins and ends on this database, and every query runs against it. The
   * adapters and shared statements are also tied to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole companies with INSERT OR REPLACE, so inserting an id that already exists replaces
   * the stored row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCompanyEntity;

  /**
   * Deletes by primary key only, so every field of the passed entity except its id is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCompanyEntity;

  /**
   * Rewrites all seven columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCompanyEntity;

  /**
   * Reusable statement for clear(). Each use must acquire it and then release it afterwards so
   * that later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Reusable statement for deleteOrphaned(). It follows the same acquire and release rule as the
   * clear statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

  /**
   * No SQL runs here. Each adapter and shared statement supplies its SQL through createQuery, and
   * Room compiles it when it is first used.
   */
  public CompanyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanyEntity = new EntityInsertionAdapter<CompanyEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order in this statement fixes bind positions 1 to 7 in bind below, so adding
        // or reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `companies`(`id`,`name`,`images`,`featured_id`,`featured_pic`,`web_address`,`logo`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyEntity value) {
        // id is bound directly as a long with no null branch. The string columns that follow each
        // get their own null check.
        stmt.bindLong(1, value.getId());
        // A null getter result binds SQL NULL at that position instead of being passed to
        // bindString, so missing strings are stored as NULL.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getImages() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImages());
        }
        // featured_id, like id, is bound straight as a long and has no null branch.
        stmt.bindLong(4, value.getFeaturedId());
        if (value.getFeaturedPic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFeaturedPic());
        }
        if (value.getWebAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWebAddress());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogo());
        }
      }
    };
    // Binds only the id. A company whose id matches no row deletes nothing, and the surrounding
    // transaction still commits.
    this.__deletionAdapterOfCompanyEntity = new EntityDeletionOrUpdateAdapter<CompanyEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `companies` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCompanyEntity = new EntityDeletionOrUpdateAdapter<CompanyEntity>(__db) {
      @Override
      public String createQuery() {
        // Position 8 is the WHERE key and receives the same id as position 1, so the row keeps its
        // id. Under OR REPLACE, a unique-constraint conflict during the update removes the
        // conflicting row instead of aborting the statement.
        return "UPDATE OR REPLACE `companies` SET `id` = ?,`name` = ?,`images` = ?,`featured_id` = ?,`featured_pic` = ?,`web_address` = ?,`logo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getImages() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImages());
        }
        stmt.bindLong(4, value.getFeaturedId());
        if (value.getFeaturedPic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFeaturedPic());
        }
        if (value.getWebAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWebAddress());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogo());
        }
        // For an entity with id 42, both position 1 and position 8 hold 42, so the SET id = 42
        // leaves the key unchanged.
        stmt.bindLong(8, value.getId());
      }
    };
    // The statement empties the whole companies table. It does not touch the coupons, branches or
    // pivot rows that refer to those companies.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM companies";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every company whose id has no row in company_category_pivot. If the pivot table
        // is empty, every company is removed.
        final String _query = "DELETE FROM companies WHERE id NOT IN (SELECT company_id FROM company_category_pivot)";
        return _query;
      }
    };
  }

  /**
   * The whole list is inserted in one transaction. If any row throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row written by this call.
   */
  @Override
  public void insert(List<CompanyEntity> companiesEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompanyEntity.insert(companiesEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form with the same single-transaction rule. An empty array still opens and commits an
   * empty transaction.
   */
  @Override
  public void insert(CompanyEntity... companyEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompanyEntity.insert(companyEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle binds the id of this one entity and runs the delete inside a transaction. A failure is
   * rolled back because setTransactionSuccessful is then never reached.
   */
  @Override
  public void delete(CompanyEntity company) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCompanyEntity.handle(company);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the update once per entity in list order, all within one transaction.
   * Entities whose id matches no row change nothing, and a failure on any entity rolls back the
   * earlier ones.
   */
  @Override
  public void update(List<CompanyEntity> company) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCompanyEntity.handleMultiple(company);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of update with the same per-entity update and the same all-or-nothing
   * transaction.
   */
  @Override
  public void update(CompanyEntity... company) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCompanyEntity.handleMultiple(company);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction begins. It is released in finally after
   * endTransaction, so it returns to the shared statement even when the delete throws.
   */
  @Override
  public void clear() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, and this method drops that count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Uses the same acquire, transaction and release order as clear(). It depends on the current
   * contents of company_category_pivot, so its result changes with whatever pivot rows exist at
   * call time.
   */
  @Override
  public void deleteOrphaned() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphaned.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrphaned.release(_stmt);
    }
  }

  /**
   * The statement is acquired once here and reused on every re-run of the callable. For that
   * reason it is released in finalize and not after each query.
   */
  @Override
  public Flowable<List<CompanyEntityModel>> rxGetAll() {
    final String _sql = "SELECT * FROM companies";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The Flowable watches coupons and branches as well as companies, because both tables feed
        // the lists attached to each model. A change in either one re-emits the full list.
        return RxRoom.createFlowable(__db, new String[]{"coupons", "branches", "companies"}, new Callable<List<CompanyEntityModel>>() {
      @Override
      public List<CompanyEntityModel> call() throws Exception {
        // The cursor is closed in finally on every run, but the statement stays acquired so the
        // next re-run can query it again.
        final Cursor _cursor = __db.query(_statement);
        try {
          // These maps go from company id to the list given to that company's model. Keys are
          // collected while the rows are read, and the lists are filled afterwards with one query
          // per table.
          final ArrayMap<Long, ArrayList<CouponEntity>> _collectionCoupons = new ArrayMap<Long, ArrayList<CouponEntity>>();
          final ArrayMap<Long, ArrayList<BranchesEntity>> _collectionBranches = new ArrayMap<Long, ArrayList<BranchesEntity>>();
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfFeaturedId = _cursor.getColumnIndexOrThrow("featured_id");
          final int _cursorIndexOfFeaturedPic = _cursor.getColumnIndexOrThrow("featured_pic");
          final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
          final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
          // getCount sizes the list up front. Each row adds exactly one model, so an empty table
          // yields an empty list and never null.
          final List<CompanyEntityModel> _result = new ArrayList<CompanyEntityModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompanyEntityModel _item;
            _item = new CompanyEntityModel();
            // id is read as an int for the model. The relation key below reads the same column as
            // a long, because the maps are keyed by Long.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setImages(_cursor.getString(_cursorIndexOfImages));
            _item.setFeaturedId(_cursor.getInt(_cursorIndexOfFeaturedId));
            _item.setFeaturedPic(_cursor.getString(_cursorIndexOfFeaturedPic));
            _item.setWebAddress(_cursor.getString(_cursorIndexOfWebAddress));
            _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
            // A NULL id leaves coupons and branches unset on that model. No list is created under
            // a null key.
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              // Reusing an existing list means two rows with the same id share one list object,
              // and that id appears only once among the fetched keys.
              ArrayList<CouponEntity> _tmpCouponsCollection = _collectionCoupons.get(_tmpKey);
              if (_tmpCouponsCollection == null) {
                _tmpCouponsCollection = new ArrayList<CouponEntity>();
                _collectionCoupons.put(_tmpKey, _tmpCouponsCollection);
              }
              // The list is still empty at this point. It is attached first and filled in place by
              // the fetch call after the loop, so callers receive it populated.
              _item.setCoupons(_tmpCouponsCollection);
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<BranchesEntity> _tmpBranchesCollection = _collectionBranches.get(_tmpKey_1);
              if (_tmpBranchesCollection == null) {
                _tmpBranchesCollection = new ArrayList<BranchesEntity>();
                _collectionBranches.put(_tmpKey_1, _tmpBranchesCollection);
              }
              _item.setBranches(_tmpBranchesCollection);
            }
            _result.add(_item);
          }
          // These calls must come after the loop, once every key has been collected, and before
          // the return. The coupon fetch runs first, then the branch fetch, and each issues its
          // own query.
          __fetchRelationshipcouponsAscomFenbetorFenbetorDatabaseEntitiesCouponEntity(_collectionCoupons);
          __fetchRelationshipbranchesAscomFenbetorFenbetorDatabaseEntitiesBranchesEntity(_collectionBranches);
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must stay bound for later emissions.
          _cursor.close();
        }
      }

      // Returns the statement to RoomSQLiteQuery's pool only when the callable itself is
      // finalized, since every emission until then reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns plain entities with no coupon or branch lookup, so it costs a single query. The
   * statement is released together with the cursor because nothing reuses it.
   */
  @Override
  public List<CompanyEntity> getAll() {
    final String _sql = "SELECT * FROM companies";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfFeaturedId = _cursor.getColumnIndexOrThrow("featured_id");
      final int _cursorIndexOfFeaturedPic = _cursor.getColumnIndexOrThrow("featured_pic");
      final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      // The list is sized from the row count. An empty table returns an empty list.
      final List<CompanyEntity> _result = new ArrayList<CompanyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompanyEntity _item;
        _item = new CompanyEntity();
        // The entity gets the same seven columns the insertion adapter writes, read back by column
        // name.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setFeaturedId(_cursor.getInt(_cursorIndexOfFeaturedId));
        _item.setFeaturedPic(_cursor.getString(_cursorIndexOfFeaturedPic));
        _item.setWebAddress(_cursor.getString(_cursorIndexOfWebAddress));
        _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The id is bound once, when this method is called, so every re-emission reads the same company.
   */
  @Override
  public Flowable<CompanyEntityModel> rxGetBy(final int id) {
    final String _sql = "SELECT * FROM companies WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
        // Changes to coupons or branches re-emit this company too, because its attached lists come
        // from those tables.
        return RxRoom.createFlowable(__db, new String[]{"coupons", "branches", "companies"}, new Callable<CompanyEntityModel>() {
      @Override
      public CompanyEntityModel call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final ArrayMap<Long, ArrayList<CouponEntity>> _collectionCoupons = new ArrayMap<Long, ArrayList<CouponEntity>>();
          final ArrayMap<Long, ArrayList<BranchesEntity>> _collectionBranches = new ArrayMap<Long, ArrayList<BranchesEntity>>();
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfFeaturedId = _cursor.getColumnIndexOrThrow("featured_id");
          final int _cursorIndexOfFeaturedPic = _cursor.getColumnIndexOrThrow("featured_pic");
          final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
          final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
          final CompanyEntityModel _result;
          // Only the first row is used. When no company has this id, the result is null, and the
          // fetch calls below see empty maps and return without querying.
          if(_cursor.moveToFirst()) {
            _result = new CompanyEntityModel();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setImages(_cursor.getString(_cursorIndexOfImages));
            _result.setFeaturedId(_cursor.getInt(_cursorIndexOfFeaturedId));
            _result.setFeaturedPic(_cursor.getString(_cursorIndexOfFeaturedPic));
            _result.setWebAddress(_cursor.getString(_cursorIndexOfWebAddress));
            _result.setLogo(_cursor.getString(_cursorIndexOfLogo));
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<CouponEntity> _tmpCouponsCollection = _collectionCoupons.get(_tmpKey);
              if (_tmpCouponsCollection == null) {
                _tmpCouponsCollection = new ArrayList<CouponEntity>();
                _collectionCoupons.put(_tmpKey, _tmpCouponsCollection);
              }
              _result.setCoupons(_tmpCouponsCollection);
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<BranchesEntity> _tmpBranchesCollection = _collectionBranches.get(_tmpKey_1);
              if (_tmpBranchesCollection == null) {
                _tmpBranchesCollection = new ArrayList<BranchesEntity>();
                _collectionBranches.put(_tmpKey_1, _tmpBranchesCollection);
              }
              _result.setBranches(_tmpBranchesCollection);
            }
          } else {
            // In this branch both maps stay empty, so the relation fetches that follow make no
            // database call.
            _result = null;
          }
          __fetchRelationshipcouponsAscomFenbetorFenbetorDatabaseEntitiesCouponEntity(_collectionCoupons);
          __fetchRelationshipbranchesAscomFenbetorFenbetorDatabaseEntitiesBranchesEntity(_collectionBranches);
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
   * Synchronous form of rxGetBy with the same single-row mapping. It returns null when no company
   * has this id, and otherwise returns the model with coupons and branches filled.
   */
  @Override
  public CompanyEntityModel getBy(final int id) {
    final String _sql = "SELECT * FROM companies WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<Long, ArrayList<CouponEntity>> _collectionCoupons = new ArrayMap<Long, ArrayList<CouponEntity>>();
      final ArrayMap<Long, ArrayList<BranchesEntity>> _collectionBranches = new ArrayMap<Long, ArrayList<BranchesEntity>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfFeaturedId = _cursor.getColumnIndexOrThrow("featured_id");
      final int _cursorIndexOfFeaturedPic = _cursor.getColumnIndexOrThrow("featured_pic");
      final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final CompanyEntityModel _result;
      // Only the first matching row becomes the result, which is enough for a lookup by primary
      // key.
      if(_cursor.moveToFirst()) {
        _result = new CompanyEntityModel();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setImages(_cursor.getString(_cursorIndexOfImages));
        _result.setFeaturedId(_cursor.getInt(_cursorIndexOfFeaturedId));
        _result.setFeaturedPic(_cursor.getString(_cursorIndexOfFeaturedPic));
        _result.setWebAddress(_cursor.getString(_cursorIndexOfWebAddress));
        _result.setLogo(_cursor.getString(_cursorIndexOfLogo));
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<CouponEntity> _tmpCouponsCollection = _collectionCoupons.get(_tmpKey);
          if (_tmpCouponsCollection == null) {
            _tmpCouponsCollection = new ArrayList<CouponEntity>();
            _collectionCoupons.put(_tmpKey, _tmpCouponsCollection);
          }
          _result.setCoupons(_tmpCouponsCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<BranchesEntity> _tmpBranchesCollection = _collectionBranches.get(_tmpKey_1);
          if (_tmpBranchesCollection == null) {
            _tmpBranchesCollection = new ArrayList<BranchesEntity>();
            _collectionBranches.put(_tmpKey_1, _tmpBranchesCollection);
          }
          _result.setBranches(_tmpBranchesCollection);
        }
      } else {
        _result = null;
      }
      __fetchRelationshipcouponsAscomFenbetorFenbetorDatabaseEntitiesCouponEntity(_collectionCoupons);
      __fetchRelationshipbranchesAscomFenbetorFenbetorDatabaseEntitiesBranchesEntity(_collectionBranches);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Each pivot row for the category yields one model, ordered by pivot.sort. A company listed
   * twice in the category appears twice, and both entries share one coupon list and one branch
   * list through the id-keyed maps.
   */
  @Override
  public List<CompanyEntityModel> getByCategory(final int category) {
    final String _sql = "SELECT companies.*, pivot.image_path, pivot.category_id FROM companies JOIN company_category_pivot AS pivot ON companies.id = pivot.company_id WHERE pivot.category_id = ? ORDER BY pivot.sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, category);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<Long, ArrayList<CouponEntity>> _collectionCoupons = new ArrayMap<Long, ArrayList<CouponEntity>>();
      final ArrayMap<Long, ArrayList<BranchesEntity>> _collectionBranches = new ArrayMap<Long, ArrayList<BranchesEntity>>();
      // The join adds pivot columns to companies.*, but none of the companies columns read here
      // share a name with the pivot columns selected, so lookups by name are unambiguous.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfFeaturedId = _cursor.getColumnIndexOrThrow("featured_id");
      final int _cursorIndexOfFeaturedPic = _cursor.getColumnIndexOrThrow("featured_pic");
      final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      // image_path comes from the pivot row, so the same company can carry a different image in
      // each category.
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("image_path");
      final List<CompanyEntityModel> _result = new ArrayList<CompanyEntityModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompanyEntityModel _item;
        _item = new CompanyEntityModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setFeaturedId(_cursor.getInt(_cursorIndexOfFeaturedId));
        _item.setFeaturedPic(_cursor.getString(_cursorIndexOfFeaturedPic));
        _item.setWebAddress(_cursor.getString(_cursorIndexOfWebAddress));
        _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
        _item.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<CouponEntity> _tmpCouponsCollection = _collectionCoupons.get(_tmpKey);
          if (_tmpCouponsCollection == null) {
            _tmpCouponsCollection = new ArrayList<CouponEntity>();
            _collectionCoupons.put(_tmpKey, _tmpCouponsCollection);
          }
          _item.setCoupons(_tmpCouponsCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<BranchesEntity> _tmpBranchesCollection = _collectionBranches.get(_tmpKey_1);
          if (_tmpBranchesCollection == null) {
            _tmpBranchesCollection = new ArrayList<BranchesEntity>();
            _collectionBranches.put(_tmpKey_1, _tmpBranchesCollection);
          }
          _item.setBranches(_tmpBranchesCollection);
        }
        _result.add(_item);
      }
      // The keys are the distinct company ids seen in this category. Coupons and branches are then
      // loaded for just those companies.
      __fetchRelationshipcouponsAscomFenbetorFenbetorDatabaseEntitiesCouponEntity(_collectionCoupons);
      __fetchRelationshipbranchesAscomFenbetorFenbetorDatabaseEntitiesBranchesEntity(_collectionBranches);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The observed tables here include company_category_pivot, so adding, removing or reordering a
   * company within a category also re-emits.
   */
  @Override
  public Flowable<List<CompanyEntityModel>> rxGetByCategory(final int category) {
    final String _sql = "SELECT companies.*, pivot.image_path, pivot.category_id FROM companies JOIN company_category_pivot AS pivot ON companies.id = pivot.company_id WHERE pivot.category_id = ? ORDER BY pivot.sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, category);
        return RxRoom.createFlowable(__db, new String[]{"coupons", "branches", "companies", "company_category_pivot"}, new Callable<List<CompanyEntityModel>>() {
      @Override
      public List<CompanyEntityModel> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final ArrayMap<Long, ArrayList<CouponEntity>> _collectionCoupons = new ArrayMap<Long, ArrayList<CouponEntity>>();
          final ArrayMap<Long, ArrayList<BranchesEntity>> _collectionBranches = new ArrayMap<Long, ArrayList<BranchesEntity>>();
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfFeaturedId = _cursor.getColumnIndexOrThrow("featured_id");
          final int _cursorIndexOfFeaturedPic = _cursor.getColumnIndexOrThrow("featured_pic");
          final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
          final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
          final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("image_path");
          final List<CompanyEntityModel> _result = new ArrayList<CompanyEntityModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompanyEntityModel _item;
            _item = new CompanyEntityModel();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setImages(_cursor.getString(_cursorIndexOfImages));
            _item.setFeaturedId(_cursor.getInt(_cursorIndexOfFeaturedId));
            _item.setFeaturedPic(_cursor.getString(_cursorIndexOfFeaturedPic));
            _item.setWebAddress(_cursor.getString(_cursorIndexOfWebAddress));
            _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
            _item.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<CouponEntity> _tmpCouponsCollection = _collectionCoupons.get(_tmpKey);
              if (_tmpCouponsCollection == null) {
                _tmpCouponsCollection = new ArrayList<CouponEntity>();
                _collectionCoupons.put(_tmpKey, _tmpCouponsCollection);
              }
              _item.setCoupons(_tmpCouponsCollection);
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<BranchesEntity> _tmpBranchesCollection = _collectionBranches.get(_tmpKey_1);
              if (_tmpBranchesCollection == null) {
                _tmpBranchesCollection = new ArrayList<BranchesEntity>();
                _collectionBranches.put(_tmpKey_1, _tmpBranchesCollection);
              }
              _item.setBranches(_tmpBranchesCollection);
            }
            _result.add(_item);
          }
          __fetchRelationshipcouponsAscomFenbetorFenbetorDatabaseEntitiesCouponEntity(_collectionCoupons);
          __fetchRelationshipbranchesAscomFenbetorFenbetorDatabaseEntitiesBranchesEntity(_collectionBranches);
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
   * Builds the IN clause with one placeholder per element. For companies = [3, 8, 15], the SQL
   * ends in IN (?,?,?), _argCount is 3, and the values bind at positions 1, 2 and 3.
   */
  @Override
  public List<CompanyEntityModel> getCompanyList(List<Integer> companies) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM companies WHERE companies.id IN (");
    // size() is called directly on the argument, so companies must not be null. An empty list
    // produces IN (), which SQLite evaluates as matching nothing.
    final int _inputSize = companies.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : companies) {
      // A null element binds SQL NULL. Under IN that matches no id, so the element contributes no
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // There is no ORDER BY, so the order of the results is not tied to the order of the input
    // list. An id given twice still returns its row only once.
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<Long, ArrayList<CouponEntity>> _collectionCoupons = new ArrayMap<Long, ArrayList<CouponEntity>>();
      final ArrayMap<Long, ArrayList<BranchesEntity>> _collectionBranches = new ArrayMap<Long, ArrayList<BranchesEntity>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfFeaturedId = _cursor.getColumnIndexOrThrow("featured_id");
      final int _cursorIndexOfFeaturedPic = _cursor.getColumnIndexOrThrow("featured_pic");
      final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final List<CompanyEntityModel> _result = new ArrayList<CompanyEntityModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompanyEntityModel _item_1;
        _item_1 = new CompanyEntityModel();
        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
        _item_1.setName(_cursor.getString(_cursorIndexOfName));
        _item_1.setImages(_cursor.getString(_cursorIndexOfImages));
        _item_1.setFeaturedId(_cursor.getInt(_cursorIndexOfFeaturedId));
        _item_1.setFeaturedPic(_cursor.getString(_cursorIndexOfFeaturedPic));
        _item_1.setWebAddress(_cursor.getString(_cursorIndexOfWebAddress));
        _item_1.setLogo(_cursor.getString(_cursorIndexOfLogo));
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<CouponEntity> _tmpCouponsCollection = _collectionCoupons.get(_tmpKey);
          if (_tmpCouponsCollection == null) {
            _tmpCouponsCollection = new ArrayList<CouponEntity>();
            _collectionCoupons.put(_tmpKey, _tmpCouponsCollection);
          }
          _item_1.setCoupons(_tmpCouponsCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<BranchesEntity> _tmpBranchesCollection = _collectionBranches.get(_tmpKey_1);
          if (_tmpBranchesCollection == null) {
            _tmpBranchesCollection = new ArrayList<BranchesEntity>();
            _collectionBranches.put(_tmpKey_1, _tmpBranchesCollection);
          }
          _item_1.setBranches(_tmpBranchesCollection);
        }
        _result.add(_item_1);
      }
      __fetchRelationshipcouponsAscomFenbetorFenbetorDatabaseEntitiesCouponEntity(_collectionCoupons);
      __fetchRelationshipbranchesAscomFenbetorFenbetorDatabaseEntitiesBranchesEntity(_collectionBranches);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Placeholders and bound values are fixed when this method is called. Changing the passed list
   * afterwards does not change what later emissions query.
   */
  @Override
  public Flowable<List<CompanyEntityModel>> rxGetCompanyList(List<Integer> companies) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM companies WHERE companies.id IN (");
    final int _inputSize = companies.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : companies) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
        // Only companies, coupons and branches are watched. A change to any of them re-runs the
        // same bound IN query.
        return RxRoom.createFlowable(__db, new String[]{"coupons", "branches", "companies"}, new Callable<List<CompanyEntityModel>>() {
      @Override
      public List<CompanyEntityModel> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final ArrayMap<Long, ArrayList<CouponEntity>> _collectionCoupons = new ArrayMap<Long, ArrayList<CouponEntity>>();
          final ArrayMap<Long, ArrayList<BranchesEntity>> _collectionBranches = new ArrayMap<Long, ArrayList<BranchesEntity>>();
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfFeaturedId = _cursor.getColumnIndexOrThrow("featured_id");
          final int _cursorIndexOfFeaturedPic = _cursor.getColumnIndexOrThrow("featured_pic");
          final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
          final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
          final List<CompanyEntityModel> _result = new ArrayList<CompanyEntityModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompanyEntityModel _item_1;
            _item_1 = new CompanyEntityModel();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setName(_cursor.getString(_cursorIndexOfName));
            _item_1.setImages(_cursor.getString(_cursorIndexOfImages));
            _item_1.setFeaturedId(_cursor.getInt(_cursorIndexOfFeaturedId));
            _item_1.setFeaturedPic(_cursor.getString(_cursorIndexOfFeaturedPic));
            _item_1.setWebAddress(_cursor.getString(_cursorIndexOfWebAddress));
            _item_1.setLogo(_cursor.getString(_cursorIndexOfLogo));
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<CouponEntity> _tmpCouponsCollection = _collectionCoupons.get(_tmpKey);
              if (_tmpCouponsCollection == null) {
                _tmpCouponsCollection = new ArrayList<CouponEntity>();
                _collectionCoupons.put(_tmpKey, _tmpCouponsCollection);
              }
              _item_1.setCoupons(_tmpCouponsCollection);
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<BranchesEntity> _tmpBranchesCollection = _collectionBranches.get(_tmpKey_1);
              if (_tmpBranchesCollection == null) {
                _tmpBranchesCollection = new ArrayList<BranchesEntity>();
                _collectionBranches.put(_tmpKey_1, _tmpBranchesCollection);
              }
              _item_1.setBranches(_tmpBranchesCollection);
            }
            _result.add(_item_1);
          }
          __fetchRelationshipcouponsAscomFenbetorFenbetorDatabaseEntitiesCouponEntity(_collectionCoupons);
          __fetchRelationshipbranchesAscomFenbetorFenbetorDatabaseEntitiesBranchesEntity(_collectionBranches);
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
   * Matches any name that contains the query. For query "ab" the pattern is %ab%, which hits "Cab"
   * and "abc". SQLite's default LIKE also ignores ASCII case, so "ABBA" matches as well.
   */
  @Override
  public List<CompanyEntityModel> searchCompanies(String query) {
    final String _sql = "SELECT * FROM companies WHERE name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null query makes the concatenated pattern NULL, so LIKE matches no row. An empty string
    // gives %%, which matches every non-null name. Any % or _ inside the query keeps its LIKE
    // meaning.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<Long, ArrayList<CouponEntity>> _collectionCoupons = new ArrayMap<Long, ArrayList<CouponEntity>>();
      final ArrayMap<Long, ArrayList<BranchesEntity>> _collectionBranches = new ArrayMap<Long, ArrayList<BranchesEntity>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfFeaturedId = _cursor.getColumnIndexOrThrow("featured_id");
      final int _cursorIndexOfFeaturedPic = _cursor.getColumnIndexOrThrow("featured_pic");
      final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final List<CompanyEntityModel> _result = new ArrayList<CompanyEntityModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompanyEntityModel _item;
        _item = new CompanyEntityModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setFeaturedId(_cursor.getInt(_cursorIndexOfFeaturedId));
        _item.setFeaturedPic(_cursor.getString(_cursorIndexOfFeaturedPic));
        _item.setWebAddress(_cursor.getString(_cursorIndexOfWebAddress));
        _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<CouponEntity> _tmpCouponsCollection = _collectionCoupons.get(_tmpKey);
          if (_tmpCouponsCollection == null) {
            _tmpCouponsCollection = new ArrayList<CouponEntity>();
            _collectionCoupons.put(_tmpKey, _tmpCouponsCollection);
          }
          _item.setCoupons(_tmpCouponsCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<BranchesEntity> _tmpBranchesCollection = _collectionBranches.get(_tmpKey_1);
          if (_tmpBranchesCollection == null) {
            _tmpBranchesCollection = new ArrayList<BranchesEntity>();
            _collectionBranches.put(_tmpKey_1, _tmpBranchesCollection);
          }
          _item.setBranches(_tmpBranchesCollection);
        }
        _result.add(_item);
      }
      __fetchRelationshipcouponsAscomFenbetorFenbetorDatabaseEntitiesCouponEntity(_collectionCoupons);
      __fetchRelationshipbranchesAscomFenbetorFenbetorDatabaseEntitiesBranchesEntity(_collectionBranches);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reactive form of searchCompanies. The query text is bound once here and reused on every
   * re-emission.
   */
  @Override
  public Flowable<List<CompanyEntityModel>> rxSearchCompanies(String query) {
    // Uses the same substring pattern as searchCompanies, so the same null and empty-string
    // behaviour applies.
    final String _sql = "SELECT * FROM companies WHERE name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
        return RxRoom.createFlowable(__db, new String[]{"coupons", "branches", "companies"}, new Callable<List<CompanyEntityModel>>() {
      @Override
      public List<CompanyEntityModel> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final ArrayMap<Long, ArrayList<CouponEntity>> _collectionCoupons = new ArrayMap<Long, ArrayList<CouponEntity>>();
          final ArrayMap<Long, ArrayList<BranchesEntity>> _collectionBranches = new ArrayMap<Long, ArrayList<BranchesEntity>>();
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfFeaturedId = _cursor.getColumnIndexOrThrow("featured_id");
          final int _cursorIndexOfFeaturedPic = _cursor.getColumnIndexOrThrow("featured_pic");
          final int _cursorIndexOfWebAddress = _cursor.getColumnIndexOrThrow("web_address");
          final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
          final List<CompanyEntityModel> _result = new ArrayList<CompanyEntityModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompanyEntityModel _item;
            _item = new CompanyEntityModel();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setImages(_cursor.getString(_cursorIndexOfImages));
            _item.setFeaturedId(_cursor.getInt(_cursorIndexOfFeaturedId));
            _item.setFeaturedPic(_cursor.getString(_cursorIndexOfFeaturedPic));
            _item.setWebAddress(_cursor.getString(_cursorIndexOfWebAddress));
            _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<CouponEntity> _tmpCouponsCollection = _collectionCoupons.get(_tmpKey);
              if (_tmpCouponsCollection == null) {
                _tmpCouponsCollection = new ArrayList<CouponEntity>();
                _collectionCoupons.put(_tmpKey, _tmpCouponsCollection);
              }
              _item.setCoupons(_tmpCouponsCollection);
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<BranchesEntity> _tmpBranchesCollection = _collectionBranches.get(_tmpKey_1);
              if (_tmpBranchesCollection == null) {
                _tmpBranchesCollection = new ArrayList<BranchesEntity>();
                _collectionBranches.put(_tmpKey_1, _tmpBranchesCollection);
              }
              _item.setBranches(_tmpBranchesCollection);
            }
            _result.add(_item);
          }
          __fetchRelationshipcouponsAscomFenbetorFenbetorDatabaseEntitiesCouponEntity(_collectionCoupons);
          __fetchRelationshipbranchesAscomFenbetorFenbetorDatabaseEntitiesBranchesEntity(_collectionBranches);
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
   * count(*) always returns one row, so the 0 fallback only covers a cursor that unexpectedly has
   * no rows.
   */
  @Override
  public int count() {
    final String _sql = "SELECT count (*) FROM companies ";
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

  /**
   * Observes only companies, so coupon or branch changes do not re-emit. The value is boxed as
   * Integer, and the null branches only apply if the cursor has no row or a NULL count.
   */
  @Override
  public Flowable<Integer> rxCount() {
    final String _sql = "SELECT count (*) FROM companies ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, new String[]{"companies"}, new Callable<Integer>() {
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
   * Counts the pivot rows in the category whose company has at least one coupon. EXISTS only tests
   * for presence, so a company with three coupons counts once per pivot row. For example, two
   * pivot rows for the same company in category 5 give 2.
   */
  @Override
  public int getValidCount(int categoryId) {
    final String _sql = "SELECT count(*) FROM companies, company_category_pivot "
                            + "WHERE companies.id = company_category_pivot.company_id AND company_category_pivot.category_id = ? "
                            + "AND EXISTS (SELECT * FROM coupons WHERE companies.id = coupons.company_id)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) yields one row even when nothing matches, so the result is 0 in that case rather
      // than missing.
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
   * Fills the caller's lists by adding each coupon row to the list stored under its company_id.
   * Nothing is returned, because the map values are the same list objects already attached to the
   * models.
   */
  private void __fetchRelationshipcouponsAscomFenbetorFenbetorDatabaseEntitiesCouponEntity(final ArrayMap<Long, ArrayList<CouponEntity>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // The key set is empty when no company row was read or every id was NULL. Returning here
    // avoids building a query with no placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks of at most 999 keys (SQLite bind parameter limit)
    if (_map.size() > 999) {
      // Splits the keys into sub-maps of 999 and recurses on each. For 2500 keys the calls receive
      // 999, 999 and 502 keys, and each is small enough for the single-query path. The sub-maps
      // hold the same list values, so rows added during recursion land in the original lists.
      ArrayMap<Long, ArrayList<CouponEntity>> _tmpInnerMap = new ArrayMap<Long, ArrayList<CouponEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // keyAt and valueAt walk the ArrayMap by index. Each key is therefore copied into exactly
        // one chunk together with its own list.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk reaches 999, it is fetched immediately and a fresh map is started, so no
        // chunk ever exceeds 999 keys.
        if (_tmpIndex == 999) {
          __fetchRelationshipcouponsAscomFenbetorFenbetorDatabaseEntitiesCouponEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<CouponEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk. It is skipped when the key count is an exact multiple of
      // 999: for example, 1998 keys make exactly two full calls.
      if (_tmpIndex > 0) {
        __fetchRelationshipcouponsAscomFenbetorFenbetorDatabaseEntitiesCouponEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column list names every coupon column explicitly. company_id is the column used to route
    // each row back to its list.
    _stringBuilder.append("SELECT `id`,`name`,`details`,`raw_details`,`points`,`web_address`,`sort`,`company_id`,`action`,`available`,`message`,`next_available`,`user_d_limit`,`user_w_limit`,`user_m_limit`,`user_y_limit`,`user_l_limit`,`hour_limit`,`windows` FROM `coupons` WHERE `company_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order. For IN the order is irrelevant; what matters is
    // that each placeholder gets exactly one key.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 rather than throwing when the column is absent. In that case no
      // row can be routed, so the lists stay empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("company_id");
      if (_itemKeyIndex == -1) {
        return;
      }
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
      while(_cursor.moveToNext()) {
        // A coupon with a NULL company_id cannot belong to any key and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // The lookup uses a long key. A row whose key has no list is skipped, and its columns are
        // never read.
        final ArrayList<CouponEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CouponEntity _item_1;
          _item_1 = new CouponEntity();
          _item_1.setId(_cursor.getInt(_cursorIndexOfId));
          _item_1.setName(_cursor.getString(_cursorIndexOfName));
          _item_1.setDetails(_cursor.getString(_cursorIndexOfDetails));
          _item_1.setRawDetails(_cursor.getString(_cursorIndexOfRawDetails));
          _item_1.setPoints(_cursor.getInt(_cursorIndexOfPoints));
          _item_1.setWebAddress(_cursor.getString(_cursorIndexOfWebAddress));
          // The sort column is stored through setOrder, so the model's order comes from sort.
          _item_1.setOrder(_cursor.getInt(_cursorIndexOfOrder));
          _item_1.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
          _item_1.setAction(_cursor.getString(_cursorIndexOfAction));
          final int _tmp;
          // available is stored as an integer. Any non-zero value becomes true, so 0 is false and
          // both 1 and 2 are true.
          _tmp = _cursor.getInt(_cursorIndexOfAvailable);
          _item_1.setAvailable(_tmp != 0);
          _item_1.setMessage(_cursor.getString(_cursorIndexOfMessage));
          _item_1.setNextAvailable(_cursor.getString(_cursorIndexOfNextAvailable));
          _item_1.setDailyLimit(_cursor.getInt(_cursorIndexOfDailyLimit));
          _item_1.setWeeklyLimit(_cursor.getInt(_cursorIndexOfWeeklyLimit));
          _item_1.setMonthlyLimit(_cursor.getInt(_cursorIndexOfMonthlyLimit));
          _item_1.setYearlyLimit(_cursor.getInt(_cursorIndexOfYearlyLimit));
          _item_1.setLifetimeLimit(_cursor.getInt(_cursorIndexOfLifetimeLimit));
          _item_1.setHourLimit(_cursor.getInt(_cursorIndexOfHourLimit));
          _item_1.setWindows(_cursor.getString(_cursorIndexOfWindows));
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Works like the coupon fetch, but adds branch rows to the list under each company_id. It has
   * the same 999-key chunking and the same rules for empty maps and NULL keys.
   */
  private void __fetchRelationshipbranchesAscomFenbetorFenbetorDatabaseEntitiesBranchesEntity(final ArrayMap<Long, ArrayList<BranchesEntity>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks of at most 999 keys (SQLite bind parameter limit)
    if (_map.size() > 999) {
      // Chunks share their list values with the caller's map, so branches fetched during recursion
      // fill the lists attached to the models.
      ArrayMap<Long, ArrayList<BranchesEntity>> _tmpInnerMap = new ArrayMap<Long, ArrayList<BranchesEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipbranchesAscomFenbetorFenbetorDatabaseEntitiesBranchesEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<BranchesEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk. For 1000 keys, the first call takes 999 and this call
      // takes 1.
      if (_tmpIndex > 0) {
        __fetchRelationshipbranchesAscomFenbetorFenbetorDatabaseEntitiesBranchesEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only six branch columns are read. company_id both routes each row to its list and is copied
    // into the entity.
    _stringBuilder.append("SELECT `id`,`address`,`lat`,`lon`,`phone`,`company_id` FROM `branches` WHERE `company_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // If company_id is missing from the result, no branch can be routed, and the method returns
      // after the finally closes the cursor.
      final int _itemKeyIndex = _cursor.getColumnIndex("company_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      while(_cursor.moveToNext()) {
        // A branch without a company_id belongs to no key and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<BranchesEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final BranchesEntity _item_1;
          _item_1 = new BranchesEntity();
          _item_1.setId(_cursor.getInt(_cursorIndexOfId));
          _item_1.setAddress(_cursor.getString(_cursorIndexOfAddress));
          // lat and lon are read as doubles and copied unchanged into the entity.
          _item_1.setLat(_cursor.getDouble(_cursorIndexOfLat));
          _item_1.setLon(_cursor.getDouble(_cursorIndexOfLon));
          _item_1.setPhone(_cursor.getString(_cursorIndexOfPhone));
          _item_1.setCompanyId(_cursor.getInt(_cursorIndexOfCompanyId));
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
