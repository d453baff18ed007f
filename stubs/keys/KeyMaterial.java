// Stand-in for the key material of Callback2's encryptData (kind 9 of the original dispatcher), which
// holds the maker's secret key: it holds no key, so the key derivation fails plainly.

package keys;

/** The parts of the encryption key and the key once derived. */
public final class KeyMaterial {
    public static final byte[] base = new byte[0];
    public static final byte[] exponent = new byte[0];
    public static final byte[] modulus = new byte[0];
    /** The derived key, once made; never made here. */
    public static byte[] cachedKey = null;

    private KeyMaterial() {
    }
}
