/*
 * Gift picker panel: showGifts stores the categorised gift map, builds one tab per category, and
 * pages the selected category's gifts into 8-item grids inside a ViewPager with a row of page
 * dots. Tab clicks call showGiftPage then highlightTab, which rebuilds the pages and dots. A grid
 * click opens a count dialog for that gift on the fragment manager given at construction.
 * initViews also wires the "more" link to the gift shop and the pay button to the top-up screen,
 * and caps the tab strip width so the balance and "more" areas stay visible. The constructor runs
 * the same setup with no data, so only views are bound until showGifts is called.
 */
package com.mm.michat.chat.ui.emoticons;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityLauncher;
import unnamed.ActivityLauncher2;
import unnamed.AppConstants;
import unnamed.ChatPagerAdapter;
import unnamed.DensityUtil;
import android.support.v4.app.FragmentManager;
import unnamed.GiftGridAdapter;

public class SendGiftsViewPager extends RelativeLayout {
    String TAG = SendGiftsViewPager.class.getSimpleName();

    protected Context mContext;
    /**
     * Fragment manager that hosts the count dialog; null when the single-argument constructor is
     * used.
     */
    FragmentManager callback;

    private List<GiftsListsInfo.GiftBean> currentGifts=new ArrayList<>();
    private int pageCount;//总页数
    private int pageSize = 8;//每页个数
    private List<View> pageViews;
    private LinearLayout dotLayout;
    /**
     * Page whose dot is currently highlighted; reset to 0 whenever the pages are rebuilt.
     */
    private int curIndex = 0;
    private GiftGridAdapter[] pageAdapters = new GiftGridAdapter[0];

    protected View view;

    private LayoutInflater mInflater;//布局加载器
    LinearLayout giftTypeLayout,giftLayout,moneyLayout,moreLayout;

    String source="";
    GiftsListsInfo giftsInfo;
    /**
     * Insertion order of this map defines both the tab order and the index that showGiftPage uses.
     */
    public LinkedHashMap<String,List<GiftsListsInfo.GiftBean>> allGifts;
    String[] tabNames;
    TextView[] tabViews;
    TextView moreText,moneyText;
    protected RoundButton payButton;
    private String userid;

    protected ViewPager viewPager;

    public SendGiftsViewPager(Context context, FragmentManager dialogHost) {
        this(context, null,dialogHost);
    }

    public SendGiftsViewPager(Context context) {
        // Resolves to the (Context, FragmentManager) constructor with no dialog host.
        this(context, null);
    }

    public SendGiftsViewPager(Context context, AttributeSet attrs,FragmentManager dialogHost) {
        super(context, attrs);
        mContext = context;
        callback=dialogHost;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.view_sendgiftsview, this);
        setBackgroundColor(getResources().getColor(R.color.background_gray1));
        // allGifts and giftsInfo are still null here, so setupGiftTabs only looks up the pager and
        // dot row, initViews wires the buttons with no tabs, and highlightTab returns early.
        setupGiftTabs(allGifts);
        initViews(getContext(), tabNames);
        highlightTab(0);
    }

    /**
     * giftsInfo must be non-null; its allgifts map replaces the current data before tabs and pages
     * are rebuilt, and the first tab is shown and highlighted.
     */
    public void showGifts(GiftsListsInfo giftsInfo,String userid,String souce) {
        this.userid=userid;
        this.giftsInfo=giftsInfo;
        this.allGifts=giftsInfo.allgifts;
        this.source=souce;
        setupGiftTabs(allGifts);
        initViews(getContext(), tabNames);
        highlightTab(0);
    }

    private void setupGiftTabs(Map<String ,List<GiftsListsInfo.GiftBean>> allGifts) {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dotLayout=(LinearLayout)findViewById(R.id.ll_dot);
        // The pager and dot row are looked up before this check, so they are bound even when there
        // is no data.
        if(giftsInfo==null||allGifts==null||allGifts.size()==0)
            return;
        if (allGifts.size() > 0) {
            tabNames = new String[allGifts.size()];
        }
        List<String> titlelist = new ArrayList<>();
        // Keys are copied in map order so that tab i lines up with entry i in showGiftPage.
        for (Map.Entry<String,List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
            titlelist.add(entry.getKey());
        }
        for (int i = 0; i < titlelist.size(); i++) {
            tabNames[i] = titlelist.get(i).toString();
        }
        // Pages are built here, before initViews creates the tab TextViews, so page contents never
        // depend on the tabs.
        showGiftPage(0);

    }

    /**
     * Index i is a position in allGifts order; an out-of-range index leaves currentGifts holding
     * the previous category.
     */
    void showGiftPage(int i) {
        if(giftsInfo==null||allGifts==null||allGifts.size()==0)
            return;
        if (viewPager!=null){
            viewPager.removeAllViews();
        }
        int position=-1;
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
            position++;
            if(position==i){
                currentGifts=entry.getValue();
                break;
            }
        }

        //总页数=总数/每页数量，并取整
        pageCount = (int) Math.ceil((float) (currentGifts.size() * 1.0 / pageSize));
        pageViews = new ArrayList<View>();
        pageAdapters = new GiftGridAdapter[pageCount];
        for (int index = 0; index < pageCount; index++) {
            GridView grid = (GridView) mInflater.inflate(
                    R.layout.item_sendgifts_gridview, viewPager, false);
            // Each grid adapter receives the whole category list and its page index rather than a
            // sub-list.
            GiftGridAdapter gridAdapter = new GiftGridAdapter(mContext, currentGifts, index);
            grid.setAdapter(gridAdapter);
            pageAdapters[index] = gridAdapter;
            //礼物列表item点击事件
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The row id, not the grid position, indexes currentGifts, so the adapter's
                    // item ids must be indices into the whole category list.
                    GiftsListsInfo.GiftBean gifts = currentGifts.get((int) id);
                    new ChooseGiftCountDialog(mContext,gifts,userid, source).showDialog(callback);
                }
            });
            pageViews.add(grid);
        }
        viewPager.setAdapter(new ChatPagerAdapter(pageViews, mContext));
        setScrollDuration(viewPager,15);
        //初始化圆点
        curIndex=0;
        setOvalLayout();

    }

    /**
     * Colours the tab at index gold and the rest gray; "more" is gray whenever a category tab is
     * highlighted.
     */
    void highlightTab(int index) {
        if(tabViews==null||tabViews.length==0) return;
        int i = 0;
        for ( i = 0; i < tabViews.length; i++) {
            if (i == index) {
                tabViews[i].setTextColor(getResources().getColor(R.color.gold));
            } else {
                tabViews[i].setTextColor(Color.rgb(122, 122, 122));
            }
        }
        moreText.setTextColor(Color.rgb(122, 122, 122));
    }

    /**
     * Inverse of highlightTab, used when the "more" link is tapped.
     */
    void resetTabColors() {
        if(tabViews==null||tabViews.length==0) return;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(Color.rgb(122, 122, 122));
        }
        moreText.setTextColor(getResources().getColor(R.color.gold));
    }

    private void reserved(){
    }

    /**
     * Runs on every showGifts: the fixed views are looked up again, their click listeners are
     * replaced rather than stacked, and tabs are rebuilt from scratch.
     */
    protected void initViews(final Context context, String[] tabs) {
        giftTypeLayout=(LinearLayout) findViewById(R.id.layout_gift_type);
        payButton=(RoundButton)findViewById(R.id.btn_pay);
        moneyText=(TextView) findViewById(R.id.tv_money);
        giftLayout=(LinearLayout)findViewById(R.id.gift_layout);
        moneyLayout=(LinearLayout)findViewById(R.id.ll_money);
        moreLayout=(LinearLayout)findViewById(R.id.layout_more);
        moreText=(TextView)findViewById(R.id.tv_more);
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTabColors();
                ActivityLauncher.startGiftShopActivity(context, AppConstants.STORE_SOURCE, AppConstants.STORE_TYPE, userid);
            }
        });
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher2.openPayMoney(mContext);
            }
        });
        // measure(0, 0) passes UNSPECIFIED specs, giving each area its natural width before
        // layout.
        moneyLayout.measure(0,0);
        int moneyWidth=moneyLayout.getMeasuredWidth();
        moreLayout.measure(0,0);
        int moreWidth=moreLayout.getMeasuredWidth();

        int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        //计算tab总宽度
        int allTabWidth=0;
        if (giftTypeLayout != null) {
            // Old tabs are removed, since each showGifts rebuilds them.
            giftTypeLayout.removeAllViews();
        }
        if(giftsInfo!=null){
            moneyText.setText((giftsInfo.money!=null)?("余额: "+giftsInfo.money):"余额: 未知");
        }
        if (tabs != null ) {
            int tabCount=tabs.length;
            if (tabCount>0) {
                tabViews = new TextView[tabCount];
                for (int i = 0; i < tabViews.length; i++) {
                    tabViews[i] = new TextView(context);
                    tabViews[i].setText(tabs[i]);
                    // The tab is added before its layout params are read, because only after
                    // addView does it hold LinearLayout.LayoutParams generated by giftTypeLayout.
                    giftTypeLayout.addView(tabViews[i]);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabViews[i]
                            .getLayoutParams();
                    tabViews[i].measure(0, 0);
                    int textH = tabViews[i].getMeasuredHeight();
                    // Centres the text in a 35dp row: at a density where 35dp is 70 px and the
                    // text is 40 px tall, the top margin is (70 - 40) / 2 = 15 px.
                    int marTop = (DensityUtil.dp2px(context,35) - textH) / 2;
                    layoutParams.rightMargin = 40;
                    layoutParams.topMargin = marTop;
                    // Each tab adds its width plus its 40 px right margin to the strip total.
                    allTabWidth+=tabViews[i].getMeasuredWidth()+40;
                    tabViews[i].setLayoutParams(layoutParams);
                }
                for (int i = 0; i <= tabViews.length - 1; i++) {
                    // The tag carries the tab index so the click handler knows which category to
                    // show.
                    tabViews[i].setTag(i);
                    tabViews[i].setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int position = (Integer) v.getTag();
                            Log.i(TAG, "onclick = " + position);
                            showGiftPage(position);
                            highlightTab(position);
                        }
                    });
                }

            }
        }

        //layout宽度设置
        int allButtonsWidth=moneyWidth+moreWidth+50;
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) giftLayout.getLayoutParams();
        // The strip is capped at screen width minus both side areas and 50 px. On a 1080 px screen
        // with a 300 px balance area and a 150 px "more" area the cap is 580, so 700 px of tabs
        // shrink to 580 while 400 px stay at 400.
        if(allTabWidth>=width-allButtonsWidth){
            layoutParams.width=width-allButtonsWidth;
        }else{
           layoutParams.width=allTabWidth;
      }
        layoutParams.height= DensityUtil.dp2px(context,35);
        giftLayout.setLayoutParams(layoutParams);

    }


    /**
     * 先清除所有dot，然后再设置pageCount个圆点
     */
    public void setOvalLayout(){
        // pageCount must match the pages just set on viewPager, since dot indices are used as page
        // indices.
        dotLayout.removeAllViews();
        for(int i = 0;i < pageCount; i++){
            dotLayout.addView(mInflater.inflate(R.layout.gift_dot,null));
        }
        if (dotLayout.getChildCount()!=0){
            dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }
        //设置viewpager滑动监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //滑动监听
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            //选中监听
            @Override
            public void onPageSelected(int arg0) {
                // Clears the previously selected dot using curIndex, then marks the new one and
                // records it.
                dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                dotLayout.getChildAt(arg0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                curIndex = arg0;
            }
            //滚动状态监听
            @Override
            public void onPageScrollStateChanged(int i) {}
        });
    }
    /**
     * 通过反射修改ViewPager的内部字段
     * @param viewpager
     * @param duration
     */
    void setScrollDuration(ViewPager viewpager , int duration) {
        try {
            // Looks up ViewPager's private int field named hx and sets it to duration; if the
            // lookup or write fails, the exception is printed and the pager keeps its default.
            Field field = ViewPager.class.getDeclaredField("hx");
            field.setAccessible(true);
            field.setInt(viewpager, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
