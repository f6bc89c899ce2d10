/*
 * Renders a list of SurveyClaimFields as editable form rows in a RecyclerView and writes what the
 * user enters back into each field's answer. Every row inflates the same layout. onBindViewHolder
 * first hides the shared sections through setViewGone, then shows and wires the section that
 * matches the field's type string. Pickers for images, files, GPS, barcodes, signatures, audio and
 * video are handed to the host activity through instanceof checks, with the row position, so the
 * host fills in the answer later. Date and time rows open chained picker dialogs that keep partial
 * values in the field's from/to detail slots. On claim screens, init records which row holds the
 * cost; every change to cost, kilometres, days or tax then goes through calculateTotalAmount,
 * which writes the taxed total into each claim_amount row and refreshes the whole list.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.BeatAddOutletQuestionList;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.common.CommonListBottomSheet;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickStringListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.supportclass.audiorecoder.AudioRecoderActivity;
import com.lanvitia.peopledesk.supportclass.videorecoder.VideoCaptureActivity;
import com.lanvitia.peopledesk.supportclass.videorecoder.configuration.CaptureConfiguration;
import com.lanvitia.peopledesk.supportclass.videorecoder.configuration.PredefinedCaptureConfigurations.CaptureQuality;
import com.lanvitia.peopledesk.supportclass.videorecoder.configuration.PredefinedCaptureConfigurations.CaptureResolution;
import com.lanvitia.peopledesk.tasks.surveys.SurveysActivity;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.SurveyClaimUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Adapter state is shared by all rows: the formatters, the claim-cost bookkeeping (daysdifference,
 * perKmDayBillCost, claimTypePosition) and the optional callbacks are read and written from many
 * different row listeners, so a change made in one row can change what another row shows on its
 * next bind.
 */
public class ApplySurveyClaimAdapter extends RecyclerView.Adapter<ApplySurveyClaimAdapter.SurveyViewHolder> {
    /**
     * The host activity is used to inflate rows, to show dialogs and to receive picker requests,
     * which are chosen by its concrete class; fieldList is the caller's own list object, stored by
     * reference, so every setAnswer here is visible to the caller.
     */
    private Activity activity;
    private List<SurveyClaimFields> fieldList;
    /**
     * Storage format for dates: date answers, min/max bounds and the from/to detail slots all hold
     * text in this pattern, and the other formatters convert it for display.
     */
    final SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Day-first pattern used only for what the user sees; stored values are converted to it with
     * sdf_sql.parse followed by this format.
     */
    final SimpleDateFormat sdf_show_date = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Storage format for times; for example a time picked as 14:30 is stored as "14:30:00".
     */
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * 12-hour display pattern: the stored "14:30:00" is shown as "02:30 PM".
     */
    final SimpleDateFormat sdf_show_time = new SimpleDateFormat("hh:mm aa");
    /**
     * Combined storage pattern, used by date_time parsing, by from-to time answers and to join a
     * date slot and a time slot with a single space.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Last inclusive day count worked out for a per_day_cost range; it is written when an end date
     * is picked and read back into et_total_days_travelled on the next bind.
     */
    public int daysdifference = 0;
    /**
     * Multiplier and bill value for the claim total: per_km_cost and per_day_cost rows set it from
     * the field's getMax rate on bind, while bill_amount sets it to the typed amount.
     */
    public double perKmDayBillCost = 0d;
    /**
     * Index in fieldList of the row that holds the claim's cost; it stays -1 unless init finds a
     * cost type under an ApplyClaimActivity host, and -1 turns calculateTotalAmount into a no-op.
     */
    int claimTypePosition = -1;
    /**
     * Type string of the cost row found by init, kept alongside claimTypePosition.
     */
    private String claimType = "";
    /**
     * True only when the BeatAddOutletCallBack constructor is used; in that mode a dropdown choice
     * is stored by id and may trigger the outlet callback.
     */
    private boolean fromBeatOutlet = false;
    private BeatAddOutletCallBack beatAddOutletCallBack;
    /**
     * Set only by the ClaimCallBack constructor. Binding a per_km_cost row, or picking from a
     * service-call dropdown outside beat-outlet mode, dereferences it, so those rows need this
     * constructor.
     */
    private ClaimCallBack claimCallBack;
    /**
     * Stays "retail" for the video constructor and "" for the others; it is passed unchanged to
     * the OTP dialog of the validate rows.
     */
    private String fromPage = "";
    /**
     * In video view mode without edit permission, the video close icon is made invisible so a
     * recorded video cannot be removed.
     */
    private boolean isVideoView = false, isVideoEditAllowed = false;
    /**
     * Forwarded to the OTP dialog; it stays -1 unless the first constructor sets it.
     */
    private int activityId = -1;

    /**
     * Used by beat-outlet dropdowns whose refer flag is 1: setQuestionId is called first, then
     * callApi with the field's refer URL, input key and the chosen value's id.
     */
    public interface BeatAddOutletCallBack {
        void callApi(String servicecallurl, String servicecallinputkey, String idValue);

        void setQuestionId(int questionId);
    }

    /**
     * callDropDownMonthApi is called when a service-call dropdown is picked, with the value's
     * idValue, the field's question id and claimTypePosition; setView receives the kilometres
     * EditText each time a per_km_cost row binds.
     */
    public interface ClaimCallBack {
        void callDropDownMonthApi(String selectedId, Integer questionId, Integer claimTypePosition);

        void setView(EditText questionId);
    }

    /**
     * Retail constructor: init runs first, so the claim scan happens before the video flags,
     * activityId and the "retail" page tag are stored.
     */
    public ApplySurveyClaimAdapter(Activity activity, List<SurveyClaimFields> fieldList,
                                   int activityId, boolean isVideoView, boolean isVideoEditAllowed) {
        init(activity, fieldList);
        this.activityId = activityId;
        this.isVideoEditAllowed = isVideoEditAllowed;
        this.isVideoView = isVideoView;
        this.fromPage = "retail";
    }

    /**
     * Beat-outlet constructor: dropdown choices are stored by id and forwarded to the given
     * callback.
     */
    public ApplySurveyClaimAdapter(Activity activity, List<SurveyClaimFields> fieldList, BeatAddOutletCallBack beatAddOutletCallBack) {
        init(activity, fieldList);
        this.beatAddOutletCallBack = beatAddOutletCallBack;
        fromBeatOutlet = true;
    }

    /**
     * Claim constructor: supplies the callback that per_km_cost rows and service-call dropdowns
     * depend on.
     */
    public ApplySurveyClaimAdapter(Activity activity, List<SurveyClaimFields> fieldList, ClaimCallBack claimCallBack) {
        init(activity, fieldList);
        this.claimCallBack = claimCallBack;
    }

    /**
     * Plain constructor without callbacks; rows that need a callback must not appear in its list.
     */
    public ApplySurveyClaimAdapter(Activity activity, List<SurveyClaimFields> fieldList) {
        init(activity, fieldList);
    }

    /**
     * Writes a field label into tv, or hides tv when the label is empty; the claim rows use that
     * to hide the shared title. A superscript of "1" appends a superscript asterisk in a fixed
     * colour, so ("Per km cost", "1") shows "Per km cost*".
     */
    private static void setSuperscriptTextForValidation(TextView tv, String text, String superscript) {
        if (text.equals("")) {
            tv.setVisibility(View.GONE);
            return;
        } tv.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString superscriptSpan = new SpannableString(text);
        builder.append(superscriptSpan);
        // The mandatory flag arrives as String.valueOf of an int, so only a value of exactly 1
        // adds the asterisk.
        if (superscript.equals("1")) {
            SpannableString string = new SpannableString("*");
            string.setSpan(new SuperscriptSpan(), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(0xFFF3100F), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(string);
        } tv.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Stores the list and host. Only when the host is an ApplyClaimActivity does it look for a
     * bill_amount, per_km_cost or per_day_cost field; if several exist, the last one wins.
     * position is incremented for every field, so it always matches the list index.
     */
    public void init(Activity activity, List<SurveyClaimFields> fieldList) {
        this.fieldList = fieldList;
        this.activity = activity;
        if (activity instanceof ApplyClaimActivity) {
            int position = 0;
            for (SurveyClaimFields surveyClaimFields : fieldList) {
                switch (surveyClaimFields.getType()) {
                    case "bill_amount":
                    case "per_km_cost":
                    case "per_day_cost":
                        claimType = surveyClaimFields.getType();
                        claimTypePosition = position;
                        break;
                } position++;
            }
        }
    }

    @Override
    public SurveyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout regardless of view type; the holder keeps a reference to
        // each section so binding only has to toggle visibility.
        View v = LayoutInflater.from(activity).inflate(R.layout.row_apply_claim, parent, false);
        return new SurveyViewHolder(v); // pass the view to View Holder
    }

    @Override
    public void onBindViewHolder(@NonNull final SurveyViewHolder holder, final int position) {
        // temp and position are captured by all the listeners created below, so each listener
        // writes into the field this bind was made for.
        final SurveyClaimFields temp = fieldList.get(position);
        final String type = temp.getType();
        // The title gets an asterisk when the field is mandatory, and is hidden when the title is
        // empty.
        setSuperscriptTextForValidation(holder.tv_title, temp.getTitle(), String.valueOf(temp.getMandatory()));
        // Resets the sections a previous bind of this holder may have shown, for example after a
        // clear followed by notifyItemChanged; sections not covered there, such as the claim and
        // heading blocks and the clear button, keep whatever visibility they were last given.
        setViewGone(holder);
        // The hint line appears only for a non-empty hint message; setViewGone has already hidden
        // it otherwise.
        if (!temp.getHintMessage().equals("")) {
            holder.tv_sub_title.setVisibility(View.VISIBLE);
            holder.tv_sub_title.setText(temp.getHintMessage());
        }
        // Dispatch on the field's type string; a type with no case here shows only the title and
        // hint.
        switch (type) {
            // A header row hides the whole input card and shows the placeholder text as a section
            // heading instead.
            case "header":
                holder.ll_content.setVisibility(View.GONE);
                holder.tv_heading.setVisibility(View.VISIBLE);
                holder.tv_heading.setText(temp.getPlaceholder());
                break;
            // Multi-file types share one upload list; the answer is either an empty string or a
            // list of file strings.
            case "attachment":
            case "multiple_image_with_camera":
            case "multiple_image_with_gallery":
            case "pdf":
            case "multiple_image":
                holder.ll_attachment.setVisibility(View.VISIBLE);
                // An empty list prints as "[]", so both an empty string and an empty list count as
                // no upload and show the placeholder.
                if (!fieldList.get(position).getAnswer().toString().equals("")
                        && !fieldList.get(position).getAnswer().toString().equals("[]")) {
                    holder.ll_empty_upload.setVisibility(View.GONE);
                    holder.rv_upload.setVisibility(View.VISIBLE);
                    List<String> uploads = new ArrayList<>();
                    // A non-empty answer that is not a List leaves uploads as a fresh empty list,
                    // so the nested adapter is given nothing to show.
                    if (temp.getAnswer() instanceof List<?>) {
                        uploads = (List<String>) temp.getAnswer();
                    }
                    // keep a single trailing "EMPTY" entry at the end of the list
                    if (uploads.size() > 0 && !uploads.get(uploads.size() - 1).equals("EMPTY")) {
                        // uploads is the field's own answer list, so the marker added here
                        // persists in the stored answer; the last-element check stops later binds
                        // from adding another one.
                        uploads.add("EMPTY");
                    }
                    // The nested adapter is rebuilt on every bind and gets the row position and
                    // type along with the list.
                    SurveyUploadAdapter uploadAdapter = new SurveyUploadAdapter(activity, uploads, position, true, type);
                    holder.rv_upload.setAdapter(uploadAdapter);
                } else {
                    holder.ll_empty_upload.setVisibility(View.VISIBLE);
                    holder.rv_upload.setVisibility(View.GONE);
                    // The placeholder icon and label follow the type: image and attachment types
                    // show an upload prompt, camera-only shows a capture prompt, and pdf falls
                    // through to the document prompt.
                    if (type.equals("multiple_image") || type.equals("attachment")
                            || type.equals("multiple_image_with_gallery")) {
                        holder.iv_empty_attachment.setImageResource(R.drawable.upload_survey);
                        holder.tv_empty_attachment.setText("Upload Image");
                    } else if (type.equals("multiple_image_with_camera")) {
                        holder.iv_empty_attachment.setImageResource(R.drawable.camera_survey);
                        holder.tv_empty_attachment.setText("Capture Image");
                    } else {
                        holder.iv_empty_attachment.setImageResource(R.drawable.attach_survey);
                        holder.tv_empty_attachment.setText("Attach Doc");
                    }
                    // Tapping the placeholder asks the host to open its picker for this row.
                    holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field type is handed to NativeUtils before the host's
                            // callIntentPicker, so the host has it when it opens the picker; hosts
                            // other than these four classes get no action.
                            if (activity instanceof ApplyClaimActivity) {
                                NativeUtils.setAttachmentType(type);
                                ((ApplyClaimActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof SurveysActivity) {
                                NativeUtils.setAttachmentType(type);
                                ((SurveysActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof BeatCustomSurvey) {
                                NativeUtils.setAttachmentType(type);
                                ((BeatCustomSurvey) activity).callIntentPicker(position);
                            } else if (activity instanceof BeatAddOutletQuestionList) {
                                NativeUtils.setAttachmentType(type);
                                ((BeatAddOutletQuestionList) activity).callIntentPicker(position);
                            }
                        }
                    });
                }
                break;
            case "image":
            case "image_with_camera":
            case "image_with_gallery":
            case "camera_with_gps_address":
            case "selfi":
                // Single-image types keep one file string as the answer; the subtitle and
                // description lines appear only when they are non-empty.
                holder.ll_profile.setVisibility(View.VISIBLE);
                holder.tv_profile_title.setVisibility(View.GONE);
                holder.tv_profile_desc.setVisibility(View.GONE);
                if (!temp.getSubTitle().equals("")) {
                    holder.tv_profile_title.setVisibility(View.VISIBLE);
                    holder.tv_profile_title.setText(temp.getSubTitle());
                }
                if (!temp.getDescription().equals("")) {
                    holder.tv_profile_desc.setVisibility(View.VISIBLE);
                    holder.tv_profile_desc.setText(temp.getDescription());
                }
                // An empty answer shows a tap target; gallery and generic image types get the
                // upload prompt, and the camera, GPS-stamped and selfie types get the capture
                // prompt.
                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_profile_image.setVisibility(View.VISIBLE);
                    holder.rl_profile_image.setVisibility(View.GONE);
                    if (type.equals("image_with_gallery") || type.equals("image")) {
                        holder.iv_empty_profile.setImageResource(R.drawable.upload_survey);
                        holder.tv_empty_profile.setText("Upload Image");
                    } else {
                        holder.iv_empty_profile.setImageResource(R.drawable.camera_survey);
                        holder.tv_empty_profile.setText("Capture Image");
                    }
                    holder.ll_empty_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity instanceof ApplyClaimActivity) {
                                NativeUtils.setAttachmentType(type);
                                ((ApplyClaimActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof SurveysActivity) {
                                NativeUtils.setAttachmentType(type);
                                ((SurveysActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof BeatCustomSurvey) {
                                NativeUtils.setAttachmentType(type);
                                ((BeatCustomSurvey) activity).callIntentPicker(position);
                            } else if (activity instanceof BeatAddOutletQuestionList) {
                                NativeUtils.setAttachmentType(type);
                                ((BeatAddOutletQuestionList) activity).callIntentPicker(position);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_profile_image.setVisibility(View.GONE);
                    holder.rl_profile_image.setVisibility(View.VISIBLE);
                    // The answer string is handed straight to ImageUtils as the image source.
                    ImageUtils.loadImage(activity, holder.iv_profile_image, fieldList.get(position).getAnswer().toString(), false, false);
                    // The shown name is the text after the last slash, so "a/b/photo.jpg" shows
                    // "photo.jpg"; an answer made only of slashes splits into an empty array,
                    // which the length check skips.
                    String[] split = fieldList.get(position).getAnswer().toString().split("/");
                    if (split.length > 0) {
                        holder.tv_file_name_profile.setText(split[split.length - 1]);
                    }
                    // Tapping the loaded image reopens the picker so the user can replace it, with
                    // the same type hand-off as the placeholder.
                    holder.iv_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity instanceof ApplyClaimActivity) {
                                NativeUtils.setAttachmentType(type);
                                ((ApplyClaimActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof SurveysActivity) {
                                NativeUtils.setAttachmentType(type);
                                ((SurveysActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof BeatCustomSurvey) {
                                NativeUtils.setAttachmentType(type);
                                ((BeatCustomSurvey) activity).callIntentPicker(position);
                            } else if (activity instanceof BeatAddOutletQuestionList) {
                                NativeUtils.setAttachmentType(type);
                                ((BeatAddOutletQuestionList) activity).callIntentPicker(position);
                            }
                        }
                    });
                    // The close icon empties the answer and refreshes the whole list, so this row
                    // rebinds into its placeholder state.
                    holder.iv_profile_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            case "rating":
                holder.ll_rating.setVisibility(View.VISIBLE);
                // A non-empty max must be an integer string and sets both the star count and the
                // maximum; an empty max gives five stars.
                if (!fieldList.get(position).getMax().equals("")) {
                    holder.rb_rating.setNumStars(Integer.parseInt(fieldList.get(position).getMax()));
                    holder.rb_rating.setMax(Integer.parseInt(fieldList.get(position).getMax()));
                } else {
                    holder.rb_rating.setNumStars(5);
                    holder.rb_rating.setMax(5);
                }
                if (fieldList.get(position).getDescription().equals("")) {
                    holder.tv_rating_desc.setVisibility(View.GONE);
                } else {
                    holder.tv_rating_desc.setVisibility(View.VISIBLE);
                    holder.tv_rating_desc.setText(fieldList.get(position).getDescription());
                }
                // A stored rating is a whole-number string such as "3". The clear link is shown
                // only for optional fields.
                if (!fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.rb_rating.setRating(Integer.parseInt(fieldList.get(position).getAnswer().toString()));
                    if (temp.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.rb_rating.setRating(0);
                }
                // Clearing hides the link, empties the answer and rebinds only this row, which
                // puts the bar back to zero stars.
                if (temp.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.tv_master_clear.setVisibility(View.GONE);
                            fieldList.get(position).setAnswer("");
                            notifyItemChanged(position);
                        }
                    });
                }
                holder.rb_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The rating is cut to an int before being stored, so a bar value of 3.5
                        // is saved as "3".
                        fieldList.get(position).setAnswer(String.valueOf((int) ratingBar.getRating()));
                        if (temp.getMandatory() != 1) {
                            holder.tv_master_clear.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case "video":
                // Video rows keep one file string as the answer; the subtitle and description
                // lines show only when they are non-empty.
                holder.ll_video.setVisibility(View.VISIBLE);
                holder.tv_video_title.setVisibility(View.GONE);
                holder.tv_video_desc.setVisibility(View.GONE);
                if (!temp.getSubTitle().equals("")) {
                    holder.tv_video_title.setVisibility(View.VISIBLE);
                    holder.tv_video_title.setText(temp.getSubTitle());
                }
                // INVISIBLE rather than GONE keeps the icon's space in the layout while hiding it.
                if (isVideoView && !isVideoEditAllowed) {
                    holder.iv_video_close.setVisibility(View.INVISIBLE);
                } else {
                    holder.iv_video_close.setVisibility(View.VISIBLE);
                }
                if (!temp.getDescription().equals("")) {
                    holder.tv_video_desc.setVisibility(View.VISIBLE);
                    holder.tv_video_desc.setText(temp.getDescription());
                }
                // Recording is offered only to BeatCustomSurvey and SurveysActivity hosts; the
                // first gets the bound position, the second the holder's current adapter position.
                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_video_image.setVisibility(View.VISIBLE);
                    holder.rl_video_image.setVisibility(View.GONE);
                    holder.ll_empty_video_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity instanceof BeatCustomSurvey) {
                                NativeUtils.setAttachmentType(type);
                                ((BeatCustomSurvey) activity).callIntentPicker(position);
                            } else if (activity instanceof SurveysActivity) {
                                NativeUtils.setAttachmentType(type);
                                ((SurveysActivity) activity).callIntentPicker(holder.getAdapterPosition());
                            }
                        }
                    });
                } else {
                    holder.ll_empty_video_image.setVisibility(View.GONE);
                    holder.rl_video_image.setVisibility(View.VISIBLE);
                    // The thumbnail is loaded from the answer string and the file name is taken
                    // after the last slash, as for images.
                    ImageUtils.loadVideoThumbNail(activity, holder.iv_video_image, fieldList.get(position).getAnswer().toString(), false, false);
                    String[] split = fieldList.get(position).getAnswer().toString().split("/");
                    if (split.length > 0) {
                        holder.tv_file_name_video.setText(split[split.length - 1]);
                    }
                    // Tapping the thumbnail asks the host to play the video at the holder's
                    // current position.
                    holder.iv_video_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity instanceof BeatCustomSurvey) {
                                NativeUtils.setAttachmentType(type);
                                ((BeatCustomSurvey) activity).callVideoPlayer(holder.getAdapterPosition());
                            } else if (activity instanceof SurveysActivity) {
                                NativeUtils.setAttachmentType(type);
                                ((SurveysActivity) activity).callVideoPlayer(holder.getAdapterPosition());
                            }
                        }
                    });
                    // Removing a video needs confirmation; only the positive button empties the
                    // answer and refreshes the list, and the negative button does nothing.
                    holder.iv_video_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NativeUtils.callNativeAlert(activity,
                                    null,
                                    "", activity.getString(R.string.are_you_sure_video_text),
                                    true, activity.getString(R.string.yes),
                                    activity.getString(R.string.no),
                                    new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            fieldList.get(position).setAnswer("");
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {
                                        }
                                    });
                        }
                    });
                }
                break;
            case "gps_without_address":
            case "gps":
                // GPS answers are lists: the first element is shown as an underlined link and a
                // non-empty second element fills the address line.
                holder.ll_gps.setVisibility(View.VISIBLE);
                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_gps.setVisibility(View.VISIBLE);
                    holder.rl_gps_content.setVisibility(View.GONE);
                    // The shared clear link is hidden while no location is stored, and shown for
                    // any stored location whether or not the field is mandatory.
                    holder.tv_master_clear.setVisibility(View.GONE);
                    holder.ll_empty_gps_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The empty placeholder asks the host to open its location picker for
                            // this row; hosts other than the four listed get no action.
                            if (activity instanceof ApplyClaimActivity) {
                                ((ApplyClaimActivity) activity).callGpsPicker(position);
                            } else if (activity instanceof SurveysActivity) {
                                ((SurveysActivity) activity).callGpsPicker(position);
                            } else if (activity instanceof BeatCustomSurvey) {
                                ((BeatCustomSurvey) activity).callGpsPicker(position);
                            } else if (activity instanceof BeatAddOutletQuestionList) {
                                ((BeatAddOutletQuestionList) activity).callGpsPicker(position);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_gps.setVisibility(View.GONE);
                    holder.rl_gps_content.setVisibility(View.VISIBLE);
                    holder.tv_master_clear.setVisibility(View.VISIBLE);
                    // A stored answer that is not a List leaves the list empty, so the value text
                    // keeps whatever it showed before and gets no click handler.
                    List<String> list = new ArrayList<>();
                    if (fieldList.get(position).getAnswer() instanceof List<?>) {
                        list = (List<String>) fieldList.get(position).getAnswer();
                    }
                    if (list.size() > 0) {
                        // Html.fromHtml wraps the first element in an underline so it reads as a
                        // link; tapping it asks the host to show this row's location.
                        holder.tv_gps_value.setText(Html.fromHtml("<u>" + list.get(0) + "</u>"));
                        holder.tv_gps_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (activity instanceof ApplyClaimActivity) {
                                    ((ApplyClaimActivity) activity).callGpsView(position);
                                } else if (activity instanceof SurveysActivity) {
                                    ((SurveysActivity) activity).callGpsView(position);
                                } else if (activity instanceof BeatCustomSurvey) {
                                    ((BeatCustomSurvey) activity).callGpsView(position);
                                } else if (activity instanceof BeatAddOutletQuestionList) {
                                    ((BeatAddOutletQuestionList) activity).callGpsView(position);
                                }
                            }
                        });
                    }
                    // The address line shows only when a second element exists and is non-empty.
                    if (list.size() > 1 && !(list.get(1)).equals("")) {
                        holder.tv_gps_address.setVisibility(View.VISIBLE);
                        holder.tv_gps_address.setText(list.get(1));
                    } else {
                        holder.tv_gps_address.setVisibility(View.GONE);
                    }
                    // Both the close icon and the clear link empty the answer and refresh the
                    // whole list, which returns the row to its placeholder.
                    holder.iv_gps_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            case "barcode":
                // The answer is compared to "" directly; while it is empty, tapping the
                // placeholder asks the host to start a barcode scan for this row.
                if (temp.getAnswer().equals("")) {
                    holder.ll_dummy_QRScanner.setVisibility(View.VISIBLE);
                    holder.rl_scanner_content.setVisibility(View.GONE);
                    if (!temp.getDescription().equals("")) {
                        holder.tv_scanner_desc.setVisibility(View.VISIBLE);
                        holder.tv_scanner_desc.setText(temp.getDescription());
                    }
                    holder.ll_dummy_QRScanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity instanceof ApplyClaimActivity) {
                                ((ApplyClaimActivity) activity).callBarcode(position);
                            } else if (activity instanceof SurveysActivity) {
                                ((SurveysActivity) activity).callBarcode(position);
                            } else if (activity instanceof BeatCustomSurvey) {
                                ((BeatCustomSurvey) activity).callBarcode(position);
                            } else if (activity instanceof BeatAddOutletQuestionList) {
                                ((BeatAddOutletQuestionList) activity).callBarcode(position);
                            }
                        }
                    });
                } else {
                    holder.ll_dummy_QRScanner.setVisibility(View.GONE);
                    holder.rl_scanner_content.setVisibility(View.VISIBLE);
                    // A scanned value is shown as plain text; the clear link is offered only for
                    // optional fields, and the close icon clears for every field.
                    holder.tv_scanner_details.setText(temp.getAnswer().toString());
                    if (temp.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                        holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fieldList.get(position).setAnswer("");
                                notifyItemChanged(position);
                            }
                        });
                    }
                    holder.iv_scanner_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            case "editable_text":
            case "text":
                // Plain text rows. The stored answer is put into the box before the watcher is
                // added, so filling the box does not run this bind's watcher.
                holder.et_survey_edit.setHint(temp.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_survey_edit.setText(temp.getAnswer().toString());
                if (!temp.getMax().equals("")) {
                    // The length limit is passed to InputUtils as a token built from the max, so a
                    // max of "50" gives "LEN_50".
                    holder.et_survey_edit.setFilters(InputUtils.setValidate("LEN_" + temp.getMax()));
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // The answer is trimmed on each keystroke, so " ab " is stored as "ab"
                        // while the box still shows the spaces.
                        temp.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;
            case "text_char":
                // text_char always applies the NAME validator and adds the length token only when
                // a max is set.
                holder.et_survey_edit.setHint(temp.getPlaceholder());
                holder.et_survey_edit.setText(temp.getAnswer().toString());
                if (!temp.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.NAME, "LEN_" + temp.getMax()));
                } else {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.NAME));
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        temp.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;
            case "alpha_number":
                // Alphanumeric rows use the ALPHA_NUMERIC validator, plus the length token when a
                // max is set.
                holder.et_survey_edit.setHint(temp.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_survey_edit.setText(temp.getAnswer().toString());
                if (!temp.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_" + temp.getMax()));
                } else {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC));
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        temp.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;
            case "number":
                holder.et_survey_edit.setHint(temp.getPlaceholder());
                // Numeric keyboard only; the length token limits digits, not the value.
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.et_survey_edit.setText(temp.getAnswer().toString());
                if (!temp.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate("LEN_" + temp.getMax()));
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Number text is stored without trimming, exactly as typed.
                        temp.setAnswer("" + holder.et_survey_edit.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;
            case "amount":
                holder.et_survey_edit.setHint(temp.getPlaceholder());
                // Decimal numbers are allowed. The max is not applied as a filter; it is only
                // shown below as a label with the currency, e.g. a max of "500" reads "Max Amount
                // : " + currency + " 500".
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.et_survey_edit.setText(temp.getAnswer().toString());
                if (!temp.getMax().equals("")) {
                    holder.tv_max_amount.setVisibility(View.VISIBLE);
                    holder.tv_max_amount.setText("Max Amount : " +
                            NativeUtils.getCurrencyType() + " " + temp.getMax());
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        temp.setAnswer("" + holder.et_survey_edit.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;
            case "decimal_number":
                // Decimal input with no length or value limit; the text is stored untrimmed on
                // each change.
                holder.et_survey_edit.setHint(temp.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.et_survey_edit.setText(temp.getAnswer().toString());
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        temp.setAnswer("" + holder.et_survey_edit.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;
            case "text_area":
                // Multi-line text uses its own EditText, et_text_area, and stores the trimmed
                // text.
                holder.et_text_area.setHint(temp.getPlaceholder());
                holder.et_text_area.setText(temp.getAnswer().toString());
                if (!temp.getMax().equals("")) {
                    holder.et_text_area.setFilters(InputUtils.setValidate("LEN_" + temp.getMax()));
                }
                holder.et_text_area.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        temp.setAnswer("" + holder.et_text_area.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                holder.et_text_area.setVisibility(View.VISIBLE);
                break;
            case "email":
                holder.et_survey_edit.setHint(temp.getPlaceholder());
                // The email keyboard variant is set and the EMAIL validator is always applied,
                // with the length token when a max is given.
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                holder.et_survey_edit.setText(temp.getAnswer().toString());
                if (!temp.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.EMAIL, "LEN_" + temp.getMax()));
                } else {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.EMAIL));
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        temp.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;
            case "date":
                // Single date: only the "from" half of the shared start/end block is shown, with a
                // calendar icon.
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.ll_start_end_to.setVisibility(View.GONE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                if (!temp.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(temp.getSubTitle());
                }
                if (!temp.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(temp.getDescription());
                }
                holder.tv_start_end_from.setHint(temp.getPlaceholder());
                // A stored date answer is yyyy-MM-dd; it is copied to the from slot, which the
                // picker and the clear logic read, and shown day-first. An answer that does not
                // parse leaves the text view as it was.
                if (!temp.getAnswer().toString().equals("")) {
                    temp.setFromDetails(temp.getAnswer().toString());
                    if (temp.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                    try {
                        holder.tv_start_end_from.setText(sdf_show_date.format(sdf_sql.parse(temp.getFromDetails())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no answer, the from slot is also emptied so a later "to"-style check
                    // sees no start date.
                    temp.setFromDetails("");
                    holder.tv_start_end_from.setText("");
                }
                // For optional fields the clear link empties the answer and rebinds this row,
                // which also empties the from slot through the branch above.
                if (temp.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.tv_master_clear.setVisibility(View.GONE);
                            fieldList.get(position).setAnswer("");
                            notifyItemChanged(position);
                        }
                    });
                }
                // "from" mode stores the picked date as both the answer and the from slot.
                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, temp, holder.tv_master_clear, "from");
                    }
                });
                break;
            case "time":
                // Single time: same block as date, with a clock icon and the time formatters.
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.ll_start_end_to.setVisibility(View.GONE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);
                if (!temp.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(temp.getSubTitle());
                }
                if (!temp.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(temp.getDescription());
                }
                holder.tv_start_end_from.setHint(temp.getPlaceholder());
                // A stored time is HH:mm:ss and is shown in 12-hour form, e.g. "14:30:00" becomes
                // "02:30 PM".
                if (!temp.getAnswer().toString().equals("")) {
                    temp.setFromDetails(temp.getAnswer().toString());
                    if (temp.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                    try {
                        holder.tv_start_end_from.setText(sdf_show_time.format(sdf_time.parse(temp.getFromDetails())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    temp.setFromDetails("");
                    holder.tv_start_end_from.setText("");
                }
                if (temp.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.tv_master_clear.setVisibility(View.GONE);
                            fieldList.get(position).setAnswer("");
                            notifyItemChanged(position);
                        }
                    });
                }
                // "from" mode of the time picker stores HH:mm:ss as the answer.
                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePicker(holder.tv_start_end_from, holder.tv_start_end_to, temp, holder.tv_master_clear, "from");
                    }
                });
                break;
            case "date_time":
            case "datetime":
                // Date and time side by side: only the from row of the two-row block is shown,
                // with a calendar icon on the date and a clock icon on the time.
                holder.ll_ft_start_end.setVisibility(View.VISIBLE);
                holder.tv_ft_start_end_desc.setVisibility(View.GONE);
                holder.ll_to_start_end.setVisibility(View.GONE);
                holder.tv_from_start_end_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                holder.tv_from_start_end_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);
                if (!temp.getSubTitle().equals("")) {
                    holder.tv_ft_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_ft_start_end_title.setText(temp.getSubTitle());
                }
                if (!temp.getDescription().equals("")) {
                    holder.tv_ft_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_ft_start_end_desc.setText(temp.getDescription());
                }
                // A stored answer "yyyy-MM-dd HH:mm:ss" is parsed twice: the date part goes to the
                // from slot and the time part to the to slot, and each is shown in display form.
                if (!temp.getAnswer().toString().equals("")) {
                    try {
                        temp.setFromDetails(sdf_sql.format(sdf_date_time.parse(temp.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        temp.setToDetails(sdf_time.format(sdf_date_time.parse(temp.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (temp.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                    if (!temp.getFromDetails().equals("")) {
                        try {
                            holder.tv_from_start_end_date.setText(sdf_show_date.format(sdf_sql.parse(temp.getFromDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!temp.getToDetails().equals("")) {
                        try {
                            holder.tv_from_start_end_time.setText(sdf_show_time.format(sdf_time.parse(temp.getToDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no answer both slots are emptied, so the time button refuses until a
                    // date is picked.
                    temp.setFromDetails("");
                    temp.setToDetails("");
                    holder.tv_from_start_end_date.setText("");
                    holder.tv_from_start_end_time.setText("");
                }
                if (temp.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.tv_master_clear.setVisibility(View.GONE);
                            fieldList.get(position).setAnswer("");
                            notifyItemChanged(position);
                        }
                    });
                }
                holder.tv_from_start_end_date.setHint(activity.getString(R.string.date));
                holder.tv_from_start_end_time.setHint(activity.getString(R.string.time));
                // Picking the date clears the time and chains straight into the time picker; the
                // time can also be picked on its own once a date exists, and the answer becomes
                // "date time".
                holder.tv_from_start_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, temp, holder.tv_master_clear, "date_time");
                    }
                });
                holder.tv_from_start_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (temp.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_date), false);
                        } else {
                            showTimePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, temp, holder.tv_master_clear, "date_time_to");
                        }
                    }
                });
                break;
            case "fromtodate":
                // Date range: the answer is a list [from, to] of yyyy-MM-dd strings, shown
                // day-first in the two boxes.
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                holder.tv_start_end_from.setHint(activity.getString(R.string.from));
                holder.tv_start_end_to.setHint(activity.getString(R.string.to));
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                holder.tv_start_end_to.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                if (!temp.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(temp.getSubTitle());
                }
                if (!temp.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(temp.getDescription());
                }
                // The list is split into the from and to slots; a non-list answer leaves the slots
                // as they were.
                if (!temp.getAnswer().toString().equals("")) {
                    List<String> list = new ArrayList<>();
                    if (temp.getAnswer() instanceof List<?>) {
                        list = (List<String>) temp.getAnswer();
                    }
                    if (list.size() > 0) {
                        temp.setFromDetails(list.get(0));
                    }
                    if (list.size() > 1) {
                        temp.setToDetails(list.get(1));
                    }
                    if (temp.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                    if (!temp.getFromDetails().equals("")) {
                        try {
                            holder.tv_start_end_from.setText(sdf_show_date.format(sdf_sql.parse(temp.getFromDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!temp.getToDetails().equals("")) {
                        try {
                            holder.tv_start_end_to.setText(sdf_show_date.format(sdf_sql.parse(temp.getToDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no answer both slots and boxes are emptied, so picking a "to" date
                    // first is refused.
                    temp.setFromDetails("");
                    temp.setToDetails("");
                    holder.tv_start_end_from.setText("");
                    holder.tv_start_end_to.setText("");
                }
                if (temp.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.tv_master_clear.setVisibility(View.GONE);
                            fieldList.get(position).setAnswer("");
                            notifyItemChanged(position);
                        }
                    });
                }
                // "from_to" stores the start, clears the end and the answer, then opens the "to"
                // picker once; the range answer is built only after an end date is picked.
                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, temp, holder.tv_master_clear, "from_to");
                    }
                });
                // The end picker is refused until a start date exists, and its earliest date is
                // the start date.
                holder.tv_start_end_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (temp.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_start_date), false);
                        } else {
                            showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, temp, holder.tv_master_clear, "to");
                        }
                    }
                });
                break;
            case "fromtotime":
                // Time range: the answer is a list [from, to] of "yyyy-MM-dd HH:mm:ss" strings, of
                // which only the time is shown.
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);
                holder.tv_start_end_to.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);
                if (!temp.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(temp.getSubTitle());
                }
                holder.tv_start_end_from.setHint(activity.getString(R.string.from));
                holder.tv_start_end_to.setHint(activity.getString(R.string.to));
                if (!temp.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(temp.getDescription());
                }
                if (!temp.getAnswer().toString().equals("")) {
                    List<String> list = new ArrayList<>();
                    if (temp.getAnswer() instanceof List<?>) {
                        list = (List<String>) temp.getAnswer();
                    }
                    if (list.size() > 0) {
                        temp.setFromDetails(list.get(0));
                    }
                    if (list.size() > 1) {
                        temp.setToDetails(list.get(1));
                    }
                    if (temp.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                    // An entry that does not parse as a full date-time is shown as stored, so a
                    // bare time still appears.
                    if (!temp.getFromDetails().equals("")) {
                        try {
                            holder.tv_start_end_from.setText(sdf_show_time.format(sdf_date_time.parse(temp.getFromDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tv_start_end_from.setText(temp.getFromDetails());
                        }
                    }
                    if (!temp.getToDetails().equals("")) {
                        try {
                            holder.tv_start_end_to.setText(sdf_show_time.format(sdf_date_time.parse(temp.getToDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tv_start_end_to.setText(temp.getToDetails());
                        }
                    }
                } else {
                    temp.setFromDetails("");
                    temp.setToDetails("");
                    holder.tv_start_end_from.setText("");
                    holder.tv_start_end_to.setText("");
                }
                if (temp.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.tv_master_clear.setVisibility(View.GONE);
                            fieldList.get(position).setAnswer("");
                            notifyItemChanged(position);
                        }
                    });
                }
                // "from_to" stores the start time, clears the end, and chains into the end-time
                // picker once.
                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePicker(holder.tv_start_end_from, holder.tv_start_end_to, temp, holder.tv_master_clear, "from_to");
                    }
                });
                holder.tv_start_end_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The end time is refused until a start exists; the picker then rejects
                        // any end not later than the start.
                        if (temp.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_start_time), false);
                        } else {
                            showTimePicker(holder.tv_start_end_to, holder.tv_start_end_to, temp, holder.tv_master_clear, "to");
                        }
                    }
                });
                break;
            case "fromtodatetime":
                // Start and end date-time: both rows are shown, each with a date box and a time
                // box; the date boxes have calendar icons and the time boxes clock icons.
                holder.ll_ft_start_end.setVisibility(View.VISIBLE);
                holder.tv_ft_start_end_desc.setVisibility(View.GONE);
                holder.ll_to_start_end.setVisibility(View.VISIBLE);
                holder.tv_from_start_end_date.setHint(activity.getString(R.string.from));
                holder.tv_from_start_end_time.setHint(activity.getString(R.string.from));
                holder.tv_to_start_end_date.setHint(activity.getString(R.string.to));
                holder.tv_to_start_end_time.setHint(activity.getString(R.string.to));
                holder.tv_from_start_end_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                holder.tv_from_start_end_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);
                holder.tv_to_start_end_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                holder.tv_to_start_end_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);
                if (!temp.getSubTitle().equals("")) {
                    holder.tv_ft_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_ft_start_end_title.setText(temp.getSubTitle());
                }
                if (!temp.getDescription().equals("")) {
                    holder.tv_ft_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_ft_start_end_desc.setText(temp.getDescription());
                }
                // The answer is a list of two "date time" strings; each is split on its space into
                // a date and a time, and the four parts go into the from, to, fromEnd and toEnd
                // slots.
                if (!temp.getAnswer().equals("")) {
                    List<String> list = new ArrayList<>();
                    if (temp.getAnswer() instanceof List<?>) {
                        list = (List<String>) temp.getAnswer();
                    }
                    if (list.size() > 1) {
                        // A string with one space splits into two parts, date first and time
                        // second.
                        String[] from_details = list.get(0).split(" ");
                        if (from_details.length < 3) {
                            temp.setFromDetails(from_details[0]);
                            temp.setToDetails(from_details[1]);
                        } else if (from_details.length < 2) {
                            temp.setFromDetails(from_details[0]);
                        }
                        from_details = list.get(1).split(" ");
                        if (from_details.length < 3) {
                            temp.setFromEndDetails(from_details[0]);
                            temp.setToEndDetails(from_details[1]);
                        } else if (from_details.length < 2) {
                            temp.setFromEndDetails(from_details[0]);
                        }
                    }
                    if (temp.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                    // The four parts are shown as stored, without reformatting; the start boxes
                    // depend on the from slot and the end boxes on the to slot.
                    if (!temp.getFromDetails().equals("")) {
                        holder.tv_from_start_end_date.setText(String.valueOf(temp.getFromDetails()));
                    }
                    if (!temp.getFromDetails().equals("")) {
                        holder.tv_from_start_end_time.setText(String.valueOf(temp.getToDetails()));
                    }
                    if (!temp.getToDetails().equals("")) {
                        holder.tv_to_start_end_date.setText(String.valueOf(temp.getFromEndDetails()));
                    }
                    if (!temp.getToDetails().equals("")) {
                        holder.tv_to_start_end_time.setText(String.valueOf(temp.getToEndDetails()));
                    }
                } else {
                    // With no answer the start slots and all four boxes are emptied; the end slots
                    // are reset by the next start-date pick.
                    temp.setFromDetails("");
                    temp.setToDetails("");
                    holder.tv_from_start_end_date.setText("");
                    holder.tv_from_start_end_time.setText("");
                    holder.tv_to_start_end_date.setText("");
                    holder.tv_to_start_end_time.setText("");
                }
                if (temp.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.tv_master_clear.setVisibility(View.GONE);
                            fieldList.get(position).setAnswer("");
                            notifyItemChanged(position);
                        }
                    });
                }
                // Picking the start date clears the three later parts and chains into the
                // start-time picker.
                holder.tv_from_start_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date,
                                holder.tv_to_start_end_time, temp, holder.tv_master_clear, "start_from");
                    }
                });
                // The start time needs a start date.
                holder.tv_from_start_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (temp.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_date), false);
                        } else {
                            showTimePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date,
                                    holder.tv_to_start_end_time, temp, holder.tv_master_clear, "start_from");
                        }
                    }
                });
                // The end date needs both start parts; its picker opens on the start date and
                // cannot go earlier.
                holder.tv_to_start_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (temp.getFromDetails().equals("") || temp.getToDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_date_time), false);
                        } else {
                            showDatePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date,
                                    holder.tv_to_start_end_time, temp, holder.tv_master_clear, "start_to");
                        }
                    }
                });
                // The end time needs a start date; the picker rejects an end not later than the
                // start date-time.
                holder.tv_to_start_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (temp.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_to_date), false);
                        } else {
                            showTimePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date,
                                    holder.tv_to_start_end_time, temp, holder.tv_master_clear, "start_to");
                        }
                    }
                });
                break;
            case "audio":
                // Audio rows keep one file string as the answer; recording and playback are both
                // handed to the host's callRecordAudio.
                holder.ll_audio.setVisibility(View.VISIBLE);
                // Only BeatCustomSurvey and SurveysActivity hosts handle audio; with another host
                // the placeholder does nothing.
                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_audio.setVisibility(View.VISIBLE);
                    holder.ll_audio_uploaded.setVisibility(View.GONE);
                    holder.ll_empty_audio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity instanceof BeatCustomSurvey) {
                                ((BeatCustomSurvey) activity).callRecordAudio(position);
                            } else if (activity instanceof SurveysActivity) {
                                ((SurveysActivity) activity).callRecordAudio(position);
                            }
                        }
                    });
                } else {
                    holder.ll_audio_uploaded.setVisibility(View.VISIBLE);
                    holder.ll_empty_audio.setVisibility(View.GONE);
                    // The file name is the text after the last slash of the stored path.
                    if (!fieldList.get(position).getAnswer().toString().isEmpty()) {
                        String[] split = fieldList.get(position).getAnswer().toString().split("/");
                        if (split.length > 0) {
                            holder.tv_file_name_audio.setText(split[split.length - 1]);
                        }
                    }

                    // The play area makes the same host call as the empty placeholder, with this
                    // row's position.
                    holder.rl_audio_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity instanceof BeatCustomSurvey) {
                                ((BeatCustomSurvey) activity).callRecordAudio(position);
                            } else if (activity instanceof SurveysActivity) {
                                ((SurveysActivity) activity).callRecordAudio(position);
                            }

                        }
                    });
                    // Deleting empties the answer and refreshes the list, which shows the
                    // placeholder again.
                    holder.iv_audio_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            temp.setAnswer("");
                            notifyDataSetChanged();
                        }
                    });

                    // Returning true consumes every touch, so the seek bar cannot be dragged by
                    // the user.
                    holder.seek_bar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
                break;

            case "signature":
                // The signature answer is an image source string; an empty one shows a tap target
                // that asks the host for a signature capture.
                if (temp.getAnswer().equals("")) {
                    holder.ll_dummy_signature.setVisibility(View.VISIBLE);
                    holder.rl_signature_content.setVisibility(View.GONE);
                    holder.tv_master_clear.setVisibility(View.GONE);
                    if (!temp.getDescription().equals("")) {
                        holder.tv_signature_desc.setVisibility(View.VISIBLE);
                        holder.tv_signature_desc.setText(temp.getDescription());
                    }
                    holder.ll_dummy_signature.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity instanceof ApplyClaimActivity) {
                                ((ApplyClaimActivity) activity).callSignature(position);
                            } else if (activity instanceof SurveysActivity) {
                                ((SurveysActivity) activity).callSignature(position);
                            } else if (activity instanceof BeatCustomSurvey) {
                                ((BeatCustomSurvey) activity).callSignature(position);
                            }
                        }
                    });
                } else {
                    // A stored signature is loaded into the image view, and the clear link is
                    // shown whether or not the field is mandatory.
                    holder.ll_dummy_signature.setVisibility(View.GONE);
                    holder.rl_signature_content.setVisibility(View.VISIBLE);
                    holder.tv_master_clear.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(activity, holder.iv_signature, temp.getAnswer().toString(), false, false);
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fieldList.get(position).setAnswer("");
                            notifyItemChanged(position);
                        }
                    });
                    // The close icon refreshes the whole list, while the clear link above rebinds
                    // only this row; both empty the answer.
                    holder.iv_signature_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            case "drop_down_single":
            case "dropdown":
            case "site_selection":
            case "tax":
                // Single-choice dropdowns, including site selection and tax, show the chosen name
                // in a tappable text view.
                holder.tv_survey_spinner.setVisibility(View.VISIBLE);
                // typeString is a final copy so the click listener can tell site selection and tax
                // apart.
                final String typeString = type;
                final List<ListDialogResponse> answers = new ArrayList<>();
                // addAll copies the references, so marking an item selected in answers also marks
                // it in the field's own value list.
                answers.addAll(temp.getValues());
                holder.tv_survey_spinner.setHint(temp.getPlaceholder());
                // With the service-call flag set to 1, the answer holds the value's idValue;
                // otherwise it holds the value's id.
                final boolean isServiceCall = temp.getServiceCallFlag() == 1;
                // Clearing empties the answer and sets every value's selected flag to "", which
                // the restore loop below treats as unselected.
                if (temp.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.tv_master_clear.setVisibility(View.GONE);
                            fieldList.get(position).setAnswer("");
                            for (ListDialogResponse obj : temp.getValues()) {
                                obj.setSelected("");
                            }
                            notifyItemChanged(position);
                        }
                    });
                }
                // On bind the first value flagged "1" is shown, its id is written back as the
                // answer, and a SurveysActivity host is told which index is active; the loop stops
                // at that value.
                for (int i = 0; i < answers.size(); i++) {
                    if (answers.get(i).getSelected().equals("1")) {
                        holder.tv_survey_spinner.setText("" + answers.get(i).getName());
                        if (isServiceCall) {
                            temp.setAnswer("" + answers.get(i).getIdValue());
                        } else {
                            temp.setAnswer("" + answers.get(i).getId());
                        }

                        if (temp.getMandatory() != 1) {
                            holder.tv_master_clear.setVisibility(View.VISIBLE);
                        }
                        if (activity instanceof SurveysActivity) {
                            ((SurveysActivity) activity).callActionButtonView(position, i);
                        }
                        break;
                    } else {
                        // Unselected values blank the text, so with no selected value the box ends
                        // empty and the placeholder shows.
                        holder.tv_survey_spinner.setText("");
                    }
                }
                holder.tv_survey_spinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Site selection opens its own dialog, which returns the choice as JSON;
                        // the branch name is shown and the id stored, and a null parse result
                        // changes nothing.
                        if (typeString.equals("site_selection")) {
                            final SiteSelectionTypeDialog dialog = new SiteSelectionTypeDialog(activity,
                                    new DialogCallBackClickStringListener() {
                                        @Override
                                        public void onSelect(DialogInterface dialog, int which, String obj) {
                                            dialog.dismiss();
                                            SiteSelectionTypeResponse.Response spinnerData = NativeUtils.jsonToPojoParser(obj, SiteSelectionTypeResponse.Response.class);
                                            if (spinnerData != null) {
                                                holder.tv_survey_spinner.setText("" + spinnerData.getBranchName());
                                                temp.setAnswer("" + spinnerData.getId());
                                            }
                                        }
                                    });
                            dialog.show();
                        } else {
                            // All other dropdowns open a bottom sheet with the copied value list
                            // and get the tapped index back.
                            CommonListBottomSheet dialog = new CommonListBottomSheet(activity, activity.getString(R.string.select),
                                    false, "", answers, new OnItemRecycleViewClickListener() {
                                @Override
                                public void onItemClick(View v, int ndPos) {
                                    holder.tv_survey_spinner.setText("" + answers.get(ndPos).getName());
                                    // Single selection: every flag is reset to "0" before the
                                    // tapped value is set to "1", so at most one value stays
                                    // selected.
                                    for (int i = 0; i < answers.size(); i++) {
                                        answers.get(i).setSelected("0");
                                    }
                                    answers.get(ndPos).setSelected("1");
                                    if (temp.getMandatory() != 1) {
                                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                                    }
                                    // The answer is stored in one of three ways: by id in
                                    // beat-outlet mode, which may also start the outlet callback;
                                    // by idValue when the service-call flag is 1, which also calls
                                    // the claim callback; or by plain id otherwise.
                                    if (fromBeatOutlet) {
                                        temp.setAnswer("" + answers.get(ndPos).getId());
                                        if (temp.getReferFlag() == 1) {
                                            beatAddOutletCallBack.setQuestionId(temp.getQuestionId());
                                            beatAddOutletCallBack.callApi(temp.getReferUrl(), temp.getInputKey(), String.valueOf(answers.get(ndPos).getId()));
                                        }
                                    } else if (temp.getServiceCallFlag() == 1) {
                                        temp.setAnswer("" + answers.get(ndPos).getIdValue());
                                        claimCallBack.callDropDownMonthApi(answers.get(ndPos).getIdValue(), temp.getQuestionId(), claimTypePosition);
                                    } else {
                                        temp.setAnswer("" + answers.get(ndPos).getId());
                                    }

                                    // A SurveysActivity host is told the row and chosen index
                                    // after every pick, as on bind.
                                    if (activity instanceof SurveysActivity) {
                                        ((SurveysActivity) activity).callActionButtonView(position, ndPos);
                                    }
                                    // A tax pick changes the percentage used for the claim total,
                                    // so the total is worked out again.
                                    if (typeString.equals("tax")) {
                                        calculateTotalAmount();
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }
                });
                break;
            case "checkbox":
                // The option boxes are built from scratch on each bind, so old children are
                // removed first.
                holder.ll_survey_checkbox_linear.removeAllViews();
                holder.ll_survey_checkbox_linear.removeAllViewsInLayout();
                for (int i = 0; i < temp.getValues().size(); i++) {
                    final ListDialogResponse obj = temp.getValues().get(i);
                    final CheckBox child = (CheckBox) LayoutInflater.from(activity).
                            inflate(R.layout.row_survey_checkbox, null);
                    child.setText(obj.getName());
                    if (Build.VERSION.SDK_INT >= 23) {
                        child.setTextAppearance(R.style.CheckBoxSurvey);
                    }
                    // The listener is attached before setChecked below, so restoring a checked
                    // value runs it, and the answer is rebuilt from the selected flags during
                    // bind.
                    child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                obj.setSelected("1");
                            } else {
                                obj.setSelected("0");
                            }
                            // The answer is the list of ids of all values flagged "1" as strings;
                            // with ids 3 and 7 checked it is ["3", "7"]. The clear link shows only
                            // for optional fields with at least one box checked.
                            List<String> answer = new ArrayList<>();
                            for (int i = 0; i < temp.getValues().size(); i++) {
                                if (temp.getValues().get(i).getSelected().equals("1")) {
                                    answer.add(String.valueOf(temp.getValues().get(i).getId()));
                                }
                            }
                            fieldList.get(position).setAnswer(answer);
                            if (temp.getMandatory() != 1 && answer.size() > 0) {
                                holder.tv_master_clear.setVisibility(View.VISIBLE);
                            } else {
                                holder.tv_master_clear.setVisibility(View.GONE);
                            }
                        }
                    });
                    if (obj.getSelected().equals("1")) {
                        child.setChecked(true);
                        if (temp.getMandatory() != 1) {
                            holder.tv_master_clear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        child.setChecked(false);
                    }
                    holder.ll_survey_checkbox_linear.addView(child);
                }
                if (temp.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.tv_master_clear.setVisibility(View.GONE);
                            fieldList.get(position).setAnswer("");
                            // Clearing marks every value "" and empties the answer; the rebind
                            // then creates every box unchecked.
                            for (ListDialogResponse obj : temp.getValues()) {
                                obj.setSelected("");
                            }
                            notifyItemChanged(position);
                        }
                    });
                }
                holder.ll_survey_checkbox_linear.setVisibility(View.VISIBLE);
                break;
            case "radio":
                // Radio buttons are rebuilt on each bind; each button's id is set to its index in
                // the values list, so a checked id doubles as that index.
                holder.rg_survey_modetravel_radiogroup.removeAllViews();
                holder.rg_survey_modetravel_radiogroup.removeAllViewsInLayout();
                holder.rg_survey_modetravel_radiogroup.invalidate();
                for (int i = 0; i < temp.getValues().size(); i++) {
                    ListDialogResponse answerObj = temp.getValues().get(i);
                    View child = LayoutInflater.from(activity).inflate(R.layout.row_survey_radio, null);
                    RadioButton rb = (RadioButton) child;
                    rb.setId(i);
                    rb.setText(answerObj.getName());
                    // A value flagged "1" is shown checked, shows the clear link for optional
                    // fields, and is reported to a SurveysActivity host.
                    if (temp.getValues().get(i).getSelected().equals("1")) {
                        rb.setChecked(true);
                        if (temp.getMandatory() != 1) {
                            holder.tv_master_clear.setVisibility(View.VISIBLE);
                        }
                        if (activity instanceof SurveysActivity) {
                            ((SurveysActivity) activity).callActionButtonView(position, i);
                        }
                    } else {
                        rb.setChecked(false);
                    }
                    holder.rg_survey_modetravel_radiogroup.addView(child);
                }
                if (temp.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fieldList.get(position).setAnswer("");
                            holder.tv_master_clear.setVisibility(View.GONE);
                            for (ListDialogResponse obj : temp.getValues()) {
                                obj.setSelected("");
                            }
                            notifyItemChanged(position);
                        }
                    });
                }
                holder.rg_survey_modetravel_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The checked button may not be found, so it is guarded against null
                        // before setChecked.
                        RadioButton checkedRadioButton = group.findViewById(checkedId);
                        boolean isChecked = checkedRadioButton != null;
                        if (isChecked) checkedRadioButton.setChecked(true);
                        for (ListDialogResponse obj : temp.getValues()) {
                            obj.setSelected("0");
                        }
                        // Every value is reset to "0" and only the checked index is set to "1", so
                        // the answer becomes that value's id as a string.
                        temp.getValues().get(checkedId).setSelected("1");
                        fieldList.get(position).setAnswer("" + temp.getValues().get(checkedId).getId());
                        if (temp.getMandatory() != 1) {
                            holder.tv_master_clear.setVisibility(View.VISIBLE);
                        }
                        if (activity instanceof SurveysActivity) {
                            ((SurveysActivity) activity).callActionButtonView(position, checkedId);
                        }
                    }
                });
                holder.rg_survey_modetravel_radiogroup.setVisibility(View.VISIBLE);
                break;
            // Email row with a validation label. The answer is the trimmed text, and the validated
            // flag on the field decides the label's wording.
            case "email_validate":
                holder.ll_validate.setVisibility(View.VISIBLE);
                holder.et_survey_validate.setHint(temp.getPlaceholder());
                holder.et_survey_validate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                holder.et_survey_validate.setText(temp.getAnswer().toString());
                // Validated rows show "Verified". Otherwise tapping the label opens the OTP
                // dialog, which requires the host to be a LanvitiaBaseActivity.
                if (temp.getValidated()) {
                    holder.tv_validate.setText("Verified");
                    holder.tv_validate.setTextColor(Color.parseColor("#1A946B"));
                } else {
                    holder.tv_validate.setTextColor(Color.parseColor("#1A946B"));
                    holder.tv_validate.setText("Tap to validate");
                    if (!temp.getDescription().equals("")) {
                        holder.tv_validate_desc.setText(temp.getDescription());
                    } else {
                        holder.tv_validate_desc.setVisibility(View.GONE);
                    }
                    holder.tv_validate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!temp.getValidated()) {
                                // The OTP dialog gets this adapter, the list and the row position
                                // with the channel "EMAIL", along with the page tag and activity
                                // id; it runs only while the field is not yet validated.
                                SurveyClaimUtils.callOtpDialog((LanvitiaBaseActivity) activity, ApplySurveyClaimAdapter.this, fieldList, position, "EMAIL", fromPage, activityId);
                            }
                        }
                    });
                }
                holder.et_survey_validate.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        // Editing a verified value so that it no longer matches the stored answer
                        // resets the flag and the label, so the changed value has to be verified
                        // again; the comparison is made before the new text is stored.
                        if (temp.getValidated() && !temp.getAnswer().toString().equals(holder.et_survey_validate.getText().toString().trim())) {
                            holder.tv_validate.setText("Tap to validate");
                            temp.setValidated(false);
                        } temp.setAnswer("" + holder.et_survey_validate.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                break;
            case "phone_number_validate":
                // Phone variant of the validate row: numeric keyboard and channel "PHONE_NUMBER",
                // with the same reset of the verified state on edit.
                holder.ll_validate.setVisibility(View.VISIBLE);
                holder.et_survey_validate.setHint(temp.getPlaceholder());
                holder.et_survey_validate.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.et_survey_validate.setText(temp.getAnswer().toString());
                if (temp.getValidated()) {
                    holder.tv_validate.setText("Verified");
                    holder.tv_validate.setTextColor(Color.parseColor("#1A946B"));
                } else {
                    holder.tv_validate.setTextColor(Color.parseColor("#1A946B"));
                    holder.tv_validate.setText("Tap to validate");
                    if (!temp.getDescription().equals("")) {
                        holder.tv_validate_desc.setText(temp.getDescription());
                    } else {
                        holder.tv_validate_desc.setVisibility(View.GONE);
                    }
                    holder.tv_validate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!temp.getValidated()) {
                                SurveyClaimUtils.callOtpDialog((LanvitiaBaseActivity) activity, ApplySurveyClaimAdapter.this, fieldList, position, "PHONE_NUMBER", fromPage, activityId);
                            }
                        }
                    });
                }
                holder.et_survey_validate.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // The verified state is lost as soon as the trimmed text differs from the
                        // verified answer.
                        if (temp.getValidated() && !temp.getAnswer().toString().equals(holder.et_survey_validate.getText().toString().trim())) {
                            holder.tv_validate.setText("Tap to validate");
                            temp.setValidated(false);
                        }
                        temp.setAnswer("" + holder.et_survey_validate.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                break;
            case "VideoRecoder":
                // The capture button starts VideoCaptureActivity for result with request code 118
                // and the configuration built below; the host's result handling must match that
                // code.
                holder.btn_capturevideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CaptureConfiguration configuration = createCaptureConfiguration();
                        Intent intent = new Intent(activity, VideoCaptureActivity.class);
                        intent.putExtra("com.jmolsmobile.extracaptureconfiguration", configuration);
                        intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
                        activity.startActivityForResult(intent, 118);
                    }

                });
                // Tapping the thumbnail starts AudioRecoderActivity for result with request code
                // 120.
                holder.thumbnailIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, AudioRecoderActivity.class);
                        activity.startActivityForResult(intent, 120);
                    }
                });

                break;
            case "per_km_cost":
                // Per-kilometre claim: the generic title is hidden and the two sub-labels get
                // mandatory asterisks. The rate comes from getMax and the user types only the
                // distance.
                holder.ll_claims_apply.setVisibility(View.VISIBLE);
                holder.ll_per_km_cost.setVisibility(View.VISIBLE);
                setSuperscriptTextForValidation(holder.tv_title, "", "");
                setSuperscriptTextForValidation(holder.tv_per_km_text, "Per km cost", "1");
                setSuperscriptTextForValidation(holder.tv_total_km_travelled_text, "Total km travelled", "1");
                if (!temp.getMax().equals("")) {
                    holder.tv_claim_max_amount.setVisibility(View.GONE);
                }
                // The host receives the distance EditText on every bind of this row.
                claimCallBack.setView(holder.et_total_km_travelled);
                // A disabled flag of 1 locks the distance box and gives it the disabled
                // background; otherwise it is editable with the normal background.
                if (temp.getDisabled() == 1) {
                    holder.et_total_km_travelled.setEnabled(false);
                    holder.et_total_km_travelled.setClickable(false);
                    holder.et_total_km_travelled.setBackground(activity.getResources()
                            .getDrawable(R.drawable.rectangle_corner_stroke_disabled));
                } else {
                    holder.et_total_km_travelled.setEnabled(true);
                    holder.et_total_km_travelled.setClickable(true);
                    holder.et_total_km_travelled.setBackground(activity.getResources()
                            .getDrawable(R.drawable.rectangle_corner_stroke_divider_trans));
                }
                // The rate box shows getMax and always has the disabled background.
                holder.et_per_km_cost.setText(temp.getMax());
                holder.et_per_km_cost.setBackground(activity.getResources()
                        .getDrawable(R.drawable.rectangle_corner_stroke_disabled));
                // An empty or non-numeric max gives a rate of 0, so the cost part of the total
                // becomes 0.
                try {
                    perKmDayBillCost = Double.valueOf(temp.getMax());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    perKmDayBillCost = 0;
                }
                holder.et_total_km_travelled.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Distance text that does not parse, including empty text, is stored as
                        // "0.0"; a valid value such as "10" is stored as "10.0".
                        try {
                            double totalKmTravelled = Double.valueOf(charSequence.toString());
                            temp.setAnswer("" + totalKmTravelled);
                        } catch (NumberFormatException e) {
                            temp.setAnswer("0.0");
                            e.printStackTrace();
                        }
                        // Each keystroke works out the total again and refreshes every row,
                        // including the claim_amount row.
                        calculateTotalAmount();
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                break;
            case "per_day_cost":
                // Per-day claim: the generic title is hidden and three sub-labels get asterisks;
                // the day count comes from a date range rather than typed input.
                holder.ll_claims_apply.setVisibility(View.VISIBLE);
                holder.ll_per_day_cost.setVisibility(View.VISIBLE);
                setSuperscriptTextForValidation(holder.tv_title, "", "");
                setSuperscriptTextForValidation(holder.tv_per_day_text, "Per day cost", "1");
                setSuperscriptTextForValidation(holder.tv_day_startend_text, "Select the start & end days", "1");
                setSuperscriptTextForValidation(holder.tv_total_days_travelled_text, "Total days travelled", "1");
                if (!temp.getMax().equals("")) {
                    holder.tv_claim_max_amount.setVisibility(View.GONE);
                }
                holder.tv_start_claims_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                holder.tv_start_claims_to.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                // The day count shown is the adapter-wide daysdifference, set by the last end-date
                // pick.
                holder.et_total_days_travelled.setText(String.valueOf(daysdifference));
                holder.et_per_day_cost.setText(temp.getMax());
                // As for per_km_cost, a non-numeric max gives a rate of 0.
                try {
                    perKmDayBillCost = Double.valueOf(temp.getMax());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    perKmDayBillCost = 0;
                }
                // Picking the start clears the end and the answer, then chains into the end picker
                // once.
                holder.tv_start_claims_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(holder.tv_start_claims_from, holder.tv_start_claims_to, temp, holder.tv_master_clear, "from_to");
                    }
                });
                // The end picker needs a start; picking it sets the answer to the inclusive day
                // count and works out the total.
                holder.tv_start_claims_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (temp.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_start_date), false);
                        } else {
                            showDatePicker(holder.tv_start_claims_from, holder.tv_start_claims_to, temp, holder.tv_master_clear, "to");
                        }
                    }
                });
                break;
            case "bill_amount":
                // Bill claim: the typed amount is the base of the total; getMax, when set, is
                // shown as the limit with the currency.
                holder.ll_claims_apply.setVisibility(View.VISIBLE);
                holder.ll_bill_amount.setVisibility(View.VISIBLE);
                if (!temp.getMax().equals("")) {
                    holder.tv_claim_max_amount.setVisibility(View.VISIBLE);
                    holder.tv_claim_max_amount.setText("Max bill Amount : "
                            + NativeUtils.getCurrencyType() + " " + temp.getMax());
                }
                holder.et_bill_amount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // The typed amount becomes both perKmDayBillCost and the answer; text that
                        // does not parse, such as empty text, sets both to 0.
                        try {
                            perKmDayBillCost = Double.valueOf(charSequence.toString());
                            temp.setAnswer("" + perKmDayBillCost);
                        } catch (NumberFormatException e) {
                            temp.setAnswer("0.0");
                            perKmDayBillCost = 0;
                            e.printStackTrace();
                        } calculateTotalAmount();

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Amounts above a non-empty max are replaced by the max, so with a max of
                        // "1000" typing 1500 leaves "1000" in the box and 1000 in the cost.
                        if (!temp.getMax().equals("") && perKmDayBillCost > Double.valueOf(temp.getMax())) {
                            // The watcher is detached while the text is replaced, so the
                            // replacement does not re-enter this watcher, and then it is attached
                            // again.
                            holder.et_bill_amount.removeTextChangedListener(this);
                            editable.replace(0, editable.toString().length(), temp.getMax());
                            holder.et_bill_amount.addTextChangedListener(this);
                            perKmDayBillCost = Double.valueOf(temp.getMax());
                            calculateTotalAmount();
                        }
                    }
                });
                break;
            case "claim_amount":
                // Read-only total row: the generic title is hidden and the amount shows the
                // currency, or 0 when no total has been worked out yet.
                holder.ll_claims_apply.setVisibility(View.VISIBLE);
                holder.ll_total_claim_amount.setVisibility(View.VISIBLE);
                setSuperscriptTextForValidation(holder.tv_title, "", "");
                if (temp.getAnswer().equals("")) {
                    holder.tv_total_claim_amount.setText(NativeUtils.getCurrencyType() + " " + "0");
                } else {
                    holder.tv_total_claim_amount.setText(NativeUtils.getCurrencyType() + " " + temp.getAnswer().toString());
                }
                break;
        }
    }

    /**
     * Counts days inclusively between two yyyy-MM-dd strings: the same date gives 1, and an end
     * three days after the start gives 4. A parse failure returns 0.
     */
    private int calculateDaysDifference(String start, String end) {
        int totalDays = 0;
        Calendar calendarFrom = new GregorianCalendar();
        Calendar calendarOutput = new GregorianCalendar();
        try {
            calendarFrom.setTime(sdf_sql.parse(start));
            calendarOutput.setTime(sdf_sql.parse(end));
            // 86400000 is the number of milliseconds in a day. The division is rounded to the
            // nearest whole day before one is added, so a 23- or 25-hour day still counts as one,
            // and an end one day before the start gives 0.
            totalDays = (int) Math.round((calendarOutput.getTime().getTime() - calendarFrom.getTime().getTime()) / 86400000d);
            // The increment makes both ends count as days.
            ++totalDays;
        } catch (ParseException e) {
            e.printStackTrace();
        } return totalDays;
    }

    /**
     * Works out the total only when init found a cost row, then refreshes every row so the
     * claim_amount row shows the new value.
     */
    private void calculateTotalAmount() {
        if (claimTypePosition != -1) {
            calculationLogic();
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the claim total from the cost row, adds tax, rounds to cents and writes it into every
     * claim_amount field. For example, a rate of 12 and 10 km gives 120; an 18 percent tax adds
     * 21.6, for a total of 141.6.
     */
    private void calculationLogic() {
        try {
            final SurveyClaimFields temp = fieldList.get(claimTypePosition);
            double totalBillAmount = 0;
            // An empty cost answer leaves the base at 0, so the total is then 0 plus nothing.
            if (!temp.getAnswer().toString().equals("")) {
                // Per-km and per-day rows multiply the rate by the stored distance or day count; a
                // bill row uses its stored amount directly.
                if (temp.getType().equals("per_km_cost") || temp.getType().equals("per_day_cost")) {
                    totalBillAmount = perKmDayBillCost * Double.valueOf(temp.getAnswer().toString());
                } else {
                    totalBillAmount = Double.valueOf(temp.getAnswer().toString());
                } }
            double totalTaxAmount = 0;
            double taxPercentage = 0;
            for (SurveyClaimFields obj : fieldList) {
                List<ListDialogResponse> taxList = new ArrayList<>();
                // Only tax rows that have an answer contribute; their value list is searched for
                // the chosen percentage.
                if (obj.getType().equals("tax") && !obj.getAnswer().toString().equals("")) {
                    taxList.addAll(obj.getValues());
                    for (ListDialogResponse answer : taxList) {
                        // The tax answer holds the chosen value's id as text, and that value's
                        // name is parsed as the percentage.
                        if (answer.getId().equals(Integer.valueOf(obj.getAnswer().toString()))) {
                            taxPercentage = Double.valueOf(answer.getName());
                        } }
                    // Each tax row adds its percentage of the base, so two tax rows of 5 percent
                    // on 200 add 10 each.
                    totalTaxAmount += ((taxPercentage / 100.0) * totalBillAmount); } }
            totalBillAmount = totalBillAmount + totalTaxAmount;
            // Rounds to two decimal places: 141.6049 becomes 141.6.
            totalBillAmount = Math.round(totalBillAmount * 100.0) / 100.0;
            // Every claim_amount row receives the same total as text; the notifyDataSetChanged in
            // calculateTotalAmount then shows it.
            for (SurveyClaimFields obj : fieldList) {
                if (obj.getType().equals("claim_amount")) {
                    obj.setAnswer(String.valueOf(totalBillAmount)); } } }
        catch (NumberFormatException e) { e.printStackTrace(); } }

    /**
     * Hides the sections that bind can show and that are not always reset elsewhere; a case that
     * shows a section not in this list has to handle hiding it itself.
     */
    private void setViewGone(SurveyViewHolder holder) {
        holder.tv_sub_title.setVisibility(View.GONE);
        holder.rg_survey_modetravel_radiogroup.setVisibility(View.GONE);
        holder.et_survey_edit.setVisibility(View.GONE);
        holder.et_text_area.setVisibility(View.GONE);
        holder.ll_survey_checkbox_linear.setVisibility(View.GONE);
        holder.tv_survey_spinner.setVisibility(View.GONE);
        holder.ll_attachment.setVisibility(View.GONE);
        holder.ll_profile.setVisibility(View.GONE);
        holder.ll_video.setVisibility(View.GONE);
        holder.ll_gps.setVisibility(View.GONE);
        holder.ll_rating.setVisibility(View.GONE);
        holder.ll_start_end.setVisibility(View.GONE);
        holder.ll_ft_start_end.setVisibility(View.GONE);
        holder.ll_dummy_QRScanner.setVisibility(View.GONE);
        holder.rl_scanner_content.setVisibility(View.GONE);
        holder.ll_audio.setVisibility(View.GONE);
        holder.ll_dummy_signature.setVisibility(View.GONE);
        holder.rl_signature_content.setVisibility(View.GONE);
        holder.ll_validate.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return fieldList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow the order of the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a recycled holder is only rebound to the row it
        // was created for, and every row inflates its own holder.
        return position;
    }


    /**
     * Holds references to every section of the shared row layout; the constructor also styles the
     * placeholder backgrounds and sets up the nested upload list.
     */
    public class SurveyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;

        TextView tv_master_clear, tv_title,tv_start_end_title,tv_ft_start_end_title,
                tv_sub_title, tv_profile_desc,tv_rating_desc,tv_start_end_desc,
                tv_ft_start_end_desc,tv_max_amount,tv_gps_value,
                tv_profile_title,tv_gps_address,tv_scanner_details,tv_scanner_desc
                ,tv_signature_desc,tv_empty_attachment,tv_file_name_profile,tv_empty_profile,
                tv_file_name_video,tv_file_name_audio;
        ImageView iv_empty_attachment, iv_empty_profile;

        EditText et_survey_edit,et_survey_validate, et_text_area;
        TextView tv_start_end_from, tv_start_end_to, tv_survey_spinner, tv_from_start_end_date,
                tv_from_start_end_time, tv_to_start_end_date, tv_to_start_end_time;
        LinearLayout ll_rating,ll_profile, ll_empty_profile_image,ll_survey_checkbox_linear,
                ll_start_end, ll_start_end_to,ll_ft_start_end,ll_to_start_end,
                ll_attachment,ll_empty_upload,ll_gps;
        RelativeLayout rl_profile_image,rl_gps_content,rl_scanner_content;
        LinearLayout ll_empty_gps,ll_empty_gps_content,ll_gps_content,ll_dummy_signature;
        RelativeLayout rl_signature_content;
        LinearLayout ll_audio,ll_audio_uploaded,ll_empty_audio;
        RelativeLayout rl_audio_play;
        RatingBar rb_rating;
        RadioGroup rg_survey_modetravel_radiogroup;
        ImageView iv_gps_close,iv_profile_close,iv_profile_image;
        RecyclerView rv_upload;
        ImageView iv_scanner_close,iv_signature_close,iv_signature, iv_start_play,iv_audio_delete;
        LinearLayout ll_dummy_QRScanner,ll_empty_barcode_content;

        /**
         * Views used by the VideoRecoder row for its capture button and thumbnail.
         */
        private final ImageView thumbnailIv;
        private final TextView statusTv;
        private final Button btn_capturevideo;
        SeekBar seek_bar;

        /**
         * Input box, status label and description of the email and phone validate rows.
         */
        LinearLayout ll_validate;
        TextView tv_validate_desc, tv_validate;

        /**
         * Sections of the claim rows: per-kilometre, per-day, bill and total.
         */
        LinearLayout ll_claims_apply;
        LinearLayout ll_per_km_cost, ll_per_day_cost, ll_bill_amount, ll_total_claim_amount;
        EditText et_total_km_travelled, et_per_km_cost, et_bill_amount, et_per_day_cost,
                et_total_days_travelled;
        TextView tv_total_claim_amount, tv_start_claims_from, tv_start_claims_to,
                tv_per_km_text, tv_total_km_travelled_text, tv_per_day_text, tv_day_startend_text,
                tv_total_days_travelled_text, tv_start_claims_title, tv_claim_max_amount;

        /**
         * Heading text used by header rows, and the card it replaces.
         */
        TextView tv_heading;
        LinearLayout ll_content;

        LinearLayout ll_video;
        TextView tv_video_title, tv_video_desc;
        LinearLayout ll_empty_video_image;
        RelativeLayout rl_video_image;
        ImageView iv_video_image, iv_video_close;

        private SurveyViewHolder(View itemView) {
            super(itemView);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_master_clear = itemView.findViewById(R.id.tv_master_clear);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_start_end_title = itemView.findViewById(R.id.tv_start_end_title);
            tv_ft_start_end_title = itemView.findViewById(R.id.tv_ft_start_end_title);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            tv_profile_desc = itemView.findViewById(R.id.tv_profile_desc);
            tv_rating_desc = itemView.findViewById(R.id.tv_rating_desc);
            tv_start_end_desc = itemView.findViewById(R.id.tv_start_end_desc);
            tv_ft_start_end_desc = itemView.findViewById(R.id.tv_ft_start_end_desc);
            tv_max_amount = itemView.findViewById(R.id.tv_max_amount);
            tv_gps_value = itemView.findViewById(R.id.tv_gps_value);
            tv_profile_title = itemView.findViewById(R.id.tv_profile_title);
            tv_gps_address = itemView.findViewById(R.id.tv_gps_address);
            tv_scanner_details = itemView.findViewById(R.id.tv_scanner_details);
            tv_scanner_desc = itemView.findViewById(R.id.tv_scanner_desc);
            tv_signature_desc = itemView.findViewById(R.id.tv_signature_desc);
            iv_empty_attachment = itemView.findViewById(R.id.iv_empty_attachment);
            tv_empty_attachment = itemView.findViewById(R.id.tv_empty_attachment);
            tv_file_name_profile = itemView.findViewById(R.id.tv_file_name_profile);
            iv_empty_profile = itemView.findViewById(R.id.iv_empty_profile);
            tv_empty_profile = itemView.findViewById(R.id.tv_empty_profile);
            tv_file_name_video = itemView.findViewById(R.id.tv_file_name_video);
            tv_file_name_audio = itemView.findViewById(R.id.tv_file_name);


            et_survey_edit = itemView.findViewById(R.id.et_survey_edit);
            et_survey_validate = itemView.findViewById(R.id.et_survey_validate);
            et_text_area = itemView.findViewById(R.id.et_text_area);
            tv_start_end_from = itemView.findViewById(R.id.tv_start_end_from);
            tv_start_end_to = itemView.findViewById(R.id.tv_start_end_to);
            tv_survey_spinner = itemView.findViewById(R.id.tv_survey_spinner);
            tv_from_start_end_date = itemView.findViewById(R.id.tv_from_start_end_date);
            tv_from_start_end_time = itemView.findViewById(R.id.tv_from_start_end_time);
            tv_to_start_end_date = itemView.findViewById(R.id.tv_to_start_end_date);
            tv_to_start_end_time = itemView.findViewById(R.id.tv_to_start_end_time);

            ll_rating = itemView.findViewById(R.id.ll_rating);
            ll_profile = itemView.findViewById(R.id.ll_profile);
            ll_empty_profile_image = itemView.findViewById(R.id.ll_empty_profile_image);
            ll_survey_checkbox_linear = itemView.findViewById(R.id.ll_survey_checkbox_linear);
            ll_start_end = itemView.findViewById(R.id.ll_start_end);
            ll_start_end_to = itemView.findViewById(R.id.ll_start_end_to);
            ll_ft_start_end = itemView.findViewById(R.id.ll_ft_start_end);
            ll_to_start_end = itemView.findViewById(R.id.ll_to_start_end);
            ll_attachment = itemView.findViewById(R.id.ll_attachment);
            ll_empty_upload = itemView.findViewById(R.id.ll_empty_upload);
            ll_gps = itemView.findViewById(R.id.ll_gps);

            rl_profile_image = itemView.findViewById(R.id.rl_profile_image);
            rl_gps_content = itemView.findViewById(R.id.rl_gps_content);
            rl_scanner_content = itemView.findViewById(R.id.rl_scanner_content);
            ll_empty_gps = itemView.findViewById(R.id.ll_empty_gps);
            ll_empty_gps_content = itemView.findViewById(R.id.ll_empty_gps_content);
            ll_gps_content = itemView.findViewById(R.id.ll_gps_content);
            ll_dummy_signature = itemView.findViewById(R.id.ll_dummy_signature);
            rl_signature_content = itemView.findViewById(R.id.rl_signature_content);
            ll_audio = itemView.findViewById(R.id.ll_audio);
            ll_audio_uploaded = itemView.findViewById(R.id.ll_audio_uploaded);
            ll_empty_audio = itemView.findViewById(R.id.ll_empty_audio);
            rl_audio_play = itemView.findViewById(R.id.rl_audio_play);

            rb_rating = itemView.findViewById(R.id.rb_rating);
            rg_survey_modetravel_radiogroup = itemView.findViewById(R.id.rg_survey_modetravel_radiogroup);
            iv_gps_close = itemView.findViewById(R.id.iv_gps_close);
            iv_profile_close = itemView.findViewById(R.id.iv_profile_close);
            iv_profile_image = itemView.findViewById(R.id.iv_profile_image);
            rv_upload = itemView.findViewById(R.id.rv_upload);
            iv_scanner_close = itemView.findViewById(R.id.iv_scanner_close);
            iv_signature_close = itemView.findViewById(R.id.iv_signature_close);
            iv_signature = itemView.findViewById(R.id.iv_signature);
            iv_start_play = itemView.findViewById(R.id.iv_start_play);
            iv_audio_delete = itemView.findViewById(R.id.iv_audio_delete);
            ll_dummy_QRScanner = itemView.findViewById(R.id.ll_dummy_QRScanner);
            ll_empty_barcode_content = itemView.findViewById(R.id.ll_empty_barcode_content);

            thumbnailIv = itemView.findViewById(R.id.iv_thumbnail);
            statusTv = itemView.findViewById(R.id.tv_status);
            btn_capturevideo = itemView.findViewById(R.id.btn_capturevideo);
            seek_bar = itemView.findViewById(R.id.seek_bar);

            ll_validate = itemView.findViewById(R.id.ll_validate);
            tv_validate_desc = itemView.findViewById(R.id.tv_validate_desc);
            tv_validate = itemView.findViewById(R.id.tv_validate);

            //claims
            ll_claims_apply = itemView.findViewById(R.id.ll_claims_apply);
            ll_per_km_cost = itemView.findViewById(R.id.ll_per_km_cost);
            ll_per_day_cost = itemView.findViewById(R.id.ll_per_day_cost);
            ll_bill_amount = itemView.findViewById(R.id.ll_bill_amount);
            ll_total_claim_amount = itemView.findViewById(R.id.ll_total_claim_amount);
            et_total_km_travelled = itemView.findViewById(R.id.et_total_km_travelled);
            et_per_km_cost = itemView.findViewById(R.id.et_per_km_cost);
            tv_total_claim_amount = itemView.findViewById(R.id.tv_total_claim_amount);
            et_bill_amount = itemView.findViewById(R.id.et_bill_amount);
            et_per_day_cost = itemView.findViewById(R.id.et_per_day_cost);
            et_total_days_travelled = itemView.findViewById(R.id.et_total_days_travelled);
            tv_start_claims_from = itemView.findViewById(R.id.tv_start_claims_from);
            tv_start_claims_to = itemView.findViewById(R.id.tv_start_claims_to);
            tv_per_km_text = itemView.findViewById(R.id.tv_per_km_text);
            tv_total_km_travelled_text = itemView.findViewById(R.id.tv_total_km_travelled_text);
            tv_per_day_text = itemView.findViewById(R.id.tv_per_day_text);
            tv_day_startend_text = itemView.findViewById(R.id.tv_day_startend_text);
            tv_total_days_travelled_text = itemView.findViewById(R.id.tv_total_days_travelled_text);
            tv_claim_max_amount = itemView.findViewById(R.id.tv_claim_max_amount);

            //Multiple Heading
            tv_heading = itemView.findViewById(R.id.tv_heading);
            ll_content = itemView.findViewById(R.id.ll_content);

            //Video
            ll_video = itemView.findViewById(R.id.ll_video);
            tv_video_title = itemView.findViewById(R.id.tv_video_title);
            tv_video_desc = itemView.findViewById(R.id.tv_video_desc);
            ll_empty_video_image = itemView.findViewById(R.id.ll_empty_video_image);
            rl_video_image = itemView.findViewById(R.id.rl_video_image);
            iv_video_image = itemView.findViewById(R.id.iv_video_image);
            iv_video_close = itemView.findViewById(R.id.iv_video_close);

            // mutate gives this view its own copy of the drawable's state, so changing its colour,
            // corners and stroke does not change other uses of the same resource. The card gets a
            // white fill, 12px corners and no stroke.
            GradientDrawable shape = (GradientDrawable) activity.getResources().
                    getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
            shape.setColor(ContextCompat.getColor(activity, R.color.white));
            shape.setCornerRadius(12.0f);
            shape.setStroke(0, 0);
            ll_content.setBackground(shape);
            // A second mutated copy with a 2px stroke in the app action colour; the one instance
            // is shared by the six empty-state placeholders.
            shape = (GradientDrawable) activity.getResources().
                    getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
            shape.setColor(ContextCompat.getColor(activity, R.color.white));
            shape.setCornerRadius(12.0f);
            shape.setStroke(2, ContextCompat.getColor(activity, R.color.app_action_color));

            ll_empty_gps_content.setBackground(shape);
            ll_empty_barcode_content.setBackground(shape);
            ll_empty_audio.setBackground(shape);
            ll_empty_upload.setBackground(shape);
            ll_empty_profile_image.setBackground(shape);
            ll_empty_video_image.setBackground(shape);

            // A third copy, filled with the activity background colour, frames the stored GPS
            // content.
            shape = (GradientDrawable) activity.getResources().
                    getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
            shape.setColor(ContextCompat.getColor(activity, R.color.app_activity_background));
            shape.setCornerRadius(12.0f);
            shape.setStroke(0, ContextCompat.getColor(activity, R.color.app_activity_background));
            ll_gps_content.setBackground(shape);

            // The nested upload list is laid out vertically.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            rv_upload.setLayoutManager(layoutManager);
        }
    }

    /**
     * Date picker for rows that use one or two date boxes. "from" stores a single date; "from_to"
     * stores a range start, clears the end and chains to "to"; "to" stores the end, which becomes
     * a day count for per_day_cost or a [from, to] answer otherwise; "date_time" stores the date
     * and chains to the time picker.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showDatePicker(final TextView tvFrom, final TextView tvTo, SurveyClaimFields temp, final TextView tv_master_clear, final String from) {
        //the calendar to show the date picker
        Calendar calendarFrom = Calendar.getInstance();
        // The output calendar is reset first, and the picked day, month and year overwrite its
        // date fields; only the date part is formatted afterwards.
        final Calendar calendarOutput = Calendar.getInstance();

        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);

        // For an end date the dialog opens on the stored start date; otherwise it opens on today.
        if (from.equals("to") && !temp.getFromDetails().equals("")) {
            try {
                calendarFrom.setTime(sdf_sql.parse(temp.getFromDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The field is copied into a final local so the listener below can use it.
        final SurveyClaimFields finalTemp = temp;
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            // Limits each listener instance to opening its chained follow-up picker once.
            boolean one_time_click = true;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Callbacks are handled only while the picker view is shown on screen.
                if (view.isShown()) {
                    // Set the calendar with selected date
                    calendarOutput.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Set calendar month JANUARY = 0; FEBRUARY = 1; .....; DECEMBER = 11;
                    calendarOutput.set(Calendar.MONTH, monthOfYear);
                    // Set calendar year
                    calendarOutput.set(Calendar.YEAR, year);

                    // The picked date in yyyy-MM-dd; a formatting error leaves it empty.
                    String value = "";
                    try {
                        value = sdf_sql.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Any pick on an optional field shows the clear link.
                    if (finalTemp.getMandatory() != 1) {
                        tv_master_clear.setVisibility(View.VISIBLE);
                    }

                    // Choosing a new start clears the end and the answer, so a range is stored
                    // only once both ends are picked.
                    if (from.equals("from_to")) {
                        finalTemp.setFromDetails(value);
                        try {
                            tvFrom.setText(sdf_show_date.format(sdf_sql.parse(value)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        finalTemp.setToDetails("");
                        tvTo.setText("");
                        finalTemp.setAnswer("");
                        if (one_time_click) {
                            one_time_click = false;
                            showDatePicker(tvFrom, tvTo, finalTemp, tv_master_clear, "to");
                        }
                    } else if (from.equals("to")) {
                        // The end date is stored and shown; the answer is set from both slots
                        // below.
                        finalTemp.setToDetails(value);
                        try {
                            tvTo.setText(sdf_show_date.format(sdf_sql.parse(value)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // For per_day_cost the answer is the inclusive day count as a double
                        // string, so a four-day range stores "4.0"; the adapter-wide
                        // daysdifference is updated too and shown on the next bind.
                        if (finalTemp.getType().equals("per_day_cost")) {
                            double daysDifference = 0;
                            try {
                                daysdifference = calculateDaysDifference(finalTemp.getFromDetails(), finalTemp.getToDetails());
                                daysDifference = daysdifference;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } finalTemp.setAnswer(String.valueOf(daysDifference));
                            calculateTotalAmount();
                        } else {
                            // Other range rows store the answer as the list [from, to].
                            List<String> answers = new ArrayList<>();
                            answers.add(finalTemp.getFromDetails());
                            answers.add(finalTemp.getToDetails());
                            finalTemp.setAnswer(answers);
                        }
                    } else if (from.equals("from")) {
                        // A single date is stored as both the answer and the from slot.
                        finalTemp.setFromDetails(value);
                        finalTemp.setAnswer(value);

                        try {
                            tvFrom.setText(sdf_show_date.format(sdf_sql.parse(value)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (from.equals("date_time")) {
                        // Choosing the date of a date-time row clears its time and answer; the
                        // follow-up time picker rebuilds the answer as "date time".
                        finalTemp.setFromDetails(value);
                        try {
                            tvFrom.setText(sdf_show_date.format(sdf_sql.parse(value)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        finalTemp.setToDetails("");
                        tvTo.setText("");
                        finalTemp.setAnswer("");
                        if (one_time_click) {
                            one_time_click = false;
                            showTimePicker(tvFrom, tvTo, finalTemp, tv_master_clear, "date_time_to");
                        }
                    }
                }
            }
        };

        // DatePickerDialog takes the year, a zero-based month and the day of the starting
        // calendar.
        DatePickerDialog datePickerDialog1 = new DatePickerDialog(activity, date,
                calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH),
                calendarFrom.get(Calendar.DAY_OF_MONTH));

        // The field's min and max are read as yyyy-MM-dd; a value that does not parse leaves that
        // bound unset.
        if (!temp.getMin().equals("")) {
            try {
                datePickerDialog1.getDatePicker().setMinDate(sdf_sql.parse(temp.getMin()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!temp.getMax().equals("")) {
            try {
                datePickerDialog1.getDatePicker().setMaxDate(sdf_sql.parse(temp.getMax()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // For an end date the start date becomes the minimum, in place of any min set above.
        if (from.equals("to") && !temp.getFromDetails().equals("")) {
            datePickerDialog1.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());
        }
        datePickerDialog1.show();
    }

    /**
     * Time picker for rows with one or two time boxes. "from" stores a single HH:mm:ss; "from_to"
     * stores a start as a full date-time, clears the end and chains to "to"; "to" accepts only an
     * end later than the start; "date_time_to" joins the picked time to the stored date.
     */
    private void showTimePicker(final TextView tvFrom, final TextView tvTo, final SurveyClaimFields temp, final TextView tv_master_clear, final String from) {
        Calendar calendarOutput = Calendar.getInstance();

        // The output calendar is set to today at midnight; the picked hour and minute then
        // overwrite it and the seconds stay 0.
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);

        Calendar calendarFrom = Calendar.getInstance();

        final Calendar finalCalendarFrom = calendarFrom;
        final SurveyClaimFields finalTemp = temp;
        // Logs the reset output calendar.
        NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());

        // For an end time, the start's time of day is copied onto today's date, so the comparison
        // below is between times of day.
        if (from.equals("to") && !temp.getFromDetails().equals("")) {
            Calendar temp_calendar = Calendar.getInstance();
            try {
                temp_calendar.setTime(sdf_date_time.parse(temp.getFromDetails()));
                calendarFrom.set(Calendar.HOUR_OF_DAY, temp_calendar.get(Calendar.HOUR_OF_DAY));
                calendarFrom.set(Calendar.HOUR, temp_calendar.get(Calendar.HOUR));
                calendarFrom.set(Calendar.AM_PM, temp_calendar.get(Calendar.AM_PM));
                calendarFrom.set(Calendar.MINUTE, temp_calendar.get(Calendar.MINUTE));
                calendarFrom.set(Calendar.SECOND, temp_calendar.get(Calendar.SECOND));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The dialog opens on the current time, or on the start time when picking an end, in
        // 12-hour mode.
        TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            boolean one_time_click = true;
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                calendarOutput.set(Calendar.HOUR_OF_DAY, selectedHour);
                calendarOutput.set(Calendar.MINUTE, selectedMinute);

                if (finalTemp.getMandatory() != 1) {
                    tv_master_clear.setVisibility(View.VISIBLE);
                }

                // The start is stored in full yyyy-MM-dd HH:mm:ss form, which the "to" branch
                // parses.
                if (from.equals("from_to")) {
                    String value = "";
                    try {
                        value = sdf_date_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finalTemp.setFromDetails(value);
                    tvFrom.setText(sdf_show_time.format(calendarOutput.getTime()));
                    finalTemp.setToDetails("");
                    tvTo.setText("");
                    finalTemp.setAnswer("");
                    // The end-time picker opens once, right after a start is chosen.
                    if (one_time_click) {
                        one_time_click = false;
                        showTimePicker(tvFrom, tvTo, finalTemp, tv_master_clear, "to");
                    }
                } else if (from.equals("to")) {
                    NativeUtils.ErrorLog("calendarFrom", finalCalendarFrom.getTime().toString());
                    NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());

                    // An end equal to or earlier than the start is rejected: with a start of
                    // 09:00, picking 08:30 or 09:00 clears the end box and the answer and shows an
                    // alert.
                    if (finalCalendarFrom.compareTo(calendarOutput) >= 0) {
                        tvTo.setText("");
                        finalTemp.setAnswer("");
                        NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_to_greater_than_from_time), false);
                        return;
                    }

                    String value = "";
                    try {
                        value = sdf_date_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finalTemp.setToDetails(value);
                    tvTo.setText(sdf_show_time.format(calendarOutput.getTime()));
                    // A valid range stores the answer as the list [start, end] of full date-time
                    // strings.
                    List<String> answers = new ArrayList<>();
                    answers.add(finalTemp.getFromDetails());
                    answers.add(finalTemp.getToDetails());
                    finalTemp.setAnswer(answers);
                } else if (from.equals("from")) {
                    // A single time is stored as HH:mm:ss in both the answer and the from slot.
                    String value = "";
                    try {
                        value = sdf_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finalTemp.setAnswer(value);
                    finalTemp.setFromDetails(value);
                    tvFrom.setText(sdf_show_time.format(calendarOutput.getTime()));
                } else if (from.equals("date_time_to")) {
                    // The time is stored in the to slot and the answer becomes "date time", e.g.
                    // the stored date followed by " 14:30:00".
                    String value = "";
                    try {
                        value = sdf_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finalTemp.setToDetails(value);
                    tvTo.setText(sdf_show_time.format(calendarOutput.getTime()));
                    finalTemp.setAnswer(finalTemp.getFromDetails() + " " +
                            finalTemp.getToDetails());
                }
            }
        }, calendarFrom.get(Calendar.HOUR_OF_DAY),
                calendarFrom.get(Calendar.MINUTE), false);
        // Shows the time dialog; the stored values change only when the user sets a time.
        mTimePicker.show();
    }


    /**
     * Date picker for the four-box start/end date-time row. "start_from" stores the start date,
     * clears every later part and chains to the start-time picker; "start_to" stores the end date,
     * clears the end time and chains to the end-time picker.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showDatePicker(final TextView tvFrom1, final TextView tvTo1,
                                final TextView tvFrom2, final TextView tvTo2,
                                final SurveyClaimFields temp, final TextView tv_master_clear,
                                final String from) {
        //the calendar to show the date picker
        Calendar calendarFrom = Calendar.getInstance();
        // As in the two-box picker, the output calendar is reset and only its date fields are
        // overwritten on pick.
        final Calendar calendarOutput = Calendar.getInstance();

        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);

        // For an end date with both start parts present, the dialog opens on the start date-time
        // and uses it as the minimum.
        if (from.equals("start_to") && !temp.getFromDetails().equals("") &&
                !temp.getToDetails().equals("")) {
            try {
                calendarFrom.setTime(sdf_date_time.parse(temp.getFromDetails() + " " +
                        temp.getToDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Copies into final locals so the listener can use them; the start calendar is also logged
        // on pick.
        final Calendar finalCalendarFrom = calendarFrom;
        final SurveyClaimFields finalTemp = temp;
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            // Limits each listener instance to opening its chained time picker once.
            boolean one_time_click = true;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (view.isShown()) {
                    // Set the calendar with selected date
                    calendarOutput.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Set calendar month JANUARY = 0; FEBRUARY = 1; .....; DECEMBER = 11;
                    calendarOutput.set(Calendar.MONTH, monthOfYear);
                    // Set calendar year
                    calendarOutput.set(Calendar.YEAR, year);

                    NativeUtils.ErrorLog("calendarFrom", finalCalendarFrom.getTime().toString());
                    NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());

                    String value = "";
                    try {
                        value = sdf_sql.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (finalTemp.getMandatory() != 1) {
                        tv_master_clear.setVisibility(View.VISIBLE);
                    }

                    // A new start date wipes the start time, both end parts and the answer, so the
                    // end has to be picked again.
                    if (from.equals("start_from")) {
                        finalTemp.setFromDetails(value);
                        try {
                            tvFrom1.setText(sdf_show_date.format(sdf_sql.parse(value)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        finalTemp.setToDetails("");
                        finalTemp.setFromEndDetails("");
                        finalTemp.setToEndDetails("");
                        finalTemp.setAnswer("");
                        tvTo1.setText("");
                        tvFrom2.setText("");
                        tvTo2.setText("");
                        if (one_time_click) {
                            one_time_click = false;
                            showTimePicker(tvFrom1, tvTo1, tvFrom2, tvTo2, finalTemp,
                                    tv_master_clear, "start_from");
                        }
                    } else if (from.equals("start_to")) {
                        // A new end date wipes only the end time and the answer; the answer is
                        // rebuilt when the end time is accepted.
                        finalTemp.setFromEndDetails(value);
                        try {
                            tvFrom2.setText(sdf_show_date.format(sdf_sql.parse(value)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        finalTemp.setToEndDetails("");
                        finalTemp.setAnswer("");
                        tvTo2.setText("");
                        if (one_time_click) {
                            one_time_click = false;
                            showTimePicker(tvFrom1, tvTo1, tvFrom2, tvTo2, finalTemp,
                                    tv_master_clear, "start_to");
                        }
                    }
                }
            }
        };

        // Min and max are applied as in the two-box picker; the start-based minimum below replaces
        // getMin when it applies.
        DatePickerDialog datePickerDialog1 = new DatePickerDialog(activity, date,
                calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH),
                calendarFrom.get(Calendar.DAY_OF_MONTH));

        if (!temp.getMin().equals("")) {
            try {
                datePickerDialog1.getDatePicker().setMinDate(sdf_sql.parse(temp.getMin()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!temp.getMax().equals("")) {
            try {
                datePickerDialog1.getDatePicker().setMaxDate(sdf_sql.parse(temp.getMax()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (from.equals("start_to") && !temp.getFromDetails().equals("") &&
                !temp.getToDetails().equals("")) {
            datePickerDialog1.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());
        }

        datePickerDialog1.show();
    }

    /**
     * Time picker for the four-box row. "start_from" stores the start time and clears both end
     * parts; "start_to" accepts only an end date-time later than the start and then stores the
     * two-entry answer.
     */
    private void showTimePicker(final TextView tvFrom1, final TextView tvTo1,
                                final TextView tvFrom2, final TextView tvTo2,
                                final SurveyClaimFields temp, final TextView tv_master_clear,
                                final String from) {
        Calendar calendarFrom = Calendar.getInstance();
        Calendar calendarOutput = Calendar.getInstance();

        // The output calendar is reset; when picking the end it is moved onto the stored end date,
        // so the comparison covers both date and time.
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);

        // When picking the start time, the dialog opens at midnight of the stored start date.
        if (from.equals("start_from") && !temp.getFromDetails().equals("")) {
            try {
                calendarFrom.setTime(sdf_sql.parse(temp.getFromDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // For the end time, the end calendar takes the stored end date and the start calendar
        // takes the full start date-time.
        if (from.equals("start_to") && !temp.getFromEndDetails().equals("") &&
                !temp.getToDetails().equals("")) {
            try {
                calendarOutput.setTime(sdf_sql.parse(temp.getFromEndDetails()));
                calendarFrom.setTime(sdf_date_time.parse(temp.getFromDetails() + " " +
                        temp.getToDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (from.equals("start_to") && temp.getFromEndDetails().equals("") &&
                !temp.getToDetails().equals("")) {
            try {
                calendarOutput.setTime(sdf_sql.parse(temp.getToDetails()));
                calendarFrom.setTime(sdf_date_time.parse(temp.getFromDetails() + " " +
                        temp.getToDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        final Calendar finalCalendarFrom = calendarFrom;
        final SurveyClaimFields finalTemp = temp;
        // Opens at the hour and minute of calendarFrom in 12-hour mode.
        TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                calendarOutput.set(Calendar.HOUR_OF_DAY, selectedHour);
                calendarOutput.set(Calendar.MINUTE, selectedMinute);

                NativeUtils.ErrorLog("calendarFrom", finalCalendarFrom.getTime().toString());
                NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());

                String value = "";
                try {
                    // The picked time in HH:mm:ss goes into the to or toEnd slot.
                    value = sdf_time.format(calendarOutput.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (finalTemp.getMandatory() != 1) {
                    tv_master_clear.setVisibility(View.VISIBLE);
                }

                // A new start time clears both end parts and the answer, and empties both end
                // boxes.
                if (from.equals("start_from")) {
                    finalTemp.setToDetails(value);
                    tvTo1.setText(sdf_show_time.format(calendarOutput.getTime()));
                    finalTemp.setFromEndDetails("");
                    finalTemp.setToEndDetails("");
                    finalTemp.setAnswer("");
                    tvFrom2.setText("");
                    tvTo2.setText("");
                } else if (from.equals("start_to")) {
                    // The end must be strictly later than the start: a start of 09:00 and an end
                    // of 10:00 on the same date is accepted, and the answer becomes ["start date
                    // start time", "end date end time"].
                    if (finalCalendarFrom.compareTo(calendarOutput) < 0) {
                        finalTemp.setToEndDetails(value);
                        tvTo2.setText(sdf_show_time.format(calendarOutput.getTime()));
                        List<String> answers = new ArrayList<>();
                        answers.add(finalTemp.getFromDetails() + " " + finalTemp.getToDetails());
                        answers.add(finalTemp.getFromEndDetails() + " " + finalTemp.getToEndDetails());
                        finalTemp.setAnswer(answers);
                    } else {
                        // A rejected end clears the end-time box and the answer and shows an
                        // alert; the end date is kept.
                        tvTo2.setText("");
                        finalTemp.setAnswer("");
                        NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_to_greater_than_from_time), false);
                    }
                }
            }
        }, calendarFrom.get(Calendar.HOUR_OF_DAY),
                calendarFrom.get(Calendar.MINUTE), false);
        mTimePicker.show();
    }

    /**
     * Builds the recording configuration with fixed choices: index 3 picks RES_360P and index 2
     * picks LOW from the arrays below. The empty duration, size and frame-rate strings fail
     * Integer.valueOf, so those limits keep the builder's defaults; the recording time is always
     * shown.
     */
    private CaptureConfiguration createCaptureConfiguration() {
        int resolution = 3;
        int quality = 2;
        String predefinedDuration = "";
        String predefinedMaxFileSize = "";
        String predefinedMaxFrameRate = "";

        CaptureResolution resolutionEnum = getResolution(resolution);
        CaptureQuality qualityEnum = getQuality(quality);
        CaptureConfiguration.Builder builder = new CaptureConfiguration.Builder(resolutionEnum,
                qualityEnum);
        // Each limit is applied only when its string parses as an int.
        try {
            int maxDuration = Integer.valueOf(predefinedDuration);
            builder.maxDuration(maxDuration);
        } catch (Exception e) {
            /* Ignore malformed string configuration */
        }
        try {
            int maxFileSize = Integer.valueOf(predefinedMaxFileSize);
            builder.maxFileSize(maxFileSize);
        } catch (Exception e) {
            /* Ignore malformed string configuration */
        }
        try {
            int frameRate = Integer.valueOf(predefinedMaxFrameRate);
            builder.frameRate(frameRate);
        } catch (Exception e) {
            /* Ignore malformed string configuration */
        }
        builder.showRecordingTime();
        return builder.build();
    }

    private CaptureQuality getQuality(int quality) {
        CaptureQuality[] qualities = { CaptureQuality.HIGH, CaptureQuality.MEDIUM,
                CaptureQuality.LOW };
        // Maps 0, 1 and 2 to HIGH, MEDIUM and LOW; any other index throws
        // ArrayIndexOutOfBoundsException.
        return qualities[quality];
    }

    private CaptureResolution getResolution(int resolutionValue) {
        CaptureResolution[] resolutions = { CaptureResolution.RES_1080P, CaptureResolution.RES_720P,
                CaptureResolution.RES_480P, CaptureResolution.RES_360P };
        // Maps 0 to 3 onto 1080p, 720p, 480p and 360p; any other index throws
        // ArrayIndexOutOfBoundsException.
        return resolutions[resolutionValue];
    }

}
