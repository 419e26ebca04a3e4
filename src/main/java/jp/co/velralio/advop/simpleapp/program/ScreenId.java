package jp.co.velralio.advop.simpleapp.program;

/**
 * The screens of the program activity. ALL stands for every screen when closing.
 */
public enum ScreenId {
    /** Program list to pick the number to register the current settings under. */
    PROGRAMLIST_REGIST,
    /** Program list to pick the program to edit. */
    PROGRAMLIST_EDIT,
    /** Program list to pick the program to call. */
    PROGRAMLIST_CALL,
    /** Name entry of the program to register. */
    PROGRAM_REGIST,
    /** Icon selection of the program to register: a preset icon or an image from the SD card. */
    PROGRAM_ICONSELECT,
    /** Rename or delete one program. */
    PROGRAM_EDIT,
    /** Every screen (closeScreen only). */
    ALL
}
