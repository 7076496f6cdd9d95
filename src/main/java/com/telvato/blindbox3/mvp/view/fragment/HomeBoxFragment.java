/*
 * Plays a looping showcase of a box's goods icons in nine image slots: each icon grows from 0.6
 * scale while drifting from its laid-out spot over 4500 ms, then fades out. initView reads the box
 * from the fragment arguments, initListener builds one AnimatorSet with a listener per slot, and
 * playAnimation loads up to nine icons into the slots and starts the matching sets. The listeners
 * keep the loop going: when a batch holds fewer than nine icons, the set of its last filled slot
 * restarts from the full list, and when all nine slots are filled, the ninth set's end loads the
 * next nine (or the remainder), using repeatNum as the batch index. picNum and repeatNum are
 * shared by playAnimation and every listener. initListener must run before playAnimation, because
 * the sets it creates are used there.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.base.BaseFragment;
import com.telvato.blindbox3.fresco.FrescoUtil;
import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;

import java.util.ArrayList;
import java.util.List;

public class HomeBoxFragment extends BaseFragment {
    /**
     * Cleared when the ninth slot's set starts and checked when it ends.
     */
    private boolean isCancel9 = false;
    /**
     * Nine image slots from fragment_home_box; slot k is animated by the k-th set (set for slot 1)
     * and paired with the k-th isCancel flag.
     */
    @BindView(R.id.mImage1)
    SimpleDraweeView mImage1;
    @BindView(R.id.mImage2)
    SimpleDraweeView mImage2;
    @BindView(R.id.mImage3)
    SimpleDraweeView mImage3;
    @BindView(R.id.mImage4)
    SimpleDraweeView mImage4;
    @BindView(R.id.mImage5)
    SimpleDraweeView mImage5;
    @BindView(R.id.mImage6)
    SimpleDraweeView mImage6;
    @BindView(R.id.mImage7)
    SimpleDraweeView mImage7;
    @BindView(R.id.mImage8)
    SimpleDraweeView mImage8;
    @BindView(R.id.mImage9)
    SimpleDraweeView mImage9;
    /**
     * The box whose goods icons are shown; its getGoodsIcons() list is read again at every step of
     * the loop.
     */
    private TideboxListModel_HomePage model_homePage;
    /**
     * One set per slot, numbered like the views; all are created in initListener and are null
     * until then.
     */
    private AnimatorSet set;
    private AnimatorSet set2;
    private AnimatorSet set3;
    private AnimatorSet set4;
    private AnimatorSet set5;
    private AnimatorSet set6;
    private AnimatorSet set7;
    private AnimatorSet set8;
    private AnimatorSet set9;
    /**
     * Index of the next batch of nine, counted in nines from the list start. It starts at 1
     * because the first call plays the full list, whose first nine icons form batch 0. For 20
     * icons it becomes 2 when indices 9 to 17 are shown and returns to 1 after the leftover two
     * finish.
     */
    private int repeatNum = 1;
    /**
     * Size of the list given to the latest playAnimation call, which can exceed nine when the full
     * list is passed; a listener for slots 1 to 8 restarts the loop only when this equals its slot
     * number.
     */
    private int picNum = 0;
    /**
     * Each flag is set when its slot's set is cancelled and cleared when that set starts again.
     * AnimatorSet.cancel() also fires onAnimationEnd, so the flag lets the end callback tell a
     * cancel from a normal finish.
     */
    private boolean isCancel1;
    private boolean isCancel2;
    private boolean isCancel3;
    private boolean isCancel4;
    private boolean isCancel5;
    private boolean isCancel6;
    private boolean isCancel7;
    private boolean isCancel8;

    /** The system recreates the page with this, and initView takes the box from its arguments. */
    public HomeBoxFragment() {
    }

    /**
     * Keeps the box in the field and also, serialised under "model", in the arguments that
     * initView reads back.
     */
    public HomeBoxFragment(TideboxListModel_HomePage model_homePage) {
        this.model_homePage = model_homePage;
        Bundle args = new Bundle();
        args.putSerializable("model", model_homePage);
        setArguments(args);
    }

    /**
     * Same result as the one-argument constructor.
     */
    public static HomeBoxFragment getInstance(TideboxListModel_HomePage model_homePage) {
        return new HomeBoxFragment(model_homePage);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home_box;
    }

    /**
     * Runs once the layout is bound; the box is re-read from the arguments instead of taken from
     * the field, so a page rebuilt from saved arguments takes the same path.
     */
    @Override
    protected void initView() {
        model_homePage = (TideboxListModel_HomePage) getArguments().getSerializable("model");
        Log.d("EasyHttp", "initView: " + model_homePage.getIcon());
        // Order matters: playAnimation calls isRunning() and start() on the sets built here. The
        // first call passes the whole list, and only its first nine icons are shown.
        initListener();
        playAnimation(model_homePage.getGoodsIcons());
    }

    /**
     * Builds the nine sets. Each one scales its image from 0.6 to 1 and moves it to a fixed offset
     * over 4500 ms, then fades it out. Fade lengths differ per slot (800 to 2000 ms), so the slots
     * finish at different times, from 5300 ms for slot 1 to 6500 ms for slot 9.
     */
    private void initListener() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImage1, "scaleX", 0.6f, 1f);
        scaleX.setDuration(4500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImage1, "scaleY", 0.6f, 1f);
        scaleY.setDuration(4500);
        // Negative translationX and translationY move a view left and up, so slot 1 drifts up and
        // to the left.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(mImage1, "translationX", 0, -getResources().getDimensionPixelSize(R.dimen.dp_30));
        translationX.setDuration(4500);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mImage1, "translationY", 0, -getResources().getDimensionPixelSize(R.dimen.dp_102));
        translationY.setDuration(4500);
        // With a single value, the animator starts from the alpha the view has when the set
        // starts, so an image left at 0 by the last fade becomes opaque again; with no duration
        // set, it uses the default 300 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mImage1, "alpha", 1);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(mImage1, "alpha", 1, 0);
        alpha2.setDuration(800);
        set = new AnimatorSet();
        // before() is relative to scaleX, the animator given to play(), so the fade starts after
        // the 4500 ms group: 4500 + 800 = 5300 ms in all.
        set.play(scaleX).with(scaleY).with(translationY).with(translationX).with(alpha).before(alpha2);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing the flag here lets a set that was cancelled once report a normal end on
                // its next run. The view is shown only when the set really starts, since
                // playAnimation hides every slot and starts the sets 50 ms later.
                isCancel1 = false;
                mImage1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel is followed by onAnimationEnd, so this return keeps a cancelled run
                // from restarting the loop.
                if (isCancel1) {
                    return;
                }
                // Slot 1 closes the cycle only when the current list has exactly one icon, e.g.
                // the lone leftover of a 10-icon list or a one-icon box; the loop then restarts
                // from the full list with repeatNum back at 1.
                if (picNum == 1) {
                    repeatNum = 1;
                    playAnimation(model_homePage.getGoodsIcons());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // This runs before the onAnimationEnd that cancel() also triggers, which is the
                // order the end check depends on.
                isCancel1 = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Slot 2 drifts right and up with a 1000 ms fade, 5500 ms in all.
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mImage2, "scaleX", 0.6f, 1f);
        scaleX2.setDuration(4500);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(mImage2, "scaleY", 0.6f, 1f);
        scaleY2.setDuration(4500);
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(mImage2, "translationX", 0, getResources().getDimensionPixelSize(R.dimen.dp_30));
        translationX2.setDuration(4500);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(mImage2, "translationY", 0, -getResources().getDimensionPixelSize(R.dimen.dp_65));
        translationY2.setDuration(4500);
        ObjectAnimator alpha2_a = ObjectAnimator.ofFloat(mImage2, "alpha", 1);
        ObjectAnimator alpha2_b = ObjectAnimator.ofFloat(mImage2, "alpha", 1, 0);
        alpha2_b.setDuration(1000);
        set2 = new AnimatorSet();
        set2.play(scaleX2).with(scaleY2).with(translationY2).with(translationX2).with(alpha2_a).before(alpha2_b);
        set2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel2 = false;
                mImage2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCancel2) {
                    return;
                }
                // Closes the cycle when the current list has exactly two icons. With 20 icons, the
                // third pass shows indices 18 and 19, so picNum is 2 and this end restarts from
                // index 0. Slots 3 to 8 below follow the same rule with their own number.
                if (picNum == 2) {
                    repeatNum = 1;
                    playAnimation(model_homePage.getGoodsIcons());
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel2 = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Slot 3 drifts right and up with a 1400 ms fade, 5900 ms in all.
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(mImage3, "scaleX", 0.6f, 1f);
        scaleX3.setDuration(4500);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(mImage3, "scaleY", 0.6f, 1f);
        scaleY3.setDuration(4500);
        ObjectAnimator translationX3 = ObjectAnimator.ofFloat(mImage3, "translationX", 0, getResources().getDimensionPixelSize(R.dimen.dp_50));
        translationX3.setDuration(4500);
        ObjectAnimator translationY3 = ObjectAnimator.ofFloat(mImage3, "translationY", 0, -getResources().getDimensionPixelSize(R.dimen.dp_85));
        translationY3.setDuration(4500);
        ObjectAnimator alpha3_a = ObjectAnimator.ofFloat(mImage3, "alpha", 1);
        ObjectAnimator alpha3_b = ObjectAnimator.ofFloat(mImage3, "alpha", 1, 0);
        alpha3_b.setDuration(1400);
        set3 = new AnimatorSet();
        set3.play(scaleX3).with(scaleY3).with(translationY3).with(translationX3).with(alpha3_a).before(alpha3_b);
        set3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel3 = false;
                mImage3.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCancel3) {
                    return;
                }
                if (picNum == 3) {
                    repeatNum = 1;
                    playAnimation(model_homePage.getGoodsIcons());
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel3 = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Slot 4 drifts right and up with a 1600 ms fade, 6100 ms in all.
        ObjectAnimator scaleX4 = ObjectAnimator.ofFloat(mImage4, "scaleX", 0.6f, 1f);
        scaleX4.setDuration(4500);
        ObjectAnimator scaleY4 = ObjectAnimator.ofFloat(mImage4, "scaleY", 0.6f, 1f);
        scaleY4.setDuration(4500);
        ObjectAnimator translationX4 = ObjectAnimator.ofFloat(mImage4, "translationX", 0, getResources().getDimensionPixelSize(R.dimen.dp_85));
        translationX4.setDuration(4500);
        ObjectAnimator translationY4 = ObjectAnimator.ofFloat(mImage4, "translationY", 0, -getResources().getDimensionPixelSize(R.dimen.dp_30));
        translationY4.setDuration(4500);
        ObjectAnimator alpha4_a = ObjectAnimator.ofFloat(mImage4, "alpha", 1);
        ObjectAnimator alpha4_b = ObjectAnimator.ofFloat(mImage4, "alpha", 1, 0);
        alpha4_b.setDuration(1600);
        set4 = new AnimatorSet();
        set4.play(scaleX4).with(scaleY4).with(translationY4).with(translationX4).with(alpha4_a).before(alpha4_b);
        set4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel4 = false;
                mImage4.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCancel4) {
                    return;
                }
                if (picNum == 4) {
                    repeatNum = 1;
                    playAnimation(model_homePage.getGoodsIcons());
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel4 = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Slot 5 drifts right and down, since positive translationY points down; its fade is 1000
        // ms, 5500 ms in all.
        ObjectAnimator scaleX5 = ObjectAnimator.ofFloat(mImage5, "scaleX", 0.6f, 1f);
        scaleX5.setDuration(4500);
        ObjectAnimator scaleY5 = ObjectAnimator.ofFloat(mImage5, "scaleY", 0.6f, 1f);
        scaleY5.setDuration(4500);
        ObjectAnimator translationX5 = ObjectAnimator.ofFloat(mImage5, "translationX", 0, getResources().getDimensionPixelSize(R.dimen.dp_90));
        translationX5.setDuration(4500);
        ObjectAnimator translationY5 = ObjectAnimator.ofFloat(mImage5, "translationY", 0, getResources().getDimensionPixelSize(R.dimen.dp_50));
        translationY5.setDuration(4500);
        ObjectAnimator alpha5_a = ObjectAnimator.ofFloat(mImage5, "alpha", 1);
        ObjectAnimator alpha5_b = ObjectAnimator.ofFloat(mImage5, "alpha", 1, 0);
        alpha5_b.setDuration(1000);
        set5 = new AnimatorSet();
        set5.play(scaleX5).with(scaleY5).with(translationY5).with(translationX5).with(alpha5_a).before(alpha5_b);
        set5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel5 = false;
                mImage5.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCancel5) {
                    return;
                }
                if (picNum == 5) {
                    repeatNum = 1;
                    playAnimation(model_homePage.getGoodsIcons());
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel5 = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        ObjectAnimator scaleX6 = ObjectAnimator.ofFloat(mImage6, "scaleX", 0.6f, 1f);
        scaleX6.setDuration(4500);
        ObjectAnimator scaleY6 = ObjectAnimator.ofFloat(mImage6, "scaleY", 0.6f, 1f);
        scaleY6.setDuration(4500);
        // A zero horizontal move: slot 6 drifts straight down, with a 900 ms fade and 5400 ms in
        // all.
        ObjectAnimator translationX6 = ObjectAnimator.ofFloat(mImage6, "translationX", 0, 0);
        translationX6.setDuration(4500);
        ObjectAnimator translationY6 = ObjectAnimator.ofFloat(mImage6, "translationY", 0, getResources().getDimensionPixelSize(R.dimen.dp_80));
        translationY6.setDuration(4500);
        ObjectAnimator alpha6_a = ObjectAnimator.ofFloat(mImage6, "alpha", 1);
        ObjectAnimator alpha6_b = ObjectAnimator.ofFloat(mImage6, "alpha", 1, 0);
        alpha6_b.setDuration(900);
        set6 = new AnimatorSet();
        set6.play(scaleX6).with(scaleY6).with(translationY6).with(translationX6).with(alpha6_a).before(alpha6_b);
        set6.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel6 = false;
                mImage6.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCancel6) {
                    return;
                }
                if (picNum == 6) {
                    repeatNum = 1;
                    playAnimation(model_homePage.getGoodsIcons());
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel6 = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Slot 7 drifts left and down with a 1500 ms fade, 6000 ms in all.
        ObjectAnimator scaleX7 = ObjectAnimator.ofFloat(mImage7, "scaleX", 0.6f, 1f);
        scaleX7.setDuration(4500);
        ObjectAnimator scaleY7 = ObjectAnimator.ofFloat(mImage7, "scaleY", 0.6f, 1f);
        scaleY7.setDuration(4500);
        ObjectAnimator translationX7 = ObjectAnimator.ofFloat(mImage7, "translationX", 0, -getResources().getDimensionPixelSize(R.dimen.dp_100));
        translationX7.setDuration(4500);
        ObjectAnimator translationY7 = ObjectAnimator.ofFloat(mImage7, "translationY", 0, getResources().getDimensionPixelSize(R.dimen.dp_50));
        translationY7.setDuration(4500);
        ObjectAnimator alpha7_a = ObjectAnimator.ofFloat(mImage7, "alpha", 1);
        ObjectAnimator alpha7_b = ObjectAnimator.ofFloat(mImage7, "alpha", 1, 0);
        alpha7_b.setDuration(1500);
        set7 = new AnimatorSet();
        set7.play(scaleX7).with(scaleY7).with(translationY7).with(translationX7).with(alpha7_a).before(alpha7_b);
        set7.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel7 = false;
                mImage7.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCancel7) {
                    return;
                }
                if (picNum == 7) {
                    repeatNum = 1;
                    playAnimation(model_homePage.getGoodsIcons());
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel7 = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Slot 8 drifts left and down with a 1200 ms fade, 5700 ms in all.
        ObjectAnimator scaleX8 = ObjectAnimator.ofFloat(mImage8, "scaleX", 0.6f, 1f);
        scaleX8.setDuration(4500);
        ObjectAnimator scaleY8 = ObjectAnimator.ofFloat(mImage8, "scaleY", 0.6f, 1f);
        scaleY8.setDuration(4500);
        ObjectAnimator translationX8 = ObjectAnimator.ofFloat(mImage8, "translationX", 0, -getResources().getDimensionPixelSize(R.dimen.dp_80));
        translationX8.setDuration(4500);
        ObjectAnimator translationY8 = ObjectAnimator.ofFloat(mImage8, "translationY", 0, getResources().getDimensionPixelSize(R.dimen.dp_20));
        translationY8.setDuration(4500);
        ObjectAnimator alpha8_a = ObjectAnimator.ofFloat(mImage8, "alpha", 1);
        ObjectAnimator alpha8_b = ObjectAnimator.ofFloat(mImage8, "alpha", 1, 0);
        alpha8_b.setDuration(1200);
        set8 = new AnimatorSet();
        set8.play(scaleX8).with(scaleY8).with(translationY8).with(translationX8).with(alpha8_a).before(alpha8_b);
        set8.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel8 = false;
                mImage8.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCancel8) {
                    return;
                }
                if (picNum == 8) {
                    repeatNum = 1;
                    playAnimation(model_homePage.getGoodsIcons());
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel8 = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Slot 9 drifts left and up with the longest fade, 2000 ms (6500 ms in all), so in a full
        // batch it ends after the other slots; its end is where the next batch is loaded.
        ObjectAnimator scaleX9 = ObjectAnimator.ofFloat(mImage9, "scaleX", 0.6f, 1f);
        scaleX9.setDuration(4500);
        ObjectAnimator scaleY9 = ObjectAnimator.ofFloat(mImage9, "scaleY", 0.6f, 1f);
        scaleY9.setDuration(4500);
        ObjectAnimator translationX9 = ObjectAnimator.ofFloat(mImage9, "translationX", 0, -getResources().getDimensionPixelSize(R.dimen.dp_80));
        translationX9.setDuration(4500);
        ObjectAnimator translationY9 = ObjectAnimator.ofFloat(mImage9, "translationY", 0, -getResources().getDimensionPixelSize(R.dimen.dp_50));
        translationY9.setDuration(4500);
        ObjectAnimator alpha9_a = ObjectAnimator.ofFloat(mImage9, "alpha", 1);
        ObjectAnimator alpha9_b = ObjectAnimator.ofFloat(mImage9, "alpha", 1, 0);
        alpha9_b.setDuration(2000);
        set9 = new AnimatorSet();
        set9.play(scaleX9).with(scaleY9).with(translationY9).with(translationX9).with(alpha9_a).before(alpha9_b);
        set9.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCancel9 = false;
                mImage9.setVisibility(View.VISIBLE);
            }

            // Unlike slots 1 to 8, this end never compares picNum; it pages on whenever set 9
            // finishes.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCancel9) {
                    return;
                }
                // Show the next batch of up to nine icons
                if (model_homePage.getGoodsIcons().size() >= 9) {
                    // Slot 9 is filled only from a list of nine or more icons, so this size test
                    // holds whenever set 9 was started from this box's list.
                    List<String> list = new ArrayList<>();
                    int n = model_homePage.getGoodsIcons().size();
                    // At least nine icons remain from index repeatNum * 9, so exactly nine are
                    // taken and the batch index advances. With n = 20 and repeatNum = 1, 20 - 9 =
                    // 11, so indices 9 to 17 are shown and repeatNum becomes 2.
                    if (n - repeatNum * 9 >= 9) {
                        for (int i = 0; i < 9; i++) {
                            list.add(model_homePage.getGoodsIcons().get(repeatNum * 9 + i));
                        }
                        repeatNum += 1;
                    } else {
                        // Fewer than nine remain, so the rest is taken without advancing
                        // repeatNum, and the short batch's last slot closes the cycle. With n = 20
                        // and repeatNum = 2, 20 - 18 = 2 gives indices 18 and 19.
                        for (int i = 0; i < n - (repeatNum * 9); i++) {
                            list.add(model_homePage.getGoodsIcons().get(repeatNum * 9 + i));
                        }
                    }
                    // Nothing remains when n is an exact multiple of nine, e.g. n = 18 with
                    // repeatNum = 2. No short batch would close the cycle then, so the loop
                    // restarts here from the full list.
                    if (list.isEmpty()) {
                        repeatNum = 1;
                        playAnimation(model_homePage.getGoodsIcons());
                    } else {
                        // A full batch of nine returns here when its own set 9 ends; a shorter
                        // batch is closed by the listener of its last slot.
                        playAnimation(list);
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    /**
     * Loads up to nine icons from data into the slots in order and restarts the set of each filled
     * slot. Slots past data.size() stay hidden and their sets are not started. Called from
     * initView with the full list and from the listeners with the full list or a batch of it.
     */
    private void playAnimation(List<String> data) {
        // Stored before the early returns, so the listeners compare against the latest list even
        // when nothing is shown.
        picNum = data.size();
        // While the fragment is hidden, nothing is loaded or started, and with no set running, no
        // listener calls back here.
        if (isHidden()) {
            return;
        }
        // If any slot view is unbound, the call ends before any view is touched.
        if (mImage1 == null || mImage2 == null || mImage3 == null || mImage4 == null ||
                mImage5 == null || mImage6 == null || mImage7 == null || mImage8 == null || mImage9 == null) {
            return;
        }
        // Every slot is hidden first; each set shows its own view again in onAnimationStart, so
        // unused slots of a short batch stay hidden.
        mImage1.setVisibility(View.GONE);
        mImage2.setVisibility(View.GONE);
        mImage3.setVisibility(View.GONE);
        mImage4.setVisibility(View.GONE);
        mImage5.setVisibility(View.GONE);
        mImage6.setVisibility(View.GONE);
        mImage7.setVisibility(View.GONE);
        mImage8.setVisibility(View.GONE);
        mImage9.setVisibility(View.GONE);
        if (data.size() > 0) {
            FrescoUtil.display(mImage1, data.get(0), true);
            // A set can still be running from the last batch, because that batch ends with its
            // last filled slot, not its longest one. With five icons, set 5 ends at 5500 ms while
            // set 4 runs to 6100 ms, so set 4 is cancelled here before restarting.
            if (set.isRunning()) {
                set.cancel();
            }
            // The start is posted rather than called directly. It therefore happens after the
            // current callback returns, including when this call comes from the same set's
            // onAnimationEnd. It is skipped once the page's views are gone (the pager dropped it).
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) set.start();
                }
            }, 50);
        }
        // Slots 2 to 9 repeat the same load, cancel and delayed start, each guarded by data.size()
        // exceeding its index, so a list of n icons fills the first min(n, 9) slots.
        if (data.size() > 1) {
            FrescoUtil.display(mImage2, data.get(1), true);
            if (set2.isRunning()) {
                set2.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) set2.start();
                }
            }, 50);
        }
        if (data.size() > 2) {
            FrescoUtil.display(mImage3, data.get(2), true);
            if (set3.isRunning()) {
                set3.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) set3.start();
                }
            }, 50);
        }
        if (data.size() > 3) {
            FrescoUtil.display(mImage4, data.get(3), true);
            if (set4.isRunning()) {
                set4.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) set4.start();
                }
            }, 50);
        }
        if (data.size() > 4) {
            FrescoUtil.display(mImage5, data.get(4), true);
            if (set5.isRunning()) {
                set5.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) set5.start();
                }
            }, 50);
        }
        if (data.size() > 5) {
            FrescoUtil.display(mImage6, data.get(5), true);
            if (set6.isRunning()) {
                set6.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) set6.start();
                }
            }, 50);
        }
        if (data.size() > 6) {
            FrescoUtil.display(mImage7, data.get(6), true);
            if (set7.isRunning()) {
                set7.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) set7.start();
                }
            }, 50);
        }
        if (data.size() > 7) {
            FrescoUtil.display(mImage8, data.get(7), true);
            if (set8.isRunning()) {
                set8.cancel();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) set8.start();
                }
            }, 50);
        }
        // Slot 9 is filled only when the list has nine or more icons, which is what lets its end
        // listener page on to the next batch.
        if (data.size() > 8) {
            FrescoUtil.display(mImage9, data.get(8), true);
            if (set9.isRunning()) {
                set9.cancel();
            }
            // All nine starts use the same 50 ms delay, so the filled slots begin together.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) set9.start();
                }
            }, 50);
        }

    }
}
