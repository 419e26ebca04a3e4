package jp.co.velralio.advop.simplecopy.activity;

import android.view.View;

/**
 * The view passed to attach() is the one update() acts on until detach().
 */
public interface ViewBehavior {

    /**
     * 表示インスタンスを処理対象として保持する.
     * @param v View instance to be held
     */
    public void attach(View v);
    /**
     * 表示インスタンスの保持を終了する.
     */
    public void detach();

    /**
     * 通知された変化の解釈とその表示インスタンスへの反映を行う.
     * @param param Interpreting changes to be notified
     */
    public void update(Object param);
}
