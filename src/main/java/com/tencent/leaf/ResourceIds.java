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
        public static final int button_pause_play = R.drawable.button_pause_play;
        public static final int button_video_play = R.drawable.button_video_play;
        public static final int close_b = R.drawable.close_b;
        public static final int common_cutlinearrow_up = R.drawable.common_cutlinearrow_up;
        public static final int global_bg_color = R.drawable.global_bg_color;
        public static final int go_new = R.drawable.go_new;
        public static final int ic_mini_video_set_normal = R.drawable.ic_mini_video_set_normal;
        public static final int ic_mini_video_set_select = R.drawable.ic_mini_video_set_select;
        public static final int icon_go = R.drawable.icon_go;
        public static final int icon_right = R.drawable.icon_right;
        public static final int icon_video_packup_72 = R.drawable.icon_video_packup_72;
        public static final int icon_video_unfold_72 = R.drawable.icon_video_unfold_72;
        public static final int image_stroke_bg = R.drawable.image_stroke_bg;
        public static final int page_indicator = R.drawable.page_indicator;
        public static final int page_indicator_focused = R.drawable.page_indicator_focused;
        public static final int pic_default = R.drawable.pic_default;
        public static final int switch_thumb_selector = R.drawable.switch_thumb_selector;
        public static final int switch_track_barrage_on = R.drawable.switch_track_barrage_on;
        public static final int video_voice_no = R.drawable.video_voice_no;
        public static final int video_voice_ok = R.drawable.video_voice_ok;
    }

    public static final class LayoutIds {
        public static final int cloud_video_controller_view = R.layout.cloud_video_controller_view;
        public static final int cloud_video_download_view = R.layout.cloud_video_download_view;
        public static final int dy_video_view_layout = R.layout.dy_video_view_layout;
        public static final int dyphotoview_container = R.layout.dyphotoview_container;
        public static final int dyphotoview_container_4 = R.layout.dyphotoview_container_4;
        public static final int leaf_dialog_view = R.layout.leaf_dialog_view;
        public static final int mini_video_dialog_layout = R.layout.mini_video_dialog_layout;
    }

    public static final class StringIds {
        public static final int video_erro_net = R.string.video_erro_net;
    }

    public static final class StyleIds {
        public static final int leaf_dialog = R.style.leaf_dialog;
    }

    public static final class ViewIds {
        public static final int back_btn_image = R.id.back_btn_image;
        public static final int close_layout = R.id.close_layout;
        public static final int confirm_layout = R.id.confirm_layout;
        public static final int ctrl_view = R.id.ctrl_view;
        public static final int divAction = R.id.divAction;
        public static final int error_refresh_txt = R.id.error_refresh_txt;
        public static final int error_refresh_view = R.id.error_refresh_view;
        public static final int error_txt = R.id.error_txt;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_mobile_wifi_network = R.id.iv_mobile_wifi_network;
        public static final int iv_only_wifi_network = R.id.iv_only_wifi_network;
        public static final int layout_ctrl = R.id.layout_ctrl;
        public static final int leaf_dialog_cancel_button = R.id.leaf_dialog_cancel_button;
        public static final int leaf_dialog_save_button = R.id.leaf_dialog_save_button;
        public static final int loading = R.id.loading;
        public static final int mobile_wifi_network_layout = R.id.mobile_wifi_network_layout;
        public static final int net_msg_close = R.id.net_msg_close;
        public static final int only_wifi_network_layout = R.id.only_wifi_network_layout;
        public static final int tag_img = R.id.tag_img;
        public static final int tag_img_origin_rect = R.id.tag_img_origin_rect;
        public static final int tag_img_type = R.id.tag_img_type;
        public static final int tag_img_zoom_info = R.id.tag_img_zoom_info;
        public static final int tag_imgorigin = R.id.tag_imgorigin;
        public static final int tag_video_url = R.id.tag_video_url;
        public static final int text_seek_msg = R.id.text_seek_msg;
        public static final int tv_video_dec = R.id.tv_video_dec;
        public static final int tv_video_duration_time = R.id.tv_video_duration_time;
        public static final int tv_video_reload = R.id.tv_video_reload;
        public static final int video_area = R.id.video_area;
        public static final int video_bg_img = R.id.video_bg_img;
        public static final int video_ctrl_play_btn = R.id.video_ctrl_play_btn;
        public static final int video_data_id = R.id.video_data_id;
        public static final int video_full_screen = R.id.video_full_screen;
        public static final int video_img_snp = R.id.video_img_snp;
        public static final int video_loading = R.id.video_loading;
        public static final int video_need_pull = R.id.video_need_pull;
        public static final int video_net_msg = R.id.video_net_msg;
        public static final int video_play = R.id.video_play;
        public static final int video_play_img = R.id.video_play_img;
        public static final int video_progress = R.id.video_progress;
        public static final int video_seek_bar_progress = R.id.video_seek_bar_progress;
        public static final int video_seek_msg = R.id.video_seek_msg;
        public static final int video_snapshot = R.id.video_snapshot;
        public static final int video_support = R.id.video_support;
        public static final int video_theme_id = R.id.video_theme_id;
        public static final int video_title = R.id.video_title;
        public static final int video_title_duration = R.id.video_title_duration;
        public static final int video_title_progress = R.id.video_title_progress;
        public static final int video_view_bg = R.id.video_view_bg;
        public static final int video_voice = R.id.video_voice;
        public static final int view_title = R.id.view_title;
    }
}
