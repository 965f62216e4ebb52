package com.wellebex.yr.universal.library.view.qrcode;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.wellebex.yr.universal.library.view.qrcode.decode.BitmapDecoder;

import java.io.IOException;

/**
 * Scanner viewfinder: the back camera's preview, dimmed outside a clear square frame, corner marks
 * in the frame colour and a laser (the laser grid drawable, or a line) sweeping down the frame while
 * scanning. While scanning (resume/resumeScan) the camera is open and its preview frames are handed
 * to handleFrame, which decodes them with zxing; the first code found beeps, stops the scan (and
 * releases the camera, as pause/pauseScan do) and is reported to the listener. restartPreview,
 * resume or resumeScan scan again.
 */
public class ScannerView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final long LASER_FRAME_DELAY = 16;
    private static final int LASER_STEP_DP = 3;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density;
    private OnScannerCompletionListener listener;
    private Drawable laserDrawable;
    private int mediaResId;
    private boolean scanning = true;
    private int laserOffset;
    private Camera camera;
    private boolean hasSurface;

    private final Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            resumeScan();
        }
    };

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x60000000);
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(Color.GREEN);
        laserPaint.setStyle(Paint.Style.FILL);
        laserPaint.setColor(Color.GREEN);
        setWillNotDraw(false);
        getHolder().addCallback(this);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    /**
     * The drawable swept down the frame as the laser.
     */
    public void setLaserGridLineResId(int resId) {
        laserDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setLaserFrameBoundColor(int color) {
        framePaint.setColor(color);
        laserPaint.setColor(color);
        invalidate();
    }

    /**
     * The raw sound played when a code is found.
     */
    public void setMediaResId(int resId) {
        this.mediaResId = resId;
    }

    /**
     * Switches the flash light of the open camera, if it has one.
     */
    public void setTorchEnabled(boolean enabled) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public void pause() {
        pauseScan();
    }

    public void resume() {
        resumeScan();
    }

    public void pauseScan() {
        handler.removeCallbacks(restartTask);
        scanning = false;
        closeCamera();
        invalidate();
    }

    public void resumeScan() {
        handler.removeCallbacks(restartTask);
        scanning = true;
        openCamera();
        invalidate();
    }

    /**
     * Opens the back camera and starts its preview on this view's surface, once both the scan and
     * the surface are there.
     */
    private void openCamera() {
        if (camera != null || !scanning || !hasSurface) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(getHolder());
        } catch (IOException | RuntimeException e) {
            // No usable camera: only pictures can be scanned.
            closeCamera();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        camera.setDisplayOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
        camera.setOneShotPreviewCallback(this);
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * One preview frame (NV21): its luminance, as a picture, goes to handleFrame; the next frame is
     * asked for while the camera stays open.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        handleFrame(Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    /**
     * Scans again after delayMs milliseconds.
     */
    public void restartPreview(long delayMs) {
        handler.removeCallbacks(restartTask);
        handler.postDelayed(restartTask, delayMs);
    }

    /**
     * Decodes one camera frame or picture while scanning. Returns whether a code was found.
     */
    public boolean handleFrame(Bitmap frameBitmap) {
        if (!scanning) {
            return false;
        }
        Result result = BitmapDecoder.decode(frameBitmap);
        if (result == null) {
            return false;
        }
        pauseScan();
        playBeep();
        if (listener != null) {
            listener.onScanResult(result, ResultParser.parseResult(result), frameBitmap);
        }
        return true;
    }

    private void playBeep() {
        if (mediaResId == 0) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(getContext(), mediaResId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(restartTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = (int) (Math.min(w, h) * 0.65f);
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        frame.set(left, top, left + size, top + size);
        laserOffset = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (frame.isEmpty()) {
            return;
        }
        // Dim everything outside the frame.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        // Corner marks.
        int thick = (int) (3 * density);
        int length = frame.width() / 10;
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, framePaint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, framePaint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, framePaint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, framePaint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, framePaint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, framePaint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, framePaint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, framePaint);

        if (!scanning) {
            return;
        }
        // Laser: the grid drawable fills the frame from the top down to the laser line.
        int laserY = frame.top + laserOffset;
        if (laserDrawable != null) {
            canvas.save();
            canvas.clipRect(frame.left, frame.top, frame.right, laserY);
            laserDrawable.setBounds(frame.left, laserY - frame.height(), frame.right, laserY);
            laserDrawable.draw(canvas);
            canvas.restore();
        } else {
            canvas.drawRect(frame.left + thick, laserY - density, frame.right - thick, laserY + density, laserPaint);
        }
        laserOffset += (int) (LASER_STEP_DP * density);
        if (laserOffset >= frame.height()) {
            laserOffset = 0;
        }
        postInvalidateDelayed(LASER_FRAME_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
