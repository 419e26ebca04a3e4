/*
 * Keeps program Bundles keyed by program number and drops the least recently used ones once more
 * than PROGRAM_CATSH_MAX keys are tracked. mQueue orders keys from the oldest use at its head to
 * the newest at its tail, and mCache holds the data. get and set both go through addQueue, which
 * moves the key to the tail and evicts from the head. remove and clear update both structures so
 * that they stay in step.
 */
package jp.co.velralio.advop.simplecopy.application;

import android.annotation.SuppressLint;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * キャッシュサイズが指定値におさまる範囲でキャッシュの保持と破棄を行います。
 */
public class ProgramCache {
    private final Deque<Integer> mQueue = new ArrayDeque<>();
    private final Map<Integer, Bundle> mCache = new HashMap<>();
    private static int PROGRAM_CATSH_MAX = 10;

    @SuppressLint("UseSparseArrays")
    public ProgramCache() {
    }

    /**
     * 指定されたキーに対応する Bundle を返す。
     * 指定されたキーに対応する Bundle が無い場合は null を返す。
     *
     * @param progNo
     * @return
     */
    public Bundle get(int progNo) {
        Bundle program = mCache.get(progNo);
        if (program != null) {
            addQueue(progNo);
        }
        return program;
    }

    /**
     * 指定されたキーに指定された Bundle を登録する
     *
     * @param progNo
     * @param program
     */
    public void set(int progNo, Bundle program) {
        addQueue(progNo);
        mCache.put(progNo, program);
    }

    /**
     * 指定されたキーの登録データを削除する
     *
     * @param progNo
     */
    public void remove(int progNo) {
        mQueue.remove(progNo);
        mCache.remove(progNo);
    }

    /**
     * 全てのキーの登録データを削除する
     */
    public void clear() {
        mQueue.clear();
        mCache.clear();
    }

    private void addQueue(int progNo) {
        mQueue.remove(progNo);
        mQueue.addLast(progNo);
        // With the limit of 10, touching an eleventh distinct key leaves 11 in the queue, so the
        // head key is dropped from both the queue and the cache.
        while (mQueue.size() > PROGRAM_CATSH_MAX) {
            Integer old = mQueue.removeFirst();
            // Keeps the key just added from being evicted by its own call.
            if (progNo != old) {
                mCache.remove(old);
            }
        }
    }
}
