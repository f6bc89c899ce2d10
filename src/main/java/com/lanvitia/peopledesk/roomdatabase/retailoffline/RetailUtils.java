/*
 * Keeps an offline copy of retail data (beats, outlets, products, activities, defined fields,
 * saved activity entries, images and cached questions) in the Room database reached through
 * RetailDao, and keeps retail settings in preferences. Each static database method builds a local
 * AsyncTask: its doInBackground does the DAO work off the main thread, and its onPostExecute
 * reports to a callback (OnSuccess, RetailDataListener, PerformTask or GetActivityList) on the
 * main thread, sometimes showing and dismissing a loader around the work. The "is_synced"
 * preference drives two things: whether the bulk save replaces or merges the product table, and
 * whether the upload starters enqueue their intent services. Instance helpers, reached through the
 * lazily created object from getINSTANCE, handle Base64 image conversion, Gson conversion, day and
 * time checks, and preference getters and setters.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync.OfflineListDataSyncIntentService;
import com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync.SyncImageIntentService;
import com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync.UploadImageQueue;
import com.lanvitia.peopledesk.models.beatstab.BeatOutletListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;
import com.lanvitia.peopledesk.models.beatstab.ProductDetails;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.roomdatabase.DatabaseClient;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.model.OfflineSaleObject;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retaildao.RetailDao;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ActivityListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ActivityQuestionCacheEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.BeatListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.DefinedFieldEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.OutletListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.RetailImageEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.SkuSalesListEntity;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static methods start background tasks. Instance methods, several of them implementations of
 * RetailUtilsMethods, are reached through getINSTANCE even from inside those tasks.
 */
public class RetailUtils implements RetailUtilsMethods {

    /**
     * Created on the first getINSTANCE call and then reused. The class declares no instance
     * fields, so all state it reads or writes lives in preferences, the database or files.
     */
    private static RetailUtils INSTANCE = null;
    /**
     * Tag written into DefinedFieldEntity.forType for product-sale fields. It is also the
     * updateFor/activityFor value that routes updateActivityList and getActivityList to the SKU
     * queries.
     */
    public static final String SKUSALES = "SKUSALES";
    /**
     * Tag for promoter fields. Passed to updateActivityList or getActivityList, it selects the
     * promoter queries instead of the SKU ones.
     */
    public static final String PROMOTER = "PROMOTER";

    /**
     * Creates the object on first use; every later call returns the same one.
     */
    public static RetailUtils getINSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new RetailUtils();
        }
        return INSTANCE;
    }

    /**
     * Writes freshly fetched lists into the offline tables in one background pass, then calls
     * onSuccess once on the main thread. How products are treated depends on getSynced(). An empty
     * value means a first load, and the product table is rebuilt. "1" means later loads, and
     * products are merged by product id. For any other value no table is touched, the id list
     * stays empty, and the callback gets true. The caller's DefinedFieldEntity objects are changed
     * in place by the forType tagging.
     */
    public static void saveUpdateRetailData(final Context context, final boolean showloader
            , final List<BeatListEntity> beatLists, final List<OutletListEntity> outletListEntities
            , final List<ProductDetails> productListEntities, final List<ActivityListEntity> activityListEntities
            , final List<DefinedFieldEntity> definedFieldEntities, final List<DefinedFieldEntity> promoterDefinedFieldEntities
            , final OnSuccess onSuccess) {

        class SaveUpdateRetailData extends AsyncTask<Void, Void, List<Long>> {

            /**
             * Stays null when showloader is false, which is why onPostExecute checks it before
             * dismissing.
             */
            private Dialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (showloader)
                    progressDialog = LanvitiaProgressDialog.showLoader(context, false
                            , context.getString(R.string.syncing_please_wait));
            }

            @Override
            protected List<Long> doInBackground(Void... voids) {
                // Collects the row ids that the DAO insert calls return. onPostExecute treats any
                // -1 in this list as a failed insert and reports false.
                List<Long> insertedIds = new ArrayList<>();

                // The tag is set before any insert so that it is stored with every row.
                // getProductList later copies it back out through getForType.
                for (DefinedFieldEntity definedFieldEntity : promoterDefinedFieldEntities) {
                    definedFieldEntity.setForType(PROMOTER);
                }

                for (DefinedFieldEntity definedFieldEntity : definedFieldEntities) {
                    definedFieldEntity.setForType(SKUSALES);
                }


                // First-load path. All five tables, including products, are cleared, then every
                // list is inserted. Clearing first means rows the server no longer sends do not
                // linger next to the new ones.
                if (getINSTANCE().getSynced().equals("")) {
                    RetailDao dao = getINSTANCE().getRetailDao(context);
                    dao.clearBeatTable();
                    dao.clearoutletTable();
                    dao.clearProductTable();
                    dao.clearActivityTable();
                    dao.clearDefinedFieldTable();

                    insertedIds.addAll(dao.insertBeatList(beatLists));
                    insertedIds.addAll(dao.insertOutletList(outletListEntities));
                    insertedIds.addAll(dao.insertProductList(productListEntities));
                    insertedIds.addAll(dao.insertActivityList(activityListEntities));
                    insertedIds.addAll(dao.insertDefinedFieldList(definedFieldEntities));
                    insertedIds.addAll(dao.insertPromoterDefinedFieldList(promoterDefinedFieldEntities));

                    // Logs row counts after inserting, so the stored totals can be compared with
                    // the list sizes in the log.
                    NativeUtils.ErrorLog("COUNT", "BeatList : " + dao.countOfBeatTable() + " OutletList : "
                            + dao.countOfOutletTable() + " ProductList : " + dao.countOfProductTable() + " ActivityList : " + dao.countOfActivityTable());

                    // This path adds no extra marker, so success depends only on whether any
                    // insert returned -1.
                    return insertedIds;

                } else if (getINSTANCE().getSynced().equals("1")) {
                    RetailDao dao = getINSTANCE().getRetailDao(context);
                    dao.clearBeatTable();
                    dao.clearoutletTable();
                    dao.clearActivityTable();
                    dao.clearDefinedFieldTable();

                    insertedIds.addAll(dao.insertBeatList(beatLists));
                    insertedIds.addAll(dao.insertOutletList(outletListEntities));
                    insertedIds.addAll(dao.insertActivityList(activityListEntities));
                    insertedIds.addAll(dao.insertDefinedFieldList(definedFieldEntities));
                    insertedIds.addAll(dao.insertPromoterDefinedFieldList(promoterDefinedFieldEntities));

                    // updatedRows adds up DAO row counts; insertedRows counts products added
                    // because no existing row matched their id.
                    long updatedRows = 0;
                    long insertedRows = 0;

                    // Products are kept: existing rows are updated, missing ones inserted
                    for (ProductDetails productListEntity : productListEntities) {
                        // Updates name, SKU code, calculative price and active flag of the row
                        // with this product id, and returns how many rows changed. Only a zero
                        // result leads to an insert.
                        long rowsUpdated = dao.updateProductList(productListEntity.getProductName(), productListEntity.getSkuCode()
                                , productListEntity.getCalculativePrice(), productListEntity.getActiveFlag(), productListEntity.getProductId());

                        updatedRows += rowsUpdated;

                        if (rowsUpdated == 0) {
                            // A product counts as inserted only when insertProduct returns a row
                            // id other than -1.
                            if (dao.insertProduct(productListEntity) != -1L) {
                                insertedRows++;
                            }
                        }
                    }

                    NativeUtils.ErrorLog("COUNT", "BeatList : " + dao.countOfBeatTable() + " OutletList : "
                            + dao.countOfOutletTable() + " ProductList : " + dao.countOfProductTable() + " ActivityList : " + dao.countOfActivityTable());

                    // Success needs every product to be either updated or inserted. For example,
                    // with 3 products where 2 are updated and 1 is inserted, 2 + 1 = 3 and 1L is
                    // added. If that insert returns -1, 2 + 0 = 2 ≠ 3, and -1L is added instead.
                    // updatedRows counts rows, so a product id matching two rows adds 2.
                    if (updatedRows == productListEntities.size() || (updatedRows + insertedRows) == productListEntities.size()) {
                        insertedIds.add(1L);
                    } else {
                        // -1L makes onPostExecute report false. The tables already rewritten in
                        // this pass are left as they are.
                        insertedIds.add(-1L);
                        return insertedIds;
                    }
                }

                return insertedIds;
            }

            @Override
            protected void onPostExecute(List<Long> insertedIds) {
                super.onPostExecute(insertedIds);

                // The dialog exists only when showloader was true.
                if (progressDialog != null) {
                    LanvitiaProgressDialog.dismissLoader(progressDialog);
                }

                // The callback is called inside the try. If it throws, the catch calls it a second
                // time with false.
                try {
                    if (insertedIds.contains(-1L)) {
                        onSuccess.onOperationSuccess(false);
                    } else {
                        onSuccess.onOperationSuccess(true);
                    }
                } catch (Exception e) {
                    onSuccess.onOperationSuccess(false);
                }

            }
        }

        // execute() must be called on the main thread. Tasks started with execute() run one after
        // another on AsyncTask's shared serial executor, so every task in this class queues behind
        // any earlier one.
        new SaveUpdateRetailData().execute();

    }

    /**
     * Loads beats, and optionally activities, for dialogs and lists. Only BEAT and
     * BEAT_ACTIVITY_LIST are served. OUTLET and ACTIVITY_LIST make doInBackground return null, and
     * the listener gets (false, null). On success the map can hold "BEAT_LIST"
     * (List<ListDialogResponse>), "ACTIVITY_LIST" (List<BeatRewampListResponse.ActivityList>) and
     * always holds "UNSYNCED_COUNT" (the DAO's unsynced row count).
     */
    public static void getRetailData(final RetailData retailData, final Context context, final RetailDataListener retailDataListener) {

        class GetData extends AsyncTask<Void, Void, Map<String, Object>> {

            @Override
            protected Map<String, Object> doInBackground(Void... voids) {

                Map<String, Object> map = new HashMap<>();

                List<ListDialogResponse> listDialogResponses = new ArrayList<>();
                List<BeatRewampListResponse.ActivityList> activityLists = new ArrayList<>();

                RetailDao retailDao = getINSTANCE().getRetailDao(context);

                // Matches on the enum constant's name, so BEAT_ACTIVITY_LIST also takes the beat
                // branch before adding activities below.
                if (retailData.name().equals("BEAT_ACTIVITY_LIST") || retailData.name().equals("BEAT")) {
                    List<BeatListEntity> beatListEntities = retailDao.getBeatList();
                    // When the beat table is empty, "BEAT_LIST" is left out of the map, yet the
                    // listener still gets true. Callers must check for the key.
                    if (beatListEntities.size() > 0) {
                        for (BeatListEntity beatListEntity : beatListEntities) {
                            ListDialogResponse listDialogResponse = new ListDialogResponse();
                            // Only id, name and description are copied into the dialog item; other
                            // beat columns are not carried over.
                            listDialogResponse.setId(beatListEntity.getBeatId());
                            listDialogResponse.setName(beatListEntity.getBeatName());
                            listDialogResponse.setBeatDescription(beatListEntity.getBeatDescription());

                            listDialogResponses.add(listDialogResponse);
                        }

                        map.put("BEAT_LIST", listDialogResponses);
                    }
                } else {
                    return null;
                }

                // For BEAT_ACTIVITY_LIST, "ACTIVITY_LIST" is always put, even as an empty list
                // when the table has no rows.
                if (retailData.name().equals("BEAT_ACTIVITY_LIST")) {
                    List<ActivityListEntity> activityList = retailDao.getActivityList();
                    for (ActivityListEntity activityListEntity : activityList) {
                        // ActivityList is an inner, non-static class, so each row needs its own
                        // outer BeatRewampListResponse instance to be constructed.
                        BeatRewampListResponse.ActivityList activityLists1 = new BeatRewampListResponse().new ActivityList();
                        activityLists1.setActivityId(activityListEntity.getActivityId());
                        activityLists1.setName(activityListEntity.getName());
                        activityLists1.setActivityIcon(activityListEntity.getActivityIcon());
                        activityLists1.setMasterType(activityListEntity.getMasterType());
                        activityLists1.setProductScan(activityListEntity.getProductScan());
                        activityLists1.setType(activityListEntity.getType());
                        activityLists1.setTasks(activityListEntity.getTasks());
                        activityLists1.setDefaultFlag(activityListEntity.getDefaultFlag());
                        activityLists1.setMySummaryFlag(activityListEntity.getMySummaryFlag());
                        activityLists1.setTarget(activityListEntity.getTarget());
                        activityLists1.setSubModules(activityListEntity.getSubModules());
                        activityLists1.setMy_performance_flag(activityListEntity.getMy_performance_flag());
                        activityLists1.setStore_performance_flag(activityListEntity.getStore_performance_flag());
                        activityLists1.setTabs(activityListEntity.getTabs());
                        activityLists1.setCompleteFlag(activityListEntity.getCompleteFlag());
                        activityLists1.setLifetime_once(activityListEntity.getLifetime_once());
                        activityLists1.setOncePerDay(activityListEntity.getOncePerDay());

                        activityLists.add(activityLists1);
                    }

                    map.put("ACTIVITY_LIST", activityLists);
                }

                // Added for both served types, so callers can show the pending-upload count next
                // to the lists.
                map.put("UNSYNCED_COUNT", retailDao.returnNoOfUnsyncedRow());

                return map;
            }

            @Override
            protected void onPostExecute(Map<String, Object> objectListMap) {
                super.onPostExecute(objectListMap);

                // A null map comes only from the unserved enum values above.
                if (objectListMap != null) {
                    retailDataListener.onSuccess(true, objectListMap);
                } else
                    retailDataListener.onSuccess(false, null);


            }
        }

        new GetData().execute();

    }

    /**
     * Selects what getRetailData loads; only BEAT and BEAT_ACTIVITY_LIST produce data there.
     */
    public enum RetailData {
        BEAT, OUTLET, ACTIVITY_LIST, BEAT_ACTIVITY_LIST
    }

    /**
     * V is the value type of the result map. Callers use it raw or typed to match the map each
     * method builds, and responses is null whenever isFetched is false.
     */
    public interface RetailDataListener<V> {
        void onSuccess(boolean isFetched, Map<String, V> responses);
    }

    /**
     * Single result callback for save and update tasks, called on the main thread.
     */
    public interface OnSuccess {
        void onOperationSuccess(boolean success);
    }

    /**
     * Stores image records locally, always behind a loader. Entries named "EMPTY" are skipped. If
     * any insert returns -1, performTask gets (false, null); otherwise it gets (true, null). An
     * empty input list, or one holding only "EMPTY" entries, inserts nothing and reports true.
     */
    public static void saveImageDetails(final Context context, final List<RetailImageEntity> retailImageEntities, final PerformTask performTask) {

        class PerfTask extends AsyncTask<Void, Void, Object> {

            private Dialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = LanvitiaProgressDialog.showLoader(context, false);
            }

            @Override
            protected Object doInBackground(Void... params) {
                RetailDao dao = getINSTANCE().getRetailDao(context);
                List<Long> getLatestImageIdList = new ArrayList<>();
                for (RetailImageEntity imageEntity : retailImageEntities) {
                    // Each stored row's id is kept so onPostExecute can look for a -1 result.
                    if (!imageEntity.getImageName().equals("EMPTY"))
                        getLatestImageIdList.add(dao.insertImage(imageEntity));
                }

                // Logs the total image row count after the inserts, not just the number added
                // here.
                NativeUtils.ErrorLog("IMAGES_SAVED", String.valueOf(dao.countOfImages()));

                return getLatestImageIdList;
            }

            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);

                // The loader is always created in onPreExecute here, so it is dismissed directly.
                progressDialog.dismiss();

                // doInBackground returns the id list as a plain Object, so it is cast back here.
                List<Long> getLatestImageIdList = (List<Long>) object;

                if (getLatestImageIdList == null) {
                    performTask.onSuccess(false, null);
                } else {
                    if (getLatestImageIdList.contains(-1L)) {
                        performTask.onSuccess(false, null);
                    } else {
                        performTask.onSuccess(true, null);
                    }
                }
            }
        }

        new PerfTask().execute();

    }

    /**
     * Reads the file at path into a Bitmap, re-encodes it as PNG and returns it as Base64. PNG is
     * lossless, so the quality value 100 has no effect on the output. Base64.DEFAULT inserts line
     * breaks into long output. A path that BitmapFactory cannot decode (missing file, not an
     * image) gives null. Re-encoding means the bytes differ from the file's, and a JPEG source
     * usually grows.
     */
    @Override
    public String encodeImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            byte[] imageBytes = outputStream.toByteArray();
            String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            return encodedImage;
        } else {
            return null;
        }
    }

    @Override
    public Bitmap decodeImage(String data) {

        byte[] decodedString = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * Reads the DAO's count of unsynced rows in the background and passes it to performTask as
     * data with isSuccess true.
     */
    public static void getUnsyncedCount(final Context context, final PerformTask performTask) {
        class GetData extends AsyncTask<Void, Void, Object> {

            @Override
            protected Object doInBackground(Void... voids) {
                Integer counts = 0;
                RetailDao retailDao = getINSTANCE().getRetailDao(context);
                counts = retailDao.returnNoOfUnsyncedRow();
                return counts;
            }

            @Override
            protected void onPostExecute(Object objectListMap) {
                super.onPostExecute(objectListMap);
                if (objectListMap != null) {
                    // The Object result is the boxed count from doInBackground.
                    Integer counts = (Integer) objectListMap;
                    performTask.onSuccess(true, counts);
                } else
                    performTask.onSuccess(false, null);
            }
        }

        new GetData().execute();
    }

    /**
     * Builds a map from each beat id, as a string, to the outlet list JSON stored for that beat.
     * If two rows share a beat id, the later one overwrites the earlier. The map is never null, so
     * the listener always gets true, possibly with an empty map. jsonToOutletList can turn each
     * value back into objects.
     */
    public static void getOutletList(final Context context, final RetailDataListener retailDataListener) {
        class GetData extends AsyncTask<Void, Void, Map<String, String>> {

            @Override
            protected Map<String, String> doInBackground(Void... voids) {
                Map<String, String> map = new HashMap<>();
                List<OutletListEntity> outletListEntities = getINSTANCE().getRetailDao(context).getOutletList();
                for (OutletListEntity outletListEntity : outletListEntities) {
                    map.put(String.valueOf(outletListEntity.getBeatId()), outletListEntity.getOutletLists());
                }

                return map;
            }

            @Override
            protected void onPostExecute(Map<String, String> stringObjectMap) {
                super.onPostExecute(stringObjectMap);

                if (stringObjectMap != null) {
                    retailDataListener.onSuccess(true, stringObjectMap);
                } else
                    retailDataListener.onSuccess(false, null);
            }
        }

        new GetData().execute();
    }

    /**
     * Searches products and also loads the defined-field list. The listener gets "PRODUCT_LIST"
     * (List<ProductDetails>) and "DEFINED_LIST" (List<SurveyClaimFields>). The started task is
     * returned so the caller can keep a handle to it, for example to cancel it. Query choice:
     * byBarCode looks up by searchKey as a barcode. Otherwise filterType 0 searches name and SKU
     * code, 1 searches category or sub-category, and any other value returns all products,
     * ignoring searchKey.
     */
    public static AsyncTask getProductList(final boolean byBarCode, boolean dialog, final String searchKey, final Integer filterType, final Context context, final RetailDataListener retailDataListener) {

        class GetData extends AsyncTask<Void, Void, Map<String, Object>> {

            private Dialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Without dialog the field stays null, and onPostExecute still passes it to
                // dismissLoader.
                if (dialog)
                    progressDialog = LanvitiaProgressDialog.showLoader(context, false);
            }

            @Override
            protected Map<String, Object> doInBackground(Void... voids) {
                Map<String, Object> map = new HashMap<>();

                List<SurveyClaimFields> listDialogResponses = new ArrayList<>();

                RetailDao retailDao = getINSTANCE().getRetailDao(context);

                List<ProductDetails> productDetails;

                if (byBarCode) {
                    productDetails = retailDao.getProductListFromBarCode(searchKey);
                } else {
                    if (filterType == 0) {
                        // searchKey is wrapped in % wildcards, so the DAO receives "%soap%" for
                        // "soap". An empty key becomes "%%".
                        productDetails = retailDao.getProductListByNameAndSkuCode("%" + searchKey + "%");
                    } else if (filterType == 1) {
                        productDetails = retailDao.getProductListByCategoryOrSubCategory("%" + searchKey + "%");
                    } else {
                        productDetails = retailDao.getProductList();
                    }
                }

                map.put("PRODUCT_LIST", productDetails);

                // Defined fields are returned with every search so a sale screen can build its
                // extra inputs from one call.
                List<DefinedFieldEntity> definedFieldEntities = retailDao.getDefinedFieldList();
                for (DefinedFieldEntity definedFieldEntity : definedFieldEntities) {
                    SurveyClaimFields fields = new SurveyClaimFields();
                    fields.setTitle(definedFieldEntity.getTitle());
                    fields.setQuestionId(definedFieldEntity.getQuestionId());
                    fields.setSubTitle(definedFieldEntity.getSubTitle());
                    fields.setType(definedFieldEntity.getType());
                    fields.setPlaceholder(definedFieldEntity.getPlaceholder());
                    fields.setDescription(definedFieldEntity.getDescription());
                    fields.setMandatory(definedFieldEntity.getMandatory());
                    // Each field starts with an empty values list; only the stored answer is
                    // carried over.
                    fields.setValues(new ArrayList<>());
                    fields.setAnswer(definedFieldEntity.getAnswers());
                    // forType is copied here, unlike in getDefinedFieldList, so SKUSALES and
                    // PROMOTER fields can be told apart in the result.
                    fields.setForType(definedFieldEntity.getForType());

                    listDialogResponses.add(fields);
                }

                map.put("DEFINED_LIST", listDialogResponses);

                return map;
            }

            @Override
            protected void onPostExecute(Map<String, Object> objectListMap) {
                super.onPostExecute(objectListMap);

                LanvitiaProgressDialog.dismissLoader(progressDialog);

                // A null listener is allowed here and simply receives nothing; the loader is still
                // dismissed first.
                if (retailDataListener != null) {
                    if (objectListMap != null) {
                        retailDataListener.onSuccess(true, objectListMap);
                    } else
                        retailDataListener.onSuccess(false, null);
                }
            }
        }

        GetData getData = new GetData();

        getData.execute();

        return getData;
    }

    /**
     * Converts every stored defined field to SurveyClaimFields under "DEFINED_LIST", without a
     * loader. It uses the same mapping as getProductList, except forType is not copied. The map is
     * never null, so the listener always gets true.
     */
    public static void getDefinedFieldList(final Context context, final RetailDataListener retailDataListener) {
        class GetData extends AsyncTask<Void, Void, Map<String, List<SurveyClaimFields>>> {

            @Override
            protected Map<String, List<SurveyClaimFields>> doInBackground(Void... voids) {
                Map<String, List<SurveyClaimFields>> map = new HashMap<>();
                List<SurveyClaimFields> listDialogResponses = new ArrayList<>();

                RetailDao retailDao = getINSTANCE().getRetailDao(context);

                List<DefinedFieldEntity> definedFieldEntities = retailDao.getDefinedFieldList();
                for (DefinedFieldEntity definedFieldEntity : definedFieldEntities) {
                    SurveyClaimFields fields = new SurveyClaimFields();
                    fields.setTitle(definedFieldEntity.getTitle());
                    fields.setQuestionId(definedFieldEntity.getQuestionId());
                    fields.setSubTitle(definedFieldEntity.getSubTitle());
                    fields.setType(definedFieldEntity.getType());
                    fields.setPlaceholder(definedFieldEntity.getPlaceholder());
                    fields.setDescription(definedFieldEntity.getDescription());
                    fields.setMandatory(definedFieldEntity.getMandatory());
                    fields.setValues(new ArrayList<>());
                    fields.setAnswer(definedFieldEntity.getAnswers());

                    listDialogResponses.add(fields);
                }

                map.put("DEFINED_LIST", listDialogResponses);

                return map;
            }

            @Override
            protected void onPostExecute(Map<String, List<SurveyClaimFields>> objectListMap) {
                super.onPostExecute(objectListMap);

                if (objectListMap != null) {
                    retailDataListener.onSuccess(true, objectListMap);
                } else
                    retailDataListener.onSuccess(false, null);
            }
        }

        new GetData().execute();

    }


    /**
     * Saves one activity entry behind a loader, then reports true unless the insert returned -1.
     * The given entity is changed in place: it is stamped with the employee ref id, the current
     * date-time from getCurrentDate and the selected outlet name from preferences. If
     * skuSalesListEntity is null, a new empty entity is inserted without these stamps.
     */
    public static void saveActivityList(final Context context, final SkuSalesListEntity skuSalesListEntity,
                                        final OnSuccess onSuccess) {

        class saveSkuSalesList extends AsyncTask<Void, Void, Long> {

            private Dialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = LanvitiaProgressDialog.showLoader(context, false);
            }

            @Override
            protected Long doInBackground(Void... voids) {

                SkuSalesListEntity skuSalesListEntity1 = new SkuSalesListEntity();

                // Employee ref id from the company-details preferences. getActivityList filters
                // saved entries by this same value.
                String empId = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id");

                if (skuSalesListEntity != null) {
                    skuSalesListEntity.setEmpRefID(empId);
                    skuSalesListEntity.setActivityDate(getINSTANCE().getCurrentDate());
                    skuSalesListEntity.setOutletName(getINSTANCE().getSelectedOutlet());
                    // The stamped caller object is what gets inserted, not a copy.
                    skuSalesListEntity1 = skuSalesListEntity;
                }

                return getINSTANCE().getRetailDao(context).insertSkuList(skuSalesListEntity1);
            }

            @Override
            protected void onPostExecute(Long insertedId) {
                super.onPostExecute(insertedId);

                // The loader is always created in onPreExecute here.
                progressDialog.dismiss();

                try {
                    // insertedId is unboxed for the comparison; any exception, including from the
                    // callback itself, lands in the catch and reports false.
                    if (insertedId == -1L) {
                        onSuccess.onOperationSuccess(false);
                    } else {
                        onSuccess.onOperationSuccess(true);
                    }
                } catch (Exception e) {
                    onSuccess.onOperationSuccess(false);
                }

            }
        }

        new saveSkuSalesList().execute();
    }

    /**
     * Runs the DAO update chosen by updateFor: SKUSALES runs updateSkuList, PROMOTER runs
     * updatePromoterList, and any other value runs updateActivityList. Success means more than
     * zero rows changed, so an update that matched no row is reported as false. A null count fails
     * to unbox inside the try and is also reported as false.
     */
    public static void updateActivityList(final Context context, final String updateFor, final OnSuccess onSuccess) {

        class updateSkuList extends AsyncTask<Void, Void, Integer> {

            @Override
            protected Integer doInBackground(Void... voids) {

                RetailDao retailDao = getINSTANCE().getRetailDao(context);

                if (updateFor.equals(SKUSALES)) {
                    return retailDao.updateSkuList();
                } else if (updateFor.equals(PROMOTER)) {
                    return retailDao.updatePromoterList();
                } else {
                    return retailDao.updateActivityList();
                }
            }

            @Override
            protected void onPostExecute(Integer insertedId) {
                super.onPostExecute(insertedId);

                try {
                    if (insertedId > 0) {
                        onSuccess.onOperationSuccess(true);
                    } else {
                        onSuccess.onOperationSuccess(false);
                    }
                } catch (Exception e) {
                    onSuccess.onOperationSuccess(false);
                }

            }
        }

        new updateSkuList().execute();
    }

    /**
     * Marks as sent only the rows of these ids, so a row saved while their upload waited for its
     * answer stays unsent for the next sync.
     */
    public static void updateSentActivityList(final Context context, final List<Integer> sentIds, final OnSuccess onSuccess) {

        class updateSentList extends AsyncTask<Void, Void, Integer> {

            @Override
            protected Integer doInBackground(Void... voids) {

                // Each id is updated on its own, and the counts are summed. For example, ids [4,
                // 7, 9] where 9 matches no row give 1 + 1 + 0 = 2.
                RetailDao retailDao = getINSTANCE().getRetailDao(context);
                int updated = 0;
                for (Integer id : sentIds) {
                    updated += retailDao.updateActivity(id);
                }
                return updated;
            }

            @Override
            protected void onPostExecute(Integer updated) {
                super.onPostExecute(updated);

                // True when at least one row changed, so a partly matched id list still counts as
                // success, while an empty list gives 0 and false.
                onSuccess.onOperationSuccess(updated > 0);
            }
        }

        new updateSentList().execute();
    }

    /**
     * Loads saved activity entries for the logged-in employee. The query is chosen by activityFor
     * the same way as in updateActivityList: SKUSALES, PROMOTER or all activities. The callback
     * always receives a non-null list, empty when nothing matches or something throws.
     */
    public static void getActivityList(final Context context, final String activityFor, final GetActivityList getSkuList) {
        class getSkuSalesList extends AsyncTask<Void, Void, List<SkuSalesListEntity>> {

            @Override
            protected List<SkuSalesListEntity> doInBackground(Void... voids) {

                RetailDao retailDao = getINSTANCE().getRetailDao(context);

                List<SkuSalesListEntity> listEntityList;

                if (activityFor.equals(SKUSALES)) {
                    listEntityList = retailDao.getSkuList();
                } else if (activityFor.equals(PROMOTER)) {
                    listEntityList = retailDao.getPromoterList();
                } else {
                    listEntityList = retailDao.getAllActivities();
                }

                // The filter below compares each row with this preference value, read the same way
                // saveActivityList reads it when stamping rows.
                String empId = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id");

                // Keep only the entries of the logged-in employee
                if (listEntityList != null && listEntityList.size() > 0) {
                    Iterator<SkuSalesListEntity> iterator = listEntityList.iterator();
                    while (iterator.hasNext()) {
                        SkuSalesListEntity skuSalesListEntity = iterator.next();
                        if (!skuSalesListEntity.getEmpRefID().equals(empId)) {
                            iterator.remove();
                        }
                    }
                }

                // Logs the filtered list as JSON.
                NativeUtils.ErrorLog("SkuSalesList", new Gson().toJson(listEntityList));

                return listEntityList;
            }

            @Override
            protected void onPostExecute(List<SkuSalesListEntity> listEntityList) {
                super.onPostExecute(listEntityList);

                try {
                    // A null or empty result is replaced with a new empty list, so callers never
                    // get null.
                    if (listEntityList != null && listEntityList.size() > 0) {
                        getSkuList.onSuccess(listEntityList);
                    } else {
                        getSkuList.onSuccess(new ArrayList<SkuSalesListEntity>());
                    }
                } catch (Exception e) {
                    getSkuList.onSuccess(new ArrayList<SkuSalesListEntity>());
                }

            }
        }

        new getSkuSalesList().execute();
    }

    /**
     * Generic callback for image and common tasks. V is the data type each caller expects, and
     * data is null on every failure path.
     */
    public interface PerformTask<V> {
        void onSuccess(boolean isSuccess, V data);
    }

    /**
     * Receives the filtered activity entries from getActivityList.
     */
    public interface GetActivityList {
        void onSuccess(List<SkuSalesListEntity> listEntityList);
    }

    /**
     * Selects the work done by ImageBackgroundTasks. COUNT_OF_IMAGES and GET_ALL_IMAGE_LIST match
     * no case there, so they end with the callback getting (false, null).
     */
    public enum ImageTaskType {
        COUNT_OF_IMAGES, COUNT_OF_UNSYNCED_IMAGES, UNSYNCED_IMAGE_LIST, GET_ALL_IMAGE_LIST
        , UPDATE_SYNCED_IMAGE, DELETE_SYNCED_IMAGES
    }

    /**
     * Selects the work done by commonAsycTaskPerformer. Only the two lookup tasks can hand data
     * back to the callback.
     */
    public enum CommonTask {
        GET_ACTIVITY_BY_INVOICE_NO, SAVE_QUESTIONS_CACHE, RETURN_QUESTION_IF_CACHED, DELETE_CACHE_AFTER_SUCCESS_SUBMIT
    }


    /**
     * Removes cached questions for this activity and outlet in the background, with no loader and
     * no callback, so the result is not reported. activityId is boxed to an Integer, matching the
     * cast in the performer.
     */
    public void deleteCache(int activityId, Context context, String outletId) {
        Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("ACTIVITY_ID", activityId);
        inputMap.put("OUTLET_ID", outletId);
        commonAsycTaskPerformer(context,
                false, CommonTask.DELETE_CACHE_AFTER_SUCCESS_SUBMIT, inputMap, null);
    }

    /**
     * Runs one cache or lookup task. Expected input keys: DELETE_CACHE_AFTER_SUCCESS_SUBMIT and
     * RETURN_QUESTION_IF_CACHED use "ACTIVITY_ID" (Integer) and "OUTLET_ID" (String).
     * GET_ACTIVITY_BY_INVOICE_NO uses "INVOICE_ID" (String). SAVE_QUESTIONS_CACHE uses "QUESTIONS"
     * (ActivityQuestionCacheEntity). A found lookup returns a map keyed by the task name. Every
     * other path, including completed deletes and saves, returns null, so performTask gets (false,
     * null) for those whatever the DAO did.
     */
    public static void commonAsycTaskPerformer(final Context context, final boolean showLoader, final CommonTask commonTask
            , final Map<String, Object> inputParams, final PerformTask performTask) {
        class CommonTaskPerformer extends AsyncTask<Void, Void, Object> {

            /**
             * Null unless showLoader is true; onPostExecute passes it to dismissLoader either way.
             */
            private Dialog progressDialog = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (showLoader)
                    progressDialog = LanvitiaProgressDialog.showLoader(context, false);
            }

            @Override
            protected Object doInBackground(Void... voids) {
                Map<String, Object> map = new HashMap<>();
                try {
                    RetailDao retailDao = getINSTANCE().getRetailDao(context);
                    switch (commonTask) {

                        case DELETE_CACHE_AFTER_SUCCESS_SUBMIT:
                            if (inputParams.containsKey("ACTIVITY_ID")) {
                                // The value must be an Integer; any other boxed type fails the
                                // cast, lands in the catch and is reported as false.
                                Integer activityId = (Integer) inputParams.get("ACTIVITY_ID");
                                String outletId = (String) inputParams.get("OUTLET_ID");
                                if (activityId != null) {
                                    // outletId is passed as found, so a missing "OUTLET_ID" key
                                    // reaches the DAO as null.
                                    retailDao.deleteCache(activityId, outletId);
                                }
                            }
                            break;

                        case GET_ACTIVITY_BY_INVOICE_NO:
                            if (inputParams.containsKey("INVOICE_ID")) {
                                String invoiceId = (String) inputParams.get("INVOICE_ID");
                                SkuSalesListEntity entity = null;
                                if (invoiceId != null) {
                                    entity = retailDao.getSkuSalesFromInvoice(invoiceId);
                                }
                                if (entity != null) {
                                    // The sale is stored as JSON in json_field and is rebuilt with
                                    // Gson through the reader from NativeUtils.getJsonReader.
                                    String jsonField = entity.getJson_field();
                                    OfflineSaleObject saleObject = new Gson().fromJson(NativeUtils.getJsonReader(jsonField), OfflineSaleObject.class);
                                    if (saleObject != null) {
                                        map.put(commonTask.name(), saleObject);
                                        return map;
                                    }
                                }
                            }
                            break;

                        case RETURN_QUESTION_IF_CACHED:
                            if (inputParams.containsKey("ACTIVITY_ID")) {
                                Integer activityId = (Integer) inputParams.get("ACTIVITY_ID");
                                String outletId = (String) inputParams.get("OUTLET_ID");
                                if (activityId != null) {
                                    // The cache is looked up by activity, current employee and
                                    // outlet, so each employee sees only their own cached answers.
                                    String empId = LanvitiaPreferenceManager.getJson
                                            ("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id");
                                    ActivityQuestionCacheEntity entity =
                                            retailDao.checkActivityIdAlreadyPresent(activityId, empId, outletId);
                                    if (entity != null) {
                                        map.put(commonTask.name(), entity);
                                        return map;
                                    }
                                }
                            }

                            break;

                        case SAVE_QUESTIONS_CACHE:
                            if (inputParams.containsKey("QUESTIONS")) {
                                ActivityQuestionCacheEntity questionCacheEntity =
                                        (ActivityQuestionCacheEntity)
                                                inputParams.get("QUESTIONS");
                                if (questionCacheEntity != null) {
                                    // Only a non-empty question list is cached. When a row already
                                    // exists for this activity, employee and outlet, its questions
                                    // are replaced through an update keyed by activity and outlet;
                                    // otherwise the whole entity is inserted.
                                    List<SurveyClaimFields> questions = questionCacheEntity.getQuestions();
                                    if (questions != null && questions.size() > 0) {
                                        String empId = LanvitiaPreferenceManager.getJson
                                                ("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id");
                                        ActivityQuestionCacheEntity entity =
                                                retailDao.checkActivityIdAlreadyPresent(questionCacheEntity.getActivityId(), empId
                                                        , questionCacheEntity.getOutletId());
                                        if (entity != null) {
                                            retailDao.updateQuestionsCache
                                                    (questions, questionCacheEntity.getActivityId(), questionCacheEntity.getOutletId());
                                        } else {
                                            retailDao.insertQuestionsCache(questionCacheEntity);
                                        }
                                    }
                                }
                            }
                            break;

                        default:
                            return map.put("ERROR", "ERROR");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is printed and the task ends with the same null result as the
                    // paths that found nothing.
                    return map.put("ERROR", "ERROR");
                }
                // map.put returns null here, which onPostExecute reports as a failure
                return map.put("ERROR", "ERROR");
            }

            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);

                LanvitiaProgressDialog.dismissLoader(progressDialog);

                if (performTask != null) {
                    // Any non-null map here holds exactly one key, the name of the lookup task
                    // that found a row.
                    Map<String, Object> map = (Map<String, Object>) object;
                    if (map != null) {
                        if (map.containsKey("ERROR")) {
                            performTask.onSuccess(false, null);
                        } else if (map.containsKey(CommonTask.GET_ACTIVITY_BY_INVOICE_NO.name())) {
                            OfflineSaleObject saleObject = (OfflineSaleObject) map.get(CommonTask.GET_ACTIVITY_BY_INVOICE_NO.name());
                            performTask.onSuccess(true, saleObject);
                        } else if (map.containsKey(CommonTask.RETURN_QUESTION_IF_CACHED.name())) {
                            ActivityQuestionCacheEntity entity = (ActivityQuestionCacheEntity) map.get(CommonTask.RETURN_QUESTION_IF_CACHED.name());
                            performTask.onSuccess(true, entity);
                        }
                    } else {
                        performTask.onSuccess(false, null);
                    }
                }
            }
        }

        new CommonTaskPerformer().execute();
    }

    /**
     * Decodes a Base64 image in the background and shows it. If decoding throws or yields no
     * bitmap, the ImageView is left unchanged.
     */
    public static void load64Image(final Context context, final ImageView imageView, final String image64) {
        class PerformTask extends AsyncTask<Void, Void, Object> {

            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    // Decoding runs here rather than on the main thread because large images can
                    // take noticeable time.
                    return getINSTANCE().decodeImage(image64);
                } catch (Exception e) {
                    return null;
                }

            }

            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);

                Bitmap bitmap = (Bitmap) object;

                if (object != null) {
                    if (bitmap != null)
                        imageView.setImageBitmap(bitmap);
                }
            }
        }

        new PerformTask().execute();
    }

    /**
     * Runs one image-table task and reports a fixed result shape. COUNT_OF_UNSYNCED_IMAGES gives
     * (count > 0, count). UNSYNCED_IMAGE_LIST gives (true, list). UPDATE_SYNCED_IMAGE gives (rows
     * changed > 0, null) and needs a non-null entity. DELETE_SYNCED_IMAGES deletes synced and
     * empty rows plus the entity's file, then reports (false, null) even when it completes.
     */
    public static void ImageBackgroundTasks(final Context context, final ImageTaskType imageTaskType
            , final RetailImageEntity retailImageEntity, final PerformTask performTask) {

        class ImageTaskPerformer extends AsyncTask<Void, Void, Object> {

            @Override
            protected Object doInBackground(Void... voids) {
                Map<String, Object> map = new HashMap<>();
                try {

                    RetailDao retailDao = getINSTANCE().getRetailDao(context);

                    switch (imageTaskType) {

                        case COUNT_OF_UNSYNCED_IMAGES:

                            int unSyncedCounts = retailDao.getCountOfUnsyncedImages();
                            map.put(imageTaskType.name(), unSyncedCounts);
                            return map;

                        case UNSYNCED_IMAGE_LIST:

                            List<RetailImageEntity> imageList = retailDao.getUnsyncedImageList();
                            map.put(imageTaskType.name(), imageList);
                            return map;

                        case UPDATE_SYNCED_IMAGE:
                            if (retailImageEntity != null) {
                                // The row is matched by image name, which the sync path uses as
                                // the image's identity.
                                int updateCount = retailDao.updateImageSync(retailImageEntity.getImageName());
                                map.put(imageTaskType.name(), updateCount);
                                return map;
                            } else {
                                // This is the one path that returns a map holding "ERROR",
                                // reported as (false, null).
                                map.put("ERROR", "ERROR");
                                return map;
                            }

                        case DELETE_SYNCED_IMAGES:
                            // Both cleanup queries run before the file delete. A failure in either
                            // jumps to the catch and skips the file delete.
                            retailDao.deleteSyncedImages();
                            retailDao.deleteEmptyImages();
                            if (retailImageEntity != null) {
                                // The image name is used directly as the file path to delete.
                                getINSTANCE().deleteFile(retailImageEntity.getImageName());
                            }
                            return map.put("ERROR", "ERROR");

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    return map.put("ERROR", "ERROR");
                }
                // map.put returns null here, which onPostExecute reports as a failure
                return map.put("ERROR", "ERROR");
            }

            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);

                if (performTask != null) {
                    Map<String, Object> map = (Map<String, Object>) object;
                    if (map != null) {
                        if (map.containsKey("ERROR")){
                            performTask.onSuccess(false, null);
                        } else if (map.containsKey(ImageTaskType.UNSYNCED_IMAGE_LIST.name())) {
                            List<RetailImageEntity> imageEntities = (List<RetailImageEntity>) map.get(ImageTaskType.UNSYNCED_IMAGE_LIST.name());
                            performTask.onSuccess(true, imageEntities);
                        } else if (map.containsKey(ImageTaskType.UPDATE_SYNCED_IMAGE.name())){
                            // More than zero updated rows counts as success.
                            boolean isUpdated = (int) map.get(ImageTaskType.UPDATE_SYNCED_IMAGE.name()) > 0;
                            performTask.onSuccess(isUpdated, null);
                        } else if (map.containsKey(ImageTaskType.COUNT_OF_UNSYNCED_IMAGES.name())){
                            int unSyncedCount = (int) map.get(ImageTaskType.COUNT_OF_UNSYNCED_IMAGES.name());
                            // Zero unsynced images gives isSuccess false but still passes 0 as
                            // data. syncImagesToOnline needs both true and a positive count before
                            // it starts uploading.
                            boolean count = unSyncedCount > 0;
                            performTask.onSuccess(count, unSyncedCount);
                        } else {
                            performTask.onSuccess(false, null);
                        }
                    } else {
                        performTask.onSuccess(false, null);
                    }
                }
            }
        }

        new ImageTaskPerformer().execute();
    }

    /**
     * Deletes the file at the given path if it exists. A null path does nothing, the boolean from
     * File.delete is not checked, and exceptions are only printed.
     */
    @Override
    public void deleteFile(String mMessagePhotoUrl) {
        try {
            File file = null;
            if (mMessagePhotoUrl != null) {
                file = new File(mMessagePhotoUrl);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses an outlet list JSON, such as the values from getOutletList. The TypeToken subclass
     * keeps the generic list type that Gson needs. Malformed JSON leaves the empty list created
     * above, and a null string makes Gson return null, which is passed on.
     */
    public List<BeatOutletListResponse.OutletList> jsonToOutletList(String json) {
        List<BeatOutletListResponse.OutletList> outletLists = new ArrayList<>();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<BeatOutletListResponse.OutletList>>() {
            }.getType();
            outletLists = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outletLists;
    }

    /**
     * Parses a JSON array of SurveyClaimFields. It follows the same pattern and edge cases as
     * jsonToOutletList: malformed input gives an empty list, and null input gives null.
     */
    public List<SurveyClaimFields> jsonToFlexiList(String json) {
        List<SurveyClaimFields> surveyClaimFieldsList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<SurveyClaimFields>>() {
            }.getType();
            surveyClaimFieldsList = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return surveyClaimFieldsList;
    }

    /**
     * Parses a JSON array of sub-modules. It follows the same pattern and edge cases as
     * jsonToOutletList.
     */
    public List<BeatRewampListResponse.SubModule> jsonToSubmoduleList(String json) {
        List<BeatRewampListResponse.SubModule> modules = new ArrayList<>();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<BeatRewampListResponse.SubModule>>() {
            }.getType();
            modules = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return modules;
    }

    /**
     * Serialises any object with Gson. If serialisation throws, a List falls back to "[]" and
     * anything else to "{}", so callers always get parseable JSON. A null object serialises to
     * "null" without throwing.
     */
    @Override
    public String convertObjectToString(Object object) {
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            if (object instanceof List) {
                json = "[]";
            } else {
                json = "{}";
            }
        }

        return json;
    }

    /**
     * Every background task calls this inside doInBackground, so DAO calls stay off the main
     * thread.
     */
    @Override
    public RetailDao getRetailDao(Context context) {

        return DatabaseClient.getInstance(context).getAppDatabase().retailDao();
    }

    /**
     * Stores the sync state read by getSynced. saveUpdateRetailData treats an empty value as a
     * first load and "1" as a merging load, and the sync starters do nothing while the value is
     * empty.
     */
    @Override
    public void setSyncked(String is_synced) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskis_synced", is_synced);
    }

    /**
     * Compared with "" and "1" elsewhere in this class, so both values must stay meaningful to
     * saveUpdateRetailData and the sync starters.
     */
    @Override
    public String getSynced() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskis_synced");
    }

    @Override
    public void setSkuCustomerInformation(String customerInformation) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskcustomer_information_flag", customerInformation);
    }

    @Override
    public String getSkuCustomerInformation() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskcustomer_information_flag");
    }

    /**
     * Parses the SKU customer-information flag. A null or non-numeric stored value makes
     * Integer.valueOf throw NumberFormatException, and the method returns -1.
     */
    public Integer getSkuCustomerInformationAsInt() {
        String customerInformation = getSkuCustomerInformation();
        Integer customerInforInt = -1;
        try {
            customerInforInt = Integer.valueOf(customerInformation);
        } catch (NumberFormatException e) {
        }

        return customerInforInt;
    }

    @Override
    public void setPromoterCustomerInformation(String promoterCustomerInformationFlag) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskpromoter_customer_information_flag", promoterCustomerInformationFlag);
    }

    @Override
    public String getPromoterCustomerInformation() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskpromoter_customer_information_flag");
    }

    /**
     * Same parsing as the SKU variant: -1 for a missing or non-numeric promoter flag.
     */
    public Integer getPromoterCustomerInformationAsInt() {
        String customerInformation = getPromoterCustomerInformation();
        Integer customerInforInt = -1;
        try {
            customerInforInt = Integer.valueOf(customerInformation);
        } catch (NumberFormatException e) {
        }

        return customerInforInt;
    }

    @Override
    public void setCustomerActivityId(String activityId) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskcustomer_information_activity_id", activityId);
    }

    /**
     * Returns 0 when the stored activity id is missing or not a number, so callers cannot tell "no
     * id" from a real 0.
     */
    @Override
    public Integer getCustomerActivityId() {
        String activityId = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskcustomer_information_activity_id");
        try {
            return Integer.valueOf(activityId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void setCustomerDefaultFlag(String isCustomerWithDefaultFlag) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskcustomer_information_default_flag", isCustomerWithDefaultFlag);
    }

    /**
     * Returns 0 for a missing or non-numeric flag; the exception is printed first.
     */
    @Override
    public Integer getCustomerDefaultFlag() {
        String isCustomerWithDefaultFlag = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskcustomer_information_default_flag");

        try {
            return Integer.valueOf(isCustomerWithDefaultFlag);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void setCustomerInformationFields(String customerInformationFields) {

        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskcustomer_information_fields", customerInformationFields);
    }

    @Override
    public String getCustomerInformationFields() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskcustomer_information_fields");
    }

    @Override
    public void setCustomerInfoActivityName(String infoActivityName) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskactivity_name", infoActivityName);
    }

    @Override
    public String getCustomerInfoActivityName() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskactivity_name");
    }

    /**
     * isTodaySynced parses only the leading "yyyy-MM-dd" of this value, so anything after the date
     * is ignored.
     */
    public void setLastSyncedDate(String lastSyncedDate) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_desklast_synced_date", lastSyncedDate);
    }

    public String getLastSyncedDate() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_desklast_synced_date");
    }

    /**
     * The name and preference key are separate from setLastSyncedDate, so uploads and downloads
     * are tracked apart.
     */
    public void setLastUploadedDate(String lastSyncedDate) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_desklast_uploaded_date", lastSyncedDate);
    }

    public String getLastUploadedDate() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_desklast_uploaded_date");
    }

    @Override
    public void setFacesColorCode(String colorCode) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskfaces_color_code", colorCode);
    }

    @Override
    public String getFacesColorCode() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskfaces_color_code");
    }

    @Override
    public void setAllOfflinePreferrences() {

    }

    /**
     * Compares calendar days only. SimpleDateFormat.parse reads from the start of the string and
     * ignores trailing text, so the "yyyy-MM-dd HH:mm:ss" value from getCurrentDate parses to
     * midnight of today. It then matches a stored "yyyy-MM-dd" value for the same day.
     * ParseException gives false.
     */
    public boolean isTodaySynced() {
        try {
            String lastSyncDate = getLastSyncedDate();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            Date lastSyncDateObj = null;
            // A value that does not start with a date throws ParseException, and the method
            // returns false.
            lastSyncDateObj = formatter.parse(lastSyncDate);

            String currentDateString = getCurrentDate();
            Date currentDate = formatter.parse(currentDateString);

            // Date.equals compares milliseconds, and both parsed values are midnight in the
            // default time zone, so equal days match exactly.
            if (lastSyncDateObj.equals(currentDate)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares now with today at 08:30 in the default time zone. Only hour and minute are set on
     * the reference, so its seconds and milliseconds keep the values from its creation. The
     * cut-off therefore falls inside the 08:30 minute, not exactly at 08:30:00. At 08:29:59 the
     * result is false; at 08:31 it is true.
     */
    public boolean isTodayTimeAfterEight() {
        Calendar eightTimeCalendar = Calendar.getInstance();
        eightTimeCalendar.set(Calendar.HOUR_OF_DAY, 8);
        eightTimeCalendar.set(Calendar.MINUTE, 30);

        if (Calendar.getInstance().after(eightTimeCalendar)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local date-time with a 24-hour clock and no zone marker. saveActivityList stamps rows with
     * it, and isTodaySynced parses only its date part.
     */
    public String getCurrentDate() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDate = formatter.format(new Date(System.currentTimeMillis()));
        return currentDate;
    }

    /**
     * Name and id are stored as strings. saveActivityList stamps rows with the name, and
     * getSelectedOutletId parses the id.
     */
    public void setSelectedOutlet(String outletName, String outletId) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskselected_outlet_name", outletName);
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskselected_outlet_id", outletId);
    }

    public String getSelectedOutlet() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskselected_outlet_name");
    }

    public void setSelectedBeat(String beatName, String beatId) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskselected_beat_name", beatName);
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskselected_beat_id", beatId);
    }

    public String getSelectedBeat() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskselected_beat_name");
    }

    /**
     * Returns -2 when the stored beat id is missing or not a number; Integer.parseInt throws
     * NumberFormatException for null as well.
     */
    public Integer getSelectedBeatId() {
        String beatId = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskselected_beat_id");
        Integer integer = -2;
        try {
            integer = Integer.parseInt(beatId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return integer;
    }

    /**
     * Same rule as getSelectedBeatId: -2 for a missing or non-numeric outlet id.
     */
    public Integer getSelectedOutletId() {
        String outletId = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskselected_outlet_id");
        Integer integer = -2;
        try {
            integer = Integer.parseInt(outletId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return integer;
    }

    /**
     * Enqueues the list-data upload service only when the network check passes and a first sync
     * has happened (is_synced not empty). Otherwise it returns without doing anything or notifying
     * anyone.
     */
    public void syncToOnline(final Context context, final Intent intent) {

        boolean isInitialSync = getSynced().equals("");

        if (NetworkConnectivity.checkNow(context)) {
            if (!isInitialSync) {
                OfflineListDataSyncIntentService.enqueueWork(context, intent);
            }
        }

    }

    @Override
    public void syncImagesToOnline(final Context context, final Intent intent) {

        // The unsynced-image count is read first, in the background. Its callback runs on the main
        // thread, where the remaining checks are made.
        ImageBackgroundTasks(context, ImageTaskType.COUNT_OF_UNSYNCED_IMAGES, null, new PerformTask<Integer>() {
            @Override
            public void onSuccess(boolean isSuccess, Integer data) {
                if (isSuccess && data != null) {
                    // Uploading starts only with at least one pending image, network available, a
                    // first sync done, and the image service not already running.
                    if (data > 0) {
                        boolean isInitialSync = getSynced().equals("");
                        if (NetworkConnectivity.checkNow(context)) {
                            if (!isInitialSync) {
                                if (!SyncImageIntentService.isImageServiceRunning) {
                                    // The queue is cleared only while the service reports it is
                                    // not running, just before a new run is enqueued.
                                    UploadImageQueue.clear();
                                    SyncImageIntentService.enqueueWork(context, intent);
                                }
                            }
                        }
                    }
                }
            }
        });
    }



    /**
     * Same check as isTodayTimeAfterEight with a caller-chosen time. For example, (17, 0) is true
     * from shortly after 17:00, with the cut-off inside that minute because seconds and
     * milliseconds are not reset.
     */
    public boolean isTodayTimeAfterHour(int hourOfDay, int minute) {
        Calendar eightTimeCalendar = Calendar.getInstance();
        eightTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        eightTimeCalendar.set(Calendar.MINUTE, minute);

        if (Calendar.getInstance().after(eightTimeCalendar)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stored under the company-details group rather than the offline-retail group. Both
     * isOfflineMode methods read it back through getFacesFlag.
     */
    @Override
    public void setFacesFlag(String facesFlag) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskfaces_flag", facesFlag);
    }

    public String getFacesFlag() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskfaces_flag");
    }


    /**
     * Only "promoter_stock" and "qr_code_scan" can give true, and both use the same test as
     * isOfflineMode(): the session offline flag and the faces flag must both be "1". Every other
     * activity type gives false.
     */
    public boolean isOfflineMode(final String activityType) {

        if (activityType.equals("promoter_stock")) {
            if (LanvitiaSessionManager.getOfflineFlag().equals("1") && RetailUtils.getINSTANCE().getFacesFlag().equals("1")) {
                return true;
            } else {
                return false;
            }
        } else if (activityType.equals("qr_code_scan")) {
            if (LanvitiaSessionManager.getOfflineFlag().equals("1") && RetailUtils.getINSTANCE().getFacesFlag().equals("1")) {
                return true;
            } else {
                return false;
            }
        }


        return false;
    }

    /**
     * True only when the session offline flag and the faces flag both equal "1". Any exception
     * while reading them is printed and gives false.
     */
    @Override
    public boolean isOfflineMode() {
        try {
            if (LanvitiaSessionManager.getOfflineFlag().equals("1") && RetailUtils.getINSTANCE().getFacesFlag().equals("1")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
