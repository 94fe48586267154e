/*
 * Lets the user send one greeting text to several users at once. initView fills a three-column
 * grid from the RandSendUserBean in the intent, marks every user as selected in selectedUserIds
 * and prefills the message box with willmsg. Each RandSendUserViewHolder reads that shared list
 * and toggles it when a row is tapped. The send button checks that at least one user is selected
 * and that the text is not empty, then hides the keyboard and calls sendGreeting. sendGreeting
 * starts one chat send per selected id and closes the screen without waiting for the results.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.ChatManager;
import unnamed.GridSpacingDecoration;
import unnamed.Logger;
import unnamed.MessageDraft;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class RandSendUserActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_bgrandsend)
    public ImageView ivBgrandsend;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.et_sayhellow)
    public EditText etSayhellow;
    @BindView(R.id.rb_sendmessage)
    public RoundButton rbSendmessage;
    @BindView(R.id.ll_saydialog)
    public RelativeLayout llSaydialog;

    /**
     * Null when the intent lacks the extra. initView then sets up no list, selectedUserIds stays
     * empty, and sending only shows the select-a-friend toast.
     */
    private RandSendUserBean sendInfo;
    /**
     * Intent key under which the RandSendUserBean is passed.
     */
    public static String RAND_SEND_USER_LIST = "randsenduserlist";
    private BaseRecyclerAdapter<RandSendUserBean.RandSendUser> adapter;
    private List<RandSendUserBean.RandSendUser> data = new ArrayList<>();
    /**
     * Target ids for the greeting: every user at first, and taps toggle them.
     */
    private List<String> selectedUserIds = new ArrayList<>();


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        sendInfo = (RandSendUserBean) getIntent().getParcelableExtra(RAND_SEND_USER_LIST);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_randsenduser;
    }

    @Override
    protected void initView() {

        ivClose.setOnClickListener(this);
        rbSendmessage.setOnClickListener(this);


        if (sendInfo != null) {

            easyrectclerview.setLayoutManager(new GridLayoutManager(this, 3));
            easyrectclerview.addItemDecoration(new GridSpacingDecoration(3,
                    30, true));//item 图片的间距
            adapter = new BaseRecyclerAdapter<RandSendUserBean.RandSendUser>(this) {
                @Override
                public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new RandSendUserViewHolder(parent);
                }
            };

            // Every listed user starts selected. A user id that appears twice is added twice, and
            // one tap that unselects it removes both copies.
            adapter.addAll(sendInfo.data);
            for (RandSendUserBean.RandSendUser user : sendInfo.data) {
                selectedUserIds.add(user.userid);
            }

            // Left empty: selection is toggled by the row listener set in bindUser.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {


                }
            });

            easyrectclerview.setAdapter(adapter);

            // The box starts with the bean's willmsg, which the user can edit before sending.
            etSayhellow.setText(sendInfo.willmsg);
        }


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_sendmessage:

                // Stops a send to nobody, which happens when every user was unselected or sendInfo
                // was null.
                if (selectedUserIds.size() <= 0) {
                    ToastUtils.showShort(this, "请至少选择一个打招呼的朋友哦~");
                    return;
                }

                if (StringUtils.isEmpty(etSayhellow.getText().toString())) {
                    ToastUtils.showShort(this, "请输入打招呼的内容哦~~");
                    return;
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
                    sendGreeting(etSayhellow.getText().toString());
                }

                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    public void sendGreeting(String msg) {

        // One draft holds msg and is handed to every send.
        MessageDraft draft = new MessageDraft(msg);

        for (int i = 0; i < selectedUserIds.size(); i++) {
            // Creates a new C2C ChatManager for each selected id, so three selected users mean
            // three separate sends. Each callback only logs: the message cast to ChatMessage on
            // success, or the error text on failure.
            ChatManager manager = new ChatManager(selectedUserIds.get(i), TIMConversationType.C2C);
            manager.sendMessage(draft, new ResultCallback() {
                        @Override
                        public void onSuccess(Object t) {
                            ChatMessage msg = (ChatMessage) t;
                            notifySent(msg);
                        }

                        public void notifySent(ChatMessage message) {//成功才回调
                            Logger.d(message);

                        }

                        @Override
                        public void onFail(int moduleerrcode, String errmsg) {
                            Logger.d(errmsg);
                        }
                    }
            );
        }
        // Runs right after the sends are started, not after their callbacks, so failures reach
        // only the log.
        finish();

    }


    /**
     * An inner class, so rows can read and change the activity's selectedUserIds. The constructor
     * looks up its views with findView on the item_randsenduser layout.
     */
    public class RandSendUserViewHolder extends BaseViewHolder {
        @BindView(R.id.rl_item)
        public RelativeLayout rlItem;
        @BindView(R.id.riv_headpho)
        public RoundImageView rivHeadpho;
        @BindView(R.id.cb_isselected)
        public CheckBox cbIsselected;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;

        public RandSendUserViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_randsenduser);
            rlItem = (RelativeLayout) findView(R.id.rl_item);
            rivHeadpho = (RoundImageView) findView(R.id.riv_headpho);
            cbIsselected = (CheckBox) findView(R.id.cb_isselected);
            tvNickname = (TextView) findView(R.id.tv_nickname);
        }

        @Override
        public void setData(Object o) {
            bindUser((RandSendUserBean.RandSendUser) o);
        }

        /**
         * Each bind shows whether user.userid is in selectedUserIds.
         */
        public void bindUser(final RandSendUserBean.RandSendUser user) {

            // Glide skips the memory cache and keeps the source image on disk. When smallheadpho
            // is empty Glide is not called and the image view is left as it was, and the nickname
            // below follows the same rule.
            if (!StringUtils.isEmpty(user.smallheadpho)) {
                Glide.with(getContext()).load(user.smallheadpho).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.head_default)
                        .into(rivHeadpho);
            }

            // Set from selectedUserIds on each bind, so a reused holder shows the selection of the
            // user it now holds, not of its previous user.
            cbIsselected.setChecked(selectedUserIds.contains(user.userid));//默认选中

            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is decided by the checkbox state. Checked removes every copy of the
                    // id, walking backwards so removals do not shift unvisited indexes, and
                    // unchecked adds the id once. For example, [u1, u2] with u2 tapped becomes
                    // [u1].
                    if (cbIsselected.isChecked()) {
                        for (int i = selectedUserIds.size() - 1; i >= 0; i--) {
                            if (selectedUserIds.get(i).equals(user.userid)) {
                                selectedUserIds.remove(i);
                                cbIsselected.setChecked(false);
                            }
                        }
                    } else {
                        selectedUserIds.add(user.userid);
                        cbIsselected.setChecked(true);
                    }
                }
            });

            if (!StringUtils.isEmpty(user.nickname)) {
                tvNickname.setText(user.nickname);
            }

        }
    }
}
