package com.telvato.blindbox3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telvato.blindbox3.dialog.BuyTideBoxDialog2;
import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;
import com.telvato.blindbox3.mvp.view.activity.MainActivity;
import com.telvato.blindbox3.mvp.view.activity.PayActivity;
import com.telvato.blindbox3.mvp.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BuyTideBoxDialog2Test extends AppTest {
    /**
     * Set either by openDialog or by building BuyTideBoxDialog2 directly; text and visibility read
     * from it.
     */
    private Dialog dialog;

    private void openDialog() {
        MainActivity activity = startMain();
        // Waits for the home price so the box list has arrived before the open button is tapped.
        await(() -> ((TextView) activity.findViewById(R.id.mPrice)).length() > 0);
        tap(activity.findViewById(R.id.btnOpenTideBox));
        // The dialog can appear only after further main-thread work, so frames run until
        // ShadowDialog reports one.
        await(() -> ShadowDialog.getLatestDialog() != null);
        dialog = ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        // Fails with a cast or null error if the id is not a TextView in the dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void eachTierShowsItsFullAndCouponPrice() {
        openDialog();
        assertNotNull(((SimpleDraweeView) dialog.findViewById(R.id.mImage)).getController());
        // The first tier shows no saving.
        assertEquals(View.GONE, visibility(R.id.mLayoutCoupon1));
        assertEquals("¥39.9", text(R.id.mNewPrice1));
        // The tier 3 full price is three times 39.9, that is 119.7.
        assertEquals("¥119.7", text(R.id.mPrice3));
        assertTrue((((TextView) dialog.findViewById(R.id.mPrice3)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // 119.7 less the 11.97 saving gives 107.73.
        assertEquals("¥107.73", text(R.id.mNewPrice3));
        assertEquals(View.VISIBLE, visibility(R.id.mLayoutCoupon3));
        assertEquals("优惠11.97元", text(R.id.mCoupon3));
        // The tier 5 full price is five times 39.9, that is 199.5; less the 39.9 saving it gives
        // 159.6.
        assertEquals("¥199.5", text(R.id.mPrice5));
        assertEquals("¥159.6", text(R.id.mNewPrice5));
        assertEquals("优惠39.9元", text(R.id.mCoupon5));
    }

    @Test
    public void buyingTakesTheAgreementAndSendsTheOrderToPayment() {
        openDialog();
        // The agreement box starts ticked; the first tap clears it.
        assertTrue(dialog.findViewById(R.id.mCheckBox).isSelected());
        tap(dialog.findViewById(R.id.mCheckBox));
        tap(dialog.findViewById(R.id.mLayoutBuy3));
        assertEquals("请先阅读并同意《用户协议》", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The refused purchase never reaches the order endpoint.
        assertEquals(0, server.hits("app/index/save/box/order"));

        tap(dialog.findViewById(R.id.mCheckBox));
        tap(dialog.findViewById(R.id.mLayoutBuy3));
        // The dialog closes on a purchase, before the payment screen starts.
        assertFalse(dialog.isShowing());
        Intent[] pay = new Intent[1];
        // The payment screen starts only after the order has been saved through the server, so
        // frames run until an intent appears.
        await(() -> (pay[0] = nextStarted()) != null);
        assertEquals(PayActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("O1", pay[0].getStringExtra("orderId"));
        assertEquals("1", pay[0].getStringExtra("boxId"));
        assertEquals("1", pay[0].getStringExtra("orderType"));
        // The price handed on is the tier 3 price after the saving, the same text as mNewPrice3
        // without the currency sign.
        assertEquals("107.73", pay[0].getStringExtra("orderPrice"));
    }

    @Test
    public void theAgreementLinkShowsTheAgreementFromTheServer() {
        openDialog();
        TextView tip = dialog.findViewById(R.id.mTip);
        // The first clickable span in the tip text is the agreement link.
        ClickableSpan link = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0];
        Intent[] page = new Intent[1];
        // Clicks the link again on each pass until the started page carries the agreement text,
        // which comes from the server.
        await(() -> {
            link.onClick(tip);
            page[0] = nextStarted();
            return page[0].getStringExtra("html_text").contains("用户协议");
        });
        assertEquals(WebViewActivity.class.getName(), page[0].getComponent().getClassName());

        // Builds the web page screen from the captured intent to check its title and the HTML it
        // loads.
        WebViewActivity shown = Robolectric.buildActivity(WebViewActivity.class, page[0]).setup().get();
        assertEquals("用户协议", ((TextView) shown.findViewById(R.id.mTitle)).getText().toString());
        assertTrue(shadowOf((WebView) shown.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("开启后不支持退换"));
    }

    @Test
    public void pricesFollowTheTiersThatExist() {
        MainActivity activity = startMain();
        TideboxListModel_HomePage box = new TideboxListModel_HomePage();
        // Built directly with a config of only two tiers and no box prices.
        dialog = new BuyTideBoxDialog2(activity, box, "[{\"discount\":1},{\"discount\":1.2}]", 1);
        // no price reads as 0; a discount of 1 or more shows no saving; a missing tier keeps its layout
        assertEquals("¥0", text(R.id.mPrice1));
        assertEquals("¥0", text(R.id.mNewPrice3));
        assertEquals(View.GONE, visibility(R.id.mLayoutCoupon3));
        // With two config entries the third tier is never filled, so its text stays empty.
        assertEquals("", text(R.id.mPrice5));
        assertEquals(View.GONE, visibility(R.id.mLayoutCoupon5));

        // An empty config string leaves even the first tier blank.
        dialog = new BuyTideBoxDialog2(activity, box, "", 1);
        assertEquals("", text(R.id.mNewPrice1));
    }
}
