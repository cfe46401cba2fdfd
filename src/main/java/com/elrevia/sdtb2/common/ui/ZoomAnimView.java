/*
 * Draws a drawable as its background and scales itself to 80% while pressed, back to full size on
 * release, each over 100 ms, then fires a click. onTouchEvent drives the two animations and
 * performClick; setImgResouce swaps the icon resources and reapplies the default one.
 */
package com.elrevia.sdtb2.common.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.elrevia.sdtb2.R;

public class ZoomAnimView extends View implements View.OnClickListener {
	private boolean isSelect = false;
	private int mAnimValue;
	private final int mAnimTime = 100;
	private int mDefaultIcon = R.mipmap.ic_launcher;
	private int mSelectIcon = R.mipmap.ic_launcher;
	/**
	 * 控件长宽
	 */
	private int screenWidth;
	private int screenHeight;

	public ZoomAnimView(Context context) {
		this(context, null);
	}

	public ZoomAnimView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Also registers this view as its own click listener, so performClick on release lands in
	 * onClick unless another listener replaces it.
	 */
	private void init() {
		setBackground(getResources().getDrawable(mDefaultIcon));
		setOnClickListener(this);
	}

	public void setImgResouce(int defaultIcon, int selectIcon) {
		mDefaultIcon = defaultIcon;
		mSelectIcon = selectIcon;
		// init is re-run so the new default icon shows at once.
		init();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Width and height in pixels, updated on every layout size change.
		screenWidth = w;
		screenHeight = h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Press shrinks and release restores and then reports the click, so the click
				// comes from the same gesture that drives the scale.
				zoomSmall();
				break;
			case MotionEvent.ACTION_UP:
				zoomBig();
				performClick();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
		}
		// Consuming every event keeps the ACTION_UP that follows an ACTION_DOWN coming to this
		// view, which then reports the click itself.
		return true;
	}

	private void zoomSmall() {
		AnimatorSet animatorSet = new AnimatorSet();
		// scaleX and scaleY are animated through their setters on this view, scaling around its
		// pivot, which defaults to the centre.
		ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.8f);
		ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.8f);
		// With no repeat, the scale runs once from 1.0 to 0.8 and stays there while pressed.
		objectAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
		objectAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);
		objectAnimatorX.setRepeatCount(0);
		objectAnimatorY.setRepeatCount(0);
		// The set's duration overrides both children's, and the decelerate curve makes the change
		// fast at first and then slow.
		animatorSet.setDuration(mAnimTime);
		animatorSet.setInterpolator(new DecelerateInterpolator());
		animatorSet.play(objectAnimatorX)
				.with(objectAnimatorY);
		animatorSet.start();
	}

	private void zoomBig() {
		AnimatorSet animatorSet = new AnimatorSet();
		// Both animators start at 0.8, so a release before zoomSmall ends snaps the scale to 0.8
		// before it grows back to 1.0.
		ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", 0.8f,1.0f);
		ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", 0.8f,1.0f);
		objectAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
		objectAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);
		objectAnimatorX.setRepeatCount(0);
		objectAnimatorY.setRepeatCount(0);
		animatorSet.setDuration(mAnimTime);
		animatorSet.setInterpolator(new DecelerateInterpolator());
		animatorSet.play(objectAnimatorX)
				.with(objectAnimatorY);
		animatorSet.start();
	}
}
