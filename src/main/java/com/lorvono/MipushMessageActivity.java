/*
 * Handles taps on push notifications received through the Umeng click activity. onMessage reads
 * the JSON "body" extra. If the app already has tracked activities, routeByExtra parses it and
 * starts the matching screen. Otherwise the home activity chosen by the stored appType is started
 * and given the raw body as "pushMessage" to handle later. routeByExtra branches on extra.type and
 * then on msgType or infoType, and this activity finishes on every path.
 */
package com.lorvono;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.umeng.message.UmengNotifyClickActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.course.CourseDetailsActivity;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.my.ClerkSystemMessageActivity;
import com.lorvono.ydcharter.my.PrivateLetterActivity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.question_exam.LookParserQuestionActivity;
import com.lorvono.ydcharter.school.CircleDetailsActivity;
import com.lorvono.ydcharter.school.InformationDetailsActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

import com.app.core.base.AppManager;
import app.util.LogUtils;
import app.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

/**
 * 推送消息点击后的跳转页面
 */
public class MipushMessageActivity extends UmengNotifyClickActivity {
    public String messageBody, appType;
    public Intent intent;
    public Bundle bundle;

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // With no saved value the default "charterwest" is used, which leads to
        // CharterMainActivity.
        appType = (String) SpUtils.get(this, "appType", "charterwest");
        messageBody = intent.getStringExtra("body");
        LogUtils.log(messageBody);
        //app在前台 直接跳转
        if (AppManager.getInstance().getActivityCount() > 0) {
            routeByExtra(messageBody);
        } else {
            //app在后台 先启动对应主页
            if ("west".equals(appType)) {
                this.intent = new Intent(this, WestMainActivity.class);
            } else if ("east".equals(appType)) {
                this.intent = new Intent(this, TcmMainActivity.class);
            } else if ("nursing".equals(appType)) {
                this.intent = new Intent(this, NurseMainActivity.class);
            } else if ("charterwest".equals(appType)) {
                this.intent = new Intent(this, CharterMainActivity.class);
            } else if ("pharmacist".equals(appType)) {
                this.intent = new Intent(this, PharmacistMainActivity.class);
            }
            // The body is forwarded unparsed, so the home activity does the routing itself.
            this.intent.putExtra("pushMessage", messageBody);
            startActivity(this.intent);
            // Finishing right away leaves only the home screen in the back stack.
            finish();
        }

    }

    // 优先处理extra获取其他字段
    private void routeByExtra(String msgText) {
        if (!TextUtils.isEmpty(msgText)) {
            try {
                JSONObject msg = new JSONObject(msgText);
                JSONObject extra = msg.getJSONObject("extra");
                String type = extra.getString("type");
                if (type.equals("msg")) {
                    String msgType = extra.getString("msgType");
                    if ("sys".equals(msgType)) {
                       // The key must exist, because getString throws otherwise. An empty value
                       // opens the message list with type 1, and any other value opens it in
                       // WebViewActivity.
                       String moreUrl = extra.getString("moreUrl");
                        if (TextUtils.isEmpty(moreUrl)){
                            Intent intent = new Intent(getApplicationContext(), ClerkSystemMessageActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                            intent.putExtra("type", "moreUrl");
                            intent.putExtra("moreUrl", moreUrl);
                            startActivity(intent);
                        }

                    } else if ("user".equals(msgType)) {
                        Intent intent1 = new Intent(this, ClerkSystemMessageActivity.class);
                        intent1.putExtra("type", 0);
                        startActivity(intent1);
                    } else if ("letter".equals(msgType)) {
                        Intent intent1 = new Intent(this, PrivateLetterActivity.class);
                        // The other user's id is passed on so PrivateLetterActivity opens that
                        // conversation.
                        String otherUserId = extra.getString("otherUserId");
                        intent1.putExtra("otherUserId", otherUserId);
                        startActivity(intent1);
                    } else if ("article".equals(msgType)) {
                        Intent intent1 = new Intent(this, InformationDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        String id = extra.getString("otherId");
                        bundle.putString("otherId", id);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    } else if ("live".equals(msgType)) {
                        BaseEvent.PushLiveEntity pushLive = new BaseEvent.PushLiveEntity();
                        // Live pushes start no screen. Only a BaseEvent.PushLiveEntity is passed
                        // to EventBus.getDefault().post.
                        EventBus.getDefault().post(pushLive);
                    }
                } else if ("info".equals(type)) {
                    String infoType = extra.getString("infoType");
                    // The bundle is created fresh for each message, so keys from an earlier push
                    // never carry over; each info branch below fills it and attaches it.
                    bundle = new Bundle();
                    if ("section".equals(infoType)) {
                        String infoId = extra.getString("infoId");
                        Intent intent1 = new Intent(this, CourseDetailsActivity.class);
                        bundle.putString("courseId", infoId);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    } else if ("question".equals(infoType)) {
                        String infoId = extra.getString("infoId");
                        Intent intent1 = new Intent(this, LookParserQuestionActivity.class);
                        // The question id travels as userQuestionIds together with examType 17 and
                        // the "查看解析" label.
                        bundle.putInt("examType", 17);
                        bundle.putString("pointName", "查看解析");
                        bundle.putString("userQuestionIds", infoId);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    } else if ("forum".equals(infoType)) {
                        String infoId = extra.getString("infoId");
                        Intent intent1 = new Intent(this, CircleDetailsActivity.class);
                        bundle.putString("topicId", infoId);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    } else if ("article".equals(infoType)) {
                        Intent intent1 = new Intent(this, InformationDetailsActivity.class);
                        String id = extra.getString("otherId");
                        bundle.putString("otherId", id);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    }
                } else if (TextUtils.equals("meiQiaMsg", type)) {
                    //美洽服务
                    MQIntentBuilder builder = new MQIntentBuilder(getApplicationContext());
                    // The customized id is the device token from index 32 onward: a token of
                    // exactly 32 characters gives an empty id, and a shorter one throws, which the
                    // catch absorbs.
                    String deviceToken = MyApplication.getInstance().getDeviceToken();
                    if (!TextUtils.isEmpty(deviceToken)) {
                        builder.setCustomizedId(deviceToken.substring(32));
                    }
                    startActivity(builder.build());
                }
            } catch (Exception e) {
            }
        }
        // Runs for an empty body, after a caught exception and after any successful start, so this
        // activity never stays on screen.
        finish();
    }
}
