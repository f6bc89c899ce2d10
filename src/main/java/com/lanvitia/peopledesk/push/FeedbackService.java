/*
 * Shows a rating notification with up to five image options, lets the user pick one, and posts the
 * chosen rating to the server. A start intent carries a map whose feedback entry is parsed into a
 * Dashboard. The service saves the title, message and Dashboard JSON in preferences and posts the
 * custom view at once. Picasso then downloads each option image, caches it as a PNG in a temp
 * directory and, once every download has reported back, redraws the view from the cached files.
 * Later intents select an option, submit it or dismiss the notification, and because updates
 * re-read preferences and the cached images, they can rebuild the view after its fields are lost.
 */
package com.lanvitia.peopledesk.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.SplashActivity;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.LocaleHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The fields are shared between the start, update and submit paths. The start path fills them, and
 * the update path refills any that are null.
 */
public class FeedbackService extends Service {
    /**
     * The actions are compared as strings in onStartCommand. ACTION_EMPTY_FOREGROUND_SERVICE has
     * no case there; it is only set on a broadcast to FeedbackReceiver after a submit.
     */
    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_UPDATE_FOREGROUND_SERVICE = "ACTION_UPDATE_FOREGROUND_SERVICE";
    public static final String ACTION_SUBMIT_FOREGROUND_SERVICE = "ACTION_SUBMIT_FOREGROUND_SERVICE";
    public static final String ACTION_EMPTY_FOREGROUND_SERVICE = "ACTION_EMPTY_FOREGROUND_SERVICE";
    public static final String ACTION_DISMISS_FOREGROUND_SERVICE = "ACTION_DISMISS_FOREGROUND_SERVICE";
    /**
     * One fixed id is used for every notify, startForeground and cancel call, so each post
     * replaces the same notification.
     */
    public int feedbackNotifyId = 15000;
    /**
     * Being static, the view outlives a single service instance within the process.
     * updateFeedbackNotification rebuilds it from stored data only when it is null.
     */
    public static RemoteViews contentView;
    public String pushTitle;
    public String msg;
    public String pageType;
    public NotificationManager mNotificationManager;
    public Notification notification;
    public Dashboard dashboard;
    /**
     * The builder is kept so updates reuse its title, text and channel. When it is null,
     * updateFeedbackNotification builds a new one from the stored title and message.
     */
    private NotificationCompat.Builder mBuilder;
    /**
     * Holds the Id of the chosen option, not its list index. A value of -1 means nothing is
     * chosen, and setFeedBack posts only when the value is 0 or more. sendFeedbackNotification
     * resets it for each new request.
     */
    private int feedbackSelectedPos = -1;

    @Override
    public IBinder onBind(Intent intent) {
        // Only started through intents; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        NativeUtils.ErrorLog("service", "onStartCommand");
        // A missing intent or a missing action makes the call a no-op apart from the log line.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case ACTION_START_FOREGROUND_SERVICE:
                        // The DATA map uses the keys title, body and feedback, where feedback
                        // holds Dashboard JSON. A missing or null title or body becomes an empty
                        // string.
                        HashMap<String, String> hashMap = (HashMap<String, String>) intent.getSerializableExtra("DATA");
                        String title = (hashMap.containsKey("title") && hashMap.get("title") != null) ? hashMap.get("title") : "";
                        String message = (hashMap.containsKey("body") && hashMap.get("body") != null) ? hashMap.get("body") : "";
                        Dashboard dashboard = NativeUtils.jsonToPojoParser(hashMap.get("feedback"), Dashboard.class);
                        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The manager must be set before sendFeedbackNotification runs, because
                        // that method creates the channel and notifies through it. Cancelling
                        // first clears any earlier feedback notification.
                        mNotificationManager.cancel(feedbackNotifyId);
                        // The first post passes a null image map, so setFeedbackView leaves the
                        // option frames untouched. They are filled in after loadImages has
                        // collected every result.
                        sendFeedbackNotification(this, title, message, dashboard.getType(), dashboard, null);
                        loadImages(this, dashboard);
                        break;
                    case ACTION_UPDATE_FOREGROUND_SERVICE:
                        // POS is the tapped option index sent by FeedbackReceiver. It defaults to
                        // -1, which redraws the view without highlighting any option.
                        updateFeedbackNotification(this, intent.getIntExtra("POS", -1));
                        break;
                    case ACTION_SUBMIT_FOREGROUND_SERVICE:
                        // The submit button is rewired before the request is sent, so another tap
                        // while the request is pending reaches the empty action instead.
                        updateAfterSubmitNotification(this);
                        setFeedBack();
                        break;
                    case ACTION_DISMISS_FOREGROUND_SERVICE:
                        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(feedbackNotifyId);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            stopForeground(true);
                        } else {
                            stopSelf();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // The system will not recreate the service after killing it. The notification state
        // survives only in preferences and in cached files.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NativeUtils.ErrorLog("service", "onDestroy");
    }

    /**
     * For each option index from 0 to 4, this shows that option's frame, resets its background to
     * gray, sets its bitmap and attaches a broadcast to FeedbackReceiver carrying POS. Options
     * past index 4 are skipped, and a null map leaves the view unchanged. For example, with three
     * options, frames 1 to 3 are filled and frames 4 and 5 keep their layout defaults.
     */
    public static void setFeedbackView(Context context, Dashboard dashboard, RemoteViews contentView, HashMap<Integer, Bitmap> imageHashmap) {
        if (imageHashmap != null) {
            for (int i = 0; i < dashboard.getFeedbackMaster().size(); i++) {
                if (i == 0) {
                    contentView.setViewVisibility(R.id.fl_feedback_base1, View.VISIBLE);
                    contentView.setImageViewResource(R.id.iv_feedback_background1, R.drawable.ic_round_unselect_gray);
                    try {
                        // An index with no entry, or one recorded as a failed load, yields a null
                        // bitmap.
                        contentView.setImageViewBitmap(R.id.iv_feedback_smiley1, imageHashmap.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent Intent1 = new Intent(context, FeedbackReceiver.class);
                    Intent1.putExtra("POS", i);
                    // Each index gets its own action, such as FEEDBACK2. This keeps the five
                    // PendingIntents apart, because PendingIntent matching compares the action but
                    // not the extras while all five share request code 0.
                    Intent1.setAction("my.intent.action.FEEDBACK" + i);
                    PendingIntent piClick1 = PendingIntent.getBroadcast(context, 0, Intent1, 0);
                    contentView.setOnClickPendingIntent(R.id.iv_feedback_smiley1, piClick1);
                } else if (i == 1) {
                    contentView.setViewVisibility(R.id.fl_feedback_base2, View.VISIBLE);
                    contentView.setImageViewResource(R.id.iv_feedback_background2, R.drawable.ic_round_unselect_gray);
                    try {
                        contentView.setImageViewBitmap(R.id.iv_feedback_smiley2, imageHashmap.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent Intent2 = new Intent(context, FeedbackReceiver.class);
                    Intent2.putExtra("POS", i);
                    Intent2.setAction("my.intent.action.FEEDBACK" + i);
                    PendingIntent piClick2 = PendingIntent.getBroadcast(context, 0, Intent2, 0);
                    contentView.setOnClickPendingIntent(R.id.iv_feedback_smiley2, piClick2);
                } else if (i == 2) {
                    contentView.setViewVisibility(R.id.fl_feedback_base3, View.VISIBLE);
                    contentView.setImageViewResource(R.id.iv_feedback_background3, R.drawable.ic_round_unselect_gray);
                    try {
                        contentView.setImageViewBitmap(R.id.iv_feedback_smiley3, imageHashmap.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent Intent3 = new Intent(context, FeedbackReceiver.class);
                    Intent3.putExtra("POS", i);
                    Intent3.setAction("my.intent.action.FEEDBACK" + i);
                    PendingIntent piClick3 = PendingIntent.getBroadcast(context, 0, Intent3, 0);
                    contentView.setOnClickPendingIntent(R.id.iv_feedback_smiley3, piClick3);
                } else if (i == 3) {
                    contentView.setViewVisibility(R.id.fl_feedback_base4, View.VISIBLE);
                    contentView.setImageViewResource(R.id.iv_feedback_background4, R.drawable.ic_round_unselect_gray);
                    try {
                        contentView.setImageViewBitmap(R.id.iv_feedback_smiley4, imageHashmap.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent Intent4 = new Intent(context, FeedbackReceiver.class);
                    Intent4.putExtra("POS", i);
                    Intent4.setAction("my.intent.action.FEEDBACK" + i);
                    PendingIntent piClick4 = PendingIntent.getBroadcast(context, 0, Intent4, 0);
                    contentView.setOnClickPendingIntent(R.id.iv_feedback_smiley4, piClick4);
                } else if (i == 4) {
                    contentView.setViewVisibility(R.id.fl_feedback_base5, View.VISIBLE);
                    contentView.setImageViewResource(R.id.iv_feedback_background5, R.drawable.ic_round_unselect_gray);
                    try {
                        contentView.setImageViewBitmap(R.id.iv_feedback_smiley5, imageHashmap.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent Intent5 = new Intent(context, FeedbackReceiver.class);
                    Intent5.putExtra("POS", i);
                    Intent5.setAction("my.intent.action.FEEDBACK" + i);
                    PendingIntent piClick5 = PendingIntent.getBroadcast(context, 0, Intent5, 0);
                    contentView.setOnClickPendingIntent(R.id.iv_feedback_smiley5, piClick5);
                }
            }
        }
    }

    /**
     * Starts one asynchronous load per option. Picasso delivers the callbacks on the main thread,
     * so the shared map needs no locking. Each option is keyed by its index, and the last
     * completed callback triggers the redraw. The cache file name is the last path segment of the
     * image URL, so a URL ending in /happy.png is cached as happy.png in the temp directory.
     */
    public void loadImages(Context context, Dashboard dashboard) {
        HashMap<Integer, Bitmap> bitmapHashMap = new HashMap();
        for (int i = 0; i < dashboard.getFeedbackMaster().size(); i++) {
            final int index = i;
            Picasso.get().load(dashboard.getFeedbackMaster().get(i).getImageUrl()).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap loadedBitmap, Picasso.LoadedFrom from) {
                    // The entry is recorded before the size check, so the final callback counts
                    // itself.
                    bitmapHashMap.put(index, loadedBitmap);
                    // The File is used only to take the URL's last path segment as the cache file
                    // name.
                    File file = new File(dashboard.getFeedbackMaster().get(index).getImageUrl());
                    if (loadedBitmap != null) {
                        try {
                            File tempFileDirectory = ImageUtils.getTempFileDirectory(context);
                            if (tempFileDirectory != null) {
                                File mFile1 = new File(tempFileDirectory.getPath(), file.getName());
                                FileOutputStream fos = new FileOutputStream(mFile1);
                                // PNG is lossless, so the quality argument of 100 has no effect.
                                // updateFeedbackNotification decodes these files by the same name.
                                loadedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The refresh runs only once every option has finished loading. onBitmapFailed
                    // records a null entry, so a failed load still counts towards the total.
                    if (bitmapHashMap.size() == dashboard.getFeedbackMaster().size()) {
                        // Passing -1 makes the update reload every bitmap from the cache and show
                        // no selection.
                        updateFeedbackNotification(context, -1);
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // A null entry still counts towards the total, so one failed image cannot stop
                    // the redraw. That option then shows no bitmap.
                    bitmapHashMap.put(index, null);
                    if (bitmapHashMap.size() == dashboard.getFeedbackMaster().size()) {
                        updateFeedbackNotification(context, -1);
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
            NativeUtils.ErrorLog("loadImages", "loadImages " + i);
        }
    }

    /**
     * Builds a fresh view into the static field. It sets a greeting with the stored employee name,
     * a localized title, a hidden submit button and a skip button that targets this service. The
     * dashboard field must already be set, because the title is read from it.
     */
    private void getFeedbackContentView(Context context, HashMap<Integer, Bitmap> imageHashMap) {
        contentView = new RemoteViews("com.inedgenxt", R.layout.row_feedback_notification);
        contentView.setTextViewText(R.id.tv_feedback_name, "Hey " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name") + "!");
        String title = dashboard.getTitleText();
        String finalTitle = "";
        // Only the exact default English title, compared case-insensitively, is replaced with a
        // built-in text for hi, ta, kn, te, vi or en. Any other language leaves finalTitle empty.
        // Every other title is passed through LangUtils.checkLangKey instead.
        if (title.equalsIgnoreCase("How are you feeling Today?")) {
            if (LocaleHelper.getLanguage(context).equals("hi")) {
                finalTitle = "आज आप कैसा महसूस कर रहे हैं?";
            } else if (LocaleHelper.getLanguage(context).equals("ta")) {
                finalTitle = "நீங்கள் இன்று எப்படி உணர்கிறீர்கள்?";
            } else if (LocaleHelper.getLanguage(context).equals("kn")) {
                finalTitle = "ನೀವು ಹೇಗಿದ್ದೀರಾ ಇಂದು?";
            } else if (LocaleHelper.getLanguage(context).equals("te")) {
                finalTitle = "నేడు మీరు ఎలా కలిగే?";
            } else if (LocaleHelper.getLanguage(context).equals("vi")) {
                finalTitle = "Hôm nay bạn cảm thấy thế nào?";
            } else if (LocaleHelper.getLanguage(context).equals("en")) {
                finalTitle = "How are you feeling Today?";
            }
            contentView.setTextViewText(R.id.tv_feedback_title,finalTitle);
        } else {
            contentView.setTextViewText(R.id.tv_feedback_title, LangUtils.checkLangKey(context, dashboard.getTitleText()));
        }

        contentView.setTextColor(R.id.tv_feedback_name, context.getResources().getColor(R.color.app_text_light));
        contentView.setTextColor(R.id.tv_feedback_title, context.getResources().getColor(R.color.app_text));
        // Submit stays hidden until an option is chosen; updateFeedbackNotification shows it when
        // the position is 0 or more.
        contentView.setViewVisibility(R.id.tv_submit, View.GONE);

        Intent IntentSubmit = new Intent(context, FeedbackReceiver.class);
        IntentSubmit.setAction("my.intent.action.FEEDBACKSUBMIT");
        PendingIntent piSubmit = PendingIntent.getBroadcast(context, 0, IntentSubmit, 0);

        // Skip sends ACTION_DISMISS_FOREGROUND_SERVICE back to onStartCommand rather than to
        // FeedbackReceiver.
        Intent IntentSkip = new Intent(context, FeedbackService.class);
        IntentSkip.setAction(ACTION_DISMISS_FOREGROUND_SERVICE);
        PendingIntent piSkip;
        // From Android O, a PendingIntent that starts a service from the background must use
        // getForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            piSkip = PendingIntent.getForegroundService(context, 0, IntentSkip, 0);
        } else {
            piSkip = PendingIntent.getService(context, 0, IntentSkip, 0);
        }

        contentView.setOnClickPendingIntent(R.id.tv_submit, piSubmit);
        contentView.setOnClickPendingIntent(R.id.tv_skip, piSkip);


        // On the first post the map is null, so the option frames are filled only by a later
        // update.
        setFeedbackView(context, dashboard, contentView, imageHashMap);
    }

    /**
     * Resets the selection, stores the request in fields and preferences, builds the view and
     * builder, and posts the notification. From Android O it also makes the notification the
     * service's foreground notification.
     */
    public void sendFeedbackNotification(Context context, String title, String message, String alertType, Dashboard dashboard, HashMap<Integer, Bitmap> imageHashMap) {
        feedbackSelectedPos = -1;
        pushTitle = title;
        msg = message;
        pageType = alertType;
        this.dashboard = dashboard;
        // These keys are what updateFeedbackNotification reads back, so the view can be rebuilt
        // after the fields are lost.
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "feedback_title", title);
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "feedback_message", message);
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "feedback_data", NativeUtils.pojoToJsonParser(dashboard));
        // The app-name fallback affects only the displayed title. The empty title was already
        // stored, and the update path uses that stored value without the fallback.
        if (title.equals("")) {
            title = context.getResources().getString(R.string.app_name);
        }
        getFeedbackContentView(context, imageHashMap);


        // alertType, which is the Dashboard type, serves as both the channel id and the channel
        // name.
        mBuilder = new NotificationCompat.Builder(context, alertType)
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL);

        mBuilder.setSmallIcon(R.mipmap.notify_icon);

        // Cancel the notification after its selected
        mBuilder.setAutoCancel(true);
        // Ongoing keeps the notification from being swiped away. Only-alert-once stops the sound
        // and vibration from repeating on each selection update.
        mBuilder.setOngoing(true).setOnlyAlertOnce(true);

        // The custom view is used only for the expanded form; the collapsed form shows the title
        // and text set above.
        mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomBigContentView(contentView);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(alertType, alertType, importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(alertType);
        }

        notification = mBuilder.build();

        // The same notification is posted and then promoted to foreground under one id, so no
        // second notification appears.
        mNotificationManager.notify(feedbackNotifyId, notification);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForeground(feedbackNotifyId, notification);
        }
    }

    /**
     * Reloads the Dashboard, title and message from preferences, and rebuilds the view from cached
     * images if it is null. A position of -1 rebinds every image. It then clears every highlight,
     * marks the chosen option, rebuilds the builder if needed and reposts.
     */
    public void updateFeedbackNotification(Context context, int feedbackPosition) {
        dashboard = NativeUtils.jsonToPojoParser(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "feedback_data"), Dashboard.class);
        pushTitle = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "feedback_title");
        msg = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "feedback_message");
        pageType = dashboard.getType();
        if (contentView == null) {
            HashMap<Integer, Bitmap> bitmapHashMap = new HashMap();
            for (int i = 0; i < dashboard.getFeedbackMaster().size(); i++) {
                // The path is built the same way as in loadImages, so the cached PNGs are found.
                // An option whose file is absent gets no entry and shows no bitmap.
                File file = new File(dashboard.getFeedbackMaster().get(i).getImageUrl());
                File tempFileDirectory = ImageUtils.getTempFileDirectory(context);
                if (tempFileDirectory != null) {
                    File mFile1 = new File(tempFileDirectory.getPath(), file.getName());
                    if (mFile1.exists()) {
                        Bitmap loadedBitmap = BitmapFactory.decodeFile(mFile1.getAbsolutePath());
                        bitmapHashMap.put(i, loadedBitmap);
                    }
                }
            }
            getFeedbackContentView(context, bitmapHashMap);
        }

        // A position of -1 comes from the end of loadImages or from an update intent without POS.
        // Either way, all bitmaps are rebound from the cache.
        if (feedbackPosition == -1) {
            HashMap<Integer, Bitmap> bitmapHashMap = new HashMap();
            for (int i = 0; i < dashboard.getFeedbackMaster().size(); i++) {
                File file = new File(dashboard.getFeedbackMaster().get(i).getImageUrl());
                File tempFileDirectory = ImageUtils.getTempFileDirectory(context);
                if (tempFileDirectory != null) {
                    File mFile1 = new File(tempFileDirectory.getPath(), file.getName());
                    if (mFile1.exists()) {
                        Bitmap loadedBitmap = BitmapFactory.decodeFile(mFile1.getAbsolutePath());
                        bitmapHashMap.put(i, loadedBitmap);
                    }
                }
            }
            setFeedbackView(context, dashboard, contentView, bitmapHashMap);
        }

        // All five backgrounds are reset first, so at most one option is highlighted after this
        // call.
        contentView.setImageViewResource(R.id.iv_feedback_background1, R.drawable.ic_round_unselect_gray);
        contentView.setImageViewResource(R.id.iv_feedback_background2, R.drawable.ic_round_unselect_gray);
        contentView.setImageViewResource(R.id.iv_feedback_background3, R.drawable.ic_round_unselect_gray);
        contentView.setImageViewResource(R.id.iv_feedback_background4, R.drawable.ic_round_unselect_gray);
        contentView.setImageViewResource(R.id.iv_feedback_background5, R.drawable.ic_round_unselect_gray);

        if (feedbackPosition >= 0) {
            contentView.setViewVisibility(R.id.tv_submit, View.VISIBLE);
            // Stores the option's Id, not its index. For example, POS 2 on an option whose Id is 7
            // sets feedbackSelectedPos to 7 and turns background 3 blue.
            feedbackSelectedPos = dashboard.getFeedbackMaster().get(feedbackPosition).getId();
            if (feedbackPosition == 0) {
                contentView.setImageViewResource(R.id.iv_feedback_background1, R.drawable.ic_round_unselect_blue);
            } else if (feedbackPosition == 1) {
                contentView.setImageViewResource(R.id.iv_feedback_background2, R.drawable.ic_round_unselect_blue);
            } else if (feedbackPosition == 2) {
                contentView.setImageViewResource(R.id.iv_feedback_background3, R.drawable.ic_round_unselect_blue);
            } else if (feedbackPosition == 3) {
                contentView.setImageViewResource(R.id.iv_feedback_background4, R.drawable.ic_round_unselect_blue);
            } else if (feedbackPosition == 4) {
                contentView.setImageViewResource(R.id.iv_feedback_background5, R.drawable.ic_round_unselect_blue);
            }
        }

        // The fields are null when this instance never handled a start intent, for example after
        // the process was recreated.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // This rebuild mirrors the setup in sendFeedbackNotification but uses the stored title as
        // is, even when it is empty.
        if (mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(context, pageType)
                    .setContentTitle(pushTitle)
                    .setContentText(msg)
                    .setDefaults(Notification.DEFAULT_ALL);

            mBuilder.setSmallIcon(R.mipmap.notify_icon);
            mBuilder.setAutoCancel(true);
            mBuilder.setOngoing(true).setOnlyAlertOnce(true);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(pageType, pageType, importance);
                mNotificationManager.createNotificationChannel(notificationChannel);
                mBuilder.setChannelId(pageType);
            }
        }
        // The view is attached again before each build, because RemoteViews changes reach the
        // screen only through a newly built and posted notification.
        mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomBigContentView(contentView);

        notification = mBuilder.build();
        mNotificationManager.notify(feedbackNotifyId, notification);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForeground(feedbackNotifyId, notification);
        }
    }

    /**
     * Points the submit button at an empty broadcast and reposts, so further taps do not submit
     * again. contentView, mBuilder and mNotificationManager must already be set by an earlier send
     * or update.
     */
    public void updateAfterSubmitNotification(Context context) {
        Intent Intent = new Intent(context, FeedbackReceiver.class);
        Intent.setAction(ACTION_EMPTY_FOREGROUND_SERVICE);
        PendingIntent piEmpty = PendingIntent.getBroadcast(context, 0, Intent, 0);
        contentView.setOnClickPendingIntent(R.id.tv_submit, piEmpty);

        mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomBigContentView(contentView);
        notification = mBuilder.build();
        mNotificationManager.notify(feedbackNotifyId, notification);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForeground(feedbackNotifyId, notification);
        }
    }

    /**
     * Posts the chosen rating only when the network check passes and an option has been chosen.
     * Otherwise nothing is sent, and the notification stays up with submit already rewired.
     * Success and failure are handled the same way: the notification is cancelled, the service
     * leaves the foreground or stops, and the splash screen opens.
     */
    private void setFeedBack() {
        if (NetworkConnectivity.checkNow(FeedbackService.this)) {
            if (feedbackSelectedPos >= 0) {
                try {

                    JSONObject jsonObject = new JSONObject();
                    // rating_id carries the option Id stored by updateFeedbackNotification. The
                    // comment is always empty.
                    jsonObject.put("rating_id", feedbackSelectedPos);
                    jsonObject.put("comment", "");
                    jsonObject.put("NO_ALERT", "NO_ALERT");

                    NativeUtils.ErrorLog("jsonObject FeedbackService ", jsonObject.toString());

                    LanvitiaRestDataHelper profileRestIOHandler = new LanvitiaRestDataHelper(FeedbackService.this);
                    try {
                        profileRestIOHandler.postEnData(new String[]{"api/add_employee_daily_feedback"}, jsonObject, null, new LanvitiaDataCallback() {
                            @Override
                            public void onSuccess(String result) {
                                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(feedbackNotifyId);
                                // stopForeground(true) also removes the foreground notification;
                                // below Android O the service is stopped instead.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    stopForeground(true);
                                } else {
                                    stopSelf();
                                }
                                Intent intent = new Intent(FeedbackService.this, SplashActivity.class);
                                // NEW_TASK is required to start an activity from a service
                                // context, and CLEAR_TASK clears any existing task of the app
                                // first.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                FeedbackService.this.startActivity(intent);
                            }

                            @Override
                            public void onFailure(String errMsg, CommonErrorResult errorResult) {
                                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(feedbackNotifyId);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    stopForeground(true);
                                } else {
                                    stopSelf();
                                }
                                // The failure path repeats the success path, so the user sees the
                                // same outcome whether or not the request succeeded.
                                Intent intent = new Intent(FeedbackService.this, SplashActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                FeedbackService.this.startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        // A failure while sending the request is only logged; the notification
                        // stays with submit already rewired.
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
