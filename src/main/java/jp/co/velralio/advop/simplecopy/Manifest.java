/*
 * Exposes a single permission name as a string constant for use in code.
 */
package jp.co.velralio.advop.simplecopy;

/**
 * Wrapper class for AndroidManifest.xml
 */
public final class Manifest {
    public static final class permission {
        public static final String SERVICE = "jp.co.velralio.advop.programinfoservice.SERVICE";
    }
}
