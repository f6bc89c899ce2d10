/*
 * Records a microphone clip to a timestamped file, or plays back an existing file, and returns the
 * file path to the caller. initViews chooses the mode from the "AUDIO_URL" extra: a non-empty
 * value opens a play-only screen, and an empty value opens the recorder. Recording runs
 * startRecord, then MediaRecorderReady, then prepare and start, with a Chronometer timing the
 * take; stopRecord then shows the play controls and Submit. Playback builds a new MediaPlayer on
 * each start, and a Handler reposts mUpdateTimeTask every 100 ms to move the seek bar and time
 * labels until playback stops or completes. The click handlers share audioPath, mediaPlayer,
 * mediaRecorder and the two flags, so stopRecord relies on startRecord having created
 * mediaRecorder first.
 */
package com.lanvitia.peopledesk.supportclass.audiorecoder;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class AudioRecoderActivity extends LanvitiaBaseActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Holds the incoming URL in play mode, or the newly generated file path after startRecord;
     * Submit returns whatever it holds at that moment.
     */
    private String audioPath = "";

    private LinearLayout ll_record, ll_play, ll_record_audio, ll_start_play, ll_stop_play, ll_retry_play, ll_mic_record, ll_stop_record, ll_play_bottom;

    // Media Player
    private MediaPlayer mediaPlayer;

    // Media Recorder
    private MediaRecorder mediaRecorder;
    /**
     * Created while the activity is being built, so its posted runnables run on that thread and
     * can update views directly.
     */
    private Handler mHandler = new Handler();

    private SeekBar seek_bar;
    private TextView tv_end_time, tv_start_time, tv_submit, tv_file_name, tv_record_title, tv_recording_time;
    private Chronometer chronometer;

    /**
     * Set just before the recorder is prepared and cleared in stopRecord; onBackPressed reads it
     * to decide whether to stop the recorder.
     */
    private boolean isRecording = false;
    /**
     * Set when playback starts and cleared on stop or completion; startRecord and onBackPressed
     * read it to decide whether to stop the player.
     */
    private boolean isPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_audio_recoder, AudioRecoderActivity.this);
    }

    @Override
    protected void initViews() {
        tv_record_title = findViewById(R.id.tv_record_title);
        tv_file_name = findViewById(R.id.tv_file_name);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_submit = findViewById(R.id.tv_submit);
        tv_recording_time = findViewById(R.id.tv_recording_time);

        tv_submit.setText(LangUtils.getLangData("submit"));

        ll_play = findViewById(R.id.ll_play);
        ll_record_audio = findViewById(R.id.ll_record_audio);
        ll_record = findViewById(R.id.ll_record);
        seek_bar = findViewById(R.id.seek_bar);
        seek_bar.setEnabled(false);

        ll_start_play = findViewById(R.id.ll_start_play);
        ll_stop_play = findViewById(R.id.ll_stop_play);
        ll_retry_play = findViewById(R.id.ll_retry_play);
        ll_mic_record = findViewById(R.id.ll_mic_record);
        ll_stop_record = findViewById(R.id.ll_stop_record);
        ll_play_bottom = findViewById(R.id.ll_play_bottom);
        chronometer = findViewById(R.id.chronometer);

        // The format string has no %s placeholder, so the Chronometer's own text stays fixed; the
        // running time the user sees is written into tv_recording_time by the tick listener below.
        chronometer.setFormat("00:00:00");

        // Idle look is a white circle with a thin stroke; startRecord replaces it with a thicker
        // green stroke while recording.
        GradientDrawable dynamicRecordAudioCircle = (GradientDrawable) getResources().getDrawable(R.drawable.circle_dynamic);
        dynamicRecordAudioCircle.setColor(ContextCompat.getColor(AudioRecoderActivity.this, R.color.white));
        dynamicRecordAudioCircle.setStroke(2, ContextCompat.getColor(AudioRecoderActivity.this, R.color.sv_audio_circle));
        ll_record_audio.setBackground(dynamicRecordAudioCircle);
        seek_bar.setOnSeekBarChangeListener(this);


        // Any non-empty extra selects play-only mode; an empty extra selects record mode.
        String strUrl = getIntent().getStringExtra("AUDIO_URL");
        if (!strUrl.equals("")) {
            setHeaderCustomActionBar("Play Audio");

            audioPath = getIntent().getStringExtra("AUDIO_URL");

            tv_file_name.setText(R.string.act_aud_audio_file);
            tv_record_title.setVisibility(View.GONE);
            ll_record_audio.setVisibility(View.VISIBLE);
            ll_record.setVisibility(View.GONE);
            ll_play.setVisibility(View.VISIBLE);
            ll_play_bottom.setVisibility(View.VISIBLE);
            // Play mode shows only the start button in this bar, so it uses a weight sum of 1;
            // record mode sets 2.
            ll_play_bottom.setWeightSum(1);
            ll_start_play.setVisibility(View.VISIBLE);
            ll_stop_play.setVisibility(View.GONE);
            ll_retry_play.setVisibility(View.GONE);

            tv_submit.setVisibility(View.INVISIBLE);

            // prepare is synchronous, so the duration can be read straight away for the labels
            // below.
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepare();

            } catch (IOException e) {
                e.printStackTrace();
            }

            if (mediaPlayer != null) {
                long duration = mediaPlayer.getDuration();
                // The two labels use different forms: 75,000 ms shows as "01:15" here and as
                // "00:01:15" in tv_recording_time.
                tv_end_time.setText(""+milliSecondsToTimer(duration, false));
                tv_recording_time.setText(""+milliSecondsToTimer(duration, true));
            }

            if (!audioPath.isEmpty()) {
                // Shows only the last path segment, so ".../Audio/AUD_5.mp3" displays as
                // "AUD_5.mp3".
                String[] path = audioPath.split("/");
                if (path.length > 0)
                    tv_file_name.setText(path[path.length - 1]);
            }


        } else {
            setHeaderCustomActionBar(getString(R.string.act_aud_rocord));

            tv_record_title.setVisibility(View.VISIBLE);
            ll_record_audio.setVisibility(View.VISIBLE);
            ll_record.setVisibility(View.VISIBLE);
            ll_play.setVisibility(View.GONE);
            ll_play_bottom.setVisibility(View.GONE);
            ll_play_bottom.setWeightSum(2);
            ll_retry_play.setVisibility(View.VISIBLE);
            ll_stop_record.setVisibility(View.GONE);
            ll_mic_record.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.INVISIBLE);
        }


        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(final Chronometer cArg) {
                // Elapsed time since the base set in startRecord; for 3,725,000 ms, h = 1, m =
                // 125,000 / 60000 = 2 and s = 5,000 / 1000 = 5, giving "01:02:05".
                long time = SystemClock.elapsedRealtime() - cArg.getBase();
                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;

                String hh = h < 10 ? "0" + h : h + "";
                String mm = m < 10 ? "0" + m : m + "";
                String ss = s < 10 ? "0" + s : s + "";

                tv_recording_time.setText(hh + ":" + mm + ":" + ss);
            }
        });

        ll_mic_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecord();
            }
        });

        ll_stop_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopRecord();
            }
        });

        ll_start_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRecordedAudio();
            }
        });

        ll_stop_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecordedAudio();
            }
        });

        ll_retry_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any playback, then restores the mic button; audioPath keeps the old take
                // until the next startRecord replaces it.
                stopRecordedAudio();

                tv_submit.setVisibility(View.INVISIBLE);
                ll_record.setVisibility(View.VISIBLE);
                ll_play.setVisibility(View.GONE);
                ll_play_bottom.setVisibility(View.GONE);
                ll_stop_record.setVisibility(View.GONE);
                ll_mic_record.setVisibility(View.VISIBLE);

                tv_recording_time.setText("00:00:00");

            }
        });

        // Hands the current path back under the same "AUDIO_URL" key with RESULT_OK and closes the
        // screen.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("AUDIO_URL", audioPath);
                AudioRecoderActivity.this.setResult(RESULT_OK, intent);
                AudioRecoderActivity.this.finish();
            }
        });
    }

    /**
     * Update seek_bar progress and timer
     */
    public void updateProgressBar() {
        // Only the first run is scheduled here; after that the runnable reposts itself every 100
        // ms.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Runnable that updates the seek bar and the timers
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            try {
                // The loop ends on its own once mediaPlayer is null; an IllegalStateException from
                // the player also ends it, because the catch does not repost.
                if (mediaPlayer != null) {
                    long totalDuration = mediaPlayer.getDuration();
                    long currentDuration = mediaPlayer.getCurrentPosition();

                    // Displaying Total Duration time
                    tv_end_time.setText("" + milliSecondsToTimer(totalDuration, false));
                    // Displaying time completed playing
                    tv_start_time.setText("" + milliSecondsToTimer(currentDuration, false));

                    // Updating progress bar
                    int progress = getProgressPercentage(currentDuration, totalDuration);
                    seek_bar.setProgress(progress);

                    // Running this task again after 100 milliseconds
                    mHandler.postDelayed(this, 100);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();

            }

        }
    };

    /**
     * Function to convert progress to milliseconds
     */
    public int progressToTimer(int progress, int totalDuration) {
        // The duration is cut to whole seconds before scaling; progress 50 of 75,500 ms gives 0.5
        // × 75 = 37.5, cast to 37, so the result is 37,000 ms.
        return (int) ((double) progress / 100.00 * (double) (totalDuration / 1000)) * 1000;
    }

    /**
     * Method for MediaRecorder pre Initialization
     */
    public void MediaRecorderReady() {
        // MediaRecorder needs its settings in this order (audio source, then output format, then
        // encoder and output file) before prepare is called.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(audioPath);
    }

    /**
     * Method for return storage path named with the current time
     */
    private String getOutputMediaPath() {

        // The directory is a per-app "Audio" folder whose name includes the app name string.
        File mediaStorageDir = ProjectUtils.getOutputMediaFile(this, "", "/" + getString(R.string.app_name) + "/Audio");
        // The current time in milliseconds makes each take's name distinct, and the name is shown
        // in tv_file_name before the directory is checked.
        String date = "AUD_" + String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".mp3";
        tv_file_name.setText(date);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                // An empty path is returned only when the directory is missing and cannot be
                // created; both other branches build the same full path.
                return "";
            }
            return mediaStorageDir.getPath() + File.separator + date;
        } else
            return mediaStorageDir.getPath() + File.separator + date;
    }


    /**
     * Method used to get percentage from timer
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = 0.0;

        // Both values are cut to whole seconds, so 37,900 of 75,500 ms gives 37 / 75 × 100 = 49.3,
        // returned as 49. If the total is under 1000 ms, both values are 0, 0.0 / 0 is NaN, and
        // intValue turns that into 0.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Method to convert milliseconds to Timer format String
     */
    public String milliSecondsToTimer(long milliseconds, boolean isFull) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours < 10 ? "0" + hours + ":" : hours + ":";
        } else {
            finalTimerString = isFull ? "00:" : "";
        }

        // Prepending 0 to minutes if it is one digit
        if (minutes > 0) {
            finalTimerString = finalTimerString + (minutes < 10 ? "0" + minutes : "" + minutes);
        } else {
            finalTimerString = finalTimerString + "00";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds > 0) {
            secondsString = seconds < 10 ? "0" + seconds : "" + seconds;
        } else {
            secondsString = "00";
        }

        finalTimerString = finalTimerString + ":" + secondsString;
        // return timer string
        return finalTimerString;
    }

    /**
     * Start MediaRecorder Recording
     */
    private void startRecord() {
        // Any clip that is playing is stopped and released first, so the player and the recorder
        // are not active together.
        if (mediaPlayer != null) {
            if (isPlaying) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                isPlaying = false;
            }
        }

        // Stops the progress loop and clears the seek bar. The visibility lines after it then
        // override the play controls that it shows.
        onCompletePlay();


        ll_record.setVisibility(View.VISIBLE);
        ll_mic_record.setVisibility(View.GONE);
        tv_submit.setVisibility(View.INVISIBLE);
        ll_stop_record.setVisibility(View.VISIBLE);
        ll_play.setVisibility(View.GONE);
        ll_play_bottom.setVisibility(View.GONE);


        GradientDrawable dynamicRecordAudioCircle = (GradientDrawable) getResources().getDrawable(R.drawable.circle_dynamic);
        dynamicRecordAudioCircle.setColor(ContextCompat.getColor(AudioRecoderActivity.this, R.color.white));
        dynamicRecordAudioCircle.setStroke(3, ContextCompat.getColor(AudioRecoderActivity.this, R.color.new_green));
        ll_record_audio.setBackground(dynamicRecordAudioCircle);
        tv_recording_time.setTextColor(ContextCompat.getColor(AudioRecoderActivity.this, R.color.new_green));

        // Each take gets a new timestamped path, and the recorder is configured with that path.
        audioPath = getOutputMediaPath();
        MediaRecorderReady();
        try {
            // The flag is raised before prepare, so onBackPressed treats the recorder as active
            // from this point.
            isRecording = true;
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Resetting the base to now makes both the tick listener and stopRecord measure from
            // the moment recording began.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stop recording and show the recorded duration
     */
    private void stopRecord() {
        isRecording = false;

        ll_record.setVisibility(View.GONE);
        ll_play.setVisibility(View.VISIBLE);
        ll_play_bottom.setVisibility(View.VISIBLE);
        ll_start_play.setVisibility(View.VISIBLE);
        ll_stop_play.setVisibility(View.GONE);
        tv_submit.setVisibility(View.VISIBLE);

        try {
            // MediaRecorder.stop throws a RuntimeException when it is called too soon after start
            // to have valid data; the catch keeps the UI switch above.
            mediaRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaRecorder != null) {
            // Uses the same arithmetic as the tick listener, but shows hours only when there are
            // any, so 65,000 ms shows as "01:05".
            long time = SystemClock.elapsedRealtime() - chronometer.getBase();
            int h = (int) (time / 3600000);
            int m = (int) (time - h * 3600000) / 60000;
            int s = (int) (time - h * 3600000 - m * 60000) / 1000;

            String hh = h < 10 ? "0" + h : h + "";
            String mm = m < 10 ? "0" + m : m + "";
            String ss = s < 10 ? "0" + s : s + "";

            tv_end_time.setText(((h > 0) ? hh + ":" : "") + mm + ":" + ss);
        }
        chronometer.stop();

    }

    /**
     * method for play audio
     */
    private void playRecordedAudio() {
        // A new player is created on every start, and the completion listener resets the UI
        // through onCompletePlay when the clip ends.
        isPlaying = true;
        ll_record.setVisibility(View.GONE);
        ll_play.setVisibility(View.VISIBLE);
        ll_play_bottom.setVisibility(View.VISIBLE);
        ll_start_play.setVisibility(View.GONE);
        ll_stop_play.setVisibility(View.VISIBLE);
        seek_bar.setEnabled(true);

        seek_bar.setProgress(0);
        // The seek bar works in percent, which matches getProgressPercentage and progressToTimer.
        seek_bar.setMax(100);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaPlayer.start();
        updateProgressBar();
    }

    /**
     * Stop playing audio
     */
    private void stopRecordedAudio() {
        isPlaying = false;
        ll_record.setVisibility(View.GONE);
        ll_play.setVisibility(View.VISIBLE);
        ll_play_bottom.setVisibility(View.VISIBLE);
        ll_start_play.setVisibility(View.VISIBLE);
        ll_stop_play.setVisibility(View.GONE);

        // The newly posted update runs 100 ms later on the same thread. By then mediaPlayer has
        // been set to null below, so the update does nothing and does not repost.
        mHandler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();

        seek_bar.setProgress(0);
        seek_bar.setEnabled(false);

        tv_start_time.setText("00:00");

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Builds a fresh recorder for the current audioPath. startRecord still generates a new
        // path and recorder of its own.
        MediaRecorderReady();
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Called when a clip reaches its natural end. It resets the controls but leaves the
        // finished player in place.
        onCompletePlay();
    }

    /**
     * The base class requires these callbacks; this screen does nothing with location, permission
     * or API responses.
     */
    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean resultGranted, int requestID) {

    }

    @Override
    public void onSuccessResponse(String api, String result) {

    }

    @Override
    public void onFailureResponse(String api, String result) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // After a drag, the percent position is converted to milliseconds, the player seeks there
        // and the update loop restarts; 25 on a 120,000 ms clip seeks to 30,000 ms.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mediaPlayer != null) {
            int totalDuration = mediaPlayer.getDuration();
            int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);

            // forward or backward to certain seconds
            mediaPlayer.seekTo(currentPosition);

            // update timer progress again
            updateProgressBar();
        }
    }

    @Override
    public void onBackPressed() {
        // The recorder is stopped and released only while recording, and the player only while
        // isPlaying is true.
        super.onBackPressed();
        if (mediaRecorder != null && isRecording) {
            mediaRecorder.stop();
            mediaRecorder.release();
        }
        if (mediaPlayer != null) {
            if (isPlaying) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        }

    }

    /**
     * Shared by natural completion and startRecord. It stops the update loop and shows the start
     * button, but does not release the player.
     */
    private void onCompletePlay() {
        mHandler.removeCallbacks(mUpdateTimeTask);
        seek_bar.setProgress(0);
        seek_bar.setEnabled(false);
        ll_record.setVisibility(View.GONE);
        ll_play.setVisibility(View.VISIBLE);
        ll_play_bottom.setVisibility(View.VISIBLE);
        ll_start_play.setVisibility(View.VISIBLE);
        ll_stop_play.setVisibility(View.GONE);
        tv_start_time.setText("00:00");

        isPlaying = false;
    }
}
