/*
 * Renders the copy home-screen widget from the application's current job settings and machine
 * status, and opens the main screen with those settings when an area is tapped. The nested Widget
 * provider starts this service when the widget updates and when it hears the job-setting or
 * tray-status broadcasts. onCreate also registers a Widget instance for those two actions while
 * the service lives. Each onStart builds fresh RemoteViews, lets updateViwes fill the color,
 * density, tray and copies areas and the click intents, and pushes the views to every instance of
 * the provider.
 */
package jp.co.velralio.advop.simplecopy.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.application.ConfigurationDataHolder;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.MachineStatus;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.simplecopy.attribute.PaperType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class CopyWidgetService extends Service {
	private static final String TAG = "KC:CopyWidget";
	/**
	 * Density markers from -4 to +4; setDensity shows only the entry at density + 4, so density -1
	 * lights index 3, the m1 view.
	 */
	private static final int[] mDensityPointTable = {
		R.id.widget_densitypoint_imageview_m4,
		R.id.widget_densitypoint_imageview_m3,
		R.id.widget_densitypoint_imageview_m2,
		R.id.widget_densitypoint_imageview_m1,
		R.id.widget_densitypoint_imageview_0,
		R.id.widget_densitypoint_imageview_p1,
		R.id.widget_densitypoint_imageview_p2,
		R.id.widget_densitypoint_imageview_p3,
		R.id.widget_densitypoint_imageview_p4,
	};
	/**
	 * Copies text views indexed by digit count minus one; setCopies shows only the chosen one.
	 */
	private static final int mCopiesValueViewTable[] = {R.id.widget_copies_value_textview_1digit, R.id.widget_copies_value_textview_2digits, R.id.widget_copies_value_textview_3digits, R.id.widget_copies_value_textview_4digits,};
	/**
	 * Pairs of paper-size text height and the one-line view drawn at that height;
	 * getPaperSizeTextView shows the view whose height matches.
	 */
	private static final int mTrayPaperSizeViewTable[][] = {{46, R.id.widget_tray_paper_size_1line_textview_font46}, {36, R.id.widget_tray_paper_size_1line_textview_font36},{30, R.id.widget_tray_paper_size_1line_textview_font30},};
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two must stay paired.
	 */
	private BroadcastReceiver receiver;
	
	/**
	 * The internal job-setting and tray-status broadcasts go to a Widget instance, which starts
	 * this service again so the widget redraws.
	 */
	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate()");
		// ステータス更新のためブロードキャストレシーバの登録
		receiver = new Widget();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SimpleCopyApplication.InternalAction.UPDATE_JOB_SETTING);
		filter.addAction(SimpleCopyApplication.InternalAction.CHANGE_TRAY_STATUS);
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy()");
		unregisterReceiver(receiver);
	}

	/**
	 * Every start rebuilds the whole view set, because each RemoteViews push replaces the widget's
	 * content, so every area is set on every pass.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "onStart()");
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.layout_widget);
		updateViwes(this, views);
		updateAppWidget(views);

	}

	/**
	 * Start-only service; returning null refuses binding.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Update widget
	 * @param views
	 */
	protected void updateAppWidget(RemoteViews views) {
		// widgetのインスタンスを取得し
		AppWidgetManager awm = AppWidgetManager.getInstance(this);

		// クラス名でcomponentNameを取得し
		ComponentName appWidgetName = new ComponentName(this, CopyWidgetService.Widget.class);

		// widgetを更新する.
		awm.updateAppWidget(appWidgetName, views);
	}

	/**
	 * Requires a Service context whose application is SimpleCopyApplication, because of the casts.
	 * Until the holder knows the supported categories, the areas show placeholders (color and
	 * density hidden, tray as bare auto, one copy) and taps carry "{}". Otherwise each area is
	 * drawn from the selected values, which are also written into jobSettingMap and encoded as the
	 * tap payload.
	 */
	private void updateViwes(Context context, RemoteViews views) {
		JobSettingDataHolder mJobSettingDataHolder =
				((SimpleCopyApplication)((Service)context).getApplication()).getJobSettingHolder();
		
		String jobSettingStr = "{}";
		if(mJobSettingDataHolder.getSupportedCategories() != null) {
			MachineStatus machineStatus =
					((SimpleCopyApplication)((Service)context).getApplication()).getMachineStatus();

			Map<String, Object> jobSettingMap = new LinkedHashMap<>();
			JobSetting jobSetting = new JobSetting(jobSettingMap);

			// color
			if (MachineStatus.MachineType.COLOR.equals(machineStatus.isColorSupported())) {
				setPrintColor(context, views, mJobSettingDataHolder.getSelectedPrintColor());
				jobSetting.setPrintColor(mJobSettingDataHolder.getSelectedPrintColor().getValue().toString());
			} else {
				setPrintColor(context, views, null);
			}
			// density
			if (MachineStatus.MachineType.MONO.equals(machineStatus.isColorSupported())) {
				setDensity(context, views, mJobSettingDataHolder.getSelectedManualDensity());
				jobSetting.setManualDensity(mJobSettingDataHolder.getSelectedManualDensity());
				jobSetting.setAutoDensity(mJobSettingDataHolder.getSelectedAutoDensity());
			} else {
				setDensity(context, views, null);
			}
			// tray
			setPaperTray(context, views, mJobSettingDataHolder.getSelectedPaperTray());
			jobSetting.setPaperTray(mJobSettingDataHolder.getSelectedPaperTray().getValue().toString());
			// copies
			setCopies(context, views, mJobSettingDataHolder.getSelectedCopies());
			jobSetting.setCopies(mJobSettingDataHolder.getSelectedCopies());

			// JsonUtilsでJSONのエンコードを行う
			try {
				// If encoding fails, the payload falls back to "{}" so the tap intents still carry
				// one.
				jobSettingStr = JsonUtils.getEncoder().encode(jobSettingMap);
			} catch (EncodedException e) {
				e.printStackTrace();
				jobSettingStr = "{}";
			}
		} else {
			setPrintColor(context, views, null);
			setDensity(context, views, null);
			setPaperTray(context, views, null);
			setCopies(context, views, 1);
		}

		setOnClick(context, views, jobSettingStr);
	}

	/**
	 * Six areas map to six screens: base 0, color 1, density 2, tray 3, copies 4, other 5. Each
	 * PendingIntent uses its screen number as request code, because intents that differ only in
	 * extras match the same PendingIntent; with one code, every area would open the last screen.
	 * FLAG_UPDATE_CURRENT puts the newest job-setting JSON in on each redraw.
	 * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
	 */
	private void setOnClick(Context context, RemoteViews views, String jobSettingDataHolderStr) {
		//Blankエリアタップ時Intentの退避
		Intent i = new Intent(context, MainActivity.class);
		i.putExtra("screen", 0);
		i.putExtra("jobSetting", jobSettingDataHolderStr);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		views.setOnClickPendingIntent(R.id.widget_base_image,
				PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));

		//カラーエリアタップ時Intentの退避
		i = new Intent(context, MainActivity.class);
		i.putExtra("screen", 1); // カラー
		i.putExtra("jobSetting", jobSettingDataHolderStr);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		views.setOnClickPendingIntent(R.id.widget_color_layout,
				PendingIntent.getActivity(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT));

		//濃度エリアタップ時Intentの退避
		i = new Intent(context, MainActivity.class);
		i.putExtra("screen", 2);
		i.putExtra("jobSetting", jobSettingDataHolderStr);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		views.setOnClickPendingIntent(R.id.widget_density_layout,
				PendingIntent.getActivity(context, 2, i, PendingIntent.FLAG_UPDATE_CURRENT));

		//トレイエリアタップ時Intentの退避
		i = new Intent(context, MainActivity.class);
		i.putExtra("screen", 3);
		i.putExtra("jobSetting", jobSettingDataHolderStr);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		views.setOnClickPendingIntent(R.id.widget_tray_layout,
				PendingIntent.getActivity(context, 3, i, PendingIntent.FLAG_UPDATE_CURRENT));

		//部数エリアタップ時Intentの退避
		i = new Intent(context, MainActivity.class);
		i.putExtra("screen", 4);
		i.putExtra("jobSetting", jobSettingDataHolderStr);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		views.setOnClickPendingIntent(R.id.widget_copies_layout,
				PendingIntent.getActivity(context, 4, i, PendingIntent.FLAG_UPDATE_CURRENT));

		//その他エリアタップ時Intentの退避
		i = new Intent(context, MainActivity.class);
		i.putExtra("screen", 5);
		i.putExtra("jobSetting", jobSettingDataHolderStr);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		views.setOnClickPendingIntent(R.id.widget_other_setting_layout,
				PendingIntent.getActivity(context, 5, i, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	//=================================================================
	//カラーエリア
	//=================================================================
	private void setPrintColor(Context context, RemoteViews views, PrintColor printColor) {

		// INVISIBLE rather than GONE keeps the area's space, so the rest of the widget layout does
		// not shift.
		if (printColor != null) {
			views.setViewVisibility(R.id.widget_color_layout, View.VISIBLE);
			// The text lookup and the icon lookup differ only in the selector argument, and only
			// the first id of each is used; the icon is drawn into a bitmap for the image view.
			int pcTextResId = JobSettingDataHolder.getAttributeResId(printColor, 16)[0];
			int pcIconResId = JobSettingDataHolder.getAttributeResId(printColor, 1)[0];

			views.setTextViewText(R.id.widget_color_textview, context.getText(pcTextResId));
			Bitmap tmpbitmap = Util.createResourceBitmap(context.getResources(),pcIconResId, 66, 64);
			views.setImageViewBitmap(R.id.widget_color_imageview, tmpbitmap);
		} else {
			views.setViewVisibility(R.id.widget_color_layout, View.INVISIBLE);
		}
	}

	//=================================================================
	//濃度エリア
	//=================================================================
	private void setDensity(Context context, RemoteViews views, Integer density) {
		if (density != null) {
			views.setViewVisibility(R.id.widget_density_layout, View.VISIBLE);
			for (int i = 0; i < mDensityPointTable.length; i++) {
				// Values outside -4..+4 match no index, which hides every marker while the area
				// stays visible.
				views.setViewVisibility(mDensityPointTable[i], (i== (density + 4))?View.VISIBLE:View.INVISIBLE);
			}
		} else {
			views.setViewVisibility(R.id.widget_density_layout, View.INVISIBLE);
		}
	}

	//=================================================================
	//用紙エリア
	//=================================================================
	private void setPaperTray(Context context, RemoteViews views, PaperTray value) {
		
		if (value != null) {
			// AUTO shows the two-line auto label; any specific tray shows its name and then the
			// paper loaded in it, taken from the machine's tray status.
			if (PaperTray.AUTO.equals(value)) {
				views.setViewVisibility(R.id.widget_tray_auto_layout, View.VISIBLE);
				views.setViewVisibility(R.id.widget_tray_specified_layout, View.INVISIBLE);
				views.setTextViewText(R.id.widget_tray_auto1_textview, context.getResources().getText(R.string.txid_top_tray_auto_first));
				views.setTextViewText(R.id.widget_tray_auto2_textview, context.getResources().getText(R.string.txid_top_tray_auto_second));
			} else {
				views.setViewVisibility(R.id.widget_tray_auto_layout, View.INVISIBLE);
				views.setViewVisibility(R.id.widget_tray_specified_layout, View.VISIBLE);

				int[] trayTextId = JobSettingDataHolder.getAttributeResId(value, 32);
				views.setTextViewText(R.id.widget_tray_textview, context.getResources().getText(trayTextId[0]));

				MachineStatus machineStatus = ((SimpleCopyApplication)((Service)context).getApplication()).getMachineStatus();
				Map<PaperTray, GetTraysResponseBody.InputTrays> trayStatus = machineStatus.getSupportedTrayStatus();
				GetTraysResponseBody.InputTrays trayInfo = null;
				// A missing status map or tray entry leaves trayInfo null, and setTrayInfo then
				// hides the specified-tray layout.
				if(trayStatus != null) {
					trayInfo = trayStatus.get(value);
				}
				setTrayInfo(context, views, trayInfo);
			}
		} else {
			// No selection yet: only the first auto line shows, and the second is cleared.
			views.setViewVisibility(R.id.widget_tray_auto_layout, View.VISIBLE);
			views.setViewVisibility(R.id.widget_tray_specified_layout, View.INVISIBLE);
			views.setTextViewText(R.id.widget_tray_auto1_textview, context.getResources().getText(R.string.txid_top_tray_auto_first));
			views.setTextViewText(R.id.widget_tray_auto2_textview, "");
		}
	}

	/**
	 * Draws the loaded paper for the selected tray as an orientation icon, size text and type
	 * text. The icon depends on size, type, whether duplex or tray switching is forbidden, and the
	 * letterhead-mark setting.
	 */
	private void setTrayInfo(Context context, RemoteViews views, GetTraysResponseBody.InputTrays trayInfo) {
		if(trayInfo != null) {
			JobSettingDataHolder mJobSettingDataHolder =
					((SimpleCopyApplication)((Service)context).getApplication()).getJobSettingHolder();
			ConfigurationDataHolder configDataHolder = ((SimpleCopyApplication)((Service)context).getApplication()).getConfigurationDataHolder();
			boolean letterheadMarkDisplay = configDataHolder.isLetterheadMarkDisplay();
			// 用紙の向き
			int paperOrientationResId = Util.getOrientationIconResId(
					PaperSize.fromString(trayInfo.getPaperSize()),
					PaperType.fromString(trayInfo.getPaperType()),
					mJobSettingDataHolder.isDpxForbidden(trayInfo),
					trayInfo.getSwitchForbidden(),
					letterheadMarkDisplay);
			Bitmap orientation = Util.createResourceBitmap(context.getResources(), paperOrientationResId, 30, 30);
			views.setImageViewBitmap(R.id.widget_tray_paper_orientation_imageview, orientation);

			int[] paperSizeTextId =Util.getPaperSizeResId(
					trayInfo.getPaperSize(),
					4);
			PaperSize size = PaperSize.fromString(trayInfo.getPaperSize());
			// Display views beyond the size texts are blanked, and texts beyond the views are
			// dropped. One text id goes to the single one-line view; two go to the two lines of
			// the two-line layout.
			int[] displaySizeTextId = getPaperSizeTextView(context, views, paperSizeTextId, size);

			for (int i = 0; i < displaySizeTextId.length; i++) {
				if (i < paperSizeTextId.length) {
					views.setTextViewText(displaySizeTextId[i],
							context.getResources().getText(paperSizeTextId[i]));
				} else {
					views.setTextViewText(displaySizeTextId[i], "");
				}
			}

			boolean isDisplayTransparency = configDataHolder.isOhpDisplayChange();
			
			Set<PaperType> paperTypeList = mJobSettingDataHolder.getSupportedPaperType();
			// The paper type label takes account of the supported types and the transparency
			// display setting; only its first id is shown.
			int[] paperTypeTextId = Util.getPaperTypeResId(trayInfo.getPaperType(),
					8, paperTypeList, isDisplayTransparency);
			views.setTextViewText(R.id.widget_tray_paper_type_textview,
					context.getResources().getText(paperTypeTextId[0]));

		} else {
			views.setViewVisibility(R.id.widget_tray_specified_layout, View.INVISIBLE);
		}
	}

	/**
	 * A single size text goes to the one-line layout, in the font picked by paper size; anything
	 * longer uses the two views of the two-line layout. The returned array lists the views the
	 * caller must fill.
	 */
	private int[] getPaperSizeTextView(Context context, RemoteViews views, int[] paperSizeTextId, PaperSize paperSize) {
		int[] displaySizeTextId;
		if (paperSizeTextId.length == 1) {
			views.setViewVisibility(R.id.widget_tray_paper_size_1line_layout, View.VISIBLE);
			views.setViewVisibility(R.id.widget_tray_paper_size_2line_layout, View.INVISIBLE);
			// The font-30 view is the default when the computed height matches no table row.
			displaySizeTextId = new int[]{R.id.widget_tray_paper_size_1line_textview_font30};

			String sizeDisplayStr = context.getResources().getString(paperSizeTextId[0]);
			int tableTextHeight = (int) Util.getPaperSizeTextSize(paperSize);
			
			for (int[] table: mTrayPaperSizeViewTable) {
				if(table[0] == tableTextHeight) {
					displaySizeTextId[0] = table[1];
					views.setViewVisibility(table[1], View.VISIBLE);
				} else {
					views.setViewVisibility(table[1], View.INVISIBLE);
				}

			}
		} else {
			views.setViewVisibility(R.id.widget_tray_paper_size_1line_layout, View.INVISIBLE);
			views.setViewVisibility(R.id.widget_tray_paper_size_2line_layout, View.VISIBLE);
			displaySizeTextId = new int[]{R.id.widget_tray_paper_size_2line1_textview,
					R.id.widget_tray_paper_size_2line2_textview};
		}
		return displaySizeTextId;
	}

	//=================================================================
	//部数エリア
	//=================================================================
	private void setCopies(Context context, RemoteViews views, int copies) {
		// Example: 25 becomes "25", length 2, table index 1, so only the 2-digit view is visible
		// and it receives the text.
		String copiesStr = Integer.toString(copies);

		int bViewId = R.id.widget_copies_value_textview_4digits;
		// 桁数に応じた表示ビューを選ぶ（テーブルを超える桁数は4桁用のビュー）
		if((copiesStr.length()-1)<mCopiesValueViewTable.length) {
			bViewId = mCopiesValueViewTable[copiesStr.length()-1];
		}
		for(int viewId: mCopiesValueViewTable) {
			views.setViewVisibility(viewId, (viewId == bViewId)?View.VISIBLE:View.INVISIBLE);
		}
		views.setTextViewText(bViewId, copiesStr);
	}

	/**
	 * Provider component that the service updates, and also the runtime receiver registered in
	 * onCreate.
	 */
	public static final class Widget extends AppWidgetProvider {
		// ウィジェットを配置したタイミングでも処理が通る
		@Override
		public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
			context.startService(new Intent(context, CopyWidgetService.class));
		}

		// ブロードキャストを受信した時に呼ばれるメソッド
		// 内部アクションのインテントをフィルターして画面更新処理を行う
		@Override
		public void onReceive(Context context, Intent intent) {
			// Calling super first lets AppWidgetProvider route standard widget broadcasts, such as
			// updates, to onUpdate; the two internal actions then start the service to redraw.
			super.onReceive(context, intent);
			String action = intent.getAction();

			if(SimpleCopyApplication.InternalAction.UPDATE_JOB_SETTING.equals(action) ||
					SimpleCopyApplication.InternalAction.CHANGE_TRAY_STATUS.equals(action)) {
				context.startService(new Intent(context, CopyWidgetService.class));
			}

		}
	}
}
