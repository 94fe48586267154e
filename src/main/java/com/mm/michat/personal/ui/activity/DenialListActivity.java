/*
 * Lists the users on my block list in an EasyRecyclerView; a row opens that user's profile, and
 * its button takes the user off the list. initData loads through loadUsers and replaces the
 * adapter contents. A failure shows the error view, and tapping it calls initData again. The empty
 * text, whether rows get the button, and the loading call are protected methods a subclass may
 * override. A row's button calls revertDenial on the activity handed to its holder, which drops
 * the row once the request succeeds.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.RoundImageView;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.ChatUserItem;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import unnamed.TimeUtils;
import unnamed.UserApiService;
import unnamed.UserInfoApi;
import com.bumptech.glide.Glide;

/**
 * My block list: the users I blocked, each with a button that takes them off it
 * (USER.FETCH_USER_STATUS, as the profile's "取消黑名单" does). A row opens the user's profile.
 */
public class DenialListActivity extends MichatBaseActivity {
    public EasyRecyclerView easyrectclerview;

    BaseRecyclerAdapter<ChatUserItem> adapter;
    /**
     * Supplies the block list through loadUsers.
     */
    UserInfoApi listApi = new UserInfoApi();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_denial_list;
    }

    @Override
    protected String getBarTitle() {
        return "黑名单";
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        ((TextView) easyrectclerview.getEmptyView().findViewById(R.id.tv_empty)).setText(getEmptyText());
        adapter = new BaseRecyclerAdapter<ChatUserItem>(this) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Passing null leaves rows without the remove button; canRevert decides which.
                return new DenialIntoViewHolder(parent, canRevert() ? DenialListActivity.this : null);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the profile of the tapped row's user by its userid.
                ActivityLauncher.startOtherUserInfoActivity(DenialListActivity.this, adapter.getItem(position).userid);
            }
        });
        easyrectclerview.setLayoutManager(new LinearLayoutManager(this));
        easyrectclerview.setAdapterWithProgress(adapter);
        easyrectclerview.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        loadUsers(new ResultCallback<List<ChatUserItem>>() {
            @Override
            public void onSuccess(List<ChatUserItem> users) {
                // Clears first so a reload after an error replaces the list instead of extending
                // it.
                adapter.clear();
                adapter.addAll(users);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                easyrectclerview.showError();
            }
        });
    }

    protected String getEmptyText() {
        return "黑名单里还没有人";
    }

    protected boolean canRevert() {
        return true;
    }

    /**
     * Overriding this changes which users the screen lists.
     */
    protected void loadUsers(ResultCallback<List<ChatUserItem>> callback) {
        listApi.getDenialList(callback);
    }

    /**
     * Takes the user of the row off my block list and drops the row.
     */
    void revertDenial(final ChatUserItem item) {
        new UserApiService().fetchUserStatus(item.userid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Finds the row by the item itself rather than a saved position, because earlier
                // removals may have shifted it; if the row is already gone (index -1), only the
                // toast shows.
                int position = adapter.getAllData().indexOf(item);
                if (position >= 0) {
                    adapter.remove(position);
                }
                showShortToast("已取消~");
            }

            @Override
            public void onFail(int errorCode, String msg) {
                showShortToast("取消失败~");
            }
        });
    }

    /**
     * One user's row: head photo, nickname, the lady or man badges, signature and the time; the
     * button is shown when the row belongs to a block list.
     */
    public static class DenialIntoViewHolder extends BaseViewHolder {
        public RoundImageView rivHeadpho;
        public ImageView ivMan;
        public ImageView ivLady;
        public RelativeLayout layoutItem;
        public RoundButton tvLadyAge;
        public RoundButton tvLadySex;
        public RoundButton tvLadyWc;
        public RoundButton tvLadyVerify;
        public RoundButton tvLadyCharmValue;
        public LinearLayout layoutLadyUserInfo;
        public RoundButton tvManAge;
        public RoundButton tvManSex;
        public RoundButton tvManPluteValue;
        public LinearLayout layoutManUserInfo;
        public RelativeLayout layoutUserInfo;
        public TextView nickname;
        public TextView tvMemotext;
        public TextView tvDateline;
        public Button revertDenial;

        /**
         * Null for a row without the remove button; setData then hides the button, so its click
         * listener cannot run.
         */
        private final DenialListActivity owner;

        /**
         * owner: the block list whose button removes the user, or null for a row without it.
         */
        public DenialIntoViewHolder(ViewGroup parent, DenialListActivity owner) {
            super(parent, R.layout.item_denial_info);
            this.owner = owner;
            // Looks up this holder's views in the inflated row, so the fields are set before
            // setData runs.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(Object data) {
            final ChatUserItem item = (ChatUserItem) data;
            Glide.with(getContext()).load(item.smallheadpho).placeholder(R.drawable.head_default)
                    .error(R.drawable.head_default).into(rivHeadpho);
            nickname.setText(item.nickname);
            tvMemotext.setText(item.memotext);
            // A non-empty dateline must be a decimal long; it is parsed and formatted, while an
            // empty one shows no time.
            tvDateline.setText(StringUtils.isEmpty(item.dateline) ? "" : TimeUtils.formatTime(Long.parseLong(item.dateline)));
            // Sex "2" picks the lady layout; any other value, including null, shows the man
            // layout.
            boolean lady = "2".equals(item.sex);
            ivLady.setVisibility(lady ? View.VISIBLE : View.GONE);
            ivMan.setVisibility(lady ? View.GONE : View.VISIBLE);
            layoutLadyUserInfo.setVisibility(lady ? View.VISIBLE : View.GONE);
            layoutManUserInfo.setVisibility(lady ? View.GONE : View.VISIBLE);
            tvLadyVerify.setVisibility(View.GONE);
            // Both badge sets are filled on every bind; only the layout for the row's sex is
            // visible.
            badge(tvLadySex, "女");
            // Example: age "25" shows "25岁"; an empty age gives empty text, so the badge is
            // hidden.
            badge(tvLadyAge, StringUtils.isEmpty(item.age) ? "" : item.age + "岁");
            badge(tvLadyWc, item.wc);
            // The prefix keeps this text non-empty, so this badge is never hidden.
            badge(tvLadyCharmValue, "魅力 " + item.charmvalue);
            badge(tvManSex, "男");
            badge(tvManAge, StringUtils.isEmpty(item.age) ? "" : item.age + "岁");
            badge(tvManPluteValue, "财富 " + item.plutevalue);
            revertDenial.setVisibility(owner == null ? View.GONE : View.VISIBLE);
            revertDenial.setText("移除");
            // A new listener is set on each bind, so a recycled row removes the user it now shows.
            revertDenial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    owner.revertDenial(item);
                }
            });
        }

        /**
         * Hides the badge when its text is empty, so a missing value leaves no blank badge.
         */
        private static void badge(TextView view, String text) {
            view.setText(text);
            view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
