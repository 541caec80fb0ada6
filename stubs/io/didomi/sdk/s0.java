// Stand-in for the Didomi consent SDK (an ad-consent service, plain stand-in): only what the component l1 uses.
package io.didomi.sdk;

/** Built by the factories of a1.java; s0 and rc take what l1 passes. */
final class s0 {
    s0(l a, g0 b, t0 c, c6 d, eb e, o7 f, v7 g, b8 h) {
    }
}

final class rc {
    rc(l a, g0 b, t0 c, c6 d, eb e, o7 f, v7 g, b8 h, bh i) {
    }
}

final class s7 {}
final class x0 {}
final class i0 {}
final class ch {}
final class p6 {}
final class xa {}
final class g0 {}
final class o7 {}
final class ma {}
final class vh {}
final class lh {}
final class k7 {}
final class h1 {}
final class j1 {}
final class x6 {}
final class f1 {}
final class t0 {}
final class h8 {}
final class j {}
final class l {}
final class m7 {}
final class c6 {}
final class ic {}
final class bh {}
final class fh {}
final class oh {}
final class y6 {}
final class v7 {}
final class p1 {}
final class na {}
final class fa {}
final class wb {}
final class sc {}
final class be {}
final class c2 {}
final class jh {}
final class gi {}
final class uc {}
final class DidomiInitializeParameters {}
