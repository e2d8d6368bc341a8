/*
 * Wires an object graph in one constructor. It takes a parent module, a page module, an
 * environment and a network config, builds one codec factory from the environment, and then
 * creates many factories. Most of them are wrapped with Providers.scoped and stored in final
 * fields, and each takes earlier providers and module providers as inputs. Many feature providers
 * are fed a ProviderLists pair: an item list and a collection list, filled from page-module
 * providers, earlier providers and local factories. The public methods call get() on these
 * providers to assemble a Session, the overview and detail models, and single feature objects such
 * as the store view or root config.
 */
package app.media;

import android.content.Context;

import java.util.List;
import java.util.Set;

import dispatch.DispatcherFactory;
import modules.ModuleAnchor;
import timing.Clocks;
import wiring.EagerInitializer;
import wiring.LazyInitializer;
import wiring.ProviderListHelper;

/**
 * Overrides createSession, getStore, getOrderProvider, getInventory and getPreferences from
 * BaseComponent. The other public accessors are declared only here.
 */
public final class AppComponent2 extends BaseComponent {
    public final AppConfig parentModule;
    public final PageModule pageModule;
    /**
     * Created in the constructor rather than passed in. The same Registry instance is handed to
     * the user repository, tracker and place-bridge factories.
     */
    public final Registry lazyCache;
    public final Environment appEnv;
    public final NetworkConfig networkConfig;
    /**
     * Built once from appEnv and passed to most factories below, so the whole component shares
     * this one CodecFactory.
     */
    public final CodecFactory mapper;
    public final DependencyProvider userProvider;
    public final DependencyProvider userRepository;
    public final DependencyProvider clockProvider;
    public final DependencyProvider timerProvider;
    public final DependencyProvider sessionProvider;
    public final DependencyProvider tokenProvider;
    public final DependencyProvider authProvider;
    public final DependencyProvider syncProvider;
    public final DependencyProvider syncWorker;
    public final DependencyProvider feedProvider;
    public final DependencyProvider dispatcherProvider;
    public final DependencyProvider ioProvider;
    public final DependencyProvider searchProvider;
    public final DependencyProvider cartProvider;
    public final DependencyProvider checkoutProvider;
    public final DependencyProvider paymentProvider;
    public final DependencyProvider profileProvider;
    public final DependencyProvider settingsProvider;
    public final DependencyProvider loginProvider;
    public final DependencyProvider sessionHandler;
    public final DependencyProvider logoutProvider;
    public final DependencyProvider notifProvider;
    public final DependencyProvider orderProvider;
    public final DependencyProvider orderRepository;
    public final DependencyProvider cacheProvider;
    public final DependencyProvider catalogProvider;
    public final DependencyProvider resultProvider;
    public final DependencyProvider promoProvider;
    public final DependencyProvider storeProvider;
    public final DependencyProvider inventoryProvider;
    public final DependencyProvider reviewProvider;
    public final DependencyProvider wishProvider;
    public final DependencyProvider shareProvider;
    public final DependencyProvider trackerProvider;
    public final DependencyProvider locationProvider;
    public final DependencyProvider mapProvider;
    public final DependencyProvider cartSummaryProvider;
    public final DependencyProvider syncScheduler;
    public final DependencyProvider orderHistoryProvider;
    public final DependencyProvider shippingProvider;
    public final DependencyProvider billingProvider;
    public final DependencyProvider couponProvider;
    public final DependencyProvider wishlistProvider;
    public final DependencyProvider recommendationProvider;
    public final DependencyProvider taxProvider;
    public final DependencyProvider reportProvider;
    public final DependencyProvider analyticsSource;
    public final DependencyProvider analyticsProvider;
    public final DependencyProvider exportProvider;
    public final DependencyProvider configProvider;
    public final DependencyProvider pushProvider;
    public final DependencyProvider mailProvider;
    public final DependencyProvider messageProvider;
    public final DependencyProvider chatProvider;
    /**
     * Built last in the constructor and read only by getRootConfig.
     */
    public final DependencyProvider rootProvider;

    /**
     * Statements follow dependency order. A blank final field may only be read after it is
     * assigned, so each provider has to be created after every provider it is passed; moving one
     * above its inputs will not compile. Some factory classes are reused with different arguments.
     * For example, OrderFactory builds orderProvider from a ProviderLists with 2 and mapProvider
     * from catalogProvider with 1, so a class name alone does not identify a provider.
     */
    public AppComponent2(AppConfig parentModule, PageModule pageModule, Environment appEnv, NetworkConfig networkConfig) {
        this.parentModule = parentModule;
        this.pageModule = pageModule;
        this.lazyCache = new Registry();
        // Used only as the first argument of the profile sync factory further down.
        ModuleAnchor helper = new ModuleAnchor();
        this.appEnv = appEnv;
        this.networkConfig = networkConfig;
        new EagerInitializer();
        new LazyInitializer();
        this.mapper = new CodecFactory(appEnv);

        // User chain: the user factory reads the page context provider, the mapper and the parent
        // user module. The repository then combines the shared lazyCache with userProvider. The
        // tracker factory reuses the same two inputs.
        this.userProvider = Providers.scoped(new UserFactory(pageModule.contextProvider, mapper,
                parentModule.userModule, 0));
        this.userRepository = Providers.scoped(new UserRepositoryFactory(lazyCache, userProvider, 1));

        // Session and sync chain: clock and timer feed the session; the session feeds token and
        // auth. Clock, token, auth, the parent executor and the version provider then feed
        // syncProvider. syncProvider later backs the sync worker, logout, sync scheduler, config
        // and root providers.
        this.clockProvider = Providers.scoped(new ClockFactory(parentModule.timestampProvider, 0));
        this.timerProvider = Providers.scoped(new TimerFactory(0, mapper));
        this.sessionProvider = Providers.scoped(new SessionFactory(mapper, parentModule.deviceInfo, timerProvider,
                RetryPolicies.INSTANCE, 0));
        this.tokenProvider = Providers.scoped(new TokenFactory(parentModule.contextModule, sessionProvider, 0));
        this.authProvider = Providers.scoped(new AuthFactory(sessionProvider, clockProvider));
        this.syncProvider = Providers.scoped(new SyncFactory(clockProvider, tokenProvider,
                parentModule.executorProvider, authProvider, parentModule.versionProvider, 0));
        // Clocks.DEFAULT is read once here, and this same Clock is passed to every factory below
        // that takes a clock.
        Clock clock = Clocks.DEFAULT;
        this.syncWorker = Providers.scoped(new SyncWorkerFactory(syncProvider, clock, timerProvider, 0));

        // profileSource is a plain object, not a provider. The cart and notification factories
        // receive this same instance along with the profile adapter.
        ProfileSource profileSource = new ProfileSource(networkConfig);
        ProfileAdapter adapter = new ProfileAdapter(profileSource);
        ProfileSyncFactory sync = new ProfileSyncFactory(helper, adapter, 1);
        int capacity = ProviderLists.DEFAULT_CAPACITY;
        // Each feature list pair below is built the same way. The number passed to d_2.g in each
        // pair matches how many entries are added to that list afterward: here 2 feed items and 3
        // feed collections.
        List feedItems = androidx.window.layout.d_2.g(2);
        List feedCollections = androidx.window.layout.d_2.g(3);
        feedCollections.add(pageModule.feedListenerProvider);
        feedCollections.add(pageModule.feedObserverProvider);
        feedItems.add(userRepository);
        feedCollections.add(syncWorker);
        feedItems.add(sync);
        // Feed items are the user repository and the profile sync factory. Feed collections are
        // the two page-module feed providers and the sync worker. createSession and getCatalog
        // read feedProvider directly, and the analytics source is built on it.
        this.feedProvider = Providers.scoped(new FeedFactory(new ProviderLists(feedItems, feedCollections), 0));

        // The scoped dispatcher feeds the io, settings, login, promo, wish, cart-summary and
        // wishlist factories, and createSession reads it as a Dispatcher.
        this.dispatcherProvider = Providers.scoped(DispatcherFactory.INSTANCE);
        this.ioProvider = Providers.scoped(new IoFactory(dispatcherProvider, parentModule.executorProvider, 0));

        // Both holders take appEnv. stub goes only to the search factory, while cache goes to the
        // cart, checkout and payment factories.
        CacheHolder cache = new CacheHolder(appEnv);
        StubHolder stub = new StubHolder(appEnv);
        this.searchProvider = Providers.scoped(new SearchFactory(parentModule.clientProvider,
                parentModule.requestProvider, mapper, stub, pageModule.permissionsProvider));
        PricingFactory pr = new PricingFactory(1, networkConfig);
        // The cart provider takes the most inputs of any provider here, including the search
        // provider, the pricing factory and the shared profile source. Its value is reused by
        // cartSwitch and by the rating, cart-event, location-bridge and alert factories.
        this.cartProvider = Providers.scoped(new CartFactory(parentModule.contextModule,
                parentModule.executorProvider, parentModule.configSourceProvider, cache, mapper,
                pageModule.cartIdProvider, searchProvider, pr, profileSource, parentModule.timeProvider,
                pageModule.cartOptionsProvider, parentModule.featureFlags, pageModule.permissionsProvider));

        // With kind 1, SwitchProvider returns an ExecutorBinding of the cart value, cast to
        // EventSource, on the primary executor. This switch is added to the catalog items.
        SwitchProvider cartSwitch = new SwitchProvider(cartProvider, 1);
        this.checkoutProvider = Providers.scoped(new CheckoutFactory(parentModule.contextModule,
                parentModule.storageProvider, parentModule.cacheStoreProvider, cache, mapper,
                parentModule.clientProvider));

        this.paymentProvider = Providers.scoped(new PaymentFactory(parentModule.contextModule,
                parentModule.storageProvider, cache, mapper, parentModule.clientProvider,
                parentModule.loggerProvider, pageModule.localeProvider));

        // The profile, result, billing and tax providers are each built from checkoutProvider, the
        // shared clock and paymentProvider; they differ only in factory class and trailing number.
        this.profileProvider = Providers.scoped(new ProfileFactory(checkoutProvider, clock, paymentProvider, 1));

        this.settingsProvider = Providers.scoped(new SettingsFactory(dispatcherProvider,
                parentModule.executorProvider, 0));

        // LoginFactory is used twice. Here it is a scoped provider over the dispatcher and
        // executor with 2. Further down it is the unscoped header, over the session handler and
        // clock with 1.
        this.loginProvider = Providers.scoped(new LoginFactory(dispatcherProvider, parentModule.executorProvider, 2));

        List sessionItems = androidx.window.layout.d_2.g(1);
        List sessionCollections = androidx.window.layout.d_2.g(1);
        sessionCollections.add(pageModule.loginObserverProvider);
        sessionItems.add(loginProvider);
        this.sessionHandler = Providers.scoped(new SessionHandlerFactory(
                new ProviderLists(sessionItems, sessionCollections), mapper, 0));

        LoginFactory header = new LoginFactory(sessionHandler, clock, 1);
        RatingFactory ratingSwitch = new RatingFactory(cartProvider, clock, 1);
        this.logoutProvider = Providers.scoped(new LogoutFactory(syncProvider, timerProvider));

        this.notifProvider = Providers.scoped(new NotificationFactory(
                parentModule.contextModule, profileSource, mapper, parentModule.deviceInfo,
                BackoffPolicies.INSTANCE));

        ForecastFactory forecast = new ForecastFactory(networkConfig, notifProvider, 0);

        // Order lists hold 7 items and 3 collections. They mix page-module listener, tracker,
        // observer and watcher providers with profile, settings, header, rating, forecast and
        // logout. orderProvider is read by createOverview, createDetails and getOrderProvider.
        List orderItems = androidx.window.layout.d_2.g(7);
        List orderCollections = androidx.window.layout.d_2.g(3);
        orderItems.add(pageModule.orderListenerProvider);
        orderItems.add(pageModule.orderTrackerProvider);
        orderCollections.add(pageModule.orderObserverProvider);
        orderCollections.add(pageModule.orderWatcherProvider);
        orderItems.add(profileProvider);
        orderItems.add(settingsProvider);
        orderItems.add(header);
        orderItems.add(ratingSwitch);
        orderCollections.add(logoutProvider);
        orderItems.add(forecast);
        this.orderProvider = Providers.scoped(new OrderFactory(new ProviderLists(orderItems, orderCollections), 2));

        // orderRepository feeds the order store, coupon source, lists and export bridge factories.
        // createSession reads it as an OrderStore to collect network listeners.
        this.orderRepository = Providers.scoped(new OrderRepositoryFactory(orderProvider, mapper,
                parentModule.configSourceProvider));

        OrderStoreFactory store = new OrderStoreFactory(networkConfig, orderRepository, 0);

        LibraryFactory library = new LibraryFactory(parentModule.contextModule, pageModule.userAgent);

        FetchPolicyFactory fetchPolicy = new FetchPolicyFactory(networkConfig);
        // The cache provider combines the library and fetch-policy factories with the context,
        // asset provider and backoff policy. createSession reads its value as a CachePolicy bound
        // to the secondary executor, and the learning factory also depends on it.
        this.cacheProvider = Providers.scoped(new CacheFactory(library, parentModule.contextModule,
                parentModule.assetProvider, fetchPolicy, BackoffPolicies.INSTANCE, 0));
        LearningFactory learning = new LearningFactory(networkConfig, cacheProvider);

        // Catalog lists hold 5 items (three page-module providers counted with io, cartSwitch and
        // learning) and 3 collections (two page-module providers and the order store factory).
        // catalogProvider also feeds mapProvider.
        List catalogItems = androidx.window.layout.d_2.g(5);
        List catalogCollections = androidx.window.layout.d_2.g(3);
        catalogItems.add(pageModule.catalogListenerProvider);
        catalogCollections.add(pageModule.catalogObserverProvider);
        catalogCollections.add(pageModule.catalogWatcherProvider);
        catalogItems.add(pageModule.catalogTrackerProvider);
        catalogItems.add(ioProvider);
        catalogItems.add(cartSwitch);
        catalogCollections.add(store);
        catalogItems.add(learning);
        this.catalogProvider = Providers.scoped(new CatalogFactory(
                new ProviderLists(catalogItems, catalogCollections), 0));

        this.resultProvider = Providers.scoped(new ResultFactory(checkoutProvider, clock, paymentProvider, 0));

        this.promoProvider = Providers.scoped(new PromoFactory(dispatcherProvider, parentModule.executorProvider, 0));

        CartEventFactory cartEvents = new CartEventFactory(cartProvider, clock, 0);
        List storeItems = androidx.window.layout.d_2.g(5);
        List storeCollections = androidx.window.layout.d_2.g(2);
        storeItems.add(pageModule.storeListenerProvider);
        storeItems.add(pageModule.storeTrackerProvider);
        storeCollections.add(pageModule.storeObserverProvider);
        storeCollections.add(pageModule.storeWatcherProvider);
        storeItems.add(resultProvider);
        storeItems.add(promoProvider);
        storeItems.add(cartEvents);
        // StoreViewFactory takes its number first and the lists second, the reverse of most
        // factories here. storeProvider is read by getStore, both model builders and the root
        // provider.
        this.storeProvider = Providers.scoped(new StoreViewFactory(0,
                new ProviderLists(storeItems, storeCollections)));

        this.inventoryProvider = Providers.scoped(new InventoryFactory(mapper, parentModule.requestProvider));

        InventoryEventFactory inventoryEvents = new InventoryEventFactory(inventoryProvider, clock, 0);
        List reviewItems = androidx.window.layout.d_2.g(1);
        List reviewCollections = androidx.window.layout.d_2.g(1);
        reviewCollections.add(pageModule.reviewObserverProvider);
        reviewItems.add(inventoryEvents);
        // The review lists pair the inventory event factory with one page-module observer.
        // getInventory returns this provider's value.
        this.reviewProvider = Providers.scoped(new ReviewFactory(1, new ProviderLists(reviewItems, reviewCollections)));

        this.wishProvider = Providers.scoped(new WishFactory(dispatcherProvider, parentModule.executorProvider, 0));

        List shareItems = androidx.window.layout.d_2.g(1);
        List shareCollections = androidx.window.layout.d_2.g(1);
        shareCollections.add(pageModule.shareObserverProvider);
        shareItems.add(wishProvider);
        this.shareProvider = Providers.scoped(new ShareFactory(new ProviderLists(shareItems, shareCollections), 1));

        this.trackerProvider = Providers.scoped(new TrackerFactory(lazyCache, userProvider));

        LocationBridgeFactory locationBridge = new LocationBridgeFactory(cartProvider, 0);
        ActivityBridgeFactory activityBridge = new ActivityBridgeFactory(networkConfig, notifProvider);
        FriendsBridgeFactory friendsBridge = new FriendsBridgeFactory(pageModule.contextProvider,
                parentModule.deviceInfo, mapper, pageModule.userAgent);

        List locationItems = androidx.window.layout.d_2.g(8);
        List locationCollections = androidx.window.layout.d_2.g(3);
        locationItems.add(pageModule.locationListenerProvider);
        locationItems.add(pageModule.locationTrackerProvider);
        locationItems.add(pageModule.locationMonitorProvider);
        locationCollections.add(pageModule.locationObserverProvider);
        locationCollections.add(pageModule.locationWatcherProvider);
        locationCollections.add(pageModule.locationReceiverProvider);
        locationItems.add(pageModule.locationReporterProvider);
        locationItems.add(trackerProvider);
        locationItems.add(locationBridge);
        locationItems.add(activityBridge);
        locationItems.add(friendsBridge);
        // locationProvider reuses ShareFactory with 0 over the largest list pair, 8 items and 3
        // collections. shareProvider above uses the same class with 1. createSession and both
        // model builders read locationProvider as LocationState.
        this.locationProvider = Providers.scoped(new ShareFactory(
                new ProviderLists(locationItems, locationCollections), 0));

        // mapProvider is built from catalogProvider alone. createSession reads it as MapState, and
        // the place bridge reads it together with lazyCache.
        this.mapProvider = Providers.scoped(new OrderFactory(catalogProvider, 1));

        PlaceBridgeFactory placeBridge = new PlaceBridgeFactory(lazyCache, mapProvider);
        this.cartSummaryProvider = Providers.scoped(new CartSummaryFactory(dispatcherProvider,
                parentModule.executorProvider, 0));
        this.syncScheduler = Providers.scoped(new SyncSchedulerFactory(syncProvider, timerProvider, 0));

        HistoryFactory history = new HistoryFactory(networkConfig, notifProvider, 1);
        List historyItems = androidx.window.layout.d_2.g(3);
        List historyCollections = androidx.window.layout.d_2.g(2);
        historyCollections.add(pageModule.historyObserverProvider);
        historyItems.add(placeBridge);
        historyItems.add(cartSummaryProvider);
        historyCollections.add(syncScheduler);
        historyItems.add(history);
        this.orderHistoryProvider = Providers.scoped(new OrderHistoryFactory(
                new ProviderLists(historyItems, historyCollections), 1));

        // Shipping lists start with an empty item list and a single page-module collection.
        List shippingItems = androidx.window.layout.d_2.g(0);
        List shippingCollections = androidx.window.layout.d_2.g(1);
        shippingCollections.add(pageModule.shippingObserverProvider);
        this.shippingProvider = Providers.scoped(new ShippingFactory(
                new ProviderLists(shippingItems, shippingCollections)));

        this.billingProvider = Providers.scoped(new BillingFactory(checkoutProvider, clock, paymentProvider, 0));

        CouponSourceFactory couponSource = new CouponSourceFactory(networkConfig, orderRepository, 1);
        List couponItems = androidx.window.layout.d_2.g(1);
        List couponCollections = androidx.window.layout.d_2.g(1);
        couponItems.add(billingProvider);
        couponCollections.add(couponSource);
        this.couponProvider = Providers.scoped(new CouponFactory(new ProviderLists(couponItems, couponCollections), 1));

        this.wishlistProvider = Providers.scoped(new WishlistFactory(dispatcherProvider,
                parentModule.executorProvider, 0));

        ActivityBridgeFactory alerts = new ActivityBridgeFactory(cartProvider, clock, 0);
        ListsFactory lists = new ListsFactory(networkConfig, orderRepository, 1);

        // SessionHandlerFactory is reused here with the context module, permissions and 2, unlike
        // sessionHandler above. Its value is read in createSession as a Recommender and is also
        // passed to the personalized and recommendation tracker factories.
        this.recommendationProvider = Providers.scoped(new SessionHandlerFactory(
                parentModule.contextModule,
                pageModule.permissionsProvider, 2));

        PersonalizedFactory personalized = new PersonalizedFactory(networkConfig, recommendationProvider, 1);
        List recommendationItems = androidx.window.layout.d_2.g(3);
        List recommendationCollections = androidx.window.layout.d_2.g(2);
        recommendationCollections.add(pageModule.recommendationObserverProvider);
        recommendationItems.add(wishlistProvider);
        recommendationItems.add(alerts);
        recommendationCollections.add(lists);
        recommendationItems.add(personalized);
        // The recommendations factory is neither scoped nor stored in a field; it is used only as
        // an input to ReportFactory.
        RecommendationsFactory recommendations = new RecommendationsFactory(
                new ProviderLists(recommendationItems, recommendationCollections));

        this.taxProvider = Providers.scoped(new TaxFactory(checkoutProvider, clock, paymentProvider, 0));

        List taxItems = androidx.window.layout.d_2.g(1);
        // ProviderListHelper.combine receives taxItems as both its first and third argument,
        // taxProvider, and another list from d_2.g. The result goes into ReportFactory with the
        // recommendations factory, the clock and the config source.
        ProviderLists taxLists = ProviderListHelper.combine(taxItems, taxProvider, taxItems,
                androidx.window.layout.d_2.g(0));
        this.reportProvider = Providers.scoped(new ReportFactory(recommendations, taxLists, clock,
                parentModule.configSourceProvider, 0));

        // Analytics chain: analyticsSource depends on feedProvider and is wrapped, unscoped, as
        // the only analytics collection. The recommendation tracker is the only analytics item.
        this.analyticsSource = Providers.scoped(new AnalyticsSourceFactory(feedProvider));
        AnalyticsWrapperFactory analyticsWrapped = new AnalyticsWrapperFactory(0, analyticsSource);
        RecommendationTrackerFactory recommendationTracker = new RecommendationTrackerFactory(networkConfig,
                recommendationProvider, 1);
        List analyticsItems = androidx.window.layout.d_2.g(1);
        List analyticsCollections = androidx.window.layout.d_2.g(1);
        analyticsCollections.add(analyticsWrapped);
        analyticsItems.add(recommendationTracker);
        this.analyticsProvider = Providers.scoped(new FeedFactory(
                new ProviderLists(analyticsItems, analyticsCollections), 1));

        // SettingsFactory with 1 combines order history and analytics here, while settingsProvider
        // used the same class with the dispatcher and 0. getPreferences returns this value cast to
        // Preferences.
        this.exportProvider = Providers.scoped(new SettingsFactory(orderHistoryProvider, analyticsProvider, 1));

        this.configProvider = Providers.scoped(new ConfigFactory(syncProvider, clock, timerProvider, 0));

        ExportBridgeFactory exportBridge = new ExportBridgeFactory(networkConfig, orderRepository);
        List pushItems = androidx.window.layout.d_2.g(0);
        List pushCollections = androidx.window.layout.d_2.g(3);
        pushCollections.add(pageModule.pushObserverProvider);
        pushCollections.add(configProvider);
        pushCollections.add(exportBridge);
        // Push lists hold no items and three collections: the page push observer, configProvider
        // and the export bridge.
        this.pushProvider = Providers.scoped(new PushFactory(pageModule.contextProvider,
                new ProviderLists(pushItems, pushCollections), mapper, 0));

        this.mailProvider = Providers.scoped(new MailFactory(
                pageModule.contextProvider, parentModule.deviceInfo, mapper,
                parentModule.messagingModule));

        // The message provider is built on the page context and mailProvider, and both of them are
        // later passed to the root provider.
        this.messageProvider = Providers.scoped(new MessageFactory(pageModule.contextProvider, mailProvider));

        // IoFactory is called here with the network config and executor, a different argument set
        // from ioProvider above.
        IoFactory sms = new IoFactory(networkConfig, parentModule.executorProvider);
        List chatItems = androidx.window.layout.d_2.g(1);
        List chatCollections = androidx.window.layout.d_2.g(1);
        chatCollections.add(pageModule.chatObserverProvider);
        chatItems.add(sms);
        this.chatProvider = Providers.scoped(new ChatFactory(new ProviderLists(chatItems, chatCollections), 0));

        this.rootProvider = Providers.scoped(new RootFactory(
                storeProvider,
                catalogProvider,
                pageModule.rootOptionsProvider,
                orderHistoryProvider,
                pageModule.metricsProvider,
                parentModule.executorProvider,
                pushProvider,
                syncProvider,
                messageProvider,
                mailProvider,
                parentModule.timeProvider,
                chatProvider,
                parentModule.clientProvider,
                parentModule.requestProvider,
                parentModule.cacheStoreProvider,
                parentModule.loggerProvider,
                shareProvider));
    }

    @Override
    public final Session createSession() {
        ClientInfo clientInfo = appEnv.clientInfo;
        androidx.activity.p_2.j(clientInfo);
        RequestInfo requestInfo = appEnv.requestInfo;
        androidx.activity.p_2.j(requestInfo);
        Feed feed = (Feed) feedProvider.get();
        LocationState locationState = (LocationState) locationProvider.get();
        RequestLog requestLog = pageModule.baseModule.requestLog;
        // appEnv.requestInfo is read a second time for the RequestContext, and this read also
        // passes through p_2.j.
        RequestInfo contextRequestInfo = appEnv.requestInfo;
        androidx.activity.p_2.j(contextRequestInfo);
        String requestId = appEnv.requestId;
        SettingsStore settingsStore = (SettingsStore) pageModule.settingsStoreProvider.get();
        RequestMetadata metadata = appEnv.buildMetadata();
        String appId = (String) pageModule.appIdProvider.get();
        RequestContext requestContext = new RequestContext(contextRequestInfo, requestId, settingsStore, metadata,
                appId);
        Dispatcher dispatcher = (Dispatcher) dispatcherProvider.get();
        int capacity = FixedSet.DEFAULT_CAPACITY;
        // Impression listeners are the base module's listeners plus the impression tracker bound
        // to ExecutorPool.primary.
        FixedSetBuilder impressionBuilder = new FixedSetBuilder(2);
        impressionBuilder.addAll(pageModule.baseModule.listeners);
        ImpressionTracker impressionTracker = (ImpressionTracker) pageModule.impressionTrackerProvider.get();
        PoolExecutor primaryExecutor = ExecutorPool.primary;
        androidx.activity.p_2.j(primaryExecutor);
        impressionBuilder.add(new ExecutorBinding(impressionTracker, primaryExecutor));
        FixedSet impressionListeners = impressionBuilder.build();
        ListenerSet listenerSet = new ListenerSet(impressionListeners);
        SessionRequest request = new SessionRequest(clientInfo, requestInfo, feed, locationState, requestLog,
                requestContext, dispatcher, listenerSet);
        Context context = (Context) pageModule.contextProvider.get();
        ResponseHandler responseHandler = networkConfig.responseHandler;
        // The network listener group holds the listeners that networkConfig collects from the
        // order store, plus the cache policy and recommender, each bound to ExecutorPool.secondary
        // rather than primary.
        FixedSetBuilder listenerBuilder = new FixedSetBuilder(3);
        Set orderListeners = networkConfig.collectListeners((OrderStore) orderRepository.get());
        androidx.activity.p_2.j(orderListeners);
        listenerBuilder.addAll(orderListeners);
        CachePolicy cachePolicy = (CachePolicy) cacheProvider.get();
        PoolExecutor secondaryExecutor = ExecutorPool.secondary;
        listenerBuilder.add(new ExecutorBinding(cachePolicy, secondaryExecutor));
        Recommender recommender = (Recommender) recommendationProvider.get();
        listenerBuilder.add(new ExecutorBinding(recommender, secondaryExecutor));
        FixedSet listeners = listenerBuilder.build();
        ListenerGroup listenerGroup = new ListenerGroup(listeners);
        NetworkSettings settings = networkConfig.settings;
        androidx.activity.p_2.j(settings);
        MapState mapState = (MapState) mapProvider.get();
        Reporter reporter = (Reporter) parentModule.reporterProvider.get();
        Report report = (Report) reportProvider.get();
        return new Session(request, context, responseHandler, listenerGroup, settings, mapState, reporter, report);
    }

    /**
     * createOverview and createDetails pass the same ten values in the same order and differ only
     * in the model class they construct.
     */
    public final OverviewModel createOverview() {
        return new OverviewModel(
                (StoreView) storeProvider.get(),
                (ShareState) shareProvider.get(),
                (OrderList) orderProvider.get(),
                (CatalogState) catalogProvider.get(),
                (LocationState) locationProvider.get(),
                (Metrics) pageModule.metricsProvider.get(),
                (OrderHistory) orderHistoryProvider.get(),
                (ShippingState) shippingProvider.get(),
                (CouponState) couponProvider.get(),
                (Report) reportProvider.get());
    }

    public final DetailModel createDetails() {
        return new DetailModel(
                (StoreView) storeProvider.get(),
                (ShareState) shareProvider.get(),
                (OrderList) orderProvider.get(),
                (CatalogState) catalogProvider.get(),
                (LocationState) locationProvider.get(),
                (Metrics) pageModule.metricsProvider.get(),
                (OrderHistory) orderHistoryProvider.get(),
                (ShippingState) shippingProvider.get(),
                (CouponState) couponProvider.get(),
                (Report) reportProvider.get());
    }

    @Override
    public final StoreView getStore() {
        return (StoreView) storeProvider.get();
    }

    @Override
    public final OrderList getOrderProvider() {
        return (OrderList) orderProvider.get();
    }

    /**
     * Returns the review provider's value, built from inventory events, cast to ReviewState.
     */
    @Override
    public final ReviewState getInventory() {
        return (ReviewState) reviewProvider.get();
    }

    @Override
    public final Preferences getPreferences() {
        return (Preferences) exportProvider.get();
    }

    public final OrderHistory getOrderHistory() {
        return (OrderHistory) orderHistoryProvider.get();
    }

    /**
     * Returns the feed provider's value as a Feed, the same type createSession reads from
     * feedProvider.
     */
    public final Feed getCatalog() {
        return (Feed) feedProvider.get();
    }

    public final RootConfig getRootConfig() {
        return (RootConfig) rootProvider.get();
    }
}
