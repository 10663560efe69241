/*
 * Builds and holds a graph of value providers for one interstitial scope, then exposes four
 * results of it through the x90 accessors. The constructor creates each provider from objects held
 * by parentComponent (directly or through its Z1 member), from the config, session and storage
 * arguments, and from providers created earlier in the same constructor. Several sub-graphs first
 * merge single-element and whole-set providers in tm1, then reduce the merged set to one object
 * that later providers consume. j, o and p call a() on one stored provider each, while n assembles
 * a ba0 by hand from freshly constructed parts.
 */
package ads.interstitial;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * Final subclass of x90; every provider field is assigned once in the constructor and never
 * reassigned.
 */
public final class AppComponent3 extends x90 {

    /**
     * Source of the shared providers (its lettered fields and its Z1 member) that this graph
     * builds on; n() also reads parentComponent.e, S0, y and R directly.
     */
    public final o70 parentComponent;
    /**
     * Passed to several factories (q80, sh0, th0, rh0, va0, ph0, uh0, sa0); n() reads its h and
     * i_4 members.
     */
    public final g20 session;
    /**
     * Used only in n(), where its h member is cast to int for the ba0 argument.
     */
    public final z4.b0_2 storage;
    public final ie_2 eventBus;
    public final am cache;
    public final w4.n_2 registry;
    public final pz0 config;

    /**
     * Not wrapped; the same instance is handed to many factories below and is the first object
     * built from config.
     */
    public final vm1<xz0> settingsProvider;
    public final vm1 httpClientProvider;
    public final vm1<yg0<pd0>> getMd0;

    public final vm1<tt> ttProvider;
    public final vm1<JSONObject> jsonProvider;
    public final vm1<gc_2> gcProvider;

    public final vm1<j90> createHandler;
    public final vm1<i90> getEm0;
    public final vm1<l90> getVh0;
    public final vm1<Set<yg0<pd0>>> pdSetProvider;
    public final vm1<Set<yg0<pd0>>> pdSetFallbackProvider;
    public final vm1<qd0> qd0Provider;

    public final vm1<jf0> jf0Provider;
    public final vm1<yg0<yc0>> yc0Provider;
    public final vm1<d01> d01Provider;
    public final vm1<zz0> zz0Provider;
    public final vm1<k01> k01Provider;
    public final vm1<View> viewProvider;
    public final vm1<f90> f90Provider;
    public final vm1<yg0<yc0>> yc0AltProvider;
    public final vm1<bn0> bn0Provider;
    public final vm1<jq0> jq0Provider;
    public final vm1<yg0<nd0>> nd0Provider;
    public final vm1<yg0<nd0>> nd0AltProvider;
    public final vm1<yg0<re0>> re0Provider;
    public final vm1<Set<yg0<re0>>> re0SetProvider;
    public final vm1<qe0> qe0Provider;
    public final vm1<yg0<nd0>> nd0ListProvider;
    public final vm1<yg0<nd0>> nd0AltListProvider;
    public final vm1<Set<yg0<nd0>>> nd0SetProvider;
    public final vm1<Set<yg0<nd0>>> nd0SetFallbackProvider;
    public final vm1<md0> md0Provider;
    public final vm1<jc0> jc0Provider;
    public final vm1<Set<yg0<yc0>>> yc0SetProvider;
    public final vm1<h00> h00Provider;
    public final vm1<View> viewFallbackProvider;
    public final vm1<ei0> ei0Provider;
    public final vm1<yg0<yc0>> yc0ListProvider;
    public final vm1<Set<yg0<yc0>>> yc0SetFallbackProvider;
    public final vm1<xd0> xd0Provider;
    public final vm1<yg0<dh>> dhProvider;
    public final vm1<yg0<dh>> dhAltProvider;
    public final vm1<yg0<dh>> dhThirdProvider;
    public final vm1<Set<yg0<dh>>> dhSetProvider;
    public final vm1<xc0> xc0Provider;
    public final vm1<ch0> ch0Provider;
    public final vm1<yg0<ch0>> ch0ListProvider;
    public final vm1<Set<yg0<ch0>>> ch0SetProvider;
    public final vm1<bh0> bh0Provider;
    public final vm1<yg0<be0>> be0Provider;
    public final vm1<yg0<be0>> be0AltProvider;
    public final vm1<h50> h50Provider;
    public final vm1<ci0> ci0Provider;
    public final vm1<yg0<be0>> be0ListProvider;
    public final vm1<yg0<be0>> be0AltListProvider;
    public final vm1<Set<yg0<be0>>> be0SetProvider;
    public final vm1<ae0> ae0Provider;
    public final vm1<zb0> zb0Provider;
    public final vm1<yg0<w4.p_2>> p2ListProvider;
    public final vm1<yg0<w4.p_2>> p2AltListProvider;
    public final vm1<yg0<w4.p_2>> p2ThirdListProvider;
    public final vm1<Set<yg0<w4.p_2>>> p2SetProvider;
    public final vm1<pe0> pe0Provider;
    public final vm1<Set<yg0<q4.r_2.a_2>>> r2SetProvider;
    public final vm1<lh0> lh0Provider;
    public final vm1<yg0<rf0>> rf0Provider;
    public final vm1<Set<yg0<rf0>>> rf0SetProvider;
    public final vm1<Set<yg0<rf0>>> rf0SetFallbackProvider;
    public final vm1<qf0> qf0Provider;
    public final vm1<yg0<kd0>> kd0Provider;
    public final vm1<yg0<kd0>> kd0AltProvider;
    public final vm1<Set<yg0<kd0>>> kd0SetProvider;
    public final vm1<Set<yg0<kd0>>> kd0SetFallbackProvider;
    public final vm1<hd0> hd0Provider;
    public final vm1<yg0<cd0>> cd0Provider;
    public final vm1<Set<yg0<cd0>>> cd0SetProvider;
    public final vm1<id0> id0Provider;
    public final vm1<Set<yg0<ic_2>>> ic2SetProvider;
    public final vm1<Set<yg0<ic_2>>> ic2SetFallbackProvider;
    public final vm1<zg0> zg0Provider;
    public final vm1<b00> b00Provider;
    public final vm1<v4.b_2> b2Provider;
    public final vm1<yg0<nf0>> nf0Provider;
    public final vm1<Set<yg0<nf0>>> nf0SetProvider;
    public final vm1<mf0> mf0Provider;
    public final vm1<em0> em0Provider;
    public final vm1<di0> di0Provider;
    public final vm1<Set<yg0<di0>>> di0SetProvider;
    public final vm1<Set<yg0<di0>>> di0SetFallbackProvider;
    public final vm1<xg0> xg0Provider;
    public final vm1<vh0> vh0Provider;

    /**
     * Each provider is created before any later one that takes it, so reordering these statements
     * would hand a factory an unassigned field: a compile error when it is named plainly, or null
     * when it is read through this.
     */
    public AppComponent3(
            o70 parentComponent,
            pz0 config,
            g20 session,
            z4.b0_2 storage
    ) {
        super();

        // Created first because getMd0, be0Provider and p2ListProvider all take it.
        this.cache = new am(5);
        this.parentComponent = parentComponent;
        this.config = config;
        this.session = session;
        this.storage = storage;
        // eventBus is read only by the va0 factory behind b2Provider, and registry only by the sa0
        // factory behind b00Provider.
        this.eventBus = new ie_2(4);
        this.registry = new w4.n_2(4);

        settingsProvider = new vb0(config);
        // Scoped bindings are wrapped in pm1 unless the factory already is one.
        vm1 provider2 = new d5.d_2(parentComponent.R, settingsProvider, parentComponent.Z1.n0, 18);
        httpClientProvider = provider2 instanceof pm1 ? provider2 : new pm1(provider2);

        // gc0 also backs p2ListProvider, there with zb0Provider and a trailing 0 instead of
        // httpClientProvider and 1.
        vm1 provider4 = new gc0(this.cache, this.httpClientProvider, 1);
        getMd0 = provider4 instanceof pm1 ? provider4 : new pm1(provider4);

        // The same h80 class is reused throughout with a different source provider and trailing
        // int each time, for example 3 here and 4 for jsonProvider just below.
        vm1 provider5 = new h80(parentComponent.Z1.o0, 3);
        ttProvider = provider5 instanceof pm1 ? provider5 : new pm1(provider5);
        vm1 provider6 = new h80(settingsProvider, 4);
        jsonProvider = provider6 instanceof pm1 ? provider6 : new pm1(provider6);

        // The lone-letter static members aa0.a, w11.a, v11.a and z90.a are passed in as arguments
        // like any other provider.
        vm1 provider7 = new n90(settingsProvider, parentComponent.Z1.i, jsonProvider, aa0.a, 0);
        this.gcProvider = provider7 instanceof pm1 ? provider7 : new pm1(provider7);

        vm1 provider8 = new t00(parentComponent.f, gcProvider, 2);
        this.createHandler = provider8 instanceof pm1 ? provider8 : new pm1(provider8);

        vm1 provider9 = new d5.d_2(gcProvider, ttProvider, v11.a, 4);
        this.getEm0 = provider9 instanceof pm1 ? provider9 : new pm1(provider9);

        // getVh0 fans out to three d5.d_2 factories that differ only in the trailing int (6, 5,
        // 7), yielding pdSetProvider, nd0SetProvider and ic2SetProvider, and it also feeds
        // em0Provider.
        vm1 provider14 = new ni0(ttProvider, createHandler, parentComponent.Z1.p, getEm0, parentComponent.Z1.r, 1);
        this.getVh0 = provider14 instanceof pm1 ? provider14 : new pm1(provider14);

        vm1 provider101 = new d5.d_2(getVh0, w11.a, jsonProvider, 6);
        this.pdSetProvider = provider101 instanceof pm1 ? provider101 : new pm1(provider101);

        // By the declared field types, the first tm1 list holds providers of single yg0 elements
        // (here getMd0) and the second holds providers of whole sets (here pdSetProvider next to
        // two parent providers).
        this.pdSetFallbackProvider = new tm1(Collections.singletonList(getMd0),
                Arrays.asList(parentComponent.r1, parentComponent.s1, this.pdSetProvider));

        vm1 provider10 = new h80(pdSetFallbackProvider, 11);
        qd0Provider = provider10 instanceof pm1 ? provider10 : new pm1(provider10);

        // Wrapped once and shared: yc0Provider, nd0AltProvider, re0Provider, dhAltProvider,
        // p2AltListProvider and kd0Provider are built from it, and n() reads it directly.
        vm1 jf0Factory = kf0.a;
        this.jf0Provider = jf0Factory instanceof pm1 ? jf0Factory : new pm1(jf0Factory);

        vm1 provider11 = new t00(this.jf0Provider, parentComponent.Z1.p, 8);
        this.yc0Provider = provider11 instanceof pm1 ? provider11 : new pm1(provider11);

        // Both config-derived providers are stored without the pm1 check; d01Provider feeds g90,
        // d5.u_2 and ql0, while zz0Provider feeds only k01Provider.
        this.d01Provider = new yb0(config);
        this.zz0Provider = new xb0(config);
        vm1 provider12 = new n90(parentComponent.Z1.Q, parentComponent.Z1.R, this.settingsProvider, zz0Provider, 28);
        k01Provider = provider12 instanceof pm1 ? provider12 : new pm1(provider12);

        viewProvider = (vm1) new q80(session);

        // g90 takes twelve dependencies; the resulting f90Provider is the source for
        // yc0AltProvider, nd0AltListProvider, dhThirdProvider, be0AltProvider and kd0AltProvider.
        vm1 provider13 = new g90(parentComponent.f, (vm1) w11.a, parentComponent.Z1.p, parentComponent.Z1.n, d01Provider, settingsProvider, parentComponent.V0, k01Provider,
               viewProvider, parentComponent.Z1.O, parentComponent.X0, parentComponent.Z1.i0);

        f90Provider = provider13 instanceof pm1 ? provider13 : new pm1(provider13);

        // Only cast, not passed through the pm1 check, like the other plain (vm1) casts below.
        yc0AltProvider = (vm1) new t60(f90Provider, w11.a, 4);

        vm1 provider21 = new d5.u_2(parentComponent.f, parentComponent.Z1.h0, parentComponent.Z1.S, d01Provider, settingsProvider, parentComponent.Z1.Q, 1);
        bn0Provider = provider21 instanceof pm1 ? provider21 : new pm1(provider21);

        vm1 provider22 = new ql0(parentComponent.f, parentComponent.Z1.h0, d01Provider, settingsProvider, parentComponent.Z1.Q, parentComponent.Z1.o, parentComponent.k, 2);
        jq0Provider = provider22 instanceof pm1 ? provider22 : new pm1(provider22);

        // The pair bn0Provider and jq0Provider is reused with trailing ints 16, 15, 14 and 13 to
        // build nd0Provider, dhProvider, rf0Provider and cd0Provider.
        vm1 provider23 = new d5.d_2(bn0Provider, w11.a, jq0Provider, 16 );
        nd0Provider = provider23 instanceof pm1 ? provider23 : new pm1(provider23);

        vm1 provider24 = new t00(this.jf0Provider, parentComponent.Z1.p, 9);
        nd0AltProvider = provider24 instanceof pm1 ? provider24 : new pm1(provider24);

        vm1 provider26 = new t00(this.jf0Provider, parentComponent.Z1.p, 11);
        re0Provider = provider26 instanceof pm1 ? provider26 : new pm1(provider26);

        // The re0 set, reduced to qe0Provider with the settings, becomes one nd0 element through
        // nd0ListProvider below, so the re0 chain must be built before the nd0 set.
        this.re0SetProvider = new tm1(Collections.singletonList(re0Provider), Collections.singletonList(parentComponent.A1));

        vm1 provider27 = new t00(re0SetProvider, this.settingsProvider, 12);
        qe0Provider = provider27 instanceof pm1 ? provider27 : new pm1(provider27);

        nd0ListProvider = (vm1) new t00(qe0Provider, w11.a, 3);
        nd0AltListProvider = (vm1) new t60(f90Provider, w11.a, 5);
        vm1 provider31 = new d5.d_2(this.getVh0, w11.a, jsonProvider, 5);
        nd0SetProvider = provider31 instanceof pm1 ? provider31 : new pm1(provider31);

        // Six single-element providers and three set providers are merged here; md0Provider, which
        // j() returns, is derived from this merged set.
        nd0SetFallbackProvider = new tm1(Arrays.asList(parentComponent.w1, parentComponent.x1, nd0Provider, nd0AltProvider, nd0ListProvider, nd0AltListProvider),
                Arrays.asList(parentComponent.y1, parentComponent.z1, nd0SetProvider));

        vm1 provider32 = new h80(nd0SetFallbackProvider, 10);
        md0Provider = provider32 instanceof pm1 ? provider32 : new pm1(provider32);

        // jc0Provider, built from md0Provider, is later the source for yc0SetProvider,
        // rf0SetProvider and kd0SetProvider, so the nd0 chain has to precede those three sets.
        vm1 provider38 = new n90(md0Provider, this.settingsProvider, parentComponent.Z1.n, w11.a, 4);
        jc0Provider = provider38 instanceof pm1 ? provider38 : new pm1(provider38);

        this.yc0SetProvider = (vm1) new sh0(session, jc0Provider, 2);

        this.h00Provider = new th0(session, parentComponent.f, parentComponent.x);

        this.viewFallbackProvider = new rh0(session);

        // ei0Provider combines the two session-derived providers above with parent providers; it
        // feeds the yc0 set only through yc0ListProvider.
        vm1 provider69 = new ni0(h00Provider, parentComponent.f, parentComponent.Z1.F, viewFallbackProvider, z90.a, 4);
        ei0Provider = provider69 instanceof pm1 ? provider69 : new pm1(provider69);

        this.yc0ListProvider = (vm1) new va0(session, ei0Provider, w11.a);

        // xd0Provider comes from this merged set and is used twice more: by zb0Provider, which
        // leads into the p2 set, and directly by em0Provider.
        this.yc0SetFallbackProvider = new tm1(Arrays.asList(parentComponent.t1, yc0Provider, yc0AltProvider, yc0ListProvider),
                Arrays.asList(parentComponent.u1, parentComponent.v1, yc0SetProvider));

        vm1 xd0Factory = new h80(yc0SetFallbackProvider, 12);
        xd0Provider = xd0Factory instanceof pm1 ? xd0Factory : new pm1(xd0Factory);

        vm1 provider53 = new d5.d_2(bn0Provider, w11.a, jq0Provider, 15 );
        dhProvider = provider53 instanceof pm1 ? provider53 : new pm1(provider53);

        vm1 provider52 = new t60(this.jf0Provider, parentComponent.Z1.p, 6);
        dhAltProvider = provider52 instanceof pm1 ? provider52 : new pm1(provider52);

        dhThirdProvider = (vm1) new t00(f90Provider, w11.a, 5);

        // Five single dh providers and two parent set providers are merged; xc0Provider, reduced
        // from the merged set, is the first dependency of em0Provider.
        dhSetProvider = new tm1(Arrays.asList(parentComponent.B1, parentComponent.C1, dhProvider, dhAltProvider, dhThirdProvider),
                Arrays.asList(parentComponent.D1, parentComponent.E1));

        vm1 provider70 = new h80(dhSetProvider, 9);
        xc0Provider = provider70 instanceof pm1 ? provider70 : new pm1(provider70);

        // ch0Provider depends only on settings and a parent provider; through ch0ListProvider it
        // becomes the one local element of ch0SetProvider.
        vm1 provider50 = new t00(this.settingsProvider, parentComponent.Z1.R, 13);
        ch0Provider = provider50 instanceof pm1 ? provider50 : new pm1(provider50);

        ch0ListProvider = (vm1) new t60(ch0Provider, w11.a, 3);

        ch0SetProvider = new tm1(Collections.singletonList(ch0ListProvider), Collections.singletonList(parentComponent.F1));

        vm1 provider60 = new h80(ch0SetProvider, 22);
        bh0Provider = provider60 instanceof pm1 ? provider60 : new pm1(provider60);

        // be0Provider shares the cache and httpClientProvider with getMd0 but goes through u60.
        vm1 provider105 = new u60(cache, this.httpClientProvider);
        be0Provider = provider105 instanceof pm1 ? provider105 : new pm1(provider105);

        be0AltProvider = (vm1) new t00(f90Provider, w11.a, 7);

        this.h50Provider = new uh0(this.session);
        // ci0Provider is consumed twice, by ph0 for be0ListProvider and by sh0 for
        // p2ThirdListProvider.
        vm1 provider67 = new ni0(parentComponent.f, h50Provider, settingsProvider, parentComponent.Z1.i, z90.a, 3);
        ci0Provider = provider67 instanceof pm1 ? provider67 : new pm1(provider67);

        be0ListProvider = (vm1) new ph0(this.session, ci0Provider, 1);

        // sa0 is used again below for b00Provider, there with registry and a different last parent
        // argument.
        be0AltListProvider = new sa0(session, parentComponent.R, parentComponent.Z1.i, this.settingsProvider, parentComponent.x);

        // The largest merge: four parent and four local single providers plus three parent set
        // providers; the result reduces to ae0Provider, which n() reads.
        this.be0SetProvider = new tm1(Arrays.asList(parentComponent.G1, parentComponent.H1, parentComponent.I1, parentComponent.M1,
                        be0Provider, be0AltProvider, be0ListProvider, be0AltListProvider),
                Arrays.asList(parentComponent.J1, parentComponent.K1, parentComponent.L1));

        vm1 ae0Factory = new h80(be0SetProvider, 13);
        ae0Provider = ae0Factory instanceof pm1 ? ae0Factory : new pm1(ae0Factory);

        vm1 provider34 = new h80(xd0Provider, 7);
        zb0Provider = provider34 instanceof pm1 ? provider34 : new pm1(provider34);

        // Not wrapped, even though zb0Provider inside it is.
        this.p2ListProvider = new gc0(this.cache, zb0Provider, 0);

        vm1 provider42 = new t00(this.jf0Provider, parentComponent.Z1.p, 10);
        p2AltListProvider = provider42 instanceof pm1 ? provider42 : new pm1(provider42);

        this.p2ThirdListProvider = (vm1) new sh0(session, ci0Provider, 1);

        this.p2SetProvider = new tm1(Arrays.asList(p2ListProvider, p2AltListProvider, p2ThirdListProvider),
                Collections.singletonList(parentComponent.R1));

        // pe0Provider feeds both em0Provider and vh0Provider, so the p2 set sits under o() and
        // p().
        vm1 provider99 = new h80(p2SetProvider, 16);
        pe0Provider = provider99 instanceof pm1 ? provider99 : new pm1(provider99);

        // With an empty single-element list, every element of this set comes from parent provider
        // S1.
        r2SetProvider = new tm1(Collections.emptyList(), Collections.singletonList(parentComponent.S1));

        vm1 mh0Factory = new mh0(r2SetProvider);
        lh0Provider = mh0Factory instanceof pm1 ? mh0Factory : new pm1(mh0Factory);

        vm1 rf0Factory = new d5.d_2(bn0Provider, w11.a, jq0Provider, 14 );
        rf0Provider = rf0Factory instanceof pm1 ? rf0Factory : new pm1(rf0Factory);

        this.rf0SetProvider = new sh0(session, jc0Provider, 0);

        // The local rf0Provider plus the session-based set derived from jc0Provider.
        rf0SetFallbackProvider = new tm1(Collections.singletonList(rf0Provider), Collections.singletonList(rf0SetProvider));

        vm1 provider82 = new h80(rf0SetFallbackProvider, 18);
        qf0Provider = provider82 instanceof pm1 ? provider82 : new pm1(provider82);

        vm1 kd0Factory = new t60(this.jf0Provider, parentComponent.Z1.p, 7);
        kd0Provider = kd0Factory instanceof pm1 ? kd0Factory : new pm1(kd0Factory);

        kd0AltProvider = (vm1) new t00(f90Provider, w11.a, 6);

        this.kd0SetProvider = new ph0(session, jc0Provider, 0);

        // kd0 merge mixes two local single providers with a parent set and a local set;
        // hd0Provider below is built on it without the pm1 check.
        kd0SetFallbackProvider = new tm1(Arrays.asList(kd0Provider, kd0AltProvider), Arrays.asList(parentComponent.T1, kd0SetProvider));

        hd0Provider = new jd0(kd0SetFallbackProvider);

        vm1 cd0Factory = new d5.d_2(bn0Provider, w11.a, jq0Provider, 13 );
        cd0Provider = cd0Factory instanceof pm1 ? cd0Factory : new pm1(cd0Factory);

        // Only a single-element contribution and no set contribution, the mirror of r2SetProvider.
        cd0SetProvider = new tm1(Collections.singletonList(cd0Provider), Collections.emptyList());

        vm1 id0Factory = new d5.d_2(hd0Provider, cd0SetProvider, w11.a, 19);
        id0Provider = id0Factory instanceof pm1 ? id0Factory : new pm1(id0Factory);

        vm1 provider119 = new d5.d_2(getVh0, w11.a, jsonProvider, 7);
        ic2SetProvider = provider119 instanceof pm1 ? provider119 : new pm1(provider119);

        // No single-element contributions; the elements come from parent provider X1 and from
        // ic2SetProvider built on getVh0.
        ic2SetFallbackProvider = new tm1(Collections.emptyList(), Arrays.asList(parentComponent.X1, ic2SetProvider));

        vm1 provider120 = new d5.d_2(parentComponent.R, ic2SetFallbackProvider, settingsProvider, 20);
        zg0Provider = provider120 instanceof pm1 ? provider120 : new pm1(provider120);

        vm1 provider57 = new sa0(registry, parentComponent.R, parentComponent.Z1.i, this.settingsProvider, parentComponent.Z1.p0);
        b00Provider = provider57 instanceof pm1 ? provider57 : new pm1(provider57);

        // b2Provider depends on b00Provider, so b00Provider must be assigned first; both go into
        // em0Provider.
        vm1 provider108 = new va0(eventBus, parentComponent.R, b00Provider);
        b2Provider = provider108 instanceof pm1 ? provider108 : new pm1(provider108);

        // ph0 reads session with a parent provider here rather than with jc0Provider or
        // ci0Provider as in its other uses.
        nf0Provider = (vm1) new ph0(session, parentComponent.Z1.p, 3);

        this.nf0SetProvider = new tm1(Collections.singletonList(nf0Provider), Collections.singletonList(parentComponent.Y1));

        vm1 provider122 = new h80(nf0SetProvider, 17);
        mf0Provider = provider122 instanceof pm1 ? provider122 : new pm1(provider122);

        // ri0 gathers sixteen dependencies, drawn from the xc0, xd0, p2, ic2 and nf0 chains,
        // getVh0, b2Provider and b00Provider plus parent providers, so it is built near the end;
        // o() returns its result.
        vm1 provider123 = new ri0(xc0Provider, xd0Provider, parentComponent.W1, pe0Provider, parentComponent.Q1, parentComponent.Z1.p, zg0Provider,
                getVh0, b2Provider, b00Provider, parentComponent.Z1.O, mf0Provider, parentComponent.Z1.Q, parentComponent.Z1.R, parentComponent.Z1.S, parentComponent.Z1.o, 1);
        em0Provider = provider123 instanceof pm1 ? provider123 : new pm1(provider123);

        // qd0Provider, reduced from the pd set, is used both here and directly in n().
        vm1 provider110 = new h80(qd0Provider, 26);
        di0Provider = provider110 instanceof pm1 ? provider110 : new pm1(provider110);

        this.di0SetProvider = (vm1) new h80(di0Provider, 24);

        // No single-element contributions; the set comes entirely from di0SetProvider.
        this.di0SetFallbackProvider = new tm1(Collections.emptyList(), Collections.singletonList(di0SetProvider));

        vm1 provider111 = new h80(di0SetFallbackProvider, 21);
        xg0Provider = provider111 instanceof pm1 ? provider111 : new pm1(provider111);

        // vh0Provider joins the p2 chain (through pe0Provider) with the pd chain (through qd0, di0
        // and xg0); p() returns its result.
        vm1 provider112 = new t60(pe0Provider, xg0Provider, 9);
        vh0Provider = provider112 instanceof pm1 ? provider112 : new pm1(provider112);
    }

    /**
     * Delegates to md0Provider, so the result comes from the merged nd0 set.
     */
    @Override
    public final md0 j() {
        return md0Provider.a();
    }

    /**
     * Delegates to em0Provider, the ri0 provider built last but one in the constructor.
     */
    @Override
    public final em0 o() { return em0Provider.a(); }

    /**
     * Delegates to vh0Provider.
     */
    @Override
    public final vh0 p() {
        return vh0Provider.a();
    }

    /**
     * Uses no stored ba0 provider: each call constructs new h70, uc0, ce0, ix and ba0 objects and
     * calls a() on several providers on the way.
     */
    @Override
    public final ba0 n() {

        // A null config.h or config.i_4 makes requireNonNull throw NullPointerException with the
        // given message before any provider is called; config.h is read and checked again further
        // down for ix.
        d01 d01Value = (d01) this.config.h;
        Objects.requireNonNull(d01Value, "Cannot return null from a non-@Nullable @Provides method");

        xz0 settings = (xz0) this.config.i_4;
        Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");

        qd0 qd0Value = this.qd0Provider.a();

        ae0 ae0Value = this.ae0Provider.a();

        // Read straight from parentComponent.e without a provider call and without a null check.
        az0 az0Value = this.parentComponent.e.n;

        xz0 settingsForUc0 = (xz0) this.config.i_4;
        Objects.requireNonNull(settingsForUc0, "Cannot return null from a non-@Nullable @Provides method");

        // Uses config.h() and config.k() as methods, separate from the field config.h read above.
        uc0 uc0Value = new uc0(settingsForUc0, this.config.k(), this.parentComponent.S0.a(), this.config.h());

        jf0 jf0Value = this.jf0Provider.a();

        // Two calls add to the builder: e() with parentComponent.e.f, and d() with one yg0 pairing
        // the ho0 from parentComponent.y with c20.a; f() then yields the z81 that ce0 wraps.
        y81 setBuilder = new y81<>(2);
        setBuilder.e(this.parentComponent.e.f);

        ho0 ho0Value = this.parentComponent.y.a();
        // Checked before use, so a null c20.a throws NullPointerException before the pair is
        // built.
        cb1 pairedWith = c20.a;
        Objects.requireNonNull(pairedWith, "Cannot return null from a non-@Nullable @Provides method");
        setBuilder.d(new yg0<>(ho0Value, pairedWith));

        z81 builtSet = setBuilder.f();
        ce0 ce0Value = new ce0(builtSet);

        // Argument order follows the ce0 constructor's parameters; the h70 gathers the config
        // values, the qd0, ae0 and jf0 results, the az0, the uc0 and the ce0.
        h70 h70Value = new h70(
                d01Value,
                settings,
                qd0Value,
                ae0Value,
                az0Value,
                uc0Value,
                jf0Value,
                ce0Value);

        // parentComponent.R is also a dependency of httpClientProvider, zg0Provider and both sa0
        // and va0 factories.
        Context context = this.parentComponent.R.a();

        // Passed on as read, with no requireNonNull unlike the other session and config reads
        // here.
        h50 h50Value = (h50) this.session.i_4;

        int storageValue = (int) this.storage.h;

        hn0 hn0Value = this.parentComponent.Z1.S.a();

        // Separate read of the same config.h as d01Value, checked again before going into ix.
        d01 d01ForIx = (d01) this.config.h;
        Objects.requireNonNull(d01ForIx, "Cannot return null from a non-@Nullable @Provides method");

        q21 q21Value = this.parentComponent.Z1.o.a();

        ix ixValue = new ix(
                hn0Value,
                d01ForIx,
                q21Value);

        // Checked last, so a null session.h throws only after the h70 and ix parts above have been
        // built and their providers called.
        ai0 ai0Value = (ai0) this.session.h;
        Objects.requireNonNull(ai0Value, "Cannot return null from a non-@Nullable @Provides method");

        // The h70 bundle, the context, the session h50, the int from storage, the ix and the ai0
        // are passed in this order.
        return new ba0(
                h70Value,
                context,
                h50Value,
                storageValue,
                ixValue,
                ai0Value);

    }

}
