/*
 * Shows a private message thread in a list. Messages whose sender id equals the stored userId go
 * in the user layout with the user's own avatar, and all others go in the other layout with
 * otherAvatar. showTimeFlags, a list parallel to messages, decides for each row whether its time
 * label appears, and a time from today or yesterday is shortened to "今天" or "昨天" plus the time
 * part. setMessages and setShowTimeFlags must both be given lists of equal length before rows are
 * drawn.
 */
package app.download.expand;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.MessageEntity;

import app.api.ApiConfig;
import app.util.DateUtils;
import app.util.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrivateLetterAdapter extends BaseAdapter {
    public Context context;
    public List<MessageEntity> messages;
    public List<Boolean> showTimeFlags;
    public String userId;
    public String selfAvatar;
    public String otherAvatar;
    /**
     * getView overwrites this with each bound row's createTime, so a value passed to the setter
     * lasts only until the next row is drawn.
     */
    public String lastCreateTime;

    public PrivateLetterAdapter(Context context) {
        this.context = context;
        // Both values are read once at construction, so later changes to the stored preferences
        // are not picked up by this adapter.
        userId = (String) SpUtils.get(context, "userId", "");
        selfAvatar = (String) SpUtils.get(context, "avatar", "");
    }

    public void setLastCreateTime(String lastCreateTime) {
        this.lastCreateTime = lastCreateTime;
    }

    public void setMessages(List<MessageEntity> messages) {
        this.messages = messages;
    }

    public void setOtherAvatar(String otherAvatar) {
        this.otherAvatar = otherAvatar;
    }

    public void setShowTimeFlags(List<Boolean> showTimeFlags) {
        this.showTimeFlags = showTimeFlags;
    }

    @Override
    public int getCount() {
        // Null or empty messages produce no rows.
        if (messages != null && messages.size() > 0) {
            return messages.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_private_letter, parent, false);
            holder.time = convertView.findViewById(R.id.time);
            holder.otherLayout = convertView.findViewById(R.id.other_layout);
            holder.userLayout = convertView.findViewById(R.id.user_layout);
            holder.headView = convertView.findViewById(R.id.headView);
            holder.userHeadView = convertView.findViewById(R.id.userHeadView);
            holder.content = convertView.findViewById(R.id.content);
            holder.userContent = convertView.findViewById(R.id.user_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The time label's background must be a GradientDrawable. Its stroke is removed and its
        // fill reset on every bind.
        GradientDrawable gd = (GradientDrawable) holder.time.getBackground();
        gd.setStroke(0, 0);
        gd.setColor(context.getResources().getColor(R.color.color_f9));

        MessageEntity messageEntity = messages.get(position);
        // Needs a non-null sender id. Each branch hides the opposite layout, so a reused row never
        // shows both layouts.
        if (messageEntity.getSendUserId().equals(userId)) {
            holder.userLayout.setVisibility(View.VISIBLE);
            holder.otherLayout.setVisibility(View.GONE);
            holder.userContent.setText(messageEntity.getContent());
            // The avatar URL is the image base, then the stored path, then a resize query asking
            // for an 80 by 80 filled thumbnail.
            Uri url = Uri.parse(ApiConfig.imageBaseUrl + selfAvatar + "?x-oss-process=image/resize,m_fill,h_80,w_80");
            holder.userHeadView.setImageURI(url);
        } else {
            Uri url = Uri.parse(ApiConfig.imageBaseUrl + otherAvatar + "?x-oss-process=image/resize,m_fill,h_80,w_80");
            holder.headView.setImageURI(url);
            holder.otherLayout.setVisibility(View.VISIBLE);
            holder.userLayout.setVisibility(View.GONE);
            holder.content.setText(messageEntity.getContent());
        }

        lastCreateTime = messageEntity.getCreateTime();
        // Indexed by the same position as messages, so showTimeFlags must be at least as long.
        if (showTimeFlags.get(position)) {
            // Parsed with a day-only pattern, and the day is compared as a formatted string with
            // today's and yesterday's days. createTime must contain a space, because the part
            // after it becomes the shown time.
            long lastTimeMillis = DateUtils.toMillis("yyyy-MM-dd", lastCreateTime);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date nowDate = new Date(System.currentTimeMillis());
            Date lastDate = new Date(lastTimeMillis);
            if (format.format(nowDate).equals(format.format(lastDate))) {
                holder.time.setText("今天 " + lastCreateTime.split(" ")[1]);
            } else {
                // Yesterday is found by moving the current time back one calendar day.
                Calendar instance = Calendar.getInstance();
                instance.setTime(nowDate);
                instance.add(Calendar.DATE, -1);
                Date yesterdayDate = instance.getTime();
                if (format.format(yesterdayDate).equals(format.format(lastDate))) {
                    holder.time.setText("昨天 " + lastCreateTime.split(" ")[1]);
                } else {
                    // Messages older than yesterday show the full createTime text unchanged.
                    holder.time.setText(lastCreateTime);
                }
            }
            holder.time.setVisibility(View.VISIBLE);
        } else {
            holder.time.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView time;
        public LinearLayout otherLayout;
        public RelativeLayout userLayout;
        public SimpleDraweeView headView;
        public SimpleDraweeView userHeadView;
        public TextView content;
        public TextView userContent;
    }
}
