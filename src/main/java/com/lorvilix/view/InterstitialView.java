/*
 * Builds a centered pop-up that flips through cached ad images, with a close button and a dimmed
 * overlay holding an action button. Construction builds the view tree, then refreshAds reads the
 * cached list and may ask the director for ads through an AdLoadCallback. A Handler posts an
 * auto-swipe task after each displayed ad's display time, and scheduleAutoSwipe cancels the
 * pending post first so repeated calls do not stack. Touches on the flipper go to a gesture
 * detector: a right fling steps back, a left fling refreshes, and a tap either hands the click to
 * the director or shows the overlay, which pauses rotation until it is hidden.
 */
package com.lorvilix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.lorvilix.CacheHelper;
import com.lorvilix.config.Constants;
import com.lorvilix.data.cache.AdCache;
import com.lorvilix.model.ScreenSize;
import com.lorvilix.model.ad.bean.TableplaqueAdInfo;
import com.lorvilix.util.FlipAnimations;
import com.lorvilix.util.SwitchUtil;
import com.lorvilix.util.res.ImageAssets;
import com.lorvilix.util.ui.BitmapUtil;
import com.lorvilix.util.ui.DisplayUtil;

import java.util.List;

public class InterstitialView extends RelativeLayout implements
		GestureDetector.OnGestureListener, View.OnTouchListener {
	/** Log TAG **/
	private final String TAG = InterstitialView.class.getSimpleName();
	/** 图片显示尺寸dp单位 */
	private final int widthDp = 420, heightDp = 300;
	/** 添加图片的容器ID **/
	private final int containerId = 0x10E4;

	/**
	 * The close-button side is multiplied by this to get margin.
	 */
	private float scaleFactor = 1.4f;
	/** 页面根容器，容纳相框和close按钮 **/
	private RelativeLayout container;

	/** 放set相册的容器 **/
	private RelativeLayout flipperLayout;
	/** 设置翻转时图片居中的显示 **/
	private LinearLayout centerLayout;

	/** 这是显示图片的容器 **/
	ViewFlipper flipper;

	/** 在点击时显示一个全尺寸的半透明黑遮罩层 **/
	private RelativeLayout overlayLayout;

	/** 触屏手势判断 **/
	private GestureDetector gestureDetector;

	/** 触发点击的view **/
	private View anchorView;

	/** 关闭按钮 **/
	private LinearLayout closeLayout;

	/** 自动切换的handler */
	private Handler handler;
	private Runnable autoSwipeTask;

	/** 存储所有的广告信息 */
	List<TableplaqueAdInfo> adList;

	/** 插屏业务管理 **/
	InterstitialBusinssDirector director;

	private FilterViewListener filterViewListener;

	/**
	 * Pixel gap derived from the close-button size in initViews; setRound and addAdView add it to
	 * the container size, so it must be set before either of them runs.
	 */
	private int margin ;

	/** 缓存 */
	AdCache cacheStore;

	/**
	 * 在点击时出现的操作按钮
	 **/
	private DMCustomView actionButton;

	/**
	 * Compared with the cached list size in refreshAds to decide whether to close instead of
	 * requesting.
	 */
	int shownCount = 0;

	public InterstitialView(Context context, View anchorView){
		super(context);
		this.anchorView = anchorView;
		initViews();
	}

	/**
	 * Returns early when the displayed ad has the same id, comparing ids as int values. Otherwise
	 * it adds an image only when no flipper child is tagged with that id, then starts rotation
	 * when the cached list has more than one entry, and reports the show. Every child gets its ad
	 * as a tag, which getCurrentAd and the duplicate scan cast back.
	 */
	final void addAdView(final TableplaqueAdInfo ad, final Drawable image) {
//		配置切换的时候如果当前已经有这条广告，则不在添加方法不允许添加重复的图片
		if (getCurrentAd() != null // 如果已经有在
				&& getCurrentAd().getAdId().intValue() == ad.getAdId().intValue())
			return;
		boolean showed = false;
		for (int i = 0; i < flipper.getChildCount(); i++) {
			View view = flipper.getChildAt(i);
			TableplaqueAdInfo adinfo = (TableplaqueAdInfo) view.getTag();
			if (adinfo.getAdId().intValue() == ad.getAdId().intValue()) {
				showed = true;
				break;
			}
		}
		if (!showed) {
			final ImageView view = new ImageView(getContext());
			view.setImageDrawable(image);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			int widthPx = DisplayUtil.dipToPx(getContext(), widthDp);
			int heightPx = DisplayUtil.dipToPx(getContext(), heightDp);
			// The 420x300 dp box is converted to pixels and fitted to the screen, and the result
			// sizes the ad area and, with margin added, the outer container.
			ScreenSize screenSize = DisplayUtil.fitScreenSize(getContext(), widthPx, heightPx);
			int width = screenSize.getScreenWidth();
			int height = screenSize.getScreenHeight();
			RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			overlayLayout.setLayoutParams(fillParams);
			view.setLayoutParams(fillParams);
			RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
					width + margin, height + margin);
			containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			container.setLayoutParams(containerParams);
			flipper.addView(view);
			view.setTag(ad);

			RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
					width, height);
			// The padding is margin / 3 treated as dp; for example, a margin of 28 gives 9 dp,
			// which is then converted to pixels.
			int pad = DisplayUtil.dipToPx(getContext(), margin / 3);
			centerParams.setMargins(pad, pad, pad, pad);
			centerLayout.setLayoutParams(centerParams);
		}
		// 如果不止一个广告则立即开启轮换
		if (adList != null && adList.size() > 1) {

			 flipper.setInAnimation(FlipAnimations.inFromRight());
			 flipper.setOutAnimation(FlipAnimations.outToLeft());
			// showNext moves to the following child, wrapping at the end, and scheduleAutoSwipe
			// then times whichever ad is now displayed.
			flipper.showNext();
			scheduleAutoSwipe();
		}
		director.reportShow(ad, 1);
	}

	private long getDisplayTime(final TableplaqueAdInfo ad) {
		// showTime is in seconds: 8 gives 8000 ms, and a null showTime falls back to 15000 ms.
		return ad.getShowTime() != null ? ad.getShowTime() * 1000 : 15 * 1000;
	}

	/**
	 * Does nothing until IA.initialized is set. The timer is restarted, and the cached list under
	 * the key prefix plus "1" replaces adList. When that list exists and shownCount exceeds its
	 * size, the page closes only if nothing is displayed, and no request is made. In every other
	 * case, including a null cache read, one ad is requested with a callback holding this view.
	 */
	private synchronized void refreshAds(int requestCount) {
//		展示数量超过缓存的广告数量且当前没有广告时关闭页面，否则请求广告
		if (IA.initialized) {
				scheduleAutoSwipe();
				adList = (List<TableplaqueAdInfo>) cacheStore.read(
						Constants.cacheKeyPrefix + "1",
						CacheHelper.resolve(director
								.getCacheSource()));
				if (adList != null&&shownCount>adList.size()) {
					if (getCurrentAd()==null) {
						FwInterstitialManager.close();
					}
				}else{
					director.requestAds(
							1,
							new AdLoadCallback(
									this));
				}
		}
	}

	void setOverlayVisible(boolean visibility) {
		// Showing the overlay stops rotation so the ad under it stays put. Kind 2 gets an
		// alternate second image on the action button; other kinds get the same image twice.
		if (visibility) { // 显示遮罩
			cancelAutoSwipe();
			if (getCurrentAd()!=null) {
			if (getCurrentAd().getKind() == 2) {
				actionButton
						.setImages(
								ImageAssets.actionImage,
								ImageAssets.actionAltImage);
			} else {
				actionButton.setImages(
								ImageAssets.actionImage,
								ImageAssets.actionImage);
			}
		}
			overlayLayout.setVisibility(View.VISIBLE);
		} else { // 隐藏
			// Hiding restarts the timer from the full display time of the current ad, not from
			// where it paused.
			scheduleAutoSwipe();
			overlayLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 这里是初始化UI
	 */
	private void initViews() {
		// container, which has a fixed id, holds flipperLayout and closeLayout; flipperLayout
		// holds the flipper and then the overlay, which is added last and so draws on top.
		// director must be fetched before cacheStore, which is read from it. The views must exist
		// before the final refreshAds, which reads the flipper.
		shownCount = 0;
		this.director = InterstitialBusinssDirector.getInstance();
		this.cacheStore = director.cacheStore;
		this.gestureDetector = new GestureDetector(getContext(), this);
		RelativeLayout.LayoutParams params = null;
		this.flipperLayout = new RelativeLayout(getContext());
		flipperLayout.setBackgroundColor(Color.TRANSPARENT);
		container = new RelativeLayout(getContext());
		container.setId(containerId);
		container.setBackgroundColor(Color.TRANSPARENT);
		overlayLayout = new RelativeLayout(getContext());
		centerLayout = new LinearLayout(getContext());
		centerLayout.setGravity(Gravity.CENTER);
		centerLayout.setBackgroundColor(Color.parseColor("#66000000"));
		this.overlayLayout.setBackgroundColor(Color.parseColor("#99000000"));
		flipper = new ViewFlipper(getContext());
		flipper.setOnTouchListener(this);
		flipperLayout.setBackgroundColor(Color.TRANSPARENT);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		flipper.setLayoutParams(params);
		flipperLayout.addView(flipper);
		
		// When an anchor view is given, its clicks go through InterstitialClickListener.
		if (this.anchorView != null)
			this.anchorView.setOnClickListener(new InterstitialClickListener(
					this));
		// The action button is 127x47 dp, centered at the bottom of the overlay and raised 45 dp.
		float dipwidth = 127;
		float dipheight = 47;
		int width = DisplayUtil.dipToPx(getContext(), dipwidth);
		int height = DisplayUtil.dipToPx(getContext(), dipheight);
		params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = DisplayUtil.dipToPx(getContext(), 45.0F);
		actionButton = new DMCustomView(getContext());
		actionButton.setLayoutParams(params);
		actionButton.setImages(ImageAssets.actionImage,
				ImageAssets.actionAltImage);
		actionButton.setOnClickListener(new ActionButtonClickListener(this));
		overlayLayout.addView(actionButton);
		
		//创建一个close layout
		closeLayout = new LinearLayout(getContext());
		closeLayout.setGravity(Gravity.RIGHT);
	    Button close = new Button(getContext().getApplicationContext());
	    Bitmap bitmap = BitmapUtil.loadBitmap(getContext().getApplicationContext(), ImageAssets.closeImage);
	    close.setBackgroundDrawable(new BitmapDrawable(bitmap));
	    // The close-button side is half the bitmap width, treated as dp. margin is that side times
	    // 1.4, truncated, then halved: a 40 px side gives 56, then 28.
	    width = DisplayUtil.dipToPx(getContext(), bitmap.getWidth()/2);
	    margin = (int) (width*scaleFactor)/2;
	    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // closeLayout is inset half a margin on each side, while flipperLayout below is inset a
	    // full margin.
	    params.setMargins(margin/2, margin/2, margin/2, margin/2);
	    closeLayout.setLayoutParams(params);
	    close.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
	    close.setOnClickListener(new CloseButtonClickListener(this));
	    closeLayout.addView(close);
	    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    params.setMargins(margin, margin, margin, margin);
	    flipperLayout.setLayoutParams(params);
	    
		overlayLayout.setOnClickListener(new OverlayClickListener(this));
		container.addView(flipperLayout);
		container.addView(closeLayout);
		flipperLayout.addView(overlayLayout);
		// The overlay starts hidden; setOverlayVisible toggles it.
		overlayLayout.setVisibility(View.INVISIBLE);
		addView(container);
		// Must follow the margin computation, since setRound adds margin to the container size.
		setRound();
		refreshAds(director.getRequestCount(1));
	}

	//判断点击事件
	private boolean isDownloadClick() {
		// True only for a displayed ad that either has wifi switches with its click-down switch
		// on, or has kind 1. A true result sends taps straight to the director instead of opening
		// the overlay.
		return getCurrentAd() != null && (((getCurrentAd()
				.getWifiSwitches() != null && (SwitchUtil.getSwitches(director.getContext(), getCurrentAd())
				.getClickDown().isOn())) || getCurrentAd().getKind() == 1));
	}

	final void cancelAutoSwipe() {
		// getAutoSwipeHandler creates the handler on first use, so this check always passes and
		// any pending task is removed.
		if (getAutoSwipeHandler() != null) {
			getAutoSwipeHandler().removeCallbacks(getAutoSwipeTask());
		}
	}

	final TableplaqueAdInfo getCurrentAd() {
		// Reads the tag of the displayed child; returns null when the flipper is missing or has no
		// children.
		return (flipper != null && flipper.getChildCount() != 0) ? (TableplaqueAdInfo) flipper
				.getChildAt(flipper.getDisplayedChild()).getTag() : null;

	}

	public FilterViewListener getFilterViewListener() {
		return filterViewListener;
	}

	private synchronized Handler getAutoSwipeHandler() {
		// new Handler binds to the looper of the calling thread, so the first call must come from
		// a thread that has one, such as the UI thread.
		if (handler == null) {
			handler = new Handler();
		}
		return handler;
	}

	private synchronized Runnable getAutoSwipeTask() {
		// A single runnable is reused so that removeCallbacks can find the task that was posted.
		if (autoSwipeTask == null) {
			autoSwipeTask = new AutoSwipeRunnable(this);
		}
		return autoSwipeTask;
	}

	public void scheduleAutoSwipe() {
		// Cancelling first keeps repeated calls from queuing several tasks; when no ad is
		// displayed, nothing is posted.
		cancelAutoSwipe();
		if (getAutoSwipeHandler() != null && getCurrentAd() != null) {
			getAutoSwipeHandler().postDelayed(getAutoSwipeTask(),
					getDisplayTime(getCurrentAd()));
		}
	}

	public void pauseAutoSwipe() {
		cancelAutoSwipe();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts once the horizontal travel passes 120 px either way. A right fling steps
		// back only when there are at least two children, reports the newly shown ad and restarts
		// its timer.
		if (e2.getX() - e1.getX() > 120) { // 向右滑动
			if (flipper.getChildCount() > 1) { // 大于一张的时候才切换
				flipper.setInAnimation(FlipAnimations.inFromLeft());
				flipper.setOutAnimation(FlipAnimations.outToRight());
				flipper.showPrevious();
				// 广告被切换后，上报展示并重新计时
				director.reportShow(getCurrentAd(), 1);
				scheduleAutoSwipe();
			}
			return true;
		} else if (e2.getX() - e1.getX() < -120) { // 向左滑动
			// A left fling does not call showNext; instead it re-reads the cache and may request
			// another ad.
			refreshAds(director.getRequestCount(1));
			return true;
		}
		// Every fling is reported as handled, even one too short to act on.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (!isDownloadClick()) {
			setOverlayVisible(true);
		} else {
			director.handleClick(getCurrentAd());
		}

		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true claims each touch sent to this listener, so the detector keeps receiving
		// the move and up events that follow a down.
		gestureDetector.onTouchEvent(event);

		return true;
	}

	public void setFilterViewListener(FilterViewListener filterViewListener) {
		this.filterViewListener = filterViewListener;
	}
	
	public void setRound(){
        // Sizes the container as the fitted ad size plus margin, centered, and gives centerLayout
        // the same params object; addAdView later replaces the params of both.
        int widthPx  = DisplayUtil.dipToPx(getContext(), widthDp);
        int heightPx = DisplayUtil.dipToPx(getContext(), heightDp);
        ScreenSize screenSize = DisplayUtil.fitScreenSize(getContext(), widthPx, heightPx);
        int width  = screenSize.getScreenWidth();
        int height = screenSize.getScreenHeight();
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(width+margin, height+margin);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(containerParams);
        centerLayout.setLayoutParams(containerParams);
    }
}
