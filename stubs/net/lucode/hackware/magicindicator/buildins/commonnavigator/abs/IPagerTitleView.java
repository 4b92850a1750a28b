// Stand-in for MagicIndicator's IPagerTitleView (not served here): a title told when its page is
// selected, deselected, or being swiped towards (enter) or away from (leave).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** percent goes from 0 (not shown) to 1 (fully this page) while swiping. */
    void onEnter(int index, int totalCount, float enterPercent);

    /** percent goes from 0 (still this page) to 1 (fully left) while swiping. */
    void onLeave(int index, int totalCount, float leavePercent);
}
