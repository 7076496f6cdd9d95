/*
 * Subclasses give only a layout id and an initView. The view lifecycle calls them in that order,
 * and unbinding in onDestroyView clears the bound fields. initView therefore runs again whenever
 * the view is rebuilt, such as when a pager recreates a page.
 */
package com.telvato.blindbox3.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the page's layout, binds its views and calls initView() once they exist.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView; onDestroyView, which follows a created view, is its only reader.
     */
    private Unbinder unbinder;

    protected abstract int getContentViewLayoutID();

    protected abstract void initView();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the fragment object may live on and bind again in its next
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * Transparent status bar, with dark status text when darkText is true and light text otherwise.
     */
    protected void isTransparentStatusAndTextColor(boolean darkText) {
        // Needs the fragment attached, since getActivity() returns null otherwise.
        Window window = getActivity().getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // Sets the whole flag set to this one value, so other system UI flags set on the decor
        // view are cleared.
        window.getDecorView().setSystemUiVisibility(darkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }
}
