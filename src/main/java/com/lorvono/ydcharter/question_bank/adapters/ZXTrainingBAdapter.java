package com.lorvono.ydcharter.question_bank.adapters;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lorvono.ydcharter.entitys.TextBookEntity;
import com.lorvono.ydcharter.question_bank.textbook.adapters.TextBookAdapter;

import java.util.List;

/**
 * Audio-lesson books, shown like the textbooks: name, and lock state or reading position.
 */
public class ZXTrainingBAdapter extends TextBookAdapter {

    public ZXTrainingBAdapter(Context context, @Nullable List<TextBookEntity> data) {
        super(context, data);
    }
}
