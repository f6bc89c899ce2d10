/*
 * Shows one brand's distribution questions in two tabs and submits the answers. initViews reads
 * the brand, activity, beat and outlet from the launching Intent and then requests the questions.
 * onSuccessResponse fills the two question lists and draws the first one into a shared container.
 * Each tapped option is written back onto the question objects, so answers survive tab switches
 * and are read later by validation. Next first moves the user to the second tab once, then checks
 * mandatory answers on both tabs in order and posts them with the visit header and location,
 * finishing with RESULT_OK when the server confirms.
 */
package com.lanvitia.peopledesk.beats.qdvpthree.distibution;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.QDVP3.DistributionQuestionsResult;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributionQuestionsActivity extends LanvitiaBaseActivity {

    LinearLayout ll_questions, ll_empty, ll_parent;
    TextView tv_desc, tv_next;
    TabLayout tab_skus;

    /**
     * Answers live on these model objects, and rows are rebuilt from them on each tab switch, so
     * these lists are the only record of what the user picked. Tab one draws from the first list
     * and tab two from the second.
     */
    List<DistributionQuestionsResult.Questions> mslSku_questions = new ArrayList<>();
    List<DistributionQuestionsResult.Questions> bonusSku_questions = new ArrayList<>();


    /**
     * These defaults stay when the Intent lacks an extra and are sent to the server as they are:
     * -1 for the ids and the flag, an empty string for beat and outlet.
     */
    int brand_id = -1;
    int activity_id = -1;
    int default_flag = -1;
    String beat_id = "";
    String outlet_id = "";
    /**
     * calender is captured when the activity is constructed, so activity_date is that day
     * formatted as year, month and day, not the moment Next is tapped.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calender = Calendar.getInstance();
    /**
     * True until the user reaches the second tab, either by the first Next tap or by selecting the
     * tab. While it is true, Next only moves to that tab instead of submitting.
     */
    boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_distibution_questions, this);
    }

    @Override
    public boolean callLocationMain() {
        return true;
    }

    @Override
    public void onSuccessResponse(String url, String jsonResult) {
        // Responses are routed by the same url string that was passed to callPostData, so an
        // endpoint renamed in one place must be renamed in both.
        switch (url) {
            case "api/distribution_take_question":
                DistributionQuestionsResult  distributionQuestionsResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonResult), DistributionQuestionsResult.class);
                if(distributionQuestionsResult != null) {
                    if (distributionQuestionsResult.getStatus()) {
                        tv_desc.setText(distributionQuestionsResult.getDescription());
                        // Adds both tabs and the selection listener. Each call adds two more tabs,
                        // so this should run only once per screen.
                        setTablayout(distributionQuestionsResult.getTab1Heading(),distributionQuestionsResult.getTab2Heading());
                        // Clearing first keeps a repeated response from appending duplicate
                        // questions.
                        mslSku_questions.clear();
                        mslSku_questions.addAll(distributionQuestionsResult.getMslSku());
                        bonusSku_questions.clear();
                        bonusSku_questions.addAll(distributionQuestionsResult.getBonusSku());
                        // TabLayout selects the first tab itself before the listener is attached,
                        // so no selection event fires for it; this explicit call draws tab one.
                        setTabData(mslSku_questions);
                    } else {
                        // A null parse and a false status take the same path.
                        NativeUtils.successNoAlert(this);
                    }
                }else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/submit_reference_distribution":
                SuccessResult resultDto = new Gson().fromJson(NativeUtils.getJsonReader(jsonResult), SuccessResult.class);
                if (resultDto != null) {
                    if (resultDto.getStatus()) {
                        commonHepAlertCallBack(resultDto.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // RESULT_OK with an empty Intent tells the launching screen that
                                // the submission went through. The negative button leaves the user
                                // on this screen.
                                setResult(RESULT_OK, new Intent());
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });

                    } else {
                        NativeUtils.successNoAlert(this);
                    }

                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

        }
    }

    @Override
    protected void initViews() {
        if (getIntent().hasExtra("BRAND_NAME")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("BRAND_NAME"));
        }
        if (getIntent().hasExtra("BRAND_ID")) {
            brand_id = getIntent().getIntExtra("BRAND_ID", -1);
        }
        if (getIntent().hasExtra("ACTIVITY_ID")) {
            activity_id = getIntent().getIntExtra("ACTIVITY_ID", -1);
        }
        if (getIntent().hasExtra("DEFAULT_FLAG")) {
            default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
        }
        if (getIntent().hasExtra("BEAT_ID")) {
            beat_id = getIntent().getStringExtra("BEAT_ID");
        }
        if (getIntent().hasExtra("OUTLET_ID")) {
            outlet_id = getIntent().getStringExtra("OUTLET_ID");
        }

        tv_desc = findViewById(R.id.tv_desc);
        tv_next = findViewById(R.id.tv_next);
        ll_questions = findViewById(R.id.ll_questions);
        ll_empty = findViewById(R.id.ll_empty);
        ll_parent = findViewById(R.id.ll_parent);
        tab_skus = findViewById(R.id.tab_skus);

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate_fields();
            }
        });
        // The request fires only after the views are bound, because its response writes straight
        // into tv_desc and tab_skus.
        callQuestions();
    }

    private void setTablayout(String tab1_heading, String tab2_heading) {
        tab_skus.addTab(tab_skus.newTab().setText(tab1_heading));
        tab_skus.addTab(tab_skus.newTab().setText(tab2_heading));

        tab_skus.setSelectedTabIndicatorColor(Color.parseColor("#3d85f9"));
        tab_skus.setTabTextColors(Color.parseColor("#888888"), Color.parseColor("#3d85f9"));

        // This loop relies on TabLayout's internal views: child 0 is the tab strip, and child 1 of
        // each tab is its label. A different internal structure would make these casts fail.
        for (int i = 0; i < tab_skus.getTabCount(); i++) {
            LinearLayout tabs = (LinearLayout) tab_skus.getChildAt(0);
            LinearLayout tab = (LinearLayout) tabs.getChildAt(i);
            TextView tabTextView = (TextView) tab.getChildAt(1);
            tabTextView.setAllCaps(false);
        }

        tab_skus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs only redraws the rows. Selection flags and answers stay on the
                // model objects.
                if (tab_skus.getSelectedTabPosition() == 0) {
                    setTabData(mslSku_questions);
                } else if (tab_skus.getSelectedTabPosition() == 1) {
                    setTabData(bonusSku_questions);
                    // Opening tab two by hand counts as the first visit, so the next Next tap
                    // submits directly.
                    isFirstTime = false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    /**
     * Only brand, flag and activity select the question set. Beat and outlet are sent later with
     * the answers.
     */
    private void callQuestions() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("brand_id", brand_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("activity_id", activity_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/distribution_take_question", jsonObject, true, false);
    }

    /**
     * Rebuilds every row from the given list. The same container serves both tabs, so it is
     * redrawn on each switch. An empty list shows the empty view and returns; Next stays visible
     * unless both lists are empty.
     */
    private void setTabData(final List<DistributionQuestionsResult.Questions> questionsArray) {
        if (questionsArray.size() > 0) {
            ll_parent.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        } else {
            tv_next.setVisibility(mslSku_questions.isEmpty() && bonusSku_questions.isEmpty() ? View.GONE : View.VISIBLE);
            ll_parent.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            return;
        }
        // Clears the previous tab's rows. On the empty path above those rows stay in the hidden
        // parent until a non-empty list is drawn.
        ll_questions.removeAllViews();
        ll_questions.removeAllViewsInLayout();
        for (int i = 0; i < questionsArray.size(); i++) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent ignores the row root's layout params, so the row takes
            // LinearLayout defaults when it is added.
            final View view = inflater.inflate(R.layout.row_deistribution_questions, null);

            TextView tv_title = view.findViewById(R.id.tv_title);
            RecyclerView rv_radio_questions = view.findViewById(R.id.rv_radio_questions);
            rv_radio_questions.setLayoutManager(new LinearLayoutManager(this));
            // Each question gets its own adapter over its own option list, so a selection affects
            // only that question.
            final RadioQuesAdapter radioQuesAdapter = new RadioQuesAdapter(this, questionsArray.get(i).getValues());
            rv_radio_questions.setAdapter(radioQuesAdapter);

            // Mandatory is passed as text, and only the value 1 adds the red asterisk.
            setSuperscriptTextForValidation(tv_title, questionsArray.get(i).getTitle(), String.valueOf(questionsArray.get(i).getMandatory()));

            // Captures the question index for the listener, which runs long after the loop ends.
            // It indexes questionsArray, the list passed to this call.
            final int finalI = i;
            radioQuesAdapter.setOnItemClickListener(new OnItemRecycleViewClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Single choice: mark the tapped option and store its id as the answer
                    for (int j = 0; j < questionsArray.get(finalI).getValues().size(); j++) {
                        if (position == j) {
                            questionsArray.get(finalI).getValues().get(j).setSelected("1");
                            // Example: tapping the third option sets that option's flag to 1, the
                            // other options' flags to 0, and the question's answer to the third
                            // option's id.
                            questionsArray.get(finalI).setAnswer(questionsArray.get(finalI).getValues().get(j).getId());
                        } else {
                            questionsArray.get(finalI).getValues().get(j).setSelected("0");
                        }
                    }
                    radioQuesAdapter.notifyDataSetChanged();
                }
            });

            ll_questions.addView(view);
        }
        ll_questions.requestLayout();
        ll_questions.invalidate();
        tv_next.setVisibility(View.VISIBLE);
    }

    private void setSuperscriptTextForValidation(TextView tv_names, String name, String mandatoryVal) {
        // An empty title hides the label, so the question shows its options only. Example: title
        // Stock with mandatory 1 renders as Stock followed by a raised red asterisk.
        if (name.equals(""))
            tv_names.setVisibility(View.GONE);
        else {
            tv_names.setVisibility(View.VISIBLE);
            SpannableStringBuilder spn = new SpannableStringBuilder();
            SpannableString ssString = new SpannableString(name);
            spn.append(ssString);
            if (mandatoryVal.equals("1")) {
                SpannableString superscript = new SpannableString("*");
                superscript.setSpan(new SuperscriptSpan(), 0, superscript.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                superscript.setSpan(new ForegroundColorSpan(Color.RED), 0, superscript.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spn.append(superscript);
            }
            tv_names.setText(spn, TextView.BufferType.SPANNABLE);
        }
    }


    private void validate_fields() {
        JSONArray detailsArray = new JSONArray();
        // Tab-one rows are checked in order, and the loop stops at the first mandatory radio
        // question with an empty answer. That tab is then redrawn and selected, and nothing is
        // sent.
        for (int i = 0; i < mslSku_questions.size(); i++) {
            String ans = mslSku_questions.get(i).getAnswer().toString();
            String title = mslSku_questions.get(i).getTitle();
            if (mslSku_questions.get(i).getType().equals("radio") && mslSku_questions.get(i).getMandatory() == 1
                    && ans.equals("")) {
                commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                // The explicit redraw covers the case where tab one is already selected, since
                // select() then fires only onTabReselected, which does nothing.
                setTabData(mslSku_questions);
                tab_skus.getTabAt(0).select();
                return;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("product_id", mslSku_questions.get(i).getProductId());
                jsonObject.put("question_id", mslSku_questions.get(i).getQuestionId());
                // sku_type_id marks which tab a row came from, 1 here and 2 for tab two, so the
                // lists can be told apart inside the single activity_details array.
                jsonObject.put("sku_type_id", 1);
                jsonObject.put("type", mslSku_questions.get(i).getType());
                jsonObject.put("answer", mslSku_questions.get(i).getAnswer());
                detailsArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The header is rebuilt on every tap. On the first tap, both the header and the tab-one
        // rows are discarded once the user is moved to tab two.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("brand_id", brand_id);
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_date", sdf.format(calender.getTime()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The first tap on next only moves to the second tab; submission starts after that
        if (isFirstTime) {
            setTabData(bonusSku_questions);
            tab_skus.getTabAt(1).select();
            isFirstTime = false;
        } else {
            validateTabTwoData(jsonObject, detailsArray);
        }

    }

    private void validateTabTwoData(JSONObject jsonObject, JSONArray detailsArray) {

        // Same check for tab two. A failure here also discards the tab-one rows already collected,
        // and the next tap rebuilds everything.
        for (int i = 0; i < bonusSku_questions.size(); i++) {
            String ans = bonusSku_questions.get(i).getAnswer().toString();
            String title = bonusSku_questions.get(i).getTitle();
            if (bonusSku_questions.get(i).getType().equals("radio") && bonusSku_questions.get(i).getMandatory() == 1
                    && ans.equals("")) {
                commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                setTabData(bonusSku_questions);
                tab_skus.getTabAt(1).select();
                return;
            }

            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("product_id", bonusSku_questions.get(i).getProductId());
                jsonObject1.put("question_id", bonusSku_questions.get(i).getQuestionId());
                jsonObject1.put("sku_type_id", 2);
                jsonObject1.put("type", bonusSku_questions.get(i).getType());
                jsonObject1.put("answer", bonusSku_questions.get(i).getAnswer());
                detailsArray.put(jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // latitude and longitude are inherited from the base activity and are read at submit time,
        // whatever values they hold then.
        try {
            jsonObject.put("activity_details", detailsArray);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply returns to onSuccessResponse under this url.
        callPostData("api/submit_reference_distribution", jsonObject, true, false);
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionGranted, int requestCode) {

    }

    /**
     * Failed requests are not handled here, so the screen stays as it was and Next can be tapped
     * again.
     */
    @Override
    public void onFailureResponse(String url, String jsonResult) {

    }

    @Override
    public void onLocationResponse() {

    }
}
