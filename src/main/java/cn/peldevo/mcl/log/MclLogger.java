/*
 * Sends debug-level log lines through the FlyLog singleton, each prefixed with a fixed tag, via
 * one shared static instance.
 */
package cn.peldevo.mcl.log;

import cn.peldevo.tools.FlyLog;

public class MclLogger {
    public static MclLogger instance = new MclLogger();

    public static MclLogger getInstance() {
        return instance;
    }

    /**
     * Produces the same output as debug below.
     */
    public void debugMessage(String msg) {
        FlyLog.getInstance().d("[IDS][MCL]" + msg);
    }

    public void debug(String msg) {
        FlyLog.getInstance().d("[IDS][MCL]" + msg);
    }

    public void logException(Throwable t) {
        FlyLog.getInstance().d(t, "%s", "[IDS][MCL]");
    }

    /**
     * Unlike the other logException, this adds a space between the tag and the message.
     */
    public void logException(String msg, Throwable t) {
        FlyLog.getInstance().d(t, "%s", "[IDS][MCL] " + msg);
    }
}
