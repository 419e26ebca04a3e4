package jp.co.velralio.advop.simplecopy;

/** 定数クラス */
public final class R {
	// xml
	public static final class xml {

		public static final int widget_simplecopy = 2131034112;
	}

	// style
	public static final class style {

		public static final int AppBaseTheme = 2131361792; // 画面テーマ
		public static final int AppTheme = 2131361793;
		public static final int Animation_Activity = 2131361797;
		public static final int MyTheme = 2131361807;
		public static final int MyTheme_Fullscreen = 2131361808;
		public static final int MyTheme_Child = 2131361809;
		public static final int MyTheme_Child_Fullscreen = 2131361810;
		public static final int NoAnimation = 2131361811;
		public static final int MyTheme_Dialog = 2131361812;
		public static final int MyTheme_AuthRestrictDialog_Fullscreen = 2131361814;

		public static final int shadow01 = 2131361798; //影用
		public static final int shadow02 = 2131361799; //影用
		public static final int shadow03 = 2131361800; //影用
		public static final int shadow04 = 2131361801; //影用
		public static final int shadow05 = 2131361802; //影用
		public static final int shadow06 = 2131361803; //影用

		public static final int name_list_btn = 2131361794;
		public static final int no_line_dialog = 2131361795; //枠線なし
		public static final int no_title_dialog = 2131361796; //タイトルバーなし

		public static final int animation_popup = 2131361804;
		public static final int Animation = 2131361805;
		public static final int AnimationStopButton = 2131361806;
		public static final int MyTheme_Dialog_Fullscreen = 2131361813;
	}

	// string
	public static final class string {

		public static final int null_string = 2131296256;

		// 以下アドオン情報
		// 共通
		public static final int txid_2line_addinfo_notsel_regularsize_original = 2131297390;// Regular Size Original
		public static final int txid_2line_addinfo_notsel_mixedsizes = 2131297388;// Mixed Sizes
		public static final int txid_2line_addinfo_notsel_customsize_origial = 2131297389;// Custom Size Original
		public static final int txid_2line_addinfo_notsel_auto_imagedensity = 2131297391;// Auto Image Density
		public static final int txid_2line_addinfo_notsel_manual_imagedensity = 2131297392;// Manual Image Density
		public static final int txid_2line_addinfo_notsel_dark_background = 2131297393;// Detect Dark Background
		public static final int txid_2line_addinfo_notsel_auto_paperselect = 2131297394;// Auto Paper Select
		public static final int txid_2line_addinfo_notsel_manual_paperselect = 2131297395;// Manual Paper Select
		public static final int txid_2line_addinfo_notsel_paper_bypass = 2131297396;// Paper Bypass
		public static final int txid_2line_addinfo_notsel_cutpaper_tray = 2131297397;// Cut Paper Tray
		public static final int txid_2line_addinfo_notsel_regular_cut = 2131297400;// Regular Cut
		public static final int txid_2line_addinfo_notsel_variable_cut = 2131297399;// Variable Cut
		public static final int txid_2line_addinfo_notsel_synchro_cut = 2131297398;// Synchro Cut

		public static final int txid_2line_addinfo_notsel_directional_magnification = 2131297402;// Directional Magnification
		public static final int txid_2line_addinfo_notsel_widescan = 2131297401;// Wide Scan
		public static final int txid_2line_addinfo_notsel_user_auto_reduce_enlarge = 2131297403;// User Auto Reduce/Enlarge
		public static final int txid_2line_addinfo_notsel_reduce_enlarge = 2131297405;// Reduce/Enlarge
		public static final int txid_2line_addinfo_notsel_autoreduce_enlarge = 2131297404;// Auto Reduce/Enlarge
		public static final int txid_2line_addinfo_notsel_create_margin = 2131297406;// Create Margin

		// 1sided複合文字列
		public static final int txid_2line_addinfo_notsel_1sided_2sided = 2131297407;
		public static final int txid_2line_addinfo_notsel_1sided_2sidedcombine_4originals = 2131297419;
		public static final int txid_2line_addinfo_notsel_1sided_2sidedcombine_8originals = 2131297421;
		public static final int txid_2line_addinfo_notsel_1sided_2sidedcombine_16originals = 2131297423;
		public static final int txid_2line_addinfo_notsel_1sided_1sidedcombine_2originals = 2131297413;
		public static final int txid_2line_addinfo_notsel_1sided_1sidedcombine_4originals = 2131297415;
		public static final int txid_2line_addinfo_notsel_1sided_1sidedcombine_8originals = 2131297417;
		public static final int txid_2line_addinfo_notsel_1sided_booklet = 2131297425;
		public static final int txid_2line_addinfo_notsel_1sided_booklet_2in1 = 2131297427;
		public static final int txid_2line_addinfo_notsel_1sided_booklet_4in1 = 2131297429;
		public static final int txid_2line_addinfo_notsel_1sided_booklet_8in1 = 2131297431;
		public static final int txid_2line_addinfo_notsel_1sided_magazine = 2131297433;
		public static final int txid_2line_addinfo_notsel_1sided_magazine_2in1 = 2131297435;
		public static final int txid_2line_addinfo_notsel_1sided_magazine_4in1 = 2131297437;
		public static final int txid_2line_addinfo_notsel_1sided_magazine_8in1 = 2131297439;
		// 2sided複合文字列
		public static final int txid_2line_addinfo_notsel_2sided_2sided = 2131297408;
		public static final int txid_2line_addinfo_notsel_2sided_1sided = 2131297409;
		public static final int txid_2line_addinfo_notsel_2sided_1sidedcombine_2pages = 2131297414;
		public static final int txid_2line_addinfo_notsel_2sided_1sidedcombine_4pages = 2131297416;
		public static final int txid_2line_addinfo_notsel_2sided_1sidedcombine_8pages = 2131297418;
		public static final int txid_2line_addinfo_notsel_2sided_2sidedcombine_4pages = 2131297420;
		public static final int txid_2line_addinfo_notsel_2sided_2sidedcombine_8pages = 2131297422;
		public static final int txid_2line_addinfo_notsel_2sided_2sidedcombine_16pages = 2131297424;
		public static final int txid_2line_addinfo_notsel_2sided_booklet = 2131297426;
		public static final int txid_2line_addinfo_notsel_2sided_booklet_2in1 = 2131297428;
		public static final int txid_2line_addinfo_notsel_2sided_booklet_4in1 = 2131297430;
		public static final int txid_2line_addinfo_notsel_2sided_booklet_8in1 = 2131297432;
		public static final int txid_2line_addinfo_notsel_2sided_magazine = 2131297434;
		public static final int txid_2line_addinfo_notsel_2sided_magazine_2in1 = 2131297436;
		public static final int txid_2line_addinfo_notsel_2sided_magazine_4in1 = 2131297438;
		public static final int txid_2line_addinfo_notsel_2sided_magazine_8in1 = 2131297440;
		// Layout/Finishing/AdvancedSetup

		public static final int txid_2line_addinfo_notsel_mixed1_2sidedprint = 2131297442;// Mixed 1-Sided/2-Sided Print
		public static final int txid_2line_addinfo_notsel_specify_pages_to_printinduplex = 2131297443;// Specify Pages to Print in Duplex
		public static final int txid_2line_addinfo_notsel_double_copies = 2131297444;// Double Copies
		public static final int txid_2line_addinfo_notsel_partial_copy = 2131297449;// Partial Copy
		public static final int txid_2line_addinfo_notsel_positive_negative = 2131297448;// Positive/Negative
		public static final int txid_2line_addinfo_notsel_creep_adjustment = 2131297447;// Creep Adjustment
		public static final int txid_2line_addinfo_notsel_margin_adjustment = 2131297446;// Margin Adjustment
		public static final int txid_2line_addinfo_notsel_image_repeat = 2131297445;// Image Repeat
		public static final int txid_2line_addinfo_notsel_centering = 2131297450;// Centering
		public static final int txid_2line_addinfo_notsel_erase_center = 2131297451;// Erase Center
		public static final int txid_2line_addinfo_notsel_erase_border = 2131297452;// Erase Border
		public static final int txid_2line_addinfo_notsel_erase_center_border = 2131297453;// Erase Center Border
		public static final int txid_2line_addinfo_notsel_stamp_text = 2131297459;// Stamp/Text
		public static final int txid_2line_addinfo_notsel_front_cover = 2131297460;// Front Cover
		public static final int txid_2line_addinfo_notsel_front_back_cover = 2131297461;// Front/Back Cover
		public static final int txid_2line_addinfo_notsel_back_cover = 2131297462;// Back Cover
		public static final int txid_2line_addinfo_notsel_slipsheet = 2131297463;// Slipsheet
		public static final int txid_2line_addinfo_notsel_designate_chapters = 2131297464;// Designate Chapters
		public static final int txid_2line_addinfo_notsel_sort = 2131297465;// Sort
		public static final int txid_2line_addinfo_notsel_rotatesort = 2131297466;// Rotate Sort

		public static final int txid_2line_addinfo_notsel_date_stamp = 2131297457;// Date Stamp
		public static final int txid_2line_addinfo_notsel_preset_stamp = 2131297455;// Preset Stamp
		public static final int txid_2line_addinfo_notsel_user_stamp = 2131297456;// User Stamp
		public static final int txid_2line_addinfo_notsel_background_numbering = 2131297454;// Background Numbering
		public static final int txid_2line_addinfo_notsel_pagenumbering = 2131297458;// Page Numbering
		public static final int txid_2line_addinfo_notsel_stack = 2131297467;// Stack
		public static final int txid_2line_addinfo_notsel_staple = 2131297468;// Staple
		public static final int txid_2line_addinfo_notsel_staple_topleft = 2131297469;// Staple - Top Left
		public static final int txid_2line_addinfo_notsel_staple_topleftslant = 2131297471;// Staple - Top Left Slant
		public static final int txid_2line_addinfo_notsel_staple_bottomleft = 2131297470;// Staple - Bottom Left
		public static final int txid_2line_addinfo_notsel_staple_bottomleftslant = 2131297472;// Staple - Bottom Left Slant
		public static final int txid_2line_addinfo_notsel_staple_topright = 2131297477;// Staple - Top Right
		public static final int txid_2line_addinfo_notsel_staple_toprightslant = 2131297473;// Staple - Top Right Slant
		public static final int txid_2line_addinfo_notsel_staple_top2 = 2131297475;// Staple - Top 2
		public static final int txid_2line_addinfo_notsel_staple_left2 = 2131297474;// Staple - Left 2
		public static final int txid_2line_addinfo_notsel_staple_center = 2131297476;// Staple - Center
		public static final int txid_2line_addinfo_notsel_staple_topleftslantstapleless = 2131297480; // Staple - Top Left Slant Stapleless
		public static final int txid_2line_addinfo_notsel_staple_bottomright = 2131297479;// Staple - Bottom Right
		public static final int txid_2line_addinfo_notsel_staple_right2 = 2131297478;// Staple - Right 2
		public static final int txid_2line_addinfo_notsel_punch = 2131297481;// Punch
		public static final int txid_2line_addinfo_notsel_punch_left = 2131297482;// Punch - Left
		public static final int txid_2line_addinfo_notsel_punch_top = 2131297483;// Punch - Top
		public static final int txid_2line_addinfo_notsel_punch_right = 2131297484;// Punch - Right
		public static final int txid_2line_addinfo_notsel_rightfold = 2131297485;// Right Fold
		public static final int txid_2line_addinfo_notsel_bottomfold = 2131297486;// Bottom Fold
		public static final int txid_2line_addinfo_notsel_halffold = 2131297487;// Half Fold
		public static final int txid_2line_addinfo_notsel_letterfold_in = 2131297488;// Letter Fold - In
		public static final int txid_2line_addinfo_notsel_letterfold_out = 2131297489;// Letter Fold - Out
		public static final int txid_2line_addinfo_notsel_doubleparallel_fold = 2131297490;// Double Parallel Fold
		public static final int txid_2line_addinfo_notsel_gate_fold = 2131297491;// Gate Fold
		public static final int txid_2line_addinfo_notsel_multi_sheetfold = 2131297492;// Multi-Sheet Fold
		public static final int txid_2line_addinfo_notsel_printside_inside = 2131297494;// Print Side - Inside
		public static final int txid_2line_addinfo_notsel_printside_outside = 2131297495;// Print Side - Outside
		public static final int txid_2line_addinfo_notsel_multisheet_fold = 2131297496;// Multi-Sheet Fold
		public static final int txid_2line_addinfo_notsel_fan_fold = 2131297497;// Fan Fold
		public static final int txid_2line_addinfo_notsel_regularsize_fold = 2131297498;// Regular Size Fold
		public static final int txid_2line_addinfo_notsel_special_fold = 2131297499;// Special Fold
		public static final int txid_2line_addinfo_notsel_programmed_fold = 2131297500;// Programmed Fold
		public static final int txid_2line_addinfo_notsel_corner_fold = 2131297501;// Corner Fold
		public static final int txid_2line_addinfo_notsel_registration_stamp = 2131297502;// Registration Stamp
		public static final int txid_2line_addinfo_notsel_multi_holepunch_left = 2131297503;// Multi-Hole Punch - Left
		public static final int txid_2line_addinfo_notsel_multi_holepunch_top = 2131297504;// Multi-Hole Punch - Top
		public static final int txid_2line_addinfo_notsel_ringbinding_left = 2131297505;// Ring Binding - Left
		public static final int txid_2line_addinfo_notsel_ringbinding_top = 2131297506;// Ring Binding - Top
		public static final int txid_2line_addinfo_notsel_ringbinding_right = 2131297507;// Ring Binding - Right
		public static final int txid_2line_addinfo_notsel_perfectbinding = 2131297511;// Perfect Binding
		public static final int txid_2line_addinfo_notsel_perfectbinding_left = 2131297512;// Perfect Binding - Left
		public static final int txid_2line_addinfo_notsel_perfectbinding_top = 2131297513;// Perfect Binding - Top
		public static final int txid_2line_addinfo_notsel_perfectbinding_right = 2131297514;// Perfect Binding - Right
		public static final int txid_2line_addinfo_notsel_punchonly_left = 2131297508;// Punch Only - Left
		public static final int txid_2line_addinfo_notsel_punchonly_top = 2131297509;// Punch Only - Top
		public static final int txid_2line_addinfo_notsel_punchonly_right = 2131297510;// Punch Only - Right
		public static final int txid_2line_addinfo_notsel_centerfolding = 2131297524;// Center Folding
		public static final int txid_2line_addinfo_notsel_1sidedcopy_perfectbinding = 2131297518;
		public static final int txid_2line_addinfo_notsel_2sidedoriginal_perfectbinding = 2131297517;
		public static final int txid_2line_addinfo_notsel_1sidedcopy_coversheet = 2131297516;
		public static final int txid_2line_addinfo_notsel_2sidedoriginal_coversheet = 2131297515;
		public static final int txid_2line_addinfo_notsel_1sidedcopy_designate = 2131297520;
		public static final int txid_2line_addinfo_notsel_2sidedoriginal_designate = 2131297519;

		public static final int txid_2line_addinfo_notsel_mirrorimage = 2131297526;// Mirror Image
		public static final int txid_2line_addinfo_notsel_pattern = 2131297528;// Pattern
		public static final int txid_2line_addinfo_notsel_shade = 2131297527;// Shade
		public static final int txid_2line_addinfo_notsel_outline = 2131297529;// Outline
		public static final int txid_2line_addinfo_notsel_overlay1 = 2131297530;// Overlay 1
		public static final int txid_2line_addinfo_notsel_overlay2 = 2131297531;// Overlay 2
		public static final int txid_2line_addinfo_notsel_overlay3 = 2131297532;// Overlay 3
		public static final int txid_2line_addinfo_notsel_programmedformatoverlay = 2131297533;// Programmed Format Overlay
		public static final int txid_2line_addinfo_notsel_storefile = 2131297525;// Store File
		public static final int txid_2line_addinfo_notsel_storefile_designate = 2131297522;// Store File, Designate
		public static final int txid_2line_addinfo_notsel_storefile_combine = 2131297523;// Store File, Combine
		public static final int txid_2line_addinfo_notsel_designate_combine = 2131297521;// Designate, Combine
		public static final int txid_2line_addinfo_notsel_singlecolor = 2131297537;// Single Color
		public static final int txid_2line_addinfo_notsel_two_color_2c = 2131297535;// Two-Color - 2C
		public static final int txid_2line_addinfo_notsel_two_color_br = 2131297536;// Two-Color - B+R
		public static final int txid_2line_addinfo_notsel_fullcolor = 2131297534;// Full Color
		public static final int txid_2line_addinfo_notsel_erase_red = 2131297544;// Erase Red
		public static final int txid_2line_addinfo_notsel_erase_black = 2131297545;// Erase Black
		public static final int txid_2line_addinfo_notsel_red_to_red_conversion = 2131297546;// Red To Red Conversion
		public static final int txid_2line_addinfo_notsel_red_to_black_conversion = 2131297547;// Red To Black Conversion
		public static final int txid_2line_addinfo_notsel_erase_inside = 2131297548;// Erase Inside
		public static final int txid_2line_addinfo_notsel_erase_outside = 2131297549;// Erase Outside
		public static final int txid_2line_addinfo_notsel_imagerepeat_specifiedarea = 2131297543;// Image Repeat -
																									// Specified Area
		public static final int txid_2line_addinfo_notsel_space = 2131297551;// Space
		public static final int txid_2line_addinfo_notsel_output_location_upper = 2131297553;// Output Location - Upper
		public static final int txid_2line_addinfo_notsel_color_overlay = 2131297542;// Color Overlay
		public static final int txid_2line_addinfo_notsel_scan_position = 2131297550;// Scan Position
		public static final int txid_2line_addinfo_notsel_reverse_ejection_faceup_down = 2131297552;// Reverse Ejection
																									// (Face Up-Down)
		public static final int txid_2line_addinfo_notsel_3edge_sfullbleed = 2131297555;// 3-Edge's Full Bleed
		public static final int txid_2line_addinfo_notsel_stacker_output = 2131297554;// Stacker Output
		public static final int txid_2line_addinfo_notsel_erase_color = 2131297540;// Erase Color
		public static final int txid_2line_addinfo_notsel_auto_color = 2131297539;// Auto Color
		public static final int txid_2line_addinfo_notsel_black_white = 2131297538;// Black & White
		public static final int txid_2line_addinfo_notsel_convert_color = 2131297541;// Convert Color

		public static final int txid_2line_addinfo_notsel_spread_1sided = 2131297410;
		public static final int txid_2line_addinfo_notsel_spread_2sided = 2131297411;
		public static final int txid_2line_addinfo_notsel_spread_2sided_spread = 2131297412;
		public static final int txid_2line_addinfo_notsel_idcardcopy = 2131297441;
		public static final int txid_2line_addinfo_notsel_halffold_finisher_booklettray = 2131297493;
		public static final int txid_2line_addinfo_notsel_insert_separation_sheet = 2131297556;
		public static final int txid_2line_addinfo_notsel_sort_stack_shift_tray_off = 2131297557;
		public static final int txid_2line_addinfo_notsel_frontcover_magazine = 2131297558;
		public static final int txid_2line_addinfo_notsel_frontcover_backcover = 2131297560;
		public static final int txid_2line_addinfo_notsel_frontcover_autopaperselect = 2131297561;
		public static final int txid_2line_addinfo_notsel_autopaperselect_magazine = 2131297562;
		public static final int txid_2line_addinfo_notsel_backcover_combine = 2131297563;
		public static final int txid_2line_addinfo_notsel_backcover_booklet = 2131297564;
		public static final int txid_2line_addinfo_notsel_backcover_mixed1_and_2sided_print = 2131297565;
		public static final int txid_2line_addinfo_notsel_backcover_1sided_2sided = 2131297566;
		public static final int txid_2line_addinfo_notsel_backcover_doublecopies = 2131297567;
		public static final int txid_2line_addinfo_notsel_designate_magazine = 2131297568;
		public static final int txid_2line_addinfo_notsel_designate_booklet = 2131297569;
		public static final int txid_2line_addinfo_notsel_designate_mixed1_and_2sided_print = 2131297570;
		public static final int txid_2line_addinfo_notsel_designate_doublecopies = 2131297571;

		public static final int txid_2line_addinfo_color_black = 2131297668; // Black
		public static final int txid_2line_addinfo_color_yellow = 2131297669; // Yellow
		public static final int txid_2line_addinfo_color_magenta = 2131297670; // Magenta
		public static final int txid_2line_addinfo_color_cyan = 2131297671; // Cyan
		public static final int txid_2line_addinfo_color_red = 2131297672; // Red

		// 紙種
		public static final int txid_2line_addinfo_paperkind_ohp = 2131297589;
		public static final int txid_2line_addinfo_paperkind_label = 2131297607;
		public static final int txid_2line_addinfo_paperkind_bond = 2131297636;
		public static final int txid_2line_addinfo_paperkind_cardstock = 2131297637;
		public static final int txid_2line_addinfo_paperkind_middlethick = 2131297638;
		public static final int txid_2line_addinfo_paperkind_middlethickback = 2131297639;
		public static final int txid_2line_addinfo_paperkind_inkjetplain = 2131297640;
		public static final int txid_2line_addinfo_paperkind_mattedfilm = 2131297641;
		public static final int txid_2line_addinfo_paperkind_coatedcad = 2131297642;
		public static final int txid_2line_addinfo_paperkind_photoglossysemiglossy = 2131297643;

		public static final int txid_2line_addinfo_paperkind_coatedglossy = 2131297646; // コート紙（グロス）
		public static final int txid_2line_addinfo_paperkind_coatedmatted = 2131297647; // コート紙（マット）
		public static final int txid_2line_addinfo_paperkind_coated = 2131297648; // コート紙
		public static final int txid_2line_addinfo_paperkind_paperweight0 = 2131297649; // 用紙重量0
		public static final int txid_2line_addinfo_paperkind_paperweight1 = 2131297650; // 用紙重量1
		public static final int txid_2line_addinfo_paperkind_paperweight2 = 2131297651; // 用紙重量2
		public static final int txid_2line_addinfo_paperkind_paperweight3 = 2131297652; // 用紙重量3
		public static final int txid_2line_addinfo_paperkind_paperweight4 = 2131297653; // 用紙重量4
		public static final int txid_2line_addinfo_paperkind_paperweight5 = 2131297654; // 用紙重量5
		public static final int txid_2line_addinfo_paperkind_paperweight6 = 2131297655; // 用紙重量6
		public static final int txid_2line_addinfo_paperkind_paperweight7 = 2131297656; // 用紙重量7
		public static final int txid_2line_addinfo_paperkind_paperweight8 = 2131297657; // 用紙重量8
		public static final int txid_2line_addinfo_paperkind_custom = 2131297658; // カスタム紙種
		public static final int txid_2line_addinfo_paperkind_backcopied = 2131297645; // 裏面済用紙

		public static final int txid_2line_addinfo_paperkind_officialpostcard = 2131297630; // 官製ハガキ
		public static final int txid_2line_addinfo_paperkind_letterhead = 2131297628; // レターヘッド
		public static final int txid_2line_addinfo_paperkind_envelope = 2131297629; // 封筒
		public static final int txid_2line_addinfo_paperkind_inkjetpostcard = 2131297631; // インクジェットハガキ
		public static final int txid_2line_addinfo_paperkind_inkjetplainhg = 2131297633; // インクジェット普通紙(高画質)
		public static final int txid_2line_addinfo_paperkind_glossy = 2131297632; // グロス
		public static final int txid_2line_addinfo_paperkind_colorgray = 2131297627;
		public static final int txid_2line_addinfo_paperkind_colorred = 2131297626;
		public static final int txid_2line_addinfo_paperkind_colorpink = 2131297625;
		public static final int txid_2line_addinfo_paperkind_colororange = 2131297624;
		public static final int txid_2line_addinfo_paperkind_colorivory = 2131297623;
		public static final int txid_2line_addinfo_paperkind_coloryellow = 2131297619;
		public static final int txid_2line_addinfo_paperkind_colorgreen = 2131297620;
		public static final int txid_2line_addinfo_paperkind_colorblue = 2131297621;
		public static final int txid_2line_addinfo_paperkind_colorpurple = 2131297622;
		public static final int txid_2line_addinfo_paperkind_color2 = 2131297618;
		public static final int txid_2line_addinfo_paperkind_color1 = 2131297617;
		public static final int txid_2line_addinfo_paperkind_color = 2131297616;

		public static final int txid_2line_addinfo_notsel_connect_copy = 2131297572; // Connect Copy
		public static final int txid_2line_addinfo_notsel_keep_2sided_1sided_settings = 2131297573; // Keep 2-Sided/
																									// 1-Sided Settings

		public static final int txid_2line_addinfo_paperkind_ncr = 2131298398;
		public static final int txid_2line_addinfo_paperkind_clearfile = 2131298392;
		public static final int txid_2line_addinfo_paperkind_color_black = 2131298393;
		public static final int txid_2line_addinfo_paperkind_color_multiple = 2131298394;

		public static final int txid_2line_addinfo_paperkind_film = 2131297610;
		public static final int txid_2line_addinfo_paperkind_glossy_film = 2131298383;
		public static final int txid_2line_addinfo_paperkind_magnet = 2131298396; // マグネットシート
		public static final int txid_2line_addinfo_paperkind_metallic_pearl = 2131298397; // メタリック・パール
		public static final int txid_2line_addinfo_paperkind_high_coatedglossy = 2131298395; // コート紙(グロス/高画質)
		public static final int txid_2line_addinfo_paperkind_paperweight9 = 2131298399; // 用紙重量9
		public static final int txid_2line_addinfo_paperkind_coated2 = 2131297818;
		public static final int txid_2line_addinfo_paperkind_coatedglossythick = 2131297820;
		public static final int txid_2line_addinfo_paperkind_coatedmattedthick = 2131297821;
		public static final int txid_2line_addinfo_paperkind_coated3 = 2131297819;
		public static final int txid_2line_addinfo_paperkind_coatedglossprint = 2131297784;

		public static final int txid_2line_addinfo_notsel_backcover_magazine = 2131297559;
	}
}
