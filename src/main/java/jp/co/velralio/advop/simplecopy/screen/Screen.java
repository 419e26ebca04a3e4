package jp.co.velralio.advop.simplecopy.screen;

public interface Screen {

	// Alpha 255 = Full Bright, 76 = Half Bright(30%)
	int ALPHA_NORMAL = 255;
	/**
	 * 76/255 is about 0.298, which matches the 0.3 float form.
	 */
	int ALPHA_HALF_BRIGHT = 76;
	float ALPHA_NORMAL_FLOAT = 1.0F;
	float ALPHA_HALF_BRIGHT_FLOAT = 0.3F;

	String INVALID_VALUE = "***";

	/**
	 * Function to be implemented in concrete Screen class
	 */
	public void drawScreen();

	/**
	 * Function to be implemented in concrete Screen class
	 */
	public void destroy();
}
