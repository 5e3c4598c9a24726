// Stand-in for MobTech ShareSDK (not served): a platform here never holds an authorised user.
package cn.sharesdk.framework;

public class PlatformDb {
    public String exportData() {
        return "{}";
    }
}
