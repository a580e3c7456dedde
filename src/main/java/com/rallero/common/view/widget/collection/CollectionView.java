/*
 * Plays the particle animation on a SurfaceView from a background render loop. surfaceCreated lets
 * the loop run by setting canDraw and notifying lock. Each frame clears the canvas and draws
 * particles until deadlineMillis, then reports completion to the listener. surfaceDestroyed calls
 * release, which ends the loop, reports completion if it is still pending and drops the particle
 * manager. The volatile flags are read on the render thread and written from the surface
 * callbacks.
 */
package com.rallero.common.view.widget.collection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.facebook.stetho.common.LogUtil;

public class CollectionView extends SurfaceView implements SurfaceHolder.Callback {
    ParticleType particleType = ParticleType.REDPACKET;
    private  ParticleManager particleManager;
    volatile boolean canDraw = false;
    volatile boolean stopped = false;
    volatile boolean finished = false;
    /**
     * Both 1000 ms values become every particle's two phase durations; field initializers run
     * before init reads them.
     */
    private long startDurationMillis = 1000L;
    private long endDurationMillis = 1000L;
    protected long deadlineMillis = 0L;
    private CompletionListener listener;
    Object lock = new Object();

    public CollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawThread = new Thread(() -> renderLoop());
        init(context);
    }

    public CollectionView(Context context) {
        this(context, null);
    }

    public CollectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Thread drawThread;

    void init(Context context) {
        particleManager = new ParticleManager(context, startDurationMillis, endDurationMillis);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            // Puts the surface above the window, so with RGBA_8888 and the per-frame clear,
            // whatever lies beneath shows through.
            setZOrderOnTop(true);
        }
    }

    private void renderLoop() {
        while (!stopped) {
            synchronized (lock) {
                // Blocks while canDraw is false, until surfaceCreated or release notifies lock.
                if (!canDraw) {
                    try {
                        LogUtil.i("rick 条件尚不充足，阻塞中...");
                        lock.wait();
                    } catch (Exception e) {
                    }
                }
            }
            long start = System.currentTimeMillis();
            Canvas canvas = null;
            try {
                canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    try {
                        // Clears the previous frame to full transparency; unlockCanvasAndPost sits
                        // in finally so the canvas is posted even if drawFrame throws.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        drawFrame(canvas);
                    } finally {
                        getHolder().unlockCanvasAndPost(canvas);
                    }
                }
                long costTime = System.currentTimeMillis() - start;
                // Pads each frame to about 16 ms; a frame that took 5 ms sleeps for 11 ms.
                if (costTime < 16) {
                    Thread.sleep(16 - costTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure parks the loop at the next wait until surfaceCreated or release
                // notifies it.
                canDraw = false;
            }
        }
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.i("rick CollectionView surfaceCreated");
        stopped = false;
        canDraw = true;
        try {
            synchronized (lock) {
                lock.notify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.i("rick CollectionView surfaceDestroyed");
        release();
    }

    /**
     * Particles are drawn only before deadlineMillis. While it stays at 0, completion is reported
     * on the first frame.
     */
    private void drawFrame(Canvas canvas) {
        if (System.currentTimeMillis() < deadlineMillis) {
            if (particleManager != null) {
                particleManager.drawParticles(canvas);
            }
        } else if (listener != null && !finished) {
            finished = true;
            listener.onComplete();
        }
    }

    void release() {
        stopped = true;
        // Setting canDraw before notifying lets a waiting render thread get past the wait, finish
        // that pass and exit at the while check.
        canDraw = true;
        try {
            // finished is shared with drawFrame, so the listener hears completion from whichever
            // path sets it first.
            if (!finished) {
                if (listener != null) {
                    finished = true;
                    listener.onComplete();
                }
            }
            synchronized (lock) {
                lock.notify();
            }
            // drawFrame checks for null because the render thread may still run a frame after
            // this.
            particleManager = null;
        } catch (Exception e) {
        }
    }

    enum ParticleType {
        REDPACKET, DIAMOND
    }
}
