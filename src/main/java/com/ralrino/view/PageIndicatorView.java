/*
 * Custom view that draws a row of filled dots, one per page, and colors the current page's dot
 * differently. Both constructors read dot size, spacing and the two colors from resources.
 * onMeasure sizes the view from the page count. setTotalPage clamps the current index and requests
 * a new layout. setCurrentPage wraps the index by modulo and redraws only when it changes.
 */
package com.ralrino.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ralrino.android.R;

public class PageIndicatorView extends View
{
    /**
     * -1 means no dot is selected: onDraw's loop index never equals it, so every dot is drawn
     * unselected until setCurrentPage is called.
     */
    private int mCurrentPage = -1;
    private int mTotalPage = 1;

    /**
     * Pixel defaults; both constructors overwrite them with resource dimensions.
     */
    private int dotsize = 10;
    private int space = 8;
    private int dot_selected;
    private int dot_unselected;

    public PageIndicatorView(Context context)
    {
        super(context);
        dotsize = context.getResources().getDimensionPixelSize(R.dimen.home_banner_dot_size);
        space =  context.getResources().getDimensionPixelSize(R.dimen.home_banner_dot_space);
        dot_selected = context.getResources().getColor(R.color.banner_dot_selected);
        dot_unselected = context.getResources().getColor(R.color.banner_dot_unselected);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) 
    {
       super(context,attrs);
       dotsize = context.getResources().getDimensionPixelSize(R.dimen.home_banner_dot_size);
       space =  context.getResources().getDimensionPixelSize(R.dimen.home_banner_dot_space);
       dot_selected = context.getResources().getColor(R.color.banner_dot_selected);
       dot_unselected = context.getResources().getColor(R.color.banner_dot_unselected);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure specs are ignored. With dotsize 10, space 8 and 5 pages, the view is 90 wide (a
        // trailing space included) and 20 high.
        setMeasuredDimension( mTotalPage *(dotsize+space), (dotsize*2) );
    }
          
    // 设置总页数
    public void setTotalPage( int nPageNum )
    {
        mTotalPage = nPageNum ;
    
        // Clamps an index past the new end: if current is 4 and the total drops to 3, current
        // becomes 2.
        if (  mCurrentPage >= mTotalPage )
        {
            mCurrentPage = mTotalPage - 1 ;
        }
        
        // The measured width depends on the page count, so a new layout is needed as well as a
        // redraw.
        requestLayout();
        postInvalidate();
    }
    
     // 获取当前索引
    public int getCurrentPage()
    {
        return  mCurrentPage ;
    }
    
    public void setCurrentPage( int nPageIndex )
    {
        // Wraps indices from a looping source: with 5 pages, index 7 becomes 2. Java's % keeps the
        // sign, so a negative index stays negative and selects no dot.
        nPageIndex = nPageIndex % mTotalPage;
        if ( mCurrentPage != nPageIndex )
        {
            mCurrentPage = nPageIndex;
            invalidate();
        }
    }

    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw( Canvas canvas )
    {
	    super.onDraw(canvas);
	    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    paint.setStyle(Paint.Style.FILL);
	    paint.setColor(dot_unselected);
	    Rect r = new Rect();
	    // The starting x centers the dots without a trailing space: width 100, dotsize 10, space 8
	    // and 3 pages give a span of 30 + 16 = 46, so x = (100 - 46) / 2 = 27.
	    getDrawingRect(r);

	    // 先算居中后的起始位置
	    int x = (r.width() - (dotsize*mTotalPage + space*(mTotalPage-1)) ) /2 ;
	    int y = (r.height() - dotsize )/2 ;
	    int i ;
	    for ( i = 0 ; i < mTotalPage ; i++ )
	    {
	        Rect r1 = new Rect();
	        if ( i == mCurrentPage )
	        {
	            paint.setColor(dot_selected);
	            r1.left = x;
	            r1.top = y;
	            r1.right = dotsize + x ;
	            r1.bottom = dotsize + y ;
	             
	            //画小圆点
            	canvas.drawCircle((r1.left+r1.right)/2, (r1.top+r1.bottom)/2, dotsize/2, paint);
            }
	        else
	        {
	            paint.setColor(dot_unselected);
	            r1.left = x;
	            r1.top = y;
	            r1.right = dotsize + x ;
	            r1.bottom = dotsize + y ;
	                 
	            //画未选中的小圆点
	            canvas.drawCircle((r1.left+r1.right)/2, (r1.top+r1.bottom)/2, dotsize/2, paint);
	        }
	        
	        // Each step moves one dot width plus one gap to the right.
	        x+= (dotsize + space);
	    }
    }
}
