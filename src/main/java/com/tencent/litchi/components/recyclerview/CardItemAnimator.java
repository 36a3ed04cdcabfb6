package com.tencent.litchi.components.recyclerview;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the card lists: cards rebound in place (a like or subscribe count changing)
 * are not cross-faded, so they don't blink; inserted and removed cards fade quickly.
 */
public class CardItemAnimator extends DefaultItemAnimator {

    public CardItemAnimator() {
        setSupportsChangeAnimations(false);
        setAddDuration(150);
        setRemoveDuration(150);
    }
}
