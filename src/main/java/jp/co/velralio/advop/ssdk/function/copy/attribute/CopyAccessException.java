package jp.co.velralio.advop.ssdk.function.copy.attribute;

/** This exception is thrown when job permission is denied or CNM_CLIENT_ID is invalid. */
public final class CopyAccessException extends CopyException {

	/** The properties resource key indicating that you have no permission to execute the job. */
	public static final String PERMISSION_DENIED_KEY = "error.permission_denied";
	
	/** The properties resource key indicating that the value of the CNM_CLIENT_ID variable is invalid. */
	public static final String INVALID_CNM_CLIENT_ID_KEY = "error.invalid_cnm_client_id";
	
	
	/**
	 * Holds the same text that is passed to the superclass as the message.
	 * getUnsupportedAttributes returns it unchanged, including null.
	 */
	private String mProhibitionJobSetting;

	/**
	 * @param prohibitionAccesses Description of the prohibited job settings.
	 */
	public CopyAccessException( String prohibitionAccesses ) {
		super(prohibitionAccesses);
		mProhibitionJobSetting = prohibitionAccesses;
	}
	
	/**
	 * Returns the description of the prohibited job settings.
	 * @return Prohibited job settings
	 */
    public String getUnsupportedAttributes() {
		return mProhibitionJobSetting;
	}

}
