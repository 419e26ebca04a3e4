/*
 * Sends print preparation requests to the CopyService on a dedicated background thread. start
 * creates the HandlerThread once and attaches a handler to its looper. request builds an attribute
 * set from the currently selected paper tray and print color, drops any request still queued, and
 * posts the new one, so only the latest settings are sent. stop clears queued requests and
 * detaches the handler, so requests are ignored until start runs again. deinit also quits the
 * thread.
 */
package jp.co.velralio.advop.simplecopy.application;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;

/**
 *  print preparation
 */
public class PrintPreparation {


	private static final int MSG_PRINT_PREPARATION = 1;

	private final SimpleCopyApplication mApplication;

	private HandlerThread mHandlerThread = null;
	private LocalHandler mHandler = null;

	public PrintPreparation(SimpleCopyApplication application) {
		this.mApplication = application;
	}

	/**
	 * service start
	 */
	public void start() {
		if (mHandlerThread == null) {
			mHandlerThread = new HandlerThread("PrintPreparationThread");
			mHandlerThread.start();
		}
		// The thread is reused, but each call makes a new handler. Messages already queued on a
		// previous handler still run on the same looper.
		mHandler = new LocalHandler(this, mHandlerThread.getLooper());
	}

	/**
	 * service stop
	 */
	public void stop() {
		if ( mHandler != null) {
			mHandler.removeMessages(MSG_PRINT_PREPARATION);
			mHandler = null;
		}
	}

	public void deinit() {
		stop();

		if (mHandlerThread != null) {
			// Quitting discards any pending messages. After deinit, start creates a fresh thread.
			mHandlerThread.quit();
			mHandlerThread = null;
		}
	}

	/** request print preparation. */
	public void request() {

		if (null != mHandler) {

			// Remove previous print preparation request.
			mHandler.removeMessages(MSG_PRINT_PREPARATION);

			JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

			CopyRequestAttributeSet attribute = new HashCopyRequestAttributeSet();
			// The settings are read when request is called, so a queued message carries the tray
			// and color of that moment, not of when it runs.
			attribute.add(jobSetting.getSelectedPaperTray());
			attribute.add(jobSetting.getSelectedPrintColor());

			mHandler.sendMessage(mHandler.obtainMessage(MSG_PRINT_PREPARATION, attribute));

		}
	}

	/** @param attribute PrintPreparation */
	private void execute(CopyRequestAttributeSet attribute) {
		CopyService service = mApplication.getCopyService();
		service.requestPrintPreparation(attribute);
	}

	/**
		 * request print preparation.
		 */
	private static class LocalHandler extends Handler {
		/**
		 * The weak reference lets the PrintPreparation be collected while messages are queued. If
		 * it has been collected, the message is dropped.
		 */
		private final WeakReference<PrintPreparation> mParent;

		/**
		 * @param parent print preparation
		 * @param looper looper
		 */
		public LocalHandler(PrintPreparation parent, Looper looper) {
			super(looper);
			this.mParent = new WeakReference<>(parent);
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case MSG_PRINT_PREPARATION:
					if (msg.obj instanceof CopyRequestAttributeSet) {
						PrintPreparation parent = this.mParent.get();
						if (null != parent) {
							// request print preparation
							parent.execute((CopyRequestAttributeSet) msg.obj);
						}
					}
					break;
				default:
					break;
			}
		}
	}
}
