/*
 * Horizontal tab strip synced with a ViewPager. It turns each ChannelItem's remark into a label
 * and draws a highlighted cursor bar under the current label. initIndictorView or
 * initAverageIndictorView must run first: they build the labels, size labelWidths and set
 * curentView. After that, the caller forwards the pager's scroll-state, scroll and selection
 * callbacks to onPageScrollStateChanged, switchInditorView and onPageSelected. Tapping a label
 * highlights it at once and sets isClick, which mutes those callbacks until the next
 * onPageSelected.
 */
package com.ralrino.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrino.android.R;
import com.ralrino.android.bean.ChannelItem;
import com.ralrino.android.util.SharedPreferencesutil;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class IndictorView extends HorizontalScrollView implements
		OnClickListener {

	/**
	 * selectedPage is the page last reported by onPageSelected. preSelectedPage is a copy of it
	 * taken at each scroll-state change.
	 */
	private int selectedPage = 0;
	private int preSelectedPage = 0;
	private int normalColor;
	private int highlightColor;
	/**
	 * These values match ViewPager's idle (0), dragging (1) and settling (2) scroll states, which
	 * onPageScrollStateChanged stores unchanged.
	 */
	private static final int SCROLL_STATE_END = 0;
	private static final int SCROLL_STATE_PRESS = 1;
	private static final int SCROLL_STATE_UP = 2;
	private TextView curentView;
	private TextView cursor;
	private int scrollState;
	/**
	 * X of the highlighted label, taken when the scroll state changes. switchInditorView
	 * translates the cursor relative to it.
	 */
	private float currentPositionPix;
	/**
	 * Set by onClick when a tap targets another page, and cleared by the next setTextColor(int).
	 */
	private boolean isClick = false;
	private LinearLayout.LayoutParams llparams;
	private int labecount;
	private float lastWidth;
	private float unitWidth;
	private LinearLayout liLayout;
	private RelativeLayout relativeLayout;
	/**
	 * Has one slot per label. Slots stay 0 until the layout listener in setCursorWidth fills them.
	 */
	int[] labelWidths;
	private ViewPager viewPager;

	public IndictorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 // Builds the hierarchy bottom-up: a zero-height bar pinned to the bottom, the cursor
		 // above it, and the label row above the cursor.
		 relativeLayout=new RelativeLayout(getContext());
		 relativeLayout.setBackgroundColor(Color.TRANSPARENT);
		 liLayout=new LinearLayout(context);
		 liLayout.setBackgroundColor(Color.TRANSPARENT); 
		 liLayout.setOrientation(LinearLayout.HORIZONTAL);
		 
		// The night-mode preference chooses the grey or black colour for labels that are not
		// selected.
		if (SharedPreferencesutil.getBoolean(context, "NIGHT_DAY",false)) {
			normalColor = getResources().getColor(R.color.txt_color_gray);
		} else {
			normalColor = getResources().getColor(R.color.txt_color_black);
		}
		highlightColor = getResources().getColor(R.color.titleBG);
		 
		TextView div=new TextView(context);	 
		RelativeLayout.LayoutParams prl= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,0);
		div.setBackgroundColor(highlightColor);
		div.setId(2013345);
		prl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayout.addView(div,prl);
		cursor=new TextView(context);
		cursor.setId(20132330);
		// 100x4 px is only a starting size; setCursorWidth resizes the cursor to the first label
		// once layout is done.
		RelativeLayout.LayoutParams cursorl = new RelativeLayout.LayoutParams(100, 4);
		cursorl.addRule(RelativeLayout.ABOVE,div.getId());
		
		cursor.setBackgroundColor(highlightColor);
		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		// Anchors the label row to the cursor's id, so the labels always sit directly above it.
		ll.addRule(RelativeLayout.ABOVE, 20132330);
		relativeLayout.addView(liLayout, ll);
		relativeLayout.addView(cursor,cursorl);
		addView(relativeLayout);
		
	}
	
	
	/**
	 * Only stores the pager; onClick later calls its getCurrentItem and setCurrentItem.
	 */
	public void setViewPage(ViewPager viewPager){
		this.viewPager= viewPager;
	}

	/**
	 * Skipped during a tap-driven change. Otherwise it captures the cursor's start x and the page,
	 * which switchInditorView measures from.
	 */
	public void onPageScrollStateChanged(int state) {
		if (!isClick) {
			currentPositionPix = curentView.getX();
			scrollState = state;
			preSelectedPage = selectedPage;

		}
	}

	/**
	 * Highlights the first label. After layout, it sizes the cursor to that label and stores every
	 * label width in labelWidths.
	 */
	public void setCursorWidth() {

		final TextView view = (TextView) liLayout.getChildAt(0);
		if (view != null) {
			view.setTextColor(highlightColor);
			curentView = view;
			// Widths are still 0 before layout, so sizing waits for the first global layout.
			view.getViewTreeObserver().addOnGlobalLayoutListener(
					new OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {

							int cursorWidth = curentView.getWidth();
						unitWidth = curentView.getWidth();
							int cursorHeight = getResources().getDimensionPixelSize(
									R.dimen.cursor_height);
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursor
									.getLayoutParams();
							params.height = cursorHeight;
							params.width = cursorWidth;
							relativeLayout.updateViewLayout(cursor, params);
							// The listener is removed only after every width is stored; if the
							// loop throws, it stays and runs again on the next layout.
							try {
								int n = liLayout.getChildCount();
								for (int i = 0; i < n; i++) {
									View v = liLayout.getChildAt(i);
									labelWidths[i] = v.getWidth();
								}
								view.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							} catch (Exception e) {
							}
						}
					});
		}
	}

	/**
	 * The cursor moves by a fraction of the width of the label at position. Example: start 200,
	 * labelWidths[position] 120, offset 0.25 gives 200+30=230 going right, or 200-(120-30)=110 going left.
	 */
	public void switchInditorView(int position, float positionOffset,
			int positionOffsetPixels) {
		if (!isClick) {

			// Width of the left page's label; each offset step moves the cursor a share of it.
			lastWidth = labelWidths[position];

			// TODO 滚动游标
			if (positionOffsetPixels != 0) {
				// While dragging, a position equal to the selected page means the next page is
				// coming in from the right.
				if (scrollState == SCROLL_STATE_PRESS) {
					if (selectedPage == position) {
						// 右

						cursor.setTranslationX(currentPositionPix + lastWidth
								* positionOffset);
					} else {
						// 左
						cursor.setTranslationX(currentPositionPix
								- (lastWidth - lastWidth * positionOffset));

					}
				} else if (scrollState == SCROLL_STATE_UP) {
					// While settling, compares with preSelectedPage, since onPageSelected may
					// already have moved selectedPage.
					if (preSelectedPage == position) {
						// 右
						cursor.setTranslationX(currentPositionPix + lastWidth
								* positionOffset);
					} else {
						// 左
						cursor.setTranslationX(currentPositionPix
								- (lastWidth - lastWidth * positionOffset));
					}
				}
			}
		}
	}

	/**
	 * Records the new page and recolours labels, unless a tap already did so.
	 */
	public void onPageSelected(int position) {
		selectedPage = position;
		setTextColor(position);

	}

	public void initIndictorView(ArrayList<ChannelItem> arrayList,
			ViewPager viewPager) {
		this.viewPager = viewPager;
		if (arrayList != null) {
			 initdata();
			 // WRAP_CONTENT, so each label is as wide as its text plus padding.
			 LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			 ll.gravity=Gravity.CENTER;
					int left = (int) getResources().getDimension(R.dimen.inditor_left);
					int right = (int) getResources().getDimension(R.dimen.inditor_right);
					int i=0;
					
					liLayout.removeAllViews();
					for(ChannelItem catalogBean:arrayList){
						
						TextView teView = new TextView(getContext());
						teView.setText(catalogBean.getRemark());
						teView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
						teView.setOnClickListener(this);
						teView.setGravity(Gravity.CENTER);
						teView.setBackgroundColor(Color.TRANSPARENT);
						teView.setTextColor(normalColor);
						teView.setPadding(left, 0, right, 0);
						// The tag is the page index; onClick reads it back to pick the pager item.
						teView.setTag(i++);
						liLayout.addView(teView,ll);
						
					}
					labelWidths=new int[i];
					setCursorWidth();
					
					
			
		}
	}
	
	
	/**
	 * Like initIndictorView, except that when all labels fit, they share the view's width evenly.
	 */
	public void initAverageIndictorView(ArrayList<ChannelItem> arrayList,
			ViewPager viewPager) {
		this.viewPager = viewPager;
		if (arrayList != null) {
			 initdata();
			 llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			 llparams.gravity=Gravity.CENTER;
					int left = (int) getResources().getDimension(R.dimen.inditor_left);
					int right = (int) getResources().getDimension(R.dimen.inditor_right);
					int i=0;
					labecount=arrayList.size();
					// Registered before the labels exist; it runs at the next layout, after they
					// have been measured.
					this.getViewTreeObserver().addOnGlobalLayoutListener( new OnGlobalLayoutListener() {
						
						@Override
						public void onGlobalLayout() {
							// With no labels there is nothing to widen.
							int childWidth=curentView==null?getWidth():curentView.getWidth()*liLayout.getChildCount();
							// Estimates the row as the first label's width times the label count.
							// Example: 200 px times 4 labels = 800, which is less than 1080, so
							// each label gets 1080/4 = 270 px.
							if(childWidth<getWidth()){
								// llparams is shared by every label, so a single width change
								// resizes them all.
								llparams.width=getWidth()/labecount;
								liLayout.requestLayout();
								setCursorWidth();
							}
							
							getViewTreeObserver().removeOnGlobalLayoutListener( this );
						}
					});
					liLayout.removeAllViews();
					for(ChannelItem catalogBean:arrayList){
						
						TextView teView = new TextView(getContext());
						teView.setText(catalogBean.getRemark());
						teView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
						teView.setOnClickListener(this);
						teView.setGravity(Gravity.CENTER);
						teView.setBackgroundColor(Color.TRANSPARENT);
						teView.setTextColor(normalColor);
						teView.setPadding(left, 0, right, 0);
						teView.setTag(i++);
						liLayout.addView(teView,llparams);
						
					}
					labelWidths=new int[i];
					setCursorWidth();
					
					
			
		}
	}
	
	/**
	 * Resets selection, scroll state and cursor position before labels are rebuilt.
	 */
	private void initdata() {
		curentView = null;
		selectedPage = 0;
		preSelectedPage = 0;
		scrollState = SCROLL_STATE_END;
		currentPositionPix = 0;
		cursor.setTranslationX(0f);
	}

	@Override
	public void onClick(View arg0) {

		if (curentView != null) {
			curentView.setTextColor(normalColor);
		}
		TextView textView = (TextView) arg0;
		// The pager reports no selection for its current page, so only a tap on another page sets it.
		isClick = viewPager.getCurrentItem() != (Integer) arg0.getTag();
		if (textView != null) {
			textView.setTextColor(highlightColor);
			curentView = textView;

			// The cursor jumps straight to the tapped label; it does not follow the pager
			// animation.
			cursor.setTranslationX(curentView.getLeft());
			unitWidth = textView.getWidth();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursor
					.getLayoutParams();
			params.width = (int) unitWidth;
			relativeLayout.updateViewLayout(cursor, params);
			// If the label's right edge is past the visible area, scroll right by its width; if
			// its left edge is before it, scroll left by its width. Example: view 1000 px wide, no
			// scroll, label spanning 950 to 1100, so it scrolls to 150.
			int scrollX = curentView.getRight() > (getWidth()+ getScrollX()
					* getScaleX()) ? curentView.getWidth()
					+ getScrollX() : getScrollX();
			scrollTo(scrollX, 0);
			scrollX = curentView.getLeft() < (getScrollX() * getScaleX()) ? (getScrollX()
					- curentView.getWidth())
					: getScrollX();
			scrollTo(scrollX, 0);

		}
		
		viewPager.setCurrentItem((Integer) arg0.getTag(), true);
	}

	/**
	 * The first call after a tap only clears isClick, because onClick has already highlighted the
	 * tapped label.
	 */
	public void setTextColor(int index) {
		if (isClick) {
			isClick = false;
			return;
		}
		if (curentView != null) {

			lastWidth = curentView.getWidth();
			curentView.setTextColor(normalColor);
		}

		TextView textView = (TextView) liLayout.getChildAt(index);
		if (textView != null) {
			textView.setTextColor(highlightColor);
			curentView = textView;
			unitWidth = textView.getWidth();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursor
					.getLayoutParams();
			params.width = (int) unitWidth;
			relativeLayout.updateViewLayout(cursor, params);
			int scrollX = curentView.getRight() > (getWidth()+ getScrollX()
					* getScaleX()) ? curentView.getWidth()
					+ getScrollX() : getScrollX();
			scrollTo(scrollX, 0);
			scrollX = curentView.getLeft() < (getScrollX() * getScaleX()) ? (getScrollX()
					- curentView.getWidth())
					: getScrollX();
			scrollTo(scrollX, 0);
		}

	}
	/**
	 * Recolours every label except selectedPage with the new normal colour, so the highlighted
	 * label stays as it is.
	 */
	public void setTextColor(boolean isNight) {
		if (isNight) {
			normalColor = getResources().getColor(R.color.txt_color_gray);
		} else {
			normalColor = getResources().getColor(R.color.txt_color_black);
		}
		int n=liLayout.getChildCount();
		for(int i=0;i<n;i++){
			TextView textView = (TextView) liLayout.getChildAt(i);
			if(i!=selectedPage){
				textView.setTextColor(normalColor);
			}
		}
		
		
	}
	/**
	 * Selects a page by simulating a tap. If the label has no width yet, it waits for layout, so
	 * onClick reads real positions.
	 */
	public void setCurrentIndex(int index){
		 final TextView textView = (TextView) liLayout.getChildAt(index);
		 if(textView.getWidth()<1){
			 textView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						
						textView.performClick();
						
						textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
		 }else {
			 textView.performClick();
		}
	}

}
