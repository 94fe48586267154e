package com.mm.michat.home.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.BadgeUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.ChatNavigator;
import unnamed.MessageReceivedEvent;
import unnamed.KeyboardUtils;
import unnamed.WebViewConfigurer;
import unnamed.ResultCallback;
import unnamed.OtherUserInfoCache;
import unnamed.ConversationItem;
import unnamed.UserBrief;
import unnamed.ConversationRepository;
import unnamed.DensityUtil;
import unnamed.SettingNavigator;
import unnamed.NetworkUtils;
import unnamed.TimeFormatter;
import unnamed.CallLogger;
import unnamed.UserSession2;
import org.greenrobot.eventbus.Subscribe;

/**
 * @描述 所有会话界面
 */
public class SessionListFragment extends BaseFragment{

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    @BindView(R.id.webview)
    public WebView webview;
    public static final String ARG_TITLE = "title";
    private SysParamBean.MenuBean menuBean =new SysParamBean.MenuBean();
    Unbinder unbinder;

    private BaseRecyclerAdapter<ConversationItem> adapter;
    private int conversationCount = 0;

    private ConversationRepository conversationRepo = new ConversationRepository();

    private String TAG = getClass().getSimpleName();

    RelativeLayout noticeLayout;
    RoundButton settingButton;

    public SessionListFragment() {
    }

    static public SessionListFragment newInstance(SysParamBean.MenuBean title) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, title);
        SessionListFragment fragment = new SessionListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_session_list;
    }
    static public ConversationItem currentConversation = null;
    @Override
    protected void initView() {

        Bundle bundle = this.getArguments();
        menuBean = bundle.getParcelable(ARG_TITLE);
        if (menuBean != null) {
            LinearLayout.LayoutParams pigHead = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(getActivity(), Integer.valueOf(menuBean.adheight)));  //自定义高度与宽度

            webview.setLayoutParams(pigHead);
            new WebViewConfigurer(webview).configure();
            if (menuBean.adurl != null && !menuBean.adurl.isEmpty()) {
                webview.loadUrl(menuBean.adurl);
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        adapter = new BaseRecyclerAdapter<ConversationItem>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new ItemHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    currentConversation = (ConversationItem) adapter.getItem(position);
                    System.out.println("nomalConversation="+currentConversation);
                    OtherUserInfoReqParam otherUserInfoReqParamfriend = new OtherUserInfoReqParam();
                    otherUserInfoReqParamfriend.userid = currentConversation.getIdentify();
                    currentConversation.onSelect();
                    ChatNavigator.openChatWithIndex(getActivity(),otherUserInfoReqParamfriend, position);
                    updateUnreadBadge();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                ConversationItem conversationItem = adapter.getItem(position);
                String identify = conversationItem.getIdentify();
                TIMConversationType type = conversationItem.getType();
                showItemMenu(identify, type, position);
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 100);
            }
        });

        noticeLayout = (RelativeLayout) findViewById(R.id.notice_layout);
        settingButton = (RoundButton) findViewById(R.id.goto_setting);

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingNavigator.openSettings(getContext());
            }
        });

        EventBus.getDefault().register(this);
    }

    void updateNoticeVisibility() {
        if (!NetworkUtils.isNetworkAvailable(MiChatApplication.getInstance())) {
            noticeLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(MessageReceivedEvent event) {
        Log.i(TAG, "onEventBus1");
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        initData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(String  index) {
        if (index == null){
            return;
        }
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        int position = -1;
        try {
            Integer.parseInt(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "onEventBus2 index = " + position);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNoticeVisibility();
        if (conversationCount == 0) {
            initData();
        }
        Log.i(TAG, "onResume conversition_number = " + conversationCount);
    }

    @Override
    protected void initData() {
        conversationRepo.loadConversations(new ResultCallback<List<ConversationItem>>() {
            @Override
            public void onSuccess(List<ConversationItem> data) {
                String userSig = UserSession2.getInstance().getUserSig();
                String loginUser = TIMManager.getInstance().getLoginUser();
                Log.i(TAG, "onSuccess : " + (userSig == null ? "null" : "***") + "    " + loginUser);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (data != null) {
                    adapter.clear();
                    adapter.addAll(data);
                    conversationCount = data.size();
                    Log.i(TAG,"会话数量为: " + data.size());
                    CallLogger.log(TAG, "加载会话数量为: " + data.size());
                }
                updateUnreadBadge();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String desc) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                CallLogger.log(TAG, "加载会话失败");
            }
        });
    }

    private void updateUnreadBadge() {
        updateUnreadBadge(adapter.getAllData());
    }

    /**
     * Posts the unread total of the conversations (the messages tab's badge) and sets the app badge.
     */
    public static void updateUnreadBadge(List<ConversationItem> datas) {
        /////////////////////加载未读消息
        int unreadcount = 0;
        for (ConversationItem conversationItem : datas) {
            unreadcount+= conversationItem.getUnreadNum();
        }
        MiChatApplication.unreadCallCount = unreadcount;
        BadgeUtil.setBadgeCount(MiChatApplication.unreadCallCount);
        EventBus.getDefault().post(new RefreshUnReadEvent(unreadcount, RefreshUnReadEvent.UnReadType.CHAT_MSG));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    class ItemHolder extends BaseViewHolder {
        private ImageView headerImage;
        private TextView nameText;
        private TextView messageText;
        private TextView timeText;
        private TextView unreadText;

        @Override
        public void setData(Object data) {
            bindItem((ConversationItem) data);
        }

        public ItemHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_session_info);
            headerImage = (ImageView) f(R.id.riv_userheader);
            nameText = (TextView) f(R.id.tv_username);
            messageText = (TextView) f(R.id.tv_msg);
            timeText = (TextView) f(R.id.tv_time);
            unreadText = (TextView) f(R.id.tv_unreader);
        }

        public void bindItem(ConversationItem data) {
            long unread = data.getUnreadNum();
            Log.i(TAG, "unread num = " + unread);
            String url = "";
            UserBrief userBrief = OtherUserInfoCache.getBrief(data.getIdentify());
            if (userBrief != null) {
                nameText.setText(userBrief.nickname);
                url = userBrief.headpho;
            }else{
                nameText.setText(data.getName());
            }
            timeText.setText(TimeFormatter.formatTime(data.getLastTime()));
            if (data.getSummary().equals(CustomMessage.systemMessageLabel)){
                messageText.setText(data.getDescriptionHtml());
            }else if (data.getSummary().contains("<a href=")){
                messageText.setText(Html.fromHtml(data.getSummary()));
            } else {
                KeyboardUtils.setText(messageText, data.getSummary());
            }
            if (unread > 0) {
                unreadText.setText(unread + "");
                unreadText.setVisibility(View.VISIBLE);
            } else {
                unreadText.setText("");
                unreadText.setVisibility(View.INVISIBLE);
            }

            Glide.with(getContext()).load(url).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.head_default).into(headerImage);
        }

    }

    void deleteConversation(String identify, TIMConversationType type, int position) {
        TIMManager.getInstance().deleteConversationAndLocalMsgs(type, identify);
        adapter.remove(position);
        adapter.notifyDataSetChanged();
    }

    void clearAllConversations(TIMConversationType type) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                ConversationItem item = adapter.getItem(i);
                TIMManager.getInstance().deleteConversationAndLocalMsgs(type, item.getIdentify());
            }
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    void showItemMenu(String identify, TIMConversationType type, int position) {
        ActionSheetDialog.OnSheetItemClickListener onClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1:
                        deleteConversation(identify, type, position);
                        break;
                    case 2:
                        clearAllConversations(type);
                        break;
                    default:
                        break;
                }
            }
        };
        new ActionSheetDialog(getActivity())
                .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("删除本条消息", ActionSheetDialog.SheetItemColor.Blue, onClickListener)
                .addSheetItem("清空所有消息", ActionSheetDialog.SheetItemColor.Blue, onClickListener)
                .show();
    }
}
