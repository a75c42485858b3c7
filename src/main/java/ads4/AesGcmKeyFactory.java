package ads4;

import java.security.GeneralSecurityException;

// Builds an AES-GCM key with fresh key material; 192-bit keys are rejected.
public final class AesGcmKeyFactory implements com.google.android.gms.internal.ads.nw {
    @Override
    public final CryptoKey a(KeyParams keyFormat, Integer idRequirement) throws GeneralSecurityException {
        AesGcmKeyParams input = (AesGcmKeyParams) keyFormat;
        int ignored = com.google.android.gms.internal.ads.wu.f;

        // Only 24 bytes is refused here; any other size reaches the builder.
        if (input.getKeySizeBytes() == 24) {
            throw new GeneralSecurityException("192 bit AES GCM Parameters are not valid");
        }

        com.google.android.gms.internal.ads.vu builder = new com.google.android.gms.internal.ads.vu(null);
        builder.c(input);
        // A null idRequirement is passed on unchanged.
        builder.a(idRequirement);
        // The key material length matches the parameters, for example 32 bytes gives 256 bits.
        builder.b(KeyMaterial.generate(input.getKeySizeBytes()));
        return builder.d();
    }
}
