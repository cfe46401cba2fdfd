/*
 * Shows an auto-advancing slideshow of full-size pages, built either from drawable resource ids
 * decoded into backgrounds or from URLs loaded asynchronously into ImageViews, with a title line
 * and a numeric page indicator. Each setData call rebuilds the page list, then setViewPager resets
 * the counters, rebinds the adapter, restarts a java.util.Timer and reattaches the page and touch
 * listeners. The timer thread only posts a message; mHandler moves the pager to page size and
 * advances size. onPageSelected and the touch listener keep size, pageIndex and the two movement
 * flags in step with manual swipes.
 */
package com.elrevia.sdtb2.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.application.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动轮播图片的VP，图片可以是资源id，也可以是url形式
 */
public class XViewPager2 extends RelativeLayout {
	//定时消息的what
	private final static int WHAT = 1008601;
	//默认的滚动时间
	private int defaultTime = 5000;
	//默认的计时器，用戶定时事件
	private Timer timer = new Timer();
	/**
	 * Page views in display order; the adapter adds and removes these same instances rather than
	 * building new ones.
	 */
	private List<View> imgsView = new ArrayList<>();
	/**
	 * Titles are matched to pages by index; setData stores the caller's list itself, and a page
	 * without a matching title leaves the previous text shown.
	 */
	private List<String> imgsTitle = new ArrayList<>();
	private ViewPager mViewPager;
	private TextView title;
	//当前是第几张图片
	private int size = 0;
	//手指在viewPage上移动时为true,否则为false;
	private boolean isTouchMoving = false;
	//当VP再滚动的状态设置為true,
	private boolean viewPagerIsMoving = false;
	//下面的数字导航栏
	private IndicateNumberView mIndicateNumberView;
	//异步加载图片的加载器
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	//mViewPager里面的view点击事件
	private OnClickListenerForVP mOnClickListenerForVP = null;
	//当前选中页的index
	private int pageIndex = 0;
	//记录网络加载完成的bitmap，用于回收
	private List<Bitmap> bitmaps = new ArrayList<>();
	/**
	 * Shared by every URL load: a placeholder drawable while loading and on failure, memory and
	 * disk caching, no scaling, and 2-byte RGB_565 pixels.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bg_indicate)
			.showImageOnFail(R.drawable.bg_indicate)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.NONE)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	//定时切换到下一页
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case WHAT:
					//除非VP在滚动且手指正在移动
					if (!viewPagerIsMoving || !isTouchMoving) {
						// size holds the next page to show; with 3 pages, ticks show 0, 1 and 2,
						// then size reaches 3, wraps to 0 and the cycle repeats.
						if (size >= imgsView.size()) {
							size = 0;
						}
						// After a manual swipe, onPageSelected sets size to that page, so the next
						// tick re-selects the same page and the one after moves on.
						mViewPager.setCurrentItem(size);
						mIndicateNumberView.setData(size + 1, imgsView.size());
						size++;
					}
					break;
			}
		}
	};
	//VP的适配器
	private PagerAdapter pagerAdapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View view, Object object) {
			//给每页添加点击事件
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnClickListenerForVP != null) {
						mOnClickListenerForVP.setOnClickListener(mViewPager.getCurrentItem());
					}
				}
			});
			return view == object;
		}

		@Override
		public int getCount() {
			return imgsView.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is returned as the page key, so isViewFromObject matches pages by
			// identity.
			container.addView(imgsView.get(position));
			return imgsView.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imgsView.get(position));
		}
	};

	public XViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public XViewPager2(Context context) {
		this(context, null);
	}

	public XViewPager2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		// Inflated with the application context and no parent, then attached to this layout as its
		// child.
		View view = LayoutInflater.from(BaseApplication.sContext).inflate(R.layout.viewpage2layout, null);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		title = (TextView) view.findViewById(R.id.title);
		mIndicateNumberView = (IndicateNumberView) view.findViewById(R.id.indicateNumberView);
		addView(view);
	}

	/**
	 * 设置VP里面页面的点击事件
	 *
	 * @param listener
	 */
	public void setOnClickListener(OnClickListenerForVP listener) {
		this.mOnClickListenerForVP = listener;

	}

	//图片资源设置
	public void setData(int[] imgsId, List<String> imgsTitle) {
		imgsView.clear();
		this.imgsTitle = imgsTitle;
		for (int img : imgsId) {
			View view = new View(BaseApplication.sContext);
			// Each resource is decoded through getBitmap into a plain View's background, so these
			// pages are never added to bitmaps.
			view.setBackground(getBitmap(img));
			imgsView.add(view);
		}
		setViewPager();

	}

	//网络图片设置
	public void setData(List<String> imgsUrlList, List<String> imgsTitle) {
		imgsView.clear();
		this.imgsTitle = imgsTitle;
		for (String imgUrl : imgsUrlList) {
			Log.i("XViewPager2Log", "" + imgUrl);
			ImageView view = new ImageView(BaseApplication.sContext);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// displayImage returns before the image arrives; the page shows the placeholder until
			// the loader fills it in.
			mImageLoader.displayImage(imgUrl, view, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
				                            FailReason failReason) {
				}

				/**
				 * 把加载完成的图片放入bitmaps队列，用于之后回收
				 * @param imageUri
				 * @param view
				 * @param loadedImage
				 */
				@Override
				public void onLoadingComplete(String imageUri, View view,
				                              Bitmap loadedImage) {
					// Only successful loads are collected here for clearBitmap; failed or
					// cancelled loads add nothing.
					bitmaps.add(loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			imgsView.add(view);
		}
		setViewPager();
	}

	/**
	 * 回收加载过的bitmap
	 */
	public void clearBitmap() {
		if (bitmaps.size() > 0) {
			for (Bitmap bitmap : bitmaps) {
				// A recycled bitmap can no longer be drawn, so this belongs after the pages are no
				// longer shown.
				bitmap.recycle();
			}
		}
		bitmaps.clear();
	}

	private void setViewPager() {
		// A cancelled java.util.Timer rejects new tasks, so a fresh one replaces it before
		// autoSlide schedules the next cycle.
		timer.cancel();
		timer = new Timer();
		// New pages start at the first one.
		size = 0;
		pageIndex = 0;
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setCurrentItem(0);
		setTitle();
		mIndicateNumberView.setData(1, imgsView.size());
		// The first tick fires at once and shows page 0, which leaves size at 1.
		autoSlide();
		//VP滚动时候的监听函数
		mViewPager.clearOnPageChangeListeners();
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pageIndex = position;
				viewPagerIsMoving = false;
				size = position;
				mIndicateNumberView.setData(size + 1, imgsView.size());
				setTitle();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
			                           int positionOffsetPixels) {
				//当前ViewPager处于滚动状态
				viewPagerIsMoving = true;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		//手指作用在ViewPager上的监听事件
		mViewPager.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						//手指移动
						isTouchMoving = true;
						break;
					default:
						//手指没有在ViewPage上移动
						isTouchMoving = false;
						break;
				}
				// Returning false leaves the event to the ViewPager, so swiping still works; the
				// listener only records whether a drag is under way.
				return false;
			}
		});
	}

	/**
	 * Reads size rather than pageIndex; both equal the selected page whenever this runs from
	 * onPageSelected or setViewPager.
	 */
	private void setTitle() {
		if (size < imgsTitle.size()) {
			title.setText(imgsTitle.get(size));
		}
	}

	/**
	 * 返回当前选中页面的index
	 */
	public int getLocalPageIndex() {
		return pageIndex;
	}

	private void autoSlide() {
		// Delay 0 and period defaultTime (5000 ms) on the timer's own thread; the task only posts
		// WHAT, so the pager is changed on mHandler's thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = WHAT;
				mHandler.sendMessage(message);
			}
		}, 0, defaultTime);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the slides for good; setData starts a new timer.
		timer.cancel();
	}

	/**
	 * 加载R.drawable图片转换成图片
	 *
	 * @param id
	 */
	public BitmapDrawable getBitmap(int id) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = this.getResources().openRawResource(id);
		//获取资源图片
		Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new BitmapDrawable(getResources(), bm);
	}

	/**
	 * Receives the index of the tapped page, boxed as an Object.
	 */
	public interface OnClickListenerForVP {

		void setOnClickListener(Object data);
	}
}
