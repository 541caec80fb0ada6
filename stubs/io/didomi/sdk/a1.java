// Stand-in for the Didomi consent SDK (an ad-consent service, plain stand-in): only what the component l1 uses.
package io.didomi.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Factories: each get() builds its product, or hands on what its module holds. */
final class a1 {
    static Factory<Context> a(z0 module) {
        return () -> module.a;
    }
}

final class c1 {
    static Factory<SharedPreferences> a(z0 module) {
        return () -> PreferenceManager.getDefaultSharedPreferences(module.a);
    }
}

final class j8 {
    static Factory<DidomiInitializeParameters> a(i8 module) {
        return () -> module.a;
    }
}

final class b6 {
    static Factory<c6> a(a6 module) {
        return () -> module.a;
    }
}

/** Unscoped: each get() builds a new y6. */
final class z6 implements Factory<y6> {
    static z6 a(Object... dependencies) {
        return new z6();
    }

    @Override
    public y6 get() {
        return new y6();
    }
}

/** Unscoped: each get() builds a new wg from g0 and eb. */
final class xg implements Factory<wg> {
    private final Provider<g0> a;

    private final Provider<eb> b;

    private xg(Provider<g0> a, Provider<eb> b) {
        this.a = a;
        this.b = b;
    }

    static xg a(Provider<g0> a, Provider<eb> b) {
        return new xg(a, b);
    }

    @Override
    public wg get() {
        return new wg(a.get(), b.get());
    }
}

final class e1 {
    static Factory<e1> a() {
        return e1::new;
    }
}

final class k8 {
    static Factory<s7> a(Object... dependencies) { return s7::new; }
}

final class l6 {
    static Factory<x0> a(Object... dependencies) { return x0::new; }
}

final class k6 {
    static Factory<i0> a(Object... dependencies) { return i0::new; }
}

final class m8 {
    static Factory<ch> a(Object... dependencies) { return ch::new; }
}

final class m6 {
    static Factory<p6> a(Object... dependencies) { return p6::new; }
}

final class n6 {
    static Factory<xa> a(Object... dependencies) { return xa::new; }
}

final class f0 {
    static Factory<g0> a(Object... dependencies) { return g0::new; }
}

final class o6 {
    static Factory<eb> a(Object... dependencies) { return eb::new; }
}

final class p7 {
    static Factory<o7> a(Object... dependencies) { return o7::new; }
}

final class ab {
    static Factory<ma> a(Object... dependencies) { return ma::new; }
}

final class cb {
    static Factory<vh> a(Object... dependencies) { return vh::new; }
}

final class mh {
    static Factory<lh> a(Object... dependencies) { return lh::new; }
}

final class m0 {
    static Factory<k7> a(Object... dependencies) { return k7::new; }
}

final class i1 {
    static Factory<h1> a(Object... dependencies) { return h1::new; }
}

final class k1 {
    static Factory<j1> a(Object... dependencies) { return j1::new; }
}

final class za {
    static Factory<x6> a(Object... dependencies) { return x6::new; }
}

final class g1 {
    static Factory<f1> a(Object... dependencies) { return f1::new; }
}

final class l0 {
    static Factory<t0> a(Object... dependencies) { return t0::new; }
}

final class l8 {
    static Factory<h8> a(Object... dependencies) { return h8::new; }
}

final class k {
    static Factory<j> a(Object... dependencies) { return j::new; }
}

final class h {
    static Factory<l> a(Object... dependencies) { return l::new; }
}

final class b1 {
    static Factory<m7> a(Object... dependencies) { return m7::new; }
}

final class gc {
    static Factory<ic> a(Object... dependencies) { return ic::new; }
}

final class bb {
    static Factory<bh> a(Object... dependencies) { return bh::new; }
}

final class z8 {
    static Factory<ah> a(Object... dependencies) { return ah::new; }
}

final class a9 {
    static Factory<fh> a(Object... dependencies) { return fh::new; }
}

final class ph {
    static Factory<oh> a(Object... dependencies) { return oh::new; }
}

final class d8 {
    static Factory<b8> a(Object... dependencies) { return b8::new; }
}

final class y8 {
    static Factory<v7> a(Object... dependencies) { return v7::new; }
}

final class ne {
    static Factory<me> a(Object... dependencies) { return me::new; }
}

final class rg {
    static Factory<qg> a(Object... dependencies) { return qg::new; }
}

final class q1 {
    static Factory<p1> a(Object... dependencies) { return p1::new; }
}

final class oa {
    static Factory<na> a(Object... dependencies) { return na::new; }
}

final class ga {
    static Factory<fa> a(Object... dependencies) { return fa::new; }
}

final class xb {
    static Factory<wb> a(Object... dependencies) { return wb::new; }
}

final class tc {
    static Factory<sc> a(Object... dependencies) { return sc::new; }
}

final class ce {
    static Factory<be> a(Object... dependencies) { return be::new; }
}

final class d2 {
    static Factory<c2> a(Object... dependencies) { return c2::new; }
}

final class kh {
    static Factory<jh> a(Object... dependencies) { return jh::new; }
}

final class hi {
    static Factory<gi> a(Object... dependencies) { return gi::new; }
}

final class vc {
    static Factory<uc> a(Object... dependencies) { return uc::new; }
}
