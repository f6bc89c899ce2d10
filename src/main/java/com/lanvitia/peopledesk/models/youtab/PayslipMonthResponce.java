/*
 * Maps a JSON response onto nested Gson-annotated objects. The top-level record holds a status
 * flag, a list of MonthList entries, file and folder strings, several type strings, a default year
 * and a DashData block, which in turn holds a PayslipBanner and a PayslipWidget with its
 * WidgetCategories list. Scalar string and integer getters pass values through
 * PojoUtils.checkResult or checkResultAsInt, while getStatus returns the raw Boolean. Getters for
 * list and nested-object fields build, store and return an empty object or list when the field is
 * null. A chain such as getDashData().getPayslipWidget().getWidgetCategories() can therefore be
 * walked without null checks, even when the JSON leaves those keys out.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class PayslipMonthResponce {

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("month_list")
    @Expose
    private List<MonthList> monthList = null;

    /**
     * Gson reads the value from either filename or file_name. Output uses filename.
     */
    @SerializedName(value = "filename", alternate = "file_name")
    @Expose
    private String filename;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("reimbursement_type")
    @Expose
    private String reimbursementType;

    @SerializedName("incentive_type")
    @Expose
    private String incentiveType;

    @SerializedName("payslip_type")
    @Expose
    private String payslipType;
    @SerializedName("date_of_join")
    @Expose
    private String dateOfJoin;

    @SerializedName("dash_data")
    @Expose
    private DashData dashData;

    /**
     * Unlike the other keys, this one is camelCase in the JSON. Changing the SerializedName value
     * to snake_case would stop it from binding.
     */
    @SerializedName("folderName")
    @Expose
    private String folderName;

    /**
     * A primitive int, so an absent default_year key leaves it at 0 rather than null. The getter
     * autoboxes it to pass into checkResultAsInt.
     */
    @SerializedName("default_year")
    @Expose
    private int defaultYear;

    public int getDefaultYear() {
        return PojoUtils.checkResultAsInt(defaultYear);
    }

    public void setDefaultYear(int defaultYear) {
        this.defaultYear = defaultYear;
    }

    /**
     * Builds an empty DashData on first read when the key was missing. The new object is created
     * with this response as its enclosing instance, and both nested getters inside it fill
     * themselves in the same way.
     */
    public DashData getDashData() {
        if (dashData == null){
            dashData = new DashData();
        }
        return dashData;
    }

    public void setDashData(DashData dashData) {
        this.dashData = dashData;
    }

    public String getFolderName() {
        return PojoUtils.checkResult(folderName);
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getReimbursementType() {
        return PojoUtils.checkResult(reimbursementType);
    }

    public void setReimbursementType(String reimbursementType) {
        this.reimbursementType = reimbursementType;
    }

    public String getIncentiveType() {
        return PojoUtils.checkResult(incentiveType);
    }

    public void setIncentiveType(String incentiveType) {
        this.incentiveType = incentiveType;
    }

    public String getPayslipType() {
        return PojoUtils.checkResult(payslipType);
    }

    public void setPayslipType(String payslipType) {
        this.payslipType = payslipType;
    }

    public String getDateOfJoin() {
        return PojoUtils.checkResult(dateOfJoin);
    }

    public void setDateOfJoin(String dateOfJoin) {
        this.dateOfJoin = dateOfJoin;
    }

    /**
     * Returns the field without going through PojoUtils. A missing status key gives null, which
     * throws NullPointerException if unboxed into a boolean.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Stores the new empty list in the field. Items a caller adds to the returned list therefore
     * stay on this object, and later calls return that same list.
     */
    public List<MonthList> getMonthList() {
        if (monthList == null){
            monthList = new ArrayList<>();
        }
        return monthList;
    }

    public void setMonthList(List<MonthList> monthList) {
        this.monthList = monthList;
    }

    public String getUrl() {
        return PojoUtils.checkResult(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return PojoUtils.checkResult(filename);
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }


    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Holds the banner and widget data. Being a non-static inner class, each instance is tied to
     * an enclosing PayslipMonthResponce, so outside code must create it as response.new
     * DashData().
     */
    public class DashData {
        @SerializedName("payslip_banner")
        @Expose
        private PayslipBanner payslipBanner;

        @SerializedName("payslip_widget")
        @Expose
        private PayslipWidget payslipWidget;

        public PayslipWidget getPayslipWidget() {
            if (payslipWidget == null){
                payslipWidget = new PayslipWidget();
            }
            return payslipWidget;
        }

        public void setPayslipWidget(PayslipWidget payslipWidget) {
            this.payslipWidget = payslipWidget;
        }

        public PayslipBanner getPayslipBanner() {
            if (payslipBanner == null){
                payslipBanner = new PayslipBanner();
            }
            return payslipBanner;
        }

        public void setPayslipBanner(PayslipBanner payslipBanner) {
            this.payslipBanner = payslipBanner;
        }
    }

    /**
     * One month entry from month_list. Month and year arrive as strings, so comparing or sorting
     * them numerically needs a parse first.
     */
    public class MonthList {

        @SerializedName("icon")
        @Expose
        private String icon;

        @SerializedName("month")
        @Expose
        private String month;

        @SerializedName("year")
        @Expose
        private String year;

        @SerializedName("display")
        @Expose
        private String display;

        /**
         * Both integer flags here are read through checkResultAsInt rather than returned raw,
         * matching the top-level integer getters.
         */
        @SerializedName("signature_flag")
        @Expose
        private Integer signatureFlag;

        @SerializedName("documents_with_signature")
        @Expose
        private Integer documentsWithSignature;

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMonth() {
            return PojoUtils.checkResult(month);
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getYear() {
            return PojoUtils.checkResult(year);
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getDisplay() {
            return PojoUtils.checkResult(display);
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public Integer getSignatureFlag() {
            return PojoUtils.checkResultAsInt(signatureFlag);
        }

        public void setSignatureFlag(Integer signatureFlag) {
            this.signatureFlag = signatureFlag;
        }

        public Integer getDocumentsWithSignature() {
            return PojoUtils.checkResultAsInt(documentsWithSignature);
        }

        public void setDocumentsWithSignature(Integer documentsWithSignature) {
            this.documentsWithSignature = documentsWithSignature;
        }
    }

    /**
     * Pairs an image string with a redirection string. Each getter passes its value through
     * checkResult, and nothing here checks that either value forms a usable address.
     */
    public class PayslipBanner {

        @SerializedName("banner_image")
        @Expose
        private String bannerImage;
        @SerializedName("banner_redirection")
        @Expose
        private String bannerRedirection;

        public String getBannerImage() {
            return PojoUtils.checkResult(bannerImage);
        }

        public void setBannerImage(String bannerImage) {
            this.bannerImage = bannerImage;
        }

        public String getBannerRedirection() {
            return PojoUtils.checkResult(bannerRedirection);
        }

        public void setBannerRedirection(String bannerRedirection) {
            this.bannerRedirection = bannerRedirection;
        }

    }

    /**
     * Holds the widget title, icon and category list. getWidgetCategories applies the same
     * create-on-null rule as the outer list getters.
     */
    public class PayslipWidget {

        @SerializedName("widget_title")
        @Expose
        private String widgetTitle;

        @SerializedName("widget_icon")
        @Expose
        private String widgetIcon;

        /**
         * Has no initializer, unlike monthList, but behaves the same because a reference field
         * defaults to null. The getter below is what turns that null into an empty list.
         */
        @SerializedName("widget_categories")
        @Expose
        private List<WidgetCategories> widgetCategories;

        public String getWidgetIcon() {
            return PojoUtils.checkResult(widgetIcon);
        }

        public void setWidgetIcon(String widgetIcon) {
            this.widgetIcon = widgetIcon;
        }

        public String getWidgetTitle() {
            return PojoUtils.checkResult(widgetTitle);
        }

        public void setWidgetTitle(String widgetTitle) {
            this.widgetTitle = widgetTitle;
        }

        public List<WidgetCategories> getWidgetCategories() {
            if (widgetCategories == null){
                widgetCategories = new ArrayList<>();
            }
            return widgetCategories;
        }

        public void setWidgetCategories(List<WidgetCategories> widgetCategories) {
            this.widgetCategories = widgetCategories;
        }
    }

    /**
     * One category entry with a name and a URL string, both kept exactly as received and read
     * through checkResult.
     */
    public class WidgetCategories {

        @SerializedName("category_name")
        @Expose
        private String categoryName;

        @SerializedName("category_url")
        @Expose
        private String categoryUrl;

        public String getCategoryName() {
            return PojoUtils.checkResult(categoryName);
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryUrl() {
            return PojoUtils.checkResult(categoryUrl);
        }

        public void setCategoryUrl(String categoryUrl) {
            this.categoryUrl = categoryUrl;
        }
    }
}
