package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * Thrown by {@link ProgramInfoManager} when a program cannot be read or written. The code tells
 * why.
 */
public class ProgramInfoException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The manager is not open. */
    public static final int NOT_OPEN = -1;
    /** No program is registered under the number. */
    public static final int NOT_REGISTERED = -2;
    /** The number is outside 1..save max, or the parameters are missing. */
    public static final int INVALID_PARAMETER = -3;
    /** The store could not be read or written. */
    public static final int STORAGE_ERROR = -4;

    private final int mCode;

    /**
     * @param code one of the codes of this class
     * @param message description
     */
    public ProgramInfoException(int code, String message) {
        super(message);
        mCode = code;
    }

    /**
     * @return the code of this failure
     */
    public int getCode() {
        return mCode;
    }
}
