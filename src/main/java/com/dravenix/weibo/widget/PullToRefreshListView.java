/*
 * A ListView whose first row is a pull-to-refresh header, normally scrolled out of view with
 * setSelection(1). The header moves through four states: idle, pull, release and refreshing.
 * onScroll switches between pull and release while a touch drags the header into view.
 * onTouchEvent stretches the header's top padding during a drag and, on release, starts refreshing
 * and calls the OnSelectionListener. The owner must then call onRefreshComplete to return to idle
 * and stamp the time. The list registers itself as its own scroll listener and forwards events to
 * any listener a caller sets.
 */
package com.dravenix.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener {

	private static final int NONE_PULL_REFRESH = 1;

	private static final int RELEASE_TO_REFRESH = 3;

	private static final int PULL_TO_REFRESH = 2;

	/**
	 * This constant is package-visible, as headerState is, unlike the other three states.
	 */
	static final int REFRESHING = 4;

	/**
	 * Holds one of the four state constants. It starts idle in initView and stays in the
	 * refreshing state until onRefreshComplete runs.
	 */
	int headerState;

	private int scrollState;

	private RelativeLayout headerView;

	private TextView tipsText;

	private TextView timeText;

	private ImageView arrowImage;

	private ProgressBar progressBar;

	private RotateAnimation flipAnimation;

	private RotateAnimation reverseFlipAnimation;

	/**
	 * The Y position recorded at ACTION_DOWN, used as the baseline for the drag padding.
	 */
	private int startY;

	/**
	 * Set when a fling reaches row 0, so every later fling frame snaps back past the header. Any
	 * touch event or the idle scroll state clears it.
	 */
	private boolean keepTop;

	/**
	 * The header's layout padding, captured before any drag so resetHeaderPadding can restore it.
	 */
	private int initialPaddingTop;

	private LayoutInflater inflater;

	/**
	 * The caller's listener, kept separately because this list itself is the one registered with
	 * ListView.
	 */
	private AbsListView.OnScrollListener scrollListener;

	private OnSelectionListener refreshListener;

	/**
	 * Measured once in initView. The pull and release thresholds are computed from it.
	 */
	private int headerHeight;

	public PullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		headerView = (RelativeLayout) inflater.inflate(
				R.layout.speaker_pull_to_refresh_header, this, false);
		tipsText = (TextView) headerView.findViewById(R.id.tipsText);
		arrowImage = (ImageView) headerView.findViewById(R.id.arrowImage);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);
		timeText = (TextView) headerView.findViewById(R.id.timeText);

		timeText.setVisibility(View.VISIBLE);

		arrowImage.setMinimumHeight(100);

		// Taps on the header itself are routed to HeaderClickListener, which receives this list.
		headerView.setOnClickListener(new HeaderClickListener(this));

		initialPaddingTop = headerView.getPaddingTop();
		headerState = NONE_PULL_REFRESH;
		addHeaderView(headerView);
		// The super call is needed because the overridden setOnScrollListener only stores a
		// listener and never registers one.
		super.setOnScrollListener(this);

		// The header is measured by hand because it has not been laid out yet, and headerHeight is
		// needed before the first scroll.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive height from the layout params is measured exactly. Otherwise the height is
		// unspecified, so the header takes the height of its content.
		if (lpHeight > 0) {
			childHeightSpec = ViewGroup.MeasureSpec.makeMeasureSpec(lpHeight,
					ViewGroup.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = ViewGroup.MeasureSpec.makeMeasureSpec(0,
					ViewGroup.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void resetHeaderPadding() {
		headerView.setPadding(headerView.getPaddingLeft(), initialPaddingTop,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
	}

	private void resetHeader() {
		// This does nothing when the header is already idle, so repeated calls during scrolling
		// leave the views alone.
		if (headerState != NONE_PULL_REFRESH) {
			headerState = NONE_PULL_REFRESH;
			resetHeaderPadding();

			tipsText.setText(R.string.pull_to_refresh_idle_label);
			arrowImage.setImageResource(R.drawable.speaker_list_header_arrow);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * This only changes the header's look and state. It does not call the refresh listener, so it
	 * can be used to show the spinner from code.
	 */
	public final void setRefreshing() {
		resetHeaderPadding();
		arrowImage.setVisibility(View.GONE);
		arrowImage.setImageDrawable(null);
		progressBar.setVisibility(View.VISIBLE);
		tipsText.setText(R.string.pull_to_refresh_refreshing_label);

		headerState = REFRESHING;
	}

	public final void setOnRefreshListener(OnSelectionListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public final void notifyRefresh() {
		if (refreshListener != null)
			refreshListener.onSelected();
	}

	/**
	 * If this is never called, headerState stays in the refreshing state and both onScroll and
	 * onTouchEvent ignore further pulls.
	 */
	public final void onRefreshComplete() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String lastUpdated = sdf.format(new Date());
		timeText.setText("最近刷新:" + lastUpdated);
		timeText.setVisibility(View.VISIBLE);
		resetHeader();

		// A positive bottom means part of the header is still on screen, so the list is scrolled
		// back past it.
		if (headerView.getBottom() > 0) {
			invalidateViews();
			setSelection(1);
		}
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setSelection(1);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with headerHeight 100 the threshold is 120. While the header is partly
		// hidden (top below 0) with its bottom at or under 120, the state becomes pull. Once the
		// header is fully shown or its bottom passes 120, the state becomes release. After
		// release, it returns to pull only when the bottom drops under 120.
		if ((scrollState == SCROLL_STATE_TOUCH_SCROLL)
				&& (headerState != REFRESHING)) {
			if (firstVisibleItem == 0) {
				arrowImage.setVisibility(View.VISIBLE);
				if (((headerView.getBottom() <= headerHeight + 20) && (headerView
						.getTop() < 0))
						|| (headerState == RELEASE_TO_REFRESH)) {
					if ((headerView.getBottom() < headerHeight + 20)
							&& (headerState != PULL_TO_REFRESH)) {
						tipsText.setText(R.string.pull_to_refresh_pull_label);
						// The reverse flip runs only when leaving the release state, because from
						// idle the arrow was never flipped.
						if (headerState != NONE_PULL_REFRESH) {
							arrowImage.clearAnimation();
							arrowImage.startAnimation(reverseFlipAnimation);
						}
						headerState = PULL_TO_REFRESH;
					}
				} else {
					tipsText.setText(R.string.pull_to_refresh_release_label);
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipAnimation);
					headerState = RELEASE_TO_REFRESH;
				}

			} else {
				// Once the header has scrolled out of view, any pull in progress is abandoned.
				arrowImage.setVisibility(View.GONE);
				resetHeader();
			}
		} else if ((scrollState == SCROLL_STATE_FLING)
				&& (firstVisibleItem == 0) && (headerState != REFRESHING)) {
			setSelection(1);
			keepTop = true;
		} else if (keepTop && scrollState == SCROLL_STATE_FLING) {
			setSelection(1);
		}

		// The caller's listener is notified only after this list's own handling, so it sees the
		// same positions.
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (this.scrollState == SCROLL_STATE_IDLE) {
			keepTop = false;
		}
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		// Clearing keepTop on every touch stops fling snapping as soon as the user touches the
		// list again.
		keepTop = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = y;
			break;
		case MotionEvent.ACTION_UP:
			// This turns the scroll bar back on if the drag below turned it off.
			if (!isVerticalScrollBarEnabled()) {
				setVerticalScrollBarEnabled(true);
			}

			if (getFirstVisiblePosition() == 0 && headerState != REFRESHING) {
				// A refresh starts only if the header was already in the release state and is
				// still pulled past its height or fully shown. A shorter pull just hides the
				// header again.
				if (((headerView.getBottom() > headerHeight) || (headerView
						.getTop() >= 0))
						&& headerState == RELEASE_TO_REFRESH) {
					headerState = REFRESHING;
					setRefreshing();
					notifyRefresh();

				} else if ((headerView.getBottom() < headerHeight)
						|| (headerView.getTop() < 0)) {
					resetHeader();
					setSelection(1);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:

			// The count defaults to 1 and is looked up by reflection. If getPointerCount does not
			// exist, only the first pointer is used.
			int pointerCount = 1;
			try {
				Class paramClasses[] = {};
				Method getPointerCount = MotionEvent.class.getMethod(
						"getPointerCount", paramClasses);
				pointerCount = ((Integer) (getPointerCount.invoke(event,
						new Object[0]))).intValue();
			} catch (NoSuchMethodException nsme) {
			} catch (IllegalArgumentException iae) {
				throw iae;
			} catch (IllegalAccessException iae) {
				System.err.println("unexpected " + iae);
			} catch (InvocationTargetException ite) {
				System.err.println("unexpected " + ite);
			}
			// Each pointer rewrites the same padding, so the last pointer's position wins.
			for (int j = 0; j < pointerCount; j++) {
				if (headerState == RELEASE_TO_REFRESH) {
					if (isVerticalFadingEdgeEnabled()) {
						setVerticalScrollBarEnabled(false);
					}
					// This default is kept when getY throws.
					int historicalY = 350;
					try {
						historicalY = (int) event.getY(j);
					} catch (Exception e) {

					}

					// For example, with startY 200, a pointer at 500 and headerHeight 100, the
					// padding is (500 - 200 - 100) / 1.7 = 117. Dividing by 1.7 makes the header
					// follow the finger more slowly.
					int topPadding = (int) (((historicalY - startY) - headerHeight) / 1.7D);
					headerView
							.setPadding(headerView.getPaddingLeft(),
									topPadding,
									headerView.getPaddingRight(),
									headerView.getPaddingBottom());
				}
			}
			break;
		default:
			break;
		}
		// Every event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(event);
	}

	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A new adapter resets the scroll position, so the header is hidden again here.
		setSelection(1);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}
}
