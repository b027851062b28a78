/*
 * Encrypts and decrypts whole byte arrays laid out as a random 24-byte nonce, then the ciphertext,
 * then a 16-byte tag. It uses the stream cipher and the MAC-key cipher held by the XChaChaPoly1305
 * built from the key. encrypt draws the nonce, runs the stream cipher over the plaintext, takes a
 * 32-byte MAC key from keyStreamBlock(0, nonce) and tags aad plus ciphertext with Poly1305Mac.
 * decryptPayload checks that tag before decrypting anything. When prefix is non-empty, it is
 * prepended on output, and input must start with it.
 */
package crypto.streaming;

import chacha.ChaChaPoly1305Base;
import chacha.ChaChaStreamCipher;
import chacha.XChaChaPoly1305;

import poly.Poly1305Mac;

import util.PrefixConstants;
import util.SecureRandoms;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.AEADBadTagException;

public final class PrefixedStreamingAead {

  public final XChaChaPoly1305 streamingAead;
  public final byte[] prefix;

  public PrefixedStreamingAead(final byte[] key) throws GeneralSecurityException {
    this.prefix = new byte[]{};
    this.streamingAead = new XChaChaPoly1305(key);
  }
  public final byte[] encrypt(final byte[] plaintext, byte[] aad) throws GeneralSecurityException {
    // Output layout: 24-byte nonce, ciphertext, 16-byte tag
    var bb = ByteBuffer.allocate(40 + plaintext.length);
    // For a 10-byte plaintext the buffer is 50 bytes. After the nonce is written, position is 24
    // and 26 bytes remain, which is room for exactly the ciphertext plus the tag.
    byte[] segmentSalt = new byte[24];
    ((SecureRandom) SecureRandoms.localRandom.get()).nextBytes(segmentSalt);
    bb.put(segmentSalt);

    ChaChaPoly1305Base base = streamingAead;
    if (bb.remaining() < plaintext.length + 16) {
      throw new IllegalArgumentException("Given ByteBuffer output is too small");
    }
    int position = bb.position();
    ChaChaStreamCipher cipher = base.cipher;
    if (bb.remaining() < plaintext.length) {
      throw new IllegalArgumentException("Given ByteBuffer output is too small");
    }
    // Writes the ciphertext starting at offset 24 and advances bb's position past it.
    cipher.process(segmentSalt, bb, ByteBuffer.wrap(plaintext));
    ((Buffer) bb).position(position);
    ((Buffer) bb).limit(bb.limit() - 16);
    // The MAC key depends only on the key and this nonce, so decryptPayload derives the same key
    // from the stored nonce.
    ByteBuffer macKeyBlock = base.macKeyCipher.keyStreamBlock(0, segmentSalt);
    byte[] macKey = new byte[32];
    macKeyBlock.get(macKey);
    // Here position is back at 24 and limit is 16 short of the end, so bb spans only the
    // ciphertext (bytes 24 to 34 in the 10-byte example).
    byte[] tag = Poly1305Mac.computeMac(macKey, ChaChaPoly1305Base.macDataOf(aad, bb));
    ((Buffer) bb).limit(bb.limit() + 16);
    // Restoring the limit reopens the last 16 bytes. put writes at bb's current position, which
    // after macDataOf must be the ciphertext end for the nonce-ciphertext-tag layout to hold.
    bb.put(tag);

    // array() returns the whole backing array, nonce through tag, without copying it.
    var newArray = bb.array();
    if (prefix.length == 0) {
      return newArray;
    }
    byte[][] parts = {prefix, newArray};
    int total = 0;
    for (int i = 0; i < 2; i++) {
      byte[] part = parts[i];
      // Checks before adding so the int total cannot wrap; a combined length over
      // Integer.MAX_VALUE raises GeneralSecurityException instead of allocating a wrongly sized
      // array.
      if (total > Integer.MAX_VALUE - part.length) {
        throw new GeneralSecurityException("exceeded size limit");
      }
      total += part.length;
    }
    byte[] result = new byte[total];
    int offset = 0;
    for (int i = 0; i < 2; i++) {
      byte[] part = parts[i];
      System.arraycopy(part, 0, result, offset, part.length);
      offset += part.length;
    }
    return result;
  }

  public final byte[] decrypt(final byte[] ciphertext, final byte[] aad) throws GeneralSecurityException {
    // Check the prefix
    if (prefix.length == 0) {
      return decryptPayload(ciphertext, aad);
    }
    int marker = PrefixConstants.marker;
    // Input shorter than the prefix, or differing from it at any byte, falls through to the
    // mismatch exception.
    if (ciphertext.length >= prefix.length) {
      boolean matches = true;
      for (int i = 0; i < prefix.length; i++) {
        if (ciphertext[i] != prefix[i]) {
          matches = false;
          break;
        }
      }
      if (matches) {
        // Only the bytes after the prefix are handed on; aad passes through unchanged.
        return decryptPayload(Arrays.copyOfRange(ciphertext, prefix.length, ciphertext.length), aad);
      }
    }

    throw new GeneralSecurityException("Decryption failed (OutputPrefix mismatch).");
  }

  public final byte[] decryptPayload(final byte[] ciphertext, final byte[] aad) throws GeneralSecurityException {
    // 40 bytes is nonce plus tag, so an empty plaintext gives the shortest accepted input.
    if (ciphertext.length < 40) {
      throw new GeneralSecurityException("ciphertext too short");
    }
    byte[] segmentSalt = Arrays.copyOf(ciphertext, 24);

    // The view starts at position 24 with its limit at the array end. A 50-byte input has its tag
    // at bytes 34 to 50 and its ciphertext at bytes 24 to 34.
    ByteBuffer bb = ByteBuffer.wrap(ciphertext, 24, ciphertext.length - 24);
    ChaChaPoly1305Base base = streamingAead;
    if (bb.remaining() < 16) {
      throw new GeneralSecurityException("ciphertext too short");
    }
    int position = bb.position();
    byte[] tag = new byte[16];
    ((Buffer) bb).position(bb.limit() - 16);
    bb.get(tag);
    ((Buffer) bb).position(position);
    ((Buffer) bb).limit(bb.limit() - 16);
    try {
      ByteBuffer macKeyBlock = base.macKeyCipher.keyStreamBlock(0, segmentSalt);
      byte[] macKey = new byte[32];
      macKeyBlock.get(macKey);
      if (!MessageDigest.isEqual(Poly1305Mac.computeMac(macKey, ChaChaPoly1305Base.macDataOf(aad, bb)), tag)) {
        throw new GeneralSecurityException("invalid MAC");
      }
    } catch (GeneralSecurityException e) {
      // Any failure while deriving the key or computing the tag, not only a mismatch, surfaces as
      // AEADBadTagException.
      throw new AEADBadTagException(e.toString());
    }
    ((Buffer) bb).position(position);
    ChaChaStreamCipher cipher = base.cipher;
    ByteBuffer pt = ByteBuffer.allocate(bb.remaining());
    cipher.process(segmentSalt, pt, bb);
    // The plaintext has the same length as the ciphertext, 10 bytes for a 50-byte input.
    return pt.array();
  }
}
