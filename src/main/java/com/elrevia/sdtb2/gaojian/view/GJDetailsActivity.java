/*
 * Shows one submitted manuscript for editing and review. It starts from the list row passed in the
 * "bean" extra, fills the simple fields from that row at once, and asks the presenter for the full
 * record by content ID. When the presenter calls onSetNetData, the record fills the channel,
 * pin-level and content-type spinners, the rich-text body and the recommend box, requests topics,
 * and adds a bottom panel chosen by the record's state and the user's permissions. Selections are
 * kept in fields that updateData reads back into a GJSubmitBean, which is checked and sent with
 * new body photos and the cover file. Status changes and deletion go straight to the presenter,
 * and most handlers need the fetched record in bean, so onSetNetData must have run first.
 */
package com.elrevia.sdtb2.gaojian.view;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.utils.DateUtil;
import com.elrevia.sdtb2.common.utils.GJUtils;
import com.elrevia.sdtb2.common.utils.PermissionUtils;
import com.elrevia.sdtb2.common.utils.SPUtils;
import com.elrevia.sdtb2.common.utils.ShowToast;
import com.elrevia.sdtb2.common.view.BaseActivity;
import com.elrevia.sdtb2.common.view.PressButton;
import com.elrevia.sdtb2.gaojian.bean.ChannelChildBean;
import com.elrevia.sdtb2.gaojian.bean.GJDataBean;
import com.elrevia.sdtb2.gaojian.bean.GJSubmitBean;
import com.elrevia.sdtb2.gaojian.bean.ScanGJDetailsBean;
import com.elrevia.sdtb2.gaojian.bean.TopicBean;
import com.elrevia.sdtb2.gaojian.interfaces.IGJDetailsActivity;
import com.elrevia.sdtb2.gaojian.presenter.PGJDetailsActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.richeditor.RichEditor;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_gjdetails)
public class GJDetailsActivity extends BaseActivity implements IGJDetailsActivity {

    @ViewInject(R.id.cb_recommend_details)
    private CheckBox mIsRecommend;
    /**
     * Full record from the presenter, set in onSetNetData. The topic, child-channel, bottom-panel
     * and status handlers all read it, so they fail if they run before it arrives.
     */
    private ScanGJDetailsBean bean;
    /**
     * Type ID of the content-type spinner entry, sent as contentType. It holds 0 until that
     * spinner's listener reports a selection.
     */
    private int mSelectContentTypeID;
    /**
     * Position in the pin-level spinner, sent as gdLevel. Position 0 is the unpinned entry and
     * positions 1 to 5 are the pin levels, so the position is the level itself.
     */
    private int mSelectGDLevelID;
    @ViewInject(R.id.spinner_lanMu_details)
    private Spinner spLanMu;
    /**
     * Top-level channel chosen in the first spinner. Child channels are filtered by it, and it
     * becomes the channel sent when there are no child channels.
     */
    private Integer selectParentChannelID;
    /**
     * Channel sent on save. It starts as the record's channel and changes only when the user taps
     * a child radio button; it becomes null if the tapped button is not checked.
     */
    private Integer selectChannelID;
    @ViewInject(R.id.spinner_guDingLevel_details)
    private Spinner spGuDingLevel;
    @ViewInject(R.id.spinner_msgType_details)
    private Spinner spMsgType;
    @ViewInject(R.id.et_biaoti_details)
    private EditText etTitle;
    @ViewInject(R.id.img_Type_gjdetails)
    private ImageView typeImg;
    @ViewInject(R.id.et_fenahngbiaoti_details)
    private EditText etFHTitle;
    @ViewInject(R.id.et_origin_details)
    private EditText etOrigin;
    @ViewInject(R.id.et_originURL_details)
    private EditText etOriginURL;
    @ViewInject(R.id.tv_releaseDate_details)
    private TextView tvReleaseDate;
    @ViewInject(R.id.ll_2Channel_details)
    private LinearLayout ll2Channel;//父栏目下面的第二级栏目，二级栏目丢这下面
    @ViewInject(R.id.ll_topic_details)
    private LinearLayout llTopic;//专题直接丢这下面
    @ViewInject(R.id.llBottom)
    private LinearLayout llBottom;
    @ViewInject(R.id.imgRight)
    private ImageView imgRight;
    private PGJDetailsActivity mPGJDetailsActivity;
    private TopicBean mTopicBean;
    private GJDataBean.Data1Bean mData1Bean = null;
    @ViewInject(R.id.richEditor)
    private RichEditor mRichEditor;
    /**
     * Sent back to the caller as "hadDeal". onBackPressed sets it to true before sending, so the
     * caller always gets true.
     */
    private boolean hadDeal = false;
    /**
     * Each request code both picks the picker's mode and routes the result in onActivityResult.
     */
    private final int REUQESTCODE_FUCHANNEL = 10003;
    private final int REUQESTCODE_PHOTO_ZHENGWEN = 10001;
    private final int REUQESTCODE_PHOTO_TYPE = 10002;
    /**
     * Largest number of body images that one picker round may return. The cover picker allows only
     * 1.
     */
    private final int DEFAULTSHOWPHOTOSUM = 10;
    @ViewInject(R.id.ll_photoBottom_gjdetails)
    private LinearLayout llType;
    private TopicBean topicBean = null;
    /**
     * Extra channel IDs returned by SelectFuChannelActivity. It stays null until that screen
     * returns, and a null list is sent unchanged.
     */
    private List<Integer> fuChannelIDList = null;
    /**
     * Newly picked cover image. It is null unless the user picked one, and it is passed to the
     * presenter with every save.
     */
    private File typeImgFile = null;
    @ViewInject(R.id.tvTopTitle)
    private TextView tvTopTitle;

    /**
     * Every local path inserted into the body. Only paths still found in the HTML at save time are
     * uploaded.
     */
    private List<String> contentPhotoPathList = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        // Gives the top bar a fixed height from dimension resources, in place of its layout
        // height.
        findViewById(R.id.ll_top).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.y50dp)));
        mPGJDetailsActivity = new PGJDetailsActivity(this);
        tvTopTitle.setText("稿件内容");
        findViewById(R.id.imgRight).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.imgRight)).setImageResource(R.drawable.ic_save);
        // The list row must be present: every later step reads its content ID or its fields
        // without a null check.
        mData1Bean = (GJDataBean.Data1Bean) getIntent().getSerializableExtra("bean");
        mRichEditor.setEditorHeight(getResources().getDimensionPixelSize(R.dimen.y200dp));
        // Each text change rewrites image tags to a fixed size. The rewritten tag no longer
        // contains "<img src", so a second pass finds nothing to replace and tags that are already
        // sized are left alone.
        mRichEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                onSortImgSize();
            }
        });
        // Fetch first, then show the row's fields at once, so the screen is not empty while the
        // full record loads.
        onGetData(mData1Bean.getContentID());
        onSetBaseData();
    }

    /**
     * Turns every "<img src" into an img tag with fixed width and height and reloads the HTML only
     * when something changed. Any error is logged and the body is left as it was.
     */
    public void onSortImgSize() {
        String head = "<img src", headReplace = "<img style=\"width: 290px;height:350px\" src", msg = "";
        try {
            msg = mRichEditor.getHtml();
            if (msg.contains(head)) {
                msg = msg.replace(head, headReplace);
                mRichEditor.setHtml(msg);
            }
            Log.i("AddGJActivityLog0", msg + "");
        } catch (Exception e) {
            Log.i("AddGJActivity", "onActivityResult：" + e.getMessage());
        }
    }

    /**
     * The contentID argument is not used; the request always takes the ID from the list row.
     */
    @Override
    public void onGetData(int contentID) {
        mPGJDetailsActivity.onGetGJDataContentID(this, getString(R.string.getCheckGJData), Arrays.asList("contentID"), Arrays.asList(mData1Bean.getContentID() + ""));
    }

    @Override
    public void onSetBaseData() {
        etTitle.setText(mData1Bean.getTitle());
        etTitle.setSelection(mData1Bean.getTitle().length());
        etFHTitle.setText(mData1Bean.getBranchTitle());
        etOrigin.setText(mData1Bean.getOrigin());
        etOriginURL.setText(mData1Bean.getOriginURL());
        tvReleaseDate.setText(DateUtil.sortDate2(mData1Bean.getReleaseData()));
        // The cover URL is the base image URL followed by the row's image path, and the
        // placeholder is shown if loading fails.
        Picasso.with(this).load(getString(R.string.baseImgsURL) + mData1Bean.getImg()).error(R.drawable.bg_type).into(typeImg);
    }

    /**
     * Presenter callback with the full record. bean is stored before the topic request goes out,
     * because setTopicData reads bean's topic IDs when the reply arrives.
     */
    @Override
    public void onSetNetData(Object object) {
        // The extra-channel button is enabled only now, because its click handler reads bean.
        findViewById(R.id.btnFuChannel_gjdetails).setClickable(true);
        bean = (ScanGJDetailsBean) object;
        selectParentChannelID = bean.getObject().getParentChannelID();
        setChannelDate(bean.getData3(), bean.getObject().getParentChannelID());
        setGuDingLevel(bean.getObject().getTopLevel());
        setContentType(bean.getData2(), bean.getObject().getTypeID());
        setContentTxt(bean.getObject2().getTxt() == null ? "" : bean.getObject2().getTxt());
        mPGJDetailsActivity.onGetTopicData(getString(R.string.getSubChannelByChannelID));
        // Set after the spinners are built, so the record's stored channel is what a save sends
        // until the user taps a child channel.
        selectChannelID = bean.getObject().getChannelID();
        mIsRecommend.setChecked(bean.getObject().getIsRecommend() == 1);
        onDealBottomLayout();
    }

    /**
     * Channel IDs of the top-level spinner, in the same order as its entries, so a spinner
     * position maps straight to an ID.
     */
    private List<Integer> firstChannelIDList = new ArrayList<>();

    /**
     * Only entries with no parent go into the spinner. For example, entries A(id 5, no parent),
     * B(id 7, parent 5) and C(id 9, no parent) give the spinner [A, C] and the ID list [5, 9]; a
     * parent channel ID of 9 selects position 1.
     */
    @Override
    public void setChannelDate(List<ScanGJDetailsBean.Data3Bean> list, final int parentChannelID) {
        if (list != null) {
            List<String> listData = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getParentID() == null) {
                    firstChannelIDList.add(list.get(i).getChannelID());
                    listData.add(list.get(i).getChannelName());
                }
            }
            String[] data = listData.toArray(new String[listData.size()]);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spLanMu.setAdapter(adapter);
            spLanMu.setSelection(firstChannelIDList.indexOf(parentChannelID));
            spLanMu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // A new top-level choice rebuilds the child radio buttons from the same full
                    // list, keeping only children of this parent.
                    selectParentChannelID = firstChannelIDList.get(i);
                    onGet2ChannelData(list);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    @Override
    public void setGuDingLevel(int selectIndex) {
        // Position 0 means not pinned and positions 1 to 5 are pin levels, matching the level
        // number read back in mSelectGDLevelID.
        String[] dataSource = new String[]{"不固顶", "固顶1", "固顶2", "固顶3", "固顶4", "固顶5"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dataSource);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGuDingLevel.setAdapter(adapter);
        // The saved level is used directly as the position, so it must lie between 0 and 5.
        spGuDingLevel.setSelection(selectIndex);
        spGuDingLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mSelectGDLevelID = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Builds one checkbox per topic, checked when its ID is among the record's topic IDs.
     * Checkboxes are added in the same order as mTopicBean's list, which updateData relies on when
     * it maps a checked index back to a topic ID.
     */
    @Override
    public void setTopicData(Object object) {
        final List<Integer> selectTopicIDList = bean.getData4();
        mTopicBean = (TopicBean) object;
        llTopic.removeAllViews();
        mTopicBean = null;
        mTopicBean = (TopicBean) object;
        if (mTopicBean != null && mTopicBean.getData1() != null && mTopicBean.getData1().size() > 0) {
            for (final TopicBean.Data1Bean bean : mTopicBean.getData1()) {
                final CheckBox checkBox = new CheckBox(this);
                checkBox.setText(bean.getTopicName());
                if (selectTopicIDList.contains(bean.getTopicID())) {
                    checkBox.setChecked(true);
                }
                llTopic.addView(checkBox);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking a box unchecks every other box, so at most one topic stays
                        // checked. Clicking the checked box unchecks it, which leaves none
                        // checked.
                        for (int i = 0; i < llTopic.getChildCount(); i++) {
                            CheckBox cb = (CheckBox) llTopic.getChildAt(i);
                            if (cb != checkBox) {
                                cb.setChecked(false);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns null when judgeEmpty fails, and then nothing is sent. Callers use the null result to
     * skip the status change that would follow a save.
     */
    @Override
    public GJSubmitBean updateData(boolean needChangeGJStatus) {
        GJSubmitBean bean = null;
        if (judgeEmpty()) {
            bean = new GJSubmitBean();
            bean.setTitle(etTitle.getText().toString());
            bean.setFhTitle(etFHTitle.getText().toString());
            bean.setOrigin(etOrigin.getText().toString());
            bean.setOriginURL(etOriginURL.getText().toString());
            bean.setGdLevel(mSelectGDLevelID);
            bean.setSortDate(tvReleaseDate.getText().toString());
            bean.setReleaseDate(tvReleaseDate.getText().toString());
            bean.setContentType(mSelectContentTypeID);
            bean.setRecommend(mIsRecommend.isChecked());
            // A status change sets 2 for users with last-trial permission and 1 for everyone else.
            // Without a status change the row's current status is sent again.
            if (needChangeGJStatus) {
                bean.setStatus(PermissionUtils.hasLastTrialPermission() ? 2 : 1);
            } else {
                bean.setStatus(mData1Bean.getStatus());
            }
            if (fuChannelIDList != null && fuChannelIDList.size() > 0) {
                // selectChannelID is an Integer, so this calls remove(Object) and drops the main
                // channel's ID from the extra channels rather than removing by index.
                fuChannelIDList.remove(selectChannelID);
            }
            bean.setFuChannelIDList(fuChannelIDList);
            bean.setContent(mRichEditor.getHtml());
            // With no child radio group, the chosen top-level channel is sent as the channel.
            if (ll2Channel.getChildCount() == 0) {
                selectChannelID = selectParentChannelID;
            }
            bean.setChannelID(selectChannelID);
            List<Integer> selectTopicList = new ArrayList<>();
            for (int i = 0; i < llTopic.getChildCount(); i++) {
                if (((CheckBox) llTopic.getChildAt(i)).isChecked()) {
                    // Relies on the checkboxes having the same order as mTopicBean's list, so
                    // index i names the same topic in both.
                    selectTopicList.add(mTopicBean.getData1().get(i).getTopicID());
                }
            }
            bean.setSelectTopicList(selectTopicList);
            List<File> photoFileList = new ArrayList<>();
            List<String> lastPhotoPathList = new ArrayList<>();
            // Only photos whose path still appears in the HTML are uploaded. For example, if
            // /a.jpg and /b.jpg were inserted and /b.jpg was then deleted from the body, only
            // /a.jpg is sent.
            for (int i = 0; i < contentPhotoPathList.size(); i++) {
                if (bean.getContent().contains(contentPhotoPathList.get(i))) {
                    photoFileList.add(new File(contentPhotoPathList.get(i)));
                    lastPhotoPathList.add(contentPhotoPathList.get(i));
                }
            }
            bean.setPhotoPathList(lastPhotoPathList);
            onUpdateData(bean, photoFileList);
            hadDeal = true;
            Log.i("GJDetail234Log", "" + new Gson().toJson(bean));
        }
        return bean;
    }

    /**
     * Sends the built bean, the body photos and the cover file under the row's content ID.
     */
    public void onUpdateData(GJSubmitBean gjSubmitBean, List<File> photoFileList) {
        Integer contentID = mData1Bean.getContentID();
        mPGJDetailsActivity.onUpdateData(contentID, this, getString(R.string.updateGJData), gjSubmitBean, photoFileList, typeImgFile);
    }

    /**
     * Collects the children of the chosen top-level channel. Objects.equals compares the boxed
     * parent IDs by value, so matching IDs match even when they are separate Integer objects.
     */
    public void onGet2ChannelData(List<ScanGJDetailsBean.Data3Bean> list) {
        ChannelChildBean channelChildBean = new ChannelChildBean();
        List<ChannelChildBean.Data1Bean> resultList = new ArrayList<>();
        for (ScanGJDetailsBean.Data3Bean bean : list) {
            if (bean.getParentID() != null && Objects.equals(bean.getParentID(), selectParentChannelID)) {
                ChannelChildBean.Data1Bean b = new ChannelChildBean.Data1Bean();
                b.setChannelID(bean.getChannelID());
                b.setChannelName(bean.getChannelName());
                resultList.add(b);
            }
        }
        channelChildBean.setData1(resultList);
        setChannelChildData(channelChildBean);
    }

    /**
     * Rebuilds the child channels as one horizontal radio group. The child whose ID matches the
     * record's channel is pre-checked, and position 0 is checked when none matches.
     */
    @Override
    public void setChannelChildData(final Object object) {
        ll2Channel.removeAllViews();
        final ChannelChildBean channelChildBean = (ChannelChildBean) object;
        // Falls back to position 0 when no child matches the record's channel.
        int selectRadioButtonIndex = 0;
        if (channelChildBean != null && channelChildBean.getData1().size() > 0) {
            findViewById(R.id.ll_childLanMu_details).setVisibility(channelChildBean != null && channelChildBean.getData1().size() > 0 ? View.VISIBLE : View.GONE);
            if (channelChildBean != null) {
                RadioGroup radioGroup = new RadioGroup(this);
                radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < channelChildBean.getData1().size(); i++) {
                    final RadioButton radioButton = new RadioButton(this);
                    radioButton.setText(channelChildBean.getData1().get(i).getChannelName());
                    radioButton.setTextColor(Color.BLACK);
                    if (channelChildBean.getData1().get(i).getChannelID() == bean.getObject().getChannelID()) {
                        selectRadioButtonIndex = i;
                    }
                    radioGroup.addView(radioButton);
                    final int finalI = i;
                    // Setting a button checked from code does not fire this click listener, so
                    // selectChannelID changes only when the user taps.
                    radioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (radioButton.isChecked()) {
                                selectChannelID = channelChildBean.getData1().get(finalI).getChannelID();
                            } else {
                                selectChannelID = null;
                            }
                        }
                    });
                }
                ll2Channel.addView(radioGroup);
                ((RadioButton) radioGroup.getChildAt(selectRadioButtonIndex)).setChecked(true);
            }
        }
    }

    /**
     * Opens a date picker on today. The chosen day is written as year-MM-dd followed by the
     * current clock time, not a picked time.
     */
    private void getDate(final TextView et) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                String time = df.format(new Date());
                String s = "";
                // The picker month is zero-based. Month and day are padded to two digits.
                month = month + 1;
                if (month >= 10) {
                    s += month;
                } else {
                    s = "0" + month;
                }
                et.setText(year + "-" + s + "-" + (day >= 10 ? "" + day : "0" + day) + " " + time);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void getPhoto(int requestCode) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // Body pictures allow up to DEFAULTSHOWPHOTOSUM per round and the cover allows one. The
        // request code also tells onActivityResult where the result goes.
        intent.putExtra("max_select_count", requestCode == REUQESTCODE_PHOTO_ZHENGWEN ? DEFAULTSHOWPHOTOSUM : 1);
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Click bindings made by the xUtils Event annotation for the date field, cover image,
     * extra-channel button, back icon and save icon.
     */
    @Event({R.id.tv_releaseDate_details, R.id.img_Type_gjdetails, R.id.btnFuChannel_gjdetails, R.id.imgLeft, R.id.imgRight})
    private void setOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_releaseDate_details:
                getDate((TextView) view);
                break;
            case R.id.img_Type_gjdetails:
                getPhoto(REUQESTCODE_PHOTO_TYPE);
                break;
            case R.id.btnFuChannel_gjdetails:
                Intent in = new Intent(this, SelectFuChannelActivity.class);
                // Passes the current extra channels so the selector opens with them checked. Its
                // reply comes back under REUQESTCODE_FUCHANNEL.
                in.putExtra("selectChannelList", (Serializable) bean.getData1());
                in.putExtra("contentID", mData1Bean.getContentID() + "");
                startActivityForResult(in, REUQESTCODE_FUCHANNEL);
                break;
            case R.id.imgLeft:
                onBackPressed();
                break;
            case R.id.imgRight:
                // The save icon saves edits without changing the status.
                onUpdateGJData(false);
                break;
        }
    }

    /**
     * Saves and only logs any exception, so a failed save leaves the screen open with no message
     * beyond judgeEmpty's toasts.
     */
    private void onUpdateGJData(boolean needChangeGJStatus) {
        try {
            updateData(needChangeGJStatus);
        } catch (Exception e) {
            Log.e("GJDetailsActivity", "setOnClickListener：" + e.getMessage());
        }
    }

    /**
     * Always returns result code 1 with hadDeal true, so the caller is told something may have
     * changed even when nothing was saved.
     */
    @Override
    public void onBackPressed() {
        hadDeal = true;
        Intent intent = new Intent();
        intent.putExtra("hadDeal", hadDeal);
        setResult(1, intent);
        finish();
    }

    @Override
    public void setShenHePageDismiss() {
    }

    /**
     * A pass sends 2 when the stored user role contains "4" and 1 otherwise; a fail sends -1. The
     * comment sent is a fixed string.
     */
    @Override
    public void checkToast(boolean isPass) {
        String roleString = (String) SPUtils.get("userRole", "");
        int status = -1;
        if (isPass) {
            if (roleString.contains("4")) {
                status = 2;
            } else {
                status = 1;
            }
        } else {
            status = -1;
        }
        if (!isPass) {
            new Gson().toJson(bean);
        }
        mPGJDetailsActivity.onChangeGJStatus(this, getString(R.string.onChangeGJStatus), mData1Bean.getContentID(), status, "批语", bean.getObject().getUserID());
    }

    /**
     * Drops the last type from the list it is given, which also changes the record's own list,
     * before building the spinner. For example, types with IDs 3, 5 and 8 give a two-entry spinner
     * for 3 and 5, and a stored ID of 5 selects position 1.
     */
    @Override
    public void setContentType(List<ScanGJDetailsBean.Data2Bean> list, int id) {
        if (list != null && list.size() > 0) {
            Integer lastID = list.get(list.size() - 1).getTypeID();
            list.remove(list.size() - 1);
        }
        List<String> listData = new ArrayList<>();
        int selectIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            listData.add(list.get(i).getTypeName());
            if (list.get(i).getTypeID() == id) {
                selectIndex = i;
            }
        }
        String[] data = listData.toArray(new String[listData.size()]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMsgType.setAdapter(adapter);
        spMsgType.setSelection(selectIndex);
        // The cover-photo row shows only when a type other than the first is selected, both on
        // load and on later changes.
        llType.setVisibility(selectIndex == 0 ? View.GONE : View.VISIBLE);
        spMsgType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same trimmed list as the spinner, so a position maps back to the right
                // type ID.
                mSelectContentTypeID = list.get(i).getTypeID();
                llType.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void setContentTxt(String txt) {
        mRichEditor.setHtml(txt);
    }

    /**
     * Toolbar buttons apply formatting through the editor. The image button opens the picker in
     * body mode, and the picked files are inserted in onActivityResult.
     */
    @Event({R.id.action_bold, R.id.action_underline, R.id.action_heading1, R.id.action_heading2, R.id.action_heading3, R.id.action_heading4, R.id.action_heading5, R.id.action_heading6,
            R.id.action_insert_image, R.id.action_outdent, R.id.action_indent, R.id.action_align_left, R.id.action_align_center, R.id.action_align_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bold:
                mRichEditor.setBold();
                break;
            case R.id.action_underline:
                mRichEditor.setUnderline();
                break;
            case R.id.action_heading1:
                mRichEditor.setHeading(1);
                break;
            case R.id.action_heading2:
                mRichEditor.setHeading(2);
                break;
            case R.id.action_heading3:
                mRichEditor.setHeading(3);
                break;
            case R.id.action_heading4:
                mRichEditor.setHeading(4);
                break;
            case R.id.action_heading5:
                mRichEditor.setHeading(5);
                break;
            case R.id.action_heading6:
                mRichEditor.setHeading(6);
                break;
            case R.id.action_indent:
                mRichEditor.setIndent();
                break;
            case R.id.action_outdent:
                mRichEditor.setOutdent();
                break;
            case R.id.action_align_left:
                mRichEditor.setAlignLeft();
                break;
            case R.id.action_align_center:
                mRichEditor.setAlignCenter();
                break;
            case R.id.action_align_right:
                mRichEditor.setAlignRight();
                break;
            case R.id.action_insert_image:
                getPhoto(REUQESTCODE_PHOTO_ZHENGWEN);
                break;
        }
    }

    /**
     * Checks in a fixed order: title, release date, then body. Only the first failure is shown as
     * a toast.
     */
    private boolean judgeEmpty() {
        boolean isOK = false;
        if (TextUtils.isEmpty(etTitle.getText())) {
            ShowToast.show("标题不能为空");
        } else if (TextUtils.isEmpty(tvReleaseDate.getText())) {
            ShowToast.show("发布日期不能为空");
        } else if (TextUtils.isEmpty(mRichEditor.getHtml().toString().trim())) {
            ShowToast.show("正文内容不能为空");
        } else {
            isOK = true;
        }
        return isOK;
    }

    /**
     * Adds one action panel to the bottom area chosen by the record's state: -1 gives resubmit and
     * delete, 1 gives review actions for users with either trial permission, and 2 gives withdraw,
     * save and delete for last-trial users only. Any other state adds no panel.
     */
    public void onDealBottomLayout() {
        imgRight.setVisibility(PermissionUtils.hasFirstTrialPermission() || PermissionUtils.hasLastTrialPermission() ? View.VISIBLE : View.INVISIBLE);
        imgRight.setVisibility(View.INVISIBLE);
        if (bean.getObject().getState() == -1) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_resubmit, null);
            TextView tvComment = (TextView) view.findViewById(R.id.tvComment_details_resubmit);
            final PressButton btnResubmit = (PressButton) view.findViewById(R.id.btnSubmit_gjdetails_resubmit);
            PressButton btnDelete = (PressButton) view.findViewById(R.id.btnSubmit_gjdetails_delete);
            // Delete is shown only to users with last-trial permission, in every panel.
            btnDelete.setVisibility(PermissionUtils.hasLastTrialPermission() ? View.VISIBLE : View.GONE);
            tvComment.setText(bean.getObject3());
            // Resubmit is shown only when the manuscript belongs to the current user.
            btnResubmit.setVisibility(GJUtils.isBelongSelfGJ(bean.getObject().getUserID()) ? View.VISIBLE : View.GONE);
            btnResubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the edits with a status change, then sends status 2 for last-trial
                    // holders, otherwise 1, with the shown comment. Nothing is sent when the
                    // edits fail their checks.
                    if (updateData(true) != null) {
                        onChangeStatus(PermissionUtils.hasLastTrialPermission() ? 2 : 1, tvComment.getText().toString());
                    }
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDeleteGJByContentID();
                }
            });
            llBottom.addView(view);
        }
        if (bean.getObject().getState() == 1) {
            if (PermissionUtils.onlyHasInputPermission()) {
            }
            if (PermissionUtils.hasFirstTrialPermission() || PermissionUtils.hasLastTrialPermission()) {
                View view = LayoutInflater.from(this).inflate(R.layout.bottom_check, null);
                final EditText etComment = (EditText) view.findViewById(R.id.etComment_details_check);
                Button btnPass = (Button) view.findViewById(R.id.btn_pass_check);
                Button btnDelete = (Button) view.findViewById(R.id.btn_noPass_delete);
                Button btnNoPass = (Button) view.findViewById(R.id.btn_noPass_check);
                Button btnSave = (Button) view.findViewById(R.id.btn_noPass_save);
                etComment.setText(bean.getObject3());
                btnDelete.setVisibility(PermissionUtils.hasLastTrialPermission() ? View.VISIBLE : View.GONE);
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onUpdateGJData(false);
                    }
                });
                // Pass saves without a status change and then sends 2 for last-trial users,
                // otherwise 1, with an empty comment.
                btnPass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onUpdateGJData(false);
                        onChangeStatus(PermissionUtils.hasLastTrialPermission() ? 2 : 1, "");
                    }
                });
                btnNoPass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saves, then sends status -1 with the reviewer's comment as the reason;
                        // nothing is sent when the edits fail their checks.
                        if (updateData(false) != null) {
                            onChangeStatus(-1, etComment.getText().toString());
                        }
                    }
                });
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDeleteGJByContentID();
                    }
                });
                llBottom.addView(view);
            }
        }
        if (bean.getObject().getState() == 2) {
            if (PermissionUtils.hasLastTrialPermission()) {
                View view = LayoutInflater.from(this).inflate(R.layout.bottom_chehui, null);
                final EditText etCheHui = (EditText) view.findViewById(R.id.etComment_chehui);
                Button btnCheHui = (Button) view.findViewById(R.id.btn_chehui);
                Button btnDelete = (Button) view.findViewById(R.id.btn_delete);
                Button btnSave = (Button) view.findViewById(R.id.btn_save_hadPass);
                etCheHui.setText(bean.getObject3());
                btnDelete.setVisibility(PermissionUtils.hasLastTrialPermission() ? View.VISIBLE : View.GONE);
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onUpdateGJData(false);
                    }
                });
                // Withdrawal sends status -1 with the typed comment and does not save the current
                // edits first.
                btnCheHui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onChangeStatus(-1, etCheHui.getText().toString());
                    }
                });
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDeleteGJByContentID();
                    }
                });
                llBottom.addView(view);
            }
        }
    }

    public void onDeleteGJByContentID() {
        mPGJDetailsActivity.onDeleteGJByID(this, mData1Bean.getContentID());
    }

    /**
     * Every status change carries the content ID and the ID of the manuscript's owner from the
     * fetched record.
     */
    public void onChangeStatus(int status, String comment) {
        mPGJDetailsActivity.onChangeGJStatus(this, getString(R.string.onChangeGJStatus), mData1Bean.getContentID(), status, comment, bean.getObject().getUserID());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned extra channels replace both the field sent on save and the record's list,
        // so the selector opens with them next time.
        if (requestCode == REUQESTCODE_FUCHANNEL) {
            fuChannelIDList = data.getExtras().getIntegerArrayList("fuChannelIDList");
            bean.setData1(fuChannelIDList);
        }
        if (requestCode == REUQESTCODE_PHOTO_ZHENGWEN) {
            if (resultCode == RESULT_OK) {
                List<String> selectPhotoPahthList = data.getStringArrayListExtra("select_result");
                // Each picked file is inserted into the body and its path recorded so updateData
                // can match it against the HTML later. Alignment is set to center after each
                // insert.
                for (int i = 0; i < selectPhotoPahthList.size(); i++) {
                    mRichEditor.insertImage(selectPhotoPahthList.get(i), "");
                    contentPhotoPathList.add(selectPhotoPahthList.get(i));
                    mRichEditor.setAlignCenter();
                }
            }
        } else if (requestCode == REUQESTCODE_PHOTO_TYPE) {
            if (resultCode == RESULT_OK) {
                List<String> selectPhotoPahthList = data.getStringArrayListExtra("select_result");
                if (selectPhotoPahthList != null && selectPhotoPahthList.size() > 0) {
                    // Only the first picked path becomes the cover. It is previewed at once and
                    // kept for upload with the next save.
                    typeImgFile = new File(selectPhotoPahthList.get(0));
                    Picasso.with(BaseApplication.sContext).load(typeImgFile).into(typeImg);
                }
            }
        }
    }

    /**
     * Closing from the presenter goes through onBackPressed, so the caller gets the same result as
     * on a back press.
     */
    @Override
    public void onFinishActivity() {
        onBackPressed();
    }
}
