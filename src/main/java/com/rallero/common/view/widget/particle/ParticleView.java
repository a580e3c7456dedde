/*
 * Transparent SurfaceView that draws the particles on its own render thread, about every 16 ms.
 * surfaceCreated sets the flags, starts or replaces the thread and wakes it. surfaceDestroyed
 * stops the thread, waits for it and releases the particles. The UI and render threads share
 * ready, stopped and lock, and the loop blocks on lock while ready is false.
 */
package com.rallero.common.view.widget.particle;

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

public class ParticleView extends SurfaceView implements SurfaceHolder.Callback{
    Object lock = new Object();
    ParticleManager manager;
    enum ParticleType{
        BLUE,
    }
    ParticleType particleType = ParticleType.BLUE;
    /**
     * Started from surfaceCreated, and replaced there once a previous one has finished. It
     * blocks on lock while ready is false.
     */
    Thread renderThread = new Thread(this::renderLoop);
    /**
     * These flags are volatile so the render thread sees changes made by the surface callbacks
     * without holding lock.
     */
    volatile boolean ready = false;
    volatile boolean stopped = false;

    public ParticleView(Context context) {
        this(context,null);
    }

    public ParticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParticleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        manager = new ParticleManager(context);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        // The surface sits above the window in RGBA and is cleared every frame, so only the
        // particles show.
        if (Build.VERSION.SDK_INT >= 5)
            setZOrderOnTop(true);
    }

    private void renderLoop() {
        while (!this.stopped) {
            if (!ready) {
                // ready is re-checked under lock, so a notify sent before wait began is not lost,
                // because ready is already true by then.
                synchronized (lock) {
                    try {
                        LogUtil.i("dana 条件尚不充足，阻塞中...");
                        while (!ready) lock.wait();
                    } catch (Exception e) {}
                }
            }
            long before = System.currentTimeMillis();
            try {
                Canvas canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    drawFrame(canvas);
                }
                if (canvas != null) getHolder().unlockCanvasAndPost(canvas);
                long duration = System.currentTimeMillis() - before;
                // A frame that took 5 ms sleeps 11 more; a frame over 16 ms does not sleep.
                if (duration < 16) {
                    Thread.sleep(16 - duration);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including an interrupted sleep, makes the loop block until
                // surfaceCreated sets ready and notifies.
                ready = false;
            }
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.stopped = false;
        this.ready = true;
        // A finished Thread cannot be restarted, so it is replaced. A new manager is also needed
        // because stop nulled the old one's list.
        if (renderThread.getState() == Thread.State.TERMINATED) {
            manager = new ParticleManager(getContext());
            renderThread = new Thread(this::renderLoop);
        }
        // A thread still alive, for example blocked after a failure, is not started again; the
        // notify below wakes it.
        if (renderThread.getState() == Thread.State.NEW)
            renderThread.start();
        try {
            synchronized (lock) {
                lock.notify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawFrame(Canvas canvas) {
        manager.drawAll(canvas);
    }

    void stop() {
        this.stopped = true;
        // ready is also set so a thread waiting on lock wakes, sees stopped and leaves the loop.
        // release runs after join, so the list is not nulled while a frame is being drawn.
        this.ready = true;
        try {
            synchronized (lock) {
                lock.notify();
            }
            renderThread.join();
            this.manager.release();
        } catch (Exception e) {}
    }

}
