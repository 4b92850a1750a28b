// Stand-in for SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar, not served here): the star
// bar of BaseRatingBar (the library's scale animation on change is left out).
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
