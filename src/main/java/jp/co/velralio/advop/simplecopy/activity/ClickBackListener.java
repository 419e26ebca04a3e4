/*
 * Callback for a BACK key press, returning a boolean result.
 */
package jp.co.velralio.advop.simplecopy.activity;

/**
 * BACKｷｰの押下イベントリスナ
 */
public interface ClickBackListener {

    public boolean onClickBack();
}
