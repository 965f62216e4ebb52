package com.wellebex.yr.universal.library.view.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.wellebex.yr.universal.library.view.qrcode.decode.BitmapDecoder;

/**
 * Scanner viewfinder: a dimmed screen with a clear square frame, corner marks in the frame colour
 * and a laser (the laser grid drawable, or a line) sweeping down the frame while scanning. Frames
 * handed to handleFrame are decoded with zxing while scanning; the first code found beeps, stops
 * the scan and is reported to the listener. restartPreview, resume or resumeScan scan again.
 */
public class ScannerView extends View {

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
     * Switches the flash light of the back camera, if the device has one.
     */
    public void setTorchEnabled(boolean enabled) {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Boolean flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (Boolean.TRUE.equals(flash) && facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    manager.setTorchMode(id, enabled);
                    return;
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            // No usable camera: the torch stays as it is.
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
        invalidate();
    }

    public void resumeScan() {
        handler.removeCallbacks(restartTask);
        scanning = true;
        invalidate();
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
