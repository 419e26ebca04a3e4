package jp.co.velralio.advop.simplecopy;

/**
 *  UI部品にアクセスするためのリソース定義ファイル
 *
 */
public final class R {

	/**
	 * 文字列IDを格納<br>
	 *
	 */
	public static final class string {
		public static final int txid_cmn_d_papersize_10x14=2131296326;
		public static final int txid_cmn_d_papersize_10x15=2131296327;
		public static final int txid_cmn_d_papersize_11x14=2131296324;
		public static final int txid_cmn_d_papersize_11x15=2131296325;
		public static final int txid_cmn_d_papersize_11x17=2131296297;
		public static final int txid_cmn_d_papersize_16K=2131296332;
		public static final int txid_cmn_d_papersize_17x22=2131296335;
		public static final int txid_cmn_d_papersize_5D5x8D5=2131296319;
		public static final int txid_cmn_d_papersize_7D25x10D5=2131296320;
		public static final int txid_cmn_d_papersize_8D25x13=2131296323;
		public static final int txid_cmn_d_papersize_8D25x14=2131296328;
		public static final int txid_cmn_d_papersize_8D5x11=2131296299;
		public static final int txid_cmn_d_papersize_8D5x13=2131296322;
		public static final int txid_cmn_d_papersize_8D5x14=2131296298;
		public static final int txid_cmn_d_papersize_8K=2131296331;
		public static final int txid_cmn_d_papersize_8x10=2131296330;
		public static final int txid_cmn_d_papersize_8x10D5=2131296329;
		public static final int txid_cmn_d_papersize_8x13=2131296321;
		public static final int txid_cmn_d_papersize_A2=2131296333;
		public static final int txid_cmn_d_papersize_A3=2131296294;
		public static final int txid_cmn_d_papersize_A4=2131296296;
		public static final int txid_cmn_d_papersize_A5=2131296317;
		public static final int txid_cmn_d_papersize_B3=2131296334;
		public static final int txid_cmn_d_papersize_B4=2131296295;
		public static final int txid_cmn_d_papersize_B5=2131296318;

		public static final int txid_2line_msg_cpy_size_no_sel =
				2131297298;
		public static final int txid_2line_msg_cpy_slip_sheet_micr_tray_secure_set =
				2131297779;
		public static final int txid_2line_msg_cpy_staple_no_pos =
				2131298428;
		public static final int txid_2line_msg_cpy_staple_no_sel_1 =
				2131297265;
		public static final int txid_2line_msg_cpy_staple_no_sel_2 =
				2131297266;
		public static final int txid_2line_msg_cpy_staple_no_sel_diff_size_1 =
				2131297277;
		public static final int txid_2line_msg_cpy_staple_no_sel_diff_size_2 =
				2131297278;
		public static final int txid_2line_msg_cpy_staple_no_sel_diff_size_forbid =
				2131297272;
		public static final int txid_2line_msg_cpy_staple_no_sel_diff_size_paper =
				2131297279;
		public static final int txid_2line_msg_cpy_staple_no_sel_mix_size_1 =
				2131297273;
		public static final int txid_2line_msg_cpy_staple_no_sel_mix_size_2 =
				2131297274;
		public static final int txid_2line_msg_cpy_staple_no_sel_mix_size_forbid_1 =
				2131297270;
		public static final int txid_2line_msg_cpy_staple_no_sel_mix_size_forbid_2 =
				2131297271;
		public static final int txid_2line_msg_cpy_staple_no_sel_mix_size_paper_1 =
				2131297275;
		public static final int txid_2line_msg_cpy_staple_no_sel_mix_size_paper_2 =
				2131297276;
		public static final int txid_2line_msg_cpy_staple_no_sel_paper =
				2131297267;
		public static final int txid_2line_msg_cpy_staple_no_sel_pos =
				2131297268;
		public static final int txid_2line_msg_cpy_staple_no_sel_size =
				2131297269;
		public static final int txid_2line_msg_cpy_staple_over =
				2131297340;
		public static final int txid_2line_msg_cpy_stpl_used_wait =
				2131297343;
		public static final int txid_2line_msg_cpy_tandem_move =
				2131297348;
		public static final int txid_2line_msg_cpy_toner_end =
				2131297299;
		public static final int txid_2line_msg_cpy_tray_breakdown =
				2131297264;
		public static final int txid_2line_msg_cpy_tray_reset =
				2131297260;
		public static final int txid_2line_msg_cpy_tray_reset_num =
				2131297358;
		public static final int txid_2line_msg_cpy_tray_set_confirm =
				2131298424;
		public static final int txid_2line_msg_cpy_tray_unit_reset =
				2131298423;
		public static final int txid_2line_msg_cpy_tray_used_wait =
				2131297345;
		public static final int txid_2line_msg_cpy_wait_auto_start_print_1 =
				2131298403;
		public static final int txid_2line_msg_cpy_wait_auto_start_print_2 =
				2131298404;
		public static final int txid_2line_msg_cpy_warm_up_print =
				2131298405;
		public static final int txid_2linebtn_complete =
				2131297377;
		public static final int txid_2linebtn_continue =
				2131297376;
		public static final int txid_changequantitydlg_clear =
				2131297196;
		public static final int txid_changequantitydlg_range =
				2131297193;
		public static final int txid_changequantitydlg_range_ms =
				2131297194;
		public static final int txid_changequantitydlg_space =
				2131297195;
		public static final int txid_changequantitydlg_title =
				2131297192;
		public static final int txid_cmn_b_001 =
				2131296257;
		public static final int txid_cmn_b_002 =
				2131296258;
		public static final int txid_cmn_b_003 =
				2131296259;
		public static final int txid_cmn_b_004 =
				2131296260;
		public static final int txid_cmn_b_005 =
				2131296261;
		public static final int txid_cmn_b_006 =
				2131296262;
		public static final int txid_cmn_b_007 =
				2131296263;
		public static final int txid_cmn_b_008 =
				2131296264;
		public static final int txid_cmn_b_009 =
				2131296265;
		public static final int txid_cmn_b_010 =
				2131296266;
		public static final int txid_cmn_b_011 =
				2131296267;
		public static final int txid_cmn_b_012 =
				2131296268;
		public static final int txid_cmn_b_013 =
				2131296269;
		public static final int txid_cmn_b_014 =
				2131296270;
		public static final int txid_cmn_b_015 =
				2131296271;
		public static final int txid_cmn_b_016 =
				2131296272;
		public static final int txid_cmn_b_017 =
				2131296273;
		public static final int txid_cmn_b_018 =
				2131296274;
		public static final int txid_cmn_b_address_release_no =
				2131296377;
		public static final int txid_cmn_b_address_release_yes =
				2131296376;
		public static final int txid_cmn_b_back =
				2131296388;
		public static final int txid_cmn_b_call_history_number_of_dest =
				2131296503;
		public static final int txid_cmn_b_call_program_continue =
				2131296480;
		public static final int txid_cmn_b_cancel =
				2131296419;
		public static final int txid_cmn_b_cancel_reserv =
				2131296387;
		public static final int txid_cmn_b_chose_no =
				2131296467;
		public static final int txid_cmn_b_chose_program_icon_from_sd =
				2131296417;
		public static final int txid_cmn_b_chose_yes =
				2131296466;
		public static final int txid_cmn_b_close_window =
				2131296478;
		public static final int txid_cmn_b_delete_the_chosen_program =
				2131296426;
		public static final int txid_cmn_b_density =
				2131296534;
		public static final int txid_cmn_b_dlgbtn_cancel =
				2131296479;
		public static final int txid_cmn_b_edit_program =
				2131296412;
		public static final int txid_cmn_b_job_reset =
				2131296386;
		public static final int txid_cmn_b_job_start =
				2131296385;
		public static final int txid_cmn_b_login =
				2131296505;
		public static final int txid_cmn_b_modify_the_chosen_program =
				2131296429;
		public static final int txid_cmn_b_not_delete_the_chosen_program =
				2131296427;
		public static final int txid_cmn_b_not_modify_the_chosen_program =
				2131296428;
		public static final int txid_cmn_b_off =
				2131296347;
		public static final int txid_cmn_b_on =
				2131296346;
		public static final int txid_cmn_b_orgdir_readable =
				2131296493;
		public static final int txid_cmn_b_orgdir_unreadable =
				2131296489;
		public static final int txid_cmn_b_orgdir_unreadable_0 =
				2131296523;
		public static final int txid_cmn_b_orgdir_unreadable_180 =
				2131296511;
		public static final int txid_cmn_b_orgdir_unreadable_270 =
				2131296509;
		public static final int txid_cmn_b_orgdir_unreadable_90 =
				2131296507;
		public static final int txid_cmn_b_orgdir_unreadable_flr_0 =
				2131296524;
		public static final int txid_cmn_b_orgdir_unreadable_flr_180 =
				2131296527;
		public static final int txid_cmn_b_orgdir_unreadable_flr_270 =
				2131296526;
		public static final int txid_cmn_b_orgdir_unreadable_flr_90 =
				2131296525;
		public static final int txid_cmn_b_preview_guide =
				2131296276;
		public static final int txid_cmn_b_previewsetting =
				2131296275;
		public static final int txid_cmn_b_regist =
				2131296418;
		public static final int txid_cmn_b_regist_new_program =
				2131296423;
		public static final int txid_cmn_b_scanend =
				2131296343;
		public static final int txid_cmn_b_system_menu_call_program =
				2131296482;
		public static final int txid_cmn_b_system_menu_defaultprogram_setdefault =
				2131296484;
		public static final int txid_cmn_b_system_menu_defaultprogram_setfactory =
				2131296485;
		public static final int txid_cmn_b_system_menu_manage_program =
				2131296483;
		public static final int txid_cmn_b_system_menu_regist_program =
				2131296481;
		public static final int txid_cmn_b_unregist_new_program =
				2131296424;
		public static final int txid_cmn_b_unregisted_program =
				2131296407;
		public static final int txid_cmn_b_usercode_clear =
				2131296494;
		public static final int txid_cmn_close =
				2131296582;
		public static final int txid_cmn_d_001 =
				2131296280;
		public static final int txid_cmn_d_002 =
				2131296281;
		public static final int txid_cmn_d_003 =
				2131296282;
		public static final int txid_cmn_d_004 =
				2131296283;
		public static final int txid_cmn_d_005 =
				2131296284;
		public static final int txid_cmn_d_006 =
				2131296285;
		public static final int txid_cmn_d_007 =
				2131296286;
		public static final int txid_cmn_d_008 =
				2131296287;
		public static final int txid_cmn_d_009 =
				2131296288;
		public static final int txid_cmn_d_010 =
				2131296289;
		public static final int txid_cmn_d_addinfo_restrict_file_administrator =
				2131296351;
		public static final int txid_cmn_d_addinfo_restrict_machine_administrator =
				2131296349;
		public static final int txid_cmn_d_addinfo_restrict_network_administrator =
				2131296352;
		public static final int txid_cmn_d_addinfo_restrict_service =
				2131296354;
		public static final int txid_cmn_d_addinfo_restrict_supervisor =
				2131296353;
		public static final int txid_cmn_d_addinfo_restrict_user_administrator =
				2131296350;
		public static final int txid_cmn_d_address_release =
				2131296375;
		public static final int txid_cmn_d_adf_org_set =
				2131296378;
		public static final int txid_cmn_d_adressbook_central_managed_or_restored_dest_reload_pls_wait =
				2131296475;
		public static final int txid_cmn_d_adressbook_central_managed_or_restored_dest_reloaded =
				2131296476;
		public static final int txid_cmn_d_app_copy =
				2131296370;
		public static final int txid_cmn_d_app_dbox =
				2131296371;
		public static final int txid_cmn_d_app_fax =
				2131296372;
		public static final int txid_cmn_d_app_printer =
				2131296373;
		public static final int txid_cmn_d_app_scanner =
				2131296374;
		public static final int txid_cmn_d_authenticated_by_device =
				2131296522;
		public static final int txid_cmn_d_call_history_cannt_add_some_dest =
				2131296497;
		public static final int txid_cmn_d_call_history_cannt_add_some_dest_settings =
				2131296499;
		public static final int txid_cmn_d_call_history_cannt_add_some_settings =
				2131296498;
		public static final int txid_cmn_d_call_icon_app_uninstalled =
				2131296450;
		public static final int txid_cmn_d_call_program_cannt_add_deleted_dest =
				2131296437;
		public static final int txid_cmn_d_call_program_cannt_add_following_dest =
				2131296443;
		public static final int txid_cmn_d_call_program_cannt_add_protected_folder =
				2131296439;
		public static final int txid_cmn_d_call_program_cannt_add_some_dest =
				2131296472;
		public static final int txid_cmn_d_call_program_cannt_add_some_dest_settings =
				2131296501;
		public static final int txid_cmn_d_call_program_cannt_add_some_settings =
				2131296500;
		public static final int txid_cmn_d_call_program_cannt_add_unaccessed_dest =
				2131296438;
		public static final int txid_cmn_d_cannnt_add_destinations_to_program =
				2131296430;
		public static final int txid_cmn_d_cannt_add_folder_to_program_add_other_setting =
				2131296465;
		public static final int txid_cmn_d_cannt_recall_dest_with_unvaild_certif =
				2131296454;
		public static final int txid_cmn_d_cannt_use_program_now_try_again =
				2131296449;
		public static final int txid_cmn_d_certification_warn =
				2131296337;
		public static final int txid_cmn_d_certification_warn_admin_confirm =
				2131296338;
		public static final int txid_cmn_d_certification_warn_following_feature =
				2131296495;
		public static final int txid_cmn_d_certification_warn_need_to_login =
				2131296496;
		public static final int txid_cmn_d_change_program_name_or_icon =
				2131296431;
		public static final int txid_cmn_d_changeing_machine_settings_then_app_reset =
				2131296477;
		public static final int txid_cmn_d_check_paper_and_use_coin_box =
				2131296390;
		public static final int txid_cmn_d_check_paper_and_use_coin_box_confirm =
				2131296518;
		public static final int txid_cmn_d_contains_dest_with_expire_soon_encry_certif_recall_specified_dest =
				2131296461;
		public static final int txid_cmn_d_contains_dest_with_unvalid_encry_certif_cannt_recall_specified_dest =
				2131296460;
		public static final int txid_cmn_d_contains_dest_without_certif =
				2131296462;
		public static final int txid_cmn_d_contains_specified_dest_without_encry_certif =
				2131296464;
		public static final int txid_cmn_d_copy_use_coin_box =
				2131296393;
		public static final int txid_cmn_d_copy_use_coin_box_confirm =
				2131296520;
		public static final int txid_cmn_d_delet_the_chosen_program_from_program_list =
				2131296425;
		public static final int txid_cmn_d_delete_program_successed =
				2131296433;
		public static final int txid_cmn_d_device_not_supported =
				2131296401;
		public static final int txid_cmn_d_digital_sign_expire_soon_dest_contains =
				2131296452;
		public static final int txid_cmn_d_digital_sign_unvalid_cannt_recall_dest =
				2131296451;
		public static final int txid_cmn_d_dlgfeedbacktitle_login =
				2131296348;
		public static final int txid_cmn_d_edit_program_successed =
				2131296434;
		public static final int txid_cmn_d_enter_usercode =
				2131296384;
		public static final int txid_cmn_d_no_access_auth_call_program =
				2131296447;
		public static final int txid_cmn_d_no_access_auth_edit_or_regist_program =
				2131296448;
		public static final int txid_cmn_d_notuse_application =
				2131296355;
		public static final int txid_cmn_d_one_shot_certification_warn_need_to_login =
				2131296504;
		public static final int txid_cmn_d_overwrite_the_existing_program =
				2131296413;
		public static final int txid_cmn_d_prepare_auth_device =
				2131296389;
		public static final int txid_cmn_d_press_key_and_follow_instruct =
				2131296395;
		public static final int txid_cmn_d_problem_with_digital_sign_cannt_recall_dest =
				2131296453;
		public static final int txid_cmn_d_program_access_denied =
				2131296408;
		public static final int txid_cmn_d_program_contains_dest_certif_expire_soon =
				2131296456;
		public static final int txid_cmn_d_program_name_unvalid_try_again =
				2131296469;
		public static final int txid_cmn_d_recall_history_the_specified_dest_will_be_cancelled =
				2131296502;
		public static final int txid_cmn_d_recall_program_the_specified_dest_will_be_cancelled =
				2131296432;
		public static final int txid_cmn_d_regist_program_cannt_add_protected_folder =
				2131296436;
		public static final int txid_cmn_d_regist_program_confirm =
				2131296420;
		public static final int txid_cmn_d_regist_program_successed =
				2131296435;
		public static final int txid_cmn_d_regist_program_unvalid_now =
				2131296471;
		public static final int txid_cmn_d_regist_program_unvalid_now_try_again =
				2131296470;
		public static final int txid_cmn_d_set_key_card =
				2131296382;
		public static final int txid_cmn_d_set_key_card_confirm =
				2131296517;
		public static final int txid_cmn_d_set_key_counter =
				2131296380;
		public static final int txid_cmn_d_set_key_counter_confirm =
				2131296515;
		public static final int txid_cmn_d_specified_dest_encry_certif_expire_soon =
				2131296457;
		public static final int txid_cmn_d_specified_dest_without_encry_certif =
				2131296463;
		public static final int txid_cmn_d_tray_bypass =
				2131296316;
		public static final int txid_cmn_d_tray_lct =
				2131296311;
		public static final int txid_cmn_d_tray_lct2 =
				2131296312;
		public static final int txid_cmn_d_tray_lct3 =
				2131296313;
		public static final int txid_cmn_d_tray_lct4 =
				2131296314;
		public static final int txid_cmn_d_tray_lct5 =
				2131296315;
		public static final int txid_cmn_d_tray_rool_feed1 =
				2131296528;
		public static final int txid_cmn_d_tray_rool_feed2 =
				2131296529;
		public static final int txid_cmn_d_tray_rool_feed3 =
				2131296530;
		public static final int txid_cmn_d_tray_rool_feed4 =
				2131296531;
		public static final int txid_cmn_d_tray_rool_feed5 =
				2131296532;
		public static final int txid_cmn_d_tray_tray1 =
				2131296300;
		public static final int txid_cmn_d_tray_tray10 =
				2131296309;
		public static final int txid_cmn_d_tray_tray11 =
				2131296310;
		public static final int txid_cmn_d_tray_tray2 =
				2131296301;
		public static final int txid_cmn_d_tray_tray3 =
				2131296302;
		public static final int txid_cmn_d_tray_tray4 =
				2131296303;
		public static final int txid_cmn_d_tray_tray5 =
				2131296304;
		public static final int txid_cmn_d_tray_tray6 =
				2131296305;
		public static final int txid_cmn_d_tray_tray7 =
				2131296306;
		public static final int txid_cmn_d_tray_tray8 =
				2131296307;
		public static final int txid_cmn_d_tray_tray9 =
				2131296308;
		public static final int txid_cmn_d_uncorrect_user_code =
				2131296391;
		public static final int txid_cmn_d_unvalid_encry_certif_cannt_recall_specified_dest =
				2131296455;
		public static final int txid_cmn_d_use_coin_box =
				2131296394;
		public static final int txid_cmn_d_use_coin_box_confirm =
				2131296521;
		public static final int txid_cmn_d_use_coin_box_for_function =
				2131296392;
		public static final int txid_cmn_d_use_coin_box_for_function_confirm =
				2131296519;
		public static final int txid_cmn_d_use_follow_func_enter_usercode =
				2131296383;
		public static final int txid_cmn_d_use_follow_func_set_key_card =
				2131296381;
		public static final int txid_cmn_d_use_follow_func_set_key_card_confirm =
				2131296516;
		public static final int txid_cmn_d_use_follow_func_set_key_counter =
				2131296379;
		public static final int txid_cmn_d_use_follow_func_set_key_counter_confirm =
				2131296514;
		public static final int txid_cmn_d_wait =
				2131296336;
		public static final int txid_cmn_dialg_wait_scanning =
				2131296533;
		public static final int txid_cmn_f_am =
				2131296368;
		public static final int txid_cmn_f_apr =
				2131296359;
		public static final int txid_cmn_f_aug =
				2131296363;
		public static final int txid_cmn_f_call_program_deleted_dest =
				2131296444;
		public static final int txid_cmn_f_call_program_protected_dest =
				2131296446;
		public static final int txid_cmn_f_call_program_unaccess_dest =
				2131296445;
		public static final int txid_cmn_f_choose_device =
				2131296400;
		public static final int txid_cmn_f_coin_box =
				2131296396;
		public static final int txid_cmn_f_dec =
				2131296367;
		public static final int txid_cmn_f_dest_with_expire_date =
				2131296458;
		public static final int txid_cmn_f_expire_date =
				2131296459;
		public static final int txid_cmn_f_feb =
				2131296357;
		public static final int txid_cmn_f_icon =
				2131296415;
		public static final int txid_cmn_f_jan =
				2131296356;
		public static final int txid_cmn_f_jul =
				2131296362;
		public static final int txid_cmn_f_jun =
				2131296361;
		public static final int txid_cmn_f_key_card =
				2131296399;
		public static final int txid_cmn_f_key_counter =
				2131296397;
		public static final int txid_cmn_f_mar =
				2131296358;
		public static final int txid_cmn_f_may =
				2131296360;
		public static final int txid_cmn_f_nov =
				2131296366;
		public static final int txid_cmn_f_num_of_other_dest =
				2131296468;
		public static final int txid_cmn_f_oct =
				2131296365;
		public static final int txid_cmn_f_off =
				2131296345;
		public static final int txid_cmn_f_on =
				2131296344;
		public static final int txid_cmn_f_orgdir_readable =
				2131296492;
		public static final int txid_cmn_f_orgdir_short_readable_1 =
				2131296490;
		public static final int txid_cmn_f_orgdir_short_readable_2 =
				2131296491;
		public static final int txid_cmn_f_orgdir_short_unreadable_1 =
				2131296486;
		public static final int txid_cmn_f_orgdir_short_unreadable_2 =
				2131296487;
		public static final int txid_cmn_f_orgdir_unreadable =
				2131296488;
		public static final int txid_cmn_f_orgdir_unreadable_180 =
				2131296510;
		public static final int txid_cmn_f_orgdir_unreadable_270 =
				2131296508;
		public static final int txid_cmn_f_orgdir_unreadable_90 =
				2131296506;
		public static final int txid_cmn_f_pm =
				2131296369;
		public static final int txid_cmn_f_programe_name =
				2131296414;
		public static final int txid_cmn_f_programe_name_input_guide =
				2131296416;
		public static final int txid_cmn_f_regist_program_icon =
				2131296422;
		public static final int txid_cmn_f_regist_program_name =
				2131296421;
		public static final int txid_cmn_f_sep =
				2131296364;
		public static final int txid_cmn_f_user_code =
				2131296398;
		public static final int txid_cmn_g_001 =
				2131296290;
		public static final int txid_cmn_g_012 =
				2131296291;
		public static final int txid_cmn_g_status_error =
				2131296292;
		public static final int txid_cmn_g_status_error_detail =
				2131296293;
		public static final int txid_cmn_m_nextstart_jobend_wait_1 =
				2131296339;
		public static final int txid_cmn_m_nextstart_jobend_wait_2 =
				2131296340;

	}
}
