/*
 * Static test hooks that set or clear BackendServer.memberBenefitsForTest. set stores the given
 * JsonObject and reset stores null again, so a test that sets benefits should reset them to keep
 * later tests unaffected.
 */
package com.cyredex.smart.stub.server;

import com.google.gson.JsonObject;

/** Lets a test make the signed-in user a member; {@link #reset()} puts back "not a member", the stand-in's rule. */
public final class BackendMember {

    private BackendMember() {
    }

    public static void set(JsonObject benefits) {
        BackendServer.memberBenefitsForTest = benefits;
    }

    public static void reset() {
        BackendServer.memberBenefitsForTest = null;
    }
}
