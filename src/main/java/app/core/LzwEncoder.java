/*
 * Compresses indexed pixels with variable-width LZW into GIF-style image data. encode writes the
 * minimum code size byte, and compress walks the pixels and emits codes. output packs each code
 * into bytes, least significant bit first. writeByte gathers those bytes into sub-blocks that are
 * flushed with a length prefix, and a final zero byte ends the data. The tables, bit accumulator
 * and packet buffer are instance state shared by these methods during an encode.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

class LzwEncoder {
    int clearCode;
    /**
     * codeTable and hashTable run in parallel. Slot i holds the packed prefix-plus-pixel key in
     * hashTable and that string's code in codeTable, and -1 in hashTable marks an empty slot.
     */
    int[] codeTable = new int[5003];
    private int colorDepth;
    int endCode;
    int codeSize;
    byte[] packetBuf = new byte[256];
    private int imageWidth;
    private int imageHeight;
    private byte[] pixels;
    int packetLen;
    int freeEntry = 0;
    private int remainingBytes;
    int[] hashTable = new int[5003];
    int codeBits;
    boolean clearFlag = false;
    int bitsInAccum = 0;
    private int readPos;
    int hashSize = 5003;
    int maxCode;
    int maxBits = 12;
    int curAccum = 0;
    /**
     * bitMasks[n] equals 2^n - 1, which keeps only the n pending low bits of the accumulator.
     */
    int[] bitMasks = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, '\uffff'};
    int maxTableSize = 4096;

    LzwEncoder(int width, int height, byte[] pixelData, int depth) {
        this.imageWidth = width;
        this.imageHeight = height;
        this.pixels = pixelData;
        // GIF's minimum code size is 2, so a depth of 1 is raised to 2.
        this.colorDepth = Math.max(2, depth);
    }

    void writeByte(byte theByte, OutputStream writer) throws IOException {
        this.packetBuf[this.packetLen++] = theByte;
        // Sub-blocks are cut at 254 data bytes, under the 255 that a length byte allows.
        if (this.packetLen >= 254) {
            this.flushPacket(writer);
        }

    }

    /**
     * Runs when the table is full. It empties the hash table, restarts free codes just after the
     * clear and end codes, and sets clearFlag so output drops codeSize back to its initial width.
     */
    void flushEncoding(OutputStream writer) throws IOException {
        this.clearHashTable(this.hashSize);
        this.freeEntry = this.clearCode + 2;
        this.clearFlag = true;
        this.output(this.clearCode, writer);
    }

    void clearHashTable(int numHashes) {
        for(int index = 0; index < numHashes; ++index) {
            this.hashTable[index] = -1;
        }

    }

    void compress(int initBits, OutputStream outs) throws IOException {
        this.codeBits = initBits;
        this.clearFlag = false;
        this.codeSize = this.codeBits;
        this.maxCode = this.maxCodeFor(this.codeSize);
        // With depth 8, initBits is 9, so clearCode is 256, endCode is 257, the first free code is
        // 258 and maxCode is 511.
        this.clearCode = 1 << initBits - 1;
        this.endCode = this.clearCode + 1;
        this.freeEntry = this.clearCode + 2;
        this.packetLen = 0;
        int ent = this.readPixel();
        int hashShift = 0;

        // With hashSize 5003 the size doubles four times before it passes 65536, so hashShift ends
        // as 8 - 4 = 4.
        for(int size = this.hashSize; size < 65536; size *= 2) {
            ++hashShift;
        }

        hashShift = 8 - hashShift;
        int pixel = this.hashSize;
        this.clearHashTable(pixel);
        this.output(this.clearCode, outs);

        outerLoop:
        while(true) {
            pixel = this.readPixel();
            if (pixel == -1) {
                this.output(ent, outs);
                this.output(this.endCode, outs);
                return;
            }

            // fcode puts the pixel above the 12-bit prefix code to form one key, and index hashes
            // the same pair into the table.
            int fcode = (pixel << this.maxBits) + ent;
            int index = pixel << hashShift ^ ent;
            if (this.hashTable[index] == fcode) {
                ent = this.codeTable[index];
            } else {
                if (this.hashTable[index] >= 0) {
                    // secondary probe through the hash table
                    int disp = this.hashSize - index;
                    if (index == 0) {
                        disp = 1;
                    }

                    do {
                        index -= disp;
                        if (index < 0) {
                            index += this.hashSize;
                        }

                        if (this.hashTable[index] == fcode) {
                            ent = this.codeTable[index];
                            continue outerLoop;
                        }
                    } while(this.hashTable[index] >= 0);
                }

                this.output(ent, outs);
                ent = this.freeEntry;
                // New codes are added only below 4096. Once the table is full, a clear code is
                // sent and the dictionary restarts.
                if (ent < this.maxTableSize) {
                    int[] codes = this.codeTable;
                    this.freeEntry = ent + 1;
                    codes[index] = ent;
                    this.hashTable[index] = fcode;
                } else {
                    this.flushEncoding(outs);
                }

                ent = pixel;
            }
        }
    }

    void encode(OutputStream os) throws IOException {
        os.write(this.colorDepth);
        this.remainingBytes = this.imageWidth * this.imageHeight;
        this.readPos = 0;
        // Codes start one bit wider than the pixel depth, which leaves room for the clear and end
        // codes.
        this.compress(this.colorDepth + 1, os);
        os.write(0);
    }

    void flushPacket(OutputStream os) throws IOException {
        if (this.packetLen > 0) {
            os.write(this.packetLen);
            os.write(this.packetBuf, 0, this.packetLen);
            this.packetLen = 0;
        }

    }

    private int readPixel() {
        if (this.remainingBytes == 0) {
            return -1;
        } else {
            --this.remainingBytes;
            return this.pixels[this.readPos++] & 255;
        }
    }

    void output(int code, OutputStream outs) throws IOException {
        this.curAccum &= this.bitMasks[this.bitsInAccum];
        if (this.bitsInAccum > 0) {
            this.curAccum |= code << this.bitsInAccum;
        } else {
            this.curAccum = code;
        }

        for(this.bitsInAccum += this.codeSize; this.bitsInAccum >= 8; this.bitsInAccum -= 8) {
            this.writeByte((byte)(this.curAccum & 255), outs);
            this.curAccum >>= 8;
        }

        // The width grows once freeEntry passes maxCode; for example, it goes from 9 to 10 bits
        // after code 511 is assigned. At 12 bits, maxCode becomes 4096, which freeEntry never
        // exceeds.
        if (this.freeEntry > this.maxCode || this.clearFlag) {
            if (this.clearFlag) {
                this.codeSize = this.codeBits;
                this.maxCode = this.maxCodeFor(this.codeSize);
                this.clearFlag = false;
            } else {
                ++this.codeSize;
                if (this.codeSize == this.maxBits) {
                    this.maxCode = this.maxTableSize;
                } else {
                    this.maxCode = this.maxCodeFor(this.codeSize);
                }
            }
        }

        // After the end code, writes out any partial byte and then the last sub-block.
        if (code == this.endCode) {
            while(this.bitsInAccum > 0) {
                this.writeByte((byte)(this.curAccum & 255), outs);
                this.curAccum >>= 8;
                this.bitsInAccum -= 8;
            }

            this.flushPacket(outs);
        }

    }

    final int maxCodeFor(int n_bits) {
        return (1 << n_bits) - 1;
    }
}
