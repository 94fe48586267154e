package com.mm.michat.home.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.ConversationFragment;
import com.mm.michat.home.ui.fragment.HallFragment;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.fragment.PersonalFragment;
import com.mm.michat.home.ui.fragment.SessionListFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;
import com.tencent.TIMConversation;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.ApiUrls;
import unnamed.BooleanFlag;
import unnamed.CallConfig;
import unnamed.CallRecord3;
import unnamed.ChatNavigator;
import unnamed.ConversationItem;
import unnamed.MessageReceivedEvent;
import unnamed.MissCallAdapter;
import unnamed.MissCallListener;
import unnamed.ResultCallback;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.SystemApi;
import unnamed.UserApiService;

/**
 * The home screen: four tabs (0 home, 1 hall, 2 messages, 3 me) built from the system parameters
 * the splash screen stored. Extra "location" picks the tab, extra "personal_info" opens the chat
 * with that user; the messages tab shows the unread count. Opened for a signed-in user it offers
 * random users to greet, and it lists the calls missed since the app started.
 */
public class HomeActivity extends MichatBaseActivity implements View.OnClickListener {
    public static final int TAB_COUNT = 4;

    private final Fragment[] fragments = new Fragment[TAB_COUNT];
    private final TextView[] tabViews = new TextView[TAB_COUNT];
    private TextView tvUnread;
    private SysParamBean sysParam;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            offerRandomGreeting();
        }
    }

    /**
     * The greeting popup over the home: the random users the server offers, when there are any.
     */
    private void offerRandomGreeting() {
        new UserApiService().fetchRandomUsers(new ResultCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean result) {
                if (!isFinishing() && result.data != null && !result.data.isEmpty()) {
                    ActivityLauncher.startRandSendUserActivity(HomeActivity.this, result);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        int[] ids = {R.id.tv_home_tab0, R.id.tv_home_tab1, R.id.tv_home_tab2, R.id.tv_home_tab3};
        for (int i = 0; i < TAB_COUNT; i++) {
            tabViews[i] = (TextView) findViewById(ids[i]);
            tabViews[i].setOnClickListener(this);
        }
        tvUnread = (TextView) findViewById(R.id.tv_home_unread);
        EventBus.getDefault().register(this);
        loadSysParam();
    }

    /**
     * The parameters cached by SystemApi.getSysParam; when none are cached (or they don't parse)
     * they are fetched first. The tabs never get a null bean.
     */
    private void loadSysParam() {
        String cached = new SharedPrefs("michat_systemsetting").getString(ApiUrls.ResourceKeys.SYS_PARAM, "");
        SysParamBean bean = SysParamBean.paseSysPamData(cached);
        if (bean != null && bean.config != null) {
            onSysParam(bean);
            return;
        }
        new SystemApi().getSysParam(false, new ResultCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean result) {
                onSysParam(result != null ? result : new SysParamBean());
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                onSysParam(new SysParamBean());
            }
        });
    }

    private void onSysParam(SysParamBean bean) {
        if (isFinishing()) {
            return;
        }
        sysParam = bean;
        handleIntent(getIntent());
        if (sysParam.upgrade != null) {
            new UpGradeDialog(sysParam.upgrade).showDialog(getSupportFragmentManager());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (sysParam != null) {
            handleIntent(intent);
        }
    }

    /**
     * Selects the tab of "location" (the current one, or 0, when absent) and opens the chat of
     * "personal_info" once.
     */
    private void handleIntent(Intent intent) {
        int location = intent.getIntExtra("location", currentTab < 0 ? 0 : currentTab);
        selectTab(location >= 0 && location < TAB_COUNT ? location : 0);
        OtherUserInfoReqParam param = intent.getParcelableExtra("personal_info");
        intent.removeExtra("personal_info");
        if (param != null && !StringUtils.isEmpty(param.userid)) {
            ChatNavigator.openChat(this, param);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Shows the tab's fragment (made on first use, or found again after a restore) and hides the
     * one shown before.
     */
    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = getSupportFragmentManager().findFragmentByTag("home_tab" + index);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.fl_home_content, fragments[index], "home_tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < TAB_COUNT; i++) {
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.TextColorPrimary));
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return HallFragment.newInstance(sysParam);
            case 2:
                return ConversationFragment.newInstance(sysParam);
            case 3:
                return PersonalFragment.newInstance(tabViews[3].getText().toString());
            default:
                return MainFragment.newInstance(sysParam);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_COUNT; i++) {
            if (v == tabViews[i] && sysParam != null) {
                selectTab(i);
            }
        }
    }

    /**
     * Unread chat messages: the count on the messages tab, hidden at 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent event) {
        if (event.getUnReadType() == RefreshUnReadEvent.UnReadType.CHAT_MSG) {
            int count = event.getUnreadCount();
            tvUnread.setText(count > 99 ? getString(R.string.time_more) : String.valueOf(count));
            tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        } else if (event.getUnReadType() == RefreshUnReadEvent.UnReadType.MISS_CALL) {
            showMissCalls();
        }
    }

    /**
     * The calls missed since the app started (merged by MiChatApplication, which sets
     * CallConfig.inForeground when done), once: a row's dial button calls that user back.
     */
    private void showMissCalls() {
        if (!CallConfig.inForeground || MiChatApplication.callRecords.isEmpty()) {
            return;
        }
        List<CallRecord3> records = new ArrayList<>(MiChatApplication.callRecords);
        MiChatApplication.callRecords.clear();
        final AlertDialog[] dialog = new AlertDialog[1];
        MissCallAdapter adapter = new MissCallAdapter(this, records, new MissCallListener() {
            @Override
            public void onDial(CallRecord3 record) {
                MiChatActivity.handleCallCheck(HomeActivity.this, record.getCallType(), record.getUserId(), "message");
                dialog[0].dismiss();
            }
        });
        dialog[0] = new AlertDialog.Builder(this).setTitle("未接来电").setAdapter(adapter, null).show();
    }

    /**
     * A chat message arrived (posted by IMEventService): the badge counts it on whichever tab shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageReceivedEvent event) {
        showImUnread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showImUnread();
        showMissCalls();
    }

    /**
     * The IM's unread total on the messages tab, posted as the conversation list posts it; that
     * list is made only when its tab is first opened.
     */
    private void showImUnread() {
        List<ConversationItem> conversations = new ArrayList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversionList()) {
            conversations.add(new ConversationItem(conversation));
        }
        SessionListFragment.updateUnreadBadge(conversations);
    }

    /**
     * The session was dropped (a request answered "not signed in"): back to the login screen, once
     * (both home pages post it).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BooleanFlag flag) {
        if (flag.getFlag() && !isFinishing()) {
            ActivityLauncher.startLoginActivity(this, "", "");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
