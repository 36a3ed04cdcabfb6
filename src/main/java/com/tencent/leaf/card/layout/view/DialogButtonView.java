/*
 * Image card for a dialog button. It builds exactly as ImageCardView but reports its own view
 * type. createView requires the model to be a DialogButtonModel, otherwise the cast throws
 * ClassCastException.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.leaf.card.layout.model.DialogButtonModel;
import com.tencent.leaf.card.layout.model.ImageModel;

public class DialogButtonView extends ImageCardView {
    public DialogButtonView(Context context) {
        super(context);
    }

    @Override
    public ImageView createView(ContainerViewBuilder parent, ImageModel cardModel) {
        ((DialogButtonModel)cardModel).getDialogType();
        return super.createView(parent, cardModel);
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_DIALOGBUTTONVIEW;
    }
}
