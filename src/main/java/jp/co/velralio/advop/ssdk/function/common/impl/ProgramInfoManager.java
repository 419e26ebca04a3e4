package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the app's programs (numbered 1..save max): name, icon, job setting data, address and
 * the create and update times. Each program is one JSON record in the app's own
 * SharedPreferences file {@value #PREF_NAME}, under its number as key.<br>
 * <br>
 * The manager is shared by the app's screens and its import/export service, so open() and
 * close() are counted: the store stays usable until every open() has been closed.
 */
public class ProgramInfoManager {
    private static final String TAG = "KA:FC:CM:IM:PrgInfMgr";

    /** Key of the program number (int). */
    public static final String INFO_ID = "INFO_ID";
    /** Key of the program name (String). */
    public static final String INFO_NAME = "INFO_NAME";
    /** Key of the job setting data (String, JSON). */
    public static final String INFO_DATA = "INFO_DATA";
    /** Key of the icon (byte[], PNG). */
    public static final String INFO_ICON = "INFO_ICON";
    /** Key of the address the program was registered from (String). */
    public static final String INFO_ADDRESS = "INFO_ADDRESS";
    /** Key of the creation time (long, ms since the epoch). */
    public static final String INFO_CREATE_TIME = "INFO_CREATE_TIME";
    /** Key of the last update time (long, ms since the epoch). */
    public static final String INFO_UPDATE_TIME = "INFO_UPDATE_TIME";

    /** Extra of the shortcut intent that names the program to call. */
    public static final String EXTRA_PROGRAM_NO = "PROGRAM_NO";

    /** Icon format code: icons are kept as PNG data. */
    public static final int ICON_CODE_PNG = 0;

    /** Name of the SharedPreferences file that holds the programs. */
    public static final String PREF_NAME = "ProgramInfo";

    private static final String[] STRING_KEYS = { INFO_NAME, INFO_DATA, INFO_ADDRESS };

    private final Context mContext;
    private final int mSaveMaxNum;
    private final Class<?> mLaunchActivity;
    private final List<ProgramInfoListener> mListeners = new CopyOnWriteArrayList<ProgramInfoListener>();
    private int mOpenCount = 0;

    /**
     * @param context the application
     * @param saveMaxNum number of program slots
     * @param apliState application state in which the app calls programs; the store itself does
     *            not depend on it
     * @param launchActivity activity the shortcut intents start
     */
    public ProgramInfoManager(Context context, int saveMaxNum, int apliState, Class<?> launchActivity) {
        mContext = context;
        mSaveMaxNum = saveMaxNum;
        mLaunchActivity = launchActivity;
    }

    public void addEventListener(ProgramInfoListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeEventListener(ProgramInfoListener listener) {
        mListeners.remove(listener);
    }

    public int getSaveMaxNum() {
        return mSaveMaxNum;
    }

    /**
     * @return the format code of the stored icons ({@link #ICON_CODE_PNG})
     */
    public int getIconCode() {
        return ICON_CODE_PNG;
    }

    /**
     * Opens the store for the caller. Each call must be paired with {@link #close()}.
     */
    public synchronized void open() throws ProgramInfoException {
        if (mContext == null) {
            throw new ProgramInfoException(ProgramInfoException.STORAGE_ERROR, "no context");
        }
        mOpenCount++;
    }

    /**
     * Closes one {@link #open()}. Extra calls do nothing.
     */
    public synchronized void close() {
        if (mOpenCount > 0) {
            mOpenCount--;
        }
    }

    /**
     * Reads a program.
     *
     * @param progNo program number
     * @return the program (keys INFO_*), or null if none is registered under the number
     */
    public synchronized Bundle getParams(int progNo) throws ProgramInfoException {
        check(progNo);
        JSONObject record = read(progNo);
        return record == null ? null : toBundle(progNo, record);
    }

    /**
     * Registers a program under the number, replacing any program stored there. Times not given
     * are set to now.
     */
    public void regist(int progNo, Bundle params) throws ProgramInfoException {
        Bundle stored;
        synchronized (this) {
            check(progNo);
            if (params == null) {
                throw new ProgramInfoException(ProgramInfoException.INVALID_PARAMETER, "no parameters");
            }
            JSONObject record = new JSONObject();
            long now = System.currentTimeMillis();
            long create = params.getLong(INFO_CREATE_TIME, now);
            merge(record, params);
            put(record, INFO_CREATE_TIME, create);
            put(record, INFO_UPDATE_TIME, params.getLong(INFO_UPDATE_TIME, now));
            write(progNo, record);
            stored = toBundle(progNo, record);
        }
        Log.i(TAG, "regist(" + progNo + ")");
        for (ProgramInfoListener l : mListeners) {
            l.onRegist(progNo, new Bundle(stored));
        }
    }

    /**
     * Updates the values given in params of a registered program; the others are kept. The
     * update time is set to now unless given.
     *
     * @throws ProgramInfoException {@link ProgramInfoException#NOT_REGISTERED} if no program is
     *             registered under the number
     */
    public void update(int progNo, Bundle params) throws ProgramInfoException {
        Bundle stored;
        synchronized (this) {
            check(progNo);
            JSONObject record = read(progNo);
            if (record == null) {
                throw new ProgramInfoException(ProgramInfoException.NOT_REGISTERED, "program " + progNo + " not registered");
            }
            if (params != null) {
                merge(record, params);
            }
            put(record, INFO_UPDATE_TIME, params != null
                    ? params.getLong(INFO_UPDATE_TIME, System.currentTimeMillis()) : System.currentTimeMillis());
            write(progNo, record);
            stored = toBundle(progNo, record);
        }
        Log.i(TAG, "update(" + progNo + ")");
        for (ProgramInfoListener l : mListeners) {
            l.onUpdate(progNo, new Bundle(stored));
        }
    }

    /**
     * Deletes a registered program.
     */
    public void delete(int progNo) throws ProgramInfoException {
        synchronized (this) {
            check(progNo);
            if (read(progNo) == null) {
                throw new ProgramInfoException(ProgramInfoException.NOT_REGISTERED, "program " + progNo + " not registered");
            }
            if (!prefs().edit().remove(String.valueOf(progNo)).commit()) {
                throw new ProgramInfoException(ProgramInfoException.STORAGE_ERROR, "cannot delete " + progNo);
            }
        }
        Log.i(TAG, "delete(" + progNo + ")");
        for (ProgramInfoListener l : mListeners) {
            l.onDelete(progNo);
        }
    }

    /**
     * @param progNo program number
     * @return an intent that starts the launch activity with the program number in
     *         {@value #EXTRA_PROGRAM_NO}
     */
    public Intent getShortcutIntent(int progNo) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(mContext.getPackageName(), mLaunchActivity.getName());
        intent.putExtra(EXTRA_PROGRAM_NO, progNo);
        return intent;
    }

    private void check(int progNo) throws ProgramInfoException {
        if (mOpenCount <= 0) {
            throw new ProgramInfoException(ProgramInfoException.NOT_OPEN, "not open");
        }
        if (progNo < 1 || progNo > mSaveMaxNum) {
            throw new ProgramInfoException(ProgramInfoException.INVALID_PARAMETER, "program number " + progNo);
        }
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private JSONObject read(int progNo) throws ProgramInfoException {
        String json = prefs().getString(String.valueOf(progNo), null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new ProgramInfoException(ProgramInfoException.STORAGE_ERROR, "broken record " + progNo);
        }
    }

    private void write(int progNo, JSONObject record) throws ProgramInfoException {
        if (!prefs().edit().putString(String.valueOf(progNo), record.toString()).commit()) {
            throw new ProgramInfoException(ProgramInfoException.STORAGE_ERROR, "cannot write " + progNo);
        }
    }

    /** Copies the program values present in params into the record. */
    private static void merge(JSONObject record, Bundle params) throws ProgramInfoException {
        for (String key : STRING_KEYS) {
            if (params.containsKey(key)) {
                put(record, key, params.getString(key));
            }
        }
        byte[] icon = params.getByteArray(INFO_ICON);
        if (icon != null) {
            put(record, INFO_ICON, Base64.encodeToString(icon, Base64.NO_WRAP));
        }
    }

    private static void put(JSONObject record, String key, Object value) throws ProgramInfoException {
        try {
            record.put(key, value);
        } catch (JSONException e) {
            throw new ProgramInfoException(ProgramInfoException.INVALID_PARAMETER, key);
        }
    }

    private static Bundle toBundle(int progNo, JSONObject record) {
        Bundle b = new Bundle();
        b.putInt(INFO_ID, progNo);
        for (String key : STRING_KEYS) {
            if (record.has(key) && !record.isNull(key)) {
                b.putString(key, record.optString(key));
            }
        }
        String icon = record.optString(INFO_ICON, null);
        if (icon != null) {
            b.putByteArray(INFO_ICON, Base64.decode(icon, Base64.NO_WRAP));
        }
        b.putLong(INFO_CREATE_TIME, record.optLong(INFO_CREATE_TIME));
        b.putLong(INFO_UPDATE_TIME, record.optLong(INFO_UPDATE_TIME));
        return b;
    }
}
