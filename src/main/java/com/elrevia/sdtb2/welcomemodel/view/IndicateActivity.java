/*
 * Guide screen that shows three images in a swipeable pager. When the pager reports its button
 * click, the screen opens the home screen and closes itself.
 */
package com.elrevia.sdtb2.welcomemodel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import com.elrevia.mylibrary.MyViewPager;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.homemodel.view.HomeActivity;

import java.util.Arrays;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_indicate)
public class IndicateActivity extends Activity{
    @ViewInject(R.id.myViewPager)
    private MyViewPager myViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the content view is set, which the xUtils injection below does through
        // @ContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fills myViewPager, so init() must run after it or the field is still null.
        x.view().inject(this);
        init();
    }

    public void init() {
        // The list order sets the page order: indicate1, then indicate2, then indicate3.
        myViewPager.addPhotoID(this, Arrays.asList(R.drawable.indicate1,R.drawable.indicate2,R.drawable.indicate3),
                new MyViewPager.MyViewPagerBtnClickListener() {
                    @Override
                    public void callBackListener() {
                        // Finished here, so Back from home does not return to the guide.
                        startActivity(new Intent(IndicateActivity.this, HomeActivity.class));
                        finish();
                    }
                });
    }

}
