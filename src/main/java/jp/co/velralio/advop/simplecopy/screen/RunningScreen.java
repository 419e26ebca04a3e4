/*
 * Drives the copy-in-progress screen, which shows scanned, printed and requested counts, the feed
 * tray in use, and up to three status message lines. attach() binds the views, starts the flip
 * animation and seeds the counters from values kept on the application object. update() then
 * applies each job attribute set: counts, the tray in use, the first-line title and the two lower
 * lines, which status details can override. Scanned and printed counts are written back to the
 * application, so a later attach() shows the same progress. attach() must run before update(),
 * because update() and the setters use the bound views without null checks.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.application.ConfigurationDataHolder;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.MachineStatus;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.simplecopy.attribute.PaperType;
import jp.co.velralio.advop.simplecopy.view.NoWordWrapTextView;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobPrintingInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class RunningScreen implements ViewBehavior {
	@SuppressWarnings("unused")
	private static final String TAG = "KC:RunScr";
	
	/**
	 * Maps a status message id to the first-line title string. Only the first status detail found
	 * in this table wins; with no match, update() keeps the default copying title.
	 */
	private static final Map<MessageId, Integer> FIRST_MESSAGE_TABLE = new HashMap<MessageId, Integer>() {
		{
			put(MessageId.MSG_CPY_WAIT, R.string.txid_cmn_d_wait);
		}
	};
	
	/**
	 * Maps a status message id to exactly two string ids, one for each lower message line.
	 * getSecondMessageLine() throws if an entry does not have length 2.
	 */
	private static final Map<MessageId, int[]> SECOND_MESSAGE_TABLE = new HashMap<MessageId, int[]>() {
		{
			put(MessageId.MSG_CPY_WARM_UP_PRINT,	new int[]{R.string.txid_2line_msg_cpy_warm_up_print, R.string.null_string});
		}
	};

	
	private SimpleCopyApplication mApplication = null;

	private Activity mMainActivity = null;
	
	/**
	 * Last tray reported in printing info. It is kept across updates, so updates without printing
	 * info still redraw the same tray; it stays null until the first such report.
	 */
	private PaperTray mTrayInUse = null;
	
	private ViewFlipper mRunningAnimation = null;

	private FrameLayout mTraySpecifiedLayout = null;

	private TextView mTrayTextView = null;
	private ImageView mTrayRemainPaperImageView = null;

	private TextView mTrayPaperSize1LineTextView = null;
	private FrameLayout mTrayPaperSize1LineLayout = null;
	
	private FrameLayout mTrayPaperSize2LineLayout = null;	
	private TextView mTrayPaperSize2Line1TextView = null;
	private TextView mTrayPaperSize2Line2TextView = null;
	
	private ImageView mTrayPaperOrientationImageView = null;
	private NoWordWrapTextView mTrayPaperTypeTextView = null;
	
	private TextView mNumberOfOriginals = null;
	private TextView mNumberOfPrints = null;
	private TextView mNumberOfQuantities = null;

	private ImageView mDebugJobStopView = null;

	private TextView mMessageLine1TextView = null;
	private TextView mMessageLine2TextView = null;
	private TextView mMessageFirstTextView = null;

	/** 給紙トレイ状態(カセット移動)用のアニメーション */
	private Animation mTrayMoveAnimation = null;


	/**
	 * The context is cast to Activity, so it must be an Activity whose application is a
	 * SimpleCopyApplication; otherwise construction throws ClassCastException.
	 */
	public RunningScreen(Context context) {
		mMainActivity = (Activity)context;
		mApplication = (SimpleCopyApplication)mMainActivity.getApplication();
	}

	/**
	 * Looks up every view used later and loads the tray-move animation. Calling update() before
	 * this would dereference null views.
	 */
	@Override
	public void attach(View activityRootView) {

		mRunningAnimation = (ViewFlipper)activityRootView.findViewById(R.id.running_animation);

		mTraySpecifiedLayout = (FrameLayout)activityRootView.findViewById(R.id.running_tray_specified_layout);

		mTrayTextView = (TextView)activityRootView.findViewById(R.id.running_tray_textview);
		mTrayRemainPaperImageView = (ImageView)activityRootView.findViewById(R.id.running_tray_remain_paper_imageview);

		mTrayPaperSize1LineLayout = (FrameLayout)activityRootView.findViewById(R.id.running_tray_paper_size_1line_layout);		
		mTrayPaperSize1LineTextView = (TextView)activityRootView.findViewById(R.id.running_tray_paper_size_1line_textview);
		
		mTrayPaperSize2LineLayout = (FrameLayout)activityRootView.findViewById(R.id.running_tray_paper_size_2line_layout);	
		mTrayPaperSize2Line1TextView = (TextView)activityRootView.findViewById(R.id.running_tray_paper_size_2line1_textview);
		mTrayPaperSize2Line2TextView = (TextView)activityRootView.findViewById(R.id.running_tray_paper_size_2line2_textview);
		
		mTrayPaperOrientationImageView = (ImageView)activityRootView.findViewById(R.id.running_tray_paper_orientation_imageview);
		mTrayPaperTypeTextView = (NoWordWrapTextView)activityRootView.findViewById(R.id.running_tray_paper_type_textview);
		
		mNumberOfOriginals = (TextView)activityRootView.findViewById(R.id.running_numberoforiginals_number_textview);
		mNumberOfPrints = (TextView)activityRootView.findViewById(R.id.running_numberofprints_number_textview);
		mNumberOfQuantities = (TextView)activityRootView.findViewById(R.id.running_numberofquantities_number_textview);
		
		mMessageLine1TextView = (TextView)activityRootView.findViewById(R.id.running_2line1_textview);
		mMessageLine2TextView = (TextView)activityRootView.findViewById(R.id.running_2line2_textview);
		
		mMessageFirstTextView = (TextView)activityRootView.findViewById(R.id.running_title_textview);

		// 給紙トレイ移動アニメーションの読み込み
		mTrayMoveAnimation = AnimationUtils.loadAnimation(mMainActivity, R.anim.animation_traymove);

		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

		// The tray block stays hidden until setTrayInUse() finds the tray in the machine's
		// supported tray map.
		mTraySpecifiedLayout.setVisibility(View.INVISIBLE);

		// 設定を画面に反映
		setScannedCount(mApplication.getScannedSheetCount());
		// Counts come from the application rather than zero, so re-attaching mid-job shows the
		// progress already recorded by setScannedCount() and setPrintedCopies().
		setPrintedCopies(mApplication.getPrintedCopies());
		setCopies(jobSetting.getSelectedCopies());
		// A null state is not PENDING, so this clears both lower message lines.
		setJobStatus(null);

		/** Animationを開始 */
		mRunningAnimation.setAutoStart(true);
		// With auto start, the ViewFlipper cycles its child frames every 80 ms to form the running
		// animation.
		mRunningAnimation.setFlipInterval(80);

	}

	@Override
	public void detach() {

	}

	/**
	 * Accepts any object, but only a HashCopyJobAttributeSet is read. For anything else the title
	 * resets to the copying text, the lower lines keep their current text and the last known tray
	 * is redrawn.
	 */
	@Override
	public void update(Object param) {
		int firstMsg = R.string.txid_copying_title;
		String thrdMsg = "";
		String frthMsg = "";

		// The current lower-line text is the default, so the lines are unchanged when no attribute
		// set arrives.
		if (mMessageLine1TextView != null) {
			CharSequence third = mMessageLine1TextView.getText();
			thrdMsg = (String) third;
		}
		if (mMessageLine2TextView != null) {
			CharSequence fourth = mMessageLine2TextView.getText();
			frthMsg = (String) fourth;
		}

		// The remaining steps each act only on the attributes present; missing scanning, printing
		// or copies info leaves those counters as they were.
		if ((param instanceof HashCopyJobAttributeSet)) {
			CopyJobAttributeSet attributes = (CopyJobAttributeSet) param;

			CopyJobScanningInfo scanninfInfo = (CopyJobScanningInfo) attributes.get(CopyJobScanningInfo.class);
			if (scanninfInfo != null) {
				setScannedCount(scanninfInfo.getScannedSheetCount());
			}

			CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) attributes.get(CopyJobPrintingInfo.class);
			if (printingInfo != null) {
				setPrintedCopies(printingInfo.getPrintedCopies());
				mTrayInUse = printingInfo.getTrayInUse();
			}
			
			Integer first = getFirstMessageLine(attributes);
			if ( first != null ) {
				firstMsg = first;
			}
			// Unlike the non-attribute case, an attribute set with no table match clears both
			// lower lines. For example, MSG_CPY_WARM_UP_PRINT sets line three to the warm-up text
			// and line four to the null string resource.
			int[] second = getSecondMessageLine(attributes);
			if ( second.length > 0 ) {
				thrdMsg = mMainActivity.getResources().getString(second[0]);
				frthMsg = mMainActivity.getResources().getString(second[1]);
			}else{
				thrdMsg = "";
				frthMsg = "";
			}
			
			// Runs after the table lookup, so a staple-over status replaces whatever the second
			// table chose for the lower lines.
			CopyStatusDetails statusDetails = (CopyStatusDetails)attributes.get( CopyStatusDetails.class );
			if ( statusDetails != null ) {
				for ( StatusDetail item : statusDetails ) {
					MessageId messageId = MessageId.fromString(item.getMessage());
					
					// 先頭の状態がステープル超過か判定
					if(MessageId.MSG_CPY_STAPLE_OVER.equals(messageId)){
						thrdMsg = mMainActivity.getResources().getString(R.string.txid_2line_msg_cpy_staple_over);
						frthMsg = "";
					}
					// Only the first status detail is checked for staple-over; a staple-over entry
					// later in the list has no effect here.
					break;
				}
			}
			
			
			// The new copies value is shown and also stored in the job settings, so the next
			// attach() uses it through getSelectedCopies().
			CopyJobCopies copyJobCopies = (CopyJobCopies)attributes.get( CopyJobCopies.class );
			if ( copyJobCopies != null ) {
				setCopies(copyJobCopies.getValue());
				
				JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
				jobSetting.setSelectedCopies(copyJobCopies.getValue());
			}

		}

		// 1行目、3行目、4行目のセット
		mMessageFirstTextView.setText(firstMsg);
		mMessageLine1TextView.setText(thrdMsg);
		mMessageLine2TextView.setText(frthMsg);

		// Called on every update, so tray size, remaining paper, orientation and type refresh from
		// the latest machine status even if the tray does not change.
		setTrayInUse(mTrayInUse);
	}

	/**
	 * Scans status details in order and returns the title of the first one in FIRST_MESSAGE_TABLE,
	 * or null when there are no details or none match.
	 */
	private Integer getFirstMessageLine(CopyJobAttributeSet attributes) {
		CopyStatusDetails statusDetails = (CopyStatusDetails)attributes.get( CopyStatusDetails.class );
		if ( statusDetails == null ) {
			return null;
		}
		for( StatusDetail item : statusDetails ){
			MessageId id = MessageId.fromString(item.getMessage());
			Integer integer = FIRST_MESSAGE_TABLE.get(id);
			if ( integer != null ) {
				return integer;
			} 
		}
		return null;
	}
	
	/**
	 * Returns the two string ids of the first status detail in SECOND_MESSAGE_TABLE. An empty
	 * array means no match, and callers test its length instead of null.
	 */
	private int[] getSecondMessageLine(CopyJobAttributeSet attributes) {
		int[] empty = new int[]{};
		CopyStatusDetails statusDetails = (CopyStatusDetails)attributes.get( CopyStatusDetails.class );
		if ( statusDetails == null ) {
			return empty;
		}
		for( StatusDetail item : statusDetails ){
			MessageId id = MessageId.fromString(item.getMessage());
			int[] integers = SECOND_MESSAGE_TABLE.get(id);
			if ( integers != null ) {
				if ( integers.length != 2 ) {
					throw new IllegalStateException( "Two string ID is required." );
				}
				return integers;
			} 
		}
		return empty;
	}

	/**
	 * 用紙サイズテキスト設定<br>
	 * 同じポジションには同じものを設定すること<br>
	 * (1行用と2行用)を適切に選ぶ<br>
	 * @param lineCount　設定テキストの行数(1又は2)<br>
	 * @return　設定するTextView<br>
	 */
	private TextView[] getPaperSizeText(int lineCount){
		// Any count other than 1, including 0, selects the two-line layout and returns two views.
		// The caller blanks views it has no id for.
		TextView[] ret;
		// 同じポジションには同じものを設定すること
		if(lineCount == 1){
			mTrayPaperSize1LineLayout.setVisibility(View.VISIBLE);
			mTrayPaperSize2LineLayout.setVisibility(View.INVISIBLE);
			ret = new TextView[]{mTrayPaperSize1LineTextView};
		}else{
			mTrayPaperSize1LineLayout.setVisibility(View.INVISIBLE);
			mTrayPaperSize2LineLayout.setVisibility(View.VISIBLE);
			ret = new TextView[]{mTrayPaperSize2Line1TextView,mTrayPaperSize2Line2TextView};
		}
		return ret;
	}

	/**
	 * Fills the tray block from the machine's tray status for the given tray, or hides the block
	 * when the map is null or lacks that tray, as when no tray has been reported yet.
	 */
	private void setTrayInUse(PaperTray paperTray) {
		MachineStatus machineStatus = mApplication.getMachineStatus();
		Map<PaperTray, GetTraysResponseBody.InputTrays> trays = machineStatus.getSupportedTrayStatus();
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

		// The tray name and the visible block are set even when the map entry is null; only the
		// detail fields below need the entry.
		if (trays != null && trays.containsKey(paperTray)) {

			GetTraysResponseBody.InputTrays trayInfo = trays.get(paperTray);
			// トレイ名称
			mTrayTextView.setText(JobSettingDataHolder.getAttributeResId(paperTray, 32)[0]);

			if (trayInfo != null) {

				// 残量
				int paperRemain = trayInfo.getPaperRemain();
				int paperRemainTandemLeft = -1;
				Integer remainLeft = trayInfo.getPaperRemainTandemLeft();
				Integer remainRight = trayInfo.getPaperRemainTandemRight();
				String trayMove = trayInfo.getTrayMove();

				// For a tandem tray, both sides must be reported. The right side then goes in
				// paperRemain and the left side in paperRemainTandemLeft; otherwise -1 is passed
				// to say there is no left value.
				if (remainLeft != null && remainRight != null){
					paperRemain = remainRight;
					paperRemainTandemLeft = remainLeft;
				}

				// 残量アイコン
				GetTraysResponseBody.DisplayInfo displayInfo = trayInfo.getDisplayInfo();
				int resId = Util.getPaperRemainResId(trayInfo.getName(), trayInfo.getAvailable(), paperRemain, paperRemainTandemLeft, displayInfo);
				Drawable drawableRemain = Util.getImageDrawable(mMainActivity.getResources(), resId);
				mTrayRemainPaperImageView.setImageDrawable(drawableRemain);

				// 給紙トレイ状態(カセット移動)
				if (Util.isTrayMove(trayMove)) {
					mTrayRemainPaperImageView.setAnimation(mTrayMoveAnimation);
				} else {
					mTrayRemainPaperImageView.setAnimation(null);
				}

				// 用紙サイズ
				String paperSizeString = getManualPaperSize(jobSetting, trayInfo);
				
				ConfigurationDataHolder configDataHolder = ((SimpleCopyApplication) mMainActivity.getApplication()).getConfigurationDataHolder();
				boolean letterheadMarkDisplay = configDataHolder.isLetterheadMarkDisplay();

				// 用紙向きアイコン
				int iconResId = Util.getOrientationIconResId(jobSetting.getPaperSize(paperTray), Util.getCustomTrayPaperType(trayInfo),
						jobSetting.isDpxForbidden(trayInfo), trayInfo.getSwitchForbidden(),letterheadMarkDisplay);

				Drawable drawable = Util.getImageDrawable(mMainActivity.getResources(), iconResId);
				mTrayPaperOrientationImageView.setImageDrawable(drawable);
				
				// 用紙サイズ設定
				int[] paperSizeId = Util.getPaperSizeResId(paperSizeString, 4);
				
				// The number of size string ids decides the layout. One id selects the single-line
				// view; two ids select both two-line views.
				TextView[] paperSizeText = getPaperSizeText(paperSizeId.length);
				
				// Loops over the views, not the ids. If the array were longer than two, only the
				// first two ids would be shown; if it were empty, both two-line views would be
				// blanked.
				for(int i = 0 ; i < paperSizeText.length;i++){
					if(i < paperSizeId.length){
						paperSizeText[i].setText(paperSizeId[i]);
						// A null size string becomes empty before it is lowercased, so
						// PaperSize.fromString() never receives null. Each line gets a font size
						// based on the whole size string, not on its own text.
						if(paperSizeString == null){
							paperSizeString = "";
						}
						PaperSize paperSize = PaperSize.fromString(paperSizeString.toLowerCase(Locale.ENGLISH));
						resizeTextSize(paperSizeText[i],paperSize);
					}else{
						paperSizeText[i].setText("");
					}
				}
				
				// Clearing first ensures a previous tray's custom paper name does not remain when
				// the branch below sets a resource string instead.
				mTrayPaperTypeTextView.setTextWithWrap(null);
				
				String customPaper = null;
				GetTraysResponseBody.CustomPaperInfo custonPaperInfo = trayInfo.getCustomPaperInfo();
				
				if(custonPaperInfo != null){
					customPaper = custonPaperInfo.getName();
				}
				// A custom paper name takes precedence over the standard paper type text.
				if(customPaper != null){
					mTrayPaperTypeTextView.setTextWithWrap(customPaper);
				}else{
					boolean isDisplayTransparency = configDataHolder.isOhpDisplayChange();
					// 用紙種類
					
					// 対応用紙種類はjobSettingから取得
					Set<PaperType> paperTypeList =  jobSetting.getSupportedPaperType();
					
					// Only the first returned string id is displayed.
					int[] paperTypeId = Util.getPaperTypeResId(trayInfo.getPaperType(), 8, paperTypeList, isDisplayTransparency);
							
					mTrayPaperTypeTextView.setText(paperTypeId[0]);

				}
			}

			// Shown only after all tray fields are filled, so stale values are not displayed while
			// they are updated.
			mTraySpecifiedLayout.setVisibility(View.VISIBLE);

		} else {

			mTraySpecifiedLayout.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * For the manual tray, the user's selected size is shown unless it is AUTO or null. For
	 * example, a manual tray with a selected size that is not AUTO shows that size, while any
	 * other tray always shows the size the tray reports.
	 */
	private String getManualPaperSize(JobSettingDataHolder jobSetting, GetTraysResponseBody.InputTrays inputTray) {

		PaperSize paperSize = jobSetting.getSelectedPaperSize();
		if (PaperTray.MANUAL.getValue().equals(inputTray.getName())) {
			if (!PaperSize.AUTO.equals(paperSize) && paperSize != null) {
				return (String) paperSize.getValue();
			}
		}
		return inputTray.getPaperSize();
	}

	// 原稿枚数の設定
	private void setScannedCount(int scannedCount) {
		// Also stores the count on the application, which attach() reads back.
		mNumberOfOriginals.setText(Integer.toString(scannedCount));
		mApplication.setScannedSheetCount(scannedCount);
	}

	// (現在原稿の) 排出枚数の設定。or 排紙が終わった枚数
	private void setPrintedCopies(int printedCount) {
		// Also stores the count on the application, which attach() reads back.
		mNumberOfPrints.setText(Integer.toString(printedCount));
		mApplication.setPrintedCopies(printedCount);
	}

	// 部数の設定
	private void setCopies(Integer copies) {
		// Not saved to the application here; update() saves it to the job settings instead.
		mNumberOfQuantities.setText(Integer.toString(copies));
	}

	// 状態の設定
	private void setJobStatus(CopyJobState state) {

		// Only PENDING shows the two-line busy message; any other state, including null, blanks
		// both lines.
		if (CopyJobState.PENDING.equals(state)) {

			mMessageLine1TextView.setText(R.string.txid_2line_msg_cpy_rbusy_m_apl_no_cont_1);
			mMessageLine2TextView.setText(R.string.txid_2line_msg_cpy_rbusy_m_apl_no_cont_2);

		} else {

			mMessageLine1TextView.setText("");
			mMessageLine2TextView.setText("");

		}

	}
	
	/**
	 * 用紙サイズフォント調整
	 * @param textView
	 * @param paperSize
	 */
	private void resizeTextSize(TextView textView, PaperSize paperSize){
		// COMPLEX_UNIT_PX means the value from Util is applied as raw pixels, with no density or
		// font scaling.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getPaperSizeTextSize(paperSize));
	}

}
