/*
 * Dialog shown after an outlet submission succeeds: it displays the response's title and
 * description and lists the name of each beat in its beat list. Its one select button passes the
 * dialog and position 0 to the callback, and the dialog does not close itself, so the listener
 * decides whether to dismiss it.
 */
package com.lanvitia.peopledesk.beats;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatSubmitOutletResponse;

public class BeatSubmitOutletDialog extends Dialog{

    public DialogCallBackClickListener callback;
    private Context context;
    private RecyclerView rv_beat_list;
    private TextView tv_select, tv_title, tv_description;
    /**
     * Must be non-null with a non-null beat list, because initViews and the inner adapter read it
     * directly.
     */
    BeatSubmitOutletResponse results;

    public BeatSubmitOutletDialog(Context context,BeatSubmitOutletResponse results, DialogCallBackClickListener callback) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.callback = callback;
        this.results = results;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_submit_outlet);
        setCancelable(true);
        if (getWindow() != null) {
            // The dialog spans the full width, and its height wraps the title, description and
            // list.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();

    }

    private void initViews() {
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_description = (TextView) findViewById(R.id.tv_description);
        rv_beat_list = (RecyclerView) findViewById(R.id.rv_beat_list);
        tv_title.setText(results.getTitle());
        tv_description.setText(results.getDesc());
        // The adapter is an inner class, so it reads the dialog's results directly and takes no
        // data of its own.
        BeatOutletListAdapter adapter = new BeatOutletListAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(context.getApplicationContext());
        rv_beat_list.setLayoutManager(llm);
        rv_beat_list.setItemAnimator(new DefaultItemAnimator());
        rv_beat_list.setAdapter(adapter);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always reports position 0, because the list rows are not selectable and only
                // this button triggers the callback.
                callback.onSelect(BeatSubmitOutletDialog.this, 0);
            }
        });
    }

    public class BeatOutletListAdapter extends RecyclerView.Adapter<BeatOutletListAdapter.ListViewHolder> {

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_dialog_list, parent, false);
            return new ListViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ListViewHolder holder, int position) {
            holder.text1.setText(results.getBeatList().get(position).getBeatName());
        }

        @Override
        public int getItemCount() {
            // One row for each beat in the response's beat list.
            return results.getBeatList().size();
        }

        public class ListViewHolder extends RecyclerView.ViewHolder{
            TextView text1;
            public ListViewHolder(View itemView) {
                super(itemView);
                text1 = (TextView) itemView.findViewById(R.id.tv_dialog_row);
            }
        }

    }
}
