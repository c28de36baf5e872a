package net.lucode.hackware.magicindicator.abs;

/** Stand-in for MagicIndicator's navigator interface (not served here): follows a pager. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
