/*
 * Main screen whose bottom RadioGroup switches between five tabs, each shown as a fragment in
 * re_content. The tab comes from radio checks or from the "type" intent extra, both on first start
 * and in onNewIntent. checkPage maps the extra to a radio button and calls showFramgent.
 * showFramgent hides every known fragment, then adds or shows the requested one in a single
 * transaction. Fragments are looked up by tag, so ones the FragmentManager already holds are
 * reused rather than added again.
 */
package com.zennedor.liaisononline.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.fragment.ClassifyFragment;
import com.zennedor.liaisononline.fragment.HomeFragmentNew;
import com.zennedor.liaisononline.fragment.MessageFragment;
import com.zennedor.liaisononline.fragment.PersonageFragment;
import com.zennedor.liaisononline.fragment.ShopCarFragment;
import com.lorleria.qybaseutil.slideback.util.SlideBackUtil;
import com.lorleria.qybaseutil.util.AppUtil;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends LBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_main_menu)
    RadioGroup rg_main_menu;
    @BindView(R.id.re_content)
    RelativeLayout re_content;
    private FragmentManager fm;
    private HomeFragmentNew homeFragment;
    private ClassifyFragment classifyFragment;
    private MessageFragment messageFragment;
    private ShopCarFragment shopCarFragment;
    private PersonageFragment personageFragment;
    private String page;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // fm must be set before checkPage, because showFramgent uses it.
        fm = getSupportFragmentManager();
        page=getIntent().getStringExtra("type");
        checkPage();
        //禁用侧滑手势
        SlideBackUtil.isNeedSlideBack = false;
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        rg_main_menu.setOnCheckedChangeListener(this);
    }
    /**
     * 获取内容高度
     */
    public int getContentHeight(){
        return re_content.getMeasuredHeight();
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The labels passed here must match the cases in showFramgent and checkPage exactly.
        switch (checkedId) {
            case R.id.rb_home:
                showFramgent("首页");
                break;
            case R.id.rb_fenlei:
                showFramgent("分类");
                break;
            case R.id.rb_jifeng:
                showFramgent("消息");
                break;
            case R.id.rb_shop_car:
                showFramgent("购物车");
                break;
            case R.id.rb_my:
                showFramgent("我的");
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each re-delivery of this activity posts a cart-refresh event before switching tabs.
        EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
        page=intent.getStringExtra("type");
        checkPage();
    }

    private void checkPage() {
        // A null or empty extra falls back to the home tab.
        if(TextUtils.isEmpty(page)){
            rg_main_menu.check(R.id.rb_home);
            showFramgent("首页");
        }else{
            switch (page) {
                case "首页":
                    rg_main_menu.check(R.id.rb_home);
                    break;
                case "分类":
                    rg_main_menu.check(R.id.rb_fenlei);
                    break;
                case "消息":
                    rg_main_menu.check(R.id.rb_jifeng);
                    break;
                case "购物车":
                    rg_main_menu.check(R.id.rb_shop_car);
                    break;
                case "我的":
                    rg_main_menu.check(R.id.rb_my);
                    break;
            }
            // A label with no matching case checks no radio, and showFramgent then only hides
            // fragments, so a value like "xyz" leaves the content area empty.
            showFramgent(page);
        }
    }

    /**
     * Null fields are tabs never opened yet, so they are skipped.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (null != homeFragment) {
            fragmentTransaction.hide(homeFragment);
        }
        if (null != classifyFragment) {
            fragmentTransaction.hide(classifyFragment);
        }
        if (null != messageFragment) {
            fragmentTransaction.hide(messageFragment);
        }
        if (null != shopCarFragment) {
            fragmentTransaction.hide(shopCarFragment);
        }
        if (null != personageFragment) {
            fragmentTransaction.hide(personageFragment);
        }
    }

    private void showFramgent(String where) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        hideAllFragment(fragmentTransaction);
        switch (where) {
            case "首页":
                // The tag lookup finds a fragment the manager already holds even when this field
                // is null, for example after the activity is recreated.
                homeFragment = (HomeFragmentNew) fm.findFragmentByTag("home");
                if (homeFragment == null) {
                    homeFragment = new HomeFragmentNew();
                    fragmentTransaction.add(R.id.re_content, homeFragment, "home");
                } else {
                    fragmentTransaction.show(homeFragment);
                }

                break;
            case "分类":
                classifyFragment = (ClassifyFragment) fm.findFragmentByTag("classify");
                if (classifyFragment == null) {
                    classifyFragment = new ClassifyFragment();
                    fragmentTransaction.add(R.id.re_content, classifyFragment, "classify");
                } else {
                    fragmentTransaction.show(classifyFragment);
                }
                break;
            case "消息":
                messageFragment = (MessageFragment) fm.findFragmentByTag("message");
                if (messageFragment == null) {
                    messageFragment = new MessageFragment ();
                    fragmentTransaction.add(R.id.re_content, messageFragment, "message");
                } else {
                    fragmentTransaction.show(messageFragment);
                }
                break;
            case "购物车":
                shopCarFragment = (ShopCarFragment) fm.findFragmentByTag("shopCar");
                if (shopCarFragment == null) {
                    shopCarFragment = new ShopCarFragment();
                    fragmentTransaction.add(R.id.re_content, shopCarFragment, "shopCar");
                } else {
                    fragmentTransaction.show(shopCarFragment);
                }
                break;
            case "我的":
                personageFragment = (PersonageFragment) fm.findFragmentByTag("personage");
                if (personageFragment == null) {
                    personageFragment = new PersonageFragment();
                    fragmentTransaction.add(R.id.re_content, personageFragment, "personage");
                } else {
                    fragmentTransaction.show(personageFragment);
                }
                break;
        }
        // One commit applies the hides and the show together.
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with AppUtil.BackHomeApp.
        AppUtil.BackHomeApp(this);
    }
}
