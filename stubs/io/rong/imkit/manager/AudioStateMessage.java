/* Stand-in for RongCloud IMKit's AudioStateMessage (not served by any registry): the event a
   recorder state handles; the app only names the type (IAudioState), nothing sends one. */
package io.rong.imkit.manager;

public class AudioStateMessage {
}
