/*
 * Records the screen into an MPEG-4 file as a foreground service, then finalizes the file and
 * hands a copy to the recording controller. onCreate enters the foreground. onStartCommand takes
 * the projection grant and output directory from the intent and posts a message, so startRecording
 * runs on the handler's looper. onDestroy stops capture and either saves and uploads or reports a
 * null result. The started and recordingFailed flags carry state between these callbacks.
 */
package com.syvinor.shake.internal.shake.recording;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Surface;

import com.syvinor.shake.internal.FilesProvider;
import com.syvinor.shake.internal.RecordingDirectory;
import com.syvinor.shake.internal.RecordingFinalizer;
import com.syvinor.shake.internal.ScreenRecordingController;
import com.syvinor.shake.internal.ScreenRecordingNotification;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.ShakeLogger;
import com.syvinor.shake.internal.FileUtils;
import com.syvinor.shake.internal.VideoSizeProvider;

import java.io.File;

public class ScreenRecordingService extends Service {

    private MediaRecorder mediaRecorder;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;

    /**
     * Kept as fields because the handler reads them later, when its message is handled.
     */
    private int resultCode;
    private Intent resultData;

    private RecordingHandler handler;

    private FilesProvider recordingFiles;
    private RecordingDirectory recordingDirectory;
    private RecordingFinalizer recordingStore;
    private ScreenRecordingController uploader;

    /**
     * Set only once startForeground succeeds; while false, startRecording does nothing and
     * onDestroy skips all cleanup and reporting.
     */
    private boolean started = false;
    /**
     * Set when setup in startRecording throws, so onDestroy reports null instead of saving the
     * output file.
     */
    private boolean recordingFailed = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        ShakeLogger.logDebug("Recording service onDestroy()");
        // Without a foreground start, no recording was attempted, so there is nothing to stop or
        // report.
        if (!started) {
            return;
        }

        stopRecording();
        if (!recordingFailed) {
            saveAndUpload();
        } else {
            // The controller is still notified, with null in place of a file path.
            uploader.notifyRecordingResult(null);
        }

        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        resultCode = intent.getIntExtra("EXTRA_RESULT_CODE", 0);
        resultData = intent.getParcelableExtra("EXTRA_DATA");
        recordingDirectory = (RecordingDirectory) intent.getSerializableExtra("EXTRA_DIRECTORY");

        // Created with no looper argument, the handler uses the looper of the thread running
        // onStartCommand, the main thread for a service, so recording begins on a later pass of
        // that loop.
        handler = new RecordingHandler();

        recordingFiles = new FilesProvider(this);
        recordingStore = new RecordingFinalizer(recordingDirectory);
        uploader = ServiceLocator.getScreenRecordingController();

        Message message = handler.obtainMessage();
        message.arg1 = startId;
        handler.sendMessage(message);

        // If the process is killed, the system restarts the service and delivers this same intent
        // again, so the extras read above come back.
        return START_REDELIVER_INTENT;
    }

    private void startForegroundNotification() {
        ScreenRecordingNotification recordingNotification = new ScreenRecordingNotification(this);
        try {
            // 23 is the notification id; the media projection type declares this foreground
            // service as one that captures the screen.
            startForeground(23, recordingNotification.createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } catch (SecurityException e) {
            ShakeLogger.logWarning("Screen recording feature requires android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION permission for Android version 14 or later");
            // On refusal the service stops itself and started stays false.
            stopSelf();
            return;
        }
        started = true;
    }

    /**
     * The order matters: stop the recorder so the file is closed, end the projection, then free
     * the recorder and the display. A failure to stop the recorder is logged and the remaining
     * steps still run; any later failure is logged, and the steps after it are skipped.
     */
    private void stopRecording() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
            }
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Failed to stop recording", e);
        }
        try {
            if (mediaProjection != null) {
                mediaProjection.stop();
            }
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Failed to stop recording", e);
        }
    }

    private void startRecording(int resultCode, Intent resultData) {
        if (!started) {
            return;
        }
        ShakeLogger.logDebug("Started recording");
        try {
            MediaProjectionManager mediaProjectionManager =
                    (MediaProjectionManager) getApplicationContext().getSystemService(MEDIA_PROJECTION_SERVICE);

            mediaRecorder = new MediaRecorder();

            // The virtual display uses the system density, while the pixel size comes from
            // VideoSizeProvider and is shared by the recorder and the display.
            int density = Resources.getSystem().getDisplayMetrics().densityDpi;
            int screenWidth;
            int screenHeight;

            VideoSizeProvider videoSizeProvider = new VideoSizeProvider(this);
            screenWidth = videoSizeProvider.getWidth();
            screenHeight = videoSizeProvider.getHeight();

            String outputFilePath = recordingDirectory.getOutputFilePath();

            // MediaRecorder needs this order: source, then output format, then encoder and its
            // settings, then output file and prepare; its input surface exists only after prepare.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 2 * 1000 * 1000 gives 2,000,000 bits per second, encoded at 30 frames per second.
            mediaRecorder.setVideoEncodingBitRate(2 * 1000 * 1000);
            mediaRecorder.setVideoSize(screenWidth, screenHeight);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setOutputFile(outputFilePath);
            mediaRecorder.prepare();

            Surface recorderSurface = mediaRecorder.getSurface();
            
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, resultData);
            // When the projection ends, this frees the surface, the display and the recorder; with
            // a null handler, the callback runs on the calling thread's looper.
            mediaProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    super.onStop();

                    if (recorderSurface != null) {
                        recorderSurface.release();
                    }

                    if (virtualDisplay != null) {
                        virtualDisplay.release();
                    }

                    if (mediaRecorder != null) {
                        mediaRecorder.release();
                    }
                }
            }, null);

            // Whatever is shown on this virtual display is drawn onto the recorder's surface,
            // which is how screen frames reach the encoder.
            virtualDisplay = mediaProjection.createVirtualDisplay("SCREEN_RECORDING_DISPLAY",
                    screenWidth,
                    screenHeight,
                    density,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                    recorderSurface,
                    null,
                    null);

            mediaRecorder.start();
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Start failed", e);
            recordingFailed = true;
            // Released and cleared, so stopRecording later skips the recorder.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    private void saveAndUpload() {
        // The file work runs off the main thread on AsyncTask's serial executor: finalize the
        // recorded file, copy it to the merged path, then hand that path to the controller.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String filePath = recordingDirectory.getOutputFilePath();
                recordingStore.finalizeRecording(filePath);
                String mergedFilePath = recordingFiles.getMergedFilePath();
                FileUtils.copyFile(new File(filePath), new File(mergedFilePath), false);
                uploader.notifyRecordingResult(mergedFilePath);
            }
        });
    }

    private final class RecordingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            startRecording(resultCode, resultData);
        }
    }

}
