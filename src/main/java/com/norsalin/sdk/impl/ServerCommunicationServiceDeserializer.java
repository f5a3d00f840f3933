/*
 * Turns an incoming message body into a typed argument object picked from its header. read
 * switches on the message id, and for ids 17001 to 17012 also on the command, so each id maps to a
 * request type or a response type. Ids 0, 1 and 2 give listener-argument objects whatever the
 * command. Every matched branch builds a new instance, lets that object's own read(in) consume the
 * stream and returns it. No state survives between calls.
 */
package com.norsalin.sdk.impl;

import com.norsalin.sdk.IServerCommunicationService;
import com.norsalin.sdk.util.ISDKSerializer;
import com.norsalin.sdk.util.MessageHeader;
import com.norsalin.sdk.util.SDKInputStream;

import java.io.IOException;

/**
 * Has no fields, so the result of a call depends only on the header and the stream passed in, and
 * every call creates new objects.
 */
public class ServerCommunicationServiceDeserializer implements ISDKSerializer, IServerCommunicationService {

    /**
     * The runtime type of the result depends on both header fields, and it may be null, so callers
     * must cast by inspecting the same header they passed in. For example, id 17003 with command 3
     * returns an UploadFileReqArgList, while id 17003 with command 2 or any other value returns an
     * UploadFileRespArgList.
     */
    @Override
    public Object read(MessageHeader header, SDKInputStream in) throws IOException {
        // Command 3 marks a request, anything else a response.
        //noinspection SwitchStatementWithoutDefaultBranch
        switch (header.getMessageId()) {
            // The first three ids never look at the command, so a request-type and a response-type
            // header with id 0 both yield an InboundMessageListenerArgs.
            case 0:
                InboundMessageListenerArgs inboundMsgListenerArgs = new InboundMessageListenerArgs();
                inboundMsgListenerArgs.read(in);
                return inboundMsgListenerArgs;
            case 1:
                UploadStatusListenerArgs uploadArgs = new UploadStatusListenerArgs();
                uploadArgs.read(in);
                return uploadArgs;
            case 2:
                DownloadStatusListenerArgs downloadArgs = new DownloadStatusListenerArgs();
                downloadArgs.read(in);
                return downloadArgs;
            // Every case ends in a return on both paths, so no case falls through into the next
            // one. A new case added without a return would run the following case's code too.
            case 17001:
                // The check is a plain equality with 3, so any other command value, including
                // values outside the protocol, is decoded as a response object.
                if (3 == header.getCommand()) {
                    SendMessageReqArgList sendMessageReqArgs = new SendMessageReqArgList();
                    sendMessageReqArgs.read(in);
                    return sendMessageReqArgs;
                } else {
                    SendMessageRespArgList sendMessageRespArgs = new SendMessageRespArgList();
                    sendMessageRespArgs.read(in);
                    return sendMessageRespArgs;
                }
            case 17002:
                if (3 == header.getCommand()) {
                    RegisterMessageHandlerReqArgList registerMessageHandlerReqArgs = new RegisterMessageHandlerReqArgList();
                    registerMessageHandlerReqArgs.read(in);
                    return registerMessageHandlerReqArgs;
                } else {
                    RegisterMessageHandlerRespArgList registerMessageHandlerRespArgs = new RegisterMessageHandlerRespArgList();
                    registerMessageHandlerRespArgs.read(in);
                    return registerMessageHandlerRespArgs;
                }
            case 17003:
                if (3 == header.getCommand()) {
                    UploadFileReqArgList uploadFileReqArgs = new UploadFileReqArgList();
                    uploadFileReqArgs.read(in);
                    return uploadFileReqArgs;
                } else {
                    UploadFileRespArgList uploadFileRespArgs = new UploadFileRespArgList();
                    uploadFileRespArgs.read(in);
                    return uploadFileRespArgs;
                }
            case 17004:
                if (3 == header.getCommand()) {
                    CancelUploadFileReqArgList cancelUploadFileReqArgs = new CancelUploadFileReqArgList();
                    cancelUploadFileReqArgs.read(in);
                    return cancelUploadFileReqArgs;
                } else {
                    CancelUploadFileRespArgList cancelUploadFileRespArgs = new CancelUploadFileRespArgList();
                    cancelUploadFileRespArgs.read(in);
                    return cancelUploadFileRespArgs;
                }
            case 17005:
                if (3 == header.getCommand()) {
                    RegisterUploadStatusListenerReqArgList registerUploadStatusListenerReqArgs = new RegisterUploadStatusListenerReqArgList();
                    registerUploadStatusListenerReqArgs.read(in);
                    return registerUploadStatusListenerReqArgs;
                } else {
                    RegisterUploadStatusListenerRespArgList registerUploadStatusListenerRespArgs = new RegisterUploadStatusListenerRespArgList();
                    registerUploadStatusListenerRespArgs.read(in);
                    return registerUploadStatusListenerRespArgs;
                }
            case 17006:
                if (3 == header.getCommand()) {
                    // For a request with id 17006 no object is built; the stream is handed to
                    // in.skip() instead of a parser and the caller receives null, so null here
                    // does not mean an unknown id.
                    in.skip();
                    return null; // not needed
                } else {
                    UnregisterUploadStatusListenerRespArgList unregisterUploadStatusListenerRespArgs = new UnregisterUploadStatusListenerRespArgList();
                    unregisterUploadStatusListenerRespArgs.read(in);
                    return unregisterUploadStatusListenerRespArgs;
                }
            case 17007:
                if (3 == header.getCommand()) {
                    DownloadFileReqArgList downloadFileReqArgs = new DownloadFileReqArgList();
                    downloadFileReqArgs.read(in);
                    return downloadFileReqArgs;
                } else {
                    DownloadFileRespArgList downloadFileRespArgs = new DownloadFileRespArgList();
                    downloadFileRespArgs.read(in);
                    return downloadFileRespArgs;
                }
            case 17008:
                if (3 == header.getCommand()) {
                    CancelDownloadFileReqArgList cancelDownloadFileReqArgs = new CancelDownloadFileReqArgList();
                    cancelDownloadFileReqArgs.read(in);
                    return cancelDownloadFileReqArgs;
                } else {
                    CancelDownloadFileRespArgList cancelDownloadFileRespArgs = new CancelDownloadFileRespArgList();
                    cancelDownloadFileRespArgs.read(in);
                    return cancelDownloadFileRespArgs;
                }
            case 17009:
                if (3 == header.getCommand()) {
                    RegisterDownloadStatusListenerReqArgList registerDownloadStatusListenerReqArgs = new RegisterDownloadStatusListenerReqArgList();
                    registerDownloadStatusListenerReqArgs.read(in);
                    return registerDownloadStatusListenerReqArgs;
                } else {
                    RegisterDownloadStatusListenerRespArgList registerDownloadStatusListenerRespArgs = new RegisterDownloadStatusListenerRespArgList();
                    registerDownloadStatusListenerRespArgs.read(in);
                    return registerDownloadStatusListenerRespArgs;
                }
            case 17010:
                if (3 == header.getCommand()) {
                    // Same handling as the 17006 request: in.skip() and a null result, while the
                    // matching response for 17010 is still decoded normally.
                    in.skip();
                    return null; // not needed
                } else {
                    UnregisterDownloadStatusListenerRespArgList unregisterDownloadStatusListenerRespArgs = new UnregisterDownloadStatusListenerRespArgList();
                    unregisterDownloadStatusListenerRespArgs.read(in);
                    return unregisterDownloadStatusListenerRespArgs;
                }
            case 17011:
                if (3 == header.getCommand()) {
                    SendMessagesReqArgList sendMessagesReqArgs = new SendMessagesReqArgList();
                    sendMessagesReqArgs.read(in);
                    return sendMessagesReqArgs;
                } else {
                    SendMessagesRespArgList sendMessagesRespArgs = new SendMessagesRespArgList();
                    sendMessagesRespArgs.read(in);
                    return sendMessagesRespArgs;
                }
            // 17012 is the highest id handled; its request and response types read their own
            // layouts from the stream just as the other pairs do.
            case 17012:
                if (3 == header.getCommand()) {
                    SendMessagesWithAdditionalInfoReqArgList sendMessagesWithAdditionalInfoReqArgs = new SendMessagesWithAdditionalInfoReqArgList();
                    sendMessagesWithAdditionalInfoReqArgs.read(in);
                    return sendMessagesWithAdditionalInfoReqArgs;
                } else {
                    SendMessagesWithAdditionalInfoRespArgList sendMessagesWithAdditionalInfoRespArgs = new SendMessagesWithAdditionalInfoRespArgList();
                    sendMessagesWithAdditionalInfoRespArgs.read(in);
                    return sendMessagesWithAdditionalInfoRespArgs;
                }
        }
        // Reached only when the message id matches no case, because every case returns before the
        // switch ends. For example, id 3 or id 17013 lands here and yields null after in.skip(),
        // just like the two skipped request branches.
        in.skip();
        return null;
    }
}
