/* Stand-in for RongCloud IMLib's CustomServiceConfig (not served by any registry): only the
   solve-status type of a customer-service evaluation, which the app passes through. */
package io.rong.imlib;

public class CustomServiceConfig {

    public enum CSEvaSolveStatus {
        UNRESOLVED, RESOLVING, RESOLVED
    }
}
