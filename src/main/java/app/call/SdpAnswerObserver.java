/*
 * Adds nothing to SdpOfferObserver: a created answer is handled exactly as an offer.
 */
package app.call;

/**
 * Sets the created answer as the local description and sends it to the other peer, as an offer is.
 */
public final class SdpAnswerObserver extends SdpOfferObserver {
    public SdpAnswerObserver(PeerConnectionManager manager) {
        super(manager);
    }
}
