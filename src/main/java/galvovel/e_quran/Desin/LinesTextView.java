/*
 * A TextView that keeps its own stroke paint. The paint is created red in the constructor, then
 * set to yellow once per laid-out text line at the start of every draw. After that, the normal
 * TextView drawing runs.
 */
package galvovel.e_quran.Desin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class LinesTextView extends TextView {

    private Paint mPaint;

    /**
     * Only the context-plus-attributes constructor exists, so the view can be inflated from a
     * layout but has no Context-only constructor.
     */
    public LinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint  = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int count = this.getLineCount();

        for (int i = 0; i < count; i++) {
            mPaint.setColor(Color.YELLOW);
        }

        super.onDraw(canvas);

    }
}
