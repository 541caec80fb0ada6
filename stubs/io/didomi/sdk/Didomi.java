// Stand-in for the Didomi consent SDK (an ad-consent service, plain stand-in): only what the component l1 uses.
package io.didomi.sdk;

import android.content.SharedPreferences;

import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;
import io.didomi.sdk.purpose.mobile.PurposeSaveView;
import io.didomi.sdk.view.mobile.DidomiToggle;
import io.didomi.sdk.view.mobile.HeaderView;

/** What the component injects: one a(X) per injected type. */
interface j2 {
    void a(Didomi instance);
    void a(n0 instance);
    void a(q0 instance);
    void a(pc instance);
    void a(wc instance);
    void a(c instance);
    void a(rb instance);
    void a(nb instance);
    void a(h9 instance);
    void a(l9 instance);
    void a(nc instance);
    void a(da instance);
    void a(ia instance);
    void a(ed instance);
    void a(vd instance);
    void a(w1 instance);
    void a(id instance);
    void a(ke instance);
    void a(kb instance);
    void a(hh instance);
    void a(qh instance);
    void a(zh instance);
    void a(qe instance);
    void a(ue instance);
    void a(bf instance);
    void a(qf instance);
    void a(cf instance);
    void a(wf instance);
    void a(yf instance);
    void a(bg instance);
    void a(fg instance);
    void a(hg instance);
    void a(kg instance);
    void a(og instance);
    void a(t1 instance);
    void a(TVPreferencesDialogActivity instance);
    void a(PurposeSaveView instance);
    void a(DidomiToggle instance);
    void a(HeaderView instance);
}

/** Injected types: the injectors of y5.java store what they are given in these fields. */
final class Didomi {
    /**
     * This Didomi is package-private and has only these fields and no methods, unlike the Didomi
     * SDK, whose public Didomi class is reached through Didomi.getInstance() and set up with
     * initialize(). Code outside this package cannot use it.
     */
    l l;
    g0 g0;
    ma ma;
    i0 i0;
    t0 t0;
    x0 x0;
    f1 f1;
    DidomiInitializeParameters parameters;
    p6 p6;
    o7 o7;
    m7 m7;
    xa xa;
    eb eb;
    SharedPreferences preferences;
    ic ic;
    x6 x6;
    bh bh;
    ah ah;
    fh fh;
    oh oh;
    lh lh;
    vh vh;
    b8 b8;
}

final class n0 {
    ah ah;
    s0 s0;
    b8 b8;
    wg wg;
}

final class q0 {
    ah ah;
    s0 s0;
    wg wg;
    b8 b8;
}

final class pc {
    rc rc;
    ah ah;
    b8 b8;
}

final class wc {
    rc rc;
}

final class c {
    p1 p1;
    wg wg;
    ah ah;
}

final class rb {
    wb wb;
    wg wg;
}

final class nb {
    wb wb;
    wg wg;
}

final class h9 {
    na na;
    wg wg;
}

final class l9 {
    na na;
    wg wg;
}

final class nc {
    me me;
    sc sc;
}

final class da {
    fa fa;
    wg wg;
    ah ah;
}

final class ia {
    na na;
    wg wg;
    b8 b8;
}

final class ed {
    me me;
}

final class vd {
    be be;
}

final class w1 {
    c2 c2;
    wg wg;
    ah ah;
}

final class id {
    me me;
}

final class ke {
    me me;
    ah ah;
}

final class kb {
    c2 c2;
    wg wg;
}

final class hh {
    jh jh;
    wg wg;
}

final class qh {
    c2 c2;
    gi gi;
    wg wg;
    ah ah;
}

final class zh {
    gi gi;
    wg wg;
    ah ah;
}

final class qe {
    qg qg;
}

final class ue {
    qg qg;
}

final class bf {
    qg qg;
}

final class qf {
    qg qg;
    uc uc;
}

final class cf {
    qg qg;
}

final class wf {
    qg qg;
    uc uc;
}

final class yf {
    qg qg;
}

final class bg {
    qg qg;
}

final class fg {
    qg qg;
}

final class hg {
    qg qg;
}

final class kg {
    qg qg;
}

final class og {
    qg qg;
    ah ah;
}

final class t1 {
    o7 o7;
    wg wg;
}
