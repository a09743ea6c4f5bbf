package com.cydevia.groz.mygrozbeckert;

public final class R {
    private R() {}

    public static final class anim {
        public static int slide_down=0x7f010049;
        public static int slide_in_left=0x7f01004a;
        public static int slide_in_right=0x7f01004b;
        public static int slide_out_left=0x7f01004c;
        public static int slide_out_right=0x7f01004d;
        public static int slide_up=0x7f01004e;
        public static int stay=0x7f01004f;
        public static int wiggle=0x7f010050;

        private anim() {}
    }

    public static final class animator {
        public static int fancy_appear=0x7f020003;
        public static int fancy_disappear=0x7f020004;
        public static int scale_in=0x7f020024;

        private animator() {}
    }

    public static final class array {
        public static int divisions=0x7f030004;
        public static int divisions_with_all=0x7f030005;
        public static int divisions_with_corporate=0x7f030006;
        public static int divisions_with_tez_academy=0x7f030007;
        public static int media=0x7f03000a;
        public static int media_with_wallpapers=0x7f03000b;
        public static int news_filter_default=0x7f03000c;
        public static int news_filter_german=0x7f03000d;

        private array() {}
    }

    public static final class attr {
        public static int item_layout=0x7f0402af;
        public static int showAllTechnologiesFilter=0x7f04043e;
        public static int showCorporateFilter=0x7f040441;
        public static int showTezAcademyFilter=0x7f040447;

        private attr() {}
    }

    public static final class bool {
        public static int dashboard_news_horizontal_layout=0x7f050002;
        public static int only_landscape=0x7f050004;
        public static int only_portrait=0x7f050005;
        public static int show_fullscreen_tools=0x7f050006;

        private bool() {}
    }

    public static final class color {
        public static int app_intro_color=0x7f06001f;
        public static int colorAccent=0x7f060045;
        public static int colorPrimary=0x7f060046;
        public static int colorPrimaryDark=0x7f060047;
        public static int divider=0x7f060096;
        public static int divider_dark=0x7f060097;
        public static int text_color=0x7f0603a5;
        public static int text_color_disabled=0x7f0603a6;
        public static int text_color_topic=0x7f0603a7;
        public static int white=0x7f0603b1;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin=0x7f070051;
        public static int activity_vertical_margin=0x7f070052;
        public static int button_width=0x7f070055;
        public static int dashboard_item_height_full=0x7f070061;
        public static int dashboard_item_height_half=0x7f070062;
        public static int dashboard_item_height_news=0x7f070063;
        public static int dashboard_item_width=0x7f070064;
        public static int dashboard_support_height=0x7f070065;
        public static int dashboard_title_margin_bottom=0x7f070066;
        public static int division_filter_margin=0x7f07009b;
        public static int empty_view_height=0x7f07009c;
        public static int exhibition_item_height=0x7f07009d;
        public static int gb_toolbar_center_item_width=0x7f0700c5;
        public static int gb_toolbar_divider_circle_width=0x7f0700c6;
        public static int gb_toolbar_divider_height=0x7f0700c7;
        public static int gb_toolbar_icon_size=0x7f0700c8;
        public static int gb_toolbar_item_width=0x7f0700c9;
        public static int gb_toolbar_large_icon_size=0x7f0700ca;
        public static int gb_toolbar_magic_margin=0x7f0700cb;
        public static int gb_toolbar_size=0x7f0700cc;
        public static int grid_item_padding=0x7f0700db;
        public static int label_scan_grid_height=0x7f0700e6;
        public static int label_scan_grid_item_width=0x7f0700e7;
        public static int list_item_padding_start=0x7f0700e8;
        public static int mediathek_item_height=0x7f07028c;
        public static int module_padding=0x7f07028d;
        public static int news_item_height=0x7f070353;
        public static int news_item_padding=0x7f070354;
        public static int news_item_text_margin=0x7f070355;
        public static int panel_height_fix=0x7f070365;
        public static int products_filter_spacing=0x7f070368;
        public static int products_item_height=0x7f070369;
        public static int products_spinner_width=0x7f07036a;
        public static int progress_bar_size=0x7f07036b;
        public static int settings_button_width=0x7f07036c;
        public static int settings_table_padding=0x7f07036d;
        public static int spinner_width=0x7f07036e;

        private dimen() {}
    }

    public static final class drawable {
        public static int apptheme_spinner_default_holo_light=0x7f080078;
        public static int data_update_background=0x7f080098;
        public static int default_spinner=0x7f08009d;
        public static int default_spinner_disabled=0x7f08009e;
        public static int ic_camera=0x7f080102;
        public static int ic_close=0x7f080105;
        public static int ic_contact=0x7f080106;
        public static int ic_dashboard=0x7f080107;
        public static int ic_detail_arrow=0x7f080108;
        public static int ic_detail_arrow_green=0x7f080109;
        public static int ic_divider=0x7f08010a;
        public static int ic_divider_background=0x7f08010b;
        public static int ic_divider_circle=0x7f08010c;
        public static int ic_document=0x7f08010d;
        public static int ic_download=0x7f08010e;
        public static int ic_download_check=0x7f08010f;
        public static int ic_dropdown=0x7f080110;
        public static int ic_email=0x7f080111;
        public static int ic_exhibition=0x7f080112;
        public static int ic_image=0x7f080118;
        public static int ic_language=0x7f08011a;
        public static int ic_list_down=0x7f08011c;
        public static int ic_list_up=0x7f08011d;
        public static int ic_media=0x7f080121;
        public static int ic_more=0x7f080122;
        public static int ic_news=0x7f080127;
        public static int ic_notification=0x7f080128;
        public static int ic_phone=0x7f080129;
        public static int ic_play=0x7f08012a;
        public static int ic_products=0x7f08012b;
        public static int ic_search=0x7f08012f;
        public static int ic_search_white=0x7f080131;
        public static int ic_settings=0x7f080132;
        public static int ic_toolbox=0x7f080133;
        public static int ic_video=0x7f080134;
        public static int keyboard=0x7f080135;
        public static int logo=0x7f080136;
        public static int node_modules_reactnavigation_elements_src_assets_backicon=0x7f080172;
        public static int node_modules_reactnavigation_elements_src_assets_backiconmask=0x7f080173;
        public static int rounded_borders=0x7f080182;
        public static int sewing_dispenser_label=0x7f080183;
        public static int shape_sewing_barcode=0x7f080186;
        public static int splash=0x7f080189;
        public static int src_components_assets_avatar=0x7f08018a;
        public static int src_components_assets_background=0x7f08018b;
        public static int src_components_assets_gb_logo=0x7f08018c;
        public static int src_modules_provisioning_assets_qrcode2x=0x7f08018d;
        public static int toggle_off=0x7f08018f;
        public static int toggle_on=0x7f080190;
        public static int toggle_selector=0x7f080191;
        public static int tool_default=0x7f080192;

        private drawable() {}
    }

    public static final class font {
        public static int univers_com=0x7f090005;
        public static int univers_com_57=0x7f090006;
        public static int univers_com_bold=0x7f090007;
        public static int univers_com_light=0x7f090008;
        public static int univers_com_obl=0x7f090009;

        private font() {}
    }

    public static final class id {
        public static int activity_init_progressbar=0x7f0a0057;
        public static int activity_init_root=0x7f0a0058;
        public static int activity_main=0x7f0a0059;
        public static int activity_main_bottom_navigation_view=0x7f0a005a;
        public static int activity_main_data_udpate_fragment_container=0x7f0a005b;
        public static int activity_main_module_container=0x7f0a005c;
        public static int activity_main_overlay_container=0x7f0a005d;
        public static int activity_main_toolbar_container=0x7f0a005e;
        public static int activity_media_fragment_placeholder=0x7f0a005f;
        public static int app_bar_layout=0x7f0a0070;
        public static int app_toolbar=0x7f0a0071;
        public static int bottom_navigation_container=0x7f0a0089;
        public static int collapsing_toolbar=0x7f0a00a9;
        public static int contact_list_item=0x7f0a00ad;
        public static int dashboard_item_icon_progress_container=0x7f0a00c4;
        public static int dashboard_item_tools_cell_image=0x7f0a00c5;
        public static int dashboard_item_tools_cell_title=0x7f0a00c6;
        public static int dashboard_last_used_grid_item=0x7f0a00c7;
        public static int dashboard_news_grid_item=0x7f0a00c8;
        public static int dashboard_products_category_item=0x7f0a00c9;
        public static int dashboard_tools_grid_item=0x7f0a00ca;
        public static int dashboard_tools_item_document_view=0x7f0a00cb;
        public static int data_update_progress=0x7f0a00cd;
        public static int data_update_progress_text=0x7f0a00ce;
        public static int data_update_title=0x7f0a00cf;
        public static int default_spinner_image=0x7f0a00d5;
        public static int default_spinner_item_textview=0x7f0a00d6;
        public static int dialog_division_selection_carding=0x7f0a00df;
        public static int dialog_division_selection_felting=0x7f0a00e0;
        public static int dialog_division_selection_knitting=0x7f0a00e1;
        public static int dialog_division_selection_ok_btn=0x7f0a00e2;
        public static int dialog_division_selection_sewing=0x7f0a00e3;
        public static int dialog_division_selection_tufting=0x7f0a00e4;
        public static int dialog_division_selection_weaving=0x7f0a00e5;
        public static int division_filter_btn_academy=0x7f0a00ed;
        public static int division_filter_btn_all=0x7f0a00ee;
        public static int division_filter_btn_all_space=0x7f0a00ef;
        public static int division_filter_btn_carding=0x7f0a00f0;
        public static int division_filter_btn_corporate=0x7f0a00f1;
        public static int division_filter_btn_corporate_space=0x7f0a00f2;
        public static int division_filter_btn_felting=0x7f0a00f3;
        public static int division_filter_btn_knitting=0x7f0a00f4;
        public static int division_filter_btn_sewing=0x7f0a00f5;
        public static int division_filter_btn_tez=0x7f0a00f6;
        public static int division_filter_btn_tufting=0x7f0a00f7;
        public static int division_filter_btn_weaving=0x7f0a00f8;
        public static int division_filter_divisions_spinner=0x7f0a00f9;
        public static int division_filter_tez_academy_container=0x7f0a00fa;
        public static int division_filter_view=0x7f0a00fb;
        public static int division_filter_view_phone_indicator=0x7f0a00fc;
        public static int download_overlay_btn=0x7f0a00fd;
        public static int download_overlay_progress=0x7f0a00fe;
        public static int download_overlay_txt=0x7f0a00ff;
        public static int dummy_btn_submodule=0x7f0a010c;
        public static int dummy_text=0x7f0a010b;
        public static int exhibition_item=0x7f0a011c;
        public static int exhibition_item_container=0x7f0a011d;
        public static int exhibition_item_date=0x7f0a011e;
        public static int exhibition_item_icon_progress=0x7f0a011f;
        public static int exhibition_item_icon_progress_container=0x7f0a0120;
        public static int exhibition_item_preview=0x7f0a0121;
        public static int exhibition_item_thumbnail=0x7f0a0122;
        public static int exhibition_item_title=0x7f0a0123;
        public static int fill_item=0x7f0a0166;
        public static int fragment_contact_autoshrink_view=0x7f0a017d;
        public static int fragment_contact_continent_spinner=0x7f0a017e;
        public static int fragment_contact_country_spinner=0x7f0a017f;
        public static int fragment_contact_division_spinner=0x7f0a0180;
        public static int fragment_contact_drag_btn=0x7f0a0181;
        public static int fragment_contact_ok_button=0x7f0a0182;
        public static int fragment_contact_results_recycler_view=0x7f0a0183;
        public static int fragment_contact_search_btn=0x7f0a0184;
        public static int fragment_contact_search_overlay=0x7f0a0185;
        public static int fragment_contact_sliding_panel=0x7f0a0186;
        public static int fragment_contact_webview=0x7f0a0187;
        public static int fragment_dashboard_last_used_view=0x7f0a0189;
        public static int fragment_dashboard_news_view=0x7f0a018a;
        public static int fragment_dashboard_products_view=0x7f0a018b;
        public static int fragment_dashboard_scrollview=0x7f0a018c;
        public static int fragment_dashboard_support_view=0x7f0a018d;
        public static int fragment_dashboard_tools_view=0x7f0a018e;
        public static int fragment_data_update_detail_container=0x7f0a018f;
        public static int fragment_data_update_progress_indicator=0x7f0a0190;
        public static int fragment_data_update_progress_list_view=0x7f0a0191;
        public static int fragment_data_update_toggle_btn=0x7f0a0192;
        public static int fragment_data_update_toggle_container=0x7f0a0193;
        public static int fragment_data_update_txt_result=0x7f0a0194;
        public static int fragment_exhibition_recycler_view=0x7f0a0195;
        public static int fragment_label_scan_btn_manual=0x7f0a0196;
        public static int fragment_label_scan_btn_scan=0x7f0a0197;
        public static int fragment_label_scan_loading_view=0x7f0a0198;
        public static int fragment_label_scan_manual_title=0x7f0a0199;
        public static int fragment_label_scan_result_result_list=0x7f0a019a;
        public static int fragment_label_scan_title=0x7f0a019b;
        public static int fragment_mediathek_filter=0x7f0a019c;
        public static int fragment_mediathek_recycler_view=0x7f0a019d;
        public static int fragment_news_division_filter=0x7f0a019e;
        public static int fragment_news_news_filter=0x7f0a019f;
        public static int fragment_news_recycler_view=0x7f0a01a0;
        public static int fragment_pdf_container=0x7f0a01a1;
        public static int fragment_pdf_info_txt=0x7f0a01a2;
        public static int fragment_pdf_view=0x7f0a01a3;
        public static int fragment_products_division_filter=0x7f0a01a4;
        public static int fragment_products_products_filter=0x7f0a01a5;
        public static int fragment_products_recycler_view=0x7f0a01a6;
        public static int fragment_search_edit_clear=0x7f0a01a7;
        public static int fragment_search_edit_text=0x7f0a01a8;
        public static int fragment_search_recycler_view=0x7f0a01a9;
        public static int fragment_settings_btn_delete_brochures=0x7f0a01aa;
        public static int fragment_settings_btn_delete_videos=0x7f0a01ab;
        public static int fragment_settings_btn_reset_updates=0x7f0a01ac;
        public static int fragment_settings_btn_start_updates=0x7f0a01ad;
        public static int fragment_settings_copy_precache=0x7f0a01ae;
        public static int fragment_settings_dashboard_table=0x7f0a01af;
        public static int fragment_settings_dashboard_title=0x7f0a01b0;
        public static int fragment_settings_division_title=0x7f0a01b1;
        public static int fragment_settings_gp_btn=0x7f0a01b2;
        public static int fragment_settings_imprint_btn=0x7f0a01b3;
        public static int fragment_settings_left_modules=0x7f0a01b4;
        public static int fragment_settings_module_table=0x7f0a01b5;
        public static int fragment_settings_module_title=0x7f0a01b6;
        public static int fragment_settings_more_gb_btn=0x7f0a01b7;
        public static int fragment_settings_version_txt=0x7f0a01b8;
        public static int fragment_toolbox_loading=0x7f0a01b9;
        public static int fragment_toolbox_title=0x7f0a01ba;
        public static int fragment_toolbox_tools_list=0x7f0a01bb;
        public static int fragment_toolbox_webview=0x7f0a01bc;
        public static int fragment_toolbox_webview_container=0x7f0a01bd;
        public static int fragment_toolbox_webview_native_container=0x7f0a01be;
        public static int fragment_video_exo_player=0x7f0a01bf;
        public static int fragment_webview_webview=0x7f0a01c0;
        public static int gb_toolbar_icon=0x7f0a01c4;
        public static int gb_toolbar_icon_title=0x7f0a01c5;
        public static int header_item=0x7f0a01cf;
        public static int label_scan_edit_text=0x7f0a01f1;
        public static int label_scan_item=0x7f0a01f2;
        public static int label_scan_result_header_progress=0x7f0a01f3;
        public static int label_scan_result_header_thumbnail=0x7f0a01f4;
        public static int label_scan_result_header_title=0x7f0a01f5;
        public static int last_used_view_recyclerview=0x7f0a01f8;
        public static int list_item_address=0x7f0a0205;
        public static int list_item_show_location=0x7f0a0206;
        public static int list_item_sub_contacts_recycler_view=0x7f0a0207;
        public static int list_item_subcontact_fax=0x7f0a0208;
        public static int list_item_subcontact_fax_container=0x7f0a0209;
        public static int list_item_subcontact_mail=0x7f0a020a;
        public static int list_item_subcontact_mail_container=0x7f0a020b;
        public static int list_item_subcontact_mobile=0x7f0a020c;
        public static int list_item_subcontact_mobile_container=0x7f0a020d;
        public static int list_item_subcontact_phone=0x7f0a020e;
        public static int list_item_subcontact_phone_container=0x7f0a020f;
        public static int list_item_subcontact_title=0x7f0a0210;
        public static int list_item_subcontact_website=0x7f0a0211;
        public static int list_item_subcontact_website_container=0x7f0a0212;
        public static int list_item_title=0x7f0a0213;
        public static int main_toolbar=0x7f0a0215;
        public static int media_item=0x7f0a0231;
        public static int mediathek_border=0x7f0a0232;
        public static int mediathek_download_overlay=0x7f0a0233;
        public static int mediathek_filter_btn_animations=0x7f0a0234;
        public static int mediathek_filter_btn_brochures=0x7f0a0235;
        public static int mediathek_filter_btn_videos=0x7f0a0236;
        public static int mediathek_filter_btn_wallpapers=0x7f0a0237;
        public static int mediathek_filter_media_spinner=0x7f0a0238;
        public static int mediathek_filter_view=0x7f0a0239;
        public static int mediathek_item_container=0x7f0a023a;
        public static int mediathek_item_download_btn=0x7f0a023b;
        public static int mediathek_item_icon=0x7f0a023c;
        public static int mediathek_item_icon_container=0x7f0a023d;
        public static int mediathek_item_icon_play=0x7f0a023e;
        public static int mediathek_item_icon_progress=0x7f0a023f;
        public static int mediathek_item_language_btn=0x7f0a0240;
        public static int mediathek_item_title=0x7f0a0241;
        public static int menu_close_overlay=0x7f0a0242;
        public static int menu_settings=0x7f0a0243;
        public static int module_content_missing=0x7f0a0247;
        public static int module_loading_progress=0x7f0a0248;
        public static int module_loading_text=0x7f0a0249;
        public static int mygrozbeckert=0x7f0a026a;
        public static int news_filter_daily_press_btn=0x7f0a0275;
        public static int news_filter_specialized_press_btn=0x7f0a0276;
        public static int news_filter_spinner=0x7f0a0277;
        public static int news_item=0x7f0a0278;
        public static int news_item_container=0x7f0a0279;
        public static int news_item_date=0x7f0a027a;
        public static int news_item_more_btn=0x7f0a027b;
        public static int news_item_preview=0x7f0a027c;
        public static int news_item_thumbnail=0x7f0a027d;
        public static int news_item_title=0x7f0a027e;
        public static int news_item_type=0x7f0a027f;
        public static int news_item_type_container=0x7f0a0280;
        public static int news_view_content_loading_view=0x7f0a0281;
        public static int news_view_content_more_btn=0x7f0a0282;
        public static int news_view_content_recycler_view=0x7f0a0283;
        public static int news_view_title=0x7f0a0284;
        public static int products_category_item_click_catcher=0x7f0a02b8;
        public static int products_category_item_container=0x7f0a02b9;
        public static int products_category_item_detail=0x7f0a02ba;
        public static int products_category_item_icon_progress=0x7f0a02bb;
        public static int products_category_item_icon_progress_container=0x7f0a02bc;
        public static int products_category_item_icon_retry_btn=0x7f0a02bd;
        public static int products_category_item_thumbnail=0x7f0a02be;
        public static int products_category_item_title=0x7f0a02bf;
        public static int products_item=0x7f0a02c0;
        public static int products_item_container=0x7f0a02c1;
        public static int products_item_icon_progress=0x7f0a02c2;
        public static int products_item_thumbnail=0x7f0a02c3;
        public static int products_item_title=0x7f0a02c4;
        public static int products_product_group_spinner=0x7f0a02c5;
        public static int products_products_category_spinner=0x7f0a02c6;
        public static int products_view_content_loading_view=0x7f0a02c7;
        public static int products_view_content_recyclerview=0x7f0a02c8;
        public static int products_view_content_title=0x7f0a02c9;
        public static int scanned_document=0x7f0a02eb;
        public static int section_header_list_item=0x7f0a02fc;
        public static int settings_fragment_divisions_radio_group1=0x7f0a0301;
        public static int settings_fragment_divisions_radio_group2=0x7f0a0302;
        public static int sewingDispenserLabel=0x7f0a0303;
        public static int spacer_item=0x7f0a0317;
        public static int sub_contact_list_item=0x7f0a032d;
        public static int title_list_item=0x7f0a0356;
        public static int toolbar_divider_circle=0x7f0a0359;
        public static int tools_view_recycler_view=0x7f0a035a;

        private id() {}
    }

    public static final class integer {
        public static int max_modules=0x7f0b0030;
        public static int num_columns=0x7f0b0046;
        public static int num_columns_dashboard=0x7f0b0047;
        public static int num_columns_exhibition=0x7f0b0048;
        public static int num_columns_news=0x7f0b0049;
        public static int num_columns_products=0x7f0b004a;
        public static int react_native_dev_server_port=0x7f0b004b;
        public static int react_native_inspector_proxy_port=0x7f0b004c;
        public static int settings_num_columns=0x7f0b004d;
        public static int settings_num_columns_dashboard=0x7f0b004e;

        private integer() {}
    }

    public static final class layout {
        public static int activity_init=0x7f0d001c;
        public static int activity_main=0x7f0d001d;
        public static int activity_media=0x7f0d001e;
        public static int app_toolbar=0x7f0d001f;
        public static int checkbox_template=0x7f0d0021;
        public static int dashboard_last_used_item=0x7f0d0025;
        public static int dashboard_last_used_layout=0x7f0d0026;
        public static int dashboard_news_item=0x7f0d0027;
        public static int dashboard_news_item_content=0x7f0d0028;
        public static int dashboard_news_layout=0x7f0d0029;
        public static int dashboard_products_category_item=0x7f0d002a;
        public static int dashboard_products_category_item_content=0x7f0d002b;
        public static int dashboard_products_layout=0x7f0d002c;
        public static int dashboard_support_layout=0x7f0d002d;
        public static int dashboard_tools_item=0x7f0d002e;
        public static int dashboard_tools_item_content=0x7f0d002f;
        public static int dashboard_tools_layout=0x7f0d0030;
        public static int data_update_list_item=0x7f0d0031;
        public static int default_spinner_item=0x7f0d0032;
        public static int dialog_division_selection=0x7f0d0043;
        public static int division_filter_view_content=0x7f0d0044;
        public static int download_overlay=0x7f0d0045;
        public static int exhibition_item=0x7f0d0046;
        public static int exhibition_item_content=0x7f0d0047;
        public static int fill_item=0x7f0d0054;
        public static int fragment_contact=0x7f0d0057;
        public static int fragment_dashboard=0x7f0d0058;
        public static int fragment_data_update=0x7f0d0059;
        public static int fragment_dummy=0x7f0d005a;
        public static int fragment_exhibition=0x7f0d005b;
        public static int fragment_label_scan=0x7f0d005c;
        public static int fragment_label_scan_result=0x7f0d005d;
        public static int fragment_mediathek=0x7f0d005e;
        public static int fragment_news=0x7f0d005f;
        public static int fragment_pdf=0x7f0d0060;
        public static int fragment_products=0x7f0d0061;
        public static int fragment_search=0x7f0d0062;
        public static int fragment_settings=0x7f0d0063;
        public static int fragment_toolbox=0x7f0d0064;
        public static int fragment_toolbox_webview=0x7f0d0065;
        public static int fragment_video=0x7f0d0066;
        public static int fragment_webview=0x7f0d0067;
        public static int gb_toolbar_divider=0x7f0d0068;
        public static int gb_toolbar_item=0x7f0d0069;
        public static int label_scan_manual_input=0x7f0d006c;
        public static int label_scan_mediathek_item=0x7f0d006d;
        public static int list_item=0x7f0d0074;
        public static int list_item_contact=0x7f0d0075;
        public static int list_item_header=0x7f0d0076;
        public static int list_item_sub_contact=0x7f0d0077;
        public static int list_item_title=0x7f0d0078;
        public static int mediathek_filter=0x7f0d008c;
        public static int mediathek_item=0x7f0d008d;
        public static int mediathek_item_content=0x7f0d008e;
        public static int module_loading=0x7f0d008f;
        public static int news_filter=0x7f0d00b0;
        public static int news_item=0x7f0d00b1;
        public static int news_item_content=0x7f0d00b2;
        public static int products_filter=0x7f0d00c2;
        public static int products_item=0x7f0d00c3;
        public static int products_item_content=0x7f0d00c4;
        public static int radiobutton_template=0x7f0d00c5;
        public static int search_tools_item=0x7f0d00c9;
        public static int simple_spinner_item=0x7f0d00ce;
        public static int spacer_item=0x7f0d00cf;

        private layout() {}
    }

    public static final class menu {
        public static int main=0x7f0f0001;
        public static int menu_overlay=0x7f0f0002;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher=0x7f100000;

        private mipmap() {}
    }

    public static final class raw {
        public static int contacts=0x7f120000;
        public static int gb_default=0x7f120002;
        public static int imprint=0x7f120003;

        private raw() {}
    }

    public static final class string {
        public static int academy=0x7f13001c;
        public static int add_to_photo_library=0x7f13001d;
        public static int additional_functions=0x7f13001e;
        public static int all_technologies=0x7f130020;
        public static int android_webview_update=0x7f130021;
        public static int animations=0x7f130023;
        public static int brochures=0x7f13002c;
        public static int calculation_number_of_needles_circular_knitting=0x7f13002d;
        public static int calculation_number_of_needles_flat_knitting=0x7f13002e;
        public static int calculation_number_of_needles_sock_machines=0x7f13002f;
        public static int calculation_yarn_consumption_circular_knitting=0x7f130030;
        public static int cancel=0x7f130038;
        public static int cannot_remove_updates_running=0x7f130039;
        public static int carding=0x7f13003a;
        public static int comparison_of_point_designations=0x7f13006d;
        public static int comparison_table_needle_thicknesses=0x7f13006e;
        public static int config_mygb=0x7f13006f;
        public static int config_toolbar=0x7f130070;
        public static int connection_error=0x7f130072;
        public static int contact=0x7f130073;
        public static int conversion_fibre_fineness=0x7f130074;
        public static int conversion_yarn_counts=0x7f130075;
        public static int corporate=0x7f130076;
        public static int daily_press=0x7f13007a;
        public static int data_updates_complete=0x7f13007b;
        public static int data_updates_failed=0x7f13007c;
        public static int data_updates_search=0x7f13007d;
        public static int data_updates_searching=0x7f13007e;
        public static int data_updates_starting=0x7f13007f;
        public static int data_updates_up_to_date=0x7f130080;
        public static int default_web_client_id=0x7f130083;
        public static int definition_drop_wire_weights=0x7f130085;
        public static int definition_highest_density_drop_wires=0x7f130086;
        public static int definition_most_suitable_heald_type=0x7f130087;
        public static int delete_brochures=0x7f130088;
        public static int delete_videos=0x7f130089;
        public static int determination_penetration_depth=0x7f13008a;
        public static int determination_production_parameters=0x7f13008b;
        public static int divisions=0x7f13008c;
        public static int done=0x7f13008d;
        public static int download=0x7f13008e;
        public static int download_all_attachments=0x7f13008f;
        public static int dummy=0x7f130090;
        public static int exhibition=0x7f130094;
        public static int fax=0x7f1300ce;
        public static int felting=0x7f1300d0;
        public static int firebase_database_url=0x7f1300d8;
        public static int further_settings=0x7f1300d9;
        public static int gauge_cut_converter=0x7f1300da;
        public static int gauge_parts_tufting_calculator=0x7f1300db;
        public static int gb_city=0x7f1300dc;
        public static int gb_mail=0x7f1300dd;
        public static int gb_phone=0x7f1300de;
        public static int gb_street=0x7f1300df;
        public static int gcm_defaultSenderId=0x7f1300e0;
        public static int general_error=0x7f1300e1;
        public static int google_api_key=0x7f1300e5;
        public static int google_app_id=0x7f1300e6;
        public static int google_crash_reporting_api_key=0x7f1300e7;
        public static int google_storage_bucket=0x7f1300e8;
        public static int groz_cydevia=0x7f1300e9;
        public static int groz_cydevia_kg=0x7f1300ea;
        public static int imprint=0x7f1300f5;
        public static int knitting=0x7f1300f7;
        public static int knitting_type=0x7f1300f8;
        public static int label_scan=0x7f1300f9;
        public static int languages=0x7f1300fa;
        public static int last_used_media=0x7f1300fb;
        public static int loading=0x7f130108;
        public static int mail=0x7f130119;
        public static int max_modules_selected=0x7f130130;
        public static int media_library=0x7f130131;
        public static int mobile=0x7f130135;
        public static int module_loading=0x7f130136;
        public static int modules_left=0x7f130137;
        public static int more_to_gb=0x7f130138;
        public static int my_news=0x7f130177;
        public static int my_products=0x7f130178;
        public static int my_support=0x7f130179;
        public static int my_tools=0x7f13017a;
        public static int mygrozbeckert=0x7f13017b;
        public static int mygrozbeckert_intro_text=0x7f13017c;
        public static int news=0x7f13017d;
        public static int newsletter=0x7f13017e;
        public static int no=0x7f13017f;
        public static int no_internet=0x7f130180;
        public static int no_maps=0x7f130181;
        public static int no_results_found=0x7f130182;
        public static int nothing_found=0x7f130183;
        public static int ok=0x7f130184;
        public static int phone=0x7f13018a;
        public static int picture_save_error=0x7f13018e;
        public static int picture_saved=0x7f13018f;
        public static int please_select=0x7f130190;
        public static int product_group=0x7f130191;
        public static int products=0x7f130192;
        public static int project_id=0x7f130194;
        public static int recommendation_of_needle_thicknesses_for_sewing_threads=0x7f130196;
        public static int recommendation_yarn_count_circular_knitting=0x7f130197;
        public static int removed_brochures=0x7f130198;
        public static int removed_videos=0x7f130199;
        public static int reset=0x7f13019a;
        public static int reset_updates=0x7f13019b;
        public static int resetted_updates=0x7f13019c;
        public static int restored=0x7f13019d;
        public static int retry=0x7f13019e;
        public static int save=0x7f1301a0;
        public static int scanner_cannot_compose_e_mail=0x7f1301a1;
        public static int scanner_infomail_label_scan=0x7f1301a2;
        public static int scanner_invalid_code=0x7f1301a3;
        public static int scanner_label_scan_camera_mail_body=0x7f1301a4;
        public static int scanner_label_scan_manual_mail_body=0x7f1301a5;
        public static int scanner_mail_no_config=0x7f1301a6;
        public static int scanner_manual_input=0x7f1301a7;
        public static int scanner_no_match_manual=0x7f1301a8;
        public static int scanner_no_match_scan=0x7f1301a9;
        public static int scanner_please_compare_your_label_with_the_figure=0x7f1301aa;
        public static int scanner_please_enter_code=0x7f1301ab;
        public static int scanner_scan_with_camera=0x7f1301ac;
        public static int search=0x7f1301ae;
        public static int select_continent=0x7f1301b3;
        public static int select_country=0x7f1301b4;
        public static int select_division=0x7f1301b5;
        public static int select_technology=0x7f1301b6;
        public static int service_station=0x7f1301b7;
        public static int settings_dashboard_intro_text=0x7f1301b8;
        public static int settings_division_intro_text=0x7f1301b9;
        public static int settings_intro_text=0x7f1301ba;
        public static int settings_toolbar_intro_text=0x7f1301bb;
        public static int sewing=0x7f1301bc;
        public static int show_location=0x7f1301bd;
        public static int show_more=0x7f1301be;
        public static int specialized_press=0x7f1301c1;
        public static int storage=0x7f1301cb;
        public static int tez=0x7f1301ce;
        public static int to_gep=0x7f1301d1;
        public static int to_product_overview=0x7f1301d2;
        public static int toolbox=0x7f1301d4;
        public static int trading_partner=0x7f1301d5;
        public static int tufting=0x7f1301d6;
        public static int undo=0x7f1301d7;
        public static int update_now=0x7f1301d8;
        public static int updates=0x7f1301d9;
        public static int verifying=0x7f1301da;
        public static int version=0x7f1301db;
        public static int videos=0x7f1301dc;
        public static int wallpaper_couldn_t_change_wallpaper_=0x7f1301dd;
        public static int wallpaper_do_you_want_to_set_this_image_as_your_device_wallpaper_=0x7f1301de;
        public static int wallpaper_groz_cydevia_wallpaper=0x7f1301df;
        public static int wallpapers=0x7f1301e0;
        public static int weaving=0x7f1301e1;
        public static int website=0x7f1301e2;
        public static int welcome_to_gb=0x7f1301e3;
        public static int yes=0x7f1301e4;
        public static int your_personal_tool=0x7f1301e5;

        private string() {}
    }

    public static final class style {
        public static int AppTheme=0x7f14000d;
        public static int AppTheme_NoActionBar=0x7f140010;
        public static int GBAlertDialogStyle=0x7f14014c;
        public static int GBButtonStyle=0x7f14014d;
        public static int GBButtonStyleGrey=0x7f14014e;
        public static int GBDashboardTitle=0x7f14014f;
        public static int GBDetailText=0x7f140150;
        public static int GBEditTextStyle=0x7f140151;
        public static int GBSearchFieldStyle=0x7f140152;
        public static int GBSpinnerStyle=0x7f140153;
        public static int GBSubtitle=0x7f140154;
        public static int GBTextViewStyle=0x7f140155;
        public static int GBTheme=0x7f140156;
        public static int GBTitle=0x7f140157;
        public static int GBToggleButtonStyle=0x7f140158;
        public static int GBToggleButtonStyleFullWidth=0x7f140159;
        public static int SplashTheme=0x7f1401cd;
        public static int ToolbarStyle=0x7f14032e;

        private style() {}
    }

    public static final class styleable {
        public static int[] DivisionFilterView={0x7f04043e, 0x7f040441, 0x7f040447};
        public static int DivisionFilterView_showAllTechnologiesFilter=0;
        public static int DivisionFilterView_showCorporateFilter=1;
        public static int DivisionFilterView_showTezAcademyFilter=2;
        public static int[] NewsDocumentView={0x7f0402af};
        public static int NewsDocumentView_item_layout=0;

        private styleable() {}
    }
}
