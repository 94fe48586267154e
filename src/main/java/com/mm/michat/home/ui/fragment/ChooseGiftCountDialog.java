/*
 * Centered dialog for picking how many of one gift to send to a user in a conversation. The
 * constructor stores the context, gift, recipient and conversation id; initViews fills in the gift
 * picture, name, hint and starting count, and hooks a preset-count drop-down into the
 * DropEditText. The send button parses the typed count and calls GiftRepository.sendGift. On
 * success it loads the gift bitmap to post a GiftsUpdateEvent.Gift, starts QuickSendServer, posts
 * EnabledFlag(true) and closes. On failure it shows a network toast for code -1, or routes the
 * error message as a scheme URI and closes.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.ui.widget.DropEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableViewTarget;
import unnamed.GiftsUpdateEvent;
import unnamed.EnabledFlag;
import unnamed.GiftRepository;
import unnamed.RequestCallback;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.ResourceTarget;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.SchemeRouter;
import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class ChooseGiftCountDialog extends BaseCenterDialog {

    @BindView(R.id.ib_close)
    public ImageButton ibClose;
    @BindView(R.id.rb_commitsend)
    public RoundButton rbCommitsend;

    public static String ARG_GIFT_BEAN = "giftbean";
    Unbinder unbinder;
    Unbinder contentUnbinder;
    @BindView(R.id.siv_giftpic)
    public SquareImageView sivGiftpic;
    @BindView(R.id.tv_giftname)
    public TextView tvGiftname;
    @BindView(R.id.tv_gifthint)
    public TextView tvGifthint;
    @BindView(R.id.drop_edit)
    public DropEditText dropEdit;
    public String TAG = "ChooseGiftCountActivity";
    private GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
    GiftRepository giftSender = new GiftRepository();
    /**
     * Parsed form of the count; it only decides whether the quick-send service starts, while the
     * raw string is what goes to the server.
     */
    int count = 1;
    /**
     * With this constructor mContext stays null, so initViews closes the dialog straight away.
     */
    public ChooseGiftCountDialog() {
    }

    Context mContext;
    LayoutInflater inflater;
    String userid;
    String conversationId;

    String classname;
    /**
     * 礼物弹窗
     */
    public ChooseGiftCountDialog(Context context, GiftsListsInfo.GiftBean giftbean, String userId, String conversationId) {
        this.userid = userId;
        this.conversationId = conversationId;
        this.mContext = context;
        this.gift = giftbean;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_choosegiftcount;
    }

    @Override
    public void initViews(View view) {
        // Binding happens before the null-context exit so that onDestroyView always has an
        // unbinder to release.
        unbinder = ButterKnife.bind(this, view);
        if (mContext == null) {
            dismiss();
            return;
        }
        // Class name of the host, carried in the GiftsUpdateEvent posted after a successful send.
        classname = mContext.getClass().getName();
        inflater = LayoutInflater.from(getContext());

        // Parallel to countLabels by index: the adapter draws the labels while the DropEditText is
        // given these values, so both lists must keep the same length and order. The last entry
        // pairs with the free-entry label.
        presetCounts = new ArrayList<String>() {{
            add("1");
            add("10");
            add("99");
            add("100");
            add("188");
            add("520");
            add("1314");
            add("");
        }};

        countLabels = new ArrayList<String>() {{
            add("1      一心一意");
            add("10     十全十美");
            add("99     天长地久");
            add("100    百依百顺");
            add("188    要抱抱");
            add("520    我爱你");
            add("1314   一生一世");
            add("其他数量");
        }};

        if (!StringUtil.isEmpty(gift.url)) {
            // Loaded only when a URL exists; the memory cache is skipped, the source is kept on
            // disk, and a failed load shows the empty-gift image.
            Glide.with(this).load(gift.url).dontAnimate().centerCrop().
                    skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.recycleview_giftsenpty).into(new DrawableViewTarget(sivGiftpic));
        }
        if (!StringUtil.isEmpty(gift.name)) {
            tvGiftname.setText(gift.name);
        }
        if (!StringUtil.isEmpty(gift.hint)) {
            tvGifthint.setText(gift.hint);
        } else {
            // Hides the hint view rather than leaving an empty line.
            tvGifthint.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(gift.defaultnum)) {
            dropEdit.setText(gift.defaultnum);
        } else {
            // Default of "1" when the gift carries no default count.
            dropEdit.setText("1");
        }
        // Must run after countLabels and inflater are set, because the adapter reads both each
        // time it draws.
        dropEdit.setAdapter(countAdapter, presetCounts);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A second bind against the view returned by the base class, kept in its own unbinder.
        contentUnbinder = ButterKnife.bind(this, view);
        return view;
    }
    List<String> countLabels;
    /**
     * Created with the dialog but reads countLabels and inflater only when drawn, so it cannot be
     * used before initViews has run.
     */
    BaseAdapter countAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return countLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return countLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh TextView for every row and does not use convertView.
            TextView tv = (TextView) inflater.inflate(R.layout.item_choosegiftcount_forcount, parent, false);
            tv.setText(countLabels.get(position));
            return tv;
        }
    };
    String inputCount = "1";

    List<String> presetCounts;
    @OnClick({R.id.ib_close, R.id.rb_commitsend, R.id.drop_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.rb_commitsend:
                // An empty field sends nothing and leaves the dialog open.
                inputCount = dropEdit.getText();
                if (!StringUtil.isEmpty(inputCount)) {
                    try {
                        // Text that is not a number, or is too big for an int such as
                        // "99999999999", is logged and the send is dropped. "0" or "-5" still
                        // parse and are sent, but the quick-send check below then skips the
                        // service.
                        count = Integer.parseInt(inputCount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    giftSender.sendGift(userid, gift.id, inputCount, conversationId, new RequestCallback<String>() {
                        @Override
                        public void onSuccess(String responses) {
                            // Uses the application context because dismiss below runs before the
                            // bitmap arrives, so the event is posted after the dialog has closed.
                            Glide.with(MiChatApplication.getInstance()).load(gift.url).asBitmap().into(new ResourceTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> anim) {
                                    // post the sent gift together with its bitmap
                                    EventBus.getDefault().post(new GiftsUpdateEvent.Gift(classname, inputCount, resource,1));
                                }
                            });

                            // The quick-send service only starts for a positive count.
                            if (gift != null && count > 0) {
                                startQuickSend(gift.url, count, gift.id, gift.name, userid, 3);
                            }
                            EventBus.getDefault().post(new EnabledFlag(true));
                            dismiss();
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            // No context means the dialog is already detached, so nothing is
                            // shown.
                            if (getContext() == null) {
                                return;
                            }
                            // Code -1 keeps the dialog open so the user can try again; other
                            // failures close it.
                            if (errorCode == -1) {//网络加载错误
                                // The cast requires the host context to be an Activity.
                                ToastUtil.show((Activity) getContext(), "网络连接失败，请检查您的网络");
                            } else if (errorMsg != null) {
                                SchemeRouter.routeUri(errorMsg, getContext());
                                dismiss();
                            }else {
                                dismiss();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Passes every gift field to QuickSendServer as Intent extras and starts it from the
     * application context, so it does not depend on the dialog staying alive.
     */
    void startQuickSend(String giftUrl, int count, String id, String name, String recipientUserId, int cat) {
        Context appContext = MiChatApplication.getInstance();
        Intent it = new Intent(appContext, QuickSendServer.class);
        it.putExtra(QuickSendServer.EXTRA_TYPE, cat);
        it.putExtra(QuickSendServer.EXTRA_GIFT_URL, giftUrl);
        it.putExtra(QuickSendServer.EXTRA_COUNT, count);
        it.putExtra(QuickSendServer.EXTRA_GIFT_ID, id);
        it.putExtra(QuickSendServer.EXTRA_GIFT_NAME, name);
        it.putExtra(QuickSendServer.EXTRA_USER_ID, recipientUserId);
        appContext.startService(it);
    }
}
