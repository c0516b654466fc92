package com.lorvono.ydcharter.question_bank.fragments;

import com.lorvono.ydcharter.question_bank.testrecite.fragments.ReciteFragment;

/**
 * 专项 tab "考点背诵": the recite page.
 */
public class ZXReciteFragment extends ReciteFragment {
}
