package com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An image answer saved offline, waiting to be uploaded. imageName holds the local file path.
 */
@Entity
public class RetailImageEntity {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String invoiceId;

    /**
     * Spelled quesionId, like the table column.
     */
    private String quesionId;

    private String imageName;

    /**
     * 0 until the image is uploaded. Starts at 0 so a new row is picked up as unsynced (the
     * unsynced queries match isUploaded = 0, which a NULL would not).
     */
    private Integer isUploaded = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getQuesionId() {
        return quesionId;
    }

    public void setQuesionId(String quesionId) {
        this.quesionId = quesionId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public Integer getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(Integer isUploaded) {
        this.isUploaded = isUploaded;
    }
}
