/*
 * Declares one callback that receives each Event through onEvent.
 */
package app.media;

public interface EventHandler {
  void onEvent(Event event);
}
