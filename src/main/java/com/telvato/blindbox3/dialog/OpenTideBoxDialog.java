/*
 * A two-step dialog for one box. The first click posts the box id to the server's open path
 * through HttpsPresenter. A success answer swaps the image and title for the goods drawn and sets
 * opened, so the next click only closes the dialog. A failed answer shows its message as a toast
 * and leaves the dialog ready to try again. Any dismissal, by that click or otherwise, reaches the
 * listener set on it.
 */
package com.telvato.blindbox3.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.fresco.FrescoUtil;
import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;
import com.telvato.blindbox3.mvp.presenter.HttpsPresenter;
import com.telvato.blindbox3.mvp.view.iface.IBaseView;
import com.telvato.blindbox3.utils.ToastUtil;
import com.telvato.blindbox3.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens one of the user's boxes: shows the box, has the server open it, then shows the goods
 * drawn. The listener hears when the dialog is dismissed.
 */
public class OpenTideBoxDialog extends Dialog implements IBaseView {
    private final SimpleDraweeView mImage;
    private final TextView mTitle;
    private final TextView btnOpen;
    /**
     * Set only by a success answer; from then on the button closes the dialog.
     */
    private boolean opened;
    private OnDismissDialogClick mOnDismissDialogClick;

    /**
     * context is the activity that shows it; from tells where it was opened (3: the warehouse).
     */
    public OpenTideBoxDialog(Context context, TideboxListModel_HomePage boxModel, int from) {
        super(context, R.style.AlphaDialogStyle);
        setContentView(R.layout.dialog_open_tidebox);
        mImage = findViewById(R.id.mImage);
        mTitle = findViewById(R.id.mTitle);
        btnOpen = findViewById(R.id.btnOpen);
        FrescoUtil.display(mImage, boxModel.getIcon(), true);
        mTitle.setText(boxModel.getName());
        btnOpen.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // After a success this click only dismisses, which also fires the dismiss
                // listener.
                if (opened) {
                    dismiss();
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("boxId", boxModel.getId());
                // The context is cast to Activity, so the dialog must be created with one. The
                // answer comes back through showResult on the main thread.
                new HttpsPresenter(OpenTideBoxDialog.this, (Activity) context).request(map, "app/center/open/box");
            }
        });
        // The listener field is read at dismiss time, so it may be set after construction; with
        // none set, the dismissal is silent.
        setOnDismissListener(dialog -> {
            if (mOnDismissDialogClick != null) {
                mOnDismissDialogClick.onDismissDialogClick();
            }
        });
    }

    public void setOnDismissDialogClick(OnDismissDialogClick onDismissDialogClick) {
        mOnDismissDialogClick = onDismissDialogClick;
    }

    public interface OnDismissDialogClick {
        void onDismissDialogClick();
    }

    @Override
    public void showResult(String code, String msg, String path) {
        if (code.equals("0")) {
            // msg holds the answer's data as JSON, read into a box model only for its icon and
            // name.
            TideboxListModel_HomePage goods = JSON.parseObject(msg, TideboxListModel_HomePage.class);
            opened = true;
            FrescoUtil.display(mImage, goods.getIcon(), true);
            // The title and button text change together with opened, so the UI matches the next
            // click's action.
            mTitle.setText("恭喜获得：" + goods.getName());
            btnOpen.setText("收下");
        } else {
            // For a request that failed on the way, code is "-1" and msg is the exception's text.
            ToastUtil.showShort(msg);
        }
    }
}
