/*
 * Carries one saved activity from the form screen into the table and on to sync. The whole
 * submission sits in json_field as text, while invoice, totals, dates, outlet and activity type
 * are kept as separate columns, so they can be queried and listed without parsing the JSON.
 * is_updated marks whether the row still has to be sent.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One activity saved offline (SKU sales or promoter form), kept by Room in the SkuSalesListEntity
 * table until it is synced. json_field holds the whole submission as JSON text. Serializable so
 * it can be passed to BeatCustomSurvey before it is saved.
 */
@Entity
public class SkuSalesListEntity implements Serializable {

    /**
     * Generated by Room on insert while 0; an entity passed to another screen before saving still
     * holds 0, so inserting it creates a new row.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "json_field")
    private String json_field;

    /**
     * 0 until the row has been sent to the server.
     */
    @ColumnInfo(name = "is_updated")
    private int is_updated;

    @ColumnInfo(name = "invoice_id")
    private String invoice_id;

    /**
     * A primitive int, so a row saved without a product count stores 0, not NULL.
     */
    @ColumnInfo(name = "total_products")
    private int total_products;

    @ColumnInfo(name = "date")
    private String date;

    /**
     * Stored as text, so any sum or comparison of totals needs the value parsed first.
     */
    @ColumnInfo(name = "total")
    private String total;

    /**
     * From here on the column names (emp_ref_id, activity_date, outlet_name, activity_for) differ
     * from the field names, so queries must use the column names.
     */
    @ColumnInfo(name = "emp_ref_id")
    private String empRefID;

    @ColumnInfo(name = "activity_date")
    private String activityDate;

    @ColumnInfo(name = "outlet_name")
    private String outletName;

    /**
     * RetailUtils.SKUSALES or RetailUtils.PROMOTER.
     */
    @ColumnInfo(name = "activity_for")
    private String activityFor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJson_field() {
        return json_field;
    }

    public void setJson_field(String json_field) {
        this.json_field = json_field;
    }

    public int getIs_updated() {
        return is_updated;
    }

    public void setIs_updated(int is_updated) {
        this.is_updated = is_updated;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public int getTotal_products() {
        return total_products;
    }

    public void setTotal_products(int total_products) {
        this.total_products = total_products;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getEmpRefID() {
        return empRefID;
    }

    public void setEmpRefID(String empRefID) {
        this.empRefID = empRefID;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getActivityFor() {
        return activityFor;
    }

    public void setActivityFor(String activityFor) {
        this.activityFor = activityFor;
    }
}
