/*
 * Binds each document request to a row showing the employee's picture, id and name, the document
 * name and the request reason. Accept, reject and row taps go to the ApprovalListener with the
 * bound item and its position, leaving the activity to decide what each action does. The adapter
 * holds the activity's own list instance, so it reads whatever that list contains at each bind.
 */
package com.lanvitia.peopledesk.teamleader.approval.documentrequest;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class DocumentRequestApprovalListAdapter extends RecyclerView.Adapter<DocumentRequestApprovalListAdapter.DocumentRequestApprovalViewHolder> {

    private Activity context;
    private List<DocsApprovalListResult.Request> requestList;
    private ApprovalListener mApprovalListener;

    /**
     * The list is stored by reference, not copied, so rows follow the caller's later changes once
     * it calls a notify method.
     */
    public DocumentRequestApprovalListAdapter(Activity activity, List<DocsApprovalListResult.Request> approvalList, ApprovalListener listener) {
        this.context = activity;
        this.requestList = approvalList;
        this.mApprovalListener = listener;
    }

    @Override
    public DocumentRequestApprovalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_docs_request_approval, parent, false);
        return new DocumentRequestApprovalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentRequestApprovalViewHolder holder, int position) {
        DocsApprovalListResult.Request mApprovalList = requestList.get(position);

        // Without an employee, the picture shows the placeholder and the id and name views are cleared.
        if (mApprovalList.getEmployee() != null) {
            // An empty picture string shows the placeholder instead of loading an image.
            if (!mApprovalList.getEmployee().getProfilePicture().equals("")) {
                ImageUtils.loadImage(context, holder.iv_profile_pic, mApprovalList.getEmployee().getProfilePicture(), false, false);
            } else {
                holder.iv_profile_pic.setImageResource(R.drawable.ic_profile_dummy);
            }

            // Tapping the picture opens a popup for the same picture string.
            holder.iv_profile_pic.setOnClickListener(view -> ImageUtils.popupImage(context, mApprovalList.getEmployee().getProfilePicture()));

            holder.tv_employee_id.setText("Emp Id : " + mApprovalList.getEmployee().getEmpId());
            holder.tv_name.setText(mApprovalList.getEmployee().getFullName());
        } else {
            holder.iv_profile_pic.setImageResource(R.drawable.ic_profile_dummy);
            // Views are recycled, so the listener and texts are cleared here; otherwise a row
            // without an employee would keep the previous row's click and text.
            holder.iv_profile_pic.setOnClickListener(null);
            holder.tv_employee_id.setText("");
            holder.tv_name.setText("");
        }

        holder.tv_document_name.setText("Document: " + mApprovalList.getDocumentName());
        holder.tv_reason.setText(mApprovalList.getRequestReason());

        holder.iv_reject.setOnClickListener(v -> {
            // The position is the one captured at bind time; reject passes isAccept false.
            mApprovalListener.approvalListener(mApprovalList, false, position);
        });

        holder.iv_accept.setOnClickListener(v -> {
            mApprovalListener.approvalListener(mApprovalList, true, position);
        });

        /* Move to Detail Page*/
        holder.ll_content.setOnClickListener(v -> {
            // A tap on the row body is sent as an accept, which opens the detail screen in the
            // activity.
            mApprovalListener.approvalListener(mApprovalList, true, position);
        });

        // The action buttons are shown on every row.
        holder.ll_action.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return requestList.size();
    }

    class DocumentRequestApprovalViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic, iv_accept, iv_reject;
        TextView tv_employee_id, tv_name, tv_document_name, tv_reason;
        LinearLayout ll_content, ll_action;

        public DocumentRequestApprovalViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_employee_id = itemView.findViewById(R.id.tv_employee_id);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            ll_action = itemView.findViewById(R.id.ll_action);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_document_name = itemView.findViewById(R.id.tv_document_name);
            tv_reason = itemView.findViewById(R.id.tv_reason);
            iv_accept = itemView.findViewById(R.id.iv_accept);
            iv_reject = itemView.findViewById(R.id.iv_reject);
        }
    }

    /**
     * Receives the tapped request, true for accept or row tap and false for reject, and the
     * adapter position at bind time.
     */
    public interface ApprovalListener {
        void approvalListener(DocsApprovalListResult.Request request, boolean isAccept, int pos);
    }
}
