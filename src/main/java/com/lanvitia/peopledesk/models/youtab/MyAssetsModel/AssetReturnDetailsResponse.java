/*
 * Holds the details of one asset return request: a status, an in-hand flag, a list of reasons in
 * the shared dialog model and a list of return entries. Each entry nests a list of Field objects,
 * and each Field nests a list of ArrayValue attachment entries, so the data sits three list levels
 * under response. At every level, the list getter replaces a missing list with an empty ArrayList
 * stored back in its field. A caller can therefore walk response, then fields, then array_value
 * with plain loops and no null checks, and edits made to a returned list stay in the model.
 */
package com.lanvitia.peopledesk.models.youtab.MyAssetsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for api/asset_return_detail: one return request with its filled fields, and the rejection reasons.
 */
public class AssetReturnDetailsResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("inhand_flag")
    @Expose
    private Integer inhandFlag;
    /**
     * Uses ListDialogResponse, the same row model as other pick-from-a-list data, so these can go
     * straight into that dialog's adapter.
     */
    @SerializedName("reasons")
    @Expose
    private List<ListDialogResponse> reasons = null;
    /**
     * Mapped from the key response, but it holds a list, so readers take an element by index and
     * should allow for it being empty.
     */
    @SerializedName("response")
    @Expose
    private List<AssetReturnData> assetReturnData = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public Integer getInhandFlag() {
        return PojoUtils.checkResultAsInt(inhandFlag);
    }

    public List<ListDialogResponse> getReasons() {
        if (reasons == null) {
            reasons = new ArrayList<>();
        }
        return reasons;
    }

    public List<AssetReturnData> getAssetReturnData() {
        if (assetReturnData == null) {
            assetReturnData = new ArrayList<>();
        }
        return assetReturnData;
    }

    /**
     * Stock values are boxed Integers and the date is raw text, so no arithmetic or date parsing
     * happens in this class.
     */
    public static class AssetReturnData {

        @SerializedName("asset_name")
        @Expose
        private String assetName;
        @SerializedName("asset_type")
        @Expose
        private String assetType;
        @SerializedName("available_stock")
        @Expose
        private Integer availableStock;
        @SerializedName("return_stock")
        @Expose
        private Integer returnStock;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("return_reason")
        @Expose
        private String returnReason;
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        /**
         * A separate key from activeFlag; this class gives neither integer any meaning beyond the
         * value the server sends.
         */
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("fields")
        @Expose
        private List<Field> fields = null;

        public String getAssetName() {
            return PojoUtils.checkResult(assetName);
        }

        public String getAssetType() {
            return PojoUtils.checkResult(assetType);
        }

        public Integer getAvailableStock() {
            return PojoUtils.checkResultAsInt(availableStock);
        }

        public Integer getReturnStock() {
            return PojoUtils.checkResultAsInt(returnStock);
        }

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        public String getReturnReason() {
            return PojoUtils.checkResult(returnReason);
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public List<Field> getFields() {
            if (fields == null) {
                fields = new ArrayList<>();
            }
            return fields;
        }

        /**
         * One filled field of the request, with a title, a type string, a text value and a list of
         * attachment entries. Gson fills whichever of value and array_value the reply carries, and
         * nothing here ties the type to which one a reader should use.
         */
        public static class Field {

            @SerializedName("title")
            @Expose
            private String title;
            @SerializedName("type")
            @Expose
            private String type;
            @SerializedName("value")
            @Expose
            private String value;
            @SerializedName("array_value")
            @Expose
            private List<ArrayValue> arrayValue = null;

            public String getTitle() {
                return PojoUtils.checkResult(title);
            }

            public String getType() {
                return PojoUtils.checkResult(type);
            }

            public String getValue() {
                return PojoUtils.checkResult(value);
            }

            public List<ArrayValue> getArrayValue() {
                if (arrayValue == null) {
                    arrayValue = new ArrayList<>();
                }
                return arrayValue;
            }

            /**
             * Wraps one attachment string in an object because array_value arrives as a list of
             * objects with an attachment key, not as a list of strings.
             */
            public static class ArrayValue {

                @SerializedName("attachment")
                @Expose
                private String attachment;

                public String getAttachment() {
                    return PojoUtils.checkResult(attachment);
                }

            }

        }

    }

}
