/*
 * Runs the whole provisioning exchange on the calling thread. executeForResults() builds the
 * message once and turns it into a cycle of packet lengths. It then sends one zero-filled packet
 * of the next length every few milliseconds, polling the reply socket between sends. Replies are
 * checked, deduplicated by device BSSID and reported to the listener as they arrive. The loop ends
 * on the expected count, on the timeout, or on interrupt(), which another thread can call to close
 * both sockets and break a blocked send or receive.
 */
package com.cyredex.smart.networking.udp;

import android.content.Context;
import android.util.Log;

import com.cyredex.smart.networking.udp.util.EspNetUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * UDP 配网（SmartConfig）：把 Wi-Fi 信息编进一串 UDP 包的长度里反复发送，设备在空中只看得见包长，
 * 据此拼出信息、连上路由器后回一个包到本机的 {@link #LISTEN_PORT}。
 * <p>
 * 信息（{@link #buildMessage}）：[0]总长 [1]密码长 [2]SSID 长 [3]校验（其余各字节累加的低八位）
 * [4..7]本机 IPv4 [8..13]路由器 BSSID，然后是密码、SSID。
 * 每轮先发 {@link #SYNC_LENGTH} 起的 4 个同步包，再把信息的每个字节拆成高、低两个半字节各发一包，
 * 包长 = {@link #DATUM_BASE} + ((序号 & 0x3F) << 4 | 半字节)，序号从 0 起逐包加一。
 * 设备的应答：[0]SSID 长+密码长 [1..6]设备 BSSID [7..10]设备 IPv4。
 * <p>
 * 只发往本机：目标地址是设置项 {@value #HOST_PROPERTY}，默认 127.0.0.1（端口 {@value #PORT_PROPERTY}，默认 7001）。
 */
public class EsptouchTask implements IEsptouchTask {
    private static final String TAG = "EsptouchTask";

    public static final String HOST_PROPERTY = "smart.esptouch.host";
    public static final String PORT_PROPERTY = "smart.esptouch.port";
    public static final int LISTEN_PORT = 18266;

    /**
     * Data lengths run from 40 to 40 + 1023 = 1063, so they never reach the sync lengths 1200 to
     * 1203.
     */
    static final int DATUM_BASE = 40;
    static final int SYNC_LENGTH = 1200;
    static final int SYNC_COUNT = 4;
    private static final long PACKET_INTERVAL_MS = 8;
    private static final long TIMEOUT_MS = 60 * 1000;

    private final byte[] mApSsid;
    private final byte[] mApBssid;
    private final byte[] mApPassword;
    private final Context mContext;

    /**
     * Set from another thread by interrupt() and read by the send loop.
     */
    private volatile boolean mInterrupted;
    private boolean mBroadcast;
    private IEsptouchListener mListener;
    private DatagramSocket mSendSocket;
    private DatagramSocket mListenSocket;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        mApSsid = apSsid;
        mApBssid = apBssid;
        mApPassword = apPassword;
        mContext = context;
    }

    @Override
    public boolean isCancelled() {
        return mInterrupted;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        mListener = listener;
    }

    /**
     * 只记下标志：无论广播与否，包都只发往设置的地址
     */
    @Override
    public void setPackageBroadcast(boolean broadcast) {
        mBroadcast = broadcast;
    }

    @Override
    public IEsptouchResult executeForResult() throws RuntimeException {
        // get(0) cannot fail, because executeForResults always returns at least one element.
        return executeForResults(1).get(0);
    }

    @Override
    public void interrupt() {
        mInterrupted = true;
        closeSockets();
    }

    /**
     * 发送直到收到 expectTaskResultCount 个设备的应答（≤0 时一直等到超时）、超时或被打断。
     * 返回的列表不为空：没有设备应答时是一个失败的结果。
     */
    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) throws RuntimeException {
        Map<String, IEsptouchResult> results = new LinkedHashMap<>();
        byte[] message = buildMessage(mApSsid, mApPassword, mApBssid, localAddress());
        int[] lengths = encode(message);
        try {
            InetAddress target = InetAddress.getByName(System.getProperty(HOST_PROPERTY, "127.0.0.1"));
            // A non-numeric port property throws NumberFormatException out of this method, since
            // only IOException and InterruptedException are caught; an unknown host counts as an
            // IOException.
            int port = Integer.parseInt(System.getProperty(PORT_PROPERTY, "7001"));
            mSendSocket = new DatagramSocket();
            mSendSocket.setBroadcast(mBroadcast);
            // Created unbound so reuse can be enabled before binding, which lets the fixed reply
            // port be bound again while an earlier socket on it lingers.
            mListenSocket = new DatagramSocket(null);
            mListenSocket.setReuseAddress(true);
            mListenSocket.bind(new InetSocketAddress(LISTEN_PORT));
            // A 1 ms timeout turns receive into a poll that does not hold up sending.
            mListenSocket.setSoTimeout(1);

            // Only the length of each packet carries data; the buffer just has to hold the longest
            // one, 1203 bytes.
            byte[] zeros = new byte[SYNC_LENGTH + SYNC_COUNT];
            byte[] reply = new byte[64];
            long deadline = System.currentTimeMillis() + TIMEOUT_MS;
            int i = 0;
            while (!mInterrupted && System.currentTimeMillis() < deadline
                    && (expectTaskResultCount <= 0 || results.size() < expectTaskResultCount)) {
                mSendSocket.send(new DatagramPacket(zeros, lengths[i], target, port));
                // Wraps to the first sync packet, repeating the round until the loop ends.
                i = (i + 1) % lengths.length;
                receiveReply(reply, results);
                Thread.sleep(PACKET_INTERVAL_MS);
            }
        } catch (InterruptedException e) {
            mInterrupted = true;
        } catch (IOException e) {
            // 被 interrupt() 关掉 socket 时也会到这里
            if (!mInterrupted) Log.e(TAG, "esptouch error", e);
        } finally {
            closeSockets();
        }
        List<IEsptouchResult> list = new ArrayList<>(results.values());
        if (list.isEmpty()) {
            // With no replies the caller still gets one failed result, marked cancelled if
            // interrupt() ended the loop.
            list.add(new EsptouchResult(false, null, null, mInterrupted));
        }
        return list;
    }

    private void receiveReply(byte[] buffer, Map<String, IEsptouchResult> results) throws IOException {
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        try {
            mListenSocket.receive(packet);
        } catch (SocketTimeoutException e) {
            return;
        }
        // 只认长度对、首字节与所发信息相符的应答
        if (packet.getLength() != 11 || (buffer[0] & 0xff) != ((mApSsid.length + mApPassword.length) & 0xff)) {
            return;
        }
        StringBuilder bssid = new StringBuilder();
        for (int k = 1; k <= 6; k++) {
            // A negative byte is formatted as its unsigned value, so -1 becomes ff and each byte
            // gives two digits.
            bssid.append(String.format("%02x", buffer[k]));
        }
        // A repeated reply from the same device is ignored, so each BSSID is counted and reported
        // once.
        if (results.containsKey(bssid.toString())) return;
        InetAddress address = EspNetUtil.parseInetAddr(buffer, 7, 4);
        IEsptouchResult result = new EsptouchResult(true, bssid.toString(), address, false);
        results.put(bssid.toString(), result);
        Log.i(TAG, "device connected, bssid = " + bssid + ", ip = " + address);
        // Called on the thread running executeForResults, not the main thread.
        if (mListener != null) mListener.onEsptouchResultAdded(result);
    }

    private InetAddress localAddress() {
        InetAddress address = mContext != null ? EspNetUtil.getLocalInetAddress(mContext) : null;
        // Falls back to loopback when there is no context or no local address.
        return address != null ? address : InetAddress.getLoopbackAddress();
    }

    /**
     * interrupt() and the finally block may both close; closing an already closed DatagramSocket
     * has no effect.
     */
    private synchronized void closeSockets() {
        if (mSendSocket != null) mSendSocket.close();
        if (mListenSocket != null) mListenSocket.close();
    }

    /**
     * 要发给设备的信息，格式见类注释
     */
    static byte[] buildMessage(byte[] ssid, byte[] password, byte[] bssid, InetAddress localAddress) {
        byte[] ip = localAddress.getAddress();
        // With a 4-byte SSID and an 8-byte password, total is 14 + 8 + 4 = 26; above 255, the byte
        // casts keep only the low eight bits.
        int total = 14 + password.length + ssid.length;
        byte[] message = new byte[total];
        message[0] = (byte) total;
        message[1] = (byte) password.length;
        message[2] = (byte) ssid.length;
        System.arraycopy(ip, 0, message, 4, 4);
        // A BSSID shorter than six bytes leaves the rest zero; extra bytes are ignored.
        System.arraycopy(bssid, 0, message, 8, Math.min(6, bssid.length));
        System.arraycopy(password, 0, message, 14, password.length);
        System.arraycopy(ssid, 0, message, 14 + password.length, ssid.length);
        int sum = 0;
        for (int k = 0; k < total; k++) {
            // Index 3 is skipped because it holds the sum itself.
            if (k != 3) sum += message[k] & 0xff;
        }
        message[3] = (byte) sum;
        return message;
    }

    /**
     * 一轮的包长：同步包，然后每字节两包（高半字节在前）
     */
    static int[] encode(byte[] message) {
        // A 26-byte message gives 4 + 52 = 56 lengths per round.
        int[] lengths = new int[SYNC_COUNT + message.length * 2];
        for (int k = 0; k < SYNC_COUNT; k++) {
            lengths[k] = SYNC_LENGTH + k;
        }
        for (int k = 0; k < message.length * 2; k++) {
            int b = message[k / 2] & 0xff;
            int nibble = k % 2 == 0 ? b >> 4 : b & 0x0f;
            // For message[0] = 26 (0x1A), k = 0 sends 40 + (0 << 4 | 1) = 41 and k = 1 sends 40 +
            // (1 << 4 | 10) = 66; the sequence field repeats every 64 packets.
            lengths[SYNC_COUNT + k] = DATUM_BASE + (((k & 0x3f) << 4) | nibble);
        }
        return lengths;
    }

    /**
     * Immutable outcome: a success carries the device's BSSID and address, and a failure has both
     * null.
     */
    private static class EsptouchResult implements IEsptouchResult {
        private final boolean suc;
        private final String bssid;
        private final InetAddress address;
        private final boolean cancelled;

        EsptouchResult(boolean suc, String bssid, InetAddress address, boolean cancelled) {
            this.suc = suc;
            this.bssid = bssid;
            this.address = address;
            this.cancelled = cancelled;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public InetAddress getInetAddress() {
            return address;
        }

        @Override
        public String toString() {
            return "EsptouchResult{suc=" + suc + ", bssid=" + bssid + ", address=" + address + ", cancelled=" + cancelled + "}";
        }
    }
}
