// Stand-in for me.nereo.multi_image_selector.MultiImageSelectorActivity (the multi-image-selector library;
// no registry here serves it). Own code, written from the app's callers: lists the image files in the
// device's picture folders, lets the user tick up to max_select_count of them and returns their paths as
// the String ArrayList extra select_result with RESULT_OK (back gives RESULT_CANCELED). UI built in code.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    public static final String EXTRA_RESULT = "select_result";

    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

    private final List<File> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    private Button mBtnDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // In single mode this stub only caps the ticks at one and still waits for the done button,
        // unlike the library, which returns the tapped image and finishes at once.
        mMaxCount = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE ?
                1 : intent.getIntExtra(EXTRA_SELECT_COUNT, 9);

        // This stub walks the public Pictures and DCIM folders and matches file suffixes, unlike
        // the library, which queries the media store for images.
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        // 最新的图片在前
        Collections.sort(mImages, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        // Rows here are text check boxes with no thumbnails, and there is no camera entry or
        // preselected list, unlike the library's image grid.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mBtnDone = new Button(this);
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, mSelected));
                finish();
            }
        });
        bar.addView(mBtnDone);
        root.addView(bar);

        ListView listView = new ListView(this);
        mAdapter = new ImageAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onToggle(mImages.get(position).getAbsolutePath());
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        empty.setVisibility(View.GONE);
        root.addView(empty, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setEmptyView(empty);

        setContentView(root);
        updateDoneButton();
    }

    private void onToggle(String path) {
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        mBtnDone.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
        mBtnDone.setEnabled(!mSelected.isEmpty());
    }

    private void findImages(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findImages(file);
            } else {
                String name = file.getName().toLowerCase();
                for (String suffix : IMAGE_SUFFIXES) {
                    if (name.endsWith(suffix)) {
                        mImages.add(file);
                        break;
                    }
                }
            }
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox row = (CheckBox) convertView;
            if (row == null) {
                row = new CheckBox(MultiImageSelectorActivity.this);
                row.setPadding(16, 24, 16, 24);
                // 点击由列表处理
                row.setClickable(false);
                row.setFocusable(false);
            }
            File file = mImages.get(position);
            row.setText(file.getName() + "\n" + file.getParent());
            row.setChecked(mSelected.contains(file.getAbsolutePath()));
            return row;
        }
    }
}
