/*
 * Maps a String label to a TaggedValue built from 1 and the label.
 */
package app.media;

public final class LabelMapper implements Mapper {
  public static final LabelMapper INSTANCE = new LabelMapper();
  @Override
  public final Object apply(Object label) {
    return new TaggedValue(1, ((String)label));
  }
}
