package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;

/**
 * The AuthenticationStatusNotification class corresponds to user authentication 
 * for control over copy usage.
 */
public class AuthenticationStatusNotification implements CopyServiceAttribute {

    private final boolean authenticationStatusNotification;
	/**
     * Constructs a <code>AuthenticationStatusNotification</code> instance 
     * with the specified authentication status. 
	 * 
     * @param authenticationStatusNotification True to specify authentication status.
     */
    public AuthenticationStatusNotification(
    		boolean authenticationStatusNotification) {
    	this.authenticationStatusNotification 
    		= authenticationStatusNotification;
    }
    
	@Override
	public Class<?> getCategory() {
		return AuthenticationStatusNotification.class;
	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

}
