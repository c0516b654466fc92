/*
 * Provides static helpers for an answer and report screen: a timestamp string, order-insensitive
 * answer comparison, and routines that restyle the text already set on a TextView. The styling
 * methods read that text, place bold or color spans at offsets built from fixed gaps plus the
 * lengths of the strings passed in, and set the styled text back. They rely on the view text
 * having been built from exactly those pieces in that order; a span past the end of the text makes
 * setSpan throw.
 */
package app.jalsavio;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.lorvono.ydcharter.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class AnswerHelper {

        /**
         * Formats the current moment as year-month-day hour:minute:second on a 24-hour clock, in
         * the default locale and time zone; a new SimpleDateFormat per call means no instance of
         * that non-thread-safe class is shared.
         */
        public static String currentTimeText() {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(System.currentTimeMillis()); //获取当前时间
                return format.format(date);
        }

        /**
         * Sorts by char value, so "CAB" becomes "ABC" and upper-case letters come before
         * lower-case ones; a null argument throws.
         */
        public static String sortChars(String val) {
                char[] chars = val.toCharArray();
                Arrays.sort(chars);
                return new String(chars);
        }

        //  判断答案是否相同
        public static boolean isSameAnswer(String userAnswer, String rightAnswer) {
                //判断答案不为空的情况;
                if (TextUtils.isEmpty(userAnswer)) {
                        // A null or empty user answer never matches, even when the right answer is
                        // empty too.
                        return false;
                }
                // Trimming, removing commas and sorting make order and separators irrelevant:
                // "B,A" and "AB" both become "AB" and match. Repeated letters still count, so
                // "AAB" does not match "AB", inner spaces are kept, and a null rightAnswer throws.
                String userAns = userAnswer.trim();
                userAns = userAns.replace(",", "");
                String rightAns = rightAnswer.trim();
                rightAns = rightAns.replace(",", "");
                char[] userArray = userAns.toCharArray();
                char[] rightArray = rightAns.trim().toCharArray();
                Arrays.sort(userArray);
                Arrays.sort(rightArray);
                userAns = new String(userArray);
                rightAns = new String(rightArray);
                return userAns.equals(rightAns);
        }

        public static void highlightReportDates(TextView titleContent, TextView dateContent,
                                                String beginTime, String finishTime, String startDate, String endDate) {
                //处理加粗文本
                SpannableStringBuilder ssb = new SpannableStringBuilder(titleContent.getText().toString());
                // Assumes 8 characters before beginTime and 7 between each pair of values: with a
                // 10-character beginTime and startDate, bold covers [8,18), [25,35), and
                // finishTime starts at 42.
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 8, beginTime.length() + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), beginTime.length() + 8 + 7, beginTime.length() + 8 + 7 + startDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), beginTime.length() + 8 + 7 + startDate.length() + 7,
                        beginTime.length() + 8 + 7 + startDate.length() + 7 + finishTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleContent.setText(ssb);
                SpannableStringBuilder builder = new SpannableStringBuilder(dateContent.getText().toString());
                // Bolds [8, 8 + endDate length) and from 8 characters past that to the end; with a
                // 10-character endDate that is [8,18) and [26, end).
                builder.setSpan(new StyleSpan(Typeface.BOLD), 8, endDate.length() + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), endDate.length() + 8 + 8, dateContent.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dateContent.setText(builder);
        }

        public static void colorAnswerText(Context context, TextView rightAnswer, boolean isNightTheme, int singleInt, String userAnswer, String rightAnswerText) {
                Context ctx = context.getApplicationContext();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(rightAnswer.getText().toString());
                String[] str = rightAnswer.getText().toString().split(",");
                int summaryColor2, summaryColor;
                // summaryColor2 always colors the first span and colors the second when the
                // answers agree; summaryColor colors the second only on a mismatch. Each has a
                // night and a day shade.
                if (isNightTheme) {
                        summaryColor2 = ctx.getResources().getColor(R.color.color_5ea35c);
                        summaryColor = ctx.getResources().getColor(R.color.color_cd5052);
                } else {
                        summaryColor2 = ctx.getResources().getColor(R.color.color_49c425);
                        summaryColor = ctx.getResources().getColor(R.color.color_ff5a6e);
                }
                // Any singleInt other than 1 or 2 leaves the text as it was.
                if (singleInt == 1) {
                        // For 1, only single characters are colored, at index 5 and, when the text
                        // is longer than 12 characters, at index 13; this comparison is exact,
                        // with no trimming or sorting.
                        if (userAnswer.equals(rightAnswerText)) {
                                spannableString.setSpan(new ForegroundColorSpan(summaryColor2), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (rightAnswer.length() > 12) {
                                        spannableString.setSpan(new ForegroundColorSpan(summaryColor2), 13, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                rightAnswer.setText(spannableString);
                        } else {
                                spannableString.setSpan(new ForegroundColorSpan(summaryColor2), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (rightAnswer.length() > 12) {
                                        spannableString.setSpan(new ForegroundColorSpan(summaryColor), 13, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                rightAnswer.setText(spannableString);
                        }
                } else if (singleInt == 2) {
                        String multipleAnswer = rightAnswerText.trim();
                        multipleAnswer = multipleAnswer.replace(",", "");
                        // For 2, the first span runs from index 5 to the first comma of the
                        // displayed text, and the second starts 7 past that comma and is as long
                        // as the comma-free right answer: with a 9-character first part and answer
                        // "A,C" it is [16,18). isSameAnswer gets the right answer first, so an
                        // empty right answer counts as a mismatch.
                        if (isSameAnswer(rightAnswerText, userAnswer)) {
                                spannableString.setSpan(new ForegroundColorSpan(summaryColor2), 5, str[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (rightAnswer.length() > 12)
                                        spannableString.setSpan(new ForegroundColorSpan(summaryColor2),
                                                str[0].length() + 7, str[0].length() + 7 + multipleAnswer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                rightAnswer.setText(spannableString);
                        } else {
                                spannableString.setSpan(new ForegroundColorSpan(summaryColor2), 5, str[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (rightAnswer.length() > 12)
                                        spannableString.setSpan(new ForegroundColorSpan(summaryColor),
                                                str[0].length() + 7, str[0].length() + 7 + multipleAnswer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                rightAnswer.setText(spannableString);
                        }
                }
        }

        public static void highlightStatistics(Context context, boolean isNightTheme, TextView scoreStatShow,
                                          String examScore, String passScore, String paperScore,
                                          String totalScore, String examRank, String examClassify, String averrageScore) {
                Context ctx = context.getApplicationContext();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(scoreStatShow.getText().toString());
                // start of the first highlighted value in the text
                int offset = examScore.length() + 29 + passScore.length() + paperScore.length() + totalScore.length();
                // The day color is the default and is replaced by the night color when
                // isNightTheme is set; all three spans share it.
                int summaryColor = ctx.getResources().getColor(R.color.color_ff5553);
                if (isNightTheme) {
                        summaryColor = ctx.getResources().getColor(R.color.color_cd5452);
                }
                // With score lengths 2, 2, 3 and 3 the offset is 39, so a one-character examRank
                // is colored at [39,40), a two-character examClassify at [44,46) and a
                // four-character averrageScore at [52,56).
                spannableString.setSpan(new ForegroundColorSpan(summaryColor), offset, examRank.length() + offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(summaryColor), offset + 4 + examRank.length(), examRank.length() + offset + 4 + examClassify.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(summaryColor), examRank.length() + offset + 10 + examClassify.length(), offset + examRank.length() + 10 + examClassify.length() + averrageScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                scoreStatShow.setText(spannableString);
        }
}
