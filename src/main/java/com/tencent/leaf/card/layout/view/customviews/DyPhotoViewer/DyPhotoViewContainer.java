/*
 * Inflates a photo grid and sends taps on its photos to a full-screen viewer activity. The
 * four-cell layout is used when the model reports exactly four images, and the default layout
 * otherwise. Every grid child shares one click listener. It reads the tapped view's index tag, the
 * URL, type and rect lists tagged on its parent, and each sibling's on-screen bounds, then starts
 * a viewer class looked up by name under the host package. setOuterActivity must be called first,
 * or a tap only sets the lock. Video mode adds video extras and a different log sub-position.
 */
package com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.layout.model.DyPhotoModel;
import com.tencent.leaf.card.report.state.STLogReporter;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DyPhotoViewContainer extends RelativeLayout {
    private Activity outerActivity = null;
    private Context context = null;
    /**
     * Set by each accepted tap and cleared 500 ms later on the main handler, so any tap inside
     * that window is ignored.
     */
    private boolean clickLocked = false;
    private RelativeLayout photoGrid = null;
    private ImageView videoPlayImg = null;
    /**
     * When true, taps add video extras and send only the first zoom info entry.
     */
    private boolean videoSupport = false;
    private DyPhotoModel layoutModel;

    public DyPhotoViewContainer(Context context, DyPhotoModel layoutModel) {
        this(context, null, layoutModel);
    }

    public DyPhotoViewContainer(Context context, AttributeSet attrs, DyPhotoModel layoutModel) {
        super(context, attrs);
        this.layoutModel = layoutModel;
        this.context = context;
        // A null model or any count other than four falls through to the default layout.
        if (layoutModel != null && layoutModel.getImageCount() == 4) {
            inflate(this.context, ResourceIds.LayoutIds.dyphotoview_container_4, this);
        }
        else {
            inflate(this.context, ResourceIds.LayoutIds.dyphotoview_container, this);
        }
        // The first child of the inflated layout is taken as the grid; the getters and the
        // zoom-info loop all read this view. Every child gets the same listener, including
        // children that are not images.
        photoGrid = (RelativeLayout) this.getChildAt(0);
        for (int i = 0; i < photoGrid.getChildCount(); ++i) {
            photoGrid.getChildAt(i).setOnClickListener(photoClickListener);
        }
    }

    /**
     * Casts the child at pos without a check, so pos must be below getSubImgViewCount and that
     * child must be an ImageView.
     */
    public ImageView getSubImgView(int pos)
    {
        return (ImageView) photoGrid.getChildAt(pos);
    }

    public RelativeLayout getPhotoGrid()
    {
        return photoGrid;
    }

    public int getSubImgViewCount()
    {
        return photoGrid.getChildCount();
    }

    public void setOuterActivity(Activity activity)
    {
        outerActivity = activity;
    }

    /**
     * Only true shows the play icon and attaches its listener; a later false clears the flag but
     * leaves the icon visible and clickable.
     */
    public void setVideoSupport(boolean videoSupport) {
        this.videoSupport = videoSupport;
        if (this.videoSupport) {
            videoPlayImg = (ImageView) this.findViewById(ResourceIds.ViewIds.video_play_img);
            if (videoPlayImg.getVisibility() != View.VISIBLE) {
                videoPlayImg.setVisibility(View.VISIBLE);
            }
            videoPlayImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ViewGroup vg = (ViewGroup) videoPlayImg.getParent();
                    // On API level 16 and below the play icon's tap does nothing.
                    if (Build.VERSION.SDK_INT > 16) {
                        // Forwards the tap to the first child of the icon's parent, so it opens
                        // the viewer as if that child were tapped.
                        vg.getChildAt(0).callOnClick();
                    }
                }
            });
        }
    }

    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (clickLocked) {
                return;
            }
            // The lock is taken before any checks, so it holds for 500 ms even when this tap
            // returns early.
            clickLocked = true;
            HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickLocked = false;
                }
            }, 500);
            // The pic_default tag holds the view's index among the photos; views without it are
            // only logged in debug builds.
            if (v != null && v.getTag(ResourceIds.DrawableIds.pic_default) != null) {
                int pos = (int) v.getTag(ResourceIds.DrawableIds.pic_default);
                // The tapped view's parent carries the URL, type and rect lists as tags.
                ViewGroup vgtmp = ((ViewGroup)v.getParent());
                List<String> picurls = (List<String>) vgtmp.getTag(ResourceIds.ViewIds.tag_img);
                List<String> orgurls = (List<String>) vgtmp.getTag(ResourceIds.ViewIds.tag_imgorigin);
                List<String> pictypes = (List<String>) vgtmp.getTag(ResourceIds.ViewIds.tag_img_type);
                ArrayList<String> imgOriginRect = (ArrayList<String>) vgtmp.getTag(ResourceIds.ViewIds.tag_img_origin_rect);
                // A missing type list becomes empty, so the viewer receives an empty type array.
                if (pictypes == null) {
                    pictypes = new ArrayList<String>();
                }
                int childCount = vgtmp.getChildCount();
                ArrayList<Rect> bounds = new ArrayList<>();
                // Bounds follow child order, so bounds at pos matches the tapped photo when the
                // parent's children are the photos.
                for (int i = 0; i < childCount; i++) {
                    Rect bound = new Rect();
                    vgtmp.getChildAt(i).getGlobalVisibleRect(bound);
                    bounds.add(bound);
                }
                if (outerActivity != null) {
                    try {
                        // The viewer class is resolved as <host
                        // package>.photoviewer.PhotoActivity; if it is missing, the
                        // ClassNotFoundException is printed and nothing starts.
                        Class<?> clz = Class.forName(outerActivity.getPackageName() + ".photoviewer.PhotoActivity");
                        Intent intent = new Intent(outerActivity, clz);
                        String[] imgurls = null;
                        String[] imgtypes = null;
                        String[] originurls = null;
                        imgurls = new String[picurls.size()];
                        for (int i = 0; i < imgurls.length; i++) {
                            imgurls[i] = picurls.get(i);
                        }
                        // An empty URL list ends the tap here, after the lock and the bounds are
                        // already taken.
                        if (imgurls == null || imgurls.length == 0) {
                            return;
                        }
                        originurls = new String[orgurls.size()];
                        for (int i = 0; i < originurls.length; i++) {
                            originurls[i] = orgurls.get(i);
                        }
                        imgtypes = new String[pictypes.size()];
                        for (int i = 0; i < imgtypes.length; i++) {
                            imgtypes[i] = pictypes.get(i);
                        }
                        // Extra keys are resource ids converted to strings, so the viewer must
                        // read them with the same conversion.
                        intent.putExtra(String.valueOf(ResourceIds.ViewIds.tag_imgorigin), originurls);
                        intent.putExtra(String.valueOf(ResourceIds.ViewIds.tag_img), imgurls);
                        intent.putExtra(String.valueOf(ResourceIds.ViewIds.tag_img_type), imgtypes);
                        intent.putExtra(String.valueOf(ResourceIds.ViewIds.tag_img_origin_rect), imgOriginRect);
                        intent.putExtra("index", pos);
                        intent.putExtra("bounds", bounds);
                        intent.putExtra("isOnClick", true);

                        // Only visible ImageView children that already hold a drawable count. With
                        // three original URLs but only two drawables loaded, the sizes are 2 and
                        // 3, so no zoom info is sent.
                        ArrayList<SmoothZoomView.ViewInfo> imgZoomInfo = new ArrayList<>();
                        for (int i = 0; i < photoGrid.getChildCount(); i++) {
                            View imageView = photoGrid.getChildAt(i);
                            if (imageView instanceof ImageView && imageView.getVisibility() == View.VISIBLE && ((ImageView) imageView).getDrawable() != null) {
                                imgZoomInfo.add(SmoothZoomView.createZoomInfo((ImageView) imageView));
                            }
                        }
                        if (imgZoomInfo.size() == originurls.length) {
                            // zoom info is only passed when every original image has a visible view
                            intent.putParcelableArrayListExtra(String.valueOf(ResourceIds.ViewIds.tag_img_zoom_info), imgZoomInfo);
                        }
                        // Each video tag becomes an extra only if it is set; its value is passed
                        // as text.
                        if(videoSupport && vgtmp != null){
                            if (vgtmp.getTag(ResourceIds.ViewIds.tag_video_url) != null) {
                                intent.putExtra(String.valueOf(ResourceIds.ViewIds.tag_video_url), vgtmp.getTag(ResourceIds.ViewIds.tag_video_url).toString());
                            }
                            if (vgtmp.getTag(ResourceIds.ViewIds.video_need_pull) != null) {
                                // The need-pull extra is true only when the tag's text is exactly
                                // "1".
                                intent.putExtra(String.valueOf(ResourceIds.ViewIds.video_need_pull), vgtmp.getTag(ResourceIds.ViewIds.video_need_pull).toString().equals("1"));
                            }
                            if (vgtmp.getTag(ResourceIds.ViewIds.video_data_id) != null) {
                                intent.putExtra(String.valueOf(ResourceIds.ViewIds.video_data_id), vgtmp.getTag(ResourceIds.ViewIds.video_data_id).toString());
                            }
                            if (vgtmp.getTag(ResourceIds.ViewIds.divAction) != null) {
                                intent.putExtra(String.valueOf(ResourceIds.ViewIds.divAction), vgtmp.getTag(ResourceIds.ViewIds.divAction).toString());
                            }
                            if (vgtmp.getTag(ResourceIds.ViewIds.video_theme_id) != null) {
                                intent.putExtra(String.valueOf(ResourceIds.ViewIds.video_theme_id), vgtmp.getTag(ResourceIds.ViewIds.video_theme_id).toString());
                            }

                            intent.putExtra(String.valueOf(ResourceIds.ViewIds.video_support), videoSupport);
                            // Replaces the zoom list put above under the same key with just its
                            // first entry.
                            if (imgZoomInfo.size() >= 1) {
                                ArrayList<SmoothZoomView.ViewInfo> imgZoomInfo_v = new ArrayList<>(imgZoomInfo.subList(0, 1));
                                intent.putParcelableArrayListExtra(String.valueOf(ResourceIds.ViewIds.tag_img_zoom_info), imgZoomInfo_v);
                            }
                            if (layoutModel != null) {
                                // Video taps always log sub-position "201".
                                layoutModel.logInfo.subPosition = "201";
                                // A host package name containing that string reports a click; any
                                // other host reports an action. Both pass 200.
                                if( outerActivity.getPackageName().contains("com.tencent.aimda") ) {
                                    STLogReporter.reportClick(layoutModel.logInfo.sourceScene, layoutModel, layoutModel.cardContext, 200);
                                } else {
                                    STLogReporter.reportAction(layoutModel.logInfo.sourceScene, layoutModel, layoutModel.cardContext, 200);
                                }
                            }
                        }else {
                            if (layoutModel != null) {
                                // "10" is followed by the 1-based index. Position 0 gives "101",
                                // position 2 gives "103", and position 9 gives "1010".
                                layoutModel.logInfo.subPosition = "10" + String.valueOf(pos + 1);
                                if( outerActivity.getPackageName().contains("com.tencent.aimda") ) {
                                    STLogReporter.reportClick(layoutModel.logInfo.sourceScene, layoutModel, layoutModel.cardContext, 200);
                                } else {
                                    STLogReporter.reportAction(layoutModel.logInfo.sourceScene, layoutModel, layoutModel.cardContext, 200);
                                }
                            }
                        }
                        outerActivity.startActivity(intent);
                        // Zero for both animations starts the viewer with no window transition.
                        outerActivity.overridePendingTransition(0, 0);
                        if (Global.debug) {
                            Logger.debug("devuser", "======= Photo load step 0 ====== onClick");
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (Global.debug) {
                    Logger.error("devuser", "======= onClick ======  view is null || v.getTag() == null, return!");
                }
            }
        }
    };
}
