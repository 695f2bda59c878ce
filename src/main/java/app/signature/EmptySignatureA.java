/*
 * Concrete ByteSignatureImpl whose emptyBytes override converts a fixed string through
 * ByteSignature.stringToBytes.
 */
package app.signature;

final class EmptySignatureA extends ByteSignatureImpl {

    EmptySignatureA(byte[] encoded) {
        super(encoded);
    }

    @Override
    protected final byte[] emptyBytes() {
        return ByteSignature.stringToBytes("");
    }
}
