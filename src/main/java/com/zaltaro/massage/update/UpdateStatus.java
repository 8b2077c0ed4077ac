/*
 * Compile-time int constants for update outcomes, with distinct values 0 through 5, so they can
 * serve as switch labels.
 */
package com.zaltaro.massage.update;

public class UpdateStatus {
    public final static int Yes = 0;
    public final static int No = 1;
    public final static int Timeout = 2;
    //不更新
    public final static int NotNow = 3;

    public final static int NetError = 4;

    public final static int Download = 5;
}
