package com.zennedor.liaisononline.nimkit;

/**
 * 会话窗口定制：本应用使用 UIKit 默认的单聊界面，无需额外注册
 */
public class SessionHelper {
    /**
     * Has no body, so calling it registers nothing.
     */
    public static void init() {
    }
}
