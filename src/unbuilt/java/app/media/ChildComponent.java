/*
 * Builds, in its constructor, the object graph for one child scope from an AppConfig, a
 * ConfigComponent, the environment, resources and lifecycle, and each Provider field holds a
 * factory wrapped with Providers.memoize. Fields are assigned in dependency order, because Java
 * will not compile a read of a blank final field before it is assigned. Many groups of local
 * providers and config-supplied sets are packed into ProviderLists that feed the event factories.
 * After construction, the two bundle methods, getPipelineEvents and getAssembled read values
 * through these providers and one provider from configComponent.
 */
package app.media;

import java.util.List;

public final class ChildComponent extends BaseComponent {
  /**
   * The two parent sources of input providers and settings; they are kept as fields because the
   * bundle methods and later constructor steps read them through this.
   */
  public final AppConfig appComponent;
  public final ConfigComponent configComponent;
  public final CodecFactory codecFactory;
  public final Provider sessionProvider;
  public final Provider requestProvider;
  public final Provider pipelineProvider;
  public final Provider sharedProvider;
  public final Provider dispatcherProvider;
  /**
   * Built straight from environment and not wrapped; cacheHolder goes to the coordinator, store,
   * repository and composer factories, stubHolder to the engine and the filter options.
   */
  public final CacheHolder cacheHolder;
  public final StubHolder stubHolder;
  public final Provider engineProvider;
  public final Provider coordinatorProvider;
  public final Provider listenerEventsProvider;
  public final Provider storeProvider;
  public final Provider repositoryProvider;
  public final Provider authProvider;
  public final Provider tokenProvider;
  public final Provider listEventsProvider;
  public final Provider syncProvider;
  public final Provider profileProvider;
  public final Provider settingsProvider;
  public final Provider clockProvider;
  public final Provider resultProvider;
  public final Provider errorEventsProvider;
  public final Provider logProvider;
  public final Provider intentProvider;
  public final Provider stateProvider;
  public final Provider fetchEventsProvider;
  public final Provider reducerProvider;
  public final Provider fetchResultEventsProvider;
  public final Provider errorProvider;
  public final Provider routeProvider;
  public final Provider pageEventsProvider;
  public final Provider navigationEventsProvider;
  public final Provider pageStateProvider;
  public final Provider loaderEventsProvider;
  public final Provider filterEntryProvider;
  public final Provider presenterProvider;
  public final Provider actionEventsProvider;
  public final Provider rendererProvider;
  public final Provider formatProvider;
  public final Provider bridgeProvider;
  /**
   * Created before the content factories that receive it, and bound to the assembler provider only
   * at the end of the constructor.
   */
  public final ResultHolder assembledHolder;
  public final Provider contentLoaderProvider;
  public final Provider contentParserProvider;
  public final Provider contentCacheProvider;
  public final Provider contentProfileProvider;
  public final Provider contentViewProvider;

  public ChildComponent(
      AppConfig appComponent,
      ConfigComponent configComponent,
      Environment environment,
      Resources resources,
      Lifecycle lifecycle) {
    this.appComponent = appComponent;
    this.configComponent = configComponent;
    // One Registry, kept only in this local, is shared by RequestFactory, ReducerFactory and
    // LinkFactory.
    Registry registry = new Registry();
    // codecFactory must exist first, since the session, engine, coordinator, store, repository,
    // result, log, composer, renderer and format factories all take it.
    codecFactory = new CodecFactory(environment);
    sessionProvider =
        Providers.memoize(
            new SessionFactory(
                configComponent.sessionInputProvider, codecFactory, appComponent.sessionSettings, 0));
    // Requests depend on sessionProvider, so this step must come after it; swapping the two would
    // not compile because the final field would be read unassigned.
    requestProvider = Providers.memoize(new RequestFactory(registry, sessionProvider, 1));
    int unused = ProviderLists.baseCount;
    // The pipeline lists hold the request provider plus two config sets. In this constructor each
    // list from g is asked for with the same count as the adds that follow it, for example six
    // entries and two sets for the error lists, a pattern worth keeping when adding one.
    List pipelineEntries = androidx.window.layout.d_2.g(1);
    List pipelineSets = androidx.window.layout.d_2.g(2);
    pipelineSets.add(configComponent.pipelineSet);
    pipelineSets.add(configComponent.pipelineExtraSet);
    pipelineEntries.add(requestProvider);
    ProviderLists pipelineLists = new ProviderLists(pipelineEntries, pipelineSets);
    pipelineProvider = Providers.memoize(new PipelineFactory(pipelineLists, 0));
    // sharedProvider is the first argument of the dispatcher, token, profile, settings, state,
    // route and filter factories, each paired with appComponent.mainProvider, and it also goes to
    // the composer.
    sharedProvider = Providers.memoize(factories.DefaultFactories.shared);
    dispatcherProvider =
        Providers.memoize(new DispatcherFactory(sharedProvider, appComponent.mainProvider, 0));
    cacheHolder = new CacheHolder(environment);
    stubHolder = new StubHolder(environment);
    engineProvider =
        Providers.memoize(
            new EngineFactory(
                appComponent.storeInputProvider,
                appComponent.logInputProvider,
                codecFactory,
                stubHolder,
                configComponent.engineSettingsProvider));
    // Local factories built from resources and used only by the coordinator below.
    TimerFactory timerFactory = new TimerFactory(1, resources);
    IntentFactory intentFactory = new IntentFactory(3, resources);
    // The single background executor given to the auth, event, sync, clock, settings, view model,
    // session store, page state, search, presenter and action handler factories.
    SharedExecutor executor = executors.SharedExecutors.background;
    // Needs engineProvider, so the engine is built first; the job switch, event, view model,
    // status and search factories later all wrap coordinatorProvider.
    coordinatorProvider =
        Providers.memoize(
            new CoordinatorFactory(
                appComponent.appContext,
                appComponent.mainProvider,
                appComponent.handlerInputProvider,
                cacheHolder,
                codecFactory,
                configComponent.coordinatorConfigProvider,
                engineProvider,
                timerFactory,
                intentFactory,
                appComponent.coordinatorInputProvider,
                configComponent.coordinatorExtraProvider,
                appComponent.coordinatorSettings,
                configComponent.engineSettingsProvider));
    SwitchProvider jobFactory = new SwitchProvider(coordinatorProvider, 1);
    // Listener events mix one config entry and two config sets with the dispatcher and the
    // coordinator switch; errorProvider is built later from these listener events, so they must
    // exist first.
    List listenerEntries = androidx.window.layout.d_2.g(3);
    List listenerSets = androidx.window.layout.d_2.g(2);
    listenerEntries.add(configComponent.listenerEntry);
    listenerSets.add(configComponent.listenerSet);
    listenerSets.add(configComponent.listenerExtraSet);
    listenerEntries.add(dispatcherProvider);
    listenerEntries.add(jobFactory);
    ProviderLists listenerLists = new ProviderLists(listenerEntries, listenerSets);
    listenerEventsProvider = Providers.memoize(new ListenerFactory(listenerLists, 0));
    // Store and repository share context, source, cache, codec and store input; the auth, sync,
    // page state and presenter factories each take both, with the executor between them.
    storeProvider =
        Providers.memoize(
            new StoreFactory(
                appComponent.appContext,
                appComponent.storeSourceProvider,
                appComponent.storeOptionsProvider,
                cacheHolder,
                codecFactory,
                appComponent.storeInputProvider));
    repositoryProvider =
        Providers.memoize(
            new RepositoryFactory(
                appComponent.appContext,
                appComponent.storeSourceProvider,
                cacheHolder,
                codecFactory,
                appComponent.storeInputProvider,
                appComponent.repositoryInputProvider,
                configComponent.repositoryExtraProvider));
    authProvider =
        Providers.memoize(new AuthFactory(storeProvider, executor, repositoryProvider, 0));
    tokenProvider =
        Providers.memoize(new TokenFactory(sharedProvider, appComponent.mainProvider, 0));
    // List events gather two config entries and two config sets with three local providers: auth,
    // token and this coordinator-backed event factory.
    EventFactory eventFactory = new EventFactory(coordinatorProvider, executor, 0);
    List listEntries = androidx.window.layout.d_2.g(5);
    List listSets = androidx.window.layout.d_2.g(2);
    listEntries.add(configComponent.listEntry);
    listEntries.add(configComponent.listExtraEntry);
    listSets.add(configComponent.listSet);
    listSets.add(configComponent.listExtraSet);
    listEntries.add(authProvider);
    listEntries.add(tokenProvider);
    listEntries.add(eventFactory);
    ProviderLists listLists = new ProviderLists(listEntries, listSets);
    listEventsProvider = Providers.memoize(new ListFactory(0, listLists));
    syncProvider =
        Providers.memoize(new SyncFactory(storeProvider, executor, repositoryProvider, 1));
    profileProvider =
        Providers.memoize(new ProfileFactory(sharedProvider, appComponent.mainProvider, 0));
    settingsProvider =
        Providers.memoize(new SettingsFactory(sharedProvider, appComponent.mainProvider, 2));
    // clockProvider is stored as a field and also reaches the assembler at the end, besides
    // feeding the clock factory used for results.
    clockProvider = Providers.memoize(Clocks.INSTANCE);
    ClockFactory clockFactory = new ClockFactory(clockProvider, executor, 0);
    // Result lists pair settingsProvider with the clock factory; resultProvider then feeds a
    // second SettingsFactory that becomes an error entry, so error events depend on settings and
    // clock through it.
    List resultEntries = androidx.window.layout.d_2.g(2);
    List resultSets = androidx.window.layout.d_2.g(1);
    resultSets.add(configComponent.resultSet);
    resultEntries.add(settingsProvider);
    resultEntries.add(clockFactory);
    ProviderLists resultLists = new ProviderLists(resultEntries, resultSets);
    resultProvider = Providers.memoize(new ResultFactory(resultLists, codecFactory, 0));
    SettingsFactory settingsFactory = new SettingsFactory(resultProvider, executor, 1);
    ViewModelFactory viewModelFactory = new ViewModelFactory(coordinatorProvider, executor, 1);
    // Error events collect six entries: two config entries, then sync, profile, the result-backed
    // settings factory and the coordinator-backed view model factory.
    List errorEntries = androidx.window.layout.d_2.g(6);
    List errorSets = androidx.window.layout.d_2.g(2);
    errorEntries.add(configComponent.errorEntry);
    errorEntries.add(configComponent.errorExtraEntry);
    errorSets.add(configComponent.errorSet);
    errorSets.add(configComponent.errorExtraSet);
    errorEntries.add(syncProvider);
    errorEntries.add(profileProvider);
    errorEntries.add(settingsFactory);
    errorEntries.add(viewModelFactory);
    ProviderLists errorLists = new ProviderLists(errorEntries, errorSets);
    errorEventsProvider = Providers.memoize(new ErrorFactory(errorLists, 2));
    // Log feeds the session store factory, the only entry of the intent lists; intentProvider is a
    // separate IntentFactory from the local one given to the coordinator.
    logProvider = Providers.memoize(new LogFactory(codecFactory, appComponent.logInputProvider));
    SessionStoreFactory sessionStoreFactory = new SessionStoreFactory(logProvider, executor, 0);
    List intentEntries = androidx.window.layout.d_2.g(1);
    List intentSets = androidx.window.layout.d_2.g(1);
    intentSets.add(configComponent.intentSet);
    intentEntries.add(sessionStoreFactory);
    ProviderLists intentLists = new ProviderLists(intentEntries, intentSets);
    intentProvider = Providers.memoize(new IntentFactory(1, intentLists));
    stateProvider =
        Providers.memoize(new StateFactory(sharedProvider, appComponent.mainProvider, 0));
    // Fetch events take state as their only entry plus one config set; the same FetchFactory
    // class, given other lists and 0, builds the fetch-result events below.
    List fetchEntries = androidx.window.layout.d_2.g(1);
    List fetchSets = androidx.window.layout.d_2.g(1);
    fetchSets.add(configComponent.fetchSet);
    fetchEntries.add(stateProvider);
    ProviderLists fetchLists = new ProviderLists(fetchEntries, fetchSets);
    fetchEventsProvider = Providers.memoize(new FetchFactory(fetchLists, 1));
    // Uses the same registry and session provider as requestProvider.
    reducerProvider = Providers.memoize(new ReducerFactory(registry, sessionProvider));
    StatusFactory statusFactory = new StatusFactory(coordinatorProvider, 0);
    // Fetch-result lists take four config entries and three config sets, plus reducer and status;
    // the composer consumes these events, while the renderer consumes fetchEventsProvider.
    List fetchResultEntries = androidx.window.layout.d_2.g(6);
    List fetchResultSets = androidx.window.layout.d_2.g(3);
    fetchResultEntries.add(configComponent.fetchResultEntry);
    fetchResultEntries.add(configComponent.fetchResultExtraEntry);
    fetchResultEntries.add(configComponent.fetchResultLateEntry);
    fetchResultSets.add(configComponent.fetchResultSet);
    fetchResultSets.add(configComponent.fetchResultExtraSet);
    fetchResultSets.add(configComponent.fetchResultLateSet);
    fetchResultEntries.add(configComponent.fetchResultFinalEntry);
    fetchResultEntries.add(reducerProvider);
    fetchResultEntries.add(statusFactory);
    ProviderLists fetchResultLists = new ProviderLists(fetchResultEntries, fetchResultSets);
    fetchResultEventsProvider = Providers.memoize(new FetchFactory(fetchResultLists, 0));
    // errorProvider wraps listener events; linkFactory combines it with the registry and becomes
    // the first page entry, ahead of the route provider.
    errorProvider = Providers.memoize(new ErrorFactory(listenerEventsProvider, 1));
    LinkFactory linkFactory = new LinkFactory(registry, errorProvider);
    routeProvider =
        Providers.memoize(new RouteFactory(sharedProvider, appComponent.mainProvider, 0));
    List pageEntries = androidx.window.layout.d_2.g(2);
    List pageSets = androidx.window.layout.d_2.g(1);
    pageSets.add(configComponent.pageSet);
    pageEntries.add(linkFactory);
    pageEntries.add(routeProvider);
    ProviderLists pageLists = new ProviderLists(pageEntries, pageSets);
    pageEventsProvider = Providers.memoize(new PageFactory(pageLists, 1));
    // Built from resources and reused by the handler, the context wrapper, view state, the five
    // content factories and the assembler.
    ContextFactory contextFactory = new ContextFactory(resources);
    HandlerFactory handlerFactory = new HandlerFactory(contextFactory);
    // Navigation runs context, then handler, then worker on the main provider; the worker is the
    // sole navigation entry.
    WorkerFactory workerFactory = new WorkerFactory(handlerFactory, appComponent.mainProvider);
    List navigationEntries = androidx.window.layout.d_2.g(1);
    List navigationSets = androidx.window.layout.d_2.g(1);
    navigationSets.add(configComponent.navigationSet);
    navigationEntries.add(workerFactory);
    ProviderLists navigationLists = new ProviderLists(navigationEntries, navigationSets);
    navigationEventsProvider = Providers.memoize(new NavigationFactory(navigationLists));
    pageStateProvider =
        Providers.memoize(new PageStateFactory(storeProvider, executor, repositoryProvider, 0));
    // Loader lists come from ProviderSets.addAndBuild around pageStateProvider, with loaderEntries
    // passed twice; the action lists below follow the same shape with presenterProvider.
    List loaderEntries = androidx.window.layout.d_2.g(1);
    ProviderLists loaderLists =
        util.ProviderSets.addAndBuild(
            loaderEntries, pageStateProvider, loaderEntries, androidx.window.layout.d_2.g(0));
    loaderEventsProvider = Providers.memoize(new LoaderFactory(loaderLists, 1));
    filterEntryProvider =
        Providers.memoize(new FilterFactory(sharedProvider, this.appComponent.mainProvider, 0));
    SearchFactory searchFactory = new SearchFactory(coordinatorProvider, executor, 0);
    List presenterEntries = androidx.window.layout.d_2.g(2);
    List presenterSets = androidx.window.layout.d_2.g(1);
    presenterSets.add(this.configComponent.presenterSet);
    presenterEntries.add(filterEntryProvider);
    presenterEntries.add(searchFactory);
    ProviderLists presenterLists = new ProviderLists(presenterEntries, presenterSets);
    // presenterList, built from the filter and search lists, is not stored and reaches callers
    // only through actionEventsProvider; presenterProvider below is built from store, executor and
    // repository, not from it.
    PresenterList presenterList = new PresenterList(presenterLists);
    presenterProvider =
        Providers.memoize(new PresenterFactory(storeProvider, executor, repositoryProvider, 0));
    List actionEntries = androidx.window.layout.d_2.g(1);
    ProviderLists actionLists =
        util.ProviderSets.addAndBuild(
            actionEntries, presenterProvider, actionEntries, androidx.window.layout.d_2.g(0));
    actionEventsProvider =
        Providers.memoize(
            new ActionHandlerFactory(
                presenterList, actionLists, executor, this.appComponent.handlerInputProvider, 0));
    // Shared by the filter options and the loader, parser and cache content factories.
    EnvironmentSource environmentSource = new EnvironmentSource(environment);
    FilterProvider filterOptions =
        new FilterProvider(
            codecFactory,
            environmentSource,
            this.configComponent.filterInputProvider,
            stubHolder,
            this.configComponent.filterExtraProvider);
    List optionsEntries = androidx.window.layout.d_2.g(1);
    List optionsSets = androidx.window.layout.d_2.g(1);
    optionsSets.add(this.configComponent.optionsSet);
    optionsEntries.add(this.configComponent.optionsEntry);
    ProviderLists optionsLists = new ProviderLists(optionsEntries, optionsSets);
    OptionsFactory optionsFactory = new OptionsFactory(optionsLists);
    // Joins cache, codec, pipeline, fetch-result events, filter options and option lists, and is
    // used only by the assembler.
    ComposerFactory composerFactory =
        new ComposerFactory(
            cacheHolder,
            codecFactory,
            pipelineProvider,
            fetchResultEventsProvider,
            this.configComponent.composerSettings,
            filterOptions,
            sharedProvider,
            optionsFactory);
    // Three lifecycle-derived factories feed the renderer together with error, list and fetch
    // events; lifecycleRoute then ties the lifecycle to the renderer for the assembler.
    LifecycleEventsFactory lifecycleEvents = new LifecycleEventsFactory(lifecycle);
    LifecycleStateFactory lifecycleState = new LifecycleStateFactory(lifecycle);
    LifecycleScopeFactory lifecycleScope = new LifecycleScopeFactory(lifecycle);
    rendererProvider =
        Providers.memoize(
            new RendererFactory(
                lifecycleEvents,
                lifecycleState,
                lifecycleScope,
                errorEventsProvider,
                listEventsProvider,
                fetchEventsProvider,
                this.configComponent.sessionInputProvider,
                codecFactory,
                this.appComponent.rendererSettings,
                this.configComponent.platform));
    RouteFactory lifecycleRoute = new RouteFactory(lifecycle, rendererProvider);
    // formatProvider and bridgeProvider are each given to both the view state factory and the
    // assembler.
    formatProvider = Providers.memoize(new FormatFactory(codecFactory, 0));
    LifecycleObserverFactory lifecycleObserver = new LifecycleObserverFactory(0, lifecycle);
    // This BridgeFactory goes into view state directly, while a second one over contextWrapper is
    // wrapped as bridgeProvider.
    BridgeFactory lifecycleBridge = new BridgeFactory(4, lifecycle);
    ContextWrapperFactory contextWrapper = new ContextWrapperFactory(contextFactory);
    bridgeProvider = Providers.memoize(new BridgeFactory(1, contextWrapper));
    ViewStateFactory viewStateFactory =
        new ViewStateFactory(
            this.appComponent.viewStateSettings,
            this.configComponent.platform,
            formatProvider,
            contextFactory,
            lifecycleObserver,
            lifecycleBridge,
            this.appComponent.mainProvider,
            bridgeProvider);
    // The content providers need the holder and the assembler needs the content providers; passing
    // the holder now and binding it afterwards breaks that cycle.
    assembledHolder = new ResultHolder();
    contentLoaderProvider =
        Providers.memoize(
            new ContentLoaderFactory(environmentSource, assembledHolder, contextFactory, 0));
    contentParserProvider =
        Providers.memoize(
            new ContentParserFactory(environmentSource, assembledHolder, contextFactory));
    contentCacheProvider =
        Providers.memoize(
            new ContentCacheFactory(environmentSource, assembledHolder, contextFactory, 1));
    contentProfileProvider =
        Providers.memoize(new ProfileFactory(assembledHolder, contextFactory, 3));
    contentViewProvider =
        Providers.memoize(
            new ContentViewFactory(
                this.appComponent.appContext, contextFactory, viewStateFactory, assembledHolder));
    MonitorFactory monitorFactory =
        new MonitorFactory(this.appComponent.appContext, this.configComponent.platform);
    // Kept local: after the holder is bound, assembledHolder is the only field that refers to it.
    Provider assembler =
        Providers.memoize(
            new AssemblerFactory(
                composerFactory,
                this.appComponent.mainProvider,
                contextFactory,
                lifecycleRoute,
                viewStateFactory,
                formatProvider,
                this.configComponent.assemblerSettings,
                contentLoaderProvider,
                contentParserProvider,
                contentCacheProvider,
                contentProfileProvider,
                contentViewProvider,
                monitorFactory,
                this.appComponent.coordinatorInputProvider,
                this.appComponent.rendererSettings,
                this.appComponent.appContext,
                bridgeProvider,
                clockProvider,
                this.appComponent.assemblerInputProvider));
    // The holder may only be bound once.
    if (assembledHolder.delegate != null) {
      // The check runs before assignment, so an existing delegate is never overwritten; throwing
      // aborts construction.
      throw new IllegalStateException();
    }
    // Binding last means every provider the assembler depends on already exists when the holder
    // points at it.
    assembledHolder.delegate = assembler;
  }

  /**
   * Reads ten event providers, including configEventsProvider from configComponent, in the same
   * order as createPrimaryBundle; only the bundle class differs.
   */
  public final SecondaryEventBundle createSecondaryBundle() {
    return new SecondaryEventBundle(
        (ListEvents) listEventsProvider.get(),
        (FetchEvents) fetchEventsProvider.get(),
        (ErrorEvents) errorEventsProvider.get(),
        (ListenerEvents) listenerEventsProvider.get(),
        (FetchResultEvents) fetchResultEventsProvider.get(),
        (ConfigEvents) configComponent.configEventsProvider.get(),
        (PageEvents) pageEventsProvider.get(),
        (NavigationEvents) navigationEventsProvider.get(),
        (LoaderEvents) loaderEventsProvider.get(),
        (ActionEvents) actionEventsProvider.get());
  }

  /**
   * Same arguments as createSecondaryBundle; keep the two in step when adding an event type.
   */
  public final PrimaryEventBundle createPrimaryBundle() {
    return new PrimaryEventBundle(
        (ListEvents) listEventsProvider.get(),
        (FetchEvents) fetchEventsProvider.get(),
        (ErrorEvents) errorEventsProvider.get(),
        (ListenerEvents) listenerEventsProvider.get(),
        (FetchResultEvents) fetchResultEventsProvider.get(),
        (ConfigEvents) configComponent.configEventsProvider.get(),
        (PageEvents) pageEventsProvider.get(),
        (NavigationEvents) navigationEventsProvider.get(),
        (LoaderEvents) loaderEventsProvider.get(),
        (ActionEvents) actionEventsProvider.get());
  }

  /**
   * A provider yielding any other type fails here with ClassCastException.
   */
  public final PipelineEvents getPipelineEvents() {
    return (PipelineEvents) pipelineProvider.get();
  }

  /**
   * Relies on the constructor having bound assembledHolder to the assembler.
   */
  public final AssembledResult getAssembled() {
    return (AssembledResult) assembledHolder.get();
  }
}
