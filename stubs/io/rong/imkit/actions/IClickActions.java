/* Stand-in for RongCloud IMKit's IClickActions (not served by any registry): an action offered
   when messages are selected in the conversation screen ("more" mode); the app only passes lists
   of them on. */
package io.rong.imkit.actions;

public interface IClickActions {
}
