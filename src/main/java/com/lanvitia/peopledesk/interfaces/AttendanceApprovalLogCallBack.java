/*
 * Receives a list of attendance approval log DetailsData entries through its single onSuccess
 * method.
 */
package com.lanvitia.peopledesk.interfaces;

import com.lanvitia.peopledesk.mytab.approvallog.AttendanceApprovalLogResponse;

import java.util.List;

public interface AttendanceApprovalLogCallBack {
    void onSuccess(List<AttendanceApprovalLogResponse.DetailsData> data);
}
