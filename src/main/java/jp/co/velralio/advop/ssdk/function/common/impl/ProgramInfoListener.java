package jp.co.velralio.advop.ssdk.function.common.impl;

import android.os.Bundle;

/**
 * Receives the changes {@link ProgramInfoManager} makes to the stored programs. The calls come
 * on the thread that made the change.
 */
public interface ProgramInfoListener {

    /**
     * A program was updated.
     *
     * @param progNo program number (1..save max)
     * @param params the program as stored after the update (keys as in
     *            {@link ProgramInfoManager#getParams(int)})
     */
    void onUpdate(int progNo, Bundle params);

    /**
     * A program was registered.
     *
     * @param progNo program number (1..save max)
     * @param params the program as stored
     */
    void onRegist(int progNo, Bundle params);

    /**
     * A program was deleted.
     *
     * @param progNo program number (1..save max)
     */
    void onDelete(int progNo);
}
