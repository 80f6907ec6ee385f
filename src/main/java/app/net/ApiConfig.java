/*
 * Static settings that are read at call time. HttpUtil.url checks host on every request, and
 * KeyUtil mixes rewardAppKey into every reward key.
 */
package app.net;

/**
 * Keys and server settings that the host app sets before it uses the SDK.
 */
public class ApiConfig {

    public static String appKey = "";
    public static String rewardAppId = "";
    public static String rewardAppKey = "";
    /**
     * When set (for example http://127.0.0.1:8080), every request goes to this host instead, with
     * its path and query kept.
     */
    public static String host = "";
}
