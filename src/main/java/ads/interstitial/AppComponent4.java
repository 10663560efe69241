/*
 * Builds, inside its constructor, a graph of providers for one ad: its event emitters, renderer,
 * content loaders and show controller. Shared services come from the parent component, the
 * ModuleData and the DeviceInfoSource it is given. For each event kind the constructor gathers
 * individual bindings and contributed binding sets into a SetFactory, then feeds that set into a
 * factory that yields the emitter for that kind. Many of these factories are wrapped in
 * CachingProvider. The public methods only call get on the finished providers, and createPresenter
 * also reads ModuleData and DeviceInfoSource fields directly. The constructor never calls get
 * itself, so values are produced only when those methods run.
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

import common.LifecycleListener;
import common.ListenerHolder;
import events.VideoController;
import factory.SixProviderFactory;
import factory.TripleProviderFactory;
import render.ViewBinder;
import timing.TimeoutSource;
import util.FeatureFlags;

/**
 * Wires the providers of one ad's components. Every listener group is built from
 * individual bindings (first list) and contributed binding sets (second list).
 */
public final class AppComponent4 extends BaseComponent {
    /**
     * Source of the context, executor, clock, tracker and listener-set providers used throughout
     * the constructor. The ad creators and createPresenter also call get on some of its providers
     * directly at call time.
     */
    public final ParentComponent parentComponent;
    /**
     * Created by the field initializer, which Java runs before the constructor body, so it already
     * exists when the constructor hands it on. The load BindingFactory, the cached failure factory
     * and the lifecycle BindingFactory all receive this one instance.
     */
    public final EntryCache entryCache = new EntryCache(5);
    /**
     * Feeds the request-config, signals and resource providers. createPresenter also reads its
     * signals, config, package name and resource directly, without going through a provider.
     */
    public final ModuleData moduleData;
    /**
     * Passed to the settings holder, the view factories and the device-based binding factories.
     * createPresenter also reads its settings and clock fields and calls bindingsFor on it.
     */
    public final DeviceInfoSource getDeviceInfo;
    /**
     * Created with 4 and handed only to the view binder factory. It is a different object from the
     * session registry provider that the renderer factory takes from the core component.
     */
    public final SessionRegistry sessionRegistry;
    /**
     * Created with 4 and used only by the context settings factory. The load ListenerFactory gets
     * a separate local holder created with 5.
     */
    public final ListenerHolder listenerHolder;
    /**
     * Never wrapped, so each get reaches the RequestConfigProvider over moduleData directly. Most
     * factories below that need the request config take this same instance.
     */
    public final Provider<RequestConfig> getTokenProvider;
    public final Provider contextResolver;
    public final Provider<Binding<LoadListener>> getAdSettings;
    public final Provider<Tokens> getAdTokens;
    public final Provider<JSONObject> getJsonProvider;
    public final Provider<Snapshot> buildSnapshotAProvider;
    public final Provider<AppInfo> appInfoProvider;
    public final Provider<AdRequest> adRequestProvider;
    public final Provider<AdSettings> adSettingsProvider;
    /**
     * Supplies a whole set of load bindings, so it goes into the contributed-sets list for load
     * listeners rather than the individual list.
     */
    public final Provider<Set<Binding<LoadListener>>> getSettingsProvider;
    public final Provider<Settings> settingsProvider;
    public final Provider<RetryPolicy> listenerProvider;
    public final Provider<Binding<LoadListener>> listenerHolderProvider;
    /**
     * An unwrapped SetFactory that merges two individual load bindings with three contributed
     * sets. The load emitter factory reads from it.
     */
    public final Provider<Set<Binding<LoadListener>>> listenersProvider;
    public final Provider<LoadEmitter> appStateProvider;
    /**
     * Wraps the single SharedListenerFactory instance. The shared click, impression, resume, open,
     * lifecycle and metadata bindings all take this one provider, and createPresenter calls get on
     * it as well.
     */
    public final Provider<SharedListener> sharedListenerProvider;
    public final Provider<Binding<ClickListener>> sharedClickBinding;
    public final Provider<Signals> signalsProvider;
    public final Provider<Resource> resourceProvider;
    public final Provider<SignalCollector> signalCollectorProvider;
    public final Provider<View> viewProvider;
    public final Provider<AdRenderer> rendererProvider;
    public final Provider<Binding<ClickListener>> rendererClickBinding;
    public final Provider<ContentLoader> contentLoaderProvider;
    public final Provider<ContentFetcher> contentFetcherProvider;
    public final Provider<Binding<ImpressionListener>> contentImpressionBinding;
    public final Provider<Binding<ImpressionListener>> sharedImpressionBinding;
    public final Provider<Binding<ResumeListener>> sharedResumeBinding;
    public final Provider<Set<Binding<ResumeListener>>> resumeBindings;
    public final Provider<ResumeEmitter> resumeEmitterProvider;
    public final Provider<Binding<ImpressionListener>> resumeImpressionBinding;
    public final Provider<Binding<ImpressionListener>> rendererImpressionBinding;
    public final Provider<Set<Binding<ImpressionListener>>> settingsImpressionBindings;
    public final Provider<Set<Binding<ImpressionListener>>> impressionBindings;
    public final Provider<ImpressionEmitter> impressionEmitterProvider;
    /**
     * Reused in three places: the device-based click, reward and metadata binding factories.
     * createPresenter also asks the device info for bindings derived from its value.
     */
    public final Provider<TimedDispatcher> timedDispatcherProvider;
    public final Provider<Set<Binding<ClickListener>>> dispatcherClickBindings;
    public final Provider<HostView> hostViewProvider;
    public final Provider<View> containerViewProvider;
    public final Provider<ViewMonitor> viewMonitorProvider;
    public final Provider<Binding<ClickListener>> viewMonitorClickBinding;
    public final Provider<Set<Binding<ClickListener>>> clickBindings;
    public final Provider<ClickEmitter> clickEmitterProvider;
    public final Provider<Binding<OpenListener>> contentOpenBinding;
    public final Provider<Binding<OpenListener>> sharedOpenBinding;
    public final Provider<Binding<OpenListener>> rendererOpenBinding;
    public final Provider<Set<Binding<OpenListener>>> openBindings;
    public final Provider<OpenEmitter> openEmitterProvider;
    public final Provider<CloseListener> closeListenerProvider;
    public final Provider<Binding<CloseListener>> closeBinding;
    public final Provider<Set<Binding<CloseListener>>> closeBindings;
    public final Provider<CloseEmitter> closeEmitterProvider;
    public final Provider<Binding<FailureListener>> cachedFailureBinding;
    public final Provider<Binding<FailureListener>> rendererFailureBinding;
    public final Provider<ContextTracker> contextTrackerProvider;
    public final Provider<Binding<FailureListener>> trackerFailureBinding;
    public final Provider<Binding<FailureListener>> contextFailureBinding;
    public final Provider<Set<Binding<FailureListener>>> failureBindings;
    public final Provider<FailureEmitter> failureEmitterProvider;
    public final Provider<ClickMonitor> clickMonitorProvider;
    public final Provider<Binding<LifecycleListener>> monitorLifecycleBinding;
    public final Provider<Binding<LifecycleListener>> sharedLifecycleBinding;
    public final Provider<Set<Binding<LifecycleListener>>> settingsLifecycleBindings;
    public final Provider<Binding<LifecycleListener>> trackerLifecycleBinding;
    public final Provider<Set<Binding<LifecycleListener>>> lifecycleBindings;
    public final Provider<LifecycleEmitter> lifecycleEmitterProvider;
    public final Provider<Set<Binding<VideoController.Callback>>> videoCallbackBindings;
    public final Provider<VideoEmitter> videoEmitterProvider;
    public final Provider<Binding<RewardListener>> contentRewardBinding;
    public final Provider<Set<Binding<RewardListener>>> dispatcherRewardBindings;
    public final Provider<Set<Binding<RewardListener>>> rewardBindings;
    public final Provider<RewardEmitter> rewardEmitterProvider;
    public final Provider<Binding<MetadataListener>> sharedMetadataBinding;
    public final Provider<Binding<MetadataListener>> rendererMetadataBinding;
    public final Provider<Set<Binding<MetadataListener>>> dispatcherMetadataBindings;
    public final Provider<Set<Binding<MetadataListener>>> metadataBindings;
    public final Provider<MetadataEmitter> metadataEmitterProvider;
    public final Provider<Binding<ErrorListener>> contentErrorBinding;
    public final Provider<Set<Binding<ErrorListener>>> errorBindings;
    public final Provider<ErrorDispatcher> errorDispatcherProvider;
    public final Provider<AppEventListener> appEventListenerProvider;
    public final Provider<Set<Binding<AppEventListener>>> appEventListenerBindings;
    public final Provider<Set<Binding<AppEventListener>>> appEventBindings;
    public final Provider<AppEventEmitter> appEventEmitterProvider;
    public final Provider<EventRouter> eventRouterProvider;
    public final Provider<Set<Binding<ShowListener>>> settingsShowBindings;
    public final Provider<Set<Binding<ShowListener>>> showBindings;
    public final Provider<ShowEmitter> showEmitterProvider;
    public final Provider<ContextSettings> contextSettingsProvider;
    public final Provider<ViewBinder> viewBinderProvider;
    public final Provider<Binding<PaidListener>> paidBinding;
    public final Provider<Set<Binding<PaidListener>>> paidBindings;
    public final Provider<PaidEmitter> paidEmitterProvider;
    public final Provider<AdShowController> showControllerProvider;

    /**
     * Each factory receives the provider objects that exist at the moment it is created. A factory
     * must therefore come after every provider it reads, and moving a line above one of its inputs
     * breaks that chain. Nothing here calls get.
     */
    public AppComponent4(ParentComponent appComponent, ModuleData data, DeviceInfoSource deviceInfo) {
        this.parentComponent = appComponent;
        // A local holder used only by the load ListenerFactory further down. It is not stored on
        // the component and is distinct from the listenerHolder field.
        ListenerHolder holder = new ListenerHolder(5);
        this.moduleData = data;
        this.getDeviceInfo = deviceInfo;
        this.sessionRegistry = new SessionRegistry(4);
        this.listenerHolder = new ListenerHolder(4);
        this.getTokenProvider = new RequestConfigProvider(data);
        Provider<Context> appContext = appComponent.appContextProvider;
        Provider<Scheduler> scheduler = appComponent.core.schedulerProvider;
        Provider resolverFactory = new TripleProviderFactory(appContext, getTokenProvider, scheduler, 18);
        Object empty = CachingProvider.EMPTY;
        // Wraps the resolver factory unless it already is a CachingProvider. The same ternary
        // recurs many times below, sometimes with the test written the other way round. Every form
        // yields the factory itself when it is already a CachingProvider, and a new wrapper
        // otherwise.
        this.contextResolver = !(resolverFactory instanceof CachingProvider) ? new CachingProvider<>(resolverFactory) : resolverFactory;
        BindingFactory loadBindingFactory = new BindingFactory(entryCache, this.contextResolver, 1);
        // The test is inverted here but gives the same result as above. The cast through Object
        // lets instanceof compile whatever BindingFactory's declared type is, and the cast through
        // raw Provider gives the field its generic type.
        this.getAdSettings = (Object) loadBindingFactory instanceof CachingProvider ? (Provider<Binding<LoadListener>>) (Provider) loadBindingFactory : new CachingProvider<>(loadBindingFactory);
        Provider<TokenSource> tokenSource = appComponent.core.tokenSourceProvider;
        SingleProviderFactory tokensFactory = new SingleProviderFactory(tokenSource, 3);
        this.getAdTokens = (Object) tokensFactory instanceof CachingProvider ? (Provider<Tokens>) (Provider) tokensFactory : new CachingProvider<>(tokensFactory);
        SingleProviderFactory jsonFactory = new SingleProviderFactory(getTokenProvider, 4);
        this.getJsonProvider = (Object) jsonFactory instanceof CachingProvider ? (Provider<JSONObject>) (Provider) jsonFactory : new CachingProvider<>(jsonFactory);
        Provider<ClockSource> clockSource = appComponent.core.clockSourceProvider;
        KeyValue clockKey = ClockKeys.DEFAULT;
        // Local aliases for the token and JSON providers just built. They are passed on to the
        // snapshot, ad request, ad settings and settings-binding factories.
        Provider<Tokens> tokens = this.getAdTokens;
        Provider<JSONObject> json = this.getJsonProvider;
        // The snapshot depends on the request config, the core clock, the JSON provider and the
        // fixed default clock key. The app info and ad request providers are then built on top of
        // this snapshot provider.
        Provider snapshotFactory = new QuadProviderFactory(getTokenProvider, clockSource, json, clockKey, 0);
        buildSnapshotAProvider = !(snapshotFactory instanceof CachingProvider) ? new CachingProvider<>(snapshotFactory) : snapshotFactory;
        Provider<Context> context = appComponent.contextProvider;
        PairProviderFactory appInfoFactory = new PairProviderFactory(context, buildSnapshotAProvider, 2);
        appInfoProvider = (Object) appInfoFactory instanceof CachingProvider ? (Provider<AppInfo>) (Provider) appInfoFactory : new CachingProvider<>(appInfoFactory);
        RequestSerializer requestSerializer = RequestSerializers.DEFAULT;
        Provider requestFactory = new TripleProviderFactory(buildSnapshotAProvider, tokens, requestSerializer, 4);
        adRequestProvider = !(requestFactory instanceof CachingProvider) ? new CachingProvider<>(requestFactory) : requestFactory;
        CoreComponent core = appComponent.core;
        Provider<Executor> executor = core.executorProvider;
        Provider<TimeoutSource> timeoutSource = core.timeoutSourceProvider;
        // Ad settings is the join point of the load path. Tokens, app info, the core executor, the
        // ad request and the core timeout source all feed it. In turn it feeds the
        // settings-derived load, impression, lifecycle and show sets and the show controller.
        FiveProviderFactory adSettingsFactory = new FiveProviderFactory(tokens, appInfoProvider, executor, adRequestProvider, timeoutSource, 1);
        this.adSettingsProvider = (Object) adSettingsFactory instanceof CachingProvider ? (Provider<AdSettings>) (Provider) adSettingsFactory : new CachingProvider<>(adSettingsFactory);
        SettingsSerializer settingsSerializer = SettingsSerializers.DEFAULT;
        Provider settingsBindingsFactory = new TripleProviderFactory(this.adSettingsProvider, settingsSerializer, json, 6);
        this.getSettingsProvider = !(settingsBindingsFactory instanceof CachingProvider) ? new CachingProvider<>(settingsBindingsFactory) : settingsBindingsFactory;
        // Not wrapped. Both the retry policy factory here and the context tracker factory further
        // down read from this holder over the device info.
        settingsProvider = new SettingsHolder(deviceInfo);
        this.listenerProvider = new RetryPolicyFactory(settingsProvider);
        // An individual load binding built from the local holder and the retry policy provider. It
        // is used unwrapped, so each get goes to the ListenerFactory.
        listenerHolderProvider = (Provider<Binding<LoadListener>>) (Provider) new ListenerFactory(holder, this.listenerProvider);
        int emptySize = SetFactory.EMPTY_SIZE;
        // Two individual load bindings (ad settings and holder) go into this list, and three sets
        // go into the next list: the parent's two load sets and the settings-derived set. The two
        // lists are independent, so interleaving the adds below changes neither of them.
        ArrayList loadList = new ArrayList<>(2);
        ArrayList loadSetList = new ArrayList<>(3);
        loadSetList.add(appComponent.firstLoadListeners);
        loadSetList.add(appComponent.secondLoadListeners);
        loadList.add(this.getAdSettings);
        loadSetList.add(this.getSettingsProvider);
        loadList.add(listenerHolderProvider);
        this.listenersProvider = new SetFactory<>(loadList, loadSetList);
        Provider loadEmitterFactory = new SingleProviderFactory(this.listenersProvider, 11);
        // Holds the LoadEmitter built from the merged load set. getLoadEmitter, createPresenter
        // and the app event listener factory all read it.
        this.appStateProvider = !(loadEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(loadEmitterFactory) : loadEmitterFactory;
        Provider sharedListenerFactory = SharedListenerFactory.INSTANCE;
        sharedListenerProvider = !(sharedListenerFactory instanceof CachingProvider) ? new CachingProvider<>(sharedListenerFactory) : sharedListenerFactory;
        Provider<Executor> clickExecutor = appComponent.core.executorProvider;
        PairProviderFactory sharedClickFactory = new PairProviderFactory(sharedListenerProvider, clickExecutor, 8);
        this.sharedClickBinding = (Object) sharedClickFactory instanceof CachingProvider ? (Provider<Binding<ClickListener>>) (Provider) sharedClickFactory : new CachingProvider<>(sharedClickFactory);
        // Signals and resources come from moduleData through unwrapped providers. Signals are read
        // by the renderer, content loader and content fetcher factories, and resources only by the
        // signal collector.
        this.signalsProvider = new SignalsProvider(data);
        resourceProvider = new ResourceProvider(data);
        CoreComponent trackingCore = appComponent.core;
        Provider<DataReporter> dataReporter = trackingCore.dataReporterProvider;
        Provider<RequestTracker> requestTracker = trackingCore.requestTrackerProvider;
        Provider<Signals> signals = this.signalsProvider;
        Provider collectorFactory = new QuadProviderFactory(dataReporter, requestTracker, getTokenProvider, resourceProvider, 28);
        signalCollectorProvider = !(collectorFactory instanceof CachingProvider) ? new CachingProvider<>(collectorFactory) : collectorFactory;
        // An unwrapped view factory over the device info. Only the renderer factory reads it.
        viewProvider = (Provider<View>) (Provider) new ViewFactory(deviceInfo);
        Provider<Context> rendererContext = appComponent.contextProvider;
        CoreComponent rendererCore = appComponent.core;
        Provider<Executor> rendererExecutor = rendererCore.executorProvider;
        Provider<ScheduledExecutorService> scheduledExecutor = rendererCore.scheduledExecutorProvider;
        Provider<VisibilityTracker> visibilityTracker = appComponent.visibilityTrackerProvider;
        Provider<WorkQueue> workQueue = rendererCore.workQueueProvider;
        Provider<Binding<ClickListener>> sharedClick = this.sharedClickBinding;
        Provider<MetricsStore> metricsStore = appComponent.metricsStoreProvider;
        Provider<SessionRegistry> sessions = rendererCore.sessionRegistryProvider;
        Provider<AdSettings> adSettings = this.adSettingsProvider;
        // The renderer gathers twelve inputs: app context, serializer, executor, scheduled
        // executor, signals, request config, visibility tracker, signal collector, view, work
        // queue, metrics store and the core session registry. Its provider is then reused for the
        // click, impression, open, failure and metadata bindings.
        Provider rendererFactory = new RendererFactory(rendererContext, (Provider) settingsSerializer, rendererExecutor, scheduledExecutor, signals, getTokenProvider, visibilityTracker, signalCollectorProvider, viewProvider, workQueue, metricsStore, sessions);
        rendererProvider = !(rendererFactory instanceof CachingProvider) ? new CachingProvider<>(rendererFactory) : rendererFactory;
        rendererClickBinding = (Provider<Binding<ClickListener>>) (Provider) new BiProviderFactory(rendererProvider, settingsSerializer, 4);
        Provider<Context> loaderContext = appComponent.contextProvider;
        CoreComponent loaderCore = appComponent.core;
        Provider<MediaCache> mediaCache = loaderCore.mediaCacheProvider;
        Provider<HttpClient> httpClient = loaderCore.httpClientProvider;
        Provider<DataReporter> loaderReporter = appComponent.core.dataReporterProvider;
        Provider loaderFactory = new SixProviderFactory(loaderContext, mediaCache, httpClient, signals, getTokenProvider, loaderReporter, 1);
        contentLoaderProvider = !(loaderFactory instanceof CachingProvider) ? new CachingProvider<>(loaderFactory) : loaderFactory;
        Provider<Context> fetcherContext = appComponent.contextProvider;
        Provider<MediaCache> fetcherCache = appComponent.core.mediaCacheProvider;
        Provider<DataReporter> fetcherReporter = appComponent.core.dataReporterProvider;
        Provider<QueryStore> queryStore = appComponent.core.queryStoreProvider;
        Provider<String> clientId = appComponent.clientIdProvider;
        Provider<Binding<ClickListener>> rendererClick = rendererClickBinding;
        // The content loader and content fetcher are each built once. They are shared by the
        // content impression, open, reward and error bindings, each created by its own
        // TripleProviderFactory from the same three inputs.
        ContentFetcherFactory fetcherFactory = new ContentFetcherFactory(fetcherContext, fetcherCache, signals, getTokenProvider, fetcherReporter, queryStore, clientId, 2);
        contentFetcherProvider = (Object) fetcherFactory instanceof CachingProvider ? (Provider<ContentFetcher>) (Provider) fetcherFactory : new CachingProvider<>(fetcherFactory);
        Provider contentImpressionFactory = new TripleProviderFactory(contentLoaderProvider, settingsSerializer, contentFetcherProvider, 16);
        contentImpressionBinding = !(contentImpressionFactory instanceof CachingProvider) ? new CachingProvider<>(contentImpressionFactory) : contentImpressionFactory;
        Provider<Executor> impressionExecutor = parentComponent.core.executorProvider;
        Provider sharedImpressionFactory = new PairProviderFactory(sharedListenerProvider, impressionExecutor, 9);
        sharedImpressionBinding = !(sharedImpressionFactory instanceof CachingProvider) ? new CachingProvider<>(sharedImpressionFactory) : sharedImpressionFactory;
        Provider<Executor> resumeExecutor = parentComponent.core.executorProvider;
        Provider sharedResumeFactory = new PairProviderFactory(sharedListenerProvider, resumeExecutor, 11);
        sharedResumeBinding = !(sharedResumeFactory instanceof CachingProvider) ? new CachingProvider<>(sharedResumeFactory) : sharedResumeFactory;
        ArrayList resumeList = new ArrayList<>(1);
        ArrayList resumeSetList = new ArrayList<>(1);
        resumeSetList.add(parentComponent.resumeListeners);
        resumeList.add(sharedResumeBinding);
        // Resume listeners merge the parent's resume set with the one shared resume binding. The
        // resulting emitter is then turned into an impression binding, so the impression set also
        // depends on this resume graph.
        resumeBindings = new SetFactory<>(resumeList, resumeSetList);
        Provider resumeEmitterFactory = new PairProviderFactory(resumeBindings, getTokenProvider, 12);
        resumeEmitterProvider = !(resumeEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(resumeEmitterFactory) : resumeEmitterFactory;
        resumeImpressionBinding = (Provider<Binding<ImpressionListener>>) (Provider) new PairProviderFactory(resumeEmitterProvider, settingsSerializer, 3);
        rendererImpressionBinding = (Provider<Binding<ImpressionListener>>) (Provider) new BiProviderFactory(rendererProvider, settingsSerializer, 5);
        Provider settingsImpressionFactory = new TripleProviderFactory(adSettings, settingsSerializer, json, 5);
        settingsImpressionBindings = !(settingsImpressionFactory instanceof CachingProvider) ? new CachingProvider<>(settingsImpressionFactory) : settingsImpressionFactory;
        // Holds six individual impression bindings: two from the parent, then the content, shared,
        // resume and renderer bindings. The next list holds three sets: two from the parent and
        // the settings-derived one. The capacities 6 and 3 match these counts exactly.
        ArrayList impressionList = new ArrayList<>(6);
        ArrayList impressionSetList = new ArrayList<>(3);
        impressionList.add(parentComponent.firstImpressionListener);
        impressionList.add(parentComponent.secondImpressionListener);
        impressionSetList.add(parentComponent.firstImpressionListeners);
        impressionSetList.add(parentComponent.secondImpressionListeners);
        impressionList.add(contentImpressionBinding);
        impressionList.add(sharedImpressionBinding);
        impressionList.add(resumeImpressionBinding);
        impressionList.add(rendererImpressionBinding);
        impressionSetList.add(settingsImpressionBindings);
        impressionBindings = new SetFactory<>(impressionList, impressionSetList);
        SingleProviderFactory impressionEmitterFactory = new SingleProviderFactory(impressionBindings, 10);
        impressionEmitterProvider = (Object) impressionEmitterFactory instanceof CachingProvider ? (Provider<ImpressionEmitter>) (Provider) impressionEmitterFactory : new CachingProvider<>(impressionEmitterFactory);
        Provider<ScheduledExecutorService> dispatchScheduler = parentComponent.core.scheduledExecutorProvider;
        // The timed dispatcher joins the finished impression emitter with the request config, the
        // core scheduled executor and the serializer. So it can only be built after the impression
        // set is complete.
        Provider dispatcherFactory = new QuadProviderFactory(impressionEmitterProvider, getTokenProvider, dispatchScheduler, settingsSerializer, 4);
        timedDispatcherProvider = !(dispatcherFactory instanceof CachingProvider) ? new CachingProvider<>(dispatcherFactory) : dispatcherFactory;
        // This factory yields a whole set of click bindings, so it joins the click sets list
        // rather than the individual one.
        dispatcherClickBindings = (Provider<Set<Binding<ClickListener>>>) (Provider) new DeviceBindingFactory(deviceInfo, timedDispatcherProvider, 2);
        Provider<Context> hostContext = parentComponent.contextProvider;
        Provider<HostInfo> hostInfo = parentComponent.hostInfoProvider;
        hostViewProvider = new HostViewFactory(deviceInfo, hostContext, hostInfo);
        containerViewProvider = new ContainerViewFactory(deviceInfo);
        Provider<Context> monitorContext = parentComponent.contextProvider;
        Provider<MemoryMonitor> memoryMonitor = parentComponent.core.memoryMonitorProvider;
        SettingsSerializer viewSerializer = ViewSerializers.DEFAULT;
        // The view monitor combines the host view, parent context, memory monitor and container
        // view with the default view serializer. Its provider backs a click binding here and is
        // read again in createPresenter.
        Provider monitorFactory = new FiveProviderFactory(hostViewProvider, monitorContext, memoryMonitor, containerViewProvider, viewSerializer, 4);
        viewMonitorProvider = !(monitorFactory instanceof CachingProvider) ? new CachingProvider<>(monitorFactory) : monitorFactory;
        viewMonitorClickBinding = (Provider<Binding<ClickListener>>) (Provider) new AdapterFactory(deviceInfo, viewMonitorProvider, settingsSerializer);
        // Holds five individual click bindings: two from the parent, then shared, renderer and
        // view monitor. The next list holds three sets: two from the parent and the dispatcher
        // set. The sharedClick and rendererClick locals refer to the same providers as the fields
        // assigned earlier.
        ArrayList clickList = new ArrayList<>(5);
        ArrayList clickSetList = new ArrayList<>(3);
        clickList.add(parentComponent.firstClickListener);
        clickSetList.add(parentComponent.firstClickListeners);
        clickSetList.add(parentComponent.secondClickListeners);
        clickList.add(parentComponent.secondClickListener);
        clickList.add(sharedClick);
        clickList.add(rendererClick);
        clickSetList.add(dispatcherClickBindings);
        clickList.add(viewMonitorClickBinding);
        clickBindings = new SetFactory<>(clickList, clickSetList);
        SingleProviderFactory clickEmitterFactory = new SingleProviderFactory(clickBindings, 12);
        clickEmitterProvider = (Object) clickEmitterFactory instanceof CachingProvider ? (Provider<ClickEmitter>) (Provider) clickEmitterFactory : new CachingProvider<>(clickEmitterFactory);
        Provider contentOpenFactory = new TripleProviderFactory(contentLoaderProvider, settingsSerializer, contentFetcherProvider, 15);
        contentOpenBinding = !(contentOpenFactory instanceof CachingProvider) ? new CachingProvider<>(contentOpenFactory) : contentOpenFactory;
        Provider<Executor> openExecutor = parentComponent.core.executorProvider;
        Provider sharedOpenFactory = new BiProviderFactory(sharedListenerProvider, openExecutor, 6);
        sharedOpenBinding = !(sharedOpenFactory instanceof CachingProvider) ? new CachingProvider<>(sharedOpenFactory) : sharedOpenFactory;
        rendererOpenBinding = (Provider<Binding<OpenListener>>) (Provider) new PairProviderFactory(rendererProvider, settingsSerializer, 5);
        // Holds five individual open bindings: two from the parent, then content, shared and
        // renderer. The next list holds the parent's two open sets.
        ArrayList openList = new ArrayList<>(5);
        ArrayList openSetList = new ArrayList<>(2);
        openList.add(parentComponent.firstOpenListener);
        openList.add(parentComponent.secondOpenListener);
        openSetList.add(parentComponent.firstOpenListeners);
        openSetList.add(parentComponent.secondOpenListeners);
        openList.add(contentOpenBinding);
        openList.add(sharedOpenBinding);
        openList.add(rendererOpenBinding);
        openBindings = new SetFactory<>(openList, openSetList);
        Provider openEmitterFactory = new SingleProviderFactory(openBindings, 9);
        openEmitterProvider = !(openEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(openEmitterFactory) : openEmitterFactory;
        Provider<RequestTracker> closeTracker = parentComponent.core.requestTrackerProvider;
        Provider closeFactory = new PairProviderFactory(getTokenProvider, closeTracker, 13);
        // The close listener is built from the request config and the core request tracker. The
        // close set below is just the parent's close set plus this one binding.
        closeListenerProvider = !(closeFactory instanceof CachingProvider) ? new CachingProvider<>(closeFactory) : closeFactory;
        closeBinding = (Provider<Binding<CloseListener>>) (Provider) new BiProviderFactory(closeListenerProvider, settingsSerializer, 3);
        ArrayList closeList = new ArrayList<>(1);
        ArrayList closeSetList = new ArrayList<>(1);
        closeSetList.add(parentComponent.closeListeners);
        closeList.add(closeBinding);
        closeBindings = new SetFactory<>(closeList, closeSetList);
        Provider closeEmitterFactory = new SingleProviderFactory(closeBindings, 22);
        closeEmitterProvider = !(closeEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(closeEmitterFactory) : closeEmitterFactory;
        CachedBindingFactory cachedFailureFactory = new CachedBindingFactory(entryCache, this.contextResolver);
        // Built from the same shared entry cache and context resolver that the load settings
        // binding received, so both bindings are built over those two objects.
        cachedFailureBinding = (Object) cachedFailureFactory instanceof CachingProvider ? (Provider<Binding<FailureListener>>) (Provider) cachedFailureFactory : new CachingProvider<>(cachedFailureFactory);
        this.rendererFailureBinding = (Provider<Binding<FailureListener>>) (Provider) new PairProviderFactory(rendererProvider, settingsSerializer, 7);
        Provider<Context> trackerContext = parentComponent.contextProvider;
        Provider<ClockSource> trackerClock = parentComponent.core.clockSourceProvider;
        Provider trackerFactory = new FiveProviderFactory(trackerContext, settingsProvider, getTokenProvider, trackerClock, viewSerializer, 3);
        this.contextTrackerProvider = !(trackerFactory instanceof CachingProvider) ? new CachingProvider<>(trackerFactory) : trackerFactory;
        this.trackerFailureBinding = (Provider<Binding<FailureListener>>) (Provider) new DeviceListenerFactory(deviceInfo, this.contextTrackerProvider, 1);
        Provider<Context> failureContext = parentComponent.appContextProvider;
        Provider<ClockSource> failureClock = parentComponent.core.clockSourceProvider;
        Provider<HostInfo> failureHostInfo = parentComponent.hostInfoProvider;
        Provider<Binding<FailureListener>> trackerFailure = this.trackerFailureBinding;
        // Not wrapped. It is built from the device info, app context, core clock, request config
        // and host info, and joins the failure set as an individual binding.
        contextFailureBinding = new ContextBindingFactory(deviceInfo, failureContext, failureClock, getTokenProvider, failureHostInfo);
        // Holds eight individual failure bindings: the parent's first three singles, its fourth
        // single, then the cached, renderer, tracker and context bindings. The next list holds the
        // parent's three failure sets. The capacities 8 and 3 match these counts.
        ArrayList failureList = new ArrayList<>(8);
        ArrayList failureSetList = new ArrayList<>(3);
        failureList.add(parentComponent.firstFailureListener);
        failureList.add(parentComponent.secondFailureListener);
        failureList.add(parentComponent.thirdFailureListener);
        failureSetList.add(parentComponent.firstFailureListeners);
        failureSetList.add(parentComponent.secondFailureListeners);
        failureSetList.add(parentComponent.thirdFailureListeners);
        failureList.add(parentComponent.fourthFailureListener);
        failureList.add(cachedFailureBinding);
        failureList.add(this.rendererFailureBinding);
        failureList.add(trackerFailure);
        failureList.add(contextFailureBinding);
        failureBindings = new SetFactory<>(failureList, failureSetList);
        Provider failureEmitterFactory = new SingleProviderFactory(failureBindings, 13);
        failureEmitterProvider = !(failureEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(failureEmitterFactory) : failureEmitterFactory;
        Provider clickMonitorFactory = new SingleProviderFactory(clickEmitterProvider, 7);
        // The click monitor is fed by the finished click emitter. The lifecycle BindingFactory and
        // createPresenter read this provider, so the lifecycle set depends on the whole click
        // graph being built first.
        this.clickMonitorProvider = !(clickMonitorFactory instanceof CachingProvider) ? new CachingProvider<>(clickMonitorFactory) : clickMonitorFactory;
        this.monitorLifecycleBinding = new BindingFactory(entryCache, this.clickMonitorProvider, 0);
        Provider<Executor> lifecycleExecutor = parentComponent.core.executorProvider;
        Provider sharedLifecycleFactory = new PairProviderFactory(sharedListenerProvider, lifecycleExecutor, 10);
        this.sharedLifecycleBinding = !(sharedLifecycleFactory instanceof CachingProvider) ? new CachingProvider<>(sharedLifecycleFactory) : sharedLifecycleFactory;
        Provider settingsLifecycleFactory = new TripleProviderFactory(this.adSettingsProvider, settingsSerializer, this.getJsonProvider, 8);
        settingsLifecycleBindings = !(settingsLifecycleFactory instanceof CachingProvider) ? new CachingProvider<>(settingsLifecycleFactory) : settingsLifecycleFactory;
        trackerLifecycleBinding = (Provider<Binding<LifecycleListener>>) (Provider) new DeviceBindingFactory(deviceInfo, this.contextTrackerProvider, 1);
        // Holds three individual lifecycle bindings: monitor, shared and tracker. The next list
        // holds two sets: the parent's lifecycle set and the settings-derived one.
        ArrayList lifecycleList = new ArrayList<>(3);
        ArrayList lifecycleSetList = new ArrayList<>(2);
        lifecycleSetList.add(parentComponent.lifecycleListeners);
        lifecycleList.add(this.monitorLifecycleBinding);
        lifecycleList.add(this.sharedLifecycleBinding);
        lifecycleSetList.add(settingsLifecycleBindings);
        lifecycleList.add(trackerLifecycleBinding);
        lifecycleBindings = new SetFactory<>(lifecycleList, lifecycleSetList);
        SingleProviderFactory lifecycleEmitterFactory = new SingleProviderFactory(lifecycleBindings, 16);
        lifecycleEmitterProvider = (Object) lifecycleEmitterFactory instanceof CachingProvider ? (Provider<LifecycleEmitter>) (Provider) lifecycleEmitterFactory : new CachingProvider<>(lifecycleEmitterFactory);
        List videoList = Collections.emptyList();
        ArrayList videoSetList = new ArrayList<>(1);
        videoSetList.add(parentComponent.videoCallbacks);
        // There are no individual video callbacks. The set is formed only from the parent's video
        // callback set, paired with an immutable empty list.
        videoCallbackBindings = new SetFactory<>(videoList, videoSetList);
        Provider videoEmitterFactory = new VideoEmitterFactory(videoCallbackBindings);
        videoEmitterProvider = !(videoEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(videoEmitterFactory) : videoEmitterFactory;
        Provider contentRewardFactory = new TripleProviderFactory(contentLoaderProvider, settingsSerializer, contentFetcherProvider, 14);
        contentRewardBinding = !(contentRewardFactory instanceof CachingProvider) ? new CachingProvider<>(contentRewardFactory) : contentRewardFactory;
        dispatcherRewardBindings = new DeviceBindingFactory(deviceInfo, timedDispatcherProvider, 0);
        ArrayList rewardList = new ArrayList<>(1);
        ArrayList rewardSetList = new ArrayList<>(1);
        rewardList.add(contentRewardBinding);
        rewardSetList.add(dispatcherRewardBindings);
        // Reward merges the single content reward binding with the set that the device-based
        // factory derives from the timed dispatcher.
        rewardBindings = new SetFactory<>(rewardList, rewardSetList);
        Provider rewardEmitterFactory = new SingleProviderFactory(rewardBindings, 18);
        rewardEmitterProvider = !(rewardEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(rewardEmitterFactory) : rewardEmitterFactory;
        Provider<Executor> metadataExecutor = parentComponent.core.executorProvider;
        Provider sharedMetadataFactory = new BiProviderFactory(sharedListenerProvider, metadataExecutor, 7);
        sharedMetadataBinding = !(sharedMetadataFactory instanceof CachingProvider) ? new CachingProvider<>(sharedMetadataFactory) : sharedMetadataFactory;
        rendererMetadataBinding = (Provider<Binding<MetadataListener>>) (Provider) new PairProviderFactory(rendererProvider, settingsSerializer, 6);
        dispatcherMetadataBindings = new DeviceListenerFactory(deviceInfo, timedDispatcherProvider, 0);
        ArrayList metadataList = new ArrayList<>(2);
        ArrayList metadataSetList = new ArrayList<>(2);
        metadataSetList.add(parentComponent.metadataListeners);
        metadataList.add(sharedMetadataBinding);
        metadataList.add(rendererMetadataBinding);
        metadataSetList.add(dispatcherMetadataBindings);
        // Holds two individual metadata bindings (shared and renderer) and two sets (the parent's
        // set and the dispatcher set).
        metadataBindings = new SetFactory<>(metadataList, metadataSetList);
        // Used without a CachingProvider wrapper, so each get goes to the factory. The error
        // dispatcher below takes this provider as an input.
        metadataEmitterProvider = new MetadataEmitterFactory(metadataBindings);
        Provider contentErrorFactory = new TripleProviderFactory(contentLoaderProvider, settingsSerializer, contentFetcherProvider, 13);
        contentErrorBinding = !(contentErrorFactory instanceof CachingProvider) ? new CachingProvider<>(contentErrorFactory) : contentErrorFactory;
        ArrayList errorList = new ArrayList<>(1);
        List errorSetList = Collections.emptyList();
        errorList.add(contentErrorBinding);
        // The error set has one individual binding and no contributed sets. It is joined with the
        // metadata emitter and the serializer to form the error dispatcher.
        errorBindings = new SetFactory<>(errorList, errorSetList);
        Provider errorDispatcherFactory = new TripleProviderFactory(metadataEmitterProvider, errorBindings, settingsSerializer, 19);
        errorDispatcherProvider = !(errorDispatcherFactory instanceof CachingProvider) ? new CachingProvider<>(errorDispatcherFactory) : errorDispatcherFactory;
        Provider appEventFactory = new SingleProviderFactory(this.appStateProvider, 26);
        // The app event chain starts from the load emitter. A listener is made from it, then a
        // one-set SetFactory with no individual bindings, then the emitter. The event router then
        // joins that emitter with the lifecycle emitter.
        appEventListenerProvider = !(appEventFactory instanceof CachingProvider) ? new CachingProvider<>(appEventFactory) : appEventFactory;
        appEventListenerBindings = (Provider<Set<Binding<AppEventListener>>>) (Provider) new SingleProviderFactory(appEventListenerProvider, 24);
        List appEventList = Collections.emptyList();
        ArrayList appEventSetList = new ArrayList<>(1);
        appEventSetList.add(appEventListenerBindings);
        appEventBindings = new SetFactory<>(appEventList, appEventSetList);
        Provider appEventEmitterFactory = new SingleProviderFactory(appEventBindings, 21);
        appEventEmitterProvider = !(appEventEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(appEventEmitterFactory) : appEventEmitterFactory;
        Provider routerFactory = new BiProviderFactory(lifecycleEmitterProvider, appEventEmitterProvider, 9);
        eventRouterProvider = !(routerFactory instanceof CachingProvider) ? new CachingProvider<>(routerFactory) : routerFactory;
        Provider settingsShowFactory = new TripleProviderFactory(this.adSettingsProvider, settingsSerializer, this.getJsonProvider, 7);
        settingsShowBindings = !(settingsShowFactory instanceof CachingProvider) ? new CachingProvider<>(settingsShowFactory) : settingsShowFactory;
        List showList = Collections.emptyList();
        ArrayList showSetList = new ArrayList<>(2);
        showSetList.add(parentComponent.showListeners);
        showSetList.add(settingsShowBindings);
        // The show set has no individual bindings: it is only the parent's show set plus the
        // settings-derived one. It is then combined with the app context and request config.
        showBindings = new SetFactory<>(showList, showSetList);
        Provider<Context> showContext = parentComponent.appContextProvider;
        TripleProviderFactory showEmitterFactory = new TripleProviderFactory(showContext, showBindings, getTokenProvider, 20);
        showEmitterProvider = (Object) showEmitterFactory instanceof CachingProvider ? (Provider<ShowEmitter>) (Provider) showEmitterFactory : new CachingProvider<>(showEmitterFactory);
        Provider<Context> settingsContext = parentComponent.appContextProvider;
        Provider<ClockSource> settingsClock = parentComponent.core.clockSourceProvider;
        Provider<FeatureFlags> featureFlags = parentComponent.core.featureFlagsProvider;
        // Context settings uses the component's own listenerHolder, the app context, core clock,
        // request config and feature flags. The view binder below joins it with the component's
        // sessionRegistry and the app context.
        ContextBindingFactory contextSettingsFactory = new ContextBindingFactory(this.listenerHolder, settingsContext, settingsClock, getTokenProvider, featureFlags);
        contextSettingsProvider = (Object) contextSettingsFactory instanceof CachingProvider ? (Provider<ContextSettings>) (Provider) contextSettingsFactory : new CachingProvider<>(contextSettingsFactory);
        Provider<Context> binderContext = parentComponent.appContextProvider;
        AdapterFactory viewBinderFactory = new AdapterFactory(sessionRegistry, binderContext, contextSettingsProvider);
        viewBinderProvider = (Object) viewBinderFactory instanceof CachingProvider ? (Provider<ViewBinder>) (Provider) viewBinderFactory : new CachingProvider<>(viewBinderFactory);
        Provider<Executor> paidExecutor = parentComponent.core.executorProvider;
        // An unwrapped paid binding from the device info and core executor. It is merged with the
        // parent's paid set to form the paid emitter.
        paidBinding = (Provider<Binding<PaidListener>>) (Provider) new DeviceListenerFactory(deviceInfo, paidExecutor, 3);
        ArrayList paidList = new ArrayList<>(1);
        ArrayList paidSetList = new ArrayList<>(1);
        paidSetList.add(parentComponent.paidListeners);
        paidList.add(paidBinding);
        paidBindings = new SetFactory<>(paidList, paidSetList);
        Provider paidEmitterFactory = new SingleProviderFactory(paidBindings, 17);
        paidEmitterProvider = !(paidEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(paidEmitterFactory) : paidEmitterFactory;
        Provider<GestureEvents> gestureEvents = parentComponent.gestureEventsProvider;
        Provider<SessionFlags> sessionFlags = parentComponent.sessionFlagsProvider;
        Provider<Executor> controllerExecutor = parentComponent.core.executorProvider;
        Provider<WorkQueue> controllerQueue = parentComponent.core.workQueueProvider;
        Provider<DataReporter> controllerReporter = parentComponent.core.dataReporterProvider;
        Provider<RequestTracker> controllerTracker = parentComponent.core.requestTrackerProvider;
        Provider<HttpClient> controllerClient = parentComponent.core.httpClientProvider;
        Provider<QueryStore> controllerQueries = parentComponent.core.queryStoreProvider;
        // Placed last because it reads sixteen providers, including the open, click, lifecycle,
        // show and paid emitters, ad settings, the view binder and context settings. Every one of
        // these must already exist when this factory is created.
        Provider controllerFactory = new ControllerFactory(openEmitterProvider, clickEmitterProvider, gestureEvents, lifecycleEmitterProvider, sessionFlags, controllerExecutor, showEmitterProvider, this.adSettingsProvider, viewBinderProvider, contextSettingsProvider, controllerQueue, paidEmitterProvider, controllerReporter, controllerTracker, controllerClient, controllerQueries, 1);
        showControllerProvider = !(controllerFactory instanceof CachingProvider) ? new CachingProvider<>(controllerFactory) : controllerFactory;
    }

    /**
     * Calls get on nine providers in a fixed order, including the parent's session flags provider,
     * and passes the results straight to the constructor. createOverlayAd passes the same nine
     * values in the same order, so the two methods differ only in the type they construct.
     */
    @Override
    public final FullScreenAd createFullScreenAd() {
        return new FullScreenAd(openEmitterProvider.get(), impressionEmitterProvider.get(), clickEmitterProvider.get(), failureEmitterProvider.get(), parentComponent.sessionFlagsProvider.get(), lifecycleEmitterProvider.get(), videoEmitterProvider.get(), rewardEmitterProvider.get(), errorDispatcherProvider.get());
    }

    @Override
    public final OverlayAd createOverlayAd() {
        return new OverlayAd(openEmitterProvider.get(), impressionEmitterProvider.get(), clickEmitterProvider.get(), failureEmitterProvider.get(), parentComponent.sessionFlagsProvider.get(), lifecycleEmitterProvider.get(), videoEmitterProvider.get(), rewardEmitterProvider.get(), errorDispatcherProvider.get());
    }

    /**
     * Builds the presenter in two halves. First comes an AdCore from moduleData fields, the load
     * and failure emitters, the parent's ad format, a RequestInfo and a listener registry. Then
     * come the presenter's own inputs: app context, device settings, a listener group, the device
     * clock, the click monitor, the counters service and the error dispatcher. A failing
     * requireNonNull throws NullPointerException before any presenter exists.
     */
    @Override
    public final AdPresenter createPresenter() {
        Signals signals = (Signals) this.moduleData.signals;
        Objects.requireNonNull(signals, "Cannot return null from a non-@Nullable @Provides method");
        // This value is the second AdCore argument. The same moduleData field is read and checked
        // again below for the RequestInfo.
        RequestConfig config5 = (RequestConfig) this.moduleData.config;
        Objects.requireNonNull(config5, "Cannot return null from a non-@Nullable @Provides method");
        LoadEmitter loadEmitter = appStateProvider.get();
        // Despite its name, this local holds the failure emitter. It is passed as the fourth
        // AdCore argument.
        FailureEmitter adSettings = failureEmitterProvider.get();
        AdFormat adFormat = parentComponent.environment.adFormat;
        RequestConfig config = (RequestConfig) this.moduleData.config;
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
        String packageName = this.moduleData.getPackageName();
        PolicyRecord pr = parentComponent.policyRecordProvider.get();
        Resource resources = this.moduleData.getResource();
        // Combines the checked config, the package name, the parent's policy record and the
        // moduleData resource into the request info that AdCore receives.
        RequestInfo adConfig2 = new RequestInfo(config, packageName, pr, resources);
        SharedListener sharedListener = sharedListenerProvider.get();
        int emptySize = ListenerSet.EMPTY_SIZE;
        ListenerSetBuilder tm = new ListenerSetBuilder<>(2);
        // Starts from every listener in the parent environment. One binding of the host observer
        // on the default executor is then added, and the built set becomes the ListenerRegistry
        // handed to AdCore.
        tm.addAll(parentComponent.environment.listeners);
        HostObserver hostObserver = parentComponent.hostObserverProvider.get();
        ListenerExecutor hostObserverExecutor = ListenerExecutors.DEFAULT;
        // The default executor constant is checked like a provided value, so a null constant fails
        // here rather than later inside Binding.
        Objects.requireNonNull(hostObserverExecutor, "Cannot return null from a non-@Nullable @Provides method");
        tm.add(new Binding<>(hostObserver, hostObserverExecutor));
        ListenerSet tp = tm.build();
        ListenerRegistry request = new ListenerRegistry(tp);
        AdCore axonConfig = new AdCore(
                signals,
                config5,
                loadEmitter,
                adSettings,
                adFormat,
                adConfig2,
                sharedListener,
                request
        );
        Context context = parentComponent.appContextProvider.get();
        Settings settings = (Settings) getDeviceInfo.settings;
        ListenerSetBuilder groupBuilder = new ListenerSetBuilder<>(2);
        // The device info derives a binding set from the current timed dispatcher. A null result
        // fails the check here, and otherwise every binding in the set goes into the group.
        Set set = getDeviceInfo.bindingsFor(timedDispatcherProvider.get());
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        groupBuilder.addAll(set);
        ViewMonitor viewMonitor = viewMonitorProvider.get();
        ListenerExecutor viewMonitorExecutor = ListenerExecutors.BACKGROUND;
        // The view monitor is bound on the background executor and added after the dispatcher
        // bindings. The finished set becomes the ListenerGroup passed to the presenter.
        groupBuilder.add(new Binding<>(viewMonitor, viewMonitorExecutor));
        ListenerSet groupListeners = groupBuilder.build();
        ListenerGroup appEvent = new ListenerGroup(groupListeners);
        AdClock clock = (AdClock) getDeviceInfo.clock;
        Objects.requireNonNull(clock, "Cannot return null from a non-@Nullable @Provides method");
        ClickMonitor client = clickMonitorProvider.get();
        // The counters service comes straight from the core component's provider, not from a
        // provider built in this component.
        CountersService counters = parentComponent.core.countersServiceProvider.get();
        ErrorDispatcher errorDispatcher = errorDispatcherProvider.get();
        return new AdPresenter(axonConfig, context, settings, appEvent, clock, client, counters, errorDispatcher);
    }

    /**
     * Returns the value of appStateProvider, which holds the load emitter built from the merged
     * load listener set.
     */
    @Override
    public final LoadEmitter getLoadEmitter() {
        return appStateProvider.get();
    }

    @Override
    public final OpenEmitter getOpenEmitter() {
        return openEmitterProvider.get();
    }

    @Override
    public final ImpressionEmitter getImpressionEmitter() {
        return impressionEmitterProvider.get();
    }

    @Override
    public final CloseEmitter getCloseEmitter() {
        return closeEmitterProvider.get();
    }

    @Override
    public final LifecycleEmitter getLifecycleEmitter() {
        return lifecycleEmitterProvider.get();
    }

    /**
     * Returns the router built from the lifecycle emitter and the app event emitter.
     */
    @Override
    public final EventRouter getEventRouter() {
        return eventRouterProvider.get();
    }

    /**
     * Returns the show controller, whose provider is the last one the constructor builds.
     */
    @Override
    public final AdShowController getShowController() {
        return showControllerProvider.get();
    }
}
