/*
 * Runs one test under Robolectric from the splash screen to the main screen. It advances the main
 * looper by 3 seconds so the splash starts the main activity, then builds that activity from the
 * intent. For each of the five tabs it checks that the label fits its width and that clicking it
 * adds the tagged fragment. It then follows the message tab's login link and launches the splash a
 * second time.
 */
package com.zennedor.liaisononline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.zennedor.liaisononline.activity.MainActivity;
import com.zennedor.liaisononline.activity.SplashActivity;
import com.zennedor.liaisononline.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** 启动：欢迎页 3 秒后进入主页面，五个标签页文字完整、都能切换 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 文字按真实字体量宽
    public void splashLeadsToMainWithFiveTabs() throws Exception {
        AppTestSupport.startBackend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor advances the looper clock by 3 seconds, so the splash's delayed start runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash's own intent, so any extras it carries reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppTestSupport.settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("home"));
        // The two arrays are paired by index, and home comes last so the loop ends back on the
        // home tab.
        int[] tabs = {R.id.rb_fenlei, R.id.rb_jifeng, R.id.rb_shop_car, R.id.rb_my, R.id.rb_home};
        String[] tags = {"classify", "message", "shopCar", "personage", "home"};
        for (int i = 0; i < tabs.length; i++) {
            RadioButton tab = main.findViewById(tabs[i]);
            // Room is the width left after the compound paddings; with a width of 200 and paddings
            // of 20 and 20, the measured label must be at most 160.
            float room = tab.getWidth() - tab.getCompoundPaddingLeft() - tab.getCompoundPaddingRight();
            assertTrue(tags[i], tab.getPaint().measureText(tab.getText().toString()) <= room); // 文字放得下
            AppTestSupport.click(tab);
            assertNotNull(tags[i], main.getSupportFragmentManager().findFragmentByTag(tags[i]));
        }
        AppTestSupport.printScreen(main);

        // 未登录时消息页给出登录入口，点它进入登录页
        AppTestSupport.click(main.findViewById(R.id.rb_jifeng));
        // A real 600 ms sleep, longer than the 0.5-second window in which a second page start is
        // dropped, since this test never clears that timer.
        Thread.sleep(600);
        AppTestSupport.click(main.getSupportFragmentManager().findFragmentByTag("message").getView().findViewById(R.id.tv_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 以后再启动（已不是首次安装）同样进入主页面
        Thread.sleep(600);
        // A fresh splash run after the first must also reach the main screen after 3 seconds.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
