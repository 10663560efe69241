/*
 * Assembles the object graph for one component. The constructor turns the parent component's
 * sources and two modules into a chain of ValueSource fields, each built only from sources
 * assigned before it, and most of them are wrapped once in a CachedSource. Listener entries are
 * gathered into SetSource sets that merge single-entry sources with whole-set sources, and most
 * sets then feed a monitor source. The overridden methods read the finished graph: both snapshots
 * bundle nine resolved values, buildGraph assembles a Theme from setting entries when it is
 * called, and createRenderer builds a presenter straight from module values. All state is the
 * final fields fixed in the constructor, including one EntryCache that three of the sources share.
 */
package ads.interstitial;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

// Builds the provider graph of one component; providers that must be shared are wrapped in a CachedSource.
public final class ComponentImpl extends BaseComponent {
  /**
   * Supplies the app-wide sources under parent.shared and the base, extra and additional entry
   * sources that are merged into this component's own sets.
   */
  public final ParentComponent parent;

  /**
   * Passed only to the ContextFactory behind bitmapProvider.
   */
  public final binding.BindingSet bindingSet;

  /**
   * Passed only to the TrioFactory behind bitmapPool.
   */
  public final ListenerRegistry listeners;

  /**
   * Feeds several factories, and is also read directly by createRenderer and buildGraph for
   * sourceData, viewInfo, version and errorInfo.
   */
  public final DataModule dataModule;

  /**
   * Shared by storageCache, settingEntry and dispatchEntry. The first two also read
   * storageProvider, while dispatchEntry reads logProvider.
   */
  public final EntryCache cache = new EntryCache(5);

  /**
   * Read directly by createRenderer for sessionHolder, rootView, session and navigator, and by
   * buildGraph through createTheme.
   */
  public final ComponentModule module;

  /**
   * Left unwrapped, and the root input of most factories below, including jsonProvider,
   * pageProvider, renderer and bitmapProvider.
   */
  public final ValueSource<SourceData> dataSource;

  /**
   * Raw type. Its value is only handed on to storageCache and settingEntry through the shared
   * cache.
   */
  public final ValueSource storageProvider;

  public final ValueSource<ListenerEntry<PageListener>> storageCache;

  public final ValueSource<Settings> settingsProvider;

  public final ValueSource<JSONObject> jsonProvider;

  public final ValueSource<Page> pageProvider;

  public final ValueSource<PageStore> pageStore;

  public final ValueSource<PageLoader> pageLoader;

  public final ValueSource<NetworkClient> networkClient;

  /**
   * Yields a whole set of entries, so it is added to the groups list of pageEntries rather than to
   * the singles.
   */
  public final ValueSource<Set<ListenerEntry<PageListener>>> pageSetProvider;

  public final ValueSource<Session> sessionProvider;

  public final ValueSource<SessionStore> sessionStore;

  public final ValueSource<ListenerEntry<PageListener>> pageEntry;

  /**
   * Merged page listener set. Two parent groups, pageSetProvider and the two local single entries
   * are combined here.
   */
  public final ValueSource<Set<ListenerEntry<PageListener>>> pageEntries;

  /**
   * Monitor built over the whole pageEntries set. getRequestSource and createRenderer both read
   * it.
   */
  public final ValueSource<RequestSource> requestProvider;

  public final ValueSource<Layout> layoutProvider;

  public final ValueSource<ListenerEntry<ViewListener>> viewEntry;

  public final ValueSource<ViewInfo> viewProvider;

  public final ValueSource<ErrorInfo> errorProvider;

  public final ValueSource<SessionData> sessionDataProvider;

  public final ValueSource<View> rootView;

  public final ValueSource<Renderer> renderer;

  public final ValueSource<ListenerEntry<ViewListener>> rendererEntry;

  public final ValueSource<Set<ListenerEntry<ViewListener>>> rendererEntries;

  public final ValueSource<Config> configProvider;

  public final ValueSource<Cookies> cookieProvider;

  public final ValueSource<Auth> authProvider;

  public final ValueSource<ListenerEntry<TokenListener>> tokenEntry;

  public final ValueSource<ListenerEntry<TokenListener>> sessionEntry;

  public final ValueSource<ListenerEntry<TokenListener>> refreshEntry;

  public final ValueSource<Set<ListenerEntry<TokenListener>>> tokenEntries;

  public final ValueSource<StateMonitor> stateProvider;

  public final ValueSource<TextFormatter> formatter;

  public final ValueSource<ListenerEntry<AdListener>> adEntry;

  public final ValueSource<ListenerEntry<AdListener>> bannerEntry;

  public final ValueSource<ListenerEntry<AdListener>> interstitialEntry;

  public final ValueSource<ListenerEntry<NativeListener>> nativeEntry;

  public final ValueSource<Set<ListenerEntry<NativeListener>>> nativeEntries;

  public final ValueSource<AdapterState> adapterProvider;

  public final ValueSource<ListenerEntry<AdListener>> videoEntry;

  public final ValueSource<ListenerEntry<AdListener>> audioEntry;

  public final ValueSource<Set<ListenerEntry<AdListener>>> videoEntries;

  public final ValueSource<Set<ListenerEntry<AdListener>>> adEntries;

  public final ValueSource<AdsMonitor> adsProvider;

  public final ValueSource<Tracker> trackerProvider;

  public final ValueSource<ListenerEntry<Tracker>> trackerEntry;

  public final ValueSource<Set<ListenerEntry<Tracker>>> trackerEntries;

  public final ValueSource<Consent> consentProvider;

  public final ValueSource<ListenerEntry<PluginListener>> pluginEntry;

  public final ValueSource<ListenerEntry<PluginListener>> extraPluginEntry;

  public final ValueSource<Set<ListenerEntry<PluginListener>>> pluginEntries;

  public final ValueSource<PluginMonitor> pluginProvider;

  public final ValueSource<Script> scriptProvider;

  public final ValueSource<ListenerEntry<SettingListener>> settingEntry;

  public final ValueSource<EventLog> logProvider;

  public final ValueSource<ListenerEntry<binding.DispatchListener>> dispatchEntry;

  public final ValueSource<ListenerEntry<binding.DispatchListener>> fallbackEntry;

  public final ValueSource<Set<ListenerEntry<binding.DispatchListener>>> dispatchEntries;

  public final ValueSource<DispatchMonitor> dispatchProvider;

  /**
   * The only set here with no local single sources. Its contents come entirely from the parent's
   * group.
   */
  public final ValueSource<Set<ListenerEntry<listener.EventSource.Callback>>> listenerEntries;

  public final ValueSource<Lifecycle> lifecycleProvider;

  public final ValueSource<ListenerEntry<FocusListener>> focusEntry;

  public final ValueSource<Set<ListenerEntry<FocusListener>>> focusEntries;

  public final ValueSource<FocusMonitor> focusProvider;

  public final ValueSource<ListenerEntry<ScrollListener>> scrollEntry;

  public final ValueSource<ListenerEntry<ScrollListener>> swipeEntry;

  public final ValueSource<Set<ListenerEntry<ScrollListener>>> scrollEntries;

  public final ValueSource<GestureMonitor> gestureProvider;

  public final ValueSource<ListenerEntry<GestureListener>> gestureEntry;

  public final ValueSource<Set<ListenerEntry<GestureListener>>> gestureEntries;

  public final ValueSource<InputMonitor> inputProvider;

  public final ValueSource<Set<ListenerEntry<SettingListener>>> settingEntries;

  public final ValueSource<ListenerEntry<SettingListener>> themeEntry;

  public final ValueSource<ListenerEntry<SettingListener>> storageEntry;

  public final ValueSource<ListenerEntry<SettingListener>> localeEntry;

  public final ValueSource<Set<ListenerEntry<SettingListener>>> localeEntries;

  public final ValueSource<Theme> themeProvider;

  public final ValueSource<String> versionProvider;

  public final ValueSource<UriResolver> uriProvider;

  public final ValueSource<Set<ListenerEntry<UriListener>>> uriEntries;

  public final ValueSource<HostMonitor> hostProvider;

  public final ValueSource<ContextHolder> contextHolder;

  public final ValueSource<SessionHolder> sessionHolder;

  public final ValueSource<Navigator> navigator;

  /**
   * Starts empty. It gets its delegate only at the end of the constructor, after rendererProvider
   * exists.
   */
  public final ValueSource<Navigation> navigationProvider;

  /**
   * Raw type. It is the PresenterFactory that rendererProvider wraps.
   */
  public final ValueSource routerProvider;

  public final ValueSource<Presenter> rendererProvider;

  public final ValueSource<Set<ListenerEntry<LoadListener>>> viewEntries;

  public final ValueSource<ImageLoader> imageLoader;

  public final ValueSource<ImageSource> imageProvider;

  public final ValueSource<ListenerEntry<LoadListener>> loaderEntry;

  public final ValueSource<Set<ListenerEntry<LoadListener>>> loaderEntries;

  public final ValueSource<Set<ListenerEntry<LoadListener>>> decoderEntries;

  public final ValueSource<Decoder> decoderProvider;

  public final ValueSource<BitmapStore> bitmapProvider;

  public final ValueSource<media.BitmapPool> bitmapPool;

  public final ValueSource<ListenerEntry<FontListener>> fontEntry;

  public final ValueSource<Set<ListenerEntry<FontListener>>> fontEntries;

  public final ValueSource<FontMonitor> fontProvider;

  /**
   * Depends on sources from nearly every part of the graph, which is why its block comes last.
   */
  public final ValueSource<AppState> appProvider;

  /**
   * Fills every field in dependency order. Each block reads only fields already assigned, so
   * moving a block above one of its inputs would hand its factory a null source. parent and both
   * modules must be non-null because the constructor dereferences them immediately.
   */
  public ComponentImpl(ParentComponent parent, DataModule dataModule, ComponentModule module) {
    this.parent = parent;
    // Local and used only for pageEntry. It is separate from the bindingSet field, which goes to
    // bitmapProvider.
    binding.BindingSet pageBindings = new binding.BindingSet(5);
    this.module = module;
    this.dataModule = dataModule;
    listeners = new ListenerRegistry(4);
    bindingSet = new binding.BindingSet(4);
    this.dataSource = new DataSourceFactory(dataModule);
    {
      ValueSource temp = new factory.TripleFactory(parent.appContext, dataSource, parent.shared.storageBackend, 18);
      Object sentinel = CachedSource.SENTINEL;
      // Wraps the factory unless it already is a CachedSource, so no source gets a second caching
      // layer. A TripleFactory is not one, so it takes the wrapping branch.
      storageProvider = !(temp instanceof CachedSource) ? new CachedSource(temp): temp;
    }
    {
      // Reads the shared cache together with storageProvider, so storageProvider must be assigned
      // first.
      ValueSource temp = new CacheEntryFactory(cache, storageProvider, 1);
      storageCache = !(temp instanceof CachedSource) ? new CachedSource <ListenerEntry<PageListener>>(temp): temp;
    }
    {
      SingleFactory temp = new SingleFactory(parent.shared.settingsStore, 3);
      // Same wrap check, written with casts through raw ValueSource because temp's declared type
      // is SingleFactory. The casts let the instanceof test and the result assignment compile.
      settingsProvider = (ValueSource) (temp) instanceof CachedSource ? (ValueSource<Settings>) (ValueSource) temp: new CachedSource<Settings>(temp);
    }
    {
      ValueSource temp = new SingleFactory(this.dataSource, 4);
      jsonProvider = !(temp instanceof CachedSource) ? new CachedSource <JSONObject>(temp): temp;
    }
    {
      // Needs dataSource, jsonProvider and the parent's versionInfo, so it follows jsonProvider.
      ValueSource temp = new QuadFactory(this.dataSource, parent.shared.versionInfo, jsonProvider, PageDefaults.INSTANCE, 0);
      pageProvider = !(temp instanceof CachedSource) ? new CachedSource <Page>(temp): temp;
    }
    {
      PairFactory temp = new PairFactory(parent.context, pageProvider, 2);
      pageStore = (ValueSource) (temp) instanceof CachedSource ? (ValueSource<PageStore>) (ValueSource) temp: new CachedSource<PageStore>(temp);
    }
    {
      factory.TripleFactory temp = new factory.TripleFactory(pageProvider, settingsProvider, LoaderDefaults.INSTANCE, 4);
      pageLoader = (ValueSource) (temp) instanceof CachedSource ? (ValueSource<PageLoader>) (ValueSource) temp: new CachedSource<PageLoader>(temp);
    }
    {
      // networkClient joins settings, pageStore and pageLoader with the parent's executor and
      // clock. It is later reused by pageSetProvider, videoEntries, loaderEntries and appProvider.
      ValueSource temp = new QuintFactory(settingsProvider, pageStore, parent.shared.executor, pageLoader, parent.shared.clock, 1);
      networkClient = !(temp instanceof CachedSource) ? new CachedSource <NetworkClient>(temp): temp;
    }
    // A single scheduler object passed to many entry factories below. It is a plain value, not a
    // source, and the renderer factory receives it cast to a raw ValueSource.
    WorkScheduler workScheduler = WorkSchedulers.INSTANCE;
    {
      ValueSource temp = new factory.TripleFactory(networkClient, workScheduler, jsonProvider, 6);
      // Same three inputs as videoEntries and loaderEntries, with different trailing numbers. Each
      // gets its own CachedSource, so the three are separate cached values.
      pageSetProvider = !(temp instanceof CachedSource) ? new CachedSource <Set<ListenerEntry<PageListener>>>(temp): temp;
    }
    // These three sources are not wrapped in a CachedSource here, so any sharing of their values
    // depends on the factories themselves.
    this.sessionProvider = new SessionFactory(module);
    this.sessionStore = new SessionStoreFactory(this.sessionProvider);
    this.pageEntry = (ValueSource) new PageEntryFactory(pageBindings, this.sessionStore);
    {
      int sizeHint = SetSource.DEFAULT_CAPACITY;
      // singles hold sources of one ListenerEntry each, and groups hold sources of whole entry
      // sets. The capacities match what is added: 2 singles (storageCache, pageEntry) and 3
      // groups. Putting a source in the wrong list would mix element and set types.
      ArrayList singles = new ArrayList<Object>(2);
      ArrayList groups = new ArrayList<Object>(3);
      groups.add(parent.basePageEntries);
      groups.add(parent.extraPageEntries);
      singles.add(storageCache);
      groups.add(pageSetProvider);
      singles.add(pageEntry);
      this.pageEntries = new SetSource<ListenerEntry<PageListener>>(singles, groups);
    }
    {
      ValueSource temp = new SingleFactory(this.pageEntries, 11);
      requestProvider = !(temp instanceof CachedSource) ? new CachedSource <RequestSource>(temp): temp;
    }
    {
      // The singleton factory goes through the same wrap check, so layoutProvider is a
      // CachedSource unless LayoutFactory.INSTANCE already is one.
      ValueSource temp = LayoutFactory.INSTANCE;
      layoutProvider = !(temp instanceof CachedSource) ? new CachedSource <Layout>(temp): temp;
    }
    {
      PairFactory temp = new PairFactory(layoutProvider, parent.shared.executor, 8);
      viewEntry = (ValueSource) (temp) instanceof CachedSource ? (ValueSource<ListenerEntry<ViewListener>>) (ValueSource) temp: new CachedSource<ListenerEntry<ViewListener>>(temp);
    }
    // viewProvider and errorProvider read dataModule and stay unwrapped. Many later factories and
    // sessionDataProvider take them as inputs.
    this.viewProvider = new ViewInfoFactory(dataModule);
    this.errorProvider = new ErrorInfoFactory(dataModule);
    {
      ValueSource temp = new QuadFactory(parent.shared.errorReporter, parent.shared.eventTimer, dataSource, errorProvider, 28);
      sessionDataProvider = !(temp instanceof CachedSource) ? new CachedSource <SessionData>(temp): temp;
    }
    // Built from the module and unwrapped. The renderer factory depends on it.
    this.rootView = new RootViewFactory(this.module);
    {
      // The widest single dependency list in the graph. viewProvider, dataSource,
      // sessionDataProvider and rootView must all be assigned before this block.
      ValueSource temp = new RendererFactory(parent.context, (ValueSource) workScheduler, parent.shared.executor, parent.shared.scheduler, viewProvider, dataSource, parent.signals, sessionDataProvider, rootView, parent.shared.taskQueue, parent.metrics, parent.shared.listenerRegistry);
      renderer = !(temp instanceof CachedSource) ? new CachedSource <Renderer>(temp): temp;
    }
    // rendererEntry, refreshEntry, audioEntry, swipeEntry and localeEntry all read the cached
    // renderer together with workScheduler. They differ only by factory class and trailing number,
    // and none of them is wrapped.
    this.rendererEntry = (ValueSource) new DualFactory(renderer, workScheduler, 4);
    {
      // 3 singles (the parent's base entry, viewEntry, rendererEntry) and 2 parent groups.
      ArrayList singles = new ArrayList<Object>(3);
      ArrayList groups = new ArrayList<Object>(2);
      singles.add(parent.baseViewEntry);
      groups.add(parent.baseViewEntries);
      groups.add(parent.extraViewEntries);
      singles.add(viewEntry);
      singles.add(rendererEntry);
      this.rendererEntries = new SetSource<ListenerEntry<ViewListener>>(singles, groups);
    }
    {
      ValueSource temp = new SingleFactory(this.rendererEntries, 12);
      configProvider = !(temp instanceof CachedSource) ? new CachedSource <Config>(temp): temp;
    }
    {
      ValueSource temp = new factory.SixFactory(parent.context, parent.shared.deviceInfo, parent.shared.networkState, viewProvider, dataSource, parent.shared.errorReporter, 1);
      cookieProvider = !(temp instanceof CachedSource) ? new CachedSource <Cookies>(temp): temp;
    }
    {
      ValueSource temp = new SevenFactory(parent.context, parent.shared.deviceInfo, viewProvider, dataSource, parent.shared.errorReporter, parent.shared.requestQueue, parent.packageName, 2);
      authProvider = !(temp instanceof CachedSource) ? new CachedSource <Auth>(temp): temp;
    }
    {
      // tokenEntry, bannerEntry, focusEntry and gestureEntry share these three inputs with numbers
      // 15, 16, 14 and 13. Each has its own CachedSource, so none reuses another's value.
      ValueSource temp = new factory.TripleFactory(cookieProvider, workScheduler, authProvider, 15);
      tokenEntry = !(temp instanceof CachedSource) ? new CachedSource <ListenerEntry<TokenListener>>(temp): temp;
    }
    {
      ValueSource temp = new DualFactory(layoutProvider, parent.shared.executor, 6);
      sessionEntry = !(temp instanceof CachedSource) ? new CachedSource <ListenerEntry<TokenListener>>(temp): temp;
    }
    this.refreshEntry = (ValueSource) new PairFactory(renderer, workScheduler, 5);
    {
      // 5 singles (two from the parent and tokenEntry, sessionEntry, refreshEntry) and 2 parent
      // groups.
      ArrayList singles = new ArrayList<Object>(5);
      ArrayList groups = new ArrayList<Object>(2);
      singles.add(parent.baseTokenEntry);
      singles.add(parent.extraTokenEntry);
      groups.add(parent.baseTokenEntries);
      groups.add(parent.extraTokenEntries);
      singles.add(tokenEntry);
      singles.add(sessionEntry);
      singles.add(refreshEntry);
      this.tokenEntries = new SetSource<ListenerEntry<TokenListener>>(singles, groups);
    }
    {
      // stateProvider is also resolved by both snapshot methods and passed to appProvider.
      ValueSource temp = new SingleFactory(this.tokenEntries, 9);
      stateProvider = !(temp instanceof CachedSource) ? new CachedSource <StateMonitor>(temp): temp;
    }
    {
      ValueSource temp = new QuadFactory(parent.context, this.sessionProvider, dataSource, parent.shared.versionInfo, 3);
      formatter = !(temp instanceof CachedSource) ? new CachedSource <TextFormatter>(temp): temp;
    }
    // Unwrapped entry built from the module and the cached formatter.
    this.adEntry = (ValueSource) new ModuleFactory(module, formatter, 1);
    {
      ValueSource temp = new factory.TripleFactory(cookieProvider, workScheduler, authProvider, 16);
      bannerEntry = !(temp instanceof CachedSource) ? new CachedSource <ListenerEntry<AdListener>>(temp): temp;
    }
    {
      ValueSource temp = new PairFactory(layoutProvider, parent.shared.executor, 9);
      interstitialEntry = !(temp instanceof CachedSource) ? new CachedSource <ListenerEntry<AdListener>>(temp): temp;
    }
    {
      ValueSource temp = new PairFactory(layoutProvider, parent.shared.executor, 11);
      nativeEntry = !(temp instanceof CachedSource) ? new CachedSource <ListenerEntry<NativeListener>>(temp): temp;
    }
    {
      // One local single and one parent group.
      ArrayList singles = new ArrayList<Object>(1);
      ArrayList groups = new ArrayList<Object>(1);
      groups.add(parent.baseNativeEntries);
      singles.add(nativeEntry);
      this.nativeEntries = new SetSource<ListenerEntry<NativeListener>>(singles, groups);
    }
    {
      // Combines the whole native set with dataSource. videoEntry and extraPluginEntry then read
      // this cached value.
      ValueSource temp = new PairFactory(this.nativeEntries, dataSource, 12);
      adapterProvider = !(temp instanceof CachedSource) ? new CachedSource <AdapterState>(temp): temp;
    }
    this.videoEntry = (ValueSource) new PairFactory(adapterProvider, workScheduler, 3);
    this.audioEntry = (ValueSource) new DualFactory(renderer, workScheduler, 5);
    {
      ValueSource temp = new factory.TripleFactory(networkClient, workScheduler, jsonProvider, 5);
      videoEntries = !(temp instanceof CachedSource) ? new CachedSource <Set<ListenerEntry<AdListener>>>(temp): temp;
    }
    {
      // 7 singles and 3 groups. videoEntries is the only local group, because it yields a whole
      // set.
      ArrayList singles = new ArrayList<Object>(7);
      ArrayList groups = new ArrayList<Object>(3);
      singles.add(parent.baseAdEntry);
      singles.add(parent.extraAdEntry);
      groups.add(parent.baseAdEntries);
      groups.add(parent.extraAdEntries);
      singles.add(adEntry);
      singles.add(bannerEntry);
      singles.add(interstitialEntry);
      singles.add(videoEntry);
      singles.add(audioEntry);
      groups.add(videoEntries);
      this.adEntries = new SetSource<ListenerEntry<AdListener>>(singles, groups);
    }
    {
      // adsProvider is read by both snapshots and getAdsProvider, and it also feeds
      // scriptProvider.
      ValueSource temp = new SingleFactory(this.adEntries, 10);
      adsProvider = !(temp instanceof CachedSource) ? new CachedSource <AdsMonitor>(temp): temp;
    }
    {
      ValueSource temp = new PairFactory(dataSource, parent.shared.eventTimer, 13);
      trackerProvider = !(temp instanceof CachedSource) ? new CachedSource <Tracker>(temp): temp;
    }
    // Unwrapped entry over the cached tracker.
    this.trackerEntry = (ValueSource) new DualFactory(trackerProvider, workScheduler, 3);
    {
      ArrayList singles = new ArrayList<Object>(1);
      ArrayList groups = new ArrayList<Object>(1);
      // The tracker set has one parent group and the local trackerEntry. Its monitor becomes
      // consentProvider, which createRenderer reads.
      groups.add(parent.baseTrackerEntries);
      singles.add(trackerEntry);
      this.trackerEntries = new SetSource<ListenerEntry<Tracker>>(singles, groups);
    }
    {
      ValueSource temp = new SingleFactory(this.trackerEntries, 22);
      consentProvider = !(temp instanceof CachedSource) ? new CachedSource <Consent>(temp): temp;
    }
    {
      ValueSource temp = new DualFactory(layoutProvider, parent.shared.executor, 8);
      pluginEntry = !(temp instanceof CachedSource) ? new CachedSource <ListenerEntry<PluginListener>>(temp): temp;
    }
    this.extraPluginEntry = (ValueSource) new DualFactory(adapterProvider, workScheduler, 2);
    {
      ArrayList singles = new ArrayList<Object>(2);
      ArrayList groups = new ArrayList<Object>(1);
      groups.add(parent.basePluginEntries);
      singles.add(pluginEntry);
      singles.add(extraPluginEntry);
      this.pluginEntries = new SetSource<ListenerEntry<PluginListener>>(singles, groups);
    }
    {
      ValueSource temp = new SingleFactory(this.pluginEntries, 15);
      pluginProvider = !(temp instanceof CachedSource) ? new CachedSource <PluginMonitor>(temp): temp;
    }
    {
      // Needs both adsProvider and pluginProvider, so the ad and plugin sets must be complete
      // before this block.
      ValueSource temp = new factory.TripleFactory(dataSource, adsProvider, pluginProvider, 11);
      scriptProvider = !(temp instanceof CachedSource) ? new CachedSource <Script>(temp): temp;
    }
    {
      // Uses the same cache and storageProvider as storageCache, but through a different factory
      // class.
      CacheSettingFactory temp = new CacheSettingFactory(cache, storageProvider);
      settingEntry = (ValueSource) (temp) instanceof CachedSource ? (ValueSource<ListenerEntry<SettingListener>>) (ValueSource) temp: new CachedSource<ListenerEntry<SettingListener>>(temp);
    }
    {
      ValueSource temp = new SingleFactory(this.configProvider, 7);
      logProvider = !(temp instanceof CachedSource) ? new CachedSource <EventLog>(temp): temp;
    }
    // Unwrapped, and it reads the shared cache through logProvider. logProvider in turn depends on
    // configProvider, so the view entry set must already be complete.
    this.dispatchEntry = new CacheEntryFactory(cache, logProvider, 0);
    {
      ValueSource temp = new PairFactory(layoutProvider, parent.shared.executor, 10);
      fallbackEntry = !(temp instanceof CachedSource) ? new CachedSource <ListenerEntry<binding.DispatchListener>>(temp): temp;
    }
    {
      ArrayList singles = new ArrayList<Object>(2);
      ArrayList groups = new ArrayList<Object>(1);
      groups.add(parent.baseDispatchEntries);
      singles.add(dispatchEntry);
      singles.add(fallbackEntry);
      this.dispatchEntries = new SetSource<ListenerEntry<binding.DispatchListener>>(singles, groups);
    }
    {
      ValueSource temp = new SingleFactory(this.dispatchEntries, 16);
      dispatchProvider = !(temp instanceof CachedSource) ? new CachedSource <DispatchMonitor>(temp): temp;
    }
    {
      // An immutable empty singles list, so the set holds only what the parent's group yields.
      List singles = Collections.emptyList();
      ArrayList groups = new ArrayList<Object>(1);
      groups.add(parent.baseListenerEntries);
      this.listenerEntries = new SetSource<ListenerEntry<listener.EventSource.Callback>>(singles, groups);
    }
    {
      ValueSource temp = new LifecycleFactory(this.listenerEntries);
      lifecycleProvider = !(temp instanceof CachedSource) ? new CachedSource <Lifecycle>(temp): temp;
    }
    {
      ValueSource temp = new factory.TripleFactory(cookieProvider, workScheduler, authProvider, 14);
      focusEntry = !(temp instanceof CachedSource) ? new CachedSource <ListenerEntry<FocusListener>>(temp): temp;
    }
    {
      ArrayList singles = new ArrayList<Object>(1);
      // No groups at all. focusEntry is the whole set.
      List groups = Collections.emptyList();
      singles.add(focusEntry);
      this.focusEntries = new SetSource<ListenerEntry<FocusListener>>(singles, groups);
    }
    {
      ValueSource temp = new SingleFactory(this.focusEntries, 18);
      focusProvider = !(temp instanceof CachedSource) ? new CachedSource <FocusMonitor>(temp): temp;
    }
    {
      ValueSource temp = new DualFactory(layoutProvider, parent.shared.executor, 7);
      scrollEntry = !(temp instanceof CachedSource) ? new CachedSource <ListenerEntry<ScrollListener>>(temp): temp;
    }
    this.swipeEntry = (ValueSource) new PairFactory(renderer, workScheduler, 6);
    {
      ArrayList singles = new ArrayList<Object>(2);
      ArrayList groups = new ArrayList<Object>(1);
      groups.add(parent.baseScrollEntries);
      singles.add(scrollEntry);
      singles.add(swipeEntry);
      this.scrollEntries = new SetSource<ListenerEntry<ScrollListener>>(singles, groups);
    }
    // Unwrapped monitor over scrollEntries. inputProvider later combines it with gestureEntries.
    this.gestureProvider = new GestureMonitorFactory(scrollEntries);
    {
      ValueSource temp = new factory.TripleFactory(cookieProvider, workScheduler, authProvider, 13);
      gestureEntry = !(temp instanceof CachedSource) ? new CachedSource <ListenerEntry<GestureListener>>(temp): temp;
    }
    {
      ArrayList singles = new ArrayList<Object>(1);
      List groups = Collections.emptyList();
      singles.add(gestureEntry);
      this.gestureEntries = new SetSource<ListenerEntry<GestureListener>>(singles, groups);
    }
    {
      ValueSource temp = new factory.TripleFactory(gestureProvider, gestureEntries, workScheduler, 19);
      inputProvider = !(temp instanceof CachedSource) ? new CachedSource <InputMonitor>(temp): temp;
    }
    // Yields a set of entries from the module and scriptProvider, so it is added as a group of
    // localeEntries, not as a single.
    this.settingEntries = new ModuleEntryFactory(this.module, scriptProvider, 0);
    this.themeEntry = (ValueSource) new ModuleEntryFactory(this.module, formatter, 1);
    this.storageEntry = new ContextFactory(this.module, parent.appContext, parent.shared.versionInfo, dataSource, parent.preferences);
    this.localeEntry = (ValueSource) new PairFactory(renderer, workScheduler, 7);
    {
      // 8 singles and 4 groups. Four singles and three groups come from the parent, and
      // settingEntries is the only local group.
      ArrayList singles = new ArrayList<Object>(8);
      ArrayList groups = new ArrayList<Object>(4);
      singles.add(parent.baseSettingEntry);
      singles.add(parent.extraSettingEntry);
      singles.add(parent.additionalSettingEntry);
      groups.add(parent.baseSettingEntries);
      groups.add(parent.extraSettingEntries);
      groups.add(parent.additionalSettingEntries);
      singles.add(parent.lateSettingEntry);
      groups.add(settingEntries);
      singles.add(themeEntry);
      singles.add(storageEntry);
      singles.add(settingEntry);
      singles.add(localeEntry);
      this.localeEntries = new SetSource<ListenerEntry<SettingListener>>(singles, groups);
    }
    // Unwrapped Theme source over the full setting set. buildGraph produces a Theme separately by
    // resolving its entries directly.
    this.themeProvider = new ModuleFactory(this.module, localeEntries, 0);
    this.versionProvider = new VersionFactory(dataModule);
    // Needs versionProvider, which is created just before it, and errorProvider from earlier.
    this.uriProvider = new UriResolverFactory(dataSource, versionProvider, parent.profile, errorProvider);
    {
      ArrayList singles = new ArrayList<Object>(1);
      ArrayList groups = new ArrayList<Object>(1);
      groups.add(parent.baseUriEntries);
      singles.add(parent.baseUriEntry);
      this.uriEntries = new SetSource<ListenerEntry<UriListener>>(singles, groups);
    }
    this.hostProvider = new HostMonitorFactory(uriEntries);
    // Eight inputs, all assigned above. createRenderer builds its own ContextHolder with the same
    // eight kinds of values instead of reading this source.
    this.contextHolder = new ContextHolderFactory(viewProvider, dataSource, requestProvider, themeProvider, parent.adSettings, uriProvider, layoutProvider, hostProvider);
    this.sessionHolder = new SessionHolderFactory(module);
    this.navigator = new NavigatorFactory(module);
    // Created empty so it can be handed to PresenterFactory on the next line. The setDelegate call
    // below completes it.
    this.navigationProvider = new DelegateSource<Navigation>();
    this.routerProvider = new PresenterFactory(contextHolder, parent.appContext, sessionHolder, rootView, sessionProvider, navigator, parent.linkHandler, consentProvider, navigationProvider, parent.shared.executor);
    this.rendererProvider = new PresenterSourceFactory(module, routerProvider);
    // The navigation source is bound late because it depends on the presenter, which already uses it.
    DelegateSource.setDelegate(navigationProvider, new QuadFactory(parent.appContext, parent.notifier, parent.preferences, rendererProvider, 19));
    // Despite its name, it is a ModuleFactory over scriptProvider that yields a set, and it is
    // added as a group of decoderEntries.
    this.viewEntries = (ValueSource) new ModuleFactory(module, scriptProvider, 2);
    this.imageLoader = new ImageLoaderFactory(module, parent.context, parent.preferences);
    {
      ValueSource temp = new SingleFactory(imageLoader, 5);
      imageProvider = !(temp instanceof CachedSource) ? new CachedSource <ImageSource>(temp): temp;
    }
    // Unwrapped single entry that pairs the module with the cached imageProvider and
    // workScheduler.
    this.loaderEntry = new TrioFactory(module, imageProvider, workScheduler);
    {
      ValueSource temp = new factory.TripleFactory(networkClient, workScheduler, jsonProvider, 7);
      loaderEntries = !(temp instanceof CachedSource) ? new CachedSource <Set<ListenerEntry<LoadListener>>>(temp): temp;
    }
    {
      ArrayList singles = new ArrayList<Object>(1);
      // 1 single (loaderEntry) and 3 groups: the parent's base entries, viewEntries and
      // loaderEntries.
      ArrayList groups = new ArrayList<Object>(3);
      groups.add(parent.baseLoaderEntries);
      groups.add(viewEntries);
      singles.add(loaderEntry);
      groups.add(loaderEntries);
      this.decoderEntries = new SetSource<ListenerEntry<LoadListener>>(singles, groups);
    }
    {
      factory.TripleFactory temp = new factory.TripleFactory(parent.appContext, decoderEntries, dataSource, 20);
      decoderProvider = (ValueSource) (temp) instanceof CachedSource ? (ValueSource<Decoder>) (ValueSource) temp: new CachedSource<Decoder>(temp);
    }
    {
      // The only user of the component's own bindingSet. bitmapPool reads this cached value next.
      ValueSource temp = new ContextFactory(bindingSet, parent.appContext, parent.shared.versionInfo, dataSource, parent.shared.displayInfo);
      bitmapProvider = !(temp instanceof CachedSource) ? new CachedSource <BitmapStore>(temp): temp;
    }
    {
      TrioFactory temp = new TrioFactory(listeners, parent.appContext, bitmapProvider);
      bitmapPool = (ValueSource) (temp) instanceof CachedSource ? (ValueSource<media.BitmapPool>) (ValueSource) temp: new CachedSource<media.BitmapPool>(temp);
    }
    // Built from the parent's fontSource and unwrapped. It is the only local member of
    // fontEntries.
    this.fontEntry = (ValueSource) new ModuleEntryFactory(module, parent.fontSource, 2);
    {
      ArrayList singles = new ArrayList<Object>(1);
      ArrayList groups = new ArrayList<Object>(1);
      groups.add(parent.baseFontEntries);
      singles.add(fontEntry);
      this.fontEntries = new SetSource<ListenerEntry<FontListener>>(singles, groups);
    }
    {
      ValueSource temp = new SingleFactory(this.fontEntries, 17);
      fontProvider = !(temp instanceof CachedSource) ? new CachedSource <FontMonitor>(temp): temp;
    }
    {
      // Sixteen sources plus a number. It must come after decoderProvider, bitmapPool and
      // fontProvider, which are among the last fields assigned.
      ValueSource temp = new AppFactory(stateProvider, configProvider, parent.globalState, dispatchProvider, parent.sharedTracker, parent.shared.executor, decoderProvider, networkClient, bitmapPool, bitmapProvider, parent.shared.taskQueue, fontProvider, parent.shared.errorReporter, parent.shared.eventTimer, parent.shared.networkState, parent.shared.requestQueue, 1);
      appProvider = !(temp instanceof CachedSource) ? new CachedSource <AppState>(temp): temp;
    }
  }

  /**
   * Resolves nine values in argument order. buildGraph runs anew on every call, while the others
   * come from the cached sources here or from the parent's sharedTracker.
   */
  @Override
  public final Snapshot createSnapshot() {
    return new Snapshot(stateProvider.get(), adsProvider.get(), configProvider.get(), buildGraph(), parent.sharedTracker.get(), dispatchProvider.get(), lifecycleProvider.get(), focusProvider.get(), inputProvider.get());
  }

  /**
   * Takes exactly the same nine inputs as createSnapshot and differs only in the type it
   * constructs.
   */
  @Override
  public final DeferredSnapshot createDeferredSnapshot() {
    return new DeferredSnapshot(stateProvider.get(), adsProvider.get(), configProvider.get(), buildGraph(), parent.sharedTracker.get(), dispatchProvider.get(), lifecycleProvider.get(), focusProvider.get(), inputProvider.get());
  }

  /**
   * Builds a presenter directly from module, dataModule and parent values instead of through
   * rendererProvider. Each call creates a new ContextHolder, UriResolver, HostMonitor and
   * PresenterImpl.
   */
  @Override
  public final Presenter createRenderer() {
    ViewInfo viewInfo = (ViewInfo) dataModule.viewInfo;
    // Every required module value is checked this way. A null throws NullPointerException with
    // this fixed message before any presenter is built.
    if (viewInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    SourceData sourceData = (SourceData) dataModule.sourceData;
    if (sourceData == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    RequestSource requestSource = requestProvider.get();
    Theme theme = buildGraph();
    AdSettings adSettings = parent.defaults.adSettings;
    // sourceData is read from dataModule a second time for the resolver and checked again.
    SourceData resolverData = (SourceData) dataModule.sourceData;
    if (resolverData == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    String version = dataModule.version();
    Profile profile = parent.profile.get();
    ErrorInfo errorInfo = dataModule.errorInfo();
    // Built directly from dataModule and the parent's profile, not through uriProvider. The result
    // is a fresh resolver per call.
    UriResolver resolver = new UriResolver(resolverData, version, profile, errorInfo);
    Layout layout = layoutProvider.get();
    // The URI entry set is the parent's default entries plus one entry that pairs the parent's
    // uriHandler with the DEFAULT executor. HostMonitor is built over that set.
    EntrySetBuilder entries = new EntrySetBuilder<>(2);
    entries.addAll(parent.defaults.uriEntries);
    UriHandler value = parent.uriHandler.get();
    CallbackExecutor tag = CallbackExecutors.DEFAULT;
    if (tag == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    entries.add(new ListenerEntry<UriHandler>(value, tag));
    EntrySet uriEntrySet = entries.build();
    HostMonitor hostMonitor = new HostMonitor(uriEntrySet);
    // The theme comes from buildGraph and the ad settings from parent.defaults, rather than from
    // themeProvider and parent.adSettings as the contextHolder source uses.
    ContextHolder holder = new ContextHolder(viewInfo, sourceData, requestSource, theme, adSettings, resolver, layout, hostMonitor);
    Context appContext = parent.appContext.get();
    SessionHolder currentSessionHolder = (SessionHolder) module.sessionHolder;
    if (currentSessionHolder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    View currentRootView = (View) module.rootView;
    if (currentRootView == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    // Session is the one module value taken without a null check, so a null session is passed
    // through.
    Session session = (Session) module.session;
    Navigator currentNavigator = (Navigator) module.navigator;
    if (currentNavigator == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    LinkHandler linkHandler = (LinkHandler) parent.links.handler;
    if (linkHandler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    Consent consent = consentProvider.get();
    // Navigation is passed as a LazyValue over navigationProvider rather than resolved with get()
    // here.
    LazyValue lazyNavigation = CachedSource.lazy(navigationProvider);
    return new PresenterImpl(holder, appContext, currentSessionHolder, currentRootView, session, currentNavigator, linkHandler, consent, lazyNavigation, parent.shared.executor.get());
  }

  /**
   * Collects the setting entries into an EntrySetBuilder, in the order shown, and hands the built
   * set to module.createTheme. Sources that are CachedSource-backed (scriptProvider, formatter,
   * settingEntry, renderer) return shared values, while the set and Theme are new on each call.
   */
  public final Theme buildGraph() {
    ComponentModule owner = module;
    int emptySize = EntrySet.EMPTY_SIZE;
    EntrySetBuilder entries = new EntrySetBuilder<>(12);
    // The parent's three single setting entries go first. lateSettingEntry is added only after the
    // parent defaults.
    entries.add((ListenerEntry<SettingListener>) parent.baseSettingEntry.get());
    entries.add((ListenerEntry<SettingListener>) parent.extraSettingEntry.get());
    entries.add((ListenerEntry<SettingListener>) parent.additionalSettingEntry.get());
    ThemeHandler value = parent.themeHandler.get();
    // The same DEFAULT executor tags both the themeHandler entries and the renderer entry added at
    // the end.
    CallbackExecutor tag = CallbackExecutors.DEFAULT;
    if (tag == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    // entriesFor turns the theme handler and executor into a set of entries, and a null set is
    // rejected before it is added.
    Set set = binding.BindingSet.entriesFor(value, tag);
    if (set == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    entries.addAll(set);
    entries.addAll(parent.defaults.settingEntries);
    // The set variable is reused for an empty set, which adds nothing to the builder.
    set = Collections.emptySet();
    if (set == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    entries.addAll(set);
    entries.add((ListenerEntry<SettingListener>) parent.lateSettingEntry.get());
    Script script = scriptProvider.get();
    // The script is wrapped as a one-element set tagged with the SCRIPT executor, while the
    // formatter entry next uses the FORMATTER executor.
    set = Collections.singleton(new ListenerEntry<Script>(script, CallbackExecutors.SCRIPT));
    if (set == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    entries.addAll(set);
    TextFormatter textFormatter = formatter.get();
    entries.add(new ListenerEntry<TextFormatter>(textFormatter, CallbackExecutors.FORMATTER));
    Context appContext = parent.appContext.get();
    VersionInfo versionInfo = parent.shared.versionModule.info;
    // versionInfo and sourceData are both null-checked because createSettingEntry takes them
    // directly.
    if (versionInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    SourceData sourceData = (SourceData) dataModule.sourceData;
    if (sourceData == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    // Builds one setting entry from the app context, version info, source data and the parent's
    // settings source. It corresponds to the context-based storageEntry in the constructor's
    // setting set.
    entries.add(ComponentModule.createSettingEntry(appContext, versionInfo, sourceData, SettingSets.from(parent.settingsSource)));
    entries.add(settingEntry.get());
    Renderer currentRenderer = renderer.get();
    entries.add(new ListenerEntry<Renderer>(currentRenderer, tag));
    // The module, not this component, turns the finished entry set into a Theme.
    return owner.createTheme(entries.build());
  }

  /**
   * Returns the value held by the CachedSource around requestProvider, which is the same source
   * createRenderer reads.
   */
  @Override
  public final RequestSource getRequestSource() {
    return requestProvider.get();
  }

  /**
   * Returns the value held by the CachedSource around adsProvider, which is the same source both
   * snapshot methods resolve.
   */
  @Override
  public final AdsMonitor getAdsProvider() {
    return adsProvider.get();
  }
}
