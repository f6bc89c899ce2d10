/*
 * One row of activity_question_cache_table, keyed by a generated id and holding a cached question
 * list for an activity, outlet and employee. Room reaches the private fields through the getters
 * and setters; most getters pass values through PojoUtils, while the activity id and question
 * getters replace null themselves.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "activity_question_cache_table")
public class ActivityQuestionCacheEntity {

    /**
     * With autoGenerate, an id of 0 counts as unset on insert and SQLite assigns the next one.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @Nullable
    private String outletId;

    @Nullable
    private Integer activityId;

    @Nullable
    private String empRefID;

    @Nullable
    private Integer nextPrevCount;

    @Nullable
    private String header;

    public String getOutletId() {
        return PojoUtils.checkResult(outletId);
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    public String getEmpRefID() {
        return PojoUtils.checkResult(empRefID);
    }

    public void setEmpRefID(String empRefID) {
        this.empRefID = empRefID;
    }

    public Integer getNextPrevCount() {
        return PojoUtils.checkResultAsInt(nextPrevCount);
    }

    public void setNextPrevCount(Integer nextPrevCount) {
        this.nextPrevCount = nextPrevCount;
    }

    public String getHeader() {
        return PojoUtils.checkResult(header);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getId() {
        return PojoUtils.checkResultAsInt(id);
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * A null activity id becomes -1 and is stored back in the field, so a later save writes -1
     * instead of null.
     */
    public Integer getActivityId() {
        if (activityId == null) {
            activityId = -1;
        }
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    /**
     * Room stores this list as one text column through QuestionConvertor's JSON methods.
     */
    @TypeConverters({QuestionConvertor.class})
    private List<SurveyClaimFields> questions = null;

    /**
     * Null is replaced by an empty list kept on the entity, so items added to the returned list
     * stay with it.
     */
    public List<SurveyClaimFields> getQuestions() {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        return questions;
    }

    public void setQuestions(List<SurveyClaimFields> questions) {
        this.questions = questions;
    }

}
