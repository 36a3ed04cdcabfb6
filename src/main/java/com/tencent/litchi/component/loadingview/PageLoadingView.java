/*
 * Shows a placeholder loading page with a moving scanner bar. Construction inflates a layout that
 * holds five ViewStubs and a scanner view. setType inflates the one stub that matches the chosen
 * LoadingType and starts an endlessly repeating sideways sweep of the scanner. stopScanAnimation
 * and playScanAnimation then cancel or restart that sweep, and they do nothing before setType has
 * created it.
 */
package com.tencent.litchi.component.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.tencent.litchi.R;
import com.tencent.nuclearcore.common.utils.DensityUtil;

public class PageLoadingView extends RelativeLayout
{
    private View rootView;
    private ViewStub mainStub;
    private ViewStub sub2Stub;
    private ViewStub sub3Stub;
    private ViewStub head2Stub;
    private ViewStub head3Stub;
    private View scannerView;

    /**
     * Created anew by each setType call and null until then, which is why the stop and play
     * methods check for null.
     */
    private TranslateAnimation scanAnimation;

    public PageLoadingView(Context context) {
        this(context, null);
    }

    public PageLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // With a non-null parent, inflate attaches the layout to this view and returns this view,
        // so every lookup below searches this view's own children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_loading_view, this);
        mainStub = (ViewStub) rootView.findViewById(R.id.page_load_main);
        sub2Stub = (ViewStub) rootView.findViewById(R.id.page_load_sub2);
        sub3Stub = (ViewStub) rootView.findViewById(R.id.page_load_sub3);
        head2Stub = (ViewStub) rootView.findViewById(R.id.page_load_head2);
        head3Stub = (ViewStub) rootView.findViewById(R.id.page_load_head3);
        scannerView = rootView.findViewById(R.id.scanner);
    }





    public enum LoadingType {
        MAIN,
        SUB2,
        SUB3,
        HEAD2,
        HEAD3,
    }

    public void stopScanAnimation(){
        if (scanAnimation!=null){
            scanAnimation.cancel();
        }
    }
    public void playScanAnimation(){
        if (scanAnimation!=null){
            scanAnimation.start();
        }
    }

    /**
     * A ViewStub can be inflated only once, so each LoadingType can be set at most once per view
     * instance.
     */
    public void setType(LoadingType type){
        switch (type){
            case MAIN:
                mainStub.inflate();
                break;
            case SUB2:
                sub2Stub.inflate();
                break;
            case SUB3:
                sub3Stub.inflate();
                break;
            // The header variants push the scanner down by 200dp, added to whatever top margin the
            // layout already gave it, so the sweep runs below the header area.
            case HEAD2:
                head2Stub.inflate();
                LayoutParams layoutParams = (LayoutParams) scannerView.getLayoutParams();
                layoutParams.topMargin += DensityUtil.dpToPx(getContext(),200);
                scannerView.setLayoutParams(layoutParams);
                break;
            case HEAD3:
                head3Stub.inflate();
                LayoutParams layoutParams2 = (LayoutParams) scannerView.getLayoutParams();
                layoutParams2.topMargin += DensityUtil.dpToPx(getContext(),200);
                scannerView.setLayoutParams(layoutParams2);
                break;
            default:
                break;
        }
        // Moves the scanner from its own position to 360dp to the right, with Y fixed. At 3 px per
        // dp that is 1080 px, covered at constant speed in 1000 ms per pass and restarted forever.
        scanAnimation = new TranslateAnimation(0, DensityUtil.dpToPx(getContext(),360),0,0);
        scanAnimation.setDuration(1000);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scannerView.setAnimation(scanAnimation);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.start();
    }
}
