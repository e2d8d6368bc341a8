/*
 * Builds an object graph from a RootGraph, a ScopeGraph and request, event and value modules. The
 * constructor wraps every factory it keeps in a field through CachedProviders.cache, in dependency
 * order. It also gathers handler, watcher, monitor, recorder and logger providers into
 * ProviderLists, each made of a list of single providers and a list of collection providers.
 * assembly() reads several of these fields together with request data to build an Assembly. In
 * that Assembly, monitors are dispatched immediately and reporters through the pooled mode.
 * handlerGroup(), coordinator() and controller() each return the value of one field's provider.
 */
package app.media;

import android.content.Context;

import androidx.activity.p_2;
import androidx.window.layout.d_2;

import java.util.List;
import java.util.Set;

public final class GraphComponentImpl extends GraphComponent {
    /**
     * Parent graphs that supply shared providers such as context, timing, cacheStore, storageInfo
     * and appBinding, read both while wiring and again in assembly().
     */
    public final RootGraph rootGraph;
    public final ScopeGraph scopeGraph;
    /**
     * Created inside the constructor rather than passed in; localBinding, localMonitor and
     * localGroupFactory all receive this same instance.
     */
    public final LocalModule localModule;
    public final RequestModule requestModule;
    public final EventModule eventModule;
    public final ValueModule valueModule;
    /**
     * Wraps requestModule once; this single factory is handed to most binding factories below, so
     * they share one view of the request.
     */
    public final RequestModuleFactory requestModuleFactory;
    /**
     * Each ValueProvider field below is assigned exactly once in the constructor; only some are
     * read after construction, the others serve only as inputs to later factories.
     */
    public final ValueProvider contextBinding;
    public final ValueProvider localBinding;
    public final ValueProvider rootBinding;
    public final ValueProvider requestBinding;
    public final ValueProvider configBinding;
    public final ValueProvider appliedConfig;
    public final ValueProvider mergedConfig;
    public final ValueProvider sessionBinding;
    public final ValueProvider sessionHandler;
    public final ValueProvider primaryHandlers;
    public final ValueProvider signalSource;
    public final ValueProvider signalHandler;
    public final ValueProvider stubBinding;
    public final ValueProvider coreBinding;
    public final ValueProvider cacheBinding;
    public final ValueProvider storeBinding;
    public final ValueProvider cacheHandler;
    public final ValueProvider signalObserver;
    public final ValueProvider signalGroup;
    public final ValueProvider groupBinding;
    public final ValueProvider sessionObserver;
    public final ValueProvider eventMapping;
    public final ValueProvider handlerGroup;
    public final ValueProvider handlerRegistry;
    public final ValueProvider reporter;
    public final ValueProvider interactionHandlers;
    public final ValueProvider cacheObserver;
    public final ValueProvider signalWatcher;
    public final ValueProvider watchers;
    public final ValueProvider stubTracker;
    public final ValueProvider trackerHandlers;
    public final ValueProvider signalMonitor;
    public final ValueProvider monitorSet;
    public final ValueProvider localMonitor;
    public final ValueProvider monitorHandlers;
    public final ValueProvider interactionGroup;
    public final ValueProvider signalRecorder;
    public final ValueProvider recorders;
    public final ValueProvider extraHandlers;
    public final ValueProvider cacheRecorder;
    public final ValueProvider cacheRecorders;
    public final ValueProvider signalLogger;
    public final ValueProvider logSink;
    public final ValueProvider cacheLogger;
    public final ValueProvider logHandlers;
    public final ValueProvider sessionRecorder;
    public final ValueProvider contextTrackers;
    public final ValueProvider contextConfig;
    public final ValueProvider contextSession;
    public final ValueProvider sessionHandlers;
    public final ValueProvider controller;
    public final ValueProvider primaryWrapper;
    public final ValueProvider wrappedHandlers;
    public final ValueProvider coordinator;

    /**
     * Gathers request data and provider values into an AssemblyCore, then adds context, events,
     * cache access and two dispatched handler sets to form the Assembly. Calling get() on
     * handlerRegistry, reporter and logSink pulls in the load-handler chain built by the
     * constructor.
     */
    @Override
    public final Assembly assembly() {
        RequestInfo requestInfo = this.requestModule.requestInfo;
        p_2.j(requestInfo);
        // targetInfo is read here for the core and again below for the summary; each read goes
        // through p_2.j.
        TargetInfo targetInfo = this.requestModule.targetInfo;
        p_2.j(targetInfo);
        PrimaryHandlers primaryHandlers = (PrimaryHandlers) this.primaryHandlers.get();
        MonitorHandlers monitorHandlers = (MonitorHandlers) this.monitorHandlers.get();
        // State comes straight from the scope settings object, not from a provider, so it is not
        // wrapped by CachedProviders.
        StateInfo state = this.scopeGraph.settings.state;
        TargetInfo summaryTarget = this.requestModule.targetInfo;
        p_2.j(summaryTarget);
        String name = this.requestModule.name;
        EnvironmentInfo environmentInfo = (EnvironmentInfo) this.scopeGraph.environmentInfo.get();
        Descriptor descriptor = this.requestModule.descriptor();
        String label = (String) this.scopeGraph.requestLabel.get();
        // The summary bundles target, request name, environment, descriptor and the scope's
        // request label, and becomes one argument of the core.
        RequestSummary summary = new RequestSummary(summaryTarget, name, environmentInfo, descriptor, label);
        SignalSource signalSource = (SignalSource) this.signalSource.get();
        int defaultSize = FixedSet.DEFAULT_SIZE;
        // The monitor set holds the scope's default handlers plus the scope monitor wrapped with
        // the immediate dispatch mode.
        FixedSetBuilder monitorBuilder = new FixedSetBuilder(2);
        monitorBuilder.addAll(this.scopeGraph.settings.defaultHandlers);
        Monitor monitor = (Monitor) this.scopeGraph.monitor.get();
        DispatchMode immediate = DispatchModes.immediate;
        p_2.j(immediate);
        monitorBuilder.add(new DispatchedHandler(monitor, immediate));
        DispatchedHandlers dispatchedHandlers = new DispatchedHandlers(monitorBuilder.build());
        // The argument order must match the AssemblyCore constructor: request, target, primary
        // handlers, monitor handlers, state, summary, signal source, dispatched monitors.
        AssemblyCore core = new AssemblyCore(requestInfo, targetInfo, primaryHandlers, monitorHandlers, state, summary, signalSource, dispatchedHandlers);
        Context context = (Context) this.scopeGraph.context.get();
        EventSource eventSource = this.eventModule.eventSource;
        int value = this.valueModule.value();
        CacheStore cacheStore = (CacheStore) this.rootGraph.cacheStore.get();
        // requestInfo is read from requestModule a second time, for the cache access alone, and
        // again goes through p_2.j.
        RequestInfo accessInfo = this.requestModule.requestInfo;
        p_2.j(accessInfo);
        StorageInfo storageInfo = (StorageInfo) this.rootGraph.storageInfo.get();
        // CacheAccess pairs the root cache store and storage info with this request, so both the
        // core and cache access refer to the same request.
        CacheAccess cacheAccess = new CacheAccess(cacheStore, accessInfo, storageInfo);
        EventTarget eventTarget = this.eventModule.eventTarget;
        p_2.j(eventTarget);
        // The reporter set starts from the handlers eventModule derives from the handler registry,
        // then adds the reporter and the log sink, both dispatched in pooled mode.
        FixedSetBuilder reporterBuilder = new FixedSetBuilder(3);
        Set handlers = this.eventModule.handlersFor((HandlerRegistry) this.handlerRegistry.get());
        p_2.j(handlers);
        reporterBuilder.addAll(handlers);
        Reporter reporter = (Reporter) this.reporter.get();
        DispatchMode pooled = DispatchModes.pooled;
        reporterBuilder.add(new DispatchedHandler(reporter, pooled));
        LogSink logSink = (LogSink) this.logSink.get();
        reporterBuilder.add(new DispatchedHandler(logSink, pooled));
        DispatchedReporters dispatchedReporters = new DispatchedReporters(reporterBuilder.build());
        LogHandlers logHandlers = (LogHandlers) this.logHandlers.get();
        return new Assembly(core, context, eventSource, value, cacheAccess, eventTarget, dispatchedReporters, logHandlers);
    }

    /**
     * Returns the load handler group, which is built from seven single providers and three
     * collection providers.
     */
    @Override
    public final HandlerGroup handlerGroup() {
        return (HandlerGroup) this.handlerGroup.get();
    }

    /**
     * Returns the coordinator, which the constructor builds last from the recorders and wrapped
     * handlers.
     */
    @Override
    public final Coordinator coordinator() {
        return (Coordinator) this.coordinator.get();
    }

    /**
     * Each factory is built only after every provider it receives has been assigned. Moving a step
     * above the one that assigns its input would hand a factory an unset field.
     */
    public GraphComponentImpl(RootGraph rootGraph, ScopeGraph scopeGraph, RequestModule requestModule, EventModule eventModule, ValueModule valueModule) {
        this.rootGraph = rootGraph;
        this.scopeGraph = scopeGraph;
        this.localModule = new LocalModule();
        this.requestModule = requestModule;
        this.eventModule = eventModule;
        this.valueModule = valueModule;
        new common.DefaultModule();
        new common.ExtraModule();
        this.requestModuleFactory = new RequestModuleFactory(requestModule);
        // contextBinding comes first because localBinding and, later, localMonitor take it as an
        // input.
        this.contextBinding = CachedProviders.cache(new ContextBindingFactory(scopeGraph.context, this.requestModuleFactory, rootGraph.contextOptions, 0));
        this.localBinding = CachedProviders.cache(new LocalBindingFactory(this.localModule, this.contextBinding, 1));
        this.rootBinding = CachedProviders.cache(new RootBindingFactory(rootGraph.rootSettings, 0));
        this.requestBinding = CachedProviders.cache(new RequestBindingFactory(0, this.requestModuleFactory));
        ConfigDefaults configDefaults = shared.SharedBindings.configDefaults;
        // Configuration chains from here: configBinding feeds appliedConfig and mergedConfig (the
        // latter merged with rootBinding). Both then feed sessionBinding along with root timing
        // and options.
        this.configBinding = CachedProviders.cache(new ConfigBindingFactory(this.requestModuleFactory, rootGraph.configSource, this.requestBinding, configDefaults, 0));
        this.appliedConfig = CachedProviders.cache(new AppliedConfigFactory(rootGraph.appBinding, this.configBinding, 0));
        this.mergedConfig = CachedProviders.cache(new MergedConfigFactory(this.configBinding, this.rootBinding));
        this.sessionBinding = CachedProviders.cache(new SessionBindingFactory(this.rootBinding, this.appliedConfig, rootGraph.timing, this.mergedConfig, rootGraph.options, 0));
        // One shared runner is passed to every handler, observer, recorder and logger factory that
        // takes one, from sessionHandler onward.
        TaskRunner runner = base.Runners.defaultRunner;
        this.sessionHandler = CachedProviders.cache(new SessionHandlerFactory(this.sessionBinding, runner, this.requestBinding, 0));
        int defaultSize = ProviderLists.DEFAULT_SIZE;
        // The number passed to d_2.g in each list pair equals the number of providers added to
        // that list afterwards. Here that is 1 single item (localBinding) and 3 collections (the
        // scope's primary handler and observer, plus sessionHandler).
        List primaryItems = d_2.g(1);
        List primaryCollections = d_2.g(3);
        primaryCollections.add(scopeGraph.primaryHandler);
        primaryCollections.add(scopeGraph.primaryObserver);
        primaryItems.add(this.localBinding);
        primaryCollections.add(this.sessionHandler);
        this.primaryHandlers = CachedProviders.cache(new HandlerSetFactory(new ProviderLists(primaryItems, primaryCollections), 0));
        // The shared static signal source is wrapped here. It then feeds, together with root
        // timing, the signal handler, observer, group, watcher, monitor, recorder and logger
        // factories.
        this.signalSource = CachedProviders.cache(shared.SharedBindings.signalSource);
        this.signalHandler = CachedProviders.cache(new SignalHandlerFactory(this.signalSource, rootGraph.timing, 0));
        // Both holders wrap requestModule. cacheHolder is shared by coreBinding, cacheBinding and
        // storeBinding.
        CacheHolder cacheHolder = new CacheHolder(requestModule);
        StubHolder stubHolder = new StubHolder(requestModule);
        this.stubBinding = CachedProviders.cache(new StubBindingFactory(rootGraph.storeIndex, rootGraph.storeSettings, this.requestModuleFactory, stubHolder, scopeGraph.flags));
        // These two factories are not wrapped by CachedProviders. eventMapperFactory is reused
        // below by eventMapping.
        EventHandlerFactory eventHandlerFactory = new EventHandlerFactory(1, eventModule);
        EventMapperFactory eventMapperFactory = new EventMapperFactory(eventModule);
        // coreBinding takes thirteen inputs, including stubBinding, so stubBinding must already be
        // assigned. switchProvider and the core handler, watcher, monitor and logger factories
        // below all build on it.
        this.coreBinding = CachedProviders.cache(new CoreBindingFactory(rootGraph.appBinding, rootGraph.timing, rootGraph.scheduler, cacheHolder, this.requestModuleFactory, scopeGraph.coreOptions, this.stubBinding, eventHandlerFactory, eventMapperFactory, rootGraph.policy, scopeGraph.coreSettings, rootGraph.metrics, scopeGraph.flags));
        SwitchProvider switchProvider = new SwitchProvider(this.coreBinding, 1);
        this.cacheBinding = CachedProviders.cache(new CacheBindingFactory(rootGraph.appBinding, rootGraph.persistence, rootGraph.cacheStore, cacheHolder, this.requestModuleFactory, rootGraph.storeIndex));
        this.storeBinding = CachedProviders.cache(new StoreBindingFactory(rootGraph.appBinding, rootGraph.persistence, cacheHolder, this.requestModuleFactory, rootGraph.storeIndex, rootGraph.storageInfo, scopeGraph.storeOptions));
        // The cache handler combines cacheBinding and storeBinding with the shared runner. The
        // cache observer, recorder and logger later take the same three inputs.
        this.cacheHandler = CachedProviders.cache(new CacheHandlerFactory(this.cacheBinding, runner, this.storeBinding, 1));
        this.signalObserver = CachedProviders.cache(new SignalObserverFactory(this.signalSource, rootGraph.timing, 0));
        // signalGroup is the single item of the group lists, which produce groupBinding.
        this.signalGroup = CachedProviders.cache(new SignalGroupFactory(this.signalSource, rootGraph.timing, 2));
        List groupItems = d_2.g(1);
        List groupCollections = d_2.g(1);
        groupCollections.add(scopeGraph.groupHandler);
        groupItems.add(this.signalGroup);
        this.groupBinding = CachedProviders.cache(new GroupBindingFactory(new ProviderLists(groupItems, groupCollections), this.requestModuleFactory, 0));
        // groupHandlerFactory reuses the SignalGroupFactory class with groupBinding and the
        // runner. It is not cached and goes into the load items.
        SignalGroupFactory groupHandlerFactory = new SignalGroupFactory(this.groupBinding, runner, 1);
        CoreHandlerFactory coreHandlerFactory = new CoreHandlerFactory(this.coreBinding, runner, 1);
        this.sessionObserver = CachedProviders.cache(new SessionObserverFactory(this.sessionBinding, this.requestBinding));
        // The system time source is shared by eventMapping and the reporter.
        TimeSource timeSource = support.TimeSources.system;
        this.eventMapping = CachedProviders.cache(new EventMappingFactory(rootGraph.appBinding, eventMapperFactory, this.requestModuleFactory, rootGraph.configSource, timeSource));
        MappedHandlerFactory mappedHandlerFactory = new MappedHandlerFactory(eventModule, this.eventMapping, 0);
        // Load lists: 7 single items (two from the scope, plus cache handler, signal observer,
        // group handler, core handler and mapped handler) and 3 collections (scope watcher and
        // tracker, plus sessionObserver).
        List loadItems = d_2.g(7);
        List loadCollections = d_2.g(3);
        loadItems.add(scopeGraph.loadHandler);
        loadItems.add(scopeGraph.loadObserver);
        loadCollections.add(scopeGraph.loadWatcher);
        loadCollections.add(scopeGraph.loadTracker);
        loadItems.add(this.cacheHandler);
        loadItems.add(this.signalObserver);
        loadItems.add(groupHandlerFactory);
        loadItems.add(coreHandlerFactory);
        loadCollections.add(this.sessionObserver);
        loadItems.add(mappedHandlerFactory);
        this.handlerGroup = CachedProviders.cache(new HandlerGroupFactory(new ProviderLists(loadItems, loadCollections), 2));
        // The handler registry is built from the whole load handler group. The registry handler,
        // recorder, logger and tracker factories and assembly() all read it.
        this.handlerRegistry = CachedProviders.cache(new HandlerRegistryFactory(this.handlerGroup, this.requestModuleFactory, rootGraph.scheduler));
        RegistryHandlerFactory registryHandlerFactory = new RegistryHandlerFactory(eventModule, this.handlerRegistry, 0);
        AppBinding appBinding = rootGraph.appBinding;
        // The report context and event filter factories are used only as inputs to the reporter.
        // reporterHandlerFactory then feeds the reporter into the interaction items.
        ReportContextFactory reportContextFactory = new ReportContextFactory(appBinding, scopeGraph.reportSettings);
        EventFilterFactory eventFilterFactory = new EventFilterFactory(eventModule);
        this.reporter = CachedProviders.cache(new ReporterFactory(reportContextFactory, appBinding, rootGraph.reporting, eventFilterFactory, timeSource, 0));
        ReporterHandlerFactory reporterHandlerFactory = new ReporterHandlerFactory(eventModule, this.reporter);
        // Interaction lists: 4 single items (scope handler, signalHandler, switchProvider,
        // reporterHandlerFactory) and 3 collections (scope observer and watcher,
        // registryHandlerFactory).
        List interactionItems = d_2.g(4);
        List interactionCollections = d_2.g(3);
        interactionItems.add(scopeGraph.interactionHandler);
        interactionCollections.add(scopeGraph.interactionObserver);
        interactionCollections.add(scopeGraph.interactionWatcher);
        interactionItems.add(this.signalHandler);
        interactionItems.add(switchProvider);
        interactionCollections.add(registryHandlerFactory);
        interactionItems.add(reporterHandlerFactory);
        this.interactionHandlers = CachedProviders.cache(new InteractionSetFactory(new ProviderLists(interactionItems, interactionCollections), 0));
        this.cacheObserver = CachedProviders.cache(new CacheObserverFactory(this.cacheBinding, runner, this.storeBinding, 0));
        this.signalWatcher = CachedProviders.cache(new SignalWatcherFactory(this.signalSource, rootGraph.timing, 0));
        CoreWatcherFactory coreWatcherFactory = new CoreWatcherFactory(this.coreBinding, runner, 0);
        // Watch lists: 5 single items (scope handler and observer, cacheObserver, signalWatcher,
        // coreWatcherFactory) and 2 collections (scope listener and tracker).
        List watchItems = d_2.g(5);
        List watchCollections = d_2.g(2);
        watchItems.add(scopeGraph.watchHandler);
        watchItems.add(scopeGraph.watchObserver);
        watchCollections.add(scopeGraph.watchListener);
        watchCollections.add(scopeGraph.watchTracker);
        watchItems.add(this.cacheObserver);
        watchItems.add(this.signalWatcher);
        watchItems.add(coreWatcherFactory);
        this.watchers = CachedProviders.cache(new WatcherSetFactory(0, new ProviderLists(watchItems, watchCollections)));
        this.stubTracker = CachedProviders.cache(new StubTrackerFactory(this.requestModuleFactory, rootGraph.storeSettings));
        TrackerHandlerFactory trackerHandlerFactory = new TrackerHandlerFactory(this.stubTracker, runner, 0);
        // Tracker lists hold trackerHandlerFactory, built on stubTracker, as the single item and
        // the scope tracker handler as the collection.
        List trackerItems = d_2.g(1);
        List trackerCollections = d_2.g(1);
        trackerCollections.add(scopeGraph.trackerHandler);
        trackerItems.add(trackerHandlerFactory);
        this.trackerHandlers = CachedProviders.cache(new TrackerSetFactory(1, new ProviderLists(trackerItems, trackerCollections)));
        this.signalMonitor = CachedProviders.cache(new SignalMonitorFactory(this.signalSource, rootGraph.timing, 0));
        // monitorSet is separate from monitorHandlers though both come from MonitorSetFactory,
        // with a last argument of 1 and 0 respectively. monitorSet goes to the controller;
        // monitorHandlers goes to assembly().
        List monitorSetItems = d_2.g(1);
        List monitorSetCollections = d_2.g(1);
        monitorSetCollections.add(scopeGraph.monitorHandler);
        monitorSetItems.add(this.signalMonitor);
        this.monitorSet = CachedProviders.cache(new MonitorSetFactory(new ProviderLists(monitorSetItems, monitorSetCollections), 1));
        this.localMonitor = CachedProviders.cache(new LocalMonitorFactory(this.localModule, this.contextBinding));
        CoreMonitorFactory coreMonitorFactory = new CoreMonitorFactory(this.coreBinding, 0);
        EventMonitorFactory eventMonitorFactory = new EventMonitorFactory(eventModule, this.eventMapping);
        ContextMonitorFactory contextMonitorFactory = new ContextMonitorFactory(scopeGraph.context, rootGraph.configSource, this.requestModuleFactory, scopeGraph.reportSettings);
        // Monitor lists: 8 single items (four from the scope, localMonitor, and the core, event
        // and context monitor factories) and 3 collections (scope listener, recorder and logger).
        List monitorItems = d_2.g(8);
        List monitorCollections = d_2.g(3);
        monitorItems.add(scopeGraph.monitorObserver);
        monitorItems.add(scopeGraph.monitorWatcher);
        monitorItems.add(scopeGraph.monitorTracker);
        monitorCollections.add(scopeGraph.monitorListener);
        monitorCollections.add(scopeGraph.monitorRecorder);
        monitorCollections.add(scopeGraph.monitorLogger);
        monitorItems.add(scopeGraph.monitorReporter);
        monitorItems.add(this.localMonitor);
        monitorItems.add(coreMonitorFactory);
        monitorItems.add(eventMonitorFactory);
        monitorItems.add(contextMonitorFactory);
        this.monitorHandlers = CachedProviders.cache(new MonitorSetFactory(new ProviderLists(monitorItems, monitorCollections), 0));
        // interactionGroup wraps the interactionHandlers provider directly instead of
        // ProviderLists. localGroupFactory then puts it among the recorders.
        this.interactionGroup = CachedProviders.cache(new HandlerGroupFactory(this.interactionHandlers, 1));
        LocalGroupFactory localGroupFactory = new LocalGroupFactory(this.localModule, this.interactionGroup);
        this.signalRecorder = CachedProviders.cache(new SignalRecorderFactory(this.signalSource, rootGraph.timing, 0));
        EventRecorderFactory eventRecorderFactory = new EventRecorderFactory(eventModule, this.eventMapping, 1);
        // Recorder lists: 3 single items (localGroupFactory, signalRecorder, eventRecorderFactory)
        // and 1 collection (the scope recorder handler).
        List recorderItems = d_2.g(3);
        List recorderCollections = d_2.g(1);
        recorderCollections.add(scopeGraph.recorderHandler);
        recorderItems.add(localGroupFactory);
        recorderItems.add(this.signalRecorder);
        recorderItems.add(eventRecorderFactory);
        this.recorders = CachedProviders.cache(new RecorderSetFactory(new ProviderLists(recorderItems, recorderCollections), 1));
        // Extra lists take zero single items and only the scope's extra handler as a collection.
        List extraItems = d_2.g(0);
        List extraCollections = d_2.g(1);
        extraCollections.add(scopeGraph.extraHandler);
        this.extraHandlers = CachedProviders.cache(new ExtraSetFactory(new ProviderLists(extraItems, extraCollections)));
        this.cacheRecorder = CachedProviders.cache(new CacheRecorderFactory(this.cacheBinding, runner, this.storeBinding, 0));
        RegistryRecorderFactory registryRecorderFactory = new RegistryRecorderFactory(eventModule, this.handlerRegistry, 1);
        List cacheRecorderItems = d_2.g(1);
        List cacheRecorderCollections = d_2.g(1);
        cacheRecorderItems.add(this.cacheRecorder);
        cacheRecorderCollections.add(registryRecorderFactory);
        // Cache recorder lists pair the cached cacheRecorder item with registryRecorderFactory as
        // the collection.
        this.cacheRecorders = CachedProviders.cache(new CacheRecorderSetFactory(new ProviderLists(cacheRecorderItems, cacheRecorderCollections), 1));
        this.signalLogger = CachedProviders.cache(new SignalLoggerFactory(this.signalSource, rootGraph.timing, 0));
        EventMonitorFactory coreLoggerFactory = new EventMonitorFactory(this.coreBinding, runner, 0);
        RegistryLoggerFactory registryLoggerFactory = new RegistryLoggerFactory(eventModule, this.handlerRegistry, 1);
        // logSink is built by GroupBindingFactory from appBinding and scope flags. It is read by
        // assembly(), sinkLoggerFactory and sinkHandlerFactory.
        this.logSink = CachedProviders.cache(new GroupBindingFactory(rootGraph.appBinding, scopeGraph.flags, 2));
        SinkLoggerFactory sinkLoggerFactory = new SinkLoggerFactory(eventModule, this.logSink, 1);
        // Logger lists: 3 single items (signalLogger, coreLoggerFactory, sinkLoggerFactory) and 2
        // collections (scope log handler, registryLoggerFactory).
        List loggerItems = d_2.g(3);
        List loggerCollections = d_2.g(2);
        loggerCollections.add(scopeGraph.logHandler);
        loggerItems.add(this.signalLogger);
        loggerItems.add(coreLoggerFactory);
        loggerCollections.add(registryLoggerFactory);
        loggerItems.add(sinkLoggerFactory);
        // The logger set factory is not cached itself; LogHandlersFactory receives it together
        // with the cache logger lists, the runner and the root scheduler.
        LoggerSetFactory loggerSetFactory = new LoggerSetFactory(new ProviderLists(loggerItems, loggerCollections));
        this.cacheLogger = CachedProviders.cache(new CacheLoggerFactory(this.cacheBinding, runner, this.storeBinding, 0));
        List cacheLoggerItems = d_2.g(1);
        // The cache logger lists are formed by addAndCreate from a 1-count item list, cacheLogger
        // and a 0-count collection list.
        ProviderLists cacheLoggerLists = common.ProviderListSupport.addAndCreate(cacheLoggerItems, this.cacheLogger, cacheLoggerItems, d_2.g(0));
        this.logHandlers = CachedProviders.cache(new LogHandlersFactory(loggerSetFactory, cacheLoggerLists, runner, rootGraph.scheduler, 0));
        this.sessionRecorder = CachedProviders.cache(new SessionRecorderFactory(this.sessionBinding, runner, this.requestBinding, 0));
        RegistryTrackerFactory registryTrackerFactory = new RegistryTrackerFactory(eventModule, this.handlerRegistry);
        // Context tracker lists have zero single items and 3 collections: the scope tracker
        // observer, sessionRecorder and registryTrackerFactory.
        List trackerSetItems = d_2.g(0);
        List trackerSetCollections = d_2.g(3);
        trackerSetCollections.add(scopeGraph.trackerObserver);
        trackerSetCollections.add(this.sessionRecorder);
        trackerSetCollections.add(registryTrackerFactory);
        this.contextTrackers = CachedProviders.cache(new ContextTrackersFactory(scopeGraph.context, new ProviderLists(trackerSetItems, trackerSetCollections), this.requestModuleFactory, 0));
        this.contextConfig = CachedProviders.cache(new ContextConfigFactory(scopeGraph.context, rootGraph.configSource, this.requestModuleFactory, rootGraph.configOverrides));
        // contextSession depends on contextConfig, so contextConfig is assigned on the line
        // before.
        this.contextSession = CachedProviders.cache(new ContextSessionFactory(scopeGraph.context, this.contextConfig));
        // The SignalHandlerFactory class is reused here with eventModule and timing. It is the
        // single session item, and the scope's session contribution is the collection.
        SignalHandlerFactory sessionHandlerFactory = new SignalHandlerFactory(eventModule, rootGraph.timing);
        List sessionItems = d_2.g(1);
        List sessionCollections = d_2.g(1);
        sessionCollections.add(scopeGraph.sessionContribution);
        sessionItems.add(sessionHandlerFactory);
        this.sessionHandlers = CachedProviders.cache(new SessionSetFactory(new ProviderLists(sessionItems, sessionCollections), 0));
        // The controller takes seventeen inputs, several from fields assigned only a few lines
        // earlier (watchers, recorders, contextTrackers, contextSession, sessionHandlers,
        // monitorSet). This is why it is built near the end.
        this.controller = CachedProviders.cache(new ControllerFactory(this.watchers, this.interactionHandlers, scopeGraph.controllerHandlers, this.recorders, scopeGraph.controllerObservers, rootGraph.timing, this.contextTrackers, this.sessionBinding, this.contextSession, this.contextConfig, rootGraph.policy, this.sessionHandlers, rootGraph.storeIndex, rootGraph.storeSettings, rootGraph.cacheStore,
                rootGraph.storageInfo, this.monitorSet));
        // primaryWrapper wraps the primary handler set. wrapperHandlerFactory feeds it into the
        // wrapped collections.
        this.primaryWrapper = CachedProviders.cache(new PrimaryWrapperFactory(this.primaryHandlers));
        WrapperHandlerFactory wrapperHandlerFactory = new WrapperHandlerFactory(0, this.primaryWrapper);
        SinkHandlerFactory sinkHandlerFactory = new SinkHandlerFactory(eventModule, this.logSink, 1);
        List wrappedItems = d_2.g(1);
        List wrappedCollections = d_2.g(1);
        wrappedCollections.add(wrapperHandlerFactory);
        wrappedItems.add(sinkHandlerFactory);
        // wrappedHandlers uses HandlerSetFactory with 1, while primaryHandlers used 0. Its item is
        // the log-sink handler and its collection the primary wrapper.
        this.wrappedHandlers = CachedProviders.cache(new HandlerSetFactory(new ProviderLists(wrappedItems, wrappedCollections), 1));
        // The coordinator is assigned last because it needs both recorders and wrappedHandlers.
        this.coordinator = CachedProviders.cache(new SignalObserverFactory(this.recorders, this.wrappedHandlers, 1));
    }

    /**
     * Returns the controller built from the seventeen providers wired in the constructor.
     */
    public final Controller controller() {
        return (Controller) this.controller.get();
    }
}
