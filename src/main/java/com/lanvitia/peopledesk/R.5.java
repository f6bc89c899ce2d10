package com.lanvitia.peopledesk;

public final class R {

    public static final class string {
        public static int reason_for_claim = 2131952689;
        public static int reason_for_on_behalf_separation = 2131952690;
        public static int reason_for_regularize = 2131952691;
        public static int reason_for_week_off = 2131952692;
        public static int receive_to = 2131952693;
        public static int received = 2131952694;
        public static int received_for_distribution = 2131952695;
        public static int record = 2131952696;
        public static int redirect = 2131952697;
        public static int regularize_for = 2131952698;
        public static int regularized_second_timing = 2131952699;
        public static int regularized_timing = 2131952700;
        public static int rejoin = 2131952701;
        public static int request_log_details = 2131952702;
        public static int requested_shift = 2131952703;
        public static int res_applied_date = 2131952704;
        public static int res_for_res = 2131952705;
        public static int res_remarks = 2131952706;
        public static int reschedule_date_time = 2131952707;
        public static int reset_password = 2131952708;
        public static int retail = 2131952709;
        public static int retail_dashboard = 2131952710;
        public static int retail_summary = 2131952711;
        public static int revoke_separation = 2131952712;
        public static int roe_atten_status = 2131952713;
        public static int rooted_device_alert = 2131952714;
        public static int rooted_device_deatil = 2131952715;
        public static int rooted_device_title = 2131952716;
        public static int row_announ_read_more = 2131952717;
        public static int row_announ_read_more2 = 2131952718;
        public static int row_atten_alert = 2131952719;
        public static int row_atten_approve = 2131952720;
        public static int row_atten_date = 2131952721;
        public static int row_atten_ignore = 2131952722;
        public static int row_atten_profile_pic = 2131952723;
        public static int row_atten_reject = 2131952724;
        public static int row_atten_selfi = 2131952725;
        public static int row_claims_list_reason = 2131952726;
        public static int row_claims_list_total_amount = 2131952727;
        public static int row_claims_list_type = 2131952728;
        public static int row_claims_no = 2131952729;
        public static int row_home_atten_date = 2131952730;
        public static int row_home_atten_time = 2131952731;
        public static int row_home_checkout_auto = 2131952732;
        public static int row_home_checkout_for_that_day = 2131952733;
        public static int row_home_checkout_for_this_session = 2131952734;
        public static int row_leave_list_reason = 2131952735;
        public static int row_tl_activities = 2131952736;
        public static int rupee_symbol = 2131952737;
        public static int sale = 2131952738;
        public static int saved_sale = 2131952739;
        public static int scan = 2131952740;
        public static int scan_sales = 2131952741;
        public static int scan_stock = 2131952742;
        public static int search = 2131952747;
        public static int search_by_cat_subcat = 2131952748;
        public static int search_by_product = 2131952749;
        public static int search_by_sku_name = 2131952750;
        public static int sel_date_time = 2131952755;
        public static int sel_status = 2131952756;
        public static int sel_worked_date = 2131952757;
        public static int select = 2131952758;
        public static int select_absent_reason = 2131952759;
        public static int select_absent_type = 2131952760;
        public static int select_attendance_type = 2131952761;
        public static int select_beat_jumpcall = 2131952762;
        public static int select_brand = 2131952763;
        public static int select_date = 2131952764;
        public static int select_designation = 2131952765;
        public static int select_leave_type = 2131952766;
        public static int select_outlet = 2131952767;
        public static int select_present_status = 2131952768;
        public static int select_time = 2131952769;
        public static int select_type = 2131952770;
        public static int selling_price_text = 2131952771;
        public static int send_email = 2131952772;
        public static int separate = 2131952773;
        public static int set_notification_sound = 2131952774;
        public static int shift_approval = 2131952775;
        public static int shift_details = 2131952776;
        public static int shift_timing = 2131952777;
        public static int sku_code__name = 2131952780;
        public static int sku_code_name = 2131952781;
        public static int sku_sales_header = 2131952782;
        public static int slow_connection_content = 2131952783;
        public static int something_went_wrong = 2131952784;
        public static int something_went_wrong_updated = 2131952785;
        public static int sorry_facing_text = 2131952786;
        public static int sorry_no_internet = 2131952787;
        public static int sort_by = 2131952788;
        public static int specifications = 2131952789;
        public static int speech_not_supported = 2131952790;
        public static int speech_prompt = 2131952791;
        public static int sr_change_shift_approval = 2131952792;
        public static int sr_change_shift_approval_detail = 2131952793;
        public static int sr_edit_employee = 2131952794;
        public static int sr_my_shift = 2131952795;
        public static int sr_remove_shift_approval = 2131952796;
        public static int sr_remove_shift_approval_detail = 2131952797;
        public static int sr_send_message_to = 2131952798;
        public static int sr_shift_detail_title = 2131952799;
        public static int sr_shift_requirement_approval = 2131952800;
        public static int sr_shift_requirement_approval_detail = 2131952801;
        public static int sr_unavailable_requests = 2131952802;
        public static int start_preparation = 2131952803;
        public static int status = 2131952804;
        public static int status_ = 2131952805;
        public static int stock_and_order_done_for = 2131952807;
        public static int stock_available_for_distribution = 2131952808;
        public static int stock_quantity = 2131952809;
        public static int stock_sale = 2131952810;
        public static int stop = 2131952811;
        public static int storage = 2131952812;
        public static int store_cv = 2131952813;
        public static int str_add_another = 2131952814;
        public static int str_an_otp_will_be_sent_to_this_number_to_validate = 2131952815;
        public static int str_bank_details_verify = 2131952816;
        public static int str_change_shift = 2131952817;
        public static int str_chat_bot = 2131952818;
        public static int str_current = 2131952819;
        public static int str_early_check_in_alert = 2131952820;
        public static int str_email_alert = 2131952821;
        public static int str_file_alert = 2131952822;
        public static int str_flash_mandatory_alert = 2131952823;
        public static int str_invalid_acc_ifsc = 2131952824;
        public static int str_language = 2131952825;
        public static int str_leave_types = 2131952826;
        public static int str_leaves_counts = 2131952827;
        public static int str_marqet = 2131952828;
        public static int str_multi_loc_branch = 2131952829;
        public static int str_multi_loc_branch_check_in = 2131952830;
        public static int str_multi_loc_branch_check_out = 2131952831;
        public static int str_multi_loc_city = 2131952832;
        public static int str_multi_loc_city_check_in = 2131952833;
        public static int str_multi_loc_city_check_out = 2131952834;
        public static int str_pending = 2131952835;
        public static int str_pending_approvals = 2131952836;
        public static int str_please_enter_otp = 2131952837;
        public static int str_please_enter_your_mobile_phone_number = 2131952838;
        public static int str_pls_select_shift = 2131952839;
        public static int str_previous = 2131952840;
        public static int str_reason_for_absent = 2131952841;
        public static int str_reason_for_compoff = 2131952842;
        public static int str_reason_for_holiday = 2131952843;
        public static int str_reason_for_market_off = 2131952844;
        public static int str_remove = 2131952845;
        public static int str_save = 2131952846;
        public static int str_select_shift = 2131952847;
        public static int str_send_code = 2131952848;
        public static int str_spend_5_mins_and_create_your_digital_work_profile_in_inedge = 2131952849;
        public static int str_submit = 2131952850;
        public static int str_training = 2131952851;
        public static int str_verify_via_truecaller = 2131952852;
        public static int str_view_all = 2131952853;
        public static int str_worked_date = 2131952854;
        public static int string_space = 2131952855;
        public static int submit_not_visited_outlet = 2131952856;
        public static int submited_sale = 2131952857;
        public static int subtotal = 2131952858;
        public static int suc_synced_text = 2131952859;
        public static int success = 2131952860;
        public static int summary = 2131952861;
        public static int sync_failed_text = 2131952862;
        public static int sync_to_online = 2131952863;
        public static int synced = 2131952864;
        public static int syncing_please_wait = 2131952865;
        public static int take_order = 2131952866;
        public static int take_survey = 2131952867;
        public static int tap_on_mic = 2131952868;
        public static int tap_to_attach_files = 2131952869;
        public static int tap_to_view = 2131952870;
        public static int tap_to_zoom = 2131952871;
        public static int target = 2131952872;
        public static int target_achieved = 2131952873;
        public static int target_for_the_day = 2131952874;
        public static int task = 2131952875;
        public static int tasks = 2131952876;
        public static int team_activity_summary = 2131952878;
        public static int team_activity_view = 2131952879;
        public static int temp_asoc = 2131952880;
        public static int temp_asoc_attend_cycle = 2131952881;
        public static int tgt_vs_ach = 2131952882;
        public static int thank_message = 2131952883;
        public static int thank_you = 2131952884;

        public static int time = 2131952885;
        public static int time_error_text = 2131952886;
        public static int title_activity_main = 2131952887;
        public static int to = 2131952888;
        public static int to_date = 2131952889;
        public static int to_date_label = 2131952890;
        public static int today = 2131952891;
        public static int token_expired = 2131952892;
        public static int total = 2131952893;
        public static int total_quantity = 2131952894;
        public static int total_skus = 2131952895;
        public static int type = 2131952896;
        public static int update = 2131952897;
        public static int update_available = 2131952898;
        public static int update_message1 = 2131952899;
        public static int update_message2 = 2131952900;
        public static int update_video = 2131952901;
        public static int upload_video = 2131952902;
        public static int uploading = 2131952903;
        public static int use_flash = 2131952904;
        public static int use_network_provided_time = 2131952905;
        public static int validate = 2131952906;
        public static int value = 2131952907;
        public static int verify_account = 2131952908;
        public static int video_question_one = 2131952909;
        public static int video_question_three = 2131952910;
        public static int video_question_two = 2131952911;
        public static int view = 2131952912;
        public static int view_aasset_status = 2131952913;
        public static int view_approval_logs = 2131952914;
        public static int view_logs = 2131952915;
        public static int view_my_profile = 2131952916;
        public static int view_profile = 2131952917;
        public static int view_sale = 2131952918;
        public static int view_session_attendance = 2131952919;
        public static int view_stock = 2131952920;
        public static int view_video = 2131952921;
        public static int visit_activity = 2131952922;
        public static int visiting_card = 2131952923;
        public static int visiting_card_download_success = 2131952924;
        public static int visiting_card_download_success_q = 2131952925;
        public static int volume = 2131952926;
        public static int week_off_location = 2131952927;
        public static int worq_requires_few_permissions_to_continue = 2131952928;
        public static int yes = 2131952929;
        public static int you_have_already_checked_out = 2131952930;
        public static int you_have_already_completed_activity = 2131952931;
        public static int you_have_already_completed_the_activity = 2131952932;
        public static int you_ve_got_a_notification = 2131952933;
        public static int zip_code_alert = 2131952934;

        private string() {}
    }

    public static final class style {
        public static int AppFullScreen = 2132017163;
        public static int AppTheme = 2132017164;
        public static int AppThemeIncident = 2132017165;
        public static int AppThemeTransparent = 2132017166;
        public static int CheckBoxSurvey = 2132017446;
        public static int HospitalTextView = 2132017462;
        public static int MonthPickerDialogStyle = 2132017483;
        public static int MyDialogConsentPopup = 2132017484;
        public static int MyDialog_TRANSPARENT = 2132017485;
        public static int MyTextInputLayout_Error = 2132017486;
        public static int MyTextInputLayout_Hint = 2132017487;
        public static int RadioButtonSurvey = 2132017502;
        public static int SheetDialog = 2132017582;
        public static int SheetDialogBlack = 2132017583;
        public static int SheetDialogNew = 2132017584;
        public static int TabLayoutStyle = 2132017585;
        public static int TabLayoutStyleAsset = 2132017586;
        public static int TabTextAppearance = 2132017587;
        public static int TabTextAppearanceAsset = 2132017588;
        public static int TabTextAppearanceRetailSummary = 2132017589;
        public static int TabTextEventAppearance = 2132017590;
        public static int TextAppearance_TabPageIndicator = 2132017713;
        public static int Theme_CustomDialog = 2132017739;
        public static int Theme_Default_Dialog = 2132017740;
        public static int Theme_PageIndicatorDefaults = 2132017824;
        public static int TooltipTextAppearance = 2132017940;
        public static int Widget = 2132017941;
        public static int Widget_IconPageIndicator = 2132018028;
        public static int Widget_TabPageIndicator = 2132018327;

        private style() {}
    }

    public static final class styleable {
        public static int AndroidTagView_container_background_color = 0;
        public static int AndroidTagView_container_border_color = 1;
        public static int AndroidTagView_container_border_radius = 2;
        public static int AndroidTagView_container_border_width = 3;
        public static int AndroidTagView_container_drag_sensitivity = 4;
        public static int AndroidTagView_container_enable_drag = 5;
        public static int AndroidTagView_container_gravity = 6;
        public static int AndroidTagView_container_max_lines = 7;
        public static int AndroidTagView_horizontal_interval = 8;
        public static int AndroidTagView_tag_background = 9;
        public static int AndroidTagView_tag_background_color = 10;
        public static int AndroidTagView_tag_bd_distance = 11;
        public static int AndroidTagView_tag_border_color = 12;
        public static int AndroidTagView_tag_border_width = 13;
        public static int AndroidTagView_tag_clickable = 14;
        public static int AndroidTagView_tag_corner_radius = 15;
        public static int AndroidTagView_tag_cross_area_padding = 16;
        public static int AndroidTagView_tag_cross_color = 17;
        public static int AndroidTagView_tag_cross_line_width = 18;
        public static int AndroidTagView_tag_cross_width = 19;
        public static int AndroidTagView_tag_enable_cross = 20;
        public static int AndroidTagView_tag_horizontal_padding = 21;
        public static int AndroidTagView_tag_max_length = 22;
        public static int AndroidTagView_tag_ripple_alpha = 23;
        public static int AndroidTagView_tag_ripple_color = 24;
        public static int AndroidTagView_tag_ripple_duration = 25;
        public static int AndroidTagView_tag_selectable = 26;
        public static int AndroidTagView_tag_support_letters_rlt = 27;
        public static int AndroidTagView_tag_text_color = 28;
        public static int AndroidTagView_tag_text_direction = 29;
        public static int AndroidTagView_tag_text_size = 30;
        public static int AndroidTagView_tag_theme = 31;
        public static int AndroidTagView_tag_vertical_padding = 32;
        public static int AndroidTagView_vertical_interval = 33;
        public static int CircleImageView_civ_border_color = 0;
        public static int CircleImageView_civ_border_overlay = 1;
        public static int CircleImageView_civ_border_width = 2;
        public static int CircleImageView_civ_circle_background_color = 3;
        public static int CircleImageView_civ_fill_color = 4;
        public static int CirclePageIndicator_android_background = 1;
        public static int CirclePageIndicator_android_orientation = 0;
        public static int CirclePageIndicator_centered = 2;
        public static int CirclePageIndicator_fillColor = 3;
        public static int CirclePageIndicator_pageColor = 4;
        public static int CirclePageIndicator_radius = 5;
        public static int CirclePageIndicator_snap = 6;
        public static int CirclePageIndicator_strokeColor = 7;
        public static int CirclePageIndicator_strokeWidth = 8;
        public static int CropImageView_cropAspectRatioX = 0;
        public static int CropImageView_cropAspectRatioY = 1;
        public static int CropImageView_cropAutoZoomEnabled = 2;
        public static int CropImageView_cropBackgroundColor = 3;
        public static int CropImageView_cropBorderCornerColor = 4;
        public static int CropImageView_cropBorderCornerLength = 5;
        public static int CropImageView_cropBorderCornerOffset = 6;
        public static int CropImageView_cropBorderCornerThickness = 7;
        public static int CropImageView_cropBorderLineColor = 8;
        public static int CropImageView_cropBorderLineThickness = 9;
        public static int CropImageView_cropFixAspectRatio = 10;
        public static int CropImageView_cropGuidelines = 11;
        public static int CropImageView_cropGuidelinesColor = 12;
        public static int CropImageView_cropGuidelinesThickness = 13;
        public static int CropImageView_cropInitialCropWindowPaddingRatio = 14;
        public static int CropImageView_cropMaxCropResultHeightPX = 15;
        public static int CropImageView_cropMaxCropResultWidthPX = 16;
        public static int CropImageView_cropMaxZoom = 17;
        public static int CropImageView_cropMinCropResultHeightPX = 18;
        public static int CropImageView_cropMinCropResultWidthPX = 19;
        public static int CropImageView_cropMinCropWindowHeight = 20;
        public static int CropImageView_cropMinCropWindowWidth = 21;
        public static int CropImageView_cropMultiTouchEnabled = 22;
        public static int CropImageView_cropScaleType = 23;
        public static int CropImageView_cropShape = 24;
        public static int CropImageView_cropShowCropOverlay = 25;
        public static int CropImageView_cropShowProgressBar = 26;
        public static int CropImageView_cropSnapRadius = 27;
        public static int CropImageView_cropTouchRadius = 28;
        public static int FilterCalendarView_dateFormat = 0;
        public static int LinePageIndicator_android_background = 0;
        public static int LinePageIndicator_centered = 1;
        public static int LinePageIndicator_gapWidth = 2;
        public static int LinePageIndicator_lineWidth = 3;
        public static int LinePageIndicator_selectedColor = 4;
        public static int LinePageIndicator_strokeWidth = 5;
        public static int LinePageIndicator_unselectedColor = 6;
        public static int MaxHeightScrollView_maxHeight = 0;
        public static int TitlePageIndicator_android_background = 2;
        public static int TitlePageIndicator_android_textColor = 1;
        public static int TitlePageIndicator_android_textSize = 0;
        public static int TitlePageIndicator_clipPadding = 3;
        public static int TitlePageIndicator_footerColor = 4;
        public static int TitlePageIndicator_footerIndicatorHeight = 5;
        public static int TitlePageIndicator_footerIndicatorStyle = 6;
        public static int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
        public static int TitlePageIndicator_footerLineHeight = 8;
        public static int TitlePageIndicator_footerPadding = 9;
        public static int TitlePageIndicator_linePosition = 10;
        public static int TitlePageIndicator_selectedBold = 11;
        public static int TitlePageIndicator_selectedColor = 12;
        public static int TitlePageIndicator_titlePadding = 13;
        public static int TitlePageIndicator_topPadding = 14;
        public static int UnderlinePageIndicator_android_background = 0;
        public static int UnderlinePageIndicator_fadeDelay = 1;
        public static int UnderlinePageIndicator_fadeLength = 2;
        public static int UnderlinePageIndicator_fades = 3;
        public static int UnderlinePageIndicator_selectedColor = 4;
        public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static int monthPickerDialog_dialogActionButtonColor = 0;
        public static int monthPickerDialog_headerBgColor = 1;
        public static int monthPickerDialog_headerFontColorNormal = 2;
        public static int monthPickerDialog_headerFontColorSelected = 3;
        public static int monthPickerDialog_headerTitleColor = 4;
        public static int monthPickerDialog_monthBgColor = 5;
        public static int monthPickerDialog_monthBgSelectedColor = 6;
        public static int monthPickerDialog_monthFontColorDisabled = 7;
        public static int monthPickerDialog_monthFontColorNormal = 8;
        public static int monthPickerDialog_monthFontColorSelected = 9;

        public static int[] AndroidTagView = {
                2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914,
                2130968915, 2130968916, 2130969210, 2130969785, 2130969786, 2130969787,
                2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793,
                2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799,
                2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969805,
                2130969806, 2130969807, 2130969808, 2130969978
        };

        public static int[] CircleImageView = {
                2130968807, 2130968808, 2130968809, 2130968810, 2130968811
        };

        public static int[] CirclePageIndicator = {
                16842948, 16842964, 2130968762, 2130969121, 2130969580, 2130969621,
                2130969700, 2130969735, 2130969736
        };

        public static int[] CropImageView = {
                2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959,
                2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965,
                2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971,
                2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977,
                2130968978, 2130968979, 2130968980, 2130968981, 2130968982
        };

        public static int[] FilterCalendarView = {
                2130968999
        };

        public static int[] LinePageIndicator = {
                16842964, 2130968762, 2130969181, 2130969371, 2130969657, 2130969736,
                2130969969
        };

        public static int[] MaxHeightScrollView = {
                2130969474
        };

        public static int[] TitlePageIndicator = {
                16842901, 16842904, 16842964, 2130968814, 2130969170, 2130969171,
                2130969172, 2130969173, 2130969174, 2130969175, 2130969369, 2130969656,
                2130969657, 2130969917, 2130969933
        };

        public static int[] UnderlinePageIndicator = {
                16842964, 2130969113, 2130969114, 2130969115, 2130969657
        };

        public static int[] ViewPagerIndicator = {
                2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991
        };

        public static int[] monthPickerDialog = {
                2130969012, 2130969187, 2130969188, 2130969189, 2130969191, 2130969498,
                2130969499, 2130969500, 2130969501, 2130969502
        };

        private styleable() {}
    }

    public static final class xml {
        public static int provider_paths = 2132148226;

        private xml() {}
    }
}
