/*
 * Shows either a declaration form, an actuals form or both in one frame, choosing from intent
 * flags whether to show a two-tab strip or a single header. Only one fragment is attached at a
 * time, and whichFragmentVisible (1 for declaration, 2 for actuals) routes network responses,
 * picker requests, attachment removals and activity results to it. Each switch builds a fresh
 * fragment and nulls the other reference. QuestionTemporaryState keeps static question lists
 * across those rebuilds until a back press clears them. setQuestionsFields expands questions that
 * need proof with a synthetic attachment row.
 */
package com.lanvitia.peopledesk.mytab.itdeclaration;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.itdeclaration.fragment.Actualsfragment;
import com.lanvitia.peopledesk.mytab.itdeclaration.fragment.DeclarationFragment;

import java.util.ArrayList;
import java.util.List;

public class SectionQuestionActivity extends LanvitiaBaseActivity {
    TabLayout tab_section;
    FrameLayout fl_content;
    DeclarationFragment declarationFragment;
    Actualsfragment actualsfragment;
    LinearLayout ll_act_or_dec;
    TextView tv_header;

    public int section_id = -1;
    /**
     * 1 means declaration is showing and 2 means actuals is showing; every forwarding method below
     * relies on this matching the non-null fragment reference.
     */
    int whichFragmentVisible = 1;
    public boolean isDecStateSaved = false, isActStateSaved = false;

    /**
     * Read from the intent in initViews and left public for other classes to read; getStringExtra
     * returns null when the extra is missing, so the empty-string initializers do not survive that
     * case.
     */
    public int declarationCompleteFlag = -1, actualsCompleteFlag = -1;
    /**
     * Only three combinations show a fragment: 1/0 shows declaration alone, 0/1 shows actuals
     * alone, and 1/1 shows both as tabs. Any other pair leaves the frame empty.
     */
    int declarationFlag = -1, actualsFlag = -1;
    public String declarationCompleteMessage = "", actualsCompleteMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_section_question, this);
    }

    @Override
    public void onRequestPermissionsResult(boolean getPermission, int permissionType) {

    }

    @Override
    public void onSuccessResponse(String response, String url) {
        // The switch has only a default branch, so every response goes to whichever fragment is
        // current.
        switch (response) {
            default:
                if (whichFragmentVisible == 1) {
                    declarationFragment.onSuccessResponse(response, url);
                } else {
                    actualsfragment.onSuccessResponse(response, url);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String response, String url) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {

        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        }
        ll_act_or_dec = findViewById(R.id.ll_act_or_dec);
        tv_header = findViewById(R.id.tv_header);
        section_id = getIntent().getIntExtra("SECTION_ID", -1);
        declarationFlag = getIntent().getIntExtra("DECLARATION_FLAG", -1);
        actualsFlag = getIntent().getIntExtra("ACTUALS_FLAG", -1);
        tab_section = findViewById(R.id.tab_section);
        fl_content = findViewById(R.id.fl_content);
        // Whenever one of the flag branches below runs, it replaces these instances with new ones
        // before anything is attached.
        declarationFragment = DeclarationFragment.newInstance();
        actualsfragment = Actualsfragment.newInstance();

        declarationCompleteFlag = getIntent().getIntExtra("DECLARATION_COMPLETE_FLAG", -1);
        actualsCompleteFlag = getIntent().getIntExtra("ACTUAL_COMPLETE_FLAG", -1);
        declarationCompleteMessage = getIntent().getStringExtra("DECLARATION_COMPLETE_MESSAGE");
        actualsCompleteMessage = getIntent().getStringExtra("ACTUAL_COMPLETE_MESSAGE");

        // In single-form mode, tapping the header rebuilds the same form from a new fragment
        // instance.
        ll_act_or_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (declarationFlag == 1 && actualsFlag == 0) {
                    initiateDeclarationFragment();
                } else if (declarationFlag == 0 && actualsFlag == 1) {
                    initiateActuialFragment();
                }
            }
        });

        // Tabs are added even in single-form modes, where the strip is then hidden.
        setTabLayout();

        if (declarationFlag == 1 && actualsFlag == 0) {
            tab_section.setVisibility(View.GONE);
            ll_act_or_dec.setVisibility(View.VISIBLE);
            tv_header.setText("Declaration");
            initiateDeclarationFragment();
        } else if (declarationFlag == 0 && actualsFlag == 1) {
            tab_section.setVisibility(View.GONE);
            ll_act_or_dec.setVisibility(View.VISIBLE);
            tv_header.setText("Actuals");
            initiateActuialFragment();
        } else if (declarationFlag == 1 && actualsFlag == 1) {
            ll_act_or_dec.setVisibility(View.GONE);
            tab_section.setVisibility(View.VISIBLE);
            initiateDeclarationFragment();
        }
    }

    private void setTabLayout() {

        tab_section.addTab(tab_section.newTab().setText("Declaration"));
        tab_section.addTab(tab_section.newTab().setText("Actuals"));

        tab_section.setSelectedTabIndicatorColor(Color.parseColor("#3d85f9"));
        tab_section.setTabTextColors(Color.parseColor("#888888"), Color.parseColor("#3d85f9"));

        for (int i = 0; i < tab_section.getTabCount(); i++) {

            // Relies on TabLayout's internal views: child 0 is the tab strip, and child 1 of each
            // tab view is taken as its label TextView. A different library layout would make these
            // casts fail.
            LinearLayout linearLayout = (LinearLayout) tab_section.getChildAt(0);
            LinearLayout counterLayout = (LinearLayout) linearLayout.getChildAt(i);
            TextView counterTextView = (TextView) counterLayout.getChildAt(1);
            counterTextView.setAllCaps(false);

        }

        tab_section.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    whichFragmentVisible = 1;
                    initiateDeclarationFragment();
                } else {
                    whichFragmentVisible = 2;
                    initiateActuialFragment();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting a tab rebuilds its fragment, so the form shown is reset to a new
            // instance.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0) {
                    whichFragmentVisible = 1;
                    initiateDeclarationFragment();
                } else {
                    whichFragmentVisible = 2;
                    initiateActuialFragment();
                }

            }
        });

    }

    /**
     * The static lists outlive both the activity and its fragments. The add methods throw
     * NullPointerException if the matching set method has not first stored a non-null list.
     */
    public static class QuestionTemporaryState {
        public static List<SurveyClaimFields> declarationQuestions;
        public static List<SurveyClaimFields> actualsQuestions;

        public static void setDeclarationQuestions(List<SurveyClaimFields> declarationQuestions) {
            QuestionTemporaryState.declarationQuestions = declarationQuestions;
        }

        public static void addDeclarationQuestions(SurveyClaimFields declarationQuestions) {
            QuestionTemporaryState.declarationQuestions.add(declarationQuestions);
        }

        public static void addActualQuestions(SurveyClaimFields actualsQuestions) {
            QuestionTemporaryState.actualsQuestions.add(actualsQuestions);
        }

        public static void setActualsQuestions(List<SurveyClaimFields> actualsQuestions) {
            QuestionTemporaryState.actualsQuestions = actualsQuestions;
        }
    }

    /**
     * Any exception, such as an out-of-range position, is logged and ignored, so callers get no
     * signal that nothing was removed.
     */
    public void removeTabAtPosition(int position) {
        try {
            tab_section.removeTabAt(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the actuals reference here, together with setting whichFragmentVisible, keeps the
     * routing methods from reaching a detached fragment. commitAllowingStateLoss lets the swap run
     * even after state is saved, at the cost of losing it if the activity is recreated.
     */
    public void initiateDeclarationFragment() {
        whichFragmentVisible = 1;
        actualsfragment = null;
        declarationFragment = DeclarationFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_content, declarationFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    public void initiateActuialFragment() {

        whichFragmentVisible = 2;
        declarationFragment = null;
        actualsfragment = Actualsfragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_content, actualsfragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * questionType is not used; only key reaches the visible fragment.
     */
    public void callIntentPicker(int key, String questionType) {
        if (whichFragmentVisible == 1) {
            declarationFragment.callIntentPicker(key);
        } else {
            actualsfragment.callIntentPicker(key);
        }
    }

    public void removeAttachmentView(int pos, List<String> tempAttachments) {
        if (whichFragmentVisible == 1) {
            declarationFragment.removeAttachmentView(pos, tempAttachments);
        } else {
            actualsfragment.removeAttachmentView(pos, tempAttachments);
        }
    }

    /**
     * The visible fragment handles the result before the base class sees it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (whichFragmentVisible == 1) {
            declarationFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            actualsfragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Only this back path resets the shared static lists; the clearing runs after the base
        // back handling returns.
        super.onBackPressed();
        QuestionTemporaryState.setActualsQuestions(null);
        QuestionTemporaryState.setDeclarationQuestions(null);
    }

    /**
     * Builds a new list and leaves mList unchanged. Each question whose proofRequired is 1 is
     * followed by an "Attach Proof" attachment row with questionId -1. For example, [A(proof 1),
     * B(proof 0)] becomes [A, proof row for A, B].
     */
    public List<SurveyClaimFields> setQuestionsFields(List<SurveyClaimFields> mList) {
        List<SurveyClaimFields> tempList = new ArrayList<>();
        for (SurveyClaimFields s : mList) {
            tempList.add(s);
            if (s.getProofRequired() == 1) {
                SurveyClaimFields proof = new SurveyClaimFields();
                proof.setQuestionId(-1);
                proof.setTitle("Attach Proof");
                proof.setType("attachments");
                proof.setPdfFlag(1);
                // The proof row copies its parent's approval, mandatory and read-only settings,
                // and takes the parent's proof attachments as its answer.
                proof.setAmountApproval(s.getAmountApproval());
                proof.setApprovedAmount(s.getApprovedAmount());
                proof.setApprovedAmountComment(s.getApprovedAmountComment());
                proof.setAnswer(s.getProofAttachments());
                proof.setMandatory(s.getMandatory());
                proof.setReadOnlyFlag(s.getReadOnlyFlag());
                tempList.add(proof);
            }
        }
        return tempList;
    }
}
