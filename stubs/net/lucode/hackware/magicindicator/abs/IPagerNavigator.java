/* Stand-in for MagicIndicator's IPagerNavigator (the library is not served by any registry): what a MagicIndicator shows, fed with the pager's page-change callbacks. */
package net.lucode.hackware.magicindicator.abs;

/**
 * No notifyDataSetChanged here, unlike the library's interface.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
