/*
 * Builds a dependency graph of value providers in one pass of the constructor, from the given
 * component and modules. Each provider receives providers that were assigned earlier, so the order
 * of assignments follows the dependencies. Most bindings are wrapped in a CachingProvider unless
 * they already are one; the rest are left unwrapped. Listener sets come from SetProviderFactory,
 * which combines single contributions with providers of whole sets. One cycle is broken through
 * deferredProvider: it is created empty, handed to its dependents, and only given its delegate
 * once the factory that needs those dependents exists. getDelegate reads through that provider.
 */
package ads.interstitial;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Component that wires the providers of this graph.
 */
public final class AppGraph extends BaseGraph {

	/**
	 * Kept as fields so factories such as ViewFactory, LinkTargetFactory, ClockFactory,
	 * RedirectFactory and JobRunnerFactory can be handed the modules during construction.
	 */
	public final AppModule      appModule;
	public final ServiceModule  serviceModule;
	public final AppComponent	appComponent;
	/**
	 * Field initializers run after super() and before the rest of the constructor body, so this
	 * module already exists when ModuleFactory and ModulePairFactory receive it below.
	 */
	public final ListenerModule listenerModule = new ListenerModule(5);

	/**
	 * Cached wrapper around a SingleFactory over the component's settings source; also an input to
	 * the network client and request manager.
	 */
	public final ValueProvider<Settings> settingsProvider;
	public final ValueProvider<Storage> storageProvider;
	public final ValueProvider<JSONObject> configProvider;
	public final ValueProvider<Token> tokenProvider;
	public final ValueProvider<Session> sessionProvider;
	public final ValueProvider<JSONObject> jsonProvider;
	public final ValueProvider<Account> accountProvider;
	public final ValueProvider<DeviceInfo> deviceInfoProvider;
	public final ValueProvider<NetworkClient> networkProvider;
	public final ValueProvider<RequestManager> requestProvider;
	/**
	 * A provider of a whole set; it is added as a set source of pageInterceptorsProvider, not as a
	 * single element.
	 */
	public final ValueProvider<Set<ListenerBinding<PageListener>>> interceptorsProvider;
	/**
	 * Declared raw, so its value type is not checked at compile time; pageProvider and
	 * sessionStartProvider consume it.
	 */
	public final ValueProvider contextProvider;
	public final ValueProvider<ListenerBinding<PageListener>> pageProvider;
	public final ValueProvider<Set<ListenerBinding<PageListener>>> pageInterceptorsProvider;
	public final ValueProvider<PageLoader> pageLoaderProvider;
	public final ValueProvider<ExecutorHolder> executorProvider;
	public final ValueProvider<ListenerBinding<BidderListener>> bannerProvider;
	public final ValueProvider<LocationInfo> locationProvider;
	public final ValueProvider<Permissions> permissionProvider;
	public final ValueProvider<Consent> consentProvider;
	public final ValueProvider<View> viewProvider;
	public final ValueProvider<AdController> adProvider;
	public final ValueProvider<ListenerBinding<BidderListener>> adListenerProvider;
	public final ValueProvider<Set<ListenerBinding<BidderListener>>> adListenersProvider;
	public final ValueProvider<Bidder> bidderProvider;
	public final ValueProvider<RewardLoader> rewardProvider;
	public final ValueProvider<RewardConfig> rewardConfigProvider;
	public final ValueProvider<ListenerBinding<OverlayListener>> interstitialProvider;
	public final ValueProvider<ListenerBinding<OverlayListener>> appOpenProvider;
	public final ValueProvider<ListenerBinding<OverlayListener>> nativeProvider;
	public final ValueProvider<Set<ListenerBinding<OverlayListener>>> nativeListenersProvider;
	public final ValueProvider<Overlay> overlayProvider;
	public final ValueProvider<Set<ListenerBinding<UrlListener>>> sdkConfigProvider;
	public final ValueProvider<ListenerBinding<UrlListener>> bannerConfigProvider;
	public final ValueProvider<ListenerBinding<UrlListener>> pageViewProvider;
	public final ValueProvider<ListenerBinding<LogListener>> trackerProvider;
	public final ValueProvider<LogSink> logProvider;
	public final ValueProvider<ListenerBinding<LogListener>> logListenerProvider;
	public final ValueProvider<Set<ListenerBinding<LogListener>>> logListenersProvider;
	public final ValueProvider<EventSource> eventProvider;
	public final ValueProvider<ListenerBinding<UrlListener>> impressionProvider;
	public final ValueProvider<ListenerBinding<UrlListener>> clickProvider;
	public final ValueProvider<LinkTarget> linkProvider;
	public final ValueProvider<LinkHandler> linkHandlerProvider;
	public final ValueProvider<ListenerBinding<UrlListener>> redirectProvider;
	public final ValueProvider<Set<ListenerBinding<UrlListener>>> urlListenersProvider;
	public final ValueProvider<UrlHandler> urlProvider;
	public final ValueProvider<ScheduleListener> scheduleProvider;
	public final ValueProvider<ListenerBinding<ScheduleListener>> scheduleListenerProvider;
	public final ValueProvider<Set<ListenerBinding<ScheduleListener>>> scheduleListenersProvider;
	public final ValueProvider<TaskRunner> taskProvider;
	public final ValueProvider<ListenerBinding<SessionListener>> sessionStartProvider;
	public final ValueProvider<ListenerBinding<SessionListener>> sessionEndProvider;
	public final ValueProvider<Set<ListenerBinding<SessionListener>>> sessionListenersProvider;
	public final ValueProvider<SessionManager> sessionManagerProvider;
	public final ValueProvider<UserProfile> userProvider;
	public final ValueProvider<ListenerBinding<eventing.UserListener>> userStartProvider;
	public final ValueProvider<ListenerBinding<eventing.UserListener>> userEndProvider;
	public final ValueProvider<Set<ListenerBinding<eventing.UserListener>>> userListenersProvider;
	public final ValueProvider<UserManager> userManagerProvider;
	/**
	 * The only input of this set is the component's holder listeners provider, because its list of
	 * single contributions is empty.
	 */
	public final ValueProvider<Set<ListenerBinding<holder.HolderEvents.Listener>>> emptyListProvider;
	public final ValueProvider<ListenerHolder> listenerHolderProvider;
	public final ValueProvider<ListenerBinding<CacheListener>> cacheProvider;
	public final ValueProvider<Set<ListenerBinding<CacheListener>>> cacheListenersProvider;
	public final ValueProvider<CacheManager> cacheManagerProvider;
	public final ValueProvider<ListenerBinding<StorageListener>> storageListenerProvider;
	public final ValueProvider<ListenerBinding<StorageListener>> storageEndProvider;
	public final ValueProvider<Set<ListenerBinding<StorageListener>>> storageListenersProvider;
	public final ValueProvider<StorageRouter> storageRouterProvider;
	public final ValueProvider<ListenerBinding<FileListener>> fileProvider;
	public final ValueProvider<Set<ListenerBinding<FileListener>>> fileListenersProvider;
	public final ValueProvider<FileManager> fileManagerProvider;
	public final ValueProvider<String> hashProvider;
	public final ValueProvider<KeyRepository> keyProvider;
	public final ValueProvider<Set<ListenerBinding<KeyListener>>> keyListenersProvider;
	public final ValueProvider<KeyValidator> keyValidatorProvider;
	public final ValueProvider<AppState> appStateProvider;
	public final ValueProvider<Clock> clockProvider;
	public final ValueProvider<TimerService> timerProvider;
	public final ValueProvider<Set<ListenerBinding<WorkerListener>>> workerProvider;
	public final ValueProvider<Set<ListenerBinding<WorkerListener>>> workerListenersProvider;
	public final ValueProvider<JobCoordinator> jobProvider;
	public final ValueProvider<JobManager> jobManagerProvider;
	public final ValueProvider<JobRunner> jobRunnerProvider;
	/**
	 * Declared with type Account even though it is built from the engine provider and the hasher,
	 * not from accountProvider.
	 */
	public final ValueProvider<Account> retryProvider;
	public final ValueProvider<RetryPolicy> retryPolicyProvider;
	public final ValueProvider<Backoff> backoffProvider;
	public final ValueProvider<DelayScheduler> delayProvider;
	public final ValueProvider<Alarm> alarmProvider;
	public final ValueProvider<AlarmPolicy> alarmPolicyProvider;
	public final ValueProvider<Dispatcher> dispatchProvider;
	public final ValueProvider<Deferred> deferredProvider;
	public final ValueProvider<DeferredTask> deferredTaskProvider;
	public final ValueProvider<DeferredListener> deferredListenerProvider;
	public final ValueProvider<DeferredQueue> deferredQueueProvider;
	public final ValueProvider<TaskQueue> queueProvider;
	public final ValueProvider<QueueManager> queueManagerProvider;
	public final ValueProvider<EventLogger> loggerProvider;
	public final ValueProvider<EventBus> eventBusProvider;
	/**
	 * Declared as JobCoordinator, the same type as jobProvider, but built by a TwinFactory from
	 * the component context and storage.
	 */
	public final ValueProvider<JobCoordinator> busProvider;
	public final ValueProvider<BusListener> busListenerProvider;
	public final ValueProvider<BusStore> busStoreProvider;
	public final ValueProvider<identity.IdSource> idProvider;
	public final ValueProvider<Set<ListenerBinding<IdentityListener>>> idListenersProvider;
	public final ValueProvider<IdentityManager> identityProvider;
	public final ValueProvider<SessionId> sessionIdProvider;

	/**
	 * Passed only to IdSourceFactory; the matching eventRegistry goes only to BusStoreFactory.
	 */
	public final Registry registry;
	public final eventing.EventRegistry eventRegistry;

	/**
	 * platformModule is not stored in a field: it is used only while constructing, by the storage,
	 * location, permission and hash factories.
	 */
	public AppGraph(AppComponent appComponent,
					PlatformModule platformModule, AppModule appModule, ServiceModule serviceModule) {
		super();
		this.appComponent = appComponent;
		this.appModule = appModule;
		this.serviceModule = serviceModule;
		this.registry = new Registry(4);
		this.eventRegistry = new eventing.EventRegistry(4);

		// The settings source is reached through appComponent.core, which must already be
		// populated when this graph is built.
		ValueProvider rawSettings = new SingleFactory(appComponent.core.settingsSourceProvider, 3);
		Object unset = CachingProvider.UNSET;
		// Scoped bindings are wrapped once so every lookup returns the same instance.
		this.settingsProvider = !(rawSettings instanceof CachingProvider) ? new CachingProvider(rawSettings) : rawSettings;

		// Left unwrapped, so storageProvider adds no caching of its own. Any sharing depends on
		// StorageFactory itself.
		this.storageProvider = new StorageFactory(platformModule);

		this.configProvider = new ConfigFactory(serviceModule);
		// Needs storageProvider and configProvider, which is why both are assigned first; the
		// resulting token provider then feeds sessionProvider.
		ValueProvider tokenRaw = new PairFactory(storageProvider, configProvider, 15);
		this.tokenProvider = !(tokenRaw instanceof CachingProvider) ? new CachingProvider(tokenRaw) : tokenRaw;
		// Unwrapped. sessionProvider feeds jsonProvider next, and later the link handler,
		// dispatcher and DeferredFactory.
		this.sessionProvider = new SessionFactory(serviceModule, tokenProvider);
		ValueProvider jsonRaw = new ModulePairFactory(serviceModule, sessionProvider);
		this.jsonProvider = !(jsonRaw instanceof CachingProvider) ? new CachingProvider(jsonRaw) : jsonRaw;

		// The hasher is passed as a plain value rather than a provider, here and again to the
		// retry PairFactory.
		Hasher hash = Hashers.DEFAULT;
		ValueProvider accountRaw = new QuadFactory(storageProvider, appComponent.core.engineProvider, jsonProvider, hash, 0);
		this.accountProvider = !(accountRaw instanceof CachingProvider) ? new CachingProvider(accountRaw) : accountRaw;

		// The same application context provider is reused for device info and for
		// AdControllerFactory.
		ValueProvider<Context> context = appComponent.applicationContextProvider;
		ValueProvider dev = new PairFactory(context, accountProvider, 2);
		this.deviceInfoProvider = !(dev instanceof CachingProvider) ? new CachingProvider(dev) : dev;

		// A plain template value handed to the network factory, alongside the account and settings
		// providers.
		HeaderTemplate headerMold = HeaderTemplates.DEFAULT;
		ValueProvider net = new factory.TripleFactory(accountProvider, settingsProvider, headerMold, 4);
		this.networkProvider = !(net instanceof CachingProvider) ? new CachingProvider(net) : net;

		// This executor provider is reused as an argument by many bindings below, among them the
		// request manager, ad controller, listener pairs, retry policy, dispatcher and
		// DeferredFactory.
		ValueProvider<Executor> execProvider = appComponent.core.executorProvider;
		ValueProvider manager = new QuintFactory(settingsProvider, deviceInfoProvider, execProvider, networkProvider, appComponent.core.readySignalProvider, 1);
		this.requestProvider = !(manager instanceof CachingProvider) ? new CachingProvider(manager) : manager;

		// Passed as a value to the Triple, Pair and Twin factories. AdControllerFactory and
		// DispatcherFactory receive it cast to a raw ValueProvider.
		SharedExecutorProvider sharedExecutor = SharedExecutorProviders.DEFAULT;
		// interceptorsProvider, sdkConfigProvider and workerProvider are three factories with the
		// same three inputs. Each is cached separately, so each holds its own instance.
		ValueProvider req = new factory.TripleFactory(requestProvider, sharedExecutor, jsonProvider, 6);
		this.interceptorsProvider = !(req instanceof CachingProvider) ? new CachingProvider(req) : req;

		ValueProvider contextRaw = new factory.TripleFactory(appComponent.componentContextProvider, storageProvider, appComponent.core.memoryCacheProvider, 18);
		this.contextProvider = !(contextRaw instanceof CachingProvider) ? new CachingProvider(contextRaw) : contextRaw;

		// pageProvider and sessionStartProvider both combine listenerModule with contextProvider,
		// through different factory classes.
		ValueProvider pageRaw = new ModuleFactory(listenerModule, contextProvider, 1);
		this.pageProvider = !(pageRaw instanceof CachingProvider) ? new CachingProvider(pageRaw) : pageRaw;

		int sizeHint = SetProviderFactory.SIZE_HINT;
		// Each set takes its single contributions first, then providers of whole sets.
		ArrayList extrasPage = new ArrayList<>(1);
		// The set has one single contribution, pageProvider, and three set sources: two from the
		// component and interceptorsProvider.
		ArrayList gensPage = new ArrayList<>(3);
		gensPage.add(appComponent.firstPageListenersProvider);
		gensPage.add(appComponent.secondPageListenersProvider);
		gensPage.add(interceptorsProvider);
		extrasPage.add(pageProvider);
		// The set provider is not cached here; pageLoaderProvider below is the cached consumer of
		// it.
		this.pageInterceptorsProvider = new SetProviderFactory<>(extrasPage, gensPage);

		ValueProvider pageLoader = new SingleFactory(pageInterceptorsProvider, 11);
		this.pageLoaderProvider = !(pageLoader instanceof CachingProvider) ? new CachingProvider(pageLoader) : pageLoader;

		// INSTANCE is a shared static factory. Wrapping it per graph gives each AppGraph its own
		// CachingProvider, unless INSTANCE is already one.
		ValueProvider executorRaw = ExecutorHolderFactory.INSTANCE;
		this.executorProvider = !(executorRaw instanceof CachingProvider) ? new CachingProvider(executorRaw) : executorRaw;

		// bannerProvider, pageViewProvider, trackerProvider and userEndProvider are all
		// PairFactory over the same two executor providers, and appOpenProvider and
		// storageListenerProvider are TwinFactory over them; each binding gets its own cache.
		ValueProvider banner = new PairFactory(executorProvider, execProvider, 8);
		this.bannerProvider = !(banner instanceof CachingProvider) ? new CachingProvider(banner) : banner;

		// Both are left unwrapped. Location feeds the ad controller, reward loaders and app state;
		// permissions feed consent, key repository and the event bus.
		this.locationProvider = new LocationFactory(platformModule);
		this.permissionProvider = new PermissionFactory(platformModule);

		// Consent needs permissionProvider, so it must come after the permission factory above.
		ValueProvider consent = new QuadFactory(appComponent.core.sessionStateProvider, appComponent.core.dataStateProvider, storageProvider, permissionProvider, 28);
		this.consentProvider = !(consent instanceof CachingProvider) ? new CachingProvider(consent) : consent;

		// The cast goes through the raw type, so it compiles whatever type argument ViewFactory
		// declares, and the View type is only checked where a value is used.
		this.viewProvider = (ValueProvider<View>) (ValueProvider) new ViewFactory(appModule);

		ValueProvider<ScheduledExecutorService> sch = appComponent.core.scheduledExecutorProvider;
		// Takes twelve inputs, including consentProvider and viewProvider, which is why those are
		// built just before this.
		ValueProvider adView = new AdControllerFactory(context, (ValueProvider) sharedExecutor, execProvider, sch, locationProvider, storageProvider,
				appComponent.geoLocatorProvider, consentProvider, viewProvider, appComponent.core.tickerProvider, appComponent.routerProvider,
				appComponent.core.registryProvider);
		// This cached ad controller is shared by adListenerProvider, nativeProvider,
		// clickProvider, sessionEndProvider and storageEndProvider.
		this.adProvider = !(adView instanceof CachingProvider) ? new CachingProvider(adView) : adView;

		// Not cached, unlike the banner binding it is grouped with in the bidder set.
		this.adListenerProvider = (ValueProvider<ListenerBinding<BidderListener>>) (ValueProvider) new TwinFactory(adProvider, sharedExecutor, 4);
		// The list capacities match their contents: three single contributions (the component's,
		// bannerProvider, adListenerProvider) and two set sources from the component.
		ArrayList extras = new ArrayList<>(3);
		ArrayList gens = new ArrayList<>(2);
		extras.add(appComponent.bidderListenerProvider);
		gens.add(appComponent.firstBidderListenersProvider);
		gens.add(appComponent.secondBidderListenersProvider);
		extras.add(bannerProvider);
		extras.add(adListenerProvider);
		this.adListenersProvider = new SetProviderFactory<>(extras, gens);

		// bidderProvider is consumed later by userProvider, the event bus and the session id
		// factory, so all of them see the same cached bidder.
		ValueProvider bidder = new SingleFactory(adListenersProvider, 12);
		this.bidderProvider = !(bidder instanceof CachingProvider) ? new CachingProvider(bidder) : bidder;

		// The reward loader and its config are cached once and then shared by the interstitial,
		// banner config, cache and file bindings.
		ValueProvider reward = new factory.SextupleFactory(appComponent.applicationContextProvider, appComponent.core.settingsFactoryProvider,
				appComponent.core.adBoardProvider, locationProvider, storageProvider, appComponent.core.sessionStateProvider, 1);
		this.rewardProvider = !(reward instanceof CachingProvider) ? new CachingProvider(reward) : reward;

		ValueProvider rewardConfig = new SeptetFactory(appComponent.applicationContextProvider, appComponent.core.settingsFactoryProvider,
				locationProvider, storageProvider, appComponent.core.sessionStateProvider, appComponent.core.authStateProvider,
				appComponent.appKeyProvider, 2);
		this.rewardConfigProvider = !(rewardConfig instanceof CachingProvider) ? new CachingProvider(rewardConfig) : rewardConfig;

		// interstitialProvider, bannerConfigProvider, cacheProvider and fileProvider use the same
		// three inputs and differ only in the trailing number, so each is a separately cached
		// binding.
		ValueProvider rewardAdapter = new factory.TripleFactory(rewardProvider, sharedExecutor, rewardConfigProvider, 15);
		this.interstitialProvider = !(rewardAdapter instanceof CachingProvider) ? new CachingProvider(rewardAdapter) : rewardAdapter;

		ValueProvider aop = new TwinFactory(executorProvider, execProvider, 6);
		this.appOpenProvider = !(aop instanceof CachingProvider) ? new CachingProvider(aop) : aop;

		// Unlike the other two overlay contributions it joins, this one is not cached.
		this.nativeProvider = (ValueProvider<ListenerBinding<OverlayListener>>) (ValueProvider) new PairFactory(adProvider, sharedExecutor, 5);

		// Five single contributions (two from the component, then interstitial, app open and
		// native) and two component set sources.
		ArrayList extras_2 = new ArrayList<>(5);
		ArrayList gens_2 = new ArrayList<>(2);
		extras_2.add(appComponent.firstOverlayListenerProvider);
		extras_2.add(appComponent.secondOverlayListenerProvider);
		gens_2.add(appComponent.firstOverlayListenersProvider);
		gens_2.add(appComponent.secondOverlayListenersProvider);
		extras_2.add(interstitialProvider);
		extras_2.add(appOpenProvider);
		extras_2.add(nativeProvider);
		this.nativeListenersProvider = new SetProviderFactory<>(extras_2, gens_2);

		ValueProvider f1 = new SingleFactory(nativeListenersProvider, 9);
		this.overlayProvider = !(f1 instanceof CachingProvider) ? new CachingProvider(f1) : f1;

		// A set-valued provider; it is added below as a set source of the URL listener set, not as
		// an element.
		ValueProvider f2 = new factory.TripleFactory(requestProvider, sharedExecutor, jsonProvider, 5);
		this.sdkConfigProvider = !(f2 instanceof CachingProvider) ? new CachingProvider(f2) : f2;

		ValueProvider f3 = new factory.TripleFactory(rewardProvider, sharedExecutor, rewardConfigProvider, 16);
		this.bannerConfigProvider = !(f3 instanceof CachingProvider) ? new CachingProvider(f3) : f3;

		ValueProvider pagev = new PairFactory(executorProvider, execProvider, 9);
		this.pageViewProvider = !(pagev instanceof CachingProvider) ? new CachingProvider(pagev) : pagev;

		ValueProvider track = new PairFactory(executorProvider, execProvider, 11);
		this.trackerProvider = !(track instanceof CachingProvider) ? new CachingProvider(track) : track;

		// The same pattern as ExecutorHolderFactory: a shared static factory given a per-graph
		// cache.
		ValueProvider log = LogSinkFactory.INSTANCE;
		this.logProvider = !(log instanceof CachingProvider) ? new CachingProvider(log) : log;

		// The log sink and the log listener built from it both go through the cached logProvider,
		// so they share one sink.
		this.logListenerProvider = (ValueProvider<ListenerBinding<LogListener>>) (ValueProvider) new TwinFactory(logProvider, sharedExecutor, 11);

		// Two single contributions (tracker and log listener) and one set source from the
		// component.
		ArrayList extras_3 = new ArrayList<>(2);
		ArrayList gens_3 = new ArrayList<>(1);
		gens_3.add(appComponent.logListenersProvider);
		extras_3.add(trackerProvider);
		extras_3.add(logListenerProvider);
		this.logListenersProvider = new SetProviderFactory<>(extras_3, gens_3);

		// The event source needs the complete log listener set, so that set must be assembled
		// first.
		ValueProvider eventer = new PairFactory(logListenersProvider, storageProvider, 12);
		this.eventProvider = !(eventer instanceof CachingProvider) ? new CachingProvider(eventer) : eventer;
		// impressionProvider and clickProvider are left uncached and are used only as elements of
		// the URL listener set.
		this.impressionProvider = (ValueProvider<ListenerBinding<UrlListener>>) (ValueProvider) new PairFactory(eventProvider, sharedExecutor, 3);
		this.clickProvider = (ValueProvider<ListenerBinding<UrlListener>>) (ValueProvider) new TwinFactory(adProvider, sharedExecutor, 5);

		// Unwrapped. linkProvider is an input to the link handler, job manager, alarm, dispatcher
		// and every deferred binding below.
		this.linkProvider = new LinkTargetFactory(appModule);
		ValueProvider link = new PairFactory(linkProvider, sessionProvider, 17);
		this.linkHandlerProvider = !(link instanceof CachingProvider) ? new CachingProvider(link) : link;
		// Takes linkHandlerProvider, so the link handler pair has to be built first.
		this.redirectProvider = (ValueProvider<ListenerBinding<UrlListener>>) (ValueProvider) new RedirectFactory(serviceModule, linkHandlerProvider);

		// Seven single contributions: two from the component plus banner config, page view,
		// impression, click and redirect. There are three set sources: two from the component plus
		// sdkConfigProvider.
		ArrayList extras_4 = new ArrayList<>(7);
		ArrayList gens_4 = new ArrayList<>(3);
		extras_4.add(appComponent.firstUrlListenerProvider);
		extras_4.add(appComponent.secondUrlListenerProvider);
		gens_4.add(appComponent.firstUrlListenersProvider);
		gens_4.add(appComponent.secondUrlListenersProvider);
		gens_4.add(sdkConfigProvider);
		extras_4.add(bannerConfigProvider);
		extras_4.add(pageViewProvider);
		extras_4.add(impressionProvider);
		extras_4.add(clickProvider);
		extras_4.add(redirectProvider);
		this.urlListenersProvider = new SetProviderFactory<>(extras_4, gens_4);

		// urlProvider is the cached consumer of the URL listener set and is later an input to the
		// job manager.
		ValueProvider origin = new SingleFactory(urlListenersProvider, 10);
		this.urlProvider = !(origin instanceof CachingProvider) ? new CachingProvider(origin) : origin;

		// The schedule binding is cached so that the listener built from it in the next step
		// reuses the same instance.
		ValueProvider sched = new PairFactory(storageProvider, appComponent.core.dataStateProvider, 13);
		this.scheduleProvider = !(sched instanceof CachingProvider) ? new CachingProvider(sched) : sched;

		this.scheduleListenerProvider = (ValueProvider<ListenerBinding<ScheduleListener>>) (ValueProvider) new TwinFactory(scheduleProvider, sharedExecutor, 3);

		// One single contribution (the schedule listener) and one set source from the component.
		ArrayList extras_5 = new ArrayList<>(1);
		ArrayList gens_5 = new ArrayList<>(1);
		gens_5.add(appComponent.scheduleListenersProvider);
		extras_5.add(scheduleListenerProvider);
		this.scheduleListenersProvider = new SetProviderFactory<>(extras_5, gens_5);

		ValueProvider task = new SingleFactory(scheduleListenersProvider, 22);
		this.taskProvider = !(task instanceof CachingProvider) ? new CachingProvider(task) : task;

		// Built without a trailing number, unlike most factories here. The resulting value is
		// cached.
		ValueProvider sess = new ModulePairFactory(listenerModule, contextProvider);
		this.sessionStartProvider = !(sess instanceof CachingProvider) ? new CachingProvider(sess) : sess;

		this.sessionEndProvider = (ValueProvider<ListenerBinding<SessionListener>>) (ValueProvider) new PairFactory(adProvider, sharedExecutor, 7);

		// Four single contributions from the component come first, then sessionStart and
		// sessionEnd; there are three set sources from the component.
		ArrayList extras_6 = new ArrayList<>(6);
		ArrayList gens_6 = new ArrayList<>(3);
		extras_6.add(appComponent.firstSessionListenerProvider);
		extras_6.add(appComponent.secondSessionListenerProvider);
		extras_6.add(appComponent.thirdSessionListenerProvider);
		gens_6.add(appComponent.firstSessionListenersProvider);
		gens_6.add(appComponent.secondSessionListenersProvider);
		gens_6.add(appComponent.thirdSessionListenersProvider);
		extras_6.add(appComponent.fourthSessionListenerProvider);
		extras_6.add(sessionStartProvider);
		extras_6.add(sessionEndProvider);
		this.sessionListenersProvider = new SetProviderFactory<>(extras_6, gens_6);

		ValueProvider listener = new SingleFactory(sessionListenersProvider, 13);
		this.sessionManagerProvider = !(listener instanceof CachingProvider) ? new CachingProvider(listener) : listener;

		// The user profile is derived from the cached bidder.
		ValueProvider suser = new SingleFactory(bidderProvider, 7);
		this.userProvider = !(suser instanceof CachingProvider) ? new CachingProvider(suser) : suser;
		// Left uncached. It captures the already assigned userProvider, so reusing the local suser
		// in the next step does not affect it.
		this.userStartProvider = new ModuleFactory(listenerModule, userProvider, 0);

		// Reassigning the local only affects userEndProvider; the providers captured earlier stay
		// as they were.
		suser = new PairFactory(executorProvider, execProvider, 10);
		this.userEndProvider = !(suser instanceof CachingProvider) ? new CachingProvider(suser) : suser;

		// Two single contributions (user start and end) and one component set source.
		ArrayList extras_7 = new ArrayList<>(2);
		ArrayList gens_7 = new ArrayList<>(1);
		gens_7.add(appComponent.userListenersProvider);
		extras_7.add(userStartProvider);
		extras_7.add(userEndProvider);
		this.userListenersProvider = new SetProviderFactory<>(extras_7, gens_7);

		ValueProvider listenerManager = new SingleFactory(userListenersProvider, 16);
		this.userManagerProvider = !(listenerManager instanceof CachingProvider) ? new CachingProvider(listenerManager) : listenerManager;

		// No single contributions here, so the set comes only from the holder listeners provider.
		List emptyExtras = Collections.emptyList();
		ArrayList emptyGens = new ArrayList<>(1);
		emptyGens.add(appComponent.holderListenersProvider);
		this.emptyListProvider = new SetProviderFactory<>(emptyExtras, emptyGens);

		ValueProvider empty = new ListenerHolderFactory(emptyListProvider);
		this.listenerHolderProvider = !(empty instanceof CachingProvider) ? new CachingProvider(empty) : empty;

		// The cache listener is the only element of its set, which has no set sources.
		ValueProvider cache_manager = new factory.TripleFactory(rewardProvider, sharedExecutor, rewardConfigProvider, 14);
		this.cacheProvider = !(cache_manager instanceof CachingProvider) ? new CachingProvider(cache_manager) : cache_manager;

		ArrayList extras9 = new ArrayList<>(1);
		List gens9 = Collections.emptyList();
		extras9.add(cacheProvider);
		this.cacheListenersProvider = new SetProviderFactory<>(extras9, gens9);

		ValueProvider cache = new SingleFactory(cacheListenersProvider, 18);
		this.cacheManagerProvider = !(cache instanceof CachingProvider) ? new CachingProvider(cache) : cache;

		// The storage listener is cached, while storageEndProvider beside it is not; both become
		// elements of the storage listener set.
		ValueProvider storage = new TwinFactory(executorProvider, execProvider, 7);
		this.storageListenerProvider = !(storage instanceof CachingProvider) ? new CachingProvider(storage) : storage;
		this.storageEndProvider = (ValueProvider<ListenerBinding<StorageListener>>) (ValueProvider) new PairFactory(adProvider, sharedExecutor, 6);

		ArrayList extras10 = new ArrayList<>(2);
		ArrayList gen10 = new ArrayList<>(1);
		gen10.add(appComponent.storageListenersProvider);
		extras10.add(storageListenerProvider);
		extras10.add(storageEndProvider);
		this.storageListenersProvider = new SetProviderFactory<>(extras10, gen10);

		// The router is left uncached and is taken by the file manager below.
		this.storageRouterProvider = new StorageRouterFactory(storageListenersProvider);

		// The local file is reused: first for the file listener, then for the file manager, which
		// needs the file listener set built in between.
		ValueProvider file = new factory.TripleFactory(rewardProvider, sharedExecutor, rewardConfigProvider, 13);
		this.fileProvider = !(file instanceof CachingProvider) ? new CachingProvider(file) : file;

		ArrayList extras11 = new ArrayList<>(1);
		List gen11 = Collections.emptyList();
		extras11.add(fileProvider);
		this.fileListenersProvider = new SetProviderFactory<>(extras11, gen11);

		file = new factory.TripleFactory(storageRouterProvider, fileListenersProvider, sharedExecutor, 19);
		this.fileManagerProvider = !(file instanceof CachingProvider) ? new CachingProvider(file) : file;

		// An unwrapped String provider; it feeds the key repository and every deferred factory
		// below.
		this.hashProvider = new HashFactory(platformModule);

		// Unwrapped. It needs storage, hash, the component's usage tracker and permissions.
		this.keyProvider = new KeyRepositoryFactory(storageProvider, hashProvider, appComponent.usageTrackerProvider, permissionProvider);

		// One single contribution and one set source, both from the component.
		ArrayList extras_12 = new ArrayList<>(1);
		ArrayList gen_12 = new ArrayList<>(1);
		gen_12.add(appComponent.keyListenersProvider);
		extras_12.add(appComponent.keyListenerProvider);
		this.keyListenersProvider = new SetProviderFactory<>(extras_12, gen_12);

		this.keyValidatorProvider = new KeyValidatorFactory(keyListenersProvider);

		// Eight inputs, among them pageLoaderProvider, sessionManagerProvider, keyProvider and
		// keyValidatorProvider, so this must come after all of them. It is left uncached.
		this.appStateProvider = new AppStateFactory(locationProvider, storageProvider, pageLoaderProvider, sessionManagerProvider,
				appComponent.appStateSourceProvider, keyProvider, executorProvider, keyValidatorProvider);

		this.clockProvider = new ClockFactory(serviceModule);
		// The timer combines the clock with the ready signal and is cached; the job manager
		// depends on it.
		ValueProvider timers = new PairFactory(clockProvider, appComponent.core.readySignalProvider, 16);
		this.timerProvider = !(timers instanceof CachingProvider) ? new CachingProvider(timers) : timers;

		ValueProvider st = new factory.TripleFactory(requestProvider, sharedExecutor, jsonProvider, 7);
		this.workerProvider = !(st instanceof CachingProvider) ? new CachingProvider(st) : st;

		// The worker set has no single elements; it merges the component's set with the cached
		// workerProvider set.
		List workerExtras = Collections.emptyList();
		ArrayList gen13 = new ArrayList<>(2);
		gen13.add(appComponent.workerListenersProvider);
		gen13.add(workerProvider);
		this.workerListenersProvider = new SetProviderFactory<>(workerExtras, gen13);

		ValueProvider workers = new factory.TripleFactory(appComponent.componentContextProvider, workerListenersProvider, storageProvider, 20);
		this.jobProvider = !(workers instanceof CachingProvider) ? new CachingProvider(workers) : workers;

		// Sixteen provider inputs plus a trailing number. urlProvider, overlayProvider,
		// timerProvider and jobProvider are all assigned earlier for this reason.
		ValueProvider schedmanager = new LargeFactory(appComponent.componentContextProvider, appComponent.jobConfigProvider, configProvider,
				clockProvider, linkProvider, appComponent.core.tickerProvider, urlProvider, overlayProvider, storageProvider,
				appComponent.core.engineProvider, appComponent.hostInfoProvider, requestProvider, timerProvider,
				appComponent.core.readySignalProvider, jobProvider, appComponent.core.dataStateProvider, 0);
		this.jobManagerProvider = !(schedmanager instanceof CachingProvider) ? new CachingProvider(schedmanager) : schedmanager;

		// The job runner wraps the cached job manager through the service module and is itself
		// left uncached.
		this.jobRunnerProvider = new JobRunnerFactory(serviceModule, jobManagerProvider);

		ValueProvider retry = new PairFactory(appComponent.core.engineProvider, hash, 14);
		this.retryProvider = !(retry instanceof CachingProvider) ? new CachingProvider(retry) : retry;

		// The retry policy takes retryProvider as its first input. It later feeds both
		// backoffProvider and busListenerProvider.
		ValueProvider retryManager = new QuadFactory(retryProvider, execProvider, appComponent.componentContextProvider, appComponent.core.readySignalProvider, 6);
		this.retryPolicyProvider = !(retryManager instanceof CachingProvider) ? new CachingProvider(retryManager) : retryManager;

		// Both bindings are uncached and cast through the raw type; they take the component's log
		// config and the clock, and backoff also takes the retry policy and job runner.
		this.backoffProvider = (ValueProvider<Backoff>) (ValueProvider) new QuadFactory(appComponent.logConfigProvider, clockProvider, retryPolicyProvider, jobRunnerProvider, 7);
		this.delayProvider = (ValueProvider<DelayScheduler>) (ValueProvider) new TwinFactory(appComponent.logConfigProvider, clockProvider, 12);

		this.alarmProvider = new AlarmFactory(linkProvider);

		// The alarm binding is unwrapped, while this policy built from it is cached; the
		// dispatcher and DeferredFactory use the policy.
		ValueProvider alarm = new SingleFactory(alarmProvider, 28);
		this.alarmPolicyProvider = !(alarm instanceof CachingProvider) ? new CachingProvider(alarm) : alarm;

		// Nine inputs including backoff, delay and alarm policy, so all three are built before it.
		// The dispatcher itself is left uncached.
		this.dispatchProvider = new DispatcherFactory(appComponent.statusProvider, appComponent.hostInfoProvider, sessionProvider, linkProvider,
				backoffProvider, delayProvider, execProvider, (ValueProvider) sharedExecutor, alarmPolicyProvider);

		// Created empty first; its delegate is set once the providers that depend on it exist.
		this.deferredProvider = new DelegateProvider<>();
		// These three deferred bindings get deferredProvider while it has no delegate yet. The
		// delegate is set only after DeferredFactory, which takes these three as inputs, is built.
		ValueProvider deferred = new factory.TripleFactory(hashProvider, deferredProvider, linkProvider, 25);
		this.deferredTaskProvider = !(deferred instanceof CachingProvider) ? new CachingProvider(deferred) : deferred;
		deferred = new factory.TripleFactory(hashProvider, deferredProvider, linkProvider, 24);
		this.deferredListenerProvider = !(deferred instanceof CachingProvider) ? new CachingProvider(deferred) : deferred;
		deferred = new factory.TripleFactory(hashProvider, deferredProvider, linkProvider, 26);
		this.deferredQueueProvider = !(deferred instanceof CachingProvider) ? new CachingProvider(deferred) : deferred;

		// The queue also depends on deferredProvider before its delegate is set, and is itself an
		// input to DeferredFactory.
		ValueProvider queuer = new PairFactory(deferredProvider, linkProvider, 18);
		this.queueProvider = !(queuer instanceof CachingProvider) ? new CachingProvider(queuer) : queuer;

		// The queue manager takes dispatchProvider and deferredProvider, and is in turn passed to
		// DeferredFactory.
		ValueProvider queuerMonitor = new QuadFactory(appComponent.applicationContextProvider, linkProvider, dispatchProvider, deferredProvider, 8);
		this.queueManagerProvider = !(queuerMonitor instanceof CachingProvider) ? new CachingProvider(queuerMonitor) : queuerMonitor;

		// Kept in a typed local so the same factory object is both exposed as loggerProvider and
		// passed directly to DeferredFactory.
		EventLoggerFactory loggerFactory = new EventLoggerFactory(appModule, appComponent.applicationContextProvider, appComponent.hostInfoProvider);
		this.loggerProvider = loggerFactory;

		// Nineteen inputs. Among them are the three deferred bindings and the queue, which point
		// back at deferredProvider; that loop is why deferredProvider was created empty.
		ValueProvider fireboard = new DeferredFactory(appStateProvider, execProvider, linkProvider, jobRunnerProvider, dispatchProvider,
				sessionProvider, appComponent.jobConfigProvider, deferredTaskProvider, deferredListenerProvider, deferredQueueProvider,
				queueProvider, queueManagerProvider, loggerFactory, appComponent.core.tickerProvider, appComponent.core.engineProvider,
				appComponent.applicationContextProvider, alarmPolicyProvider, logProvider, appComponent.core.keyConfigProvider);
		// A static setter that closes the loop. The delegate is a cached wrapper, so every lookup
		// through deferredProvider, including getDelegate, reaches a single instance. This has to
		// run before anything calls deferredProvider.get().
		DelegateProvider.setDelegate(deferredProvider, !(fireboard instanceof CachingProvider) ? new CachingProvider(fireboard) : fireboard);

		// The event bus combines the cached overlay, bidder and user manager with component flags,
		// storage and permissions.
		ValueProvider broadcaster = new SeptetFactory(overlayProvider, bidderProvider, appComponent.genericEventsProvider, userManagerProvider,
				appComponent.sharedFlagsProvider, storageProvider, permissionProvider, 0);
		this.eventBusProvider = !(broadcaster instanceof CachingProvider) ? new CachingProvider(broadcaster) : broadcaster;

		ValueProvider stockpile = new TwinFactory(appComponent.componentContextProvider, storageProvider, 10);
		this.busProvider = !(stockpile instanceof CachingProvider) ? new CachingProvider(stockpile) : stockpile;

		// The bus listener uses retryPolicyProvider and busProvider, both cached above.
		ValueProvider stocker = new factory.TripleFactory(execProvider, retryPolicyProvider, busProvider, 22);
		this.busListenerProvider = !(stocker instanceof CachingProvider) ? new CachingProvider(stocker) : stocker;

		// The only binding that uses eventRegistry; it also takes the component's feature set.
		ValueProvider spirit = new BusStoreFactory(eventRegistry, appComponent.componentContextProvider, appComponent.core.engineProvider,
				storageProvider, appComponent.core.featuresProvider);
		this.busStoreProvider = !(spirit instanceof CachingProvider) ? new CachingProvider(spirit) : spirit;

		// The id source pairs registry with the cached bus store, so the bus store must exist
		// first.
		ValueProvider idRecord = new IdSourceFactory(registry, appComponent.componentContextProvider, busStoreProvider);
		this.idProvider = !(idRecord instanceof CachingProvider) ? new CachingProvider(idRecord) : idRecord;

		// No single contributions; the identity listener set comes only from the component's set
		// provider.
		List idExtras = Collections.emptyList();
		ArrayList genIds = new ArrayList<>(1);
		genIds.add(appComponent.identityListenersProvider);
		this.idListenersProvider = new SetProviderFactory<>(idExtras, genIds);

		ValueProvider idRef = new SingleFactory(idListenersProvider, 17);
		this.identityProvider = !(idRef instanceof CachingProvider) ? new CachingProvider(idRef) : idRef;

		// Sixteen inputs plus a trailing number. Its first five match the event bus inputs, and it
		// also needs the id source, bus store and identity manager, so it is assigned last.
		ValueProvider uuid = new LargeFactory(overlayProvider, bidderProvider, appComponent.genericEventsProvider, userManagerProvider,
				appComponent.sharedFlagsProvider, execProvider, jobProvider, requestProvider, idProvider, busStoreProvider,
				appComponent.core.tickerProvider, identityProvider, appComponent.core.sessionStateProvider,
				appComponent.core.dataStateProvider, appComponent.core.adBoardProvider, appComponent.core.authStateProvider, 1);
		this.sessionIdProvider = !(uuid instanceof CachingProvider) ? new CachingProvider(uuid) : uuid;
	}

	@Override
	public final PageLoader getPageLoader() {
		throw null;
	}

	@Override
	public final Database getDatabase() {
		throw null;
	}

	@Override
	public final SessionStore getSessionStore() {
		throw null;
	}

	/**
	 * Returns whatever the delegate set in the constructor yields; since that delegate is a
	 * CachingProvider, repeated calls give the same instance.
	 */
	@Override
	public final Deferred getDelegate() {
		return deferredProvider.get();
	}
}
