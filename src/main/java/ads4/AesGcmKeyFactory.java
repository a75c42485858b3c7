/*
 * Creates AES-GCM keys for the key creation registry from AesGcmParameters and an optional id
 * requirement.
 */
package ads4;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.internal.MutableKeyCreationRegistry;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

// Builds an AES-GCM key with fresh key material; 192-bit keys are rejected.
public final class AesGcmKeyFactory implements MutableKeyCreationRegistry.KeyCreator<Parameters> {
    @Override
    public final Key createKey(Parameters keyFormat, Integer idRequirement) throws GeneralSecurityException {
        // A Parameters object of any other type fails here with a ClassCastException.
        AesGcmParameters input = (AesGcmParameters) keyFormat;

        // 24 bytes is 192 bits; any other key size passes this check.
        if (input.getKeySizeBytes() == 24) {
            throw new GeneralSecurityException("192 bit AES GCM Parameters are not valid");
        }

        AesGcmKey.Builder builder = AesGcmKey.builder();
        builder.setParameters(input);
        builder.setIdRequirement(idRequirement);
        // The key material is new random bytes of exactly the parameter's size, e.g. 32 random
        // bytes for a 32-byte key size.
        builder.setKeyBytes(SecretBytes.randomBytes(input.getKeySizeBytes()));
        return builder.build();
    }
}
