/*
 * Renders another card model by reference. inflateView looks up the model's refViewName in its
 * itemMap. It copies that referenced model's positioning style onto this view's own style, then
 * builds the referenced model through ViewFactory. The built child's view becomes this view's
 * view. If any step finds nothing, the result is null.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.leaf.card.layout.bean.DyLayoutNode;
import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.MiscViewModel;
import com.tencent.leaf.card.model.ActionCard;

/**
 * misc view class
 */
public class MiscView extends BaseDyView<View, MiscViewModel, ActionCard> {

    /**
     * Holds the model last passed to inflateView.
     */
    private MiscViewModel model = null;

    /**
     * Holds the builder created for the referenced model; its view is the view this class exposes.
     */
    private BaseDyView item = null;

    /**
     * name and key are both set to refViewName once a reference is found; otherwise they stay
     * empty.
     */
    private String name = "";
    private String key = "";

    public MiscView(Context context) {
        super(context);
    }

    public View inflateView(ContainerViewBuilder parent, MiscViewModel model) {
        // layoutParam points at the model's own styleBean object, so copyStyle below writes into
        // the model's style.
        this.model = model;
        if (this.model != null) {
            this.layoutParam = this.model.styleBean;
        }
        this.parent = parent;

        View view = null;

        if (this.model == null || this.layoutParam == null) {
            return view;
        }

        // Needs both a non-empty refViewName and an itemMap. An unknown name leaves the result
        // null, although name and key are already set.
        if (!TextUtils.isEmpty(this.model.refViewName) && this.model.itemMap != null) {
            this.name = this.model.refViewName;
            this.key = this.model.refViewName;
            BaseCardModel itemModel = this.model.itemMap.get(this.model.refViewName);
            if (itemModel != null) {
                // The copy goes from the referenced item's style into this view's style. The
                // placement declared on the reference site is overwritten by the referenced
                // item's.
                if (itemModel.styleBean != null && this.layoutParam != null) {
                    copyStyle(itemModel.styleBean, this.layoutParam);
                }
                // copyStyle does not touch the name, so this reads the reference's own style name.
                // That name overrides cardName only when it is non-empty.
                if (!TextUtils.isEmpty(this.layoutParam.getName())) {
                    this.cardName = this.layoutParam.getName();
                }
                // The child is built with this view's parent, not with this view, so it is created
                // for the enclosing container.
                this.item = ViewFactory.createBuilder(this.context, parent, itemModel);
                if (this.item != null) {
                    this.view = this.item.view;
                    view = this.view;
                }
            }
        }
        return view;
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_MISC_VIEW;
    }

    /**
     * copy style from origin view model
     *
     * @param src  source model bean
     * @param dest target model bean
     */
    public void copyStyle(DyLayoutNode src, DyLayoutNode dest) {
        // Copies only positioning data: the centring and parent-alignment flags,
        // alignWithParentIfMissing, the sibling-alignment references, and the above, below,
        // left-of, right-of, start-of and end-of references. Other style fields are left alone. If
        // either node is null, nothing is copied.
        if (src != null && dest != null) {
            dest.setCenterHorizontal(src.isCenterHorizontal());
            dest.setCenterVertical(src.isCenterVertical());
            dest.setCenterInParent(src.isCenterInParent());
            dest.setAlignParentBottom(src.isAlignParentBottom());
            dest.setAlignParentLeft(src.isAlignParentLeft());
            dest.setAlignParentRight(src.isAlignParentRight());
            dest.setAlignParentTop(src.isAlignParentTop());
            dest.setAlignWithParentIfMissing(src.isAlignWithParentIfMissing());

            dest.setAlignTop(src.getAlignTop());
            dest.setAlignLeft(src.getAlignLeft());
            dest.setAlignBottom(src.getAlignBottom());
            dest.setAlignRight(src.getAlignRight());

            dest.setBelow(src.getBelow());
            dest.setAbove(src.getAbove());
            dest.setToLeftOf(src.getToLeftOf());
            dest.setToRightOf(src.getToRightOf());

            dest.setToStartOf(src.getToStartOf());
            dest.setToEndOf(src.getToEndOf());
        }
    }
}
