/*
 * Reduces a buffer of three-byte pixels to a 256-entry palette by training 256 neurons, each
 * holding a color and later its palette slot. learn() samples pixels at a prime-based stride. For
 * each sample it pulls the winning neuron and a shrinking neighbourhood toward the color, while
 * the shared frequency and beta arrays spread wins across neurons. Colors stay scaled by 16 during
 * training. unbiasNetwork() then rescales them to 0..255 and records slots, buildNetIndex() sorts
 * by channel 1 and indexes it, and getColormap() emits colors in slot order. quantize() runs these
 * in that order, and searchNearest() relies on the sorted index.
 */
package app.core;

class ColorQuantizer {
  private final static int NUM_NEURONS = 256;
  private final static int FREQ_BIAS_SHIFT = 12;
  private final static int BETA_FRQ_SHIFT = 10;

  protected int alphaDecayFactor;
  /**
   * For each channel-1 value 0..255, the network position where searchNearest starts scanning;
   * filled by buildNetIndex.
   */
  protected int[] netIndex = new int[256];
  /**
   * Per-neuron bias, in units of 1<<12 relative to distance, subtracted from the distance in
   * findWinner; winners are pushed negative so they lose favour.
   */
  protected int[] frequency = new int[256];
  /**
   * Per-neuron reserve that grows by 64 on each plain win and drains 1/1024 per findWinner call
   * into frequency.
   */
  protected int[] beta = new int[256];
  /**
   * Neighbour weights indexed by distance from the winner; 32 entries because the radius starts at
   * 32 and only shrinks.
   */
  protected int[] radPower = new int[32];
    
  protected byte[] pixels;
  protected int pixelsLength;
  protected int sampleFactor;
  /**
   * Each row holds three channel values, the pixel's first byte at index 0, and at index 3 the
   * palette slot once unbiasNetwork has run.
   */
  protected int[][] network;
  
  public ColorQuantizer(byte[] pixels, int pixelsLength, int sampleFactor) {
    this.pixels = pixels;
    this.pixelsLength = pixelsLength;
    this.sampleFactor = sampleFactor;
	
    network = new int[NUM_NEURONS][];
    for (int i = 0; i < NUM_NEURONS; i++) {
	  network[i] = new int[4];
	  int[] p = network[i];
	  // Starts as a gray ramp in the scaled-by-16 space: neuron 100 gets (100<<12)/256 = 1600 in
	  // each channel, which is 100 after unbiasing.
	  p[0] = p[1] = p[2] = (i << 12) / NUM_NEURONS;
	  beta[i] = 256;
	  frequency[i] = 0;
	}
  	
  }

  /**
   * Retreives colormap from trained network.
   * @return RGB map with length 3*256 = 768
   */
  public byte[] getColormap() {
    byte[] colormap = new byte[3 * 256];  
    int[] index = new int[256];
    // Inverts the slot numbers so palette entry k comes from the neuron whose index 3 holds k,
    // undoing the sort; index 3 must already be set by unbiasNetwork.
    for (int i = 0; i < 256; i++) index[network[i][3]] = i;
    for (int i = 0, k = 0; i < 256; i++) {
      int j = index[i];
      colormap[k++] = (byte) (network[j][0]);
	  colormap[k++] = (byte) (network[j][1]);
	  colormap[k++] = (byte) (network[j][2]);
	}
    return colormap;
  } 
  
  /**
   * Selection-sorts neurons by channel 1, swapping all four fields so slots travel with colors. It
   * then maps each channel-1 value to the middle of its run; values with no neuron map to the next
   * neuron above, and values past the largest map to 255. Example: neurons 10..13 hold 40 and
   * neuron 14 holds 42, so netIndex[40] = (10+14)>>1 = 12 and netIndex[41] = 14.
   */
  public void buildNetIndex() {
	  
    int v, q;
    int t;
    int i, m, f, startPos;
    int[] p;
	
    startPos = 0;
    m = 0;
    for (i = 0; i < NUM_NEURONS; i++) {
      f = i;
	  q = network[i][1];
	  for (t = i+1; t < NUM_NEURONS; t++) {			// find smallest in i..NUM_NEURONS-1
		if (network[t][1] < q) {
		  f = t;
		  q = network[t][1];
		}
	  }
	  p = network[f];
      if (i != f) {
		v = p[0];
		p[0] = network[i][0];
		network[i][0] = v;
		v = p[1];
		p[1] = network[i][1];
		network[i][1] = v;
		v = p[2];
		p[2] = network[i][2];
		network[i][2] = v;
		v = p[3];
		p[3] = network[i][3];
		network[i][3] = v;
	  }
      if (q != m) {
		netIndex[m] = (startPos+i) >> 1;
		for (t = m+1; t < q; t++) netIndex[t] = i; 
		m = q;
		startPos = i;
      }
    }
    netIndex[m] = (startPos+255) >> 1;
    for (t = m+1; t < 256; t++) netIndex[t] = 255;
  } 
  
  public void learn() {
    int i;
    int step;
    int delta; 
    int samplepixels;
    byte[] p;

    int alpha;
    int biasRadius;
    int rad;
  
    int pos;

    // Inputs under 1509 bytes are trained on every pixel; a larger sampleFactor slows alpha decay,
    // e.g. 10 gives 30 + 3 = 33.
    if (pixelsLength < MIN_PICTURE_BYTES) sampleFactor = 1;
    alphaDecayFactor = 30 + ((sampleFactor-1)/3);
    p = pixels;
    pos = 0;
	
    // Samples are split into 100 cycles: 300000 bytes at sampleFactor 10 give 10000 samples, so
    // the decay happens every 100 samples.
    samplepixels = pixelsLength / (3 * sampleFactor);
    delta = samplepixels / NUM_CYCLES;
    alpha = INIT_ALPHA;

    // The radius is kept scaled by 64: 32*64 = 2048, so rad starts at 32.
    biasRadius = INIT_RADIUS * RADIUS_BIAS;	
    rad = biasRadius >> RADIUS_BIAS_SHIFT;
    
    // Weight falls off quadratically with distance: at alpha 1024 and rad 32, radPower[0] = 262144
    // and radPower[16] = 1024*(768*256/1024) = 196608.
    for (i = 0; i < rad; i++)
      radPower[i] = alpha * (((rad*rad - i*i) * RAD_BIAS) / (rad*rad));

    // A stride of three times a prime that does not divide the byte length scatters successive
    // samples across the buffer.
    if (pixelsLength < MIN_PICTURE_BYTES) step = 3;
    else if ((pixelsLength % PRIME1) != 0) step = 3 * PRIME1;
    else if ((pixelsLength % PRIME2) != 0) step = 3 * PRIME2;
    else if ((pixelsLength % PRIME3) != 0) step = 3 * PRIME3;
    else step = 3 * PRIME4;

	
    i = 0;
    while (i < samplepixels) {
	
      // Channels are scaled by 16 to match the network's fixed-point values.
      int r = (p[pos + 0] & 0xff) << 4;
	  int g = (p[pos + 1] & 0xff) << 4;
	  int b = (p[pos + 2] & 0xff) << 4;
      
	  
      int j = findWinner(r, g, b);
	  alterSingle(alpha, j, r, g, b);
		
	  if (rad != 0) alterNeighbours(rad, j, r, g, b);

      pos += step;
      // Wraps past the end so sampling continues from the start of the buffer.
      if (pos >= pixelsLength) pos -= pixelsLength;
		
      i++;
      // With fewer than 100 samples delta would be 0, and the modulo below would divide by zero.
      if (delta == 0) delta = 1;
      if (i % delta == 0) {
		// Every delta samples alpha loses 1/alphaDecayFactor and the scaled radius loses 1/30;
		// e.g. 2048 becomes 1980, so rad drops from 32 to 30.
		alpha -= alpha / alphaDecayFactor;
		biasRadius -= biasRadius / RADIUS_DEC;
		rad = biasRadius >> RADIUS_BIAS_SHIFT;
		// A radius of 1 would move no neighbours, so it is set to 0 and alterNeighbours is
		// skipped.
		if (rad <= 1) rad = 0;
		
		for (j = 0; j < rad; j++) radPower[j] = alpha * (((rad*rad - j*j) * RAD_BIAS) / (rad*rad));
      }
    }
    
  }

  /**
   * Searches for the neuron closest to the given color (sum of absolute
   * differences), starting at the index of the green value.
   */
  public int searchNearest(int r, int g, int b) {
  
    int i, j; 
    int dist, a;
    int bestPos;

    bestPos = -1;
    // Scans outward both ways from the neuron indexed for this green value, so buildNetIndex must
    // have run.
    i = netIndex[g];
    j = i-1; 

    int[] n;
    // 1000 exceeds the largest possible sum of 3*255 = 765, so the first neuron examined always
    // becomes the best.
    int bestDist = 1000;
	
    while ((i < NUM_NEURONS) || (j >= 0)) {
      if (i < NUM_NEURONS) {
		n = network[i];
		dist = n[1] - g;
		
		// Neurons are sorted by green, so once the green gap alone reaches the best total, no
		// later neuron on this side can be closer and the scan on that side stops.
		if (dist >= bestDist) i = NUM_NEURONS;
		else {
		  i++;
		  if (dist < 0) (dist) = -dist;
		  a = n[0] - r;
		  if (a < 0) (a) = -a;
		  dist += a;
		  if (dist < bestDist) {
			a = n[2] - b;
			if (a < 0) (a) = -a;
			dist += a;
			if (dist < bestDist) {
			  bestDist = dist;
			  // Returns the palette slot from index 3, not the sorted position.
			  bestPos = n[3];
			}
		  }
        }
      }
      if (j >= 0) {
		n = network[j];
		dist = g - n[1];
		
		if (dist >= bestDist) j = -1;
		else {
		  j--;
		  if (dist < 0) dist = -dist;
		  a = n[0] - r;
		  if (a < 0) a = -a;
		  dist += a;
		  if (dist < bestDist) {
			a = n[2] - b;
			if (a < 0) a = -a;
			dist += a;
			if (dist < bestDist) {
			  bestDist = dist;
			  bestPos = n[3];
			}
          }
		}
      }	
    }
    return bestPos;
  }

  /**
   * Learns, removes the bias, builds the index and returns the colormap.
   */
  public byte[] quantize() {
    learn();
    unbiasNetwork();
    buildNetIndex();
    return getColormap();
  }

  /**
   * Removes the 4-bit fixed-point bias from the network and records each neuron's index.
   */
  public void unbiasNetwork() {
    for (int i = 0; i < NUM_NEURONS; i++) {
      network[i][0] >>= 4;
	  network[i][1] >>= 4;
	  network[i][2] >>= 4;
	  network[i][3] = i;
	}
  }

  protected void alterNeighbours(int rad, int i, int b, int g, int r) {
  
    int j, k, lo, hi, a, m;
    int[] p;

    // lo and hi are exclusive bounds clipped to the array, so neurons i-rad+1..i+rad-1 move, each
    // by radPower[distance]/262144 of its gap to the color.
    lo = i - rad;   
	if (lo < -1) lo = -1;

    hi = i + rad;   
	if (hi > NUM_NEURONS) hi = NUM_NEURONS;

    j = i + 1;
	
    k = i - 1;
	
    m = 1;
    while ((j < hi) || (k > lo)) {
      // m is the distance from the winner, shared by the pair j and k at equal distance.
      a = radPower[m++];
	  
      if (j < hi) {
		p = network[j++];
		try {
		  p[0] -= (a * (p[0] - b)) / RAD_2_ALPHA;
		  p[1] -= (a * (p[1] - g)) / RAD_2_ALPHA;
		  p[2] -= (a * (p[2] - r)) / RAD_2_ALPHA;
		} catch (Exception e) {}
      }

      if (k > lo) {
		p = network[k--];
		try {
		  p[0] -= (a * (p[0] - b)) / RAD_2_ALPHA;
		  p[1] -= (a * (p[1] - g)) / RAD_2_ALPHA;
		  p[2] -= (a * (p[2] - r)) / RAD_2_ALPHA;
		} catch (Exception e) {}
      }
    }
  }

  /**
   * Modifies single neuron at index i.
   */
  protected void alterSingle(int alpha, int i, int b, int g, int r) {
    // Moves each channel alpha/1024 of the way toward the sample: alpha 1024 copies it and alpha
    // 512 moves halfway.
    network[i][0] -= (network[i][0] - b) * alpha / INIT_ALPHA;
	network[i][1] -= (network[i][1] - g) * alpha / INIT_ALPHA;
	network[i][2] -= (network[i][2] - r) * alpha / INIT_ALPHA;
  }

  /**
   * Finds closest neuron (min dist) and updates freq.
   * Biases Distances by subtracting freq and adding penalty to vals w/ large freq.
   * Checks each neuron to see if new dist is mindist.
   */
  protected int findWinner(int b, int g, int r) {

    int i, dist, a, biasDist, betaFreq;
    int bestPos, bestBiasPos;

    bestPos = -1;
    bestBiasPos = -1;
    int bestDist = INT32_MAX;
    int bestBiasDist = bestDist;
	  
    int[] n;
    for (i = 0; i < NUM_NEURONS; i++) {
	  
      n = network[i];
	  dist = n[0] - b;
      if (dist < 0) dist = -dist;
	  a = n[1] - g;
      if (a < 0) a = -a;
      dist += a;
      a = n[2] - r;
      if (a < 0) a = -a;
      dist += a;
		
      if (dist < bestDist) {
		bestPos = i;
		bestDist = dist;
      }

      // Subtracting frequency>>12 favours neurons that have won less. A plain win lowers frequency
      // by 64<<10 = 65536, adding 16 to that neuron's biased distance.
      biasDist = dist - ((frequency[i]) >> FREQ_BIAS_SHIFT);
      if (biasDist < bestBiasDist) {
		bestBiasDist = biasDist;
		bestBiasPos = i;
      }

      // Each neuron passes 1/1024 of its beta back into frequency, so the penalty fades; at the
      // initial 256, 256>>10 is 0 and nothing moves.
      betaFreq = (beta[i] >> BETA_FRQ_SHIFT);
      beta[i] -= betaFreq;
	  frequency[i] += betaFreq << BETA_FRQ_SHIFT;
    }
	
    // The bookkeeping rewards the plain nearest neuron, while the caller receives the biased
    // choice.
    beta[bestPos] += BETA_INC;
	frequency[bestPos] -= BETA_INC << BETA_FRQ_SHIFT;

    return  (bestBiasPos);
  } 

  final static int PRIME1 = 499;
  final static int PRIME2 = 491;
  final static int PRIME3 = 487;
  final static int PRIME4 = 503;

  /**
   * 3*503 = 1509 bytes; smaller inputs use step 3 and sampleFactor 1.
   */
  final static int MIN_PICTURE_BYTES  = 3 * PRIME4;  

  final static int RADIUS_BIAS_SHIFT = 6;
  final static int RADIUS_BIAS = 1 << RADIUS_BIAS_SHIFT;
  final static int INIT_RADIUS = NUM_NEURONS >> 3;					// for 256 cols, radius starts at 32
  final static int RADIUS_DEC = 30;									// factor of 1/30 each cycle 

  final static int ALPHA_BIAS_SHIFT = 10;								// alpha starts at 1 
  final static int INIT_ALPHA = 1 << ALPHA_BIAS_SHIFT;				// biased by 10 bits 
	
  final static int INT32_MAX = 0x7fffffff;
  final static int RAD_BIAS_SHIFT = 8;
  final static int RAD_BIAS = 1 << RAD_BIAS_SHIFT;
  /**
   * 256 << 10 = 262144 divides out both the 8-bit radius weight and the 10-bit alpha.
   */
  final static int RAD_2_ALPHA = RAD_BIAS << ALPHA_BIAS_SHIFT;

  final static int BETA_INC = 64;

  final static int NUM_CYCLES = 100;
}
