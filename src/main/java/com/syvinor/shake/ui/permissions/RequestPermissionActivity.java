/*
 * Short-lived activity that runs one system prompt and then finishes. The two static factories
 * build intents tagged with PERMISSION_TYPE, and onCreate reads the tag on first launch to start
 * either the screen-capture consent screen or a single runtime permission request. A capture
 * result is packed into a ShakeState and handed to the ScreenRecordingController in
 * onActivityResult, while a permission answer is logged in onRequestPermissionsResult; both paths
 * close with transitions disabled.
 */
package com.syvinor.shake.ui.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionConfig;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import com.syvinor.shake.internal.PermissionUtils;
import com.syvinor.shake.internal.ScreenRecordingController;
import com.syvinor.shake.internal.ShakePackageLogicInternal;
import com.syvinor.shake.internal.ShakeState;

public class RequestPermissionActivity extends Activity {

    /**
     * The request codes let the two result callbacks tell the capture prompt (300) from the
     * permission prompt (301).
     */
    private static final int REQUEST_CODE_PROJECTION = 300;
    private static final int PERMISSION_REQUEST_CODE = 301;
    /**
     * Starts non-null but can become null at the first-launch read when the name extra is missing.
     */
    private String permissionName = "";
    /**
     * A value of 0 selects auto recording in onActivityResult; any other value selects in-app
     * recording.
     */
    private int recordingType;

    /**
     * Builds the intent for the screen-capture flow; recordingType travels as an int extra.
     */
    public static Intent createScreenRecordingIntent(Context context, int recordingType) {
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        intent.putExtra(PermissionConstants.PERMISSION_TYPE, PermissionFlags.PERMISSION_TYPE_SCREEN_RECORDING);
        intent.putExtra(PermissionConstants.RECORDING_TYPE, recordingType);
        return intent;
    }

    public static Intent createPermissionIntent(Context context, String permissionName) {
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        intent.putExtra(PermissionConstants.PERMISSION_TYPE, PermissionFlags.PERMISSION_TYPE_OTHER);
        intent.putExtra(PermissionConstants.PERMISSION_NAME, permissionName);
        return intent;
    }

    private void requestPermission(String permissionName) {
        // If the permission is already granted, no dialog opens and the activity finishes at once.
        if (!PermissionUtils.isPermissionGranted(permissionName)) {
            // The answer arrives in onRequestPermissionsResult with code 301, which then finishes
            // the activity.
            requestPermissions(new String[]{permissionName}, PERMISSION_REQUEST_CODE);
        } else {
            finish();
        }
    }

    private void startScreenCapture() {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent screenCaptureIntent;
        // From API 34 the consent intent is built with a config for the default display; older
        // releases use the plain intent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            screenCaptureIntent =  mediaProjectionManager.createScreenCaptureIntent(
                MediaProjectionConfig.createConfigForDefaultDisplay());
        } else {
            screenCaptureIntent = mediaProjectionManager.createScreenCaptureIntent();
        }

        startActivityForResult(screenCaptureIntent, REQUEST_CODE_PROJECTION);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, and every finish() call in
        // this class goes through this override.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PROJECTION) {
            ScreenRecordingController screenRecordingController = ShakePackageLogicInternal.getScreenRecordingController();
            // Without a controller there is nowhere to deliver the consent result, so the activity
            // just finishes.
            if (screenRecordingController == null) {
                finish();
                return;
            }
            // A result code other than OK or CANCELED matches neither case, and the state is
            // passed on with none of its setters called.
            ShakeState state = new ShakeState();
            switch (resultCode) {
                case RESULT_OK:
                    state.setRecording(true);
                    state.setReady(true);
                    state.setResultData(data);
                    state.setResultCode(resultCode);
                    break;
                case RESULT_CANCELED:
                    // A refusal still marks recording true but not ready, with no data and code 0.
                    state.setRecording(true);
                    state.setReady(false);
                    state.setResultData(null);
                    state.setResultCode(0);
                    break;
            }
            if (recordingType == 0) {
                screenRecordingController.startAutoRecording(state);
            } else {
                screenRecordingController.startInAppRecording(state);
            }
        }
        // Reached for every request code, so the activity closes after any result.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that the opening transition is suppressed too.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // When the activity is re-created, the extras are read again but no prompt is relaunched,
        // so a result still pending from the first launch is handled by this instance.
        if (intent != null && savedInstanceState != null) {
            recordingType = intent.getIntExtra(PermissionConstants.RECORDING_TYPE, 0);
            String savedName = intent.getStringExtra(PermissionConstants.PERMISSION_NAME);
            if (savedName != null) {
                permissionName = savedName;
            }
        }
        // If the type matches neither flag, nothing is requested and finish() is not called on
        // this path.
        if (intent != null && savedInstanceState == null) {
            String permissionType = intent.getStringExtra(PermissionConstants.PERMISSION_TYPE);
            if (permissionType != null && permissionType.equals(PermissionFlags.PERMISSION_TYPE_SCREEN_RECORDING)) {
                recordingType = intent.getIntExtra(PermissionConstants.RECORDING_TYPE, 0);
                startScreenCapture();
            }
            if (permissionType != null && permissionType.equals(PermissionFlags.PERMISSION_TYPE_OTHER)) {
                permissionName = intent.getStringExtra(PermissionConstants.PERMISSION_NAME);
                // A missing name skips the request, again without finishing.
                if (permissionName != null) {
                    requestPermission(permissionName);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The log entry is the same whether the permission was granted or denied; grantResults
            // is not read.
            PermissionUtils.logPermissionResult(permissionName, "PERMISSION_REQUESTED_ANSWERED");
        }
        finish();
    }
}
