/* Stand-in for RongCloud IMKit's IExtensionModule (not served by any registry): a module that adds
   plugins to the conversation input bar; the kit keeps them in RongExtensionManager. */
package io.rong.imkit;

public interface IExtensionModule {
}
