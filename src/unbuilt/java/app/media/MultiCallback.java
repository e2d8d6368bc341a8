/*
 * Serves as a result and error callback whose behavior is picked by the kind each constructor sets
 * (0, 1, 2 or 4): kind 1 delivers a stored string and payload, other kinds clear a task queue's
 * current task.
 */
package app.media;

import java.util.Map;

public final class MultiCallback implements ResultCallback, ErrorCallback {
  public final int kind;
  public final Object first;
  public final Object second;
  public MultiCallback(Map firstMap, Map secondMap) {
    this.kind = 0;
    this.first = firstMap;
    this.second = secondMap;
  }
  public MultiCallback(String s, Payload payload) {
    this.kind = 1;
    this.first = s;
    this.second = payload;
  }
  public MultiCallback(TaskQueue queue, QueuedTask task) {
    this.kind = 2;
    // The order is reversed here: second holds the queue and first the task, which the casts below
    // rely on.
    this.second = queue;
    this.first = task;
  }
  public MultiCallback(Channel channel, String s) {
    this.kind = 4;
    this.first = channel;
    this.second = s;
  }
  @Override
  public final void onError(Throwable error) {
    // Kind 1 ignores errors; other kinds clear current under the queue's lock without requeueing
    // the task.
    switch(this.kind) {
      case 1: {
        return;
      }
      default: {
        synchronized(((TaskQueue)this.second)) {
          ((TaskQueue)this.second).current = null;
          return;
        }
      }
    }
  }
  @Override
  public final void onNext(Object value) {
    // Only checks the type of the value.
    ChannelEvent event = (ChannelEvent) value;
  }
  @Override
  public final void onResult(Object value) {
    switch(this.kind) {
      case 1: {
        ((MessageSink)value).deliver(((String)this.first), ((Payload)this.second));
        return;
      }
      default: {
        // The value must cast to Void; the task goes back to the head of pending, and runNext is
        // called only while state is 1.
        Void ignored = (Void) value;
        synchronized(((TaskQueue)this.second)) {
          ((TaskQueue)this.second).current = null;
          ((TaskQueue)this.second).pending.addFirst(((QueuedTask)this.first));
          if(((TaskQueue)this.second).state == 1) {
            ((TaskQueue)this.second).runNext();
          }
        }
      }
    }
  }
}
