/*
 * Runs a survey as a chat: each answer is posted to "api/surveys/botsurvey" by callAPI, and
 * onSuccessResponse appends the returned history and questions to dataResponses, which
 * rv_bot_messages shows. The type of the newest question picks the input. Text-like types use
 * et_bot_message (showTextView); radio, checkbox and dropdown types use the bottom panel or the
 * search overlay (enableBottomView). valueResponse holds the question whose answer will be sent
 * next, and selectedVal holds the choice ids toggled for it. callAPI adds an answer bubble and a
 * "typing" row, and the next success response removes that row before adding new content.
 */
package com.lanvitia.peopledesk.chatsurvey;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.models.youtab.SurveyOptionResponce;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextToSpeech.OnInitListener so that the engine built in onCreate and onRestart
 * reports back to onInit once it is ready.
 */
public class ChatSurveyActivity extends LanvitiaBaseActivity implements TextToSpeech.OnInitListener {
    /**
     * Request code handed to startActivityForResult when the speech recognizer is launched.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Every chat row in display order, shared with chatSurveyAdapter. It can end with a "typing"
     * placeholder, and its newest question row carries lastFlag "Y".
     */
    private final List<SurveyClaimFields> dataResponses = new ArrayList<>();
    /**
     * Holds the one pending question that callAPI will answer: showTextView and enableBottomView
     * reset it to a single entry, and callAPI reads its last element and then clears it.
     * chatSurveyBottomAdapter renders this same list.
     */
    private final List<SurveyClaimFields> valueResponse = new ArrayList<>();
    /**
     * String ids of the choices toggled on for the current radio or checkbox question; emptied
     * whenever a success response arrives.
     */
    private final List<String> selectedVal = new ArrayList<>();
    private LinearLayout ll_scroll_view, ll_bottom_parent;
    private NestedScrollView sv_parent;
    private ChatSurveyAdapter chatSurveyAdapter;
    private ChatSurveyBottomAdapter chatSurveyBottomAdapter;
    private ChatSearchAdapter chatSearchAdapter;
    private RecyclerView rv_bot_messages, rv_bottom;
    private ImageView iv_voice_message, iv_sent_button;
    private CardView cv_bottom;
    private Button btn_submit;
    private EditText et_bot_message;
    /**
     * Stays 0 unless the launching intent carries SURVEY_ID; if that extra is present, it is read
     * with a fallback of -1.
     */
    private int survey_id = 0;
    private TextToSpeech textToSpeech;
    /**
     * Gates speakOut and the swap between the send and voice icons while typing.
     */
    private boolean isAutoSpeakOut;
    /**
     * Used only for "fromtotime" answers in callAPI: each entry is parsed as a full date-time and
     * then re-printed with sdf_time, so only the time of day is sent.
     */
    private final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    /**
     * Views of the searchable overlay that opens for dropdown and dropdown_multiple questions.
     */
    View vw_overlay;
    Button btn_overlay_submit;
    EditText et_search;
    RelativeLayout rl_search;
    ImageView iv_close;
    RecyclerView rv_value_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_chat_survey, this);
        // The engine starts asynchronously and reports its status to onInit. onStop shuts this
        // instance down, and onRestart builds a new one.
        textToSpeech = new TextToSpeech(this, this);
    }

    @Override
    public void onSuccessResponse(String apiName, String output) {
        // Only the bot survey endpoint is handled; responses for any other API name are ignored.
        switch (apiName) {
            case "api/surveys/botsurvey":
                SurveyOptionResponce response = NativeUtils.jsonToPojoParser(output, SurveyOptionResponce.class);
                if (response != null && response.getStatus()) {
                    try {
                        // Removes the "typing" placeholder that callAPI appended, so the server's
                        // rows take its place in the list.
                        int response_start_end_index = dataResponses.size();
                        if (dataResponses.size() > 0 && dataResponses.get(response_start_end_index - 1).getForType().equalsIgnoreCase("typing")) {
                            dataResponses.remove(response_start_end_index - 1);
                        }
                        // Clears the "Y" flag on the previous last row, so that only the newest
                        // question ends up flagged.
                        response_start_end_index = dataResponses.size();
                        if (dataResponses.size() > 0) {
                            dataResponses.get(response_start_end_index - 1).setLastFlag("N");
                        }
                        // A new question starts with no toggled choices.
                        selectedVal.clear();
                        // History rows go in before the new questions. Example: 3 rows with a
                        // trailing typing row leave 2; one history row makes 3; two questions make
                        // 5, and index 4 is flagged "Y".
                        if (response.getSurvey().getSurveyHistory().size() > 0) {
                            dataResponses.addAll(response.getSurvey().getSurveyHistory());
                        }
                        if (response.getSurvey().getQuestions().size() > 0) {
                            dataResponses.addAll(response.getSurvey().getQuestions());
                            response_start_end_index = dataResponses.size();
                            dataResponses.get(response_start_end_index - 1).setLastFlag("Y");
                        }
                        // The whole list is refreshed, because rows were removed, re-flagged and
                        // appended in one pass.
                        chatSurveyAdapter.notifyDataSetChanged();
                        if (response.getSurvey().getQuestions().size() > 0 || response.getSurvey().getSurveyHistory().size() > 0) {
                            scrollToBottom();
                        }
                        // The last row decides the input mode. Both methods are called, and each
                        // one acts only on the types it handles, so only one of them takes effect.
                        if (response.getSurvey().getQuestions().size() > 0) {
                            response_start_end_index = dataResponses.size();
                            SurveyClaimFields lastResponse = dataResponses.get(response_start_end_index - 1);
                            enableBottomView(lastResponse);
                            showTextView(lastResponse);
                            // Joins the non-empty question titles, each prefixed by a newline.
                            // Example: titles "Hi", "" and "Age?" give "\nHi\nAge?".
                            StringBuilder speakText = new StringBuilder();
                            for (int i = 0; i < response.getSurvey().getQuestions().size(); i++) {
                                if (!response.getSurvey().getQuestions().get(i).getTitle().equals("")) {
                                    speakText.append("\n");
                                    speakText.append(response.getSurvey().getQuestions().get(i).getTitle());
                                }
                            }
                            // The "<<name>>" token is replaced with a value read from the stored
                            // employee details before the text is spoken.
                            if (!speakText.toString().contains("<<name>>")) {
                                speakOut(speakText.toString());
                            } else {
                                speakOut(speakText.toString().replaceAll("<<name>>", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name")));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        // The engine is stopped and shut down whenever the activity leaves view. A shut-down
        // TextToSpeech cannot be reused, which is why onRestart creates a new one.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        textToSpeech = new TextToSpeech(this, this);
    }

    @Override
    public void onFailureResponse(String apiName, String output) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("");
        // getIntExtra falls back to -1 only when the extra has the wrong type, because its
        // presence was checked first.
        if (getIntent() != null && getIntent().hasExtra("SURVEY_ID")) {
            survey_id = getIntent().getIntExtra("SURVEY_ID", -1);
        }
        ll_scroll_view = findViewById(R.id.ll_scroll_view);
        ll_bottom_parent = findViewById(R.id.ll_bottom_parent);
        sv_parent = findViewById(R.id.sv_parent);
        NestedScrollView sv_bottom = findViewById(R.id.sv_bottom);
        RelativeLayout rl_bottom_action = findViewById(R.id.rl_bottom_action);
        iv_voice_message = findViewById(R.id.iv_voice_message);
        rv_bot_messages = findViewById(R.id.rv_bot_messages);
        rv_bottom = findViewById(R.id.rv_bottom);
        cv_bottom = findViewById(R.id.cv_bottom);
        iv_sent_button = findViewById(R.id.iv_sent_button);
        et_bot_message = findViewById(R.id.et_bot_message);
        btn_submit = findViewById(R.id.btn_submit);
        ViewCompat.setElevation(et_bot_message, 5);
        sv_parent.setNestedScrollingEnabled(true);
        sv_bottom.setNestedScrollingEnabled(true);
        btn_submit.setText(LangUtils.getLangData("submit"));
        vw_overlay = findViewById(R.id.vw_overlay);
        rl_search = findViewById(R.id.rl_search);
        iv_close = findViewById(R.id.iv_close);
        et_search = findViewById(R.id.et_search);
        rv_value_list = findViewById(R.id.rv_value_list);
        btn_overlay_submit=findViewById(R.id.btn_overlay_submit);
        btn_overlay_submit.setText(LangUtils.getLangData("submit"));
        // Pads the message list by half the screen height and places the bottom panel 40% of the
        // way down. Example: a 2000 px screen gives 1000 px of padding and an 800 px top margin.
        int height = DeviceUtils.getHeight(ChatSurveyActivity.this);
        rv_bot_messages.setPadding(0, 0, 0, (int)(height * 0.5));
        FrameLayout.LayoutParams subLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        subLayoutParams.setMargins(0, (int)(height * 0.4), 0, 20);
        subLayoutParams.gravity = Gravity.BOTTOM;
        ll_bottom_parent.setLayoutParams(subLayoutParams);
        LinearLayoutManager subLinearLayout = new LinearLayoutManager(ChatSurveyActivity.this);
        rv_bot_messages.setLayoutManager(subLinearLayout);
        chatSurveyAdapter = new ChatSurveyAdapter(ChatSurveyActivity.this, dataResponses);
        rv_bot_messages.setAdapter(chatSurveyAdapter);
        chatSurveyBottomAdapter = new ChatSurveyBottomAdapter(ChatSurveyActivity.this, valueResponse);
        rv_bottom.setAdapter(chatSurveyBottomAdapter);
        LinearLayoutManager subLinearLayout2 = new LinearLayoutManager(ChatSurveyActivity.this);
        rv_value_list.setLayoutManager(subLinearLayout2);
        // A placeholder adapter with no items. Each dropdown question replaces it with an adapter
        // built from that question's values.
        chatSearchAdapter = new ChatSearchAdapter(ChatSurveyActivity.this, new ArrayList<>(), "");
        rv_value_list.setAdapter(chatSearchAdapter);
        rv_value_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Both areas stay hidden until the slide-up animation at the end of initViews.
        sv_parent.setVisibility(View.GONE);
        rl_bottom_action.setVisibility(View.GONE);
        iv_voice_message.setOnClickListener(v -> promptSpeechInput());
        et_bot_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When auto speak is on, a non-empty field shows the send icon in place of the
                // voice icon, and an empty field shows the voice icon again.
                if (isAutoSpeakOut) {
                    if (charSequence.toString().length() > 0) {
                        iv_sent_button.setVisibility(View.VISIBLE);
                        iv_voice_message.setVisibility(View.GONE);
                    } else {
                        iv_sent_button.setVisibility(View.GONE);
                        iv_voice_message.setVisibility(View.VISIBLE);
                    }
                }
                // The field always stays enabled here, and the send button is enabled and tinted
                // only while the text is non-empty.
                if (charSequence.toString().length() > 0) {
                    enableDisableTextChat(true, true);
                } else {
                    enableDisableTextChat(true, false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the overlay list by the trimmed query. The adapter is swapped per
                // dropdown question, so this always targets the current one.
                if (chatSearchAdapter != null) {
                    String newTxt = s.toString().trim();
                    chatSearchAdapter.getFilter().filter(newTxt);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        iv_sent_button.setOnClickListener(view -> {
            // Whitespace-only input is ignored. requireNonNull throws if no view has focus when
            // the keyboard is hidden.
            if (et_bot_message.getText().toString().trim().length() > 0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);
                // The trimmed text becomes both the answer that is sent and the text of the chat
                // bubble.
                if (valueResponse.size() > 0) {
                    valueResponse.get(valueResponse.size() - 1).setAnswer(et_bot_message.getText().toString().trim());
                    valueResponse.get(valueResponse.size() - 1).setDisplayAnswer(et_bot_message.getText().toString().trim());
                    et_bot_message.setText("");
                }
                callAPI(0);
            }
        });

        // The checkbox submit sends a list of ids in value order and a display string joined with
        // ", ". Example: selected ids 3 and 7 named A and B give ["3","7"] and "A, B".
        btn_submit.setOnClickListener(view -> {
            if (selectedVal.size() > 0) {
                List<String> id = new ArrayList<>();
                StringBuilder nameBuilder = new StringBuilder();
                // Only valueResponse index 0 is read; enableBottomView leaves exactly one question
                // there.
                for (int i = 0; i < valueResponse.get(0).getValues().size(); i++) {
                    if (valueResponse.get(0).getValues().get(i).getSelected().equals("Y")) {
                        nameBuilder.append(id.size() > 0 ? ", " : "");
                        id.add(String.valueOf(valueResponse.get(0).getValues().get(i).getId()));
                        nameBuilder.append(valueResponse.get(0).getValues().get(i).getName());
                    }
                }
                valueResponse.get(0).setAnswer(id);
                valueResponse.get(0).setDisplayAnswer(nameBuilder.toString());
                // The panel is hidden before callAPI clears valueResponse.
                hideBottomView();
                callAPI(0);
            }
        });

        // What a click on a bottom-panel item does depends on the pending question's type.
        chatSurveyBottomAdapter.SetOnItemClickListener((view, position) -> {
            // A radio choice is toggled in selectedVal, but the answer is always set to the
            // clicked id as a single string, so callAPI sends a scalar. The answer is posted at
            // once, and the panel hides 100 ms later.
            if (valueResponse.get(0).getType().equalsIgnoreCase("radio")) {
                if (selectedVal.contains(valueResponse.get(0).getValues().get(position).getId() + "")) {
                    selectedVal.remove(valueResponse.get(0).getValues().get(position).getId() + "");
                    valueResponse.get(0).getValues().get(position).setSelected("N");
                } else {
                    selectedVal.add(valueResponse.get(0).getValues().get(position).getId() + "");
                    valueResponse.get(0).getValues().get(position).setSelected("Y");
                }
                chatSurveyBottomAdapter.notifyDataSetChanged();
                valueResponse.get(0).setAnswer(valueResponse.get(0).getValues().get(position).getId() + "");
                valueResponse.get(0).setDisplayAnswer(valueResponse.get(0).getValues().get(position).getName() + "");
                callAPI(0);
                new Handler().postDelayed(this::hideBottomView, 100);
            } else if (valueResponse.get(0).getType().equalsIgnoreCase("checkbox")) {
                if (selectedVal.contains(valueResponse.get(0).getValues().get(position).getId() + "")) {
                    selectedVal.remove(valueResponse.get(0).getValues().get(position).getId() + "");
                    valueResponse.get(0).getValues().get(position).setSelected("N");
                } else {
                    selectedVal.add(valueResponse.get(0).getValues().get(position).getId() + "");
                    valueResponse.get(0).getValues().get(position).setSelected("Y");
                }
                chatSurveyBottomAdapter.notifyDataSetChanged();
                if (selectedVal.size() > 0) {
                    btn_submit.setVisibility(View.VISIBLE);
                } else {
                    btn_submit.setVisibility(View.GONE);
                }
            } else if (valueResponse.get(0).getType().equalsIgnoreCase("dropdown")
                    || valueResponse.get(0).getType().equalsIgnoreCase("dropdown_multiple")) {

                // Clears any previous query before a fresh adapter is built over this question's
                // values. The adapter's clicks go to mItemClickListener, and the overlay then
                // slides up.
                et_search.setText("");

                chatSearchAdapter = new ChatSearchAdapter(this, valueResponse.get(0).getValues(), valueResponse.get(0).getType());
                rv_value_list.setAdapter(chatSearchAdapter);

                chatSearchAdapter.SetOnItemClickListener(mItemClickListener);

                Animation animation = AnimationUtils.loadAnimation(LanvitiaApplication.getContext(), R.anim.up_from_bottom);
                vw_overlay.setAnimation(animation);
                vw_overlay.setVisibility(View.VISIBLE);
            }
        });

        btn_overlay_submit.setOnClickListener(view -> {
            // Selected values are gathered into a HashMap keyed by id string, so the order of ids
            // follows the map's iteration and not the list order.
            HashMap<String, String> selectedData=new HashMap<>();
            for (int i = 0; i < valueResponse.get(0).getValues().size(); i++) {
                if (valueResponse.get(0).getValues().get(i).getSelected().equalsIgnoreCase("Y")) {
                    selectedData.put(valueResponse.get(0).getValues().get(i).getId() + "", valueResponse.get(0).getValues().get(i).getName());
                }
            }
            // Nothing is sent when no value is marked "Y".
            if (selectedData.size() > 0) {
                List<String> id = new ArrayList<>();

                StringBuilder nameBuilder = new StringBuilder();
                // Builds the id list and a ", "-joined list of names from the same map entries, so
                // the two stay aligned.
                for (Map.Entry single : selectedData.entrySet()) {
                    nameBuilder.append(id.size() > 0 ? ", " : "");
                    id.add(single.getKey() + "");
                    nameBuilder.append(single.getValue() + "");
                }
                valueResponse.get(0).setAnswer(id);
                valueResponse.get(0).setDisplayAnswer(nameBuilder.toString());
                hideBottomView();
                callAPI(0);
            }
        });

        sv_parent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Applies only while a choice question is pending; for text questions the panel is
                // not touched on scroll.
                if (valueResponse.size() > 0 && (valueResponse.get(0).getType().equalsIgnoreCase("checkbox")
                        || valueResponse.get(0).getType().equalsIgnoreCase("radio")
                        || valueResponse.get(0).getType().equalsIgnoreCase("dropdown_multiple")
                        || valueResponse.get(0).getType().equalsIgnoreCase("dropdown"))) {
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        // The threshold is the content height minus the view height minus 30% of
                        // the screen. Example: content 3000, view 1500 and screen 2000 give 3000 −
                        // 1500 − 600 = 900.
                        int screen_per = (int) (DeviceUtils.getHeight(ChatSurveyActivity.this) * 0.3);
                        // Scrolling down past the threshold reveals the panel, and scrolling up
                        // above it hides the panel again.
                        if ((scrollY >= oldScrollY)) {
                            if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() - screen_per))
                                showBottomView();
                        } else if (scrollY <= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() - screen_per)) {
                            hideBottomView();
                        }
                    }
                }
            }
        });
        Animation animation = AnimationUtils.loadAnimation(LanvitiaApplication.getContext(), R.anim.up_from_bottom);
        sv_parent.startAnimation(animation);
        sv_parent.setVisibility(View.VISIBLE);
        rl_bottom_action.setVisibility(View.VISIBLE);
        // The first call runs with valueResponse empty, so the request carries an empty
        // question_details array and no answer bubble is added.
        callAPI(0);
    }

    /**
     * Receives selection changes from the search overlay's adapter together with the map of
     * currently selected ids to names.
     */
    OnItemCallBackRvClickListener mItemClickListener = new OnItemCallBackRvClickListener() {
        @Override
        public void onItemClick(View view, int position, HashMap<String, String> selectedData) {
            // For multi-select, the overlay's submit button is shown only while the adapter
            // reports a non-empty selection.
            if (valueResponse.get(0).getType().equalsIgnoreCase("dropdown_multiple")) {
                if (selectedData.size() > 0) {
                    btn_overlay_submit.setVisibility(View.VISIBLE);
                } else {
                    btn_overlay_submit.setVisibility(View.GONE);
                }
            } else if (valueResponse.get(0).getType().equalsIgnoreCase("dropdown")) {
                for (Map.Entry single : selectedData.entrySet()) {
                    valueResponse.get(0).setAnswer(single.getKey() + "");
                    valueResponse.get(0).setDisplayAnswer(single.getValue() + "");
                    break;
                }
                callAPI(0);
                new Handler().postDelayed(() -> hideBottomView(), 100);
            }
        }
    };

    /**
     * The first flag enables the message field. The second enables the send button and tints it
     * green, or disables it and tints it grey.
     */
    private void enableDisableTextChat(boolean forTxt, boolean isMessegeSend) {
        if (forTxt) {
            et_bot_message.setEnabled(true);
        } else {
            et_bot_message.setEnabled(false);
        }
        if (isMessegeSend) {
            iv_sent_button.setEnabled(true);
            iv_sent_button.setColorFilter(ContextCompat.getColor(ChatSurveyActivity.this, R.color.new_green),
                    android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            iv_sent_button.setEnabled(false);
            iv_sent_button.setColorFilter(ContextCompat.getColor(ChatSurveyActivity.this, R.color.calender_greyed),
                    android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search overlay; only when the overlay is hidden does it leave the
        // activity.
        if (vw_overlay.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(LanvitiaApplication.getContext(), R.anim.down_from_current);
            vw_overlay.setAnimation(animation);
            vw_overlay.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Configures the message field for text-like question types. Each branch makes the question
     * the pending one and pre-fills the field with its current answer via toString. Other types
     * leave the field as callAPI left it, which is disabled.
     */
    private void showTextView(SurveyClaimFields lastResponse) {
        switch (lastResponse.getType()) {
            case "text":
            case "editable_text":
                enableDisableTextChat(true, false);
                valueResponse.clear();
                valueResponse.add(lastResponse);
                et_bot_message.setHint(lastResponse.getPlaceholder());
                et_bot_message.setInputType(InputType.TYPE_CLASS_TEXT);
                et_bot_message.setText(lastResponse.getAnswer().toString());
                // An empty max clears all filters, so no length limit carries over from an earlier
                // question.
                if (!lastResponse.getMax().equals("")) {
                    et_bot_message.setFilters(InputUtils.setValidate("LEN_" + lastResponse.getMax()));
                } else {
                    et_bot_message.setFilters(new InputFilter[0]);
                }
                break;
            case "amount":
            case "decimal_number":
                enableDisableTextChat(true, false);
                valueResponse.clear();
                valueResponse.add(lastResponse);
                et_bot_message.setHint(lastResponse.getPlaceholder());
                et_bot_message.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                et_bot_message.setText(lastResponse.getAnswer().toString());
                break;
            case "number":
                enableDisableTextChat(true, false);
                valueResponse.clear();
                valueResponse.add(lastResponse);
                et_bot_message.setHint(lastResponse.getPlaceholder());
                et_bot_message.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_bot_message.setText(lastResponse.getAnswer().toString());
                if (!lastResponse.getMax().equals("")) {
                    et_bot_message.setFilters(InputUtils.setValidate("LEN_" + lastResponse.getMax()));
                }
                break;
            // A label asks for no input: it becomes the pending question and is sent after 400 ms
            // so that the next question gets loaded.
            case "label":
                enableDisableTextChat(false, false);
                valueResponse.clear();
                valueResponse.add(lastResponse);
                callAPI(400);
                break;
            case "alpha_number":
                enableDisableTextChat(true, false);
                valueResponse.clear();
                valueResponse.add(lastResponse);
                et_bot_message.setHint(lastResponse.getPlaceholder());
                et_bot_message.setInputType(InputType.TYPE_CLASS_TEXT);
                et_bot_message.setText(lastResponse.getAnswer().toString());
                if (!lastResponse.getMax().equals("")) {
                    // Combines the alphanumeric validation with a length limit built as "LEN_"
                    // plus the max.
                    et_bot_message.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_" + lastResponse.getMax()));
                } else {
                    et_bot_message.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC));
                }
                break;
            case "text_char":
                enableDisableTextChat(true, false);
                valueResponse.clear();
                valueResponse.add(lastResponse);
                et_bot_message.setHint(lastResponse.getPlaceholder());
                et_bot_message.setInputType(InputType.TYPE_CLASS_TEXT);
                et_bot_message.setText(lastResponse.getAnswer().toString());
                if (!lastResponse.getMax().equals("")) {
                    et_bot_message.setFilters(InputUtils.setValidate(InputUtils.NAME, "LEN_" + lastResponse.getMax()));
                } else {
                    et_bot_message.setFilters(InputUtils.setValidate(InputUtils.NAME));
                }
                break;
            case "email":
                enableDisableTextChat(true, false);
                valueResponse.clear();
                valueResponse.add(lastResponse);
                et_bot_message.setHint(lastResponse.getPlaceholder());
                et_bot_message.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                et_bot_message.setText(lastResponse.getAnswer().toString());
                if (!lastResponse.getMax().equals("")) {
                    et_bot_message.setFilters(InputUtils.setValidate(InputUtils.EMAIL, "LEN_" + lastResponse.getMax()));
                } else {
                    et_bot_message.setFilters(InputUtils.setValidate(InputUtils.EMAIL));
                }
                break;
        }

        // The keyboard opens only when a branch above re-enabled the field. It is posted to run
        // after the current UI pass.
        if (et_bot_message.isEnabled()) {
            new Handler().post(() -> {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(et_bot_message.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                et_bot_message.requestFocus();
            });
        }
    }

    /**
     * Sets up the bottom panel for choice types only; every other type leaves it untouched.
     */
    private void enableBottomView(SurveyClaimFields lastClaimFields){
        if (lastClaimFields != null && (lastClaimFields.getType().equalsIgnoreCase("checkbox")
                || lastClaimFields.getType().equalsIgnoreCase("radio")
                || lastClaimFields.getType().equalsIgnoreCase("dropdown_multiple")
                || lastClaimFields.getType().equalsIgnoreCase("dropdown"))) {
            // valueSize starts as the number of values; dropdown types reset it to 1 below.
            lastClaimFields.setValueSize(lastClaimFields.getValues().size());
            if (lastClaimFields.getType().equalsIgnoreCase("radio")) {
                cv_bottom.setCardBackgroundColor(ContextCompat.getColor(ChatSurveyActivity.this, R.color.app_activity_background));
                cv_bottom.setCardElevation(0);
                // Radio choices sit in a two-column grid on a flat card with the activity
                // background colour.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(ChatSurveyActivity.this, 2);
                rv_bottom.setLayoutManager(gridLayoutManager);
            } else if (lastClaimFields.getType().equalsIgnoreCase("checkbox")) {
                // Checkbox choices use a raised white card in a single column, with submit hidden
                // until something is ticked.
                btn_submit.setVisibility(View.GONE);
                cv_bottom.setCardBackgroundColor(ContextCompat.getColor(ChatSurveyActivity.this, R.color.white));
                cv_bottom.setCardElevation(5);
                LinearLayoutManager manager = new LinearLayoutManager(ChatSurveyActivity.this);
                rv_bottom.setLayoutManager(manager);
            } else if (lastClaimFields.getType().equalsIgnoreCase("dropdown") || lastClaimFields.getType().equalsIgnoreCase("dropdown_multiple")) {
                cv_bottom.setCardBackgroundColor(ContextCompat.getColor(ChatSurveyActivity.this, R.color.white));
                cv_bottom.setCardElevation(5);
                LinearLayoutManager manager = new LinearLayoutManager(ChatSurveyActivity.this);
                rv_bottom.setLayoutManager(manager);
                lastClaimFields.setValueSize(1);
            }
            valueResponse.clear();
            valueResponse.add(lastClaimFields);
            chatSurveyBottomAdapter.notifyDataSetChanged();
            // The pending question is replaced with this one, and the panel slides up.
            showBottomView();
        }
    }

    private void showBottomView(){
        // The animation runs only from the hidden state, so repeated scroll events do not restart
        // it.
        if (ll_bottom_parent.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(LanvitiaApplication.getContext(), R.anim.up_from_bottom);
            ll_bottom_parent.setAnimation(animation);
            ll_bottom_parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the overlay and then the bottom panel, each only if it is visible.
     */
    private void hideBottomView(){
        Animation animation = AnimationUtils.loadAnimation(LanvitiaApplication.getContext(), R.anim.down_from_current);

        if (vw_overlay.getVisibility() == View.VISIBLE) {
            // Hiding the keyboard can throw when nothing has focus; that failure is ignored so the
            // overlay still closes.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);
            } catch (Exception ignored) {}

            vw_overlay.setAnimation(animation);
            vw_overlay.setVisibility(View.GONE);
        }

        if (ll_bottom_parent.getVisibility() == View.VISIBLE) {
            animation = AnimationUtils.loadAnimation(LanvitiaApplication.getContext(), R.anim.down_from_current);
            ll_bottom_parent.setAnimation(animation);
            ll_bottom_parent.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the platform speech recognizer in free-form mode for the default locale. If no app
     * can handle the intent, a toast is shown.
     */
    private void promptSpeechInput(){
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Posts the pending answer after time milliseconds. It disables input first, builds the
     * request from the last valueResponse entry, adds the answer bubble and a typing row, and
     * clears the pending question.
     */
    private void callAPI(long time) {
        enableDisableTextChat(false, false);
        try {
            JSONObject jsonRequest = new JSONObject();
            JSONObject questionDetail;
            JSONArray questionDetailArray = new JSONArray();
            if (valueResponse.size() > 0) {
                questionDetail = new JSONObject();
                SurveyClaimFields selectedClaimFields = valueResponse.get(valueResponse.size() - 1);
                try {
                    questionDetail.put("question_id", selectedClaimFields.getQuestionId());
                    questionDetail.put("question_type", selectedClaimFields.getType());

                    // List answers become a JSON array that skips "EMPTY" entries. For
                    // "fromtotime", each entry is cut down to HH:mm:ss, and an entry that fails to
                    // parse is dropped.
                    if (selectedClaimFields.getAnswer() instanceof List) {
                        List<String> ansList = (List) selectedClaimFields.getAnswer();
                        JSONArray ansArray = new JSONArray();
                        for (int i = 0; i < ansList.size(); i++) {
                            if (!ansList.get(i).equals("EMPTY")) {
                                if (selectedClaimFields.getType().equals("fromtotime")) {
                                    try {
                                        Date date = sdf_date_time.parse(ansList.get(i));
                                        String sdf_post_time_format = sdf_time.format(date);
                                        ansArray.put(sdf_post_time_format);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ansArray.put(ansList.get(i));
                                }
                            }
                        }
                        questionDetail.put("survey_answer", ansArray);
                    } else {
                        // Non-list answers, such as a radio id string or typed text, are sent as a
                        // single value.
                        questionDetail.put("survey_answer", selectedClaimFields.getAnswer());
                    }
                    questionDetailArray.put(questionDetail);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // survey_id is always sent; entry_time and exit_time are always empty strings.
                jsonRequest.put("survey_id", survey_id);
                jsonRequest.put("question_details", questionDetailArray);
                jsonRequest.put("entry_time", "");
                jsonRequest.put("exit_time", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(valueResponse.size() > 0) {
                SurveyClaimFields selectedFields = valueResponse.get(valueResponse.size() - 1);
                SurveyClaimFields txtMsgFields = new SurveyClaimFields();
                // An answer bubble marked with forType "Y" appears only when there is display
                // text. A label question adds only the typing row.
                if (!selectedFields.getDisplayAnswer().isEmpty()) {
                    txtMsgFields.setType("text");
                    txtMsgFields.setTitle(selectedFields.getDisplayAnswer());
                    txtMsgFields.setForType("Y");
                    dataResponses.add(txtMsgFields);
                }
                // onSuccessResponse removes this typing placeholder when the next reply arrives.
                SurveyClaimFields typingFields = new SurveyClaimFields();
                typingFields.setForType("typing");
                typingFields.setTitle("");
                dataResponses.add(typingFields);
            }
            // The pending question is cleared here, so a later call without a new question sends
            // an empty question_details array.
            valueResponse.clear();
            chatSurveyBottomAdapter.notifyDataSetChanged();
            rv_bot_messages.removeAllViews();
            chatSurveyAdapter.notifyDataSetChanged();
            scrollToBottom();
            // A delay of 0 is used for user answers and 400 ms for labels.
            new Handler().postDelayed(() -> callPostData("api/surveys/botsurvey", jsonRequest, false, false), time);
        } catch (Exception ignored) {}
    }

    /**
     * performing auto scroll when any message added
     */
    private void scrollToBottom() {
        // The 100 ms delay gives the list time to lay out its new rows, so ll_scroll_view's height
        // already includes them.
        runOnUiThread(() ->
                // Scroll to bottom after UI updates are processed.
                new Handler().postDelayed(() ->
                                sv_parent.smoothScrollTo(0, ll_scroll_view.getHeight()),
                        100));
    }

    /**
     * Speaks at rate 0.9 only when auto speak is on. QUEUE_FLUSH drops any utterance still
     * playing, and the text doubles as the utterance id.
     */
    private void speakOut(String speakText) {
        if (isAutoSpeakOut) {
            textToSpeech.setSpeechRate((float) 0.9);
            if (textToSpeech != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, speakText);
                textToSpeech.speak(speakText, TextToSpeech.QUEUE_FLUSH, params);
            }
        }
    }

    @Override
    public void onInit(int status) {
        // On success the language is set to English, with an error logged if it is missing or
        // unsupported, and a progress listener logs each utterance's start and finish.
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.ENGLISH);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    Log.d("START", "STARTED MUMBLING: " + utteranceId);
                }

                @Override
                public void onDone(String utteranceId) {
                    Log.d("END", "FINISHED: " + utteranceId);
                }

                @Override
                public void onError(String utteranceId) {

                }
            });
        } else {
            Log.e("TTS", "Initialization Failed!");
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean grandChecked, int requestCode) {

    }

    /**
     * Always returns false.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }
}
