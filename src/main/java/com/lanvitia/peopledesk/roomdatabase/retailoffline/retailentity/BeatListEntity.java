/*
 * Maps one beat between JSON and a Room row: the annotated fields carry the server's values, while
 * id is the table's own key.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One beat of the offline retail data. Gson reads it from the offline sync response and Room keeps
 * it in the BeatListEntity table.
 */
@Entity
public class BeatListEntity {

    /**
     * Room treats 0 as unset and assigns the next row id on insert, so a row built from JSON keeps
     * 0 until it is inserted; it is unrelated to beatId.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Boxed Integer, so a missing or null "beat_id" stays null rather than becoming 0, and Room
     * stores it as NULL.
     */
    @SerializedName("beat_id")
    @Expose
    private Integer beatId;

    @SerializedName("beat_name")
    @Expose
    private String beatName;

    @SerializedName("beat_description")
    @Expose
    private String beatDescription;

    /**
     * Boxed like beatId, so an absent count reads back as null; callers must check before
     * unboxing.
     */
    @SerializedName("planned_outlets")
    @Expose
    private Integer plannedOutlets;

    @SerializedName("visited_outlets")
    @Expose
    private Integer visitedOutlets;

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

    public String getBeatName() {
        return beatName;
    }

    public void setBeatName(String beatName) {
        this.beatName = beatName;
    }

    public String getBeatDescription() {
        return beatDescription;
    }

    public void setBeatDescription(String beatDescription) {
        this.beatDescription = beatDescription;
    }

    public Integer getPlannedOutlets() {
        return plannedOutlets;
    }

    public void setPlannedOutlets(Integer plannedOutlets) {
        this.plannedOutlets = plannedOutlets;
    }

    public Integer getVisitedOutlets() {
        return visitedOutlets;
    }

    public void setVisitedOutlets(Integer visitedOutlets) {
        this.visitedOutlets = visitedOutlets;
    }
}
