/*
 * Produces short hashes that identify the running app's package together with each of its signing
 * signatures. getSignatureHashes reads the signatures from the package manager and passes each
 * one, with the package name, to computeHash, collecting the results.
 */
package app.checkout;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import strings.Concat;

public class SignatureHasher extends ContextWrapper {
    public static final String TAG = SignatureHasher.class.getSimpleName();

    public SignatureHasher(Context base) {
        super(base);
    }

    public static String computeHash(String packageName, String signatures) {
        // The hashed text is the package name, a space, then the signature string.
        String salt = Concat.join(packageName, " ", signatures);
        String hash;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt.getBytes(StandardCharsets.UTF_8));

            byte[] digest = md.digest();
            // Nine bytes encode to exactly 12 Base64 characters with no padding, and the result is
            // cut to 11, so every hash is 11 characters long.
            hash = Base64.encodeToString(Arrays.copyOfRange(digest, 0, 9), Base64.NO_PADDING | Base64.NO_WRAP);
            hash = hash.substring(0, 11);

            String output = String.format("pkg: %s -- hash: %s", packageName, hash);
            Log.d(TAG, output);
            return hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
        }

        // Null is returned only when SHA-256 is unavailable, and the caller skips such entries.
        return null;
    }

    public ArrayList<String> getSignatureHashes() {
        ArrayList<String> sigList = new ArrayList<>();

        try {
            PackageManager pm = getPackageManager();
            String packageName = getPackageName();

            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;

            for (Signature sig : signatures) {
                String hash = computeHash(packageName, sig.toCharsString());

                if (hash != null) {
                    String finalHash = String.format("%s", hash);
                    sigList.add(finalHash);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the returned list is empty.
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        return sigList;
    }
}
