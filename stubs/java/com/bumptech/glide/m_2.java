// Stand-in for Glide's request manager: the Glide instance (b) and the context (s) its requests use.
package com.bumptech.glide;

import android.content.Context;

public final class m_2 {
    public final b_2 b;
    public final Context s;

    public m_2(b_2 glide, Context context) {
        this.b = glide;
        this.s = context;
    }
}
