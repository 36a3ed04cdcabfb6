/*
 * Builds an image card. createView creates the ImageView through the base builder and maps the
 * model's scale-type name to ImageView.ScaleType. It then loads the image either from a URL or
 * from a drawable resource. A resource is chosen by a state name through the root container's
 * stateIdMap, with the style's status index selecting which name to use.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.DyUtils;
import com.tencent.leaf.card.layout.model.ImageModel;

public class ImageCardView extends BaseDyView<ImageView, ImageModel, com.tencent.leaf.card.model.CardData> {

    public ImageCardView(Context context) {
        super(context);
    }

    public ImageView createView(ContainerViewBuilder parent, ImageModel cardModel) {
        // Without a parent, a plain ImageView is returned and the model is not stored.
        if (parent == null) {
            return new ImageView(context);
        }
        this.parent = parent;
        this.model = cardModel;
        // From here on, cardModel must be non-null.
        layoutParam = model.styleBean;
        if (layoutParam == null) {
            return null;
        }

        ImageView imageView = (ImageView) buildView(parent.container,cardModel);

        ImageView.ScaleType imageType = ImageView.ScaleType.FIT_XY;
        // A string switch needs a non-null scale type. Unrecognized names keep the FIT_XY default.
        switch (model.getScaleType()) {
            case "CENTER_CROP":
                imageType = ImageView.ScaleType.CENTER_CROP;
                break;
            case "CENTER_INSIDE":
                imageType = ImageView.ScaleType.CENTER_INSIDE;
                break;
            case "CENTER":
                imageType = ImageView.ScaleType.CENTER;
                break;
            case "FIT_CENTER":
                imageType = ImageView.ScaleType.FIT_CENTER;
                break;
            case "FIT_END":
                imageType = ImageView.ScaleType.FIT_END;
                break;
            case "FIT_START":
                imageType = ImageView.ScaleType.FIT_START;
                break;
            case "FIT_XY":
                imageType = ImageView.ScaleType.FIT_XY;
                break;
            case "MATRIX":
                imageType = ImageView.ScaleType.MATRIX;
                break;
        }
        imageView.setScaleType(imageType);

        String imgUrl = model.getUrl();
        // URLs of 3 characters or fewer load nothing. A value containing "http" anywhere is loaded
        // as a remote image; any other value is read as slash-separated state names.
        if (imgUrl != null && imgUrl.length() > 3 ) {
            if (model.getUrl().indexOf("http")==-1) {
                // status selects which name to use, with negatives clamped to 0. For
                // "normal/pressed", status 1 looks up "pressed". A status of 2 or more loads no
                // image.
                int stateIndex = layoutParam.getStatus();
                if (stateIndex < 0)
                {
                    stateIndex = 0;
                }
                BaseDyView ele = this.getRootContainer();
                String[] array = imgUrl.split("/");
                if (ele!=null && ele.stateIdMap!=null && stateIndex<array.length) {
                    Object objId = ele.stateIdMap.get(array[stateIndex]);
                    // unknown state names fall back to the close icon
                    int imageId = ResourceIds.DrawableIds.close_b;
                    if (objId!=null) {
                        // stateIdMap values must be Integer resource ids for this cast.
                        imageId = (Integer) objId;
                    }
                    DyUtils.loadResImage(imageView, imageId, null, null);
                }

            }
            else {
                DyUtils.loadImage(imageView, imgUrl, null, null);
            }
        }

        return imageView;
    }

    public ImageModel model;

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_IMAGEVIEW;
    }


}
