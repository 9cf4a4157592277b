/*
 * Fits mText into a fixed 200 by 100 pixel view. At construction it tries text sizes from an
 * area-based estimate downwards, wrapping the text at each size and recording where every line
 * ends. It stops at the first size whose lines fit the height. onDraw then paints those recorded
 * lines top to bottom.
 */
package galvovel.e_quran.Desin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RectTextView extends View {
	
	private List<Integer> mTextBreakPoints;

	private int mWidth = 200;
	private int mHeight = 100;
	
	/**
	 * Line breaks are computed only in the constructor, so assigning new text later keeps the old
	 * break points.
	 */
	public String mText = "Hello world. Don't you know why, why you and I.";
	private Paint mPaint;

	public RectTextView(Context context) {
		this(context, null);
	}

	public RectTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		
		this.setSuitableTextSize();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always reports mWidth by mHeight.
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int start = 0;
		int x = 0;
		int y = 0;
		for (int  mTextBreakPoint : mTextBreakPoints) {
			// y is advanced before drawing, so each baseline sits one text size lower than the
			// previous one. Each line runs from the previous break point to its own.
			y += mPaint.getTextSize();
			canvas.drawText(mText, start, mTextBreakPoint, x, y, mPaint);
			start = mTextBreakPoint;
		}
	}
	
	private void setSuitableTextSize() {
		int estimateSize = this.getEstimateTextSize();
		// If no size down to 1 fits, the loop ends with the size-1 attempt left in the paint and
		// in the break list.
		for (int i = estimateSize; i > 0; i--) {
			if (this.isTextSizeSuitable(i)) {
				break;
			}
		}
	}
	
	private boolean isTextSizeSuitable(int textSize) {
		mTextBreakPoints = new ArrayList<Integer>();
		mPaint.setTextSize(textSize);
		int start = 0;
		int end = mText.length();
		int offset = 0;
		
		while(start < end)
		{
			// breakText returns how many characters fit within mWidth pixels from start. Only
			// width is measured, so a line can end mid-word.
			offset = mPaint.breakText(mText, start, end, true, mWidth, null);
			start += offset;
			mTextBreakPoints.add(start);
		}

		// Example: 3 lines at size 30 need 90, which is under the 100-pixel height, so they fit.
		// Four lines at that size would need 120.
		int totalHeight = mTextBreakPoints.size() * textSize;
		return totalHeight < mHeight;
	}
	
	private int getEstimateTextSize() {
		// Example with the default text of 47 characters: 200*100/47 = 425 by integer division,
		// doubled to 850, and sqrt gives 29. An empty mText divides by zero and throws.
		return (int) Math.sqrt((mWidth * mHeight  / mText.length()) * 2);
	}
}
