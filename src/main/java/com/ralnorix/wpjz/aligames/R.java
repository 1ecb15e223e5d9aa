package com.ralnorix.wpjz.aligames;

public final class R {

    public static final class anim {
        public static final int loading_animation = 2130771968;
        public static final int turn_in = 2130771969;
        public static final int turn_out = 2130771970;

        private anim() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130837504;
        public static final int activity_vertical_margin = 2130837505;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int back = 2130903040;
        public static final int bee_bg_tips = 2130903041;
        public static final int bee_coin = 2130903042;
        public static final int bg_loading_view = 2130903043;
        public static final int bg_square_gray = 2130903044;
        public static final int big_frame_bg = 2130903045;
        public static final int binding = 2130903046;
        public static final int button1_press = 2130903047;
        public static final int button2_normal = 2130903048;
        public static final int button2_press = 2130903049;
        public static final int button_big_normal = 2130903050;
        public static final int button_big_press = 2130903051;
        public static final int button_normal = 2130903052;
        public static final int button_press = 2130903053;
        public static final int button_small_2_normal = 2130903054;
        public static final int cancel = 2130903055;
        public static final int change_pwd_bt_label = 2130903056;
        public static final int check_small = 2130903057;
        public static final int check_small_checked = 2130903058;
        public static final int check_version_bg = 2130903059;
        public static final int checkbox = 2130903060;
        public static final int checkbox_hidpwd = 2130903061;
        public static final int checkbox_showpwd = 2130903062;
        public static final int choose = 2130903063;
        public static final int classic_platform_corners_bg = 2130903064;
        public static final int close = 2130903065;
        public static final int defence = 2130903066;
        public static final int drop_down = 2130903067;
        public static final int float_bar_split = 2130903068;
        public static final int float_logout = 2130903069;
        public static final int floatbar_bg = 2130903070;
        public static final int floatbar_icon = 2130903071;
        public static final int get_verify_code = 2130903072;
        public static final int grey_bg = 2130903073;
        public static final int healthy_flash = 2130903074;
        public static final int hide = 2130903075;
        public static final int ic_close = 2130903076;
        public static final int ic_launcher = 2130903077;
        public static final int icon = 2130903078;
        public static final int input_bg = 2130903079;
        public static final int input_big = 2130903080;
        public static final int input_middle = 2130903081;
        public static final int input_small = 2130903082;
        public static final int line_h = 2130903083;
        public static final int line_v = 2130903084;
        public static final int loading = 2130903085;
        public static final int loading_dialog_bg = 2130903086;
        public static final int loading_dialog_dark_bg = 2130903087;
        public static final int loading_dialog_icon = 2130903088;
        public static final int login_bg_shape = 2130903089;
        public static final int login_bt_label = 2130903090;
        public static final int login_button_drawable = 2130903091;
        public static final int login_listview_item_drawable = 2130903092;
        public static final int money = 2130903093;
        public static final int notification_bg = 2130903094;
        public static final int pay_button_drawable = 2130903095;
        public static final int pay_not_finished = 2130903096;
        public static final int pay_radio_button = 2130903097;
        public static final int progress_style = 2130903098;
        public static final int progressbar = 2130903099;
        public static final int progressbar_bg_np = 2130903100;
        public static final int progressbar_fg_np = 2130903101;
        public static final int recharge_center = 2130903102;
        public static final int register_bg_shape = 2130903103;
        public static final int register_bt_label = 2130903104;
        public static final int register_button = 2130903105;
        public static final int register_button_drawable = 2130903106;
        public static final int register_button_label = 2130903107;
        public static final int register_button_label_upgrade = 2130903108;
        public static final int register_checkbox_drawable = 2130903109;
        public static final int register_tab_button_normal = 2130903110;
        public static final int register_tab_button_press = 2130903111;
        public static final int sdk_init_loading = 2130903112;
        public static final int security = 2130903113;
        public static final int security_button_drawable = 2130903114;
        public static final int service = 2130903115;
        public static final int showpwd_checkbox_drawable = 2130903116;
        public static final int ssdk_oks_classic_platform_cell_back = 2130903117;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2130903118;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2130903119;
        public static final int ssdk_oks_classic_progressbar = 2130903120;
        public static final int ssdk_oks_ptr_ptr = 2130903121;
        public static final int title_bg = 2130903122;
        public static final int title_bg_shape = 2130903123;
        public static final int title_big_bg = 2130903124;
        public static final int title_logout = 2130903125;
        public static final int uni_library_dun = 2130903126;
        public static final int update_progress_bg_nine_patch = 2130903127;
        public static final int update_progress_nine_patch = 2130903128;
        public static final int whole_frame_bg = 2130903129;

        private drawable() {
        }
    }

    public static final class id {
        public static final int account_spinner_item_text = 2130968576;
        public static final int back_game_bt = 2130968577;
        public static final int bee_float_item_icon = 2130968578;
        public static final int bee_float_item_name = 2130968579;
        public static final int bee_float_item_top_layout = 2130968580;
        public static final int bee_float_logout_bt = 2130968581;
        public static final int bee_float_logout_layout = 2130968582;
        public static final int bee_float_security_bt = 2130968583;
        public static final int bee_float_security_layout = 2130968584;
        public static final int bee_float_services_bt = 2130968585;
        public static final int bee_float_services_layout = 2130968586;
        public static final int bee_orderlist_amount = 2130968587;
        public static final int bee_orderlist_datetime = 2130968588;
        public static final int bee_orderlist_order = 2130968589;
        public static final int bee_orderlist_paytype = 2130968590;
        public static final int bee_orderlist_status = 2130968591;
        public static final int bee_pay_chose_layout = 2130968592;
        public static final int bee_pay_result_layout = 2130968593;
        public static final int bee_quit_cancel_bt = 2130968594;
        public static final int bee_quit_confirm_bt = 2130968595;
        public static final int bg_image = 2130968596;
        public static final int bind_btn = 2130968597;
        public static final int bind_btn_txt = 2130968598;
        public static final int bindingLayout = 2130968599;
        public static final int binding_code_edit = 2130968600;
        public static final int binding_code_tag = 2130968601;
        public static final int binding_getcode_bt = 2130968602;
        public static final int binding_phone_layout = 2130968603;
        public static final int binding_phonenum_edit = 2130968604;
        public static final int binding_phonenum_tag = 2130968605;
        public static final int binding_space1 = 2130968606;
        public static final int binding_space2 = 2130968607;
        public static final int binding_space3 = 2130968608;
        public static final int bottom_text_layout = 2130968609;
        public static final int btnCancel = 2130968610;
        public static final int btnClose = 2130968611;
        public static final int btnConfire = 2130968612;
        public static final int button_layout = 2130968613;
        public static final int cancel_btn = 2130968614;
        public static final int cancel_btn_txt = 2130968615;
        public static final int chage_back_bt = 2130968616;
        public static final int change_code_edit = 2130968617;
        public static final int change_code_tag = 2130968618;
        public static final int change_confirm_button = 2130968619;
        public static final int change_confirm_password_edit = 2130968620;
        public static final int change_confirm_password_tag = 2130968621;
        public static final int change_getcode_bt = 2130968622;
        public static final int change_input_img1 = 2130968623;
        public static final int change_input_img2 = 2130968624;
        public static final int change_input_img3 = 2130968625;
        public static final int change_input_img4 = 2130968626;
        public static final int change_new_password_edit = 2130968627;
        public static final int change_new_password_tag = 2130968628;
        public static final int change_phone_num_tag = 2130968629;
        public static final int change_phonenum_edit = 2130968630;
        public static final int change_show_password_bt = 2130968631;
        public static final int change_space1 = 2130968632;
        public static final int change_space2 = 2130968633;
        public static final int change_space3 = 2130968634;
        public static final int change_space4 = 2130968635;
        public static final int check_layout = 2130968636;
        public static final int check_version_bg = 2130968637;
        public static final int check_version_layout = 2130968638;
        public static final int download_bt = 2130968639;
        public static final int drop_list_bt = 2130968640;
        public static final int edit_space1 = 2130968641;
        public static final int edit_space2 = 2130968642;
        public static final int edit_text = 2130968643;
        public static final int eidt_space2 = 2130968644;
        public static final int eidt_space3 = 2130968645;
        public static final int eidt_space4 = 2130968646;
        public static final int eidt_space5 = 2130968647;
        public static final int eidt_space6 = 2130968648;
        public static final int float_animation_layout = 2130968649;
        public static final int float_icon = 2130968650;
        public static final int float_margin_layout = 2130968651;
        public static final int float_security_split = 2130968652;
        public static final int forget_pwd_text = 2130968653;
        public static final int fy_splash_root = 2130968654;
        public static final int guest_text = 2130968655;
        public static final int ivClose = 2130968656;
        public static final int ivConfireTxt = 2130968657;
        public static final int iv_icon = 2130968658;
        public static final int ll_content = 2130968659;
        public static final int loading_bottom_message = 2130968660;
        public static final int loading_icon = 2130968661;
        public static final int loading_text = 2130968662;
        public static final int loading_top_message = 2130968663;
        public static final int login_account_listview = 2130968664;
        public static final int login_back = 2130968665;
        public static final int login_bt = 2130968666;
        public static final int login_input_img1 = 2130968667;
        public static final int login_input_img2 = 2130968668;
        public static final int notifi_layout = 2130968669;
        public static final int notifi_text = 2130968670;
        public static final int num_layout = 2130968671;
        public static final int number_edit = 2130968672;
        public static final int order_listview = 2130968673;
        public static final int password_edit = 2130968674;
        public static final int password_layout = 2130968675;
        public static final int pay_amount_tv = 2130968676;
        public static final int pay_close_bt = 2130968677;
        public static final int pay_close_bt_wx = 2130968678;
        public static final int pay_confirm_bt = 2130968679;
        public static final int pay_money_icon = 2130968680;
        public static final int pay_money_icon_wx = 2130968681;
        public static final int pay_mycoin_tv = 2130968682;
        public static final int pay_order_id_text = 2130968683;
        public static final int pay_order_id_text_wx = 2130968684;
        public static final int pay_product_name_tv = 2130968685;
        public static final int pay_result_text = 2130968686;
        public static final int pay_result_text_wx = 2130968687;
        public static final int pay_type_alipay = 2130968688;
        public static final int pay_type_group = 2130968689;
        public static final int pay_type_unipay = 2130968690;
        public static final int pay_type_wechat = 2130968691;
        public static final int pay_username_tv = 2130968692;
        public static final int progress_bar = 2130968693;
        public static final int progress_text = 2130968694;
        public static final int pwd_panel_frame = 2130968695;
        public static final int reg_input_img1 = 2130968696;
        public static final int reg_input_img2 = 2130968697;
        public static final int reg_input_img3 = 2130968698;
        public static final int reg_input_img4 = 2130968699;
        public static final int reg_input_img5 = 2130968700;
        public static final int reg_input_img6 = 2130968701;
        public static final int register_account_bt = 2130968702;
        public static final int register_account_layout = 2130968703;
        public static final int register_agree_box = 2130968704;
        public static final int register_agree_tag = 2130968705;
        public static final int register_back_bt = 2130968706;
        public static final int register_bt = 2130968707;
        public static final int register_bt_label_img = 2130968708;
        public static final int register_code_edit = 2130968709;
        public static final int register_code_tag = 2130968710;
        public static final int register_getcode_bt = 2130968711;
        public static final int register_password_confirm_edit = 2130968712;
        public static final int register_password_confirm_tag = 2130968713;
        public static final int register_password_edit = 2130968714;
        public static final int register_password_edit2 = 2130968715;
        public static final int register_password_tag = 2130968716;
        public static final int register_password_tag2 = 2130968717;
        public static final int register_phone_bt = 2130968718;
        public static final int register_phone_layout = 2130968719;
        public static final int register_phonenum_edit = 2130968720;
        public static final int register_phonenum_tag = 2130968721;
        public static final int register_protocal = 2130968722;
        public static final int register_showpwd_box = 2130968723;
        public static final int register_space1 = 2130968724;
        public static final int register_space11 = 2130968725;
        public static final int register_space2 = 2130968726;
        public static final int register_space22 = 2130968727;
        public static final int register_space3 = 2130968728;
        public static final int register_space33 = 2130968729;
        public static final int register_space4 = 2130968730;
        public static final int register_space5 = 2130968731;
        public static final int register_username_edit = 2130968732;
        public static final int register_username_tag = 2130968733;
        public static final int report_button = 2130968734;
        public static final int rlAccount = 2130968735;
        public static final int rnum = 2130968736;
        public static final int show_pwd_checkbox = 2130968737;
        public static final int showpwd_tag = 2130968738;
        public static final int space1 = 2130968739;
        public static final int space2 = 2130968740;
        public static final int space3 = 2130968741;
        public static final int space4 = 2130968742;
        public static final int space5 = 2130968743;
        public static final int space6 = 2130968744;
        public static final int stay_wechat_bt = 2130968745;
        public static final int successLayout = 2130968746;
        public static final int text_password = 2130968747;
        public static final int text_username = 2130968748;
        public static final int tvContent = 2130968749;
        public static final int tvName = 2130968750;
        public static final int tvTitle = 2130968751;
        public static final int tv_text = 2130968752;
        public static final int uni_splash_logo = 2130968753;
        public static final int update_guest_bt = 2130968754;
        public static final int update_later_bt = 2130968755;
        public static final int username_edit = 2130968756;
        public static final int username_layout = 2130968757;
        public static final int webView = 2130968758;
        public static final int wechat_result = 2130968759;

        private id() {
        }
    }

    public static final class layout {
        public static final int check_version = 2131034112;
        public static final int crash_handler = 2131034113;
        public static final int input_dialog = 2131034114;
        public static final int loading_view = 2131034115;
        public static final int login_account_spinner_item = 2131034116;
        public static final int uni_logo_splash = 2131034117;
        public static final int wechat_layout = 2131034118;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int facebook_app_id = 2131099649;
        public static final int notify_content = 2131099650;
        public static final int notify_ticker = 2131099651;
        public static final int notify_title = 2131099652;
        public static final int quit_cancel = 2131099653;
        public static final int quit_confirm = 2131099654;
        public static final int quit_desc_content = 2131099655;
        public static final int quit_title = 2131099656;
        public static final int ssdk_alipay = 2131099657;
        public static final int ssdk_alipay_client_inavailable = 2131099658;
        public static final int ssdk_baidutieba = 2131099659;
        public static final int ssdk_baidutieba_client_inavailable = 2131099660;
        public static final int ssdk_bluetooth = 2131099661;
        public static final int ssdk_douban = 2131099662;
        public static final int ssdk_dropbox = 2131099663;
        public static final int ssdk_email = 2131099664;
        public static final int ssdk_evernote = 2131099665;
        public static final int ssdk_facebook = 2131099666;
        public static final int ssdk_facebookmessenger = 2131099667;
        public static final int ssdk_facebookmessenger_client_inavailable = 2131099668;
        public static final int ssdk_flickr = 2131099669;
        public static final int ssdk_foursquare = 2131099670;
        public static final int ssdk_google_plus_client_inavailable = 2131099671;
        public static final int ssdk_googleplus = 2131099672;
        public static final int ssdk_instagram = 2131099673;
        public static final int ssdk_instagram_client_inavailable = 2131099674;
        public static final int ssdk_instapager_email_or_password_incorrect = 2131099675;
        public static final int ssdk_instapager_login_html = 2131099676;
        public static final int ssdk_instapaper = 2131099677;
        public static final int ssdk_instapaper_email = 2131099678;
        public static final int ssdk_instapaper_login = 2131099679;
        public static final int ssdk_instapaper_logining = 2131099680;
        public static final int ssdk_instapaper_pwd = 2131099681;
        public static final int ssdk_kaixin = 2131099682;
        public static final int ssdk_kakaostory = 2131099683;
        public static final int ssdk_kakaostory_client_inavailable = 2131099684;
        public static final int ssdk_kakaotalk = 2131099685;
        public static final int ssdk_kakaotalk_client_inavailable = 2131099686;
        public static final int ssdk_laiwang = 2131099687;
        public static final int ssdk_laiwang_client_inavailable = 2131099688;
        public static final int ssdk_laiwangmoments = 2131099689;
        public static final int ssdk_line = 2131099690;
        public static final int ssdk_line_client_inavailable = 2131099691;
        public static final int ssdk_linkedin = 2131099692;
        public static final int ssdk_mingdao = 2131099693;
        public static final int ssdk_mingdao_share_content = 2131099694;
        public static final int ssdk_neteasemicroblog = 2131099695;
        public static final int ssdk_oks_cancel = 2131099696;
        public static final int ssdk_oks_confirm = 2131099697;
        public static final int ssdk_oks_contacts = 2131099698;
        public static final int ssdk_oks_multi_share = 2131099699;
        public static final int ssdk_oks_pull_to_refresh = 2131099700;
        public static final int ssdk_oks_refreshing = 2131099701;
        public static final int ssdk_oks_release_to_refresh = 2131099702;
        public static final int ssdk_oks_share = 2131099703;
        public static final int ssdk_oks_share_canceled = 2131099704;
        public static final int ssdk_oks_share_completed = 2131099705;
        public static final int ssdk_oks_share_failed = 2131099706;
        public static final int ssdk_oks_sharing = 2131099707;
        public static final int ssdk_pinterest = 2131099708;
        public static final int ssdk_pinterest_client_inavailable = 2131099709;
        public static final int ssdk_pocket = 2131099710;
        public static final int ssdk_qq = 2131099711;
        public static final int ssdk_qq_client_inavailable = 2131099712;
        public static final int ssdk_qzone = 2131099713;
        public static final int ssdk_renren = 2131099714;
        public static final int ssdk_share_to_baidutieba = 2131099715;
        public static final int ssdk_share_to_mingdao = 2131099716;
        public static final int ssdk_share_to_qq = 2131099717;
        public static final int ssdk_share_to_qzone = 2131099718;
        public static final int ssdk_share_to_qzone_default = 2131099719;
        public static final int ssdk_shortmessage = 2131099720;
        public static final int ssdk_sinaweibo = 2131099721;
        public static final int ssdk_sohumicroblog = 2131099722;
        public static final int ssdk_sohusuishenkan = 2131099723;
        public static final int ssdk_tencentweibo = 2131099724;
        public static final int ssdk_tumblr = 2131099725;
        public static final int ssdk_twitter = 2131099726;
        public static final int ssdk_use_login_button = 2131099727;
        public static final int ssdk_vkontakte = 2131099728;
        public static final int ssdk_website = 2131099729;
        public static final int ssdk_wechat = 2131099730;
        public static final int ssdk_wechat_client_inavailable = 2131099731;
        public static final int ssdk_wechatfavorite = 2131099732;
        public static final int ssdk_wechatmoments = 2131099733;
        public static final int ssdk_weibo_oauth_regiseter = 2131099734;
        public static final int ssdk_weibo_upload_content = 2131099735;
        public static final int ssdk_whatsapp = 2131099736;
        public static final int ssdk_whatsapp_client_inavailable = 2131099737;
        public static final int ssdk_yixin = 2131099738;
        public static final int ssdk_yixin_client_inavailable = 2131099739;
        public static final int ssdk_yixinmoments = 2131099740;
        public static final int ssdk_youdao = 2131099741;
        public static final int wechat_errcode_cancel = 2131099742;
        public static final int wechat_errcode_deny = 2131099743;
        public static final int wechat_errcode_success = 2131099744;
        public static final int wechat_errcode_unknown = 2131099745;
        public static final int wx_name = 2131099746;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131165184;
        public static final int sdk_file_paths = 2131165185;

        private xml() {
        }
    }

    private R() {
    }
}
