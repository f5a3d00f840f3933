// Stand-in for the vendor SDK, not the real one: a message argument class.
package com.norsalin.sdk.impl;

/**
 * Arguments of one message; read passes over its payload.
 */
public class UploadFileRespArgList extends ArgList {
}
