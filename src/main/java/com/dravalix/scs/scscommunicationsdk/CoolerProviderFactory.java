/*
 * Dagger factory that supplies a Decoder by passing each get call on to
 * DecoderFactory.createDecoder. A null from createDecoder is turned into an exception by the
 * precondition check rather than being returned. Nothing is cached here, so every get asks the
 * module again.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class CoolerProviderFactory implements dagger.internal.Factory<Decoder> {
    private final DecoderFactory module;

    public CoolerProviderFactory(DecoderFactory decoderFactory) {
        this.module = decoderFactory;
    }

    public static CoolerProviderFactory create(DecoderFactory decoderFactory) {
        return new CoolerProviderFactory(decoderFactory);
    }

    public static Decoder provideCooler(DecoderFactory decoderFactory) {
        Decoder createDecoder = decoderFactory.createDecoder();
        dagger.internal.Preconditions.checkNotNull(createDecoder, "Cannot return null from a non-@Nullable @Provides method");
        return createDecoder;
    }

    @Override
    public Decoder get() {
        return provideCooler(this.module);
    }
}
