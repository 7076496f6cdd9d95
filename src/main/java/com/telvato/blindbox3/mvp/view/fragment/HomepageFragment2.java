/*
 * Home screen that shows boxes in an endless pager linked to a centred tab strip, with the price
 * of the box on the current page. initView asks for the box list and the bullet-chat list. Each
 * server reply comes back through showResult, which acts on it by url. A box-list reply rebuilds
 * the pager and then asks for the music list, whose reply builds the player in loadMusic. Opening
 * a box takes several replies in a row: config list, then the buy dialog, then the saved order,
 * then PayActivity. tideboxList and playState are shared by the click handler, the lifecycle
 * methods and the reply handlers.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.adapter.BulletChatAdapter;
import com.telvato.blindbox3.adapter.TideboxFragmentAdapter;
import com.telvato.blindbox3.base.BaseFragment;
import com.telvato.blindbox3.database.AppConfigManager;
import com.telvato.blindbox3.dialog.BuyTideBoxDialog2;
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
import com.telvato.blindbox3.utils.SpUtils;
import com.telvato.blindbox3.utils.ToastUtil;
import com.telvato.blindbox3.widget.AutoPollRecyclerView;
import com.telvato.blindbox3.widget.CenterSnapHelper;
import com.telvato.blindbox3.widget.VpSwipeRefreshLayout;
import com.telvato.blindbox3.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.InfinitePagerAdapter;
import library.InfiniteViewPager;
import library.RecyclerTabLayout;

/**
 * 首页
 */
public class HomepageFragment2 extends BaseFragment implements IBaseView, SwipeRefreshLayout.OnRefreshListener {

  /**
   * These views are bound by ButterKnife from the layout returned by getContentViewLayoutID.
   */
  @BindView(R.id.btnLookRule)
  LinearLayout btnLookRule;
  @BindView(R.id.btnOpenTideBox)
  ImageView btnOpenTideBox;
  @BindView(R.id.btnPreview)
  ImageView btnPreview;
  @BindView(R.id.mSwipeContainer)
  VpSwipeRefreshLayout mSwipeContainer;
  @BindView(R.id.mTabLayout)
  RecyclerTabLayout mTabLayout;
  @BindView(R.id.mViewPager)
  InfiniteViewPager mViewPager;
  @BindView(R.id.mPrice)
  TextView mPrice;
  @BindView(R.id.mUnit)
  TextView mUnit;
  @BindView(R.id.mLayout_Price)
  LinearLayout mLayoutPrice;
  @BindView(R.id.mRootView)
  RelativeLayout mRootView;
  @BindView(R.id.mNumTideBox)
  TextView mNumTideBox;
  @BindView(R.id.mNumTideCoin)
  TextView mNumTideCoin;
  @BindView(R.id.mNumFragment)
  TextView mNumFragment;
  @BindView(R.id.mLayout_TideBox)
  RelativeLayout mLayoutTideBox;
  @BindView(R.id.mLayout_TideCoin)
  RelativeLayout mLayoutTideCoin;
  @BindView(R.id.mLayout_Fragment)
  RelativeLayout mLayoutFragment;
  @BindView(R.id.rl_tide_box)
  RelativeLayout mRlTideBox;
  @BindView(R.id.mAutoPollRecyclerView)
  AutoPollRecyclerView mAutoPollRecyclerView;
  @BindView(R.id.img_music)
  ImageView mImageMusic;
  @BindView(R.id.mLayoutBottom)
  RelativeLayout mLayoutBottom;
  @BindView(R.id.btn_get_kq)
  ImageView btnGetKq;
  @BindView(R.id.mLayoutBackground)
  LinearLayout mLayoutBackground;

  /**
   * Holds the boxes from the latest box-list reply, in server order, and is cleared and refilled
   * on each reply. Every place that picks a box maps a pager position onto it with % size.
   */
  private List<TideboxListModel_HomePage> tideboxList = new ArrayList<>();
  /**
   * Wraps tideboxFragmentAdapter so the pager can scroll without end. Both adapters are created
   * again on every box-list reply that is not empty.
   */
  private InfinitePagerAdapter boxPagerAdapter;
  private TideboxFragmentAdapter tideboxFragmentAdapter;
  /**
   * Stays null until the first music-list reply reaches loadMusic, which is why every lifecycle
   * method checks it for null.
   */
  private MusicPlayer musicPlayer;
  /**
   * Parsed from the music-list reply. It can be null or empty, and loadMusic handles both cases.
   */
  List<MusicModel> musicList;
  /**
   * Index into musicList of the current track. It wraps back to 0 after the last track.
   */
  private int musicIndex = 0;
  /**
   * Spins the music icon. It is created only when at least one track exists, so it stays null
   * otherwise.
   */
  ObjectAnimator rotateAnimator;
  private List<String> bulletList = new ArrayList<>();

  /**
   * The arguments bundle is empty, and nothing in this class reads it.
   */
  public static HomepageFragment2 newInstance() {
    Bundle args = new Bundle();
    HomepageFragment2 fragment = new HomepageFragment2();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  protected int getContentViewLayoutID() {
    return R.layout.fragment_homepage2;
  }

  /**
   * Sets up pull-to-refresh with its spinner ending at dp_120. Then it sends two requests that
   * share one empty parameter map; their replies reach showResult.
   */
  @Override
  protected void initView() {
    mSwipeContainer.setOnRefreshListener(this);
    mSwipeContainer.setProgressViewEndTarget(true, getResources().getDimensionPixelSize(R.dimen.dp_120));

    HttpsPresenter presenter = new HttpsPresenter(this, getActivity());
    HashMap<String, String> map = new HashMap<>();
    presenter.request(map, "app/index/get/box/list");
    presenter.request(map, "app/index/get/bullet/chat", false);
  }

  /**
   * When the fragment is shown again, counts are fetched only if a login token exists. Music
   * resumes only if the stored "playmusic" choice is "true" and the player last reported state 2.
   * When hidden, it pauses only while playing (state 1).
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    if (!hidden) {
      HashMap<String, String> map = new HashMap<>();
      if (!Common.empty(AppConfigManager.getInitedAppConfig().getToken())) {
        new HttpsPresenter(this, getActivity()).request(map, "app/index/get/count", false);
      }
      isTransparentStatusAndTextColor(true);
      if (SpUtils.getString("playmusic", "false").equals("true")) {
        if (musicPlayer != null && playState == 2) {
          musicPlayer.resume();
        }
      }
    } else {
      if (musicPlayer != null && playState == 1) {
        musicPlayer.pause();
      }
    }
  }

  /**
   * Pauses only while playing, so a track the user already paused is left as it is.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (musicPlayer != null && playState == 1) {
      musicPlayer.pause();
    }
  }

  /**
   * Repeats the shown branch of onHiddenChanged, but only when the fragment is not hidden. This
   * way a hidden fragment that still gets onResume neither plays music nor sends requests.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (!isHidden()) {
      isTransparentStatusAndTextColor(true);
      HashMap<String, String> map = new HashMap<>();
      if (!Common.empty(AppConfigManager.getInitedAppConfig().getToken())) {
        new HttpsPresenter(this, getActivity()).request(map, "app/index/get/count", false);
      }
      if (SpUtils.getString("playmusic", "false").equals("true")) {
        if (musicPlayer != null && playState == 2) {
          musicPlayer.resume();
        }
      }
    }
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The player and the icon's endless turn end with the page.
    if (musicPlayer != null) {
      musicPlayer.release();
    }
    if (rotateAnimator != null) {
      rotateAnimator.cancel();
    }
  }

  /**
   * Fast repeated clicks are dropped by Common.isFastClick. One bundle variable serves every case
   * that opens an activity.
   */
  @OnClick({R.id.btnOpenTideBox, R.id.btnRight, R.id.btnLeft, R.id.mLayout_TideBox,
      R.id.mLayout_TideCoin, R.id.btn_get_kq, R.id.btnPreview, R.id.btnLookRule, 2131296579})
  public void onViewClicked(View view) {
    if (Common.isFastClick()) {
      return;
    }
    Bundle bundle = null;
    switch (view.getId()) {
      case R.id.btnOpenTideBox:
        /** 铁木箱 */
        HashMap<String, String> map = new HashMap<>();
        // Pager positions run past the list length, so % size turns one into a box index. With no
        // box (not loaded yet, or a reload brought none) there is nothing to open.
        if (tideboxList.isEmpty()) break;
        map.put("boxId", tideboxList.get(mViewPager.getCurrentItem() % tideboxList.size()).getId());
        // The reply reaches showResult, which opens BuyTideBoxDialog2 for this same current box.
        new HttpsPresenter(this, getActivity()).request(map, "app/index/get/box/config/list");
        break;
      case R.id.btnLeft:
        /** 左 */
        if (mViewPager.getCurrentItem() - 1 >= 0) {
          mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        }
        break;
      case R.id.btnRight:
        /** 右 */
        // The pager has no adapter until the first boxes have come.
        if (mViewPager.getAdapter() != null && mViewPager.getCurrentItem() + 1 < mViewPager.getAdapter().getCount()) {
          mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        }
        break;
      case R.id.mLayout_TideBox:
        /** 个人仓库*铁木箱 */
        bundle = new Bundle();
        // This value picks what MyWarehouseActivity opens on; the coin layout below sends 0
        // instead.
        bundle.putInt("index", 2);
        Common.openActivity(getActivity(), MyWarehouseActivity.class, bundle);
        break;
      case R.id.mLayout_TideCoin:
        /** 个人仓库*铁木币 */
        bundle = new Bundle();
        bundle.putInt("index", 0);
        Common.openActivity(getActivity(), MyWarehouseActivity.class, bundle);
        break;
      case R.id.btnPreview:
        /** 预览 */
        if (tideboxList.isEmpty()) break;
        bundle = new Bundle();
        // putSerializable needs TideboxListModel_HomePage to be Serializable, because the box
        // object itself is passed to BoxPreviewActivity.
        bundle.putSerializable("item", tideboxList.get(mViewPager.getCurrentItem() % tideboxList.size()));
        Common.openActivity(getActivity(), BoxPreviewActivity.class, bundle);
        break;
      case R.id.btnLookRule:
        /** 查看规则 */
        bundle = new Bundle();
        // WebViewActivity gets a title and a type key; "lookRule" is the type it is sent here.
        bundle.putString("title", "查看规则");
        bundle.putString("type", "lookRule");
        Common.openActivity(getActivity(), WebViewActivity.class, bundle);
        break;
      case R.id.btn_get_kq:
        Common.openActivity(getActivity(), WXEntryActivity.class);
        break;
    }
  }


  /**
   * Every network reply ends here, so the refresh spinner stops on the first reply of any kind.
   * Only errcode "0" is acted on. Other codes do nothing beyond stopping the spinner.
   */
  @Override
  public void showResult(String errcode, String result, String url) {
    /** 刷新 */
    if (mSwipeContainer != null) {
      mSwipeContainer.setRefreshing(false);
    }

    if (errcode.equals("0")) {
      /** 成功 */
      if (url.equals("app/index/get/count")) {
        /** 首页数量 */
        if (Common.empty(result) == false) {
          // A key missing from the reply leaves the old number on screen.
          JSONObject jsonObject = JSON.parseObject(result);
          if (jsonObject.containsKey("boxCount")) {
            /** 铁木箱 */
            mNumTideBox.setText(jsonObject.getString("boxCount"));
          }
          if (jsonObject.containsKey("fbCount")) {
            /** 铁木币 */
            mNumTideCoin.setText(jsonObject.getString("fbCount"));
          }
        }
      } else if (url.equals("app/index/save/box/order")) {
        /** 生成订单 */
        if (Common.empty(result) == false) {
          // Builds the PayActivity bundle. orderType is always "1", and any key missing from the
          // reply is simply not put into the bundle.
          JSONObject jsonObject = JSON.parseObject(result);
          Bundle bundle = new Bundle();
          if (jsonObject.containsKey("id")) {
            bundle.putString("orderId", jsonObject.getString("id"));
          }
          if (jsonObject.containsKey("boxId")) {
            bundle.putString("boxId", jsonObject.getString("boxId"));
          }
          /** 铁木箱 */
          bundle.putString("orderType", "1");
          if (jsonObject.containsKey("orderPrice")) {
            bundle.putString("orderPrice", jsonObject.getString("orderPrice"));
          }
          /** 支付 */
          Common.openActivity(getActivity(), PayActivity.class, bundle);
        }
      } else if (url.equals("app/index/get/box/list")) {
        /** 铁木箱列表 */
        /** 首页分类列表 */
        tideboxList.clear();
        // An empty reply leaves the list empty, so the pager setup below is skipped.
        if (Common.empty(result) == false) {
          tideboxList.addAll(JSON.parseArray(result, TideboxListModel_HomePage.class));
        }
        if (tideboxList.size() > 0) {
          // Marks the first box as checked and shows its price, since the pager starts on a
          // position that maps to index 0.
          tideboxList.get(0).setCheck(true);
          /** 价格 */
          Typeface typeFace = Typeface
              .createFromAsset(getActivity().getAssets(), "fonts/mytext.otf");
          mPrice.setTypeface(typeFace);
          mPrice.setText(tideboxList.get(0).getPrice());
          // New adapters on each reload mean new child fragments from getChildFragmentManager.
          tideboxFragmentAdapter = new TideboxFragmentAdapter(getChildFragmentManager());
          boxPagerAdapter = new InfinitePagerAdapter(tideboxFragmentAdapter);
          mViewPager.setAdapter(boxPagerAdapter);
          tideboxFragmentAdapter.setData(tideboxList);
          // After this, the pager jumps to size*500, which maps to box 0. For example, with 4
          // boxes that is 2000, and 2000 % 4 = 0. This leaves room to scroll both ways.
          boxPagerAdapter.notifyDataSetChanged();
          /** 默认位置 */
          mViewPager.setCurrentItem(tideboxList.size() * 500);
          /** 当让item居中 */
          // A reload replaces the snap helper and scroll listener of the last load.
          mTabLayout.clearOnScrollListeners();
          // SnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener is
          // already set. The helper from the last load must be cleared before a new one is
          // attached.
          mTabLayout.setOnFlingListener(null);
          final SnapHelper snapHelper = new CenterSnapHelper();
          snapHelper.attachToRecyclerView(mTabLayout);
          //setting up nav tabs after setting up view-pager
          mTabLayout.setUpWithViewPager(mViewPager); // pass in view pager.
          //scroll listener to update pager ui when user scrolls through recyclerview tab items
          mTabLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
              super.onScrollStateChanged(recyclerView, newState);
              // Runs only once scrolling has settled, so the pager is moved once per gesture
              // rather than on every scroll frame.
              if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Without children there is no view to snap to.
                if (null == recyclerView || (recyclerView.getChildCount() <= 0)) return;
                // If findSnapView returns null, dereferencing it throws; the catch drops that, and
                // the page is left as it was.
                try {
                  /** 当前中间索引 */
                  int currentPosition = ((RecyclerView.LayoutParams)
                      snapHelper.findSnapView(recyclerView.getLayoutManager()).getLayoutParams())
                      .getViewLayoutPosition();
                  Log.d("EasyHttp", "currentPosition = " + currentPosition);
                  // The layout position of the centred tab is passed straight to the pager as its
                  // page.
                  mViewPager.setCurrentItem(currentPosition, true);
                } catch (Exception e) {
                }
              }
            }
          });
          // Keeps the price in step with the selected page. The scrolled and state callbacks do
          // nothing.
          mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
              // The font is loaded from assets again on every page selection.
              Typeface typeFace = Typeface
                  .createFromAsset(getActivity().getAssets(), "fonts/mytext.otf");
              mPrice.setTypeface(typeFace);
              // Same position-to-index mapping as the buttons, so the price follows the page when
              // swiping. A reload that brought no boxes leaves the pages but no price to show.
              if (tideboxList.isEmpty()) return;
              mPrice.setText(tideboxList.get(position % tideboxList.size()).getPrice());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
          });

          // The music list is asked for only after a box list that is not empty. Each refresh that
          // brings boxes therefore also rebuilds the player through loadMusic.
          new HttpsPresenter(this, getActivity()).request(new HashMap<>(), "app/index/get/music/list", false);
        }
      } else if (url.equals("app/index/get/bullet/chat")) {
        /** 弹幕 */
        bulletList.clear();
        // Each bullet-chat reply gets a fresh layout manager and adapter, and then polling is
        // started on the widget.
        bulletList.addAll(JSON.parseArray(result, String.class));
        mAutoPollRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
            RecyclerView.VERTICAL, false));
        BulletChatAdapter adapter = new BulletChatAdapter(getActivity(), bulletList);
        mAutoPollRecyclerView.setAdapter(adapter);
        mAutoPollRecyclerView.startPolling();
      } else if (url.equals("app/center/discountReceive")) {
        /** 领取卡券返回 */
        if (result.contains("成功")) {
          /** 领取成功 */
          ToastUtil.showShort("领取成功");
        } else {
          /** 领取失败 */
          Common.openActivity(getActivity(), ShareActivity.class);
          ToastUtil.showShort("分享后领取优惠券");
        }
      } else if (url.equals("app/index/get/music/list")) {
        /** BGM */
        loadMusic(result);
      } else if (url.equals("app/index/get/box/config/list")) /** 拆盲盒列表 */ {
        // The dialog gets the box on the current page, the raw config reply and the value 1.
        BuyTideBoxDialog2 dialog = new BuyTideBoxDialog2(getActivity(), tideboxList.get(mViewPager.getCurrentItem() % tideboxList.size()),
            result, 1);
        dialog.setListener(new BuyTideBoxDialog2.OnBuyListener() {
          @Override
          public void onBuy(String count) {
            /** 生成购买订单 */
            Map<String, String> params = new HashMap<>();
            // The box is looked up again when the user buys. If the page changed while the dialog
            // was open, the order uses the box now on screen.
            params.put("boxId", tideboxList.get(mViewPager.getCurrentItem() % tideboxList.size()).getId());
            params.put("count", count);
            new HttpsPresenter(HomepageFragment2.this, getActivity()).request(params, "app/index/save/box/order");
          }
        });
        dialog.show();
      }
    }
  }

  /**
   * Counts are fetched only with a login token, while the box list is always reloaded. Whichever
   * reply arrives first stops the spinner.
   */
  @Override
  public void onRefresh() {
    /** 首页数量 */
    HashMap<String, String> map = new HashMap<>();
    if (!Common.empty(AppConfigManager.getInitedAppConfig().getToken())) {
      new HttpsPresenter(this, getActivity()).request(map, "app/index/get/count", false);
    }

    new HttpsPresenter(this, getActivity()).request(map, "app/index/get/box/list", false);
  }

  /**
   * The last state reported by the player callback. It is 0 until the first report, so the resume
   * checks against state 2 do nothing before that.
   */
  private int playState;

  /**
   * 加载音乐
   */
  private void loadMusic(String json) {
    // Resets to the first track and releases the old player before a new one replaces it.
    musicIndex = 0;
    musicList = JSON.parseArray(json, MusicModel.class);
    if (musicPlayer != null) {
      musicPlayer.pause();
      musicPlayer.release();
    }
    // The callback keeps playState up to date and drives the playlist and the icon.
    musicPlayer = new MusicPlayer((url, state) -> {
      playState = state;
      // 4: track finished, 1: playing, 0 or 2: stopped/paused
      if (state == 4) {
        // Moves through the playlist in a loop. For example, with 3 tracks, index 2 finishing
        // wraps to 0 and index 0 finishing goes to 1.
        if (musicIndex != musicList.size() - 1) {
          musicIndex = musicIndex + 1;
        } else {
          musicIndex = 0;
        }
        // This reads the musicPlayer field when the callback runs, so it uses the player that is
        // current at that moment.
        musicPlayer.play(musicList.get(musicIndex).getUrl(), 0);
      } else if (state == 1) {
        if (rotateAnimator != null) {
          rotateAnimator.start();
        }
        if (mImageMusic != null) {
          mImageMusic.setImageResource(R.mipmap.ic_music_home);
        }
      } else if (state == 2 || state == 0) {
        if (rotateAnimator != null) {
          rotateAnimator.cancel();
        }
        if (mImageMusic != null) {
          mImageMusic.setImageResource(R.mipmap.ic_music_home_n);
        }
      }
    });
    // With no track (null or an empty list) the icon only tells there are no songs.
    if (musicList != null && !musicList.isEmpty()) {
      // One full turn every 10000 ms at a constant speed, repeating without end until it is
      // cancelled.
      rotateAnimator = ObjectAnimator.ofFloat(mImageMusic, "rotation", 0f, 360f);
      rotateAnimator.setDuration(10000);
      rotateAnimator.setInterpolator(new LinearInterpolator());
      rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
      rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
      rotateAnimator.start();
      // Playback starts with the first track whatever the stored choice, and "playmusic" is then
      // set to "true" below.
      musicPlayer.play(musicList.get(0).getUrl(), 0);
      // Tapping the icon toggles playback and stores the choice that onResume and onHiddenChanged
      // read before resuming.
      mImageMusic.setOnClickListener(view -> {
        if (musicPlayer.isPlaying()) {
          musicPlayer.pause();
          SpUtils.putString("playmusic", "false");
        } else {
          musicPlayer.resume();
          SpUtils.putString("playmusic", "true");
        }
      });
      SpUtils.putString("playmusic", "true");
    } else {
      // With no tracks, tapping the icon only shows a toast.
      mImageMusic.setOnClickListener(v -> ToastUtil.showShort("无歌曲"));
    }
  }
}
