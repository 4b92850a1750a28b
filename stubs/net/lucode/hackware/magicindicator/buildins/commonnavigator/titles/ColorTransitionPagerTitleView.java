// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (not served here): a title whose
// colour blends between normal and selected while the pager is swiped. setmSelectedSize(int sp)
// (this app's own addition) sets the text size used while selected; the normal size comes back
// when deselected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.TypedValue;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private int mSelectedSize;
    private float normalSizePx = -1f;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setmSelectedSize(int selectedSizeSp) {
        mSelectedSize = selectedSizeSp;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        keepNormalSize();
        if (mSelectedSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        keepNormalSize();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSizePx);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    private void keepNormalSize() {
        if (normalSizePx < 0f) {
            normalSizePx = getTextSize();
        }
    }
}
