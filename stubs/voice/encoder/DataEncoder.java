/* Stand-in for the sound-wave encoder's DataEncoder (a vendor jar, not served by any registry):
   turns the Wi-Fi name and password into a row of tone symbols for VoicePlayer, which has one
   frequency per symbol (19 of them):
   - 0..15: one hex digit (each byte is sent high digit first),
   - 16: start, 18: end of a field (after the name, after the password),
   - 17: "same again", sent instead of a symbol that equals the one just sent, so that every two
     neighbouring tones differ.
   The bytes of the texts come from the registered StringEncoder (UTF-8 if none is set). */
package voice.encoder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import voice.StringEncoder;

public class DataEncoder {

    public static final int SYMBOL_START = 16;
    public static final int SYMBOL_REPEAT = 17;
    public static final int SYMBOL_END = 18;

    private static StringEncoder stringEncoder;

    public static synchronized void setStringEncoder(StringEncoder encoder) {
        stringEncoder = encoder;
    }

    private static synchronized byte[] bytes(String text) {
        byte[] bytes = stringEncoder != null ? stringEncoder.string2Bytes(text) : null;
        return bytes != null ? bytes : text.getBytes(StandardCharsets.UTF_8);
    }

    public static int[] encodeSSIDWiFi(String ssid, String password) {
        List<Integer> symbols = new ArrayList<>();
        symbols.add(SYMBOL_START);
        for (String field : new String[]{ssid, password}) {
            for (byte b : bytes(field == null ? "" : field)) {
                symbols.add((b >> 4) & 0x0f);
                symbols.add(b & 0x0f);
            }
            symbols.add(SYMBOL_END);
        }
        int[] row = new int[symbols.size()];
        for (int i = 0; i < row.length; i++) {
            int symbol = symbols.get(i);
            row[i] = i > 0 && symbol == row[i - 1] ? SYMBOL_REPEAT : symbol;
        }
        return row;
    }
}
