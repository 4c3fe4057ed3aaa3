/* Stand-in for RongCloud IMKit's DefaultExtensionModule (not served by any registry): the module
   the kit registers by itself (it stands for the kit's own plugins: emoticons, pictures). */
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
