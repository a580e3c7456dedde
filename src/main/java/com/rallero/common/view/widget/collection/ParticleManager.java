/*
 * Creates 15 BitmapParticles on construction and renders them in list order on each drawParticles
 * call. Each particle starts at the screen centre with a random first-phase end point nearby, and
 * all of them share the phase durations passed in.
 */
package com.rallero.common.view.widget.collection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.rallero.lib.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleManager {
    private Context context;
    private float firstPhaseMillis;
    private float secondPhaseMillis;

    ParticleManager(Context context, float firstPhaseMillis, float secondPhaseMillis) {
        this.context = context;
        this.firstPhaseMillis = firstPhaseMillis;
        this.secondPhaseMillis = secondPhaseMillis;
        // The field initializers below run before this body, so particles and particleCount are
        // already set here.
        spawnParticles();
    }

    private List<Particle> particles = new ArrayList<>();
    private int particleCount = 15;

    private void spawnParticles() {
        float width = ScreenUtil.getScreenWidth(context);
        float height = ScreenUtil.getScreenHeight(context);
        Random r = new Random();
        for (int i = 0; i < particleCount; i++) {
            float x = width / 2;
            float y = height / 2;
            // One sign moves both offsets together, so each end point lies right of and below the
            // centre or left of and above it, up to 299 px across and 149 px vertically.
            int sign = r.nextInt() > 0.5 ? -1 : 1;
            float endX = x + sign * r.nextInt(300);
            float endY = y + sign * r.nextInt(150);
            BitmapParticle particle = new BitmapParticle(new PointF(x, y), new PointF(endX, endY), context, firstPhaseMillis, secondPhaseMillis);
            if (particles != null) {
                particles.add(particle);
            }
        }
    }

    void drawParticles(Canvas canvas) {
        if (particles != null) {
            for (int i = 0; i < particles.size(); i++) {
                Particle particle = particles.get(i);
                particle.render(canvas);
            }
        }
    }
}
