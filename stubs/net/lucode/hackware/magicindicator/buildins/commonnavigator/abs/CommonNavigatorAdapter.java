// Stand-in for MagicIndicator's CommonNavigatorAdapter (not served here): supplies the number of
// titles, one title view per page and the indicator drawn under them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
