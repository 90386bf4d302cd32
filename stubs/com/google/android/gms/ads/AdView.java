// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network and no ad;
// once a request is loaded it shows a plain box of the ad's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private String mAdUnitId;
	private AdSize mAdSize;
	private AdRequest mAdRequest;
	private boolean mPaused;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void loadAd(AdRequest request) {
		mAdRequest = request;
		requestLayout();
		invalidate();
	}

	public void resume() {
		mPaused = false;
	}

	public void pause() {
		mPaused = true;
	}

	public void destroy() {
		mAdRequest = null;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mAdRequest == null) {
			setMeasuredDimension(0, 0);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (mAdSize.getWidth() * density), (int) (mAdSize.getHeight() * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mAdRequest != null)
			canvas.drawColor(Color.LTGRAY);
	}
}
