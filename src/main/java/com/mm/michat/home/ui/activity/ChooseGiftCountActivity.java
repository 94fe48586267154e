/*
 * Shows a full-screen chooser for how many of one gift to send to a user, then sends it. initView
 * reads the gift from the "giftbean" extra, shows its image, name and hint, and hands dropEdit the
 * preset counts together with countAdapter for their labels. Tapping send reads the count text and
 * calls sendGift; on success it posts a GiftsUpdateEvent carrying the loaded gift bitmap, starts
 * QuickSendServer, posts EnabledFlag(true) and finishes. The activity stays registered on EventBus
 * from onCreate to onDestroy, so FlagHolder and ChooseGiftCountEvent posts can close it.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.DropEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapTarget;
import unnamed.ChooseGiftCountEvent;
import unnamed.EnabledFlag;
import unnamed.FlagHolder;
import unnamed.GiftRepository;
import unnamed.GiftsUpdateEvent;
import unnamed.ResultCallback;
import unnamed.SchemeRouter;
import unnamed.SquareImageViewTarget;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import org.greenrobot.eventbus.Subscribe;

public class ChooseGiftCountActivity extends MichatBaseActivity implements View.OnClickListener
{
    /**
     * Intent key for the Parcelable gift that initView reads; callers put a GiftBean under it.
     */
    public static String GIFT_BEAN_EXTRA = "giftbean";
    @BindView(R.id.ib_close)
    public ImageButton ibClose;
    @BindView(R.id.tv_giftname)
    public TextView tvGiftname;
    @BindView(R.id.siv_giftpic)
    public SquareImageView sivGiftpic;
    @BindView(R.id.drop_edit)
    public DropEditText dropEdit;
    @BindView(R.id.tv_gifthint)
    public TextView tvGifthint;
    @BindView(R.id.rb_commitsend)
    public RoundButton rbCommitsend;
    public String TAG = "ChooseGiftCountActivity";
    /**
     * Parallel to countLabels: entry i is the value handed to dropEdit for label i, so index 5
     * pairs "520" with the "520 我爱你" label, and the last, empty value pairs with "其他数量".
     */
    List<String> countValues;
    List<String> countLabels;
    LayoutInflater inflater;
    /**
     * From the "classname" extra; used only to tag the GiftsUpdateEvent posted after a send.
     */
    String classname;
    /**
     * From the "immode" extra and forwarded to sendGift; it becomes null when the extra is absent,
     * replacing the empty default.
     */
    String imMode = "";
    String userid;
    /**
     * The count text last read from dropEdit (on each send).
     */
    String countText = "1";
    /**
     * Overwritten in initView by the Parcelable from the intent.
     */
    private GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
    GiftRepository giftSender = new GiftRepository();
    /**
     * Numeric form of countText for QuickSendServer; starts at 1 and keeps its last value when
     * parsing fails.
     */
    int giftCount = 1;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        userid = getIntent().getStringExtra("userid");
        imMode = getIntent().getStringExtra("immode");
        classname = getIntent().getStringExtra("classname");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Full screen and no title bar; Android only accepts requestWindowFeature before the
        // content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choosegiftcount;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the class's simple name, and the start and end calls in onResume and
        // onPause keep each analytics page span paired.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        gift = getIntent().getParcelableExtra(GIFT_BEAN_EXTRA);

        // Both lists are built before setAdapter below; countAdapter reads countLabels lazily, so
        // it must not be queried before this runs.
        countValues = new ArrayList<String>(){
            {
                add("1");
                add("10");
                add("99");
                add("100");
                add("188");
                add("520");
                add("1314");
                add("");
            }
        };
        countLabels = new ArrayList<String>(){
            {
                add("1      一心一意");
                add("10     十全十美");
                add("99     天长地久");
                add("100    百依百顺");
                add("188    要抱抱");
                add("520    我爱你");
                add("1314   一生一世");
                add("其他数量");
            }
        };

        inflater = LayoutInflater.from(this);

        ibClose.setOnClickListener(this);
        rbCommitsend.setOnClickListener(this);

        if (!StringUtils.isEmpty(gift.url)){
            // Skips the memory cache, caches the source on disk and shows the empty-gifts drawable
            // if the load fails.
            Glide.with(ChooseGiftCountActivity.this).load(gift.url).dontAnimate()
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.mipmap.recycleview_giftsenpty)
                    .into(new SquareImageViewTarget(sivGiftpic));
        }
        if (!StringUtils.isEmpty(gift.name)){
            tvGiftname.setText(gift.name);
        }
        // With no hint the hint view is hidden rather than left as an empty line.
        if (!StringUtils.isEmpty(gift.hint)){
            tvGifthint.setText(gift.hint);
        }else {
            tvGifthint.setVisibility(View.GONE);
        }
        // The gift's defaultnum, when present, is the starting count; otherwise the count starts
        // at 1.
        if (!StringUtils.isEmpty(gift.defaultnum)){
            dropEdit.setText(gift.defaultnum);
        }else {
            dropEdit.setText("1");
        }
        dropEdit.setAdapter(countAdapter, countValues);
    }
    /**
     * Adapter for the preset list: row i shows countLabels at i, and its id is the position
     * itself.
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
            // Each call inflates a new row and does not reuse convertView.
            TextView tv = (TextView) inflater.inflate(R.layout.item_choosegiftcount_forcount, parent, false);
            tv.setText(countLabels.get(position));
            return tv;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Undone by unregister in onDestroy; both @Subscribe handlers below run on the main
        // thread.
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FlagHolder FlagHolder) {
        // Only a true flag closes the chooser; false posts are ignored.
        if (FlagHolder.getValue()){
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChooseGiftCountEvent chooseGiftCountActivityEvent) {
        Log.i(TAG, "onEventBus chooseGiftCountActivityEvent");
        // isDestroyed exists only from API 17, so on older systems this event leaves the screen
        // open.
        if (android.os.Build.VERSION.SDK_INT>=17 && !isDestroyed()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_close:
                finish();
                break;
            case R.id.rb_commitsend:
                // The count is read from dropEdit before the emptiness check.
                countText = dropEdit.getText();
                // Empty text sends nothing and leaves the screen open.
                if (!StringUtils.isEmpty(countText)){
                    // 发送请求
                    try {
                        // Text that is not a number, such as "abc", still goes to sendGift as
                        // countText, while giftCount keeps its earlier value, 1 on a first send.
                        giftCount = Integer.parseInt(countText);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    giftSender.sendGift(userid, gift.id,countText, imMode, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {

                            // Loads through the application context, so the request is not tied to
                            // this activity, which finishes right after; the event is posted only
                            // once the bitmap is ready.
                            Glide.with(MiChatApplication.getInstance())
                                    .load(gift.url)
                                    .asBitmap().into(new BitmapTarget<Bitmap>(){
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                    // classname and countText are read from the fields when the
                                    // bitmap arrives, not at the moment the send succeeded.
                                    EventBus.getDefault().post(new GiftsUpdateEvent.Gift(classname, countText,resource,1));
                                }
                            });
                            // A parsed count of zero or below, e.g. "-5", skips the quick-send
                            // service while the rest of the success path still runs.
                            if (gift != null && giftCount > 0) {
                                startQuickSend(gift.url, giftCount, gift.id, gift.name, userid, 3);
                            }
                            EventBus.getDefault().post(new EnabledFlag(true));
                            finish();
                        }

                        @Override
                        public void onFail(int code, String message) {
                            // Code -1 counts as a network failure: a toast, and the screen stays
                            // open for a retry; any other code routes a non-null message through
                            // SchemeRouter as a URI and closes.
                            if (code==-1){
                                ToastUtils.show(ChooseGiftCountActivity.this, "网络连接失败，请检查您的网络");
                            } else {
                                if (message != null) {
                                    SchemeRouter.routeUri(message, ChooseGiftCountActivity.this);
                                }
                                finish();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Packs the gift details into a QuickSendServer intent under that service's extra keys and
     * starts it; type passes through unchanged, 3 from the send path.
     */
    void startQuickSend(String giftImgUrl, int giftCount, String giftId, String giftName, String userId, int type) {
        Intent intent = new Intent(this, QuickSendServer.class);
        intent.putExtra(QuickSendServer.EXTRA_TYPE, type);
        intent.putExtra(QuickSendServer.EXTRA_GIFT_URL, giftImgUrl);
        intent.putExtra(QuickSendServer.EXTRA_GIFT_COUNT, giftCount);
        intent.putExtra(QuickSendServer.EXTRA_GIFT_ID, giftId);
        intent.putExtra(QuickSendServer.EXTRA_GIFT_NAME, giftName);
        intent.putExtra(QuickSendServer.EXTRA_USER_ID, userId);
        startService(intent);
    }
}
