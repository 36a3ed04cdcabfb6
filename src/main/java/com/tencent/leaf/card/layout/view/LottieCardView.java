/*
 * Builds a Lottie animation card. createView makes the LottieAnimationView through the base
 * builder, then applies source, looping, autoplay, scale, speed and image assets folder from the
 * AnimationModel.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.leaf.card.layout.model.AnimationModel;

public class LottieCardView extends BaseDyView<LottieAnimationView, AnimationModel, com.tencent.leaf.card.model.CardData> {
    public LottieCardView(Context context) {
        super(context);
    }

    public AnimationModel model;

    public LottieAnimationView createView(ContainerViewBuilder parent, AnimationModel cardModel) {
        LottieAnimationView lottieAnimationView = null;
        // Without a parent, a bare LottieAnimationView is returned and no model settings are
        // applied.
        if (parent == null) {
            lottieAnimationView = new LottieAnimationView(context);
            return lottieAnimationView;
        }

        this.parent = parent;
        this.model = cardModel;
        layoutParam = model.styleBean;
        if (layoutParam == null) {
            return null;
        }

        lottieAnimationView = (LottieAnimationView) buildView(parent.container,cardModel);
        String lottFileUrl = model.getSrc();
        // Only sources longer than 3 characters without "http" are passed to setAnimation, which
        // Lottie reads as an asset file name. Sources containing "http" are not loaded here.
        if (lottFileUrl != null && lottFileUrl.length() > 3 ) {
            if (model.getSrc().indexOf("http")==-1) {
                lottieAnimationView.setAnimation(lottFileUrl);
            }
        }
        // Looping is set before playback starts, so an autoplayed animation already repeats as
        // configured.
        lottieAnimationView.loop(model.isLoop());
        if (model.isAutoPlay()) {
            lottieAnimationView.playAnimation();
        }

        // A scale or speed of zero or below keeps the view's defaults.
        if (model.getScale() > 0) {
            lottieAnimationView.setScale(model.getScale());
        }

        if (model.getSpeed() > 0) {
            lottieAnimationView.setSpeed(model.getSpeed());
        }

        // The folder tells Lottie where to find image assets that the animation references.
        if (TextUtils.isEmpty(model.getImageAssetsFolder()) == false) {
            lottieAnimationView.setImageAssetsFolder(model.getImageAssetsFolder());
        }

        return lottieAnimationView;
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_ANIMATIONVIEW;
    }

}
