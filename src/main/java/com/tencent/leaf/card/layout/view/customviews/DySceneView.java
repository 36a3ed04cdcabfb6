/*
 * View that draws a list of BitmapLayer objects in list order each time it is drawn. The list is
 * kept by reference and locked on during drawing, so code that changes it should synchronize on
 * the same list. setParticles must be called before the first draw.
 */
package com.tencent.leaf.card.layout.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.leaf.card.drawing.BitmapLayer;

import java.util.ArrayList;

public class DySceneView extends View {
    private ArrayList<BitmapLayer> particles;
    public DySceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DySceneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (particles) {
            // Later layers are drawn over earlier ones.
            for (int i = 0; i < particles.size(); i++) {
                particles.get(i).draw(canvas);
            }
        }
    }

    public void setParticles(ArrayList<BitmapLayer> particles) {
        this.particles = particles;
    }
}
