/*
 * Header drag handler with two Lottie animations: a pull animation whose progress follows the drag
 * distance and a refresh animation that plays during refresh. onScroll drives the pull animation,
 * and onStartAnim swaps it for the refresh animation. onFinishAnim hides the refresh animation
 * again. With animationDisabled set, each of these callbacks hides both animations instead.
 */
package com.tencent.litchi.components.springview.refresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.litchi.R;

public class LitchiHeader extends BaseHeader {

    private LottieAnimationView pullLottie;
    private LottieAnimationView refreshLottie;
    private boolean animationDisabled = false;


    /**
     * The null checks let this run before createView has found the views.
     */
    private void hideAnimations(){
        if (pullLottie != null ){
            pullLottie.setVisibility(View.INVISIBLE);
        }
        if (refreshLottie != null){
            refreshLottie.setVisibility(View.INVISIBLE);
        }
    }



    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, root is the passed viewGroup, so both lookups search the whole
        // parent.
        View root = inflater.inflate(R.layout.litchi_header, viewGroup, true);
        pullLottie = (LottieAnimationView) root.findViewById(R.id.litchi_header_down_loading);
        refreshLottie = (LottieAnimationView) root.findViewById(R.id.litchi_header_loading);


        return root;
    }

    @Override
    public void onStateChanged(View view, boolean canRefresh) {

    }

    @Override
    public void onStartAnim() {
        if (!animationDisabled){
            pullLottie.cancelAnimation();
            refreshLottie.setVisibility(View.VISIBLE);
            refreshLottie.playAnimation();
            pullLottie.setVisibility(View.INVISIBLE);
        }else {
            hideAnimations();
        }
    }

    @Override
    public void onScroll(View view, int currentDistance) {
        if (!animationDisabled){
            pullLottie.setVisibility(View.VISIBLE);
            // The pull view's measured height is the drag distance that gives full progress.
            int maxDistance = pullLottie.getMeasuredHeight();

            // Clamping keeps progress at 1 or below. With a height of 200, a distance of 50 gives
            // 0.25, and 300 is cut to 200, giving 1.
            if (currentDistance >= maxDistance) {
                currentDistance = maxDistance;
            }

            pullLottie.setProgress((float) currentDistance / (float) maxDistance);
        }else {
            hideAnimations();
        }
    }

    /**
     * Takes effect at the next callback. Animations already showing stay as they are until then.
     */
    public void setAnimationDisabled(boolean animationDisabled) {
        this.animationDisabled = animationDisabled;
    }

    @Override
    public void onFinishAnim() {
        if (!animationDisabled){
            refreshLottie.cancelAnimation();
            refreshLottie.setVisibility(View.INVISIBLE);
        }else {
            hideAnimations();
        }
    }

    @Override
    public void onFinish(View view) {
    }
}
