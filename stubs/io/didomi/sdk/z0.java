// Stand-in for the Didomi consent SDK (an ad-consent service, plain stand-in): only what the component l1 uses.
package io.didomi.sdk;

import android.content.Context;

/** Module holding the app Context. */
final class z0 {
    final Context a;

    z0(Context context) {
        a = context;
    }
}

/** Module holding the initialize parameters. */
final class i8 {
    final DidomiInitializeParameters a;

    i8(DidomiInitializeParameters parameters) {
        a = parameters;
    }
}

/** Module holding what b6 hands on. */
final class a6 {
    final c6 a;

    a6(c6 value) {
        a = value;
    }
}

final class g {}
final class j6 {}
final class ya {}
final class e0 {}
final class k0 {}
final class x8 {}
final class fc {}
final class c8 {}
