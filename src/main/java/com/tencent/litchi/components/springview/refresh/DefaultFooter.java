/*
 * Footer drag handler that shows one line of hint text. The text is written on state changes and
 * after the finish animation, and setHintText replaces it.
 */
package com.tencent.litchi.components.springview.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.litchi.R;

public class DefaultFooter extends BaseFooter {


    private String hintText = "上滑查看昨日大事";
    private TextView titleView;
    private Context context;
    private LottieAnimationView loadingView;

    public DefaultFooter(Context context) {
        this.context = context;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns viewGroup itself, so the lookups search the
        // whole parent and the returned root is the parent.
        View root = inflater.inflate(R.layout.default_footer, viewGroup, true);
        titleView = (TextView) root.findViewById(R.id.default_footer_title);
        loadingView = (LottieAnimationView) root.findViewById(R.id.litchi_footer_loading);
        return root;
    }

    @Override
    public void onStartAnim() {
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScroll(View view, int currentDistance) {
    }


    @Override
    public void onStateChanged(View view, boolean canRefresh) {
        // Both branches write the same hint, so canRefresh does not change what is shown.
        if (canRefresh) {
            titleView.setText(hintText);
        } else {
            titleView.setText(hintText);
        }
    }

    /**
     * titleView exists only after createView, so calling this earlier fails on a null reference.
     */
    public void setHintText(String text) {
        this.hintText = text;
        titleView.setText(hintText);
    }

    @Override
    public void onFinishAnim() {
        titleView.setText(hintText);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(View view) {

    }
}
