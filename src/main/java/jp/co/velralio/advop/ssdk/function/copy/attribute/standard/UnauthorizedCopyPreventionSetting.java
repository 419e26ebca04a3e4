package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

/**
 * The kinds of the unauthorized copy prevention the device's configuration selects (read by the
 * app from "unauthorizedCopyPreventionKind" and "unauthorizedCopyPreventionTextKind").
 */
public final class UnauthorizedCopyPreventionSetting {

	private UnauthorizedCopyPreventionSetting() {
	}

	/**
	 * Kind of prevention. The wire string is the lower-case constant name.
	 */
	public enum Kind {
		/** A pattern (with text) is printed in the background of the copies. */
		UNAUTHORIZED_COPY_PREVENTION_PATTERN("unauthorized_copy_prevention_pattern"),
		/** A data security mark is embedded in the copies. */
		DATA_SECURITY_FOR_COPYING("data_security_for_copying");

		private final String value;

		private Kind(String value) {
			this.value = value;
		}

		/**
		 * @return Wire string
		 */
		public String getValue() {
			return value;
		}
	}

	/**
	 * Text printed with the prevention pattern. USERTEXT stands for either of the configured user
	 * texts; the configuration tells which one.
	 */
	public enum TextKind {
		USERNAME,
		USERTEXT,
		DATETIME,
		USERNAME_DATETIME
	}
}
