/*
 * Runs a screen for composing a new manuscript. The user enters title, subtitle, source, release
 * date, a rich-text body with inline images, a cover image, a channel and child channel, secondary
 * channels, a topic and a pinning level. init creates the presenter and calls onLoadData, and the
 * presenter's callbacks then fill the spinners and topic checkboxes. Spinner, radio and checkbox
 * listeners write into shared selection fields, and picker results arrive through
 * onActivityResult. submitData checks input with judgeEmpty, collects everything into a
 * GJSubmitBean with the cover file and the body images still present in the HTML, and passes it to
 * the presenter.
 */
package com.elrevia.sdtb2.gaojian.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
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
import com.elrevia.sdtb2.common.utils.DateTimeUtils;
import com.elrevia.sdtb2.common.utils.SPUtils;
import com.elrevia.sdtb2.common.utils.ShowToast;
import com.elrevia.sdtb2.common.view.BaseActivity;
import com.elrevia.sdtb2.gaojian.bean.ChannelChildBean;
import com.elrevia.sdtb2.gaojian.bean.GJBaseDataBean;
import com.elrevia.sdtb2.gaojian.bean.GJSubmitBean;
import com.elrevia.sdtb2.gaojian.bean.TopicBean;
import com.elrevia.sdtb2.gaojian.interfaces.IAddGJActivity;
import com.elrevia.sdtb2.gaojian.presenter.PAddGJActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.richeditor.RichEditor;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_gj)
public class AddGJActivity extends BaseActivity implements IAddGJActivity {
    @ViewInject(R.id.richEditor)
    private RichEditor mRichEditor; //富文本编辑器
    @ViewInject(R.id.img_Type)
    private ImageView typeImg; //封面
    @ViewInject(R.id.imgRight)
    private ImageView imgRight;
    @ViewInject(R.id.tvTopTitle)
    private TextView tvTopTitle; //标题
    /**
     * Presenter that handles loading, date picking, the save dialog and submission; it is created
     * in init before onLoadData uses it.
     */
    private PAddGJActivity mPAddGJActivity;
    @ViewInject(R.id.spinner_guDingLevel)
    private Spinner spGuDingLevel; //固定版面等级
    @ViewInject(R.id.spinner_msgType)
    private Spinner spMsgType; //文稿类型spinner框
    @ViewInject(R.id.et_originURL)
    private EditText etOriginURL; //来源地址
    @ViewInject(R.id.spinner_lanMu)
    private Spinner spLanMu; //栏目spinner框
    @ViewInject(R.id.ll_2Channel)
    private LinearLayout ll2Channel; // 二级栏目显示
    @ViewInject(R.id.cb_recommend)
    private CheckBox cbRecommend; //每日推荐
    @ViewInject(R.id.ll_photoBottom)
    private LinearLayout llPhotoBottom; //图集解读时，封面图选择下方（底部）是否显示
    /**
     * Stays null until the secondary-channel screen returns a result; it is passed unchanged both
     * to that screen and to the submitted bean.
     */
    private List<Integer> fuChannelIDList = null; //副栏目ID集合
    private List<Integer> selectChanelIDList = new ArrayList<>(); //选择的栏目ID集合
    @ViewInject(R.id.ll_topic)
    private LinearLayout llTopic; //投稿框
    private TopicBean topicBean; //投稿数据
    /**
     * Equals the pinning spinner position, so 0 is the first, unpinned entry and 1 to 5 are the
     * pinned levels.
     */
    private int selectGDLevelID = 0;  //选择的固定等级ID
    private File typeImgFile = null; //封面文件（即上传的封面图）
    /**
     * Each request code marks which picker a result in onActivityResult belongs to.
     */
    private final int REUQESTCODE_PHOTO_ZHENGWEN = 10001; //正文图片选择的requestCode
    private final int REUQESTCODE_PHOTO_TYPE = 10002; //封面文件的requestCode, 封面图片选择
    private final int REUQESTCODE_FUCHANNEL = 10003; //副栏目选择的requestCode
    /**
     * Limit for body images; the cover picker is always limited to one image.
     */
    private final int DEFAULTSHOWPHOTOSUM = 10; //从相册默认选择的图片最大数目
    @ViewInject(R.id.tv_releaseDate)
    private TextView tvReleaseDate; //发布时间
    /**
     * Every inserted body image path is appended here and never removed; submitData keeps only the
     * paths still found in the HTML.
     */
    private List<String> contentPhotoPathList = new ArrayList<>(); //正文图片路径，用户判断删除多余图片
    @ViewInject(R.id.et_biaoti)
    private EditText etTitle; //标题
    @ViewInject(R.id.et_fenhangbiaoti)
    private EditText etFHTitle; //副标题
    @ViewInject(R.id.et_origin)
    private EditText etOrigin; //来源
    private GJBaseDataBean gjBaseDataBean; //点击客户端编辑稿件基础数据
    /**
     * Null means either that no channel has been resolved yet or that a child channel must still
     * be picked.
     */
    private Integer selectChannelID; //选中的栏目id
    /**
     * Type ID of the last content-type entry, which is taken off the list the spinner shows.
     */
    private Integer mTouTiaoTyleID = null; //投稿稿件类型
    private int selectContentTypeID; //选中的文稿类型id
    /**
     * Indexed like the channel spinner, so spinner position i maps to the channel ID at index i.
     */
    private List<Integer> firstChannelIDList = new ArrayList<>(); //一级数据id集合
    private boolean textColorIsChanged; //字体颜色是否被改变
    private boolean bgColorIsChanged; //字体背景颜色是否被改变

    /**
     * 初始化
     */
    @Override
    public void init() {
        super.init();
        // Gives the top bar a fixed height taken from the y50dp dimension.
        findViewById(R.id.ll_top).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.y50dp)));
        mPAddGJActivity = new PAddGJActivity(this);
        mRichEditor.setPlaceholder("请输入编辑的内容...");
        mRichEditor.setEditorHeight(getResources().getDimensionPixelSize(R.dimen.y200dp));
        WebSettings webSettings = mRichEditor.getSettings();
        // RichEditor is a WebView that runs its formatting commands as JavaScript, so the editor
        // needs JavaScript enabled.
        webSettings.setJavaScriptEnabled(true);
        //让内容以webview大小显示
        webSettings.setLoadWithOverviewMode(true);
        // Every content change passes through onSortImgSize, which gives new images a fixed size.
        mRichEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                onSortImgSize();
            }
        });
        tvTopTitle.setText("新建稿件");
        //只有市级编辑可以设置固定等级
        String userRole = (String) SPUtils.get("userRole", "");
        // A role string containing "2" or "3" shows the pinning-level row. For example, "3" shows
        // it, while "4" or an empty role hides it.
        boolean isShi = userRole.contains("2") || userRole.contains("3");
        findViewById(R.id.ll_gdLevel).setVisibility(isShi ? View.VISIBLE : View.GONE);

        // Results come back asynchronously through onSetBaseData and setTopicData.
        onLoadData();
        // The release date defaults to the current date and time; judgeEmpty rejects an empty
        // date.
        tvReleaseDate.setText(DateTimeUtils.getDateTime());//发布时间

    }

    /**
     * 给正文中的图片设置固定的宽高
     */
    public void onSortImgSize() {
        try {
            String msg = mRichEditor.getHtml();
            // Only tags that still start as "<img src" are rewritten. After the inline style is
            // inserted a tag no longer matches, so later changes leave styled images alone while
            // the src path stays as it was.
            if (msg.contains("<img src")) {
                msg = msg.replace("<img src", "<img style=\"width: 290px;height:350px\" src");
                mRichEditor.setHtml(msg);
            }

            Log.i("AddGJActivityLog0", msg);
        } catch (Exception e) {
            Log.i("AddGJActivity", "onActivityResult：" + e.getMessage());
        }

    }

    /**
     * 获取基础数据
     */
    @Override
    public void onLoadData() {
        mPAddGJActivity.onGetBaseData(this, getString(R.string.getGJBaseData));
        mPAddGJActivity.onGetTopicData(getString(R.string.getSubChannelByChannelID));
    }

    /**
     * 给spinner框设置数据源
     *
     * @param object 接口获取的数据
     */
    @Override
    public void onSetBaseData(Object object) {
        // data3 holds every channel, child channels included; data2 holds the content types.
        gjBaseDataBean = (GJBaseDataBean) object;
        //base data3:栏目
        onSetChannelSpinnerData(gjBaseDataBean.getData3());

        // The pinning levels are built in code, so no data is passed.
        onSetGuDingLevelSpinnerData(null);

        //稿件类型
        onSetContentTypeSpinnerData(gjBaseDataBean.getData2());

    }

    /*** 投稿栏目设置 */
    @Override
    public void onSetChannelSpinnerData(Object object) {
        // Unchecked cast; the presenter is expected to supply a list of Data3Bean.
        List<GJBaseDataBean.Data3Bean> list = (List<GJBaseDataBean.Data3Bean>) object;
        Log.i("AddGJActivityLog", "" + new Gson().toJson(list));
        List<String> listData = new ArrayList<>();
        //只取一级栏目（没有父栏目的）
        for (GJBaseDataBean.Data3Bean bean : list) {
            if (bean.getParentID() == null) {
                firstChannelIDList.add(bean.getChannelID());
                listData.add(bean.getChannelName());
            }
        }

        String[] data = listData.toArray(new String[listData.size()]);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Once the adapter is set, the spinner reports its first selection, so the child channels
        // of the first entry are built without user input.
        spLanMu.setAdapter(adapter);

        spLanMu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Picking a first-level channel resets selectChannelID to that channel, then
                // rebuilds its child radio buttons from the full list; with children, it is
                // cleared until one of them is picked.
                selectChannelID = firstChannelIDList.get(pos);
                // The whole channel list is captured, and children of the chosen channel are
                // filtered from it on each selection.
                onGet2ChannelData(list);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 投稿数据设置
     *
     * @param object 数据
     */
    @Override
    public void setTopicData(Object object) {
        // Old checkboxes are removed first so that a repeated load does not duplicate them.
        llTopic.removeAllViews();
        topicBean = null;
        topicBean = (TopicBean) object;
        // A null or empty topic list leaves the topic box empty, and submission then sends an
        // empty topic list.
        if (topicBean != null && topicBean.getData1() != null && topicBean.getData1().size() > 0) {
            for (int i = 0; i < topicBean.getData1().size(); i++) {
                CheckBox checkBox = new CheckBox(AddGJActivity.this);
                checkBox.setText(topicBean.getData1().get(i).getTopicName());
                llTopic.addView(checkBox);
                // Checkbox i is created in the same order as topic i, and submitData depends on
                // that index match.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //单选，一个一个关闭
                        for (int j = 0; j < llTopic.getChildCount(); j++) {
                            CheckBox child = (CheckBox) llTopic.getChildAt(j);
                            if (child != checkBox) {
                                child.setChecked(false);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 发布成功或取消发布后清空数据
     */
    @Override
    public void onEmptyInput() {
        // Moving back to the first channel may fire the spinner listener again, which rebuilds the
        // child channels and resets selectChannelID.
        spLanMu.setSelection(0);
        etTitle.setText("");
        etFHTitle.setText("");
        etOrigin.setText("");
        etOriginURL.setText("");
        // With the date cleared, the next submission is blocked until a date is chosen again.
        tvReleaseDate.setText("");
        //投稿清空
        for (int i = 0; i < llTopic.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) llTopic.getChildAt(i);
            checkBox.setChecked(false);
        }
        typeImg.setImageResource(R.drawable.bg_type);
        // Clearing the cover file makes content types at positions 1 and 2 require a new cover.
        typeImgFile = null;
    }

    /**
     * 获取二级栏目数据
     *
     * @param list 全部栏目数据
     */
    public void onGet2ChannelData(List<GJBaseDataBean.Data3Bean> list) {
        ChannelChildBean channelChildBean = new ChannelChildBean();
        List<ChannelChildBean.Data1Bean> resultList = new ArrayList<>();
        for (GJBaseDataBean.Data3Bean bean : list) {
            // Objects.equals compares Integer IDs by value and tolerates null parents. With the
            // example list, choosing A (5) yields the single child B (8).
            if (Objects.equals(bean.getParentID(), selectChannelID)) {
                ChannelChildBean.Data1Bean b = new ChannelChildBean.Data1Bean();
                b.setChannelID(bean.getChannelID());
                b.setChannelName(bean.getChannelName());
                resultList.add(b);
            }
        }
        channelChildBean.setData1(resultList);
        // The children are wrapped in a ChannelChildBean so the same setter can build the radio
        // buttons.
        setChannelChildData(channelChildBean);
    }

    /**
     * 设置二级栏目数据
     *
     * @param object 二级栏目数据
     */
    @Override
    public void setChannelChildData(Object object) {
        // Removes the previous RadioGroup so children of an earlier channel disappear.
        ll2Channel.removeAllViews();
        final ChannelChildBean channelChildBean = (ChannelChildBean) object;

        findViewById(R.id.ll_childLanMu).setVisibility((channelChildBean != null && channelChildBean.getData1().size() > 0) ? View.VISIBLE : View.GONE);
        // When children exist the first-level ID is cleared, so submitData asks for a child
        // channel instead of using the parent.
        if (channelChildBean != null && channelChildBean.getData1().size() > 0) selectChannelID = null;
        if (channelChildBean != null) {
            // A single RadioGroup keeps only one child checked at a time.
            RadioGroup radioGroup = new RadioGroup(AddGJActivity.this);
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);//设置RadioButton左右排列
            for (int i = 0; i < channelChildBean.getData1().size(); i++) {
                final RadioButton radioButton = new RadioButton(AddGJActivity.this);
                radioButton.setText(channelChildBean.getData1().get(i).getChannelName());
                radioButton.setTextColor(Color.BLACK);
                radioGroup.addView(radioButton);
                final int finalI = i;
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A radio button is checked after its click, so this branch records the ID
                        // of the clicked child.
                        if (radioButton.isChecked())
                            selectChannelID = channelChildBean.getData1().get(finalI).getChannelID();
                        else
                            selectChannelID = null;
                    }
                });
            }
            ll2Channel.addView(radioGroup);

        }
    }


    /***
     * 固顶等级 spinner 设置
     */
    @Override
    public void onSetGuDingLevelSpinnerData(Object object) {
        // Six fixed labels; the position chosen becomes the pinning level sent on submit.
        String[] dataSource = {"不固顶", "固顶1", "固顶2", "固顶3", "固顶4", "固顶5"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dataSource);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGuDingLevel.setAdapter(adapter);
        spGuDingLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectGDLevelID = pos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * @param object 稿件类型数据集, Data2Bean
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onSetContentTypeSpinnerData(Object object) {
        //最后一项是投稿稿件类型，不在这个列表中显示
        final List<GJBaseDataBean.Data2Bean> list = (List<GJBaseDataBean.Data2Bean>) object;
        if (list != null && list.size() > 0) {
            // Example: types [T1, T2, T3, X] give mTouTiaoTyleID = X's ID and a spinner showing
            // [T1, T2, T3].
            mTouTiaoTyleID = list.get(list.size() - 1).getTypeID(); // 获取投稿稿件类型id
            list.remove(list.size() - 1); //移除投稿稿件类型
        }
        final List<String> listData = new ArrayList<>();
        for (GJBaseDataBean.Data2Bean bean : list) {
            listData.add(bean.getTypeName());
        }
        String[] data = listData.toArray(new String[listData.size()]);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMsgType.setAdapter(adapter);
        spMsgType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Positions match the shortened list, so each pick maps directly to a type ID.
                selectContentTypeID = list.get(pos).getTypeID();
                // Positions 1 and 2 show the area under the cover image; judgeEmpty checks the
                // same two positions to require a cover.
                llPhotoBottom.setVisibility((pos == 1 || pos == 2) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * 点击事件
     *
     * @param view 被点击的控件
     */
    @Event({R.id.btn_FuChannel, R.id.tv_releaseDate, R.id.img_Type, R.id.btn_saveData_gjAdd, R.id.imgLeft})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_FuChannel: //副栏目选择
                Intent in = new Intent(this, SelectFuChannelActivity.class);
                // The current secondary-channel IDs, null on first use, are handed to the picker,
                // and its answer returns under REUQESTCODE_FUCHANNEL.
                in.putExtra("selectChannelList", (Serializable) fuChannelIDList);
                in.putExtra("contentID", "");
                startActivityForResult(in, REUQESTCODE_FUCHANNEL);
                break;
            case R.id.tv_releaseDate: //发布时间选择
                // The presenter's date picker receives the release-date view to write the chosen
                // time into.
                getDate(tvReleaseDate);
                break;
            case R.id.img_Type: //封面图片选择
                getPhoto(REUQESTCODE_PHOTO_TYPE);
                break;
            case R.id.btn_saveData_gjAdd:
                submitData();
                break;
            case R.id.imgLeft:
                // The back arrow acts like the back key and shows the save dialog.
                showSaveToast();
                break;

        }
    }

    /**
     * 获取发布时间
     */
    private void getDate(TextView tv) {
        mPAddGJActivity.onGetDate(this, tv);
    }

    /**
     * 选择相应的图片
     *
     * @param requestCode 请求码
     */
    @Override
    public void getPhoto(int requestCode) {
        // 启动图片选择器
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);

        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", requestCode == REUQESTCODE_PHOTO_ZHENGWEN ? DEFAULTSHOWPHOTOSUM : 1);
        // 选择模式
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        // Multi-select mode is also used for the cover, so every result comes back as a path list
        // under "select_result".
        startActivityForResult(intent, requestCode);
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REUQESTCODE_PHOTO_ZHENGWEN) { //正文图片选择
            if (resultCode == RESULT_OK) {
                List<String> selectPhotoPahthList = data.getStringArrayListExtra("select_result");

                // Each chosen image is inserted with an empty alt text, recorded for the upload
                // filter and centred. A missing file is only logged and is still inserted.
                for (int i = 0; i < selectPhotoPahthList.size(); i++) {
                    Log.i("AddGJActivityLog1", "file:" + selectPhotoPahthList.get(i));
                    if (!new File(selectPhotoPahthList.get(i)).exists()) {
                        Log.i("AddGJActivityLog1", "不存在啊");
                    }
                    mRichEditor.insertImage(selectPhotoPahthList.get(i), "");
                    contentPhotoPathList.add(selectPhotoPahthList.get(i));
                    mRichEditor.setAlignCenter();
                }
            }
        } else if (requestCode == REUQESTCODE_PHOTO_TYPE) { //封面图片选择
            if (resultCode == RESULT_OK) {
                List<String> selectPhotoPahthList = data.getStringArrayListExtra("select_result");
                if (selectPhotoPahthList != null && selectPhotoPahthList.size() > 0) {
                    // Only the first path is used, which matches the one-image limit of the cover
                    // picker.
                    typeImgFile = new File(selectPhotoPahthList.get(0));
                    // Picasso loads the chosen file into the cover preview.
                    Picasso.with(BaseApplication.sContext).load(typeImgFile).into(typeImg);
                }
            }

        } else if (requestCode == REUQESTCODE_FUCHANNEL) { // 副栏目选择
            // The secondary-channel result is read whatever the result code, replacing the earlier
            // list.
            fuChannelIDList = data.getExtras().getIntegerArrayList("fuChannelIDList");
            Log.i("AddGJActivityLog012", "" + fuChannelIDList.size());
        }
    }

    /**
     * 返回或者按下返回键时弹出对话框
     */
    @Override
    public void showSaveToast() {
        mPAddGJActivity.onShowSaveToast(this);
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the back key only opens the save dialog and does not close the
        // screen directly.
        showSaveToast();
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // When validation fails nothing is sent, because judgeEmpty has already shown the reason.
        if (judgeEmpty()) {
            GJSubmitBean bean = new GJSubmitBean();
            bean.setTitle(etTitle.getText().toString()); //标题赋值
            bean.setFhTitle(etFHTitle.getText().toString());//副标题赋值
            bean.setOrigin(etOrigin.getText().toString()); //来源赋值
            bean.setOriginURL(etOriginURL.getText().toString()); //来源URL地址
            bean.setGdLevel(selectGDLevelID); //固顶等级
            bean.setReleaseDate(tvReleaseDate.getText().toString()); //发布时间和排序时间都选择位发布时间
            // The sort date is the same text as the release date.
            bean.setSortDate(tvReleaseDate.getText().toString()); //排序时间
            bean.setContentType(selectContentTypeID);//文稿类型
            bean.setRecommend(cbRecommend.isChecked()); //是否是每日推荐
            bean.setContent(mRichEditor.getHtml()); //正文
            //根据用户角色设置稿件状态
            bean.setStatus(((String) SPUtils.get("userRole", "")).contains("4") ? 2 : 1);
            //只保留仍在正文中的图片
            List<File> photoFileList = new ArrayList<>();
            List<String> lastPhotoPathList = new ArrayList<>();
            // A path counts only if the body HTML still contains it. If two images were inserted
            // and one deleted, only the remaining one is uploaded.
            for (int i = 0; i < contentPhotoPathList.size(); i++) {
                if (bean.getContent().contains(contentPhotoPathList.get(i))) {
                    photoFileList.add(new File(contentPhotoPathList.get(i)));
                    lastPhotoPathList.add(contentPhotoPathList.get(i));
                }
            }

            // While child channels are listed, submission stops until one of them is picked.
            // Otherwise the ID is the first-level channel at the spinner position.
            if (selectChannelID == null) {
                if (ll2Channel.getChildCount() > 0) {
                    ShowToast.show("请选择子栏目");
                    return;
                }
                // The resolved ID stays in the field, so a later submission reuses it unless a
                // spinner or radio change resets it.
                selectChannelID = firstChannelIDList.get(spLanMu.getSelectedItemPosition());
            }

            bean.setChannelID(selectChannelID);//栏目ID

            List<Integer> selectTopicList = new ArrayList<>();
            //投稿选中的list
            for (int i = 0; i < llTopic.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) llTopic.getChildAt(i);

                if (checkBox.isChecked()) {
                    // Checkbox index i reads topic i, because both were built in the same order.
                    selectTopicList.add(topicBean.getData1().get(i).getTopicID());
                }
            }
            bean.setSelectTopicList(selectTopicList); //投稿
            bean.setFuChannelIDList(fuChannelIDList);    //副栏目
            bean.setPhotoPathList(lastPhotoPathList);     //正文中的图片
            Log.i("AddGJActivityLog", new Gson().toJson(bean));

            //数据关联完成，准备提交了
            mPAddGJActivity.onSubmitData(AddGJActivity.this, getString(R.string.submitGJData), bean, typeImgFile, photoFileList);
        }

    }

    /**
     * 判断所有输入框中是否为空
     *
     * @return 都不为空时返回true
     */
    private boolean judgeEmpty() {
        boolean result = false;
        // The checks run in order: title, date, body, cover. Only the first failure is shown, and
        // true is returned only when all pass.
        if (TextUtils.isEmpty(etTitle.getText())) {
            ShowToast.show("标题不能为空");
        } else if (TextUtils.isEmpty(tvReleaseDate.getText())) {
            ShowToast.show("发布日期不能为空");
        } else if (TextUtils.isEmpty(mRichEditor.getHtml()) || TextUtils.isEmpty(mRichEditor.getHtml().toString().trim())) {
            ShowToast.show("正文内容不能为空");
        } else if ((spMsgType.getSelectedItemPosition() == 1 || spMsgType.getSelectedItemPosition() == 2) && typeImgFile == null) {
            ShowToast.show("请选择封面图");
        } else {
            result = true;
        }
        return result;
    }


    //富文本编辑工具栏点击事件
    @Event({R.id.action_bold, R.id.action_underline, R.id.action_heading1, R.id.action_heading2, R.id.action_heading3, R.id.action_heading4, R.id.action_heading5, R.id.action_heading6,
            R.id.action_indent, R.id.action_outdent, R.id.action_align_left, R.id.action_align_center, R.id.action_align_right, R.id.action_insert_image})
    private void onClick(View view) {
        // Each toolbar button applies its formatting at the editor's current cursor or selection.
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
                // Body images use their own request code, which allows up to ten images per pick.
                getPhoto(REUQESTCODE_PHOTO_ZHENGWEN);
                break;
        }
    }

    /**
     * 结束当前activity
     */
    @Override
    public void onFinish() {
        // Closes the screen directly, without the save dialog that onBackPressed opens.
        finish();
    }

}
