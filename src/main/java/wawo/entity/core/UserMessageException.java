package wawo.entity.core;

/**
 * Can be utilized to throw an human-understandable message to an user interface.<br>
 */
public class UserMessageException extends RuntimeException {

  /**
   * Kept in this class rather than passed to RuntimeException, so only getMessage and the getters
   * below return them.
   */
  private String[] param; // Parameters as String[] if message is a format
  private String messageBundle;
  private String message;

  /**
   * Creates an UserMessage exception with the given key.<br>
   * 
   * @param key The given key.
   */
  public UserMessageException(String key) {
    // The key itself becomes the message. No lookup happens in this class.
    this.message = key;
  }

  /**
   * Creates an UserMessage exception with the given key and parameters.<br>
   * User should escape the parameter if necessary.<br>
   * 
   * @param key The given key.
   * @param param The given parameters.
   */
  public UserMessageException(String key, String[] param) {
    this.message = key;
    this.param = param;
  }

  /**
   * Creates an UserMessage exception with the given bundle, key and parameters.<br>
   * User should escape the parameter if necessary.<br>
   * 
   * @param messageBundle The bundle consisting messages to obtain the message.
   * @param key The given key.
   * @param param The given parameters.
   */
  public UserMessageException(String messageBundle, String key, String[] param) {
    this.message = key;
    this.messageBundle = messageBundle;
    this.param = param;
  }

  /**
   * Obtains the message.
   */
  @Override
  public String getMessage() {

    // Returns the key as given, not a resolved text, and never includes the parameters.
    return message;
  }

  /**
   * Obtains the parameter.
   * 
   * @return The parameter. Used to form a Message Format.
   */
  public String[] getParam() {

    return param;
  }

  /**
   * Obtains the messageBundle.<br>
   * The bundle consisting messages to obtain the message.<br>
   * 
   * @return A message group name.
   */
  public String getMessageBundle() {

    return messageBundle;
  }
}
