/*
 * Builds 15 sprites spread across the screen width and forwards each frame to them. release drops
 * the list, so drawAll must not run afterwards.
 */
package com.rallero.common.view.widget.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.rallero.business.util.DensityUtil;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleManager {
    private List<ParticleSprite> particles = new ArrayList<>();
    private int count = 15;
    private Context context;

    /**
     * 扩散
     */
    private float spread = 0.8F;

    ParticleManager(Context context) {
        this.context = context;
        createParticles();
    }

    /**
     * 产生一系列粒子
     */
    private void createParticles() {
        float screenWidth = ScreenUtil.getScreenWidth(context);
        // With spread 0.8 on a 1000 px wide screen, the first sprite starts at x 100. Later ones
        // start at 800/15 times their index: about 53, 107 and so on, up to about 747.
        float offset = (1 - spread) * screenWidth * 0.5F;
        float xOffset = screenWidth * spread;
        Random random = new Random();
        for (int i = 0; i < count; i++) {

            /**
             * endX endY是定点
             */
            float endX = random.nextFloat() * screenWidth;
            // startY is 0 to -99 and endY lies 190 dp below it, so every sprite travels the same
            // vertical distance.
            float startY = random.nextInt(100) * -1F;
            float endY = DensityUtil.dpToPx(190) + startY;

            ParticleSprite particle = new ParticleSprite(new PointF(offset, startY),
                    new PointF(endX, endY), this.context);

            particle.spawnInterval = random.nextInt(9) + 10;
            this.particles.add(particle);
            offset = xOffset / this.count * (i + 1);
        }
    }

    /**
     * 绘制所有的粒子
     */
    void drawAll(Canvas canvas) {

        for (int i = 0; i < particles.size(); i++) {
            particles.get(i).update(canvas);
        }
    }

    /**
     * 清空粒子
     */
    void release() {
        this.particles = null;
    }
}
