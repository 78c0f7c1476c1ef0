/*
 * Checked exception that passes only its message on to Exception.
 */
package app.brand;

public final class ServiceException extends Exception
{
  public ServiceException(String message, int errorCode) {
    super(message);
  }
}
