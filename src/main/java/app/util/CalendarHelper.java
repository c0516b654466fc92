/*
 * Writes to and reads from the device calendar through the CalendarContract provider.
 * addCalendarEvent first resolves a calendar id with getOrCreateCalendarId, which queries existing
 * calendars. When there are none, it inserts a local calendar through addLocalCalendar and queries
 * again. The event is then inserted, and a reminder row is attached to its new id.
 * deleteEventsByTitle and hasEventWithTitle look up events by title, and the write paths return
 * quietly without WRITE_CALENDAR on Android 6.0 and later.
 */
package app.util;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

import java.util.TimeZone;

/**
 * 手机日历的基本操作.
 */
public class CalendarHelper {


    /**
     * 添加日历事件.
     * @param context 添加日历事件.
     * @param title
     * @param description
     * @param beginTime 毫秒
     * @param endTime
     */
    public static void addCalendarEvent(Context context, String title, String description, long beginTime, long endTime) {
        if(context == null) {
            return;
        }
        // -1 here means no calendar could be found or created.
        final int calendarId = getOrCreateCalendarId(context);
        if(calendarId < 0) {
            // 获取日历账户ID出错,直接返回
            return;
        }
        ContentValues eventValues = new ContentValues();
        eventValues.put(CalendarContract.Events.TITLE, title);
        eventValues.put(CalendarContract.Events.DESCRIPTION, description);
        eventValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        eventValues.put(CalendarContract.Events.DTSTART, beginTime );
        eventValues.put(CalendarContract.Events.DTEND, endTime);

        //HAS_ALARM此字段代表是否有提醒，有了此字段就设置为1。
        eventValues.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri newEvent;
        // Both branches make the same insert; only Android 6.0 and later check the runtime
        // permission first.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                // 6.0以后需要写入权限,请在调用该方法之前检查权限是否授权
                return;
            }
            newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, eventValues);
        } else {
            newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, eventValues);
        }
        if(newEvent == null) {
            // 添加日历事件失败直接返回
            return;
        }

        // 事件提醒的设定
        ContentValues values = new ContentValues();
        // The reminder is linked through the row id parsed from the URI returned for the new
        // event.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 事件开始时提醒
        values.put(CalendarContract.Reminders.MINUTES, 0);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
        if(uri == null) {
            // 添加事件提醒失败
        }
    }


    public static String calendarsUri = "content://com.android.calendar/calendars";
    public static String eventsUri = "content://com.android.calendar/events";
    public static String remindersUri = "content://com.android.calendar/reminders";

    /**
     * accountName fills the calendar's NAME column, accountLabel fills ACCOUNT_NAME and
     * OWNER_ACCOUNT, and displayName is the name shown to the user.
     */
    public static String accountName = "acme"; //用户名
    public static String accountLabel = "ACME"; //用户账户名
    public static String displayName = "ACME账户";  //用户显示名

    /**
     * 添加账户
     * @param context
     * @return -1表示添加账户失败 -2表示没有权限，添加账户成功则返回账户id
     */
    public static long addLocalCalendar(Context context) {
        Uri CALENDAR_URI = CalendarContract.Calendars.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountLabel);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);

        //设置日历可见性，值为1表示可见，设置为0则修改界面不可见，无该账户数据
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, ContextCompat.getColor(context, R.color.color_main));//设置日历标志颜色
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);//设置有修改权限
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);//设置日历需要同步
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID()); //系统默认时区
        values.put(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE, 1);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT,  accountLabel);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND,0);

        //设置账户url
        CALENDAR_URI = CALENDAR_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountLabel)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();

        Uri result = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                // 6.0以后需要写入权限,请在调用该方法之前检查权限是否授权
                return -2;
            }
            result = context.getContentResolver().insert(CALENDAR_URI, values);
        } else {
            result = context.getContentResolver().insert(CALENDAR_URI, values);
        }
        // Returns the new row id, or -1 when the provider returns no URI. The permission check
        // above returns -2.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 获取日历账户的id,不存在则新建账户.
     * @param context
     * @return
     */
    public static int getOrCreateCalendarId(Context context) {
        Context appContext = context.getApplicationContext();
        int calendarId = queryCalendarId(appContext);
        // Any existing calendar is reused, including one that belongs to another account.
        if(calendarId >= 0) {
            return calendarId;
        }
        long result =  addLocalCalendar(appContext);
        if(result >= 0) {
            // Queries again instead of using the inserted id. This path runs only when no calendar
            // existed, so the new one is the first row. Both -1 and -2 from addLocalCalendar end
            // in -1.
            return queryCalendarId(appContext);
        }
        return -1;
    }

    /**
     * 查询第一个日历账户的id,不存在返回-1.
     * @param context
     */
    public static int queryCalendarId(Context context) {
        // No projection, selection or sort order is given, so the first calendar is whichever row
        // the provider returns first.
        Cursor userCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        int calendarId = -1;
        try {
            if (userCursor == null) {
                return calendarId;
            }
            int count = userCursor.getCount();
            // 存在现有账户,取第一个账户的id返回
            if (count > 0) {
                userCursor.moveToFirst();
                // The finally block closes the cursor on every return path, this one included.
                return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return calendarId;
            }
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
    }

    /**
     * 根据标题删除对应日历事件.
     * @param context
     * @param title
     */
    public static void deleteEventsByTitle(Context context, String title) {
        if (context == null) {
            return;
        }
        // Reads every event row in the provider and filters by title in Java rather than in the
        // query.
        Cursor cur = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
        if (cur == null) {
            return;
        }
        try {
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    String calTitle = cur.getString(cur.getColumnIndex(CalendarContract.Events.TITLE));
                    // An empty or null title matches nothing, so nothing is deleted. Matching rows
                    // are deleted one by one by id.
                    if (!TextUtils.isEmpty(title)&& title.equals(calTitle)) {
                        int id = cur.getInt(cur.getColumnIndex(CalendarContract.Events._ID));
                        Uri deleteIdUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                        int result = context.getContentResolver().delete(deleteIdUri, null, null);
                        // Stops scanning on a -1 result; the finally block still closes the
                        // cursor.
                        if (result == -1) {
                            return;
                        }
                    }
                    cur.moveToNext();
                }
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * 判断日历事件是否已经存在.
     * @param context
     * @param title
     * @param beginTime 毫秒
     * @param endTime
     * @return
     */
    public static boolean hasEventWithTitle(Context context, String title, long beginTime, long endTime) {
        String[] projection = { CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Events.TITLE };
        // Instances.query expands events into occurrences between beginTime and endTime and uses
        // title as search terms, which can match more than the exact title.
        Cursor cursor = CalendarContract.Instances.query(context.getContentResolver(),
                projection, beginTime, endTime, title);
        try {
            // Only the first returned occurrence is compared, and it counts only when its title
            // equals title exactly.
            return cursor != null && cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)).equals(title);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
