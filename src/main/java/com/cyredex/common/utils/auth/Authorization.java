/*
 * Builds the value by appending the fields in a fixed order, signing that text with sign, then
 * appending the signature, so the signature covers the fields exactly in this order.
 */
package com.cyredex.common.utils.auth;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 生成请求头 Authorization 的值：
 * {@code appKey=<key>,timestamp=<毫秒>,nonce=<随机串>[,token=<token>],signature=<签名>}，
 * 签名为以 appSecret 为密钥对 signature 之前整段文字做的 HmacSHA256（小写十六进制）。
 * token 为空时不带 token 段。
 */
public class Authorization {

    public static String auth(String appKey, String appSecret) {
        return auth(appKey, appSecret, null);
    }

    public static String auth(String appKey, String appSecret, String token) {
        // Each call uses the current time and a fresh random UUID without dashes (32 hex
        // characters), so two headers differ even for the same key.
        StringBuilder content = new StringBuilder()
                .append(AuthConstants.KEY_APP_KEY).append('=').append(appKey)
                .append(',').append(AuthConstants.KEY_TIMESTAMP).append('=').append(System.currentTimeMillis())
                .append(',').append(AuthConstants.KEY_NONCE).append('=').append(UUID.randomUUID().toString().replace("-", ""));
        if (!TextUtils.isEmpty(token)) {
            content.append(',').append(AuthConstants.KEY_TOKEN).append('=').append(token);
        }
        // The signed text is taken before the signature field is appended.
        String signature = sign(appSecret, content.toString());
        return content.append(',').append(AuthConstants.KEY_SIGNATURE).append('=').append(signature).toString();
    }

    static String sign(String secret, String content) {
        try {
            Mac mac = Mac.getInstance(AuthConstants.SIGN_ALGORITHM);
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), AuthConstants.SIGN_ALGORITHM));
            byte[] bytes = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff gives two digits per byte, e.g. -1 becomes "ff"; a 32-byte
                // SHA-256 MAC yields 64 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null secret or an unknown algorithm, surfaces as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
