// Stand-in for MagicIndicator's LinePagerIndicator (not served here): a rounded line along the
// bottom under the selected title, sliding with the pager's scroll. Its width is the title's
// (MODE_MATCH_EDGE), the title text's (MODE_WRAP_CONTENT) or a fixed width (MODE_EXACTLY).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a rounded bar, a fixed 3 dp tall, along the bottom under the current title, sliding and
 * blending colour toward the next title by the onPageScrolled offset. Mode sets the bar's ends:
 * the title's bounds, its measured text width, or a fixed 20 dp. Unlike the library, this stub has
 * no setters for line height, width, offsets, radius or interpolators.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float lineHeight;
    private final float exactWidth;
    private int mode = MODE_MATCH_EDGE;
    private List<Integer> colors = new ArrayList<>();
    private List<View> titles = new ArrayList<>();
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        exactWidth = 20 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onTitlesProvided(List<View> titles) {
        this.titles = titles;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) {
            return;
        }
        int current = Math.max(0, Math.min(position, titles.size() - 1));
        int next = Math.min(current + 1, titles.size() - 1);
        float[] from = edges(titles.get(current));
        float[] to = edges(titles.get(next));
        float left = from[0] + (to[0] - from[0]) * offset;
        float right = from[1] + (to[1] - from[1]) * offset;
        if (!colors.isEmpty()) {
            int a = colors.get(current % colors.size());
            int b = colors.get(next % colors.size());
            paint.setColor((Integer) new ArgbEvaluator().evaluate(offset, a, b));
        }
        rect.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(rect, lineHeight / 2, lineHeight / 2, paint);
    }

    private float[] edges(View title) {
        float left = title.getLeft();
        float right = title.getRight();
        float centre = (left + right) / 2;
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            float half = text.getPaint().measureText(String.valueOf(text.getText())) / 2;
            return new float[]{centre - half, centre + half};
        }
        if (mode == MODE_EXACTLY) {
            return new float[]{centre - exactWidth / 2, centre + exactWidth / 2};
        }
        return new float[]{left, right};
    }
}
