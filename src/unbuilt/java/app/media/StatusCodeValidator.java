/*
 * Accepts only status codes 0 through 3, so 4 or -1 is rejected.
 */
package app.media;

public final class StatusCodeValidator implements Validator {
  public static final StatusCodeValidator INSTANCE = new StatusCodeValidator();
  @Override
  public final boolean isValidStatus(int s) {
    return s == 0 || s == 1 || s == 2 || s == 3;
  }
}
