/*
 * Moves one particle along two straight legs in turn. It goes from its start point to its end
 * point over phaseOneDuration, then from the end point to a spot 200 pixels left of the screen's
 * right edge, at the top, over phaseTwoDuration. After both legs it returns to its start and is
 * marked done.
 */
package com.rallero.common.view.widget.collection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.rallero.lib.common.util.ScreenUtil;

import java.util.Random;

public class BitmapParticle extends Particle {
    public BitmapParticle(PointF startPoint, PointF endPoint, Context context, float phaseOneDuration, float phaseTwoDuration) {
        super(startPoint, endPoint, context, phaseOneDuration, phaseTwoDuration);
    }

    private Bitmap bitmap;
    /**
     * This runs after the super constructor, so startPoint is already set; keeping a separate copy
     * means interpolation never writes into startPoint.
     */
    PointF position = copyStartPoint();

    @Override
    void onDraw(Canvas canvas) {
        float srcX = 0, srcY = 0;
        float dstX = 0, dstY = 0;
        float percent = 0;
        if (lastFrameTime < startTime) {
            lastFrameTime = startTime;
        }
        // 第一阶段
        if (lastFrameTime - startTime <= phaseOneDuration) {
            srcX = startPoint.x;
            srcY = startPoint.y;
            dstX = endPoint.x;
            dstY = endPoint.y;
            // For example, 250 of 1000 ms gives 0.25, so a start of (540, 960) and an end of (740,
            // 1060) put the particle at (590, 985).
            percent = (float) (lastFrameTime - startTime) / phaseOneDuration;
        }
        // 第二阶段
        else if (lastFrameTime - startTime <= phaseOneDuration + phaseTwoDuration) {
            srcX = endPoint.x;
            srcY = endPoint.y;
            dstX = ScreenUtil.getScreenWidth(context) - 200;
            dstY = 0;
            percent = (lastFrameTime - startTime - phaseOneDuration) / phaseTwoDuration;
        }
        // 动画结束，回到起点并停止
        else {
            // reset sets done, so this last frame skips interpolation and draws at the start
            // point.
            reset();
        }
        if (!done) {
            position.x = srcX + (dstX - srcX) * percent;
            position.y = srcY + (dstY - srcY) * percent;
        }
        lastFrameTime = System.currentTimeMillis();
        canvas.drawBitmap(bitmap, position.x, position.y, paint);
    }

    private PointF copyStartPoint() {
        PointF point = new PointF(0, 0);
        point.x = startPoint.x;
        point.y = startPoint.y;
        return point;
    }

    @Override
    Float randomSpeed(Random random) {
        // The result ranges from 0.005 to 0.009.
        return (float) (random.nextInt(5) + 5) / 1000;
    }

    @Override
    void onStart(Random r) {
        super.onStart(r);
    }

    private void reset() {
        startTime = -1;
        started = false;
        position = copyStartPoint();
        done = true;
    }
}
