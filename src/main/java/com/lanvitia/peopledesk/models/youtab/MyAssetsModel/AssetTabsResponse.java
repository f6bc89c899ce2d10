package com.lanvitia.peopledesk.models.youtab.MyAssetsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for api/asset_tabs: the tabs of one asset's detail screen and its available stock.
 */
public class AssetTabsResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("available_stock")
    @Expose
    private Integer availableStock;
    @SerializedName("tabs")
    @Expose
    private List<TabsData> tabData = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public Integer getAvailableStock() {
        return PojoUtils.checkResultAsInt(availableStock);
    }

    public List<TabsData> getTabData() {
        if (tabData == null) {
            tabData = new ArrayList<>();
        }
        return tabData;
    }

    /**
     * One tab. type selects the row mode of MyAssetDetailAdapter and api is the endpoint, without "api/", that lists its rows.
     */
    public static class TabsData implements Serializable {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("api")
        @Expose
        private String api;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public String getApi() {
            return PojoUtils.checkResult(api);
        }

    }

}
