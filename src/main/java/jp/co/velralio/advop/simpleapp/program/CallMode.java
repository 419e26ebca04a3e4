package jp.co.velralio.advop.simpleapp.program;

/**
 * What choosing a program on the call list does.
 */
public enum CallMode {
    /** Start the copy app with the program's settings. */
    PROGRAM,
    /** Return a home screen shortcut of the program to the launcher that asked for one. */
    HOME_ICON
}
