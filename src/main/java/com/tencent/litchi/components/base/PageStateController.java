/*
 * Switches a page among its empty, error and fail views. Each show method calls hideAll before
 * revealing its own view, so the earlier state view is hidden first. Both steps go through
 * runOnMainThread, so callers on any thread can use them while the view work stays on the main
 * looper. Taps on the fail view's reload button go to the listener set through setRetryListener.
 */
package com.tencent.litchi.components.base;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;

import com.tencent.litchi.R;
import com.tencent.litchi.components.normalerror.NormalErrorPage;
import com.tencent.nuclearcore.common.HandlerUtils;

/**
 * Shows one of empty, error or fail views. Each ViewStub is inflated on first use, and later
 * calls only toggle visibility.
 */
public class PageStateController {
    private View.OnClickListener retryListener;

    private ViewStub emptyStub;
    private ViewStub errorStub;
    private ViewStub failStub;
    private NormalErrorPage errorPage;
    private View failView;
    private View reloadButton;
    private View emptyView;

    public PageStateController(Context context, ViewStub errorStub, ViewStub failStub, ViewStub emptyStub) {
        this.failStub = failStub;
        this.emptyStub = emptyStub;
        this.errorStub = errorStub;
    }
    
    public void showError() {
        // From a background thread both runnables are posted in order, so the hide still runs
        // before the show.
        hideAll();
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (errorPage == null) {
                    // The error stub's layout root must be a NormalErrorPage, or the cast throws.
                    errorPage = (NormalErrorPage) errorStub.inflate();
                } else {
                    errorPage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    /**
     * Runs inline when already on the main looper, so calls from the main thread take effect at
     * once rather than in a later message.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == HandlerUtils.getMainHandler().getLooper()) {
            runnable.run();
        } else {
            HandlerUtils.getMainHandler().post(runnable);
        }
    }

    public void showFail() {
        hideAll();
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (failView == null) {
                    failView = failStub.inflate();
                    // The fail layout must contain a view with id tv_content_fail_reload, or
                    // setting the click listener throws.
                    reloadButton = failView.findViewById(R.id.tv_content_fail_reload);
                    reloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry listener is read at click time, so one set after the fail
                            // view was inflated still takes effect.
                            if (retryListener != null) {
                                retryListener.onClick(v);
                            }
                        }
                    });
                } else {
                    failView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void showEmpty() {
        hideAll();
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (emptyView == null) {
                    emptyView = emptyStub.inflate();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void hideAll() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (errorPage != null) {
                    errorPage.setVisibility(View.GONE);
                }

                if (failView != null) {
                    failView.setVisibility(View.GONE);
                }

                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }


}
