/*
 * Callback for a numeric keypad key event, returning a boolean result.
 */
package jp.co.velralio.advop.simplecopy.activity;

import android.view.KeyEvent;

/**
 * テンキーの押下イベントリスナ
 */
public interface ClickTenkeyListener {

	public boolean onClickTenkey(KeyEvent e);
}
