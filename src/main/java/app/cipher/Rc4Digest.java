package app.cipher;

import crypto.AdTaskCallback;
import crypto.DigestBase;
import crypto.HashAlgorithm;

/**
 * RC4 digest.
 */
public class Rc4Digest extends DigestBase {

   //////////////////////////
   // Public constructors //
   //////////////////////////

   public Rc4Digest() {
      algorithm = AdTaskCallback.rc4;
      password = null;
      hashAlgorithm = HashAlgorithm.md5;
   }

   /**
    * Returns a copy of this digest.
    * @return  A copy of this digest.
    */
   @Override
   public DigestBase duplicate() throws CloneNotSupportedException {
       return (Rc4Digest)super.duplicate();
   }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (Rc4Digest)super.duplicate();
    }

} // class Rc4Digest
