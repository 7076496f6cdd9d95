/*
 * Home screen that loads the list of boxes from the server and shows one pager page and one tab
 * per box. The price, the buy icon and curPosition follow whichever tab is selected. Server
 * replies all come back through showResult, keyed by request path: the box list reply rebuilds the
 * pager and tabs, the count reply fills the badges, the order reply opens payment, and the coupon
 * reply shows a toast or opens sharing. Taps on the pager centre, the preview button and the buy
 * dialog all read mList at curPosition, so each one first checks that the list isn't empty. Counts
 * are requested again on resume, on unhide and on pull-to-refresh, but only when a token is
 * stored. Pull-to-refresh also reloads the box list.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.view.ShapeTextView;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.base.BaseFragment;
import com.telvato.blindbox3.base.FragmentPagerAdapter;
import com.telvato.blindbox3.database.AppConfigManager;
import com.telvato.blindbox3.dialog.BuyTideBoxDialog2;
import com.telvato.blindbox3.mvp.model.DanMuModel;
import com.telvato.blindbox3.mvp.model.MusicModel;
import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;
import com.telvato.blindbox3.mvp.presenter.HttpsPresenter;
import com.telvato.blindbox3.mvp.view.activity.BoxPreviewActivity;
import com.telvato.blindbox3.mvp.view.activity.MyWarehouseActivity;
import com.telvato.blindbox3.mvp.view.activity.PayActivity;
import com.telvato.blindbox3.mvp.view.activity.ShareActivity;
import com.telvato.blindbox3.mvp.view.activity.WebViewActivity;
import com.telvato.blindbox3.mvp.view.iface.IBaseView;
import com.telvato.blindbox3.utils.Common;
import com.telvato.blindbox3.utils.MusicPlayer;
import com.telvato.blindbox3.utils.ToastUtil;
import com.telvato.blindbox3.widget.VpSwipeRefreshLayout;
import com.telvato.blindbox3.widget.XCDanmuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class HomepageFragment extends BaseFragment implements IBaseView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.btnBuyTidebox)
    ImageView btnBuyTidebox;
    @BindView(R.id.btnLookRule)
    LinearLayout btnLookRule;
    @BindView(R.id.mUnit)
    TextView mUnit;
    @BindView(R.id.mPrice)
    TextView mPrice;
    @BindView(R.id.btn_get_kq)
    ImageView btnGetKq;
    @BindView(R.id.btnOpenTideBox)
    ImageView btnOpenTideBox;
    @BindView(R.id.mLayout_Price)
    LinearLayout mLayoutPrice;
    @BindView(R.id.btnPreview)
    ImageView btnPreview;
    @BindView(R.id.mLayout_Fragment)
    LinearLayout mLayoutFragment;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.mSwipeContainer)
    VpSwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.img_music)
    ImageView mImageMusic;
    @BindView(R.id.mNumTideBox)
    ShapeTextView mNumTideBox;
    @BindView(R.id.mLayout_TideBox)
    LinearLayout mLayoutTideBox;
    @BindView(R.id.mNumTideCoin)
    ShapeTextView mNumTideCoin;
    @BindView(R.id.mLayout_TideCoin)
    LinearLayout mLayoutTideCoin;
    @BindView(R.id.mNumFragment)
    ShapeTextView mNumFragment;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mXCDanmuView)
    XCDanmuView mXCDanmuView;
    @BindView(R.id.rl_tide_box)
    RelativeLayout mRlTideBox;
    /**
     * Replaced by a fresh adapter each time a non-empty box list arrives, so the one made in
     * initView is never attached.
     */
    private FragmentPagerAdapter mPagerAdapter;
    /**
     * Kept in the same order as the pages and tabs, because both are added by walking this list,
     * so a tab position indexes straight into it.
     */
    private List<TideboxListModel_HomePage> mList = new ArrayList<>();
    /**
     * Stays -1 until the first non-empty box list sets it to 0. mList only becomes non-empty in
     * that same step, so the isEmpty guards also keep this from being read as -1.
     */
    private int curPosition = -1;
    /**
     * Position in musicModels of the track now playing. The player callback moves it on by one
     * each time state 4 is reported.
     */
    private int index = 0;
    List<MusicModel> musicModels;
    private MusicPlayer musicPlayer;
    /**
     * Last state passed to the MusicPlayer callback.
     */
    private int playStatus;
    ObjectAnimator animation;
    private ScheduledThreadPoolExecutor executor;
    private List<DanMuModel> models;

    /**
     * The arguments Bundle is empty, and nothing in this fragment reads it.
     */
    public static HomepageFragment newInstance() {
        Bundle args = new Bundle();
        HomepageFragment fragment = new HomepageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_homepage;
    }


    @Override
    protected void initView() {
        mSwipeContainer.setOnRefreshListener(this);
        // The refresh spinner scales in and settles dp_120 from the top, converted to pixels for
        // this screen.
        mSwipeContainer.setProgressViewEndTarget(true, getResources().getDimensionPixelSize(R.dimen.dp_120));
        mPagerAdapter = new FragmentPagerAdapter(this);
        Map map = new HashMap();
        // First box list load with no parameters. The reply comes back to showResult with this
        // same path as its key.
        new HttpsPresenter(this, getActivity()).
                request(map, "app/index/get/box/list");
        Glide.with(getActivity()).asGif().load(R.mipmap.btn_open_tidebox).into(btnOpenTideBox);
        // Tells a tap from a swipe. DOWN and MOVE return false so the ViewPager still gets them
        // and can page. Only a qualifying UP is consumed.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //ACTION_DOWN = 0 表示点下屏幕的时候坐标（是记录手指点下屏幕时候的坐标）
                        DownX = event.getX();
                        DownY = event.getY();
                        // Movement is counted fresh for each gesture.
                        moveX = 0;
                        moveY = 0;
                        break;

                    case MotionEvent.ACTION_MOVE://记录手指在上移动时坐标的距离
                        // Adds up the absolute step of each move, then moves the reference point
                        // to the current position. Steps of 5 and 8 px give 13. By ACTION_UP,
                        // DownX and DownY hold the last point, not the first.
                        moveX += Math.abs(event.getX() - DownX);
                        moveY += Math.abs(event.getY() - DownY);
                        DownX = event.getX();
                        DownY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP://当前屏幕的坐标（手指抬起的时候）
                        // The tap region is centred horizontally and is dp_176_5 wide. Example: a
                        // 1080 px wide screen with dp_176_5 at 530 px gives x from 275 to 805.
                        // Vertically it is dp_149_5 tall, centred, then raised by dp_96.
                        float startByX = (Common.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dp_176_5)) / 2f;
                        float endByX = startByX + getResources().getDimensionPixelSize(R.dimen.dp_176_5);
                        float startByY = (Common.getScreenHeight() - getResources().getDimensionPixelSize(R.dimen.dp_149_5)) / 2f - getResources().getDimensionPixelSize(R.dimen.dp_96);
                        float endByY = startByY + getResources().getDimensionPixelSize(R.dimen.dp_149_5);
                        // The 20 px limits are raw pixels, not dp, so the tap tolerance shrinks in
                        // physical size on denser screens. With no box loaded a tap opens nothing.
                        if (!mList.isEmpty() && moveX < 20 && moveY < 20 && DownX >= startByX && DownX <= endByX && DownY >= startByY && DownY <= endByY) {
                            Bundle bundle = new Bundle();
                            bundle.putString("boxId", mList.get(curPosition).getId());
                            Common.openActivity(getActivity(), BoxPreviewActivity.class, bundle);
                            // Consuming the UP keeps the pager from also treating the tap as its
                            // own.
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Parses the track list and plays tracks in order from the first. On state 4 the callback
     * moves to the next track, or cancels the rotation after the last one. If parsing gives null,
     * nothing plays and the icon only shows a toast.
     */
    private void initMusic(String model) {
        musicModels = JSON.parseArray(model, MusicModel.class);
        musicPlayer = new MusicPlayer((url, state) -> {
            playStatus = state;
            if (playStatus == 4 && index != musicModels.size() - 1) {
                musicPlayer.play(musicModels.get(++index).getUrl(), 0);
            } else if (playStatus == 4) {
                if (animation != null) {
                    animation.cancel();
                }
            }
        });
        if (musicModels != null) {
            // One full turn every 10 s at constant speed, repeating until cancelled. It starts
            // together with the first track.
            animation = ObjectAnimator
                    .ofFloat(mImageMusic, "rotation", 0f, 360f);
            animation.setDuration(10000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            animation.start();
            musicPlayer.play(musicModels.get(0).getUrl(), 0);

            // Toggles pause and resume. cancel stops the spin where it is, and start spins again
            // from 0 degrees.
            mImageMusic.setOnClickListener(view -> {
                if (musicPlayer.isPlaying()) {
                    animation.cancel();
                    musicPlayer.pause();
                } else {
                    animation.start();
                    musicPlayer.resume();
                }
            });
        } else {
            mImageMusic.setOnClickListener(view -> {
                ToastUtil.showShort("无歌曲");
            });
        }
    }

    /**
     * Hands the whole models list to the danmu view before starting it.
     */
    private void setDanMu() {
        mXCDanmuView.initDanmuItemViews(models);
        mXCDanmuView.start();
    }

    public int current;

    @Override
    public void showResult(String type, String json, String key) {
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
        if (type.equals("0")) {
            // Only the keys present in the reply are written, so a missing key leaves that badge
            // showing its last value.
            if (key.equals("app/index/get/count")) {
                if (!Common.empty(json)) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    if (jsonObject.containsKey("boxCount")) {
                        mNumTideBox.setText(jsonObject.getString("boxCount"));
                    }
                    if (jsonObject.containsKey("fbCount")) {
                        mNumTideCoin.setText(jsonObject.getString("fbCount"));
                    }
                }

            } else if (key.equals("app/index/save/box/order")) {
                // An empty reply opens nothing. Otherwise the pay screen always gets orderType
                // "1", and it gets orderId, boxId and orderPrice only when the reply holds them.
                if (!Common.empty(json)) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    Bundle bundle = new Bundle();
                    if (jsonObject.containsKey("id")) {
                        bundle.putString("orderId", jsonObject.getString("id"));
                    }
                    if (jsonObject.containsKey("boxId")) {
                        bundle.putString("boxId", jsonObject.getString("boxId"));
                    }
                    bundle.putString("orderType", "1");
                    if (jsonObject.containsKey("orderPrice")) {
                        bundle.putString("orderPrice", jsonObject.getString("orderPrice"));
                    }
                    Common.openActivity(getActivity(), PayActivity.class, bundle);
                }
            } else if (key.equals("app/index/get/box/list")) {
                // The list is cleared first, so an empty reply leaves it empty. The old pages and
                // tabs stay, though, because they are rebuilt only for a non-empty list.
                mList.clear();
                if (!Common.empty(json)) {
                    mList.addAll(JSON.parseArray(json, TideboxListModel_HomePage.class));
                }
                if (mList.size() > 0) {
                    // The first box becomes the selected one, and the price and icon are taken
                    // from it.
                    mList.get(0).setCheck(true);
                    curPosition = 0;
                    mPrice.setText(mList.get(0).getPrice());
                    // A reload builds the pages anew rather than adding them to the last load's.
                    mPagerAdapter = new FragmentPagerAdapter(this);
                    for (TideboxListModel_HomePage model : mList) {
                        mPagerAdapter.addFragment(HomeBoxFragment.getInstance(model), model.getName());
                    }
                    mViewPager.setAdapter(mPagerAdapter);
                    // This builds the tabs from the page titles, which are the box names.
                    // setTabLayout must run after it, since it styles the tabs created here.
                    mTabLayout.setupWithViewPager(mViewPager);
                    Glide.with(getActivity()).load(mList.get(0).getIcon()).placeholder(R.mipmap.ic_tidebox_img).error(R.mipmap.ic_tidebox_img).into(btnBuyTidebox);
                    setTabLayout();
                }
            } else if (key.equals("app/center/discountReceive")) {//优惠券
                // A reply containing the success text shows a toast. Any other reply sends the
                // user to sharing with a hint.
                if (json.contains("成功")) {
                    ToastUtil.showShort("领取成功");
                } else {
                    Common.openActivity(getActivity(), ShareActivity.class);
                    ToastUtil.showShort("分享后领取优惠券");
                }
            }
        }
    }


    @OnClick({R.id.btnLookRule, R.id.btnOpenTideBox, R.id.btn_get_kq, R.id.btnPreview, R.id.mLayout_TideBox, R.id.mLayout_TideCoin, R.id.rl_tide_box})
    public void onViewClicked(View view) {
        // A second tap that isFastClick treats as too quick is dropped before any case runs.
        if (Common.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btnLookRule:
                Bundle bundle = new Bundle();
                bundle.putString("title", "查看规则");
                bundle.putString("type", "lookRule");
                Common.openActivity(getActivity(), WebViewActivity.class, bundle);
                break;
            case R.id.btnOpenTideBox:
                // The dialog gets the box at curPosition when it opens. The order request reads
                // curPosition again when the buy button is pressed. With no box there is none to sell.
                if (mList.isEmpty()) break;
                BuyTideBoxDialog2 dialog = new BuyTideBoxDialog2(getActivity(), mList.get(curPosition), "", 1);
                dialog.setListener(new BuyTideBoxDialog2.OnBuyListener() {
                    @Override
                    public void onBuy(String num) {
                        Map map = new HashMap();
                        map.put("boxId", mList.get(curPosition).getId());
                        // The quantity comes from the dialog as a string and is sent unchanged.
                        map.put("count", num);//购买盒子数量
                        new HttpsPresenter(HomepageFragment.this, getActivity()).
                                request(map, "app/index/save/box/order");
                    }
                });
                dialog.show();
                break;
            case R.id.btn_get_kq:
                Map map = new HashMap();
                new HttpsPresenter(this, getActivity()).
                        request(map, "app/center/discountReceive");
                break;
            case R.id.btnPreview:
                if (mList.isEmpty()) break;
                Bundle bundle2 = new Bundle();
                bundle2.putString("boxId", mList.get(curPosition).getId());
                Common.openActivity(getActivity(), BoxPreviewActivity.class, bundle2);
                break;
            case R.id.mLayout_TideBox:
                Bundle bundle3 = new Bundle();
                // The warehouse screen gets index 2 from the box badge and 0 from the coin badge.
                bundle3.putInt("index", 2);
                Common.openActivity(getActivity(), MyWarehouseActivity.class, bundle3);
                break;
            case R.id.mLayout_TideCoin:
                Bundle bundle4 = new Bundle();
                bundle4.putInt("index", 0);
                Common.openActivity(getActivity(), MyWarehouseActivity.class, bundle4);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            Map map = new HashMap();
            if (!Common.empty(AppConfigManager.getInitedAppConfig().getToken())) {
                new HttpsPresenter(this, getActivity())
                        .request(map, "app/index/get/count", false);
            }
            isTransparentStatusAndTextColor(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            isTransparentStatusAndTextColor(true);
            Map map = new HashMap();
            if (!Common.empty(AppConfigManager.getInitedAppConfig().getToken())) {
                new HttpsPresenter(this, getActivity())
                        .request(map, "app/index/get/count", false);
            }
        }
    }


    @Override
    public void onRefresh() {
        Map map = new HashMap();
        if (!Common.empty(AppConfigManager.getInitedAppConfig().getToken())) {
            new HttpsPresenter(this, getActivity())
                    .request(map, "app/index/get/count", false);
        }
        new HttpsPresenter(this, getActivity()).
                request(map, "app/index/get/box/list", false);
    }

    /**
     * Gives each tab an inflated title view. Tab 0 gets the selected layout because the box list
     * reply selects the first box. The listener then swaps between the selected and plain layouts
     * as the selection moves.
     */
    private void setTabLayout() {
        int tabCount = mTabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (i == 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_kind_homepage_select, null);
                ShapeTextView mTitle = view.findViewById(R.id.mTitle);
                mTitle.setText(Objects.requireNonNull(tab).getText());
                tab.setCustomView(view);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_kind_homepage, null);
                ShapeTextView mTitle = view.findViewById(R.id.mTitle);
                mTitle.setText(Objects.requireNonNull(tab).getText());
                tab.setCustomView(view);
            }
        }
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The old custom view is cleared before the newly inflated one is set.
                tab.setCustomView(null);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_kind_homepage_select, null);
                ShapeTextView mTitle = view.findViewById(R.id.mTitle);
                mTitle.setText(Objects.requireNonNull(tab).getText());
                tab.setCustomView(view);
                // Price, curPosition and buy icon are all taken from the same tab position,
                // keeping them in step with the visible page. A reload that brought no boxes
                // leaves the tabs but no box to take them from.
                if (mList.isEmpty()) return;
                mPrice.setText(mList.get(tab.getPosition()).getPrice());
                curPosition = tab.getPosition();
                Glide.with(getActivity()).load(mList.get(tab.getPosition()).getIcon()).placeholder(R.mipmap.ic_tidebox_img).error(R.mipmap.ic_tidebox_img).into(btnBuyTidebox);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_kind_homepage, null);
                ShapeTextView mTitle = view.findViewById(R.id.mTitle);
                mTitle.setText(Objects.requireNonNull(tab).getText());
                tab.setCustomView(view);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    Timer timer;
    int i = 0;
    /**
     * Each message adds the next danmu entry, counting with i across messages. Once i reaches the
     * end of models, the timer is cancelled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (i < models.size()) {
                mXCDanmuView.addDanmuItemViews(models.get(i));
                i++;
            } else {
                timer.cancel();
            }
        }
    };

    /**
     * Shared by the pager touch listener: the last touch point and the movement summed since
     * ACTION_DOWN.
     */
    float DownX;
    float DownY;
    float moveX;
    float moveY;
}
