// Stand-in for MobTech ShareSDK (not served): no share/sign-in platform can be reached here, so
// every share and sign-in answers through the listener's onError that the platform is not available.
package cn.sharesdk.framework;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** The last share asked for (nothing leaves the device; kept so one can see what was handed over). */
    public static ShareParams lastShared;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    /**
     * Always false in this stub, unlike ShareSDK, which reports whether a stored sign-in is still
     * valid.
     */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }

    public void showUser(String account) {
        notAvailable(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        params.platform = name;
        lastShared = params;
        notAvailable(ACTION_SHARE);
    }

    private void notAvailable(int action) {
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(name + " is not available"));
        }
    }

    @Override
    public String toString() {
        return name;
    }

    /** What to share: platform, title, url (or titleUrl), text, imageUrl. */
    public static class ShareParams extends java.util.HashMap<String, Object> {
        String platform;

        public void setTitle(String title) {
            put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            put("url", titleUrl);
        }

        public void setText(String text) {
            put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            put("url", url);
        }

        public void setShareType(int shareType) {
        }

        @Override
        public String toString() {
            return platform + super.toString();
        }
    }
}
