// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize, not served here): lets a screen
// name its own design size, by width or by height, in dp.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
