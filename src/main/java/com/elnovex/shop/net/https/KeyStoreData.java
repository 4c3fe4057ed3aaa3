/*
 * Holds a keystore password and keystore bytes as static constants visible only inside this
 * package.
 */
package com.elnovex.shop.net.https;

final class KeyStoreData {

    public static final char[] password = "YOUR_KEYSTORE_PASSWORD".toCharArray();

    // placeholder for the embedded keystore bytes
    public static final byte[] keyStore = new byte[]{
    };
}
