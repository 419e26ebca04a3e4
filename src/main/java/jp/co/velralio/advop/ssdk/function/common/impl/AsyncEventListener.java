/*
 * Callbacks for asynchronous job, application and fax-receive events, plus connection-state
 * changes.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

public interface AsyncEventListener {
    void onReceiveJobEvent(String param);

    void onReceiveAppEvent(String param);

    void onReceiveFaxReceiveEvent(String param);

    void onReceiveConnectState();
}
