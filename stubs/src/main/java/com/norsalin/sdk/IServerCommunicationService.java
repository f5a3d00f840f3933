// Stand-in for the vendor SDK, not the real one: the marker of the server communication service.
package com.norsalin.sdk;

/**
 * Marks the parts of the server communication service; it declares nothing.
 */
public interface IServerCommunicationService {
}
