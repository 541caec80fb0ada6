// Stand-in for the Didomi consent SDK (an ad-consent service, plain stand-in): only what the component l1 uses.
package io.didomi.sdk;

import android.content.SharedPreferences;

import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;
import io.didomi.sdk.purpose.mobile.PurposeSaveView;
import io.didomi.sdk.view.mobile.DidomiToggle;
import io.didomi.sdk.view.mobile.HeaderView;

/** Injectors: each a(target, value) stores the value in the target's field of its type. */
final class y5 {
    static void a(Didomi target, l value) { target.l = value; }
    static void a(Didomi target, g0 value) { target.g0 = value; }
    static void a(Didomi target, ma value) { target.ma = value; }
    static void a(Didomi target, i0 value) { target.i0 = value; }
    static void a(Didomi target, t0 value) { target.t0 = value; }
    static void a(Didomi target, x0 value) { target.x0 = value; }
    static void a(Didomi target, f1 value) { target.f1 = value; }
    static void a(Didomi target, DidomiInitializeParameters value) { target.parameters = value; }
    static void a(Didomi target, p6 value) { target.p6 = value; }
    static void a(Didomi target, o7 value) { target.o7 = value; }
    static void a(Didomi target, m7 value) { target.m7 = value; }
    static void a(Didomi target, xa value) { target.xa = value; }
    static void a(Didomi target, eb value) { target.eb = value; }
    static void a(Didomi target, SharedPreferences value) { target.preferences = value; }
    static void a(Didomi target, ic value) { target.ic = value; }
    static void a(Didomi target, x6 value) { target.x6 = value; }
    static void a(Didomi target, bh value) { target.bh = value; }
    static void a(Didomi target, ah value) { target.ah = value; }
    static void a(Didomi target, fh value) { target.fh = value; }
    static void a(Didomi target, oh value) { target.oh = value; }
    static void a(Didomi target, lh value) { target.lh = value; }
    static void a(Didomi target, vh value) { target.vh = value; }
    static void a(Didomi target, b8 value) { target.b8 = value; }
}

final class o0 {
    static void a(n0 target, ah value) { target.ah = value; }
    static void a(n0 target, s0 value) { target.s0 = value; }
    static void a(n0 target, b8 value) { target.b8 = value; }
    static void a(n0 target, wg value) { target.wg = value; }
}

final class r0 {
    static void a(q0 target, ah value) { target.ah = value; }
    static void a(q0 target, s0 value) { target.s0 = value; }
    static void a(q0 target, wg value) { target.wg = value; }
    static void a(q0 target, b8 value) { target.b8 = value; }
}

final class qc {
    static void a(pc target, rc value) { target.rc = value; }
    static void a(pc target, ah value) { target.ah = value; }
    static void a(pc target, b8 value) { target.b8 = value; }
}

final class xc {
    static void a(wc target, rc value) { target.rc = value; }
}

final class d {
    static void a(c target, p1 value) { target.p1 = value; }
    static void a(c target, wg value) { target.wg = value; }
    static void a(c target, ah value) { target.ah = value; }
}

final class sb {
    static void a(rb target, wb value) { target.wb = value; }
    static void a(rb target, wg value) { target.wg = value; }
}

final class ob {
    static void a(nb target, wb value) { target.wb = value; }
    static void a(nb target, wg value) { target.wg = value; }
}

final class i9 {
    static void a(h9 target, na value) { target.na = value; }
    static void a(h9 target, wg value) { target.wg = value; }
}

final class m9 {
    static void a(l9 target, na value) { target.na = value; }
    static void a(l9 target, wg value) { target.wg = value; }
}

final class oc {
    static void a(nc target, me value) { target.me = value; }
    static void a(nc target, sc value) { target.sc = value; }
}

final class ea {
    static void a(da target, fa value) { target.fa = value; }
    static void a(da target, wg value) { target.wg = value; }
    static void a(da target, ah value) { target.ah = value; }
}

final class ja {
    static void a(ia target, na value) { target.na = value; }
    static void a(ia target, wg value) { target.wg = value; }
    static void a(ia target, b8 value) { target.b8 = value; }
}

final class fd {
    static void a(ed target, me value) { target.me = value; }
}

final class wd {
    static void a(vd target, be value) { target.be = value; }
}

final class x1 {
    static void a(w1 target, c2 value) { target.c2 = value; }
    static void a(w1 target, wg value) { target.wg = value; }
    static void a(w1 target, ah value) { target.ah = value; }
}

final class jd {
    static void a(id target, me value) { target.me = value; }
}

final class le {
    static void a(ke target, me value) { target.me = value; }
    static void a(ke target, ah value) { target.ah = value; }
}

final class lb {
    static void a(kb target, c2 value) { target.c2 = value; }
    static void a(kb target, wg value) { target.wg = value; }
}

final class ih {
    static void a(hh target, jh value) { target.jh = value; }
    static void a(hh target, wg value) { target.wg = value; }
}

final class rh {
    static void a(qh target, c2 value) { target.c2 = value; }
    static void a(qh target, gi value) { target.gi = value; }
    static void a(qh target, wg value) { target.wg = value; }
    static void a(qh target, ah value) { target.ah = value; }
}

final class ai {
    static void a(zh target, gi value) { target.gi = value; }
    static void a(zh target, wg value) { target.wg = value; }
    static void a(zh target, ah value) { target.ah = value; }
}

final class ff {
    static void a(qe target, qg value) { target.qg = value; }
    static void a(bf target, qg value) { target.qg = value; }
    static void a(yf target, qg value) { target.qg = value; }
    static void a(hg target, qg value) { target.qg = value; }
}

final class ve {
    static void a(ue target, qg value) { target.qg = value; }
}

final class rf {
    static void a(qf target, qg value) { target.qg = value; }
    static void a(qf target, uc value) { target.uc = value; }
}

final class df {
    static void a(cf target, qg value) { target.qg = value; }
}

final class xf {
    static void a(wf target, qg value) { target.qg = value; }
    static void a(wf target, uc value) { target.uc = value; }
}

final class cg {
    static void a(bg target, qg value) { target.qg = value; }
}

final class gg {
    static void a(fg target, qg value) { target.qg = value; }
}

final class lg {
    static void a(kg target, qg value) { target.qg = value; }
}

final class pg {
    static void a(og target, qg value) { target.qg = value; }
    static void a(og target, ah value) { target.ah = value; }
}

final class u1 {
    static void a(t1 target, o7 value) { target.o7 = value; }
    static void a(t1 target, wg value) { target.wg = value; }
}

final class ad {
    static void a(TVPreferencesDialogActivity target, me value) { target.me = value; }
    static void a(TVPreferencesDialogActivity target, qg value) { target.qg = value; }
    static void a(TVPreferencesDialogActivity target, ah value) { target.ah = value; }
    static void a(TVPreferencesDialogActivity target, b8 value) { target.b8 = value; }
}

final class ca {
    static void a(PurposeSaveView target, wg value) { target.wg = value; }
}

final class i5 {
    static void a(DidomiToggle target, wg value) { target.wg = value; }
}

final class i6 {
    static void a(HeaderView target, wg value) { target.wg = value; }
    static void a(HeaderView target, eb value) { target.eb = value; }
}
