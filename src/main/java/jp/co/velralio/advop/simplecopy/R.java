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
        public static final int txid_duplex_1sided = 2131297136;
        public static final int txid_duplex_2sided = 2131297137;
        public static final int txid_duplex_off = 2131297141;
        public static final int txid_duplex_rightarrow = 2131297138;
        public static final int txid_duplex_tb = 2131297140;
        public static final int txid_duplex_title = 2131297135;
        public static final int txid_duplex_tt = 2131297139;
        public static final int txid_mag_auto = 2131297056;
        public static final int txid_mag_fixed_122 = 2131297032;
        public static final int txid_mag_fixed_122_EU = 2131297041;
        public static final int txid_mag_fixed_129 = 2131297036;
        public static final int txid_mag_fixed_141 = 2131297031;
        public static final int txid_mag_fixed_141_EU = 2131297042;
        public static final int txid_mag_fixed_155 = 2131297035;
        public static final int txid_mag_fixed_65 = 2131297038;
        public static final int txid_mag_fixed_71 = 2131297034;
        public static final int txid_mag_fixed_71_EU = 2131297039;
        public static final int txid_mag_fixed_78 = 2131297037;
        public static final int txid_mag_fixed_82 = 2131297033;
        public static final int txid_mag_fixed_82_EU = 2131297040;
        public static final int txid_mag_fixed_A2_122 = 2131297051;
        public static final int txid_mag_fixed_A2_141 = 2131297052;
        public static final int txid_mag_fixed_A2_71 = 2131297049;
        public static final int txid_mag_fixed_A2_82 = 2131297050;
        public static final int txid_mag_fixed_A4_129 = 2131297046;
        public static final int txid_mag_fixed_A4_141 = 2131297047;
        public static final int txid_mag_fixed_A4_155 = 2131297048;
        public static final int txid_mag_fixed_A4_65 = 2131297043;
        public static final int txid_mag_fixed_A4_71 = 2131297044;
        public static final int txid_mag_fixed_A4_78 = 2131297045;
        public static final int txid_mag_fixed_Mimir_122 = 2131297053;
        public static final int txid_mag_fixed_Mimir_141 = 2131297054;
        public static final int txid_mag_manual = 2131297055;
        public static final int txid_mag_papersize_10x14 = 2131297088;
        public static final int txid_mag_papersize_10x15 = 2131297089;
        public static final int txid_mag_papersize_11x14 = 2131297090;
        public static final int txid_mag_papersize_11x15 = 2131297091;
        public static final int txid_mag_papersize_11x17 = 2131297073;
        public static final int txid_mag_papersize_12d6x18d5 = 2131297092;
        public static final int txid_mag_papersize_12d6x19d2 = 2131297093;
        public static final int txid_mag_papersize_12x18 = 2131297072;
        public static final int txid_mag_papersize_13x18 = 2131297095;
        public static final int txid_mag_papersize_13x19 = 2131297097;
        public static final int txid_mag_papersize_13x19d2 = 2131297098;
        public static final int txid_mag_papersize_16K = 2131297105;
        public static final int txid_mag_papersize_170mmx210mm = 2131297125;
        public static final int txid_mag_papersize_17x22 = 2131297119;
        public static final int txid_mag_papersize_182mmx210mm = 2131297124;
        public static final int txid_mag_papersize_18x24 = 2131297094;
        public static final int txid_mag_papersize_210mmx170mm = 2131297126;
        public static final int txid_mag_papersize_210mmx182mm = 2131297123;
        public static final int txid_mag_papersize_210mmx340mm = 2131297122;
        public static final int txid_mag_papersize_21x30 = 2131297096;
        public static final int txid_mag_papersize_226mmx310mm = 2131297120;
        public static final int txid_mag_papersize_22x34 = 2131297099;
        public static final int txid_mag_papersize_24x36 = 2131297100;
        public static final int txid_mag_papersize_30x42 = 2131297101;
        public static final int txid_mag_papersize_310mmx432mm = 2131297121;
        public static final int txid_mag_papersize_34x44 = 2131297102;
        public static final int txid_mag_papersize_36x48 = 2131297103;
        public static final int txid_mag_papersize_3d875x7d5 = 2131297083;
        public static final int txid_mag_papersize_4d125x9d5 = 2131297082;
        public static final int txid_mag_papersize_5d5x8d5 = 2131297076;
        public static final int txid_mag_papersize_7d25x10d5 = 2131297077;
        public static final int txid_mag_papersize_8K = 2131297104;
        public static final int txid_mag_papersize_8d25x13 = 2131297080;
        public static final int txid_mag_papersize_8d25x14 = 2131297081;
        public static final int txid_mag_papersize_8d5x11 = 2131297075;
        public static final int txid_mag_papersize_8d5x12 = 2131297086;
        public static final int txid_mag_papersize_8d5x13 = 2131297079;
        public static final int txid_mag_papersize_8d5x13d4 = 2131297792;
        public static final int txid_mag_papersize_8d5x14 = 2131297074;
        public static final int txid_mag_papersize_8x10 = 2131297085;
        public static final int txid_mag_papersize_8x10d5 = 2131297084;
        public static final int txid_mag_papersize_8x13 = 2131297078;
        public static final int txid_mag_papersize_9x12 = 2131297087;
        public static final int txid_mag_papersize_A0 = 2131297058;
        public static final int txid_mag_papersize_A1 = 2131297059;
        public static final int txid_mag_papersize_A2 = 2131297060;
        public static final int txid_mag_papersize_A3 = 2131297061;
        public static final int txid_mag_papersize_A4 = 2131297062;
        public static final int txid_mag_papersize_A5 = 2131297063;
        public static final int txid_mag_papersize_A6 = 2131297064;
        public static final int txid_mag_papersize_B1 = 2131297065;
        public static final int txid_mag_papersize_B2 = 2131297066;
        public static final int txid_mag_papersize_B3 = 2131297067;
        public static final int txid_mag_papersize_B4 = 2131297068;
        public static final int txid_mag_papersize_B5 = 2131297069;
        public static final int txid_mag_papersize_B6 = 2131297070;
        public static final int txid_mag_papersize_B7 = 2131297071;
        public static final int txid_mag_papersize_C5 = 2131297112;
        public static final int txid_mag_papersize_C6 = 2131297113;
        public static final int txid_mag_papersize_DL = 2131297116;
        public static final int txid_mag_papersize_SRA3 = 2131297114;
        public static final int txid_mag_papersize_SRA4 = 2131297115;
        public static final int txid_mag_papersize_a3_nobi = 2131297127;
        public static final int txid_mag_papersize_custom = 2131297130;
        public static final int txid_mag_papersize_jpn3env = 2131297108;
        public static final int txid_mag_papersize_jpn4env = 2131297109;
        public static final int txid_mag_papersize_kaku2env = 2131297110;
        public static final int txid_mag_papersize_kiku4 = 2131297128;
        public static final int txid_mag_papersize_postcard = 2131297117;
        public static final int txid_mag_papersize_postcard_stan = 2131297129;
        public static final int txid_mag_papersize_postcarddouble = 2131297118;
        public static final int txid_mag_papersize_undetected = 2131297057;
        public static final int txid_mag_papersize_yc3env = 2131297111;
        public static final int txid_mag_papersize_yoh2env = 2131297106;
        public static final int txid_mag_papersize_yoh4env = 2131297107;
        public static final int txid_mag_title = 2131297030;
        public static final int txid_dlgbtn_cancel = 2131297361;
        public static final int txid_dlgbtn_changequantity = 2131297371;
        public static final int txid_dlgbtn_confirm = 2131297366;
        public static final int txid_dlgbtn_continue = 2131297362;
        public static final int txid_dlgbtn_copycancel = 2131297368;
        public static final int txid_dlgbtn_detail = 2131297365;
        public static final int txid_dlgbtn_job_reset = 2131297773;
        public static final int txid_dlgbtn_joblist = 2131297369;
        public static final int txid_dlgbtn_login_screen = 2131297372;
        public static final int txid_dlgbtn_memoryclear = 2131297363;
        public static final int txid_dlgbtn_paper_loaded = 2131297774;
        public static final int txid_dlgbtn_printing = 2131297364;
        public static final int txid_dlgbtn_printingcancel = 2131297359;
        public static final int txid_dlgbtn_printingcontinue = 2131297370;
        public static final int txid_dlgbtn_release = 2131297360;
        public static final int txid_dlgbtn_size_set = 2131297367;
        public static final int txid_dlgfeedbacktitle_quantity = 2131297373;
        public static final int txid_dlgfeedbacktitle_resource_busy_apli = 2131297374;
        public static final int txid_dlgfeedbacktitle_scanned_orgs_num = 2131297375;
        public static final int txid_dlg_msg_cpy_rbusy_o_apl = 2131297239;
        public static final int txid_dlg_msg_cpy_saddle_staple_over = 2131297219;
        public static final int txid_dlg_msg_cpy_scan_used = 2131297225;
        public static final int txid_dlg_msg_cpy_stpl_used = 2131297226;
        public static final int txid_dlg_msg_cpy_stpl_used_no_cont = 2131297227;
        public static final int txid_dlg_msg_cpy_thkness_not_match = 2131297771;
        public static final int txid_dlg_msg_cpy_tray_used = 2131297230;
        public static final int txid_dlg_msg_cpy_tray_used_no_cont = 2131297231;
        public static final int txid_factorydlg_cancel = 2131297202;
        public static final int txid_factorydlg_confirm = 2131297201;
        public static final int txid_factorydlg_message = 2131297200;
        public static final int txid_msg_cpy_tray2_special = 2131298433;
        public static final int txid_msg_cpy_tray7_special = 2131298434;
        public static final int txid_history_appname_copy = 2131297788;
        public static final int txid_history_duplex_1to1 = 2131297785;
        public static final int txid_history_duplex_1to2 = 2131297786;
        public static final int txid_history_duplex_2to2 = 2131297787;
        public static final int txid_history_title_quantity = 2131297789;
        public static final int txid_org_otherscreen_10x14 = 2131298108;
        public static final int txid_org_otherscreen_10x14_ms = 2131298188;
        public static final int txid_org_otherscreen_10x15 = 2131298109;
        public static final int txid_org_otherscreen_10x15_ms = 2131298189;
        public static final int txid_org_otherscreen_11x14 = 2131298110;
        public static final int txid_org_otherscreen_11x14_ms = 2131298190;
        public static final int txid_org_otherscreen_11x15 = 2131298111;
        public static final int txid_org_otherscreen_11x15_ms = 2131298191;
        public static final int txid_org_otherscreen_11x17 = 2131298092;
        public static final int txid_org_otherscreen_11x17_ms = 2131298172;
        public static final int txid_org_otherscreen_12d6x18d5 = 2131298112;
        public static final int txid_org_otherscreen_12d6x18d5_ms = 2131298192;
        public static final int txid_org_otherscreen_12d6x19d2 = 2131298113;
        public static final int txid_org_otherscreen_12d6x19d2_ms = 2131298193;
        public static final int txid_org_otherscreen_12x14d5 = 2131298090;
        public static final int txid_org_otherscreen_12x14d5_ms = 2131298170;
        public static final int txid_org_otherscreen_12x18 = 2131298091;
        public static final int txid_org_otherscreen_12x18_ms = 2131298171;
        public static final int txid_org_otherscreen_13x18 = 2131298115;
        public static final int txid_org_otherscreen_13x18_ms = 2131298195;
        public static final int txid_org_otherscreen_13x19 = 2131298117;
        public static final int txid_org_otherscreen_13x19_ms = 2131298197;
        public static final int txid_org_otherscreen_13x19d2 = 2131298118;
        public static final int txid_org_otherscreen_13x19d2_ms = 2131298198;
        public static final int txid_org_otherscreen_16K = 2131298125;
        public static final int txid_org_otherscreen_16K_ms = 2131298205;
        public static final int txid_org_otherscreen_170mmx210mm = 2131298146;
        public static final int txid_org_otherscreen_170mmx210mm_ms = 2131298226;
        public static final int txid_org_otherscreen_17x22 = 2131298139;
        public static final int txid_org_otherscreen_17x22_ms = 2131298219;
        public static final int txid_org_otherscreen_182mmx210mm = 2131298145;
        public static final int txid_org_otherscreen_182mmx210mm_ms = 2131298225;
        public static final int txid_org_otherscreen_18x24 = 2131298114;
        public static final int txid_org_otherscreen_18x24_ms = 2131298194;
        public static final int txid_org_otherscreen_210mmx170mm = 2131298147;
        public static final int txid_org_otherscreen_210mmx170mm_ms = 2131298227;
        public static final int txid_org_otherscreen_210mmx182mm = 2131298144;
        public static final int txid_org_otherscreen_210mmx182mm_ms = 2131298224;
        public static final int txid_org_otherscreen_210mmx340mm = 2131298143;
        public static final int txid_org_otherscreen_210mmx340mm_ms = 2131298223;
        public static final int txid_org_otherscreen_21x30 = 2131298116;
        public static final int txid_org_otherscreen_21x30_ms = 2131298196;
        public static final int txid_org_otherscreen_226mmx310mm = 2131298142;
        public static final int txid_org_otherscreen_226mmx310mm_ms = 2131298222;
        public static final int txid_org_otherscreen_22x34 = 2131298119;
        public static final int txid_org_otherscreen_22x34_ms = 2131298199;
        public static final int txid_org_otherscreen_24x36 = 2131298120;
        public static final int txid_org_otherscreen_24x36_ms = 2131298200;
        public static final int txid_org_otherscreen_267mmx388mm = 2131298141;
        public static final int txid_org_otherscreen_267mmx388mm_ms = 2131298221;
        public static final int txid_org_otherscreen_30x42 = 2131298121;
        public static final int txid_org_otherscreen_30x42_ms = 2131298201;
        public static final int txid_org_otherscreen_310mmx432mm = 2131298140;
        public static final int txid_org_otherscreen_310mmx432mm_ms = 2131298220;
        public static final int txid_org_otherscreen_34x44 = 2131298122;
        public static final int txid_org_otherscreen_34x44_ms = 2131298202;
        public static final int txid_org_otherscreen_36x48 = 2131298123;
        public static final int txid_org_otherscreen_36x48_ms = 2131298203;
        public static final int txid_org_otherscreen_3d875x7d5 = 2131298102;
        public static final int txid_org_otherscreen_3d875x7d5_ms = 2131298182;
        public static final int txid_org_otherscreen_4d125x9d5 = 2131298101;
        public static final int txid_org_otherscreen_4d125x9d5_ms = 2131298181;
        public static final int txid_org_otherscreen_5d5x8d5 = 2131298095;
        public static final int txid_org_otherscreen_5d5x8d5_ms = 2131298175;
        public static final int txid_org_otherscreen_7d25x10d5 = 2131298096;
        public static final int txid_org_otherscreen_7d25x10d5_ms = 2131298176;
        public static final int txid_org_otherscreen_8K = 2131298124;
        public static final int txid_org_otherscreen_8K_ms = 2131298204;
        public static final int txid_org_otherscreen_8d25x13 = 2131298099;
        public static final int txid_org_otherscreen_8d25x13_ms = 2131298179;
        public static final int txid_org_otherscreen_8d25x14 = 2131298100;
        public static final int txid_org_otherscreen_8d25x14_ms = 2131298180;
        public static final int txid_org_otherscreen_8d5x11 = 2131298094;
        public static final int txid_org_otherscreen_8d5x11_ms = 2131298174;
        public static final int txid_org_otherscreen_8d5x12 = 2131298105;
        public static final int txid_org_otherscreen_8d5x12_ms = 2131298185;
        public static final int txid_org_otherscreen_8d5x13 = 2131298098;
        public static final int txid_org_otherscreen_8d5x13_ms = 2131298178;
        public static final int txid_org_otherscreen_8d5x13d4 = 2131298150;
        public static final int txid_org_otherscreen_8d5x13d4_ms = 2131298230;
        public static final int txid_org_otherscreen_8d5x14 = 2131298093;
        public static final int txid_org_otherscreen_8d5x14_ms = 2131298173;
        public static final int txid_org_otherscreen_8x10 = 2131298104;
        public static final int txid_org_otherscreen_8x10_ms = 2131298184;
        public static final int txid_org_otherscreen_8x10d5 = 2131298103;
        public static final int txid_org_otherscreen_8x10d5_ms = 2131298183;
        public static final int txid_org_otherscreen_8x13 = 2131298097;
        public static final int txid_org_otherscreen_8x13_ms = 2131298177;
        public static final int txid_org_otherscreen_9hx12 = 2131298107;
        public static final int txid_org_otherscreen_9hx12_ms = 2131298187;
        public static final int txid_org_otherscreen_9x12 = 2131298106;
        public static final int txid_org_otherscreen_9x12_ms = 2131298186;
        public static final int txid_org_otherscreen_A0 = 2131298075;
        public static final int txid_org_otherscreen_A0_ms = 2131298155;
        public static final int txid_org_otherscreen_A1 = 2131298076;
        public static final int txid_org_otherscreen_A1_ms = 2131298156;
        public static final int txid_org_otherscreen_A2 = 2131298077;
        public static final int txid_org_otherscreen_A2_ms = 2131298157;
        public static final int txid_org_otherscreen_A3 = 2131298078;
        public static final int txid_org_otherscreen_A3_ms = 2131298158;
        public static final int txid_org_otherscreen_A4 = 2131298079;
        public static final int txid_org_otherscreen_A4_ms = 2131298159;
        public static final int txid_org_otherscreen_A5 = 2131298080;
        public static final int txid_org_otherscreen_A5_ms = 2131298160;
        public static final int txid_org_otherscreen_A6 = 2131298081;
        public static final int txid_org_otherscreen_A6_ms = 2131298161;
        public static final int txid_org_otherscreen_A7 = 2131298082;
        public static final int txid_org_otherscreen_A7_ms = 2131298162;
        public static final int txid_org_otherscreen_B1 = 2131298083;
        public static final int txid_org_otherscreen_B1_ms = 2131298163;
        public static final int txid_org_otherscreen_B2 = 2131298084;
        public static final int txid_org_otherscreen_B2_ms = 2131298164;
        public static final int txid_org_otherscreen_B3 = 2131298085;
        public static final int txid_org_otherscreen_B3_ms = 2131298165;
        public static final int txid_org_otherscreen_B4 = 2131298086;
        public static final int txid_org_otherscreen_B4_ms = 2131298166;
        public static final int txid_org_otherscreen_B5 = 2131298087;
        public static final int txid_org_otherscreen_B5_ms = 2131298167;
        public static final int txid_org_otherscreen_B6 = 2131298088;
        public static final int txid_org_otherscreen_B6_ms = 2131298168;
        public static final int txid_org_otherscreen_B7 = 2131298089;
        public static final int txid_org_otherscreen_B7_ms = 2131298169;
        public static final int txid_org_otherscreen_C5 = 2131298132;
        public static final int txid_org_otherscreen_C5_ms = 2131298212;
        public static final int txid_org_otherscreen_C6 = 2131298133;
        public static final int txid_org_otherscreen_C6_ms = 2131298213;
        public static final int txid_org_otherscreen_DL = 2131298136;
        public static final int txid_org_otherscreen_DL_ms = 2131298216;
        public static final int txid_org_otherscreen_LIB6 = 2131298148;
        public static final int txid_org_otherscreen_LIB6_ms = 2131298228;
        public static final int txid_org_otherscreen_LIB8 = 2131298149;
        public static final int txid_org_otherscreen_LIB8_ms = 2131298229;
        public static final int txid_org_otherscreen_SRA3 = 2131298134;
        public static final int txid_org_otherscreen_SRA3_ms = 2131298214;
        public static final int txid_org_otherscreen_SRA4 = 2131298135;
        public static final int txid_org_otherscreen_SRA4_ms = 2131298215;
        public static final int txid_org_otherscreen_a3_nobi = 2131298152;
        public static final int txid_org_otherscreen_a3_nobi_ms = 2131298232;
        public static final int txid_org_otherscreen_auto = 2131298072;
        public static final int txid_org_otherscreen_jpn3env = 2131298128;
        public static final int txid_org_otherscreen_jpn3env_ms = 2131298208;
        public static final int txid_org_otherscreen_jpn4env = 2131298129;
        public static final int txid_org_otherscreen_jpn4env_ms = 2131298209;
        public static final int txid_org_otherscreen_kaku2env = 2131298130;
        public static final int txid_org_otherscreen_kaku2env_ms = 2131298210;
        public static final int txid_org_otherscreen_kiku4 = 2131298151;
        public static final int txid_org_otherscreen_kiku4_ms = 2131298231;
        public static final int txid_org_otherscreen_ltlgmixed = 2131298074;
        public static final int txid_org_otherscreen_mixed = 2131298073;
        public static final int txid_org_otherscreen_postcard = 2131298137;
        public static final int txid_org_otherscreen_postcard_ms = 2131298217;
        public static final int txid_org_otherscreen_postcard_over = 2131298154;
        public static final int txid_org_otherscreen_postcard_over_ms = 2131298234;
        public static final int txid_org_otherscreen_postcard_stan = 2131298153;
        public static final int txid_org_otherscreen_postcard_stan_ms = 2131298233;
        public static final int txid_org_otherscreen_postcarddouble = 2131298138;
        public static final int txid_org_otherscreen_postcarddouble_ms = 2131298218;
        public static final int txid_org_otherscreen_yc3env = 2131298131;
        public static final int txid_org_otherscreen_yc3env_ms = 2131298211;
        public static final int txid_org_otherscreen_yoh2env = 2131298126;
        public static final int txid_org_otherscreen_yoh2env_ms = 2131298206;
        public static final int txid_org_otherscreen_yoh4env = 2131298127;
        public static final int txid_org_otherscreen_yoh4env_ms = 2131298207;
        public static final int txid_org_setfeed_10x14 = 2131298025;
        public static final int txid_org_setfeed_10x15 = 2131298026;
        public static final int txid_org_setfeed_11x14 = 2131298027;
        public static final int txid_org_setfeed_11x15 = 2131298028;
        public static final int txid_org_setfeed_11x17 = 2131298009;
        public static final int txid_org_setfeed_12d6x18d5 = 2131298029;
        public static final int txid_org_setfeed_12d6x19d2 = 2131298030;
        public static final int txid_org_setfeed_12x14d5 = 2131298007;
        public static final int txid_org_setfeed_12x18 = 2131298008;
        public static final int txid_org_setfeed_13x18 = 2131298032;
        public static final int txid_org_setfeed_13x19 = 2131298034;
        public static final int txid_org_setfeed_13x19d2 = 2131298035;
        public static final int txid_tray_paperkind_translucnt_paper_color_1 = 2131298359;
        public static final int txid_tray_paperkind_translucnt_paper_color_2 = 2131298360;
        public static final int txid_tray_paperkind_translucnt_paper_mono_1 = 2131298361;
        public static final int txid_tray_paperkind_translucnt_paper_mono_2 = 2131298362;
        public static final int txid_tray_paperkind_transparency_1 = 2131296824;
        public static final int txid_tray_paperkind_transparency_2 = 2131296825;
        public static final int txid_tray_paperkind_uneven_1 = 2131298369;
        public static final int txid_tray_paperkind_uneven_2 = 2131298370;
        public static final int txid_tray_paperkind_waterproof_1 = 2131296962;
        public static final int txid_tray_paperkind_waterproof_2 = 2131296963;
        public static final int txid_tray_papersize_10x14 = 2131296779;
        public static final int txid_tray_papersize_10x15 = 2131296780;
        public static final int txid_tray_papersize_11x14 = 2131296781;
        public static final int txid_tray_papersize_11x15 = 2131296782;
        public static final int txid_tray_papersize_11x17 = 2131296764;
        public static final int txid_tray_papersize_12d6x18d5 = 2131296783;
        public static final int txid_tray_papersize_12d6x19d2 = 2131296784;
        public static final int txid_tray_papersize_12x18 = 2131296763;
        public static final int txid_tray_papersize_13x18 = 2131296786;
        public static final int txid_tray_papersize_13x19 = 2131296788;
        public static final int txid_tray_papersize_13x19d2 = 2131296789;
        public static final int txid_tray_papersize_16K = 2131296796;
        public static final int txid_tray_papersize_170mmx210mm = 2131296816;
        public static final int txid_tray_papersize_17x22 = 2131296810;
        public static final int txid_tray_papersize_182mmx210mm = 2131296815;
        public static final int txid_tray_papersize_18x24 = 2131296785;
        public static final int txid_tray_papersize_210mmx170mm = 2131296817;
        public static final int txid_tray_papersize_210mmx182mm = 2131296814;
        public static final int txid_tray_papersize_210mmx340mm = 2131296813;
        public static final int txid_tray_papersize_21x30 = 2131296787;
        public static final int txid_tray_papersize_226mmx310mm = 2131296811;
        public static final int txid_tray_papersize_22x34 = 2131296790;
        public static final int txid_tray_papersize_24x36 = 2131296791;
        public static final int txid_tray_papersize_30x42 = 2131296792;
        public static final int txid_tray_papersize_310mmx432mm = 2131296812;
        public static final int txid_tray_papersize_34x44 = 2131296793;
        public static final int txid_tray_papersize_36x48 = 2131296794;
        public static final int txid_tray_papersize_3d875x7d5 = 2131296774;
        public static final int txid_tray_papersize_4d125x9d5 = 2131296773;
        public static final int txid_tray_papersize_5d5x8d5 = 2131296767;
        public static final int txid_tray_papersize_7d25x10d5 = 2131296768;
        public static final int txid_tray_papersize_8K = 2131296795;
        public static final int txid_tray_papersize_8d25x13 = 2131296771;
        public static final int txid_tray_papersize_8d25x14 = 2131296772;
        public static final int txid_tray_papersize_8d5x11 = 2131296766;
        public static final int txid_tray_papersize_8d5x12 = 2131296777;
        public static final int txid_tray_papersize_8d5x13 = 2131296770;
        public static final int txid_tray_papersize_8d5x13d4 = 2131297791;
        public static final int txid_tray_papersize_8d5x14 = 2131296765;
        public static final int txid_tray_papersize_8x10 = 2131296776;
        public static final int txid_tray_papersize_8x10d5 = 2131296775;
        public static final int txid_tray_papersize_8x13 = 2131296769;
        public static final int txid_tray_papersize_9x12 = 2131296778;
        public static final int txid_tray_papersize_A0 = 2131296749;
        public static final int txid_tray_papersize_A1 = 2131296750;
        public static final int txid_tray_papersize_A2 = 2131296751;
        public static final int txid_tray_papersize_A3 = 2131296752;
        public static final int txid_tray_papersize_A4 = 2131296753;
        public static final int txid_tray_papersize_A5 = 2131296754;
        public static final int txid_tray_papersize_A6 = 2131296755;
        public static final int txid_tray_papersize_B1 = 2131296756;
        public static final int txid_tray_papersize_B2 = 2131296757;
        public static final int txid_tray_papersize_B3 = 2131296758;
        public static final int txid_tray_papersize_B4 = 2131296759;
        public static final int txid_tray_papersize_B5 = 2131296760;
        public static final int txid_tray_papersize_B6 = 2131296761;
        public static final int txid_tray_papersize_B7 = 2131296762;
        public static final int txid_tray_papersize_C5 = 2131296803;
        public static final int txid_tray_papersize_C6 = 2131296804;
        public static final int txid_tray_papersize_DL = 2131296807;
        public static final int txid_tray_papersize_SRA3 = 2131296805;
        public static final int txid_tray_papersize_SRA4 = 2131296806;
        public static final int txid_tray_papersize_a3_nobi = 2131296818;
        public static final int txid_tray_papersize_custom = 2131296821;
        public static final int txid_tray_papersize_jpn3env = 2131296799;
        public static final int txid_tray_papersize_jpn4env = 2131296800;
        public static final int txid_tray_papersize_kaku2env = 2131296801;
        public static final int txid_tray_papersize_kiku4 = 2131296819;
        public static final int txid_tray_papersize_postcard = 2131296808;
        public static final int txid_tray_papersize_postcard_stan = 2131296820;
        public static final int txid_tray_papersize_postcarddouble = 2131296809;
        public static final int txid_tray_papersize_yc3env = 2131296802;
        public static final int txid_tray_papersize_yoh2env = 2131296797;
        public static final int txid_tray_papersize_yoh4env = 2131296798;
        public static final int txid_tray_title = 2131296734;
        public static final int txid_tray_tray1 = 2131296735;
        public static final int txid_tray_tray10 = 2131296744;
        public static final int txid_tray_tray11 = 2131296745;
        public static final int txid_tray_tray2 = 2131296736;
        public static final int txid_tray_tray3 = 2131296737;
        public static final int txid_tray_tray4 = 2131296738;
        public static final int txid_tray_tray5 = 2131296739;
        public static final int txid_tray_tray6 = 2131296740;
        public static final int txid_tray_tray7 = 2131296741;
        public static final int txid_tray_tray8 = 2131296742;
        public static final int txid_tray_tray9 = 2131296743;
        public static final int txid_tray_trayfunc_backcover = 2131298436;
        public static final int txid_tray_trayfunc_designation1 = 2131298439;
        public static final int txid_tray_trayfunc_designation10 = 2131298448;
        public static final int txid_tray_trayfunc_designation11 = 2131298449;
        public static final int txid_tray_trayfunc_designation12 = 2131298450;
        public static final int txid_tray_trayfunc_designation13 = 2131298451;
        public static final int txid_tray_trayfunc_designation14 = 2131298452;
        public static final int txid_tray_trayfunc_designation15 = 2131298453;
        public static final int txid_tray_trayfunc_designation2 = 2131298440;
        public static final int txid_tray_trayfunc_designation3 = 2131298441;
        public static final int txid_tray_trayfunc_designation4 = 2131298442;
        public static final int txid_tray_trayfunc_designation5 = 2131298443;
        public static final int txid_tray_trayfunc_designation6 = 2131298444;
        public static final int txid_tray_trayfunc_designation7 = 2131298445;
        public static final int txid_tray_trayfunc_designation8 = 2131298446;
        public static final int txid_tray_trayfunc_designation9 = 2131298447;
        public static final int txid_tray_trayfunc_frontcover = 2131298435;
        public static final int txid_tray_trayfunc_separation = 2131298438;
        public static final int txid_tray_trayfunc_slipsheet = 2131298437;
        public static final int txid_trayavailableddlg_message = 2131297206;
        public static final int txid_2line_msg_cpy_1sid_tray_dpx_no_set = 0x7f090896;
        public static final int txid_2line_msg_cpy_ams_blank_1 = 0x7f090897;
        public static final int txid_2line_msg_cpy_ams_blank_2 = 0x7f090898;
        public static final int txid_2line_msg_cpy_ams_blank_dir_fold_1 = 0x7f090899;
        public static final int txid_2line_msg_cpy_ams_blank_dir_fold_2 = 0x7f09089a;
        public static final int txid_2line_msg_cpy_ams_blank_dir_fold_half_1 = 0x7f09089b;
        public static final int txid_2line_msg_cpy_ams_blank_dir_fold_half_2 = 0x7f09089c;
        public static final int txid_2line_msg_cpy_ams_blank_dir_perfectbinding_1 = 0x7f09089d;
        public static final int txid_2line_msg_cpy_ams_blank_dir_perfectbinding_2 = 0x7f09089e;
        public static final int txid_2line_msg_cpy_ams_blank_dir_punch_1 = 0x7f09089f;
        public static final int txid_2line_msg_cpy_ams_blank_dir_punch_2 = 0x7f0908a0;
        public static final int txid_2line_msg_cpy_ams_blank_dir_ring_1 = 0x7f0908a1;
        public static final int txid_2line_msg_cpy_ams_blank_dir_ring_2 = 0x7f0908a2;
        public static final int txid_2line_msg_cpy_ams_blank_dir_sort_1 = 0x7f0908a3;
        public static final int txid_2line_msg_cpy_ams_blank_dir_sort_2 = 0x7f0908a4;
        public static final int txid_2line_msg_cpy_ams_blank_dir_stacker_1 = 0x7f0908a5;
        public static final int txid_2line_msg_cpy_ams_blank_dir_stacker_2 = 0x7f0908a6;
        public static final int txid_2line_msg_cpy_ams_blank_dir_staple_1 = 0x7f0908a7;
        public static final int txid_2line_msg_cpy_ams_blank_dir_staple_2 = 0x7f0908a8;
        public static final int txid_2line_msg_cpy_ams_dirct_confm = 0x7f0908a9;
        public static final int txid_2line_msg_cpy_ams_not_copy = 0x7f0908aa;
        public static final int txid_2line_msg_cpy_ams_size_unknown = 0x7f0908ab;
        public static final int txid_2line_msg_cpy_aps_dirct_confm = 0x7f0908ac;
        public static final int txid_2line_msg_cpy_aps_paper_set = 0x7f0908ad;
        public static final int txid_2line_msg_cpy_aps_size_confm = 0x7f0908ae;
        public static final int txid_2line_msg_cpy_aps_size_unknown_1 = 0x7f0908af;
        public static final int txid_2line_msg_cpy_aps_size_unknown_2 = 0x7f0908b0;
        public static final int txid_2line_msg_cpy_back_num = 0x7f0908b1;
        public static final int txid_2line_msg_cpy_copy_prevent_no_sel_no_char = 0x7f0908b2;
        public static final int txid_2line_msg_cpy_dev_unit_end = 0x7f0908b3;
        public static final int txid_2line_msg_cpy_dev_unit_set = 0x7f0908b4;
        public static final int txid_2line_msg_cpy_dpx_no_sel_1 = 0x7f0908b5;
        public static final int txid_2line_msg_cpy_dpx_no_sel_2 = 0x7f0908b6;
        public static final int txid_2line_msg_cpy_dpx_no_sel_all_tray_1 = 0x7f0908b7;
        public static final int txid_2line_msg_cpy_dpx_no_sel_all_tray_2 = 0x7f0908b8;
        public static final int txid_2line_msg_cpy_dpx_no_sel_tray = 0x7f0908b9;
        public static final int txid_2line_msg_cpy_dpx_no_set_1 = 0x7f0908ba;
        public static final int txid_2line_msg_cpy_dpx_no_set_2 = 0x7f0908bb;
        public static final int txid_2line_msg_cpy_dpx_remove_1 = 0x7f0908bc;
        public static final int txid_2line_msg_cpy_dpx_remove_2 = 0x7f0908bd;
        public static final int txid_2line_msg_cpy_dpx_used_wait = 0x7f0908be;
        public static final int txid_2line_msg_cpy_fin_l_used_wait = 0x7f0908bf;
        public static final int txid_2line_msg_cpy_fin_used_wait = 0x7f0908c0;
        public static final int txid_2line_msg_cpy_finisher_no_sel_tray_fold = 0x7f0908c1;
        public static final int txid_2line_msg_cpy_finisher_no_sel_tray_fold_half = 0x7f0908c2;
        public static final int txid_2line_msg_cpy_finisher_no_sel_tray_perfectbinding = 0x7f0908c3;
        public static final int txid_2line_msg_cpy_finisher_no_sel_tray_punch = 0x7f0908c4;
        public static final int txid_2line_msg_cpy_finisher_no_sel_tray_ring = 0x7f0908c5;
        public static final int txid_2line_msg_cpy_finisher_no_sel_tray_sort = 0x7f0908c6;
        public static final int txid_2line_msg_cpy_finisher_no_sel_tray_stacker = 0x7f0908c7;
        public static final int txid_2line_msg_cpy_finisher_no_sel_tray_staple = 0x7f0908c8;
        public static final int txid_2line_msg_cpy_inserter_cover_open = 0x7f0908c9;
        public static final int txid_2line_msg_cpy_inserter_side_cover_open = 0x7f0908ca;
        public static final int txid_2line_msg_cpy_jimon_no_sel_size_over = 0x7f0908cb;
        public static final int txid_2line_msg_cpy_job_end_start = 0x7f0908cc;
        public static final int txid_2line_msg_cpy_larg_dpx_org_no_sel = 0x7f0908cd;
        public static final int txid_2line_msg_cpy_lct_cover_open = 0x7f0908ce;
        public static final int txid_2line_msg_cpy_long_dpx_org_no_sel = 0x7f0908cf;
        public static final int txid_2line_msg_cpy_lubricant_end = 0x7f0908d0;
        public static final int txid_2line_msg_cpy_mag_max = 0x7f0908d1;
        public static final int txid_2line_msg_cpy_mag_min = 0x7f0908d2;
        public static final int txid_2line_msg_cpy_mtray_paper_end_1 = 0x7f0908d3;
        public static final int txid_2line_msg_cpy_mtray_paper_end_2 = 0x7f0908d4;
        public static final int txid_2line_msg_cpy_mtray_reset = 0x7f0908d5;
        public static final int txid_2line_msg_cpy_mtray_reset_over = 0x7f0908d6;
        public static final int txid_2line_msg_cpy_mtray_reset_position = 0x7f0908d7;
        public static final int txid_2line_msg_cpy_mtray_size_set_norm1 = 0x7f0908d8;
        public static final int txid_2line_msg_cpy_mtray_size_set_norm2 = 0x7f0908d9;
        public static final int txid_2line_msg_cpy_org_remain = 0x7f0908da;
        public static final int txid_2line_msg_cpy_org_remove_1 = 0x7f0908db;
        public static final int txid_2line_msg_cpy_org_remove_2 = 0x7f0908dc;
        public static final int txid_2line_msg_cpy_org_set_1 = 0x7f0908dd;
        public static final int txid_2line_msg_cpy_org_set_2 = 0x7f0908de;
        public static final int txid_2line_msg_cpy_paper_end = 0x7f0908df;
        public static final int txid_2line_msg_cpy_paper_end_all = 0x7f0908e0;
        public static final int txid_2line_msg_cpy_paper_set = 0x7f0908e1;
        public static final int txid_2line_msg_cpy_punch_no_pos = 0x7f0908e2;
        public static final int txid_2line_msg_cpy_punch_no_sel_1 = 0x7f0908e3;
        public static final int txid_2line_msg_cpy_punch_no_sel_2 = 0x7f0908e4;
        public static final int txid_2line_msg_cpy_punch_no_sel_paper = 0x7f0908e5;
        public static final int txid_2line_msg_cpy_punch_no_sel_pos = 0x7f0908e6;
        public static final int txid_2line_msg_cpy_punch_no_sel_size_1 = 0x7f0908e7;
        public static final int txid_2line_msg_cpy_punch_no_sel_size_2 = 0x7f0908e8;
        public static final int txid_2line_msg_cpy_rbusy_m_apl_1 = 0x7f0908e9;
        public static final int txid_2line_msg_cpy_rbusy_m_apl_2 = 0x7f0908ea;
        public static final int txid_2line_msg_cpy_rbusy_m_apl_no_cont_1 = 0x7f0908eb;
        public static final int txid_2line_msg_cpy_rbusy_m_apl_no_cont_2 = 0x7f0908ec;
        public static final int txid_2line_msg_cpy_rsv_mem_full_wait = 0x7f0908ed;
        public static final int txid_2line_msg_cpy_same_no_sel = 0x7f0908ee;
        public static final int txid_2line_msg_cpy_scan_used_wait = 0x7f0908ef;
        public static final int txid_2line_msg_cpy_size_dpx_org_no_sel = 0x7f0908f0;
        public static final int txid_cmn_m_press_finish_scan = 0x7f0908f1;
        public static final int txid_cmn_ok = 0x7f0908f2;
        public static final int txid_cmn_tray_bypass = 0x7f0908f3;
        public static final int txid_cmn_tray_lct = 0x7f0908f4;
        public static final int txid_cmn_tray_tray1 = 0x7f0908f5;
        public static final int txid_cmn_tray_tray2 = 0x7f0908f6;
        public static final int txid_cmn_tray_tray3 = 0x7f0908f7;
        public static final int txid_cmn_tray_tray4 = 0x7f0908f8;
        public static final int txid_cmn_tray_tray5 = 0x7f0908f9;
        public static final int txid_cmn_tray_tray6 = 0x7f0908fa;
        public static final int txid_cmn_tray_tray7 = 0x7f0908fb;
        public static final int txid_cmn_tray_tray8 = 0x7f0908fc;
        public static final int txid_cmn_tray_tray9 = 0x7f0908fd;
        public static final int txid_cmn_variablestring_1parameter = 0x7f0908fe;
        public static final int txid_cmn_variablestring_2parameter = 0x7f0908ff;
        public static final int txid_color_auto = 0x7f090900;
        public static final int txid_color_black = 0x7f090901;
        public static final int txid_color_black_and_red1 = 0x7f090902;
        public static final int txid_color_black_and_red1_guidance_1 = 0x7f090903;
        public static final int txid_color_black_and_red1_guidance_2 = 0x7f090904;
        public static final int txid_color_black_and_red2 = 0x7f090905;
        public static final int txid_color_black_and_red2_guidance_1 = 0x7f090906;
        public static final int txid_color_black_and_red2_guidance_2 = 0x7f090907;
        public static final int txid_color_blackandwhite = 0x7f090908;
        public static final int txid_color_full = 0x7f090909;
        public static final int txid_color_red = 0x7f09090a;
        public static final int txid_color_redandblack = 0x7f09090b;
        public static final int txid_color_title = 0x7f09090c;
        public static final int txid_copying_title = 0x7f09090d;
        public static final int txid_defaultdlg_cancel = 0x7f09090e;
        public static final int txid_defaultdlg_confirm = 0x7f09090f;
        public static final int txid_defaultdlg_message = 0x7f090910;
        public static final int txid_defaultprogram_setdefault = 0x7f090911;
        public static final int txid_defaultprogram_setfactory = 0x7f090912;
        public static final int txid_density_autodensityoff = 0x7f090913;
        public static final int txid_density_autodensityon = 0x7f090914;
        public static final int txid_density_title = 0x7f090915;
        public static final int txid_dlg_msg_cpy_adf_not_use = 0x7f090916;
        public static final int txid_dlg_msg_cpy_adf_sensorless_org_size_set = 0x7f090917;
        public static final int txid_dlg_msg_cpy_can_detail_toner_end = 0x7f090918;
        public static final int txid_dlg_msg_cpy_cannt_prt_in_bypass = 0x7f090919;
        public static final int txid_dlg_msg_cpy_capture_file_max = 0x7f09091a;
        public static final int txid_dlg_msg_cpy_capture_page_full = 0x7f09091b;
        public static final int txid_dlg_msg_cpy_certification_warn = 0x7f09091c;
        public static final int txid_dlg_msg_cpy_controller_version_up = 0x7f09091d;
        public static final int txid_dlg_msg_cpy_copy_job_stop = 0x7f09091e;
        public static final int txid_dlg_msg_cpy_copy_mem_full = 0x7f09091f;
        public static final int txid_dlg_msg_cpy_copy_mem_full_output = 0x7f090920;
        public static final int txid_dlg_msg_cpy_copy_sort_mem_full = 0x7f090921;
        public static final int txid_dlg_msg_cpy_copy_sort_mem_full_output = 0x7f090922;
        public static final int txid_dlg_msg_cpy_copy_strage_mem_full = 0x7f090923;
        public static final int txid_dlg_msg_cpy_dpx_used = 0x7f090924;
        public static final int txid_dlg_msg_cpy_dpx_used_no_cont = 0x7f090925;
        public static final int txid_dlg_msg_cpy_exit_stop = 0x7f090926;
        public static final int txid_dlg_msg_cpy_fan_paper_or_load_paper = 0x7f090927;
        public static final int txid_dlg_msg_cpy_fin_l_used = 0x7f090928;
        public static final int txid_dlg_msg_cpy_fin_l_used_no_cont = 0x7f090929;
        public static final int txid_dlg_msg_cpy_fin_used = 0x7f09092a;
        public static final int txid_dlg_msg_cpy_fin_used_no_cont = 0x7f09092b;
        public static final int txid_dlg_msg_cpy_gbc_punch_unit_err = 0x7f09092c;
        public static final int txid_dlg_msg_cpy_jimon_char_no_sel_char_code = 0x7f09092d;
        public static final int txid_dlg_msg_cpy_load_same_paper_in_bypass = 0x7f09092e;
        public static final int txid_dlg_msg_cpy_mem_resource_used = 0x7f09092f;
        public static final int txid_dlg_msg_cpy_mtray_paper_check = 0x7f090930;
        public static final int txid_dlg_msg_cpy_print_limit = 0x7f090931;
        public static final int txid_dlg_msg_cpy_print_limit_other = 0x7f090932;
        public static final int txid_dlg_msg_cpy_prohibit_self_copy = 0x7f090933;
        public static final int txid_original_auto = 0x7f090934;
        public static final int txid_original_set = 0x7f090935;
        public static final int txid_original_tray_size = 0x7f090936;
        public static final int txid_original_tray_size_guide1 = 0x7f090937;
        public static final int txid_original_tray_size_guide2 = 0x7f090938;
        public static final int txid_othersettings_combine_2in1 = 0x7f090939;
        public static final int txid_othersettings_combine_4in1 = 0x7f09093a;
        public static final int txid_othersettings_combine_8in1 = 0x7f09093b;
        public static final int txid_othersettings_combine_explanation = 0x7f09093c;
        public static final int txid_othersettings_combine_off = 0x7f09093d;
        public static final int txid_othersettings_combine_title = 0x7f09093e;
        public static final int txid_othersettings_density_explanation = 0x7f09093f;
        public static final int txid_othersettings_density_title = 0x7f090940;
        public static final int txid_othersettings_duplex_1to2 = 0x7f090941;
        public static final int txid_othersettings_duplex_2to2 = 0x7f090942;
        public static final int txid_othersettings_duplex_explanation = 0x7f090943;
        public static final int txid_othersettings_duplex_off = 0x7f090944;
        public static final int txid_othersettings_duplex_tb = 0x7f090945;
        public static final int txid_othersettings_duplex_title = 0x7f090946;
        public static final int txid_othersettings_duplex_tt = 0x7f090947;
        public static final int txid_othersettings_mag_auto_1 = 0x7f090948;
        public static final int txid_othersettings_mag_auto_2 = 0x7f090949;
        public static final int txid_othersettings_mag_explanation = 0x7f09094a;
        public static final int txid_othersettings_mag_title = 0x7f09094b;
        public static final int txid_othersettings_orgdir_explanation = 0x7f09094c;
        public static final int txid_othersettings_orgdir_title = 0x7f09094d;
        public static final int txid_othersettings_originalsize_explanation = 0x7f09094e;
        public static final int txid_othersettings_originalsize_title = 0x7f09094f;
        public static final int txid_othersettings_punch_explanation = 0x7f090950;
        public static final int txid_othersettings_punch_left2 = 0x7f090951;
        public static final int txid_othersettings_punch_left3 = 0x7f090952;
        public static final int txid_othersettings_punch_left4 = 0x7f090953;
        public static final int txid_othersettings_punch_leftdouble_1 = 0x7f090954;
        public static final int txid_othersettings_punch_leftdouble_2 = 0x7f090955;
        public static final int txid_othersettings_punch_leftmulti = 0x7f090956;
        public static final int txid_othersettings_punch_off = 0x7f090957;
        public static final int txid_othersettings_punch_right2 = 0x7f090958;
        public static final int txid_othersettings_punch_right3 = 0x7f090959;
        public static final int txid_othersettings_punch_right4 = 0x7f09095a;
        public static final int txid_othersettings_punch_rightdouble_1 = 0x7f09095b;
        public static final int txid_othersettings_punch_rightdouble_2 = 0x7f09095c;
        public static final int txid_othersettings_punch_title = 0x7f09095d;
        public static final int txid_othersettings_punch_top2 = 0x7f09095e;
        public static final int txid_othersettings_punch_top3 = 0x7f09095f;
        public static final int txid_othersettings_punch_top4 = 0x7f090960;
        public static final int txid_othersettings_punch_topdouble_1 = 0x7f090961;
        public static final int txid_othersettings_punch_topdouble_2 = 0x7f090962;
        public static final int txid_othersettings_punch_topmulti = 0x7f090963;
        public static final int txid_othersettings_staple_bottomleft = 0x7f090964;
        public static final int txid_othersettings_staple_bottomleftslant = 0x7f090965;
        public static final int txid_othersettings_staple_center = 0x7f090966;
        public static final int txid_othersettings_staple_explanation = 0x7f090967;
        public static final int txid_othersettings_staple_left2 = 0x7f090968;
        public static final int txid_othersettings_staple_off = 0x7f090969;
        public static final int txid_othersettings_staple_right2 = 0x7f09096a;
        public static final int txid_othersettings_staple_title = 0x7f09096b;
        public static final int txid_othersettings_staple_top2 = 0x7f09096c;
        public static final int txid_othersettings_staple_topleft = 0x7f09096d;
        public static final int txid_othersettings_staple_topleftslant = 0x7f09096e;
        public static final int txid_othersettings_staple_topleftslantstapleless = 0x7f09096f;
        public static final int txid_othersettings_staple_topright = 0x7f090970;
        public static final int txid_othersettings_staple_toprightslant = 0x7f090971;
        public static final int txid_paper_list_custom = 0x7f090972;
        public static final int txid_papersize_auto = 0x7f090973;
        public static final int txid_papersize_set = 0x7f090974;
        public static final int txid_punch_leftdouble = 0x7f090975;
        public static final int txid_punch_rightdouble = 0x7f090976;
        public static final int txid_punch_topdouble = 0x7f090977;
        public static final int txid_quantity_range = 0x7f090978;
        public static final int txid_regular_papersize_title = 0x7f090979;
        public static final int txid_staple_bottomleft = 0x7f09097a;
        public static final int txid_staple_bottomleftslant = 0x7f09097b;
        public static final int txid_staple_center = 0x7f09097c;
        public static final int txid_staple_left2 = 0x7f09097d;
        public static final int txid_staple_off = 0x7f09097e;
        public static final int txid_staple_right2 = 0x7f09097f;
        public static final int txid_staple_top2 = 0x7f090980;
        public static final int txid_staple_topleft = 0x7f090981;
        public static final int txid_staple_topleftslant = 0x7f090982;
        public static final int txid_staple_topleftslantstapleless = 0x7f090983;
        public static final int txid_staple_topright = 0x7f090984;
        public static final int txid_staple_toprightslant = 0x7f090985;
        public static final int txid_startreservedlg_cancel = 0x7f090986;
        public static final int txid_startreservedlg_message = 0x7f090987;
        public static final int txid_startreservedlg_reseted = 0x7f090988;
        public static final int txid_tenkeyzoom_range = 0x7f090989;
        public static final int txid_top_color_auto = 0x7f09098a;
        public static final int txid_top_color_black = 0x7f09098b;
        public static final int txid_top_color_black_and_red1 = 0x7f09098c;
        public static final int txid_top_color_black_and_red2 = 0x7f09098d;
        public static final int txid_top_color_blackandwhite = 0x7f09098e;
        public static final int txid_top_color_full = 0x7f09098f;
        public static final int txid_top_color_red = 0x7f090990;
        public static final int txid_top_color_redandblack = 0x7f090991;
        public static final int txid_top_quantity = 0x7f090992;
        public static final int txid_top_start = 0x7f090993;
        public static final int txid_top_tray_auto_first = 0x7f090994;
        public static final int txid_top_tray_auto_second = 0x7f090995;
        public static final int txid_tray_auto = 0x7f090996;
        public static final int txid_tray_bypass = 0x7f090997;
        public static final int txid_tray_lct = 0x7f090998;
        public static final int txid_tray_manual_set_title = 0x7f090999;
    }

    public static final class id {
        public static final int amur = 2131558507;
        public static final int amur_front_cover = 2131558510;
        public static final int amur_staple_tray_center_remain_paper = 2131558512;
        public static final int amur_staple_tray_finisher_remain_paper = 2131558511;
        public static final int amur_top_cover = 2131558508;
        public static final int amur_top_cover_arrow = 2131558509;
        public static final int atuban = 2131558468;
        public static final int back_button = 2131558676;
        public static final int bar = 2131558574;
        public static final int base = 2131558953;
        public static final int base_big_popup_layout = 2131558669;
        public static final int base_image = 2131558560;
        public static final int blue_dialog_base_button1 = 2131558439;
        public static final int blue_dialog_base_button2 = 2131558440;
        public static final int blue_dialog_base_button3 = 2131558441;
        public static final int blue_dialog_base_button4 = 2131558442;
        public static final int blue_dialog_base_button5 = 2131558443;
        public static final int blue_dialog_base_button6 = 2131558444;
        public static final int blue_dialog_button1 = 2131558426;
        public static final int blue_dialog_button2 = 2131558427;
        public static final int blue_dialog_button3 = 2131558428;
        public static final int blue_dialog_error_code = 2131558425;
        public static final int blue_dialog_feedback24dot = 2131558438;
        public static final int blue_dialog_feedbackimage = 2131558445;
        public static final int blue_dialog_guidance30dot = 2131558437;
        public static final int blue_dialog_icon = 2131558424;
        public static final int blue_dialog_self_defaultdlg_registry_button = 2131558429;
        public static final int blue_dialog_self_factorydlg_return_button = 2131558430;
        public static final int blue_dialog_self_result_continue_normal_button_left = 2131558431;
        public static final int blue_dialog_self_result_continue_normal_button_right = 2131558432;
        public static final int blue_dialog_self_result_continue_reset_button = 2131558433;
        public static final int blue_dialog_self_result_exit_button = 2131558434;
        public static final int blue_dialog_self_startreserve_cancel_button = 2131558435;
        public static final int body = 2131558469;
        public static final int body_lct = 2131558488;
        public static final int body_lct_bunk2_cover = 2131558489;
        public static final int body_lct_bunk2_cover_arrow = 2131558490;
        public static final int bottom = 2131558470;
        public static final int bunk1 = 2131558485;
        public static final int bunk1_cover = 2131558486;
        public static final int bunk1_cover_arrow = 2131558487;
        public static final int bunk2 = 2131558491;
        public static final int bypass = 2131558477;
        public static final int bypass_papersize_layout = 2131558670;
        public static final int bypass_papersize_listview = 2131558673;
        public static final int bypass_papersize_viewflipper = 2131558671;
        public static final int color_color_list_background = 2131558527;
        public static final int color_color_list_black_red_image = 2131558533;
        public static final int color_color_list_guid1 = 2131558531;
        public static final int color_color_list_guid2 = 2131558532;
        public static final int color_color_list_image = 2131558530;
        public static final int color_color_list_radio = 2131558528;
        public static final int color_color_list_title = 2131558529;
        public static final int color_color_listview = 2131558680;
        public static final int color_ok_button = 2131558679;
        public static final int combine_back_button = 2131558681;
        public static final int combine_landscape_radiobutton = 2131558685;
        public static final int combine_list_1line_layout = 2131558536;
        public static final int combine_list_1line_textview = 2131558537;
        public static final int combine_list_background_imageview = 2131558534;
        public static final int combine_list_icon = 2131558538;
        public static final int combine_list_radio = 2131558535;
        public static final int combine_listview = 2131558682;
        public static final int combine_portrait_radiobutton = 2131558684;
        public static final int combine_radiogroup = 2131558683;
        public static final int cook = 2131558465;
        public static final int cook_cover = 2131558466;
        public static final int cook_cover_arrow = 2131558467;
        public static final int copies_base_layout = 2131558686;
        public static final int copies_clear_button = 2131558690;
        public static final int copies_close_button = 2131558687;
        public static final int copies_range_textview = 2131558689;
        public static final int copies_tenkey0_button = 2131558700;
        public static final int copies_tenkey1_button = 2131558691;
        public static final int copies_tenkey2_button = 2131558692; 
		public static final int copies_tenkey3_button=0x7f0d0125;
		public static final int copies_tenkey4_button=0x7f0d0126;
		public static final int copies_tenkey5_button=0x7f0d0127;
		public static final int copies_tenkey6_button=0x7f0d0128;
		public static final int copies_tenkey7_button=0x7f0d0129;
		public static final int copies_tenkey8_button=0x7f0d012a;
		public static final int copies_tenkey9_button=0x7f0d012b;
		public static final int copies_textview=0x7f0d0120;
		public static final int copieschange_after_textview=0x7f0d0132;
		public static final int copieschange_before_textview=0x7f0d0131;
		public static final int copieschange_clear_button=0x7f0d0134;
		public static final int copieschange_close_button=0x7f0d012e;
		public static final int copieschange_feedback_imageview=0x7f0d0130;
		public static final int copieschange_layout=0x7f0d012d;
		public static final int copieschange_range_textview=0x7f0d0133;
		public static final int copieschange_tenkey0_button=0x7f0d013e;
		public static final int copieschange_tenkey1_button=0x7f0d0135;
		public static final int copieschange_tenkey2_button=0x7f0d0136;
		public static final int copieschange_tenkey3_button=0x7f0d0137;
		public static final int copieschange_tenkey4_button=0x7f0d0138;
		public static final int copieschange_tenkey5_button=0x7f0d0139;
		public static final int copieschange_tenkey6_button=0x7f0d013a;
		public static final int copieschange_tenkey7_button=0x7f0d013b;
		public static final int copieschange_tenkey8_button=0x7f0d013c;
		public static final int copieschange_tenkey9_button=0x7f0d013d;
		public static final int copieschange_title_textview=0x7f0d012f;
		public static final int defaultprogram_close_button=0x7f0d013f;
		public static final int defaultprogram_list_1line_layout=0x7f0d008c;
		public static final int defaultprogram_list_1line_textview=0x7f0d008d;
		public static final int defaultprogram_list_background_imageview=0x7f0d008b;
		public static final int defaultprogram_listview=0x7f0d0140;
		public static final int density_auto_layout=0x7f0d0142;
		public static final int density_back_button=0x7f0d0150;
		public static final int density_gra01_radiobutton=0x7f0d0146;
		public static final int density_gra02_radiobutton=0x7f0d0147;
		public static final int density_gra03_radiobutton=0x7f0d0148;
		public static final int density_gra04_radiobutton=0x7f0d0149;
		public static final int density_gra05_radiobutton=0x7f0d014a;
		public static final int density_gra06_radiobutton=0x7f0d014b;
		public static final int density_gra07_radiobutton=0x7f0d014c;
		public static final int density_gra08_radiobutton=0x7f0d014d;
		public static final int density_gra09_radiobutton=0x7f0d014e;
		public static final int density_list_1line_layout=0x7f0d0090;
		public static final int density_list_1line_textview=0x7f0d0091;
		public static final int density_list_background_imageview=0x7f0d008e;
		public static final int density_list_radio=0x7f0d008f;
		public static final int density_listview=0x7f0d0143;
		public static final int density_manual_layout=0x7f0d0144;
		public static final int density_ok_button=0x7f0d0141;
		public static final int density_point_imageview=0x7f0d014f;
		public static final int density_radiogroup=0x7f0d0145;
		public static final int dialog_blue_graphic=0x7f0d0017;
		public static final int dialog_button_background=0x7f0d01ed;
		public static final int dialog_feedback_graphicframe=0x7f0d007a;
		public static final int dialog_feedback_guidegraphic=0x7f0d007b;
		public static final int dialog_feedback_normal=0x7f0d007c;
		public static final int dialog_feedback_normal_text=0x7f0d007e;
		public static final int dialog_feedback_normal_title=0x7f0d007d;
		public static final int dialog_feedback_tray=0x7f0d0079;
		public static final int dialog_message_content=0x7f0d0024;
		public static final int dialog_setting_button=0x7f0d0003;
		public static final int dialog_setting_button_bar=0x7f0d0005;
		public static final int dialog_setting_button_base=0x7f0d0015;
		public static final int dialog_setting_button_clear=0x7f0d0009;
		public static final int dialog_setting_button_edit=0x7f0d0008;
		public static final int dialog_setting_button_feedback1=0x7f0d0006;
		public static final int dialog_setting_button_feedback2=0x7f0d0007;
		public static final int dialog_setting_button_slide_icon=0x7f0d000a;
		public static final int dialog_setting_button_tray=0x7f0d000b;
		public static final int dialog_setting_button_tray_custom_paperkind_text=0x7f0d0014;
		public static final int dialog_setting_button_tray_paperkind_oneline_text=0x7f0d0012;
		public static final int dialog_setting_button_tray_paperkind_text=0x7f0d0011;
		public static final int dialog_setting_button_tray_paperorientation=0x7f0d0010;
		public static final int dialog_setting_button_tray_papersize_text=0x7f0d000f;
		public static final int dialog_setting_button_tray_spana_image=0x7f0d000e;
		public static final int dialog_setting_button_tray_thicksize_text=0x7f0d0013;
		public static final int dialog_setting_button_tray_title=0x7f0d000d;
		public static final int dialog_setting_button_tray_title_auto=0x7f0d000c;
		public static final int dialog_setting_button_title=0x7f0d0004;
		public static final int dialog_trayvalid_icon=0x7f0d0077;
		public static final int dialog_trayvalid_message_textview=0x7f0d0078;
		public static final int dialog_viewflipper=0x7f0d0016;
		public static final int dotted_line=0x7f0d00e7;
		public static final int duplex_back_button=0x7f0d0151;
		public static final int duplex_list_1line_layout=0x7f0d009c;
		public static final int duplex_list_1line_textview=0x7f0d009d;
		public static final int duplex_list_2line_layout=0x7f0d0094;
		public static final int duplex_list_background_imageview=0x7f0d0092;
		public static final int duplex_list_icon=0x7f0d009e;
		public static final int duplex_list_left2line1_textview=0x7f0d0096;
		public static final int duplex_list_left2line2_textview=0x7f0d0097;
		public static final int duplex_list_left2line_layout=0x7f0d0095;
		public static final int duplex_list_radio=0x7f0d0093;
		public static final int duplex_list_right2line1_textview=0x7f0d009a;
		public static final int duplex_list_right2line2_textview=0x7f0d009b;
		public static final int duplex_list_right2line_layout=0x7f0d0099;
		public static final int duplex_list_rightarrow_textview=0x7f0d0098;
		public static final int duplex_listview=0x7f0d0152;
		public static final int dust_toner=0x7f0d0052;
		public static final int dust_toner_arrow=0x7f0d0053;
		public static final int dust_toner_cover=0x7f0d0051;
		public static final int front_cover=0x7f0d0047;
		public static final int gridview=0x7f0d0116;
		public static final int icon=0x7f0d00b2;
		public static final int icon_image=0x7f0d00a3;
		public static final int icon_line2=0x7f0d0155;
		public static final int lct=0x7f0d005c;
		public static final int lct_cover=0x7f0d005d;
		public static final int lct_cover_arrow=0x7f0d005e;
		public static final int lct_slide=0x7f0d005f;
		public static final int lct_slide_arrow=0x7f0d0060;
		public static final int list_2line_guide1=0x7f0d00b7;
		public static final int list_2line_guide2=0x7f0d00b8;
		public static final int list_2row_info_custom=0x7f0d00b6;
		public static final int list_2row_info_fixed=0x7f0d00b4;
		public static final int list_2row_info_fixed_icon=0x7f0d00b5;
		public static final int list_background_imageview=0x7f0d00ab;
		public static final int list_radio_imageview=0x7f0d00ac;
		public static final int main_send_running=0x7f0d0000;
		public static final int menu_call=0x7f0d0249;
		public static final int menu_default=0x7f0d024b;
		public static final int menu_factory=0x7f0d024c;
		public static final int menu_manage=0x7f0d024a;
		public static final int menu_regist=0x7f0d0248;
		public static final int msg_action_button=0x7f0d0156;
		public static final int msg_line1_textview=0x7f0d0153;
		public static final int msg_line2_textview=0x7f0d0154;
		public static final int ok_button=0x7f0d0115;
		public static final int one_bin=0x7f0d0061;
		public static final int org_title=0x7f0d0162;
		public static final int originalduplex_base_layout=0x7f0d0157;
		public static final int originalduplex_list_background_imageview=0x7f0d00a4;
		public static final int originalduplex_list_imageview=0x7f0d00a7;
		public static final int originalduplex_list_radio_imageview=0x7f0d00a5;
		public static final int originalduplex_list_textview=0x7f0d00a6;
		public static final int originalduplex_listview=0x7f0d0159;
		public static final int originalduplex_ok_button=0x7f0d0158;
		public static final int originalorientation_base_layout=0x7f0d0112;
		public static final int originalorientation_list_background_imageview=0x7f0d00a8;
		public static final int originalorientation_list_radio_imageview=0x7f0d00a9;
		public static final int originalorientation_list_textview=0x7f0d00aa;
		public static final int originalorientation_listview=0x7f0d015b;
		public static final int originalorientation_ok_button=0x7f0d015a;
		public static final int originalorientation_r_imageview=0x7f0d015c;
		public static final int originalsize_base_layout=0x7f0d015d;
		public static final int originalsize_icon_imageview=0x7f0d00c9;
		public static final int originalsize_list_textview=0x7f0d00ad;
		public static final int originalsize_listview=0x7f0d0160;
		public static final int originalsize_ok_button=0x7f0d015f;
		public static final int originalsize_set_base_layout=0x7f0d0161;
		public static final int originalsize_settings_viewflipper=0x7f0d015e;
		public static final int othersettings_close_button=0x7f0d0164;
		public static final int othersettings_list_1line_layout=0x7f0d00c1;
		public static final int othersettings_list_1line_textview=0x7f0d00c2;
		public static final int othersettings_list_1line_textview_24px=0x7f0d00ca;
		public static final int othersettings_list_1line_textview_28px=0x7f0d00cb;
		public static final int othersettings_list_2line1_textview=0x7f0d00bf;
		public static final int othersettings_list_2line2_textview=0x7f0d00c0;
		public static final int othersettings_list_2line_layout=0x7f0d00be;
		public static final int othersettings_list_background_imageview=0x7f0d00b9;
		public static final int othersettings_list_bar_imageview=0x7f0d00bd;
		public static final int othersettings_list_density_layout=0x7f0d00c3;
		public static final int othersettings_list_densitygra_imageview=0x7f0d00c5;
		public static final int othersettings_list_densitypoint_imageview=0x7f0d00c4;
		public static final int othersettings_list_explanation_textview=0x7f0d00bc;
		public static final int othersettings_list_icon_imageview=0x7f0d00ba;
		public static final int othersettings_list_orientation_imageview=0x7f0d00c7;
		public static final int othersettings_list_orientation_layout=0x7f0d00c6;
		public static final int othersettings_list_originalSize_layout=0x7f0d00c8;
		public static final int othersettings_list_pop_imageview=0x7f0d00cd;
		public static final int othersettings_list_slide_imageview=0x7f0d00cc;
		public static final int othersettings_list_title_textview=0x7f0d00bb;
		public static final int othersettings_listview=0x7f0d0165;
		public static final int othersettings_viewflipper=0x7f0d0163;
		public static final int papersize_list_textview=0x7f0d00ce;
		public static final int papersize_ok_button=0x7f0d0110;
		public static final int pict_stop=0x7f0d0002;
		public static final int please_wait_layout=0x7f0d0166;
		public static final int pop=0x7f0d0237;
		public static final int prespa=0x7f0d0062;
		public static final int prespa_under=0x7f0d0063;
		public static final int program_base_layout=0x7f0d0218;
		public static final int program_dialog_back=0x7f0d0219;
		public static final int program_dialog_center_button=0x7f0d0221;
		public static final int program_dialog_guidance=0x7f0d021c;
		public static final int program_dialog_icon=0x7f0d021b;
		public static final int program_dialog_left_button=0x7f0d0220;
		public static final int program_dialog_program=0x7f0d021d;
		public static final int program_dialog_program_icon=0x7f0d021e;
		public static final int program_dialog_program_name=0x7f0d021f;
		public static final int program_dialog_right_button=0x7f0d0222;
		public static final int program_dialog_win=0x7f0d021a;
		public static final int program_edit_back_button=0x7f0d0223;
		public static final int program_edit_back_button_base=0x7f0d0224;
		public static final int program_edit_listview=0x7f0d0228;
		public static final int program_edit_program_icon=0x7f0d0226;
		public static final int program_edit_program_name=0x7f0d0227;
		public static final int program_edit_program_no=0x7f0d0225;
		public static final int program_icon=0x7f0d0235;
		public static final int program_icon_list_back_button=0x7f0d022b;
		public static final int program_icon_list_back_button_base=0x7f0d022c;
		public static final int program_icon_list_gridview=0x7f0d022d;
		public static final int program_list_flipper=0x7f0d022e;
		public static final int program_list_gridview=0x7f0d0233;
		public static final int program_list_guidance=0x7f0d0232;
		public static final int program_list_ok_button=0x7f0d0230;
		public static final int program_list_ok_button_base=0x7f0d0231;
		public static final int program_list_title=0x7f0d022f;
		public static final int program_name=0x7f0d0236;
		public static final int program_no=0x7f0d0234;
		public static final int program_popup_layout=0x7f0d0238;
		public static final int program_popup_viewflipper=0x7f0d0239;
		public static final int program_regist_cancel_button=0x7f0d023c;
		public static final int program_regist_cancel_button_base=0x7f0d023d;
		public static final int program_regist_flipper=0x7f0d023b;
		public static final int program_regist_ok_button=0x7f0d023f;
		public static final int program_regist_ok_button_base=0x7f0d0240;
		public static final int program_regist_ok_button_text=0x7f0d0241;
		public static final int program_regist_program=0x7f0d0243;
		public static final int program_regist_program_icon=0x7f0d0245;
		public static final int program_regist_program_name=0x7f0d0244;
		public static final int program_regist_program_no=0x7f0d0242;
		public static final int program_regist_root_layout=0x7f0d023a;
		public static final int program_regist_select_icon_button=0x7f0d0246;
		public static final int program_regist_select_icon_button_base=0x7f0d0247;
		public static final int program_regist_title=0x7f0d023e;
		public static final int progress=0x7f0d002e;
		public static final int punch_back_button=0x7f0d0167;
		public static final int punch_list_1line_layout=0x7f0d00d1;
		public static final int punch_list_1line_textview=0x7f0d00d2;
		public static final int punch_list_background_imageview=0x7f0d00cf;
		public static final int punch_list_icon=0x7f0d00d3;
		public static final int punch_list_radio=0x7f0d00d0;
		public static final int punch_listview=0x7f0d0168;
		public static final int radio_button=0x7f0d00a1;
		public static final int red_dialog=0x7f0d002f;
		public static final int red_dialog_button1=0x7f0d0034;
		public static final int red_dialog_button2=0x7f0d0035;
		public static final int red_dialog_button3=0x7f0d0036;
		public static final int red_dialog_button_close=0x7f0d0033;
		public static final int red_dialog_error_code=0x7f0d0032;
		public static final int red_dialog_icon=0x7f0d0030;
		public static final int red_dialog_message1=0x7f0d0037;
		public static final int red_dialog_message2=0x7f0d0038;
		public static final int red_dialog_message3=0x7f0d0039;
		public static final int red_dialog_message4=0x7f0d003a;
		public static final int red_dialog_message5=0x7f0d003b;
		public static final int red_dialog_message6=0x7f0d003c;
		public static final int red_dialog_message7=0x7f0d003d;
		public static final int red_dialog_title=0x7f0d0031;
		public static final int rel=0x7f0d009f;
		public static final int restrictdevice_device_listview=0x7f0d016a;
		public static final int restrictdevice_list_background_imageview=0x7f0d00d4;
		public static final int restrictdevice_list_radio=0x7f0d00d5;
		public static final int restrictdevice_list_text=0x7f0d00d6;
		public static final int restrictdevice_ok_button=0x7f0d0169;
		public static final int right=0x7f0d00af;
		public static final int right1=0x7f0d00b0;
		public static final int right2=0x7f0d00b1;
		public static final int right_cover=0x7f0d004e;
		public static final int right_cover_and_bypass=0x7f0d004f;
		public static final int right_cover_arrow=0x7f0d0050;
		public static final int rubicon=0x7f0d0064;
		public static final int rubicon_one_bin=0x7f0d0067;
		public static final int rubicon_punch_one_bin=0x7f0d006a;
		public static final int rubicon_punch_slide_arrow=0x7f0d0069;
		public static final int rubicon_punch_slide_remain_paper=0x7f0d0068;
		public static final int rubicon_remain_paper=0x7f0d0065;
		public static final int rubicon_slide_arrow=0x7f0d0066;
		public static final int running_2line1_textview=0x7f0d016e;
		public static final int running_2line2_textview=0x7f0d016f;
		public static final int running_animation=0x7f0d0172;
		public static final int running_back_imageview=0x7f0d016c;
		public static final int running_mfp_imageview=0x7f0d0171;
		public static final int running_numberoforiginals_number_textview=0x7f0d017f;
		public static final int running_numberoforiginals_title_textview=0x7f0d017e;
		public static final int running_numberofprints_number_textview=0x7f0d0181;
		public static final int running_numberofprints_title_textview=0x7f0d0180;
		public static final int running_numberofquantities_number_textview=0x7f0d0183;
		public static final int running_numberofquantities_title_textview=0x7f0d0182;
		public static final int running_original_imageview=0x7f0d0173;
		public static final int running_seat_imageview=0x7f0d0170;
		public static final int running_title_textview=0x7f0d016d;
		public static final int running_tray_paper_orientation_imageview=0x7f0d0177;
		public static final int running_tray_paper_size_1line_layout=0x7f0d0178;
		public static final int running_tray_paper_size_1line_textview=0x7f0d0179;
		public static final int running_tray_paper_size_2line1_textview=0x7f0d017b;
		public static final int running_tray_paper_size_2line2_textview=0x7f0d017c;
		public static final int running_tray_paper_size_2line_layout=0x7f0d017a;
		public static final int running_tray_paper_type_textview=0x7f0d017d;
		public static final int running_tray_remain_paper_imageview=0x7f0d0176;
		public static final int running_tray_specified_layout=0x7f0d0174;
		public static final int running_tray_textview=0x7f0d0175;
		public static final int sinai=0x7f0d003e;
		public static final int sinai_cover=0x7f0d003f;
		public static final int sinai_cover_arrow=0x7f0d0040;
		public static final int slide=0x7f0d00b3;
		public static final int staple_back_button=0x7f0d0184;
		public static final int staple_list_1line_layout=0x7f0d00d9;
		public static final int staple_list_1line_textview=0x7f0d00da;
		public static final int staple_list_background_imageview=0x7f0d00d7;
		public static final int staple_list_icon=0x7f0d00db;
		public static final int staple_list_radio=0x7f0d00d8;
		public static final int staple_listview=0x7f0d0185;
		public static final int stop_button=0x7f0d0001;
		public static final int supply=0x7f0d0054;
		public static final int tenkeyzoom_base_layout=0x7f0d0186;
		public static final int tenkeyzoom_clear_button=0x7f0d018a;
		public static final int tenkeyzoom_mag_range_textview=0x7f0d0189;
		public static final int tenkeyzoom_mag_textview=0x7f0d0188;
		public static final int tenkeyzoom_ok_button=0x7f0d0187;
		public static final int tenkeyzoom_tenkey0_button=0x7f0d0194;
		public static final int tenkeyzoom_tenkey1_button=0x7f0d018b;
		public static final int tenkeyzoom_tenkey2_button=0x7f0d018c;
		public static final int tenkeyzoom_tenkey3_button=0x7f0d018d;
		public static final int tenkeyzoom_tenkey4_button=0x7f0d018e;
		public static final int tenkeyzoom_tenkey5_button=0x7f0d018f;
		public static final int tenkeyzoom_tenkey6_button=0x7f0d0190;
		public static final int tenkeyzoom_tenkey7_button=0x7f0d0191;
		public static final int tenkeyzoom_tenkey8_button=0x7f0d0192;
		public static final int tenkeyzoom_tenkey9_button=0x7f0d0193;
		public static final int text=0x7f0d022a;
		public static final int title=0x7f0d00a2;
		public static final int title_bypass_tray_papersize_set=0x7f0d0113;
		public static final int toner=0x7f0d0048;
		public static final int toner_arrow_black=0x7f0d004c;
		public static final int toner_arrow_cyan=0x7f0d004b;
		public static final int toner_arrow_mazenda=0x7f0d004a;
		public static final int toner_arrow_yellow=0x7f0d0049;
		public static final int top_color_button=0x7f0d019a;
		public static final int top_color_imageview=0x7f0d019c;
		public static final int top_color_imageview_layout=0x7f0d019b;
		public static final int top_color_layout=0x7f0d0199;
		public static final int top_color_textview=0x7f0d019d;
		public static final int top_color_touch_layout=0x7f0d019e;
		public static final int top_copies_button=0x7f0d01b7;
		public static final int top_copies_layout=0x7f0d01b6;
		public static final int top_copies_textview=0x7f0d01b8;
		public static final int top_copies_touch_layout=0x7f0d01bb;
		public static final int top_copies_value_layout=0x7f0d01b9;
		public static final int top_copies_value_textview=0x7f0d01ba;
		public static final int top_debug_button=0x7f0d01db;
		public static final int top_debug_command_spinner=0x7f0d01d6;
		public static final int top_debug_edittext=0x7f0d01da;
		public static final int top_debug_layout=0x7f0d01d5;
		public static final int top_debug_param1_spinner=0x7f0d01d7;
		public static final int top_debug_param2_spinner=0x7f0d01d8;
		public static final int top_debug_param3_spinner=0x7f0d01d9;
		public static final int top_debuginfo_close_button=0x7f0d01e0;
		public static final int top_debuginfo_data_layout=0x7f0d01de;
		public static final int top_debuginfo_layout=0x7f0d01dc;
		public static final int top_debuginfo_scrollview=0x7f0d01dd;
		public static final int top_debuginfo_update_button=0x7f0d01df;
		public static final int top_density_button=0x7f0d01a0;
		public static final int top_density_layout=0x7f0d019f;
		public static final int top_density_manual_layout=0x7f0d01a2;
		public static final int top_density_textview=0x7f0d01a1;
		public static final int top_density_touch_layout=0x7f0d01a5;
		public static final int top_densitygra_imageview=0x7f0d01a4;
		public static final int top_densitypoint_imageview=0x7f0d01a3;
		public static final int top_middle_popup_layout=0x7f0d01d4;
		public static final int top_other_imageview=0x7f0d01bd;
		public static final int top_other_layout=0x7f0d01bc;
		public static final int top_other_textview=0x7f0d01be;
		public static final int top_other_touch_layout=0x7f0d01bf;
		public static final int top_output_image_duplex_imageview=0x7f0d01c7;
		public static final int top_output_image_nin1_imageview=0x7f0d01ca;
		public static final int top_output_image_paper_base_imageview=0x7f0d01c3;
		public static final int top_output_image_paper_imageview=0x7f0d01c4;
		public static final int top_output_image_punch_imageview=0x7f0d01c6;
		public static final int top_output_image_staple_imageview=0x7f0d01c5;
		public static final int top_output_image_zoom_arrow_imageview=0x7f0d01c9;
		public static final int top_output_image_zoom_frame_imageview=0x7f0d01c8;
		public static final int top_output_layout=0x7f0d01c2;
		public static final int top_output_start_layout=0x7f0d01c1;
		public static final int top_programtilte_text=0x7f0d0198;
		public static final int top_programtitle_base=0x7f0d0197;
		public static final int top_reset_base_button=0x7f0d01d2;
		public static final int top_reset_base_textview=0x7f0d01d3;
		public static final int top_reset_button=0x7f0d01e2;
		public static final int top_reset_button_layout=0x7f0d01d1;
		public static final int top_reset_layout=0x7f0d01e1;
		public static final int top_reset_textview=0x7f0d01e3;
		public static final int top_small_popup_layout=0x7f0d01c0;
		public static final int top_start_base_imageview=0x7f0d01cd;
		public static final int top_start_base_imageview_layout=0x7f0d01cc;
		public static final int top_start_base_textview=0x7f0d01ce;
		public static final int top_start_imageview=0x7f0d01e5;
		public static final int top_start_imageview_layout=0x7f0d01e4;
		public static final int top_start_layout=0x7f0d01cb;
		public static final int top_start_pressable_imageview=0x7f0d01d0;
		public static final int top_start_pressable_imageview_layout=0x7f0d01cf;
		public static final int top_start_textview=0x7f0d01e6;
		public static final int top_title_textview=0x7f0d0196;
		public static final int top_titleicon_imageview=0x7f0d0195;
		public static final int top_tray_auto1_textview=0x7f0d01a9;
		public static final int top_tray_auto2_textview=0x7f0d01aa;
		public static final int top_tray_auto_layout=0x7f0d01a8;
		public static final int top_tray_button=0x7f0d01a7;
		public static final int top_tray_layout=0x7f0d01a6;
		public static final int top_tray_paper_orientation_imageview=0x7f0d01ae;
		public static final int top_tray_paper_size_1line_layout=0x7f0d01af;
		public static final int top_tray_paper_size_1line_textview=0x7f0d01b0;
		public static final int top_tray_paper_size_2line1_textview=0x7f0d01b2;
		public static final int top_tray_paper_size_2line2_textview=0x7f0d01b3;
		public static final int top_tray_paper_size_2line_layout=0x7f0d01b1;
		public static final int tray_tray_list_background=0x7f0d00dc;
		public static final int tray_tray_list_radio=0x7f0d00dd;
		public static final int tray_tray_list_title_auto=0x7f0d00de;
		public static final int tray_tray_list_title=0x7f0d00df;
		public static final int tray_tray_list_spana_image=0x7f0d00e0;
		public static final int tray_tray_list_papersize_text=0x7f0d00e1;
		public static final int tray_tray_list_paperorientation=0x7f0d00e2;
		public static final int tray_tray_list_paperkind_text=0x7f0d00e3;
		public static final int tray_tray_list_paperkind_oneline_text=0x7f0d00e4;
		public static final int tray_tray_list_custom_paperkind=0x7f0d00e5;
		public static final int tray_tray_list_thicksize_text=0x7f0d00e6;
		public static final int traysettings_viewflipper=0x7f0d01e7;
		public final static int tray_title=0x7f0d01e8;
		public final static int tray_ok_button=0x7f0d01e9;
		public final static int tray_listview=0x7f0d01ea;
		public final static int widget_base_image=0x7f0d01ee;
		public final static int widget_titleicon_imageview=0x7f0d01ef;
		public final static int widget_titletext_textview=0x7f0d01f0;
		public final static int widget_color_layout=0x7f0d01f1;
		public final static int widget_color_textview=0x7f0d01f2;
		public final static int widget_color_imageview=0x7f0d01f3;
		public final static int widget_density_layout=0x7f0d01f4;
		public final static int widget_density_textview=0x7f0d01f5;
		public final static int widget_density_manual_layout=0x7f0d01f6;
		public final static int widget_densitypoint_imageview_m4=0x7f0d01f7;
		public final static int widget_densitypoint_imageview_m3=0x7f0d01f8;
		public final static int widget_densitypoint_imageview_m2=0x7f0d01f9;
		public final static int widget_densitypoint_imageview_m1=0x7f0d01fa;
		public final static int widget_densitypoint_imageview_0=0x7f0d01fb;
		public final static int widget_densitypoint_imageview_p1=0x7f0d01fc;
		public final static int widget_densitypoint_imageview_p2=0x7f0d01fd;
		public final static int widget_densitypoint_imageview_p3=0x7f0d01fe;
		public final static int widget_densitypoint_imageview_p4=0x7f0d01ff;
		public final static int widget_densitygra_imageview=0x7f0d0200;
		public final static int widget_tray_layout=0x7f0d0201;
		public final static int widget_tray_auto_layout=0x7f0d0202;
		public final static int widget_tray_auto1_textview=0x7f0d0203;
		public final static int widget_tray_auto2_textview=0x7f0d0204;
		public final static int widget_tray_specified_layout=0x7f0d0205;
		public final static int widget_tray_textview=0x7f0d0206;
		public final static int widget_tray_paper_orientation_imageview=0x7f0d0207;
		public final static int widget_tray_paper_size_1line_layout=0x7f0d0208;
		public final static int widget_tray_paper_size_1line_textview_font36=0x7f0d0209;
		public final static int widget_tray_paper_size_1line_textview_font46=0x7f0d020a;
		public final static int widget_tray_paper_size_1line_textview_font30=0x7f0d020b;
		public final static int widget_tray_paper_size_2line_layout=0x7f0d020c;
		public final static int widget_tray_paper_size_2line1_textview=0x7f0d020d;
		public final static int widget_tray_paper_size_2line2_textview=0x7f0d020e;
		public final static int widget_tray_paper_type_textview=0x7f0d020f;
		public final static int widget_copies_layout=0x7f0d0210;
		public final static int widget_copies_textview=0x7f0d0211;
		public final static int widget_copies_value_textview_1digit=0x7f0d0212;
		public final static int widget_copies_value_textview_2digits=0x7f0d0213;
		public final static int widget_copies_value_textview_3digits=0x7f0d0214;
		public final static int widget_copies_value_textview_4digits=0x7f0d0215;
		public final static int widget_other_setting_layout=0x7f0d0216;
		public final static int widget_other_setting_textview_jp=0x7f0d0217;

		public static final int zoom_list_background_imageview=0x7f0d00e8;
		public static final int zoom_list_radio=0x7f0d00e9;
		public static final int zoom_list_fixedzoom100_layout=0x7f0d00ea;
		public static final int zoom_list_fixedzoom100_text=0x7f0d00eb;
		public static final int zoom_list_fixedzoom155_layout=0x7f0d00ec;
		public static final int zoom_list_fixedzoom155_mag_text=0x7f0d00ed;
		public static final int zoom_list_fixedzoom155_size_text=0x7f0d00ee;
		public static final int zoom_list_fixedzoom129_layout=0x7f0d00ef;
		public static final int zoom_list_fixedzoom129_mag_text=0x7f0d00f0;
		public static final int zoom_list_fixedzoom129_size_text=0x7f0d00f1;
		public static final int zoom_list_fixedzoom78_layout=0x7f0d00f2;
		public static final int zoom_list_fixedzoom78_mag_text=0x7f0d00f3;
		public static final int zoom_list_fixedzoom78_size_text=0x7f0d00f4;
		public static final int zoom_list_fixedzoom65_layout=0x7f0d00f5;
		public static final int zoom_list_fixedzoom65_mag_text=0x7f0d00f6;
		public static final int zoom_list_fixedzoom65_size_text=0x7f0d00f7;
		public static final int zoom_list_fixedzoom141_layout=0x7f0d00f8;
		public static final int zoom_list_fixedzoom141_mag_text=0x7f0d00f9;
		public static final int zoom_list_fixedzoom141_size_text=0x7f0d00fa;
		public static final int zoom_list_fixedzoom122_layout=0x7f0d00fb;
		public static final int zoom_list_fixedzoom122_mag_text=0x7f0d00fc;
		public static final int zoom_list_fixedzoom122_size_text=0x7f0d00fd;
		public static final int zoom_list_fixedzoom82_layout=0x7f0d00fe;
		public static final int zoom_list_fixedzoom82_mag_text=0x7f0d00ff;
		public static final int zoom_list_fixedzoom82_size_text=0x7f0d0100;
		public static final int zoom_list_fixedzoom71_layout=0x7f0d0101;
		public static final int zoom_list_fixedzoom71_mag_text=0x7f0d0102;
		public static final int zoom_list_fixedzoom71_size_text=0x7f0d0103;
		public static final int zoom_list_tenkeyzoom_layout=0x7f0d0104;
		public static final int zoom_list_tenkeyzoom_text=0x7f0d0105;
		public static final int zoom_list_tenkeyzoom_bar=0x7f0d0106;
		public static final int zoom_tenkeyzoom_mag_textview=0x7f0d0107;
		public static final int zoom_list_autozoom_layout=0x7f0d0108;
		public static final int zoom_autozoom_textview=0x7f0d0109;
		public static final int zoom_autozoom_papersize_textview=0x7f0d010a;
		public static final int zoom_autozoom_paperdirection_imageview=0x7f0d010b;
		public static final int zoom_autozoom_popup_icon=0x7f0d010c;
		public final static int zoom_listview=0x7f0d01ec;
		public static final int zoom_back_button=0x7f0d01eb;


		public static final int top_tray_specified_layout=0x7f0d01ab;
		public static final int top_tray_textview=0x7f0d01ac;
		public static final int top_tray_remain_paper_imageview=0x7f0d01ad;
		public static final int top_tray_paper_type_textview=0x7f0d01b4;
		public static final int top_tray_touch_layout=0x7f0d01b5;

		public static final int view_warning=0x7f0d016b;

		public static final int volga=0x7f0d0071;
		public static final int volga_front_cover=0x7f0d0072;
		public static final int volga_staple_tary_finisher_remain_paper=0x7f0d0073;
		public static final int volga_staple_tray_center_remain_paper=0x7f0d0074;
		public static final int volga_guide=0x7f0d0075;
		public static final int volga_guide_arrow=0x7f0d0076;
    }

    public static final class layout {
        public static final int copy_send_stop = 2130903040;
        public static final int layout_button_dialog_setting = 2130903041;
        public static final int layout_button_dialog_usercode = 2130903042;
        public static final int layout_dialog_blue = 2130903043;
        public static final int layout_dialog_red = 2130903044;
        public static final int layout_dialog_trayvalid = 2130903045;
        public static final int layout_feedback_image_dialog = 2130903046;
        public static final int layout_feedback_normal_dialog = 2130903047;
        public static final int layout_list_color = 2130903048;
        public static final int layout_list_color2 = 2130903049;
        public static final int layout_list_color_dialog = 2130903050;
        public static final int layout_list_combine = 2130903051;
        public static final int layout_list_defaultprogram = 2130903052;
        public static final int layout_list_density = 2130903053;
        public static final int layout_list_duplex = 2130903054;
        public static final int layout_list_gridivew = 2130903055;
        public static final int layout_list_originalduplex = 2130903056;
        public static final int layout_list_originalorientation = 2130903057;
        public static final int layout_list_originalsize_1 = 2130903058;
        public static final int layout_list_originalsize_2 = 2130903059;
        public static final int layout_list_originalsize_3 = 2130903060;
        public static final int layout_list_othersettings = 2130903061;
        public static final int layout_list_papersize = 2130903062;
        public static final int layout_list_punch = 2130903063;
        public static final int layout_list_restrictdevice = 2130903064;
        public static final int layout_list_staple = 2130903065;
        public static final int layout_list_tray = 2130903066;
        public static final int layout_list_tray_dialog = 2130903067;
        public static final int layout_list_zoom = 2130903068;
        public static final int layout_screen_base = 2130903069;
        public static final int layout_screen_bypass_tray_papersize = 2130903070;
        public static final int layout_screen_bypass_tray_papersize_set = 2130903071;
        public static final int layout_screen_color = 2130903072;
        public static final int layout_screen_color_dialog = 2130903073;
        public static final int layout_screen_combine = 2130903074;
        public static final int layout_screen_copies = 2130903075;
        public static final int layout_screen_copieschange = 2130903076;
        public static final int layout_screen_defaultprogram = 2130903077;
        public static final int layout_screen_density_popup = 2130903078;
        public static final int layout_screen_density_slide = 2130903079;
        public static final int layout_screen_duplex = 2130903080;
        public static final int layout_screen_msg = 2130903081;
        public static final int layout_screen_originalduplex = 2130903082;
        public static final int layout_screen_originalorientation = 2130903083;
        public static final int layout_screen_originalsize = 2130903084;
        public static final int layout_screen_originalsize_set = 2130903085;
        public static final int layout_screen_othersettings = 2130903086;
        public static final int layout_screen_pleasewait = 2130903087;
        public static final int layout_screen_punch = 2130903088;
        public static final int layout_screen_restrictdevice_dialog = 2130903089;
        public static final int layout_screen_running = 2130903090;
        public static final int layout_screen_staple = 2130903091;
        public static final int layout_screen_tenkeyzoom = 2130903092;
        public static final int layout_screen_top = 2130903093;
        public static final int layout_screen_top_debug = 2130903094;
        public static final int layout_screen_top_debuginfo = 2130903095;
        public static final int layout_screen_top_reset = 2130903096;
        public static final int layout_screen_top_start = 2130903097;
        public static final int layout_screen_tray = 2130903098;
        public static final int layout_screen_tray_dialog = 2130903099;
        public static final int layout_screen_zoom = 2130903100;
        public static final int layout_setting_button_dialog = 2130903101;
        public static final int layout_widget = 2130903102;
        public static final int main = 2130903103;
        public static final int program_base = 2130903104;
        public static final int program_dialog = 2130903105;
        public static final int program_edit = 2130903106;
        public static final int program_edit_item = 2130903107;
        public static final int program_icon_list = 2130903108;
        public static final int program_icon_list_item_ = 2130903109;
        public static final int program_list = 2130903110;
        public static final int program_list_item = 2130903111;
        public static final int program_list_item_popup = 2130903112;
        public static final int program_list_item_slide = 2130903113;
        public static final int program_popup_base = 2130903114;
        public static final int program_regist = 2130903115;
        public static final int program_regist_item = 2130903116;
        public static final int program_regist_item_icon = 2130903117;
        public static final int selector_back_button = 2130903118;
        public static final int selector_bt_running_stop = 2130903119;
        public static final int selector_bt_widget_feedback = 2130903120;
        public static final int selector_bt_widget_feedback_other = 2130903121;
        public static final int selector_clear_button = 2130903122;
        public static final int selector_com_tenkey_button = 2130903123;
        public static final int selector_copyfunc01_button = 2130903124;
        public static final int selector_copyfunc02_button = 2130903125;
        public static final int selector_density01_button = 2130903126;
        public static final int selector_density02_button = 2130903127;
        public static final int selector_density03_button = 2130903128;
        public static final int selector_density04_button = 2130903129;
        public static final int selector_density05_button = 2130903130;
        public static final int selector_density06_button = 2130903131;
        public static final int selector_density07_button = 2130903132;
        public static final int selector_density08_button = 2130903133;
        public static final int selector_density09_button = 2130903134;
        public static final int selector_dialog_button = 2130903135;
        public static final int selector_dialog_clear_button = 2130903136;
        public static final int selector_dialog_setting_button = 2130903137;
        public static final int selector_fin_button = 2130903138;
        public static final int selector_input_button = 2130903139;
        public static final int selector_list_bar = 2130903140;
        public static final int selector_list_button = 2130903141;
        public static final int selector_ok_button = 2130903142;
        public static final int selector_other_button = 2130903143;
        public static final int selector_reset_button = 2130903144;
        public static final int selector_reset_no_shadow_button = 2130903145;
        public static final int selector_tenkey_button = 2130903146;
        public static final int selector_tenkey_button_com = 2130903147;
        public static final int selector_widget = 2130903148;
    }

    public static final class menu {
        public static final int option_menu = 2131492864;
    }

    public static final class raw {
        public static final int com_icon_paperorient_landlock = 2131099648;
        public static final int com_icon_paperorient_landlock1 = 2131099649;
        public static final int com_icon_paperorient_landlock2 = 2131099650;
        public static final int com_icon_paperorient_lock = 2131099651;
        public static final int com_icon_paperorient_oriinalland = 2131099652;
        public static final int com_icon_paperorient_orijinalport = 2131099653;
        public static final int com_icon_paperorient_outland = 2131099654;
        public static final int com_icon_paperorient_outland1 = 2131099655;
        public static final int com_icon_paperorient_outland2 = 2131099656;
        public static final int com_icon_paperorient_outport = 2131099657;
        public static final int com_icon_paperorient_outport1 = 2131099658;
        public static final int com_icon_paperorient_outport2 = 2131099659;
        public static final int com_icon_paperorient_portlock = 2131099660;
        public static final int com_icon_paperorient_portlock1 = 2131099661;
        public static final int com_icon_paperorient_portlock2 = 2131099662;
        public static final int com_icon_tray_base01 = 2131099663;
        public static final int com_icon_tray_base02 = 2131099664;
        public static final int com_icon_tray_base03 = 2131099665;
        public static final int com_icon_tray_base04 = 2131099666;
        public static final int com_icon_tray_base05 = 2131099667;
        public static final int com_icon_tray_bypass01 = 2131099668;
        public static final int com_icon_tray_bypass02 = 2131099669;
        public static final int com_icon_tray_bypass03 = 2131099670;
        public static final int com_icon_tray_spaneer = 2131099671;
        public static final int com_icon_tray_tandem01 = 2131099672;
        public static final int com_icon_tray_tandem02 = 2131099673;
        public static final int com_icon_tray_tandem03 = 2131099674;
        public static final int com_icon_tray_tandem04 = 2131099675;
        public static final int com_icon_tray_tandem05 = 2131099676;
        public static final int com_icon_tray_tandem06 = 2131099677;
        public static final int com_icon_tray_tandem07 = 2131099678;
        public static final int com_icon_tray_tandem08 = 2131099679;
        public static final int com_icon_tray_tandem09 = 2131099680;
        public static final int com_icon_tray_tandem10 = 2131099681;
        public static final int com_icon_tray_tandem11 = 2131099682;
        public static final int com_icon_tray_tandem12 = 2131099683;
        public static final int com_icon_tray_tandem13 = 2131099684;
        public static final int com_icon_tray_tandem14 = 2131099685;
        public static final int com_icon_tray_tandem15 = 2131099686;
        public static final int com_icon_tray_tandem16 = 2131099687;
        public static final int com_icon_tray_tandem17 = 2131099688;
        public static final int com_icon_tray_tandem18 = 2131099689;
        public static final int com_icon_tray_tandem19 = 2131099690;
        public static final int com_icon_tray_tandem20 = 2131099691;
        public static final int com_icon_tray_tandem21 = 2131099692;
        public static final int com_icon_tray_tandem22 = 2131099693;
        public static final int com_icon_tray_tandem23 = 2131099694;
        public static final int com_icon_tray_tandem24 = 2131099695;
        public static final int com_icon_tray_tandem25 = 2131099696;
        public static final int icon_pict_stop_red = 2131099697;
        public static final int localbootcopy = 2131099698;
        public static final int sim_bt_start_e = 2131099699;
        public static final int sim_bt_start_n = 2131099700;
        public static final int sim_bt_start_w = 2131099701;
        public static final int sim_bt_tenkey_n = 2131099702;
        public static final int sim_bt_tenkey_w = 2131099703;
        public static final int sim_icon_color_black = 2131099704;
        public static final int sim_icon_color_free = 2131099705;
        public static final int sim_icon_color_fullcolor = 2131099706;
        public static final int sim_icon_color_mono = 2131099707;
        public static final int sim_icon_color_red = 2131099708;
        public static final int sim_icon_color_two = 2131099709;
        public static final int sim_icon_orgmenu_fborgset_readable = 2131099710;
        public static final int sim_icon_orgmenu_fborgset_unreadable = 2131099711;
        public static final int sim_icon_orgmenu_orgset = 2131099712;
        public static final int sim_icon_orgmenu_size = 2131099713;
        public static final int sim_icon_other_combine = 2131099714;
        public static final int sim_icon_other_default = 2131099715;
        public static final int sim_icon_other_density = 2131099716;
        public static final int sim_icon_other_duplex = 2131099717;
        public static final int sim_icon_other_punch = 2131099718;
        public static final int sim_icon_other_reduen = 2131099719;
        public static final int sim_icon_other_staple = 2131099720;
    }

	public static final class drawable {
		public static final int com_back_black01=0x7f020008;
		public static final int com_back_dialog_bluemiddle=0x7f020009;
		public static final int com_back_dialog_bluesetmiddle=0x7f02000a;
		public static final int com_back_dialog_redmiddle=0x7f02000b;
		public static final int com_back_dialoggray=0x7f02000c;
		public static final int com_back_dialoginputarea=0x7f02000d;
		public static final int com_back_graphicframe=0x7f02000e;
		public static final int com_back_white01=0x7f02000f;
		public static final int com_bt_back01_n=0x7f020010;
		public static final int com_bt_back01_w=0x7f020011;
		public static final int com_bt_close_n=0x7f020012;
		public static final int com_bt_close_w=0x7f020013;
		public static final int com_bt_dialogbase_n=0x7f020014;
		public static final int com_bt_dialogbase_w=0x7f020015;
		public static final int com_bt_dialogclear_n=0x7f020016;
		public static final int com_bt_dialogclear_w=0x7f020017;
		public static final int com_bt_dialogdone_n=0x7f020018;
		public static final int com_bt_dialogdone_w=0x7f020019;
		public static final int com_bt_inputspace_n=0x7f02001a;
		public static final int com_bt_inputspace_w=0x7f02001b;
		public static final int com_bt_ok01_n=0x7f02001c;
		public static final int com_bt_ok01_w=0x7f02001d;
		public static final int com_bt_tenkey=0x7f02001e;
		public static final int com_bt_tenkey_w=0x7f02001f;
		public static final int com_icon_bar=0x7f020020;
		public static final int com_icon_bar_h=0x7f020021;
		public static final int com_icon_blueexclamation=0x7f020022;
		public static final int com_icon_check_n=0x7f020023;
		public static final int com_icon_check_w=0x7f020024;
		public static final int com_icon_error_bypassnon=0x7f020025;
		public static final int com_icon_error_call=0x7f020026;
		public static final int com_icon_error_chipchange=0x7f020027;
		public static final int com_icon_error_door=0x7f020028;
		public static final int com_icon_error_inkchange=0x7f020029;
		public static final int com_icon_error_inknon=0x7f02002a;
		public static final int com_icon_error_jam=0x7f02002b;
		public static final int com_icon_error_nori=0x7f02002c;
		public static final int com_icon_error_original=0x7f02002d;
		public static final int com_icon_error_paperchange=0x7f02002e;
		public static final int com_icon_error_papernon=0x7f02002f;
		public static final int com_icon_error_ring=0x7f020030;
		public static final int com_icon_error_sadf=0x7f020031;
		public static final int com_icon_error_spana=0x7f020032;
		public static final int com_icon_error_staplenon=0x7f020033;
		public static final int com_icon_error_stapleover=0x7f020034;
		public static final int com_icon_error_tonerchange=0x7f020035;
		public static final int com_icon_error_tonernon=0x7f020036;
		public static final int com_icon_error_uniset=0x7f020037;
		public static final int com_icon_feederror=0x7f020038;
		public static final int com_icon_pop=0x7f020039;
		public static final int com_icon_raio_n=0x7f02003a;
		public static final int com_icon_raio_w=0x7f02003b;
		public static final int com_icon_redexclamation=0x7f02003c;
		public static final int com_icon_slide=0x7f02003d;
		public static final int com_icon_yajirushiright=0x7f02003e;
		public static final int ic_launcher=0x7f02003f;
		public static final int icon_folder=0x7f020040;
		public static final int icon_folder_small=0x7f020041;
		public static final int icon_mail=0x7f020042;
		public static final int icon_mail_small=0x7f020043;
		public static final int p7_bf010=0x7f020044;
		public static final int p7_bf011=0x7f020045;
		public static final int p7_bf012=0x7f020046;
		public static final int p7_bf013=0x7f020047;
		public static final int p7_bf014=0x7f020048;
		public static final int p7_bf015=0x7f020049;
		public static final int p7_bf016=0x7f02004a;
		public static final int p7_bf017=0x7f02004b;
		public static final int p7_bf018=0x7f02004c;
		public static final int p7_bf019=0x7f02004d;
		public static final int p7_bf01a=0x7f02004e;
		public static final int p7_bf01b=0x7f02004f;
		public static final int p7_bf01c=0x7f020050;
		public static final int p7_bf01d=0x7f020051;
		public static final int p7_bf01e=0x7f020052;
		public static final int p7_bf01f=0x7f020053;
		public static final int p7_bf020=0x7f020054;
		public static final int p7_bf021=0x7f020055;
		public static final int p7_bf022=0x7f020056;
		public static final int p7_bf023=0x7f020057;
		public static final int p7_bf024=0x7f020058;
		public static final int p7_bf025=0x7f020059;
		public static final int p7_bf026=0x7f02005a;
		public static final int p7_bf027=0x7f02005b;
		public static final int p7_bf028=0x7f02005c;
		public static final int p7_bf029=0x7f02005d;
		public static final int p7_bf02a=0x7f02005e;
		public static final int p7_bf02b=0x7f02005f;
		public static final int p7_bf02c=0x7f020060;
		public static final int p7_bf02d=0x7f020061;
		public static final int p7_bf02e=0x7f020062;
		public static final int p7_bf02f=0x7f020063;
		public static final int p7_bf030=0x7f020064;
		public static final int p7_bf031=0x7f020065;
		public static final int p7_bf032=0x7f020066;
		public static final int p7_bf033=0x7f020067;
		public static final int p7_bf034=0x7f020068;
		public static final int p7_bf035=0x7f020069;
		public static final int p7_bf036=0x7f02006a;
		public static final int p7_bf037=0x7f02006b;
		public static final int p7_bf038=0x7f02006c;
		public static final int p7_bf039=0x7f02006d;
		public static final int p7_bf03a=0x7f02006e;
		public static final int p7_bf03b=0x7f02006f;
		public static final int p7_bf03c=0x7f020070;
		public static final int p7_bf03d=0x7f020071;
		public static final int p7_bf03e=0x7f020072;
		public static final int p7_bf03f=0x7f020073;
		public static final int p7_bf040=0x7f020074;
		public static final int p7_bf041=0x7f020075;
		public static final int p7_bf042=0x7f020076;
		public static final int p7_bf043=0x7f020077;
		public static final int p7_bf044=0x7f020078;
		public static final int p7_bf045=0x7f020079;
		public static final int p7_bf046=0x7f02007a;
		public static final int p7_bf047=0x7f02007b;
		public static final int p7_bf04b=0x7f02007c;
		public static final int p7_bf04c=0x7f02007d;
		public static final int p7_bf050=0x7f02007e;
		public static final int p7_bf051=0x7f02007f;
		public static final int p7_bf052=0x7f020080;
		public static final int p7_bf053=0x7f020081;
		public static final int p7_bf054=0x7f020082;
		public static final int p7_bf056=0x7f020083;
		public static final int p7_bf057=0x7f020084;
		public static final int p7_bf058=0x7f020085;
		public static final int p7_bf05a=0x7f020086;
		public static final int p7_bf05b=0x7f020087;
		public static final int p7_bf05c=0x7f020088;
		public static final int p7_bf05d=0x7f020089;
		public static final int p7_bf05e=0x7f02008a;
		public static final int p7_bf05f=0x7f02008b;
		public static final int p7_bf060=0x7f02008c;
		public static final int p7_bf061=0x7f02008d;
		public static final int p7_bf062=0x7f02008e;
		public static final int p7_bf063=0x7f02008f;
		public static final int p7_bf06a=0x7f020090;
		public static final int p7_bf06b=0x7f020091;
		public static final int p7_bf06c=0x7f020092;
		public static final int p7_bf06d=0x7f020093;
		public static final int p7_bf06e=0x7f020094;
		public static final int p7_bf06f=0x7f020095;
		public static final int p7_bf070=0x7f020096;
		public static final int p7_bf07d=0x7f020097;
		public static final int p7_bf07e=0x7f020098;
		public static final int p7_bf07f=0x7f020099;
		public static final int p7_bf080=0x7f02009a;
		public static final int p7_bf081=0x7f02009b;
		public static final int p7_bf082=0x7f02009c;
		public static final int p7_bf083=0x7f02009d;
		public static final int p7_bf08b=0x7f02009e;
		public static final int p7_bf0d8=0x7f02009f;
		public static final int p7_bf0d9=0x7f0200a0;
		public static final int p7_bf0da=0x7f0200a1;
		public static final int p7_bf0de=0x7f0200a2;
		public static final int p7_bf0df=0x7f0200a3;
		public static final int p7_bf0e0=0x7f0200a4;
		public static final int p7_bf0e1=0x7f0200a5;
		public static final int selector_bt_addresscaption=0x7f0200a6;
		public static final int selector_bt_copycombtab_lnd=0x7f0200a7;
		public static final int selector_bt_copycombtab_ptr=0x7f0200a8;
		public static final int selector_button_back=0x7f0200a9;
		public static final int selector_button_ok=0x7f0200aa;
		public static final int selector_com_bt_dialogdone=0x7f0200ab;
		public static final int selector_com_icon_raio=0x7f0200ac;
		public static final int selector_list_setting=0x7f0200ad;
		public static final int selector_sim_bt_button=0x7f0200ae;
		public static final int selector_sim_bt_previewnext=0x7f0200af;
		public static final int selector_sim_bt_previewprev=0x7f0200b0;
		public static final int selector_sim_bt_program=0x7f0200b1;
		public static final int sim_back_2msg=0x7f0200b2;
		public static final int sim_back_addresscheck=0x7f0200b3;
		public static final int sim_back_addresstabline=0x7f0200b4;
		public static final int sim_back_copyquant=0x7f0200b5;
		public static final int sim_back_copyunit01=0x7f0200b6;
		public static final int sim_back_copyunit03=0x7f0200b7;
		public static final int sim_back_running=0x7f0200b8;
		public static final int sim_back_win01=0x7f0200b9;
		public static final int sim_bt_2msgfin_n=0x7f0200ba;
		public static final int sim_bt_2msgfin_w=0x7f0200bb;
		public static final int sim_bt_button_h=0x7f0200bc;
		public static final int sim_bt_button_n=0x7f0200bd;
		public static final int sim_bt_button_w=0x7f0200be;
		public static final int sim_bt_copycombtab_lnd_n=0x7f0200bf;
		public static final int sim_bt_copycombtab_lnd_w=0x7f0200c0;
		public static final int sim_bt_copycombtab_ptr_n=0x7f0200c1;
		public static final int sim_bt_copycombtab_ptr_w=0x7f0200c2;
		public static final int sim_bt_copydensity01_n=0x7f0200c3;
		public static final int sim_bt_copydensity01_w=0x7f0200c4;
		public static final int sim_bt_copydensity02_n=0x7f0200c5;
		public static final int sim_bt_copydensity02_w=0x7f0200c6;
		public static final int sim_bt_copydensity03_n=0x7f0200c7;
		public static final int sim_bt_copydensity03_w=0x7f0200c8;
		public static final int sim_bt_copydensity04_n=0x7f0200c9;
		public static final int sim_bt_copydensity04_w=0x7f0200ca;
		public static final int sim_bt_copydensity05_n=0x7f0200cb;
		public static final int sim_bt_copydensity05_w=0x7f0200cc;
		public static final int sim_bt_copydensity06_n=0x7f0200cd;
		public static final int sim_bt_copydensity06_w=0x7f0200ce;
		public static final int sim_bt_copydensity07_n=0x7f0200cf;
		public static final int sim_bt_copydensity07_w=0x7f0200d0;
		public static final int sim_bt_copydensity08_n=0x7f0200d1;
		public static final int sim_bt_copydensity08_w=0x7f0200d2;
		public static final int sim_bt_copydensity09_n=0x7f0200d3;
		public static final int sim_bt_copydensity09_w=0x7f0200d4;
		public static final int sim_bt_copydensitybar_n=0x7f0200d5;
		public static final int sim_bt_copydensitybar_w=0x7f0200d6;
		public static final int sim_bt_copyfunc01_h=0x7f0200d7;
		public static final int sim_bt_copyfunc01_n=0x7f0200d8;
		public static final int sim_bt_copyfunc01_w=0x7f0200d9;
		public static final int sim_bt_copyfunc02_n=0x7f0200da;
		public static final int sim_bt_copyfunc02_w=0x7f0200db;
		public static final int sim_bt_copyother_n=0x7f0200dc;
		public static final int sim_bt_copyother_w=0x7f0200dd;
		public static final int sim_bt_copytenkey_n=0x7f0200de;
		public static final int sim_bt_copytenkey_w=0x7f0200df;
		public static final int sim_bt_cyquatclear_n=0x7f0200e0;
		public static final int sim_bt_cyquatclear_w=0x7f0200e1;
		public static final int sim_bt_other_n=0x7f0200e2;
		public static final int sim_bt_other_w=0x7f0200e3;
		public static final int sim_bt_previewnext_n=0x7f0200e4;
		public static final int sim_bt_previewnext_w=0x7f0200e5;
		public static final int sim_bt_previewprev_n=0x7f0200e6;
		public static final int sim_bt_previewprev_w=0x7f0200e7;
		public static final int sim_bt_simreset_n=0x7f0200e8;
		public static final int sim_bt_simreset_w=0x7f0200e9;
		public static final int sim_bt_smalllarge_sliden=0x7f0200ea;
		public static final int sim_bt_smallmiddle_checkn=0x7f0200eb;
		public static final int sim_copy_outputimage_hr_2sided_btm=0x7f0200ec;
		public static final int sim_copy_outputimage_hr_2sided_left=0x7f0200ed;
		public static final int sim_copy_outputimage_hr_2sided_right=0x7f0200ee;
		public static final int sim_copy_outputimage_hr_2sided_top=0x7f0200ef;
		public static final int sim_copy_outputimage_hr_color_full_2up=0x7f0200f0;
		public static final int sim_copy_outputimage_hr_color_full_4up=0x7f0200f1;
		public static final int sim_copy_outputimage_hr_color_full_8up=0x7f0200f2;
		public static final int sim_copy_outputimage_hr_color_mono_2up=0x7f0200f3;
		public static final int sim_copy_outputimage_hr_color_mono_4up=0x7f0200f4;
		public static final int sim_copy_outputimage_hr_color_mono_8up=0x7f0200f5;
		public static final int sim_copy_outputimage_hr_color_red_2up=0x7f0200f6;
		public static final int sim_copy_outputimage_hr_color_red_4up=0x7f0200f7;
		public static final int sim_copy_outputimage_hr_color_red_8up=0x7f0200f8;
		public static final int sim_copy_outputimage_hr_color_twin_2up=0x7f0200f9;
		public static final int sim_copy_outputimage_hr_color_twin_4up=0x7f0200fa;
		public static final int sim_copy_outputimage_hr_color_twin_8up=0x7f0200fb;
		public static final int sim_copy_outputimage_hr_combine_2=0x7f0200fc;
		public static final int sim_copy_outputimage_hr_combine_2r=0x7f0200fd;
		public static final int sim_copy_outputimage_hr_combine_4n=0x7f0200fe;
		public static final int sim_copy_outputimage_hr_combine_4rn=0x7f0200ff;
		public static final int sim_copy_outputimage_hr_combine_4rz=0x7f020100;
		public static final int sim_copy_outputimage_hr_combine_4z=0x7f020101;
		public static final int sim_copy_outputimage_hr_combine_8n=0x7f020102;
		public static final int sim_copy_outputimage_hr_combine_8rn=0x7f020103;
		public static final int sim_copy_outputimage_hr_combine_8rz=0x7f020104;
		public static final int sim_copy_outputimage_hr_combine_8z=0x7f020105;
		public static final int sim_copy_outputimage_hr_paper=0x7f020106;
		public static final int sim_copy_outputimage_hr_punch_left_2=0x7f020107;
		public static final int sim_copy_outputimage_hr_punch_left_3=0x7f020108;
		public static final int sim_copy_outputimage_hr_punch_left_4=0x7f020109;
		public static final int sim_copy_outputimage_hr_punch_left_multi=0x7f02010a;
		public static final int sim_copy_outputimage_hr_punch_left_multi2=0x7f02010b;
		public static final int sim_copy_outputimage_hr_punch_right_2=0x7f02010c;
		public static final int sim_copy_outputimage_hr_punch_right_3=0x7f02010d;
		public static final int arrow=0x7f020000;
		public static final int border=0x7f020001;
		public static final int border_selected=0x7f020002;
		public static final int bt_arrow_n=0x7f020003;
		public static final int bt_copy_start_disable=0x7f020004;
		public static final int bt_copy_start_normal=0x7f020005;
		public static final int bt_running_stop_n=0x7f020006;
		public static final int bt_running_stop_w=0x7f020007;
        public static final int sim_copy_outputimage_hr_punch_right_4 = 0x7f02010e;
        public static final int sim_copy_outputimage_hr_punch_right_multi = 0x7f02010f;
        public static final int sim_copy_outputimage_hr_punch_right_multi2 = 0x7f020110;
        public static final int sim_copy_outputimage_hr_punch_top_2 = 0x7f020111;
        public static final int sim_copy_outputimage_hr_punch_top_3 = 0x7f020112;
        public static final int sim_copy_outputimage_hr_punch_top_4 = 0x7f020113;
        public static final int sim_copy_outputimage_hr_punch_top_multi = 0x7f020114;
        public static final int sim_copy_outputimage_hr_punch_top_multi2 = 0x7f020115;
        public static final int sim_copy_outputimage_hr_size_frame = 0x7f020116;
        public static final int sim_copy_outputimage_hr_staple_btm_l = 0x7f020117;
        public static final int sim_copy_outputimage_hr_staple_btm_r = 0x7f020118;
        public static final int sim_copy_outputimage_hr_staple_left_2 = 0x7f020119;
        public static final int sim_copy_outputimage_hr_staple_left_btm = 0x7f02011a;
        public static final int sim_copy_outputimage_hr_staple_left_top = 0x7f02011b;
        public static final int sim_copy_outputimage_hr_staple_right_2 = 0x7f02011c;
        public static final int sim_copy_outputimage_hr_staple_right_btm = 0x7f02011d;
        public static final int sim_copy_outputimage_hr_staple_right_top = 0x7f02011e;
        public static final int sim_copy_outputimage_hr_staple_top_2 = 0x7f02011f;
        public static final int sim_copy_outputimage_hr_staple_top_l = 0x7f020120;
        public static final int sim_copy_outputimage_hr_staple_top_r = 0x7f020121;
        public static final int sim_copy_outputimage_sq_2sided_btm = 0x7f020122;
        public static final int sim_copy_outputimage_sq_2sided_left = 0x7f020123;
        public static final int sim_copy_outputimage_sq_2sided_right = 0x7f020124;
        public static final int sim_copy_outputimage_sq_2sided_top = 0x7f020125;
        public static final int sim_copy_outputimage_sq_color_full = 0x7f020126;
        public static final int sim_copy_outputimage_sq_color_mono = 0x7f020127;
        public static final int sim_copy_outputimage_sq_color_red = 0x7f020128;
        public static final int sim_copy_outputimage_sq_color_twin = 0x7f020129;
        public static final int sim_copy_outputimage_sq_paper = 0x7f02012a;
        public static final int sim_copy_outputimage_sq_punch_left_2 = 0x7f02012b;
        public static final int sim_copy_outputimage_sq_punch_left_3 = 0x7f02012c;
        public static final int sim_copy_outputimage_sq_punch_left_4 = 0x7f02012d;
        public static final int sim_copy_outputimage_sq_punch_left_multi = 0x7f02012e;
        public static final int sim_copy_outputimage_sq_punch_left_multi2 = 0x7f02012f;
        public static final int sim_copy_outputimage_sq_punch_right_2 = 0x7f020130;
        public static final int sim_copy_outputimage_sq_punch_right_3 = 0x7f020131;
        public static final int sim_copy_outputimage_sq_punch_right_4 = 0x7f020132;
        public static final int sim_copy_outputimage_sq_punch_right_multi = 0x7f020133;
        public static final int sim_copy_outputimage_sq_punch_right_multi2 = 0x7f020134;
        public static final int sim_copy_outputimage_sq_punch_top_2 = 0x7f020135;
        public static final int sim_copy_outputimage_sq_punch_top_3 = 0x7f020136;
        public static final int sim_copy_outputimage_sq_punch_top_4 = 0x7f020137;
        public static final int sim_copy_outputimage_sq_punch_top_multi = 0x7f020138;
        public static final int sim_copy_outputimage_sq_punch_top_multi2 = 0x7f020139;
        public static final int sim_copy_outputimage_sq_size_enlarge = 0x7f02013a;
        public static final int sim_copy_outputimage_sq_size_frame = 0x7f02013b;
        public static final int sim_copy_outputimage_sq_size_reduce = 0x7f02013c;
        public static final int sim_copy_outputimage_sq_staple_btm_l = 0x7f02013d;
        public static final int sim_copy_outputimage_sq_staple_btm_r = 0x7f02013e;
        public static final int sim_copy_outputimage_sq_staple_left_2 = 0x7f02013f;
        public static final int sim_copy_outputimage_sq_staple_left_btm = 0x7f020140;
        public static final int sim_copy_outputimage_sq_staple_left_top = 0x7f020141;
        public static final int sim_copy_outputimage_sq_staple_leftbottom = 0x7f020142;
        public static final int sim_copy_outputimage_sq_staple_lefttop = 0x7f020143;
        public static final int sim_copy_outputimage_sq_staple_lefttop_2 = 0x7f020144;
        public static final int sim_copy_outputimage_sq_staple_right_2 = 0x7f020145;
        public static final int sim_copy_outputimage_sq_staple_right_btm = 0x7f020146;
        public static final int sim_copy_outputimage_sq_staple_right_top = 0x7f020147;
        public static final int sim_copy_outputimage_sq_staple_righttop = 0x7f020148;
        public static final int sim_copy_outputimage_sq_staple_top_2 = 0x7f020149;
        public static final int sim_copy_outputimage_sq_staple_top_l = 0x7f02014a;
        public static final int sim_copy_outputimage_sq_staple_top_r = 0x7f02014b;
        public static final int sim_copy_outputimage_vt_2sided_btm = 0x7f02014c;
        public static final int sim_copy_outputimage_vt_2sided_left = 0x7f02014d;
        public static final int sim_copy_outputimage_vt_2sided_right = 0x7f02014e;
        public static final int sim_copy_outputimage_vt_2sided_top = 0x7f02014f;
        public static final int sim_copy_outputimage_vt_color_full_2up = 0x7f020150;
        public static final int sim_copy_outputimage_vt_color_full_4up = 0x7f020151;
        public static final int sim_copy_outputimage_vt_color_full_8up = 0x7f020152;
        public static final int sim_copy_outputimage_vt_color_mono_2up = 0x7f020153;
        public static final int sim_copy_outputimage_vt_color_mono_4up = 0x7f020154;
        public static final int sim_copy_outputimage_vt_color_mono_8up = 0x7f020155;
        public static final int sim_copy_outputimage_vt_color_red_2up = 0x7f020156;
        public static final int sim_copy_outputimage_vt_color_red_4up = 0x7f020157;
        public static final int sim_copy_outputimage_vt_color_red_8up = 0x7f020158;
        public static final int sim_copy_outputimage_vt_color_twin_2up = 0x7f020159;
        public static final int sim_copy_outputimage_vt_color_twin_4up = 0x7f02015a;
        public static final int sim_copy_outputimage_vt_color_twin_8up = 0x7f02015b;
        public static final int sim_copy_outputimage_vt_combine_2 = 0x7f02015c;
        public static final int sim_copy_outputimage_vt_combine_4n = 0x7f02015d;
        public static final int sim_copy_outputimage_vt_combine_4rn = 0x7f02015e;
        public static final int sim_copy_outputimage_vt_combine_4rz = 0x7f02015f;
        public static final int sim_copy_outputimage_vt_combine_4z = 0x7f020160;
        public static final int sim_copy_outputimage_vt_combine_8n = 0x7f020161;
        public static final int sim_copy_outputimage_vt_combine_8rn = 0x7f020162;
        public static final int sim_copy_outputimage_vt_combine_8rz = 0x7f020163;
        public static final int sim_copy_outputimage_vt_combine_8z = 0x7f020164;
        public static final int sim_copy_outputimage_vt_paper = 0x7f020165;
        public static final int sim_copy_outputimage_vt_punch_left_2 = 0x7f020166;
        public static final int sim_copy_outputimage_vt_punch_left_3 = 0x7f020167;
        public static final int sim_copy_outputimage_vt_punch_left_4 = 0x7f020168;
        public static final int sim_copy_outputimage_vt_punch_left_multi = 0x7f020169;
        public static final int sim_copy_outputimage_vt_punch_left_multi2 = 0x7f02016a;
        public static final int sim_copy_outputimage_vt_punch_right_2 = 0x7f02016b;
        public static final int sim_copy_outputimage_vt_punch_right_3 = 0x7f02016c;
        public static final int sim_copy_outputimage_vt_punch_right_4 = 0x7f02016d;
        public static final int sim_copy_outputimage_vt_punch_right_multi = 0x7f02016e;
        public static final int sim_copy_outputimage_vt_punch_right_multi2 = 0x7f02016f;
        public static final int sim_copy_outputimage_vt_punch_top_2 = 0x7f020170;
        public static final int sim_copy_outputimage_vt_punch_top_3 = 0x7f020171;
        public static final int sim_copy_outputimage_vt_punch_top_4 = 0x7f020172;
        public static final int sim_copy_outputimage_vt_punch_top_multi = 0x7f020173;
        public static final int sim_copy_outputimage_vt_punch_top_multi2 = 0x7f020174;
        public static final int sim_copy_outputimage_vt_size_frame = 0x7f020175;
        public static final int sim_copy_outputimage_vt_staple_btm_l = 0x7f020176;
        public static final int sim_copy_outputimage_vt_staple_btm_r = 0x7f020177;
        public static final int sim_copy_outputimage_vt_staple_left_2 = 0x7f020178;
        public static final int sim_copy_outputimage_vt_staple_left_btm = 0x7f020179;
        public static final int sim_copy_outputimage_vt_staple_left_top = 0x7f02017a;
        public static final int sim_copy_outputimage_vt_staple_right_2 = 0x7f02017b;
        public static final int sim_copy_outputimage_vt_staple_right_btm = 0x7f02017c;
        public static final int sim_copy_outputimage_vt_staple_right_top = 0x7f02017d;
        public static final int sim_copy_outputimage_vt_staple_top_2 = 0x7f02017e;
        public static final int sim_copy_outputimage_vt_staple_top_l = 0x7f02017f;
        public static final int sim_copy_outputimage_vt_staple_top_r = 0x7f020180;
        public static final int sim_icon_blackred_01 = 0x7f020181;
        public static final int sim_icon_blackred_02 = 0x7f020182;
        public static final int sim_icon_copycombine_land1in1 = 0x7f020183;
        public static final int sim_icon_copycombine_land2in1 = 0x7f020184;
        public static final int sim_icon_copycombine_land2in1re = 0x7f020185;
        public static final int sim_icon_copycombine_land4in1 = 0x7f020186;
        public static final int sim_icon_copycombine_land4in1n = 0x7f020187;
        public static final int sim_icon_copycombine_land4in1nre = 0x7f020188;
        public static final int sim_icon_copycombine_land4in1zre = 0x7f020189;
        public static final int sim_icon_copycombine_land8in1 = 0x7f02018a;
        public static final int sim_icon_copycombine_land8in1n = 0x7f02018b;
        public static final int sim_icon_copycombine_land8in1nre = 0x7f02018c;
        public static final int sim_icon_copycombine_land8in1zre = 0x7f02018d;
        public static final int sim_icon_copycombine_por1in1 = 0x7f02018e;
        public static final int sim_icon_copycombine_por2in1 = 0x7f02018f;
        public static final int sim_icon_copycombine_por2in1re = 0x7f020190;
        public static final int sim_icon_copycombine_por4in1 = 0x7f020191;
        public static final int sim_icon_copycombine_por4in1n = 0x7f020192;
        public static final int sim_icon_copycombine_por4in1nre = 0x7f020193;
        public static final int sim_icon_copycombine_por4in1zre = 0x7f020194;
        public static final int sim_icon_copycombine_por8in1 = 0x7f020195;
        public static final int sim_icon_copycombine_por8in1n = 0x7f020196;
        public static final int sim_icon_copycombine_por8in1nre = 0x7f020197;
        public static final int sim_icon_copycombine_por8in1zre = 0x7f020198;
        public static final int sim_icon_copydensitygra = 0x7f020199;
        public static final int sim_icon_copydensitypoint = 0x7f02019a;
        public static final int sim_icon_copyduplex_1to1 = 0x7f02019b;
        public static final int sim_icon_copyduplex_1to2b = 0x7f02019c;
        public static final int sim_icon_copyduplex_1to2t = 0x7f02019d;
        public static final int sim_icon_copyduplex_2bto2b = 0x7f02019e;
        public static final int sim_icon_copyduplex_2bto2t = 0x7f02019f;
        public static final int sim_icon_copyduplex_2tto2b = 0x7f0201a0;
        public static final int sim_icon_copyduplex_2tto2t = 0x7f0201a1;
        public static final int sim_icon_copypunch_left2 = 0x7f0201a2;
        public static final int sim_icon_copypunch_left3 = 0x7f0201a3;
        public static final int sim_icon_copypunch_left4 = 0x7f0201a4;
        public static final int sim_icon_copypunch_left9 = 0x7f0201a5;
        public static final int sim_icon_copypunch_left_double = 0x7f0201a6;
        public static final int sim_icon_copypunch_none = 0x7f0201a7;
        public static final int sim_icon_copypunch_right2 = 0x7f0201a8;
        public static final int sim_icon_copypunch_right3 = 0x7f0201a9;
        public static final int sim_icon_copypunch_right4 = 0x7f0201aa;
        public static final int sim_icon_copypunch_right_double = 0x7f0201ab;
        public static final int sim_icon_copypunch_top_double = 0x7f0201ac;
        public static final int sim_icon_copypunch_up2 = 0x7f0201ad;
        public static final int sim_icon_copypunch_up3 = 0x7f0201ae;
        public static final int sim_icon_copypunch_up4 = 0x7f0201af;
        public static final int sim_icon_copypunch_up9 = 0x7f0201b0;
        public static final int sim_icon_copystaple_left1 = 0x7f0201b1;
        public static final int sim_icon_copystaple_left2 = 0x7f0201b2;
        public static final int sim_icon_copystaple_leftb = 0x7f0201b3;
        public static final int sim_icon_copystaple_leftbs = 0x7f0201b4;
        public static final int sim_icon_copystaple_lefts = 0x7f0201b5;
        public static final int sim_icon_copystaple_lefts_2 = 0x7f0201b6;
        public static final int sim_icon_copystaple_none = 0x7f0201b7;
        public static final int sim_icon_copystaple_right1 = 0x7f0201b8;
        public static final int sim_icon_copystaple_right2 = 0x7f0201b9;
        public static final int sim_icon_copystaple_rightb = 0x7f0201ba;
        public static final int sim_icon_copystaple_up2 = 0x7f0201bb;
        public static final int sim_icon_copytwocolor_beige = 0x7f0201bc;
        public static final int sim_icon_copytwocolor_black = 0x7f0201bd;
        public static final int sim_icon_copytwocolor_blue = 0x7f0201be;
        public static final int sim_icon_copytwocolor_cyan = 0x7f0201bf;
        public static final int sim_icon_copytwocolor_green = 0x7f0201c0;
        public static final int sim_icon_copytwocolor_lightgreen = 0x7f0201c1;
        public static final int sim_icon_copytwocolor_magenta = 0x7f0201c2;
        public static final int sim_icon_copytwocolor_marineblue = 0x7f0201c3;
        public static final int sim_icon_copytwocolor_orange = 0x7f0201c4;
        public static final int sim_icon_copytwocolor_pink = 0x7f0201c5;
        public static final int sim_icon_copytwocolor_purple = 0x7f0201c6;
        public static final int sim_icon_copytwocolor_red = 0x7f0201c7;
        public static final int sim_icon_copytwocolor_yellow = 0x7f0201c8;
        public static final int sim_icon_mfpset = 0x7f0201c9;
        public static final int sim_icon_mfpsetcopy = 0x7f0201ca;
        public static final int sim_icon_orginalsetcopy_readable = 0x7f0201cb;
        public static final int sim_icon_orginalsetcopy_unreadable = 0x7f0201cc;
        public static final int sim_icon_orginalsided_1 = 0x7f0201cd;
        public static final int sim_icon_orginalsided_bottom = 0x7f0201ce;
        public static final int sim_icon_orginalsided_top = 0x7f0201cf;
        public static final int sim_icon_originalset_readable = 0x7f0201d0;
        public static final int sim_icon_originalset_unreadable_copy = 0x7f0201d1;
        public static final int sim_icon_originalset_unreadable_scanner = 0x7f0201d2;
        public static final int sim_icon_programstar = 0x7f0201d3;
        public static final int sim_icon_runninballoon_copy_01 = 0x7f0201d4;
        public static final int sim_icon_runninballoon_copy_02 = 0x7f0201d5;
        public static final int sim_icon_runningbox_anm_copy_0001 = 0x7f0201d6;
        public static final int sim_icon_runningbox_anm_copy_0002 = 0x7f0201d7;
        public static final int sim_icon_runningbox_anm_copy_0003 = 0x7f0201d8;
        public static final int sim_icon_runningbox_anm_copy_0004 = 0x7f0201d9;
        public static final int sim_icon_runningbox_anm_copy_0005 = 0x7f0201da;
        public static final int sim_icon_runningbox_anm_copy_0006 = 0x7f0201db;
        public static final int sim_icon_runningbox_anm_copy_0007 = 0x7f0201dc;
        public static final int sim_icon_runningbox_anm_copy_0008 = 0x7f0201dd;
        public static final int sim_icon_runningbox_anm_copy_0009 = 0x7f0201de;
        public static final int sim_icon_runningbox_anm_copy_0010 = 0x7f0201df;
        public static final int sim_icon_runningbox_anm_copy_0011 = 0x7f0201e0;
        public static final int sim_icon_runningbox_anm_copy_0012 = 0x7f0201e1;
        public static final int sim_icon_runningbox_anm_copy_0013 = 0x7f0201e2;
        public static final int sim_icon_runningbox_anm_copy_0014 = 0x7f0201e3;
        public static final int sim_icon_runningbox_still_copy_01 = 0x7f0201e4;
        public static final int sim_icon_runningbox_still_copy_02 = 0x7f0201e5;
        public static final int sim_icon_runningbox_still_mfpcopy = 0x7f0201e6;
        public static final int sim_icon_sendtypepop_folder = 0x7f0201e7;
        public static final int sim_icon_sendtypepop_mail = 0x7f0201e8;
        public static final int sim_icon_title_copy = 0x7f0201e9;
        public static final int sim_icon_title_copy_program = 0x7f0201ea;
        public static final int sys_back_widgetsimcopyunit_n = 0x7f0201eb;
        public static final int sys_back_widgetsimcopyunit_w = 0x7f0201ec;
        public static final int sys_bt_widgetsimcopyfeedback_n = 0x7f0201ed;
        public static final int sys_bt_widgetsimcopyfeedback_w = 0x7f0201ee;
        public static final int sys_bt_widgetsimcopyfeedbackother_n = 0x7f0201ef;
        public static final int sys_bt_widgetsimcopyfeedbackother_w = 0x7f0201f0;
        public static final int sys_icon_app_simplecopy = 0x7f0201f1;
        public static final int sys_icon_appsimpro_copy_default_001 = 0x7f0201f2;
        public static final int sys_icon_appsimpro_copy_default_002 = 0x7f0201f3;
        public static final int sys_icon_appsimpro_copy_default_003 = 0x7f0201f4;
        public static final int sys_icon_appsimpro_copy_default_004 = 0x7f0201f5;
        public static final int sys_icon_appsimpro_copy_default_005 = 0x7f0201f6;
        public static final int sys_icon_appsimpro_copy_default_006 = 0x7f0201f7;
        public static final int sys_icon_appsimpro_copy_default_007 = 0x7f0201f8;
        public static final int sys_icon_appsimpro_copy_default_008 = 0x7f0201f9;
        public static final int sys_icon_appsimpro_copy_default_009 = 0x7f0201fa;
        public static final int sys_icon_appsimpro_copy_default_010 = 0x7f0201fb;
        public static final int sys_icon_appsimpro_copy_default_011 = 0x7f0201fc;
        public static final int sys_icon_appsimpro_copy_default_012 = 0x7f0201fd;
        public static final int sys_icon_appsimpro_copy_default_013 = 0x7f0201fe;
        public static final int sys_icon_appsimpro_copy_default_014 = 0x7f0201ff;
        public static final int sys_icon_appsimpro_copy_default_015 = 0x7f020200;
        public static final int sys_icon_appsimpro_copy_default_016 = 0x7f020201;
        public static final int sys_icon_appsimpro_copy_default_017 = 0x7f020202;
        public static final int sys_icon_appsimpro_copy_default_018 = 0x7f020203;
        public static final int sys_icon_appsimpro_copy_default_019 = 0x7f020204;
        public static final int sys_icon_appsimpro_copy_default_020 = 0x7f020205;
        public static final int sys_icon_appsimpro_copy_default_021 = 0x7f020206;
        public static final int sys_icon_appsimpro_copy_default_022 = 0x7f020207;
        public static final int sys_icon_appsimpro_copy_default_023 = 0x7f020208;
        public static final int sys_icon_appsimpro_copy_default_024 = 0x7f020209;
        public static final int sys_icon_appsimpro_copy_default_025 = 0x7f02020a;
        public static final int sys_icon_homemenu_widgetsimcopy = 0x7f02020b;
        public static final int sys_icon_widgetsimcopytitle = 0x7f02020c;
        public static final int sys_thumbnail_copy_widget = 0x7f02020d;
        public static final int timecard_back_in = 0x7f02020e;
        public static final int timecard_bt_in_sub_select = 0x7f02020f;
    }
    public static final class anim {
        public static final int act_close_enter_anim = 0x7f040000;
        public static final int act_close_exit_anim = 0x7f040001;
        public static final int act_open_enter_anim = 0x7f040002;
        public static final int act_open_exit_anim = 0x7f040003;
        public static final int act_stop_button_enter_anim = 0x7f040004;
        public static final int act_stop_button_exit_anim = 0x7f040005;
        public static final int activity_close_enter = 0x7f040006;
        public static final int activity_close_exit = 0x7f040007;
        public static final int activity_open_enter = 0x7f040008;
        public static final int activity_open_exit = 0x7f040009;
        public static final int alpha_animation_disabled = 0x7f04000a;
        public static final int alpha_animation_normal = 0x7f04000b;
        public static final int animation_popup_fadein = 0x7f04000c;
        public static final int animation_popup_fadeout = 0x7f04000d;
        public static final int animation_slide_leftin = 0x7f04000e;
        public static final int animation_slide_leftout = 0x7f04000f;
        public static final int animation_slide_rightin = 0x7f040010;
        public static final int animation_slide_rightout = 0x7f040011;
        public static final int animation_startkey = 0x7f040012;
        public static final int animation_traymove = 0x7f040013;
        public static final int interpolator_traymove = 0x7f040014;
        public static final int no_animation = 0x7f040015;
        public static final int program_animation_in_left = 0x7f040016;
        public static final int program_animation_in_right = 0x7f040017;
        public static final int program_animation_out_left = 0x7f040018;
        public static final int program_animation_out_right = 0x7f040019;
        public static final int program_popup_fadein = 0x7f04001a;
        public static final int program_popup_fadeout = 0x7f04001b;
        public static final int scale_close_enter = 0x7f04001c;
        public static final int scale_close_exit = 0x7f04001d;
        public static final int scale_open_enter = 0x7f04001e;
        public static final int scale_open_exit = 0x7f04001f;
        public static final int switch_screen_fadein = 0x7f040020;
        public static final int switch_screen_fadeout = 0x7f040021;
    }

    public static final class array {
        public static final int sys_icon_appsimpro_default = 0x7f0b0000;
    }

    public static final class color {
        public static final int black = 0x7f070006;
        public static final int black_transparency45 = 0x7f070009;
        public static final int black_transparency50 = 0x7f070008;
        public static final int black_transparency80 = 0x7f070007;
        public static final int gold = 0x7f070000;
        public static final int lightgreen = 0x7f07000a;
        public static final int none = 0x7f070001;
        public static final int sim_base_top_background = 0x7f07000c;
        public static final int sim_base_top_program_background = 0x7f07000e;
        public static final int sim_base_top_program_title = 0x7f07000d;
        public static final int sim_base_top_title = 0x7f07000b;
        public static final int white = 0x7f070002;
        public static final int white_transparency45 = 0x7f070005;
        public static final int white_transparency50 = 0x7f070004;
        public static final int white_transparency80 = 0x7f070003;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
    }

    public static final class attr {
    }
}
