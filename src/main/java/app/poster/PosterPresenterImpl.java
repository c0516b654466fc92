/*
 * Presenter for the poster screen with three independent flows. loadPosters uses an Rx request
 * registered through addSubscription. checkCollected uses a plain Retrofit call and parses the
 * JSON reply by hand. loadCountdown works out the days from today to the next December 23, and
 * passes the resulting text to showMessage through showDaysUntilExam and daysBetween.
 */
package app.poster;

import android.text.TextUtils;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.PosterEntity;

import app.api.ResultSubscriber;
import app.util.LogUtils;

import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PosterPresenterImpl extends BasePresenter<PosterContract.PosterView> implements PosterContract.PosterPresenter {
    /**
     * Set to the current time on each loadCountdown call and null before the first one.
     */
    public Calendar calendar;

    /**
     * Fetches the posters for department and passes the list to showPosters. This request has no
     * loading state, so a failure in onFailed leaves the view as it was.
     */
    @Override
    public void loadPosters(String department) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signWebParams(params);
        addSubscription(ApiClient.getApiService().getActivityInfo(department, params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<PosterEntity>>() {
                    @Override
                    public void onSuccess(List<PosterEntity> data, String info) {
                        try {
                            view.showPosters(data);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onFailed(String eMsg) {

                    }
                }));
    }

    /**
     * 计算日期相差天数
     *
     */
    public int daysBetween(Date smallDate, Date bigDate) {
        // Both dates are moved to local midnight so only calendar days count. The millisecond gap
        // is then divided by 86,400,000 and truncated. Example: 2023-12-20 15:00 to 2023-12-23
        // 09:00 gives 3, and swapping the arguments gives -3.
        Calendar small = Calendar.getInstance();
        small.setTime(smallDate);
        small.set(Calendar.HOUR_OF_DAY, 0);
        small.set(Calendar.MINUTE, 0);
        small.set(Calendar.SECOND, 0);
        small.set(Calendar.MILLISECOND, 0);

        Calendar big = Calendar.getInstance();
        big.setTime(bigDate);
        big.set(Calendar.HOUR_OF_DAY, 0);
        big.set(Calendar.MINUTE, 0);
        big.set(Calendar.SECOND, 0);
        big.set(Calendar.MILLISECOND, 0);
        return (int) ((big.getTime().getTime() - small.getTime().getTime()) / (1000 * 24 * 60 * 60));
    }

    /**
     * today and examDay are both yyyy-MM-dd text. On 12-23 or 12-24 of today's own year the
     * exam-day text is shown without any calculation.
     */
    public void showDaysUntilExam(String today, String examDay) {
        // The year is the text before the first dash, and the two exam days are then compared as
        // text. loadCountdown builds today from ints without padding, but month 12 and days 23 and
        // 24 already have two digits, so "2023-12-23" matches there.
        String year = today.split("-")[0];
        if (String.format("%s-12-23", year).equals(today) || String.format("%s-12-24", year).equals(today)) {
            view.showMessage(
                    MyApplication.getInstance().getResources().getString(R.string.today_exam));
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date todayDate = null;
            Date examDate = null;
            try {
                todayDate = formatter.parse(today);
                examDate = formatter.parse(examDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only a positive count shows the distance_exam text followed by the number and 天.
            // Zero or a negative count falls back to the today_exam text.
            int days = daysBetween(todayDate, examDate);
            if (days > 0) {
                view.showMessage(MyApplication.getInstance().getResources().getString(R.string.distance_exam) + days + "天");
            } else {
                view.showMessage(MyApplication.getInstance().getResources().getString(R.string.today_exam));
            }

        }
    }

    /**
     * Runs outside addSubscription through Retrofit's enqueue. The body must be JSON with a
     * message string and a success boolean, and only when success is true is the entity boolean
     * passed to showCollectResult. A missing key or unparsable body throws inside the try and is
     * caught. Neither that nor onFailure reaches the view.
     */
    @Override
    public void checkCollected(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        ApiClient.getApiService().getUserSign(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String responseData = response.body().toString();
                        LogUtils.log(responseData);
                        if (!TextUtils.isEmpty(responseData)) {
                            JSONObject result = new JSONObject(responseData);
                            String msg = result.getString("message");
                            boolean success = result.getBoolean("success");
                            if (success) {
                                boolean entity = result.getBoolean("entity");
                                view.showCollectResult(entity);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {

            }
        });
    }

    /**
     * Picks the exam day: this year's December 23 up to and including that date, otherwise next
     * year's. Example: on 2023-12-20 the target is 2023-12-23 and 3 days are shown. On 2023-12-25
     * it is 2024-12-23, 364 days away. On 12-24 next year's date is chosen, but showDaysUntilExam
     * still shows the today_exam text.
     */
    @Override
    public void loadCountdown() {
        calendar = Calendar.getInstance();
        int nowyear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12 for comparison with the month
        // parsed from "12-23".
        int nowmonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        String[] split = "12-23".split("-");
        int mMonth = Integer.parseInt(split[0]);
        int mDay = Integer.parseInt(split[1]);

        if (nowmonth > mMonth || (nowmonth == mMonth && nowDay > mDay)) {
            // 时间过了
            int minx = nowyear + 1;
            String last = minx + "-12-23";
            // now has no zero padding, for example 2023-3-5, which the yyyy-MM-dd formatter in
            // showDaysUntilExam still reads as March 5.
            String now = nowyear + "-" + nowmonth + "-" + nowDay;
            showDaysUntilExam(now, last);
        } else {
            String last = nowyear + "-12-23";
            String now = nowyear + "-" + nowmonth + "-" + nowDay;
            showDaysUntilExam(now, last);
        }
    }
}
