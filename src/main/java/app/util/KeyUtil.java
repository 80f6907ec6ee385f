/*
 * Turns an appId into a stable reward key, so that every callback of one reward can carry the same
 * string.
 */
package app.util;

import app.net.ApiConfig;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyUtil {

    /**
     * The key of one app's reward: the MD5 hex of appId and rewardAppKey, so every callback of a
     * reward gets the same key.
     */
    public static String getRewardKey(String appId) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((appId + ApiConfig.rewardAppKey).getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %032x pads with zeros, so a digest that
            // starts with a zero byte still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
