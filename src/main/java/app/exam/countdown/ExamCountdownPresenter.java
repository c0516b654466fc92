/*
 * Works out how many days remain until the next December 23 exam and loads the user's sign-up
 * info. loadCountdown picks this year's or next year's exam date from today and hands both dates
 * as strings to showDaysLeft, which uses daysBetween and sends one message to the view.
 * loadSignInfo runs its request on an IO thread and delivers the result to the view on the main
 * thread.
 */
package app.exam.countdown;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.SignEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExamCountdownPresenter extends BasePresenter<ExamCountdownContract.View2> implements ExamCountdownContract.Presenter {
    /**
     * 时间
     */
    public Calendar calendar;

    /**
     * 获取两个日期间的天数
     */
    public int daysBetween(Date smdate, Date bdate) {
        // 设置统一时间 00:00:00:00
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        smdate = cal.getTime();

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(bdate);
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        bdate = cal2.getTime();

        // The millisecond difference is divided by 86,400,000 and truncated to an int.
        return (int) ((bdate.getTime() - smdate.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * The year is taken from the text before the first dash; currentTime "2024-12-24" matches the
     * list "2024-12-23", "2024-12-24" and shows today_exam without parsing.
     */
    public void showDaysLeft(String currentTime, String examTime) {
        String year = currentTime.split("-")[0];
        // The match is exact text; loadCountdown does not zero-pad month and day, which still
        // matches here because 12, 23 and 24 all have two digits.
        if (Arrays.asList(String.format("%s-12-23 %s-12-24", year, year).split(" ")).contains(currentTime)) {
            view.showMessage(MyApplication.getInstance().getResources().getString(R.string.today_exam));
            return;
        }
        // 时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 当前时间
        Date current = null;
        // 考试时间
        Date exam = null;
        try {
            current = simpleDateFormat.parse(currentTime);
            exam = simpleDateFormat.parse(examTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // E.g. current 2024-12-20 and exam 2024-12-23 give 3, shown as distance_exam followed by
        // "3天"; 0 or less shows today_exam.
        int days = daysBetween(current, exam);
        if (days > 0) {
            view.showMessage(MyApplication.getInstance().getResources().getString(R.string.distance_exam) + days + "天");
        } else {
            view.showMessage(MyApplication.getInstance().getResources().getString(R.string.today_exam));
        }
    }

    @Override
    public void loadSignInfo(String userId) {
        Map<String, Object> params = new HashMap<>();
        // userId is put after signUserParams, so by Map.put it replaces any userId entry that call
        // adds.
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // The subscription is registered through addSubscription; the request runs on an IO thread
        // and the result arrives on the main thread.
        addSubscription(ApiClient.getApiService().signUser(params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<SignEntity>() {

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onSuccess(SignEntity signEntity, String message) {
                view.showSignInfo(signEntity);
            }
        }));
    }

    @Override
    public void loadCountdown() {
        // 获取当前时间
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 考试时间
        String[] splitArray = "12-23".split("-");
        int examMonth = Integer.parseInt(splitArray[0]);
        int examDay = Integer.parseInt(splitArray[1]);
        // 判断当前月份是否大于考试月或当前日期是否大于考试日，如果大于说明明年才有考试，否则是今年
        if (month > examMonth || (month == examMonth && day > examDay)) {
            showDaysLeft(year + "-" + month + "-" + day, (year + 1) + "-12-23");
        } else {
            showDaysLeft(year + "-" + month + "-" + day, year + "-12-23");
        }
    }
}
