/*
 * Base for an animated particle with a lazy start. The first update adds the initial delay to
 * elapsed, rolls a new speed and paint setup through reset and init, and marks the particle
 * started. Later updates call draw until exhausted is set, after which updates do nothing.
 * Subclasses supply randomSpeed and draw, may override init, and restart the cycle by clearing
 * started.
 */
package com.rallero.common.view.widget.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

public abstract class Particle {
    /**
     * 延时动画
     */
    protected float startDelay;
    protected PointF start; // 初始位置
    protected PointF end;   // 动画重复播放的终点
    protected boolean started = false; //还没开始
    protected boolean exhausted = false; // 次数耗尽
    protected Float speed = 0.05F; // 粒子的移动速度， 范围0，1
    protected Float strokeWidth = 5F; // 粒子的大小
    protected int alpha = 255; // 透明值
    protected Paint paint = new Paint(); // 画笔
    protected int respawnLimit = 8; // 动画pk次数限制
    protected float maxDelay =3000F; // 最长延时时间
    protected long elapsed  = 0; //已经过去的时间
    protected int respawnCount = 1; // 已经pk的次数
    protected Context context; // 上下文

    /**
     * 粒子构造需要传入一个起点坐标，一个终点坐标，一个上下文
     */
    public Particle(PointF start, PointF end, Context context) {
        this.start = start;
        this.end = end;
        this.context = context;
    }

    /**
     * 模版方法
     */
    void update(Canvas canvas) {
        if (!exhausted) {
            if (!started) {
                // initialDelay returns 0, so elapsed is unchanged here. The frame that resets
                // draws nothing.
                elapsed += initialDelay();
                reset();
                started = true;
            } else draw(canvas);
        }
    }
    /**
     * 初始化
     */
    void reset() {
        Random random = new Random();
        this.speed = randomSpeed(random);
        // Stroke width and anti-aliasing are reapplied on every reset, before init, so a subclass
        // init sees the updated paint.
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        init(random);
    }
    
    void init(Random random) {

    }

    private Long initialDelay() {
        return 0L;
    }

    /**
     * 产生一个随机速度
     */
    abstract Float randomSpeed(Random random);

    /**
     * 绘制逻辑
     */
    abstract void draw(Canvas canvas);

}
