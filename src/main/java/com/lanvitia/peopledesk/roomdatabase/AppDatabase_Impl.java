/*
 * Defines the concrete Room database behind AppDatabase, at schema version 7, with ten tables and
 * two DAOs. RoomDatabase initialisation calls createOpenHelper and createInvalidationTracker. When
 * SQLite later opens the file, the RoomOpenHelper callback runs one of two paths: createAllTables
 * and onCreate for a new file, or any migrations followed by onValidateSchema for an existing one.
 * It then runs onOpen, which stores the connection in mDatabase and starts table-change tracking.
 * taskDao and retailDao each build their DAO lazily against this same instance, and clearAllTables
 * empties every table in one transaction while keeping the schema.
 */
package com.lanvitia.peopledesk.roomdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanvitia.peopledesk.roomdatabase.retailoffline.retaildao.RetailDao;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retaildao.RetailDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The final class binds every entity table, the schema check and the DAO accessors to the abstract
 * AppDatabase, so any new entity must be added here in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached LocationDAO, null until the first taskDao call. It is volatile so a thread reading it
  // outside the lock sees a fully constructed instance.
  private volatile LocationDAO _locationDAO;

  // Cached RetailDao, null until the first retailDao call, with the same volatile double-checked
  // pattern as _locationDAO.
  private volatile RetailDao _retailDao;

  // Wraps a RoomOpenHelper around the delegate below and hands it to the configured SQLite
  // factory. RoomOpenHelper compares the identity string stored in room_master_table with the
  // first of the two strings passed after the delegate to decide whether the on-disk schema
  // matches this code.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 given to Delegate is the schema version. When an existing file reports a lower
    // version, Room runs the Migration objects from the configuration, or falls back to
    // dropAllTables then createAllTables if destructive migration was allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only when the database file is new, or after dropAllTables in a destructive
        // migration, so IF NOT EXISTS never meets a leftover table in practice. Each table has an
        // AUTOINCREMENT integer id as its only key, and columns without NOT NULL accept nulls,
        // matching the notNull false flags that onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationAddress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` TEXT, `longitude` TEXT, `address` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BeatListEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `beatId` INTEGER, `beatName` TEXT, `beatDescription` TEXT, `plannedOutlets` INTEGER, `visitedOutlets` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OutletListEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `beatId` INTEGER, `outletLists` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductListEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` INTEGER, `productName` TEXT, `sku` TEXT, `price` INTEGER, `type` TEXT, `activeFlag` INTEGER)");
        // SkuSalesListEntity is the only table whose non-key columns is_updated and total_products
        // are NOT NULL, so every insert into it must supply both values or SQLite rejects the row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SkuSalesListEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json_field` TEXT, `is_updated` INTEGER NOT NULL, `invoice_id` TEXT, `total_products` INTEGER NOT NULL, `date` TEXT, `total` TEXT, `emp_ref_id` TEXT, `activity_date` TEXT, `outlet_name` TEXT, `activity_for` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityListEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `masterType` TEXT, `productScan` INTEGER, `name` TEXT, `activityIcon` TEXT, `activityId` INTEGER, `moduleId` INTEGER, `defaultFlag` INTEGER, `title` TEXT, `oncePerDay` INTEGER, `completeFlag` INTEGER, `type` TEXT, `mySummaryFlag` INTEGER, `tasks` INTEGER, `target` INTEGER, `subModules` TEXT, `myPerformanceFlag` INTEGER, `storePerformanceFlag` INTEGER, `tabs` TEXT, `lifetimeOnce` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` INTEGER, `productName` TEXT, `skuCode` TEXT, `focussedProduct` TEXT, `structureFlow` TEXT, `calculativePrice` TEXT, `activeFlag` INTEGER, `category` TEXT, `subCategory` TEXT, `qrCode` TEXT, `current_stock` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DefinedFieldEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `forType` TEXT, `questionId` INTEGER, `subTitle` TEXT, `type` TEXT, `placeholder` TEXT, `description` TEXT, `mandatory` INTEGER, `values` TEXT, `answers` TEXT, `pdfFlag` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RetailImageEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `invoiceId` TEXT, `quesionId` TEXT, `imageName` TEXT, `isUploaded` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityQuestionCacheEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activity_id` INTEGER, `outlet_id` TEXT, `header` TEXT, `nextPrevCount` INTEGER, `questions` TEXT, `emp_ref_id` TEXT)");
        // room_master_table records the schema identity for later opens. The fixed primary key
        // with INSERT OR REPLACE keeps exactly one row, overwritten on each recreation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored identity string must equal the one passed to RoomOpenHelper after the
        // delegate. If the two differ, a later open treats the schema as changed and falls into
        // validation or migration.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea43806f41790bc65b2c1e6d3881c3ec')");
      }

      // Used for destructive migration. It drops the same ten tables that createAllTables makes,
      // but leaves room_master_table, whose row createAllTables then replaces.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LocationAddress`");
        _db.execSQL("DROP TABLE IF EXISTS `BeatListEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `OutletListEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductListEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SkuSalesListEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ActivityListEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `DefinedFieldEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `RetailImageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ActivityQuestionCacheEntity`");
        // mCallbacks stays null when the builder registered no callbacks. The callbacks are told
        // only after all drops, so they see the emptied schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once for a brand-new file, after createAllTables, so registered callbacks can seed
      // rows into tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first because the invalidation tracker and every DAO query go through
        // it. Tracking is initialised on this connection next, and user callbacks run last, on a
        // fully prepared database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any Migration executes, removing FTS content-sync triggers so migration SQL
      // does not fire them while tables are being altered.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs rebuilding after migration for this schema, so this hook does no work.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each of the ten tables against the shape this code expects, in the order listed,
      // and stops at the first mismatch. Room turns a false result into an exception carrying the
      // message, so the app does not run on a schema its DAOs cannot read. For example, if a
      // migration left LocationAddress with an extra column, the read info holds five columns
      // against the expected four and the LocationAddress message is returned.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, type affinity, notNull, primary-key position (1 for id, 0 for
        // the rest), default value (none) and the origin flag. The map's initial capacity equals
        // the table's column count.
        final HashMap<String, TableInfo.Column> _columnsLocationAddress = new HashMap<String, TableInfo.Column>(4);
        _columnsLocationAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationAddress.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationAddress.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationAddress.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that no foreign keys or indices are expected on this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationAddress = new TableInfo("LocationAddress", _columnsLocationAddress, _foreignKeysLocationAddress, _indicesLocationAddress);
        // Reads the live table's columns, foreign keys and indices from the open database, so the
        // comparison reflects what migrations actually produced.
        final TableInfo _existingLocationAddress = TableInfo.read(_db, "LocationAddress");
        // On mismatch the message names the table and its entity class and prints the expected and
        // found structures one after the other, which is the text a developer sees in the
        // resulting crash.
        if (! _infoLocationAddress.equals(_existingLocationAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationAddress(com.lanvitia.peopledesk.roomdatabase.LocationAddress).\n"
                  + " Expected:\n" + _infoLocationAddress + "\n"
                  + " Found:\n" + _existingLocationAddress);
        }
        final HashMap<String, TableInfo.Column> _columnsBeatListEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsBeatListEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatListEntity.put("beatId", new TableInfo.Column("beatId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatListEntity.put("beatName", new TableInfo.Column("beatName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatListEntity.put("beatDescription", new TableInfo.Column("beatDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatListEntity.put("plannedOutlets", new TableInfo.Column("plannedOutlets", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatListEntity.put("visitedOutlets", new TableInfo.Column("visitedOutlets", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeatListEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeatListEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeatListEntity = new TableInfo("BeatListEntity", _columnsBeatListEntity, _foreignKeysBeatListEntity, _indicesBeatListEntity);
        final TableInfo _existingBeatListEntity = TableInfo.read(_db, "BeatListEntity");
        if (! _infoBeatListEntity.equals(_existingBeatListEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BeatListEntity(com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.BeatListEntity).\n"
                  + " Expected:\n" + _infoBeatListEntity + "\n"
                  + " Found:\n" + _existingBeatListEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsOutletListEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsOutletListEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutletListEntity.put("beatId", new TableInfo.Column("beatId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutletListEntity.put("outletLists", new TableInfo.Column("outletLists", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOutletListEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOutletListEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOutletListEntity = new TableInfo("OutletListEntity", _columnsOutletListEntity, _foreignKeysOutletListEntity, _indicesOutletListEntity);
        final TableInfo _existingOutletListEntity = TableInfo.read(_db, "OutletListEntity");
        if (! _infoOutletListEntity.equals(_existingOutletListEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "OutletListEntity(com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.OutletListEntity).\n"
                  + " Expected:\n" + _infoOutletListEntity + "\n"
                  + " Found:\n" + _existingOutletListEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsProductListEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsProductListEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("productId", new TableInfo.Column("productId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("productName", new TableInfo.Column("productName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("price", new TableInfo.Column("price", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductListEntity.put("activeFlag", new TableInfo.Column("activeFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductListEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductListEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductListEntity = new TableInfo("ProductListEntity", _columnsProductListEntity, _foreignKeysProductListEntity, _indicesProductListEntity);
        final TableInfo _existingProductListEntity = TableInfo.read(_db, "ProductListEntity");
        if (! _infoProductListEntity.equals(_existingProductListEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductListEntity(com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ProductListEntity).\n"
                  + " Expected:\n" + _infoProductListEntity + "\n"
                  + " Found:\n" + _existingProductListEntity);
        }
        // Here is_updated and total_products carry notNull true, mirroring the NOT NULL in
        // createAllTables. If a migration creates either column as nullable, the live table
        // differs and every open fails validation at this table.
        final HashMap<String, TableInfo.Column> _columnsSkuSalesListEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsSkuSalesListEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkuSalesListEntity.put("json_field", new TableInfo.Column("json_field", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkuSalesListEntity.put("is_updated", new TableInfo.Column("is_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkuSalesListEntity.put("invoice_id", new TableInfo.Column("invoice_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkuSalesListEntity.put("total_products", new TableInfo.Column("total_products", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkuSalesListEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkuSalesListEntity.put("total", new TableInfo.Column("total", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkuSalesListEntity.put("emp_ref_id", new TableInfo.Column("emp_ref_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkuSalesListEntity.put("activity_date", new TableInfo.Column("activity_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkuSalesListEntity.put("outlet_name", new TableInfo.Column("outlet_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkuSalesListEntity.put("activity_for", new TableInfo.Column("activity_for", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkuSalesListEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkuSalesListEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkuSalesListEntity = new TableInfo("SkuSalesListEntity", _columnsSkuSalesListEntity, _foreignKeysSkuSalesListEntity, _indicesSkuSalesListEntity);
        final TableInfo _existingSkuSalesListEntity = TableInfo.read(_db, "SkuSalesListEntity");
        if (! _infoSkuSalesListEntity.equals(_existingSkuSalesListEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SkuSalesListEntity(com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.SkuSalesListEntity).\n"
                  + " Expected:\n" + _infoSkuSalesListEntity + "\n"
                  + " Found:\n" + _existingSkuSalesListEntity);
        }
        // ActivityListEntity is the widest table at twenty columns, and each one must appear here
        // with the same name and affinity as in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsActivityListEntity = new HashMap<String, TableInfo.Column>(20);
        _columnsActivityListEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("masterType", new TableInfo.Column("masterType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("productScan", new TableInfo.Column("productScan", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("activityIcon", new TableInfo.Column("activityIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("activityId", new TableInfo.Column("activityId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("moduleId", new TableInfo.Column("moduleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("defaultFlag", new TableInfo.Column("defaultFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("oncePerDay", new TableInfo.Column("oncePerDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("completeFlag", new TableInfo.Column("completeFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("mySummaryFlag", new TableInfo.Column("mySummaryFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("tasks", new TableInfo.Column("tasks", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("target", new TableInfo.Column("target", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("subModules", new TableInfo.Column("subModules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("myPerformanceFlag", new TableInfo.Column("myPerformanceFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("storePerformanceFlag", new TableInfo.Column("storePerformanceFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("tabs", new TableInfo.Column("tabs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityListEntity.put("lifetimeOnce", new TableInfo.Column("lifetimeOnce", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityListEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityListEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityListEntity = new TableInfo("ActivityListEntity", _columnsActivityListEntity, _foreignKeysActivityListEntity, _indicesActivityListEntity);
        final TableInfo _existingActivityListEntity = TableInfo.read(_db, "ActivityListEntity");
        if (! _infoActivityListEntity.equals(_existingActivityListEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivityListEntity(com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ActivityListEntity).\n"
                  + " Expected:\n" + _infoActivityListEntity + "\n"
                  + " Found:\n" + _existingActivityListEntity);
        }
        // ProductDetails maps to an entity class in a models package rather than the retail entity
        // package, but it is checked the same way.
        final HashMap<String, TableInfo.Column> _columnsProductDetails = new HashMap<String, TableInfo.Column>(12);
        _columnsProductDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductDetails.put("productId", new TableInfo.Column("productId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductDetails.put("productName", new TableInfo.Column("productName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductDetails.put("skuCode", new TableInfo.Column("skuCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductDetails.put("focussedProduct", new TableInfo.Column("focussedProduct", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductDetails.put("structureFlow", new TableInfo.Column("structureFlow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductDetails.put("calculativePrice", new TableInfo.Column("calculativePrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductDetails.put("activeFlag", new TableInfo.Column("activeFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductDetails.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductDetails.put("subCategory", new TableInfo.Column("subCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductDetails.put("qrCode", new TableInfo.Column("qrCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductDetails.put("current_stock", new TableInfo.Column("current_stock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductDetails = new TableInfo("ProductDetails", _columnsProductDetails, _foreignKeysProductDetails, _indicesProductDetails);
        final TableInfo _existingProductDetails = TableInfo.read(_db, "ProductDetails");
        if (! _infoProductDetails.equals(_existingProductDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductDetails(com.lanvitia.peopledesk.models.beatstab.ProductDetails).\n"
                  + " Expected:\n" + _infoProductDetails + "\n"
                  + " Found:\n" + _existingProductDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsDefinedFieldEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsDefinedFieldEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinedFieldEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinedFieldEntity.put("forType", new TableInfo.Column("forType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinedFieldEntity.put("questionId", new TableInfo.Column("questionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinedFieldEntity.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinedFieldEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinedFieldEntity.put("placeholder", new TableInfo.Column("placeholder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinedFieldEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinedFieldEntity.put("mandatory", new TableInfo.Column("mandatory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinedFieldEntity.put("values", new TableInfo.Column("values", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinedFieldEntity.put("answers", new TableInfo.Column("answers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefinedFieldEntity.put("pdfFlag", new TableInfo.Column("pdfFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefinedFieldEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDefinedFieldEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDefinedFieldEntity = new TableInfo("DefinedFieldEntity", _columnsDefinedFieldEntity, _foreignKeysDefinedFieldEntity, _indicesDefinedFieldEntity);
        final TableInfo _existingDefinedFieldEntity = TableInfo.read(_db, "DefinedFieldEntity");
        if (! _infoDefinedFieldEntity.equals(_existingDefinedFieldEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DefinedFieldEntity(com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.DefinedFieldEntity).\n"
                  + " Expected:\n" + _infoDefinedFieldEntity + "\n"
                  + " Found:\n" + _existingDefinedFieldEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsRetailImageEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsRetailImageEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetailImageEntity.put("invoiceId", new TableInfo.Column("invoiceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetailImageEntity.put("quesionId", new TableInfo.Column("quesionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetailImageEntity.put("imageName", new TableInfo.Column("imageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetailImageEntity.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRetailImageEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRetailImageEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRetailImageEntity = new TableInfo("RetailImageEntity", _columnsRetailImageEntity, _foreignKeysRetailImageEntity, _indicesRetailImageEntity);
        final TableInfo _existingRetailImageEntity = TableInfo.read(_db, "RetailImageEntity");
        if (! _infoRetailImageEntity.equals(_existingRetailImageEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RetailImageEntity(com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.RetailImageEntity).\n"
                  + " Expected:\n" + _infoRetailImageEntity + "\n"
                  + " Found:\n" + _existingRetailImageEntity);
        }
        // Last table checked. Reaching the success return below requires every earlier table to
        // have matched.
        final HashMap<String, TableInfo.Column> _columnsActivityQuestionCacheEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsActivityQuestionCacheEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityQuestionCacheEntity.put("activity_id", new TableInfo.Column("activity_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityQuestionCacheEntity.put("outlet_id", new TableInfo.Column("outlet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityQuestionCacheEntity.put("header", new TableInfo.Column("header", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityQuestionCacheEntity.put("nextPrevCount", new TableInfo.Column("nextPrevCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityQuestionCacheEntity.put("questions", new TableInfo.Column("questions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityQuestionCacheEntity.put("emp_ref_id", new TableInfo.Column("emp_ref_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityQuestionCacheEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityQuestionCacheEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityQuestionCacheEntity = new TableInfo("ActivityQuestionCacheEntity", _columnsActivityQuestionCacheEntity, _foreignKeysActivityQuestionCacheEntity, _indicesActivityQuestionCacheEntity);
        final TableInfo _existingActivityQuestionCacheEntity = TableInfo.read(_db, "ActivityQuestionCacheEntity");
        if (! _infoActivityQuestionCacheEntity.equals(_existingActivityQuestionCacheEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivityQuestionCacheEntity(com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ActivityQuestionCacheEntity).\n"
                  + " Expected:\n" + _infoActivityQuestionCacheEntity + "\n"
                  + " Found:\n" + _existingActivityQuestionCacheEntity);
        }
        // Only reached when all ten live tables equal their expected definitions. The null message
        // is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ea43806f41790bc65b2c1e6d3881c3ec", "0c19596a50ba6e137b503d96b0202222");
    // The helper configuration takes the context, the database name from the builder and the
    // RoomOpenHelper callback. A null name, as the builder gives for in-memory databases, makes
    // SQLite open without a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so whichever SQLite implementation the builder
    // chose opens the database and drives the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes observers and reactive queries can watch. The names must match
  // the CREATE statements, because an observer that names a table missing from this list is
  // rejected.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema has no FTS shadow tables and no views to map onto
    // underlying tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocationAddress","BeatListEntity","OutletListEntity","ProductListEntity","SkuSalesListEntity","ActivityListEntity","ProductDetails","DefinedFieldEntity","RetailImageEntity","ActivityQuestionCacheEntity");
  }

  // Deletes every row but keeps tables and room_master_table, so the schema stays valid for the
  // next open. assertNotMainThread throws when called on the main thread unless main-thread
  // queries were allowed in the builder.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten DELETEs share one transaction, so either every table is emptied or, if one
      // statement throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LocationAddress`");
      _db.execSQL("DELETE FROM `BeatListEntity`");
      _db.execSQL("DELETE FROM `OutletListEntity`");
      _db.execSQL("DELETE FROM `ProductListEntity`");
      _db.execSQL("DELETE FROM `SkuSalesListEntity`");
      _db.execSQL("DELETE FROM `ActivityListEntity`");
      _db.execSQL("DELETE FROM `ProductDetails`");
      _db.execSQL("DELETE FROM `DefinedFieldEntity`");
      _db.execSQL("DELETE FROM `RetailImageEntity`");
      _db.execSQL("DELETE FROM `ActivityQuestionCacheEntity`");
      // Only reached when every DELETE succeeded. An exception skips this line, and endTransaction
      // then rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back, and also runs on failure so the connection is never
      // left inside this transaction.
      super.endTransaction();
      // A full WAL checkpoint writes the logged deletions back into the main file before VACUUM.
      // The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller wrapped clearAllTables in an
      // outer transaction, the connection is still in one here, so the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO class to the type converters its implementation needs, so Room can confirm the
  // builder supplied every one before a DAO is used.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both entries ask the DAO implementations themselves, so converters used inside their queries
    // are reported without being repeated here.
    _typeConvertersMap.put(LocationDAO.class, LocationDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(RetailDao.class, RetailDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because no automatic-migration specs are declared for this database.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist, so moving between versions relies only on Migration objects
  // passed through the builder, or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  // Returns the single LocationDAO for this database. The unsynchronised read serves every call
  // after the first without locking. The second null check inside the lock stops two threads that
  // both saw null from building two instances.
  @Override
  public LocationDAO taskDao() {
    if (_locationDAO != null) {
      return _locationDAO;
    } else {
      // Locks on the database instance itself, the same monitor retailDao uses, so first-time
      // creation of either DAO briefly blocks the other.
      synchronized(this) {
        if(_locationDAO == null) {
          _locationDAO = new LocationDAO_Impl(this);
        }
        return _locationDAO;
      }
    }
  }

  // Returns the single RetailDao using the same double-checked locking as taskDao. After the first
  // call, every caller gets the same instance bound to this database.
  @Override
  public RetailDao retailDao() {
    if (_retailDao != null) {
      return _retailDao;
    } else {
      synchronized(this) {
        if(_retailDao == null) {
          _retailDao = new RetailDao_Impl(this);
        }
        return _retailDao;
      }
    }
  }
}
