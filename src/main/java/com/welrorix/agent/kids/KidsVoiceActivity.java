/*
 * Records one audio clip from the microphone into a cache file and returns its path to the caller.
 * onCreate builds the screen first and then either starts recording or asks for RECORD_AUDIO
 * through permissionLauncher. The recorder field is non-null only while a recording runs.
 * finishRecording and onDestroy each clear it before stopping, so a recorder is stopped and
 * released at most once. Any failure shows a toast and finishes without setting a result.
 */
package com.welrorix.agent.kids;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.input.CallbackAdapter;
import app.kids.KidsViews;
import app.kids.KidsVoiceCompanion;

import java.io.File;

/**
 * Records one voice answer or chore report under the "title" extra. "Готово" stops the recording
 * and finishes with RESULT_OK and the audio file's "path"; "Отмена" finishes without one.
 */
public final class KidsVoiceActivity extends ComponentActivity {
    public static final KidsVoiceCompanion Companion = new KidsVoiceCompanion();
    /**
     * Assigned only after start() succeeds, and cleared by finishRecording or onDestroy.
     */
    public MediaRecorder recorder;
    /**
     * Chosen before the recorder is created. finishRecording reads it to build the "path" result.
     */
    public File file;
    public TextView status;
    public final ActivityResultLauncher permissionLauncher;

    public KidsVoiceActivity() {
        // Registered in the constructor because result launchers have to be registered before the
        // activity is started.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackAdapter(6, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        int pad = KidsViews.dpToPx(this, 24);
        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setGravity(17);
        main.setBackgroundColor(-591886);
        main.setPadding(pad, pad, pad, pad);
        // A missing or whitespace-only title falls back to "Запиши ответ".
        TextView titleLabel = KidsViews.createLabel(this, title == null || title.trim().isEmpty() ? "Запиши ответ" : title, 22.0f, -15581386, 1);
        titleLabel.setGravity(17);
        titleLabel.setMaxLines(4);
        main.addView(titleLabel);
        status = KidsViews.createLabel(this, "Готовим микрофон…", 16.0f, -10391189, 0);
        status.setGravity(17);
        status.setPadding(0, KidsViews.dpToPx(this, 16), 0, KidsViews.dpToPx(this, 24));
        main.addView(status);

        TextView done = new TextView(this);
        done.setText("Готово");
        done.setGravity(17);
        done.setTextColor(-1);
        done.setTextSize(17.0f);
        done.setTypeface(done.getTypeface(), android.graphics.Typeface.BOLD);
        done.setBackground(KidsViews.roundedBackground(-13605290, 16, this));
        done.setOnClickListener(v -> finishRecording());
        main.addView(done, new LinearLayout.LayoutParams(-1, KidsViews.dpToPx(this, 56)));
        TextView cancel = new TextView(this);
        cancel.setText("Отмена");
        cancel.setGravity(17);
        cancel.setTextColor(-15581386);
        cancel.setTextSize(15.0f);
        cancel.setBackground(KidsViews.roundBackground(this, -1));
        cancel.setOnClickListener(v -> finish());
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(-1, KidsViews.dpToPx(this, 52));
        cancelLp.topMargin = KidsViews.dpToPx(this, 12);
        main.addView(cancel, cancelLp);
        setContentView(main);

        // Comes after setContentView, because startRecording writes to status.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
        }
    }

    /** Starts recording AAC in an MPEG-4 file in the cache. */
    public final void startRecording() {
        // Keeps a second call from replacing a recorder that is already running.
        if (recorder != null) {
            return;
        }
        // Each recording gets a new name from the current time in milliseconds.
        file = new File(getCacheDir(), "voice-" + System.currentTimeMillis() + ".m4a");
        // From API 31 the context-taking constructor is used. Earlier versions use the no-argument
        // one.
        MediaRecorder r = Build.VERSION.SDK_INT >= 31 ? new MediaRecorder(this) : new MediaRecorder();
        try {
            // MediaRecorder requires this order of calls: source, then format, then encoder and
            // output file, then prepare and start.
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (Exception e) {
            // A recorder that failed to start is released and never stored, and the activity ends
            // without a result.
            r.release();
            Toast.makeText(this, "Запись не началась", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        recorder = r;
        status.setText("Идёт запись… Говори!");
    }

    /** Stops the recording and hands its file back; without a recording nothing is returned. */
    public final void finishRecording() {
        MediaRecorder r = recorder;
        if (r == null) {
            return;
        }
        // Cleared before stop(), so a second tap on "Готово" returns early instead of stopping
        // twice.
        recorder = null;
        try {
            r.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet; the file is then unusable.
            r.release();
            Toast.makeText(this, "Запись слишком короткая", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        r.release();
        // Sets the result only on the path where stop() succeeded.
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }

    @Override
    public final void onDestroy() {
        // Covers leaving by "Отмена", Back or the system. Any running recorder is stopped and
        // released, and no result is set.
        MediaRecorder r = recorder;
        if (r != null) {
            recorder = null;
            try {
                r.stop();
            } catch (RuntimeException ignored) {
                // A recording cut short by leaving the screen is dropped.
            }
            r.release();
        }
        super.onDestroy();
    }
}
