/*
 * Builds the object graph for the interstitial ad format. The constructor turns the app-level
 * AppComponent and a dozen modules into a chain of providers, and createAdResult assembles an
 * AdResult<InterstitialAd> from them. The constructor creates providers strictly in dependency
 * order, because each factory captures the fields assigned before it. Two large fan-ins carry most
 * of the data. Twenty-nine signal sources feed a collector that flows through request info,
 * request config and the load-listener set behind the ad event emitter. Six named renderers feed
 * the registry that the load coordinator looks renderers up in. createAdResult builds many of the
 * same objects directly, mixing new instances with shared ones read from DoubleCheck-wrapped
 * providers.
 */
package ads.interstitial;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.internal.ads.g0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import bindings.AdListener;
import bindings.BindingModule;
import bindings.SignalsModule;
import collect.Capacities;
import consent.ConsentSettings;
import factories.ConstantSource;
import factories.TripleBinding;
import listeners.Callbacks;
import modules.ConfigModule;
import storage.StoreCache;
import timing.TimeSource;
import v4.AdUnitContext;

/**
 * Overrides createAdResult, getAdSettings and createInjector from BaseComponent2. All state is the
 * final fields that the constructor assigns once, so the wiring between providers never changes
 * after construction.
 */
public final class InterstitialComponent extends BaseComponent2 {

    /**
     * App-level component and the source of shared state providers (time, executors, resource,
     * debug, window, media and more). Both the constructor and every createAdResult call read from
     * it.
     */
    public final AppComponent appComponent;

    /**
     * Holds the ContextModule passed in as contextModule. createAdResult passes it to each
     * LoggerFactory.provide call and reads its extras bundle for sources[1].
     */
    public final ContextModule appConfig;

    /**
     * Passed unchanged into AdResultFactory.create as the bridge argument.
     */
    public final BridgeModule bridge;

    /**
     * Backs ClockSignalSource at sources[4] in createAdResult. The constructor wraps the same
     * module in timerProvider for the provider-based path.
     */
    public final ClockModule clock;

    /**
     * Backs FormatSignalSource at sources[19] in createAdResult. readerProvider wraps the same
     * module for the provider-based path.
     */
    public final SettingsModule settings;

    /**
     * Supplies the many ExecutorsListenerFactory sets and the eventListeners collection that
     * createAdResult appends in bulk to the ad event listener list.
     */
    public final ExecutorsModule executors;

    /**
     * Combines the renderer-side ConfigModule with the app context. It is assigned first because
     * the renderer module and many signal sources capture it.
     */
    public final Provider<Context> contextProvider;

    public final Provider<ResourceInfo> resourceProvider;

    /**
     * Built from contextProvider and resourceProvider. createAdResult passes its value into
     * IdSignalSource, and signalsProvider turns it into the first load listener in keyProvider.
     */
    public final Provider<RendererModule> rendererProvider;

    public final Provider<ListenerPair<LoadListener>> signalsProvider;

    public final Provider<String> stringProvider;

    /**
     * Analytics id from AnalyticsIdDefaults. It is read by the loader, the policy holder,
     * fileProvider and hostProvider, and directly in createAdResult as analyticsId.
     */
    public final Provider<String> analyticsProvider;

    /**
     * Loader built from the app context, stringProvider, SDK info, LoaderDefaults and the
     * analytics id. requestProvider, adapterProvider and the view loader all build on it.
     */
    public final Provider<LoaderHolder> loaderProvider;

    public final Provider<ClockModule> timerProvider;

    /**
     * Request holder built from the loader and the clock. The request-side click, event, close,
     * visibility and show listeners all derive from it, each paired with executorDefaults.
     */
    public final Provider<RequestHolder> requestProvider;

    public final Provider<ListenerPair<LoadListener>> responseProvider;

    public final Provider<NetworkHolder> networkProvider;

    public final Provider<CacheHolder> cacheProvider;

    public final Provider<PolicyHolder> policyProvider;

    public final Provider<ViewHolder> viewProvider;

    public final Provider<ListenerPair<LoadListener>> adProvider;

    public final Provider<ClientHolder> clientProvider;

    /**
     * Client-held load listeners. The constructor adds this as one of the two set-valued
     * contributions to keyProvider.
     */
    public final Provider<Set<ListenerPair<LoadListener>>> adSetProvider;

    /**
     * Executors-module load listeners. This is the second set-valued contribution to keyProvider.
     */
    public final Provider<Set<ListenerPair<LoadListener>>> adSetProviderB;

    public final Provider<LoggerHolder> loggerProvider;

    public final Provider<ConfigHolder> configProvider;

    public final Provider<ListenerPair<LoadListener>> apiProvider;

    public final Provider<AdapterSettings> extrasProvider;

    public final Provider<AdapterSettings> mediaProvider;

    /**
     * Adapter settings keyed by the two g0_2 constants that the constructor puts into its map.
     */
    public final Provider<Map<g0_2, AdapterSettings>> rendererMapProvider;

    public final Provider<AdapterRegistry> adapterProvider;

    public final Provider<Set<ListenerPair<SignalListener>>> viewabilityProvider;

    public final Provider listenersProvider;

    public final Provider<TokenHolder> tokenProvider;

    public final Provider eventsProvider;

    public final Provider<BridgeHolder> bridgeProvider;

    public final Provider<ListenerPair<SignalListener>> tokenListenerProvider;

    public final Provider<Set<ListenerPair<SignalListener>>> clientListenersProvider;

    public final Provider<ContextHolder> contextHolderProvider;

    public final Provider<PermissionHolder> permissionProvider;

    public final Provider<ListenerPair<SignalListener>> userProvider;

    public final Provider<Set<ListenerPair<SignalListener>>> adSetProviderC;

    public final Provider mapHolderProvider;

    public final Provider<ListenerRegistry> listenerHolderProvider;

    public final Provider<Context> contextHolderB;

    public final Provider<ApplicationInfo> applicationInfoProvider;

    public final Provider<PackageInfo> packageInfoProvider;

    /**
     * Result built from the listener registry and contextHolderB. createAdResult does not resolve
     * it; it passes it to AdRequestInfo as a Lazy instead.
     */
    public final Provider<AsyncResult<String>> listHolderProvider;

    /**
     * Consent settings derived from rendererModule and the app resource state. They feed request
     * info, request config, request state, the opt-out setting and the view monitor.
     */
    public final Provider<ConsentSettings> sessionProvider;

    public final Provider<ConsentHolder> consentProvider;

    /**
     * Ad configuration built from the time source and the consent holder. It feeds nameProvider,
     * the id signal source and every config-based click, impression, close, visibility and show
     * listener.
     */
    public final Provider<AdConfig> adConfigProvider;

    public final Provider<String> nameProvider;

    public final Provider<IdSignalSource> scheduledProvider;

    public final Provider<ConfigSignalSource> eventHolderProvider;

    public final Provider<ValueSignalSource> configHolderProvider;

    public final Provider<Set<String>> stringSetProvider;

    public final Provider<ContextSignalSource> scheduleProvider;

    public final Provider<ConfigSignalSource> adSetHolderProvider;

    public final Provider<DeviceSignalSource> executorHolderProvider;

    public final Provider listenerHolderB;

    public final Provider<Bundle> bundleProvider;

    public final Provider<ValueSignalSource> headerProvider;

    public final Provider<DeviceSignalSource> headerHolderProvider;

    public final Provider<PackageSignalSource> setHolderProviderB;

    public final Provider<ClockSignalSource> timerHolderProvider;

    public final Provider<ConfigSignalSource> settingsHolderProvider;

    public final Provider<DeviceSignalSource> deviceSignalProvider;

    public final Provider<AsyncResult<String>> asyncStringProvider;

    public final Provider<ValueSignalSource> asyncValueSignalProvider;

    public final Provider<ContextSignalSource> sdkContextSignalProvider;

    public final Provider<AppSignalSource> serviceProvider;

    public final Provider<ExecutorSignalSource> connectionProvider;

    public final Provider<ContextSignalSource> mediaSignalProvider;

    public final Provider<FormatSignalSource> threadProvider;

    public final Provider<StateSignalSource> jobProvider;

    public final Provider<ValueSignalSource> queueProvider;

    public final Provider<SignalCache> taskProvider;

    public final Provider<ScheduledSignalSource> poolProvider;

    public final Provider<DeviceSignalSource> bufferProvider;

    public final Provider<SettingsModule> readerProvider;

    public final Provider<FormatSignalSource> writerProvider;

    public final Provider<String> streamProvider;

    public final Provider<ValueSignalSource> fileProvider;

    public final Provider<ConfigSignalSource> dirProvider;

    public final Provider<StateSignalSource> pathProvider;

    /**
     * Set of the 29 signal source providers, in the same order in which createAdResult fills its
     * own list.
     */
    public final Provider<Set<SignalSource<? extends Signal<Bundle>>>> uriProvider;

    /**
     * Collector over the signal source set, paired with executorDefaults. It is the last input of
     * hostProvider.
     */
    public final Provider<Collector> urlProvider;

    /**
     * Request info that carries the signal collector. Through queryProvider, fragmentProvider and
     * authProvider it ends up as a load listener in keyProvider.
     */
    public final Provider<AdRequestInfo> hostProvider;

    public final Provider<DeviceInfo> portProvider;

    public final Provider<InterstitialModule> schemeProvider;

    public final Provider<RequestConfig> queryProvider;

    public final Provider<RequestState> fragmentProvider;

    public final Provider<ListenerPair<LoadListener>> authProvider;

    public final Provider<Set<ListenerPair<LoadListener>>> keyProvider;

    /**
     * Emitter built from executorsModule and the full load-listener set in keyProvider.
     * getAdSettings returns it, and createAdResult passes it to the LoadCoordinator.
     */
    public final Provider<AdEventEmitter> adEventEmitterProvider;

    public final Provider<OptOutSetting> optOutSettingProvider;

    public final Provider<TaskRunner> taskRunnerProvider;

    public final Provider<RenderTracker> renderTrackerProvider;

    public final Provider<RendererSelector> rendererSelectorProvider;

    public final Provider<RequestParams> requestParamsProvider;

    public final Provider<LoadMonitor> loadMonitorProvider;

    /**
     * Provides this component itself to the renderer-side factories.
     */
    public final Provider<BaseComponent2> componentProvider;

    public final Provider<RtbRenderSource> rtbRenderSourceProvider;

    public final Provider<RtbConfig> rtbConfigProvider;

    public final Provider<AdRenderer<InterstitialAd>> rtbRendererProvider;

    public final Provider<ThirdPartyAdapter> thirdPartyAdapterProvider;

    public final Provider<DelegateRenderer> thirdPartyRendererProvider;

    public final Provider<ViewFactory> viewFactoryProvider;

    public final Provider<ViewEventSource> viewEventSourceProvider;

    public final Provider<ViewLoader> viewLoaderProvider;

    public final Provider<FirstPartyRenderer> firstPartyRendererProvider;

    public final Provider<CustomRenderSource> customRenderSourceProvider;

    public final Provider<Collector> customCollectorProvider;

    public final Provider<DelegateRenderer> customRendererProvider;

    public final Provider<CustomTabsRenderer> customTabsRendererProvider;

    public final Provider<ContextModule> contextModuleProvider;

    public final Provider<SignalModule> signalModuleProvider;

    public final Provider<ExecutorsModule> executorsModuleProvider;

    public final Provider<RecursiveRenderer> recursiveRendererProvider;

    /**
     * Renderers by lookup name, built from the six entries the constructor puts into an
     * insertion-ordered map.
     */
    public final Provider<Map<String, AdRenderer<InterstitialAd>>> rendererMapByNameProvider;

    /**
     * Registry wrapping the name map. createAdResult passes it to the LoadCoordinator as its
     * renderer lookup.
     */
    public final Provider<RendererRegistry<InterstitialAd>> rendererRegistryProvider;

    public final Provider<ListenerPair<ClickListener>> configClickListenerProvider;

    public final Provider<ListenerPair<ClickListener>> requestClickListenerProvider;

    public final Provider<Set<ListenerPair<ClickListener>>> clickListenersProvider;

    /**
     * Emitter over the two click listeners. createAdResult hands it to AdResultFactory.
     */
    public final Provider<ClickEmitter> clickEmitterProvider;

    /**
     * Store built from app context, executor, store defaults, store state, cache, entries and key
     * defaults. It is reached through storeTaskRunnerProvider and through the Lazy in
     * createAdResult.
     */
    public final Provider<Store> storeProvider;

    public final Provider<StoreLocation> storeLocationProvider;

    public final Provider<TaskRunner> storeTaskRunnerProvider;

    /**
     * Sync job over the store task runner. createAdResult registers it under the key "Network" in
     * the NetworkRequest map.
     */
    public final Provider<StoreSync> storeSyncProvider;

    public final Provider<ListenerPair<AdEventListener>> requestEventListenerProvider;

    public final Provider<ViewMonitor> viewMonitorProvider;

    public final Provider<ListenerPair<AdEventListener>> viewMonitorEventListenerProvider;

    public final Provider<ListenerPair<AdEventListener>> cacheEventListenerProvider;

    public final Provider mediaFactoryProvider;

    public final Provider<ListenerPair<AdEventListener>> mediaEventListenerProvider;

    public final Provider<Set<ListenerPair<OpenListener>>> clientOpenListenersProvider;

    public final Provider<Set<ListenerPair<OpenListener>>> executorsOpenListenersProvider;

    public final Provider<ListenerPair<ImpressionListener>> configImpressionListenerProvider;

    public final Provider<Set<ListenerPair<ImpressionListener>>> clientImpressionListenersProvider;

    public final Provider<Set<ListenerPair<ImpressionListener>>> executorsImpressionListenersProvider;

    public final Provider<ImpressionTracker> impressionTrackerProvider;

    public final Provider<ListenerPair<ImpressionListener>> trackerImpressionListenerProvider;

    public final Provider<ListenerPair<CloseListener>> configCloseListenerProvider;

    public final Provider<ListenerPair<CloseListener>> requestCloseListenerProvider;

    public final Provider<Set<ListenerPair<CloseListener>>> clientCloseListenersProvider;

    public final Provider<Set<ListenerPair<CloseListener>>> executorsCloseListenersProvider;

    public final Provider<Set<ListenerPair<LeaveListener>>> leaveListenersProvider;

    public final Provider<ListenerPair<VisibilityListener>> configVisibilityListenerProvider;

    public final Provider<ListenerPair<VisibilityListener>> requestVisibilityListenerProvider;

    public final Provider<Set<ListenerPair<VisibilityListener>>> clientVisibilityListenersProvider;

    public final Provider<Set<ListenerPair<VisibilityListener>>> executorsVisibilityListenersProvider;

    public final Provider<Set<ListenerPair<ValueListener>>> valueListenersProvider;

    public final Provider<ListenerPair<ShowListener>> configShowListenerProvider;

    public final Provider<ListenerPair<ShowListener>> requestShowListenerProvider;

    public final Provider<ListenerPair<ShowListener>> cacheShowListenerProvider;

    public final Provider<Set<ListenerPair<ShowListener>>> clientShowListenersProvider;

    public final Provider<Set<ListenerPair<ShowListener>>> executorsShowListenersProvider;

    public final Provider<Set<ListenerPair<ShowListener>>> secondaryShowListenersProvider;

    public final Provider<ListenerPair<ShowListener>> fragmentShowListenerProvider;

    public final Provider<Set<ListenerPair<DisplayListener>>> clientDisplayListenersProvider;

    public final Provider<Set<ListenerPair<DisplayListener>>> executorsDisplayListenersProvider;

    /**
     * Display listener set that has no individual entries. Its contents come entirely from the
     * client and executors display sets.
     */
    public final Provider<Set<ListenerPair<DisplayListener>>> displayListenersProvider;

    public final Provider<DisplayTracker> displayTrackerProvider;

    public final Provider<Set<ListenerPair<AdListener>>> adListenersProvider;

    public final Provider<Set<ListenerPair<Callbacks.Callback>>> callbacksProvider;

    public final Provider<Set<ListenerPair<FailureListener>>> failureListenersProvider;

    public final Provider<Set<ListenerPair<ProgressListener>>> executorsProgressListenersProvider;

    public final Provider<Set<ListenerPair<ProgressListener>>> progressListenersProvider;

    /**
     * Tracker wrapping the progress listener set. The progress set has a single set-valued
     * contribution from the executors module.
     */
    public final Provider<ProgressTracker> progressTrackerProvider;

    public final Provider<Set<ListenerPair<AppEventCallback>>> appEventCallbacksProvider;

    public final Provider<Set<ListenerPair<SwipeListener>>> swipeListenersProvider;

    /**
     * Wires every provider in one pass. Each factory stores the providers handed to it, so a field
     * must be assigned before any later line passes it on; an earlier this.x read would hand null
     * to the factory. appModule and rendererModule share the ConfigModule type but feed different
     * bindings. rendererModule backs context, resources and consent settings. appModule backs the
     * config-based click, impression, close, visibility and show listeners.
     */
    public InterstitialComponent(AppComponent appComponent, ConfigModule appModule, SignalsModule signalsModule, AdModule adModule, BindingModule bindingModule, ExecutorsModule executorsModule, ContextModule contextModule, ConfigModule rendererModule, SignalModule signalModule, BridgeModule bridgeModule, ClockModule clockModule, SettingsModule settingsModule) {
        super();
        this.appComponent = appComponent;
        this.appConfig = contextModule;
        this.bridge = bridgeModule;
        this.clock = clockModule;
        this.settings = settingsModule;
        this.executors = executorsModule;
        // The local context and resource providers combine rendererModule with the parent
        // component's app context and resource state.
        Provider<Context> appContext = appComponent.contextProvider;
        this.contextProvider = new ContextFactory(rendererModule, appContext);
        Provider<ResourceState> resourceState = appComponent.resourceStateProvider;
        this.resourceProvider = new ResourceFactory(rendererModule, resourceState);
        // Captures both providers assigned just above. Moving this line above either assignment
        // would pass null into SignalFactory.
        Provider rendererFactory = new SignalFactory(this.contextProvider, this.resourceProvider, 4);
        Object uninitialized = DoubleCheck.UNINITIALIZED;
        // Scoped bindings are wrapped in a DoubleCheck unless they already are one.
        this.rendererProvider = !(rendererFactory instanceof DoubleCheck) ? new DoubleCheck<>(rendererFactory) : rendererFactory;
        // ModuleFactory also backs the AdEventEmitter binding further down, so its result is cast
        // through raw Provider. This becomes the first individual entry of keyProvider.
        this.signalsProvider = (Provider<ListenerPair<LoadListener>>) (Provider) new ModuleFactory(signalsModule, this.rendererProvider);
        this.stringProvider = new StringFactory(this.contextProvider);
        Provider analyticsDefaults = AnalyticsIdDefaults.INSTANCE;
        this.analyticsProvider = !(analyticsDefaults instanceof DoubleCheck) ? new DoubleCheck<>(analyticsDefaults) : analyticsDefaults;
        Provider<Context> appContext2 = appComponent.contextProvider;
        Provider<SdkInfo> sdkInfo = appComponent.sdkInfoProvider;
        StaticFactory loaderDefaults = LoaderDefaults.INSTANCE;
        // The loader needs stringProvider and analyticsProvider, which is why both are assigned
        // before it.
        Provider loaderFactory = new CompositeFactory(appContext2, this.stringProvider, sdkInfo, loaderDefaults, this.analyticsProvider, 6);
        this.loaderProvider = !(loaderFactory instanceof DoubleCheck) ? new DoubleCheck<>(loaderFactory) : loaderFactory;
        // Wraps the clock module that was passed in as a provider instead of building a new
        // object.
        this.timerProvider = InstanceFactory.create(clockModule);
        Provider requestFactory = new ListenerFactory(this.loaderProvider, this.timerProvider, 17);
        this.requestProvider = !(requestFactory instanceof DoubleCheck) ? new DoubleCheck<>(requestFactory) : requestFactory;
        // ExecutorDefaults.INSTANCE is passed to most listener and signal factories below as their
        // executor input.
        StaticFactory executorDefaults = ExecutorDefaults.INSTANCE;
        Provider responseFactory = new ListenerFactory(this.requestProvider, executorDefaults, 14);
        this.responseProvider = !(responseFactory instanceof DoubleCheck) ? new DoubleCheck<>(responseFactory) : responseFactory;
        Provider<NetworkState> networkState = appComponent.networkStateProvider;
        // The network holder combines app network state with local resources. cacheProvider and
        // tokenProvider build on it.
        Provider networkFactory = new HolderFactory(networkState, this.resourceProvider, 23);
        this.networkProvider = !(networkFactory instanceof DoubleCheck) ? new DoubleCheck<>(networkFactory) : networkFactory;
        Provider<NetworkState> networkState2 = appComponent.networkStateProvider;
        Provider cacheFactory = new ListenerFactory(this.networkProvider, networkState2, 18);
        this.cacheProvider = !(cacheFactory instanceof DoubleCheck) ? new DoubleCheck<>(cacheFactory) : cacheFactory;
        // The policy holder depends only on the analytics id. viewProvider and bridgeProvider
        // build on it.
        Provider policyFactory = new SingleFactory(this.analyticsProvider, 8);
        this.policyProvider = !(policyFactory instanceof DoubleCheck) ? new DoubleCheck<>(policyFactory) : policyFactory;
        Provider<PolicyState> policyState = appComponent.policyStateProvider;
        Provider viewFactory = new TripleFactory(this.policyProvider, policyState, this.resourceProvider, 4);
        this.viewProvider = !(viewFactory instanceof DoubleCheck) ? new DoubleCheck<>(viewFactory) : viewFactory;
        // This binding and the later cacheEventListener and cacheShowListener bindings take the
        // same three inputs (cache, executor defaults, view). They differ only in factory class
        // and trailing int, yet yield different types.
        Provider adFactory = new TripleBinding(this.cacheProvider, executorDefaults, this.viewProvider, 29);
        this.adProvider = !(adFactory instanceof DoubleCheck) ? new DoubleCheck<>(adFactory) : adFactory;
        Provider<ClientState> clientState = appComponent.clientStateProvider;
        Provider<ServiceState> serviceState = appComponent.serviceStateProvider;
        // The client holder is built from app client and service state. Every
        // ClientListenerFactory below reads it together with bindingModule and executorDefaults.
        Provider clientFactory = new ListenerFactory(clientState, serviceState, 19);
        this.clientProvider = !(clientFactory instanceof DoubleCheck) ? new DoubleCheck<>(clientFactory) : clientFactory;
        // Client load listeners, read through the client holder and executor defaults. This is a
        // set-valued input to keyProvider.
        this.adSetProvider = (Provider<Set<ListenerPair<LoadListener>>>) (Provider) new ClientListenerFactory(bindingModule, this.clientProvider, executorDefaults, 1);
        this.adSetProviderB = (Provider<Set<ListenerPair<LoadListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 5);
        this.loggerProvider = new LoggerFactory(contextModule);
        Provider<DebugState> debugState = appComponent.debugStateProvider;
        // The config holder combines debug state and the logger. apiProvider wraps it as a load
        // listener, and createAdResult pairs it directly with the executor as an ad event
        // listener.
        Provider configFactory = new HolderFactory(debugState, this.loggerProvider, 28);
        this.configProvider = !(configFactory instanceof DoubleCheck) ? new DoubleCheck<>(configFactory) : configFactory;
        this.apiProvider = (Provider<ListenerPair<LoadListener>>) (Provider) new ListenerFactory(this.configProvider, executorDefaults, 20);
        Provider signalsAdapterDefaults = SignalsAdapterDefaults.INSTANCE;
        // The SIGNALS and RENDERER adapter settings come from two default singletons, each wrapped
        // like the other scoped bindings.
        this.extrasProvider = !(signalsAdapterDefaults instanceof DoubleCheck) ? new DoubleCheck<>(signalsAdapterDefaults) : signalsAdapterDefaults;
        Provider rendererAdapterDefaults = RendererAdapterDefaults.INSTANCE;
        this.mediaProvider = !(rendererAdapterDefaults instanceof DoubleCheck) ? new DoubleCheck<>(rendererAdapterDefaults) : rendererAdapterDefaults;
        int mapMarker = MapFactory.MARKER;
        // A LinkedHashMap keeps insertion order, so SIGNALS precedes RENDERER when MapFactory
        // iterates. Capacities.forSize sizes it for these two entries.
        LinkedHashMap adapterMap = new LinkedHashMap<>(Capacities.forSize(2));
        adapterMap.put(g0_2.SIGNALS, this.extrasProvider);
        adapterMap.put(g0_2.RENDERER, this.mediaProvider);
        this.rendererMapProvider = new MapFactory<>(adapterMap);
        // The adapter registry combines the loader with the adapter settings map.
        // viewabilityProvider turns it into a set of signal listeners.
        this.adapterProvider = new AdapterRegistryFactory(this.loaderProvider, this.rendererMapProvider);
        Provider viewabilityFactory = new HolderFactory(executorDefaults, this.adapterProvider, 22);
        this.viewabilityProvider = !(viewabilityFactory instanceof DoubleCheck) ? new DoubleCheck<>(viewabilityFactory) : viewabilityFactory;
        int setMarker = SetFactory.MARKER;
        // SetFactory takes individual providers first and set-valued providers second. Here there
        // is one default listener and no collections, so the set is built from ListenerDefaults
        // alone.
        ArrayList listenerProviders = new ArrayList<>(1);
        List noListenerCollections = Collections.emptyList();
        listenerProviders.add(ListenerDefaults.INSTANCE);
        this.listenersProvider = new SetFactory<>(listenerProviders, noListenerCollections);
        Provider<TimeSource> timeSource = this.appComponent.timeSourceProvider;
        // The token holder is built from the network holder, the default listener set and the app
        // time source. tokenListenerProvider pairs it with the bridge.
        Provider tokenFactory = new TripleFactory(this.networkProvider, this.listenersProvider, timeSource, 2);
        this.tokenProvider = !(tokenFactory instanceof DoubleCheck) ? new DoubleCheck<>(tokenFactory) : tokenFactory;
        ArrayList eventProviders = new ArrayList<>(1);
        List noEventCollections = Collections.emptyList();
        eventProviders.add(EventDefaults.INSTANCE);
        this.eventsProvider = new SetFactory<>(eventProviders, noEventCollections);
        // The bridge holder is built from the default event set and the policy holder.
        Provider bridgeFactory = new ListenerFactory(this.eventsProvider, this.policyProvider, 24);
        this.bridgeProvider = !(bridgeFactory instanceof DoubleCheck) ? new DoubleCheck<>(bridgeFactory) : bridgeFactory;
        Provider tokenListenerFactory = new TripleFactory(this.tokenProvider, executorDefaults, this.bridgeProvider, 1);
        this.tokenListenerProvider = !(tokenListenerFactory instanceof DoubleCheck) ? new DoubleCheck<>(tokenListenerFactory) : tokenListenerFactory;
        this.clientListenersProvider = (Provider<Set<ListenerPair<SignalListener>>>) (Provider) new ClientListenerFactory(bindingModule, this.clientProvider, executorDefaults, 7);
        Provider contextDefaults = ContextDefaults.INSTANCE;
        this.contextHolderProvider = !(contextDefaults instanceof DoubleCheck) ? new DoubleCheck<>(contextDefaults) : contextDefaults;
        // The permission holder reads the context holder. userProvider turns it into a signal
        // listener.
        this.permissionProvider = new PermissionFactory(this.contextHolderProvider);
        Provider userFactory = new PairBinding(this.permissionProvider, executorDefaults, 3);
        this.userProvider = !(userFactory instanceof DoubleCheck) ? new DoubleCheck<>(userFactory) : userFactory;
        // The two lists are filled interleaved, but each keeps its own order. The individual list
        // holds the token listener, then the user listener. The collection list holds the
        // viewability set, then the client signal-listener set. That is two entries per list,
        // matching the capacity of 2 given to each.
        ArrayList signalListenerProviders = new ArrayList<>(2);
        ArrayList signalListenerCollections = new ArrayList<>(2);
        signalListenerCollections.add(this.viewabilityProvider);
        signalListenerProviders.add(this.tokenListenerProvider);
        signalListenerCollections.add(this.clientListenersProvider);
        signalListenerProviders.add(this.userProvider);
        this.adSetProviderC = new SetFactory<>(signalListenerProviders, signalListenerCollections);
        // Wraps the signal-listener set so that the listener registry below can take it as a
        // single input.
        this.mapHolderProvider = new ListenerSetFactory(this.adSetProviderC);
        Provider<ScheduledExecutorService> scheduler = this.appComponent.scheduledExecutorProvider;
        // The listener registry is built from executor defaults, the app scheduler and the
        // listener map. createAdResult reads it three times, for AdResultFactory, the
        // LoadCoordinator and AdRequestInfo.
        Provider listenerRegistryFactory = new TripleFactory(executorDefaults, scheduler, this.mapHolderProvider, 18);
        this.listenerHolderProvider = !(listenerRegistryFactory instanceof DoubleCheck) ? new DoubleCheck<>(listenerRegistryFactory) : listenerRegistryFactory;
        // Context reached through contextModule. Unlike contextProvider it is wrapped, with the
        // instanceof test written with its branches swapped. It backs application info, package
        // info, the store location and most renderer factories.
        ModuleBinding contextBinding = new ModuleBinding(contextModule, this.contextProvider);
        this.contextHolderB = (Object) contextBinding instanceof DoubleCheck ? (Provider<Context>) (Provider) contextBinding : new DoubleCheck<>(contextBinding);
        this.applicationInfoProvider = new ApplicationInfoFactory(this.contextHolderB);
        // Package info needs both the context and its application info, so applicationInfoProvider
        // has to be assigned first.
        Provider packageInfoFactory = new ListenerFactory(this.contextHolderB, this.applicationInfoProvider, 23);
        this.packageInfoProvider = !(packageInfoFactory instanceof DoubleCheck) ? new DoubleCheck<>(packageInfoFactory) : packageInfoFactory;
        Provider asyncResultFactory = new ListenerFactory(this.listenerHolderProvider, this.contextHolderB, 22);
        this.listHolderProvider = !(asyncResultFactory instanceof DoubleCheck) ? new DoubleCheck<>(asyncResultFactory) : asyncResultFactory;
        Provider<ResourceState> resourceState2 = this.appComponent.resourceStateProvider;
        // The same ConsentSettings type that createAdResult reads straight from
        // resourceStateProvider for the vertical opt-out setting.
        this.sessionProvider = new ConsentSettingsFactory(rendererModule, resourceState2);
        Provider<TimeSource> timeSource2 = this.appComponent.timeSourceProvider;
        // The consent holder combines the time source, local resources and the logger.
        // adConfigProvider is built on top of it.
        Provider consentFactory = new TripleBinding(timeSource2, this.resourceProvider, this.loggerProvider, 12);
        this.consentProvider = !(consentFactory instanceof DoubleCheck) ? new DoubleCheck<>(consentFactory) : consentFactory;
        Provider<TimeSource> timeSource3 = this.appComponent.timeSourceProvider;
        // The adConfig factory is declared as HolderFactory, so the wrapping check uses an Object
        // cast before the instanceof test.
        HolderFactory adConfigFactory = new HolderFactory(timeSource3, this.consentProvider, 4);
        this.adConfigProvider = (Object) adConfigFactory instanceof DoubleCheck ? (Provider<AdConfig>) (Provider) adConfigFactory : new DoubleCheck<>(adConfigFactory);
        // nameProvider derives the name from contextModule and the ad config. Both the id signal
        // source and the load monitor read it.
        this.nameProvider = new NameFactory(contextModule, this.adConfigProvider);
        Provider<String> appId = this.appComponent.idProvider;
        // First of the 29 signal sources. createAdResult builds the matching IdSignalSource
        // directly from the config label, app id, AdConfig, renderer module and a logger.
        this.scheduledProvider = (Provider<IdSignalSource>) (Provider) new CompositeFactory(this.nameProvider, appId, this.adConfigProvider, this.rendererProvider, this.loggerProvider, 10);
        Provider<CachedSource<CachedSignal>> cachedSource = this.appComponent.cachedSourceProvider;
        Provider<ResourceState> resourceState3 = this.appComponent.resourceStateProvider;
        // Second signal source; it matches the cachedConfigSource that createAdResult builds
        // directly from the cached source, a logger, the context and the resource state.
        this.eventHolderProvider = (Provider<ConfigSignalSource>) (Provider) new QuadFactory(cachedSource, this.loggerProvider, this.contextProvider, resourceState3, 21);
        Provider<TimeSource> timeSource4 = this.appComponent.timeSourceProvider;
        // Third signal source, from time source and logger. It matches timeValueSource in
        // createAdResult.
        this.configHolderProvider = (Provider<ValueSignalSource>) (Provider) new ListenerFactory(timeSource4, this.loggerProvider, 27);
        ArrayList stringProviders = new ArrayList<>(1);
        List noStringCollections = Collections.emptyList();
        // FormatDefaults is reused in several places. It is the only entry of the string set
        // behind scheduleProvider and listenerHolderB, and it is a direct input to poolProvider
        // and dirProvider.
        ConstantFactory formatDefaults = FormatDefaults.INSTANCE;
        stringProviders.add(formatDefaults);
        this.stringSetProvider = new SetFactory<>(stringProviders, noStringCollections);
        Provider<AsyncExecutor> asyncExecutor = this.appComponent.asyncExecutorProvider;
        // Fourth source. Its createAdResult counterpart, contextSource, receives an immediate
        // future holding "interstitial" in place of the string set.
        this.scheduleProvider = (Provider<ContextSignalSource>) (Provider) new TripleFactory(asyncExecutor, this.contextProvider, this.stringSetProvider, 11);
        Provider<AsyncExecutor> asyncExecutor2 = this.appComponent.asyncExecutorProvider;
        Provider<ConnectivityState> connectivity = this.appComponent.connectivityProvider;
        Provider<DeviceState> deviceState = this.appComponent.deviceStateProvider;
        Provider<PreferenceState> preferences = this.appComponent.preferenceProvider;
        // Fifth source, from async executor, connectivity, device state and preferences. It
        // matches deviceConfigSource in createAdResult.
        this.adSetHolderProvider = (Provider<ConfigSignalSource>) (Provider) new QuadFactory(asyncExecutor2, connectivity, deviceState, preferences, 22);
        // This binding, headerHolderProvider, deviceSignalProvider and bufferProvider all use
        // PairBinding over a context provider and executorDefaults. They differ only in argument
        // order, which context provider is used, and the trailing int.
        this.executorHolderProvider = (Provider<DeviceSignalSource>) (Provider) new PairBinding(this.contextHolderB, executorDefaults, 8);
        this.listenerHolderB = new SingleFactory(this.stringSetProvider, 12);
        // Bundle from contextModule. createAdResult reads appConfig.extras directly for the
        // matching sources[1].
        this.bundleProvider = new BundleFactory(contextModule);
        this.headerProvider = (Provider<ValueSignalSource>) (Provider) new SignalFactory(executorDefaults, this.bundleProvider, 2);
        this.headerHolderProvider = (Provider<DeviceSignalSource>) (Provider) new PairBinding(this.contextProvider, executorDefaults, 7);
        // Package signal built from application info and package info. It matches sources[3].
        this.setHolderProviderB = (Provider<PackageSignalSource>) (Provider) new SignalFactory(this.applicationInfoProvider, this.packageInfoProvider, 1);
        this.timerHolderProvider = (Provider<ClockSignalSource>) (Provider) new SingleFactory(this.timerProvider, 17);
        Provider<SdkInfo> sdkInfo2 = this.appComponent.sdkInfoProvider;
        this.settingsHolderProvider = (Provider<ConfigSignalSource>) (Provider) new QuadFactory(executorDefaults, this.loggerProvider, sdkInfo2, this.resourceProvider, 23);
        this.deviceSignalProvider = (Provider<DeviceSignalSource>) (Provider) new PairBinding(executorDefaults, this.contextProvider, 5);
        Provider<WindowState> windowState = this.appComponent.windowStateProvider;
        // Async string built from window state, context and executor defaults. It is wrapped, so
        // createAdResult and asyncValueSignalProvider read it through the same wrapper.
        Provider asyncStringFactory = new TripleFactory(windowState, this.contextProvider, executorDefaults, 3);
        this.asyncStringProvider = !(asyncStringFactory instanceof DoubleCheck) ? new DoubleCheck<>(asyncStringFactory) : asyncStringFactory;
        this.asyncValueSignalProvider = (Provider<ValueSignalSource>) (Provider) new ListenerFactory(this.asyncStringProvider, executorDefaults, 28);
        Provider<SdkInfo> sdkInfo3 = this.appComponent.sdkInfoProvider;
        this.sdkContextSignalProvider = (Provider<ContextSignalSource>) (Provider) new TripleFactory(executorDefaults, this.contextProvider, sdkInfo3, 13);
        this.serviceProvider = (Provider<AppSignalSource>) (Provider) new SignalFactory(executorDefaults, this.contextProvider, 3);
        this.connectionProvider = (Provider<ExecutorSignalSource>) (Provider) new SingleFactory(executorDefaults, 16);
        Provider<MediaState> mediaState = this.appComponent.mediaStateProvider;
        this.mediaSignalProvider = (Provider<ContextSignalSource>) (Provider) new TripleFactory(mediaState, executorDefaults, this.contextProvider, 12);
        this.threadProvider = (Provider<FormatSignalSource>) (Provider) new SingleFactory(executorDefaults, 15);
        Provider<BrowserState> browserState = this.appComponent.browserStateProvider;
        this.jobProvider = (Provider<StateSignalSource>) (Provider) new PairBinding(executorDefaults, browserState, 10);
        Provider<ResourceState> resourceState4 = this.appComponent.resourceStateProvider;
        this.queueProvider = (Provider<ValueSignalSource>) (Provider) new ListenerFactory(executorDefaults, resourceState4, 29);
        Provider<ConnectivityState> connectivity2 = this.appComponent.connectivityProvider;
        // The signal cache is built from connectivity state. It feeds poolProvider and
        // rtbConfigProvider, and createAdResult passes it into ScheduledSignalSource at
        // sources[17].
        SingleFactory signalCacheFactory = new SingleFactory(connectivity2, 9);
        this.taskProvider = (Object) signalCacheFactory instanceof DoubleCheck ? (Provider<SignalCache>) (Provider) signalCacheFactory : new DoubleCheck<>(signalCacheFactory);
        Provider<ScheduledExecutorService> scheduler2 = this.appComponent.scheduledExecutorProvider;
        Provider<UsageStats> usageStats = this.appComponent.usageStatsProvider;
        // Scheduled signal source with seven inputs. It matches sources[17], which createAdResult
        // builds with the label "interstitial" in the slot where this binding passes
        // formatDefaults.
        this.poolProvider = (Provider<ScheduledSignalSource>) (Provider) new CompoundFactory(executorDefaults, scheduler2, formatDefaults, usageStats, this.contextHolderB, this.loggerProvider, this.taskProvider, 6);
        this.bufferProvider = (Provider<DeviceSignalSource>) (Provider) new PairBinding(executorDefaults, this.contextProvider, 12);
        // Exposes the settings module passed in as a provider. writerProvider turns it into the
        // format source that matches sources[19].
        this.readerProvider = InstanceFactory.create(settingsModule);
        this.writerProvider = (Provider<FormatSignalSource>) (Provider) new SingleFactory(this.readerProvider, 13);
        Provider nameDefaults = NameDefaults.INSTANCE;
        this.streamProvider = !(nameDefaults instanceof DoubleCheck) ? new DoubleCheck<>(nameDefaults) : nameDefaults;
        // Pairs the analytics id with the NameDefaults value. createAdResult reads both providers
        // for sources[20].
        this.fileProvider = (Provider<ValueSignalSource>) (Provider) new PairBinding(this.analyticsProvider, this.streamProvider, 11);
        Provider<PermissionState> permissionState = this.appComponent.permissionStateProvider;
        this.dirProvider = (Provider<ConfigSignalSource>) (Provider) new QuadFactory(executorDefaults, permissionState, this.loggerProvider, formatDefaults, 24);
        Provider<AsyncExecutor> asyncExecutor3 = this.appComponent.asyncExecutorProvider;
        Provider<DebugState> debugState2 = this.appComponent.debugStateProvider;
        this.pathProvider = (Provider<StateSignalSource>) (Provider) new PairBinding(asyncExecutor3, debugState2, 9);
        // The 29 signal sources are added in the same order in which createAdResult fills its
        // list: the six separate sources, then sources[0] to sources[22]. Two entries come
        // straight from appComponent, the cached and extra sources. Adding, removing or reordering
        // an entry here without the matching change in createAdResult leaves the two paths out of
        // step.
        List signalSourceProviders = new ArrayList<>(29);
        List noSignalCollections = Collections.emptyList();
        signalSourceProviders.add(this.scheduledProvider);
        signalSourceProviders.add(this.eventHolderProvider);
        signalSourceProviders.add(this.configHolderProvider);
        signalSourceProviders.add(this.scheduleProvider);
        signalSourceProviders.add(this.adSetHolderProvider);
        signalSourceProviders.add(this.executorHolderProvider);
        signalSourceProviders.add(this.listenerHolderB);
        signalSourceProviders.add(this.headerProvider);
        signalSourceProviders.add(this.headerHolderProvider);
        signalSourceProviders.add(this.setHolderProviderB);
        signalSourceProviders.add(this.timerHolderProvider);
        signalSourceProviders.add(this.settingsHolderProvider);
        signalSourceProviders.add(this.deviceSignalProvider);
        signalSourceProviders.add(this.asyncValueSignalProvider);
        signalSourceProviders.add(this.sdkContextSignalProvider);
        signalSourceProviders.add(this.appComponent.cachedSourceProvider);
        signalSourceProviders.add(this.serviceProvider);
        signalSourceProviders.add(this.appComponent.extraSourceProvider);
        signalSourceProviders.add(this.connectionProvider);
        signalSourceProviders.add(this.mediaSignalProvider);
        signalSourceProviders.add(this.threadProvider);
        signalSourceProviders.add(this.jobProvider);
        signalSourceProviders.add(this.queueProvider);
        signalSourceProviders.add(this.poolProvider);
        signalSourceProviders.add(this.bufferProvider);
        signalSourceProviders.add(this.writerProvider);
        signalSourceProviders.add(this.fileProvider);
        signalSourceProviders.add(this.dirProvider);
        signalSourceProviders.add(this.pathProvider);
        // Only individual providers and no set-valued ones, so the set holds exactly the providers
        // listed above.
        this.uriProvider = new SetFactory<>(signalSourceProviders, noSignalCollections);
        this.urlProvider = new SignalCollectorFactory<>((Provider) executorDefaults, this.uriProvider);
        Provider<SdkInfo> sdkInfo4 = this.appComponent.sdkInfoProvider;
        ConstantProvider constantDefaults = ConstantDefaults.INSTANCE;
        // Request info gathers the listener registry, SDK info, application info, a string,
        // constant defaults, package info, the list holder, consent settings, the analytics id and
        // the signal collector. createAdResult builds its own AdRequestInfo from direct
        // counterparts of most of these.
        this.hostProvider = new RequestInfoFactory(this.listenerHolderProvider, sdkInfo4, this.applicationInfoProvider, this.stringProvider, (Provider) constantDefaults, this.packageInfoProvider, this.listHolderProvider, this.sessionProvider, this.analyticsProvider, this.urlProvider);
        this.portProvider = new DeviceInfoFactory(this.contextProvider);
        Provider<AsyncExecutor> workerExecutor = this.appComponent.workerExecutorProvider;
        // The interstitial module is built from device info and the app's worker executor. Request
        // config consumes it.
        this.schemeProvider = new InterstitialModuleFactory(this.portProvider, workerExecutor);
        // Request config combines context, request info, context holder, interstitial module and
        // consent settings.
        this.queryProvider = new RequestConfigFactory(this.contextProvider, this.hostProvider, this.contextHolderProvider, this.schemeProvider, this.sessionProvider);
        // Request state pairs request config with consent settings. authProvider and
        // fragmentShowListenerProvider both build on it.
        Provider requestStateFactory = new PairBinding(this.queryProvider, this.sessionProvider, 4);
        this.fragmentProvider = !(requestStateFactory instanceof DoubleCheck) ? new DoubleCheck<>(requestStateFactory) : requestStateFactory;
        Provider authFactory = new PairBinding(this.fragmentProvider, executorDefaults, 2);
        this.authProvider = !(authFactory instanceof DoubleCheck) ? new DoubleCheck<>(authFactory) : authFactory;
        // Five individual load listeners (signals, response, ad, api, auth) and two set providers
        // (client and executors) make up keyProvider. Auth is added last; the whole signal,
        // request info and request config chain sits upstream of it.
        ArrayList loadListenerProviders = new ArrayList<>(5);
        ArrayList loadListenerCollections = new ArrayList<>(2);
        loadListenerProviders.add(this.signalsProvider);
        loadListenerProviders.add(this.responseProvider);
        loadListenerProviders.add(this.adProvider);
        loadListenerCollections.add(this.adSetProvider);
        loadListenerCollections.add(this.adSetProviderB);
        loadListenerProviders.add(this.apiProvider);
        loadListenerProviders.add(this.authProvider);
        this.keyProvider = new SetFactory<>(loadListenerProviders, loadListenerCollections);
        // The emitter captures the complete load-listener set. This is why every listener feeding
        // keyProvider must be assigned before this line.
        Provider emitterFactory = new ModuleFactory(executorsModule, this.keyProvider);
        this.adEventEmitterProvider = !(emitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(emitterFactory) : emitterFactory;
        // The opt-out setting wraps consent settings. createAdResult stores it under
        // "contentUrlOptedOutSetting" after a cast to SettingHandler.
        Provider optOutFactory = new WrapperFactory(this.sessionProvider, 2);
        this.optOutSettingProvider = !(optOutFactory instanceof DoubleCheck) ? new DoubleCheck<>(optOutFactory) : optOutFactory;
        Provider<MonitorState> monitorState = this.appComponent.monitorStateProvider;
        Provider<LocationState> locationState = this.appComponent.locationStateProvider;
        Provider<HistoryState> historyState = this.appComponent.historyStateProvider;
        Provider<PolicyState> policyState2 = this.appComponent.policyStateProvider;
        // The task runner combines monitor, location, history and policy state from the app
        // component. The renderer selector reads it.
        this.taskRunnerProvider = new TaskRunnerFactory(monitorState, locationState, historyState, policyState2);
        Provider renderDefaults = RenderDefaults.INSTANCE;
        this.renderTrackerProvider = !(renderDefaults instanceof DoubleCheck) ? new DoubleCheck<>(renderDefaults) : renderDefaults;
        Provider<TimeSource> timeSource5 = this.appComponent.timeSourceProvider;
        // The renderer selector combines executorsModule, the time source, the task runner and the
        // render tracker. The load monitor and the LoadCoordinator both read it.
        QuadFactory selectorFactory = new QuadFactory(executorsModule, timeSource5, this.taskRunnerProvider, this.renderTrackerProvider);
        this.rendererSelectorProvider = (Object) selectorFactory instanceof DoubleCheck ? (Provider<RendererSelector>) (Provider) selectorFactory : new DoubleCheck<>(selectorFactory);
        this.requestParamsProvider = new RequestParamsFactory(contextModule);
        Provider<SdkInfo> sdkInfo5 = this.appComponent.sdkInfoProvider;
        Provider<String> appId2 = this.appComponent.idProvider;
        Provider<TimeSource> timeSource6 = this.appComponent.timeSourceProvider;
        Provider<WindowState> windowState2 = this.appComponent.windowStateProvider;
        // ViewLoaderFactory also builds the view loader below with different inputs. Here it
        // combines the renderer selector, SDK info, name, app id, context, request params, time
        // source and window state.
        Provider loadMonitorFactory = new ViewLoaderFactory(this.rendererSelectorProvider, sdkInfo5, this.nameProvider, appId2, this.contextHolderB, this.requestParamsProvider, timeSource6, windowState2, 1);
        this.loadMonitorProvider = !(loadMonitorFactory instanceof DoubleCheck) ? new DoubleCheck<>(loadMonitorFactory) : loadMonitorFactory;
        // The five renderer-side factories below receive this provider: rtb render source,
        // third-party adapter, first-party renderer, custom collector and custom tabs renderer.
        this.componentProvider = new InstanceFactory<>(this);
        this.rtbRenderSourceProvider = new RtbRenderSourceFactory(this.contextHolderB, this.componentProvider);
        // RTB config depends only on the shared signal cache.
        this.rtbConfigProvider = new RtbConfigFactory(this.taskProvider);
        Provider<AsyncExecutor> asyncExecutor4 = this.appComponent.asyncExecutorProvider;
        // The RTB renderer combines the listener registry, async executor, RTB render source and
        // RTB config. It is registered under "RtbRendererInterstitial".
        this.rtbRendererProvider = (Provider<AdRenderer<InterstitialAd>>) (Provider) new QuadFactory(this.listenerHolderProvider, asyncExecutor4, this.rtbRenderSourceProvider, this.rtbConfigProvider, 5);
        Provider<SdkInfo> sdkInfo6 = this.appComponent.sdkInfoProvider;
        this.thirdPartyAdapterProvider = (Provider<ThirdPartyAdapter>) (Provider) new QuadFactory(this.contextHolderB, sdkInfo6, this.componentProvider, executorDefaults, 14);
        Provider asyncExecutor5 = this.appComponent.asyncExecutorProvider;
        Provider adapterState = this.appComponent.adapterStateProvider;
        // The third-party renderer delegates to the adapter built just above, using the listener
        // registry, async executor and app adapter state.
        this.thirdPartyRendererProvider = new DelegateRendererFactory<>(this.listenerHolderProvider, asyncExecutor5, adapterState, this.thirdPartyAdapterProvider);
        Provider<ScheduledExecutorService> scheduler3 = this.appComponent.scheduledExecutorProvider;
        Provider<ViewPoolState> viewPool = this.appComponent.viewPoolProvider;
        // The view factory combines context, scheduler and view pool. It is wrapped because the
        // view loader reads it.
        TripleBinding viewFactoryBinding = new TripleBinding(this.contextProvider, scheduler3, viewPool, 1);
        this.viewFactoryProvider = (Object) viewFactoryBinding instanceof DoubleCheck ? (Provider<ViewFactory>) (Provider) viewFactoryBinding : new DoubleCheck<>(viewFactoryBinding);
        Provider<ViewEventSource> viewEvents = this.appComponent.viewEventProvider;
        this.viewEventSourceProvider = (Provider<ViewEventSource>) (Provider) new WrapperFactory(viewEvents, 8);
        StaticFactory viewDefaults = ViewDefaults.INSTANCE;
        Provider<WindowState> windowState3 = this.appComponent.windowStateProvider;
        Provider<SdkInfo> sdkInfo7 = this.appComponent.sdkInfoProvider;
        Provider<AdUnitContext> adUnitContext = this.appComponent.adUnitContextProvider;
        // The view loader combines view defaults, context, window state, view factory, SDK info,
        // ad unit context, loader and view events. The first-party renderer reads it.
        ViewLoaderFactory viewLoaderFactory = new ViewLoaderFactory(viewDefaults, this.contextHolderB, windowState3, this.viewFactoryProvider, sdkInfo7, adUnitContext, this.loaderProvider, this.viewEventSourceProvider, 0);
        this.viewLoaderProvider = (Object) viewLoaderFactory instanceof DoubleCheck ? (Provider<ViewLoader>) (Provider) viewLoaderFactory : new DoubleCheck<>(viewLoaderFactory);
        Provider<SdkInfo> sdkInfo8 = this.appComponent.sdkInfoProvider;
        Provider<Executor> executor = this.appComponent.executorProvider;
        ConstantFactory firstPartyDefaults = FirstPartyDefaults.INSTANCE;
        this.firstPartyRendererProvider = (Provider<FirstPartyRenderer>) (Provider) new CompoundFactory(this.contextHolderB, sdkInfo8, this.loggerProvider, executor, this.componentProvider, this.viewLoaderProvider, firstPartyDefaults, 4);
        // The custom render source reads only signalModule. The custom renderer pairs it with the
        // custom collector.
        this.customRenderSourceProvider = new CustomRenderSourceFactory(signalModule);
        this.customCollectorProvider = new CustomCollectorFactory(this.contextHolderB, this.componentProvider);
        Provider<AsyncExecutor> asyncExecutor6 = this.appComponent.asyncExecutorProvider;
        this.customRendererProvider = (Provider<DelegateRenderer>) (Provider) new QuadFactory(this.listenerHolderProvider, asyncExecutor6, this.customRenderSourceProvider, this.customCollectorProvider, 18);
        Provider<Executor> executor2 = this.appComponent.executorProvider;
        Provider<BrowserState> browserState2 = this.appComponent.browserStateProvider;
        this.customTabsRendererProvider = new QuadFactory(this.contextHolderB, executor2, this.componentProvider, browserState2, 13);
        // These three module providers exist so that the recursive renderer can take the modules
        // as provider inputs alongside the app service state.
        this.contextModuleProvider = new ContextModuleFactory(contextModule);
        this.signalModuleProvider = new SignalModuleFactory(signalModule);
        this.executorsModuleProvider = new ExecutorsModuleFactory(executorsModule);
        Provider<ServiceState> serviceState2 = this.appComponent.serviceStateProvider;
        this.recursiveRendererProvider = (Provider<RecursiveRenderer>) (Provider) new QuadFactory(serviceState2, this.contextModuleProvider, this.signalModuleProvider, this.executorsModuleProvider, 17);
        // Six renderers are put in insertion order. The string keys are the lookup names, so a
        // name that is not put here has no entry in rendererMapByNameProvider.
        LinkedHashMap rendererMap = new LinkedHashMap<>(Capacities.forSize(6));
        rendererMap.put("RtbRendererInterstitial", this.rtbRendererProvider);
        rendererMap.put("ThirdPartyRenderer", this.thirdPartyRendererProvider);
        rendererMap.put("FirstPartyRenderer", this.firstPartyRendererProvider);
        rendererMap.put("CustomRenderer", this.customRendererProvider);
        rendererMap.put("CustomTabsRenderer", this.customTabsRendererProvider);
        rendererMap.put("RecursiveRenderer", this.recursiveRendererProvider);
        this.rendererMapByNameProvider = new MapFactory<>(rendererMap);
        // The registry wraps the name map. It is wrapped once so that createAdResult and every
        // reader share it.
        Provider registryFactory = new WrapperFactory(this.rendererMapByNameProvider, 6);
        this.rendererRegistryProvider = !(registryFactory instanceof DoubleCheck) ? new DoubleCheck<>(registryFactory) : registryFactory;
        // Click listeners come from the config side (appModule with the ad config) and from the
        // request holder paired with executor defaults.
        this.configClickListenerProvider = (Provider<ListenerPair<ClickListener>>) (Provider) new ConfigListenerFactory(appModule, this.adConfigProvider, 2);
        Provider requestClickFactory = new ListenerFactory(this.requestProvider, executorDefaults, 15);
        this.requestClickListenerProvider = !(requestClickFactory instanceof DoubleCheck) ? new DoubleCheck<>(requestClickFactory) : requestClickFactory;
        ArrayList clickProviders = new ArrayList<>(2);
        List noClickCollections = Collections.emptyList();
        clickProviders.add(this.configClickListenerProvider);
        clickProviders.add(this.requestClickListenerProvider);
        // Two individual click listeners and no set-valued contributions.
        this.clickListenersProvider = new SetFactory<>(clickProviders, noClickCollections);
        Provider clickEmitterFactory = new WrapperFactory(this.clickListenersProvider, 20);
        this.clickEmitterProvider = !(clickEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(clickEmitterFactory) : clickEmitterFactory;
        Provider<Context> appContext3 = this.appComponent.contextProvider;
        Provider<Executor> executor3 = this.appComponent.executorProvider;
        ConstantSource storeDefaults = StoreDefaults.INSTANCE;
        Provider<ServiceState> storeState = this.appComponent.storeStateProvider;
        Provider<StoreCache> storeCache = this.appComponent.storeCacheProvider;
        Provider<HashMap<String, StoreEntry>> storeEntries = this.appComponent.storeEntriesProvider;
        ConstantProvider storeKeyDefaults = StoreKeyDefaults.INSTANCE;
        // The store takes seven inputs, two of them default singletons. Its result is cast through
        // raw Provider.
        this.storeProvider = (Provider<Store>) (Provider) new CompoundFactory(appContext3, executor3, storeDefaults, storeState, storeCache, storeEntries, storeKeyDefaults, 1);
        this.storeLocationProvider = new StoreLocationFactory(this.contextHolderB);
        StaticSource taskDefaults = TaskDefaults.INSTANCE;
        // The store task runner combines task defaults, executor defaults, the store location and
        // the store. storeSyncProvider schedules it.
        this.storeTaskRunnerProvider = new StoreTaskFactory((Provider) taskDefaults, (Provider) executorDefaults, this.storeLocationProvider, this.storeProvider);
        Provider<ScheduledExecutorService> scheduler4 = this.appComponent.scheduledExecutorProvider;
        // Store sync combines the logger, task runner, executor defaults, the app scheduler and
        // the context holder.
        this.storeSyncProvider = (Provider<StoreSync>) (Provider) new CompositeFactory(this.loggerProvider, this.storeTaskRunnerProvider, executorDefaults, scheduler4, this.contextHolderProvider, 7);
        // Request-side ad event listener. createAdResult adds it second in the event listener
        // list.
        Provider requestEventFactory = new ListenerFactory(this.requestProvider, executorDefaults, 16);
        this.requestEventListenerProvider = !(requestEventFactory instanceof DoubleCheck) ? new DoubleCheck<>(requestEventFactory) : requestEventFactory;
        Provider<SdkInfo> sdkInfo9 = this.appComponent.sdkInfoProvider;
        Provider<DeviceState> deviceState2 = this.appComponent.deviceStateProvider;
        // The view monitor combines context, logger, SDK info, consent settings and device state.
        // The ModuleBinding below turns it into an ad event listener via adModule.
        Provider viewMonitorFactory = new CompositeFactory(this.contextProvider, this.loggerProvider, sdkInfo9, this.sessionProvider, deviceState2, 2);
        this.viewMonitorProvider = !(viewMonitorFactory instanceof DoubleCheck) ? new DoubleCheck<>(viewMonitorFactory) : viewMonitorFactory;
        Provider viewMonitorListenerFactory = new ModuleBinding(adModule, this.viewMonitorProvider);
        this.viewMonitorEventListenerProvider = !(viewMonitorListenerFactory instanceof DoubleCheck) ? new DoubleCheck<>(viewMonitorListenerFactory) : viewMonitorListenerFactory;
        Provider cacheEventFactory = new TripleBinding(this.cacheProvider, executorDefaults, this.viewProvider, 28);
        this.cacheEventListenerProvider = !(cacheEventFactory instanceof DoubleCheck) ? new DoubleCheck<>(cacheEventFactory) : cacheEventFactory;
        Provider<MediaState> mediaState2 = this.appComponent.mediaStateProvider;
        // The media factory is not wrapped. The media event listener built from it is wrapped, and
        // createAdResult adds that listener last.
        this.mediaFactoryProvider = new MediaFactory(this.contextProvider, mediaState2);
        Provider mediaEventFactory = new PairBinding(this.mediaFactoryProvider, executorDefaults, 0);
        this.mediaEventListenerProvider = !(mediaEventFactory instanceof DoubleCheck) ? new DoubleCheck<>(mediaEventFactory) : mediaEventFactory;
        // Open listener sets come from the client holder and the executors module.
        this.clientOpenListenersProvider = (Provider<Set<ListenerPair<OpenListener>>>) (Provider) new ClientListenerFactory(bindingModule, this.clientProvider, executorDefaults, 2);
        this.executorsOpenListenersProvider = new ExecutorsListenerFactory(executorsModule, 0);
        // Impression listeners come from three sources: the ad config, the client holder and the
        // executors module. A fourth is wrapped around the impression tracker.
        this.configImpressionListenerProvider = new AdConfigListenerFactory(appModule, this.adConfigProvider, 0);
        this.clientImpressionListenersProvider = new ClientListenerFactory(bindingModule, this.clientProvider, executorDefaults, 0);
        this.executorsImpressionListenersProvider = (Provider<Set<ListenerPair<ImpressionListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 8);
        Provider impressionDefaults = ImpressionDefaults.INSTANCE;
        // The impression tracker comes from ImpressionDefaults and is wrapped.
        // trackerImpressionListenerProvider exposes it as an impression listener.
        this.impressionTrackerProvider = !(impressionDefaults instanceof DoubleCheck) ? new DoubleCheck<>(impressionDefaults) : impressionDefaults;
        this.trackerImpressionListenerProvider = (Provider<ListenerPair<ImpressionListener>>) (Provider) new WrapperFactory(this.impressionTrackerProvider, 25);
        // Close listeners mirror the impression pattern: one from the ad config, one from the
        // request holder, plus client and executors sets.
        this.configCloseListenerProvider = (Provider<ListenerPair<CloseListener>>) (Provider) new ConfigListenerFactory(appModule, this.adConfigProvider, 1);
        Provider requestCloseFactory = new HolderFactory(this.requestProvider, executorDefaults, 20);
        this.requestCloseListenerProvider = !(requestCloseFactory instanceof DoubleCheck) ? new DoubleCheck<>(requestCloseFactory) : requestCloseFactory;
        this.clientCloseListenersProvider = (Provider<Set<ListenerPair<CloseListener>>>) (Provider) new ClientListenerFactory(bindingModule, this.clientProvider, executorDefaults, 6);
        this.executorsCloseListenersProvider = (Provider<Set<ListenerPair<CloseListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 7);
        this.leaveListenersProvider = (Provider<Set<ListenerPair<LeaveListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 13);
        // Visibility listeners follow the same config, request, client and executors pattern.
        this.configVisibilityListenerProvider = new ConfigListenerFactory(appModule, this.adConfigProvider, 0);
        Provider requestVisibilityFactory = new HolderFactory(this.requestProvider, executorDefaults, 19);
        this.requestVisibilityListenerProvider = !(requestVisibilityFactory instanceof DoubleCheck) ? new DoubleCheck<>(requestVisibilityFactory) : requestVisibilityFactory;
        this.clientVisibilityListenersProvider = (Provider<Set<ListenerPair<VisibilityListener>>>) (Provider) new ClientListenerFactory(bindingModule, this.clientProvider, executorDefaults, 5);
        this.executorsVisibilityListenersProvider = (Provider<Set<ListenerPair<VisibilityListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 4);
        this.valueListenersProvider = (Provider<Set<ListenerPair<ValueListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 16);
        // Show listeners add a cache-based listener and a request-state listener to the config,
        // request, client and executors ones, plus a second executors set.
        Provider configShowFactory = new AdConfigListenerFactory(appModule, this.adConfigProvider, 1);
        this.configShowListenerProvider = !(configShowFactory instanceof DoubleCheck) ? new DoubleCheck<>(configShowFactory) : configShowFactory;
        Provider requestShowFactory = new HolderFactory(this.requestProvider, executorDefaults, 21);
        this.requestShowListenerProvider = !(requestShowFactory instanceof DoubleCheck) ? new DoubleCheck<>(requestShowFactory) : requestShowFactory;
        Provider cacheShowFactory = new TripleFactory(this.cacheProvider, executorDefaults, this.viewProvider, 0);
        this.cacheShowListenerProvider = !(cacheShowFactory instanceof DoubleCheck) ? new DoubleCheck<>(cacheShowFactory) : cacheShowFactory;
        this.clientShowListenersProvider = (Provider<Set<ListenerPair<ShowListener>>>) (Provider) new ClientListenerFactory(bindingModule, this.clientProvider, executorDefaults, 3);
        this.executorsShowListenersProvider = (Provider<Set<ListenerPair<ShowListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 9);
        this.secondaryShowListenersProvider = (Provider<Set<ListenerPair<ShowListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 1);
        Provider fragmentShowFactory = new ListenerFactory(this.fragmentProvider, executorDefaults, 25);
        this.fragmentShowListenerProvider = !(fragmentShowFactory instanceof DoubleCheck) ? new DoubleCheck<>(fragmentShowFactory) : fragmentShowFactory;
        this.clientDisplayListenersProvider = (Provider<Set<ListenerPair<DisplayListener>>>) (Provider) new ClientListenerFactory(bindingModule, this.clientProvider, executorDefaults, 4);
        this.executorsDisplayListenersProvider = (Provider<Set<ListenerPair<DisplayListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 14);
        // The display set has no individual entries. The client and executors display sets are its
        // only inputs.
        List noDisplayProviders = Collections.emptyList();
        List displayCollections = new ArrayList<>(2);
        displayCollections.add(this.clientDisplayListenersProvider);
        displayCollections.add(this.executorsDisplayListenersProvider);
        this.displayListenersProvider = new SetFactory<>(noDisplayProviders, displayCollections);
        // The display tracker wraps the combined display set and is wrapped like the other scoped
        // bindings.
        Provider displayTrackerFactory = new WrapperFactory(this.displayListenersProvider, 19);
        this.displayTrackerProvider = !(displayTrackerFactory instanceof DoubleCheck) ? new DoubleCheck<>(displayTrackerFactory) : displayTrackerFactory;
        this.adListenersProvider = (Provider<Set<ListenerPair<AdListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 2);
        // The callback set is built from executorsModule by its own factory class rather than by
        // ExecutorsListenerFactory.
        this.callbacksProvider = new CallbackSetFactory(executorsModule);
        this.failureListenersProvider = (Provider<Set<ListenerPair<FailureListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 6);
        this.executorsProgressListenersProvider = (Provider<Set<ListenerPair<ProgressListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 11);
        // The progress set has one set-valued input and no individual entries.
        // progressTrackerProvider wraps it.
        List noProgressProviders = Collections.emptyList();
        List progressCollections = new ArrayList<>(1);
        progressCollections.add(this.executorsProgressListenersProvider);
        this.progressListenersProvider = new SetFactory<>(noProgressProviders, progressCollections);
        Provider progressTrackerFactory = new WrapperFactory(this.progressListenersProvider, 14);
        this.progressTrackerProvider = !(progressTrackerFactory instanceof DoubleCheck) ? new DoubleCheck<>(progressTrackerFactory) : progressTrackerFactory;
        this.appEventCallbacksProvider = (Provider<Set<ListenerPair<AppEventCallback>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 15);
        this.swipeListenersProvider = (Provider<Set<ListenerPair<SwipeListener>>>) (Provider) new ExecutorsListenerFactory(executorsModule, 3);
    }

    /**
     * Builds a fresh interstitial AdResult on each call. It mixes new objects (ad unit context,
     * settings collector, load coordinator, signal sources, request info, listener list) with
     * shared ones read from wrapped providers. The signal source list is built directly in the
     * same order as uriProvider rather than through that provider. Every requireNonNull below
     * throws NullPointerException with the shown message when the app module or provider returns
     * null.
     */
    @Override
    public final AdResult<InterstitialAd> createAdResult() {
        AppComponent component = this.appComponent;
        // getContext throws if the app module has no context. This method calls it repeatedly
        // rather than reusing one value.
        Context context = getContext();
        SdkInfo sdkInfo = this.appComponent.appModule.sdkInfo;
        Objects.requireNonNull(sdkInfo, "Cannot return null from a non-@Nullable @Provides method");
        LoggerHolder logger = LoggerFactory.provide(this.appConfig);
        // One executor from DefaultExecutors serves several consumers: the ad unit context, the
        // load coordinator, store access, most signal sources, the config-holder listener pair and
        // the NetworkRequest.
        AsyncExecutor executor = DefaultExecutors.EXECUTOR;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        // The label "interstitial" also appears in the two format futures, in
        // ScheduledSignalSource and in the permission config source.
        AdUnitContext adUnitContext = new AdUnitContext(component, context, sdkInfo, logger, executor, "interstitial");
        LoggerHolder logger2 = LoggerFactory.provide(this.appConfig);
        // First of three listenerHolderProvider reads; this one goes to AdResultFactory, the next
        // to the LoadCoordinator, and the last to AdRequestInfo.
        ListenerRegistry listenerRegistry = this.listenerHolderProvider.get();
        InterstitialModule interstitialModule = AppComponent.interstitialModule(this.appComponent);
        // The NPA setting sits in its own single-entry map. The builder below holds the other
        // eight settings.
        FixedMap npaSettings = FixedMap.of("setAppMeasurementNPA", new NpaSetting(interstitialModule));
        // Exactly eight keys are put below, matching the builder size: cookie, render in browser,
        // two opt-out settings, consent config, inspector gesture, test mode and policy
        // violations.
        FixedMapBuilder settingsBuilder = FixedMap.builder(8);
        Context cookieContext = this.contextHolderB.get();
        settingsBuilder.put("setCookie", new SourceSetting(cookieContext));
        BrowserState browserState = this.appComponent.browserStateProvider.get();
        settingsBuilder.put("setRenderInBrowser", new SourceSetting(browserState));
        // The provider is typed OptOutSetting, so its value is cast to SettingHandler to fit the
        // map.
        settingsBuilder.put("contentUrlOptedOutSetting", (SettingHandler) this.optOutSettingProvider.get());
        // The vertical opt-out uses consent settings read fresh from resource state. The URL
        // opt-out goes through the wrapped optOutSettingProvider.
        ConsentSettings consentSettings = this.appComponent.resourceStateProvider.get().consentSettings();
        settingsBuilder.put("contentVerticalOptedOutSetting", new OptOutSetting(consentSettings, 1));
        Context consentContext = getContext();
        settingsBuilder.put("setAppMeasurementConsentConfig", new ConsentConfigSetting(consentContext));
        // Each of the three debug settings reads debugStateProvider on its own.
        settingsBuilder.put("setInspectorGesture", InspectorSetting.create(this.appComponent.debugStateProvider.get()));
        settingsBuilder.put("setTestMode", TestModeSetting.create(this.appComponent.debugStateProvider.get()));
        settingsBuilder.put("setPolicyViolations", PolicySetting.create(this.appComponent.debugStateProvider.get()));
        FixedMap otherSettings = settingsBuilder.build();
        // Combines the one-entry NPA map with the eight-entry map into one settings collector for
        // AdResultFactory.
        Collector settingsCollector = new Collector(npaSettings, otherSettings);
        ListenerRegistry listenerRegistry2 = this.listenerHolderProvider.get();
        RendererSelector rendererSelector = this.rendererSelectorProvider.get();
        AdEventEmitter adEventEmitter = this.adEventEmitterProvider.get();
        LoadMonitor loadMonitor = this.loadMonitorProvider.get();
        LoadRegistry loadRegistry = this.appComponent.loadRegistryProvider.get();
        RendererLookup rendererLookup = this.rendererRegistryProvider.get();
        ScheduledExecutorService scheduler = this.appComponent.scheduledExecutorProvider.get();
        RenderTracker renderTracker = this.renderTrackerProvider.get();
        // The coordinator receives the shared registry, selector, emitter, load monitor, app load
        // registry, renderer registry, executor, scheduler and render tracker. The same render
        // tracker is passed to AdResultFactory at the end.
        LoadCoordinator coordinator = new LoadCoordinator<>(listenerRegistry2, rendererSelector, adEventEmitter, loadMonitor, loadRegistry, rendererLookup, executor, scheduler, renderTracker);
        ClickEmitter clickEmitter = this.clickEmitterProvider.get();
        BridgeModule bridgeModule = this.bridge;
        Context storeContext = this.appComponent.appModule.context;
        Objects.requireNonNull(storeContext, "Cannot return null from a non-@Nullable @Provides method");
        PackageStore packageStore = new PackageStore(storeContext);
        // The store is handed over as a Lazy instead of being resolved here.
        Lazy lazyStore = DoubleCheck.lazy(this.storeProvider);
        StoreAccess storeAccess = new StoreAccess(executor, packageStore, lazyStore);
        ListenerRegistry listenerRegistry3 = this.listenerHolderProvider.get();
        SdkInfo sdkInfo2 = this.appComponent.appModule.sdkInfo;
        Objects.requireNonNull(sdkInfo2, "Cannot return null from a non-@Nullable @Provides method");
        // Application info is read from the wrapped context and checked for null. The same read is
        // repeated for sources[3].
        ApplicationInfo applicationInfo = this.contextHolderB.get().getApplicationInfo();
        Objects.requireNonNull(applicationInfo, "Cannot return null from a non-@Nullable @Provides method");
        String packageName = getContext().getPackageName();
        Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
        List<String> features = FeatureList.values();
        PackageInfo packageInfo = this.packageInfoProvider.get();
        // The list holder is passed as a Lazy, unlike packageInfo, which is resolved immediately.
        Lazy lazyResult = DoubleCheck.lazy(this.listHolderProvider);
        this.appComponent.resourceStateProvider.get().consentSettings();
        String analyticsId = this.analyticsProvider.get();
        // The id label comes from the ad config details and must not be null. The AdConfig itself
        // is read again for IdSignalSource.
        String label = this.adConfigProvider.get().details.label;
        Objects.requireNonNull(label, "Cannot return null from a non-@Nullable @Provides method");
        String appId = this.appComponent.idProvider.get();
        AdConfig adConfig = this.adConfigProvider.get();
        RendererModule rendererModule = this.rendererProvider.get();
        LoggerHolder logger3 = LoggerFactory.provide(this.appConfig);
        // Direct counterpart of scheduledProvider and first of the six separate sources.
        IdSignalSource idSource = new IdSignalSource(label, appId, adConfig, rendererModule, logger3);
        CachedSource<CachedSignal> cachedSource = this.appComponent.cachedSourceProvider.get();
        LoggerHolder logger4 = LoggerFactory.provide(this.appConfig);
        Context context3 = getContext();
        ResourceState resourceState = this.appComponent.resourceStateProvider.get();
        // Second source, matching eventHolderProvider.
        ConfigSignalSource cachedConfigSource = new ConfigSignalSource(cachedSource, logger4, context3, resourceState);
        TimeSource timeSource = this.appComponent.timeSourceProvider.get();
        LoggerHolder logger5 = LoggerFactory.provide(this.appConfig);
        ValueSignalSource timeValueSource = new ValueSignalSource(timeSource, logger5);
        AsyncExecutor asyncExecutor = this.appComponent.asyncExecutorProvider.get();
        Context context4 = getContext();
        int listMarker = FixedList.MARKER;
        // An immediate future holding "interstitial" stands where the provider path passes its
        // string set.
        ImmediateFuture formatFuture = new ImmediateFuture<>("interstitial");
        ContextSignalSource contextSource = new ContextSignalSource(asyncExecutor, context4, formatFuture);
        AsyncExecutor asyncExecutor2 = this.appComponent.asyncExecutorProvider.get();
        ConnectivityState connectivity = this.appComponent.connectivityProvider.get();
        DeviceState deviceState = this.appComponent.deviceStateProvider.get();
        PreferenceState preferences = this.appComponent.preferenceProvider.get();
        // Fifth source, built from the same four app states as adSetHolderProvider.
        ConfigSignalSource deviceConfigSource = new ConfigSignalSource(asyncExecutor2, connectivity, deviceState, preferences);
        Context context5 = this.contextHolderB.get();
        // Sixth source, matching executorHolderProvider. It uses the wrapped context and the local
        // executor.
        DeviceSignalSource deviceSource = new DeviceSignalSource(context5, executor, 3);
        // Remaining signal sources for the interstitial request.
        SignalSource[] sources = new SignalSource[23];
        // sources[0] to sources[22] follow signalSourceProviders from listenerHolderB through
        // pathProvider in order.
        ImmediateFuture formatFuture2 = new ImmediateFuture<>("interstitial");
        sources[0] = new FormatSignalSource(formatFuture2);
        // Reads the bundle straight from the context module, where the provider path uses
        // bundleProvider.
        Bundle extras = this.appConfig.extras;
        sources[1] = new ValueSignalSource(executor, extras);
        // Static helper on PairBinding that matches headerHolderProvider. sources[18] uses the
        // sibling appSource helper.
        sources[2] = PairBinding.deviceSource(getContext(), executor);
        ApplicationInfo applicationInfo2 = this.contextHolderB.get().getApplicationInfo();
        Objects.requireNonNull(applicationInfo2, "Cannot return null from a non-@Nullable @Provides method");
        PackageInfo packageInfo2 = this.packageInfoProvider.get();
        sources[3] = new PackageSignalSource(applicationInfo2, packageInfo2);
        ClockModule clockModule = this.clock;
        sources[4] = new ClockSignalSource(clockModule);
        LoggerHolder logger6 = LoggerFactory.provide(this.appConfig);
        SdkInfo sdkInfo3 = this.appComponent.appModule.sdkInfo;
        Objects.requireNonNull(sdkInfo3, "Cannot return null from a non-@Nullable @Provides method");
        // Uses the info field of the app resource state in place of the local resourceProvider.
        ResourceInfo resourceInfo = this.appComponent.resourceStateProvider.get().info;
        sources[5] = new ConfigSignalSource(executor, logger6, sdkInfo3, resourceInfo);
        Context context6 = getContext();
        sources[6] = new DeviceSignalSource(executor, context6, 0);
        // Read from the wrapped provider, so this is the value that asyncValueSignalProvider also
        // reads.
        AsyncResult<String> asyncString = this.asyncStringProvider.get();
        sources[7] = new ValueSignalSource(asyncString, executor);
        Context context7 = getContext();
        SdkInfo sdkInfo4 = this.appComponent.appModule.sdkInfo;
        Objects.requireNonNull(sdkInfo4, "Cannot return null from a non-@Nullable @Provides method");
        sources[8] = new ContextSignalSource(executor, context7, sdkInfo4);
        // sources[9] and sources[11] are taken straight from the app component's cached and extra
        // source providers, just as in the provider list.
        sources[9] = this.appComponent.cachedSourceProvider.get();
        Context context8 = getContext();
        sources[10] = new AppSignalSource(executor, context8);
        sources[11] = this.appComponent.extraSourceProvider.get();
        sources[12] = new ExecutorSignalSource(executor);
        MediaState mediaState = this.appComponent.mediaStateProvider.get();
        Context context9 = getContext();
        sources[13] = new ContextSignalSource(mediaState, executor, context9);
        sources[14] = new FormatSignalSource(executor);
        BrowserState browserState2 = this.appComponent.browserStateProvider.get();
        sources[15] = new StateSignalSource(executor, browserState2);
        ResourceState resourceState2 = this.appComponent.resourceStateProvider.get();
        sources[16] = new ValueSignalSource(executor, resourceState2);
        ScheduledExecutorService scheduler2 = this.appComponent.scheduledExecutorProvider.get();
        UsageStats usageStats = this.appComponent.usageStatsProvider.get();
        Context context10 = this.contextHolderB.get();
        LoggerHolder logger7 = LoggerFactory.provide(this.appConfig);
        // The shared signal cache, also used by the RTB config.
        SignalCache signalCache = this.taskProvider.get();
        sources[17] = new ScheduledSignalSource(executor, scheduler2, "interstitial", usageStats, context10, logger7, signalCache);
        sources[18] = PairBinding.appSource(executor, getContext());
        SettingsModule settingsModule = this.settings;
        sources[19] = new FormatSignalSource(settingsModule);
        String analyticsId2 = this.analyticsProvider.get();
        String streamValue = this.streamProvider.get();
        // Pairs the analytics id with the NameDefaults value, matching fileProvider.
        sources[20] = new ValueSignalSource(analyticsId2, streamValue);
        PermissionState permissionState = this.appComponent.permissionStateProvider.get();
        LoggerHolder logger8 = LoggerFactory.provide(this.appConfig);
        sources[21] = new ConfigSignalSource(executor, permissionState, logger8, "interstitial");
        AsyncExecutor asyncExecutor3 = this.appComponent.asyncExecutorProvider.get();
        DebugState debugState = this.appComponent.debugStateProvider.get();
        sources[22] = new StateSignalSource(asyncExecutor3, debugState);
        // FixedList.of takes the six named sources followed by the 23-element array. That gives 6
        // + 23 = 29 sources in the same order as uriProvider.
        FixedList signalSources = FixedList.of(idSource, cachedConfigSource, timeValueSource, contextSource, deviceConfigSource, deviceSource, sources);
        // The collector runs the 29 sources with the shared executor.
        Collector signalCollector = new Collector(executor, signalSources);
        // Built from the third registry read, SDK info, application info, package name, the
        // feature list, package info, the lazy list holder, the analytics id and the signal
        // collector.
        AdRequestInfo requestInfo = new AdRequestInfo(listenerRegistry3, sdkInfo2, applicationInfo, packageName, features, packageInfo, lazyResult, analyticsId, signalCollector);
        // The store sync provider is registered under "Network" for the NetworkRequest built at
        // the end.
        FixedMap networkMap = FixedMap.of("Network", this.storeSyncProvider);
        FixedListBuilder listenerBuilder = new FixedListBuilder<>(8);
        // Listeners are added in order: config listener, request event, view monitor, cache event,
        // the client set, the executors' eventListeners, the config holder pair and the media
        // listener.
        listenerBuilder.add(ConfigModule.listenerFor(this.adConfigProvider.get()));
        listenerBuilder.add((ListenerPair<AdEventListener>) this.requestEventListenerProvider.get());
        listenerBuilder.add((ListenerPair<AdEventListener>) this.viewMonitorEventListenerProvider.get());
        listenerBuilder.add((ListenerPair<AdEventListener>) this.cacheEventListenerProvider.get());
        // The client listener set is built from the shared client holder and this method's
        // executor. It must not be null.
        Set listenerSet = BindingModule.listeners((ClientHolder) this.clientProvider.get(), executor);
        Objects.requireNonNull(listenerSet, "Cannot return null from a non-@Nullable @Provides method");
        listenerBuilder.addAll(listenerSet);
        listenerBuilder.addAll(this.executors.eventListeners);
        ConfigHolder configHolder = this.configProvider.get();
        // The config holder is paired with the shared executor here rather than through
        // apiProvider.
        listenerBuilder.add(new ListenerPair<>(configHolder, executor));
        listenerBuilder.add((ListenerPair<AdEventListener>) this.mediaEventListenerProvider.get());
        FixedList eventListeners = listenerBuilder.build();
        AdEventListenerSet eventListenerSet = new AdEventListenerSet(eventListeners);
        // AdResultFactory.create gets twelve arguments. The NetworkRequest is built inline from
        // the "Network" map, the executor and the event listener set.
        return AdResultFactory.create(adUnitContext, logger2, listenerRegistry, settingsCollector, coordinator, clickEmitter, bridgeModule, storeAccess, requestInfo, executor, new NetworkRequest(networkMap, executor, eventListenerSet), this.renderTrackerProvider.get());
    }

    /**
     * Returns the app module's context, or throws NullPointerException with the provider message
     * when it is null.
     */
    public final Context getContext() {
        Context context = this.appComponent.appModule.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    /**
     * Returns the emitter from the wrapped adEventEmitterProvider, the one createAdResult passes
     * to the LoadCoordinator.
     */
    @Override
    public final AdEventEmitter getAdSettings() {
        return this.adEventEmitterProvider.get();
    }

    /**
     * Passes this component, together with the session and interstitial modules, into a new
     * AppComponent4.
     */
    @Override
    public final SubComponent createInjector(SessionModule sessionTypeModule, InterstitialModule interstitialModule) {
        return new AppComponent4(this, sessionTypeModule, interstitialModule);
    }
}
