/*
 * Activity with no logic of its own that only shows the activity_jh layout when it is created.
 */
package com.elrevia.sdtb2.rongyun;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elrevia.sdtb2.R;

public class JhActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jh);
    }

}
