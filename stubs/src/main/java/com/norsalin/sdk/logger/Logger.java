// Stand-in for the vendor SDK, not the real one: a proxy's logger.
package com.norsalin.sdk.logger;

import com.norsalin.sdk.log.ISDKLogWriter;

/**
 * Writes lines to its log writer, or to standard output while it has none.
 */
public class Logger {

    private ISDKLogWriter logWriter;

    /**
     * @param logWriter the writer to use; null writes to standard output
     */
    public void setLogWriter(ISDKLogWriter logWriter) {
        this.logWriter = logWriter;
    }

    /**
     * @param logLvl  the level of the line
     * @param message the line
     */
    public void log(int logLvl, String message) {
        if (logWriter == null) {
            System.out.println(message);
        } else {
            logWriter.log(logLvl, message);
        }
    }

    /**
     * Prints a throwable to standard error.
     *
     * @param throwable what was thrown
     */
    public static void log(Throwable throwable) {
        throwable.printStackTrace();
    }
}
