/*
 * Declares offline retail helpers in three groups: setters paired with getters over stored offline
 * values, image conversion between a file path, an encoded string and a Bitmap, and access to the
 * Room RetailDao for a Context.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lanvitia.peopledesk.roomdatabase.retailoffline.retaildao.RetailDao;

/**
 * Instance-side operations of the offline retail store, implemented by RetailUtils: image
 * encoding, the DAO handle and the offline preference values.
 */
public interface RetailUtilsMethods {

    String encodeImage(String path);

    Bitmap decodeImage(String data);

    void deleteFile(String mMessagePhotoUrl);

    String convertObjectToString(Object object);

    RetailDao getRetailDao(Context context);

    void setSyncked(String is_synced);

    String getSynced();

    void setSkuCustomerInformation(String customerInformation);

    String getSkuCustomerInformation();

    void setPromoterCustomerInformation(String promoterCustomerInformationFlag);

    String getPromoterCustomerInformation();

    void setCustomerActivityId(String activityId);

    /**
     * The activity id and default flag are set as strings but read back as Integer, so an
     * implementation must turn the stored text into a number on read.
     */
    Integer getCustomerActivityId();

    void setCustomerDefaultFlag(String isCustomerWithDefaultFlag);

    Integer getCustomerDefaultFlag();

    void setCustomerInformationFields(String customerInformationFields);

    String getCustomerInformationFields();

    void setCustomerInfoActivityName(String infoActivityName);

    String getCustomerInfoActivityName();

    void setFacesColorCode(String colorCode);

    String getFacesColorCode();

    void setAllOfflinePreferrences();

    void syncImagesToOnline(Context context, Intent intent);

    void setFacesFlag(String facesFlag);

    boolean isOfflineMode();
}
