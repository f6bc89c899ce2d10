/*
 * Defines the Room data access for an offline retail cache of products, captured images,
 * user-defined fields, activities, beats, outlets, cached survey questions and SKU sales, each in
 * its own table. Room generates the implementation from the annotated SQL. Most tables get insert,
 * clear, count and full-list methods, images and SKU sales add flag-filtered queries, and counters
 * are raised inside SQL rather than read and written back.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline.retaildao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanvitia.peopledesk.models.beatstab.ProductDetails;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ActivityListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ActivityQuestionCacheEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.BeatListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.DefinedFieldEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.OutletListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.RetailImageEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.SkuSalesListEntity;

import java.util.List;

@Dao
public interface RetailDao {

    //product table
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertProductList(List<ProductDetails> listItem);

    /**
     * IGNORE keeps the existing row on a key clash, and Room then returns -1 instead of a new row
     * id; the REPLACE list insert above deletes the old row instead.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    Long insertProduct(ProductDetails replacements);

    @Query("DELETE FROM product_table")
    void clearProductTable();

    @Query("SELECT COUNT(*) FROM product_table")
    int countOfProductTable();

    /**
     * Rewrites four columns of the product whose product_id matches; the returned count is 0 when
     * no such product is stored.
     */
    @Query("UPDATE product_table SET product_name = :productName," +
            " product_sku_id = :skuCodes, category_name = :category,qty = :quantity where product_id = :producId")
    int updateProductList(String productName,String skuCodes,String category,Integer quantity,Integer producId);

    @Query("SELECT * FROM product_table")
    List<ProductDetails> getProductList();

    /**
     * One argument is compared for equality with both category_name and product_name, so either an
     * exact category or an exact product name selects rows.
     */
    @Query("SELECT * FROM product_table where category_name = :category or product_name = :category")
    List<ProductDetails> getProductListByCategoryOrSubCategory(String category);

    @Query("SELECT * FROM product_table where product_sku_id = :skuCode or barcode = :skuCode")
    List<ProductDetails> getProductListFromBarCode(String skuCode);

    /**
     * The argument is wrapped as '%'||x||'%', so "ab" becomes '%ab%' and matches any SKU id or
     * name containing ab; SQLite LIKE ignores ASCII case, and a null argument makes the pattern
     * null and matches nothing.
     */
    @Query("SELECT * FROM product_table where product_sku_id LIKE '%'||:nameOrSkuCode||'%' or product_name LIKE '%'||:nameOrSkuCode||'%'")
    List<ProductDetails> getProductListByNameAndSkuCode(String nameOrSkuCode);

    //image table
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertImage(RetailImageEntity entity);

    @Query("SELECT * FROM user_image_table where is_image_synced = 0")
    List<RetailImageEntity> getUnsyncedImageList();

    @Query("SELECT * FROM user_image_table")
    List<RetailImageEntity> getImageLists();

    @Query("SELECT count(*) FROM user_image_table where is_image_synced = 0")
    int getCountOfUnsyncedImages();

    @Query("SELECT count(*) FROM user_image_table")
    int countOfImages();

    /**
     * Pending uploads are rows with is_image_synced = 0; this sets the flag to 1 for one id_image,
     * and deleteSyncedImages later removes exactly the rows flagged 1.
     */
    @Query("UPDATE user_image_table SET is_image_synced = 1 where id_image = :idImage")
    int updateImageSync(String idImage);

    @Query("DELETE FROM user_image_table where is_image_synced = 1")
    int deleteSyncedImages();

    /**
     * Only rows whose file_path equals the empty string go; a NULL file_path fails = '' and stays.
     */
    @Query("DELETE FROM user_image_table where file_path = ''")
    int deleteEmptyImages();

    //Deifned field
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertDefinedFieldList(List<DefinedFieldEntity> listItem);

    /**
     * Same REPLACE insert into the same table as insertDefinedFieldList.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertPromoterDefinedFieldList(List<DefinedFieldEntity> listItem);

    @Query("DELETE FROM user_defined_field_table")
    void clearDefinedFieldTable();

    @Query("SELECT COUNT(*) FROM user_defined_field_table")
    int countOfDefinedFieldTable();

    @Query("SELECT * FROM user_defined_field_table")
    List<DefinedFieldEntity> getDefinedFieldList();

    //activity table
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertActivityList(List<ActivityListEntity> listItem);

    /**
     * No WHERE clause, so return_count grows by one on every activity row at once.
     */
    @Query("UPDATE activity_table SET return_count = return_count + 1")
    int updateActivityList();

    @Query("DELETE FROM activity_table")
    void clearActivityTable();

    @Query("SELECT COUNT(*) FROM activity_table")
    int countOfActivityTable();

    @Query("SELECT * FROM activity_table")
    List<ActivityListEntity> getActivityList();

    /**
     * Selects return_count from every row, but the int return keeps only the first value the query
     * yields.
     */
    @Query("SELECT return_count FROM activity_table")
    int returnNoOfUnsyncedRow();

    //beat table
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertBeatList(List<BeatListEntity> listItem);

    @Query("DELETE FROM beat_table")
    void clearBeatTable();

    @Query("SELECT COUNT(*) FROM beat_table")
    int countOfBeatTable();

    @Query("SELECT * FROM beat_table")
    List<BeatListEntity> getBeatList();

    //outlet List
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertOutletList(List<OutletListEntity> listItem);

    @Query("DELETE FROM outlet_table")
    void clearoutletTable();

    @Query("SELECT COUNT(*) FROM outlet_table")
    int countOfOutletTable();

    @Query("SELECT * FROM outlet_table")
    List<OutletListEntity> getOutletList();

    //cache questions
    @Query("SELECT * FROM activity_question_cache_table where activity_id = :activityId and emp_ref_id = :empRefId and outlet_id = :outletId")
    ActivityQuestionCacheEntity checkActivityIdAlreadyPresent(int activityId,String empRefId,String outletId);

    /**
     * checkActivityIdAlreadyPresent returns null when no row matches all three keys; inserting an
     * entity whose id already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertQuestionsCache(ActivityQuestionCacheEntity questionsCache);

    /**
     * Matches only activity_id and outlet_id, not emp_ref_id as the lookup does, so every cached
     * row for that pair gets the new questions and one more return_count; deleteCache removes all
     * of them.
     */
    @Query("UPDATE activity_question_cache_table SET questions = :question, return_count = return_count + 1 where activity_id = :activityId and outlet_id = :outletId")
    int updateQuestionsCache(List<SurveyClaimFields> question, int activityId, String outletId);

    @Query("DELETE FROM activity_question_cache_table where activity_id = :activityId and outlet_id = :outletId")
    int deleteCache(int activityId, String outletId);

    //sku sales
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertSkuList(SkuSalesListEntity sku);

    /**
     * Unfiltered: sku_qty rises by one on every SKU sales row.
     */
    @Query("UPDATE sku_sales_table SET sku_qty = sku_qty + 1")
    int updateSkuList();

    /**
     * Uses the same filter as getPromoterList, so the bumped rows are the ones that query returns;
     * sales_value 0 qualifies, 1 does not.
     */
    @Query("UPDATE sku_sales_table SET promoter_qty = promoter_qty + 1 where ( type = 2 or type = 3 ) and sales_value < 1")
    int updatePromoterList();

    /**
     * Marks the one row of this id as sent.
     */
    @Query("UPDATE SkuSalesListEntity SET is_updated = 1 WHERE id = :id")
    int updateActivity(int id);

    @Query("SELECT * FROM sku_sales_table where type = 0")
    List<SkuSalesListEntity> getSkuList();

    @Query("SELECT * FROM sku_sales_table where is_sync = 0")
    List<SkuSalesListEntity> getUpdateSkuList();

    @Query("SELECT * FROM sku_sales_table where ( type = 2 or type = 3 ) and sales_value < 1")
    List<SkuSalesListEntity> getPromoterList();

    @Query("SELECT * FROM sku_sales_table")
    List<SkuSalesListEntity> getAllActivities();

    /**
     * Returns one row, or null when no row has this invoice_no.
     */
    @Query("SELECT * FROM sku_sales_table where invoice_no = :invoiceNumber")
    SkuSalesListEntity getSkuSalesFromInvoice(String invoiceNumber);

}
