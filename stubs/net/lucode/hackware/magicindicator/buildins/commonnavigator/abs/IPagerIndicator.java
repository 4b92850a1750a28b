// Stand-in for MagicIndicator's IPagerIndicator (not served here): the mark under the titles,
// given the title views and then the pager's scroll positions.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The title views, laid out in the same coordinates as the indicator. */
    void onTitlesProvided(List<View> titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
