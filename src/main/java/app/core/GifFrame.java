package app.core;

/**
 * One frame of a GIF, held by GifHeader.
 */
class GifFrame {
}
