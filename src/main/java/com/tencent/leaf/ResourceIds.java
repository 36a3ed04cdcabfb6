package com.tencent.leaf;

/**
 * The card engine's resource ids, by kind. Each is the app's generated id (com.tencent.leaf.R is
 * generated from the app's resources), so the ids stay right when resources are added, and views
 * that tag or key by id (the photo viewer's extras) agree with the app's R.id values.
 */
@SuppressWarnings("ALL")
public final class ResourceIds {
    public static final class ColorIds {
        public static final int banner_img_bg = R.color.banner_img_bg;
        public static final int color_v7_click = R.color.color_v7_click;
        public static final int transparent = android.R.color.transparent;
        public static final int white = android.R.color.white;
    }

    public static final class DrawableIds {
        public static final int button_video_play = R.drawable.button_video_play;
        public static final int close_b = R.drawable.close_b;
        public static final int common_cutlinearrow_up = R.drawable.common_cutlinearrow_up;
        public static final int global_bg_color = R.drawable.global_bg_color;
        public static final int go_new = R.drawable.go_new;
        public static final int icon_go = R.drawable.icon_go;
        public static final int icon_right = R.drawable.icon_right;
        public static final int image_stroke_bg = R.drawable.image_stroke_bg;
        public static final int page_indicator = R.drawable.page_indicator;
        public static final int page_indicator_focused = R.drawable.page_indicator_focused;
        public static final int pic_default = R.drawable.pic_default;
        public static final int switch_thumb_selector = R.drawable.switch_thumb_selector;
        public static final int switch_track_barrage_on = R.drawable.switch_track_barrage_on;
    }

    public static final class LayoutIds {
        public static final int dyphotoview_container = R.layout.dyphotoview_container;
        public static final int dyphotoview_container_4 = R.layout.dyphotoview_container_4;
        public static final int leaf_dialog_view = R.layout.leaf_dialog_view;
    }

    public static final class StyleIds {
        public static final int leaf_dialog = R.style.leaf_dialog;
    }

    public static final class ViewIds {
        public static final int divAction = R.id.divAction;
        public static final int leaf_dialog_cancel_button = R.id.leaf_dialog_cancel_button;
        public static final int leaf_dialog_save_button = R.id.leaf_dialog_save_button;
        public static final int tag_img = R.id.tag_img;
        public static final int tag_img_origin_rect = R.id.tag_img_origin_rect;
        public static final int tag_img_type = R.id.tag_img_type;
        public static final int tag_img_zoom_info = R.id.tag_img_zoom_info;
        public static final int tag_imgorigin = R.id.tag_imgorigin;
        public static final int tag_video_url = R.id.tag_video_url;
        public static final int video_data_id = R.id.video_data_id;
        public static final int video_need_pull = R.id.video_need_pull;
        public static final int video_play_img = R.id.video_play_img;
        public static final int video_support = R.id.video_support;
        public static final int video_theme_id = R.id.video_theme_id;
    }
}
