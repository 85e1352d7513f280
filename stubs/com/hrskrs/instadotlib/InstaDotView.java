// Stand-in for InstaDotView (com.hrskrs:instadotlib is not served): a row of page dots, the
// current page's dot filled.
package com.hrskrs.instadotlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class InstaDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int noOfPages;
    private int currentPage;

    public InstaDotView(Context context) {
        super(context);
    }

    public InstaDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstaDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getNoOfPages() {
        return noOfPages;
    }

    public void setNoOfPages(int noOfPages) {
        this.noOfPages = noOfPages;
        if (currentPage >= noOfPages) currentPage = Math.max(0, noOfPages - 1);
        requestLayout();
        invalidate();
    }

    public void onPageChange(int page) {
        if (page < 0 || page >= noOfPages) return;
        currentPage = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed 8 dp dots, white and grey; the library's size and colour attributes are ignored.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        int width = Math.max(0, noOfPages * 2 * size - size) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(2 * size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (noOfPages == 0) return;
        float size = 8 * getResources().getDisplayMetrics().density;
        float gap = size;
        float total = noOfPages * size + (noOfPages - 1) * gap;
        float x = (getWidth() - total) / 2 + size / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < noOfPages; i++) {
            paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * (size + gap), y, size / 2, paint);
        }
    }
}
