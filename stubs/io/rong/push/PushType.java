/* Stand-in for RongCloud Push's PushType (not served by any registry): the channel a push came
   through; this stand-in has only its own channel. */
package io.rong.push;

/**
 * Only RONG here; the library's PushType also lists third-party push channels.
 */
public enum PushType {
    RONG
}
