package c9;

import codec.StringCodec;

/**
 * The fingerprint accounts' name for StringCodec: the same encoding.
 */
public class Codec extends StringCodec {
}
