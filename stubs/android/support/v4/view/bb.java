/*
 * Stand-in for an obfuscated class of the support library, which can't be had: the page-change
 * listener that PhotoViewPager calls. a(position, offset) on scroll, a(position) on a new page,
 * b(state) when the scroll state changes.
 */
package android.support.v4.view;

public interface bb {

    void a(int position, float positionOffset);

    void a(int position);

    void b(int state);
}
