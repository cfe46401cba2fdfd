/*
 * Handles incoming RongIM messages by turning each text message into a system notification. The
 * message's extra field carries JSON. When its isNewsToast flag is true, the embedded news item
 * opens NewsDetailActivity. Otherwise the message-centre payload is stored in the local database
 * and pushed to MsgCenterFragment if that tab is showing, and the notification opens HomeActivity.
 * A per-instance counter gives each notification its own ID and pending-intent request code.
 */
package com.elrevia.sdtb2.rongyun;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.utils.JsonUtils;
import com.elrevia.sdtb2.common.utils.SPUtils;
import com.elrevia.sdtb2.dao.BaseOperate;
import com.elrevia.sdtb2.dao.MessageBean;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;
import com.elrevia.sdtb2.messagecenter.bean.MsgCenterBean;
import com.elrevia.sdtb2.messagecenter.view.MsgCenterFragment;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.view.NewsDetailActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    private Context mContext;

    /**
     * Starts at 0 and goes up by one after each notification, so the first message uses ID 0, the
     * next uses 1, and so on.
     */
    private int i = 0;//通知栏全局标识

    public MyReceiveMessageListener(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        // Both reads assume the content is a TextMessage, so other message types fail this cast.
        // The text becomes the notification body, and the extra carries the JSON.
        String notoficationMsg = ((TextMessage) message.getContent()).getContent();
        String content = ((TextMessage) message.getContent()).getExtra();
        JSONObject jsonObject = JsonUtils.string2JsonObject(content);
        Log.i("MyReceivenerLog", "外层运行");
        try {
            Log.i("MyReceivenerLog", "运行的" + jsonObject.getBoolean("isNewsToast"));
            // A missing isNewsToast key throws JSONException, which is caught below, so that
            // message shows no notification.
            if (jsonObject.getBoolean("isNewsToast")) {
                Log.i("MyReceivenerLog", "运行的true");
                // The news item is nested as a JSON string under "object", while the else branch
                // parses the whole extra.
                NewsBean newsBean = new Gson().fromJson(jsonObject.getString("object"), NewsBean.class);
                // Only ID, title and origin are copied into the bean that NewsDetailActivity
                // receives.
                MainBean.Data2Bean data2Bean = new MainBean.Data2Bean();
                data2Bean.setContentID(newsBean.getContentID());
                data2Bean.setTitle(newsBean.getTitle());
                data2Bean.setOrigin(newsBean.getOrigin());

                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("bean", data2Bean);
                intent.putExtra("isHead", false);
                showNotifictionIcon("示例服务中心", notoficationMsg, intent);
            } else {
                MsgCenterBean msgCenterBean = new Gson().fromJson(content, MsgCenterBean.class);

                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("message", "666");
                // The row is inserted first, and the same bean object is then passed on to the
                // fragment.
                MessageBean messageBean = onInsertToDB(msgCenterBean.getObject());
                onSendMsgToFragment(notoficationMsg, messageBean);
                showNotifictionIcon("示例服务中心", notoficationMsg, intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("qsq", content);
        return true;
    }

    public void onSendMsgToFragment(String notoficationMsg, MessageBean messageBean) {
        // Does nothing when HomeActivity has no live instance or the message-centre tab is not
        // current; the message is still in the database.
        if (HomeActivity.sHomeActivity != null && HomeActivity.sHomeActivity.isMsgCenterFragment()) {
            Handler handler = MsgCenterFragment.mHandler;//拿到fragment的handler
            // obtainMessage takes a Message bound to this handler; sendMessage delivers it on the
            // handler's thread, where the fragment reads what, obj and the "bean" extra.
            android.os.Message msg = handler.obtainMessage();
            msg.what = MsgCenterFragment.WHAT_MSGCENTER;
            msg.obj = notoficationMsg;
            //传递对象
            Bundle b = new Bundle();
            b.putSerializable("bean", messageBean);
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    @NonNull
    public MessageBean onInsertToDB(MsgCenterBean.ObjectBean msgCenter) {
        MessageBean messageBean = new MessageBean();
        messageBean.setGjTitle(msgCenter.getGjTitle());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String date = simpleDateFormat.format(new Date());
        messageBean.setMessageDate(new Date(date));//当前时间
        messageBean.setMsgType(msgCenter.getMsgType());
        messageBean.setSorter(msgCenter.getOperater());
        messageBean.setGjSubmiter(msgCenter.getGjSubmiter());
        // Ties the row to the logged-in user, using -1 when no ID is stored; the stored value must
        // be an Integer for this cast.
        messageBean.setBelongUserID((Integer) SPUtils.get("localUserID", -1));
        BaseOperate.getInstance().insertData(messageBean);
        return messageBean;
    }


    public void showNotifictionIcon(String title, String subTitle, Intent intent) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        //点击通知后自动清除
        mBuilder.setAutoCancel(true);
        //状态栏小图标
        mBuilder.setSmallIcon(R.drawable.logo);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setTicker("示例服务中心消息通知");
        mBuilder.setContentText(subTitle);
        mBuilder.setContentTitle(title);

        //点击通知后跳转的页面
        PendingIntent intentPend = PendingIntent.getActivity(mContext, i, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(intentPend);

        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each call posts under a new ID, so notifications stack instead of replacing one another.
        mNotificationManager.notify(i, mBuilder.build());
        i++;
    }

    /**
     * Gson target for the news JSON; onReceived reads only contentID, title and origin.
     */
    class NewsBean implements Serializable{
        private static final long serialVersionUID = -4801301574803882630L;
        private int contentID;
        private String title;
        private String shortTitle = " ";
        private String author = " ";
        private String origin = " ";
        private String originURL = " ";
        private String description = " ";
        private Date releaseData;
        private String img = " ";
        private int status;//数据的状态
        private String branchTitle = " ";//标题的分割

        public int getContentID() {
            return contentID;
        }

        public void setContentID(int contentID) {
            this.contentID = contentID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getOriginURL() {
            return originURL;
        }

        public void setOriginURL(String originURL) {
            this.originURL = originURL;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Date getReleaseData() {
            return releaseData;
        }

        public void setReleaseData(Date releaseData) {
            this.releaseData = releaseData;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBranchTitle() {
            return branchTitle;
        }

        public void setBranchTitle(String branchTitle) {
            this.branchTitle = branchTitle;
        }
    }

}
