/*
 * Base for canvas decorations tied to a HotspotDecor: each subclass supplies one Animator, which
 * start() runs, and its own draw(Canvas) step.
 */
package com.tencent.litchi.components.hotspotflow;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;

public abstract class BaseDecor {
    protected HotspotDecor decor;
    protected Context context;

    // Created in the constructor, after context and decor are assigned.
    protected Animator animator;
    public BaseDecor(Context context, HotspotDecor decor){
        this.context = context;
        this.decor = decor;
        // createAnimator runs inside this constructor, so a subclass override still sees its own
        // fields at their default values.
        this.animator = createAnimator();
    }

    protected abstract Animator createAnimator();

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight){

    }

    public void start(){
        if (animator != null){
            animator.start();
        }
    }

    public abstract void draw(Canvas canvas);

    protected boolean shouldAnimate(){
        return true;
    }

}
