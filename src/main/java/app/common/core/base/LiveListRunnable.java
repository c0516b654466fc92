package app.common.core.base;

import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Run once the other pages are closed (MyApplication.showLiveExitDialog): posts the live event so
 * that the remaining main screen shows the live list.
 */
public class LiveListRunnable implements Runnable {
    public MyApplication application;

    public LiveListRunnable(MyApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new BaseEvent.PushLiveEntity());
    }
}
