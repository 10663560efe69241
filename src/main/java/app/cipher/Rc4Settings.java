package app.cipher;

import crypto.AdTaskCallback;
import crypto.DialogButtonListener;
import crypto.HashAlgorithm;

/**
 * RC4 settings.
 */
public class Rc4Settings extends DialogButtonListener {

    //////////////////////////
    // Public constructors //
    //////////////////////////
    public Rc4Settings() {
        algorithm = AdTaskCallback.rc4;
        if (algorithm.keySizes.length == 1)
            setKeySize(algorithm.defaultKeySize);
        setKeySize(40);
        iterations = 1;
        hashAlgorithm = HashAlgorithm.md5;
        flags = 0;
        salt = "";
    }

    /**
     * Returns a copy of these settings.
     * @return  A copy of these settings.
     */
    @Override
    public DialogButtonListener duplicate() throws CloneNotSupportedException {
        return (Rc4Settings)super.duplicate();
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (Rc4Settings)super.duplicate();
    }

} // class Rc4Settings
