/*
 * Wires one scope's object graph and serves it through the overridden accessors. The constructor
 * links every provider field to the parent component, the two modules and each other, and it never
 * calls a() itself. Scoped factories are wrapped in pm1, and groups of providers are gathered into
 * tm1 instances that feed registry-style providers such as themeProvider, menuProvider and
 * navigationProvider. Because the fields are final and passed by reference, each provider must be
 * created after every provider it takes. n() and t() build new objects on each call by pulling
 * provider values and module fields at that moment.
 */
package ads.interstitial;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Subclass of wl0 whose accessors (r, n, t, d, g, i, j, o, p, q, s) all read from the providers
 * built in the constructor. Every field is public, final and assigned once during construction.
 */
public final class AppComponentImpl extends wl0 {

    /**
     * Source of the bindings this scope does not create itself, such as f, S, l, k, the o2.*
     * members and the E1 to n2 set members. They are read while linking in the constructor and
     * again at call time in n() and t().
     */
    public final ParentComponent parentComponent;

    /**
     * One am instance shared by the gc0 factories (scopedListenerFactory and toolbarListProvider)
     * and by u60 (tabFactory), so all three receive the same object.
     */
    public final am scopedCache = new am(5);

    /**
     * Read in two ways: during construction it is wrapped by vb0, yb0 and xb0, and in n() its
     * fields h and i_4 and its methods k() and h() are read directly.
     */
    public final pz0 contextModule;
    /**
     * Passed to uh0, q80, sh0, th0, rh0, va0, ph0 and sa0. n() also reads its i_4 and h fields
     * through a g20-typed variable.
     */
    public final xl0 scopeModule;

    /**
     * Used only as the first argument of fontSource (va0).
     */
    public final ie_2 lazyHolder;

    /**
     * Used only by fontLoaderSource (sa0). It is a different w4.n_2 from the local listenerModule
     * made with 5 in the constructor.
     */
    public final w4.n_2 memoRegistry;
    /**
     * Not wrapped in pm1. It is handed to more than a dozen factories, so every one of them
     * reaches contextModule through this single object.
     */
    public final vm1<xz0> contextValueProvider;
    public final vm1 executorProvider;
    public final vm1<yg0<pd0>> scopedListenerProvider;
    public final vm1<tt> sharedStateProvider;
    public final vm1<JSONObject> configJsonProvider;
    public final vm1<gc_2> sessionProvider;
    public final vm1<j90> storageProvider;
    public final vm1<i90> sessionStatusProvider;
    public final vm1<l90> sessionManagerProvider;
    public final vm1<Set<yg0<pd0>>> sessionListenerSetProvider;
    public final vm1<h50> moduleStateProvider;
    public final vm1<b90> moduleWrapperProvider;
    public final vm1<yg0<pd0>> wrappedListenerProvider;
    /**
     * Combined set for pd0 listeners. Its two single providers and three set providers are listed
     * under the constructor's set-binding comment.
     */
    public final vm1<Set<yg0<pd0>>> listenerSetProvider;
    public final vm1<qd0> analyticsProvider;
    public final vm1<jf0> ioExecutorProvider;
    public final vm1<yg0<yc0>> eventProvider;
    public final vm1<d01> cookieProvider;
    public final vm1<zz0> cacheProvider;
    public final vm1<k01> policyProvider;
    public final vm1<View> viewProvider;
    public final vm1<f90> renderProvider;
    public final vm1<yg0<yc0>> adapterProvider;
    public final vm1<bn0> requestProvider;
    public final vm1<jq0> responseProvider;
    public final vm1<yg0<nd0>> interceptorProvider;
    public final vm1<yg0<nd0>> filterProvider;
    public final vm1<yg0<re0>> bannerProvider;
    public final vm1<Set<yg0<re0>>> bannerSetProvider;
    public final vm1<qe0> bannerRegistryProvider;
    public final vm1<yg0<nd0>> modelProvider;
    public final vm1<yg0<nd0>> modelBridgeProvider;
    public final vm1<Set<yg0<nd0>>> validatorProvider;
    /**
     * Despite its name, this holds a Set-valued binding, which is why the constructor adds it to
     * the sets list of the validator group and not to the items list.
     */
    public final vm1<Set<yg0<nd0>>> validatorSetProvider;
    public final vm1<md0> themeProvider;
    public final vm1<jc0> mediatorProvider;
    public final vm1<Set<yg0<yc0>>> hookSetProvider;
    public final vm1<h00> hookProvider;
    public final vm1<View> hostViewProvider;
    public final vm1<ei0> layoutProvider;
    public final vm1<yg0<yc0>> formProvider;
    public final vm1<Set<yg0<yc0>>> formSetProvider;
    public final vm1<xd0> menuProvider;
    public final vm1<yg0<dh>> gestureProvider;
    public final vm1<yg0<dh>> touchProvider;
    public final vm1<yg0<dh>> swipeProvider;
    public final vm1<Set<yg0<dh>>> gestureSetProvider;
    public final vm1<xc0> actionProvider;
    public final vm1<ch0> routerProvider;
    public final vm1<yg0<ch0>> routerListProvider;
    public final vm1<Set<yg0<ch0>>> routerSetProvider;
    public final vm1<bh0> stateProvider;
    public final vm1<yg0<be0>> tabProvider;
    public final vm1<yg0<be0>> tabSecondaryProvider;
    public final vm1<ci0> pagerProvider;
    public final vm1<yg0<be0>> pagerListProvider;
    public final vm1<yg0<be0>> pagerAdapterProvider;
    public final vm1<Set<yg0<be0>>> pagerSetProvider;
    public final vm1<ae0> pagerRegistryProvider;
    public final vm1<zb0> toolbarProvider;
    public final vm1<yg0<w4.p_2>> toolbarListProvider;
    public final vm1<yg0<w4.p_2>> toolbarSecondaryProvider;
    public final vm1<Set<yg0<w4.p_2>>> drawerProvider;
    public final vm1<yg0<w4.p_2>> drawerListProvider;
    public final vm1<Set<yg0<w4.p_2>>> drawerSetProvider;
    public final vm1<pe0> navigationProvider;
    public final vm1<Set<yg0<q4.r_2.a_2>>> navigationSetProvider;
    public final vm1<lh0> navigationStoreProvider;
    public final vm1<yg0<rf0>> dialogProvider;
    public final vm1<Set<yg0<rf0>>> dialogSetProvider;
    public final vm1<Set<yg0<rf0>>> dialogListProvider;
    public final vm1<qf0> dialogStoreProvider;
    public final vm1<yg0<kd0>> sheetProvider;
    public final vm1<yg0<kd0>> sheetListProvider;
    public final vm1<Set<yg0<kd0>>> sheetSetProvider;
    public final vm1<Set<yg0<kd0>>> sheetRegistryProvider;
    public final vm1<hd0> sheetFactory;
    public final vm1<yg0<cd0>> popupProvider;
    public final vm1<Set<yg0<cd0>>> popupSetProvider;
    public final vm1<id0> sessionFactoryProvider;
    public final vm1<di0> tooltipProvider;
    public final vm1<Set<yg0<di0>>> tooltipSetProvider;
    public final vm1<Set<yg0<di0>>> tooltipListProvider;
    public final vm1<xg0> tooltipStoreProvider;
    public final vm1<vh0> snackbarProvider;
    public final vm1<ul0> snackbarHostProvider;
    public final vm1<yg0<hr>> snackbarListProvider;
    public final vm1<Set<yg0<hr>>> snackbarSetProvider;
    public final vm1<fh0> progressProvider;
    public final vm1<Set<yg0<ic_2>>> progressListProvider;
    public final vm1<Set<yg0<ic_2>>> progressSetProvider;
    public final vm1<zg0> progressFactory;
    public final vm1<b00> fontLoaderProvider;
    public final vm1<v4.b_2> fontProvider;
    public final vm1<yg0<nf0>> fontRequestProvider;
    public final vm1<Set<yg0<nf0>>> fontSetProvider;
    public final vm1<mf0> fontRegistryProvider;
    public final vm1<em0> typefaceProvider;
    public final vm1<jt0> navigatorProvider;

    /**
     * Linking order is forced by the argument lists. For example, configJsonProvider must exist
     * before sessionSource, sessionProvider before storageFactory, and storage and status before
     * managerFactory. Moving a line above a provider it reads would pass null into that factory.
     */
    public AppComponentImpl(ParentComponent parentComponent, pz0 contextModule, xl0 scopeModule) {
        this.parentComponent = parentComponent;
        // Local w4.n_2 used only to build wrappedListenerProvider through v60. It is not kept in a
        // field.
        w4.n_2 listenerModule = new w4.n_2(5);
        this.contextModule = contextModule;
        this.scopeModule = scopeModule;
        this.lazyHolder = new ie_2(4);
        this.memoRegistry = new w4.n_2(4);
        this.contextValueProvider = new vb0(contextModule);
        // Raw vm1 so that the generic pm1 wrapper on the next line can be assigned to
        // executorProvider. The same factory class is reused further down with other trailing ints
        // (4, 6, 16, 19, 20 among them), so keep each int paired with its own argument list when
        // editing.
        vm1 executorSource = new d5.d_2(parentComponent.S, contextValueProvider, parentComponent.o2.n0, 18);
        Object uninitializedMarker = pm1.c;
        // Scoped bindings are wrapped in pm1 once, unless they already are.
        this.executorProvider = !(executorSource instanceof pm1) ? new pm1<>(executorSource) : executorSource;
        // Casting to Object lets the instanceof test compile even though the static type is gc0,
        // which is not declared as a pm1. The result is that a fresh factory gets wrapped.
        gc0 scopedListenerFactory = new gc0(scopedCache, this.executorProvider, 1);
        this.scopedListenerProvider = (Object) scopedListenerFactory instanceof pm1
                ? (vm1<yg0<pd0>>) (vm1) scopedListenerFactory : new pm1<>(scopedListenerFactory);
        // Reads the parent's o2.o0 binding. The result, sharedStateProvider, is shared by
        // statusFactory and managerFactory below.
        h80 sharedStateFactory = new h80(parentComponent.o2.o0, 3);
        this.sharedStateProvider = (Object) sharedStateFactory instanceof pm1
                ? (vm1<tt>) (vm1) sharedStateFactory : new pm1<>(sharedStateFactory);
        h80 configJsonFactory = new h80(contextValueProvider, 4);
        this.configJsonProvider = (Object) configJsonFactory instanceof pm1
                ? (vm1<JSONObject>) (vm1) configJsonFactory : new pm1<>(configJsonFactory);
        vm1 sessionSource = new n90(contextValueProvider, parentComponent.o2.i, configJsonProvider, parentComponent.d0, 0);
        this.sessionProvider = !(sessionSource instanceof pm1) ? new pm1<>(sessionSource) : sessionSource;
        t00 storageFactory = new t00(parentComponent.f, this.sessionProvider, 2);
        this.storageProvider = (Object) storageFactory instanceof pm1
                ? (vm1<j90>) (vm1) storageFactory : new pm1<>(storageFactory);
        // A static instance is used as the third input to statusFactory instead of a newly built
        // provider.
        ab0 statusSource = v11.a;
        d5.d_2 statusFactory = new d5.d_2(this.sessionProvider, sharedStateProvider, statusSource, 4);
        this.sessionStatusProvider = (Object) statusFactory instanceof pm1
                ? (vm1<i90>) (vm1) statusFactory : new pm1<>(statusFactory);
        // Combines sharedState, storage and sessionStatus with two parent bindings.
        // sessionManagerProvider then feeds the session listener set, validatorSource,
        // drawerSource, progressListSource and typefaceSource.
        ni0 managerFactory = new ni0(sharedStateProvider, storageProvider, parentComponent.o2.p,
                sessionStatusProvider, parentComponent.o2.r, 1);
        this.sessionManagerProvider = (Object) managerFactory instanceof pm1
                ? (vm1<l90>) (vm1) managerFactory : new pm1<>(managerFactory);
        k80 listenerExecutor = w11.a;
        vm1 sessionListenerSource = new d5.d_2(this.sessionManagerProvider, listenerExecutor, configJsonProvider, 6);
        this.sessionListenerSetProvider = !(sessionListenerSource instanceof pm1)
                ? new pm1<>(sessionListenerSource) : sessionListenerSource;
        // The next three providers are stored without a pm1 wrapper, so each a() call on them goes
        // straight to uh0, jm0 or v60.
        this.moduleStateProvider = new uh0(scopeModule);
        this.moduleWrapperProvider = new jm0(moduleStateProvider);
        this.wrappedListenerProvider = (vm1<yg0<pd0>>) (vm1) new v60(listenerModule, this.moduleWrapperProvider);
        int emptySetMarker = tm1.c;
        // Set bindings: single-element providers first, collection providers second.
        ArrayList listenerItems = new ArrayList<>(2);
        // The capacities match the adds that follow. There are 2 items (scopedListenerProvider,
        // wrappedListenerProvider) and 3 sets (parent E1, parent F1, sessionListenerSetProvider).
        // The adds are interleaved, but each list keeps its own order.
        ArrayList listenerSets = new ArrayList<>(3);
        listenerSets.add(parentComponent.E1);
        listenerSets.add(parentComponent.F1);
        listenerItems.add(this.scopedListenerProvider);
        listenerSets.add(this.sessionListenerSetProvider);
        listenerItems.add(wrappedListenerProvider);
        this.listenerSetProvider = new tm1<>(listenerItems, listenerSets);
        // Builds analytics from the combined listener set. The pm1-wrapped result is returned by
        // d(), read by n() and used as the input of tooltipSource.
        vm1 analyticsSource = new h80(this.listenerSetProvider, 11);
        this.analyticsProvider = !(analyticsSource instanceof pm1) ? new pm1<>(analyticsSource) : analyticsSource;
        // Takes a static kf0 value and wraps it like the other scoped bindings, unless it already
        // is a pm1.
        vm1 ioExecutorSource = kf0.a;
        this.ioExecutorProvider = !(ioExecutorSource instanceof pm1) ? new pm1<>(ioExecutorSource) : ioExecutorSource;
        // The first of several t00 and t60 factories built from ioExecutorProvider and parent
        // o2.p. Only the trailing int differs among them: 8, 9, 10 and 11 for t00, and 6 and 7 for
        // t60.
        t00 eventFactory = new t00(ioExecutorProvider, parentComponent.o2.p, 8);
        this.eventProvider = (Object) eventFactory instanceof pm1
                ? (vm1<yg0<yc0>>) (vm1) eventFactory : new pm1<>(eventFactory);
        // cookieProvider and cacheProvider wrap contextModule directly and are not pm1-wrapped.
        // Both must precede policySource and the request and response sources.
        this.cookieProvider = new yb0(contextModule);
        this.cacheProvider = new xb0(contextModule);
        vm1 policySource = new n90(parentComponent.o2.Q, parentComponent.o2.R, contextValueProvider, cacheProvider, 28);
        this.policyProvider = !(policySource instanceof pm1) ? new pm1<>(policySource) : policySource;
        this.viewProvider = (vm1<View>) (vm1) new q80(scopeModule);
        // The widest factory here, with twelve inputs. It needs policyProvider and viewProvider
        // already built. renderProvider then feeds adapterProvider, modelBridgeProvider,
        // swipeProvider, tabSecondaryProvider and sheetListProvider.
        vm1 renderSource = new g90(parentComponent.f, (vm1) listenerExecutor, parentComponent.o2.p,
                parentComponent.o2.n, cookieProvider, contextValueProvider, parentComponent.X0, policyProvider,
                viewProvider, parentComponent.o2.O, parentComponent.h1, parentComponent.o2.i0);
        this.renderProvider = !(renderSource instanceof pm1) ? new pm1<>(renderSource) : renderSource;
        this.adapterProvider = (vm1<yg0<yc0>>) (vm1) new t60(renderProvider, listenerExecutor, 4);
        // The request and response providers are both built before interceptorSource,
        // gestureSource, dialogSource and popupSource, because each of those takes the pair
        // together with listenerExecutor.
        vm1 requestSource = new d5.u_2(parentComponent.f, parentComponent.o2.h0, parentComponent.o2.S,
                cookieProvider, contextValueProvider, parentComponent.o2.Q, 1);
        this.requestProvider = !(requestSource instanceof pm1) ? new pm1<>(requestSource) : requestSource;
        vm1 responseSource = new ql0(parentComponent.f, parentComponent.o2.h0, cookieProvider, contextValueProvider,
                parentComponent.o2.Q, parentComponent.o2.o, parentComponent.m_3, 2);
        this.responseProvider = !(responseSource instanceof pm1) ? new pm1<>(responseSource) : responseSource;
        vm1 interceptorSource = new d5.d_2(requestProvider, listenerExecutor, responseProvider, 16);
        this.interceptorProvider = !(interceptorSource instanceof pm1)
                ? new pm1<>(interceptorSource) : interceptorSource;
        vm1 filterSource = new t00(ioExecutorProvider, parentComponent.o2.p, 9);
        this.filterProvider = !(filterSource instanceof pm1) ? new pm1<>(filterSource) : filterSource;
        vm1 bannerSource = new t00(ioExecutorProvider, parentComponent.o2.p, 11);
        this.bannerProvider = !(bannerSource instanceof pm1) ? new pm1<>(bannerSource) : bannerSource;
        ArrayList bannerItems = new ArrayList<>(1);
        // This group has 1 item (bannerProvider) and 1 set (parent P1).
        ArrayList bannerSets = new ArrayList<>(1);
        bannerSets.add(parentComponent.P1);
        bannerItems.add(bannerProvider);
        this.bannerSetProvider = new tm1<>(bannerItems, bannerSets);
        // Needs bannerSetProvider and contextValueProvider. modelProvider then reads this
        // registry, so the banner group must be complete before the validator group.
        vm1 bannerRegistrySource = new t00(bannerSetProvider, contextValueProvider, 12);
        this.bannerRegistryProvider = !(bannerRegistrySource instanceof pm1)
                ? new pm1<>(bannerRegistrySource) : bannerRegistrySource;
        this.modelProvider = (vm1<yg0<nd0>>) (vm1) new t00(bannerRegistryProvider, listenerExecutor, 3);
        this.modelBridgeProvider = (vm1<yg0<nd0>>) (vm1) new t60(renderProvider, listenerExecutor, 5);
        vm1 validatorSource = new d5.d_2(sessionManagerProvider, listenerExecutor, configJsonProvider, 5);
        this.validatorProvider = !(validatorSource instanceof pm1) ? new pm1<>(validatorSource) : validatorSource;
        // There are 6 items: parent L1, parent M1, interceptor, filter, model and modelBridge.
        // There are 3 sets: parent N1, parent O1 and validatorProvider. Each capacity equals its
        // final size.
        ArrayList validatorItems = new ArrayList<>(6);
        ArrayList validatorSets = new ArrayList<>(3);
        validatorItems.add(parentComponent.L1);
        validatorItems.add(parentComponent.M1);
        validatorSets.add(parentComponent.N1);
        validatorSets.add(parentComponent.O1);
        validatorItems.add(interceptorProvider);
        validatorItems.add(filterProvider);
        validatorItems.add(modelProvider);
        validatorItems.add(modelBridgeProvider);
        validatorSets.add(validatorProvider);
        this.validatorSetProvider = new tm1<>(validatorItems, validatorSets);
        // Theme is built from the whole validator set. It then flows into mediatorSource, and
        // through mediator into hookSetProvider, dialogSetProvider and sheetSetProvider.
        h80 themeFactory = new h80(validatorSetProvider, 10);
        this.themeProvider = (Object) themeFactory instanceof pm1
                ? (vm1<md0>) (vm1) themeFactory : new pm1<>(themeFactory);
        vm1 mediatorSource = new n90(themeProvider, contextValueProvider, parentComponent.o2.n, listenerExecutor, 4);
        this.mediatorProvider = !(mediatorSource instanceof pm1) ? new pm1<>(mediatorSource) : mediatorSource;
        // sh0 appears three times with scopeModule, using 2 here, 0 for dialogSetProvider and 1
        // for drawerListProvider. Only this one feeds the form sets.
        this.hookSetProvider = (vm1<Set<yg0<yc0>>>) (vm1) new sh0(scopeModule, mediatorProvider, 2);
        this.hookProvider = new th0(scopeModule, parentComponent.f, parentComponent.k);
        this.hostViewProvider = new rh0(scopeModule);
        // layoutProvider depends on hookProvider and hostViewProvider. n() reads it again at call
        // time to pair the layout with the main executor.
        vm1 layoutSource = new ni0(hookProvider, parentComponent.f, parentComponent.o2.F, hostViewProvider,
                parentComponent.l, 4);
        this.layoutProvider = !(layoutSource instanceof pm1) ? new pm1<>(layoutSource) : layoutSource;
        this.formProvider = (vm1<yg0<yc0>>) (vm1) new va0(scopeModule, layoutProvider, listenerExecutor);
        // There are 5 items: parent G1, parent K1, event, adapter and form. There are 3 sets:
        // parent H1, parent I1 and hookSetProvider.
        ArrayList formItems = new ArrayList<>(5);
        ArrayList formSets = new ArrayList<>(3);
        formItems.add(parentComponent.G1);
        formSets.add(parentComponent.H1);
        formSets.add(parentComponent.I1);
        formItems.add(parentComponent.K1);
        formItems.add(eventProvider);
        formItems.add(adapterProvider);
        formSets.add(hookSetProvider);
        formItems.add(formProvider);
        this.formSetProvider = new tm1<>(formItems, formSets);
        // menuProvider is built from the form set. It feeds toolbarSource, snackbarHostSource,
        // typefaceSource and navigatorSource, and g() and t() return it.
        h80 menuFactory = new h80(formSetProvider, 12);
        this.menuProvider = (Object) menuFactory instanceof pm1
                ? (vm1<xd0>) (vm1) menuFactory : new pm1<>(menuFactory);
        vm1 gestureSource = new d5.d_2(requestProvider, listenerExecutor, responseProvider, 15);
        this.gestureProvider = !(gestureSource instanceof pm1) ? new pm1<>(gestureSource) : gestureSource;
        vm1 touchSource = new t60(ioExecutorProvider, parentComponent.o2.p, 6);
        this.touchProvider = !(touchSource instanceof pm1) ? new pm1<>(touchSource) : touchSource;
        this.swipeProvider = (vm1<yg0<dh>>) (vm1) new t00(renderProvider, listenerExecutor, 5);
        // There are 5 items (parent Q1, parent R1, gesture, touch, swipe) and 2 sets (parent S1,
        // parent T1). The resulting set feeds actionProvider.
        ArrayList gestureItems = new ArrayList<>(5);
        ArrayList gestureSets = new ArrayList<>(2);
        gestureItems.add(parentComponent.Q1);
        gestureItems.add(parentComponent.R1);
        gestureSets.add(parentComponent.S1);
        gestureSets.add(parentComponent.T1);
        gestureItems.add(gestureProvider);
        gestureItems.add(touchProvider);
        gestureItems.add(swipeProvider);
        this.gestureSetProvider = new tm1<>(gestureItems, gestureSets);
        vm1 actionSource = new h80(gestureSetProvider, 9);
        this.actionProvider = !(actionSource instanceof pm1) ? new pm1<>(actionSource) : actionSource;
        vm1 routerSource = new t00(contextValueProvider, parentComponent.o2.R, 13);
        this.routerProvider = !(routerSource instanceof pm1) ? new pm1<>(routerSource) : routerSource;
        this.routerListProvider = (vm1<yg0<ch0>>) (vm1) new t60(routerProvider, listenerExecutor, 3);
        // This group has 1 item (routerListProvider) and 1 set (parent U1). The combined set feeds
        // stateProvider.
        ArrayList routerItems = new ArrayList<>(1);
        ArrayList routerSets = new ArrayList<>(1);
        routerSets.add(parentComponent.U1);
        routerItems.add(this.routerListProvider);
        this.routerSetProvider = new tm1<>(routerItems, routerSets);
        vm1 stateSource = new h80(routerSetProvider, 22);
        this.stateProvider = !(stateSource instanceof pm1) ? new pm1<>(stateSource) : stateSource;
        u60 tabFactory = new u60(scopedCache, this.executorProvider);
        this.tabProvider = (Object) tabFactory instanceof pm1
                ? (vm1<yg0<be0>>) (vm1) tabFactory : new pm1<>(tabFactory);
        this.tabSecondaryProvider = (vm1<yg0<be0>>) (vm1) new t00(renderProvider, listenerExecutor, 7);
        // This is the same ni0 class as managerFactory but with different inputs and trailing 3.
        // pagerProvider is later read by both pagerListProvider and drawerListProvider.
        ni0 pagerFactory = new ni0(parentComponent.f, moduleStateProvider, contextValueProvider,
                parentComponent.o2.i, parentComponent.l, 3);
        this.pagerProvider = (Object) pagerFactory instanceof pm1
                ? (vm1<ci0>) (vm1) pagerFactory : new pm1<>(pagerFactory);
        this.pagerListProvider = (vm1<yg0<be0>>) (vm1) new ph0(scopeModule, this.pagerProvider, 1);
        this.pagerAdapterProvider = new sa0(scopeModule, parentComponent.S, parentComponent.o2.i,
                contextValueProvider, parentComponent.k);
        // There are 8 items: parent V1, W1, X1 and b2, followed by tab, tabSecondary, pagerList
        // and pagerAdapter. There are 3 sets: parent Y1, Z1 and a2.
        ArrayList pagerItems = new ArrayList<>(8);
        ArrayList pagerSets = new ArrayList<>(3);
        pagerItems.add(parentComponent.V1);
        pagerItems.add(parentComponent.W1);
        pagerItems.add(parentComponent.X1);
        pagerSets.add(parentComponent.Y1);
        pagerSets.add(parentComponent.Z1);
        pagerSets.add(parentComponent.a2);
        pagerItems.add(parentComponent.b2);
        pagerItems.add(tabProvider);
        pagerItems.add(this.tabSecondaryProvider);
        pagerItems.add(pagerListProvider);
        pagerItems.add(pagerAdapterProvider);
        this.pagerSetProvider = new tm1<>(pagerItems, pagerSets);
        vm1 pagerRegistrySource = new h80(pagerSetProvider, 13);
        this.pagerRegistryProvider = !(pagerRegistrySource instanceof pm1)
                ? new pm1<>(pagerRegistrySource) : pagerRegistrySource;
        // Needs menuProvider, which is why the form and menu steps precede the toolbar.
        // toolbarListProvider then pairs it with scopedCache without a pm1 wrapper.
        vm1 toolbarSource = new h80(menuProvider, 7);
        this.toolbarProvider = !(toolbarSource instanceof pm1) ? new pm1<>(toolbarSource) : toolbarSource;
        this.toolbarListProvider = new gc0(scopedCache, this.toolbarProvider, 0);
        vm1 toolbarSecondarySource = new t00(ioExecutorProvider, parentComponent.o2.p, 10);
        this.toolbarSecondaryProvider = !(toolbarSecondarySource instanceof pm1)
                ? new pm1<>(toolbarSecondarySource) : toolbarSecondarySource;
        vm1 drawerSource = new d5.d_2(this.sessionManagerProvider, listenerExecutor, this.configJsonProvider, 8);
        this.drawerProvider = !(drawerSource instanceof pm1) ? new pm1<>(drawerSource) : drawerSource;
        this.drawerListProvider = (vm1<yg0<w4.p_2>>) (vm1) new sh0(scopeModule, this.pagerProvider, 1);
        // There are 3 items (toolbarList, toolbarSecondary, drawerList) and 2 sets (parent g2,
        // drawerProvider).
        ArrayList drawerItems = new ArrayList<>(3);
        ArrayList drawerSets = new ArrayList<>(2);
        drawerSets.add(parentComponent.g2);
        drawerItems.add(this.toolbarListProvider);
        drawerItems.add(this.toolbarSecondaryProvider);
        drawerSets.add(drawerProvider);
        drawerItems.add(drawerListProvider);
        this.drawerSetProvider = new tm1<>(drawerItems, drawerSets);
        h80 navigationFactory = new h80(drawerSetProvider, 16);
        this.navigationProvider = (Object) navigationFactory instanceof pm1
                ? (vm1<pe0>) (vm1) navigationFactory : new pm1<>(navigationFactory);
        // The item list here is immutable. Adding an item provider to it would throw
        // UnsupportedOperationException, so switch to an ArrayList first. The only content is the
        // parent h2 set.
        List navigationItems = Collections.emptyList();
        ArrayList navigationSets = new ArrayList<>(1);
        navigationSets.add(parentComponent.h2);
        this.navigationSetProvider = new tm1<>(navigationItems, navigationSets);
        vm1 navigationStoreSource = new mh0(navigationSetProvider);
        this.navigationStoreProvider = !(navigationStoreSource instanceof pm1)
                ? new pm1<>(navigationStoreSource) : navigationStoreSource;
        vm1 dialogSource = new d5.d_2(requestProvider, listenerExecutor, responseProvider, 14);
        this.dialogProvider = !(dialogSource instanceof pm1) ? new pm1<>(dialogSource) : dialogSource;
        // Although named like a set, this is an sh0 value. It is placed in the sets list of the
        // tm1 below, while dialogProvider goes in the items list.
        this.dialogSetProvider = new sh0(scopeModule, mediatorProvider, 0);
        ArrayList dialogItems = new ArrayList<>(1);
        ArrayList dialogSets = new ArrayList<>(1);
        dialogItems.add(dialogProvider);
        dialogSets.add(dialogSetProvider);
        this.dialogListProvider = new tm1<>(dialogItems, dialogSets);
        vm1 dialogStoreSource = new h80(dialogListProvider, 18);
        this.dialogStoreProvider = !(dialogStoreSource instanceof pm1)
                ? new pm1<>(dialogStoreSource) : dialogStoreSource;
        vm1 sheetSource = new t60(ioExecutorProvider, parentComponent.o2.p, 7);
        this.sheetProvider = !(sheetSource instanceof pm1) ? new pm1<>(sheetSource) : sheetSource;
        this.sheetListProvider = (vm1<yg0<kd0>>) (vm1) new t00(renderProvider, listenerExecutor, 6);
        this.sheetSetProvider = new ph0(scopeModule, mediatorProvider, 0);
        // This group has 2 items (sheetProvider, sheetListProvider) and 2 sets (parent i2,
        // sheetSetProvider). jd0 then wraps the combined set without pm1.
        ArrayList sheetItems = new ArrayList<>(2);
        ArrayList sheetSets = new ArrayList<>(2);
        sheetSets.add(parentComponent.i2);
        sheetItems.add(sheetProvider);
        sheetItems.add(sheetListProvider);
        sheetSets.add(sheetSetProvider);
        this.sheetRegistryProvider = new tm1<>(sheetItems, sheetSets);
        this.sheetFactory = new jd0(sheetRegistryProvider);
        vm1 popupSource = new d5.d_2(requestProvider, listenerExecutor, responseProvider, 13);
        this.popupProvider = !(popupSource instanceof pm1) ? new pm1<>(popupSource) : popupSource;
        ArrayList popupItems = new ArrayList<>(1);
        // This group has no set providers, only popupProvider, so the tm1 receives an immutable
        // empty sets list.
        List popupSets = Collections.emptyList();
        popupItems.add(popupProvider);
        this.popupSetProvider = new tm1<>(popupItems, popupSets);
        // Joins the sheet factory and the popup set. The resulting provider is read by n(), by t()
        // and by navigatorSource.
        d5.d_2 sessionFactorySource = new d5.d_2(sheetFactory, popupSetProvider, listenerExecutor, 19);
        this.sessionFactoryProvider = (Object) sessionFactorySource instanceof pm1
                ? (vm1<id0>) (vm1) sessionFactorySource : new pm1<>(sessionFactorySource);
        // Forms a chain in which analytics feeds tooltipProvider (26), then tooltipSetProvider
        // (24). That is placed alone in the tm1 sets list with no items and finally reaches
        // tooltipStoreProvider (21).
        vm1 tooltipSource = new h80(this.analyticsProvider, 26);
        this.tooltipProvider = !(tooltipSource instanceof pm1) ? new pm1<>(tooltipSource) : tooltipSource;
        this.tooltipSetProvider = (vm1<Set<yg0<di0>>>) (vm1) new h80(tooltipProvider, 24);
        List tooltipItems = Collections.emptyList();
        ArrayList tooltipSets = new ArrayList<>(1);
        tooltipSets.add(tooltipSetProvider);
        this.tooltipListProvider = new tm1<>(tooltipItems, tooltipSets);
        vm1 tooltipStoreSource = new h80(tooltipListProvider, 21);
        this.tooltipStoreProvider = !(tooltipStoreSource instanceof pm1)
                ? new pm1<>(tooltipStoreSource) : tooltipStoreSource;
        // Needs navigationProvider and tooltipStoreProvider, both created earlier. p() returns
        // this value.
        vm1 snackbarSource = new t60(navigationProvider, tooltipStoreProvider, 9);
        this.snackbarProvider = !(snackbarSource instanceof pm1) ? new pm1<>(snackbarSource) : snackbarSource;
        vm1 snackbarHostSource = new t60(menuProvider, contextValueProvider, 13);
        this.snackbarHostProvider = !(snackbarHostSource instanceof pm1)
                ? new pm1<>(snackbarHostSource) : snackbarHostSource;
        this.snackbarListProvider = (vm1<yg0<hr>>) (vm1) new ph0(scopeModule, snackbarHostProvider, 2);
        ArrayList snackbarItems = new ArrayList<>(1);
        List snackbarSets = Collections.emptyList();
        snackbarItems.add(snackbarListProvider);
        this.snackbarSetProvider = new tm1<>(snackbarItems, snackbarSets);
        h80 progressSource = new h80(snackbarSetProvider, 23);
        this.progressProvider = (Object) progressSource instanceof pm1
                ? (vm1<fh0>) (vm1) progressSource : new pm1<>(progressSource);
        // The progress set has no items and 2 sets (parent m2, progressListProvider).
        // progressFactory then combines it with parent S and contextValueProvider.
        vm1 progressListSource = new d5.d_2(this.sessionManagerProvider, listenerExecutor, this.configJsonProvider, 7);
        this.progressListProvider = !(progressListSource instanceof pm1)
                ? new pm1<>(progressListSource) : progressListSource;
        List progressItems = Collections.emptyList();
        ArrayList progressSets = new ArrayList<>(2);
        progressSets.add(parentComponent.m2);
        progressSets.add(progressListProvider);
        this.progressSetProvider = new tm1<>(progressItems, progressSets);
        d5.d_2 progressFactorySource = new d5.d_2(parentComponent.S, progressSetProvider, contextValueProvider, 20);
        this.progressFactory = (Object) progressFactorySource instanceof pm1
                ? (vm1<zg0>) (vm1) progressFactorySource : new pm1<>(progressFactorySource);
        // The loader and the font provider share parent S. fontSource needs fontLoaderProvider, so
        // the loader must be created first.
        sa0 fontLoaderSource = new sa0(this.memoRegistry, parentComponent.S, parentComponent.o2.i,
                contextValueProvider, parentComponent.o2.p0);
        this.fontLoaderProvider = (Object) fontLoaderSource instanceof pm1
                ? (vm1<b00>) (vm1) fontLoaderSource : new pm1<>(fontLoaderSource);
        va0 fontSource = new va0(lazyHolder, parentComponent.S, fontLoaderProvider);
        this.fontProvider = (Object) fontSource instanceof pm1
                ? (vm1<v4.b_2>) (vm1) fontSource : new pm1<>(fontSource);
        this.fontRequestProvider = (vm1<yg0<nf0>>) (vm1) new ph0(scopeModule, parentComponent.o2.p, 3);
        ArrayList fontItems = new ArrayList<>(1);
        ArrayList fontSets = new ArrayList<>(1);
        // This group has 1 item (fontRequestProvider) and 1 set (parent n2). The combined set
        // feeds fontRegistryProvider.
        fontSets.add(parentComponent.n2);
        fontItems.add(fontRequestProvider);
        this.fontSetProvider = new tm1<>(fontItems, fontSets);
        vm1 fontRegistrySource = new h80(fontSetProvider, 17);
        this.fontRegistryProvider = !(fontRegistrySource instanceof pm1)
                ? new pm1<>(fontRegistrySource) : fontRegistrySource;
        // Takes 16 inputs plus trailing 1. Among them are action, menu, navigation,
        // progressFactory, sessionManager, font, fontLoader and fontRegistry, so it can only be
        // built once all of those exist. r() returns its value.
        vm1 typefaceSource = new ri0(actionProvider, menuProvider, parentComponent.l2, navigationProvider,
                parentComponent.f2, parentComponent.o2.p, progressFactory, this.sessionManagerProvider, fontProvider,
                fontLoaderProvider, parentComponent.o2.O, fontRegistryProvider, parentComponent.o2.Q,
                parentComponent.o2.R, parentComponent.o2.S, parentComponent.o2.o, 1);
        this.typefaceProvider = !(typefaceSource instanceof pm1) ? new pm1<>(typefaceSource) : typefaceSource;
        // Receives the same ten providers, in the same order, that t() reads to build pt0. If
        // either argument list is changed, keep the other in step.
        vm1 navigatorSource = new rl0(actionProvider, themeProvider, menuProvider, pagerRegistryProvider,
                sessionFactoryProvider, parentComponent.f2, navigationStoreProvider, navigationProvider,
                progressProvider, dialogStoreProvider, 1);
        this.navigatorProvider = !(navigatorSource instanceof pm1) ? new pm1<>(navigatorSource) : navigatorSource;
    }

    /**
     * Obtains its result through the single a() call on the pm1-wrapped typeface provider.
     */
    @Override
    public final em0 r() {
        return typefaceProvider.a();
    }

    /**
     * Builds a new vl0 on each call instead of reading a stored provider. Every requireNonNull
     * here throws NullPointerException with the given message when a module field or static value
     * is null. A wrong type in h or i_4 fails the cast with ClassCastException.
     */
    @Override
    public final vl0 n() {
        d01 cookie = (d01) this.contextModule.h;
        Objects.requireNonNull(cookie, "Cannot return null from a non-@Nullable @Provides method");
        // contextModule.i_4 is read and null-checked three times (here, at 449 and at 484). Each
        // read goes into a different constructor argument.
        xz0 contextValue = (xz0) this.contextModule.i_4;
        Objects.requireNonNull(contextValue, "Cannot return null from a non-@Nullable @Provides method");
        qd0 analytics = analyticsProvider.a();
        ae0 pagerRegistry = pagerRegistryProvider.a();
        az0 parentValue = parentComponent.e.n;
        xz0 requestContextValue = (xz0) this.contextModule.i_4;
        Objects.requireNonNull(requestContextValue, "Cannot return null from a non-@Nullable @Provides method");
        // The request value is assembled from the module key, the parent U0 value and the module
        // cache, together with the third context value.
        String moduleKey = this.contextModule.k();
        pr0 parentState = parentComponent.U0.a();
        zz0 cache = this.contextModule.h();
        uc0 request = new uc0(requestContextValue, moduleKey, parentState, cache);
        jf0 ioExecutor = ioExecutorProvider.a();
        int setBuilderMarker = z81.i_4;
        // The builder is sized for two entries. e() receives the parent's e.f collection, and d()
        // adds one yg0 pairing the parent listener with c20.a. This mirrors the item and set split
        // used by tm1 in the constructor.
        y81 listenerBuilder = new y81<>(2);
        listenerBuilder.e(parentComponent.e.f);
        ho0 parentListener = parentComponent.z.a();
        cb1 listenerExecutor = c20.a;
        Objects.requireNonNull(listenerExecutor, "Cannot return null from a non-@Nullable @Provides method");
        listenerBuilder.d(new yg0<>(parentListener, listenerExecutor));
        z81 listeners = listenerBuilder.f();
        ce0 listenerSet = new ce0(listeners);
        // Eight values go into h70. cookie and contextValue come straight from contextModule, not
        // through cookieProvider or contextValueProvider.
        h70 core = new h70(cookie, contextValue, analytics, pagerRegistry, parentValue, request, ioExecutor, listenerSet);
        Context context = parentComponent.S.a();
        g20 baseModule = this.scopeModule;
        // moduleState is cast without a null check, while moduleHandler on the next line is
        // checked.
        h50 moduleState = (h50) baseModule.i_4;
        ai0 moduleHandler = (ai0) baseModule.h;
        Objects.requireNonNull(moduleHandler, "Cannot return null from a non-@Nullable @Provides method");
        // The second builder repeats the same pattern. A one-element set pairs mediator with c20.f
        // through e(), and the layout paired with the same c20.f is added through d().
        y81 viewListenerBuilder = new y81<>(2);
        jc0 mediator = mediatorProvider.a();
        cb1 mainExecutor = c20.f;
        Set mediatorSet = Collections.singleton(new yg0<>(mediator, mainExecutor));
        Objects.requireNonNull(mediatorSet, "Cannot return null from a non-@Nullable @Provides method");
        viewListenerBuilder.e(mediatorSet);
        ei0 layout = layoutProvider.a();
        viewListenerBuilder.d(new yg0<>(layout, mainExecutor));
        z81 viewListeners = viewListenerBuilder.f();
        qg0 viewListenerSet = new qg0(viewListeners);
        id0 sessionFactory = sessionFactoryProvider.a();
        ge0 parentBinding = parentComponent.l2.a();
        zb0 toolbar = toolbarProvider.a();
        xz0 resultContextValue = (xz0) this.contextModule.i_4;
        Objects.requireNonNull(resultContextValue, "Cannot return null from a non-@Nullable @Provides method");
        c51 parentService = parentComponent.o2.t0.a();
        // The ten vl0 arguments: core, context, the two scope module values, the view listener
        // set, session factory, parent l2 value, toolbar, a third context value and parent o2.t0.
        return new vl0(core, context, moduleState, moduleHandler, viewListenerSet, sessionFactory, parentBinding,
                toolbar, resultContextValue, parentService);
    }

    /**
     * Creates a new pt0 on each call from ten provider values read in the same order as
     * navigatorSource's arguments.
     */
    @Override
    public final pt0 t() {
        return new pt0(
                actionProvider.a(),
                themeProvider.a(),
                menuProvider.a(),
                pagerRegistryProvider.a(),
                sessionFactoryProvider.a(),
                parentComponent.f2.a(),
                navigationStoreProvider.a(),
                navigationProvider.a(),
                progressProvider.a(),
                dialogStoreProvider.a());
    }

    /**
     * Delegates to analyticsProvider, the same provider whose value n() places into h70.
     */
    @Override
    public final qd0 d() {
        return analyticsProvider.a();
    }
    /**
     * menuProvider is built from the form set, and t() and several constructor factories read it
     * too.
     */
    @Override
    public final xd0 g() {
        return menuProvider.a();
    }
    /**
     * Returns the action value built from the gesture set.
     */
    @Override
    public final xc0 i() {
        return actionProvider.a();
    }
    /**
     * Returns the theme value derived from the validator set. t() reads it as well.
     */
    @Override
    public final md0 j() {
        return themeProvider.a();
    }
    /**
     * Returns the navigation value built from the drawer set. The snackbar, typeface and navigator
     * providers also take this provider.
     */
    @Override
    public final pe0 o() {
        return navigationProvider.a();
    }
    /**
     * Returns the snackbar value, which depends on both navigationProvider and
     * tooltipStoreProvider.
     */
    @Override
    public final vh0 p() {
        return snackbarProvider.a();
    }
    /**
     * Returns the progress value built from the snackbar set. t() passes the same provider's value
     * into pt0.
     */
    @Override
    public final fh0 q() {
        return progressProvider.a();
    }

    /**
     * Returns the value of navigatorProvider, which is built from the same ten inputs t() uses for
     * its new pt0.
     */
    @Override
    public final jt0 s() {
        return navigatorProvider.a();
    }
}
