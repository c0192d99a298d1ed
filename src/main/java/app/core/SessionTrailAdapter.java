/*
 * Wraps a DecodedImage as a resource whose item count is its data length plus what Pools.sizeOf
 * gives for its frame, and whose release stops the image and then recycles it.
 */
package app.core;

public class SessionTrailAdapter extends ResourceWrapper<DecodedImage> {

    public SessionTrailAdapter(DecodedImage image) {
        super(image);
    }

    @Override
    public int getItemCount() {
        return ((DecodedImage) this.resource).getData().length + Pools.sizeOf(((DecodedImage) this.resource).getFrame());
    }

    @Override
    public void release() {
        ((DecodedImage) this.resource).stop();
        ((DecodedImage) this.resource).recycle();
    }
}
