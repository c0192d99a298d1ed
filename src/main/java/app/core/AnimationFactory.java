/*
 * Builds enter and exit ItemStore animations from a cache config and a time value.
 */
package app.core;

public interface AnimationFactory {

  ItemStore createEnterAnimation(ImageCacheConfig params, long voteTime);

  ItemStore createExitAnimation(ImageCacheConfig params, long voteTime);
}
