/*
 * Binds one news list row that shows a thumbnail: the title, the release date formatted by
 * DateUtil.sortDate, and a rounded image loaded with Glide; a missing title or date shows "暂无"
 * instead. Views are looked up once in the constructor, after the item view is passed to
 * AutoUtils.autoSize. bindData installs the click handler, which copies the row into a
 * MainBean.Data2Bean and hands it, with the row layout, to the ChannelDataItemClickListener.
 */
package com.elrevia.sdtb2.zixuncenter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.utils.DateUtil;
import com.elrevia.sdtb2.common.utils.RoundTransformation;
import com.elrevia.sdtb2.zixuncenter.bean.ChannelDataBean;
import com.elrevia.sdtb2.zixuncenter.bean.MainBean;
import com.elrevia.sdtb2.zixuncenter.listener.ChannelDataItemClickListener;
import com.zhy.autolayout.utils.AutoUtils;

public class ChannelDataHolder extends RecyclerView.ViewHolder {
    private TextView tvTitle;
    private TextView tvDate;
    private ImageView img;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private LinearLayout llMain;

    public ChannelDataHolder(View itemView) {
        super(itemView);
        AutoUtils.autoSize(itemView);
        llMain = (LinearLayout) itemView.findViewById(R.id.llMian_ChannelDataHolder);
        img = (ImageView) itemView.findViewById(R.id.img_channelData);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title_channelData);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date_channelData);
    }

    public void bindData(final ChannelDataBean.Data1Bean bean, final ChannelDataItemClickListener listener) {
        tvTitle.setText(bean.getTitle() == null ? "暂无" : bean.getTitle());
        tvDate.setText(bean.getReleaseData() == null ? "暂无" : DateUtil.sortDate(bean.getReleaseData()));
        String url = null;
        if (bean.getImg().contains("http://") || bean.getImg().contains("https://")){
            url = bean.getImg();
        }else {
            url = BaseApplication.sContext.getString(R.string.baseImgsURL) + bean.getImg();
        }
        // Glide shows default_error while loading and on failure. It resizes the image to a y80dp
        // square, shows a thumbnail at 20% size first, and rounds the corners with
        // RoundTransformation using 10.
        Glide.with(BaseApplication.sContext).load(url).crossFade().error(R.drawable.default_error).placeholder(R.drawable.default_error).override(BaseApplication.sContext.getResources().getDimensionPixelSize(R.dimen.y80dp), BaseApplication.sContext.getResources().getDimensionPixelSize(R.dimen.y80dp)).thumbnail(0.2f).bitmapTransform(new RoundTransformation(BaseApplication.sContext, 10)).into(img);
        Log.i("ChanneHolderLog",bean.getTitle()+"->"+bean.getImg());
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click does nothing. Otherwise the row bean is copied into a
                // MainBean.Data2Bean, the type the listener receives. A missing releaseData is
                // left unset.
                if (listener != null) {
                    MainBean.Data2Bean data2Bean = new MainBean.Data2Bean();
                    data2Bean.setTitle(bean.getTitle());
                    data2Bean.setOrigin(bean.getOrigin());
                    data2Bean.setMessage(bean.getMessage());
                    data2Bean.setContentID(bean.getContentID());
                    // releaseData must be a plain number string: anything else makes
                    // Long.parseLong throw NumberFormatException when the row is clicked.
                    if (bean.getReleaseData() != null) data2Bean.setReleaseData(Long.parseLong(bean.getReleaseData()));
                    listener.onCallBackListener(data2Bean,llMain);
                }
            }
        });
    }
}
