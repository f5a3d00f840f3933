// Stand-in for the vendor SDK, not the real one: the header of a message between the SDK and its server.
package com.norsalin.sdk.util;

/**
 * The message id and the command (3 a request, else a response) of a message.
 */
public class MessageHeader {

    private final int messageId;
    private final int command;

    /**
     * @param messageId the message id
     * @param command   3 for a request, else a response
     */
    public MessageHeader(int messageId, int command) {
        this.messageId = messageId;
        this.command = command;
    }

    /**
     * @return the message id
     */
    public int getMessageId() {
        return messageId;
    }

    /**
     * @return 3 for a request, else a response
     */
    public int getCommand() {
        return command;
    }
}
