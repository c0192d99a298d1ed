/*
 * Mutable record of GIF screen-level values and the decoded frames. Its fields are
 * package-private, so code in this package fills them directly. Counts start at zero, the frame
 * list starts empty, and lastFrameIndex starts at -1.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds GIF header information and the frames.
 */
public class GifHeader {

	int width;
	int height;
	boolean hasGlobalColorTable;
	int colorTableSize;
	int pixelAspect;
	int bgIndex;
	int[] globalColorTable = null;
	int blockSize;
	int frameCount = 0;
	int loopCount = 0;
	
	GifFrame currentFrame;
	List<GifFrame> frames = new ArrayList<GifFrame>();

	int lastFrameIndex = -1;

	public int getLoopCount() {
		return loopCount;
	}

	public int getFrameCount() {
		return frameCount;
	}

}
