// Stand-in for the click guide library (com.click.guide.guide_lib), written from the app's calls.
package com.click.guide.guide_lib.interfaces;

public interface CallBack {
    /** A page became the current one. */
    void callSlidingPosition(int position);

    /** The user reached the last page. */
    void callSlidingLast();

    /** The user tapped the last page. */
    void onClickLastListener();
}
