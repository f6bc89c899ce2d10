/*
 * Stores and reads the app's offline retail data in a Room-managed SQLite database: beats,
 * outlets, products, activity definitions, defined fields, captured images, SKU-sales and promoter
 * records, and cached activity questions. The constructor builds one insertion adapter per entity
 * type and one shared prepared statement per UPDATE or DELETE. The DAO methods borrow these, bind
 * their arguments and run them inside a transaction. Reads take pooled RoomSQLiteQuery objects,
 * map cursor columns by name onto new entity objects, and close the cursor and release the query
 * in a finally block. Rows in SkuSalesListEntity and RetailImageEntity move from unsynced (0) to
 * synced (1) through the update methods, and the count, list and delete methods select rows by
 * that flag.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline.retaildao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvitia.peopledesk.models.beatstab.ProductDetails;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ActivityListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ActivityQuestionCacheEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.BeatListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.DefinedFieldEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.FacesTabsConvertor;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.OutletListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.QuestionConvertor;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.RetailImageEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.SkuSalesListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.SubmoduleConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements RetailDao with plain blocking calls: each method runs on the caller's thread and
 * returns only after SQLite has finished, so the caller chooses the thread. Every write opens its
 * own transaction on __db. When a caller already holds a transaction on that thread, Android's
 * nested transaction rules make the inner one join it, so nothing commits until the outer one ends
 * successfully.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RetailDao_Impl implements RetailDao {
  // The Room database against which every adapter and shared statement below is compiled, and
  // which owns the transactions each write opens. It is fixed at construction, so one instance of
  // this class always works on one database.
  private final RoomDatabase __db;

  // Compiled INSERT OR IGNORE for BeatListEntity rows, used only by insertBeatList; its bind
  // method fills the six placeholders from one entity at a time.
  private final EntityInsertionAdapter<BeatListEntity> __insertionAdapterOfBeatListEntity;

  // Single-row insert into SkuSalesListEntity for insertSkuList; rows written here are the ones
  // the is_updated updates and queries further down act on.
  private final EntityInsertionAdapter<SkuSalesListEntity> __insertionAdapterOfSkuSalesListEntity;

  // Insert adapter for OutletListEntity, used by insertOutletList to write whole batches of outlet
  // rows.
  private final EntityInsertionAdapter<OutletListEntity> __insertionAdapterOfOutletListEntity;

  // Insert adapter for ProductDetails, shared by insertProductList and insertProduct. Single and
  // batch product inserts therefore use the same column mapping and the same skip-on-conflict
  // rule.
  private final EntityInsertionAdapter<ProductDetails> __insertionAdapterOfProductDetails;

  // Insert adapter for ActivityListEntity; its bind step turns the subModules and tabs values into
  // strings before they reach SQLite.
  private final EntityInsertionAdapter<ActivityListEntity> __insertionAdapterOfActivityListEntity;

  // Insert adapter for DefinedFieldEntity, shared by insertDefinedFieldList and
  // insertPromoterDefinedFieldList, so both methods write into the same table with identical
  // column handling.
  private final EntityInsertionAdapter<DefinedFieldEntity> __insertionAdapterOfDefinedFieldEntity;

  // Insert adapter for RetailImageEntity, used by insertImage. Rows it writes are later flagged by
  // updateImageSync and removed by the two image delete statements.
  private final EntityInsertionAdapter<RetailImageEntity> __insertionAdapterOfRetailImageEntity;

  // Insert adapter for ActivityQuestionCacheEntity, used by insertQuestionsCache; the questions
  // list is stored as one converted string column.
  private final EntityInsertionAdapter<ActivityQuestionCacheEntity> __insertionAdapterOfActivityQuestionCacheEntity;

  // Shared DELETE that empties BeatListEntity; clearBeatTable acquires and releases it.
  private final SharedSQLiteStatement __preparedStmtOfClearBeatTable;

  // Shared UPDATE used by updateActivityList. It acts on SkuSalesListEntity, not
  // ActivityListEntity, and has no WHERE clause, so it flags every row of that table as synced.
  private final SharedSQLiteStatement __preparedStmtOfUpdateActivityList;

  // Shared UPDATE used by updateSkuList; it flags only rows whose activity_for is SKUSALES.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSkuList;

  // Shared UPDATE used by updatePromoterList; it flags only rows whose activity_for is PROMOTER.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePromoterList;

  // Shared UPDATE used by updateActivity. Its one placeholder takes a row id, so it is rebound on
  // every call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateActivity;

  // Shared DELETE that empties OutletListEntity for clearoutletTable.
  private final SharedSQLiteStatement __preparedStmtOfClearOutletTable;

  // Shared DELETE that empties ProductDetails for clearProductTable, inactive products included.
  private final SharedSQLiteStatement __preparedStmtOfClearProductTable;

  // Shared UPDATE with five placeholders for updateProductList: four new column values, followed
  // by the productId that selects the rows.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProductList;

  // Shared DELETE that empties ActivityListEntity for clearActivityTable.
  private final SharedSQLiteStatement __preparedStmtOfClearActivityTable;

  // Shared DELETE that empties DefinedFieldEntity for clearDefinedFieldTable, removing rows
  // written by both defined-field insert methods.
  private final SharedSQLiteStatement __preparedStmtOfClearDefinedFieldTable;

  // Shared UPDATE for updateImageSync; it flags images by name rather than by id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateImageSync;

  // Shared DELETE for deleteSyncedImages; it removes only rows whose isUploaded is 1.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSyncedImages;

  // Shared DELETE for deleteEmptyImages; it removes rows whose imageName equals the empty string,
  // and NULL names are not matched.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEmptyImages;

  // Shared UPDATE for updateQuestionsCache; it rewrites the stored questions of matching cache
  // rows.
  private final SharedSQLiteStatement __preparedStmtOfUpdateQuestionsCache;

  // Shared DELETE for deleteCache; it removes cache rows by activity and outlet.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCache;

  // Creates every adapter and shared statement against the given database. No SQL is compiled
  // here: each anonymous class only supplies its text through createQuery, which runs the first
  // time the adapter or statement is acquired. Building this object is therefore cheap and does
  // not touch the database file.
  public RetailDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBeatListEntity = new EntityInsertionAdapter<BeatListEntity>(__db) {
      @Override
      protected String createQuery() {
        // An id of 0 is bound as NULL through nullif. When id is the integer primary key, an
        // entity whose id was never set gets a new row id from SQLite, while a non-zero id is
        // stored as given. OR IGNORE turns a constraint clash into a skipped row instead of an
        // exception; for example, inserting an entity with id 5 twice keeps the first row, and the
        // second call reports -1.
        return "INSERT OR IGNORE INTO `BeatListEntity` (`id`,`beatId`,`beatName`,`beatDescription`,`plannedOutlets`,`visitedOutlets`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BeatListEntity value) {
        // getId is bound with no null check because it returns a primitive. The placeholder
        // positions 1 to 6 must stay in the same order as the column list above.
        stmt.bindLong(1, value.getId());
        // Boxed fields are checked for null and bound as SQL NULL; passing a null Integer straight
        // to bindLong would unbox it and throw a NullPointerException.
        if (value.getBeatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBeatId());
        }
        if (value.getBeatName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBeatName());
        }
        if (value.getBeatDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBeatDescription());
        }
        if (value.getPlannedOutlets() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPlannedOutlets());
        }
        if (value.getVisitedOutlets() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getVisitedOutlets());
        }
      }
    };
    this.__insertionAdapterOfSkuSalesListEntity = new EntityInsertionAdapter<SkuSalesListEntity>(__db) {
      @Override
      protected String createQuery() {
        // Eleven columns in this order. id again goes through nullif, so an unset id of 0 becomes
        // NULL, and OR IGNORE makes a clash return -1 from insertSkuList rather than throw.
        return "INSERT OR IGNORE INTO `SkuSalesListEntity` (`id`,`json_field`,`is_updated`,`invoice_id`,`total_products`,`date`,`total`,`emp_ref_id`,`activity_date`,`outlet_name`,`activity_for`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SkuSalesListEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getJson_field() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJson_field());
        }
        // is_updated is a primitive and is always bound as a number. The value the caller sets
        // here is what getUpdateSkuList and returnNoOfUnsyncedRow later compare with 0.
        stmt.bindLong(3, value.getIs_updated());
        if (value.getInvoice_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInvoice_id());
        }
        // total_products is also primitive, so it is never stored as NULL.
        stmt.bindLong(5, value.getTotal_products());
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getTotal() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotal());
        }
        // Getter names and column names differ (getEmpRefID writes emp_ref_id, getActivityDate
        // writes activity_date). Renaming either side means changing this bind and every cursor
        // lookup of that column.
        if (value.getEmpRefID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmpRefID());
        }
        if (value.getActivityDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getActivityDate());
        }
        if (value.getOutletName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOutletName());
        }
        // activity_for is the value the SKUSALES and PROMOTER filters compare with =. A row stored
        // with any other text, or with NULL, only appears through getAllActivities,
        // getUpdateSkuList and getSkuSalesFromInvoice.
        if (value.getActivityFor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getActivityFor());
        }
      }
    };
    this.__insertionAdapterOfOutletListEntity = new EntityInsertionAdapter<OutletListEntity>(__db) {
      @Override
      protected String createQuery() {
        // outletLists is one text column per row, so the outlets of a beat are stored as a single
        // string, not as separate rows.
        return "INSERT OR IGNORE INTO `OutletListEntity` (`id`,`beatId`,`outletLists`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, OutletListEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getBeatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBeatId());
        }
        if (value.getOutletLists() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOutletLists());
        }
      }
    };
    this.__insertionAdapterOfProductDetails = new EntityInsertionAdapter<ProductDetails>(__db) {
      @Override
      protected String createQuery() {
        // Twelve product columns. The Java getCurrentStock value lands in the current_stock
        // column, and activeFlag is the column every product search filters on.
        return "INSERT OR IGNORE INTO `ProductDetails` (`id`,`productId`,`productName`,`skuCode`,`focussedProduct`,`structureFlow`,`calculativePrice`,`activeFlag`,`category`,`subCategory`,`qrCode`,`current_stock`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ProductDetails value) {
        stmt.bindLong(1, value.getId());
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getProductId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductName());
        }
        if (value.getSkuCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSkuCode());
        }
        if (value.getFocussedProduct() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFocussedProduct());
        }
        if (value.getStructureFlow() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStructureFlow());
        }
        if (value.getCalculativePrice() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCalculativePrice());
        }
        // An activeFlag stored as NULL, like one stored as 0, keeps the product out of
        // getProductList and the three searches, because they require activeFlag = 1.
        if (value.getActiveFlag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getActiveFlag());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategory());
        }
        if (value.getSubCategory() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubCategory());
        }
        if (value.getQrCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getQrCode());
        }
        if (value.getCurrentStock() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCurrentStock());
        }
      }
    };
    this.__insertionAdapterOfActivityListEntity = new EntityInsertionAdapter<ActivityListEntity>(__db) {
      @Override
      protected String createQuery() {
        // Twenty columns. The placeholder numbers in bind must match this list one for one, so
        // adding a column means renumbering every bind after it.
        return "INSERT OR IGNORE INTO `ActivityListEntity` (`id`,`masterType`,`productScan`,`name`,`activityIcon`,`activityId`,`moduleId`,`defaultFlag`,`title`,`oncePerDay`,`completeFlag`,`type`,`mySummaryFlag`,`tasks`,`target`,`subModules`,`myPerformanceFlag`,`storePerformanceFlag`,`tabs`,`lifetimeOnce`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ActivityListEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getMasterType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMasterType());
        }
        if (value.getProductScan() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getProductScan());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getActivityIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getActivityIcon());
        }
        if (value.getActivityId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getActivityId());
        }
        if (value.getModuleId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getModuleId());
        }
        if (value.getDefaultFlag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDefaultFlag());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getOncePerDay() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOncePerDay());
        }
        if (value.getCompleteFlag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCompleteFlag());
        }
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        if (value.getMySummaryFlag() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMySummaryFlag());
        }
        if (value.getTasks() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTasks());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getTarget());
        }
        // subModules is not a plain column type, so SubmoduleConverter.convertMapArr turns it into
        // a string first; if that string is null, the column is stored as NULL. getActivityList
        // reverses this with SubmoduleConverter.toMappedItem.
        final String _tmp = SubmoduleConverter.convertMapArr(value.getSubModules());
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp);
        }
        // The getter getMy_performance_flag feeds the column named myPerformanceFlag; the store
        // performance flag and lifetimeOnce use the same split naming.
        if (value.getMy_performance_flag() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getMy_performance_flag());
        }
        if (value.getStore_performance_flag() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getStore_performance_flag());
        }
        // tabs goes through FacesTabsConvertor in the same way, into column 19, and is read back
        // with FacesTabsConvertor.toMappedItem.
        final String _tmp_1 = FacesTabsConvertor.convertMapArr(value.getTabs());
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
        if (value.getLifetime_once() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getLifetime_once());
        }
      }
    };
    this.__insertionAdapterOfDefinedFieldEntity = new EntityInsertionAdapter<DefinedFieldEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column values is wrapped in backticks because VALUES is an SQL keyword; writing it
        // bare here or in a hand-written query would fail to parse.
        return "INSERT OR IGNORE INTO `DefinedFieldEntity` (`id`,`title`,`forType`,`questionId`,`subTitle`,`type`,`placeholder`,`description`,`mandatory`,`values`,`answers`,`pdfFlag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DefinedFieldEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getForType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getForType());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getQuestionId());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getPlaceholder() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlaceholder());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getMandatory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMandatory());
        }
        if (value.getValues() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getValues());
        }
        if (value.getAnswers() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAnswers());
        }
        if (value.getPdfFlag() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPdfFlag());
        }
      }
    };
    this.__insertionAdapterOfRetailImageEntity = new EntityInsertionAdapter<RetailImageEntity>(__db) {
      @Override
      protected String createQuery() {
        // isUploaded comes from the caller and may be NULL. A NULL flag never equals 0 or 1 in
        // SQL, so getCountOfUnsyncedImages, getUnsyncedImageList and deleteSyncedImages all skip
        // such a row.
        return "INSERT OR IGNORE INTO `RetailImageEntity` (`id`,`invoiceId`,`quesionId`,`imageName`,`isUploaded`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RetailImageEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getInvoiceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInvoiceId());
        }
        // The column and the getter are both spelled quesionId, and the cursor lookups in the
        // image queries use the same spelling.
        if (value.getQuesionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuesionId());
        }
        if (value.getImageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageName());
        }
        if (value.getIsUploaded() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIsUploaded());
        }
      }
    };
    this.__insertionAdapterOfActivityQuestionCacheEntity = new EntityInsertionAdapter<ActivityQuestionCacheEntity>(__db) {
      @Override
      protected String createQuery() {
        // Seven columns. activity_id, outlet_id and emp_ref_id together are the columns
        // checkActivityIdAlreadyPresent later searches on.
        return "INSERT OR IGNORE INTO `ActivityQuestionCacheEntity` (`id`,`activity_id`,`outlet_id`,`header`,`nextPrevCount`,`questions`,`emp_ref_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ActivityQuestionCacheEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getActivityId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getActivityId());
        }
        if (value.getOutletId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOutletId());
        }
        if (value.getHeader() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeader());
        }
        if (value.getNextPrevCount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getNextPrevCount());
        }
        // QuestionConvertor.convertMapArr turns the questions list into one string, the same
        // conversion updateQuestionsCache uses. Rows written either way read back through
        // QuestionConvertor.toMappedItem.
        final String _tmp = QuestionConvertor.convertMapArr(value.getQuestions());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getEmpRefID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmpRefID());
        }
      }
    };
    this.__preparedStmtOfClearBeatTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BeatListEntity";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActivityList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every SkuSalesListEntity row is set to 1, whatever its activity_for.
        final String _query = "UPDATE SkuSalesListEntity SET is_updated = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSkuList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The = comparison on text uses SQLite's default binary collation, so it is
        // case-sensitive; a row stored with lowercase skusales would not be flagged.
        final String _query = "UPDATE SkuSalesListEntity SET is_updated = 1 WHERE activity_for = 'SKUSALES'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePromoterList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same rule as the SKUSALES statement above, for rows whose activity_for is exactly
        // PROMOTER.
        final String _query = "UPDATE SkuSalesListEntity SET is_updated = 1 WHERE activity_for = 'PROMOTER'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActivity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks only the row of this id as synced.
        final String _query = "UPDATE SkuSalesListEntity SET is_updated = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearOutletTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OutletListEntity";
        return _query;
      }
    };
    this.__preparedStmtOfClearProductTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProductDetails";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProductList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase table name works because SQLite matches table names without regard to
        // case. Only productName, skuCode, calculativePrice and activeFlag change;
        // focussedProduct, structureFlow, category, subCategory, qrCode and current_stock keep
        // their stored values. Every row that shares the productId is updated, not only the first.
        final String _query = "UPDATE productdetails SET productName = ?, skuCode = ? ,  calculativePrice = ? , activeFlag = ? WHERE productId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearActivityTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ActivityListEntity";
        return _query;
      }
    };
    this.__preparedStmtOfClearDefinedFieldTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DefinedFieldEntity";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateImageSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matching is by imageName, so all rows that share a name are flagged at once; for
        // example, two rows with the same file name both move to isUploaded = 1 in one call.
        final String _query = "UPDATE RetailImageEntity SET isUploaded = 1 where imageName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSyncedImages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows flagged 1 are removed; rows still at 0 or NULL stay in the table.
        final String _query = "DELETE FROM RetailImageEntity where isUploaded = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEmptyImages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RetailImageEntity where imageName = ''";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateQuestionsCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause keys on activity_id and outlet_id only, so the new questions are
        // written to every matching row whatever its emp_ref_id. checkActivityIdAlreadyPresent, by
        // contrast, also filters by emp_ref_id.
        final String _query = "update ActivityQuestionCacheEntity set questions = ?  where activity_id = ? and outlet_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like the update above, this removes matching rows for every emp_ref_id value.
        final String _query = "delete from ActivityQuestionCacheEntity where activity_id = ? and outlet_id = ?";
        return _query;
      }
    };
  }

  // Writes the whole list in one transaction and returns one row id per entity in list order, with
  // -1 for each entity that OR IGNORE skipped. For a list of three where the second clashes with
  // an existing row, the result looks like [7, -1, 8]. An exception other than an ignored conflict
  // rolls back every row of the batch.
  @Override
  public List<Long> insertBeatList(final List<BeatListEntity> beatListEntity) {
    __db.assertNotSuspendingTransaction();
    // One transaction around the batch also means SQLite commits all rows once, instead of
    // committing after every single insert.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfBeatListEntity.insertAndReturnIdsList(beatListEntity);
      // Marks the work as successful; the commit itself happens in endTransaction, and without
      // this call endTransaction would roll the inserts back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs even when the adapter throws, so the transaction is always closed; on that path the
      // batch is rolled back because success was never set.
      __db.endTransaction();
    }
  }

  // Inserts one record and returns its new row id, or -1 when OR IGNORE skipped it. The boxed Long
  // is never null here, because insertAndReturnId returns a primitive long.
  @Override
  public Long insertSkuList(final SkuSalesListEntity beatListEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long _result = __insertionAdapterOfSkuSalesListEntity.insertAndReturnId(beatListEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Batch insert of outlets with the same all-or-nothing, ids-in-order result as insertBeatList.
  // Existing rows are not cleared first; clearoutletTable is a separate call, so replacing the
  // stored outlets means calling it before this method, not after.
  @Override
  public List<Long> insertOutletList(final List<OutletListEntity> outletList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfOutletListEntity.insertAndReturnIdsList(outletList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts a batch of products in one transaction. An entity whose id clashes with a stored row
  // is skipped and reported as -1, because an insert never changes an existing row;
  // updateProductList is the method here that does.
  @Override
  public List<Long> insertProductList(final List<ProductDetails> productListEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfProductDetails.insertAndReturnIdsList(productListEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Single-product form of insertProductList, using the same adapter; it returns the new row id or
  // -1.
  @Override
  public Long insertProduct(final ProductDetails productListEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long _result = __insertionAdapterOfProductDetails.insertAndReturnId(productListEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts activity definitions in one transaction. subModules and tabs are converted to strings
  // during binding, so an exception thrown by a converter rolls back the whole batch.
  @Override
  public List<Long> insertActivityList(final List<ActivityListEntity> productListEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfActivityListEntity.insertAndReturnIdsList(productListEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes defined fields into DefinedFieldEntity; the returned list holds one row id per input
  // entity, with -1 where a row was skipped.
  @Override
  public List<Long> insertDefinedFieldList(final List<DefinedFieldEntity> definedFieldEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDefinedFieldEntity.insertAndReturnIdsList(definedFieldEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same adapter and table as insertDefinedFieldList, so promoter fields and other fields
  // sit side by side in DefinedFieldEntity. getDefinedFieldList and clearDefinedFieldTable treat
  // all of these rows alike.
  @Override
  public List<Long> insertPromoterDefinedFieldList(
      final List<DefinedFieldEntity> promoterDefinedFieldEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDefinedFieldEntity.insertAndReturnIdsList(promoterDefinedFieldEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one image record and returns its row id, or -1 if it was skipped; the row then keeps its
  // stored isUploaded value until updateImageSync flags it.
  @Override
  public Long insertImage(final RetailImageEntity imageEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long _result = __insertionAdapterOfRetailImageEntity.insertAndReturnId(imageEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one question cache row and returns its row id as a primitive long, or -1 when OR IGNORE
  // skipped it. Nothing here checks for an existing row with the same activity, outlet and
  // employee reference; checkActivityIdAlreadyPresent is the lookup for that.
  @Override
  public long insertQuestionsCache(final ActivityQuestionCacheEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfActivityQuestionCacheEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every BeatListEntity row inside a transaction; the number of deleted rows is computed
  // but not returned.
  @Override
  public void clearBeatTable() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement when it is free and a new one when another
    // call holds it, so two threads never share bound arguments. The outer finally releases it
    // whatever happens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBeatTable.acquire();
    try {
      __db.beginTransaction();
      try {
        // The affected-row count returned here is dropped, since the method is void.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returning the statement lets the next caller reuse the compiled SQL instead of compiling
      // it again.
      __preparedStmtOfClearBeatTable.release(_stmt);
    }
  }

  // Flags every SkuSalesListEntity row as synced and returns how many rows the UPDATE touched.
  // SQLite counts rows that matched even when their value was already 1, so with three rows, two
  // of them already synced, the result is 3, not 1.
  @Override
  public int updateActivityList() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActivityList.acquire();
    try {
      __db.beginTransaction();
      try {
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateActivityList.release(_stmt);
    }
  }

  // Flags only SKUSALES rows and returns the number of such rows, including ones already at 1.
  @Override
  public int updateSkuList() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSkuList.acquire();
    try {
      __db.beginTransaction();
      try {
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateSkuList.release(_stmt);
    }
  }

  // Flags only PROMOTER rows and returns how many rows matched; SKUSALES rows and rows with other
  // activity_for values stay as they were.
  @Override
  public int updatePromoterList() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePromoterList.acquire();
    try {
      __db.beginTransaction();
      try {
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePromoterList.release(_stmt);
    }
  }

  // Returns 1 when the row of this id was marked synced, 0 when there is no such row.
  @Override
  public int updateActivity(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActivity.acquire();
    // The id is bound before the transaction starts; binding only fills the placeholder on the
    // acquired statement and reads no table.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateActivity.release(_stmt);
    }
  }

  // Empties OutletListEntity in its own transaction; the deleted count is discarded.
  @Override
  public void clearoutletTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearOutletTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearOutletTable.release(_stmt);
    }
  }

  // Empties ProductDetails, including inactive rows that the product queries never return, so
  // countOfProductTable reads 0 afterwards.
  @Override
  public void clearProductTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearProductTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearProductTable.release(_stmt);
    }
  }

  // Updates the four product columns for every row with the given productId and returns the number
  // of rows changed. A productId with no stored row gives 0. A null productId binds NULL, which =
  // never matches, so it also gives 0. For example, with one stored product of productId 42,
  // passing 42 returns 1 and passing 43 returns 0.
  @Override
  public int updateProductList(final String productName, final String skucode,
      final String calculativePrice, final Integer activeFlag, final Integer productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProductList.acquire();
    // Arguments are bound by position in the order of the SQL text: the four SET values first,
    // then productId last at position 5.
    int _argIndex = 1;
    if (productName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productName);
    }
    _argIndex = 2;
    if (skucode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, skucode);
    }
    _argIndex = 3;
    if (calculativePrice == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, calculativePrice);
    }
    _argIndex = 4;
    // A null activeFlag is written as NULL, which removes the product from every activeFlag = 1
    // query, the same effect as 0.
    if (activeFlag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, activeFlag);
    }
    _argIndex = 5;
    if (productId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, productId);
    }
    try {
      __db.beginTransaction();
      try {
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateProductList.release(_stmt);
    }
  }

  // Empties ActivityListEntity; the count of removed rows is not returned.
  @Override
  public void clearActivityTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearActivityTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearActivityTable.release(_stmt);
    }
  }

  // Empties DefinedFieldEntity, removing rows from both defined-field insert methods at once.
  @Override
  public void clearDefinedFieldTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDefinedFieldTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearDefinedFieldTable.release(_stmt);
    }
  }

  // Flags every image row with this name as uploaded and returns how many rows matched; a null
  // name binds NULL, matches nothing and returns 0.
  @Override
  public int updateImageSync(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImageSync.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    try {
      __db.beginTransaction();
      try {
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateImageSync.release(_stmt);
    }
  }

  // Deletes uploaded image rows and returns how many were removed; running it right after
  // updateImageSync removes the rows that call just flagged.
  @Override
  public int deleteSyncedImages() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSyncedImages.acquire();
    try {
      __db.beginTransaction();
      try {
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteSyncedImages.release(_stmt);
    }
  }

  // Deletes image rows whose name is the empty string and returns how many were removed; a row
  // with a NULL name is kept.
  @Override
  public int deleteEmptyImages() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmptyImages.acquire();
    try {
      __db.beginTransaction();
      try {
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEmptyImages.release(_stmt);
    }
  }

  // Replaces the stored questions of every cache row for this activity and outlet, and returns the
  // count. A result of zero means no row exists yet for that pair; this method does not insert
  // one, insertQuestionsCache does.
  @Override
  public int updateQuestionsCache(final List<SurveyClaimFields> questions, final int activity_id,
      final String Outlet_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuestionsCache.acquire();
    int _argIndex = 1;
    // The list is converted to a string before the transaction opens, using the same converter as
    // the insert adapter; a null result is stored as NULL.
    final String _tmp = QuestionConvertor.convertMapArr(questions);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, activity_id);
    _argIndex = 3;
    // A null outlet id binds NULL and matches no row, so the call returns 0.
    if (Outlet_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, Outlet_id);
    }
    try {
      __db.beginTransaction();
      try {
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateQuestionsCache.release(_stmt);
    }
  }

  // Deletes the cache rows for this activity and outlet, across every emp_ref_id, and returns how
  // many were removed.
  @Override
  public int deleteCache(final int activity_id, final String Outlet_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCache.acquire();
    int _argIndex = 1;
    // activity_id is a primitive int and always binds a number; only the outlet id can become
    // NULL.
    _stmt.bindLong(_argIndex, activity_id);
    _argIndex = 2;
    if (Outlet_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, Outlet_id);
    }
    try {
      __db.beginTransaction();
      try {
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteCache.release(_stmt);
    }
  }

  // Reads every beat row. Without ORDER BY, the row order is whatever SQLite returns; an empty
  // table gives an empty list, never null.
  @Override
  public List<BeatListEntity> getBeatList() {
    final String _sql = "SELECT * FROM BeatListEntity";
    // The second argument is the number of placeholders, 0 here; the query object comes from a
    // pool and goes back to it in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter. A missing column throws IllegalArgumentException, for instance
      // when the table lacks a column the entity expects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "beatId");
      final int _cursorIndexOfBeatName = CursorUtil.getColumnIndexOrThrow(_cursor, "beatName");
      final int _cursorIndexOfBeatDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "beatDescription");
      final int _cursorIndexOfPlannedOutlets = CursorUtil.getColumnIndexOrThrow(_cursor, "plannedOutlets");
      final int _cursorIndexOfVisitedOutlets = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedOutlets");
      // The list is sized from the cursor's row count, so it does not grow while rows are added.
      final List<BeatListEntity> _result = new ArrayList<BeatListEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and ends at once
      // for an empty table.
      while(_cursor.moveToNext()) {
        final BeatListEntity _item;
        _item = new BeatListEntity();
        // id is read without a NULL check because the setter takes a primitive; Android's getInt
        // returns 0 for a NULL value.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // Boxed fields keep NULL as null instead of getInt's 0, so a missing beatId stays distinct
        // from a beatId of 0.
        if (_cursor.isNull(_cursorIndexOfBeatId)) {
          _item.setBeatId(null);
        } else {
          _item.setBeatId(_cursor.getInt(_cursorIndexOfBeatId));
        }
        if (_cursor.isNull(_cursorIndexOfBeatName)) {
          _item.setBeatName(null);
        } else {
          _item.setBeatName(_cursor.getString(_cursorIndexOfBeatName));
        }
        if (_cursor.isNull(_cursorIndexOfBeatDescription)) {
          _item.setBeatDescription(null);
        } else {
          _item.setBeatDescription(_cursor.getString(_cursorIndexOfBeatDescription));
        }
        if (_cursor.isNull(_cursorIndexOfPlannedOutlets)) {
          _item.setPlannedOutlets(null);
        } else {
          _item.setPlannedOutlets(_cursor.getInt(_cursorIndexOfPlannedOutlets));
        }
        if (_cursor.isNull(_cursorIndexOfVisitedOutlets)) {
          _item.setVisitedOutlets(null);
        } else {
          _item.setVisitedOutlets(_cursor.getInt(_cursorIndexOfVisitedOutlets));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws, so neither is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only SKUSALES rows, newest first by id: rows with ids 3, 7 and 5 come back as 7, 5, 3.
  @Override
  public List<SkuSalesListEntity> getSkuList() {
    final String _sql = "SELECT * FROM SkuSalesListEntity WHERE activity_for = 'SKUSALES' ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJsonField = CursorUtil.getColumnIndexOrThrow(_cursor, "json_field");
      final int _cursorIndexOfIsUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfTotalProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "total_products");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfEmpRefID = CursorUtil.getColumnIndexOrThrow(_cursor, "emp_ref_id");
      final int _cursorIndexOfActivityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_date");
      final int _cursorIndexOfOutletName = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_name");
      final int _cursorIndexOfActivityFor = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_for");
      final List<SkuSalesListEntity> _result = new ArrayList<SkuSalesListEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SkuSalesListEntity _item;
        _item = new SkuSalesListEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfJsonField)) {
          _item.setJson_field(null);
        } else {
          _item.setJson_field(_cursor.getString(_cursorIndexOfJsonField));
        }
        // is_updated and total_products are read as plain ints, so a NULL in either column would
        // appear as 0.
        _item.setIs_updated(_cursor.getInt(_cursorIndexOfIsUpdated));
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _item.setInvoice_id(null);
        } else {
          _item.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
        }
        _item.setTotal_products(_cursor.getInt(_cursorIndexOfTotalProducts));
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.setDate(null);
        } else {
          _item.setDate(_cursor.getString(_cursorIndexOfDate));
        }
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _item.setTotal(null);
        } else {
          _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
        }
        if (_cursor.isNull(_cursorIndexOfEmpRefID)) {
          _item.setEmpRefID(null);
        } else {
          _item.setEmpRefID(_cursor.getString(_cursorIndexOfEmpRefID));
        }
        if (_cursor.isNull(_cursorIndexOfActivityDate)) {
          _item.setActivityDate(null);
        } else {
          _item.setActivityDate(_cursor.getString(_cursorIndexOfActivityDate));
        }
        if (_cursor.isNull(_cursorIndexOfOutletName)) {
          _item.setOutletName(null);
        } else {
          _item.setOutletName(_cursor.getString(_cursorIndexOfOutletName));
        }
        if (_cursor.isNull(_cursorIndexOfActivityFor)) {
          _item.setActivityFor(null);
        } else {
          _item.setActivityFor(_cursor.getString(_cursorIndexOfActivityFor));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getSkuList, but for PROMOTER rows, again ordered by id descending.
  @Override
  public List<SkuSalesListEntity> getPromoterList() {
    final String _sql = "SELECT * FROM SkuSalesListEntity WHERE activity_for = 'PROMOTER' ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJsonField = CursorUtil.getColumnIndexOrThrow(_cursor, "json_field");
      final int _cursorIndexOfIsUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfTotalProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "total_products");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfEmpRefID = CursorUtil.getColumnIndexOrThrow(_cursor, "emp_ref_id");
      final int _cursorIndexOfActivityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_date");
      final int _cursorIndexOfOutletName = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_name");
      final int _cursorIndexOfActivityFor = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_for");
      final List<SkuSalesListEntity> _result = new ArrayList<SkuSalesListEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SkuSalesListEntity _item;
        _item = new SkuSalesListEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfJsonField)) {
          _item.setJson_field(null);
        } else {
          _item.setJson_field(_cursor.getString(_cursorIndexOfJsonField));
        }
        _item.setIs_updated(_cursor.getInt(_cursorIndexOfIsUpdated));
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _item.setInvoice_id(null);
        } else {
          _item.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
        }
        _item.setTotal_products(_cursor.getInt(_cursorIndexOfTotalProducts));
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.setDate(null);
        } else {
          _item.setDate(_cursor.getString(_cursorIndexOfDate));
        }
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _item.setTotal(null);
        } else {
          _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
        }
        if (_cursor.isNull(_cursorIndexOfEmpRefID)) {
          _item.setEmpRefID(null);
        } else {
          _item.setEmpRefID(_cursor.getString(_cursorIndexOfEmpRefID));
        }
        if (_cursor.isNull(_cursorIndexOfActivityDate)) {
          _item.setActivityDate(null);
        } else {
          _item.setActivityDate(_cursor.getString(_cursorIndexOfActivityDate));
        }
        if (_cursor.isNull(_cursorIndexOfOutletName)) {
          _item.setOutletName(null);
        } else {
          _item.setOutletName(_cursor.getString(_cursorIndexOfOutletName));
        }
        if (_cursor.isNull(_cursorIndexOfActivityFor)) {
          _item.setActivityFor(null);
        } else {
          _item.setActivityFor(_cursor.getString(_cursorIndexOfActivityFor));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every SkuSalesListEntity row regardless of activity_for, newest first; the result
  // contains all rows of getSkuList and getPromoterList.
  @Override
  public List<SkuSalesListEntity> getAllActivities() {
    final String _sql = "SELECT * FROM SkuSalesListEntity ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJsonField = CursorUtil.getColumnIndexOrThrow(_cursor, "json_field");
      final int _cursorIndexOfIsUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfTotalProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "total_products");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfEmpRefID = CursorUtil.getColumnIndexOrThrow(_cursor, "emp_ref_id");
      final int _cursorIndexOfActivityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_date");
      final int _cursorIndexOfOutletName = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_name");
      final int _cursorIndexOfActivityFor = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_for");
      final List<SkuSalesListEntity> _result = new ArrayList<SkuSalesListEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SkuSalesListEntity _item;
        _item = new SkuSalesListEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfJsonField)) {
          _item.setJson_field(null);
        } else {
          _item.setJson_field(_cursor.getString(_cursorIndexOfJsonField));
        }
        _item.setIs_updated(_cursor.getInt(_cursorIndexOfIsUpdated));
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _item.setInvoice_id(null);
        } else {
          _item.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
        }
        _item.setTotal_products(_cursor.getInt(_cursorIndexOfTotalProducts));
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.setDate(null);
        } else {
          _item.setDate(_cursor.getString(_cursorIndexOfDate));
        }
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _item.setTotal(null);
        } else {
          _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
        }
        if (_cursor.isNull(_cursorIndexOfEmpRefID)) {
          _item.setEmpRefID(null);
        } else {
          _item.setEmpRefID(_cursor.getString(_cursorIndexOfEmpRefID));
        }
        if (_cursor.isNull(_cursorIndexOfActivityDate)) {
          _item.setActivityDate(null);
        } else {
          _item.setActivityDate(_cursor.getString(_cursorIndexOfActivityDate));
        }
        if (_cursor.isNull(_cursorIndexOfOutletName)) {
          _item.setOutletName(null);
        } else {
          _item.setOutletName(_cursor.getString(_cursorIndexOfOutletName));
        }
        if (_cursor.isNull(_cursorIndexOfActivityFor)) {
          _item.setActivityFor(null);
        } else {
          _item.setActivityFor(_cursor.getString(_cursorIndexOfActivityFor));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all rows with is_updated = 0, of every activity_for value, in no set order; rows
  // stored with is_updated 1 never appear. Its size matches returnNoOfUnsyncedRow taken at the
  // same moment.
  @Override
  public List<SkuSalesListEntity> getUpdateSkuList() {
    final String _sql = "SELECT * FROM SkuSalesListEntity Where is_updated = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJsonField = CursorUtil.getColumnIndexOrThrow(_cursor, "json_field");
      final int _cursorIndexOfIsUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfTotalProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "total_products");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfEmpRefID = CursorUtil.getColumnIndexOrThrow(_cursor, "emp_ref_id");
      final int _cursorIndexOfActivityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_date");
      final int _cursorIndexOfOutletName = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_name");
      final int _cursorIndexOfActivityFor = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_for");
      final List<SkuSalesListEntity> _result = new ArrayList<SkuSalesListEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SkuSalesListEntity _item;
        _item = new SkuSalesListEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfJsonField)) {
          _item.setJson_field(null);
        } else {
          _item.setJson_field(_cursor.getString(_cursorIndexOfJsonField));
        }
        _item.setIs_updated(_cursor.getInt(_cursorIndexOfIsUpdated));
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _item.setInvoice_id(null);
        } else {
          _item.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
        }
        _item.setTotal_products(_cursor.getInt(_cursorIndexOfTotalProducts));
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.setDate(null);
        } else {
          _item.setDate(_cursor.getString(_cursorIndexOfDate));
        }
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _item.setTotal(null);
        } else {
          _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
        }
        if (_cursor.isNull(_cursorIndexOfEmpRefID)) {
          _item.setEmpRefID(null);
        } else {
          _item.setEmpRefID(_cursor.getString(_cursorIndexOfEmpRefID));
        }
        if (_cursor.isNull(_cursorIndexOfActivityDate)) {
          _item.setActivityDate(null);
        } else {
          _item.setActivityDate(_cursor.getString(_cursorIndexOfActivityDate));
        }
        if (_cursor.isNull(_cursorIndexOfOutletName)) {
          _item.setOutletName(null);
        } else {
          _item.setOutletName(_cursor.getString(_cursorIndexOfOutletName));
        }
        if (_cursor.isNull(_cursorIndexOfActivityFor)) {
          _item.setActivityFor(null);
        } else {
          _item.setActivityFor(_cursor.getString(_cursorIndexOfActivityFor));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts beat rows. count(id) skips rows with a NULL id, and an aggregate query always yields
  // one row, so the 0 in the else branch only covers a cursor that has no rows.
  @Override
  public int countOfBeatTable() {
    final String _sql = "SELECT count(id) FROM BeatListEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  // Counts SkuSalesListEntity rows still waiting for sync; after updateActivityList it returns 0
  // until a row with is_updated = 0 is inserted.
  @Override
  public int returnNoOfUnsyncedRow() {
    final String _sql = "SELECT count(id) FROM SkuSalesListEntity WHERE is_updated = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  // Reads every outlet row; each row's outletLists string is passed through unchanged.
  @Override
  public List<OutletListEntity> getOutletList() {
    final String _sql = "SELECT * FROM OutletListEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "beatId");
      final int _cursorIndexOfOutletLists = CursorUtil.getColumnIndexOrThrow(_cursor, "outletLists");
      final List<OutletListEntity> _result = new ArrayList<OutletListEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OutletListEntity _item;
        _item = new OutletListEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfBeatId)) {
          _item.setBeatId(null);
        } else {
          _item.setBeatId(_cursor.getInt(_cursorIndexOfBeatId));
        }
        if (_cursor.isNull(_cursorIndexOfOutletLists)) {
          _item.setOutletLists(null);
        } else {
          _item.setOutletLists(_cursor.getString(_cursorIndexOfOutletLists));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts outlet rows the same way countOfBeatTable counts beats.
  @Override
  public int countOfOutletTable() {
    final String _sql = "SELECT count(id) FROM OutletListEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  // Returns only products with activeFlag exactly 1; rows at 0 or NULL are left out.
  @Override
  public List<ProductDetails> getProductList() {
    final String _sql = "SELECT * FROM ProductDetails WHERE activeFlag = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "skuCode");
      final int _cursorIndexOfFocussedProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "focussedProduct");
      final int _cursorIndexOfStructureFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "structureFlow");
      final int _cursorIndexOfCalculativePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "calculativePrice");
      final int _cursorIndexOfActiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "activeFlag");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfCurrentStock = CursorUtil.getColumnIndexOrThrow(_cursor, "current_stock");
      final List<ProductDetails> _result = new ArrayList<ProductDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductDetails _item;
        _item = new ProductDetails();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _item.setProductId(null);
        } else {
          _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        }
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _item.setProductName(null);
        } else {
          _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        }
        if (_cursor.isNull(_cursorIndexOfSkuCode)) {
          _item.setSkuCode(null);
        } else {
          _item.setSkuCode(_cursor.getString(_cursorIndexOfSkuCode));
        }
        if (_cursor.isNull(_cursorIndexOfFocussedProduct)) {
          _item.setFocussedProduct(null);
        } else {
          _item.setFocussedProduct(_cursor.getString(_cursorIndexOfFocussedProduct));
        }
        if (_cursor.isNull(_cursorIndexOfStructureFlow)) {
          _item.setStructureFlow(null);
        } else {
          _item.setStructureFlow(_cursor.getString(_cursorIndexOfStructureFlow));
        }
        if (_cursor.isNull(_cursorIndexOfCalculativePrice)) {
          _item.setCalculativePrice(null);
        } else {
          _item.setCalculativePrice(_cursor.getString(_cursorIndexOfCalculativePrice));
        }
        if (_cursor.isNull(_cursorIndexOfActiveFlag)) {
          _item.setActiveFlag(null);
        } else {
          _item.setActiveFlag(_cursor.getInt(_cursorIndexOfActiveFlag));
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.setCategory(null);
        } else {
          _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
        }
        if (_cursor.isNull(_cursorIndexOfSubCategory)) {
          _item.setSubCategory(null);
        } else {
          _item.setSubCategory(_cursor.getString(_cursorIndexOfSubCategory));
        }
        if (_cursor.isNull(_cursorIndexOfQrCode)) {
          _item.setQrCode(null);
        } else {
          _item.setQrCode(_cursor.getString(_cursorIndexOfQrCode));
        }
        if (_cursor.isNull(_cursorIndexOfCurrentStock)) {
          _item.setCurrentStock(null);
        } else {
          _item.setCurrentStock(_cursor.getInt(_cursorIndexOfCurrentStock));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up active products whose skuCode equals the argument exactly; qrCode is not searched. A
  // null argument binds NULL and returns an empty list, since = never matches NULL.
  @Override
  public List<ProductDetails> getProductListFromBarCode(final String skucode) {
    final String _sql = "SELECT * FROM ProductDetails WHERE skuCode = ? AND activeFlag = 1";
    // One placeholder, for the single skuCode argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (skucode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, skucode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "skuCode");
      final int _cursorIndexOfFocussedProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "focussedProduct");
      final int _cursorIndexOfStructureFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "structureFlow");
      final int _cursorIndexOfCalculativePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "calculativePrice");
      final int _cursorIndexOfActiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "activeFlag");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfCurrentStock = CursorUtil.getColumnIndexOrThrow(_cursor, "current_stock");
      final List<ProductDetails> _result = new ArrayList<ProductDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductDetails _item;
        _item = new ProductDetails();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _item.setProductId(null);
        } else {
          _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        }
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _item.setProductName(null);
        } else {
          _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        }
        if (_cursor.isNull(_cursorIndexOfSkuCode)) {
          _item.setSkuCode(null);
        } else {
          _item.setSkuCode(_cursor.getString(_cursorIndexOfSkuCode));
        }
        if (_cursor.isNull(_cursorIndexOfFocussedProduct)) {
          _item.setFocussedProduct(null);
        } else {
          _item.setFocussedProduct(_cursor.getString(_cursorIndexOfFocussedProduct));
        }
        if (_cursor.isNull(_cursorIndexOfStructureFlow)) {
          _item.setStructureFlow(null);
        } else {
          _item.setStructureFlow(_cursor.getString(_cursorIndexOfStructureFlow));
        }
        if (_cursor.isNull(_cursorIndexOfCalculativePrice)) {
          _item.setCalculativePrice(null);
        } else {
          _item.setCalculativePrice(_cursor.getString(_cursorIndexOfCalculativePrice));
        }
        if (_cursor.isNull(_cursorIndexOfActiveFlag)) {
          _item.setActiveFlag(null);
        } else {
          _item.setActiveFlag(_cursor.getInt(_cursorIndexOfActiveFlag));
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.setCategory(null);
        } else {
          _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
        }
        if (_cursor.isNull(_cursorIndexOfSubCategory)) {
          _item.setSubCategory(null);
        } else {
          _item.setSubCategory(_cursor.getString(_cursorIndexOfSubCategory));
        }
        if (_cursor.isNull(_cursorIndexOfQrCode)) {
          _item.setQrCode(null);
        } else {
          _item.setQrCode(_cursor.getString(_cursorIndexOfQrCode));
        }
        if (_cursor.isNull(_cursorIndexOfCurrentStock)) {
          _item.setCurrentStock(null);
        } else {
          _item.setCurrentStock(_cursor.getInt(_cursorIndexOfCurrentStock));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The keyword is bound unchanged into both LIKE tests, so the caller supplies any wildcards:
  // %tea% finds names or codes containing tea, while plain tea only matches a whole value.
  // SQLite's LIKE ignores case for ASCII letters, so TEA matches tea. Only active products are
  // returned.
  @Override
  public List<ProductDetails> getProductListByNameAndSkuCode(final String keyword) {
    final String _sql = "SELECT * FROM ProductDetails WHERE activeFlag = 1 AND (productName Like ? OR skuCode Like ?)";
    // Two placeholders, both filled with the same keyword below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // The same keyword fills the second placeholder; the two LIKE tests are joined by OR, so a
    // match on either column is enough.
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "skuCode");
      final int _cursorIndexOfFocussedProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "focussedProduct");
      final int _cursorIndexOfStructureFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "structureFlow");
      final int _cursorIndexOfCalculativePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "calculativePrice");
      final int _cursorIndexOfActiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "activeFlag");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfCurrentStock = CursorUtil.getColumnIndexOrThrow(_cursor, "current_stock");
      final List<ProductDetails> _result = new ArrayList<ProductDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductDetails _item;
        _item = new ProductDetails();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _item.setProductId(null);
        } else {
          _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        }
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _item.setProductName(null);
        } else {
          _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        }
        if (_cursor.isNull(_cursorIndexOfSkuCode)) {
          _item.setSkuCode(null);
        } else {
          _item.setSkuCode(_cursor.getString(_cursorIndexOfSkuCode));
        }
        if (_cursor.isNull(_cursorIndexOfFocussedProduct)) {
          _item.setFocussedProduct(null);
        } else {
          _item.setFocussedProduct(_cursor.getString(_cursorIndexOfFocussedProduct));
        }
        if (_cursor.isNull(_cursorIndexOfStructureFlow)) {
          _item.setStructureFlow(null);
        } else {
          _item.setStructureFlow(_cursor.getString(_cursorIndexOfStructureFlow));
        }
        if (_cursor.isNull(_cursorIndexOfCalculativePrice)) {
          _item.setCalculativePrice(null);
        } else {
          _item.setCalculativePrice(_cursor.getString(_cursorIndexOfCalculativePrice));
        }
        if (_cursor.isNull(_cursorIndexOfActiveFlag)) {
          _item.setActiveFlag(null);
        } else {
          _item.setActiveFlag(_cursor.getInt(_cursorIndexOfActiveFlag));
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.setCategory(null);
        } else {
          _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
        }
        if (_cursor.isNull(_cursorIndexOfSubCategory)) {
          _item.setSubCategory(null);
        } else {
          _item.setSubCategory(_cursor.getString(_cursorIndexOfSubCategory));
        }
        if (_cursor.isNull(_cursorIndexOfQrCode)) {
          _item.setQrCode(null);
        } else {
          _item.setQrCode(_cursor.getString(_cursorIndexOfQrCode));
        }
        if (_cursor.isNull(_cursorIndexOfCurrentStock)) {
          _item.setCurrentStock(null);
        } else {
          _item.setCurrentStock(_cursor.getInt(_cursorIndexOfCurrentStock));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Searches category and subCategory with the same caller-supplied LIKE pattern, for active
  // products only; a null keyword returns an empty list, because LIKE with NULL is never true.
  @Override
  public List<ProductDetails> getProductListByCategoryOrSubCategory(final String keyword) {
    final String _sql = "SELECT * FROM ProductDetails WHERE activeFlag = 1 AND (category Like ?  OR subCategory Like ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "skuCode");
      final int _cursorIndexOfFocussedProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "focussedProduct");
      final int _cursorIndexOfStructureFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "structureFlow");
      final int _cursorIndexOfCalculativePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "calculativePrice");
      final int _cursorIndexOfActiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "activeFlag");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfCurrentStock = CursorUtil.getColumnIndexOrThrow(_cursor, "current_stock");
      final List<ProductDetails> _result = new ArrayList<ProductDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductDetails _item;
        _item = new ProductDetails();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _item.setProductId(null);
        } else {
          _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        }
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _item.setProductName(null);
        } else {
          _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        }
        if (_cursor.isNull(_cursorIndexOfSkuCode)) {
          _item.setSkuCode(null);
        } else {
          _item.setSkuCode(_cursor.getString(_cursorIndexOfSkuCode));
        }
        if (_cursor.isNull(_cursorIndexOfFocussedProduct)) {
          _item.setFocussedProduct(null);
        } else {
          _item.setFocussedProduct(_cursor.getString(_cursorIndexOfFocussedProduct));
        }
        if (_cursor.isNull(_cursorIndexOfStructureFlow)) {
          _item.setStructureFlow(null);
        } else {
          _item.setStructureFlow(_cursor.getString(_cursorIndexOfStructureFlow));
        }
        if (_cursor.isNull(_cursorIndexOfCalculativePrice)) {
          _item.setCalculativePrice(null);
        } else {
          _item.setCalculativePrice(_cursor.getString(_cursorIndexOfCalculativePrice));
        }
        if (_cursor.isNull(_cursorIndexOfActiveFlag)) {
          _item.setActiveFlag(null);
        } else {
          _item.setActiveFlag(_cursor.getInt(_cursorIndexOfActiveFlag));
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.setCategory(null);
        } else {
          _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
        }
        if (_cursor.isNull(_cursorIndexOfSubCategory)) {
          _item.setSubCategory(null);
        } else {
          _item.setSubCategory(_cursor.getString(_cursorIndexOfSubCategory));
        }
        if (_cursor.isNull(_cursorIndexOfQrCode)) {
          _item.setQrCode(null);
        } else {
          _item.setQrCode(_cursor.getString(_cursorIndexOfQrCode));
        }
        if (_cursor.isNull(_cursorIndexOfCurrentStock)) {
          _item.setCurrentStock(null);
        } else {
          _item.setCurrentStock(_cursor.getInt(_cursorIndexOfCurrentStock));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts all product rows, inactive ones included, so the count can exceed the size of
  // getProductList: with 10 stored products of which 3 have activeFlag 0, this returns 10 and
  // getProductList returns 7.
  @Override
  public int countOfProductTable() {
    final String _sql = "SELECT count(id) FROM ProductDetails";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  // Reads every activity definition and rebuilds subModules and tabs from their stored strings
  // through the converters.
  @Override
  public List<ActivityListEntity> getActivityList() {
    final String _sql = "SELECT * FROM ActivityListEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMasterType = CursorUtil.getColumnIndexOrThrow(_cursor, "masterType");
      final int _cursorIndexOfProductScan = CursorUtil.getColumnIndexOrThrow(_cursor, "productScan");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActivityIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "activityIcon");
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleId");
      final int _cursorIndexOfDefaultFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultFlag");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOncePerDay = CursorUtil.getColumnIndexOrThrow(_cursor, "oncePerDay");
      final int _cursorIndexOfCompleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "completeFlag");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMySummaryFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "mySummaryFlag");
      final int _cursorIndexOfTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "tasks");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSubModules = CursorUtil.getColumnIndexOrThrow(_cursor, "subModules");
      final int _cursorIndexOfMyPerformanceFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "myPerformanceFlag");
      final int _cursorIndexOfStorePerformanceFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "storePerformanceFlag");
      final int _cursorIndexOfTabs = CursorUtil.getColumnIndexOrThrow(_cursor, "tabs");
      final int _cursorIndexOfLifetimeOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "lifetimeOnce");
      final List<ActivityListEntity> _result = new ArrayList<ActivityListEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActivityListEntity _item;
        _item = new ActivityListEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfMasterType)) {
          _item.setMasterType(null);
        } else {
          _item.setMasterType(_cursor.getString(_cursorIndexOfMasterType));
        }
        if (_cursor.isNull(_cursorIndexOfProductScan)) {
          _item.setProductScan(null);
        } else {
          _item.setProductScan(_cursor.getInt(_cursorIndexOfProductScan));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfActivityIcon)) {
          _item.setActivityIcon(null);
        } else {
          _item.setActivityIcon(_cursor.getString(_cursorIndexOfActivityIcon));
        }
        if (_cursor.isNull(_cursorIndexOfActivityId)) {
          _item.setActivityId(null);
        } else {
          _item.setActivityId(_cursor.getInt(_cursorIndexOfActivityId));
        }
        if (_cursor.isNull(_cursorIndexOfModuleId)) {
          _item.setModuleId(null);
        } else {
          _item.setModuleId(_cursor.getInt(_cursorIndexOfModuleId));
        }
        if (_cursor.isNull(_cursorIndexOfDefaultFlag)) {
          _item.setDefaultFlag(null);
        } else {
          _item.setDefaultFlag(_cursor.getInt(_cursorIndexOfDefaultFlag));
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.setTitle(null);
        } else {
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        if (_cursor.isNull(_cursorIndexOfOncePerDay)) {
          _item.setOncePerDay(null);
        } else {
          _item.setOncePerDay(_cursor.getInt(_cursorIndexOfOncePerDay));
        }
        if (_cursor.isNull(_cursorIndexOfCompleteFlag)) {
          _item.setCompleteFlag(null);
        } else {
          _item.setCompleteFlag(_cursor.getInt(_cursorIndexOfCompleteFlag));
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.setType(null);
        } else {
          _item.setType(_cursor.getString(_cursorIndexOfType));
        }
        if (_cursor.isNull(_cursorIndexOfMySummaryFlag)) {
          _item.setMySummaryFlag(null);
        } else {
          _item.setMySummaryFlag(_cursor.getInt(_cursorIndexOfMySummaryFlag));
        }
        // These columns pass through local variables before their setters; a NULL column still
        // becomes null.
        final Integer _tmpTasks;
        if (_cursor.isNull(_cursorIndexOfTasks)) {
          _tmpTasks = null;
        } else {
          _tmpTasks = _cursor.getInt(_cursorIndexOfTasks);
        }
        _item.setTasks(_tmpTasks);
        final Integer _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
        }
        _item.setTarget(_tmpTarget);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSubModules)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSubModules);
        }
        // The stored string, or null for a NULL column, goes to SubmoduleConverter.toMappedItem,
        // which builds the value the entity holds.
        _item.setSubModules(SubmoduleConverter.toMappedItem(_tmp));
        final Integer _tmpMy_performance_flag;
        if (_cursor.isNull(_cursorIndexOfMyPerformanceFlag)) {
          _tmpMy_performance_flag = null;
        } else {
          _tmpMy_performance_flag = _cursor.getInt(_cursorIndexOfMyPerformanceFlag);
        }
        _item.setMy_performance_flag(_tmpMy_performance_flag);
        final Integer _tmpStore_performance_flag;
        if (_cursor.isNull(_cursorIndexOfStorePerformanceFlag)) {
          _tmpStore_performance_flag = null;
        } else {
          _tmpStore_performance_flag = _cursor.getInt(_cursorIndexOfStorePerformanceFlag);
        }
        _item.setStore_performance_flag(_tmpStore_performance_flag);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTabs)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTabs);
        }
        // tabs is rebuilt the same way, through FacesTabsConvertor.toMappedItem.
        _item.setTabs(FacesTabsConvertor.toMappedItem(_tmp_1));
        final Integer _tmpLifetime_once;
        if (_cursor.isNull(_cursorIndexOfLifetimeOnce)) {
          _tmpLifetime_once = null;
        } else {
          _tmpLifetime_once = _cursor.getInt(_cursorIndexOfLifetimeOnce);
        }
        _item.setLifetime_once(_tmpLifetime_once);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts activity rows by non-null id.
  @Override
  public int countOfActivityTable() {
    final String _sql = "SELECT count(id) FROM ActivityListEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  // Reads every defined field row, whichever insert method wrote it.
  @Override
  public List<DefinedFieldEntity> getDefinedFieldList() {
    final String _sql = "SELECT * FROM DefinedFieldEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfForType = CursorUtil.getColumnIndexOrThrow(_cursor, "forType");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "mandatory");
      // The lookup uses the bare name values; only SQL text needs the backticks.
      final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
      final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
      final int _cursorIndexOfPdfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfFlag");
      final List<DefinedFieldEntity> _result = new ArrayList<DefinedFieldEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DefinedFieldEntity _item;
        _item = new DefinedFieldEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.setTitle(null);
        } else {
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        if (_cursor.isNull(_cursorIndexOfForType)) {
          _item.setForType(null);
        } else {
          _item.setForType(_cursor.getString(_cursorIndexOfForType));
        }
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _item.setQuestionId(null);
        } else {
          _item.setQuestionId(_cursor.getInt(_cursorIndexOfQuestionId));
        }
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _item.setSubTitle(null);
        } else {
          _item.setSubTitle(_cursor.getString(_cursorIndexOfSubTitle));
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.setType(null);
        } else {
          _item.setType(_cursor.getString(_cursorIndexOfType));
        }
        if (_cursor.isNull(_cursorIndexOfPlaceholder)) {
          _item.setPlaceholder(null);
        } else {
          _item.setPlaceholder(_cursor.getString(_cursorIndexOfPlaceholder));
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.setDescription(null);
        } else {
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        }
        if (_cursor.isNull(_cursorIndexOfMandatory)) {
          _item.setMandatory(null);
        } else {
          _item.setMandatory(_cursor.getInt(_cursorIndexOfMandatory));
        }
        if (_cursor.isNull(_cursorIndexOfValues)) {
          _item.setValues(null);
        } else {
          _item.setValues(_cursor.getString(_cursorIndexOfValues));
        }
        if (_cursor.isNull(_cursorIndexOfAnswers)) {
          _item.setAnswers(null);
        } else {
          _item.setAnswers(_cursor.getString(_cursorIndexOfAnswers));
        }
        if (_cursor.isNull(_cursorIndexOfPdfFlag)) {
          _item.setPdfFlag(null);
        } else {
          _item.setPdfFlag(_cursor.getInt(_cursorIndexOfPdfFlag));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts defined field rows from both insert methods together.
  @Override
  public int countOfDefinedFieldTable() {
    final String _sql = "SELECT count(id) FROM DefinedFieldEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  // Counts all image rows, uploaded or not.
  @Override
  public int countOfImages() {
    final String _sql = "SELECT count(id) FROM RetailImageEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  // Counts images with isUploaded = 0; rows stored with a NULL flag are not counted.
  @Override
  public int getCountOfUnsyncedImages() {
    final String _sql = "SELECT count(id) FROM RetailImageEntity WHERE isUploaded = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

  // Lists images waiting for upload, newest first by id; its length equals
  // getCountOfUnsyncedImages taken at the same moment.
  @Override
  public List<RetailImageEntity> getUnsyncedImageList() {
    final String _sql = "SELECT * FROM RetailImageEntity WHERE isUploaded = 0 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      final int _cursorIndexOfQuesionId = CursorUtil.getColumnIndexOrThrow(_cursor, "quesionId");
      final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "imageName");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
      final List<RetailImageEntity> _result = new ArrayList<RetailImageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RetailImageEntity _item;
        _item = new RetailImageEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _item.setInvoiceId(null);
        } else {
          _item.setInvoiceId(_cursor.getString(_cursorIndexOfInvoiceId));
        }
        if (_cursor.isNull(_cursorIndexOfQuesionId)) {
          _item.setQuesionId(null);
        } else {
          _item.setQuesionId(_cursor.getString(_cursorIndexOfQuesionId));
        }
        if (_cursor.isNull(_cursorIndexOfImageName)) {
          _item.setImageName(null);
        } else {
          _item.setImageName(_cursor.getString(_cursorIndexOfImageName));
        }
        if (_cursor.isNull(_cursorIndexOfIsUploaded)) {
          _item.setIsUploaded(null);
        } else {
          _item.setIsUploaded(_cursor.getInt(_cursorIndexOfIsUploaded));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists every image row, with no filter and no ordering.
  @Override
  public List<RetailImageEntity> getImageLists() {
    final String _sql = "SELECT * FROM RetailImageEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      final int _cursorIndexOfQuesionId = CursorUtil.getColumnIndexOrThrow(_cursor, "quesionId");
      final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "imageName");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
      final List<RetailImageEntity> _result = new ArrayList<RetailImageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RetailImageEntity _item;
        _item = new RetailImageEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _item.setInvoiceId(null);
        } else {
          _item.setInvoiceId(_cursor.getString(_cursorIndexOfInvoiceId));
        }
        if (_cursor.isNull(_cursorIndexOfQuesionId)) {
          _item.setQuesionId(null);
        } else {
          _item.setQuesionId(_cursor.getString(_cursorIndexOfQuesionId));
        }
        if (_cursor.isNull(_cursorIndexOfImageName)) {
          _item.setImageName(null);
        } else {
          _item.setImageName(_cursor.getString(_cursorIndexOfImageName));
        }
        if (_cursor.isNull(_cursorIndexOfIsUploaded)) {
          _item.setIsUploaded(null);
        } else {
          _item.setIsUploaded(_cursor.getInt(_cursorIndexOfIsUploaded));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the sale whose invoice_id equals the argument, or null when there is none. Only the
  // first cursor row is read, and with no ORDER BY, which of several rows sharing an invoice id
  // comes back is not fixed. A null argument binds NULL and always yields null.
  @Override
  public SkuSalesListEntity getSkuSalesFromInvoice(final String invoice) {
    final String _sql = "select * from SkuSalesListEntity where invoice_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (invoice == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoice);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJsonField = CursorUtil.getColumnIndexOrThrow(_cursor, "json_field");
      final int _cursorIndexOfIsUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfTotalProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "total_products");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfEmpRefID = CursorUtil.getColumnIndexOrThrow(_cursor, "emp_ref_id");
      final int _cursorIndexOfActivityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_date");
      final int _cursorIndexOfOutletName = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_name");
      final int _cursorIndexOfActivityFor = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_for");
      final SkuSalesListEntity _result;
      // moveToFirst is false for an empty result, which leads to the null return.
      if(_cursor.moveToFirst()) {
        _result = new SkuSalesListEntity();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfJsonField)) {
          _result.setJson_field(null);
        } else {
          _result.setJson_field(_cursor.getString(_cursorIndexOfJsonField));
        }
        _result.setIs_updated(_cursor.getInt(_cursorIndexOfIsUpdated));
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _result.setInvoice_id(null);
        } else {
          _result.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
        }
        _result.setTotal_products(_cursor.getInt(_cursorIndexOfTotalProducts));
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _result.setDate(null);
        } else {
          _result.setDate(_cursor.getString(_cursorIndexOfDate));
        }
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _result.setTotal(null);
        } else {
          _result.setTotal(_cursor.getString(_cursorIndexOfTotal));
        }
        if (_cursor.isNull(_cursorIndexOfEmpRefID)) {
          _result.setEmpRefID(null);
        } else {
          _result.setEmpRefID(_cursor.getString(_cursorIndexOfEmpRefID));
        }
        if (_cursor.isNull(_cursorIndexOfActivityDate)) {
          _result.setActivityDate(null);
        } else {
          _result.setActivityDate(_cursor.getString(_cursorIndexOfActivityDate));
        }
        if (_cursor.isNull(_cursorIndexOfOutletName)) {
          _result.setOutletName(null);
        } else {
          _result.setOutletName(_cursor.getString(_cursorIndexOfOutletName));
        }
        if (_cursor.isNull(_cursorIndexOfActivityFor)) {
          _result.setActivityFor(null);
        } else {
          _result.setActivityFor(_cursor.getString(_cursorIndexOfActivityFor));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first cache row matching activity, outlet and employee reference, or null. The
  // parameters arrive as activityId, empRefId, outletId, but they are bound in the order the SQL
  // names them, with outletId second and empRefId third. Swapping the two String arguments at a
  // call site therefore searches the wrong columns without any error.
  @Override
  public ActivityQuestionCacheEntity checkActivityIdAlreadyPresent(final int activityId,
      final String empRefId, final String outletId) {
    final String _sql = "select * from ActivityQuestionCacheEntity where activity_id = ?  and outlet_id = ? and emp_ref_id = ? limit 1";
    // Three placeholders; limit 1 in the SQL means at most one row comes back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activityId);
    _argIndex = 2;
    if (outletId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, outletId);
    }
    _argIndex = 3;
    if (empRefId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, empRefId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
      final int _cursorIndexOfOutletId = CursorUtil.getColumnIndexOrThrow(_cursor, "outlet_id");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfNextPrevCount = CursorUtil.getColumnIndexOrThrow(_cursor, "nextPrevCount");
      final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
      final int _cursorIndexOfEmpRefID = CursorUtil.getColumnIndexOrThrow(_cursor, "emp_ref_id");
      final ActivityQuestionCacheEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new ActivityQuestionCacheEntity();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfActivityId)) {
          _result.setActivityId(null);
        } else {
          _result.setActivityId(_cursor.getInt(_cursorIndexOfActivityId));
        }
        if (_cursor.isNull(_cursorIndexOfOutletId)) {
          _result.setOutletId(null);
        } else {
          _result.setOutletId(_cursor.getString(_cursorIndexOfOutletId));
        }
        if (_cursor.isNull(_cursorIndexOfHeader)) {
          _result.setHeader(null);
        } else {
          _result.setHeader(_cursor.getString(_cursorIndexOfHeader));
        }
        if (_cursor.isNull(_cursorIndexOfNextPrevCount)) {
          _result.setNextPrevCount(null);
        } else {
          _result.setNextPrevCount(_cursor.getInt(_cursorIndexOfNextPrevCount));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfQuestions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfQuestions);
        }
        // The questions string is turned back into a list through QuestionConvertor, the reverse
        // of the conversion used when writing.
        _result.setQuestions(QuestionConvertor.toMappedItem(_tmp));
        if (_cursor.isNull(_cursorIndexOfEmpRefID)) {
          _result.setEmpRefID(null);
        } else {
          _result.setEmpRefID(_cursor.getString(_cursorIndexOfEmpRefID));
        }
      } else {
        // No matching row, so the caller gets null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns no converter classes: the converters used above are called directly as static methods,
  // so the database has no converter instances to supply for this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
