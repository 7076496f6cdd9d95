/*
 * Shows a purchase dialog for one box with three quantity tiers: one, three and five boxes. Each
 * tier is priced from the box's unit price and a per-tier discount taken from a JSON coupon list.
 * The constructor parses the coupons, builds and binds the layout through initViews, then requests
 * the app config. The response reaches showResult, which stores the agreement HTML that the
 * clickable agreement link later opens. onCreate only sizes the window, and a buy tap reports its
 * tier count through OnBuyListener only while the agreement toggle is selected.
 */
package com.telvato.blindbox3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telvato.blindbox3.MyApplication;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.fresco.FrescoUtil;
import com.telvato.blindbox3.mvp.model.CouponConfigModel;
import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;
import com.telvato.blindbox3.mvp.presenter.HttpsPresenter;
import com.telvato.blindbox3.mvp.view.activity.BoxPreviewActivity;
import com.telvato.blindbox3.mvp.view.activity.MainActivity;
import com.telvato.blindbox3.mvp.view.activity.WebViewActivity;
import com.telvato.blindbox3.mvp.view.iface.IBaseView;
import com.telvato.blindbox3.utils.Common;
import com.telvato.blindbox3.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements IBaseView so the HttpsPresenter created in the constructor can deliver its response
 * to showResult.
 */
public class BuyTideBoxDialog2 extends Dialog implements IBaseView {
    @BindView(R.id.mImage)
    SimpleDraweeView mImage;
    @BindView(R.id.mNewPrice1)
    TextView mNewPrice1;
    @BindView(R.id.mNewPrice3)
    TextView mNewPrice3;
    @BindView(R.id.mNewPrice5)
    TextView mNewPrice5;
    @BindView(R.id.mPrice1)
    TextView mPrice1;
    @BindView(R.id.mPrice3)
    TextView mPrice3;
    @BindView(R.id.mPrice5)
    TextView mPrice5;
    @BindView(R.id.mLayoutCoupon1)
    LinearLayout mLayoutCoupon1;
    @BindView(R.id.mLayoutCoupon3)
    LinearLayout mLayoutCoupon3;
    @BindView(R.id.mLayoutCoupon5)
    LinearLayout mLayoutCoupon5;
    @BindView(R.id.mCoupon1)
    TextView mCoupon1;
    @BindView(R.id.mCoupon3)
    TextView mCoupon3;
    @BindView(R.id.mCoupon5)
    TextView mCoupon5;
    @BindView(R.id.mTip)
    TextView mTip;
    @BindView(R.id.mCheckBox)
    TextView mCheckBox;
    private Context context;
    private TideboxListModel_HomePage boxModel = new TideboxListModel_HomePage();
    private OnBuyListener listener;
    /**
     * Position 0 prices the single buy, 1 the three-box buy and 2 the five-box buy; each discount
     * is a multiplier on the full price.
     */
    private List<CouponConfigModel> coupons = new ArrayList<>();
    /**
     * Filled by showResult and read when the agreement link is clicked, so a config response that
     * arrives after the dialog opens is still used.
     */
    private String agreementHtml = "";

    /**
     * Coupons must be parsed before initViews, which reads them to fill the price tiers. The
     * context is cast according to catId: it must be a MainActivity when catId is 1 and a
     * BoxPreviewActivity otherwise, or the cast throws ClassCastException.
     */
    public BuyTideBoxDialog2(Context context, TideboxListModel_HomePage boxModel, String couponStr, int catId) {
        super(context, R.style.AlphaDialogStyle);
        this.context = context;
        this.boxModel = boxModel;
        // An empty coupon string leaves the list empty, so initViews fills none of the price rows.
        if (!Common.empty(couponStr)) {
            coupons.clear();
            coupons.addAll(JSON.parseArray(couponStr, CouponConfigModel.class));
        }
        initViews();
        if (catId == 1) {
            new HttpsPresenter(this, (MainActivity) this.context).request(new HashMap(), "app/login/get/config", false);
        } else {
            new HttpsPresenter(this, (BoxPreviewActivity) this.context).request(new HashMap(), "app/login/get/config", false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        w.setGravity(Gravity.CENTER);
        Display d = w.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = w.getAttributes();
        p.width = d.getWidth() - MyApplication.instance.getResources().getDimensionPixelSize(R.dimen.dp_103);
        w.setAttributes(p);
    }

    /**
     * Each buy row passes its count as a string, "1", "3" or "5", and dismisses the dialog even
     * when no listener is set. With the toggle unselected, a buy tap only shows a toast asking the
     * user to read and accept the user agreement. Each tap on the toggle flips it.
     */
    @OnClick({R.id.mLayoutBuy1, R.id.mLayoutBuy3, R.id.mLayoutBuy5, R.id.mCheckBox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLayoutBuy1:
                if (mCheckBox.isSelected()) {
                    if (listener != null) listener.onBuy("1");
                    dismiss();
                } else {
                    ToastUtil.showShort("请先阅读并同意《用户协议》");
                }
                break;
            case R.id.mLayoutBuy3:
                if (mCheckBox.isSelected()) {
                    if (listener != null) listener.onBuy("3");
                    dismiss();
                } else {
                    ToastUtil.showShort("请先阅读并同意《用户协议》");
                }
                break;
            case R.id.mLayoutBuy5:
                if (mCheckBox.isSelected()) {
                    if (listener != null) listener.onBuy("5");
                    dismiss();
                } else {
                    ToastUtil.showShort("请先阅读并同意《用户协议》");
                }
                break;
            case R.id.mCheckBox:
                mCheckBox.setSelected(!mCheckBox.isSelected());
                break;
        }
    }

    /**
     * Called from the constructor, so setContentView and ButterKnife.bind run before onCreate; the
     * bind must come before any field access below.
     */
    private void initViews() {
        setContentView(R.layout.dialog_buy_tidebox2);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        FrescoUtil.display(mImage, boxModel.getIcon(), true);

        // An empty price leaves the base at 0, making every figure zero; a non-numeric price makes
        // parseFloat throw NumberFormatException.
        float totalPrice = 0f;
        if (!Common.empty(boxModel.getPrice())) {
            totalPrice = Float.parseFloat(boxModel.getPrice());
        }
        // With price 39.9 and a discount of 0.8, the saving shows about 7.98 and the new price
        // about 31.92, with the full price struck through. A discount of 1 or more hides the
        // saving line. Tiers beyond the list's size keep their layout defaults.
        if (coupons.size() > 0) {
            if (coupons.get(0).getDiscount() < 1f) {
                mLayoutCoupon1.setVisibility(View.VISIBLE);
                mCoupon1.setText("优惠" + Common.formatPrice(totalPrice * (1f - coupons.get(0).getDiscount())) + "元");
            } else {
                mLayoutCoupon1.setVisibility(View.GONE);
            }
            // Formatted like the new price: a raw float would show 39.9 × 3 as "¥119.700005".
            mPrice1.setText("¥" + Common.formatPrice(totalPrice));
            mPrice1.getPaint().setAntiAlias(true);
            // setFlags replaces all paint flags, so anti-aliasing is included again in the
            // combined value alongside the strike-through.
            mPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mNewPrice1.setText("¥" + Common.formatPrice(totalPrice * coupons.get(0).getDiscount()));
        }
        // Same pattern for three boxes, scaled by 3. Price 39.9 at discount 0.9 gives a full price
        // of 119.7, a saving of about 11.97 and a new price of about 107.73.
        if (coupons.size() > 1) {
            if (coupons.get(1).getDiscount() < 1f) {
                mLayoutCoupon3.setVisibility(View.VISIBLE);
                mCoupon3.setText("优惠" + Common.formatPrice((1f - coupons.get(1).getDiscount()) * totalPrice * 3) + "元");
            } else {
                mLayoutCoupon3.setVisibility(View.GONE);
            }
            mPrice3.setText("¥" + Common.formatPrice(totalPrice * 3));
            mPrice3.getPaint().setAntiAlias(true);
            mPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mNewPrice3.setText("¥" + Common.formatPrice(totalPrice * 3 * coupons.get(1).getDiscount()));
        }
        // Five-box tier, scaled by 5 and driven by the third coupon.
        if (coupons.size() > 2) {
            if (coupons.get(2).getDiscount() < 1f) {
                mLayoutCoupon5.setVisibility(View.VISIBLE);
                mCoupon5.setText("优惠" + Common.formatPrice((1f - coupons.get(2).getDiscount()) * totalPrice * 5) + "元");
            } else {
                mLayoutCoupon5.setVisibility(View.GONE);
            }
            mPrice5.setText("¥" + Common.formatPrice(totalPrice * 5));
            mPrice5.getPaint().setAntiAlias(true);
            mPrice5.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mNewPrice5.setText("¥" + Common.formatPrice(totalPrice * 5 * coupons.get(2).getDiscount()));
        }

        SpannableString ss = new SpannableString("已阅读并同意《用户协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("html_text", agreementHtml);
                Common.openActivity(context, WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff6d6d"));
                ds.setUnderlineText(false);
            }
        };
        // Indices 6 to 12 cover 《用户协议》, the last six characters of the twelve-character text, so
        // only the bracketed agreement title is clickable.
        ss.setSpan(clickableSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the span would not receive clicks; the transparent highlight
        // hides the tap background.
        mTip.setMovementMethod(LinkMovementMethod.getInstance());
        mTip.setHighlightColor(Color.TRANSPARENT);
        mTip.setText(ss);
        // The agreement toggle starts accepted, so buying works without a first tap on it.
        mCheckBox.setSelected(true);
    }

    /**
     * The listener may stay null; buy taps then only dismiss the dialog.
     */
    public void setListener(OnBuyListener listener) {
        this.listener = listener;
    }

    public interface OnBuyListener {
        void onBuy(String countMsg);
    }

    @Override
    public void showResult(String result, String msg, String api) {
        if (result.equals("0") && api.equals("app/login/get/config")) {
            if (!Common.empty(msg)) {
                JSONObject jsonObject = JSON.parseObject(msg);
                if (jsonObject.containsKey("yhAgreement")) {
                    agreementHtml = jsonObject.getString("yhAgreement");
                }
            }
        }
    }
}
