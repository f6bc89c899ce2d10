package com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The outlets of one beat, kept as a single JSON array string (the shape of
 * BeatOutletListResponse.OutletList) in the OutletListEntity table.
 */
@Entity
public class OutletListEntity {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private Integer beatId;

    private String outletLists;

    public OutletListEntity() {
    }

    public OutletListEntity(Integer beatId, String outletLists) {
        this.beatId = beatId;
        this.outletLists = outletLists;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getBeatId() {
        return beatId;
    }

    public void setBeatId(Integer beatId) {
        this.beatId = beatId;
    }

    public String getOutletLists() {
        return outletLists;
    }

    public void setOutletLists(String outletLists) {
        this.outletLists = outletLists;
    }
}
