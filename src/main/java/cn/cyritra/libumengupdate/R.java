package cn.cyritra.libumengupdate;

public final class R {
    public static final class string {
        public static final int UMAppUpdate = 2131099661;
        public static final int UMBreak_Network = 2131099662;
        public static final int UMDialog_InstallAPK = 2131099663;
        public static final int UMGprsCondition = 2131099664;
        public static final int UMIgnore = 2131099665;
        public static final int UMNewVersion = 2131099666;
        public static final int UMNotNow = 2131099667;
        public static final int UMTargetSize = 2131099668;
        public static final int UMToast_IsUpdating = 2131099669;
        public static final int UMUpdateCheck = 2131099688;
        public static final int UMUpdateContent = 2131099670;
        public static final int UMUpdateNow = 2131099671;
        public static final int UMUpdateSize = 2131099672;
        public static final int UMUpdateTitle = 2131099673;
        public static final int app_name = 2131099692;
        public static final int tb_munion_tip_download_prefix = 2131099853;
        public static final int umeng_common_action_cancel = 2131099674;
        public static final int umeng_common_action_continue = 2131099675;
        public static final int umeng_common_action_info_exist = 2131099676;
        public static final int umeng_common_action_pause = 2131099677;
        public static final int umeng_common_download_failed = 2131099678;
        public static final int umeng_common_download_finish = 2131099679;
        public static final int umeng_common_download_notification_prefix = 2131099680;
        public static final int umeng_common_icon = 2131100198;
        public static final int umeng_common_info_interrupt = 2131099681;
        public static final int umeng_common_network_break_alert = 2131099682;
        public static final int umeng_common_patch_finish = 2131099683;
        public static final int umeng_common_pause_notification_prefix = 2131099684;
        public static final int umeng_common_silent_download_finish = 2131099685;
        public static final int umeng_common_start_download_notification = 2131099686;
        public static final int umeng_common_start_patch_notification = 2131099687;
    }

    public static final class layout {
        public static final int tb_munion_aditem = 2130903175;
        public static final int tb_munion_adview = 2130903176;
        public static final int umeng_common_download_notification = 2130903178;
        public static final int umeng_update_dialog = 2130903179;
    }

    public static final class id {
        public static final int ad_image = 2131558943;
        public static final int loading = 2131558947;
        public static final int progress_frame = 2131558945;
        public static final int promoter_frame = 2131558944;
        public static final int status_msg = 2131558946;
        public static final int umeng_common_icon_view = 2131558949;
        public static final int umeng_common_notification_controller = 2131558950;
        public static final int umeng_common_notification = 2131558953;
        public static final int umeng_common_rich_notification_cancel = 2131558952;
        public static final int umeng_common_rich_notification_continue = 2131558951;
        public static final int umeng_common_title = 2131558954;
        public static final int umeng_common_progress_bar = 2131558956;
        public static final int umeng_common_progress_text = 2131558955;
        public static final int umeng_update_content = 2131558960;
        public static final int umeng_update_frame = 2131558957;
        public static final int umeng_update_id_close = 2131558959;
        public static final int umeng_update_id_cancel = 2131558963;
        public static final int umeng_update_id_check = 2131558961;
        public static final int umeng_update_id_ignore = 2131558964;
        public static final int umeng_update_id_ok = 2131558962;
        public static final int umeng_update_wifi_indicator = 2131558958;
    }

    public static final class drawable {
        public static final int tb_munion_icon = 2130837862;
        public static final int tb_munion_item_selector = 2130837863;
        public static final int umeng_common_gradient_green = 2130837895;
        public static final int umeng_common_gradient_orange = 2130837896;
        public static final int umeng_common_gradient_red = 2130837897;
        public static final int umeng_update_btn_check_off_focused_holo_light = 2130837898;
        public static final int umeng_update_btn_check_off_holo_light = 2130837899;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837900;
        public static final int umeng_update_btn_check_on_focused_holo_light = 2130837901;
        public static final int umeng_update_btn_check_on_holo_light = 2130837902;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837903;
        public static final int umeng_update_button_cancel_bg_focused = 2130837904;
        public static final int umeng_update_button_cancel_bg_normal = 2130837905;
        public static final int umeng_update_button_cancel_bg_selector = 2130837906;
        public static final int umeng_update_button_cancel_bg_tap = 2130837907;
        public static final int umeng_update_button_check_selector = 2130837908;
        public static final int umeng_update_button_close_bg_selector = 2130837909;
        public static final int umeng_update_button_ok_bg_focused = 2130837910;
        public static final int umeng_update_button_ok_bg_normal = 2130837911;
        public static final int umeng_update_button_ok_bg_selector = 2130837912;
        public static final int umeng_update_button_ok_bg_tap = 2130837913;
        public static final int umeng_update_close_bg_normal = 2130837914;
        public static final int umeng_update_close_bg_tap = 2130837915;
        public static final int umeng_update_dialog_bg = 2130837916;
        public static final int umeng_update_title_bg = 2130837917;
        public static final int umeng_update_wifi_disable = 2130837918;
    }

    public static final class color {
        public static final int tb_munion_item_force = 2131492952;
    }
}
