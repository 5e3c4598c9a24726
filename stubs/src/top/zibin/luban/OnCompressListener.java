// Stand-in for Luban (top.zibin.luban, not served by any registry): only the members this app calls.
package top.zibin.luban;

import java.io.File;

/** 每个文件一组回调：onStart，然后 onSuccess 或 onError，都在主线程 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
