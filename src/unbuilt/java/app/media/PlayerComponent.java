/*
 * Builds the player's object graph: the constructor creates one factory per dependency, wraps most
 * in Memoizer.memoize and stores them as ValueProvider fields, passing earlier providers into
 * later factories so each node receives its dependencies. Hooks and listeners are gathered into
 * ProviderSet groups from an entry list and a collection list, mixing providers from this class
 * with ones from SessionConfig. createEngine and the getters call get() on these providers and
 * cast the results. All fields are final, so the wiring fixed in the constructor never changes
 * afterwards.
 */
package app.media;

import android.content.Context;

import java.util.List;
import java.util.Set;

/**
 * Overrides createEngine plus the session, track source, buffer pool, renderer state and state
 * machine getters of PlayerComponentBase; createPlaybackState and the data store, cache, event
 * queue and controller getters are its own.
 */
public final class PlayerComponent extends PlayerComponentBase {
    public final AppConfig appConfig;
    public final SessionConfig config;
    /**
     * Created in the constructor and handed to the request info listener, registry entry and
     * registry queue factories, so all three share this one instance.
     */
    public final Registry registry;
    public final Environment environment;
    public final SourceConfig sourceConfig;
    /**
     * Built directly from environment rather than held in a provider; many factories below receive
     * this same object, from request info and codec settings to the buffer manager and content
     * processor.
     */
    public final CodecFactory codecFactory;
    /**
     * Each ValueProvider field holds the result of Memoizer.memoize around one factory; the
     * constructor assigns them and the methods only read them with get().
     */
    public final ValueProvider requestInfo;
    public final ValueProvider requestInfoListener;
    public final ValueProvider configHolder;
    public final ValueProvider codecSettings;
    public final ValueProvider codecSelector;
    public final ValueProvider selectorBinding;
    public final ValueProvider selectionPolicy;
    public final ValueProvider mediaLoader;
    public final ValueProvider loadListener;
    public final ValueProvider playbackCache;
    public final ValueProvider eventTracker;
    public final ValueProvider trackerAdapter;
    public final ValueProvider sessionMonitor;
    public final ValueProvider playerCore;
    public final ValueProvider renderPipeline;
    public final ValueProvider viewTracker;
    public final ValueProvider impressionListener;
    public final ValueProvider trackerBridge;
    public final ValueProvider trackerHook;
    public final ValueProvider surfaceListeners;
    public final ValueProvider loaderCallback;
    public final ValueProvider sourceResolver;
    public final ValueProvider trackSource;
    public final ValueProvider trackSelector;
    public final ValueProvider playbackTimeline;
    public final ValueProvider eventQueue;
    public final ValueProvider renderListener;
    public final ValueProvider trackerObserver;
    public final ValueProvider sessionEvents;
    public final ValueProvider bufferSource;
    public final ValueProvider bufferListeners;
    public final ValueProvider trackerRelay;
    public final ValueProvider loadStates;
    public final ValueProvider registryEntry;
    public final ValueProvider playbackEvents;
    public final ValueProvider queueSource;
    public final ValueProvider trackerLink;
    public final ValueProvider loaderSettings;
    public final ValueProvider stateStore;
    public final ValueProvider sessionStore;
    public final ValueProvider renderObserver;
    public final ValueProvider renderEvents;
    public final ValueProvider trackerCallback;
    public final ValueProvider surfaceState;
    public final ValueProvider renderCallback;
    public final ValueProvider playbackHandler;
    public final ValueProvider cacheState;
    public final ValueProvider cacheListeners;
    public final ValueProvider rendererState;
    public final ValueProvider queueMonitor;
    public final ValueProvider bufferPool;
    public final ValueProvider loaderObserver;
    public final ValueProvider bufferManager;
    public final ValueProvider contentProcessor;
    public final ValueProvider contentWrapper;
    public final ValueProvider viewEvents;
    public final ValueProvider stateMachine;
    public final ValueProvider playbackController;

    /**
     * Statements run in dependency order: each factory receives only providers assigned above it.
     * These fields are blank finals, so moving a read of this.x above its assignment fails to
     * compile rather than passing null.
     */
    public PlayerComponent(AppConfig appConfig, SessionConfig config, Environment environment, SourceConfig sourceConfig) {
        this.appConfig = appConfig;
        this.config = config;
        this.registry = new Registry();
        // Used only as the first argument of the source binding factory below.
        binding.NoOpBinding noOpBinding = new binding.NoOpBinding();
        this.environment = environment;
        this.sourceConfig = sourceConfig;
        new wiring.ClockModule();
        new wiring.LocaleModule();
        this.codecFactory = new CodecFactory(environment);
        // Request info feeds two nodes: the request info listener right below and the registry
        // entry that joins the playback set.
        this.requestInfo = Memoizer.memoize(new RequestInfoFactory(config.context, this.codecFactory, appConfig.appInfo, 0));
        this.requestInfoListener = Memoizer.memoize(new RequestInfoListenerFactory(this.registry, this.requestInfo, 1));
        this.configHolder = Memoizer.memoize(new ConfigHolderFactory(appConfig.configSource, 0));
        this.codecSettings = Memoizer.memoize(new CodecSettingsFactory(0, this.codecFactory));
        // The codec selector combines codecFactory, the handler config, codec settings and feature
        // flags; it reaches mediaLoader twice, through selectorBinding and through
        // selectionPolicy, which also reads configHolder.
        this.codecSelector = Memoizer.memoize(new CodecSelectorFactory(this.codecFactory, appConfig.handlerConfig,
                this.codecSettings, config.featureFlags, 0));
        this.selectorBinding = Memoizer.memoize(new SelectorBindingFactory(appConfig.appContext, this.codecSelector, 0));
        this.selectionPolicy = Memoizer.memoize(new SelectionPolicyFactory(this.codecSelector, this.configHolder));
        // mediaLoader and codecSettings travel as a pair into loadListener, loaderCallback,
        // loaderSettings and loaderObserver, which land in the cache, track, data and buffer
        // manager sets respectively, each time in the collection list.
        this.mediaLoader = Memoizer.memoize(new MediaLoaderFactory(this.configHolder, this.selectorBinding,
                appConfig.mainHandler, this.selectionPolicy, appConfig.settings, 0));
        // This Schedulers.MAIN value goes to the listener, observer, hook and link factories built
        // below and to the playback handler; sessionMonitor, playerCore and surfaceState take
        // config.scheduler instead.
        TaskScheduler scheduler = scheduling.Schedulers.MAIN;
        this.loadListener = Memoizer.memoize(new LoadListenerFactory(this.mediaLoader, scheduler, this.codecSettings, 0));
        // sourceConfigFactory is shared by the source wrapper here, by playerCore and by
        // sourceResolver; the wrapper in turn goes into sourceBinding, an entry of the cache set.
        SourceConfigFactory sourceConfigFactory = new SourceConfigFactory(sourceConfig);
        SourceWrapperFactory sourceWrapper = new SourceWrapperFactory(sourceConfigFactory);
        SourceBindingFactory sourceBinding = new SourceBindingFactory(noOpBinding, sourceWrapper, 1);
        int emptyCount = ProviderSet.emptyCount;
        // Each provider set takes single-value providers first and collection providers second.
        List cacheEntries = androidx.window.layout.d_2.g(2);
        List cacheCollections = androidx.window.layout.d_2.g(3);
        cacheCollections.add(config.cacheHooks);
        cacheCollections.add(config.cacheWatchers);
        cacheEntries.add(this.requestInfoListener);
        cacheCollections.add(this.loadListener);
        cacheEntries.add(sourceBinding);
        // The cache set goes through ListenerSetFactory with 0; the same class is used again with
        // 1 for cacheListeners, whose set holds surfaceCallback and cacheStateHook, and that hook
        // is built from cacheState, which reads this playbackCache.
        this.playbackCache = Memoizer.memoize(new ListenerSetFactory(new ProviderSet(cacheEntries, cacheCollections), 0));
        // eventTracker comes from a shared default factory, not from arguments; seven providers
        // below are built from it and the main handler: adapter, bridge, hook, observer, relay,
        // link and callback.
        this.eventTracker = Memoizer.memoize(defaults.DefaultFactories.EVENT_TRACKER);
        this.trackerAdapter = Memoizer.memoize(new AdapterFactory(this.eventTracker, appConfig.mainHandler, 0));
        // environmentInfo is used by playerCore, renderPipeline and viewTracker, environmentState
        // only by sessionMonitor; neither is memoized, so each is passed on as the factory itself.
        EnvironmentInfoFactory environmentInfo = new EnvironmentInfoFactory(environment);
        EnvironmentStateFactory environmentState = new EnvironmentStateFactory(environment);
        this.sessionMonitor = Memoizer.memoize(new SessionMonitorFactory(appConfig.preferences, appConfig.storage,
                this.codecFactory, environmentState, config.scheduler));
        SourcePolicyFactory sourcePolicy = new SourcePolicyFactory(1, sourceConfig);
        // playerCore reads sessionMonitor, so that must be assigned first; five local factories
        // then wrap playerCore: coreBinding for the queue set, coreListener for the track set,
        // coreObserver for the session set, coreObserverLink for the playback set and coreLink for
        // the handler set.
        this.playerCore = Memoizer.memoize(new PlayerCoreFactory(appConfig.appContext, appConfig.mainHandler,
                appConfig.backgroundHandler, environmentInfo, this.codecFactory, config.formatInfo, this.sessionMonitor,
                sourcePolicy, sourceConfigFactory, appConfig.networkState, config.requestParams, appConfig.metricsSource,
                config.scheduler));
        CoreBindingFactory coreBinding = new CoreBindingFactory(this.playerCore, 1);
        // renderPipeline and viewTracker are always passed together, with scheduler between them,
        // to the impression listener, render listener, render observer and render callback
        // factories.
        this.renderPipeline = Memoizer.memoize(new RenderPipelineFactory(appConfig.appContext, appConfig.viewRegistry,
                appConfig.displayInfo, environmentInfo, this.codecFactory, appConfig.preferences));
        this.viewTracker = Memoizer.memoize(new ViewTrackerFactory(appConfig.appContext, appConfig.viewRegistry,
                environmentInfo, this.codecFactory, appConfig.preferences, appConfig.clock, config.mediaConfig));
        this.impressionListener = Memoizer.memoize(new ImpressionListenerFactory(this.renderPipeline, scheduler,
                this.viewTracker, 1));
        this.trackerBridge = Memoizer.memoize(new BridgeFactory(this.eventTracker, appConfig.mainHandler, 0));
        this.trackerHook = Memoizer.memoize(new HookFactory(this.eventTracker, appConfig.mainHandler, 2));
        // The surface set holds trackerHook as its one entry and config.surfaceHooks as its one
        // collection; the resulting surfaceListeners then enters the track set through
        // surfaceHook.
        List surfaceEntries = androidx.window.layout.d_2.g(1);
        List surfaceCollections = androidx.window.layout.d_2.g(1);
        surfaceCollections.add(config.surfaceHooks);
        surfaceEntries.add(this.trackerHook);
        this.surfaceListeners = Memoizer.memoize(new SurfaceFactory(new ProviderSet(surfaceEntries, surfaceCollections),
                this.codecFactory, 0));
        HookFactory surfaceHook = new HookFactory(this.surfaceListeners, scheduler, 1);
        CoreListenerFactory coreListener = new CoreListenerFactory(this.playerCore, scheduler, 1);
        this.loaderCallback = Memoizer.memoize(new LoaderCallbackFactory(this.mediaLoader, this.codecSettings));
        this.sourceResolver = Memoizer.memoize(new SourceResolverFactory(appConfig.appContext, sourceConfigFactory,
                this.codecFactory, appConfig.handlerConfig, config.loggingConfig));
        // sourceResolver is wrapped three times with sourceConfig: resolverHook for the track set,
        // resolverLink for the playback set and resolverCallback for the data set.
        ResolverHookFactory resolverHook = new ResolverHookFactory(sourceConfig, this.sourceResolver, 0);
        // Track set: seven entries [trackHook, trackWatcher, impressionListener, trackerBridge,
        // surfaceHook, coreListener, resolverHook] and three collections [trackHooks,
        // trackWatchers, loaderCallback].
        List trackEntries = androidx.window.layout.d_2.g(7);
        List trackCollections = androidx.window.layout.d_2.g(3);
        trackEntries.add(config.trackHook);
        trackEntries.add(config.trackWatcher);
        trackCollections.add(config.trackHooks);
        trackCollections.add(config.trackWatchers);
        trackEntries.add(this.impressionListener);
        trackEntries.add(this.trackerBridge);
        trackEntries.add(surfaceHook);
        trackEntries.add(coreListener);
        trackCollections.add(this.loaderCallback);
        trackEntries.add(resolverHook);
        // SourceSetFactory is used again with 1 for queueSource, which takes eventQueue directly
        // instead of a ProviderSet.
        this.trackSource = Memoizer.memoize(new SourceSetFactory(new ProviderSet(trackEntries, trackCollections), 2));
        // trackSource must exist before trackSelector, which reads it; the selector then yields
        // selectorHook, selectorCallback, selectorListener and selectorObserver, each placed in a
        // collection list, of the queue, render, handler and buffer manager sets.
        this.trackSelector = Memoizer.memoize(new TrackSelectorFactory(this.trackSource, this.codecFactory,
                appConfig.backgroundHandler));
        SelectorHookFactory selectorHook = new SelectorHookFactory(sourceConfig, this.trackSelector, 0);
        AppContextProvider appContext = appConfig.appContext;
        TimelineInputFactory timelineInput = new TimelineInputFactory(appContext, config.eventSink);
        TimelineSourceFactory timelineSource = new TimelineSourceFactory(sourceConfig);
        // The timeline combines an input built from appContext and the event sink, the package
        // info, a source view of sourceConfig and the logging config; timelineHook puts it into
        // the queue set, and createEngine binds it to the background executor.
        this.playbackTimeline = Memoizer.memoize(new PlaybackTimelineFactory(timelineInput, appContext,
                appConfig.packageInfo, timelineSource, config.loggingConfig, 0));
        TimelineHookFactory timelineHook = new TimelineHookFactory(sourceConfig, this.playbackTimeline);
        // Queue set: entries [queueHook, queueWatcher, trackerAdapter, coreBinding, timelineHook],
        // collections [queueHooks, queueWatchers, selectorHook]; eventQueue is then read by
        // queueSource, queueMonitor, stateMachine and playbackController.
        List queueEntries = androidx.window.layout.d_2.g(5);
        List queueCollections = androidx.window.layout.d_2.g(3);
        queueEntries.add(this.config.queueHook);
        queueCollections.add(this.config.queueHooks);
        queueCollections.add(this.config.queueWatchers);
        queueEntries.add(this.config.queueWatcher);
        queueEntries.add(this.trackerAdapter);
        queueEntries.add(coreBinding);
        queueCollections.add(selectorHook);
        queueEntries.add(timelineHook);
        this.eventQueue = Memoizer.memoize(new EventQueueFactory(new ProviderSet(queueEntries, queueCollections), 0));
        this.renderListener = Memoizer.memoize(new RenderListenerFactory(this.renderPipeline, scheduler, this.viewTracker, 0));
        this.trackerObserver = Memoizer.memoize(new TrackerObserverFactory(this.eventTracker, this.appConfig.mainHandler, 0));
        CoreObserverFactory coreObserver = new CoreObserverFactory(this.playerCore, scheduler, 0);
        // Session set: entries [sessionHook, sessionWatcher, renderListener, trackerObserver,
        // coreObserver] and collections [sessionHooks, sessionWatchers]; SessionEventsFactory
        // takes its int before the set.
        List sessionEntries = androidx.window.layout.d_2.g(5);
        List sessionCollections = androidx.window.layout.d_2.g(2);
        sessionEntries.add(this.config.sessionHook);
        sessionEntries.add(this.config.sessionWatcher);
        sessionCollections.add(this.config.sessionHooks);
        sessionCollections.add(this.config.sessionWatchers);
        sessionEntries.add(this.renderListener);
        sessionEntries.add(this.trackerObserver);
        sessionEntries.add(coreObserver);
        this.sessionEvents = Memoizer.memoize(new SessionEventsFactory(0, new ProviderSet(sessionEntries, sessionCollections)));
        // The buffer source is observed on scheduler through bufferObserver, the only entry of the
        // buffer set, beside config.bufferHooks.
        this.bufferSource = Memoizer.memoize(new BufferSourceFactory(this.codecFactory, this.appConfig.storage));
        BufferObserverFactory bufferObserver = new BufferObserverFactory(this.bufferSource, scheduler, 0);
        List bufferEntries = androidx.window.layout.d_2.g(1);
        List bufferCollections = androidx.window.layout.d_2.g(1);
        bufferCollections.add(this.config.bufferHooks);
        bufferEntries.add(bufferObserver);
        this.bufferListeners = Memoizer.memoize(new BufferListenersFactory(1, new ProviderSet(bufferEntries, bufferCollections)));
        // loadStates uses StateSetFactory with 1 over trackerRelay and config.loadStateHooks;
        // playbackEvents uses the same class with 0 over the playback set.
        this.trackerRelay = Memoizer.memoize(new TrackerRelayFactory(this.eventTracker, this.appConfig.mainHandler, 0));
        List loadStateEntries = androidx.window.layout.d_2.g(1);
        List loadStateCollections = androidx.window.layout.d_2.g(1);
        loadStateCollections.add(this.config.loadStateHooks);
        loadStateEntries.add(this.trackerRelay);
        this.loadStates = Memoizer.memoize(new StateSetFactory(new ProviderSet(loadStateEntries, loadStateCollections), 1));
        this.registryEntry = Memoizer.memoize(new RegistryEntryFactory(this.registry, this.requestInfo));
        ObserverLinkFactory coreObserverLink = new ObserverLinkFactory(this.playerCore, 0);
        LinkFactory resolverLink = new LinkFactory(sourceConfig, this.sourceResolver);
        ContextLinkFactory contextLink = new ContextLinkFactory(this.config.context, this.appConfig.handlerConfig,
                this.codecFactory, this.config.eventSink);
        // Playback set: eight entries [playbackHook, playbackWatcher, playbackMonitor,
        // playbackInterceptor, registryEntry, coreObserverLink, resolverLink, contextLink] and
        // three collections [playbackHooks, playbackWatchers, playbackMonitors].
        List playbackEntries = androidx.window.layout.d_2.g(8);
        List playbackCollections = androidx.window.layout.d_2.g(3);
        playbackEntries.add(this.config.playbackHook);
        playbackEntries.add(this.config.playbackWatcher);
        playbackEntries.add(this.config.playbackMonitor);
        playbackCollections.add(this.config.playbackHooks);
        playbackCollections.add(this.config.playbackWatchers);
        playbackCollections.add(this.config.playbackMonitors);
        playbackEntries.add(this.config.playbackInterceptor);
        playbackEntries.add(this.registryEntry);
        playbackEntries.add(coreObserverLink);
        playbackEntries.add(resolverLink);
        playbackEntries.add(contextLink);
        this.playbackEvents = Memoizer.memoize(new StateSetFactory(new ProviderSet(playbackEntries, playbackCollections), 0));
        this.queueSource = Memoizer.memoize(new SourceSetFactory(this.eventQueue, 1));
        // registryQueue joins the shared registry with queueSource and becomes the first entry of
        // the data set below.
        RegistryQueueFactory registryQueue = new RegistryQueueFactory(this.registry, this.queueSource);
        this.trackerLink = Memoizer.memoize(new TrackerLinkFactory(this.eventTracker, this.appConfig.mainHandler, 0));
        this.loaderSettings = Memoizer.memoize(new LoaderSettingsFactory(this.mediaLoader, this.codecSettings, 0));
        ResolverCallbackFactory resolverCallback = new ResolverCallbackFactory(sourceConfig, this.sourceResolver, 1);
        // Data set: entries [registryQueue, trackerLink, resolverCallback], collections
        // [dataHooks, loaderSettings]; the resulting stateStore is read by rendererState,
        // stateMachine and playbackController.
        List dataEntries = androidx.window.layout.d_2.g(3);
        List dataCollections = androidx.window.layout.d_2.g(2);
        dataCollections.add(this.config.dataHooks);
        dataEntries.add(registryQueue);
        dataEntries.add(this.trackerLink);
        dataCollections.add(this.loaderSettings);
        dataEntries.add(resolverCallback);
        this.stateStore = Memoizer.memoize(new StateStoreFactory(new ProviderSet(dataEntries, dataCollections), 1));
        // The entry list is left empty, so sessionStore's set carries only config.storeHooks.
        List storeEntries = androidx.window.layout.d_2.g(0);
        List storeCollections = androidx.window.layout.d_2.g(1);
        storeCollections.add(this.config.storeHooks);
        this.sessionStore = Memoizer.memoize(new SessionStoreFactory(new ProviderSet(storeEntries, storeCollections)));
        this.renderObserver = Memoizer.memoize(new RenderObserverFactory(this.renderPipeline, scheduler, this.viewTracker, 0));
        SelectorCallbackFactory selectorCallback = new SelectorCallbackFactory(sourceConfig, this.trackSelector, 1);
        // Render set: renderObserver as entry, selectorCallback as collection.
        List renderEntries = androidx.window.layout.d_2.g(1);
        List renderCollections = androidx.window.layout.d_2.g(1);
        renderEntries.add(this.renderObserver);
        renderCollections.add(selectorCallback);
        this.renderEvents = Memoizer.memoize(new RenderEventsFactory(new ProviderSet(renderEntries, renderCollections), 1));
        this.trackerCallback = Memoizer.memoize(new TrackerCallbackFactory(this.eventTracker, this.appConfig.mainHandler, 0));
        LinkFactory coreLink = new LinkFactory(this.playerCore, scheduler, 0);
        SelectorListenerFactory selectorListener = new SelectorListenerFactory(sourceConfig, this.trackSelector, 1);
        // surfaceState uses SurfaceFactory with appContext, config.scheduler and 2, unlike
        // surfaceListeners above; it feeds surfaceStateHook in the handler set, surfaceCallback in
        // the cache listener set, and createEngine's source listeners.
        this.surfaceState = Memoizer.memoize(new SurfaceFactory(this.appConfig.appContext, this.config.scheduler, 2));
        SurfaceHookFactory surfaceStateHook = new SurfaceHookFactory(sourceConfig, this.surfaceState, 1);
        // Handler set: entries [trackerCallback, coreLink, surfaceStateHook], collections
        // [handlerHooks, selectorListener]; it stays a local factory and is used only by
        // playbackHandler.
        List handlerEntries = androidx.window.layout.d_2.g(3);
        List handlerCollections = androidx.window.layout.d_2.g(2);
        handlerCollections.add(this.config.handlerHooks);
        handlerEntries.add(this.trackerCallback);
        handlerEntries.add(coreLink);
        handlerCollections.add(selectorListener);
        handlerEntries.add(surfaceStateHook);
        HandlerSetFactory handlerSet = new HandlerSetFactory(new ProviderSet(handlerEntries, handlerCollections));
        this.renderCallback = Memoizer.memoize(new RenderCallbackFactory(this.renderPipeline, scheduler, this.viewTracker, 0));
        // Unlike the other sets, this one is assembled by SetHelper.withEntry from renderCallback
        // and the lists passed to it; playbackHandler receives it beside handlerSet.
        List callbackEntries = androidx.window.layout.d_2.g(1);
        ProviderSet callbackSet = wiring.SetHelper.withEntry(callbackEntries, this.renderCallback, callbackEntries,
                androidx.window.layout.d_2.g(0));
        this.playbackHandler = Memoizer.memoize(new PlaybackHandlerFactory(handlerSet, callbackSet, scheduler,
                this.appConfig.backgroundHandler, 0));
        this.cacheState = Memoizer.memoize(new CacheStateFactory(this.playbackCache));
        CacheStateHookFactory cacheStateHook = new CacheStateHookFactory(0, this.cacheState);
        SurfaceCallbackFactory surfaceCallback = new SurfaceCallbackFactory(sourceConfig, this.surfaceState, 1);
        List cacheListenerEntries = androidx.window.layout.d_2.g(1);
        List cacheListenerCollections = androidx.window.layout.d_2.g(1);
        cacheListenerCollections.add(cacheStateHook);
        cacheListenerEntries.add(surfaceCallback);
        this.cacheListeners = Memoizer.memoize(new ListenerSetFactory(
                new ProviderSet(cacheListenerEntries, cacheListenerCollections), 1));
        // rendererState is BridgeFactory with 1 over stateStore and cacheListeners, the same class
        // trackerBridge uses with 0 over eventTracker and the main handler; getRendererState
        // returns its value.
        this.rendererState = Memoizer.memoize(new BridgeFactory(this.stateStore, this.cacheListeners, 1));
        // queueMonitor reads eventQueue and is linked through ObserverLinkFactory's one-argument
        // form into the pool set, whose collection list is empty; bufferPool is built on that set.
        this.queueMonitor = Memoizer.memoize(new QueueMonitorFactory(this.eventQueue, this.codecFactory, 0));
        ObserverLinkFactory queueMonitorLink = new ObserverLinkFactory(this.queueMonitor);
        List poolEntries = androidx.window.layout.d_2.g(1);
        List poolCollections = androidx.window.layout.d_2.g(0);
        poolEntries.add(queueMonitorLink);
        this.bufferPool = Memoizer.memoize(new BufferPoolFactory(0, new ProviderSet(poolEntries, poolCollections)));
        this.loaderObserver = Memoizer.memoize(new LoaderObserverFactory(this.mediaLoader, scheduler, this.codecSettings, 0));
        SelectorObserverFactory selectorObserver = new SelectorObserverFactory(sourceConfig, this.trackSelector);
        // The buffer manager set has no entries; its three collections are
        // config.bufferManagerHooks, loaderObserver and selectorObserver.
        List managerEntries = androidx.window.layout.d_2.g(0);
        List managerCollections = androidx.window.layout.d_2.g(3);
        managerCollections.add(this.config.bufferManagerHooks);
        managerCollections.add(this.loaderObserver);
        managerCollections.add(selectorObserver);
        this.bufferManager = Memoizer.memoize(new BufferManagerFactory(this.config.context,
                new ProviderSet(managerEntries, managerCollections), this.codecFactory, 0));
        // contentWrapper wraps contentProcessor, and stateMachine receives both.
        this.contentProcessor = Memoizer.memoize(new ContentProcessorFactory(this.config.context,
                this.appConfig.handlerConfig, this.codecFactory, this.appConfig.permissionSource));
        this.contentWrapper = Memoizer.memoize(new ContentWrapperFactory(this.config.context, this.contentProcessor));
        // AdapterFactory here takes sourceConfig and the main handler, a different form from
        // trackerAdapter's; it is the single entry of the view set beside config.viewHooks.
        AdapterFactory viewAdapter = new AdapterFactory(sourceConfig, this.appConfig.mainHandler);
        List viewEntries = androidx.window.layout.d_2.g(1);
        List viewCollections = androidx.window.layout.d_2.g(1);
        viewCollections.add(this.config.viewHooks);
        viewEntries.add(viewAdapter);
        this.viewEvents = Memoizer.memoize(new ViewEventsFactory(new ProviderSet(viewEntries, viewCollections), 0));
        // The state machine and controller come last because they read providers from almost every
        // group above; stateMachine also takes app-level values such as network state,
        // preferences, storage, display info and clock.
        this.stateMachine = Memoizer.memoize(new StateMachineFactory(this.sessionEvents, this.eventQueue,
                this.config.eventRouter, this.stateStore, this.config.renderTracker, this.appConfig.mainHandler,
                this.bufferManager, this.mediaLoader, this.contentWrapper, this.contentProcessor,
                this.appConfig.networkState, this.viewEvents, this.appConfig.preferences, this.appConfig.storage,
                this.appConfig.displayInfo, this.appConfig.clock, this.loadStates));
        // The controller receives the same eleven providers, in the same order, whose values
        // createPlaybackState passes to PlaybackState.
        this.playbackController = Memoizer.memoize(new PlaybackControllerFactory(this.sessionEvents, this.loadStates,
                this.trackSource, this.eventQueue, this.playbackEvents, this.playbackHandler, this.config.renderTracker,
                this.sessionStore, this.stateStore, this.bufferPool, this.renderEvents));
    }

    /**
     * Builds a new Engine per call: it resolves provider values, wraps request data in a
     * RequestContext, pairs listeners with the executor they run on, and passes the rest straight
     * through; the descriptor, listener sets, RequestContext and Engine are new each time.
     */
    @Override
    public final Engine createEngine() {
        ClientDescriptor client = this.environment.client;
        androidx.activity.p_2.j(client);
        ClientSettings settings = this.environment.settings;
        androidx.activity.p_2.j(settings);
        PlaybackCache cache = (PlaybackCache) this.playbackCache.get();
        PlaybackEvents events = (PlaybackEvents) this.playbackEvents.get();
        RequestOrigin origin = this.config.request.origin;
        ClientSettings requestSettings = this.environment.settings;
        androidx.activity.p_2.j(requestSettings);
        String requestId = this.environment.requestId;
        DeviceInfo deviceInfo = (DeviceInfo) this.config.deviceInfo.get();
        ClientState state = this.environment.currentState();
        String tag = (String) this.config.sessionTag.get();
        // The descriptor takes environment.currentState() at call time, so each engine records the
        // state current when it was created.
        RequestDescriptor descriptor = new RequestDescriptor(requestSettings, requestId, deviceInfo, state, tag);
        EventTracker tracker = (EventTracker) this.eventTracker.get();
        int capacityHint = ImmutableValueSet.capacityHint;
        // Origin listeners are request.extraListeners plus the click handler bound to the main
        // shared executor.
        SetBuilder originBuilder = new SetBuilder(2);
        originBuilder.addAll(this.config.request.extraListeners);
        ClickHandler clickHandler = (ClickHandler) this.config.clickHandler.get();
        SharedExecutor mainExecutor = SharedExecutors.main;
        androidx.activity.p_2.j(mainExecutor);
        originBuilder.add(new ExecutorBinding(clickHandler, mainExecutor));
        ImmutableValueSet originSet = originBuilder.build();
        OriginListenerSet originListeners = new OriginListenerSet(originSet);
        RequestContext requestContext = new RequestContext(client, settings, cache, events, origin, descriptor, tracker,
                originListeners);
        Context context = (Context) this.config.context.get();
        SourceModule source = this.sourceConfig;
        SourceExecutor executor = source.executor;
        SourceTracker sourceTracker = source.tracker;
        androidx.activity.p_2.j(sourceTracker);
        // Source listeners are sourceConfig's listeners for the current track selector plus the
        // timeline and surface state, both bound to the background shared executor.
        SetBuilder sourceBuilder = new SetBuilder(3);
        Set selectorListeners = this.sourceConfig.selectorListeners((TrackSelector) this.trackSelector.get());
        androidx.activity.p_2.j(selectorListeners);
        sourceBuilder.addAll(selectorListeners);
        PlaybackTimeline timeline = (PlaybackTimeline) this.playbackTimeline.get();
        SharedExecutor backgroundExecutor = SharedExecutors.background;
        sourceBuilder.add(new ExecutorBinding(timeline, backgroundExecutor));
        SurfaceState surface = (SurfaceState) this.surfaceState.get();
        sourceBuilder.add(new ExecutorBinding(surface, backgroundExecutor));
        ImmutableValueSet sourceSet = sourceBuilder.build();
        SourceListenerSet sourceListeners = new SourceListenerSet(sourceSet);
        PlaybackHandler handler = (PlaybackHandler) this.playbackHandler.get();
        EventRouter router = (EventRouter) this.config.eventRouter.get();
        QueueSource queue = (QueueSource) this.queueSource.get();
        ClientSettings engineSettings = this.environment.settings;
        androidx.activity.p_2.j(engineSettings);
        AnalyticsSink analytics = (AnalyticsSink) this.appConfig.analytics.get();
        NetworkMonitor networkMonitor = (NetworkMonitor) this.config.networkMonitor.get();
        // The engine also gets the playback handler, event router, queue source, settings,
        // analytics sink and network monitor, all resolved just before construction.
        return new Engine(requestContext, context, executor, sourceTracker, sourceListeners, handler, router, queue,
                engineSettings, analytics, networkMonitor);
    }

    /**
     * Creates a PlaybackState from the current values of the eleven providers also given to
     * PlaybackControllerFactory, in the same order.
     */
    public final PlaybackState createPlaybackState() {
        return new PlaybackState((SessionEvents) this.sessionEvents.get(), (LoadStates) this.loadStates.get(),
                (TrackSource) this.trackSource.get(), (EventQueue) this.eventQueue.get(),
                (PlaybackEvents) this.playbackEvents.get(), (PlaybackHandler) this.playbackHandler.get(),
                (RenderTracker) this.config.renderTracker.get(), (SessionStore) this.sessionStore.get(),
                (StateStore) this.stateStore.get(), (BufferPool) this.bufferPool.get(),
                (RenderEvents) this.renderEvents.get());
    }

    /**
     * Each getter below returns its provider's value cast to the declared type; getDataStore reads
     * stateStore.
     */
    @Override
    public final SessionEvents getSession() {
        return (SessionEvents) this.sessionEvents.get();
    }

    @Override
    public final TrackSource getTrackSource() {
        return (TrackSource) this.trackSource.get();
    }

    @Override
    public final BufferPool getBufferPool() {
        return (BufferPool) this.bufferPool.get();
    }

    @Override
    public final RendererState getRendererState() {
        return (RendererState) this.rendererState.get();
    }

    @Override
    public final StateMachine getStateMachine() {
        return (StateMachine) this.stateMachine.get();
    }

    public final StateStore getDataStore() {
        return (StateStore) this.stateStore.get();
    }

    public final PlaybackCache getPlaybackCache() {
        return (PlaybackCache) this.playbackCache.get();
    }

    public final EventQueue getEventQueue() {
        return (EventQueue) this.eventQueue.get();
    }

    public final PlaybackController getPlaybackController() {
        return (PlaybackController) this.playbackController.get();
    }
}
