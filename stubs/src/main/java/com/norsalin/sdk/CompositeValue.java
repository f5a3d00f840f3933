// Stand-in for the vendor SDK, not the real one: the composite part of a signal, which Argo does not read.
package com.norsalin.sdk;

/**
 * The composite part of a signal; empty in the stand-in.
 */
public class CompositeValue {
}
