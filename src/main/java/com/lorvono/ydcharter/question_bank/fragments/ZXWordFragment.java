/*
 * Inflates the fragment_zx_word layout and does nothing more: view setup, lazy view setup and lazy
 * loading are all empty, so the fragment fetches no data.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseLazyFragment;

/**
 * 专项 - 刷词
 */
public class ZXWordFragment extends BaseLazyFragment {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zx_word, container, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initLazyView() {

    }

    @Override
    public void lazyLoad() {

    }
}
