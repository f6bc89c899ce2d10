/*
 * Renders one flat list that mixes section headings with document rows and tells them apart by
 * each item's type string. "DOC_HEAD" items show only heading text and hide the document block,
 * and "DOC" items show the document block. A mode string fixed at construction decides how
 * document rows look. In "SHOW" mode a coloured dot and a tinted title reflect each document's
 * colour code. In "SELECTION" mode a checkbox icon shows whether the document is already collected
 * or locally checked. The list is held by reference, and taps go with their adapter position to
 * the listener set through setOnRecycleItemClickListener.
 */
package com.lanvitia.peopledesk.beats.documentcollection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.documentcollection.models.DocumentCollectionsList;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;

import java.util.List;

public class DocCollectionAdapter extends RecyclerView.Adapter<DocCollectionAdapter.DocCollectionViewHolder> {

    private List<DocumentCollectionsList> documentsLists;
    private OnItemRecycleViewClickListener clickListener;
    private Context context;
    /**
     * onBindViewHolder reads this as "SHOW" or "SELECTION"; any other value leaves the dot and
     * checkbox as the inflated or recycled row had them.
     */
    private String docType;

    public DocCollectionAdapter(Context context, List<DocumentCollectionsList> documentsLists, String type) {
        this.context = context;
        this.documentsLists = documentsLists;
        this.docType = type;
    }

    public class DocCollectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title, tv_doc_title;
        View vw_circle;
        ImageView iv_checkbox;
        LinearLayout ll_document;

        public DocCollectionViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_doc_title = itemView.findViewById(R.id.tv_doc_title);
            vw_circle = itemView.findViewById(R.id.vw_circle);
            iv_checkbox = itemView.findViewById(R.id.iv_checkbox);
            ll_document = itemView.findViewById(R.id.ll_document);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public DocCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_document_collection_list, parent, false);
        return new DocCollectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocCollectionViewHolder holder, int position) {

        // Each item is looked up once per bind; the type and mode checks below decide which views
        // of the shared row layout are used.
        DocumentCollectionsList list = documentsLists.get(position);

        // A type other than "DOC_HEAD" or "DOC" matches neither branch, so the row's heading and
        // document block keep their previous visibility.
        if (list.getType().equals("DOC_HEAD")) {
            holder.tv_title.setText(list.getName());
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.ll_document.setVisibility(View.GONE);
        } else if (list.getType().equals("DOC")) {
            holder.tv_doc_title.setText(list.getName());
            holder.tv_title.setVisibility(View.GONE);
            holder.ll_document.setVisibility(View.VISIBLE);
        }

        if (docType.equals("SHOW")) {
            holder.vw_circle.setVisibility(View.VISIBLE);
            holder.iv_checkbox.setVisibility(View.GONE);
            if (list.getType().equals("DOC")) {
                // A hash is prepended, so the colour code is expected as bare hex digits: "FF0000"
                // becomes "#FF0000". Color.parseColor throws IllegalArgumentException if the
                // result cannot be parsed.
                holder.tv_doc_title.setTextColor(Color.parseColor("#"+list.getColourCode()));
                // The cast requires vw_circle's background to be a GradientDrawable, as a shape
                // drawable would be; any other background throws ClassCastException.
                GradientDrawable drawable = (GradientDrawable) holder.vw_circle.getBackground();
                drawable.setColor(Color.parseColor("#"+list.getColourCode()));
            }
        } else if (docType.equals("SELECTION")) {
            holder.vw_circle.setVisibility(View.GONE);
            holder.iv_checkbox.setVisibility(View.VISIBLE);
            // SELECTION mode uses the app's standard text colour for every row instead of the
            // per-document colour.
            holder.tv_doc_title.setTextColor(ContextCompat.getColor(context, R.color.app_text));

            // A collection status of 1 shows the green checked icon whatever the local checked
            // flag is, so an already collected document never appears unchecked; for other
            // statuses isChecked decides.
            if (list.getCollectionStatus() == 1) {
                holder.iv_checkbox.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check_selected));
                DrawableCompat.setTint(
                        holder.iv_checkbox.getDrawable(), ContextCompat.getColor(context, R.color.new_green)
                );
            } else if (list.isChecked()) {
                holder.iv_checkbox.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check_selected));
                DrawableCompat.setTint(
                        holder.iv_checkbox.getDrawable(), ContextCompat.getColor(context, R.color.new_green)
                );
            } else {
                // A fresh drawable is set for the unchecked case, so a recycled holder that last
                // showed a checked row does not keep its green icon.
                holder.iv_checkbox.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check_unselected));
            }
        }
    }

    /**
     * Holders read this field at tap time, so setting it after binding still takes effect for rows
     * already on screen.
     */
    public void setOnRecycleItemClickListener(final OnItemRecycleViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return documentsLists.size();
    }
}
