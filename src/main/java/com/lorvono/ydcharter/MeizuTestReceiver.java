package com.lorvono.ydcharter;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 *  魅族平台推送消息接收
 */
public class MeizuTestReceiver extends MeizuPushReceiver {
}
