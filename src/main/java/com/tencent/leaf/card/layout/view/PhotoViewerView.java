/*
 * Builds a DyPhotoViewContainer from a DyPhotoModel. createPhotoView gets the container from
 * buildView inside the parent builder's container and links it to the root container's activity.
 * For each image index it then applies that image's margins, size and padding to the sub image
 * view and tags the photo grid with the image URLs. At the end it records the model's auto-play
 * and video flags on this builder. applyLayoutParams sizes one image view at a time and does its
 * work only inside a RelativeLayout.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.layout.model.DyPhotoModel;
import com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer.DyPhotoViewContainer;
import com.tencent.nuclearcore.common.utils.DensityUtil;

import java.util.ArrayList;

/**
 * photo view class
 */
public class PhotoViewerView extends BaseDyView<RelativeLayout, DyPhotoModel, com.tencent.leaf.card.model.CardData> {

    /**
     * photo container object
     */
    DyPhotoViewContainer photoContainer;

    /**
     * auto play switch
     */
    public boolean autoPlay = false;
    /**
     * video flag
     */
    public boolean videoSupport = false;

    /**
     * model data object
     */
    public DyPhotoModel photoModel;

    public PhotoViewerView(Context context) {
        super(context);
    }

    /**
     * Skipped for standalone views and when there is no container. Only a RelativeLayout container
     * is handled, and the sub-view's params are cast to RelativeLayout.LayoutParams. Margins need
     * at least four dp values, in left, top, right, bottom order.
     */
    private void applyLayoutParams(View subImgView, ViewGroup containerView, DyPhotoModel model, int idx) {
        if (standalone || containerView == null) {
            return;
        }
        ViewGroup.LayoutParams p = subImgView.getLayoutParams();
        if (containerView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) p;
            ArrayList<Float> sizes = model.getImageMargins(idx);
            if (sizes != null && sizes.size() > 3) {
                params.setMargins(DensityUtil.dpToPx(context, sizes.get(0)), DensityUtil.dpToPx(context, sizes.get(1)),
                        DensityUtil.dpToPx(context, sizes.get(2)), DensityUtil.dpToPx(context, sizes.get(3)));
            }

            if (p != null) {
                // width自动拉伸
                if (model.getImageWidth(idx) != null) {
                    if (model.getImageWidth(idx) == 0) {
                        p.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    } else if (model.getImageWidth(idx) == -1) {
                        p.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    } else if (model.getImageWidth(idx) > 0) {
                        p.width = DensityUtil.dpToPx(context, model.getImageWidth(idx));
                    }
                }

                // height自动拉伸
                if (model.getImageHeight(idx) != null && model.getImageHeight(idx) != -99) {
                    if (model.getImageHeight(idx) == -1) {

                        p.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    } else if (model.getImageHeight(idx) == 0) {
                        p.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        p.height = DensityUtil.dpToPx(context, model.getImageHeight(idx));
                    }
                }

                // The changed params are set again so the view picks up the new margins and size.
                subImgView.setLayoutParams(p);
            } else {
                Log.e("DyView", "params is null!!!!!!!!!!!!!!!!");
            }
        }
    }

    /**
     * create photo view from model data
     *
     * @param viewBuilder sub-container of photo container parent
     * @param model       layout data bean
     * @return photo container object
     */
    public RelativeLayout createPhotoView(ContainerViewBuilder viewBuilder, DyPhotoModel model) {

        // With no builder, a bare container is built from the model. No style, per-image layout or
        // tags are applied, and photoModel and layoutParam stay unchanged.
        if (viewBuilder == null) {
            photoContainer = new DyPhotoViewContainer(context, model);
            return photoContainer;
        }

        this.parent = viewBuilder;
        photoModel = model;
        // From here on the model must be non-null, since its styleBean is read without a check. A
        // missing style returns null.
        this.layoutParam = this.photoModel.styleBean;

        if (this.layoutParam == null) {
            return null;
        }

        DyPhotoViewContainer container = (DyPhotoViewContainer) buildView(viewBuilder.container, model);
        container.setOuterActivity(getRootContainer().getActivity());

        // If the image count is zero, no layout or tags are applied. Indexes whose sub view is
        // null are skipped, but the grid is still tagged for them.
        for (int i = 0; i < model.getImageCount(); i++) {
            ImageView subImgView = container.getSubImgView(i);
            //for view default layout
            if (subImgView != null) {
                applyLayoutParams(subImgView, container, model, i);
                // Padding needs at least four dp values, in left, top, right, bottom order.
                if (model.getImagePadding(i) != null && model.getImagePadding(i).size() > 3) {
                    subImgView.setPadding(DensityUtil.dpToPx(context, model.getImagePadding(i).get(0)),
                            DensityUtil.dpToPx(context, model.getImagePadding(i).get(1)),
                            DensityUtil.dpToPx(context, model.getImagePadding(i).get(2)),
                            DensityUtil.dpToPx(context, model.getImagePadding(i).get(3)));
                }
            }
            RelativeLayout photoView = container.getPhotoGrid();
            if (photoView != null) {
                // The same lists are written on every pass of the loop. The origin tag falls back
                // to the display URLs when there are no origin URLs, so once the loop has run,
                // both tags are set.
                photoView.setTag(ResourceIds.ViewIds.tag_img, model.getImageUrls());
                if (model.getOriginSrcUrls() != null && model.getOriginSrcUrls().size() > 0) {
                    photoView.setTag(ResourceIds.ViewIds.tag_imgorigin, model.getOriginSrcUrls());
                } else {
                    photoView.setTag(ResourceIds.ViewIds.tag_imgorigin, model.getImageUrls());
                }
            }
        }
        this.photoContainer = container;
        photoContainer.setVideoSupport(model.isVideoSupported());

        autoPlay = model.isNeedPull();
        videoSupport = model.isVideoSupported();
        return this.photoContainer;
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_PHOTOVIEWER;
    }
}
