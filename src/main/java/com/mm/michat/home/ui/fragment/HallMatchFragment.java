/*
 * Shows one match page whose layout depends on UserSession.getSex(). For "2" it shows a panel with
 * video and sound checkboxes plus a match toggle that sends the choices through
 * SettingsRepository. For any other value it shows a swipeable card stack of UserProfile entries
 * loaded from the same repository. In both modes a WebView at the top loads the menu's adurl at
 * the menu's adheight, adding the session password and user id as headers only when
 * ApiUrls.isOwnHost accepts the URL. initView sets sex, and initData then reads it to decide
 * whether to load cards. The fragment registers with EventBus in onCreate, unregisters in
 * onDestroy, and uses TripleValue events to refresh the two price labels.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.cardswipelayout.CardLayoutManager;
import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.CardItemAnimator;
import unnamed.CardPanelAdapter;
import unnamed.CardSwipeAdapter;
import unnamed.CardSwipeListener;
import unnamed.CardTouchHelper;
import unnamed.DensityUtil;
import unnamed.ResultCallback;
import unnamed.SettingsRepository;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.TripleValue;
import unnamed.UserProfile;
import unnamed.UserSession;
import unnamed.WebViewConfigurer;

/**
 * Implementing OnCheckedChangeListener lets one onCheckedChanged handle all three checkboxes,
 * which it tells apart by view id.
 */
public class HallMatchFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    Unbinder unbinder;
    @BindView(R.id.ll_empty)
    public RelativeLayout llEmpty;
    @BindView(R.id.rv_cardpanel)
    public RecyclerView rvCardpanel;

    @BindView(R.id.title)
    public TextView title;

    /**
     * Created only in card-stack mode; loadCards notifies it after refilling the card list.
     */
    private CardPanelAdapter cardAdapter;
    public static final String TITLE_KEY = "title";

    private String matchLabel = "缘分";
    /**
     * Empty until initView copies it from the session; the value "2" selects the checkbox panel.
     */
    private String sex = "";
    /**
     * One list instance is shared by the panel adapter and the swipe adapter, so loadCards clears
     * and refills it in place rather than assigning a new list.
     */
    private List<UserProfile> cards = new ArrayList<>();
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();

    public static HallMatchFragment newInstance(SysParamBean.MenuBean matchmenu) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, matchmenu);
        HallMatchFragment fragment = new HallMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hall_match;
    }

    @Override
    protected void initView() {
        sex = UserSession.getSex();

        menuBean = getArguments().getParcelable(TITLE_KEY);
        if (menuBean != null) {
            // adheight is parsed as a decimal integer in dp and converted to pixels;
            // Integer.valueOf throws NumberFormatException if it is not numeric. Example: "100"
            // gives 100dp, which is 300px at 3x density.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), Integer.valueOf(menuBean.adheight).intValue()));
            webview.setLayoutParams(linearParams);
            WebViewConfigurer webHelper = new WebViewConfigurer(webview);
            webHelper.configure();
            Map<String, String> headers = new HashMap<>();
            // Credentials are added only for hosts that ApiUrls.isOwnHost accepts; any other URL
            // loads with an empty header map.
            if (ApiUrls.isOwnHost(menuBean.adurl)) {
                headers.put("X-API-PASSWORD", UserSession.getPassword());
                headers.put("X-API-USERID", UserSession.getUserid());
            }
            webview.loadUrl(menuBean.adurl, headers);

        }

        // isEmpty is checked first, so a missing sex falls through to card mode.
        if (!StringUtils.isEmpty(sex) && sex.equals("2")) {
            llManLayout.setVisibility(View.GONE);
            llLadyLayout.setVisibility(View.VISIBLE);
            setupLadyMode();
        } else {
            llManLayout.setVisibility(View.VISIBLE);
            llLadyLayout.setVisibility(View.GONE);
            setupCardStack();
        }
    }

    @BindView(R.id.ll_lady_layout)
    public LinearLayout llLadyLayout;

    @BindView(R.id.ll_man_layout)
    public LinearLayout llManLayout;

    @BindView(R.id.tv_matchhint)
    public TextView tvMatchhint;


    @BindView(R.id.rb_video)
    public CheckBox rbVideo;

    @BindView(R.id.rb_sound)
    public CheckBox rbSound;

    @BindView(R.id.rb_match)
    public CheckBox rbMatch;

    @BindView(R.id.tv_videoprice)
    public TextView tvVideoPrice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundPrice;


    @BindView(R.id.wv_ad)
    public WebView webview;


    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;

    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.ll_bottom_layout)
    public LinearLayout llBottomLayout;

    /**
     * The initial checked states are set before the listeners are attached, so these setChecked
     * calls never reach onCheckedChanged. Video and sound start checked, matching videoChecked and
     * soundChecked, and match starts off.
     */
    private void setupLadyMode() {


        rbVideo.setChecked(true);
        rbSound.setChecked(true);
        rbMatch.setChecked(false);

        // Each label joins a prefix, the session price and the price description with no
        // separator; setSelectDatas rebuilds the labels the same way.
        tvSoundPrice.setText("语音" + UserSession.getSoundPrice() + UserSession.getPriceDesc());
        tvVideoPrice.setText("视频" + UserSession.getVideoPrice() + UserSession.getPriceDesc());
        rbVideo.setOnCheckedChangeListener(this);
        rbSound.setOnCheckedChangeListener(this);
        rbMatch.setOnCheckedChangeListener(this);
    }

    private void setupCardStack() {


        // Setup order: the item animator, the panel adapter, a swipe adapter wrapping that adapter
        // and the same cards list, the touch helper, the card layout manager, and finally
        // attaching the helper.
        rvCardpanel.setItemAnimator(new CardItemAnimator());

        cardAdapter = new CardPanelAdapter(getContext(), cards, getChildFragmentManager());
        rvCardpanel.setAdapter(cardAdapter);

        CardSwipeAdapter<UserProfile> mAdapter = new CardSwipeAdapter<>(rvCardpanel.getAdapter(), cards);
        mAdapter.setSwipeListener(new CardSwipeListener<UserProfile>() {

            @Override
            public void onSwiping(RecyclerView.ViewHolder holder,
                          float distanceMovedX,
                          int direction) {
                CardPanelAdapter.CardViewHolder v = (CardPanelAdapter.CardViewHolder) holder;
                // Fades the card as it moves: a distance of 0.5 gives an alpha of 1 - 0.5 × 0.2 =
                // 0.9.
                holder.itemView.setAlpha(1 - Math.abs(distanceMovedX) * 0.2f);
                // 4 and 8 are ItemTouchHelper.LEFT and ItemTouchHelper.RIGHT
                if (direction == 4) {
                    // A left swipe shows the dislike icon and a right swipe shows the like icon,
                    // each at an opacity equal to the distance; any other direction hides both
                    // icons.
                    v.dislikeIcon.setAlpha(Math.abs(distanceMovedX));
                } else if (direction == 8) {
                    v.likeIcon.setAlpha(Math.abs(distanceMovedX));
                } else {
                    v.dislikeIcon.setAlpha(0.0f);
                    v.likeIcon.setAlpha(0.0f);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder,
                          UserProfile data,
                          int direction) {
                CardPanelAdapter.CardViewHolder v = (CardPanelAdapter.CardViewHolder) holder;
                // Restores full opacity and hides both icons, so a recycled holder does not keep
                // the swipe look.
                holder.itemView.setAlpha(1);
                v.dislikeIcon.setAlpha(0.0f);
                v.likeIcon.setAlpha(0.0f);
            }

            @Override
            public void onSwipedAll() {
                // Once every card has been swiped away, this fetches a new batch.
                loadCards();
            }
        });
        CardTouchHelper touchHelper = new CardTouchHelper(mAdapter);

        CardLayoutManager cardlayoutManager = new CardLayoutManager(rvCardpanel, touchHelper);
        rvCardpanel.setLayoutManager(cardlayoutManager);


        touchHelper.attachToRecyclerView(rvCardpanel);
    }

    @Override
    protected void initData() {
        // Lady mode never loads cards, since it has no card adapter.
        if (StringUtils.isEmpty(sex) || !sex.equals("2")) {
            loadCards();
        }
    }

    SettingsRepository matchApi = new SettingsRepository();

    private boolean videoChecked = true;
    private boolean soundChecked = true;
    private boolean includeSound = true;
    private boolean includeVideo = true;
    private boolean matchEnabled = true;

    private void loadCards() {

        // includeVideo and includeSound are never reassigned in this class, so every request
        // passes true for both.
        matchApi.loadOptions(includeVideo, includeSound, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> data) {
                // The bound views are null if the reply arrives while no view is bound; in that
                // case the callback does nothing.
                if (llEmpty == null) {
                    return;
                }

                // A non-empty reply replaces the cards and shows the stack. A null or empty reply
                // shows the empty state, as does a failure.
                if (data != null && data.size() != 0) {
                    cards.clear();
                    cards.addAll(data);
                    llEmpty.setVisibility(View.GONE);
                    rvCardpanel.setVisibility(View.VISIBLE);
                    llBottomLayout.setVisibility(View.VISIBLE);
                    cardAdapter.notifyDataSetChanged();
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onFail(int flag, String res) {
                if (llEmpty == null) {
                    return;
                }
                showEmptyState();
            }
        });

    }


    /**
     * Hides the stack and the bottom bar and turns the empty image into a retry button that calls
     * loadCards again.
     */
    private void showEmptyState() {
        llEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText("暂时没有您想找的人哦~请稍后点击再试下吧");
        ivEmpty.setImageResource(R.mipmap.recycleview_matchenpty);
        llBottomLayout.setVisibility(View.GONE);
        rvCardpanel.setVisibility(View.GONE);

        ivEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadCards();


            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.rb_video: {
                if (isChecked) {
                    // Calling setChecked with the state the box already has does not fire the
                    // listener again, so these calls cannot recurse.
                    rbVideo.setChecked(true);
                    videoChecked = true;
                } else {
                    rbVideo.setChecked(false);
                    videoChecked = false;
                }
            }
            break;
            case R.id.rb_sound: {
                if (isChecked) {
                    rbSound.setChecked(true);
                    soundChecked = true;
                } else {
                    rbSound.setChecked(false);
                    soundChecked = false;

                }


            }
            break;
            case R.id.rb_match: {

                if (isChecked) {
                    // Turning match on with neither video nor sound checked is refused: the toggle
                    // is unchecked again and a toast asks for at least one choice.
                    if (!soundChecked && !videoChecked) {
                        rbMatch.setChecked(false);

                        ToastUtils.show(getActivity(), "至少选择语音或视频一项");


                    } else {
                        rbMatch.setChecked(true);

                        // The argument order here is sound then video, while loadOptions takes
                        // video then sound. The server's reply or error text is shown as a toast
                        // in either case.
                        matchApi.saveOptions(soundChecked, videoChecked, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtils.show(getActivity(), data);

                            }

                            @Override
                            public void onFail(int flag, String res) {
                                ToastUtils.show(getActivity(), res);
                            }
                        });
                        tvMatchhint.setText("请稍等，正在匹配");
                        // Video and sound are locked while matching so the saved choice stays
                        // fixed; turning match off unlocks them.
                        rbSound.setClickable(false);
                        rbVideo.setClickable(false);

                    }

                } else {
                    rbMatch.setChecked(false);
                    // Turning match off calls loadPrivacy and shows its reply text as a toast,
                    // then restores the idle hint.
                    matchApi.loadPrivacy(new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            ToastUtils.show(getActivity(), data);
                        }

                        @Override
                        public void onFail(int flag, String res) {
                            ToastUtils.show(getActivity(), res);
                        }
                    });
                    tvMatchhint.setText("开启有缘聊后，帅哥才容易找到你哦~");
                    rbSound.setClickable(true);
                    rbVideo.setClickable(true);

                }

            }
            break;

        }

    }


    //女生接收事件，刷新价格
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(TripleValue tripleValue) {
        // Events can arrive while no view is bound, because registration lasts from onCreate to
        // onDestroy; such events are dropped.
        if (tvSoundPrice == null) {
            return;
        }
        // The first value is the video price, the second is the sound price, and the third is the
        // shared price description.
        tvSoundPrice.setText("语音" + tripleValue.getSecond() + tripleValue.getThird());
        tvVideoPrice.setText("视频" + tripleValue.getFirst() + tripleValue.getThird());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription outlives each
        // individual view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super and unbinding run, while the field still holds it.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
