/*
 * Declares the view-type tags that card views return from getViewType. There is one constant per
 * kind of widget or layout the card system builds, such as banners, grids, images, scroll views
 * and animations.
 */
package com.tencent.leaf.card.layout.view;

public interface DyAbstractView {
    public enum DYVIEW_TYPE {
        TYPE_VIEW,
        TYPE_CARD,
        TYPE_TEXTVIEW,
        TYPE_IMAGEVIEW,
        TYPE_BUTTON,
        TYPE_GRIDVIEW,
        TYPE_VIDEOVIEW,
        TYPE_CUTDOWNVIEW,
        TYPE_RELATIVELAYOUT,
        TYPE_LINEARLAYOUT,
        TYPE_ORDERBTN,
        TYPE_DOWNLOADTEXT,
        TYPE_MISC_VIEW,
        TYPE_PHOTOVIEWER,
        TYPE_SECTION_VIEW,
        TYPE_BANNER_VIEW,
        TYPE_DIALOGBUTTONVIEW,
        TYPE_SWITCH,
        TYPE_ERRMSGVIEW,
        TYPE_HORIZONTAL_SCROLL,
        TYPE_ANIMATIONVIEW
    }
}
