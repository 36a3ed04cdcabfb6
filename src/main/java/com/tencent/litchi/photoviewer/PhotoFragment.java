/*
 * Shows one page of a photo viewer: a zoomable picture, or a video that replaces it, together with
 * the zoom animations into and out of the page. onCreateView reads the arguments, starts the
 * thumbnail load through loadThumb, and then either schedules requestVideo or calls loadOrigin for
 * the full-size image. enterPending and pendingEnterAction link the two loads: while the enter
 * animation is pending, loadOrigin stores its work, and the thumbnail callback runs it after the
 * animation or when the thumbnail fails. onPageSelected and onPageUnselected start and stop GIF
 * originals and reload the original. A tap plays the zoom-out in tryEnterAnim and then finishes
 * the activity.
 */
package com.tencent.litchi.photoviewer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.card.DyUtils;
import com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer.SmoothZoomView;
import com.tencent.leaf.card.layout.view.customviews.DyVideoView;
import com.tencent.leaf.card.model.TextCard;
import com.tencent.leaf.card.utils.DialogUtils;
import com.tencent.leaf.jce.ExchangeVideoLinkRequest;
import com.tencent.leaf.jce.ExchangeVideoLinkResponse;
import com.tencent.litchi.R;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.components.webview.ContentDetailActivity;
import com.tencent.litchi.download.NetworkUtil;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;
import com.tencent.nuclearcore.imageloader.ImageLoadListener;

/**
 * One instance serves one viewer page; all fields are touched from UI callbacks or from runnables
 * posted to the main handler.
 */
public class PhotoFragment extends Fragment
{
    private SmoothZoomView photoView;
    private Button saveButton;
    private DyVideoView videoView;
    /**
     * topicId and themeId are only used to build the intent that opens the original article from
     * the video error view. They are overwritten from the arguments in onCreateView, so they can
     * become null.
     */
    private String topicId = "";
    private String themeId = "";

    /**
     * Zoom geometry for animateIn and animateOut. When it is null, neither animation runs and
     * exiting finishes at once.
     */
    private SmoothZoomView.ViewInfo thumbInfo;
    /**
     * The value "long" selects FIT_START and the screen-width sizing in loadOrigin. Both loadThumb
     * and loadOrigin call equals on it, so it must be non-null whenever they reach those checks.
     */
    private String imageType;

    /**
     * Set to true by onPageSelected and to false by onPageUnselected. onCreateView and the delayed
     * runnable in onPageSelected read it to decide whether the original is loaded.
     */
    private boolean pageSelected;
    /**
     * Read from the "isOnClick" argument. While it is true, loadOrigin stores its load in
     * pendingEnterAction instead of starting it. It is cleared once the enter animation ends or
     * cannot happen.
     */
    private boolean enterPending;
    /**
     * True from animateIn until the 500 ms follow-up action runs; the tap handler reads it.
     */
    private boolean animating;
    private boolean videoSupported;

    /**
     * The thumbnail image. It serves as the placeholder while the original loads, the fallback
     * when that load fails, and the image shown during the exit zoom.
     */
    private Drawable thumbDrawable;
    /**
     * Set only when an original load succeeds. The page callbacks use it to tell whether the
     * original is a GIF they can pause and resume.
     */
    private Drawable originDrawable;

    /**
     * Inflated at most once, by requestVideo; videoView stays null until then.
     */
    private ViewStub videoStub;
    private AnimCallback animCallback;
    private String thumbUrl;
    private Rect startBounds;
    private String divAction;

    /**
     * Holds the original-image load that loadOrigin deferred. Whichever thumbnail path ends the
     * enter phase runs it once and then nulls it.
     */
    private Runnable pendingEnterAction;
    private LottieAnimationView progressView;
    /** The router holds reply listeners weakly, so the video link request's listener is kept here until its reply. */
    private JceResponseListener videoLinkListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root is cast to RelativeLayout further down to add the save button, so
        // fragment_photo must have a RelativeLayout root.
        View view = inflater.inflate(R.layout.fragment_photo, null);
        photoView = (SmoothZoomView) view.findViewById(R.id.iv_photo);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 200 ms is also the delay before requestVideo, because getAnimDuring is passed to
        // postDelayed below.
        photoView.setAnimaDuring(200);
        videoStub = (ViewStub) view.findViewById(R.id.fp_video_stub_view);
        photoView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The tap is ignored only when photoView reports an animation and the animating
                // flag is also set; in every other case it exits.
                if (!photoView.isAnimating() || !animating)
                {
                    // A playing video is stopped and hidden first, so the zoom-out shows the photo
                    // underneath.
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE)
                    {
                        videoView.stopPlay();
                        videoView.setVisibility(View.INVISIBLE);
                    }
                    exitPhoto();
                }
            }
        });

        progressView = (LottieAnimationView) view.findViewById(R.id.progress);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // Most keys are resource IDs turned into strings, for example
            // String.valueOf(R.id.tag_img). Only "startBounds" and "isOnClick" are literal keys,
            // so the code building the arguments must use the same forms.
            thumbUrl = bundle.getString(String.valueOf(R.id.tag_img));
            imageType = bundle.getString(String.valueOf(R.id.tag_img_type));
            startBounds = bundle.getParcelable("startBounds");
            thumbInfo = bundle.getParcelable(String.valueOf(R.id.tag_img_zoom_info));
            enterPending = bundle.getBoolean("isOnClick");
            // loadThumb runs here because it needs thumbUrl, imageType, startBounds, thumbInfo and
            // enterPending, which are read above. The video fields below are not read until after
            // it.
            loadThumb();
            divAction = bundle.getString(String.valueOf(R.id.divAction));
            topicId = bundle.getString(String.valueOf(R.id.video_data_id));
            themeId = bundle.getString(String.valueOf(R.id.video_theme_id));
            videoSupported = bundle.getBoolean(String.valueOf(R.id.video_support));
            // A video page never calls loadOrigin here. An image page loads the original now only
            // when it was opened by the entry click or is already selected; otherwise it waits for
            // onPageSelected.
            if (videoSupported && bundle.containsKey(String.valueOf(R.id.tag_video_url)))
            {
                HandlerUtils.getMainHandler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        requestVideo();
                    }
                }, photoView.getAnimDuring());
            } else if (bundle.containsKey(String.valueOf(R.id.tag_img)) && (enterPending || pageSelected))
            {
                loadOrigin();
            }
        }
        if (!videoSupported)
        {
            saveButton = new Button(getContext());
            // The button size in dp is converted to pixels for the current density. For example,
            // at density 3 the size of 92 by 24 dp becomes 276 by 72 px, and the 20 dp bottom
            // margin becomes 60 px.
            RelativeLayout.LayoutParams viewLayout = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92,
                    getContext().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    24, getContext().getResources().getDisplayMetrics()));
            viewLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            viewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            viewLayout.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,getContext().getResources().getDisplayMetrics());
            saveButton.setText("保存到手机");
            saveButton.setTextColor(Color.WHITE);
            saveButton.setBackgroundResource(R.drawable.save_photo_bg);
            saveButton.setTextSize(12f);
            saveButton.setGravity(Gravity.CENTER);
            saveButton.setPadding(0, 0, 0, 0);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Saving works by dispatching message code 1025 through CoreRouter, and only
                    // while no video view exists. exitPhoto unregisters the PhotoActivity listener
                    // for that same code.
                    if (getActivity() != null)
                    {
                        if (videoView == null)
                        {
                            Message msg = CoreRouter.getInstance().obtainMessage();
                            msg.what = 1025;
                            CoreRouter.getInstance().dispatchMessage(msg);
                        }
                    }
                }
            });
            ((RelativeLayout) view).addView(saveButton, viewLayout);
        }
        return view;
    }

    /**
     * Returns null until requestVideo has inflated the video stub.
     */
    public DyVideoView getVideoView()
    {
        return videoView;
    }

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View view)
        {
            if (getActivity() != null && videoView == null)
            {
                DialogUtils.showDialog(getActivity());
            }
            return true;
        }
    };

    /**
     * Leaves the viewer. The exit zoom plays when it can, and finishing the activity waits until
     * it ends; otherwise the activity finishes right away. animCallback hears of the exit only
     * when the animation actually starts.
     */
    public void exitPhoto()
    {
        final Runnable endAnim = new Runnable()
        {
            @Override
            public void run()
            {
                if (getActivity() != null)
                {
                    // The cast requires the host activity to be a PhotoActivity. The listener for
                    // 1025 is removed right after finish is requested.
                    getActivity().finish();
                    CoreRouter.getInstance().unregisterListener(1025, (PhotoActivity) getActivity());
                }
            }
        };
        // Clears any black background set by a large original, so the shrinking image is drawn
        // over what lies behind.
        photoView.setBackgroundColor(Color.TRANSPARENT);
        if (!tryEnterAnim(photoView, endAnim))
        {
            endAnim.run();
        } else if (animCallback != null)
        {
            animCallback.execExitAnim();
        }
    }

    /**
     * Despite its name, this runs animateOut, the exit zoom. It first puts thumbDrawable back so
     * the thumbnail, not the original, shrinks to thumbInfo. It returns true when the animation
     * starts, and callback runs when animateOut finishes.
     */
    private boolean tryEnterAnim(SmoothZoomView host, final Runnable callback)
    {
        boolean txEnterState = false;
        // No animation is played, and false is returned, when thumbInfo is null or the thumbnail
        // is a GifDrawable. The caller then finishes immediately.
        if (thumbInfo != null && !(thumbDrawable instanceof GifDrawable))
        {
            if (thumbDrawable != null)
            {
                host.setImageDrawable(thumbDrawable);
                host.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            host.animateOut(thumbInfo, new Runnable()
            {
                @Override
                public void run()
                {
                    callback.run();
                }
            });
            txEnterState = true;
        }
        return txEnterState;
    }

    /**
     * Makes sure a thumbnail is shown. If one is cached, only the scale type is applied. If
     * thumbUrl is set, the thumbnail is loaded and may start the enter zoom. With neither, a
     * default image and a network warning appear.
     */
    private void loadThumb()
    {
        if (null != getActivity())
        {
            if (thumbDrawable != null)
            {
                if (imageType.equals("long"))
                {
                    photoView.setScaleType(ImageView.ScaleType.FIT_START);
                }
            } else if (!TextUtils.isEmpty(thumbUrl))
            {
                // The thumbnail is requested at the size of the source view's bounds. For example,
                // startBounds (10, 20, 310, 220) gives 300 by 200. startBounds must be present
                // whenever thumbUrl is not empty.
                final int width, height;
                width = startBounds.right - startBounds.left;
                height = startBounds.bottom - startBounds.top;
                DyUtils.loadImage(null, width, height, thumbUrl, null, new ImageLoadListener()
                {
                    @Override
                    public void onLoadSuccess(Drawable drawable)
                    {
                        thumbDrawable = drawable;
                        if (imageType.equals("long"))
                        {
                            photoView.setScaleType(ImageView.ScaleType.FIT_START);
                        }
                        Logger.debug("PhotoFragment", "[kite] load thumb ready drawable: " + drawable);
                        photoView.setImageDrawable(drawable);
                        // The enter zoom runs only when geometry exists and the page was opened by
                        // the entry click. The other branch below still releases a deferred
                        // original load.
                        if (thumbInfo != null && enterPending)
                        {
                            Logger.debug("PhotoFragment", "[kite] load thumb ready exec enter anim.");
                            // Closes the enter phase. It runs the stored original load, if there
                            // is one, and clears enterPending and animating so later loadOrigin
                            // calls start at once.
                            final Runnable action = new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Logger.debug("PhotoFragment", "[kite] anim from finish. position");
                                    if (pendingEnterAction != null)
                                    {
                                        pendingEnterAction.run();
                                        pendingEnterAction = null;
                                    }
                                    enterPending = false;
                                    animating = false;
                                }
                            };
                            // GIF drawables skip the zoom-in. The deferred action runs at
                            // once and the callback gets onEnterFinish, the only place that
                            // callback is sent.
                            if (drawable instanceof GifDrawable)
                            {
                                action.run();
                                if (animCallback != null)
                                {
                                    animCallback.onEnterFinish();
                                }
                            } else
                            {
                                // animating is set after animateIn starts, and the callback hears
                                // of it at the same time.
                                photoView.animateIn(thumbInfo);
                                animating = true;
                                if (animCallback != null)
                                {
                                    animCallback.execEnterAnim();
                                }
                                // The follow-up action fires 500 ms after the zoom starts,
                                // whatever the animation's own duration is. The original load and
                                // the tap lock both wait for it.
                                HandlerUtils.getMainHandler().postDelayed(action, 500);
                            }
                        } else if (pendingEnterAction != null)
                        {
                            // Without zoom info no enter animation plays, so the deferred
                            // original load runs now, on the UI thread.
                            enterPending = false;
                            HandlerUtils.getMainHandler().post(pendingEnterAction);
                            pendingEnterAction = null;
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e)
                    {
                        // No thumbnail means no enter animation, so the deferred original load
                        // runs now, on the UI thread.
                        enterPending = false;
                        if (pendingEnterAction != null)
                        {
                            HandlerUtils.getMainHandler().post(pendingEnterAction);
                            pendingEnterAction = null;
                        }
                    }
                }, false);
            } else
            {
                //缺省图片
                DyUtils.loadResImage(photoView, R.drawable.pic_default, null, null);
                DialogUtil.showWarning(getString(R.string.no_net_err));
            }
        }
    }

    /**
     * Loads the full-size image named by the tag_imgorigin argument, with a progress animation. If
     * enterPending is still true, the load is stored in pendingEnterAction for loadThumb to run
     * later.
     */
    private void loadOrigin()
    {
        if (null != getActivity())
        {
            Bundle bundle = getArguments();
            //加载高清大图
            final String originUrl = bundle.getString(String.valueOf(R.id.tag_imgorigin));
            if (!TextUtils.isEmpty(originUrl))
            {
                if (isNetworkConnected(getActivity()))
                {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.playAnimation();
                    // Sizes stay 0 by 0 except for long images with an origin rect. Those are
                    // requested at screen width, with the height scaled to match. For example,
                    // with a screen width of 1080 and a rect of 540 by 12000, the ratio is 2.0 and
                    // the height is 24000. That is above 20000, so both values are halved to 540
                    // by 12000.
                    int width = 0;
                    int height = 0;
                    if (imageType.equals("long"))
                    {
                        Rect rc = bundle.getParcelable(String.valueOf(R.id.tag_img_origin_rect));
                        if (rc != null)
                        {
                            width = DensityUtil.getScreenWidth();
                            float ratio = (float) DensityUtil.getScreenWidth() / rc.width();
                            height = (int) (rc.height() * ratio);
                            if (height > 20000 || width > 10000)
                            {
                                width /= 2;
                                height /= 2;
                            }
                        }
                    }
                    final int width1 = width;
                    final int height1 = height;
                    Runnable runnable = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The load targets photoView directly, and thumbDrawable is passed in
                            // as its placeholder.
                            DyUtils.loadImage(photoView, width1, height1, originUrl, thumbDrawable, new ImageLoadListener()
                            {
                                @Override
                                public void onLoadSuccess(Drawable drawable)
                                {
                                    // The pixel area of the image is compared with the screen's.
                                    // For example, a 2000 by 3000 image (6,000,000 px) on a 1080
                                    // by 1920 screen (2,073,600 px) is drawn in a software layer
                                    // on a black background. Smaller images use a hardware layer.
                                    int width = drawable.getIntrinsicWidth();
                                    int height = drawable.getIntrinsicHeight();
                                    int screenWidth = DensityUtil.getScreenWidth();
                                    int screenHeight = DensityUtil.getScreenHeight();
                                    if (width * height > screenWidth * screenHeight)
                                    {
                                        photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        photoView.setBackgroundColor(0xFF000000);
                                    } else
                                    {
                                        photoView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                    }
                                    // Images taller than the screen's own aspect ratio are aligned
                                    // to the top. For example, 1000 by 3000 gives a ratio of 3.0,
                                    // which exceeds 1920/1080 ≈ 1.78, so FIT_START is used.
                                    float ratio = (float) height / width;
                                    float screenRatio = (float) screenHeight / screenWidth;
                                    if (ratio > screenRatio)
                                    {
                                        photoView.setScaleType(ImageView.ScaleType.FIT_START);
                                    } else
                                    {
                                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    }
                                    Logger.debug("PhotoFragment", "[kite] load origin reset drawable...position");
                                    originDrawable = drawable;
                                    progressView.setVisibility(View.GONE);
                                    progressView.cancelAnimation();
                                }

                                @Override
                                public void onLoadFailed(Exception e)
                                {
                                    // On failure the thumbnail is put back in photoView.
                                    progressView.setVisibility(View.GONE);
                                    progressView.cancelAnimation();
                                    if (thumbDrawable != null)
                                    {
                                        photoView.setImageDrawable(thumbDrawable);
                                    }
                                }
                            }, false);
                        }
                    };
                    // Storing the runnable here means it is started by the thumbnail callback:
                    // after the 500 ms action, at once for GIFs or when there is no zoom geometry,
                    // or by a post when the thumbnail fails.
                    if (enterPending)
                    {
                        pendingEnterAction = runnable;
                    } else
                    {
                        runnable.run();
                    }
                } else
                {
                    // Without a connection nothing is loaded; the thumbnail is centered and a
                    // warning is shown.
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    DialogUtil.showWarning(getString(R.string.no_net_err));
                }
            }
            // Writing false back into the arguments bundle means a later onCreateView reads
            // enterPending as false and does not replay the enter zoom.
            bundle.putBoolean("isOnClick", false);
        }
    }

    /**
     * Prepares the video view and gets a playable URL. With the video_need_pull flag, the topic ID
     * is exchanged for a link through CoreRouter. Without it, the tag_video_url argument is used
     * directly. Either way, playback is gated by checkMobileNetwork.
     */
    private void requestVideo()
    {
        if (videoView == null)
        {
            videoView = (DyVideoView) videoStub.inflate();
        }
        Bundle args = getArguments();
        String videoURL = args.getString(String.valueOf(R.id.tag_video_url));
        boolean isNeedPull = args.getBoolean(String.valueOf(R.id.video_need_pull));
        if (isNeedPull)
        {
            String videoId = args.getString(String.valueOf(R.id.video_data_id));
            if (videoId != null && !videoId.isEmpty())
            {
                //用话题id换取视频链接
                JceResponseListener listener = videoLinkListener = new JceResponseListener()
                {
                    @Override
                    public void onJceFailure(int cmd, int seq, JceStruct reqJceStruct, JceStruct rspJceStruct)
                    {
                        //数据错误处理
                        HandlerUtils.getMainHandler().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showVideoError(1);
                            }
                        });
                    }

                    @Override
                    public void onJceSuccess(int errCode, JceStruct reqJceStruct, JceStruct rspJceStruct)
                    {
                        final String linkStr = ((ExchangeVideoLinkResponse) rspJceStruct).videoLink;
                        HandlerUtils.getMainHandler().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (linkStr == null || linkStr.isEmpty())
                                {
                                    showVideoError(0);
                                } else
                                {
                                    if (checkMobileNetwork(PhotoFragment.this, photoView, linkStr, divAction))
                                    {
                                        playVideo(PhotoFragment.this, photoView, linkStr, divAction);
                                    }
                                }
                            }
                        });
                    }
                };
                // The request is sent by CoreRouter to the "sendRequest" method of the "Net"
                // domain, using the named interceptor class. The request object is carried in the
                // extras under the key "request".
                ExchangeVideoLinkRequest request = new ExchangeVideoLinkRequest();
                request.topicId = videoId;
                CContext context = new CContext();
                context.domain = "Net";
                context.method = "sendRequest";
                context.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
                context.extras.putSerializable("request", request);
                CoreRouter.getInstance().invokeWithTarget(listener, null, null, context);
            }
        } else
        {
            if (videoURL == null || videoURL.isEmpty())
            {
                showVideoError(0);
            } else
            {
                if (checkMobileNetwork(this, photoView, videoURL, divAction))
                {
                    playVideo(PhotoFragment.this, photoView, videoURL, divAction);
                }
            }
        }
    }

    /**
     * Starts playback in the fragment's video view, and does nothing if that view has not been
     * inflated. The URL travels in the card's textColor field and divAction in hintColor. The
     * picture currently in the photo view becomes the video background.
     */
    private void playVideo(PhotoFragment fragment, SmoothZoomView view, String videoUrl, String divAction)
    {
        TextCard textCard = new TextCard();
        textCard.textColor = videoUrl;
        textCard.hintColor = divAction;

        DyVideoView dyVideoView = fragment.getVideoView();
        if (dyVideoView != null)
        {
            dyVideoView.setVideoViewDataModel(textCard);
            dyVideoView.setVisibility(View.VISIBLE);
            dyVideoView.startPlayInner(false, true);
            dyVideoView.setVideoBg(view.getDrawable());
        }
    }

    /**
     * Returns true only when an active network exists, reports itself connected and is in the
     * CONNECTED state. A missing ConnectivityManager counts as offline.
     */
    public static boolean isNetworkConnected(Context context)
    {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when a network is available and it is Wi-Fi. On any other network it shows
     * the mobile-data dialog, whose continue button plays later, and returns false. With no
     * network it shows a warning and returns false.
     */
    private boolean checkMobileNetwork(final PhotoFragment fragment, final SmoothZoomView view, final String videoUrl, final String divAction)
    {
        if (NetworkUtil.isNetworkAvailable())
        {
            if (NetworkUtil.getNetworkType() != ConnectivityManager.TYPE_WIFI)
            {
                showMobileDialog(fragment, view, videoUrl, divAction);
                return false;
            }
        } else
        {
            DialogUtil.showWarning("当前无网络连接");
            return false;
        }
        return true;
    }

    /**
     * The negative button plays the video. The positive button and cancelling both hide the video
     * view and leave the viewer through exitPhoto.
     */
    private void showMobileDialog(final PhotoFragment fragment, final SmoothZoomView view, final String videoUrl, final String divAction)
    {
        DialogUtil.DefaultDialogParams params = new DialogUtil.DefaultDialogParams()
        {
            @Override
            public void onNegativeClick()
            {
                playVideo(fragment, view, videoUrl, divAction);
            }

            @Override
            public void onPositiveClick()
            {
                DyVideoView dyVideoView = fragment.getVideoView();
                if (dyVideoView != null)
                {
                    dyVideoView.setVisibility(View.INVISIBLE);
                }
                exitPhoto();
            }

            @Override
            public void onCancel()
            {
                DyVideoView dyVideoView = fragment.getVideoView();
                if (dyVideoView != null)
                {
                    dyVideoView.setVisibility(View.INVISIBLE);
                }
                exitPhoto();
            }
        };
        params.negativeText = "继续播放";
        params.positiveText = "取消";
        params.hasTitle = true;
        params.title = "播放提示";
        params.message = "检测到您当前处于移动网络环境，继续播放将耗费流量,是否继续？";
        DialogUtil.showDefaultDialog(params);
    }

    //showType, 0：跳转到详情页，1：刷新页面
    private void showVideoError(final int showType)
    {
        if (getVideoView() != null)
        {
            getVideoView().hideProgress();
            if (showType == 1)
            {
                getVideoView().showErrorMessage("视频加载失败", "重新加载", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        requestVideo();
                        getVideoView().showProgress();
                    }
                });
            } else if (showType == 0)
            {
                getVideoView().showErrorMessage("视频加载失败", "查看原文章", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(getContext(), ContentDetailActivity.class);
                        intent.putExtra("com.tencent.litchi.components.webview.ContentDetailActivity.URL", divAction);
                        intent.putExtra(LitchiBaseActivity.PARAMS_THEME_ID, themeId);
                        intent.putExtra("com.tencent.litchi.components.webview.ContentDetailActivity.TOPIC_ID", topicId);
                        startActivity(intent);
                    }
                });
            }
        } else
        {
            // With no video view there is nowhere to show the inline error, so a warning dialog
            // with the load_video_err text is shown instead.
            DialogUtil.showWarningWithCallback(AppContext.getContext().getResources().getString(R.string.load_video_err), (Boolean) false);
        }
    }

    /**
     * The callback must be set before the thumbnail load completes, or the enter notifications are
     * missed. Every use checks it for null.
     */
    public void setAnimCallback(AnimCallback callback)
    {
        animCallback = callback;
    }

    public SmoothZoomView getPhotoView()
    {
        return photoView;
    }

    /**
     * Each time a non-GIF page is selected, loadOrigin is called again, even if an original is
     * already in place. A GIF original is only started when it is not already running.
     */
    public void onPageSelected(int position)
    {
        Logger.debug("PhotoFragment", "[kite] onPageSelected...index: " + position);
        pageSelected = true;
        // The delayed recheck of pageSelected means a page swiped past within 500 ms starts
        // nothing. A GIF original is restarted rather than reloaded.
        HandlerUtils.getMainHandler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (originDrawable != null && originDrawable instanceof GifDrawable)
                {
                    GifDrawable gifDrawable = (GifDrawable) originDrawable;
                    if (pageSelected && !gifDrawable.isRunning())
                    {
                        gifDrawable.start();
                    }
                } else if (pageSelected)
                {
                    loadOrigin();
                }
            }
        }, 500);
    }

    public void onPageUnselected(int position)
    {
        pageSelected = false;
        Logger.debug("PhotoFragment", "[kite] onPageUnselected...index: " + position);
        // Only a running GIF original is stopped. A load already started keeps going.
        if (originDrawable != null && originDrawable instanceof GifDrawable)
        {
            GifDrawable gifDrawable = (GifDrawable) originDrawable;
            if (gifDrawable.isRunning())
            {
                gifDrawable.stop();
            }
        }
    }

    /**
     * Lets the host follow the zoom animations. execEnterAnim fires when animateIn starts, and
     * execExitAnim fires when the exit zoom starts.
     */
    public interface AnimCallback
    {
        void execEnterAnim();

        void execExitAnim();

        void onEnterFinish();
    }
}
