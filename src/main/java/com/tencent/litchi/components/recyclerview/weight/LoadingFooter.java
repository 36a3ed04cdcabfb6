/*
 * Shows a list footer in one of four states: blank, loading, end of list or network error. init
 * inflates the common footer layout into this view. applyState hides the other states' panels and
 * shows the new state's panel, inflating that panel from its ViewStub the first time it is needed
 * and keeping it in a field. setState always shows the panel, and getState returns the last state
 * applied.
 */
package com.tencent.litchi.components.recyclerview.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.litchi.R;

public class LoadingFooter extends RelativeLayout {

    /**
     * Last applied state. applyState ignores a request for the same state, so a repeat call that
     * only changes the show flag has no effect.
     */
    protected State state = State.Normal;


    /**
     * These panels stay null until their stub is first inflated, which is why every case checks
     * them before hiding them.
     */
    private View loadingView;
    private View networkErrorView;
    private View endView;

    private TextView loadingText;
    private ProgressBar progressBar;



    public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {

            inflate(context, R.layout.sample_common_list_footer, this);

            // Leaves the footer with no click handler. The Normal, Loading and TheEnd cases clear
            // it again each time they are applied.
            setOnClickListener(null);

            applyState(State.Normal,true);

    }


    public void applyState(State state,boolean show) {
        if (this.state != state) {
            this.state = state;
            switch (state) {
                case Normal:
                    setOnClickListener(null);
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }

                    if (endView != null) {
                        endView.setVisibility(View.GONE);
                    }

                    if (networkErrorView != null) {
                        networkErrorView.setVisibility(View.GONE);
                    }
                    break;
                case Loading:
                    setOnClickListener(null);
                        if (endView != null) {
                            endView.setVisibility(View.GONE);
                        }

                        if (networkErrorView != null) {
                            networkErrorView.setVisibility(View.GONE);
                        }

                        // A ViewStub can be inflated only once and is removed from the hierarchy
                        // afterwards, so the panel is kept and reused. Looking the stub up a
                        // second time would find nothing.
                        if (loadingView == null) {
                            ViewStub viewStub = (ViewStub) findViewById(R.id.loading_viewstub);
                            loadingView = viewStub.inflate();
                            progressBar= (ProgressBar) loadingView.findViewById(R.id.loading_progress);
                            loadingText= (TextView) loadingView.findViewById(R.id.loading_text);
                        } else {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    // The show flag decides the final visibility and overrides the VISIBLE set
                    // just above. With show false the state still changes but its panel stays
                    // hidden.
                    loadingView.setVisibility(show?View.VISIBLE:View.GONE);
                    // progressBar and loadingText are assigned only when the loading panel is
                    // first inflated, which happens in this case before these lines run.
                    progressBar.setVisibility(View.VISIBLE);
                    loadingText.setText(R.string.list_footer_loading);
                    break;
                case TheEnd:
                    setOnClickListener(null);
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        if (networkErrorView != null) {
                            networkErrorView.setVisibility(View.GONE);
                        }
                        if (endView == null) {
                            ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
                            endView = viewStub.inflate();
                        } else {
                            endView.setVisibility(View.VISIBLE);
                        }
                    endView.setVisibility(show?View.VISIBLE:View.GONE);
                    break;
                case NetWorkError:
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    if (endView != null) {
                        endView.setVisibility(View.GONE);
                    }
                    if (networkErrorView == null) {
                        ViewStub viewStub = (ViewStub) findViewById(R.id.network_error_viewstub);
                        networkErrorView = viewStub.inflate();
                    } else {
                        networkErrorView.setVisibility(View.VISIBLE);
                    }
                    networkErrorView.setVisibility(show?View.VISIBLE:View.GONE);
                    break;
            }
        }
    }

    public State getState() {
        return state;
    }

    /**
     * 设置加载状态
     */
    public void setState(State status) {
        // Always passes show as true, so the new state's panel becomes visible.
        applyState(status,true);
    }


    public enum State {
        Normal,
        TheEnd,
        Loading, NetWorkError
    }
}
