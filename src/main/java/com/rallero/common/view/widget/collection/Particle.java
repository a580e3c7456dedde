/*
 * Base for a timed particle. On its first call, render only starts the particle: it records
 * startTime, picks a speed through randomSpeed and sets up the paint, drawing nothing. Later calls
 * go to onDraw until a subclass sets done.
 */
package com.rallero.common.view.widget.collection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

public abstract class Particle {
    abstract Float randomSpeed(Random random);
    // 粒子是否开始被渲染，在第一次render时置为true
    protected boolean started = false;
    // 粒子动画是否已结束
    protected boolean done = false;
    /**
     * randomSpeed replaces this value when the particle starts.
     */
    protected Float speed = 5.0f / 100;
    protected Float strokeWidth = 5.0f;
    protected Paint paint = new Paint();
    // 上一帧的时间戳
    protected long lastFrameTime = 0;
    // 本次动画的开始时间戳
    protected long startTime = 0;
    // 粒子起点
    protected PointF startPoint;
    // 粒子第一阶段的终点
    protected PointF endPoint;
    // 上下文
    protected Context context;
    /**
     * Phase lengths in milliseconds, compared against differences of System.currentTimeMillis.
     */
    protected float phaseOneDuration;
    protected float phaseTwoDuration;

    public Particle(PointF startPoint, PointF endPoint, Context context, float phaseOneDuration, float phaseTwoDuration) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.context = context;
        this.phaseOneDuration = phaseOneDuration;
        this.phaseTwoDuration = phaseTwoDuration;
    }

    void render(Canvas canvas) {
        if (!done) {
            if (!started) {
                // The starting frame draws nothing, so the first onDraw comes one frame later.
                start();
                started = true;
            } else {
                onDraw(canvas);
            }
        }
    }

    void start() {
        startTime = System.currentTimeMillis();
        Random r = new Random();
        speed = randomSpeed(r);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // The subclass hook gets the same Random that chose the speed.
        onStart(r);
    }

    void onStart(Random r) {
    }

    abstract void onDraw(Canvas canvas);
}
