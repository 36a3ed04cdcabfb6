/*
 * Builds a video view inside the parent's container and then binds the video model to it under
 * this builder's card name.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;

import com.tencent.leaf.card.layout.model.VideoModel;
import com.tencent.leaf.card.layout.view.customviews.DyVideoView;
import com.tencent.leaf.card.model.TextCard;

public class VideoViewBuilder extends BaseDyView<DyVideoView, VideoModel, TextCard> {
    public DyVideoView videoView = null;

    public VideoViewBuilder(Context context) {
        super(context);
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_VIDEOVIEW;
    }

    public DyVideoView buildVideoView(ContainerViewBuilder parent, VideoModel model) {
        // Without a parent there is no container to build into, so nothing is built.
        if (parent == null) {
            return null;
        }
        this.parent = parent;
        videoView = (DyVideoView) super.buildView(parent.container, model);
        videoView.bind(model, cardName);
        return videoView;
    }
}
