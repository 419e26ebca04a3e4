package jp.co.velralio.advop.simpleapp.program;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;

import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;

/**
 * Registers, renames, deletes and calls programs for the program screens, over the app's
 * ProgramInfoManager, and has the activity add, refresh or remove the programs' home screen
 * shortcuts. Each change is reported to the activity with
 * {@link ParentActivity#onProgramInfoManagerResult(int, int)}.
 */
public class ProgramManager {

    /**
     * The activity side of the program screens.
     */
    public interface ParentActivity {

        /**
         * A change finished.
         *
         * @param method {@link #METHOD_REGIST}, {@link #METHOD_UPDATE}, {@link #METHOD_DELETE} or
         *            {@link #METHOD_HOME_ICON}
         * @param resultCode {@link #RESULT_OK} or a ProgramInfoException code
         */
        void onProgramInfoManagerResult(int method, int resultCode);

        /** Adds (or, in the launcher's shortcut mode, returns) the shortcut of a program. */
        void registHomeIcon(int progNo, String label, Bitmap icon, long createTime, long updateTime);

        /** Refreshes the shortcut of a renamed program. */
        void updateHomeIcon(int progNo, String oldLabel, String newLabel, Bitmap icon, long createTime,
                long updateTime);

        /** Removes the shortcut of a deleted program. */
        void deleteHomeIcon(int progNo, String label);

        /** Starts the copy app with the program. */
        void callProgram(int progNo);

        /** @return the data of a preset icon image, or null */
        byte[] getPresetIconData(Uri uri);
    }

    private static final String TAG = "KA:PR:PrgMng";

    /** Method code of a registration. */
    public static final int METHOD_REGIST = 2;
    /** Method code of an update (rename). */
    public static final int METHOD_UPDATE = 3;
    /** Method code of a deletion. */
    public static final int METHOD_DELETE = 4;
    /** Method code of a home screen shortcut. */
    public static final int METHOD_HOME_ICON = 7;

    /** Result code of a change that succeeded. */
    public static final int RESULT_OK = 0;

    private final ParentActivity mParent;

    private final ProgramInfoManager mProgramInfoManager;

    private boolean mIsOpen = false;

    /**
     * @param parent the activity
     * @param programInfoManager the app's program store
     */
    public ProgramManager(ParentActivity parent, ProgramInfoManager programInfoManager) {
        mParent = parent;
        mProgramInfoManager = programInfoManager;
    }

    /**
     * Opens the program store; the screens read and change programs until {@link #close()}.
     */
    public void open() {
        if (!mIsOpen) {
            try {
                mProgramInfoManager.open();
                mIsOpen = true;
            } catch (ProgramInfoException e) {
                Log.e(TAG, "open failed: " + e.getCode());
            }
        }
    }

    /**
     * Closes the program store.
     */
    public void close() {
        if (mIsOpen) {
            mIsOpen = false;
            mProgramInfoManager.close();
        }
    }

    /**
     * @return the number of program slots (programs are numbered 1 to this)
     */
    public int getProgramCount() {
        return mProgramInfoManager.getSaveMaxNum();
    }

    /**
     * @param progNo program number
     * @return the program's values (ProgramInfoManager.INFO_* keys), or null when the slot is
     *         empty or cannot be read
     */
    public Bundle getProgram(int progNo) {
        try {
            return mProgramInfoManager.getParams(progNo);
        } catch (ProgramInfoException e) {
            Log.e(TAG, "getProgram(" + progNo + ") failed: " + e.getCode());
            return null;
        }
    }

    /**
     * @param program values from {@link #getProgram(int)}
     * @return the program's icon, or null if it has none
     */
    public static Bitmap getIcon(Bundle program) {
        byte[] data = (program == null) ? null : program.getByteArray(ProgramInfoManager.INFO_ICON);
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Registers a program under the number, replacing a program stored there.
     *
     * @param progNo program number
     * @param name program name
     * @param data the job settings (INFO_DATA)
     * @param address the address the program is registered from, or null
     * @param icon the icon, or null
     * @param homeIcon true to add a home screen shortcut as well
     * @return {@link #RESULT_OK} or the ProgramInfoException code
     */
    public int regist(int progNo, String name, String data, String address, Bitmap icon, boolean homeIcon) {
        Bundle params = new Bundle();
        params.putString(ProgramInfoManager.INFO_NAME, name);
        params.putString(ProgramInfoManager.INFO_DATA, data);
        if (address != null) {
            params.putString(ProgramInfoManager.INFO_ADDRESS, address);
        }
        byte[] iconData = toPng(icon);
        if (iconData != null) {
            params.putByteArray(ProgramInfoManager.INFO_ICON, iconData);
        }
        long now = System.currentTimeMillis();
        params.putLong(ProgramInfoManager.INFO_CREATE_TIME, now);
        params.putLong(ProgramInfoManager.INFO_UPDATE_TIME, now);

        int result = RESULT_OK;
        try {
            mProgramInfoManager.regist(progNo, params);
        } catch (ProgramInfoException e) {
            Log.e(TAG, "regist(" + progNo + ") failed: " + e.getCode());
            result = e.getCode();
        }
        mParent.onProgramInfoManagerResult(METHOD_REGIST, result);
        if (result == RESULT_OK && homeIcon) {
            mParent.registHomeIcon(progNo, name, icon, now, now);
        }
        return result;
    }

    /**
     * Renames a registered program.
     *
     * @return {@link #RESULT_OK} or the ProgramInfoException code
     */
    public int rename(int progNo, String newName) {
        int result = RESULT_OK;
        Bundle before = getProgram(progNo);
        Bundle after = null;
        try {
            Bundle params = new Bundle();
            params.putString(ProgramInfoManager.INFO_NAME, newName);
            mProgramInfoManager.update(progNo, params);
            after = mProgramInfoManager.getParams(progNo);
        } catch (ProgramInfoException e) {
            Log.e(TAG, "rename(" + progNo + ") failed: " + e.getCode());
            result = e.getCode();
        }
        mParent.onProgramInfoManagerResult(METHOD_UPDATE, result);
        if (result == RESULT_OK && after != null) {
            String oldName = (before != null) ? before.getString(ProgramInfoManager.INFO_NAME) : null;
            mParent.updateHomeIcon(progNo, oldName, newName, getIcon(after),
                    after.getLong(ProgramInfoManager.INFO_CREATE_TIME),
                    after.getLong(ProgramInfoManager.INFO_UPDATE_TIME));
        }
        return result;
    }

    /**
     * Deletes a registered program and its home screen shortcut.
     *
     * @return {@link #RESULT_OK} or the ProgramInfoException code
     */
    public int delete(int progNo) {
        Bundle before = getProgram(progNo);
        int result = RESULT_OK;
        try {
            mProgramInfoManager.delete(progNo);
        } catch (ProgramInfoException e) {
            Log.e(TAG, "delete(" + progNo + ") failed: " + e.getCode());
            result = e.getCode();
        }
        mParent.onProgramInfoManagerResult(METHOD_DELETE, result);
        if (result == RESULT_OK && before != null) {
            mParent.deleteHomeIcon(progNo, before.getString(ProgramInfoManager.INFO_NAME));
        }
        return result;
    }

    /**
     * Hands a registered program's shortcut to the activity.
     *
     * @return {@link #RESULT_OK}, or ProgramInfoException.NOT_REGISTERED for an empty slot
     */
    public int registHomeIcon(int progNo) {
        Bundle program = getProgram(progNo);
        int result = (program != null) ? RESULT_OK : ProgramInfoException.NOT_REGISTERED;
        mParent.onProgramInfoManagerResult(METHOD_HOME_ICON, result);
        if (program != null) {
            mParent.registHomeIcon(progNo, program.getString(ProgramInfoManager.INFO_NAME),
                    getIcon(program), program.getLong(ProgramInfoManager.INFO_CREATE_TIME),
                    program.getLong(ProgramInfoManager.INFO_UPDATE_TIME));
        }
        return result;
    }

    /**
     * Calls a program: the copy app starts with its settings.
     */
    public void call(int progNo) {
        mParent.callProgram(progNo);
    }

    private static byte[] toPng(Bitmap icon) {
        if (icon == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
