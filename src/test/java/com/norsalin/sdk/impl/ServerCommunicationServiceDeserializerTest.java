/*
 * Checks that the deserializer maps each message id and header kind to the expected argument
 * class, or to null, and that one shared stream holding one payload per row is fully used up. The
 * rows are read in table order and each row's payload has a different size. A read that takes too
 * few or too many bytes therefore shifts every later row and breaks the final end-of-stream check.
 */
package com.norsalin.sdk.impl;

import static org.junit.Assert.assertEquals;

import com.norsalin.sdk.util.MessageHeader;
import com.norsalin.sdk.util.SDKInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * The argument object of each message id and command, each read consuming one payload.
 */
public class ServerCommunicationServiceDeserializerTest {

    /**
     * Values passed as MessageHeader's second argument; every table row pairs a message id with
     * one of these two kinds.
     */
    private static final int REQUEST = 3;
    private static final int RESPONSE = 2;

    @Test
    public void readsTheArgumentObjectOfEachMessageAndConsumesItsPayload() throws IOException {
        // Rows of message id, kind and expected class; null marks combinations that must give no
        // object: the requests 17006, 17010 and 17013, and a response for id 3.
        Object[][] cases = {
            {0, RESPONSE, InboundMessageListenerArgs.class},
            {1, REQUEST, UploadStatusListenerArgs.class},
            {2, RESPONSE, DownloadStatusListenerArgs.class},
            {17001, REQUEST, SendMessageReqArgList.class},
            {17001, RESPONSE, SendMessageRespArgList.class},
            {17002, REQUEST, RegisterMessageHandlerReqArgList.class},
            {17002, RESPONSE, RegisterMessageHandlerRespArgList.class},
            {17003, REQUEST, UploadFileReqArgList.class},
            {17003, RESPONSE, UploadFileRespArgList.class},
            {17004, REQUEST, CancelUploadFileReqArgList.class},
            {17004, RESPONSE, CancelUploadFileRespArgList.class},
            {17005, REQUEST, RegisterUploadStatusListenerReqArgList.class},
            {17005, RESPONSE, RegisterUploadStatusListenerRespArgList.class},
            {17006, REQUEST, null},
            {17006, RESPONSE, UnregisterUploadStatusListenerRespArgList.class},
            {17007, REQUEST, DownloadFileReqArgList.class},
            {17007, RESPONSE, DownloadFileRespArgList.class},
            {17008, REQUEST, CancelDownloadFileReqArgList.class},
            {17008, RESPONSE, CancelDownloadFileRespArgList.class},
            {17009, REQUEST, RegisterDownloadStatusListenerReqArgList.class},
            {17009, RESPONSE, RegisterDownloadStatusListenerRespArgList.class},
            {17010, REQUEST, null},
            {17010, RESPONSE, UnregisterDownloadStatusListenerRespArgList.class},
            {17011, REQUEST, SendMessagesReqArgList.class},
            {17011, RESPONSE, SendMessagesRespArgList.class},
            {17012, REQUEST, SendMessagesWithAdditionalInfoReqArgList.class},
            {17012, RESPONSE, SendMessagesWithAdditionalInfoRespArgList.class},
            {17013, REQUEST, null},
            {3, RESPONSE, null},
        };
        // Row i gets its index as a 4-byte int followed by i zero bytes, so row 0 takes 4 bytes,
        // row 3 takes 7, and the last row, index 28, takes 32.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream payloads = new DataOutputStream(bytes);
        for (int i = 0; i < cases.length; i++) {
            payloads.writeInt(i);
            payloads.write(new byte[i]);
        }
        SDKInputStream in = new SDKInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        ServerCommunicationServiceDeserializer deserializer = new ServerCommunicationServiceDeserializer();
        // Only the header changes per row while the stream is shared, so each read starts where
        // the previous one stopped.
        for (Object[] c : cases) {
            Object read = deserializer.read(new MessageHeader((int) c[0], (int) c[1]), in);
            // The id/kind text names the failing row; comparing classes rather than objects keeps
            // the check independent of the arguments' fields.
            assertEquals(c[0] + "/" + c[1], c[2], read == null ? null : read.getClass());
        }
        // -1 shows that the reads together consumed every payload byte and left none over.
        assertEquals(-1, in.read());
    }
}
