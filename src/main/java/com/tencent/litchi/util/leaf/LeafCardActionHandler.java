package com.tencent.litchi.util.leaf;

import android.content.Context;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.model.CardData;
import com.tencent.leaf.runtime.ActionListener;
import com.tencent.litchi.router.SchemeDispatcher;

/**
 * Sends card click URLs through SchemeDispatcher. The return value tells the runtime whether any
 * route took the URL.
 */
public class LeafCardActionHandler implements ActionListener {

    /**
     * Held for the lifetime of the handler and used as the context of every jump.
     */
    private Context context;

    public LeafCardActionHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean onAction(String url, BaseCardModel model, CardData data) {
        return SchemeDispatcher.openUrlFromCard(context, url, model, data);
    }
}
