/*
 * Gson model shared by the beat list and the retail home page replies. The top level carries
 * paging data, a beat list, a set of Integer feature flags and four AssignedTasksBeats cards.
 * BeatList describes one beat and is also the type of the jump call details. Scalar and list
 * getters go through PojoUtils or a lazy list, so absent keys read as 0, "" or an empty list. The
 * nested object getters return their field as is and can give null.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/beat_list" (BeatListActivity) and "api/retail_home_page" (BeatFragment). Each
 * screen reads only its own part; the other keys stay null.
 */
public class BeatListResponse {
    @Expose
    @SerializedName("status")
    private Boolean status;
    /**
     * Total across pages for the beat list. getTotal gives 0 when absent, which is also what a
     * home page reply without this key yields.
     */
    @Expose
    @SerializedName("total")
    private Integer total;
    @Expose
    @SerializedName("beat_list")
    private List<BeatList> beatList = null;
    /**
     * Each flag is an Integer switch. Its getter turns a missing key into 0, so a reply that omits
     * a flag reads the same as one that sends 0.
     */
    @Expose
    @SerializedName("target_flag")
    private Integer targetFlag;
    @Expose
    @SerializedName("jump_call_flag")
    private Integer jumpCallFlag;
    /**
     * Parsed into the same BeatList shape as the rows of beat_list, so it carries the same beat
     * id, name and outlet counts.
     */
    @Expose
    @SerializedName("jump_call_details")
    private BeatList jumpCallDetails;
    @Expose
    @SerializedName("my_summary_flag")
    private Integer mySummaryFlag;
    /**
     * The field keeps the underscore name, and its getter and setter follow it, unlike the
     * camel-case names of the other flags.
     */
    @Expose
    @SerializedName("end_my_day_flag")
    private Integer end_my_day_flag;
    @Expose
    @SerializedName("beat_flag")
    private Integer beatFlag;
    @Expose
    @SerializedName("task_flag")
    private Integer taskFlag;
    @Expose
    @SerializedName("team_activity_view_flag")
    private Integer teamActivityViewFlag;
    @Expose
    @SerializedName("document_collection_flag")
    private Integer documentCollectionFlag;
    /**
     * The four cards share one AssignedTasksBeats shape and are independent of the flag fields.
     * Nothing in this class ties a card to a flag or checks that a card exists when a flag is set.
     */
    @Expose
    @SerializedName("assigned_beats")
    private AssignedTasksBeats assignedBeats;
    @Expose
    @SerializedName("assigned_tasks")
    private AssignedTasksBeats assignedTasks;
    @Expose
    @SerializedName("team_activity_view")
    private AssignedTasksBeats teamActivityView;
    @Expose
    @SerializedName("document_collection")
    private AssignedTasksBeats documentCollection;

    /**
     * A boxed Boolean with no wrapper in its getter, as in the other responses: a missing "status"
     * key leaves it null.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Never null: a missing "beat_list" key gives an empty list, since callers pass it straight to
     * addAll.
     */
    public List<BeatList> getBeatList() {
        // The new list is stored, so addAll on the returned list and later calls all see the same
        // list. A setBeatList(null) is replaced on the next get.
        if (beatList == null)
            beatList = new ArrayList<>();
        return beatList;
    }

    public void setBeatList(List<BeatList> beatList) {
        this.beatList = beatList;
    }

    public Integer getTargetFlag() {
        return PojoUtils.checkResultAsInt(targetFlag);
    }

    public void setTargetFlag(Integer targetFlag) {
        this.targetFlag = targetFlag;
    }

    public Integer getJumpCallFlag() {
        return PojoUtils.checkResultAsInt(jumpCallFlag);
    }

    public void setJumpCallFlag(Integer jumpCallFlag) {
        this.jumpCallFlag = jumpCallFlag;
    }

    /**
     * Returns the field as is, so it is null when jump_call_details is absent. The counts inside
     * it have fallbacks, but the object itself has none.
     */
    public BeatList getJumpCallDetails() {
        return jumpCallDetails;
    }

    public void setJumpCallDetails(BeatList jumpCallDetails) {
        this.jumpCallDetails = jumpCallDetails;
    }

    public Integer getMySummaryFlag() {
        return PojoUtils.checkResultAsInt(mySummaryFlag);
    }

    public void setMySummaryFlag(Integer mySummaryFlag) {
        this.mySummaryFlag = mySummaryFlag;
    }

    public Integer getEnd_my_day_flag() {
        return PojoUtils.checkResultAsInt(end_my_day_flag);
    }

    public void setEnd_my_day_flag(Integer end_my_day_flag) {
        this.end_my_day_flag = end_my_day_flag;
    }

    public Integer getBeatFlag() {
        return PojoUtils.checkResultAsInt(beatFlag);
    }

    public void setBeatFlag(Integer beatFlag) {
        this.beatFlag = beatFlag;
    }

    public Integer getTaskFlag() {
        return PojoUtils.checkResultAsInt(taskFlag);
    }

    public void setTaskFlag(Integer taskFlag) {
        this.taskFlag = taskFlag;
    }

    public Integer getTeamActivityViewFlag() {
        return PojoUtils.checkResultAsInt(teamActivityViewFlag);
    }

    public void setTeamActivityViewFlag(Integer teamActivityViewFlag) {
        this.teamActivityViewFlag = teamActivityViewFlag;
    }

    public Integer getDocumentCollectionFlag() {
        return PojoUtils.checkResultAsInt(documentCollectionFlag);
    }

    public void setDocumentCollectionFlag(Integer documentCollectionFlag) {
        this.documentCollectionFlag = documentCollectionFlag;
    }

    /**
     * These card getters return null when the key is missing, as in a beat_list reply, so a caller
     * must check before reading the card's strings.
     */
    public AssignedTasksBeats getAssignedBeats() {
        return assignedBeats;
    }

    public void setAssignedBeats(AssignedTasksBeats assignedBeats) {
        this.assignedBeats = assignedBeats;
    }

    public AssignedTasksBeats getAssignedTasks() {
        return assignedTasks;
    }

    public void setAssignedTasks(AssignedTasksBeats assignedTasks) {
        this.assignedTasks = assignedTasks;
    }

    public AssignedTasksBeats getTeamActivityView() {
        return teamActivityView;
    }

    public void setTeamActivityView(AssignedTasksBeats teamActivityView) {
        this.teamActivityView = teamActivityView;
    }

    public AssignedTasksBeats getDocumentCollection() {
        return documentCollection;
    }

    public void setDocumentCollection(AssignedTasksBeats documentCollection) {
        this.documentCollection = documentCollection;
    }

    /**
     * One beat row with its planned and visited outlet counts. Also used for the jump call
     * details, whose beat id callers read with toString().
     */
    public class BeatList {
        /**
         * beatId is a String. An absent id gives "", so an id check has to test for empty text
         * rather than 0.
         */
        @Expose
        @SerializedName("beat_id")
        private String beatId;
        @Expose
        @SerializedName("beat_description")
        private String beatDescription;
        @Expose
        @SerializedName("beat_name")
        private String beatName;
        /**
         * Counts for one beat. A missing key reads as 0, so a row can show visited 3 of planned 0
         * when only planned_outlets is absent.
         */
        @Expose
        @SerializedName("planned_outlets")
        private Integer plannedOutlets;
        @Expose
        @SerializedName("visited_outlets")
        private Integer visitedOutlets;

        public String getBeatId() {
            return PojoUtils.checkResult(beatId);
        }

        public void setBeatId(String beatId) {
            this.beatId = beatId;
        }

        public String getBeatName() {
            return PojoUtils.checkResult(beatName);
        }

        public void setBeatName(String beatName) {
            this.beatName = beatName;
        }

        public String getBeatDescription() {
            return PojoUtils.checkResult(beatDescription);
        }

        public void setBeatDescription(String beatDescription) {
            this.beatDescription = beatDescription;
        }

        public Integer getPlannedOutlets() {
            return PojoUtils.checkResultAsInt(plannedOutlets);
        }

        public void setPlannedOutlets(Integer plannedOutlets) {
            this.plannedOutlets = plannedOutlets;
        }

        public Integer getVisitedOutlets() {
            return PojoUtils.checkResultAsInt(visitedOutlets);
        }

        public void setVisitedOutlets(Integer visitedOutlets) {
            this.visitedOutlets = visitedOutlets;
        }
    }

    /**
     * One card of the retail home page (beats, tasks, team activity view, document collection).
     * The counts are kept as text because they go straight into TextViews.
     */
    public class AssignedTasksBeats {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("description")
        private String description;
        /**
         * Counts are kept as String, so a missing count reads as "", not "0", and a TextView given
         * it shows nothing.
         */
        @Expose
        @SerializedName("total_task")
        private String totalTask;
        @Expose
        @SerializedName("completed_task")
        private String completedTask;
        /**
         * totalTitle and completedTitle are free text next to the two counts, and they also read
         * as "" when absent.
         */
        @Expose
        @SerializedName("total_title")
        private String totalTitle;
        @Expose
        @SerializedName("completed_title")
        private String completedTitle;

        /**
         * name and description read as "" when absent, like every string in this card.
         */
        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Returns the text as sent. No number parsing happens here, so a non-numeric value passes
         * through unchanged.
         */
        public String getTotalTask() {
            return PojoUtils.checkResult(totalTask);
        }

        public void setTotalTask(String totalTask) {
            this.totalTask = totalTask;
        }

        public String getCompletedTask() {
            return PojoUtils.checkResult(completedTask);
        }

        public void setCompletedTask(String completedTask) {
            this.completedTask = completedTask;
        }

        public String getTotalTitle() {
            return PojoUtils.checkResult(totalTitle);
        }

        public void setTotalTitle(String totalTitle) {
            this.totalTitle = totalTitle;
        }

        public String getCompletedTitle() {
            return PojoUtils.checkResult(completedTitle);
        }

        public void setCompletedTitle(String completedTitle) {
            this.completedTitle = completedTitle;
        }
    }
}
