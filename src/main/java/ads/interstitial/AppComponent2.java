/*
 * Wires up a component's object graph as a network of providers. The constructor makes one
 * provider per field, each built from providers made earlier in the same constructor, from
 * appModule and its root, or from the data, ad and service modules passed in. A common shape
 * repeats: single listener-entry providers and whole-set providers from appModule are gathered
 * into a SetProvider, which then feeds a SingleFactory that yields one service such as the
 * dispatcher, network, handler or parser. The font manager forms a cycle with the dialog, toast,
 * alert, menu and toolbar controllers, so it is reached through a DelegateProvider that is created
 * empty and filled in last. The build and accessor methods then only call get on the finished
 * providers.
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

import base.KeyRegistry;
import client.Platform;
import common.ObserverListener;
import shared.SextupleFactory;
import shared.TriFactory;

/**
 * All of its state is the final provider fields, each set exactly once in the constructor; the
 * four overridden methods only read them.
 */
public final class AppComponent2 extends ComponentBase {
    /**
     * Kept as a field because build and buildView read appModule.optionsProvider after
     * construction; dataModule, adModule and serviceModule are used only inside the constructor
     * and are not stored.
     */
    public final AppComponent appModule;
    public final Provider<Session> sessionProvider;

    /**
     * One instance is shared by the ListenerFactory behind callbackProvider, the ListenerFactory
     * behind observerProvider and the MapperFactory behind mapperProvider, so any state it holds
     * is common to all three.
     */
    public final ListenerCache listenerCache = new ListenerCache(5);
    /**
     * Declared with the raw Provider type, so its element type is not checked at compile time;
     * callbackProvider and mapperProvider both consume it.
     */
    public final Provider contextProvider;
    public final Provider<ListenerEntry<CallbackListener>> callbackProvider;
    public final Provider<Set<ListenerEntry<CallbackListener>>> callbackSetProvider;
    public final Provider<Client> clientProvider;
    public final Provider<ExecutorHolder> executorProvider;
    public final Provider<ListenerEntry<TaskListener>> taskProvider;
    public final Provider<Request> requestProvider;
    public final Provider<Storage> storageProvider;
    public final Provider<ContentBuilder> contentBuilderProvider;
    public final Provider<View> viewProvider;
    public final Provider<SettingsLoader> settingsLoaderProvider;
    public final Provider<ListenerEntry<TaskListener>> workerProvider;
    public final Provider<Set<ListenerEntry<TaskListener>>> workerSetProvider;
    public final Provider<Network> networkProvider;
    public final Provider<Repository> repositoryProvider;
    public final Provider<Database> databaseProvider;
    public final Provider<ListenerEntry<SyncListener>> syncProvider;
    public final Provider<ListenerEntry<SyncListener>> retryProvider;
    public final Provider<ListenerEntry<SyncListener>> pollProvider;
    public final Provider<Set<ListenerEntry<SyncListener>>> pollSetProvider;
    public final Provider<Dispatcher> dispatcherProvider;
    public final Provider<ListenerEntry<TransferListener>> uploadProvider;
    public final Provider<ListenerEntry<TransferListener>> downloadProvider;
    public final Provider<ListenerEntry<ImageListener>> imageProvider;
    public final Provider<Cache> cacheProvider;
    public final Provider<ListenerEntry<ImageListener>> imageWorkerProvider;
    public final Provider<Set<ListenerEntry<ImageListener>>> imageSetProvider;
    public final Provider<ImageLoader> loaderProvider;
    public final Provider<ListenerEntry<TransferListener>> decoderProvider;
    public final Provider<ListenerEntry<TransferListener>> encoderProvider;
    public final Provider<Set<ListenerEntry<TransferListener>>> encoderSetProvider;
    public final Provider<EventHandler> handlerProvider;
    public final Provider<TextFormatter> formatterProvider;
    public final Provider<ListenerEntry<TextFormatter>> formatterWorkerProvider;
    public final Provider<Set<ListenerEntry<TextFormatter>>> formatterSetProvider;
    public final Provider<Validator> validatorProvider;
    public final Provider<ListenerEntry<MapperListener>> mapperProvider;
    public final Provider<ListenerEntry<MapperListener>> mapperWorkerProvider;
    public final Provider<Set<ListenerEntry<MapperListener>>> mapperSetProvider;
    public final Provider<Parser> parserProvider;
    public final Provider<Result> resultProvider;
    public final Provider<ListenerEntry<ObserverListener>> observerProvider;
    public final Provider<ListenerEntry<ObserverListener>> observerWorkerProvider;
    public final Provider<Set<ListenerEntry<ObserverListener>>> observerSetProvider;
    public final Provider<EventBinder> binderProvider;
    public final Provider<Settings> settingsProvider;
    public final Provider<Preferences> preferencesProvider;
    public final Provider<ListenerEntry<KeyRegistry.KeyListener>> keyProvider;
    public final Provider<Set<ListenerEntry<KeyRegistry.KeyListener>>> keySetProvider;
    public final Provider<Lookup> lookupProvider;
    public final Provider<ListenerEntry<AuthListener>> authProvider;
    public final Provider<Set<ListenerEntry<AuthListener>>> authSetProvider;
    public final Provider<Token> tokenProvider;
    public final Provider<ListenerEntry<ListListener>> listProvider;
    public final Provider<ListenerEntry<ListListener>> listWorkerProvider;
    public final Provider<Set<ListenerEntry<ListListener>>> listSetProvider;
    public final Provider<Resolver> resolverProvider;
    public final Provider<ListenerEntry<CodecListener>> codecProvider;
    public final Provider<Set<ListenerEntry<CodecListener>>> codecSetProvider;
    public final Provider<Router> routerProvider;
    public final Provider<String> localeProvider;
    public final Provider<Form> formProvider;
    public final Provider<Set<ListenerEntry<LogListener>>> logSetProvider;
    public final Provider<EventLog> logProvider;
    public final Provider<Presenter> presenterProvider;
    public final Provider<JsonSource> jsonProvider;
    public final Provider<XmlSource> xmlProvider;
    public final Provider<YamlSource> yamlProvider;
    public final Provider<EventSource> eventProvider;
    public final Provider<Clock> clockProvider;
    public final Provider<Clipboard> clipboardProvider;
    public final Provider<UriSource> uriProvider;
    public final Provider<UrlSource> urlProvider;
    public final Provider<ColorSource> colorProvider;
    public final Provider<FontSource> fontProvider;
    public final Provider<FontSet> fontSetProvider;
    /**
     * Holds a DelegateProvider rather than a factory, so it can be passed to the controller
     * providers before the FontManagerFactory that needs those controllers exists.
     */
    public final Provider<FontManager> fontHolder;
    public final Provider<DialogController> dialogProvider;
    public final Provider<ToastController> toastProvider;
    public final Provider<AlertController> alertProvider;
    public final Provider<MenuController> menuProvider;
    public final Provider<ToolbarController> toolbarProvider;
    public final Provider<Navigator> navigatorProvider;

    /**
     * Each block reads only fields assigned above it by simple name; because the fields are blank
     * finals, moving a block above one of its inputs is a compile error rather than a silent null.
     * dataModule feeds the session, request, storage and locale factories; adModule feeds the
     * view, settings and navigator factories; serviceModule feeds the key, JSON, XML, YAML, clock
     * and URI/URL factories.
     */
    public AppComponent2(AppComponent appModule, DataModule dataModule, AdModule adModule, ServiceModule serviceModule) {
        this.appModule = appModule;
        // Assigned first because contextProvider, contentBuilderProvider, repositoryProvider,
        // formProvider, clipboardProvider and several others take it; it is stored without a
        // CachingProvider wrapper.
        this.sessionProvider = new SessionFactory(dataModule);
        {
            Provider<Context> arg0 = appModule.appContextProvider;
            Provider<ConfigStore> arg1 = appModule.root.configStoreProvider;
            // Combines the application context, the session and the root config store.
            Provider provider = new TriFactory(arg0, sessionProvider, arg1, 18);
            Object unset = CachingProvider.UNSET;
            // The instanceof test stops a provider that is already a CachingProvider from being
            // wrapped a second time; every wrapped block below repeats this pattern.
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.contextProvider = provider;
        }
        {
            // Uses the same ListenerFactory class as observerProvider, but with contextProvider
            // and trailing 1 here versus resultProvider and 0 there.
            Provider provider = new ListenerFactory(listenerCache, contextProvider, 1);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.callbackProvider = provider;
        }
        {
            int size = SetProvider.DEFAULT_SIZE;
            // Each list's capacity equals the number of providers added to it. SetProvider
            // receives single-entry providers and whole-set providers as separate lists: here one
            // local entry and two sets from appModule.
            List<Provider<ListenerEntry<CallbackListener>>> listsource = new ArrayList<>(1);
            List<Provider<Set<ListenerEntry<CallbackListener>>>> setsource = new ArrayList<>(2);
            setsource.add(appModule.sharedCallbackSetProvider);
            setsource.add(appModule.extraCallbackSetProvider);
            listsource.add(callbackProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.callbackSetProvider = provider;
        }
        {
            // getClient returns this provider's value, so the client depends on every callback
            // entry and set gathered above.
            Provider provider = new SingleFactory(callbackSetProvider, 11);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.clientProvider = provider;
        }
        {
            // A module singleton wrapped once. It is then passed to the task, retry, download,
            // image, observer-worker, list and presenter providers.
            Provider provider = ExecutorHolderModule.INSTANCE;
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.executorProvider = provider;
        }
        {
            Provider<ExecutorHolder> arg0 = executorProvider;
            Provider<Executor> arg1 = appModule.root.executorProvider;
            // retryProvider, downloadProvider, imageProvider, observerWorkerProvider and
            // listProvider take the same two inputs; only the factory class (PairFactory or
            // BiFactory) and the trailing integer distinguish them, so a copied block must keep
            // both.
            Provider provider = new PairFactory(arg0, arg1, 8);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.taskProvider = provider;
        }
        // Plain dataModule factories with no CachingProvider wrapper; both need to be assigned
        // before contentBuilderProvider, which takes storageProvider.
        this.requestProvider = new RequestFactory(dataModule);
        this.storageProvider = new StorageFactory(dataModule);
        {
            Provider<Reporter> arg0 = appModule.root.reporterProvider;
            Provider<TimeSource> arg1 = appModule.root.timeSourceProvider;
            Provider<Request> arg2 = requestProvider;
            Provider<ListenerEntry<TaskListener>> arg3 = taskProvider;
            Provider<ExecutorHolder> arg4 = executorProvider;
            // Built from the root reporter and time source plus sessionProvider and
            // storageProvider.
            Provider provider = new QuadFactory(arg0, arg1, sessionProvider, storageProvider, 28);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.contentBuilderProvider = provider;
        }
        // The cast through raw Provider stores the factory under Provider<View> without a
        // compile-time check; a mismatch would only show as a ClassCastException when a consumer
        // uses the value.
        this.viewProvider = (Provider<View>) (Provider) new ViewFactory(adModule);
        {
            Provider<Context> arg0 = appModule.contextProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            Provider<Executor> arg2 = appModule.root.executorProvider;
            Provider<ScheduledExecutorService> arg3 = appModule.root.scheduledExecutorProvider;
            Provider<Request> arg4 = requestProvider;
            Provider<Session> arg5 = sessionProvider;
            Provider<Tracker> arg6 = appModule.trackerProvider;
            Provider<ContentBuilder> arg7 = contentBuilderProvider;
            Provider<View> arg8 = viewProvider;
            Provider<Scheduler> arg9 = appModule.root.schedulerProvider;
            Provider<Ticker> arg10 = appModule.tickerProvider;
            Provider<Monitor> arg11 = appModule.root.monitorProvider;
            // ExecutorModule.INSTANCE is typed ExecutorFactory, so it is cast to raw Provider to
            // fit this parameter. The loader produced here then feeds workerProvider,
            // pollProvider, encoderProvider, mapperWorkerProvider and listWorkerProvider.
            Provider provider = new SettingsLoaderFactory(arg0, (Provider) arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.settingsLoaderProvider = provider;
        }
        {
            Provider<SettingsLoader> arg0 = settingsLoaderProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            // Left unwrapped and cast through raw Provider, like the other settings-loader-based
            // entries below.
            this.workerProvider = (Provider<ListenerEntry<TaskListener>>) (Provider) new BiFactory(arg0, arg1, 4);
        }
        {
            // Three single entries (one from appModule, then taskProvider and workerProvider) plus
            // two appModule sets; the appModule entry is added before the local ones.
            List<Provider<ListenerEntry<TaskListener>>> listsource = new ArrayList<>(3);
            List<Provider<Set<ListenerEntry<TaskListener>>>> setsource = new ArrayList<>(2);
            listsource.add(appModule.sharedTaskProvider);
            setsource.add(appModule.sharedTaskSetProvider);
            setsource.add(appModule.extraTaskSetProvider);
            listsource.add(taskProvider);
            listsource.add(workerProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.workerSetProvider = provider;
        }
        {
            // The network service comes from the whole task set; resultProvider is built from it
            // in turn, and build and buildView read it directly.
            Provider provider = new SingleFactory(workerSetProvider, 12);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.networkProvider = provider;
        }
        {
            Provider<Context> arg0 = appModule.contextProvider;
            Provider<Downloader> arg1 = appModule.root.downloaderProvider;
            Provider<Connectivity> arg2 = appModule.root.connectivityProvider;
            Provider<Request> arg3 = requestProvider;
            Provider<Session> arg4 = sessionProvider;
            Provider<Reporter> arg5 = appModule.root.reporterProvider;
            // Six inputs, all from appModule, its root, or the request and session providers
            // above.
            Provider provider = new SextupleFactory(arg0, arg1, arg2, arg3, arg4, arg5, 1);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.repositoryProvider = provider;
        }
        {
            Provider<Context> arg0 = appModule.contextProvider;
            Provider<Downloader> arg1 = appModule.root.downloaderProvider;
            Provider<Request> arg2 = requestProvider;
            Provider<Session> arg3 = sessionProvider;
            Provider<Reporter> arg4 = appModule.root.reporterProvider;
            Provider<FileStore> arg5 = appModule.root.fileStoreProvider;
            Provider<String> arg6 = appModule.idProvider;
            Provider<Network> arg7 = networkProvider;
            // Seven inputs, ending with appModule.idProvider.
            Provider provider = new SeptupleFactory(arg0, arg1, arg2, arg3, arg4, arg5, arg6, 2);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.databaseProvider = provider;
        }
        {
            Provider<Repository> arg0 = repositoryProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            Provider<Database> arg2 = databaseProvider;
            // syncProvider (15), uploadProvider (16), authProvider (14) and codecProvider (13) are
            // all TriFactory over repositoryProvider, ExecutorModule and databaseProvider,
            // differing only in the trailing integer.
            Provider provider = new TriFactory(arg0, arg1, arg2, 15);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.syncProvider = provider;
        }
        {
            Provider<ExecutorHolder> arg0 = executorProvider;
            Provider<Executor> arg1 = appModule.root.executorProvider;
            // BiFactory over the executor holder and root executor, like listProvider; the
            // PairFactory blocks with the same inputs are separate providers.
            Provider provider = new BiFactory(arg0, arg1, 6);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.retryProvider = provider;
        }
        {
            Provider<SettingsLoader> arg0 = settingsLoaderProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            // Another settings-loader entry, unwrapped and cast through raw Provider.
            this.pollProvider = (Provider<ListenerEntry<SyncListener>>) (Provider) new PairFactory(arg0, arg1, 5);
        }
        {
            // Five single entries (two from appModule, then sync, retry and poll) and two
            // appModule sets.
            List<Provider<ListenerEntry<SyncListener>>> listsource = new ArrayList<>(5);
            List<Provider<Set<ListenerEntry<SyncListener>>>> setsource = new ArrayList<>(2);
            listsource.add(appModule.sharedSyncProvider);
            listsource.add(appModule.extraSyncProvider);
            setsource.add(appModule.sharedSyncSetProvider);
            setsource.add(appModule.extraSyncSetProvider);
            listsource.add(syncProvider);
            listsource.add(retryProvider);
            listsource.add(pollProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.pollSetProvider = provider;
        }
        {
            // The dispatcher built from the sync set is the first value passed to BuildResult and
            // ViewResult, and eventProvider also takes it.
            Provider provider = new SingleFactory(pollSetProvider, 9);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.dispatcherProvider = provider;
        }
        {
            Provider<Repository> arg0 = repositoryProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            Provider<Database> arg2 = databaseProvider;
            // Same inputs as syncProvider; only the trailing integer differs.
            Provider provider = new TriFactory(arg0, arg1, arg2, 16);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.uploadProvider = provider;
        }
        {
            Provider<ExecutorHolder> arg0 = executorProvider;
            Provider<Executor> arg1 = appModule.root.executorProvider;
            Provider provider = new PairFactory(arg0, arg1, 9);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.downloadProvider = provider;
        }
        {
            Provider<ExecutorHolder> arg0 = executorProvider;
            Provider<Executor> arg1 = appModule.root.executorProvider;
            Provider provider = new PairFactory(arg0, arg1, 11);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.imageProvider = provider;
        }
        {
            // A module singleton; imageWorkerProvider and the FontManagerFactory both take it.
            Provider provider = CacheModule.INSTANCE;
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.cacheProvider = provider;
        }
        {
            Provider<Cache> arg0 = cacheProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            this.imageWorkerProvider = (Provider<ListenerEntry<ImageListener>>) (Provider) new BiFactory(arg0, arg1, 11);
        }
        {
            // Two local entries and one appModule set; no single entries come from appModule for
            // this listener type.
            List<Provider<ListenerEntry<ImageListener>>> listsource = new ArrayList<>(2);
            List<Provider<Set<ListenerEntry<ImageListener>>>> setsource = new ArrayList<>(1);
            setsource.add(appModule.sharedImageSetProvider);
            listsource.add(imageProvider);
            listsource.add(imageWorkerProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.imageSetProvider = provider;
        }
        {
            Provider<Set<ListenerEntry<ImageListener>>> arg0 = imageSetProvider;
            Provider<Session> arg1 = sessionProvider;
            // The image loader depends on the whole image set and the session; decoderProvider is
            // built from it next.
            Provider provider = new PairFactory(arg0, arg1, 12);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.loaderProvider = provider;
        }
        {
            Provider<ImageLoader> arg0 = loaderProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            this.decoderProvider = (Provider<ListenerEntry<TransferListener>>) (Provider) new PairFactory(arg0, arg1, 3);
        }
        {
            Provider<SettingsLoader> arg0 = settingsLoaderProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            this.encoderProvider = (Provider<ListenerEntry<TransferListener>>) (Provider) new BiFactory(arg0, arg1, 5);
        }
        {
            // Six single entries (two from appModule, then upload, download, decoder and encoder)
            // and two appModule sets.
            List<Provider<ListenerEntry<TransferListener>>> listsource = new ArrayList<>(6);
            List<Provider<Set<ListenerEntry<TransferListener>>>> setsource = new ArrayList<>(2);
            listsource.add(appModule.sharedTransferProvider);
            listsource.add(appModule.extraTransferProvider);
            setsource.add(appModule.sharedTransferSetProvider);
            setsource.add(appModule.extraTransferSetProvider);
            listsource.add(uploadProvider);
            listsource.add(downloadProvider);
            listsource.add(decoderProvider);
            listsource.add(encoderProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.encoderSetProvider = provider;
        }
        {
            // The handler built from the transfer set is the second value in BuildResult and
            // ViewResult, and eventProvider also takes it.
            Provider provider = new SingleFactory(encoderSetProvider, 10);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.handlerProvider = provider;
        }
        {
            Provider<Session> arg0 = sessionProvider;
            Provider<TimeSource> arg1 = appModule.root.timeSourceProvider;
            // The formatter is built from the session and the root time source; its worker entry
            // is the only local contribution to formatterSetProvider.
            Provider provider = new PairFactory(arg0, arg1, 13);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.formatterProvider = provider;
        }
        {
            Provider<TextFormatter> arg0 = formatterProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            this.formatterWorkerProvider = (Provider<ListenerEntry<TextFormatter>>) (Provider) new BiFactory(arg0, arg1, 3);
        }
        {
            // One local entry and one appModule set.
            List<Provider<ListenerEntry<TextFormatter>>> listsource = new ArrayList<>(1);
            List<Provider<Set<ListenerEntry<TextFormatter>>>> setsource = new ArrayList<>(1);
            setsource.add(appModule.sharedFormatterSetProvider);
            listsource.add(formatterWorkerProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.formatterSetProvider = provider;
        }
        {
            Provider provider = new SingleFactory(formatterSetProvider, 22);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.validatorProvider = provider;
        }
        {
            ListenerCache arg0 = listenerCache;
            Provider arg1 = contextProvider;
            // Shares listenerCache and contextProvider with callbackProvider but goes through
            // MapperFactory and takes no trailing integer.
            Provider provider = new MapperFactory(arg0, arg1);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.mapperProvider = provider;
        }
        {
            Provider<SettingsLoader> arg0 = settingsLoaderProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            this.mapperWorkerProvider = (Provider<ListenerEntry<MapperListener>>) (Provider) new PairFactory(arg0, arg1, 7);
        }
        {
            // Six single entries (four from appModule, then mapper and mapper worker) and three
            // appModule sets; the fourth appModule entry is added after the sets.
            List<Provider<ListenerEntry<MapperListener>>> listsource = new ArrayList<>(6);
            List<Provider<Set<ListenerEntry<MapperListener>>>> setsource = new ArrayList<>(3);
            listsource.add(appModule.defaultMapperProvider);
            listsource.add(appModule.secondMapperProvider);
            listsource.add(appModule.thirdMapperProvider);
            setsource.add(appModule.defaultMapperSetProvider);
            setsource.add(appModule.secondMapperSetProvider);
            setsource.add(appModule.thirdMapperSetProvider);
            listsource.add(appModule.fourthMapperProvider);
            listsource.add(mapperProvider);
            listsource.add(mapperWorkerProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.mapperSetProvider = provider;
        }
        {
            // parserProvider is read by build, buildView and presenterProvider.
            Provider provider = new SingleFactory(mapperSetProvider, 13);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.parserProvider = provider;
        }
        {
            // Built from networkProvider, so the observer chain below depends on the whole task
            // set.
            Provider provider = new SingleFactory(networkProvider, 7);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.resultProvider = provider;
        }
        {
            ListenerCache arg0 = listenerCache;
            Provider<Result> arg1 = resultProvider;
            // Left unwrapped, unlike callbackProvider, which is made from the same factory class.
            this.observerProvider = new ListenerFactory(arg0, arg1, 0);
        }
        {
            Provider<ExecutorHolder> arg0 = executorProvider;
            Provider<Executor> arg1 = appModule.root.executorProvider;
            Provider provider = new PairFactory(arg0, arg1, 10);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.observerWorkerProvider = provider;
        }
        {
            // Two local entries and one appModule set.
            List<Provider<ListenerEntry<ObserverListener>>> listsource = new ArrayList<>(2);
            List<Provider<Set<ListenerEntry<ObserverListener>>>> setsource = new ArrayList<>(1);
            setsource.add(appModule.sharedObserverSetProvider);
            listsource.add(observerProvider);
            listsource.add(observerWorkerProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.observerSetProvider = provider;
        }
        {
            Provider provider = new SingleFactory(observerSetProvider, 16);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.binderProvider = provider;
        }
        // settingsProvider comes from adModule. The preferences, color, font-set, dialog, toast,
        // alert, menu, toolbar and font-manager providers all take it.
        this.settingsProvider = new SettingsFactory(adModule);
        this.preferencesProvider = new PreferencesFactory(settingsProvider);
        {
            Provider<Preferences> arg0 = preferencesProvider;
            Provider<Executor> arg1 = appModule.root.executorProvider;
            // The KeyListenerFactory takes serviceModule directly, alongside the preferences
            // provider and the root executor.
            this.keyProvider = new KeyListenerFactory(serviceModule, arg0, arg1);
        }
        {
            List<Provider<ListenerEntry<KeyRegistry.KeyListener>>> listsource = new ArrayList<>(1);
            List<Provider<Set<ListenerEntry<KeyRegistry.KeyListener>>>> setsource = new ArrayList<>(1);
            setsource.add(appModule.sharedKeySetProvider);
            listsource.add(keyProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.keySetProvider = provider;
        }
        {
            // Lookup is built from the key set; it is the seventh value in BuildResult and
            // ViewResult.
            Provider provider = new LookupFactory(keySetProvider);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.lookupProvider = provider;
        }
        {
            Provider<Repository> arg0 = repositoryProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            Provider<Database> arg2 = databaseProvider;
            Provider provider = new TriFactory(arg0, arg1, arg2, 14);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.authProvider = provider;
        }
        {
            List<Provider<ListenerEntry<AuthListener>>> listsource = new ArrayList<>(1);
            // No set contributions exist for auth listeners. Collections.emptyList is immutable,
            // so adding a set source here would throw UnsupportedOperationException instead of
            // growing the list.
            List<Provider<Set<ListenerEntry<AuthListener>>>> setsource = Collections.emptyList();
            listsource.add(authProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.authSetProvider = provider;
        }
        {
            // The token built from the auth set is the eighth value in BuildResult and ViewResult.
            Provider provider = new SingleFactory(authSetProvider, 18);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.tokenProvider = provider;
        }
        {
            Provider<ExecutorHolder> arg0 = executorProvider;
            Provider<Executor> arg1 = appModule.root.executorProvider;
            // BiFactory over the executor holder and root executor, with trailing 7.
            Provider provider = new BiFactory(arg0, arg1, 7);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.listProvider = provider;
        }
        {
            Provider<SettingsLoader> arg0 = settingsLoaderProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            this.listWorkerProvider = (Provider<ListenerEntry<ListListener>>) (Provider) new PairFactory(arg0, arg1, 6);
        }
        {
            // Two local entries and one appModule set.
            List<Provider<ListenerEntry<ListListener>>> listsource = new ArrayList<>(2);
            List<Provider<Set<ListenerEntry<ListListener>>>> setsource = new ArrayList<>(1);
            setsource.add(appModule.sharedListSetProvider);
            listsource.add(listProvider);
            listsource.add(listWorkerProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.listSetProvider = provider;
        }
        {
            Provider<Set<ListenerEntry<ListListener>>> arg0 = listSetProvider;
            // Unwrapped; routerProvider takes it as its first input.
            this.resolverProvider = new ResolverFactory(arg0);
        }
        {
            Provider<Repository> arg0 = repositoryProvider;
            ExecutorFactory arg1 = ExecutorModule.INSTANCE;
            Provider<Database> arg2 = databaseProvider;
            Provider provider = new TriFactory(arg0, arg1, arg2, 13);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.codecProvider = provider;
        }
        {
            List<Provider<ListenerEntry<CodecListener>>> listsource = new ArrayList<>(1);
            // As with the auth set, codec listeners have no set contributions, and this immutable
            // empty list must not be added to.
            List<Provider<Set<ListenerEntry<CodecListener>>>> setsource = Collections.emptyList();
            listsource.add(codecProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.codecSetProvider = provider;
        }
        {
            Provider<Resolver> arg0 = resolverProvider;
            Provider<Set<ListenerEntry<CodecListener>>> arg1 = codecSetProvider;
            ExecutorFactory arg2 = ExecutorModule.INSTANCE;
            // The router combines the resolver, the codec set and the executor module; it is the
            // last value in BuildResult and ViewResult.
            Provider provider = new TriFactory(arg0, arg1, arg2, 19);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.routerProvider = provider;
        }
        // The locale string from dataModule is read by formProvider and by the dialog, toast and
        // alert controllers.
        this.localeProvider = new LocaleFactory(dataModule);
        {
            Provider<Session> arg0 = sessionProvider;
            Provider<String> arg1 = localeProvider;
            Provider<ProfileStore> arg2 = appModule.profileStoreProvider;
            Provider<Storage> arg3 = storageProvider;
            this.formProvider = new FormFactory(arg0, arg1, arg2, arg3);
        }
        {
            // Only appModule contributes to the log set: one entry and one set, with no local
            // entries.
            List<Provider<ListenerEntry<LogListener>>> listsource = new ArrayList<>(1);
            List<Provider<Set<ListenerEntry<LogListener>>>> setsource = new ArrayList<>(1);
            setsource.add(appModule.sharedLogSetProvider);
            listsource.add(appModule.sharedLogProvider);
            Provider provider = new SetProvider(listsource, setsource);
            this.logSetProvider = provider;
        }
        {
            Provider<Set<ListenerEntry<LogListener>>> arg0 = logSetProvider;
            this.logProvider = new EventLogFactory(arg0);
        }
        {
            Provider<Request> arg0 = requestProvider;
            Provider<Session> arg1 = sessionProvider;
            Provider<Client> arg2 = clientProvider;
            Provider<Parser> arg3 = parserProvider;
            Provider<Configuration> arg4 = appModule.configurationProvider;
            Provider<Form> arg5 = formProvider;
            Provider<ExecutorHolder> arg6 = executorProvider;
            Provider<EventLog> arg7 = logProvider;
            // The presenter draws on request, session, client, parser, configuration, form,
            // executor holder and event log; eventProvider and the FontManagerFactory both take
            // it.
            this.presenterProvider = new PresenterFactory(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
        }
        // Three unwrapped serviceModule factories, used only as the first three inputs of
        // eventProvider.
        this.jsonProvider = new JsonSourceFactory(serviceModule);
        this.xmlProvider = new XmlSourceFactory(serviceModule);
        this.yamlProvider = new YamlSourceFactory(serviceModule);
        {
            Provider<JsonSource> arg0 = jsonProvider;
            Provider<XmlSource> arg1 = xmlProvider;
            Provider<YamlSource> arg2 = yamlProvider;
            Provider<EventHandler> arg3 = handlerProvider;
            Provider<Dispatcher> arg4 = dispatcherProvider;
            Provider<Context> arg5 = appModule.appContextProvider;
            Provider<Session> arg6 = sessionProvider;
            Provider<Logger> arg7 = appModule.root.loggerProvider;
            Provider<Environment> arg8 = appModule.environmentProvider;
            Provider<Presenter> arg9 = presenterProvider;
            // The event source combines the three format sources, handler, dispatcher, app
            // context, session, logger, environment and presenter; clockProvider is built from it.
            Provider provider = new EventSourceFactory(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, 1);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.eventProvider = provider;
        }
        {
            Provider<EventSource> arg0 = eventProvider;
            // Cast through raw Provider to be stored as Provider<Clock>.
            this.clockProvider = (Provider<Clock>) (Provider) new ClockFactory(serviceModule, arg0);
        }
        {
            Provider<Session> arg0 = sessionProvider;
            // Built from the session alone; fontSetProvider and the FontManagerFactory both take
            // it.
            Provider provider = new SingleFactory(arg0, 29);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.clipboardProvider = provider;
        }
        // The same ServiceFactory class gives both the URI and URL sources, distinguished only by
        // 0 and 1; the URL one is cast through raw Provider.
        this.uriProvider = new ServiceFactory(serviceModule, 0);
        this.urlProvider = (Provider<UrlSource>) (Provider) new ServiceFactory(serviceModule, 1);
        {
            Provider<Settings> arg0 = settingsProvider;
            // Unwrapped color source from settings; fontProvider wraps a SingleFactory over it.
            this.colorProvider = new ColorSourceFactory(arg0);
        }
        {
            Provider<ColorSource> arg0 = colorProvider;
            Provider provider = new SingleFactory(arg0, 28);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.fontProvider = provider;
        }
        {
            Provider<Platform> arg0 = appModule.platformProvider;
            Provider<Environment> arg1 = appModule.environmentProvider;
            Provider<Clipboard> arg2 = clipboardProvider;
            Provider<Settings> arg3 = settingsProvider;
            Provider<UriSource> arg4 = uriProvider;
            Provider<UrlSource> arg5 = urlProvider;
            Provider<Executor> arg6 = appModule.root.executorProvider;
            ExecutorFactory arg7 = ExecutorModule.INSTANCE;
            Provider<FontSource> arg8 = fontProvider;
            // Nine inputs, including the executor module cast to raw Provider; toolbarProvider and
            // the FontManagerFactory both take the result.
            this.fontSetProvider = new FontSetFactory(arg0, arg1, arg2, arg3, arg4, arg5, arg6, (Provider) arg7, arg8);
        }
        // Created empty first: the providers below depend on it and are themselves inputs to its factory.
        this.fontHolder = new DelegateProvider<>();
        {
            Provider<String> arg0 = localeProvider;
            Provider<FontManager> arg1 = fontHolder;
            Provider<Settings> arg2 = settingsProvider;
            // dialogProvider (25), toastProvider (24) and alertProvider (26) take the same three
            // inputs and differ only in the trailing integer; each holds fontHolder before it has
            // a delegate.
            Provider provider = new TriFactory(arg0, arg1, arg2, 25);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.dialogProvider = provider;
        }
        {
            Provider<String> arg0 = localeProvider;
            Provider<FontManager> arg1 = fontHolder;
            Provider<Settings> arg2 = settingsProvider;
            Provider provider = new TriFactory(arg0, arg1, arg2, 24);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.toastProvider = provider;
        }
        {
            Provider<String> arg0 = localeProvider;
            Provider<FontManager> arg1 = fontHolder;
            Provider<Settings> arg2 = settingsProvider;
            Provider provider = new TriFactory(arg0, arg1, arg2, 26);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.alertProvider = provider;
        }
        {
            Provider<FontManager> arg0 = fontHolder;
            Provider<Settings> arg1 = settingsProvider;
            // Takes fontHolder and settings without a locale, unlike the three controllers above.
            Provider provider = new PairFactory(arg0, arg1, 18);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.menuProvider = provider;
        }
        {
            Provider<Context> arg0 = appModule.contextProvider;
            Provider<Settings> arg1 = settingsProvider;
            Provider<FontSet> arg2 = fontSetProvider;
            Provider<FontManager> arg3 = fontHolder;
            // Also takes fontHolder, so it is part of the same cycle as the other controllers.
            Provider provider = new QuadFactory(arg0, arg1, arg2, arg3, 8);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            this.toolbarProvider = provider;
        }
        {
            Provider<Context> arg0 = appModule.contextProvider;
            Provider<Environment> arg1 = appModule.environmentProvider;
            // The navigator comes from adModule with the context and environment; it is the only
            // controller-group input to the FontManagerFactory that does not take fontHolder.
            this.navigatorProvider = new NavigatorFactory(adModule, arg0, arg1);
        }
        {
            Provider<Presenter> arg0 = presenterProvider;
            Provider<Executor> arg1 = appModule.root.executorProvider;
            Provider<Settings> arg2 = settingsProvider;
            Provider<Clock> arg3 = clockProvider;
            Provider<FontSet> arg4 = fontSetProvider;
            Provider<Clipboard> arg5 = clipboardProvider;
            Provider<FontCache> arg6 = appModule.fontCacheProvider;
            Provider<DialogController> arg7 = dialogProvider;
            Provider<ToastController> arg8 = toastProvider;
            Provider<AlertController> arg9 = alertProvider;
            Provider<MenuController> arg10 = menuProvider;
            Provider<ToolbarController> arg11 = toolbarProvider;
            Provider<Navigator> arg12 = navigatorProvider;
            Provider<Scheduler> arg13 = appModule.root.schedulerProvider;
            Provider<Logger> arg14 = appModule.root.loggerProvider;
            Provider<Context> arg15 = appModule.contextProvider;
            Provider<FontSource> arg16 = fontProvider;
            Provider<Cache> arg17 = cacheProvider;
            Provider<ResourceLoader> arg18 = appModule.root.resourceLoaderProvider;
            // Nineteen inputs, among them the dialog, toast, alert, menu and toolbar providers,
            // each of which already holds fontHolder; this is the cycle that fontHolder breaks.
            Provider provider = new FontManagerFactory(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18);
            provider = provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
            // Must run after every provider that takes fontHolder has been built, since they are
            // arguments to the factory installed here; getSettings reads fontHolder, so its result
            // relies on this delegate having been set during construction.
            DelegateProvider.setDelegate(fontHolder, provider);
        }
    }

    @Override
    public final BuildResult build() {
        // Arguments are evaluated left to right, so the dispatcher is requested first and the
        // router last; appModule.optionsProvider is the only value that does not come from this
        // class's own fields.
        return new BuildResult(dispatcherProvider.get(), handlerProvider.get(), networkProvider.get(), parserProvider.get(), appModule.optionsProvider.get(), binderProvider.get(), lookupProvider.get(), tokenProvider.get(), routerProvider.get());
    }

    @Override
    public final ViewResult buildView() {
        // Passes the same nine values in the same order as build, but into a ViewResult.
        return new ViewResult(dispatcherProvider.get(), handlerProvider.get(), networkProvider.get(), parserProvider.get(), appModule.optionsProvider.get(), binderProvider.get(), lookupProvider.get(), tokenProvider.get(), routerProvider.get());
    }

    @Override
    public final Client getClient() {
        // Returns the value of the client provider built from callbackSetProvider.
        return clientProvider.get();
    }

    @Override
    public final FontManager getSettings() {
        // Returns fontHolder's FontManager; the name getSettings is kept from the overridden
        // method.
        return fontHolder.get();
    }

}
