/*
 * Builds the app's SQLite database on Android's Room library: it creates seventeen tables, checks
 * after each migration that every table still has the expected layout, and hands out fifteen DAO
 * objects that are created lazily. Room calls createOpenHelper to get an open helper whose
 * RoomOpenHelper callback sends create, open and upgrade events into the delegate defined inside
 * it. Room calls createInvalidationTracker to watch those same tables. The table list is repeated
 * in createAllTables, dropAllTables, validateMigration, clearAllTables and the tracker, so a table
 * added in one place must be added in all five. Every DAO getter locks on this object, and each
 * DAO receives this database as its constructor argument.
 */
package com.fenbetor.fenbetor.database.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.os.Build;

import com.fenbetor.fenbetor.database.dao.BranchesDao;
import com.fenbetor.fenbetor.database.dao.BranchesDao_Impl;
import com.fenbetor.fenbetor.database.dao.CategoryDao;
import com.fenbetor.fenbetor.database.dao.CategoryDao_Impl;
import com.fenbetor.fenbetor.database.dao.CompanyCategoryPivotDao;
import com.fenbetor.fenbetor.database.dao.CompanyCategoryPivotDao_Impl;
import com.fenbetor.fenbetor.database.dao.CompanyDao;
import com.fenbetor.fenbetor.database.dao.CompanyDao_Impl;
import com.fenbetor.fenbetor.database.dao.CouponDao;
import com.fenbetor.fenbetor.database.dao.CouponDao_Impl;
import com.fenbetor.fenbetor.earning.auto.db.AutoEarningDao;
import com.fenbetor.fenbetor.earning.auto.db.AutoEarningDao_Impl;
import com.fenbetor.fenbetor.earning.campus.db.CampusDao;
import com.fenbetor.fenbetor.earning.campus.db.CampusDao_Impl;
import com.fenbetor.fenbetor.earning.goal.db.GoalEarningDao;
import com.fenbetor.fenbetor.earning.goal.db.GoalEarningDao_Impl;
import com.fenbetor.fenbetor.favorites.FavoriteDao;
import com.fenbetor.fenbetor.favorites.FavoriteDao_Impl;
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseDao;
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseDao_Impl;
import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessDao;
import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessDao_Impl;
import com.fenbetor.fenbetor.search.recentSearch.RecentSearchDao;
import com.fenbetor.fenbetor.search.recentSearch.RecentSearchDao_Impl;
import com.fenbetor.schools.db.ListSchoolDao;
import com.fenbetor.schools.db.ListSchoolDao_Impl;
import com.fenbetor.schools.db.UserSchoolDao;
import com.fenbetor.schools.db.UserSchoolDao_Impl;
import com.fenbetor.teacherincentives.db.TISessionDao;
import com.fenbetor.teacherincentives.db.TISessionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database behind the DAO accessors declared on PPDatabase. Its fields cache one DAO
 * instance each for the life of this object. The schema text and the expected column layouts all
 * live inside the delegate built in createOpenHelper.
 */
@SuppressWarnings("unchecked")
public class PPDatabase_Impl extends PPDatabase {
  /**
   * Cache for categoryDao(). It is volatile so that the getter's unlocked null check sees a DAO
   * fully built inside the synchronized block, never a half-constructed one.
   */
  private volatile CategoryDao _categoryDao;

  /**
   * Cache for companyDao(). It is null until the first call and then fixed for the life of this
   * database object.
   */
  private volatile CompanyDao _companyDao;

  /**
   * Cache filled by companyCategoryPivot(), the one getter whose name drops the Dao suffix.
   */
  private volatile CompanyCategoryPivotDao _companyCategoryPivotDao;

  /**
   * Holds the CouponDao_Impl created on the first couponDao() call.
   */
  private volatile CouponDao _couponDao;

  /**
   * Holds the BranchesDao_Impl, created once by branchesDao().
   */
  private volatile BranchesDao _branchesDao;

  /**
   * Holds the PurchaseDao_Impl, created once by purchaseDao().
   */
  private volatile PurchaseDao _purchaseDao;

  /**
   * Holds the SuggestBusinessDao_Impl, created once by suggestBusinessDao().
   */
  private volatile SuggestBusinessDao _suggestBusinessDao;

  /**
   * Holds the RecentSearchDao_Impl, created once by recentSearchDao().
   */
  private volatile RecentSearchDao _recentSearchDao;

  /**
   * Holds the FavoriteDao_Impl, created once by favoriteDao().
   */
  private volatile FavoriteDao _favoriteDao;

  /**
   * Holds the GoalEarningDao_Impl, created once by goalEarningDao().
   */
  private volatile GoalEarningDao _goalEarningDao;

  /**
   * Holds the CampusDao_Impl, created once by campusDao().
   */
  private volatile CampusDao _campusDao;

  /**
   * Holds the ListSchoolDao_Impl, created once by listSchoolDao().
   */
  private volatile ListSchoolDao _listSchoolDao;

  /**
   * Holds the UserSchoolDao_Impl, created once by userSchoolDao().
   */
  private volatile UserSchoolDao _userSchoolDao;

  /**
   * Holds the AutoEarningDao_Impl, created once by autoEarningDao().
   */
  private volatile AutoEarningDao _autoEarningDao;

  /**
   * Holds the TISessionDao_Impl, created once by tiSessionDao().
   */
  private volatile TISessionDao _tISessionDao;

  /**
   * Wires the schema delegate into a RoomOpenHelper, wraps it in an open-helper configuration, and
   * asks the configured factory for the helper Room will use for every connection.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 14 given to Delegate is the schema version. It is compared with the version stored in
    // the database file to choose between creating, migrating or plainly opening. The first hash
    // string after the delegate must equal the value createAllTables writes into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      // Runs when the file has no schema yet. It also runs after dropAllTables when the schema is
      // rebuilt destructively. Every statement uses IF NOT EXISTS, so running it over tables that
      // already exist does nothing instead of failing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // In categories, cached_at is the only nullable column, so inserts must supply every other
        // field.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `display_type` TEXT NOT NULL, `hide` INTEGER NOT NULL, `cached_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `companies` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `images` TEXT NOT NULL, `featured_id` INTEGER NOT NULL, `featured_pic` TEXT NOT NULL, `web_address` TEXT NOT NULL, `logo` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The pivot links companies and categories through plain integer columns with no foreign
        // keys, so nothing in the schema removes pivot rows when a company or category goes away.
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `company_category_pivot` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `company_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `image_path` TEXT, `sort` INTEGER NOT NULL)");
        // The coupons table has nineteen columns and only next_available may be NULL. Its
        // company_id is a plain integer with no constraint, unlike branches.company_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coupons` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `details` TEXT NOT NULL, `raw_details` TEXT NOT NULL, `points` INTEGER NOT NULL, `web_address` TEXT NOT NULL, `sort` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `action` TEXT NOT NULL, `available` INTEGER NOT NULL, `message` TEXT NOT NULL, `next_available` TEXT, `user_d_limit` INTEGER NOT NULL, `user_w_limit` INTEGER NOT NULL, `user_m_limit` INTEGER NOT NULL, `user_y_limit` INTEGER NOT NULL, `user_l_limit` INTEGER NOT NULL, `hour_limit` INTEGER NOT NULL, `windows` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // This is the only table with a foreign key. Once onOpen has turned enforcement on, every
        // company_id must match an existing companies.id. With NO ACTION, deleting or re-keying a
        // company that still has branches is rejected rather than cascaded.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `branches` (`id` INTEGER NOT NULL, `address` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `phone` TEXT NOT NULL, `company_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`company_id`) REFERENCES `companies`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The purchases columns coupon_id, company_id and user_id are plain integers here, and
        // both time values are stored as NOT NULL TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `purchases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `company_id` INTEGER NOT NULL, `coupon_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `purchased_at` TEXT NOT NULL, `expires_at` TEXT NOT NULL, `approved` INTEGER NOT NULL)");
        // listSchools holds only id, name and a REAL lat/lon pair, while userSchools below carries
        // the much wider per-school record.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `listSchools` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, PRIMARY KEY(`id`))");
        // fences, blackoutRanges and windows are each held in a single NOT NULL TEXT column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userSchools` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `abbrev` TEXT NOT NULL, `fences` TEXT NOT NULL, `freePoints` INTEGER NOT NULL, `highSchool` INTEGER NOT NULL, `corporate` INTEGER NOT NULL, `address` TEXT NOT NULL, `blackoutRanges` TEXT NOT NULL, `windows` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // suggested_businesses has just an auto-assigned id and a name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `suggested_businesses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        // recent_searches stores timestamp as INTEGER, while favorites on the next line stores its
        // timestamp as TEXT, so the two cannot be compared directly in SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_searches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `company_id` INTEGER NOT NULL, `timestamp` TEXT NOT NULL)");
        // The session tables use TEXT primary keys supplied by the caller instead of AUTOINCREMENT
        // ids. Here schoolId and schoolName may be NULL, whereas CampusSession requires a
        // schoolId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GoalSession` (`id` TEXT NOT NULL, `points` REAL NOT NULL, `start` TEXT NOT NULL, `goalDuration` INTEGER NOT NULL, `startLat` REAL NOT NULL, `startLon` REAL NOT NULL, `schoolId` INTEGER, `schoolName` TEXT, PRIMARY KEY(`id`))");
        // Repeats GoalSession's columns and adds attemptedPoints, an end time, an end lat/lon, and
        // NOT NULL synced and shown flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CompletedGoalSession` (`id` TEXT NOT NULL, `points` REAL NOT NULL, `attemptedPoints` REAL NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `goalDuration` INTEGER NOT NULL, `startLat` REAL NOT NULL, `startLon` REAL NOT NULL, `endLat` REAL NOT NULL, `endLon` REAL NOT NULL, `schoolId` INTEGER, `schoolName` TEXT, `synced` INTEGER NOT NULL, `shown` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Locations here are single TEXT columns, unlike the lat/lon REAL pairs used by the goal
        // and auto-earning tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CampusSession` (`id` TEXT NOT NULL, `start` TEXT NOT NULL, `startLocation` TEXT NOT NULL, `fenceId` INTEGER NOT NULL, `schoolId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The completed campus row splits its points into timePoints and campusPoints and carries
        // the same shown and synced pair as CompletedGoalSession.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CompletedCampusSession` (`id` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `startLocation` TEXT NOT NULL, `endLocation` TEXT NOT NULL, `fenceId` INTEGER NOT NULL, `schoolId` INTEGER NOT NULL, `timePoints` REAL NOT NULL, `campusPoints` REAL NOT NULL, `shown` INTEGER NOT NULL, `synced` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This table keeps only completed auto-earning sessions; no table for in-progress ones is
        // created here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CompletedAutoEarningSessions` (`id` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `startLat` REAL NOT NULL, `startLon` REAL NOT NULL, `endLat` REAL NOT NULL, `endLon` REAL NOT NULL, `fenceId` INTEGER NOT NULL, `schoolId` INTEGER NOT NULL, `points` REAL NOT NULL, `appOpen` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // incentivesProgress is one NOT NULL TEXT column, and shown and synced match the other
        // completed-session tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TISessions` (`id` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `type` TEXT NOT NULL, `incentivesProgress` TEXT NOT NULL, `shown` INTEGER NOT NULL, `synced` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table is missing from dropAllTables, clearAllTables and the tracker, so the
        // stored identity hash survives both a destructive rebuild and a full clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key 42 together with INSERT OR REPLACE keeps a single row for that key, so
        // writing the hash again overwrites the old value instead of adding a row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"80e4680e691aad7ebf1f86d373e99fa4\")");
      }

      // Called when the schema is rebuilt without a migration path, just before createAllTables.
      // IF EXISTS lets it run on a file where some tables were never created. room_master_table is
      // left in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `companies`");
        _db.execSQL("DROP TABLE IF EXISTS `company_category_pivot`");
        _db.execSQL("DROP TABLE IF EXISTS `coupons`");
        _db.execSQL("DROP TABLE IF EXISTS `branches`");
        _db.execSQL("DROP TABLE IF EXISTS `purchases`");
        _db.execSQL("DROP TABLE IF EXISTS `listSchools`");
        _db.execSQL("DROP TABLE IF EXISTS `userSchools`");
        _db.execSQL("DROP TABLE IF EXISTS `suggested_businesses`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_searches`");
        _db.execSQL("DROP TABLE IF EXISTS `favorites`");
        _db.execSQL("DROP TABLE IF EXISTS `GoalSession`");
        _db.execSQL("DROP TABLE IF EXISTS `CompletedGoalSession`");
        _db.execSQL("DROP TABLE IF EXISTS `CampusSession`");
        _db.execSQL("DROP TABLE IF EXISTS `CompletedCampusSession`");
        _db.execSQL("DROP TABLE IF EXISTS `CompletedAutoEarningSessions`");
        _db.execSQL("DROP TABLE IF EXISTS `TISessions`");
      }

      // RoomOpenHelper has already run createAllTables by the time this runs, so it only forwards
      // to the callbacks registered with the database, in registration order. It does nothing when
      // none were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, whether the file is new or existing. mDatabase is assigned first so
      // this database object can issue statements from here on.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // SQLite's foreign-key enforcement is per connection and off by default. Turning it on
        // here, before the tracker and the user callbacks run, means branches' constraint is
        // already enforced when they act.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so writes to the tables listed in
        // createInvalidationTracker reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations on an existing file. For each of the seventeen tables it builds the
      // expected TableInfo (columns, foreign keys and indices), reads the live table with
      // TableInfo.read, and throws IllegalStateException on the first mismatch. A later table is
      // checked only if every earlier one passed. Each TableInfo.Column takes a name, a type, a
      // NOT NULL flag and a primary-key position, where 1 marks the first key column and 0 a
      // column outside the key.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity matches the column count, six here. For example, if a migration rebuilt
        // categories with cached_at declared NOT NULL, the live column would report notNull true
        // against the false expected below, so equals fails and opening the database throws.
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(6);
        _columnsCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCategories.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsCategories.put("display_type", new TableInfo.Column("display_type", "TEXT", true, 0));
        _columnsCategories.put("hide", new TableInfo.Column("hide", "INTEGER", true, 0));
        _columnsCategories.put("cached_at", new TableInfo.Column("cached_at", "TEXT", false, 0));
        // These empty sets state that categories is expected to have no foreign keys and no
        // indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        if (! _infoCategories.equals(_existingCategories)) {
          // The message names the table and its entity class and prints both the expected and the
          // found layout, so the differing column can be read straight off it.
          throw new IllegalStateException("Migration didn't properly handle categories(com.fenbetor.fenbetor.database.entities.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // companies expects seven columns, all NOT NULL, with id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsCompanies = new HashMap<String, TableInfo.Column>(7);
        _columnsCompanies.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCompanies.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCompanies.put("images", new TableInfo.Column("images", "TEXT", true, 0));
        _columnsCompanies.put("featured_id", new TableInfo.Column("featured_id", "INTEGER", true, 0));
        _columnsCompanies.put("featured_pic", new TableInfo.Column("featured_pic", "TEXT", true, 0));
        _columnsCompanies.put("web_address", new TableInfo.Column("web_address", "TEXT", true, 0));
        _columnsCompanies.put("logo", new TableInfo.Column("logo", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompanies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompanies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompanies = new TableInfo("companies", _columnsCompanies, _foreignKeysCompanies, _indicesCompanies);
        final TableInfo _existingCompanies = TableInfo.read(_db, "companies");
        if (! _infoCompanies.equals(_existingCompanies)) {
          throw new IllegalStateException("Migration didn't properly handle companies(com.fenbetor.fenbetor.database.entities.CompanyEntity).\n"
                  + " Expected:\n" + _infoCompanies + "\n"
                  + " Found:\n" + _existingCompanies);
        }
        // Only image_path is nullable in the pivot. The id key is INTEGER here even though the
        // table declares it AUTOINCREMENT; that keyword is not part of the column description
        // being compared.
        final HashMap<String, TableInfo.Column> _columnsCompanyCategoryPivot = new HashMap<String, TableInfo.Column>(5);
        _columnsCompanyCategoryPivot.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCompanyCategoryPivot.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
        _columnsCompanyCategoryPivot.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
        _columnsCompanyCategoryPivot.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0));
        _columnsCompanyCategoryPivot.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompanyCategoryPivot = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompanyCategoryPivot = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompanyCategoryPivot = new TableInfo("company_category_pivot", _columnsCompanyCategoryPivot, _foreignKeysCompanyCategoryPivot, _indicesCompanyCategoryPivot);
        final TableInfo _existingCompanyCategoryPivot = TableInfo.read(_db, "company_category_pivot");
        if (! _infoCompanyCategoryPivot.equals(_existingCompanyCategoryPivot)) {
          throw new IllegalStateException("Migration didn't properly handle company_category_pivot(com.fenbetor.fenbetor.database.entities.CompanyCategoryPivotEntity).\n"
                  + " Expected:\n" + _infoCompanyCategoryPivot + "\n"
                  + " Found:\n" + _existingCompanyCategoryPivot);
        }
        // Capacity 19 matches the coupons column count. next_available is the single column
        // expected to allow NULL.
        final HashMap<String, TableInfo.Column> _columnsCoupons = new HashMap<String, TableInfo.Column>(19);
        _columnsCoupons.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCoupons.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCoupons.put("details", new TableInfo.Column("details", "TEXT", true, 0));
        _columnsCoupons.put("raw_details", new TableInfo.Column("raw_details", "TEXT", true, 0));
        _columnsCoupons.put("points", new TableInfo.Column("points", "INTEGER", true, 0));
        _columnsCoupons.put("web_address", new TableInfo.Column("web_address", "TEXT", true, 0));
        _columnsCoupons.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsCoupons.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
        _columnsCoupons.put("action", new TableInfo.Column("action", "TEXT", true, 0));
        _columnsCoupons.put("available", new TableInfo.Column("available", "INTEGER", true, 0));
        _columnsCoupons.put("message", new TableInfo.Column("message", "TEXT", true, 0));
        _columnsCoupons.put("next_available", new TableInfo.Column("next_available", "TEXT", false, 0));
        _columnsCoupons.put("user_d_limit", new TableInfo.Column("user_d_limit", "INTEGER", true, 0));
        _columnsCoupons.put("user_w_limit", new TableInfo.Column("user_w_limit", "INTEGER", true, 0));
        _columnsCoupons.put("user_m_limit", new TableInfo.Column("user_m_limit", "INTEGER", true, 0));
        _columnsCoupons.put("user_y_limit", new TableInfo.Column("user_y_limit", "INTEGER", true, 0));
        _columnsCoupons.put("user_l_limit", new TableInfo.Column("user_l_limit", "INTEGER", true, 0));
        _columnsCoupons.put("hour_limit", new TableInfo.Column("hour_limit", "INTEGER", true, 0));
        _columnsCoupons.put("windows", new TableInfo.Column("windows", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoupons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoupons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoupons = new TableInfo("coupons", _columnsCoupons, _foreignKeysCoupons, _indicesCoupons);
        final TableInfo _existingCoupons = TableInfo.read(_db, "coupons");
        if (! _infoCoupons.equals(_existingCoupons)) {
          throw new IllegalStateException("Migration didn't properly handle coupons(com.fenbetor.fenbetor.database.entities.CouponEntity).\n"
                  + " Expected:\n" + _infoCoupons + "\n"
                  + " Found:\n" + _existingCoupons);
        }
        // branches is the only table whose expected foreign-key set is non-empty.
        final HashMap<String, TableInfo.Column> _columnsBranches = new HashMap<String, TableInfo.Column>(6);
        _columnsBranches.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBranches.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsBranches.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsBranches.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
        _columnsBranches.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        _columnsBranches.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBranches = new HashSet<TableInfo.ForeignKey>(1);
        // This must match the CREATE clause exactly: the referenced table is companies, both
        // actions are NO ACTION, and company_id points at id. A migration that recreated branches
        // without the constraint would fail here.
        _foreignKeysBranches.add(new TableInfo.ForeignKey("companies", "NO ACTION", "NO ACTION", Arrays.asList("company_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBranches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBranches = new TableInfo("branches", _columnsBranches, _foreignKeysBranches, _indicesBranches);
        final TableInfo _existingBranches = TableInfo.read(_db, "branches");
        if (! _infoBranches.equals(_existingBranches)) {
          throw new IllegalStateException("Migration didn't properly handle branches(com.fenbetor.fenbetor.database.entities.BranchesEntity).\n"
                  + " Expected:\n" + _infoBranches + "\n"
                  + " Found:\n" + _existingBranches);
        }
        // purchases expects seven NOT NULL columns and no constraints beyond its key.
        final HashMap<String, TableInfo.Column> _columnsPurchases = new HashMap<String, TableInfo.Column>(7);
        _columnsPurchases.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPurchases.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
        _columnsPurchases.put("coupon_id", new TableInfo.Column("coupon_id", "INTEGER", true, 0));
        _columnsPurchases.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsPurchases.put("purchased_at", new TableInfo.Column("purchased_at", "TEXT", true, 0));
        _columnsPurchases.put("expires_at", new TableInfo.Column("expires_at", "TEXT", true, 0));
        _columnsPurchases.put("approved", new TableInfo.Column("approved", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchases = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchases = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchases = new TableInfo("purchases", _columnsPurchases, _foreignKeysPurchases, _indicesPurchases);
        final TableInfo _existingPurchases = TableInfo.read(_db, "purchases");
        if (! _infoPurchases.equals(_existingPurchases)) {
          throw new IllegalStateException("Migration didn't properly handle purchases(com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseEntity).\n"
                  + " Expected:\n" + _infoPurchases + "\n"
                  + " Found:\n" + _existingPurchases);
        }
        // listSchools expects four NOT NULL columns, with lat and lon as REAL.
        final HashMap<String, TableInfo.Column> _columnsListSchools = new HashMap<String, TableInfo.Column>(4);
        _columnsListSchools.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsListSchools.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsListSchools.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsListSchools.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListSchools = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListSchools = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListSchools = new TableInfo("listSchools", _columnsListSchools, _foreignKeysListSchools, _indicesListSchools);
        final TableInfo _existingListSchools = TableInfo.read(_db, "listSchools");
        if (! _infoListSchools.equals(_existingListSchools)) {
          throw new IllegalStateException("Migration didn't properly handle listSchools(com.fenbetor.schools.db.entities.ListSchoolEntity).\n"
                  + " Expected:\n" + _infoListSchools + "\n"
                  + " Found:\n" + _existingListSchools);
        }
        // userSchools expects ten NOT NULL columns. Capacity 10 matches that count.
        final HashMap<String, TableInfo.Column> _columnsUserSchools = new HashMap<String, TableInfo.Column>(10);
        _columnsUserSchools.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserSchools.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsUserSchools.put("abbrev", new TableInfo.Column("abbrev", "TEXT", true, 0));
        _columnsUserSchools.put("fences", new TableInfo.Column("fences", "TEXT", true, 0));
        _columnsUserSchools.put("freePoints", new TableInfo.Column("freePoints", "INTEGER", true, 0));
        _columnsUserSchools.put("highSchool", new TableInfo.Column("highSchool", "INTEGER", true, 0));
        _columnsUserSchools.put("corporate", new TableInfo.Column("corporate", "INTEGER", true, 0));
        _columnsUserSchools.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsUserSchools.put("blackoutRanges", new TableInfo.Column("blackoutRanges", "TEXT", true, 0));
        _columnsUserSchools.put("windows", new TableInfo.Column("windows", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSchools = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSchools = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSchools = new TableInfo("userSchools", _columnsUserSchools, _foreignKeysUserSchools, _indicesUserSchools);
        final TableInfo _existingUserSchools = TableInfo.read(_db, "userSchools");
        if (! _infoUserSchools.equals(_existingUserSchools)) {
          throw new IllegalStateException("Migration didn't properly handle userSchools(com.fenbetor.schools.db.entities.UserSchoolEntity).\n"
                  + " Expected:\n" + _infoUserSchools + "\n"
                  + " Found:\n" + _existingUserSchools);
        }
        // suggested_businesses expects two columns, the key and a NOT NULL name.
        final HashMap<String, TableInfo.Column> _columnsSuggestedBusinesses = new HashMap<String, TableInfo.Column>(2);
        _columnsSuggestedBusinesses.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSuggestedBusinesses.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestedBusinesses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuggestedBusinesses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuggestedBusinesses = new TableInfo("suggested_businesses", _columnsSuggestedBusinesses, _foreignKeysSuggestedBusinesses, _indicesSuggestedBusinesses);
        final TableInfo _existingSuggestedBusinesses = TableInfo.read(_db, "suggested_businesses");
        if (! _infoSuggestedBusinesses.equals(_existingSuggestedBusinesses)) {
          throw new IllegalStateException("Migration didn't properly handle suggested_businesses(com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessEntity).\n"
                  + " Expected:\n" + _infoSuggestedBusinesses + "\n"
                  + " Found:\n" + _existingSuggestedBusinesses);
        }
        // Here timestamp is expected as INTEGER. A migration that copied favorites' TEXT type
        // would fail this check.
        final HashMap<String, TableInfo.Column> _columnsRecentSearches = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentSearches.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRecentSearches.put("query", new TableInfo.Column("query", "TEXT", true, 0));
        _columnsRecentSearches.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearches = new TableInfo("recent_searches", _columnsRecentSearches, _foreignKeysRecentSearches, _indicesRecentSearches);
        final TableInfo _existingRecentSearches = TableInfo.read(_db, "recent_searches");
        if (! _infoRecentSearches.equals(_existingRecentSearches)) {
          throw new IllegalStateException("Migration didn't properly handle recent_searches(com.fenbetor.fenbetor.database.entities.RecentSearchEntity).\n"
                  + " Expected:\n" + _infoRecentSearches + "\n"
                  + " Found:\n" + _existingRecentSearches);
        }
        // favorites expects timestamp as TEXT, unlike recent_searches.
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(3);
        _columnsFavorites.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFavorites.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0));
        _columnsFavorites.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(_db, "favorites");
        if (! _infoFavorites.equals(_existingFavorites)) {
          throw new IllegalStateException("Migration didn't properly handle favorites(com.fenbetor.fenbetor.favorites.FavoriteEntity).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        // GoalSession is the first table in this sequence with a TEXT key. schoolId and schoolName
        // are expected to be nullable.
        final HashMap<String, TableInfo.Column> _columnsGoalSession = new HashMap<String, TableInfo.Column>(8);
        _columnsGoalSession.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsGoalSession.put("points", new TableInfo.Column("points", "REAL", true, 0));
        _columnsGoalSession.put("start", new TableInfo.Column("start", "TEXT", true, 0));
        _columnsGoalSession.put("goalDuration", new TableInfo.Column("goalDuration", "INTEGER", true, 0));
        _columnsGoalSession.put("startLat", new TableInfo.Column("startLat", "REAL", true, 0));
        _columnsGoalSession.put("startLon", new TableInfo.Column("startLon", "REAL", true, 0));
        _columnsGoalSession.put("schoolId", new TableInfo.Column("schoolId", "INTEGER", false, 0));
        _columnsGoalSession.put("schoolName", new TableInfo.Column("schoolName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoalSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoalSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoalSession = new TableInfo("GoalSession", _columnsGoalSession, _foreignKeysGoalSession, _indicesGoalSession);
        final TableInfo _existingGoalSession = TableInfo.read(_db, "GoalSession");
        if (! _infoGoalSession.equals(_existingGoalSession)) {
          throw new IllegalStateException("Migration didn't properly handle GoalSession(com.fenbetor.fenbetor.earning.goal.db.GoalSessionEntity).\n"
                  + " Expected:\n" + _infoGoalSession + "\n"
                  + " Found:\n" + _existingGoalSession);
        }
        // Fourteen columns are expected. As in GoalSession, only schoolId and schoolName may be
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsCompletedGoalSession = new HashMap<String, TableInfo.Column>(14);
        _columnsCompletedGoalSession.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCompletedGoalSession.put("points", new TableInfo.Column("points", "REAL", true, 0));
        _columnsCompletedGoalSession.put("attemptedPoints", new TableInfo.Column("attemptedPoints", "REAL", true, 0));
        _columnsCompletedGoalSession.put("start", new TableInfo.Column("start", "TEXT", true, 0));
        _columnsCompletedGoalSession.put("end", new TableInfo.Column("end", "TEXT", true, 0));
        _columnsCompletedGoalSession.put("goalDuration", new TableInfo.Column("goalDuration", "INTEGER", true, 0));
        _columnsCompletedGoalSession.put("startLat", new TableInfo.Column("startLat", "REAL", true, 0));
        _columnsCompletedGoalSession.put("startLon", new TableInfo.Column("startLon", "REAL", true, 0));
        _columnsCompletedGoalSession.put("endLat", new TableInfo.Column("endLat", "REAL", true, 0));
        _columnsCompletedGoalSession.put("endLon", new TableInfo.Column("endLon", "REAL", true, 0));
        _columnsCompletedGoalSession.put("schoolId", new TableInfo.Column("schoolId", "INTEGER", false, 0));
        _columnsCompletedGoalSession.put("schoolName", new TableInfo.Column("schoolName", "TEXT", false, 0));
        _columnsCompletedGoalSession.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        _columnsCompletedGoalSession.put("shown", new TableInfo.Column("shown", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompletedGoalSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompletedGoalSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompletedGoalSession = new TableInfo("CompletedGoalSession", _columnsCompletedGoalSession, _foreignKeysCompletedGoalSession, _indicesCompletedGoalSession);
        final TableInfo _existingCompletedGoalSession = TableInfo.read(_db, "CompletedGoalSession");
        if (! _infoCompletedGoalSession.equals(_existingCompletedGoalSession)) {
          throw new IllegalStateException("Migration didn't properly handle CompletedGoalSession(com.fenbetor.fenbetor.earning.goal.db.CompletedGoalSessionEntity).\n"
                  + " Expected:\n" + _infoCompletedGoalSession + "\n"
                  + " Found:\n" + _existingCompletedGoalSession);
        }
        // CampusSession expects schoolId as NOT NULL, unlike the goal tables.
        final HashMap<String, TableInfo.Column> _columnsCampusSession = new HashMap<String, TableInfo.Column>(5);
        _columnsCampusSession.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCampusSession.put("start", new TableInfo.Column("start", "TEXT", true, 0));
        _columnsCampusSession.put("startLocation", new TableInfo.Column("startLocation", "TEXT", true, 0));
        _columnsCampusSession.put("fenceId", new TableInfo.Column("fenceId", "INTEGER", true, 0));
        _columnsCampusSession.put("schoolId", new TableInfo.Column("schoolId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCampusSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCampusSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCampusSession = new TableInfo("CampusSession", _columnsCampusSession, _foreignKeysCampusSession, _indicesCampusSession);
        final TableInfo _existingCampusSession = TableInfo.read(_db, "CampusSession");
        if (! _infoCampusSession.equals(_existingCampusSession)) {
          throw new IllegalStateException("Migration didn't properly handle CampusSession(com.fenbetor.fenbetor.earning.campus.db.CampusSessionEntity).\n"
                  + " Expected:\n" + _infoCampusSession + "\n"
                  + " Found:\n" + _existingCampusSession);
        }
        // Eleven columns, all NOT NULL, including both REAL point totals.
        final HashMap<String, TableInfo.Column> _columnsCompletedCampusSession = new HashMap<String, TableInfo.Column>(11);
        _columnsCompletedCampusSession.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCompletedCampusSession.put("start", new TableInfo.Column("start", "TEXT", true, 0));
        _columnsCompletedCampusSession.put("end", new TableInfo.Column("end", "TEXT", true, 0));
        _columnsCompletedCampusSession.put("startLocation", new TableInfo.Column("startLocation", "TEXT", true, 0));
        _columnsCompletedCampusSession.put("endLocation", new TableInfo.Column("endLocation", "TEXT", true, 0));
        _columnsCompletedCampusSession.put("fenceId", new TableInfo.Column("fenceId", "INTEGER", true, 0));
        _columnsCompletedCampusSession.put("schoolId", new TableInfo.Column("schoolId", "INTEGER", true, 0));
        _columnsCompletedCampusSession.put("timePoints", new TableInfo.Column("timePoints", "REAL", true, 0));
        _columnsCompletedCampusSession.put("campusPoints", new TableInfo.Column("campusPoints", "REAL", true, 0));
        _columnsCompletedCampusSession.put("shown", new TableInfo.Column("shown", "INTEGER", true, 0));
        _columnsCompletedCampusSession.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompletedCampusSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompletedCampusSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompletedCampusSession = new TableInfo("CompletedCampusSession", _columnsCompletedCampusSession, _foreignKeysCompletedCampusSession, _indicesCompletedCampusSession);
        final TableInfo _existingCompletedCampusSession = TableInfo.read(_db, "CompletedCampusSession");
        if (! _infoCompletedCampusSession.equals(_existingCompletedCampusSession)) {
          throw new IllegalStateException("Migration didn't properly handle CompletedCampusSession(com.fenbetor.fenbetor.earning.campus.db.CompletedCampusSessionEntity).\n"
                  + " Expected:\n" + _infoCompletedCampusSession + "\n"
                  + " Found:\n" + _existingCompletedCampusSession);
        }
        // Eleven columns, all NOT NULL. appOpen is expected as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsCompletedAutoEarningSessions = new HashMap<String, TableInfo.Column>(11);
        _columnsCompletedAutoEarningSessions.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCompletedAutoEarningSessions.put("start", new TableInfo.Column("start", "TEXT", true, 0));
        _columnsCompletedAutoEarningSessions.put("end", new TableInfo.Column("end", "TEXT", true, 0));
        _columnsCompletedAutoEarningSessions.put("startLat", new TableInfo.Column("startLat", "REAL", true, 0));
        _columnsCompletedAutoEarningSessions.put("startLon", new TableInfo.Column("startLon", "REAL", true, 0));
        _columnsCompletedAutoEarningSessions.put("endLat", new TableInfo.Column("endLat", "REAL", true, 0));
        _columnsCompletedAutoEarningSessions.put("endLon", new TableInfo.Column("endLon", "REAL", true, 0));
        _columnsCompletedAutoEarningSessions.put("fenceId", new TableInfo.Column("fenceId", "INTEGER", true, 0));
        _columnsCompletedAutoEarningSessions.put("schoolId", new TableInfo.Column("schoolId", "INTEGER", true, 0));
        _columnsCompletedAutoEarningSessions.put("points", new TableInfo.Column("points", "REAL", true, 0));
        _columnsCompletedAutoEarningSessions.put("appOpen", new TableInfo.Column("appOpen", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompletedAutoEarningSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompletedAutoEarningSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompletedAutoEarningSessions = new TableInfo("CompletedAutoEarningSessions", _columnsCompletedAutoEarningSessions, _foreignKeysCompletedAutoEarningSessions, _indicesCompletedAutoEarningSessions);
        final TableInfo _existingCompletedAutoEarningSessions = TableInfo.read(_db, "CompletedAutoEarningSessions");
        if (! _infoCompletedAutoEarningSessions.equals(_existingCompletedAutoEarningSessions)) {
          throw new IllegalStateException("Migration didn't properly handle CompletedAutoEarningSessions(com.fenbetor.fenbetor.earning.auto.db.CompletedAutoEarningSessionEntity).\n"
                  + " Expected:\n" + _infoCompletedAutoEarningSessions + "\n"
                  + " Found:\n" + _existingCompletedAutoEarningSessions);
        }
        // TISessions is the last table checked. Passing it means every table matched.
        final HashMap<String, TableInfo.Column> _columnsTISessions = new HashMap<String, TableInfo.Column>(6);
        _columnsTISessions.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTISessions.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0));
        _columnsTISessions.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsTISessions.put("incentivesProgress", new TableInfo.Column("incentivesProgress", "TEXT", true, 0));
        _columnsTISessions.put("shown", new TableInfo.Column("shown", "INTEGER", true, 0));
        _columnsTISessions.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTISessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTISessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTISessions = new TableInfo("TISessions", _columnsTISessions, _foreignKeysTISessions, _indicesTISessions);
        final TableInfo _existingTISessions = TableInfo.read(_db, "TISessions");
        if (! _infoTISessions.equals(_existingTISessions)) {
          throw new IllegalStateException("Migration didn't properly handle TISessions(com.fenbetor.teacherincentives.db.TISessionEntity).\n"
                  + " Expected:\n" + _infoTISessions + "\n"
                  + " Found:\n" + _existingTISessions);
        }
      }
    }, "80e4680e691aad7ebf1f86d373e99fa4", "9fff6daec337556acb6dbc7fcf0ad2e2");
    // Only the file name from the configuration and the callback built above are passed on to the
    // open helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite implementation behind the helper is
    // chosen where the database is built, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the same seventeen tables the schema creates, so observers of any of them can be told
   * after writes. room_master_table is not tracked.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "categories","companies","company_category_pivot","coupons","branches","purchases","listSchools","userSchools","suggested_businesses","recent_searches","favorites","GoalSession","CompletedGoalSession","CampusSession","CompletedCampusSession","CompletedAutoEarningSessions","TISessions");
  }

  /**
   * Empties all seventeen tables in one transaction but keeps the schema and room_master_table. It
   * then checkpoints and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Room throws here when this runs on the main thread, unless main-thread queries were allowed
    // when the database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From Lollipop on, foreign keys stay enforced but are deferred to commit. On older versions
    // enforcement is switched off for the duration instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      // SQLite ignores changes to foreign_keys while a transaction is open, so on older versions
      // this must happen before beginTransaction.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // This holds constraint checks until commit. Without it, deleting companies two lines below
      // would fail at once while branches still has rows pointing at them, because branches is
      // emptied only afterward. By commit both tables are empty, so nothing is violated.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `companies`");
      _db.execSQL("DELETE FROM `company_category_pivot`");
      _db.execSQL("DELETE FROM `coupons`");
      _db.execSQL("DELETE FROM `branches`");
      _db.execSQL("DELETE FROM `purchases`");
      _db.execSQL("DELETE FROM `listSchools`");
      _db.execSQL("DELETE FROM `userSchools`");
      _db.execSQL("DELETE FROM `suggested_businesses`");
      _db.execSQL("DELETE FROM `recent_searches`");
      _db.execSQL("DELETE FROM `favorites`");
      _db.execSQL("DELETE FROM `GoalSession`");
      _db.execSQL("DELETE FROM `CompletedGoalSession`");
      _db.execSQL("DELETE FROM `CampusSession`");
      _db.execSQL("DELETE FROM `CompletedCampusSession`");
      _db.execSQL("DELETE FROM `CompletedAutoEarningSessions`");
      _db.execSQL("DELETE FROM `TISessions`");
      // If any DELETE throws, this is skipped, and endTransaction in the finally block rolls every
      // table back together.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is never left open.
      // defer_foreign_keys resets on its own when the transaction ends.
      super.endTransaction();
      // Restores enforcement on older versions even after a failed delete, matching what onOpen
      // sets for each connection.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint moves write-ahead-log content into the main file before VACUUM. The
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open. When it does run, it rebuilds the file and frees the pages
      // the deleted rows used.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The common path reads the volatile field without locking. Only
   * when the field is null does the call lock this object, check again and build the DAO, so
   * threads racing on the first call still receive the same instance, and the result is never
   * null.
   */
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  /**
   * Same pattern as categoryDao. Every getter locks on this same object, so the first-time
   * creation of one DAO briefly blocks the first-time creation of any other, while later calls
   * take no lock.
   */
  @Override
  public CompanyDao companyDao() {
    if (_companyDao != null) {
      return _companyDao;
    } else {
      synchronized(this) {
        if(_companyDao == null) {
          _companyDao = new CompanyDao_Impl(this);
        }
        return _companyDao;
      }
    }
  }

  /**
   * The accessor is named companyCategoryPivot without the Dao suffix, and its backing field is
   * _companyCategoryPivotDao.
   */
  @Override
  public CompanyCategoryPivotDao companyCategoryPivot() {
    if (_companyCategoryPivotDao != null) {
      return _companyCategoryPivotDao;
    } else {
      synchronized(this) {
        if(_companyCategoryPivotDao == null) {
          _companyCategoryPivotDao = new CompanyCategoryPivotDao_Impl(this);
        }
        return _companyCategoryPivotDao;
      }
    }
  }

  /**
   * Builds CouponDao_Impl against this database on the first call and returns the cached instance
   * afterward.
   */
  @Override
  public CouponDao couponDao() {
    if (_couponDao != null) {
      return _couponDao;
    } else {
      synchronized(this) {
        if(_couponDao == null) {
          _couponDao = new CouponDao_Impl(this);
        }
        return _couponDao;
      }
    }
  }

  /**
   * The re-check inside the lock stops a second BranchesDao_Impl from being built if another
   * thread created one between the outer check and acquiring the lock.
   */
  @Override
  public BranchesDao branchesDao() {
    if (_branchesDao != null) {
      return _branchesDao;
    } else {
      synchronized(this) {
        if(_branchesDao == null) {
          _branchesDao = new BranchesDao_Impl(this);
        }
        return _branchesDao;
      }
    }
  }

  /**
   * Returns the single PurchaseDao_Impl for this database, creating it under the shared lock on
   * first use.
   */
  @Override
  public PurchaseDao purchaseDao() {
    if (_purchaseDao != null) {
      return _purchaseDao;
    } else {
      synchronized(this) {
        if(_purchaseDao == null) {
          _purchaseDao = new PurchaseDao_Impl(this);
        }
        return _purchaseDao;
      }
    }
  }

  /**
   * Returns the single SuggestBusinessDao_Impl, built with this database as its argument on first
   * use.
   */
  @Override
  public SuggestBusinessDao suggestBusinessDao() {
    if (_suggestBusinessDao != null) {
      return _suggestBusinessDao;
    } else {
      synchronized(this) {
        if(_suggestBusinessDao == null) {
          _suggestBusinessDao = new SuggestBusinessDao_Impl(this);
        }
        return _suggestBusinessDao;
      }
    }
  }

  /**
   * Returns the single RecentSearchDao_Impl and follows the same unlocked-read, locked-create
   * order as the other getters.
   */
  @Override
  public RecentSearchDao recentSearchDao() {
    if (_recentSearchDao != null) {
      return _recentSearchDao;
    } else {
      synchronized(this) {
        if(_recentSearchDao == null) {
          _recentSearchDao = new RecentSearchDao_Impl(this);
        }
        return _recentSearchDao;
      }
    }
  }

  /**
   * Returns the single FavoriteDao_Impl. Later calls read only the volatile field.
   */
  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  /**
   * Returns the single GoalEarningDao_Impl, created under this object's lock the first time.
   */
  @Override
  public GoalEarningDao goalEarningDao() {
    if (_goalEarningDao != null) {
      return _goalEarningDao;
    } else {
      synchronized(this) {
        if(_goalEarningDao == null) {
          _goalEarningDao = new GoalEarningDao_Impl(this);
        }
        return _goalEarningDao;
      }
    }
  }

  /**
   * Returns the single CampusDao_Impl, created under this object's lock the first time.
   */
  @Override
  public CampusDao campusDao() {
    if (_campusDao != null) {
      return _campusDao;
    } else {
      synchronized(this) {
        if(_campusDao == null) {
          _campusDao = new CampusDao_Impl(this);
        }
        return _campusDao;
      }
    }
  }

  /**
   * Returns the single ListSchoolDao_Impl. The instance lives as long as this database object.
   */
  @Override
  public ListSchoolDao listSchoolDao() {
    if (_listSchoolDao != null) {
      return _listSchoolDao;
    } else {
      synchronized(this) {
        if(_listSchoolDao == null) {
          _listSchoolDao = new ListSchoolDao_Impl(this);
        }
        return _listSchoolDao;
      }
    }
  }

  /**
   * Returns the single UserSchoolDao_Impl. The instance lives as long as this database object.
   */
  @Override
  public UserSchoolDao userSchoolDao() {
    if (_userSchoolDao != null) {
      return _userSchoolDao;
    } else {
      synchronized(this) {
        if(_userSchoolDao == null) {
          _userSchoolDao = new UserSchoolDao_Impl(this);
        }
        return _userSchoolDao;
      }
    }
  }

  /**
   * Returns the single AutoEarningDao_Impl, built on first use with this database passed in.
   */
  @Override
  public AutoEarningDao autoEarningDao() {
    if (_autoEarningDao != null) {
      return _autoEarningDao;
    } else {
      synchronized(this) {
        if(_autoEarningDao == null) {
          _autoEarningDao = new AutoEarningDao_Impl(this);
        }
        return _autoEarningDao;
      }
    }
  }

  /**
   * The getter is spelled tiSessionDao while its field is _tISessionDao. Like the others, it
   * creates the DAO once and returns the cached instance afterward.
   */
  @Override
  public TISessionDao tiSessionDao() {
    if (_tISessionDao != null) {
      return _tISessionDao;
    } else {
      synchronized(this) {
        if(_tISessionDao == null) {
          _tISessionDao = new TISessionDao_Impl(this);
        }
        return _tISessionDao;
      }
    }
  }
}
