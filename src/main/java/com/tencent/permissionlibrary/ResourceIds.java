/*
 * Holds resource ids as integer literals, grouped by kind into nested classes for dimensions,
 * drawables, layouts and views. Each value is a compile-time constant, so any class that reads one
 * copies the number into its own bytecode when it is compiled. Such a class must be recompiled
 * whenever a value here changes.
 */
package com.tencent.permissionlibrary;

/**
 * Suppresses every compiler and lint warning for the whole class.
 */
@SuppressWarnings("ALL")
public final class ResourceIds {
    /**
     * Each nested holder is static and final, so ids are read as ResourceIds.DimenIds.name without
     * creating an instance.
     */
    public static final class DimenIds {
        public static final int permission_guide_float_view_width = 2131296422;
        public static final int permission_guide_small_float_view_height = 2131296423;
        public static final int permission_guide_small_float_view_width = 2131296424;
    }

    /**
     * Drawable ids; the three dialog button entries and the selector sit next to each other, but
     * nothing here links them beyond their names.
     */
    public static final class DrawableIds {
        public static final int common_dialog_button_normal_state = 2130837618;
        public static final int common_dialog_button_pressed_state = 2130837619;
        public static final int common_dialog_button_selector = 2130837620;
        public static final int common_gray_btn_disable = 2130837621;
        public static final int dot_small_highlight = 2130837650;
        public static final int dot_small_normal = 2130837651;
        public static final int permission_guide_collapsed = 2130837792;
        public static final int permission_guide_float_view_small = 2130837793;
        public static final int permission_guide_floatview_bg = 2130837794;
    }

    /**
     * Layout ids, each a separate constant; no code in this class relates a layout to the view ids
     * below.
     */
    public static final class LayoutIds {
        public static final int permission_guide_activity = 2130968756;
        public static final int permission_guide_item_layout = 2130968757;
        public static final int permission_guide_view_layout = 2130968758;
    }

    /**
     * View ids do not follow declaration order; for example, guide_step1_text has a lower value
     * than guide_step1_img, so code must not assume any ordering between names and values.
     */
    public static final class ViewIds {
        public static final int banner_view_pager = 2131624549;
        public static final int big_window_layout = 2131624530;
        public static final int btn_layout = 2131624286;
        public static final int divide_line = 2131624532;
        public static final int guide_icon = 2131624543;
        public static final int guide_layout = 2131624545;
        public static final int guide_step1_img = 2131624535;
        public static final int guide_step1_text = 2131624534;
        public static final int guide_step2_img = 2131624537;
        public static final int guide_step2_text = 2131624536;
        public static final int guide_step3_img = 2131624539;
        public static final int guide_step3_text = 2131624538;
        public static final int guide_step4_text = 2131624540;
        public static final int guide_text = 2131624542;
        public static final int guide_text_layout = 2131624548;
        public static final int guide_title_icon = 2131624547;
        public static final int guide_title_layout = 2131624546;
        public static final int guide_title_text = 2131624533;
        public static final int negative_btn = 2131624367;
        public static final int positive_btn = 2131624366;
        public static final int scroll_view = 2131624531;
        public static final int small_floating_layout = 2131624541;
        public static final int small_icon = 2131624544;
    }
}
