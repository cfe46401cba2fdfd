/*
 * A write-only holder for a manuscript being submitted or updated. Callers fill it through
 * setters, and Gson turns the whole object into the JSON carried in the json parameter, with keys
 * taken from the annotations. Only the content field has a getter.
 */
package com.elrevia.sdtb2.gaojian.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提交或更新稿件时的数据，整体转为 JSON 放在 json 参数中（submitGJData、updateGJData）
 */
public class GJSubmitBean {

    /**
     * By default Gson leaves null fields out of the output, so unset strings, lists and the
     * channel id are omitted. The int and boolean fields are always written, as 0 or false when
     * unset.
     */
    @SerializedName("title")
    private String mTitle;
    //副标题
    @SerializedName("fhTitle")
    private String mFhTitle;
    @SerializedName("origin")
    private String mOrigin;
    @SerializedName("originURL")
    private String mOriginURL;
    //固顶等级 0-5
    @SerializedName("gdLevel")
    private int mGdLevel;
    //发布时间 yyyy-MM-dd HH:mm:ss
    @SerializedName("releaseDate")
    private String mReleaseDate;
    //排序时间 yyyy-MM-dd HH:mm:ss
    @SerializedName("sortDate")
    private String mSortDate;
    //文稿类型id
    @SerializedName("contentType")
    private int mContentType;
    //是否每日推荐
    @SerializedName("recommend")
    private boolean mRecommend;
    //正文 HTML
    @SerializedName("content")
    private String mContent;
    //稿件状态
    @SerializedName("status")
    private int mStatus;
    /**
     * This field is boxed, so leaving it null omits the key rather than sending 0.
     */
    @SerializedName("channelID")
    private Integer mChannelID;
    //选中的专题id
    @SerializedName("selectTopicList")
    private List<Integer> mSelectTopicList;
    //副栏目id
    @SerializedName("fuChannelIDList")
    private List<Integer> mFuChannelIDList;
    //正文中图片的本地路径，与上传的 files 对应
    @SerializedName("photoPathList")
    private List<String> mPhotoPathList;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setFhTitle(String fhTitle) {
        mFhTitle = fhTitle;
    }

    public void setOrigin(String origin) {
        mOrigin = origin;
    }

    public void setOriginURL(String originURL) {
        mOriginURL = originURL;
    }

    /**
     * The 0-5 range is not checked here.
     */
    public void setGdLevel(int gdLevel) {
        mGdLevel = gdLevel;
    }

    /**
     * Dates are set as text; DateUtil.sortDate2 produces this pattern.
     */
    public void setReleaseDate(String releaseDate) {
        mReleaseDate = releaseDate;
    }

    public void setSortDate(String sortDate) {
        mSortDate = sortDate;
    }

    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    public void setRecommend(boolean recommend) {
        mRecommend = recommend;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setChannelID(Integer channelID) {
        mChannelID = channelID;
    }

    public void setSelectTopicList(List<Integer> selectTopicList) {
        mSelectTopicList = selectTopicList;
    }

    public void setFuChannelIDList(List<Integer> fuChannelIDList) {
        mFuChannelIDList = fuChannelIDList;
    }

    /**
     * Order matters: each path must line up with the uploaded file at the same position.
     */
    public void setPhotoPathList(List<String> photoPathList) {
        mPhotoPathList = photoPathList;
    }
}
