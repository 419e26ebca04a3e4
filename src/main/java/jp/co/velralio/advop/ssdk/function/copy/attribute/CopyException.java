package jp.co.velralio.advop.ssdk.function.copy.attribute;

/**
 * The exception thrown when a request to the copy service fails. Its subclasses tell the
 * reasons apart: {@link CopyAccessException} (permission), {@link CopyAuthorizedException}
 * (authentication restriction), {@link CopyAttributeException} (unsupported settings) and
 * {@link CopyResponseException} (any other error response).
 */
public class CopyException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message Description of the failure
	 */
	public CopyException(String message) {
		super(message);
	}
}
