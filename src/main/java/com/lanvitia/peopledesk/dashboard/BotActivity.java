/*
 * Runs a chat screen with a remote bot. Typed, spoken or sendUserId messages are first appended as
 * user entries to one shared list of BotResponse.Response items and then posted to a chat URL. The
 * bot's replies are appended to the same list, which BotListAdapter renders. After a two-second
 * animated intro the chat appears and sends "Hi". Each post is keyed by the stored user id plus a
 * seconds timestamp, and the URL is chosen once from the stored company details and then cached.
 * Bot texts that carry marker characters are decrypted with LanvitiaCipher. The screen also sets
 * up text-to-speech, a language picker for voice input, and a payslip download that waits for a
 * storage permission.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallbackForHackathon;
import com.lanvitia.peopledesk.utils.LanvitiaCipher;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BotActivity extends LanvitiaBaseActivity implements TextToSpeech.OnInitListener {
    BotListAdapter chatBotAdapter;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    LanvitiaCipher lanvitiaCipher;
    RecyclerView rv_bot_messages;
    NestedScrollView sv_parent;
    ImageView iv_bot_loading_message, iv_sent_button;
    EditText et_bot_message;
    LinearLayout ll_scroll_view;
    /**
     * Request code that onActivityResult uses to recognise results from the speech recognizer.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    ImageView iv_voice_message;
    TextView tv_user_name;
    /**
     * Changed only by the language dialog; when true, promptSpeechInput asks for "ta-IN" instead
     * of the device locale.
     */
    boolean isTamil = false;
    RelativeLayout rl_bottom_action;
    TextView tv_lang;
    View vw_bottom;
    /**
     * Backing list of the adapter, in conversation order; callAPI, sendUserId and onSuccess all
     * append to it.
     */
    List<BotResponse.Response> dataResponses = new ArrayList<>();
    ImageView iv_gif_animation;
    /**
     * Becomes true only when the ISOFFLINE extra equals "Y"; if the extra is missing, it stays
     * false.
     */
    boolean isOffline=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_bot, this);
        // The text-to-speech engine reports readiness asynchronously through onInit and is
        // released in onStop.
        ttstartspeak = new TextToSpeech(this, this);
    }

    private TextToSpeech ttstartspeak;


    @Override
    protected void onStop() {
        if (ttstartspeak != null) {
            // stop cuts off any utterance that is playing, and then shutdown frees the engine.
            ttstartspeak.stop();
            ttstartspeak.shutdown();
        }
        super.onStop();
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("");
        if(getIntent()!=null && getIntent().getStringExtra("ISOFFLINE")!=null){
            isOffline = getIntent().getStringExtra("ISOFFLINE").equals("Y");
        }
        ll_scroll_view = findViewById(R.id.ll_scroll_view);

        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        lanvitiaCipher = new LanvitiaCipher();
        sv_parent = findViewById(R.id.sv_parent);
        rl_bottom_action = findViewById(R.id.rl_bottom_action);
        iv_gif_animation = findViewById(R.id.iv_gif_animation);
        iv_voice_message = findViewById(R.id.iv_voice_message);
        rv_bot_messages = findViewById(R.id.rv_bot_messages);
        iv_bot_loading_message = findViewById(R.id.iv_bot_loading_message);
        iv_sent_button = findViewById(R.id.iv_sent_button);
        et_bot_message = findViewById(R.id.et_bot_message);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_lang = findViewById(R.id.tv_lang);
        vw_bottom = findViewById(R.id.vw_bottom);

        sv_parent.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_bot_messages.setLayoutManager(linearLayoutManager);
        chatBotAdapter = new BotListAdapter(this, dataResponses);
        rv_bot_messages.setAdapter(chatBotAdapter);
        rv_bot_messages.setNestedScrollingEnabled(true);
        // The chat area and input bar stay hidden while the intro GIF plays; the delayed thread
        // below reveals them.
        sv_parent.setVisibility(View.GONE);
        rl_bottom_action.setVisibility(View.GONE);
        iv_gif_animation.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.sample).into(iv_gif_animation);

        iv_voice_message.setOnClickListener(view -> {
            promptSpeechInput();
        });
        tv_lang.setOnClickListener(view -> {
            // A fresh timestamp gives a new session key. Clearing apiUrl while isQuickLinkFlow is
            // false makes the next callPostApi choose the direct-link URL, and the conversation
            // then restarts with "Hi".
            timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
            isQuickLinkFlow = false;
            apiUrl = "";
            callAPI("Hi");
        });
        // Seconds since epoch as a string (for example, 1234567 ms gives "1234"); timeStampFirst
        // keeps this first value so the send button can return to it.
        timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        timeStampFirst = timeStamp;
        tv_user_name.setText("Hi! " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name"));

        et_bot_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only one of the two buttons is visible at a time: any non-empty text shows send
                // and hides the mic, and empty text does the reverse.
                if (s.toString().length() > 0) {
                    iv_sent_button.setVisibility(View.VISIBLE);
                    iv_voice_message.setVisibility(View.GONE);
                } else {
                    iv_sent_button.setVisibility(View.GONE);
                    iv_voice_message.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        iv_sent_button.setOnClickListener(view -> {
            isQuickLinkFlow = false;
            // Typed messages always use the first session timestamp, even after tv_lang has
            // started a new one.
            timeStamp = timeStampFirst;
            // The text is trimmed before sending, so "  hi " goes out as "hi"; the field is
            // cleared afterwards.
            callAPI(et_bot_message.getText().toString().trim());
            et_bot_message.setText("");
        });


        // The two-second wait runs off the UI thread so the screen does not freeze. The finally
        // block makes the reveal run even if the sleep is interrupted, and runOnUiThread is needed
        // because views are touched there.
        new Thread(() -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                runOnUiThread(() -> {
                    iv_gif_animation.setVisibility(View.GONE);
                    rl_bottom_action.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(LanvitiaApplication.getContext(), R.anim.up_from_bottom);
                    sv_parent.startAnimation(anim);
                    sv_parent.setVisibility(View.VISIBLE);
                    // isQuickLinkFlow is still true on this first call, so callPostApi resolves
                    // the quick-link URL.
                    callAPI("Hi");
                });
            }
        }).start();
    }

    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        if (isTamil)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ta-IN");
        else
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // If no activity can handle speech recognition, the user sees a toast instead of the
            // app crashing.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Only a successful result that carries data is used, and its first entry (the
                // recognizer's top match) is sent as the message.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    callAPI(result.get(0));
                }
                break;
            }
        }
    }

    boolean isQuickLinkFlow = true;
    String timeStamp = "";
    String timeStampFirst = "";

    private String convertToBase64(String text) {
        String str = text;
        str += str;
        return str;
    }

    String url = "";

    /**
     * The user's text is added to the list as a user entry (isUser "Y") before the post returns,
     * so it appears at once; the request body is {"type":"text","text":textData}.
     */
    private void callAPI(String textData) {
        JSONObject jObjData = new JSONObject();
        try {
            jObjData.put("type", "text");
            jObjData.put("text", textData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BotResponse.Response response = new BotResponse().new Response();
        response.setType("text");
        response.setText(textData);
        response.setIsUser("Y");
        dataResponses.add(response);
        callPostApi(jObjData);
        // The recycler's child views are removed before the full rebind from notifyDataSetChanged.
        rv_bot_messages.removeAllViews();
        chatBotAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    String apiUrl = "";

    /**
     * Posts either the given text or, when data is empty, the encrypted employee id. The entry at
     * pos gets apiCallingStatus "Y", so pos must be a valid index into dataResponses.
     */
    public void sendUserId(String data, int pos) {
        JSONObject jsonObjectData = new JSONObject();
        try {
            jsonObjectData.put("type", "text");
            if (data.equals("")) {
                jsonObjectData.put("text", lanvitiaCipher.encryptForBot(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_deskemp_emp_id")).replaceAll("=", "~").replaceAll("/", "\\?"));
            } else {
                jsonObjectData.put("text", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With empty data no user entry is added, so the encrypted employee id never appears in
        // the chat.
        if (!data.equals("")) {
            BotResponse.Response response = new BotResponse().new Response();
            response.setType("text");
            // Text containing '~' or '/' is treated as encrypted: the '~' to '=' and '?' to '/'
            // mapping is reversed and the result decrypted before display. If decryption throws,
            // the entry keeps no text.
            if (data.contains("~") || data.contains("/")) {
                try {
                    response.setText(lanvitiaCipher.decryptForBot(data.replaceAll("~", "=").replaceAll("\\?", "/")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                response.setText(data);
            }
            response.setIsUser("Y");
            dataResponses.add(response);
            rv_bot_messages.removeAllViews();
            chatBotAdapter.notifyDataSetChanged();
        }
        dataResponses.get(pos).setApiCallingStatus("Y");
        callPostApi(jsonObjectData);
        scrollToBottom();
    }

    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            // English is requested for speech; if its data is missing or unsupported this is only
            // logged, and the progress listener is still installed.
            int result = ttstartspeak.setLanguage(Locale.ENGLISH);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

            ttstartspeak.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {
                    Log.d("START", "STARTED MUMBLING: " + s);
                }

                @Override
                public void onDone(String s) {
                    Log.d("END", "FINISHED: " + s);
                }

                @Override
                public void onError(String s) {
                }

            });
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    void speakOut(String speekOutText) {
    }

    /**
     * Shows a language picker that the back button or an outside tap cannot dismiss. The check
     * icon marks the current choice, and tapping a row updates isTamil and the tv_lang label.
     */
    void showDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_language);
        LinearLayout ll_tamil = dialog.findViewById(R.id.ll_tamil);
        LinearLayout ll_english = dialog.findViewById(R.id.ll_english);
        ImageView iv_english_icon = dialog.findViewById(R.id.iv_english_icon);
        ImageView iv_tamil_icon = dialog.findViewById(R.id.iv_tamil_icon);
        if (isTamil) {
            iv_english_icon.setVisibility(View.GONE);
            iv_tamil_icon.setVisibility(View.VISIBLE);
        } else {
            iv_english_icon.setVisibility(View.VISIBLE);
            iv_tamil_icon.setVisibility(View.GONE);
        }
        ll_tamil.setOnClickListener(view -> {
            dialog.dismiss();
            isTamil = true;
            tv_lang.setText("தமிழ்");
        });

        ll_english.setOnClickListener(view -> {
            dialog.dismiss();
            isTamil = false;
            tv_lang.setText("English");
        });
        dialog.show();


    }

    private void callPostApi(JSONObject jsonObject) {
        // A loading GIF is shown until either callback hides it.
        iv_bot_loading_message.setVisibility(View.VISIBLE);
        scrollToBottom();

        Glide.with(this.getApplicationContext()).load(R.drawable.loading).into(iv_bot_loading_message);
        try {
            // The URL is chosen only while apiUrl is empty and then reused. The first "Hi" picks
            // the quick link, later typed messages keep it, and only the tv_lang reset lets the
            // direct link be chosen.
            if (apiUrl.equals("")) {
                if (isQuickLinkFlow)
                    apiUrl = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskCHAT_BOT_QUICK_LINK");
                else
                    apiUrl = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskCHAT_BOT_DIRECT_LINK");
            }
            lanvitiaDataHelper.postWithOutEncryption(new String[]{
                    apiUrl
            }, jsonObject, LanvitiaPreferenceManager.getUserId() + timeStamp, new LanvitiaDataCallbackForHackathon() {
                @Override
                public void onSuccess(BotResponse response) throws Exception {
                    // An empty response list only hides the loading indicator.
                    if (response.getResponses().size() > 0) {
                        iv_bot_loading_message.setVisibility(View.GONE);
                        dataResponses.addAll(response.getResponses());
                        rv_bot_messages.removeAllViews();
                        chatBotAdapter.notifyDataSetChanged();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < response.getResponses().size(); i++) {
                            // Builds the speech text one line per entry. An entry whose text is ""
                            // or "employee_id" contributes its message instead. Values containing
                            // '~', '?' or '+' are un-mapped and decrypted, and a decryption error
                            // propagates out of onSuccess.
                            if (response.getResponses().get(i).getText().equals("") || response.getResponses().get(i).getText().equals("employee_id")) {
                                if (!response.getResponses().get(i).getMessage().equals("")) {
                                    if (response.getResponses().get(i).getMessage().contains("~") || response.getResponses().get(i).getMessage().contains("?") || response.getResponses().get(i).getMessage().contains("+")) {
                                        stringBuilder.append("\n");
                                        stringBuilder.append(lanvitiaCipher.decryptForBot(response.getResponses().get(i).getMessage().replaceAll("~", "=").replaceAll("\\?", "/")));
                                    } else {
                                        stringBuilder.append("\n");
                                        stringBuilder.append(response.getResponses().get(i).getMessage());
                                    }
                                }
                            } else {
                                if (response.getResponses().get(i).getText().contains("~") || response.getResponses().get(i).getText().contains("?") || response.getResponses().get(i).getText().contains("+")) {
                                    stringBuilder.append("\n");

                                    stringBuilder.append(lanvitiaCipher.decryptForBot(response.getResponses().get(i).getText().replaceAll("~", "=").replaceAll("\\?", "/")));
                                } else {
                                    stringBuilder.append("\n");
                                    stringBuilder.append(response.getResponses().get(i).getText());
                                }
                            }

                        }
                        // The placeholder "employee_name" is replaced with the stored employee
                        // name before the text is spoken.
                        if (!stringBuilder.toString().contains("employee_name")) {
                            speakOut(stringBuilder.toString());
                        } else {
                            String stringvalue = stringBuilder.toString().replaceAll("employee_name", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name"));
                            speakOut(stringvalue);
                        }
                        scrollToBottom();
                    } else {
                        iv_bot_loading_message.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String errorMsg, String error_type) {
                    iv_bot_loading_message.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void scrollToBottom() {
        runOnUiThread(() -> {
            // Creating the Handler inside runOnUiThread ties it to the main looper. The 100 ms
            // delay lets the RecyclerView lay out new items, so ll_scroll_view's height includes
            // them when the scroll happens.
            new Handler().postDelayed(() -> sv_parent.scrollTo(0, ll_scroll_view.getHeight()), 100);
        });
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int reqCode) {
        if (isGranted) {
            // 113 is the request code fileDownload passes to checkPermission, so only that grant
            // starts a download, and only when url is non-empty.
            if (reqCode == 113) {
                if (!url.equals("")) {
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse(url));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!
                    // The file is saved under public Downloads as <app name>/Payslip/payslip.pdf,
                    // with the same file name for every download.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + getString(R.string.app_name) + "/Payslip/payslip.pdf");
                    DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    if (dm != null) {
                        dm.enqueue(request);
                    }
                }
            }
        }
    }

    public void fileDownload(String URL) {
        // The URL is stored first because the download itself starts later, in
        // onRequestPermissionsResult.
        url = URL;
        checkPermission(113, downloadPermission);
    }

    /**
     * These base-activity callbacks do nothing on this screen, and callLocationMain returns false.
     */
    @Override
    public void onSuccessResponse(String flag, String message) {

    }

    @Override
    public void onFailureResponse(String errorMsg, String error_type) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }
}
