/* Stand-in for the sound-wave encoder's StringEncoder (a vendor jar, not served by any registry):
   turns the Wi-Fi name and password into bytes for the tone encoder, and bytes back into text. */
package voice;

public interface StringEncoder {
    byte[] string2Bytes(String string);

    String bytes2String(byte[] bytes, int start, int length);
}
