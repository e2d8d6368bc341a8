/*
 * Builds a media player object graph. The constructor turns app and module configuration, the
 * environment and view parameters into a chain of providers. Each provider is wrapped by
 * DoubleCheck.provider and stored in a final field, and later factories take earlier providers as
 * inputs. codecFactory, registry, rendererModule and stateHolder are shared across many of these
 * factories. Several providers take a ProviderSet built from two lists that mix this graph's
 * providers with sources from moduleConfig. create(), getPlayerState() and getPlayer() then read
 * objects from the finished graph.
 */
package app.media;

import android.view.View;

import java.util.List;

public final class PlayerComponent2 extends BaseComponent {
    public final AppConfig appConfig;
    public final ModuleConfig moduleConfig;
    /**
     * Created here rather than passed in. secondaryProvider, manifestLoader and
     * RequestQueueBinding all receive this same instance, so it is state shared between them.
     */
    public final Registry registry = new Registry();
    /**
     * Built from environment before any provider, because most factories below take it as an
     * input, from mainProvider and clock through to exoPlayer.
     */
    public final CodecFactory codecFactory;
    public final ViewParams viewParams;
    public final Environment environment;

    /**
     * The constructor assigns these in declaration order because each factory takes providers that
     * are already assigned. A blank final field cannot be read by simple name before it is
     * assigned, so a reordering that breaks a dependency fails to compile.
     */
    public final Provider mainProvider;
    public final Provider secondaryProvider;
    public final Provider textRenderer;
    public final Provider clock;
    public final Provider trackSelector;
    public final Provider bufferPolicy;
    public final Provider loadControl;
    public final Provider playerFactory;
    public final Provider renderer;
    public final Provider analytics;
    public final Provider timeline;
    public final Provider metadata;
    public final Provider drmSession;
    public final Provider sampleQueue;
    public final Provider chunkSource;
    public final Provider streamManager;
    public final Provider eventDispatcher;
    public final Provider audioSink;
    public final Provider videoSink;
    public final Provider pipeline;
    public final Provider clockSync;
    public final Provider errorHandler;
    public final Provider stateMachine;
    public final Provider playlist;
    public final Provider seekTracker;
    public final Provider playbackState;
    public final Provider resolver;
    public final Provider renderQueue;
    public final Provider trackGroup;
    public final Provider frameScheduler;
    public final Provider formatReader;
    public final Provider periodIndex;
    public final Provider segmentIndex;
    public final Provider manifestLoader;
    public final Provider downloader;
    public final Provider requestQueue;
    public final Provider cueProcessor;
    public final Provider outputSurface;
    public final Provider captionDecoder;
    public final Provider subtitleTrack;
    public final Provider tokenCache;
    public final Provider subtitleRenderer;
    public final Provider listenerHub;
    public final Provider rateController;
    public final Provider bitrateTracker;
    public final Provider streamSelector;
    public final Provider sessionStore;
    public final Provider networkMonitor;
    public final Provider bandwidthEstimator;
    public final Provider exoPlayer;

    public PlayerComponent2(AppConfig appConfig, ModuleConfig moduleConfig, Environment environment, ViewParams viewParams) {
        // The four inputs are stored first; later steps read this.appConfig, for cueProcessor and
        // subtitleRenderer, and create() reads all four fields.
        this.appConfig = appConfig;
        this.moduleConfig = moduleConfig;
        this.environment = environment;
        this.viewParams = viewParams;
        // Neither hook object is kept, so any effect they have comes from their construction,
        // which runs before codecFactory is built.
        new support.StartupHook();
        new support.WarmupHook();
        codecFactory = new CodecFactory(environment);

        Provider y = moduleConfig.contextProvider;
        StorageModule storage = appConfig.storage;
        // mainProvider must exist before secondaryProvider and manifestLoader, which both pair it
        // with the shared registry.
        mainProvider = DoubleCheck.provider(new MainProviderFactory(y, codecFactory, storage, 0));
        secondaryProvider = DoubleCheck.provider(new SecondaryProviderFactory(registry, mainProvider, 1));
        Provider m0 = appConfig.textSource;
        textRenderer = DoubleCheck.provider(new TextRendererFactory(m0, 0));
        // clock is built early because trackSelector, renderer, seekTracker and bitrateTracker all
        // take it.
        clock = DoubleCheck.provider(new ClockFactory(0, codecFactory));

        HandlerModule h = appConfig.handler;
        // Track selection settings come from static defaults in settings.Defaults, not from
        // appConfig or moduleConfig.
        ConfigModule trackSelectorConfig = settings.Defaults.trackSelection;
        trackSelector = DoubleCheck.provider(new TrackSelectorFactory(codecFactory, h, clock, trackSelectorConfig, 0));
        ContextModule g = appConfig.appContext;
        bufferPolicy = DoubleCheck.provider(new BufferPolicyFactory(g, trackSelector, 0));
        loadControl = DoubleCheck.provider(new LoadControlFactory(trackSelector, textRenderer));

        Provider m = appConfig.timeSource;
        Provider o = appConfig.playerOptions;
        playerFactory = DoubleCheck.provider(new PlayerBuilderFactory(textRenderer, bufferPolicy, m, loadControl, o, 0));
        // A static default reused as an input by renderer, audioSink, clockSync, subtitleTrack,
        // listenerHub, rateController, bitrateTracker and the unwrapped bindings below.
        RendererModule rendererModule = rendering.RenderDefaults.renderer;
        renderer = DoubleCheck.provider(new RendererFactory(playerFactory, rendererModule, clock, 0));

        int marker = ProviderSet.marker;
        // In every ProviderSet built with new here, the int passed to d_2.g equals the number of
        // entries later added to that list. Here that is one local entry and three collection
        // entries.
        List analyticsSources = androidx.window.layout.d_2.g(1);
        List analyticsCollections = androidx.window.layout.d_2.g(3);
        analyticsCollections.add(moduleConfig.primaryAnalyticsSources);
        analyticsCollections.add(moduleConfig.secondaryAnalyticsSources);
        analyticsSources.add(secondaryProvider);
        analyticsCollections.add(renderer);
        ProviderSet analyticsList = new ProviderSet(analyticsSources, analyticsCollections);
        analytics = DoubleCheck.provider(new AnalyticsFactory(analyticsList, 0));

        // timeline wraps a static factory. metadata, videoSink, errorHandler, stateMachine,
        // trackGroup, formatReader, cueProcessor and subtitleRenderer each take it paired with
        // appConfig.timeSource.
        timeline = DoubleCheck.provider(sources.TimelineDefaults.timelineFactory);
        Provider version = appConfig.timeSource;
        metadata = DoubleCheck.provider(new MetadataFactory(timeline, version, 0));

        // stateHolder is shared by sampleQueue, streamManager and eventDispatcher; stubHolder goes
        // only to drmSession.
        StateHolder stateHolder = new StateHolder(environment);
        StubHolder stubHolder = new StubHolder(environment);
        Provider drmManager = appConfig.drmManager;
        Provider drmProvider = appConfig.drmConfig;
        // drmProvider holds appConfig.drmConfig and drmConfig holds moduleConfig.executorProvider,
        // the same executor provider that sampleQueue receives as f.
        Provider drmConfig = moduleConfig.executorProvider;
        drmSession = DoubleCheck.provider(new DrmSessionFactory(drmManager, drmProvider, codecFactory, stubHolder, drmConfig));

        // Both view-side objects are built from viewParams with a leading 1 and are passed,
        // unwrapped, only to sampleQueue.
        views.ViewFactory viewHolder = new views.ViewFactory(1, viewParams);
        ViewListenerFactory lh = new ViewListenerFactory(1, viewParams);

        ContextModule g2 = appConfig.appContext;
        Provider m1 = appConfig.timeSource;
        Provider k = appConfig.rateConfig;
        Provider z = moduleConfig.sampleConfig;
        Provider k2 = appConfig.mediaConfig;
        Provider a = moduleConfig.sampleOptions;
        SampleModule sampleSettings = appConfig.sampleSettings;
        Provider f = moduleConfig.executorProvider;
        // Takes thirteen inputs, including drmSession, which is why drmSession is built first. It
        // then feeds SampleQueueSource, SampleBinding, SampleRendererBinding,
        // SubtitleSampleBinding and SampleQueueBinding.
        sampleQueue = DoubleCheck.provider(new SampleQueueFactory(g2, m1, k, stateHolder, codecFactory, z, drmSession, viewHolder, lh, k2, a, sampleSettings, f));
        SampleQueueSource statePoolFactry = new SampleQueueSource(sampleQueue, 1);
        List l = androidx.window.layout.d_2.g(3);
        List l2 = androidx.window.layout.d_2.g(2);

        // The module chunkSource is added before metadata and the sampleQueue source, so module
        // entries precede graph entries in this list.
        l.add(moduleConfig.chunkSource);
        l2.add(moduleConfig.primaryChunkSources);
        l2.add(moduleConfig.secondaryChunkSources);

        l.add(metadata);
        l.add(statePoolFactry);

        ProviderSet providerList = new ProviderSet(l, l2);
        // chunkSource is reused later as the sole input to requestQueue and as an input to
        // exoPlayer.
        chunkSource = DoubleCheck.provider(new ChunkSourceFactory(providerList, 0));

        ContextModule g3 = appConfig.appContext;
        Provider f2 = appConfig.streamConfig;
        Provider o2 = appConfig.displayInfo;
        Provider m2 = appConfig.drmManager;
        // streamManager and eventDispatcher share stateHolder, codecFactory and
        // appConfig.drmManager. With rendererModule between them, they are the inputs to
        // audioSink, clockSync, subtitleTrack and listenerHub, which differ only in factory class
        // and trailing int.
        streamManager = DoubleCheck.provider(new StreamManagerFactory(g3, f2, o2, stateHolder, codecFactory, m2));

        ContextModule g4 = appConfig.appContext;
        Provider f3 = appConfig.streamConfig;
        Provider m3 = appConfig.drmManager;
        Provider l3 = appConfig.focusManager;
        Provider dispatcherConfig = moduleConfig.dispatcherConfig;
        eventDispatcher = DoubleCheck.provider(new EventDispatcherFactory(g4, f3, stateHolder, codecFactory, m3, l3, dispatcherConfig));

        audioSink = DoubleCheck.provider(new AudioSinkFactory(streamManager, rendererModule, eventDispatcher, 0));

        Provider m4 = appConfig.timeSource;
        videoSink = DoubleCheck.provider(new VideoSinkFactory(timeline, m4, 0));

        // This binding, like the other unwrapped bindings below, is stored in no field and reaches
        // the graph only through a ProviderSet.
        SampleBinding v = new SampleBinding(sampleQueue, rendererModule, 0);
        List s = androidx.window.layout.d_2.g(5);
        List sn = androidx.window.layout.d_2.g(2);

        s.add(moduleConfig.primaryPipelineSource);
        s.add(moduleConfig.secondaryPipelineSource);
        sn.add(moduleConfig.primaryPipelineSources);
        sn.add(moduleConfig.secondaryPipelineSources);

        // audioSink, videoSink and the sample binding follow the two module pipeline sources,
        // giving the five entries counted above.
        s.add(audioSink);
        s.add(videoSink);
        s.add(v);

        ProviderSet vtList = new ProviderSet(s, sn);
        pipeline = DoubleCheck.provider(new PipelineFactory(0, vtList));

        clockSync = DoubleCheck.provider(new ClockSyncFactory(streamManager, rendererModule, eventDispatcher, 1));

        Provider v2 = appConfig.timeSource;
        errorHandler = DoubleCheck.provider(new ErrorHandlerFactory(timeline, v2, 0));

        Provider m5 = appConfig.timeSource;
        stateMachine = DoubleCheck.provider(new StateMachineFactory(timeline, m5, 2));

        List l21 = androidx.window.layout.d_2.g(1);
        List s2 = androidx.window.layout.d_2.g(1);

        s2.add(moduleConfig.playlistSources);
        l21.add(stateMachine);

        // stateMachine is the only local entry in playlist's set, so it must be built before
        // playlist. playlist in turn feeds lf and pmFactory.
        ProviderSet sfList = new ProviderSet(l21, s2);
        playlist = DoubleCheck.provider(new PlaylistFactory(sfList, codecFactory, 0));

        // StateMachineFactory is reused here, unwrapped, with playlist, rendererModule and a
        // trailing 1, instead of timeline, timeSource and 2.
        StateMachineFactory lf = new StateMachineFactory(playlist, rendererModule, 1);
        SampleRendererBinding t = new SampleRendererBinding(sampleQueue, rendererModule, 1);

        // seekTracker goes into the second list, nl2, while clockSync, errorHandler, lf and t go
        // into the first.
        seekTracker = DoubleCheck.provider(new SeekTrackerFactory(playerFactory, clock));

        List nl = androidx.window.layout.d_2.g(6);
        List nl2 = androidx.window.layout.d_2.g(3);

        nl.add(moduleConfig.primaryStateSource);
        nl.add(moduleConfig.secondaryStateSource);

        nl2.add(moduleConfig.primaryStateSources);
        nl2.add(moduleConfig.secondaryStateSources);

        nl.add(clockSync);
        nl.add(errorHandler);
        nl.add(lf);
        nl.add(t);

        nl2.add(seekTracker);

        ProviderSet nlList = new ProviderSet(nl, nl2);
        // Besides backing getPlayerState(), playbackState is an input to segmentIndex.
        playbackState = DoubleCheck.provider(new PlaybackStateFactory(nlList, 2));

        Provider res = appConfig.drmConfig;
        resolver = DoubleCheck.provider(new ResolverFactory(codecFactory, res));

        ResolverBinding l2Factory = new ResolverBinding(resolver, rendererModule, 0);

        List h2 = androidx.window.layout.d_2.g(1);
        List h2ind = androidx.window.layout.d_2.g(1);
        h2ind.add(moduleConfig.renderQueueSources);
        h2.add(l2Factory);

        ProviderSet h2List = new ProviderSet(h2, h2ind);
        renderQueue = DoubleCheck.provider(new RenderQueueFactory(1, h2List));

        Provider m6 = appConfig.timeSource;
        trackGroup = DoubleCheck.provider(new TrackGroupFactory(timeline, m6, 0));

        List tgList = androidx.window.layout.d_2.g(1);
        List tgIndex = androidx.window.layout.d_2.g(1);
        tgIndex.add(moduleConfig.frameSchedulerSources);
        tgList.add(trackGroup);

        ProviderSet tg = new ProviderSet(tgList, tgIndex);
        frameScheduler = DoubleCheck.provider(new FrameSchedulerFactory(tg, 1));

        Provider m7 = appConfig.timeSource;
        formatReader = DoubleCheck.provider(new FormatReaderFactory(timeline, m7, 0));

        PlaylistBinding pmFactory = new PlaylistBinding(playlist, rendererModule, 0);

        List l22 = androidx.window.layout.d_2.g(2);
        List idx = androidx.window.layout.d_2.g(1);
        idx.add(moduleConfig.periodIndexSources);
        l22.add(formatReader);
        l22.add(pmFactory);

        ProviderSet ind = new ProviderSet(l22, idx);
        // Reuses TextRendererFactory, the class behind textRenderer, but here with a ProviderSet
        // and a trailing 1.
        periodIndex = DoubleCheck.provider(new TextRendererFactory(ind, 1));

        // Built after playbackState and periodIndex, which it takes. It then reaches segIndex and
        // v2_, each paired with viewParams.
        segmentIndex = DoubleCheck.provider(new SegmentIndexFactory(codecFactory, playbackState, periodIndex));

        SegmentIndexBinding segIndex = new SegmentIndexBinding(viewParams, segmentIndex, 0);

        // Takes the same registry and mainProvider inputs as secondaryProvider, through a
        // different factory.
        manifestLoader = DoubleCheck.provider(new ManifestLoaderFactory(registry, mainProvider));

        SampleQueueBinding vf_ = new SampleQueueBinding(sampleQueue, 0);

        List mf = androidx.window.layout.d_2.g(6);
        List mgrList = androidx.window.layout.d_2.g(4);

        mf.add(moduleConfig.primaryDownloadSource);
        mf.add(moduleConfig.secondaryDownloadSource);
        mf.add(moduleConfig.tertiaryDownloadSource);
        mgrList.add(moduleConfig.primaryDownloadSources);
        mgrList.add(moduleConfig.secondaryDownloadSources);
        mgrList.add(moduleConfig.tertiaryDownloadSources);
        // extraDownloadSource follows the three numbered module sources, and segIndex follows the
        // three module lists, giving six and four entries.
        mf.add(moduleConfig.extraDownloadSource);
        mgrList.add(segIndex);

        mf.add(manifestLoader);
        mf.add(vf_);

        ProviderSet mfList = new ProviderSet(mf, mgrList);
        // Reuses FrameSchedulerFactory with a trailing 0, where frameScheduler uses 1. create()
        // casts downloader's object to DownloadListeners.
        downloader = DoubleCheck.provider(new FrameSchedulerFactory(mfList, 0));

        // Reuses PlaybackStateFactory with the single chunkSource provider instead of a
        // ProviderSet. requestQueue reaches outputSurface only through RequestQueueBinding,
        // together with registry.
        requestQueue = DoubleCheck.provider(new PlaybackStateFactory(chunkSource, 1));
        RequestQueueBinding out = new RequestQueueBinding(registry, requestQueue);

        Provider m8 = this.appConfig.timeSource;
        cueProcessor = DoubleCheck.provider(new CueProcessorFactory(timeline, m8, 0));

        List outList = androidx.window.layout.d_2.g(2);
        List outInds = androidx.window.layout.d_2.g(1);

        outInds.add(moduleConfig.outputSurfaceSources);
        outList.add(out);
        outList.add(cueProcessor);

        ProviderSet outL = new ProviderSet(outList, outInds);

        outputSurface = DoubleCheck.provider(new OutputSurfaceFactory(outL, 1));

        // The local list is empty, so the module captionDecoderSources list is the only source.
        // bandwidthEstimator's set below has the same shape.
        List capList = androidx.window.layout.d_2.g(0);
        List capIndex = androidx.window.layout.d_2.g(1);
        capIndex.add(moduleConfig.captionDecoderSources);

        ProviderSet capProv = new ProviderSet(capList, capIndex);
        captionDecoder = DoubleCheck.provider(new CaptionDecoderFactory(capProv));

        subtitleTrack = DoubleCheck.provider(new SubtitleTrackFactory(streamManager, rendererModule, eventDispatcher, 0));

        List tcProv = androidx.window.layout.d_2.g(1);
        // tcProv is passed to SetFactoryHelper.create twice, with subtitleTrack and a further list
        // from d_2.g(0), and nothing is added to it beforehand. The listenerHub set below is built
        // the same way.
        ProviderSet tokenCacheList = support.SetFactoryHelper.create(tcProv, subtitleTrack, tcProv, androidx.window.layout.d_2.g(0));

        tokenCache = DoubleCheck.provider(new TokenCacheFactory(tokenCacheList, 1));

        Provider m11 = this.appConfig.timeSource;
        subtitleRenderer = DoubleCheck.provider(new SubtitleRendererFactory(timeline, m11, 0));

        SubtitleSampleBinding v3 = new SubtitleSampleBinding(sampleQueue, rendererModule, 0);

        List sl = androidx.window.layout.d_2.g(2);
        List il = androidx.window.layout.d_2.g(1);
        il.add(moduleConfig.subtitleRendererSources);
        sl.add(subtitleRenderer);
        sl.add(v3);

        ProviderSet slp = new ProviderSet(sl, il);

        // Wraps slp; with sdp it is one of the two sets handed to rateController.
        SubtitleSetProvider slf = new SubtitleSetProvider(slp);

        listenerHub = DoubleCheck.provider(new ListenerHubFactory(streamManager, rendererModule, eventDispatcher, 0));

        List sdl = androidx.window.layout.d_2.g(1);
        ProviderSet sdp = support.SetFactoryHelper.create(sdl, listenerHub, sdl, androidx.window.layout.d_2.g(0));

        Provider k2_2 = appConfig.rateConfig;
        rateController = DoubleCheck.provider(new RateControllerFactory(slf, sdp, rendererModule, k2_2, 0));

        // This SampleBinding overload takes viewParams and segmentIndex, unlike the sampleQueue
        // and rendererModule form used for pipeline.
        SampleBinding v2_ = new SampleBinding(viewParams, segmentIndex);

        bitrateTracker = DoubleCheck.provider(new BitrateTrackerFactory(playerFactory, rendererModule, clock, 0));

        List l31 = androidx.window.layout.d_2.g(0);
        List il31 = androidx.window.layout.d_2.g(3);

        // All three streamSelector entries go into the second list; the first stays empty.
        il31.add(moduleConfig.streamSelectorSources);
        il31.add(v2_);
        il31.add(bitrateTracker);

        ProviderSet ind2 = new ProviderSet(l31, il31);

        Provider v3_ = moduleConfig.contextProvider;
        streamSelector = DoubleCheck.provider(new StreamSelectorFactory(v3_, ind2, codecFactory, 0));

        Provider contextProvider = moduleConfig.contextProvider;
        HandlerModule handler = appConfig.handler;
        SessionModule n0 = appConfig.sessionSettings;
        // sessionStore must be built before networkMonitor, which takes it with the context
        // provider. Both are inputs to exoPlayer.
        sessionStore = DoubleCheck.provider(new SessionStoreFactory(contextProvider, handler, codecFactory, n0));

        Provider csp = moduleConfig.contextProvider;
        Provider ssp = sessionStore;
        networkMonitor = DoubleCheck.provider(new NetworkMonitorFactory(csp, ssp));

        List ar = androidx.window.layout.d_2.g(0);
        List ai = androidx.window.layout.d_2.g(1);
        ai.add(moduleConfig.bandwidthSources);
        ProviderSet abe = new ProviderSet(ar, ai);

        bandwidthEstimator = DoubleCheck.provider(new BandwidthEstimatorFactory(abe, 0));

        Provider playerSettings = moduleConfig.playerSettings;
        Provider playerListeners = moduleConfig.playerListeners;
        Provider m9 = appConfig.timeSource;
        Provider k3 = appConfig.mediaConfig;
        Provider drm = appConfig.drmManager;
        Provider drmSettings = appConfig.drmConfig;
        Provider l4 = appConfig.displayInfo;
        Provider l5 = appConfig.focusManager;

        // Built last with seventeen inputs, among them pipeline, chunkSource, outputSurface,
        // streamSelector, networkMonitor, bandwidthEstimator and frameScheduler, so it depends on
        // nearly the whole graph.
        exoPlayer = DoubleCheck.provider(new PlayerInstanceFactory(pipeline, chunkSource, playerSettings, outputSurface, playerListeners, m9, streamSelector, playerFactory, networkMonitor, sessionStore, k3, bandwidthEstimator, drm, drmSettings, l4, l5, frameScheduler));
    }

    /**
     * Builds a new PlayerViewBundle on each call. It reads values from environment, moduleConfig
     * and appConfig, takes objects from the analytics, downloader and timeline providers, and
     * pairs a PlayerSession with the stored view parameters and a FocusBinding.
     */
    @Override
    public final PlayerViewBundle create() {
        // environment.state is read again below for requestState, and viewEnvironment again for
        // the FocusBinding. Each read passes through the same p_2.j call.
        ViewEnvironment viewEnvironment = environment.viewEnvironment;
        androidx.activity.p_2.j(viewEnvironment);
        EnvironmentState state = environment.state;
        androidx.activity.p_2.j(state);
        AnalyticsListeners analyticsListeners = (AnalyticsListeners) analytics.get();
        DownloadListeners downloadListeners = (DownloadListeners) downloader.get();
        SchedulerService scheduler = moduleConfig.services.scheduler;
        EnvironmentState requestState = environment.state;
        androidx.activity.p_2.j(requestState);
        String label = environment.label;
        MediaLoader mediaLoader = (MediaLoader) moduleConfig.mediaLoader.get();
        EnvironmentInfo info = environment.info();
        String tag = (String) moduleConfig.tag.get();
        // Combines the re-read state, the environment label and info, and the module's mediaLoader
        // and tag.
        RequestContext requestContext = new RequestContext(requestState, label, mediaLoader, info, tag);
        TimelineState timelineState = (TimelineState) timeline.get();
        int marker = FixedList.marker;
        // entries holds the module's defaultItems first, then one MonitorEntry pairing the module
        // monitor with MonitorDefaults.settings.
        FixedListBuilder builder = new FixedListBuilder(2);
        builder.addAll(moduleConfig.services.defaultItems);
        Monitor monitor = (Monitor) moduleConfig.monitor.get();
        MonitorSettings monitorSettings = MonitorDefaults.settings;
        androidx.activity.p_2.j(monitorSettings);
        builder.add(new MonitorEntry(monitor, monitorSettings));
        FixedList entries = builder.build();
        EntryList entryList = new EntryList(entries);
        // The analytics and downloader objects were cast to listener types above, so those
        // providers must yield those types, or the cast throws ClassCastException.
        PlayerSession p = new PlayerSession(viewEnvironment, state, analyticsListeners, downloadListeners, scheduler, requestContext, timelineState, entryList);

        // The view fields are copied into locals and passed unchanged to PlayerViewBundle.
        final ViewParams viewParams = this.viewParams;
        final View view = viewParams.view;
        final PlayerHost playerView = viewParams.playerView;
        final OverlayHost overlayView = viewParams.overlay;
        final int playerViewId = viewParams.viewId;
        final boolean showController = viewParams.showController;
        final boolean showSurface = viewParams.showSurface;

        // These are the same appConfig providers the graph uses: displayInfo also feeds
        // streamManager and exoPlayer, and focusManager feeds eventDispatcher and exoPlayer.
        DisplayInfo primer = (DisplayInfo) appConfig.displayInfo.get();

        ViewEnvironment envField = environment.viewEnvironment;
        androidx.activity.p_2.j(envField);
        FocusManager focusChangeListener = (FocusManager) appConfig.focusManager.get();

        FocusBinding config = new FocusBinding(primer, envField, focusChangeListener);

        return new PlayerViewBundle(p, view, playerView, overlayView, playerViewId, showController, showSurface, config);
    }

    /**
     * Casts playbackState's object to PlaybackState; an object of another type throws
     * ClassCastException.
     */
    @Override
    public final PlaybackState getPlayerState() {
        return (PlaybackState) playbackState.get();
    }

    /**
     * Returns the object from exoPlayer, the last provider the constructor builds, cast to
     * PlayerInstance.
     */
    public final PlayerInstance getPlayer() {
        return (PlayerInstance) exoPlayer.get();
    }
}
