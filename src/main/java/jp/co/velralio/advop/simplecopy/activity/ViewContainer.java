/*
 * Lifecycle of a screen part: entry shows it, update refreshes, exit ends it.
 */
package jp.co.velralio.advop.simplecopy.activity;

public interface ViewContainer {

    public void entry();
    /**
     * 表示インスタンスに対する持ち回り情報を更新する.
     * @param param 更新内容
     */
    public void update(Object param);

    public void exit();
}
