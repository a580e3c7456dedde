/*
 * Bitmap particle that waits a random startDelay, then moves in a straight line from start toward
 * end while fading out. Once it passes 190 dp down, it respawns at its start, and each respawn may
 * end it.
 */
package com.rallero.common.view.widget.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.rallero.business.util.DensityUtil;

import java.util.Random;

public class ParticleSprite extends Particle {
    PointF position = copyStart();
    float spawnInterval = 10;
    private Bitmap bitmap;
    private Random random;

    public ParticleSprite(PointF start, PointF end, Context context) {
        super(start, end, context);
    }

    @Override
    void draw(Canvas canvas) {
        // For elapsed 1500 and maxDelay 3000, progress is 0.5 and alpha is 127. Past progress 1,
        // alpha stays 0 and the position keeps moving beyond end until the check below.
        float progress = elapsed / maxDelay;
        position.x = start.x + (end.x - start.x) * progress;
        position.y = start.y + (end.y - start.y) * progress;

        alpha = (int)(255 - progress * 255);
        if (alpha <= 0) alpha = 0;

        elapsed += 16;
        paint.setAlpha(alpha);
        // A startDelay of zero or more means it is still waiting. Nothing is drawn while elapsed
        // counts up to the delay; then elapsed resets and -1 marks the sprite visible.
        if (startDelay < 0) {
            canvas.drawBitmap(bitmap, position.x, position.y, paint);
        } else if (elapsed >= startDelay) {
            elapsed = 0;
            startDelay = -1;
        }
        if (position.y > DensityUtil.dpToPx(190)) {
            respawn();
        }
    }

    private PointF copyStart() {
        PointF pointF = new PointF(0, 0);
        pointF.x = start.x;
        pointF.y = start.y;
        return pointF;
    }

    @Override
    Float randomSpeed(Random random) {
        return ((float)(random.nextInt(5) + 5) / 1000);
    }

    @Override
    void init(Random random) {
        super.init(random);
        int index = context.getResources().getIdentifier("particle" + (random.nextInt(4) + 1), "drawable", context.getPackageName());
        bitmap = BitmapFactory.decodeResource(context.getResources(), index);
        startDelay = random.nextInt((int)maxDelay);
        this.random = random;
    }

    /**
     * Clearing started makes the next update call reset again. Its init then picks a new bitmap
     * and a new startDelay in place of the -1 set here.
     */
    private void respawn() {
        startDelay = -1;
        started = false;
        elapsed = 0;

        position = copyStart();
        respawnCount++;
        // nextInt(8) yields 0 to 7. With respawnCount 2 the chance of ending is 2 in 8, and at
        // count 8 it always ends.
        if (random.nextInt(respawnLimit) < respawnCount) {
            exhausted = true;
        }
    }

}
