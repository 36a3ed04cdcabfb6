/*
 * Turns type values into Android views and model type codes into builders. createView makes a bare
 * view for a DYVIEW_TYPE. createBuilder picks a builder class from a model's numeric type,
 * constructs it, and at once runs its own build method against the parent. Both methods return
 * null for any case they don't list.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.leaf.card.layout.model.AnimationModel;
import com.tencent.leaf.card.layout.model.BannerModel;
import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.SwitchModel;
import com.tencent.leaf.card.layout.model.DialogButtonModel;
import com.tencent.leaf.card.layout.model.DyPhotoModel;
import com.tencent.leaf.card.layout.model.RelativeLayoutModel;
import com.tencent.leaf.card.layout.model.DySubDivModel;
import com.tencent.leaf.card.layout.model.VideoModel;
import com.tencent.leaf.card.layout.model.HorizontalScrollModel;
import com.tencent.leaf.card.layout.model.ImageModel;
import com.tencent.leaf.card.layout.model.LinearLayoutModel;
import com.tencent.leaf.card.layout.model.ListItemModel;
import com.tencent.leaf.card.layout.model.MiscViewModel;
import com.tencent.leaf.card.layout.model.PlaceholderModel;
import com.tencent.leaf.card.layout.model.TextModel;
import com.tencent.leaf.card.layout.view.customviews.DyCustomLinearLayout;
import com.tencent.leaf.card.layout.view.customviews.DyCustomRelativeLayout;
import com.tencent.leaf.card.layout.view.customviews.DyCustomTextView;
import com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer.DyPhotoViewContainer;
import com.tencent.leaf.card.layout.view.customviews.DyVideoView;
import com.tencent.leaf.card.layout.view.customviews.SectionView;
import com.tencent.leaf.card.layout.view.customviews.banner.BannerView;
import com.tencent.leaf.card.layout.view.customviews.scrollview.DyHorizontalScrollView;

public class ViewFactory {
    /**
     * Several types share one view class: the four text-like types all get DyCustomTextView, and
     * image and dialog button get ImageView. The layout types read click status from
     * model.styleBean, so model and its style must be non-null for them, and the photo viewer
     * casts model to DyPhotoModel. Any type not listed returns null.
     */
    public static View createView(Context context, DyAbstractView.DYVIEW_TYPE type, BaseCardModel model) {
        View view = null;
        switch (type) {
            case TYPE_TEXTVIEW:
            case TYPE_DOWNLOADTEXT:
            case TYPE_ORDERBTN:
            case TYPE_ERRMSGVIEW:
                view = new DyCustomTextView(context);
                break;
            case TYPE_IMAGEVIEW:
            case TYPE_DIALOGBUTTONVIEW:
                view = new ImageView(context);
                break;
            case TYPE_ANIMATIONVIEW:
                view = new LottieAnimationView(context);
                break;
            case TYPE_VIDEOVIEW:
                view = new DyVideoView(context);
                break;
            case TYPE_GRIDVIEW:
                view = new GridView(context);
                break;
            case TYPE_PHOTOVIEWER:
                view = new DyPhotoViewContainer(context, (DyPhotoModel) model);
                break;
            case TYPE_SWITCH:
                view = new Switch(context);
                break;
            case TYPE_BANNER_VIEW:
                view = new BannerView(context);
                break;
            case TYPE_CARD:
            case TYPE_RELATIVELAYOUT:
                // The click-status flag goes into the layout's constructor, so it is fixed when
                // the view is created.
                view = new DyCustomRelativeLayout(context, model.styleBean.hasClickStatus());
                break;
            case TYPE_LINEARLAYOUT:
            case TYPE_SECTION_VIEW:
                view = new DyCustomLinearLayout(context, model.styleBean.hasClickStatus());
                break;
            case TYPE_HORIZONTAL_SCROLL:
                view = new DyHorizontalScrollView(context);
                break;
        }
        return view;
    }

    /**
     * Returns null for a null model or an unmapped type code. The build method's own result is
     * dropped, so the returned builder may hold no built view when that build returned null. Each
     * cast assumes getType matches the model's class; a mismatch throws ClassCastException.
     */
    public static BaseDyView createBuilder(Context context, ContainerViewBuilder parent, BaseCardModel model) {
        if (null == model) {
            return null;
        }
        BaseDyView builder = null;
        // These numeric codes come from the model itself and are separate from the DYVIEW_TYPE
        // values used by createView.
        switch (model.getType()) {
            case 19:
                // Each branch builds against the same parent passed in, so the new builder's view
                // is created inside parent.container for builders shown here that use buildView.
                builder = new LinearLayoutView(context);
                ((LinearLayoutView) builder).createLinearLayout(parent, (LinearLayoutModel) model);
                break;
            case 18:
                builder = new RelativeLayoutView(context);
                ((RelativeLayoutView) builder).createRelativeLayout(parent, (RelativeLayoutModel) model);
                break;
            case 1:
                builder = new TextViewBuilder(context);
                ((TextViewBuilder) builder).buildTextView(parent, (TextModel) model);
                break;
            case 13:
                builder = new VideoViewBuilder(context);
                ((VideoViewBuilder) builder).buildVideoView(parent, (VideoModel) model);
                break;
            case 2:
                builder = new ImageCardView(context);
                ((ImageCardView) builder).createView(parent, (ImageModel) model);
                break;
            case 20:
                builder = new MiscView(context);
                ((MiscView) builder).inflateView(parent, (MiscViewModel) model);
                break;
            case 7:
                builder = new GridCardView(context);
                ((GridCardView) builder).createView(parent, (ListItemModel) model);
                break;
            case 21:
                builder = new PhotoViewerView(context);
                ((PhotoViewerView) builder).createPhotoView(parent, (DyPhotoModel) model);
                break;
            case 22:
                builder = new SectionView(context);
                ((SectionView) builder).buildContainer(parent, (DySubDivModel) model);
                break;
            case 23:
                builder = new BannerCardView(context);
                ((BannerCardView) builder).createView(parent, (BannerModel) model);
                break;
            case 24:
                builder = new DialogButtonView(context);
                ((DialogButtonView) builder).createView(parent, (DialogButtonModel) model);
                break;
            case 25:
                builder = new SwitchView(context);
                ((SwitchView) builder).createSwitch(parent, (SwitchModel) model);
                break;
            case 26:
                builder = new HorizontalScrollCardView(context);
                ((HorizontalScrollCardView) builder).createView(parent, (HorizontalScrollModel) model);
                break;
            case 27:
                builder = new LottieCardView(context);
                ((LottieCardView) builder).createView(parent, (AnimationModel) model);
                break;
            case 28:
                builder = new ErrorMessageView(context);
                ((ErrorMessageView) builder).buildTextView(parent, (PlaceholderModel) model);
                break;
            default:
                break;
        }
        return builder;
    }
}
