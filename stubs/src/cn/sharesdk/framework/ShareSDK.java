// Stand-in for MobTech ShareSDK (not served): only the members this app calls.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
