/*
 * Builds a new BackgroundTask on each get call from values read from five stored providers at call
 * time, plus the default dispatcher, so nothing is cached between calls.
 */
package app.media;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Each get builds a new BackgroundTask from the current provider values.
 */
public final class BackgroundTaskFactory implements ValueSupplier {
  public final Provider executorProvider;
  public final Provider nameProvider;
  public final Provider contextProvider;
  public final Provider platformProvider;
  public final Provider loggerProvider;

  /**
   * Only stores the providers and does not call them.
   */
  public BackgroundTaskFactory(
      Provider executorProvider,
      Provider nameProvider,
      Provider contextProvider,
      Provider platformProvider,
      Tag loggerProvider) {
    this.executorProvider = executorProvider;
    this.nameProvider = nameProvider;
    this.contextProvider = contextProvider;
    this.platformProvider = platformProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final Object get() {
    // The dispatcher is always Dispatchers.DEFAULT and is passed to j before the task is built.
    Dispatcher dispatcher = Dispatchers.DEFAULT;
    androidx.activity.p_2.j(dispatcher);
    // A provider returning the wrong type throws ClassCastException here, and the task receives
    // the platform's current() result, not the Platform itself.
    return new BackgroundTask(
        dispatcher,
        (ScheduledExecutorService) this.executorProvider.get(),
        (String) nameProvider.get(),
        (Context) contextProvider.get(),
        ((Platform) platformProvider.get()).current(),
        (Logger) loggerProvider.get());
  }
}
