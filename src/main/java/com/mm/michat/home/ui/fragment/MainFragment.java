/*
 * Builds the home page from a SysParamBean passed in the fragment's arguments. It creates one
 * child page per nearlist entry, a PartyFragment for key "web" and a RecommendFragment for any
 * other key, and shows them in a ViewPager. With two or more entries a SwitchMultiButton tab bar
 * is shown; with exactly one entry a plain title is shown instead. The tab bar and the pager keep
 * each other in step through currentPosition. A search bar looks up another user by number: a
 * success opens that user's info screen and a failure shows a toast. Views are bound in
 * onCreateView and unbound in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.BaseFragment;
import com.mm.michat.R;
import com.mm.michat.common.widget.SwitchMultiButton;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.FragmentListPagerAdapter;
import unnamed.Logger;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserInfoApi;
import unnamed.UserSession;

public class MainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Despite its name, this key holds the Parcelable SysParamBean that newInstance stores and
     * initView reads back.
     */
    public static final String ARG_TITLE = "title";

    private String mTitle = "DefaultValue";
    @BindView(R.id.singletitle)
    public TextView singletitle;
    @BindView(R.id.switchMultiButton)
    public SwitchMultiButton switchMultiButton;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;

    /**
     * Holds the index of the page on screen; the tab listener and the page-change listener both
     * write it.
     */
    private int currentPosition = 0;

    /**
     * In the multi-page case, index i of these three lists describes the same page; in the
     * single-page case only pageFragments is filled.
     */
    private List<Fragment> pageFragments = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private List<String> pageKeys = new ArrayList<>();

    List<SysParamBean.NearlistBean> nearList = new ArrayList<>();
    SysParamBean sysParam = new SysParamBean();
    FragmentListPagerAdapter pagerAdapter;
    Unbinder unbinder;
    UserInfoApi userInfoApi = new UserInfoApi();


    /**
     * Build the fragment through this method: initView reads the bean from the arguments and would
     * fail on a fragment created without them.
     */
    public static MainFragment newInstance(SysParamBean nearBean) {

        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, nearBean);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void initView() {

        sysParam = getArguments().getParcelable(ARG_TITLE);
        // nearlist may be null, and that case is handled below by leaving the pager with no pages.
        nearList = sysParam.nearlist;

        //设置搜索框提示
        if (UserSession.getSex().equals("2")) {
            etSearch.setHint("请输入帅哥的情侣号");
        } else {
            etSearch.setHint("请输入美女的情侣号");
        }

        if (nearList != null) {
            // This test is the same as size >= 2. For example, three entries give three titles,
            // three keys and three fragments; an empty list adds nothing.
            if (nearList.size() != 0 && nearList.size() > 1) {
                for (SysParamBean.NearlistBean bean : nearList) {
                    pageTitles.add(bean.title);
                    pageKeys.add(bean.key);
                    // Every entry's key must be non-null, since equals is called on it.
                    if (bean.key.equals("web")) {
                        pageFragments.add(PartyFragment.newInstance(bean));
                    } else {
                        pageFragments.add(RecommendFragment.newInstance(bean));
                    }
                }
                singletitle.setVisibility(View.GONE);
                switchMultiButton.setVisibility(View.VISIBLE);
                // setTitles returns the button, so the listener is chained onto it; a tab tap
                // scrolls the pager to that page with animation.
                switchMultiButton.setTitles(pageTitles).setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
                    @Override
                    public void onSwitch(int position, String tabText) {
                        currentPosition = position;
                        viewPager.setCurrentItem(currentPosition, true);
                    }
                });

            } else if (nearList.size() == 1) {
                singletitle.setVisibility(View.VISIBLE);
                switchMultiButton.setVisibility(View.GONE);
                singletitle.setText(nearList.get(0).title);
                if (nearList.get(0).key.equals("web")) {
                    pageFragments.add(PartyFragment.newInstance(nearList.get(0)));
                } else {
                    pageFragments.add(RecommendFragment.newInstance(nearList.get(0)));
                }
            }
        }

        // Drops focus so the search box does not take input until the user taps it.
        etSearch.clearFocus();

        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClean.setOnClickListener(this);

        // The phone input type gives a digit keyboard, matching the user numbers being searched.
        etSearch.setInputType(InputType.TYPE_CLASS_PHONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled here; returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) { //收起软键盘
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Unlike the tv_search button, this path sends the request without checking
                    // whether the text is empty.
                    searchNum = etSearch.getText().toString();
                    searchUser(searchNum);
                    return true;
                }
                return false;
            }
        });

        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes between pages instead of tapping
                // a tab.
                currentPosition = position;
                switchMultiButton.setSelectedTab(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Holds the last text taken from the search box by either search path.
     */
    private String searchNum;

    /**
     * Asks for a user by number with all four header sections set to "Y". On success the callback
     * casts the result to OtherUserInfoReqParam and opens the info screen for its userid.
     */
    private void searchUser(String num) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.usernum = num;
        param.getgiftheader = "Y";
        param.gethonorheader = "Y";
        param.getphotoheader = "Y";
        param.gettrendheader = "Y";
        userInfoApi.getOtherUserInfoByNum(param, new ResultCallback() {
            @Override
            public void onSuccess(Object params) {
                openUserInfo((OtherUserInfoReqParam) params);
            }

            public void openUserInfo(OtherUserInfoReqParam param) {
                ActivityLauncher.startOtherUserInfoActivity(getContext(),
                        param.userid);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Every failure shows the same not-found toast, whatever errCode or errMsg say.
                ToastUtils.showToast(getActivity(), "查找不到该用户，请确认后再搜索哦~");
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("BASEFRAGMENT-----------MAINFRAGMENT--------onCreate");

    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired across onResume and onPause, keyed by the class's
        // simple name, so each visible span is tracked as one page view.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is stored here so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        Logger.d("BASEFRAGMENT-----------MAINFRAGMENT--------onCreate");
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Logger.d("BASEFRAGMENT-----------MAINFRAGMENT--------onDestroyView");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search: //放大镜
                // The magnifier toggles the search bar; when it hides the bar, it also hides the
                // keyboard.
                if (llSearch.getVisibility() == View.GONE) {
                    llSearch.setVisibility(View.VISIBLE);
                } else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    llSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_clean: //X
                // On the first tap, a box with text is cleared; a tap on an empty box hides the
                // keyboard and the search bar.
                if (!StringUtils.isEmpty(etSearch.getText())) {
                    etSearch.setText("");
                } else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    llSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_search: //搜索
                searchNum = etSearch.getText().toString();
                // Empty input only shows a prompt toast and sends no request.
                if (!StringUtils.isEmpty(searchNum)) {
                    searchUser(searchNum);
                } else {
                    ToastUtils.showToast(getActivity(), "请输入您要查询的用户~");
                }
                break;
        }
    }
}
