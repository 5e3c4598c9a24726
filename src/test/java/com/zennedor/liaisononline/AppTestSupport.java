/*
 * Shared helpers for the app's Robolectric tests: they start the backend, log in the seeded user,
 * and drive views the way a user would. settle is the common wait. It idles the main looper and
 * polls QyOkhttp's client through reflection until the dispatcher has had no running or queued
 * calls for three checks in a row, or until 10 seconds pass. click, row, me and next all end in
 * settle, so each returns with layout done and network replies applied. assertTappable runs before
 * every click and requires the view to be shown, scrolled into view and partly visible.
 */
package com.zennedor.liaisononline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zennedor.liaisononline.activity.MainActivity;
import com.zennedor.liaisononline.activity.login.LoginActivity;
import com.zennedor.liaisononline.util.UserCacheUtil;

import org.robolectric.Robolectric;

import com.lorleria.qybaseutil.network.QyOkhttp;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.OkHttpClient;

/** 测试共用：后台替身的启动，等待网络请求结束，打印屏幕上的文字 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void startBackend() throws Exception {
        stub.StubServer.startOnce();
        // FileProvider 按 authority 缓存根目录，而每个测试的应用目录不同
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** 种子数据里的个人用户 */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "abc123";

    /** 用密码登录页登录种子用户（从别的页面跳来时的 from=hash_login 路径），返回 token */
    public static String login() throws Exception {
        // The backend has to be up before the login page sends its request.
        startBackend();
        Intent intent = new Intent().putExtra("from", "hash_login");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        click(login.findViewById(R.id.re_pwd));
        ((EditText) login.findViewById(R.id.et_pwd_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        click(login.findViewById(R.id.ct_login));
        // Read after click's settle, so the cached token reflects the login reply.
        return UserCacheUtil.loadToken();
    }

    /** 点击后等页面与网络都空闲（ButterKnife 的防连点要等主线程跑过一轮才放开下一次点击） */
    public static void click(View view) throws Exception {
        assertTappable(view);
        view.performClick();
        settle();
    }

    /** 用户点得到的视图：显示着，滚到眼前（requestRectangleOnScreen）后还有看得见的部分 */
    public static void assertTappable(View view) {
        // The resource entry name is used in error messages; views without an id fall back to
        // toString.
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown()) {
            throw new AssertionError("not shown: " + name);
        }
        // Idling first lets pending layout passes and posted work finish before any scroll
        // positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager 的翻页动画靠绘制推进，Robolectric 不绘制：像用户等动画走完一样把它推到终点
        for (View p = view; p.getParent() instanceof View; p = (View) p.getParent()) {
            // A pager is at rest when scrollX equals currentItem × (width + pageMargin). For
            // example, item 2 of a 400 px pager with no margin rests at 800; any other value means
            // an animation is still running.
            if (p instanceof ViewPager && p.getScrollX() != ((ViewPager) p).getCurrentItem() * (p.getWidth() + ((ViewPager) p).getPageMargin())) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                p.computeScroll();
                p.computeScroll();
            }
        }
        // immediate=true asks the parents to scroll without animation, so the visibility check
        // right after sees the final position.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        // getGlobalVisibleRect returns false when clipping by the parents and the window leaves
        // nothing of the view.
        if (!view.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError("no visible part: " + name);
        }
    }

    /** 列表第 position 行：像用户一样把列表滚到那一行，排版后返回它 */
    public static View row(RecyclerView list, int position) throws Exception {
        // Settling before the scroll lets pending adapter data arrive, so the position is checked
        // against the current item count.
        settle();
        list.scrollToPosition(position);
        settle();
        // Null means the row is still not laid out after scrolling, for example a position past
        // the item count.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " of " + list.getAdapter().getItemCount() + " not laid out");
        }
        return holder.itemView;
    }

    /** 左滑菜单按钮所在的那一行（SwipeMenuLayout），让按钮露出来，返回按钮 */
    public static View swipeOpen(View menuButton) {
        View row = menuButton;
        // Precondition: the button sits inside a SwipeMenuLayout. Otherwise the climb reaches a
        // parent that is not a View and the cast fails.
        while (!(row instanceof com.mcxtzhang.swipemenulib.SwipeMenuLayout)) {
            row = (View) row.getParent();
        }
        long t = SystemClock.uptimeMillis();
        // The drag starts one pixel inside the row's right edge, at half its height.
        float x = row.getWidth() - 1, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, each step a tenth of x to the left and end at 0. For x = 399
            // the steps are 359.1, 319.2, … 0.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        }
        // The UP comes at 110 ms at x = 0, completing a full-width leftward swipe that exposes the
        // menu.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
        return menuButton;
    }

    /** v 下第一个 type 类的视图（含 v 自己），没有则 null */
    public static <T extends View> T find(View v, Class<T> type) {
        // Depth-first and pre-order: v itself, then each child's subtree from left to right; the
        // first match wins.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** 主页面，切到“我的”标签 */
    public static MainActivity me() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.rb_my));
        return main;
    }

    /** ViewPager 当前显示的那一页（左右滑动只露出这一页） */
    public static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals scrollX is the one filling the viewport, which holds
            // only when the pager is at rest.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Thrown when no child lines up with scrollX, as happens while the pager is between pages.
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    /** 按 Intent 打开下一个页面（程序里 mystartActivity 发出的那个） */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // following start, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Class names are compared, so a different activity fails with the actual intent in the
        // message.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // The target is built from the captured intent, so it receives the same extras the app put
        // in.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    /** 主线程与网络请求都空闲后返回（最多 10 秒） */
    public static void settle() throws Exception {
        // The deadline caps the wait at 10 seconds. quiet counts consecutive idle polls 30 ms
        // apart, and three in a row end the loop.
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            OkHttpClient client = client();
            // A null client means no request has created it yet and counts as idle.
            boolean busy = client != null
                    && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
            // Any busy poll resets the streak, so a reply that triggers a further request keeps
            // the loop waiting.
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(30);
        }
        // A final idle runs the callbacks posted by the last reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OkHttpClient client() throws Exception {
        // Reads QyOkhttp's private client. f.get(null) requires the field to be static.
        Field f = QyOkhttp.class.getDeclaredField("okHttpClient");
        f.setAccessible(true);
        return (OkHttpClient) f.get(null);
    }

    /** 当前页面与它上面可见的文字 */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    public static void printScreen(Activity activity) {
        System.out.println("SCREEN " + screenText(activity));
    }

    private static void collect(View v, StringBuilder sb) {
        // Views that are not VISIBLE (INVISIBLE or GONE) are skipped together with their whole
        // subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Each non-empty text is appended as " [text]" in tree order, giving for example
            // "FreightDetailActivity: [¥8.00] [...]".
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
