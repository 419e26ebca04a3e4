package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * Listener of the device's requests for the app's help information.
 */
public interface HelpInfoListener {

	public void onHelpInfoAsk();
}
