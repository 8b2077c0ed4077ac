/*
 * Callback interface that hands a listener the outcome of an update as one integer state.
 */
package com.zaltaro.massage.update;

public interface UpdateListener {
    void onUpdateResult(int state);
}
