package jp.co.velralio.advop.ssdk.function.common.impl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the app's job history. Each record is a bundle of string and number values (for a copy
 * job: INFO_ACTIVITY_NAME, INFO_LOGIN_USRID, INFO_JOB_START_TIME, INFO_JOB_TYPE,
 * INFO_JOB_LIST_DSP, INFO_JOB_DATA); the history app later starts INFO_ACTIVITY_NAME with a
 * record's INFO_JOB_DATA. The records are kept as one JSON array, oldest first, in the app's own
 * SharedPreferences file {@value #PREF_NAME}; the oldest are dropped beyond
 * {@value #MAX_RECORDS}.
 */
public class HistoryInfoManager {
    private static final String TAG = "KA:FC:CM:IM:HstInfMgr";

    /** Name of the SharedPreferences file that holds the history. */
    public static final String PREF_NAME = "HistoryInfo";
    /** Number of records kept. */
    public static final int MAX_RECORDS = 100;

    private static final String KEY_RECORDS = "records";
    private static final String ITEM_NAME = "name";
    private static final String ITEM_VALUE = "value";
    private static final String ITEM_ICON = "icon";

    private final Application mApplication;
    private boolean mOpen = false;

    public HistoryInfoManager(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * Opens the history; it fails when the stored history cannot be read.
     */
    public synchronized void open() throws HistoryInfoException {
        readAll();
        mOpen = true;
    }

    public synchronized void close() {
        mOpen = false;
    }

    /**
     * Appends a record.
     *
     * @param info string, number and boolean values of the record; other values are not kept
     */
    public synchronized void save(Bundle info) throws HistoryInfoException {
        if (!mOpen) {
            throw new HistoryInfoException("history not open");
        }
        if (info == null) {
            throw new HistoryInfoException("no record");
        }
        JSONObject record = new JSONObject();
        try {
            for (String key : info.keySet()) {
                Object value = info.get(key);
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    record.put(key, value);
                }
            }
        } catch (JSONException e) {
            throw new HistoryInfoException(e.getMessage());
        }
        JSONArray records = readAll();
        records.put(record);
        JSONArray kept = new JSONArray();
        for (int i = Math.max(0, records.length() - MAX_RECORDS); i < records.length(); i++) {
            kept.put(records.opt(i));
        }
        if (!prefs().edit().putString(KEY_RECORDS, kept.toString()).commit()) {
            throw new HistoryInfoException("cannot write history");
        }
        Log.i(TAG, "save(): " + kept.length() + " records");
    }

    /**
     * Reads the records, oldest first. Numbers come back as long values.
     */
    public synchronized List<Bundle> getRecords() throws HistoryInfoException {
        JSONArray records = readAll();
        List<Bundle> result = new ArrayList<Bundle>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record == null) {
                continue;
            }
            Bundle b = new Bundle();
            for (Iterator<String> keys = record.keys(); keys.hasNext();) {
                String key = keys.next();
                Object value = record.opt(key);
                if (value instanceof Number) {
                    b.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Boolean) {
                    b.putBoolean(key, (Boolean) value);
                } else if (value instanceof String) {
                    b.putString(key, (String) value);
                }
            }
            result.add(b);
        }
        return result;
    }

    /**
     * Creates a list item that shows a value under a name.
     */
    protected Map<String, String> createValueItem(String name, String value) {
        Map<String, String> item = new HashMap<String, String>();
        putItem(item, ITEM_NAME, name);
        putItem(item, ITEM_VALUE, value);
        return item;
    }

    /**
     * Creates a list item that shows an icon, with an optional name (null: no name).
     */
    protected Map<String, String> createIconItem(String name, String iconId) {
        Map<String, String> item = new HashMap<String, String>();
        putItem(item, ITEM_NAME, name);
        putItem(item, ITEM_ICON, iconId);
        return item;
    }

    private static void putItem(Map<String, String> item, String key, String value) {
        if (value != null) {
            item.put(key, value);
        }
    }

    private SharedPreferences prefs() {
        return mApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private JSONArray readAll() throws HistoryInfoException {
        String json = prefs().getString(KEY_RECORDS, null);
        if (json == null) {
            return new JSONArray();
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            throw new HistoryInfoException("broken history: " + e.getMessage());
        }
    }
}
