/*
 * Builds and wires a Dagger component. l1.a() hands out a builder, the builder collects eleven
 * module objects and insists on three of them, and its a() creates the component c. The
 * component's constructor creates one Provider per binding in dependency order. Most of these are
 * wrapped in DoubleCheck, so each object is built on its first get() and reused after that. Each
 * public a(X) overload then performs member injection on an already created X, passing cached
 * provider results or freshly built helper objects to static injector methods. The only state
 * shared between injections is held in those cached providers.
 */
package io.didomi.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;
import io.didomi.sdk.purpose.mobile.PurposeSaveView;
import io.didomi.sdk.view.mobile.DidomiToggle;
import io.didomi.sdk.view.mobile.HeaderView;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class l1 {
    /**
     * The only way to obtain a builder, since b's constructor is private; each call returns a
     * separate builder with no modules set.
     */
    public static b a() {
        return new b();
    }

    /**
     * Holds module instances until a() assembles the component. A setter given null fails at once
     * with a NullPointerException from checkNotNull. Calling a setter twice for the same module
     * type replaces the earlier value.
     */
    public static final class b {
        /**
         * Module fields start null, and a() reads null as "not supplied", then either constructs a
         * default or fails.
         */
        private g a;

        private j6 b;

        private z0 c;

        private i8 d;

        private ya e;

        private e0 f;

        private k0 g;

        private a6 h;

        /**
         * i, j and k have no setter, so a() always default-constructs x8, fc and c8.
         */
        private x8 i;

        private fc j;

        private c8 k;

        private b() {
        }

        /**
         * Each setter returns this so calls can be chained; the overload is chosen by the module's
         * static type.
         */
        public b a(final g gModule) {
            this.a = Preconditions.checkNotNull(gModule);
            return this;
        }

        public b a(final j6 j6Module) {
            this.b = Preconditions.checkNotNull(j6Module);
            return this;
        }

        public b a(final z0 z0Module) {
            this.c = Preconditions.checkNotNull(z0Module);
            return this;
        }

        public b a(final i8 i8Module) {
            this.d = Preconditions.checkNotNull(i8Module);
            return this;
        }

        public b a(final ya yaModule) {
            this.e = Preconditions.checkNotNull(yaModule);
            return this;
        }

        public b a(final e0 e0Module) {
            this.f = Preconditions.checkNotNull(e0Module);
            return this;
        }

        public b a(final k0 k0Module) {
            this.g = Preconditions.checkNotNull(k0Module);
            return this;
        }

        public b a(final a6 a6Module) {
            this.h = Preconditions.checkNotNull(a6Module);
            return this;
        }

        /**
         * Defaults are created for g, j6, ya, e0, k0, x8, fc and c8. z0, i8 and a6 have no
         * default, so a caller must set all three before calling this. Defaults are written back
         * into the builder's own fields, so calling this a second time passes the same module
         * objects to a new component.
         */
        public j2 a() {
            if (a == null) {
                this.a = new g();
            }
            if (b == null) {
                this.b = new j6();
            }
            // Checks run in field order: if z0 is missing, IllegalStateException naming z0 is
            // thrown even when i8 and a6 are also missing, and by then defaults for g and j6 have
            // already been stored.
            Preconditions.checkBuilderRequirement(c, z0.class);
            Preconditions.checkBuilderRequirement(d, i8.class);
            if (e == null) {
                this.e = new ya();
            }
            if (f == null) {
                this.f = new e0();
            }
            if (g == null) {
                this.g = new k0();
            }
            Preconditions.checkBuilderRequirement(h, a6.class);
            if (i == null) {
                this.i = new x8();
            }
            if (j == null) {
                this.j = new fc();
            }
            if (k == null) {
                this.k = new c8();
            }
            // Each call creates a new component with its own provider graph, so DoubleCheck
            // caching is per component, not shared between components built here.
            return new c(a, b, c, d, e, f, g, h, i, j, k);
        }
    }

    /**
     * Implements j2's injection methods. Providers are kept in fields so that later bindings and
     * every injection call share the same cached instances held by this component.
     */
    private static final class c implements j2 {
        private Provider<Context> b;

        private Provider<DidomiInitializeParameters> c;

        private Provider<s7> d_3;

        private Provider<x0> e;

        private Provider<i0> f;

        private Provider<ch> g;

        private Provider<p6> h_3;

        private Provider<xa> i;

        private Provider<g0> j;

        private Provider<SharedPreferences> k_3;

        private Provider<eb> l;

        private Provider<o7> m;

        private Provider<ma> n;

        private Provider<vh> o;

        private Provider<lh> p;

        private Provider<k7> q;

        private Provider<h1> r;

        private Provider<j1> s;

        private Provider<x6> t;

        private Provider<f1> u;

        private Provider<t0> v;

        private Provider<h8> w;

        private Provider<j> x;

        private Provider<l> y;

        private Provider<m7> z;

        private Provider<c6> A;

        private Provider<ic> B;

        private Provider<bh> C;

        private Provider<ah> D;

        private Provider<fh> E;

        private Provider<oh> F;

        private Provider<b8> G;

        private Provider<y6> H;

        private Provider<v7> I;

        private Provider<me> J;

        private Provider<wg> K;

        private Provider<qg> L;

        private Provider<p1> M;

        private Provider<na> N;

        private Provider<fa> O;

        private Provider<wb> P;

        private Provider<sc> Q;

        private Provider<be> R;

        private Provider<c2> S;

        private Provider<jh> T;

        private Provider<gi> U;

        private Provider<uc> V;

        @SuppressWarnings("FieldCanBeLocal")
        private final c a = this;

        /**
         * Delegates all wiring to a(...), so every provider is assigned before any injection
         * method can run.
         */
        private c(g gModule, j6 j6Module, z0 z0Module, i8 i8Module, ya yaModule, e0 e0Module, k0 k0Module, a6 a6Module, x8 x8Module, fc fcModule, c8 c8Module) {

            a(gModule, j6Module, z0Module, i8Module, yaModule, e0Module, k0Module, a6Module, x8Module, fcModule, c8Module);

        }

        /**
         * Assigns each provider after the providers it is built from, because a factory receives
         * the field's current value; moving a line above one of its inputs would hand that factory
         * null. DoubleCheck.provider makes a binding lazy and created at most once per component,
         * with locking so concurrent first calls still get one instance.
         */
        @SuppressWarnings("unchecked")
        private void a(final g gModule, final j6 j6Module, final z0 z0Module, final i8 i8Module, final ya yaModule, final e0 e0Module, final k0 k0Module, final a6 a6Module, final x8 x8Module, final fc fcModule, final c8 c8Module) {
            // Context (b) and SharedPreferences (k_3) both come from z0Module, one of the modules
            // the builder requires.
            this.b = DoubleCheck.provider(a1.a(z0Module));
            // DidomiInitializeParameters (c), s7 (d_3), ch (g) and h8 (w) come from i8Module, the
            // second required module.
            this.c = DoubleCheck.provider(j8.a(i8Module));
            this.d_3 = DoubleCheck.provider(k8.a(i8Module));
            this.e = DoubleCheck.provider(l6.a(j6Module, b, c, d_3));
            this.f = DoubleCheck.provider(k6.a(j6Module, b));
            this.g = DoubleCheck.provider(m8.a(i8Module));
            this.h_3 = DoubleCheck.provider(m6.a(j6Module, g));
            // e1.a() is called again at each place it is used and passed in without a DoubleCheck
            // wrapper of its own.
            this.i = DoubleCheck.provider(n6.a(j6Module, b, f, h_3, e1.a()));
            // j is an input to most later bindings and to several injection targets, so it must be
            // assigned this early.
            this.j = DoubleCheck.provider(f0.a(e0Module, b, e, d_3, c, i));
            this.k_3 = DoubleCheck.provider(c1.a(z0Module));
            this.l = DoubleCheck.provider(o6.a(j6Module, b));
            this.m = DoubleCheck.provider(p7.a(j, l, c));
            this.n = DoubleCheck.provider(ab.a(yaModule, b, i, e, m, j));
            this.o = DoubleCheck.provider(cb.a(yaModule, j, m, n));
            this.p = DoubleCheck.provider(mh.a(k_3));
            this.q = DoubleCheck.provider(m0.a(k0Module, b));
            this.r = DoubleCheck.provider(i1.a(b, q));
            this.s = DoubleCheck.provider(k1.a(j, k_3, p, r, e1.a()));
            this.t = DoubleCheck.provider(za.a(yaModule, j));
            this.u = DoubleCheck.provider(g1.a(j, f, h_3));
            this.v = DoubleCheck.provider(l0.a(k0Module, k_3, o, j, s, t, m, u));
            this.w = DoubleCheck.provider(l8.a(i8Module));
            // x is not wrapped in DoubleCheck, so every get() on it builds a new j. In the shown
            // code it is only passed in as an input to y's factory.
            this.x = k.a(j, v, w, g, p, e, u);
            this.y = DoubleCheck.provider(h.a(gModule, x, f, e, h_3, e1.a(), o, j));
            this.z = DoubleCheck.provider(b1.a(z0Module));
            // A (c6) comes from a6Module, the third module the builder requires.
            this.A = DoubleCheck.provider(b6.a(a6Module));
            this.B = DoubleCheck.provider(gc.a(fcModule, j, h_3, v, y, A, w, e1.a()));
            this.C = DoubleCheck.provider(bb.a(yaModule));
            this.D = DoubleCheck.provider(z8.a(x8Module, e, j));
            this.E = DoubleCheck.provider(a9.a(x8Module));
            this.F = DoubleCheck.provider(ph.a(j, v, p, o));
            this.G = DoubleCheck.provider(d8.a(c8Module, j, A, y, v, D, E));
            // H is unscoped. The cast back to z6 on the next line is needed because H is declared
            // as Provider<y6> while y8.a takes that concrete type.
            this.H = z6.a(e1.a());
            this.I = DoubleCheck.provider(y8.a(x8Module, j, e, (z6) H, e1.a()));
            this.J = DoubleCheck.provider(ne.a(y, j, v, e, A, m, E, F, D, o, I, G));
            // K is not wrapped in DoubleCheck, so separate get() calls on it yield separate wg
            // objects. It is cast to xg for rg.a but passed uncast to hi.a.
            this.K = xg.a(j, l);
            this.L = DoubleCheck.provider(rg.a(y, j, A, m, (xg) K, E, o, I, l));
            this.M = DoubleCheck.provider(q1.a(j, A, I, m));
            this.N = DoubleCheck.provider(oa.a(y, j, v, e, A, m, E, F, D, o, I, G));
            this.O = DoubleCheck.provider(ga.a(o, m));
            this.P = DoubleCheck.provider(xb.a(y, j, v, A, m, E, D, o, I));
            this.Q = DoubleCheck.provider(tc.a(j, A, I, m));
            this.R = DoubleCheck.provider(ce.a(o, m));
            this.S = DoubleCheck.provider(d2.a(j, m, o, I));
            this.T = DoubleCheck.provider(kh.a(j, v, e, m, p, I));
            this.U = DoubleCheck.provider(hi.a(y, j, A, m, K, E, o, I));
            this.V = DoubleCheck.provider(vc.a(j, m, o, I));
        }

        /**
         * Injects an n0 with D, the s0 built by a(), G and a new wg from c(); the four o0.a
         * overloads are told apart by argument type.
         */
        private n0 b(n0 instance) {
            o0.a(instance, D.get());
            o0.a(instance, a());
            o0.a(instance, G.get());
            o0.a(instance, c());
            return instance;
        }

        private DidomiToggle b(DidomiToggle instance) {
            i5.a(instance, c());
            return instance;
        }

        /**
         * ff.a also serves bf, yf and hg, and each of those receives the same cached L.
         */
        private qe b(qe instance) {
            ff.a(instance, L.get());
            return instance;
        }

        private ed b(ed instance) {
            fd.a(instance, J.get());
            return instance;
        }

        /**
         * Builds a new rc on every call from cached providers. Compared with s0 from a(), it takes
         * the same eight inputs plus C.
         */
        private rc b() {
            return new rc(y.get(), j.get(), v.get(), A.get(), l.get(), m.get(), I.get(), G.get(), C.get());
        }

        private l9 b(l9 instance) {
            m9.a(instance, N.get());
            m9.a(instance, c());
            return instance;
        }

        private h9 b(h9 instance) {
            i9.a(instance, N.get());
            i9.a(instance, c());
            return instance;
        }

        /**
         * Returns a new wg on each call instead of reading K, so each injected target gets its own
         * wg; the j and l passed to it are the shared cached instances.
         */
        private wg c() {
            return new wg(j.get(), l.get());
        }

        /**
         * Builds a new s0 on each call; n0 and q0 each receive their own.
         */
        private s0 a() {
            return new s0(y.get(), j.get(), v.get(), A.get(), l.get(), m.get(), I.get(), G.get());
        }

        /**
         * Entry point for Didomi; the private b overload is selected by the argument's static
         * type.
         */
        @Override
        public void a(Didomi instance) {
            b(instance);
        }

        /**
         * Fills Didomi with twenty-three cached bindings through y5.a overloads. Each get()
         * creates its binding and that binding's inputs on first use, so the first Didomi
         * injection builds a large part of the graph.
         */
        private Didomi b(Didomi instance) {
            y5.a(instance, y.get());
            y5.a(instance, j.get());
            y5.a(instance, n.get());
            y5.a(instance, f.get());
            y5.a(instance, v.get());
            y5.a(instance, e.get());
            y5.a(instance, u.get());
            y5.a(instance, c.get());
            y5.a(instance, h_3.get());
            y5.a(instance, m.get());
            y5.a(instance, z.get());
            y5.a(instance, i.get());
            y5.a(instance, l.get());
            y5.a(instance, k_3.get());
            y5.a(instance, B.get());
            y5.a(instance, t.get());
            y5.a(instance, C.get());
            y5.a(instance, D.get());
            y5.a(instance, E.get());
            y5.a(instance, F.get());
            y5.a(instance, p.get());
            y5.a(instance, o.get());
            y5.a(instance, G.get());
            return instance;
        }

        @Override
        public void a(TVPreferencesDialogActivity instance) {
            b(instance);
        }

        /**
         * The TV preferences activity gets J, L, D and G through ad.a overloads, all cached, so it
         * shares them with every other target that uses them.
         */
        private TVPreferencesDialogActivity b(TVPreferencesDialogActivity instance) {
            ad.a(instance, J.get());
            ad.a(instance, L.get());
            ad.a(instance, D.get());
            ad.a(instance, G.get());
            return instance;
        }

        @Override
        public void a(n0 instance) {
            b(instance);
        }

        @Override
        public void a(PurposeSaveView instance) {
            b(instance);
        }

        private PurposeSaveView b(PurposeSaveView instance) {
            ca.a(instance, c());
            return instance;
        }

        @Override
        public void a(q0 instance) {
            b(instance);
        }

        /**
         * q0 gets the same four kinds of value as n0, but c() is passed before G.get() here.
         */
        private q0 b(q0 instance) {
            r0.a(instance, D.get());
            r0.a(instance, a());
            r0.a(instance, c());
            r0.a(instance, G.get());
            return instance;
        }

        @Override
        public void a(pc instance) {
            b(instance);
        }

        /**
         * pc gets a fresh rc from b() plus cached D and G.
         */
        private pc b(pc instance) {
            qc.a(instance, b());
            qc.a(instance, D.get());
            qc.a(instance, G.get());
            return instance;
        }

        @Override
        public void a(wc instance) {
            b(instance);
        }

        /**
         * wc gets only a fresh rc, not shared with pc or any other target.
         */
        private wc b(wc wc) {
            xc.a(wc, b());
            return wc;
        }

        @Override
        public void a(io.didomi.sdk.c instance) {
            b(instance);
        }

        /**
         * Written as io.didomi.sdk.c because a bare c here would refer to this nested component
         * class.
         */
        private io.didomi.sdk.c b(io.didomi.sdk.c instance) {
            d.a(instance, M.get());
            d.a(instance, c());
            d.a(instance, D.get());
            return instance;
        }

        @Override
        public void a(rb instance) {
            b(instance);
        }

        @Override
        public void a(nb instance) {
            b(instance);
        }

        /**
         * rb and nb both get the same cached P, each with its own wg.
         */
        private rb b(rb instance) {
            sb.a(instance, P.get());
            sb.a(instance, c());
            return instance;
        }

        private nb b(nb instance) {
            ob.a(instance, P.get());
            ob.a(instance, c());
            return instance;
        }

        @Override
        public void a(h9 instance) {
            b(instance);
        }

        @Override
        public void a(l9 instance) {
            b(instance);
        }

        @Override
        public void a(nc instance) {
            b(instance);
        }

        /**
         * nc gets J and Q, both cached.
         */
        private nc b(nc instance) {
            oc.a(instance, J.get());
            oc.a(instance, Q.get());
            return instance;
        }

        @Override
        public void a(da instance) {
            b(instance);
        }

        @Override
        public void a(ia instance) {
            b(instance);
        }

        @Override
        public void a(ed instance) {
            b(instance);
        }

        @Override
        public void a(vd instance) {
            b(instance);
        }

        @Override
        public void a(w1 instance) {
            b(instance);
        }

        @Override
        public void a(id instance) {
            b(instance);
        }

        @Override
        public void a(ke instance) {
            b(instance);
        }

        @Override
        public void a(kb instance) {
            b(instance);
        }

        @Override
        public void a(hh instance) {
            b(instance);
        }

        /**
         * id gets only J.
         */
        private id b(id instance) {
            jd.a(instance, J.get());
            return instance;
        }

        /**
         * da gets O, a fresh wg and D.
         */
        private da b(da instance) {
            ea.a(instance, O.get());
            ea.a(instance, c());
            ea.a(instance, D.get());
            return instance;
        }

        /**
         * hh is the only target given T.
         */
        private hh b(hh instance) {
            ih.a(instance, T.get());
            ih.a(instance, c());
            return instance;
        }

        private ia b(ia instance) {
            ja.a(instance, N.get());
            ja.a(instance, c());
            ja.a(instance, G.get());
            return instance;
        }

        /**
         * kb gets S and a fresh wg.
         */
        private kb b(kb instance) {
            lb.a(instance, S.get());
            lb.a(instance, c());
            return instance;
        }

        @Override
        public void a(qh instance) {
            b(instance);
        }

        @Override
        public void a(zh instance) {
            b(instance);
        }

        /**
         * qh gets S and U, a fresh wg and D. U is built from the unscoped K, so it holds a
         * different wg from the one c() supplies here.
         */
        private qh b(qh instance) {
            rh.a(instance, S.get());
            rh.a(instance, U.get());
            rh.a(instance, c());
            rh.a(instance, D.get());
            return instance;
        }

        /**
         * w1 gets S, a fresh wg and D.
         */
        private w1 b(w1 instance) {
            x1.a(instance, S.get());
            x1.a(instance, c());
            x1.a(instance, D.get());
            return instance;
        }

        @Override
        public void a(qe instance) {
            b(instance);
        }

        @Override
        public void a(ue instance) {
            b(instance);
        }

        @Override
        public void a(bf instance) {
            b(instance);
        }

        @Override
        public void a(qf instance) {
            b(instance);
        }

        /**
         * ke gets J and D.
         */
        private ke b(ke instance) {
            le.a(instance, J.get());
            le.a(instance, D.get());
            return instance;
        }

        /**
         * zh gets U, a fresh wg and D.
         */
        private zh b(zh instance) {
            ai.a(instance, U.get());
            ai.a(instance, c());
            ai.a(instance, D.get());
            return instance;
        }

        @Override
        public void a(cf instance) {
            b(instance);
        }

        @Override
        public void a(wf instance) {
            b(instance);
        }

        @Override
        public void a(yf instance) {
            b(instance);
        }

        /**
         * vd is the only target given R.
         */
        private vd b(vd instance) {
            wd.a(instance, R.get());
            return instance;
        }

        @Override
        public void a(bg instance) {
            b(instance);
        }

        @Override
        public void a(fg instance) {
            b(instance);
        }

        @Override
        public void a(hg instance) {
            b(instance);
        }

        @Override
        public void a(kg instance) {
            b(instance);
        }

        @Override
        public void a(og instance) {
            b(instance);
        }

        /**
         * ue gets only L.
         */
        private ue b(ue instance) {
            ve.a(instance, L.get());
            return instance;
        }

        @Override
        public void a(t1 instance) {
            b(instance);
        }

        private bf b(bf instance) {
            ff.a(instance, L.get());
            return instance;
        }

        @Override
        public void a(DidomiToggle instance) {
            b(instance);
        }

        @Override
        public void a(HeaderView instance) {
            b(instance);
        }

        /**
         * qf gets L and V, the only bindings built from rf.a's inputs here.
         */
        private qf b(qf instance) {
            rf.a(instance, L.get());
            rf.a(instance, V.get());
            return instance;
        }

        private cf b(cf instance) {
            df.a(instance, L.get());
            return instance;
        }

        /**
         * wf gets the same pair as qf, L and V, through xf.a.
         */
        private wf b(wf instance) {
            xf.a(instance, L.get());
            xf.a(instance, V.get());
            return instance;
        }

        private yf b(yf instance) {
            ff.a(instance, L.get());
            return instance;
        }

        /**
         * bg gets only L.
         */
        private bg b(bg instance) {
            cg.a(instance, L.get());
            return instance;
        }

        private fg b(fg instance) {
            gg.a(instance, L.get());
            return instance;
        }

        private hg b(hg instance) {
            ff.a(instance, L.get());
            return instance;
        }

        private kg b(kg instance) {
            lg.a(instance, L.get());
            return instance;
        }

        /**
         * og gets L and D.
         */
        private og b(og instance) {
            pg.a(instance, L.get());
            pg.a(instance, D.get());
            return instance;
        }

        /**
         * t1 gets cached m and a fresh wg.
         */
        private t1 b(t1 instance) {
            u1.a(instance, m.get());
            u1.a(instance, c());
            return instance;
        }

        /**
         * HeaderView gets a fresh wg and cached l, in that order.
         */
        private HeaderView b(HeaderView instance) {
            i6.a(instance, c());
            i6.a(instance, l.get());
            return instance;
        }
    }
}
