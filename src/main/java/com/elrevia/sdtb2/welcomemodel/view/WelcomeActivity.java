/*
 * Launch splash screen that goes fullscreen, loads its background with Picasso and hands the
 * routing decision to PWelcomeActivity. The presenter answers through onForward or
 * onFinishActivity, which start the chosen screen and close this one.
 */
package com.elrevia.sdtb2.welcomemodel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.welcomemodel.interfaces.IWelcomeActivity;
import com.elrevia.sdtb2.welcomemodel.presenter.PWelcomeActivity;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends Activity implements IWelcomeActivity {
    private PWelcomeActivity pWelcomeActivity;
    @ViewInject(R.id.bg_welcome)
    private ImageView mImageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and no-title are both set before injection adds the content view, since
        // no-title cannot be requested after that.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        x.view().inject(this);
        init();
    }

    public void init() {
        // Created before the decision call below, because it holds this activity as its callback
        // target.
        pWelcomeActivity = new PWelcomeActivity(this);
        Picasso.with(this).load(R.drawable.bg_welcome).into(mImageView);
        // On first use this forwards to the guide at once; otherwise home opens two seconds later
        // on this thread.
        pWelcomeActivity.judgeToWhichActivity();
    }

    @Override
    public void onForward(Class toActivityClass) {
        startActivity(new Intent(this, toActivityClass));
        // Finishing here means Back from the opened screen does not return to the splash.
        finish();
    }
    @Override
    public void onFinishActivity(){
        finish();
    }

}
