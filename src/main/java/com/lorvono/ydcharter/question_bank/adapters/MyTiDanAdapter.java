package com.lorvono.ydcharter.question_bank.adapters;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lorvono.ydcharter.entitys.TiDanEntity;

import java.util.List;

/**
 * The user's own question forms, one logo-and-name cell per form.
 */
public class MyTiDanAdapter extends TiDanAdapter.FormAdapter {
    public Context context;

    public MyTiDanAdapter(Context context, @Nullable List<TiDanEntity> data) {
        super(data);
        this.context = context;
    }
}
