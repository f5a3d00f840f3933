// Stand-in for the vendor SDK, not the real one: the log writer interface.
package com.norsalin.sdk.log;

/**
 * Receives the log lines of the SDK and of the application.
 */
public interface ISDKLogWriter {

    /**
     * @return the level up to which lines are written
     */
    int getLogLevel();

    /**
     * @param logLvl  the level of the line
     * @param message the line
     */
    void log(int logLvl, String message);

    /**
     * @param throwable what was thrown
     */
    void log(Throwable throwable);
}
