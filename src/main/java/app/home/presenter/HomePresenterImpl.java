/*
 * Drives the home screen by sending signed API requests, forwarding their results to the view, and
 * computing a local exam countdown. Every request except checkSignedIn builds a parameter map and
 * signs it with an ApiClient helper. Those requests run on the io scheduler and call back on the
 * main thread through a ResultSubscriber, and every onFailed handler here is empty. checkSignedIn
 * instead uses a Retrofit Callback and parses the JSON body by hand. loadExamCountdown picks the
 * next 12-23, and showExamCountdown and daysBetween turn that into a day count shown as a hint.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.entitys.RankEntity;
import com.lorvono.ydcharter.entitys.SignEntity;
import com.lorvono.ydcharter.entitys.SqlEntity;

import app.util.LogUtils;
import app.base.BasePresenter;
import app.api.ResultSubscriber;
import app.database.exam.ExamDatabase;
import g.t.a.network.ApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenterImpl extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {

    /**
     * Holds the Calendar from the most recent loadExamCountdown call; within this class only that
     * method writes or reads it.
     */
    public Calendar calendar;

    @Override
    public void loadPoster(final String type) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The web signing helper fills the map; the type goes to getPromptImage as its own
        // argument rather than as a map entry.
        ApiClient.signWebParams(params);
        addSubscription(ApiClient.getApiService().getPromptImage(type, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<PosterEntity>() {
                    // Failures are ignored and the view gets no callback.
                    @Override
                    public void onFailed(String msg) {
                    }

                    @Override
                    public void onSuccess(PosterEntity entity, String message) {
                        view.showPoster(entity);
                    }
                }));
    }

    @Override
    public void loadRank(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);

        // The literal "my" is passed as the rank type, and the user id goes into the exam-signed
        // map.
        addSubscription(ApiClient.getApiService().getTopByType("my", params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<RankEntity>() {
                    @Override
                    public void onFailed(String msg) {
                    }

                    @Override
                    public void onSuccess(RankEntity entity, String message) {
                        view.showRank(entity);
                    }
                }));
    }

    @Override
    public void loadSign(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);

        addSubscription(ApiClient.getApiService().signUser(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SignEntity>() {
                    @Override
                    public void onFailed(String msg) {
                    }

                    @Override
                    public void onSuccess(SignEntity entity, String message) {
                        view.showSign(entity);
                    }
                }));
    }

    /**
     * examId selects which per-exam version field of the server record is compared with
     * currentVerCode; the only effect on the view is a possible upgrade dialog.
     */
    @Override
    public void checkVersion(final int currentVerCode, final String examId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiClient.signWebParams(params);
        addSubscription(ApiClient.getApiService().getWebsiteSql(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<SqlEntity>() {
                    @Override
                    public void onFailed(String msg) {
                    }

                    @Override
                    public void onSuccess(SqlEntity sql, String message) {
                        String url = sql.getUrl();
                        // An empty download URL skips the whole check, even when the server holds
                        // a newer version number.
                        if (!TextUtils.isEmpty(url)) {
                            String version = null;
                            // Only these five exam ids are recognized; any other id, or null,
                            // leaves version null and no dialog appears.
                            if ("west".equals(examId)) {
                                version = sql.getWest();
                            } else if ("east".equals(examId)) {
                                version = sql.getEast();
                            } else if ("nursing".equals(examId)) {
                                version = sql.getNursing();
                            } else if ("charterwest".equals(examId)) {
                                version = sql.getCharterwest();
                            } else if ("pharmacist".equals(examId)) {
                                version = sql.getPharmacist();
                            }
                            if (!TextUtils.isEmpty(version)) {
                                // The field holds the version as decimal text; a non-numeric value
                                // makes parseInt throw inside onSuccess.
                                int serverVerCode = Integer.parseInt(version);
                                LogUtils.print(serverVerCode + "..线上版本");
                                // Example: with local code 12 and server text "15", 12 < 15 opens
                                // the dialog, while an equal or lower server code shows nothing.
                                if (currentVerCode < serverVerCode) {
                                    ExamDatabase.getInstance();
                                    // The argument order is url, current code, server code, which
                                    // fills HomeView.showUpgradeDialog's versionCode and title
                                    // slots.
                                    view.showUpgradeDialog(url, currentVerCode, serverVerCode);
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadVersion(String examId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiClient.signWebParams(params);
        addSubscription(ApiClient.getApiService().getAppVersion(examId, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<AppVersionEntity>() {
                    @Override
                    public void onFailed(String msg) {
                    }

                    @Override
                    public void onSuccess(AppVersionEntity entity, String message) {
                        entity.getAndtoid_flag();
                        entity.getAndroid_v();
                        view.showAppVersion(entity);
                    }
                }));
    }

    @Override
    public void loadMessages(String userId, String examId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // The exam id is sent under the key clientType.
        params.put("clientType", examId);

        addSubscription(ApiClient.getApiService().getNoticeNum(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<MessageEntity>() {
                    @Override
                    public void onFailed(String msg) {
                    }

                    @Override
                    public void onSuccess(MessageEntity entity, String message) {
                        view.showMessage(entity);
                    }
                }));
    }

    @Override
    public void loadUnreadMessage(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);

        // Calls listExamSubjectLocks and accepts the entity as a plain Object, so whatever was
        // decoded is passed on to the view as re-serialized JSON text.
        addSubscription(ApiClient.getApiService().listExamSubjectLocks(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onFailed(String msg) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogUtils.print(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(Object entity, String message) {
                        if (entity != null) {
                            // Gson writes the decoded entity back to JSON; for example, a map
                            // holding key name with value "x" becomes {"name":"x"}. A null entity
                            // never reaches this line.
                            String jsonStr = new Gson().toJson(entity);
                            if (!TextUtils.isEmpty(jsonStr)) {
                                view.showMessageText(jsonStr);
                            }
                        }
                    }
                }));
    }


    /**
     * Counts whole calendar days from smdate to bdate by truncating both to local midnight and
     * dividing the millisecond gap by 86,400,000. Example: 15:30 on one day and 08:00 three days
     * later both truncate to midnight, so 259,200,000 / 86,400,000 = 3. A bdate earlier than
     * smdate gives a negative count.
     */
    public int daysBetween(Date smdate, Date bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long time1 = cal.getTime().getTime();
        cal.setTime(bdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long time2 = cal.getTime().getTime();
        // 1000 * 3600 * 24 is evaluated in int as 86,400,000, well inside int range, and the long
        // division truncates toward zero.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // The long is turned back into an int through its text form; a gap beyond int range would
        // make parseInt throw NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 考试倒计时
     *
     * @param today    今日时间
     * @param examDate 考试时间
     */
    public void showExamCountdown(String today, String examDate) {
        // The year comes from the first dash-separated field, so today must start with the year
        // followed by a dash.
        String[] split = today.split("-");
        String year = split[0];
        // 考试当天跳过时间判断
        if (today.equals(year + "-12-23") || today.equals(year + "-12-24")) {
            // On 12-24, loadExamCountdown already targets next year's date, so this early return
            // is what keeps that day showing the exam-day hint instead of a countdown of about a
            // year.
            view.showExamHint(MyApplication.getInstance().getResources().getString(R.string.today_exam));
            return;
        }
        // 准备相差时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = null;
        Date endDate = null;
        try {
            // The yyyy-MM-dd pattern also accepts unpadded input such as year-3-5 from
            // loadExamCountdown, because SimpleDateFormat separates numeric fields by the dashes
            // rather than by letter count.
            nowDate = sdf.parse(today);
            endDate = sdf.parse(examDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int days = daysBetween(nowDate, endDate);
        // Example: 20 days left shows the distance_exam text followed by 20 and 天, while zero or a
        // negative count falls back to the exam-day hint.
        if (days > 0) {
            String format = MyApplication.getInstance().getResources().getString(R.string.distance_exam) + days + "天";
            view.showExamHint(format);
        } else {
            view.showExamHint(MyApplication.getInstance().getResources().getString(R.string.today_exam));
        }
    }


    /**
     * Uses a Retrofit Callback instead of the Rx pipeline, and this call is not passed to
     * addSubscription as the other requests are.
     */
    @Override
    //判断当前用户是否已经签到
    public void checkSignedIn(String userId){
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId",userId);
        ApiClient.getApiService().getUserSign(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A missing response or body ends the check with no view callback.
                    if (response == null || response.body() == null) {
                        return;
                    }
                    String object = response.body().toString();
                    LogUtils.print(object);
                    if (TextUtils.isEmpty(object)) {
                        return;
                    }
                    // Expects a JSON object with success and entity keys. A missing key, or a
                    // value that is neither a boolean nor the text true or false, throws
                    // JSONException, which the empty catch drops without calling the view.
                    JSONObject jsonObject = new JSONObject(object);
                    jsonObject.getString("message");
                    Boolean success=jsonObject.getBoolean("success");
                    // Only success true forwards entity; for example
                    // {"success":true,"entity":false} calls showSignedState(false), while success
                    // false makes no view call.
                    if(success==true){
                        Boolean signedIn=jsonObject.getBoolean("entity");
                        view.showSignedState(signedIn);
                    }

                } catch (Exception e) {

                }
            }

            // Network failures are ignored with no view callback.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    /**
     * Builds today's year-month-day text from the system calendar and targets this year's 12-23,
     * or next year's once today is past it. Example: month 12 day 24 meets 12 == 12 and 24 > 23,
     * so the target becomes year + 1, while month 11 day 30 keeps this year.
     */
    @Override
    public void loadExamCountdown() {
        //动态获取系统的日期时间
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String exam = "12-23";
        String[] split = exam.split("-");
        int mouth = Integer.parseInt(split[0]);
        int day12 = Integer.parseInt(split[1]);
        //执行倒计时动态显示
        if (month > mouth || (month == mouth && day > day12)) {
            // 得到下一年的时间
            showExamCountdown(year + "-" + month + "-" + day, (year + 1) + "-" + exam);
        } else {
            // On 12-23 itself, day 23 is not greater than 23, so this branch targets today and
            // daysBetween gives 0.
            showExamCountdown(year + "-" + month + "-" + day, year + "-" + exam);
        }
    }

}
