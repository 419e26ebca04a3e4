package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * Thrown by {@link HistoryInfoManager} when the history cannot be read or written.
 */
public class HistoryInfoException extends Exception {

    private static final long serialVersionUID = 1L;

    public HistoryInfoException(String message) {
        super(message);
    }
}
