// Stand-in for Glide 3's BitmapDecoder, bundled under the obfuscated name app.core.u475.
package app.core;

/** Decodes a bitmap from data of type T; ॱ gives the decoder's id. */
public interface u475<T> {

    String ॱ();
}
