/*
 * Collects modules for ConfigComponent: the session and renderer setters return this for chaining,
 * while the listener, tracking, view and context modules are public fields with no setter here and
 * must be assigned directly before build.
 */
package app.media;

public final class SessionComponentBuilder implements ComponentBuilder {
    public SessionModule sessionModule;

    public RendererModule rendererModule;

    public ListenerModule listenerModule;

    public TrackingModule trackingModule;

    public ViewModule viewModule;

    public ContextModule contextModule;

    public final AppConfig appConfig;

    public SessionComponentBuilder(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public final ComponentBuilder setSessionModule(SessionModule componentBuilderModule) {
        this.sessionModule = componentBuilderModule;
        return this;
    }

    @Override
    public final ComponentBuilder setRendererModule(RendererModule componentBuilderModule) {
        this.rendererModule = componentBuilderModule;
        return this;
    }

    @Override
    public final ConfigComponent build() {
        // Only those four modules go through these calls; sessionModule and rendererModule are
        // passed on as they are, null when their setters were never called. Each build also
        // creates fresh BlankModule, DefaultModule and Registry instances.
        androidx.activity.p_2.l(this.listenerModule, ListenerModule.class);
        androidx.activity.p_2.l(this.trackingModule, TrackingModule.class);
        androidx.activity.p_2.l(this.viewModule, ViewModule.class);
        androidx.activity.p_2.l(this.contextModule, ContextModule.class);
        return new ConfigComponent(this.appConfig, this.contextModule, this.viewModule, new BlankModule(), new DefaultModule(),
                new BlankModule(), new Registry(), this.listenerModule, this.trackingModule, this.sessionModule,
                this.rendererModule);
    }
}
