/*
 * Replies to a help-info request by sending a help-info response that carries this app's
 * identifier and null for the other three arguments.
 */
package jp.co.velralio.advop.simplecopy.application;

import jp.co.velralio.advop.ssdk.function.common.impl.HelpInfoListener;

public class CopyHelpInfoListener implements HelpInfoListener {

	/**
	 * The identifier sent with every help-info response.
	 */
	private final static String APP_QUICKCOPY = "quickcopy";

    private final SimpleCopyApplication mApplication;


    public CopyHelpInfoListener(SimpleCopyApplication application) {
        mApplication = application;
    }

    @Override
    public void onHelpInfoAsk() {
        mApplication.sendHelpInfoRes(APP_QUICKCOPY, null, null, null);
    }
}
