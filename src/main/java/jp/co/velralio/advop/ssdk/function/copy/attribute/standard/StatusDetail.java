/*
 * Turns either a copy status detail element or an error response's message details into one value
 * holding a message string and a map from info id to its list of values. Both static factories
 * return null for null input and otherwise always pass a non-null map to the constructor. The map
 * is exposed only through an unmodifiable view, and hasMessage checks the message against a given
 * MessageId.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.CopyStatusDetailElement;

public class StatusDetail {
  private final String message;
  private final Map<String,List<String>> additionalInfo;

  /**
   * A repeated id overwrites the earlier entry, so ids "a", "a" keep only the second value list;
   * no additional info gives an empty map.
   */
  public static StatusDetail convertFrom(CopyStatusDetailElement element) {
    if ( element == null ) {
      return null;
    }
    Map<String, List<String>> ret = new HashMap<>();
    if ( element.getAdditionalInfo() != null ) {
      for ( CopyStatusDetailElement.AdditionalInfo elem : element.getAdditionalInfo() ) {
        ret.put(elem.getId(), elem.getValue());
      }
    }
    return new StatusDetail(element.getMessage(), ret);
  }

  public static StatusDetail convertFromMessageDetails(ErrorResponseBody.MessageDetails element) {
    if ( element == null ) {
      return null;
    }
    // Built the same way as in convertFrom: a repeated id keeps its last value list, and no
    // additional info gives an empty map.
    Map<String, List<String>> ret = new HashMap<>();
    if ( element.getAdditionalInfo() != null ) {
      ErrorResponseBody.AdditioanalInfoArray value = element.getAdditionalInfo();
      if ( value != null ) {
        for ( ErrorResponseBody.AdditionalInfo elem : value ) {
          ret.put(elem.getId(), elem.getValue());
        }
      }
    }
    return new StatusDetail(element.getMessage(), ret);
  }

  public StatusDetail(
		  String message,
		  Map<String,List<String>> additionalInfo) {
    this.message = message;
    // Only wraps the given map in an unmodifiable view without copying it, and the value lists
    // inside are not wrapped; passing a null map throws NullPointerException.
    this.additionalInfo = Collections.unmodifiableMap(additionalInfo);
  }

  public String getMessage() {
    return message;
  }

  public Map<String,List<String>> getAdditionalInfo() {
    return additionalInfo;
  }

  /**
   * A null target always gives false, whatever the message parses to.
   */
  public boolean hasMessage(MessageId target) {
    MessageId tmp = MessageId.fromString(getMessage());
    return target != null && target.equals(tmp);
  }
}
