/*
 * Mutable offsets and extra sizes, all zero by default, with maxSize starting at 32.
 */
package app.core;

final class LayoutParams
{
    public int offsetX = 0;
    public int offsetY = 0;
    public int extraX = 0;
    public int extraY = 0;
    public int maxSize = 32;
}
