package navigation;

import com.google.android.material.navigation.m_2;

/**
 * Listener of the Baby screen's bottom bar (kind 24): k_2 reads the screen from owner to open
 * the codecs and streaming dialogs.
 */
public final class TransportEntry implements m_2 {
    public final Object owner;
    public final int kind;

    public TransportEntry(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
