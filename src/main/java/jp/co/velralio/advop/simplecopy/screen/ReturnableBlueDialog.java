/*
 * A BlueDialog whose back key closes it only when the configuration enables the back key;
 * otherwise it sounds a NACK buzz and stays open. The configuration holder is looked up once, in
 * the constructor. If the context is not an Activity whose application is a SimpleCopyApplication,
 * the holder stays null and the back key is always refused.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.ConfigurationDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;

public class ReturnableBlueDialog extends BlueDialog {
	private static final String TAG = "KC:RtnBlueDlg";
	private ConfigurationDataHolder mConfigurationDataHolder = null;

	public ReturnableBlueDialog(Context context) {
		super(context);
		Log.i(TAG, "ReturnableBlueDialog");

		// Any other context leaves mConfigurationDataHolder null, which onBackPressed treats the
		// same as a disabled back key.
		if (context instanceof Activity) {
			Application app = ((Activity) context).getApplication();
			if (app instanceof SimpleCopyApplication) {
				mConfigurationDataHolder = ((SimpleCopyApplication) app).getConfigurationDataHolder();
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onBackPressed() {
		if (mConfigurationDataHolder != null && mConfigurationDataHolder.getEnableBackKey() == true) {
			Buzzer.play();
			dismiss();
		} else {
			Buzzer.onBuzzer(Buzzer.TYPE_NACK);
		}
	}
}
