/*
 * Presenter for the add-manuscript screen. Each network method delegates to MAddGJActivity with an
 * anonymous listener that forwards the result to the IAddGJActivity view, while the date picker,
 * leave confirmation and link input are built here as dialogs. The view given to the constructor
 * and the model created there are shared by every call. On submit, the view's inputs are cleared
 * before it is told to finish.
 */
package com.elrevia.sdtb2.gaojian.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.gaojian.bean.GJSubmitBean;
import com.elrevia.sdtb2.gaojian.interfaces.IAddGJActivity;
import com.elrevia.sdtb2.gaojian.listener.ClickListener1;
import com.elrevia.sdtb2.gaojian.listener.OnAddGJCallBackListener;
import com.elrevia.sdtb2.gaojian.model.MAddGJActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PAddGJActivity {
    private IAddGJActivity mIAddGJActivity;
    private MAddGJActivity mMAddGJActivity;
    public PAddGJActivity(IAddGJActivity IAddGJActivity){
        mIAddGJActivity = IAddGJActivity;
        // The presenter creates its own model and holds no other state than these two references.
        mMAddGJActivity = new MAddGJActivity();
    }

    /**
     * 获取基本信息数据
     * @param activity
     * @param url
     */
    public void onGetBaseData(Activity activity,String url){
        mMAddGJActivity.onGetBaseData(activity,url,new OnAddGJCallBackListener(){
            @Override
            public void onCallBackListener(Object objet) {
                // The callback object is passed through untyped; the view has to cast it to
                // whatever the model delivers.
                mIAddGJActivity.onSetBaseData(objet);
            }
        });
    }

    /**
     * 获取话题组数据
     * @param url
     */
    public void onGetTopicData(String url){
        mMAddGJActivity.getTopicData(url,new ClickListener1(){
            @Override
            public void onCallBackListener(Object objet) {
                mIAddGJActivity.setTopicData(objet);
            }
        });
    }

    /**
     * 提交稿件的数据
     * @param activity
     * @param url
     * @param gjSubmitBean
     * @param typeImg
     * @param imgsList
     */
    public void onSubmitData(Activity activity, String url, GJSubmitBean gjSubmitBean, File typeImg, List<File> imgsList){
        mMAddGJActivity.onSubmitData(activity,url,gjSubmitBean,typeImg,imgsList,new ClickListener1(){
            @Override
            public void onCallBackListener(Object objet) {
                // onEmptyInput runs before onFinish, so the form is cleared before the screen is
                // told to close.
                mIAddGJActivity.onEmptyInput();
                mIAddGJActivity.onFinish();
            }
        });
    }

    /**
     * 根据频道ID获取后补频道数据
     * @param url
     * @param channelID
     */
    public void getChildDataByChannleID(String url, String channelID){
        mMAddGJActivity.getChildDataByChannleID(url, channelID, new ClickListener1(){
            @Override
            public void onCallBackListener(Object objet) {
                mIAddGJActivity.setChannelChildData(objet);
            }
        });
    }

    /**
     * 设置日期
     * @param activity
     * @param tvShow
     */
    public void onGetDate(Activity activity, final TextView tvShow){
        // The picker opens on today's date from the device calendar; Calendar.MONTH is zero-based,
        // which is the form DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mPickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Only the date comes from the picker; the time part is the current clock time at
                // the moment the user confirms, formatted as 24-hour HH:mm:ss.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                String  date  = format.format(new Date());
                // monthOfYear is zero-based, so 2 becomes 3; one-digit values are then
                // zero-padded, giving month "03" and day 9 as "09" while day 12 stays "12", so the
                // text reads year-03-09 followed by a space and the time.
                int month=monthOfYear+1;
                String relMonth = month >= 10?""+month:"0"+month;
                String relDay = dayOfMonth >= 10?""+dayOfMonth:"0"+dayOfMonth;
                tvShow.setText(year + "-" + relMonth + "-" + relDay+" "+date);
            }
        },year,month,day);
        mPickerDialog.show();
    }

    /**
     * 关闭界面时显示提示框
     * @param activity
     */
    public void onShowSaveToast(final Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要放弃编辑返回吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming finishes the activity without saving anything; cancel only closes the
                // dialog.
                activity.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示插入超链接的dialog
     * @param activity
     * @param listener1
     */
    public void showInputLinkDialog(final Activity activity, final ClickListener1 listener1){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The layout is inflated from the application context with no parent and then used as the
        // dialog's whole content view.
        final View inflate = LayoutInflater.from(BaseApplication.sContext).inflate(R.layout.dialog_inputlink_gj,null);
        final EditText etLink = (EditText) inflate.findViewById(R.id.et_link);
        inflate.findViewById(R.id.btn_insert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on insert sends the field's current text, possibly empty, to listener1;
                // nothing in this handler closes the dialog.
                listener1.onCallBackListener(etLink.getText().toString());
            }
        });
        builder.setView(inflate);
        builder.show();
    }
}
