package com.welrorix.agent.kids;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.input.CallbackAdapter;
import app.kids.CameraStateCallback;
import app.kids.CameraSurfaceListener;
import app.kids.KidsCameraCompanion;
import app.kids.KidsViews;
import app.kids.SortComparator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;

/**
 * Takes one photo for a chore report: a camera2 preview on a TextureView and a shutter button. The
 * JPEG goes into a file, and the screen finishes with RESULT_OK and its "path".
 */
public final class KidsCameraActivity extends ComponentActivity {
    public static final KidsCameraCompanion Companion = new KidsCameraCompanion();
    public TextureView preview;
    public ImageReader imageReader;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public HandlerThread cameraThread;
    public Handler cameraHandler;
    public int sensorOrientation;
    public final ActivityResultLauncher permissionLauncher;

    public KidsCameraActivity() {
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackAdapter(4, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraThread = new HandlerThread("KidsCamera");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());

        preview = new TextureView(this);
        preview.setSurfaceTextureListener(new CameraSurfaceListener(this));

        LinearLayout controls = new LinearLayout(this);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        int pad = KidsViews.dpToPx(this, 16);
        controls.setPadding(pad, pad, pad, pad);
        TextView back = new TextView(this);
        back.setText("Отмена");
        back.setGravity(17);
        back.setTextColor(-15581386);
        back.setTextSize(16.0f);
        back.setBackground(KidsViews.roundBackground(this, -1));
        back.setOnClickListener(v -> finish());
        LinearLayout.LayoutParams backLp = new LinearLayout.LayoutParams(0, KidsViews.dpToPx(this, 56), 1.0f);
        backLp.setMarginEnd(KidsViews.dpToPx(this, 6));
        controls.addView(back, backLp);
        TextView shutter = new TextView(this);
        shutter.setText("Сфотографировать");
        shutter.setGravity(17);
        shutter.setTextColor(-1);
        shutter.setTextSize(16.0f);
        shutter.setTypeface(shutter.getTypeface(), android.graphics.Typeface.BOLD);
        shutter.setBackground(KidsViews.roundedBackground(-13605290, 16, this));
        shutter.setOnClickListener(v -> takePhoto());
        LinearLayout.LayoutParams shutterLp = new LinearLayout.LayoutParams(0, KidsViews.dpToPx(this, 56), 2.0f);
        shutterLp.setMarginStart(KidsViews.dpToPx(this, 6));
        controls.addView(shutter, shutterLp);

        FrameLayout screen = new FrameLayout(this);
        screen.setBackgroundColor(-16777216);
        screen.addView(preview, new FrameLayout.LayoutParams(-1, -1));
        screen.addView(controls, new FrameLayout.LayoutParams(-1, -2, 80));
        setContentView(screen);

        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * Opens the back camera (or the first one) once the permission is there and the preview's
     * surface exists; the JPEG size nearest 1280x960 is used.
     */
    public final void openCamera() {
        if (cameraDevice != null || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CameraManager manager = getSystemService(CameraManager.class);
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) {
                Toast.makeText(this, "Камера не открылась", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            String cameraId = ids[0];
            for (String id : ids) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    break;
                }
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size size = Collections.min(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new SortComparator(0));
            imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(this::savePhoto, cameraHandler);
            manager.openCamera(cameraId, new CameraStateCallback(this), cameraHandler);
        } catch (CameraAccessException | SecurityException e) {
            Toast.makeText(this, "Камера не открылась", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    public final void closeCamera() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    /** One still capture into the ImageReader; savePhoto takes it from there. */
    public final void takePhoto() {
        CameraDevice device = cameraDevice;
        CameraCaptureSession session = captureSession;
        ImageReader reader = imageReader;
        if (device == null || session == null || reader == null) {
            return;
        }
        try {
            CaptureRequest.Builder request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            request.addTarget(reader.getSurface());
            request.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            request.set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation);
            session.capture(request.build(), null, cameraHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Toast.makeText(this, "Не получилось сфотографировать", Toast.LENGTH_LONG).show();
        }
    }

    /** Writes the captured JPEG into the cache and finishes with its path. */
    public final void savePhoto(ImageReader reader) {
        File file = new File(getCacheDir(), "photo-" + System.currentTimeMillis() + ".jpg");
        try (Image image = reader.acquireLatestImage()) {
            if (image == null) {
                return;
            }
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        } catch (IOException e) {
            runOnUiThread(() -> Toast.makeText(this, "Фото не сохранилось", Toast.LENGTH_LONG).show());
            return;
        }
        runOnUiThread(() -> {
            setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
            finish();
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (preview.isAvailable()) {
            openCamera();
        }
    }

    @Override
    public final void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        closeCamera();
        cameraThread.quitSafely();
        super.onDestroy();
    }
}
